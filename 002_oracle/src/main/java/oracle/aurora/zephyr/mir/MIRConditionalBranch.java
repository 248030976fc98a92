/*
 * Represents a two-way conditional branch in the MIR. It holds a condition operation, a branch
 * target and a fall-through target, and each target is an instruction whose basic block is the
 * destination of that edge. The branch shares the condition operation's operand array and def
 * count, so setConditionTest must run whenever the condition is replaced. The reversal methods
 * swap the two targets: reverseBranches first rewires the block's fall-through,
 * reverseBranchesNoFixup only swaps and negates, and reverseConditional swaps and may insert a
 * copy block. nodeLabel and edgeLabel produce the text for debug graph output.
 */
package oracle.aurora.zephyr.mir;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotNode;

public final class MIRConditionalBranch extends MIRInstruction
{
// -----------------------------------------------------------------------

  public MIRConditionalBranch(MIROperation conditionTest, 
			      MIRInstruction branchTarget, 
			      MIRInstruction fallThroughTarget)
    {
      super(13/*_MIRBranch*/);
      // Going through setConditionTest means this instruction allocates no operand array of its
      // own. It takes the condition's array and def count instead.
      setConditionTest(conditionTest);
      _branchTarget = branchTarget;
      _fallThroughTarget = fallThroughTarget;
    }
  
// -----------------------------------------------------------------------

  public MIROperation conditionTest()
    {
      return  _conditionTest;
    }

  /**
   * Always replace the condition through this method. Assigning _conditionTest alone would leave
   * _operands and _numberOfDefs pointing at the previous operation.
   */
  public void setConditionTest(MIROperation conditionTest)
    {
      _operands = conditionTest._operands;
      _numberOfDefs = conditionTest._numberOfDefs;
      // _operands aliases conditionTest._operands

      // we need to hang on to the original operation bag, because
      // it may have important state.

      _conditionTest = conditionTest;
    }

// -----------------------------------------------------------------------

  public MIRInstruction branchTarget()
    {
      return _branchTarget;
    }

// -----------------------------------------------------------------------

  // in: 1] condition c; 
  //     2] fallthrough-(instr no f/BB F) 
  //     3] branch-target-(instr no t/BB T) 
  // out: 1] fallthrough-(instr no t/BB T) 
  //      2] branch-target-(instr no f/BB F) 
  //      3] condition (~c)

  public void reverseBranches()
    {
      // Precondition: the block's current fall-through successor is the block holding
      // _fallThroughTarget. The assertion checks this before any links are changed.
      BasicBlock bb = inBB();

      Debug.assert_(bb.fallThroughBlock() == _fallThroughTarget.inBB(),
		    "MIRConditionalBranch fall-through botch");

      // unlink the fall-through connection (it would be REALLY bad if
      // fixup-fall-through was to notice this link, and use it...)
      bb.setFallThroughBlock(null);

      // now, fixup fall-through to redirect the fall-through thru the
      // _branchTarget.
      bb.fixupFallThrough(_branchTarget.inBB());

      // now, swap the targets and reverse the condition.
      reverseBranchesNoFixup();
    }

// -----------------------------------------------------------------------

  public void reverseBranchesNoFixup()
    {
      BasicBlock bb = inBB();
      // Swaps the targets through two temporaries. For example, branch T with fall-through F
      // becomes branch F with fall-through T. Block fall-through links are not touched here, so
      // the caller must keep them consistent with the swap.
      MIRInstruction fallThru = _branchTarget;
      MIRInstruction branchTarget = _fallThroughTarget;
      _fallThroughTarget = fallThru;
      _branchTarget = branchTarget;

      // Negates the condition in place by installing the reversed operator. The operands stay as
      // they are, and because the array is shared the branch sees the same operands.
      _conditionTest.setOperator(_conditionTest.reversedOperator());
    }

// -----------------------------------------------------------------------

  public boolean isReversible()
    {
      // Reversal is possible exactly when the condition operation reports that its operator can be
      // reversed.
      return _conditionTest.isReversible();
    }

// -----------------------------------------------------------------------

  public BasicBlock reverseConditional()
    {
      // rv stays null unless a copy block has to be inserted. The caller can use the null result
      // to tell that no new block was created.
      BasicBlock rv = null;

      // Swaps the targets but leaves the condition operator unchanged. The old branch target's
      // block becomes the new fall-through candidate.
      MIRInstruction inst = _branchTarget;
      _branchTarget = _fallThroughTarget;
      _fallThroughTarget = inst;

      BasicBlock newFallThru = inst.inBB();
      BasicBlock thisBB = inBB();

      // The old branch block is replaced by a copy made by insertCopy(thisBB) in two cases: when
      // some predecessor already falls through into it, or when it is a fall-through ancestor of
      // this block. That copy is returned and becomes the fall-through.
      if (newFallThru.hasPredFallingThroughToThis() ||
	  newFallThru.isFallThruAncestorOf(thisBB) ){
	rv = newFallThru = newFallThru.insertCopy(thisBB);
      }

      // The fall-through is set after the possible copy, so it names either the original
      // old-branch block or its inserted copy.
      thisBB.setFallThroughBlock(newFallThru);

      return rv;
    }

// -----------------------------------------------------------------------

  // if 'fallThrough', the branch is dropped and only the fall-through
  // edge remains; otherwise it becomes a jump to the branch target.

  public void removeConditional(boolean fallThrough)
    {
      // Both blocks are read before the instruction is removed or replaced.
      BasicBlock targetBB = _branchTarget.inBB();
      BasicBlock thisBB = inBB();

      // With fallThrough true, the instruction leaves the flow and the edge to the branch block is
      // dropped. Control then continues only to the fall-through block.
      if (fallThrough) {
	removeFromFlow();  // fall thru is redundant
	thisBB.bidirectionalRemoveSuccessor(targetBB);
      }
      else {
	// Otherwise a jump to the branch block's first instruction replaces this branch. The cast
	// requires that first instruction to be a MIRLabel. The fall-through edge is then dropped.
	MIRJump jumpInst = new MIRJump((MIRLabel)targetBB.getFirstInstruction());
	replace(jumpInst);
	thisBB.bidirectionalRemoveSuccessor(_fallThroughTarget.inBB());
      }
    }

// -----------------------------------------------------------------------

  public void redirectBranchTarget(MIRInstruction oldTarget, MIRLabel newTarget)
    {
      // The two checks are independent. If both targets are the same instruction, both are
      // redirected to newTarget.
      if (oldTarget == _branchTarget) {
	_branchTarget = newTarget;
      }

      if (oldTarget == _fallThroughTarget) {
	_fallThroughTarget = newTarget;
      }
    }

// -----------------------------------------------------------------------

  public MIRInstruction fallThroughTarget()
    {
      return _fallThroughTarget;
    }

// -----------------------------------------------------------------------

  public boolean isBranch()
    {
      return true;
    }
  
// -----------------------------------------------------------------------

  public String toString()
    {
      // Only the condition and the branch target are printed; the fall-through target is left out.
      return
	"[conditional branch " +
	  _conditionTest +
	  " to " +
	  _branchTarget +
	  "]";
    }

// -----------------------------------------------------------------------

  public String nodeLabel()
    {
      // Produces text like "[MIRBRANCH.<op> to [Block 7](a, b)]". The second operand and its comma
      // are omitted when op1 is null.
      StringBuffer sb = new StringBuffer();
      sb.append("[MIRBRANCH.");
      sb.append(_conditionTest.operatorName());
      sb.append(" to [Block ");
      sb.append(_branchTarget.inBB().blockNum());
      sb.append("]");

      sb.append("(");
      sb.append(_conditionTest.op0());
      MIRRhs op1 = _conditionTest.op1();
      if (null != op1) {
	sb.append(", ");
	sb.append(op1);
      }	
      sb.append(")]");

      return sb.toString();
    }

// -----------------------------------------------------------------------

  public String edgeLabel(DotNode other)
    {
      // Debug proxies are unwrapped so that the comparison below sees the real block.
      if (other instanceof BasicBlock.DebugProxy) {
	other = ((BasicBlock.DebugProxy)other).block();
      }

      // Edges to nodes that are not blocks get an empty label.
      if (!(other instanceof BasicBlock)) {
	return "";
      }

      BasicBlock otherBlock = (BasicBlock)other;
      // An edge counts as fall-through when it leads to this block's fall-through successor. Every
      // other block edge is labeled as the branch.
      boolean ft = (inBB().fallThroughBlock() == other);

      StringBuffer sb = new StringBuffer();

      sb.append(ft ? "ft: " : "br: ");

      // Three operator codes get fixed label pairs per edge instead of the operator names used for
      // all others.
      if (_conditionTest.operator() == 93) {
	// paged<->unpaged
	sb.append(ft ? "unpaged(" : "paged(");
	sb.append(_conditionTest.op0());
	sb.append(")");
      }
      else if (_conditionTest.operator() == 85) {
	sb.append(ft ? "hnum-ne(" : "hnum-eq(");
	sb.append(_conditionTest.op0());
	sb.append(", ");
	sb.append(_conditionTest.op1());
	sb.append(")");
      }
      else if (_conditionTest.operator() == 84) {
	sb.append(ft ? "no-cast(" : "may-cast(");
	sb.append(_conditionTest.op0());
	sb.append(", ");
	sb.append(_conditionTest.op1());
	sb.append(")");
      }
      else {
	// The fall-through edge shows the reversed operator name, because that edge is taken when the
	// condition fails. For example, "lt(a, b)" on the branch edge pairs with the reversed name on
	// the fall-through edge.
	String opString = ft ? _conditionTest.reversedOperatorName() :
	  _conditionTest.operatorName();
	sb.append(opString.toLowerCase());
	sb.append("(");
	sb.append(_conditionTest.op0());
	MIRRhs op1 = _conditionTest.op1();
	if (null != op1) {
	  sb.append(", ");
	  sb.append(op1);
	}
	sb.append(")");
      }
      return sb.toString();
    }

// -----------------------------------------------------------------------

  public MIRInstruction combine(MIRCombiner combiner)
    {
      // The condition is combined first. Only if a different operation object comes back is this
      // instruction removed from the combiner's records, rewired to the new operands, and then
      // re-added.
      MIROperation oldTest = conditionTest();
      MIROperation newTest = (MIROperation)(oldTest.combine(combiner));
      if (oldTest != newTest) {
	combiner.removeOptInfo(this); // maybe not needed any more..
	setConditionTest(newTest);
	combiner.addOptInfo(this);
      }
      // The branch itself is never replaced by combining, so this instance is always returned.
      return this;
    }

// -----------------------------------------------------------------------

  public Object accept(MIRVisitor visitor)
  {
    return visitor.visit(this);
  }

// -----------------------------------------------------------------------
  // members
  // -----------------------------------------------------------------------

  private MIROperation _conditionTest;
  private MIRInstruction _branchTarget;
  private MIRInstruction _fallThroughTarget;

}
