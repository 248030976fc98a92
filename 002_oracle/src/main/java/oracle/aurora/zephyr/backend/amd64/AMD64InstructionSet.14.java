package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for the wset* condition-setting instructions. Each make_* builds one
 * AMD64BaseLIRInstr with its operand, flag and memory bookkeeping but does not emit it. Each
 * emit_* prepares a memory operand, builds the instruction and hands it to the converter. The
 * make_* bodies are identical apart from mnemonic, extended opcode and flags read, so a change to
 * one must be repeated in all.
 */
public class AMD64InstructionSet {
    /**
     * Shared zero-length array for empty uses and kills. Having no elements, it cannot be altered
     * through any instruction that holds it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds wsetl for a register or memory destination. The result is not emitted; the caller
     * must pass it to the converter.
     */
    public static final LIRInstr make_wsetl(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetl";
        // Two-byte encoding: 15 is the 0x0F escape and 156 is 0x9C, the x86 SETL opcode.
        i._opcode = 15;
        i._extended_opcode = 156;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        // CPU type 2 gets latency 9 and every other type gets 1. A memory destination adds 3 more
        // below, giving 12 or 4.
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        // The operand is marked for both ALU load and ALU store, matching a memory destination
        // that the address form reads and the result writes.
        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        // The destination is always a def. The uses array above lists it only when it is memory,
        // since only then are its address registers read. A register destination is written and
        // never read.
        i._defs = new LIRRhsHolder[] { i._op0 };
        // This instruction clobbers nothing beyond its destination.
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // Signed less reads SF and OF, so both are recorded as register uses. Leaving either out
        // would hide the dependence on the instruction that set them.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        // A register destination is recorded in the defs bit set. A memory destination defines no
        // register.
        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            // Lets the operand record this instruction as one that refers to it.
            i._op0._lirRhs.noteInstr(i);
        }

        // Memory destination: record the reference as a write, and charge the extra store latency.
        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    // Marks references to the stack frame, kept separate from other memory.
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            // The memory reference is written, not read.
            i._memRefIsDef = true;
            // Example: on the default CPU, 1 + 3 = 4; on CPU type 2, 9 + 3 = 12.
            i._latency += 3;
            i._latency += 0;
            // The base and index registers are read to form the address, even though the operand
            // itself is a def. They therefore go into uses, not defs.
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetle. A memory operand is first replaced by the location returned from
     * ensureMemoryAddressingMode, so the registers that make_wsetle records come from that
     * returned location.
     */
    public static final LIRInstr emit_wsetle(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        // Built only after the operand is final, so the recorded uses match what is emitted.
        LIRInstr instr = make_wsetle(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same layout as make_wsetl; only the mnemonic, opcode and flags differ.
     */
    public static final LIRInstr make_wsetle(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetle";
        i._opcode = 15;
        // 0x0F 0x9E, the x86 SETLE opcode.
        i._extended_opcode = 158;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // Signed less-or-equal reads ZF as well as SF and OF.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetna after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetna(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetna(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same layout as make_wsetl; only the mnemonic, opcode and flags differ.
     */
    public static final LIRInstr make_wsetna(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetna";
        i._opcode = 15;
        // 0x0F 0x96, the x86 SETNA/SETBE opcode.
        i._extended_opcode = 150;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // Unsigned not-above reads CF and ZF.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetnae after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetnae(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetnae(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same layout as make_wsetl; only the mnemonic, opcode and flags differ.
     */
    public static final LIRInstr make_wsetnae(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetnae";
        i._opcode = 15;
        // 0x0F 0x92, the x86 SETNAE/SETB opcode.
        i._extended_opcode = 146;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // This condition reads CF alone.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetnb after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetnb(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetnb(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same layout as make_wsetl; only the mnemonic, opcode and flags differ.
     */
    public static final LIRInstr make_wsetnb(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetnb";
        i._opcode = 15;
        // 0x0F 0x93. make_wsetnc uses the same opcode and the same single flag.
        i._extended_opcode = 147;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // This condition reads CF alone.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetnbe after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetnbe(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetnbe(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same layout as make_wsetl; only the mnemonic, opcode and flags differ.
     */
    public static final LIRInstr make_wsetnbe(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetnbe";
        i._opcode = 15;
        // 0x0F 0x97, the x86 SETNBE/SETA opcode.
        i._extended_opcode = 151;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // Unsigned above reads CF and ZF.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetnc after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetnc(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetnc(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Only the mnemonic differs from make_wsetnb. Opcode, flags and bookkeeping are identical, so
     * the two must stay in step.
     */
    public static final LIRInstr make_wsetnc(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetnc";
        i._opcode = 15;
        // 147, the same encoding as wsetnb.
        i._extended_opcode = 147;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // This condition reads CF alone, as for wsetnb.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetne after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetne(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetne(operand);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same layout as make_wsetl; only the mnemonic, opcode and flags differ.
     */
    public static final LIRInstr make_wsetne(LIRRhs operand) {
        AMD64BaseLIRInstr i = new AMD64BaseLIRInstr(operand, 60);

        i._mnemonic = "wsetne";
        i._opcode = 15;
        // 0x0F 0x95, the x86 SETNE opcode.
        i._extended_opcode = 149;

        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
            i._latency = 9;
            break;
        default :
            i._latency = 1;
            break;
        }

        i._op0._aluLoad = true;
        i._op0._aluStore = true;

        // define a single operand register and move to bs
        i._uses = i._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { i._op0 } : AMD64InstructionSet._emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = AMD64InstructionSet._emptyLIRRhsHolder;

        // Not-equal reads ZF only.
        i._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if ( i._op0._lirRhs != null &&
            i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) {
            i._op0._lirRhs.noteInstr(i);
        }

        if (i._op0._lirRhs != null &&
            i._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)(i._op0._lirRhs);
            if (memLoc.isStackFrame()) {
                    i._stack_frame_p = true;
            }
            i._memRef = memLoc;
            i._memRefIsDef = true;
            i._latency += 3;
            i._latency += 0;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, i._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), i._usesBS);
            }
        }

        return i;
    }
    /**
     * Emits wsetng after the same memory-operand preparation as emit_wsetle.
     */
    public static final LIRInstr emit_wsetng(LIRRhs operand, GenericMIR2LIRConverter converter) {
        if (operand.isMemory()) {
            operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
        }
        LIRInstr instr = make_wsetng(operand);
        converter.emit(instr);
        return instr;
    }
}
