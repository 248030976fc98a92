package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds x86 LIR instructions. Each make_* fills one X86BaseLIRInstr with its mnemonic, encoding
 * fields, a latency for the current CompilationContext._cpuType, and its use, def and kill sets.
 * Each emit_* prepares memory operands, calls the matching make_*, emits the result through the
 * converter and records a CPU feature bit on the code generation context.
 */
public class X86InstructionSet {


    /**
     * Shared zero-length array used as _kills by every instruction here. A zero-length array has
     * no slots to change, so sharing it is harmless and avoids one allocation per instruction.
     */
    private static final LIRRhsHolder[]		_emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Both operands may be memory. Each memory operand is first passed through
     * ensureMemoryAddressingMode, so make_movlpd only sees the location that call returns. Neither
     * argument may be null, because isMemory() is called on each one.
     */
    public static final LIRInstr emit_movlpd(LIRRhs reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg0.isMemory()) {
            reg0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg0, 31, 32, 0, false);
        }
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movlpd(reg0, reg1);
        converter.emit(instr);
        // Feature bits are only ORed in, never cleared, so the context ends up with the union of
        // all instructions emitted. In this class the pd forms set 0x10 and the ps forms set 8.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * op0 is the destination and op1 the source. op0 must not be null, because the _uses line
     * calls isMemory() on it before any of the null checks below.
     */
    public static final LIRInstr make_movlpd(LIRRhs op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic = "movlpd";
        inst._opcode = 18;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latency starts from this per-CPU table, and the memory blocks below add to it. For
        // example, with a memory source the default becomes 2 + 14 = 16, and on CPU type 11 it
        // becomes 4 + 14 = 18.
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 4; break;

            default:
                inst._latency = 2; break;

        }
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        // A memory destination is listed as a use as well as a def, because its base and index
        // registers are read to form the address. A register destination appears only in _defs.
        inst._uses = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op1, inst._op0} : new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        // Only register operands go into the bit sets directly. A memory operand contributes its
        // address registers to _usesBS in the block below.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }



        {
            if (inst._op0._lirRhs != null) {
                inst._op0._lirRhs.noteInstr(inst);
            }

            if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
                MemoryLocation	memLoc0;
                MachineRegister	base_;
                memLoc0 = (MemoryLocation)inst._op0._lirRhs;


                // _stack_frame_p is only ever set to true, so it stays set if either operand
                // addresses the stack frame.
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc0;
                // Marks that the instruction writes memory. The op1 block never resets this flag.
                inst._memRefIsDef = true;
                // Adds nothing. A memory destination keeps the table latency unchanged.
                inst._latency +=  0;

                base_ = memLoc0.register();
                if (base_ != null) {
                    // Base and index registers are read even when the memory operand is the
                    // destination, so they go into _usesBS, not _defsBS.
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc0.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
                }
            }



            if (inst._op1._lirRhs != null) {
                inst._op1._lirRhs.noteInstr(inst);
            }

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                // This runs after the op0 block. If both operands are memory, _memRef ends up as
                // the source location, while _memRefIsDef stays true from the destination.
                inst._memRef = memLoc1;
                // A memory source adds 14 to the latency chosen by the CPU switch.
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Same steps as emit_movlpd, but records feature bit 8 instead of 0x10.
     */
    public static final LIRInstr emit_movlps(LIRRhs reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg0.isMemory()) {
            reg0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg0, 31, 32, 0, false);
        }
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movlps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    public static final LIRInstr make_movlps(LIRRhs op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        // Same layout as make_movlpd. Only the constructor code, mnemonic, extended opcode and the
        // CPU type that gets latency 4 differ.
        inst = new X86BaseLIRInstr(op0, op1, 41);
        inst._mnemonic = "movlps";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 10: inst._latency = 4; break;

            default:
                inst._latency = 2; break;

        }
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        // As in make_movlpd, a memory destination is also a use because its address registers are
        // read.
        inst._uses = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op1, inst._op0} : new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }



        {
            if (inst._op0._lirRhs != null) {
                inst._op0._lirRhs.noteInstr(inst);
            }

            if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
                MemoryLocation	memLoc0;
                MachineRegister	base_;
                memLoc0 = (MemoryLocation)inst._op0._lirRhs;


                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency +=  0;

                base_ = memLoc0.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc0.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
                }
            }



            if (inst._op1._lirRhs != null) {
                inst._op1._lirRhs.noteInstr(inst);
            }

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc1;
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Both operands are registers, so no addressing-mode preparation is needed before building the
     * instruction.
     */
    public static final LIRInstr emit_movlhps(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_movlhps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Register-only form. Neither operand is checked with isRegister(); the casts rely on both
     * parameters being typed MachineRegister.
     */
    public static final LIRInstr make_movlhps(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic = "movlhps";
        inst._opcode = 22;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Cases with no body fall through: types 10 and 11 share latency 4, and types 5
            // through 8 share latency 2.
            case 10:

            case 11: inst._latency = 4; break;

            case 5:

            case 6:

            case 7:

            case 8: inst._latency = 2; break;

            case 3: inst._latency = 8; break;

            case 4: inst._latency = 8; break;

            case 2: inst._latency = 2; break;

            default:
                inst._latency = 2; break;

        }
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    /**
     * Same as emit_movlhps apart from the instruction built.
     */
    public static final LIRInstr emit_movhlps(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_movhlps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Same structure as make_movlhps. The opcode differs, and CPU types 3 and 4 get latency 12
     * instead of 8.
     */
    public static final LIRInstr make_movhlps(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic = "movhlps";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 10:

            case 11: inst._latency = 4; break;

            case 5:

            case 6:

            case 7:

            case 8: inst._latency = 2; break;

            case 3: inst._latency = 12; break;

            case 4: inst._latency = 12; break;

            case 2: inst._latency = 2; break;

            default:
                inst._latency = 2; break;

        }
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    /**
     * Only the source may be memory. The destination is typed MachineRegister and is never
     * rewritten.
     */
    public static final LIRInstr emit_movmskpd(MachineRegister reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movmskpd(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * The destination is always a register. The source may be a register or memory, and a memory
     * source adds its address registers to _usesBS and 14 to the latency.
     */
    public static final LIRInstr make_movmskpd(MachineRegister op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic = "movmskpd";
        inst._opcode = 80;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 6; break;

            case 3:

            case 4: inst._latency = 12; break;

            default:
                inst._latency = 2; break;

        }
        inst._op1._fpuLoad = true;
        // op0 is not a use here; only the source is read.
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        // The isRegister() test is needed because op1 may be a MemoryLocation, which must not be
        // cast to MachineRegister.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc1;
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Same steps as emit_movmskpd, recording feature bit 8.
     */
    public static final LIRInstr emit_movmskps(MachineRegister reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movmskps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Same structure as make_movmskpd, with its own CPU latency table; CPU type 10 gets latency
     * 22.
     */
    public static final LIRInstr make_movmskps(MachineRegister op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 35);
        inst._mnemonic = "movmskps";
        inst._opcode = 80;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 6; break;

            case 10: inst._latency = 22; break;

            case 3:

            case 4: inst._latency = 12; break;

            case 2: inst._latency = 2; break;

            default:
                inst._latency = 2; break;

        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc1;
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Register-to-register form. It records feature bit 0x10 like the other pd instructions.
     */
    public static final LIRInstr emit_addpd(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_addpd(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * Two-operand arithmetic: op0 is read and then overwritten with the result.
     */
    public static final LIRInstr make_addpd(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 37);
        inst._mnemonic = "addpd";
        inst._opcode = 88;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 10; break;

            case 8: inst._latency = 6; break;

            case 5:

            case 6:

            case 7: inst._latency = 8; break;

            case 4: inst._latency = 10; break;

            case 3: inst._latency = 8; break;

            default:
                inst._latency = 2; break;

        }
        // The destination is also an input. Dropping this flag or removing op0 from _uses would
        // let the earlier value of op0 be treated as dead before this instruction.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        // op0 goes into both _usesBS and _defsBS, matching its place in both _uses and _defs.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    public static final LIRInstr emit_addps(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_addps(reg0, reg1);

        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Same as make_addpd apart from the encoding fields and the latency table. This table also
     * covers CPU types 10 and 2.
     */
    public static final LIRInstr make_addps(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic = "addps";
        inst._opcode = 88;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 10:

            case 11: inst._latency = 10; break;

            case 8: inst._latency = 6; break;

            case 5:

            case 6:

            case 7: inst._latency = 8; break;

            case 4: inst._latency = 10; break;

            case 3: inst._latency = 8; break;

            case 2: inst._latency = 6; break;

            default:
                inst._latency = 2; break;

        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    /**
     * Only the source may be memory. It is prepared with ensureMemoryAddressingMode before the
     * instruction is built, and feature bit 0x10 is recorded afterwards.
     */
    public static final LIRInstr emit_addsd(MachineRegister reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_addsd(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
}
