package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for IA-64 incrementing-store LIR instructions. Each make_ method builds and
 * fills in an instruction without emitting it. Each emit_ method first passes the address through
 * the converter's addressing-mode check, then builds the instruction and appends it to the
 * converter.
 */
public class IA64InstructionSet {
	/**
	 * Shared by every instruction with no kills. A zero-length array has no slots to write, so no
	 * instruction can alter it through another's reference.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds a predicated incrementing store of op1 to op0 with constant op2 and records its uses,
	 * defs and memory reference. It does not adjust the addressing mode; the emit_ methods do that
	 * before calling a make_ method.
	 */
	public static final LIRInstr make_st1_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st1_inc";
		inst._opcode   = 4;
		inst._extended_opcode   = 48;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		// The post-increment writes back the address, so the memory operand is marked as read as
		// well as written. This is why op0 appears in both _uses and _defs below.
		inst._op0._defIsAlsoUse         = true;
		// The order of uses is memory location, stored value, constant, then predicate. qp stays
		// in this array even when it is p0; only the bit set leaves it out.
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		// These stores kill nothing, so the shared zero-length array is reused instead of
		// allocating one per instruction.
		inst._kills = _emptyLIRRhsHolder;
		// p0 is the always-true predicate, so it is left out of the use bit set and an
		// unpredicated store records no predicate dependence. Any other qp is tracked like an
		// ordinary source register.
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		// op1 is noted as a register use only and never as a def; the value being stored is not
		// changed. op2 is a constant and never enters the register bit sets.
		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		// Each operand registers this instruction with itself. Null operands are skipped. The
		// memory operand is registered before the address bookkeeping, and op1 and op2 after it.
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			// This block reads op0 without a null check, so every caller must pass a real memory
			// location here. The cast assumes the operand stored by the constructor is that
			// location.
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			// References into the stack frame are flagged on the instruction in addition to being
			// recorded as its memory reference.
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			// The memory reference is a write, so dependence on memory treats this instruction as
			// a def, not a load.
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			// the incrementing store both reads and updates its base register
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				// The base register goes into both bit sets because the store reads it to form the
				// address and writes the incremented value back into it. The index register below
				// is only read.
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st2_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st2_inc";
		inst._opcode   = 49;
		inst._extended_opcode   = -1;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * ensureMemoryAddressingMode may hand back a different location, so op0 is reassigned and that
	 * result is what the instruction is built on. The instruction is emitted and also returned to
	 * the caller.
	 */
	public static final LIRInstr emit_st2_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st2_inc( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st4_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st4_inc";
		inst._opcode   = 4;
		inst._extended_opcode   = 50;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same steps as emit_st2_inc: fix the addressing mode of op0, build, emit, return.
	 */
	public static final LIRInstr emit_st4_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st4_inc( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st8_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st8_inc";
		inst._opcode   = 4;
		inst._extended_opcode   = 51;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same steps as emit_st2_inc: fix the addressing mode of op0, build, emit, return.
	 */
	public static final LIRInstr emit_st8_inc( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st8_inc( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st1_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st1_inc_rel";
		inst._opcode   = 4;
		inst._extended_opcode   = 52;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same steps as emit_st2_inc: fix the addressing mode of op0, build, emit, return.
	 */
	public static final LIRInstr emit_st1_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st1_inc_rel( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st2_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st2_inc_rel";
		inst._opcode   = 4;
		inst._extended_opcode   = 53;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same steps as emit_st2_inc: fix the addressing mode of op0, build, emit, return.
	 */
	public static final LIRInstr emit_st2_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st2_inc_rel( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st4_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st4_inc_rel";
		inst._opcode   = 4;
		inst._extended_opcode   = 54;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same steps as emit_st2_inc: fix the addressing mode of op0, build, emit, return.
	 */
	public static final LIRInstr emit_st4_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st4_inc_rel( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Same construction as make_st1_inc; only the mnemonic and the opcode fields differ.
	 */
	public static final LIRInstr make_st8_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2 ) {
		IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, op2, 31 );
		inst._mnemonic = "st8_inc_rel";
		inst._opcode   = 4;
		inst._extended_opcode   = 55;
		inst._isMove            = false;
		inst._isCall            = false;
		inst._isNop             = false;
		inst._nullifyForwardOnly= false;
		inst._nullifyToggle     = 0;
		inst._mayHaveSideEffects        = false;
		inst._latency           = 1;
		inst._qualifiedPredicate        = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs= qp;
		inst._op0._defIsAlsoUse         = true;
		inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
		inst._defs  = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (qp != IA64RegFileInfo.IA64Register._p0) {
			MachineRegister.noteTempInBitSet(qp, inst._usesBS );
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		}
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr( inst );
		}
		{
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef      = memLoc0;
			inst._memRefIsDef = true;
			MachineRegister base_ = memLoc0.register();
			if (base_ != null) {
				MachineRegister.noteTempInBitSet(base_, inst._usesBS);
				MachineRegister.noteTempInBitSet(base_, inst._defsBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr( inst );
		}
		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr( inst );
		}
		return inst;
	}
	/**
	 * Same steps as emit_st2_inc: fix the addressing mode of op0, build, emit, return.
	 */
	public static final LIRInstr emit_st8_inc_rel( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st8_inc_rel( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
	/**
	 * Fixes the addressing mode of op0 with the same arguments as the other emit_ methods, then
	 * builds the instruction through make_st8_inc_spill and emits it.
	 */
	public static final LIRInstr emit_st8_inc_spill( MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter cvrtr ) {
		op0 = cvrtr.ensureMemoryAddressingMode( qp,op0, 0, 32, 0,false);
		LIRInstr instr = make_st8_inc_spill( qp,op0,op1,op2 );
		cvrtr.emit( instr );
		return instr;
	}
}
