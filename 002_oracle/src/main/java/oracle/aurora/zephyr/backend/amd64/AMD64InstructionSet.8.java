package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factory for AMD64 LIR instructions. Each make_ method sets mnemonic, opcode, flags,
 * latency, the explicit operand lists and the register use/def bitsets. Each emit_ method builds
 * the same instruction, appends it through the converter and returns it so the caller can still
 * refer to it.
 */
public class AMD64InstructionSet {
    /**
     * Shared by every instruction that has no explicit uses, defs or kills. It has no elements, so
     * sharing it cannot carry state between instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_bswap(MachineRegister register) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(register, 8);
        inst._mnemonic = "bswap";
        // 0x0F is the two-byte opcode escape, and the second byte is held in _extended_opcode.
        inst._opcode = 0x0F;
        inst._extended_opcode = 200;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // FIXME: latency ???
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 1;
            break;
        case 3:
            inst._latency = 2;
            break;
        default: // FIXME: determine latency for unspecified processors???
            inst._latency = 1;
            break;
        }
        // bswap reads and writes the same register. The one holder therefore appears in both _uses
        // and _defs, and its register goes into both bitsets.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                             inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                             inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_cdq(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cdq();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cdq() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "cdq";
        inst._opcode = 0x99;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_leave(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_leave();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_leave() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "leave";
        inst._opcode = 0xC9;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // FIXME: latency ???
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 3;
            break;
        default: // FIXME: determine latency for unspecified processors???
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rbp._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rbp._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_clc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_clc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_clc() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "clc";
        inst._opcode = 0xF8;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cld(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cld();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cld() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "cld";
        inst._opcode = 0xFC;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._df._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cmc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmc() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "cmc";
        inst._opcode = 0xF5;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_stc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_stc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_stc() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "stc";
        inst._opcode = 0xF9;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_std(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_std();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_std() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "std";
        inst._opcode = 0xFD;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // FIXME: latency ???
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        default: // FIXME: determine latency for unspecified processors???
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._df._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_pushf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_pushf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_pushf() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "pushf";
        inst._opcode = 0x9C;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber); // FIXME: what about rbp???
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_popf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_popf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_popf() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "popf";
        inst._opcode = 0x9D;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber); // FIXME: what about rbp???
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cpuid(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cpuid();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cpuid() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "cpuid";
        inst._opcode = 0x0F;
        inst._extended_opcode = 162;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // FIXME: latency ???
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 80;
            break;
        default: // FIXME: determine latency for unspecified processors???
            inst._latency = 1;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rbx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_lahf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_lahf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_lahf() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "lahf";
        inst._opcode = 0x9F;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        // The whole of rax is marked as defined, although lahf loads the flags into only one byte
        // of it. Five flags are read, and of is not among them.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_sahf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sahf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_sahf() {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
        inst._mnemonic = "sahf";
        inst._opcode = 0x9E;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
        // sahf writes the same five flags that lahf reads, taking them from rax; of is left out of
        // the definitions.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_lea(MachineRegister dest,
                                          MemoryLocation address,
                                          GenericMIR2LIRConverter converter) {

        // The address is replaced by whatever ensureMemoryAddressingMode returns, so make_lea sees
        // the adjusted form. Calling make_lea directly skips this step.
        address = converter.ensureMemoryAddressingMode(null, address,
            31,
            32,
            0, false);

        LIRInstr instr = make_lea(dest, address);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_lea(MachineRegister dest,
                                          MemoryLocation address) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, 
                                                       address,
                                                       0 + /* byte1 */8 + /* oprd1,modrm */3);
        inst._mnemonic = "lea";
        inst._opcode = 0x8D;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Type 1 gives 2, type 2 gives 3, and any other type gives 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 3;
            break;
        default: // FIXME: determine latency for unspecified processors???
            inst._latency = 1;
            break;
        }
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // set up instruction <-> register relationship
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                             inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // The address operand is cast and dereferenced without a null check. make_lea therefore
        // needs a non-null MemoryLocation, while a null destination only skips the register
        // bookkeeping for op0.
        MemoryLocation memLocation = (MemoryLocation)inst._op1._lirRhs;
        if (memLocation.isStackFrame()) {
            inst._stack_frame_p = true;
        }
        inst._memRef = memLocation;
        // lea computes an address without reading memory, but its base and index registers are
        // still read, so they go into the use set. A missing base leaves only the index, and the
        // index is recorded only when isIndexed() is true.
        MachineRegister baseRegister = memLocation.register();
        if (baseRegister != null) {
            MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
        }
        if (memLocation.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_push(LIRRhs operand, GenericMIR2LIRConverter converter) {
        // Only memory operands pass through ensureMemoryAddressingMode; registers and other
        // operands reach make_push unchanged. The operand must be non-null here because isMemory()
        // is called on it.
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand,
                31,
                32,
                0, 
                false);
        }
        LIRInstr instr = make_push(operand);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_push(LIRRhs operand) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand,
                                                       0 + /* byte1 */8 + /* modrm */5);
        inst._mnemonic = "push";
        inst._opcode = 0xFF;
        inst._extended_opcode = 0x50;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 3;
            break;
        case 3:
            inst._latency = 2;
            break;
        default: // FIXME: determine latency for unspecified processors
            inst._latency = 1;
            break;
        }
        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // set up instruction <-> register relationship
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber); // FIXME: what about rbp???
        // Only a register operand enters the use set here. A memory operand contributes its base
        // and index registers below, and any other kind of operand adds no register bits.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                                             inst._usesBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber); // FIXME: what about rbp???
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // A memory operand also records the memory reference, marks stack-frame accesses and
        // raises the latency.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) { // FIXME: ugly
            MemoryLocation memLocation = (MemoryLocation)inst._op0._lirRhs;
            if (memLocation.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLocation;
            // This adds to the per-CPU value chosen by the switch above, so it must stay after
            // that switch. With a memory operand, CPU type 1 gives 3 + 3 = 6, type 3 gives 2 + 3 =
            // 5, and any other type gives 1 + 3 = 4.
            inst._latency += 3; // to compensate the load latency
            MachineRegister baseRegister = memLocation.register();
            if (baseRegister != null) {
                MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            }
            if (memLocation.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_pop(LIRRhs operand, GenericMIR2LIRConverter converter) {
        // As in emit_push, only memory operands are adjusted before the instruction is built.
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand, 
                31,
                32,
                0, 
                false);
        }
        LIRInstr instr = make_pop(operand);
        converter.emit(instr);
        return instr;
    }

}
