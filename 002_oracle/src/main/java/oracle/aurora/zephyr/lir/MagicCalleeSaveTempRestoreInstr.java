package oracle.aurora.zephyr.lir;

import java.util.HashSet;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.util.BitSet;

/**
 * Pseudo-instruction that carries the set of callee-save registers to be
 * restored. It emits no code and has no register uses or definitions.
 */

public class MagicCalleeSaveTempRestoreInstr extends LIRProxyInstr {

  private HashSet _regsToRestore;

  /**
   * Null until setRegsToRestore is called.
   */
  public HashSet regsToRestore() {
    return _regsToRestore;
  }

  public void setRegsToRestore(HashSet regsToRestore) {
    _regsToRestore = regsToRestore;
  }


  /**
   * Needs a current compilation context; every instance is appended to its list.
   */
  public MagicCalleeSaveTempRestoreInstr() {
    // register every instance with the current compilation context
    CompilationContext._currentContext._oazlmcestr_instances.addElement(this);
  }

  // won't have dependencies at all
  public BitSet usesBitSet() { return _noUsesBitSet; }
  public BitSet defsBitSet() { return _noUsesBitSet; }
  public MachineRegister[] uses() { return _noUses; }
  public MachineRegister[] defs() { return _noUses; }
  public MachineRegister[] kill() { return _noUses; }

  /**
   * Emits no bytes and has length 0, so it takes no space in the code.
   */
  public int emit(byte[] code, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    return 0;
  }

  public int emit(byte[] code, int offset, GenericCodeGenerator.GenericCodeGenContext cgctx) {
    return 0;
  }

  public int length(GenericCodeGenerator.GenericCodeGenContext cgctx) {
    return 0;
  }


  public boolean isMove() { return false; }
  public LIRRhs moveSource(){ throw new IllegalStateException(); }
  public MachineRegister moveDest(){ throw new IllegalStateException(); }



  public boolean mayHaveSideEffects() { return false; }
  /**
   * Allowed for any spill location. replaceUse and replaceDef do nothing, so spill rewriting
   * leaves this instruction unchanged.
   */
  public boolean memoryOperandAllowed(MachineRegister temp, MemoryLocation spill)  {
    return true;
  }

  public void replaceUse(LIRRhs oldRhs, LIRRhs newRhs) {
  }
  public void replaceDef(LIRRhs oldRhs, LIRRhs newRhs) {
  }
}
