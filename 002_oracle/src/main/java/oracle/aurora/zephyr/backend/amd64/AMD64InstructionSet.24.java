package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Each make_ method builds one AMD64 64-bit conditional move, with its encoding, latency, operand
 * roles and register and flag bit sets. Each emit_ method first adjusts a memory source, then
 * builds and emits. Every make_ method follows the same step order, and only the mnemonic,
 * extended opcode and flag bits differ.
 */
public class AMD64InstructionSet {

    /**
     * This is a single zero-length array shared as the kill list of every instruction here.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

// _CMOV[c] Instructions
// ------------------------------------------------------------------------------

    public static final LIRInstr make_cmovnbq(MachineRegister dst, LIRRhs src) {
        // The destination becomes op0 and the source becomes op1. The numeric argument is passed
        // unchanged by every constructor here.
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovnbq";
        // 0x0F is the two-byte opcode escape, and the condition lives in the extended opcode.
        inst._opcode = 0x0F;
        inst._extended_opcode = 0x43;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // The latency depends on the CPU type: 9 for type 2, 2 for type 3 and 1 otherwise. This
        // switch must run before the memory-source step further down, which adds 3 to whatever it
        // sets. For example, type 2 with a memory source gives 12, and the default with a memory
        // source gives 4.
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        // The destination is also a use because a conditional move leaves its old value in place
        // when the condition fails. Without this flag, the allocator could treat the destination
        // as dead before this instruction and reuse its register.
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        // The destination appears in both _uses and _defs, matching _defIsAlsoUse. The source is
        // listed even when it is memory, because the address registers are added to _usesBS
        // separately below.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        // This uses the shared empty array, so nothing is clobbered. A conditional move writes
        // only its destination and leaves the flags unchanged, so _defsBS never gets a flag bit.
        inst._kills = _emptyLIRRhsHolder;

        // The cast is sound because op0 is built from the MachineRegister dst parameter. The null
        // check keeps a holder without an operand from being noted.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        // The source is cast only after isRegister() succeeds. A memory source is handled by the
        // address-register step below instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition code CF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        // The destination register is the only entry in _defsBS.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Each operand records this instruction through noteInstr, so an operand left out here
        // would not know about this use.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                // This marks instructions whose memory source is in the stack frame, kept apart
                // from other memory references.
                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                // A memory source costs 3 cycles more than the register form. This relies on the
                // switch above having already assigned the base latency.
                inst._latency += 3;

                // The address registers are read to form the address, so they must count as uses,
                // or the allocator could overwrite them first. The base may be null, and only then
                // is it skipped.
                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                // The index register is noted only when the location says it is indexed.
                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    /**
     * src must be non-null, because isMemory() is called on it directly. A register source is
     * passed on unchanged, and only a memory source is rewritten.
     */
    public static final LIRInstr emit_cmovnbeq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        // The memory operand is brought into an addressing form the instruction can take before it
        // is built. The address and flag bits below are therefore computed from the adjusted
        // location.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        // The instruction is built before it is emitted. It is returned so the caller can refer to
        // it after emission.
        LIRInstr instr = make_cmovnbeq(dst, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * This is built the same way as make_cmovnbq, but it reads both CF and ZF.
     */
    public static final LIRInstr make_cmovnbeq(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovnbeq";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0x47;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition codes CF and ZF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        // ZF is needed in addition to CF, because the condition combines both flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                inst._latency += 3;

                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    public static final LIRInstr emit_cmovncq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        LIRInstr instr = make_cmovncq(dst, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmovncq(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovncq";
        inst._opcode = 0x0F;
        // This has the same extended opcode and the same CF-only flag use as make_cmovnbq, so both
        // mnemonics produce the same encoding.
        inst._extended_opcode = 0x43;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition code CF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                inst._latency += 3;

                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    public static final LIRInstr emit_cmovneq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        LIRInstr instr = make_cmovneq(dst, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * This reads only ZF.
     */
    public static final LIRInstr make_cmovneq(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovneq";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0x45;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition code ZF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                inst._latency += 3;

                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    public static final LIRInstr emit_cmovngq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        LIRInstr instr = make_cmovngq(dst, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * This reads ZF, SF and OF. All three must be in _usesBS so that nothing setting any of them
     * is placed between the compare and this move.
     */
    public static final LIRInstr make_cmovngq(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovngq";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0x4E;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition codes ZF, SF and OF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        // SF and OF are recorded together because the condition compares them.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                inst._latency += 3;

                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    public static final LIRInstr emit_cmovngeq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        LIRInstr instr = make_cmovngeq(dst, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * This reads only SF and OF.
     */
    public static final LIRInstr make_cmovngeq(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovngeq";
        inst._opcode = 0x0F;
        inst._extended_opcode = 0x4C;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition codes SF and OF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                inst._latency += 3;

                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    public static final LIRInstr emit_cmovnlq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        LIRInstr instr = make_cmovnlq(dst, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmovnlq(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 61);
        inst._mnemonic = "cmovnlq";
        inst._opcode = 0x0F;
        // This reads the same SF and OF flags as make_cmovngeq but has a different extended opcode
        // (0x4D versus 0x4C). The two test opposite conditions on those flags, so the mnemonics
        // must not be swapped.
        inst._extended_opcode = 0x4D;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 9; // Does it matter which operand leads to
                               // longer/shorter
            // latency?
            break;

        case 3:
            inst._latency = 2;
            break;

        default:
            inst._latency = 1;
        }

        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;

        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        // OK. CMOVcc operations use condition codes SF and OF:
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            if (inst._op1._lirRhs.isMemory()) {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;

                if (memLoc.isStackFrame()) {
                    inst._stack_frame_p = true;
                }

                inst._memRef = memLoc;

                inst._latency += 3;

                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);

                if (memLoc.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
                }
            }
        }

        return inst;
    }

    public static final LIRInstr emit_cmovnleq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(
                    null,
                    (MemoryLocation) src,
                    31,
                    32,
                    0,
                    false);
        }
        LIRInstr instr = make_cmovnleq(dst, src);
        converter.emit(instr);
        return instr;
    }

}
