package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods that build AMD64 LIR instructions. Each make_ method fills in the encoding,
 * latency, operand roles and register bit sets that later passes rely on. Each emit_ method first
 * brings a memory operand into an encodable addressing form, then builds the instruction and hands
 * it to the converter.
 */
public class AMD64InstructionSet {
    /**
     * Shared zero-length array for instructions with no uses, defs or kills. It has no elements to
     * change, so every instruction can hold the same instance.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Set-on-overflow: op0 receives a value derived from the overflow flag. Opcode 15 with
     * extended opcode 144 is the two-byte 0F 90 encoding.
     */
    public static final LIRInstr make_wseto(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 60);
        inst._mnemonic              = "wseto";
        inst._opcode                = 15;
        inst._extended_opcode       = 144;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        // Base latency depends only on the CPU type: 9 for type 2 and 1 for every other type.
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        // A register destination is only written, so it is not a use. A memory destination still
        // needs its base and index registers read, so in that case the operand is also listed as a
        // use.
        inst._uses  = (inst._op0._lirRhs.isMemory()) ?
            new LIRRhsHolder[] { inst._op0 } :
            _emptyLIRRhsHolder;
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // The instruction reads the overflow flag, so it cannot be reordered past an instruction
        // that changes that flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isRegister()) {
            // op0 is the destination, so a register operand goes into the def set rather than the
            // use set.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

            // A memory destination makes this a store through _memRef. The latency becomes 9 + 3 =
            // 12 on CPU type 2 and 1 + 3 = 4 otherwise.
            inst._memRef            = memLoc0;
            inst._memRefIsDef       = true;
            inst._latency          += 3;
            inst._latency          += 0;

            // Base and index registers are read to form the address even though op0 itself is
            // written, so they go into the use set and not the def set.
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

    /**
     * The converter returns a legalized location that replaces op0 before the instruction is
     * built. The instruction and its bit sets then describe the form that is actually emitted.
     */
    public static final LIRInstr emit_wsetp(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op0, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wsetp(op0);

        converter.emit(instr);
        return instr;
    }

    /**
     * Set-on-parity, opcode 0F 9A. This is the same encoding as wsetpe, because both test the
     * parity flag.
     */
    public static final LIRInstr make_wsetp(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 60);
        inst._mnemonic              = "wsetp";
        inst._opcode                = 15;
        inst._extended_opcode       = 154;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses  = (inst._op0._lirRhs.isMemory()) ?
            new LIRRhsHolder[] { inst._op0 } :
            _emptyLIRRhsHolder;
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // Reads the parity flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc0;
            inst._memRefIsDef       = true;
            inst._latency          += 3;
            inst._latency          += 0;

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

    /**
     * The memory destination is legalized exactly as in emit_wsetp.
     */
    public static final LIRInstr emit_wsetpe(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op0, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wsetpe(op0);

        converter.emit(instr);
        return instr;
    }

    /**
     * Set-on-parity-even. It shares extended opcode 154 and the parity flag with wsetp.
     */
    public static final LIRInstr make_wsetpe(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 60);
        inst._mnemonic              = "wsetpe";
        inst._opcode                = 15;
        inst._extended_opcode       = 154;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses  = (inst._op0._lirRhs.isMemory()) ?
            new LIRRhsHolder[] { inst._op0 } :
            _emptyLIRRhsHolder;
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // The parity flag is the only flag read here.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc0;
            inst._memRefIsDef       = true;
            inst._latency          += 3;
            inst._latency          += 0;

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

    /**
     * The memory destination is legalized exactly as in the other set instructions.
     */
    public static final LIRInstr emit_wsetpo(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op0, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wsetpo(op0);

        converter.emit(instr);
        return instr;
    }

    /**
     * Set-on-parity-odd, opcode 0F 9B. It reads the same parity flag as wsetp, with the opposite
     * sense.
     */
    public static final LIRInstr make_wsetpo(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 60);
        inst._mnemonic              = "wsetpo";
        inst._opcode                = 15;
        inst._extended_opcode       = 155;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses  = (inst._op0._lirRhs.isMemory()) ?
            new LIRRhsHolder[] { inst._op0 } :
            _emptyLIRRhsHolder;
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // The flag read is the parity flag, as in wsetp and wsetpe.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc0;
            inst._memRefIsDef       = true;
            inst._latency          += 3;
            inst._latency          += 0;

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

    /**
     * The memory destination is legalized before the sign-flag form is built.
     */
    public static final LIRInstr emit_wsets(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op0, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wsets(op0);

        converter.emit(instr);
        return instr;
    }

    /**
     * Set-on-sign, opcode 0F 98.
     */
    public static final LIRInstr make_wsets(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 60);
        inst._mnemonic              = "wsets";
        inst._opcode                = 15;
        inst._extended_opcode       = 152;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses  = (inst._op0._lirRhs.isMemory()) ?
            new LIRRhsHolder[] { inst._op0 } :
            _emptyLIRRhsHolder;
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // Reads the sign flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc0;
            inst._memRefIsDef       = true;
            inst._latency          += 3;
            inst._latency          += 0;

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

    /**
     * The memory destination is legalized before the zero-flag form is built.
     */
    public static final LIRInstr emit_wsetz(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op0, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wsetz(op0);

        converter.emit(instr);
        return instr;
    }

    /**
     * Set-on-zero, opcode 0F 94.
     */
    public static final LIRInstr make_wsetz(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 60);
        inst._mnemonic              = "wsetz";
        inst._opcode                = 15;
        inst._extended_opcode       = 148;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9;
            break;
        default:
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses  = (inst._op0._lirRhs.isMemory()) ?
            new LIRRhsHolder[] { inst._op0 } :
            _emptyLIRRhsHolder;
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // Reads the zero flag.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if ((inst._op0._lirRhs != null) &&
            inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc0;
            inst._memRefIsDef       = true;
            inst._latency          += 3;
            inst._latency          += 0;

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

    /**
     * op0 is always a memory location here, so it is legalized unconditionally. op1 keeps whatever
     * form the caller passed.
     */
    public static final LIRInstr emit_wmovb(MemoryLocation op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        op0 = converter.ensureMemoryAddressingMode(
            null, op0, 31, 32, 0, false
        );
        LIRInstr instr = make_wmovb(op0, op1);

        converter.emit(instr);
        return instr;
    }

    /**
     * Byte store to memory. No register is defined: the memory destination and the source are both
     * listed as uses, and the address registers join the use set.
     */
    public static final LIRInstr make_wmovb(MemoryLocation op0, LIRRhs op1) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 62);
        inst._mnemonic              = "wmovb";
        inst._opcode                = -1;
        inst._extended_opcode       = -1;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        // Latency is fixed at 1 regardless of CPU type, and the store adds nothing on top of it.
        inst._latency               = 1;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op1._lirRhs != null) &&
            inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // The cast relies on op0 being declared a MemoryLocation. A null op0 fails here, since no
        // null check guards this path.
        MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
        if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

        inst._memRef            = memLoc0;
        inst._latency          += 0;

        MachineRegister base_ = memLoc0.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if (memLoc0.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Only the source can be in memory, so only op1 is legalized. The destination is always a
     * register.
     */
    public static final LIRInstr emit_wmovzxb(MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op1, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wmovzxb(op0, op1);

        converter.emit(instr);
        return instr;
    }

    /**
     * Zero-extending byte load into register op0, opcode 0F B6. op1 may be a register or memory,
     * and only op1 is read.
     */
    public static final LIRInstr make_wmovzxb(MachineRegister op0, LIRRhs op1) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 61);
        inst._mnemonic              = "wmovzxb";
        inst._opcode                = 15;
        inst._extended_opcode       = 182;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        inst._latency               = 1;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op1._lirRhs != null) &&
            inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        // op0 is declared a MachineRegister, so it is placed in the def set without an isRegister
        // check.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // A memory source adds 3 to the fixed latency of 1, giving 4. Unlike the set instructions,
        // this latency does not depend on the CPU type.
        if ((inst._op1._lirRhs != null) &&
            inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

            if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc1;
            inst._latency          += 3;

            // Address registers of the source are reads, so they join the use set next to any
            // register source.
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same legalization as emit_wmovzxb: only a memory source is rewritten.
     */
    public static final LIRInstr emit_wmovsxb(MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op1, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wmovsxb(op0, op1);

        converter.emit(instr);
        return instr;
    }

    /**
     * Sign-extending byte load, opcode 0F BE. Apart from the opcode it is built exactly like
     * wmovzxb, including the latency of 1, or 4 with a memory source.
     */
    public static final LIRInstr make_wmovsxb(MachineRegister op0, LIRRhs op1) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 61);
        inst._mnemonic              = "wmovsxb";
        inst._opcode                = 15;
        inst._extended_opcode       = 190;
        inst._isMove                = false;
        inst._isCall                = false;
        inst._isNop                 = false;
        inst._nullifyForwardOnly    = false;
        inst._nullifyToggle         = 0;
        inst._mayHaveSideEffects    = false;
        inst._latency               = 1;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op1._lirRhs != null) &&
            inst._op1._lirRhs.isRegister()) {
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
        if ((inst._op1._lirRhs != null) &&
            inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

            if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

            inst._memRef            = memLoc1;
            inst._latency          += 3;

            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * A memory source is legalized the same way as in the byte extensions before the halfword form
     * is built.
     */
    public static final LIRInstr emit_wmovsxh(MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(
                null, (MemoryLocation) op1, 31, 32, 0, false
            );
        }
        LIRInstr instr = make_wmovsxh(op0, op1);

        converter.emit(instr);
        return instr;
    }

}
