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
 * Builders for AMD64 LIR instructions in two-address form, where op0 is both a source and the
 * destination. Each make_ method fills in the uses, defs, written flag registers, memory reference
 * and latency that later passes read. Each emit_ method first legalises a memory destination, then
 * builds the instruction and appends it through the converter.
 */
public class AMD64InstructionSet {
    /**
     * Builds op0 = op0 xor op1. Either operand may be a register or a memory location. Every step
     * below skips a holder whose _lirRhs is null.
     */
    public static final LIRInstr make_xorq(LIRRhs op0, LIRRhs op1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, op1, 47);
        instr._mnemonic = "xorq";
        instr._opcode = 0x30;
        instr._extended_opcode = 6;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 1;
        // The old value of op0 is read before it is overwritten, so op0 appears in both _uses and
        // _defs. Without this flag the earlier value of op0 could be taken as dead before this
        // instruction.
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
        instr._op1._aluLoad = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        // A register destination goes into _usesBS as well as _defsBS, in line with _defIsAlsoUse.
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        // The flag set records what the instruction writes. For xorq that is OF, CF, SF, ZF and
        // PF; AF is not recorded here. A flag missing from this set is treated as unchanged by the
        // instruction.
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        // A memory destination is both read and written. It becomes the instruction's _memRef with
        // _memRefIsDef set, and it adds 3 to the latency: 1 + 3 = 4.
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += (3 + 0);
            // Base and index registers are only read to form the address. They go into _usesBS
            // even though the operand itself is a destination.
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        // A memory source also sets _memRef and adds 3 to the latency, but it does not set
        // _memRefIsDef.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 3;
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        return instr;
    }

    /**
     * Appends shlq op0, imm. A memory destination is first passed through
     * ensureMemoryAddressingMode, which may return a different location; the instruction is built
     * on the returned op0. The count is always a MIRConstant, so this path handles only immediate
     * counts.
     */
    public static final LIRInstr emit_shlq(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter mir2lir_converter) {
        if (op0.isMemory()) {
            op0 = mir2lir_converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr ret = make_shlq(op0, op1);
        mir2lir_converter.emit(ret);
        return ret;
    }

    /**
     * Builds op0 = op0 shifted left by the constant op1. op1 is never a register, so only op0 and
     * any address registers of op0 reach _usesBS.
     */
    public static final LIRInstr make_shlq(LIRRhs op0, MIRConstant op1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, op1, 49);
        instr._mnemonic = "shlq";
        // All shift and rotate builders here use _opcode 0. They are told apart only by
        // _extended_opcode (shl 4, shr 5, sar 7, rol 0, ror 1), so these values must stay
        // distinct.
        instr._opcode = 0;
        instr._extended_opcode = 4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        // CPU type 2 gets a base latency of 10 for shifts and rotates instead of 1. With a memory
        // destination that becomes 10 + 3 = 13, against 1 + 3 = 4 otherwise.
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 10;
            break;
        default:
            instr._latency = 1;
            break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        // Unlike xorq, the shifts also record AF among the written flags.
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += (3 + 0);
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        // The count is registered with noteInstr. It is never checked for memory, since it is a
        // constant and has no address registers.
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    /**
     * Appends sarq op0, imm, with the same memory-destination rewrite as emit_shlq.
     */
    public static final LIRInstr emit_sarq(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter mir2lir_converter) {
        if (op0.isMemory()) {
            op0 = mir2lir_converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr ret = make_sarq(op0, op1);
        mir2lir_converter.emit(ret);
        return ret;
    }

    /**
     * Arithmetic right shift. Uses, defs, flags and latency are the same as in make_shlq; only the
     * mnemonic and _extended_opcode differ.
     */
    public static final LIRInstr make_sarq(LIRRhs op0, MIRConstant op1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, op1, 49);
        instr._mnemonic = "sarq";
        instr._opcode = 0;
        instr._extended_opcode = 7;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 10;
            break;
        default:
            instr._latency = 1;
            break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += (3 + 0);
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    /**
     * Appends shrq op0, imm, with the same memory-destination rewrite as emit_shlq.
     */
    public static final LIRInstr emit_shrq(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter mir2lir_converter) {
        if (op0.isMemory()) {
            op0 = mir2lir_converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr ret = make_shrq(op0, op1);
        mir2lir_converter.emit(ret);
        return ret;
    }

    /**
     * Logical right shift. It matches make_shlq apart from the mnemonic and _extended_opcode.
     */
    public static final LIRInstr make_shrq(LIRRhs op0, MIRConstant op1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, op1, 49);
        instr._mnemonic = "shrq";
        instr._opcode = 0;
        instr._extended_opcode = 5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 10;
            break;
        default:
            instr._latency = 1;
            break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += (3 + 0);
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    /**
     * Appends rolq op0, imm, with the same memory-destination rewrite as emit_shlq.
     */
    public static final LIRInstr emit_rolq(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter mir2lir_converter) {
        if (op0.isMemory()) {
            op0 = mir2lir_converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr ret = make_rolq(op0, op1);
        mir2lir_converter.emit(ret);
        return ret;
    }

    /**
     * Rotate left by a constant. Only CF and OF are recorded as written, so SF, ZF, PF and AF keep
     * their earlier definitions across a rotate.
     */
    public static final LIRInstr make_rolq(LIRRhs op0, MIRConstant op1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, op1, 49);
        instr._mnemonic = "rolq";
        instr._opcode = 0;
        instr._extended_opcode = 0;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 10;
            break;
        default:
            instr._latency = 1;
            break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += (3 + 0);
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    /**
     * Appends rorq op0, imm, with the same memory-destination rewrite as emit_shlq.
     */
    public static final LIRInstr emit_rorq(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter mir2lir_converter) {
        if (op0.isMemory()) {
            op0 = mir2lir_converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr ret = make_rorq(op0, op1);
        mir2lir_converter.emit(ret);
        return ret;
    }

    /**
     * Rotate right by a constant. It records the same CF and OF flag set as make_rolq.
     */
    public static final LIRInstr make_rorq(LIRRhs op0, MIRConstant op1) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0, op1, 49);
        instr._mnemonic = "rorq";
        instr._opcode = 0;
        instr._extended_opcode = 1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 10;
            break;
        default:
            instr._latency = 1;
            break;
        }
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad = true;
        instr._op0._aluStore = true;
        instr._uses = new LIRRhsHolder[] {
            instr._op0,
            instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
            instr._op0
        };
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._memRefIsDef = true;
            instr._latency += (3 + 0);
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    /**
     * Appends rclq op0, imm, with the same memory-destination rewrite as the other shift emitters.
     */
    public static final LIRInstr emit_rclq(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter mir2lir_converter) {
        if (op0.isMemory()) {
            op0 = mir2lir_converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr ret = make_rclq(op0, op1);
        mir2lir_converter.emit(ret);
        return ret;
    }

    /**
     * Shared by every builder as _kills, since none of these instructions kill registers. Because
     * one instance is shared, it must stay empty and never be written into.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
