package oracle.aurora.zephyr.backend;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.OrderedHashSet;

/**
 * Backward liveness over LIR temps. Each instruction carries its own state, and each visited block
 * has an exit state in _bbEndLiveTempsMap. _allLiveTempsBS is the union of the states stored
 * through setLiveTempsState.
 */
public final class LiveLIRTemps {
	/** Protected as an optimization for internal functions, but should be
		accessed using getter functions
		Fast maintenance of all temps live at any point in the method */
	protected BitSet _allLiveTempsBS;
	/** Protected most it shouldn't occur outside this module but
		should be accessed using the public interface functions */
	protected Map _bbEndLiveTempsMap;
	/** Indicates whether or not the compute() operation was called */
	protected boolean _computed;

	/** Construct a live temps object */
	public LiveLIRTemps(){
		_allLiveTempsBS = new BitSet();
		_bbEndLiveTempsMap = new HashMap();
		_computed = false;
	}

	public void clear(){
		_allLiveTempsBS.clear();
		_bbEndLiveTempsMap.clear();
		_computed = false;
	}

	/** Determine if compute() was called without clear() coming after it */
	public boolean computed(){
		return _computed;
	}

	/** Removes an instruction from the code and incrementally updates the liveness information */
	public BitSet updateLivenessAndRemoveInstr( BasicBlock bb, LIRInstr inst ){
		// -- init
		BitSet uses = inst.usesBitSet();
		LIRInstrList instrList = bb.getLIR();
		// The state live past inst is the next instruction's state, or the block's exit state when
		// inst is last.
		LIRInstr nextInstr = instrList.nextInstr(inst);
		LiveTempsState ltStateOut = (nextInstr != null)
			? ensureLiveTempsState(nextInstr)
			: ensureLiveTempsState(bb);
		// Copied so the removed instruction ends up with its own state, not one shared with the
		// next instruction or the block.
		LiveTempsState newLTState = ltStateOut.cloneState();
		// Taken before the removal, because the preceding instruction keeps this index once inst
		// is gone. -1 means inst was first, so the change goes straight to the predecessor blocks.
		int index = instrList.indexOf(inst) - 1;
		instrList.remove(inst); // <-- here the inst dies
		// -- if any of my Uses (#) are live AFTER the inst,
		//    (anywhere) then there is no work to do!
		//
		//             L: ... use #
		//            |
		//    (there is an inst here, and thus a state)
		//                   inst <-- to be deleted
		//            |
		//         locally live temps contain # and others (tempsLS)
    //            |
		// [P1] -->
		//      -->             (P2)
		//
    // # is not used by [P1] or [P2] and thus no need
		//  for any further preds to be marked dirty
		//
		if( uses.isSubsetOf(ltStateOut._bitSet) )
			return newLTState._bitSet;
		// -- otherwise _allLiveTemps is dirty
		_allLiveTempsBS.removeAll(uses); // effect of inst going dead undone
		boolean interBBChange = true; // assume
		if( index != -1 ){
			LIRInstr[] instrArray = instrList.lirInstrArray();
			// In incremental mode the return value is inverted. True means the walk stopped at an
			// instruction whose state did not change, so nothing above it or in predecessor blocks
			// is affected. False means changes reached the first instruction, so predecessors must
			// be revisited.
			interBBChange = !computeLiveTempsFromInstr(ltStateOut,instrArray,index,/*incremental*/true);
		}
		if( interBBChange ){
			// Seeded with predecessors only, because this block's instructions were already
			// updated above.
			OrderedHashSet worklist = new OrderedHashSet( bb.getPredecessors() );
			incrementalCompute( worklist );
			// locate new LTState since it might have been replaced
			newLTState = (nextInstr != null)
				? ensureLiveTempsState(nextInstr)
				: ensureLiveTempsState(bb);
		}
		// The removed instruction keeps the state that follows it. This also ORs those bits back
		// into _allLiveTempsBS.
		restoreAllLiveTemps();
		setLiveTempsState(inst,newLTState);
		return newLTState._bitSet;
	}

	/** ORs every stored block and instruction state back into _allLiveTempsBS */
	private void restoreAllLiveTemps(){
		for( Iterator iter = _bbEndLiveTempsMap.entrySet().iterator(); iter.hasNext(); ){
			Map.Entry entry = (Map.Entry) iter.next();
			_allLiveTempsBS.or(((LiveTempsState) entry.getValue())._bitSet);
			LIRInstrList instrList = ((BasicBlock) entry.getKey()).getLIR();
			if( instrList == null ) continue;
			LIRInstr[] instrArray = instrList.lirInstrArray();
			for( int i = 0 ; i < instrArray.length ; i++ ){
				LiveTempsState ltState = instrArray[i]._liveTempsState;
				if( ltState != null && ltState._lt == this )
					_allLiveTempsBS.or(ltState._bitSet);
			}
		}
	}

	/** Compute the liveness information for the method passed. */
	public void compute( MIRMethod meth ){
		long timestamp = System.currentTimeMillis();
		// -- seed worklist with pseudo-block
		OrderedHashSet worklist = new OrderedHashSet();
		// Blocks are reached only through predecessor edges from this seed, so a block with no
		// path to the exit is never visited.
		worklist.add( meth.getExitBlock().pseudoExit() );
		incrementalCompute(worklist);
		_computed = true;
		// -- output timing info if requested
		if( CompilerOptions._currentOptions._debugLevel >= 2 )
			Debug.println("\tliveness analysis " + (System.currentTimeMillis() - timestamp) );
	}

	/** Takes a worklist of basic blocks and updates the liveness information in the method */
	private boolean incrementalCompute( OrderedHashSet worklist ){
		boolean madeChangeOverall = false;
		// Terminates because non-incremental visits only OR into states and never shrink them, so
		// each block can change only finitely often.
		while( !worklist.isEmpty() ){
			BasicBlock currBB = (BasicBlock) worklist.removeFirst();
			// -- we MUST force other visits to currBB if it has never been
			//    visited before (it could have zero successors but still
			//    make a change the first time)
			boolean madeChange = !visited(currBB);
			// -- compute live temps for currBB
			madeChange = computeLiveTempsBB(currBB) || madeChange;
			// -- add predecessors to worklist iff we made a change
			if( madeChange ){
				// A predecessor is queued at most once at a time. removeFirst serves the worklist
				// in insertion order.
				for( Iterator iter = currBB.getPredecessors().iterator();
						 iter.hasNext(); ){
					Object pred = iter.next();
					// -- add predecessor to worklist if not already there
					if( !worklist.contains(pred) )
						worklist.add(pred);
				}
				// -- set overall change flag
				madeChangeOverall = true;
			}
		}
		return madeChangeOverall;
	}

	/** Determine if liveness information has been computed for a block yet */
	private boolean visited( BasicBlock bb ){ return (_bbEndLiveTempsMap.get(bb) != null); }

	/**
	 * Returns an empty state without putting it in the map. Reading an unvisited successor
	 * therefore does not make visited() true, and that successor still gets its forced first
	 * visit.
	 */
	private LiveTempsState liveTempsStateOrScratch( BasicBlock bb ){
		LiveTempsState ltState = (LiveTempsState) _bbEndLiveTempsMap.get(bb);
		if( ltState == null )
			ltState = new LiveTempsState(this);
		return ltState;
	}

	/** Get the live temps state associated with a basic block, or
			make a new one if necessary */
	private LiveTempsState ensureLiveTempsState( BasicBlock bb ){
		// Registering the new state marks bb as visited and ORs its bits into _allLiveTempsBS.
		LiveTempsState ltState = (LiveTempsState) _bbEndLiveTempsMap.get(bb);
		if( ltState == null ){
			ltState = new LiveTempsState(this);
			setLiveTempsState(bb,ltState);
		}
		return ltState;
	}

	/** Get the live temps state associated with an instruction, or
			make a new one if necessary */
	private LiveTempsState ensureLiveTempsState( LIRInstr inst ){
		LiveTempsState ltState = inst._liveTempsState;
		// A state left by a different LiveLIRTemps instance is replaced, never reused.
		if( ltState == null || this != ltState._lt ){
			ltState = new LiveTempsState(this);
			inst._liveTempsState = ltState;
		}
		return ltState;
	}

	/** Sets the live temps state associated with a basic block */
	private void setLiveTempsState( BasicBlock bb, LiveTempsState ltState ){
		// _allLiveTempsBS only accumulates here; only clear() and the removal path take bits out.
		_allLiveTempsBS.or(ltState._bitSet);
		_bbEndLiveTempsMap.put(bb,ltState);
	}

	/** Sets the live temps state associated with an instruction */
	private void setLiveTempsState( LIRInstr inst, LiveTempsState ltState ){
		_allLiveTempsBS.or(ltState._bitSet);
		inst._liveTempsState = ltState;
	}

	/* Get the last instruction of a basic block (null if DNE) */
	private static LIRInstr getLastInstruction( BasicBlock bb ){
		LIRInstrList instrList = bb.getLIR();
		if( instrList.isEmpty() )
			return null;
		return instrList.lastInstruction();
	}

	/** Get the first instruction of a basic block (null if DNE) */
	private static LIRInstr getFirstInstruction( BasicBlock bb ){
		LIRInstrList instrList = bb.getLIR();
		if( instrList.isEmpty() )
			return null;
		return instrList.firstInstruction();
	}

	/** computes liveness from an instruction, returns true iff
			the liveness information changed */
	private boolean computeLiveTempsFromInstr( LiveTempsState startingState, LIRInstr[] instrArray, int currInstIndex, boolean incremental ){
		// -- init
		boolean madeChange = false;
		// Walks backward from currInstIndex to 0. Each instruction's state becomes (following
		// state minus defs) plus uses. Defs under a predicate are handled separately.
		LIRInstr inst = instrArray[currInstIndex];
		LiveTempsState priorInstState = startingState;
		LiveTempsState oldLTState = null;
		LiveTempsState[] mergeArray = new LiveTempsState[2];
		// -- scratch BitSet for detecting changes
		BitSet oldBitSet = new BitSet();
		// -- variables for tracking predicated temps
		// -- map<MachineRegister, Vector of MachineRegister>
		//    Maps uses to a list of controlling predicates.
		//    (predicates are kept around before the uses so we can easily remove
		//     them if they are defined again.)
		HashMap predicatedUses = null; // lazily initialized
		HashMap predicatedDefs = null; // lazily initialized
		//
		// - for each instruction:
		//   - check for change and skip change after 1st pass (incremental)
		//   - if new inst is unpadicated:
		//        remove defs#
		//         OR:
		//        if defs are predicated and complementary to active set, then
		//        recursively add uses# to tempsLS wrappted by the predicateds
		//        since they are all live at the same time.
    //   - else (predicated inst):
		//        diff predicate against active set of defs#:
		//         if pred is active then
		//             remove def#
		//             add predicate to tempsLS (predicates are live everywhere!)
		//   - add live uses# of inst This might double add some temps but its ok)
		//
		while( currInstIndex >= 0 ){
			inst = instrArray[currInstIndex];
			oldLTState = ensureLiveTempsState(inst);
			// -- merge bit sets from subsequent insts or state
			oldBitSet.setBitSet(oldLTState._bitSet); // -- save for detecting changes
			// Non-incremental ORs, so states only grow across worklist visits. Incremental
			// overwrites, so uses of a removed instruction can drop out.
			if( !incremental ){ // <-- MUCH slower because of extra ORs
				// incrementally upwards so just OR prior state
				oldLTState._bitSet.or(priorInstState._bitSet);
			} else {
				// set for speed
				oldLTState._bitSet.setBitSet(priorInstState._bitSet);
			}
			// -- shorter names for faster access
			LiveTempsState ltState = oldLTState;
			BitSet ltStateBS = ltState._bitSet;
			// -- handle defs# differently for predicated instructions
			if( !inst.isPredicated() ){
				// -- remove defs#
				ltStateBS.removeAll(inst.defsBitSet());
				if( predicatedDefs != null )
					discardPredicatedDefs(predicatedDefs,predicatedUses,inst);
			} else {
				// A predicated def writes the temp only conditionally, so it does not kill it
				// here. It is recorded and cleared only when matched by a def under the paired
				// predicate.
				predicatedDefs = addPredicatedDef(predicatedDefs,predicatedUses,ltStateBS,inst);
			}
			// -- add uses#
			ltStateBS.or(inst.usesBitSet());
			// -- handle uses# differently for predicated instructions
			if( inst.isPredicated() ){ // I know that is a redundant statement !
				// -- add to predicated uses list
				predicatedUses = addPredicatedUse(predicatedUses,inst);
			} else {
				// if there are any predicated uses remove them since this use is unconditional!
				if( predicatedUses != null )
					discardPredicatedUses(predicatedUses,inst);
			}
			// -- update iteration vars
			priorInstState = ltState; // iterate
			currInstIndex--; // iterate
			// -- determine new madeChange, or short circuit (incremental)
			madeChange = madeChange || !oldBitSet.equals(ltStateBS);
			// Stops at the first instruction whose state is unchanged, since every earlier state
			// in the block is derived from it.
			if( incremental ){
				if( !madeChange ) return true;
				else madeChange = false;
			}
		}
		return madeChange;
	}

	private HashMap addPredicatedDef( HashMap predicatedDefs, HashMap predicatedUses, BitSet ltStateBS, LIRInstr inst ){
		if( predicatedDefs == null )
			predicatedDefs = new HashMap();
		// Assumes the instruction has a predicate with a physical register assigned.
		MachineRegister predicate = inst.predicate().getPhysicalRegisterIfAssigned();
		MachineRegister pairedPredicate = predicate.pairedPredicate();
		BitSet scratchBS = new BitSet(inst.defsBitSet());
		while( !scratchBS.isEmpty() ){
			// -- get a def
			int defIdx = scratchBS.clearLowestElement();
			MachineRegister currDef = MachineRegister.getTempByUniqueNumber(defIdx);
			// -- if complementary def is live
			//    then set predicated defs intersection active defs
			LIRInstr pdef = (LIRInstr) predicatedDefs.get(currDef);
			// Predicates are compared by reference.
			if( pdef != null && (pdef.predicate().getPhysicalRegisterIfAssigned() == pairedPredicate) ){
				// Hey a complemnentary predicated def!
				// collapse as unconditional:
				ltStateBS.clear(defIdx); // collapse away defs#
				predicatedDefs.remove(currDef); // collapse away predicated def
				ltStateBS.or(pdef.usesBitSet()); // add complementary uses#
			} else {
				// no complementary def, so we need to add the def to
				// the list to be killed conditionally
				predicatedDefs.put( currDef, inst );
			}
			// -- what if this def is also a predicated use that was previously used here
			if( predicatedUses != null ){
				Vector useVec = (Vector) predicatedUses.get(currDef);
				// A later use under the same predicate is covered by this def, so the temp stops
				// being live on its account. This runs before this instruction's own uses are ORed
				// in, so an instruction that both defines and uses the temp leaves it live.
				if( (useVec != null) && useVec.removeElement(predicate) ){
					ltStateBS.clear(defIdx); // remove from genSet
					if( useVec.isEmpty() )
						predicatedUses.remove(currDef);
				}
			}
		}
		return predicatedDefs;
	}

	private HashMap addPredicatedUse( HashMap predicatedUses, LIRInstr inst ){
		if( predicatedUses == null )
			predicatedUses = new HashMap();
		MachineRegister predicate = inst.predicate().getPhysicalRegisterIfAssigned();
		BitSet scratchBS = new BitSet(inst.usesBitSet());
		while( !scratchBS.isEmpty() ){
			// -- get a use
			int useIdx = scratchBS.clearLowestElement();
			MachineRegister currUse = MachineRegister.getTempByUniqueNumber(useIdx);
			// -- add predicate to list for this use
			Vector useVec = (Vector) predicatedUses.get(currUse);
			if( useVec == null ){
				useVec = new Vector();
				predicatedUses.put(currUse,useVec);
			}
			if( !useVec.contains(predicate) )
				useVec.addElement(predicate);
		}
		return predicatedUses;
	}

	/**
	 * An unconditional use makes the temp live whatever the predicate, so its predicated-use
	 * record no longer matters.
	 */
	private void discardPredicatedUses( HashMap predicatedUses, LIRInstr inst ){
		if( predicatedUses.isEmpty() ) return;
		BitSet scratchBS = new BitSet(inst.usesBitSet());
		while( !scratchBS.isEmpty() ){
			// -- get a use
			int useIdx = scratchBS.clearLowestElement();
			MachineRegister currUse = MachineRegister.getTempByUniqueNumber(useIdx);
			predicatedUses.remove(currUse);
		}
	}

	/**
	 * An unconditional def kills pending predicated defs of the same temp. If the def's register
	 * has a paired predicate, the predicate itself is redefined. It is then struck from every
	 * predicated-use list, and every predicated def guarded by it is dropped.
	 */
	private void discardPredicatedDefs( HashMap predicatedDefs, HashMap predicatedUses, LIRInstr inst ){
		if( predicatedDefs.isEmpty() ) return;
		BitSet scratchBS = new BitSet(inst.defsBitSet());
		while( !scratchBS.isEmpty() ){
			// -- get a def
			int defIdx = scratchBS.clearLowestElement();
			MachineRegister currDef = MachineRegister.getTempByUniqueNumber(defIdx);
			// -- KILL all that look like the def were given
			predicatedDefs.remove(currDef);
			MachineRegister currPhys = currDef.getPhysicalRegisterIfAssigned();
			if( currPhys == null ) continue;
			MachineRegister pairedPredicate = currPhys.pairedPredicate();
			if( pairedPredicate == null ) continue;
			if( predicatedUses != null ){
				// Entries are removed through the iterator. Removing through the map during the
				// loop would throw ConcurrentModificationException.
				for( Iterator iter = predicatedUses.entrySet().iterator(); iter.hasNext();){
					Map.Entry entry = (Map.Entry) iter.next();
					Vector useVec = (Vector) entry.getValue();
					if( useVec.removeElement(currPhys) && useVec.isEmpty() )
						iter.remove();
				}
			}
			for( Iterator iter = predicatedDefs.entrySet().iterator(); iter.hasNext(); ){
				Map.Entry entry = (Map.Entry) iter.next();
				LIRInstr pdef = (LIRInstr) entry.getValue();
				MachineRegister pdefReg = pdef.predicate().getPhysicalRegisterIfAssigned();
				if( pdefReg == currPhys )
					iter.remove();
			}
		}
	}

	/** Compute the live temps through a BasicBlock, returns true iff there was a change */
	private boolean computeLiveTempsBB( BasicBlock bb ){
		// -- merge exit live temps of successors into startingState
		//   - use first instruction's live temps if there is an instruction,
		//     otherwise the successor's exit live temps (or an empty state)
		//   - always merge in the current bb's exit live temps
		//     (this accounts for when split block has instructions deleted
		//      and has no successors!)
		LiveTempsState origBBEndState = ensureLiveTempsState(bb); // <-- doesn't change when merging succs!
		// One slot per successor, plus the last slot for bb's own exit state. That slot keeps
		// liveness for a block with no successors.
		LiveTempsState[] ltStates = new LiveTempsState[bb.getSuccessors().size() + 1];
		int ltStateIndex = 0;
		for( Iterator iter = bb.getSuccessors().iterator(); iter.hasNext(); ){
			BasicBlock currSucc = (BasicBlock) iter.next();
			LIRInstr firstSuccInst = getFirstInstruction(currSucc);
			// A successor's entry liveness is its first instruction's state. An empty successor
			// passes its exit state through.
			ltStates[ltStateIndex] = ( firstSuccInst != null )
				? ensureLiveTempsState(firstSuccInst)
				: liveTempsStateOrScratch(currSucc);
			ltStateIndex++;
		}
		// -- OR in existing state (in case current bb ends method)
		ltStates[ltStates.length - 1] = ensureLiveTempsState(bb);
		// --- merge intermediate states
		LiveTempsState priorInstState = LiveTempsState.merge(this,ltStates);
		// -- set start basic block "exit" live temps = priorInstState.
		setLiveTempsState(bb,priorInstState);
		// -- get the instructions of the basic block
		//    I need this because I'm going to iterate backwards over
		//    the instruction stream, this is most efficient because
		//    all of the successor live temp info has been incorporated
		//    into the startingState.
		LIRInstrList instrList = bb.getLIR();
		// For an empty block, the exit state is all that predecessors read, so its change is the
		// result.
		if( instrList == null || instrList.isEmpty() )
			return !origBBEndState.equals(priorInstState);
		// -- compute liveness from instruction
		LIRInstr[] instrArray = instrList.lirInstrArray();
		int currInstIndex = instrArray.length - 1;
		// For a non-empty block only instruction-state changes count, because predecessors read
		// this block's first-instruction state.
		return computeLiveTempsFromInstr( priorInstState, instrArray, currInstIndex, /*incremental*/false);
	}

	/** Determine if a temp is live at an instruction */
	public boolean isLiveAt( LIRInstr inst, MachineRegister temp ){
		// Creates and attaches an empty state when the instruction has none.
		return ensureLiveTempsState(inst)._bitSet.get(temp.uniqueRegNumber());
	}

	/** Determine if a temp is live at the end of a block */
	public boolean isLiveAt( BasicBlock bb, MachineRegister temp ){
		// Registers bb in the map when absent, which makes visited() true for later computes.
		return ensureLiveTempsState(bb)._bitSet.get(temp.uniqueRegNumber());
	}

	/** Determine if a temp is live at all */
	public boolean isLive( MachineRegister temp ){
		return _allLiveTempsBS.get(temp.uniqueRegNumber());
	}

	/** Get a copy of the BitSet which represents liveness after the given instruction. */
	public BitSet tempsLiveAtBitSet( LIRInstr inst ){
		return new BitSet(ensureLiveTempsState(inst)._bitSet);
	}

	/** Get a copy of the BitSet which represents liveness at the end of the given block. */
	public BitSet tempsLiveAtBitSet( BasicBlock bb ){
		return new BitSet(ensureLiveTempsState(bb)._bitSet);
	}

	/** Get all the live temps at an instruction */
	public Set tempsLiveAt( LIRInstr inst ){
		return ensureLiveTempsState(inst).liveSet();
	}

	/** Get all the live temps at the end of a block */
	public Set tempsLiveAtBBExit( BasicBlock bb ){
		return ensureLiveTempsState(bb).liveSet();
	}

	/** Wraps the live temps information for an instruction */
	public static class LiveTempsState {
		private BitSet _bitSet;
		/**
		 * Records the owning analysis; ensureLiveTempsState(LIRInstr) compares against it.
		 */
		private LiveLIRTemps _lt;

		/** Construct an empty live temps state for the passed class */
		public LiveTempsState( LiveLIRTemps lt ){
      _lt = lt;
			_bitSet = new BitSet();
		}

		/** Get all live temps in the state */
		public Set liveSet(){
			final HashSet liveSet = new HashSet();
			BitSetIterator bsIter = new BitSetIterator() {
				public boolean apply(int index){
					liveSet.add(MachineRegister.getTempByUniqueNumber(index));
					return true;
				}
			};
			_bitSet.map(bsIter);
			return liveSet;
		}

		/** Add a temp to this set
				Returns true iff the LTState was not already tagged as live (changed) */
		public boolean addTemp( MachineRegister temp ){
			int theIndex = temp.uniqueRegNumber();
			if( contains(temp)) {
				return false;
			}
			_bitSet.set(theIndex);
			return true;
		}

		/** Indicate whether a temp is part of this set */
		public boolean contains( MachineRegister temp ){
			int tempNum = temp.uniqueRegNumber();
			return _bitSet.get(tempNum);
		}

		/** Remove a temp from this set
				Returns true if the temp was previously marked present */
		public boolean removeTemp( MachineRegister temp ){
			int tempNum = temp.uniqueRegNumber();
			boolean returnVal = _bitSet.get(tempNum);
			_bitSet.clear(tempNum);
			return returnVal;
		}

		/** merges a set of states from a temp based liveness information and
				returns a new LTState object */
		public static LiveTempsState merge( LiveLIRTemps lt, LiveTempsState[] states ){
			// Null entries are skipped. The result is always a new object, so callers holding an
			// older block state must fetch it again.
			LiveTempsState mergedState = new LiveTempsState(lt);
			for( int i = 0 ; i < states.length ; i++ ){
				LiveTempsState currState = states[i];
				if( currState != null )
					mergedState._bitSet.or(currState._bitSet);
			}
			return mergedState;
		}

		/**
		 * The copy gets its own bit set, so later changes to either state leave the other alone.
		 */
		public LiveTempsState cloneState(){
			LiveTempsState clonedState = new LiveTempsState(_lt);
			clonedState._bitSet = new BitSet();
			clonedState._bitSet.or(_bitSet);
			return clonedState;
		}

		public boolean equals(Object obj){
			// Equality looks only at the bits, not at the owner.
			return (obj instanceof LiveTempsState) && ((LiveTempsState) obj)._bitSet.equals(_bitSet);
		}

		public String toString(){
			final StringBuffer sb = new StringBuffer();
			sb.append("[LiveTemps State ");
			BitSetIterator bsIter = new BitSetIterator() {
				public boolean apply(int index){
					sb.append(MachineRegister.getTempByUniqueNumber(index).toString());
					sb.append(", ");
					return true;
				}
			};
			_bitSet.map(bsIter);
			sb.append("]");
			return sb.toString();
		}
	}

	/** Mutates LiveRanges based on Gen live temps representing them */
	private static class GenBitSetIterator implements BitSetIterator {
		/**
		 * Physical registers keep their open interval in this array, indexed by unique number,
		 * instead of on the register.
		 */
		LiveRange[] _physRegPsuedoIntervals; // phys regs get special treatment
		Vector _liveRanges;
		int _instNum;
		public boolean apply(int index){
			MachineRegister currTemp = MachineRegister.getTempByUniqueNumber(index);
			LiveRange lr;
			// -- grab live range
			if( currTemp.isTemp() ){
				lr = currTemp.getLiveRange();
			} else {
				lr = _physRegPsuedoIntervals[ index ];
			}
			// -- if this is the first element of the lifetime of a temp,
			//    create a live range for it.
			//    We test for the special case where lr._beginInstNum == lr._endInstNum
			//    because a special live range may have been added as a "catch all" for
			//    useless defs (see EnsureLoserLiveRangeIterator);
			//    such a range is restarted at the current instruction.
			//    This strategy is taken so we don't examine the state of
			//    of the live range anywhere else in the code (faster)
			if( lr == null ){
				lr = new LiveRange();
				lr._beginInstNum = _instNum;
				lr._temp = currTemp;
				currTemp.setLiveRange(lr);
				_liveRanges.addElement(lr);
			} else if( lr._beginInstNum == lr._endInstNum ){

				// begin == end marks a one-instruction placeholder from
				// EnsureLoserLiveRangeIterator. It is reopened here with end -1 until a kill
				// closes it. A range that is already open is left as is.
				lr._endInstNum = -1;
				lr._beginInstNum = _instNum;
			}
			// Phys Reg special-casing (update in array)
			if( !currTemp.isTemp() )
				_physRegPsuedoIntervals[ index ] = lr;
			return true;
		}
	}

	/** Mutates LiveRanges based on Kill live temps representing them */
	private static class KillBitSetIterator implements BitSetIterator {
		LiveRange[] _physRegPsuedoIntervals; // phys regs get special treatment
		int _instNum;
		/**
		 * Bits reach ongoingState only through newTemps, which pass through the gen iterator
		 * first, so a range exists here.
		 */
		public boolean apply(int index){
			MachineRegister currTemp = MachineRegister.getTempByUniqueNumber(index);
			LiveRange lr;
			// -- grab live range
			if( currTemp.isTemp() ){
				lr = currTemp.getLiveRange();
			} else {
				lr = _physRegPsuedoIntervals[ index ];
				// -- Phys Reg special-casing (remove from array, switching to null)
				_physRegPsuedoIntervals[ index ] = null;
			}
			// -- set the end num
			lr._endInstNum = _instNum;
			return true;
		}
	}

	/** Used for creation of useless live ranges on defs which are never used */
	private static class EnsureLoserLiveRangeIterator implements BitSetIterator {
		Vector _liveRanges;
		int _instNum;
		public boolean apply(int index){
			MachineRegister currTemp = MachineRegister.getTempByUniqueNumber(index);
			boolean isTemp = currTemp.isTemp();
			// Only temps get a placeholder range; physical registers are skipped.
			if( !isTemp ) return true;
			LiveRange lr = currTemp.getLiveRange();
			if( lr == null ){
				lr = new LiveRange();
				// Example: a def at instruction 12 that is never live gets the range [13, 13].
				lr._beginInstNum = _instNum + 1;
				lr._endInstNum = _instNum + 1;
				lr._temp = currTemp;
				currTemp.setLiveRange(lr);
				_liveRanges.addElement(lr);
			}
			return true;
		}
	}

	/** Computes and returns the LiveRanges from the present liveness data.
	    [EstimationStrategy: Over-approximate by considering all
			                     defs to be live for ONE instruction.]
			@PRECONDITION: The bbs must be ordered linearly and the liveness
			               data is expected to be up-to-date for ALL
			               JUNCTION blocks in this linear ordering.
			@SIDE-EFFECT: Places a temp live range into each temp that
			              had one created.
			@return An array of LiveRanges ordered by their start instruction.
			        Tagged with spansCallsite status
			*/
	public LiveRange[] computeConservativeLiveRanges( BasicBlock[] linearOrdering ){
		int instNum = 0;
		// -- reusable state
		LiveTempsState ongoingState = new LiveTempsState(this);
		Vector liveRanges = new Vector();
		// -- pseudo-intervals for all physical registers
		LiveRange[] physRegPsuedoIntervals = new LiveRange[MachineRegister._physRegsOnlyMask.setSize()];
		BitSet callPositions = new BitSet(); // ordered by instNum
		BitSet scratchBS = new BitSet();     // scratch bit set
		GenBitSetIterator genIter;
		KillBitSetIterator killIter;
		EnsureLoserLiveRangeIterator ensureLoserLiveRangeIter;
		// -- pre-allocate GenBitSetIterator and KillBitsetIterator to prevent
		//    excessive constructor calling
		ensureLoserLiveRangeIter = new EnsureLoserLiveRangeIterator();
		ensureLoserLiveRangeIter._liveRanges = liveRanges;
		genIter = new GenBitSetIterator();
		genIter._physRegPsuedoIntervals = physRegPsuedoIntervals;
		genIter._liveRanges = liveRanges;
		killIter = new KillBitSetIterator();
		killIter._physRegPsuedoIntervals = physRegPsuedoIntervals;
		for( int i = 0 ; i < linearOrdering.length ; i++ ){
			LIRInstrList instrs = linearOrdering[i].getLIR();
			// Blocks without LIR consume no instruction numbers.
			if( instrs == null ) continue;
			if( instrs.numInstructions() > 0 ){
				LiveTempsState postState = ensureLiveTempsState(linearOrdering[i]);
				// -- add place-holder instruction if the exit-state for this
				//    bb is not the state for it's last instruction,
				//    because this bb has no instructions AND it is one or more
				//    successor grabbed its entry-state, which happens to be our
				//    exit-state.  This could be a phys-reg! (e.g.  for bad LRA)
				scratchBS.setBitSet(postState._bitSet);
				// Temps live at block exit but missing from the last instruction's state would
				// otherwise end early. The place-holder carries the exit state so their ranges
				// reach the block end. It is appended to the block's LIR, so this call changes the
				// code.
				scratchBS.removeAll(ensureLiveTempsState(instrs.lastInstruction())._bitSet);
				if( !scratchBS.isEmpty() ){
					LIRInstr placeHolder = new LIRPlaceHolderInstr();
					instrs.addLIRInstr(placeHolder);
					setLiveTempsState(placeHolder,postState.cloneState());
				}
			}
			// -- process block
			LIRInstr[] inst_array = instrs.lirInstrArray();
			int numInsts = inst_array.length;
			// -- process physical registers from the live bit-set of
			//    entry to this block IFF there is an instruction in this block
			if( numInsts >= 1 ){
				// --> take the state computed for the first instruction of this BB,
				//     OR in the current ongoing state and
				//     mask only the phys regs
				genIter._instNum = instNum; // save instNum to store from start of BB
				// ongoingState is ORed in because physical intervals were closed and cleared at
				// the end of the previous block. Registers still live must be reopened here.
				BitSet bbEntryPhysRegs = new BitSet(ensureLiveTempsState(inst_array[0])._bitSet)
					.or(ongoingState._bitSet)
					.and(MachineRegister._physRegsOnlyMask);
				// -- iterate on them to start phys-reg-pseudo-intervals (uniq num -> lifetime)
				bbEntryPhysRegs.map(genIter);
			}
			// ---- DEBUG PROCESSING ----
			if( CompilerOptions._currentOptions._debugLevel >= 5 ){
				for( int j = 0 ; j < numInsts ; j++ ){
					LIRInstr currInstr = inst_array[j];
					Debug.println("LLIRT: inst " + (instNum + j) + " : " + currInstr );
					Debug.println("    " + ensureLiveTempsState(currInstr) );
				}
			}
			// --------------------------
			// -- process instructions
			BitSet newTemps = new BitSet();
			BitSet tempsGoingDead = new BitSet();
			for( int j = 0 ; j < numInsts ; j++ ){
				// -- get current inst
				LIRInstr currInstr = inst_array[j];
				// -- defs of the current instruction
				BitSet instDefs = currInstr.defsBitSet();
				// -- compute new temps (NEW=LIVE+~In)
				newTemps.setBitSet(ongoingState._bitSet);
				newTemps.unionAndRemoveAll(ensureLiveTempsState(currInstr)._bitSet);
				// -- tagg all new IDs with the current instruction num
				//    via gen-iterator   E)mpty->[S..E)
				genIter._instNum = instNum;
				newTemps.map(genIter);
				// -- union gen'd in
				ongoingState._bitSet.union(newTemps);
				// -- find the temps going dead (LIVE-Out)
				tempsGoingDead.setBitSet(ongoingState._bitSet);
				// A temp in ongoingState but absent from this instruction's state ends at this
				// instruction.
				tempsGoingDead.removeAll(ensureLiveTempsState(currInstr)._bitSet);
				// -- put useless live range on
				//      empty->[S..S+1)->empty
				//      IF it is not used later and
				//      did not previously appear LIVE
				if( !instDefs.isSubsetOf(_allLiveTempsBS) ){
					ensureLoserLiveRangeIter._instNum = instNum;
					instDefs.map(ensureLoserLiveRangeIter);
				}
				// -- map the "going dead" onto the bit set, killing them
				//    remove rest of live range
				killIter._instNum = instNum;
				tempsGoingDead.map(killIter);
				// -- take "going dead" out of the live set by clearing them
				ongoingState._bitSet.removeAll(tempsGoingDead);
				// -- note if this inst is a callsite
				// --   Use AFTER killing off temps for callsite
				if( currInstr._callsiteTempsRestoreProxy_p )
					callPositions.set(instNum);
				// instNum runs across all blocks in linear order, so ranges from different blocks
				// share one numbering.
				instNum++;
			}
			// -- finish off computation of phys-reg-pseudo-intervals
			//    from the bb
			//    mark ALL ranges as over!
			for( int j = 0 ; j < physRegPsuedoIntervals.length ; j++ ){
				// Every open physical interval closes one past the block's last instruction, so
				// physical intervals never cross blocks.
				LiveRange lr = physRegPsuedoIntervals[j];
				if( lr != null ){
					// -- exit each physical register pseudo-interval
					lr._endInstNum = instNum;
					// -- reset interval to re-use over all blocks
					//    prob. overkill
					physRegPsuedoIntervals[j] = null;
				}
			}
		}
		// Final so the anonymous iterator below can read it.
		final int lastInstNum = instNum;
		// -- iterate over end state and close active ranges
		ongoingState._bitSet.map(new BitSetIterator(){
				public boolean apply(int index){
					MachineRegister currTemp = MachineRegister.getTempByUniqueNumber(index);
					LiveRange lr;
					// -- grab live range
					if( currTemp.isTemp() ){
						lr = currTemp.getLiveRange();
					} else {
						lr = physRegPsuedoIntervals[ index ];
						physRegPsuedoIntervals[ index ] = null;
					}
					// Physical registers cleared at block end have no interval here.
					if( lr != null )
						lr._endInstNum = lastInstNum;
					return true;
				}
			});
		// -- iterate over Live Range array, mark callsites
		int numRanges = liveRanges.size();
		LiveRange[] ranges = (LiveRange[]) liveRanges.toArray(new LiveRange[numRanges]);
		//
		// -- for all instruction positions that are callsites
		//  -> mark each range spanning the callsite instruction position
		while( !callPositions.isEmpty() ){
			int idx = callPositions.clearLowestElement();
			for( int i = 0 ; i < numRanges ; i++ ){
				LiveRange range = ranges[i];
				// A range spans a call only if it begins strictly before and ends strictly after
				// it. Example: [3, 7] spans a call at 5, while [5, 9] and [2, 5] do not.
				if( !range._spansCallsite && range._beginInstNum < idx && range._endInstNum > idx ){
					range._spansCallsite = true;
				}
			}
		}
		// -- Optional assertion (check order of live ranges)
		if( CompilerOptions._currentOptions._assertLevel >= 1 ){
			// Checks that begin numbers never decrease along the array, at assert level 1 or
			// higher.
			int last = 0;
			for( int i = 0 ; i < ranges.length ; i++ ){
				int curr = ranges[i]._beginInstNum;
				if( curr < last )
					Debug.assert_(false,"LiveRange ordering botch; " + ranges[i-1] + " starts after " + ranges[i]);
				last = curr;
			}
		}
		//
		return ranges;
	}
}
