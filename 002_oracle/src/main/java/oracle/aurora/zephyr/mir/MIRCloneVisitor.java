package oracle.aurora.zephyr.mir;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMMethod;

/** This visitor creates a deep clone of all of the MIR it is applied to;
    this is useful for inlining a clone of the callee method into the
    caller method */
public final class MIRCloneVisitor extends MIRVisitorAdapter {
  /**
   * Shared by every cloneSingleInstructionLocally call and created lazily there. Only _instrMap is
   * cleared between uses, and _clonePhis is reset on each call.
   */
  static MIRCloneVisitor _localSingleCloner;

  boolean _forInlining = false;
  boolean _forLocal = false;

  VMMethod _calleeMethod = null;
  VMClass _calleeClass = null;
  HashMap _tempMap = new HashMap();         // maps MIRRegisters to ClonedRegisters
  HashMap _instrMap = new HashMap();        // maps MIRInstructions to MIRInstructions
  public HashSet _clonedBBs = new HashSet();// Set of cloned BasicBlocks
  HashMap _clonedBBMap;         // HashMap<BasicBlock --> ClonedBasicBlock>
  boolean _clonePhis;
  Set _subgraph;

  boolean _skipDispatcherBlockP = false;
  MIRMethod _cloneeMeth = null; // the cloned method

  VMClass _callerClass = null;
  MIRMethod _callerMeth = null;
  BasicBlock _callerBlock = null;
  BasicBlock.InlinedContext _inlinedContext;
  HashMap _clonedICs = null;    // HashMap<InlinedContext --> InlinedContext>

  /** visit a MIRInstruction - look in the mapping table and return the
      clone, or clone the MIRInstruction if it hasn't yet been cloned;
      DANGER: visitInstruction may not be the same as accept because of
      the use of a global mapping table */
  public MIRInstruction visitInstruction(MIRInstruction inst) {
    // A null passes straight through, so optional operands such as a missing fall-through target
    // stay null in the clone.
    if (inst == null) return null;
    // The lookup comes before accept so that each original maps to exactly one clone. Labels and
    // block-ending instructions are pre-registered by cloneSingleBB, so branches resolve to the
    // cloned block's own label instead of a fresh copy.
    MIRInstruction o = (MIRInstruction) _instrMap.get(inst);
    if (o == null) {
      o = (MIRInstruction) inst.accept(this);
      _instrMap.put(inst, o);
      // Since clones of instructions are usually used when inlining an
      // instruction is inlined, mark them all as inlined, even if we're
      // doing a local clone
      o.setInlined(true);
    }
    return o;
  }

  // generate the array of cloned temporaries and their types for a
  // cloned method or for a inlined method and the return value
  private void writeClonedTempInfo(ClonedMIRDescriptor descriptor,
                                   MIRRegister[] argTemps, MIRRhs returnValue) {
    // guarentee: temps not seen until the end are the non-argument temps,
    // including the return value, which doesn't necc. need to be
    // cloned before/after the other temps
    HashSet allTempsSeen = new HashSet(_tempMap.keySet());
    int numArgs = argTemps.length;

    descriptor._clonedRegArgs = new ClonedMIRDescriptor.ClonedRegister[numArgs];

    // extract the arguments from _tempMap
    for (int i=0; i < numArgs; i++) {
      MIRRegister arg = argTemps[i];
      // visit(MIRRegister) returns the existing ClonedRegister, or makes one, so argument i of the
      // descriptor is the same object used by the cloned instructions.
      descriptor._clonedRegArgs[i] =
        (ClonedMIRDescriptor.ClonedRegister) arg.accept(this);
      allTempsSeen.remove(arg);
    }

    // extract the return value from _tempMap
    if (returnValue != null) {
      if (returnValue instanceof MIRRegister) {
        descriptor._clonedRV =
          (ClonedMIRDescriptor.ClonedRegister) returnValue.accept(this);
        allTempsSeen.remove(returnValue);
      } else
        descriptor._clonedRV = returnValue;
    }

    // extract the rest of the local variables and their types
    int numLocalTemps = allTempsSeen.size();

    descriptor._clonedTemps = new ClonedMIRDescriptor.ClonedRegister[numLocalTemps];

    // Local temps come out in HashSet iteration order, which is not the order they were first
    // seen.
    Iterator tempsIter = allTempsSeen.iterator();
    for (int i=0; i < numLocalTemps; i++) {
      Object temp = tempsIter.next();
      ClonedMIRDescriptor.ClonedRegister clonedReg =
        (ClonedMIRDescriptor.ClonedRegister) _tempMap.get(temp);
      descriptor._clonedTemps[i] = clonedReg;
    }
  }

  // ensure that there is a cloned version of InlinedContext in the
  // _clonedICs map, add it if it isn't there
  private BasicBlock.InlinedContext
  ensureClonedInlineContext(BasicBlock.InlinedContext ic) {
    // Base case: a block with no context, and the top of every parent chain, maps to
    // _inlinedContext. That is the root created for this inlining, or null in local mode.
    if (ic == null) return _inlinedContext;
    if (_clonedICs == null)
      _clonedICs = new HashMap();

    // One clone per original context, so blocks that shared a context still share one after
    // cloning.
    BasicBlock.InlinedContext clonedIC =
      (BasicBlock.InlinedContext) _clonedICs.get(ic);
    if (clonedIC == null) {
      // compute the parent for the cloned IC - if there isn't one
      // associated with the old IC, use _inlinedContext (which the
      // cloned IC should be inlined into)
      BasicBlock.InlinedContext clonedParent =
        ensureClonedInlineContext(ic._parent);
      // The parent chain is cloned first by the recursive call, so the parent's _inlinedDepth is
      // already set when it is read below.
      clonedIC = new BasicBlock.InlinedContext(ic._method);
      clonedIC._parent = clonedParent;
      _clonedICs.put(ic, clonedIC);

      // Figure out what the inlined depth of this new InlinedContext
      // will be, and throw an exception if it exceeds the maximum
      if (clonedParent == null)
        clonedParent = _inlinedContext;
      // Depth is the parent's depth plus one, for example parent 3 gives 4. With no parent at all
      // the depth is 1. Depth 6 or more throws, which aborts the whole clone.
      int inlinedDepth =
        ((clonedParent == null) ? 0 : clonedParent._inlinedDepth) + 1;
      clonedIC._inlinedDepth = inlinedDepth;
      if (inlinedDepth > 5)
        throw new MIRInliningException("Maximum inlining depth exceeded");
    }
    return clonedIC;
  }

  // clone bb without cloning any of its inner MIRInstructions; its label
  // and last instruction are mapped to those of the clone
  private BasicBlock cloneSingleBB(BasicBlock bb) {
    // The clone already has its own label and last instruction. Only the instructions between them
    // are filled in later by cloneInstructions.
    BasicBlock cbb = BasicBlock.makeClonedBB(bb);

    // make sure that all *uses* of bb's label are to the cloned label
    MIRInstruction oldLabel = bb.getFirstInstruction();
    MIRInstruction newLabel = cbb.getFirstInstruction();
    // This must happen for all blocks before any instruction is cloned, because a branch may
    // target a block that comes later in DFS order.
    _instrMap.put(oldLabel, newLabel);

    // make sure that all *uses* of bb's last branch are to the cloned one
    // (this allows us to set up properly the BBs for future MIRBranches)
    oldLabel = bb.getLastInstruction();
    newLabel = cbb.getLastInstruction();
    _instrMap.put(oldLabel, newLabel);

    if (_forInlining) {
      BasicBlock.InlinedContext ic = ensureClonedInlineContext(bb.getInlinedContext());
      cbb.setInlinedContext(ic);
      String label = bb.label();
      // A null or empty label gives the plain "Inlined" label rather than "Inlined " with a
      // trailing space.
      if ((label != null) && !label.equals(""))
        cbb.setLabel("Inlined " + label);
      else
        cbb.setLabel("Inlined");
      cbb.setInlined();
    }
    return cbb;
  }

  // clone the MIRInstruction from bb add them to insert after cbb's label;
  // since the clones of the labels & branches were inserted for all BBs
  // at once, we are guarenteed to map to the right clones
  private void cloneInstructions(BasicBlock bb, BasicBlock cbb) {
    // The label and the last instruction are skipped because cbb already holds their pre-mapped
    // clones. Clones are chained in order after the label, ahead of the existing last instruction.
    MIRInstruction inst = bb.getFirstInstruction().getNext();
    MIRInstruction last = bb.getLastInstruction();
    MIRInstruction newInst = cbb.getFirstInstruction();

    for(; inst != last; inst = inst.getNext())
      newInst = visitInstruction(inst).insertAfter(newInst);
  }

  /** clone the MIR in a method between entryBlock & exitBlock, assuming
      that they are inter-connected by normal control flow */
  private ClonedMIRDescriptor cloneMethodMIRHelper
    (BasicBlock entryBlock, BasicBlock exitBlock, BasicBlock.Loop loops,
     ExceptionHandler[] handlers) {
    final HashMap bbToClonedBBMap = new HashMap();
    ClonedMIRDescriptor descriptor = new ClonedMIRDescriptor();
    // The dispatcher block is skipped only when cloning a whole method with skipDispatcherBlockP
    // set, never when inlining.
    final BasicBlock dispatcherBlockToSkip =
      ((_forInlining || !_skipDispatcherBlockP)
       ? null
       : _cloneeMeth.getExceptionDispatcherBlock());

    // Local cloning passes null loops, so this guard is required.
    if (! _forLocal)
      descriptor._loops = loops.cloneLoops();

    // create a clone block of each of the reachable basic blocks
    entryBlock.mapDFSPartial(new BasicBlockLambda() {
        // skip the dispatcher block
        public void apply(BasicBlock bb) {
          if (bb == dispatcherBlockToSkip) return;
          // In local mode a block outside the subgraph maps to itself. Later passes rely on bb ==
          // cbb to recognise such uncloned blocks.
          BasicBlock cbb = bb;
          if (! _forLocal ||
              _subgraph == null || _subgraph.contains(bb)) {
            cbb = cloneSingleBB(bb);
            _clonedBBs.add(cbb);
          }
          bbToClonedBBMap.put(bb, cbb);
          // Records whether bb had an edge into the skipped dispatcher. The entry block never
          // counts. The cast requires every block to have been really cloned.
          if (dispatcherBlockToSkip != null)
            ((BasicBlock.ClonedBasicBlock) cbb)._connectToDispatcher
              = (bb.getSuccessors().contains(dispatcherBlockToSkip) &&
                 bb != entryBlock);
        }
      },
      exitBlock);

    // clone all the MIRInstructions in the set of reachable basic blocks
    entryBlock.mapDFSPartial(new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
          BasicBlock cbb = (BasicBlock) bbToClonedBBMap.get(bb);

          // knowing the cloned *bb* that corresponds to this *bb* is
          // completely sufficient knowledge about how bb should inter-
          // connect with others
          if (cbb == null) {
            // Only the skipped dispatcher has no entry in the map.
            Debug.assert_(bb == dispatcherBlockToSkip, "disatcher block skip botch 1");
            return;
          }

          // No need to clone two blocks which are identical
          if (bb == cbb)
            return;
          cloneInstructions(bb, cbb);
        }
      },
      exitBlock);

      descriptor._entryBlock = (BasicBlock) bbToClonedBBMap.get(entryBlock);
      descriptor._exitBlock = (BasicBlock) bbToClonedBBMap.get(exitBlock);

    // inter-connect all the basic blocks in the graph
    entryBlock.mapDFSPartial(new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
          BasicBlock cbb = (BasicBlock) bbToClonedBBMap.get(bb);

          // since the clone is an exact copy, no predecessor or successor
          // edges need to be added to clone BB except where it isn't a clone
          if (cbb == null) return;
          if (bb == cbb) return;

          final BasicBlock fallThrough = bb.fallThroughBlock();
          final OrderedHashSet preds = bb.getPredecessors();
          final OrderedHashSet succs = bb.getSuccessors();

          // Each edge between two cloned blocks is added once from each end. An edge to an
          // uncloned original gets its reverse half here, because that original never gets a pass
          // of its own.
          for (Iterator iter = preds.iterator(); iter.hasNext();) {
            Object pred = iter.next();
            final BasicBlock newPred =
              (BasicBlock) bbToClonedBBMap.get(pred);

            // if pred isn't in the clone graph, don't clone the edge
            if (newPred == null)
              continue;

            // An uncloned neighbour gains a successor edge to cbb. It does not replace its edge to
            // bb, so in local mode both paths stay live.
            cbb.addPredecessorNoSSA(newPred);

            // if newPred was not cloned, connect it to cbb as a successor
            if (bbToClonedBBMap.get(newPred) == newPred)
              newPred.addSuccessor(cbb);
          }

          for (Iterator iter = succs.iterator(); iter.hasNext();) {
            Object succ = iter.next();
            final BasicBlock newSucc =
              (BasicBlock) bbToClonedBBMap.get(succ);

            // if succ isn't in the clone graph, don't clone the edge
            if (newSucc == null)
              continue;

            cbb.addSuccessor(newSucc);

            // if newSucc was not cloned, give it cbb as a predecessor (we don't
            // care what order they come in since no PHI's depending on that
            // order will be added)
            if (bbToClonedBBMap.get(newSucc) == newSucc)
              newSucc.addPredecessor(cbb, bb);
          }

          // The fall-through block maps to null when it lies outside the cloned graph or is the
          // skipped dispatcher.
          if (fallThrough != null)
            cbb.setFallThroughBlock((BasicBlock)
                                    bbToClonedBBMap.get(fallThrough));
        }
      },
      exitBlock);

    // Catch any inlined methods with no returns at the ends of the methods
    BasicBlock clonedExit = descriptor._exitBlock;
    // Handles a cloned exit with no incoming edges, as in a method that always throws. It is
    // accepted only when the skipped dispatcher has exactly two predecessors and one of them is
    // the entry block. For example, predecessors {entry, B} make B's clone the exit. Any other
    // shape throws.
    if (clonedExit.getPredecessors().size() == 0) {
      OrderedHashSet dispatcherPreds;
      if ((dispatcherBlockToSkip == null) ||
          ((dispatcherPreds = dispatcherBlockToSkip.getPredecessors()).size()
           != 2))
        throw new MIRInliningException("can't clone MIR for method with complex non-exceptional return flow");
      Iterator it = dispatcherPreds.iterator();
      BasicBlock exceptionalExit = (BasicBlock) it.next();
      if (exceptionalExit == entryBlock)
        exceptionalExit = (BasicBlock) it.next();
      descriptor._exitBlock = (BasicBlock)
        bbToClonedBBMap.get(exceptionalExit);
      Debug.println("MIRInlining: Inlined method has no non-exceptional returns - using dispatcher block as exit block");
    }

    // Kept so cloneSubgraphLocally can read the block mapping after this helper returns.
    _clonedBBMap = bbToClonedBBMap;

    if (descriptor._loops != null)
      for (Iterator iter = descriptor._loops.iterator(); iter.hasNext();) {
        BasicBlock.Loop loop = (BasicBlock.Loop) iter.next();
        // The loops were copied by cloneLoops and are now rewritten to name the cloned blocks.
        loop.replaceBlocks(bbToClonedBBMap);
      }

    if (CompilerOptions._currentOptions.
        _debugPrintClonedMIR) {
      VMMethod vmMeth = ((_calleeMethod == null)
                         ? (CompilationContext.
                            _currentContext.
                            _beingCompiledMIRMethod.
                            vmMethod())
                         : _calleeMethod);

      Lambda.BooleanLambda blockFilter =
        (! _forLocal ?
         null :
         new Lambda.BooleanLambda() {
             public boolean apply(Object o) {
               // In local mode only real clones are printed, not the shared blocks around them.
               return (bbToClonedBBMap.get(o) != o);
             }
           });

      Debug.printMIRAsDot(vmMeth,
                          descriptor._entryBlock,
                          (_forLocal ? "Cloned Subgraph" : "Cloned MIR"),
                          blockFilter, false);
    }
    return descriptor;
  }

  /** clone the MIR of the method inlined into callerMeth */
  public ClonedMIRDescriptor cloneMIRForInlining(ClonedMIRDescriptor cloned,
                                                 MIRMethod callerMeth,
                                                 VMClass callerClass,
                                                 BasicBlock callerBlock,
                                                 ExceptionHandler[] handlers) {
    _calleeClass = cloned._meth.getVMClass();
    _calleeMethod = cloned._meth;

    _callerClass = callerClass;
    _callerMeth = callerMeth;
    _callerBlock = callerBlock;

    // Must be set before the helper runs. It makes returns become labels and marks every cloned
    // block as inlined.
    _forInlining = true;

    // this InlinedContext also counts as an inlined depth
    _inlinedContext = new BasicBlock.InlinedContext(cloned._meth);

    // The source here is a descriptor previously produced by cloneMethodMIR, so its registers are
    // ClonedRegisters that get cloned again.
    ClonedMIRDescriptor descriptor =
      cloneMethodMIRHelper(cloned._entryBlock, cloned._exitBlock, cloned._loops,
                           handlers);
    writeClonedTempInfo(descriptor, cloned._clonedRegArgs, cloned._clonedRV);

    return descriptor;
  }

  /** clone the MIR of a method prior to any inlining being done */
  public ClonedMIRDescriptor cloneMethodMIR(final MIRMethod method,
                                            boolean skipDispatcherBlockP) {
    final VMMethod vmMeth = method.vmMethod();

    _calleeClass = vmMeth.getVMClass();
    _calleeMethod = vmMeth;
    _skipDispatcherBlockP = skipDispatcherBlockP;

    _cloneeMeth = method;
    BasicBlock entryBB = method.getEntryBlock();
    BasicBlock exitBB = method.getExitBlock();
    BasicBlock.Loop loops = BasicBlock.ensureLoops(method);

    ClonedMIRDescriptor descriptor =
      cloneMethodMIRHelper(entryBB, exitBB, loops, null);
    descriptor._meth = vmMeth;
    descriptor._numInstructions =
      method.optimizationProfile()._numTotalInstructions;

    MIRReturn returnInst = method._returnInst;
    // With no return instruction, no return value is recorded.
    MIRRhs returnRhs =  (returnInst != null ? returnInst.returnValue() : null);
    writeClonedTempInfo(descriptor, method._argTemps, returnRhs);

    return descriptor;
  }

  /** this routine is used for local rewrites: it clones the blocks of
      subgraph within method, collects the temps defined in the subgraph
      into defs (if given), and returns the map from original blocks to
      their clones */
  public HashMap cloneSubgraphLocally
    (final MIRMethod method, BasicBlock header, final Set subgraph,
     boolean clonePhis, final BitSet defs) {
    BasicBlock[] blocks = new BasicBlock[subgraph.size()];
    final BasicBlock.InlinedContext headerIC = header.getInlinedContext();

    // In local mode registers, constants and labels outside the subgraph are shared, and only
    // blocks in subgraph are duplicated. The clones therefore write the same temps as the
    // originals, which is what defs reports.
    _forLocal = true;
    _subgraph = subgraph;
    _clonePhis = clonePhis;

    BasicBlock entryBB = method.getEntryBlock();
    BasicBlock exitBB = method.getExitBlock();

    // Null loops are safe to pass only because _forLocal is already set.
    cloneMethodMIRHelper(entryBB, exitBB, null, null);

    entryBB.mapDFS(new BasicBlockLambda() {
    private HashMap _inlinedContextMap;

    public void apply(BasicBlock bb) {
      if (subgraph.contains(bb)) {
        MIRInstruction inst = bb.getFirstInstruction();
        // Scans the original block from its label to its end. Operands 0 to numDefs-1 are the
        // defined registers, and null slots are skipped.
        if (defs != null)
          for(; inst != null; inst = inst.getNext()) {
            int numDefs = inst.numberOfDefs();
            for (int i = 0; i < numDefs; i++) {
              MIRRegister def = (MIRRegister) inst.getOperand(i);
              if (def != null)
                defs.set(def.tempNumber());
            }
          }
        BasicBlock.InlinedContext ic = bb.getInlinedContext();
        // The new context is set on the original block, not on its clone. Blocks in the header's
        // own context are left unchanged.
        if (ic != headerIC) {
          BasicBlock.InlinedContext newIC =
            MIRCloneVisitor.this.ensureClonedInlineContext(ic);
          bb.setInlinedContext(newIC);
        }

        BasicBlock cbb = (BasicBlock) MIRCloneVisitor.this._clonedBBMap.get(bb);
        ExceptionHandler[] handlers = bb.getExceptionHandlers();
        // The handler array is copied so the two blocks can change their handler lists separately.
        // The handlers themselves are still shared.
        ExceptionHandler[] newHandlers =
          handlers.clone();
        cbb.setExceptionHandlers(newHandlers);
      }
    }

    private BasicBlock.InlinedContext ensureFreshIC
    (BasicBlock.InlinedContext ic) {
      BasicBlock.InlinedContext newIC = null;

      if (_inlinedContextMap == null)
        _inlinedContextMap = new HashMap();
      newIC = (BasicBlock.InlinedContext) _inlinedContextMap.get(ic);
      if (newIC == null) {
        newIC = new BasicBlock.InlinedContext(ic._method);
        _inlinedContextMap.put(ic, newIC);
      }
      return newIC;
    }
  });
    // The map also holds identity entries for every reached block outside subgraph.
    return _clonedBBMap;
  }

  // cloning a MIRRhs consists of maybe cloning it
  public MIRRhs cloneRhsIfNecessary(MIRRhs rhs) {
    // A null operand stays null. A non-null one goes through the matching visit overload.
    if (rhs != null) {
      rhs = (MIRRhs) rhs.accept(this);
    }
    return rhs;
  }

  /**
   * Fallback for instruction kinds without their own overload. Every kind that can be cloned needs
   * one here.
   */
  public Object visit(MIRInstruction instr) {
    Debug.assert_(false, "not implemented");
    return null;
  }

  public Object visit(MIRFrameSetup inst) {
    return new MIRFrameSetup((MIRRegister) cloneRhsIfNecessary(inst.ctxTemp()),
                             (MIRRegister) cloneRhsIfNecessary(inst.prevFrameTemp()),
                             (MIRRegister) cloneRhsIfNecessary(inst.aclintTemp()),
                             (MIRRegister) cloneRhsIfNecessary(inst.self()),
                             (MIRRegister) cloneRhsIfNecessary(inst.frameTemp()));
  }

  public Object visit(MIRArrayLength inst) {
    return new MIRArrayLength((MIRRegister) cloneRhsIfNecessary(inst.dest()),
                              cloneRhsIfNecessary(inst.arrayRef()),
                              cloneRhsIfNecessary(inst.predicate()));
  }

  public Object visit(MIRArrayLoad inst) {
    return new MIRArrayLoad((MIRRegister) cloneRhsIfNecessary(inst.dest()),
                            cloneRhsIfNecessary(inst.arrayRef()),
                            cloneRhsIfNecessary(inst.index()),
                            inst.getBaseType());
  }

  public Object visit(MIRArrayStore inst) {
    return new MIRArrayStore(cloneRhsIfNecessary(inst.arrayRef()),
                             cloneRhsIfNecessary(inst.index()),
                             cloneRhsIfNecessary(inst.value()),
                             inst.getBaseType());
  }

  public Object visit(MIRAssignableTo inst) {
    MIRAssignableTo newInst =
      new MIRAssignableTo(cloneRhsIfNecessary(inst.reference()),
                          inst.type(),
                          (MIRRegister) cloneRhsIfNecessary(inst.dest()),
                          cloneRhsIfNecessary(inst.getAclintReg()));
    return newInst;
  }

  public Object visit(MIRBoundsCheck inst) {
    return new MIRBoundsCheck(cloneRhsIfNecessary(inst.arrayRef()),
                              cloneRhsIfNecessary(inst.index()),
                              inst._type);
  }

  public Object visit(MIRArithCheck inst) {
    return new MIRArithCheck(cloneRhsIfNecessary(inst.arithOperand()));
  }

  public Object visit(MIRCall inst) {
    MIRCall newInst = null;
    MIRRhs[] origArgs = inst.args();
    int numArgs = origArgs.length;
    MIRRhs[] args = new MIRRhs[numArgs];
    for (int i=0; i < numArgs; i++) {
      // Arguments are visited directly, so none of them may be null.
      args[i] = (MIRRhs) origArgs[i].accept(this);
    }
    newInst = new MIRCall(cloneRhsIfNecessary(inst.receiver()),
                          inst._method,
                          args,
                          (MIRRegister) cloneRhsIfNecessary(inst.destination()),
                          inst._cpIndex,
                          (MIRRegister) cloneRhsIfNecessary(inst.getAclintReg()),
                          inst._callType);
    return newInst;
  }

  public Object visit(MIRCastCheck inst) {
    MIRCastCheck newInst = null;
    newInst = new MIRCastCheck(cloneRhsIfNecessary(inst.reference()),
                               inst._type,
                               cloneRhsIfNecessary(inst.getAclintReg()));
    return newInst;
  }

  public Object visit(MIRConditionalBranch inst) {
    return
      new MIRConditionalBranch((MIROperation) inst.conditionTest().accept(this),
                               visitInstruction(inst.branchTarget()),
                               visitInstruction(inst.fallThroughTarget()));
  }

  public Object visit(MIRGetField inst) {
    return new MIRGetField(cloneRhsIfNecessary(inst.receiver()),
                           (MIRRegister) cloneRhsIfNecessary(inst.destination()),
                           inst._field,
                           cloneRhsIfNecessary(inst.predicate()));
  }

  public Object visit(MIRJump inst) {
    MIRJump newInst = null;
    if (inst.isFixedTarget())
      newInst = new MIRJump((MIRLabel) visitInstruction(inst.jumpTarget()));
    else // register-indirect jump
      newInst = new MIRJump((MIRRegister) cloneRhsIfNecessary(inst.jumpTargetReg()),
                               //Do not touch register indirect offset
                               inst._registerIndirectOffset);
    return newInst;
  }

  public Object visit(MIRJumpLink inst) {
    MIRJumpLink newInst = null;
    if (inst.isFixedTarget())
      newInst = new MIRJumpLink((MIRLabel) visitInstruction(inst.jumpTarget()),
                                (MIRRegister) cloneRhsIfNecessary(inst.linkTemp()),
                                (MIRLabel) visitInstruction(inst.linkTarget()));
    else // register-indirect jump
      newInst = new MIRJumpLink((MIRRegister) cloneRhsIfNecessary(inst.jumpTargetReg()),
                                // Do not touch
                                inst._registerIndirectOffset,
                                (MIRRegister) cloneRhsIfNecessary(inst.linkTemp()),
                                (MIRLabel) visitInstruction(inst.linkTarget()));
    return newInst;
  }

  public Object visit(MIRLabel inst) {
    // Labels outside the cloned subgraph are shared, so branches into them keep their original
    // targets.
    if (_forLocal &&
        (_subgraph == null || ! _subgraph.contains(inst.inBB())))
      return inst;
    // The prefix accumulates if a clone is cloned again.
    return new MIRLabel("cloned-label: " + inst._label);
  }

  public Object visit(MIRMonitorEnter inst) {
    return new MIRMonitorEnter(cloneRhsIfNecessary(inst.reference()),
                               inst.synchronizationType());
  }

  public Object visit(MIRMonitorExit inst) {
    return new MIRMonitorExit(cloneRhsIfNecessary(inst.reference()),
                              inst.synchronizationType());
  }

  public Object visit(MIRMove inst) {
    return new MIRMove(cloneRhsIfNecessary(inst.source()),
                       (MIRRegister) cloneRhsIfNecessary(inst.destination()),
                       cloneRhsIfNecessary(inst.predicate()));
  }

  public Object visit(MIRNew inst) {
    MIRNew newInst = null;
    newInst = new MIRNew((MIRRegister) cloneRhsIfNecessary(inst.destination()),
                         inst._type,
                         (MIRRegister) cloneRhsIfNecessary(inst.getAclintReg()));
    return newInst;
  }

  public Object visit(MIRNewArray inst) {
    MIRNewArray newInst = null;
    MIRRhs[] oldSizes = inst.sizes();
    // Depth 0 is the single-dimension form. Otherwise every entry of sizes is visited and must be
    // non-null.
    if (inst._depth == 0) {
      newInst = new MIRNewArray((MIRRegister) cloneRhsIfNecessary(inst.dest()),
                                inst._type,
                                cloneRhsIfNecessary(inst.dimension()),
                                (MIRRegister) cloneRhsIfNecessary(inst.getAclintReg()));
    } else {
      int numSizes = oldSizes.length;
      MIRRhs[] sizes = new MIRRhs[numSizes];
      for (int i=0; i < numSizes; i++) {
        sizes[i] = (MIRRhs) oldSizes[i].accept(this);
      }
      newInst = new MIRNewArray((MIRRegister) cloneRhsIfNecessary(inst.dest()),
                                inst._type,
                                inst._depth, sizes,
                                (MIRRegister) cloneRhsIfNecessary(inst.getAclintReg()));
    }
    return newInst;
  }

  public Object visit(MIRNullCheck inst) {
    return new MIRNullCheck(cloneRhsIfNecessary(inst.reference()));
  }

  public Object visit(MIRMemoryLoad inst) {
    return new MIRMemoryLoad(inst.type(),
                             (MIRRegister) cloneRhsIfNecessary(inst.dest()),
                             (MIRRegister) cloneRhsIfNecessary(inst.base()),
                             cloneRhsIfNecessary(inst.index()),
                             inst.scale(),
                             inst.offset(),
                             inst.isArray(),
                             cloneRhsIfNecessary(inst.predicate()));
  }

  public Object visit(MIRMemoryStore inst) {
    return new MIRMemoryStore(inst.type(),
                              cloneRhsIfNecessary(inst.source()),
                              (MIRRegister) cloneRhsIfNecessary(inst.base()),
                              cloneRhsIfNecessary(inst.index()),
                              inst.scale(), inst.offset(),
                              inst.isArray(),
                              cloneRhsIfNecessary(inst.predicate()));
  }

  public Object visit(MIRArrayAddressRange inst) {
    return new MIRArrayAddressRange
      ((MIRRegister) cloneRhsIfNecessary(inst.startPtr()),
       (MIRRegister) cloneRhsIfNecessary(inst.actualIndexIncr()),
       inst.baseType(),
       cloneRhsIfNecessary(inst.base()),
       cloneRhsIfNecessary(inst.indexStart()),
       cloneRhsIfNecessary(inst.indexIncr()),
       inst.maybePaged(),
       inst.isAscending());
  }

  public Object visit(MIROperation inst) {
    return new MIROperation(inst._operator,
                            (MIRRegister) cloneRhsIfNecessary(inst.lhs()),
                            (MIRRegister) cloneRhsIfNecessary(inst.lhs2()),
                            cloneRhsIfNecessary(inst.op0()),
                            cloneRhsIfNecessary(inst.op1()),
                            cloneRhsIfNecessary(inst.op2()),
                            cloneRhsIfNecessary(inst.op3()),
                            cloneRhsIfNecessary(inst.predicate()),
                            cloneRhsIfNecessary(inst.predicate2()),
                            inst.isComparison(),
                            inst.isConditionalMove());
  }

  public Object visit(MIRPutField inst) {
    return new MIRPutField(cloneRhsIfNecessary(inst.receiver()),
                           cloneRhsIfNecessary(inst.source()),
                           inst._field,
                           cloneRhsIfNecessary(inst.predicate()));
  }

  public Object visit(MIRReturn inst) {
    // When inlining, the return becomes a plain label. The returned value is reached through the
    // descriptor's _clonedRV instead.
    if (_forInlining)
      return new MIRLabel("elided cloned MIRReturn");
    else
      return new MIRReturn(cloneRhsIfNecessary(inst.returnValue()));
  }

  public Object visit(MIRSwitch inst) {
    MIRSwitch newInst = null;
    MIRLabel[] oldTargets = inst._targets;
    MIRLabel[] newTargets = new MIRLabel[oldTargets.length];
    for (int i=0; i < newTargets.length; i++) {
      newTargets[i] = (MIRLabel) visitInstruction(oldTargets[i]);
    }
    // The match-value array is passed as is, not copied.
    newInst = new MIRSwitch(cloneRhsIfNecessary(inst.switchOn()),
                            inst._lowMatch,
                            inst._highMatch,
                            inst._matchValues,
                            newTargets,
                            (MIRLabel) visitInstruction(inst._defaultTarget));
    return newInst;
  }

  public Object visit(MIRSequence inst) {
    MIRSequence newInst = null;
    MIRInstruction[] oldInsts = inst._instrs;
    MIRInstruction[] newInsts = new MIRInstruction[oldInsts.length];
    for (int i=0; i < newInsts.length; i++) {
      newInsts[i] = visitInstruction(oldInsts[i]);
    }
    newInst = new MIRSequence(newInsts);
    return newInst;
  }

  public Object visit(MIRThrow inst) {
    return new MIRThrow(cloneRhsIfNecessary(inst.exception()));
  }

  public Object visit(MIRCatchException inst) {
    return new MIRCatchException((MIRRegister) cloneRhsIfNecessary(inst.exception()));
  }

  public Object visit(MIRExceptionDispatchInst inst) {
    return new MIRExceptionDispatchInst((MIRRegister) cloneRhsIfNecessary(inst.monitor()));
  }

  public Object visit(MIRWriteBarrier inst) {
    return new MIRWriteBarrier(cloneRhsIfNecessary(inst.from()),
                               cloneRhsIfNecessary(inst.to()));
  }

  public Object visit(MIRGetAclint inst) {
    return new MIRGetAclint(inst._member,
                            inst._clazz,
                            cloneRhsIfNecessary(inst.self()),
                            inst._cpIndex,
                            (MIRRegister) cloneRhsIfNecessary(inst.dest()),
                            inst._kind, inst._initClass, inst._getArray, inst._getElement);
  }

  public Object visit(MIRRuntimeFunctionCall inst) {
    MIRRhs[] oldArgs = inst.args();
    int numArgs = oldArgs.length;
    MIRRhs[] arguments = new MIRRhs[numArgs];
    for (int i=0; i < numArgs; i++) {
      arguments[i] = cloneRhsIfNecessary(oldArgs[i]);
    }
    return new MIRRuntimeFunctionCall(inst._rtFuncIndex, arguments,
                                      (MIRRegister) cloneRhsIfNecessary(inst.destination()));
  }

  public Object visit(MIRGetStaticVars inst) {
    return new MIRGetStaticVars((MIRRegister) cloneRhsIfNecessary(inst.getAclintReg()),
                                (MIRRegister) cloneRhsIfNecessary(inst.destination()),
                                inst._clazz);
  }

  public Object visit(MIRCheckAndResolveXref inst) {
    return new MIRCheckAndResolveXref(cloneRhsIfNecessary(inst.source()),
                                      cloneRhsIfNecessary(inst.ref()));
  }

  public Object visit(MIRArrayStoreCheck inst) {
    return new MIRArrayStoreCheck(cloneRhsIfNecessary(inst.arrayRef()),
                                  cloneRhsIfNecessary(inst.value()),
                                  inst.type(),
                                  cloneRhsIfNecessary(inst.elementClintNum()));
  }

  public Object visit(MIRPhi inst) {
    // By default local clones drop phis. A label is put in their place so the instruction slot is
    // still filled.
    if (_forLocal && !_clonePhis) {
      return new MIRLabel("removed phi");
    }
    int cardinality = inst.cardinality();
    MIRPhi phi = new MIRPhi
      ((MIRRegister) cloneRhsIfNecessary(inst.phiResult()), cardinality);

    for (int i = 0; i < cardinality; i++)
      phi.setPhiOperand(i, cloneRhsIfNecessary(inst.getPhiOperand(i)));

    return phi;
  }

  public Object visit(MIRLoadConstant inst) {
    return new MIRLoadConstant(cloneRhsIfNecessary(inst.source()),
                               (MIRRegister) cloneRhsIfNecessary(inst.destination()));
  }

  public Object visit(MIRPi inst) {
    MIRPi pi = new MIRPi(cloneRhsIfNecessary(inst.source()),
                         (MIRRegister) cloneRhsIfNecessary(inst.destination()),
                         visitInstruction(inst.conditionInst()));

    return pi;
  }

  public Object visit(MIRLIRPassThru inst) {
    // This instruction kind builds its own copy and receives this visitor to clone its operands.
    return inst.cloneInstruction(this);
  }

  public Object visit(MIRRhs rhs) {
    Debug.assert_(false, "not implemented");
    return null;
  }

  public Object visit(MIRConstant rhs) {
    // Constants are shared. Hotloaded ones make inlining and whole-method cloning throw, but are
    // shared in local mode.
    if (_forLocal || !rhs.isHotloaded())
      return rhs;
    else
      throw new MIRInliningException("Inlining of hotloaded constants not supported");
  }

  public Object visit(MIRRegister rhs) {
    if (_forLocal) {
      return rhs;
    }
    // make a clone of the MIRRegister rhs (the clone is in _tempMap)
    Object o = _tempMap.get(rhs);
    // One ClonedRegister per original register keeps every def and use consistent across the
    // clone.
    if (o == null) {
      o = new ClonedMIRDescriptor.ClonedRegister(rhs);
      _tempMap.put(rhs, o);
    }
    return o;
  }

  /** temporary mode switch for cloning single instructions - by
      default phis are not cloned */
  public static MIRInstruction
  cloneSingleInstructionLocally(MIRInstruction inst) {
    return cloneSingleInstructionLocally(inst, false);
  }

  /** temporary mode switch for cloning single instructions - set clonePhis
      or not to decide what kind of instruction to use in it's place */
  public static MIRInstruction
  cloneSingleInstructionLocally(MIRInstruction inst, boolean clonePhis) {
    if (_localSingleCloner == null) {
      _localSingleCloner = new MIRCloneVisitor();
      _localSingleCloner._forLocal = true;
    }
    _localSingleCloner._clonePhis = clonePhis;
    // accept is called directly, so the result is not marked inlined and is not kept in _instrMap.
    // Clearing the map stops branch targets cloned in one call from being reused by the next.
    MIRInstruction rv = (MIRInstruction) inst.accept(_localSingleCloner);
    _localSingleCloner._instrMap.clear();
    return rv;
  }

  static public class MIRInliningException extends RuntimeException {
    public MIRInliningException(String msg) {
      super(msg);
    }
  }
}
