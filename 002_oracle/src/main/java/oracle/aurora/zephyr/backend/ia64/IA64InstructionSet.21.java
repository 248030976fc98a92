package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

// Static factory (make_*) and emitter (emit_*) methods for the IA64 cmpz compare instructions,
// plus the shared empty holder array they use for kills.
public class IA64InstructionSet {
	/**
	 * Every make_* method uses this as _kills. It has zero length, so no instruction can change
	 * what the others see.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
	/**
	 * Builds cmpz_gt_or_andcm without emitting it. op0 and op1 are both targets, op3 is the only
	 * register compared, and qp guards the instruction.
	 */
	public static final LIRInstr make_cmpz_gt_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		// The op2 slot is always _r0, so callers pass no op2. It is left out of _uses and both
		// bitsets, but still gets noteInstr below.
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_gt_or_andcm";
		inst._opcode = 14;
		inst._extended_opcode = 17;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		// Each instruction gets its own holder for qp, while the op0 to op3 holders come from the
		// constructor. qp is not null-checked, so _uses always has four entries.
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                // Both targets are read as well as written, so they appear in _uses and in _defs.
                // Their earlier values must stay live up to this instruction.
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		// _p0 is never recorded as a used temp. Any other qp is.
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		// Operands whose _lirRhs is null are skipped here and below. The casts hold because the
		// constructor only received MachineRegisters.
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		// A target equal to _p0 is noted as a use above but is kept out of _defsBS.
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		// Every non-null operand, including _r0 in op2, records this instruction. This happens
		// only after _usesBS and _defsBS are filled.
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Builds with make_cmpz_le_and and hands the result to converter. The returned object is the
	 * one emitted. converter must not be null, or the call throws after the instruction is built.
	 */
	public static final LIRInstr emit_cmpz_le_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_le_and(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same operand layout, uses, defs and bitset rules as make_cmpz_gt_or_andcm. Only the mnemonic
	 * and the opcode pair differ.
	 */
	public static final LIRInstr make_cmpz_le_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_le_and";
		// Across these methods, _opcode 12 goes with the _and forms, 13 with _or and 14 with
		// _or_andcm.
		inst._opcode = 12;
		// The le forms use _extended_opcode 17 and the ge forms use 18.
		inst._extended_opcode = 17;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                // Dropping either flag would let the earlier value of that target be treated as
                // dead before this instruction.
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Same pattern as emit_cmpz_le_and: make, emit through converter, return the emitted
	 * instruction.
	 */
	public static final LIRInstr emit_cmpz_le_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_le_or(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * _or variant of the le compare, with _opcode 13 and _extended_opcode 17.
	 */
	public static final LIRInstr make_cmpz_le_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_le_or";
		inst._opcode = 13;
		inst._extended_opcode = 17;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Emits the instruction built by make_cmpz_le_or_andcm.
	 */
	public static final LIRInstr emit_cmpz_le_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_le_or_andcm(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * _or_andcm variant of the le compare, with _opcode 14 and _extended_opcode 17.
	 */
	public static final LIRInstr make_cmpz_le_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_le_or_andcm";
		inst._opcode = 14;
		inst._extended_opcode = 17;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Emits the instruction built by make_cmpz_ge_and.
	 */
	public static final LIRInstr emit_cmpz_ge_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_ge_and(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * _and variant of the ge compare, with _opcode 12 and _extended_opcode 18.
	 */
	public static final LIRInstr make_cmpz_ge_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_ge_and";
		inst._opcode = 12;
		inst._extended_opcode = 18;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Emits the instruction built by make_cmpz_ge_or.
	 */
	public static final LIRInstr emit_cmpz_ge_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_ge_or(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * _or variant of the ge compare, with _opcode 13 and _extended_opcode 18.
	 */
	public static final LIRInstr make_cmpz_ge_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_ge_or";
		inst._opcode = 13;
		inst._extended_opcode = 18;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Emits the instruction built by make_cmpz_ge_or_andcm.
	 */
	public static final LIRInstr emit_cmpz_ge_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_ge_or_andcm(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}

	/**
	 * _or_andcm variant of the ge compare, with _opcode 14 and _extended_opcode 18.
	 */
	public static final LIRInstr make_cmpz_ge_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
		IA64BaseLIRInstr inst;
		inst = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		inst._mnemonic = "cmpz_ge_or_andcm";
		inst._opcode = 14;
		inst._extended_opcode = 18;
		inst._isMove = false; inst._isCall = false; inst._isNop = false;
		inst._nullifyForwardOnly = false; inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._qualifiedPredicate = new LIRRhsHolder(); inst._qualifiedPredicate._lirRhs = qp;
                inst._op0._defIsAlsoUse = true; inst._op1._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet(qp, inst._usesBS); }
		if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); }
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) { MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS); }
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
		return inst;
	}

	/**
	 * Emits the instruction built by make_cmpz_lt_and, following the same make-then-emit order as
	 * the other emit_* methods.
	 */
	public static final LIRInstr emit_cmpz_lt_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_cmpz_lt_and(qp, op0, op1, op3);
		converter.emit(instr);
		return instr;
	}
}
