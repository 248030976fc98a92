package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for IA64 load-with-post-increment LIR instructions. Each make_* method builds
 * an unemitted IA64BaseLIRInstr with its operand roles and register bitsets filled in. Each emit_*
 * method first normalizes the memory operand through the converter, then builds the instruction
 * and emits it.
 */
public class IA64InstructionSet
{
    /**
     * Shared zero-length array used as _kills by every instruction built here. Because it has no
     * slots, sharing it across instructions cannot leak state between them.
     */
    private static final LIRRhsHolder[]	   _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds ld2_inc_a: op0 receives the loaded value and op1's address is advanced by op2
     * ("op0=op1; op1=op1+op2"). op1 must be a non-null MemoryLocation. op0 must be null or a
     * MachineRegister. The result is not emitted, so the caller must emit it.
     */
    public final static LIRInstr make_ld2_inc_a(MachineRegister qp, MachineRegister op0,
                                                MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld2_inc_a";
        inst._opcode = 0x04;
        // All variants in this file share major opcode 0x04 and differ only in this value: 9 to 11
        // for the _a loads (2, 4 and 8 bytes) and 12 to 15 for the _sa loads (1, 2, 4 and 8
        // bytes). Keep each value matched to its mnemonic.
        inst._extended_opcode = 9;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

	// Latency depends on the global CPU type at construction time. Type 1 gives 6, type 2 gives 5,
	// and any other value gives 1. Instructions built before _cpuType changes keep their old
	// latency.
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

        // The predicate always sits in _uses through this holder. It is added to the uses bitset
        // only when it is not _p0, so _p0 never shows up as a register this instruction reads.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        // When op0 is non-null it is cast to MachineRegister without a check, so a non-register
        // destination fails here with ClassCastException.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        // This cast and the isStackFrame call run unconditionally. A null op1 or a
        // non-MemoryLocation op1 fails here despite the null check just above.
        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        // _memRef is set for every location. _stack_frame_p only additionally marks stack-frame
        // accesses.
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        // The base register is recorded as both read and written, because the post-increment
        // writes the advanced address back into it. A location with no base register adds nothing
        // here.
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        // The index register only contributes to the address. It is recorded as read and never as
        // written.
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        // Returned unemitted. Only the emit_* wrappers add the instruction to the converter's
        // stream.
        return inst;
    }

    /**
     * Emits ld4_inc_a. op1 may be rewritten by the converter before use, so the emitted
     * instruction can reference a different MemoryLocation than the caller passed in.
     */
    public final static LIRInstr emit_ld4_inc_a(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
					         GenericMIR2LIRConverter converter)
    {
	// The instruction must be built from the returned location, not the caller's original, so the
	// converter's addressing-mode adjustment is what gets encoded.
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld4_inc_a(qp, op0, op1, op2);
	// Emitting happens only after construction completes, so the emitted instruction already has
	// its uses, defs and bitsets in place.
	converter.emit(inst);
	return inst;
    }

    /**
     * Same construction as make_ld2_inc_a, with mnemonic ld4_inc_a and extended opcode 10. It has
     * the same preconditions: op1 a non-null MemoryLocation, op0 null or a MachineRegister.
     */
    public final static LIRInstr make_ld4_inc_a(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld4_inc_a";
        inst._opcode = 0x04;
        inst._extended_opcode = 10;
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

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        // Unchecked cast, as in make_ld2_inc_a. A non-register op0 throws ClassCastException.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        // Base register both read and written by the post-increment. It is skipped when the
        // location has none.
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits ld8_inc_a after normalizing op1 through the converter, in the same order as
     * emit_ld4_inc_a.
     */
    public final static LIRInstr emit_ld8_inc_a(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
					         GenericMIR2LIRConverter converter)
    {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld8_inc_a(qp, op0, op1, op2);
	converter.emit(inst);
	return inst;
    }

    /**
     * Same construction as make_ld2_inc_a, with mnemonic ld8_inc_a and extended opcode 11.
     */
    public final static LIRInstr make_ld8_inc_a(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld8_inc_a";
        inst._opcode = 0x04;
        inst._extended_opcode = 11;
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

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits ld1_inc_sa. The addressing-mode arguments are the same as the other emit_* wrappers.
     */
    public final static LIRInstr emit_ld1_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
						 GenericMIR2LIRConverter converter)
    {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld1_inc_sa(qp, op0, op1, op2);
	converter.emit(inst);
	return inst;
    }

    /**
     * Same construction as make_ld2_inc_a, with mnemonic ld1_inc_sa and extended opcode 12.
     * Latency, operand roles and bitsets are identical to the _a loads.
     */
    public final static LIRInstr make_ld1_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld1_inc_sa";
        inst._opcode = 0x04;
        inst._extended_opcode = 12;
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

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits ld2_inc_sa after normalizing op1 through the converter.
     */
    public final static LIRInstr emit_ld2_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
					         GenericMIR2LIRConverter converter)
    {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld2_inc_sa(qp, op0, op1, op2);
	converter.emit(inst);
	return inst;
    }

    /**
     * Same construction as make_ld2_inc_a, with mnemonic ld2_inc_sa and extended opcode 13.
     */
    public final static LIRInstr make_ld2_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld2_inc_sa";
        inst._opcode = 0x04;
        inst._extended_opcode = 13;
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

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits ld4_inc_sa after normalizing op1 through the converter.
     */
    public final static LIRInstr emit_ld4_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
					         GenericMIR2LIRConverter converter)
    {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld4_inc_sa(qp, op0, op1, op2);
	converter.emit(inst);
	return inst;
    }

    /**
     * Same construction as make_ld2_inc_a, with mnemonic ld4_inc_sa and extended opcode 14.
     */
    public final static LIRInstr make_ld4_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld4_inc_sa";
        inst._opcode = 0x04;
        inst._extended_opcode = 14;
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

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits ld8_inc_sa after normalizing op1 through the converter.
     */
    public final static LIRInstr emit_ld8_inc_sa(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
					         GenericMIR2LIRConverter converter)
    {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld8_inc_sa(qp, op0, op1, op2);
	converter.emit(inst);
	return inst;
    }

    /**
     * Same construction as make_ld2_inc_a, with mnemonic ld8_inc_sa and extended opcode 15.
     */
    public final static LIRInstr make_ld8_inc_sa(MachineRegister qp, MachineRegister op0, 
                                                 MemoryLocation op1, LIRRhs op2)
    {
        // op0=op1; op1=op1+op2
        IA64BaseLIRInstr inst =
            new IA64BaseLIRInstr(op0, op1, op2, 28);
        inst._mnemonic = "ld8_inc_sa";
        inst._opcode = 0x04;
        inst._extended_opcode = 15;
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

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // op1 is both use and def
        inst._op1._defIsAlsoUse = true;

        // op1, op2, qp are uses
        inst._uses =
            new LIRRhsHolder[] {inst._op1,
                                inst._op2,
                                inst._qualifiedPredicate};
        // op0 and op1 are defs
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        // no kills
        inst._kills = _emptyLIRRhsHolder;

        // qp
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);

        // note registers for op0 and op2
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
                                             inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);

        // Tell lirrhs's: op1 is the base register
        // op2 is the offeset register
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        MemoryLocation	memLoc1 = (MemoryLocation)inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;

        // memory addressing mode base register
        MachineRegister	base_ = memLoc1.register();
        if (base_ != null)
        {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), 
					     inst._usesBS);

        // offeset
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits ld1_inc_bias through make_ld1_inc_bias, normalizing op1 first with the same
     * addressing-mode arguments as the other wrappers.
     */
    public final static LIRInstr emit_ld1_inc_bias(MachineRegister qp, MachineRegister op0,
                                                 MemoryLocation op1, LIRRhs op2,
					         GenericMIR2LIRConverter converter)
    {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
	LIRInstr inst = make_ld1_inc_bias(qp, op0, op1, op2);
	converter.emit(inst);
	return inst;
    }

}
