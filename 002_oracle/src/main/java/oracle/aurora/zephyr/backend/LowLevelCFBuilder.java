/*
 * Splits the LIR instruction list of each basic block into pseudo blocks and wires up the control
 * flow edges between them. The first pass finds boundary indices in the block's LIR. These are
 * labels, the first real instruction after a call, the instruction after a branch and its delay
 * slots, and branch targets. The outer apply then places start and end placeholder instructions
 * around each range and adds exception-handler edges. The second pass, run by InnerIterator over
 * the same boundaries, adds fall-through, branch and successor edges. Unreachable pseudo blocks
 * are then flushed. Both passes share _startPBMap, _branchMap, _btpPBIdxMap and
 * _nullifiedFallThrus, so they must run in that order.
 */
package oracle.aurora.zephyr.backend;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIteratorAdapter;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;

// Builds a low level control flow graph for the given basic block.  This will
// modify all pseudo blocks in the hierarchy of the given basic block.  This
// includes things like adding exception edges to pseudo entries.

public final class LowLevelCFBuilder extends BitSetIteratorAdapter {
    /**
     * Snapshot of the LIR taken before any placeholder is inserted, so every boundary index and
     * map key refers to positions in this original array, not in the growing _instrList.
     */
    LIRInstrList _instrList;		// the lir instruction list of the
					// current basic block
    LIRInstr[] _instrArray;		// the array of LIR instructions of the
					// current basic block
    BasicBlock.PseudoBlock _firstPB, _currentPB;
    BasicBlock _bb;			// current BasicBlock
    /**
     * Keyed by the index just past a branch and its delay slots (its fall-through index), mapping
     * to that branch, so the edge pass can tell which pseudo block ends in a branch.
     */
    HashMap _branchMap;			// hashmap of branch instructions for
					// the current basic block
    BitSet _callSites;			// callsites for this basic block
    OrderedHashSet _handlerSuccs;	// the set of pb's handler successors to
					// connect to 
    OrderedHashSet _succs;		// the set of regular pb successors to
					// connect to
    int _lastPBStartIdx;
    /**
     * End placeholder of the most recently placed pseudo block; null until the first one is
     * placed, which makes apply reuse the block's existing pseudo entry.
     */
    LIRPlaceHolderInstr _lastEndBB;

    /**
     * Keyed by each pseudo block's start index in _instrArray; filled by apply and read by
     * InnerIterator to find the pseudo block that begins at a boundary.
     */
    HashMap _startPBMap = new HashMap(); // hashmap of all the start points to
					 // it's corresponding pseudo block
    HashMap _btpPBIdxMap = new HashMap(); // hashmap of all the branch target
					  // proxies to their indicies

    BitSet _nullifiedFallThrus;

    /**
     * Returns a fresh builder for each basic block, so the maps and call-site state of one block
     * never carry into another.
     */
    private static LowLevelCFBuilder getInstance()
    {
        LowLevelCFBuilder instance = new LowLevelCFBuilder();
        instance._instrList = null;
        instance._instrArray = null;
        instance._currentPB = null;
        instance._bb = null;
        instance._branchMap = null;
        instance._lastPBStartIdx = 0;
        instance._lastEndBB = null;
        instance._startPBMap.clear();
        instance._btpPBIdxMap.clear();
        instance._nullifiedFallThrus = null;
        return instance;
    }

    /**
     * Builds pseudo blocks for every block reachable from the method entry. It then ties handler
     * and dispatcher blocks that the entry's pseudo entry cannot reach to the entry block's pseudo
     * exit. At assert level 2 or higher it checks that a forward walk from the entry and a
     * backward walk from the exit reach the same block numbers.
     */
    public static void ensureLowLevelCF(final GenericMIR2LIRConverter converter)
    {
        MIRMethod method = converter._method;

        method.getEntryBlock().mapDFS(new BasicBlockLambda() {
            public void apply(BasicBlock bb)
            {
                ensureLowLevelCF(bb);
            }
        });

        // Connect dangling handler and dispatcher blocks to the entry block's exit
        method.getEntryBlock().mapDFS(new BasicBlockLambda() {
            public void apply(BasicBlock bb) 
            {
                BasicBlock.PseudoBlock pb = bb.pseudoEntry();
                BasicBlock.PseudoBlock pbe = method.getEntryBlock().pseudoEntry();

                if (CompilerOptions._currentOptions._assertLevel >= 2) {
                    Debug.assert_(pb.hasAncestor(pbe) || bb.isHandlerBlock() || 
			          bb.isDispatcher(), "LLCF: Dangling pb botch " + pb + bb);
                }

                // Handler and dispatcher blocks may be reachable only through exception flow, so
                // they get an artificial edge from the entry's pseudo exit to keep them connected
                // for the forward and reverse walk check.
                if ((bb.isHandlerBlock() || bb.isDispatcher()) && !pb.hasAncestor(pbe)) {
                    if (CompilerOptions._currentOptions._debugLevel >= 1) {
                        Debug.println("LLCF: Adding bogus handler edge to " + bb);
                    }
                    BasicBlock.PseudoBlock entryExit = method.getEntryBlock().pseudoExit();
                    entryExit.bidirectionalConnectSuccessor(pb);
                }
            }
        });
        
        if (CompilerOptions._currentOptions._debugLevel >= 5)
            {
                converter.printLIRAsDot();
            }

        // Any block reachable forward but not backward, or the reverse, means a successor edge was
        // added without its matching predecessor edge, or a pseudo block was left dangling.
        if (CompilerOptions._currentOptions._assertLevel >= 2)
            {
                final BitSet forwBS = new BitSet();
                final BitSet revBS = new BitSet();
                method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
                    public void apply(BasicBlock bb)
                    {
                        forwBS.set(bb.blockNum());
                    }
                });

                method.getExitBlock().pseudoExit().mapDFSReverse(new BasicBlockLambda() {
                    public void apply(BasicBlock bb)
                    {
                        revBS.set(bb.blockNum());
                    }
                });

		Debug.assert_(forwBS.equals(revBS), 
			      "pseudo block succ/pred edges botch: "
			      + forwBS + " != " + revBS);
            }
    }

    /**
     * Creates a pseudo entry on demand, so a successor can be linked to before that successor has
     * been processed. Its own later build reuses this same object as its first pseudo block.
     */
    private static BasicBlock.PseudoBlock ensurePseudoEntry(BasicBlock bb)
    {
        BasicBlock.PseudoBlock entry = bb.pseudoEntry();
        if (entry == null)
            {
                entry = BasicBlock.makePseudoBlock(null, bb);
                bb.setPseudoEntry(entry);
            }
        return entry;
    }

    /**
     * A label that opens its block maps to that block's pseudo entry, even if the block has not
     * been split yet. Any other label needs the block already split, and is found by searching its
     * pseudo blocks.
     */
    private static BasicBlock.PseudoBlock ensurePseudoBlock(MIRLabel lab)
    {
        BasicBlock bb = lab.inBB();
        Debug.assert_(bb != null, "unknown label block for " + lab);
        
        if (bb.getFirstInstruction() == lab)
            {
                return ensurePseudoEntry(bb);
            }

	Debug.assert_(bb.generatedPseudoBlocks(), "ensurePseudoBlock botch " + lab + bb);

        BasicBlock.PseudoBlock pb = findPseudoBlockIn(lab, bb);
        Debug.assert_(pb != null, "unable to locate pb containing " + lab + " in " + bb);
        return pb;
    }

    /**
     * Depth-first search from the block's pseudo entry over successors that belong to the same
     * basic block. It returns the first pseudo block whose LIR holds the label as a comment, or
     * null if none does.
     */
    private static BasicBlock.PseudoBlock findPseudoBlockIn(MIRLabel lab, BasicBlock bb)
    {
        Stack worklist = new Stack();
        OrderedHashSet seen = new OrderedHashSet();

        worklist.push(bb.pseudoEntry());
        while (!worklist.isEmpty())
            {
                BasicBlock.PseudoBlock currBB = (BasicBlock.PseudoBlock)worklist.pop();
                seen.add(currBB);
                if (currBB.getLIR().containsComment(lab))
                    {
                        return currBB;
                    }

        	// Successors already queued or already visited are dropped, so each pseudo block is
        	// pushed at most once and cycles cannot loop forever.
        	OrderedHashSet succs = new OrderedHashSet(currBB.getSuccessors());
		succs.removeAll(worklist);
		succs.removeAll(seen);

                for (Iterator it = succs.iterator(); it.hasNext(); )
                    {
                        BasicBlock.PseudoBlock succ = (BasicBlock.PseudoBlock)it.next();
                        if (succ.parentBlock() == bb)
                            {
                                worklist.add(succ);
                            }
                    }
            }
        return null;
    }

    /**
     * Already split blocks are skipped, which lets this be called from several places, for example
     * through ensurePseudoBlock, without building twice.
     */
    public static void ensureLowLevelCF(BasicBlock bb)
    {
        if (bb.generatedPseudoBlocks())
            {
                return;
            }

        LowLevelCFBuilder llcb = LowLevelCFBuilder.getInstance();
        OrderedHashSet handlerSuccs = new OrderedHashSet();
        OrderedHashSet succs = new OrderedHashSet(bb.getSuccessors());

        for (Iterator it = succs.iterator(); it.hasNext(); )
            {
                BasicBlock succ = (BasicBlock)it.next();
                // Edges to handler and dispatcher successors go to _handlerSuccs and are attached
                // only to pseudo blocks that may throw or that end the block. If this block is
                // itself a dispatcher, all its successors are treated this way. The rest stay in
                // succs for ordinary branching.
                if (succ.isHandlerBlock() || succ.isDispatcher() || bb.isDispatcher())
                    {
                        handlerSuccs.add(ensurePseudoEntry(succ));
                        it.remove();
                    }
            }
        llcb._handlerSuccs = handlerSuccs;
        llcb._succs = succs;

        // The pseudo entry may already exist because a predecessor linked to it. It becomes the
        // first pseudo block, so those earlier edges stay valid.
        BasicBlock.PseudoBlock firstPB = ensurePseudoEntry(bb);
        BasicBlock.PseudoBlock lastPB = null;
        LIRInstrList instrList = bb.getLIR();
        LIRInstr[] instrArray = instrList.lirInstrArray();
        int alen = instrArray.length;
        llcb._firstPB = firstPB;
        llcb._instrList = instrList;
        llcb._instrArray = instrArray;
        llcb._bb = bb;
        llcb._currentPB = firstPB;
        BitSet boundaries = llcb.findPseudoBlockBoundaries(bb);
        // Index 0 is cleared because the first range always starts at 0 in the pseudo entry. alen
        // is set so the final range is closed at the end of the array.
        boundaries.clear(0);
        boundaries.set(alen);
	if (alen != 0) {
	    Object comment = instrList.getLabelCommentAfter(instrArray[alen-1]);
            // A label comment that follows the last instruction, and is not the block's own last
            // instruction, gets an extra empty range starting at alen. That gives it a pseudo
            // block that branches can target.
            if (comment != null && comment != bb.getLastInstruction()) {
		boundaries.set(alen + 1);
            }
	}
        // Places placeholders and creates one pseudo block per boundary through apply. This relies
        // on the boundaries being visited in increasing order, since each range runs from the
        // previous boundary up to the current one.
        boundaries.map(llcb);
        
        // finish returns the last pseudo block created, which becomes the pseudo exit. Dead pseudo
        // blocks are then removed, walking back from that exit.
        lastPB = llcb.finish(boundaries);
        bb.setPseudoExit(lastPB);
        flushDeadPseudoBlocks(lastPB);

        bb.setGeneratedPseudoBlocks();
    }
    
    /**
     * Walks predecessors backward from the pseudo exit, staying inside the same basic block. Any
     * visited pseudo block other than the pseudo entry that has no predecessors is unlinked from
     * its successors. Its instructions between the start and end placeholders are then extracted.
     */
    private static void flushDeadPseudoBlocks(BasicBlock.PseudoBlock pb)
    {
        Stack worklist = new Stack();
        OrderedHashSet seen = new OrderedHashSet();
        BasicBlock parent = pb.parentBlock();

        worklist.push(pb);
        while (!worklist.isEmpty())
            {
                BasicBlock.PseudoBlock currBB = (BasicBlock.PseudoBlock)worklist.pop();
                seen.add(currBB);

	        OrderedHashSet preds = new OrderedHashSet(currBB.getPredecessors());

                if (currBB != parent.pseudoEntry() && preds.isEmpty())
                    {
                        if (CompilerOptions._currentOptions._debugLevel >= 1)
                            {
                                Debug.println("LLCF: Deleting bogus dead code block "
                                              + currBB + "\n" + currBB.getLIR().debugToStringAll());
                            }
                        OrderedHashSet succs = new OrderedHashSet(currBB.getSuccessors());
                        for (Iterator it = succs.iterator(); it.hasNext();)
                            {
                                BasicBlock.PseudoBlock succ = (BasicBlock.PseudoBlock)it.next();
                                currBB.bidirectionalRemoveSuccessor(succ);
                            }
                        // Removes everything between the two placeholders from the parent's LIR,
                        // so the dead code is no longer emitted.
                        parent.getLIR().extractBetween(currBB._startBB, currBB._endBB);
                        // When the removed block was the pseudo exit, the block's last instruction
                        // is added back to the list as a comment.
                        if (currBB == parent.pseudoExit())
                            {
                                parent.getLIR().addComment(parent.getLastInstruction());
                            }
                    }

		preds.removeAll(worklist);
		preds.removeAll(seen);
                // Only predecessors in the same basic block are followed. Pseudo blocks of other
                // basic blocks are left to their own builds.
                for (Iterator it = preds.iterator(); it.hasNext(); )
                    {
                        BasicBlock.PseudoBlock pred = (BasicBlock.PseudoBlock)it.next();
                        if (pred.parentBlock() == parent)
                            {
                                worklist.add(pred);
                            }
                    }
            }
    }

    // label's instruction indicies, call site's instruction indicies,
    // branch instruction's delay slot instructions+1, branch's target (if not
    // null or 0) instruction's index.
    private BitSet findPseudoBlockBoundaries(BasicBlock bb)
    {
        // Collects boundaries and also records, in fields, the branch map, the call-site indices
        // and the nullified fall-through indices for the later passes.
        BitSet boundaries = new BitSet();
        BitSet callSites = new BitSet();
        BitSet nullifiedFallThrus = new BitSet();
        LIRInstrList instrList = bb.getLIR();
        LIRInstr instr;
        LIRInstr[] instrArray = instrList.lirInstrArray();
        HashMap branchMap = new HashMap();
        // Reused buffer that findLowLevelBranchTargets fills. The returned count says how many
        // entries are valid.
        MIRConstant[] targets = new MIRConstant[10];
        int delaySlots = 0;

        // i counts instruction index, delay slots are skipped over
        for (int i = 0; i < instrArray.length; i += delaySlots + 1)
            {
                // The loop steps by delaySlots + 1, so delay-slot instructions are never checked
                // as labels, calls or branches themselves.
                instr = instrArray[i];
                delaySlots = instr.delaySlots();
                Object lab = instrList.getLabelCommentFor(instr);
                if (lab != null && (lab instanceof MIRLabel))
                    {
                        boundaries.set(i);
                    }

                // Calls are checked before branches, so a call is never also treated as low-level
                // control flow here.
                if (instr.isCall())
                    {
                        callSites.set(i);
                        // Need to search forwards for the first LIR
                        // instruction that isn't uninteresting
                        int fallThruIdx = i + delaySlots + 1;
                        // Skips following instructions that are neither base instructions nor
                        // contain any. For example, with a call at 3, no delay slots, and
                        // instruction 4 not a base instruction while 5 is, the boundary is 5. The
                        // call's pseudo block then runs through 4.
                        for (; fallThruIdx < instrArray.length; fallThruIdx++)
                            {
                                LIRInstr ftInstr = instrArray[fallThruIdx];
                                if (ftInstr.isBaseInstr() || ftInstr.containsBaseInstrs())
                                    {
                                        break;
                                    }
                            }
                        if (fallThruIdx < instrArray.length)
                            {
                                boundaries.set(fallThruIdx);
                            }
                    }
                else if (instr.lowLevelCF())
                    {
                        // Every branch splits the block right after its delay slots, and each
                        // target may add more boundaries.
                        int numTargets = instr.findLowLevelBranchTargets(targets);
                        int fallThruIdx = i + delaySlots + 1;
                        // Recorded even when fallThruIdx equals the array length. That way a
                        // branch at the very end is still found when the edge pass reaches the
                        // final boundary.
                        branchMap.put(new Integer(fallThruIdx), instr);

                        if (fallThruIdx < instrArray.length)
                            {
                                boundaries.set(fallThruIdx);
                            }

                        for (int j = 0; j < numTargets; j++)
                            {
                                MIRConstant target = targets[j];
                                // ICONST1 marks a nullifying branch: the instruction at
                                // fallThruIdx may be skipped, so the taken path begins one past it
                                // and needs its own boundary.
                                if (target == MIRConstant.ICONST1)
                                    {
                                        // This inst is nullyfing, and so
                                        // fallThruIdx+1 gets the pb jmp target
                                        if (fallThruIdx + 1 < instrArray.length)
                                            {
                                                boundaries.set(fallThruIdx+1);
                                            }

                                        // We may be nested nullifying instructions
					// (eek!).  We need to record this so
					// that we can de-nullify the taken
					// successor
                                        LIRInstr nullInst = (fallThruIdx < instrArray.length) ? instrArray[fallThruIdx] : null;
                                        // If the nullified instruction is itself a branch, its own
                                        // fall-through index is recorded. The edge pass then adds
                                        // an explicit fall-through edge for that inner branch.
                                        if (nullInst != null && nullInst.lowLevelCF())
                                            {
                                                int nullDelaySlots = nullInst.delaySlots();
                                                int nullFallThruIdx = fallThruIdx + nullDelaySlots + 1;
						nullifiedFallThrus.set(nullFallThruIdx);
                                            }
                                    }
                                else if (target != MIRConstant.ICONST0)
                                    {
                                        BranchTargetProxy btp = (BranchTargetProxy)target;
                                        Object branchTarget = btp.getBranchTarget();
                                        // It is possible that someone is trying
                                        // to branch to something that is not
                                        // defined within this basic block
                                        if (instrList.containsComment(branchTarget))
                                            {
                                                // The target is the first instruction after the
                                                // label comment. If none follows, the target is the
                                                // array end, which is the trailing range made for a
                                                // final label.
                                                LIRInstr targetLIRInstr = 
                                                    instrList.getNextInstrAfterComment(branchTarget);
                                                int targetIdx;
                                                if (targetLIRInstr == null)
                                                    {
                                                        targetIdx = instrArray.length;
                                                    }
                                                else
                                                    {
                                                        targetIdx = instrList.indexOf(targetLIRInstr);
                                                    }
                                                boundaries.set(targetIdx);
                                                // Remembers the boundary index for this branch
                                                // target, so InnerIterator can map the proxy to the
                                                // pseudo block starting there.
                                                _btpPBIdxMap.put(branchTarget, new Integer(targetIdx));
                                            }
                                    }
                            }
                    }
            }
        _branchMap = branchMap;
        _callSites = callSites;
        _nullifiedFallThrus = nullifiedFallThrus;
        return boundaries;
    }

    /**
     * Second pass over the same boundaries. _lastPB is the pseudo block that ends at the current
     * boundary, and each apply links it to its successors.
     */
    private class InnerIterator extends BitSetIteratorAdapter
    {
        BasicBlock.PseudoBlock _lastPB;

        /**
         * Used only at or past the array end, where the successor is the entry of the basic
         * block's fall-through block. The result is null if that block has none.
         */
        private BasicBlock.PseudoBlock ensureFT(int index)
        {
	    Debug.assert_(index >= _instrArray.length, "pb botch");

            BasicBlock ft =_bb.fallThroughBlock();
            return (ft == null) ? null : ensurePseudoEntry(ft);
        }

        /**
         * For a branch with no in-block targets, the last pseudo block links to every ordinary
         * successor of the basic block. An in-line block skips out-of-line successors. This is
         * only valid when the basic block has no fall-through block.
         */
        private void connectBBSuccs(int index)
        {
            Debug.assert_(index >= _instrArray.length, 
			  "pb misc succ botch");
            Debug.assert_(_bb.fallThroughBlock() == null, 
			  "pb null ft botch");
            
            for (Iterator it = _succs.iterator(); it.hasNext();)
                {
                    BasicBlock succ = (BasicBlock)it.next();
                    // Don't allow in-line successors to link to 
		    // out-of-line blocks
                    if (_bb.isOutOfLine() || !succ.isOutOfLine())
                        {
                            BasicBlock.PseudoBlock pbSucc = ensurePseudoEntry(succ);
                            _lastPB.bidirectionalConnectSuccessor(pbSucc);
                        }
                }
        }

        /**
         * At each boundary it looks up the pseudo block starting there (pb) and the branch that
         * ends the previous one (instr). With no branch, the previous pseudo block simply falls
         * through into pb.
         */
        public boolean apply(int index)
        {
            // Just process the instruction if we have a branch, or if we are
            // at the end, and we have a fall through
	    Integer idxObj = new Integer(index);
            BasicBlock.PseudoBlock pb = (BasicBlock.PseudoBlock)_startPBMap.get(idxObj);
            // A non-null value means the previous pseudo block ends in a branch whose delay slots
            // finish right before this index.
            LIRInstr instr = (LIRInstr)_branchMap.get(idxObj);

            if (instr == null)
                {
                    // We are at the end, for an explicit fallthru
                    // insert the explicit fall through
                    if (pb == null)
                        {
                            // pb is null only past the last placed range, where the previous
                            // pseudo block falls into the next basic block's entry, if any.
                            pb = ensureFT(index);
                            if (pb != null)
                                {
                                    _lastPB.bidirectionalConnectSuccessor(pb);
                                    _lastPB.setFallThroughBlock(pb);
                                }
                            // A null _lastPB marks that the block's final edges are done.
                            _lastPB = null; // Don't connect anything else up
                            return true;
                        }
                    _lastPB.bidirectionalConnectSuccessor(pb);
                    _lastPB.setFallThroughBlock(pb);
                }
            else
                {
                    MIRConstant[] targets = new MIRConstant[10];
                    int numTargets = instr.findLowLevelBranchTargets(targets);
                    // A branch with no low-level targets leaves the block entirely, so its edges
                    // come from the basic block's successor list instead.
                    if (numTargets == 0)
                        {
                            // No branch targets, so let's join up all of
                            // the BB's successors
                            connectBBSuccs(index);
                            _lastPB = null;  // Don't connect anything else up
                            return true;
                        }

                    for (int j = 0; j < numTargets; j++)
                        {
                            MIRConstant target = targets[j];
                            if (target == MIRConstant.ICONST1)
                                {
                                    // This instr is nullifying, so add edges
                                    // to the fallthru, and append a PB edge
                                    // to target
                                    int nullifyIndex = index + 1;
                                    // The pseudo block after the nullified instruction starts at
                                    // index + 1. Past the array end, that is the next basic
                                    // block's entry.
                                    if (nullifyIndex >= _instrArray.length)
                                        {
                                            BasicBlock.PseudoBlock nullFT = ensureFT(nullifyIndex);
                                            _lastPB.bidirectionalConnectSuccessor(nullFT);
                                        }
                                    else
                                        {
                                            Integer nObj = new Integer(nullifyIndex);
                                            BasicBlock.PseudoBlock npb = 
						(BasicBlock.PseudoBlock)_startPBMap.get(nObj);
					    Debug.assert_(npb != null,
						          "nullify inst target botch");
                                            _lastPB.bidirectionalConnectSuccessor(npb);
                                        }
                                }
                            else if (target == MIRConstant.ICONST0)
                                {
                                    // This is an explicit fallthru instruction
                                    if (pb == null)
                                        {
                                            // An explicit fall-through at the end of the array
                                            // goes to the next basic block's entry.
                                            pb = ensureFT(index);
                                        }
				    Debug.assert_(pb != null, "explicit ft botch");
                                    _lastPB.bidirectionalConnectSuccessor(pb);
                                    _lastPB.setFallThroughBlock(pb);
                                }
                            else
                                {
                                    // This must be a branch proxy object
                                    BranchTargetProxy btp = (BranchTargetProxy)target;
                                    Object branchTarget = btp.getBranchTarget();
                                    // Uses the start index saved by findPseudoBlockBoundaries. If
                                    // the target lies outside this block, the lookup finds
                                    // nothing.
                                    Integer targetStartIdx = (Integer)_btpPBIdxMap.get(branchTarget);
                                    BasicBlock.PseudoBlock pbTarget = 
					(BasicBlock.PseudoBlock)_startPBMap.get(targetStartIdx);
                                    // A label in another basic block is resolved through that
                                    // block. Targets that resolve to nothing get no edge.
                                    if (pbTarget == null && branchTarget instanceof MIRLabel)
                                        {
                                            // Look up the pseudo block holding
                                            // the label through its basic block
                                            MIRLabel lab = (MIRLabel)branchTarget;
                                            pbTarget = ensurePseudoBlock(lab);
                                        }
                                    if (pbTarget != null)
                                        {
                                            _lastPB.bidirectionalConnectSuccessor(pbTarget);
                                        }
                                }
                        }

              	    // Check if we are nullyfing the taken successor, if so,
		    // explicitly create a fallthru
                    if (_nullifiedFallThrus.get(index))
                        {
                            // Adds the fall-through edge for the inner branch of a nested
                            // nullifying pair, as marked in _nullifiedFallThrus.
                            if (pb == null)
                                {
                                    pb = ensureFT(index);
                                }
			    Debug.assert_(pb != null, "explicit null-ft botch");
                            _lastPB.bidirectionalConnectSuccessor(pb);
                            _lastPB.setFallThroughBlock(pb);
                        }
                }
            // The pseudo block starting at this boundary becomes the source of edges at the next
            // boundary.
            _lastPB = pb;
            return true;
        }
    }

    /**
     * Closes the range from _lastPBStartIdx up to index as one pseudo block. It inserts a start
     * placeholder after the previous end placeholder, and an end placeholder after instruction
     * index-1. For example, with length 5 and boundaries {2,5}, the first call labels the entry
     * "[0, 2)" and the second creates "[2, 5)".
     */
    public boolean apply(int index)
    {
        LIRPlaceHolderInstr placeHolder;
        LIRInstr prevInst;
        // Index 0, or an index past the array such as the extra trailing boundary, has no previous
        // instruction, so its end placeholder is appended at the end of the list.
        if (index <= _instrArray.length && index > 0)
            {
                prevInst = _instrArray[index-1];
            }
        else
            {
                prevInst = null;
            }

        // Add start of the pseudo block
	placeHolder = new LIRPlaceHolderInstr();
        String pbLabel = "[" + _lastPBStartIdx + ", " + index + ")";
        // The first range reuses the existing pseudo entry and only labels it. Each later range
        // gets a new pseudo block owned by _bb.
        if (_lastEndBB == null)
            {
                _instrList.addLIRInstrBeginning(placeHolder);
                _currentPB.setLabel(pbLabel);
            }
        else
            {
                _instrList.addLIRInstrAfter(placeHolder, _lastEndBB);
                _currentPB = BasicBlock.makePseudoBlock(pbLabel, _bb);
            }
        _currentPB._startBB = placeHolder;

        // Add end of the pseudo block
        placeHolder = new LIRPlaceHolderInstr();
        if (prevInst == null)
            {
                _instrList.addLIRInstr(placeHolder);
            }
        else
            {
                _instrList.addLIRInstrAfter(placeHolder, prevInst);
            }
        
        // Add the start and end points to the maps
        _currentPB._endBB = placeHolder;
        _lastEndBB = placeHolder;

        // For an empty block, the single range "[0, 0)" is not stored. The edge pass then finds no
        // pseudo block at 0 and links the entry to the fall-through block, instead of to itself.
        if (_instrArray.length == 0 && _lastPBStartIdx == 0) ;
	else _startPBMap.put(new Integer(_lastPBStartIdx), _currentPB);

        // Masks out call sites before this range's start, so the lowest remaining call tells
        // whether this range holds a call.
        if (_lastPBStartIdx != 0)
            {
                BitSet maskBits = new BitSet();
                maskBits.createBitMask(_lastPBStartIdx);
                _callSites.removeAll(maskBits);
            }

        int lowestCall = _callSites.lowestElement();

        // A range containing a call may throw, so it is linked to every handler successor. The
        // final range is linked too when it is the empty trailing range or the basic block is a
        // dispatcher. For example, with a call at 3 and boundaries {4,7}, only "[0, 4)" gets
        // handler edges.
        if ((lowestCall != -1 && lowestCall < index) ||
            (index >= _instrArray.length && (_lastPBStartIdx >= _instrArray.length || _bb.isDispatcher()) ))
            {
                // Connect this PB to all the handlers of this BB
                for (Iterator it = _handlerSuccs.iterator(); it.hasNext(); )
                    {
                        BasicBlock.PseudoBlock pbSucc = (BasicBlock.PseudoBlock)it.next();
                        _currentPB.bidirectionalConnectSuccessor(pbSucc);
                    }
            }
        _lastPBStartIdx = index;

        return true;
    }

    /**
     * Scans backward from the last instruction and returns the nearest low-level control-flow
     * instruction, or null for an empty list or when there is none.
     */
    private LIRInstr findBranch(LIRInstrList instrList)
    {
        // Search backwards from the last instruction
        if (instrList.numInstructions() == 0)
            return null;

        for (LIRInstr curr = instrList.lastInstruction(); curr != null; curr = instrList.prevInstr(curr))
            {
                if (curr.lowLevelCF())
                    return curr;
            }
        return null;
    }

    private LIRInstr findBranch(BasicBlock bb)
    {
        return findBranch(bb.getLIR());
    }

    /**
     * Must run after boundaries.map(this), because it needs the pseudo blocks and maps that pass
     * filled. It returns the last pseudo block created.
     */
    public BasicBlock.PseudoBlock finish(BitSet boundaries)
    {
        connectEdges(boundaries);
        return _currentPB;
    }

    private void connectEdges(BitSet boundaries)
    {
        InnerIterator iter = new InnerIterator();
        // The edge pass starts with the pseudo entry as the block that ends at the first boundary.
        iter._lastPB = _firstPB;
        boundaries.map(iter);
    }
}
