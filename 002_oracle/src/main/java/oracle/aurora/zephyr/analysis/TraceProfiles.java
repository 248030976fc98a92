package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.Iterator;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotNode;
import oracle.aurora.zephyr.util.DotNodeWrapperAdapter;
import oracle.aurora.zephyr.util.Lambda;

/**
 * This class computes the traceProfile counts for the specified method and
 * returns results which can be queried from later analysis.
 * <p>
 * The main interface to this class is extremely simple:
 * <ul>
 * <li>{@link #computeTraceProfiles computeTraceProfiles} -- Run generic trace profile
 *     analysis on the specified method</li>
 * <li>{@link #activeTraceProfiles} -- Returns the most recent results generated
 *     by {@link #computeTraceProfiles computeTraceProfiles}</li>
 * <li>{@link #invalidate} -- Forces the class to recompute these numbers if they
 *     are again requested</li>
 * </ul>
 */
public final class TraceProfiles {
    /*************************************************************************************************
     * Instance Data
     */

    /**
     * The compilation method to which these TraceProfiles refer
     */
    protected MIRMethod _meth;

    /**
     * The set of optimization-specific profiling information we can use
     */
    protected OptimizationProfile _optProfile;

    /**
     * The solver that drives the trace profile computation
     */
    private DataFlowSolver _dfSolver;

    /**
     * This maps each basic block to the node we're using for it
     */
    TPLatticeNode[] _nodeMap;

    /**
     * Maps each block's inlined context from a BasicBlock.InlinedContext to
     * a TPInlinedContext
     */
    private HashMap _inlinedContextMap;


    /*************************************************************************************************
     * Static Data
     */

    /**
     * This constant determines the maximum number of iterations we take in solving
     * the equations before giving up.
     */
    protected static final int MAX_ITERS = 10;


    /*************************************************************************************************
     * Instance Methods
     */

    /**
     * Create a new TraceProfiles instance.  This constructor doesn't run the analysis -- you have
     * to explicitly call {@link #compute()}
     */
    TraceProfiles(MIRMethod meth, OptimizationProfile optProfile) {
        // Indexed by blockNum(), so every block analysed must have a number below the block count
        // taken here.
        _nodeMap = new TPLatticeNode[BasicBlock.numberOfBasicBlocks()];
        _inlinedContextMap = new HashMap();
        _meth = meth;
        _optProfile = optProfile;
        // If the solver gives up after MAX_ITERS, computeLattice logs it and keeps the counts
        // reached so far.
        _dfSolver = new DataFlowSolver(MAX_ITERS);
    }

    /*************************************************************************************************
     * External Interface Methods/Helpers
     */

    /**
     * This method calculates TraceProfiles for the given method.
     * The results may be queried using {@link #activeTraceProfiles}.
     */
    public static TraceProfiles computeTraceProfiles(final MIRMethod meth, final OptimizationProfile optProfile) {
        CompilerOptions opts = CompilerOptions._currentOptions;

	// check if we've already done stuff
	//
        TraceProfiles traceProfiles = CompilationContext._currentContext._optim_traceProfiles;
        // A cached result is returned without checking meth or optProfile; invalidate() is the way
        // to force recomputation.
        if (traceProfiles == null) {

            // Perform the actual compute inside
            // 'Debug.printMIRBeforeAfterPrettily'
            //
            final TraceProfiles [] box = new TraceProfiles[1];
            Debug.printMIRBeforeAfterPrettily(meth, "Trace-Profile analysis",
                    opts._debugPrintMIRBeforeTraceProfiles, opts._debugPrintMIRAfterTraceProfiles,
                    new Lambda.BooleanLambda() {
                        public boolean apply(Object o) {
                            TraceProfiles traceProfiles = new TraceProfiles(meth, optProfile);
                            traceProfiles.compute();
                            box[0] = traceProfiles;
                            return true;
                        }
                    },
                    null,
		    new Lambda.ObjectLambda() {
                        public Object apply(Object o) {
			    if (!(o instanceof DotNode))
				return o;
                            // Debug proxies get no TraceProfiles, so their labels fall back to
                            // counts recorded on the block.
                            TraceProfiles traceProfiles =
                                    (o instanceof BasicBlock.DebugProxy ? 
                                     (TraceProfiles) null : 
                                     box[0]);
                            BasicBlock bb;
                            bb = (o instanceof BasicBlock.DebugProxy ?
                                   (BasicBlock) ((BasicBlock.DebugProxy) o).block() :
                                   (BasicBlock) o);
			    return new TPDotNode(traceProfiles, bb);
			}
		    },
		    true);
            // box[0] is non-null only if the helper ran the compute lambda. Otherwise null is
            // cached, and the next call computes again.
            traceProfiles = box[0];
            CompilationContext._currentContext._optim_traceProfiles = traceProfiles;
        }
        return traceProfiles;
    }

    /**
     * This method determines the currently active trace profiles.  These were
     * most recently computed by a call to {@link #computeTraceProfiles
     * computeTraceProfiles}
     */
    public static TraceProfiles activeTraceProfiles() {
        return CompilationContext._currentContext._optim_traceProfiles;
    }

    /**
     * Indicates that any previously computed trace profiles should be considered
     * invalid, and should be recomputed if needed (rather than reusing the
     * previously computed value).
     */
    public static void invalidate() {
        CompilationContext._currentContext._optim_traceProfiles = null;
    }


    /**
     * This method provides external access to the results of the
     * trace profiles computation.  It returns the number of traces
     * we expect to arrive at the specified basic block during the
     * course of execution
     */
    public long getProfileCountFor(BasicBlock bb) {
        // bb must have a lattice node, that is, it must have been reached while building the
        // lattice; otherwise this throws NullPointerException.
        return _nodeMap[bb.blockNum()]._traceCount;
    }

    /**
     * This method prints out a table with all the calculated trace profiles
     * (one entry per block).
     */
    public void debugPrintTraceProfiles() {
        for (int i=0; i < _nodeMap.length; i++) {
            TPLatticeNode node = _nodeMap[i];
            if (node != null)
                Debug.println(node._bb + ":" + node._traceCount);
        }
    }

    /**
     * This private method performs the actual TraceProfiles calculations,
     * using the data flow solver to fill in the node values.
     */
    private void compute() {
        CompilerOptions opts = CompilerOptions._currentOptions;
        long ts0 = 0, ts1 = 0;
        if (opts._debugLevel >= 2)
            ts0 = System.currentTimeMillis();
        initializeLattice();
        computeLattice();
        if (opts._debugLevel >= 2) {
            ts1 = System.currentTimeMillis();
            Debug.println("TraceProfiles: time = " + (ts1 - ts0));
        }

        // invariant checks...
        if (opts._debugLevel >= 1) {
            BasicBlock entryBlock = _meth.getEntryBlock();
            BasicBlock exitBlock  = _meth.getExitBlock();
            long entryCount = getProfileCountFor(entryBlock);
            long exitCount  = getProfileCountFor(exitBlock);
            if (entryCount != exitCount)
                Debug.println("TraceProfile: profile count mismatch.  " +
                              "Found " + entryCount + " traces on entry, " +
                              "and " + exitCount + " traces on exit");
        }
    }

    /**
     * Wraps a block for graph output, adding the computed trace count to node labels and recorded
     * branch counts to edge labels.
     */
    private static class TPDotNode extends DotNodeWrapperAdapter {
        TPLatticeNode _latticeNode;
        public TPDotNode(TraceProfiles traceProfiles, BasicBlock bb) {
            super(bb);
            if (traceProfiles != null)
                _latticeNode = traceProfiles._nodeMap[bb.blockNum()];
        }

        public DotNode transform(DotNode other) {
            if (other instanceof TPDotNode)
                return ((TPDotNode) other).delegate();
            return other;
        }

        public String nodeLabel() {
            // Without a lattice node the label falls back to the count the block recorded for
            // itself, if it has one.
            BasicBlock bb = (_latticeNode == null ? (BasicBlock)delegate() : _latticeNode._bb);
            String traceString = "";
            if (_latticeNode != null)
                traceString += " (trace count = " + _latticeNode._traceCount + ")";
            else if (bb.hasTraceProfileCount(bb))
                traceString += " (trace count = " + bb.getTraceProfileCount(bb) + ")";
            return bb.nodeLabelTitle() + traceString;
        }

        public String edgeLabel(DotNode other) {
            // other must be a TPDotNode, or this cast throws ClassCastException.
            TPDotNode dotOther = (TPDotNode) other;
            TPLatticeNode latticeOther = dotOther._latticeNode;

	    // Grab the default edge label (which may in fact be blank)
	    //
	    //
	    String label = super.edgeLabel(other);
            BasicBlock block = (BasicBlock) delegate();
            BasicBlock blockOther = (BasicBlock) dotOther.delegate();

            if (latticeOther != null && _latticeNode != null &&
                latticeOther.isConditionalTargetOf(_latticeNode))
                label += " (trace count = " + latticeOther._bb.getTraceProfileCount(_latticeNode._bb) + ")";
            else if (blockOther.hasTraceProfileCount(block))
                    label += " (trace count = " + blockOther.getTraceProfileCount(block) + ")";
            return label;
        }
    }

    /**
     * Gets (creating if necessary) the TraceProfile inlined context for the
     * basic block of the specified node
     */
    private TPInlinedContext ensureTPInlinedContext(TPLatticeNode node) {
        BasicBlock.InlinedContext ic = node._bb.getInlinedContext();
        TPInlinedContext rv = null;

        // Blocks outside any inlined context get null, and node._tpInlinedContext is left
        // unchanged.
        if (ic == null)
            return rv;

        // There is one TPInlinedContext per BasicBlock.InlinedContext, shared by all nodes in that
        // context.
        rv = (TPInlinedContext) _inlinedContextMap.get(ic);
        if (rv == null) {
            rv = new TPInlinedContext();
            rv._bbic = ic;
            _inlinedContextMap.put(ic, rv);
        }

        // set the tpic
        //
        node._tpInlinedContext = rv;
        return rv;
    }

    /**
     * This private method fetches (and creates if necessary,
     * binding it in the node map) the specified TPLatticeNode
     * for the given basic block
     */
    private TPLatticeNode ensureLatticeNode(BasicBlock bb) {
        int blockNum = bb.blockNum();
        TPLatticeNode node = _nodeMap[blockNum];
        if (node == null) {
            // Handler and dispatcher blocks are top from creation, so their count is never
            // computed and stays 0.
            if (bb.isHandlerBlock() || bb.isDispatcher())
                node = TPLatticeNode.makeTop(bb);
            else
                node = TPLatticeNode.makeNormal(bb);
            _nodeMap[blockNum] = node;
        }
        return node;
    }

    /**
     * This private method solves the data flow equations, then maps the
     * entry block to the node of its fall-through block.
     */
    private void computeLattice() {
        try {
            _dfSolver.solve();
        }
        catch (DataFlowSolver.NoFixedPointException nfpe) {
            Debug.println("TraceProfiles: caught " + nfpe);
        }

        // entry fixup
        //
        BasicBlock entryBlock = _meth.getEntryBlock();
        // The entry block's slot is pointed at its fall-through block's node, so
        // getProfileCountFor on the entry block reports the fall-through count, which the
        // entry/exit check in compute() relies on. Doing this after solve() leaves the entry
        // block's own equation untouched.
        _nodeMap[entryBlock.blockNum()] = _nodeMap[entryBlock.fallThroughBlock().blockNum()];
    }

    /**
     * This private method sets up the lattice (including
     * branches, fall-throughs and inlined contexts)
     */
    private void initializeLattice() {
        _meth.getEntryBlock().mapDFS(new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
		    MIRInstruction lastInst = bb.lastNonLabelInstruction();
		    TPLatticeNode node = ensureLatticeNode(bb);

		    if (lastInst != null) {
			// Instructions with this code are cast to MIRConditionalBranch, so the code must
			// identify only that class.
			if (lastInst._instructionCode == MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH) {
			    MIRConditionalBranch cBranch = (MIRConditionalBranch) lastInst;
			    BasicBlock fallThru = bb.fallThroughBlock();
			    BasicBlock target   = cBranch.branchTarget().inBB();
			    TPLatticeNode fallThruNode = ensureLatticeNode(fallThru);
			    TPLatticeNode targetNode   = ensureLatticeNode(target);
			    // Whichever successor carries a count recorded for this branch takes the target
			    // role, even if it is the fall-through block. The target equation reads that
			    // recorded count directly, and the fall-through equation derives the other side as
			    // the branch's trace count minus it.
			    if (target.hasTraceProfileCount(bb)) {
				fallThruNode.addBranchFallThruOf(node, targetNode);
				targetNode.addBranchTargetOf(node, fallThruNode);
			    } else if (fallThru.hasTraceProfileCount(bb)) {
				fallThruNode.addBranchTargetOf(node, targetNode);
				targetNode.addBranchFallThruOf(node, fallThruNode);
			    } else {
				// With no recorded count on either side, each successor gets half of the branch's
				// count in eval and is then frozen.
				fallThruNode.addUnprofiledTargetOf(node, 2);
				targetNode.addUnprofiledTargetOf(node, 2);
			    }
			} else if (lastInst._instructionCode == MIRInstruction.MIRICODE_MIRJUMP) {
			    MIRJump jumpInst = (MIRJump) lastInst;
			    if (jumpInst.isFixedTarget()) {
				BasicBlock jumpTarget = jumpInst.jumpTarget().inBB();
				// A fixed jump whose target has no count for this block registers no descriptor.
				// eval then treats the edge as plain flow and passes on the full count.
				if (jumpTarget.hasTraceProfileCount(bb)) {
				    TPLatticeNode targetNode = ensureLatticeNode(jumpTarget);
				    targetNode.addUnconditionalTargetOf(node);
				}
			    } else {
				// The array is sized for all successors, but only the first idx slots are filled.
				// Dispatcher and handler successors are skipped and take no share of the split, so
				// the divisor counts only the kept successors.
				TPLatticeNode[] succs = new TPLatticeNode[bb.getSuccessors().size()];
				int           idx = 0;
				for (Iterator iter = bb.getSuccessors().iterator(); iter.hasNext(); ) {
				    BasicBlock succ = (BasicBlock) iter.next();
				    if (succ.isDispatcher() || succ.isHandlerBlock())
					continue;
				    TPLatticeNode succNode = ensureLatticeNode(succ);
				    succs[idx++] = succNode;
				}
				for (int i = 0; i < idx; i++)
				    succs[i].addUnprofiledTargetOf(node, idx);
			    }
			}
		    }

		    // Register DF equations
		    //
		    TPLatticeNode[] depNodes = new TPLatticeNode[bb.getPredecessors().size()];
		    int i = 0;
		    for (Iterator iter = bb.getPredecessors().iterator(); iter.hasNext(); ) {
			BasicBlock pred = (BasicBlock) iter.next();
			TPLatticeNode predNode = ensureLatticeNode(pred);
			depNodes[i] = predNode;

			// Handle inlining
			//
			BasicBlock.InlinedContext bbic = bb.getInlinedContext();
			BasicBlock.InlinedContext predic = pred.getInlinedContext();
			// Called for every predecessor so that node._tpInlinedContext is bound before eval
			// runs. It stays null for blocks outside any inlined context and for blocks with no
			// predecessors.
			TPInlinedContext tpic = ensureTPInlinedContext(node);
			// Reference comparison: only a change of context object counts as a boundary.
			if (bbic != predic) {

			    // Are we entering a new inlined context?
			    //
			    if ((predic == null) || (bbic != null && bbic._inlinedDepth > predic._inlinedDepth)) {
				tpic = ensureTPInlinedContext(node);
				// Each entering predecessor overwrites the caller entry, so with several of them
				// the last one visited wins.
				tpic._callerEntryNode = predNode;
				tpic._inlinedEntryNode = null;

				// Scan forward along fall-through blocks still in this inlined context for the
				// first one with a count recorded for itself; that count becomes the scaling
				// reference. If the chain leaves the context first, _inlinedEntryNode stays null
				// and scaleCount uses 1.
				BasicBlock block = bb.fallThroughBlock();
				while (block != null && block.getInlinedContext() == bbic) {
				    if (block.hasTraceProfileCount(block)) {
					tpic._inlinedEntryNode = ensureLatticeNode(block);
					tpic._inlinedEntryCount = block.getTraceProfileCount(block);
					break;
				    }
				    block = block.fallThroughBlock();
				}
			    } else {

				// We must be leaving the current inlined context
				//
				tpic = ensureTPInlinedContext(predNode);
				tpic._callerExitNode = node;
				tpic._inlinedExitNode = predNode;
			    }
			}
			i++;
		    }

		    // Tell the fixed-point solver about it all.
		    _dfSolver.addDFEquation(new DataFlowSolver.DataFlowEquation(node, TPDataFlowOperator.INSTANCE, depNodes));
		}
	    });
    }


    /*************************************************************************************************
     * Helper methods/classes
     */

    private static class TPInlinedContext {
	BasicBlock.InlinedContext _bbic;

        // The caller node from which this inlined region is entered
	TPLatticeNode             _callerEntryNode;
        // The caller node reached when this inlined region is left
	TPLatticeNode             _callerExitNode;

        // The first profiled block along the fall-through chain inside the inlined region
	TPLatticeNode             _inlinedEntryNode;
        // The last node of the inlined region before control returns to the caller
	TPLatticeNode             _inlinedExitNode;

        // The trace count of _inlinedEntryNode
        long _inlinedEntryCount;

	/**
	 * Scales a count recorded inside the inlined region to the caller's traffic: scale = caller
	 * entry trace count / recorded count at the inlined entry. Example: caller entry 300, inlined
	 * entry recorded 1200, so a recorded 400 becomes 100. With no inlined entry node, or one whose
	 * trace count is 0, the scale stays 1. The cast truncates the float product toward zero.
	 */
	public long scaleCount(long count) {
	    float scale = 1.0f;
	    if (_inlinedEntryNode != null && _inlinedEntryNode._traceCount != 0)
		scale = ((float) _callerEntryNode._traceCount) / _inlinedEntryCount;
	    return (long) (count * scale);
	}

	public String toString() {
	    return "[TPInlinedContext for " + _bbic + "]";
	}
    }

    /**
     * This private class implements the TraceProfiles-specific lattice
     * node.
     */
    private static class TPLatticeNode extends DataFlowSolver.LatticeNode {
	/**
	 * This is the underlying basic block in the TraceProfiles problem
	 */
	BasicBlock          _bb;

        /**
         * This is the inlined context of the current node
         */
        TPInlinedContext    _tpInlinedContext;

	/**
	 * This is an array such that _branchPredNodes[i] describes the
	 * branch from the i-th predecessor of this node
	 */
	TPLatticeNodeBranchPredecessor [] _branchPredNodes;

	/**
	 * This is the current trace count as computed by successive
         * invocations to the TraceProfiles analysis (which are triggered by
         * the data flow analysis)
	 */
        long                _traceCount;

        boolean             _isTop;

	/*************************************************************************************************
	 * TPLatticeNode Helper classes
	 */

	private static class TPLatticeNodeBranchPredecessor {
	    TPLatticeNode      _branchNode;
	    TPLatticeNode      _other;

	    int                _data0;
	    int                _type;

	    static final int TYPE_COND_BRANCH_TARGET = 1;
	    static final int TYPE_COND_BRANCH_FALL_THRU = 2;
	    static final int TYPE_UNCOND_TARGET = 3;
	    static final int TYPE_UNPROFILED_BRANCH = 4;

	    static TPLatticeNodeBranchPredecessor makeUnprofiledTarget(TPLatticeNode sourceNode, int cBranches) {
		TPLatticeNodeBranchPredecessor rv;
		rv = new TPLatticeNodeBranchPredecessor();
		rv._branchNode    = sourceNode;
		rv._type          = TYPE_UNPROFILED_BRANCH;
                rv._data0         = cBranches;
		return rv;
	    }

	    static TPLatticeNodeBranchPredecessor makeUnconditionalTarget(TPLatticeNode sourceNode) {
		TPLatticeNodeBranchPredecessor rv;
		rv = new TPLatticeNodeBranchPredecessor();
		rv._branchNode    = sourceNode;
		rv._type          = TYPE_UNCOND_TARGET;
		return rv;
	    }

	    static TPLatticeNodeBranchPredecessor makeBranchTarget(TPLatticeNode branchNode, TPLatticeNode fallThruNode) {
		TPLatticeNodeBranchPredecessor rv;
		rv = new TPLatticeNodeBranchPredecessor();
		rv._branchNode    = branchNode;
		rv._other         = fallThruNode;
		rv._type          = TYPE_COND_BRANCH_TARGET;
		return rv;
	    }

	    static TPLatticeNodeBranchPredecessor makeBranchFallThru(TPLatticeNode branchNode, TPLatticeNode targetNode) {
		TPLatticeNodeBranchPredecessor rv;
		rv = new TPLatticeNodeBranchPredecessor();
		rv._branchNode    = branchNode;
		rv._other         = targetNode;
		rv._type          = TYPE_COND_BRANCH_FALL_THRU;
		return rv;
	    }
	}

	/*************************************************************************************************
	 * TPLatticeNode class methods
	 */

	private TPLatticeNodeBranchPredecessor [] ensureBranchPredNodes() {
	    // Created lazily, sized to the predecessor count and indexed by predecessorOrder. A second
	    // registration from the same predecessor replaces the first.
	    TPLatticeNodeBranchPredecessor [] branchPredNodes = _branchPredNodes;
	    if (branchPredNodes == null) {
		branchPredNodes = new TPLatticeNodeBranchPredecessor[_bb.getPredecessors().size()];
		_branchPredNodes = branchPredNodes;
	    }
	    return branchPredNodes;
	}

        public void addUnprofiledTargetOf(TPLatticeNode source, int cBranches) {
	    TPLatticeNodeBranchPredecessor [] branchPreds = ensureBranchPredNodes();
	    branchPreds[_bb.predecessorOrder(source._bb)] = TPLatticeNodeBranchPredecessor.makeUnprofiledTarget(source, cBranches);
        }

        /**
         * This node is "Block" in a situation that looks like the following from
         * its predecessor's point of view:
         *
         * jump -> block
         */
        public void addUnconditionalTargetOf(TPLatticeNode source) {
	    TPLatticeNodeBranchPredecessor [] branchPreds = ensureBranchPredNodes();
	    branchPreds[_bb.predecessorOrder(source._bb)] = TPLatticeNodeBranchPredecessor.makeUnconditionalTarget(source);
        }

	/**
         * This node is "Block" in a situation that looks like the following from
         * its predecessor's point of view:
         *
         * conditionalBranch -> [block, other]
         */
        public void addBranchTargetOf(TPLatticeNode branch, TPLatticeNode fallThru) {
	    TPLatticeNodeBranchPredecessor [] branchPreds = ensureBranchPredNodes();
	    branchPreds[_bb.predecessorOrder(branch._bb)] = TPLatticeNodeBranchPredecessor.makeBranchTarget(branch, fallThru);
        }

        /**
         * This node is "Block" in a situation that looks like the following from
         * its predecessor's point of view:
         *
         * conditionalBranch -> [other, block]
         */
        public void addBranchFallThruOf(TPLatticeNode branch, TPLatticeNode target) {
	    TPLatticeNodeBranchPredecessor [] branchPreds = ensureBranchPredNodes();
	    branchPreds[_bb.predecessorOrder(branch._bb)] = TPLatticeNodeBranchPredecessor.makeBranchFallThru(branch, target);
        }


        private TPLatticeNodeBranchPredecessor getPredDescriptor(TPLatticeNode pred) {
            int predOrder = _bb.predecessorOrder(pred._bb);
            // A node that is not a predecessor, or a node with no descriptors at all, yields null.
            if (_branchPredNodes == null || predOrder == -1)
                return null;
            return _branchPredNodes[predOrder];
        }

        /**
         * Given one of the predecessor branch nodes, return the
         * other branch node.
         */
        public TPLatticeNode getConditionalOtherBranch(TPLatticeNode branchNode) {
            // Throws NullPointerException when the edge has no descriptor. eval calls it only
            // after isConditionalFallThruOf succeeds.
            return getPredDescriptor(branchNode)._other;
        }

        /**
         * Returns the number of sibling branches sharing the given
         * unprofiled predecessor
         */
        public int getNumberOfSiblingBranches(TPLatticeNode node) {
            // Throws NullPointerException when the edge has no descriptor. eval calls it only
            // after isUnprofiledTargetOf succeeds.
            return getPredDescriptor(node)._data0;
        }

        /**
         * Checks to see if a predecessor of this node is an unprofiled
         * branch
         */
        public boolean isUnprofiledTargetOf(TPLatticeNode node) {
            TPLatticeNodeBranchPredecessor predNode = getPredDescriptor(node);
            return predNode != null && predNode._type == TPLatticeNodeBranchPredecessor.TYPE_UNPROFILED_BRANCH;
        }

        /**
         * Checks to see if a predecessor of this node is an unconditional branch
         */
        public boolean isUnconditionalTargetOf(TPLatticeNode node) {
            TPLatticeNodeBranchPredecessor predNode = getPredDescriptor(node);
            return predNode != null && predNode._type == TPLatticeNodeBranchPredecessor.TYPE_UNCOND_TARGET;
        }

        /**
         * Check to see if this node is the fall-through of a conditional
         * branch predecessor
         */
        public boolean isConditionalFallThruOf(TPLatticeNode node) {
            TPLatticeNodeBranchPredecessor predNode = getPredDescriptor(node);
            return predNode != null && predNode._type == TPLatticeNodeBranchPredecessor.TYPE_COND_BRANCH_FALL_THRU;
        }

        /**
         * Check to see if a branch predecessor of this node is a conditional
         * branch target
         */
        public boolean isConditionalTargetOf(TPLatticeNode node) {
            TPLatticeNodeBranchPredecessor predNode = getPredDescriptor(node);
            return predNode != null &&  predNode._type == TPLatticeNodeBranchPredecessor.TYPE_COND_BRANCH_TARGET;
        }

        /**
         * Sets this lattice node as always being "top", no matter what the inputs
         * try to tell it.
         */
        public void setTop() {
            _isTop = true;
        }

        public boolean isTop() {
            return _isTop;
        }

        public static TPLatticeNode makeTop(BasicBlock bb) {
            TPLatticeNode top = TPLatticeNode.makeNormal(bb);
            top._isTop = true;
            return top;
        }

        public static TPLatticeNode makeNormal(BasicBlock bb) {
            TPLatticeNode node = new TPLatticeNode();
            node._bb = bb;
            return node;
        }

        public String toString() {
            return "[TPLatticeNode for " + _bb.blockNum() + ". traceCount = " + _traceCount + (isTop() ? " (TOP)" : "")  + "]";
        }
    }

    /**
     * This class models the actual DataFlowOperator responsible
     * for solving the equations put together in initializeLattice().  It
     * is mostly concerned with just deciphering and applying the semantics of
     * each equation.
     */
    private static class TPDataFlowOperator extends DataFlowSolver.DataFlowOperator {
	static TPDataFlowOperator INSTANCE = new TPDataFlowOperator();

	TPDataFlowOperator() { }

	public boolean eval(DataFlowSolver.LatticeNode lhs, DataFlowSolver.LatticeNode[] nodes) {
	    TPLatticeNode lhsNode = (TPLatticeNode) lhs;
            // The cast works because the dependency arrays built in initializeLattice are created
            // as TPLatticeNode[].
            TPLatticeNode[] tpNodes = (TPLatticeNode[]) nodes;
	    boolean madeChange = false;
	    long    newCount  = 0;
            // Top nodes are never updated and report no change. Handler and dispatcher blocks
            // therefore keep their initial count of 0, and frozen unprofiled targets keep their
            // first split.
            if (lhsNode.isTop())
                return false;

	    BasicBlock bb = lhsNode._bb;

	    // Handle inlining
	    //
	    TPInlinedContext tpic = lhsNode._tpInlinedContext;
	    // The inlined exit takes the count of the caller node that entered the region, so traces
	    // leaving the inlined code equal the traces that entered it.
	    if (tpic != null && lhsNode == tpic._inlinedExitNode) {
		newCount = tpic._callerEntryNode._traceCount;
	    } else if (bb.hasTraceProfileCount(bb)) {
		long count = bb.getTraceProfileCount(bb);
		newCount = (tpic == null ? count : tpic.scaleCount(count));
	    } else {
		for (int i = 0; i < tpNodes.length; i++) {
		    TPLatticeNode predNode = tpNodes[i];

		    // the equations for handling the different types of
		    // nodes
		    //
		    if (lhsNode.isConditionalTargetOf(predNode) || lhsNode.isUnconditionalTargetOf(predNode)) {
			long predCount = bb.getTraceProfileCount(predNode._bb);
			newCount += (tpic == null ? predCount : tpic.scaleCount(predCount));
		    } else if (lhsNode.isConditionalFallThruOf(predNode)) {
			// Example: the branch node has 100 traces and the other side recorded 30 for this
			// branch, so this side gets 70. A recorded count above the branch's count makes this
			// term negative.
			long predCount = lhsNode.getConditionalOtherBranch(predNode)._bb.getTraceProfileCount(predNode._bb);
			newCount += (predNode._traceCount - (tpic == null ? predCount : tpic.scaleCount(predCount)));
		    } else if (lhsNode.isUnprofiledTargetOf(predNode)) {
                        // Split the predecessor's count evenly among the unprofiled successors
                        newCount += (predNode._traceCount / lhsNode.getNumberOfSiblingBranches(predNode));
                        // Marking the node top freezes it: later evaluations return at the isTop
                        // check, so the split computed in this pass is kept even if predecessor
                        // counts change afterwards. Example: 90 traces over 2 siblings gives 45
                        // each; integer division drops remainders, so 100 over 3 gives 33.
                        lhsNode.setTop();
                    } else {
			// Predecessors with no branch descriptor, such as a plain fall-through or a fixed jump
			// with no recorded count, pass on their full trace count.
			newCount += predNode._traceCount;
		    }
		}
	    }

	    // The fall-through subtraction can make the sum negative; counts are kept at 0 or above.
	    if (newCount < 0)
		newCount = 0;
	    // Returning true only on an actual change lets the solver stop once no count moves.
	    madeChange = (newCount != lhsNode._traceCount);
	    lhsNode._traceCount = newCount;
	    return madeChange;
	}

        public String toString() {
            return "TPDataFlowOperator";
        }
    }
}
