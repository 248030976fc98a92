package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.mir.MIRMethod;

abstract public class GenericRegisterAllocator {

  protected MIRMethod _method;

  public GenericRegisterAllocator(MIRMethod method) {
    _method = method;
  }

  public void setMethod(MIRMethod method) {
    _method = method;
  }

  /**
   * After reset, setMethod must be called before the allocator is used again.
   */
  public void reset() {
    _method = null;
  }

  /**
   * Actually perform the assignment of physical registers for all the
   * virtual registers in all the instructions in the MIR method for
   * which this is the register allocator.
   */
  public abstract void doRegisterAssignment(GenericRegFileInfo regFileInfo,
					    GenericFrame frame,
					    boolean reuseRegs,
					    boolean forceSpill);
  
  /**
   * must call this before doing register assignment
   */
  public abstract void useLiveTempsInfo(LiveLIRTemps liveTemps);
}
