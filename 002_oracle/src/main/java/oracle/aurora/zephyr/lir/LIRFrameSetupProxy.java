package oracle.aurora.zephyr.lir;

import java.util.HashSet;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.util.BitSet;

/** This pseudo-instruction marks the point where the stack frame is set up
   and records the registers to be saved there. Each instance registers
   itself with the current CompilationContext. */
public class LIRFrameSetupProxy extends LIRProxyInstr {
  /** Kind of calling conventions this instruction will be marking the
     beginning of */
  private static final int
    KIND_NORMAL_CALLING_CONVENTIONS			= 1, 
    KIND_FASTCALL_CALLING_CONVENTIONS			= 2;

  /** Registers to be saved and/or restored during calling conventions
      handling. */
  private HashSet _regsNotToSave;
  /**
   * Always non-null. It holds MachineRegisters that are to be saved.
   */
  private HashSet _regsToSave;

  private int _kind;

  private LIRFrameSetupProxy(int kind) { 
    super();
    _regsToSave = new HashSet();
    _kind = kind;
    // Every instance is added to the current CompilationContext, so one must be current whenever a
    // factory is called.
    CompilationContext._currentContext._oazllfsp_instances
        .addElement(this);
  }

  /** Creates a LIRFrameSetupProxy for use by a LIR translation of a
      Java method. */
  public static LIRFrameSetupProxy makeJavaMethod() {
    return new LIRFrameSetupProxy(KIND_NORMAL_CALLING_CONVENTIONS);
  }

  public static LIRFrameSetupProxy makeFastcall() {
    return new LIRFrameSetupProxy(KIND_FASTCALL_CALLING_CONVENTIONS);
  }

  public static LIRFrameSetupProxy makeFastcall(MachineRegister[] regsToSave, 
                                                MachineRegister[] regsNotToSave) {
    LIRFrameSetupProxy lpsp =
      new LIRFrameSetupProxy(KIND_FASTCALL_CALLING_CONVENTIONS);

    // mark the registers as saved.
    for(int i = 0; i < regsToSave.length; i++) {
      lpsp._regsToSave.add(regsToSave[i]);
    }

    // and remember the ones we don't want to save.
    lpsp._regsNotToSave = new HashSet();
    for(int i = 0; i < regsNotToSave.length; i++) {
      lpsp._regsNotToSave.add(regsNotToSave[i]);
    }

    return lpsp;
  }

  public boolean isJavaMethod() {
    return _kind == KIND_NORMAL_CALLING_CONVENTIONS;
  }

  public boolean isFastcall() {
    return _kind == KIND_FASTCALL_CALLING_CONVENTIONS;
  }

  /** Returns the registers saved across this instruction. Should be a set
     of MachineRegisters */
  public HashSet regsToSave() {
    // Without an exclusion set the live set is returned, and callers' changes reach this
    // instruction. Otherwise a filtered copy is returned.
    if (_regsNotToSave == null) {
        return _regsToSave;
    } else {
        HashSet set = (HashSet)_regsToSave.clone();
        // Remove the regs not to save.
        set.removeAll(_regsNotToSave);
        return set;
    }
  }

  /** Mark any regs in <tt>other</tt>
      as saved in this instruction. */
  public void addRegsToSave(HashSet other) {
    // Registers listed as not-to-save still stay out of regsToSave(), even after being added here.
    _regsToSave.addAll(other);
  }

  // Mark dependences. Here we use these stubbed methods so that
  // the dependence analysis will not cross this instruction.

  public BitSet usesBitSet() {
    // Uses and defs both return the same empty set, so dependence analysis doesn't cross this
    // instruction.
    return _noUsesBitSet;
  }
  public BitSet defsBitSet() {
    return _noUsesBitSet;
  }

  public MachineRegister[] uses() {return _noUses;}
  public MachineRegister[] kill() {return _noUses;}
  public MachineRegister[] defs() {return _noUses;}

  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {}
  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {}
}
