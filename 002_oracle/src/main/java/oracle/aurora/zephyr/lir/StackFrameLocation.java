package oracle.aurora.zephyr.lir;

import oracle.aurora.zephyr.backend.GenericFrame;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Locations in a method's stack frame.  Offsets are only meaningful
 * once the frame has been "frozen".
 */
public class StackFrameLocation extends MemoryLocation {
  /**
   * Set only by the constructor; components are always built with false here.
   */
  protected boolean _doubleWord;
  protected GenericFrame _frame;
  protected ComponentLocation _lowWord, _highWord;
  protected int _alignment;

  protected static int _initialOffset = 0; // Added to the offset of
  // every location other than platform-stack and incoming-argument ones

  protected static int _fpOffset = 0;
  /**
   * Kept apart from _fpOffset so that an explicitly set offset of 0 still counts as set.
   * adjustOffset skips the frame-size correction only when there is a frame pointer and no fp
   * offset has been set.
   */
  protected static boolean _hasFPOffset = false;

  protected static final int DEFAULT_ALIGNMENT = 4; // always use the integer 
  // alignment

  protected static MachineRegister _ap = null;
  protected static MachineRegister _fp = null;
  protected static MachineRegister _sp = null;
  protected static boolean _hasFP = false;
  protected static boolean _hasAP = false;

  /**
   * Sets the argument, frame and stack pointer registers; a null
   * argument or frame pointer means there is none.
   */
  public static void register(MachineRegister ap,
				  MachineRegister fp,
				  MachineRegister sp) {
    // These statics are shared by every location. Call this before creating any location, because
    // the constructor picks its base register from them and offset() and toString() read them
    // later.
    _ap = ap;
    _fp = fp;
    _sp = sp;
    _hasFP = (fp != null);
    _hasAP = (ap != null);
  }

  private StackFrameLocation(int locationType,
			     GenericFrame frame,
			     boolean doubleWord,
			     int alignment,
			     boolean register,
			     MIRConstant offset) {
    // Incoming arguments use the argument pointer when one exists. Everything else, and incoming
    // arguments when there is none, uses the frame pointer if present, else the stack pointer. The
    // -1 displacement is only a starting value.
    super(locationType,
	  ((locationType == LOCTYPE_IN_ARG) && _hasAP ? _ap : 
	   (_hasFP ? _fp : _sp)),
	  -1L);
    _frame = frame;
    _doubleWord = doubleWord;
    _alignment = alignment;
    // Registered locations get their offset from the frame; unregistered ones carry the offset
    // they were given.
    if (register) {
      _frame.register(this);
    } else {
      _registerOffset = offset;
    }
    // Double-word locations create both halves here; single-word ones get them lazily from
    // highWord() and lowWord().
    if (doubleWord) {
      _lowWord = new ComponentLocation(this, true);
      _highWord = new ComponentLocation(this, false);
    }
  }

  /**
   * Creates a new StackFrameLocation for a value
   *  (typically an incoming or outgoing argument) whose
   * frame offset is known in advance.<br>
   * The StackFrameLocation is NOT registered with the corresponding
   * GenericFrame.<br>
   */
  public StackFrameLocation(int locationType,
			    GenericFrame frame,
			    boolean doubleWord,
			    int alignment,
			    MIRConstant offset) {
    this(locationType, frame, doubleWord, alignment, false, offset);
  }
  
  /**
   * As in the other constructor, except that the offset
   * is given as an int.
   */
  public StackFrameLocation(int locationType,
			    GenericFrame frame,
			    boolean doubleWord,
			    int alignment,
			    int offset) {
    this(locationType,
	 frame,
	 doubleWord,
	 alignment,
	 false,
	 MIRConstant.makeInt(offset));
  }

  /**
   * Creates a StackFrameLocation for a value (typically a register)
   * which may go on the stack.  The constructed Location is
   * registered with the given frame.
   */
  public StackFrameLocation(int locationType,
			    GenericFrame frame,
			    boolean doubleWord,
			    int alignment) {
    this(locationType, frame, doubleWord, alignment, true, null);
  }

  
  public StackFrameLocation(GenericFrame frame, 
			    boolean doubleWord,
			    int alignment) {
    this(MemoryLocation.LOCTYPE_MISC_STACK,
	 frame,
	 doubleWord,
	 alignment);
  }
  
  
  public StackFrameLocation(int locationType,
			    GenericFrame frame,
			    boolean doubleWord) {
    this(locationType, frame, doubleWord, DEFAULT_ALIGNMENT);
  }
  
  public StackFrameLocation(GenericFrame frame, 
			    boolean doubleWord) {
    this(MemoryLocation.LOCTYPE_MISC_STACK, 
	 frame, 
	 doubleWord, 
	 DEFAULT_ALIGNMENT);
  }

  public static int initialOffset() {
    return _initialOffset;
  }

  public static void setInitialOffset(int off) {
    _initialOffset = off;
  }

  public static int fpOffset() {
    return _fpOffset;
  }

  public static void setFPOffset(int off) {
    _fpOffset = off;
    _hasFPOffset = true;
  }

  /**
   * Turns a raw frame offset into one relative to the base register. Example: a misc-stack
   * location with raw offset 8, _initialOffset 4, _fpOffset set to 0, frame size 64 and a
   * downward-growing stack gives 8+4=12, then 12+64-4-0=72. With an upward-growing stack it gives
   * 12-(64+4+0)=-56.
   */
  private MIRConstant adjustOffset(int off) {
    if ((_locationType != LOCTYPE_PLATFORM_STACK) &&
	(_locationType != LOCTYPE_IN_ARG)) {
      off += _initialOffset;
    };
    // Incoming arguments addressed off the argument pointer keep their offset, with no frame-size
    // correction.
    if ((_locationType != LOCTYPE_IN_ARG) || (! _hasAP)) {
      // With a frame pointer and no fp offset set, the offset is used as it stands.
      if (_hasFP && ! _hasFPOffset) {
	; // Nothing to do
      } else if (_frame.stackGrowsUp()) {
	// Compute nominal offset between the given frame offset and the base
	// frame offset (where a pointer to the frame is set). If the stack
	// grows up, this means the offset of the actual stack pointer is
	// less than that of the frame; adjust accordingly.
	off -= _frame.frameSize() + _initialOffset + _fpOffset;
      } else {
	// As above, but add the frame size instead of subtracting it.
	off += _frame.frameSize() - _initialOffset - _fpOffset;
      }
    }
    return MIRConstant.makeInt(off);
  }

  public MIRConstant offset() {
    Debug.assert_(_frame.isFrozen(), 
	"cannot get frame offset until stack frame is frozen");
    // this cannot work unless the frame is frozen.
    int off = super.offset().intBits();
    return adjustOffset(off);
  }
  public MIRConstant baseOffset() {
    Debug.assert_(_frame.isFrozen(), 
	"cannot get frame offset until stack frame is frozen");
    // this cannot work unless the frame is frozen.
    int off = super.baseOffset().intBits();
    return adjustOffset(off);
  }

  public int alignment() {
    return _alignment;
  }

  public boolean isDoubleWord() {
    return _doubleWord;
  }

  public boolean isComponent() {
    return false;
  }

  /**
   * Single-word locations can be split too; each half is created on first request and then reused.
   */
  public LIRRhs highWord() {
    if (_highWord == null) {
      // then create one...
      _highWord = new ComponentLocation(this, false);
    }
    return _highWord;
  }
  
  public LIRRhs lowWord() {
    if (_lowWord == null) {
      // then create one...
      _lowWord = new ComponentLocation(this, true);
    }
    return _lowWord;
  }

  public int addressingMode() {
    return 1;
  }

  public boolean isStackFrame() {
    return true;
  }

  /**
   * Two StackFrameLocations are deemed equal if they have the same
   * double-word-ness and alignment and are equal as memory locations.
   */
  public boolean equals(Object o) {
    if (! (o instanceof StackFrameLocation)) {
      return false;
    }
    StackFrameLocation other = (StackFrameLocation) o;
    if (_doubleWord != other.isDoubleWord()) {
      return false;
    }
    if (_alignment != other.alignment()) {
      return false;
    }
    if (! super.equals(o)) {
      return false;
    }
    return true;
  }

  public String toString() {
    // Only a frozen frame can report offset(). Otherwise print the raw register offset, so
    // printing never trips the frozen assertion.
    if (_frame.isFrozen()) {
      return "[StackFrameLocation " + offset().intBits() + 
	(_locationType == LOCTYPE_IN_ARG && _hasAP ? "(ap)" :
	 (_hasFP ? "(fp)" : "(sp)")) + "]";
    } else {
      return "[StackFrameLocation <" + 
	_registerOffset +
	">]";
    }
  }

  /**
   * Any addressing mode, displacement size and alignment is accepted for stack-frame locations.
   */
  public boolean isValidMemoryAddressingMode(int addressModes,
					     int log2MaxDisplacement,
					     int align,
					     boolean dirtyOK)
  {
    return true;
  }
  
  /**
   * One half of a double-word location, tied to its enclosing instance. It is never registered
   * with the frame and starts from the parent's _registerOffset.
   */
  private class ComponentLocation extends StackFrameLocation {

    public boolean _isLow;

    private ComponentLocation(StackFrameLocation parent,
			      boolean isLow) {
      super(parent._locationType,
	    parent._frame,
	    false,
	    parent._alignment,
	    false,
	    parent._registerOffset);
      _isLow = isLow;
    }

    public MIRConstant offset() {
      MIRConstant parentOff = StackFrameLocation.this.offset();
      // The half at the lower address keeps the parent offset and the other sits 4 bytes above it.
      // With parent offset 16, big-endian puts high at 16 and low at 20; little-endian puts low at
      // 16 and high at 20.
      return (_bigEndian ^ _isLow) ? parentOff :
	MIRConstant.makeInt(parentOff.intBits() + 4);
    }

    public boolean isDoubleWord() {
      return false;
    }

    public boolean isComponent() {
      return true;
    }
    
    public boolean equals(Object o) {
      if (! (o instanceof ComponentLocation)) {
	return false;
      }
      ComponentLocation other = (ComponentLocation) o;
      if (_isLow != other._isLow) {
	return false;
      }
      if (! super.equals(o)) {
	return false;
      }
      return true;
    }

    public String toString() {
      return (_isLow ? "[low " : "[high ") +
	StackFrameLocation.this.toString() +
	"]";
    }
    
    /**
     * A component is single-word, so splitting it again is an error; it yields null if the
     * assertion returns.
     */
    public LIRRhs highWord() {
      Debug.assert_(false, "cannot get high-word of component location");
      return null;
    }

    public LIRRhs lowWord() {
      Debug.assert_(false, "cannot get low-word of component location");
      return null;
    }

  }
}
