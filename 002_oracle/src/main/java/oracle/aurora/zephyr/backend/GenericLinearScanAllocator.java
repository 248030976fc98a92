/*
 * Assigns physical registers to the LIR temps of one method by linear scan, then rewrites the code
 * around the result. doRegisterAssignment drives a fixed order of steps. It lays the blocks out
 * along the pseudo-dominator tree with loop bodies kept together, and builds live ranges over that
 * order. doAssignment then assigns registers and collects the temps to spill. Caller-save store
 * and load proxies are inserted next, and the shared SpillInserter rewrites each block for the
 * spilled temps. The registers used are gathered from a bit set that both assignment and spill
 * rewriting fill, and handed to every callee-save restore and frame-setup proxy of the current
 * compilation context.
 */
package oracle.aurora.zephyr.backend;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.AbstractState;
import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.analysis.Dominators;
import oracle.aurora.zephyr.lir.LIRFrameSetupProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRProxyInstr;
import oracle.aurora.zephyr.lir.LIRSpillLoadProxy;
import oracle.aurora.zephyr.lir.LIRSpillStoreProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MagicDefInstr;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.BitSetIteratorAdapter;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.HashMultiMap;
import oracle.aurora.zephyr.util.OrderedHashSet;

/**
 * Obtained only through getInstance, which fixes the register preference orders before any
 * assignment runs; per-run register file, frame and liveness are held in the fields below.
 */
public final class GenericLinearScanAllocator extends GenericRegisterAllocator {

  /**
   * One inserter shared by every allocator; insertSpillProxies overwrites its register file,
   * frame, liveness, option and bit-set fields before each traversal, so it works with the
   * settings of the latest call.
   */
  protected static final SpillInserter _spillInserter = new SpillInserter();

  private GenericLinearScanAllocator(MIRMethod method) {
    super(method);
  }

  /**
   * The partition orders are set straight after construction because findOptimalFreeReg reads them
   * whenever register partitioning is enabled.
   */
  public static GenericLinearScanAllocator getInstance(MIRMethod method) {
    GenericLinearScanAllocator instance = new GenericLinearScanAllocator(method);
    instance.setPartitionOrders();
    return instance;
  }

  /**
   * Lets a caller hand in liveness it already holds; doRegisterAssignment computes it only if it
   * reports itself as not yet computed.
   */
  public void useLiveTempsInfo(LiveLIRTemps liveTemps) {
    _liveTemps = liveTemps;
  }

  /**
   * Both are set at the start of doRegisterAssignment and read by the assignment and
   * proxy-insertion steps it calls.
   */
  protected GenericRegFileInfo _regFileInfo;
  protected GenericFrame _frame;
  /**
   * Null until supplied through useLiveTempsInfo or created in doRegisterAssignment; reset sets it
   * back to null.
   */
  protected LiveLIRTemps _liveTemps = null;

  /**
   * Groups of registers tried in array order by findOptimalFreeReg: ranges that span a call site
   * use the first array, other ranges the second.
   */
  protected BitSet[] _spansCallsiteOrder;
  protected BitSet[] _doesntSpanCallsiteOrder;

  /**
   * doSingles and doDoubles choose whether single- and double-word floating-point temps take part;
   * other temps are always allocated. Assignment comes first because caller-save proxy insertion
   * reads the registers it assigns, spill rewriting follows, and the used registers are collected
   * only after that, since the spill inserter adds the registers of its fresh temps to assignedBS.
   */
  public void doRegisterAssignment(GenericRegFileInfo regFileInfo, GenericFrame frame, boolean doSingles, boolean doDoubles) {
    long timestamp = 0;

    _regFileInfo = regFileInfo;
    _frame = frame;

    // Liveness is created if absent and computed if not yet done, so a supplied but uncomputed
    // object is filled in here.
    if (_liveTemps == null) {
      _liveTemps = new LiveLIRTemps();
    }
    if (!_liveTemps.computed())
      _liveTemps.compute(_method);
    int debugLevel = CompilerOptions._currentOptions._debugLevel;

    // Timing output appears only at debug level 2 and above; timestamp is reset after each step so
    // every printed number covers one step.
    if (debugLevel >= 2) timestamp = System.currentTimeMillis();
    BasicBlock[] linearOrdering = linearOrdering();

    if (debugLevel >= 2) {
      Debug.println("\tlinearOrdering: "+(System.currentTimeMillis() - timestamp));
      timestamp = System.currentTimeMillis();
    }

    // Ranges are numbered over the linear block order, so that order decides how long each range
    // is.
    LiveRange[] liveRangesArray = _liveTemps.computeConservativeLiveRanges(linearOrdering);

    // With no ranges the method returns before any assignment or proxy insertion; liveness is
    // still cleared as on the normal exit path.
    if (liveRangesArray.length == 0) {
      _liveTemps.clear();
      return;
    }
    if (debugLevel >= 2) {
      Debug.println("\tcomputeLiveRanges: "+(System.currentTimeMillis() - timestamp));
      timestamp = System.currentTimeMillis();
    }
    if (debugLevel > 3) {
      for (int i = 0; i < liveRangesArray.length; i++) {
	Debug.println(liveRangesArray[i]);
      }

      timestamp = System.currentTimeMillis();
    }

    // Holds register objects, filled after spilling from the unique register numbers collected in
    // assignedBS.
    final HashSet allAssigned = new HashSet();
    BitSet assignedBS = new BitSet();
    HashSet spills = doAssignment(liveRangesArray, assignedBS, doSingles, doDoubles);
    if (debugLevel >= 2) {
      Debug.println("\tdoAssignment: "+(System.currentTimeMillis() - timestamp));
      timestamp = System.currentTimeMillis();
    }

    // Must follow doAssignment: the inserter decides what to save from each temp's assigned
    // physical register.
    insertSaveProxies();
    if (debugLevel >= 2) {
      Debug.println("\tinsertCallerSaveProxies: "+(System.currentTimeMillis() - timestamp));
      timestamp = System.currentTimeMillis();
    }

    // The spill inserter adds each register it gives to a fresh temp to assignedBS, so this must
    // run before assignedBS is read below.
    insertSpillProxies(spills, assignedBS);
    if (debugLevel >= 2) {
      Debug.println("\tinsertSpills: "+(System.currentTimeMillis() - timestamp));
    }

    // Turns each recorded unique register number into its register object; returning true keeps
    // the walk going over every set bit.
    assignedBS.map(new BitSetIterator() {
      public boolean apply(int idx) {
        allAssigned.add(_regFileInfo.getByUniqueRegNumber(idx));
        return true;
      }
    });

    CompilationContext cctx = CompilationContext._currentContext;

    // Every callee-save restore instruction recorded in the compilation context receives the set
    // of registers this allocation used, and every frame-setup proxy adds the same set to its
    // saves, so both sides see the same registers.
    for (Iterator it = cctx._oazlmcestr_instances.iterator(); it.hasNext();) {
      MagicCalleeSaveTempRestoreInstr inst = (MagicCalleeSaveTempRestoreInstr)it.next();
      inst.setRegsToRestore(allAssigned);
    }

    for (Iterator it = cctx._oazllfsp_instances.iterator(); it.hasNext();) {
      LIRFrameSetupProxy inst = (LIRFrameSetupProxy)it.next();
      inst.addRegsToSave(allAssigned);
    }

    // Liveness is cleared on both exit paths, once its last readers, the proxy inserters, are
    // done.
    _liveTemps.clear();
  }

  /**
   * Dropping the liveness reference makes the next doRegisterAssignment create a new LiveLIRTemps
   * unless one is supplied.
   */
  public void reset() {
    super.reset();
    _liveTemps = null;
  }

  // set once per allocator instance
  private void setPartitionOrders() {
    // Leaf and non-leaf methods use different preference orders for ranges that do not span a
    // call; the order for call-spanning ranges is the same for both.
    boolean isLeaf = _method.vmMethod().ipaResult().isLeaf();

    _spansCallsiteOrder = MachineRegister._registerOrderingPref_spansCall;
    _doesntSpanCallsiteOrder = isLeaf ? MachineRegister._registerOrderingPref_doesntSpanCall_leaf : MachineRegister._registerOrderingPref_doesntSpanCall_nonleaf;
  }

  /**
   * Builds the block order by walking the pseudo-dominator tree from the entry's pseudo-block with
   * a worklist whose front is taken next, so dominated blocks follow their dominator. Each loop
   * gets its own worklist: entering a header pushes the current one, blocks outside the loop are
   * sent to the enclosing worklist, and when the loop's worklist empties the enclosing one
   * resumes, which keeps a loop body contiguous.
   */
  private BasicBlock[] linearOrdering() {
    BasicBlock.PseudoBlock block = _method.getEntryBlock().pseudoEntry();

    // Drops previously computed dominator data before the pseudo-dominators of this method are
    // computed.
    Dominators.invalidate();
    Dominators dom = Dominators.computePseudoDominators(_method);
    HashMultiMap dominatesMap = dom.dominatesMap();
    // order is the result; llist collects one block's children before they enter the queue;
    // loopStack holds the worklists of enclosing loops; loop is the loop being laid out; seen
    // marks emitted block numbers.
    Vector order = new Vector();
    LinkedList llist = new LinkedList();
    LinkedList queue = new LinkedList();
    Stack loopStack = new Stack();
    BasicBlock.Loop loop = null;
    BitSet seen = new BitSet();

    while (block != null) {
      int blocknum = block.blockNum();
      BasicBlock parent = block.parentBlock();

      // The seen check keeps a block from being emitted twice even if it is taken from a worklist
      // more than once.
      if (!seen.get(blocknum)) {
	order.addElement(block);
	seen.set(blocknum);

	/* if this is a loop header, push the current queue on a stack */
	if (parent.pseudoEntry() == block && parent.isLoopHeader()) {
	  // Only the pseudo-block that is its parent's pseudo entry opens a loop level, so other
	  // pseudo-blocks of a header push nothing.
	  BasicBlock.Loop blockLoop = parent.loop();

	  loopStack.push(queue);
	  queue = new LinkedList();
	  loop = blockLoop;
	}
      }

      // Children are the blocks this one dominates; a block with none goes straight to taking the
      // next worklist entry.
      Set set = (Set)dominatesMap.get(block);

      if (set != null) {
        // order the blocks we dominate in an attempt to get as many
        // fall-throughs as possible.
        BasicBlock eager = null;

        for (Iterator iter = set.iterator(); iter.hasNext(); ) {
          BasicBlock.PseudoBlock temp = (BasicBlock.PseudoBlock)iter.next();
          BasicBlock.Loop tempLoop = temp.parentBlock().loop();

          // A child in no loop, or in a loop that is neither the current one nor nested in it,
          // leaves the current loop; the assertion requires an enclosing worklist whenever a loop
          // is open.
          if (loop != null && (tempLoop == null || (tempLoop != loop &&
                                                    !tempLoop.inLoop(loop)))) {
            Debug.assert_(!loopStack.isEmpty(), "Branch into the middle of a loop?");

            /* This is a block within a loop that is not within the loop
	       currently being processed, or within a subloop of that
	       loop.  Therefore, it is the exit clause of that loop and
	       it should be placed in the queue for the loop at the top
	       of the loop stack. */
            LinkedList outer = (LinkedList)loopStack.peek();
            // Deferred to the enclosing loop's worklist so it is laid out only after the whole
            // current loop.
            outer.addLast(temp);
          } else if (block.getSuccessors().contains(temp)) {
            // Among children that are also CFG successors, one is chosen as eager to follow this
            // block directly: an out-of-line successor of an in-line block takes that slot and
            // pushes any earlier choice into llist; otherwise the fall-through block takes it
            // while the slot is free.
            if (temp.isOutOfLine() && !block.isOutOfLine()) {
              if (eager != null)
                llist.addLast(eager);
              eager = temp;
            } else if (eager == null) {
              BasicBlock ftb = block.fallThroughBlock();

              if (ftb == temp) {
                eager = temp;
              } else {
                // Successors not chosen go to the end of llist, ahead of the eager block.
                llist.addLast(temp);
              }
            } else // too many eagers... put remainder on the end of the list
              llist.addLast(temp);
          } else {
            // Dominated blocks that are not successors go to the front of llist, so they are
            // queued after this block's successors.
            llist.addFirst(temp);
          }
        }

        // The eager block goes last in llist so that, after the reversal below, it is first in the
        // queue.
        if (eager != null) llist.addLast(eager);

        // Each element is pushed onto the queue front, which reverses llist: for llist [n2, n1,
        // s1, s2, eager] the queue starts eager, s2, s1, n1, n2, followed by what it held before.
        for (Iterator iter = llist.iterator(); iter.hasNext(); )
          queue.addFirst(iter.next());

        // Cleared so the next block's children start from an empty list.
        llist.clear();
      }

      // take the next block from the queue, falling back to enclosing loops' queues
      while (true) {
        // A taken block in the current loop, or a loop nested in it, becomes the next block; any
        // other block is moved to the enclosing loop's worklist and the search goes on.
        if (!queue.isEmpty()) {
	  block = (BasicBlock.PseudoBlock)queue.removeFirst();
	  BasicBlock.Loop bl = block.parentBlock().loop();

	  if (loop == null || bl == loop || (bl != null && bl.inLoop(loop)))
	    break;

	  Debug.assert_(!loopStack.isEmpty(), "Branch into the middle of a loop?");
	  LinkedList outer = (LinkedList)loopStack.peek();
	  outer.addLast(block);
	  continue;
        }

	// All worklists are empty, so the walk is finished.
	if (loopStack.isEmpty()) {
	  block = null;
	  break;
	}

	// The current loop is exhausted: resume the enclosing worklist and step out to the outer loop,
	// or to no loop if this one is outermost.
	queue = (LinkedList)loopStack.pop();
	loop = (loop.isInner()) ? loop.outerLoop() : null;
      }
    }

    // With assertions enabled, checks that no block appears twice and that the order holds the
    // same blocks a depth-first walk from the pseudo entry reaches.
    if (CompilerOptions._currentOptions._assertLevel >= 1) {
      BitSet bs = new BitSet();

      for (Iterator iter = order.iterator(); iter.hasNext(); ) {
	BasicBlock bb = (BasicBlock)iter.next();
	int bbnum = bb.blockNum();

	if (bs.get(bbnum))
	  Debug.assert_(false, "linear ordering contains "+bb+" multiple times");
	bs.set(bbnum);
      }

      final BitSet forwBS = new BitSet();
      _method.getEntryBlock().pseudoEntry().mapDFS(new BasicBlockLambda() {
	public void apply(BasicBlock bb) { forwBS.set(bb.blockNum()); }
      });

      Debug.assert_(forwBS.equals(bs),
		   "linear ordering left out blocks: "+forwBS+" != "+bs);
    }

    return (BasicBlock[])order.toArray(new BasicBlock[order.size()]); 
  }

  /**
   * Configures a new inserter with this run's frame and liveness and applies it to every block in
   * depth-first order from the entry block.
   */
  private void insertSaveProxies() {
    CallerSaveTempProxyInserter callerSaveProxyInserter =
      new CallerSaveTempProxyInserter();
    callerSaveProxyInserter._frame = _frame;
    callerSaveProxyInserter._liveTemps = _liveTemps;

    _method.getEntryBlock().mapDFS(callerSaveProxyInserter);
  }

  /**
   * Orders ranges by end instruction, then begin instruction, then the temp's unique number, so
   * ranges of different temps never compare equal. For [5,10] and [3,10] the ends tie and [3,10]
   * sorts first.
   */
  private static int compareIntervalsForSort(LiveRange lr0, LiveRange lr1) {
    if (lr0._endInstNum < lr1._endInstNum) return -1;
    if (lr0._endInstNum > lr1._endInstNum) return 1;
    // use the begin instruction number to disambiguate
    if (lr0._beginInstNum < lr1._beginInstNum) return -1;
    if (lr0._beginInstNum > lr1._beginInstNum) return 1;
    int tempNum0 = lr0._temp.uniqueRegNumber();
    int tempNum1 = lr1._temp.uniqueRegNumber();
    if (tempNum0 == tempNum1) return 0;
    return (tempNum0 < tempNum1) ? -1 : 1;
  }

  /**
   * Sorts the half-open slice ranges[low, high) in place and swaps mappingArray in step, so
   * mappingArray[k] still tells where the range now at k came from. The slice must hold at least
   * one element, since ranges[low] is read as the pivot. Elements not above the pivot stay left of
   * l, greater ones are swapped towards high, then the pivot moves to its final place and each
   * side of two or more elements is sorted recursively.
   */
  private static void quicksortLiveRanges(LiveRange[] ranges, int low, int high, int[] mappingArray) {
    LiveRange pivot = ranges[low];
    int l = low + 1;
    int r = high;
    // l and r close in by one per step, so the loop ends with l equal to r. For ends [7, 3, 9] the
    // pivot 7 keeps 3 at index 1, swaps 9 with itself as r drops to 2, and the pivot swap then
    // gives [3, 7, 9].
    while (l < r) {
      if (compareIntervalsForSort(ranges[l], pivot) <= 0)
        l++;
      else {
        r--;
        LiveRange tempLR = ranges[l];
        ranges[l] = ranges[r];
        ranges[r] = tempLR;
        int tempInt = mappingArray[l];
        mappingArray[l] = mappingArray[r];
        mappingArray[r] = tempInt;
      }
    }
    // l now points at the last element not above the pivot, which trades places with the pivot at
    // low.
    l--;
    LiveRange tempLR = ranges[low];
    ranges[low] = ranges[l];
    ranges[l] = tempLR;
    int tempInt = mappingArray[low];
    mappingArray[low] = mappingArray[l];
    mappingArray[l] = tempInt;
    // The pivot at l is final, so the left call covers [low, l) and the right one [r, high).
    if (l - low > 1)
      quicksortLiveRanges(ranges, low, l, mappingArray);
    if (high - r > 1)
      quicksortLiveRanges(ranges, r, high, mappingArray);
  }

  /**
   * Visits ranges in the given array order, which the mapping arrays call start order, keeping the
   * active set indexed by end order: its lowest bit is the active range ending first and a reverse
   * walk meets the latest-ending first. A temp is assigned its register only when its range
   * expires or at the end, so until then the range can still be spilled, which clears its
   * tentative assignment. Returns the spilled temps; assignedBS gets each committed register's
   * unique number.
   */
  private HashSet doAssignment(LiveRange[] liveRanges, BitSet assignedBS, boolean doSingles, boolean doDoubles) {
    BitSet scratch = new BitSet();
    final HashSet spills = new HashSet();
    final BitSet active = new BitSet();
    final BitSet gpRegs = _regFileInfo.gpRegs();
    final BitSet fpRegs = _regFileInfo.fpRegs();
    // Free sets start with every register of their class.
    BitSet freeGPRegs = new BitSet(gpRegs);
    BitSet freeFPRegs = new BitSet(fpRegs);
    BitSet freeRegs = freeGPRegs;
    new BitSet.BitSetFirstValueIterator();
    int numLiveRanges = liveRanges.length;
    final LiveRange[] endOrderedLRs = new LiveRange[numLiveRanges];
    int[] endToStartOrderedMapping = new int[numLiveRanges];
    int[] startToEndOrderedMapping = new int[numLiveRanges];
    // A nonzero delay count keeps that many most recently freed registers of a class in
    // delayedReallocBS through setRegisterDelay; with both counts zero no set or ring is made and
    // findOptimalFreeReg receives null.
    int gpDelay = MachineRegister._gpReallocDelay;
    int fpDelay = MachineRegister._fpReallocDelay;
    final BitSet delayedReallocBS = (gpDelay == 0 && fpDelay == 0) ? null : new BitSet();
    int[] gpDelayRegs = (gpDelay == 0) ? null : new int[gpDelay];
    int[] fpDelayRegs = (fpDelay == 0) ? null : new int[fpDelay];
    int nextGPDelay = 0;
    int nextFPDelay = 0;
    final int debugLevel = CompilerOptions._currentOptions._debugLevel;

    // After sorting, endToStartOrderedMapping[k] is the start-order index of the k-th range by
    // end, and the loop below builds the inverse. For ranges A, B, C in start order ending at 9, 4
    // and 6, the end order is B, C, A, so endToStart is [1, 2, 0] and startToEnd is [2, 0, 1].
    for (int i = 0; i < numLiveRanges; i++)
      endToStartOrderedMapping[i] = i;
    System.arraycopy(liveRanges, 0, endOrderedLRs, 0, numLiveRanges);
    quicksortLiveRanges(endOrderedLRs, 0, numLiveRanges, endToStartOrderedMapping);
    for (int i = 0; i < numLiveRanges; i++) {
      int startIdx = endToStartOrderedMapping[i];
      startToEndOrderedMapping[startIdx] = i;
    }
    for (int i = 0; i < numLiveRanges; i++) {
      boolean addCurrRangeToActive = true;

      final LiveRange currRange = liveRanges[i];    // final for bit set iter
      final MachineRegister currTemp = currRange._temp; // final for bit set iter
      // Floating-point temps of a width not selected are skipped entirely: they get no register
      // here and never enter the active set.
      if ((!currTemp.isFloatingPointTemp()) ||
          (currTemp.isDoubleWordTemp() ? doDoubles : doSingles)) {
        // free regs that won't be used after currBegin
        while (!active.isEmpty()) {
          // Expires every active range that ends at or before the current begin, earliest end
          // first; a range ending exactly at the begin expires, so the current range can reuse its
          // register. The register returns to the free set, enters the delay ring when delays are
          // on, and is committed to its temp unless the temp is precolored.
          int idx = active.lowestElement();
          LiveRange nextToExpireRange = endOrderedLRs[idx];
          if (nextToExpireRange._endInstNum > currRange._beginInstNum) break;
          int expiringRegNum = nextToExpireRange._assignment.uniqueRegNumber();
          if (gpRegs.get(expiringRegNum)) {
            freeGPRegs.set(expiringRegNum);
            if (gpDelay != 0)
              nextGPDelay = setRegisterDelay(expiringRegNum, nextGPDelay, gpDelay, delayedReallocBS, gpDelayRegs);
          } else if (fpRegs.get(expiringRegNum)) {
            freeFPRegs.set(expiringRegNum);
            if (fpDelay != 0)
              nextFPDelay = setRegisterDelay(expiringRegNum, nextFPDelay, fpDelay, delayedReallocBS, fpDelayRegs);
          }
          if (nextToExpireRange._temp.getPhysicalRegisterIfAssigned() == null) {
            if (debugLevel >= 4) Debug.println("GLSA: assigning temp "+nextToExpireRange+" to "+nextToExpireRange._assignment);
            nextToExpireRange._temp.assign(nextToExpireRange._assignment);
          }
          // Recorded for the callee-save step in doRegisterAssignment.
          assignedBS.set(expiringRegNum);
          active.clear(idx);
        }

        // pick the free set matching currTemp's register class
        if (currTemp.isFloatingPointTemp()) {
          // freeRegs is switched for each range because one loop handles both register classes.
          freeRegs = freeFPRegs;
        } else {
          freeRegs = freeGPRegs;
        }

        // spill reg that expires last, if necessary
        if (freeRegs.isEmpty()) {
          // With no free register of the class, the latest-ending active range of the same class
          // whose temp is not precolored is spilled and its register freed; returning false stops
          // the walk after that one spill. If every such active range is precolored, nothing is
          // freed here.
          active.mapReverse(new BitSetIterator() {
            public boolean apply(int idx) {
              LiveRange spillRange = endOrderedLRs[idx];
              if ((spillRange._temp.getPhysicalRegisterIfAssigned() == null) &&
                  (spillRange._temp.isFloatingPointTemp() == currTemp.isFloatingPointTemp())) {
                Debug.assert_(spillRange._temp.getPhysicalRegisterIfAssigned() == null,
                        "trying to spill a precolored register!");
                // The temp joins spills and loses its tentative assignment, so it is committed
                // neither at expiry nor in the final loop.
                spills.add(spillRange._temp);
                active.clear(idx);
                if (spillRange._temp.isFloatingPointTemp()) {
                  freeFPRegs.set(spillRange._assignment.uniqueRegNumber());
                } else {
                  freeGPRegs.set(spillRange._assignment.uniqueRegNumber());
                }
                spillRange._assignment = null;
                if (debugLevel >= 4) Debug.println("GLSA: Spilling temp "+spillRange._temp);
                return false;
              } else
                return true;
            }
          });
        }

        int assignedRegNum = 0;

        // Precolored (often, phys) registers are used pretty much as-is by the
        // programmer in the generated code.  If we allocate it for a live range,
        // it had better stay there until the precoloring lifetime is over.
        if (currTemp.getPhysicalRegisterIfAssigned() != null) {
          // A precolored temp gets its own register even if another active range holds it.
          MachineRegister precoloredReg = currTemp.getPhysicalRegisterIfAssigned();
          currRange._assignment = precoloredReg;

          assignedRegNum = currRange._assignment.uniqueRegNumber();
          // if the register is taken, find the active range occupying it
          if (!freeRegs.get(assignedRegNum)) {
            // The search consumes a copy of active; the first active range found in that register
            // is dealt with and the search stops.
            scratch.setBitSet(active);

            // clobber current occupant of this register
            while (true) {
              if (scratch.isEmpty())
                break;

              int idx = scratch.clearLowestElement();
              LiveRange lr = endOrderedLRs[idx];
              MachineRegister physReg = lr._assignment;

              if (physReg == precoloredReg) {
                // An occupant that is not precolored is spilled to make room.
                if (lr._temp.getPhysicalRegisterIfAssigned() == null) {
                  if (debugLevel >= 4) Debug.println("GLSA: spilling "+lr+" for precolored register "+currTemp);
                  spills.add(lr._temp);
                  active.clear(idx);
                  lr._assignment = null;
                } else {
                  // Two precolored ranges in one register: the occupant leaves active if it ends
                  // first, otherwise the current range stays out of the active set.
                  if (lr._endInstNum < currRange._endInstNum) {
                    // don't spill this... it ends earlier
                    active.clear(idx);
                  } else
                    addCurrRangeToActive = false;
                }

                break;
              }
            }
          }
        } else {
          // Other temps take a register chosen by preference order, first with the delay set when
          // delays are on; the assertion expects -1 only in that case, and the retry without the
          // set then considers all free registers.
          assignedRegNum = findOptimalFreeReg(freeRegs, currRange, delayedReallocBS);

          if (assignedRegNum == -1) {
            Debug.assert_(delayedReallocBS != null, "findOptimalFreeReg botch");
            assignedRegNum = findOptimalFreeReg(freeRegs, currRange, null);
          }
          currRange._assignment = _regFileInfo.getByUniqueRegNumber(assignedRegNum);
        }

        // Taken from the free set even when the current range is kept out of active.
        freeRegs.clear(assignedRegNum);

        // The active set is indexed by end order, so the start index is mapped through
        // startToEndOrderedMapping.
        if (addCurrRangeToActive)
          active.set(startToEndOrderedMapping[i]);
      }
    }

    // assign the ranges that are still active
    while (!active.isEmpty()) {
      // Ranges still active never expired in the loop, so they are committed here; spilled ranges
      // left active when they were spilled.
      int idx = active.clearLowestElement();
      LiveRange currRange = endOrderedLRs[idx];

      if (!spills.contains(currRange)) {
        if (currRange._temp.getPhysicalRegisterIfAssigned() == null) {
          if (debugLevel >= 4) Debug.println("GLSA: assigning temp "+currRange._temp+" to "+currRange._assignment);
          currRange._temp.assign(currRange._assignment);
        }
	// For a precolored temp the recorded register is its own.
	assignedBS.set(currRange._temp.getPhysicalRegisterIfAssigned().uniqueRegNumber());
      }
    }
    return spills;
  }

  /**
   * With partitioning enabled, tries the groups for call-spanning or non-spanning ranges in order
   * and returns the lowest free register of the first group that yields one, passing delayedRegs
   * along when it is not null; -1 if no group yields one. Without partitioning the delay set is
   * not consulted and the lowest free register is returned.
   */
  private int findOptimalFreeReg(BitSet freeRegs, LiveRange range, BitSet delayedRegs) {
    if (CompilerOptions._currentOptions._regallocPartitionRegisters) {
      BitSet[] tryOrder = range._spansCallsite ? _spansCallsiteOrder : _doesntSpanCallsiteOrder;

      for (int i = 0; i < tryOrder.length; i++) {
        BitSet bs = tryOrder[i];
        int regNum = delayedRegs == null ? freeRegs.lowestIntersectingElement(bs) : freeRegs.lowestIntersectingElement(bs, delayedRegs);

        if (regNum != -1)
          return regNum;
      }
      return -1;
    } else {
      return freeRegs.lowestElement();
    }
  }

  /**
   * Keeps a ring of the last delayCount registers freed in a class; slots store number plus one so
   * zero marks an empty slot and register 0 can still be held, and the oldest bit is cleared
   * before its slot is reused. With delayCount 2 and slots [0,0]: freeing 5 gives [6,0], bits {5},
   * next 1; freeing 7 gives [6,8], {5,7}, next 0; freeing 3 clears 5 and gives [4,8], {7,3}, next
   * 1. Both classes share one delayBS but keep separate rings.
   */
  private int setRegisterDelay(int regNum, int nextDelay, int delayCount, BitSet delayBS, int[] delayArray) {
    int oldRegNum = delayArray[nextDelay];

    if (oldRegNum != 0)
      delayBS.clear(oldRegNum-1);
    delayArray[nextDelay++] = regNum+1;
    if (nextDelay == delayCount)
      nextDelay = 0;
    delayBS.set(regNum);

    return nextDelay;
  }

  /**
   * Gives every spilled temp a stack home, marks it spilled and records its unique number, then
   * configures the shared inserter and runs it over all blocks breadth-first from the entry's
   * pseudo-block. With no spills no block is visited, so no coalescing state is built.
   */
  private void insertSpillProxies(HashSet spills, BitSet assignedBS) {
    // start processing methods at entry,
    // go thru, inserting as instructed

    if (spills.isEmpty())
      return;

    Iterator iterSpills = spills.iterator();
    BitSet spilledBS = new BitSet();

    _spillInserter.setRegFileInfo(_regFileInfo);
    _spillInserter.setFrame(_frame);
    _spillInserter._liveTemps = _liveTemps;

    // Coalescing of spill loads and stores follows the compiler option for this run.
    _spillInserter._coalesceP =
      CompilerOptions._currentOptions._regallocCoalesceSpillLoadsStores;
    _spillInserter._spilledTempsBS = spilledBS;
    // The inserter adds every register it gives to a fresh temp to this set so the callee-save
    // step sees it.
    _spillInserter._assignedBS = assignedBS;

    while (iterSpills.hasNext()) {
      MachineRegister tempToSpill = (MachineRegister)iterSpills.next();

      // Homes are made before any block is rewritten, since the inserter reads spillHome for each
      // spilled operand.
      tempToSpill.ensureSpillHome(_frame);
      tempToSpill.markAsSpilled();
      spilledBS.set(tempToSpill.uniqueRegNumber());
    }

    _method.getEntryBlock().pseudoEntry().mapBFS(_spillInserter);
  }

  /** Bashes the contents of the second argument when canMutateArg is true */
  private static void convertToPhysicalRegsBitSet(BitSet physBits, BitSet mixedBits, boolean canMutateArg) {
    // ORs into physBits the unique number of the register assigned to each temp in mixedBits;
    // unassigned temps add nothing and bits already in physBits stay. A set holding temp 12
    // assigned to register 3 and an unassigned temp 15 adds only bit 3. Without canMutateArg the
    // loop consumes a new set built from mixedBits, so liveness sets passed in keep their bits.
    BitSet scratch = canMutateArg ? mixedBits : new BitSet(mixedBits);

    while (!scratch.isEmpty()) {
      int idx = scratch.clearLowestElement();
      MachineRegister temp = MachineRegister.getTempByUniqueNumber(idx);
      MachineRegister physReg = temp.getPhysicalRegisterIfAssigned();

      if (physReg != null) {
	physBits.set(physReg._uniqueRegNumber);
      }
    }
  }

  /**
   * Rewrites each block so spilled temps are reached through fresh temps: a fresh temp gets a free
   * register with a load before and a store after the instruction, or the spill slot becomes a
   * memory operand, or a live temp's register is borrowed around the instruction. With _coalesceP
   * set, a per-block state records which registers still hold copies of spilled temps and which
   * stores are deferred, so later instructions reuse the copy; deferred work is settled before
   * control flow, side effects, clobbering instructions and at block end.
   */
  public final static class SpillInserter implements BasicBlockLambda {
    /**
     * Set to true if spill load/store coalescing should be performed.
     */
    boolean _coalesceP;
    /**
     * These fields are set by insertSpillProxies before each traversal; _allGPRegs and _allFPRegs
     * come from setRegFileInfo.
     */
    LiveLIRTemps _liveTemps;
    GenericRegFileInfo _regFileInfo;
    GenericFrame _frame;
    BitSet _spilledTempsBS;
    BitSet _allGPRegs;
    BitSet _allFPRegs;
    /**
     * _assignedBS is the allocator's set of used registers; _spilledTempsBS holds the unique
     * numbers of spilled temps.
     */
    BitSet _assignedBS;
    /**
     * Reused by coalesceSpill, which overwrites it on every call.
     */
    BitSet _scratch = new BitSet();

    /**
     * Record of spilled temps held in registers; the three arrays are indexed by a physical
     * register's unique number.
     */
    private static class SpillInserterState implements AbstractState {
      /**
       * bit vector for machine regs indicating whether they
       * are currently holding a spilled temp
       */
      final BitSet _spillResidentBitSet = new BitSet();
      /**
       * array of spilled temps that the registers are holding,
       * indexed by physical register unique number
       */
      final MachineRegister[] _physRegHoldingSpilledTemps;

      /**
       * physical registers whose spill-store has been deferred
       */
      final BitSet _spillStoreBitSet = new BitSet();
      /**
       * fresh temps awaiting a deferred spill-store,
       * indexed by physical register unique number
       */
      final MachineRegister[] _lazilyStoredFreshTemps;
      /**
       * instructions that may still be rewritten to use the spill location
       * as a memory operand, indexed by physical register unique number
       */
      final LIRInstr[] _pendingMemLocInstrs;

      /**
       * Arrays are sized by the number of physical registers, so every unique register number used
       * as an index must be below that count.
       */
      SpillInserterState(int numPhysRegs) {
	_physRegHoldingSpilledTemps = new MachineRegister[numPhysRegs];
	_lazilyStoredFreshTemps = new MachineRegister[numPhysRegs];
	_pendingMemLocInstrs = new LIRInstr[numPhysRegs];
      }

      public AbstractState cloneState() {
	Debug.eonyi();
	return null;
      }

      public AbstractState merge(AbstractState[] states) {
	Debug.eonyi();
	return null;
      }
    }

    public void setFrame(GenericFrame frame) {
      _frame = frame;
    }

    public void setRegFileInfo(GenericRegFileInfo regFileInfo) {
      _regFileInfo = regFileInfo;

      _allGPRegs = new BitSet(regFileInfo.gpRegs());
      _allFPRegs = new BitSet(regFileInfo.fpRegs());
    }

    /**
     * A block whose pre-state is not a SpillInserterState starts with an empty state, with no
     * register holding a spilled copy and no deferred store.
     */
    private SpillInserterState ensureSIState(BasicBlock bb) {
      AbstractState abstractState = bb.getPreState();
      SpillInserterState preState;

      if (!(abstractState instanceof SpillInserterState)) {
	preState = new SpillInserterState(_regFileInfo.numPhysicalRegisters());
      } else {
	Debug.eonyi();
	preState = (SpillInserterState)abstractState;
      }

      return preState;
    }

    /**
     * Returns the lowest register recorded as holding currTemp, or -1 if none holds it.
     */
    private int coalesceSpill(MachineRegister currTemp, SpillInserterState siState) {
      // search for the temp among the spill-resident registers
      BitSet scratch = _scratch;

      scratch.setBitSet(siState._spillResidentBitSet);
      MachineRegister[] physRegHoldingSpilledTemps = siState._physRegHoldingSpilledTemps;

      while (true) {
	if (scratch.isEmpty())
	  return -1;

	int index = scratch.clearLowestElement();
	if (physRegHoldingSpilledTemps[index] == currTemp) {
	  return index;
	}
      }
    }

    /**
     * True when currTemp's register is in usableRegs and free after this instruction: neither the
     * temp nor any live temp mapped to that register is live at nextInstr. currTemp must have a
     * register, since its number is read at once.
     */
    private boolean willBeAvailable(final MachineRegister currTemp, BitSet usableRegs, LIRInstr inst, LIRInstr nextInstr) {
      // quick check
      MachineRegister physReg = currTemp.getPhysicalRegisterIfAssigned();
      int physRegNum = physReg.uniqueRegNumber();

      if (!usableRegs.get(physRegNum))
	return false;

      // The cheap test on the temp itself runs first; the register scan below builds two sets.
      BitSet nextLive = _liveTemps.tempsLiveAtBitSet(nextInstr);

      if (nextLive.get(currTemp.uniqueRegNumber()))
	return false;

      // expensive check
      BitSet scratchBS = new BitSet(nextLive);
      BitSet scratchBS2 = new BitSet();
      convertToPhysicalRegsBitSet(scratchBS2, scratchBS, true);

      return !scratchBS2.get(physRegNum);
    }

    /**
     * Lets a spilled def take the register of a use that dies here: returns the lowest-numbered
     * unspilled use whose register is in usableRegs and free after inst, or null.
     */
    private MachineRegister availableUse(LIRInstr inst, LIRInstr next, BitSet usableRegs) {
      // find an unspilled use whose register is free after this instruction

      BitSet usesBitSet = inst.usesBitSet();
      BitSet scratchBS = new BitSet(usesBitSet);

      while (true) {
	if (scratchBS.isEmpty())
	  return null;

	int useIdx = scratchBS.clearLowestElement();
	MachineRegister currUse = MachineRegister.getTempByUniqueNumber(useIdx);

	if (!currUse.isSpilled() &&
	    willBeAvailable(currUse, usableRegs, inst, next)) {
	  return currUse;
	}
      }
    }

    // replace the def in oldInst with its spill location
    private boolean convertMemLocDef(LIRInstr oldInst, LIRInstrList instrList, MachineRegister def, StackFrameLocation spillLoc, String reason, boolean debugPrint) {
      // The memory operand was allowed when recordMemOp stored this instruction; the assertion
      // checks it still is. The result is always true.
      Debug.assert_(oldInst.memoryOperandAllowed(def, spillLoc),
		   "Memory operand no longer allowed for "+def+" in "+oldInst+": "+reason);

      if (debugPrint)
	Debug.println("GLSA: Replacing def "+def+" with "+spillLoc+" in "+oldInst);

      oldInst.replaceDef(def, spillLoc);

      return true;
    }

    // replace the use (and use/def) in the instruction following loadProxy
    // with the spill location, and remove the load proxy
    private boolean convertMemLocUse(LIRSpillLoadProxy loadProxy, LIRInstrList instrList, String reason, boolean debugPrint) {
      // Folds a pending spill load into its user: the user's use, and its def when the operand is
      // use/def, becomes the spill slot and the load proxy is removed. If the user no longer
      // accepts the memory operand nothing changes and false is returned.
      MachineRegister currUse = loadProxy.dest();
      StackFrameLocation spillLoc = loadProxy.loc();
      LIRInstr oldInst = instrList.nextInstr(loadProxy);

      // skip over other spill proxies to the instruction that uses the load
      while (oldInst instanceof LIRSpillLoadProxy ||
	     oldInst instanceof LIRSpillStoreProxy) {
	// Proxies inserted for other operands may sit between the load and its user.
	oldInst = instrList.nextInstr(oldInst);
      }

      if (!oldInst.memoryOperandAllowed(currUse, spillLoc)) {
	Debug.println("GLSA: Memory operand no longer allowed for " +
		      currUse+" in "+oldInst+": "+reason);
	return false;
      }

      if (debugPrint)
	Debug.println("GLSA: Replacing "+currUse+" with "+spillLoc+" in "+oldInst);

      oldInst.replaceUse(currUse, spillLoc);

      if (oldInst.isDefAlsoUse(spillLoc)) {
	oldInst.replaceInBitSet(currUse, spillLoc, oldInst.defsBitSet());
      }

      if (debugPrint)
	Debug.println("GLSA: Removing "+loadProxy);

      instrList.remove(loadProxy);

      return true;
    }

    /**
     * Places the proxy right after inst's predecessor; if inst is first in the list the proxy goes
     * to the beginning instead.
     */
    private void lazyAddBefore(LIRInstrList instrList, LIRInstr inst, LIRSpillStoreProxy proxy) {
      LIRInstr prev = instrList.prevInstr(inst);

      if (prev != null) {
        instrList.addLIRInstrAfter(proxy, prev);
      } else {
        Debug.println("GLSA: No instr before "+inst+" in "+instrList.debugToStringAll());
        instrList.addLIRInstrBeginning(proxy);
      }
    }

    /**
     * Checks that spillTemp is not already recorded in any spill-resident register; callers run it
     * before recording a new holder.
     */
    private void assertNoDuplicates(int spillIdx, MachineRegister spillTemp, LIRInstr inst, SpillInserterState siState) {
      BitSet scratchBS = new BitSet(siState._spillResidentBitSet);

      while (!scratchBS.isEmpty()) {
	int i = scratchBS.clearLowestElement();

	Debug.assert_(siState._physRegHoldingSpilledTemps[i] != spillTemp, "Temp "+spillTemp+" being spilled into "+_regFileInfo.getByUniqueRegNumber(spillIdx)+" at "+inst+" is already spilled into "+_regFileInfo.getByUniqueRegNumber(i));
      }
    }

    /**
     * Settles the deferred store for register lazyIdx after clearing every record for that
     * register. A pending defining instruction is rewritten to write the spill slot directly, and
     * a pending load is folded into its user when allowed; either makes the store unneeded and
     * returns inst. Otherwise a store proxy of the fresh temp is inserted before or after inst and
     * returned, so a caller placing several stores one after another can chain them.
     */
    private LIRInstr doLazySpill(int lazyIdx, LIRInstr inst, LIRInstrList instrList, SpillInserterState siState, boolean before, String reason, boolean debugPrint) {
      LIRInstr[] pendingMemLocInstrs = siState._pendingMemLocInstrs;
      MachineRegister[] physRegHoldingSpilledTemps = siState._physRegHoldingSpilledTemps;
      BitSet spillStoreBitSet = siState._spillStoreBitSet;
      BitSet spillResidentBitSet = siState._spillResidentBitSet;
      MachineRegister[] lazilyStoredFreshTemps = siState._lazilyStoredFreshTemps;
      LIRInstr memLocInstr = pendingMemLocInstrs[lazyIdx];
      MachineRegister lazySpill = physRegHoldingSpilledTemps[lazyIdx];
      MachineRegister freshTemp = lazilyStoredFreshTemps[lazyIdx];

      physRegHoldingSpilledTemps[lazyIdx] = null;
      lazilyStoredFreshTemps[lazyIdx] = null;
      pendingMemLocInstrs[lazyIdx] = null;
      spillStoreBitSet.clear(lazyIdx);
      spillResidentBitSet.clear(lazyIdx);
      // Run after the slot is cleared so only the other registers are checked.
      assertNoDuplicates(lazyIdx, lazySpill, inst, siState);
      if (memLocInstr != null) {
        // A pending entry that is not a load proxy is the instruction that defined the fresh temp,
        // as recordDefSpill stores it.
        if (!(memLocInstr instanceof LIRSpillLoadProxy)) {
          convertMemLocDef(memLocInstr, instrList, freshTemp, lazySpill.ensureSpillHome(_frame), reason, debugPrint);
          return inst;
        } if (convertMemLocUse((LIRSpillLoadProxy)memLocInstr, instrList, reason, debugPrint)) {
          return inst;
        }
      }
      StackFrameLocation lazySpillHome = lazySpill.ensureSpillHome(_frame);
      LIRSpillStoreProxy proxy = new LIRSpillStoreProxy(freshTemp, lazySpillHome);
      if (before) {
	lazyAddBefore(instrList, inst, proxy);
      } else {
	instrList.addLIRInstrAfter(proxy, inst);
      }

      if (debugPrint)
        Debug.println("GLSA: Adding lazy spill-store "+proxy+(before?" before ":" after ")+inst+": "+reason);

      return proxy;
    }

    /**
     * Drops the pending entry first, so a failed fold is not retried. The entry must be a load
     * proxy: callers settle the register's deferred store beforehand, and only registers with a
     * deferred store carry a pending defining instruction.
     */
    private boolean lazyConvertMemLoc(int lazyIdx, LIRInstr inst, LIRInstrList instrList, SpillInserterState siState, String reason, boolean debugPrint) {
      LIRInstr[] pendingMemLocInstrs = siState._pendingMemLocInstrs;
      LIRInstr memLocInstr = pendingMemLocInstrs[lazyIdx];

      pendingMemLocInstrs[lazyIdx] = null;

      return convertMemLocUse((LIRSpillLoadProxy)memLocInstr, instrList, reason, debugPrint);
    }

    /**
     * True if an unspilled temp in bitSet is assigned to physRegNum; -1 means no register and
     * gives false. Used in assertions that a coalesced register is not also used by another
     * operand.
     */
    private boolean hasConflict(BitSet bitSet, int physRegNum) {
      if (physRegNum == -1)
        return false;

      BitSet scratch1 = new BitSet(); // discard results
      BitSet scratch2 = new BitSet(); // discard results
      scratch2.setBitSet(bitSet);
      scratch2.removeAll(_spilledTempsBS);
      convertToPhysicalRegsBitSet(scratch1, scratch2, true);

      return scratch1.get(physRegNum);
    }

    /**
     * Walks an array of the block's instructions taken before any change, so proxies inserted
     * during the walk are not visited. Instructions touching a spilled temp go to spillInst; with
     * coalescing, the others still settle deferred state for the registers they define or kill.
     */
    public void apply(BasicBlock bb) {
      LIRInstrList instrList = bb.getLIR();
      boolean coalesceP = _coalesceP;
      SpillInserterState siState = null;

      // The coalescing state is made per block; without coalescing siState stays null and is not
      // read.
      if (coalesceP) {
	siState = ensureSIState(bb);
      }

      int debugLevel = CompilerOptions._currentOptions._debugLevel;
      boolean debugAll = debugLevel >= 5;

      LIRInstr[] instrArray = instrList.lirInstrArray();
      BitSet scratchBS = new BitSet();
      BitSet spillResidentBitSet = null;
      BitSet spillStoreBitSet = null;

      if (coalesceP) {
        spillResidentBitSet = siState._spillResidentBitSet;
        spillStoreBitSet = siState._spillStoreBitSet;
      }

      for (int i = 0; i < instrArray.length; i++) {
        LIRInstr inst = instrArray[i];
        BitSet defsBitSet = inst.defsBitSet();
        BitSet usesBitSet = inst.usesBitSet();
        BitSet spilledTempsBS = _spilledTempsBS;

        if (usesBitSet.intersects(spilledTempsBS) ||
            defsBitSet.intersects(spilledTempsBS)) {
          // The next non-proxy instruction, used by spillInst to let a def reuse a dying use's
          // register.
          LIRInstr next = nextLive(instrArray, i+1);
          spillInst(inst, next, instrList, siState, scratchBS);
        } else {
          if (coalesceP) {
            // spillInst() does this for instructions touching spilled temps;
            // handle the instructions whose uses/defs don't intersect spilledTempsBS here.
            BitSet defdOrKilledByThisInstr = new BitSet();
	    // Registers this instruction defines or kills would overwrite a held copy, so their
	    // deferred stores and resident records are settled first.
	    scratchBS.setBitSet(defsBitSet);
	    convertToPhysicalRegsBitSet(defdOrKilledByThisInstr, scratchBS, true);
            defdOrKilledByThisInstr.or(inst.killsBitSet());
            doLazySpills(inst, instrList, siState, false, defdOrKilledByThisInstr, scratchBS, debugAll);
          }
        }
      }

      // At block end, remaining deferred stores are emitted after the last instruction, each after
      // the one before it, then pending loads of still-resident registers are folded. Settling
      // stores first leaves only load proxies in the pending table.
      if (coalesceP && (instrList.numInstructions() != 0)) {
        // flush deferred spill-stores and pending memory operands at the end of the block
        scratchBS.setBitSet(spillStoreBitSet);
        LIRInstr inst = instrList.lastInstruction();
        while (!scratchBS.isEmpty()) {
          int lazyIdx = scratchBS.clearLowestElement();
          inst = doLazySpill(lazyIdx, inst, instrList, siState, false, "End of pseudo-block", debugAll);
        }
        scratchBS.setBitSet(spillResidentBitSet);
        while (!scratchBS.isEmpty()) {
          int lazyIdx = scratchBS.clearLowestElement();
          LIRInstr lazyInst = siState._pendingMemLocInstrs[lazyIdx];
          if (lazyInst != null) {
            lazyConvertMemLoc(lazyIdx, lazyInst, instrList, siState, "End of pseudo-block", debugAll);
          }
        }
      }
    }

    /**
     * Returns the first instruction from i that is not a spill proxy, or null if there is none or
     * that instruction has no liveness state; it does not search past that instruction.
     */
    private LIRInstr nextLive(LIRInstr[] instrArray, int i) {
      for ( ; i < instrArray.length; i++) {
        LIRInstr next = instrArray[i];

        if (next instanceof LIRSpillLoadProxy ||
            next instanceof LIRSpillStoreProxy) {
          continue;
        }

        return (next._liveTempsState == null) ? null : next;
      }

      return null;
    }

    /**
     * Before a control-flow or possible side-effect instruction every deferred store is emitted
     * ahead of it; otherwise only stores of registers the instruction defines or kills, because a
     * store placed after would read the overwritten register. Resident registers it clobbers then
     * lose their record, with any pending load folded first. The reason strings feed debug output
     * only.
     */
    private void doLazySpills(LIRInstr inst, LIRInstrList instrList, SpillInserterState siState, boolean isSpilled, BitSet defdOrKilledByThisInstr, BitSet scratchBS, boolean debugPrint) {
      boolean lowLevelCF = inst.lowLevelCF();
      boolean sideEffects = inst.mayHaveSideEffects();
      boolean lowLevel = lowLevelCF || sideEffects;

      if ((lowLevel && !siState._spillStoreBitSet.isEmpty()) ||
	  siState._spillStoreBitSet.intersects(defdOrKilledByThisInstr)) {
        scratchBS.setBitSet(siState._spillStoreBitSet);

        if (!lowLevel)
          scratchBS.and(defdOrKilledByThisInstr);

        while (!scratchBS.isEmpty()) {
          int lazyIdx = scratchBS.clearLowestElement();
          doLazySpill(lazyIdx, inst, instrList, siState, true, lowLevelCF ? "must spill before branch" :
                      (sideEffects ? "must spill before poss side effect inst" :
                       (isSpilled ? "spilled inst temp conflict" : "unspilled inst temp conflict")),
                      debugPrint);
        }
      }

      BitSet spillResidentBitSet = siState._spillResidentBitSet;
      if (spillResidentBitSet.intersects(defdOrKilledByThisInstr)) {
        scratchBS.setBitSet(spillResidentBitSet);
        scratchBS.and(defdOrKilledByThisInstr);
        while (!scratchBS.isEmpty()) {
          int lazyIdx = scratchBS.clearLowestElement();
          LIRInstr lazyInst = siState._pendingMemLocInstrs[lazyIdx];
          if (lazyInst != null) {
            lazyConvertMemLoc(lazyIdx, lazyInst, instrList, siState, isSpilled ? "spilled inst temp conflict" : "unspilled inst temp conflict", debugPrint);
          }
        }
        // The copies held in these registers die at this instruction, so they stop being resident.
        spillResidentBitSet.removeAll(defdOrKilledByThisInstr);
      }
    }

    /**
     * Narrows availSet to registers not defined or killed by any instruction from inst up to the
     * next control-flow or side-effect instruction, so a loaded copy can stay resident longer.
     * Returns availSet itself when nothing is clobbered or when every available register would be.
     */
    private BitSet optimalTempReg(BitSet availSet, LIRInstr inst, LIRInstrList instrList) {
      BitSet removeSet = new BitSet();

      while (true) {
        if (inst == null)
          break;
        if (inst instanceof LIRSpillLoadProxy ||
            inst instanceof LIRSpillStoreProxy) {
          inst = instrList.nextInstr(inst);
          continue;
        } if (inst.lowLevelCF()) {
          // stop at control flow
          break;
        } if (inst.mayHaveSideEffects()) {
          // stop at possible side effects
          break;
        }

        removeSet.or(inst.defsBitSet());
        removeSet.or(inst.killsBitSet());
        inst = instrList.nextInstr(inst);
      }

      BitSet physSet = new BitSet();
      convertToPhysicalRegsBitSet(physSet, removeSet, true);
      if (physSet.isEmpty()) {
        return availSet;
      } else {
        BitSet optimalSet = new BitSet(availSet);
        optimalSet.removeAll(physSet);
        return optimalSet.isEmpty() ? availSet : optimalSet;
      }
    }

    /**
     * Picks a register to reuse from tempAvailRegs, preferring one with a pending memory-operand
     * instruction, else the lowest. Overwrites scratchBS.
     */
    private int tempToLazySpill(BitSet tempAvailRegs, BitSet scratchBS, SpillInserterState siState) {
      LIRInstr[] pendingMemLocInstrs = siState._pendingMemLocInstrs;

      scratchBS.setBitSet(tempAvailRegs);

      while (!scratchBS.isEmpty()) {
        int idx = scratchBS.clearLowestElement();
        if (pendingMemLocInstrs[idx] != null)
          return idx;
      }
      return tempAvailRegs.lowestElement();
    }

    /**
     * Frees a register by folding the pending load of its resident copy into its user; returns the
     * first register where the fold works, else the lowest of useRegs.
     */
    private int tempFromLazyMemLoc(BitSet useRegs, SpillInserterState siState, LIRInstrList instrList, boolean debugPrint) {
      BitSet scratchBS = new BitSet();
      LIRInstr[] pendingMemLocInstrs = siState._pendingMemLocInstrs;

      scratchBS.setBitSet(useRegs);

      while (!scratchBS.isEmpty()) {
        int idx = scratchBS.clearLowestElement();
        LIRInstr lazyInst = pendingMemLocInstrs[idx];
        if (lazyInst != null &&
            lazyConvertMemLoc(idx, lazyInst, instrList, siState, "new spill needs a reg to steal", debugPrint)) {
          return idx;          
        }
      }
      return useRegs.lowestElement();
    }

    /**
     * Among resident registers without deferred stores, returns the first whose held spilled temp
     * is not used again in this block from inst on, folding its pending load if any; -1 if every
     * held temp is still used. Each candidate walks the rest of the list.
     */
    private int findUnusedSpillTemp(BitSet useRegs, SpillInserterState siState, LIRInstr inst, LIRInstrList instrList, boolean debugPrint) {
      LIRInstr next = inst;
      MachineRegister[] physRegHoldingSpilledTemps = siState._physRegHoldingSpilledTemps;
      LIRInstr[] pendingMemLocInstrs = siState._pendingMemLocInstrs;
      BitSet scratchBS = new BitSet();

      scratchBS.setBitSet(useRegs);

      while (true) {
        if (scratchBS.isEmpty())
          return -1;

        int idx = scratchBS.clearLowestElement();
        MachineRegister lazySpill = physRegHoldingSpilledTemps[idx];
        LIRInstr lazyInst = pendingMemLocInstrs[idx];

        next = inst;
        // The walk starts at inst, so a use by the current instruction counts as a later use.
        while (next != null && !next.usesBitSet().get(lazySpill.uniqueRegNumber())) {
          next = instrList.nextInstr(next);
        }

        if (next == null) {
          if (debugPrint) {
            MachineRegister physReg = _regFileInfo.getByUniqueRegNumber(idx);
            Debug.println("GLSA: Grabbing "+physReg+" for use in "+inst);
          }

          if (lazyInst != null) {
            lazyConvertMemLoc(idx, lazyInst, instrList, siState, "Spill needs an unused reg to steal", debugPrint);
          }

          return idx;
        }
      }
    }

    /**
     * Chooses the register for a fresh temp, or -1, which makes the caller use a memory operand or
     * borrow a register. Without coalescing it is the lowest free register of the class. With
     * coalescing, registers not holding a spilled copy come first, narrowed by optimalTempReg; if
     * every one holds a copy, a register whose copy is unused is taken, or, when no memory operand
     * is possible, one whose pending load folds; if every one has a deferred store, that store is
     * emitted and its register reused.
     */
    private int availTempReg(BitSet availRegs, SpillInserterState siState, LIRInstr inst, LIRInstrList instrList, boolean coalesceP, boolean isFP, boolean memOpOK, boolean isUse, BitSet scratchBS, boolean debugPrint) {
      BitSet tempAvailRegs = new BitSet(availRegs);
      // availRegs mixes both classes, so it is cut to the fresh temp's class.
      tempAvailRegs.and(isFP ? _allFPRegs : _allGPRegs);
      if (tempAvailRegs.isEmpty()) {
        return -1;
      } else {
        int index;
        if (coalesceP) {
          scratchBS.setBitSet(tempAvailRegs);
          scratchBS.removeAll(siState._spillResidentBitSet);
          if (scratchBS.isEmpty()) {
            scratchBS.setBitSet(tempAvailRegs);
            scratchBS.removeAll(siState._spillStoreBitSet);
            if (!scratchBS.isEmpty()) {
              // every available register holds a spilled temp; try to take one
              // whose spilled temp isn't used again, or one with a pending memory operand

              int unusedSpill = findUnusedSpillTemp(scratchBS, siState, inst, instrList, debugPrint);

              if (unusedSpill != -1)
                return unusedSpill;

              // With a memory operand possible, -1 lets the caller use it and the held copies
              // stay.
              if (memOpOK)
                return -1;

              return tempFromLazyMemLoc(scratchBS, siState, instrList, debugPrint);
            }
          } else {
            // The clobber scan starts at the instruction after the current one.
            scratchBS = optimalTempReg(scratchBS, instrList.nextInstr(inst), instrList);
          }

          if (!scratchBS.isEmpty()) {
            index = scratchBS.lowestElement();
          } else {
            // reuse the lazy spill reg
            index = tempToLazySpill(tempAvailRegs, scratchBS, siState);
            // Reached only when every available register has a deferred store, so one is emitted
            // before inst to free its register.
            doLazySpill(index, inst, instrList, siState, true, (isUse ? "use" : "def")+" reusing spill-store reg", debugPrint);
          }
        } else {
          index = tempAvailRegs.lowestElement();
        }
        return index;
      }
    }

    /**
     * The load goes immediately before inst.
     */
    private LIRSpillLoadProxy doSpillLoad(MachineRegister freshTemp, StackFrameLocation spillLoc, LIRInstr inst, LIRInstrList instrList) {
      LIRSpillLoadProxy loadProxy = new LIRSpillLoadProxy(freshTemp, spillLoc);
      instrList.addLIRInstrBefore(loadProxy, inst);
      return loadProxy;
    }

    /**
     * The store goes immediately after inst.
     */
    private LIRSpillStoreProxy doSpillStore(MachineRegister freshTemp, StackFrameLocation spillLoc, LIRInstr inst, LIRInstrList instrList) {
      LIRSpillStoreProxy storeProxy = new LIRSpillStoreProxy(freshTemp, spillLoc);
      instrList.addLIRInstrAfter(storeProxy, inst);
      return storeProxy;
    }

    /**
     * Borrows a register for freshTemp when none is free and no memory operand is allowed: a live
     * temp of the same class whose register this instruction does not use is stored to its home
     * before inst and reloaded after it. The register is then marked used, so a second borrow for
     * this instruction picks another.
     */
    private void stealPhysReg(MachineRegister temp, MachineRegister freshTemp,
	BitSet usedByThisInstr, BitSet liveTempsAtBitSet, LIRInstr inst,
	LIRInstrList instrList, boolean debugPrint) {
      MachineRegister currTemp = findUnusedTempToSpill(liveTempsAtBitSet, usedByThisInstr, freshTemp);
      if (debugPrint)
        Debug.println("GLSA: Stealing "+currTemp+" for use by "+temp+" in "+inst);
      MachineRegister physReg = currTemp.getPhysicalRegisterIfAssigned();
      StackFrameLocation currTempSpillHome = currTemp.ensureSpillHome(_frame);

      usedByThisInstr.set(physReg.uniqueRegNumber());

      // Later insertions sit closer to inst, so for a use/def operand the order becomes:
      // borrowed-temp store, fresh load, inst, fresh store, borrowed-temp reload.
      LIRProxyInstr proxy = new LIRSpillStoreProxy(currTemp, currTempSpillHome);
      instrList.addLIRInstrBefore(proxy, inst);

      proxy = new LIRSpillLoadProxy(currTemp, currTempSpillHome);
      instrList.addLIRInstrAfter(proxy, inst);

      freshTemp.assign(physReg);
    }

    /**
     * A register reused by coalescing now feeds this instruction, so its earlier instruction can
     * no longer be rewritten to use memory and the pending entry is dropped.
     */
    private void clearPendingMemLoc(LIRInstr[] pendingMemLocInstrs, int physRegNum, boolean debugPrint) {
      LIRInstr pendingMemLoc = pendingMemLocInstrs[physRegNum];

      if (pendingMemLoc != null) {
        if (debugPrint) {
          MachineRegister physReg = _regFileInfo.getByUniqueRegNumber(physRegNum);
          Debug.println("GLSA: Clearing pending use def memloc "+physReg+": "+pendingMemLoc);
        }
      pendingMemLocInstrs[physRegNum] = null;
      }
    }

    /**
     * Keeps memLocInst as a possible memory-operand rewrite for the register only if inst accepts
     * the spill slot in place of freshTemp; otherwise any older entry is cleared.
     */
    private void recordMemOp(int physRegNum, LIRInstr inst, MachineRegister temp, MachineRegister freshTemp, StackFrameLocation spillLoc, LIRInstr memLocInst, SpillInserterState siState, boolean debugPrint) {
      if (inst.memoryOperandAllowed(freshTemp, spillLoc)) {
        if (debugPrint)
          Debug.println("GLSA: Adding pendingMemLocInstrs "+temp+"("+freshTemp+") at "+memLocInst+" for "+inst);
        siState._pendingMemLocInstrs[physRegNum] = memLocInst;
      } else {
        siState._pendingMemLocInstrs[physRegNum] = null;
      }
    }

    /**
     * After a spill load the register is recorded as holding use, so later instructions can
     * coalesce with it, and the load proxy is kept as foldable.
     */
    private void recordUseSpill(int physRegNum, LIRInstr inst, MachineRegister use, MachineRegister freshTemp, StackFrameLocation spillLoc, LIRSpillLoadProxy loadProxy, SpillInserterState siState, boolean debugPrint) {
      assertNoDuplicates(physRegNum, use, inst, siState);
      siState._spillResidentBitSet.set(physRegNum);
      siState._physRegHoldingSpilledTemps[physRegNum] = use;
      if (debugPrint)
        Debug.println("GLSA: Spill-loading use of "+use+"("+freshTemp+") from "+spillLoc+" at "+inst);
      recordMemOp(physRegNum, inst, use, freshTemp, spillLoc, loadProxy, siState, debugPrint);
    }

    /**
     * Defers the store of a use/def's fresh temp; the register's residence was already recorded by
     * the load or coalesce before it.
     */
    private void recordUseDefSpill(int physRegNum, LIRInstr inst, MachineRegister useDef, MachineRegister freshTemp, StackFrameLocation spillLoc, SpillInserterState siState, boolean debugPrint) {
      if (debugPrint)
        Debug.println("GLSA: Deferring lazy spill-store use/def of "+useDef +"("+freshTemp+") to "+spillLoc+" at "+inst);
      siState._spillStoreBitSet.set(physRegNum);
      siState._lazilyStoredFreshTemps[physRegNum] = freshTemp;
    }

    /**
     * After a spilled def the register becomes resident for def with a deferred store, and the
     * defining instruction is kept as a candidate to write the slot directly.
     */
    private void recordDefSpill(int physRegNum, LIRInstr inst, MachineRegister def, MachineRegister freshTemp, StackFrameLocation spillLoc, SpillInserterState siState, boolean debugPrint) {
      assertNoDuplicates(physRegNum, def, inst, siState);
      siState._spillResidentBitSet.set(physRegNum);
      siState._physRegHoldingSpilledTemps[physRegNum] = def;
      if (debugPrint)
        Debug.println("GLSA: Deferring lazy spill-store def of "+def+"("+freshTemp+") to "+spillLoc+" at "+inst);
      siState._spillStoreBitSet.set(physRegNum);
      siState._lazilyStoredFreshTemps[physRegNum] = freshTemp;
      recordMemOp(physRegNum, inst, def, freshTemp, spillLoc, inst, siState, debugPrint);
    }

    private void replaceUse(LIRInstr inst, MachineRegister use, StackFrameLocation spillLoc, boolean debugPrint) {
      if (debugPrint)
        Debug.println("GLSA: Replacing use "+use+" with "+spillLoc+" in "+inst);
      inst.replaceUse(use, spillLoc);
    }

    /**
     * Returns true only if the def side was replaced too, so the caller clears the def bit only
     * then.
     */
    private boolean replaceUseDef(LIRInstr inst, MachineRegister useDef, StackFrameLocation spillLoc, BitSet defsBitSet, boolean debugPrint) {
      if (debugPrint)
        Debug.println("GLSA: Replacing use/def "+useDef+" with "+spillLoc+" in "+inst);
      inst.replaceUse(useDef, spillLoc);
      if (inst.isDefAlsoUse(spillLoc)) {
        inst.replaceInBitSet(useDef, spillLoc, defsBitSet);
        return true;
      } else {
        return false;
      }
    }

    private void replaceDef(LIRInstr inst, MachineRegister def, StackFrameLocation spillLoc, boolean debugPrint) {
      if (debugPrint)
        Debug.println("GLSA: Replacing def "+def+" with "+spillLoc+" in "+inst);
      inst.replaceDef(def, spillLoc);
    }

    /**
     * Reuses the register already holding temp: freshTemp takes it and it leaves availRegs so no
     * other operand of this instruction picks it.
     */
    private void doCoalesce(LIRInstr inst, MachineRegister temp, int physRegNum, BitSet availRegs, MachineRegister freshTemp, boolean debugPrint, boolean isDef) {
      MachineRegister physReg = _regFileInfo.getByUniqueRegNumber(physRegNum);
      if (debugPrint) {
        Debug.println("GLSA: Coalescing "+(isDef?"spill-store":"spill-load")+" of "+temp+" into "+physReg+" at "+inst);
      }
      availRegs.clear(physRegNum);
      freshTemp.assign(physReg);
    }

    /**
     * Rewrites one instruction that reads or writes spilled temps. Available registers are all
     * registers minus those of temps live at the instruction. Spilled uses come first, each by
     * coalescing with a held copy, a new register plus load, a memory operand, or a borrowed
     * register; tied use/def operands are finished there and leave the def set. Deferred state for
     * clobbered registers is then settled, and spilled defs follow the same choices with the extra
     * option of a dying use's register.
     */
    private void spillInst(LIRInstr inst, LIRInstr next, LIRInstrList instrList, SpillInserterState siState, BitSet scratchBS) {
      BitSet usedByThisInstr = new BitSet();
      BitSet scratchBS2 = new BitSet();
      BitSet usesBitSet = inst.usesBitSet();
      BitSet defsBitSet = inst.defsBitSet();
      BitSet killsBitSet = inst.killsBitSet();
      BitSet defdOrKilledByThisInstr = new BitSet();
      boolean coalesceP = _coalesceP;
      int debugLevel = CompilerOptions._currentOptions._debugLevel;
      boolean debugVerbose = debugLevel >= 4;
      boolean debugAll = debugLevel >= 5;
      BitSet spillResidentBitSet = null;
      BitSet spillStoreBitSet = null;
      MachineRegister[] physRegHoldingSpilledTemps = null;
      LIRInstr[] pendingMemLocInstrs = null;
      MachineRegister[] lazilyStoredFreshTemps = null;

      if (coalesceP) {
        spillResidentBitSet = siState._spillResidentBitSet;
        spillStoreBitSet = siState._spillStoreBitSet;
        physRegHoldingSpilledTemps = siState._physRegHoldingSpilledTemps;
        lazilyStoredFreshTemps = siState._lazilyStoredFreshTemps;
        pendingMemLocInstrs = siState._pendingMemLocInstrs;
      }

      // Registers defined or killed here: those assigned to the defs, plus the kill set.
      scratchBS.setBitSet(defsBitSet);
      convertToPhysicalRegsBitSet(defdOrKilledByThisInstr, scratchBS, true);

      scratchBS.setBitSet(defsBitSet);
      scratchBS.removeAll(MachineRegister._physRegsOnlyMask);
      defdOrKilledByThisInstr.or(killsBitSet);

      // physical registers used by the unspilled uses and defs of this instruction
      scratchBS.setBitSet(usesBitSet);
      // usedByThisInstr starts with registers of unspilled operands and grows as fresh temps get
      // registers, which keeps borrows off them.
      scratchBS.or(defsBitSet);
      scratchBS.removeAll(_spilledTempsBS);
      convertToPhysicalRegsBitSet(usedByThisInstr, scratchBS, true);

      // Starts from every register of both classes.
      BitSet availRegs = new BitSet();
      availRegs.clear();
      availRegs.or(_allGPRegs);
      availRegs.or(_allFPRegs);

      BitSet liveTempsAtBitSet = _liveTemps.tempsLiveAtBitSet(inst);

      scratchBS2.clear();

      scratchBS.setBitSet(liveTempsAtBitSet);

      convertToPhysicalRegsBitSet(scratchBS2, scratchBS, true);

      // registers holding live temps are not available
      availRegs.removeAll(scratchBS2);

      scratchBS.setBitSet(usesBitSet);

      // spilled uses
      while (true) {
        if (scratchBS.isEmpty())
          break;

        int useIdx = scratchBS.clearLowestElement();
        MachineRegister currUse = MachineRegister.getTempByUniqueNumber(useIdx);
        // Uses of unspilled temps keep their registers.
        if (!currUse.isSpilled())
          continue;
        boolean useIsFP = currUse.isFloatingPointTemp();

	StackFrameLocation spillLoc = currUse.spillHome();
        boolean memOpOK = inst.memoryOperandAllowed(currUse, spillLoc);
        // -1 without coalescing or when no register holds currUse.
        int physRegNum = !coalesceP ? -1 : coalesceSpill(currUse, siState);
        MachineRegister freshTemp = MachineRegister.makeTemp(currUse);
        Debug.assert_(!hasConflict(usesBitSet, physRegNum), "phys-reg use spill botch");
        if (physRegNum != -1) {
          doCoalesce(inst, currUse, physRegNum, availRegs, freshTemp, debugVerbose, false);
          clearPendingMemLoc(pendingMemLocInstrs, physRegNum, debugAll);
          inst.replaceUse(currUse, freshTemp);
          // A tied use/def operand: the def is renamed too and its store deferred, and the def bit
          // is cleared so the defs loop does not handle this temp again.
          if (defsBitSet.get(useIdx) && inst.isDefAlsoUse(freshTemp)) {
            inst.replaceInBitSet(currUse, freshTemp, defsBitSet);
            recordUseDefSpill(physRegNum, inst, currUse, freshTemp, spillLoc, siState, debugAll);
            defsBitSet.clear(useIdx);
          }
        } else {
          int index = availTempReg(availRegs, siState, inst, instrList, coalesceP, useIsFP, memOpOK, true, scratchBS2, debugVerbose);
          if (index != -1) {
            MachineRegister physReg = _regFileInfo.getByUniqueRegNumber(index);
            freshTemp.assign(physReg);
            // Recorded so the callee-save step covers registers used only by fresh temps.
            _assignedBS.set(index);
	    availRegs.clear(index);
            usedByThisInstr.set(index);
            inst.replaceUse(currUse, freshTemp);

            LIRSpillLoadProxy loadProxy =
              doSpillLoad(freshTemp, spillLoc, inst, instrList);
            if (coalesceP) {
              recordUseSpill(index, inst, currUse, freshTemp, spillLoc, loadProxy, siState, debugAll);
            }

            // Tied use/def: with coalescing the store is deferred, otherwise it is inserted right
            // after the instruction.
            if (defsBitSet.get(useIdx) && inst.isDefAlsoUse(freshTemp)) {
              inst.replaceInBitSet(currUse, freshTemp, defsBitSet);
              if(coalesceP) {
                recordUseDefSpill(index, inst, currUse, freshTemp, spillLoc, siState, debugAll);
              } else {
                doSpillStore(freshTemp, spillLoc, inst, instrList);
              }
              defsBitSet.clear(useIdx);
            }
          } else {
            // no free reg

            if (memOpOK) {
              // No register: the slot replaces the operand directly, and the def bit is cleared
              // only if the def side was replaced as well.
              if (!defsBitSet.get(useIdx)) {
                replaceUse(inst, currUse, spillLoc, debugVerbose);
              } else {
                if (replaceUseDef(inst, currUse, spillLoc, defsBitSet, debugVerbose)) {
                  defsBitSet.clear(useIdx);
                }
              }
            } else {
              // Borrowed register; for a tied operand the store is added after inst, ahead of the
              // borrowed temp's reload.
              stealPhysReg(currUse, freshTemp, usedByThisInstr, liveTempsAtBitSet, inst, instrList, debugAll);

              inst.replaceUse(currUse, freshTemp);

              doSpillLoad(freshTemp, spillLoc, inst, instrList);
              if (defsBitSet.get(useIdx) && inst.isDefAlsoUse(freshTemp)) {
                doSpillStore(freshTemp, spillLoc, inst, instrList);
                inst.replaceInBitSet(currUse, freshTemp, defsBitSet);
                defsBitSet.clear(useIdx);
              }
            }
          }
        }
      }

      // Runs between the two loops so registers this instruction clobbers drop stale records
      // before defs record new ones; isSpilled only picks the debug reason.
      if (coalesceP) {
        doLazySpills(inst, instrList, siState, true, defdOrKilledByThisInstr, scratchBS, debugAll);
      }

      scratchBS.setBitSet(defsBitSet);

      // spilled defs
      while (true) {
        if (scratchBS.isEmpty())
          break;

        int defIdx = scratchBS.clearLowestElement();
        MachineRegister def = MachineRegister.getTempByUniqueNumber(defIdx);

        if (!def.isSpilled())
          continue;

	StackFrameLocation spillLoc = def.spillHome();
        boolean defIsFP = def.isFloatingPointTemp();
        boolean memOpOK = inst.memoryOperandAllowed(def, spillLoc);
        int physRegNum = !coalesceP ? -1 : coalesceSpill(def, siState);
        Debug.assert_(!hasConflict(defsBitSet, physRegNum), "phys-reg def spill botch");
        Debug.assert_(!hasConflict(killsBitSet, physRegNum), "phys-reg kill spill botch");
        // A dying use's register is tried only with coalescing, when no register already holds
        // def, and when the next instruction has liveness.
        MachineRegister availUse = (coalesceP &&
                                    (physRegNum == -1) &&
                                    (next != null)) ?
          availableUse(inst, next, defIsFP ? _allFPRegs : _allGPRegs) : null;
        MachineRegister freshTemp = MachineRegister.makeTemp(def);

        if (physRegNum != -1) {
          doCoalesce(inst, def, physRegNum, availRegs, freshTemp, debugVerbose, true);
          clearPendingMemLoc(pendingMemLocInstrs, physRegNum, debugAll);
          inst.replaceDef(def, freshTemp);
          // This register is already resident for def, so only the deferred store is recorded.
          spillStoreBitSet.set(physRegNum);
          lazilyStoredFreshTemps[physRegNum] = freshTemp;
        } else if (availUse != null) {
          // If the register has a deferred store for a different temp, that store is emitted
          // before inst first, since inst will overwrite the register.
          MachineRegister physReg = availUse.getPhysicalRegisterIfAssigned();
          physRegNum = physReg.uniqueRegNumber();
          freshTemp.assign(physReg);
          _assignedBS.set(physRegNum);
          availRegs.clear(physRegNum);
          usedByThisInstr.set(physRegNum);
          inst.replaceDef(def, freshTemp);
          // flush a pending spill-store of another temp held in this register

          if (spillStoreBitSet.get(physRegNum) &&
              physRegHoldingSpilledTemps[physRegNum] != def) {
            doLazySpill(physRegNum, inst, instrList, siState, true, "availUse def reusing spill-store reg", debugAll);
          }

          recordDefSpill(physRegNum, inst, def, freshTemp, spillLoc, siState, debugAll);
        } else {
          // Without coalescing the store is inserted right after inst.
          int index = availTempReg(availRegs, siState, inst, instrList, coalesceP, defIsFP, memOpOK, false, scratchBS2, debugVerbose);
          if (index != -1) {
            MachineRegister physReg = _regFileInfo.getByUniqueRegNumber(index);
            freshTemp.assign(physReg);
            _assignedBS.set(index);
            availRegs.clear(index);
            usedByThisInstr.set(index);
            inst.replaceDef(def, freshTemp);
            if (coalesceP) {
              recordDefSpill(index, inst, def, freshTemp, spillLoc, siState, debugAll);
            }else{
              doSpillStore(freshTemp, spillLoc, inst, instrList);
            }
          } else {

            // With no register, the slot becomes the def directly, or a borrowed register is used
            // with a store after inst.
            if (memOpOK) {
              replaceDef(inst, def, spillLoc, debugVerbose);
            } else {
              stealPhysReg(def, freshTemp, usedByThisInstr, liveTempsAtBitSet, inst, instrList, debugAll);
              inst.replaceDef(def, freshTemp);
              doSpillStore(freshTemp, spillLoc, inst, instrList);
            }
          }

        }
      }
    }

    /**
     * Returns the lowest-numbered live temp whose register is not the temp itself, is not used by
     * this instruction, and is of compatibleTemp's class and listed in the register file's set for
     * that class; null if none qualifies.
     */
    private MachineRegister findUnusedTempToSpill(BitSet liveTempsAtBitSet, BitSet usedByInstr, MachineRegister compatibleTemp) {
      BitSet scratch = new BitSet(liveTempsAtBitSet);

      while (!scratch.isEmpty()) {
	int index = scratch.clearLowestElement();
	MachineRegister currTemp = MachineRegister.getTempByUniqueNumber(index);
	MachineRegister physReg = currTemp.getPhysicalRegisterIfAssigned();

	if ((physReg == null) || (physReg == currTemp))
	  continue;

	int physRegNum = physReg.uniqueRegNumber();
	if (usedByInstr.get(physRegNum)) {
	  continue;
        }

	boolean physRegFP = physReg.isFloatingPointTemp();

	if (compatibleTemp.isFloatingPointTemp()) {
	  if (physRegFP) {
	    if (_regFileInfo.fpRegs().get(physRegNum))
	      return currTemp;
	  }
	} else {
	  if (!physRegFP) {
	    if (_regFileInfo.gpRegs().get(physRegNum))
	      return currTemp;
	  }
	}
      }

      return null;
    }
  }

  /**
   * Inserts caller-save proxies in each block: after each caller-save restore instruction, a load
   * for every live virtual temp held in a caller-save register, plus a definition of the
   * caller-save registers holding no live temp; before each caller-save save instruction, a store
   * for each temp a matching restore needs. Each instruction's excluded temps and excluded
   * physical registers are skipped.
   */
  public final static class CallerSaveTempProxyInserter implements BasicBlockLambda {
    LiveLIRTemps _liveTemps;
    GenericFrame _frame;

    /**
     * Bit-set callback that inserts one proxy per eligible temp; reset prepares it for each save
     * or restore instruction.
     */
    protected class BSIteratorProxyMaker extends BitSetIteratorAdapter {
      LIRInstrList _instrList;
      LIRInstr _currInst;
      boolean _isSave;
      MachineRegister _excl1, _excl2;
      BitSet _physExcludeSet;
      int _numInserted;

      public boolean apply(int index) {
        MachineRegister currTemp = MachineRegister.getTempByUniqueNumber(index);
        MachineRegister physReg = currTemp.getPhysicalRegisterIfAssigned();

        // Eligible temps are virtual ones, that is temps other than their own physical register,
        // that are not excluded and whose register is not excluded; only those in caller-save
        // registers get a proxy.
        if ((currTemp != physReg) && // virtual reg
            (currTemp != _excl1) &&
            (currTemp != _excl2) &&
            ((_physExcludeSet == null) ||
             (physReg == null) ||
             (!_physExcludeSet.get(physReg.uniqueRegNumber())))) {
          if (physReg != null && physReg.isCallerSave()) {
            LIRInstr newInst;
            if (_isSave) {
              newInst = new LIRSpillStoreProxy(currTemp, currTemp.ensureSpillHome(_frame));
              _instrList.addLIRInstrBefore(newInst, _currInst);
              // Each new proxy becomes the anchor, so stores go before the previous store and
              // loads after the previous load. For live temps 4 and 9 visited in that order: store
              // 9, store 4, save instruction; and restore instruction, load 4, load 9.
              _currInst = newInst;
	      _numInserted++;
            } else {
              newInst = new LIRSpillLoadProxy(currTemp, currTemp.ensureSpillHome(_frame));
              _instrList.addLIRInstrAfter(newInst, _currInst);
              _currInst = newInst;
	      _numInserted++;
            }
            if (CompilerOptions._currentOptions._debugLevel >= 4)
              Debug.println("GLSA: Inserting spill proxy "+newInst+" for caller-saved temp "+currTemp);
          }
          // True in every case so the walk covers all set bits.
          return true;
        } else {
          if (currTemp != physReg && CompilerOptions._currentOptions._debugLevel >= 4)
            Debug.println("GLSA: excluding "+(_isSave?"save":"restore")+" of "+currTemp+" at "+_currInst);
          return true;
        }
      }

      public void reset(LIRInstr currInst, boolean isSave, MachineRegister excl1, MachineRegister excl2, BitSet physExcludeSet) {
        _currInst = currInst;
        _isSave = isSave;
	_numInserted = 0;
        _excl1 = excl1;
        _excl2 = excl2;
        // An empty exclude set is kept as null, which apply treats as excluding nothing.
        _physExcludeSet = physExcludeSet.isEmpty() ? null : physExcludeSet;
      }
    }

    public void apply(BasicBlock bb) {
      LIRInstrList instrList = bb.getLIR();

      if (instrList.isEmpty())
	return;

      BSIteratorProxyMaker bsIter = new BSIteratorProxyMaker();
      bsIter._instrList = instrList;

      CompilationContext cctx = CompilationContext._currentContext;
      BitSet physRegsSaved = new BitSet();
      BitSet physRegsNotSaved = new BitSet();

      // The instances come from the current compilation context rather than this block, so each
      // one is checked for membership in this block's list.
      for (Iterator it = cctx._oazlmcrstr_instances.iterator(); it.hasNext();) {
        MagicCallerSaveTempRestoreInstr mcstri = (MagicCallerSaveTempRestoreInstr)it.next();

        if (!instrList.contains(mcstri))
          continue;

        bsIter.reset(mcstri, false, mcstri.getExcludedTemp(), mcstri.getExcludedTemp2(), mcstri.physicalRegExcludeSet());
        BitSet liveAt = _liveTemps.tempsLiveAtBitSet(mcstri);
        liveAt.map(bsIter);

        // define the caller-save registers that don't hold a live temp here
        physRegsSaved.clear();
        // canMutateArg is false so the liveness set keeps its bits.
        convertToPhysicalRegsBitSet(physRegsSaved, liveAt, false);
        physRegsNotSaved.setBitSet(MachineRegister._callerSaveRegsMask);
        physRegsNotSaved.removeAll(physRegsSaved);

        // Caller-save registers with no live temp at the restore get a definition placed before
        // it.
        MagicDefInstr def = new MagicDefInstr(physRegsNotSaved);
        instrList.addLIRInstrBefore(def, mcstri);
      }

      for (Iterator it = cctx._oazlmcrsts_instances.iterator(); it.hasNext();) {
        MagicCallerSaveTempSaveInstr mcstsi = (MagicCallerSaveTempSaveInstr)it.next();

        if (!instrList.contains(mcstsi))
          continue;

        bsIter.reset(mcstsi, true, mcstsi.getExcludedTemp(), mcstsi.getExcludedTemp2(), mcstsi.physicalRegExcludeSet());
	BitSet restoreBitSet = restoreBitSet(mcstsi, bb);
        restoreBitSet.map(bsIter);
      }
    }

    /**
     * Temps to store at a save instruction: without a paired restore, all temps live at the save;
     * with one, those live at the save that are also live at the paired restore or at the restore
     * instruction of a handler or dispatcher successor. A successor of that kind without a restore
     * instruction makes it fall back to all temps live at the save. With {1,2,3} live at the save,
     * {2} at the pair and {3,5} at a handler's restore, the result is {2,3}.
     */
    private BitSet restoreBitSet(MagicCallerSaveTempSaveInstr mcstsi, BasicBlock bb) {
      BitSet saveRet = _liveTemps.tempsLiveAtBitSet(mcstsi);
      LIRInstr pairedRestore = mcstsi.getPairedRestoreInstr();

      if (pairedRestore == null) {
        return saveRet;
      } else {
        if (CompilerOptions._currentOptions._debugLevel >= 4)
          Debug.println("GLSA: Using restore temps from "+pairedRestore+" for "+mcstsi+" in "+bb);
        BitSet restoreRet = new BitSet(_liveTemps.tempsLiveAtBitSet(pairedRestore));
        OrderedHashSet succs = bb.getSuccessors();

        for (Iterator it = succs.iterator(); it.hasNext();) {
          BasicBlock succ = (BasicBlock)it.next();

          if ((!succ.isHandlerBlock()) && (!succ.isDispatcher())) {
            continue;
          }
          // handler and dispatcher successors also need their restore's live temps saved
          MagicCallerSaveTempRestoreInstr mcstri = getMatchingRestoreInstr(succ);

          if (mcstri == null) {
            if (CompilerOptions._currentOptions._debugLevel >= 4)
              Debug.println("GLSA: Couldn't find a restore inst in "+succ+", punting");
            return saveRet;
          } else {
            if (CompilerOptions._currentOptions._debugLevel >= 4)
              Debug.println("GLSA: Including temps from "+mcstri+" in "+succ);
            restoreRet.or(_liveTemps.tempsLiveAtBitSet(mcstri));
          }
        }

        restoreRet.and(saveRet);
        return restoreRet;
      }
    }

    /**
     * Returns the first caller-save restore instruction in the block, or null if the block is
     * empty or has none.
     */
    private MagicCallerSaveTempRestoreInstr getMatchingRestoreInstr(BasicBlock bb) {
      LIRInstrList instrList = bb.getLIR();

      if (instrList.isEmpty()) {
        return null;
      } else {
        for (LIRInstr instr = instrList.firstInstruction(); instr != null; instr = instrList.nextInstr(instr)) {
          if (instr instanceof MagicCallerSaveTempRestoreInstr)
            return (MagicCallerSaveTempRestoreInstr)instr;
        }
        return null;
      }
    }
  }

}
