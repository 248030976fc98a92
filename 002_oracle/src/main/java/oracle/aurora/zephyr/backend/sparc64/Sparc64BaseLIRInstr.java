/*
 * Models one SPARC64 low-level instruction for the backend: up to three operand holders,
 * use/def/kill holder arrays with matching register bitsets that dataflow passes read, and flags
 * for moves, calls, nops, delay slots and nullification. Passes rewrite operands through
 * replaceUse, replaceDef and replaceBranchTarget, which also update the bitsets, the memory
 * reference and the latency. Emission picks a bit layout from _encodingForm, builds the 32-bit
 * word in the upper half of a long, writes it big-endian and may ask a constant operand for a
 * relocation; length reports the same size in advance. The static part writes a C file holding a
 * bit-field patcher and a relocation dispatcher, driven from main.
 */
package oracle.aurora.zephyr.backend.sparc64;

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
 * A representation of Sparc instruction, upon which Sparc LIR instructions
 * variants are built.
 */
public class Sparc64BaseLIRInstr extends LIRInstr {

    /**
     * Number of delay slots that follow this instruction; returned unchanged by delaySlots and
     * compared in baseEquiv and baseHash.
     */
    public int _delaySlots;
    /**
     * One of the FORMAT_ constants below; it selects the branch taken in both length and emit, so
     * the two must stay in agreement for every form.
     */
    public int _encodingForm;
    // the nullify toggle (a bit in the extended-opcode; 00 means never nullify
    // and any other value is the bit to toggle to toggle whether the next
    // instruction will be nullified if it has delay-slots)
    public int _nullifyToggle;
    // If the instruction may nullify the execution of the instruction following
    // it, indicates that the instruction should not nullify its successor if
    // the current instruction skips its successor. This is only meaningful on
    // types of instructions that may either nullify or not depending on the
    // direction of a jump (typically a branch-always instruction with a
    // displacement that could be either positive or negative.)
    public boolean _nullifyForwardOnly;
    // must this instruction always remain contiguous with it's neighbours
    public boolean _mustBeContiguous;
    /**
     * Read by isMove; when set, moveSource and moveDest assume that the first use and the first
     * def are the source and the destination.
     */
    public boolean _isMove;
    /**
     * Read by isCall and compared in baseEquiv, so a call never matches a non-call with the same
     * opcode.
     */
    public boolean _isCall;
    // Whether this instruction is operationally equivalent to a nop (e.g.
    // "add %r2, %r3"), which does not mean that it is encoded as the
    // architectural nop.
    public boolean _isNop;
    // definitions each with the form: <definition, definition-is-also-a-use>
    public LIRRhsHolder[] _defs;
    // source regs as use; memrefs; and jmpl/call address reg if indirect
    public LIRRhsHolder[] _uses;
    /**
     * Holders for registers this instruction destroys; clone remaps them like _uses and _defs, and
     * the register set itself lives in _killsBS.
     */
    public LIRRhsHolder[] _kills;

    /**
     * The three operand holders, filled by the constructors; _uses, _defs and _kills are expected
     * to point at these same holder objects, which is what clone relies on when it remaps them.
     */
    public LIRRhsHolder _op0 = new LIRRhsHolder();
    public LIRRhsHolder _op1 = new LIRRhsHolder();
    public LIRRhsHolder _op2 = new LIRRhsHolder();

    /**
     * Cost reported by latency; replaceUse and replaceDef raise or lower it when an operand moves
     * between register and memory.
     */
    public int _latency;

    /**
     * Set when the memory operand is written, either because a def became memory or because a use
     * that is also a def became memory.
     */
    public boolean _memRefIsDef;
    public boolean _mayHaveSideEffects;

    public byte _unwind;

    /**
     * Register bitsets indexed by MachineRegister.uniqueRegNumber; uses, defs and kill turn the
     * set bits back into registers, and the replace methods update them alongside the holders.
     */
    protected BitSet _usesBS = new BitSet();
    protected BitSet _defsBS = new BitSet();
    protected BitSet _killsBS = new BitSet();

    /**
     * The instruction's single memory operand, or null when it has none; replaceUse and replaceDef
     * set and clear it as operands change.
     */
    protected MemoryLocation _memRef = null;

    /**
     * An instruction has low-level control flow whenever any LLCF_DESC_ bit is set in its
     * descriptor.
     */
    public boolean lowLevelCF() {
        return _lowLevelCFDescriptor != LLCF_DESC_NO_CF;
    }

    /**
     * Only meaningful for moves: the source is taken from the first use holder, with no check that
     * _uses is non-empty.
     */
    public LIRRhs moveSource() {
        return _uses[0]._lirRhs;
    }

    /**
     * The cast assumes the move's first def holds a MachineRegister; a memory destination would
     * fail with ClassCastException.
     */
    public MachineRegister moveDest() {
        return (MachineRegister)_defs[0]._lirRhs;
    }

    /**
     * Two instructions use the same values when baseEquiv holds and their uses match pairwise, in
     * order, by equals; a different number of uses is never equivalent.
     */
    public boolean useEquiv(LIRInstr other) {
        if (!(other instanceof Sparc64BaseLIRInstr)) {
            return false;
        }
        Sparc64BaseLIRInstr otherBase = (Sparc64BaseLIRInstr)other;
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
     * Like useEquiv(other) but compares as if dest had been renamed to source on this side and
     * otherDest to otherSource on the other side. For example, if this uses dest and other uses
     * otherDest, both become source and otherSource before comparison, so the pair matches when
     * source equals otherSource.
     */
    public boolean useEquiv(LIRInstr other, 
                            MachineRegister source, MachineRegister dest,
                            MachineRegister otherSource, 
                            MachineRegister otherDest) {
        if (!(other instanceof Sparc64BaseLIRInstr)) {
            return false;
        }
        Sparc64BaseLIRInstr otherBase = (Sparc64BaseLIRInstr)other;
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
     * Compares every field that fixes what the instruction does apart from its uses; _mnemonic and
     * _memRef are compared by reference, and kill sets by BitSet.equals.
     */
    private boolean baseEquiv(Sparc64BaseLIRInstr otherBase) {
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
     * Hash that agrees with useEquiv(other): it mixes the same identity fields as baseHash with
     * the use bitset, so equivalent instructions land in the same bucket.
     */
    public int useHash() {
        return baseHash(_usesBS);
    }

    /**
     * Hash that agrees with the five-argument useEquiv: it hashes a copy of the use bitset with
     * dest's bit cleared and source's bit set, leaving _usesBS itself untouched. For example, uses
     * {3, 7} with dest 7 and source 2 hash as {2, 3}.
     */
    public int useHash(MachineRegister source, MachineRegister dest) {
        BitSet thisBits = new BitSet(_usesBS);
        thisBits.clear(dest.uniqueRegNumber());
        thisBits.set(source.uniqueRegNumber());
        return baseHash(thisBits);
    }

    /**
     * Combines the fields by XOR, so equal fields in two instructions always produce equal hashes;
     * the kill set and side-effect flags are compared in baseEquiv but not mixed in here.
     */
    private int baseHash(BitSet bits) {
        return _opcode 
            ^ _extended_opcode
            ^ _mnemonic.hashCode()
            ^ _delaySlots
            ^ _encodingForm
            ^ bits.hashCode()
            ;
    }

    // note that this clone just spots things that are cloned as sub-objects that
    // may be referenced by other sub-objects
    public Object clone() throws CloneNotSupportedException {
        // super.clone copies fields shallowly, so the holders and bitsets would still be shared
        // with this instruction; the steps below replace them with fresh objects.
        Object obj = super.clone();
        Sparc64BaseLIRInstr clone = (Sparc64BaseLIRInstr)obj;
        // Each operand holder is rebuilt field by field so that later replaceUse or replaceDef
        // calls on the clone do not change this instruction's holders; the operand values
        // themselves stay shared.
        clone._op0 = new LIRRhsHolder();
        clone._op0._defIsAlsoUse = _op0._defIsAlsoUse;
        clone._op0._aluLoad = _op0._aluLoad;
        clone._op0._fpuLoad = _op0._fpuLoad;
        clone._op0._aluStore = _op0._aluStore;
        clone._op0._fpuStore = _op0._fpuStore;
        clone._op0._lirRhs = _op0._lirRhs;
        clone._op1 = new LIRRhsHolder();
        clone._op1._defIsAlsoUse = _op1._defIsAlsoUse;
        clone._op1._aluLoad = _op1._aluLoad;
        clone._op1._fpuLoad = _op1._fpuLoad;
        clone._op1._aluStore = _op1._aluStore;
        clone._op1._fpuStore = _op1._fpuStore;
        clone._op1._lirRhs = _op1._lirRhs;
        clone._op2 = new LIRRhsHolder();
        clone._op2._defIsAlsoUse = _op2._defIsAlsoUse;
        clone._op2._aluLoad = _op2._aluLoad;
        clone._op2._fpuLoad = _op2._fpuLoad;
        clone._op2._aluStore = _op2._aluStore;
        clone._op2._fpuStore = _op2._fpuStore;
        clone._op2._lirRhs = _op2._lirRhs;

        // Each use slot is mapped to the clone's holder that matches this instruction's holder by
        // identity; a slot that matches none of the three operand holders stays null in the clone.
        clone._uses = new LIRRhsHolder[_uses.length];
        for (int i = 0; i < _uses.length; ++i) {
            if (_uses[i] == _op0) {
                clone._uses[i] = clone._op0;
            }
            if (_uses[i] == _op1) {
                clone._uses[i] = clone._op1;
            }
            if (_uses[i] == _op2) {
                clone._uses[i] = clone._op2;
            }
        }
        // Defs are remapped the same way, keeping the link between a holder that appears both as a
        // def and as a use.
        clone._defs = new LIRRhsHolder[_defs.length];

        for (int i = 0; i < _defs.length; ++i) {
            if (_defs[i] == _op0) {
                clone._defs[i] = clone._op0;
            }
            if (_defs[i] == _op1) {
                clone._defs[i] = clone._op1;
            }
            if (_defs[i] == _op2) {
                clone._defs[i] = clone._op2;
            }
        }

        // Kills are remapped the same way as uses and defs.
        clone._kills = new LIRRhsHolder[_kills.length];
        for (int i = 0; i < _kills.length; ++i) {
            if (_kills[i] == _op0) {
                clone._kills[i] = clone._op0;
            }
            if (_kills[i] == _op1) {
                clone._kills[i] = clone._op1;
            }
            if (_kills[i] == _op2) {
                clone._kills[i] = clone._op2;
            }
        }

        // Bitsets are copied so that renaming registers in the clone leaves this instruction's
        // sets unchanged.
        clone._usesBS = new BitSet(_usesBS);
        clone._defsBS = new BitSet(_defsBS);
        clone._killsBS = new BitSet(_killsBS);
        return clone;
    }

    /**
     * Operands that are not supplied stay null; toString and exprString skip null operands.
     */
    public Sparc64BaseLIRInstr(int encForm) {
        this(null, null, null, encForm);
    }

    public Sparc64BaseLIRInstr(LIRRhs op0, int encForm) {
        this(op0, null, null, encForm);
    }

    public Sparc64BaseLIRInstr(LIRRhs op0, LIRRhs op1, int encForm) {
        this(op0, op1, null, encForm);
    }

    /**
     * Only the operand values and the encoding form are set here; the use, def and kill arrays and
     * the bitsets are left for the caller to fill.
     */
    public Sparc64BaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, int encForm) {
        _op0._lirRhs = op0;
        _op1._lirRhs = op1;
        _op2._lirRhs = op2;
        _encodingForm = encForm;
    }

    /**
     * This base form never accepts a memory operand in place of a spilled register.
     */
    public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill) {
        return false;
    }

    /**
     * Get the kills for this LIR instruction.
     */
    public MachineRegister[] kill() {
        // The result array has exactly one slot per set bit; the iterator fills it in the order
        // that map visits the bits, turning each bit index back into a register.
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
     * Get the defs for this LIR instruction.
     */
    public MachineRegister[] defs() {
        // Built the same way as kill, from the def bitset rather than the holder array.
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
     * Get the uses for this LIR instruction.
     */
    public MachineRegister[] uses() {
        // Built the same way as kill, from the use bitset, so memory addresses' base registers
        // appear here whenever they are in _usesBS.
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
     * The instruction nullifies its successor when the toggle bit is set in the extended opcode.
     * For example, with toggle 0x8 and extended opcode 0xA the result is true; a toggle of zero
     * always gives false.
     */
    public boolean nullifiesNext() {
        return (_extended_opcode & _nullifyToggle) != 0;
    }

    /**
     * The forward argument is the jump direction; with _nullifyForwardOnly set only forward jumps
     * qualify, and a zero toggle never qualifies.
     */
    public boolean mayNullifyNext(boolean forward) {
        return _nullifyToggle != 0
            && (forward || !_nullifyForwardOnly);
    }

    /**
     * XOR flips only the toggle bit, so calling this twice restores the original extended opcode;
     * with a zero toggle it changes nothing.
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
     * Matches defs by identity, not equals, so the caller must pass the same LIRRhs object that
     * the def holder holds; no match gives false.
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
     * Two cases per use. If the use is a memory location and a register is being replaced, the
     * location may rebuild itself around the new base or index register; a changed object,
     * detected by identity, replaces the holder value and becomes _memRef. Otherwise an exact
     * match swaps the operand and, when it crosses between register and memory, adjusts latency
     * and the memory reference. Every use is scanned, so all matching slots are rewritten.
     */
    public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _uses.length; ++i) {
            LIRRhsHolder currUseHolder = _uses[i];
            LIRRhs currUse = currUseHolder._lirRhs;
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
                // Memory to register: the load and store costs this holder carried are removed and
                // the instruction no longer has a memory operand. With all four costs zero,
                // latency stays the same.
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
                // Register to memory: the holder's costs are added and the new location becomes
                // _memRef; it only counts as written when this holder is also a def.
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
                    if(currUseHolder._defIsAlsoUse) {
                        _memRefIsDef = true;
                    }
                }
            }
        }        
    }

    /**
     * Mirrors replaceUse over the def holders and _defsBS; the one difference is that a def turned
     * into memory always marks the memory reference as written.
     */
    public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
        for (int i = 0; i < _defs.length; ++i) {
            LIRRhsHolder currDefHolder = _defs[i];
            LIRRhs currDef = currDefHolder._lirRhs;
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
     * Asserts the instruction has low-level control flow, then swaps the target in each operand
     * whose LLCF_DESC_CF_OP bit is set and whose value equals oldTarget. Each swap calls noteInstr
     * on the new target, so one instruction can register with it once per replaced operand.
     */
    public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget) {
        Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                      "can't replace low-level branch-targets for instruction that has no low-level cf-effects");
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP0) != 0
            && _op0._lirRhs.equals(oldTarget)) {
            _op0._lirRhs = newTarget;
            newTarget.noteInstr(this);
        }
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP1) != 0
            && _op1._lirRhs.equals(oldTarget)) {
            _op1._lirRhs = newTarget;
            newTarget.noteInstr(this);
        }
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP2) != 0
            && _op2._lirRhs.equals(oldTarget)) {
            _op2._lirRhs = newTarget;
            newTarget.noteInstr(this);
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

    /**
     * Byte size without emitting, kept in step with emit: every instruction form is 4 bytes, since
     * (18 + 14) / 8 = 32 / 8 = 4 under integer division, and the halfword constant is 2. An
     * unknown form asserts and returns -1.
     */
    public int length() {
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;
        switch(_encodingForm) {
        // indexed and offset addressing currently cost the same
        case FORMAT3_REG_AND_MEM:
            return (18 + (((MemoryLocation)op1).isIndexed() ? 14 : 14)) / 8;
        case FORMAT3_MEM_AND_REG:
            return (18 + (((MemoryLocation)op0).isIndexed() ? 14 : 14)) / 8;
        case FORMAT0_SETHI_REG_AND_IMM22:
        case FORMAT2_FPOP1_SW_REG_TO_REG:
        case FORMAT2_FPOP1_DW_REG_TO_REG:
        case FORMAT2_FPOP1_SW_REG_AND_REG_TO_REG:
        case FORMAT2_FPOP1_DW_REG_AND_REG_TO_REG:
        case FORMAT2_FPOP2_SW_REG_AND_REG:
        case FORMAT2_FPOP2_DW_REG_AND_REG:
        case FORMAT2_FMOVECC:
        case FORMAT0_BRANCH_BICC_IMM19:
        case FORMAT0_BRANCH_FICC_IMM19:
        case FORMAT1_CALL_IMM30:
        case FORMAT_NON_INSTR_CONSTANT_WORD:
        case FORMAT2_RDSTATE:
            return 4;
        case FORMAT2_REG_AND_REG_IMM13_TO_REG:
        case FORMAT2X_REG_AND_REG_IMM13_TO_REG:
            return (18
                    + ((op1.isConstant()) ? 14
                       : 14))
                / 8;
        case FORMAT2SHIFT_REG_AND_REG_IMM13_TO_REG:
        case FORMAT2XSHIFT_REG_AND_REG_IMM13_TO_REG:
            return (18
                    + ((op1.isConstant()) ? 14
                       : 14))
                / 8;
        case FORMAT2_MOVECC:
            return (18
                    + ((op1.isConstant()) ? 14
                       : 14))
                / 8;
        case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
            return 2;
        }
        Debug.assert_(false, "unknown encoding form; cannot determine instruction length");
        return -1;
    }

    public int delaySlots() {
        return _delaySlots;
    }

    public boolean mustBeContiguous() {
        return _mustBeContiguous;
    }

    /**
     * Sets whether this instruction must always remain contiguous with other instruction.
     */
    public void setContiguous(boolean val) {
        _mustBeContiguous = val;
    }

    /**
     * Fills targets from index 0 and returns the count; the caller must supply room for up to five
     * entries. ICONST0 is recorded for the fall-through flag and ICONST1 for the skip flag, then
     * each flagged operand that is a constant. An operand flagged but not constant is skipped, and
     * LLCF_DESC_CF_MISC is not consulted.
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
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP0) != 0
            && _op0._lirRhs.isConstant()) {
            targets[idx++] = (MIRConstant)_op0._lirRhs;
        }
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP1) != 0
            && _op1._lirRhs.isConstant()) {
            targets[idx++] = (MIRConstant)_op1._lirRhs;
        }
        if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP2) != 0
            && _op2._lirRhs.isConstant()) {
            targets[idx++] = (MIRConstant)_op2._lirRhs;
        }
        return idx;
    }

    /**
     * Writes at the start of the buffer; see the offset form for the layout.
     */
    public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        return emit(code, 0, cgctx);
    }

    /**
     * Builds the instruction word in bits 63..32 of code_bits0, so a shift of n places a field at
     * instruction bit n - 32; for example << 62 sets bits 31:30 and << 57 starts the 5-bit
     * register field at bit 25. Constant operands are masked to their field width before shifting,
     * so a value too wide for its field is silently truncated. The return value is the number of
     * bytes written.
     */
    public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
        long code_bits0   = 0L;
        int  codeLen      = 0;
        int  totalLen     = 0;
        LIRRhs op0 = _op0._lirRhs;
        LIRRhs op1 = _op1._lirRhs;
        LIRRhs op2 = _op2._lirRhs;
        GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;
        switch(_encodingForm) {
        // Load-style layout: op0 is the destination register at bits 29:25 and op1 supplies the
        // base register at bits 18:14; bit 13 chooses between an index register in bits 4:0 and a
        // 13-bit offset in bits 12:0.
        case FORMAT3_REG_AND_MEM:
            //dest, mem
            code_bits0 |= 0x3L << 62;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1FL) << 57;
            code_bits0 |= (_opcode & 0x3fL) << 51;
            code_bits0 |= (((MemoryLocation)op1).register().regCode() & 0x1fL) << 46;
            if (((MemoryLocation)op1).isIndexed()) {
                code_bits0 |= 0x0L << 45;
                code_bits0 |= 0x0L << 44;
                code_bits0 |= (((MemoryLocation)op1).indexRegister().regCode() & 0x1fL) << 32;
                codeLen = 4;
            } else {// if MemoryLocation is offset value
                code_bits0 |= 0x1L << 45;
                // The offset is masked to 13 bits, so a negative offset keeps its two's-complement
                // low bits; for example -8 becomes 0x1FF8.
                code_bits0 |= (((MemoryLocation)op1).offset().intBits()  & 0x1FFFL) << 32;
                codeLen = 4;
            }
            break;

        // Store-style layout: the same fields as above with the operands swapped, so the register
        // at op1 fills bits 29:25 and the memory location at op0 gives the address.
        case FORMAT3_MEM_AND_REG:
            //mem, reg
            code_bits0 |= 0x3L << 62;
            code_bits0 |= (((MachineRegister)op1).regCode() & 0x1FL) << 57;
            code_bits0 |= (_opcode & 0x3fL) << 51;
            code_bits0 |= (((MemoryLocation)op0).register().regCode() & 0x1fL) << 46;
            if (((MemoryLocation)op0).isIndexed()) {
                code_bits0 |= 0x0L << 45;
                code_bits0 |= 0x0L << 44;
                code_bits0 |= (((MemoryLocation)op0).indexRegister().regCode() & 0x1fL) << 32;
                codeLen = 4;
            } else {// if MemoryLocation is offset value
                code_bits0 |= 0x1L << 45;
                code_bits0 |= (((MemoryLocation)op0).offset().intBits() & 0x1FFFL) << 32;
                codeLen = 4;
            }
            break;

        // The 64-bit target value is shifted right by 2 and its low 30 bits fill bits 29:0; for
        // example 0x40 encodes as 0x10. The relocation's second argument is 2, which is 32 minus
        // the field width, as for the other relocated forms.
        case FORMAT1_CALL_IMM30:
            code_bits0 |= 0x1L << 62;
            code_bits0 |= (((MIRConstant)op0).getNBitValue(64)>>2
                           & ((1L<<30) - 1)) << 32;
            reloc = ((MIRConstant)op0).createReloc(cgctx, this, 30, 2, 32);
            // For this form and the two branch forms, whose constant was shifted right by 2 before
            // encoding, a returned relocation has its _val0 raised by 2.
            if (reloc != null) {
                reloc._val0 += 2;
            }
            codeLen = 4;
            break;

        // op0 fills bits 29:25, _opcode's low 3 bits fill bits 24:22, and the low 22 bits of op1
        // fill bits 21:0.
        case FORMAT0_SETHI_REG_AND_IMM22:
            code_bits0 |= 0x0L << 62;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1FL) << 57;
            code_bits0 |= (_opcode & 0x7L) << 54;
            code_bits0 |= (((MIRConstant)op1).getNBitValue(22) 
                           & ((1L<<22) - 1)) << 32;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 22, 10, 22);
            codeLen = 4;
            break;

        // Bit 3 of _extended_opcode goes to bit 29 and its low 3 bits to bits 21:19; _opcode's low
        // 4 bits go to bits 28:25. The target is shifted right by 2 and masked to 19 bits, so -16
        // encodes as 0x7FFFC. This form and the next differ only in the constant placed at bits
        // 24:22.
        case FORMAT0_BRANCH_BICC_IMM19:
            code_bits0 |= 0x0L << 62;
            code_bits0 |= ((_extended_opcode>>3)&0x1L) << 61;
            code_bits0 |= (_opcode & 0xFL) << 57;
            code_bits0 |= 0x1L << 54;
            code_bits0 |= ((_extended_opcode&7)&0x7L) << 51;
            code_bits0 |= (((MIRConstant)op0).getNBitValue(64)
                           >>2
                           & ((1L<<19) - 1)) << 32;
            reloc = ((MIRConstant)op0).createReloc(cgctx, this, 19, 13, 21);
            if (reloc != null) {
                reloc._val0 += 2;
            }
            codeLen = 4;
            break;

        case FORMAT0_BRANCH_FICC_IMM19:
            code_bits0 |= 0x0L << 62;
            code_bits0 |= ((_extended_opcode>>3) & 0x1L) << 61;
            code_bits0 |= (_opcode & 0xFL) << 57;
            code_bits0 |= 0x5L << 54;
            code_bits0 |= ((_extended_opcode&7)&0x7L) << 51;
            code_bits0 |= (((MIRConstant)op0).getNBitValue(64)
                           >>2
                           & ((1L<<19) - 1)) << 32;
            reloc = ((MIRConstant)op0).createReloc(cgctx, this, 19, 13, 21);
            if (reloc != null) {
                reloc._val0 += 2;
            }
            codeLen = 4;
            break;

        // op2 is the destination at bits 29:25 and op0 is a register whose code supplies
        // condition-code bits: bit 2 goes to bit 18 and bits 1:0 to bits 12:11. For example, code
        // 5 gives 1 at bit 18 and 01 at bits 12:11. op1 is either an 11-bit constant in bits 10:0
        // with bit 13 set, or a register in bits 4:0 with bit 13 clear.
        case FORMAT2_MOVECC:
            //cc, imm11 (or rs2), rd
            code_bits0 |= 0x2L << 62;
            code_bits0 |= (((MachineRegister) op2).regCode() & 0x1fL) << 57; //rd
            code_bits0 |= 0x2CL << 51;
            code_bits0 |= (((MachineRegister) op0).regCode() >> 2 & 0x1l) << 50; //cc2
            code_bits0 |= (_opcode & 0xfl) << 46; //cond
            if (op1.isConstant()) {
                code_bits0 |= 0x1l << 45;
                code_bits0 |= (((MachineRegister) op0).regCode() & 0x3l) << 43; //cc01
                code_bits0 |= (((MIRConstant)op1).getNBitValue(11) &
                               ((1L<<11)-1)) << 32;//imm11
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 11, 21, 11);
                codeLen = 4;
            } else {
                code_bits0 |= 0x0l << 45;
                code_bits0 |= (((MachineRegister) op0).regCode() & 0x3l) << 43; //cc01
                code_bits0 |= 0x0l << 37;
                code_bits0 |= ((((MachineRegister)op1).regCode()) & 0x1fL) << 32; //rs2
                codeLen = 4;
            }
            break;

        // op0's register code gives three bits at 13:11 and _extended_opcode's low 6 bits fill
        // bits 10:5; op1 and op2 are the source and destination registers at bits 4:0 and 29:25.
        case FORMAT2_FMOVECC:
            //cc, rs2, rd
            code_bits0 |= 0x2L << 62;
            code_bits0 |= (((MachineRegister) op2).regCode() & 0x1fl)<<57; //rd
            code_bits0 |= 0x35L<<51;
            code_bits0 |= (_opcode & 0xfl) << 46; //cond
            code_bits0 |= (((MachineRegister) op0).regCode() & 0x7l) << 43; //cc
            code_bits0 |= (_extended_opcode & 0x3Fl) << 37; //opf
            code_bits0 |= ((((MachineRegister)op1).regCode()) & 0x1fL) << 32; //rs2
            codeLen = 4;
            break;

        // op0 is the first source at bits 18:14 and op2 the destination at bits 29:25; op1 is
        // either a 13-bit constant with bit 13 set, possibly relocated, or a register in bits 4:0
        // with bit 13 clear.
        case FORMAT2_REG_AND_REG_IMM13_TO_REG:
            //arithmetic rd, rs1, imm13/rs2
            code_bits0 |= 0x2L << 62;
            code_bits0 |= (((MachineRegister)op2).regCode() & 0x1fL) << 57;
            code_bits0 |= (_opcode & 0x3fl)    << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fl) << 46;
            if (op1.isConstant()) {
                code_bits0 |= 0x1L << 45;
                code_bits0 |= (((MIRConstant)op1).getNBitValue(13)
                               & ((1L<<13) - 1)) << 32;
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 13, 19, 13);
                codeLen = 4;
            } else {
                code_bits0 |= 0x0L << 45;
                code_bits0 |= 0x0L << 37;
                code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 32;
                codeLen = 4;
            }
            break;

        // Same as the previous form, except that bit 12 is always set and a constant op1 keeps
        // only 12 bits.
        case FORMAT2X_REG_AND_REG_IMM13_TO_REG:
            //arithmetic rd, rs1, imm12/rs2
            code_bits0 |= 0x2L << 62;
            code_bits0 |= (((MachineRegister)op2).regCode() & 0x1fL) << 57;
            code_bits0 |= (_opcode&0x3fL)    << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 46;
            if (op1.isConstant()) {
                code_bits0 |= 0x1L << 45;
                code_bits0 |= 0x1L << 44;
                code_bits0 |= (((MIRConstant)op1).getNBitValue(12)
                               & ((1L<<12) - 1)) << 32;
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 12, 20, 12);
                codeLen = 4;
            } else {//if LIRRhs is MachineRegister
                code_bits0 |= 0x0L << 45;
                code_bits0 |= 0x1L << 44;
                code_bits0 |= 0x0L << 33;
                code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 32;
                codeLen = 4;
            }
            break;

        // Shift layout: bit 12 is clear and a constant shift count keeps only its low 5 bits, so a
        // count of 33 encodes as 1.
        case FORMAT2SHIFT_REG_AND_REG_IMM13_TO_REG:
            //arithmetic rd, rs1, shcnt/rs2
            code_bits0 |= 0x2L << 62;
            code_bits0 |= (((MachineRegister)op2).regCode() & 0x1fL) << 57;
            code_bits0 |= (_opcode&0x3fL)    << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 46;
            if (op1.isConstant()) {
                code_bits0 |= 0x1L << 45;
                code_bits0 |= 0x0L << 44;
                code_bits0 |= (((MIRConstant)op1).getNBitValue(5)
                               & ((1L<<5) - 1)) << 32;
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 5, 27, 5);
                codeLen = 4;
            } else {//if LIRRhs is MachineRegister
                code_bits0 |= 0x0L << 45;
                code_bits0 |= 0x0L << 44;
                code_bits0 |= 0x0L << 33;
                code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 32;
                codeLen = 4;
            }
            break;

        // Shift layout with bit 12 set: a constant shift count keeps its low 6 bits, so counts 0
        // to 63 fit.
        case FORMAT2XSHIFT_REG_AND_REG_IMM13_TO_REG:
            //arithmetic rd, rs1, shcnt/rs2
            code_bits0 |= 0x2L << 62;
            code_bits0 |= (((MachineRegister)op2).regCode() & 0x1fL) << 57;
            code_bits0 |= (_opcode&0x3fL)    << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 46;
            if (op1.isConstant()) {
                code_bits0 |= 0x1L << 45;
                code_bits0 |= 0x1L << 44;
                code_bits0 |= 0x0L << 32;
                code_bits0 |= (((MIRConstant)op1).getNBitValue(6)
                               & ((1L<<6) - 1)) << 32;
                reloc = ((MIRConstant)op1).createReloc(cgctx, this, 6, 26, 6);
                codeLen = 4;
            } else {//if LIRRhs is MachineRegister
                code_bits0 |= 0x0L << 45;
                code_bits0 |= 0x1L << 44;
                code_bits0 |= 0x0L << 33;
                code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 32;
                codeLen = 4;
            }
            break;

        // Here op0 is the source at bits 4:0 and op1 the destination at bits 29:25, the reverse of
        // the two-source form below; bits 18:14 stay zero and _opcode's low 9 bits fill bits 13:5.
        case FORMAT2_FPOP1_SW_REG_TO_REG:
        case FORMAT2_FPOP1_DW_REG_TO_REG:
            code_bits0 |= 0x1L << 63;
            code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 57;
            code_bits0 |= 0x34L << 51;
            code_bits0 |= 0x0L << 46;
            code_bits0 |= (_opcode & 0x1FFL) << 37;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 32;
            codeLen = 4;
            break;

        // op0 and op1 are the two sources at bits 18:14 and 4:0, and op2 is the destination at
        // bits 29:25.
        case FORMAT2_FPOP1_SW_REG_AND_REG_TO_REG:
        case FORMAT2_FPOP1_DW_REG_AND_REG_TO_REG:
            code_bits0 |= 0x1L << 63;
            code_bits0 |= (((MachineRegister)op2).regCode() & 0x1fL) << 57;
            code_bits0 |= 0x34L << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 46;
            code_bits0 |= (_opcode & 0x1FFL) << 37;
            code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 32;
            codeLen = 4;
            break;

        // Neither operand is a destination, so bits 29:25 are left zero.
        case FORMAT2_FPOP2_SW_REG_AND_REG:
        case FORMAT2_FPOP2_DW_REG_AND_REG:
            //rs1, rs2
            code_bits0 |= 0x1L << 63;
            code_bits0 |= 0x0L << 57; //no rd
            code_bits0 |= 0x35L << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 46; //rs1
            code_bits0 |= (_opcode & 0x1FFL) << 37; //opf
            code_bits0 |= (((MachineRegister)op1).regCode() & 0x1fL) << 32; //rs2
            codeLen = 4;
            break;

        // Only op0 is encoded, as the destination at bits 29:25; _opcode's low 5 bits select the
        // source at bits 18:14 and bits 12:0 stay zero.
        case FORMAT2_RDSTATE:
            code_bits0 |= 0x1L << 63;
            code_bits0 |= (((MachineRegister)op0).regCode() & 0x1fL) << 57; //rd
            code_bits0 |= 0x5L << 54;
            code_bits0 |= (_opcode & 0x1FL) << 46; //rs1
            code_bits0 |= 0x0L << 32;
            codeLen = 4;
            break;

        // Raw data rather than an instruction: the low 16 bits go to bits 63..48 so that the
        // big-endian writer below emits exactly two bytes.
        case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
            code_bits0 |= (((MIRConstant)op0).getNBitValue(16) 
                            &((1L<<16) - 1)) << 48;
            reloc = ((MIRConstant)op0).createReloc(cgctx, this, 16, 0, 16);
            codeLen = 2;
            break;

        // Raw 32-bit data placed where an instruction word would go, with a relocation covering
        // all 32 bits from offset 0.
        case FORMAT_NON_INSTR_CONSTANT_WORD:
            code_bits0 |= (((MIRConstant)op0).getNBitValue(32) 
                            &0xFFFFFFFFL) << 32;
            reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 0, 32);
            codeLen = 4;
            break;


        default:
            Debug.assert_(false, "unknown encoding form " + _encodingForm);
            break;
        }
        // write the encoded bytes big-endian, from the top of code_bits0
        switch (codeLen) {
        case 4:
            // Cases fall through, so a length of 4 writes bytes 3 down to 0 and a length of 2
            // writes bytes 1 and 0, each byte taken from the top of code_bits0 downwards. The
            // unknown-form case leaves codeLen at 0, so nothing is written.
            code[codeOffset + 3] = (byte)(0xFFL & (code_bits0 >>> 32));
        case 3:
            code[codeOffset + 2] = (byte)(0xFFL & (code_bits0 >>> 40));
        case 2:
            code[codeOffset + 1] = (byte)(0xFFL & (code_bits0 >>> 48));
        case 1:
            code[codeOffset + 0] = (byte)(0xFFL & (code_bits0 >>> 56));
        default:
            break;
        }
        // totalLen stays zero in this method, so the result equals codeLen and matches what length
        // returns for the same form.
        return codeLen + totalLen;
    }

    /**
     * Prints the mnemonic followed by each non-null operand, separated by single spaces.
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(_mnemonic);
        if (_op0._lirRhs != null) {
            sb.append(" ");
            sb.append(_op0._lirRhs);
        }
        if (_op1._lirRhs != null) {
            sb.append(" ");
            sb.append(_op1._lirRhs);
        }
        if (_op2._lirRhs != null) {
            sb.append(" ");
            sb.append(_op2._lirRhs);
        }
        return sb.toString();
    }

    /**
     * Prints like toString but shows source wherever an operand is the dest object itself; the
     * check is by identity, so an equal but distinct operand is printed unchanged.
     */
    public String exprString(LIRRhs source, LIRRhs dest) {
        StringBuffer sb = new StringBuffer();
        sb.append(_mnemonic);
        if (_op0._lirRhs != null) {
            sb.append(" ");
            if (_op0._lirRhs != dest) {
                sb.append(_op0._lirRhs);
            } else {
                sb.append(source);
            }
        }
        if (_op1._lirRhs != null) {
            sb.append(" ");
            if (_op1._lirRhs != dest) {
                sb.append(_op1._lirRhs);
            } else {
                sb.append(source);
            }
        }
        if (_op2._lirRhs != null) {
            sb.append(" ");
            if (_op2._lirRhs != dest) {
                sb.append(_op2._lirRhs);
            } else {
                sb.append(source);
            }
        }
        return sb.toString();
    }


    /**
     * Bits of _lowLevelCFDescriptor: the OP bits mark which operand holds a branch target, and the
     * high bits mark fall-through, skip and miscellaneous flow; zero means no low-level control
     * flow.
     */
    protected static final int LLCF_DESC_NO_CF        = 0x00000000;
    protected static final int LLCF_DESC_CF_OP0       = 0x00000001;
    protected static final int LLCF_DESC_CF_OP1       = 0x00000002;
    protected static final int LLCF_DESC_CF_OP2       = 0x00000004;
    protected static final int LLCF_DESC_CF_FALL_THRU = 0x80000000;
    protected static final int LLCF_DESC_CF_MISC      = 0x40000000;
    protected static final int LLCF_DESC_CF_SKIP      = 0x20000000;

    public int _lowLevelCFDescriptor = LLCF_DESC_NO_CF;

    /**
     * Placeholder latencies; none of them are tuned.
     */
    protected static final int ALU_LOAD_LATENCY = 0;
    /**
     * All four costs are zero, so the latency changes made by replaceUse and replaceDef currently
     * leave _latency unchanged.
     */
    protected static final int ALU_STORE_LATENCY = 0;
    protected static final int FPU_LOAD_LATENCY = 0;
    protected static final int FPU_STORE_LATENCY = 0;

    /**
     * Values for _encodingForm; both length and emit switch on them.
     */
    public static final int FORMAT3_REG_AND_MEM = 0;
    public static final int FORMAT3_MEM_AND_REG = 1;
    public static final int FORMAT1_CALL_IMM30 = 2;
    public static final int FORMAT0_SETHI_REG_AND_IMM22 = 3;
    public static final int FORMAT0_BRANCH_BICC_IMM19 = 4;
    public static final int FORMAT0_BRANCH_FICC_IMM19 = 5;
    public static final int FORMAT2_MOVECC = 6;
    public static final int FORMAT2_FMOVECC = 7;
    public static final int FORMAT2_REG_AND_REG_IMM13_TO_REG = 8;
    public static final int FORMAT2X_REG_AND_REG_IMM13_TO_REG = 9;
    public static final int FORMAT2SHIFT_REG_AND_REG_IMM13_TO_REG = 10;
    public static final int FORMAT2XSHIFT_REG_AND_REG_IMM13_TO_REG = 11;
    public static final int FORMAT2_FPOP1_DW_REG_TO_REG = 12;
    public static final int FORMAT2_FPOP1_SW_REG_TO_REG = 13;
    public static final int FORMAT2_FPOP1_DW_REG_AND_REG_TO_REG = 14;
    public static final int FORMAT2_FPOP1_SW_REG_AND_REG_TO_REG = 15;
    public static final int FORMAT2_FPOP2_DW_REG_AND_REG = 16;
    public static final int FORMAT2_FPOP2_SW_REG_AND_REG = 17;
    public static final int FORMAT2_RDSTATE = 18;

    /**
     * These two forms emit data words rather than instructions.
     */
    public static final int FORMAT_NON_INSTR_CONSTANT_HALFWORD = 19;
    public static final int FORMAT_NON_INSTR_CONSTANT_WORD = 20;


    /**
     * Writes C source text. The helper it emits skips whole bytes of the bit offset, then copies
     * len bits of val, most significant first, into successive bytes, masking so that the
     * neighbouring bits are kept. For example, with off 3 and len 7 the first byte takes 5 bits
     * under mask 0x1F and the next byte takes 2 bits under mask 0xC0. The emitted dispatcher's
     * switch has only a default case that asserts.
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
     * Prints the expected command line and ends the process with status 1.
     */
    private static void usage() {
        System.out.println("usage:");
        System.out.println("  java Sparc64BaseLIRInstr <filepath>");
        System.exit(1);
    }


    /**
     * Expects the output path in args[0] and exits with status 1 if the file cannot be opened or
     * written.
     */
    public static void run(String[] args) {
        String filename = args[0];
        try {
            // PrintWriter reports write errors through checkError rather than by throwing, so
            // they are turned into an IOException below.
            PrintWriter writer = new PrintWriter(new FileOutputStream(filename));
            writeGeneratedRelocationFunction(writer);
            // Closing first makes sure buffered output reaches the file before checkError reports
            // any failure.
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

    public static void main(String[] args) {
        // usage ends the process, so run is reached only when a path was given.
        if (args.length < 1) {
            usage();
        }
        run(args);
    }


}
