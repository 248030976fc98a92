/*
 * Models a branch offset as a MIR constant whose value is settled during LIR code generation: the
 * distance from a base instruction to a target instruction, or an absolute location. Callers
 * resolve the target through setBranchTargetInstr and the base through setRelativeToInstr or
 * noteInstr. Until both are set and sit on the same page, the constant queries answer
 * conservatively from the code page size and the paging setting in VMConstants. The trialLen
 * overloads test a candidate length for the base instruction before its real length is fixed.
 * createReloc then records relocation entries for absolute targets and for targets on a different
 * page from the instruction using them.
 */
package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.Constants;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

public
class BranchTargetProxy extends MIRConstant implements Constants, LIRRhs {
    /**
     * Derived from the branch target's hash at construction and returned by hashCode(Object).
     */
    private int      _junkHash;

    // the branch target this proxy stands for
    private Object   _branchTarget;
    // the instruction located at _branchTarget
    private LIRInstr _targetInstr;

    // the object the branch offset is relative to
    private Object   _relativeTo;
    // the instruction located at _relativeTo
    private LIRInstr _relativeToInstr;
    /**
     * When true, the offset is measured from the end of the base instruction, so its length (or
     * the trial length) is added to the base offset.
     */
    private boolean  _relativeToNext;

    // Marker for _relativeTo: the target is an absolute location in the output code.
    static private final Object ABSOLUTE_OFFSET = new Object();

    /**
     * Shared default used by the two- and one-argument constructors; setRelativeToNext changes it
     * only for proxies built afterwards.
     */
    static private boolean _defaultRelativeToNext = false;

    public BranchTargetProxy(Object branchTarget, Object relativeTo, boolean relativeToNext) {
	super(1);
        _branchTarget = branchTarget;
        _relativeTo = relativeTo;
	_relativeToNext = relativeToNext;
	_junkHash =  (branchTarget.hashCode() & 0xb00bf00d);
    }

    public BranchTargetProxy(Object branchTarget, Object relativeTo) {
	this(branchTarget, relativeTo, _defaultRelativeToNext);
    }

    /**
     * With a null relativeTo, the base instruction is supplied later through noteInstr.
     */
    public BranchTargetProxy(Object branchTarget) {
        this(branchTarget, null);
    }

    // Creates a proxy for an absolute target
    public static BranchTargetProxy makeAbsoluteTarget(Object branchTarget) {
	return new BranchTargetProxy(branchTarget, ABSOLUTE_OFFSET);
    }

    /**
     * Only absolute targets on a VM with 8-byte pointers need an eight-byte field; relative
     * offsets never do.
     */
    public boolean isEightByte() {
	return VMType.POINTER_SIZE == 8 && isAbsolute();
    }

    public static boolean defaultRelativeToNext() {
	return _defaultRelativeToNext;
    }

    public static void setRelativeToNext(boolean val) {
	_defaultRelativeToNext = val;
    }

    public boolean getRelativeToNext() {
	return _relativeToNext;
    }

    public Object getBranchTarget() {
        return _branchTarget;
    }

    public void setBranchTargetInstr(LIRInstr instr) {
        _targetInstr = instr;
    }

    public LIRInstr getBranchTargetInstr() {
        return _targetInstr;
    }

    public Object getRelativeTo() {
        return _relativeTo;
    }

    public LIRInstr getRelativeToInstr() {
	return _relativeToInstr;
    }

    public void setRelativeToInstr(LIRInstr instr) {
	_relativeToInstr = instr;
    }

    public final boolean isAbsolute() {
	return _relativeTo == ABSOLUTE_OFFSET;
    }

    /**
     * Each call made while relativeTo is null replaces the base, so the last instruction noted
     * becomes the base.
     */
    public void noteInstr(LIRInstr i) {
	if (_relativeTo == null) {
	    setRelativeToInstr(i);
	}
    }

    public int hashCode(Object instr) {
	return _junkHash;
    }

    public boolean equals(Object val) {
        return this == val;
    }

    public String toString() {
	return _relativeTo == null
	    ? ("[BranchTargetProxy " + _branchTarget + "]")
	    : ("[BranchTargetProxy " + _branchTarget + " - " + _relativeTo + "]");
    }

    /*******************************************************************************
     * Constant Interface
     ***************************************************************************** */

    private boolean isPagedCode() {
	return VMConstants.VMC_JOEZ_CODE_IS_PAGED == 1;
    }

    private boolean fitsInSinglePage(int nbits) {
	// An offset that cannot be computed yet stays within one page, so it fits in nbits whenever
	// the page size itself does.
	return !isAbsolute() && isConstantValue(VMConstants.VMC_JOEZ_CODE_PAGE_SIZE, nbits);
    }

    private boolean isWithinSinglePage(long start, long end) {
	// If we are relative (the usual case), and relative not knowable now
	return !isAbsolute()
	// it must be knowable later on within the boundaries of a page
	&& start < -VMConstants.VMC_JOEZ_CODE_PAGE_SIZE && end > VMConstants.VMC_JOEZ_CODE_PAGE_SIZE;
    }

    /**
     * Mask of every bit an unknown offset might set: all bits for paged code, otherwise the page
     * size rounded up to a power of two, minus one, e.g. 4096 gives 4095.
     */
    private long potentialBits() {
	return isPagedCode()
	    ? Long.MAX_VALUE
	    : (nextPowerOfTwo(VMConstants.VMC_JOEZ_CODE_PAGE_SIZE) - 1);
    }

    public boolean isKnown() {
	// knowable now if relative and both instructions are resolved
	return !isAbsolute() && _relativeToInstr != null && _targetInstr != null
	    // and both are located on the same page
	    && _relativeToInstr.getPage() != -1
	    && _relativeToInstr.getPage() == _targetInstr.getPage();
    }

    /**
     * Example: a target at 100 and a base at 40 of length 4 give 56 when relativeToNext is set,
     * and 60 otherwise.
     */
    private long knownValue() {
	return _targetInstr.getOffset() - (_relativeToInstr.getOffset() + (_relativeToNext?_relativeToInstr.length():0));
    }

    private long knownValue(int trialLen) {
	return _targetInstr.getOffset() - (_relativeToInstr.getOffset() + (_relativeToNext?trialLen:0));
    }

    public long getNBitValue(int nbits) {
	Debug.assert_(isAbsolute() || _relativeToInstr != null && _targetInstr != null,
		      "BTP: getNBitValue for unresolved branch target proxy");

	// The left shift followed by an arithmetic right shift sign-extends the low nbits, e.g. nbits
	// 8 and 0xF0 give -16; absolute or cross-page proxies yield 0.
	long val = isKnown() ? knownValue() : 0;
	return val << (64-nbits) >> (64-nbits);
    }

    public boolean isConstant(int nbits) {
	// Offsets not yet known are assumed to fit only when code is not paged and the page size fits
	// in nbits.
	return isKnown() ? isConstantValue((int)knownValue(), nbits)
	    : !isPagedCode() && fitsInSinglePage(nbits);
    }

    /**
     * Same as isConstant(int), but the base length is taken as trialLen, so an encoding can be
     * sized before the instruction length is final.
     */
    public boolean isConstant(int nbits, int trialLen) {
	return isKnown() ? isConstantValue((int)knownValue(trialLen), nbits)
	    : !isPagedCode() && fitsInSinglePage(nbits);
    }

    public boolean containsBits(long mask) {
	long val = isKnown() ? knownValue() : potentialBits();
	return (val & mask) != 0;
    }

    public boolean containsBits(long mask, int trialLen) {
	long val = isKnown() ? knownValue(trialLen) : potentialBits();
	return (val & mask) != 0;
    }

    public boolean isWithin(long start, long end) {
	if (isKnown()) {
	    long val = knownValue();
	    return val >= start && val <= end;
	} else {
	    // An unknown offset counts as within [start, end] only when code is not paged and the
	    // range reaches past one page size on both sides.
	    return !isPagedCode() && isWithinSinglePage(start, end);
	}
    }

    public boolean isWithin(long start, long end, int trialLen) {
	if (isKnown()) {
	    long val = knownValue(trialLen);
	    return val >= start && val <= end;
	} else {
	    return !isPagedCode() && isWithinSinglePage(start, end);
	}
    }

    public boolean isMask(int nbits) { return false; }

    public boolean isMask(int nbits, int trialLen) { return false; }

    public boolean isLog(int nbits) { return false; }

    /**
     * Binary search over exponents begin..end for the smallest power of two not below a; e.g. a=5
     * narrows to exponents 2..3, finds 4 < 5 and returns 8, while a=4 returns 4.
     */
    static private long nextPowerOfTwo(long a, int begin, int end) {
	int avg = (begin + end) >> 1;
	long after = 1L << avg;

	if (avg == begin) {
	    return a <= after ? after : (after << 1);
	} else {
	    return a > after ? nextPowerOfTwo(a, avg + 1, end) : nextPowerOfTwo(a, begin, avg);
	}
    }

    static private long nextPowerOfTwo(long a) {
	return nextPowerOfTwo(a, 0, Long.SIZE - 1);
    }

    public GenericCodeGenerator.GenericRelocationInfoEntry
	createReloc(GenericCodeGenerator.GenericCodeGenContext cgctx,
		    LIRInstr currInstr,
		    int bitwidth, int shift, int maskLen) {
	GenericCodeGenerator.GenericRelocationInfoEntry reloc = null;

	// Absolute targets always get a relocation; relative ones only when the target is on a
	// different page from the instruction being emitted, otherwise null is returned.
	if (isAbsolute()) {
	    reloc = cgctx.noteAbsoluteRef(currInstr, _targetInstr);
	} else if (_targetInstr.getPage() != currInstr.getPage()) {
	    reloc = cgctx.noteCrossPageRef(currInstr, _targetInstr, _relativeToInstr, _relativeToNext);
	}

	if (reloc != null) {
	    reloc._shift = shift;
	    reloc._bitwidth = bitwidth;
	    if (isAbsolute()) {
		// Absolute fields span a whole pointer; relative fields take maskLen, and the width is
		// left untouched when maskLen is 0.
		reloc._fieldWidth = VMType.POINTER_SIZE * 8;
	    } else if (maskLen != 0) {
	        reloc._fieldWidth = maskLen;
	    }
	}

	return reloc;
    }
}
