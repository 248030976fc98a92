package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for SSE arithmetic instructions. Each emit_ method builds an instruction and
 * appends it to the converter's stream; the matching make_ method only builds it, so it can be
 * used where the caller places the instruction itself.
 */
public class AMD64InstructionSet {
    /**
     * Shared zero-length array for every instruction that kills no registers. A zero-length array
     * cannot be modified, so sharing it across instructions is harmless and avoids one allocation
     * per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Scalar double subtract, dest = dest - src. src may be a register or a memory location.
     */
    public static final LIRInstr emit_subsd(MachineRegister dest, LIRRhs src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        // Only a memory source is rewritten by ensureMemoryAddressingMode. make_subsd takes
        // whatever location comes back as is, so skipping this step would hand it an address form
        // it was never checked against. A register source passes through unchanged.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }
        // Build the instruction with the possibly rewritten src, not the caller's original
        // location.
        instr = make_subsd(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the subsd instruction without emitting it. Besides setting its fields, it records
     * every register it reads or writes in the use and def sets, and registers the instruction
     * with each operand through noteInstr.
     */
    public static final LIRInstr make_subsd(MachineRegister dest,
                                            LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
        inst._mnemonic = "subsd";
        inst._opcode = 0x5C;
        // Mandatory prefix byte: subsd is 0x5C with 0xF2 and subss is the same opcode with 0xF3,
        // so this field alone tells the two apart.
        inst._extended_opcode = 0xF2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Base latency per CPU type. Any type not listed, including an unset one, falls back to 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 5;
          break;
        case 3:
            inst._latency = 3;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        // Marks the source as a floating-point load, which it is when the source is in memory.
        inst._op1._fpuLoad = true;
        // Both operands are read; dest appears in both uses and defs because of the
        // read-modify-write above.
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        // Nothing beyond dest is clobbered.
        inst._kills = _emptyLIRRhsHolder;
        // The same register is noted in both the use set and the def set, here and at the def step
        // below. The casts assume op0 always holds a register, which the MachineRegister dest
        // parameter ensures.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // The source goes into the use set only when it is a register. A memory source contributes
        // its base and index registers in the memory block further down instead.
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // Called for any non-null source, register or memory, so a memory location also learns
        // about this instruction.
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // A memory source adds more than the operand itself: the memory reference is recorded, a
        // stack-frame flag may be set, the latency grows, and the address registers count as uses.
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            // Flags accesses relative to the stack frame so they can be told apart from other
            // memory references.
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            // A memory operand adds a fixed 7 to the base latency. For example, CPU type 2 gives 5
            // + 7 = 12 for subsd from memory, while an unlisted CPU type gives 1 + 7 = 8.
            inst._latency += 7;
            MachineRegister baseReg = memLoc.register();
            // The base register may be null, so it is checked before being noted. The index
            // register is read only when the location reports itself as indexed.
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    /**
     * Single-precision counterpart of emit_subsd, with the same memory rewriting rule.
     */
    public static final LIRInstr emit_subss(MachineRegister dest, LIRRhs src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }
        instr = make_subss(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Identical to make_subsd except for the mnemonic, the 0xF3 prefix and the per-CPU latencies.
     */
    public static final LIRInstr make_subss(MachineRegister dest,
                                            LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
        inst._mnemonic = "subss";
        inst._opcode = 0x5C;
        inst._extended_opcode = 0xF3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 5;
          break;
        case 3:
            inst._latency = 3;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 7;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    /**
     * Packed forms accept only register operands, so there is no memory rewriting step.
     */
    public static final LIRInstr emit_mulpd(MachineRegister dest, MachineRegister src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_mulpd(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Because src is always a register here, op1 is noted unconditionally. No _fpuLoad, _memRef or
     * memory latency is set.
     */
    public static final LIRInstr make_mulpd(MachineRegister dest,
                                            MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "mulpd";
        inst._opcode = 0x59;
        // 0x66 selects the packed-double form. mulps further down shares opcode 0x59 and has no
        // prefix.
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 5;
            break;
        case 2:
            inst._latency = 7;
          break;
        case 3:
            inst._latency = 5;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // This cast is valid only because the signature restricts src to MachineRegister. Widening
        // the parameter to LIRRhs would need the register check used in the scalar forms.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_mulps(MachineRegister dest, MachineRegister src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_mulps(dest, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mulps(MachineRegister dest,
                                            MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 42);
        inst._mnemonic = "mulps";
        inst._opcode = 0x59;
        // -1 marks the absence of a mandatory prefix byte. mulps and divps are encoded without
        // one.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 5;
            break;
        case 2:
            inst._latency = 7;
          break;
        case 3:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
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
     * Scalar double multiply. A memory source goes through the same rewrite as in emit_subsd.
     */
    public static final LIRInstr emit_mulsd(MachineRegister dest, LIRRhs src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }
        instr = make_mulsd(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same structure as make_subsd: memory sources add 7 to the latency and contribute their
     * address registers to the use set.
     */
    public static final LIRInstr make_mulsd(MachineRegister dest,
                                            LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
        inst._mnemonic = "mulsd";
        inst._opcode = 0x59;
        inst._extended_opcode = 0xF2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 7;
          break;
        case 3:
            inst._latency = 5;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 7;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_mulss(MachineRegister dest, LIRRhs src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }
        instr = make_mulss(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * The latency switch lists only CPU types 2 and 3; every other type takes the default of 1
     * before any memory surcharge.
     */
    public static final LIRInstr make_mulss(MachineRegister dest,
                                            LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
        inst._mnemonic = "mulss";
        inst._opcode = 0x59;
        inst._extended_opcode = 0xF3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 7;
          break;
        case 3:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null &&
            inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 7;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_divpd(MachineRegister dest, MachineRegister src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_divpd(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Packed double divide. Its latencies are far above those of the multiply forms, which gives
     * the scheduler more reason to separate it from the instructions that use its result.
     */
    public static final LIRInstr make_divpd(MachineRegister dest,
                                            MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "divpd";
        inst._opcode = 0x5E;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 37;
            break;
        case 2:
            inst._latency = 70;
          break;
        case 3:
            inst._latency = 18;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_divps(MachineRegister dest, MachineRegister src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_divps(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Packed single divide: register operands only, and no prefix byte.
     */
    public static final LIRInstr make_divps(MachineRegister dest,
                                            MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 42);
        inst._mnemonic = "divps";
        inst._opcode = 0x5E;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 33;
            break;
        case 2:
            inst._latency = 40;
          break;
        case 3:
            inst._latency = 18;
            break;
        default:
            inst._latency = 1;
        }
        ((LIRRhsHolder)inst._op0)._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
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
     * Scalar double divide. A memory source is rewritten first, as in the other scalar emit_
     * methods.
     */
    public static final LIRInstr emit_divsd(MachineRegister dest, LIRRhs src,
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }
        instr = make_divsd(dest, src);
        converter.emit(instr);
        return instr;
    }

}
