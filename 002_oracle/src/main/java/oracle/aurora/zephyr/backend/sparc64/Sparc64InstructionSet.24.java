package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for SPARC64 load and rdpc LIR instructions. Each make_ method builds a fully
 * described instruction without emitting it. Each emit_ method first passes the address through
 * the converter's addressing-mode check, then builds and emits. All loads share one layout: op0 is
 * the source and op1 the destination.
 */
public class Sparc64InstructionSet {

    /**
     * One shared zero-length array serves as the kill list of every instruction and the use list
     * of rdpc. It must never be written into, because a change would show up in all of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds an unsigned-word load. The location is used as given, with no addressing-mode
     * rewrite, so callers must pass one the instruction can encode.
     */
    public static final LIRInstr make_lduw
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        // The mnemonic is the only field here that tells the load variants apart by name. The
        // opcode and latency below carry the rest of the difference.
        inst._mnemonic               = "lduw";
        inst._opcode                 = 0;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        // Loads are marked free of side effects. Their memory access is carried by _memRef
        // instead.
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        // op0 is the memory source and op1 the destination register. The use list names the memory
        // operand as a whole. The registers it reads are added to _usesBS separately below, so
        // both views must be kept in step when an operand changes.
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        // The kill list is shared, not copied, so adding kills later needs a fresh array rather
        // than a write into this one.
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            // Only the destination goes into the defs bit set. The load writes nothing else, which
            // is why _kills stays empty.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        // Each non-null operand is told about this instruction. The source goes first and the
        // destination last, after both bit sets are filled.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // src must not be null. The check above guards only noteInstr, but this cast is followed
        // by an unconditional call on memLoc, so a null source throws here.
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            // The flag is only ever set here, never cleared. A location outside the stack frame
            // leaves whatever value the instruction already had.
            inst._stack_frame_p = true;
        }
        // This is kept for stack-frame locations too, so every load built here carries its address
        // in _memRef.
        inst._memRef = memLoc;
        // A location may carry no base register. Only a present base is recorded as read, so a
        // null base adds nothing to the uses bit set.
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        // An indexed location reads a second register. Its index register is recorded without a
        // null check, so isIndexed() returning true requires indexRegister() to be set.
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Rewrites src through the converter, builds the load, appends it, and returns that same
     * instruction so callers can inspect it.
     */
    public static final LIRInstr emit_ldub
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        // make_ldub receives the location returned here, not the caller's. The rewrite may replace
        // src, so later code must read the operand from the returned instruction rather than keep
        // the original argument.
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldub(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operand layout and bookkeeping as make_lduw. Only mnemonic, opcode and latency differ.
     */
    public static final LIRInstr make_ldub
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldub";
        inst._opcode                 = 1;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub, with the same addressing-mode arguments.
     */
    public static final LIRInstr emit_ldsb
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldsb(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldsb
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldsb";
        inst._opcode                 = 9;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // lduh, ldsb, ldsh, ldsw, ldf and lddf get latency 4, one more than the 3 used for lduw,
        // ldub, ldd and ldx.
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_lduh
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_lduh(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_lduh
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "lduh";
        inst._opcode                 = 2;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldsh
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldsh(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldsh
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldsh";
        inst._opcode                 = 10;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldsw
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldsw(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldsw
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldsw";
        inst._opcode                 = 8;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldd
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldd(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 3. The destination is a single register operand here
     * as in the other loads.
     */
    public static final LIRInstr make_ldd
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldd";
        inst._opcode                 = 3;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_ldx
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldx(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 3.
     */
    public static final LIRInstr make_ldx
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldx";
        inst._opcode                 = 11;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 3;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub. The destination is still typed as a MachineRegister.
     */
    public static final LIRInstr emit_ldf
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_ldf(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_ldf
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "ldf";
        inst._opcode                 = 32;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Same steps as emit_ldub.
     */
    public static final LIRInstr emit_lddf
    (MemoryLocation src,
     MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        src = converter.ensureMemoryAddressingMode(null, src, 3, 13, 0, false);
        LIRInstr instr = make_lddf(src, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same layout as make_lduw, with latency 4.
     */
    public static final LIRInstr make_lddf
    (MemoryLocation src,
     MachineRegister dst)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 1);
        inst._mnemonic               = "lddf";
        inst._opcode                 = 35;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLoc;
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * There is no memory operand, so no addressing rewrite is done. This builds, emits and returns
     * the instruction.
     */
    public static final LIRInstr emit_rdpc
    (MachineRegister dst,
     GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_rdpc(dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * The only operand is the destination. Unlike the loads, op0 here is dst, not a memory source,
     * and no _memRef or stack-frame flag is set.
     */
    public static final LIRInstr make_rdpc
    (MachineRegister dst)
    {
        // A different constructor is used, taking only the destination, so _op1 is not part of
        // this instruction's bookkeeping.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(dst, 18);
        inst._mnemonic               = "rdpc";
        inst._opcode                 = 5;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        inst._latency                = 1;
        // This reads no register, so the use list is empty and nothing enters the uses bit set.
        // The destination is the sole def.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // Both blocks test the same operand. The defs bit set is filled before noteInstr, in the
        // same order as in the loads.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
    }

}
