/*
 * Reorders the low-level instructions of a method's flattened basic blocks to hide latencies and
 * fill branch delay slots. scheduleCode walks the blocks in order, collecting schedulable
 * instructions into a window until a branch target, an instruction with side effects, contiguity
 * or low-level control flow, or the size limit forces a flush. Each flush builds a dependence
 * graph over the window, runs a list scheduler whose ready queue is ordered by ready time and
 * longest remaining latency path, and reinserts the instructions in the new order after the
 * window's last one. A branch with a nop delay slot is passed along so that an independent
 * instruction can replace the nop; failing that, the branch may be set to nullify it. Finally the
 * blocks are concatenated into the converter's instruction list.
 */
package oracle.aurora.zephyr.backend;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

/** Generic instruction scheduler utility.
*/

public final class GenericInstructionScheduler {

  GenericInstructionScheduler(){}

  /**
   * Converter whose flattened blocks are scheduled, whose instruction list is read to resolve
   * branch targets, and whose list is replaced at the end.
   */
  GenericMIR2LIRConverter _cvtr;

  /**
   * Running sequence number given to each dependence node across all blocks, so nodes keep their
   * original order as the final tiebreak in the ready queue.
   */
  int _seqno;

  /**
   * Instructions that are branch targets, filled by the converter before the walk; reaching a
   * target always flushes the window, so no code moves across it.
   */
  HashSet _branchTargets;
  /**
   * Targets already passed in the walk; a branch whose target is in this set is backward.
   */
  HashSet _seenTargets;


  /**
   * A new instruction joins the window only while the window holds at most this many, so a window
   * can reach 51 nodes; this bounds the quadratic dependence pass.
   */
  private static int MAX_SCHEDULE_SIZE = 50;
  private static boolean TRACE_EMIT = false;
  private static boolean TRACE_DEPS = false;

  void scheduleCode(GenericCodeGenerator.GenericCodeGenContext cgctx) {

    _cvtr = cgctx._m2lConverter;

    // Schedule each basic block in order. We flush the code vector at each
    // flow of control join node.

    _branchTargets = new HashSet();
    _seenTargets = new HashSet();
    _seqno = 1;
    Vector vec = new Vector();
    BasicBlock [] flatBBList = _cvtr._flattenedBBList;

    // do first pass through and get all the branch targets
    int flatIdx = 0;
    // Must run before the walk, because scheduleLIR checks each instruction against this set.
    _cvtr.noteBranchTargets( _branchTargets );
    for (; flatIdx < flatBBList.length; flatIdx++) {
      BasicBlock bb = flatBBList[flatIdx];
      LIRInstrList bbLIR = bb.getLIR();
      if (TRACE_EMIT) {
	Debug.println("GIS: Scheduling block:");
	Debug.println(bbLIR.debugToStringAll());
      }
      // The window is not cleared between blocks, so it can collect instructions from consecutive
      // blocks until a break.
      scheduleLIR(bbLIR, vec);
    }

    // Flushes whatever the last block left in the window.
    scheduleInodes(vec, null, null);

    // Now flatten the result.

    LIRInstrList instrList = new LIRInstrList();
    for (int i=0; i<flatBBList.length; i++) {
      LIRInstrList bbLIR = flatBBList[i].getLIR();
      if (TRACE_EMIT) {
	Debug.println("GIS: Scheduled block:");
	Debug.println(bbLIR.debugToStringAll());
      }
      instrList.append(bbLIR);
    }

    // The list is replaced only after all blocks are done; nullifyBranch reads the converter's
    // current list while scheduling.
    _cvtr._instrList = instrList;
  }

  /**
   * Feeds one block's instructions into the window and flushes it at each break. A breaking
   * instruction is never added, so it stays in place; a target or an instruction that only
   * overflowed the window starts the next window instead.
   */
  private void scheduleLIR(LIRInstrList bbLIR, Vector vec) {
    LIRInstr [] lirInstrsArray = bbLIR.lirInstrArray();
    for (int i = 0; i < lirInstrsArray.length; i++) {
      LIRInstr linst = lirInstrsArray[i];
      boolean isTarget = _branchTargets.contains(linst);
      boolean addInode = false;

      boolean instBreak = (linst.mayHaveSideEffects()
			   || linst.mustBeContiguous()
			   || linst.lowLevelCF());

      if (!isTarget && !instBreak
	  && vec.size() <= MAX_SCHEDULE_SIZE) {
	// The instruction is schedulable.
	addInode = true;
      } else {

	if (TRACE_EMIT) Debug.println("GIS: Breaking at " + linst
				      + " mhse: " + linst.mayHaveSideEffects()
				      + " mbc: " + linst.mustBeContiguous()
				      + " llcf: " + linst.lowLevelCF()
				      + " brtgt: "
				      + _branchTargets.contains(linst)
				      + " vsize = " + vec.size());

	// We know the block must be broken.
	int delaySlots = linst.delaySlots();
	InstDepNode delaySlotNode = null;
	LIRInstr nopInstr = null;
	// A branch that already nullifies its successor needs no delay-slot work. Otherwise the scan
	// moves past non-base entries to the first base instruction, which is the delay slot; only a
	// nop there can be refilled. Because i is advanced, the delay-slot instruction is never added
	// to the window.
	if (delaySlots > 0 && !linst.nullifiesNext()) {
	  Debug.assert_(delaySlots == 1,
		      "Unsupported instr delay slot count: " + delaySlots);
	  do {
	    i++;
	    LIRInstr delay = lirInstrsArray[i];
	    Debug.assert_(!_branchTargets.contains(delay),
			 "Delay slot branch target? " + delay);
	    if (delay.isBaseInstr()) {
	      if (delay.isNop()) {
		delaySlotNode = new InstDepNode(linst, bbLIR, _seqno++);
		nopInstr = delay;
	      }
	      break;
	    }
	  } while (true);
	}

	// Schedule at the place we actually broke
	if (!isTarget) {
	  // A non-target break lets the window fill the delay slot; the returned nop is null if it was
	  // filled.
	  nopInstr = scheduleInodes(vec, delaySlotNode, nopInstr);
	} else {
	  // At a target the window is flushed without a branch node, so any nop found remains for
	  // nullifyBranch.
	  scheduleInodes(vec, null, null);
	}

	if (nopInstr != null) {
	  // The instruction might be a branch we can nullify
	  nullifyBranch(delaySlotNode, nopInstr, lirInstrsArray, i);
	}

	if (isTarget) {
	  // Recorded only after the flush, so later branches to this target count as backward.
	  _seenTargets.add(linst);
	}

	if (!instBreak) addInode = true;
      }

      // Placeholder instructions serve as anchors and are never scheduled.
      if (addInode && !(linst instanceof LIRPlaceHolderInstr)) {
	vec.addElement(new InstDepNode(linst, bbLIR, _seqno++));
      }
    }
  }

  /**
   * Tries to remove an unfilled nop by making the branch nullify its delay slot. A branch that can
   * nullify on the taken path qualifies at once. One that nullifies only on fall-through and is
   * low-level control flow qualifies only when its target is forward and does not directly follow
   * the nop.
   */
  private void nullifyBranch(InstDepNode delaySlotNode, LIRInstr nopInstr,
			     LIRInstr [] lirInstrsArray, int liaIdx) {

    LIRInstr brInst = delaySlotNode._instr;
    boolean mayNullify = false;
    if (brInst.mayNullifyNext(false /* !fall-through */)) {
      mayNullify = true;
    } else if (brInst.mayNullifyNext(true)
	       && brInst.lowLevelCF()) {
      // It's unconditional. We can still nullify the delay slot
      // if the branch is forward -- i.e., if we haven't seen the target yet.

      MIRConstant [] targets = new MIRConstant[5];
      BranchTargetProxy btp = null;
      int ct = brInst.findLowLevelBranchTargets(targets);
      for (int i=0; i<ct; i++) {
	if (targets[i] != MIRConstant.ICONST0 &&
	    targets[i] != MIRConstant.ICONST1) {
	  btp = (BranchTargetProxy)targets[i];
	  break;
	}
      }

      if (btp != null) {
	// see if we're branching to the next instruction (and just
	// nuke the branch if we are)

	Object target = btp.getBranchTarget();
	// Resolves the target to its first instruction after any comment in the converter's current
	// list.
	LIRInstr lirTarget = _cvtr._instrList.getNextInstrAfterComment(target);
	if (lirTarget != null && !_seenTargets.contains(lirTarget)) {
	  // The second condition tests that the target has not been
	  // seen, which guarantees that the branch is not backward.
	  // Therefore we can just nuke the branch if it's to the
	  // next instruction.

	  if (!isNextInstr(lirTarget, nopInstr)) {
	    mayNullify = true;
	  } else if (CompilerOptions._currentOptions._debugLevel >= 1) {
	    Debug.println("GIS: Deleting bogus branch to next instruction "
			  + delaySlotNode._instr);
	    delaySlotNode._bbLIR.remove(delaySlotNode._instr);
	    delaySlotNode._bbLIR.remove(nopInstr);
	  }
	}
      }
    }

    // Toggling must turn nullification on, which the asserts check before and after; the nop is
    // then removed from the branch's block.
    if (mayNullify) {
      Debug.assert_(!brInst.nullifiesNext(), "nullifiesNext botch 1");
      brInst.toggleNullify();
      Debug.assert_(brInst.nullifiesNext(), "nullifiesNext botch 2");
      if (CompilerOptions._currentOptions._debugLevel >= 4) {
	Debug.println("GIS: Nullifying " + delaySlotNode._instr);
      }
      delaySlotNode._bbLIR.remove(nopInstr);
    } else if (CompilerOptions._currentOptions._debugLevel >= 5) {
      Debug.println("GIS: Can't nullify " + delaySlotNode._instr);
    }
  }

  /**
   * Returns true when inst is reached from after by passing only entries that hold no base
   * instructions, such as comments; the first entry with base instructions ends the walk with
   * false.
   */
  private boolean isNextInstr(LIRInstr inst, LIRInstr after) {
    for (LIRInstr curr = _cvtr._instrList.nextInstr(after);
	 curr != null;
	 curr = _cvtr._instrList.nextInstr(curr)) {
      if (curr == inst) return true;
      if (curr.containsBaseInstrs()) return false;
    }
    return false;
  }

  // Schedule the instructions in vec.  If delaySlotNode is non-null,
  // it should branch to a code location more than vec.length() instructions
  // away, and it should be scheduled to fit in the delay slot of the
  // one of the last vec.length() instructions. If we can fill its nop
  // delay slot, we return null.

  private LIRInstr scheduleInodes(Vector vec, InstDepNode delaySlotNode,
			 LIRInstr nopInstr)
  {
    // The branch node takes the array's last slot, so the graph builder can leave it out of the
    // roots.
    boolean lastIsBranch = (delaySlotNode != null);
    int iarrayLen = vec.size() + ((lastIsBranch)? 1 : 0);
    if (iarrayLen > 1) {

      // toArray fills the first vec.size() slots of the longer array, and the extra slot is then
      // overwritten by the branch.
      InstDepNode [] iarray = (InstDepNode [])vec.toArray(new InstDepNode[iarrayLen]);
      if (delaySlotNode != null) {
	iarray[iarrayLen - 1] = delaySlotNode;
      }

      // Scheduled code lands right after the window's last instruction, even when earlier
      // instructions came from other blocks. The placeholder marks that spot and moves along as
      // each instruction is reinserted.
      InstDepNode insertPoint = iarray[vec.size()-1];
      LIRInstrList insertLIR = insertPoint._bbLIR;
      LIRPlaceHolderInstr ph = new LIRPlaceHolderInstr();
      insertLIR.addLIRInstrAfter(ph, insertPoint._instr);
      LIRInstr insertInstr = ph;

      int t = 0;
      HashSet roots = InstDepNode.buildDepGraph(iarray, lastIsBranch, _cvtr);
      InstructionQueue ready = new InstructionQueue(roots);
      InstructionQueue.Iter readyIter = (InstructionQueue.Iter)ready.iterator();
      while (readyIter.hasNext()) {
	InstDepNode inode = (InstDepNode)readyIter.next();
	// An instruction with no successors is depended on by nothing in the window, the branch
	// included, so it can sit in the delay slot after the branch. Only the first such candidate
	// fills the nop, because nopInstr becomes null afterwards.
	if (nopInstr != null
	    && inode._instr.isBaseInstr()
	    && inode._succs.isEmpty()) {
	  if (CompilerOptions._currentOptions._debugLevel >= 4) {
	    Debug.println("GIS: Filling delay slot of " + delaySlotNode._instr
			  + " with " + inode._instr);
	  }
	  // don't put it in vec... replace nop with the instruction
	  inode._bbLIR.remove(inode._instr);
	  delaySlotNode._bbLIR.replace(nopInstr, inode._instr);
	  nopInstr = null;
	} else {
	  // schedule removes the instruction from its block before it is reinserted here; t counts one
	  // issue cycle per instruction.
	  inode.schedule(ready, t++, delaySlotNode);
	  insertLIR.addLIRInstrAfter(inode._instr, insertInstr);
	  insertInstr = inode._instr;
	}
	ready.remove(inode);
	// The set has changed, so iteration restarts from the node now ranked first.
	readyIter.reset();
      }
      insertLIR.remove(ph);
    }
    vec.clear();
    return nopInstr;
  }

  /**
   * Node in one window's dependence graph, holding its instruction, its block, the predecessors
   * not yet scheduled and its successors mapped to edge latencies.
   */
  private static class InstDepNode implements Comparable {

    // Insert instruction or branch node
    private InstDepNode(LIRInstr instr, LIRInstrList bbLIR, int seqno) {
      _instr = instr;
      _preds = new HashSet();
      _succs = new HashMap();
      _bbLIR = bbLIR;
      _seqno = seqno;
    }

    private InstDepNode(LIRInstr instr) {
      _instr = instr;
    }

    LIRInstr getInstr() {
      return _instr;
    }

    // required to implement the Comparable interface, used by
    // java.util.TreeSet
    public int compareTo(Object o) {
      // Orders nodes by earliest ready time and by longest remaining path, combined as a sum, with
      // the sequence number breaking ties. For example, ready time 2 with delay 5 against ready
      // time 0 with delay 1 gives 2 + (1 - 5) = -2, so the first node comes first. Sequence
      // numbers are unique, so distinct nodes never compare equal in the TreeSet.
      if (this == o) return 0;
      InstDepNode other = (InstDepNode)o;
      int latencyDiff = _readyTime - other._readyTime;
      int delayDiff = other._maxDelay - _maxDelay;
      int diffSum = latencyDiff + delayDiff;
      if (diffSum != 0) return diffSum;
      return _seqno - other._seqno;
    }
      
    /**
     * Memoized length of the longest latency path from this node to the end of the graph; -1 means
     * not yet computed. Edges only run from earlier to later nodes, so the recursion ends. For
     * example, A to B with latency 3 and B to C with latency 2 gives C 0, B 2 and A 5.
     */
    private int computeMaxDelay() {
      if (_maxDelay == -1) {
	int max = 0;
	Iterator it = _succs.entrySet().iterator();
	while (it.hasNext()) {
	  Map.Entry entry = (Map.Entry)it.next();
	  InstDepNode node = (InstDepNode)entry.getKey();
	  Integer i = (Integer)entry.getValue();
	  max = Math.max(max, node.computeMaxDelay() + i.intValue());
	}
	_maxDelay = max;
      }
      return _maxDelay;
    }

    /**
     * Adds an edge for each dependent pair, in window order, using physical register bits and
     * memory references, then returns the nodes with no predecessors as roots, with their delays
     * computed.
     */
    static HashSet buildDepGraph(InstDepNode [] inodes,
				 boolean lastIsBranch,
				 GenericMIR2LIRConverter cvtr)
    {
      int len = inodes.length;
      BitSet [] physUses = new BitSet[len];
      BitSet [] physDefs = new BitSet[len];
      BitSet [] physKills = new BitSet[len];
      MemoryLocation [] memRefs = new MemoryLocation[len];

      HashSet roots = new HashSet();

      for (int i=0; i<len; i++) {
	InstDepNode inode = inodes[i];
	LIRInstr inst = inode._instr;
	BitSet usesbs = new BitSet();
	BitSet defsbs = new BitSet();
	BitSet killsbs = new BitSet();
	cvtr.addPhysBits(usesbs, inst, inst.uses());
	cvtr.addPhysBits(defsbs, inst, inst.defs());
	// The kills of call instructions are left out of the anti-dependence tests.
	if (!inst.isCall()) {
	  cvtr.addPhysBits(killsbs, inst, inst.kill());
	}
	physUses[i] = usesbs;
	physDefs[i] = defsbs;
	physKills[i] = killsbs;
	memRefs[i] = inst.memoryReference();
      }

      for (int i=0; i<len-1; i++) {
	InstDepNode inode1 = inodes[i];
	BitSet defs1 = physDefs[i];
	BitSet uses1 = physUses[i];
	BitSet kills1 = physKills[i];
	MemoryLocation memRef1 = memRefs[i];

	for (int j=i+1; j<len; j++) {
	  if (TRACE_DEPS) {
	    Debug.println("Examining instructions "
			  + inodes[i] + " and " + inodes[j]);
	  }
	  InstDepNode inode2 = inodes[j];
	  BitSet defs2 = physDefs[j];
	  BitSet kills2 = physKills[j];

	  // See if inode1 defines anything that inode2 uses
	  if (defs1.intersects(physUses[j])
	      || (memRef1 != null && memRefs[j] != null
		  && !memRef1.isDefinitelyNotAliased(memRefs[j]))) {
	    inode1.addSucc(inode2, inode1._instr.latency());
	  } else if (defs1.intersects(defs2)
		     || defs2.intersects(uses1)
		     || kills1.intersects(defs2)
		     || kills2.intersects(uses1)) {
	    // zero-latency anti- or output dependence.
	    inode1.addSucc(inode2, 0);
	  }
	}
      }

      // Now add all roots to graph, and compute max latencies
      int rootLen = (lastIsBranch)? len-1 : len;
      // A trailing branch is never a root, so it never enters the ready queue and stays in place.
      for (int i=0; i<rootLen; i++) {
	InstDepNode inode = inodes[i];
	if (inode._preds.isEmpty()) {
	  roots.add(inode);
	}
      }

      Iterator it = roots.iterator();
      while (it.hasNext()) {
	InstDepNode node = (InstDepNode)it.next();
	// Computing from the roots fills in every reachable node, including the branch.
	node.computeMaxDelay();
      }
      return roots;
    }

    /**
     * Each ordered pair is visited once, so put never overwrites an edge.
     */
    private void addSucc(InstDepNode node, int latency) {
      if (TRACE_DEPS) {
	Debug.println("---adding succ from " + this + " to " + node
		      + " latency: " + latency);
      }
      _succs.put(node, new Integer(latency));
      node.addPred(this);
    }

    private void addPred(InstDepNode node) {

      _preds.add(node);
    }

    /**
     * Marks this node as issued at time t. Each successor's ready time rises to at least t plus
     * the edge latency (t 3 with latency 2 gives 5), and a successor whose last predecessor this
     * was joins the queue. Ready times change only before a node is queued, so the TreeSet order
     * stays valid. The branch node is skipped, which keeps it out of the queue.
     */
    void schedule(InstructionQueue readyQueue, int t,
			 InstDepNode delaySlotNode) {
      if (TRACE_DEPS) {
	Debug.println("GIS: Scheduling deps of " + this);
      }
      Iterator it = _succs.entrySet().iterator();
      while (it.hasNext()) {
	Map.Entry entry = (Map.Entry)it.next();
	InstDepNode node = (InstDepNode)entry.getKey();
	if (node == delaySlotNode) continue;
	Integer lat = (Integer)entry.getValue();
	int readyTime = lat.intValue() + t;
	if (node._readyTime < readyTime) {
	  node._readyTime = readyTime;
	}
	node._preds.remove(this);
	if (node._preds.size() == 0) {
	  if (TRACE_DEPS) {
	    Debug.println("GIS: Adding to ready Q: " + node);
	  }
	  readyQueue.add(node);
	}
      }

      // The instruction leaves its block so that the caller can reinsert it at the scheduled spot.
      _bbLIR.remove(_instr);
    }

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("Inode(t:"); sb.append(_readyTime);
      sb.append("d:"); sb.append(_maxDelay);
      // Shows -1 for the sets that the one-argument constructor does not create.
      sb.append("p:"); sb.append((_preds != null)? _preds.size() : -1);
      sb.append("s:"); sb.append((_succs != null)? _succs.size() : -1);
      sb.append(") for ");
      sb.append(_instr);
      return sb.toString();
    }

    LIRInstr _instr;
    LIRInstrList _bbLIR;

    HashSet _preds;
    HashMap _succs;
    int _maxDelay = -1; // this is the computed maximum future length.
    /**
     * Earliest cycle allowed by predecessors already scheduled; part of the queue order.
     */
    int _readyTime;
    int _seqno;

  } // end static class InstDepNode


  /**
   * Ready queue kept sorted by InstDepNode.compareTo, so iteration yields the highest-priority
   * node first.
   */
  private static class InstructionQueue extends AbstractCollection {

    InstructionQueue(Collection c) {
      if (TRACE_DEPS) {
	Debug.println("GIS: Adding all to ready Q: " + c);
      }
      _treeSet = new TreeSet();
      _treeSet.addAll(c);
    }

    InstructionQueue() {
      _treeSet = new TreeSet();
    }

    public int size() {
      return _treeSet.size();
    }

    public boolean add(Object o) {
      boolean ret = _treeSet.add(o);
      if (TRACE_EMIT) Debug.println("Adding " + o + " to " + this);
      return ret;
    }

    public boolean remove(Object o) {
      if (TRACE_DEPS) {
	Debug.println("Removing " + o + " from " + this
		      + " size = " + _treeSet.size());
      }
      boolean ret = _treeSet.remove(o);
      return ret;
    }

    public Iterator iterator() {
      return (new Iter());
    }

    /**
     * Resettable iterator over the TreeSet; after the set changes, reset must be called before
     * iterating again, since the old iterator is no longer valid.
     */
    private class Iter implements Iterator {
      private Iterator _tsiter;

      public Iter() {
	reset();
      }

      public boolean hasNext() {
	return _tsiter.hasNext();
      }

      public Object next() {
	return _tsiter.next();
      }

      public void remove() {
	_tsiter.remove();
	if (TRACE_DEPS) {
	  Debug.println("Queue now = " + InstructionQueue.this);
	}
      }

      public void reset() {
	_tsiter = _treeSet.iterator();
      }
    }

    public String toString() {
      Iterator iter = iterator();
      StringBuffer sb = new StringBuffer();
      sb.append("\nInstructionQueue:\n");
      while (iter.hasNext()) {
	sb.append("     ");
	InstDepNode inode = (InstDepNode)iter.next();
	sb.append(inode.toString());
	sb.append("\n");
      }
      return sb.toString();
    }

    private TreeSet _treeSet;

  } // end inner class InstructionQueue
   
} // end class GenericInstructionScheduler
