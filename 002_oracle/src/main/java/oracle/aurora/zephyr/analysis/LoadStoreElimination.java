package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMemoryLoad;
import oracle.aurora.zephyr.mir.MIRMemoryStore;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMonitorEnter;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRVisitorAdapter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIteratorAdapter;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.HashMultiMap;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.LiteCollections;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Eliminates redundant loads of array elements and object fields.  A load
 * whose value is already available from an earlier load or store of the
 * same heap location is replaced with a move from a temp register.  The
 * classic example is <pre><code>
 *    x = o.f;
 *    y = o.f;
 * </code></pre>
 * where the second load of <code>o.f</code> becomes a copy.  Availability
 * is computed over the <i>heap variables</i> of the HeapSSA form of the
 * MIRSSA together with global value numbering.
 */
public final
class LoadStoreElimination
  implements OptimizationPass
{
  protected MIRMethod _method;
  protected OptimizationProfile _optProfile;
  protected GlobalSSAValueNumbering _gsvn;
  protected int _numberOfVNs;
  protected MIRSSA _ssa;
  private boolean _needSSAFixup = false;
  private int _numLoadsReplaced = 0; // total number of loads replaced

  private
  LoadStoreElimination(MIRMethod meth,
		       OptimizationProfile optProfile) {
    _method = meth;
    _optProfile = optProfile;
  }


  /**
   * Requests heap array SSA if this pass will be performed for the method.
   **/
  
  public static void
  registerOptions(MIRMethod meth,
		  OptimizationProfile optProfile) {
    // can't attempt load/store elimination without HeapSSA.

    if (shouldPerform(meth, optProfile))
      optProfile._optim_options._SSA_useHeapArraySSA = true;
  }
  
  
  public static boolean
   shouldPerform(MIRMethod meth,
		 OptimizationProfile optProfile) {
    if (!CompilerOptions._currentOptions._optimizerLSE)
      return false;

    // do we have enough array/field loads/stores to make it worth running?
    // Runs on the first iteration, or again when a previous run asked for it.
    
    {
      int arrayAccesses = optProfile._numArrayLoads+optProfile._numArrayStores;
      int fieldAccesses = optProfile._numGetFields+optProfile._numPutFields;
      // Needs at least two accesses of one kind. One array load plus one field load does not
      // qualify.
      boolean possible  = (arrayAccesses > 1) ||
			  (fieldAccesses > 1);

      // Runs on the first iteration or when a previous pass set the flag.
      if (possible &&
	  (optProfile._loadStoreElimination_iters == 0 ||
	   optProfile._loadStoreElimination_shouldRun))
	return true;
      else
	return false;
    }
  }
  


  
  /**
   * This method computes all available redundant load elimination
   * relationships.  It is heap-SSA and Global Value Numbering based.
   **/
  
  public static boolean
  computeLoadStoreElimination(final MIRMethod meth,
			      final OptimizationProfile optProfile) {

    final CompilerOptions opts =
      CompilerOptions._currentOptions;

    
    Lambda.BooleanLambda lseComputer = new Lambda.BooleanLambda() {
	
	public boolean
	apply(Object o) {
	  if (opts._debugPrintHeapSSABeforeLSE) {
	    Debug.println("MIRSSA: HeapSSA before LSE");
	    Debug.println(MIRSSA.activeSSA().debugPrintHeapVariables());
	  }
	  LoadStoreElimination lse =
	    new LoadStoreElimination(meth, optProfile);
	  if (lse.initialize())
	    lse.compute();

	  if (lse._numLoadsReplaced > 0) {
	    // The inserted moves are plain copies, which copy propagation and constant folding can
	    // remove or fold.
	    optProfile._copyPropagation_shouldRun = true; 
	    optProfile._constantFolding_shouldRun = true;
	    // run back again in case the substitutions introduce
	    // new redundant store/load situations
	    optProfile._loadStoreElimination_shouldRun = true;
	    return true;
	  } else
	    return false;
	}
      };
      
    boolean didSomething =
      Debug.printMIRBeforeAfter(meth,
				"Load/store elimination",
				opts._debugPrintMIRBeforeLSE,
				opts._debugPrintMIRAfterLSE,
				lseComputer);
    optProfile._loadStoreElimination_shouldRun = false;
    // After the first run iters is non-zero, so shouldPerform then depends on the flag alone.
    optProfile._loadStoreElimination_iters++;
    return didSomething;
  }



  /**
   * Perform initialization of this instance of LoadStoreElimination
   **/

  private boolean
  initialize() {
    _gsvn = GlobalSSAValueNumbering.computeGVN(_method, _optProfile);
    _numberOfVNs = _gsvn.numberOfValueNumbers();
    _ssa = MIRSSA.activeSSA();
    // Elimination runs only on complete value numbering. Otherwise no load is replaced and the
    // pass reports no change.
    return _gsvn.isFullyComputed();
  }

  private void
  compute() {
    boolean didSomething = false;
    
    ip_initializeLattice();
    ip_compute();
    if (CompilerOptions._currentOptions._debugPrintLSEIPLattice) {
      ip_debugPrintLattice();
    }
    // now for each load instruction, test the lattice node of its heap
    // use; on a positive result the load is replaced with a move from a
    // temp that is filled in after each earlier load/store of the same
    // location.
    didSomething = doLoadElimination();
    
    // Loads were replaced by moves, so cached value numbers and use/def chains no longer match the
    // code.
    if (didSomething) {
      // cached value numbering and use/def information are stale now.
      GlobalSSAValueNumbering.invalidate();
      UseDefer.invalidate();
    }

    // the temps introduced above have several definitions, so the SSA
    // form has to be repaired.
    if (_needSSAFixup) {
      if (CompilerOptions._currentOptions._debugLevel >= 3) {
	Debug.println("LoadElimination: Need to repair SSA state");
      }
      MIRSSA.repairSSA(_method, _optProfile);
    }
  }

  boolean
  doLoadElimination() {

    BasicBlock entryBlock = _method.getEntryBlock();
    
    // Maps each heap location (heap variable thing plus VN pair) to the
    // temp register that holds its available value.

    final HashMap haElemRegMap =  new HashMap();

    // Maps for debug/control checking mode

    final HashMultiMap urseDefMap = new HashMultiMap();
    final HashMultiMap urseUseMap = new HashMultiMap();
    
    final boolean doAssertCheck =
      CompilerOptions._currentOptions._assertLevel >= 2;

    
    // First loop, replace each redundant load with a move from the temp
    // of its heap location.
    entryBlock.mapDFS(new BasicBlockLambda() {
	public void
	apply(BasicBlock bb) {
	  Iterator iter = _ssa.getHeapSSAInterestingInstructions(bb).iterator();
	  while (iter.hasNext()) {
	    MIRInstruction inst_ = (MIRInstruction) iter.next();
	    int instructionCode = inst_._instructionCode;
	    if (instructionCode == MIRInstruction.MIRICODE_MIRGETFIELD) {
	      MIRGetField inst = (MIRGetField) inst_;
	      // Static fields have no receiver, so _numberOfVNs is their receiver VN. It is used the
	      // same way in the copy-in loop and in IPHelper.
	      int rVN = inst.isStatic() ?
		_numberOfVNs :
		_gsvn.valueNumber(inst.receiver());
	      MIRSSA.HeapVariable hv = _ssa.getHeapUses(inst)[0];
	      IPObjectLatticeNode latticeNode =
		(IPObjectLatticeNode) _ip_lattice[hv.heapVarNum()];
	      // The lattice node of the heap variable this load uses says which receivers already have
	      // this field's value available just before the load.
	      if (latticeNode._valueNumbers.get(rVN)) {
		// one temp register per {field, vn} pair
		UseRepSetElem urse =
		  new UseRepSetElem(hv._vmThing, rVN, -1);
		// Field keys use -1 as the second index. The copy-in loop below builds keys with vn1 = -1
		// for fields, and the two must match or the temp is never filled.
		MIRRegister reg = ensureTempRegister(urse, haElemRegMap);
		MIRRegister dest = inst.destination();
		MIRMove moveInst = new MIRMove(reg, dest);
		replaceLoad(inst, moveInst);
		if (doAssertCheck)
		  urseUseMap.put(urse, moveInst);
		iter.remove();
	      } 
	    } else if (instructionCode == MIRInstruction.MIRICODE_MIRARRAYLOAD) {
	      MIRArrayLoad inst = (MIRArrayLoad) inst_;
	      int arrayRefVN = _gsvn.valueNumber(inst.arrayRef());
	      int indexVN = _gsvn.valueNumber(inst.index());
	      MIRSSA.HeapVariable hv = _ssa.getHeapUses(inst)[0];
	      IPArrayLatticeNode latticeNode =
		(IPArrayLatticeNode) _ip_lattice[hv.heapVarNum()];
	      VNPair pair = new VNPair(arrayRefVN, indexVN);
	      if (latticeNode._elems.contains(pair)) {
		UseRepSetElem urse =
		  new UseRepSetElem(hv._vmThing, arrayRefVN, indexVN);
		MIRRegister reg = ensureTempRegister(urse, haElemRegMap);
		MIRRegister dest = null;
		MIROperation castOp = null;
		int castOpcode = -1;
		// some element types are moved into a fresh int temp and
		// then converted into the load's destination
		switch (inst.getBaseType().getJomTType()) {
		case 4:
		case 8:
		  castOpcode = 22;
		  break;
		case 5:
		  castOpcode = 23;
		  break;
		case 9:
		  castOpcode = 27;
		  break;
		default:
		  dest = inst.dest();
		  break;
		}

		// For the element types listed above, the move goes into a new int temp and castOp
		// converts that temp into the original destination.
		if (dest == null) {
		  dest = MIRRegister.makeTempInt();
		  castOp = 
		    new MIROperation(castOpcode, inst.dest(), dest, null);
		}
		
		MIRMove moveInst = new MIRMove(reg, dest);
		replaceLoad(inst, moveInst);
		if (doAssertCheck)
		  urseUseMap.put(urse, moveInst);
		// castOp is placed after the move so it reads the int temp once the move has filled it.
		if (castOp != null)
		  castOp.insertAfter(moveInst);
		iter.remove();
	      }
	    }
	  }
	}
      });

    // A temp is created only when a load is replaced, so an empty map means nothing changed and no
    // copy-ins are needed.
    if (haElemRegMap.isEmpty()) {
      return false;
    }
    
    // Second loop, add copyins for elided loads
    entryBlock.mapDFS(new BasicBlockLambda() {
	public void
	apply(BasicBlock bb) {
	  Iterator iter =
	    _ssa.getHeapSSAInterestingInstructions(bb).iterator();
	  while (iter.hasNext()) {
	    MIRInstruction inst_ = (MIRInstruction) iter.next();
	    MIRSSA.HeapVariable hdefs[] = _ssa.getHeapDefs(inst_);
	    // vn1 keeps -1 for field accesses so the key matches the first loop's field keys.
	    int vn0 = 0, vn1 = -1;
	    MIRRhs value;
	    switch (inst_._instructionCode) {
	    case MIRInstruction.MIRICODE_MIRGETFIELD: {
	      MIRGetField inst = (MIRGetField) inst_;
	      vn0 = inst.isStatic() ?
		_numberOfVNs :
		_gsvn.valueNumber(inst.receiver());
	      value = inst.destination();
	    }
	    break;
	    case MIRInstruction.MIRICODE_MIRPUTFIELD: {
	      MIRPutField inst = (MIRPutField) inst_;
	      vn0 = inst.isStatic() ?
		_numberOfVNs :
		_gsvn.valueNumber(inst.receiver());
	      value = inst.source();
	    }
	    break;
	    case MIRInstruction.MIRICODE_MIRARRAYLOAD: {
	      MIRArrayLoad inst = (MIRArrayLoad) inst_;
	      vn0 = _gsvn.valueNumber(inst.arrayRef());
	      vn1 = _gsvn.valueNumber(inst.index());
	      value = inst.dest();
	    }
	    break;
	    case MIRInstruction.MIRICODE_MIRARRAYSTORE: {
	      MIRArrayStore inst = (MIRArrayStore) inst_;
	      vn0 = _gsvn.valueNumber(inst.arrayRef());
	      vn1 = _gsvn.valueNumber(inst.index());
	      value = inst.value();
	    }
	    break;
	    default:
	      continue;
	    }
	    // The key is built from the heap def's _vmThing, while the first loop used the heap use's.
	    // Both must name the same field or element type for the lookup below to hit.
	    MIRSSA.HeapVariable hv = hdefs[0];
	    UseRepSetElem urse = new UseRepSetElem(hv._vmThing, vn0, vn1);
	    
	    // Only locations that some replaced load reads get a temp, so unrelated loads and stores
	    // gain no copies.
	    if (haElemRegMap.containsKey(urse)) {
	      // some replaced load reads this location: copy the loaded or
	      // stored value into its temp.
	      MIRRegister createdTemp = ensureTempRegister(urse, haElemRegMap);
	      MIRMove moveInst = new MIRMove(value, createdTemp);
	      // The temp takes the type of the copied value: a register's type, or a constant's type.
	      if (!value.isConstant())
		createdTemp.copyType((MIRRegister) value);
	      else
		createdTemp.setType(((MIRConstant) value).getType());
	      moveInst.insertAfter(inst_);
	      if (doAssertCheck)
		urseDefMap.put(urse, moveInst);
	      // The temp is now assigned at several copy-ins, so compute() must repair SSA.
	      _needSSAFixup = true;
	    }
	  }
	}
      });

    if (doAssertCheck) {
      // Walk backwards from each replaced load; reaching the entry block
      // without passing a block that fills the temp is an error.
      Iterator urseIter = urseUseMap.keySet().iterator();
      while (urseIter.hasNext()) {
	UseRepSetElem urse = (UseRepSetElem) urseIter.next();
	Set setUse = urseUseMap.get(urse);
	Set setDef = urseDefMap.get(urse);
	final Set setDefBlock = LiteCollections.makeSet();
	Iterator iterDef = setDef.iterator();
	while (iterDef.hasNext()) {
	  MIRInstruction defInst = (MIRInstruction) iterDef.next();
	  BasicBlock defBlock = defInst.inBB();
	  setDefBlock.add(defBlock);
	}
	Iterator useIter = setUse.iterator();
	while (useIter.hasNext()) {
	  final MIRMove moveInst = (MIRMove) useIter.next();
	  BasicBlock block = moveInst.inBB();
	  new BasicBlockLambda() {
	    private BitSet _seenBlocks = new BitSet();
	    
	    public void
	    apply(BasicBlock bb) {

	      // Reaching the entry block, when it does not fill the temp itself, means some path to
	      // the replaced load passes no block that fills its temp.
	      if (bb == entryBlock && !setDefBlock.contains(bb)) {
		Debug.assert_(false, "elided load not dominated by appropriate definition for " +
			      urse);
	      }
	      _seenBlocks.set(bb.blockNum());
	      // A block that fills the temp ends the walk along that path. _seenBlocks stops loops in
	      // the CFG from recursing forever.
	      if (!setDefBlock.contains(bb)) {
		Iterator iter = bb.getPredecessors().iterator();
		while (iter.hasNext()) {
		  BasicBlock pred = (BasicBlock) iter.next();
		  if (!_seenBlocks.get(pred.blockNum()))
		    apply(pred);
		}
	      }
	    }
	  }.apply(block);
	}
      }
    }

    return !haElemRegMap.isEmpty();
  }
  
  private void
  replaceLoad(MIRInstruction loadInst, MIRMove moveInst) {

    loadInst.replace(moveInst);
    // The profile load counts drop so later shouldPerform checks see the remaining loads.
    if (loadInst instanceof MIRArrayLoad)
      _optProfile._numArrayLoads--;
    else
      _optProfile._numGetFields--;
    _optProfile._numTotalInstructions++;

    _numLoadsReplaced++;
    if (CompilerOptions._currentOptions._debugLevel >= 2) {
      Debug.println("LoadElimination: replaced " + loadInst +
		    " with " + moveInst);
    }

  }

  // returns the temp register holding the value of the heap location,
  // creating it on first request.
  
   MIRRegister
   ensureTempRegister(UseRepSetElem urse, HashMap haElemRegMap) {
    MIRRegister reg = (MIRRegister) haElemRegMap.get(urse);
    // There is one temp per key. It is shared by every replaced load and every copy-in for that
    // key.
    if (reg ==  null) {
      Object vmThing = urse._vmThing;
      VMType tempType;
      // The heap thing of an array heap variable is its VMType. A field's temp takes the field's
      // declared type.
      if (vmThing instanceof VMType)
	tempType = (VMType) vmThing;
      else
	tempType = ((VMField) vmThing).getType();
      reg = MIRRegister.makeTemp(tempType);
      haElemRegMap.put(urse, reg);
    }
    return reg;
  }

  private static class UseRepSetElem {
    protected Object _vmThing;
    protected int _haIndex0, _haIndex1; // VN pair
    
    UseRepSetElem(Object vmThing, int haIndex0, int haIndex1) {
      _vmThing = vmThing;
      _haIndex0 = haIndex0; _haIndex1 = haIndex1;
    }

    public boolean
    equals(Object o) {
      if (o instanceof UseRepSetElem) {
	UseRepSetElem urse = (UseRepSetElem) o;
	// Heap things are compared by identity.
	return urse._vmThing == _vmThing &&
	  urse._haIndex0 == _haIndex0 &&
	  urse._haIndex1 == _haIndex1;
      }
      return false;
    }

    public int
    hashCode() {
      // _vmThing is left out of the hash. This agrees with equals, because equal keys have equal
      // indices. Example: <2,5> hashes to 79.
      return 37*_haIndex0+_haIndex1;
    }

    public String
    toString() {
      return "[UseRepSetElem for " + _vmThing + " <" + _haIndex0 + ", " +
	_haIndex1 + "> ]";
    }
  }
  
  // Availability lattice: one node per heap variable, holding the value
  // numbers (objects) or VN pairs (arrays) whose value is available at
  // that heap variable.  Equations are built from the heap phis, loads,
  // stores and calls, then solved by the data flow solver.
  
  private IPLatticeNode[] _ip_lattice;
  
  private void
  ip_initializeLattice() {
    
    MIRSSA.HeapVariable[] hVars = _ssa.getAllHeapVariables();
    _ip_lattice = new IPLatticeNode[hVars.length];

    for (int i = 0; i < hVars.length; i++) {
      _ip_lattice[i] = makeIPLatticeNode(hVars[i]);
      // build all lattice nodes as top, we will bottom out the bottom
      // nodes later.
    }
  }

  private void
  ip_compute() {
    final DataFlowSolver solver = new DataFlowSolver();

    final IPHelper helper =
      new IPHelper(_ip_lattice, _gsvn, _ssa, _numberOfVNs, solver);

    // visit each block's heap phis and instructions, building the
    // equations of the lattice.
    _method.getEntryBlock().mapDFS(new BasicBlockLambda(){
	public void
	apply(BasicBlock bb) {
	  // accept the heap phis first
	  Iterator iter = _ssa.getHeapPhis(bb).iterator();
	  while (iter.hasNext()) {
	    MIRSSA.HeapPhi phi = (MIRSSA.HeapPhi) iter.next();
	    helper.visitHeapPhi(phi);
	  }
	  iter = _ssa.getHeapSSAInterestingInstructions(bb).iterator();
	  while (iter.hasNext()) {
	    MIRInstruction inst = (MIRInstruction) iter.next();
	    inst.accept(helper);
	  }
	}
      });

    // Root heap variables are bottomed out only after all equations exist and before solving.
    // Without this they would stay top, and the merge operators would skip them optimistically.
    initializeNodes();
    solver.solve();
  }

  private void
  initializeNodes() {
    // Bottom out the 'root' heap variables: those that are neither phi
    // results nor defined in any block.
    
    BitSet phiDefd = new BitSet();
    
    int numBBs = BasicBlock.numberOfBasicBlocks();
    for (int i = 0; i < numBBs; i++)  {
      Vector heapPhis = _ssa.getHeapPhis(BasicBlock.getBasicBlockByUniqueNumber(i));
      Iterator iter = heapPhis.iterator();
      while (iter.hasNext()) {
	MIRSSA.HeapPhi phi = (MIRSSA.HeapPhi) iter.next();
	phiDefd.set(phi._phiResult.heapVarNum());
      }
    }

    MIRSSA.HeapVariable[] hVars = _ssa.getAllHeapVariables();
    for (int i = 0; i < hVars.length; i++) {
      if (phiDefd.get(i))
	continue;
      MIRSSA.HeapVariable hv = hVars[i];
      // A heap variable with no phi and no defining block is live on entry, where nothing is known
      // to be available.
      if (_ssa.getHeapVariableDefBlocks(hv).isEmpty()) {
	IPLatticeNode node =
	  _ip_lattice[hv.heapVarNum()];
	node.bottomOut();
      }
    }
  }


  void
  ip_debugPrintLattice() {
    IPLatticeNode[] lattice = _ip_lattice;
    StringBuffer sb = new StringBuffer();
    sb.append("LSE.IP: IP Lattice: \n");
    for (int i = 0; i < lattice.length; i++) {
      IPLatticeNode node = lattice[i];
      sb.append(node.toString());
      sb.append("\n");
    }
    Debug.println(sb.toString());
  }

  // -----------------------------------------------------
  private static class IPHelper extends MIRVisitorAdapter {
    private IPLatticeNode[] _lattice;
    private GlobalSSAValueNumbering _gsvn;
    private MIRSSA _ssa;
    private DataFlowSolver _dfSolver;
    protected int _numberOfVNs;

    private final ObjectUPDATEBsIter _objUPDATEBSIter;
    

    private
    IPHelper(IPLatticeNode[] lattice,
	     GlobalSSAValueNumbering gsvn,
	     MIRSSA ssa,
	     int numberOfVNs,
	     DataFlowSolver dfSolver) {
      _lattice = lattice;
      _gsvn = gsvn;
      _ssa = ssa;
      _dfSolver = dfSolver;
      _numberOfVNs = numberOfVNs;
      
      // One iterator object serves all object update-def operators. Each eval sets its fields
      // first.
      _objUPDATEBSIter = new ObjectUPDATEBsIter(gsvn);
    }

    public Object
    visit(MIRRhs rhs) {
      return null;
    }

    public Object
    visit(MIRInstruction inst) {
      return null;
    }

    public Object
    visit(MIRArrayLoad inst) {
      int arrayRefVN = _gsvn.valueNumber(inst.arrayRef());
      int indexVN = _gsvn.valueNumber(inst.index());
    
      MIRSSA.HeapVariable a_0 = _ssa.getHeapUses(inst)[0];
      MIRSSA.HeapVariable a_2 = _ssa.getHeapDefs(inst)[0];

      IPLatticeNode l_a_0 = _lattice[a_0.heapVarNum()];
      IPLatticeNode l_a_2 = _lattice[a_2.heapVarNum()];

      arrayUpdateUseEquation(l_a_2, l_a_0, arrayRefVN, indexVN);
      return null;
    }
    
    public Object
    visit(MIRArrayStore inst) {
      int arrayRefVN = _gsvn.valueNumber(inst.arrayRef());
      int indexVN = _gsvn.valueNumber(inst.index());

      MIRSSA.HeapVariable a_0 = _ssa.getHeapUses(inst)[0];
      MIRSSA.HeapVariable a_2 = _ssa.getHeapDefs(inst)[0];
      
      IPLatticeNode l_a_0 = _lattice[a_0.heapVarNum()];
      IPLatticeNode l_a_2 = _lattice[a_2.heapVarNum()];

      arrayUpdateDefEquation(l_a_2, l_a_0, arrayRefVN, indexVN);
      return null;
    }

    private void
    bottomOutAllDefs(MIRInstruction inst) {
      // bottom out all def variables
      MIRSSA.HeapVariable[] defs = _ssa.getHeapDefs(inst);

      for (int i = 0; i < defs.length; i++) {
	MIRSSA.HeapVariable def = defs[i];
	_lattice[def.heapVarNum()].bottomOut();
      }
    }

    public Object
    visit(MIRMemoryLoad inst) {
      // An array memory load gets the same equation as an array store. Entries that may alias
      // <base, index> are dropped, and that pair is added.
      if (inst.isArray()) {
	int arrayRefVN = _gsvn.valueNumber(inst.base());
	int indexVN = _gsvn.valueNumber(inst.index());

	MIRSSA.HeapVariable a_0 = _ssa.getHeapUses(inst)[0];
	MIRSSA.HeapVariable a_2 = _ssa.getHeapDefs(inst)[0];
      
	IPLatticeNode l_a_0 = _lattice[a_0.heapVarNum()];
	IPLatticeNode l_a_2 = _lattice[a_2.heapVarNum()];

	arrayUpdateDefEquation(l_a_2, l_a_0, arrayRefVN, indexVN);
      } else
	bottomOutAllDefs(inst);
      return null;
    }

    public Object
    visit(MIRMemoryStore inst) {

      if (inst.isArray()) {
	int arrayRefVN = _gsvn.valueNumber(inst.base());
	int indexVN = _gsvn.valueNumber(inst.index());

	MIRSSA.HeapVariable a_0 = _ssa.getHeapUses(inst)[0];
	MIRSSA.HeapVariable a_2 = _ssa.getHeapDefs(inst)[0];
	
	IPLatticeNode l_a_0 = _lattice[a_0.heapVarNum()];
	IPLatticeNode l_a_2 = _lattice[a_2.heapVarNum()];

	arrayUpdateDefEquation(l_a_2, l_a_0, arrayRefVN, indexVN);
      } else
	bottomOutAllDefs(inst);
      return null;
    }

     /**
      * All heap variables the call defines are bottomed out, and their temps are no longer
      * available.
      */
     public Object
    visit(MIRCall inst) {
      // a call may write any heap location it defines
      
      bottomOutAllDefs(inst);
      
      return null;
    }
    
    public Object
    visit(MIRGetAclint inst) {
      if (inst.initClass())
	// class initialization may write the heap, bottom out all
	// affected lattice nodes
	bottomOutAllDefs(inst);
      return null;
    }
    
    public Object
    visit(MIRMonitorEnter inst) {
      // conservatively bottom out any defs
      bottomOutAllDefs(inst);
      return null;
    }

    public Object
    visit(MIRPutField inst) {
     
      inst.field(); int rVN = inst.isStatic() ?
	_numberOfVNs : _gsvn.valueNumber(inst.receiver()); MIRSSA.HeapVariable
	  a_0 = _ssa.getHeapUses(inst)[0]; MIRSSA.HeapVariable a_2 =
	    _ssa.getHeapDefs(inst)[0]; IPLatticeNode l_a_0 = _lattice[a_0.heapVarNum()];
      IPLatticeNode l_a_2 = _lattice[a_2.heapVarNum()];

      // A predicated store is not known to execute, so its effect is unknown.
      if (inst.predicate() != null) {
	// conditional store, nothing is known afterwards
	l_a_2.bottomOut();
      } else {
	objectUpdateDefEquation(l_a_2, l_a_0, rVN);
      }
      return null;
    }
    
    public Object
    visit(MIRGetField inst) {
      if (inst.predicate() != null) {
	// conditional load, nothing is known afterwards
	bottomOutAllDefs(inst);
	return null;
      }
      
      inst.field();
      int rVN = inst.isStatic() ?
	_numberOfVNs : _gsvn.valueNumber(inst.receiver());

      MIRSSA.HeapVariable a_0 = _ssa.getHeapUses(inst)[0];
      MIRSSA.HeapVariable a_2 = _ssa.getHeapDefs(inst)[0];

      IPLatticeNode l_a_0 = _lattice[a_0.heapVarNum()];
      IPLatticeNode l_a_2 = _lattice[a_2.heapVarNum()];
      
      objectUpdateUseEquation(l_a_2, l_a_0, rVN);
      
      return null;
    }
    
    public void
    visitHeapPhi(MIRSSA.HeapPhi phi) {
      MIRSSA.HeapVariable phiResult = phi.phiResult();
      MIRSSA.HeapVariable[] targets = phi.phiTargets();

      IPLatticeNode l_a_2 =
	_lattice[phiResult.heapVarNum()];
      IPLatticeNode[] targetNodes = new IPLatticeNode[targets.length];
      for (int i = 0; i < targetNodes.length; i++)
	targetNodes[i] = _lattice[targets[i].heapVarNum()];

      // The node kind of the phi result decides the operator. Operands are expected to be the same
      // kind, since the operators cast them.
      if (l_a_2 instanceof IPArrayLatticeNode) {
	arrayUpdateMergeEquation(l_a_2, targetNodes);
      } else
	objectUpdateMergeEquation(l_a_2, targetNodes);
    }

    private DataFlowSolver.DataFlowEquation
    arrayUpdateMergeEquation(IPLatticeNode l_a_2, IPLatticeNode[] nodes) {
      
      DataFlowSolver.DataFlowOperator operator =
	new IPDF_ArrayMergeOperator();
      
      DataFlowSolver.DataFlowEquation dfeq =
	new DataFlowSolver.DataFlowEquation(l_a_2, operator, nodes);
      _dfSolver.addDFEquation(dfeq);
      return dfeq;
    }
    
    private DataFlowSolver.DataFlowEquation
    objectUpdateMergeEquation(IPLatticeNode l_a_2, IPLatticeNode[] nodes) {
      
      DataFlowSolver.DataFlowOperator operator =
	new IPDF_ObjectMergeOperator();
      
      DataFlowSolver.DataFlowEquation dfeq =
	new DataFlowSolver.DataFlowEquation(l_a_2, operator, nodes);
      _dfSolver.addDFEquation(dfeq);
      return dfeq;
    }
    
    private DataFlowSolver.DataFlowEquation
    arrayUpdateDefEquation(IPLatticeNode l_a_2, IPLatticeNode l_a_0, int i,
			   int j) {
      
      DataFlowSolver.DataFlowOperator operator =
	new IPDF_ArrayUpdateDefOperator(i, j, _gsvn);
      
      DataFlowSolver.DataFlowEquation dfeq =
	new DataFlowSolver.DataFlowEquation(l_a_2, operator, l_a_0);
      _dfSolver.addDFEquation(dfeq);
      return dfeq;
    }

    private DataFlowSolver.DataFlowEquation
    objectUpdateDefEquation(IPLatticeNode l_a_2, IPLatticeNode l_a_0,
			     int i_prime) {
      
      DataFlowSolver.DataFlowOperator operator =
	new IPDF_ObjectUpdateDefOperator(i_prime, _objUPDATEBSIter);
      
      DataFlowSolver.DataFlowEquation dfeq =
	new DataFlowSolver.DataFlowEquation(l_a_2, operator, l_a_0);
      _dfSolver.addDFEquation(dfeq);
      return dfeq;
    }
    
    private DataFlowSolver.DataFlowEquation
    arrayUpdateUseEquation(IPLatticeNode l_a_2,
			   IPLatticeNode l_a_0,
			   int arrayRefVN,
			   int indexVN) {
      
      DataFlowSolver.DataFlowOperator operator =
	new IPDF_ArrayUpdateUseOperator(arrayRefVN, indexVN);
      
      DataFlowSolver.DataFlowEquation dfeq =
	new DataFlowSolver.DataFlowEquation(l_a_2, operator, l_a_0);
      _dfSolver.addDFEquation(dfeq);
      return dfeq;
    }

    private DataFlowSolver.DataFlowEquation
    objectUpdateUseEquation(IPLatticeNode l_a_2,
			    IPLatticeNode l_a_0,
			    int i_prime) {
      
      DataFlowSolver.DataFlowOperator operator =
	new IPDF_ObjectUpdateUseOperator(i_prime);
      
      DataFlowSolver.DataFlowEquation dfeq =
	new DataFlowSolver.DataFlowEquation(l_a_2, operator, l_a_0);
      _dfSolver.addDFEquation(dfeq);
      return dfeq;
    }
    

  }


  // ------------------------ Real simple util and data methods
  IPLatticeNode
  makeIPLatticeNode(MIRSSA.HeapVariable hvar) {
    // Heap variables of fields get receiver-VN sets. All others get array nodes of VN pairs.
    return (hvar._vmThing instanceof VMField)
      ? (IPLatticeNode) new IPObjectLatticeNode(hvar) : new
	IPArrayLatticeNode(hvar);
  }
  
  private abstract class IPLatticeNode extends DataFlowSolver.LatticeNode {

    /**
     * Nodes start at top, meaning not yet evaluated. An empty set with _top false is bottom:
     * nothing available.
     */
    boolean _top = true;
    
    IPLatticeNode() { }
    abstract void bottomOut();
    abstract boolean isBottom();
    abstract Object copyValues();
    
  }

  private static final class VNPair {
    VNPair _prev, _next;
    int _v0, _v1;
    
    VNPair(int i, int j) {
      _v0 = i; _v1 = j;
    }
    
    public boolean
    equals(Object o) {
      VNPair p = (VNPair) o;
      return _v0 == p._v0 && _v1 == p._v1;
    }

    public int
    hashCode() {
      // Example: <2,5> hashes to 79, as does <0,79>. equals separates them.
      return (_v0 * 37)+_v1;
    }
    
    public String
    toString() {
      return "<" + _v0 + ", " + _v1 + ">";
    }
  }

  // -------------------------------
  // Array lattice node representation
  
  private final class IPArrayLatticeNode extends IPLatticeNode {
    MIRSSA.HeapVariable _hVar;

    // available {array VN, index VN} pairs
    HashSet _elems = new HashSet();
    
    IPArrayLatticeNode(MIRSSA.HeapVariable hvar) {
      super(); _hVar = hvar;
    }
    
    void
    bottomOut() {
      _elems.clear();
      _top = false;	// no longer top
    }

    Object
    copyValues() {
      return new HashSet(_elems);
    }

    boolean
    isBottom() {
      return !_top && _elems.isEmpty();
    }
    
    public String
    toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("L(");
      sb.append(_hVar);
      sb.append(") = ");
      sb.append(_elems);
      return sb.toString();
    }
  }

  // -------------------------------
  // object lattice node representation
  
  private final class IPObjectLatticeNode extends IPLatticeNode {
    MIRSSA.HeapVariable _hVar;

    // available receiver value numbers
    final BitSet _valueNumbers = new BitSet();
    
    IPObjectLatticeNode(MIRSSA.HeapVariable hvar) {
      super();
      _hVar = hvar;
    }
    
    void
    bottomOut() {
      _valueNumbers.clear();
      _top = false;	// no longer top
    }

    Object
    copyValues() {
      return new BitSet(_valueNumbers);
    }

    boolean
    isBottom() {
      return !_top && _valueNumbers.isEmpty();
    }
    
    public String
    toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("L(");
      sb.append(_hVar);
      sb.append(") = ");
      sb.append(_valueNumbers);
      return sb.toString();
    }
  }

  // -------------------------------
  // Bit set visitor for the object update-def operator: keeps the value
  // numbers that stay available across a store to receiver _i_prime.
  private static class ObjectUPDATEBsIter
    extends BitSetIteratorAdapter {
    BitSet _newBS;
    int _i_prime;
    GlobalSSAValueNumbering _gsvn;
    ObjectUPDATEBsIter(GlobalSSAValueNumbering gsvn) {
      _gsvn = gsvn;
    }
    
    public boolean
    apply(int i) {

      int nvns = _gsvn.numberOfValueNumbers();
      
      // Value number _numberOfVNs is the pseudo receiver of static fields (see the isStatic()
      // tests), so GVN is asked only when both i and _i_prime are real value numbers. Across a
      // store to receiver _i_prime, i stays available only if GVN proves the two distinct. Example
      // with N = _numberOfVNs: a store to VN 4 over {2, 4, N} keeps 2 only if distinct from 4,
      // keeps N, and drops 4.
      if (nvns != i && nvns != _i_prime) {
	if (_gsvn.areDefinatelyDistinct_p(i, _i_prime))
	  _newBS.set(i);
	return true;
      }
      // Here one side is the static pseudo number, which never aliases a real receiver. Only an
      // equal number is dropped; eval re-adds _i_prime afterwards.
      if (i != _i_prime)
	_newBS.set(i);
      return true;
    }
  }
  
  // -------------------------------
  // DataFlowOperators
  
  private static final class IPDF_ArrayMergeOperator
    extends DataFlowSolver.DataFlowOperator {

    public boolean
    eval(DataFlowSolver.LatticeNode lhs,
	 DataFlowSolver.LatticeNode[] nodes) {

      IPArrayLatticeNode l_a_2 = (IPArrayLatticeNode) lhs;
      
      HashSet oldElems = l_a_2._elems;

      boolean madeChange = false; madeChange = l_a_2._top;
      l_a_2._top = false;

      // an empty set that is no longer top (bottom) is left unchanged: with top predecessors
      // ignored, the merge only shrinks once evaluated
      
      if (!madeChange && oldElems.isEmpty())
	return false;

      // l_a_2 = for first non-top node
      int nonTopNode = -1;
      // Top predecessors are ignored, which keeps the merge optimistic. Only the first non-top
      // node seeds the result, in a fresh set so oldElems can be compared with the new result.
      for (int i = 0; i < nodes.length; i++) {
	IPArrayLatticeNode node = (IPArrayLatticeNode) nodes[i];
	if (!node._top) {
	  nonTopNode = i; l_a_2._elems = new HashSet(node._elems); break;
	}
      }

      if (nonTopNode == -1) {
	// all parents to the merge are top, so now this is top too.
	l_a_2._top = true;
	return false;
      }
      
      // The result is the intersection over the remaining non-top predecessors. Example:
      // {<1,2>,<3,4>} and {<1,2>} give {<1,2>}.
      for (int i = nonTopNode+1; i < nodes.length; i++) {
	IPArrayLatticeNode l_a_n = (IPArrayLatticeNode) nodes[i];
	// intersect with the remaining nodes
	if (!l_a_n._top)
	  l_a_2._elems.retainAll(l_a_n._elems);
      }

      madeChange = madeChange || !l_a_2._elems.equals(oldElems);

      return madeChange;
    }
    
    public String
    toString() {
      return "IPDF_ArrayMergeOperator";
    }
  }

  private static final class IPDF_ObjectMergeOperator
    extends DataFlowSolver.DataFlowOperator {

    /**
     * This scratch set is shared by every instance and is rewritten on each eval, so it holds
     * valid data only during one call.
     */
    static BitSet _scratchBS = new BitSet();
    
    public boolean
    eval(DataFlowSolver.LatticeNode lhs, DataFlowSolver.LatticeNode[] nodes){

      IPObjectLatticeNode l_a_2 = (IPObjectLatticeNode) lhs;
        
      BitSet old = _scratchBS;
      BitSet myVals = l_a_2._valueNumbers;

      // The first evaluation of a top node always reports a change, even if its set stays empty.
      boolean madeChange = false; madeChange = l_a_2._top;
      l_a_2._top = false;

      // The old value is kept in the shared scratch set so a change can be detected after myVals
      // is overwritten in place.
      old.setBitSet(myVals);
      
      // l_a_2 = for first non-top node
      int nonTopNode = -1;
      for (int i = 0; i < nodes.length; i++) {
	IPObjectLatticeNode node = (IPObjectLatticeNode) nodes[i];
	if (!node._top) {
	  nonTopNode = i; myVals.setBitSet(node._valueNumbers); break;
	}
      }

      // When every predecessor is still top the result stays top. The solver re-evaluates once one
      // of them changes.
      if (nonTopNode == -1) {
	// all parents to the merge are top, so now this is top too.
	l_a_2._top = true;
	return false;
      }
      
      for (int i = nonTopNode+1; i < nodes.length; i++)
	// intersect with the remaining nodes
	myVals.and(((IPObjectLatticeNode) nodes[i])._valueNumbers);

      madeChange = madeChange || !old.equals(l_a_2._valueNumbers);
 
      return madeChange;
    }
    
    public String
    toString() {
      return "IPDF_ObjectMergeOperator";
    }
  }

  private static final class IPDF_ArrayUpdateDefOperator
    extends DataFlowSolver.DataFlowOperator {

    int _i, _j;
    GlobalSSAValueNumbering _gsvn;
    
    public IPDF_ArrayUpdateDefOperator(int i, int j,
				       GlobalSSAValueNumbering gsvn) {
      _i = i; _j = j; _gsvn = gsvn;
    }

    public boolean
    eval(DataFlowSolver.LatticeNode lhs,
	 DataFlowSolver.LatticeNode[] operands) {

      IPArrayLatticeNode l_a_2 = (IPArrayLatticeNode) lhs;
      IPArrayLatticeNode l_a_0 = (IPArrayLatticeNode) operands[0];
      
      GlobalSSAValueNumbering gsvn = _gsvn;

      HashSet oldElems = l_a_2._elems;
      
      boolean madeChange = false; madeChange = l_a_2._top;
      l_a_2._top = false;
      
      // A fresh set is used so oldElems can be compared with the new result.
      l_a_2._elems = new HashSet();
      Iterator iter = l_a_0._elems.iterator();
      while (iter.hasNext()) {
	VNPair pair = (VNPair) iter.next();
	// A pair survives the store a[i]=... only if its array VN or its index VN is proven distinct
	// from the stored one. Example: a store to <5,7> keeps <5,3> only when GVN proves 3 and 7
	// distinct.
	if (((pair._v0 != _i && gsvn.areDefinatelyDistinct_p(pair._v0, _i)) ||
	     (pair._v1 != _j && gsvn.areDefinatelyDistinct_p(pair._v1, _j))))
	  // keep only elements that cannot alias the stored one
	  l_a_2._elems.add(pair);
      }

      // The stored element is always available afterwards, including a <_i,_j> pair the loop above
      // has just dropped.
      l_a_2._elems.add(new VNPair(_i, _j));
      
      madeChange = madeChange || !l_a_2._elems.equals(oldElems);
 
      return madeChange;
    }

    public String
    toString() {
      return "IPDF_ArrayUpdateDefOperator";
    }
  }

  private static final class IPDF_ObjectUpdateDefOperator
    extends DataFlowSolver.DataFlowOperator {

    int _i_prime;
    ObjectUPDATEBsIter _objUPDATEBSIter;
    static BitSet _scratchBS = new BitSet();
    
    public IPDF_ObjectUpdateDefOperator(int i_prime,
					ObjectUPDATEBsIter objUPDATEBSIter) {

      _i_prime = i_prime; _objUPDATEBSIter = objUPDATEBSIter;
    }

    public boolean
    eval(DataFlowSolver.LatticeNode lhs,
	 DataFlowSolver.LatticeNode[] operands) {

      IPObjectLatticeNode l_a_2 = (IPObjectLatticeNode) lhs;
      IPObjectLatticeNode l_a_0 = (IPObjectLatticeNode) operands[0];

      boolean madeChange = false; madeChange = l_a_2._top;
      l_a_2._top = false;

      // The result is built in the shared scratch set and then copied into the lhs, so the lhs
      // never shares storage with the scratch set.
      BitSet newBitSet = _scratchBS; newBitSet.clear();
      ObjectUPDATEBsIter updateDefBSIter = _objUPDATEBSIter;
      // The shared iterator holds per-call state, which must be set before map().
      updateDefBSIter._newBS = newBitSet;
      updateDefBSIter._i_prime = _i_prime;

      l_a_0._valueNumbers.map(updateDefBSIter);

      newBitSet.set(_i_prime);
      madeChange = madeChange || !newBitSet.equals(l_a_2._valueNumbers);
      l_a_2._valueNumbers.setBitSet(newBitSet); // copy new set into the lhs
 
      return madeChange;
    }

    public String
    toString() {
      return "IPDF_ObjectUpdateDefOperator";
    }
    
  }

  private static final class IPDF_ArrayUpdateUseOperator
    extends DataFlowSolver.DataFlowOperator {

    int _i, _j;

    public
    IPDF_ArrayUpdateUseOperator(int i, int j) {
      _i = i; _j = j;
    }
    
    public boolean
    eval(DataFlowSolver.LatticeNode lhs,
	 DataFlowSolver.LatticeNode[] operands) {

      IPArrayLatticeNode l_a_2 = (IPArrayLatticeNode) lhs;
      IPArrayLatticeNode l_a_0 = (IPArrayLatticeNode) operands[0];
      
      boolean madeChange = false;
      
      HashSet oldElems = l_a_2._elems;

      madeChange = l_a_2._top;
      l_a_2._top = false;

      // A fresh set is used so oldElems still holds the previous value for the comparison below.
      l_a_2._elems = new HashSet();
      l_a_2._elems.addAll(l_a_0._elems);
      
      l_a_2._elems.add(new VNPair(_i, _j));
      
      madeChange = madeChange || !l_a_2._elems.equals(oldElems);
 
      return madeChange;
    }

    public String
    toString() {
      return "IPDF_ArrayUpdateUseOperator";
    }
  }

  private static final class IPDF_ObjectUpdateUseOperator
    extends DataFlowSolver.DataFlowOperator {

    static BitSet _scratchBS = new BitSet();
    
    int _i_prime;

    public
    IPDF_ObjectUpdateUseOperator(int i_prime) {
      _i_prime = i_prime;
    }
    
    public boolean
    eval(DataFlowSolver.LatticeNode lhs,
	 DataFlowSolver.LatticeNode[] operands) {
      IPObjectLatticeNode l_a_2 = (IPObjectLatticeNode) lhs;
      IPObjectLatticeNode l_a_0 = (IPObjectLatticeNode) operands[0];

      boolean madeChange = false;

      madeChange = l_a_2._top;
      l_a_2._top = false;

      BitSet old = _scratchBS;
      old.setBitSet(l_a_2._valueNumbers);
      
      // Loads write nothing, so everything available before stays available, plus the receiver
      // just read.
      l_a_2._valueNumbers.setBitSet(l_a_0._valueNumbers);
      l_a_2._valueNumbers.set(_i_prime);
      
      madeChange = madeChange || !old.equals(l_a_2._valueNumbers);
      
      return madeChange;
    }

    public String
    toString() {
      return "IPDF_ObjectUpdateUseOperator";
    }
  }
}
