package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * IA64 instruction builders and emitters for the load forms with
 * increment and check/clear/acquire variants.
 */
public class IA64InstructionSet {

    /**
     * These loads list no kills, so every instruction shares this one instance; being empty, it
     * cannot be altered through any of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    /**
     * Builds, but does not emit, an ld2_inc_c_nc instruction. op0 receives the loaded value, op1
     * is the memory operand, and op2 is the increment, which may be a register or not. op1 is read
     * and also written, as the base update after the access, so it appears in both _uses and
     * _defs. op1 must be non-null and hold a MemoryLocation, because it is dereferenced below
     * without a check. The other make_ builders in this class repeat this body exactly and differ
     * only in mnemonic and extended opcode.
     */
    public static final LIRInstr make_ld2_inc_c_nc (MachineRegister qp,
                                                    MachineRegister op0, MemoryLocation op1,
                                                    LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld2_inc_c_nc";
        inst._opcode = 0x4;
        // All these forms share major opcode 0x4. The extended opcode goes up by one per form in
        // file order: 0x25 here, 0x26 for ld4, 0x27 for ld8, then 0x28 to 0x2b for ld1 to ld8
        // clr_acq. Keep each value unique to its mnemonic.
        inst._extended_opcode  = 0x25;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        // Latency follows the CPU type held on CompilationContext: 6 for type 1, 5 for type 2, and
        // 1 for any other value.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        // Marks op1 as read before this same instruction writes it. This matches its place in both
        // _uses and _defs below.
        inst._op1._defIsAlsoUse = true;
        // Every builder here keeps this order: uses are op1, op2, predicate, and defs are op0 then
        // op1.
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        // p0 is the IA64 predicate that always reads true. It creates no dependence, so it is kept
        // out of the use bitset.
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        // An immediate increment occupies no register, so only a register op2 goes into the use
        // bitset. A null op2 is tolerated here and in the noteInstr step at the end.
        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }

        // The cast assumes the destination holder still holds a MachineRegister. Anything else
        // throws ClassCastException.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Each operand value records this instruction, in the order op0, op1, op2.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // There is no null check here. A null op1 fails at isStackFrame with NullPointerException,
        // and a holder value that is not a MemoryLocation fails with ClassCastException.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        // _stack_frame_p is only ever set to true. For other locations it keeps whatever the
        // constructor gave it.
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc1;
        // The post-increment both reads and writes the base register, so it goes into both
        // bitsets. A location with no base register adds nothing here.
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        // The index register is only read, so it goes into the use bitset alone.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Emits ld4_inc_c_nc through the converter and returns the instruction already emitted. The
     * result of ensureMemoryAddressingMode replaces op1, so the instruction refers to the possibly
     * rewritten location and not the caller's.
     */
    public static final LIRInstr emit_ld4_inc_c_nc(MachineRegister qp,
                                                   MachineRegister      op0,
                                                   MemoryLocation       op1,
                                                   LIRRhs               op2,
                                                   GenericMIR2LIRConverter converter)
    {
        // This must run before make_ld4_inc_c_nc, which reads the location's base register, index
        // register and stack-frame flag into the bitsets.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ld4_inc_c_nc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same bookkeeping as make_ld2_inc_c_nc, with extended opcode 0x26.
     */
    public static final LIRInstr make_ld4_inc_c_nc    (MachineRegister qp,
                                                       MachineRegister op0, MemoryLocation op1,
                                                       LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld4_inc_c_nc";
        inst._opcode = 0x4;
        inst._extended_opcode  = 0x26;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op1._defIsAlsoUse = true;
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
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
     * Same sequence as emit_ld4_inc_c_nc: normalise op1 first, then build with make_ld8_inc_c_nc,
     * emit, and return.
     */
    public static final LIRInstr emit_ld8_inc_c_nc(MachineRegister qp,
                                                   MachineRegister      op0,
                                                   MemoryLocation       op1,
                                                   LIRRhs               op2,
                                                   GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ld8_inc_c_nc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same bookkeeping as make_ld2_inc_c_nc, with extended opcode 0x27.
     */
    public static final LIRInstr make_ld8_inc_c_nc    (MachineRegister qp,
                                                       MachineRegister op0, MemoryLocation op1,
                                                       LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld8_inc_c_nc";
        inst._opcode = 0x4;
        inst._extended_opcode  = 0x27;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op1._defIsAlsoUse = true;
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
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
     * Same sequence as emit_ld4_inc_c_nc, building with make_ld1_inc_c_clr_acq from the normalised
     * op1.
     */
    public static final LIRInstr emit_ld1_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister      op0,
                                                        MemoryLocation       op1,
                                                        LIRRhs               op2,
                                                        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ld1_inc_c_clr_acq(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same bookkeeping as make_ld2_inc_c_nc, with extended opcode 0x28. _mayHaveSideEffects stays
     * false here too, as in the _nc forms.
     */
    public static final LIRInstr make_ld1_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister op0, MemoryLocation op1,
                                                        LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld1_inc_c_clr_acq";
        inst._opcode = 0x4;
        inst._extended_opcode  = 0x28;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op1._defIsAlsoUse = true;
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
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
     * Same sequence as emit_ld4_inc_c_nc, building with make_ld2_inc_c_clr_acq from the normalised
     * op1.
     */
    public static final LIRInstr emit_ld2_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister      op0,
                                                        MemoryLocation       op1,
                                                        LIRRhs               op2,
                                                        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ld2_inc_c_clr_acq(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same bookkeeping as make_ld2_inc_c_nc, with extended opcode 0x29.
     */
    public static final LIRInstr make_ld2_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister op0, MemoryLocation op1,
                                                        LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld2_inc_c_clr_acq";
        inst._opcode = 0x4;
        inst._extended_opcode  = 0x29;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op1._defIsAlsoUse = true;
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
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
     * Same sequence as emit_ld4_inc_c_nc, building with make_ld4_inc_c_clr_acq from the normalised
     * op1.
     */
    public static final LIRInstr emit_ld4_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister      op0,
                                                        MemoryLocation       op1,
                                                        LIRRhs               op2,
                                                        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ld4_inc_c_clr_acq(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same bookkeeping as make_ld2_inc_c_nc, with extended opcode 0x2a.
     */
    public static final LIRInstr make_ld4_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister op0, MemoryLocation op1,
                                                        LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld4_inc_c_clr_acq";
        inst._opcode = 0x4;
        inst._extended_opcode  = 0x2a;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op1._defIsAlsoUse = true;
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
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
     * Same sequence as emit_ld4_inc_c_nc, building with make_ld8_inc_c_clr_acq from the normalised
     * op1.
     */
    public static final LIRInstr emit_ld8_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister      op0,
                                                        MemoryLocation       op1,
                                                        LIRRhs               op2,
                                                        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ld8_inc_c_clr_acq(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same bookkeeping as make_ld2_inc_c_nc, with extended opcode 0x2b, the last in this run.
     */
    public static final LIRInstr make_ld8_inc_c_clr_acq(MachineRegister qp,
                                                        MachineRegister op0, MemoryLocation op1,
                                                        LIRRhs          op2)
    {
        IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);

        inst._mnemonic     = "ld8_inc_c_clr_acq";
        inst._opcode = 0x4;
        inst._extended_opcode  = 0x2b;
        inst._isMove       = false;
        inst._isCall       = false;
        inst._isNop        = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency      = 6;
            break;
        case 2:
            inst._latency      = 5;
            break;
        default:
            inst._latency      = 1;
            break;
        }

        inst._qualifiedPredicate        = new LIRRhsHolder();
        inst._qualifiedPredicate._lirRhs = qp;
        inst._op1._defIsAlsoUse = true;
        inst._uses             = new LIRRhsHolder[] { inst._op1,
                                                      inst._op2,
                                                      inst._qualifiedPredicate };
        inst._defs             = new LIRRhsHolder[] { inst._op0,
                                                      inst._op1 };
        inst._kills            = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, inst._usesBS);
        }

        if ((inst._op2._lirRhs != null) && inst._op2._lirRhs.isRegister()) {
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
     * Emits ldfe, which takes no increment operand. op1 is normalised with the same
     * ensureMemoryAddressingMode arguments as the other loads before the instruction is built.
     */
    public static final LIRInstr emit_ldfe(MachineRegister qp,
                                           MachineRegister      op0,
                                           MemoryLocation       op1,
                                           GenericMIR2LIRConverter converter)
    {
        // The rewritten location replaces op1 before make_ldfe sees it, as in the other emitters.
        op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0,
                                                   false);
        LIRInstr instr = make_ldfe(qp, op0, op1);
        converter.emit(instr);
        return instr;
    }

}
