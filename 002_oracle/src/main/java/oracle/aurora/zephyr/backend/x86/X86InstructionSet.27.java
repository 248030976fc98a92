package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds x86 floating-point LIR instructions. Each make_ method creates an instruction and records
 * its operand roles, latency and register bit sets, but does not emit it. Each emit_ method
 * prepares the source, emits through the converter and ORs a feature bit into the code-generation
 * context. Single-precision forms set 8 and double-precision forms set 0x10.
 */
public class X86InstructionSet {
    /**
     * Every instruction here uses this one shared array as _kills, since none of them clobbers
     * anything beyond its operands. Sharing it cannot leak state because a zero-length array holds
     * no elements.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // scalar double math

    public static final LIRInstr make_mulsd(MachineRegister dest, LIRRhs src) {
        // Scalar two-operand form, dest = dest * src. Dest is always a register; src may be a
        // register or a memory location.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "mulsd";
        inst._opcode = 89;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is taken from CompilationContext._cpuType when the instruction is built, and any
        // type not listed gets 2. An instruction built earlier keeps its value even if the type
        // changes later.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 14;
                break;
            case 8:
                inst._latency = 10;
                break;
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // Because op0 is read as well as written, it sits in both _uses and _defs and its register
        // goes into both _usesBS and _defsBS.
        inst._op0._defIsAlsoUse = true;
        // Only op1 can come from memory, so only op1 carries the _fpuLoad mark.
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            // op0 is cast without a type check because dest is declared as a MachineRegister.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // A memory op1 is not itself a register. It is left out of _usesBS here, and its address
        // registers are added in the memory step below.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Both operands are told about this instruction, including a memory operand.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // A memory source adds 14 to the table latency. For example, with _cpuType 3 the register
        // form costs 12 and the memory form costs 12 + 14 = 26.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            // the base and index registers of the address are uses too

            MachineRegister base = memLoc1.register();

            // A null base leaves only the index register, if there is one, counted as a use.
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }

            // The index register is read only for indexed addresses; otherwise it is not
            // consulted.
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * A memory source is first passed through ensureMemoryAddressingMode. The instruction is built
     * from the operand that call returns, and the original src is no longer used.
     */
    public static final LIRInstr emit_mulss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {

        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }

        LIRInstr instr = make_mulss(dest, src);

        converter.emit(instr);

        // The OR keeps the bits recorded by earlier instructions. Calling make_mulss directly
        // records no feature bit.
        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return instr;
    }

    public static final LIRInstr make_mulss(MachineRegister dest, LIRRhs src) {
        // Same operand rules as make_mulsd, with its own latency table.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "mulss";
        inst._opcode = 89;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 8;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 8;
                break;
            case 10:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For example, with _cpuType 2 the memory form costs 8 + 14 = 22.
            inst._latency += 14;
            // the base and index registers of the address are uses too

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

    /**
     * The packed form takes only a register source, so there is no addressing-mode step before
     * building.
     */
    public static final LIRInstr emit_divpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divpd(dest, src);
        converter.emit(instr);

        // Packed double, so it sets the same 0x10 bit as the scalar double forms.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }

    public static final LIRInstr make_divpd(MachineRegister dest, MachineRegister src) {
        // Both operands are registers, so op1 gets no _fpuLoad mark and there is no memory step.
        // op0 is still read and written.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "divpd";
        inst._opcode = 94;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 138;
                break;
            case 4:
                inst._latency = 140;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 126;
                break;
            case 8:
                inst._latency = 36;
                break;
            case 11:
                inst._latency = 74;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        // op1 is cast without an isRegister check because src is declared as a MachineRegister.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_divps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divps(dest, src);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return instr;
    }

    public static final LIRInstr make_divps(MachineRegister dest, MachineRegister src) {
        // Same register-only layout as make_divpd, with a different constructor kind, extended
        // opcode and latency table.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "divps";
        inst._opcode = 94;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 96;
                break;
            case 3:
                inst._latency = 78;
                break;
            case 4:
                inst._latency = 80;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 70;
                break;
            case 8:
                inst._latency = 36;
                break;
            case 10:
                inst._latency = 58;
                break;
            case 11:
                inst._latency = 66;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Same preparation as emit_mulss: a memory source is rewritten by the converter before
     * make_divsd sees it.
     */
    public static final LIRInstr emit_divsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {

        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_divsd(dest, src);

        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }

    public static final LIRInstr make_divsd(MachineRegister dest, LIRRhs src) {
        // Same operand rules as make_mulsd. Only the opcode, extended opcode and latency table
        // differ.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "divsd";
        inst._opcode = 94;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 76;
                break;
            case 4:
                inst._latency = 78;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 64;
                break;
            case 8:
                inst._latency = 36;
                break;
            case 11:
                inst._latency = 40;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For example, with _cpuType 8 the memory form costs 36 + 14 = 50.
            inst._latency += 14;
            // the base and index registers of the address are uses too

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


    /**
     * Same preparation as emit_mulss, including the single-precision feature bit 8.
     */
    public static final LIRInstr emit_divss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_divss(dest, src);

        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return instr;
    }

    public static final LIRInstr make_divss(MachineRegister dest, LIRRhs src) {
        // Same operand rules as make_mulss, with a divide latency table.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "divss";
        inst._opcode = 94;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 36;
                break;
            case 3:
                inst._latency = 46;
                break;
            case 4:
                inst._latency = 64;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 36;
                break;
            case 10:
            case 11:
                inst._latency = 32;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For example, with _cpuType 10 the memory form costs 32 + 14 = 46.
            inst._latency += 14;
            // the base and index registers of the address are uses too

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

    //
    // 2-way 64bit
    //
    public static final LIRInstr emit_sqrtpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        // Register-only packed square root, which sets the double-precision bit 0x10.
        LIRInstr instr = make_sqrtpd(dest, src);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }


    /**
     * Unary form: op0 is written without being read, so it has no _defIsAlsoUse mark. It stays out
     * of _uses and _usesBS and appears only in _defs and _defsBS.
     */
    public static final LIRInstr make_sqrtpd(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "sqrtpd";
        inst._opcode = 81;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 138;
                break;
            case 4:
                inst._latency = 140;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 230;
                break;
            case 8:
                inst._latency = 58;
                break;
            case 11:
                inst._latency = 102;
                break;

            default:
                inst._latency = 2;
                break;
        }

        // Only the source is a use. Adding op0 here would make the old dest value look live into
        // this instruction.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    //
    // Four way 32bit
    //
    public static final LIRInstr emit_sqrtps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        // Register-only packed single-precision square root, which sets bit 8.
        LIRInstr instr = make_sqrtps(dest, src);

        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Same unary layout as make_sqrtpd: op1 is only read and op0 is only written.
     */
    public static final LIRInstr make_sqrtps(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "sqrtps";
        inst._opcode = 81;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 112;
                break;
            case 3:
                inst._latency = 46;
                break;
            case 4:
                inst._latency = 64;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 114;
                break;
            case 8:
                inst._latency = 58;
                break;
            case 10:
                inst._latency = 70;
                break;
            case 11:
                inst._latency = 78;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }


        return inst;
    }

    //
    // Scalar double 64bit
    //

    public static final LIRInstr emit_sqrtsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        // A memory source is rewritten by the converter first, as in the other scalar emit_
        // methods.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_sqrtsd(dest, src);

        converter.emit(instr);
        // Scalar double, so it sets 0x10. The flag is recorded only after the instruction has been
        // emitted.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }

}
