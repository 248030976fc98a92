package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builders for the br_wtop branch family. Each variant has a make_ method that builds an
 * IA64BaseLIRInstr without emitting it, and an emit_ method that builds it and hands it to the
 * converter. All fourteen make_ bodies are identical except for _mnemonic and _opcode, so a change
 * to any shared step must be repeated in every one of them to keep the variants in agreement.
 */
public class IA64InstructionSet {
    /**
     * One zero-length array is shared as _defs and _kills by every instruction built here. It has
     * no elements, so nothing can be stored through it and one instruction's lists cannot leak
     * into another's. Code that needs to give an instruction defs or kills must assign a new array
     * rather than write into this one.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Appends the instruction to the converter's output and returns the same object, so the caller
     * can still adjust it after emission.
     */
    public static final LIRInstr emit_br_wtop_sptk(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_sptk(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Builds an unemitted br_wtop_sptk with qp as the qualifying predicate and target as the
     * branch operand. qp is compared by reference against _p0, so an equal but distinct register
     * object takes the predicated path.
     */
    public static final LIRInstr make_br_wtop_sptk(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    // The mnemonic and opcode are the only fields that differ between the variants in this
	    // class.
	    inst._mnemonic = "br_wtop_sptk";
	    inst._opcode = 3;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    // Each instruction gets a fresh holder, so rewriting one instruction's predicate later
	    // does not touch another's. The holder must exist before _uses is built below, because
	    // that array captures the holder object itself and qp is read through it afterwards.
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    // Bit 31 is set only when the branch is predicated by something other than _p0, and the
	    // low bit is always set. For qp == _p0 the result is 0x1; otherwise it is 0x80000001,
	    // which is negative as a Java int, so treat it as a bit mask, not a magnitude.
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    // The uses list names both the branch operand and the predicate holder, even when qp is
	    // _p0. Defs and kills are always empty for this family.
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     // _p0 still appears in _uses but is kept out of _usesBS, so the bit set records only a
	     // real predicate register.
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     // _op0 itself must be non-null here, since it is dereferenced unconditionally. Only its
	     // value may be absent, and in that case the instruction is not recorded on it.
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_spnt(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_spnt(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_spnt(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_spnt";
	    inst._opcode = 19;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_dptk(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_dptk(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_dptk(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_dptk";
	    inst._opcode = 35;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_dpnt(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_dpnt(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_dpnt(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_dpnt";
	    inst._opcode = 51;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_sptk_many(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_sptk_many(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_sptk_many(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_sptk_many";
	    inst._opcode = 11;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_spnt_many(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_spnt_many(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_spnt_many(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_spnt_many";
	    inst._opcode = 27;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_dptk_many(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_dptk_many(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_dptk_many(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_dptk_many";
	    inst._opcode = 43;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_dpnt_many(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_dpnt_many(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_dpnt_many(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_dpnt_many";
	    inst._opcode = 59;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_sptk_clr(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_sptk_clr(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_sptk_clr(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_sptk_clr";
	    inst._opcode = 67;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_spnt_clr(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_spnt_clr(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_spnt_clr(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_spnt_clr";
	    inst._opcode = 83;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_dptk_clr(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_dptk_clr(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_dptk_clr(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_dptk_clr";
	    inst._opcode = 99;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_dpnt_clr(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_dpnt_clr(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_dpnt_clr(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_dpnt_clr";
	    inst._opcode = 115;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_sptk_many_clr(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_sptk_many_clr(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_sptk_many_clr(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_sptk_many_clr";
	    inst._opcode = 75;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}public static final LIRInstr emit_br_wtop_spnt_many_clr(MachineRegister qp,
					      MIRConstant target,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_br_wtop_spnt_many_clr(qp, target);
	converter.emit(instr);  return instr;
    }
    /**
     * Same steps and rules as make_br_wtop_sptk; only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_br_wtop_spnt_many_clr(MachineRegister qp,
				      MIRConstant target) {
	
	    // get the base class instruction object
	    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(target,
							 42);
	
	    inst._mnemonic = "br_wtop_spnt_many_clr";
	    inst._opcode = 91;
	    inst._extended_opcode = -1;
	    inst._isMove = false;
	    inst._isCall = false;
	    inst._isNop = false;
	    inst._nullifyForwardOnly = false;
	    inst._nullifyToggle = 0;
	    inst._mayHaveSideEffects = true;
	    inst._latency = 1;
	    inst._qualifiedPredicate = new LIRRhsHolder();
	     inst._qualifiedPredicate._lirRhs = qp;
	    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0
		      ? 0x0
		      : 0x80000000) | 0x1;
	
	    // set up the default uses, defs and kills
	    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
	    inst._defs = _emptyLIRRhsHolder;
	    inst._kills = _emptyLIRRhsHolder;
	
	     if (qp != IA64RegFileInfo.IA64Register._p0)
	        MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	
	     if (inst._op0._lirRhs != null)
	     	inst._op0._lirRhs.noteInstr(inst);
	
	    return inst;
	}}
