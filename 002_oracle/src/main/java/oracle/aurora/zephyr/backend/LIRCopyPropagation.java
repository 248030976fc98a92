package oracle.aurora.zephyr.backend;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlock.PseudoBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MagicUseInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.util.Utilities;

public class LIRCopyPropagation {
    GenericMIR2LIRConverter _converter;
    MIRMethod _method;
    LCPState[] _lcpStates;
    Move[] _moves;
    int _debugLevel;
    int _numPropagated = 0;

    LIRCopyPropagation(GenericMIR2LIRConverter converter) {
	_converter = converter;
	_method = converter._method;
	_debugLevel = CompilerOptions._currentOptions._debugLevel;
    }

    private void dumpLcpState() {
	for (int i = 0; i < _lcpStates.length; i++) {
	    LCPState lcpState = _lcpStates[i];
	    if (lcpState != null) {
		PseudoBlock pb = PseudoBlock.getPseudoBlockByUniqueNumber(i);
		Debug.println("LCPState for [" + pb + "]:");
		Debug.println(lcpState.toString());
	    }
	}
    }

    /** **************************************************************
	Computes the kill sets for each PseudoBlock.  
	************************************************************** **/
    private void computeKills() {
	int count = _moves.length;
	for (int i = 0; i < count; i++) {
	    Move move = _moves[i];
	    BitSet moveBits = move._bits;
	    LIRRhs moveSource = move._source;
	    MemoryLocation moveLoc = (moveSource.isMemory() ?
				      (MemoryLocation) moveSource :
				      null);
	    for (int j = 0; j < _lcpStates.length; j++) {
		LCPState lcpState = _lcpStates[j];
		// A block never kills a move it generates: such a move survived to the block's end, and
		// cpout adds it back anyway. The test reads the _instDefs and memory defs gathered by the
		// first local pass, so this must run before processCopies resets them.
		if (lcpState != null && !lcpState._moveBitSet.get(i) &&
		    (moveBits.intersects(lcpState._instDefs) ||
		     (moveLoc != null && lcpState.possibleMemoryOperandConflict(moveLoc)))) {
		    lcpState._kills.set(i);
		}
	    }
	}
    }

    /** **************************************************************
	Returns a new BitSet with the first <code>count</code> bits set.
	************************************************************** **/
    private BitSet onesBS(int count) {
	BitSet onesBS = new BitSet();
	onesBS.createBitMask(count);
	return onesBS;
    }

    /** **************************************************************
	Initializes the bitsets cpin and cpout in the LCPStates.
	cpin[entry] is initialized to empty, and all the others to
	'top'.  cpout[i] is initialized to top for each reachable
	PseudoBlock.  
	************************************************************** **/
    private void initializeDerived() {
	// Initial value for all but cpin of entry.
	BitSet topBS = onesBS(_moves.length);

	PseudoBlock entry = _method.getEntryBlock().pseudoEntry();
	int entryNum = entry.pseudoBlockNum();
	for (int i = 0; i < _lcpStates.length; i++) {
	    LCPState lcpState = _lcpStates[i];
	    if (lcpState != null) {
		// No copy reaches the method's start, so entry's cpin is empty. All others start at top so
		// that the intersections can only narrow them, giving copies available on every path.
		lcpState._cpin = (i == entryNum ? new BitSet() : new BitSet(topBS));
		lcpState._cpout = new BitSet(topBS);
	    }
	}
    }

    /** **************************************************************
	Helper routine to compute count of reachable PseudoBlocks
	according to the _lcpStates array.  
	************************************************************** **/
    private int pbCount() {
	int count = 0;
	for (int i = 0; i < _lcpStates.length; i++) {
	    if (_lcpStates[i] != null) count++;
	}
	return count;
    }

    /** **************************************************************
	Returns an OrderedHashSet containing the PseudoBlocks found by
	a depth-first walk from the exit node along predecessor edges.
	The nodes appear in the postorder of that walk.  
	************************************************************** **/
    private OrderedHashSet reversePostOrderWorklist() {
	Set seen = new HashSet();
	// The number of nodes we expect to process is known from
	// the _lcpStates array.
	int count = pbCount();
	PseudoBlock[] pbs = new PseudoBlock[count];
	int pbsIdx = 0;
	int stkIdx = count;

	// Each iteration of the main loop either processes the node
	// at the head of the stack (incrementing stkIdx), or pushes
	// an unvisited predecessor (decrementing stkIdx).  
	BasicBlock.PseudoBlock exit = _method.getExitBlock().pseudoExit();
	    
	pbs[--stkIdx] = exit;
	seen.add(exit);
	// The array does two jobs. Finished blocks fill it from the front at pbsIdx, and the DFS stack
	// grows down from the back at stkIdx. Finished plus stacked blocks equal the blocks seen,
	// which never exceeds count. So pbsIdx never passes stkIdx, and a write at pbsIdx lands only
	// in the slot just popped or in a free one.
	outer: while (stkIdx != count) {
	    PseudoBlock pb = pbs[stkIdx];
	    OrderedHashSet preds = pb.getPredecessors();
	    Iterator iter = preds.iterator();
	    while (iter.hasNext()) {
		PseudoBlock pbPred = (PseudoBlock) iter.next();
		if (!seen.contains(pbPred)) {
		    pbs[--stkIdx] = pbPred;
		    seen.add(pbPred);
		    // Restarting the outer loop descends into the first unseen predecessor at once. The
		    // other predecessors are rescanned when this block is back on top, and the seen ones
		    // are skipped.
		    continue outer;
		}
	    }
	    stkIdx++;
	    pbs[pbsIdx++] = pb;
	}
	// Both indices meet only if the walk from the exit saw exactly count blocks. For entry E -> B
	// -> exit X with count 3: X goes to slot 2, B to slot 1, E to slot 0. Then E, B and X finish
	// in that order, leaving pbs = {E, B, X} with both indices at 3.
	Debug.assert_(pbsIdx == stkIdx, "reversePostOrderWorklist botch " + pbsIdx + " " + stkIdx +
		     "\n" + Utilities.stringifyArray(pbs));
	// Outside cycles, a block appears after its predecessors, which suits the forward flow
	// computed in computeCpin.
	return new OrderedHashSet(Arrays.asList(pbs));
    }

    /** **************************************************************
	Iteratively computes approximations to the cpin and cpout sets
	for every (reachable) PseudoBlock, until the worklist is
	empty.  
	************************************************************** **/
    private void computeCpin(OrderedHashSet worklist) {
	while (!worklist.isEmpty()) {
	    BasicBlock.PseudoBlock currPB = (BasicBlock.PseudoBlock) worklist.removeFirst();
	    int pbNum = currPB.pseudoBlockNum();
	    LCPState lcpState = _lcpStates[pbNum];

	    // Compute the intersection of all cpout's of predecessors:
	    BitSet cpin = lcpState._cpin;
	    BitSet cpout = lcpState._cpout;

	    OrderedHashSet preds = currPB.getPredecessors();
	    Iterator iter = preds.iterator();
	    while (iter.hasNext()) {
		PseudoBlock pbPred = (PseudoBlock) iter.next();
		// A predecessor not yet processed still has cpout at top, so it does not narrow cpin on
		// the first pass. Loop back edges start optimistic and are narrowed later.
		BitSet predCpout = _lcpStates[pbPred.pseudoBlockNum()]._cpout;
		// cpin is intersected in place and never reset to top, so it only shrinks, and cpout
		// therefore only shrinks too. This is what makes the loop end.
		cpin.and(predCpout);
	    }

	    // cpout = moves + (cpin - kills):
	    BitSet newCpout = new BitSet(lcpState._kills);

	    // newCpout starts as the kills so that this call leaves cpin minus kills in it, as the
	    // formula above states; the block's own moves are then added. For example, predecessor
	    // cpouts {0,1,2} and {1,2,3} give cpin {1,2}. With kills {2} and moves {4}, cpout becomes
	    // {1,4}.
	    newCpout.unionAndRemoveAll(cpin);
	    newCpout.or(lcpState._moveBitSet);

	    if (!cpout.equals(newCpout)) {
		cpout.setBitSet(newCpout);
		// Only a changed cpout can change a successor's cpin, so successors are requeued only
		// then. The OrderedHashSet keeps a block queued at most once.
		worklist.addAll(currPB.getSuccessors());
	    }
	}
    }

    /** **************************************************************
	Returns true if the LIRInstr <code>inst</code> may modify memory
	at the location corresponding to <code>move.source</code>.  
	Unlike the summary-based check in LCPState, this one looks at
	a single instruction, to find assignments in basic blocks that
	might kill the copy.  
	************************************************************** **/
    private static boolean possibleMemoryOperandConflict(LIRInstr inst, Move move) {
	LIRRhs moveSource = move._source;
	if (!moveSource.isMemory()) {
	    return false;
	}
	// A side-effecting instruction, other than a proxy or low-level control-flow one, may write
	// any memory, so every memory-sourced move counts as killed.
	if (inst.mayHaveSideEffects() && !inst.isProxyInstr() && !inst.lowLevelCF()) {
	    return true;
	}

	MemoryLocation memRef = inst.memoryReference();
	if (memRef == null) {
	    return false;
	}
	// Stack-frame stores are ignored because moves whose source lies in the stack frame are never
	// recorded, so no recorded move depends on one.
	if (memRef.isStackFrame()) {
	    return false;
	}
	if (inst.memoryReferenceDef()) {
	    if (memRef.isIndexed()) {
		return true;
	    }
	    MemoryLocation moveLoc = (MemoryLocation) moveSource;
	    // Only the offset is compared, not the base. A store at the same offset through any base
	    // kills the move; a store at another offset is treated as not touching it.
	    return memRef.offset().equals(moveLoc.offset());
	} else {
	    return false;
	}
    }

    // Because a physical register may be assigned to more than one
    // temp, the computed bitsets are extended on the fly with the
    // physical registers assigned to the temps they contain.  

    /** **************************************************************
	Adds physical registers to <code>bits</code> for all the
	physical registers assigned as temps in <code>bits</code>.  
	************************************************************** **/
    private static BitSet addPhysBits(BitSet bits, LIRInstr inst) {
	// ret stays the very object passed in until a register must be added, and only then becomes a
	// copy. Callers can tell by reference whether a fresh set came back and must not modify the
	// result otherwise. It may be an instruction's own set or a shared mask.
	BitSet ret = bits;
	BitSet scratch = new BitSet(bits);
	// Only the incoming bits are expanded; physical registers added along the way are not scanned
	// themselves.
	while (!scratch.isEmpty()) {
	    int idx = scratch.clearLowestElement();
	    MachineRegister temp = MachineRegister.getTempByUniqueNumber(idx);
	    MachineRegister physReg = temp.getPhysicalRegisterIfAssigned();

	    if (physReg != null && physReg != temp &&
		!ret.get(physReg.uniqueRegNumber())) {
		
		if (bits == ret) {
		    ret = new BitSet(bits);
		}
		if (CompilerOptions._currentOptions._debugLevel >= 1) {
		    MachineRegister[] regs = MachineRegister.regsFromBitSet(bits);
		    Debug.println("LCP: Adding " + physReg + " to " + Utilities.stringifyArray(regs) +
				  " in " + inst);
		}
		ret.set(physReg.uniqueRegNumber());
	    }
	}
	return ret;
    }

    /** **************************************************************
            Returns the result of calling the usesBitSet method on           
            <code>inst</code>, or the caller-save register mask for
	    a MagicCallerSaveTempSaveInstr.  
	************************************************************** **/
    private static BitSet rawUsesBits(LIRInstr inst) {
	if (inst instanceof MagicCallerSaveTempSaveInstr) {
            return MachineRegister._callerSaveRegsMask;
	} else {
	    return inst.usesBitSet();
	}
    }

    /** **************************************************************
            Returns the result of rawUsesBits on <code>inst</code>,
	    and adds physical registers as explained above.  
	************************************************************** **/
    private static BitSet usesBits(LIRInstr inst) {
        return addPhysBits(rawUsesBits(inst), inst);
    }

    /** **************************************************************
            Returns the result of calling the defsBitSet method on           
            <code>inst</code> and adding physical registers as
	    explained above.  
	************************************************************** **/
    private static BitSet defsBits(LIRInstr inst) {
	// These shared masks are returned as they are; callers only read them.
	if (inst instanceof MagicCallerSaveTempRestoreInstr) {
	    return MachineRegister._callerSaveRegsMask;
	} else if (inst instanceof MagicCalleeSaveTempRestoreInstr) {
	    return MachineRegister._calleeSaveRegsMask;
	} else {
	    return addPhysBits(inst.defsBitSet(), inst);
	}
    }
    
    /** **************************************************************
            Returns the union of the results of calling the defsBitSet
	    and usesBitSet methods on <code>inst</code>, and adding
	    physical registers as explained above.  
	************************************************************** **/
    private static BitSet useDefBits(LIRInstr inst) {
	BitSet uses = inst.usesBitSet();
	BitSet defs = inst.defsBitSet();
	BitSet physUses = addPhysBits(uses, inst);
	BitSet physDefs = addPhysBits(defs, inst);
	if (physUses != uses) {
	    physUses.or(physDefs);
	    return physUses;
	} else if (physDefs != defs) {
	    physDefs.or(physUses);
	    return physDefs;
	} else {
	    // Neither set was copied, so a fresh one is built rather than or-ing defs into the
	    // instruction's own uses set. The result is kept in Move._bits.
	    BitSet ret = new BitSet(uses);
	    ret.or(defs);
	    return ret;
	}
    }

    /** **************************************************************
	Propagates copies within a BasicBlock.  Returns the number of
	propagations performed.  <code>moves</code> is a Map
	containing <MemoryLocation,Move> and <Temp,Move> entries,
	which contains moves that are in flight and can be safely
	propagated to follow-on code.  

	<code>lcpState</code> is the LCPState corresponding to the
	BasicBlock <code>bb</code>.  It is updated in this method to
	record which registers and memory locations are defined by
	the instructions processed.  

	Moves are removed from <code>moves</code> when an instruction
	defines something they depend on, and new moves are added as
	they are found.  

	Note that _instDefs and moves are updated *after* the use
	points of an instruction are replaced.  
	************************************************************** **/
    private static int doLocalCopyPropagation(HashMap moves, LCPState lcpState,
					      LIRInstr[] instrArray, BasicBlock bb) {
	int numPropagated = 0;
	// Extra working bitset.
	BitSet scratchBS = new BitSet();

	boolean debugPrint = (CompilerOptions._currentOptions._debugLevel >= 4);

	for (int i = 0; i < instrArray.length; i++) {
	    LIRInstr inst = instrArray[i];

	    // Magic use instructions are passed over entirely: their operands are not rewritten, and
	    // they neither kill nor create moves.
	    if (inst instanceof MagicUseInstr) {
		continue;
	    }

	    MemoryLocation memRef = inst.memoryReference();

	    // A memory use with a move in flight is replaced by the
	    // move's destination register.
	    if (memRef != null && !inst.memoryReferenceDef()) {
		// A hit means an earlier load from this location into _dest is still valid, so the
		// register replaces the memory read. The lookup relies on MemoryLocation equality as a
		// HashMap key.
		Move move = (Move) moves.get(memRef);
		if (move != null) {
		    MachineRegister newUse = move._dest;
		    if (debugPrint) {
			Debug.println("LCP: Replacing " + memRef +
				      " with " + newUse + " in " + inst +
				      " in " + bb);
		    }
		    inst.replaceUse(memRef, newUse);
		    // Don't remove move from moves.
		    numPropagated++;
		}
	    }

	    // For each temp used by inst (either explicitly or
	    // implicitly), scan the move set for a match.

	    BitSet usesBitSet = rawUsesBits(inst);
	    scratchBS.setBitSet(usesBitSet);
	    while (!scratchBS.isEmpty()) {
		int useIdx = scratchBS.clearLowestElement();
		MachineRegister currUse = 
		    MachineRegister.getTempByUniqueNumber(useIdx);
		
		// Uses that are also defs of inst are not replaced.
		if (!inst.isDefAlsoUse(currUse)) {
		    Move move = (Move) moves.get(currUse);
		    if (move != null) {
			LIRRhs newUse = move._source;
			if (debugPrint) {
			    Debug.println("LCP: Replacing " + currUse +
					  " with " + newUse + " in " +
					  inst + " in " + bb);
			}
			inst.replaceUse(currUse, newUse);
			numPropagated++;
			// Don't remove move from moves.
		    }
		}
	    }

	    // Add the defs of inst to lcpState's instruction defs.
	    BitSet defsBitSet = defsBits(inst);
	    lcpState._instDefs.or(defsBitSet);

	    // Add memory defs, if necessary.
	    lcpState.addMemDef(inst);

	    // Remove from moves any move whose source or dest is
	    // defined by this inst.

	    for (Iterator it = moves.values().iterator(); it.hasNext(); ) {
		Move move = (Move) it.next();
		BitSet moveBits = move._bits;
		if (moveBits.intersects(defsBitSet) ||
		    possibleMemoryOperandConflict(inst, move)) {
		    it.remove();
		}
	    }

	    // Skip inst if it is not a MOVE, is a predicated MOVE,
	    // or does not define exactly one register.

	    // Record MOVEs specially, since we may be able to propagate them.
	    if (!inst.isMove() || inst.isPredicated()) {
		continue;
	    }
	    MachineRegister[] defs = inst.defs();
	    if (defs.length != 1 || !defs[0].isRegister()) {
		continue;
	    }
	    
	    LIRRhs moveSource = inst.moveSource();
	    MachineRegister moveDest = inst.moveDest();

	    // If inst was a move from memory, check:
	    if (moveSource.isMemory()) {
		// * the location moved *from* is unindexed memory
		//   outside the stack frame
		// * the dest is distinct from any uses.
		// Otherwise, it gets difficult to be sure the rhs
		// has not changed when it gets propagated.
		//
		MemoryLocation memSource = (MemoryLocation) moveSource;
		if (memSource.isIndexed() ||
		    memSource.isStackFrame() ||
		    usesBitSet.get(moveDest.uniqueRegNumber())) {
		    continue;
		}
	    } else if (moveSource.isConstant() ||
		       moveSource == moveDest ||
		       !moveDest.isTemp()) {
		continue;
	    }
	    // Memory moves are keyed by source, others by destination.
	    moves.put((moveSource.isMemory() ? (Object) moveSource : (Object) moveDest),
		      new Move(moveSource, moveDest, useDefBits(inst)));
	}
	return numPropagated;
    }

    /** **************************************************************
	Calls doLocalCopyPropagation on each PseudoBlock in the CFG
	reachable from the entry node of <code>_method</code> whose
	cpin is not empty.  
	************************************************************** **/
    private void processCopies() {
	_method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
		public void apply(BasicBlock bb) {
		    PseudoBlock pb = (PseudoBlock) bb;
		    LCPState lcpState = _lcpStates[pb.pseudoBlockNum()];
		    // An empty cpin means no copy reaches this block from outside, and the first pass
		    // already handled copies made inside it. The entry block is always skipped here.
		    if (lcpState._cpin.isEmpty()) return;

		    // Clearing the memory kills lets addMemDef rebuild them for this pass; _instDefs keeps
		    // accumulating.
		    lcpState.reset();

		    LIRInstrList instrList = bb.getLIR();
		    LIRInstr[] instrArray = instrList.lirInstrArray();

		    // Populate the copies map:
		    HashMap moveMap = new HashMap();
		    BitSet cpin = new BitSet(lcpState._cpin);
		    // Keys match those used in doLocalCopyPropagation. cpin is copied first because
		    // clearLowestElement empties the set. If two moves share a key, the higher-numbered
		    // one wins.
		    while (!cpin.isEmpty()) {
			int moveIdx = cpin.clearLowestElement();
			Move move = _moves[moveIdx];
			LIRRhs moveSource = move._source;
			moveMap.put((moveSource.isMemory() ?
				     (Object) moveSource :
				     (Object) move._dest),
				    move);
		    }

		    lcpState.reset();

		    _numPropagated += doLocalCopyPropagation(moveMap, lcpState, instrArray, bb);
		}});
    }

    /** **************************************************************
	Performs the actual steps of the dataflow algorithm.  </p>

	Instructions:<ol>
	<li>For each node in the graph, do a local copy propagation.
	This updates the LIRInstrs in the node as well as the node's
	LCPState (_instDefs and _moveBitSet).</li>

	<li>Compute _kills for each node.  </li>

	<li>Compute the worklist order, then iteratively assign cpin
	and cpout.  </li>

	<li>Finally, for each node, do a local copy propagation.  </li>
	</ol>
	************************************************************** **/
    public boolean compute() {
        Vector lcpStates = new Vector();
        Vector moveVec = new Vector();

	long timestamp0 = System.currentTimeMillis();

	// Initial local copy propagation.
	CopyFinder cf = new CopyFinder(lcpStates, moveVec);
	// This walk must come first: it numbers the moves and fills _moveBitSet, _instDefs and the
	// memory kills that computeKills reads. initializeDerived needs the final move count.
	_method.getEntryBlock().pseudoEntry().mapDFS(cf);
	_numPropagated = cf._numPropagated;

	// Turn vectors into arrays, since we're done altering them.
	_lcpStates = (LCPState[]) lcpStates.toArray(new LCPState[lcpStates.size()]);
	_moves = (Move[]) moveVec.toArray(new Move[moveVec.size()]);

	long timestamp1 = System.currentTimeMillis();
	if (_debugLevel >= 2) {
	    Debug.println("\tLCP: Local copy propagation time(ms)= " + (timestamp1 - timestamp0));
	}

	timestamp0 = System.currentTimeMillis();
	computeKills();
	timestamp1 = System.currentTimeMillis();
	if (_debugLevel >= 2) {
	    Debug.println("\tLCP: Compute kills time(ms)= " + (timestamp1 - timestamp0));
	}

	initializeDerived();

	timestamp0 = System.currentTimeMillis();
	computeCpin(reversePostOrderWorklist());
	timestamp1 = System.currentTimeMillis();
	if (_debugLevel >= 2) {
	    Debug.println("\tLCP: Compute cpin time(ms)= " + (timestamp1 - timestamp0));
	}

	timestamp0 = System.currentTimeMillis();
	// This runs last because it resets the memory kills computeKills relied on and rewrites
	// instructions using the settled cpin.
	processCopies();
	timestamp1 = System.currentTimeMillis();
	if (_debugLevel >= 2) {
	    Debug.println("\tLCP: Global copy propagation time(ms)= " + (timestamp1 - timestamp0));
	}

	// LCPState.toString reads _moves, so dumps only work before this point.
	_lcpStates = null;
	_moves = null;

	// The count covers both passes, so true means an operand was rewritten in either.
	if (_numPropagated > 0) {
	    Debug.println("LCP: Propagated " + _numPropagated + " instruction operands");
	    return true;
	} else {
	    return false;
	}
    }

    /** **************************************************************
	Creates a new <tt>LCPState</tt> for the BasicBlock
	<tt>pb</tt> and stores it in <tt>lcpStates</tt> at the block's
	number, padding <tt>lcpStates</tt> with nulls as needed.  
	************************************************************** **/
    LCPState ensureLCPState(BasicBlock.PseudoBlock pb, Vector lcpStates) {
	LCPState lcpState = new LCPState();
	int blockNum = pb.pseudoBlockNum();
	if (blockNum >= lcpStates.size()) {
	    // With size 2 and block number 5, three nulls fill indices 2 to 4 and the state goes at 5.
	    // Null slots mark blocks the DFS never reached.
	    for (int diff = blockNum - lcpStates.size(); diff-- > 0; ) {
		lcpStates.addElement(null);
	    }
	    lcpStates.addElement(lcpState);
	    return lcpState;
	}

	// A second call for the same block replaces its state.
	lcpStates.setElementAt(lcpState, blockNum);
	return lcpState;
    }

    /** **************************************************************
	Each <tt>Move</tt> object represents a copy to be propagated.  
	************************************************************** **/
    private static class Move {
	Move(LIRRhs source, MachineRegister dest, BitSet bits) {
	    _source = source;
	    _dest = dest;
	    _bits = bits;
	}
	/** **************************************************************
	    The source of the copy.<p>
	    ************************************************************** **/
	LIRRhs _source; 

	/** **************************************************************
	    The destination of the copy.<p>
	    ************************************************************** **/
	MachineRegister _dest;

	/** **************************************************************
	    Registers used or defined by the copy instruction.  <p>
	    ************************************************************** **/
	BitSet _bits;
    } 

    /** **************************************************************
	An object extending <tt>BasicBlockLambda</tt> to perform the
	initial DFS walk of the CFG.  <p>
	************************************************************** **/
    private class CopyFinder implements BasicBlockLambda {
	private Vector _lcpStates;
	private Vector _moveVec;
	private int _numPropagated = 0;

	private CopyFinder(Vector lcpStates, Vector moveVec) {
	    _lcpStates = lcpStates;
	    _moveVec = moveVec;
	}

	public void apply(BasicBlock bb) {
	    LCPState lcpState = ensureLCPState((PseudoBlock) bb, _lcpStates);
	    LIRInstrList instrList = bb.getLIR();
	    LIRInstr[] instrArray = instrList.lirInstrArray();

	    // The map starts empty because the first pass has no copies from predecessors; those
	    // arrive later through cpin.
	    HashMap moves = new HashMap();
	    _numPropagated += doLocalCopyPropagation(moves, lcpState, instrArray, bb);

	    // Move moves entries found to lcpState and _moves.
	    int moveCount = _moveVec.size();
	    for (Iterator moveIt = moves.values().iterator(); moveIt.hasNext(); ) {
		Move move = (Move) moveIt.next();
		// Move numbers are global: the k-th move exported overall gets bit k, matching its index
		// in _moves. Only copies still in flight at the block's end are exported. With 4 moves
		// already exported, a block exporting 2 sets bits 4 and 5.
		lcpState._moveBitSet.set(moveCount++);
		_moveVec.addElement(move);
	    }
	}
    }

    /** **************************************************************
	Contains the local copy propagation state at various points
	in the CFG.<p>
	************************************************************** **/
    private class LCPState {
	/** ****************************************************************
	    All the register defs of all the instructions in the
	    PseudoBlock corresponding to this object.  This includes
	    explicit and implicit defs.<p>
	    **************************************************************** **/
	BitSet _instDefs = new BitSet();

	/** ****************************************************************
	    Bitset of moves generated by the PseudoBlock corresponding to
	    this object.<p>
	    **************************************************************** **/
	BitSet _moveBitSet = new BitSet();

	/** ****************************************************************
	    Bitset of moves killed by the PseudoBlock corresponding to
	    this object.  <p>

	    A move that's generated by the PseudoBlock is never
	    killed in this set.  <p>
	    **************************************************************** **/
	BitSet _kills = new BitSet();

	/** ****************************************************************
	    Indicates that the PseudoBlock corresponding to this object
	    may define any memory location.<p>
	    **************************************************************** **/
	boolean _killsMem = false;
	/** ****************************************************************
	    The offsets of unindexed memory locations defined in the
	    PseudoBlock corresponding to this object.  <p>
	    **************************************************************** **/
	HashSet _killsMemOffsets = null;
	/** ***************************************************************
	    A bitset of the Moves that may flow into the PseudoBlock
	    corresponding to this LCPState.<p>
	    **************************************************************** **/
	BitSet _cpin;
	/** ***************************************************************
	    The bitset of Moves that may flow out of the PseudoBlock
	    corresponding to this LCPState.<p>
	    **************************************************************** **/
	BitSet _cpout;

	/** ****************************************************************
	    Constructor.<p>
	    **************************************************************** **/
	LCPState() { }

	/** ****************************************************************
	    Resets fields that we recompute over the course of
	    processing a PseudoBlock.  <p>
	    **************************************************************** **/
	void reset() {
	    _killsMem = false;
	    _killsMemOffsets = null;
	}

	/** ****************************************************************
	    Returns true if the memory location <code>moveLoc</code> may
	    have been defined in the PseudoBlock corresponding to this
	    object.  <p>
	    **************************************************************** **/
	boolean possibleMemoryOperandConflict(MemoryLocation moveLoc) {
	    // An unindexed def at the same offset counts as a conflict whatever its base.
	    return (_killsMem ||
		    (_killsMemOffsets != null &&
		     _killsMemOffsets.contains(moveLoc.offset())));
	}

	/** ****************************************************************
	    Records the memory defs of <code>inst</code> in
	    <code>_killsMem</code> and <code>_killsMemOffsets</code>.<p>
	    **************************************************************** **/
	void addMemDef(LIRInstr inst) {
	    // Once all memory counts as killed, further defs add nothing.
	    if (_killsMem) {
		return;
	    }
	    if (inst.mayHaveSideEffects() && !inst.isProxyInstr() && !inst.lowLevelCF()) {
		_killsMem = true;
		_killsMemOffsets = null;
		return;
	    }
	    MemoryLocation memRef = inst.memoryReference();
	    if (memRef == null || memRef.isStackFrame()) {
		return;
	    }
	    if (inst.memoryReferenceDef()) {
		// An indexed def may hit any location, so all memory
		// is conservatively considered defined; otherwise only
		// the def's offset is recorded.
		if (memRef.isIndexed()) {
		    _killsMem = true;
		    _killsMemOffsets = null;
		} else {
		    if (_killsMemOffsets == null) {
			_killsMemOffsets = new HashSet();
		    }
		    _killsMemOffsets.add(memRef.offset());
		}
	    }
	}

	/** ****************************************************************
	    Prints a friendly representation of a BitSet containing moves
	    into the buffer <code>sb</code>.<p>
	    **************************************************************** **/
	private void printBitSet(BitSet bs, Move[] moves, StringBuffer sb,
				 String indent) {
	    BitSet scratchBS = new BitSet(bs);
	    sb.append("{");
	    while (!scratchBS.isEmpty()) {
		int moveIdx = scratchBS.clearLowestElement(); 
		Move move = moves[moveIdx];
		sb.append(move._dest);
		sb.append(" <- ");
		sb.append(move._source);
		if (!scratchBS.isEmpty()) {
		    sb.append(", \n");
		    sb.append(indent);
		}
	    }
	    sb.append("}");
	}

	/** ****************************************************************
	    Returns a friendly representation of an LCPState showing
	    relevant bitsets.<p>
	    **************************************************************** **/
	@Override
	public String toString() {
	    StringBuffer sb = new StringBuffer(); 
	    sb.append("[LCPState defs: ");
	    BitSet scratchBS = new BitSet(MachineRegister._physRegsOnlyMask);
	    scratchBS.unionAndRemoveAll(_instDefs);  
	    sb.append(Utilities.stringifyArray(MachineRegister.regsFromBitSet(scratchBS)));
	    sb.append("\n");
	    sb.append("          moves: ");
	    printBitSet(_moveBitSet, _moves, sb, "                 ");
	    sb.append("\n");
	    sb.append("          kills: ");
	    printBitSet(_kills, _moves, sb, "                 ");
	    sb.append("\n");
	    if (_killsMem) {
		sb.append("                 (all memory)\n");
	    } else if (_killsMemOffsets != null) {
		sb.append("                 mem offsets: ");
		for (Iterator it = _killsMemOffsets.iterator(); it.hasNext(); ) {
		    MIRConstant off = (MIRConstant) it.next();
		    sb.append(off);
		    if (it.hasNext()) {
			sb.append(", ");
		    }
		}
		sb.append("\n");
	    }
	    sb.append("          cpin: ");
	    printBitSet(_cpin, _moves, sb, "                 ");
	    sb.append("\n");
	    sb.append("          cpout: ");
	    printBitSet(_cpout, _moves, sb, "                 ");
	    sb.append("]\n");
	    return sb.toString();
	}
    }
}
