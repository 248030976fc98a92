package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods that build x86 LIR instructions: each make_* fills in the encoding, latency,
 * operand roles and use/def bit sets, and each emit_* prepares the source operand before emitting.
 */
public class X86InstructionSet {

    /**
     * A zero-length array has no elements to change, so this one instance is shared by every
     * instruction that kills nothing.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds a zero-extending load into dest. The destination is written in full, so it is only a
     * def and never a use, unlike the cmov forms below.
     */
    public static final LIRInstr make_movzxh(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 26);

        // init instruction related stuff
        inst._mnemonic           = "movzxh";
        // 0x0F is the two-byte opcode escape; the second byte is in _extended_opcode.
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0xB7;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // This sets the base latency, and the memory check below adds to it, so the switch must
        // run first. Example: cpuType 3 from memory gives 1 + 6 = 7; any other type gives 2 + 6 =
        // 8.
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 1;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op1._aluLoad = true;

        // fill in uses and defnitions of the instruction
        inst._uses = new LIRRhsHolder[] {inst._op1};
        // Only op1 is read here. Adding op0 to _uses would make the old value of dest look live
        // across this instruction.
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            // A memory source is left out here. Its base and index registers are added further
            // down instead.
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // A non-null op0 is cast to MachineRegister without checking, so dest must be a register.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            // Both operands, including a memory operand, record this instruction.
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            // Only op1 can be memory. That is why _memRef and the stack-frame flag come from op1
            // alone.
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            // A null base register means the address has no base, so nothing is noted for it.
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            // The index register is read only when the address is indexed, and only then is it
            // noted as a use.
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Emits cmova. A memory source is rewritten to the standard addressing mode first, so
     * make_cmova always sees that form. src must be non-null because isMemory() is called on it.
     */
    public static final LIRInstr emit_cmova(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmova(dest, src);
        converter.emit(instr);
        // Flag bits are OR-ed in, so repeated emits leave the bit set and never clear other bits.
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move: dest changes only when the condition holds, otherwise it keeps its old
     * value. That is why op0 is both a use and a def.
     */
    public static final LIRInstr make_cmova(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmova";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x47;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // Base latency by CPU type before any memory adjustment. Example: cpuType 4 with a memory
        // source gives 18 + 6 = 24; types 2 and 5 to 8 give 4 + 6 = 10.
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        // op0 is listed in _uses and _defs, and is also noted in _usesBS below. Dropping the use
        // would let an earlier value of dest look dead even though the move may not happen.
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // cmova tests CF and ZF. Recording both flags as uses keeps the dependence on whatever set
        // them.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            // Runs after the switch, so a memory source always costs 6 more than the CPU-specific
            // base.
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovae(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovae(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Like make_cmova, but the condition reads only CF.
     */
    public static final LIRInstr make_cmovae(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovae";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x43;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // cmovae depends only on CF, so ZF is not recorded as a use.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovb(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovb(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move on CF set. dest is both a use and a def.
     */
    public static final LIRInstr make_cmovb(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovb";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x42;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // Only CF is recorded as a use.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovbe(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovbe(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move taken when CF or ZF is set, so both flags are read.
     */
    public static final LIRInstr make_cmovbe(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovbe";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x46;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // Both CF and ZF are recorded as uses, the same as cmova.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovc(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovc(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same condition and encoding as make_cmovb. Only the mnemonic differs.
     */
    public static final LIRInstr make_cmovc(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovc";
        inst._opcode             = 0x0F;
        // 0x42 is also the byte used by make_cmovb, so the two produce identical machine code.
        inst._extended_opcode    = 0x42;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // Only CF is recorded as a use, matching make_cmovb.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmove(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmove(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move on ZF set. dest is both a use and a def.
     */
    public static final LIRInstr make_cmove(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmove";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x44;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // cmove reads only ZF, so CF is not recorded as a use.
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same pattern as the other emit_* methods: normalize a memory source, emit, then set feature
     * bit 2.
     */
    public static final LIRInstr emit_cmovg(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovg(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

}
