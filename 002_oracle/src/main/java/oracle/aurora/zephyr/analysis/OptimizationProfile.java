package oracle.aurora.zephyr.analysis;

import java.util.HashSet;
import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.backend.OSDTransformation;
import oracle.aurora.zephyr.mir.MIRArithCheck;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRNullCheck;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRWriteBarrier;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMType;

/**
 * A collection of (possibly method specific) information that
 * is used to determine which optimizations to apply.
 */
public final class OptimizationProfile {
    
    // generic instruction costing, cost is represented as '1' being
    // the cost of a simple add instruction

    public static final int INSTRUCTION_COST_ALU = 1;
    // the estimated total instruction cost of memory operations
    public static final int INSTRUCTION_COST_MEMORY = 5;
    // the estimated total instruction cost of branches (including penalty)
    public static final int INSTRUCTION_COST_BRANCH = 2;
    public static final int INSTRUCTION_COST__AVERAGE_CHDEPTH = 3;
    public static final int INSTRUCTION_COST__AVERAGE_CALLARGS = 5;
    /**
     * Indexed by MIRInstruction._instructionCode, so every code must be below 46 or the analyzers
     * throw ArrayIndexOutOfBoundsException. Example block with codes 29, 29, 7: cost 1+1+7 = 9,
     * complexity 1+1+3 = 5, code size 1+1+10 = 12.
     */
    public static final int[] INSTRUCTION_COSTS = new int[46];
    static {
	int typeCheckCost = 26;
	// most Runtime function calls are in the 12 cost range
	int rtFunctionCost = 12;
	INSTRUCTION_COSTS[1] = 3;
	INSTRUCTION_COSTS[2] = 5;
	INSTRUCTION_COSTS[3] = 5;
	INSTRUCTION_COSTS[4] = 5;
	INSTRUCTION_COSTS[5] = typeCheckCost;
	INSTRUCTION_COSTS[6] = typeCheckCost;
	INSTRUCTION_COSTS[7] = 7;
	INSTRUCTION_COSTS[8] = 7;
	INSTRUCTION_COSTS[9] = typeCheckCost;
	INSTRUCTION_COSTS[12] = 4;
	INSTRUCTION_COSTS[13] = 2;
	INSTRUCTION_COSTS[15] = 30;
	INSTRUCTION_COSTS[16] = 7;
	INSTRUCTION_COSTS[17] = 5;
	INSTRUCTION_COSTS[19] = 2;
	INSTRUCTION_COSTS[21] = 0;
	INSTRUCTION_COSTS[22] = rtFunctionCost;
	INSTRUCTION_COSTS[23] = rtFunctionCost;
	INSTRUCTION_COSTS[24] = 1;
	INSTRUCTION_COSTS[25] = rtFunctionCost;
	INSTRUCTION_COSTS[27] = rtFunctionCost;
	INSTRUCTION_COSTS[28] = 2;
	INSTRUCTION_COSTS[29] = 1;
	INSTRUCTION_COSTS[30] = 0;
	INSTRUCTION_COSTS[31] = 5;
	INSTRUCTION_COSTS[32] = 1;
	INSTRUCTION_COSTS[33] = rtFunctionCost;
	INSTRUCTION_COSTS[34] = 3;
	INSTRUCTION_COSTS[35] = rtFunctionCost;
	INSTRUCTION_COSTS[36] = 6;
	INSTRUCTION_COSTS[37] = 5;
	INSTRUCTION_COSTS[38] = 1;
	INSTRUCTION_COSTS[39] = 1;
    }


    // generic complexity costing

    public static final int INSTRUCTION_COMPLEXITY_INFINITE = 1000;
    public static final int INSTRUCTION_COMPLEXITY_UNIT = 1;
    public static final int INSTRUCTION_COMPLEXITY_DETAG = INSTRUCTION_COMPLEXITY_UNIT;
    public static final int INSTRUCTION_COMPLEXITY_BRANCH = 5*INSTRUCTION_COMPLEXITY_UNIT;
    public static final int[] INSTRUCTION_COMPLEXITIES = new int[46];
    static {
	int i;
	// Every code starts at INSTRUCTION_COMPLEXITY_INFINITE, so one unlisted instruction makes its
	// block's complexity at least 1000. Costs and code sizes of unlisted codes stay 0 instead.
	for (i = 0; i < 46; i++) {
	    INSTRUCTION_COMPLEXITIES[i] = INSTRUCTION_COMPLEXITY_INFINITE;
	}
	// simple decisions for some small instructions:
	INSTRUCTION_COMPLEXITIES[1] = 6*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[2] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[3] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[4] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[4] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[7] = 3*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[13] = INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[16] = 3*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[17] = 3*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[19] = 0;
	INSTRUCTION_COMPLEXITIES[21] = 0;
	INSTRUCTION_COMPLEXITIES[24] = INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[28] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[29] = INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[30] = INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[31] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[34] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[37] = 2*INSTRUCTION_COMPLEXITY_UNIT;
	INSTRUCTION_COMPLEXITIES[38] = INSTRUCTION_COMPLEXITY_UNIT;
    }

    // generic code size costing.

    public static final int INSTRUCTION_CODE_SIZE_UNIT = 1;
    public static final int INSTRUCTION_CODE_SIZE_DETAG = 2*INSTRUCTION_CODE_SIZE_UNIT;
    public static final int INSTRUCTION_CODE_SIZE_EOCONTEXT_SLOT_LOAD = 2*INSTRUCTION_CODE_SIZE_UNIT;
    public static final int INSTRUCTION_CODE_SIZE_THROW  = 6*INSTRUCTION_CODE_SIZE_UNIT;
    public static final int INSTRUCTION_CODE_SIZE_TYPECHECK  = 20*INSTRUCTION_CODE_SIZE_UNIT;
    public static final int[] INSTRUCTION_CODE_SIZES = new int[46];
    static {
	// simple decisions for some small instructions:
	INSTRUCTION_CODE_SIZES[1] = 7*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[2] = 3*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[3] = 3*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[4] = 3*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[5] = INSTRUCTION_CODE_SIZE_TYPECHECK;
	INSTRUCTION_CODE_SIZES[6] = INSTRUCTION_CODE_SIZE_TYPECHECK;
	INSTRUCTION_CODE_SIZES[7] = 10*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[8] = 9*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[9] = INSTRUCTION_CODE_SIZE_TYPECHECK;
	INSTRUCTION_CODE_SIZES[10] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[12] = 8*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[13] = 3*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[14] = 4*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[15] = 4*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[16] = 8*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[17] = 2*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[19] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[21] = 0;
	INSTRUCTION_CODE_SIZES[23] = 5*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[22] = 5*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[24] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[25] = 5*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[27] = 5*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[28] = 7*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[29] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[30] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[31] = 3*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[32] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[33] = 7*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[34] = 4*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[35] = 6*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[36] = 8*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[37] = 3*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[38] = 1*INSTRUCTION_CODE_SIZE_UNIT;
	INSTRUCTION_CODE_SIZES[39] = 1*INSTRUCTION_CODE_SIZE_UNIT;
    }

    public int _numTotalInstructions;
    public int _numGetFields;
    public int _numPutFields;
    public int _numArrayLoads;
    public int _numArrayStores;
    public int _numArithOperations;
    public int _numPredicatedInstructions;
    public int _numBoundsChecks;
    public int _numLiteralBoundsChecks;
    public int _numBackedges;
    public int _numBasicBlocks;
    public int _numPotentiallyFoldableComparisons;
    public int _numTypeChecks;
    // mapping from block number to costs for block.
    public int[] _blockCosts;
    public int[] _blockComplexities;
    public int[] _blockCodeSizes;
    public int _numCalls;
    public int _numExceptionHandlers;
    public int _copyPropagation_iters;
    public int _boundsCheck_iters;
    public int _branchElimination_iters;
    public int _constantFolding_iters;
    public int _loadStoreElimination_iters;
    public int _loopOptimization_iters;
    public int _branchSimplification_iters;
    public int _inlining_iters;
    public int _exceptions_iters;
    public int _mirCombining_iters;

    // some per MIR analysis:
    public Set _branchElimination_candidateInstructions = new HashSet();
    public HashSet _callInstructions = new HashSet();
    public HashSet _exceptionInitCalls = new HashSet();

    public boolean _ssa_needsRepair;
    /**
     * Flag that indicates whether doing copy propagation should run.
     */
    public boolean _copyPropagation_shouldRun;
    public boolean _boundsCheck_shouldRun;
    public boolean _constantFolding_shouldRun;
    public boolean _branchElimination_shouldRun;
    public boolean _branchSimplification_shouldRun;
    public boolean _loopOptimization_shouldRun;
    public boolean _loadStoreElimination_shouldRun;
    public boolean _cse_shouldRun;
    public boolean _inlining_shouldRun;
    public boolean _mirCombining_shouldRun;
    public boolean _insertedTypePis, _insertedABCDPis;

    // the optimization options for this method
    public OptimizationOptions _optim_options;
    // the OSD transformation for this method
    public OSDTransformation _optim_osdTransform;

    /**
     * The MIR method that we're associated with.
     */
    private MIRMethod _method;

    /**
     * Gets the associated MIR method.
     */
    public MIRMethod mirMethod() { return _method; }
    /**
     * Triggers analysis on the given method.
     */
    public static OptimizationProfile ensureOptimizationProfile(MIRMethod meth) {
        // The constructor has already walked the method once; reanalyze zeroes the counters and
        // walks again, so counts reflect a single pass. The profile is attached to the method
        // before that second walk.
        OptimizationProfile profile = meth.optimizationProfile();
        if (profile == null) {
            profile = new OptimizationProfile(meth);
            meth.setOptimizationProfile(profile);
	    profile.reanalyze();
        }
        return profile;
    }

    /**
     * Triggers re-analysis of the method. This is useful if the method changes
     * its program structure substantially due to some transformation.
     */
    public void reanalyze() {
	_numTotalInstructions = 0;
	_numArithOperations = 0;
	_numPredicatedInstructions = 0;
	_numBoundsChecks = 0;
	_numLiteralBoundsChecks = 0;
	_numGetFields = 0;
	_numPutFields = 0;
	_numArrayStores = 0;
	_numArrayLoads = 0;
	_numCalls = 0;
	// Of the three sets only this one is cleared; the candidate and exception-constructor sets
	// keep entries from earlier walks, and repeated adds of the same instruction collapse.
	_callInstructions.clear();
	_numExceptionHandlers = 0;
	_numBasicBlocks = 0;
	_numTypeChecks = 0;
	_boundsCheck_iters = 0;
	_copyPropagation_iters = 0;
	_branchElimination_iters = 0;
	_constantFolding_iters = 0;
	_loadStoreElimination_iters = 0;
	_branchSimplification_iters = 0;
	_inlining_iters = 0;
	_exceptions_iters = 0;
	_mirCombining_iters = 0;
	
	analyzeInstructions(_method);
	// Publishes the call count on the VM method, so it is refreshed on every reanalysis.
	_method.vmMethod()._numberOfCalls = _numCalls;
    }

    
    /**
     * Triggers re-calculation of the cost for a basic block. This is
     * useful if incremental changes are applied to the given basic block (usually
     * by means of an incremental optimization technique of some sort).
     */
    public void recostBasicBlock(BasicBlock bb) {
	// Updates only the three per-block arrays; method-wide counters and instruction sets are left
	// unchanged.
	int blockNum = bb.blockNum();

	int blockCost = 0;
	int blockCodeSize = 0;
	int blockComplexity = 0;

	ensureCostArraysSize();
	{
	    MIRInstruction inst = bb.getFirstInstruction();
	    while (inst  != null) {
		blockCost += INSTRUCTION_COSTS[inst._instructionCode];
		blockComplexity += INSTRUCTION_COMPLEXITIES[inst._instructionCode];
		blockCodeSize += INSTRUCTION_CODE_SIZES[inst._instructionCode];
		inst = inst.getNext();
	    }
	}
	_blockCosts[blockNum] = blockCost;
	_blockComplexities[blockNum] = blockComplexity;	
	_blockCodeSizes[blockNum] = blockCodeSize;
    }

    private void ensureCostArraysSize() {
	int numBlocks = BasicBlock.numberOfBasicBlocks();
	// Block numbers come from the global BasicBlock count, so the arrays are sized to it rather
	// than to this method's blocks. All three arrays are assumed to share _blockCosts' length.
	// They only grow, and new slots start at zero.
	int oldNumBlocks = _blockCosts.length;
	if (numBlocks > oldNumBlocks) {
	    int[] temp = new int[numBlocks];
	    System.arraycopy(_blockCosts, 0, temp, 0, oldNumBlocks);
	    _blockCosts = temp;
	    temp = new int[numBlocks];
	    System.arraycopy(_blockComplexities, 0, temp, 0, oldNumBlocks);
	    _blockComplexities = temp;
	    temp = new int[numBlocks];
	    System.arraycopy(_blockCodeSizes, 0, temp, 0, oldNumBlocks);
	    _blockCodeSizes = temp;
	}
    }

    /**
     * Triggers re-calculation of the cost for all basic blocks that have been
     * added. This is useful if incremental changes are applied by means of 
     * an incremental optimization technique of some sort.
     */
    public void updateProfileNewBlocks() {
	ensureCostArraysSize();
	
	_method.getEntryBlock().mapDFS(new BasicBlockLambda() {
	    public void apply(BasicBlock bb) {
		// A zero cost slot is taken as an unanalyzed block, so a block whose instructions all cost
		// zero is applied again on each call. apply also adds the block to the method-wide
		// counters, not only to its slots.
		if (_blockCosts[bb.blockNum()] == 0) {
		    _intraProcAnalyzer.apply(bb);
		}
	    }
	});
    }

    /**
     * Triggers re-calculation of the cost for a new basic block. This is
     * useful if incremental changes are applied to the given basic block (usually
     * by means of an incremental optimization technique of some sort).
     */
    public void updateProfileNewBlock(BasicBlock bb) {
	ensureCostArraysSize();
	_intraProcAnalyzer.apply(bb);
    }

    // don't call this. Use ensureOptimizationProfile() instead.
    private  OptimizationProfile(MIRMethod meth) {
        _method = meth;
        analyzeInstructions(meth);
    }

    private void analyzeInstructions(MIRMethod meth) {
	// The instruction analysis is intra-procedural per basic-block,
	// but ranges over all blocks in DFS order. So, it's a one-pass
	// all-in-one instruction walker with no outgoing calls.
        int numBlocks = BasicBlock.numberOfBasicBlocks();
        // Arrays are replaced, not cleared; blocks not reached by the DFS from the entry block
        // keep zero in every slot.
        _blockCosts = new int[numBlocks];
	_blockComplexities = new int[numBlocks];
	_blockCodeSizes = new int[numBlocks];
        BasicBlock entryBlock = meth.getEntryBlock();
	
        entryBlock.mapDFS(_intraProcAnalyzer);
    }

    /**
     * Shared by the initial walk and the incremental updates; it writes into this profile's
     * counters and arrays.
     */
    private IntraProceduralBlockAnalyzer _intraProcAnalyzer = new IntraProceduralBlockAnalyzer();
    
    /**
     * The MIR instruction-level analyzer lambda.
     */
    private class IntraProceduralBlockAnalyzer implements BasicBlockLambda {
	public void apply(BasicBlock bb) {
	    MIRInstruction inst = bb.getFirstInstruction();
	    int blockNum = bb.blockNum();

	    int blockCost = 0;
	    int blockCodeSize = 0;
	    int blockComplexity = 0;

	    while (inst != null) {
		// The successor is read before the switch so the walk can continue even when case 36
		// unlinks the current instruction from the flow.
		MIRInstruction next = inst.getNext();
		int code = inst._instructionCode;

		_numTotalInstructions++;
		
		blockCost += INSTRUCTION_COSTS[code];
		blockCodeSize += INSTRUCTION_CODE_SIZES[code];
		blockComplexity += INSTRUCTION_COMPLEXITIES[code];

		switch (code) {
		case MIRInstruction.MIRICODE_MIRARITHCHECK:
		{
		    MIRRhs operand = ((MIRArithCheck) inst).arithOperand();
		    // Compared by identity, so only the shared int and long zero constants qualify, not
		    // other constants equal to zero.
		    if (operand == MIRConstant.ICONST0 || operand == MIRConstant.LCONST0) {
			// arith check candidate for branch elimination
			_branchElimination_candidateInstructions.add(inst);
		    }
		    break;
		}

		case MIRInstruction.MIRICODE_MIRGETFIELD:
		    _numGetFields++;
		    break;
		case MIRInstruction.MIRICODE_MIRPUTFIELD:
		    _numPutFields++;
		    break;
		case MIRInstruction.MIRICODE_MIRARRAYLOAD:
		    _numArrayLoads++;
		    break;
		case MIRInstruction.MIRICODE_MIRARRAYSTORE:
		    _numArrayStores++;
		    break;
		case MIRInstruction.MIRICODE_MIROPERATION:
		    _numArithOperations++;
		    break;
		case MIRInstruction.MIRICODE_MIRNULLCHECK:
		    // Identity test against the shared null constant.
		    if (((MIRNullCheck) inst).reference() == MIRConstant.NULL_CONSTANT) {
			// nullcheck with literal zero is candidate for branch elimination
			_branchElimination_candidateInstructions.add(inst);
		    }
		    break;
		case MIRInstruction.MIRICODE_MIRBOUNDSCHECK:
		    // Any constant index counts in both counters, so _numLiteralBoundsChecks never exceeds
		    // _numBoundsChecks.
		    if (((MIRBoundsCheck) inst).index() instanceof MIRConstant) {
			_numLiteralBoundsChecks++;
		    }
		    _numBoundsChecks++;
		    break;
		case MIRInstruction.MIRICODE_MIRARRAYSTORECHECK:
		case MIRInstruction.MIRICODE_MIRASSIGNABLETO:
		case MIRInstruction.MIRICODE_MIRCASTCHECK:
		    _numTypeChecks++;
		    break;
		case MIRInstruction.MIRICODE_MIRCALL:
		{
		    MIRCall call = (MIRCall) inst;
		    _numCalls++;
		    _callInstructions.add(inst);
		    // Only special calls to a constructor of a subtype of VMClass.j_l_throwable are
		    // recorded here; every call of any kind is counted and kept in _callInstructions.
		    if (call.isSpecial()) {
			VMMethod callee = call.method();
			if (callee.isConstructor()) {
			    VMClass calleeWRTConstructor = callee.getVMClass();
			    if (calleeWRTConstructor.isSubtypeOf(VMClass.j_l_throwable)) {
				_exceptionInitCalls.add(call);
			    }
			}
		    }
		    break;
		} // no fallthrough
		case MIRInstruction.MIRICODE_MIRWRITEBARRIER:
		{
		    MIRWriteBarrier wb = (MIRWriteBarrier) inst;
		    if (wb.to().equals(wb.from())) {
			// remove no-op
			inst.removeFromFlow();
			// Undoes the increment at the top of the loop; the removed barrier's cost, size and
			// complexity stay in this block's totals.
			_numTotalInstructions--;
		    }
		    break;
		}
		case MIRInstruction.MIRICODE_MIRLABEL:
		    // ignore for accounting
		    _numTotalInstructions--;
		    break;
		}

		// Checked after the switch, so a removed write barrier is still counted here if
		// predicated.
		if (inst.isPredicated()) {
		    _numPredicatedInstructions++;
		}
		
		inst = next;
	    }

	    if (bb.isHandlerBlock()) {
		_numExceptionHandlers++;
	    }
	    
            _numBasicBlocks++;
	    _blockCosts[blockNum] = blockCost;
	    _blockCodeSizes[blockNum] = blockCodeSize;
	    _blockComplexities[blockNum] = blockComplexity;
	}
    }

    /**
     * The profile analyzer apparatus for IPA, to be used by
     * the phase order.
     */
    protected void doFinalAnalysis() {
	BasicBlock entryBlock = _method.getEntryBlock();
	InterProceduralBlockAnalyzer ba = new InterProceduralBlockAnalyzer();
	entryBlock.mapDFS(ba);
	// The result is marked side-effect complete only if tracking was still on when the walk ended.
	ba._ipaResult.setSideEffectsComputed(ba._calcSideEffects);
	
	VMMethod vmMethod = _method.vmMethod();
	// Replaces any result the VM method held before.
	vmMethod._ipaResult = ba._ipaResult;
    }
    
    /**
     * The MIR inter-procedural analyzer lambda.
     */
    private static class InterProceduralBlockAnalyzer implements BasicBlockLambda {
	/**
	 * The IPAResult we're collecting. Note: It's the responsibility
	 * of the one who instantiated us to figure out what to do with it.
	 */
	private IPAResult _ipaResult;
	private boolean _calcSideEffects;
	
	public InterProceduralBlockAnalyzer() {
	    _ipaResult = new IPAResult();
	    _calcSideEffects = true;
	}
	
	public void apply(BasicBlock bb) {
	    BasicBlock.InlinedContext ic = bb.getInlinedContext();
	    MIRInstruction inst = bb.getFirstInstruction();
	    int flags = 0;
	    
	    while (inst != null) {
		int code = inst._instructionCode;
		
		switch (code) {
 
		case MIRInstruction.MIRICODE_MIRARITHCHECK:
		case MIRInstruction.MIRICODE_MIRARRAYSTORECHECK:
		case MIRInstruction.MIRICODE_MIRBOUNDSCHECK:
		case MIRInstruction.MIRICODE_MIRCASTCHECK:
		case MIRInstruction.MIRICODE_MIRGETACLINT:
		case MIRInstruction.MIRICODE_MIRMONITORENTER:
		case MIRInstruction.MIRICODE_MIRMONITOREXIT:
		case MIRInstruction.MIRICODE_MIRNEWARRAY:
		case MIRInstruction.MIRICODE_MIRNULLCHECK:
		case MIRInstruction.MIRICODE_MIRTHROW:
		    // may raise an exception
		    flags |= 1;
		    break;
		    
		case MIRInstruction.MIRICODE_MIRARRAYSTORE:
		    // Array stores register their base type and field writes their field, only while
		    // tracking is on.
		    if (_calcSideEffects) {
			VMType basetype = ((MIRArrayStore) inst).getBaseType();
			_ipaResult.registerSideEffect(basetype);
		    }
		    break;
		    
		case MIRInstruction.MIRICODE_MIRCALL:
		{
		    MIRCall call = (MIRCall) inst;
		    // calls
		    flags |= 2;
		    // Special and static calls have a known target, so the callee's result is merged and
		    // side-effect tracking stays on only while the merged result reports side effects
		    // computed. Other calls get bit 1 and turn tracking off.
		    if (call.isSpecial() || call.isStatic()) {
			VMMethod callee = call.method();
			IPAResult calleeResult = callee.ipaResult();
			_ipaResult.merge(calleeResult);
			_calcSideEffects = _calcSideEffects && _ipaResult.areSideEffectsComputed();
			break;
		    }
		    flags |= 1;
		    // This field lives across blocks, so array stores and field writes in blocks visited
		    // later in DFS order go unrecorded.
		    _calcSideEffects = false;
		    break;
		} // no fallthrough
		case MIRInstruction.MIRICODE_MIRPUTFIELD:
		    if (_calcSideEffects) {
			VMField field = ((MIRPutField) inst).field();
			_ipaResult.registerSideEffect(field);
		    }
		    break;
		}
		inst = inst.getNext();
	    }

	    
	    // Flags go to the block's own inlined context and to each enclosing one up to the root,
	    // then to the method's result as well.
	    if (ic != null) {
		IPAResult icIPAResult = ic._ipaResult;
		icIPAResult._flags |= flags;
		for (; ic._parent != null; ) {
		    ic = ic._parent;
		    ic._ipaResult._flags |= flags;
		}
		// finally: flags outside of inlining are also globally valid
	    }
	    _ipaResult._flags |= flags;
	}
    }
}
