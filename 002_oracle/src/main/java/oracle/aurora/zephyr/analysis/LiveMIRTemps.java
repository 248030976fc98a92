package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;

/** Class providing liveness analysis for temporaries within a method at
    the MIR level.  */

public final class LiveMIRTemps {
  /**
   * The method whose blocks and instructions were last analysed; compute() sets it and
   * computeLiveTempsBB reads it for isSSA().
   */
  protected MIRMethod _method;
  /**
   * Union of every state ever recorded through setLiveTempsState; it only grows until clear().
   */
  protected BitSet _allLiveTempsBS = new BitSet();
  /**
   * Maps each BasicBlock to the temps live at its exit; a key being present is what visited()
   * tests.
   */
  protected Map _bbEndLiveTempsMap = new HashMap();
  protected boolean _computed = false;

  public void clear() {
    _allLiveTempsBS.clear();
    _bbEndLiveTempsMap.clear();
    _computed = false;
  }

  public boolean computed() {
    return _computed;
  }

  /**
   * Seeds the worklist with the exit block only, so a block is analysed only if it has a
   * predecessor path to the exit block.
   */
  public void compute(MIRMethod meth) {
    _method = meth;
    long timestamp = System.currentTimeMillis();
    Vector worklist = new Vector();
    worklist.addElement(meth.getExitBlock());
    incrementalCompute(worklist);
    _computed = true;
    int debugLevel = CompilerOptions._currentOptions._debugLevel;
    if(debugLevel >= 2) {
      Debug.println("\tliveness analysis " +
		    (System.currentTimeMillis() - timestamp));
    }
  }


  /** Do the liveness analysis until fixed point */
  private boolean incrementalCompute(Vector worklist) {
    boolean madeChangeOverall = false;

    while (!worklist.isEmpty()) {
      // FIFO order; a block is queued again when a successor's change reaches it through the
      // predecessor loop below.
      BasicBlock currBB = (BasicBlock) worklist.remove(0);
      // Note that the call to computeLiveTempsBB may return false if
      // the basic block has not previously been visited and its live
      // temps state is empty; we force it to return true in that
      // situation.
      boolean madeChange = !visited(currBB);
      // The call is the left operand of || so it still runs when madeChange is already true.
      madeChange = computeLiveTempsBB(currBB) || madeChange;
      if(madeChange) {
        // Make sure preds on list
        Iterator iter = currBB.getPredecessors().iterator();
        while (iter.hasNext())  {
          Object pred = iter.next();
          // Keeps each block on the worklist at most once; the contains check is a linear scan.
          if(!worklist.contains(pred)) {
            worklist.addElement(pred);
          }
        }
        madeChangeOverall = true;
      }
    }
    return madeChangeOverall;
  }

  /** Indicates whether the given basic block has ever been successfully
      analyzed by computeLiveTempsBB. */
  private boolean visited(BasicBlock bb) {
    // Any ensureLiveTempsState(bb) call creates an entry, including the accessors and a
    // predecessor whose successor has no instructions, so such blocks count as visited.
    return (_bbEndLiveTempsMap.get(bb) != null);
  }

  private LiveTempsState ensureLiveTempsState(BasicBlock bb) {
    LiveTempsState ltState = (LiveTempsState) _bbEndLiveTempsMap.get(bb);

    if(ltState==null) {
      ltState = new LiveTempsState(this);
      setLiveTempsState(bb, ltState);
    }
    return ltState;
  }

  private LiveTempsState ensureLiveTempsState(MIRInstruction inst) {
    LiveTempsState ltState = inst._liveTempsState;
    // A state left on the instruction by another LiveMIRTemps is replaced rather than reused, so
    // two analyses never share instruction states.
    if(ltState == null ||
       this != (ltState._lt)) {
      ltState = new LiveTempsState(this);
      inst._liveTempsState = ltState;
    }
    return ltState;
  }

  private void setLiveTempsState(BasicBlock bb, LiveTempsState ltState) {
    _allLiveTempsBS.or(ltState._bitSet);
    _bbEndLiveTempsMap.put(bb, ltState);
  }

  private void setLiveTempsState(MIRInstruction inst, LiveTempsState ltState) {
    _allLiveTempsBS.or(ltState._bitSet);
    inst._liveTempsState = ltState;
  }

  private static MIRInstruction getLastInstruction(BasicBlock bb) {
    return bb.getLastInstruction();
  }

  private static MIRInstruction getFirstInstruction(BasicBlock bb) {
    return bb.getFirstInstruction();
  }

  /** Compute the live temps for the given block.  Returns true if it
      made any change to the current liveness info. */
  private boolean computeLiveTempsBB(BasicBlock bb) {
    boolean madeChange = false;

    // Make sure a live temps state exists
    LiveTempsState priorInstState = ensureLiveTempsState(bb);

    // The following array of LiveTempsStates is merged to get the
    // LiveTempsState at the end of the block. The states in the
    // merge are as follows:
    //  ltStates[0]: LiveTempState at the first instruction of the first
    //               successor Block --
    //               OR if successor block has no instructions the
    //               block's End LiveTempState
    //  .
    //  .
    //  ltStates[ltStates.length-2]: LiveTempState at first instruction of
    //               the last successor block of current block
    //               OR if successor block has no instructions the
    //               block's End LiveTempState
    //  ltStates[ltStates.length-1]: bb's End LiveTempState
    // ==> the length of the states array is the number of successor
    //     blocks + 1
    LiveTempsState[] ltStates =
      new LiveTempsState[ bb.getSuccessors().size() + 1 ];
    int ltStateIndex = 0;

    // compute a mask for phi uses
    boolean collectSuccPhis_p = _method.isSSA();
    // Phi operands only occur in SSA form; phiUses stays null otherwise and is only touched under
    // the same flag.
    BitSet phiUses = (collectSuccPhis_p)? new BitSet() : null;
    MIRInstruction firstSuccInst;

    Iterator iter = bb.getSuccessors().iterator();
    while (iter.hasNext()) {
      BasicBlock currSucc = (BasicBlock) iter.next();
      firstSuccInst = getFirstInstruction(currSucc);
      ltStates[ltStateIndex] = (firstSuccInst!=null)?
	  ensureLiveTempsState(firstSuccInst) :
	  ensureLiveTempsState(currSucc);

      if(collectSuccPhis_p) {
        // Only the phi operand for the edge from bb is live at bb's exit; operands for other
        // predecessors are not added here.
        int order = currSucc.predecessorOrder( bb );
        Iterator phiIter = currSucc.phiIterator();
        while(phiIter.hasNext()){
          MIRPhi phi = (MIRPhi) phiIter.next();
          MIRRhs operand = phi.getPhiOperand(order);
          if(operand instanceof MIRRegister){
            phiUses.set(((MIRRegister) operand).tempNumber());
          }
        }
      }
      ltStateIndex++;
    }
    // Including the old end state means the end state never loses bits between passes.
    ltStates[ltStates.length - 1] = ensureLiveTempsState(bb);

    // Get an equivalent prior Inst state by merging the Live temp states from succ
    priorInstState = LiveTempsState.merge(this, ltStates);
    if(collectSuccPhis_p)
      priorInstState._bitSet.or(phiUses);
    // Record the merged state as the block's end state
    setLiveTempsState(bb, priorInstState);

    // The result reports instruction-level changes only; the whole block is walked because
    // incremental is false.
    return computeLiveTempsFromInstr(priorInstState, getLastInstruction(bb), false);
  }

  /** Compute the live temporaries going backwards from the given
      instruction.  In the non-incremental case returns whether the
      liveness info of any instruction changed. */
  private boolean computeLiveTempsFromInstr(LiveTempsState startingState,
                                            MIRInstruction inst,
					    boolean incremental)
  {
    boolean madeChange = false;

    LiveTempsState priorInstState = startingState;
    LiveTempsState oldLTState = null;
    LiveTempsState[] mergeArray = new LiveTempsState[2];
    BitSet oldBitSet = new BitSet();

    // seed the starting instruction with a copy of the starting state
    if(incremental) {
      setLiveTempsState(inst, startingState.cloneState());
    }

    // Walks backwards until getPrev() returns null; each instruction's state holds the temps live
    // just before it.
    for( ; inst != null; inst = inst.getPrev()) {

      //  Get the instruction's LiveTempsState
      oldLTState = ensureLiveTempsState(inst);

      // Remember the old state and merge in the following instruction's state
      oldBitSet.setBitSet(oldLTState._bitSet);
      // ORing into the old bits keeps them, so a state only grows between passes and the worklist
      // reaches a fixed point.
      oldLTState._bitSet.or(priorInstState._bitSet);
      LiveTempsState ltState = oldLTState;
      BitSet ltStateBS = ltState._bitSet;

      // Remove the def registers
      int numDefs = inst.numberOfDefs();
      for (int i=0; i< numDefs; i++) {
        // The first numberOfDefs() operands are the defined registers; uses start after them.
        MIRRegister def = (MIRRegister) inst.getOperand(i);
        if (def!=null) {
          // Defs are cleared before uses are set, so a temp both read and written here stays live.
          ltStateBS.clear(def.tempNumber());
        }
      }

      // Add all uses, except for instruction code 30
      if (inst._instructionCode != MIRInstruction.MIRICODE_MIRPHI) {
        MIRRhs[] operands = inst.getInstructionOperands();
        for (int i = numDefs; i<operands.length; i++) {
          MIRRhs use = operands[i];
          // Constants and null operands make nothing live.
          if ((use != null)&&(use instanceof MIRRegister)) {
            ltStateBS.set(((MIRRegister) use).tempNumber());
          }
        }
      }
      priorInstState = ltState;

      // If previously computed bit vector for the instruction
      // changed...
      madeChange = madeChange || !oldBitSet.equals(ltState._bitSet);

      if(incremental) {
        if(!madeChange) {
          // In incremental mode the walk stops at the first instruction whose state did not
          // change; madeChange is reset for each instruction.
          return true;
        } else {
          madeChange = false;
        }
      }
    } // For loop

    return madeChange;
  }

  /** Accessors */
  public BitSet tempsLiveAtBitSet(MIRInstruction inst) {
    // Returns a copy so callers cannot alter the analysis; an instruction never analysed gets an
    // empty state.
    return new BitSet(ensureLiveTempsState(inst)._bitSet);
  }

  public BitSet tempsLiveAtBitSet(BasicBlock bb) {
    // Also creates a map entry for a block without one, which makes visited() true for it.
    return new BitSet(ensureLiveTempsState(bb)._bitSet);
  }

  public Set tempsLiveAt(MIRInstruction inst) {
    return ensureLiveTempsState(inst).liveSet();
  }

  public Set tempsLiveAtBBExit(BasicBlock bb) {
    return ensureLiveTempsState(bb).liveSet();
  }

  public static class LiveTempsState {
    private BitSet _bitSet;
    /**
     * Owner of this state; ensureLiveTempsState(MIRInstruction) compares it to reject states from
     * another analysis.
     */
    private LiveMIRTemps _lt;

    public LiveTempsState(LiveMIRTemps lt)
    {
      super();
      _lt = lt;
      _bitSet = new BitSet();
    }

    public Set liveSet()
    {
      final HashSet liveSet = new HashSet();
      final BitSetIterator bsIter = new BitSetIterator()
        {
          public boolean apply(int index) {
            liveSet.add(MIRRegister.getTempByUniqueNumber(index));
            return true;
          }
        };
      _bitSet.map(bsIter);
      return liveSet;
    }

    /** Add a temporary to the live temporaries set; returns true if it
        was not previously in the set. */
    public boolean addTemp(MIRRegister temp) {
      int theIndex = temp.tempNumber();

      // If theIndex is already live
      if(contains(temp)) {
        return false;
      }
      _bitSet.set(theIndex);
      return true;
    }

    // Check if the set of live temporaries contains the given temp
    public boolean contains(MIRRegister temp) {
      int tempNum = temp.tempNumber();
      return _bitSet.get(tempNum);
    }


    /** Removes a temporary from the set of live temporaries. Return
        true if the temporary was previously in the set */
    public boolean removeTemp(MIRRegister temp) {
      int tempNum = temp.tempNumber();
      boolean returnVal = _bitSet.get(tempNum);
      _bitSet.clear(tempNum);
      return returnVal;
    }

    /**
     * Union of all non-null states into a new state owned by lt, e.g. {1,3} and {3,5} give
     * {1,3,5}.
     */
    public static LiveTempsState merge(LiveMIRTemps lt , LiveTempsState[] states) {

      // Create a new LiveTempState
      LiveTempsState mergedState = new LiveTempsState(lt);
      for(int i=0; i < states.length; i++){
        LiveTempsState currState = states[i];
        if(currState != null) {
          mergedState._bitSet.or(currState._bitSet);
        }
      }
      return mergedState;
    }

    public LiveTempsState cloneState() {
      // The copy has its own BitSet, so later in-place ORs and clears in the walk do not affect
      // this state.
      LiveTempsState clonedState = new LiveTempsState(_lt);

      clonedState._bitSet = new BitSet();
      clonedState._bitSet.or(_bitSet);
      return clonedState;
    }
    //==========================================================
    //==========================================================
    // From Object

    @Override
    public boolean equals(Object obj) {
      // Equality looks only at the bits, not at the owning LiveMIRTemps.
      return (obj instanceof LiveTempsState) &&
        ((LiveTempsState) obj)._bitSet.equals(_bitSet);
    }

    @Override
    public String toString() {
      final StringBuffer sb = new StringBuffer();
      sb.append("[LiveTemps State ");
      BitSetIterator bsIter = new BitSetIterator()
        {
          public boolean apply(int index) {
            sb.append(MIRRegister.getTempByUniqueNumber(index).toString());
            sb.append(", ");
            return true;
          }
        };
      _bitSet.map(bsIter);
      sb.append("]");
      return sb.toString();
    }
  }
}
