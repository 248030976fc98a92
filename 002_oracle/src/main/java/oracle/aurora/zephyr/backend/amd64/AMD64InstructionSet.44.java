package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for AMD64 LIR instructions. Each make_* method builds one instruction and fills
 * in its encoding, latency and register effects without emitting it. Each emit_* method first
 * rewrites memory operands into a legal addressing mode, then builds the instruction and appends
 * it to the converter.
 */
public class AMD64InstructionSet {
    /**
     * Uses the same opcode 0xe1 as loopz, and every other field matches too, so the two mnemonics
     * produce identical instructions. The counter and flag operands are implicit, so _uses, _defs
     * and _kills stay empty and the register effects are recorded only in the bitsets.
     */
    public static final LIRInstr make_loope(MIRConstant label) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(label, 19);
        inst._mnemonic = "loope";
        inst._opcode = 0xe1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // Latency depends on the CPU type: types 1 and 2 give 8, and any other value falls back to
        // 1.
        switch (CompilationContext._cpuType) {
            case 1  : inst._latency =  8;
                break;
            case 2  : inst._latency =  8;
                break;
            default : inst._latency =  1;
        }
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // The loop reads rcx and zf and writes rcx back. Without these bits the allocator could
        // keep another live value in rcx across the loop.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    public static final LIRInstr emit_loopz(MIRConstant label,
                                            GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_loopz(label);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Same opcode 0xe1 and settings as loope.
     */
    public static final LIRInstr make_loopz(MIRConstant label) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(label, 19);
        inst._mnemonic = "loopz";
        inst._opcode = 0xe1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1  : inst._latency =  8;
                break;
            case 2  : inst._latency =  8;
                break;
            default : inst._latency =  1;
        }
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    public static final LIRInstr emit_loopne(MIRConstant label,
                                            GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_loopne(label);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Uses opcode 0xe0, shared with loopnz. Register effects match loope: it reads rcx and zf and
     * writes rcx.
     */
    public static final LIRInstr make_loopne(MIRConstant label) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(label, 19);
        inst._mnemonic = "loopne";
        inst._opcode = 0xe0;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1  : inst._latency =  8;
                break;
            case 2  : inst._latency =  8;
                break;
            default : inst._latency =  1;
        }
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    public static final LIRInstr emit_loopnz(MIRConstant label,
                                            GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_loopnz(label);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Same opcode 0xe0 and settings as loopne.
     */
    public static final LIRInstr make_loopnz(MIRConstant label) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(label, 19);
        inst._mnemonic = "loopnz";
        inst._opcode = 0xe0;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1  : inst._latency =  8;
                break;
            case 2  : inst._latency =  8;
                break;
            default : inst._latency =  1;
        }
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    public static final LIRInstr emit_jecxz(MIRConstant label,
                                            GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_jecxz(label);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Only reads rcx. Nothing is added to _defsBS because the counter is not changed, and zf is
     * not read.
     */
    public static final LIRInstr make_jecxz(MIRConstant label) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(label, 19);
        inst._mnemonic = "jecxz";
        inst._opcode = 0xe3;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1  : inst._latency =  2;
                break;
            default : inst._latency =  1;
        }
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    /**
     * target must not be null, because isMemory() is called on it before any check. A memory
     * target is rewritten here because make_jmp expects an addressing mode that is already legal.
     */
    public static final LIRInstr emit_jmp(LIRRhs target,
                                          GenericMIR2LIRConverter ctxt) {
        if (target.isMemory())
            target = ctxt.ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
        LIRInstr en = make_jmp(target);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Opcode 0xe9 is the relative form. _extended_opcode 4 is the /4 extension used by the
     * indirect form through a register or memory operand.
     */
    public static final LIRInstr make_jmp(LIRRhs target) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, 20);
        inst._mnemonic = "jmp";
        inst._opcode = 0xe9;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 1;
        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._usesBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        // For a memory target, the base and index registers count as uses, and loading the target
        // adds 3 to the latency.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0  = (MemoryLocation)(inst._op0._lirRhs);
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 3;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null)
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        return inst;
    }
    
    /**
     * target must not be null; this follows the same rule as emit_jmp.
     */
    public static final LIRInstr emit_call(LIRRhs target,
                                           GenericMIR2LIRConverter ctxt) {
        if (target.isMemory())
            target = ctxt.ensureMemoryAddressingMode(null, (MemoryLocation)target, 31, 32, 0, false);
        LIRInstr en = make_call(target);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Opcode 0xe8 is the relative form, and _extended_opcode 2 is the /2 indirect form. Unlike
     * make_jmp, this method leaves _lowLevelCFDescriptor at whatever the constructor sets.
     */
    public static final LIRInstr make_call(LIRRhs target) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, 22);
        inst._mnemonic = "call";
        inst._opcode = 0xe8;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = true;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._usesBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0  = (MemoryLocation)(inst._op0._lirRhs);
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 3;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null)
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        return inst;
    }
    
    public static final LIRInstr emit_ret(GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_ret();
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Takes no operands, so no noteInstr call is made and no register bits are set.
     */
    public static final LIRInstr make_ret() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "ret";
        inst._opcode = 0xc3;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
            case 1  : inst._latency =  5;
                break;
            case 2  : inst._latency =  8;
                break;
            default : inst._latency =  1;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        return inst;
    }
    
    public static final LIRInstr emit_constant_word(MIRConstant value,
                                                    GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_constant_word(value);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Emits a data word, not an instruction, so it has no opcode and no side effects.
     * _mustBeContiguous keeps it next to its neighbours when instructions are reordered.
     */
    public static final LIRInstr make_constant_word(MIRConstant value) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(value, 44);
        inst._mnemonic = "constant_word";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._mustBeContiguous = true;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    public static final LIRInstr emit_constant_halfword(MIRConstant value,
                                                        GenericMIR2LIRConverter ctxt) {
        LIRInstr en = make_constant_halfword(value);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * Same as make_constant_word, but for a halfword.
     */
    public static final LIRInstr make_constant_halfword(MIRConstant value) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(value, 45);
        inst._mnemonic = "constant_halfword";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._mustBeContiguous = true;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }
    
    /**
     * Both operands must not be null. Either one may be memory, and each memory operand is
     * rewritten separately before the move is built.
     */
    public static final LIRInstr emit_movq(LIRRhs op0, LIRRhs op1,
                                           GenericMIR2LIRConverter ctxt) {
        if (op0.isMemory())
            op0 = ctxt.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = ctxt.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
        LIRInstr en = make_movq(op0, op1);
        ctxt.emit(en);
        return en;
    }
    
    /**
     * op0 is the destination and op1 is the source. op0 must not be null, because its kind is read
     * when _uses is built, before any null check.
     */
    public static final LIRInstr make_movq(LIRRhs op0, LIRRhs op1) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 50);
        inst._mnemonic = "movq";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._op0._aluStore = true;
        inst._op1._aluLoad = true;
        // A memory destination is also listed as a use, because its address registers are read
        // even though the location itself is written.
        inst._uses = inst._op0._lirRhs.isMemory() ?
            new LIRRhsHolder[] { inst._op1, inst._op0 } :
            new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                             inst._usesBS);
        }
        // Only a register destination counts as a definition in the bitset. A memory destination
        // instead adds its address registers to _usesBS further down.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                             inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0  = (MemoryLocation)(inst._op0._lirRhs);
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef   = memLoc0;
            inst._memRefIsDef = true;
            // A store adds nothing to the latency, while a load from memory through op1 adds 3.
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null)
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        // op1 is registered after op0. So if both operands are memory, _memRef ends up as the
        // source, while _memRefIsDef stays true from the destination step.
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1  = (MemoryLocation)(inst._op1._lirRhs);
            if (memLoc1.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef   = memLoc1;
            inst._latency += 3;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null)
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * Both operands must not be null. Memory operands are rewritten to a legal addressing mode
     * before make_addq runs.
     */
    public static final LIRInstr emit_addq(LIRRhs op0, LIRRhs op1,
                                           GenericMIR2LIRConverter ctxt) {
        if (op0.isMemory())
            op0 = ctxt.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = ctxt.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
        LIRInstr en = make_addq(op0, op1);
        ctxt.emit(en);
        return en;
    }

    /**
     * A single shared zero-length array used for every instruction with no operands in a role.
     * Sharing it is possible because an empty array has no elements that could be changed.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
