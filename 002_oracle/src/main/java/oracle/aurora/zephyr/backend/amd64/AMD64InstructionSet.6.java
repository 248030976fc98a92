package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/*
 * Emitters and builders for AMD64 instructions. Each builder sets up the
 * operands, register uses and definitions, flag definitions and latency.
 */
public class AMD64InstructionSet {
    /**
     * Shared zero-length array for instructions that kill nothing or define no operand. Every
     * builder hands out this one instance, so it must never be written to.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Appends a bt instruction after legalizing a memory target. The source is passed through
     * unchanged. Returns the instruction that was emitted.
     */
    public static final LIRInstr emit_bt(LIRRhs nc_target, LIRRhs source, GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        // Bring a memory operand into a legal addressing mode.
        if (target.isMemory()) {
            // The legalized location replaces the caller's operand, so the built instruction
            // refers to the rewritten address rather than to nc_target.
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_bt(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same pattern as emit_bt, for shrd with an explicit count operand. Only the target is
     * legalized.
     */
    public static final LIRInstr emit_shrd(LIRRhs nc_target, MachineRegister source, LIRRhs count,
                                           GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        // Bring a memory operand into a legal addressing mode.
        if (target.isMemory()) {
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_shrd(target, source, count);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds shrd with the count as a third operand. The target is read and written, and all six
     * status flags are marked as defined.
     */
    public static final LIRInstr make_shrd(LIRRhs target, MachineRegister source, LIRRhs count) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, source, count, 5);
        inst._mnemonic = "shrd";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0xAC;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is CPU specific.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 8;
            break;
        default:
            inst._latency = 4;
            break;
        }

        // Definitions are always uses. This is a CISC architecture.
        inst._op0._defIsAlsoUse = true;
        // The target is both loaded and stored, so it may be a memory operand that is read and
        // written back.
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        // The count is a use too, so its value must be available before this instruction.
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // Because the target is also read, a register target goes into both the use and the
        // definition bit sets.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);

        // source is typed MachineRegister, so the cast holds without an isRegister check.
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        // The count may be a non-register operand. Only a register count adds to the use set.
        if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Flags are recorded only in the bit set, not in _defs, which marks every status flag as
        // written by this instruction.
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber); // CF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber); // SF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber); // ZF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber); // PF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber); // OF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber); // AF

        // Assign some of the instruction side effect bits.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // A memory target adds 3 cycles. For CPU type 2 that gives 8 + 3 = 11.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 3; // Load-store instruction
            inst._latency += 0;

            // Collect uses.
            MachineRegister base = memLoc0.register();
            // The address registers of a memory target are only read. They go into the use set and
            // never the definition set, even though memory is written; _memRefIsDef records the
            // store.
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }

        }

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Variable-count shld. The count is not an operand; x86 takes it from CL.
     */
    public static final LIRInstr emit_shldv(LIRRhs nc_target, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        // Bring a memory operand into a legal addressing mode.
        if (target.isMemory()) {
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_shldv(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds shldv with two explicit operands. RCX is added to the use set by hand because the
     * count is implicit.
     */
    public static final LIRInstr make_shldv(LIRRhs target, MachineRegister source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, source, 16);
        inst._mnemonic = "shldv";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0xA5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is CPU specific.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 14;
            break;
        default:
            inst._latency = 4;
            break;
        }

        // Definitions are always uses. This is a CISC architecture.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        // RCX is absent from _uses and is tracked only through _usesBS, so the count must already
        // be in RCX when this instruction runs.
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        // Records the implicit read of RCX, whose low byte holds the shift count.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber); // RCX

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber); // CF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber); // SF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber); // ZF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber); // PF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber); // OF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber); // AF

        // Assign some of the instruction side effect bits.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            // With a memory target, CPU type 2 gives 14 + 3 = 17.
            inst._latency += 3; // Load-store instruction
            inst._latency += 0;

            // Collect uses.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }

        }

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Variable-count shrd. As in emit_shldv, the count comes from CL.
     */
    public static final LIRInstr emit_shrdv(LIRRhs nc_target, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        // Bring a memory operand into a legal addressing mode.
        if (target.isMemory()) {
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_shrdv(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_shldv except for the mnemonic, the opcode and a CPU type 2 latency of 12, or 15
     * with a memory target.
     */
    public static final LIRInstr make_shrdv(LIRRhs target, MachineRegister source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, source, 16);
        inst._mnemonic = "shrdv";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0xAD;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is CPU specific.
        switch (CompilationContext._cpuType) {
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 12;
            break;
        default:
            inst._latency = 4;
            break;
        }

        // Definitions are always uses. This is a CISC architecture.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        // Implicit read of RCX for the count.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber); // RCX

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber); // CF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber); // SF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber); // ZF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber); // PF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber); // OF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber); // AF

        // Assign some of the instruction side effect bits.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 3; // Load-store instruction
            inst._latency += 0;

            // Collect uses.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }

        }

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_neg(LIRRhs nc_target, GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        // Bring a memory operand into a legal addressing mode.
        if (target.isMemory()) {
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_neg(target);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds single-operand neg. The target is read and replaced, and all six status flags are
     * defined. Unlike the shift builders, _aluStore is not set on the target.
     */
    public static final LIRInstr make_neg(LIRRhs target) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, 2);
        inst._mnemonic = "neg";
        inst._opcode = 0xF7;
        inst._extended_opcode = 0x03;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Fixed latency with no CPU-specific table. A memory target makes it 1 + 3 = 4.
        inst._latency = 1;

        // Definitions are always uses. This is a CISC architecture.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;

        inst._uses = new LIRRhsHolder[] {inst._op0};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber); // CF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber); // OF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber); // SF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber); // ZF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber); // AF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber); // PF

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Assign some of the instruction side effect bits.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._memRefIsDef = true;
            inst._latency += 3; // Load-store instruction

            // Collect uses.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }

        }

        return inst;
    }

    public static final LIRInstr emit_not(LIRRhs nc_target, GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        // Bring a memory operand into a legal addressing mode.
        if (target.isMemory()) {
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_not(target);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds not. No flag bits are set in _defsBS, so flag values stay live across this
     * instruction.
     */
    public static final LIRInstr make_not(LIRRhs target) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, 2);
        inst._mnemonic = "not";
        inst._opcode = 0xF7;
        inst._extended_opcode = 0x02;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;

        // Definitions are always uses. This is a CISC architecture.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;

        inst._uses = new LIRRhsHolder[] {inst._op0};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Assign some of the instruction side effect bits.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 3; // Load-store instruction

            // Collect uses.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }

        }

        return inst;
    }

    /**
     * Unlike the other emitters, both operands may be memory, and each one is legalized
     * separately.
     */
    public static final LIRInstr emit_test(LIRRhs nc_target, LIRRhs nc_source, GenericMIR2LIRConverter converter) {
        LIRRhs target = nc_target;
        LIRRhs source = nc_source;
        // Bring memory operands into a legal addressing mode.
        if (target.isMemory()) {
            target =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_target, 31,
                            32, 0, false);
        }
        if (source.isMemory()) {
            source =
                    converter.ensureMemoryAddressingMode(null, (MemoryLocation) nc_source, 31,
                            32, 0, false);
        }
        LIRInstr instr = make_test(target, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds test. Both operands are only read and no operand is defined; the result exists only
     * in the six status flags.
     */
    public static final LIRInstr make_test(LIRRhs target, LIRRhs source) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(target, source, 6);
        inst._mnemonic = "test";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;

        // Both operands are only read.
        inst._op0._aluLoad = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        // Empty defs, because test writes no operand, only flags.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);

        // source may be an immediate or another non-register operand, so it is checked before the
        // cast.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);

        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber); // OF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber); // CF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber); // SF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber); // ZF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber); // PF
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber); // AF

        // Assign some of the instruction side effect bits.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // A memory operand here is only read, so _memRefIsDef is not set.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 3; // Load instruction

            // Collect uses.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }

        }

        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        // Assign some of the instruction side effect bits.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

            if (memLoc1.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 3; // Load instruction

            // Collect uses.
            MachineRegister base = memLoc1.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }

        }

        return inst;
    }

}
