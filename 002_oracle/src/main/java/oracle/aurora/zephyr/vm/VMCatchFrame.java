package oracle.aurora.zephyr.vm;

/** Type reified from the VM for exception handlers. */

public class VMCatchFrame {

  // should never be instantiated from Java
  private VMCatchFrame() {}

  /**
   * Values are supplied by the VM, since the private constructor blocks creation from Java.
   */
  public int startPC()         { return _start_pc;   }
  public int endPC()           { return _end_pc;     }
  public int handlerPC()       { return _handler_pc; }
  public VMClass catchType()   { return _catchType;  }

  protected int     _start_pc;
  protected int     _end_pc;
  protected int     _handler_pc;
  protected VMClass _catchType;
}
