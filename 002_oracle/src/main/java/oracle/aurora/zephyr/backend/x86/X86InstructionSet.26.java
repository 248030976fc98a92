package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for x86 floating-point LIR instructions. Each make_ method only builds and
 * annotates an instruction, and each emit_ method also appends it to the converter and records
 * which CPU feature bit the code now depends on.
 */
public class X86InstructionSet {
    /**
     * One shared zero-length array serves as the kill set for every instruction here, since none
     * of them clobbers anything besides its destination. Callers must never write into it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the two-operand form in which op0 is both a source and the result. The source may be
     * a register or a memory location. Null operands are tolerated: each bookkeeping step below
     * skips a null slot.
     */
    public static final LIRInstr make_addsd(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "addsd";
        inst._opcode = 88;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latency depends on CompilationContext._cpuType and is read at build time, so it must
        // be set before instructions are created. Any type not listed gets 2, including new types
        // added later.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        // Only the scalar forms set this, because only they accept a memory source in op1. The
        // packed forms below leave it unset.
        inst._op1._fpuLoad = true;

        // op0 appears in both uses and defs because the old destination value is read. If op0 were
        // dropped from uses, the allocator could treat the previous value as dead before this
        // instruction.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // The cast is guarded by isRegister because op1 may be a MemoryLocation here. A memory
        // source is handled by the block further down, which registers its base and index
        // registers instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        // a memory operand adds load latency and uses its base and index registers
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            // This block must stay after the latency switch, because the switch assigns rather
            // than adds. If the two were swapped, the memory penalty would be lost.
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            // A memory source adds a fixed 14 to the latency. For example, with _cpuType 5 the
            // latency is 6 + 14 = 20, and with an unlisted type it is 2 + 14 = 16.
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            // A location with no base register contributes no register use. The index register is
            // only consulted when isIndexed reports one.
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * Unlike make_addss, this requires a non-null src, because isMemory is called on it directly.
     */
    public static final LIRInstr emit_addss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // The memory operand is rewritten into an addressable form before the instruction is
            // built. This way _memRef and the base and index uses recorded by make_addss come from
            // the rewritten location, not the original one.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_addss(dest, src);
        converter.emit(instr);
        // Feature bits are only ORed in and never cleared here, so _usedCPUFeatureFlags
        // accumulates over the whole compilation. The ss and ps forms in this class set 8, and the
        // sd and pd forms set 0x10.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    public static final LIRInstr make_addss(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "addss";
        inst._opcode = 88;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // This table has entries for types 2 and 10 that the sd table lacks. Type 11 is 8 here,
        // while addsd gives 10 for type 11.
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * The packed forms accept only a register source, so no addressing-mode rewrite is done and no
     * memory latency is ever added.
     */
    public static final LIRInstr emit_subpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subpd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Because src is typed MachineRegister, op1 can be cast without the isRegister check used by
     * the scalar forms.
     */
    public static final LIRInstr make_subpd(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "subpd";
        inst._opcode = 92;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latencies differ from the scalar tables: types 5 to 7 take 8 here, while type 8
        // alone takes 6.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 8;
                break;
            case 8:
                inst._latency = 6;
                break;
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // This cast is unconditional, which relies on make_subpd only ever receiving a
        // MachineRegister as op1.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        return inst;
    }

    public static final LIRInstr emit_subps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subps(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_subps(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "subps";
        inst._opcode = 92;
        // The ps forms are the only ones in this class with -1 here. The pd, sd and ss forms all
        // carry a non-negative value.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 8;
                break;
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        return inst;
    }

    /**
     * As with the other emit_ methods, src must be non-null, and a memory source is rewritten
     * before the instruction is built.
     */
    public static final LIRInstr emit_subsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_subsd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * This has the same structure as make_addsd, so a memory src also receives the +14 latency and
     * the base and index register uses. For example, with _cpuType 11 the latency is 8 + 14 = 22.
     */
    public static final LIRInstr make_subsd(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "subsd";
        inst._opcode = 92;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_subss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_subss(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * This is the single-precision counterpart of make_subsd, with the same operand rules. Its
     * latency table also covers types 2 and 10.
     */
    public static final LIRInstr make_subss(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "subss";
        inst._opcode = 92;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_mulpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mulpd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * The multiply latencies are higher than the add and subtract latencies for most listed types.
     * For example, type 4 gives 14 here against 10 for subpd. An unlisted type still falls back to
     * 2.
     */
    public static final LIRInstr make_mulpd(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "mulpd";
        inst._opcode = 89;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 14;
                break;
            case 8:
                inst._latency = 10;
                break;
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        return inst;
    }

    public static final LIRInstr emit_mulps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mulps(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Unlike mulpd, types 5 to 7 take 10 and type 8 takes 8 here. Types 2 and 10 are also listed.
     */
    public static final LIRInstr make_mulps(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "mulps";
        inst._opcode = 89;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 8;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 10;
                break;
            case 8:
                inst._latency = 8;
                break;
            case 10:
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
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
        return inst;
    }

    /**
     * A memory source is rewritten before make_mulsd is called, using the same addressing-mode
     * arguments as the other scalar emit_ methods. The sd feature bit 0x10 is then recorded.
     */
    public static final LIRInstr emit_mulsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_mulsd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

}
