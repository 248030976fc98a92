package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static builders for x86 conditional moves into a register. Each make_ method only constructs and
 * wires up the instruction. Each emit_ method also adjusts a memory source, appends the
 * instruction through the converter and records the implied CPU feature flags.
 */
public class X86InstructionSet {
    /**
     * A zero-length array has no elements to change, so every instruction can share this one
     * instance as its kill list.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // Implementations of cmovg ("conditional move if signed greater than")
    public static final LIRInstr make_cmovg(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovg";
        inst._opcode = 15;
        // 79 is 0x4F, the byte that follows the 0x0F escape held in _opcode (15 is 0x0F).
        inst._extended_opcode = 79;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Only the listed CPU types get a higher base latency; any other value falls through to 2.
        // A memory source adds more below, so the final value is set only after this switch.
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4F' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        // op0 is listed as a use as well as a def because a cmov leaves the destination unchanged
        // when its condition is false. Its old value must therefore still be live at this
        // instruction.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        // cmov writes no flags and clobbers no other register, so its kill list is empty.
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // A memory source is not a register, so it adds no temp here. Its base and index registers
        // are noted further down instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            // The frame flag is set only when the source is a stack-frame location; a register
            // source never sets it.
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            // A memory source adds 6 to the per-CPU latency. With the default of 2 this gives 8,
            // and on CPU type 4 it gives 18 + 6 = 24.
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            // Registers that form the address are read by the instruction, so they count as uses
            // even though the memory operand itself is not a register.
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            // The index register is noted only when isIndexed holds. The base may be null and is
            // checked on the line above.
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    // Implementations of cmovge ("conditional move if signed greater than or equal to")
    public static final LIRInstr make_cmovge(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovge";
        inst._opcode = 15;
        // 77 is 0x4D, following the 0x0F escape byte.
        inst._extended_opcode = 77;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4D' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Signed greater-or-equal tests whether SF equals OF, so both flags are recorded as reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            // Same memory adjustment as for the other cmovs: 6 on top of the switch result, e.g.
            // 12 + 6 = 18 on CPU type 3.
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovge, appends it through m2l and returns the same instruction that was appended.
     */
    public static final LIRInstr emit_cmovge(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            // A memory source is rewritten before the instruction is built, so make_cmovge records
            // the base, index, frame flag and latency of the location that is actually emitted.
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovge(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovl ("conditional move if signed less than")
    public static final LIRInstr make_cmovl(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovl";
        inst._opcode = 15;
        // 76 is 0x4C, following the 0x0F escape byte.
        inst._extended_opcode = 76;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4C' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Signed less-than tests whether SF differs from OF, so both flags are recorded as reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovl, appends it through m2l and returns the appended instruction. A memory source
     * is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovl(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovl(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovle ("conditional move if signed less than or equal to")
    public static final LIRInstr make_cmovle(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovle";
        inst._opcode = 15;
        // 78 is 0x4E, following the 0x0F escape byte.
        inst._extended_opcode = 78;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4E' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Signed less-or-equal tests ZF set or SF differing from OF, so all three flags are
        // recorded as reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovle, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovle(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovle(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovna ("conditional move if unsigned less than or equal to ('not above')")
    public static final LIRInstr make_cmovna(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovna";
        inst._opcode = 15;
        // 70 is 0x46, following the 0x0F escape byte.
        inst._extended_opcode = 70;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '46' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Unsigned below-or-equal tests CF or ZF set, so exactly these two flags are reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovna, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovna(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovna(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovnae ("conditional move if unsigned less than ('not above or equal to')")
    public static final LIRInstr make_cmovnae(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovnae";
        inst._opcode = 15;
        // 66 is 0x42, following the 0x0F escape byte.
        inst._extended_opcode = 66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '42' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Unsigned below tests only CF, so it is the single flag read.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovnae, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovnae(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovnae(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovnb ("conditional move if unsigned greater than or equal to ('not below')")
    public static final LIRInstr make_cmovnb(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovnb";
        inst._opcode = 15;
        // 67 is 0x43, following the 0x0F escape byte.
        inst._extended_opcode = 67;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '43' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Not-below tests only that CF is clear, so CF is the single flag read.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

}
