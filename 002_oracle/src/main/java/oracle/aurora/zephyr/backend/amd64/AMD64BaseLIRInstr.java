/*
 * Represents one x86-64 low-level instruction with up to three operand slots, records which
 * registers it uses, defines and kills, and encodes it as machine code. The _uses, _defs and
 * _kills arrays hold the same holder objects as _op0.._op2, and the bit sets mirror those arrays.
 * Every rewrite (replaceUse, replaceDef, clone) must therefore keep holders, bit sets, _memRef and
 * _latency in step. The integer _encodingForm selects one branch in each of memoryOperandAllowed,
 * length and emit, and length must size exactly the bytes emit writes for the same operands. A
 * static entry point also writes a C source file with bit-level relocation helpers.
 */
package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * The constructors store only the operands and the encoding form. Opcode, mnemonic, the
 * use/def/kill arrays, latency and the flags are assigned outside them, and must be set before
 * this object is compared, rewritten, cloned or emitted.
 */
public class AMD64BaseLIRInstr extends LIRInstr
{
    /**
     * Returned by delaySlots(), compared in baseEquiv and mixed into baseHash; nothing in this
     * class changes it after it is set.
     */
    public int                 _delaySlots;
    /**
     * Holds one of the FORMAT_ constants below. The numeric case labels in length and emit are
     * those same values, so 12 is FORMAT_MOVE and 50 is FORMAT_WMOVE, and memoryOperandAllowed
     * switches on the named constants.
     */
    public int                 _encodingForm;
    public boolean             _isMove;
    public boolean             _isCall;
    public boolean             _isNop;
    /**
     * Compared in baseEquiv, so two instructions differing only in this flag are never treated as
     * equivalent.
     */
    public boolean             _mayHaveSideEffects;
    /**
     * Reported by mustBeContiguous() and changed only through setContiguous.
     */
    public boolean             _mustBeContiguous;
    /**
     * True when the memory operand in _memRef is written. replaceDef always sets it when a def
     * becomes memory; replaceUse sets it only when that holder is also a def. Both clear it when
     * memory is replaced by a non-memory operand.
     */
    public boolean             _memRefIsDef;
    /**
     * When set, mayNullifyNext answers false for the backward direction even though the toggle
     * mask is non-zero.
     */
    public boolean             _nullifyForwardOnly;
    /**
     * Holders of the operands this instruction writes. Each entry must be the very object _op0,
     * _op1 or _op2, because clone rebuilds the array by identity against those three and leaves
     * any other entry null.
     */
    public LIRRhsHolder[]      _defs;
    /**
     * Holders of the operands read. replaceUse, useEquiv and moveSource walk this array, so it
     * must be non-null before any of them runs.
     */
    public LIRRhsHolder[]      _uses;
    /**
     * Holders of operands killed; clone maps them by identity like _uses and _defs. The
     * register-level kill information that kill() returns comes from _killsBS, not from this
     * array.
     */
    public LIRRhsHolder[]      _kills;
    /**
     * Cycle count reported by latency(). replaceUse and replaceDef add or subtract the load
     * latency (3 for an ALU load, 7 for an FPU load) when an operand flips between register and
     * memory, so the value tracks the current operands.
     */
    public int                 _latency;
    /**
     * Bit mask within _extended_opcode that marks nullification. nullifiesNext tests those bits,
     * toggleNullify flips them, and a zero mask means the instruction never nullifies its
     * successor.
     */
    public int                 _nullifyToggle;
    public byte                _unwind;
    /**
     * The three operand slots. Each holder carries the operand plus flags saying whether it is an
     * ALU or FPU load or store and whether a def is also a use. A null _lirRhs marks an absent
     * slot, as toString and exprString check.
     */
    public LIRRhsHolder        _op0 = new LIRRhsHolder();
    public LIRRhsHolder        _op1 = new LIRRhsHolder();
    public LIRRhsHolder        _op2 = new LIRRhsHolder();

    /*
     * Bit sets of the registers used, defined and killed
     */
    protected BitSet _usesBS = new BitSet();
    /**
     * Like _usesBS, indexed by MachineRegister.uniqueRegNumber (see useHash); defs(), uses() and
     * kill() map each set bit back through getTempByUniqueNumber.
     */
    protected BitSet _defsBS = new BitSet();
    protected BitSet _killsBS = new BitSet();
    /**
     * The instruction's one memory operand, or null. replaceUse and replaceDef keep it current,
     * and baseEquiv compares it with ==, so equal but distinct MemoryLocation objects make two
     * instructions non-equivalent.
     */
    protected MemoryLocation _memRef = null;

    /********
    Utility
    *********/

    public boolean lowLevelCF() { return (_lowLevelCFDescriptor != LLCF_DESC_NO_CF);}

    /**
     * Treats the first use as the move source; meaningful only when _isMove holds and _uses is
     * non-empty.
     */
    public LIRRhs moveSource() {return _uses[0]._lirRhs;}

    /**
     * Casts the first def to a register, so it is only usable when the move's destination is a
     * register.
     */
    public MachineRegister moveDest() {return((MachineRegister)_defs[0]._lirRhs);}

    /**
     * Two instructions match when baseEquiv holds and their uses are equal position by position.
     * Defs are not compared, so instructions differing only in destination still match.
     */
    public boolean useEquiv(LIRInstr instr)
    {
        if (!(instr instanceof AMD64BaseLIRInstr)) {return false;}
        AMD64BaseLIRInstr baseLIRInstr = (AMD64BaseLIRInstr)instr;

        if (!baseEquiv(baseLIRInstr)) {return false;}

        // Different use counts can never match; checking first also keeps the loop index inside
        // the other instruction's array.
        if (_uses.length != baseLIRInstr._uses.length) {return false;}
        for (int i=0; i < _uses.length; i++)
            if (!_uses[i]._lirRhs.equals(baseLIRInstr._uses[i]._lirRhs))
                return false;
        return true;
    }

    /**
     * Matches uses under a register renaming: in this instruction useReg2 reads as useReg1, and in
     * the other instruction defReg2 reads as defReg1. Example: this uses r5 and the other uses r7,
     * with useReg2=r5, useReg1=r3, defReg2=r7, defReg1=r3. Both become r3, so the pair matches.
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
            // Each substitution applies to its own side only: the other instruction's uses get the
            // def mapping, never the use mapping.
            if (instrUse.equals(defReg2)) {instrUse = defReg1;}
            if (!myUse.equals(instrUse)) {return false;}
        }
        return true;
    }

    /**
     * Compares everything except the operands: opcode, extended opcode, mnemonic, delay slots,
     * encoding form, move/call/side-effect flags, the memory operand by reference, the
     * control-flow descriptor and the kill set.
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

    /**
     * Built from fields baseEquiv also compares, plus the use register set, so equal instructions
     * under the one-argument useEquiv get equal hashes.
     */
    public int useHash()
    {
        return baseHash(_usesBS);
    }

    /**
     * Hashes as though useReg2 had been renamed useReg1, the same substitution the five-argument
     * useEquiv applies to this instruction's uses. Candidates that match under that renaming
     * therefore hash alike.
     */
    public int useHash(MachineRegister useReg1, MachineRegister useReg2)
    {
        // Works on a copy, so the instruction's own use set is left unchanged by the hypothetical
        // rename.
        BitSet tmpBS = new BitSet(_usesBS);
        tmpBS.clear(useReg2.uniqueRegNumber());
        tmpBS.set(useReg1.uniqueRegNumber());

        return baseHash(tmpBS);
    }

    /**
     * XORs opcode, extended opcode, mnemonic hash, delay slots and encoding form with the given
     * use set's hash. Flags and the kill set are left out, so instructions differing only there
     * share a value.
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
        // super.clone copies fields shallowly, so until the steps below the copy would share
        // holders, arrays and bit sets with this instruction.
        Object copyO = super.clone();
        /*
         * Copy the operand holders
         */
        AMD64BaseLIRInstr copy = (AMD64BaseLIRInstr)copyO;
        // Each holder is rebuilt field by field. The operand object itself stays shared and only
        // the wrapping holder is new, so replaceUse on the copy swaps the copy's operand without
        // touching the original.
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
        // Entries are matched by identity against the three original holders. An entry that is
        // none of them stays null in the copy.
        for (int i=0; i < _uses.length; i++) {
            if (_uses[i] == _op0) {copy._uses[i] = copy._op0;}
            if (_uses[i] == _op1) {copy._uses[i] = copy._op1;}
            if (_uses[i] == _op2) {copy._uses[i] = copy._op2;}
        }
        // Same identity mapping for defs and, below, kills. A holder that appears in both _uses
        // and _defs maps to one new holder in both copied arrays, so that sharing survives the
        // clone.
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
        // Fresh bit sets copied from the originals; otherwise replaceInBitSet on the copy would
        // edit this instruction's register sets.
        copy._defsBS = new BitSet(_defsBS);
        copy._killsBS = new BitSet(_killsBS);
        // Returns the object from super.clone, now wired to its own holders, arrays and sets.
        return copyO;
    }

    /*************
     Constructors
     *************/
    public AMD64BaseLIRInstr(int encodingForm)
    {
        // Missing operand slots are filled with null. Code that inspects an operand must know from
        // the encoding form which slots exist.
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
     * Only the operands and the encoding form are set. The use/def/kill arrays stay null until
     * assigned elsewhere, and clone, useEquiv and the replace methods dereference them.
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
        // Local copies make the substitution hypothetical: the operands are swapped only in these
        // variables, and the instruction itself is never changed.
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
        // Matching is by identity. If the register fills several slots, each becomes spill: op0 ==
        // op1 == r1 under FORMAT_ARITH leaves two memory operands, and the form rejects it.
        if (limittedAlternative == op1) {op1 = spill;}
        if (limittedAlternative == op2) {op2 = spill;}

        // Stays false for any form that does not explicitly accept the operand combination after
        // substitution.
        boolean retVal = false;
        switch (_encodingForm)
        {
            // Accepts when the source is an 8- or 32-bit constant or a register (the destination
            // may then be memory), or when only the source became memory and the destination is a
            // register. Example: op0=spill, op1=r2 passes; op0=spill, op1=[m] fails because no
            // branch accepts two memory operands.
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
            // Adds the register-against-zero case ahead of the arithmetic rules. emit encodes that
            // case as a register test, so op0 must still be a register for it to apply.
            case AMD64BaseLIRInstr.FORMAT_CMP:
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
            // A single operand in the ModRM r/m field, so a memory operand always fits;
            // FORMAT_SHIFT_ROTATE below is accepted the same way.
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
            // In emit, op0 sits in the ModRM reg field and must stay a register, op1 is the r/m
            // operand and may be memory, and op2 is the immediate.
            case AMD64BaseLIRInstr.FORMAT_ORRMI:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // In emit, op1 fills the reg field and op2 is an 8-bit immediate. Neither may be
            // memory; only op0, the r/m operand, can take the spill.
            case AMD64BaseLIRInstr.FORMAT_OORMRRI:
            {
                if (!op1.isMemory() && !op2.isMemory())
                {
                    retVal = true;
                }
                break;
            }
            // Only a 32-bit constant or register source passes. emit has no branch with a memory
            // op1 for this form, and a memory destination is fine once the source qualifies.
            case AMD64BaseLIRInstr.FORMAT_TEST:
            {
                if (op1.isConstant() &&
                    ((MIRConstant) op1).isConstant(32)) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                break;
            }
            // op1 is either the immediate bit number or the register in the reg field, so only op0
            // may become memory.
            case AMD64BaseLIRInstr.FORMAT_BIT_TEST:
            {
                if (!op1.isMemory()) {retVal = true;}
                break;
            }
            // Always rejected, whichever operand was replaced.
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
            // Accepts a register source with any destination, a constant source with a register or
            // memory destination, or a register destination with any source. The one combination
            // left out is memory-to-memory.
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
            // Push takes its single operand as an immediate, a register or memory, so any of the
            // three shapes passes.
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
            // These forms accept a memory operand in the ModRM r/m field directly, so the spill
            // always fits.
            case AMD64BaseLIRInstr.FORMAT_POP:
            case AMD64BaseLIRInstr.FORMAT_OORM:
            case AMD64BaseLIRInstr.FORMAT_JMP:
            case AMD64BaseLIRInstr.FORMAT_CALL:
            case AMD64BaseLIRInstr.FORMAT_INC_DEC:
            {
                retVal = true;
                break;
            }
            // In emit, op0 is the reg-field operand and must stay a register; op1 is r/m and may
            // become memory.
            case AMD64BaseLIRInstr.FORMAT_OORRM:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Here the roles are reversed: op1 fills the reg field and must stay a register, while
            // op0 is r/m and may become memory.
            case AMD64BaseLIRInstr.FORMAT_OORMR:
            {
                if (!op1.isMemory()) {retVal = true;}
                break;
            }
            // op0 is the destination in the reg field, so only op1 may be memory.
            case AMD64BaseLIRInstr.FORMAT_MOVSXH:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Two shapes are accepted: op0 a register or memory with op1 a register, or op0 a
            // register with op1 memory. Two memory operands give false.
            case AMD64BaseLIRInstr.FORMAT_XCHG:
            {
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
            // These x87 forms take a memory operand in the r/m field, so they accept the spill.
            case AMD64BaseLIRInstr.FORMAT_FLD:
            case AMD64BaseLIRInstr.FORMAT_FARITH:
            {
                retVal = true;
                break;
            }
            // This and the next three x87 forms reject a spill outright.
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
            // op0 is the ModRM reg-field register, so only op1 may become memory.
            case AMD64BaseLIRInstr.FORMAT_XMM1:
            case AMD64BaseLIRInstr.FORMAT_XMM2:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Always rejected.
            case AMD64BaseLIRInstr.FORMAT_XMM2R:
            case AMD64BaseLIRInstr.FORMAT_XMM2RC:
            case AMD64BaseLIRInstr.FORMAT_XMM1I:
            case AMD64BaseLIRInstr.FORMAT_XMM2I:
            {
                retVal = false;
                break;
            }
            // Either direction works as long as one side is still a register, because emit picks
            // the load opcode or the store opcode (_opcode + 1) from whichever operand is the
            // register.
            case AMD64BaseLIRInstr.FORMAT_XMM_MOVE1:
            case AMD64BaseLIRInstr.FORMAT_XMM_MOVE2:
            {
                if (op0.isRegister()) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                break;
            }
            // These register-pair forms and raw data words never take a spill.
            case AMD64BaseLIRInstr.FORMAT_XMM1R:
            case AMD64BaseLIRInstr.FORMAT_XMM1RC:
            case AMD64BaseLIRInstr.FORMAT_NON_INSTR_CONSTANT_WORD:
            case AMD64BaseLIRInstr.FORMAT_NON_INSTR_CONSTANT_HALFWORD:
            {
                retVal = false;
                break;
            }
            // Like FORMAT_CALL, the non-constant target goes in r/m and may be memory.
            case AMD64BaseLIRInstr.FORMAT_WCALL:
            {
                retVal = true;
                break;
            }
            // Same acceptance as FORMAT_ARITH; the 64-bit forms differ only by the REX.W prefix
            // emit adds.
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
            // Same acceptance as FORMAT_CMP, including the register-against-zero case.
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
            // FORMAT_MOVE's rules plus one extra test: a constant in 0..2147483647 into a
            // register, which emit encodes as the zero-extending 32-bit B8+r move.
            case AMD64BaseLIRInstr.FORMAT_WMOVE:
            {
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
            // Same acceptance as FORMAT_TEST.
            case AMD64BaseLIRInstr.FORMAT_WTEST:
            {
                if (op1.isConstant() &&
                    ((MIRConstant) op1).isConstant(32)) {retVal = true;}
                else if (op1.isRegister()) {retVal = true;}
                break;
            }
            // op0 is the destination register of the extending move, so only op1 may be memory.
            case AMD64BaseLIRInstr.FORMAT_MOVSXD:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Both forms keep op0 in the reg field, so op0 must stay a register.
            case AMD64BaseLIRInstr.FORMAT_MOVSXDX:
            case AMD64BaseLIRInstr.FORMAT_WORRMI:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Always rejected.
            case AMD64BaseLIRInstr.FORMAT_WO:
            case AMD64BaseLIRInstr.FORMAT_OW:
            case AMD64BaseLIRInstr.FORMAT_WLEA:
            {
                retVal = false;
                break;
            }
            // Single r/m operand, so the spill always fits.
            case AMD64BaseLIRInstr.FORMAT_WOXRM:
            {
                retVal = true;
                break;
            }
            // op0 fills the reg field, so only op1 may become memory.
            case AMD64BaseLIRInstr.FORMAT_WXMM2:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Single r/m operand with a fixed reg field, so the spill always fits.
            case AMD64BaseLIRInstr.FORMAT_WOORM:
            {
                retVal = true;
                break;
            }
            // op0 fills the reg field, so only op1 may become memory.
            case AMD64BaseLIRInstr.FORMAT_WOORRM:
            {
                if (!op0.isMemory()) {retVal = true;}
                break;
            }
            // Always rejected.
            case AMD64BaseLIRInstr.FORMAT_WMOVB:
            {
                retVal = false;
                break;
            }
            // An encoding form outside the table is reported through Debug.assert_; retVal stays
            // false, so the caller keeps the register.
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
    /**
     * Bits of _lowLevelCFDescriptor. The low three say which operand slot holds a branch target
     * (tested as 0x1, 0x2 and 0x4). FALL_THRU and SKIP add the fixed targets ICONST0 and ICONST1
     * in findLowLevelBranchTargets.
     */
    protected static final int LLCF_DESC_CF_OP0 = 0x00000001;
    protected static final int LLCF_DESC_CF_OP1 = 0x00000002;
    protected static final int LLCF_DESC_CF_OP2 = 0x00000004;
    protected static final int LLCF_DESC_CF_FALL_THRU = 0x80000000;
    protected static final int LLCF_DESC_CF_MISC = 0x40000000;
    protected static final int LLCF_DESC_CF_SKIP = 0x20000000;
    /**
     * Zero means no low-level control flow; lowLevelCF tests for it, and replaceBranchTarget and
     * findLowLevelBranchTargets assert it is non-zero.
     */
    public int _lowLevelCFDescriptor = LLCF_DESC_NO_CF;

    /**
     * Cycle cost of turning an operand into a load or store. replaceUse and replaceDef apply the
     * same numbers as literals (3, 0, 7, 0) rather than reading these constants.
     */
    protected static final int ALU_LOAD_LATENCY = 3;
    protected static final int ALU_STORE_LATENCY = 0;
    protected static final int FPU_LOAD_LATENCY = 7;
    protected static final int FPU_STORE_LATENCY = 0;

    /**
     * Encoding-form identifiers numbered 0 through 62 without gaps. length and emit switch on the
     * bare numbers, so each value here must stay equal to its case label there.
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

    /** Returns list of physical registers that are live-range-terminating */
    /** by this instruction (i.e. caller-saved regs clobbered by call) */
    public MachineRegister[] kill() {
      // Copies the kill bit set into an array in the order map visits the set bits, turning each
      // index back into a register through getTempByUniqueNumber. An empty set gives an empty
      // array.
      BitSet killsRS = killsBitSet();
      final MachineRegister[] kills = new MachineRegister[killsRS.setSize()];
      // The counter lives in the anonymous iterator, so it advances once per visited bit while
      // filling the array sized by setSize.
      killsRS.map(new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {kills[idx++] = MachineRegister.getTempByUniqueNumber(index); return true;}});
      return kills;
    }

    /** Returns array of registers that are defined by the instruction */
    public MachineRegister[] defs() {
      // Same conversion as kill(), over the def bit set.
      BitSet defsRS = defsBitSet();
      final MachineRegister[] defs = new MachineRegister[defsRS.setSize()];
      defsRS.map(new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {defs[idx++] = MachineRegister.getTempByUniqueNumber(index); return true;}});
      return defs;
    }

    /** Returns array of registers that are used by the instruction */
    public MachineRegister[] uses() {
      // Same conversion as kill(), over the use bit set.
      BitSet usesRS = usesBitSet();
      final MachineRegister[] uses = new MachineRegister[usesRS.setSize()];
      usesRS.map(new BitSetIterator() {
          int idx = 0;
          public boolean apply(int index) {uses[idx++] = MachineRegister.getTempByUniqueNumber(index); return true;}});
      return uses;
    }

    /** Is instruction a move? */
    public boolean isMove() { return _isMove; }

    /** Is instruction a call? */
    public boolean isCall() { return _isCall; }

    /** Is instruction a NOP? */
    public boolean isNop() { return _isNop; }

    // True for all subclasses of AMD64BaseLIRInstr
    public boolean isBaseInstr() {return true;}

    /** Do we nullify next instruction? */
    public boolean nullifiesNext() {
	// True when any bit of _nullifyToggle is currently set in _extended_opcode; with a zero toggle
	// it is always false.
	return ((_extended_opcode & _nullifyToggle) != 0);
    }

    /** Can instruction nullify next instruction in this _direction_ */
    public boolean mayNullifyNext(boolean forward) {
	// Example: a non-zero toggle with _nullifyForwardOnly set gives true for forward and false for
	// backward. A zero toggle gives false either way.
	return (_nullifyToggle != 0) && (forward || !_nullifyForwardOnly);
    }	

    /** Toggle nullification state */
    public void toggleNullify() {
	// XOR flips exactly the toggle bits, so two calls restore the original. Since emit writes
	// _extended_opcode into the encoding, this changes the bytes produced.
	_extended_opcode ^= _nullifyToggle;
    }

    /** Returns cycle latency of instruction */
    public int latency() {return _latency;}

    /** Could the instruction have side-effects that prevent it from being removed? */
    public boolean mayHaveSideEffects() { return _mayHaveSideEffects;}

    /** is there a memory reference and if there is is it a def? */
    public boolean memoryReferenceDef() { return _memRefIsDef;}

    /** Return memory operand */
    public MemoryLocation memoryReference() { return _memRef;}

    /** does this instruction define rhs and also use it */
    public boolean isDefAlsoUse(LIRRhs rhs) {
	// Looks up rhs by identity among the defs, and the first holder found decides. An operand that
	// is only used, not defined, gives false.
	for (int i=0;i<_defs.length;i++) {
	    LIRRhs currDef = _defs[i]._lirRhs;
	    if (currDef == rhs) {
		return _defs[i]._defIsAlsoUse;
	    }
	}
	return false; // it wasn't found in _defs
    }


    // subclasses should set _uses array, but only uses for internal LIRInstr
    // objects.  Anything more complicated than this should be explicitly
    // overridden for the subclass

    /** Handle replacing uses in use array */
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
	// Every use is checked, not just the first. Either a register inside a memory operand's
	// address is rewritten, or a use equal to oldRhs is replaced whole.
	for (int i=0;i<_uses.length;i++) {
	    LIRRhsHolder currUseHolder = _uses[i];
	    LIRRhs currUse = currUseHolder._lirRhs; // may be memory
	    // Only a register can appear inside an address, so a memory use is searched for oldRhs
	    // only when oldRhs is a register; the whole-operand branch is then skipped for that use.
	    if (currUse.isMemory() && oldRhs.isRegister()){ 
		MemoryLocation currUseLoc = (MemoryLocation)currUse;
	        // replaceIfNecessary returns the same object when the address does not mention oldRhs,
	        // and a new one otherwise, which the identity test detects.
	        MemoryLocation newUseLoc = currUseLoc.replaceIfNecessary(oldRhs, newRhs);
		if (currUseLoc != newUseLoc) { // identity check only
		    _uses[i]._lirRhs = newUseLoc;
		    replaceInBitSet(oldRhs, newRhs, _usesBS);
		    // The rewritten address also becomes the recorded memory operand, so memoryReference
		    // stays in step with the holder.
		    _memRef = newUseLoc;
		}
	    } 
	    else if (oldRhs.equals(currUse)) {
	        // The holder is the same object as one of _op0.._op2, so this also changes what emit,
	        // length and toString see.
	        currUseHolder._lirRhs = newRhs;
		replaceInBitSet(oldRhs, newRhs, _usesBS);
		// handle case where a reg is replaced with a ld instruction or vice versa
		if (oldRhs.isMemory() && !newRhs.isMemory()) {
		    // A memory use turned into a register no longer loads: the holder's load flags take
		    // the load latency back off, and the instruction loses its memory reference. Example:
		    // latency 4 with _aluLoad drops to 1.
		    if (currUseHolder._aluLoad) _latency -= 3;
		    if (currUseHolder._aluStore) _latency -= 0;
		    if (currUseHolder._fpuLoad) _latency -= 7;
		    if (currUseHolder._fpuStore) _latency -= 0;
		    _memRef = null;
		    _memRefIsDef = false;
		}
		// The reverse case: a register use replaced by a spill slot adds the load latency and
		// records the slot as the memory reference. If the holder is also a def, the slot is
		// marked as written.
		if (!oldRhs.isMemory() && newRhs.isMemory()) {
		    if (currUseHolder._aluLoad) _latency += 3;
		    if (currUseHolder._aluStore) _latency += 0;
		    if (currUseHolder._fpuLoad) _latency += 7;
		    if (currUseHolder._fpuStore) _latency += 0;
		    _memRef = (MemoryLocation)newRhs; // cast ok because of check above
		    if (currUseHolder._defIsAlsoUse) {
		        _memRefIsDef = true;
		    }
		}
	    }
	}
    }

    // subclasses should set _defs array, but only defs for internal LIRInstr
    // objects.  Anything more complicated than this should be explicitly
    // overridden for the subclass

    /**  Replace a def with another rhs */
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
	// Mirrors replaceUse over _defs and _defsBS, with the same address rewrite and the same
	// latency bookkeeping.
	for (int i=0;i<_defs.length;i++) {
	    LIRRhsHolder currDefHolder = _defs[i];
	    LIRRhs currDef = currDefHolder._lirRhs;
	    if (currDef.isMemory() && oldRhs.isRegister()){ 
		MemoryLocation currDefLoc = (MemoryLocation)currDef;
	        MemoryLocation newDefLoc = currDefLoc.replaceIfNecessary(oldRhs, newRhs);
		if (currDefLoc != newDefLoc) { // identity check only
		    currDefHolder._lirRhs = newDefLoc;
		    replaceInBitSet(oldRhs, newRhs, _defsBS);
		    _memRef = newDefLoc;
		}
	    } 
	    else if (oldRhs.equals(currDef)) {
	        currDefHolder._lirRhs = newRhs;
		replaceInBitSet(oldRhs, newRhs, _defsBS);
		// handle case where a reg is replaced with a ld instruction or vice versa
		if (oldRhs.isMemory() && !newRhs.isMemory()) {
		    // Example: a def holder with _fpuLoad moving from memory to a register lowers the
		    // latency by 7.
		    if (currDefHolder._aluLoad) _latency -= 3;
		    if (currDefHolder._aluStore) _latency -= 0;
		    if (currDefHolder._fpuLoad) _latency -= 7;
		    if (currDefHolder._fpuStore) _latency -= 0;
		    _memRef = null;
		    _memRefIsDef = false;
		}
		if (!oldRhs.isMemory() && newRhs.isMemory()) {
		    if (currDefHolder._aluLoad) _latency += 3;
		    if (currDefHolder._aluStore) _latency += 0;
		    if (currDefHolder._fpuLoad) _latency += 7;
		    if (currDefHolder._fpuStore) _latency += 0;
		    _memRef = (MemoryLocation)newRhs; // cast ok because of check above
		    // Set unconditionally: the replaced operand is a destination, so the new slot is
		    // written.
		    _memRefIsDef = true;
		}
	    }
	}
    }

    /** Replaces branch-targets in all of instructions operands */
    public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget) {
	// Only operands flagged by the low descriptor bits are considered, and only those equal to
	// oldTarget are replaced. noteInstr is called on newTarget once per replaced slot.
	Debug.assert_(_lowLevelCFDescriptor != 0,
		     "can't replace low-level branch-targets for instruction that has no low-level cf-effects");
	// check each operand flagged in the descriptor and if it equals
	// oldTarget then set it to newTarget
	if ((_lowLevelCFDescriptor & 0x1) != 0) {
	    if (_op0._lirRhs.equals(oldTarget)) {
		_op0._lirRhs = newTarget;
		newTarget.noteInstr(this);
	    }
	}
	if ((_lowLevelCFDescriptor & 0x2) != 0) {
	    if (_op1._lirRhs.equals(oldTarget)) {
		_op1._lirRhs = newTarget;
		newTarget.noteInstr(this);
	    }
	}
	if ((_lowLevelCFDescriptor & 0x4) != 0) {
	    if (_op2._lirRhs.equals(oldTarget)) {
		_op2._lirRhs = newTarget;
		newTarget.noteInstr(this);
	    }
	}
    }

    /**
     * These return the live sets, not copies; a caller that modifies one changes this
     * instruction's register information.
     */
    public BitSet usesBitSet() {return _usesBS;}
    public BitSet defsBitSet() {return _defsBS;}
    public BitSet killsBitSet() {return _killsBS;}

	// -----------------------------------------------------------------
	// helpers for variable length AMD64BaseLIRInstr
	// -----------------------------------------------------------------

	private int rexr_bits_length(LIRRhs op, int trialLen) {
	    // Prefix size in bits for forms that carry the register in the opcode's low three bits: 8
	    // when op has code 8 through 15, otherwise 0, matching rexr_bits_emit.
	    return op.isRegister()&&(((MachineRegister)op).regCode()>=8)&&(((MachineRegister)op).regCode()<=15)?8:0;
	}
	/**
	 * The form needs REX.W, so one byte regardless of the operand.
	 */
	private int rexwr_bits_length(LIRRhs op, int trialLen) {
	    return 8;
	}
	/**
	 * One prefix byte when the reg operand, the r/m register, or a memory operand's base or index
	 * has code 8 through 15. Every branch of the trailing conditional adds 2 to 6, giving 8 bits,
	 * the single byte rexrbx_bits_emit writes.
	 */
	private int rexrbx_bits_length(LIRRhs rop, LIRRhs rmop, int trialLen) {
	    return (rop.isRegister()&&(((MachineRegister)rop).regCode()>=8)&&(((MachineRegister)rop).regCode()<=15))||
	    (rmop.isRegister()&&(((MachineRegister)rmop).regCode()>=8)&&(((MachineRegister)rmop).regCode()<=15))||
	    (rmop.isMemory()&&(((((MemoryLocation)rmop).register().regCode()>=8)&&(((MemoryLocation)rmop).register().regCode()<=15))||(((MemoryLocation)rmop).isIndexed())&&(((((MemoryLocation)rmop).indexRegister().regCode()>=8)&&(((MemoryLocation)rmop).indexRegister().regCode()<=15)))))?6+(rmop.isRegister()?2:(((MemoryLocation)rmop).isIndexed())?2:(((MemoryLocation)rmop).register().regCode()==-1)?2:2):0;
	}
	/**
	 * Always 8 bits: every branch of the nested conditional adds 2 to 6, matching the REX.W byte
	 * rexwrbx_bits_emit always writes.
	 */
	private int rexwrbx_bits_length(LIRRhs rop, LIRRhs rmop, int trialLen) {
	    return 6+(rmop.isRegister()?2:(((MemoryLocation)rmop).isIndexed())?2:(((MemoryLocation)rmop).register().regCode()==-1)?2:2);
	}
	/**
	 * 8 bits when either register has code 8 through 15, otherwise none; used where both operands
	 * are registers.
	 */
	private int rexrr_bits_length(LIRRhs rop, LIRRhs rop2, int trialLen) {
	    return (rop.isRegister()&&(((MachineRegister)rop).regCode()>=8)&&(((MachineRegister)rop).regCode()<=15))||(rop2.isRegister()&&(((MachineRegister)rop2).regCode()>=8)&&(((MachineRegister)rop2).regCode()<=15))?8:0;
	}
	/**
	 * Always one byte: rexwbx_bits_emit writes REX.W unconditionally.
	 */
	private int rexwbx_bits_length(LIRRhs op, int trialLen) {
	    return 6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2);
	}
	/**
	 * Always one byte: rexfbx_bits_emit writes a plain REX byte unconditionally.
	 */
	private int rexfbx_bits_length(LIRRhs op, int trialLen) {
	    return 6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2);
	}
	/**
	 * Bits for ModRM, an optional SIB byte and the displacement, in m_bits_emit's case order.
	 * Absolute address 40; base with no offset 8; 8-bit offset 16; 32-bit offset 40. Bases with
	 * code 4 or 12 add a SIB byte (16, 24, 48), and indexed addresses give 16, 24 or 48. Example:
	 * [rbx+8] is 16 bits, two bytes.
	 */
	private int m_bits_length(LIRRhs op, int reg_or_xop, int trialLen) {
	    // Codes 4 and 12 end in 100, which in the r/m field announces a SIB byte. Codes 5 and 13
	    // end in 101, which with no displacement selects a different addressing mode, so neither
	    // may use the plain no-offset case.
	    return (!(((MemoryLocation)op).isIndexed())?((((MemoryLocation)op).register().regCode()==-1)?40:
	(((MemoryLocation)op).isSizedOffset(0, trialLen)&&(((MemoryLocation)op).register().regCode()!=4)&&(((MemoryLocation)op).register().regCode()!=5)&&(((MemoryLocation)op).register().regCode()!=12)&&(((MemoryLocation)op).register().regCode()!=13))?8:
	(((MemoryLocation)op).isSizedOffset(8, trialLen)&&(((MemoryLocation)op).register().regCode()!=4)&&(((MemoryLocation)op).register().regCode()!=12))?16:
	(((MemoryLocation)op).isSizedOffset(32, trialLen)&&(((MemoryLocation)op).register().regCode()!=4)&&(((MemoryLocation)op).register().regCode()!=12))?40:
	((((MemoryLocation)op).isSizedOffset(0, trialLen))?16:
	 (((MemoryLocation)op).isSizedOffset(8, trialLen))?24:
	 (((MemoryLocation)op).isSizedOffset(32, trialLen))?48:0))
	:
	(((MemoryLocation)op).isSizedOffset(0, trialLen)&&(((MemoryLocation)op).register().regCode()!=5)&&(((MemoryLocation)op).register().regCode()!=13)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?16:
	(((MemoryLocation)op).isSizedOffset(8, trialLen)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?24:
	(((MemoryLocation)op).isSizedOffset(32, trialLen)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?48:
	(((MemoryLocation)op).isSizedOffset(32, trialLen)&&(((MemoryLocation)op).register()==null)&&(((MemoryLocation)op).indexRegister().regCode()!=4))?48:0);
	}
	/**
	 * Always one byte: rexwrr_bits_emit writes REX.W unconditionally.
	 */
	private int rexwrr_bits_length(LIRRhs rop, LIRRhs rop2, int trialLen) {
	    return 8;
	}
	/**
	 * Byte-operand variant. A register with code 4 through 15 needs a prefix, because without REX
	 * the byte encodings of codes 4 to 7 select the legacy high-byte registers. A memory operand
	 * needs one only for an extended base or index.
	 */
	private int rexbbx_bits_length(LIRRhs op, int trialLen) {
	    return (op.isRegister()&&(((MachineRegister)op).regCode()>=4)&&(((MachineRegister)op).regCode()<=15))?6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2):
	    (op.isMemory()&&(((((MemoryLocation)op).register().regCode()>=8)&&(((MemoryLocation)op).register().regCode()<=15))||(((MemoryLocation)op).isIndexed())&&(((((MemoryLocation)op).indexRegister().regCode()>=8)&&(((MemoryLocation)op).indexRegister().regCode()<=15)))))?6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2):0;
	}
	/**
	 * Two-operand byte variant: the reg operand counts from code 4, while the r/m register and
	 * address registers count from code 8.
	 */
	private int rexrbbx_bits_length(LIRRhs rop, LIRRhs rmop, int trialLen) {
	    return (rop.isRegister()&&(((MachineRegister)rop).regCode()>=4)&&(((MachineRegister)rop).regCode()<=15))||
	    (rmop.isRegister()&&(((MachineRegister)rmop).regCode()>=8)&&(((MachineRegister)rmop).regCode()<=15))||
	    (rmop.isMemory()&&(((((MemoryLocation)rmop).register().regCode()>=8)&&(((MemoryLocation)rmop).register().regCode()<=15))||(((MemoryLocation)rmop).isIndexed())&&(((((MemoryLocation)rmop).indexRegister().regCode()>=8)&&(((MemoryLocation)rmop).indexRegister().regCode()<=15)))))?6+(rmop.isRegister()?2:(((MemoryLocation)rmop).isIndexed())?2:(((MemoryLocation)rmop).register().regCode()==-1)?2:2):0;
	}
	/**
	 * One byte when the single r/m operand has code 8 through 15, or is memory whose base or index
	 * does; otherwise zero.
	 */
	private int rexbx_bits_length(LIRRhs op, int trialLen) {
	    return ((op.isRegister()&&(((MachineRegister)op).regCode()>=8)&&(((MachineRegister)op).regCode()<=15))||(op.isMemory()&&(((((MemoryLocation)op).register().regCode()>=8)&&(((MemoryLocation)op).register().regCode()<=15))||(((MemoryLocation)op).isIndexed())&&(((((MemoryLocation)op).indexRegister().regCode()>=8)&&(((MemoryLocation)op).indexRegister().regCode()<=15))))))?6+(op.isRegister()?2:(((MemoryLocation)op).isIndexed())?2:(((MemoryLocation)op).register().regCode()==-1)?2:2):0;
	}	

	// iterate until the computed length no longer exceeds the trial length
	public int length() {
	    // Fixed-point search. Start with a trial length of 2 bytes, size the instruction with it,
	    // and retry with the result while the result keeps growing. Example: trial 2 gives 6,
	    // trial 6 gives 6, so 6 is returned; a one-byte instruction returns 1 on the first pass.
	    int len1, len2;
	    len1 = 2;
	    // The loop stops as soon as a pass does not exceed its trial, so a smaller result is
	    // returned as is. The -1 from an unknown form also ends it at once.
	    do { len2 = length(len1); if (len2 <= len1) break; len1 = len2; } while(true);
	    return len2;
	}

    // Computes the length of this instruction in bytes from its encoding form
    private int length(int trialLen) {
        // trialLen is handed to every constant and offset size test, so each choice between a
        // short and a long encoding is made against the current trial.
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;

        int   ret = 0; // length in bits; converted to bytes on return
        // Case numbers are the FORMAT_ values, from 0 for FORMAT_ARITH to 62 for FORMAT_WMOVB.
        // Each case must total the same bits the matching emit case writes, or length and emit
        // disagree.
        switch(_encodingForm) {
        // FORMAT_ARITH, tried in emit's order: imm8, accumulator imm32, imm32, register source,
        // memory source. Example: op0 = rcx (code 1) and op1 = 5 with no REX gives 8 + 16 = 24
        // bits, 3 bytes.
        case 0:
            if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 16; // REX + opcode + opcode/reg + immediate
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 8; // REX + opcode + mod/rm + immediate
                }
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                // Accumulator short form: opcode plus imm32, with no ModRM and, as in emit, no
                // REX, so 5 bytes.
                ret = 40; // opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 40; // REX + opcode + opcode/reg + immediate(32-bit)
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 32; // REX + opcode + mod/rm + immediate(32-bit)
                }
            } else if (op1.isRegister()) {
                // Register source: op1 fills the reg field and op0 the r/m field. A register
                // destination costs one ModRM byte, a memory destination whatever m_bits_length
                // gives.
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_CMP: the ARITH rules preceded by the compare-with-zero case.
        case 1:
            if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L, trialLen)) { // special zero case
                // Compare of a register with zero: optional REX, one opcode byte, and a ModRM of 2
                // mod bits plus two 3-bit register fields, so 16 bits.
                ret = rexrr_bits_length(op0, op0, trialLen) + 8 + 2 + 3 + 3;
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 16; // REX + opcode + opcode/reg + immediate
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 8; // REX + opcode + mod/rm + immediate
                }
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 40; // opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 40; // REX + opcode + opcode/reg + immediate(32-bit)
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, _extended_opcode, trialLen) + 32; // REX + opcode + mod/rm + immediate(32-bit)
                }
            } else if (op1.isRegister()) {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_OXRM: opcode and ModRM with the extended opcode in the reg field.
        case 2:
            ret = rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)); // REX + opcode + mod/rm
            break;
        // FORMAT_SHIFT_ROTATE: a constant passing isWithin(1, 0) takes the form with no immediate
        // byte. Any other count adds one immediate byte (16 bits after the opcode for a register
        // operand).
        case 3:
            if (op1.isConstant() && ((MIRConstant)op1).isWithin(1L, 0L, trialLen)) {
                ret = rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)); // REX + opcode + mod/rm
            } else {
                ret = rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8); // REX + opcode + mod/rm + imm(8-bit)
            }
            break;
        // FORMAT_ORRMI: op0 in reg, op1 in r/m, immediate from op2. Example with registers and no
        // REX: imm8 gives 8 + 16 = 24 bits (3 bytes); imm32 gives 8 + 40 = 48 bits (6 bytes).
        case 4:
            if (op2.isConstant() && ((MIRConstant)op2).isConstant(8, trialLen)) { // 8-bit constant
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8); // REX + opcode + mod/rm + imm(8-bit)
            } else {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + (op1.isRegister() ? 40 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 32); // REX + opcode + mod/rm + imm(32-bit)
            }
            break;
        // FORMAT_OORMRRI: two opcode bytes, ModRM with op1 in reg and op0 in r/m, and an 8-bit
        // immediate.
        case 5:
            ret = rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen) + 8);
            break;
        // FORMAT_TEST: accumulator imm32, r/m imm32, or a register source; there is no imm8
        // variant.
        case 6:
            if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 40; // opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                if (op0.isRegister()) {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + 40; // REX + opcode + opcode/reg + immediate(32-bit)
                } else {
                    ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 32; // REX + opcode + mod/rm + immediate(32-bit)
                }
            } else if (op1.isRegister()) {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            }
            break;
        // FORMAT_BIT_TEST: a 0x0f-escaped two-byte opcode, with either an imm8 bit number or the
        // bit-index register in the reg field.
        case 7:
            if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) {
                ret = rexbx_bits_length(op0, trialLen) + 8 + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8); // REX + opcode + mod/rm + imm(8-bit)
            } else {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen));
            }
            break;
        // FORMAT_OOR: the register sits in the low three bits of a 16-bit opcode, so 2 + 3 + 8 + 3
        // = 16 bits plus an optional REX.
        case 8:
        {
            int complexopcode = 2 + 3 + 8;
            ret = (rexr_bits_length(op0, trialLen) + complexopcode + 3);
        }
        break;
        // FORMAT_O and FORMAT_OO: one and two fixed bytes.
        case 9:
            ret = 8;
            break;
        case 10:
            ret = 16;
            break;
        // FORMAT_LEA: op1 is sized as an address and op0 supplies the reg field, so op1 must be
        // memory and op0 a register.
        case 11:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            break;
        // FORMAT_MOVE in emit's order. Register to register with no REX is 8 + 8 = 16 bits.
        // Constant to register uses B8+r: 5 + 3 + 32 = 40 bits, 5 bytes. Constant to memory adds
        // ModRM and a four-byte immediate.
        case 12:
            if (op1.isRegister()) {
                ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            } else if (op1.isConstant() && op0.isRegister()) {
                ret = (rexr_bits_length(op0, trialLen) + 5 + 3 + 32);
            } else if (op1.isConstant()) {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 32);
            } else if (op0.isRegister()) {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_PUSH: imm8 is 2 bytes, imm32 is 5, a register is 1 plus REX, and memory is opcode
        // plus ModRM with 6 in the reg field.
        case 13:
            if (op0.isConstant() && ((MIRConstant)op0).isConstant(8, trialLen)) {
                ret = (8 + 8); // opcode + imm(8-bit)
            } else if (op0.isConstant() && ((MIRConstant)op0).isConstant(32, trialLen)) {
                ret = (8 + 32); // opcode + imm(32-bit)
            } else if (op0.isRegister()) {
                ret = (rexbx_bits_length(op0, trialLen) + 5 + 3); // REX + opcode + opcode_reg
            } else if (op0.isMemory()) {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 6, trialLen)); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_POP: the one-byte register form, or opcode plus ModRM with 0 in the reg field.
        case 14:
            if (op0.isRegister()) {
                ret = (rexbx_bits_length(op0, trialLen) + 5 + 3); // REX + opcode + opcode_reg
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen)); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_OORRM: two opcode bytes, op0 in reg, op1 as register or memory r/m.
        case 15:
            if (op1.isRegister()) {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8 + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            } else {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8 + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            }
            break;
        // FORMAT_OORMR: two opcode bytes, op1 in reg, op0 as r/m.
        case 16:
            ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            break;
        // FORMAT_OORM: two opcode bytes and ModRM with 0 in reg.
        case 17:
            ret = (rexbx_bits_length(op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, 0, trialLen)));
            break;
        // FORMAT_JCC: the short form is opcode plus an 8-bit displacement, 2 bytes; otherwise
        // 0x0f, opcode and a 32-bit displacement, 6 bytes.
        case 18:
            if (op0.isConstant() && ((MIRConstant)op0).isConstant(8, trialLen)) {
                ret = (8 + 8); // opcode + imm(8-bit)
            } else {
                ret = (8 + 40);
            }
            break;
        // FORMAT_LOOP: always opcode plus an 8-bit displacement.
        case 19:
            ret = (8 + 8);
            break;
        // FORMAT_JMP: a constant target is 5 bytes; otherwise REX, 0xff and ModRM.
        case 20:
            if (op0.isConstant()) {
                ret = 40;
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_SJMP: opcode plus an 8-bit displacement.
        case 21:
            ret = 16;
            break;
        // FORMAT_CALL: same sizes as FORMAT_JMP.
        case 22:
            if (op0.isConstant()) {
                ret = 40;
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_MOVB: both branches size op0 as an address, as emit does; the constant branch
        // adds one immediate byte.
        case 23:
            if (op1.isRegister()) {
                ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)); // mod/rm
            } else {
                ret = (rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 8);
            }
            break;
        // FORMAT_MOVH: one more byte for the 0x66 operand-size prefix, and a 16-bit immediate in
        // the constant branch.
        case 24:
            if (op1.isRegister()) {
                ret = 8 + rexrbx_bits_length(op1, op0, trialLen) + 8
                    + m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen);
            } else {
                ret = 8 + rexbx_bits_length(op0, trialLen) + 8
                    + m_bits_length(op0, 0, trialLen)
                    + 16;
            }
            break;
        // FORMAT_MOVSXH: two opcode bytes, op0 in reg, op1 as r/m.
        case 25:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        // FORMAT_INC_DEC: 0xff and ModRM with the extended opcode in reg.
        case 26:
            ret = (rexbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            break;
        // FORMAT_XCHG: opcode-plus-register forms are one byte plus REX; otherwise opcode and
        // ModRM, with whichever operand is memory sized as the address.
        case 27:
            // register code 0 on either side allows the short opcode/reg form
            if (op0.isRegister() && op1.isRegister() && ((MachineRegister)op1).regCode() == 0) {
                ret = rexr_bits_length(op0, trialLen) + 5 + 3; // REX + op/r
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isRegister()) {
                ret = rexr_bits_length(op1, trialLen) + 5 + 3; // REX + op/r
            } else if ((op0.isRegister() || op0.isMemory()) && op1.isRegister()) {
                ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = (rexrbx_bits_length(op1, op0, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            }
            break;
        // FORMAT_FARITH: x87 forms carry no REX; a register operand costs one ModRM byte.
        case 28:
            ret = (8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // opcode + mod/rm
            break;
        // FORMAT_FLD: a stack register is a fixed 2 bytes.
        case 29:
            if (op0.isRegister()) {
                ret = 16;
            } else {
                ret = (8 + m_bits_length(op0, _extended_opcode, trialLen)); // opcode + mod/rm
            }
            break;
        // FORMAT_FOP and FORMAT_FSTR: two fixed bytes.
        case 30:
            ret = 2 * 8;
            break;
        case 31:
            ret = 2 * 8;
            break;
        // FORMAT_FST: opcode plus the address of op0.
        case 32:
            ret = 8 + m_bits_length(op0, _extended_opcode, trialLen); // opcode + mod/rm
            break;
        // FORMAT_FUNOP: two fixed bytes.
        case 33:
            ret = 2 * 8;
            break;
        // FORMAT_XMM1: 0x0f escape, opcode, ModRM; a register pair with no REX is 8 + 8 + 8 bits,
        // 3 bytes.
        case 34:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        // FORMAT_XMM2: XMM1 plus one leading prefix byte taken from _extended_opcode.
        case 35:
            ret = 8 + (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                       + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        // FORMAT_XMM2R: prefix, optional REX, 0x0f, opcode and register ModRM: 8 + 8 + 8 + 8 = 32
        // bits without REX.
        case 36:
            ret = 8 + (rexrr_bits_length(op0, op1, trialLen) + 8 + 8
                       + 2 + 3 + 3);
            break;
        // FORMAT_XMM2RC: same size, with op0 in both ModRM fields.
        case 37:
            ret = 8 + (rexrr_bits_length(op0, op0, trialLen) + 8 + 8
                       + 2 + 3 + 3);
            break;
        // FORMAT_XMM1I: XMM1 plus an 8-bit immediate.
        case 38:
            ret = (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8));
            break;
        // FORMAT_XMM2I: XMM2 plus an 8-bit immediate.
        case 39:
            ret = 8 + (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                       + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8));
            break;
        // FORMAT_XMM_MOVE1: whichever operand is a register takes the reg field. When neither is,
        // ret stays 0, matching emit's assertion branch.
        case 40:
            if (op0.isRegister()) {
                ret = rexrbx_bits_length(op0, op1, trialLen) + 8 + 8 + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            } else if (op1.isRegister()) {
                ret = rexrbx_bits_length(op1, op0, trialLen) + 8 + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen));
            }
            break;
        // FORMAT_XMM_MOVE2: XMM_MOVE1 plus one leading prefix byte.
        case 41:
            if (op0.isRegister()) {
                ret = 8 + (rexrbx_bits_length(op0, op1, trialLen) + 8 + 8
                           + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            } else if (op1.isRegister()) {
                ret = 8 + (rexrbx_bits_length(op1, op0, trialLen) + 8 + 8
                           + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen)));
            }
            break;
        // FORMAT_XMM1R: REX only for extended registers, then 0x0f, opcode and register ModRM.
        case 42:
            ret = (rexrr_bits_length(op0, op1, trialLen) + 8 + 8
                   + 2 + 3 + 3);
            break;
        // FORMAT_XMM1RC: same size, op0 in both fields.
        case 43:
            ret = (rexrr_bits_length(op0, op0, trialLen) + 8 + 8
                   + 2 + 3 + 3);
            break;
        // FORMAT_NON_INSTR_CONSTANT_WORD: four raw data bytes.
        case 44:
            ret = 4 * 8;
            break;
        // FORMAT_NON_INSTR_CONSTANT_HALFWORD: two raw data bytes.
        case 45:
            ret = 2 * 8;
            break;
        // FORMAT_WCALL: a direct target is 5 bytes with no REX; otherwise the REX byte
        // rexfbx_bits_emit always writes, then 0xff and ModRM.
        case 46:
            if (op0.isConstant()) {
                ret = 40;
            } else {
                ret = rexfbx_bits_length(op0, trialLen) + 8
                    + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)); // opcode + mod/rm
            }
            break;
        // FORMAT_WARITH: the ARITH rules with a mandatory REX.W byte in every branch.
        case 47:
            if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8)); // REX + opcode + mod/rm + immediate(8-bit)
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                // Accumulator short form: REX.W, opcode, imm32 = 48 bits.
                ret = 48; // REX + opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 40 : m_bits_length(op0, _extended_opcode, trialLen) + 32)); // REX + opcode + mod/rm + immediate(32-bit)
            } else if (op1.isRegister()) {
                ret = (rexwrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen))); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = (rexwrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_WCMP: the CMP rules with REX.W in every branch.
        case 48:
            if (op0.isRegister() && op1.isConstant() && ((MIRConstant)op1).isWithin(0L, 0L, trialLen)) { // special zero case
                ret = (rexwrr_bits_length(op0, op0, trialLen) + 8 + 2 + 3 + 3);
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(8, trialLen)) { // 8-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8)); // REX + opcode + mod/rm + immediate(8-bit)
            } else if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 48; // REX + opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) { // 32-bit constant
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 40 : m_bits_length(op0, _extended_opcode, trialLen) + 32)); // REX + opcode + mod/rm + immediate(32-bit)
            } else if (op1.isRegister()) {
                ret = (rexwrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen))); // mod/rm
            } else if (op0.isRegister() && op1.isMemory()) {
                ret = (rexwrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)); // REX + opcode + mod/rm
            }
            break;
        // FORMAT_WSHIFT_ROTATE: the SHIFT_ROTATE rules with REX.W.
        case 49:
            if (op1.isConstant() && ((MIRConstant)op1).isWithin(1L, 0L, trialLen)) {
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen))); // REX + opcode + mod/rm
            } else {
                ret = (rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8)); // REX + opcode + mod/rm + immediate
            }
            break;
        // FORMAT_WMOVE: five branches in emit's order.
        case 50:
            if (op1.isRegister()) {
                ret = (rexwrbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                       + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen))); // mod/rm
            } else if (op1.isConstant() && ((MIRConstant)op1).isWithin(0, 0x7FFFFFFFL, trialLen) && op0.isRegister()) {
                // Zero-extending 32-bit move to a register: REX only for r8..r15, then 5 + 3 + 32
                // bits.
                ret = rexr_bits_length(op0, trialLen) + 5 + 3 + 32; // REX + op/r + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = rexwbx_bits_length(op0, trialLen) + 8 +
                    (op0.isRegister() ? 40 : m_bits_length(op0, 0, trialLen) + 32);
            } else if (op1.isConstant() && op0.isRegister()) {
                // Full 64-bit immediate: REX.W, opcode-with-register and eight bytes, 8 + 8 + 64 =
                // 80 bits. That is 10 bytes, matching emit's REX plus 9 buffered bytes.
                ret = rexwr_bits_length(op0, trialLen) + 5 + 3 + 64; // REX + op/r + imm(64-bit)
            } else if (op0.isRegister()) {
                ret = rexwrbx_bits_length(op0, op1, trialLen) + 8
                    + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen);
            }
            break;
        // FORMAT_WTEST: the TEST rules with REX.W.
        case 51:
            if (op0.isRegister() && ((MachineRegister)op0).regCode() == 0 && op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = 48; // REX + opcode + imm(32-bit)
            } else if (op1.isConstant() && ((MIRConstant)op1).isConstant(32, trialLen)) {
                ret = rexwbx_bits_length(op0, trialLen) + 8 +
                    (op0.isRegister() ? 40 : m_bits_length(op0, 0, trialLen) + 32);
            } else if (op1.isRegister()) {
                ret = rexwrbx_bits_length(op1, op0, trialLen) + 8
                    + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen));
            }
            break;
        // FORMAT_MOVSXD: REX.W, opcode and ModRM with op0 in reg.
        case 52:
            ret = rexwrbx_bits_length(op0, op1, trialLen) + 8
                + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            break;
        // FORMAT_MOVSXDX: MOVSXD plus one leading byte.
        case 53:
            ret = 8 + rexwrbx_bits_length(op0, op1, trialLen) + 8
                + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen));
            break;
        // FORMAT_WORRMI: REX.W, then the ORRMI layout with an imm8 or imm32 from op2.
        case 54:
            ret = rexwrbx_bits_length(op0, op1, trialLen)
                + (op2.isConstant() && ((MIRConstant)op2).isConstant(8, trialLen) ?
                8 + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 8) :
                8 + (op1.isRegister() ? 40 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen) + 32));
            break;
        // FORMAT_WO: two fixed bytes.
        case 55:
            ret = 2*8;
            break;
        // FORMAT_OW: two fixed bytes.
        case 56:
            ret = 2*8;
            break;
        // FORMAT_WLEA: REX.W, opcode, address of op1.
        case 57:
            ret = rexwrbx_bits_length(op0, op1, trialLen) + 8 + m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen); // REX + opcode + mod/rm
            break;
        // FORMAT_WOXRM: REX.W, opcode, ModRM with the extended opcode in reg.
        case 58:
            ret = rexwbx_bits_length(op0, trialLen) + 8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen));
            break;
        // FORMAT_WXMM2: prefix, REX.W, 0x0f, opcode, ModRM.
        case 59:
            ret = 8 + (rexwrbx_bits_length(op0, op1, trialLen) + 8 + 8
                       + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        // FORMAT_WOORM: byte-register REX rule, two opcode bytes, ModRM with 0 in reg.
        case 60:
            ret = (rexbbx_bits_length(op0, trialLen) + 8 + 8
                   + (op0.isRegister() ? 8 : m_bits_length(op0, 0, trialLen)));
            break;
        // FORMAT_WOORRM: REX.W, two opcode bytes, ModRM with op0 in reg.
        case 61:
            ret = (rexwrbx_bits_length(op0, op1, trialLen) + 8 + 8
                   + (op1.isRegister() ? 8 : m_bits_length(op1, ((MachineRegister)op0).regCode(), trialLen)));
            break;
        // FORMAT_WMOVB: the MOVB layout with the byte-register prefix rule for the register
        // source.
        case 62:
            if (op1.isRegister()) {
                ret = rexrbbx_bits_length(op1, op0, trialLen) + 8 // REX + opcode
                    + m_bits_length(op0, ((MachineRegister)op1).regCode(), trialLen); // mod/rm
            } else {
                ret = rexbx_bits_length(op0, trialLen) + 8 + m_bits_length(op0, 0, trialLen) + 8;
            }
            break;
        // An unknown form gives -1 after the assertion, and length() then stops at once.
        default:
            Debug.assert_(false, "unknown encoding form; cannot determine instruction length");
            return -1;
        }
        // Bits to bytes; every case totals a whole number of bytes, e.g. 2 + 3 + 3 + 8 = 16 bits
        // is 2 bytes.
        return ret / 8;
    }

  @Override
  public int delaySlots() { return _delaySlots; }

  @Override
  public boolean mustBeContiguous() { return _mustBeContiguous; }

  /**
   * The only setter of _mustBeContiguous.
   */
  public void setContiguous(boolean val) { _mustBeContiguous = val; }

  /**
   * Fills targets from index 0 and returns the count: the fall-through flag adds ICONST0, the skip
   * flag ICONST1, then each flagged operand that is a constant. The array must hold up to five
   * entries. Example: descriptor 0x80000001 with a constant op0 yields [ICONST0, op0] and returns
   * 2.
   */
  @Override
  public int findLowLevelBranchTargets(MIRConstant[] targets) {
    int idx = 0, desc = _lowLevelCFDescriptor;
    Debug.assert_(desc != 0, "can't find low-level branch-targets for instruction that has no low-level cf-effects");
    // The high bits select the fixed targets, the low bits select which operand holds a target.
    if ((desc & 0x80000000) != 0) targets[idx++] = MIRConstant.ICONST0;
    if ((desc & 0x20000000) != 0) targets[idx++] = MIRConstant.ICONST1;
    // A flagged operand that is not a constant, such as a register target, is skipped and not
    // counted.
    if ((desc & 1) != 0 && _op0._lirRhs.isConstant()) targets[idx++] = (MIRConstant)_op0._lirRhs;
    if ((desc & 2) != 0 && _op1._lirRhs.isConstant()) targets[idx++] = (MIRConstant)_op1._lirRhs;
    if ((desc & 4) != 0 && _op2._lirRhs.isConstant()) targets[idx++] = (MIRConstant)_op2._lirRhs;
    return idx;
  }

  /**
   * Reverses the byte order of a 64-bit value, so writing it most significant byte first yields
   * little-endian bytes. Example: 0x0102030405060708 becomes 0x0807060504030201.
   */
  private long swap8(long bits) {
    long newbits = 0l;
    newbits |= (bits << 56) & 0xff00000000000000l;
    newbits |= (bits << 40) & 0x00ff000000000000l;
    newbits |= (bits << 24) & 0x0000ff0000000000l;
    newbits |= (bits << 8)  & 0x000000ff00000000l;
    newbits |= (bits >> 8)  & 0x00000000ff000000l;
    newbits |= (bits >> 24) & 0x0000000000ff0000l;
    newbits |= (bits >> 40) & 0x000000000000ff00l;
    newbits |= (bits >> 56) & 0x00000000000000ffl;
    return newbits;
  }

  /**
   * Reverses the low four bytes, e.g. 0x12345678 becomes 0x78563412; the masks drop any higher
   * bits.
   */
  private long swap4(long bits) {
    long newbits = 0l;
    newbits |= (bits << 24) & 0xff000000l;
    newbits |= (bits << 8)  & 0x00ff0000l;
    newbits |= (bits >> 8)  & 0x0000ff00l;
    newbits |= (bits >> 24) & 0x000000ffl;
    return newbits;
  }

  /**
   * Swaps the low two bytes, e.g. 0x1234 becomes 0x3412.
   */
  private long swap2(long bits) {
    long newbits = 0l;
    newbits |= (bits << 8)  & 0xff00l;
    newbits |= (bits >> 8)  & 0x00ffl;
    return newbits;
  }

  // Emits a REX prefix (0x41) only when the register operand is one of r8..r15.
  private int rexr_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    // Each prefix helper builds its byte in the top eight bits of a long, writes it at codeOffset
    // only when codeLen is 1, and returns the byte count so the caller can advance its offset.
    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

    if (op.isRegister() && ((MachineRegister)op).regCode() >= 8 && ((MachineRegister)op).regCode() <= 15) {
      // 0x41 is REX with only the B bit set, supplying bit 3 of the register held in the opcode's
      // low three bits.
      codeBits0 |= 0x4100000000000000l;
      codeLen = 1;
    } else {
      codeLen = 0;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a REX.W prefix, with REX.B taken from the register operand.
  private int rexwr_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      codeBits0 |= 0x4800000000000000l;
      codeBits0 |= 0l;
      // REX.B is bit 3 of the register code: r9 (9) gives 0x49, rax gives 0x48.
      codeBits0 |= (((((MachineRegister)op).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Emits a REX prefix only when the reg operand or any register of the r/m operand is one of r8..r15.
  private int rexrbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs rop, LIRRhs rmop) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

    if (rop.isRegister() && ((MachineRegister)rop).regCode() >= 8 && ((MachineRegister)rop).regCode() <= 15
        || rmop.isRegister() && ((MachineRegister)rmop).regCode() >= 8 && ((MachineRegister)rmop).regCode() <= 15
        || rmop.isMemory() && (((MemoryLocation)rmop).register().regCode() >= 8
                               && ((MemoryLocation)rmop).register().regCode() <= 15
                               || ((MemoryLocation)rmop).isIndexed()
                                  && ((MemoryLocation)rmop).indexRegister().regCode() >= 8
                                  && ((MemoryLocation)rmop).indexRegister().regCode() <= 15)) {
      codeBits0 |= 0x4000000000000000l;
      // R, X and B sit at bits 58, 57 and 56 of codeBits0, which become bits 2, 1 and 0 of the
      // written byte. Example: rop = r9, rmop = rax gives 0x44. rop is cast to a register here, so
      // it must be one.
      codeBits0 |= (((((MachineRegister)rop).regCode())>> 3) & 1l) << 58;
      if (rmop.isRegister()) {
        codeBits0 |= 0l;
        codeBits0 |= (((((MachineRegister)rmop).regCode())>> 3) & 1l) << 56;
        codeLen = 1;
      } else if (((MemoryLocation)rmop).isIndexed()) {
        // For an indexed address, X comes from the index register and B from the base.
        codeBits0 |= (((((MemoryLocation)rmop).indexRegister().regCode())>> 3) & 1l) << 57;
        codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
        codeLen = 1;
      } else if (((MemoryLocation)rmop).register().regCode() == -1) {
        // An address with no base register (code -1) contributes no B bit.
        codeBits0 |= 0l;
        codeLen = 1;
      } else {
        codeBits0 |= 0l;
        codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
        codeLen = 1;
      }
    } else {
      codeLen = 0;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a REX.W prefix with REX.R from the reg operand and REX.X/REX.B from the r/m operand.
  private int rexwrbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs rop, LIRRhs rmop) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      // 0x48 is REX with W set. R, X and B are added as in rexrbx_bits_emit, and the byte is
      // written in every branch.
      codeBits0 |= 0x4800000000000000l;
      codeBits0 |= (((((MachineRegister)rop).regCode())>> 3) & 1l) << 58;
    if (rmop.isRegister()) {
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)rmop).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)rmop).isIndexed()) {
      codeBits0 |= (((((MemoryLocation)rmop).indexRegister().regCode())>> 3) & 1l) << 57;
      codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)rmop).register().regCode() == -1) {
      codeBits0 |= 0l;
      codeLen = 1;
    } else {
      codeBits0 |= 0l;
      codeBits0 |= (((((MemoryLocation)rmop).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Emits a REX prefix only when either register operand is one of r8..r15.
  private int rexrr_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs rop, LIRRhs rop2) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

    if (rop.isRegister() && ((MachineRegister)rop).regCode() >= 8 && ((MachineRegister)rop).regCode() <= 15
        || rop2.isRegister() && ((MachineRegister)rop2).regCode() >= 8 && ((MachineRegister)rop2).regCode() <= 15) {
      // Both operands are cast to registers; R comes from rop and B from rop2. Example: rop = rax,
      // rop2 = r10 gives 0x41.
      codeBits0 |= 0x4000000000000000l;
      codeBits0 |= (((((MachineRegister)rop).regCode())>> 3) & 1l) << 58;
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)rop2).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else {
      codeLen = 0;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a REX.W prefix with REX.X/REX.B from the r/m operand.
  private int rexwbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      // REX.W with X and B taken from the single r/m operand.
      codeBits0 |= 0x4800000000000000l;
    if (op.isRegister()) {
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)op).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).isIndexed()) {
      codeBits0 |= (((((MemoryLocation)op).indexRegister().regCode())>> 3) & 1l) << 57;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).register().regCode() == -1) {
      codeBits0 |= 0l;
      codeLen = 1;
    } else {
      codeBits0 |= 0l;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }

  // Always emits a plain REX prefix with REX.X/REX.B from the r/m operand.
  private int rexfbx_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op) {

    long codeBits0 = 0l;  // Big-endian bits, most significant first.
    long codeBits1 = 0l;  // Big-endian bits, most significant first.
    int codeLen = 0;  // in bytes
    int totalLen = 0;  // in bytes

      // Plain 0x40 is written even when no extended register is involved, which is why
      // rexfbx_bits_length is a fixed 8 bits.
      codeBits0 |= 0x4000000000000000l;
    if (op.isRegister()) {
      codeBits0 |= 0l;
      codeBits0 |= (((((MachineRegister)op).regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).isIndexed()) {
      codeBits0 |= (((((MemoryLocation)op).indexRegister().regCode())>> 3) & 1l) << 57;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    } else if (((MemoryLocation)op).register().regCode() == -1) {
      codeBits0 |= 0l;
      codeLen = 1;
    } else {
      codeBits0 |= 0l;
      codeBits0 |= (((((MemoryLocation)op).register().regCode())>> 3) & 1l) << 56;
      codeLen = 1;
    }
    switch (codeLen) {
      case 1:
        code[codeOffset + 0] = (byte)((codeBits0 >>> 56) & 0xffl);
    }
    return codeLen + totalLen;
  }
  // encodes a memory operand as ModRM (+ SIB) (+ displacement) bytes
  private int m_bits_emit(byte[] code, int codeOffset,
			    GenericCodeGenerator.GenericCodeGenContext cgctx,
			    LIRRhs op, int reg_or_xop) {
    // code_bits0 is filled from the top: ModRM in bits 56-63, then SIB and displacement below it.
    // The low three bits of reg_or_xop go to bits 59-61, the ModRM reg field. The final switch
    // writes codeLen bytes, and that count is returned.
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;
    // build output bits according to operand type
    if (!((MemoryLocation)op).isIndexed()) {
      // normal operand types
      if (((MemoryLocation)op).register().regCode() == (-1)) {
        /* absolute address operand */
        code_bits0 |= (0L);
        // Absolute address: mod 00, r/m 101, then a four-byte little-endian offset, five bytes in
        // all.
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x5L )  << (64-8);
        code_bits0 |= ((0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())))  << (64-40);
        codeLen = 5;
      } else if (((MemoryLocation)op).isSizedOffset(0) &&
                 (((MemoryLocation)op).register().regCode() != 4) &&
                 (((MemoryLocation)op).register().regCode() != 5) &&
                 (((MemoryLocation)op).register().regCode() != 12) &&
                 (((MemoryLocation)op).register().regCode() != 13)) {
        /* register deref operand with no offset; no SIB byte required */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        // No displacement: mod 00 with the base's low three bits in r/m. Example: [rbx] with reg 2
        // gives 0x13.
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isSizedOffset(8) &&
                 !(((MemoryLocation)op).register().regCode() == 4) && !(((MemoryLocation)op).register().regCode() == 12)) {
        /* register deref operand with 8-bit offset */
        code_bits0 |= (0x40L )  << (64-8);
        // mod 01 (0x40) introduces an 8-bit displacement. Example: [rbx+8] with reg 2 gives 0x53
        // 0x08.
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-8);
        code_bits0 |= (0xFFL & ((MemoryLocation)op).offset().intBits()) << (64-16);
        codeLen = 2;
      } else if (((MemoryLocation)op).isSizedOffset(32) &&
                 !(((MemoryLocation)op).register().regCode() == 4) && !(((MemoryLocation)op).register().regCode() == 12)) {
        /* register deref operand with 32-bit offset */
        code_bits0 |= (0x80L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-8);
        // mod 10 (0x80) introduces a 32-bit displacement, written little-endian through swap4.
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-40);
        codeLen = 5;
      } else if (((MemoryLocation)op).isSizedOffset(0)) {
        /* SIB byte required, but no index */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        // Bases with code 4 or 12 cannot sit in r/m directly: r/m 100 announces a SIB byte, and
        // 0x24 in it means no index with base 100.
        code_bits0 |= (0x24L )  << (64-16);
        codeLen = 2;
      } else if (((MemoryLocation)op).isSizedOffset(8)) {
        /* SIB byte required, but no index + 8-bit offset */
        code_bits0 |= (0x40L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x24L )  << (64-16);
        // The 8-bit displacement follows the SIB byte. Example: [rsp+16] with reg 1 gives 0x4c
        // 0x24 0x10.
        code_bits0 |= (0xFFL & ((MemoryLocation)op).offset().intBits()) << (64-24);
        codeLen = 3;
      } else if (((MemoryLocation)op).isSizedOffset(32)) {
        /* SIB byte required, but no index + 32-bit offset */
        code_bits0 |= (0x80L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x24L )  << (64-16);
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-48);
        codeLen = 6;
      } else {
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
      }
    } else {
      /* memory deref with index register used */
      if (((MemoryLocation)op).isSizedOffset(0) &&
          (((MemoryLocation)op).register().regCode() != 5) &&
          (((MemoryLocation)op).register().regCode() != 13) &&
          (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* no 8-bit or 32-bit offset; location register is not EBP, and index register is not ESP */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        // SIB layout: log2 scale in bits 54-55, index in 51-53, base in 48-50. Example:
        // [rbx+rcx*8] with reg 0 gives 0x04 0xcb.
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-16);
        codeLen = 2;
      } else if (((MemoryLocation)op).isSizedOffset(8) &&
                 (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* 8-bit offset; index register is not ESP */
        code_bits0 |= (0x40L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-16);
        code_bits0 |= (0xFFL & ((MemoryLocation)op).offset().intBits()) << (64-24);
        codeLen = 3;
      } else if (((MemoryLocation)op).isSizedOffset(32) &&
                 (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* 32-bit offset; index register is not ESP */
        code_bits0 |= (0x80L )  << (64-8);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).register().regCode()) ) << (64-16);
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-48);
        codeLen = 6;
      } else if (((MemoryLocation)op).isSizedOffset(32) && (((MemoryLocation)op).register() == null) &&
                 (((MemoryLocation)op).indexRegister().regCode() != 4)) {
        /* 32-bit offset (no base); index register is not ESP */
        code_bits0 |= (0L);
        code_bits0 |= ((7L & reg_or_xop))  << (32+27);
        code_bits0 |= (0x4L )  << (64-8);
        code_bits0 |= (0x0L | (3L & ((MemoryLocation)op).log2ScaleFactor()) ) << (64-10);
        code_bits0 |= (0x0L | (7L & ((MemoryLocation)op).indexRegister().regCode()) ) << (64-13);
        // SIB base 101 with mod 00 means no base register, so a 32-bit displacement follows the
        // SIB byte.
        code_bits0 |= (0x5L )  << (64-16);
        code_bits0 |= (0xFFFFFFFFL & swap4(((MemoryLocation)op).offset().intBits())) << (64-48);
        codeLen = 6;
      } else {
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
      }
    }

    // emit the bits
    switch (codeLen) {
    // Cases fall through, so a codeLen of n writes bytes n-1 down to 0, taking each byte from the
    // matching eight bits of code_bits0.
    case 6: code[codeOffset+5] = (byte)((code_bits0 >>> 16) & 0xFF);
    case 5: code[codeOffset+4] = (byte)((code_bits0 >>> 24) & 0xFF);
    case 4: code[codeOffset+3] = (byte)((code_bits0 >>> 32) & 0xFF);
    case 3: code[codeOffset+2] = (byte)((code_bits0 >>> 40) & 0xFF);
    case 2: code[codeOffset+1] = (byte)((code_bits0 >>> 48) & 0xFF);
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }



  /**
   * Always one byte: 0x48 with R from rop and B from rop2, matching rexwrr_bits_length's fixed 8
   * bits.
   */
  private int rexwrr_bits_emit(byte[] code, int codeOffset,
                                 GenericCodeGenerator.GenericCodeGenContext cgctx,
                                 LIRRhs rop, LIRRhs rop2) {
    /* special encoder for REX.W prefix sometimes used on two register encoding */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    code_bits0 |= (0x48L )  << (64-8);
    code_bits0 |= ((((MachineRegister)rop).regCode() >> 3) & 1L) << (64-6);
    code_bits0 |= (0L);
    code_bits0 |= ((((MachineRegister)rop2).regCode() >> 3) & 1L) << (64-8);
    codeLen = 1;

    // emit the bits
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }







 /**
  * Writes a REX byte for byte-sized single-operand forms when the register code is 4 through 15,
  * or when a memory operand uses an extended base or index, matching rexbbx_bits_length. In the
  * register branch, bit 3 of the register is set in both the R and B positions.
  */
 private int rexbbx_bits_emit(byte[] code, int codeOffset,
                                GenericCodeGenerator.GenericCodeGenContext cgctx,
                                LIRRhs op) {
    /* special encoder for REX.BBX prefix sometimes used on one operand */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    if (op.isRegister() &&
        (((MachineRegister)op).regCode() >= 4) &&
        (((MachineRegister)op).regCode() <= 15)) {
      /* register operand with code 4 through 15 */
      code_bits0 |= (0x40L )  << (64-8);
      code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-6);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else if (op.isMemory() &&
        ( ((((MemoryLocation)op).register().regCode() >= 8) &&
          (((MemoryLocation)op).register().regCode() <= 15)) ||
           (((MemoryLocation)op).isIndexed() &&
            (((MemoryLocation)op).indexRegister().regCode() >= 8) &&
            (((MemoryLocation)op).indexRegister().regCode() <= 15)) )) {
      /* memory operand using an extended base or index register */
      code_bits0 |= (0x40L )  << (64-8);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else {
      /* no encoding prefix needed */
      codeLen = 0;
    }
   
    // emit the bits
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }



  /**
   * Two-operand byte variant: no prefix only when the reg operand's code is below 4 and the r/m
   * side uses no register with code 8 through 15. Otherwise 0x40 with R from rop and X and B from
   * rmop.
   */
  private int rexrbbx_bits_emit(byte[] code, int codeOffset,
				  GenericCodeGenerator.GenericCodeGenContext cgctx,
				  LIRRhs rop, LIRRhs rmop) {
    /* special encoder for REX.RBBX prefix sometimes used on two operands */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    if (!(rop.isRegister() &&
        (((MachineRegister)rop).regCode() >= 4) &&
        (((MachineRegister)rop).regCode() <= 15)) &&
        !(rmop.isRegister() &&
        (((MachineRegister)rmop).regCode() >= 8) &&
        (((MachineRegister)rmop).regCode() <= 15)) &&
        !(rmop.isMemory() &&
	  (((((MemoryLocation)rmop).register().regCode() >= 8) &&
	    (((MemoryLocation)rmop).register().regCode() <= 15)) ||
	   (((MemoryLocation)rmop).isIndexed() &&
	    (((MemoryLocation)rmop).indexRegister().regCode() >= 8) &&
	    (((MemoryLocation)rmop).indexRegister().regCode() <= 15)))) ) {
      /* no prefix required */
      codeLen = 0;
    } else {
      code_bits0 |= (0x40L )  << (64-8);
      code_bits0 |= ((((MachineRegister)rop).regCode() >> 3) & 1L) << (64-6);
      if (rmop.isRegister()) {
	code_bits0 |= (0L);
	code_bits0 |= ((((MachineRegister)rmop).regCode() >> 3) & 1L) << (64-8);
	codeLen = 1;
      } else if (((MemoryLocation)rmop).isIndexed()) {
	code_bits0 |= ((((MemoryLocation)rmop).indexRegister().regCode() >> 3) & 1L) << (64-7);
	code_bits0 |= ((((MemoryLocation)rmop).register().regCode() >> 3) & 1L) << (64-8);
	codeLen = 1;
      } else if (((MemoryLocation)rmop).register().regCode() == (-1)) {
	code_bits0 |= (0L);
	codeLen = 1;
      } else {
	code_bits0 |= (0L);
	code_bits0 |= ((((MemoryLocation)rmop).register().regCode() >> 3) & 1L) << (64-8);
	codeLen = 1;
      }
    }

    /* emit the bits */
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }



  /**
   * Single r/m operand: a prefix only for an extended register or an address with an extended base
   * or index; B and X are set as in rexrbx_bits_emit.
   */
  private int rexbx_bits_emit(byte[] code, int codeOffset,
				  GenericCodeGenerator.GenericCodeGenContext cgctx,
				  LIRRhs op) {
    /* special encoder for REX.BX prefix sometimes used on one operand */
    long code_bits0 = 0L;
    long code_bits1 = 0L;
    int codeLen = 0;
    int totalLen = 0;

    /* emit early bits if applicable */
    if (op.isRegister() &&
        (((MachineRegister)op).regCode() >= 8) &&
        (((MachineRegister)op).regCode() <= 15)) {
      /* extended register operand */
      code_bits0 |= (0x40L )  << (64-8);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else if (op.isMemory() &&
        ( ((((MemoryLocation)op).register().regCode() >= 8) &&
          (((MemoryLocation)op).register().regCode() <= 15)) ||
           (((MemoryLocation)op).isIndexed() &&
            (((MemoryLocation)op).indexRegister().regCode() >= 8) &&
            (((MemoryLocation)op).indexRegister().regCode() <= 15)) )) {
      /* memory operand using an extended base or index register */
      code_bits0 |= (0x40L )  << (64-8);
      if (op.isRegister()) {
        code_bits0 |= (0L);
        code_bits0 |= ((((MachineRegister)op).regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).isIndexed()) {
        code_bits0 |= ((((MemoryLocation)op).indexRegister().regCode() >> 3) & 1L) << (64-7);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      } else if (((MemoryLocation)op).register().regCode() == (-1)) {
        code_bits0 |= (0L);
        codeLen = 1;
      } else {
        code_bits0 |= (0L);
        code_bits0 |= ((((MemoryLocation)op).register().regCode() >> 3) & 1L) << (64-8);
        codeLen = 1;
      }
    } else {
      /* no encoding prefix needed */
      codeLen = 0;
    }
   
    // emit the bits
    switch (codeLen) {
    case 1: code[codeOffset+0] = (byte)((code_bits0 >>> 56) & 0xFF);
    }
   
    return codeLen + totalLen;
  }


  /**
   * emit instruction to a byte array, starting at offset 0
   * @param code Array of bytes to hold the machine code
   * @param cgctx Context information passed from the code generator to help emit the semantics
   * @return total number of bytes emitted
   */
  @Override
  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    // Encodes starting at offset 0 of code and returns the same byte count as the three-argument
    // emit.
    return emit(code, 0, cgctx);
  }

    /**
     * Encodes into code from codeOffset and returns the byte count. Prefix helpers and m_bits_emit
     * write straight into code, and totalLen and codeOffset are advanced past their bytes. Opcode,
     * register ModRM and immediate bytes are buffered in code_bits0 (and code_bits1) from the top
     * and written by the final switch, with codeLen giving their number.
     */
    @Override
    public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        long code_bits0 = 0L;
        long code_bits1 = 0L;
        int codeLen = 0;
        int totalLen = 0;
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;
        // Each constant immediate gets a relocation entry from createReloc; its fourth argument is
        // the immediate's bit offset inside the instruction.
        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;
        // Case labels are the FORMAT_ values; each case must write exactly the bytes length counts
        // for the same operands.
        switch (_encodingForm) {
            // FORMAT_ARITH. The imm8 test comes first, so a small constant gets the 3-byte 0x83
            // form even when op0 is the accumulator, rather than the 5-byte short form.
            case 0:
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    // 0x83 takes a sign-extended 8-bit immediate, and the operation comes from
                    // _extended_opcode in the ModRM reg field.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        // The immediate follows opcode and ModRM, so its bit offset is 16 plus 8
                        // per prefix byte already written. Example: with a REX byte, 16 + 8 = 24.
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        // Before a memory operand the buffered opcode must go out at once, because
                        // m_bits_emit writes at codeOffset directly. The buffer is then cleared
                        // and reused for the trailing immediate.
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        // The immediate now starts the buffer and is written after the address
                        // bytes; its relocation offset counts every byte written so far.
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    // Accumulator short form: _opcode + 5 followed by the imm32, with no ModRM and
                    // no REX.
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 56);
                    // swap4 orders the immediate little-endian; shifting by 24 places it right
                    // after the opcode byte.
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    // _opcode + 1 stores the register op1 into r/m. With a register destination,
                    // mod is 11 (0xc0). Example: op0 = rcx, op1 = rdx gives _opcode + 1 followed
                    // by 0xd1.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    // _opcode + 3 loads from memory into op0, which supplies the reg field.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // No branch matched, so these operands cannot be encoded by this form; nothing has
                // been written, and codeLen stays 0.
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_CMP: the zero test first, then the same branches as ARITH.
            case 1:
                if (op0.isRegister() &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(0L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrr_bits_emit(
                        code, codeOffset, cgctx, op0, op0);
                    // A register compared with zero is encoded as 0x85 with op0 in both ModRM
                    // fields: 2 bytes plus REX instead of the 3-byte imm8 compare. Example: op0 =
                    // rbx gives 0x85 0xdb.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_OXRM: _opcode with _extended_opcode in the reg field; a register operand uses
            // mod 11.
            case 2: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_SHIFT_ROTATE. Both forms put the shift kind from _extended_opcode in the reg
            // field. Every constant failing the isWithin test below takes the 0xc1 form with an
            // 8-bit count.
            case 3: {
                // Shift by one has its own opcode without an immediate byte.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(1L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xd1L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc1L << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // FORMAT_ORRMI: op0 is the destination in reg, op1 the source in r/m, and op2 the
            // immediate. _opcode + 2 selects the imm8 variant and _opcode the imm32 one.
            case 4: {
                if (op2.isConstant() &&
                        ((MIRConstant)op2).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 2) & 0xffL) << 56);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                    codeLen = 6;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                    codeLen = 4;
                }
                break;
            }
            // FORMAT_OORMRRI: _opcode and _extended_opcode as two opcode bytes, ModRM with op1 in
            // reg and op0 in r/m, then an 8-bit immediate from op2.
            case 5: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                    codeLen = 4;
                } else {
                    // Both buffered opcode bytes are flushed before the address, since m_bits_emit
                    // writes directly after them.
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // FORMAT_TEST: accumulator 0xa9 with imm32 (5 bytes), 0xf7 with reg field 0 and imm32,
            // or 0x85 with register op1 in reg and op0 in r/m.
            case 6:
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (0xa9L << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xf7L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= (0L << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, 0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_BIT_TEST: 0x0f 0xba with the bit-test kind in reg and an imm8 bit number, or
            // 0x0f _opcode with the bit-index register op1 in reg.
            case 7: {
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (0xbaL << 48);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((_extended_opcode & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                        codeLen = 4;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }

                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_OOR: _opcode is a 16-bit pattern whose top 13 bits are kept and whose low
            // three bits are replaced by op0's register code. Example: with op0 = rdx (2), the
            // second byte ends in 010.
            case 8: {
                totalLen += 0;codeOffset += 0;
                int delta = rexr_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode >> 3) & 0x1fffL) << 51);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                codeLen = 2;
                break;
            }

            // FORMAT_O: one byte, _opcode.
            case 9:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                codeLen = 1;
                break;
            // FORMAT_OO: two bytes, _opcode then _extended_opcode.
            case 10:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                codeLen = 2;
                break;
            // FORMAT_LEA: op0 is cast to a register for the reg field and op1 is encoded as an
            // address, so op1 must be memory.
            case 11: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op1,
                    ((MachineRegister)op0).regCode());
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }
            // FORMAT_MOVE, in the same order as length: from a register (0x89), constant to a
            // register (B8+r), constant to memory (0xc7 with reg 0), load into a register (0x8b).
            case 12:
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x89L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op1.isConstant() &&
                        op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xb8L << 56);
                    // B8+r: the register's low three bits are ORed into the opcode byte itself,
                    // and REX.B from rexr_bits_emit supplies bit 3. Example: r9 gives 0x41 0xb9.
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    // The immediate starts one byte after the opcode, so its offset is 8 bits plus
                    // any prefix.
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8 + totalLen * 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant())  {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xc7L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                    codeLen = 4;
                    break;
                }
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x8bL << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_PUSH: 0x6a with imm8 (2 bytes), 0x68 with imm32 (5 bytes), the register short
            // form, or _opcode with 6 in the ModRM reg field for memory.
            case 13:
                if (op0.isConstant() &&
                        ((MIRConstant)op0).isConstant(8)) {
                    code_bits0 |= (0x6aL << 56);
                    code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                    codeLen = 2;
                    break;
                }
                if (op0.isConstant() &&
                        ((MIRConstant)op0).isConstant(32)) {
                    code_bits0 |= (0x68L << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    // Short register form: bits 3-7 of _extended_opcode supply the top five bits
                    // of the byte, op0's low three bits complete it, and REX.B carries bit 3.
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_extended_opcode >> 3) & 0x1fL) << 59);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }
                if (op0.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 6);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_POP: the register short form as in PUSH, otherwise _opcode with 0 in the reg
            // field.
            case 14: {
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_extended_opcode >> 3) & 0x1fL) << 59);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }

            // FORMAT_OORRM: two opcode bytes, op0 in reg, op1 as register or memory r/m.
            case 15: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_OORMR: op1 in reg and op0 as r/m, which is why the REX helper receives op1
            // first.
            case 16: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_OORM: two opcode bytes and ModRM with 0 in reg.
            case 17: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= (0L << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 0);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }

                break;
            }
            // FORMAT_JCC: the short form is _opcode plus an 8-bit displacement whose relocation
            // starts at bit 8.
            case 18:
                if (op0.isConstant() &&
                        ((MIRConstant)op0).isConstant(8)) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                    codeLen = 2;
                } else {
                    // Two-byte 0x0f form with a 32-bit displacement.
                    code_bits0 |= (0x0fL << 56);
                    // The long opcode is _opcode + 16 after the 0x0f escape, and the displacement
                    // starts at bit 16.
                    code_bits0 |= (((_opcode + 16) & 0xffL) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                }
                break;
            // FORMAT_LOOP: _opcode and an 8-bit displacement; there is no long variant.
            case 19:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                codeLen = 2;
                break;

            // FORMAT_JMP: a constant target gives _opcode plus rel32 (5 bytes); a register or
            // memory target uses 0xff with _extended_opcode in reg.
            case 20:
                if (op0.isConstant()) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                } else {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                }
                break;
            // FORMAT_SJMP: _opcode + 2 followed by an 8-bit displacement.
            case 21:
                code_bits0 |= (((_opcode + 2) & 0xffL) << 56);
                code_bits0 |= ((((MIRConstant)op0).getNBitValue(8) & 0xffL) << 48);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
                codeLen = 2;
                break;
            // FORMAT_CALL: the same layout as FORMAT_JMP.
            case 22:
                if (op0.isConstant()) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                } else {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                }

                break;
            // FORMAT_MOVB: byte store 0x88 from a register, or 0xc6 with reg 0 and an imm8. op0 is
            // encoded as an address in both branches, so it must be memory.
            case 23: {
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x88L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc6L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                codeLen = 1;
                break;
            }
            case 24: {
                // Operand-size prefix for 16-bit moves.
                code_bits0 |= (0x66L << 56);
                // Register source: 0x66, optional REX, 0x89, address. The 0x66 byte is written
                // before the REX helper runs because a REX prefix must come directly before the
                // opcode.
                if (op1.isRegister()) {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x89L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                // Constant source: 0x66, optional REX, 0xc7 with reg 0, the address, then a 16-bit
                // immediate.
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc7L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                // swap2 puts the low byte first; the immediate is left in the top 16 bits for the
                // final flush.
                code_bits0 |= ((swap2(((MIRConstant)op1).getNBitValue(16)) & 0xffffL) << 48);
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 16, 0 + totalLen * 8, 16);
                codeLen = 2;
                break;
            }
            // FORMAT_MOVSXH: two opcode bytes with op0 in reg and op1 as r/m.
            case 25: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_INC_DEC: 0xff with _extended_opcode in the reg field.
            case 26: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_XCHG: tries the one-byte accumulator forms first, then 0x87 with whichever
            // operand is the memory side in r/m.
            case 27: {
                // Exchange with the accumulator uses the one-byte 0x90+reg form.
                if (op0.isRegister() &&
                        op1.isRegister() &&
                        ((MachineRegister)op1).regCode() == 0) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x90L << 56);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }

                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x90L << 56);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 56);
                    codeLen = 1;
                    break;
                }
                // Entered unless op0 is a register or memory and op1 a register. The only other
                // accepted shape is register op0 with memory op1, encoded with op0 in reg.
                if (!op0.isRegister() && !op0.isMemory() ||
                        !op1.isRegister()) {
                    if (op0.isRegister() &&
                            op1.isMemory()) {
                        totalLen += 0;codeOffset += 0;
                        int delta = rexrbx_bits_emit(
                            code, codeOffset, cgctx, op1, op0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= (0x87L << 56);
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                        break;
                    }
                    Debug.assert_(
                        false,
                        "illegal encoding operands; cannot emit instruction");

                    break;
                }
                // Register op1 goes in reg, and op0 is the r/m side, either a register (mod 11) or
                // memory.
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op1, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x87L << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                    break;
                }
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0,
                    ((MachineRegister)op1).regCode());
                totalLen += delta;codeOffset += delta;
                codeLen = 0;

                break;
            }
            // FORMAT_FARITH: x87 opcode and ModRM with no REX; a register operand uses mod 11 with
            // its stack index in r/m.
            case 28:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {

                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            // FORMAT_FLD: a stack register uses the fixed 0xd9 0xc0+i encoding; memory uses
            // _opcode with _extended_opcode in reg.
            case 29:
                if (op0.isRegister()) {
                    code_bits0 |= (0xd9L << 56);
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= (0L << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            // FORMAT_FOP: two fixed bytes from _opcode and _extended_opcode.
            case 30:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                codeLen = 2;
                break;
            // FORMAT_FSTR: 0xdd, then mod 11 with _extended_opcode in reg and op0's index in r/m.
            case 31:
                code_bits0 |= (0xddL << 56);
                code_bits0 |= (0xc0L << 48);
                code_bits0 |= ((_extended_opcode & 7L) << 51);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                codeLen = 2;
                break;

            // FORMAT_FST: opcode plus the address of op0, which must be memory.
            case 32: {
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, _extended_opcode);
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }
            // FORMAT_FUNOP: _opcode, then a byte whose top five bits come from _extended_opcode
            // and whose low three come from op0.
            case 33:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= (((_extended_opcode >> 3) & 0x1fL) << 51);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                codeLen = 2;
                break;
            // FORMAT_XMM1: optional REX, 0x0f, _opcode, and ModRM with op0 in reg and op1 register
            // or memory.
            case 34: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_XMM2: the prefix from _extended_opcode is written first and the REX after it,
            // so the REX stays next to the 0x0f escape.
            case 35: {
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_XMM2R: prefix, REX from rexrr_bits_emit, 0x0f, _opcode, register-register
            // ModRM; both operands must be registers.
            case 36: {
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            // FORMAT_XMM2RC: as XMM2R with op0 in both ModRM fields.
            case 37: {
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            // FORMAT_XMM1I: XMM1 with an 8-bit immediate from op2 after the ModRM or the address.
            case 38: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                    codeLen = 4;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // FORMAT_XMM2I: XMM2 with an 8-bit immediate from op2.
            case 39: {
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24 + totalLen * 8, 8);
                    codeLen = 4;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // FORMAT_XMM_MOVE1: with op0 a register, _opcode loads into op0 from op1; otherwise
            // _opcode + 1 stores register op1 into r/m operand op0.
            case 40:
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= ((_opcode & 0xffL) << 48);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (((_opcode + 1) & 0xffL) << 48);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_XMM_MOVE2: XMM_MOVE1 preceded by the prefix from _extended_opcode.
            case 41:
                if (op0.isRegister()) {
                    code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= ((_opcode & 0xffL) << 48);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    int delta = rexrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                    code_bits0 |= (((_opcode + 1) & 0xffL) << 48);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 40);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 43);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                        totalLen += 2;codeOffset += 2;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_XMM1R: register pair only, with no prefix byte.
            case 42: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            // FORMAT_XMM1RC: XMM1R with op0 in both ModRM fields.
            case 43: {
                totalLen += 0;codeOffset += 0;
                int delta = rexrr_bits_emit(
                    code, codeOffset, cgctx, op0, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                code_bits0 |= (0xc0L << 40);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                codeLen = 3;
                break;
            }
            // FORMAT_NON_INSTR_CONSTANT_WORD: raw 32-bit data, little-endian, with a relocation
            // covering all 32 bits from bit 0.
            case 44:
                code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 32);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 0, 32);
                codeLen = 4;
                break;
            // FORMAT_NON_INSTR_CONSTANT_HALFWORD: raw 16-bit data, little-endian.
            case 45:
                code_bits0 |= ((swap2(((MIRConstant)op0).getNBitValue(16)) & 0xffffL) << 48);
                reloc = ((MIRConstant)op0).createReloc(cgctx, this, 16, 0, 16);
                codeLen = 2;
                break;
            // FORMAT_WCALL: a direct target as in FORMAT_CALL; otherwise rexfbx_bits_emit always
            // writes a REX byte before 0xff.
            case 46:
                if (op0.isConstant()) {
                    code_bits0 |= ((_opcode & 0xffL) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op0).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
                    codeLen = 5;
                } else {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexfbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xffL << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                }

                break;
            // FORMAT_WARITH: the FORMAT_ARITH branches with REX.W from rexwbx or rexwrbx in every
            // one.
            case 47:
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    // Accumulator form: REX.W goes into the buffer itself, then _opcode + 5, with
                    // the imm32 starting at bit 16.
                    code_bits0 |= (0x48L << 56);
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_WCMP: the FORMAT_CMP branches with REX.W.
            case 48:
                if (op0.isRegister() &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(0L, 0L)) {
                    // The zero compare uses rexwrr_bits_emit, which always writes REX.W.
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrr_bits_emit(
                        code, codeOffset, cgctx, op0, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(8)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x83L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (0x48L << 56);
                    code_bits0 |= (((_opcode + 5) & 0xffL) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x81L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 1) & 0xffL) << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                if (op0.isRegister() &&
                        op1.isMemory()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (((_opcode + 3) & 0xffL) << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_WSHIFT_ROTATE: the SHIFT_ROTATE branches with REX.W.
            case 49: {
                // Shift by one has its own opcode without an immediate byte.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(1L, 0L)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xd1L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((_extended_opcode & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, _extended_opcode);
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexwbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc1L << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 40);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                    codeLen = 1;
                }
                break;
            }
            // FORMAT_WMOVE, in order: register source; non-negative 32-bit constant into a
            // register; 32-bit constant via 0xc7; any other constant into a register as a 64-bit
            // immediate; load.
            case 50:
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x89L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                // A non-negative 32-bit constant can use the zero-extending 32-bit move.
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isWithin(0L, (1L << 31) - 1) && op0.isRegister()) {
                    // rexr_bits_emit writes a REX only for r8..r15, so this form has no REX.W.
                    // Example: rax with 1 gives b8 01 00 00 00.
                    totalLen += 0;codeOffset += 0;
                    int delta = rexr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xb8L << 56);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 24);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8 + totalLen * 8, 32);
                    codeLen = 5;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xc7L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= (0L << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, 0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                // A constant that passes neither test: REX.W, B8+r and a full eight-byte
                // immediate, 10 bytes in all.
                if (op1.isConstant() &&
                        op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwr_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xb8L << 56);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 56);
                    // The 64-bit immediate spills its last byte into code_bits1.
                    code_bits0 |= ((swap8(((MIRConstant)op1).getNBitValue(64)) & ~0xffL) >>> 8);
                    // The ninth buffered byte comes from code_bits1, and the final switch writes
                    // it at codeOffset + 8.
                    code_bits1 |= ((swap8(((MIRConstant)op1).getNBitValue(64)) & 0xffL) << 56);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 64, 8 + totalLen * 8, 64);
                    codeLen = 9;
                    break;
                }
                // Load: REX.W, 0x8b, address; op1 must be memory here.
                if (op0.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op0, op1);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x8bL << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_WTEST: FORMAT_TEST with REX.W; the accumulator form writes 0x48 0xa9 and then
            // the imm32.
            case 51:
                if (op0.isRegister() &&
                        ((MachineRegister)op0).regCode() == 0 &&
                        op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    code_bits0 |= (0x48L << 56);
                    code_bits0 |= (0xa9L << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
                    codeLen = 6;
                    break;
                }
                if (op1.isConstant() &&
                        ((MIRConstant)op1).isConstant(32)) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwbx_bits_emit(
                        code, codeOffset, cgctx, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0xf7L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= (0L << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 16);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                        codeLen = 6;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0, 0);
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op1).getNBitValue(32)) & 0xffffffffL) << 32);
                        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                        codeLen = 4;
                    }
                    break;
                }
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexwrbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x85L << 56);
                    if (op0.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                        codeLen = 2;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op0,
                            ((MachineRegister)op1).regCode());
                        totalLen += delta;codeOffset += delta;
                        codeLen = 0;
                    }
                    break;
                }
                Debug.assert_(
                    false,
                    "illegal encoding operands; cannot emit instruction");

                break;
            // FORMAT_MOVSXD: REX.W, _opcode, ModRM with op0 in reg and op1 register or memory.
            case 52: {
                totalLen += 0;codeOffset += 0;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_MOVSXDX: the MOVSXD layout preceded by a 0x90 byte written directly.
            case 53: {
                code_bits0 |= (0x90L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_WORRMI: REX.W is written before the immediate size is known, since both
            // variants share it; then _opcode + 2 or _opcode as in FORMAT_ORRMI.
            case 54: {
                totalLen += 0;codeOffset += 0;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;
                if (op2.isConstant() &&
                        ((MIRConstant)op2).isConstant(8)) {
                    code_bits0 |= (((_opcode + 2) & 0xffL) << 56);
                    if (op1.isRegister()) {
                        code_bits0 |= (0xc0L << 48);
                        code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                        code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                        code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 40);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 16 + totalLen * 8, 8);
                        codeLen = 3;
                    } else {
                        code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                        ++totalLen;++codeOffset;
                        delta = m_bits_emit(
                            code, codeOffset, cgctx, op1,
                            ((MachineRegister)op0).regCode());
                        totalLen += delta;codeOffset += delta;code_bits0 |= ((((MIRConstant)op2).getNBitValue(8) & 0xffL) << 56);
                        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                        codeLen = 1;
                    }
                    break;
                }
                code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 48);
                    code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 16);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 16 + totalLen * 8, 32);
                    codeLen = 6;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;code_bits0 |= ((swap4(((MIRConstant)op2).getNBitValue(32)) & 0xffffffffL) << 32);
                    reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 0 + totalLen * 8, 32);
                    codeLen = 4;
                }
                break;
            }
            // FORMAT_WO: 0x48 then _opcode.
            case 55:
                code_bits0 |= (0x48L << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                codeLen = 2;
                break;
            // FORMAT_OW: _opcode then 0x48.
            case 56:
                code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= (0x48L << 48);
                codeLen = 2;
                break;
            // FORMAT_WLEA: REX.W, _opcode, address of op1 with op0 in reg.
            case 57: {
                totalLen += 0;codeOffset += 0;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op1,
                    ((MachineRegister)op0).regCode());
                totalLen += delta;codeOffset += delta;
                codeLen = 0;
                break;
            }
            // FORMAT_WOXRM: REX.W and _opcode with _extended_opcode in reg.
            case 58: {
                totalLen += 0;codeOffset += 0;
                int delta = rexwbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 48);
                    code_bits0 |= ((_extended_opcode & 7L) << 51);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 48);
                    codeLen = 2;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, _extended_opcode);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_WXMM2: prefix, REX.W, 0x0f, _opcode, ModRM.
            case 59: {
                code_bits0 |= ((_extended_opcode & 0xffL) << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0x0fL << 56);
                code_bits0 |= ((_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_WOORM: the byte-register REX rule, two opcode bytes, and ModRM with 0 in reg.
            case 60: {
                totalLen += 0;codeOffset += 0;
                int delta = rexbbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op0.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= (0L << 43);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0, 0);
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_WOORRM: REX.W, two opcode bytes, ModRM with op0 in reg.
            case 61: {
                totalLen += 0;codeOffset += 0;
                int delta = rexwrbx_bits_emit(
                    code, codeOffset, cgctx, op0, op1);
                totalLen += delta;codeOffset += delta;code_bits0 |= ((_opcode & 0xffL) << 56);
                code_bits0 |= ((_extended_opcode & 0xffL) << 48);
                if (op1.isRegister()) {
                    code_bits0 |= (0xc0L << 40);
                    code_bits0 |= ((((MachineRegister)op0).regCode() & 7L) << 43);
                    code_bits0 |= ((((MachineRegister)op1).regCode() & 7L) << 40);
                    codeLen = 3;
                } else {
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code[codeOffset+1] = (byte)(0xffL & (code_bits0 >>> 48));code_bits0 = 0L;
                    totalLen += 2;codeOffset += 2;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op1,
                        ((MachineRegister)op0).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                }
                break;
            }
            // FORMAT_WMOVB: FORMAT_MOVB with a register source going through rexrbbx_bits_emit, so
            // codes 4 to 7 also get a REX.
            case 62: {
                if (op1.isRegister()) {
                    totalLen += 0;codeOffset += 0;
                    int delta = rexrbbx_bits_emit(
                        code, codeOffset, cgctx, op1, op0);
                    totalLen += delta;codeOffset += delta;code_bits0 |= (0x88L << 56);
                    code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                    ++totalLen;++codeOffset;
                    delta = m_bits_emit(
                        code, codeOffset, cgctx, op0,
                        ((MachineRegister)op1).regCode());
                    totalLen += delta;codeOffset += delta;
                    codeLen = 0;
                    break;
                }
                totalLen += 0;codeOffset += 0;
                int delta = rexbx_bits_emit(
                    code, codeOffset, cgctx, op0);
                totalLen += delta;codeOffset += delta;code_bits0 |= (0xc6L << 56);
                code[codeOffset+0] = (byte)(0xffL & (code_bits0 >>> 56));code_bits0 = 0L;
                ++totalLen;++codeOffset;
                delta = m_bits_emit(
                    code, codeOffset, cgctx, op0, 0);
                totalLen += delta;codeOffset += delta;
                code_bits0 |= ((((MIRConstant)op1).getNBitValue(8) & 0xffL) << 56);
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0 + totalLen * 8, 8);
                codeLen = 1;
                break;
            }

            // Nothing is written for an unknown form, and 0 is returned.
            default:
                Debug.assert_(false, "unknown encoding form " + _encodingForm);
                break;
        }

        // Flush the buffered bytes, most significant byte first.
        switch (codeLen) {
            // Example: codeLen 3 writes bits 56-63, 48-55 and 40-47 of code_bits0 to offsets 0, 1
            // and 2 from the current codeOffset. codeLen 9 also writes code_bits1's top byte at
            // offset 8.
            case 9: code[codeOffset+8] = (byte)((0xffL & (code_bits1 >>> 56)));
            case 8: code[codeOffset+7] = (byte)((0xffL & (code_bits0 >>> 0)));
            case 7: code[codeOffset+6] = (byte)((0xffL & (code_bits0 >>> 8)));
            case 6: code[codeOffset+5] = (byte)((0xffL & (code_bits0 >>> 16)));
            case 5: code[codeOffset+4] = (byte)((0xffL & (code_bits0 >>> 24)));
            case 4: code[codeOffset+3] = (byte)((0xffL & (code_bits0 >>> 32)));
            case 3: code[codeOffset+2] = (byte)((0xffL & (code_bits0 >>> 40)));
            case 2: code[codeOffset+1] = (byte)((0xffL & (code_bits0 >>> 48)));
            case 1: code[codeOffset+0] = (byte)((0xffL & (code_bits0 >>> 56)));
        }
        // codeLen counts the buffered bytes just flushed and totalLen those written directly.
        // Example: REX, 0x83, a two-byte address and an imm8 give totalLen 4 and codeLen 1, so 5
        // is returned.
        return codeLen + totalLen;
    }


  /**
   * The mnemonic followed by each present operand, separated by spaces; null slots are omitted.
   */
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);
    if(_op0._lirRhs != null) sb.append(" ").append(_op0._lirRhs);
    if(_op1._lirRhs != null) sb.append(" ").append(_op1._lirRhs);
    if(_op2._lirRhs != null) sb.append(" ").append(_op2._lirRhs);
    return sb.toString();
  }

  /**
   * Like toString, but an operand identical (==) to dest is printed as source. Example: "add r1
   * r2" with dest r1 and source [m] prints "add [m] r2".
   */
  public String exprString(LIRRhs source, LIRRhs dest) {
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);
    if(_op0._lirRhs != null) {
      sb.append(" ");
      if(_op0._lirRhs != dest) sb.append(_op0._lirRhs);
      else sb.append(source);
    };
    if(_op1._lirRhs != null) {
      sb.append(" ");
      if(_op1._lirRhs != dest) sb.append(_op1._lirRhs);
      else sb.append(source);
    };
    if(_op2._lirRhs != null) {
      sb.append(" ");
      if(_op2._lirRhs != dest) sb.append(_op2._lirRhs);
      else sb.append(source);
    };
    return sb.toString();
  }

  /**
   * Writes fixed C source text: a header, a bit-field writer, and a relocation entry point whose
   * switch has only a default branch that asserts.
   */
  public static void writeGeneratedRelocationFunction(PrintWriter out) {
    out.println("/* Copyright (c) 2008, Example Corp. All rights reserved.  */");
    out.println("");
    out.println("/*");
    out.println(" * NAME");
    out.println(" *   sjoereloc.c");
    out.println(" * DESCRIPTION");
    out.println(" *   Generated relocation routines to write runtime relocation values into the ");
    out.println(" *   appropriate instruciton encoding form.");
    out.println(" */");
    out.println("");
    out.println("#ifndef EO_ORACLE");
    out.println("#include <eo.h>");
    out.println("#endif");
    out.println("");
    out.println("");
    out.println("/********** THIS IS A GENERATED FILE ***********/");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("");
    out.println("STATICF void");
    out.println("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {");
    out.println("  do {");
    out.println("    ub4 __l = len;");
    out.println("    ub4 __ldone = 0;");
    out.println("    ub4 __o = off;");
    out.println("    ub1* __p = ptr;");
    // Whole bytes of the bit offset are skipped first, leaving __o below 8.
    out.println("    while(__o >= 8) { __o -= 8; __p++; }");
    out.println("    while(__l > 0) {");
    // Per byte, __mask covers the bits being written: from __o to the end of the byte, less any
    // bits past the field's end. Example: off 12, len 8 skips one byte, puts the top 4 field bits
    // in that byte's low nibble, then the low 4 bits in the next byte's high nibble.
    out.println("      ub1 __mask0 = (1 << (8 - __o)) - 1;");
    out.println("      ub1 __mask1 = ((8 - __o) > __l) ? ((1 << ((8 - __o) - __l)) - 1) : 0;");
    out.println("      ub1 __mask = __mask0 ^ __mask1;");
    out.println("      ub1 __bitsInByte = (8 - __o) > __l ? __l : (8 - __o);");
    // Shifts val so its next unwritten bits, counted from the field's most significant end, line
    // up under the mask; bits outside the mask keep their old value.
    out.println("      ub1 __v = ((val >> (len - (__ldone + __bitsInByte))) << (8 - (__o + __bitsInByte)));");
    out.println("      *__p = (*__p & ~__mask) | (__v & __mask);");
    out.println("      ++__p;");
    out.println("      __o = 0;");
    out.println("      __l -= __bitsInByte;");
    out.println("      __ldone += __bitsInByte;");
    out.println("    }");
    out.println("  } while (0);");
    out.println("}");
    out.println("");
    out.println("");
    out.println("");
    // Every relocType reaches the default branch, which asserts.
    out.println("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,");
    out.println("                       ub4 relocType, ub4 relocIndex) {");
    out.println("  switch(relocType) {");
    out.println("    default:");
    out.println("      EOC_ASSERT0A(ctx, FALSE, \"generated relocation botch\");");
    out.println("  }");
    out.println("}");
  }

  /**
   * Prints the command form and exits with status 1, so run is never reached without a file name.
   */
  private static void usage() {
    System.out.println("usage:");
    System.out.println("  java AMD64BaseLIRInstr <filepath>");
    System.exit(1);
  }

  /**
   * Writes the generated C text to the file named by args[0]; any failure prints a message and
   * exits with status 1.
   */
  public static void run(String[] args) {
    // A file that cannot be opened throws FileNotFoundException, an IOException, which the same
    // catch handles.
    String filename = args[0];
    try {
      // PrintWriter records write errors instead of throwing, so they are turned into an
      // IOException below.
      PrintWriter writer = new PrintWriter(new FileOutputStream(filename));
      writeGeneratedRelocationFunction(writer);
      writer.close();
      // close has already run, so the error state also covers the final flush.
      if (writer.checkError()) {
        throw new IOException("write error on " + filename);
      }
    } catch (IOException ioex) {
      System.out.println("failed to write generated relocation function file: " +
                         ioex.getMessage());
      System.exit(1);
    }
  }

  /**
   * Needs one argument, the output path; with none, usage exits first.
   */
  public static void main(String[] args) {
    if(args.length < 1) usage();
    run(args);
  }
}
