package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static builders for x86 LIR instructions. Each make_ method fills an X86BaseLIRInstr with its
 * encoding fields, a latency picked from CompilationContext._cpuType at build time, and its uses,
 * defs and register bitsets. Changing the cpu type later does not update instructions already
 * built. Each emit_ method also appends the instruction through the converter and records a CPU
 * feature bit.
 */
public class X86InstructionSet
{
    /**
     * Every instruction built here uses this as its _kills list, since none of them kill a
     * register. It is a single shared array, so it must never be written through any instruction.
     */
    private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

    /**
     * unpcklps (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    make_unpcklps(MachineRegister op0,
               LIRRhs op1)
    {
        // op1 may be a register or a memory location. Unlike the cvt builders, this one has no
        // emit_ wrapper, so callers must emit it and record any feature flag themselves.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 35);
        inst._mnemonic               = "unpcklps";
        inst._opcode                 = 20;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // latency depends on the target CPU type
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
            case 4:
                inst._latency = 12;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 6;
                break;
            case 8:
                inst._latency = 4;
                break;
            case 10:
            case 11:
                inst._latency = 6;
                break;
            default:
                inst._latency = 2;
        }
        // op0 is marked def-and-use and appears in both _uses and _defs, so its earlier value
        // stays live into this instruction. The cvt builders below list op0 only as a def.
        inst._op0._defIsAlsoUse      = true;
        inst._op1._fpuLoad           = true;
        inst._uses                   = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs                   = new LIRRhsHolder[] { inst._op0 };
        inst._kills                  = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            // op0 is typed as a MachineRegister, so it is cast without the isRegister test that
            // op1 needs.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // op1 enters the uses bitset only when it is a register. A memory operand contributes its
        // address registers in the block below instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Each non-null operand, a memory location included, gets noteInstr so that it records
        // this instruction.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
            {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
                // _stack_frame_p is only ever set here, never cleared.
                if (memLoc.isStackFrame())
                    inst._stack_frame_p = true;
                inst._memRef = memLoc;
                // This adds to the value the switch just assigned, so it must stay after the
                // switch; putting it before would let the switch overwrite the memory cost.
                // Example: on cpu type 8 a memory operand gives 4 + 14 = 18, and on an unlisted
                // type such as 9 it gives 2 + 14 = 16.
                inst._latency += 14; // latency for memory load

                // A memory location may have no base register. The base and any index register are
                // read to form the address, so they go into the uses bitset and never into defs.
                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    {
                        MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
                    }
                if (memLoc.isIndexed())
                    {
                        MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                         inst._usesBS);
                    }
            }
        return inst;
    }

    /**
     * cvtps2pd (xmm,xmm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtps2pd(MachineRegister op0,
                  MachineRegister op1,
                  GenericMIR2LIRConverter converter)
    {
        // Both operands are registers, so no addressing-mode rewrite is done. make_cvtps2pd has no
        // memory branch.
        LIRInstr lirInstr = make_cvtps2pd(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }


    public static final LIRInstr
    make_cvtps2pd(MachineRegister op0,
                  MachineRegister op1)
    {
        // op1 is always a register and no _fpuLoad is set, so this builder never adds the
        // memory-load latency.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic               = "cvtps2pd";
        // cvtps2pd shares _opcode 90 with cvtpd2ps, cvtss2sd and cvtsd2ss. Apart from the
        // mnemonic, the four differ only in _extended_opcode (-1, 102, 243, 242).
        inst._opcode                 = 90;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;

        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 6;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 6;
                break;
            case 8:
                inst._latency = 4;
                break;
            case 11:
                inst._latency = 6;
                break;
            default:
                inst._latency = 2;
        }

        // Only op1 is a use. op0 is a pure def, so this instruction does not keep its earlier
        // value live.
        inst._uses                   = new LIRRhsHolder[] { inst._op1 };
        inst._defs                   = new LIRRhsHolder[] { inst._op0 };
        inst._kills                  = _emptyLIRRhsHolder;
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
/*************************************************************************/
    /**
     * cvtpd2ps (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtpd2ps(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        // The operand is rewritten before make_cvtpd2ps runs, so the _memRef and the base and
        // index registers recorded there come from the returned location, not the caller's. op1
        // must be non-null here because isMemory is called on it directly.
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtpd2ps(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtpd2ps(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtpd2ps";
        inst._opcode                 = 90;
        inst._extended_opcode        = 102;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;

        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 20;
                break;
            case 4:
                inst._latency = 22;
                break;
            case 5:
            case 6:
                inst._latency = 6;
                break;
            case 7:
                inst._latency = 10;
                break;
            case 8:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 16;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad           = true;
        inst._uses                   = new LIRRhsHolder[] { inst._op1 };
        inst._defs                   = new LIRRhsHolder[] { inst._op0 };
        inst._kills                  = _emptyLIRRhsHolder;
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
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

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

/*************************************************************************/
    /**
     * cvtss2sd (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtss2sd(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtss2sd(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtss2sd(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtss2sd";
        inst._opcode                 = 90;
        inst._extended_opcode        = 243;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // Only types 3, 4 and 11 are listed here. Types 5 to 8 get the default of 2, although the
        // other conversions give them their own values. Example: a memory source on type 3 costs
        // 16 + 14 = 30.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 16;
                break;
            case 4:
                inst._latency = 18;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses   = new LIRRhsHolder[] { inst._op1 };
        inst._defs   = new LIRRhsHolder[] { inst._op0 };
        inst._kills  = _emptyLIRRhsHolder;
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
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }

/*************************************************************************/
    /**
     * cvtsd2ss (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtsd2ss(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtsd2ss(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtsd2ss(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtsd2ss";
        inst._opcode                 = 90;
        inst._extended_opcode        = 242;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // Example: on type 4 a memory source gives 34 + 14 = 48.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 32;
                break;
            case 4:
                inst._latency = 34;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 24;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses         = new LIRRhsHolder[] { inst._op1 };
        inst._defs         = new LIRRhsHolder[] { inst._op0 };
        inst._kills        = _emptyLIRRhsHolder;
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
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }


/*************************************************************************/
    /**
     * cvtpd2pi (mmx,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtpd2pi(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtpd2pi(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtpd2pi(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtpd2pi";
        // cvtpd2pi and cvtps2pi share _opcode 45, and cvttpd2pi uses 44. cvtpd2pi and cvtps2pi
        // differ in _extended_opcode (102 versus -1).
        inst._opcode                 = 45;
        inst._extended_opcode        = 102;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 22;
                break;
            case 4:
                inst._latency = 24;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 10;
                break;
            case 11:
                inst._latency = 16;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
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
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }

/*************************************************************************/
    /**
     * cvttpd2pi (mmx,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvttpd2pi(MachineRegister op0,
                   LIRRhs op1,
                   GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvttpd2pi(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvttpd2pi(MachineRegister op0,
                   LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvttpd2pi";
        inst._opcode                 = 44;
        inst._extended_opcode        = 102;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // Types 5 to 8 are not listed, so they get 2 here, although cvtpd2pi gives them 10.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 22;
                break;
            case 4:
                inst._latency = 24;
                break;
            case 11:
                inst._latency = 16;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses         = new LIRRhsHolder[] { inst._op1 };
        inst._defs         = new LIRRhsHolder[] { inst._op0 };
        inst._kills        = _emptyLIRRhsHolder;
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
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }
/*************************************************************************/
    /**
     * cvtps2pi (mmx,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtps2pi(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtps2pi(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtps2pi(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 35);
        inst._mnemonic               = "cvtps2pi";
        inst._opcode                 = 45;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 14;
                break;
            case 4:
                inst._latency = 16;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
        }

        inst._op1._fpuLoad = true;
        inst._uses   = new LIRRhsHolder[] { inst._op1 };
        inst._defs   = new LIRRhsHolder[] { inst._op0 };
        inst._kills  = _emptyLIRRhsHolder;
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
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }

    
}
