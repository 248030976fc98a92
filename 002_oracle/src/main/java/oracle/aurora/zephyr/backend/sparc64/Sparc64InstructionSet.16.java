package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory for SPARC64 conditional-move LIR instructions. Each make_ method builds an instruction
 * without emitting it, with three operands where the third is both read and written. Each emit_
 * method builds the same instruction through its make_ method and passes it to the converter. The
 * make_ methods differ only in _mnemonic and _opcode.
 */
public class Sparc64InstructionSet
{
    /**
     * A zero-length array holds nothing and cannot change, so one instance serves as _kills for
     * every instruction built here.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds movneg with condition value 0x6. Any operand may be null; a null operand is left out
     * of the bit sets and gets no noteInstr call.
     */
    public static final LIRInstr make_movneg(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movneg";
	// 0x6 is binary 110.
	instr._opcode   = 0x6;
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// The destination is both read and written. A conditional move leaves it unchanged when the
	// condition fails, so its previous value must stay live up to this instruction.
	instr._op2._defIsAlsoUse = true;

	// op2 is listed in both _uses and _defs, and the bit sets filled below must agree with these
	// arrays.
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	// Nothing beyond op2 is clobbered.
	instr._kills = _emptyLIRRhsHolder;

	// op0 and op2 are cast without a type check, so when non-null they must be MachineRegister
	// instances, or a ClassCastException is thrown.
	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	// The middle operand may be a non-register value, so it enters the register use set only when
	// isRegister() holds; for anything else the cast would fail.
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	// op2 goes into _defsBS as well as _usesBS, matching its place in both arrays above.
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	// Every non-null operand is told about this instruction, including a non-register middle
	// operand that was kept out of _usesBS.
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movvc, then passes the instruction to converter.emit and returns that
     * same object. A null converter throws NullPointerException after the instruction is built.
     */
    public static final LIRInstr emit_movvc(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movvc(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0xf (binary 1111).
     */
    public static final LIRInstr make_movvc(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movvc";
	instr._opcode   = 0xf;
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// The destination keeps its old value when the move does not happen, so op2 is a use as well
	// as a def.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	// Only a register middle operand is noted in _usesBS.
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	


    /**
     * Builds through make_movvs and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movvs(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movvs(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x7.
     */
    public static final LIRInstr make_movvs(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movvs";
	instr._opcode   = 0x7; // cc==111
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written, as in the other conditional moves.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	


    /**
     * Builds through make_movfu and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfu(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfu(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg. It uses the same _opcode value 0x7 as make_movvs, so
     * _opcode alone does not identify the instruction; _mnemonic differs.
     */
    public static final LIRInstr make_movfu(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfu";
	instr._opcode   = 0x7; // cc==111
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfg and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfg(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfg(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg. It shares _opcode 0x6 with make_movneg, so only _mnemonic
     * distinguishes the two.
     */
    public static final LIRInstr make_movfg(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfg";
	instr._opcode   = 0x6; // cc=110
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfug and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfug(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfug(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x5 (binary 101).
     */
    public static final LIRInstr make_movfug(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfug";
	instr._opcode   = 0x5;
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

   /**
    * Builds through make_movfl and passes the result to converter.emit.
    */
   public static final LIRInstr emit_movfl(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfl(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x4.
     */
    public static final LIRInstr make_movfl(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfl";
	instr._opcode   = 0x4; // cc==100
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

   /**
    * Builds through make_movful and passes the result to converter.emit.
    */
   public static final LIRInstr emit_movful(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movful(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x3.
     */
    public static final LIRInstr make_movful(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movful";
	instr._opcode   = 0x3; // cc==011
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

   /**
    * Builds through make_movflg and passes the result to converter.emit.
    */
   public static final LIRInstr emit_movflg(MachineRegister fp_reg,
					   LIRRhs t,
					   MachineRegister int_reg,
					   GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movflg(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x2.
     */
    public static final LIRInstr make_movflg(MachineRegister fp_reg,
					     LIRRhs lir_rhs,
					     MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movflg";
	instr._opcode   = 0x2; // cc==010
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfne and passes the result to converter.emit.
     */
    public static final LIRInstr emit_movfne(MachineRegister fp_reg,
					    LIRRhs t,
					    MachineRegister int_reg,
					    GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfne(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_movneg, with condition value 0x1.
     */
    public static final LIRInstr make_movfne(MachineRegister fp_reg,
					    LIRRhs lir_rhs,
					    MachineRegister int_reg) {
	final Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(fp_reg, lir_rhs, int_reg, 6);
	instr._mnemonic = "movfne";
	instr._opcode   = 0x1; // cc==001
	instr._extended_opcode = -1;
	instr._isMove    = false;
	instr._isCall    = false;
	instr._isNop     = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
						     
	instr._mayHaveSideEffects = false;
	instr._latency	 = 2;

	// op2 is read as well as written.
	instr._op2._defIsAlsoUse = true;

	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
	instr._defs = new LIRRhsHolder[] { instr._op2 };
	instr._kills = _emptyLIRRhsHolder;

	if (instr._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
	}

	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
	}
	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
	}

	if(instr._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
	}
	if(instr._op0._lirRhs != null) {
	    instr._op0._lirRhs.noteInstr(instr);
	}
	if(instr._op1._lirRhs != null) {
	    instr._op1._lirRhs.noteInstr(instr);
	}
	if (instr._op2._lirRhs != null) {
	    instr._op2._lirRhs.noteInstr(instr);
	}

	return instr;
    }	

    /**
     * Builds through make_movfe and passes the result to converter.emit, returning the emitted
     * instruction.
     */
    public static final LIRInstr emit_movfe(MachineRegister fp_reg,
					    LIRRhs t,
					    MachineRegister int_reg,
					    GenericMIR2LIRConverter converter) {
	final LIRInstr instr = make_movfe(fp_reg, t, int_reg);
	converter.emit(instr);
	return instr;
    }

}
