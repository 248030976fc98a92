package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 LIR instruction with up to three operands. Each operand lives in a holder (_op0, _op1,
 * _op2). The _uses, _defs and _kills arrays hold references to those same holders, and clone()
 * relies on that sharing.
 */
public class AMD64BaseLIRInstr extends LIRInstr
{
    public int                 _delaySlots;
    public int                 _encodingForm;
    public boolean             _isMove;
    public boolean             _isCall;
    public boolean             _isNop;
    public boolean             _mayHaveSideEffects;
    public boolean             _mustBeContiguous;
    public boolean             _memRefIsDef;
    public boolean             _nullifyForwardOnly;
    public LIRRhsHolder[]      _defs;
    public LIRRhsHolder[]      _uses;
    public LIRRhsHolder[]      _kills;
    public int                 _latency;
    public int                 _nullifyToggle;
    public byte                _unwind;
    /**
     * Allocated per instance, and replaced with fresh holders in clone().
     */
    public LIRRhsHolder        _op0 = new LIRRhsHolder();
    public LIRRhsHolder        _op1 = new LIRRhsHolder();
    public LIRRhsHolder        _op2 = new LIRRhsHolder();

    /*
     * Bit sets of the registers used, defined and killed
     */
    protected BitSet _usesBS = new BitSet();
    protected BitSet _defsBS = new BitSet();
    protected BitSet _killsBS = new BitSet();
    protected MemoryLocation _memRef = null;

    /********
    Utility
    *********/

    public boolean lowLevelCF() { return (_lowLevelCFDescriptor != LLCF_DESC_NO_CF);}

    /**
     * Takes the first use as the move source, so _uses must be non-empty.
     */
    public LIRRhs moveSource() {return _uses[0]._lirRhs;}

    /**
     * The first def must be a MachineRegister, or the cast fails.
     */
    public MachineRegister moveDest() {return((MachineRegister)_defs[0]._lirRhs);}

    public boolean useEquiv(LIRInstr instr)
    {
        if (!(instr instanceof AMD64BaseLIRInstr)) {return false;}
        AMD64BaseLIRInstr baseLIRInstr = (AMD64BaseLIRInstr)instr;

        if (!baseEquiv(baseLIRInstr)) {return false;}

        if (_uses.length != baseLIRInstr._uses.length) {return false;}
        for (int i=0; i < _uses.length; i++)
            if (!_uses[i]._lirRhs.equals(baseLIRInstr._uses[i]._lirRhs))
                return false;
        return true;
    }

    /**
     * Compares uses while treating one register as another. In this instruction, useReg2 reads as
     * useReg1; in instr, defReg2 reads as defReg1. For example, if this uses r2 and instr uses r4,
     * with useReg2=r2, defReg2=r4 and useReg1=defReg1=r1, both read as r1 and match. Uses are
     * compared in array order, so the same registers in a different order do not match.
     */
    public boolean useEquiv(LIRInstr instr, MachineRegister useReg1, MachineRegister useReg2,
                                            MachineRegister defReg1, MachineRegister defReg2)
    {
        if (!(instr instanceof AMD64BaseLIRInstr)) {return false;}
        AMD64BaseLIRInstr baseLIRInstr = (AMD64BaseLIRInstr)instr;

        if (!baseEquiv(baseLIRInstr)) {return false;}

        if (_uses.length != baseLIRInstr._uses.length) {return false;}
        for (int i=0; i < _uses.length; i++)
        {
            LIRRhs myUse = _uses[i]._lirRhs;
            LIRRhs instrUse = baseLIRInstr._uses[i]._lirRhs;

            /*
             * See if these uses match up
             */
            if (myUse.equals(useReg2)) {myUse = useReg1;}
            if (instrUse.equals(defReg2)) {instrUse = defReg1;}
            if (!myUse.equals(instrUse)) {return false;}
        }
        return true;
    }

    /**
     * _mnemonic and _memRef are compared by identity, while the kill sets are compared by content.
     * Defs and operands are not compared here; callers compare uses themselves.
     */
    private boolean baseEquiv(AMD64BaseLIRInstr baseLIRInstr)
    {
        return (_opcode == baseLIRInstr._opcode &&
                _extended_opcode == baseLIRInstr._extended_opcode &&
                _mnemonic == baseLIRInstr._mnemonic &&
                _delaySlots == baseLIRInstr._delaySlots &&
                _encodingForm == baseLIRInstr._encodingForm &&
                _isMove == baseLIRInstr._isMove &&
                _isCall == baseLIRInstr._isCall &&
                _mayHaveSideEffects == baseLIRInstr._mayHaveSideEffects &&
                _memRef == baseLIRInstr._memRef &&
                _lowLevelCFDescriptor == baseLIRInstr._lowLevelCFDescriptor &&
                _killsBS.equals(baseLIRInstr._killsBS));
    }

    public int useHash()
    {
        return baseHash(_usesBS);
    }

    /**
     * Hash counterpart of the substituting useEquiv: useReg2's bit is replaced by useReg1's. For
     * example, uses {2,5}, with useReg2 numbered 5 and useReg1 numbered 3, hash as {2,3}. The bit
     * set is copied so _usesBS is left unchanged. Clearing comes before setting, so when useReg1
     * == useReg2 the bit stays set.
     */
    public int useHash(MachineRegister useReg1, MachineRegister useReg2)
    {
        BitSet tmpBS = new BitSet(_usesBS);
        tmpBS.clear(useReg2.uniqueRegNumber());
        tmpBS.set(useReg1.uniqueRegNumber());

        return baseHash(tmpBS);
    }

    /**
     * Combines only fields that baseEquiv also compares, so instructions equal under useEquiv hash
     * alike. _mnemonic must not be null.
     */
    private int baseHash(BitSet usesBS)
    {
        return ((_opcode ^ _extended_opcode ^ _mnemonic.hashCode()) ^ _delaySlots ^ _encodingForm) ^ usesBS.hashCode();
    }

    /*
     * Need to clone Def Use Kill Holder[]s and make new BitSets, as
     * the BitSet used has direct correspondence with the LIRRhsHolder[]s
     */
    public Object clone() throws CloneNotSupportedException
    {
        // super.clone() is shallow and would leave the copy sharing holders with the original.
        // Fresh holders copy each flag and the _lirRhs reference; the operand objects themselves
        // stay shared.
        Object copyO = super.clone();
        /*
         * Copy the operand holders
         */
        AMD64BaseLIRInstr copy = (AMD64BaseLIRInstr)copyO;
        copy._op0 = new LIRRhsHolder();
        copy._op0._defIsAlsoUse = _op0._defIsAlsoUse;
        copy._op0._aluLoad = _op0._aluLoad;
        copy._op0._fpuLoad = _op0._fpuLoad;
        copy._op0._aluStore = _op0._aluStore;
        copy._op0._fpuStore = _op0._fpuStore;
        copy._op0._lirRhs = _op0._lirRhs;
        copy._op1 = new LIRRhsHolder();
        copy._op1._defIsAlsoUse = _op1._defIsAlsoUse;
        copy._op1._aluLoad = _op1._aluLoad;
        copy._op1._fpuLoad = _op1._fpuLoad;
        copy._op1._aluStore = _op1._aluStore;
        copy._op1._fpuStore = _op1._fpuStore;
        copy._op1._lirRhs = _op1._lirRhs;
        copy._op2 = new LIRRhsHolder();
        copy._op2._defIsAlsoUse = _op2._defIsAlsoUse;
        copy._op2._aluLoad = _op2._aluLoad;
        copy._op2._fpuLoad = _op2._fpuLoad;
        copy._op2._aluStore = _op2._aluStore;
        copy._op2._fpuStore = _op2._fpuStore;
        copy._op2._lirRhs = _op2._lirRhs;

        /*
         * Point the copied use/def/kill arrays at the copied holders
         */
        copy._uses = new LIRRhsHolder[_uses.length];
        // Each copied entry is mapped to the copy's matching holder. A holder shared by uses and
        // defs therefore stays shared in the copy. Any entry that is not one of _op0.._op2 stays
        // null in the copy.
        for (int i=0; i < _uses.length; i++) {
            if (_uses[i] == _op0) {copy._uses[i] = copy._op0;}
            if (_uses[i] == _op1) {copy._uses[i] = copy._op1;}
            if (_uses[i] == _op2) {copy._uses[i] = copy._op2;}
        }
        copy._defs = new LIRRhsHolder[_defs.length];
        for (int i=0; i < _defs.length; i++) {
            if (_defs[i] == _op0) {copy._defs[i] = copy._op0;}
            if (_defs[i] == _op1) {copy._defs[i] = copy._op1;}
            if (_defs[i] == _op2) {copy._defs[i] = copy._op2;}
        }
        copy._kills = new LIRRhsHolder[_kills.length];
        for (int i=0; i < _kills.length; i++) {
            if (_kills[i] == _op0) {copy._kills[i] = copy._op0;}
            if (_kills[i] == _op1) {copy._kills[i] = copy._op1;}
            if (_kills[i] == _op2) {copy._kills[i] = copy._op2;}
        }
        /*
         * Recreate BitSets from original, don't want to copy pointers...
         */
        copy._usesBS = new BitSet(_usesBS);
        copy._defsBS = new BitSet(_defsBS);
        copy._killsBS = new BitSet(_killsBS);
        return copyO;
    }

    /*************
     Constructors
     *************/
    public AMD64BaseLIRInstr(int encodingForm)
    {
        this(null, null, null, encodingForm);
    }

    public AMD64BaseLIRInstr(LIRRhs op0, int encodingForm)
    {
        this(op0, null, null, encodingForm);
    }

    public AMD64BaseLIRInstr(LIRRhs op0, LIRRhs op1, int encodingForm)
    {
        this(op0, op1, null, encodingForm);
    }
    /**
     * The holders already exist from field initialisation, so only their _lirRhs is filled in;
     * missing operands are null. _uses, _defs and _kills are not set here and must be assigned
     * before useEquiv, moveSource, moveDest or clone is called.
     */
    public AMD64BaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, int encodingForm)
    {
        _op0._lirRhs = op0;
        _op1._lirRhs = op1;
        _op2._lirRhs = op2;
        _encodingForm = encodingForm;
    }

    /**
     * Return true iff limittedAlternative is an operand of this instruction
     * and the encoding form allows spill to take its place
     */
    public boolean memoryOperandAllowed(MachineRegister limittedAlternative, MemoryLocation spill)
    {
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;

        /*
         * No sense even doing anything if limittedAlternative isn't in
         * this instr...
         */
        if (limittedAlternative != op0 &&
            limittedAlternative != op1 && limittedAlternative != op2) {return false;}

        /*
         * Swap spill in for which operand matches limittedAlternative
         */
        if (limittedAlternative == op0) {op0 = spill;}
        if (limittedAlternative == op1) {op1 = spill;}
        if (limittedAlternative == op2) {op2 = spill;}

        boolean retVal = false;
        switch (_encodingForm)
        {
            // Rules are checked after the swap, so at most one operand ends up as memory. For
            // example, with op0 swapped to spill and op1 a register, this returns true. With op1
            // swapped, op1 is memory and op0 must be a register.
            case AMD64BaseLIRInstr.FORMAT_ARITH:
            {
                if (op1.isConstant() &&
                   (((MIRConstant) op1).isConstant(8))) {retVal = true;}
                else if (op1.isConstant() &&
                 (((MIRConstant) op1).isConstant(32))) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                else if (op0.isRegister() && op1.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_CMP:
            {
                // The zero constant with a register op0 is tested first; the general 8- and 32-bit
                // constant cases follow.
                if (op0.isRegister() && op1.isConstant() &&
                    ((MIRConstant) op1).isWithin(0L, 0L)) {retVal = true;}
                else if (op1.isConstant() &&
                        (((MIRConstant) op1).isConstant(8))) {retVal = true;}
                else if (op1.isConstant() &&
                        (((MIRConstant) op1).isConstant(32))) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                else if (op0.isRegister() && op1.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_OXRM:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_SHIFT_ROTATE:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_ORRMI:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_OORMRRI:
            {
                if (!op1.isMemory() && !op2.isMemory())
                {
                    retVal = true;
                }
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_TEST:
            {
                if (op1.isConstant() &&
                    ((MIRConstant) op1).isConstant(32)) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_BIT_TEST:
            {
                if (!op1.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_OOR:
            case AMD64BaseLIRInstr.FORMAT_O:
            case AMD64BaseLIRInstr.FORMAT_OO:
            case AMD64BaseLIRInstr.FORMAT_LEA:
            case AMD64BaseLIRInstr.FORMAT_JCC:
            case AMD64BaseLIRInstr.FORMAT_LOOP:
            case AMD64BaseLIRInstr.FORMAT_SJMP:
            case AMD64BaseLIRInstr.FORMAT_MOVB:
            case AMD64BaseLIRInstr.FORMAT_MOVH:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_MOVE:
            {
                if (op1.isRegister()) {retVal = true;}
                else if (op1.isConstant() && op0.isRegister())
                {
                    retVal = true;
                }
                else if (op1.isConstant()) {retVal = true;}
                else if (op0.isRegister()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_PUSH:
            {
                if (op0.isConstant() &&
                    ((MIRConstant) op0).isConstant(8)) {retVal = true;}
                else if (op0.isConstant() &&
                         ((MIRConstant) op0).isConstant(32)) {retVal = true;}
                else if (op0.isRegister()) {retVal = true;}
                else if (op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_POP:
            case AMD64BaseLIRInstr.FORMAT_OORM:
            case AMD64BaseLIRInstr.FORMAT_JMP:
            case AMD64BaseLIRInstr.FORMAT_CALL:
            case AMD64BaseLIRInstr.FORMAT_INC_DEC:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_OORRM:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_OORMR:
            {
                if (!op1.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_MOVSXH:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_XCHG:
            {
                // True when op1 is a register and op0 is a register or memory, or when op0 is a
                // register and op1 is memory.
                if ((!(op0.isRegister()) && !(op0.isMemory())) ||
                    !op1.isRegister())
                {
                    retVal = op0.isRegister() && op1.isMemory();
                }
                else
                {
                    retVal = true;
                }
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_FLD:
            case AMD64BaseLIRInstr.FORMAT_FARITH:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_FOP:
            {
                retVal = false;
                break;
            }

            case AMD64BaseLIRInstr.FORMAT_FSTR:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_FST:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_FUNOP:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_XMM1:
            case AMD64BaseLIRInstr.FORMAT_XMM2:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_XMM2R:
            case AMD64BaseLIRInstr.FORMAT_XMM2RC:
            case AMD64BaseLIRInstr.FORMAT_XMM1I:
            case AMD64BaseLIRInstr.FORMAT_XMM2I:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_XMM_MOVE1:
            case AMD64BaseLIRInstr.FORMAT_XMM_MOVE2:
            {
                if (op0.isRegister()) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_XMM1R:
            case AMD64BaseLIRInstr.FORMAT_XMM1RC:
            case AMD64BaseLIRInstr.FORMAT_NON_INSTR_CONSTANT_WORD:
            case AMD64BaseLIRInstr.FORMAT_NON_INSTR_CONSTANT_HALFWORD:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WCALL:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WARITH:
            {
                if (op1.isConstant() &&
                   (((MIRConstant) op1).isConstant(8))) {retVal = true;}
                else if (op1.isConstant() &&
                 (((MIRConstant) op1).isConstant(32))) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                else if (op0.isRegister() && op1.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WCMP:
            {
                if (op0.isRegister() && op1.isConstant() &&
                    ((MIRConstant) op1).isWithin(0L, 0L)) {retVal = true;}
                else if (op1.isConstant() &&
                        (((MIRConstant) op1).isConstant(8))) {retVal = true;}
                else if (op1.isConstant() &&
                        (((MIRConstant) op1).isConstant(32))) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                else if (op0.isRegister() && op1.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WSHIFT_ROTATE:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WMOVE:
            {
                // The 0..2147483647 range (Integer.MAX_VALUE) with a register destination is
                // tested before the general 32-bit constant case.
                if (op1.isRegister()) {retVal = true;}
                else if (op1.isConstant() &&
                         ((MIRConstant) op1).isWithin(0L, 2147483647L) &&
                         op0.isRegister()) {retVal = true;}
                else if (op1.isConstant() &&
                        (((MIRConstant) op1).isConstant(32))) {retVal = true;}
                else if (op1.isConstant() && op0.isRegister())
                {
                    retVal = true;
                }
                else if (op0.isRegister())
                {
                    retVal = true;
                }
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WTEST:
            {
                if (op1.isConstant() &&
                    ((MIRConstant) op1).isConstant(32)) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_MOVSXD:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_MOVSXDX:
            case AMD64BaseLIRInstr.FORMAT_WORRMI:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WO:
            case AMD64BaseLIRInstr.FORMAT_OW:
            case AMD64BaseLIRInstr.FORMAT_WLEA:
            {
                retVal = false;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WOXRM:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WXMM2:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WOORM:
            {
                retVal = true;
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WOORRM:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            case AMD64BaseLIRInstr.FORMAT_WMOVB:
            {
                retVal = false;
                break;
            }
            // Any format without a case above is reported and treated as not allowing a memory
            // operand.
            default:
            {
                retVal = false;
                Debug.assert_(false, "unknown encoding form; cannot determine if memory operand is allowed");
                break;
            }
        }
        return retVal;
    }
    /***********
    Constants
    ***********/
    protected static final int LLCF_DESC_NO_CF = 0x00000000;
    protected static final int LLCF_DESC_CF_OP0 = 0x00000001;
    protected static final int LLCF_DESC_CF_OP1 = 0x00000002;
    protected static final int LLCF_DESC_CF_OP2 = 0x00000004;
    protected static final int LLCF_DESC_CF_FALL_THRU = 0x80000000;
    protected static final int LLCF_DESC_CF_MISC = 0x40000000;
    protected static final int LLCF_DESC_CF_SKIP = 0x20000000;
    public int _lowLevelCFDescriptor = LLCF_DESC_NO_CF;

    protected static final int ALU_LOAD_LATENCY = 3;
    protected static final int ALU_STORE_LATENCY = 0;
    protected static final int FPU_LOAD_LATENCY = 7;
    protected static final int FPU_STORE_LATENCY = 0;

    /**
     * Format codes run consecutively from 0x0 to 0x3e and must stay distinct, since they are
     * switch labels in memoryOperandAllowed. A new format needs a case there, or it falls into the
     * default branch.
     */
    public static final int FORMAT_ARITH = 0x0;
    public static final int FORMAT_CMP = 0x1;
    public static final int FORMAT_OXRM = 0x2;
    public static final int FORMAT_SHIFT_ROTATE = 0x3;
    public static final int FORMAT_ORRMI = 0x4;
    public static final int FORMAT_OORMRRI = 0x5;
    public static final int FORMAT_TEST = 0x6;
    public static final int FORMAT_BIT_TEST = 0x7;
    public static final int FORMAT_OOR = 0x8;
    public static final int FORMAT_O = 0x9;
    public static final int FORMAT_OO = 0xa;
    public static final int FORMAT_LEA = 0xb;
    public static final int FORMAT_MOVE = 0xc;
    public static final int FORMAT_PUSH = 0xd;
    public static final int FORMAT_POP = 0xe;
    public static final int FORMAT_OORRM = 0xf;
    public static final int FORMAT_OORMR = 0x10;
    public static final int FORMAT_OORM = 0x11;
    public static final int FORMAT_JCC = 0x12;
    public static final int FORMAT_LOOP = 0x13;
    public static final int FORMAT_JMP = 0x14;
    public static final int FORMAT_SJMP = 0x15;
    public static final int FORMAT_CALL = 0x16;
    public static final int FORMAT_MOVB = 0x17;
    public static final int FORMAT_MOVH = 0x18;
    public static final int FORMAT_MOVSXH = 0x19;
    public static final int FORMAT_INC_DEC = 0x1a;
    public static final int FORMAT_XCHG = 0x1b;
    public static final int FORMAT_FARITH = 0x1c;
    public static final int FORMAT_FLD = 0x1d;
    public static final int FORMAT_FOP = 0x1e;
    public static final int FORMAT_FSTR = 0x1f;
    public static final int FORMAT_FST = 0x20;
    public static final int FORMAT_FUNOP = 0x21;
    public static final int FORMAT_XMM1 = 0x22;
    public static final int FORMAT_XMM2 = 0x23;
    public static final int FORMAT_XMM2R = 0x24;
    public static final int FORMAT_XMM2RC = 0x25;
    public static final int FORMAT_XMM1I = 0x26;
    public static final int FORMAT_XMM2I = 0x27;
    public static final int FORMAT_XMM_MOVE1 = 0x28;
    public static final int FORMAT_XMM_MOVE2 = 0x29;
    public static final int FORMAT_XMM1R = 0x2a;
    public static final int FORMAT_XMM1RC = 0x2b;
    public static final int FORMAT_NON_INSTR_CONSTANT_WORD = 0x2c;
    public static final int FORMAT_NON_INSTR_CONSTANT_HALFWORD = 0x2d;
    public static final int FORMAT_WCALL = 0x2e;
    public static final int FORMAT_WARITH = 0x2f;
    public static final int FORMAT_WCMP = 0x30;
    public static final int FORMAT_WSHIFT_ROTATE = 0x31;
    public static final int FORMAT_WMOVE = 0x32;
    public static final int FORMAT_WTEST = 0x33;
    public static final int FORMAT_MOVSXD = 0x34;
    public static final int FORMAT_MOVSXDX = 0x35;
    public static final int FORMAT_WORRMI = 0x36;
    public static final int FORMAT_WO = 0x37;
    public static final int FORMAT_OW = 0x38;
    public static final int FORMAT_WLEA = 0x39;
    public static final int FORMAT_WOXRM = 0x3a;
    public static final int FORMAT_WXMM2 = 0x3b;
    public static final int FORMAT_WOORM = 0x3c;
    public static final int FORMAT_WOORRM = 0x3d;
    public static final int FORMAT_WMOVB = 0x3e;
}
