/*
 * Represents one PowerPC low-level instruction. Five operand holders carry its operands, the
 * _uses, _defs and _kills arrays point at those holders, and three bit sets keyed by unique
 * register number answer register queries. replaceUse, replaceDef and replaceBranchTarget edit
 * holders in place and keep the bit sets, memory reference and latency in step; clone gives the
 * copy its own holders and bit sets so such edits stay local. useEquiv and useHash compare
 * instructions by their fixed attributes and the operands they read, while length and emit switch
 * on _encodingForm, and emit packs fields into the top of a 64-bit value and writes it big-endian
 * into a byte array. A static entry point writes a C source file holding a bit-field writer and a
 * relocation dispatcher.
 */
package oracle.aurora.zephyr.backend.powerpc;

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
 * The constructors only set operands and the encoding form; _defs, _uses and _kills must be
 * assigned before clone, moveSource, moveDest, useEquiv, isDefAlsoUse or the replace methods run,
 * since each of them reads those arrays.
 */
public class PowerPCBaseLIRInstr 
  extends LIRInstr
{
  /**
   * Returned by delaySlots and checked by both baseEquiv and baseHash.
   */
  public      int                      _delaySlots;
  /**
   * Selects the case in length and emit; a value outside the FORMAT_ constants below makes both
   * methods reach their assertion.
   */
  public      int                      _encodingForm;
  
  /**
   * Instructions with _isMove set are the ones for which moveSource and moveDest make sense, as
   * those read slot 0 of _uses and _defs.
   */
  public      boolean                  _isMove;
  public      boolean                  _isCall;
  public      boolean                  _isNop;
  public      boolean                  _mayHaveSideEffects;
  public      boolean                  _mustBeContiguous;
  /**
   * Tells whether _memRef is written rather than only read; replaceUse and replaceDef set or clear
   * it together with _memRef.
   */
  public      boolean                  _memRefIsDef;
  /**
   * With this set, mayNullifyNext answers false for a backward query even when _nullifyToggle is
   * non-zero.
   */
  public      boolean                  _nullifyForwardOnly;
  
  /**
   * These arrays hold references to the five operand holders, not copies; clone rebuilds them by
   * identity, so an entry that is none of _op0 to _op4 becomes null in the copy.
   */
  public      LIRRhsHolder[]           _defs;
  public      LIRRhsHolder[]           _uses;
  public      LIRRhsHolder[]           _kills;
  
  /**
   * Reported by latency(); replaceUse and replaceDef add or subtract the load/store constants when
   * an operand moves between register and memory.
   */
  public      int                      _latency;
  /**
   * A bit mask over _extended_opcode: nullifiesNext tests those bits and toggleNullify flips them.
   */
  public      int                      _nullifyToggle;
  public      byte                     _unwind;
  
  /**
   * Operand slots by position; emit, length, toString and replaceBranchTarget read them as op0 to
   * op4, and a slot's _lirRhs stays null when the constructor was not given that operand.
   */
  public      LIRRhsHolder             _op0 = new LIRRhsHolder();
  public      LIRRhsHolder             _op1 = new LIRRhsHolder();
  public      LIRRhsHolder             _op2 = new LIRRhsHolder();
  public      LIRRhsHolder             _op3 = new LIRRhsHolder();
  public      LIRRhsHolder             _op4 = new LIRRhsHolder();

  /**
   * Indexed by unique register number: uses, defs and kill turn each set index back into a
   * register with MachineRegister.getTempByUniqueNumber, and useHash hashes _usesBS.
   */
  protected   BitSet                   _usesBS = new BitSet();
  protected   BitSet                   _defsBS = new BitSet();
  protected   BitSet                   _killsBS = new BitSet();
  
  /**
   * The memory operand currently in the instruction, null when there is none; baseEquiv compares
   * it by identity.
   */
  protected   MemoryLocation           _memRef = null;
  
  protected   static final int         LLCF_DESC_NO_CF = 0;
  
  /**
   * Each CF_OPn flag says operand n holds a branch target; replaceBranchTarget rewrites only
   * flagged operands and findLowLevelBranchTargets reports them when they are constants.
   */
  protected   static final int         LLCF_DESC_CF_OP0 = 0x00000001;
  protected   static final int         LLCF_DESC_CF_OP1 = 0x00000002;
  protected   static final int         LLCF_DESC_CF_OP2 = 0x00000004;
  protected   static final int         LLCF_DESC_CF_OP3 = 0x00000008;
  protected   static final int         LLCF_DESC_CF_OP4 = 0x00000010;
  /**
   * findLowLevelBranchTargets reports FALL_THRU as MIRConstant.ICONST0 and SKIP as ICONST1.
   * FALL_THRU is the int sign bit, which the & tests treat like any other bit.
   */
  protected   static final int         LLCF_DESC_CF_FALL_THRU = 0x80000000;
  protected   static final int         LLCF_DESC_CF_MISC = 0x40000000;
  protected   static final int         LLCF_DESC_CF_SKIP = 0x20000000;
  
  /**
   * Either LLCF_DESC_NO_CF or an OR of the flags above; baseEquiv compares it as a whole.
   */
  public      int                      _lowLevelCFDescriptor = LLCF_DESC_NO_CF;
  
  /**
   * All four are 0, so the adjustments made with them in replaceUse and replaceDef leave _latency
   * unchanged.
   */
  protected   static final int         ALU_LOAD_LATENCY = 0;
  protected   static final int         ALU_STORE_LATENCY = 0;
  protected   static final int         FPU_LOAD_LATENCY = 0;
  protected   static final int         FPU_STORE_LATENCY = 0;

  /**
   * Each constant picks one case of the switch statements in length and emit.
   */
  public static final int              FORMAT_I = 0;
  public static final int              FORMAT_BLT = 1;
  public static final int              FORMAT_BGT = 2;
  public static final int              FORMAT_BEQ = 3;
  public static final int              FORMAT_BSO = 4;
  public static final int              FORMAT_BL = 5;
  public static final int              FORMAT_D = 6;
  public static final int              FORMAT_DMEM = 7;
  public static final int              FORMAT_D2 = 8;
  public static final int              FORMAT_D_BF = 9;
  public static final int              FORMAT_DS = 10;
  public static final int              FORMAT_X = 11;
  public static final int              FORMAT_XMEM = 12;
  public static final int              FORMAT_X2 = 13;
  public static final int              FORMAT_X_BF = 14;
  public static final int              FORMAT_X_BF_IMM = 15;
  public static final int              FORMAT_XL = 16;
  public static final int              FORMAT_XLCR = 17;
  public static final int              FORMAT_XS = 18;
  public static final int              FORMAT_XFL = 19;
  public static final int              FORMAT_XFX = 20;
  public static final int              FORMAT_XFXM = 21;
  public static final int              FORMAT_XIMM = 22;
  public static final int              FORMAT_ISEL = 23;
  public static final int              FORMAT_A = 24;
  public static final int              FORMAT_SLDI = 25;
  public static final int              FORMAT_SRDI = 26;
  public static final int              FORMAT_SLWI = 27;
  public static final int              FORMAT_SRWI = 28;
  public static final int              FORMAT_MD = 29;
  public static final int              FORMAT_M = 30;
  public static final int              FORMAT_NON_INSTR_CONSTANT_HALFWORD = 31;
  public static final int              FORMAT_NON_INSTR_CONSTANT_WORD = 32;
  
  /**
   * The _LONG forms are 8 bytes in both length and emit, against 4 for the short branch forms
   * above.
   */
  public static final int              FORMAT_BLT_LONG = 33;
  public static final int              FORMAT_BGT_LONG = 34;
  public static final int              FORMAT_BEQ_LONG = 35;
  public static final int              FORMAT_BSO_LONG = 36;

  /**
   * True for any non-zero descriptor; replaceBranchTarget and findLowLevelBranchTargets assert
   * this before doing anything.
   */
  public boolean lowLevelCF()
  {
    return (_lowLevelCFDescriptor != LLCF_DESC_NO_CF);
  }

  /**
   * Reads the first use holder, so _uses must not be empty; pairs with isMove.
   */
  public LIRRhs moveSource()
  {
    return _uses[0]._lirRhs;
  }

  /**
   * Casts the first def to MachineRegister, so a memory location in def slot 0 would raise
   * ClassCastException.
   */
  public MachineRegister moveDest()
  {
    return (MachineRegister) _defs[0]._lirRhs;
  }

  /**
   * Use-equivalent means baseEquiv holds and the uses match pairwise by equals in the same order,
   * so the same operands in another order compare unequal. An instruction of any other LIRInstr
   * class never matches.
   */
  public boolean useEquiv(LIRInstr other)
  {
    if (other instanceof PowerPCBaseLIRInstr == false)
      return false;

    PowerPCBaseLIRInstr otherBase = (PowerPCBaseLIRInstr) other;

    if (baseEquiv(otherBase) == false)
      return false;

    if (_uses.length != otherBase._uses.length)
      return false;

    for (int i=0; i<_uses.length; i++) {
      if (_uses[i]._lirRhs.equals(otherBase._uses[i]._lirRhs) == false)
        return false;
    }

    return true;
  }

  /**
   * Compares as if each side's move had been folded in: on this side a use equal to dest is read
   * as source, on the other a use equal to otherDest as otherSource, then the pairs are compared.
   * Example: this reads (r5, r3) with dest r5 and source r7, the other reads (r7, r3); after
   * substitution both are (r7, r3), so the result is true.
   */
  public boolean useEquiv(LIRInstr other,
                          MachineRegister source, 
                          MachineRegister dest, 
                          MachineRegister otherSource,
                          MachineRegister otherDest)
  {
    if (other instanceof PowerPCBaseLIRInstr == false)
      return false;

    PowerPCBaseLIRInstr otherBase = (PowerPCBaseLIRInstr) other;

    if (baseEquiv(otherBase) == false)
      return false;

    if (_uses.length != otherBase._uses.length)
      return false;

    for (int i=0; i<_uses.length; i++) {
      LIRRhs use = _uses[i]._lirRhs;
      LIRRhs otherUse = otherBase._uses[i]._lirRhs;
      if (use.equals(dest))
        use = source;
      if (otherUse.equals(otherDest))
        otherUse = otherSource;
      if (use.equals(otherUse) == false)
        return false;
    }

    return true;
  }

  /**
   * Compares the fixed attributes only; _mnemonic and _memRef use ==, so distinct but equal
   * objects count as different. Kill sets compare by bit set contents, and the uses are left to
   * the callers.
   */
  private boolean baseEquiv(PowerPCBaseLIRInstr otherBase)
  {
    return (_opcode == otherBase._opcode &&
            _extended_opcode == otherBase._extended_opcode &&
            _mnemonic == otherBase._mnemonic &&
            _delaySlots == otherBase._delaySlots &&
            _encodingForm == otherBase._encodingForm &&
            _isMove == otherBase._isMove &&
            _isCall == otherBase._isCall &&
            _mayHaveSideEffects == otherBase._mayHaveSideEffects &&
            _memRef == otherBase._memRef &&
            _lowLevelCFDescriptor == otherBase._lowLevelCFDescriptor &&
            _killsBS.equals(otherBase._killsBS));
  }

  /**
   * Combines baseHash with the registers read, as held in _usesBS.
   */
  public int useHash()
  {
    return baseHash(_usesBS);
  }

  /**
   * Hashes the uses with dest replaced by source, working on a copy so _usesBS is untouched.
   * Example: uses {3, 5} with dest 5 and source 7 hash as {3, 7}. source is set even when dest was
   * not in the set.
   */
  public int useHash(MachineRegister source, MachineRegister dest)
  {
    BitSet thisBits = new BitSet(_usesBS);
    thisBits.clear(dest.uniqueRegNumber());
    thisBits.set(source.uniqueRegNumber());
    return baseHash(thisBits);
  }

  /**
   * XOR of opcode, extended opcode, mnemonic hash, delay slots, encoding form and the given bits;
   * attributes that baseEquiv also checks, such as the flags, _memRef and the kill set, do not
   * enter it.
   */
  private int baseHash(BitSet bits)
  {
    return (_opcode ^ _extended_opcode ^
            _mnemonic.hashCode() ^ _delaySlots ^ _encodingForm ^
            bits.hashCode());
  }

  /**
   * super.clone copies fields shallowly, which would leave both instructions sharing holders and
   * bit sets; because replaceUse and replaceDef change those in place, the copy gets fresh ones
   * here. The operand objects held in _lirRhs stay shared.
   */
  public Object clone()
    throws CloneNotSupportedException
  {
    Object obj = super.clone();
    PowerPCBaseLIRInstr clone = (PowerPCBaseLIRInstr) obj;

    // Each holder is rebuilt field by field, copying its four load/store flags, _defIsAlsoUse and
    // the operand reference.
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

    clone._op3 = new LIRRhsHolder();
    clone._op3._defIsAlsoUse = _op3._defIsAlsoUse;
    clone._op3._aluLoad = _op3._aluLoad;
    clone._op3._fpuLoad = _op3._fpuLoad;
    clone._op3._aluStore = _op3._aluStore;
    clone._op3._fpuStore = _op3._fpuStore;
    clone._op3._lirRhs = _op3._lirRhs;

    clone._op4 = new LIRRhsHolder();
    clone._op4._defIsAlsoUse = _op4._defIsAlsoUse;
    clone._op4._aluLoad = _op4._aluLoad;
    clone._op4._fpuLoad = _op4._fpuLoad;
    clone._op4._aluStore = _op4._aluStore;
    clone._op4._fpuStore = _op4._fpuStore;
    clone._op4._lirRhs = _op4._lirRhs;

    // Entries are mapped by identity to the copy's holders in the same slot order; an entry
    // matching none of _op0 to _op4 stays null.
    clone._uses = new LIRRhsHolder[_uses.length];
    for (int i=0; i<_uses.length; i++) {
      if (_uses[i] == _op0)
        clone._uses[i] = clone._op0;
      if (_uses[i] == _op1)
        clone._uses[i] = clone._op1;
      if (_uses[i] == _op2)
        clone._uses[i] = clone._op2;
      if (_uses[i] == _op3)
        clone._uses[i] = clone._op3;
      if (_uses[i] == _op4)
        clone._uses[i] = clone._op4;
    }

    clone._defs = new LIRRhsHolder[_defs.length];
    for (int i=0; i<_defs.length; i++) {
      if (_defs[i] == _op0)
        clone._defs[i] = clone._op0;
      if (_defs[i] == _op1)
        clone._defs[i] = clone._op1;
      if (_defs[i] == _op2)
        clone._defs[i] = clone._op2;
      if (_defs[i] == _op3)
        clone._defs[i] = clone._op3;
      if (_defs[i] == _op4)
        clone._defs[i] = clone._op4;
    }

    clone._kills = new LIRRhsHolder[_kills.length];
    for (int i=0; i<_kills.length; i++) {
      if (_kills[i] == _op0)
        clone._kills[i] = clone._op0;
      if (_kills[i] == _op1)
        clone._kills[i] = clone._op1;
      if (_kills[i] == _op2)
        clone._kills[i] = clone._op2;
      if (_kills[i] == _op3)
        clone._kills[i] = clone._op3;
      if (_kills[i] == _op4)
        clone._kills[i] = clone._op4;
    }

    // Fresh bit set copies, so replaceInBitSet calls on one instruction do not show in the other.
    clone._usesBS = new BitSet(_usesBS);
    clone._defsBS = new BitSet(_defsBS);
    clone._killsBS = new BitSet(_killsBS);
    return clone;
  }

  /**
   * Unused operand slots receive null; every constructor ends in the five-operand one.
   */
  public PowerPCBaseLIRInstr(int encForm)
  {
    this(null, null, null, null, null, encForm);
  }

  public PowerPCBaseLIRInstr(LIRRhs op0, int encForm)
  {
    this(op0, null, null, null, null, encForm);
  }

  public PowerPCBaseLIRInstr(LIRRhs op0, LIRRhs op1, int encForm)
  {
    this(op0, op1, null, null, null, encForm);
  }

  public PowerPCBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, int encForm)
  {
    this(op0, op1, op2, null, null, encForm);
  }

  public PowerPCBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3, int encForm)
  {
    this(op0, op1, op2, op3, null, encForm);
  }

  /**
   * Only operand references and the encoding form are stored; opcodes, flags, arrays and bit sets
   * keep their defaults.
   */
  public PowerPCBaseLIRInstr(LIRRhs op0, LIRRhs op1, LIRRhs op2, LIRRhs op3, LIRRhs op4, int encForm)
  {
    _op0._lirRhs = op0;
    _op1._lirRhs = op1;
    _op2._lirRhs = op2;
    _op3._lirRhs = op3;
    _op4._lirRhs = op4;
    _encodingForm = encForm;
  }

  /**
   * Answers false whatever register and memory location are passed.
   */
  public boolean memoryOperandAllowed(MachineRegister dummy,
                                      MemoryLocation dummy2)
  {
    return false;
  }

  /**
   * Builds a new array sized by killsBS.setSize() and fills it in the order killsBS.map visits
   * indices, turning each index back into a register; idx lives in the anonymous iterator, one per
   * call.
   */
  public MachineRegister[] kill()
  {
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
   * Same pattern as kill, over the defs bit set.
   */
  public MachineRegister[] defs()
  {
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
   * Same pattern as kill, over the uses bit set.
   */
  public MachineRegister[] uses()
  {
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

  public boolean isMove()
  {
    return _isMove;
  }

  public boolean isCall()
  {
    return _isCall;
  }

  public boolean isNop()
  {
    return _isNop;
  }

  public boolean isBaseInstr()
  {
    return true;
  }

  /**
   * True when any bit of _nullifyToggle is set in _extended_opcode. Example: toggle 0x1 with
   * extended opcode 0x10 gives false; after toggleNullify the opcode is 0x11 and this gives true.
   */
  public boolean nullifiesNext()
  {
    return (_extended_opcode & _nullifyToggle) != 0;
  }

  /**
   * Needs a non-zero toggle; a backward query (forward false) also needs _nullifyForwardOnly to be
   * clear.
   */
  public boolean mayNullifyNext(boolean forward)
  {
    return (_nullifyToggle != 0) && (forward || ! _nullifyForwardOnly);
  }

  /**
   * XOR flips exactly the toggle bits, so two calls restore the original opcode.
   */
  public void toggleNullify()
  {
    _extended_opcode ^= _nullifyToggle;
  }

  public int latency()
  {
    return _latency;
  }

  public boolean mayHaveSideEffects()
  {
    return _mayHaveSideEffects;
  }

  public boolean memoryReferenceDef()
  {
    return _memRefIsDef;
  }

  public MemoryLocation memoryReference()
  {
    return _memRef;
  }

  /**
   * Matches the def by identity (==), not equals, and answers the flag of the first match; false
   * when rhs is not a def.
   */
  public boolean isDefAlsoUse(LIRRhs rhs)
  {
    for (int i=0; i<_defs.length; i++) {
      LIRRhs currDef = _defs[i]._lirRhs;
      if (currDef == rhs) {
        return _defs[i]._defIsAlsoUse;
      }
    }
    return false;
  }

  /**
   * Visits every use slot without stopping, so an operand read in two slots is replaced in both,
   * and replaceInBitSet is called once per replaced slot.
   */
  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs)
  {
    for (int i=0; i<_uses.length; i++) {
      LIRRhsHolder currUseHolder = _uses[i];
      LIRRhs currUse = currUseHolder._lirRhs;
      // When the use is a memory location and a register is being replaced, the location decides
      // through replaceIfNecessary; a different returned object means a change, and it becomes
      // both the slot's operand and _memRef.
      if (currUse.isMemory() && oldRhs.isRegister()) {
        MemoryLocation currUseLoc = (MemoryLocation) currUse;
        MemoryLocation newUseLoc =
          currUseLoc.replaceIfNecessary(oldRhs, newRhs);
        if (currUseLoc != newUseLoc) {
          _uses[i]._lirRhs = newUseLoc;
          replaceInBitSet(oldRhs, newRhs, _usesBS);
          _memRef = newUseLoc;
        }
      } else {
        // Whole-operand replacement: besides the slot and the bit set, a switch between register
        // and memory moves the load/store latency and the memory reference.
        if (oldRhs.equals(currUse)) {
          currUseHolder._lirRhs = newRhs;
          replaceInBitSet(oldRhs, newRhs, _usesBS);
          // Memory replaced by a non-memory operand: the instruction no longer touches memory, so
          // _memRef and _memRefIsDef are cleared.
          if (oldRhs.isMemory() && newRhs.isMemory() == false) {
            if (currUseHolder._aluLoad) _latency -= ALU_LOAD_LATENCY;
            if (currUseHolder._aluStore) _latency -= ALU_STORE_LATENCY;
            if (currUseHolder._fpuLoad) _latency -= FPU_LOAD_LATENCY;
            if (currUseHolder._fpuStore) _latency -= FPU_STORE_LATENCY;
            _memRef = null;
            _memRefIsDef = false;
          }
          // Register replaced by memory: the new location becomes _memRef, and counts as written
          // only when the holder's def is also a use, that is when the same slot is read and
          // written.
          if (oldRhs.isMemory() == false && newRhs.isMemory()) {
            if (currUseHolder._aluLoad) _latency += ALU_LOAD_LATENCY;
            if (currUseHolder._aluStore) _latency += ALU_STORE_LATENCY;
            if (currUseHolder._fpuLoad) _latency += FPU_LOAD_LATENCY;
            if (currUseHolder._fpuStore) _latency += FPU_STORE_LATENCY;
            _memRef = (MemoryLocation) newRhs;
            if (currUseHolder._defIsAlsoUse) {
              _memRefIsDef = true;
            }
          }
        }
      }
    }
  }

  /**
   * Mirrors replaceUse over the defs and _defsBS.
   */
  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs)
  {
    for (int i=0; i<_defs.length; i++) {
      LIRRhsHolder currDefHolder = _defs[i];
      LIRRhs currDef = currDefHolder._lirRhs;
      if (currDef.isMemory() && oldRhs.isRegister()) {
        MemoryLocation currDefLoc = (MemoryLocation) currDef;
        MemoryLocation newDefLoc =
          currDefLoc.replaceIfNecessary(oldRhs, newRhs);
        if (currDefLoc != newDefLoc) {
          currDefHolder._lirRhs = newDefLoc;
          replaceInBitSet(oldRhs, newRhs, _defsBS);
          _memRef = newDefLoc;
        }
      } else {
        if (oldRhs.equals(currDef)) {
          currDefHolder._lirRhs = newRhs;
          replaceInBitSet(oldRhs, newRhs, _defsBS);
          if (oldRhs.isMemory() && newRhs.isMemory() == false) {
            if (currDefHolder._aluLoad) _latency -= ALU_LOAD_LATENCY;
            if (currDefHolder._aluStore) _latency -= ALU_STORE_LATENCY;
            if (currDefHolder._fpuLoad) _latency -= FPU_LOAD_LATENCY;
            if (currDefHolder._fpuStore) _latency -= FPU_STORE_LATENCY;
            _memRef = null;
            _memRefIsDef = false;
          }
          // A def moved to memory writes it, so _memRefIsDef is set without the _defIsAlsoUse
          // check used in replaceUse.
          if (oldRhs.isMemory() == false && newRhs.isMemory()) {
            if (currDefHolder._aluLoad) _latency += ALU_LOAD_LATENCY;
            if (currDefHolder._aluStore) _latency += ALU_STORE_LATENCY;
            if (currDefHolder._fpuLoad) _latency += FPU_LOAD_LATENCY;
            if (currDefHolder._fpuStore) _latency += FPU_STORE_LATENCY;
            _memRef = (MemoryLocation) newRhs;
            _memRefIsDef = true;
          }
        }
      }
    }
  }

  /**
   * Only operands whose CF_OPn flag is set and which equal oldTarget change; each change calls
   * newTarget.noteInstr(this), so a target found in two flagged slots is noted twice. The bit sets
   * are left as they are.
   */
  public void replaceBranchTarget(MIRConstant oldTarget, MIRConstant newTarget)
  {
    Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                  "can't replace low-level branch-targets for instruction " +
                  "that has no low-level cf-effects");
    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP0) != 0 &&
        _op0._lirRhs.equals(oldTarget)) {
      _op0._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }
    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP1) != 0 &&
        _op1._lirRhs.equals(oldTarget)) {
      _op1._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }
    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP2) != 0 &&
        _op2._lirRhs.equals(oldTarget)) {
      _op2._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }
    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP3) != 0 &&
        _op3._lirRhs.equals(oldTarget)) {
      _op3._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }
    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP4) != 0 &&
        _op4._lirRhs.equals(oldTarget)) {
      _op4._lirRhs = newTarget;
      newTarget.noteInstr(this);
    }
  }

  /**
   * These return the live bit sets, not copies, so a caller that modifies one changes this
   * instruction.
   */
  public BitSet usesBitSet()
  {
    return _usesBS;
  }

  public BitSet defsBitSet()
  {
    return _defsBS;
  }

  public BitSet killsBitSet()
  {
    return _killsBS;
  }

  /**
   * Byte length per encoding form, kept in step with the codeLen each emit case sets: 2 for the
   * halfword constant, 8 for the long branches, 4 for the rest. An unknown form reaches the
   * assertion and, if that returns, gives -1.
   */
  public int length()
  {
    LIRRhs op0 = _op0._lirRhs;
    LIRRhs op1 = _op1._lirRhs;
    LIRRhs op2 = _op2._lirRhs;
    LIRRhs op3 = _op3._lirRhs;
    LIRRhs op4 = _op4._lirRhs;
    switch (_encodingForm) {

    case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
      return 2;

    case FORMAT_BLT_LONG:
    case FORMAT_BGT_LONG:
    case FORMAT_BEQ_LONG:
    case FORMAT_BSO_LONG:
      return 8;

    case FORMAT_D:
      // only the operand shapes that emit() can encode have a length
      if (op1.isRegister() && 
          (((MachineRegister) op1).regCode() >= 1) && 
          (((MachineRegister) op1).regCode() <= 31))
        return 32 / 8;
      // Register code 0 is left out of the test above; a zero in that field is written through a
      // constant op1 for which isWithin(0, 0) holds, and any other shape gives 0.
      if (op1.isConstant() && ((MIRConstant) op1).isWithin(0, 0))
        return 32 / 8;
      return 0;

    case FORMAT_SLDI:
    case FORMAT_SRDI:
    case FORMAT_SLWI:
    case FORMAT_SRWI:
    case FORMAT_MD:
    case FORMAT_M:
    case FORMAT_I:
    case FORMAT_BLT:
    case FORMAT_BGT:
    case FORMAT_BEQ:
    case FORMAT_BSO:
    case FORMAT_BL:
    case FORMAT_DMEM:
    case FORMAT_D2:
    case FORMAT_D_BF:
    case FORMAT_DS:
    case FORMAT_NON_INSTR_CONSTANT_WORD:
    case FORMAT_ISEL:
    case FORMAT_A:
    case FORMAT_X:
    case FORMAT_XMEM:
    case FORMAT_X2:
    case FORMAT_X_BF:
    case FORMAT_X_BF_IMM:
    case FORMAT_XL:
    case FORMAT_XLCR:
    case FORMAT_XS:
    case FORMAT_XFL:
    case FORMAT_XFX:
    case FORMAT_XFXM:
    case FORMAT_XIMM:
      return 4;
      
    default:
      Debug.assert_(false, 
                    "unknown encoding form; cannot determine instruction length");
      return -1;
    }
  }

  public int delaySlots()
  {
    return _delaySlots;
  }

  public boolean mustBeContiguous()
  {
    return _mustBeContiguous;
  }

  public void setContiguous(boolean val)
  {
    _mustBeContiguous = val;
  }

  /**
   * Writes into the caller's array from index 0 and returns the count: FALL_THRU first, then SKIP,
   * then flagged constant operands op0 to op4, so at most 7 entries. A flagged operand that is not
   * a constant is skipped. Example: descriptor FALL_THRU | CF_OP1 with a constant L in op1 yields
   * [ICONST0, L] and returns 2.
   */
  public int findLowLevelBranchTargets(MIRConstant[] targets)
  {
    int idx = 0;

    Debug.assert_(_lowLevelCFDescriptor != LLCF_DESC_NO_CF,
                  "can't find low-level branch-targets for instruction " +
                  "that has no low-level cf-effects");

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_FALL_THRU) != 0)
      targets[idx++] = MIRConstant.ICONST0;

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_SKIP) != 0)
      targets[idx++] = MIRConstant.ICONST1;

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP0) != 0 &&
        _op0._lirRhs.isConstant())
      targets[idx++] = (MIRConstant) _op0._lirRhs;

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP1) != 0 &&
        _op1._lirRhs.isConstant())
      targets[idx++] = (MIRConstant) _op1._lirRhs;

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP2) != 0 &&
        _op2._lirRhs.isConstant())
      targets[idx++] = (MIRConstant) _op2._lirRhs;

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP3) != 0 &&
        _op3._lirRhs.isConstant())
      targets[idx++] = (MIRConstant) _op3._lirRhs;

    if ((_lowLevelCFDescriptor & LLCF_DESC_CF_OP4) != 0 &&
        _op4._lirRhs.isConstant())
      targets[idx++] = (MIRConstant) _op4._lirRhs;

    return idx;
  }

  /**
   * Emits at offset 0 of the array.
   */
  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx)
  {
    return emit(code, 0, cgctx);
  }

  /**
   * Builds the instruction in code_bits0 with the 32-bit word in bits 63..32, so instruction bit k
   * (0 being the most significant) sits at long bit 63 - k: a shift of 58 fills bits 0..5, 53 bits
   * 6..10, 48 bits 11..15, 43 bits 16..20, 38 bits 21..25, 33 bits 26..30 and 32 bit 31. The
   * 8-byte forms put their second word in bits 31..0.
   */
  public int emit(byte[] code, int codeOffset, GenericCodeGenerator.GenericCodeGenContext cgctx)
  {
    long code_bits0 = (long)0;
    int codeLen = 0, totalLen = 0;

    LIRRhs op0 = _op0._lirRhs;
    LIRRhs op1 = _op1._lirRhs;
    LIRRhs op2 = _op2._lirRhs;
    LIRRhs op3 = _op3._lirRhs;
    LIRRhs op4 = _op4._lirRhs;

    GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;

    switch (_encodingForm) {

    // Primary opcode from _opcode, then the target shifted right by 2 into the 24-bit field at
    // bits 6..29; the arithmetic shift keeps a negative offset's sign in the masked field, e.g. -8
    // >> 2 = -2 gives 0xFFFFFE. The two low bits of _extended_opcode fill bits 30..31.
    case FORMAT_I:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) ((((MIRConstant) op0).getNBitValue(64) >> 2) & 0xFFFFFF) << 34); 
      // The 24 and 6 given to createReloc equal this field's width and first bit; _val0 is raised
      // by 2, the number of low bits the shift dropped.
      reloc = ((MIRConstant) op0).createReloc(cgctx,
                                              this,
                                              24,
                                              6,
                                              26);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) (_extended_opcode & 0x3) << 32);
      codeLen = 4;
      break;

    // (0x1 << 30) << 32 sets long bit 62, so the primary opcode field reads 16. _opcode's low 5
    // bits fill 6..10, and 11..15 take the condition field of op0 times 4 plus a bit index, 0 here
    // and 1, 2, 3 in the BGT, BEQ and BSO cases; e.g. field 2 with BGT gives 9. The target shifted
    // right by 2 fills the 14 bits 16..29, with 14 and 16 passed to createReloc and 2 added to
    // _val0.
    case FORMAT_BLT:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) (_opcode & 0x1F) << 53);
      code_bits0 |= ((long) ((((long) ((MachineRegister)op0).regCode() << 2) & 0x1F) << 48));
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) >> 2) & 0x3FFF) << 34)); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              14,
                                              16,
                                              16);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) (0x0 << 25)); 
      codeLen = 4;
      break;

    case FORMAT_BGT:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) (_opcode & 0x1F) << 53);
      code_bits0 |= ((long) (((((MachineRegister)op0).regCode() << 2) + 1) & 0x1F) << 48);
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) >> 2) & 0x3FFF) << 34)); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              14,
                                              16,
                                              16);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) (0x0 << 25)); 
      codeLen = 4;
      break;

    case FORMAT_BEQ:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) (_opcode & 0x1F) << 53);
      code_bits0 |= ((long) (((((MachineRegister)op0).regCode() << 2) + 2) & 0x1F) << 48);
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) >> 2) & 0x3FFF) << 34)); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              14,
                                              16,
                                              16);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) (0x0 << 25)); 
      codeLen = 4;
      break;
      
    case FORMAT_BSO:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) (_opcode & 0x1F) << 53);
      code_bits0 |= ((long) (((((MachineRegister)op0).regCode() << 2) + 3) & 0x1F) << 48);
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) >> 2) & 0x3FFF) << 34)); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              14,
                                              16,
                                              16);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) (0x0 << 25)); 
      codeLen = 4;
      break;

    // Same fields as FORMAT_BLT, plus bit 31 set through long bit 32.
    case FORMAT_BL:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) (_opcode & 0x1F) << 53);
      code_bits0 |= ((long) ((((long) ((MachineRegister)op0).regCode() << 2) & 0x1F) << 48));
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) >> 2) & 0x3FFF) << 34)); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              14,
                                              16,
                                              16);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) 0x1 << 32); 
      codeLen = 4;
      break;
      
    // op0 fills bits 6..10, the register op1 bits 11..15 and the 16-bit constant op2 bits 16..31;
    // only register codes 1 to 31 take this path.
    case FORMAT_D:
      if ((op1.isRegister() && 
           (((MachineRegister) op1).regCode() >= 1) && 
           (((MachineRegister) op1).regCode() <= 31))) {
        code_bits0 |= ((long) (_opcode & 0x3F) << 58);
        code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
        code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 48);
        code_bits0 |= ((long) (((MIRConstant) op2).getNBitValue(16) & 0xFFFF) << 32); 
        reloc = ((MIRConstant) op2).createReloc(cgctx,
                                                this,
                                                16,
                                                16,
                                                16);
        codeLen = 4;
        break;
      } else {
        // A constant op1 accepted by isWithin(0, 0) leaves bits 11..15 zero.
        if (op1.isConstant() && ((MIRConstant) op1).isWithin(0, 0)) {
          code_bits0 |= (((long) _opcode & 0x3F) << 58);
          code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
          code_bits0 |= ((long) ((0x00 << 48))); 
          code_bits0 |= ((long) (((MIRConstant) op2).getNBitValue(16) & 0xFFFF) << 32); 
          reloc = ((MIRConstant) op2).createReloc(cgctx,
                                                  this,
                                                  16,
                                                  16,
                                                  16);
          codeLen = 4;
          break;
        } else {
          // Any other op1 reaches the assertion; if it returns, codeLen stays 0, nothing is
          // written and 0 is returned, matching length.
          Debug.assert_(false, 
                        "illegal encoding operands; cannot emit instruction");
          break;
        }
      }

    // op1 must be a MemoryLocation: its base register fills bits 11..15 and the low 16 bits of its
    // offset fill 16..31, so an offset needing more bits loses the upper ones. No relocation is
    // created here.
    case FORMAT_DMEM:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MemoryLocation) op1).register().regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MemoryLocation) op1).offset().intBits() & 0xFFFF) << 32); 
      codeLen = 4;
      break;

    // Same fields as FORMAT_D but op1 goes in bits 6..10 and op0 in 11..15, with no check on the
    // register code.
    case FORMAT_D2:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MIRConstant) op2).getNBitValue(16) & 0xFFFF) << 32); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              16,
                                              16,
                                              16);
      codeLen = 4;
      break;

    // op0's low 3 bits fill bits 6..8, bit 9 stays 0, bit 0 of _extended_opcode sets bit 10, op1
    // fills 11..15 and the 16-bit constant op2 fills 16..31.
    case FORMAT_D_BF:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x7) << 55);
      code_bits0 |= ((long) ((0x0 << 54))); 
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 53);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MIRConstant) op2).getNBitValue(16) & 0xFFFF) << 32); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              16,
                                              16,
                                              16);
      codeLen = 4;
      break;

    // The offset is shifted right by 2 into the 14 bits 16..29 and the two low bits of
    // _extended_opcode fill 30..31, so the offset's own low two bits are dropped and must be zero
    // to keep it exact. Example: offset 24 puts 6 in the field.
    case FORMAT_DS:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MemoryLocation) op1).register().regCode() & 0x1F) << 48);
      code_bits0 |= ((long) ((((MemoryLocation) op1).offset().intBits() >> 2) & 0x3FFF) << 34); 
      code_bits0 |= ((long) (_extended_opcode & 0x3) << 32);
      codeLen = 4;
      break;

    // Three registers in bits 6..20 and the low 11 bits of _extended_opcode in 21..31.
    case FORMAT_X:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MachineRegister) op2).regCode() & 0x1F) << 43);
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // As FORMAT_X, with the memory operand's base and index registers in the second and third
    // fields.
    case FORMAT_XMEM:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MemoryLocation) op1).register().regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MemoryLocation) op1).indexRegister().regCode() & 0x1F) << 43);
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // op1 and op0 trade fields compared with FORMAT_X.
    case FORMAT_X2:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MachineRegister) op2).regCode() & 0x1F) << 43);
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // _extended_opcode carries one bit more than the 11 written at 21..31: its bit 11 sets
    // instruction bit 10. Example: 0x840 gives bit 10 = 1 and 0x040 in bits 21..31.
    case FORMAT_X_BF:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x7) << 55);
      code_bits0 |= ((long) ((0x0 << 54))); 
      code_bits0 |= ((long) ((_extended_opcode >> 11) & 0x1) << 53);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MachineRegister) op2).regCode() & 0x1F) << 43);
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // The 4-bit constant op0 fills bits 16..19 (createReloc gets 4 and 16) and 12 bits of
    // _extended_opcode fill 20..31; bits 6..15 stay 0.
    case FORMAT_X_BF_IMM:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (0x0 << 54)); 
      code_bits0 |= ((long) (((MIRConstant) op0).getNBitValue(4) & 0xF) << 44); 
      reloc = ((MIRConstant) op0).createReloc(cgctx,
                                              this,
                                              4,
                                              16,
                                              4);
      code_bits0 |= ((long) (_extended_opcode & 0xFFF) << 32);
      codeLen = 4;
      break;

    // The primary opcode is fixed at 0x13 (19), so _opcode here supplies bits 6..10; bits 11..15
    // stay 0 and 16 bits of _extended_opcode fill 16..31.
    case FORMAT_XL:
      code_bits0 |= ((long) 0x13 << 58);
      code_bits0 |= ((long) (_opcode & 0x1F) << 53);
      code_bits0 |= ((long) (0x0 << 48)); 
      code_bits0 |= ((long) (_extended_opcode & 0xFFFF) << 32);
      codeLen = 4;
      break;

    // Each field is a condition bit number, op0's field times 4 plus a bit index: bits 6..10 and
    // 16..20 both use op1's index, bits 11..15 use op2's. Example: op0 field 1, op1 2 and op2 3
    // give 6, 7, 6.
    case FORMAT_XLCR:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) ((((((MachineRegister) op0).regCode() << 2) +
                               ((MIRConstant) op1).getNBitValue(64)) & 0x1F) << 53));
      code_bits0 |= ((long) ((((((MachineRegister) op0).regCode() << 2) +
                               ((MIRConstant) op2).getNBitValue(64)) & 0x1F) << 48));
      code_bits0 |= ((long) ((((((MachineRegister) op0).regCode() << 2) +
                               ((MIRConstant) op1).getNBitValue(64)) & 0x1F) << 43));
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // A 6-bit shift amount is split: its low 5 bits go to 16..20 and its bit 5 to bit 30; bits
    // 21..29 come from _extended_opcode >> 1 and bit 31 from its bit 0. Example: shift 35 puts 3
    // in 16..20 and 1 in bit 30.
    case FORMAT_XS:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) ((((MIRConstant) op2).getNBitValue(5)) & 0x1F) << 43); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              6);
      code_bits0 |= ((long) ((_extended_opcode >> 1) & 0x1FF) << 34);
      code_bits0 |= ((long) ((((MIRConstant) op2).getNBitValue(64) >> 5) & 0x1) << 33); 
      // This relocation covers the split-off high bit at offset 30, so _val0 is raised by 5, the
      // number of bits shifted off before taking it.
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              1,
                                              30,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // Bits 6 and 15 stay 0; the 8-bit constant op0 fills 7..14, the register op1 16..20 and 11
    // bits of _extended_opcode 21..31.
    case FORMAT_XFL:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) ((0x0 << 56)));
      code_bits0 |= ((long) (((MIRConstant) op0).getNBitValue(8) & 0xFF) << 49); 
      reloc = ((MIRConstant) op0).createReloc(cgctx,
                                              this,
                                              8,
                                              7,
                                              8);
      code_bits0 |= ((long) (0x0 << 48));
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 43);
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // Everything after the register, bits 11..31, comes from the low 21 bits of _extended_opcode.
    case FORMAT_XFX:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (_extended_opcode & 0x1FFFFF) << 32);
      codeLen = 4;
      break;

    // Sets bit 11 and puts a one-hot 8-bit mask in bits 12..19 with bit 7 - n set for op1 code n,
    // so code 0 maps to the mask's top bit. Example: code 2 gives 0x20. Codes outside 0..7 do not
    // give a one-hot mask.
    case FORMAT_XFXM:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) 0x1 << 52);
      code_bits0 |= ((long) ((1 << (7 - ((MachineRegister) op1).regCode())) & 0xFF) << 44); 
      code_bits0 |= ((long) (_extended_opcode & 0xFFF) << 32);
      codeLen = 4;
      break;

    // The 5-bit constant op0 fills bits 6..10; 11..20 stay 0 and 11 bits of _extended_opcode fill
    // 21..31.
    case FORMAT_XIMM:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) ((((MIRConstant) op0).getNBitValue(5)) & 0x1F) << 53); 
      reloc = ((MIRConstant) op0).createReloc(cgctx,
                                              this,
                                              5,
                                              6,
                                              5);

      code_bits0 |= ((long) (0 << 43));
      code_bits0 |= ((long) (_extended_opcode & 0x7FF) << 32);
      codeLen = 4;
      break;

    // Primary opcode 31 and the value 15 in bits 26..30 are fixed; bits 21..25 take op3's
    // condition field times 4 plus _extended_opcode as bit index. Example: field 1 with
    // _extended_opcode 2 gives 6.
    case FORMAT_ISEL:
      code_bits0 |= ((long) 31 << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MachineRegister) op2).regCode() & 0x1F) << 43);
      code_bits0 |= 
        ((long)
         (((((MachineRegister) op3).regCode() << 2) + _extended_opcode) & 31)
         << 38);
      code_bits0 |= ((long) 15 << 33); 
      codeLen = 4;
      break;

    // op3 fills bits 16..20 and op2 bits 21..25, the reverse of operand order, with 6 bits of
    // _extended_opcode in 26..31.
    case FORMAT_A:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((MachineRegister) op3).regCode() & 0x1F) << 43);
      code_bits0 |= ((long) (((MachineRegister) op2).regCode() & 0x1F) << 38);
      code_bits0 |= ((long) (_extended_opcode & 0x3F) << 32);
      codeLen = 4;
      break;

    // From constant n in op2: n is split as in FORMAT_XS (low 5 bits at 16..20, bit 5 at 30) and
    // 63 - n is split into low 5 bits at 21..25 and bit 5 at 26; bit 29 is set and bit 31 comes
    // from _extended_opcode. Example: n = 8 gives 8 in 16..20, and 55 puts 23 in 21..25 and 1 in
    // bit 26.
    case FORMAT_SLDI:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) ((((MIRConstant) op2).getNBitValue(5)) & 0x1F) << 43); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              6);
      code_bits0 |= ((long) ((63 - ((MIRConstant) op2).getNBitValue(64)) & 0x1F) << 38);
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              21,
                                              6);
      code_bits0 |= ((long) ((((63 - ((MIRConstant) op2).getNBitValue(64)) >> 5) & 0x1) << 37));
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              1,
                                              26,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= ((long) 1 << 34); 
      code_bits0 |= ((long) ((((MIRConstant) op2).getNBitValue(64) >> 5) & 0x1) << 33); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              1,
                                              30,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // Here 64 - n and n take the two split fields of FORMAT_SLDI, with bit 29 left 0. Example: n =
    // 8 gives 56, so 24 in 16..20 and 1 in bit 30, and 8 in 21..25 with bit 26 clear; n = 0 gives
    // 64, whose low six bits are 0.
    case FORMAT_SRDI:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((64 - ((MIRConstant) op2).getNBitValue(64)) & 0x1F) << 43));
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              6);
      code_bits0 |= ((long) (((MIRConstant) op2).getNBitValue(5) & 0x1F) << 38);
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              21,
                                              6);
      code_bits0 |= 
        ((long) 
         (((((MIRConstant) op2).getNBitValue(64) >> 5) & 0x1) << 37));
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              1,
                                              26,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= ((long) (0 << 34)); 
      code_bits0 |= 
        ((long)
         (((64 - ((MIRConstant) op2).getNBitValue(64)) >> 5) & 0x1) << 33);
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              1,
                                              30,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // Only 5-bit fields: n in 16..20, 0 in 21..25 and 31 - n in 26..30. Example: n = 3 gives 3, 0,
    // 28.
    case FORMAT_SLWI:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) ((0x0 << 57)));
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((((MIRConstant) op2).getNBitValue(5)) & 0x1F)<< 43));
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              5);
      code_bits0 |= ((long) ((((0 << 55)) & 0x1) << 38)); 
      code_bits0 |= 
        ((long)
         ( ((31 - ((MIRConstant) op2).getNBitValue(64)) & 0x1F) << 33));
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              26,
                                              5);
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // 32 - n in 16..20, n in 21..25 and 31 in 26..30. Example: n = 4 gives 28, 4, 31; n = 0 gives
    // 32, which the 5-bit mask turns into 0.
    case FORMAT_SRWI:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) ((0x0 << 57)));
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) (((32 - ((MIRConstant) op2).getNBitValue(64)) & 0x1F) << 43));
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              5);
      code_bits0 |= 
        ((long) ((((MIRConstant) op2).getNBitValue(5)) & 0x1F) << 38);
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              21,
                                              5);
      code_bits0 |= ((long) 0x1F << 33); 
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // op2's 6-bit value splits into 16..20 and bit 30, op3's into 21..25 and bit 26;
    // _extended_opcode packs three bits above its bit 0, so (_extended_opcode >> 1) & 7 fills
    // 27..29 and its bit 0 fills 31.
    case FORMAT_MD:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) ((((MIRConstant) op2).getNBitValue(5)) & 0x1F) << 43); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              6);
      code_bits0 |=
        ((long)
         (((MIRConstant) op3).getNBitValue(5) & 0x1F)
         << 38);
      reloc = ((MIRConstant) op3).createReloc(cgctx,
                                              this,
                                              5,
                                              21,
                                              6);
      code_bits0 |= 
        ((long)
         ((((MIRConstant) op3).getNBitValue(64) >> 5) & 0x1)
         << 37);
      reloc = ((MIRConstant) op3).createReloc(cgctx,
                                              this,
                                              1,
                                              26,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= 
        ((long)
         ((_extended_opcode >> 1) & 0x7)
         << 34);
      code_bits0 |=
        ((long)
         (((((MIRConstant) op2).getNBitValue(64)) >> 5) & 0x1) << 33); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              1,
                                              30,
                                              6);
      if (reloc != null)
        reloc._val0 += 5;
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // Three 5-bit constants: op2 in 16..20, op3 in 21..25 and op4 in 26..30, with bit 31 from
    // _extended_opcode.
    case FORMAT_M:
      code_bits0 |= ((long) (_opcode & 0x3F) << 58);
      code_bits0 |= ((long) (((MachineRegister) op1).regCode() & 0x1F) << 53);
      code_bits0 |= ((long) (((MachineRegister) op0).regCode() & 0x1F) << 48);
      code_bits0 |= ((long) ((((MIRConstant) op2).getNBitValue(5)) & 0x1F) << 43); 
      reloc = ((MIRConstant) op2).createReloc(cgctx,
                                              this,
                                              5,
                                              16,
                                              5);
      code_bits0 |=
        ((long)
         (((MIRConstant) op3).getNBitValue(5) & 0x1F)
         << 38);
      reloc = ((MIRConstant) op3).createReloc(cgctx,
                                              this,
                                              5,
                                              21,
                                              5);
      code_bits0 |= 
        ((long)
         ((((MIRConstant) op4).getNBitValue(5)) & 0x1F)
         << 33);
      reloc = ((MIRConstant) op4).createReloc(cgctx,
                                              this,
                                              5,
                                              26,
                                              5);
      code_bits0 |= ((long) (_extended_opcode & 0x1) << 32);
      codeLen = 4;
      break;

    // A raw 16-bit value in the top 16 bits; codeLen 2 makes the store switch write just those two
    // bytes, relocated from offset 0.
    case FORMAT_NON_INSTR_CONSTANT_HALFWORD:
      code_bits0 |= ((long) ((((MIRConstant) op0).getNBitValue(16) & 0xFFFF) << 48)); 
      reloc = ((MIRConstant) op0).createReloc(cgctx,
                                              this,
                                              16,
                                              0,
                                              16);
      codeLen = 2;
      break;

    // A raw 32-bit value filling the whole word, relocated from offset 0 with width 32.
    case FORMAT_NON_INSTR_CONSTANT_WORD:
      code_bits0 |= ((long) ((((MIRConstant) op0).getNBitValue(32) & 0xFFFFFFFFl) << 32)); 
      reloc = ((MIRConstant) op0).createReloc(cgctx,
                                              this,
                                              32,
                                              0,
                                              32);
      codeLen = 4;
      break;

    // long branches: inverted conditional branch over an unconditional branch
    case FORMAT_BLT_LONG:
      // First word: primary opcode 16 as in FORMAT_BLT, with bits 6..10 from _opcode with its 8
      // bit flipped and the two low bits cleared, e.g. 12 becomes 4. Long bit 35 puts 2 in the
      // 14-bit displacement field, 8 bytes, so this branch lands just past the second word.
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) ((_opcode ^ 8) & 0x1C) << 53);
      code_bits0 |= 
        ((long) ((((long) ((MachineRegister)op0).regCode() << 2) & 0x1F) << 48));
      code_bits0 |= ((long) 0x01 << 35); 
      code_bits0 |= ((long) ((0x0 << 30))); 
      // Second word in bits 31..0: 0x12 << 26 makes its primary opcode 18, and the target minus 4,
      // the distance from the first word to the second, shifted right by 2 fills its 24-bit field;
      // e.g. target 0x1000 gives 0x3FF. createReloc gets offset 38, which is 32 + 6.
      code_bits0 |= ((long) ((0x12 << 26))); 
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) - 4) >> 2) & 0xFFFFFF) << 2); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              24,
                                              38,
                                              26);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) ((0x0 << 1))); 
      codeLen = 8;
      break;

    case FORMAT_BGT_LONG:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) ((_opcode ^ 8) & 0x1C) << 53);
      code_bits0 |= 
        ((long) (((((MachineRegister)op0).regCode() << 2) + 1) & 0x1F) << 48);
      code_bits0 |= ((long) 0x01 << 35); 
      code_bits0 |= ((long) ((0x0 << 30))); 
      code_bits0 |= ((long) ((0x12 << 26))); 
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) - 4) >> 2) & 0xFFFFFF) << 2); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              24,
                                              38,
                                              26);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) ((0x0 << 1))); 
      codeLen = 8;
      break;

    case FORMAT_BEQ_LONG:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) ((_opcode ^ 8) & 0x1C) << 53);
      code_bits0 |= 
        ((long) (((((MachineRegister)op0).regCode() << 2) + 2) & 0x1F) << 48);
      code_bits0 |= ((long) 0x01 << 35); 
      code_bits0 |= ((long) ((0x0 << 30))); 
      code_bits0 |= ((long) ((0x12 << 26))); 
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) - 4) >> 2) & 0xFFFFFF) << 2); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              24,
                                              38,
                                              26);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) ((0x0 << 1))); 
      codeLen = 8;
      break;

    case FORMAT_BSO_LONG:
      code_bits0 |= ((long) (0x1 << 30) << 32);
      code_bits0 |= ((long) ((_opcode ^ 8) & 0x1C) << 53);
      code_bits0 |= 
        ((long) (((((MachineRegister)op0).regCode() << 2) + 3) & 0x1F) << 48);
      code_bits0 |= ((long) 0x01 << 35); 
      code_bits0 |= ((long) ((0x0 << 30))); 
      code_bits0 |= ((long) ((0x12 << 26))); 
      code_bits0 |= ((long) (((((MIRConstant) op1).getNBitValue(64) - 4) >> 2) & 0xFFFFFF) << 2); 
      reloc = ((MIRConstant) op1).createReloc(cgctx,
                                              this,
                                              24,
                                              38,
                                              26);
      if (reloc != null)
        reloc._val0 += 2;
      code_bits0 |= ((long) ((0x0 << 1))); 
      codeLen = 8;
      break;

    default:
      Debug.assert_(false, "unknown encoding form " + _encodingForm);
      break;
    }

    // store the top codeLen bytes of code_bits0, most significant byte first
    switch (codeLen) {
    // code must have room for codeOffset + codeLen bytes, and codeLen 0 writes nothing. Example:
    // codeLen 4 enters at case 4 and writes the bytes from shifts 32, 40, 48 and 56 into offsets 3
    // down to 0.
    case 8:
      code[codeOffset + 7] = (byte) (0xFF & (code_bits0 >>> 0));
      // fall through
    case 7:
      code[codeOffset + 6] = (byte) (0xFF & (code_bits0 >>> 8));
      // fall through
    case 6:
      code[codeOffset + 5] = (byte) (0xFF & (code_bits0 >>> 16));
      // fall through
    case 5:
      code[codeOffset + 4] = (byte) (0xFF & (code_bits0 >>> 24));
      // fall through
    case 4:
      code[codeOffset + 3] = (byte) (0xFF & (code_bits0 >>> 32));
      // fall through
    case 3:
      code[codeOffset + 2] = (byte) (0xFF & (code_bits0 >>> 40));
      // fall through
    case 2:
      code[codeOffset + 1] = (byte) (0xFF & (code_bits0 >>> 48));
      // fall through
    case 1:
      code[codeOffset + 0] = (byte) (0xFF & (code_bits0 >>> 56));
      break;
    default:
      break;
    }

    return codeLen + totalLen;
  }

  /**
   * The mnemonic followed by each non-null operand in slot order, space separated.
   */
  public String toString()
  {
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
    if (_op3._lirRhs != null) {
      sb.append(" ");
      sb.append(_op3._lirRhs);
    }
    if (_op4._lirRhs != null) {
      sb.append(" ");
      sb.append(_op4._lirRhs);
    }
    return sb.toString();
  }

  /**
   * As toString, but an operand that is the same object as dest (==) prints as source.
   */
  public String exprString(LIRRhs source, LIRRhs dest)
  {
    StringBuffer sb = new StringBuffer();
    sb.append(_mnemonic);
    if (_op0._lirRhs != null) {
      sb.append(" ");
      if (_op0._lirRhs != dest)
        sb.append(_op0._lirRhs);
      else
        sb.append(source);
    }
    if (_op1._lirRhs != null) {
      sb.append(" ");
      if (_op1._lirRhs != dest)
        sb.append(_op1._lirRhs);
      else
        sb.append(source);
    }
    if (_op2._lirRhs != null) {
      sb.append(" ");
      if (_op2._lirRhs != dest)
        sb.append(_op2._lirRhs);
      else
        sb.append(source);
    }
    if (_op3._lirRhs != null) {
      sb.append(" ");
      if (_op3._lirRhs != dest)
        sb.append(_op3._lirRhs);
      else
        sb.append(source);
    }
    if (_op4._lirRhs != null) {
      sb.append(" ");
      if (_op4._lirRhs != dest)
        sb.append(_op4._lirRhs);
      else
        sb.append(source);
    }
    return sb.toString();
  }
    

  /**
   * Writes fixed C text: a header, SJOEZ_RELOC_BLAST and sjoez_reloc_apply; nothing written
   * depends on any instruction. The apply function's switch holds only a default branch, so every
   * relocType reaches its assertion.
   */
  public static void writeGeneratedRelocationFunction(PrintWriter out)
  {
    out.println("/* Copyright (c) 2008, Example Vendor. All rights reserved.  */");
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
    // The written routine stores the low len bits of val into the bytes at ptr, starting off bits
    // into the first byte and counting from each byte's most significant bit, keeping the
    // surrounding bits: whole bytes of off are skipped, then each pass fills as many bits as fit
    // in the current byte. Example: off 6, len 24 writes 2 bits under mask 0x03, two full bytes,
    // then 6 bits under mask 0xFC.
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
   * Prints the expected command line and ends the JVM with status 1.
   */
  private static void usage()
  {
    System.out.println("usage:");
    System.out.println("  java PowerPCBaseLIRInstr <filepath>");
    System.exit(1);
  }

  /**
   * args[0] is the output path. PrintWriter reports write errors through checkError rather than
   * throwing, so they are turned into an IOException here. On failure it prints a message and
   * exits the JVM with status 1.
   */
  public static void run(String[] args)
  {
    String filename = args[0];
    try {
      // FileOutputStream's constructor throws FileNotFoundException, an IOException, when the file
      // cannot be opened, which lands in the same catch.
      PrintWriter writer =
        new PrintWriter(new FileOutputStream(filename));
      writeGeneratedRelocationFunction(writer);
      writer.close();
      // checkError is read after close, so an error raised while flushing or closing is reported
      // too.
      if (writer.checkError()) {
        throw new IOException("write error on " + filename);
      }
    } catch (IOException ioex) {
      System.out.println("failed to write generated relocation function file: " + 
                         ioex.getMessage());
      System.exit(1);
    }
  }

  public static void main(String[] args)
  {
    // usage does not return, so run always finds args[0].
    if (args.length < 1)
      usage();
      
    run(args);
  }
}
