/*
 * Folds MIR instructions together with the operations that define their operands. The entry
 * block's depth-first walk visits each block, and each block is scanned backwards from its last
 * non-label instruction. Each instruction's combine method does the folding and calls back through
 * the MIRCombiner methods: definingOperation decides whether an operand's definition may be folded
 * in, and remove, replace and the OptInfo hooks keep the UseDefer use and def lists in step with
 * the rewritten code. The number of removals and replacements tells the caller whether anything
 * changed.
 */
package oracle.aurora.zephyr.analysis;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRCombiner;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;

/** MIRCombining combines MIR instructions with their defining
    operations, walking backwards through each basic block. */

public final class MIRCombining
  implements OptimizationPass, BasicBlockLambda, MIRCombiner {
  /**
   * remove increments this on every call, but replace increments it only for in-flow instructions.
   * Any nonzero value makes computeMIRCombining return true.
   */
  private int _numOpsCombined = 0;

  ///////////////////////////////////////////////////////////////////////////
  ///////////////////////
  // Instance Variables
  ///////////////////////


  private MIRMethod _method;
  private OptimizationProfile _optProfile;
  private UseDefer _useDefer;

  private MIRCombining(MIRMethod meth, OptimizationProfile optProfile)
  {
    super();
    _method = meth;
    _optProfile = optProfile;
    // The UseDefer is fetched once and kept current by the callbacks, so definingOperation sees
    // the use and def counts after earlier rewrites.
    _useDefer = UseDefer.ensureUseDefer(meth);
  }

  ///////////////////////////////////////////////////////////////////////////
  ///////////////////////
  // Running the pass
  ///////////////////////


  public static boolean shouldPerform(MIRMethod meth, OptimizationProfile optProfile)
  {
    if(!CompilerOptions._currentOptions._optimizerOperationCombining)
      return false;

    // The pass runs when it has been flagged, or when it has never run; iters of 0 with shouldRun
    // false still returns true.
    return (optProfile._mirCombining_shouldRun ||
            (optProfile._mirCombining_iters == 0));
  }

  public static boolean computeMIRCombining(MIRMethod meth,
                                        OptimizationProfile optProfile)
  {
    boolean didSomething = false;
    MIRCombining mc = new MIRCombining(meth, optProfile);
    long timestamp0 = 0;
    long timestamp1 = 0;
    int debugLevel = CompilerOptions._currentOptions._debugLevel;

    if(debugLevel >= 2)
      timestamp0 = System.currentTimeMillis();

    meth.getEntryBlock().mapDFS(mc);

    if(debugLevel >= 2)
    {
      timestamp1 = System.currentTimeMillis();
      Debug.println("MIRCombining :  time = " + (timestamp1-timestamp0));
    }

    // After one run, iters is above zero, so shouldPerform depends on shouldRun alone until
    // someone sets it again.
    optProfile._mirCombining_iters++;
    optProfile._mirCombining_shouldRun = false;

    if(mc._numOpsCombined>0)
      didSomething = true;

    return didSomething;
  }

  ///////////////////////////////////////////////////////////////////////////
  ///////////////////////
  // Implementation of BasicBlockLambda
  // Method for applying for every basic block
  ///////////////////////


  public void apply(BasicBlock bb) {
    // Walk backwards from the last non-label instruction, combining
    // each instruction on the way
    MIRInstruction inst;
    // The step takes getPrev of the instruction that combine returns, not of the original one, so
    // the walk continues from the rewritten code.
    for(inst = bb.lastNonLabelInstruction();
	inst != null;
	inst = inst.combine(this), inst = inst.getPrev()) {
    }
  }

  //////////////////////////////////////////////////////////////////////
  ////////
  // Implementation of MIRCombiner routines

  public MIROperation definingOperation(MIRRhs op, MIRRhs pred) {
    // Constants have no definition; every other operand is treated as a temporary register.
    if (op.isConstant()) return null;
    MIRRegister temp = (MIRRegister)op;

    // At most one use
    MIRInstruction[] usesList = _useDefer.usesList(temp);
    // A temp with two or more uses is refused, while one with zero or one use passes this check.
    if (usesList.length > 1) return null;

    MIRInstruction[] defsList = _useDefer.defsList(temp);
    // A temp with no recorded definition or with several definitions cannot be folded.
    if (defsList.length != 1) return null;

    MIRInstruction def = defsList[0];
    // The predicates are compared by reference, so the definer must carry the very same predicate
    // object.
    if (def.predicate() != pred) return null;

    // Only instruction code 29 is combined further
    if (def._instructionCode != MIRInstruction.MIRICODE_MIROPERATION) return null;
    // Combining the definer first lets a chain of operations fold recursively before its result is
    // handed back.
    return (MIROperation)def.combine(this);
  }

  public void removeOptInfo(MIRInstruction inst) {
    _useDefer.recordRemoveInstruction(inst);
    if(CompilerOptions._currentOptions._debugLevel >= 3) {
      Debug.println("MIRCombining: old " + inst);
    }
  }

  public void addOptInfo(MIRInstruction inst) {
    _useDefer.recordAddInstruction(inst);
    if(CompilerOptions._currentOptions._debugLevel >= 3) {
      Debug.println("MIRCombining: new " + inst);
    }
  }

  public void remove(MIRInstruction inst) {
      // first remove from the use defer and chain of instructions
      if(inst.isInFlow()) {
        inst.removeFromFlow();
        _useDefer.recordRemoveInstruction(inst);
      }
      if(CompilerOptions._currentOptions._debugLevel >= 3) {
      Debug.println("MIRCombining: removing " + inst);
      }
      _numOpsCombined++;
  }

  public void replace(MIRInstruction oldInst, MIRInstruction newInst) {
    // A replacement of an instruction no longer in the flow does nothing and is not counted.
    if (oldInst.isInFlow()) {
      oldInst.replace(newInst);
      _useDefer.recordRemoveInstruction(oldInst);
      _useDefer.recordAddInstruction(newInst);
      if(CompilerOptions._currentOptions._debugLevel >= 3) {
        Debug.println("MIRCombining: replacing " + oldInst +
                      " with " + newInst);
      }
      _numOpsCombined++;
    }
  }

  public MIRInstruction[] useList(MIRRegister temp) {
      return(_useDefer.usesList(temp));
  }


}
