package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Builds IA-64 LIR instructions. Each make_ method creates one fully wired instruction without
 * emitting it. Each emit_ method calls the matching make_ method and hands the result to the
 * converter. Every fcmp builder here runs the same steps in the same order and differs only in
 * mnemonic and extended opcode.
 */
public class IA64InstructionSet {

	/**
	 * One shared zero-length array is the kill list of every instruction. It has no elements, so
	 * no instruction can change what another sees through it.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds the unconditional compare. qp is the qualifying predicate, op0 and op1 are the two
	 * predicate targets, and op2 and op3 are the compared values. A slot whose register is null is
	 * skipped in the bit sets and in the operand links below.
	 */
	public static final LIRInstr make_fcmp_lt_unc_s2(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_lt_unc_s2
		// op0 = op2 < op3.
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_lt_unc_s2";
		inst._opcode = (byte) 4;
		// Within this family the extended opcode rises by 4 from one _sN suffix to the next. The
		// le variants s0 to s3 use 3, 7, 11 and 15, and the lt variants s2 and s3 use 25 and 29.
		inst._extended_opcode = (byte) 25;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		// The compare writes only its two predicate targets, both of which are listed in _defs,
		// and its kill list is empty.
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			// Only cpu type 2 gets a latency of 2. Type 1 and any other value fall back to 1.
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		// The qualifying predicate gets its own holder so that it can sit in _uses beside the
		// operand holders.
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		// These arrays list every slot unconditionally, including empty slots and p0. Only the bit
		// sets below filter them. Uses come first as op2, op3, qp; defs follow as op0, op1.
		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		// In the unc form both targets are written even when qp is false, so both are defs
		// regardless of the predicate.
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		// On IA-64, p0 always reads as true, so it is never recorded as a used temp. An
		// unpredicated compare passes p0 as qp.
		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			// The holders were filled from MachineRegister parameters, so this cast holds as long
			// as _lirRhs is not replaced in between.
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		// A target of p0 is kept out of the def set, matching the rule for qp. Writes to p0 have
		// no effect on IA-64.
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		// Linking runs last, so each operand is tied to an instruction whose lists and bit sets
		// are already complete. A register passed in two slots is noted once for each slot.
		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_lt_unc_s3, emits it, and returns the same object
	 * that was passed to emit.
	 */
	public static final LIRInstr emit_fcmp_lt_unc_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_lt_unc_s3(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}

	public static final LIRInstr make_fcmp_lt_unc_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_lt_unc_s3
		// op0 = op2 < op3.
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_lt_unc_s3";
		inst._opcode = (byte) 4;
		// The steps are the same as in make_fcmp_lt_unc_s2. The extended opcode is 29, four above
		// the 25 used by s2.
		inst._extended_opcode = (byte) 29;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_le_unc_s0, emits it, and returns the object that
	 * was emitted.
	 */
	public static final LIRInstr emit_fcmp_le_unc_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_le_unc_s0(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}

	public static final LIRInstr make_fcmp_le_unc_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_le_unc_s0
		// op0 = op2 <= op3.
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_le_unc_s0";
		inst._opcode = (byte) 4;
		// This is the lowest of the le series 3, 7, 11, 15.
		inst._extended_opcode = (byte) 3;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_le_unc_s1, emits it, and returns the object that
	 * was emitted.
	 */
	public static final LIRInstr emit_fcmp_le_unc_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_le_unc_s1(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}

	public static final LIRInstr make_fcmp_le_unc_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_le_unc_s1
		// op0 = op2 <= op3.
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_le_unc_s1";
		inst._opcode = (byte) 4;
		// This is 3 plus 4 for the s1 suffix.
		inst._extended_opcode = (byte) 7;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_le_unc_s2, emits it, and returns the object that
	 * was emitted.
	 */
	public static final LIRInstr emit_fcmp_le_unc_s2(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_le_unc_s2(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}

	public static final LIRInstr make_fcmp_le_unc_s2(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_le_unc_s2
		// op0 = op2 <= op3.
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_le_unc_s2";
		inst._opcode = (byte) 4;
		// This is 3 plus 2 times 4 for the s2 suffix.
		inst._extended_opcode = (byte) 11;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_le_unc_s3, emits it, and returns the object that
	 * was emitted.
	 */
	public static final LIRInstr emit_fcmp_le_unc_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_le_unc_s3(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}

	public static final LIRInstr make_fcmp_le_unc_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_le_unc_s3
		// op0 = op2 <= op3.
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_le_unc_s3";
		inst._opcode = (byte) 4;
		// This is 3 plus 3 times 4 for the s3 suffix.
		inst._extended_opcode = (byte) 15;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_unord_unc_s0, emits it, and returns the object that
	 * was emitted.
	 */
	public static final LIRInstr emit_fcmp_unord_unc_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_unord_unc_s0(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}

	public static final LIRInstr make_fcmp_unord_unc_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
		// fcmp_unord_unc_s0
		// op0 = !(op2 <= op3 || op2 >= op3).
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
		inst._mnemonic = "fcmp_unord_unc_s0";
		inst._opcode = (byte) 4;
		// The unord series starts here at 19 for s0.
		inst._extended_opcode = (byte) 19;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// Latency depends on the target CPU.
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 1;
				break;
			case 2:
				inst._latency = 2;
				break;
			default:
				inst._latency = 1;
				break;
		}

		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op2, inst._op3, inst._qualifiedPredicate};
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1};
		inst._kills = _emptyLIRRhsHolder;

		if (qp != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if (inst._op2._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op3._lirRhs != null)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)	{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
		if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
		if (inst._op2._lirRhs != null) { inst._op2._lirRhs.noteInstr(inst); }
		if (inst._op3._lirRhs != null) { inst._op3._lirRhs.noteInstr(inst); }

		return (LIRInstr)inst;
	}

	/**
	 * Builds the instruction through make_fcmp_unord_unc_s1, emits it, and returns the object that
	 * was emitted.
	 */
	public static final LIRInstr emit_fcmp_unord_unc_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter emitter) {
		LIRInstr inst = IA64InstructionSet.make_fcmp_unord_unc_s1(qp, op0, op1, op2, op3);
		emitter.emit(inst);
		return inst;
	}
}
