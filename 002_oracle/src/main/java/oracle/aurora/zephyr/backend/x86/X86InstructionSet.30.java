package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

public class X86InstructionSet {
    /**
     * One zero-length array serves every instruction with no uses, defs or kills. Having no
     * elements, it cannot be changed through any instruction that holds it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds an xorps that reads dst and src and writes dst. The latency is looked up from
     * CompilationContext._cpuType when the instruction is made, so it does not follow a later
     * change of CPU type.
     */
    public static final LIRInstr make_xorps (MachineRegister dst,
                                             MachineRegister src)
    {
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, 43);
        instr._mnemonic      = "xorps";
        instr._opcode        = 87;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 4; break;
            case 3:
            case 4:                             instr._latency = 8; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 4; break;
            case 8:                             instr._latency = 2; break;
            case 10:
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        // The two-operand form reads op0 as well as writing it. That is why op0 appears in both
        // _uses and _defs and in both bit sets. Dropping it from _uses or _usesBS would lose the
        // read of dst's old value.
        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // Each present operand is cast to MachineRegister, so a non-register operand would throw
        // ClassCastException. An operand whose _lirRhs is null is skipped here and in noteInstr,
        // but its holder stays in _uses.
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);

        return instr;
    }

    /**
     * Builds the instruction first and emits it before recording the feature bit. The returned
     * instruction is the same one handed to converter.
     */
    public static final LIRInstr emit_clrps (MachineRegister dst, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        instr = make_clrps (dst);
        converter.emit (instr);
        // The feature bit is ORed in, so the flags gather every feature used and are never cleared
        // here. clrps, cmpps, cmpss and comiss set 8, while cmppd, cmpsd, comisd and ucomisd set
        // 0x10.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_clrps (MachineRegister dst)
    {
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, 44);
        instr._mnemonic      = "clrps";
        instr._opcode        = 87;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 4; break;
            case 3:
            case 4:                             instr._latency = 8; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 4; break;
            case 8:                             instr._latency = 2; break;
            case 10:
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        // Nothing is read, so dst's previous value is not a use. This shares opcode 87 with
        // make_xorps, but unlike it sets no _defIsAlsoUse and records dst only in _defsBS.
        instr._uses = _emptyLIRRhsHolder;
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);

        return instr;
    }

    /**
     * Nothing here checks mode. It is passed straight through to make_cmppd as the third operand.
     */
    public static final LIRInstr emit_cmppd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmppd (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds a cmppd that reads and writes dst, reads src and carries mode as a third operand.
     */
    public static final LIRInstr make_cmppd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)

	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 40);
        instr._mnemonic      = "cmppd";
        instr._opcode        = 194;
        instr._extended_opcode = 102;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            // _cpuType values not listed, including 2 and 10 which make_cmpps lists, take the
            // default latency of 2.
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 8; break;
            case 8:                             instr._latency = 6; break;
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        // The mode constant is op2. It is registered through noteInstr but kept out of _uses and
        // both bit sets, so it never counts as a register read or write.
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_cmpps (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmpps (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Builds a cmpps with the same operand roles as make_cmppd. Its latency table lists types 2
     * and 10 as well.
     */
    public static final LIRInstr make_cmpps (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)
	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 39);
        instr._mnemonic      = "cmpps";
        instr._opcode        = 194;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 6; break;
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 8; break;
            case 8:                             instr._latency = 6; break;
            case 10:
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_cmpsd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmpsd (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    public static final LIRInstr make_cmpsd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)

	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 40);
        instr._mnemonic      = "cmpsd";
        instr._opcode        = 194;
        instr._extended_opcode = 242;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            // As in make_cmppd, types 2 and 10 are not listed here and take the default of 2,
            // whereas make_cmpss gives them 6 and 4.
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 8; break;
            case 8:                             instr._latency = 6; break;
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_cmpss (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmpss (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_cmpss (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)
	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 40);
        instr._mnemonic      = "cmpss";
        instr._opcode        = 194;
        instr._extended_opcode = 243;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 6; break;
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:
            // Type 8 shares the 5 to 7 group here and gets 6. In make_cmpps the 5 to 7 group gets
            // 8 instead.
            case 8:                             instr._latency = 6; break;
            case 10:
            case 11:                            instr._latency = 4; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_comisd (MachineRegister lhs, LIRRhs rhs, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        // rhs must not be null, since isMemory is called on it. A memory rhs is replaced by
        // whatever ensureMemoryAddressingMode returns, and that returned location is the one the
        // instruction records.
        if (rhs.isMemory ())
            rhs = converter.ensureMemoryAddressingMode (null, (MemoryLocation)rhs, 31, 32, 0, false);
        instr = make_comisd (lhs, rhs);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds a comisd that reads lhs and rhs, writes no register and sets the six flags listed
     * below.
     */
    public static final LIRInstr make_comisd (MachineRegister lhs, LIRRhs rhs)
	{
        X86BaseLIRInstr     instr;
        MachineRegister       R1;

        instr                = new X86BaseLIRInstr (lhs, rhs, 36);
        instr._mnemonic      = "comisd";
        instr._opcode        = 47;
        instr._extended_opcode = 102;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 3:                             instr._latency = 12; break;
            case 4:                             instr._latency = 14; break;
            case 11:                            instr._latency = 8; break;
            default:                            instr._latency = 2; break;
          }

        instr._op1._fpuLoad  = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        // rhs may be a register or a memory location, so it is cast and noted only when isRegister
        // holds. A memory operand's registers are recorded further down instead.
        if (instr._op1._lirRhs != null)
            if (instr._op1._lirRhs.isRegister ())
                MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        // Flags are not operands, so these bits in _defsBS are the only record that this compare
        // overwrites them; dropping one would hide that write from anything reading _defsBS. The
        // register operands are only read, which is why _defs stays empty.
        instr._defsBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);

        // A memory rhs adds 14 to the latency the switch already assigned, so this step must come
        // after the switch. With _cpuType 3 that gives 12 + 14 = 26; with an unlisted type it
        // gives 2 + 14 = 16. The base and index registers of the location also become uses.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory ())
          {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;

            // This only sets _stack_frame_p and never clears it.
            if (memLoc.isStackFrame ())
                instr._stack_frame_p = true;

            // _memRef is set only for a memory operand and otherwise keeps whatever the
            // constructor left.
            instr._memRef = memLoc;
            instr._latency += 14;

            // the register used for addressing is a "use" of this instruction
            if ((R1 = memLoc.register ()) != null)
                MachineRegister.noteTempInBitSet (R1, instr._usesBS);

            // The index register is recorded only when isIndexed holds; otherwise indexRegister is
            // never called.
            if (memLoc.isIndexed ())
                MachineRegister.noteTempInBitSet (memLoc.indexRegister (), instr._usesBS);
          }
        return instr;
    }

    /**
     * Same sequence as emit_comisd, but records feature bit 8 instead of 0x10.
     */
    public static final LIRInstr emit_comiss (MachineRegister lhs, LIRRhs rhs, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        if (rhs.isMemory ())
            rhs = converter.ensureMemoryAddressingMode (null, (MemoryLocation)rhs, 31, 32, 0, false);
        instr = make_comiss (lhs, rhs);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_comiss (MachineRegister lhs, LIRRhs rhs)
	{
        X86BaseLIRInstr     instr;
        MachineRegister       R1;

        instr                = new X86BaseLIRInstr (lhs, rhs, 35);
        instr._mnemonic      = "comiss";
        instr._opcode        = 47;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 3:                             instr._latency = 12; break;
            case 4:                             instr._latency = 14; break;
            // Type 10 is listed here but not in make_comisd, where it falls to the default of 2.
            case 10:                            instr._latency = 6; break;
            case 11:                            instr._latency = 8; break;
            default:                            instr._latency = 2; break;
          }

        instr._op1._fpuLoad  = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            if (instr._op1._lirRhs.isRegister ())
                MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        instr._defsBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory ())
          {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;

            if (memLoc.isStackFrame ())
                instr._stack_frame_p = true;

            instr._memRef = memLoc;
            instr._latency += 14;

            // the register used for addressing is a "use" of this instruction
            if ((R1 = memLoc.register ()) != null)
                MachineRegister.noteTempInBitSet (R1, instr._usesBS);

            if (memLoc.isIndexed ())
                MachineRegister.noteTempInBitSet (memLoc.indexRegister (), instr._usesBS);
          }
        return instr;
    }

    /**
     * Follows the same path as emit_comisd: a memory rhs goes through ensureMemoryAddressingMode
     * before the instruction is built. Feature bit 0x10 is recorded after the emit.
     */
    public static final LIRInstr emit_ucomisd (MachineRegister lhs, LIRRhs rhs, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        if (rhs.isMemory ())
            rhs = converter.ensureMemoryAddressingMode (null, (MemoryLocation)rhs, 31, 32, 0, false);
        instr = make_ucomisd (lhs, rhs);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

}
