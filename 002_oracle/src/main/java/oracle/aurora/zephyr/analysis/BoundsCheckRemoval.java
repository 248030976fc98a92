/*
 * Removes array bounds checks from a method by proving, on demand, inequalities between SSA
 * values, array lengths and constants. doABCD gathers every bounds check, seeds facts about arrays
 * allocated in the method, and states each check's upper and lower half as an
 * InequalityConjecture. demandProve and prove walk backwards through definitions, pi and phi
 * nodes, branch conditions, earlier checks and annotation constraints, storing results per vertex
 * pair. The run needs use/def data and, if available, global value numbering, both fetched in the
 * constructor. The static methods choose whether the pass runs, ask for pi nodes, and can first
 * hoist repeated literal indices into temporaries.
 */
package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRArrayLength;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRPi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Cons;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMethod;

/** An implementation of the ABCD algorithm for eliminating
    array bounds checks on demand.

    <pre>

    Here is the ABCD pseudocode:

    algorithm prove(a, v, c, isUpper) are input:  a conjecture to prove, a- v <= c
       returns:  either TRUE, FALSE, or REDUCED
       memoizedResults<a,v,isUpper> := strongest stored answer (TRUE, FALSE, REDUCED)
       if memoizedResults<a,v,isUpper> = "TRUE" And is-stronger(a,v,c,memoized<a,v>,isUpper)
           return TRUE
       if memoizedResults<a,v,isUpper> = "FALSE" And is-weaker(a,v,c,memoized<a,v>,isUpper)
           return FALSE
       if memoizedResults<a,v,isUpper> = "REDUCED" And is-stronger(a,v,c,memoized<a,v>,isUpper,orig<a,v>)
           return REDUCED
       if v = a
           if (isUpper and c < 0) or (-isUpper and c > 0)
              return FALSE
           else
              return TRUE
       if active<v> defined
           if active<v> amplifies cycle
              return FALSE
           else
              return REDUCED
       active<v> := c
       if v is a phi node, return "meet"( prove(vi,a,ci,isUpper) for each vi in phi-operands(v))
       if v is a pi node, return meet( prove(vi,a,ci-phi-constant(vi,c),isUpper) for each vi in pi-operands(v))
       else return "join" (prove (vi, a, c-edge-weight(v, vi), ?isUpper)

       end
    </pre>

*/

public final class BoundsCheckRemoval
{
    /**
     * Proof results as bit patterns: FALSE is a subset of REDUCED, which is a subset of TRUE.
     * Bitwise OR of two results picks the better one, for example FALSE | REDUCED = 3, REDUCED |
     * TRUE = 7, and maxMeet relies on the same layout.
     */
    public static final int ANSWER_TRUE    = 7;
    public static final int ANSWER_REDUCED = 3;
    public static final int ANSWER_FALSE   = 1;
    public static final int ANSWER_MASK    = 0xffffffff;

    /**
     * Set while prove2 retries a conjecture with its two vertices swapped, so a nested prove2 call
     * does not swap again.
     */
    private boolean _reversedp = false;

    private MIRMethod _method;
    private OptimizationProfile _optProfile;
    private UseDefer _useDefer;
    private GlobalSSAValueNumbering _gsvn;

    /**
     * Memo tables keyed by Cons(a, v), one per direction, holding an Answer with the strongest
     * proven and weakest refuted constants seen for that pair.
     */
    private HashMap _memoizedUpperResults;
    private HashMap _memoizedLowerResults;

    /**
     * Vertices on the current proof path, each mapped to the constant it was entered with; used to
     * detect cycles.
     */
    private HashMap _active;

    /**
     * The root conjecture of the current demandProve call, stored in new Answers so REDUCED
     * results are reused only within the same root proof.
     */
    private InequalityConjecture _topConjecture;

    /**
     * Builds one run's state; _gsvn may be null, and equivalent and hash then fall back to equals
     * and hashCode.
     */
    private BoundsCheckRemoval(MIRMethod method, OptimizationProfile optProfile) {
        _method = method;
        _optProfile = optProfile;
        _memoizedUpperResults = new HashMap();
        _memoizedLowerResults = new HashMap();
        _active = new HashMap();
        _useDefer = UseDefer.ensureUseDefer(method);
        _gsvn = GlobalSSAValueNumbering.computeGVN(method, optProfile);
    }

    /**
     * Requests ABCD pi nodes from SSA construction when the pass will run, and literal-index
     * coalescing when more than one bounds check has a literal index.
     */
    public static void registerOptions(MIRMethod meth, OptimizationProfile optProfile) {
	if (shouldPerform(meth, optProfile)) {
	    optProfile._optim_options._SSA_insert_abcd_pinodes = true;
	    if (optProfile._numLiteralBoundsChecks > 1) {
		optProfile._optim_options._ABCD_coalesce_literal_indices = true;
	    }
	}
    }

    
    /**
     * True only if the ABCD option is on, the method still has bounds checks, and this is either
     * the first iteration or a later iteration has been requested through _boundsCheck_shouldRun.
     */
    public static boolean shouldPerform(MIRMethod meth, OptimizationProfile optProfile) {
	if (! CompilerOptions._currentOptions._optimizerABCD) {
	    return false;
	}
	return ((optProfile._boundsCheck_iters == 0) || optProfile._boundsCheck_shouldRun) && optProfile._numBoundsChecks > 0;
    }

    /**
     * Gives each literal index used by two or more bounds checks its own temporary register, set
     * once near the end of the entry block. The affected checks then use a register index, so they
     * can match later pi nodes and memo entries like any other register.
     */
    public static void coalesceLiteralIndices(MIRMethod meth, OptimizationProfile optProfile) {
	
	if (CompilerOptions._currentOptions._debugLevel >= 2) {
	    Debug.println("BoundsCheckRemoval : coalescing literal indices");
	}
	
	UseDefer ud = UseDefer.ensureUseDefer(meth);

	// Stash the integer literals in a bitset for fast
	// detection of redundancy
	//
	final BitSet literals_bs = new BitSet();

	
	// A temporary vector of bounds-checks that we'll want to
	// inspect later
	//
	final Vector bc_insts = new Vector();

	// Collect all of the bounds checks and literal indices in a
	// single pass

	meth.getEntryBlock().mapDFS( new BasicBlockLambda() {
	    // Collects every bounds check with a non-negative literal index and records each literal
	    // in the bitset.
	    public void apply(BasicBlock bb) {
		for (MIRInstruction inst=bb.getFirstInstruction();
		     inst != null;
		     inst = inst.getNext()) {
		    if (inst._instructionCode == MIRInstruction.MIRICODE_MIRBOUNDSCHECK) {
			MIRBoundsCheck bc = (MIRBoundsCheck) inst;
			MIRRhs indexRHS = bc.index();
			if (indexRHS instanceof MIRConstant) {
			    MIRConstant c = (MIRConstant) indexRHS;
			    int index = c.intValue();
			    
			    // Make up positive integers for every index, so
			    // we can mark duplicate literals with an odd
			    // number for later processing
			    //
			    int shifted_index = (index << 1);
			    // Bit 2i marks literal i as seen, and bit 2i+1 marks a second sighting. For
			    // example, index 5 seen twice sets bits 10 and 11. Indices whose doubling
			    // overflows to a negative value are skipped.
			    if (index >=0 && shifted_index >= 0) {
				if (literals_bs.get(shifted_index)) {
				    literals_bs.set(shifted_index+1);
				} 
				literals_bs.set(shifted_index);
				bc_insts.addElement(bc);
			    }
			}
		    }
		}
	    }
	});	    

	// No usable literal indices were found, so nothing is inserted.
	if (literals_bs.isEmpty()) {
	    return;
	}

	BasicBlock entryBlock = meth.getEntryBlock();
	// Moves are inserted before the last non-label instruction of the entry block, after all of
	// the block's other code.
	MIRInstruction lastInst = entryBlock.lastNonLabelInstruction();

	final HashMap literalTable = new HashMap();
	// Drains the bitset from the lowest bit upward. Only odd bits, which mark duplicates, produce
	// a move. For example, bit 11 gives (11 - 1) >> 1 = 5, so one temporary is set to 5.
	while (! literals_bs.isEmpty()) {
	    int idx = literals_bs.clearLowestElement();
	    if (idx % 2 == 0) {
		continue;
	    }
	    MIRConstant literalValue = MIRConstant.makeInt((idx - 1) >> 1);
	    MIRRegister temp = MIRRegister.makeTempInt();
	    literalTable.put(literalValue, temp);
	    MIRMove move = new MIRMove(literalValue, temp);

	    // lastInst takes the result of insertBefore, so the next move is placed relative to the
	    // one just inserted.
	    lastInst = move.insertBefore(lastInst);
	    // Use/def data is updated at once so later passes and lookups see the new definition.
	    ud.recordAddInstruction(move);
	} 

	// Rewrites every collected check whose literal has a temporary. Literals that occurred only
	// once have no table entry and are left as they are.
	Iterator iter = bc_insts.iterator();
	while (iter.hasNext()) {
	    MIRBoundsCheck bc = (MIRBoundsCheck) iter.next();
	    MIRRhs indexRHS = bc.index();
	    MIRRegister temp = (MIRRegister) literalTable.get(indexRHS);
	    if (temp != null) {
		bc.replaceOperand(indexRHS, temp);
		ud.recordUse(temp, bc);
	    }
	}
    }


    /**
     * Runs one ABCD pass on a fresh instance, wrapped so the MIR can be printed before and after
     * depending on the debug flags.
     */
    public static void computeBoundsCheckRemoval(final MIRMethod meth,
						 final OptimizationProfile optProfile) {

        final CompilerOptions opts = CompilerOptions._currentOptions;

        Debug.printMIRBeforeAfter(
            meth,
            "Bounds Check Removal",
            opts._debugPrintMIRBeforeABCD,
            opts._debugPrintMIRAfterABCD,
            new Lambda.BooleanLambda() {
                public boolean apply(Object o) {
                    BoundsCheckRemoval bcr = new BoundsCheckRemoval(meth, optProfile);
                    return bcr.doABCD();
                }
            } );

        // Counts the iteration and clears the rerun flag, so shouldPerform returns false until the
        // flag is set again.
        optProfile._boundsCheck_iters++;
	optProfile._boundsCheck_shouldRun = false;
    }

    /**
     * Lists every bounds-check instruction reachable from the entry block, in depth-first block
     * order.
     */
    private Vector collectBoundsChecks() {
        final Vector checks = new Vector();
        _method.getEntryBlock().mapDFS( new BasicBlockLambda() {
                Vector _checks = checks;
                public void apply(BasicBlock bb) {
                    for (MIRInstruction inst=bb.getFirstInstruction();
                            inst != null;
                            inst = inst.getNext()) {
                        if (inst._instructionCode == MIRInstruction.MIRICODE_MIRBOUNDSCHECK)
                            _checks.addElement(inst);
                    }
                }
        } );
        return checks;
    }

    /**
     * Encodes a scalar check with isUpper always true. The upper half becomes scalar1 - scalar0 <=
     * -1, and the lower half becomes scalar0 - scalar1 <= -1.
     */
    private InequalityConjecture encodeScalarConjecture(MIRBoundsCheck bc,
						     boolean isUpper) {
	MIRRhs s0 = bc.scalar0();
	MIRRhs s1 = bc.scalar1();
	if (isUpper) {
	    return new InequalityConjecture(s1,s0, -1, true);
	} else {
	    return new InequalityConjecture(s0,s1, -1, true);
	}
    }

    // v0 < a.length
    private InequalityConjecture encodeUpperBoundConjecture(MIRBoundsCheck bc) {
        // Encodes index - a.length <= -1. A literal index k is folded into the constant and the
        // index becomes zero: index 3 gives 0 - length <= -4, which is length >= 4.
        MIRRegister arrayRef = (MIRRegister) bc.arrayRef();
        ArrayLengthVertex arrayRefVertex = new ArrayLengthVertex(arrayRef);
        MIRRhs index = bc.index();
        int c = -1;
        if (index instanceof MIRConstant) {
            c -= ((MIRConstant)index).intValue();
            index = MIRConstant.ICONST0;
        }
        return new InequalityConjecture(index, arrayRefVertex, c, true);
    }

    // -v0 <= 0
    private InequalityConjecture encodeLowerBoundConjecture(MIRBoundsCheck bc) {
        // Encodes index - 0 >= 0, a lower-bound conjecture.
        MIRRhs index = bc.index();
        return new InequalityConjecture(index, MIRConstant.ICONST0, 0, false);
    }


    /**
     * Tries each bounds check in turn. A check is removed only if every half it still checks is
     * proven. It returns true if at least one check was removed.
     */
    private boolean doABCD() {
	Vector boundsChecks = collectBoundsChecks();
	BitSet didAllocConstraints = new BitSet();

	int numTotal = boundsChecks.size();
        int numRemoved = 0;

	int debugLevel = CompilerOptions._currentOptions._debugLevel;

        Iterator iter = boundsChecks.iterator();

	while (iter.hasNext()) {
            MIRBoundsCheck bc = (MIRBoundsCheck) iter.next();

	    if (debugLevel >= 3) {
		Debug.println("BCR:  trying to prove " + bc);
	    }
                
            MIRRhs arrayRefRhs = bc.arrayRef();

            // Only register array references are handled
            if (! (arrayRefRhs instanceof MIRRegister)) {
                continue;
            }

            // With value numbering, an array allocated in this method gives known facts about its
            // length, seeded into the memo tables before any proof runs.
            if (_gsvn != null) {
		MIRRegister arrayRef = (MIRRegister) arrayRefRhs;

		MIRInstruction allocInst;
		int arrayRefValueNum;
		// didAllocConstraints is indexed by value number, so each allocated array value is seeded
		// only once even when it has many checks.
		if ( ((allocInst = _gsvn.localAllocationInstruction(arrayRef)) != null) &&
		     ! didAllocConstraints.get(arrayRefValueNum = _gsvn.valueNumber(arrayRef))) {

		    MIRNewArray alloc = (MIRNewArray) allocInst;
		    // The length is the first size operand for a multi-dimensional allocation and
		    // otherwise the dimension operand.
		    MIRRhs size = alloc.depth() > 0 ? alloc.sizes()[0] : alloc.dimension();
		    
		    // A literal size k is folded into the constant, as in encodeUpperBoundConjecture. Size
		    // 10 gives c = -10 with the zero vertex standing for the size.
		    int c = 0;
		    if (size instanceof MIRConstant) {
			c = -((MIRConstant)size).intValue();
			size = MIRConstant.ICONST0;
		    }

		    ArrayLengthVertex a = new ArrayLengthVertex(arrayRef);

		    // Upper memo for (length, size): size - length <= c is TRUE, and the next tighter
		    // constant, c - 1, is FALSE. For size 10: length >= 10 holds and length >= 11 does
		    // not.
		    Answer answer = new Answer(null);
		    answer._strongestTRUE = new InequalityConjecture(size, a, c, true);
		    answer._weakestFALSE = new InequalityConjecture(size, a, c-1, true);
		    _memoizedUpperResults.put(new Cons(a, size), answer);

		    answer = new Answer(null);
		    // Lower memo for the same key: size - 0 >= 0 is recorded as TRUE.
		    answer._strongestTRUE = new InequalityConjecture(size, MIRConstant.ICONST0, 0, false);
		    _memoizedLowerResults.put(new Cons(a, size), answer);

		    didAllocConstraints.set(arrayRefValueNum);
		}
            }

	    // If the upper half cannot be proven, the check is kept whole and the lower half is not
	    // tried.
	    if (bc.checkUpperBounds()) {
		InequalityConjecture ubConjecture =
		    (bc.areValuesScalar() ?
		     encodeScalarConjecture(bc, true) : 
		     encodeUpperBoundConjecture(bc));

		if (! demandProve(ubConjecture)) {
		    continue;
		}

		
		if (debugLevel >= 3) {
		    Debug.println("BCR:  upper ok");
		}
		// The upper half is elided as soon as it is proven, so it stays elided even if the lower
		// half then fails and the check is kept.
		bc.elideUpperBoundCheck();
	    }

	    if (bc.checkLowerBounds()) {
		InequalityConjecture lbConjecture =
		    (bc.areValuesScalar() ?
		     encodeScalarConjecture(bc, false) :
		     encodeLowerBoundConjecture(bc));

		if (! demandProve(lbConjecture)) {
		    continue;
		}
		
		if (debugLevel >= 3) {
		    Debug.println("BCR:  lower ok");
		}
		bc.elideLowerBoundCheck();
	    }

	    Debug.println("BoundsCheckRemoval: removing " + bc);
	    // Both needed halves are proven: the check leaves the flow and use/def data drops it.
	    bc.removeFromFlow();
	    _useDefer.recordRemoveInstruction(bc);
	    numRemoved++;
	}

        // Keeps the profile's count in step, so shouldPerform sees zero once every check is gone.
        _optProfile._numBoundsChecks -= numRemoved;

        Debug.println("BoundsCheckRemoval: removed " + numRemoved +
		      " of " + numTotal + " bounds-checks");
        return (numRemoved>0);
    }

    /**
     * Debug output indented two spaces per recursion depth.
     */
    private void prettyPrintWithDepth(String msg, int depth) {
	for (int i = 0; i < depth; i++) {
	    Debug.print("  ");
	}
	Debug.println(msg);
    }

    // meet is max in this algebraic system
    //
    private int maxMeet(int r0, int r1) {
	// Meet over phi operands: any FALSE gives FALSE, otherwise any TRUE gives TRUE, otherwise
	// REDUCED. For example, maxMeet(REDUCED, TRUE): 3 & 7 = 3 is not FALSE and 3 | 7 = 7, so TRUE.
	if ((r0 & r1) == ANSWER_FALSE) {
	    return ANSWER_FALSE;
	} else if ((r0 | r1) == ANSWER_TRUE) {
	    return ANSWER_TRUE;
	} else {
	    return ANSWER_REDUCED;
	}
    }

    /**
     * Starts one top-level proof. The active set is cleared and the root is recorded first, so
     * cycle detection and REDUCED reuse start fresh. Only TRUE counts as proven.
     */
    private boolean demandProve(InequalityConjecture c) {
	_active.clear();
	_topConjecture = c;
	boolean result = prove(c, 0) == ANSWER_TRUE;
	_topConjecture = null;
        return result;
    }

    /**
     * Core of the prover: answers from the memo tables when it can, handles identical vertices and
     * cycles, then follows the definition of v. The new result is stored in the memo before it is
     * returned.
     */
    private int prove(InequalityConjecture conjecture, int depth) {

        if (CompilerOptions._currentOptions._debugLevel >= 3) {
	    prettyPrintWithDepth("BCR: prove() trying " + conjecture, depth);
	}


        Object a = conjecture._a;
	Object v = conjecture._v;
	int c =conjecture._c;
     
	// The key is (a, v) in the direction's table, so results for the same pair with different
	// constants share one Answer.
	Cons answerKey = new Cons(a, v);
	HashMap memoizedResults = (conjecture._isUpper ? _memoizedUpperResults : _memoizedLowerResults);
	     
	Answer answer = (Answer) memoizedResults.get(answerKey);
	// An Answer is created on first sight and tagged with the current root conjecture; the tag is
	// never changed later.
	if (answer == null) {
	    answer = new Answer(_topConjecture);
	    memoizedResults.put(answerKey, answer);
	}

	InequalityConjecture proven;
	// A stored TRUE for a constant at least as tight implies this one. For example, a proven v - a
	// <= 2 answers v - a <= 5.
	if (((proven = answer._strongestTRUE) != null) &&
	    proven.strongerThan(conjecture)) {

	    if (CompilerOptions._currentOptions._debugLevel >= 3) {
		prettyPrintWithDepth("BCR: memoized TRUE", depth);
	    }
	    return ANSWER_TRUE;
	}

	// A stored FALSE for a constant at least as loose means this one fails too.
	if (((proven = answer._weakestFALSE) != null) &&
	    proven.weakerThan(conjecture)) {
	    if (CompilerOptions._currentOptions._debugLevel >= 3) {
		prettyPrintWithDepth("BCR: memoized FALSE", depth);
	    }
	    return ANSWER_FALSE;
	}
	
	// REDUCED comes from a cycle, so it is reused only under the root conjecture the Answer was
	// created under.
	if (((proven = answer._strongestREDUCED) != null) &&
	    proven.strongerThan(conjecture) && 
	    answer._topConjecture == _topConjecture) {
	    if (CompilerOptions._currentOptions._debugLevel >= 3) {
		prettyPrintWithDepth("BCR: memoized REDUCED", depth);
	    }
	    return ANSWER_REDUCED;
	}

	int result;


	// With v equal to a the difference is 0. Upper holds when c >= 0 and lower holds when c <= 0.
	// For example, v - v <= -1 is FALSE.
	if (v.equals(a)) {
	    if (CompilerOptions._currentOptions._debugLevel >= 3) {
		prettyPrintWithDepth("BCR: reached source vertex", depth);
	    }
	    // True when c is zero or when the sign of c agrees with the direction (positive for upper,
	    // negative for lower).
	    if ((c == 0) || !((c>0) ^ conjecture._isUpper)) {
		return ANSWER_TRUE;
	    } else {
		return ANSWER_FALSE;
	    }
	}

	Integer activeLength;

	// v is already on the current path, so a cycle was found. It is FALSE if the cycle needs a
	// tighter constant than the one v was entered with (smaller for upper, larger for lower),
	// otherwise REDUCED. For example, upper entered with 0 and reached again with -1 gives FALSE.
	if ( (activeLength = (Integer) _active.get(v)) != null) {
	    int activeLen = activeLength.intValue();
	    boolean amplifying_p = (conjecture._isUpper ?
				    (c < activeLen) :
				    (c > activeLen));
	    if (amplifying_p) {
		if (CompilerOptions._currentOptions._debugLevel >= 3) {
		    prettyPrintWithDepth("BCR: amplifying loop FALSE; c = " + c + ": activeLen = " + activeLen, depth);
		}
		return ANSWER_FALSE;
	    } else {
		if (CompilerOptions._currentOptions._debugLevel >= 3) {
		    prettyPrintWithDepth("BCR: harmless loop REDUCED", depth);
		}
		return ANSWER_REDUCED;
	    }
	} 


	// Marks v active before following its definition. The matching remove below clears it on every
	// path through this block.
	_active.put(v, new Integer(c));
	
	result = ANSWER_FALSE;

	// Only registers and constants are followed. Any other v, such as an array-length or
	// subtraction vertex, stays FALSE.
	if (v instanceof MIRRegister) {

	    result = prove2(conjecture, (MIRRegister) v, a, depth);

	} else if (v instanceof MIRConstant) {
	    int vConstVal = ((MIRConstant) v).intValue();
	    // With two constants the inequality is evaluated directly. For example, 3 - 1 <= 2 is TRUE
	    // for upper.
	    if (a instanceof MIRConstant) {
		int aConstVal = ((MIRConstant)a).intValue();
		if (conjecture._isUpper) {
		    result = ((vConstVal - aConstVal) <= c) ? ANSWER_TRUE : ANSWER_FALSE;
		} else {
		    result = ((vConstVal - aConstVal) >= c) ? ANSWER_TRUE : ANSWER_FALSE;
		}
	    } else if (vConstVal != 0) {

		// A non-zero constant k is moved to the other side: k - a <= c becomes 0 - a <= c - k. A
		// zero constant against a non-constant a stays FALSE.
		InequalityConjecture newConjecture = new InequalityConjecture(MIRConstant.ICONST0, a,
									      c - vConstVal,
									      conjecture._isUpper);
		result = prove(newConjecture, depth +1);
	    }
	}

	_active.remove(v);


	if (CompilerOptions._currentOptions._debugLevel >= 3) {
	    prettyPrintWithDepth("BCR: result = " + result, depth);
	}

	// Keeps only the strongest TRUE, the weakest FALSE and the strongest REDUCED for this pair.
	// Early returns above leave the memo unchanged.
	InequalityConjecture old;
	switch (result) {
	case ANSWER_FALSE:
	    old = answer._weakestFALSE;
	    if (old == null || conjecture.weakerThan(old)) {
		answer._weakestFALSE = conjecture;
	    }
            break;
	case ANSWER_REDUCED:
	    old = answer._strongestREDUCED;
	    if (old == null || conjecture.strongerThan(old)) {
		answer._strongestREDUCED = conjecture;
	    }
            break;
	case ANSWER_TRUE:
	    old = answer._strongestTRUE;
	    if (old == null || conjecture.strongerThan(old)) {
		answer._strongestTRUE = conjecture;
	    }
            break;
	default:
	    Debug.assert_(false, "ABCD constraint prover botch");
	}
	return result;
    }

    /**
     * Derives the conjecture for register v from its single definition. The kind of instruction
     * decides which simpler conjectures are tried, and if none succeeds the two vertices are
     * swapped once.
     */
    private int prove2(InequalityConjecture conjecture, MIRRegister v, Object a, int depth) {

	if (CompilerOptions._currentOptions._debugLevel >= 3) {
	    prettyPrintWithDepth("BCR: prove2():  " + conjecture, depth);
	}


	MIRInstruction[] defs = _useDefer.defsList(v);

	// Only a single definition of v is followed; otherwise drop
	// through into the swap operands case
	//
	if (defs != null && defs.length == 1) {
	    // Registers with no definition, or with several, skip straight to the swap below.
	    MIRInstruction def = defs[0];


	    switch (def._instructionCode) {
	    case MIRInstruction.MIRICODE_MIRARRAYLENGTH:
		{
		    MIRArrayLength inst = (MIRArrayLength) def;
		    MIRRhs arrayRef = inst.arrayRef();

                    // v is an array length, which is at least zero and bounded by the same array's
                    // length. A negative constant is refused. A lower conjecture is then accepted
                    // for any a, and an upper one only when a is the length of an equivalent
                    // array.
                    if (conjecture._c < 0) {
                        return ANSWER_FALSE;
                    }

		    if (!conjecture._isUpper ||
			(a instanceof ArrayLengthVertex &&
			 equivalent(arrayRef, ((ArrayLengthVertex) a)._arrayRef))) {
			return ANSWER_TRUE;
                    } else {
                        return ANSWER_FALSE;
                    }
                }
	
	    case MIRInstruction.MIRICODE_MIRCALL:
		if (CompilerOptions._currentOptions._optimizerAnnotationConstraints) {

		    // Annotation constraints on the called method's return value are tried one at a time,
		    // with this method's this as receiver.
		    MIRCall call = (MIRCall) def;
		    VMMethod meth = call.method();
		    Constraint[] constraints = meth._constraints;
		    if (constraints != null) {
			BitSet bs = Constraint.findConstraintsRelatingToReturnVal(constraints);
			int result = ANSWER_FALSE;
			while (! bs.isEmpty()) {
			    int idx = bs.clearLowestElement();
			    Constraint constraint = constraints[idx];
			    Constraint.Operand v_op = constraint.op0();
			    Constraint.Operand other_op = constraint.op1();
			    
			    // Orders the operands so v_op is always the return-value side; prove2b mirrors the
			    // constraint type when other_op ends up first.
			    if (! (v_op instanceof Constraint.ReturnValueOperand)) {
				Constraint.Operand temp = other_op;
				other_op = v_op;
				v_op = temp;
			    } 
			    
			    // Results are OR-ed, keeping the best so far. Any outcome other than TRUE ends in
			    // the swap fallback.
			    result |= prove2b(conjecture, constraint, v_op, other_op, _method.getThis(), (depth + 1));
			    
			    if (result == ANSWER_TRUE) {
				return ANSWER_TRUE;
			    }
			}
		    }
		}
		break;
	    case MIRInstruction.MIRICODE_MIRMOVE:
                {
                    // A copy has the same value as its source, so the same conjecture is posed for
                    // the source.
                    MIRRhs source = ((MIRMove) def).source();
                    InequalityConjecture newConjecture = new InequalityConjecture(source, a,
										  conjecture._c,
										  conjecture._isUpper);

                    return prove(newConjecture, depth + 1);
                }
	    case MIRInstruction.MIRICODE_MIROPERATION:
                {
                    MIROperation opInst = (MIROperation) def;
                    // canonicalize runs first so operands are in the order the cases below expect;
                    // a unary operation, with no op1, is not followed.
                    opInst.canonicalize();
                    MIRRhs op1 = opInst.op1();
                    int operator = opInst.operator();
		    if (op1 == null) break;
                    switch(operator) {
		    // Operator 86 is treated like 37 only when v is its second result.
		    case 86:
			if (v != ((MIROperation) def).lhs2()) {
			    break;
			}
			// FALLTHROUGH INTENDED
		    case 37:
			{
			    MIROperation op = (MIROperation) def;
			    MIRRhs op0 = op.op0();
			    InequalityConjecture newConjecture;
			    
			    // Upper: the conjecture moves to op1 with the constant raised by one. Lower: it
			    // moves to op0 with the constant unchanged.
			    if (conjecture._isUpper) {
				newConjecture = new InequalityConjecture(op1, a, conjecture._c+1, true);
			    } else {
				newConjecture = new InequalityConjecture(op0, a, conjecture._c, false);
			    }
			    return prove(newConjecture, depth + 1);
			}

                    // Operator 40 with a constant k: v - a <= c becomes op0 - a <= c + k. For
                    // example, k = 2 and c = -1 give op0 - a <= 1.
                    case 40:
                        if (op1.isConstant()) {
                            InequalityConjecture newConjecture =
                                new InequalityConjecture(opInst.op0(), a,
							 conjecture._c + ((MIRConstant)op1).intValue(),
							 conjecture._isUpper);
                            return prove(newConjecture, depth + 1);
                        }
                        break;

                    // Operator 28 with a constant k: the conjecture moves to op0 with c - k.
                    case 28:
			if (op1.isConstant()) {
                            InequalityConjecture newConjecture =
                                new InequalityConjecture(opInst.op0(), a,
							 conjecture._c - ((MIRConstant)op1).intValue(),
							 conjecture._isUpper);
                            return prove(newConjecture, depth + 1);
			    
			} else if (CompilerOptions._currentOptions._optimizerABCD_SUBVERT) {
			    // Lower conjecture with a non-constant op1: both operands must be proven to meet
			    // the same bound, and the first failure falls through to the swap.
			    if (! conjecture._isUpper) {
				InequalityConjecture newConjecture = new InequalityConjecture(opInst.op0(), a,
											      conjecture._c,
											      false); 
				int result = prove(newConjecture, depth + 1);
				
				if (result != ANSWER_TRUE) {
				    break;
				}
				
				// otherwise try rhs
				newConjecture = new InequalityConjecture(op1, a, conjecture._c, false);
				result = prove(newConjecture, depth + 1);
				
				if (result != ANSWER_TRUE) {
				    break;
				}
				
				return ANSWER_TRUE;
			    }

			    // Upper: tries op0 against (a - op1), then op1 against (a - op0). Because a must
			    // not already be a subtraction vertex, subtraction vertices never nest.
			    if (! (a instanceof SubtractionVertex)) {
				InequalityConjecture newConjecture = new InequalityConjecture(opInst.op0(), 
											      new SubtractionVertex(a, op1),
											      conjecture._c, 
											      conjecture._isUpper); 
				int result = prove(newConjecture, depth + 1);
				
				if (result == ANSWER_TRUE) {
				    return result;
				}
				
				// otherwise try rhs
				newConjecture = new InequalityConjecture(op1, 
									 new SubtractionVertex(a, opInst.op0()),
									 conjecture._c, 
									 conjecture._isUpper);
				result = prove(newConjecture, depth + 1);
				
				if (result == ANSWER_TRUE) {
				    return result;
				}
			    }
			}
                        break;

                    // Operator 29 with a constant: a non-negative constant proves a lower
                    // conjecture at once; a negative one moves the lower conjecture to op0.
                    case 29:
			if (!conjecture._isUpper && op1.isConstant()) {
			    MIRRhs op0 = opInst.op0();
			    int c = ((MIRConstant)op1).intValue();
			    if (c >= 0) {
				return ANSWER_TRUE;
			    } 
			    InequalityConjecture newConjecture = new InequalityConjecture(op0, a, conjecture._c, false);
			    return prove(newConjecture, depth + 1);
			}
		    break;		
                    }
                }
		break;


		// Use attribute of Phi-function.

	    case MIRInstruction.MIRICODE_MIRPHI:
                {
                    // Every incoming value must satisfy the conjecture, combined with maxMeet.
                    // Starting from REDUCED, if no operand is FALSE, one TRUE operand gives TRUE.
                    MIRPhi phi = (MIRPhi) def;

                    // for each j in 0..Arity(G(v)), result = meet(result, prove(D_j, a, c))
                    // where D_j is the j'th operand of phi.

                    int arity = phi.cardinality();
                    int meetResult = ANSWER_REDUCED;
                    for (int i = 0; i < arity; i++) {
                        MIRRhs phiOperand = phi.getPhiOperand(i);
                        InequalityConjecture partialConjecture = new InequalityConjecture(phiOperand, a,
											  conjecture._c,
											  conjecture._isUpper);
                        meetResult = maxMeet(meetResult, prove(partialConjecture, depth + 1));

			// A FALSE operand decides the meet, so the remaining operands are not tried.
			if (meetResult == ANSWER_FALSE) {
			    break;
			}
                    }
                    return meetResult;
                }

	    case MIRInstruction.MIRICODE_MIRGETFIELD:
		if (CompilerOptions._currentOptions._optimizerAnnotationConstraints) {

		    MIRGetField gf = (MIRGetField) def;
		    VMField field = gf.field();
		    VMClass clazz = field.getVMClass();
		    Constraint[] constraints = clazz._constraints;
		    if (constraints != null) {
			// Class constraints naming this field are tried with the loaded object as receiver;
			// v_op is ordered to be the field side.
			BitSet bs = Constraint.findConstraintsRelatingTo(constraints, field);
			int result = ANSWER_FALSE;
			while (! bs.isEmpty()) {
			    int idx = bs.clearLowestElement();
			    Constraint constraint = constraints[idx];
			    Constraint.Operand v_op = constraint.op0();
			    Constraint.Operand other_op = constraint.op1();

			    if (! (v_op instanceof Constraint.FieldOperand)) {
				Constraint.Operand temp = other_op;
				other_op = v_op;
				v_op = temp;
			    }

			    // Against a subtraction vertex only constraints whose other side is a subtraction
			    // can help, through prove2s; otherwise prove2b is used.
			    if (a instanceof SubtractionVertex) {
				if (other_op instanceof Constraint.SubtractionOperand) {
				    result |= prove2s(conjecture, constraint, v_op,
						      (Constraint.SubtractionOperand) other_op, gf.receiver(), (depth + 1));
				}
			    } else {
				result |= prove2b(conjecture, constraint, v_op, other_op, gf.receiver(), (depth + 1));
			    }

			    if (result == ANSWER_TRUE) {
				return ANSWER_TRUE;
			    }
			}
		    }
		}
		break;

	    case MIRInstruction.MIRICODE_MIRPI:
                {
		    
                    MIRPi pi = (MIRPi) def;
                    MIRInstruction conditionInst = pi.conditionInst();
		    MIRRhs source = pi.source();

		    // Fallback used when the pi's own condition does not settle the conjecture: the same
		    // conjecture posed for the pi's source.
		    InequalityConjecture defaultPiConjecture = new InequalityConjecture(source, conjecture._a,
											   conjecture._c,
											   conjecture._isUpper);
		    int result = ANSWER_FALSE;

                    // A branch condition is handled by prove2a. Any other condition is treated as
                    // an earlier bounds check that covers this value.
                    if (conditionInst instanceof MIRConditionalBranch) {
                        MIRConditionalBranch cBranch = (MIRConditionalBranch) conditionInst;
                        result |= prove2a(conjecture, cBranch, pi, depth);
			if (result == ANSWER_TRUE) {
			    return ANSWER_TRUE;
			}
                    } else {
                        // A previous BoundsCheck statement
                        MIRBoundsCheck bc = (MIRBoundsCheck) conditionInst;
                        MIRRhs arrayRef = bc.arrayRef();
                        boolean redundantBCp;

                        if (conjecture._isUpper) {
                            // The earlier check established v - length <= -1 on an equivalent
                            // array, so any upper constant of -1 or more follows. For example, c =
                            // 0 is accepted.
                            redundantBCp = ((conjecture._a instanceof ArrayLengthVertex) &&
                                            equivalent(arrayRef, ((ArrayLengthVertex)conjecture._a)._arrayRef)) &&
				conjecture._c >= -1 &&
                                bc.checkUpperBounds();

                        } else {
                            // The earlier check established v >= 0. a must be the zero constant
                            // itself (identity, not equality) and the constant at most 0.
                            redundantBCp = conjecture._c <= 0 &&
                                (conjecture._a == MIRConstant.ICONST0) &&
                                bc.checkLowerBounds();
                        }

                        if (redundantBCp) {
			    if (CompilerOptions._currentOptions._debugLevel >= 3) {
				prettyPrintWithDepth("BCR: found redundant bounds-check " + bc + ": conjecture._c = " +conjecture._c, depth);
			    }
			
                            return ANSWER_TRUE;
                        }
                    }
                    // The pi result is OR-ed with the source result, so a REDUCED from the
                    // condition and a FALSE from the source give REDUCED.
                    result |= prove(defaultPiConjecture, depth + 1);
                    return result;
                }
	    }
	}

	// Swap a and v if the 1st didn't help
	//
	if (!_reversedp && (a instanceof MIRRegister)) {
	    _reversedp = true;
	    // Swapping is an equivalent restatement: v - a <= c is the same as a - v >= -c. It only
	    // applies when a is a register.
	    int result = prove(new InequalityConjecture((MIRRegister) a, v, -conjecture._c, !conjecture._isUpper),
			       depth + 1);
	    _reversedp = false;
	    if (result == ANSWER_TRUE) {
		return result;
	    }
	}
        return ANSWER_FALSE;
    }

    /**
     * Uses the branch condition that guards a pi node. It finds the value w_s on the other side of
     * the comparison, adjusts the operator for the taken side, and poses the conjecture for w_s.
     * Operators not matched below give FALSE.
     */
    protected int prove2a(InequalityConjecture conjecture,
                            MIRConditionalBranch cBranch,
                            MIRPi v_pi,
                            int depth) {

	if (CompilerOptions._currentOptions._debugLevel >= 3) {
	    prettyPrintWithDepth("BCR: prove2a():  " + conjecture, depth);
	}


	    // First figure out which branch we want

            int result = ANSWER_FALSE;
            MIROperation predicate = cBranch.conditionTest();
            int operator = predicate.operator();
            MIRRhs op0 = predicate.op0();
            MIRRhs op1 = predicate.op1();
            MIRRhs v_j = null;
            MIRRhs w_r = null;
            MIRRhs w_s = null;
            MIRPi w_pi = null;
            // v_j is the compared operand that the pi node renames and w_r is the operand on the
            // other side.
            if (op0 == v_pi.source()) {
                v_j = op0;
                w_r = op1;
            } else {
                v_j = op1;
                w_r = op0;
            }

            // A constant on the other side is used directly. For a register, the pi node of w_r
            // tied to the same branch supplies its renamed value.
            if (w_r instanceof MIRConstant) {
                w_s = w_r;
                w_pi = v_pi;
            } else {
                // Cycle through list of Pi functions testing each on
                // for condition Branch
                MIRInstruction[] w_r_uses = _useDefer.usesList((MIRRegister) w_r);
                for (int i = 0; i < w_r_uses.length; i++) {
                    MIRInstruction w_r_use = w_r_uses[i];
                    if (w_r_use._instructionCode == MIRInstruction.MIRICODE_MIRPI) {
                        w_pi = (MIRPi) w_r_use;
                        if (w_pi.conditionInst() == cBranch) {
                            w_s = w_pi.destination();
                            break;
                        }
                    }
                }
            }

            // The other side's register has no pi node for this branch, so nothing can be derived.
            if (w_s == null) {
                return ANSWER_FALSE;
            }

            // The operator is mirrored when exactly one of these holds: the pi lies in the
            // fall-through block, or v is the second operand. The pairs are 31 with 69 and 32 with
            // 68.
            if ((((w_pi.inBB() == cBranch.fallThroughTarget().inBB()) ^ (op1 == v_pi.source())))) {
                // swap least and greatest operators
                switch (operator) {
                case 31:
                    operator = 69;
                    break;
                case 32:
                    operator = 68;
                    break;
                case 68:
                    operator = 32;
                    break;
                case 69:
                    operator = 31;
                    break;
                }
            }

            Object a = conjecture._a;
            int c = conjecture._c;
            boolean isUpper = conjecture._isUpper;

            InequalityConjecture partialConjecture;
            // Operator 30 carries the conjecture to w_s in both directions. The others work in one
            // direction only, with 32 lowering and 69 raising the constant by one.
            switch (operator) {
            case 30:
                partialConjecture = new InequalityConjecture(w_s, a, c, isUpper);
                result = prove(partialConjecture, depth + 1);
                break;
            case 31:
                if (! isUpper) {
                    partialConjecture = new InequalityConjecture(w_s, a, c, isUpper);
                    result = prove(partialConjecture, depth + 1);
                }
                break;
            case 68:
                if (isUpper) {
                    partialConjecture = new InequalityConjecture(w_s, a, c, isUpper);
                    result = prove(partialConjecture, depth + 1);
                }
                break;
            case 32:
                if (! isUpper) {
                    partialConjecture = new InequalityConjecture(w_s, a, (c-1), isUpper);
                    result = prove(partialConjecture, depth + 1);
                }
                break;

            case 69:
                if (isUpper) {
                    partialConjecture = new InequalityConjecture(w_s, a, (c+1), isUpper);
                    result = prove(partialConjecture, depth + 1);
                }
                break;
           }

            return result;
    }


    /**
     * Maps a constraint operand to the vertices it denotes in this method. A field operand with no
     * receiver of its own gives every destination loaded from that field: all loads for a static
     * field, or loads whose receiver is equivalent to the given one. Any other operand kind gives
     * null.
     */
    private Vector findVerticesForConstraintOperand(final Constraint.Operand op, 
						    final MIRRhs receiver) {

	Vector v;
	if (op instanceof Constraint.FieldOperand) {
	    Constraint.FieldOperand fop = (Constraint.FieldOperand) op;
	    final VMField field = fop._field;
	    final boolean static_p = field.isStatic();

	    if (fop._receiver == null) {
		
		final Vector verts = new Vector();

		_method.getEntryBlock().mapDFS( new BasicBlockLambda() {
		    public void apply(BasicBlock bb) {
			for (MIRInstruction inst=bb.getFirstInstruction();
			     inst != null;
			     inst = inst.getNext()) {
			    if (inst._instructionCode == MIRInstruction.MIRICODE_MIRGETFIELD) {
				MIRGetField gf = (MIRGetField) inst;
				// Loads are matched by field identity and, for instance fields, by receiver
				// equivalence.
				if (gf.field() == field && 
				    (static_p || equivalent(gf.receiver(), receiver))) {
				    verts.addElement(gf.destination());
				}
			    }
			}
		    }
		});
		return verts;
	    }
	} else if (op instanceof Constraint.ArrayLengthOperand) {
	    // The array operand is resolved first and each register found is wrapped as its length
	    // vertex, in place.
	    Constraint.ArrayLengthOperand aop = (Constraint.ArrayLengthOperand) op;
	    final Constraint.Operand array = aop._array;
	    
	    // We'll need to map the result of this recursive call
	    // into array-length vertices.

	    v = findVerticesForConstraintOperand(array, receiver);
	    int numVerts = (v == null) ? 0 : v.size();

	    for (int i = 0; i < numVerts; i++) {
		Object o = v.elementAt(i);
		v.setElementAt(new ArrayLengthVertex((MIRRegister) o), i);
	    }

	    return v;
	} else if (op instanceof Constraint.ConstantOperand) {
	    v = new Vector();
	    v.addElement(((Constraint.ConstantOperand)op)._const);
	    return v;
	}
	return null;
    }

    /**
     * Applies one annotation constraint: each vertex standing for the constraint's other operand
     * is tried against the conjecture's a, with the constant adjusted by the constraint type.
     * Results are OR-ed and the method returns as soon as one is TRUE.
     */
    protected int prove2b(InequalityConjecture conjecture,
			  Constraint constraint,
			  Constraint.Operand v_op,
			  Constraint.Operand other_op,
			  MIRRhs receiver,
			  int depth) {

	if (CompilerOptions._currentOptions._debugLevel >= 3) {
	    prettyPrintWithDepth("BCR: prove2b():  " + conjecture, depth);
	}

	// Implicated constraint:
	//
	// v' - op <= k, where op = w' + j1 (or Constant c) 


        int result = ANSWER_FALSE;
        
	// map other_op to Vector of MIR entities

	
        Vector vect = findVerticesForConstraintOperand(other_op, receiver);

        // An operand that maps to no vertices cannot help, so the result is FALSE.
        if (vect == null || vect.isEmpty()) {
            return result;
        }

        // The constraint type is mirrored when other_op is its first operand

        int type = constraint.constraintType();
	// Types 1 and 4, and 2 and 3, are mirrored when other_op was the constraint's first operand;
	// type 5 is left as is.
	if (other_op == constraint.op0()) {
	    switch (type) {
	    case 1:
		type = 4;
		break;
	    case 2:
		type = 3;
		break;
	    case 3:
		type = 2;
		break;
	    case 4:
		type = 1;
		break;
	    }
	}

        Object a = conjecture._a;
        int c = conjecture._c;
        boolean isUpper = conjecture._isUpper;

	int numVerts = vect.size();
        for (int i = 0; i < numVerts; i++) {
            Object vert = vect.elementAt(i);
            // Type 5 passes the conjecture unchanged in both directions. Types 1 and 2 apply only
            // to upper conjectures (1 raises the constant by one), and types 3 and 4 only to lower
            // ones (3 lowers it by one).
            switch (type) {
            case 5:
                {
                    InequalityConjecture partialConjecture = new InequalityConjecture(vert, a, c, isUpper);
                    result |= prove(partialConjecture, depth + 1);
                }
                break;
            case 1:
                {
		    if (isUpper) {
			InequalityConjecture partialConjecture = new InequalityConjecture(vert, a, c+1, isUpper);
			result |= prove(partialConjecture, depth + 1);
		    }
                }
                break;
            case 3:
                {
		    if (! isUpper) {
			InequalityConjecture partialConjecture = new InequalityConjecture(vert, a, c-1, isUpper);
			result |= prove(partialConjecture, depth + 1);
		    }
                }
                break;
            case 4:
                {
		    if (! isUpper) {
			InequalityConjecture partialConjecture = new InequalityConjecture(vert, a, c, isUpper);
			result |= prove(partialConjecture, depth + 1);
		    }
		}
                break;
            case 2:
                {
		    if (isUpper) {
			InequalityConjecture partialConjecture = new InequalityConjecture(vert, a, c, isUpper);
			result |= prove(partialConjecture, depth + 1);
		     }
                }
                break;
            }
	    // One TRUE vertex is enough, so the remaining vertices are skipped.
	    if (result == ANSWER_TRUE) {
		return result;
	    }
        }
        return result;
    }

    /**
     * Handles an upper conjecture against a subtraction vertex (v1 - v2) using a type-2 constraint
     * whose other side is a subtraction. It first proves a lower bound on v2 with an increment of
     * 1, or failing that 0, then the upper bound against v1 with the constant raised by that
     * increment.
     */
    protected int prove2s(InequalityConjecture conjecture,
			  Constraint constraint,
			  Constraint.Operand v_op,
			  Constraint.SubtractionOperand other_op, 
			  MIRRhs receiver,
			  int depth) {
	if (CompilerOptions._currentOptions._debugLevel >= 3) {
	    prettyPrintWithDepth("BCR: prove2s():  " + conjecture, depth);
	}


	// v' - op <= c, where op = w' - j1 
	// we try two proves
	//  -- 1. is (j1 - j2) <= 1 or 0
	//     2.  and (v'-w) <= c + inc, where inc in {0,1}


	Debug.assert_(conjecture._isUpper, "prove2s botch");
	Debug.assert_(constraint.constraintType() == 2, "unsupported prove2s constraint");
	SubtractionVertex sa = (SubtractionVertex) conjecture._a;

	int incr = 1;
	// The null v is never read: prove2b takes only a, c and the direction from the conjecture.
	InequalityConjecture partialConjecture = new InequalityConjecture(null, sa._v2, incr, false);
	int result;

	// A synthesized type-4 constraint with no operands makes prove2b pose lower conjectures for
	// the vertices of op2.
	result = prove2b(partialConjecture, new Constraint(4, null, null),
			 v_op, other_op._op2, receiver, depth+1);
	if (result != ANSWER_TRUE) {
	    incr = 0;
	    partialConjecture = new InequalityConjecture(null, sa._v2, incr, false);
	    result = prove2b(partialConjecture, new Constraint(4, null, null),
			     v_op, other_op._op2, receiver, depth + 1);
	}

	// Neither increment worked, so the subtraction cannot be bounded.
	if (result != ANSWER_TRUE) {
	    return ANSWER_FALSE;
	}

	// For example, with c = 2 and an increment of 1, the final step proves the vertices against v1
	// with constant 3.
	partialConjecture = new InequalityConjecture(null, sa._v1, conjecture._c + incr, true);
	result = prove2b(partialConjecture, constraint, v_op, other_op._op2, receiver, depth+1);
	return result;
    }

    /**
     * Value equality under global value numbering when present, otherwise plain object equality.
     */
    protected boolean equivalent(Object a, Object b) {
        if (_gsvn != null) {
            return _gsvn.areDefinatelySame_p((MIRRhs) a, (MIRRhs) b);
        }
        return a.equals(b);
    }

    /**
     * Hash that agrees with equivalent: equivalent registers share a value number.
     */
    protected int hash(Object a) {
        if (_gsvn != null) {
            return _gsvn.valueNumber((MIRRhs)a);
        }
        return a.hashCode();
    }

    /**
     * The claim v - a <= c for upper, or v - a >= c for lower. The constructor takes v before a,
     * while _vertexPair stores (a, v) in the same order as the memo keys.
     */
    protected final static class InequalityConjecture {
        final Object _a;
        final Object _v;
        final Cons _vertexPair;
        final int _c;
	final boolean _isUpper;

        public InequalityConjecture(Object v, Object a, int c, boolean isUpper) { 
	    _a = a; 
	    _v = v;
	    _c = c;
	    _vertexPair = new Cons(a,v);
	    _isUpper = isUpper;
	}

        public Cons vertexPair() {
	    return _vertexPair;
	}

	public boolean isUpperBoundConjecture() {
	    return _isUpper;
	}

	/**
	 * Weaker means implied by ic: a larger constant for upper, a smaller one for lower. Both must
	 * have the same direction.
	 */
	public boolean weakerThan(InequalityConjecture ic) {
	    Debug.assert_(_isUpper == ic._isUpper, 
			 "conjecture botch; cannot compare opposite inequalities");

	    if (_isUpper) {
		return _c >= ic._c;
	    } else {
		return _c <= ic._c;
	    }
	}

	/**
	 * Stronger means it implies ic. For example, upper v - a <= 2 is stronger than v - a <= 5.
	 */
	public boolean strongerThan(InequalityConjecture ic) {
	    Debug.assert_(_isUpper == ic._isUpper, 
			 "conjecture botch; cannot compare opposite inequalities");

	    if (_isUpper) {
		return _c <= ic._c;
	    } else {
		return _c >= ic._c;
	    }
	}

        public String toString()
        {
            return "[InequalityConjecture " +
                _v + " - " + _a +
		(_isUpper ? " <= " : " >= ") +
                _c + "]";
        }



    }

    /**
     * Vertex for the length of an array register. Equality and hash use value numbers, so lengths
     * of equivalent arrays share memo entries and match in v.equals(a).
     */
    protected final class ArrayLengthVertex {
        MIRRegister _arrayRef;

	public ArrayLengthVertex(MIRRegister arrayRef) {
            _arrayRef = arrayRef;
	}
	
	public boolean equals(java.lang.Object o) {
	    return (o instanceof ArrayLengthVertex && equivalent(((ArrayLengthVertex) o)._arrayRef, _arrayRef));
	}

        public int hashCode() {
            return hash(_arrayRef);
        }
	
	public String toString() {
	    return _arrayRef + ".length";
	}
    }

    /**
     * Vertex for the difference of two vertices, built only by prove2 for subtraction operands and
     * used by prove2s.
     */
    protected final class SubtractionVertex {
        Object _v1;
	Object _v2;

        public SubtractionVertex(Object v1, Object v2) {
            _v1 = v1;
	    _v2 = v2;
	}

	/**
	 * MIR values are compared by equivalence; other vertex kinds use their own equals.
	 */
	private boolean vertexEquivalent(Object o1, Object o2) {
	    return (((o1 instanceof MIRRhs) && (o2 instanceof MIRRhs)) ?
		    equivalent(o1, o2) : o1.equals(o2));
	}

	public boolean equals(java.lang.Object o) {
	    if (! (o instanceof SubtractionVertex)) {
		return false;
	    }
	    SubtractionVertex ov = (SubtractionVertex) o;
	    return vertexEquivalent(ov._v1, _v1) && vertexEquivalent(ov._v2, _v2);
	}

        public int hashCode() {
            return _v1.hashCode() ^ (_v2.hashCode() + 1);
        }
	
	public String toString() {
	    return "(" + _v1 + " - " + _v2 + ")";
	}
    }

    /**
     * Memo record for one vertex pair and direction, holding the best constant known for each
     * result kind.
     */
    protected final static class Answer {
	InequalityConjecture _strongestTRUE;
	InequalityConjecture _weakestFALSE;
	InequalityConjecture _strongestREDUCED;

	// N.B.: Also records the global InequalityConjecture seed that is active for this
	// conjecture.

	InequalityConjecture _topConjecture;

        protected Answer(InequalityConjecture topConjecture) {
	    super();
	    _topConjecture = topConjecture;
	}

	public String toString() {
	    return "[" +
		_strongestTRUE + ", " +
		_weakestFALSE + ", " +
		_strongestREDUCED +
		"]";
		
	}
    }
}
