package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods that build the 64-bit conditional-move instructions, one make_ per condition.
 * Each emit_ first adjusts a memory source's addressing mode, then builds the instruction and
 * hands it to the converter. All make_ methods fill the same fields in the same order, so a change
 * to one form should normally be copied to every form.
 */
public class AMD64InstructionSet {
    /**
     * Shared zero-length array used as the kill list, so no instruction allocates its own; having
     * no slots, it can never carry a kill.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds cmoveq without emitting it. The destination must be a register, and the source may be
     * a register or a memory location. A memory source is used as given, so callers wanting an
     * adjusted addressing mode must do that first, as the emit_ methods do.
     */
    public static final LIRInstr make_cmoveq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmoveq";
        // The 0x0F escape byte followed by the extended opcode gives the two-byte CMOVcc encoding;
        // only the second byte differs between conditions.
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x0044;
        // Not flagged as a move: when the condition fails the destination keeps its old value, so
        // the instruction is not a plain copy from source to destination.
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Base latency depends on the target CPU type: 9 for type 2, 2 for type 3, and 1
        // otherwise. A memory source adds 3 further down, so type 2 with a memory operand gives
        // 12, and the default case gives 4.
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        // The old destination value survives when the condition is false, so the destination is
        // read as well as written. Without this flag, the allocator could treat the register as
        // dead before this instruction and reuse it.
        inst._op0._defIsAlsoUse = true;
        // Allows the source operand to be a memory load folded into the instruction rather than a
        // separate load.
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        // Only the destination is defined. No flag register goes into _defsBS, so flags set
        // earlier stay live past this instruction.
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // The destination is cast without a type check because it always comes in as a
        // MachineRegister. The source is cast only after isRegister() confirms it, because it may
        // be a memory location.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        // The condition flag is recorded as a use, so the instruction that sets it must stay ahead
        // of this one and the flag must stay live up to here.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        // Both operands get a back-reference to this instruction. This happens after the bit sets
        // are filled, so every use and def recorded on the instruction is already in place.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        // A memory source makes the instruction a memory reference. The address registers are read
        // even though they are not operands.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            // Marks the instruction as touching the stack frame when the source is a frame slot.
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            // The base register may be null, so it is recorded only when present. The index
            // register is read only when the location is indexed.
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /**
     * Memory sources are first passed through ensureMemoryAddressingMode, and the returned
     * location replaces the original. Register sources go straight to make_cmovgq. The instruction
     * is emitted before it is returned, so callers must not emit it again.
     */
    public static final LIRInstr emit_cmovgq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovgq(destination,source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_cmoveq. It reads three flag registers, the extended opcode is
     * 0x4F, and latency and memory handling are the same.
     */
    public static final LIRInstr make_cmovgq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmovgq";
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x004F;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /**
     * Same emit pattern as emit_cmovgq; memory sources are adjusted first.
     */
    public static final LIRInstr emit_cmovgeq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovgeq(destination,source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_cmoveq. It reads the sign and overflow flags, and the extended
     * opcode is 0x4D.
     */
    public static final LIRInstr make_cmovgeq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmovgeq";
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x004D;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_cmovlq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovlq(destination,source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_cmoveq. It reads the sign and overflow flags, and the extended
     * opcode is 0x4C.
     */
    public static final LIRInstr make_cmovlq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmovlq";
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x004C;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_cmovleq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovleq(destination,source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_cmoveq. It reads the zero, sign and overflow flags, and the
     * extended opcode is 0x4E.
     */
    public static final LIRInstr make_cmovleq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmovleq";
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x004E;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_cmovnaq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovnaq(destination,source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_cmoveq. It reads the carry and zero flags, and the extended opcode
     * is 0x46.
     */
    public static final LIRInstr make_cmovnaq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmovnaq";
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x0046;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_cmovnaeq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovnaeq(destination,source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_cmoveq. It reads only the carry flag, and the extended opcode is
     * 0x42.
     */
    public static final LIRInstr make_cmovnaeq(MachineRegister destination, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(destination, source, 61);
        inst._mnemonic = "cmovnaeq";
        inst._opcode = (short)0x000F;
        inst._extended_opcode = 0x0042;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2: inst._latency = 9; break;
            case 3: inst._latency = 2; break;
            default: inst._latency = 1;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0,inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLocation = (MemoryLocation) inst._op1._lirRhs;
            if (memLocation.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLocation;
            inst._latency += 3;
            MachineRegister baseReg = memLocation.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg,inst._usesBS);
            if (memLocation.isIndexed())
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(),inst._usesBS);
        }
        return inst;
    }

    /**
     * Builds through make_cmovnbq and emits it; a memory source is adjusted first, as in the other
     * emit_ methods.
     */
    public static final LIRInstr emit_cmovnbq(MachineRegister destination, LIRRhs source, GenericMIR2LIRConverter converter) {
        if (source.isMemory()) source = converter.ensureMemoryAddressingMode(null,(MemoryLocation)source,31,32,0,false);
        LIRInstr instr = make_cmovnbq(destination,source);
        converter.emit(instr);
        return instr;
    }
}
