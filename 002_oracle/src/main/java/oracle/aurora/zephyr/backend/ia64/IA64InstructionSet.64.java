package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/*
 * Builds IA-64 shift and shift-add instructions and emits the store-byte form.
 */
public class IA64InstructionSet {
	/**
	 * One zero-length array serves as the kill list of every instruction built here; it holds no
	 * elements, so sharing it cannot leak state between instructions.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder=new LIRRhsHolder[0];

	public static final LIRInstr make_shl(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, 7);
		inst._mnemonic="shl";
		inst._opcode=7;
		inst._extended_opcode=0x124;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		// Shift latency depends on _cpuType: 1 gives 2, 2 gives 3, anything else gives 1. It is
		// read once here, so a later change to _cpuType does not reach instructions already built.
		if (CompilationContext._cpuType==1) {
			inst._latency=2;
		}
		else if (CompilationContext._cpuType==2) {
			inst._latency=3;
		}
		else {
			inst._latency=1;
		}

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		// The predicate holder goes after the source operands; _defs lists only op0, so a shift
		// never reports reading its own destination unless op1 or op2 is that register.
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		// p0 is the IA-64 predicate that always reads true, so it creates no dependence and is
		// left out of the use bit set, though it still sits in _uses.
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		// The register operand slots must hold a MachineRegister or null; any other right-hand
		// side makes this cast throw ClassCastException. A null slot is skipped in both the bit
		// sets and the noteInstr calls.
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op2._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		// Each non-null operand, destination included, gets a back-link to this instruction. The
		// predicate is never passed to noteInstr, only to the use bit set.
		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shli(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shli(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Register-plus-immediate left shift. Its latency is always 1, whatever _cpuType is.
	 */
	public static final LIRInstr make_shli(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, 12);
		inst._mnemonic="shli";
		inst._opcode=5;
		inst._extended_opcode=0x003;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		inst._latency=1;

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		// op2 is a MIRConstant, so it is kept out of the use bit set, and casting it to
		// MachineRegister would fail. It still gets noteInstr below.
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	/**
	 * Builds the instruction, appends it through the converter, and returns the same object so the
	 * caller can keep working with it.
	 */
	public static final LIRInstr emit_shladd(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shladd(qp, op0, op1, op2, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Shift-left-and-add: op1 shifted by the constant op2, plus op3. It has two register sources,
	 * op1 and op3, and the constant between them in the operand order.
	 */
	public static final LIRInstr make_shladd(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, MachineRegister op3) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, op3, 1);
		inst._mnemonic="shladd";
		inst._opcode=8;
		inst._extended_opcode=0x004;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		inst._latency=1;

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		// op3 is a register here, unlike op2, so it goes into the use bit set with op1.
		if (inst._op3._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		if (inst._op3._lirRhs!=null) {
			inst._op3._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shladdp4(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shladdp4(qp, op0, op1, op2, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Differs from make_shladd only in the mnemonic and extended opcode (0x006 against 0x004).
	 * Both share opcode 8 and the same operand layout.
	 */
	public static final LIRInstr make_shladdp4(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, MachineRegister op3) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, op3, 1);
		inst._mnemonic="shladdp4";
		inst._opcode=8;
		inst._extended_opcode=0x006;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		inst._latency=1;

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		if (inst._op3._lirRhs!=null) {
			inst._op3._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shr(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Register-by-register right shift. Opcode 7 is shared with shl and shru; only the extended
	 * opcode (0x122, 0x124, 0x120) tells the three apart.
	 */
	public static final LIRInstr make_shr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, 7);
		inst._mnemonic="shr";
		inst._opcode=7;
		inst._extended_opcode=0x122;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		if (CompilationContext._cpuType==1) {
			inst._latency=2;
		}
		else if (CompilationContext._cpuType==2) {
			inst._latency=3;
		}
		else {
			inst._latency=1;
		}

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op2._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shri(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shri(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Immediate right shift with a fixed latency of 1. shrui below has the same shape but its
	 * latency varies with _cpuType.
	 */
	public static final LIRInstr make_shri(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, 10);
		inst._mnemonic="shri";
		inst._opcode=5;
		inst._extended_opcode=0x005;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		inst._latency=1;

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shru(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shru(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_shru(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, 7);
		inst._mnemonic="shru";
		inst._opcode=7;
		inst._extended_opcode=0x120;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		if (CompilationContext._cpuType==1) {
			inst._latency=2;
		}
		else if (CompilationContext._cpuType==2) {
			inst._latency=3;
		}
		else {
			inst._latency=1;
		}

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op2._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shrui(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shrui(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Opcode 5 is shared by shli, shrui, shri and shrp; their extended opcodes 0x003, 0x004, 0x005
	 * and 0x006 tell them apart.
	 */
	public static final LIRInstr make_shrui(MachineRegister qp, MachineRegister op0, MachineRegister op1, MIRConstant op2) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, 10);
		inst._mnemonic="shrui";
		inst._opcode=5;
		inst._extended_opcode=0x004;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		if (CompilationContext._cpuType==1) {
			inst._latency=2;
		}
		else if (CompilationContext._cpuType==2) {
			inst._latency=3;
		}
		else {
			inst._latency=1;
		}

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_shrp(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr=make_shrp(qp, op0, op1, op2, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Two register sources and a constant count in op3. Only op1 and op2 enter the use bit set;
	 * op3 is reached only through _uses and noteInstr.
	 */
	public static final LIRInstr make_shrp(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3) {
		IA64BaseLIRInstr inst=new IA64BaseLIRInstr(op0, op1, op2, op3, 8);
		inst._mnemonic="shrp";
		inst._opcode=5;
		inst._extended_opcode=0x006;
		inst._isMove=false;
		inst._isCall=false;
		inst._isNop=false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle=0;
		inst._mayHaveSideEffects=false;
		// Unlike the other variable-latency shifts, _cpuType 1 gives latency 1 here; only _cpuType
		// 2 raises it, to 3.
		if (CompilationContext._cpuType==1) {
			inst._latency=1;
		}
		else if (CompilationContext._cpuType==2) {
			inst._latency=3;
		}
		else {
			inst._latency=1;
		}

		// Qualified predicate & uses
		inst._qualifiedPredicate=new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs=qp;
		inst._uses=new LIRRhsHolder[] {inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate};

		// Defs & kills
		inst._defs=new LIRRhsHolder[] {inst._op0};
		inst._kills=_emptyLIRRhsHolder;
		
		if (qp!=IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op1._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op2._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs!=null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs!=null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs!=null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if (inst._op2._lirRhs!=null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		if (inst._op3._lirRhs!=null) {
			inst._op3._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_st1(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
		// The memory operand is rewritten before the store is built, and the returned location
		// replaces the caller's. The instruction takes its operands at construction, so this must
		// come before make_st1.
		op0=converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
		// The store is built under the same qualifying predicate that was passed to the
		// addressing-mode call.
		LIRInstr instr=make_st1(qp, op0, op1);
		converter.emit(instr);
		return instr;
	}

}
