/*
 * Models the registers of the low-level IR: fixed physical registers, and temps that wrap MIR
 * temps and may later be assigned a physical register. Platform state is static: the register-file
 * descriptor, the physical-register array and the save-class masks. Per-compilation state lives in
 * the current CompilationContext: a vector indexed by unique register number, and a map from MIR
 * register to its temp. initContext must run before any temp is made, because a temp's unique
 * number is the physical-register count plus its MIR temp number. makeTemp asks the register file
 * for a storage class and creates a single-word temp, a one-register double-word temp, or a
 * double-word temp split into low and high component temps.
 */
package oracle.aurora.zephyr.lir;

import java.util.HashMap;
import java.util.Vector;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.backend.GenericRegFileInfo;
import oracle.aurora.zephyr.backend.LiveRange;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Represents a machine-level register (either a physical register or a virtual
 * register (a.k.a, "temporary")).
 */
public abstract class MachineRegister implements LIRRhs {

  // Temporary Register classes
  public static final int TEMP_CLASS_SINGLE_WORD = 0;
  /**
   * The double-word class in which a single register holds the whole 64-bit value.
   */
  public static final int TEMP_CLASS_DOUBLE_WORD_ONE_REG = 1;
  /**
   * The double-word class in which the value is split across two single-word component temps.
   */
  public static final int TEMP_CLASS_DOUBLE_WORD_TWO_REGS = 2;

  /**
   * Sentinel value for _tempNum when no temp number has been given.
   */
  public static final int UNASSIGNED_TEMP_NUMBER = -1;


  // Number of physical registers; unique numbers of temps start here.
  //
  public static int _maxPhysicalRegUniqueNum = -1;

  // These masks characterize the physical registers on the platform.
  public static BitSet _physRegsOnlyMask = new BitSet();  // All physical regs
  /**
   * Bits in these masks are indexed by unique register number, which is how regsFromBitSet turns
   * them back into registers.
   */
  public static BitSet _callerSaveRegsMask = new BitSet();
  public static BitSet _calleeSaveRegsMask = new BitSet();
  public static BitSet _automaticSaveRegsMask = new BitSet();

  /**
   * These preference arrays hold the mask objects themselves, so later changes to the masks'
   * contents show up here; assigning new BitSets to the mask fields would not. For a value live
   * across a call, automatic-save registers come first, then callee-save, then caller-save.
   */
  public static BitSet[] _registerOrderingPref_spansCall = {
    _automaticSaveRegsMask,
    _calleeSaveRegsMask,
    _callerSaveRegsMask
  };
  /**
   * For a value that does not span a call in a non-leaf method, caller-save registers are
   * preferred ahead of callee-save ones.
   */
  public static BitSet[] _registerOrderingPref_doesntSpanCall_nonleaf = {
    _automaticSaveRegsMask,
    _callerSaveRegsMask,
    _calleeSaveRegsMask
  };
  /**
   * In a leaf method caller-save registers are tried first.
   */
  public static BitSet[] _registerOrderingPref_doesntSpanCall_leaf = {
    _callerSaveRegsMask,
    _automaticSaveRegsMask,
    _calleeSaveRegsMask
  };


  public static int _gpReallocDelay = 0;         // Reallocation delays for general-purpose and floating-point temps
  public static int _fpReallocDelay = 0;

  /**
   * the printed name of this register
   */
  protected String _mnemonic;

  /**
   * the number corresponding to how this register is encoded for use in instructions
   */
  protected int _regCode;

  /**
   * the internal, abstract register number for this register
   */
  public int _uniqueRegNumber;
  /**
   * Starts as UNASSIGNED_TEMP_NUMBER.
   */
  protected int _tempNum = UNASSIGNED_TEMP_NUMBER;  // temp-number
  protected LiveRange _liveRange; // live range that this temp is part of
  /**
   * initContext reads this array, so it must be set before any compilation context is initialised.
   */
  protected static MachineRegister[] _physRegs; // all physical registers in the target
  protected static GenericRegFileInfo _regFile; // the register file descriptor
  protected VMType _type;

  /**
   * Construct a register and record it in the current context's register
   * table under its unique number.
   */
  public MachineRegister(String mnemonic, int uniqueRegNum) {
    _mnemonic = mnemonic;
    _uniqueRegNumber = uniqueRegNum;

    // The table grows on demand, and setSize pads the gap with nulls. For example, with size 32
    // and uniqueRegNum 40, the size becomes 41, slots 32 to 39 stay null and slot 40 holds this
    // register.
    Vector allRegs = CompilationContext._currentContext._oazlm_allRegs;
    if (uniqueRegNum >= allRegs.size()) {
      allRegs.setSize(uniqueRegNum+1);
    }
    allRegs.setElementAt(this, uniqueRegNum);
  }

  /**
   * Construct a register with the given encoding.
   */
  public MachineRegister(String mnemonic, int regCode, int uniqueRegNum) {
    // Unlike the two-argument constructor, this one does not record the register in the context
    // table; physical registers get there through initContext.
    _mnemonic = mnemonic;
    _uniqueRegNumber = uniqueRegNum;
    _regCode = regCode;
  }

  private MachineRegister(String mnemonic) {
    this(mnemonic, 0);
  }

  public LiveRange getLiveRange() {
    return _liveRange;
  }

  public void setLiveRange(LiveRange lr) {
    _liveRange = lr;
  }

  public static void register(GenericRegFileInfo regFile) {
    _regFile = regFile;
  }

  public static void setMaxPhysicalRegUniqueNum(int max) {
    _maxPhysicalRegUniqueNum = max;
    // Rebuilds the mask so that exactly bits 0 to max-1 are set. For example, max 16 sets bits 0
    // to 15.
    _physRegsOnlyMask.clear();
    for (int i = 0; i < max; i++)
      _physRegsOnlyMask.set(i);
  }

  public static int numberOfMachineRegisters() {
    // The total is the physical count plus every MIR register, which matches the range of unique
    // numbers that temps can take.
    return _maxPhysicalRegUniqueNum + MIRRegister.numberOfMIRRegisters();
  }

  /**
   * Returns null for a slot padded by setSize, and Vector.elementAt throws for an index at or past
   * the table size.
   */
  public static MachineRegister getTempByUniqueNumber(int uniqueNum) {
    return
      (MachineRegister)CompilationContext._currentContext._oazlm_allRegs.elementAt(uniqueNum);
  }

  public String toString() {
    return _mnemonic;
  }

  public static MachineRegister makeTemp(MIRRegister mirTemp) {
    MachineRegister reg = null;
    // The register file maps the MIR type to one of the TEMP_CLASS constants; any other value
    // falls to the default case and null is returned.
    int tempType = _regFile.tempStorageClass(mirTemp.getType());
    switch (tempType) {
      case TEMP_CLASS_SINGLE_WORD:
        // Each getInstance caches by MIR register, so asking again for the same MIR temp returns
        // the same object.
        reg = TempMachineRegister.getInstance(mirTemp);
        break;
      case TEMP_CLASS_DOUBLE_WORD_ONE_REG:
        reg = DoubleWordTemp1Comp.getInstance(mirTemp);
        break;
      case TEMP_CLASS_DOUBLE_WORD_TWO_REGS:
        reg = DoubleWordTemp2Comp.getInstance(mirTemp);
        break;
      default:
        break;
    }
    return reg;
  }

  public static MachineRegister makeTemp(MachineRegister temp) {
    // Component temps are checked first because they are also TempMachineRegisters. A copy of a
    // component's MIR temp becomes a plain single-word temp directly, while other temps go through
    // the storage-class dispatch. A non-temp argument throws.
    if (temp instanceof DoubleWordTemp2Comp.SingleWordComponentTemp) {
      return TempMachineRegister.getInstance(MIRRegister.makeTemp(((TempMachineRegister) temp)._mirTemp));
    }
    if (temp instanceof TempMachineRegister) {
      return makeTemp(MIRRegister.makeTemp(((TempMachineRegister) temp)._mirTemp));
    }
    throw new IllegalStateException();
  }

  public static MachineRegister makeTempUntyped() {
    return makeTemp(MIRRegister.makeTempReference());
  }

  public static MachineRegister makeTempGCInvisReference() {
    // The cast holds for every class makeTemp(MIRRegister) can return, but a null from an unknown
    // storage class would throw here.
    MachineRegister temp = makeTemp(MIRRegister.makeTempReference());
    ((TempMachineRegister) temp).setGCInvisible();
    return temp;
  }

  public static MachineRegister makeTempFloat() {
    return makeTemp(MIRRegister.makeTempFloat());
  }

  public static MachineRegister makeTempInt() {
    return makeTemp(MIRRegister.makeTempInt());
  }

  public static MachineRegister makeTempLong() {
    return makeTemp(MIRRegister.makeTempLong());
  }

  public static MachineRegister makeTempDouble() {
    return makeTemp(MIRRegister.makeTempDouble());
  }

  public static MachineRegister makeTempBoolean() {
    return makeTemp(MIRRegister.makeTempBoolean());
  }

  public static MachineRegister makeTemp(VMType type) {
    return makeTemp(MIRRegister.makeTemp(type));
  }

  /**
   * The defaults below describe a physical register; the temp classes override the ones that
   * differ.
   */
  public boolean isGCVisible() { return false; }

  public boolean isConstant() { return false; }
  public boolean isRegister() { return true; }
  public boolean isMemory() { return false; }
  public boolean isTemp() { return false; }

  public boolean isExactType() {return false;}

  public void noteInstr(LIRInstr instr) { }

  public boolean isCallerSave() { return false; }
  public boolean isCalleeSave() { return false; }

  /**
   * Collects, in visit order, the register found at each bit index passed to apply, returning true
   * for every index.
   */
  private static class MachineRegisterIterator implements BitSetIterator {
    Vector _vec;

    MachineRegisterIterator() {
      _vec = new Vector();
    }

    public boolean apply(int idx) {
      MachineRegister reg = MachineRegister.getTempByUniqueNumber(idx);
      _vec.addElement(reg);
      return true;
    }

    Vector regs() {
      return _vec;
    }
  }

  /**
   * @return An array of MachineRegisters corresponding to the specified BitSet.
   */
  public static MachineRegister[] regsFromBitSet(BitSet bits) {
    MachineRegisterIterator iter = new MachineRegisterIterator();
    // The result follows the order in which BitSet.map visits the set bits, and it holds null for
    // any bit whose table slot is empty.
    bits.map(iter);

    Vector regs = iter.regs();
    return
      (MachineRegister[])((Vector)regs).toArray(new MachineRegister[regs.size()]);
  }

  public static MachineRegister[] callerSaveRegs() {
    return regsFromBitSet(_callerSaveRegsMask);
  }

  public static MachineRegister[] calleeSaveRegs() {
    return regsFromBitSet(_calleeSaveRegsMask);
  }

  public static MachineRegister[] automaticSaveRegs() {
    return regsFromBitSet(_automaticSaveRegsMask);
  }

  //
  // Methods on Temporary Machine-Registers
  //
  public boolean hasSpillHome() {
    // The spill-home methods only assert here; TempMachineRegister and its subclasses give them
    // real behaviour.
    Debug.assert_(false, "Non-temp Machine Registers cannot have spill-home locations");
    return false;
  }

  public StackFrameLocation spillHome() {
    Debug.assert_(false, "Non-temp Machine Registers cannot have spill-home locations");
    return null;
  }

  public StackFrameLocation ensureSpillHome(GenericFrame frame) {
    Debug.assert_(false, "Non-temp Machine Registers cannot have spill-home locations");
    return null;
  }

  public void setSpillHome(StackFrameLocation spillHome) {
    Debug.assert_(false, "Non-temp Machine Registers cannot have spill-home locations");
  }

  public VMType getType() {
    Debug.assert_(false, "Non-temp Machine Registers have no VMType");
    return null;
  }

  public static void initContext(CompilationContext context) {
    Vector allRegs = context._oazlm_allRegs;                 // known registers
    MachineRegister[] physRegs = _physRegs;                  // Platform's reg-file
    // Physical registers are appended in array order, so lookups by unique number depend on the
    // table starting empty and on each physical register's unique number equalling its array
    // index.
    int numPhysicalRegisters = physRegs.length;
    for (int i = 0; i < numPhysicalRegisters; i++)
      allRegs.addElement(physRegs[i]);

    // Sets the physical-register count, which is the base added to MIR temp numbers. With 32
    // physical registers, MIR temp 0 gets unique number 32.
    setMaxPhysicalRegUniqueNum(numPhysicalRegisters);
  }

  public int regCode() {
    return _regCode;
  }

  public final int uniqueRegNumber() {
    return _uniqueRegNumber;
  }

  public void markAsSpilled() {
    Debug.assert_(false, "Cannot mark non-temp machine register as spilled");
  }

  public boolean isSpilled() {
    return false;
  }

  public boolean isFloatingPointTemp() {
    return false;
  }

  public boolean isDoubleWordTemp() {
    return false;
  }

  public boolean isDoubleWordDoubleRegTemp() {
    return false;
  }

  /**
   * True if stack-homes of this register are doubleword stack-locations.
   */
  public boolean isDoubleWordSpill() {
    return false;
  }

  /**
   * Gets a representative of this register in the high 32 bits of the
   * complete 64 bit operand.
   */
  public LIRRhs highWord() {
    // A single register stands for both halves; DoubleWordTemp2Comp returns its two component
    // temps instead.
    return this;
  }

  /**
   * Gets a representative of this register in the low 32 bits of the
   * complete 64 bit operand.
   */
  public LIRRhs lowWord() {
    return this;
  }

  public MachineRegister getPhysicalRegisterIfAssigned() {
    // A physical register counts as assigned to itself.
    return this;
  }

  public MachineRegister pairedPredicate() {
    return null;
  }

  public static void noteTempInBitSet(MachineRegister temp, BitSet bs) {
    // Both the register's own bit and its assigned physical register's bit are set. For example,
    // temp 40 assigned to register 3 sets bits 40 and 3, while a physical register sets only its
    // own bit, since it is its own assignment.
    int index = temp._uniqueRegNumber;
    MachineRegister physReg = temp.getPhysicalRegisterIfAssigned();
    bs.set(index);
    if (physReg != null) {
      index = physReg._uniqueRegNumber;
      bs.set(index);
    }
  }

  public void assign(MachineRegister reg) {
    Debug.assert_(false, "Can't assign a non-temp machine register "+this);
  }

  public GenericCodeGenerator.GenericRelocationInfoEntry createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                                                LIRInstr currInstr,
                                                int bitwidth,
                                                int roundShift, int mask) {
    // Registers produce no relocation entry.
    return null;
  }


  /**
   * A virtual register backed by a MIR temp, optionally assigned to
   * another register.
   */
  private static class TempMachineRegister extends MachineRegister {

    protected MIRRegister _mirTemp;           // corresponding hi/med level virtual reg
    /**
     * May be a physical register or another temp; getPhysicalRegisterIfAssigned reports it only
     * when it is physical.
     */
    protected MachineRegister _rep;           // currently assigned reg
    protected MachineRegister _doubleWordTemp; // used if temp is double word
    protected boolean _spilled;
    protected boolean _gcVisible;  // cleared for GC-invisible temps
    protected StackFrameLocation _spillHome = null; // assigned spill-home

    TempMachineRegister(MIRRegister mirTemp) {
      // The unique number is the physical count plus the MIR temp number: with 32 physical
      // registers, MIR temp 5 becomes 37. The super constructor records the temp at that slot of
      // the context table.
      super(mirTemp.toString(), _maxPhysicalRegUniqueNum+mirTemp.tempNumber());
      _gcVisible = true;
      _mirTemp = mirTemp;

    }

    public VMType getType() {
      return _mirTemp._type;
    }

    public void setGCInvisible() {
      _gcVisible = false;
    }

    public void setGCVisible() {
      _gcVisible = true;
    }

    public boolean isGCVisible() {
      // A temp is GC-visible only if its MIR type is a reference and setGCInvisible has not been
      // called.
      return _mirTemp._type.isReference() && _gcVisible;
    }

    public boolean hasSpillHome() {
      return _spillHome != null;
    }

    public boolean isExactType() { return _mirTemp.isExactType(); }

    public StackFrameLocation spillHome() {
      return _spillHome;
    }

    public StackFrameLocation ensureSpillHome(GenericFrame frame) {
      // The spill home is created once, on first request, with the storage-class alignment of the
      // MIR type and a doubleword size when isDoubleWordSpill is true; later calls return the same
      // location.
      if (_spillHome == null) {
        int alignment = _regFile.storageClassAlignment(_mirTemp.getType());
        _spillHome = new StackFrameLocation(MemoryLocation.LOCTYPE_SPILL_LOC,
                                            frame,
                                            isDoubleWordSpill(),
                                            alignment);

      }
      return _spillHome;
    }

    public void setSpillHome(StackFrameLocation spillHome) {
      _spillHome = spillHome;
    }

    public int regCode() {
      // Valid only after assign; an unassigned temp trips the assertion and yields -1.
      if (_rep != null)
        return _rep.regCode();
      else
        { Debug.assert_(false, "Cannot determine regcode for temporary register: " + this); return
-1; }
    }


    public boolean isTemp() { return true; }

    public void assign(MachineRegister rep) {
      _rep = rep;
    }

    public boolean isDoubleWordTemp() {
      return _mirTemp.isDoubleWord();
    }

    public boolean isFloatingPointTemp() {
      return _mirTemp.isFloatingPoint();
    }

    public void markAsSpilled() {
      _spilled = true;
    }

    public boolean isSpilled() {
      return _spilled;
    }


    public MachineRegister getPhysicalRegisterIfAssigned() {
      // Returns null when the temp is unassigned or assigned only to another temp.
      return (_rep != null && ! _rep.isTemp()) ? _rep : null;
    }

    public static TempMachineRegister getInstance(MIRRegister reg) {
      // All three getInstance methods share this map. Whichever temp kind is created first for a
      // MIR register is what later calls of any kind return, cast to TempMachineRegister.
      HashMap tempsMap = CompilationContext._currentContext._oazlm_tempsMap;
      TempMachineRegister tmr = (TempMachineRegister) tempsMap.get(reg);
      if (tmr == null) {
        tmr = new TempMachineRegister(reg);
        tempsMap.put(reg, tmr);
      }
      return tmr;
    }

    public int hashCode() {
      // Equality and hashing both go by the identity of the wrapped MIR temp, so they agree with
      // each other and with the map key.
      return _mirTemp.hashCode();
    }

    public boolean equals(Object obj) {
      if (obj instanceof TempMachineRegister) {
        TempMachineRegister tmr = (TempMachineRegister) obj;
        return tmr._mirTemp == _mirTemp;
      }
      return false;
    }

    public String toString() {
      // Once assigned, the text gains ":=" and the assigned register's name.
      if (_rep == null)
        return super.toString();
      else
        return super.toString() + ":=" + _rep.toString();
    }


  }

  /**
   * A 64-bit temp held in two registers. Each half is a component temp with its own MIR temp and
   * unique number, and both halves share the parent's single doubleword spill home.
   */
  static protected class DoubleWordTemp2Comp extends TempMachineRegister {

    /**
     * This is an inner class, so each component reaches its parent through
     * DoubleWordTemp2Comp.this.
     */
    protected class SingleWordComponentTemp extends TempMachineRegister {
      boolean _isLow;

      SingleWordComponentTemp(MIRRegister mirTemp, boolean isLow) {
        super(mirTemp);
        _isLow = isLow;
      }

      public boolean hasSpillHome() {
        return DoubleWordTemp2Comp.this.hasSpillHome();
      }

      public StackFrameLocation spillHome() {
        // Returns null while the parent has no spill home; otherwise it returns the low or high
        // word of the parent's location.
        StackFrameLocation loc = DoubleWordTemp2Comp.this.spillHome();
        return (StackFrameLocation)(loc == null ? null :
               (_isLow ? loc.lowWord() : loc.highWord()));
      }

      public StackFrameLocation ensureSpillHome(GenericFrame frame) {
        // Allocates the parent's doubleword slot if it is missing, so both components always
        // resolve to halves of the same location.
        StackFrameLocation loc = DoubleWordTemp2Comp.this.ensureSpillHome(frame);
        return (StackFrameLocation)(_isLow ? loc.lowWord() : loc.highWord());
      }

      public void setSpillHome(StackFrameLocation spillHome) {
        Debug.assert_(false, "can't directly set spill-home location for single-word component temp");
      }

      public String toString() {
        return (_isLow ? "[low " : "[high ") + DoubleWordTemp2Comp.this + " = "
             + super.toString() + "]";
      }

      /**
       * Components are reported as single-word temps.
       */
      public boolean isDoubleWordTemp() {
        return false;
      }
    }

    public  SingleWordComponentTemp _lowComp;
    public  SingleWordComponentTemp _highComp;

    protected DoubleWordTemp2Comp(MIRRegister mirTemp) {
      super(mirTemp);
      TempMachineRegister dwTemp;

      // Each component is built from a new MIR temp made from the parent's and is not put in the
      // temps map; only the parent is cached.
      dwTemp = new SingleWordComponentTemp(MIRRegister.makeTemp(mirTemp), true);
      _lowComp = (SingleWordComponentTemp) dwTemp;

      dwTemp = new SingleWordComponentTemp(MIRRegister.makeTemp(mirTemp), false);
      _highComp = (SingleWordComponentTemp) dwTemp;
    }

    public boolean isDoubleWordDoubleRegTemp() {
      return true;
    }

    public LIRRhs lowWord()  {
      return _lowComp;
    }

    public LIRRhs highWord() {
      return _highComp;
    }

    public static TempMachineRegister getInstance(MIRRegister reg) {
      HashMap tempsMap = CompilationContext._currentContext._oazlm_tempsMap;
      TempMachineRegister tmr = (TempMachineRegister) tempsMap.get(reg);
      if (tmr == null) {
        tmr = new DoubleWordTemp2Comp(reg);
        tempsMap.put(reg, tmr);
      }
      return tmr;
    }

    public boolean isDoubleWordSpill() {
      return true;
    }

    public void assign(MachineRegister reg) {
      // Only the two components take register assignments; the pair as a whole cannot.
      Debug.assert_(false, "Can't directly assign a two-component double-word temp");
    }

    public int regCode() {
      Debug.assert_(false, "Can't deterime regcode for a two-component double-word temp");
      return -1;
    }

    public String toString() {
      return "[DoubleWordTemp2Comp " + super.toString() + "]";
    }
  }



  /**
   * A 64-bit temp that fits in one register but spills to a doubleword stack slot.
   */
  static protected class DoubleWordTemp1Comp extends TempMachineRegister {
    protected DoubleWordTemp1Comp(MIRRegister mirTemp) {
      super(mirTemp);
    }

    public boolean isDoubleWordDoubleRegTemp() {
      return false;
    }

    public static TempMachineRegister getInstance(MIRRegister reg) {
      HashMap tempsMap = CompilationContext._currentContext._oazlm_tempsMap;
      TempMachineRegister tmr = (TempMachineRegister) tempsMap.get(reg);
      if (tmr == null) {
        tmr = new DoubleWordTemp1Comp(reg);
        tempsMap.put(reg, tmr);
      }
      return tmr;
    }

    public boolean isDoubleWordSpill() {
      return true;
    }

    public String toString() {
      return "[DoubleWordTemp1Comp " + super.toString() + "]";
    }
  }
}
