/*
 * Removes instructions whose results are never used, working within each basic block from the last
 * instruction back to the first. compute visits the blocks through the pseudo exit, and apply
 * looks at one block. For each instruction, NoneLiveDefs checks the temps it defines against the
 * current live set. An instruction is removed only when none of its defined temps is live and it
 * has no side effects or memory definition. The live set then moves back one instruction, taken
 * from the shared LiveLIRTemps.
 */
package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIteratorAdapter;
import oracle.aurora.zephyr.util.Debug;

public class DeadCodeElimination implements BasicBlockLambda {

  public DeadCodeElimination(LiveLIRTemps liveTemps) {
    _liveTemps = liveTemps;
  }
  
  /** Removes dead instructions from the LIR of the given method. */
  public void compute(MIRMethod meth) {
    // Every reachable block is handed to apply, one block at a time.
    meth.getExitBlock().pseudoExit().mapDFSReverse(this);
  }

  /** Implementation of BasicBlockLambda interface called by
      compute() */
  public void apply(BasicBlock bb) {
    LIRInstrList instrList = bb.getLIR();
    if (instrList == null || instrList.isEmpty()) return;
    LIRInstr inst     = null;
    int      currInstIndex = instrList.numInstructions() - 1;
    LIRInstr[] iarray = instrList.lirInstrArray();
    // Liveness for the block seeds the scan, so the block's last instruction is judged against it.
    BitSet   liveBS = _liveTemps.tempsLiveAtBitSet(bb);
    // Instructions are visited backward
    NoneLiveDefs iter = new NoneLiveDefs();
    for (; currInstIndex >= 0; --currInstIndex) {
      inst     = iarray[currInstIndex];
      BitSet defBS   = inst.defsBitSet();
      iter._liveBS = liveBS;
      // The flag is cleared for each instruction because the iterator is reused. An instruction
      // that defines no temp leaves it false and is kept.
      iter._boolean_value = false;
      defBS.map(iter);
      if (iter._boolean_value) {
        // Even with dead results, the instruction is kept if removing it could change behaviour or
        // memory.
        if (!inst.mayHaveSideEffects() && !inst.memoryReferenceDef()) {
          if (CompilerOptions._currentOptions._debugLevel >= 3) {
            Debug.println("DCE: removing " + inst);
          }
          _liveTemps.updateLivenessAndRemoveInstr(bb, inst);
        } else {
          if (CompilerOptions._currentOptions._debugLevel >= 3) {
            Debug.println("DCE: wanted to remove " + inst +
                          (inst.memoryReferenceDef() ? " but it defines memory" :
                                                       " but it has side effects"));
          }
        }
      }

      // Liveness is read again after any removal, so the next earlier instruction is checked
      // against the updated set.
      liveBS = _liveTemps.tempsLiveAtBitSet(inst);
    }
  }

  private static class NoneLiveDefs extends BitSetIteratorAdapter {
    protected BitSet _liveBS;
    
    /**
     * Defs that are not temps are skipped. The result is true only if at least one temp def is
     * seen and none is live; the first live temp stops the scan.
     */
    public boolean apply(int index) {
      MachineRegister def = MachineRegister.getTempByUniqueNumber(index);
      if (def != null) {
        // A live defined temp stops the iteration
        if (_liveBS.get(index)) {
          _boolean_value = false;
          return false;
        } else {
          _boolean_value = true;
        }
      }
      return true;
    }
  }
  
  protected LiveLIRTemps _liveTemps;
}
