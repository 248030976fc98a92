package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory for single-operand flag-to-byte set instructions. Each emit_ method legalises a memory
 * operand, builds the instruction and appends it through the converter. Each make_ method only
 * builds and annotates, so calling make_ alone never emits anything.
 */
public class AMD64InstructionSet {

    /**
     * One zero-length array is shared by every instruction for empty use, def and kill lists. Its
     * length cannot change, so sharing it carries no state from one instruction to another.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // wseta

    public static final LIRInstr emit_wseta(LIRRhs op0, GenericMIR2LIRConverter converter) {
        // A null op0 throws here, before anything is built or emitted.
        if (op0.isMemory()) {
            // A memory operand is rewritten into an addressing mode this instruction can encode
            // before it is built. The returned location replaces op0, so make_wseta only ever sees
            // the legal form. Register operands pass through unchanged.
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        LIRInstr instr = AMD64InstructionSet.make_wseta(op0);

        // The instruction is appended before it is returned, so the caller gets one that is
        // already in the converter's stream.
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a wseta instruction over one destination, register or memory, without emitting it.
     * Callers that come here directly must already pass a memory operand in an encodable
     * addressing mode.
     */
    public static final LIRInstr make_wseta(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic      = "wseta";
        // 0xF is the two-byte opcode escape, and _extended_opcode holds the second byte: 0F 97
        // encodes seta.
        inst._opcode          = 0xF;
        inst._extended_opcode = 0x97;
        inst._isMove          = false;
        inst._isCall          = false;
        inst._isNop           = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;

        // Base latency is 1 cycle, except for _cpuType 2, which gets 9. The memory form adds to
        // this value further down, so this step has to run first.
        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        // Only the memory form counts op0 as a use, because its address has to be read. A register
        // destination is written, not read.
        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // seta is true when CF and ZF are both clear, so both flags are recorded as inputs of this
        // instruction.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            // Only a register destination goes into the def bit set. A memory destination is
            // tracked through _memRef instead.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            // Flags instructions whose destination lies in the current stack frame.
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef     = memLoc0;
            // The memory form writes its result byte to this location, so the memory reference is
            // a definition rather than a read.
            inst._memRefIsDef = true;

            // A memory destination costs 3 more cycles on top of the base. For example, 1 + 3 = 4
            // by default, and 9 + 3 = 12 when _cpuType is 2.
            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            // The address is formed from the base and the optional index register, so both are
            // read even though the operand is a destination. A location with no base register adds
            // nothing here.
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }


    // wsetae

    public static final LIRInstr emit_wsetae(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetae(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsetae(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsetae";
        inst._opcode = 0xF;
        // 0F 93 encodes setae.
        inst._extended_opcode = 0x93;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // setae depends on CF alone.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsetb

    public static final LIRInstr emit_wsetb(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetb(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsetb(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsetb";
        inst._opcode = 0xF;
        // 0F 92 encodes setb.
        inst._extended_opcode = 0x92;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // setb reads CF only.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsetbe

    public static final LIRInstr emit_wsetbe(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetbe(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsetbe(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsetbe";
        inst._opcode = 0xF;
        // 0F 96 encodes setbe.
        inst._extended_opcode = 0x96;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // setbe is true when CF or ZF is set, so it reads both.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsetc

    public static final LIRInstr emit_wsetc(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetc(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsetc(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsetc";
        inst._opcode = 0xF;
        // Same second byte as wsetb: carry set and below are one condition, so both mnemonics
        // encode as 0F 92 and read only CF.
        inst._extended_opcode = 0x92;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsete

    public static final LIRInstr emit_wsete(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsete(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsete(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsete";
        inst._opcode = 0xF;
        // 0F 94 encodes sete.
        inst._extended_opcode = 0x94;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // sete reads ZF only.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef     = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsetg

    public static final LIRInstr emit_wsetg(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetg(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsetg(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsetg";
        inst._opcode = 0xF;
        // 0F 9F encodes setg.
        inst._extended_opcode = 0x9F;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef     = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsetge

    public static final LIRInstr emit_wsetge(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetge(op0);

        converter.emit(instr);
        return instr;
    }

    /*
        Should handle {register}
        Should handle {memory}
    */
    public static final LIRInstr make_wsetge(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 0x3C);

        inst._mnemonic = "wsetge";
        inst._opcode = 0xF;
        // 0F 9D encodes setge.
        inst._extended_opcode = 0x9D;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (oracle.aurora.zephyr.CompilationContext._cpuType) {

            default:
                inst._latency = 1;
                break;

            case 2:
                inst._latency = 9;
                break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = (inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder);
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // setge is true when SF equals OF, so both flags are recorded as inputs.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // Note the destination register as defined
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef     = memLoc0;
            inst._memRefIsDef = true;

            inst._latency += 3;

            inst._latency += 0;

            // Pick up base and indexed registers (if any)
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    // wsetl

    public static final LIRInstr emit_wsetl(LIRRhs op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr;

        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }

        instr = AMD64InstructionSet.make_wsetl(op0);

        converter.emit(instr);
        return instr;
    }

}
