package oracle.aurora.zephyr.analysis;

import java.util.Iterator;
import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPEI;
import oracle.aurora.zephyr.mir.MIRSwitch;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.LiteCollections;

// BranchElimination operates on the list of instructions that have
// been detected as having constant outcomes.  We handle these cases:
//
// 1. A constant predicate for a conditional branch means that only one
// of the targets of the branch is reachable.  In this case, we can
// eliminate the dead block and turn the conditional branch into a
// fall through.
//
// 2. An exception-check instruction that is known to throw.  In this
// case we can not eliminate the exceptional paths out of the block.
// What we can do is eliminate any non-exception paths out of the
// block.
//
// 3. A switch whose target can be resolved statically.  All other
// targets are removed as successors of the block.

public final class BranchElimination implements OptimizationPass {
	private MIRMethod _method;
	private OptimizationProfile _optProfile;

	private MIRSSA _ssa;
	private Dominators _dominators;
	/**
	 * Counts removed dominator sub-trees and edges cut from exceptional blocks. Any nonzero value
	 * makes the caller schedule branch simplification.
	 */
	private int _numEdgesRemoved;

	private BranchElimination(MIRMethod meth, OptimizationProfile optProfile) {
		_method = meth;
		_optProfile = optProfile;
	}

	/**
	 * Runs only when the option is on and at least one candidate instruction was recorded. An
	 * empty candidate set means there is nothing to do.
	 */
	public static boolean shouldPerform(MIRMethod meth,
			OptimizationProfile optProfile) {
		if (!CompilerOptions._currentOptions._optimizerBranchElimination)
			return false;
		return (optProfile._branchElimination_candidateInstructions.size() > 0);
	}

	/**
	 * The should-run flag is always cleared and the iteration count bumped, even when nothing
	 * changed. Returns true only when something was removed.
	 */
	public static boolean computeBranchElimination(MIRMethod meth,
			OptimizationProfile optProfile) {
		boolean didSomething = false;
		BranchElimination be = new BranchElimination(meth, optProfile);
		long timestamp0 = 0, timestamp1 = 0;
		int debugLevel = CompilerOptions._currentOptions._debugLevel;

		if (debugLevel >= 2)
			timestamp0 = System.currentTimeMillis();

		be.initialize();
		be.compute();

		if (debugLevel >= 2) {
			timestamp1 = System.currentTimeMillis();
			Debug
					.println("BranchElimination :  time = "
							+ (timestamp1 - timestamp0));
		}

		optProfile._branchElimination_shouldRun = false;
		optProfile._branchElimination_iters++;
		if (be._numEdgesRemoved > 0) {
			optProfile._branchSimplification_shouldRun = true;
			didSomething = true;
		}

		return didSomething;
	}

	private void initialize() {
		_ssa = MIRSSA.activeSSA();
		// Dominators must exist before compute(), which both queries and edits the dominator tree
		// as blocks go away.
		_dominators = Dominators.computeDominators(_method);
	}

	private void compute() {
		Set candidates = _optProfile._branchElimination_candidateInstructions;
		int debugLevel = CompilerOptions._currentOptions._debugLevel;

		// Entries whose block is already gone are skipped and stay in the set. Every other entry,
		// including unhandled codes, is removed at the end of its iteration.
		for (Iterator iter = candidates.iterator(); iter.hasNext();) {
			MIRInstruction inst = (MIRInstruction)iter.next();
			BasicBlock bb = inst.inBB();

			// this instruction's block might have been eliminated
			if ((bb == null) || bb.isRemoved()) continue;

			MIRInstruction lastRealInst = bb.lastNonLabelInstruction();
			int instructionCode = inst._instructionCode;

			switch (instructionCode) {
			case MIRInstruction.MIRICODE_MIRARITHCHECK :
			case MIRInstruction.MIRICODE_MIRARRAYSTORECHECK :
			case MIRInstruction.MIRICODE_MIRBOUNDSCHECK :
			case MIRInstruction.MIRICODE_MIRNULLCHECK : {
				// Only the first exception type of the instruction is checked against the block's
				// handlers.
				boolean hasHandler = bb.hasHandlerFor(((MIRPEI)inst)
						.exceptionTypes()[0]);
				if (hasHandler) {
					// only thing we can do is remove the fall through
					// edge, if any
					BasicBlock fallThru = bb.fallThroughBlock();
					if (fallThru != null) {
						if (_dominators.dominates(bb, fallThru)) {
							removeDomSubTree(fallThru);
						} else {
							bb.bidirectionalRemoveSuccessor(fallThru);
							_numEdgesRemoved++;
						}
					}
					break;
				}
				// no handler - the block should end in this instruction
				truncateAndRemoveNonExceptional(inst);
				break;
			}
			case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH : {
				Debug.assert_(inst == lastRealInst,
						"expecting conditional branch to be "
								+ "the last instruction on basic-block");
				MIRConditionalBranch branchInst = (MIRConditionalBranch)inst;
				MIROperation predicate = branchInst.conditionTest();

				// deadBranch == dead block
				// liveBranch == live block

				Debug.assert_(predicate.isConstantFoldable(),
						"can't branch-eliminate non-foldable "
								+ "conditional branch");
				BasicBlock deadBranch = null;
				BasicBlock liveBranch = null;
				if (predicate.evaluatesTrue()) {
					deadBranch = branchInst.fallThroughTarget().inBB();
					liveBranch = branchInst.branchTarget().inBB();
				} else {
					deadBranch = branchInst.branchTarget().inBB();
					liveBranch = branchInst.fallThroughTarget().inBB();
				}
				boolean explicitJumpNeeded = false;
				// If both targets land in the same block, nothing is cut and only the branch
				// itself is deleted below.
				if (deadBranch != liveBranch) {
					if (debugLevel >= 2) {
						Debug
								.println("BranchElimination: removing folded branch to "
										+ deadBranch + " from " + bb);
					}
					// can't nix this block if it's reachable from elsewhere
					// or from the live block
					int predsOfDeadBranch = deadBranch.getPredecessors().size();
					int deadBlockNum = deadBranch.blockNum();
					// The dead block keeps other predecessors and is either not dominated by this
					// block or reachable again from the live side. So only this edge is cut, and
					// its sub-tree stays.
					if ((predsOfDeadBranch > 1)
							&& (!_dominators.dominates(bb, deadBranch) || _dominators
									.iteratedDominanceFrontier(liveBranch)
									.get(deadBlockNum))) {
						// the dead block is a merge point for an inconsistent
						// subgraph.
						// we need to eliminate the deadBranch as a
						// successor of the this block, but not much
						// more.
						bb.bidirectionalRemoveSuccessor(deadBranch);

						// make sure the liveBranch is correctly accounted for
						// as a successor
						if ((liveBranch != bb.fallThroughBlock())) {
							// can't cleanly fallthrough
							// we'll add an explicit jump after the conditional
							explicitJumpNeeded = true;
						}

						// if we're down to just one predecessor for deadBranch,
						// then we need to adjust deadBranch's immediate dominator
						// to be that predecessor
						if (predsOfDeadBranch == 2) {
							// Two predecessors before the cut leave one, and that one becomes the
							// new immediate dominator of the dead block.
							BasicBlock newIdom = (BasicBlock)deadBranch
									.getPredecessors().iterator().next();
							_dominators.moveDominatorSubTree(newIdom,
									deadBranch);
						}
					} else {
						// we're ok here - we can remove the sub tree, but
						// the live branch may already be the target of a
						// fall through from some other block
						removeDomSubTree(deadBranch);
						// A block may have only one fall-through predecessor, so if another block
						// already falls into liveBranch, this block must jump to it.
						if (liveBranch.hasPredFallingThroughToThis()) {
							// can't cleanly fallthrough
							explicitJumpNeeded = true;
						} else {
							// we're good, liveBranch is the new fallThrough
							// for this block
							bb.setFallThroughBlock(liveBranch);
						}
					}
				}
				if (explicitJumpNeeded) {
					// Assumes the live block starts with its label. The jump goes after the
					// branch, and the branch is then removed, so the jump ends the block.
					MIRJump jumpInst = new MIRJump((MIRLabel)liveBranch
							.getFirstInstruction());
					jumpInst.insertAfter(inst);
				}
				inst.removeFromFlow();
				break;
			}
			case MIRInstruction.MIRICODE_MIRSWITCH : {
				MIRSwitch switchInst = (MIRSwitch)inst;
				MIRLabel staticTarget = switchInst.staticallyResolveTarget();
				MIRLabel[] targets = switchInst.targets();
				MIRLabel defaultTarget = switchInst.defaultTarget();

				// collect the blocks reachable from the static target
				final BitSet reachable = new BitSet();
				// Marks every block the static target reaches. A target in this set must survive,
				// so only its edge from this block is cut.
				staticTarget.inBB().mapDFSPartial(new BasicBlockLambda() {
					public void apply(BasicBlock currBlock) {
						reachable.set(currBlock.blockNum());
					}
				}, bb);

				// We run through the targets
				// from -1 to "targets().length", if the number is -1, then it
				// represents the
				// defaultTarget, otherwise it's the intervening targets().
				// This avoids duplicating the code below.
				for (int i = -1; i < targets.length; i++) {
					MIRLabel target = i == -1 ? defaultTarget : targets[i];
					if (target != staticTarget) {
						BasicBlock targetBlock = target.inBB();
						int targetBlockNum = targetBlock.blockNum();
						if (reachable.get(targetBlockNum)) {
							bb.bidirectionalRemoveSuccessor(targetBlock);
							// recompute the dominator tree to find out
							// what other nodes got eliminated as a result
							_dominators.recompute();
						} else {
							// A target the static target cannot reach is dropped with its
							// dominated sub-tree. Duplicate targets are harmless because
							// removeDomSubTree ignores removed blocks.
							removeDomSubTree(targetBlock);
						}
					}
				}
				// make the staticTarget block the new fallthrough of this block
				bb.setFallThroughBlock(staticTarget.inBB());

				inst.removeFromFlow();
				break;
			}
			default :
				break;
			}

			iter.remove();
		}
	}

	private void truncateAndRemoveNonExceptional(MIRInstruction inst) {
		if (CompilerOptions._currentOptions._debugLevel >= 2) {
			Debug.println("BranchElimination: truncateAndRemoveNonExceptional : "
					+ inst);
		}
		BasicBlock bb = inst.inBB();
		MIRInstruction last = bb.getLastInstruction();

		// remove everything after the instruction up to the block's end
		MIRInstruction next;
		// Deletes everything after inst up to, but not including, the block's last instruction.
		for (inst = inst.getNext(); inst != last; inst = next) {
			next = inst.getNext();
			inst.removeFromFlow();
		}

		BasicBlock dispatcher = _method.getExceptionDispatcherBlock();

		// remove the non-exceptional successors
		for (Iterator iter = LiteCollections.makeSet(bb.getSuccessors())
				.iterator(); iter.hasNext();) {
			BasicBlock succ = (BasicBlock)iter.next();

			// Handler and dispatcher edges stay so the throw still reaches them.
			if (succ.isHandlerBlock() || (succ == dispatcher)) continue;

			// A successor dominated by bb is reachable only through it and goes with its whole
			// sub-tree. Otherwise only the edge is cut.
			if (_dominators.dominates(bb, succ)) {
				removeDomSubTree(succ);
			} else {
				bb.bidirectionalRemoveSuccessor(succ);
				_numEdgesRemoved++;
			}
		}
	}

	private void removeDomSubTree(BasicBlock bb) {
		// Repeated requests for the same block do nothing and are not counted.
		if (bb.isRemoved()) return;

		if (CompilerOptions._currentOptions._debugLevel >= 2) {
			Debug.println("BranchElimination: eliminating dominated sub-tree: "
					+ bb);
		}

		_dominators.removeDominatorSubTree(bb);
		_numEdgesRemoved++;
	}
}
