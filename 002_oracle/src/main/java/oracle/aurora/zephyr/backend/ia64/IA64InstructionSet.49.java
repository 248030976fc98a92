package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

public class IA64InstructionSet
{
    /**
     * One shared zero-length array serves as every instruction's _kills. Having no elements, it
     * cannot be changed through any of them.
     */
    private static final LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds an ld8_inc_acq instruction without emitting it. op0 receives the loaded value, op1 is
     * the memory location whose base is post-incremented, op2 is the index, and qp is the guarding
     * predicate. The caller places the result.
     */
    public static final LIRInstr make_ld8_inc_acq(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        // The operand holders read below as _op0, _op1 and _op2 come from these three arguments in
        // this order.
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld8_inc_acq";
        inst._opcode = 4;
        inst._extended_opcode = 23;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        // Each instruction gets its own predicate holder, so no two instructions share this slot.
        // It is listed in _uses like any operand.
        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        // The base address is read and then written back incremented, so op1 is flagged as
        // def-and-use and appears in both _uses and _defs.
        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        // _defs keeps the op0 holder even when it holds null; only the bit-set step skips that
        // case.
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            // An immediate index still sits in _uses, but only a register index enters the bit
            // set. The cast relies on the isRegister test just above.
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        // The destination is optional: with a null op0 no register is marked defined, though _defs
        // still holds the op0 holder and op1 is still defined by the write-back.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Each operand that is present is told of this instruction: op0 here, then op1 and op2
        // below. Null operands are skipped.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // op1 is declared as a MemoryLocation, so this cast holds whenever it is set.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        // The stack-frame flag is copied from the location once, at build time. Changing the
        // location later does not update it.
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
        inst._memRef = memLoc1;
        MachineRegister base_ = memLoc1.register();
        // The post-increment writes the new address back into the base register, so the base goes
        // into both the use and the def bit sets. A location with no base register adds to
        // neither.
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        // The location's own index register is only read, so it is noted as a use and never as a
        // def.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        // op2 is told of this instruction whether it is a register or an immediate, unlike the
        // bit-set step above, which takes registers only.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Has the converter put op1 into an addressing mode this load accepts, then builds and emits
     * the instruction, so the returned instruction is already in the converter's stream. Only the
     * local op1 is replaced; the caller's variable still refers to what it passed.
     */
    public static final LIRInstr emit_ld8_inc_fill(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        // The adjusted location, not the one passed in, is what make_ld8_inc_fill records as
        // _memRef and scans for base and index registers.
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        LIRInstr instr = make_ld8_inc_fill(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same shape as make_ld8_inc_acq apart from mnemonic, _extended_opcode and the UNAT use. Keep
     * the shared parts in step across all these makers when changing any of them.
     */
    public static final LIRInstr make_ld8_inc_fill(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld8_inc_fill";
        inst._opcode = 4;
        inst._extended_opcode = 27;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        // A fill also reads UNAT, so that register's bit is set in the use bit set directly by its
        // unique number. UNAT is not listed in _uses, so only the bit-set view of liveness sees
        // this read; without this line nothing here records it.
        inst._usesBS.set(
            IA64RegFileInfo.IA64Register._unat._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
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
     * Every emit variant passes the same addressing-mode arguments to the converter, so each width
     * accepts the same kind of location.
     */
    public static final LIRInstr emit_ld1_inc_c_clr(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        // The location rewritten by the converter is what goes into the instruction, so
        // make_ld1_inc_c_clr scans its base and index registers rather than those of the original.
        LIRInstr instr = make_ld1_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * The c_clr and c_nc makers differ from one another only in mnemonic and _extended_opcode.
     * Operand roles, latencies and bit-set rules match make_ld8_inc_acq.
     */
    public static final LIRInstr make_ld1_inc_c_clr(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld1_inc_c_clr";
        inst._opcode = 4;
        inst._extended_opcode = 32;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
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

    public static final LIRInstr emit_ld2_inc_c_clr(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        LIRInstr instr = make_ld2_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_ld2_inc_c_clr(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld2_inc_c_clr";
        inst._opcode = 4;
        inst._extended_opcode = 33;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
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

    public static final LIRInstr emit_ld4_inc_c_clr(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        LIRInstr instr = make_ld4_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_ld4_inc_c_clr(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld4_inc_c_clr";
        inst._opcode = 4;
        inst._extended_opcode = 34;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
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

    public static final LIRInstr emit_ld8_inc_c_clr(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        LIRInstr instr = make_ld8_inc_c_clr(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_ld8_inc_c_clr(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld8_inc_c_clr";
        inst._opcode = 4;
        inst._extended_opcode = 35;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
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

    public static final LIRInstr emit_ld1_inc_c_nc(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        LIRInstr instr = make_ld1_inc_c_nc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_ld1_inc_c_nc(
        MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,
                                            28);

        inst._mnemonic = "ld1_inc_c_nc";
        inst._opcode = 4;
        inst._extended_opcode = 36;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency depends on the target cpu
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 6;
                break;
            case 2:
                inst._latency = 5;
                break;
            default:
                inst._latency = 1;
        }

        inst._qualifiedPredicate = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;

        inst._op1._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op1, // our base addr
                                          inst._op2, // our index
                                          inst._qualifiedPredicate};
        inst._defs = new LIRRhsHolder[] { inst._op0, // the instr dest
                                          inst._op1}; // the base addr inc'ed
        inst._kills = _emptyLIRRhsHolder; // never kill anybody

        // for liveness
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // the index counts as a use only when it is a register
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet(
                (MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        // We know our second operand is always a memory location
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        // We must contain its op base register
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

    public static final LIRInstr emit_ld2_inc_c_nc(MachineRegister qp,
                    MachineRegister op0, MemoryLocation op1, LIRRhs op2,
                    GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1,
                0, 32,
                0, false);

        LIRInstr instr = make_ld2_inc_c_nc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

}
