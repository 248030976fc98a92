/*
 * Finds if-then-else and if-then shapes in a method's control-flow graph and rewrites them into
 * straight-line predicated code with conditional moves. computeCFGDiamonds walks the blocks in
 * reverse DFS order from the exit block with a DiamondFinder, which uses dominator sets to pick a
 * head block, up to two branch blocks and a tail that joins them, and builds a CFGDiamond for
 * every match. The diamond's analyze replaces the head's conditional branch with a
 * predicate-producing compare, hoists or predicates the branch blocks' instructions into the head,
 * turns the tail's phis into conditional moves and merges the tail into the head. When anything
 * changed, dominators (and global value numbers if anything was predicated) are invalidated and
 * SSA is repaired.
 */
package oracle.aurora.zephyr.analysis;

import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRSequence;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.HashMultiMap;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.OrderedHashSet;

/* ****************************************************************************
Class for finding 'diamond' shaped patterns in the cfg.  The tests for these
diamond patterns are turned back into conditional moves that can be targeted to predicated
execution resources.
**************************************************************************** */
public final class CFGDiamond {
  /**
   * tooComplex rejects a branch block whose profiled complexity is above this value, so a block
   * costed at 16 still qualifies and one at 17 does not.
   */
  public static final int COMPLEXITY_THRESHOLD = 16;
  public static final CFGDiamond[] NO_DIAMONDS = new CFGDiamond[0];

  // _takenBranch and _notTakenBranch may be null
  protected BasicBlock _head, _tail, _takenBranch, _notTakenBranch;
  /**
   * Set by predicate() as soon as any instruction is turned into predicated form; DiamondFinder
   * reads it to decide whether global value numbers must be invalidated.
   */
  private boolean _predicated = false;
  /**
   * Only a hint changed through the two setters below; analyze does not read it.
   */
  private boolean _shouldPredicate = false;

  /**
   * Private, so only DiamondFinder builds diamonds; it passes null for one branch slot in the
   * half-diamond case.
   */
  private CFGDiamond(BasicBlock head, BasicBlock takenBranch, BasicBlock notTakenBranch, BasicBlock tail) {
    _head = head; _takenBranch = takenBranch; _notTakenBranch = notTakenBranch; _tail = tail;
  }
  public BasicBlock head() {
    return _head;
  }
  public BasicBlock tail() {
    return _tail;
  }
  public BasicBlock takenBranch() {
    return _takenBranch;
  }
  public BasicBlock notTakenBranch() {
    return _notTakenBranch;
  }

  // true iff one of the branches is null
  public boolean isHalfDiamond() {
    // In a half diamond the head jumps straight to the tail on one side, so only one branch block
    // is predicated and the tail has the head itself as its other predecessor.
    return _takenBranch == null || _notTakenBranch == null;
  }
  public boolean predicated() {
    return _predicated;
  }
  // methods to manipulate my hint that says whether I should be predicated or not
  public boolean shouldPredicate() {
    return _shouldPredicate;
  }
  public void setShouldPredicate() {
    _shouldPredicate = true;
  }
  public void setShouldNotPredicate() {
    _shouldPredicate = false;
  }

  /**
   * Both arguments are ignored; whether the pass runs depends only on the global option flag.
   */
  public static boolean shouldPerform(MIRMethod meth, OptimizationProfile optProfile) {
    return CompilerOptions._currentOptions._optimizerDiamondAnalysis;
  }

  /**
   * computes all the candidate CFGDiamonds for the given method.
   */
  public static boolean computeCFGDiamonds(final MIRMethod method, final OptimizationProfile profile) {
    CompilerOptions opts = CompilerOptions._currentOptions;
    final OSDTransformation osdTransform = profile._optim_osdTransform;  
    // The finder computes dominators when it is built, so they describe the graph as it was before
    // any diamond in this walk is rewritten.
    final DiamondFinder df = new DiamondFinder(method, profile, osdTransform);
    Lambda.BooleanLambda finder = new Lambda.BooleanLambda() {
      @Override
      public boolean apply(Object o) { // should have no significance for this analysis
        // Diamonds are rewritten during this walk, and the finder's flag accumulates over all
        // visited heads.
        method.getExitBlock().mapDFSReverse(df);
        return df._didSomething;
      }
    };
    // The finder runs inside the debug wrapper, which can dump MIR before and after; its result is
    // taken as whether any diamond was rewritten.
    boolean didSomething = Debug.printMIRBeforeAfter(method, "MIR CFGDiamond", 
                                                     opts._debugPrintMIRBeforeCFGDiamond,
                                                     opts._debugPrintMIRAfterCFGDiamond,
                                                     finder);
    if (didSomething) {
      Dominators dominators = df._dominators;
      // Coalescing removes blocks, so cached dominator information is dropped, but only when at
      // least one diamond changed.
      Dominators.invalidate();
      // if we changed predicated instruction, invalidate global value numbers as well
      if (df._didPredication)
        GlobalSSAValueNumbering.invalidate();
      // Run after blocks were merged and phis replaced by conditional moves, so later passes see
      // SSA form again.
      MIRSSA.repairSSA(method, profile);
    }
    return didSomething;
  } 

  /**
   * Counts the tail's phis by walking its phi iterator; nthPhi walks the same iterator, so index n
   * here matches index n there.
   */
  public int phiCount() {
    int numPhis = 0;
    for (Iterator phiIter = _tail.phiIterator(); phiIter.hasNext(); numPhis++)
      phiIter.next();
    return numPhis;
  }
  public MIRRegister phiResult(int n) {
    return nthPhi(n).phiResult();
  }
  public MIRRhs phiOperand0(int n) {
    return nthPhi(n).getPhiOperand(0);
  }
  public MIRRhs phiOperand1(int n) {
    return nthPhi(n).getPhiOperand(1);
  }
  /**
   * Linear walk; returns null when n is negative or not below phiCount(), so the three accessors
   * above then throw NullPointerException.
   */
  private MIRPhi nthPhi(int n) {
    int numPhis = 0;
    for (Iterator phiIter = _tail.phiIterator(); phiIter.hasNext(); numPhis++) {
      Object phi = phiIter.next();
      if (numPhis == n)
        return (MIRPhi)phi;
    }
    return null;
  }

  /** this analysis may call predication for optimization and/or
   * code motion if defer is present.  It will recordRemoveInstruction of
   * the MIRPhi and MIRConditionalBranch nodes and recordAddInstruction
   * for the predication and cmovs that replace them
   *@return true iff the diamond was transformed
   */
  boolean analyze(OSDTransformation osdTransform, OptimizationProfile optProfile) {
    // Without a target transform no predicated compare can be built, so the diamond is left
    // untouched.
    if (osdTransform == null)
      return false;
    // The target decides whether conditional moves pay off; a refusal returns before any
    // instruction is changed.
    if (!osdTransform.useConditionalMovesFor(this)) {
      if (CompilerOptions._currentOptions._debugLevel >= 4)
        Debug.println("CFGDiamond is too complex to optimize " + this);
      return false;
    }
    MIRInstruction branchInst = _head.lastNonLabelInstruction();
    Debug.assert_(branchInst.isBranch(), "CFGDiamond: expected branch, found :" + branchInst);
    // Only two-way conditional branches are converted; any other branch returns false before the
    // graph is touched.
    if (!(branchInst instanceof MIRConditionalBranch))
      return false; // must be a switch statement
    final MIRConditionalBranch cb = (MIRConditionalBranch)branchInst;
    MIROperation condTest = cb.conditionTest();
    // With no taken branch the test is reversed, so the lone not-taken block is guarded by pTrue
    // of the reversed compare and runs exactly when the original condition is false; a full
    // diamond may also be reversed at the target's request.
    boolean reversed = (_takenBranch == null);
    if (!reversed && _notTakenBranch != null && osdTransform.shouldReverse(this))
      reversed = true;
    int condOp = reversed ?
      condTest.reversedOperator() :
      condTest.operator();
    final UseDefer useDefer = UseDefer.activeUseDefer();
    Vector instVec = new Vector();
    // The target builds a compare that defines two predicate registers (lhs and lhs2); its
    // operator is read back because the target may not keep condOp unchanged.
    MIROperation predTest = osdTransform.predicatedComparison(this, condOp, reversed, 
                                                              condTest.op0(), condTest.op1());
    if (CompilerOptions._currentOptions._debugLevel >= 3)
      Debug.println("CFGDiamonds: replacing " + cb + " with " + predTest);
    condOp = predTest.operator();
    // The compare takes the branch's place at the end of the head, and every moved instruction is
    // inserted relative to it.
    cb.replace(predTest);
    if (useDefer != null) {
      useDefer.recordRemoveInstruction(cb);
      useDefer.recordAddInstruction(predTest);
    }

    // instVec collects every new instruction, compare first, so needsSequencing and the sequence
    // built below see the whole rewritten run in order.
    instVec.addElement(predTest);
    final MIRRegister pTrue = predTest.lhs();
    final MIRRegister pFalse = predTest.lhs2();
    // last marks the end of predicated code; each predicate call appends after it and returns the
    // new end, so taken-block code precedes not-taken code, while hoisted instructions go after
    // predTest.getPrev(), just above the compare.
    MIRInstruction last = predTest;
    if (_takenBranch != null)
      last = predicate(_takenBranch, useDefer, predTest.getPrev(), last, 
                       osdTransform, reversed ? pFalse : pTrue, instVec, optProfile);
    if (_notTakenBranch != null)
      last = predicate(_notTakenBranch, useDefer, predTest.getPrev(), last, 
                       osdTransform, reversed ? pTrue : pFalse, instVec, optProfile);
    MIROperation cmove = null;
    // now loop over the phi functions in the tail ...
    Iterator phiIter = _tail.phiIterator();
    while (phiIter.hasNext()) {
      MIRPhi phi = (MIRPhi)phiIter.next();
      MIRRegister phiResult = phi.phiResult();
      MIRRhs phiop0 = phi.getPhiOperand(0), phiop1 = phi.getPhiOperand(1);
      MIRRhs trueOp, falseOp;
      BasicBlock phiBB; int phiPred;
      // Picks the surviving branch block and the tail predecessor slot to test it against: slot 1
      // when only the taken branch exists, slot 0 otherwise.
      if (_notTakenBranch == null) {
        phiBB = _takenBranch; phiPred = 1;
      }
      else {
        phiBB = _notTakenBranch; phiPred = 0;
      }
      // Decides which phi operand is the value for the true predicate; e.g. in an unreversed full
      // diamond whose tail has the not-taken block as predecessor 0, trueOp is phiop1, and setting
      // reversed flips that to phiop0.
      if (_tail.nthPredecessor(phiPred) == phiBB ^ reversed) {
        trueOp = phiop1;
        falseOp = phiop0;
      } else
      {
        trueOp = phiop0;
        falseOp = phiop1;
      }
      // The move operator depends on the compare operator and the phi result; -1 means no matching
      // form exists, which the assertion rejects.
      int cmoveOp = MIROperation.conditionalMoveOperator(condOp, phiResult);
      Debug.assert_(cmoveOp != -1, "CFGDiamond: cmove op botch");
      // cmove is overwritten on each pass, so after the loop it holds the last phi's move, the
      // only one checkMinMax inspects.
      cmove = MIROperation.makeConditionalMove(cmoveOp, pTrue, pFalse, phiResult,
                                               trueOp, falseOp);
      if (CompilerOptions._currentOptions._debugLevel >= 3)
        Debug.println("CFGDiamonds: replacing " + phi + " with " + cmove);
      phi.replace(cmove);
      if (useDefer != null) {
        useDefer.recordRemoveInstruction(phi);
        useDefer.recordAddInstruction(cmove);
      }
      instVec.add(cmove);
    }
    // cleanup code just moved and excess instructions and branch nodes
    if (_takenBranch != null)
      _takenBranch.remove();
    if (_notTakenBranch != null)
      _notTakenBranch.remove();
    // The tail's instructions are appended after the last predicated instruction, then the tail
    // block itself is merged into the head.
    coalesce(useDefer, last);
    // look for min max forms
    checkMinMax(predTest, cmove, useDefer, osdTransform, instVec);
    // sequence the new instructions if any of them lacks allocated predicate registers
    if (needsSequencing(instVec, osdTransform)) {
      // If any new instruction lacks allocated predicate registers, all of them are grouped into
      // one MIRSequence that takes the flow position of the first collected instruction; the rest
      // are unlinked.
      MIRInstruction[] insts = new MIRInstruction[instVec.size()];
      instVec.toArray(insts);
      MIRSequence seq = new MIRSequence(insts);
      insts[0].replace(seq);
      if (useDefer != null)
        useDefer.recordRemoveInstruction(insts[0]);
      for (int i = 1; i < insts.length; i++) {
        insts[i].removeFromFlow();
        if (useDefer != null)
          useDefer.recordRemoveInstruction(insts[i]);
      }
      if (useDefer != null)
        useDefer.recordAddInstruction(seq);
    }
    return true;
  }

  /**
   * Returns true at the first instruction whose predicate registers the target reports as
   * unallocated; an empty vector gives false.
   */
  private boolean needsSequencing(Vector instVec, OSDTransformation osdTransform) {
    Iterator it = instVec.iterator();
    while (it.hasNext()) {
      MIRInstruction inst = (MIRInstruction)it.next();
      if (!osdTransform.arePredicateRegistersAllocated(inst))
        return true;
    }
    return false;
  }

  /** predicate takenBranch or not according to preg, placing left-moved instructions
   * after lastNonPred and predicated instructions after lastPred.
   *@param useDefer a UseDefer object if code motion and potential use rewrites are in play
   */
  private MIRInstruction predicate(BasicBlock bb, UseDefer useDefer,
                                   MIRInstruction lastNonPred, MIRInstruction lastPred,
                                   OSDTransformation osdTransform, MIRRegister preg, Vector instVec,
                                   OptimizationProfile optProfile) {
    // Labels and jumps are skipped and stay in bb; leading instructions the target need not
    // predicate are hoisted above the compare in their original order, and once one instruction is
    // predicated every later one is predicated too.
    MIRInstruction inst = bb.getFirstInstruction();
    // dolist (inst bb)
    boolean predicating = false;
    while (inst != null) {
      // Taken before inst is unlinked, since removeFromFlow detaches it from its neighbours.
      MIRInstruction next = inst.getNext();
      if ((inst._instructionCode != MIRInstruction.MIRICODE_MIRLABEL) &&
          (inst._instructionCode != MIRInstruction.MIRICODE_MIRJUMP)) {
        // Hoisting stops at the first predicated instruction, so a later unpredicated instruction
        // is never moved above an earlier predicated one.
        if (!predicating && !inst.mustPredicate() &&
            !osdTransform.shouldPredicate(this, inst)) {
          if (CompilerOptions._currentOptions._debugLevel >= 4)
            Debug.println("CFGDiamonds: moving " + inst + " above compare instruction");
          inst.removeFromFlow();
          inst.insertAfter(lastNonPred);
          lastNonPred = inst;
        } else {
          predicating = true;
          _predicated = true;
          // makePredicated returns a new instruction guarded by preg; the original is removed and
          // the new one is appended after lastPred and counted in the profile.
          MIRInstruction pInst = inst.makePredicated(preg);
          optProfile._numPredicatedInstructions++;
          if (CompilerOptions._currentOptions._debugLevel >= 3)
            Debug.println("CFGDiamonds: replacing " + inst + " with " + pInst);
          inst.removeFromFlow();
          pInst.insertAfter(lastPred);
          if (useDefer != null) {
            useDefer.recordRemoveInstruction(inst);
            useDefer.recordAddInstruction(pInst);
          }
          lastPred = pInst;
          instVec.addElement(pInst);
        }
      }
      inst = next;
    }
    // Returns the last predicated instruction, or the incoming lastPred when nothing was
    // predicated, so the caller's chain stays correct.
    return lastPred;
  }

  /** looks for a compare directly followed by a conditional move of the compared
   * operands and replaces the pair with a single min/max operation.
   *@param predTest MIROperation
   *@param cmove MIROperation
   *@param useDefer UseDefer - for code motion
   */
  private void checkMinMax(MIROperation predTest, MIROperation cmove,
                           UseDefer useDefer, OSDTransformation osdTransform, Vector instVec) {
    // Requires the move to follow the compare directly and to use exactly its two predicate
    // registers, which cannot hold once predicated instructions sit between them.
    MIRInstruction next = predTest.getNext();
    if (next == null || !(next == cmove) || 
        !(cmove.predicate() == predTest.lhs()) ||
        !(cmove.predicate2() == predTest.lhs2())) 
      return;
    // Fusing drops the predicate registers, so both instructions must have them allocated before
    // the pair is replaced.
    if (!osdTransform.arePredicateRegistersAllocated(cmove) ||
        !osdTransform.arePredicateRegistersAllocated(predTest))
      return;
    int oper = predTest.operator(), cmOper = cmove.operator();
    MIRRhs cmoveOp0 = cmove.op0(), cmoveOp1 = cmove.op1(), 
    predTestOp0 = predTest.op0(), predTestOp1 = predTest.op1();
    int minMaxOper = -1;
    // Each case pairs a compare operator with a move operator; the first four need the move's
    // operands in swapped order relative to the compare, the last four in the same order, and
    // unmatched pairs leave minMaxOper at -1.
    switch (oper) {
      case 75: 
        if (cmOper == 161 && (cmoveOp0 == predTestOp1) && (cmoveOp1 == predTestOp0)) 
          minMaxOper = 184;
        break;
      case 76: 
        if (cmOper == 159 && (cmoveOp0 == predTestOp1) && (cmoveOp1 == predTestOp0)) 
          minMaxOper = 183;
        break;
      case 80:
        if (cmOper == 175 && (cmoveOp0 == predTestOp1) && (cmoveOp1 == predTestOp0)) 
          minMaxOper = 185;
        break;
      case 82:
        if (cmOper == 177 && (cmoveOp0 == predTestOp1) && (cmoveOp1 == predTestOp0)) 
          minMaxOper = 186;
        break;
      case 95:
        if (cmOper == 166 && (cmoveOp0 == predTestOp0) && (cmoveOp1 == predTestOp1)) 
          minMaxOper = 183;
        break;
      case 96:
        if (cmOper == 164 && (cmoveOp0 == predTestOp0) && (cmoveOp1 == predTestOp1)) 
          minMaxOper = 184;
        break;
      case 100:
        if (cmOper == 180 && (cmoveOp0 == predTestOp0) && (cmoveOp1 == predTestOp1)) 
          minMaxOper = 186;
        break;
      case 102:
        if (cmOper == 182 && (cmoveOp0 == predTestOp0) && (cmoveOp1 == predTestOp1)) 
          minMaxOper = 185;
        break;
      default:
        break;
    }
    if (minMaxOper != -1) {
      // The fused operation writes the move's destination directly from the compare's operands, so
      // no predicate register is defined any more.
      MIROperation minMax = new MIROperation(minMaxOper, cmove.lhs(), 
                                             predTestOp0, predTestOp1);
      if (CompilerOptions._currentOptions._debugLevel >= 3)
        Debug.println("CFGDiamonds: replacing " + predTest + " and " + cmove + 
                      " with " + minMax);
      // The compare is replaced in place and the move unlinked; instVec is updated so sequencing
      // sees the fused operation instead of the pair.
      predTest.replace(minMax);
      cmove.removeFromFlow();
      if (useDefer != null) {
        useDefer.recordRemoveInstruction(predTest);
        useDefer.recordRemoveInstruction(cmove);
        useDefer.recordAddInstruction(minMax);
      }
      instVec.remove(predTest);
      instVec.remove(cmove);
      instVec.addElement(minMax);
    }
  }

  /**
   * Counts a block's instructions with the same label and jump filter that predicate() uses.
   */
  private int instCount(BasicBlock bb) {
    MIRInstruction inst = bb.getFirstInstruction();
    // dolist (inst bb)
    int count = 0;
    while (inst != null) {
      if (inst._instructionCode != MIRInstruction.MIRICODE_MIRLABEL &&
          inst._instructionCode != MIRInstruction.MIRICODE_MIRJUMP)
        count++;
      inst = inst.getNext();
    }
    return count;
  }

  /* merge _tail into _head and update the cfg and loop information;
   * the UseDefer, if any, records the move of each instruction taken
   * from _tail    */
  private void coalesce(UseDefer useDefer, MIRInstruction last) {
    // Every tail instruction except labels (jumps included) is moved after last in order; then
    // successors, loop membership, preheader role and JSR/RET flags pass from the tail to the head
    // before the tail is removed.
    MIRInstruction inst = _tail.getFirstInstruction();
    BasicBlock.Loop tailLoop = _tail.loop();
    // dolist (inst (_tail instructionList) ...
    while (inst != null) {
      MIRInstruction next = inst.getNext();
      if (inst._instructionCode != MIRInstruction.MIRICODE_MIRLABEL) {
        if (CompilerOptions._currentOptions._debugLevel >= 4)
          Debug.println("CFGDiamonds: moving " + inst + " from " + _tail + " to " + _head);
        inst.removeFromFlow();
        inst.insertAfter(last);
        if (useDefer != null) {
          useDefer.recordRemoveInstruction(inst);
          // Removing and re-adding the same instruction tells the UseDefer that it moved to
          // another block.
          useDefer.recordAddInstruction(inst);
        }
        last = inst;
      }
      inst = next;
    }
    // Read while the tail is still linked, because the tail is removed below and the head must
    // take over this fall-through.
    BasicBlock tailFallThru = _tail.fallThroughBlock();
    // update cfg links of _tail
    OrderedHashSet tailSuccs = _tail.getSuccessors();
    for (Iterator succs = tailSuccs.iterator(); succs.hasNext();) {
      BasicBlock currSucc = (BasicBlock)succs.next();
      // Each successor now names the head where it named the tail, and the head gains that
      // successor.
      currSucc.replacePredecessor(_tail, _head);
      _head.addSuccessor(currSucc);
    }
    if (tailLoop != null)
      tailLoop.merge(_tail, _head);
    if (_tail.isLoopPreheader())
      BasicBlock.Loop.replacePreheader(_tail, _head);
    // The tail's outgoing links are cleared before the block is removed.
    _tail.removeSuccessors();
    if (_tail.containsJSR()) {
      _tail.unsetContainsJSR();
      _head.setContainsJSR();
    }
    if (_tail.containsRET()) {
      _tail.unsetContainsRET();
      _head.setContainsRET();
    }
    _tail.remove();
    if (tailFallThru != null)
      _head.fixupFallThrough(tailFallThru);
    // At the highest assert level the loop structure is rechecked, but only if loops were
    // computed.
    if (CompilerOptions._currentOptions._assertLevel == 2) {
      CompilationContext ctx = CompilationContext._currentContext;
      MIRMethod meth = ctx._beingCompiledMIRMethod;
      BasicBlock.Loop loops = ctx._oazalo_loops;
      if (loops != BasicBlock._noLoop)
        BasicBlock.ensureLoops(meth);
    }    
  }

  /** DiamondFinder is a lambda that uses dominator info to find
   * the diamonds in the graph.
   */
  private static class DiamondFinder implements BasicBlockLambda {
    /**
     * _dominatesMap gives, for a block, the dominee set whose sizes apply() tests: 2 or 3 for a
     * head, 0 for a plain branch block.
     */
    Dominators _dominators;
    HashMultiMap _dominatesMap;
    OptimizationProfile _optProfile;
    MIRMethod _method;
    OSDTransformation _osdTransform;
    boolean _didSomething = false;
    boolean _didPredication = false;

    public DiamondFinder(MIRMethod meth, OptimizationProfile optProfile,
                         OSDTransformation osdTransform) {
      _dominators = Dominators.computeDominators(meth);
      _dominatesMap = _dominators.dominatesMap();
      _optProfile = optProfile;
      _osdTransform = osdTransform;
      _method = meth;
    }

    /**
     * The block is re-costed first so the complexity read below reflects its current instructions.
     */
    private boolean tooComplex(BasicBlock bb) {
      _optProfile.recostBasicBlock(bb);
      int cx = _optProfile._blockComplexities[bb.blockNum()];
      return cx > COMPLEXITY_THRESHOLD;
    }

    @Override
    public void apply(final BasicBlock bb) {
      // Accepts two successors with no exception-dispatch edge, or three where one is the
      // dispatcher; any other count is not a two-way split.
      OrderedHashSet successors = bb.getSuccessors();
      // check out the possible kinds of branches
      BasicBlock dispatcherBlock = _method.getExceptionDispatcherBlock();
      if (successors.size() == 2) {
        if (dispatcherBlock != null && successors.contains(dispatcherBlock))
          return; // must be exception edge
      }
      else if (successors.size() == 3) {
        if (dispatcherBlock == null || !successors.contains(dispatcherBlock))
          return;
      }
      else
        return;
      // The fall-through is needed to decide which branch block goes into the not-taken slot.
      BasicBlock fallThru = bb.fallThroughBlock();
      // quit if we can't figure the other alternative without heavy cfg manipulation
      if (fallThru == null)
        return;
      Set dominees = _dominatesMap.get(bb);
      int domSize = dominees.size();
      // A head with two dominees is a half-diamond candidate (one branch plus tail); one with
      // three is a full diamond (two branches plus tail).
      if (domSize >= 2 && domSize <= 3) {
        Iterator iterSuccs = successors.iterator();
        BasicBlock tail = null;
        BasicBlock branch0 = (BasicBlock)iterSuccs.next();
        BasicBlock branch1 = (BasicBlock)iterSuccs.next();
        // With three successors the dispatcher's slot is overwritten by the third successor,
        // leaving branch0 and branch1 as the two real targets.
        if (successors.size() == 3) {
          BasicBlock branch2 = (BasicBlock)iterSuccs.next(); 
          if (branch0 == dispatcherBlock)
            branch0 = branch2;
          else if (branch1 == dispatcherBlock)
            branch1 = branch2;
          else 
            Debug.assert_(branch2 == dispatcherBlock, "CFGDiamond: dispatcherBlock botch");
        }
        // A plain branch block dominates nothing, so a successor with dominees is taken as the
        // tail; if neither has any, the tail is the one reached from the other.
        if (domSize == 2) {
          // check for 'half' diamond shape where one branch is actually the tail:
          if (_dominatesMap.get(branch0).size() > 0) { // we have the candidate tail
            if (_dominatesMap.get(branch1).size() > 0) // or not a diamond pattern
              return;
            tail = branch0;
            branch0 = branch1; // forces new branch[1] := null case ...
          }
          else if (_dominatesMap.get(branch1).size() > 0)
            tail = branch1;
          else {
            OrderedHashSet pred0 = branch0.getPredecessors();
            if (pred0.contains(branch1)) { 
              tail = branch0;
              branch0 = branch1;
            }
            else if (branch1.getPredecessors().contains(branch0))
              tail = branch1;
            else
              return;
          }
          // The tail must be reached only from the head and the branch block, so each of its phis
          // has exactly two operands.
          OrderedHashSet tailPreds = tail.getPredecessors();
          if (tailPreds.size() != 2)
            return;
          if (!tailPreds.contains(branch0) || !tailPreds.contains(bb))
            return;
          // if necessary, flip placement to get proper fallthrough
          // note: if branch0 is a fall-thru from bb it is safe to make
          // notTakenBranch nil
          if (fallThru == branch0) {
            // _notTakenBranch := _takenBranch
            branch1 = branch0;
            // The single branch block goes into the not-taken slot when it is the head's
            // fall-through, otherwise into the taken slot.
            branch0 = null;
          }
          else
            branch1 = null;
        }
        else {
          // In a full diamond both arms must dominate nothing, i.e. be plain blocks leading to the
          // tail.
          if (_dominatesMap.get(branch0).size() > 0 ||
              _dominatesMap.get(branch1).size() > 0)
            return;
          // The tail is the one dominee that is neither arm.
          Iterator iter = dominees.iterator();
          while (iter.hasNext()) {
            Object dominee = iter.next();
            if (dominee != branch0 && dominee != branch1) {
              tail = (BasicBlock)dominee;
              break;
            }
          }
          // check that tail only has two preds (for cmoves)
          OrderedHashSet tailPreds = tail.getPredecessors();
          if (tailPreds.size() != 2)
            return;
          if (!tailPreds.contains(branch0) || !tailPreds.contains(branch1))
            return;
          // make sure branch[0] is not our fall thru block; if necessary flip placement
          if (fallThru == branch0) {
            // Swapped so that the fall-through block ends up in the not-taken slot.
            BasicBlock tmp = branch0; branch0 = branch1; branch1 = tmp;
          }
        }
        // Either arm above the complexity threshold abandons this head.
        if (branch0 != null && tooComplex(branch0))
          return;
        if (branch1 != null && tooComplex(branch1))
          return;
        final CFGDiamond diamond = new CFGDiamond(bb, branch0, branch1, tail);
        if (CompilerOptions._currentOptions._debugLevel >= 4)
          Debug.println("CFGDiamond found " + diamond);
        // Limits debug dumps to the diamond's four blocks, unwrapping debug proxies before
        // comparing.
        Lambda.BooleanLambda blockFilter = new Lambda.BooleanLambda() {
          @Override
          public boolean apply(Object o) {
            if (o instanceof BasicBlock.DebugProxy)
              o = ((BasicBlock.DebugProxy)o).block();
            return (o == diamond._head) ||
              (o == diamond._tail) ||
              (o == diamond._takenBranch) ||
              (o == diamond._notTakenBranch);
          }
        };
        //------------------------------------------------------------------------
        // analysis should engage if the appropriate osd transform exists and
        // returns profitable if predicating
        //------------------------------------------------------------------------
        CompilerOptions opts = CompilerOptions._currentOptions;
        Lambda.BooleanLambda analyzer = new Lambda.BooleanLambda() {
          @Override
          public boolean apply(Object o) {
            // On success, branch simplification is flagged to run and the finder's flags are set
            // for computeCFGDiamonds to act on.
            if (diamond.analyze(_osdTransform, _optProfile)) {
              _optProfile._branchSimplification_shouldRun = true;
              _didSomething = true;
              if (diamond.predicated())
                _didPredication = true;
              return true;
            }
            return false;
          }
        };
        // analyze runs inside the same debug wrapper as the whole pass, with dumps filtered to
        // this diamond's blocks.
        Debug.printMIRBeforeAfter(_method, "CFG Diamond analyze", 
                                  opts._debugPrintMIRBeforeCFGDiamond,
                                  opts._debugPrintMIRAfterCFGDiamond,
                                  analyzer, blockFilter);
      }
    } // apply
  } // DiamondFinder

  @Override
  public String toString() {
    return "[CFGDiamond " + " head: " + _head + 
    ", takenBranch: " + _takenBranch + ", notTakenBranch: " + _notTakenBranch + 
    ", tail: " + _tail;
  }
}
