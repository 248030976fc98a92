package oracle.aurora.zephyr.lir;

import java.util.HashSet;

import oracle.aurora.zephyr.util.BitSet;

/** This pseudo-instruction marks the point where the stack frame is cleaned
   up. Beware of instructions before this instruction which use temps; these
   temps are initially allocated to an incoming argument register, but many
   architectures require these registers to be preserved (i.e. saved to the
   stack frame). */
public class LIRFrameCleanupProxy extends LIRProxyInstr {
  /** Kind of calling conventions this instruction will be marking the end
     of */
  private static final int
    KIND_NORMAL_CALLING_CONVENTIONS			= 1, 
    KIND_FASTCALL_CALLING_CONVENTIONS			= 2,
    KIND_EXCEPTION_EXIT_CALLING_CONVENTIONS		= 3;

  /** Registers to be saved and/or restored during calling conventions
      handling. Null until set. */
  private HashSet _regsToSave;

  /**
   * One of the KIND_ constants. It is fixed at construction.
   */
  private int _kind;
  /**
   * Only makeFastcall(boolean) can set this; every other factory leaves it false.
   */
  private boolean _noReturn;

  private LIRFrameCleanupProxy(int kind, boolean noReturn) { 
    super();
    _kind = kind;
    _noReturn = noReturn;
  }

  private LIRFrameCleanupProxy(int kind) { 
    this(kind, false);
  }

  /** Creates a LIRFrameCleanupProxy for use by a LIR translation of a
      Java method. */
  public static LIRFrameCleanupProxy makeJavaMethod() {
    return new LIRFrameCleanupProxy(KIND_NORMAL_CALLING_CONVENTIONS);
  }

  public static LIRFrameCleanupProxy makeFastcall(boolean noReturn) {
    return new LIRFrameCleanupProxy(KIND_FASTCALL_CALLING_CONVENTIONS, 
                                    noReturn);
  }

  public static LIRFrameCleanupProxy makeFastcall() {
    return new LIRFrameCleanupProxy(KIND_FASTCALL_CALLING_CONVENTIONS);
  }

  public static LIRFrameCleanupProxy makeExceptionExit() {
    return new LIRFrameCleanupProxy(KIND_EXCEPTION_EXIT_CALLING_CONVENTIONS);
  }

  public boolean isJavaMethod() {
    return _kind == KIND_NORMAL_CALLING_CONVENTIONS;
  }
  public boolean isExceptionExit() {
    return _kind == KIND_EXCEPTION_EXIT_CALLING_CONVENTIONS;
  }
  public boolean isFastcall() {
    return _kind == KIND_FASTCALL_CALLING_CONVENTIONS;
  }
  public boolean isNoReturn() {
    return _noReturn;
  }

  /** Returns the registers saved across this instruction, null if none
      have been set. */
  public HashSet regsToSave() {
    return _regsToSave;
  }
  /** Sets the registers saved across this instruction. Should be a set of
      MachineRegisters */
  public void setRegsToSave(HashSet regsToSave) {
    // Stores the caller's set itself. Later changes to it show through regsToSave().
    _regsToSave = regsToSave;
  }

  // Mark dependences. Here we use these stubbed methods so that
  // the dependence analysis will not cross this instruction.

  public BitSet usesBitSet() {
    // Uses and defs both return the same empty set, so no register dependence is recorded across
    // this point.
    return _noUsesBitSet;
  }
  public BitSet defsBitSet() {
    return _noUsesBitSet;
  }

  public MachineRegister[] uses() {return _noUses;}
  public MachineRegister[] kill() {return _noUses;}
  public MachineRegister[] defs() {return _noUses;}

  /**
   * No operands, so nothing to rewrite.
   */
  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {}
  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {}
}
