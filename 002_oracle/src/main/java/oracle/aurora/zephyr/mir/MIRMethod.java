package oracle.aurora.zephyr.mir;

import java.util.HashMap;
import java.util.Iterator;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.analysis.OptimizationProfile;
import oracle.aurora.zephyr.analysis.UseDefer;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.vm.VMMethod;

/**
 * Representation of a method at the MIR level.
 */
public final class MIRMethod {

   /** The method represented by this MIRMethod. */
    protected VMMethod _method;

    /** The entry block of the method. */
    protected BasicBlock _entryBlock;

    /** The exit block of the method. */
    protected BasicBlock _exitBlock;

    /** The block in which exception dispatches are done. */
    protected BasicBlock _dispatcherBlock;

    /** Monitor for a synchronized method, if it is synchronized. */
    protected MIRRegister _monitor;

    /** The "this" temp for instance methods; null for static methods. */
    protected MIRRegister _thisTemp;

    /** The temp to be used for the ACLint reg. */
    protected MIRRegister _jacTemp;

    /** Temps initialized with the arguments at entry to the method. */
    protected MIRRegister[] _argTemps;

    /** The MIRReturn instruction for the method. */
    public MIRReturn _returnInst;

    /** Whether the method is in SSA form. */
    protected boolean _isSSA;

    /** Boolean that encodes whether the method is profiled */
    protected boolean _isProfiled;

    /** Optimization profile for the method. */
    // May be null.
    protected OptimizationProfile _optProfile;

    /** Array of exception handlers used in the source method */
    protected ExceptionHandler[] _handlers;

    /** qualified name of the enclosing class as well as the
    method signature. */
    protected String _fqNameSig;

    /** Mapping of the JSR blocks return blocks to the JSR block that
    contains the JSR/RET paired instructions. */
    HashMap _jsrReturnBlockToJSRMap;

    /**
     *  The MIRMethod is created with all the information at hand
     */
    public MIRMethod(BasicBlock entryBlock,
                 BasicBlock exitBlock,
                 MIRRegister[] argTemps,
                MIRRegister monitor, MIRRegister thisTemp,
                MIRRegister jacTemp, ExceptionHandler[] handlers)
    {
        // _method and _fqNameSig are not set here, so vmMethod() and toString() return null until
        // setVMMethod is called.
        _entryBlock = entryBlock;
        _exitBlock  = exitBlock;
        _argTemps   = argTemps;
        _monitor    = monitor;
        _jacTemp = jacTemp;
        _thisTemp   = thisTemp;
        _handlers = handlers;
    }



    /** The vm method that generated this instance. */
    public VMMethod vmMethod() {
        return _method;
    }

    public void setVMMethod(VMMethod meth) {
        _method = meth;
        // The name and signature are captured once here. toString returns this cached text rather
        // than consulting the VMMethod again.
        _fqNameSig = meth.toString();
    }

    public BasicBlock getExceptionDispatcherBlock() {
        return _dispatcherBlock;
    }

    public void setExceptionDispatcherBlock(BasicBlock dispatcherBlock) {
        _dispatcherBlock = dispatcherBlock;
    }

    /**
     * The basic block at which execution should begin.
     */
    public BasicBlock getEntryBlock()
    {
        return _entryBlock;
    }

    /**
     * The last block of the method.
     */
    public BasicBlock getExitBlock()
    {
        return _exitBlock;
    }

    /** Returns the mapping of JSR return blocks to their JSR blocks. */
    public HashMap jsrReturnBlockToJSRMap()
    {
        return _jsrReturnBlockToJSRMap;
    }

    public void setJsrReturnBlockToJSRMap(HashMap jsrReturnBlockToJSRMap)
    {
        _jsrReturnBlockToJSRMap = jsrReturnBlockToJSRMap;
    }

    /** Returns the temporaries that hold the incoming arguments
     *  for this method.
     */
    public MIRRegister[] incomingArgs()
    {
        return _argTemps;
    }

    /**
     * Return the array of exception handlers
     */
    public ExceptionHandler[] getHandlers() {
      return _handlers;
    }

     /**
      * Set the arguments for this method.
      */
    public void setIncomingArgs(MIRRegister[] argTemps)
    {
        _argTemps = argTemps;
    }

    /**
     * For a synchronized method, returns the MIRRegister that serves
     * as its monitor.
     */
    public MIRRegister getMonitor()
    {
        return _monitor;
    }

    /**
     *  Return the THIS MIRRegister, or null if it doesn't have one
     * (i.e., static method).
     */
    public MIRRegister getThis()
    {
        return _thisTemp;
    }

     /**
     * Returns the MIRRegister that serves
     * as its jac_tmp.
     */
    public MIRRegister getAclint()
    {
        return _jacTemp;
    }

    /**
     * Returns optimization profiling information for the
     * method, if available.  Otherwise, null is returned.
     *
     * @see OptimizationProfile
     */
    public OptimizationProfile optimizationProfile()
    {
        return _optProfile;
    }

    /**
     * Sets optimization profile information.
     */
    public void setOptimizationProfile(OptimizationProfile optProfile)
    {
        _optProfile = optProfile;
    }

    /**
     * Tests to see if the method is in SSA form
     */
    public boolean isSSA()
    {
        return _isSSA;
    }

    /**
     * Sets whether the method is in SSA form
     */
    public void setIsSSA(boolean isSSA)
    {
        _isSSA = isSSA;
    }

    /**
     * Sets whether the method is profiled
     */
    public void setIsProfiled(boolean isProfiled)
    {
        _isProfiled = isProfiled;
    }

    /**
     * Tests to see if the method is profiled
     */
    public boolean isProfiled()
    {
        return _isProfiled;
    }

    /**
     * Unfactors the intraprocedural control-flow graph.
     */
    public void unfactor()
    {
        // For each block reached from the entry, the loop keeps calling unfactor on whatever block
        // the previous call returned. It stops at null; the empty loop body is intentional.
        _entryBlock.mapDFS(new BasicBlockLambda()
            {

                public void apply(BasicBlock bb)
                {
                    while ((bb = bb.unfactor()) != null)
                    {
                    }
                }

            });
    }

    // Method used to compute the DFS for exhaustively checking the
    // integrity of the CFG
    public void paranoidVerifyCFG()
    {
        final BitSet forwBS = new BitSet();
        final BitSet revBS = new BitSet();

        _entryBlock.mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb)
                {
                    forwBS.set(bb.blockNum());
                }
            });
        _exitBlock.mapDFSReverse(new BasicBlockLambda() {
                public void apply(BasicBlock bb)
                {
                    revBS.set(bb.blockNum());
                }
            });
        // A block found forward from the entry must also be found backward from the exit, and the
        // reverse. A mismatch means some edge is recorded on only one side.
        Debug.assert_(forwBS.equals(revBS),
                      "succ/pred edges botch: "+forwBS+ " != "+revBS);

        // The cached use/def data is discarded and rebuilt, so the undefined-temp check below
        // reflects the current instructions.
        UseDefer.invalidate();
        final UseDefer useDefer = UseDefer.ensureUseDefer(this);

        _entryBlock.mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb)
                {
                    // Successor and predecessor sets must mirror each other in both directions.
                    OrderedHashSet succs = bb.getSuccessors();
                    for (Iterator iter = succs.iterator();
                         iter.hasNext();)
                    {
                        BasicBlock succ = (BasicBlock)iter.next();
                        Debug.assert_(succ.getPredecessors().contains(bb),
                                      succ+" is a successor of "+bb+" but "
                                       +bb+" was not in the preds set");
                    }
                    boolean fallingThruToMe = bb.hasPredFallingThroughToThis();
                    int numFallThrusToMe = 0;
                    for (Iterator predIter = bb.getPredecessors().iterator();
                        predIter.hasNext();)
                    {
                        BasicBlock pred = (BasicBlock)predIter.next();
                        Debug.assert_(pred.getSuccessors().contains(bb),
                                      pred+" is a predecessor of "+bb
                                       +" but "+bb+" was not in the succs set");
                        if (pred.hasFallThrough() &&
                            pred.fallThroughBlock() == bb)
                        {
                            numFallThrusToMe += 1;
                        }
                    }
                    // A block marked as having a fall-through predecessor must have exactly one.
                    // An unmarked block must have none; two falling into one block fails.
                    Debug.assert_((!fallingThruToMe
                                   && numFallThrusToMe == 0)
                                  ||
                                  (fallingThruToMe
                                   && numFallThrusToMe == 1),
                                  "fall-through block botch near "+bb);
                    // Fall-through chains must be acyclic, and a block's fall-through target must
                    // also be among its successors.
                    Debug.assert_(!bb.isFallThruAncestorOf(bb),
                                  "cycle in fall-thru chain near "+bb);
                    Debug.assert_(bb.fallThroughBlock() == null ||
                                  succs.contains(bb.fallThroughBlock()),
                                  "fallThrough of "+bb+", "
                                  +bb.fallThroughBlock()+" not in successors");
                    int numPreds = bb.getPredecessors().size();
                    MIRInstruction inst = bb.getFirstInstruction();
                    // Only labels (code 21) may precede a catch or dispatch instruction in its
                    // block. Any other instruction before one fails the check.
                    boolean seenNonLabelInstr = false;
                    while (inst != null)
                    {
                        MIRInstruction next = inst.getNext();
                        // 10: catch exception, 14: exception dispatch
                        if (inst._instructionCode == MIRInstruction.MIRICODE_MIRCATCHEXCEPTION ||
                            inst._instructionCode == MIRInstruction.MIRICODE_MIREXCEPTIONDISPATCHINST)
                        {
                            Debug.assert_(!seenNonLabelInstr,
                                          "MIRCatchException/MIRExceptionDispatchInst must be the first instruction in the block");
                            if (inst._instructionCode == MIRInstruction.MIRICODE_MIRCATCHEXCEPTION)
                            {
                                Debug.assert_(bb.isHandlerBlock(),
                                              "MIRCatchException found "
                                              +"in a block not marked as a handler");
                            }
                            else
                            {
                                Debug.assert_(bb.isDispatcher(),
                                              "MIRExceptionDispatchInst found "
                                              +"in a block not marked as a "
                                              +"dispatcher");
                            }
                        }
                        // 21: label
                        if (inst._instructionCode != MIRInstruction.MIRICODE_MIRLABEL)
                        {
                            seenNonLabelInstr = true;
                        }
                        // 30: phi
                        if (inst._instructionCode == MIRInstruction.MIRICODE_MIRPHI)
                        {
                            MIRPhi phi = (MIRPhi)inst;
                            int cardinality = phi.cardinality();
                            // A phi needs one incoming value per predecessor; for example, a block
                            // with 3 predecessors needs phis of cardinality 3.
                            Debug.assert_(cardinality == numPreds,
                                          "Phi-node "+phi+" has "
                                          +cardinality+" incoming edges, but "
                                          +"block "+bb+" has "+numPreds
                                          +" predecessors");
                        }

                        MIRRhs[] operands = inst.getInstructionOperands();
                        int numDefs = inst.numberOfDefs();
                        int i;
                        // Defs occupy the first numberOfDefs operand slots, so starting at numDefs
                        // visits only uses. Instructions must keep their destinations ahead of all
                        // other operands.
                        for (i = numDefs; i < operands.length; i++)
                        {
                            MIRRhs currUse = operands[i];
                            // Null slots, such as an absent memory-store index or an unset
                            // newarray dimension, and constants have no definition to look for.
                            if (currUse == null || currUse.isConstant()) continue;
                            MIRRegister temp = (MIRRegister)currUse;
                            int tempNumber = temp.tempNumber();
                            // The temp is re-fetched by unique number, because the search below
                            // compares it by identity against _argTemps.
                            temp = MIRRegister.getTempByUniqueNumber(tempNumber);
                            MIRInstruction[] defs = useDefer.defsList(temp);
                            if (defs.length == 0)
                            {
                                // An undefined temp is only allowed if it is an incoming argument.
                                int argIndex;
                                for (argIndex = 0;
                                     argIndex < _argTemps.length;
                                     argIndex++)
                                {
                                    if (_argTemps[argIndex] == temp)
                                    {
                                        break;
                                    }
                                }
                                // argIndex reaches _argTemps.length only when no incoming argument
                                // matched.
                                Debug.assert_(argIndex != _argTemps.length,
                                              "Temp "+temp+" in instruction "
                                              +inst+" in block "+inst.inBB()+" is undefined");
                            }
                        }

                        inst = next;
                    }
                }
            });
    }

    // Returns the qualified name and signature of the method.
    public String toString()
    {
        // Null until setVMMethod has been called.
        return _fqNameSig;
    }
}
