package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory for x87 floating-point LIR instructions. Each make_ method builds one instruction and
 * fills in its operand lists, register bit sets and latency. Each emit_ method does the same and
 * also appends the instruction through the converter.
 */
public class AMD64InstructionSet {
    /**
     * This array is shared by every instruction with no uses, defs or kills. Its zero length means
     * nothing can be stored into it, so sharing avoids one allocation per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds fistp64, which stores the st0 value into op0. A memory operand becomes the
     * instruction's memory reference and is marked as written.
     */
    public static final LIRInstr make_fistp64(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 28);
        inst._mnemonic = "fistp64";
        inst._opcode = 223;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        // CPU types not listed fall back to a base latency of 1.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        // The operand is a use only when it is memory, because its address must be read to store
        // through it. A register target is only written.
        inst._uses = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { inst._op0 } : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // st0 is an implicit operand, so it never appears in _uses or _defs. It is recorded only
        // in the bit sets, which keeps liveness aware that the top of the FPU stack is read and
        // changed.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        // A register target of the store is written, so it goes into the def set rather than the
        // use set.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Registration with the operand happens after the bit sets are filled, so the operand is
        // linked to a fully described instruction. A null operand is tolerated and simply skipped.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }

            inst._memRef = memLoc;
            // Unlike the load builders, this instruction writes the referenced memory, so the
            // memory reference is marked as a definition.
            inst._memRefIsDef = true;

            // The memory penalty is added on top of the per-CPU base, so the switch above must run
            // first or its assignment would wipe this out. For example, on CPU type 1 a memory
            // store costs 4 + 7 = 11; on any other type it costs 1 + 7 = 8.
            inst._latency += 7;

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                // The base and index registers go into the use set even though memory is written
                // here: forming the address reads them.
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }

            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public static final LIRInstr emit_fld(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            // The memory operand is rewritten into a legal addressing mode before the instruction
            // is built. That way the bit sets and noteInstr see the final base and index
            // registers, not those of the original location. op0 must be non-null here, because
            // isMemory is called on it unguarded.
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_fld(op0);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds fld, which reads op0 into st0. The operand may be a register or memory; a null
     * operand leaves only st0 in the bit sets.
     */
    public static final LIRInstr make_fld(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 29);
        inst._mnemonic = "fld";
        inst._opcode = 217;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // A register source is read, so it is recorded as a use. A memory source is handled below
        // through its address registers instead.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }

            inst._memRef = memLoc;
            // Loads get the same fixed memory penalty as the store. On CPU type 2 a memory fld
            // costs 7 + 7 = 14, and on CPU type 1 it costs 4 + 7 = 11.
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

    public static final LIRInstr emit_fldcw(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_fldcw(op0);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds fldcw from op0. It has the same dataflow shape as the other loads, but its CPU type 1
     * base latency is 11.
     */
    public static final LIRInstr make_fldcw(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 29);
        inst._mnemonic = "fldcw";
        inst._opcode = 217;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            // With a memory operand on CPU type 1 this becomes 11 + 7 = 18, the highest fixed cost
            // among the FPU control and load builders besides ldld.
            inst._latency = 11;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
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

    public static final LIRInstr emit_dld(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_dld(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_dld(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 29);
        inst._mnemonic = "dld";
        inst._opcode = 221;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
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

    public static final LIRInstr emit_ldld(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_ldld(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_ldld(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 29);
        inst._mnemonic = "ldld";
        inst._opcode = 219;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            // On CPU type 1 a memory ldld costs 13 + 7 = 20. On other CPU types it costs 1 + 7 =
            // 8.
            inst._latency = 13;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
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

    public static final LIRInstr emit_fild(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_fild(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fild(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 29);
        inst._mnemonic = "fild";
        inst._opcode = 219;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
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

    public static final LIRInstr emit_dild(LIRRhs op0, GenericMIR2LIRConverter converter) {
        if (op0.isMemory()) {
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        }
        LIRInstr instr = make_dild(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_dild(LIRRhs op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 29);
        inst._mnemonic = "dild";
        inst._opcode = 223;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 6;
            break;
        default:
            inst._latency = 1;
        }

        inst._op0._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op0._lirRhs;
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
     * A register operand needs no addressing-mode rewrite, so the instruction is built and emitted
     * directly.
     */
    public static final LIRInstr emit_fstr(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fstr(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fstr(MachineRegister op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 31);
        inst._mnemonic = "fstr";
        inst._opcode = 217;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // Being free of side effects, this instruction may be treated as removable when its
        // register result is unused. fstpr sets this true.
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
        }

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // fstr only reads st0. Nothing on the FPU stack is recorded as defined, which is why
        // _mayHaveSideEffects is false for this instruction.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        // The cast assumes the holder still carries the MachineRegister passed in. No isRegister
        // check is made, unlike the memory-capable builders.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_dstr(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_dstr(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_dstr(MachineRegister op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 31);
        inst._mnemonic = "dstr";
        inst._opcode = 221;
        inst._extended_opcode = 2;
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
        default:
            inst._latency = 1;
        }

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fstpr(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fstpr(op0);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fstpr(MachineRegister op0) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 31);
        inst._mnemonic = "fstpr";
        inst._opcode = 217;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 2;
            break;
        case 2:
            inst._latency = 7;
            break;
        default:
            inst._latency = 1;
        }

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Unlike fstr, st0 is also recorded as defined, so liveness treats the FPU stack top as
        // changed by this instruction. This matches _mayHaveSideEffects being true here.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    /**
     * Same pattern as the other register-only emitters: build the instruction, append it, and
     * return it to the caller.
     */
    public static final LIRInstr emit_dstpr(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_dstpr(op0);
        converter.emit(instr);
        return instr;
    }

}
