package oracle.aurora.zephyr.analysis;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;

/**
 * Implements dead code elimination for zephyr MIR.
 **/
public final class DeadCodeElimination {

    private MIRMethod _method;
    private OptimizationProfile _optProfile;


    /**
     * Checks whether dead code elimination should be performed in this method.
     **/
    public static boolean shouldPerform(MIRMethod meth,
                                        OptimizationProfile optProfile) {
        if (!CompilerOptions._currentOptions._optimizerDCE)
            return false;

        return true;
    }
  
    /**
     * One-time-only static method for the optimization pass.  This does all of
     * the work.
     **/
    public static void computeDeadCodeElimination(MIRMethod meth, OptimizationProfile optProfile) {

        UseDefer useDefer = UseDefer.ensureUseDefer(meth);
        // Read once before anything is removed; it decides below whether removals force an SSA
        // repair.
        boolean heapSSA = MIRSSA.isHeapSSABuilt();
        boolean repairSSA_p = false;
        HashSet allInsts = new HashSet();
        // Instructions that may have side effects are the roots; every other instruction starts as
        // a removal candidate in allInsts.
        Stack worklist = findSideEffectHavingCode(meth, allInsts);
        // Seeded with the roots so they are never pushed again.
        HashSet marked = new HashSet(worklist);

        // For a list of side-effect having statements,
        // we push the statements onto the worklist
        // and perform a worklist algorithm to mark
        // all statements that might contribute
        // to a side-effect having statement.
        // Statements still left in allInsts afterwards
        // are gonna be thrown away

        while (!worklist.isEmpty()) {
            MIRInstruction inst = (MIRInstruction) worklist.pop();
            MIRRhs[] operands = inst.getInstructionOperands();
            int numDefs = inst.numberOfDefs();

            // for all uses of the instructions
            // mark all the definitions to be useful
            // with the hopes that later in the algorithm
            // their own operands will in turn cause
            // more stuff to be marked.

            for (int i = numDefs; i < operands.length; i++) {
                MIRRhs use_ = operands[i];

                // Constants have no defining instruction to keep alive.
                if (use_ instanceof MIRConstant) {
                    continue;
                 }
                
                MIRRegister use = (MIRRegister) use_;
                MIRInstruction[] defsList = useDefer.defsList(use);
                
                // A register with no recorded def adds nothing to the live set.
                if ((defsList == null) || (defsList.length == 0)) {
                    continue;
                }

                // Mark every definition of this variable
                for (int j = 0; j < defsList.length; j++) {
                    MIRInstruction def = defsList[j];

                    if (!marked.contains(def)) {
                        marked.add(def);
                        worklist.push(def);
                    }

                    // Anything that feeds a kept instruction is taken out of the candidates;
                    // removing a root is a no-op because roots were never added.
                    allInsts.remove(def);
                }
            }
        }
 
        // sweep, remove unmarked instructions
        {
          // HashSet order, so removals happen in no particular order; SSA repair waits until all
          // of them are done.
          Iterator it = allInsts.iterator();

          while (it.hasNext()) {
              MIRInstruction inst = (MIRInstruction) it.next();

              boolean rssa_p = removeInstruction(inst, useDefer, heapSSA);
              repairSSA_p = rssa_p || repairSSA_p;
          }
        }

        if (repairSSA_p) {
          MIRSSA.repairSSA(meth, optProfile);
        }
    }
    
    /**
     * This phase pushes every side effecting instruction onto a stack
     * and deposits every non-side-effecting instruction into the allInsts HashSet
     **/
    private static Stack findSideEffectHavingCode(MIRMethod method, final HashSet allInsts) {
        final Stack sideEffects = new Stack();
        BasicBlockLambda lambda = new BasicBlockLambda() {
            public void apply(BasicBlock bb) {                
                // For each block, iterate over all the instructions
                for (
                    MIRInstruction inst = bb.getFirstInstruction();
                    inst != null;
                    inst = inst.getNext())
                {
                    // Only blocks reached by mapDFS from the entry block contribute instructions
                    // to either set.
                    if (inst.mayHaveSideEffects()) {
                        sideEffects.push(inst);
                    }
                    else {
                        allInsts.add(inst);
                    }
                }
            }
        };

        method.getEntryBlock().mapDFS(lambda);
        return sideEffects;
    }

    private static boolean removeInstruction(MIRInstruction inst, UseDefer ud, boolean heapSSA) {
        boolean repair = false;

        if (CompilerOptions._currentOptions._debugLevel >= 2) {
            Debug.println("DeadCodeElimination removing "+inst);
        }
        inst.removeFromFlow();
        ud.recordRemoveInstruction(inst);

        if (heapSSA) {
            // Under heap SSA, removing an instruction with one of these codes triggers a single
            // repairSSA call after the sweep.
            switch (inst._instructionCode) {
            case MIRInstruction.MIRICODE_MIRARRAYLOAD: case MIRInstruction.MIRICODE_MIRARRAYSTORE:
            case MIRInstruction.MIRICODE_MIRCALL:
            case MIRInstruction.MIRICODE_MIRMONITORENTER:
            case MIRInstruction.MIRICODE_MIRPUTFIELD:
            case MIRInstruction.MIRICODE_MIRGETFIELD:
                repair = true;
                break;
            }
        }

        return repair;
    }
    
}
