/*
 * Models one concrete x86 machine instruction in the low-level IR: its operands, its register
 * defs, uses and kills, its low-level control flow, and its byte encoding. Three operand holders
 * (_op0 to _op2) carry the operands. The _defs, _uses and _kills arrays point at those same holder
 * objects, and bitsets keyed by unique register number give each set as registers. The replace
 * methods rewrite operands in place and keep the bitsets, _memRef and _latency in step, so
 * length() and emit() always read the current operands. length() and emit() both switch on
 * _encodingForm and apply the same operand tests in the same order, so the predicted byte count
 * matches the bytes emit() writes. A static main writes a fixed C relocation helper to a file.
 */
package oracle.aurora.zephyr.backend.x86;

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

/** Derived instances for base instructions.
*/

public class X86BaseLIRInstr extends LIRInstr {

  ////////////////////////////
  //
  //   Public Fields
  //
  ////////////////////////////

  //other instruction information
  public int      _delaySlots;
  /**
   * One of the FORMAT_* constants below. It selects the branch taken in memoryOperandAllowed,
   * length(int) and emit, and each of those asserts on a value it does not list. baseEquiv and
   * baseHash also include it, so instructions with different forms never compare equal.
   */
  public int      _encodingForm;
  public boolean  _isMove;
  public boolean  _isCall;
  public boolean  _isNop;
  /**
   * Part of baseEquiv, so two otherwise identical instructions that differ only in this flag are
   * not treated as equivalent.
   */
  public boolean  _mayHaveSideEffects;
  public boolean  _mustBeContiguous;
  public boolean  _memRefIsDef;
  /**
   * When set, mayNullifyNext answers false for backward queries even though _nullifyToggle is
   * non-zero; forward queries are unaffected.
   */
  public boolean  _nullifyForwardOnly;

  //arrays to hold the def, use, and kill information
  public LIRRhsHolder[] _defs;
  /**
   * Each entry is expected to be the very _op0, _op1 or _op2 holder object (clone maps entries by
   * identity). Writing a new _lirRhs through an entry therefore also changes the operand that
   * length(), emit() and toString() read.
   */
  public LIRRhsHolder[] _uses;
  public LIRRhsHolder[] _kills;

  /**
   * Adjusted by replaceUse and replaceDef when an operand moves between register and memory, using
   * the *_LATENCY constants. The stored value is what latency() returns.
   */
  public int      _latency;
  /**
   * Bit mask over _extended_opcode. A non-zero mask means this instruction can nullify its
   * successor, and toggleNullify flips exactly these bits.
   */
  public int      _nullifyToggle;
  public byte     _unwind;

  //specific operand information, to which defs, uses, and kills refer
  public LIRRhsHolder _op0 = new LIRRhsHolder();
  /**
   * The constructors fill only _lirRhs of these holders. An absent operand stays null, which
   * toString and exprString skip; length and emit assume the operands their encoding form needs
   * are present.
   */
  public LIRRhsHolder _op1 = new LIRRhsHolder();
  public LIRRhsHolder _op2 = new LIRRhsHolder();

  /**
   * Indexed by MachineRegister.uniqueRegNumber(). kill(), defs() and uses() turn set bits back
   * into registers with getTempByUniqueNumber. The replace methods keep the use and def sets in
   * step with operand rewrites.
   */
  protected BitSet            _usesBS = new BitSet();
  protected BitSet            _defsBS = new BitSet();
  protected BitSet            _killsBS = new BitSet();
  /**
   * The memory operand currently held in an operand slot, or null. The replace methods set or
   * clear it whenever an operand becomes or stops being memory. baseEquiv compares it by
   * reference.
   */
  protected MemoryLocation    _memRef = null;

  /**
   * Bit flags OR-ed into _lowLevelCFDescriptor. The OP bits mark operand slots that hold branch
   * targets, FALL_THRU and SKIP make findLowLevelBranchTargets report ICONST0 and ICONST1, and a
   * descriptor of 0 means no low-level control flow.
   */
  protected static final int LLCF_DESC_NO_CF                = 0x00000000;
  protected static final int LLCF_DESC_CF_OP0               = 0x00000001;
  protected static final int LLCF_DESC_CF_OP1               = 0x00000002; 
  protected static final int LLCF_DESC_CF_OP2               = 0x00000004; 
  /**
   * This bit is the sign bit of an int, so the descriptor is negative when it is set. All tests
   * use (descriptor & flag) != 0, which works for it as for the other bits.
   */
  protected static final int LLCF_DESC_CF_FALL_THRU         = 0x80000000; 
  /**
   * Not reported by findLowLevelBranchTargets. Setting it still makes lowLevelCF() return true,
   * because that test only checks for a non-zero descriptor.
   */
  protected static final int LLCF_DESC_CF_MISC              = 0x40000000; 
  protected static final int LLCF_DESC_CF_SKIP              = 0x20000000;

  /**
   * Zero by default, so an instruction has no low-level control flow until a builder sets flags.
   */
  public int    _lowLevelCFDescriptor = 0;

  /**
   * Added when an operand holder marked as an ALU or FPU load or store becomes a memory operand,
   * and subtracted when it goes back to a register. For example, an _fpuLoad holder turning memory
   * changes a latency of 3 to 17. Store latencies are 0, so stores leave _latency unchanged.
   */
  protected static final int ALU_LOAD_LATENCY = 6;
  protected static final int ALU_STORE_LATENCY = 0;
  protected static final int FPU_LOAD_LATENCY = 14;
  protected static final int FPU_STORE_LATENCY = 0;

  /****                   ENCODING FORMS     *************/
  public static final int FORMAT_ARITH                     = 0;
  public static final int FORMAT_CMP                       = 1;
  public static final int FORMAT_OXRM                      = 2;
  public static final int FORMAT_SHIFT_ROTATE              = 3;
  public static final int FORMAT_ORRMI                     = 4;
  public static final int FORMAT_OORMRRI                   = 5;
  public static final int FORMAT_TEST                      = 6;
  public static final int FORMAT_BIT_TEST                  = 7;
  public static final int FORMAT_OOR                       = 8;
  public static final int FORMAT_O                         = 9;
  public static final int FORMAT_OO                        = 10;
  public static final int FORMAT_LEA                       = 11;
  public static final int FORMAT_MOVE                      = 12;
  public static final int FORMAT_MOVX                      = 13;
  public static final int FORMAT_PUSH                      = 14;
  public static final int FORMAT_POP                       = 15;
  public static final int FORMAT_OORRM                     = 16;
  public static final int FORMAT_OORMR                     = 17;
  public static final int FORMAT_OORM                      = 18;
  public static final int FORMAT_JCC                       = 19;
  public static final int FORMAT_LOOP                      = 20;
  public static final int FORMAT_JMP                       = 21;
  public static final int FORMAT_SJMP                      = 22;
  public static final int FORMAT_CALL                      = 23;
  public static final int FORMAT_MOVB                      = 24;
  public static final int FORMAT_MOVH                      = 25;
  public static final int FORMAT_MOVSXH                    = 26;
  public static final int FORMAT_INC_DEC                   = 27;
  public static final int FORMAT_XCHG                      = 28;
  public static final int FORMAT_FARITH                    = 29;
  public static final int FORMAT_FLD                       = 30;
  public static final int FORMAT_FOP                       = 31;
  public static final int FORMAT_FSTR                      = 32;
  public static final int FORMAT_FST                       = 33;
  public static final int FORMAT_FUNOP                     = 34;
  public static final int FORMAT_XMM1                      = 35;
  public static final int FORMAT_XMM2                      = 36;
  public static final int FORMAT_XMM2R                     = 37;
  public static final int FORMAT_XMM2RC                    = 38;
  public static final int FORMAT_XMM1I                     = 39;
  public static final int FORMAT_XMM2I                     = 40;
  public static final int FORMAT_XMM_MOVE1                 = 41;
  public static final int FORMAT_XMM_MOVE2                 = 42;
  public static final int FORMAT_XMM1R                     = 43;
  public static final int FORMAT_XMM1RC                    = 44;
  public static final int FORMAT_NON_INSTR_CONSTANT_WORD   = 45;
  public static final int FORMAT_NON_INSTR_CONSTANT_HALFWORD  = 46;

  ////////////////////////////
  //
  //   Public Methods
  //
  ////////////////////////////

  // returns true if the instruction has low-level control-flow effects
  @Override
  public boolean lowLevelCF () { return (_lowLevelCFDescriptor != LLCF_DESC_NO_CF);	}

  /**
   * Assumes a move instruction whose first use slot holds the source. _uses must be non-null and
   * non-empty.
   */
  @Override
  public LIRRhs moveSource() {
    return _uses[0]._lirRhs;
  }

  @Override
  public MachineRegister moveDest() {
    // The cast requires the first def to be a register; a memory destination here throws
    // ClassCastException.
    return (MachineRegister)_defs[0]._lirRhs;
  }

  //equivalence test
  @Override
  public boolean useEquiv(LIRInstr other) {

    // instanceof is false for null as well, so a null or foreign instruction is simply not
    // equivalent.
    if (!(other instanceof X86BaseLIRInstr)) { return false; }
    X86BaseLIRInstr otherBase = (X86BaseLIRInstr)other;
    // The cheap scalar comparison runs first; the use operands are compared only when every field
    // checked by baseEquiv matches.
    if (!baseEquiv(otherBase)) { return false; }
    if (_uses.length != otherBase._uses.length) { return false; }

    // Uses are compared position by position with equals, so the same operands in a different
    // order count as different.
    for (int i=0; i<_uses.length; i++) {
      if (!_uses[i]._lirRhs.equals(otherBase._uses[i]._lirRhs)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Compares the uses as though this instruction read source wherever it reads dest, and the other
   * read otherSource wherever it reads otherDest. For example, uses [r2, r5] with dest r2 and
   * source r7 are compared as [r7, r5].
   */
  @Override
  public boolean useEquiv(LIRInstr other, MachineRegister source, MachineRegister dest,
                          MachineRegister otherSource, MachineRegister otherDest) {

    if (!(other instanceof X86BaseLIRInstr)) { return false; }
    X86BaseLIRInstr otherBase = (X86BaseLIRInstr)other;
    if (!baseEquiv(otherBase)) { return false; }
    if (_uses.length != otherBase._uses.length) { return false; }

    for (int i=0; i<_uses.length; i++) {
      LIRRhs use = _uses[i]._lirRhs;
      LIRRhs otherUse = otherBase._uses[i]._lirRhs;

      // Only whole operands equal to dest are substituted; a register that occurs only inside a
      // memory operand's address is left as is.
      if (use.equals(dest)) { use = source; }
      if (otherUse.equals(otherDest)) { otherUse = otherSource; }

      if (!use.equals(otherUse)) { return false; }
    }

    return true;
  }

  /**
   * Compares opcode, form and flag fields plus the kill set. _mnemonic and _memRef are compared by
   * reference, not with equals. Uses are left to the callers, and _isNop and _latency are not part
   * of the test.
   */
  private boolean baseEquiv(X86BaseLIRInstr otherBase) {
    return  ((_opcode == otherBase._opcode) &&
             (_extended_opcode == otherBase._extended_opcode) &&
             (_mnemonic == otherBase._mnemonic) &&
             (_delaySlots == otherBase._delaySlots) &&
             (_encodingForm == otherBase._encodingForm) &&
             (_isMove == otherBase._isMove) &&
             (_isCall == otherBase._isCall) &&
             (_mayHaveSideEffects == otherBase._mayHaveSideEffects) &&
             (_memRef == otherBase._memRef) &&
             (_lowLevelCFDescriptor == otherBase._lowLevelCFDescriptor) &&
             (_killsBS.equals(otherBase._killsBS)));
  }

  //hash function
  @Override
  public int useHash() {
    // Hashes over the use bitset rather than the _uses array, so registers inside memory operands
    // contribute only insofar as they are in _usesBS.
    return baseHash(_usesBS);
  }

  @Override
  public int useHash(MachineRegister source, MachineRegister dest) {
    // Works on a copy so the instruction's own use set is not altered by the hypothetical
    // substitution.
    BitSet thisBits = new BitSet(_usesBS);
    // Clear comes before set. If source and dest are the same register, the bit therefore ends up
    // set, matching a use set that is unchanged by the substitution.
    thisBits.clear(dest.uniqueRegNumber());
    thisBits.set(source.uniqueRegNumber());
    return baseHash(thisBits);
  }

  /**
   * XOR of the same opcode and form fields that baseEquiv compares, plus the given register
   * bitset.
   */
  private int baseHash(BitSet bits) {
    return ((_opcode) ^ (_extended_opcode) ^ (_mnemonic.hashCode()) ^
            (_delaySlots) ^ (_encodingForm) ^ (bits.hashCode()));
  }

  //clone
  @Override
  public Object clone() throws CloneNotSupportedException {
    // The fields replaced below give the clone its own operand holders, arrays and bitsets, so
    // later replaceUse or replaceDef calls on either instruction do not affect the other.
    Object obj = super.clone();
    X86BaseLIRInstr clone = (X86BaseLIRInstr)obj;

    //copy _op's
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

    //copy _uses
    clone._uses = new LIRRhsHolder[_uses.length];
    for (int i=0; i<_uses.length; i++) {
      if (_uses[i] == _op0) { clone._uses[i] = clone._op0; }
      if (_uses[i] == _op1) { clone._uses[i] = clone._op1; }
      if (_uses[i] == _op2) { clone._uses[i] = clone._op2; }
    }

    //copy _defs
    clone._defs = new LIRRhsHolder[_defs.length];
    for (int i=0; i<_defs.length; i++) {
      if (_defs[i] == _op0) { clone._defs[i] = clone._op0; }
      if (_defs[i] == _op1) { clone._defs[i] = clone._op1; }
      if (_defs[i] == _op2) { clone._defs[i] = clone._op2; }
    }

    //copy _kills
    clone._kills = new LIRRhsHolder[_kills.length];
    for (int i=0; i<_kills.length; i++) {
      if (_kills[i] == _op0) { clone._kills[i] = clone._op0; }
      if (_kills[i] == _op1) { clone._kills[i] = clone._op1; }
      if (_kills[i] == _op2) { clone._kills[i] = clone._op2; }
    }

    // The bitsets are copied through the BitSet copy constructor, as in useHash, so each
    // instruction owns its sets.
    clone._usesBS = new BitSet(_usesBS);
    clone._defsBS = new BitSet(_defsBS);
    clone._killsBS = new BitSet(_killsBS);

    return clone;
  }

  // constructor for finished instrs with no operands
  public X86BaseLIRInstr(int encForm) {
    // All three operands are null. This constructor, like the others, leaves _defs, _uses and
    // _kills null; they must be assigned before clone, moveSource or the replace methods are
    // called.
    this(null, null, null, encForm);
  }

  // constructor for finished instrs with one operand
  public X86BaseLIRInstr(LIRRhs op0, int encForm) {
    this(op0, null, null, encForm);
  }

  // constructor for finished instrs with two operands
  public X86BaseLIRInstr(LIRRhs op0, LIRRhs op1, int encForm) {
    this(op0, op1, null, encForm);
  }

  // constructor for base instrs
  public X86BaseLIRInstr(LIRRhs op0,
	           LIRRhs op1,
	           LIRRhs op2,
                   int encForm) {
    // The operands go into the holders created by the field initialisers, so those holder objects
    // keep their identity from here on.
    _op0._lirRhs = op0;
    _op1._lirRhs = op1;
    _op2._lirRhs = op2;

    _encodingForm = encForm;
  }

  // tells whether <temp> can be replaced by <spill> in this instr
  @Override
  public boolean memoryOperandAllowed
		(MachineRegister temp, MemoryLocation spill) {

    // make sure this instr is just about <temp>
    LIRRhs op0 = _op0._lirRhs;
    // Local copies let the substitution below be tried without changing the instruction's real
    // operands.
    LIRRhs op1 = _op1._lirRhs;
    LIRRhs op2 = _op2._lirRhs;

    // Compared by identity. If temp is not itself one of the operands, even if it appears inside a
    // memory operand's address, the answer is false.
    if (temp != op0 && temp != op1 && temp != op2) {
      return false;
    }

    // substitute <spill> for <temp>
    if (temp == op0) { op0 = spill; }
    if (temp == op1) { op1 = spill; }
    if (temp == op2) { op2 = spill; }

    switch (_encodingForm) {
      // Follows the tests in length(int) and emit for this form: an imm8 or imm32 source, a
      // register source, or a register destination with a memory source. A memory-memory pair
      // reaches the last test and yields false.
      case FORMAT_ARITH:
        return ((op1.isConstant() && ((MIRConstant) op1).isConstant(8)) ? true
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) ? true
                : (op1.isRegister()) ? true
                : (op0.isRegister() && op1.isMemory()));

      case FORMAT_CMP:
        // The compare-with-zero case requires op0 to be a register, because emit encodes it as a
        // test of the register against itself.
        return ((op0.isRegister() && op1.isConstant() && ((MIRConstant) op1).isWithin(0L, 0L)) ? true
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(8)) ? true
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) ? true
                : (op1.isRegister()) ? true
                : (op0.isRegister() && op1.isMemory()));

      // These forms encode their single r/m operand through m_bits_emit whenever it is not a
      // register, so a memory operand is always accepted.
      case FORMAT_OXRM:
      case FORMAT_SHIFT_ROTATE:
      case FORMAT_POP:
      case FORMAT_OORM:
      case FORMAT_JMP:
      case FORMAT_CALL:
      case FORMAT_INC_DEC:
      case FORMAT_FARITH:
      case FORMAT_FLD:
        return true;

      // In these forms op0 fills the ModRM reg field, which can only name a register, so only op0
      // must not be memory.
      case FORMAT_ORRMI:
      case FORMAT_OORRM:
      case FORMAT_MOVSXH:
      case FORMAT_XMM1:
      case FORMAT_XMM2:
        return !op0.isMemory();

      // op1 fills the reg field and op2 is the immediate byte; only op0 may be memory.
      case FORMAT_OORMRRI:
        return !op1.isMemory() && !op2.isMemory();

      // There is no imm8 form of test; the source must be an imm32 or a register, so a memory op1
      // is rejected.
      case FORMAT_TEST:
        return (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) ? true : op1.isRegister();

      case FORMAT_BIT_TEST:
      case FORMAT_OORMR:
        return !op1.isMemory();

      // Traced case by case, this is false only when op1 is neither register nor constant and op0
      // is not a register, for example a memory-to-memory move.
      case FORMAT_MOVE:
        return ((op1.isRegister()) ?
                                       true
                                       : (op1.isConstant() && op0.isRegister()) ?
                                       true
                                       : (op1.isConstant()) ?
                                       true
                                       : op0.isRegister());

      case FORMAT_PUSH:
        // Any constant that fits 32 bits, a register or a memory operand can be pushed; only other
        // operand kinds are refused.
        return (op0.isConstant() && ((MIRConstant) op0).isConstant(8)) ? true
               : (op0.isConstant() && ((MIRConstant) op0).isConstant(32)) ? true
               : (op0.isRegister()) ? true
               : (op0.isMemory());

      case FORMAT_XCHG:
        // True when op1 is a register and op0 is a register or memory; otherwise it requires a
        // register op0 with a memory op1. Two memory operands therefore give false.
        return  ((!op0.isRegister() && !op0.isMemory()) || !op1.isRegister()) ? (op0.isRegister() && op1.isMemory()) : true;

      case FORMAT_XMM_MOVE1:
      case FORMAT_XMM_MOVE2:
        // The load form needs a register op0 and the store form a register op1, so at least one
        // side must stay a register.
        return op0.isRegister() ? true : op1.isRegister();

      // These forms have no memory encoding in emit, or take only registers or constants, so
      // substituting a spill slot is never allowed.
      case FORMAT_OOR:
      case FORMAT_O:
      case FORMAT_OO:
      case FORMAT_LEA:
      case FORMAT_MOVX:
      case FORMAT_JCC:
      case FORMAT_LOOP:
      case FORMAT_SJMP:
      case FORMAT_MOVB:
      case FORMAT_MOVH:
      case FORMAT_FOP:
      case FORMAT_FSTR:
      case FORMAT_FST:
      case FORMAT_FUNOP:
      case FORMAT_XMM2R:
      case FORMAT_XMM2RC:
      case FORMAT_XMM1I:
      case FORMAT_XMM2I:
      case FORMAT_XMM1R:
      case FORMAT_XMM1RC:
      case FORMAT_NON_INSTR_CONSTANT_WORD:
      case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
        return false;

      default:
        // The assertion reports the missing form; when it does not stop execution, false keeps the
        // caller from choosing an encoding emit cannot produce.
        Debug.assert_(false, "unknown encoding form; cannot determine if memory operand is allowed");
        /* notreach */
        return false;
    }
  }

  // collect the registers of the kill/def/use bitsets via BitSetIterator
  @Override
  public MachineRegister[] kill() {
    // The array is sized to the number of set bits and filled in bitset iteration order. An empty
    // kill set gives a zero-length array.
    final BitSet killsBS = killsBitSet();
    final MachineRegister[] kills = new MachineRegister[killsBS.setSize()];

    killsBS.map(new BitSetIterator() {
      // The position counter is a field of the anonymous iterator, because a captured local
      // variable would have to be effectively final.
      int idx = 0;
      public boolean apply(int index) {
        kills[idx++] = MachineRegister.getTempByUniqueNumber(index);
        // Returning true keeps the iteration going until every set bit has been visited.
        return true;
      }
    });
    return kills;
  }

  @Override
  public MachineRegister[] defs() {
    // Same scheme as kill(), over the def bitset.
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

  @Override
  public MachineRegister[] uses() {

    // Same scheme as kill(), over the use bitset.
    final BitSet usesBS = usesBitSet();
    final MachineRegister[] uses = new MachineRegister[usesBS.setSize()];

    usesBS.map(new BitSetIterator() {
      int idx = 0;
      public boolean apply (int index) {
        uses[idx++] = MachineRegister.getTempByUniqueNumber(index);
        return true;  // continue
      }
    });

    return uses;
  }

  //isMove
  @Override
  public boolean isMove() { return _isMove; }

  // isCall
  @Override
  public boolean isCall() { return _isCall; }

  //isNop
  @Override
  public boolean isNop() { return _isNop; }

  /**
   * Every instance of this class answers true, whatever its encoding form.
   */
  @Override
  public boolean isBaseInstr() { return true; }

  //methods used for nopification of delay-slots where a delay-slot nop cannot be
  //generated
  @Override
  public boolean nullifiesNext() {
    // For example, with _nullifyToggle 0x20 and _extended_opcode 0x25 the masked value is
    // non-zero, so this is true; after toggleNullify the opcode is 0x05 and this is false.
    return (_extended_opcode & _nullifyToggle) != 0;
      }

  @Override
  public boolean mayNullifyNext(boolean forward) {
    // A zero toggle mask means nullification is impossible in either direction. Otherwise backward
    // use is refused only when _nullifyForwardOnly is set.
    return (_nullifyToggle != 0) && (forward || !_nullifyForwardOnly);
      }

  @Override
  public void toggleNullify() {
    // flips the nullify bits of the extended opcode
    _extended_opcode ^= _nullifyToggle;
  }


  //latency
  @Override
  public int latency() { return _latency; }

  @Override
  public boolean mayHaveSideEffects() { return _mayHaveSideEffects; }

  @Override
  public boolean memoryReferenceDef() { return _memRefIsDef; }

  @Override
  public MemoryLocation memoryReference() {
    return _memRef;
  }

  @Override
  public boolean isDefAlsoUse(LIRRhs rhs) {
    // Defs are compared by identity with rhs, and the first matching holder decides. An rhs that
    // is not a def gives false.
    for (int i=0; i<_defs.length; i++) {
      LIRRhs currDef = _defs[i]._lirRhs;
      if (currDef == rhs) {
        return _defs[i]._defIsAlsoUse;
      }
    }
    return false;
  }

  //LIRRhs replacement methods: these methods allow the replacement of LIRRhs object
  // with other LIRRhs objects; for instance when register allocating, just replace
  // the assigned register with the registers allocated physical register.
  // These methods update the _usesBS and _defsBS bitsets, the latency and the
  // memory reference as needed.
  @Override
  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
    // The loop does not stop at the first match, so every use slot holding oldRhs is rewritten.
    // Because the holders are shared with _op0 to _op2, the encoding changes at once.
    for (int i=0; i<_uses.length; i++) {
      LIRRhsHolder currUseHolder = _uses[i];
      LIRRhs currUse = currUseHolder._lirRhs;
      // A memory use with a register oldRhs means a register inside its address is being renamed,
      // for example when a virtual base register gets its physical register. replaceIfNecessary
      // signals a change by returning a different object, hence the reference comparison.
      if (currUse.isMemory() && (oldRhs.isRegister())) {
        MemoryLocation currUseLoc = (MemoryLocation) currUse;
        MemoryLocation newUseLoc = currUseLoc.replaceIfNecessary(oldRhs, newRhs);
        if (currUseLoc != newUseLoc) {
          _uses[i]._lirRhs = newUseLoc;
          replaceInBitSet(oldRhs, newRhs, _usesBS);
          // The rewritten address becomes the instruction's memory reference; _memRefIsDef and
          // _latency are left alone, since the operand stays a memory operand.
          _memRef = newUseLoc;
        }
      }
      else {
        // Otherwise the whole operand is swapped when it equals oldRhs.
        if (oldRhs.equals(currUse)) {
          currUseHolder._lirRhs = newRhs;
          replaceInBitSet(oldRhs, newRhs, _usesBS);

          // Leaving memory removes the latency the load or store flags added. For example, an
          // _aluLoad holder with latency 7 drops to 1. The memory reference and its def flag are
          // cleared.
          if (oldRhs.isMemory() && !newRhs.isMemory()) {
            if (currUseHolder._aluLoad) { _latency -= ALU_LOAD_LATENCY; }
            if (currUseHolder._aluStore) { _latency -= ALU_STORE_LATENCY; }
            if (currUseHolder._fpuLoad) { _latency -= FPU_LOAD_LATENCY; }
            if (currUseHolder._fpuStore) { _latency -= FPU_STORE_LATENCY; }

            _memRef = null;
            _memRefIsDef = false;
          }

          // Entering memory adds the flagged latencies. The new location counts as a memory def
          // only when this use holder is also a def, as in a read-modify-write operand; a pure use
          // stays a read.
          if (!oldRhs.isMemory() && newRhs.isMemory()) {
            if (currUseHolder._aluLoad) { _latency += ALU_LOAD_LATENCY; }
            if (currUseHolder._aluStore) { _latency += ALU_STORE_LATENCY; }
            if (currUseHolder._fpuLoad) { _latency += FPU_LOAD_LATENCY; }
            if (currUseHolder._fpuStore) { _latency += FPU_STORE_LATENCY; }

            _memRef = (MemoryLocation)newRhs;
            if (currUseHolder._defIsAlsoUse) {
              _memRefIsDef = true;
            }
          }
        }
      }
    }
  }

  //replaces defs
  @Override
  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
    // Mirrors replaceUse over the def holders and _defsBS.
    for (int i=0; i<_defs.length; i++) {
      LIRRhsHolder currDefHolder = _defs[i];
      LIRRhs currDef = currDefHolder._lirRhs;

      // A register inside a memory destination's address is renamed in place; the def bitset is
      // updated and _memRef follows the new location.
      if (currDef.isMemory() && (oldRhs.isRegister())) {
        MemoryLocation currDefLoc = (MemoryLocation) currDef;
        MemoryLocation newDefLoc = currDefLoc.replaceIfNecessary(oldRhs, newRhs);
        if (currDefLoc != newDefLoc) {
          currDefHolder._lirRhs = newDefLoc;
          replaceInBitSet(oldRhs, newRhs, _defsBS);
          _memRef = newDefLoc;
        }
      } else {
        if (oldRhs.equals(currDef)) {
          currDefHolder._lirRhs = newRhs;
          replaceInBitSet(oldRhs, newRhs, _defsBS);

          // A def leaving memory drops the flagged latency and clears the memory reference and its
          // def flag.
          if (oldRhs.isMemory() && !newRhs.isMemory()) {
            if (currDefHolder._aluLoad) { _latency -= ALU_LOAD_LATENCY; }
            if (currDefHolder._aluStore) { _latency -= ALU_STORE_LATENCY; }
            if (currDefHolder._fpuLoad) { _latency -= FPU_LOAD_LATENCY; }
            if (currDefHolder._fpuStore) { _latency -= FPU_STORE_LATENCY; }

            _memRef = null;
            _memRefIsDef = false;
          }

          // Unlike replaceUse, a def that becomes memory always sets _memRefIsDef, because the
          // instruction writes that location.
          if (!oldRhs.isMemory() && newRhs.isMemory()) {
            if (currDefHolder._aluLoad) { _latency += ALU_LOAD_LATENCY; }
            if (currDefHolder._aluStore) { _latency += ALU_STORE_LATENCY; }
            if (currDefHolder._fpuLoad) { _latency += FPU_LOAD_LATENCY; }
            if (currDefHolder._fpuStore) { _latency += FPU_STORE_LATENCY; }

            _memRef = (MemoryLocation)newRhs;
            _memRefIsDef = true;
          }
        }
      }
    }
  }

  //replaces low-level branch targets if any. Method asserts if instr
  // doesn't have low-level branch targets.
  @Override
  public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget) {
    // Callers are expected to check lowLevelCF() first; the assertion catches instructions without
    // any control-flow flag.
    Debug.assert_ ((_lowLevelCFDescriptor != LLCF_DESC_NO_CF),
	          "can't replace low-level branch-targets for instruction that has no low-level cf-effects");

    // Only slots flagged as targets are considered, and they are compared with equals. Every
    // matching slot is replaced, and newTarget.noteInstr(this) is called once per replaced slot.
    if (((_lowLevelCFDescriptor & LLCF_DESC_CF_OP0) != 0) &&
	(_op0._lirRhs.equals(oldTarget))) {

      _op0._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }

    if (((_lowLevelCFDescriptor & LLCF_DESC_CF_OP1) != 0) &&
	(_op1._lirRhs.equals(oldTarget))) {

      _op1._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }

    if (((_lowLevelCFDescriptor & LLCF_DESC_CF_OP2) != 0) &&
	(_op2._lirRhs.equals(oldTarget))) {

      _op2._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }
  }

  @Override
  public BitSet usesBitSet() {
    // Returns the live set, not a copy, so a caller that modifies it changes this instruction's
    // uses.
    return _usesBS;
  }

  @Override
  public BitSet defsBitSet() {
    return _defsBS;
  }

  @Override
  public BitSet killsBitSet() {
    return _killsBS;
  }

  // length in bits of the modrm/sib/displacement bytes of a memory operand
  private int m_bits_length(LIRRhs op, int reg_or_xop, int trialLen) {
    // Returns the size in bits of ModRM, optional SIB and displacement: 8 ModRM only, 16 ModRM
    // with disp8 or with SIB, 24 SIB with disp8, 40 ModRM with disp32, 48 SIB with disp32. Tests
    // run from smallest displacement up. A non-indexed base register code 4 forces a SIB byte.
    // Base code 5 cannot use the zero-displacement form and falls to the disp8 test. Indexed forms
    // never accept index code 4. No match gives 0, and m_bits_emit asserts on the same operand.
    return // mod == *
      ! ((MemoryLocation)op).isIndexed() ?

    // mod == 00
    ( ((MemoryLocation)op).isSizedOffset(0, trialLen)
      && ((MemoryLocation)op).register().regCode() != 4
      && ((MemoryLocation)op).register().regCode() != 5 ?
      8
      : // mod == 01
      ( ((MemoryLocation)op).isSizedOffset(8, trialLen)
        && ((MemoryLocation)op).register().regCode() != 4 ?
        16
        :
        // mod == 10
        ( ((MemoryLocation)op).isSizedOffset(32, trialLen)
          && ((MemoryLocation)op).register().regCode() != 4 ?
          40
          :
          // mod == 00 sib
          ( ((MemoryLocation)op).isSizedOffset(0, trialLen)
            && ((MemoryLocation)op).register().regCode() == 4 ?
            16
            :
            // mod == 01 sib
            ( ((MemoryLocation)op).isSizedOffset(8, trialLen)
              && ((MemoryLocation)op).register().regCode() == 4 ?
              24
              :
              // mod == 10 sib
              ( ((MemoryLocation)op).isSizedOffset(32, trialLen)
                && ((MemoryLocation)op).register().regCode() == 4 ?
                48
                :
                0 ))))))
      :
      // mod == 00
      ( ((MemoryLocation)op).isSizedOffset(0, trialLen)
        && ((MemoryLocation)op).register().regCode() != 5
        && ((MemoryLocation)op).indexRegister().regCode() != 4 ?
        16
        :
        // mod == 01
        ( ((MemoryLocation)op).isSizedOffset(8, trialLen)
          && ((MemoryLocation)op).indexRegister().regCode() != 4 ?
          24
          :
          // mod == 10
          ( ((MemoryLocation)op).isSizedOffset(32, trialLen)
            && ((MemoryLocation)op).indexRegister().regCode() != 4 ?
            48
            :
            // mod == 00 base 101
            ( ((MemoryLocation)op).isSizedOffset(32, trialLen)
              && ((MemoryLocation)op).register() == null
              && ((MemoryLocation)op).indexRegister().regCode() != 4 ?
              48
              :
              0))));
  }

  @Override
  public int length() {
    // The length depends on the sizes of constant operands, which in turn
    // may depend on the assumed length; iterate until the computed length
    // no longer exceeds the trial length.
    int trialLen = 2;
    // Example: a short conditional branch first sized with trialLen 2. If its target fits 8 bits,
    // length(2) returns 2 and that is final. If not, it returns 6, and the loop retries with
    // trialLen 6, since the constant's size can depend on the assumed instruction length.
    while (true) {
      int len = this.length(trialLen);
      // A result no larger than the assumption is accepted; only growth triggers another pass,
      // with the larger length as the new assumption.
      if (len <= trialLen) {
        return len;
      }
      trialLen = len;
    }
  }

  private int length(int trialLen) {
    // Operands are read from the holders, so sizes reflect any replacements already made.
    LIRRhs op0 = _op0._lirRhs;
    LIRRhs op1 = _op1._lirRhs;
    LIRRhs op2 = _op2._lirRhs;

    switch(_encodingForm) {
      // Each case sums bits and divides by 8, using the same test order as emit. Examples:
      // register with imm8 is 8+16 = 24 bits, 3 bytes. The eax short form is 40 bits, 5 bytes.
      // Register with imm32 is 8+40 = 48 bits, 6 bytes. Because imm8 is tested first, eax with a
      // small constant still gets the 3-byte form.
      case FORMAT_ARITH:
        return ((op1.isConstant() && ((MIRConstant) op1).isConstant(8, trialLen)) ?
                  (8 + (op0.isRegister() ? 16 : (m_bits_length(op0, _extended_opcode, trialLen) + 8)))
                : (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isConstant() && ((MIRConstant) op1).isConstant(32, trialLen)) ?
                  40
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(32, trialLen)) ?
                  (8 + (op0.isRegister() ? 40 : (m_bits_length(op0, _extended_opcode, trialLen) + 32)))
                : (op1.isRegister()) ?
                  (8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen)))
                : (op0.isRegister() && op1.isMemory()) ?
                  (8 + m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                : 0)
                / 8;

      // Comparing a register with zero is tested first and costs 16 bits (2 bytes). The remaining
      // branches match ARITH.
      case FORMAT_CMP:
        return ((op0.isRegister() && op1.isConstant() && ((MIRConstant) op1).isWithin(0L, 0L, trialLen)) ?
                  16
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(8, trialLen)) ?
                  (8 + (op0.isRegister() ? 16 : (m_bits_length(op0, _extended_opcode, trialLen) + 8)))
                : (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isConstant() && ((MIRConstant) op1).isConstant(32, trialLen)) ?
                  40
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(32, trialLen)) ?
                  (8 + (op0.isRegister() ? 40 : (m_bits_length(op0, _extended_opcode, trialLen) + 32)))
                : (op1.isRegister()) ?
                  (8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen)))
                : (op0.isRegister() && op1.isMemory()) ?
                  (8 + m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                : 0)
                / 8;

      // There is no imm8 branch. The memory form passes 0 as the reg field, matching the
      // test-with-imm32 encoding in emit.
      case FORMAT_TEST:
        return ((op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isConstant() && ((MIRConstant) op1).isConstant(32, trialLen)) ?
                  40
                : (op1.isConstant() && ((MIRConstant) op1).isConstant(32, trialLen)) ?
                  (8 + (op0.isRegister() ? 40 : (m_bits_length(op0, 0, trialLen) + 32)))
                : (op1.isRegister()) ?
                  (8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen)))
                : 0)
                / 8;

      // One opcode byte plus either a register ModRM (8 bits) or a memory operand.
      case FORMAT_OXRM:
        return (8 + (op0.isRegister() ?
                                          8
                                          : m_bits_length(op0, _extended_opcode, trialLen)))
                   / 8;

      // A shift by exactly one needs no immediate byte. Every other amount adds 8 bits for the
      // imm8.
      case FORMAT_SHIFT_ROTATE:
        return ((op1.isConstant() && ((MIRConstant) op1).isWithin(1L, 0L, trialLen)) ?
                  (8 + (op0.isRegister() ? 8 : m_bits_length(op0, _extended_opcode, trialLen)))
                : (8 + (op0.isRegister() ? 16 : (m_bits_length(op0, _extended_opcode, trialLen) + 8))))
                / 8;

      // op0 is the register in the ModRM reg field, op1 is the r/m operand and op2 the immediate.
      // For example, register with imm8 gives 8+16 = 24 bits, 3 bytes.
      case FORMAT_ORRMI:
        return ((op2.isConstant() && ((MIRConstant) op2).isConstant(8, trialLen)) ?
                  (8 + (op1.isRegister() ? 16 : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen) + 8))
                : (8 + (op1.isRegister() ? 40 : (m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen) + 32))))
                / 8;

      // Two opcode bytes and always an imm8. A register operand gives 16+16 = 32 bits, 4 bytes.
      case FORMAT_OORMRRI:
        return (16
                + (op0.isRegister() ?
                                        16
                                        : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen)
                                          + 8))
                   / 8;

      // Two opcode bytes. The imm8 form adds ModRM and an immediate byte; the register form adds
      // ModRM only.
      case FORMAT_BIT_TEST:
        return ((op1.isConstant() && ((MIRConstant) op1).isConstant(8, trialLen)) ?
                  (16 + (op0.isRegister() ? 16 : m_bits_length(op0, _extended_opcode, trialLen) + 8))
                : (16 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen))))
                / 8;

      // Fixed-size forms have no variable operand part.
      case FORMAT_OOR:
        return 2;

      case FORMAT_O:
        return 1;

      case FORMAT_OO:
        return 2;

      // op1 must be a memory operand; op0's register code fills the reg field.
      case FORMAT_LEA:
        return (8 + m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                   / 8;

      // Register source: opcode plus ModRM or memory. Constant into a register: 40 bits (5 bytes)
      // for the register-in-opcode form. Constant into memory: opcode, memory operand and imm32.
      // Load: opcode and memory operand.
      case FORMAT_MOVE:
        return (((op1.isRegister()) ?
                  (8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen)))
                : (op1.isConstant() && op0.isRegister()) ?
                  40
                : (op1.isConstant()) ?
                  (8 + m_bits_length(op0, 0, trialLen) + 32)
                : (op0.isRegister()) ?
                  (8 + m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                : 0))
                / 8;

      // Two fixed opcode bytes followed by the memory operand from op1.
      case FORMAT_MOVX:
        return (16 + m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                   / 8;

      // imm8 16 bits, imm32 40 bits, register 8 bits. A memory push passes 6 as the reg field, the
      // same value emit uses.
      case FORMAT_PUSH:
        return ((op0.isConstant() && ((MIRConstant) op0).isConstant(8, trialLen)) ?
                  16
                : (op0.isConstant() && ((MIRConstant) op0).isConstant(32, trialLen)) ?
                  40
                : (op0.isRegister()) ?
                  8
                : (op0.isMemory()) ?
                  (8 + m_bits_length(op0, 6, trialLen))
                : 0)
                / 8;

      // A register pop is a single byte; a memory pop adds the operand with reg field 0.
      case FORMAT_POP:
        return (op0.isRegister() ?
                                     8
                                     : (8 + m_bits_length(op0, 0, trialLen)))
                   / 8;

      // Two opcode bytes plus a register ModRM or the memory operand held in op1.
      case FORMAT_OORRM:
        return (16
                + (op1.isRegister() ?
                                        8
                                        : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen)))
                   / 8;

      // Same sizes as OORRM, with the r/m operand in op0 and the register in op1.
      case FORMAT_OORMR:
        return (16
                + (op0.isRegister() ?
                                        8
                                        : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen)))
                   / 8;

      // Same sizes again, with reg field 0 and the r/m operand in op0.
      case FORMAT_OORM:
        return (16
                + (op0.isRegister() ?
                                        8
                                        : m_bits_length(op0, 0, trialLen)))
                   / 8;

      // 2 bytes when the displacement constant fits 8 bits, otherwise 6 (two opcode bytes and
      // disp32).
      case FORMAT_JCC:
        return ((op0.isConstant() && ((MIRConstant) op0).isConstant(8, trialLen)) ?
                                                                                         16
                                                                                         : 48)
                   / 8;

      case FORMAT_LOOP:
        return 2;

      // A constant target uses 5 bytes (opcode and rel32); a register or memory target uses the
      // ModRM form.
      case FORMAT_JMP:
        return ((op0.isConstant()) ?
                                       40
                                       : (8 + (op0.isRegister() ?
                                                                8
                                                                : m_bits_length(op0, _extended_opcode, trialLen))))
                   / 8;

      case FORMAT_SJMP:
        return 2;

      // Sized the same way as FORMAT_JMP.
      case FORMAT_CALL:
        return ((op0.isConstant()) ?
                                       40
                                       : (8 + (op0.isRegister() ?
                                                                8
                                                                : m_bits_length(op0, _extended_opcode, trialLen))))
                   / 8;

      // Register source: opcode plus memory operand. Constant source: one extra immediate byte.
      case FORMAT_MOVB:
        return ((op1.isRegister()) ?
                                       (8 + m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen))
                                       : (8
                                          + m_bits_length(op0, 0, trialLen)
                                          + 8))
                   / 8;

      // The leading 8 bits are the operand-size prefix. The constant form carries a 16-bit
      // immediate.
      case FORMAT_MOVH:
        return (8
                + ((op1.isRegister()) ?
                                          (8
                                           + m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen))
                                          : (8
                                             + m_bits_length(op0, 0, trialLen)
                                             + 16)))
                   / 8;

      // Two opcode bytes plus a register ModRM or the memory operand in op1.
      case FORMAT_MOVSXH:
        return (16
                + ((op1.isRegister()) ?
                                          8
                                          : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen)))
                   / 8;

      // A register operand uses the one-byte form; memory uses opcode and ModRM with
      // _extended_opcode as the reg field.
      case FORMAT_INC_DEC:
        return ((op0.isRegister()) ?
                                       8
                                       : (8
                                          + m_bits_length(op0, _extended_opcode, trialLen)))
                   / 8;

      // Exchanging with register code 0 on either side is one byte. The other tests mirror
      // memoryOperandAllowed and emit; an unencodable pair yields 0 bits.
      case FORMAT_XCHG:
        return ((op0.isRegister() && op1.isRegister() && ((MachineRegister) op1).regCode() == 0) ?
                  8
                : (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isRegister()) ?
                  8
                : ((!op0.isRegister() && !op0.isMemory()) || !op1.isRegister()) ?
                  ((op0.isRegister() && op1.isMemory()) ?
                     (8 + m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                   : 0)
                : (8 + (op0.isRegister() ? 8 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen))))
                / 8;

      // One opcode byte plus register ModRM or memory operand.
      case FORMAT_FARITH:
        return (8 + (op0.isRegister() ?
                                          8
                                          : m_bits_length(op0, _extended_opcode, trialLen)))
                   / 8;

      // A register operand always takes 2 bytes; memory takes opcode plus memory operand.
      case FORMAT_FLD:
        return (op0.isRegister() ?
                                     16
                                     : (8
                                        + m_bits_length(op0, _extended_opcode, trialLen)))
                   / 8;

      case FORMAT_FOP:
        return 2;

      case FORMAT_FSTR:
        return 2;

      // The operand is always memory here.
      case FORMAT_FST:
        return (8 + m_bits_length(op0, _extended_opcode, trialLen))
                   / 8;

      case FORMAT_FUNOP:
        return 2;

      // 0x0F, opcode and ModRM or memory operand.
      case FORMAT_XMM1:
        return (16 + (op1.isRegister() ?
                                           8
                                           : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen)))
                   / 8;

      // One more leading prefix byte than FORMAT_XMM1.
      case FORMAT_XMM2:
        return (24 + (op1.isRegister() ?
                                           8
                                           : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen)))
                   / 8;

      // Register-only forms with prefix, 0x0F, opcode and ModRM.
      case FORMAT_XMM2R:
        return 4;

      case FORMAT_XMM2RC:
        return 4;

      // Like FORMAT_XMM1 plus a trailing imm8.
      case FORMAT_XMM1I:
        return (16 + (op1.isRegister() ?
                                           16
                                           : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen)
                                             + 8))
                   / 8;

      // Like FORMAT_XMM2 plus a trailing imm8.
      case FORMAT_XMM2I:
        return (24 + (op1.isRegister() ?
                                           16
                                           : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen)
                                             + 8))
                   / 8;

      // Load form when op0 is a register, store form when op1 is; neither gives 0 bytes, the case
      // where emit asserts.
      case FORMAT_XMM_MOVE1:
        return ((op0.isRegister()) ?
                                       16
                                       + (op1.isRegister() ?
                                          8
                                          : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                                       : op1.isRegister() ?
                                                              16
                                                              + (op0.isRegister() ?
                                                                 8
                                                                 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen))
                                                              : 0)
                   / 8;

      // Same as FORMAT_XMM_MOVE1 with one more prefix byte.
      case FORMAT_XMM_MOVE2:
        return ((op0.isRegister()) ?
                                       24
                                       + (op1.isRegister() ?
                                          8
                                          : m_bits_length(op1, ((MachineRegister) op0).regCode(), trialLen))
                                       : op1.isRegister() ?
                                                              24
                                                              + (op0.isRegister() ?
                                                                 8
                                                                 : m_bits_length(op0, ((MachineRegister) op1).regCode(), trialLen))
                                                              : 0)
                   / 8;

      // 0x0F, opcode and register ModRM.
      case FORMAT_XMM1R:
	return 3;

      case FORMAT_XMM1RC:
	return 3;

      // Raw data rather than an instruction: a 32-bit word or a 16-bit halfword.
      case FORMAT_NON_INSTR_CONSTANT_WORD:
	return 4;

      case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
	return 2;

      default:
        // -1 is returned only when the assertion does not stop execution.
        Debug.assert_(false, "unknown encoding form; cannot determine instruction length");
	return -1;
    }
  }

  @Override
  public int delaySlots() {
    // Returns the stored count.
    return _delaySlots;
  }

  @Override
  public boolean mustBeContiguous() {
    return _mustBeContiguous;
  }

  /**
   * The only setter in this class for the contiguity flag that mustBeContiguous reports.
   */
  public void setContiguous(boolean val) {
    _mustBeContiguous = val;
  }

  //Low Level Control Flow Methods
  @Override
  public int findLowLevelBranchTargets(MIRConstant[] targets) {
    // targets must have room for up to five entries. They are filled in a fixed order:
    // fall-through, skip, then the constant operands of flagged slots 0, 1 and 2. The return value
    // is the count written.
    int idx = 0;

    Debug.assert_((_lowLevelCFDescriptor != LLCF_DESC_NO_CF),
		"can't find low-level branch-targets for instruction that has no low-level cf-effects");

    // For example, a descriptor of FALL_THRU | OP0 with a constant op0 writes [ICONST0, op0] and
    // returns 2.
    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_FALL_THRU) != 0) {
      targets[idx++] = MIRConstant.ICONST0;
    }

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_SKIP) != 0) {
      targets[idx++] = MIRConstant.ICONST1;
    }

    // A flagged slot whose operand is not a constant, such as an indirect jump through a register,
    // is left out of the result.
    if (((_lowLevelCFDescriptor & LLCF_DESC_CF_OP0) != 0) && 
	_op0._lirRhs.isConstant()) {

      targets[idx++] = (MIRConstant) _op0._lirRhs;
    }

    if (((_lowLevelCFDescriptor & LLCF_DESC_CF_OP1) != 0) && 
	_op1._lirRhs.isConstant()) {

      targets[idx++] = (MIRConstant) _op1._lirRhs;
    }

    if (((_lowLevelCFDescriptor & LLCF_DESC_CF_OP2) != 0) && 
	_op2._lirRhs.isConstant()) {

      targets[idx++] = (MIRConstant) _op2._lirRhs;
    }

    return idx;
  }

  /**
   * Reverses the order of all eight bytes.
   */
  private long swap8(long bits) {
    return  ((bits << (56)) & 0xFF00000000000000L) |
    ((bits << (40)) & 0x00FF000000000000L) |
    ((bits << (24)) & 0x0000FF0000000000L) |
    ((bits << (8))  & 0x000000FF00000000L) |
    ((bits >> (8))  & 0x00000000FF000000L) |
    ((bits >> (24)) & 0x0000000000FF0000L) |
    ((bits >> (40)) & 0x000000000000FF00L) |
    ((bits >> (56)) & 0x00000000000000FFL);
  }

  /**
   * Reverses the low four bytes and drops everything above them. For example, 0x11223344 becomes
   * 0x44332211, which is the little-endian byte order once the value is placed into code_bits0.
   */
  private long swap4(long bits) {
    return ((bits << (24)) & 0x00000000FF000000L) |
      ((bits << (8))  & 0x0000000000FF0000L) |
      ((bits >> (8))  & 0x000000000000FF00L) |
      ((bits >> (24)) & 0x00000000000000FFL);
  }

  /**
   * Reverses the low two bytes, for example 0x1234 becomes 0x3412.
   */
  private long swap2(long bits) {
    return ((bits << (8))  & 0x000000000000FF00L) |
           ((bits >> (8))  & 0x00000000000000FFL);
  }

  // writes the modrm/sib/displacement bytes of a memory operand; returns the byte count
  private int m_bits_emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx, LIRRhs op, int reg_or_xop) {
    // Bytes are packed into code_bits0 from bit 63 downwards: output byte k is bits 63-8k to
    // 56-8k. codeLen counts the bytes packed, and the fall-through switch at the end writes them
    // to code starting at codeOffset.
    long code_bits0 = 0;
    int codeLen = 0;
    int totalLen = 0;

    // This chain tests the same conditions in the same order as m_bits_length, so the bytes
    // written match the predicted size.
    if (!((MemoryLocation)op).isIndexed()) {
      // Base code 4 needs a SIB byte, and base code 5 in this mode would mean disp32 with no base,
      // so both are excluded from the plain one-byte form.
      if (((MemoryLocation)op).isSizedOffset(0) && ((MemoryLocation)op).register().regCode() != 4 &&
                                                   ((MemoryLocation)op).register().regCode() != 5) {
        // mod == 00, r/m != 4, r/m != 5
        //    [ mod       ]    [ reg_or_xop ] [r/m          ]
        code_bits0 |= ((long)(0)              &0x00000003)<<62;
        // The reg field of ModRM holds either the other register operand or the opcode extension,
        // depending on the caller.
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= (((MemoryLocation)op).register().regCode() & 7L) << 56;
        codeLen = 1;
      }
      else if (((MemoryLocation)op).isSizedOffset(8) && ((MemoryLocation)op).register().regCode() != 4) {
        // mod == 01, r/m != 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ disp8 ] 
        code_bits0 |= ((long)(1)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= (((MemoryLocation)op).register().regCode() & 7L) << 56;
        // The disp8 is the low 8 bits of the offset and goes in the byte after ModRM.
        code_bits0 |= (((MemoryLocation)op).offset().intBits() & 0xFFL) << 48;
        codeLen = 2;
      }
      else if (((MemoryLocation)op).isSizedOffset(32) && ((MemoryLocation)op).register().regCode() != 4) {
        // mod == 10, r/m != 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ disp32 ] 
        code_bits0 |= ((long)(2)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= (((MemoryLocation)op).register().regCode() & 7L) << 56;
        // Example: offset 0x12345678 becomes 0x78563412 after swap4; shifted into bits 55 to 24 it
        // comes out as bytes 78 56 34 12 after ModRM, in little-endian order.
        code_bits0 |= (swap4(((MemoryLocation)op).offset().intBits()) & 0xFFFFFFFFL) << 24;
        codeLen = 5;
      }
      else if (((MemoryLocation)op).isSizedOffset(0) && ((MemoryLocation)op).register().regCode() == 4) {
        // mod == 00, r/m == 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ sib: no index, base esp ]
        code_bits0 |= ((long)(0)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        // 0x24 is the SIB byte the code comment describes: no index and base register code 4,
        // which is needed because r/m 4 means a SIB byte follows.
        code_bits0 |= 0x24L << 48;
        codeLen = 2;
      }
      else if (((MemoryLocation)op).isSizedOffset(8) && ((MemoryLocation)op).register().regCode() == 4) {
        // mod == 01, r/m == 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ sib: no index, base esp ] [ disp8  ]
        code_bits0 |= ((long)(1)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        code_bits0 |= 0x24L << 48;
        // With ModRM and SIB in bytes 0 and 1, the disp8 is byte 2.
        code_bits0 |= (((MemoryLocation)op).offset().intBits() & 0xFFL) << 40;
        codeLen = 3;
      }
      else if (((MemoryLocation)op).isSizedOffset(32) && ((MemoryLocation)op).register().regCode() == 4) {
        // mod == 10, r/m == 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ sib: no index, base esp ] [ disp32 ]
        code_bits0 |= ((long)(2)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        code_bits0 |= 0x24L << 48;
        // Shifted by 16 rather than 24 because the SIB byte takes byte 1, so the disp32 fills
        // bytes 2 to 5.
        code_bits0 |= (swap4(((MemoryLocation)op).offset().intBits()) & 0xFFFFFFFFL) << 16;
        codeLen = 6;
      }
      else
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
    } else {
      // Indexed operands always use a SIB byte. Index code 4 is rejected in every branch, since in
      // a SIB byte that code means no index.
      if (((MemoryLocation)op).isSizedOffset(0) && ((MemoryLocation)op).register().regCode() != 5 &&
                                                   ((MemoryLocation)op).indexRegister().regCode() != 4) {
        // mod == 00, base != 5, index != 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ SS | INDEX | BASE ]
        code_bits0 |= ((long)(0)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        // The scale is stored as its base-2 log in the top two SIB bits, for example 2 for a scale
        // factor of 4.
        code_bits0 |= (((MemoryLocation)op).log2ScaleFactor() & 3L) << 54;
        code_bits0 |= (((MemoryLocation)op).indexRegister().regCode() & 7L) << 51;
        code_bits0 |= (((MemoryLocation)op).register().regCode() & 7L) << 48;
        codeLen = 2;
      }
      else if (((MemoryLocation)op).isSizedOffset(8) && ((MemoryLocation)op).indexRegister().regCode() != 4) {
        // mod == 01, index != 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ SS | INDEX | BASE ] [ disp8  ]
        code_bits0 |= ((long)(1)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        code_bits0 |= (((MemoryLocation)op).log2ScaleFactor() & 3L) << 54;
        code_bits0 |= (((MemoryLocation)op).indexRegister().regCode() & 7L) << 51;
        code_bits0 |= (((MemoryLocation)op).register().regCode() & 7L) << 48;
        code_bits0 |= (((MemoryLocation)op).offset().intBits() & 0xFFL) << 40;
        codeLen = 3;
      }
      else if (((MemoryLocation)op).isSizedOffset(32) && ((MemoryLocation)op).indexRegister().regCode() != 4) {
        // mod == 10, index != 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ SS | INDEX | BASE ] [ disp32 ]
        code_bits0 |= ((long)(2)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        code_bits0 |= (((MemoryLocation)op).log2ScaleFactor() & 3L) << 54;
        code_bits0 |= (((MemoryLocation)op).indexRegister().regCode() & 7L) << 51;
        code_bits0 |= (((MemoryLocation)op).register().regCode() & 7L) << 48;
        code_bits0 |= (swap4(((MemoryLocation)op).offset().intBits()) & 0xFFFFFFFFL) << 16;
        codeLen = 6;
      }
      else if (((MemoryLocation)op).isSizedOffset(32) && ((MemoryLocation)op).register() == null &&
               ((MemoryLocation)op).indexRegister().regCode() != 4) {
        // mod == 00, base == 5, index != 4
        //    [ mod       ]    [ reg_or_xop ] [r/m          ] [ SS | INDEX | no BASE ] [ disp32 ]
        code_bits0 |= ((long)(0)              &0x00000003)<<62;
        code_bits0 |= (reg_or_xop & 7L) << 59;
        code_bits0 |= ((long)(4 /* 100 sib */)&0x00000007)<<56;
        code_bits0 |= (((MemoryLocation)op).log2ScaleFactor() & 3L) << 54;
        code_bits0 |= (((MemoryLocation)op).indexRegister().regCode() & 7L) << 51;
        code_bits0 |= 5L << 48;
        code_bits0 |= (swap4(((MemoryLocation)op).offset().intBits()) & 0xFFFFFFFFL) << 16;
        codeLen = 6;
      }
      else
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
    }

    // Intentional fall-through: starting at the highest index present, each case writes one byte
    // and drops to the next, so codeLen 3 writes bytes 2, 1 and 0.
    switch (codeLen) {
      case 6: code[codeOffset+5] =(byte) (0xFF & (code_bits0 >>> 16));
      case 5: code[codeOffset+4] =(byte) (0xFF & (code_bits0 >>> 24));
      case 4: code[codeOffset+3] =(byte) (0xFF & (code_bits0 >>> 32));
      case 3: code[codeOffset+2] =(byte) (0xFF & (code_bits0 >>> 40));
      case 2: code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
      case 1: code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        break;
      default:
        break;
    }

    // totalLen stays 0 here, so the count is the codeLen of the branch taken.
    return codeLen + totalLen;
  }

  // Write byte encoding of instruction into <code>.
  // <code> is expected to be large enough.
  @Override
  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    // Writes at the start of code; the return value is the number of bytes written.
    return emit(code, 0, cgctx);
  }

  // Write byte encoding of instruction into <code>.
  // <code> is expected to be large enough.
  // Bytes are assembled from the top of code_bits0 downwards; before a memory
  // operand is encoded the pending opcode bytes are flushed to <code>.
  @Override
  public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    // code_bits0 holds bytes not yet written, packed from bit 63 downwards as in m_bits_emit.
    long code_bits0 = 0;
    int codeLen = 0;
    // totalLen counts bytes already written straight into code before a memory operand, and
    // codeOffset advances with it, so the final flush lands after them.
    int totalLen = 0;

    LIRRhs op0, op1, op2;
    op0 = _op0._lirRhs;
    op1 = _op1._lirRhs;
    op2 = _op2._lirRhs;
    // createReloc receives the field width and the bit position where that field starts in the
    // emitted bytes, for example 16 for an imm8 after opcode and ModRM.
    GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;

    switch(_encodingForm) {

      case FORMAT_ARITH:
        // Register forms build the whole instruction in code_bits0. Memory forms write the opcode
        // byte at once, let m_bits_emit write ModRM, SIB and displacement, then put any immediate
        // at the top of code_bits0 for the final flush.
        if (op1.isConstant() && ((MIRConstant) op1).isConstant(8)) {
          // opcode 0x83, imm8
          code_bits0 |= 0x8300000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            // The opcode extension in the ModRM reg field selects the operation within this opcode
            // group.
            code_bits0 |= (_extended_opcode & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            // Third byte: only the low 8 bits of the constant, after opcode and ModRM.
            code_bits0 |= (((MIRConstant)op1).getNBitValue(8) & 0xFFL) << 40;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16, 8);
            codeLen = 3;
            break;
          }
          // Clearing code_bits0 after flushing the opcode byte means only the immediate added
          // below remains for the final switch.
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (((MIRConstant) op1).getNBitValue(8) & 0xFFL) << 56;
          // The immediate follows everything already written. For example, an opcode byte and a
          // 2-byte memory operand give totalLen 3, so the field starts at bit 24.
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
          codeLen = 1;
          break;
        }

        // Parsed as (_opcode + 5) & 0xFF, because + binds tighter than &. This gives the short
        // accumulator form named in the comment, 5 bytes with no ModRM.
        if (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isConstant() && ((MIRConstant) op1).isConstant(32)) {
          // short form for eax, imm32
          code_bits0 |= (_opcode + 5 & 0xFFL) << 56;
          code_bits0 |= (swap4(((MIRConstant) op1).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }

        if (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) {
          // opcode 0x81, imm32
          code_bits0 |= 0x8100000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (_extended_opcode & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            // Shifted by 16 so the little-endian imm32 fills bytes 2 to 5 after opcode and ModRM,
            // matching codeLen 6.
            code_bits0 |= (swap4(((MIRConstant)op1).getNBitValue(32)) & 0xFFFFFFFFL) << 16;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
            codeLen = 6;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
          totalLen += delta;
          codeOffset += delta;
          // Shifted by 32 because the immediate is now the first pending byte group; codeLen 4
          // writes it right after the memory operand.
          code_bits0 |= (swap4(((MIRConstant) op1).getNBitValue(32)) & 0xFFFFFFFFL) << 32;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0+totalLen*8, 32);
          codeLen = 4;
          break;
        }

        if (op1.isRegister()) {
          // _opcode + 1 is the form whose ModRM reg field names the source register op1, while r/m
          // holds op0.
          code_bits0 |= (_opcode + 1 & 0xFFL) << 56;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            codeLen = 2;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          // Every byte has already been written, so the final switch writes nothing.
          codeLen = 0;
          break;
        }

        if (op0.isRegister() && op1.isMemory()) {
          // _opcode + 3 reverses the direction: the register destination op0 goes in the reg field
          // and the memory source in r/m.
          code_bits0 |= (_opcode + 3 & 0xFFL) << 56;
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        // Reached only with an operand combination that memoryOperandAllowed and length(int) also
        // reject.
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_CMP:
        // Same test as length(int) and memoryOperandAllowed; emitted as a 2-byte test of the
        // register against itself.
        if (op0.isRegister() && op1.isConstant() && ((MIRConstant) op1).isWithin(0L, 0L)) {
          // compare with zero: test reg, reg
          code_bits0 |= 0x8500000000000000L;
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          // The same register code goes into both the reg and r/m fields.
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }

        // From here on the branches match FORMAT_ARITH, with the order swapped so the zero test
        // wins.
        if (op1.isConstant() && ((MIRConstant) op1).isConstant(8)) {
          // opcode 0x83, imm8
          code_bits0 |= 0x8300000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (_extended_opcode & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            code_bits0 |= (((MIRConstant)op1).getNBitValue(8) & 0xFFL) << 40;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16, 8);
            codeLen = 3;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (((MIRConstant) op1).getNBitValue(8) & 0xFFL) << 56;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
          codeLen = 1;
          break;
        }

        if (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isConstant() && ((MIRConstant) op1).isConstant(32)) {
          // short form for eax, imm32
          code_bits0 |= (_opcode + 5 & 0xFFL) << 56;
          code_bits0 |= (swap4(((MIRConstant) op1).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }

        if (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) {
          // opcode 0x81, imm32
          code_bits0 |= 0x8100000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (_extended_opcode & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            code_bits0 |= (swap4(((MIRConstant)op1).getNBitValue(32)) & 0xFFFFFFFFL) << 16;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
            codeLen = 6;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (swap4(((MIRConstant) op1).getNBitValue(32)) & 0xFFFFFFFFL) << 32;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0+totalLen*8, 32);
          codeLen = 4;
          break;
        }

        if (op1.isRegister()) {
          code_bits0 |= (_opcode + 1 & 0xFFL) << 56;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            codeLen = 2;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        if (op0.isRegister() && op1.isMemory()) {
          code_bits0 |= (_opcode + 3 & 0xFFL) << 56;
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_OXRM: {
        // The opcode byte is followed by ModRM with the extension in the reg field, for a register
        // or memory operand.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        if (op0.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (_extended_opcode & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_SHIFT_ROTATE: {
        // Shifting by one uses a form without an immediate, matching the shorter size in
        // length(int).
        if (op1.isConstant() && ((MIRConstant) op1).isWithin(1L, 0L)) {
          // shift by one: opcode 0xD1
          code_bits0 |= 0xD100000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (_extended_opcode & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            codeLen = 2;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        // shift by imm8: opcode 0xC1
        code_bits0 |= 0xC100000000000000L;
        // Any other shift amount goes into a trailing imm8.
        if (op0.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (_extended_opcode & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          code_bits0 |= (((MIRConstant)op1).getNBitValue(8) & 0xFFL) << 40;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 16, 8);
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        code_bits0 |= (((MIRConstant) op1).getNBitValue(8) & 0xFFL) << 56;
        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
        codeLen = 1;
        break;
      }

      case FORMAT_ORRMI: {
        if (op2.isConstant() && ((MIRConstant) op2).isConstant(8)) {
          // The imm8 variant is _opcode + 2; the imm32 variant below uses _opcode itself.
          code_bits0 |= (_opcode + 2 & 0xFFL) << 56;
          if (op1.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            // op0 is the destination register in the reg field and op1 the r/m source.
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 51;
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 48;
            code_bits0 |= (((MIRConstant)op2).getNBitValue(8) & 0xFFL) << 40;
            reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 16, 8);
            codeLen = 3;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (((MIRConstant) op2).getNBitValue(8) & 0xFFL) << 56;
          reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
          codeLen = 1;
          break;
        }

        // The imm32 form; op2 is cast to MIRConstant without a size check, since the imm8 case was
        // taken earlier when it fit.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        if (op1.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 51;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 48;
          code_bits0 |= (swap4(((MIRConstant)op2).getNBitValue(32)) & 0xFFFFFFFFL) << 16;
          reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 16, 32);
          codeLen = 6;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        code_bits0 |= (swap4(((MIRConstant) op2).getNBitValue(32)) & 0xFFFFFFFFL) << 32;
        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 32, 0+totalLen*8, 32);
        codeLen = 4;
        break;
      }

      case FORMAT_OORMRRI: {
        // Two opcode bytes, so ModRM moves to the third byte (bits 47 to 40) and the imm8 to the
        // fourth.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        if (op0.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
          code_bits0 |= (((MIRConstant)op2).getNBitValue(8) & 0xFFL) << 32;
          reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24, 8);
          codeLen = 4;
          break;
        }
        // Both opcode bytes are written before the memory operand, so totalLen starts at 2.
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
        totalLen += delta;
        codeOffset += delta;
        code_bits0 |= (((MIRConstant) op2).getNBitValue(8) & 0xFFL) << 56;
        reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
        codeLen = 1;
        break;
      }

      case FORMAT_TEST:
        // The accumulator with imm32 has a 5-byte form with no ModRM.
        if (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 &&
                    op1.isConstant() && ((MIRConstant) op1).isConstant(32)) {
          // test eax, imm32
          code_bits0 |= 0xA900000000000000L;
          code_bits0 |= (swap4(((MIRConstant) op1).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }

        if (op1.isConstant() && ((MIRConstant) op1).isConstant(32)) {
          code_bits0 |= 0xF700000000000000L; 
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11, xop = 0
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            code_bits0 |= (swap4(((MIRConstant)op1).getNBitValue(32)) & 0xFFFFFFFFL) << 16;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 16, 32);
            codeLen = 6;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          // Reg field 0, matching the register branch above and the 0 passed in length(int).
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, 0);
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (swap4(((MIRConstant) op1).getNBitValue(32)) & 0xFFFFFFFFL) << 32;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0+totalLen*8, 32);
          codeLen = 4;
          break;
        }

        if (op1.isRegister()) {
          // Register source: op1 in the reg field and op0 in r/m, 2 bytes when both are registers.
          code_bits0 |= 0x8500000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            codeLen = 2;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_BIT_TEST: {
        // Two fixed opcode bytes with the extension in the reg field and a bit index imm8.
        if (op1.isConstant() && ((MIRConstant) op1).isConstant(8)) {
          // 0x0F 0xBA /xop ib
          code_bits0 |= 0x0F00000000000000L;
          code_bits0 |= 0x00BA000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x0000C00000000000L; // mod = 11
            code_bits0 |= (_extended_opcode & 7L) << 43;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
            code_bits0 |= (((MIRConstant)op1).getNBitValue(8) & 0xFFL) << 32;
            reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 24, 8);
            codeLen = 4;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
          code_bits0=0;
          totalLen += 2;
          codeOffset += 2;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (((MIRConstant) op1).getNBitValue(8) & 0xFFL) << 56;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
          codeLen = 1;
          break;
        }

        // 0x0F opcode /r
        code_bits0 |= 0x0F00000000000000L;
        // With a register bit index, _opcode is the second opcode byte and op1 fills the reg
        // field.
        code_bits0 |= (_opcode & 0xFFL) << 48;
        if (op0.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_OOR:
        // opcode with register in the low three bits of the second byte
        code_bits0 |= (_opcode >> 3 & 0x1FFFL) << 51;
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
        codeLen = 2;
        break;

      case FORMAT_O:
        // [  opcode    ]
        code_bits0 |= (_opcode & 0xFFL) << 56;
        codeLen = 1;
        break;

      case FORMAT_OO:
        // [  opcode    ]
        // [  opcode   ]
        code_bits0 |= (_opcode & 0xFFL) << 56;
        // Two opcode bytes taken from _opcode and _extended_opcode.
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        codeLen = 2;
        break;

      case FORMAT_LEA: {
        // The address operand op1 is always memory here; the destination register fills the reg
        // field.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_MOVE:
        // A register source stores op1 into op0, either register to register or into memory.
        if (op1.isRegister()) {
          // opcode = 0x89
          code_bits0 |= 0x8900000000000000L;
          if (op0.isRegister()) {
            code_bits0 |= 0x00C0000000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 51;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
            codeLen = 2;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        if (op1.isConstant() && op0.isRegister()) {
          // opcode = 0xB8 + reg, imm32
          code_bits0 |= 0xB800000000000000L;
          // The register code is OR-ed into the low three bits of the opcode byte, so no ModRM is
          // needed.
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 56;
          code_bits0 |= (swap4(((MIRConstant)op1).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }

        // A constant into memory: opcode, memory operand with reg field 0, then the imm32.
        if (op1.isConstant()) {
          // opcode = 0xC7, imm32
          code_bits0 |= 0xC700000000000000L;
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, 0);
          totalLen += delta;
          codeOffset += delta;
          code_bits0 |= (swap4(((MIRConstant)op1).getNBitValue(32)) & 0xFFFFFFFFL) << 32;
          reloc = ((MIRConstant)op1).createReloc(cgctx, this, 32, 0+totalLen*8, 32);
          codeLen = 4;
          break;
        }

        // Load: memory op1 into register op0.
        if (op0.isRegister()) {
          // opcode = 0x8B
          code_bits0 |= 0x8B00000000000000L;
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_MOVX: {
        // Two fixed opcode bytes, written before the memory operand in op1.
        code_bits0 |= 0x9000000000000000L;
        code_bits0 |= 0x008B000000000000L;
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_PUSH:
        // Constants are tried narrowest first, so a value that fits 8 bits gets the 2-byte form.
        if (op0.isConstant() && ((MIRConstant) op0).isConstant(8)) {
          // push imm8
          code_bits0 |= 0x6A00000000000000L;
          code_bits0 |= (((MIRConstant) op0).getNBitValue(8) & 0xFFL) << 48;
          reloc = ((MIRConstant)op0).createReloc(cgctx, this, 8, 8, 8);
          codeLen = 2;
          break;
        }

        if (op0.isConstant() && ((MIRConstant) op0).isConstant(32)) {
          // push imm32
          code_bits0 |= 0x6800000000000000L;
          code_bits0 |= (swap4(((MIRConstant) op0).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }

        // [  opcode    ]
        // [0|1|0|1|0|reg]
        if (op0.isRegister()) {
          // The top five bits of _extended_opcode form the opcode and the register code the low
          // three. For example, a value of 0x50 with register code 3 gives 0x53.
          code_bits0 |= (_extended_opcode >> 3 & 0x1FL) << 59;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 56;
          codeLen = 1;
          break;
        }

        if (op0.isMemory()) {
          code_bits0 |= (_opcode & 0xFFL) << 56;
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          // Reg field 6 is the opcode extension for the memory push, the same constant length(int)
          // uses.
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, 6);
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        //no case was matched
        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_POP: {
        // [  opcode    ]
        // [0|1|0|1|1|reg]
        if (op0.isRegister()) {
          // Same short form as push, from the upper five bits of _extended_opcode.
          code_bits0 |= (_extended_opcode >> 3 & 0x1FL) << 59;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 56;
          codeLen = 1;
          break;
        }
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, 0);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_OORRM: {
        // op0 is the register in the reg field and op1 the register or memory r/m operand.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        if (op1.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 40;
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_OORMR: {
        // Roles reversed from OORRM: op1 is in the reg field and op0 is the r/m operand.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        if (op0.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_OORM: {
        // Reg field 0 in both the register and the memory branch.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        if (op0.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11, reg = 0
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, 0);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_JCC:
        // [  opcode    ] [  disp8   ]
        if (op0.isConstant() && ((MIRConstant) op0).isConstant(8)) {
          code_bits0 |= (_opcode & 0xFFL) << 56;
          code_bits0 |= (((MIRConstant) op0).getNBitValue(8) & 0xFFL) << 48;
          reloc = ((MIRConstant) op0).createReloc(cgctx, this, 8, 8, 8);
          codeLen = 2;
          break;
        }

        // [ 0x0F ] [ opcode + 0x10 ] [ disp32 ]
        code_bits0 |= 0x0F00000000000000L;
        // The long form is 0x0F followed by _opcode + 16; for example, a short opcode 0x74 gives
        // 0x84.
        code_bits0 |= (_opcode + 16 & 0xFFL) << 48;
        code_bits0 |= (swap4(((MIRConstant) op0).getNBitValue(32)) & 0xFFFFFFFFL) << 16;
        reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 16, 32);
        codeLen = 6;
        break;

      case FORMAT_LOOP:
        // [  opcode    ]   [  disp8  ]
        code_bits0 |= (_opcode & 0xFFL) << 56;
        // Only an 8-bit displacement is encoded; no long form exists.
        code_bits0 |= (((MIRConstant) op0).getNBitValue(8) & 0xFFL) << 48;
        reloc = ((MIRConstant) op0).createReloc(cgctx, this, 8, 8, 8);
        codeLen = 2;
        break;

      case FORMAT_JMP: {
        // A constant target uses _opcode with a rel32; other targets use 0xFF with the extension
        // in the ModRM reg field.
        if (op0.isConstant()) {
          code_bits0 |= (_opcode & 0xFFL) << 56;
          code_bits0 |= (swap4(((MIRConstant) op0).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }
        code_bits0 |= 0xFF00000000000000L;
        if (op0.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (_extended_opcode & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_SJMP:
        // [  opcode    ] [  disp8   ]
        code_bits0 |= (_opcode + 2 & 0xFFL) << 56;
        // The opcode is _opcode + 2 with an 8-bit displacement only.
        code_bits0 |= (((MIRConstant) op0).getNBitValue(8) & 0xFFL) << 48;
        reloc = ((MIRConstant) op0).createReloc(cgctx, this, 8, 8, 8);
        codeLen = 2;
        break;

      case FORMAT_CALL: {
        // Same layout as FORMAT_JMP, with this instruction's own _opcode and extension.
        if (op0.isConstant()) {
          code_bits0 |= (_opcode & 0xFFL) << 56;
          code_bits0 |= (swap4(((MIRConstant) op0).getNBitValue(32)) & 0xFFFFFFFFL) << 24;
          reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 8, 32);
          codeLen = 5;
          break;
        }
        code_bits0 |= 0xFF00000000000000L;
        if (op0.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (_extended_opcode & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_MOVB: {
        // Register source: opcode and memory destination with the source register in the reg
        // field. Otherwise a constant byte follows the memory operand.
        if (op1.isRegister()) {
          code_bits0 |= 0x8800000000000000L; // opcode
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code_bits0=0;
          totalLen += 1;
          codeOffset += 1;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        code_bits0 |= 0xC600000000000000L; // opcode = 0xC6
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, 0);
        totalLen += delta;
        codeOffset += delta;
        // Only the low 8 bits of the constant are stored.
        code_bits0 |= (((MIRConstant) op1).getNBitValue(8) & 0xFFL) << 56;
        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
        codeLen = 1;
        break;
      }

      case FORMAT_MOVH: {
        // operand-size prefix 0x66
        code_bits0 |= 0x6600000000000000L;

        // The prefix and opcode are flushed together, so totalLen starts at 2.
        if (op1.isRegister()) {
          code_bits0 |= 0x0089000000000000L; // opcode = 0x89
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
          code_bits0=0;
          totalLen += 2;
          codeOffset += 2;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        code_bits0 |= 0x00C7000000000000L; // opcode = 0xC7
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, 0);
        totalLen += delta;
        codeOffset += delta;
        // The 16-bit immediate is byte-swapped and placed in the top two bytes, written by codeLen
        // 2 after the memory operand.
        code_bits0 |= (swap2(((MIRConstant) op1).getNBitValue(16)) & 0x000000000000FFFFL) << 48;
        reloc = ((MIRConstant)op1).createReloc(cgctx, this, 16, 0+totalLen*8, 16);
        codeLen = 2;
        break;
      }

      case FORMAT_MOVSXH: {
        // op0 is the destination register in the reg field; op1 is the register or memory source.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        if (op1.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 40;
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_INC_DEC: {
        // Register operands use the one-byte form from the upper five bits of _opcode; memory uses
        // 0xFF with the extension in the reg field.
        if (op0.isRegister()) {
          // short form with register in the low three bits
          code_bits0 |= (_opcode >> 3 & 0x1FL) << 59;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 56;
          codeLen = 1;
          break;
        }
        code_bits0 |= 0xFF00000000000000L;
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_XCHG: {
        // The short one-byte form applies whichever side holds register code 0; the other register
        // goes into the low three bits.
        if (op0.isRegister() && op1.isRegister() && ((MachineRegister)op1).regCode() == 0) {
          // 0x90 + r: xchg with eax
          code_bits0 |= 0x9000000000000000L;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 56;
          codeLen = 1;
          break;
        }

        if (op0.isRegister() && ((MachineRegister) op0).regCode() == 0 && op1.isRegister()) {
          // 0x90 + r: xchg with eax
          code_bits0 |= 0x9000000000000000L;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 56;
          codeLen = 1;
          break;
        }

        // Same condition as memoryOperandAllowed: unless op1 is a register and op0 a register or
        // memory, only register op0 with memory op1 can be encoded.
        if ((!op0.isRegister() && !op0.isMemory()) || !op1.isRegister()) {
          if (op0.isRegister() && op1.isMemory()) {
            code_bits0 |= 0x8700000000000000L;
            code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
            code_bits0=0;
            totalLen += 1;
            codeOffset += 1;
            int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
            totalLen += delta;
            codeOffset += delta;
            codeLen = 0;
            break;
          }
          Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
          break;
        }

        // op1 is in the reg field and op0 in r/m, register or memory.
        code_bits0 |= 0x8700000000000000L;
        if (op0.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0=0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_FARITH: {
        // _extended_opcode fills the reg field for both register and memory operands.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        if (op0.isRegister()) {
          code_bits0 |= 0x00C0000000000000L; // mod = 11
          code_bits0 |= (_extended_opcode & 7L) << 51;
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0 = 0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_FLD: {
        // Register operands use a fixed 2-byte form with the register code in the low bits; memory
        // operands use _opcode and the extension.
        if (op0.isRegister()) {
          // 0xD9 0xC0 + i
          code_bits0 |= 0xD900000000000000L;
          code_bits0 |= 0x00C0000000000000L; // mod = 11, reg = 0
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
          codeLen = 2;
          break;
        }
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0 = 0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_FOP:
        // Two fixed bytes from _opcode and _extended_opcode; the operands are not encoded.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode & 0xFFL) << 48;
        codeLen = 2;
        break;

      case FORMAT_FSTR:
        // 0xDD, mod = 11
        code_bits0 |= 0xDD00000000000000L;
        // Register-only second byte: mode bits, extension, register code.
        code_bits0 |= 0x00C0000000000000L;
        code_bits0 |= (_extended_opcode & 7L) << 51;
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
        codeLen = 2;
        break;

      case FORMAT_FST: {
        // The operand is always memory here, with the extension in the reg field.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code_bits0 = 0;
        totalLen += 1;
        codeOffset += 1;
        int delta = m_bits_emit(code, codeOffset, cgctx, op0, _extended_opcode);
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_FUNOP:
        // The second byte takes its upper five bits from _extended_opcode and its low three from
        // the register.
        code_bits0 |= (_opcode & 0xFFL) << 56;
        code_bits0 |= (_extended_opcode >> 3 & 0x1FL) << 51;
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 48;
        codeLen = 2;
        break;

      //XMM

      case FORMAT_XMM1: {
        // [ 0x0F ] [ opcode ] [ modrm ]
        code_bits0 |= 0x0F00000000000000L;
        // Two-byte opcode; the register-register form is 3 bytes, otherwise 0x0F and opcode are
        // written first.
        code_bits0 |= (_opcode & 0xFFL) << 48;
        if (op1.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 40;
          codeLen = 3;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_XMM2: {
        // [ prefix ] [ 0x0F ] [ opcode ] [ modrm ]
        code_bits0 |= (_extended_opcode & 0xFFL) << 56;
        // The prefix byte comes from _extended_opcode, so every field sits one byte lower than in
        // FORMAT_XMM1.
        code_bits0 |= 0x000F000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 40;
        if (op1.isRegister()) {
          code_bits0 |= 0x000000C000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 35;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 32;
          codeLen = 4;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code[codeOffset+2] =(byte) (0xFF & (code_bits0 >>> 40));
        code_bits0=0;
        totalLen += 3;
        codeOffset += 3;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        codeLen = 0;
        break;
      }

      case FORMAT_XMM2R:
        // Register-only; op0 fills the reg field and op1 r/m.
        code_bits0 |= (_extended_opcode & 0xFFL) << 56;
        code_bits0 |= 0x000F000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 40;
        code_bits0 |= 0x000000C000000000L; // mod = 11
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 35;
        code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 32;
        codeLen = 4;
        break;

      case FORMAT_XMM2RC:
        // op0 fills both fields, so this form reads and writes a single register.
        code_bits0 |= (_extended_opcode & 0xFFL) << 56;
        code_bits0 |= 0x000F000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 40;
        code_bits0 |= 0x000000C000000000L; // mod = 11
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 35;
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 32;
        codeLen = 4;
        break;

      case FORMAT_XMM1I: {
        // Like FORMAT_XMM1 plus a trailing imm8 from op2, at bit 24 in the register form.
        code_bits0 |= 0x0F00000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 48;
        if (op1.isRegister()) {
          code_bits0 |= 0x0000C00000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 40;
          code_bits0 |= (((MIRConstant)op2).getNBitValue(8) & 0xFFL) << 32;
          reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 24, 8);
          codeLen = 4;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code_bits0=0;
        totalLen += 2;
        codeOffset += 2;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        code_bits0 |= (((MIRConstant) op2).getNBitValue(8) & 0xFFL) << 56;
        reloc = ((MIRConstant) op2).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
        codeLen = 1;
        break;
      }

      case FORMAT_XMM2I: {
        // Like FORMAT_XMM2 plus a trailing imm8 from op2, at bit 32 in the register form.
        code_bits0 |= (_extended_opcode & 0xFFL) << 56;
        code_bits0 |= 0x000F000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 40;
        if (op1.isRegister()) {
          code_bits0 |= 0x000000C000000000L; // mod = 11
          code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 35;
          code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 32;
          code_bits0 |= (((MIRConstant)op2).getNBitValue(8) & 0xFFL) << 24;
          reloc = ((MIRConstant)op2).createReloc(cgctx, this, 8, 32, 8);
          codeLen = 5;
          break;
        }
        code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
        code[codeOffset+2] =(byte) (0xFF & (code_bits0 >>> 40));
        code_bits0=0;
        totalLen += 3;
        codeOffset += 3;
        int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
        totalLen += delta;
        codeOffset += delta;
        code_bits0 |= (((MIRConstant) op2).getNBitValue(8) & 0xFFL) << 56;
        reloc = ((MIRConstant) op2).createReloc(cgctx, this, 8, 0+totalLen*8, 8);
        codeLen = 1;
        break;
      }

      case FORMAT_XMM_MOVE1:
        // A register op0 takes the load form; otherwise a register op1 takes the store form with
        // _opcode + 1.
        if (op0.isRegister()) {
          // load form: 0x0F opcode
          code_bits0 |= 0x0F00000000000000L;
          code_bits0 |= (_opcode & 0xFFL) << 48;
          if (op1.isRegister()) {
            code_bits0 |= 0x0000C00000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 40;
            codeLen = 3;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
          code_bits0=0;
          totalLen += 2;
          codeOffset += 2;
          int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        if (op1.isRegister()) {
          // store form: 0x0F opcode+1
          code_bits0 |= 0x0F00000000000000L;
          // The store form swaps roles: op1 in the reg field, op0 as r/m.
          code_bits0 |= (_opcode + 1 & 0xFFL) << 48;
          if (op0.isRegister()) {
            code_bits0 |= 0x0000C00000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 43;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
            codeLen = 3;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
          code_bits0=0;
          totalLen += 2;
          codeOffset += 2;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_XMM_MOVE2:
        // Same choice as FORMAT_XMM_MOVE1, with the prefix byte from _extended_opcode first.
        if (op0.isRegister()) {
          // load form: prefix 0x0F opcode
          code_bits0 |= (_extended_opcode & 0xFFL) << 56;
          code_bits0 |= 0x000F000000000000L;
          code_bits0 |= (_opcode & 0xFFL) << 40;
          if (op1.isRegister()) {
            code_bits0 |= 0x000000C000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 35;
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 32;
            codeLen = 4;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
          code[codeOffset+2] =(byte) (0xFF & (code_bits0 >>> 40));
          code_bits0=0;
          totalLen += 3;
          codeOffset += 3;
          int delta = m_bits_emit(code, codeOffset, cgctx, op1, ((MachineRegister)op0).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        if (op1.isRegister()) {
          // store form: prefix 0x0F opcode+1
          code_bits0 |= (_extended_opcode & 0xFFL) << 56;
          code_bits0 |= 0x000F000000000000L;
          code_bits0 |= (_opcode + 1 & 0xFFL) << 40;
          if (op0.isRegister()) {
            code_bits0 |= 0x000000C000000000L; // mod = 11
            code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 35;
            code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 32;
            codeLen = 4;
            break;
          }
          code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
          code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
          code[codeOffset+2] =(byte) (0xFF & (code_bits0 >>> 40));
          code_bits0=0;
          totalLen += 3;
          codeOffset += 3;
          int delta = m_bits_emit(code, codeOffset, cgctx, op0, ((MachineRegister)op1).regCode());
          totalLen += delta;
          codeOffset += delta;
          codeLen = 0;
          break;
        }

        Debug.assert_(false, "illegal encoding operands; cannot emit instruction");
        break;

      case FORMAT_XMM1R:
        // Register-only: 0x0F, opcode, ModRM with op0 in reg and op1 in r/m.
        code_bits0 |= 0x0F00000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 48;
        code_bits0 |= 0x0000C00000000000L; // mod = 11
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
        code_bits0 |= (((MachineRegister)op1).regCode() & 7L) << 40;
        codeLen = 3;
        break;

      case FORMAT_XMM1RC:
        // op0 in both ModRM fields.
        code_bits0 |= 0x0F00000000000000L;
        code_bits0 |= (_opcode & 0xFFL) << 48;
        code_bits0 |= 0x0000C00000000000L; // mod = 11
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 43;
        code_bits0 |= (((MachineRegister)op0).regCode() & 7L) << 40;
        codeLen = 3;
        break;

      case FORMAT_NON_INSTR_CONSTANT_WORD:
        // Raw little-endian data with no opcode; the relocation field starts at bit 0.
        code_bits0 |= (swap4(((MIRConstant)op0).getNBitValue(32)) & 0xFFFFFFFFL) << 32;
        reloc = ((MIRConstant)op0).createReloc(cgctx, this, 32, 0, 32);
        codeLen = 4;
        break;

      case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
        // Raw 16-bit data, byte-swapped and written as 2 bytes.
        code_bits0 |= (swap2(((MIRConstant)op0).getNBitValue(16)) & 0x000000000000FFFFL) << 48;
        reloc = ((MIRConstant)op0).createReloc(cgctx, this, 16, 0, 16);
        codeLen = 2;
        break;

      default:
        // Unlike the other defaults, the message includes the form number.
        Debug.assert_(false, "unknown encoding form " + _encodingForm);
        break;
    }

    // Same fall-through flush as in m_bits_emit. codeOffset already points past any bytes written
    // directly, so these bytes land after them.
    switch (codeLen) {
      case 6: code[codeOffset+5] =(byte) (0xFF & (code_bits0 >>> 16));
      case 5: code[codeOffset+4] =(byte) (0xFF & (code_bits0 >>> 24));
      case 4: code[codeOffset+3] =(byte) (0xFF & (code_bits0 >>> 32));
      case 3: code[codeOffset+2] =(byte) (0xFF & (code_bits0 >>> 40));
      case 2: code[codeOffset+1] =(byte) (0xFF & (code_bits0 >>> 48));
      case 1: code[codeOffset+0] =(byte) (0xFF & (code_bits0 >>> 56));
        break;
      default:
        break;
    }

    // Bytes written directly plus bytes flushed here; callers can advance their buffer offset by
    // this amount.
    return codeLen + totalLen;
  }


  @Override
  public String toString() {
    // Mnemonic followed by each non-null operand, separated by single spaces.
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);

    if (_op0._lirRhs != null) { 
      sb.append(' ');
      sb.append(_op0._lirRhs);
    }

    if (_op1._lirRhs != null) {
      sb.append(' ');
      sb.append(_op1._lirRhs);
    }

    if (_op2._lirRhs != null) {
      sb.append(' ');
      sb.append(_op2._lirRhs);
    }

    return sb.toString();
  }

  @Override
  public String exprString(LIRRhs source, LIRRhs dest) {
    // Prints the instruction as if source stood where dest is. Operands are compared by identity,
    // so a memory operand that merely contains dest is printed unchanged.
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);

    if (_op0._lirRhs != null) { 
      sb.append(' ');
      if (_op0._lirRhs != dest) {
        sb.append(_op0._lirRhs);
      } else {
        sb.append(source);
      }
    }
    
    if (_op1._lirRhs != null) {
      sb.append(' ');
      if (_op1._lirRhs != dest) {
        sb.append(_op1._lirRhs);
      } else {
        sb.append(source);
      }
    }

    if (_op2._lirRhs != null) {
      sb.append(' ');
      if (_op2._lirRhs != dest) {
        sb.append(_op2._lirRhs);
      } else {
        sb.append(source);
      }
    }

    return sb.toString();
  }


  ////////////////////////////
  //
  //   Static Functions
  //
  ////////////////////////////
  public static void writeGeneratedRelocationFunction(PrintWriter out) {
  // Writes fixed C source text. Nothing in it depends on instruction state; write errors are left
  // in the PrintWriter for run to check.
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
  // The generated routine writes the top len bits of val into the buffer at bit offset off, most
  // significant bit first within each byte, leaving the other bits of the touched bytes unchanged.
  out.println("SJOEZ_RELOC_BLAST(eocontext *ctx, ub8 val, ub4 off, ub4 len, ub1 *ptr) {");
  out.println("  do {");
  out.println("    ub4 __l = len;");
  out.println("    ub4 __ldone = 0;");
  out.println("    ub4 __o = off;");
  out.println("    ub1* __p = ptr;");
  // Whole bytes are skipped while 8 or more bits remain, so the first pass starts in the byte
  // that holds the field's first bit.
  out.println("    while(__o >= 8) { __o -= 8; __p++; }");
  // Worked example, off 12 and len 8: one byte is skipped and __o is 4. The first pass masks 0x0F
  // and writes val's top four bits into that byte's low nibble. The second pass, with __o 0, masks
  // 0xF0 and writes val's low four bits into the next byte's high nibble.
  out.println("    while(__l > 0) {");
  // Covers the bits from __o to the end of the current byte.
  out.println("      ub1 __mask0 = (1 << (8 - __o)) - 1;");
  // Non-zero only when the field ends inside this byte; XOR with it then removes the bits past the
  // field's end.
  out.println("      ub1 __mask1 = ((8 - __o) > __l) ? ((1 << ((8 - __o) - __l)) - 1) : 0;");
  out.println("      ub1 __mask = __mask0 ^ __mask1;");
  out.println("      ub1 __bitsInByte = (8 - __o) > __l ? __l : (8 - __o);");
  // Shifts val so that its next unwritten bits line up with the masked positions in this byte.
  out.println("      ub1 __v = ((val >> (len - (__ldone + __bitsInByte))) << (8 - (__o + __bitsInByte)));");
  // Read-modify-write: bits outside the mask keep their old values.
  out.println("      *__p = (*__p & ~__mask) | (__v & __mask);");
  out.println("      ++__p;");
  // After the first byte every pass starts at bit 0 of the next byte.
  out.println("      __o = 0;");
  out.println("      __l -= __bitsInByte;");
  out.println("      __ldone += __bitsInByte;");
  out.println("    }");
  out.println("  } while (0);");
  out.println("}");
  out.println("");
  out.println("");
  out.println("");
  // The switch on relocType has only a default branch, which hits the assertion with a fixed
  // message.
  out.println("void sjoez_reloc_apply(eocontext *ctx, ub1 *locAddr, ub8 val,");
  out.println("                       ub4 relocType, ub4 relocIndex) {");
  out.println("  switch(relocType) {");
  out.println("    default:");
  out.println("      EOC_ASSERT0A(ctx, FALSE, \"generated relocation botch\");");
  out.println("  }");
  out.println("}");
}

  /**
   * Prints usage and exits with status 1, so callers never continue after it.
   */
  private static void usage() {
    System.out.println("usage:");
    System.out.println("  java X86BaseLIRInstr <filepath>");
    System.exit(1);
  }

  /**
   * args[0] is the output path. PrintWriter reports write errors through checkError instead of
   * throwing, so they are turned into an IOException here; on failure a message is printed and the
   * JVM exits with status 1.
   */
  public static void run(String[] args) {
    // Assumes at least one argument; main checks this before calling.
    String filename = args[0];

    try {
      PrintWriter writer = new PrintWriter(new FileOutputStream(filename));
      writeGeneratedRelocationFunction(writer);
      // The writer is closed before checkError is read, so a failure while flushing on close is
      // still reported.
      writer.close();
      if (writer.checkError()) {
        throw new IOException("write error on " + filename);
      }
    } catch (IOException ioex) {
      System.out.println("failed to write generated relocation function file: " + 
                         ioex.getMessage());
      System.exit(1);
    }
  }

  public static void main(String[] args) {
    // usage() exits the JVM, so run is reached only with at least one argument.
    if (args.length < 1) { usage(); }
    run(args);
  }
}
