package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for the AMD64 SETcc family. make_ builds a fresh AMD64BaseLIRInstr with its
 * encoding, latency, operand roles and register use/def sets. emit_ first adjusts a memory
 * operand's addressing mode, then builds the instruction and appends it through the converter.
 */
public class AMD64InstructionSet {
    /**
     * A zero-length array has no elements to change, so one instance serves every empty uses and
     * kills list.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds SETNBE with a single destination operand, which may be a register or a memory
     * location. The instruction is not emitted here.
     */
    public static final LIRInstr make_setnbe(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setnbe";
        // SETcc uses the two-byte 0F escape, and the second byte selects the condition. The
        // variants in this class differ only in _extended_opcode, the mnemonic and the flags they
        // read.
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x00000097;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // The base latency depends only on the CPU type: 9 for type 2 and 1 for every other value.
        // The memory form raises it further below.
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
        // Only a memory destination is listed in uses. A register destination appears only in
        // defs, so this instruction does not keep the old register value live. op must be non-null
        // here, because it is dereferenced without a check.
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        // SETcc leaves the flags unchanged and clobbers nothing else, so the kill list is the
        // shared empty array.
        inst._kills = _emptyLIRRhsHolder;

        // SETNBE sets its byte when CF and ZF are both clear, so both flags are recorded as read.
        // This keeps the instruction ordered after whatever last wrote them.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            // A register destination is entered in the def bit set. A memory destination defines
            // no register.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            // Registers this instruction with its operand. It runs for both register and memory
            // forms.
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            // Marks instructions whose destination lies in the stack frame, so later passes can
            // tell them apart from other memory writes.
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;

            inst._memRef = memLoc0;
            // The memory form stores its result byte, so the memory reference is marked as a
            // definition rather than a read.
            inst._memRefIsDef = true;
            int scalingFactor = 0;
            // A memory destination adds 3 to the latency. For cpu type 2 that gives 9 + 3 = 12,
            // and for any other type 1 + 3 = 4. scalingFactor is always 0 here, so the next line
            // adds nothing.
            inst._latency += 3;
            inst._latency += scalingFactor;

            // The base and index registers are read to form the address even though the operand
            // itself is written. They therefore go into the use set, not the def set. A location
            // with no base register adds only its index, if any.
            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public final static LIRInstr emit_setnc(LIRRhs op,
                                            GenericMIR2LIRConverter converter) {
        // A memory operand is passed through the converter first. The location it returns replaces
        // op, so the instruction is built on the adjusted address. Register operands pass through
        // unchanged.
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        // Building must follow the address adjustment, so that _memRef and the use bit set record
        // the rewritten base and index registers.
        LIRInstr instr = make_setnc(op);
        // The instruction is appended through the converter, and the same object is returned to
        // the caller.
        converter.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_setnbe, except for the encoding and the flags read.
     */
    public final static LIRInstr make_setnc(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setnc";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x00000093;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNC tests only CF, so only CF is recorded as read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same steps as emit_setnc, building SETNE instead.
     */
    public final static LIRInstr emit_setne(LIRRhs op,
                                            GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setne(op);
        converter.emit(instr);
        return instr;
    }

    public final static LIRInstr make_setne(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setne";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x00000095;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNE tests only ZF, so only ZF is recorded as read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public final static LIRInstr emit_setng(LIRRhs op,
                                            GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setng(op);
        converter.emit(instr);
        return instr;
    }

    public final static LIRInstr make_setng(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setng";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x0000009e;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNG is true when ZF is set or SF differs from OF, so all three flags are read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same steps as emit_setnc, building SETNGE instead.
     */
    public final static LIRInstr emit_setnge(LIRRhs op,
                                             GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setnge(op);
        converter.emit(instr);
        return instr;
    }

    public final static LIRInstr make_setnge(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setnge";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x0000009c;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNGE is true when SF differs from OF, so both are read and ZF is not.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public final static LIRInstr emit_setnl(LIRRhs op,
                                            GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setnl(op);
        converter.emit(instr);
        return instr;
    }

    public final static LIRInstr make_setnl(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setnl";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x0000009d;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNL is true when SF equals OF, so it reads the same two flags as SETNGE.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public final static LIRInstr emit_setnle(LIRRhs op,
                                             GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setnle(op);
        converter.emit(instr);
        return instr;
    }

    public final static LIRInstr make_setnle(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setnle";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x0000009f;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNLE is true when ZF is clear and SF equals OF, so all three flags are read.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public final static LIRInstr emit_setno(LIRRhs op,
                                            GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setno(op);
        converter.emit(instr);
        return instr;
    }

    public final static LIRInstr make_setno(LIRRhs op) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op, 17);

        inst._mnemonic = "setno";
        inst._opcode = 0x0000000f;
        inst._extended_opcode = 0x00000091;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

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
        inst._uses = inst._op0._lirRhs.isMemory() ? 
            new LIRRhsHolder[] {inst._op0} : 
        _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // SETNO tests only OF.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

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
            int scalingFactor = 0;
            inst._latency += 3;
            inst._latency += scalingFactor;

            MachineRegister base = memLoc0.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public final static LIRInstr emit_setnp(LIRRhs op,
                                            GenericMIR2LIRConverter converter) {
        if (op.isMemory()) {
            op = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op,
                                                      31,
                                                      32,
                                                      0,
                                                      false);
                }
        LIRInstr instr = make_setnp(op);
        converter.emit(instr);
        return instr;
    }
}
