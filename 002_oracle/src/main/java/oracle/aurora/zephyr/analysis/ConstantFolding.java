package oracle.aurora.zephyr.analysis;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;

/**
 * Folds operations (code 29) and resolves constant predicates block by block, visiting blocks
 * depth-first from the entry.
 */
public final class ConstantFolding
    implements BasicBlockLambda, OptimizationPass {

    //-------------------------------------------------------------------
    //
    // Data members
    //

    /**
     * The MIR method we're processing
     */
    protected MIRMethod _method;

    /**
     * The current state of the optimization pipeline.
     */
    protected OptimizationProfile _optProfile;

    /**
     * Optional use-def computation required for maintaining
     * use-def/def-use chains.
     */
    protected UseDefer _useDefer;

    //
    // State maintained during transformation
    //

    /**
     * The number of operations folded away
     */
    private int _numOpsFolded = 0;

    //-------------------------------------------------------------------
    //
    // Implementation
    //

    /**
     * Constructibility
     */
    private ConstantFolding(MIRMethod meth,
                            OptimizationProfile optProfile) {
        _method  = meth;
        _optProfile = optProfile;
        _useDefer = UseDefer.activeUseDefer();
    }

    /**
     * Runs only when arithmetic or predicated instructions exist; then always on the first
     * iteration, afterwards only when another pass has set _constantFolding_shouldRun.
     */
    public static boolean shouldPerform(MIRMethod meth,
                                        OptimizationProfile optProfile) {
        if (!CompilerOptions._currentOptions._optimizerConstantFolding)
            return false;

        // If we have any arithmetic operations or any predicated
        // instructions, we have an opportunity
        boolean possible = ((optProfile._numArithOperations > 0) ||
                            (optProfile._numPredicatedInstructions > 0));

        if (!possible) {
            return false;
        }

        // Always run the first time
        if ((optProfile._constantFolding_iters == 0) &&
            possible) {
            return true;
        }
        
        // Otherwise only when another pass requested it
        if (optProfile._constantFolding_shouldRun) {
            return true;
        }

        return false;
    }

    public static boolean computeConstantFolding(MIRMethod meth,
                                                 OptimizationProfile optProfile) {
        boolean didSomething = false;
    
        // Folding relies on SSA form; checked before anything changes.
        Debug.assert_(meth.isSSA(),
                      "CopyPropagation expecting MIR in SSA form");

        long timestamp0 = 0, timestamp1 = 0;
        int debugLevel = CompilerOptions._currentOptions._debugLevel;
        if (debugLevel >= 2)
            timestamp0 = System.currentTimeMillis();

        ConstantFolding cf = new ConstantFolding(meth, optProfile);

        // Visit the instructions in the method
        BasicBlock entryBlock = meth.getEntryBlock();
        entryBlock.mapDFS(cf);

        if (debugLevel >= 2) {
            timestamp1 = System.currentTimeMillis();
            Debug.println("Constant folding :  time = " + (timestamp1 - timestamp0));
        }

        // Reset condition to call again for current OptProfile
        optProfile._constantFolding_shouldRun = false;
        // Record that we ran one more time
        optProfile._constantFolding_iters++;

        // Record an opportunity for Copy Propagation if we did something
        if (cf._numOpsFolded > 0) {
            // Folding produces moves, which gives copy propagation something to do.
            optProfile._copyPropagation_shouldRun = true;
            didSomething = true;
        }
        

        return didSomething;
    }

    public void apply(BasicBlock bb) {
        MIRInstruction inst, next;

        inst = bb.getFirstInstruction();
        MIRConstant[] operands = new MIRConstant[2];

        int debugLevel = CompilerOptions._currentOptions._debugLevel;

        // Whether we would like to try to strength-reduce operations
        // like multiplies to shifts
        boolean tryStrengthReduce = CompilerOptions._currentOptions._optimizerStrengthReduction;

        while (inst != null) {
            // Read first because the current instruction may be unlinked or replaced.
            next = inst.getNext();
            int instructionCode = inst._instructionCode;
            if (instructionCode == MIRInstruction.MIRICODE_MIROPERATION) { // operation
                MIROperation opInst = (MIROperation) inst;
                // Canonicalize instruction so that constants go in
                // constant field
                opInst.canonicalize();

                if (opInst.isConstantFoldable()) {
                    int numDefs = opInst.numberOfDefs();
                    MIRInstruction newInst = opInst.evaluate();
                    // A null result means the operation is dropped with no replacement.
                    if (newInst == null) {
                        remove(opInst);
                    } else {
                        replaceWith(opInst, newInst);
                        // A two-def operation yields a second instruction for the other def,
                        // placed right after the first replacement.
                        if (numDefs == 2) {
                            MIRInstruction newInst2 = opInst.evaluate2();
                            if (newInst2 != null) {
                                if (_useDefer != null) {
                                    _useDefer.recordAddInstruction(newInst2);
                                }
                                
                                if (debugLevel >= 2) {
                                    Debug.println("ConstantFolding: folding away " + opInst + " with " + newInst2);
                                }

                                newInst2.insertAfter(newInst);
                            }
                        }
                    }
                } else if (opInst.isIdentity()) {
                    // Get rid of identity operations
                    MIRRhs op0 = opInst.op0();
                    MIRMove moveInst = new MIRMove(op0, opInst.lhs());
                    replaceWith(opInst, moveInst);
                    inst = moveInst;
                } else if (tryStrengthReduce) {
                    // OK, we can't fold the instruction entirely, but
                    // we might be able to strength-reduce it.
                    MIRInstruction[] reducedInsts = opInst.strengthReduce();
                    if (reducedInsts != null) {
                        if (debugLevel >= 2) {
                            Debug.println("ConstantFolding: strength reduced " + opInst);
                        }
                        // Reduced instructions are chained after the original in array order
                        // before it is removed, e.g. [a, b] gives op, a, b, then a, b.
                        MIRInstruction prev = opInst;
                        for (int i = 0; i < reducedInsts.length; ++i) {
                            MIRInstruction reduced = reducedInsts[i];
                            reduced.insertAfter(prev);
                            if (_useDefer != null) {
                                _useDefer.recordAddInstruction(reduced);
                            }
                            prev = reduced;
                        }
                        // Finally clean up the original instruction
                        opInst.removeFromFlow();
                        if (_useDefer != null) {
                            _useDefer.recordRemoveInstruction(opInst);
                        }
                    }
                }
            } else if (inst.isPredicatedFalse()) {
                // Predicated false, so it never executes and is dropped.
                remove(inst);
            } else if (inst.isPredicatedTrue()) {
                MIRInstruction newInst = inst.makeUnpredicated();
                // Predicated true, so it always executes and the predicate is removed.
                replaceWith(inst, newInst);
            }
            

            inst = next;
        }
    }

    private void replaceWith(MIRInstruction opInst, MIRInstruction newInst) {
        // Counters below are adjusted from the old instruction's kind, so they stay consistent
        // with shouldPerform's opportunity check.
        opInst.replace(newInst);
        if (_useDefer != null) {
            _useDefer.recordRemoveInstruction(opInst);
            _useDefer.recordAddInstruction(newInst);
        }

        // An operation turned into a move no longer counts as arithmetic
        if (opInst._instructionCode == MIRInstruction.MIRICODE_MIROPERATION) {
            if (newInst.isMove()) {
                --_optProfile._numArithOperations;
            }
        }

        // Keep the profile's count of predicated instructions in step
        if (opInst.isPredicated() && !newInst.isPredicated()) {
            --_optProfile._numPredicatedInstructions;
        }

        ++_numOpsFolded;
        if (CompilerOptions._currentOptions._debugLevel >= 2) {
            Debug.println("ConstantFolding: folding away " + opInst + " with " + newInst);
        }
    }

    private void remove(MIRInstruction opInst) {
        opInst.removeFromFlow();
        if (_useDefer != null) {
            _useDefer.recordRemoveInstruction(opInst);
        }

        // A removed operation no longer counts as arithmetic
        if (opInst._instructionCode == MIRInstruction.MIRICODE_MIROPERATION) {
            --_optProfile._numArithOperations;
        }

        // Keep the profile's count of predicated instructions in step
        if (opInst.isPredicated()) {
            --_optProfile._numPredicatedInstructions;
        }

        ++_numOpsFolded;
        if (CompilerOptions._currentOptions._debugLevel >= 2) {
            Debug.println("ConstantFolding: folding away " + opInst);
        }
    }

}
