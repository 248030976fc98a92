package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Instruction forms and emit routines for the AMD64 machine-dependent low-level IR (LIR).
 */
public class AMD64InstructionSet {
    // shared empty operand list, used wherever an instruction has no uses or kills
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the wsetng form on one destination operand without emitting it. It reads ZF, SF and
     * OF and defines only op0.
     */
    public static final LIRInstr make_wsetng(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetng";
        // Every form built here shares opcode 15 and differs only in _extended_opcode.
        retVal._opcode = 15;
        retVal._extended_opcode = 158;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        // Only a memory destination is listed in _uses. A register destination appears only in
        // _defs, so liveness does not treat the register's earlier value as read here. The operand
        // must be non-null, since isMemory is called on it with no check.
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        // Nothing besides the destination is clobbered, so the kill list stays empty.
        retVal._kills = _emptyLIRRhsHolder;

        // The condition is read from ZF, SF and OF, so all three flag registers go into _usesBS.
        // No flag is put in _defsBS, so this instruction depends on whichever instruction last set
        // them and leaves them unchanged for later readers.
        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // A register destination is recorded in _defsBS. A memory destination defines no register
        // and is handled in the block below.
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        // The operand is told about this instruction whether it is a register or memory.
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            // The location is the destination, so the reference is marked as a def rather than a
            // read.
            retVal._memRefIsDef = true;

            // A memory destination adds 3 to the latency picked above. That gives 12 when _cpuType
            // is 2 and 4 otherwise, while a register destination keeps 9 or 1.
            retVal._latency += 3;
            retVal._latency += 0;

            // The base and index registers are read to form the address even though the memory
            // itself is written, so they go into _usesBS and not _defsBS. A null base is skipped,
            // and the index is noted only for an indexed location.
            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Same layout as make_wsetng, but this condition reads only SF and OF.
     */
    public static final LIRInstr make_wsetnge(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetnge";
        retVal._opcode = 15;
        retVal._extended_opcode = 156;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        // ZF is not read here, unlike wsetng and wsetnle, so no dependence on it is recorded.
        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            // As in every form here, the memory destination raises the latency to 12 on _cpuType 2
            // and to 4 otherwise.
            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetnge(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. A memory operand is replaced by the location that
        // ensureMemoryAddressingMode returns, and that replacement is what make_wsetnge records,
        // so the base and index registers noted come from the rewritten address. Register operands
        // pass through unchanged.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        // The instruction is fully built, flags and bit sets included, before it is handed to the
        // converter, and the object returned is the same one that was emitted.
        LIRInstr inst = make_wsetnge(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Reads the same flags as wsetnge, SF and OF, and differs from it only in _extended_opcode.
     */
    public static final LIRInstr make_wsetnl(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetnl";
        retVal._opcode = 15;
        retVal._extended_opcode = 157;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetnl(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten to a conforming address before
        // make_wsetnl builds the instruction.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        // Built first and then emitted, so the converter receives a complete instruction.
        LIRInstr inst = make_wsetnl(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Reads SF, OF and ZF, the same set as wsetng. The order of the set calls has no effect on the
     * bit set.
     */
    public static final LIRInstr make_wsetnle(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetnle";
        retVal._opcode = 15;
        retVal._extended_opcode = 159;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetnle(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten before make_wsetnle records it.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        LIRInstr inst = make_wsetnle(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Reads only OF.
     */
    public static final LIRInstr make_wsetno(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetno";
        retVal._opcode = 15;
        retVal._extended_opcode = 145;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        // OF is the single flag this form depends on.
        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetno(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten before make_wsetno records it.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        LIRInstr inst = make_wsetno(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Reads only PF, the one form here whose condition depends on parity.
     */
    public static final LIRInstr make_wsetnp(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetnp";
        retVal._opcode = 15;
        retVal._extended_opcode = 155;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        // PF is the single flag this form depends on.
        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetnp(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten before make_wsetnp records it.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        LIRInstr inst = make_wsetnp(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Reads only SF.
     */
    public static final LIRInstr make_wsetns(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetns";
        retVal._opcode = 15;
        retVal._extended_opcode = 153;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        // SF is the single flag this form depends on.
        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetns(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten before make_wsetns records it.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        LIRInstr inst = make_wsetns(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Reads only ZF.
     */
    public static final LIRInstr make_wsetnz(LIRRhs op0) {
        AMD64BaseLIRInstr retVal = new AMD64BaseLIRInstr(op0, 60);
        retVal._mnemonic = "wsetnz";
        retVal._opcode = 15;
        retVal._extended_opcode = 149;

        retVal._isMove = false;
        retVal._isCall = false;
        retVal._isNop = false;
        retVal._nullifyForwardOnly = false;
        retVal._nullifyToggle = 0;
        retVal._mayHaveSideEffects = false;
        // determine the latency of this instruction, based on the CPU model
        switch (CompilationContext._cpuType) {
        case 2:
            retVal._latency = 9;
            break;
        default:
            retVal._latency = 1;
            break;
        }
        retVal._op0._aluLoad = true;
        retVal._op0._aluStore = true;
        retVal._uses = retVal._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { retVal._op0 } : _emptyLIRRhsHolder;
        retVal._defs = new LIRRhsHolder[] { retVal._op0 };
        retVal._kills = _emptyLIRRhsHolder;

        // ZF is the single flag this form depends on.
        retVal._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) retVal._op0._lirRhs, retVal._defsBS);
        }
        if (retVal._op0._lirRhs != null)
            retVal._op0._lirRhs.noteInstr(retVal);
        if (retVal._op0._lirRhs != null && retVal._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) retVal._op0._lirRhs;
            if (memLoc.isStackFrame()) {
                retVal._stack_frame_p = true;
            }
            retVal._memRef = memLoc;
            retVal._memRefIsDef = true;

            retVal._latency += 3;
            retVal._latency += 0;

            MachineRegister base = memLoc.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, retVal._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), retVal._usesBS);
            }
        }
        return retVal;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wsetnz(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten before make_wsetnz records it.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        LIRInstr inst = make_wsetnz(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

    /**
     * Emit this instruction. If the operand is a memory-reference it is (possibly) substituted
     * with another memory-reference, which conforms to this instruction's addressability. Then
     * return the registered emitted instruction.
     */
    public static final LIRInstr emit_wseto(LIRRhs op0, GenericMIR2LIRConverter mir2LIRconverter) {
        // op0 must be non-null. Only a memory operand is rewritten, and the rewritten location is
        // the one passed to make_wseto.
        if (op0.isMemory())
            op0 = mir2LIRconverter.ensureMemoryAddressingMode(null, (MemoryLocation) op0,
                    31, 32, 0, false);

        // Built first and then emitted, and the emitted object is returned to the caller.
        LIRInstr inst = make_wseto(op0);
        mir2LIRconverter.emit(inst);
        return inst;
    }

}
