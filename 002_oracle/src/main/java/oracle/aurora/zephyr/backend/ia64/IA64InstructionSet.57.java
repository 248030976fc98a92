package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * These are factory methods for IA-64 floating-point pair loads. Each make_ method only builds an
 * instruction and records its operand dependences. The matching emit_ method first adjusts the
 * memory operand, then appends the result to the converter's output.
 */
public class IA64InstructionSet {
    public static final LIRInstr make_ldfp8_sa(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfp8_sa";
        // Every pair-load variant shares opcode 6. The extended opcode alone tells them apart: 13,
        // 14 and 15 here and in the next two _sa forms, 33, 34 and 35 for _c_clr, and 37 for
        // ldfp8_c_nc.
        res._opcode = 6;
        res._extended_opcode = 13;
        // The variant is marked as neither move, call nor nop, and as free of side effects. This
        // lets scheduling passes move it like any other load.
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        // Latency depends on the target CPU type: 9 cycles for type 1, 6 for type 2, and 1 for any
        // other value. All variants in this class use the same table.
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        // The memory operand comes first, then the qualifying predicate. Each holder is shared
        // with the instruction's own operand fields, so rewriting an operand is seen through both.
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        // A paired load writes two registers, so both op0 and op1 are definitions. Only the
        // non-null ones are added to _defsBS below.
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        // All instructions share one empty kills array. It must never be filled in or modified
        // through any single instruction.
        res._kills = _emptyLIRRhsHolder;
        // The predicate counts as a register use unless it is _p0. On IA-64, p0 always reads as
        // true, so a p0-guarded instruction depends on no predicate and must not tie up a
        // predicate register during allocation.
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        // Each non-null operand is told about this instruction so it can refer back to it. This
        // happens after the bitsets are filled, so everything the operand may read is already in
        // place.
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        // The memory operand is required. The cast and the calls below dereference it without a
        // null check, unlike the guarded noteInstr on the line above.
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        // The stack-frame flag is only ever set here, never cleared.
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        // The base and index registers are read to form the address, so they go into _usesBS even
        // though _uses lists only the memory holder. Leaving them out would let the allocator
        // reuse those registers before this load runs.
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        // An index register is present only for indexed addressing. A plain base-register address
        // adds just one use.
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    /**
     * This emits ldfps_sa. It follows the same order as the other emit_ methods: normalize the
     * address, build the instruction, then append it.
     */
    public static final LIRInstr emit_ldfps_sa(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        // The address is rewritten before the instruction is built. The make_ step records the
        // base and index registers of whatever location it receives, so building first would
        // record the wrong registers.
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfps_sa(qp, op0, op1, op2);
        // The instruction is appended to the converter's stream and also returned, so callers can
        // attach more information to it.
        converter.emit(insn);
        return insn;
    }

    /**
     * This builds ldfps_sa. Apart from the mnemonic and extended opcode 14, it is identical to
     * make_ldfp8_sa.
     */
    public static final LIRInstr make_ldfps_sa(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfps_sa";
        res._opcode = 6;
        res._extended_opcode = 14;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        res._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    public static final LIRInstr emit_ldfpd_sa(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfpd_sa(qp, op0, op1, op2);
        converter.emit(insn);
        return insn;
    }

    /**
     * This builds ldfpd_sa, with extended opcode 15. It is otherwise the same as the other _sa
     * builders.
     */
    public static final LIRInstr make_ldfpd_sa(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfpd_sa";
        res._opcode = 6;
        res._extended_opcode = 15;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        res._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    public static final LIRInstr emit_ldfp8_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfp8_c_clr(qp, op0, op1, op2);
        converter.emit(insn);
        return insn;
    }

    /**
     * This builds ldfp8_c_clr, with extended opcode 33. The dependence recording is unchanged from
     * the _sa forms.
     */
    public static final LIRInstr make_ldfp8_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfp8_c_clr";
        res._opcode = 6;
        res._extended_opcode = 33;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        res._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    public static final LIRInstr emit_ldfps_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfps_c_clr(qp, op0, op1, op2);
        converter.emit(insn);
        return insn;
    }

    /**
     * This builds ldfps_c_clr, with extended opcode 34.
     */
    public static final LIRInstr make_ldfps_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfps_c_clr";
        res._opcode = 6;
        res._extended_opcode = 34;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        res._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    public static final LIRInstr emit_ldfpd_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfpd_c_clr(qp, op0, op1, op2);
        converter.emit(insn);
        return insn;
    }

    /**
     * This builds ldfpd_c_clr, with extended opcode 35.
     */
    public static final LIRInstr make_ldfpd_c_clr(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfpd_c_clr";
        res._opcode = 6;
        res._extended_opcode = 35;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        res._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    public static final LIRInstr emit_ldfp8_c_nc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfp8_c_nc(qp, op0, op1, op2);
        converter.emit(insn);
        return insn;
    }

    /**
     * This builds ldfp8_c_nc, with extended opcode 37. Latency, dependences and the required
     * memory operand follow the same rules as the variants above.
     */
    public static final LIRInstr make_ldfp8_c_nc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
        IA64BaseLIRInstr res = new IA64BaseLIRInstr(op0, op1, op2, 32);
        res._mnemonic = "ldfp8_c_nc";
        res._opcode = 6;
        res._extended_opcode = 37;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: 
                res._latency = 9;
                break;
            case 2: 
                res._latency = 6;
                break;
            default: 
                res._latency = 1;
        }
        res._qualifiedPredicate = new LIRRhsHolder();
        res._qualifiedPredicate._lirRhs = qp;
        res._uses = new LIRRhsHolder[] {res._op2, res._qualifiedPredicate};
        res._defs = new LIRRhsHolder[] {res._op0, res._op1};
        res._kills = _emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0)
            MachineRegister.noteTempInBitSet(qp, res._usesBS);
        if (res._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
        if (res._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
        if (res._op0._lirRhs != null)
            res._op0._lirRhs.noteInstr(res);
        if (res._op1._lirRhs != null)
            res._op1._lirRhs.noteInstr(res);
        if (res._op2._lirRhs != null)
            res._op2._lirRhs.noteInstr(res);
        MemoryLocation mem = (MemoryLocation)res._op2._lirRhs;
        if (mem.isStackFrame())
            res._stack_frame_p = true;
        res._memRef = mem;
        MachineRegister basereg = mem.register();
        if (basereg != null)
            MachineRegister.noteTempInBitSet(basereg, res._usesBS);
        if (mem.isIndexed())
            MachineRegister.noteTempInBitSet(mem.indexRegister(), res._usesBS);
        return res;
    }

    /**
     * This emits ldfps_c_nc, using the same address normalization as the other emit_ methods
     * before building and appending.
     */
    public static final LIRInstr emit_ldfps_c_nc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter) {
        op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
        LIRInstr insn = make_ldfps_c_nc(qp, op0, op1, op2);
        converter.emit(insn);
        return insn;
    }

    /**
     * This is a shared zero-length array used as the kills list of every instruction built here.
     * Its length is 0, so there is nothing to mutate, but it must not be replaced with a
     * per-instruction array that callers expect to share.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
