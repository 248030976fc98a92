package oracle.aurora.zephyr.analysis;

import java.util.Iterator;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.JITDriver;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.mir.ClonedMIRDescriptor;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRCloneVisitor;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstantPool;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;

/** This class provides method- and call-inlining of MIR, as well as
    the ability to make clones of method MIR. */

public final class MIRInlining {
  private MIRInlining() {}

  //----------------------------------------------------------------------
  // Static analysis
  //

  private static final Lambda.ObjectLambda _clonedMIRMaker =
    new Lambda.ObjectLambda() {
      public Object apply(Object args) {
        // short-circuit cloning of deeply nested calls
        if (CompilationContext._currentContext._compilationContextDepth >= 3) {
          return null;
        }
        VMMethod meth = (VMMethod)args;
        // Further short-circuit cloning of methods too large to ever
        // want to clone
        if (meth.approximateBCLen() > (THROTTLE_LIMIT * 3)) {
          return null;
        }
        // Compile the method for inlining first, then look up its cloned MIR
        if (CompilerOptions._currentOptions._debugLevel >= 1) {
          Debug.println("MIRInlining: eagerly compiling " + meth + " for cloned MIR");
        }
        JITDriver.compileForInlining(meth);
        ClonedMIRDescriptor desc =
        VMMethod.lookupClonedMIR(meth,
            Lambda.OBJECT_IDENTITY,
            null);
        return desc;
      }
    };

  private static final int MAX_MIR_INSTRUCTIONS = 1500;

  /** Indicates whether method inlining should occur; this is
      context-sensitive and can turn itself off. */
  public static boolean shouldPerform(MIRMethod method,
      OptimizationProfile optProfile) {
    CompilerOptions opts = CompilerOptions._currentOptions;
    if (!opts._optimizerMethodInlining) { return false; }

    // The first pass runs whenever calls exist; later passes run only while _inlining_shouldRun is
    // set.
    return
    (optProfile._numCalls > 0) &&
    ((optProfile._inlining_iters == 0) /* always try once */||
        optProfile._inlining_shouldRun);
  }

  /** Computes method inlining, substitutes in well-known MIR
      implementations, or does both. */
  public static boolean computeMIRInlining(MIRMethod method,
      OptimizationProfile optProfile) {
    CompilerOptions opts = CompilerOptions._currentOptions;
    return Debug.printMIRBeforeAfter(method,
        "MIR Inlining",
        opts._debugPrintMIRBeforeInlining,
        opts._debugPrintMIRAfterInlining,
        new Lambda.BooleanLambda() {
          public boolean apply(Object o) { return computeInlining(method, optProfile, opts); }
        });
  }

  private static boolean computeInlining(MIRMethod method,
      OptimizationProfile optProfile,
      CompilerOptions opts) {
    int numCalls = optProfile._callInstructions.size();
    if (numCalls == 0) {
      // A pass with no calls still counts, so shouldPerform's "try once" case does not repeat.
      ++optProfile._inlining_iters;
      return false;
    }

    boolean madeChange = false;

    // The budget is shared out evenly: with 1200 instructions and 4 calls, (1500 - 1200) / 4 = 75
    // per call. At or above 1500 instructions it is 0, and only callees whose bloat is 0 or less
    // pass.
    int spareRoom = Math.max(
        MAX_MIR_INSTRUCTIONS - optProfile._numTotalInstructions,
        0);
    // No division by zero: numCalls was checked above
    int sparePerCall = spareRoom / numCalls;

    Iterator iter = optProfile._callInstructions.iterator();
    while (iter.hasNext()) {
      MIRCall inst = (MIRCall)iter.next();
      VMMethod callee = inst.method();
      if (inst.inBB() == null || inst.inBB().isRemoved()) {
        continue;
      }

      if (opts._optimizerWKMethods && !inst.isVirtual() &&
          MIRWellKnownMethods.applyWellKnownImpl(method, optProfile, callee, inst)) {
        if (CompilerOptions._currentOptions._debugLevel >= 1) {
          Debug.println("MIRInlining: substituted well-known MIR impl for " + callee);
        }

        // The substituted call stays in _callInstructions; only the _numCalls count drops.
        --optProfile._numCalls;
        madeChange = true;
        continue;
      }

      if (shouldInlineCall(method, optProfile, inst, callee, sparePerCall)) {
        // && binds tighter than ||: a virtual call whose hnum-conditional inlining fails falls
        // back to unconditional inlining, and a non-virtual call goes straight to it. The call is
        // dropped from _callInstructions only when one of them succeeds.
        if (inst.isVirtual() &&
            hierarchyNumberConditionalInlineMethodMIR(method, optProfile, inst, callee) ||
            unconditionallyInlineMethodMIR(method, optProfile, inst, callee, null)) {
          iter.remove();
          --optProfile._numCalls;
          madeChange = true;
        }
      }
    }

    // Count this inlining pass
    int iters = optProfile._inlining_iters + 1;

    if (madeChange) {
      // Cached analyses are stale after inlining; they are recomputed
      // on demand.
      Dominators.invalidate();
      UseDefer.invalidate();
      GlobalSSAValueNumbering.invalidate();
      TraceProfiles.invalidate();

      // Recompute profile (some of our cached analysis data is now
      // wrong)
      optProfile.reanalyze();

      // Set the flag indicating that the method needs SSA form repair
      // due to inlining.
      optProfile._ssa_needsRepair = true;
    }

    // The count was taken before reanalyze(), so what is stored is the pre-pass count plus one,
    // whatever reanalyze() writes.
    optProfile._inlining_iters = iters;
    return madeChange;
  }

  //----------------------------------------------------------------------
  // IPA support
  //

  private static int THROTTLE_LIMIT = 400;

  /** Optimistically decides to clone the given method's MIR based on IPA
      information. */
  public static boolean cloneMIRIfUseful(MIRMethod meth,
      OptimizationProfile profile) {
    VMMethod vmMethod = meth.vmMethod();
    IPAResult ipaResult = vmMethod.ipaResult();
    CompilerOptions opts = CompilerOptions._currentOptions;
    int numInsts = profile._numTotalInstructions;

    if (CompilerOptions._currentOptions._debugLevel >= 1) {
      Debug.println("MIRInlining: cloneMIRIfUseful() Method =" +
          vmMethod + " numInsts =" + numInsts);
    }

    // Methods that are too large, or whose OSD transform asks for
    // inlining to be throttled, are marked non-inlinable.
    OSDTransformation osdTransform = profile._optim_osdTransform;

    // Every path that does not clone marks the method non-inlinable, including a failed clone.
    if (numInsts > THROTTLE_LIMIT ||
        ((osdTransform != null) && osdTransform.shouldThrottleInlining(numInsts))) {
      if (CompilerOptions._currentOptions._debugLevel >= 1) {
        Debug.println("MIRInlining: cloneMIRIfUseful() setting non-inlinable due to size " +
            vmMethod + ": numInsts =" + numInsts);
      }

      vmMethod.setNonInlinable();
      return false;
    } else if ((opts._optimizerInlineNonLeafMethods ||
          ipaResult.isLeaf()) &&
        (opts._optimizerInlineExceptionalMethods ||
         ipaResult.isNoThrows()) &&
        vmMethod.numExceptionHandlers() == 0) {

      try {
        ClonedMIRDescriptor desc =
        (new MIRCloneVisitor()).cloneMethodMIR(meth, true);
        VMMethod.setClonedMIR(vmMethod, desc);
        Debug.println("MIRInlining: cloned method MIR for " +
            vmMethod);
        return true;
      } catch (MIRCloneVisitor.MIRInliningException ex) {
        if (CompilerOptions._currentOptions._debugLevel >= 1) {
          Debug.println("MIRInlining:   Punting MIR cloning of " +
              vmMethod + ": " +
              ex.getMessage());
        }
      }

      vmMethod.setNonInlinable();
      return false;
    } else {
      vmMethod.setNonInlinable();
      return false;
    }
  }

  /** Size heuristic: inline the callee if its estimated bloat fits in
      the spare room available per call. */
  private static boolean shouldInlineCallee(ClonedMIRDescriptor calleeDesc,
      OptimizationProfile optProfile,
      int spareRoomPerCallee) {
    // Example: a 10-instruction callee gives ((10 - 2) >> 1) - 1 = 3. Callees of 4 or 5
    // instructions give 0 and are accepted even when no spare room is left; 3 or fewer give a
    // negative bloat, which is below any spare room since that is never negative.
    int bloat = ((calleeDesc._numInstructions - 2) >> 1) - 1;
    return ((bloat == 0) || (bloat < spareRoomPerCallee));
  }

  /** Heuristics for deciding whether a call should be inlined. */
  private static boolean shouldInlineCall(MIRMethod callerMethod,
      OptimizationProfile optProfile,
      MIRCall callInst,
      VMMethod calleeMethod,
      int spareRoomPerCallee) {
    BasicBlock bb = callInst.inBB();

    // Don't exceed the maximum inlining depth
    if (CompilationContext._currentContext._compilationContextDepth >= 5) {
      return false;
    }

    // Bail on recursive inlining
    if (callerMethod.vmMethod().equals(calleeMethod)) {
      return false;
    }

    if (bb == null) {
      return false;
    }

    // The fallback call made on the hnum-conditional default path has doNotInline set, so later
    // passes skip it.
    if (callInst.isVirtual()) {
      if (CompilerOptions._currentOptions._optimizerHnumCondMethodInlining &&
          !callInst.doNotInline() &&
          // try to avoid code expansion: don't try to inline when we
          // can determine statically that it will fail.
          receiverStaticTypeHnumOK(callInst.receiver(), calleeMethod) &&
          VMServices.atLeastAsHotAs(calleeMethod, callerMethod.vmMethod())) {
        ClonedMIRDescriptor calleeDesc;

        // Callees with a well-known implementation are always inlined
        if (VMWellKnownMethodRegistry.hasWellKnownImpl(calleeMethod)) {
          return true;
        }

        calleeDesc = findClonedMIR(calleeMethod);
        if ((null != calleeDesc) &&
            shouldInlineCallee(calleeDesc, optProfile, spareRoomPerCallee)) {
          return true;
        }
      }
    } else if ((callInst.isStatic() || callInst.isSpecial()) &&
        VMServices.atLeastAsHotAs(calleeMethod, callerMethod.vmMethod())) {

      ClonedMIRDescriptor calleeDesc = findClonedMIR(calleeMethod);
      if ((null != calleeDesc) &&
          shouldInlineCallee(calleeDesc, optProfile, spareRoomPerCallee)) {
        return true;
      }
    }


    // Calls that are neither virtual, static nor special always end up here.
    return false;
  }

  /** hnum-based conditional inlining... try to determine statically
      whether the inlined path can ever be taken. It is assumed that we
      got here by virtue of a virtual call (not special or static). */
  private static boolean receiverStaticTypeHnumOK(MIRRhs receiver,
      VMMethod calleeMethod) {
    // Returns false only when the receiver's static class is a subtype of the callee class and its
    // vtable slot at the callee's offset is empty or holds a method from a class with a higher
    // hierarchy number. Non-class types and unrelated classes return true.
    VMClass calleeClass = calleeMethod.getVMClass();
    VMType type = receiver.getType();
    if (!(type instanceof VMClass)) {
      // not a class type (e.g. an array)
      return true;
    }
    VMClass clazz = (VMClass)type;
    if (clazz.isSubtypeOf(calleeClass)) {
      VMMethod impl = clazz.getMethodAtVtblOffset(calleeMethod.getOffset());
      if (impl == null) {
        return false;
      }
      return (impl.getVMClass().hierarchyNumber() <= calleeClass.hierarchyNumber());
    } else {
      // in terms of the receiver, this invocation is totally dead
      return true;
    }
  }

  /** Inline a MIR method for a call having an uncertain callee. The
      callee is checked at runtime based on the hierarchy number; if it
      doesn't match, the original virtual call is made instead. */
  private static boolean hierarchyNumberConditionalInlineMethodMIR(MIRMethod callerMethod,
      OptimizationProfile optProfile,
      MIRCall callInst,
      VMMethod calleeMethod) {
    int hnum = calleeMethod.getVMClass().hierarchyNumber();
    MIRRhs receiver = callInst.receiver();
    MIRRegister destination = callInst.destination();

    VMMethod callerMeth = callerMethod.vmMethod();
    VMClass callerClass = callerMeth.getVMClass();

    BasicBlock beforeCallBlock = callInst.inBB();
    BasicBlock inlinedEntryBlock = beforeCallBlock.makeSyntheticCopy();

    VMClass calleeClass = calleeMethod.getVMClass();

    MIRInstruction inlinedBlock_inst = inlinedEntryBlock.getFirstInstruction();
    MIRRegister aclintReg = callInst.getAclintReg();

    // For a non-final callee class, load the callee's aclint into a
    // register in the inlined entry block
    if (!calleeClass.isFinal()) {
      // A final callee class keeps the call's own aclint register; inside the caller's class the
      // caller's aclint is used instead.
      if (calleeClass == callerClass) {
        aclintReg = callerMethod.getAclint();
      } else {
        int aclintCpIdx = callerClass.getConstPool().cpIndexOf(calleeClass);
        if (aclintCpIdx == -1) {
          Debug.println("MIRInlining:   Punting hnum-inlining of " +
              calleeMethod +
              ": couldn't find callee aclint in caller const-pool");
          return false;
        }

        // The temp is kept out of SSA renaming just below.
        aclintReg = MIRRegister.makeTemp(aclintReg);

        inlinedBlock_inst = MIRGetAclint.makeClassAclint(calleeClass,
            aclintCpIdx,
            aclintReg,
            true).insertAfter(inlinedBlock_inst);
        // Keep this register out of SSA renaming
        MIRRegister.setIsSSA(aclintReg, false);
      }
    }

    // Create a devirtualized copy of the call in the inlined block
    MIRCall inlineCallInst =
    MIRCall.getVirtualCall(receiver, calleeMethod, callInst.args(), destination, -1, aclintReg);
    inlineCallInst.devirtualizeCall(calleeMethod);

    // The call follows the getaclint.
    inlinedBlock_inst = inlineCallInst.insertAfter(inlinedBlock_inst);

    // Split the block after the call; the new block holds just what
    // follows the call.
    BasicBlock afterCallBlock = beforeCallBlock.split(callInst);

    // Place the inlined block between beforeCallBlock and afterCallBlock
    inlinedEntryBlock.insert(beforeCallBlock, afterCallBlock);

    // A callee with a well-known implementation keeps the devirtualized call in the inlined block,
    // with no body expanded into it.
    if (!VMWellKnownMethodRegistry.hasWellKnownImpl(calleeMethod)) {
      BasicBlock[] jumpedTo = new BasicBlock[1];

      ExceptionHandler[] handlers = inlinedEntryBlock.getExceptionHandlers();
      inlinedEntryBlock.fixSSAWithRespectToHandlersForCopy(handlers, beforeCallBlock);
      BasicBlock callInstBlock = inlineCallInst.inBB();

      // If the inner inlining fails, walk back from the devirtualized call's block to
      // beforeCallBlock, removing each block on the way. Every such block must have exactly one
      // predecessor, which the assertion checks.
      if (!unconditionallyInlineMethodMIR(callerMethod, optProfile, inlineCallInst, calleeMethod, jumpedTo)) {
        // Remove the blocks added for the inlined path
        while (callInstBlock != beforeCallBlock) {
          OrderedHashSet preds = callInstBlock.getPredecessors();

          callInstBlock.remove();

          Debug.assert_(preds.size() == 1,
              "inlinedEntryBlock botch");

          callInstBlock = (BasicBlock) preds.iterator().next();
        }

        return false;
      }
    }

    inlinedEntryBlock.copyHandlerSuccessorsFrom(beforeCallBlock);

    // Create a block holding the original call as the default path
    BasicBlock defaultCallBlock =
    afterCallBlock.insertCopy("Default Call",
        beforeCallBlock);
    beforeCallBlock.setFallThroughBlock(defaultCallBlock);

    // Move the callInst over to the defaultCall block.
    callInst.removeFromFlow();
    // Prevent inlining this call again
    callInst.setDoNotInline(true);
    callInst.insertAfter(defaultCallBlock.getFirstInstruction());

    // Copy the handler linkage to the defaultCall block
    defaultCallBlock.copyHandlerSuccessorsFrom(afterCallBlock);

    // Branch on the hierarchy number check: to the inlined block if
    // it matches, otherwise to the default call block
    MIRConstant hnumInfo = MIRConstant.makeInt(hnum << 16 | calleeMethod.getOffset());
    // hnumInfo packs the callee class's hierarchy number above bit 16 and the callee's vtable
    // offset in the low 16 bits; shift binds tighter than |, so hnum 3 and offset 5 give (3 << 16)
    // | 5 = 196613. The two fields stay separate only while the offset is below 65536. The test
    // reads the call's original aclint register, not the temp loaded for the inlined path.
    MIROperation hnumCond = new MIROperation(85,
        null,
        callInst.getAclintReg(),
        hnumInfo);
    MIRConditionalBranch cbranch = new MIRConditionalBranch(hnumCond,
        inlinedEntryBlock.getFirstInstruction(),
        defaultCallBlock.getFirstInstruction());
    cbranch.insertBefore(beforeCallBlock.getLastInstruction());

    Debug.println("MIRInlining: hnum-conditional inlining " + calleeMethod);

    if (destination != null) {
      // The destination is assigned on both paths of the conditional
      // branch, so it can't be treated as SSA.
      MIRRegister.setIsSSA(destination, false);
      optProfile._ssa_needsRepair = true;
    }

    return true;
  }

  /** Expand a MIR method at a call point. If exitBlockHolder is
      non-null, its first element receives the block following the
      inlined region. */
  private static boolean unconditionallyInlineMethodMIR(MIRMethod callerMethod,
      OptimizationProfile optProfile,
      MIRCall callInst,
      VMMethod calleeMethod,
      BasicBlock[] exitBlockHolder) {
    VMMethod callerMeth = callerMethod.vmMethod();
    VMClass callerClass = callerMeth.getVMClass();
    VMClass calleeClass = calleeMethod.getVMClass();
    VMConstantPool constPool = callerClass.getConstPool();

    boolean devirtualizedP = callInst.isDevirtualizedCall();
    BasicBlock callerBlock = callInst.inBB();
    ExceptionHandler[] callerBlockHandlers = callerBlock.getExceptionHandlers();

    // With external inlining off, only callees from the caller's own class are inlined.
    if (!CompilerOptions._currentOptions._optimizerInlineExternalMethods &&
        ((calleeMethod.getVMClass() != callerClass))) {
      return false;
    }

    // A devirtualized call needs no callee class aclint; otherwise the
    // callee class must be in the caller's constant pool.
    if (!devirtualizedP &&
        // Not needed if the caller/callee are the same.
        callerClass != calleeClass &&
        constPool.cpIndexOf(calleeClass) == -1) {
      if (CompilerOptions._currentOptions._debugLevel >= 2) {
        Debug.println("MIRInlining:   Punting inlining: couldn't find callee aclint in caller const-pool");
      }
      return false;
    }

    if (CompilerOptions._currentOptions._debugLevel >= 1) {
      Debug.println("MIRInlining: Try inlining " + calleeMethod);
    }
    ClonedMIRDescriptor clonedDescriptor = null;
    MIRCloneVisitor cloneVisitor = new MIRCloneVisitor();
    // Cloning happens before the caller's blocks are split, so a MIRInliningException leaves the
    // caller's flow graph unchanged.
    try {
      clonedDescriptor = cloneVisitor.cloneMIRForInlining(findClonedMIR(calleeMethod),
          callerMethod,
          callerClass,
          callerBlock,
          callerBlockHandlers);
    } catch (MIRCloneVisitor.MIRInliningException ex) {
      if (CompilerOptions._currentOptions._debugLevel >= 1) {
        Debug.println("MIRInlining:   Punting inlining: " + ex.getMessage());
      }

      return false;
    }

    // Split the caller block at the call
    BasicBlock callerHead = callerBlock;
    BasicBlock callerTail = callerHead.split(callInst);

    BasicBlock.Loop callerHeadLoop = callerHead.loop();
    // With no loop on callerHead, loops are built for the whole method so the cloned inner loops
    // have somewhere to attach. The cloned blocks themselves join a loop only when callerHead
    // already had one.
    BasicBlock.Loop callerBlockLoop = callerHeadLoop == null ? BasicBlock.ensureLoops(callerMethod)
        : callerHeadLoop;
    callerHead.removeSuccessor(callerTail);
    callerTail.removePredecessor(callerHead);

    BasicBlock clonedEntryBlock = clonedDescriptor._entryBlock;
    BasicBlock clonedExitBlock = clonedDescriptor._exitBlock;

    int caIndex = 0;
    ClonedMIRDescriptor.ClonedRegister[] clonedArgs = clonedDescriptor._clonedRegArgs;
    int ciIndex = 0;
    MIRRhs[] args = callInst.args();

    // Bind the cloned incoming registers: the caller's first two
    // incoming args, the callee aclint, the receiver and the call args.
    MIRInstruction clonedEntryInst = clonedEntryBlock.getFirstInstruction();

    Debug.assert_(clonedExitBlock != null,
        "null inlined exit block?");

    MIRRegister[] callerMethodArgs = callerMethod.incomingArgs();
    // Cloned incoming slots are bound in a fixed order: caller incoming args 0 and 1, then the
    // callee aclint, then the receiver unless the call is static, then one slot per call argument.
    // An instance call with two arguments uses slots 0 to 5; a static one uses 0 to 4.
    clonedArgs[caIndex++].assign(callerMethodArgs[0]);
    clonedArgs[caIndex++].assign(callerMethodArgs[1]);

    MIRRegister calleeAclintReg = null;

    if (!devirtualizedP) {
      if (calleeClass == callerClass) {
        calleeAclintReg = callerMethodArgs[2];
      } else {
        calleeAclintReg = MIRRegister.makeTempReference();
        MIRInstruction getAclintInst =
        MIRGetAclint.makeClassAclint(calleeClass,
            constPool.cpIndexOf(calleeClass),
            calleeAclintReg,
            true);
        getAclintInst.insertBefore(callerHead.getLastInstruction());
      }
    } else {
      calleeAclintReg = callInst.getAclintReg();
    }
    clonedArgs[caIndex++].assign(calleeAclintReg);

    // The receiver of a non-static call must be a register here.
    if (!callInst.isStatic()) {
      MIRRegister receiver = (MIRRegister)callInst.receiver();
      clonedArgs[caIndex++].assign(receiver);
    }

    for (; ciIndex < args.length; ciIndex++) {
      MIRRhs mirRhsArg = args[ciIndex];
      // Each argument gets a fresh register fed by a move instead of being bound directly.
      clonedArgs[caIndex].assignFresh();
      MIRMove newInst = new MIRMove(mirRhsArg, clonedArgs[caIndex]);
      clonedEntryInst = newInst.insertAfter(clonedEntryInst);

      ++caIndex;
    }

    if (clonedDescriptor._clonedRV != null) {
      // Move the cloned return value into the destination of the call.
      MIRRhs returnValue = clonedDescriptor._clonedRV;

      if (returnValue instanceof ClonedMIRDescriptor.ClonedRegister) {
        ClonedMIRDescriptor.ClonedRegister rvCR =
        (ClonedMIRDescriptor.ClonedRegister)returnValue;
        // If the callee's return register is never assigned, it is bound straight to the call
        // destination and no move is needed.
        if (rvCR.isAssigned()) {
          MIRMove newInst =
          new MIRMove(rvCR, callInst.destination());
          newInst.insertBefore(clonedExitBlock.getLastInstruction());
        } else {
          // It was never assigned, just bind us to the return value
          rvCR.assign(callInst.destination());
        }
      } else {
        Debug.assert_(returnValue instanceof MIRConstant,
            "call-inlining botch; expected to see constant of cloned-register return value");
        MIRMove newInst =
        new MIRMove(returnValue, callInst.destination());
        newInst.insertBefore(clonedExitBlock.getLastInstruction());
      }
    }

    ClonedMIRDescriptor.ClonedRegister[] clonedLocalTemps = clonedDescriptor._clonedTemps;
    // Every callee temp gets a fresh register, so this inlined copy shares no temps with the
    // caller or with other inlined copies.
    for (int i = 0; i < clonedLocalTemps.length; ++i) {
      clonedLocalTemps[i].assignFresh();
    }

    callInst.removeFromFlow();
    // Keep a way to get back to the callerHead block.
    callInst.setNextUnsafe(callerHead.getLastInstruction());

    // Reconnect cloned blocks that need the caller's exception dispatcher.
    final BasicBlock dispatcherBlock = callerMethod.getExceptionDispatcherBlock();
    // This walk runs before the exit block is joined to callerTail. Its filter, like those below,
    // leaves alone any block this clone did not produce.
    clonedEntryBlock.mapDFS(new BasicBlockLambda() {
      public final void apply(BasicBlock bb) {
        // only touch blocks created by this cloning
        if (bb.isCloned() && cloneVisitor._clonedBBs.contains(bb)) {
          BasicBlock.ClonedBasicBlock cbb = (BasicBlock.ClonedBasicBlock) bb;
          if (cbb._connectToDispatcher) {
            cbb.reconnectDispatcher(dispatcherBlock);
          }
        }
      }
    });

    // Splice the cloned blocks in after callerHead.
    callerHead.bidirectionalConnectSuccessorNoFixup(clonedEntryBlock);
    callerHead.setFallThroughBlock(clonedEntryBlock);

    // Inherit the inner loops produced by the cloning visitor.
    callerBlockLoop.addInners(clonedDescriptor._loops.innerLoops());

    // Add the cloned blocks to the caller block's loop.
    if (callerHeadLoop != null) {
      clonedEntryBlock.mapDFSPartial(new BasicBlockLambda() {
        public final void apply(BasicBlock bb) {
          // only touch blocks created by this cloning
          if (bb.isCloned() && cloneVisitor._clonedBBs.contains(bb)) {
            callerHeadLoop.add(bb);
            if (bb.loop() == null) { bb.setLoop(callerHeadLoop); }
          }
        }
      }, clonedExitBlock);
    }

    if (clonedExitBlock != null) {
      clonedExitBlock.bidirectionalConnectSuccessor(callerTail);
      clonedExitBlock.setFallThroughBlock(callerTail);
    } else {
      Debug.assert_(false, "I thought I said no!?");

      // Without an exit block, branch on constants so that both the
      // cloned entry and callerTail stay reachable; branch elimination
      // cleans this up later.
      MIRConditionalBranch cbranch =
      new MIRConditionalBranch(new MIROperation(30,
          null,
          MIRConstant.ICONST0,
          MIRConstant.ICONST1),
          callerTail.getFirstInstruction(),
          clonedEntryBlock.getFirstInstruction());
      cbranch.insertBefore(callerHead.getLastInstruction());

      callerHead.bidirectionalConnectSuccessor(callerTail);

      optProfile._branchElimination_candidateInstructions.add(cbranch);

      optProfile._branchElimination_shouldRun = true;
    }

    if (CompilerOptions._currentOptions._debugLevel >= 5) {
      BasicBlock.ensureLoops(callerMethod);
    }

    if ((callerBlockHandlers != null) && (callerBlockHandlers.length > 0)) {
      // The cloned blocks inherit the caller block's exception handlers
      clonedEntryBlock.mapDFSPartial(new BasicBlockLambda() {
        public final void apply(BasicBlock bb) {
          // only touch blocks created by this cloning
          if (bb.isCloned() && cloneVisitor._clonedBBs.contains(bb)) {
            // Each cloned block gets its own copy of the handler array, so a later change to one
            // block's handlers cannot reach another block.
            bb.setExceptionHandlers((ExceptionHandler[])callerBlockHandlers.clone());
            bb.fixSSAWithRespectToHandlersForCopy(callerBlockHandlers, callerHead);
          }
        }
      }, clonedExitBlock);
    }

    // Return exit block for further clients who want to know
    if (exitBlockHolder != null) {
      // Callers get the block after the inlined region, which is callerTail.
      exitBlockHolder[0] = callerTail;
    }

    callerMeth.noteInlinedCall(calleeMethod);

    if (CompilerOptions._currentOptions._debugLevel >= 5) {
      BasicBlock.ensureLoops(callerMethod);
    }
    return true;
  }

  private static ClonedMIRDescriptor findClonedMIR(VMMethod meth) {
    // With eager compilation on, the method is passed to _clonedMIRMaker, which may compile it
    // first or return null.
    return CompilerOptions._currentOptions._optimizerEagerlyCompileForInlining ?
        VMMethod.lookupClonedMIR(meth, _clonedMIRMaker, meth) :
        VMMethod.lookupClonedMIR(meth, Lambda.OBJECT_IDENTITY, null);
  }
}
