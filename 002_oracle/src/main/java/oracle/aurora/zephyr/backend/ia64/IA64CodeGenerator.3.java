package oracle.aurora.zephyr.backend.ia64;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.backend.GenericCodeGenerator;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;

public abstract class IA64CodeGenerator extends GenericCodeGenerator {

  private static long bdgms = 0;
  private static long ccms = 0;

  private static abstract class IA64INode {
    LIRInstrList _bbLIR;
    abstract LIRInstr getInstr();
  }

  private static class IA64DepNode extends IA64INode implements Comparable {
    IA64BaseLIRInstr _instr;
    HashSet _preds;		// non-concurrent preds
    HashMap _succs;		// non-concurrent [succ,latency]
    HashSet _concurs;		// concurrent successors
    int _maxDelay;
    int _readyTime;
    int _seqno;			// sequence number in bb
    boolean _hasDeps;
    boolean _hasSuccs;
    LIRInstr getInstr() { return _instr; }
    /**
     * Orders the ready queue: earlier _readyTime first, then larger _maxDelay, then higher
     * instructionTypeRank, then lower _seqno. For example, nodes ready at 2 and 3 order by ready
     * time alone, whatever their delays. Distinct nodes in one block have distinct _seqno, so only
     * a node compared with itself yields 0.
     */
    public int compareTo (Object o) {
      if (this == o)
	return 0;
      IA64DepNode other = (IA64DepNode)o;
      int latencyDiff = _readyTime - other._readyTime;
      if (latencyDiff != 0)
	return latencyDiff;
      int delayDiff = other._maxDelay - _maxDelay;
      if (delayDiff != 0)
	return delayDiff;
      int irankDiff = other.instructionTypeRank() - instructionTypeRank();
      if (irankDiff != 0)
	return irankDiff;
      else
	return _seqno - other._seqno;	// final tie-break on sequence number
    }
    private static void addPhysBits (BitSet bs, MachineRegister[] temps) {
      for (int i = 0; i < temps.length; i++) {
	MachineRegister reg = temps[i].getPhysicalRegisterIfAssigned();
	if (reg == null)
	  continue;
	bs.set(reg.uniqueRegNumber());
      }
    }
    boolean isCall() { return _instr._encodingForm == 45 || _instr._encodingForm == 60; }
    boolean isRet() { return _instr._encodingForm == 44; }
    boolean isBrp() { return _instr._encodingForm == 46; }
    boolean isAlloc() { return _instr._encodingForm == 40; }
    boolean isI() { return _instr.instructionType() == 0; }
    boolean isI0() { return _instr.instructionType() == 8; }
    /**
     * A higher rank wins ties in compareTo, so type 8 (rank 11) is preferred and type 3 (rank 1)
     * goes last. An unknown type trips the assertion; MAX_VALUE is returned only if the assertion
     * returns.
     */
    int instructionTypeRank() {
      switch (_instr.instructionType()) {
      case 0: return 6;
      case 1: return 2;
      case 2: return 5;
      case 3: return 1;
      case 4: return 7;
      case 5: return 9;
      case 6: return 3;
      case 7: return 8;
      case 8: return 11;
      case 9: return 10;
      case 10: return 4;
      default: Debug.assert_(false, "instructionTypeRank botch");
      }
      return Integer.MAX_VALUE;
    }
    private static boolean isConstantWord (IA64BaseLIRInstr inst) {
      return inst._encodingForm == 63;
    }
    private boolean isBranch() {
      return _instr._encodingForm == 42  ||
	_instr._encodingForm == 43  ||
	_instr._encodingForm == 44  ||
	_instr._encodingForm == 45  ||
	_instr._encodingForm == 59  ||
	_instr._encodingForm == 60;
    }
    private boolean isChk() {
      return _instr._encodingForm == 35   ||
	_instr._encodingForm == 36   ||
	_instr._encodingForm == 17;
    }
    private boolean isMovip() {
      return _instr._encodingForm == 23;
    }
    boolean isNonCallBranch() {
      return _instr._encodingForm == 42  ||
	_instr._encodingForm == 43  ||
	_instr._encodingForm == 44  ||
	_instr._encodingForm == 59;
    }
    boolean isFloat() {
      return _instr._encodingForm == 50  ||
	_instr._encodingForm == 51   ||
	_instr._encodingForm == 52   ||
	_instr._encodingForm == 53   ||
	_instr._encodingForm == 54   ||
	_instr._encodingForm == 55   ||
	_instr._encodingForm == 56  ||
	_instr._encodingForm == 57;
    }
    boolean isLoad() {
      return _instr._encodingForm == 28  ||
	_instr._encodingForm == 29  ||
	_instr._encodingForm == 32;
    }
    boolean isStore() {
      return _instr._encodingForm == 30  ||
	_instr._encodingForm == 31;
    }
    boolean isMovToBr() {
      return _instr._encodingForm == 19;
    }

    static final BitSet _outRegsBS = new BitSet();
    static final BitSet _outFPRegsBS;
    static final BitSet _outThrowRegsBS;
    static final BitSet _pregsBS;
    static {
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out0.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out1.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out2.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out3.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out4.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out5.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out6.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._out7.uniqueRegNumber());
      _outRegsBS.set(IA64RegFileInfo.IA64Register._r18.uniqueRegNumber());
      _outFPRegsBS = new BitSet();
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f8.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f9.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f10.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f11.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f12.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f13.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f14.uniqueRegNumber());
      _outFPRegsBS.set(IA64RegFileInfo.IA64Register._f15.uniqueRegNumber());
      _outThrowRegsBS = new BitSet();
      _outThrowRegsBS.set(IA64RegFileInfo.IA64Register._r29.uniqueRegNumber());
      _outThrowRegsBS.set(IA64RegFileInfo.IA64Register._r30.uniqueRegNumber());
      _outThrowRegsBS.set(IA64RegFileInfo.IA64Register._r31.uniqueRegNumber());
      _pregsBS = new BitSet();
      _pregsBS.set(IA64RegFileInfo.IA64Register._p1.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p2.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p3.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p4.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p5.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p6.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p7.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p8.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p9.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p10.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p11.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p12.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p13.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p14.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p15.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p16.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p17.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p18.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p19.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p20.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p21.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p22.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p23.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p24.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p25.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p26.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p27.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p28.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p29.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p30.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p31.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p32.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p33.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p34.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p35.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p36.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p37.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p38.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p39.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p40.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p41.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p42.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p43.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p44.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p45.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p46.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p47.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p48.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p49.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p50.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p51.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p52.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p53.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p54.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p55.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p56.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p57.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p58.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p59.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p60.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p61.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p62.uniqueRegNumber());
      _pregsBS.set(IA64RegFileInfo.IA64Register._p63.uniqueRegNumber());
    }
    /**
     * A def read by a call, a ret or a non-float-def branch gets no latency edge, only a
     * no-dependence concurrent edge, so the use may issue in the same group as the def.
     */
    boolean defUseException (IA64DepNode useNode) {
      return useNode.isCall() || useNode.isRet() || (useNode.isBranch() && !isFloat());
    }
    /**
     * Longest latency path from this node to the end of the graph; concurrent edges add nothing.
     * For A->B with latency 3 and B->C with latency 2: C=0, B=2, A=5. Zero doubles as "not
     * computed", so nodes whose result is 0 are recomputed on every visit. Recursion ends because
     * edges only run from lower to higher index.
     */
    private int computeMaxDelay() {
      if (_maxDelay == 0) {
	int max = 0;
	for (Iterator it = _succs.entrySet().iterator(); it.hasNext(); ) {
	  Map.Entry entry = (Map.Entry)it.next();
	  IA64DepNode node = (IA64DepNode)entry.getKey();
	  Integer value = (Integer)entry.getValue();
	  max = Math.max(max, node.computeMaxDelay() + value.intValue());
	}
	for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	  IA64DepNode node = (IA64DepNode)it.next();
	  max = Math.max(max, node.computeMaxDelay());
	}
	_maxDelay = max;
      }
      return _maxDelay;
    }
    private static MachineRegister qpReg (IA64DepNode inode) {
      LIRRhsHolder qp = inode._instr._qualifiedPredicate;
      if (qp == null)
	return null;
      return ((MachineRegister)qp._lirRhs).getPhysicalRegisterIfAssigned();
    }
    private static boolean mutuallyExclusive (MachineRegister pairedPreg, IA64DepNode inode2) {
      LIRRhsHolder qp2 = inode2._instr._qualifiedPredicate;
      if (qp2 == null)
	return false;
      MachineRegister preg2 = ((MachineRegister)qp2._lirRhs).getPhysicalRegisterIfAssigned();
      return pairedPreg == preg2;
    }
    /**
     * Builds the dependence DAG for one block and returns its roots, the nodes with no
     * predecessors. Each pair (i, j) with i < j is visited once, and edges only go forward, so the
     * graph has no cycles.
     */
    static HashSet buildDepGraph (IA64DepNode[] inodes, IA64MIR2LIRConverter cvtr) {
      long timestamp = 0;
      if (CompilerOptions._currentOptions._debugLevel >= 4)
	timestamp = System.currentTimeMillis();

      int len = inodes.length;
      BitSet[] physUses = new BitSet[len];
      BitSet[] physDefs = new BitSet[len];
      MemoryLocation[] memRefs = new MemoryLocation[len];
      HashSet roots = new HashSet();
      IA64RegFileInfo.IA64Register._r8.uniqueRegNumber();
      IA64RegFileInfo.IA64Register._f8.uniqueRegNumber();
      int      spnum = IA64RegFileInfo.IA64Register._sp.uniqueRegNumber();

      // First pass: determine physical uses and defs.
      for (int i = 0; i < len; i++) {
	IA64DepNode inode = inodes[i];
	IA64BaseLIRInstr inst = inode._instr;
	BitSet usesbs = new BitSet();
	BitSet defsbs = new BitSet();
 	addPhysBits(usesbs, inst.uses());
	addPhysBits(defsbs, inst.defs());
	if (inst.mayHaveSideEffects()) {
	  // Marking every physical register as used orders every earlier def before the alloc and
	  // every later def after it.
	  if (inode.isAlloc()) {
	    // Treat all physical registers as used.
	    usesbs.setBitSet(MachineRegister._physRegsOnlyMask);
	  } else if (inode.isCall()) {
	    // A call reads the outgoing argument, FP argument and throw registers and the stack
	    // pointer, and clobbers caller-save and special caller-save registers. Argument setup
	    // therefore stays before the call, and reads of clobbered registers stay after it.
	    usesbs.or(_outRegsBS);
	    usesbs.or(_outFPRegsBS);
	    usesbs.or(_outThrowRegsBS);
	    usesbs.set(spnum);
 	    defsbs.or(MachineRegister._callerSaveRegsMask);
	    defsbs.or(cvtr._specialPurposeCallerSaveBitSet);
	  } else if (inode.isBrp()) {
	  }
	}
	physUses[i] = usesbs;
	physDefs[i] = defsbs;
	MemoryLocation memRef = inst.memoryReference();
	memRefs[i] = memRef;
	// Adding sp to the uses of every memory access orders each one against any def of the stack
	// pointer.
	if (memRef != null)
	  physUses[i].set(spnum);
      }
      // Second pass: create edges pointing from inodes[i]
      long cctimestamp = 0;
      if (CompilerOptions._currentOptions._debugLevel >= 4)
	cctimestamp = System.currentTimeMillis();
      for (int i = 0; i < len-1; i++) {
	IA64DepNode inode1 = inodes[i];
	BitSet defs1 = physDefs[i];
	BitSet uses1 = physUses[i];
	MemoryLocation memRef1 = memRefs[i];
	boolean isBranch1 = inode1.isNonCallBranch() || inode1.isChk();
	boolean isCallRet1 = inode1.isCall() || inode1.isRet();
	MachineRegister preg1 = qpReg(inode1);
	MachineRegister pairedPreg1 = preg1 == null ? null : preg1.pairedPredicate();
	for (int j = i+1; j < len; j++) {
	  IA64DepNode inode2 = inodes[j];
	  MachineRegister preg2 = qpReg(inode2);
	  BitSet defs2 = physDefs[j];
	  // Once a later instruction under the same predicate is met, the mutual-exclusion skip is off
	  // for the rest of this inner loop.
	  if (preg1 == preg2)
	    pairedPreg1 = null;
	  // instructions under mutually exclusive predicates need no edge
	  if (pairedPreg1 != null && pairedPreg1 == preg2)
	    continue;
	  // Rules are tried in order and the first match decides the edge. Write-after-write gets a
	  // zero-latency edge except into a call, whose clobber set would otherwise tie it to many
	  // unrelated defs.
	  if (defs1.intersects(defs2) && ! inode2.isCall()) {
	    inode1.addSucc(inode2, 0);
	  } else if (isBranch1) {
	    Debug.assert_(inode2.isNonCallBranch() || inode2.isChk(), "instr after branch in block: " + inode2);
	    inode1.addConcur(inode2);
	  } else if (isCallRet1 && (inode2.isBranch() || inode2.isChk() || memRefs[j] != null)) {
	    inode1.addSucc(inode2, 0);
	  } else if (defs1.intersects(physUses[j])) {
	    if (inode1.defUseException(inode2))
	      inode1.addNoDepConcur(inode2);	// no dep but concurrent eligible
	    else
	      inode1.addSucc(inode2, inode1._instr.latency());
 	  } else if (defs2.intersects(uses1)) {
 	    inode1.addConcur(inode2);
 	  } else if (memRef1 != null && memRefs[j] != null &&
		     ! memRef1.isDefinitelyNotAliased(memRefs[j])) {
 	    inode1.addConcur(inode2);
 	  } else if (inode2.isNonCallBranch() || inode2.isChk()) {
 	    inode1.addNoDepConcur(inode2);	// no dep but concurrent eligible
 	  } else if (memRef1 != null && (inode2.isCall() || inode2.isRet())) {
	    inode1.addNoDepConcur(inode2);	// no dep but concurrent eligible
	  }
	}
      }
      if (CompilerOptions._currentOptions._debugLevel >= 4)
	ccms += System.currentTimeMillis() - cctimestamp;
      // Roots are found only after all edges exist, because any later pair may add a predecessor.
      for (int i = 0; i < len; i++) {
	IA64DepNode inode = inodes[i];
	if (inode._preds.isEmpty())
	  roots.add(inode);
      }
      // Starting from the roots reaches every node, since every non-root has a predecessor earlier
      // in the block.
      for (Iterator it = roots.iterator(); it.hasNext(); )
	((IA64DepNode)it.next()).computeMaxDelay();

      if (CompilerOptions._currentOptions._debugLevel >= 4)
	bdgms += System.currentTimeMillis()-timestamp;
      return roots;
    }
    /**
     * Each pair is visited once by buildDepGraph, so put never overwrites a latency. _hasDeps
     * marks real dependences; addNoDepConcur alone leaves it false.
     */
    private void addSucc (IA64DepNode node, int latency) {
      _succs.put(node, new Integer(latency));
      _hasDeps = true;
      _hasSuccs = true;
      node.addPred(this);
    }
    private void addConcur (IA64DepNode node) {
      _hasDeps = true;
      addNoDepConcur(node);
    }
    private void addNoDepConcur (IA64DepNode node) {
      _concurs.add(node);
      node.addPred(this);
    }
    private void addPred (IA64DepNode node) {
      _preds.add(node);
    }
    boolean hasDeps() {
      return _hasDeps;
    }
    // readySize is number of instructions being scheduled concurrent with candidate.
    boolean hasSchedulableConcur (int readySize) {
      for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	IA64DepNode node = (IA64DepNode)it.next();
	if (node._preds.size() <= readySize)
	  return true;
      }
      return false;
    }
    /**
     * True only if a branch depends on nothing but this node, so scheduling this node releases it
     * at once.
     */
    boolean hasSchedulableBranchConcur() {
      for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	IA64DepNode node = (IA64DepNode)it.next();
	if (node.isBranch() &&
	    node._preds.size() == 1 &&
	    node._preds.contains(this))
	  return true;
      }
      return false;
    }
    /**
     * Releases the latency successors scheduled at time t: each ready time becomes the maximum of
     * t + latency over its predecessors. Concurrent successors are released only by
     * scheduleConcurrent, so a node enters the queue only after both kinds of predecessors are
     * gone.
     */
    IA64BaseLIRInstr schedule (IA64InstructionQueue readyQueue, int t) {
      for (Iterator it = _succs.entrySet().iterator(); it.hasNext(); ) {
	Map.Entry entry = (Map.Entry)it.next();
	IA64DepNode node = (IA64DepNode)entry.getKey();
	Integer lat = (Integer)entry.getValue();
	int readyTime = lat.intValue() + t;
	if (node._readyTime < readyTime)
	  node._readyTime = readyTime;
	node._preds.remove(this);
	if (node._preds.size() == 0) {
	  // Put the scheduler on notice.
	  readyQueue.add(node);
	}
      }
      return _instr;
    }
    IA64BaseLIRInstr scheduleConcurrent (IA64InstructionQueue readyQueue) {
      for (Iterator it = _concurs.iterator(); it.hasNext(); ) {
	IA64DepNode node = (IA64DepNode)it.next();
	node._preds.remove(this);
	if (node._preds.size() == 0) {
	  // Put the scheduler on notice.
	  readyQueue.add(node);
	}
      }
      return _instr;
    }
  }

}
