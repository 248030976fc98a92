package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMConstants;

public class MemoryLocation implements LIRRhs {
    protected MachineRegister       _register;
    protected MachineRegister       _indexRegister;
    protected int                   _log2ScaleFactor;
    protected boolean               _dirtyIndexTemp;
    protected MIRConstant           _registerOffset;
    protected Lambda.ObjectLambda   _offsetLambda;
    /**
     * These statics are shared by every location and are read when locations are built or split
     * into words.
     */
    protected static boolean        _bigEndian;
    protected static boolean        _dirtyIndexTemps;
    protected static boolean        _dirtyNegativeIndexTemps;
    protected static int            _usualAddressingMode;
    protected boolean               _offsetUnreliableForAliasing;
    protected int                   _locationType;

    /** Constructs a memory location corresponding to a constant address in memory.
    @param addr     the absolute address of the location */
    public MemoryLocation(MIRConstant addr) {
        // A null base register makes the offset an absolute address.
        this(LOCTYPE_UNKNOWN, null, null, addr, 0, false, false);
    }

    /** Constructs a memory location corresponding to the address that results from
        adding an address constant to a base register.
      @param locCode  the type code for this memory location
    @param reg      the base register to which the offset is added to yield the address of the memory location
    @param offset   the offset added to the base register to yield the address of the memory location */
    public MemoryLocation(int locCode, MachineRegister reg, MIRConstant offset) {
        this(locCode, reg, null, offset, 0, false, false);
    }

    public MemoryLocation(MachineRegister reg, MIRConstant offset) {
        this(LOCTYPE_UNKNOWN, reg, null, offset, 0, false, false);
    }

    /** Constructs a memory location corresponding to the address that results from summing two registers.
      @param locCode  the type code for this memory location
    @param reg      the base register to which the index register is to be added to yield the address of the memory location
    @param indexReg the register that is added to the base register to yield the address of the memory location */
    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg) {
        // The dirty flag is read from the static setting when the location is built. A later
        // setDirtyIntTemps call does not change locations that already exist. Constructors taking
        // an explicit flag skip the static setting.
        this(locCode, reg, indexReg, 0L, 0, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(MachineRegister reg, MachineRegister indexReg) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, 0L, 0, _dirtyIndexTemps && (indexReg!= null), false);
    }

    /** Constructs a memory location corresponding to the address that results from summing two registers and a constant.
      @param locCode  the type code for this memory location
    @param reg      the base register to which the index register is to be added to yield the address of the memory location
    @param indexReg the register that is added to the base register to yield the address of the memory location
    @param offset   the constant added to the base plus index register to yield the address of the memory location */
    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg, MIRConstant offset) {
        this(locCode, reg, indexReg, offset, 0, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(MachineRegister reg, MachineRegister indexReg, MIRConstant offset) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, offset, 0, _dirtyIndexTemps && (indexReg!= null), false);
    }

    /** Constructs a memory location corresponding to the address that results from summing a register and a scaled register.
    @param reg      the base register to which the scaled index register is to be added to yield the address of the memory location
    @param indexReg the register that is multiplied by the log2ScaleFactor value and added to the base register to yield the address of the memory location
    @param log2ScaleFactor scale factor (applied to the index register to be added to the base register);
        ignored when there is no index register */
    public MemoryLocation(MachineRegister reg, MachineRegister indexReg,
                          MIRConstant offset, int log2ScaleFactor) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, offset, log2ScaleFactor, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg,
                          MIRConstant offset, int log2ScaleFactor) {
        this(locCode, reg, indexReg, offset, log2ScaleFactor, _dirtyIndexTemps && (indexReg!= null), false);
    }

    /** Constructs a memory location corresponding to the address that results from summing a register and a scaled register.
    @param reg      the base register to which the scaled index register is to be added to yield the address of the memory location
    @param indexReg the register that is multiplied by the log2ScaleFactor value and added to the base register to yield the address of the memory location
    @param log2ScaleFactor scale factor (applied to the index register to be added to the base register);
        ignored when there is no index register
    @param dirtyIndexTemp specifies whether the index register is allowed to assume uncanonical forms
        (e.g. the upper 32 bits of a long set to sign extension) */
    public MemoryLocation(MachineRegister reg, MachineRegister indexReg,
                         MIRConstant offset, int log2ScaleFactor, boolean dirtyIndexTemp) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, offset, log2ScaleFactor, dirtyIndexTemp, false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg,
                         MIRConstant offset, int log2ScaleFactor, boolean dirtyIndexTemp) {
        this(locCode, reg, indexReg, offset, log2ScaleFactor, dirtyIndexTemp, false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg,
                         MIRConstant offset, int log2ScaleFactor, boolean dirtyIndexTemp,
                         boolean offsetUnreliableForAliasing) {
        _locationType = locCode;
        _register = reg;
        _registerOffset = offset;
        _indexRegister = indexReg;
        // With no index register the scale is forced to 0, so an ignored scale factor never shows
        // up in equals, hashCode, isScaled or addressingMode.
        _log2ScaleFactor = (indexReg == null) ? 0 : log2ScaleFactor;
        _dirtyIndexTemp = dirtyIndexTemp;
        _offsetUnreliableForAliasing = offsetUnreliableForAliasing;
    }

    public MemoryLocation(long addr) {
        this(LOCTYPE_UNKNOWN, null, null, addr, 0, false, false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, long offset) {
        this(locCode, reg, null, offset, 0, false, false);
    }

    public MemoryLocation(MachineRegister reg, long offset) {
        this(LOCTYPE_UNKNOWN, reg, null, offset, 0, false, false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg, long offset) {
        this(locCode, reg, indexReg, offset, 0, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(MachineRegister reg, MachineRegister indexReg, long offset) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, offset, 0, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(MachineRegister reg, MachineRegister indexReg,
                          long offset, int log2ScaleFactor) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, offset, log2ScaleFactor, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg,
                          long offset, int log2ScaleFactor) {
        this(locCode, reg, indexReg, offset, log2ScaleFactor, _dirtyIndexTemps && (indexReg!= null), false);
    }

    public MemoryLocation(MachineRegister reg, MachineRegister indexReg,
                         long offset, int log2ScaleFactor, boolean dirtyIndexTemp) {
        this(LOCTYPE_UNKNOWN, reg, indexReg, offset, log2ScaleFactor, dirtyIndexTemp, false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg,
                         long offset, int log2ScaleFactor, boolean dirtyIndexTemp) {
        this(locCode, reg, indexReg, offset, log2ScaleFactor, dirtyIndexTemp, false);
    }

    public MemoryLocation(int locCode, MachineRegister reg, MachineRegister indexReg,
                         long offset, int log2ScaleFactor, boolean dirtyIndexTemp,
                         boolean offsetUnreliableForAliasing) {
        // The long offset is cast to int before wrapping, so only its low 32 bits are kept. For
        // example, 0x100000004L becomes 4.
        this(locCode, reg, indexReg, MIRConstant.makeInt((int) offset), log2ScaleFactor,
             dirtyIndexTemp, offsetUnreliableForAliasing);
    }

    //----------------------------------------
    // Dealing with memory types and aliasing. Two locations are only known
    // not to alias when their type codes differ, or when they share a type
    // code and have different known, reliable, non-indexed offsets.
    //----------------------------------------

    // These values are the same as the mnemonics used in the VM source code to identify
    // the type of a block in the heap.
    public final int locationType() {
        return _locationType;
    }

    public boolean isDefinitelyNotAliased(MemoryLocation other)
    {
        int locCode0 = _locationType;
        int locCode1 = other._locationType;
        // An unknown type on either side gives false, even when the other side has a type.
        if ((locCode0 == LOCTYPE_UNKNOWN) || (locCode1 == LOCTYPE_UNKNOWN))
        {
            // Nothing is known about unknown types.
            return false;
        }
        // Different type codes are taken to mean disjoint memory, so a wrong code makes two
        // overlapping accesses look independent.
        if (locCode0 != locCode1)
        {
            // Return true iff the types are different; if so, the memory
            // locations must be different.
            return true;
        }
        // If the locations are indexed or their offsets are unreliable, we
        // can't determine aliasing information by comparing constant
        // offsets, so we just return false in this case.
        if (!isIndexed() && !other.isIndexed()) {
            if (!offsetUnreliableForAliasing() &&
                !other.offsetUnreliableForAliasing()) {
                // Note that we also conservatively assume that references
                // with unknown offsets may alias.
                // Base offsets keep a value and its word views together (and are what a location
                // whose offset is folded into its register still reports); a word view made by an
                // offset lambda must also differ in the offset it really addresses.
                return (baseOffset().isKnown() && other.baseOffset().isKnown() &&
                        baseOffset().intBits() != other.baseOffset().intBits() &&
                        ((_offsetLambda == null && other._offsetLambda == null) ||
                         (offset().isKnown() && other.offset().isKnown() &&
                          offset().intBits() != other.offset().intBits())));
            }
        }
        return false;
    }

    //----------------------------------------
    /** Returns the base register of this memory location, or null if there is none. */
    public MachineRegister register() {
        return _register;
    }

    /** Returns the offset for this memory location; this information is nearly
    always what you are looking for and it handles endian conversion and other
    things properly. Use this method rather than baseOffset() when possible. */ 
    public MIRConstant offset() {
        // A lambda, when set, fully decides the result. The raw offset is reached only through the
        // lambda.
        return (_offsetLambda != null) ? (MIRConstant) _offsetLambda.apply(this) : _registerOffset;
    }

    /** Returns the unverified base offset for this memory location; this is the
    untranslated offset and is NOT proper for calculations requiring an endian-correct
    offset (e.g. use offset() instead). */
    public MIRConstant baseOffset() {
        return _registerOffset;
    }

    /** Sets the offset for this memory location and returns the previous one. */
    public MIRConstant setOffset(MIRConstant offset) {
        // Only the raw offset changes. An installed lambda is still applied on top of the new
        // value by offset().
        MIRConstant oldOff = _registerOffset;
        _registerOffset = offset;
        return oldOff;
    }

    /** Sets the offset lambda for this memory location, which is used to
        perform endian-dependent transformations on the base offset value. */
    public void setOffsetLambda(Lambda.ObjectLambda lambda) {
        _offsetLambda = lambda;
    }

    //----------------------------------------
    public boolean equals(Object o) {
        if (!(o instanceof MemoryLocation)) {
            return false;
        }
        MemoryLocation other = (MemoryLocation) o;
        if (_register == null) {
            if (other._register != null) return false;
        } else if (!_register.equals(other._register))
            return false;
        if (_indexRegister == null) {
            if (other._indexRegister != null) return false;
        } else if (!_indexRegister.equals(other._indexRegister))
            return false;
        if (_log2ScaleFactor != other._log2ScaleFactor) return false;
        if (_dirtyIndexTemp != other._dirtyIndexTemp) return false;
        if (_registerOffset == null) {
            if (other._registerOffset != null) return false;
        } else if (!_registerOffset.equals(other._registerOffset))
            return false;
        // The lambdas must both be null, or else equal under the lambda's own equals.
        if ((_offsetLambda == null || other._offsetLambda == null) &&
            _offsetLambda != other._offsetLambda) return false;
        else if (_offsetLambda != null &&
                 !_offsetLambda.equals(other._offsetLambda)) return false;
        if (_offsetUnreliableForAliasing != other._offsetUnreliableForAliasing) return false;
        if (_locationType != other._locationType) return false;
        return true;
    }

    /**
     * Only fields also checked by equals are hashed, so equal locations always hash alike. Any
     * field added here must also be compared in equals.
     */
    public int hashCode() {
        int hash = 0xdeadbeef;
        if (_register != null) {
            hash ^= _register.hashCode();
        }
        if (_indexRegister != null) {
            hash ^= _indexRegister.hashCode();
        }
        if (_registerOffset != null) {
            hash ^= _registerOffset.hashCode();
        }
        // XOR is order-blind, so swapping base and index registers gives the same hash.
        return hash ^ _log2ScaleFactor;
    }

    //----------------------------------------
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("[");
        if (_register != null) {
            sb.append(_register.toString());
        }
        if (_indexRegister != null) {
            if (_register != null) {
                sb.append(" + ");
            }
            if (_log2ScaleFactor != 0) {
                sb.append(scaleFactor());
                sb.append("*");
            }
            sb.append(_indexRegister.toString());
        }
        // offset() includes any lambda, so a +4 view prints its adjusted offset. A known zero
        // offset is omitted.
        if (offset().isKnown()) {
            if (offset().intBits() != 0) {
                sb.append(" + ");
                sb.append(offset().intBits());
            }
        } else {
            // An unknown offset is always printed after " + ", even when there is no register
            // before it.
            sb.append(" + ");
            sb.append(offset());
        }
        sb.append("]");
        return sb.toString();
    }

    //----------------------------------------
    public boolean isConstant() {
        return false;
    }

    public boolean isRegister() {
        return false;
    }

    public boolean isMemory() {
        return true;
    }

    /**
     * Each component is passed the instruction that uses this location.
     */
    public void noteInstr(LIRInstr instr) {
        if (_register != null) {
            _register.noteInstr(instr);
        }
        if (_indexRegister != null) {
            _indexRegister.noteInstr(instr);
        }
        if (_registerOffset != null) {
            _registerOffset.noteInstr(instr);
        }
    }

    public boolean isStackFrame() {
        return false;
    }

    /** Returns true if this memory location is an indexed one. */ 
    public boolean isIndexed() {
        return (_indexRegister != null);
    }

    /** Returns true if this memory location is a scaled indexed one. */ 
    public boolean isScaled() {
        return (_log2ScaleFactor > 0);
    }

    public MachineRegister indexRegister() {
        return _indexRegister;
    }

    public int log2ScaleFactor() {
        return _log2ScaleFactor;
    }

    /**
     * Unlike the constructor, this does not reset the factor to 0 when there is no index register.
     */
    public int setLog2ScaleFactor(int log2ScaleFactor) {
        int old = _log2ScaleFactor;
        _log2ScaleFactor = log2ScaleFactor;
        return old;
    }

    public int scaleFactor() {
        // For example, a log2 factor of 3 gives a scale of 8.
        return (1 << _log2ScaleFactor);
    }

    public boolean dirtyIndexTemp() {
        return _dirtyIndexTemp;
    }

    public boolean offsetUnreliableForAliasing() {
        return _offsetUnreliableForAliasing;
    }

    public boolean isSizedOffset(int nbits) {
        return offset().isConstant(nbits);
    }

    public boolean isSizedOffset(int nbits, int trialLen) {
        return offset().isConstant(nbits, trialLen);
    }

    /** Returns true if the offset has none of the bits of (align - 1) set;
        an alignment of 0 is always satisfied. */
    public boolean isAligned(int align) {
        if (align == 0) return true;
        // Align is treated as a power of two. Align 4 gives mask 3, so offset 6 (bit 1 set) fails
        // and offset 8 passes. Align 1 gives mask 0.
        return !offset().containsBits(align - 1);
    }

    // Makes sure that the registers named in this memory location are the
    // same objects as the rhs registers the using instruction holds: if
    // oldRhs is the base or index register, a copy using newRhs in its
    // place is returned, otherwise this location itself.
    //----------------------------------------
    public MemoryLocation replaceIfNecessary(LIRRhs oldRhs, LIRRhs newRhs) {
        MachineRegister newBase = _register;
        MachineRegister newIndex = _indexRegister;
        // Matching uses equals, so both the base and the index are replaced when both equal
        // oldRhs. A match casts newRhs to MachineRegister.
        if ((_register != null) &&
            oldRhs.equals(_register)) {
            newBase = (MachineRegister) newRhs;
        }
        if ((_indexRegister != null) &&
            oldRhs.equals(_indexRegister)) {
            newIndex = (MachineRegister) newRhs;
        }
        // The identity test means an equal but different newRhs object still produces a copy that
        // holds it.
        if ((newBase == _register) &&
            (newIndex == _indexRegister)) {
            // When nothing matched, the same object is returned rather than a copy.
            return this;
        }
        MemoryLocation loc = (MemoryLocation) clone();
        loc._register = newBase;
        loc._indexRegister = newIndex;
        return loc;
    }
    
    //----------------------------------------
    // Support for endianness
    //----------------------------------------

    /** Returns true if the representation of an 8-byte quantity in memory is
    big-endian (high byte first -- i.e., at the lower address). */
    public static boolean bigEndian() {
        return _bigEndian;
    }

    /** Sets the endianness used for memory locations to the given setting. */
    public static void setBigEndian(boolean bigEndian) {
        _bigEndian = bigEndian;
    }

    /** Returns true if the index registers of memory transactions are allowed to
    contain non-canonical values, e.g. values that are not properly sign-
    or zero-extended. For example, if dirtyIntTemps is true then any long
    index temporary will have any values present in the upper 32 bits; if
    dirtyIntTemps is false then any long index temporary will have either
    0 or the sign extension of the lower 32 bits of the long value. */
    public static boolean dirtyIntTemps() {
        return _dirtyIndexTemps;
    }

    public static void setDirtyIntTemps(boolean isDirty) {
        _dirtyIndexTemps = isDirty;
    }

    /** Returns true if the index registers of memory transactions are allowed to
    contain negative values loaded from the stack, e.g. values are not
    correctly zero-extended. */ 
    public static boolean dirtyNegativeIntTemps() {
        return _dirtyNegativeIndexTemps;
    }

    public static void setDirtyNegativeIntTemps(boolean isDirty) {
        _dirtyNegativeIndexTemps = isDirty;
    }

    /** Returns a value from combining the various ADDRESS_MODE_FLAG*
    flags to represent addressing modes that we can use. */
    public static int usualAddressingMode() {
        return _usualAddressingMode;
    }

    /** Sets the usual addressing mode for a particular platform.
    @param am               value computed by logically ORing the
                            ADDRESS_MODE_FLAG_* values together
    @param maxDisp          maximum displacement (unused)
    @param align            alignment of displacement (unused)
    @param dirtyOK          whether dirty temps are acceptable (unused) */
    public static void setUsualAddressingMode(int am, int maxDisp,
                                              int align, boolean dirtyOK) {
        // Only the mode bits are stored. The other arguments have no effect.
        _usualAddressingMode = am;
    }


    // Values for the addressing modes that we can support. They are bit
    // masks and can be logically-ORed together to indicate that the
    // instruction under consideration supports those modes.
    public static final int ADDRESS_MODE_FLAG_BASE_REG_IMM_DISP = 1 << 0;
    public static final int ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG = 1 << 1;
    public static final int ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG_IMM_DISP = 7;
    /**
     * The flag values nest. 7 holds bits 0 to 2, 10 holds bits 1 and 3, and 31 holds all five
     * bits. A mode is accepted only when all of its bits are supported, so 31 also covers every
     * simpler mode.
     */
    public static final int ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG =
                                    (1 << 3) | (1 << 1);
    public static final int ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG_IMM_DISP = 31;

    //----------------------------------------
    // Support for high words and low words of doubles, and Java types in
    // general (when logically one record is split into multiple LIR types)
    // Reverses high word/low word when on a big-endian machine
    //----------------------------------------

    // Offset lambda that yields the offset of the base location plus four bytes.
    private static final class OffsetPlus4 implements Lambda.ObjectLambda {
        MemoryLocation _base;
        OffsetPlus4(MemoryLocation base) {
            _base = base;
        }
        /**
         * This reads offset() of the location the lambda was built from, not the clone that holds
         * it, so it never calls itself. Any lambda already on that location is applied first and 4
         * is added after it.
         */
        public Object apply(Object o) {
            return MIRConstant.makeInt(_base.offset().intBits() + 4);
        }
        public int hashCode() {
            return 4;
        }
        /**
         * Every OffsetPlus4 equals every other one whatever its base, so equals() treats two +4
         * views alike whenever their other fields match.
         */
        public boolean equals(Object o) {
            return (o instanceof OffsetPlus4);
        }
    };

    // Returns the offset lambda for the low or high word of the (possibly
    // large, ex. double) value; null means the base offset is used as is
    private Lambda.ObjectLambda componentLambda(boolean isLow) {
        // The XOR picks which word sits 4 bytes past the base. For a double at offset 16,
        // little-endian puts the low word at 16 and the high word at 20, while big-endian puts the
        // high word at 16 and the low word at 20. A null result means the base offset is used
        // unchanged.
        return ((_bigEndian ^ isLow) ? null : new OffsetPlus4(this));
    }

    /** Returns the LIRRhs corresponding to the high word to this LIRRhs; for
        a register, this creates a new pseudo-register; for a constant, it is
        simply the high part of the constant; and for a memory location, it
        reverses the high/low words under certain circumstances (e.g. big-endian
        machines). */ 
    public LIRRhs highWord()
    {
        // On big-endian the high word is at the base offset, so this same object is returned.
        if (_bigEndian) return this;
        MemoryLocation loc = (MemoryLocation) clone();
        // componentLambda runs on this location, so the clone's lambda points back here. Any
        // lambda the clone copied is replaced.
        loc.setOffsetLambda(componentLambda(false)); // Find high word
        return loc;
    }

    /** Returns the LIRRhs corresponding to the low word to this LIRRhs; for
        a register, this creates a new pseudo-register; for a constant, it is
        simply the low part of the constant; and for a memory location, it
        reverses the high/low words under certain circumstances (e.g. big-endian
        machines). */
    public LIRRhs lowWord()
    {
        // On big-endian the low word is at base offset plus 4.
        if (_bigEndian) {
            MemoryLocation loc = (MemoryLocation) clone();
            loc.setOffsetLambda(componentLambda(true)); // Find low word
            return loc;
        }
        // On little-endian the low word is at the base offset, so this same object is returned.
        return this;
    }

    //----------------------------------------
    // Test to see whether this memory address a valid memory address for the
    // given addressing modes
    // Addressing modes are ADDRESS_MODE_FLAG_* values logically ORed together.
    // log2MaxDisplacement gives us the maximum size the displacement can be for
    // the target platform, measured as a number of bits.
    //----------------------------------------
    public int addressingMode() {
        // A negative scale counts as scaled here, but not in isScaled().
        boolean isScaled = _log2ScaleFactor != 0;
        boolean isIndexed = _indexRegister != null;
        // Any set bit in the offset, after any lambda adjustment, counts as a displacement, so a
        // zero offset needs no displacement mode.
        boolean hasDisp = offset().containsBits(~(long)(0));
        int currentMode = 0;
        if (isScaled) {
            currentMode = hasDisp ? ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG_IMM_DISP :
                                    ADDRESS_MODE_FLAG_BASE_REG_SCALED_INDEX_REG;
        } else if (isIndexed) {
            currentMode = hasDisp ? ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG_IMM_DISP :
                                    ADDRESS_MODE_FLAG_BASE_REG_INDEX_REG;
        } else if (hasDisp) {
            currentMode = ADDRESS_MODE_FLAG_BASE_REG_IMM_DISP;
        }
        return currentMode;
    }

    public boolean isValidMemoryAddressingMode(int addressModes, int log2MaxDisplacement,
                                               int align, boolean dirtyOK) {
        if (dirtyIndexTemp() && !dirtyOK) {
            return false;
        }
        int currentMode = addressingMode();
        // Size and alignment are checked on offset(), after any lambda adjustment.
        boolean offsetFits = isSizedOffset(log2MaxDisplacement) && isAligned(align);
        // Every bit of the location's mode must be in addressModes. For example, with supported
        // modes 3 (1|2), base+index (2) passes but base+index+disp (7) fails because bit 2 is
        // missing. Mode 0 always passes.
        return (((currentMode & addressModes) == currentMode) && offsetFits);
    }

    //----------------------------------------
    // Relocation support
    //----------------------------------------

    /** Creates a relocation information entry that matches this operand if the given instruction
        and location in the instruction need to be relocated. The default returns null. */
    public GenericCodeGenerator.GenericRelocationInfoEntry createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
                                                                       LIRInstr currInstr, int bitwidth, int shift, int maskLen)
    {
        return null;
    }


    //----------------------------------------
    public Object clone() {
        // This is built through the full constructor. The lambda object is shared, not copied, so
        // a cloned +4 view still points at its original base location.
        MemoryLocation loc = new MemoryLocation(_locationType, _register,
                                                _indexRegister, _registerOffset,
                                                _log2ScaleFactor, _dirtyIndexTemp,
                                                _offsetUnreliableForAliasing);
        loc.setOffsetLambda(_offsetLambda);
        return loc;
    }

    // Location types. Heap block types use the VMConstants object codes
    // directly; the remaining types follow the largest object code.
    public static final int LOCTYPE_UNKNOWN = -1;
    public static final int LOCTYPE_JOE_OBJ = VMConstants.VMC_JOE_OBJ_OBJCODE;
    public static final int LOCTYPE_JOE_OBJECT_ARRAY = VMConstants.VMC_JOE_OBJECT_ARRAY_OBJCODE;
    public static final int LOCTYPE_EOCONTEXT = VMConstants.VMC_EOCONTEXT_OBJCODE;
    public static final int LOCTYPE_JOE_EXEC_ENV = VMConstants.VMC_JOE_EXEC_ENV_OBJCODE;
    public static final int LOCTYPE_JOM_ACTIVE_CLINT = VMConstants.VMC_JOM_ACTIVE_CLASS_OBJCODE;
    public static final int LOCTYPE_JOM_CLINT = VMConstants.VMC_JOM_CLASS_OBJCODE;
    public static final int LOCTYPE_EOREFARRAY = VMConstants.VMC_EOREFARRAY_OBJCODE;
    public static final int LOCTYPE_EOUB1ARRAY = VMConstants.VMC_EOUB1ARRAY_OBJCODE;
    public static final int LOCTYPE_EOFRPARRAY = VMConstants.VMC_EOFRPARRAY_OBJCODE;
    public static final int LOCTYPE_EOSB1ARRAY = VMConstants.VMC_EOSB1ARRAY_OBJCODE;
    public static final int LOCTYPE_EOSB2ARRAY = VMConstants.VMC_EOSB2ARRAY_OBJCODE;
    public static final int LOCTYPE_EOSB4ARRAY = VMConstants.VMC_EOSB4ARRAY_OBJCODE;
    public static final int LOCTYPE_EOSB8ARRAY = VMConstants.VMC_EOSB8ARRAY_OBJCODE;
    public static final int LOCTYPE_EOFLTARRAY = VMConstants.VMC_EOFLTARRAY_OBJCODE;
    public static final int LOCTYPE_EODBLARRAY = VMConstants.VMC_EODBLARRAY_OBJCODE;
    public static final int LOCTYPE_EODBCHARARRAY = VMConstants.VMC_EODBCHARARRAY_OBJCODE;

    /**
     * Non-heap types start just above the largest heap object code so they never equal a heap
     * type. A new type must take the next unused increment, since any two different codes are
     * assumed not to alias.
     */
    public static final int LOCTYPE_JAVA_FIELD  = VMConstants.VMC_EOLARGEST_OBJCODE + 1;

    // Put constants for public places on the stack here
    public static final int LOCTYPE_SPILL_LOC   = VMConstants.VMC_EOLARGEST_OBJCODE + 2;
    // Separate debug stack information from register spill locations
    public static final int LOCTYPE_JOEZ_JIT_STACK_FRAME = VMConstants.VMC_EOLARGEST_OBJCODE + 3;

    // Miscellaneous slots indexed off the stack pointer that don't belong to local
    // variables or spill locations
    public static final int LOCTYPE_MISC_STACK =  VMConstants.VMC_EOLARGEST_OBJCODE + 4;
    public static final int LOCTYPE_IN_ARG =      VMConstants.VMC_EOLARGEST_OBJCODE + 5;
    public static final int LOCTYPE_OUT_ARG =     VMConstants.VMC_EOLARGEST_OBJCODE + 6;
    // Slots that are directly off the stack pointer NOT in our memframe
    public static final int LOCTYPE_PLATFORM_STACK = VMConstants.VMC_EOLARGEST_OBJCODE + 7;

    public static final int LOCTYPE_JUMP_TABLE    = VMConstants.VMC_EOLARGEST_OBJCODE + 8;
    public static final int LOCTYPE_CLINT_ARRAY   = VMConstants.VMC_EOLARGEST_OBJCODE + 9;
    public static final int LOCTYPE_CLINT_SUPERTYPE_ARRAY = VMConstants.VMC_EOLARGEST_OBJCODE + 10;

    // Location types of arrays, indexed by element kind
    public static final int[] LOCTYPE_ARRAYS = {
                                                   LOCTYPE_UNKNOWN,
                                                   LOCTYPE_UNKNOWN,
                                                   LOCTYPE_JOE_OBJECT_ARRAY,
                                                   LOCTYPE_UNKNOWN,
                                                   LOCTYPE_EOSB1ARRAY,
                                                   LOCTYPE_EODBCHARARRAY,
                                                   LOCTYPE_EOFLTARRAY,
                                                   LOCTYPE_EODBLARRAY,
                                                   LOCTYPE_EOSB1ARRAY,
                                                   LOCTYPE_EOSB2ARRAY,
                                                   LOCTYPE_EOSB4ARRAY,
                                                   LOCTYPE_EOSB8ARRAY
                                               };

    //----------------------------------------
} // class MemoryLocation
