package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Builds the LIR instructions for the x86 test, bit-test, bit-scan and bit-manipulation
// operations, and their emit helpers.
public class X86InstructionSet {
    /**
     * One zero-length array is shared by every instruction that has no operand defs or kills. No
     * instruction gets its own allocation, and a zero-length array has no slots that could be
     * written.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    public static final LIRInstr make_test(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 6);
        inst._mnemonic = "test";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Base latency depends on the CPU type; any type not listed gets 2.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 1;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // Both operands are only read, so each may be a register or a memory location.
        inst._op0._aluLoad = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        // test writes no operand, so _defs is empty and only the six flags below go into _defsBS.
        // Anything that reads flags after this instruction sees them as freshly defined here.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        // If op0 is a memory operand, its base and index registers count as uses, because the
        // address is read. The latency goes up by 6 on top of the CPU base, so a memory test on
        // CPU type 3 costs 1 + 6 = 7, and on an unlisted type 2 + 6 = 8.
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 6;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        // This block runs after the op0 block. When both operands are memory, op1 becomes _memRef
        // and the latency grows by 6 twice: 2 + 12 = 14 on an unlisted CPU type.
        if (((inst._op1._lirRhs != null) &&
                inst._op1._lirRhs.isMemory())) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                        inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_bt(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        // A memory bit base is rewritten into an addressing form the converter accepts before the
        // instruction is built. The instruction then holds the returned location, not the
        // caller's. Register operands pass through unchanged.
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        // The instruction is built first, then emitted, and then returned so the caller can refer
        // to it.
        LIRInstr instr = make_bt(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bt(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "bt";
        inst._opcode = 163;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // CPU types 1 and 4 have their own latencies; every other type gets 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        // bt writes no operand, so _defs stays empty and op0 appears only in _uses. The result
        // lives in the flags recorded below.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // All six flags are marked as defined. No earlier flag value may be assumed to survive
        // this instruction.
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        // A memory bit base adds 6 to the latency: for example, 8 + 6 = 14 on CPU type 1. Its
        // address registers are uses only.
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_btc(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        LIRInstr instr = make_btc(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_btc(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "btc";
        inst._opcode = 187;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Types 3 and 4 share a latency, and so do 10 and 11; unlisted types get 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 14;
                break;
            case 3:
            case 4:
                inst._latency = 16;
                break;
            case 10:
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // btc reads and rewrites op0. It sits in both _uses and _defs, and a register op0 is noted
        // in both _usesBS and _defsBS below.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        // op0 is the only operand def. op1 is only read.
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // This runs only for a register op0. A memory op0 is recorded as a def through
        // _memRefIsDef instead, and its address registers stay uses.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            // The memory location is written back, so the reference counts as a def as well as a
            // read.
            inst._memRefIsDef = true;
            // Memory adds 6: for example, 4 + 6 = 10 on CPU types 10 and 11, and 16 + 6 = 22 on
            // types 3 and 4.
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_btr(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        LIRInstr instr = make_btr(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_btr(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "btr";
        inst._opcode = 179;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 14;
                break;
            case 3:
            case 4:
                inst._latency = 16;
                break;
            case 10:
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // As in btc, op0 is both read and written, so it appears in both _uses and _defs.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // A register op0 is noted as a def here. A memory op0 is covered by _memRefIsDef further
        // down.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            // The cleared bit is stored back to memory, so the reference is a def.
            inst._memRefIsDef = true;
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_bts(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        LIRInstr instr = make_bts(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bts(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "bts";
        inst._opcode = 171;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 14;
                break;
            case 3:
            case 4:
                inst._latency = 16;
                break;
            case 10:
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // As in btc and btr, op0 is both read and written, so it appears in both _uses and _defs.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // A register op0 is noted as a def here. A memory op0 is covered by _memRefIsDef further
        // down.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            // The set bit is stored back to memory, so the reference is a def.
            inst._memRefIsDef = true;
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The destination must be a register, so only the source operand can be memory and be
     * rewritten here.
     */
    public static final LIRInstr emit_bsf(MachineRegister left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (right.isMemory())
            right = converter.ensureMemoryAddressingMode(null, (MemoryLocation) right,
                    31, 32, 0, false);
        LIRInstr instr = make_bsf(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bsf(MachineRegister left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 16);
        inst._mnemonic = "bsf";
        inst._opcode = 15;
        inst._extended_opcode = 188;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Base latency varies widely by CPU type; unlisted types get 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 60;
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 16;
                break;
            case 4:
                inst._latency = 32;
                break;
            case 10:
                inst._latency = 20;
                break;
            case 11:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // The destination is a use as well as a def, so its earlier value is kept live across this
        // instruction.
        inst._op0._defIsAlsoUse = true;
        // Only the source is marked as an ALU load, because it is the only operand that may be
        // memory.
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // No isRegister check is needed: op0 comes from a MachineRegister parameter, so the cast
        // holds whenever it is non-null.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // The destination register is also noted as a def, next to its use above.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        // ZF reports whether the source was zero. All six flags are recorded as defined.
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        // The memory operand here is op1, the source. It is read only, so _memRefIsDef stays
        // unset. It adds 6 to the latency: for example, 4 + 6 = 10 on CPU types 2 and 5–8, or 60 +
        // 6 = 66 on type 1.
        if (((inst._op1._lirRhs != null) &&
                inst._op1._lirRhs.isMemory())) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                        inst._usesBS);
        }
        return inst;
    }

    /**
     * As for bsf, the destination is a register and only a memory source is rewritten before the
     * instruction is built and emitted.
     */
    public static final LIRInstr emit_bsr(MachineRegister left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        // The source location is replaced by the one the converter returns, so the emitted
        // instruction addresses that form.
        if (right.isMemory())
            right = converter.ensureMemoryAddressingMode(null, (MemoryLocation) right,
                    31, 32, 0, false);
        LIRInstr instr = make_bsr(left, right);
        converter.emit(instr);
        return instr;
    }

}
