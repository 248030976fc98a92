package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstantPool;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Holds one compile-time constant, and _type decides which value field is meaningful.
 */
public class MIRConstant implements Constants, MIRRhs, LIRRhs
  {


    /** The number of interned ints we make available. */
    private final static int
    NUM_OF_INTERNED_INTS = 100;



    /** Features the most frequently used int constants. */
    public final static MIRConstant[] INTERNED_INT_CONSTS;

    static {
      // Java runs static initializers in textual order. This block must stay above the field
      // declarations that index INTERNED_INT_CONSTS, or those reads would hit a null array.
      INTERNED_INT_CONSTS = new MIRConstant[ NUM_OF_INTERNED_INTS ];

      for (int i = 0; i < NUM_OF_INTERNED_INTS; i++ ) {
        MIRConstant c = new MIRConstant(1);
        c._int_value = i;
        INTERNED_INT_CONSTS[ i ] = c;
      };
    };


    /** Features the most frequently used constants. */
    public final static MIRConstant
    NULL_CONSTANT = new MIRConstant(512),
    ICONST0 = INTERNED_INT_CONSTS[ 0 ],
    ICONST1 = INTERNED_INT_CONSTS[ 1 ],
    ICONST2 = INTERNED_INT_CONSTS[ 2 ],
    ICONST3 = INTERNED_INT_CONSTS[ 3 ],
    ICONST4 = INTERNED_INT_CONSTS[ 4 ],
    ICONST5 = INTERNED_INT_CONSTS[ 5 ],
    ICONST7 = INTERNED_INT_CONSTS[ 7 ],
    ICONST8 = INTERNED_INT_CONSTS[ 8 ],
    ICONST16 = INTERNED_INT_CONSTS[ 16 ],
    ICONST24 = INTERNED_INT_CONSTS[ 24 ],
    ICONST31 = INTERNED_INT_CONSTS[ 31 ],
    ICONST32 = INTERNED_INT_CONSTS[ 32 ],
    ICONSTM1 = new MIRConstant(1),
    ICONSTM8 = new MIRConstant(1),
    ICONSTM16 = new MIRConstant(1),

      DCONST0 = new MIRConstant(8),
      DCONSTM0 = new MIRConstant(8),
      DCONST1 = new MIRConstant(8),
      DCONSTM1 = new MIRConstant(8),
      DCONST2 = new MIRConstant(8),

      LCONST0 = new MIRConstant(16),
      LCONST1 = new MIRConstant(16),
      LCONSTM1 = new MIRConstant(16),


      FCONST0 = new MIRConstant(32),
      FCONSTM0 = new MIRConstant(32),
      FCONST1 = new MIRConstant(32),
      FCONSTM1 = new MIRConstant(32),
      FCONST2 = new MIRConstant(32);


    static {
      // The *_BITS finals are declared below but assigned here, which Java allows because they are
      // only written before their declarations. They must be set before any makeFloat or
      // makeDouble call compares against them.
      ICONSTM1._int_value = -1;
      ICONSTM8._int_value = -8;
      ICONSTM16._int_value = -16;

      LCONST0._long_value = 0L;
      LCONST1._long_value = 1L;
      LCONSTM1._long_value = -1L;

      FCONST0._float_value = 0.0f;
      FCONSTM0._float_value = -0.0f;
      FCONST1._float_value = 1.0f;
      FCONSTM1._float_value = -1.0f;
      FCONST2._float_value = 2.0f;

      FCONST0_BITS = Float.floatToRawIntBits( 0.0f );
      FCONSTM0_BITS = Float.floatToRawIntBits( -0.0f );
      FCONST1_BITS = Float.floatToRawIntBits( 1.0f );
      FCONSTM1_BITS = Float.floatToRawIntBits( -1.0f );
      FCONST2_BITS = Float.floatToRawIntBits( 2.0f );

      DCONST0._double_value = 0.0;
      DCONSTM0._double_value = -0.0;
      DCONST1._double_value = 1.0;
      DCONSTM1._double_value = -1.0;
      DCONST2._double_value = 2.0;


      DCONST0_BITS = Double.doubleToRawLongBits( 0.0 );
      DCONSTM0_BITS = Double.doubleToRawLongBits( -0.0 );
      DCONST1_BITS = Double.doubleToRawLongBits( 1.0 );
      DCONSTM1_BITS = Double.doubleToRawLongBits( -1.0 );
      DCONST2_BITS = Double.doubleToRawLongBits( 2.0 );
    };

    /** The constant bit representation of the float 0. */
    public static final int FCONST0_BITS;

    /** The constant bit representation of the float -0. */
    public static final int FCONSTM0_BITS;

    /** The constant bit representation of the float 1. */
    public static final int FCONST1_BITS;

    /** The constant bit representation of the float -1. */
    public static final int FCONSTM1_BITS;

    /** The constant bit representation of the float 2. */
    public static final int FCONST2_BITS;

    /** The constant bit representation of the double 0. */
    public static final long DCONST0_BITS;

    /** The constant bit representation of the double -0. */
    public static final long DCONSTM0_BITS;

    /** The constant bit representation of the double 1. */
    public static final long DCONST1_BITS;

    /** The constant bit representation of the double -1. */
    public static final long DCONSTM1_BITS;

    /** The constant bit representation of the double 2. */
    public static final long DCONST2_BITS;


    /**
     * The type of a Constant: 1 int, 8 double, 16 long, 32 float,
     * 512 null reference, 2048 constant pool reference.
     */
    protected int _type;

    /** The possible ways to use the value field. */
    protected int _int_value; // reused for type CONSTANT_POOL

    /**
     * Only the field matching _type carries the value; the others keep their defaults.
     */
    protected long _long_value;

    protected float _float_value;

    protected double _double_value;

    /** Creates a new Constant. */
    protected MIRConstant(int type) {
      _type = type;
    };

    /** Creates a new Constant based on the supplied type. */
    protected MIRConstant(VMType vmType) {
      // All integral VM types of 32 bits or less become int constants (1). An unknown code asserts
      // and leaves _type at 0.
      switch (vmType.getJomTType()) {
        case 4:  // boolean
        case 5:  // char
        case 8:  // byte
        case 9:  // short
        case 10: // int
          _type = 1;
          return;
        case 6:  // float
          _type = 32;
          return;
        case 7:  // double
          _type = 8;
          return;
        case 11: // long
          _type = 16;
          return;
        case 2:  // object
          _type = 512;
          return;
        default:
          Debug.assert_(false, "unknown constant type");
      };
    };

    public int constantType() { return _type; };

    /**
     * Creates a Constant whose value is made up of
     * the `nbits' lowest-order bits of the value of
     * the supplied `Constant'; higher-order bits are ignored.
     */
    public static MIRConstant makeLowBits(MIRConstant c, int nbits) {
      return new BitSelectorConstant(false, nbits, c);
    };

    /**
     * Creates a Constant whose value is made up of
     * the `nbits' highest-order bits of the value of
     * the supplied `Constant'; lower-order bits are ignored.
     */
    public static MIRConstant makeHighBits(MIRConstant c, int nbits) {
      return new BitSelectorConstant(true, nbits, c);
    };


    /**  Access to the constant pool.  */
    public static MIRConstant makeConstantPoolRef(VMClass definingClass,
                                                  int cpIndex) {
      VMConstantPool constPool = definingClass.getConstPool();
      // The pool entry decides the String flag. Any entry that is not a String counts as a class
      // reference in isClassReference.
      boolean isStringP = constPool.isSymbolicCPReferenceString(cpIndex);
      return new CPReferenceConstant(definingClass,
                                     cpIndex, isStringP);
    };

    public static MIRConstant makeHotloaded(VMField vmf,
                                            int cpIndex, VMClass vmc) {
      return HotloadedConstant.make(vmf, cpIndex, vmc);
    };

    public static MIRConstant makeInt(int value) {
      MIRConstant c = null;
      // Only 0..99, -1, -8 and -16 return shared instances; every other value yields a new object.
      // Identity comparison therefore holds only for those values, so compare with equals
      // otherwise.
      if( (value < NUM_OF_INTERNED_INTS) && (value >= 0) ) {
        c = INTERNED_INT_CONSTS[ value ];
      } else if( value == -1) {
        c = ICONSTM1;
      } else if( value == -8) {
        c = ICONSTM8;
      } else if( value == -16) {
        c = ICONSTM16;
      } else {
        c = new MIRConstant(1);
        c._int_value = value;
      }
      return c;
    };

    public static MIRConstant makeLong(long value) {
      MIRConstant c = null;
      // Only 0, 1 and -1 are shared; other values yield new objects.
      if( value == 0L) {
        c = LCONST0;
      } else if( value == 1L) {
        c = LCONST1;
      } else if( value == -1L) {
        c = LCONSTM1;
      } else {
      c = new MIRConstant(16);
      c._long_value = value;
      }
      return c;
    };

    public static MIRConstant makeFloat(float value) {
      MIRConstant c = null;

      int bits = Float.floatToRawIntBits( value );

      // Comparing raw bits rather than float values keeps 0.0f and -0.0f apart, which == would
      // merge. A NaN never matches a shared constant and falls through to a new object.
      if ( bits == FCONST0_BITS ) {
        c = FCONST0;
      } else if ( bits == FCONSTM0_BITS ) {
        c = FCONSTM0;
      } else if ( bits == FCONST1_BITS ) {
        c = FCONST1;
      } else if ( bits == FCONSTM1_BITS ) {
        c = FCONSTM1;
      } else if ( bits == FCONST2_BITS ) {
        c = FCONST2;
      } else {
        c = new MIRConstant(32);
        c._float_value = value;
      }

      return c;
    };

    public static MIRConstant makeDouble(double value) {
      MIRConstant c = null;

      long bits = Double.doubleToRawLongBits( value );

      // Raw bits keep 0.0 and -0.0 apart, as in makeFloat.
      if ( bits == DCONST0_BITS ) {
        c = DCONST0;
      } else if ( bits == DCONSTM0_BITS ) {
        c = DCONSTM0;
      } else if ( bits == DCONST1_BITS ) {
        c = DCONST1;
      } else if ( bits == DCONSTM1_BITS ) {
        c = DCONSTM1;
      } else if ( bits == DCONST2_BITS ) {
        c = DCONST2;
      } else {
        c = new MIRConstant(8);
        c._double_value = value;
      }

      return c;
    };


    public static MIRConstant makeEmptyValue(VMType type) {
      return new UninitializedValue(type);
    };


    // Note: while the following attribute query methods are declared
    // as public, they needn't necessarily belong to the "public"
    // interface, in part as quasi-"attribute" methods, and in part
    // as potentially-"internal-use-only" functionality.

    /** Is this constant a reference to an xref? */
    public boolean isPossiblyXref() {
      return false;
    };

    /** Does this constant represent a value that will
        be known at compile time? */
    public boolean isKnown() {
      return true;
    };

    /** Has this constant been initialized to something yet? */
    public boolean isInitialized() {
      return true;
    };

    /** Create a string symbolic name of this constant. */
    public String toString() {
      switch (_type) {
        case 1: return("(int)" + _int_value);
        case 8: return("(double)" + _double_value);
        case 16:return("(long)" + _long_value);
        case 32: return("(float)" + _float_value);
        case 512: return("aconst_null");
        case 2048:return
          ("constant_pool[" + _int_value + "]");
      };
      throw new IllegalArgumentException("Illegal Constant type " + _type);
    };

    public long getNBitValue(int bits) {
        long val;
        switch (_type) {
        case 1:
        // Constant pool references yield their index, and floating types yield their raw IEEE bit
        // patterns.
        case 2048: val = _int_value; break;
        case 32:  val = Float.floatToRawIntBits(_float_value); break;
        case 8: val = Double.doubleToRawLongBits(_double_value); break;
        case 16:   val = _long_value; break;
        case 512:
          // Only the shared null constant is expected here.
          Debug.assert_(this == NULL_CONSTANT, "Illegal constant " + this);
          val = 0L;
          break;
        default:
          throw new IllegalArgumentException("Illegal Constant type "+ _type);
        }
        // Keeps the low `bits` bits and sign-extends from the highest kept bit. Example: with bits
        // 8, 0xFF gives -1 and 0x7F gives 127. A bits of 0 shifts by 64, which Java reduces to 0,
        // so the full 64-bit value comes back.
        return (val << (64 - bits)) >> (64 - bits);
    };

    public final long longBits() {
        return getNBitValue(64);
    };

    public final int intBits() {
        return (int) getNBitValue(32);
    };

    public boolean isMask(int n) {
      return isKnown() && isMask(getNBitValue(64), n);
    };


    public static boolean isMask(long val, int n) {
      // An n of 0 means no boundaries at all, so only 0 and -1 pass. A negative n always fails.
      return ((n > 0) ? isMask0(val, n) :
              (n==0) ? (val==0) || (val==-1) : false);
    };

    /**
     * Counts the boundaries between runs of equal bits across all 64 bits. When bit 0 is set the
     * value is complemented first, which keeps the boundary count but makes the lowest run zeros.
     * lsb is then the first boundary, and n == 1 holds when every bit from lsb up is set, i.e. val
     * == -lsb. Otherwise ~val & -lsb drops the bits below lsb and inverts the rest, so the next
     * boundary becomes the lowest set bit, and the search continues for n - 1. Example: 6 (binary
     * 0110) has boundaries at bits 1 and 3, so isMask(6, 2) holds.
     */
    private static boolean isMask0(long val, int n) {
      if ((val & 1) == 1) {
        val = val ^ 0xFFFFFFFFFFFFFFFFL;
      };

      long lsb = val & (-val);
      return ((n == 1) ?
              val == (-lsb) :
              (lsb != 0) && isMask0(~val & (-lsb), n - 1));
    };


    /** Is this constant a zeroes mask with n zeroes segments? */
    public boolean isZeroesMask(int n) {
        if (isKnown() && n >= 0) {
            long val = getNBitValue(64);
            // When bit 0 is clear the value starts with a zero run, so n zero runs need 2n - 1
            // boundaries; with bit 0 set they need 2n. Example: 0xFFFFFFFFFFFFFF00 has one zero
            // run and one boundary.
            return isMask(val, 2 * n - (int) (~val & 1));
        }
        return false;
    };


    /** Is this constant a ones mask with n ones segments? */
    public boolean isOnesMask(int n) {
        if (isKnown() && n >= 0) {
            long val = getNBitValue(64);
            // Mirror of isZeroesMask: n ones runs need 2n - 1 boundaries when bit 0 is set, else
            // 2n. Example: 0xFF has one ones run and one boundary at bit 8.
            return isMask(val, 2 * n - (int) (val & 1));
        }
        return false;
    };

    /**
     * Returns the bit position of the transitions-th boundary counted up from bit 0. Zero
     * transitions means bit 0 itself. It walks the boundaries with the same complement-and-strip
     * step as isMask0.
     */
    private static int lsbPos(long num, int transitions) {
        if (transitions == 0) return 0;
        if ((num & 1) == 1) {
            num ^= 0xFFFFFFFFFFFFFFFFL;
        };
        long lsb = num & -num;
        if (transitions == 1) {
            // A boundary at bit 63 makes lsb equal Long.MIN_VALUE. That case is answered directly
            // as 63 rather than through fullBase2Log.
            return (lsb == Long.MIN_VALUE) ? 63 : Utilities.fullBase2Log(lsb);
        }
        return lsbPos(~num & -lsb, transitions - 1);
    };


    public int onesPos(int skip) {
        long num = getNBitValue(64);
        // If bit 0 is set, the first ones run begins at bit 0, so skipping k runs passes 2k
        // boundaries. Otherwise the first ones run begins at the first boundary, hence 2k + 1.
        // Example: 6 gives onesPos(0) = 1.
        return lsbPos(num, ((num & 1) == 1) ? skip * 2 : skip * 2 + 1);
    };

    public int zeroesPos(int skip) {
        long num = getNBitValue(64);
        // Same counting as onesPos, with the roles of zero and one swapped.
        return lsbPos(num, ((num & 1) == 0) ? skip * 2 : skip * 2 + 1);
    };


    /**
     * The run length is the start of the following zero run minus this start. A -1 for the next
     * zero run means the ones run extends to bit 64. Example: for 6, onesPos(0) = 1 and the next
     * zero run starts at 3, giving a length of 2.
     */
    public int onesLen(int skip) {
        int onesPos = onesPos(skip);
        if (onesPos == -1) return -1;
        boolean isOdd = ((getNBitValue(64) & 1) == 1);
        // With bit 0 set, zero run number skip follows ones run number skip. Otherwise zero run
        // number skip lies below it, so skip + 1 is needed.
        int nextZero = zeroesPos(isOdd ? skip : skip + 1);
        return (nextZero == -1 ? 64 : nextZero) - onesPos;
    };


    /**
     * Mirror of onesLen for zero runs. A -1 start means there is no such run.
     */
    public int zeroesLen(int skip) {
        int zeroesPos = zeroesPos(skip);
        if (zeroesPos == -1) return -1;
        boolean isOdd = ((getNBitValue(64) & 1) == 1);
        int nextOne = onesPos(isOdd ? skip + 1 : skip);
        return (nextOne == -1 ? 64 : nextOne) - zeroesPos;
    };

    /** Is this constant a power of two whose log is below n? */
    public boolean isLog(int n) {
      long val = getNBitValue(64);
      // A power of two passes when its exponent is below n, e.g. 8 has log 3 and passes for n = 4.
      // A log of -1 counts as not a power of two.
      int log = Utilities.fullBase2Log(val);
      return (log != -1) && (log < n);
    };

    /** Is this constant a right-aligned run of ones? */
    public boolean isRightMask(int n) {
      long val = getNBitValue(64);
      if (val == -1) return true;
      if (val == 0) return false;
      // A nonzero val is a right-aligned run of ones exactly when val + 1 is a power of two, e.g.
      // 0x0F + 1 = 0x10. -1 is checked first because val + 1 would wrap to 0.
      int log = Utilities.fullBase2Log(val+1);
      return (log != -1);
    };

    /** Does this constant have any of the bits of mask set? */
    public boolean containsBits(long mask) {
        long val = getNBitValue(64);
        return (val & mask) != 0;
    };

    public boolean containsBits(long mask, int trialLen) {
        return containsBits(mask);
    };


    /** Does this constant lie within [start, end]? */
    public boolean isWithin(long start, long end) {
        long val =  getNBitValue(64);
        return (val >= start && val <= end);
    };

    /** Does this constant lie within [start, end]? */
    public boolean isWithin(long start, long end, int trialLen) {
        return isWithin(start, end);
    };


    /** Extract the int from this constant. */
    public int intValue() {
      // Type 2048 is accepted because constant pool references keep their index in _int_value.
      Debug.assert_((_type == 1) ||
                    (_type == 2048), "bad arg to intValue()" + this);
      return _int_value;
    };


    /** Extract the long from this constant. */
    public long longValue() {
      Debug.assert_((_type == 16), "bad arg to longValue()" + this);
      return _long_value;
    };

    /** Extract the double from this constant. */
    public double doubleValue() {
      Debug.assert_((_type == 8), "bad arg to doubleValue()" + this);
      return _double_value;
    };

    /** Extract the float from this constant. */
    public float floatValue() {
      Debug.assert_((_type == 32), "bad arg to floatValue()" + this);
      return _float_value;
    };


    public Object accept(MIRVisitor visitor) {
      return visitor.visit(this);
    };

      /** Is this a double-word constant (D or L)? */
      public boolean isDoubleWord() {
          return ((_type == 8) || (_type == 16));
      };

  /** Gives the size of the constant in bits. */
  public int constTypeSizeInBits() {
      // References take 64 bits only when VMType.POINTER_SIZE is 8. Ints, floats and 4-byte
      // pointers take 32.
      return ((isDoubleWord() ||
               (isReference() && (VMType.POINTER_SIZE == 8))) ?
              64 : 32);
  };

  /** Is this a MIRConstant.CPReferenceConstant? */
  public boolean isConstantPoolRef() {
    return _type == 2048;
  };

  /** Is this constant a floating point number? */
  public boolean isFloatingPoint() {
    return (_type == 32 || _type == 8);
  };

  /** Is this a reference constant (null or constant pool)? */
  public boolean isReference() {
    // 0xa00 is 0x800 | 0x200, i.e. type codes 2048 and 512.
    return ((_type & 0xa00) != 0);
  };



  //---------------------------------------
  // From :LIRRhs
  //----------------------------------------

  public boolean isConstant() { return true; };


  public void noteInstr(LIRInstr instr) { };

  /**
   * Tests whether value lies in the signed range [-2^(nbits-1), 2^(nbits-1)-1], and an nbits of 0
   * admits only 0. Example: nbits 8 allows -128..127. With nbits 32, 1 << 31 wraps to
   * Integer.MIN_VALUE, so the bounds become the full int range.
   */
  public static boolean isConstantValue(int value, int nbits) {
      return ((nbits == 0) ?
              value == 0 :
              (value <= (1 << (nbits - 1)) - 1) &&
              value >= -(1 << (nbits - 1)));
  };

  public boolean isConstant(int nbits) {
      switch (_type) {
      case 1: {
          int value = _int_value;
          return isConstantValue(value, nbits);
      }
      case 16: {
          long lv = _long_value;
          int iv = (int) lv;
          // A long fits only if it survives the round trip through int unchanged. For example,
          // 0x100000000L fails.
          return lv == iv && isConstantValue(iv, nbits);
      }
      case 32: {
          // The float is tested by its IEEE bit pattern, so 1.0f (0x3F800000) does not fit a small
          // width.
          int value = Float.floatToIntBits(_float_value);
          return isConstantValue(value, nbits);
      }
      case 8:
          return false;
      case 512:
          Debug.assert_(this == NULL_CONSTANT, "Illegal reference-type constant " + this);
          // The null constant has value 0 and needs at least one bit here.
          return nbits >= 1;
      case 2048:
          return false;
      default:
          return false;
      }
  };

  public boolean isConstant(int nbits, int trialLen) {
      return isConstant(nbits);
  };

  public boolean isRegister() { return false; };

  public boolean isMemory() { return false; };

  public boolean isHotloaded() { return false; };

  public GenericCodeGenerator.GenericRelocationInfoEntry
      createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                  LIRInstr currInstr,
                  int bitwidth,
                  int shift,
                  int maskLen) {
      return null;
  };


  private static class BitSelectorConstant extends MIRConstant
  {
      /** Records the constant this object wraps. */
      MIRConstant _c;
      /** Records the nbits parameter. */
      int _nbits;
      /** Records the isHigh parameter. */
      boolean _isHigh;

      BitSelectorConstant(boolean high, int nbits, MIRConstant c) {
          // The selector keeps the wrapped constant's type code, but its size in bits is _nbits.
          super(c._type);
          _isHigh = high;
          _nbits = nbits;
          _c = c;
      };

      public void noteInstr(LIRInstr instr) {_c.noteInstr(instr);};

      public boolean isConstant(int nbits) {
          // A selection no wider than nbits always fits, even when the wrapped value is unknown.
          // Otherwise the wrapped value must be known and fit as a signed nbits value.
          return _nbits <= nbits || (_c.isKnown() && isConstantValue((int) getNBitValue(64), nbits));
      };

      public long getNBitValue(int bits) {
          long baseVal = _c.getNBitValue(64);
          long bitMask = 0;
          int shift = 0;
          bitMask = (1L << _nbits) -1;
          // Example: a high selection of 32 bits from a 64-bit constant builds mask 0xFFFFFFFF and
          // moves it up by 32. The picked bits are then shifted back down, so 0x1234567800000000
          // yields 0x12345678.
          if (_isHigh) {
              shift = _c.constTypeSizeInBits() - _nbits;
          }
          bitMask <<= shift;
          long rv = (bitMask & baseVal) >>> shift;
          // Unlike the base class, this zero-extends the selected bits. For example, the low 32
          // bits of -1L read as 0xFFFFFFFF, not -1.
          return (rv << (64 - bits)) >>> (64 - bits);
      };

      public boolean isHotloaded() {return _c.isHotloaded();};

      public boolean isKnown() { return _c.isKnown(); };
    /**
     * This call will make conservative assumptions if we are
     * asking about a bit selector argument when under different
     * bitselections.  There is a risk some optimizations will not
     * be taken if a complete constant narrowing has not been made.
     */
      public boolean containsBits(long mask) {
          return (_c.isKnown() ? // we cannot make assumptions otherwise
                  // we may return true, when the effective narrowed constant
                  // is in fact known not to contain the mask bits.
                  super.containsBits(mask) :
                  mask != 0);
      };

      /**
       * Only a known wrapped value can pass the range test.
       */
      public boolean isWithin(long start, long end) {
          return (_c.isKnown() && super.isWithin(start, end));
      };

      public boolean equals(Object o) {
          if (this == o) return true;
          if (o instanceof BitSelectorConstant) {
              BitSelectorConstant co = (BitSelectorConstant) o;
              return ((_c.equals(co._c)) &&
                      (_nbits == co._nbits) &&
                      (_isHigh == co._isHigh));
          } else return false;
      };

      /**
       * Equal selectors wrap equal constants with the same selection, so their selected values,
       * and hence hashes, agree.
       */
      public int hashCode() {
          return (int) getNBitValue(64);
      };

      public String toString(){
          StringBuffer sb = new StringBuffer();
          sb.append(_isHigh ? "High(" : "Low(");
          sb.append(_nbits);
          sb.append(", ");
          sb.append(_c.toString());
          sb.append(")");
          return sb.toString();
      };

      public GenericCodeGenerator.GenericRelocationInfoEntry
          createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                      LIRInstr currInstr,
                      int bitwidth,
                      int shift,
                      int maskLen) {

          // Records how many bits of the field lie beyond the selected _nbits bits.
          int unrelocated = bitwidth - _nbits;

          // Patch the last _nbits bits.
          if (unrelocated > 0) {
              // Update shift and bitwidth so that this field
              // covers only the last _nbits bits.
              bitwidth -= unrelocated;
              shift += unrelocated;
          };

          // Example: a 32-bit field holding 16 selected bits leaves 16 unrelocated, so the field
          // narrows to 16 bits and shift grows by 16. A null from the wrapped constant is passed
          // back unchanged.
          GenericCodeGenerator.GenericRelocationInfoEntry reloc = _c.createReloc(cgctx, currInstr, bitwidth, shift, maskLen);
          if (reloc != null) {
              // For high bits, shift the extracted bits of the wrapped
              // constant down by the number of unselected low-order bits;
              // for low bits, limit the relocated width to _nbits.
              int newShift = 0;
              if (_isHigh) {
                  newShift = _c.constTypeSizeInBits() - _nbits;
              } else {
                  // A relocated width of 0 is replaced by _nbits. Widths above _nbits are clamped
                  // to _nbits.
                  reloc._bitwidth = ((reloc._bitwidth != 0) ? ((reloc._bitwidth > _nbits) ? _nbits : reloc._bitwidth) : _nbits);
              };
              reloc._val0 += newShift;
              reloc._val1 |= 1;
          };
          return reloc;
      };

      public int constTypeSizeInBits() {return _nbits;};
  };


  /** Returns the MIRConstant representing the high 32 bits (if 64-bit). */
  public LIRRhs highWord() {
      // A 64-bit value yields a 32-bit high-bits selector; a narrower one is returned as is.
      return ((constTypeSizeInBits() == 64) ?
              makeHighBits(this, 32) :
              this);
  };


  /** Returns the MIRConstant representing the low 32 bits (if 64-bit). */
  public LIRRhs lowWord(){
      // A 64-bit value yields a 32-bit low-bits selector; a narrower one is returned as is.
      return ((constTypeSizeInBits() == 64) ?
              makeLowBits(this, 32) :
              this);
  };

    public VMType getType() {
        switch (_type) {
            case 1:
                return VMType.prim_int;
            case 2:
                return VMType.prim_boolean;
            case 4:
                return VMType.prim_char;
            case 32:
                return VMType.prim_float;
            case 8:
                return VMType.prim_double;
            case 16:
                return VMType.prim_long;
            case 128:
                return VMType.prim_short;
            case 256:
                return VMType.prim_byte;
            case 512:
            case 2048:
                return VMType.unspecified_reference_type;
            default:
                Debug.assert_(false, "unknown constant type");
                return null;
        }
    };


    /**
     * Floating values hash by truncation, so 0.5 and 0.7 share hash 0. Values that equals treats
     * as equal always truncate alike.
     */
    public int hashCode() {
        switch (_type) {
            case 1:
                return _int_value;
            case 16: {
                long v = _long_value;
                return (int) (v ^ (v >>> 32));
            }
            case 8:
                return (int) _double_value;
            case 32:
                return (int) _float_value;
            case 512:
                return 666;
            case 2048:
                return _int_value;
            default:
                return -1;
        }
    }

    /**
     * Floats and doubles compare with ==, so 0.0 equals -0.0 here, even though makeDouble and
     * makeFloat keep them as separate instances. A NaN constant equals only itself, through the
     * identity check. Null constants are equal only when identical.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o instanceof MIRConstant) {
            MIRConstant co = (MIRConstant)o;
            if (co._type == _type) {
                switch (_type) {
                    case 1:
                        return _int_value == co._int_value;
                    case 16:
                        return _long_value == co._long_value;
                    case 8:
                        return _double_value == co._double_value;
                    case 32:
                        return _float_value == co._float_value;
                    case 512:
                        return false;
                    case 2048:
                        return _int_value == co._int_value;
                }
            }
        };
        return false;
    };



   public static class CPReferenceConstant extends MIRConstant {


        /** The class whose constant pool hosts the referenced entry. */
        public VMClass _definingClazz;

        /** Whether we are dealing with a reference to a String constant. */
        public boolean _isStringP;

        protected CPReferenceConstant(VMClass definingClazz, int cpIndex,
                                      boolean isStringP) {
            super(2048);
            _definingClazz = definingClazz;
            _isStringP = isStringP;
            // For type 2048, _int_value holds the constant pool index.
            _int_value = cpIndex;
        };

        /** Retrieve the class specifying the constant pool that hosts the
         * referenced entry */
        public  VMClass getDefiningClass() {
            return _definingClazz;
        };

        /** Retrieve the constant pool index of the Reference .*/
        public int cpIndex() {    return _int_value; };

        /** Is this reference to a String? */
        public boolean isStringReference() {
            return _isStringP;
        };

        /** Is this reference to a class or interface? */
        public boolean isClassReference(){
            return !_isStringP;
        };


        /**
         * These may or may not refer to xrefs, and the actual objects
         * may not be initialized at compile time
         */
        public boolean isPossiblyXref() {
            return true;
        };

        /**
         * interaction with these possible xrefs will always yield
         * 'unknown' results (or do nothing) until proven otherwise.
         */

        public boolean containsBits( long mask) {
            // The value is unknown at compile time, so any nonzero mask is assumed to hit. Range,
            // mask and log tests all fail.
            return mask != 0;
        };

        public boolean isWithin(long start, long end) {
            return false;
        };

        public boolean isMask(int n) {
            return false;
        };

        public boolean isLog(int n) {
            return false;
        };

        public boolean isKnown() {
            return false;
        };

        public long getNBitValue(int bits) {
            return 0L;
        };


        public GenericCodeGenerator.GenericRelocationInfoEntry createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                                      LIRInstr currInstr,
                                      int bitwidth,
                                      int shift,
                                      int maskLen) {
            // Only String references get a relocation, and only while
            // _optimizerInlineInternedStrings is set. All other references return null.
            if (CompilerOptions._currentOptions._optimizerInlineInternedStrings &&
                _isStringP) {
                GenericCodeGenerator.GenericRelocationInfoEntry reloc =
                    cgctx.noteCPStringConstant(currInstr, _int_value);
                reloc._shift = shift;
                reloc._bitwidth = bitwidth;
                return reloc;
            };
            return null;
        };


   }; /** End of static class CPReferenceConstant */

    private static class HotloadedConstant extends MIRConstant {

        /** Records the static offset. */
        private int _offset;
        /** Records the field's type code. */
        private int _t_type;

        /** Records the constant pool index. */
        private int _cpIndex;

        private  VMField _vmf;

        private HotloadedConstant(VMField vmf,
                int cpIndex ) {
            super(vmf.getType());
            _offset = vmf.getOffset();
            _t_type = vmf.getType().getJomTType();
            _cpIndex = cpIndex;
            _vmf = vmf;
        };

        /**
         * Primitive statics are read now and folded into ordinary constants through the make*
         * factories, so only reference fields yield a HotloadedConstant. Booleans become int 1 or
         * 0. A reference static for which staticObjectIsXref holds, or an unknown type code,
         * yields null, which callers must handle.
         */
        static MIRConstant make(VMField vmf, int cpIndex, VMClass vmc) {
            int t_type = vmf.getType().getJomTType();
            int offset = vmf.getOffset();
            if (t_type == 2) { // object
                if (vmc.staticObjectIsXref(offset)) {
                    return null;
                } else {
                    return new
                            HotloadedConstant(vmf, cpIndex);
                }
            } else {
                if (t_type == 4) {
                    boolean b = vmc.getStaticBoolean(offset);
                    return makeInt(b ? 1 : 0);
                } else if (t_type == 8) {
                    return makeInt(vmc.getStaticByte(offset));
                } else if (t_type == 5) {
                    return makeInt(vmc.getStaticChar(offset));
                } else if (t_type == 9) {
                    return makeInt(vmc.getStaticShort(offset));
                } else if (t_type == 10) {
                    return makeInt(vmc.getStaticInt(offset));
                } else if (t_type == 11) {
                    return makeLong(vmc.getStaticLong(offset));
                } else if (t_type == 6) {
                    return makeFloat(vmc.getStaticFloat(offset));
                } else if (t_type == 7) {
                    return makeDouble(vmc.getStaticDouble(offset));
                } else {
                    Debug.assert_(false, "unknown constant type");
                }
            };
            return null;
        };


        public long getNBitValue(int bits) {
            return 0L;
        };

        public boolean isConstant(int nbits) {
            return ((_t_type == 4 ||
                     _t_type == 8) ?
                    nbits >= 8 :
                    (_t_type == 9 ||
                     _t_type == 5) ?
                    nbits >= 16 :
                    (_t_type == 7 ||
                     _t_type == 11) ?
                    nbits >= 64 :
                    (_t_type == 2) ?
                    nbits >= VMConstants.VMC_EOREF_SIZE << 3 :
                    nbits >= 32);
        };


        public boolean containsBits(long mask) {
            return mask != 0;
        };

        public boolean isWithin(long start, long end) {
            return false;
        };

        public boolean isMask(int n) {
            return false;
        };

        public boolean isLog(int n) {
            return false;
        };

        public boolean isKnown() {
            return false;
        };


        public String toString() {
            String desc = _vmf.getDesc().getString() + "  " +
                _vmf.getName().getString();
            switch (_t_type) {
                case 4:
                    return "Hotloaded boolean " + desc;
                case 8:
                    return "Hotloaded byte " + desc;
                case 9:
                    return "Hotloaded short " + desc;
                case 10:
                    return "Hotloaded int " + desc;
                case 5:
                    return "Hotloaded char " + desc;
                case 2:
                    return "Hotloaded object " + desc;
                case 7:
                    return "Hotloaded double " + desc;
                case 11:
                    return "Hotloaded long " + desc;
                case 6:
                    return "Hotloaded float " + desc;
                default:
                    throw new IllegalArgumentException("Illegal Hotloaded type "+ _t_type);
            }
        };


        public boolean isHotloaded() {return true;};

        public GenericCodeGenerator.GenericRelocationInfoEntry
                createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                            LIRInstr currInstr,
                            int bitwidth,
                            int shift,
                            int maskLen) {
            // Registers the use with noteHotloaded under the pool index, offset and type code,
            // then places it at the caller's shift and width.
            GenericCodeGenerator.GenericRelocationInfoEntry reloc =
                cgctx.noteHotloaded(currInstr, _cpIndex, _offset, _t_type);
            reloc._shift = shift;
            reloc._bitwidth = bitwidth;
            return reloc;
        };

    }; /* End of HotloadedConstant */


    private static class UninitializedValue extends MIRConstant  {

        /**
         * Reading the value, noting an instruction or creating a relocation on this object trips
         * an assertion.
         */
        UninitializedValue(VMType type) {
            super(type);
        };

        public void noteInstr(LIRInstr instr) {
            Debug.assert_(false, "noteInstr for uninitialized value");
        };

        public boolean isConstant(int nbits) {return false;};

        public long getNBitValue(int bits) {
            Debug.assert_(false, "getNBitValue for uninitialized value");
            return 0;
        };

        public boolean isKnown() { return false; };

        public boolean isInitialized() { return false; };

        public boolean isWithin(long start, long end) {return false;};

        public boolean equals(Object o) { return false;};

        /**
         * Uninitialized values never compare equal, so each instance gets its own identity hash.
         */
        public int hashCode() {return System.identityHashCode(this);};

        public String toString() {
            switch (_type) {
                case 1: return("(uninitialized int)" + _int_value);
                case 8: return("(uninitialized double)" + _double_value);
                case 16: return("(uninitialized long)" + _long_value);
                case 32: return("(uninitialized float)" + _float_value);
                case 512: return("(uninitialized ref)");
                default: return "unknown";
            }
        };

        public GenericCodeGenerator.GenericRelocationInfoEntry
                createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                              LIRInstr currInstr,
                              int bitwidth,
                              int shift,
                              int maskLen) {
            Debug.assert_(false, "createReloc for uninitialized value");
            return null;
        };

    }; // end UninitializedValue

};
