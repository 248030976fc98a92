/*
 * Models one PA-RISC instruction for the code generator. It holds up to five operand holders that
 * are shared by identity with the def, use and kill holder arrays, plus register bit sets and
 * flags that later passes query and edit. The equivalence and hash methods compare instructions,
 * optionally treating a copied register as its source. replaceUse, replaceDef and
 * replaceBranchTarget rewrite operands in place and keep the bit sets, memory reference and
 * latency in step. encode turns the operands into 32-bit words according to _encodingForm, length
 * predicts how many bytes that gives, and emit writes the words big-endian and creates relocations
 * for unresolved constants. A main method writes the C source of a relocation routine to a file.
 */
package oracle.aurora.zephyr.backend.hppa;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;

/**
 * A representation of a 64-bit PA-RISC instruction, upon which the PA-RISC LIR instruction
 * variants are built. Every instruction word is 32 bits and written big-endian. Branches have one
 * delay slot, which the nullify bit of the instruction may cancel.
 */
public class HppaBaseLIRInstr extends LIRInstr {

    /**
     * Returned by delaySlots and compared in baseEquiv and baseHash. It is not read elsewhere in
     * this class.
     */
    public int _delaySlots;
    /**
     * Selects the case in encode, length and emit. The values are the FORM_ constants declared at
     * the end of the class.
     */
    public int _encodingForm;
    // the nullify toggle (a bit in the extended-opcode; 0 means never nullify
    // and any other value is the bit to toggle to toggle whether the next
    // instruction will be nullified)
    public int _nullifyToggle;
    // If the instruction may nullify the execution of the instruction following
    // it, indicates that the instruction should not nullify its successor if
    // the current instruction skips its successor backwards.
    public boolean _nullifyForwardOnly;
    // must this instruction always remain contiguous with it's neighbours
    public boolean _mustBeContiguous;
    /**
     * Read by isMove. It is also part of baseEquiv, so a move and a non-move never compare equal.
     */
    public boolean _isMove;
    public boolean _isCall;
    // Whether this instruction is operationally equivalent to a nop
    public boolean _isNop;
    /**
     * These arrays hold the operand holders that count as definitions, uses and kills. clone and
     * remap need every entry to be one of _op0 to _op4; an entry that is none of them becomes null
     * in a clone.
     */
    public LIRRhsHolder[] _defs;
    public LIRRhsHolder[] _uses;
    public LIRRhsHolder[] _kills;

    /**
     * The same holder objects are placed in _defs, _uses and _kills. clone and replaceUse rely on
     * that sharing by identity.
     */
    public LIRRhsHolder _op0 = new LIRRhsHolder();
    /**
     * The constructors only set _lirRhs on these holders. The holder objects themselves live as
     * long as the instruction, except that clone swaps in fresh copies.
     */
    public LIRRhsHolder _op1 = new LIRRhsHolder();
    public LIRRhsHolder _op2 = new LIRRhsHolder();
    public LIRRhsHolder _op3 = new LIRRhsHolder();
    public LIRRhsHolder _op4 = new LIRRhsHolder();

    /**
     * Returned by latency(). replaceUse and replaceDef add or subtract the load and store latency
     * constants when an operand moves between register and memory.
     */
    public int _latency;

    /**
     * True when the memory operand is written. replaceDef sets it whenever a def becomes memory;
     * replaceUse sets it only for a use whose holder is also a def.
     */
    public boolean _memRefIsDef;
    public boolean _mayHaveSideEffects;

    public byte _unwind;

    /**
     * Indexed by unique register number: kill, defs and uses turn each set bit back into a
     * register with MachineRegister.getTempByUniqueNumber. replaceUse and replaceDef keep _usesBS
     * and _defsBS current, and clone gives the copy its own sets.
     */
    protected BitSet _usesBS = new BitSet();
    protected BitSet _defsBS = new BitSet();
    protected BitSet _killsBS = new BitSet();

    /**
     * The one memory location this instruction reads or writes, or null. replaceUse and replaceDef
     * set it whenever a memory operand is created or rewritten.
     */
    protected MemoryLocation _memRef = null;

    public boolean lowLevelCF() {
        return _lowLevelCFDescriptor != LLCF_DESC_NO_CF;
    }

    /**
     * Only meaningful for a move: the first use is taken as the source.
     */
    public LIRRhs moveSource() {
        return _uses[0]._lirRhs;
    }

    /**
     * Casts the first def. A move must therefore define a MachineRegister in _defs[0].
     */
    public MachineRegister moveDest() {
        return (MachineRegister)_defs[0]._lirRhs;
    }

    /**
     * Two instructions are use-equivalent when baseEquiv holds and their uses are equal position
     * by position. Uses in the same registers but in a different order do not match.
     */
    public boolean useEquiv(LIRInstr other) {
        if (!(other instanceof HppaBaseLIRInstr)) {
            return false;
        }
        HppaBaseLIRInstr otherBase = (HppaBaseLIRInstr)other;
        if (!baseEquiv(otherBase)) {
            return false;
        }
        if (_uses.length != otherBase._uses.length) {
            return false;
        }
        for (int i = 0; i < _uses.length; ++i) {
            if (!_uses[i]._lirRhs.equals(otherBase._uses[i]._lirRhs)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Like useEquiv above, but on each side a use equal to that side's dest is read as that side's
     * source. For example, if this instruction uses r5, dest is r5 and source is r3, it matches
     * another instruction that uses r3 directly.
     */
    public boolean useEquiv(LIRInstr other,
                            MachineRegister source, MachineRegister dest,
                            MachineRegister otherSource,
                            MachineRegister otherDest) {
        if (!(other instanceof HppaBaseLIRInstr)) {
            return false;
        }
        HppaBaseLIRInstr otherBase = (HppaBaseLIRInstr)other;
        if (!baseEquiv(otherBase)) {
            return false;
        }
        if (_uses.length != otherBase._uses.length) {
            return false;
        }
        for (int i = 0; i < _uses.length; ++i) {
            LIRRhs use = _uses[i]._lirRhs;
            LIRRhs otherUse = otherBase._uses[i]._lirRhs;
            if (use.equals(dest)) {
                use = source;
            }
            if (otherUse.equals(otherDest)) {
                otherUse = otherSource;
            }
            if (!use.equals(otherUse)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares everything except the operands. The memory reference must be the very same object,
     * and the kill sets must have the same bits.
     */
    private boolean baseEquiv(HppaBaseLIRInstr otherBase) {
        return _opcode == otherBase._opcode
            && _extended_opcode == otherBase._extended_opcode
            && _mnemonic == otherBase._mnemonic
            && _delaySlots == otherBase._delaySlots
            && _encodingForm == otherBase._encodingForm
            && _isMove == otherBase._isMove
            && _isCall == otherBase._isCall
            && _mayHaveSideEffects == otherBase._mayHaveSideEffects
            && _memRef == otherBase._memRef
            && _lowLevelCFDescriptor == otherBase._lowLevelCFDescriptor
            && _killsBS.equals(otherBase._killsBS)
            ;
    }

    /**
     * Hashes from the use bit set, so the operand order does not affect the result. It folds in
     * the same scalar fields that baseEquiv compares.
     */
    public int useHash() {
        return baseHash(_usesBS);
    }

    /**
     * Works on a copy so that _usesBS is left as it is. For example, uses {3,5} with dest 5 and
     * source 3 hash as {3}, matching the substitution made by the five-argument useEquiv.
     */
    public int useHash(MachineRegister source, MachineRegister dest) {
        BitSet thisBits = new BitSet(_usesBS);
        thisBits.clear(dest.uniqueRegNumber());
        thisBits.set(source.uniqueRegNumber());
        return baseHash(thisBits);
    }

    private int baseHash(BitSet bits) {
        return _opcode
            ^ _extended_opcode
            ^ _mnemonic.hashCode()
            ^ _delaySlots
            ^ _encodingForm
            ^ bits.hashCode()
            ;
    }

    /**
     * A new holder with the same flags. The _lirRhs object itself is shared with the original, not
     * copied.
     */
    private static LIRRhsHolder copyHolder(LIRRhsHolder h) {
        LIRRhsHolder c = new LIRRhsHolder();
        c._defIsAlsoUse = h._defIsAlsoUse;
        c._aluLoad = h._aluLoad;
        c._fpuLoad = h._fpuLoad;
        c._aluStore = h._aluStore;
        c._fpuStore = h._fpuStore;
        c._lirRhs = h._lirRhs;
        return c;
    }

    /**
     * Maps each holder to the clone's holder in the same operand position, found by identity. A
     * shared holder such as _op1, if it sits in both _defs and _uses, therefore stays shared in
     * the clone.
     */
    private LIRRhsHolder[] remap(LIRRhsHolder[] holders, HppaBaseLIRInstr clone) {
        LIRRhsHolder[] from = new LIRRhsHolder[] { _op0, _op1, _op2, _op3, _op4 };
        LIRRhsHolder[] to = new LIRRhsHolder[] { clone._op0, clone._op1, clone._op2, clone._op3, clone._op4 };
        LIRRhsHolder[] res = new LIRRhsHolder[holders.length];
        for (int i = 0; i < holders.length; ++i) {
            for (int j = 0; j < from.length; ++j) {
                if (holders[i] == from[j]) {
                    res[i] = to[j];
                }
            }
        }
        return res;
    }

    // note that this clone just spots things that are cloned as sub-objects that
    // may be referenced by other sub-objects
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies the references to the holders, the arrays and the bit sets. Each is
        // replaced below, so that changing the clone's operands or sets through replaceUse or
        // replaceDef does not change this instruction.
        Object obj = super.clone();
        HppaBaseLIRInstr clone = (HppaBaseLIRInstr)obj;
        clone._op0 = copyHolder(_op0);
        clone._op1 = copyHolder(_op1);
        clone._op2 = copyHolder(_op2);
        clone._op3 = copyHolder(_op3);
        clone._op4 = copyHolder(_op4);
        // remap must run after the five holders are copied, because it reads clone._op0 to
        // clone._op4.
        clone._uses = remap(_uses, clone);
        clone._defs = remap(_defs, clone);
        clone._kills = remap(_kills, clone);
        clone._usesBS = new BitSet(_usesBS);
        clone._defsBS = new BitSet(_defsBS);
        clone._killsBS = new BitSet(_killsBS);
        return clone;
    }

    public HppaBaseLIRInstr(int encForm) {
        this(null, null, null, null, null, encForm);
    }

    public HppaBaseLIRInstr(LIRRhs op0, int encForm) {
        this(op0, null, null, null, null, encForm);
    }

    public HppaBaseLIRInstr(LIRRhs op0, LIRRhs op1, int encForm) {
        this(op0, op1, null, null, null, encForm);
    }

    public HppaBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, int encForm) {
        this(op0, op1, op2, null, null, encForm);
    }

    public HppaBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3, int encForm) {
        this(op0, op1, op2, op3, null, encForm);
    }

    /**
     * Only fills the operand holders and the form. _defs, _uses, _kills, the flags and the
     * descriptor keep their field defaults here.
     */
    public HppaBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3, LIRRhs op4,
                            int encForm) {
        _op0._lirRhs = op0;
        _op1._lirRhs = op1;
        _op2._lirRhs = op2;
        _op3._lirRhs = op3;
        _op4._lirRhs = op4;
        _encodingForm = encForm;
    }

    public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill) {
        return false;
    }

    /**
     * Turns the kill set into an array sized by setSize, filled in the order map visits the set
     * bits. The counter idx lives in the anonymous iterator because captured locals must be final.
     */
    public MachineRegister[] kill() {
        final BitSet killsBS = killsBitSet();
        final MachineRegister[] kills = new MachineRegister[killsBS.setSize()];
        killsBS.map(new BitSetIterator() {
            int idx = 0;
            public boolean apply(int index) {
                kills[idx++] = MachineRegister.getTempByUniqueNumber(index);
                return true;
            }
        });
        return kills;
    }

    /**
     * Built the same way as kill(), from _defsBS.
     */
    public MachineRegister[] defs() {
        final BitSet defsBS = defsBitSet();
        final MachineRegister[] defs = new MachineRegister[defsBS.setSize()];
        defsBS.map(new BitSetIterator() {
            int idx = 0;
            public boolean apply(int index) {
                defs[idx++] = MachineRegister.getTempByUniqueNumber(index);
                return true;
            }
        });
        return defs;
    }

    /**
     * Built the same way as kill(), from _usesBS.
     */
    public MachineRegister[] uses() {
        final BitSet usesBS = usesBitSet();
        final MachineRegister[] uses = new MachineRegister[usesBS.setSize()];
        usesBS.map(new BitSetIterator() {
            int idx = 0;
            public boolean apply(int index) {
                uses[idx++] = MachineRegister.getTempByUniqueNumber(index);
                return true;
            }
        });
        return uses;
    }

    public boolean isMove() {
        return _isMove;
    }

    public boolean isCall() {
        return _isCall;
    }

    public boolean isNop() {
        return _isNop;
    }

    public boolean isBaseInstr() {
        return true;
    }

    /**
     * The nullify state is a bit inside _extended_opcode itself, so encode picks it up directly.
     * With _nullifyToggle 0x8 and _extended_opcode 0x9 this returns true.
     */
    public boolean nullifiesNext() {
        return (_extended_opcode & _nullifyToggle) != 0;
    }

    /**
     * Instructions whose _nullifyToggle is 0 can never nullify. With _nullifyForwardOnly set, only
     * the forward case is allowed.
     */
    public boolean mayNullifyNext(boolean forward) {
        return _nullifyToggle != 0
            && (forward || !_nullifyForwardOnly);
    }

    /**
     * XOR flips the bit, so calling this twice restores the original encoding. It has no effect
     * when _nullifyToggle is 0.
     */
    public void toggleNullify() {
        _extended_opcode ^= _nullifyToggle;
    }

    public int latency() {
        return _latency;
    }

    public boolean mayHaveSideEffects() {
        return _mayHaveSideEffects;
    }

    public boolean memoryReferenceDef() {
        return _memRefIsDef;
    }

    public MemoryLocation memoryReference() {
        return _memRef;
    }

    /**
     * Matches the def by identity, not by equals. Only the first matching holder's flag is
     * returned.
     */
    public boolean isDefAlsoUse(LIRRhs rhs) {
        for (int i = 0; i < _defs.length; ++i) {
            LIRRhs currDef = _defs[i]._lirRhs;
            if (currDef == rhs) {
                return _defs[i]._defIsAlsoUse;
            }
        }
        return false;
    }

    /**
     * Walks every use holder and skips empty ones. If a use is a memory location and the old value
     * is a register, that register may appear inside the address, so replaceIfNecessary is asked
     * for a rewritten location. A different object coming back means something changed.
     */
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _uses.length; ++i) {
            LIRRhsHolder currUseHolder = _uses[i];
            LIRRhs currUse = currUseHolder._lirRhs;
            if (currUse == null) {
                continue;
            }
            if (currUse.isMemory() && oldRhs.isRegister()) {
                MemoryLocation currUseLoc = (MemoryLocation)currUse;
                MemoryLocation newUseLoc =
                    currUseLoc.replaceIfNecessary(oldRhs, newRhs);
                if (currUseLoc != newUseLoc) {
                    _uses[i]._lirRhs = newUseLoc;
                    replaceInBitSet(oldRhs, newRhs, _usesBS);
                    _memRef = newUseLoc;
                }
            } else if (oldRhs.equals(currUse)) {
                currUseHolder._lirRhs = newRhs;
                replaceInBitSet(oldRhs, newRhs, _usesBS);
                // From memory to register: take off the load and store latencies this holder
                // carries, and drop the memory reference.
                if (oldRhs.isMemory() && !newRhs.isMemory()) {
                    if (currUseHolder._aluLoad) {
                        _latency -= ALU_LOAD_LATENCY;
                    }
                    if (currUseHolder._aluStore) {
                        _latency -= ALU_STORE_LATENCY;
                    }
                    if (currUseHolder._fpuLoad) {
                        _latency -= FPU_LOAD_LATENCY;
                    }
                    if (currUseHolder._fpuStore) {
                        _latency -= FPU_STORE_LATENCY;
                    }
                    _memRef = null;
                    _memRefIsDef = false;
                }
                // From register to memory: add the latencies and record the new location. It
                // counts as written only when the holder is also a def.
                if (!oldRhs.isMemory() && newRhs.isMemory()) {
                    if (currUseHolder._aluLoad) {
                        _latency += ALU_LOAD_LATENCY;
                    }
                    if (currUseHolder._aluStore) {
                        _latency += ALU_STORE_LATENCY;
                    }
                    if (currUseHolder._fpuLoad) {
                        _latency += FPU_LOAD_LATENCY;
                    }
                    if (currUseHolder._fpuStore) {
                        _latency += FPU_STORE_LATENCY;
                    }
                    _memRef = (MemoryLocation)newRhs;
                    if (currUseHolder._defIsAlsoUse) {
                        _memRefIsDef = true;
                    }
                }
            }
        }
    }

    /**
     * The mirror of replaceUse over the def holders, updating _defsBS. A def that becomes memory
     * always sets _memRefIsDef, since that location is written.
     */
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _defs.length; ++i) {
            LIRRhsHolder currDefHolder = _defs[i];
            LIRRhs currDef = currDefHolder._lirRhs;
            if (currDef == null) {
                continue;
            }
            if (currDef.isMemory() && oldRhs.isRegister()) {
                MemoryLocation currDefLoc = (MemoryLocation)currDef;
                MemoryLocation newDefLoc =
                    currDefLoc.replaceIfNecessary(oldRhs, newRhs);
                if (currDefLoc != newDefLoc) {
                    currDefHolder._lirRhs = newDefLoc;
                    replaceInBitSet(oldRhs, newRhs, _defsBS);
                    _memRef = newDefLoc;
                }
            } else if (oldRhs.equals(currDef)) {
                currDefHolder._lirRhs = newRhs;
                replaceInBitSet(oldRhs, newRhs, _defsBS);
                if (oldRhs.isMemory() && !newRhs.isMemory()) {
                    if (currDefHolder._aluLoad) {
                        _latency -= ALU_LOAD_LATENCY;
                    }
                    if (currDefHolder._aluStore) {
                        _latency -= ALU_STORE_LATENCY;
                    }
                    if (currDefHolder._fpuLoad) {
                        _latency -= FPU_LOAD_LATENCY;
                    }
                    if (currDefHolder._fpuStore) {
                        _latency -= FPU_STORE_LATENCY;
                    }
                    _memRef = null;
                    _memRefIsDef = false;
                }
                if (!oldRhs.isMemory() && newRhs.isMemory()) {
                    if (currDefHolder._aluLoad) {
                        _latency += ALU_LOAD_LATENCY;
                    }
                    if (currDefHolder._aluStore) {
                        _latency += ALU_STORE_LATENCY;
                    }
                    if (currDefHolder._fpuLoad) {
                        _latency += FPU_LOAD_LATENCY;
                    }
                    if (currDefHolder._fpuStore) {
                        _latency += FPU_STORE_LATENCY;
                    }
                    _memRef = (MemoryLocation)newRhs;
                    _memRefIsDef = true;
                }
            }
        }
    }

    /**
     * Bit i of the descriptor, starting from LLCF_DESC_CF_OP0, marks operand i as a branch target.
     * For example, a descriptor of 0x4 allows only _op2 to be retargeted. Matching targets are
     * swapped, and the new target is told about this instruction through noteInstr.
     */
    public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget) {
        Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                      "can't replace low-level branch-targets for instruction that has no low-level cf-effects");
        LIRRhsHolder[] ops = new LIRRhsHolder[] { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; ++i) {
            if ((_lowLevelCFDescriptor & (LLCF_DESC_CF_OP0 << i)) != 0
                && ops[i]._lirRhs != null
                && ops[i]._lirRhs.equals(oldTarget)) {
                ops[i]._lirRhs = newTarget;
                newTarget.noteInstr(this);
            }
        }
    }

    public BitSet usesBitSet() {
        return _usesBS;
    }

    public BitSet defsBitSet() {
        return _defsBS;
    }

    public BitSet killsBitSet() {
        return _killsBS;
    }

    public int delaySlots() {
        return _delaySlots;
    }

    public boolean mustBeContiguous() {
        return _mustBeContiguous;
    }

    public void setContiguous(boolean val) {
        _mustBeContiguous = val;
    }

    /**
     * Fills targets from index 0 and returns how many were written. ICONST0 stands for
     * fall-through and ICONST1 for skip, followed by each marked operand that is a constant. For
     * example, a descriptor of 0x80000004 with a constant _op2 gives [ICONST0, op2] and returns 2.
     * The caller's array must have room for up to seven entries.
     */
    public int findLowLevelBranchTargets(MIRConstant[] targets) {
        int idx = 0;
        Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                      "can't find low-level branch-targets for instruction that has no low-level cf-effects");
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_FALL_THRU) != 0) {
            targets[idx++] = MIRConstant.ICONST0;
        }
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_SKIP) != 0) {
            targets[idx++] = MIRConstant.ICONST1;
        }
        LIRRhsHolder[] ops = new LIRRhsHolder[] { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; ++i) {
            if ((_lowLevelCFDescriptor & (LLCF_DESC_CF_OP0 << i)) != 0
                && ops[i]._lirRhs != null
                && ops[i]._lirRhs.isConstant()) {
                targets[idx++] = (MIRConstant)ops[i]._lirRhs;
            }
        }
        return idx;
    }

    // ------------------------------------------------------------------------------------------
    // Encoding. Field positions are given as shifts from the least significant bit of the 32-bit
    // instruction word; the architecture numbers the same bits from the most significant end
    // (bit 0 = shift 31).
    // ------------------------------------------------------------------------------------------

    private static final int GR1 = 1;

    /**
     * Keeps the low five bits of the register code. That is the width of every register field
     * below.
     */
    private static int reg(LIRRhs rhs) {
        return ((MachineRegister)rhs).regCode() & 0x1f;
    }

    /**
     * Every constant operand is read as a 64-bit signed value.
     */
    private static long constValue(LIRRhs rhs) {
        return ((MIRConstant)rhs).getNBitValue(64);
    }

    /**
     * Signed range check. fits(v, 16) accepts -32768 to 32767, and fits(v, 5) accepts -16 to 15.
     */
    private static boolean fits(long val, int bits) {
        return val >= -(1L << (bits - 1)) && val < (1L << (bits - 1));
    }

    /** sign bit lowest, then the other len-1 bits (the "low sign" immediates) */
    static int lowSign(long val, int len) {
        // For example, lowSign(-3, 5): the sign is 1, the low four bits 1101 shifted left give 26,
        // and the result is 27.
        int sign = (int)((val >> (len - 1)) & 1);
        return (int)((val & ((1L << (len - 1)) - 1)) << 1) | sign;
    }

    /** 12-bit branch displacement: w1 at shifts 2..12 (w2 10 bits and one more), w at shift 0 */
    static int assemble12(long disp) {
        // For example, disp -2: bit 11 is 1, bit 10 is 1 and the low ten bits are 0x3fe. The
        // result is 1 | 4 | 0x1ff0 = 0x1ff5.
        int v = (int)disp;
        return ((v >> 11) & 1)
            | (((v >> 10) & 1) << 2)
            | ((v & 0x3ff) << 3);
    }

    /** 16-bit wide-mode displacement of the load, store and ldo instructions */
    static int assemble16(long disp) {
        // Shifts the 16-bit value left by one, puts the sign in bit 0 and, when the value is
        // negative, flips the top two bits. For example, 8 gives 16, and -8 (0xfff8) gives 0x7ff0,
        // then 0x3ff0, then 0x3ff1.
        int v = (int)disp & 0xffff;
        int s = v & 0x8000;
        int t = (v << 1) & 0xffff;
        return (t ^ s ^ (s >> 1)) | (s >> 15);
    }

    /** 17-bit branch displacement of b,l (w1 at 16..20, w2 at 2..12, w at 0) */
    static int assemble17(long disp) {
        // Bit 16 goes to shift 0, bits 11 to 15 to shifts 16 to 20, bit 10 to shift 2, and the low
        // ten bits to shifts 3 to 12.
        int v = (int)disp;
        return ((v >> 16) & 1)
            | (((v >> 11) & 0x1f) << 16)
            | (((v >> 10) & 1) << 2)
            | ((v & 0x3ff) << 3);
    }

    /** 22-bit branch displacement of the long b,l */
    static int assemble22(long disp) {
        // The same as assemble17, plus bits 16 to 20 at shifts 21 to 25, with bit 21 taking shift
        // 0 as the sign.
        int v = (int)disp;
        return ((v >> 21) & 1)
            | (((v >> 16) & 0x1f) << 21)
            | (((v >> 11) & 0x1f) << 16)
            | (((v >> 10) & 1) << 2)
            | ((v & 0x3ff) << 3);
    }

    /** the 21-bit immediate of ldil and addil */
    static int assemble21(long val) {
        // Scatters the 21 bits: bit 20 to shift 0, bits 9 to 19 to shifts 1 to 11, bits 7 and 8 to
        // shifts 14 and 15, bits 2 to 6 to shifts 16 to 20, and bits 0 and 1 to shifts 12 and 13.
        int v = (int)val;
        return ((v >> 20) & 1)
            | (((v >> 9) & 0x7ff) << 1)
            | (((v >> 7) & 3) << 14)
            | (((v >> 2) & 0x1f) << 16)
            | ((v & 3) << 12);
    }

    /** left part of a 32-bit value, as ldil and addil take it */
    static long leftPart(long val) {
        // Bits 11 to 31. For example, 0x12345 gives 0x24, and 0x24 << 11 plus rightPart 0x345
        // rebuilds 0x12345.
        return (val >> 11) & 0x1fffff;
    }

    /** right part of a 32-bit value, the complement of leftPart */
    static long rightPart(long val) {
        // Always between 0 and 2047. It therefore fits the 16-bit ldo displacement, and an 11-bit
        // or 16-bit access when aligned.
        return val & 0x7ff;
    }

    /** word displacement of a branch placed wordOffset bytes into this instruction */
    private static long branchDisp(LIRRhs target, int wordOffset) {
        // The target constant's value, less wordOffset and 8, divided by 4 with an arithmetic
        // shift. For example, target 0x40 with wordOffset 4 gives (64 - 4 - 8) >> 2 = 13. Decoding
        // works the other way: displacement d means 8 + 4d bytes past the branch word.
        return (constValue(target) - wordOffset - 8) >> 2;
    }

    // 3-register computation (or, add, sub, cmpclr, ...): op, r2 (b), r1 (x), ext, t
    static int arith(int opcode, int b, int x, int ext11, int t) {
        // ext11 is masked to 11 bits at shifts 5 to 15. b, x and t must already be 5-bit register
        // numbers.
        return (opcode << 26) | (b << 21) | (x << 16) | ((ext11 & 0x7ff) << 5) | t;
    }

    static int ldo(int b, int t, long disp) {
        return (0x0d << 26) | (b << 21) | (t << 16) | assemble16(disp);
    }

    static int ldil(long left, int t) {
        return (0x08 << 26) | (t << 21) | assemble21(left);
    }

    static int addil(long left, int b) {
        return (0x0a << 26) | (b << 21) | assemble21(left);
    }

    /**
     * n is the nullify bit at shift 1. t is the link register field, and every call here passes 0.
     */
    static int bl17(long disp, int t, int n) {
        return (0x3a << 26) | (t << 21) | assemble17(disp) | (n << 1);
    }

    // compare-and-branch family (cmpb, cmpib, addb, addib, movb, movib, bb)
    static int condBranch(int opcode, int b, int x, int c, long disp, int n) {
        // x may be a register or a 5-bit low-sign immediate, and c is the 3-bit condition. The
        // displacement takes the 12-bit branch layout.
        return (opcode << 26) | (b << 21) | ((x & 0x1f) << 16) | ((c & 7) << 13)
            | assemble12(disp) | (n << 1);
    }

    /**
     * The 6-bit length field of the doubleword extract and deposit: lengths up to 32 are held as
     * 32 - len, longer ones as 64 - len with the high bit set.
     */
    static int doubleLength(int len) {
        // For example, len 8 gives 24, len 32 gives 0, len 40 gives 0x20 | 24 = 0x38, and len 64
        // gives 0x20.
        return (len > 32) ? (0x20 | ((64 - len) & 0x1f)) : ((32 - len) & 0x1f);
    }

    // fixed extract: word (extrw) or doubleword (extrd)
    static int extract(boolean dw, int r, int t, int c, int se, int pos, int len) {
        // In the doubleword form, pos and the length code are both 6 bits and are split. Their
        // high bits go to shifts 11 and 12, and their low five bits to the usual fields.
        if (dw) {
            int cl = doubleLength(len);
            return (0x36 << 26) | (r << 21) | (t << 16) | ((c & 7) << 13)
                | (((cl >> 5) & 1) << 12) | (((pos >> 5) & 1) << 11) | ((se & 1) << 10)
                | ((pos & 0x1f) << 5) | (cl & 0x1f);
        }
        // In the word form, bits 11 and 12 are fixed and the length is held as 32 - len.
        return (0x34 << 26) | (r << 21) | (t << 16) | ((c & 7) << 13) | (3 << 11)
            | ((se & 1) << 10) | ((pos & 0x1f) << 5) | ((32 - len) & 0x1f);
    }

    // extract by the shift amount register
    static int extractSar(boolean dw, int r, int t, int c, int se, int len) {
        // There is no position field: the shift amount register supplies it. The doubleword
        // length's high bit moves to shift 8.
        if (dw) {
            int cl = doubleLength(len);
            return (0x34 << 26) | (r << 21) | (t << 16) | ((c & 7) << 13) | (1 << 12)
                | ((se & 1) << 10) | (1 << 9) | (((cl >> 5) & 1) << 8) | (cl & 0x1f);
        }
        return (0x34 << 26) | (r << 21) | (t << 16) | ((c & 7) << 13) | (1 << 12)
            | ((se & 1) << 10) | ((32 - len) & 0x1f);
    }

    // fixed deposit of a register (imm false) or a 5-bit immediate (imm true)
    static int deposit(boolean dw, boolean imm, int src, int t, int c, int nz, int pos, int len) {
        // The doubleword deposit holds its position as 63 - pos, split like the length. For
        // example, pos 63 gives 0 and pos 0 gives 63, with the high bit at shift 11.
        if (dw) {
            int cp = (63 - pos) & 0x3f;
            int cl = doubleLength(len);
            return ((imm ? 0x3d : 0x3c) << 26) | (t << 21) | ((src & 0x1f) << 16)
                | ((c & 7) << 13) | (((cl >> 5) & 1) << 12) | (((cp >> 5) & 1) << 11)
                | ((nz & 1) << 10) | ((cp & 0x1f) << 5) | (cl & 0x1f);
        }
        // The word form holds 31 - pos. imm selects the immediate variant through bit 12, not
        // through the opcode as in the doubleword form.
        return (0x35 << 26) | (t << 21) | ((src & 0x1f) << 16) | ((c & 7) << 13)
            | (1 << 11) | ((imm ? 1 : 0) << 12) | ((nz & 1) << 10)
            | (((31 - pos) & 0x1f) << 5) | ((32 - len) & 0x1f);
    }

    // deposit by the shift amount register
    static int depositSar(boolean dw, boolean imm, int src, int t, int c, int nz, int len) {
        // The position comes from the shift amount register. Only the length and the immediate and
        // nz flags are encoded.
        if (dw) {
            int cl = doubleLength(len);
            return (0x35 << 26) | (t << 21) | ((src & 0x1f) << 16) | ((c & 7) << 13)
                | ((imm ? 1 : 0) << 12) | ((nz & 1) << 10) | (1 << 9)
                | (((cl >> 5) & 1) << 8) | (cl & 0x1f);
        }
        return (0x35 << 26) | (t << 21) | ((src & 0x1f) << 16) | ((c & 7) << 13)
            | ((imm ? 1 : 0) << 12) | ((nz & 1) << 10) | ((32 - len) & 0x1f);
    }

    /**
     * Words of a memory access through loc. shortBits is the width of the displacement the
     * instruction holds itself and align the alignment it needs. A displacement that does not fit
     * is formed in gr1 first (ldo, or addil with the right part left over), so the access is one,
     * two or three words; the last word is built by access(base, disp) or, for an index, by
     * indexed(base, index, scaled).
     */
    private interface MemAccess {
        int access(int base, long disp);
        int indexed(int base, int index, int scaled);
    }

    /**
     * For example, with shortBits 16 and align 8: disp 16 is one word; disp 12 fits but is
     * misaligned, giving ldo into gr1 and then access(gr1, 0). Disp 0x12345 has right part 0x345,
     * which is not 8-aligned, giving three words. With align 1 the same disp takes addil plus
     * access(gr1, 0x345). An indexed location is always one word, with the scaled flag set for any
     * non-zero scale.
     */
    private static int[] memWords(MemoryLocation loc, int shortBits, int align, MemAccess acc) {
        int base = reg(loc.register());
        if (loc.isIndexed()) {
            return new int[] { acc.indexed(base, reg(loc.indexRegister()),
                                           loc.log2ScaleFactor() != 0 ? 1 : 0) };
        }
        long disp = loc.offset().getNBitValue(64);
        if (fits(disp, shortBits) && (disp & (align - 1)) == 0) {
            return new int[] { acc.access(base, disp) };
        }
        // ldo can add any 16-bit displacement, so the access itself then uses displacement 0 from
        // gr1.
        if (fits(disp, 16)) {
            return new int[] { ldo(base, GR1, disp), acc.access(GR1, 0) };
        }
        long right = rightPart(disp);
        if (fits(right, shortBits) && (right & (align - 1)) == 0) {
            return new int[] { addil(leftPart(disp), base), acc.access(GR1, right) };
        }
        return new int[] { addil(leftPart(disp), base), ldo(GR1, GR1, right), acc.access(GR1, 0) };
    }

    /** integer load: long-displacement opcode, indexed-format ext4 */
    private static int[] loadWords(final MemoryLocation loc, final int opcode, final int ext4,
                                   final int t, int align) {
        // Integer loads allow any 16-bit displacement. The indexed form uses ext4 to pick the
        // width.
        return memWords(loc, 16, align, new MemAccess() {
            public int access(int base, long disp) {
                return (opcode << 26) | (base << 21) | (t << 16) | assemble16(disp);
            }
            public int indexed(int base, int index, int scaled) {
                return (0x03 << 26) | (base << 21) | (index << 16) | (scaled << 13)
                    | ((ext4 & 0xf) << 6) | t;
            }
        });
    }

    /** integer store: long-displacement opcode; only a base and a displacement */
    private static int[] storeWords(final MemoryLocation loc, final int opcode, final int r,
                                    int align, final int modify) {
        // The modify flag sits at shift 3 of the displacement form. The indexed callback is never
        // valid for stores.
        return memWords(loc, 16, align, new MemAccess() {
            public int access(int base, long disp) {
                return (opcode << 26) | (base << 21) | (r << 16) | assemble16(disp)
                    | (modify << 3);
            }
            public int indexed(int base, int index, int scaled) {
                Debug.assert_(false, "no indexed store on PA-RISC");
                return 0;
            }
        });
    }

    /** store bytes (stby, stdby): 5-bit displacement only */
    private static int[] storeBytesWords(final MemoryLocation loc, final int ext4, final int r) {
        // Only displacements from -16 to 15 fit without help. Larger ones go through gr1 as in
        // memWords.
        return memWords(loc, 5, 1, new MemAccess() {
            public int access(int base, long disp) {
                return (0x03 << 26) | (base << 21) | (r << 16) | (1 << 12)
                    | ((ext4 & 0xf) << 6) | lowSign(disp, 5);
            }
            public int indexed(int base, int index, int scaled) {
                Debug.assert_(false, "no indexed store on PA-RISC");
                return 0;
            }
        });
    }

    /** load and clear (ldcw, ldcd): index or 5-bit displacement */
    private static int[] loadClearWords(final MemoryLocation loc, final int ext4, final int t) {
        // The 5-bit displacement is placed in the index field, with bit 12 marking the short form.
        return memWords(loc, 5, 1, new MemAccess() {
            public int access(int base, long disp) {
                return (0x03 << 26) | (base << 21) | (lowSign(disp, 5) << 16) | (1 << 12)
                    | ((ext4 & 0xf) << 6) | t;
            }
            public int indexed(int base, int index, int scaled) {
                return (0x03 << 26) | (base << 21) | (index << 16) | (scaled << 13)
                    | ((ext4 & 0xf) << 6) | t;
            }
        });
    }

    /** floating-point load or store; dbl selects fldd/fstd, store the direction */
    private static int[] fpMemWords(final MemoryLocation loc, final boolean dbl,
                                    final boolean store, final int fr) {
        // The alignment is 8 for doubles and 4 for singles, so a misaligned displacement goes
        // through gr1. The double form adds 2 in the low bits of the word.
        return memWords(loc, 16, dbl ? 8 : 4, new MemAccess() {
            public int access(int base, long disp) {
                if (dbl) {
                    return ((store ? 0x1c : 0x14) << 26) | (base << 21) | (fr << 16)
                        | assemble16(disp) | 2;
                }
                return ((store ? 0x1f : 0x17) << 26) | (base << 21) | (fr << 16)
                    | assemble16(disp);
            }
            public int indexed(int base, int index, int scaled) {
                return ((dbl ? 0x0b : 0x09) << 26) | (base << 21) | (index << 16)
                    | (scaled << 13) | ((store ? 1 : 0) << 9) | fr;
            }
        });
    }

    /** the address computation of ldo: base plus displacement or index */
    private static int[] addressWords(MemoryLocation loc, int t) {
        // Computes an address into t instead of accessing memory. Because of that, the indexed
        // case also adds a displacement.
        int base = reg(loc.register());
        long disp = loc.offset().getNBitValue(64);
        if (loc.isIndexed()) {
            int index = reg(loc.indexRegister());
            int scale = loc.log2ScaleFactor();
            // add,l or shladd,l index,scale,base,t
            int first = (scale == 0)
                ? arith(0x02, base, index, 0x28 << 1, t)
                : (0x02 << 26) | (base << 21) | (index << 16) | (2 << 10) | (1 << 9)
                    | ((scale & 3) << 6) | t;
            // When containsBits(~0L) is false, the index sum is the whole address. Otherwise a
            // second ldo adds disp to t.
            if (!loc.offset().containsBits(~0L)) {
                return new int[] { first };
            }
            return new int[] { first, ldo(t, t, disp) };
        }
        if (fits(disp, 16)) {
            return new int[] { ldo(base, t, disp) };
        }
        // addil leaves base plus the left part in gr1. ldo then adds the 11-bit right part into t.
        return new int[] { addil(leftPart(disp), base), ldo(GR1, t, rightPart(disp)) };
    }

    /**
     * For example, 100 is a single ldo from base register 0. 0x12345 becomes ldil 0x24 followed by
     * ldo 0x345 on t.
     */
    private static int[] constantWords(long val, int t) {
        if (fits(val, 16)) {
            return new int[] { ldo(0, t, val) };
        }
        return new int[] { ldil(leftPart(val), t), ldo(t, t, rightPart(val)) };
    }

    /** compare-and-branch opcode with the opposite sense */
    private static int negatedBranchOpcode(int opcode) {
        // Swaps the opcodes in pairs. Any other opcode comes back unchanged, so its condition is
        // not reversed by this table.
        switch (opcode) {
        case 0x20: return 0x22;
        case 0x22: return 0x20;
        case 0x21: return 0x23;
        case 0x23: return 0x21;
        case 0x27: return 0x2f;
        case 0x2f: return 0x27;
        case 0x28: return 0x2a;
        case 0x2a: return 0x28;
        case 0x29: return 0x2b;
        case 0x2b: return 0x29;
        }
        return opcode;
    }

    /**
     * The short branch of forms 29, 51, 55 and 62 with its condition reversed, branching
     * skipWords words past the following word with the nullify bit set: it jumps over the long
     * branch that follows it when the original condition fails.
     */
    private int reversedShortBranch(int skipWords) {
        // A displacement d lands 8 + 4d bytes past this word. With skipWords 0 that is just past
        // the b,l word; with skipWords 1 it is past the word that follows as well.
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        int xop = _extended_opcode;
        switch (_encodingForm) {
        case FORM_ADDB_LONG:
        case FORM_ADDB_LONG_BACKWARD: {
            boolean imm = op0.isConstant();
            int x = imm ? lowSign(constValue(op0), 5) : reg(op0);
            // An _opcode of 50 or above is taken as the move-and-branch family. Its reversal flips
            // condition bit 2 and keeps the opcode.
            if (_opcode >= 50) {
                // movb conditions: the reverse of c is c ^ 4
                return condBranch(imm ? 0x33 : 0x32, reg(op1), x, (xop & 7) ^ 4, skipWords, 1);
            }
            // The register or immediate variant is chosen from the low opcode bit before it is
            // negated, so both operand kinds reverse the same way.
            return condBranch(negatedBranchOpcode(imm ? (_opcode | 1) : (_opcode & ~1)),
                              reg(op1), x, xop & 7, skipWords, 1);
        }
        case FORM_CMPIB_LONG_BACKWARD: {
            int x = lowSign(constValue(op0), 5);
            // This opcode is also reversed through condition bit 2, not through the table.
            if (_opcode == 0x3b) {
                return condBranch(0x3b, reg(op1), x, (xop & 7) ^ 4, skipWords, 1);
            }
            return condBranch(negatedBranchOpcode(_opcode), reg(op1), x, xop & 7, skipWords, 1);
        }
        case FORM_CMPB_LONG_BACKWARD:
            return condBranch(negatedBranchOpcode(_opcode), reg(op1), reg(op0), xop & 7,
                              skipWords, 1);
        case FORM_BB_LONG:
        case FORM_BB_LONG_BACKWARD:
            // Bit-branch reversal flips condition bit 2 of the extended opcode. bbWord then
            // rebuilds the word.
            return bbWord(xop ^ 4, skipWords, 1);
        }
        Debug.assert_(false, "no reversed branch for encoding form " + _encodingForm);
        return 0;
    }

    /**
     * A constant bit position selects the fixed-position form with pos at shift 21. A register
     * second operand selects the shift-amount-register form, which has no position field.
     */
    private int bbWord(int xop, long disp, int n) {
        LIRRhs op1 = _op1._lirRhs;
        int r = reg(_op0._lirRhs);
        int cdw = xop & 7;
        if (op1.isConstant()) {
            int pos = (int)constValue(op1) & 0x3f;
            // For example, pos 40 (0x28) becomes 0x08 with d bit 0, while pos 5 becomes 0x25 with
            // d bit 1 and field value 5.
            if ((cdw & 1) != 0) {
                // doubleword position: its sixth bit is carried, inverted, in the d bit
                pos ^= 0x20;
                cdw = (cdw & ~1) | ((pos >> 5) & 1);
            }
            return (0x31 << 26) | ((pos & 0x1f) << 21) | (r << 16) | (cdw << 13)
                | assemble12(disp) | (n << 1);
        }
        return (0x30 << 26) | (r << 16) | (cdw << 13) | assemble12(disp) | (n << 1);
    }

    /** the words of this instruction; the halfword constant is handled by emit */
    int[] encode() {
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;
        LIRRhs op3 = _op3._lirRhs;
        LIRRhs op4 = _op4._lirRhs;
        int xop = _extended_opcode;
        // Each case reads only the operands its form uses. The number of words returned must match
        // what length gives for the same form and operands.
        switch (_encodingForm) {
        case FORM_XMPYU:
            return new int[] { 0x38004700 | (reg(op0) << 21) | ((_opcode & 1) << 7)
                               | (reg(op1) << 16) | ((xop & 1) << 12) | reg(op2) };
        case FORM_FTEST_QUEUED:
        case FORM_FTEST_TARGETED:
            return new int[] { 0x30002420 };
        case FORM_FSTW:
            return fpMemWords((MemoryLocation)op1, false, true, reg(op0));
        case FORM_FSTD:
            return fpMemWords((MemoryLocation)op1, true, true, reg(op0));
        case FORM_SYNC:
            return new int[] { 0x00000400 };
        case FORM_CACHE_FLUSH:
        case FORM_PDC: {
            MemoryLocation loc = (MemoryLocation)op0;
            int index = loc.isIndexed() ? reg(loc.indexRegister()) : 0;
            int ext8 = (_encodingForm == FORM_PDC) ? 0x4e : (_opcode & 0xff);
            return new int[] { (0x01 << 26) | (reg(loc.register()) << 21) | (index << 16)
                               | (ext8 << 6) };
        }
        case FORM_FMPYFADD_SGL:
        case FORM_FMPYFADD_DBL: {
            // the six-bit ra field holds the register number above its half bit
            int ra = reg(op2) << 1;
            return new int[] { (0x2e << 26) | (reg(op0) << 21) | (reg(op1) << 16)
                               | (((ra >> 3) & 7) << 13) | ((xop & 1) << 11)
                               | ((ra & 7) << 8) | ((_opcode & 1) << 5) | reg(op3) };
        }
        case FORM_FMPYADD:
            // rm1, rm2, ta, ra, f, tm; the f bit is 1 for single precision
            return new int[] { ((_opcode & 0x3f) << 26) | (reg(op0) << 21) | (reg(op1) << 16)
                               | (reg(op4) << 11) | (reg(op3) << 6)
                               | (((xop & 1) == 0 ? 1 : 0) << 5) | reg(op2) };
        case FORM_FLDW:
            return fpMemWords((MemoryLocation)op0, false, false, reg(op1));
        case FORM_FLDD:
            return fpMemWords((MemoryLocation)op0, true, false, reg(op1));
        case FORM_FID:
            return new int[] { 0x30000000 };
        case FORM_FCNV:
            return new int[] { 0x30000200 | (reg(op2) << 21) | ((_opcode & 7) << 15)
                               | (((int)constValue(op1) & 3) << 13)
                               | (((int)constValue(op0) & 3) << 11) | reg(op3) };
        case FORM_FCMP_TARGETED:
            return new int[] { 0x30000400 | (reg(op1) << 21) | (reg(op2) << 16)
                               | (((int)constValue(op3) & 7) << 13) | ((_opcode & 3) << 11)
                               | ((int)constValue(op0) & 0x1f) };
        case FORM_FCMP_QUEUED:
        case FORM_FCMP_SGL_QUEUED:
            return new int[] { 0x30000400 | (reg(op1) << 21) | (reg(op2) << 16)
                               | ((_opcode & 3) << 11) | ((int)constValue(op0) & 0x1f) };
        case FORM_FP_3OP_SGL:
        case FORM_FP_3OP_DBL:
            return new int[] { 0x30000600 | (reg(op0) << 21) | (reg(op1) << 16)
                               | ((_opcode & 7) << 13) | ((xop & 3) << 11) | reg(op2) };
        case FORM_FP_2OP_SGL:
        case FORM_FP_2OP_DBL:
            return new int[] { 0x30000000 | (reg(op0) << 21) | ((_opcode & 7) << 13)
                               | ((xop & 3) << 11) | reg(op1) };
        case FORM_STORE:
            // An _opcode of 0 selects the byte-store form, whose extended opcode goes to ext4.
            if (_opcode == 0) {
                return storeBytesWords((MemoryLocation)op1, xop, reg(op0));
            }
            return storeWords((MemoryLocation)op1, _opcode & 0x3f, reg(op0), 1, 0);
        case FORM_STORE_DOUBLE:
            // std,ma stores at the base, then adds the displacement to it
            return storeWords((MemoryLocation)op1, 0x1c, reg(op0), 8, (xop >> 4) & 1);
        case FORM_SHRP: {
            boolean dw = (xop & 1) != 0;
            int c = _opcode & 7;
            // A constant shift amount is held as 63 - sa or 31 - sa, like a deposit position. A
            // register shift amount selects the shift-amount-register form, with bit 9 marking
            // doubleword.
            if (op2.isConstant()) {
                int sa = (int)constValue(op2);
                if (dw) {
                    int cp = (63 - sa) & 0x3f;
                    return new int[] { (0x34 << 26) | (reg(op1) << 21) | (reg(op0) << 16)
                                       | (c << 13) | (((cp >> 5) & 1) << 11) | (1 << 10)
                                       | ((cp & 0x1f) << 5) | reg(op3) };
                }
                return new int[] { (0x34 << 26) | (reg(op1) << 21) | (reg(op0) << 16)
                                   | (c << 13) | (1 << 11) | (((31 - sa) & 0x1f) << 5)
                                   | reg(op3) };
            }
            return new int[] { (0x34 << 26) | (reg(op1) << 21) | (reg(op0) << 16) | (c << 13)
                               | ((dw ? 1 : 0) << 9) | reg(op3) };
        }
        case FORM_SHLADD:
            return new int[] { (0x02 << 26) | (reg(op2) << 21) | (reg(op0) << 16)
                               | ((xop & 7) << 13) | ((_opcode & 3) << 10) | (1 << 9)
                               | (((int)constValue(op1) & 3) << 6) | reg(op3) };
        case FORM_MTSARCM:
            return new int[] { 0x016018c0 | (reg(op0) << 16) };
        case FORM_MTCTL:
            return new int[] { 0x00001840 | (reg(op1) << 21) | (reg(op0) << 16) };
        case FORM_MTSAR:
            return new int[] { 0x01601840 | (reg(op0) << 16) };
        case FORM_ADDB: {
            boolean imm = op0.isConstant();
            int x = imm ? lowSign(constValue(op0), 5) : reg(op0);
            // An immediate first operand selects the odd opcode of the pair and a 5-bit low-sign
            // value.
            int opcode = imm ? (_opcode | 1) : _opcode;
            return new int[] { condBranch(opcode, reg(op1), x, xop & 7, branchDisp(op2, 0),
                                          (xop >> 3) & 1) };
        }
        case FORM_ADDB_LONG:
            // The reversed short branch jumps past the b,l when the original condition fails. The
            // b,l sits at byte offset 4, hence branchDisp(op2, 4).
            return new int[] { reversedShortBranch(0),
                               bl17(branchDisp(op2, 4), 0, (xop >> 3) & 1) };
        case FORM_ADDB_LONG_BACKWARD:
            // The backward form skips one extra word after the b,l, and its b,l never nullifies.
            return new int[] { reversedShortBranch(1), bl17(branchDisp(op2, 4), 0, 0) };
        case FORM_MOVB_ALWAYS_LONG: {
            // Does the move or add unconditionally, then branches with b,l at byte offset 4.
            int first = op0.isConstant() ? ldo(0, reg(op1), constValue(op0))
                : arith(0x02, 0, reg(op0), 0x12, reg(op1));
            return new int[] { first, bl17(branchDisp(op2, 4), 0, (xop >> 3) & 1) };
        }
        case FORM_ADDB_ALWAYS_LONG: {
            int first = op0.isConstant() ? ldo(reg(op1), reg(op1), constValue(op0))
                : arith(0x02, reg(op1), reg(op0), 0x30, reg(op1));
            return new int[] { first, bl17(branchDisp(op2, 4), 0, (xop >> 3) & 1) };
        }
        case FORM_MFIA:
            return new int[] { 0x000014a0 | reg(op0) };
        case FORM_MFCTL:
            return new int[] { 0x000008a0 | (reg(op0) << 21) | reg(op1) };
        case FORM_LDO_CONST:
            return new int[] { ldo(reg(op1), reg(op2), constValue(op0)) };
        case FORM_LDO:
            return addressWords((MemoryLocation)op0, reg(op1));
        case FORM_COPY:
            return new int[] { arith(0x02, 0, reg(op0), 0x12, reg(op1)) };
        case FORM_LDI:
            return constantWords(constValue(op0), reg(op1));
        case FORM_LOAD_CLEAR:
            return loadClearWords((MemoryLocation)op0, xop, reg(op1));
        case FORM_LDD:
            return loadWords((MemoryLocation)op0, 0x14, 3, reg(op1), 8);
        case FORM_LOAD:
            // Integer loads need no alignment here, so only range decides whether gr1 is used.
            return loadWords((MemoryLocation)op0, _opcode & 0x3f, xop, reg(op1), 1);
        case FORM_EXTRW:
        case FORM_EXTRD: {
            boolean dw = _encodingForm == FORM_EXTRD;
            int len = (int)constValue(op2);
            if (op1.isConstant()) {
                return new int[] { extract(dw, reg(op0), reg(op3), _opcode, xop,
                                           (int)constValue(op1), len) };
            }
            return new int[] { extractSar(dw, reg(op0), reg(op3), _opcode, xop, len) };
        }
        case FORM_DEPW:
        case FORM_DEPD: {
            boolean dw = _encodingForm == FORM_DEPD;
            boolean imm = op0.isConstant();
            // An immediate source is packed as a 5-bit low-sign value in the register field.
            int src = imm ? lowSign(constValue(op0), 5) : reg(op0);
            int len = (int)constValue(op2);
            if (op1.isConstant()) {
                return new int[] { deposit(dw, imm, src, reg(op3), xop, _opcode,
                                           (int)constValue(op1), len) };
            }
            return new int[] { depositSar(dw, imm, src, reg(op3), xop, _opcode, len) };
        }
        case FORM_SHLD:
        case FORM_SHLW: {
            boolean dw = _encodingForm == FORM_SHLD;
            int bits = dw ? 64 : 32;
            int sa = (int)constValue(op1);
            boolean imm = op0.isConstant();
            int src = imm ? lowSign(constValue(op0), 5) : reg(op0);
            // A left shift by sa is a deposit at position bits - 1 - sa with length bits - sa. For
            // example, a word shift by 3 deposits at 28 with length 29.
            return new int[] { deposit(dw, imm, src, reg(op2), 0, 0, bits - 1 - sa, bits - sa) };
        }
        case FORM_SHRD:
        case FORM_SHRW: {
            boolean dw = _encodingForm == FORM_SHRD;
            int bits = dw ? 64 : 32;
            int sa = (int)constValue(op1);
            // A right shift by sa is an extract at bits - 1 - sa of length bits - sa. xop supplies
            // the sign-extend bit.
            return new int[] { extract(dw, reg(op0), reg(op2), 0, xop, bits - 1 - sa, bits - sa) };
        }
        case FORM_CMPIB:
            return new int[] { condBranch(_opcode & 0x3f, reg(op1),
                                          lowSign(constValue(op0), 5), xop & 7,
                                          branchDisp(op2, 0), (xop >> 3) & 1) };
        case FORM_CMPIB_LONG:
            // cmpiclr with the reversed condition skips the long branch
            return new int[] { (0x24 << 26) | (reg(op1) << 21) | (((xop >> 2) & 7) << 13)
                               | (((xop >> 1) & 1) << 12) | ((xop & 1) << 11)
                               | lowSign(constValue(op0), 11),
                               bl17(branchDisp(op2, 4), 0, (xop >> 5) & 1) };
        case FORM_CMPIB_LONG_BACKWARD:
            return new int[] { reversedShortBranch(1), bl17(branchDisp(op2, 4), 0, 0) };
        case FORM_CMPCLR:
            // A constant compare uses the 11-bit immediate clear form. A register compare puts the
            // same xop bits into the arith ext field.
            if (op0.isConstant()) {
                return new int[] { (0x24 << 26) | (reg(op1) << 21) | (reg(op2) << 16)
                                   | (((xop >> 2) & 7) << 13) | (((xop >> 1) & 1) << 12)
                                   | ((xop & 1) << 11) | lowSign(constValue(op0), 11) };
            }
            return new int[] { arith(0x02, reg(op1), reg(op0),
                                     (((xop >> 1) & 0xf) << 7) | (0x22 << 1) | (xop & 1),
                                     reg(op2)) };
        case FORM_CMPB:
            return new int[] { condBranch(_opcode & 0x3f, reg(op1), reg(op0), xop & 7,
                                          branchDisp(op2, 0), (xop >> 3) & 1) };
        case FORM_CMPB_LONG:
            // cmpclr with the reversed condition skips the long branch
            return new int[] { arith(0x02, reg(op1), reg(op0),
                                     (((xop >> 1) & 0xf) << 7) | (0x22 << 1) | (xop & 1), 0),
                               bl17(branchDisp(op2, 4), 0, (xop >> 5) & 1) };
        case FORM_CMPB_LONG_BACKWARD:
            return new int[] { reversedShortBranch(1), bl17(branchDisp(op2, 4), 0, 0) };
        case FORM_BREAK:
            // op1 fills the 13-bit field at shift 13 and op0 the low five bits.
            return new int[] { (((int)constValue(op1) & 0x1fff) << 13)
                               | ((int)constValue(op0) & 0x1f) };
        case FORM_BV:
            // blr (sub-opcode 2) and bv (6): index register op0, base or link register op1
            return new int[] { 0xe8000000 | ((xop & 7) << 13) | (reg(op1) << 21) | (reg(op0) << 16)
                               | (((xop >> 3) & 1) << 1) };
        case FORM_BVE:
            return new int[] { 0xe800d000 | ((xop & 1) << 13) | (reg(op0) << 21)
                               | (((xop >> 3) & 1) << 1) };
        case FORM_BB:
            return new int[] { bbWord(xop, branchDisp(op2, 0), (xop >> 3) & 1) };
        case FORM_BB_LONG:
            return new int[] { reversedShortBranch(0),
                               bl17(branchDisp(op2, 4), 0, (xop >> 3) & 1) };
        case FORM_BB_LONG_BACKWARD:
            return new int[] { reversedShortBranch(1), bl17(branchDisp(op2, 4), 0, 0) };
        case FORM_B:
            return new int[] { bl17(branchDisp(op0, 0), 0, xop & 1) };
        case FORM_CALL:
            // b,l target,%r2 with the 22-bit displacement
            return new int[] { 0xe800a000 | assemble22(branchDisp(op0, 0)) };
        case FORM_LDIL_ADDIL:
            // The same operand is used for both. _opcode 0x0a picks addil and every other opcode
            // ldil, and op0 must already hold the left part.
            if (_opcode == 0x0a) {
                return new int[] { addil(constValue(op0), reg(op1)) };
            }
            return new int[] { ldil(constValue(op0), reg(op1)) };
        case FORM_ADDI_SUBI:
            return new int[] { ((_opcode & 0x3f) << 26) | (reg(op1) << 21) | (reg(op2) << 16)
                               | (((xop >> 1) & 7) << 13) | ((xop & 1) << 12)
                               | lowSign(constValue(op0), 11) };
        case FORM_ARITH:
            // xop is used whole as the 11-bit ext field.
            return new int[] { arith(_opcode & 0x3f, reg(op1), reg(op0), xop, reg(op2)) };
        case FORM_CONSTANT_WORD:
            return new int[] { (int)constValue(op0) };
        }
        // FORM_CONSTANT_HALFWORD also reaches this point; emit handles it before encode is called.
        Debug.assert_(false, "unknown encoding form " + _encodingForm);
        return new int[0];
    }

    /**
     * Number of words memWords gives for loc; it reads no register codes, so it also holds
     * before register allocation.
     */
    private static int memWordCount(MemoryLocation loc, int shortBits, int align) {
        if (loc.isIndexed()) {
            return 1;
        }
        long disp = loc.offset().getNBitValue(64);
        if (fits(disp, shortBits) && (disp & (align - 1)) == 0) {
            return 1;
        }
        if (fits(disp, 16)) {
            return 2;
        }
        long right = rightPart(disp);
        return (fits(right, shortBits) && (right & (align - 1)) == 0) ? 2 : 3;
    }

    /**
     * Gives the byte size emit will produce. Each case follows the word count of the matching
     * encode path, and every form not listed is one word.
     */
    public int length() {
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        switch (_encodingForm) {
        case FORM_CONSTANT_HALFWORD:
            // This must stay 2 to match the two bytes emit writes for a halfword.
            return 2;
        case FORM_FSTW:
            return 4 * memWordCount((MemoryLocation)op1, 16, 4);
        case FORM_FSTD:
            return 4 * memWordCount((MemoryLocation)op1, 16, 8);
        case FORM_FLDW:
            return 4 * memWordCount((MemoryLocation)op0, 16, 4);
        case FORM_FLDD:
        case FORM_LDD:
            return 4 * memWordCount((MemoryLocation)op0, 16, 8);
        case FORM_LOAD:
            return 4 * memWordCount((MemoryLocation)op0, 16, 1);
        case FORM_LOAD_CLEAR:
            return 4 * memWordCount((MemoryLocation)op0, 5, 1);
        case FORM_STORE:
            // An _opcode of 0 is the byte-store form, whose displacement has only 5 bits.
            return 4 * memWordCount((MemoryLocation)op1, _opcode == 0 ? 5 : 16, 1);
        case FORM_STORE_DOUBLE:
            return 4 * memWordCount((MemoryLocation)op1, 16, 8);
        case FORM_LDO: {
            MemoryLocation loc = (MemoryLocation)op0;
            // Mirrors addressWords, which uses the same containsBits test to decide on the second
            // ldo.
            boolean dispZero = !loc.offset().containsBits(~0L);
            if (loc.isIndexed()) {
                return dispZero ? 4 : 8;
            }
            return fits(loc.offset().getNBitValue(64), 16) ? 4 : 8;
        }
        case FORM_LDI:
            return fits(constValue(op0), 16) ? 4 : 8;
        case FORM_ADDB_LONG:
        case FORM_ADDB_LONG_BACKWARD:
        case FORM_MOVB_ALWAYS_LONG:
        case FORM_ADDB_ALWAYS_LONG:
        case FORM_CMPIB_LONG:
        case FORM_CMPIB_LONG_BACKWARD:
        case FORM_CMPB_LONG:
        case FORM_CMPB_LONG_BACKWARD:
        case FORM_BB_LONG:
        case FORM_BB_LONG_BACKWARD:
            // All long branch forms are two words: the skip or compare word and the b,l.
            return 8;
        }
        return 4;
    }

    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        return emit(code, 0, cgctx);
    }

    public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;
        // A halfword is written high byte first and takes two bytes instead of four, so it
        // bypasses encode.
        if (_encodingForm == FORM_CONSTANT_HALFWORD) {
            long val = constValue(_op0._lirRhs);
            reloc = ((MIRConstant)_op0._lirRhs).createReloc(cgctx, this, 16, 0, 16);
            code[codeOffset] = (byte)(val >>> 8);
            code[codeOffset + 1] = (byte)val;
            return 2;
        }
        // encode runs before any relocation is made, so the words hold the constant's current
        // value until the relocation is applied.
        int[] words = encode();
        // a constant that is still to be resolved is noted where its field lies
        switch (_encodingForm) {
        case FORM_CONSTANT_WORD:
            reloc = ((MIRConstant)_op0._lirRhs).createReloc(cgctx, this, 32, 0, 32);
            break;
        case FORM_CALL:
        case FORM_B:
            reloc = ((MIRConstant)_op0._lirRhs).createReloc(cgctx, this,
                                                            _encodingForm == FORM_CALL ? 22 : 17,
                                                            0, 32);
            break;
        case FORM_LDIL_ADDIL:
            reloc = ((MIRConstant)_op0._lirRhs).createReloc(cgctx, this, 21, 11, 21);
            break;
        case FORM_ADDB:
        case FORM_CMPIB:
        case FORM_CMPB:
        case FORM_BB:
            reloc = ((MIRConstant)_op2._lirRhs).createReloc(cgctx, this, 12, 0, 32);
            break;
        case FORM_ADDB_LONG:
        case FORM_ADDB_LONG_BACKWARD:
        case FORM_MOVB_ALWAYS_LONG:
        case FORM_ADDB_ALWAYS_LONG:
        case FORM_CMPIB_LONG:
        case FORM_CMPIB_LONG_BACKWARD:
        case FORM_CMPB_LONG:
        case FORM_CMPB_LONG_BACKWARD:
        case FORM_BB_LONG:
        case FORM_BB_LONG_BACKWARD:
            // the b,l of the long forms is the second word
            reloc = ((MIRConstant)_op2._lirRhs).createReloc(cgctx, this, 17, 32, 32);
            break;
        }
        // Big-endian: the word 0x12345678 is written as bytes 12 34 56 78, four bytes per word
        // from codeOffset. code must have room for length() bytes.
        for (int i = 0; i < words.length; ++i) {
            int w = words[i];
            code[codeOffset + 4 * i + 0] = (byte)(w >>> 24);
            code[codeOffset + 4 * i + 1] = (byte)(w >>> 16);
            code[codeOffset + 4 * i + 2] = (byte)(w >>> 8);
            code[codeOffset + 4 * i + 3] = (byte)w;
        }
        return 4 * words.length;
    }

    /**
     * Prints the mnemonic followed by each non-null operand in order op0 to op4.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(_mnemonic);
        LIRRhsHolder[] ops = new LIRRhsHolder[] { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; ++i) {
            if (ops[i]._lirRhs != null) {
                sb.append(" ");
                sb.append(ops[i]._lirRhs);
            }
        }
        return sb.toString();
    }

    /**
     * Prints every operand that is the dest object, by identity, as source instead.
     */
    public String exprString(LIRRhs source, LIRRhs dest) {
        StringBuffer sb = new StringBuffer();
        sb.append(_mnemonic);
        LIRRhsHolder[] ops = new LIRRhsHolder[] { _op0, _op1, _op2, _op3, _op4 };
        for (int i = 0; i < ops.length; ++i) {
            if (ops[i]._lirRhs != null) {
                sb.append(" ");
                if (ops[i]._lirRhs != dest) {
                    sb.append(ops[i]._lirRhs);
                } else {
                    sb.append(source);
                }
            }
        }
        return sb.toString();
    }

    /**
     * The low five bits mark operands 0 to 4 as branch targets, and the high bits mark
     * fall-through, misc and skip. Only the high bits are meant to be combined with an operand
     * bit, as in findLowLevelBranchTargets.
     */
    protected static final int LLCF_DESC_NO_CF        = 0x00000000;
    protected static final int LLCF_DESC_CF_OP0       = 0x00000001;
    protected static final int LLCF_DESC_CF_OP1       = 0x00000002;
    protected static final int LLCF_DESC_CF_OP2       = 0x00000004;
    protected static final int LLCF_DESC_CF_OP3       = 0x00000008;
    protected static final int LLCF_DESC_CF_OP4       = 0x00000010;
    protected static final int LLCF_DESC_CF_FALL_THRU = 0x80000000;
    protected static final int LLCF_DESC_CF_MISC      = 0x40000000;
    protected static final int LLCF_DESC_CF_SKIP      = 0x20000000;

    public int _lowLevelCFDescriptor = LLCF_DESC_NO_CF;

    /**
     * replaceUse and replaceDef add and subtract these when an operand moves between register and
     * memory.
     */
    protected static final int ALU_LOAD_LATENCY = 0;
    protected static final int ALU_STORE_LATENCY = 0;
    protected static final int FPU_LOAD_LATENCY = 0;
    protected static final int FPU_STORE_LATENCY = 0;

    // The encoding forms, by the numbers the instruction builders and the code generator use.
    public static final int FORM_XMPYU = 0;
    public static final int FORM_FTEST_QUEUED = 1;
    public static final int FORM_FTEST_TARGETED = 2;
    public static final int FORM_FSTW = 3;
    public static final int FORM_FSTD = 4;
    public static final int FORM_SYNC = 5;
    public static final int FORM_CACHE_FLUSH = 6;
    public static final int FORM_FMPYFADD_SGL = 7;
    public static final int FORM_FMPYFADD_DBL = 8;
    public static final int FORM_FMPYADD = 9;
    public static final int FORM_FLDW = 10;
    public static final int FORM_FLDD = 11;
    public static final int FORM_FID = 12;
    public static final int FORM_FCNV = 13;
    public static final int FORM_FCMP_TARGETED = 14;
    public static final int FORM_FCMP_QUEUED = 15;
    public static final int FORM_FCMP_SGL_QUEUED = 16;
    public static final int FORM_FP_3OP_SGL = 17;
    public static final int FORM_FP_3OP_DBL = 18;
    public static final int FORM_FP_2OP_SGL = 19;
    public static final int FORM_FP_2OP_DBL = 20;
    public static final int FORM_STORE = 21;
    public static final int FORM_STORE_DOUBLE = 22;
    public static final int FORM_SHRP = 23;
    public static final int FORM_SHLADD = 24;
    public static final int FORM_MTSARCM = 25;
    public static final int FORM_PDC = 26;
    public static final int FORM_MTCTL = 27;
    public static final int FORM_MTSAR = 28;
    public static final int FORM_ADDB = 29;
    public static final int FORM_ADDB_LONG = 30;
    public static final int FORM_ADDB_LONG_BACKWARD = 31;
    public static final int FORM_MOVB_ALWAYS_LONG = 32;
    public static final int FORM_ADDB_ALWAYS_LONG = 33;
    public static final int FORM_MFIA = 34;
    public static final int FORM_MFCTL = 35;
    public static final int FORM_LDO_CONST = 36;
    public static final int FORM_LDO = 37;
    public static final int FORM_COPY = 38;
    public static final int FORM_LDI = 39;
    public static final int FORM_LOAD_CLEAR = 40;
    public static final int FORM_LDD = 41;
    public static final int FORM_LOAD = 42;
    public static final int FORM_EXTRW = 43;
    public static final int FORM_EXTRD = 44;
    public static final int FORM_DEPW = 45;
    public static final int FORM_DEPD = 46;
    public static final int FORM_SHLD = 47;
    public static final int FORM_SHLW = 48;
    public static final int FORM_SHRD = 49;
    public static final int FORM_SHRW = 50;
    public static final int FORM_CMPIB = 51;
    public static final int FORM_CMPIB_LONG = 52;
    public static final int FORM_CMPIB_LONG_BACKWARD = 53;
    public static final int FORM_CMPCLR = 54;
    public static final int FORM_CMPB = 55;
    public static final int FORM_CMPB_LONG = 56;
    public static final int FORM_CMPB_LONG_BACKWARD = 57;
    public static final int FORM_BREAK = 58;
    public static final int FORM_BV = 60;
    public static final int FORM_BVE = 61;
    public static final int FORM_BB = 62;
    public static final int FORM_BB_LONG = 63;
    public static final int FORM_BB_LONG_BACKWARD = 64;
    public static final int FORM_B = 65;
    public static final int FORM_CALL = 66;
    public static final int FORM_LDIL_ADDIL = 67;
    public static final int FORM_ADDI_SUBI = 68;
    public static final int FORM_ARITH = 70;
    public static final int FORM_CONSTANT_HALFWORD = 71;
    public static final int FORM_CONSTANT_WORD = 72;

    /**
     * Writes the C source of the relocation routine: the helper that stores the low len bits of
     * val off bits from the top of ptr, and the apply function over the generated relocation
     * types (none for this platform, so every type reaches the assertion).
     */
    public static void writeGeneratedRelocationFunction(PrintWriter out) {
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
        out.println("STATICF void");
        out.println("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {");
        out.println("  do {");
        out.println("    ub4 __l = len;");
        out.println("    ub4 __ldone = 0;");
        out.println("    ub4 __o = off;");
        out.println("    ub1* __p = ptr;");
        out.println("    while(__o >= 8) { __o -= 8; __p++; }");
        out.println("    while(__l > 0) {");
        out.println("      ub1 __mask0 = (1 << (8 - __o)) - 1;");
        out.println("      ub1 __mask1 = ((8 - __o) > __l) ? ((1 << ((8 - __o) - __l)) - 1) : 0;");
        out.println("      ub1 __mask = __mask0 ^ __mask1;");
        out.println("      ub1 __bitsInByte = (8 - __o) > __l ? __l : (8 - __o);");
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
        out.println("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,");
        out.println("                       ub4 relocType, ub4 relocIndex) {");
        out.println("  switch(relocType) {");
        out.println("    default:");
        out.println("      EOC_ASSERT0A(ctx, FALSE, \"generated relocation botch\");");
        out.println("  }");
        out.println("}");
    }

    /**
     * Prints the usage and exits with status 1, so main never reaches run without an argument.
     */
    private static void usage() {
        System.out.println("usage:");
        System.out.println("  java HppaBaseLIRInstr <filepath>");
        System.exit(1);
    }

    /**
     * args[0] names the output file. PrintWriter does not throw on write errors, so checkError
     * after close turns a failed write into an IOException. That exception, or a failure to open
     * the file, ends the program with status 1.
     */
    public static void run(String[] args) {
        String filename = args[0];
        try {
            PrintWriter writer = new PrintWriter(new FileOutputStream(filename));
            writeGeneratedRelocationFunction(writer);
            writer.close();
            if (writer.checkError()) {
                throw new IOException("write error on " + filename);
            }
        } catch (IOException ioex) {
            System.out.println(
                               "failed to write generated relocation function file: "
                               + ioex.getMessage());
            System.exit(1);
        }
    }

    /**
     * Checks for at least one argument before run reads args[0].
     */
    public static void main(String[] args) {
        if (args.length < 1) {
            usage();
        }
        run(args);
    }
}
