package oracle.aurora.zephyr.analysis;

import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.mir.MIRCatchException;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;

// BranchSimplification looks at the instructions of a block and
// tries to make the block's branches simpler.
//
// One case of this is when a comparison instruction resides
// just before a conditional branch whose predicate is the result
// of the comparison.  If the rhs of the branch test is the
// constant 0, then we can "swallow" the comparison operator by
// folding it into the branch test.
//
// The other finding of this phase is that there is a jump at the end
// of the block to a block that can simply be appended to the
// current block.  The jump is replaced by a fall through.
// ==>> only do this if no other block falls through into the
// target block or we could create an illegal fall through edge

public final class BranchSimplification implements OptimizationPass, BasicBlockLambda {
	private MIRMethod _method;
	private OptimizationProfile _optProfile;
	/**
	 * When set, conditional branches are only retargeted past empty blocks and are never fused
	 * with their comparison.
	 */
	private boolean _finalizeBranches;
	private UseDefer _useDefer;
	/**
	 * Set when out edges are redirected or a conditional is reversed. The caller then invalidates
	 * the dominators.
	 */
	private boolean _mutatedCFG_p;

	private int _numJumpsFolded = 0;
	private int _numConditionalsSimplified = 0;

	private BranchSimplification(MIRMethod meth,
			OptimizationProfile optProfile, boolean finalizeBranches) {
		_method = meth;
		_optProfile = optProfile;
		_finalizeBranches = finalizeBranches;
		_useDefer = UseDefer.ensureUseDefer(meth);
	}

	public static boolean shouldPerform(MIRMethod meth,
			OptimizationProfile optProfile, boolean finalizeBranches) {
		if (!CompilerOptions._currentOptions._optimizerBranchSimplification)
			return false;
		// Always runs on the first iteration, when finalizing, when branch elimination asked for
		// it, when foldable comparisons are pending, or when throw conversion applies to a method
		// with handlers.
		return finalizeBranches
				|| optProfile._branchSimplification_shouldRun
				|| (optProfile._numPotentiallyFoldableComparisons > 0)
				|| (optProfile._branchSimplification_iters == 0)
				|| (CompilerOptions._currentOptions._optimizerThrowConversion
						&& optProfile._numExceptionHandlers > 0);
	}

	public static boolean computeBranchSimplification(final MIRMethod meth,
			OptimizationProfile optProfile, final boolean finalizeBranches) {
		boolean didSomething = false;
		final BranchSimplification bs = new BranchSimplification(meth,
				optProfile, finalizeBranches);
		CompilerOptions co = CompilerOptions._currentOptions;

		// runs the simplification over every block, in DFS order
		Lambda.BooleanLambda simplifier = new Lambda.BooleanLambda() {
			public boolean apply(Object o) {
				if (finalizeBranches) {
					// When finalizing, fall-throughs are arranged and loop info marked
					// denormalized before any block is visited.
					BasicBlock.optimizeLoopFallThroughs(meth);
					BasicBlock.ensureLoops(meth).setDenormalized();
				}
				meth.getEntryBlock().mapDFS(bs);
				return true;
			}
		};

		Debug.printMIRBeforeAfter(meth, "Branch Simplification",
				co._debugPrintMIRBeforeBranchSimplification,
				co._debugPrintMIRAfterBranchSimplification, simplifier);

		optProfile._branchSimplification_iters++;
		optProfile._branchSimplification_shouldRun = false;
		if ((bs._numJumpsFolded > 0) || (bs._numConditionalsSimplified > 0))
			didSomething = true;
		if (bs._mutatedCFG_p) Dominators.invalidate();
		return didSomething;
	}

	// determine just how dead the exception object is
	private void analyzeHandlerBlock(BasicBlock bb) {
		// we're looking for the first catchexception instruction
		MIRInstruction inst = bb.getFirstInstruction();
		boolean deadExceptionObj = true;

		while (inst != null) {
			if (inst._instructionCode == MIRInstruction.MIRICODE_MIRCATCHEXCEPTION) {
				MIRCatchException cInst = (MIRCatchException)inst;
				MIRInstruction[] uses = _useDefer.usesList(cInst.exception());
				if (uses.length == 0) {
					// the object isn't used and because
					// it takes up space is seems reasonable
					// to kill it.
					deadExceptionObj = true;
				} else {
					deadExceptionObj = false;
				}
				break;
			}
			inst = inst.getNext();
		}

		if (deadExceptionObj) {
			ExceptionHandler handler = ((BasicBlock.HandlerBlock)bb)
					.exceptionHandler();
			handler.setExceptionDiscarded();
		}
	}

	public void apply(BasicBlock bb) {
		MIRInstruction lastRealInst = bb.lastNonLabelInstruction();

		if (CompilerOptions._currentOptions._optimizerThrowConversion
				&& bb.isHandlerBlock()) {
			analyzeHandlerBlock(bb);
		}

		// A block holding only labels has no branch to simplify, though handler analysis above has
		// already run.
		if (lastRealInst == null) return;
		int icode = lastRealInst._instructionCode;

		switch (icode) {
		case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH :
			MIRConditionalBranch branch = (MIRConditionalBranch)lastRealInst;
			MIROperation cond = branch.conditionTest();
			int operator = cond.operator();

			// canonicalize to simplify code below (has side-effect)
			cond.canonicalize();

			MIRRhs op0 = cond.op0();

			// there are cases when after machine register assignment
			// where the op0 is also null
			if ((op0 == null) || (op0.isConstant())) {
				if (cond.isConstantFoldable()) {
					// record these instructions for branch elimination
					_optProfile._branchElimination_candidateInstructions
							.add(lastRealInst);
					_optProfile._branchElimination_shouldRun = true;
				}
				// nothing useful we can do
				return;
			}

			// if the fallThru and branchTarget are to the same
			// place, the branch is redundant
			if (branch.fallThroughTarget() == branch.branchTarget()) {
				// branch is no longer in this block - don't re-examine
				branch.removeFromFlow();
				_useDefer.recordRemoveInstruction(branch);
				return;
			}

			if (_finalizeBranches) {
				// bypass any empty non-loop blocks that may exist
				while (branch.isInFlow()) {
					BasicBlock branchBB = branch.branchTarget().inBB();
					if (branchBB.isLoopPreheader() || branchBB.isLoopHeader())
						break;

					BasicBlock nextBB = branchBB.nextTarget();
					if (nextBB == branchBB) break;

					bb.redirectOutEdges(branchBB, nextBB, true);
					_mutatedCFG_p = true;

					if (nextBB == branch.fallThroughTarget().inBB()) {
						// branch is no longer in this block - don't re-examine
						branch.removeFromFlow();
						_useDefer.recordRemoveInstruction(branch);
					}
				}

				// bypass any empty non-loop blocks that may exist
				while (branch.isInFlow()) {
					BasicBlock ftBB = branch.fallThroughTarget().inBB();
					if (ftBB.isLoopPreheader() || ftBB.isLoopHeader()) break;

					BasicBlock nextFT = ftBB.nextTarget();
					if (nextFT == ftBB) break;
					// The fall-through side also stops if the new fall-through edge would be
					// illegal.
					if (bb.isIllegalFallThrough(nextFT)) break;

					bb.redirectOutEdges(ftBB, nextFT, true);
					_mutatedCFG_p = true;

					if (nextFT == branch.branchTarget().inBB()) {
						// branch is no longer in this block - don't re-examine
						branch.removeFromFlow();
						_useDefer.recordRemoveInstruction(branch);
					}
				}

				// In finalize mode no comparison is fused into the branch.
				return;
			}

			// the branch must test against the constant zero
			if (cond.op1() != MIRConstant.ICONST0) return;

			// Here op0 is neither null nor constant and is treated as a register.
			MIRRegister op0_temp = (MIRRegister)op0;
			MIRInstruction[] usesList = _useDefer.usesList(op0_temp);

			// the comparison result must have only one use, the branch
			// instruction
			if (usesList.length > 1) return;

			// fetch the operator of the definition which should define
			// a temp which connects the first binary operator to this
			// branch instruction.
			MIRInstruction[] defsList = _useDefer.defsList(op0_temp);
			if (defsList.length != 1) return;
			// Only a single definition directly before the branch is considered.
			MIRInstruction def = defsList[0];
			if (def.getNext() != branch) return;
			MIROperation defOp;

			if (def._instructionCode == MIRInstruction.MIRICODE_MIROPERATION || def._instructionCode == MIRInstruction.MIRICODE_MIRASSIGNABLETO) {
				defOp = (MIROperation)def;
			} else {
				// nothing useful to us
				return;
			}

			// the operator that defines this condition must be
			// a comparison for us to have any chance of success.

			int defOperator = defOp.operator();

			// setup the new operator that will be used instead
			int newOperator = -1;
			String msg = null;

			// Each pair of defining operator and branch operator maps to one fused operator. An
			// unlisted branch operator reaches Debug.eonyi(). If that returns, newOperator stays
			// -1 and nothing changes.
			switch (defOperator) {
			case 62 :
				switch (operator) {
				case 30 :
					newOperator = 78;
					break;
				case 31 :
					newOperator = 80;
					break;
				case 32 :
					newOperator = 81;
					break;
				case 68 :
					newOperator = 101;
					break;
				case 69 :
					newOperator = 102;
					break;
				case 70 :
					newOperator = 79;
					break;
				default :
					Debug.eonyi();
				}
				break;
			case 63 :
				switch (operator) {
				case 30 :
					newOperator = 78;
					break;
				case 31 :
					newOperator = 99;
					break;
				case 32 :
					newOperator = 100;
					break;
				case 68 :
					newOperator = 82;
					break;
				case 69 :
					newOperator = 83;
					break;
				case 70 :
					newOperator = 79;
					break;
				default :
					Debug.eonyi();
				}
				break;
			case 64 :
				switch (operator) {
				case 30 :
					newOperator = 48;
					break;
				case 31 :
					newOperator = 4;
					break;
				case 32 :
					newOperator = 5;
					break;
				case 68 :
					newOperator = 15;
					break;
				case 69 :
					newOperator = 16;
					break;
				case 70 :
					newOperator = 77;
					break;
				default :
					Debug.eonyi();
				}
				break;
			case 65 :
				switch (operator) {
				case 30 :
					newOperator = 73;
					break;
				case 31 :
					newOperator = 76;
					break;
				case 32 :
					newOperator = 50;
					break;
				case 68 :
					newOperator = 97;
					break;
				case 69 :
					newOperator = 95;
					break;
				case 70 :
					newOperator = 74;
					break;
				default :
					Debug.eonyi();
				}
				break;
			case 66 :
				switch (operator) {
				case 30 :
					newOperator = 73;
					break;
				case 31 :
					newOperator = 98;
					break;
				case 32 :
					newOperator = 96;
					break;
				case 68 :
					newOperator = 75;
					break;
				case 69 :
					newOperator = 49;
					break;
				case 70 :
					newOperator = 74;
					break;
				default :
					Debug.eonyi();
				}
				break;
			case 84 :
				if (operator == 30) {
					// then reverse the branch target
					BasicBlock newFallThru = branch.reverseConditional();
					if (newFallThru != null) {
						_optProfile.updateProfileNewBlock(newFallThru);
						_mutatedCFG_p = true;
					}
				}
				newOperator = 84;
				break;
			default :
				// nothing to do here
				return;
			}

			if (newOperator != -1) {
				if (CompilerOptions._currentOptions._debugLevel >= 3) {
					msg = "BranchSimplification: simplifying " + def + " ... "
							+ cond;
				}
				// The definition leaves the flow and both instructions are unrecorded before the
				// definition becomes the branch's test. Its lhs is cleared, and the branch is
				// re-recorded with the new operands.
				def.removeFromFlow();
				_useDefer.recordRemoveInstruction(def);
				_useDefer.recordRemoveInstruction(branch);
				// replace the branch test
				branch.setConditionTest(defOp);

				defOp.setOperator(newOperator);
				defOp.setLhs(null);
				_useDefer.recordAddInstruction(branch);

				if (CompilerOptions._currentOptions._debugLevel >= 3) {
					msg = msg + " into " + def;
					Debug.println(msg);
				}
				_numConditionalsSimplified += 1;
			}
			break;
		case MIRInstruction.MIRICODE_MIRJUMP : {
			MIRJump jump = (MIRJump)lastRealInst;

			// Jumps with a def or a register target are left alone.
			if ((jump.def() != null) || jump.isRegisterIndirect()) {
				// this must be a call for a jsr-ret
				// it may also be a return but we don't
				// know without looking at jump.def()
				return;
			}

			// see if the block being jumped to can be merged
			BasicBlock targetBlock = jump.jumpTarget().inBB();

			Set targetPreds = targetBlock.getPredecessors();

			// A merge is allowed when the target has one predecessor or nothing falls into it yet,
			// since a block has at most one fall-through predecessor.
			boolean convert = (targetPreds.size() == 1);
			// also permit inlining if this is not the target
			// of some previous fall through edge.
			if (!convert) {
				convert = !targetBlock.hasPredFallingThroughToThis();
			}

			// make sure this block is not somehow reachable by a fall
			// through from the targetBlock (a previous merge)
			if (convert) {
				// If the target's fall-through chain leads back to bb, falling into the target
				// would form a cycle of fall-throughs.
				BasicBlock fallThrough = targetBlock.fallThroughBlock();
				while (fallThrough != null) {
					if (fallThrough == bb) {
						convert = false;
						break;
					}
					fallThrough = fallThrough.fallThroughBlock();
				}
			}

			if (convert) {
				if (CompilerOptions._currentOptions._debugLevel >= 2) {
					Debug
							.println("BranchSimplification: converting "
									+ jump + " into fall-through edge");
				}
				jump.removeFromFlow();
				bb.setFallThroughBlock(targetBlock);
				_numJumpsFolded++;
			} else if (_finalizeBranches) {
				// bypass any empty non-loop blocks that may exist
				while (jump.isInFlow()) {
					BasicBlock tgtBlock = jump.jumpTarget().inBB();
					if (tgtBlock.isLoopPreheader() || tgtBlock.isLoopHeader())
						break;

					BasicBlock nextBB = tgtBlock.nextTarget();
					if (nextBB == tgtBlock) break;

					// The JSR-return mark moves with the retarget so it stays on the block the
					// jump now reaches.
					if (tgtBlock.jsrReturn()) {
						tgtBlock.unsetJSRReturn();
						nextBB.setJSRReturn();
					}

					bb.redirectOutEdges(tgtBlock, nextBB, true);
					_mutatedCFG_p = true;
				}
			}
			break;
		}
		}
	}
}
