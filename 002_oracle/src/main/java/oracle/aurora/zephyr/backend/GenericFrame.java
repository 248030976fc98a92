package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;

/**
 * Abstract stack-frame layout for a compiled method, with frame size, argument locations and
 * growth direction supplied per platform.
 */
public abstract class GenericFrame {

  //---------------------------------------------------------------------
  /**
   * Returns the total number of bytes on the stack taken up by this method including incoming and
   * outgoing arguments, locals, and spilled registers.
   */
  public abstract int frameSize();

  /**
   * Return the number of words used for 'out' arguments.
   */
  public abstract int numOutArgs();

  //--------------------------------------------------------------------------------
  /**
   * Establish the current position in the frame as the new initial position.
   * 
   * @param adjust the size, in bytes, of the frame blob that is already on the stack when this
   *        method is called
   */
  public void freezeStackFrame(int adjust) {
    // The initial offset is set globally on StackFrameLocation before the frame is marked frozen.
    // reopenStackFrame clears only the flag and leaves that offset in place.
    StackFrameLocation.setInitialOffset(adjust);
    _frozen = true;
  }

  public void freezeStackFrame() {
    freezeStackFrame(0);
  }

  public void reopenStackFrame() {
    _frozen = false;
  }

  protected boolean _frozen;

  public boolean isFrozen() {
    return _frozen;
  }

  //! Allocates space in the stack frame for the given location
  public abstract void register(StackFrameLocation l);

  public abstract boolean isContiguous(StackFrameLocation[] locs);

  //! Returns the location of the given incoming argument
  public abstract StackFrameLocation getInArgLocation(int argIndex);

  //--------------------------------------------------------------------------------

  public static final int JOEZ_JIT_STACK_FRAME_OFF_ACLINT = 0;
  /**
   * Word indices of the JIT frame header slots, where 0 to 3 are used. JOEZ_JIT_STACK_FRAME_SIZE
   * is the slot count, 4.
   */
  public static final int JOEZ_JIT_STACK_FRAME_OFF_PREV = 1;
  public static final int JOEZ_JIT_STACK_FRAME_OFF_MTINDEX = 2;
  public static final int JOEZ_JIT_STACK_FRAME_OFF_MONITOR = 3;
  public static final int JOEZ_JIT_STACK_FRAME_SIZE = 4;

  public abstract int wordsize();

  // Locations of the Java function arguments in the stack frame.
  public abstract StackFrameLocation[] javaStackFrameLocations();

  //! Gets memory locations for out arguments
  public abstract MemoryLocation[] getOutArgLocations(int nargs);

  //! Gets a set of memory locations to hold the out arguments
  public abstract MemoryLocation[] getOutArgLocations();

  public abstract boolean stackGrowsUp();

  public abstract void setMinStackSpaceForRegArgs(int nregwins);
}
