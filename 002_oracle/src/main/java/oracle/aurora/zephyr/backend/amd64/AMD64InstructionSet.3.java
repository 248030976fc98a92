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
 * Builds LIR instructions for one AMD64 opcode each. Each make_* method fills in operand roles,
 * implicit register effects and latency without emitting anything. Each emit_* method first
 * normalises a memory operand, then builds the instruction and hands it to the converter.
 */
public class AMD64InstructionSet {
    /**
     * Shared by every instruction that has no explicit defs or kills, so nothing may ever write
     * into this array.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr emit_idiv(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            // Normalises the address before make_idiv runs, because make_idiv copies the base and
            // index registers of this MemoryLocation into the use set; normalising later would
            // leave stale registers recorded.
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_idiv(op0);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the one-operand divide, where op0 is the divisor, either a register or a memory
     * location.
     */
    public static final LIRInstr make_idiv(LIRRhs op0) {
        MemoryLocation memLoc0;
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 2);
        inst._mnemonic = "idiv";
        inst._opcode = 247;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency depends on the target cpu type; any type without its own case falls back to the
        // default value.
        switch (CompilationContext._cpuType) {
            case 1: {
                inst._latency = 42;
                break;
            }
            case 2: {
                inst._latency = 73;
                break;
            }
            case 3: {
                inst._latency = 22;
                break;
            }
            default: {
                inst._latency = 30;
            }
        }
        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // The dividend is read implicitly from rdx:rax, so these registers appear only in the
        // bitsets and never in _uses; dropping them would let liveness treat rax and rdx as dead
        // before the divide.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        // Only a register operand is marked here; a memory operand contributes its address
        // registers further down instead.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // Quotient and remainder land in rax and rdx without being named operands, which is why
        // _defs stays empty while _defsBS records both registers and the flags.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            // A memory operand adds 3 to the latency chosen above; with an unlisted cpu type that
            // gives 30 + 3 = 33.
            inst._latency += 3;
            // The address registers are read even though the operand itself is memory, so they
            // count as uses for liveness.
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {MachineRegister.noteTempInBitSet(base_, inst._usesBS);}
            if (memLoc0.isIndexed()) {MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);}
        }
        return inst;
    }

    public static final LIRInstr emit_imul(MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        LIRInstr instr = make_imul(op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the two-operand multiply op0 = op0 * op1, where op1 may be a register or memory.
     */
    public static final LIRInstr make_imul(MachineRegister op0, LIRRhs op1) {
        MemoryLocation memLoc1;
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 15);
        inst._mnemonic = "imul";
        inst._opcode = 15;
        inst._extended_opcode = 175;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: {
                inst._latency = 4;
                break;
            }
            case 2: {
                inst._latency = 10;
                break;
            }
            case 3: {
                inst._latency = 3;
                break;
            }
            default: {
                inst._latency = 8;
            }
        }
        // op0 is both read and written, so it appears in _uses as well as _defs and must keep its
        // incoming value.
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // op0 is declared a MachineRegister, so the cast needs no isRegister check, unlike op1.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 3;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {MachineRegister.noteTempInBitSet(base_, inst._usesBS);}
            if (memLoc1.isIndexed()) {MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);}
        }
        return inst;
    }

    public static final LIRInstr emit_imula(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_imula(op0);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the one-operand multiply that takes its other factor from rax and writes the
     * double-width product to rdx:rax.
     */
    public static final LIRInstr make_imula(LIRRhs op0) {
        MemoryLocation memLoc0;
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 2);
        inst._mnemonic = "imula";
        inst._opcode = 247;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: {
                inst._latency = 4;
                break;
            }
            case 2: {
                inst._latency = 10;
                break;
            }
            case 3: {
                inst._latency = 3;
                break;
            }
            default: {
                inst._latency = 8;
            }
        }
        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // Only rax is an implicit input; rdx is written but not read, so it is set in _defsBS
        // alone.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            inst._latency += 3;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {MachineRegister.noteTempInBitSet(base_, inst._usesBS);}
            if (memLoc0.isIndexed()) {MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);}
        }
        return inst;
    }

    /**
     * Returns the emitted instruction so callers can adjust it further.
     */
    public static final LIRInstr emit_imul3(MachineRegister op0, LIRRhs op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        }
        LIRInstr instr = make_imul3(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the three-operand multiply op0 = op1 * op2 with a constant op2; op0 is only written,
     * so unlike make_imul it is not in _uses.
     */
    public static final LIRInstr make_imul3(MachineRegister op0, LIRRhs op1, MIRConstant op2) {
        MemoryLocation memLoc1;
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, op2, 4);
        inst._mnemonic = "imul3";
        inst._opcode = 105;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: {
                inst._latency = 4;
                break;
            }
            case 2: {
                inst._latency = 10;
                break;
            }
            case 3: {
                inst._latency = 3;
                break;
            }
            default: {
                inst._latency = 8;
            }
        }
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 3;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {MachineRegister.noteTempInBitSet(base_, inst._usesBS);}
            if (memLoc1.isIndexed()) {MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);}
        }
        // The constant is linked back to this instruction but adds no register to any bitset.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_mul(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_mul(op0);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the unsigned one-operand multiply; like make_imula it reads rax and writes rdx:rax.
     */
    public static final LIRInstr make_mul(LIRRhs op0) {
        MemoryLocation memLoc0;
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 2);
        inst._mnemonic = "mul";
        inst._opcode = 247;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1: {
                inst._latency = 3;
                break;
            }
            case 2: {
                inst._latency = 10;
                break;
            }
            case 3: {
                inst._latency = 3;
                break;
            }
            default: {
                inst._latency = 8;
            }
        }
        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            inst._latency += 3;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {MachineRegister.noteTempInBitSet(base_, inst._usesBS);}
            if (memLoc0.isIndexed()) {MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);}
        }
        return inst;
    }

    public static final LIRInstr emit_shl(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_shl(op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the shift of op0 by the constant op1; op0 may be a register or a memory location that
     * is read and written in place.
     */
    public static final LIRInstr make_shl(LIRRhs op0, MIRConstant op1) {
        MemoryLocation memLoc0;
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
        inst._mnemonic = "shl";
        inst._opcode = 0;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // op0 is typed LIRRhs here, so the isRegister check is what keeps a memory operand away
        // from the MachineRegister cast.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            // The memory operand is a destination as well as a source, so the reference is flagged
            // as a def for anyone tracking stores.
            inst._memRefIsDef = true;
            inst._latency += 3;
            inst._latency += 0;
            // The base and index registers are only read to form the address even though memory is
            // written, so they go into the use set, never the def set.
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {MachineRegister.noteTempInBitSet(base_, inst._usesBS);}
            if (memLoc0.isIndexed()) {MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);}
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_sar(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_sar(op0, op1);
        converter.emit(instr);
        return instr;
    }

}
