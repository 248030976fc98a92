package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory for IA-64 LIR instructions. For each op X, make_X builds an IA64BaseLIRInstr and fills
 * in its mnemonic, encoding fields, flags, operand roles and use/def/kill bit sets. emit_X builds
 * the same instruction and also appends it through the converter.
 */
public class IA64InstructionSet
{
    protected static final int CPU_TYPE_ITANIUM1            = 1;
    protected static final int CPU_TYPE_ITANIUM2            = 2;

    /**
     * This shared zero-length array stands for every empty uses, defs or kills list. It has no
     * slots to write into, so a single instance serves all instructions.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder  = new LIRRhsHolder[0];

    /*
    ** constant_halfword
    */

    public static final LIRInstr emit_constant_halfword(MIRConstant c0, GenericMIR2LIRConverter impl) {
        LIRInstr instr = make_constant_halfword(c0);
        impl.emit(instr);
        return instr;
    }

    /**
     * Builds a data pseudo-instruction carrying the constant c0. It gets no qualifying predicate
     * and no uses, defs or kills, and it is marked as contiguous. Only the constant's holder is
     * told of the instruction.
     */
    public static final LIRInstr make_constant_halfword(MIRConstant c0) {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(c0, 62);

        lirInstr._mnemonic           = "constant_halfword";
        lirInstr._opcode             = (byte)0;
        lirInstr._extended_opcode    = (short)-1;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;
        lirInstr._mustBeContiguous   = true;

        lirInstr._uses = _emptyLIRRhsHolder;
        lirInstr._defs = _emptyLIRRhsHolder;
        lirInstr._kills = _emptyLIRRhsHolder;

        // Only the constant's holder is noted here. There are no register bit sets to fill,
        // because nothing is used or defined.
        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** constant_word
    */

    public static final LIRInstr emit_constant_word(MIRConstant c0, GenericMIR2LIRConverter impl) {
        LIRInstr instr = make_constant_word(c0);
        impl.emit(instr);
        return instr;
    }

    /**
     * This is identical to make_constant_halfword except for the mnemonic and the trailing
     * constructor int.
     */
    public static final LIRInstr make_constant_word(MIRConstant c0) {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(c0, 63);

        lirInstr._mnemonic           = "constant_word";
        lirInstr._opcode             = (byte)0;
        lirInstr._extended_opcode    = (short)-1;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;
        lirInstr._mustBeContiguous   = true;

        lirInstr._uses = _emptyLIRRhsHolder;
        lirInstr._defs = _emptyLIRRhsHolder;
        lirInstr._kills = _emptyLIRRhsHolder;

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** constant_doubleword
    */

    public static final LIRInstr emit_constant_doubleword(MIRConstant c0, GenericMIR2LIRConverter impl) {
        LIRInstr instr = make_constant_doubleword(c0);
        impl.emit(instr);
        return instr;
    }

    /**
     * This is identical to make_constant_halfword except for the mnemonic and the trailing
     * constructor int.
     */
    public static final LIRInstr make_constant_doubleword(MIRConstant c0) {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(c0, 64);

        lirInstr._mnemonic           = "constant_doubleword";
        lirInstr._opcode             = (byte)0;
        lirInstr._extended_opcode    = (short)-1;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;
        lirInstr._mustBeContiguous   = true;

        lirInstr._uses = _emptyLIRRhsHolder;
        lirInstr._defs = _emptyLIRRhsHolder;
        lirInstr._kills = _emptyLIRRhsHolder;

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** add
    */

    public static final LIRInstr emit_add(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_add(qp, dest, src1, src2);
        impl.emit(instr);
        return instr;
    }

    /**
     * Builds a predicated three-operand add, dest = src1 + src2 under qp. add1, addp4, and and
     * andcm share this layout: op0 is dest, op1 is src1 (a register or an immediate), and op2 is
     * src2.
     */
    public static final LIRInstr make_add(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2)
    {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(dest, src1, src2, 2);

        lirInstr._mnemonic           = "add";
        lirInstr._opcode             = (byte)0;
        lirInstr._extended_opcode    = (short)4;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;

        // The predicate gets its own holder instead of an op slot. This lets it be listed in
        // _uses, while qp itself is never passed to noteInstr.
        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        // The uses are op1, op2 and then the predicate; the defs are dest alone. These arrays
        // always hold every holder, even when an operand is null or the predicate is p0. Only the
        // bit sets filter those out.
        lirInstr._uses = new LIRRhsHolder[3];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._op2;
        lirInstr._uses[2] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        // The always-true predicate p0 is left out of the uses bit set, so an unpredicated add
        // picks up no dependence on any predicate definition. Any other qp becomes a tracked use.
        // The predicate holder stays in _uses either way.
        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        // src1 may be an immediate rather than a register, so it only enters the bit set after
        // isRegister() confirms it; the cast below would fail on a constant.
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }
        // src2 and dest are cast to MachineRegister without a check, so when non-null they must be
        // registers. Only a null operand is skipped.
        if (lirInstr._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op2._lirRhs, lirInstr._usesBS);

        // dest goes into the defs bit set only. If the same register is also a source, it is
        // already in the uses set through the checks above.
        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);

        // Every non-null operand, defined or used, is told of this instruction. This step runs
        // only after both bit sets are complete.
        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** add1
    */

    public static final LIRInstr emit_add1(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_add1(qp, dest, src1, src2);
        impl.emit(instr);
        return instr;
    }

    public static final LIRInstr make_add1(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2)
    {
        // add1 shares make_add's operand layout and bookkeeping. It differs only in mnemonic,
        // opcode fields and the trailing constructor int.
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(dest, src1, src2, 0);

        lirInstr._mnemonic           = "add1";
        lirInstr._opcode             = (byte)1;
        lirInstr._extended_opcode    = (short)-1;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        lirInstr._uses = new LIRRhsHolder[3];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._op2;
        lirInstr._uses[2] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }
        if (lirInstr._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op2._lirRhs, lirInstr._usesBS);

        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** addp4
    */

    public static final LIRInstr emit_addp4(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_addp4(qp, dest, src1, src2);
        impl.emit(instr);
        return instr;
    }

    public static final LIRInstr make_addp4(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2)
    {
        // addp4 keeps the same layout and bookkeeping as make_add and differs only in mnemonic,
        // opcode fields and the trailing constructor int.
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(dest, src1, src2, 3);

        lirInstr._mnemonic           = "addp4";
        lirInstr._opcode             = (byte)8;
        lirInstr._extended_opcode    = (short)6;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        lirInstr._uses = new LIRRhsHolder[3];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._op2;
        lirInstr._uses[2] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }
        if (lirInstr._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op2._lirRhs, lirInstr._usesBS);

        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** alloc
    */

    public static final LIRInstr emit_alloc(
        MachineRegister qp,
        MachineRegister dest,
        MIRConstant i0,
        MIRConstant l0,
        MIRConstant o0,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_alloc(qp, dest, i0, l0, o0);
        impl.emit(instr);
        return instr;
    }

    public static final LIRInstr make_alloc(
        MachineRegister qp,
        MachineRegister dest,
        MIRConstant i0,
        MIRConstant l0,
        MIRConstant o0)
    {
        // The op slots hold dest in op0, then the three frame-size constants in op1 to op3. Unlike
        // the arithmetic forms, alloc is flagged with side effects, because it changes the
        // register frame and not just dest.
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(dest, i0, l0, o0, 40);

        lirInstr._mnemonic           = "alloc";
        lirInstr._opcode             = (byte)1;
        lirInstr._extended_opcode    = (short)6;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = true;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        // There are four use slots: the three constants in operand order, then the predicate last.
        // This keeps the predicate at the end of _uses, as in every predicated form here.
        lirInstr._uses = new LIRRhsHolder[4];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._op2;
        lirInstr._uses[2] = lirInstr._op3;
        lirInstr._uses[3] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        // This follows the same p0 rule as make_add. None of i0, l0 or o0 enters the uses bit set:
        // they are constants, so they only register through noteInstr and never count as register
        // uses.
        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);

        lirInstr._usesBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber); // any alloc instr implicitly uses ar.PFS

        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op3._lirRhs != null) lirInstr._op3._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** and
    */

    public static final LIRInstr emit_and(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_and(qp, dest, src1, src2);
        impl.emit(instr);
        return instr;
    }

    public static final LIRInstr make_and(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2)
    {
        // and and andcm pass the same trailing constructor int, 5, and differ only in mnemonic and
        // opcode fields.
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(dest, src1, src2, 5);

        lirInstr._mnemonic           = "and";
        lirInstr._opcode             = (byte)12;
        lirInstr._extended_opcode    = (short)44;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        lirInstr._uses = new LIRRhsHolder[3];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._op2;
        lirInstr._uses[2] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }
        if (lirInstr._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op2._lirRhs, lirInstr._usesBS);

        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** andcm
    */

    public static final LIRInstr emit_andcm(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_andcm(qp, dest, src1, src2);
        impl.emit(instr);
        return instr;
    }

    public static final LIRInstr make_andcm(
        MachineRegister qp,
        MachineRegister dest,
        LIRRhs src1,
        MachineRegister src2)
    {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(dest, src1, src2, 5);

        lirInstr._mnemonic           = "andcm";
        lirInstr._opcode             = (byte)13;
        lirInstr._extended_opcode    = (short)45;
        lirInstr._isMove             = false;
        lirInstr._isCall             = false;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = false;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        lirInstr._uses = new LIRRhsHolder[3];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._op2;
        lirInstr._uses[2] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }
        if (lirInstr._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op2._lirRhs, lirInstr._usesBS);

        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** br_call_sptk
    */

    public static final LIRInstr emit_br_call_sptk(
        MachineRegister qp,
        MachineRegister b1,
        LIRRhs target,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_br_call_sptk(qp, b1, target);
        impl.emit(instr);
        return instr;
    }

    /**
     * Builds a predicated call. op0 is b1, which receives the return link, and op1 is the target,
     * which may or may not be a register. The instruction is flagged as a call with side effects.
     */
    public static final LIRInstr make_br_call_sptk(
        MachineRegister qp,
        MachineRegister b1,
        LIRRhs target)
    {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(b1, target, 45);

        lirInstr._mnemonic           = "br_call_sptk";
        lirInstr._opcode             = (byte)0;
        lirInstr._extended_opcode    = (short)-1;
        lirInstr._isMove             = false;
        lirInstr._isCall             = true;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = true;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        // There are two use slots, the target and then the predicate; a call has no op2.
        lirInstr._uses = new LIRRhsHolder[2];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        // The caller-save clobber set below is recorded only in _killsBS. The _kills array stays
        // empty, so anything reading kills has to look at the bit set to see the call's clobbers.
        lirInstr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        // The target enters the uses bit set only when it is a register; a non-register target
        // only learns of the call through noteInstr.
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }

        // Besides b1, each call also defines ar.PFS (next line), so passes that follow the defs
        // bit set see ar.PFS redefined at every call.
        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);
        lirInstr._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber); // br.call defines ar.PFS

        lirInstr._killsBS.setBitSet(MachineRegister._callerSaveRegsMask); // br.call clobbers caller-save regs

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** br_call_spnt
    */

    public static final LIRInstr emit_br_call_spnt(
        MachineRegister qp,
        MachineRegister b1,
        LIRRhs target,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_br_call_spnt(qp, b1, target);
        impl.emit(instr);
        return instr;
    }

    /**
     * This is the same as make_br_call_sptk except for the mnemonic and _opcode. The uses, defs,
     * ar.PFS definition and caller-save clobbers are identical.
     */
    public static final LIRInstr make_br_call_spnt(
        MachineRegister qp,
        MachineRegister b1,
        LIRRhs target)
    {
        IA64BaseLIRInstr lirInstr = new IA64BaseLIRInstr(b1, target, 45);

        lirInstr._mnemonic           = "br_call_spnt";
        lirInstr._opcode             = (byte)2;
        lirInstr._extended_opcode    = (short)-1;
        lirInstr._isMove             = false;
        lirInstr._isCall             = true;
        lirInstr._isNop              = false;
        lirInstr._nullifyForwardOnly = false;
        lirInstr._nullifyToggle      = 0;
        lirInstr._mayHaveSideEffects = true;
        lirInstr._latency            = 1;

        lirInstr._qualifiedPredicate = new LIRRhsHolder();
        lirInstr._qualifiedPredicate._lirRhs = qp;

        lirInstr._uses = new LIRRhsHolder[2];
        lirInstr._uses[0] = lirInstr._op1;
        lirInstr._uses[1] = lirInstr._qualifiedPredicate;

        lirInstr._defs = new LIRRhsHolder[1];
        lirInstr._defs[0] = lirInstr._op0;

        lirInstr._kills = _emptyLIRRhsHolder;

        if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, lirInstr._usesBS);
        if (lirInstr._op1._lirRhs != null && lirInstr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op1._lirRhs, lirInstr._usesBS);
        }

        if (lirInstr._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) lirInstr._op0._lirRhs, lirInstr._defsBS);
        lirInstr._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber); // br.call defines ar.PFS

        lirInstr._killsBS.setBitSet(MachineRegister._callerSaveRegsMask); // br.call clobbers caller-save regs

        if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
        if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);

        return lirInstr;
    }

    /*
    ** br_call_dptk
    */

    public static final LIRInstr emit_br_call_dptk(
        MachineRegister qp,
        MachineRegister b1,
        LIRRhs target,
        GenericMIR2LIRConverter impl)
    {
        LIRInstr instr = make_br_call_dptk(qp, b1, target);
        impl.emit(instr);
        return instr;
    }
}
