package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factories for IA64 post-increment loads. Each make_ method builds one LIR instruction and
 * records its uses, defs and bit sets. Each emit_ method first adjusts the address and then hands
 * the instruction to the converter.
 */
public class IA64InstructionSet {
	/**
	 * This one zero-length array is shared as the kill list of every instruction built here, since
	 * none of them kills anything.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds the bias form of the 1-byte post-increment load. op1 must be a non-null
	 * MemoryLocation, because it is dereferenced below without a check. A non-null op0 is cast to
	 * MachineRegister, so it must be a register.
	 */
	public static final LIRInstr make_ld1_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld1_inc_bias";
		inst._opcode = 4;
		// The extended opcode picks the variant under opcode 4. The bias loads of sizes 1, 2, 4
		// and 8 take 16 to 19, and the acq loads continue from 20.
		inst._extended_opcode = 16;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// Latency depends on the CPU model: 6 for type 1, 5 for type 2, and 1 for any other value.
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 6;
			break;
		case 2:
			inst._latency = 5;
			break;
		default:
			inst._latency = 1;
			break;
		}
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		// The post-increment writes the updated address back to the base register. That is why op1
		// is listed in both _defs and _uses.
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			// p0 is the architectural always-true predicate, so it is not tracked as a use. It
			// still appears in _uses through _qualifiedPredicate.
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		// The increment may be an immediate, and only a register increment enters the use bit set.
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			// The load result is the only plain register definition.
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		// Only a MemoryLocation is expected here. A null op1 passes the check above but fails on
		// isStackFrame.
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		// The base register is read to form the address and written by the increment, so it goes
		// into both bit sets.
		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		// The index register is only read, never updated.
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Brings op1 into an addressing mode the load accepts, then builds the instruction and appends
	 * it through the converter.
	 */
	public static final LIRInstr emit_ld2_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		// The converter may return a different location. The instruction is built from that
		// result, not from the caller's op1.
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld2_inc_bias(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same shape as make_ld1_inc_bias, for 2-byte loads with extended opcode 17. The base register
	 * is recorded as both used and defined.
	 */
	public static final LIRInstr make_ld2_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld2_inc_bias";
		inst._opcode = 4;
		inst._extended_opcode = 17;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 6;
			break;
		case 2:
			inst._latency = 5;
			break;
		default:
			inst._latency = 1;
			break;
		}
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		// As in the 1-byte form, the memory operand is both defined and used because the base is
		// incremented.
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Same sequence as emit_ld2_inc_bias, for 4-byte loads.
	 */
	public static final LIRInstr emit_ld4_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld4_inc_bias(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * 4-byte bias load with extended opcode 18. Operand rules match make_ld1_inc_bias.
	 */
	public static final LIRInstr make_ld4_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld4_inc_bias";
		inst._opcode = 4;
		inst._extended_opcode = 18;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 6;
			break;
		case 2:
			inst._latency = 5;
			break;
		default:
			inst._latency = 1;
			break;
		}
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Same sequence as the other emit_ methods, for 8-byte loads.
	 */
	public static final LIRInstr emit_ld8_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld8_inc_bias(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * 8-byte bias load with extended opcode 19. Operand rules match make_ld1_inc_bias.
	 */
	public static final LIRInstr make_ld8_inc_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld8_inc_bias";
		inst._opcode = 4;
		inst._extended_opcode = 19;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 6;
			break;
		case 2:
			inst._latency = 5;
			break;
		default:
			inst._latency = 1;
			break;
		}
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Adjusts the address, builds the 1-byte acq load and emits it.
	 */
	public static final LIRInstr emit_ld1_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld1_inc_acq(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Acq form of the 1-byte post-increment load, with extended opcode 20.
	 */
	public static final LIRInstr make_ld1_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld1_inc_acq";
		inst._opcode = 4;
		inst._extended_opcode = 20;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// Latency here is 1 whatever the value of _cpuType.
		inst._latency = 1;
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		// The base register is incremented, so op1 is both a def and a use.
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			// p0 is left out of the use bit set, as in the bias forms.
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			// Base update recorded as a def, matching _defIsAlsoUse above.
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Same sequence as the other emit_ methods, for the 2-byte acq load.
	 */
	public static final LIRInstr emit_ld2_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld2_inc_acq(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * 2-byte acq load with extended opcode 21. Its latency follows the same CPU-type switch as the
	 * bias loads.
	 */
	public static final LIRInstr make_ld2_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld2_inc_acq";
		inst._opcode = 4;
		inst._extended_opcode = 21;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 6;
			break;
		case 2:
			inst._latency = 5;
			break;
		default:
			inst._latency = 1;
			break;
		}
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Same sequence as the other emit_ methods, for the 4-byte acq load.
	 */
	public static final LIRInstr emit_ld4_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld4_inc_acq(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}

	/**
	 * 4-byte acq load with extended opcode 22. Operand rules match make_ld1_inc_bias.
	 */
	public static final LIRInstr make_ld4_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
		inst._mnemonic = "ld4_inc_acq";
		inst._opcode = 4;
		inst._extended_opcode = 22;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 6;
			break;
		case 2:
			inst._latency = 5;
			break;
		default:
			inst._latency = 1;
			break;
		}
		// qualifiedPredicate
		// qp
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;
		inst._op1._defIsAlsoUse = true;
		// rhs
		inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
		// lhs
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// kill
		inst._kills = _emptyLIRRhsHolder;

		// bit sets
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}
		if ((inst._op2._lirRhs != null) && (inst._op2._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc1.isStackFrame()) {
			inst._stack_frame_p = true;
		}
		inst._memRef = memLoc1;

		MachineRegister base_ = memLoc1.register();
		if (base_ != null) {
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
			MachineRegister.noteTempInBitSet(base_, inst._defsBS);
		}
		if (memLoc1.isIndexed()) {
			MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}
		return inst;
	}

	/**
	 * Same sequence as the other emit_ methods, for the 8-byte acq load.
	 */
	public static final LIRInstr emit_ld8_inc_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
		// Every emit_ method here passes the same addressing-mode arguments, whatever the load
		// size.
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
		LIRInstr instr = make_ld8_inc_acq(qp, op0, op1, op2);
		converter.emit(instr);
		return instr;
	}
}
