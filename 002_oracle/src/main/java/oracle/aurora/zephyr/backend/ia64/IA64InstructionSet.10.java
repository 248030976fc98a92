package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA-64 branch LIR instructions. Each make_ method builds a fully wired
 * IA64BaseLIRInstr without emitting it. Each emit_ method calls its make_ counterpart, passes the
 * result to the converter's emit and returns that same instance.
 */
public class IA64InstructionSet
{

    /************************************  LIR level  ***************************************/

    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    /**
     * Builds br_ctop_dptk_many with qp as qualifying predicate and op0 as the constant operand.
     * The result defines and kills nothing. It uses only op0 and, unless qp is p0, qp.
     */
    public static final LIRInstr make_br_ctop_dptk_many(MachineRegister qp, MIRConstant op0)
    {
        // The second constructor argument is 42 for every ctop builder here and 44 for every ia
        // builder.
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_dptk_many";
        instr._opcode = 47;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        // The predicate holder must exist before _uses is built below, because _uses stores this
        // holder object itself, not the register.
        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        // _uses lists both holders even when qp is p0. Only the bit set below leaves p0 out.
        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // p0 is matched by reference against the shared _p0 instance. A p0 predicate adds nothing
        // to _usesBS.
        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        // Skipped when _op0 holds no value. noteInstr runs last, so the operand is linked to an
        // instruction whose fields are all set.
        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_dpnt_many and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_dpnt_many(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_dpnt_many(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (63) differ.
     */
    public static final LIRInstr make_br_ctop_dpnt_many(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_dpnt_many";
        instr._opcode = 63;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_sptk_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_sptk_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_sptk_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (71) differ.
     */
    public static final LIRInstr make_br_ctop_sptk_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_sptk_clr";
        instr._opcode = 71;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_spnt_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_spnt_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_spnt_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (87) differ.
     */
    public static final LIRInstr make_br_ctop_spnt_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_spnt_clr";
        instr._opcode = 87;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_dptk_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_dptk_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_dptk_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (103) differ.
     */
    public static final LIRInstr make_br_ctop_dptk_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_dptk_clr";
        instr._opcode = 103;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_dpnt_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_dpnt_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_dpnt_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (119) differ.
     */
    public static final LIRInstr make_br_ctop_dpnt_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_dpnt_clr";
        instr._opcode = 119;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_sptk_many_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_sptk_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_sptk_many_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (79) differ.
     */
    public static final LIRInstr make_br_ctop_sptk_many_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_sptk_many_clr";
        instr._opcode = 79;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_spnt_many_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_spnt_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_spnt_many_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (95) differ.
     */
    public static final LIRInstr make_br_ctop_spnt_many_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_spnt_many_clr";
        instr._opcode = 95;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_dptk_many_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_dptk_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_dptk_many_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (111) differ.
     */
    public static final LIRInstr make_br_ctop_dptk_many_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_dptk_many_clr";
        instr._opcode = 111;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ctop_dpnt_many_clr and emits it through env.
     */
    public static final LIRInstr emit_br_ctop_dpnt_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ctop_dpnt_many_clr(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ctop_dptk_many. Only the mnemonic and the opcode (127) differ.
     */
    public static final LIRInstr make_br_ctop_dpnt_many_clr(MachineRegister qp, MIRConstant op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 42);
        instr._mnemonic = "br_ctop_dpnt_many_clr";
        instr._opcode = 127;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // high bit is set when the branch is predicated on something other than p0
        instr._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : 0x80000000) | 1;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ia_sptk and emits it through env.
     */
    public static final LIRInstr emit_br_ia_sptk(MachineRegister qp, MachineRegister op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ia_sptk(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Builds br_ia_sptk with a register operand op0 and the extended opcode 32. Beyond op0 and a
     * non-p0 qp, its use bit set always includes pfs.
     */
    public static final LIRInstr make_br_ia_sptk(MachineRegister qp, MachineRegister op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 44);
        instr._mnemonic = "br_ia_sptk";
        instr._opcode = 1;
        instr._extended_opcode = 32;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        // As in the ctop builders, the predicate holder is filled before this array refers to it.
        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        // pfs is marked as used unconditionally, whatever qp and op0 are.
        instr._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
        // The null test keeps an empty operand out of noteTempInBitSet. The cast throws
        // ClassCastException if _op0 holds anything other than a MachineRegister.
        if (instr._op0._lirRhs != null)
        {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        // noteInstr follows every bit-set update, so the operand sees the complete use set.
        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ia_spnt and emits it through env.
     */
    public static final LIRInstr emit_br_ia_spnt(MachineRegister qp, MachineRegister op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ia_spnt(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ia_sptk. Only the mnemonic and the opcode (17) differ.
     */
    public static final LIRInstr make_br_ia_spnt(MachineRegister qp, MachineRegister op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 44);
        instr._mnemonic = "br_ia_spnt";
        instr._opcode = 17;
        instr._extended_opcode = 32;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        // pfs is marked as used unconditionally, as in make_br_ia_sptk.
        instr._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
        if (instr._op0._lirRhs != null)
        {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ia_dptk and emits it through env.
     */
    public static final LIRInstr emit_br_ia_dptk(MachineRegister qp, MachineRegister op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ia_dptk(qp, op0);
        env.emit(instr);
        return instr;
    }

    /**
     * Same construction as make_br_ia_sptk. Only the mnemonic and the opcode (33) differ.
     */
    public static final LIRInstr make_br_ia_dptk(MachineRegister qp, MachineRegister op0)
    {
        IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, 44);
        instr._mnemonic = "br_ia_dptk";
        instr._opcode = 33;
        instr._extended_opcode = 32;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._qualifiedPredicate = new LIRRhsHolder();
        instr._qualifiedPredicate._lirRhs = qp;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._qualifiedPredicate};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0)
        {
            MachineRegister.noteTempInBitSet(qp, instr._usesBS);
        }

        // pfs is marked as used unconditionally, as in make_br_ia_sptk.
        instr._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
        if (instr._op0._lirRhs != null)
        {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op0._lirRhs != null)
        {
            instr._op0._lirRhs.noteInstr(instr);
        }

        return instr;
    }

    /**
     * Builds br_ia_dpnt through make_br_ia_dpnt, emits it through env and returns the instance
     * that was emitted.
     */
    public static final LIRInstr emit_br_ia_dpnt(MachineRegister qp, MachineRegister op0, GenericMIR2LIRConverter env)
    {
        LIRInstr instr = make_br_ia_dpnt(qp, op0);
        env.emit(instr);
        return instr;
    }

}
