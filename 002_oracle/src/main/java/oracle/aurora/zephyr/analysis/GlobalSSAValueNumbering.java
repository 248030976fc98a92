/*
 * Assigns global value numbers to one SSA MIR method by partition refinement, like automaton
 * minimization, and answers same and distinct queries from them. computeGVN builds and caches the
 * instance; compute gives each known rhs a leaf node, then visits every instruction so each
 * definition becomes a node labeled by its operation with edges to its operand nodes.
 * gvp_initialize groups nodes with equal labels, gvp_compute splits groups until members agree on
 * operand value numbers, and the eager passes fill each class's definitely-distinct set. A value
 * number is an index into _equivClasses; an empty node map means no numbering.
 */
package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.mir.MIRArrayLength;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRGetStaticVars;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRNew;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRPi;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRVisitorAdapter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Cons;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMClass;

/**
 * "Global" global SSA value numbering.
 */

public final class GlobalSSAValueNumbering extends MIRVisitorAdapter implements BasicBlockLambda {

  // Eager DD compilation levels
  // Note -- these are used as bit flags, so they must be powers of two
  public static final int GSVN_EAGER_COMPUTE_DD_NONE                = 0;
  /**
   * Bit for eagerlyComputeAllocDominatingRefsDD; compute tests each bit of the profile's level
   * separately, so a level of 3 runs both eager passes, the anti-identity pass first.
   */
  public static final int GSVN_EAGER_COMPUTE_DD_ALLOC_VS_DOM_REFS   = 1;                   // allocation versus dominating references
  public static final int GSVN_EAGER_COMPUTE_DD_ANTI_IDENTITY_OPS   = 2;                   // find obvious disequalities of op0 ^ op1 = 0 ...

  /**
   * Returned by queries for an rhs with no node; also the starting value number of every GVNode
   * before gvp_initialize assigns one.
   */
  public static final int UNKNOWN_VN = -1;

  protected MIRMethod _method;
  /**
   * Used only by eagerlyComputeAllocDominatingRefsDD to climb immediate dominators.
   */
  protected Dominators _dominators;
  protected OptimizationProfile _optProfile;
  /**
   * Maps each MIRRhs to its GVNode; bottomOut empties it, so isFullyComputed and every query
   * depend on whether it holds anything.
   */
  protected HashMap _gvNodeMap;

  /**
   * Indexed by value number; slots from _numEquivClasses up are unused, and gvp_makeNewEquivClass
   * doubles the array when it fills.
   */
  private GVEquivalenceClass[] _equivClasses;
  private int                  _numEquivClasses;

  private GlobalSSAValueNumbering (MIRMethod meth, OptimizationProfile optProfile)
  {
    _method = meth;
    _optProfile = optProfile;
    _gvNodeMap = new HashMap();
    // Dominators are computed here even when the allocation-versus-dominating-references pass is
    // disabled.
    _dominators = Dominators.computeDominators (meth);
  }

  public static GlobalSSAValueNumbering activeGVN ()
  {
    // Returns the cached numbering or null; unlike computeGVN it never builds one.
    return CompilationContext._currentContext._optim_gsvn;
  }

  public static GlobalSSAValueNumbering computeGVN (MIRMethod meth, OptimizationProfile optProfile) 
  {
    // A cached instance is returned as is, whatever method or profile is passed, until invalidate
    // clears it.
    GlobalSSAValueNumbering gvn = CompilationContext._currentContext._optim_gsvn;
    int debugLevel = CompilerOptions._currentOptions._debugLevel;
    long timestamp0 = 0, timestamp1 = 0;

    if (gvn == null) {
      if (debugLevel >= 2)
	timestamp0 = System.currentTimeMillis();

      if (CompilerOptions._currentOptions._debugPrintMIRBeforeGVN) {
	Debug.printMIRAsDot (meth.vmMethod(), meth.getEntryBlock(),
			     "GSVN: MIR before GVN");
      }
      gvn = new GlobalSSAValueNumbering (meth, optProfile);
      // On failure the node map is cleared, yet the emptied instance is still cached below, so
      // later calls get UNKNOWN_VN answers instead of a recomputation.
      if (!gvn.compute())
	gvn.bottomOut();

      if (debugLevel >= 3) {
	gvn.debugPrintGVN();
	gvn.debugPrintEquivalenceClasses();
	gvn.debugPrintDDSets();
      }
      CompilationContext._currentContext._optim_gsvn = gvn;

      if (debugLevel >= 2) {
	timestamp1 = System.currentTimeMillis();
	Debug.println ("Global value numbering :  time = " + (timestamp1 - timestamp0));
      }

    }

    return gvn;
  }

  public static void invalidate ()
  {
    // The next computeGVN call then rebuilds the numbering from the current MIR.
    CompilationContext._currentContext._optim_gsvn = null;
  }

  public boolean isFullyComputed ()
  {
    // False after bottomOut, because a failed computation leaves the map empty.
    return !_gvNodeMap.isEmpty();
  }

  /**
   * Returns the value number of "rhs", or UNKNOWN_VN if some error
   * occurred so no value numbering is available.
   **/
  public int valueNumber (MIRRhs rhs)
  {
    // Every node is placed in a class by gvp_initialize, so a non-null node carries a real number
    // unless the map was cleared.
    GVNode node = (GVNode)_gvNodeMap.get (rhs);
    return (node == null)? UNKNOWN_VN : node._valueNumber;
  }

  /**
   * Returns the number of value numbers in use for this method.
   * Value numbers go up from [0..this-1].
   **/
  public int numberOfValueNumbers ()
  {
    return _numEquivClasses;
  }

  /**
   * true if it is known that "r0" and "r1" definitly have the same value at runtime.
   **/
  public boolean areDefinatelySame_p (MIRRhs r0, MIRRhs r1)
  {
    // Identical or equal operands count as the same without consulting the numbering, which also
    // covers rhs objects that have no node.
    if ((r0 == r1) || (r0.equals(r1)))
      return true;
  
    GVNode gvn0 = (GVNode)_gvNodeMap.get (r0);
    GVNode gvn1 = (GVNode)_gvNodeMap.get (r1);
    int r0VN = ((gvn0 != null)? gvn0._valueNumber : UNKNOWN_VN);
    int r1VN = ((gvn1 != null)? gvn1._valueNumber : UNKNOWN_VN);
    // Two UNKNOWN_VN results are not treated as equal, so rhs values without nodes are never
    // reported the same.
    return (r0VN == r1VN) && (r0VN != UNKNOWN_VN);
  }

  /**
   * Returns the local MIRInstruction that defines "temp", if it's an allocation.  Otherwise
   * null.
   **/
  public MIRInstruction localAllocationInstruction (MIRRegister temp)
  {
    int vn = valueNumber (temp);
    if (vn == UNKNOWN_VN)
      return null;
    // The label of an allocation class is the allocating MIRNew or MIRNewArray instruction itself,
    // as set by its visitor, so it can be returned directly.
    GVEquivalenceClass gvec = _equivClasses[vn];
    if (gvec.isAllocation())
      return (MIRInstruction)gvec._label;
    else return null;
  }

  /**
   * true if it is known that "r0" and "r1" definitly have distinct values at runtime.
   **/
  public boolean areDefinatelyDistinct_p (MIRRhs r0, MIRRhs r1)
  {
    GVNode gvn0 = (GVNode)_gvNodeMap.get (r0);
    GVNode gvn1 = (GVNode)_gvNodeMap.get (r1);

    int r0VN = ((gvn0 != null)? gvn0._valueNumber : UNKNOWN_VN);
    int r1VN = ((gvn1 != null)? gvn1._valueNumber : UNKNOWN_VN);
    // A missing node gives UNKNOWN_VN, which the int overload answers with false.
    return areDefinatelyDistinct_p (r0VN, r1VN);
  }

  /**
   * Decides in order: unknown or equal numbers give false; two constant classes differ exactly
   * when their constants are unequal, e.g. the ICONST0 and ICONST1 classes are distinct; two
   * different allocation classes are distinct; otherwise the answer is whether either class's DD
   * set records the other.
   */
  public boolean areDefinatelyDistinct_p (int vn0, int vn1)
  {
    if ((vn0 == UNKNOWN_VN) || (vn1 == UNKNOWN_VN))
      return false;

    if (vn0 == vn1)
      return false;

    GVEquivalenceClass gvec0 = _equivClasses[vn0];
    GVEquivalenceClass gvec1 = _equivClasses[vn1];
    Object ecLabel0 = gvec0._label;
    Object ecLabel1 = gvec1._label;

    if ((ecLabel0 instanceof MIRConstant) &&
	(ecLabel1 instanceof MIRConstant))
      return !ecLabel0.equals(ecLabel1);
    
    boolean isAlloc0 = gvec0.isAllocation();
    boolean isAlloc1 = gvec1.isAllocation();
    if (isAlloc0 && isAlloc1)
      return true;
    
    // Either direction counts, though the eager passes set both bits together.
    return gvec0._ddSet.get (gvec1._valueNumber) || gvec1._ddSet.get (gvec0._valueNumber);
  }

  /**
   * If it is known that the value at vn0 can only equal the value at vn1,
   * the two value classes may be merged.
   **/
  public void mergeValueClasses (int vn0, int vn1)
  {
    // Moves every member of vn1's class into vn0's and unions the DD sets; the vn1 slot stays in
    // the array with no members, so numberOfValueNumbers is unchanged.
    GVEquivalenceClass gvec0 = _equivClasses[vn0];
    GVEquivalenceClass gvec1 = _equivClasses[vn1];
    HashSet members = gvec1._members;
    for (Iterator iter = members.iterator(); iter.hasNext();) {
      GVNode member = (GVNode)iter.next();
      member._valueNumber = vn0;
      gvec0._members.add (member);
    }
    gvec0._ddSet.or (gvec1._ddSet);
    gvec1._members.clear();
  }

  private void bottomOut ()
  {
    // After this every value number query returns UNKNOWN_VN and isFullyComputed returns false.
    _gvNodeMap.clear();
  }

  private boolean compute ()
  {
    // Prepare MIR for traversal
    Vector allTemps = CompilationContext._currentContext._oazmm_instances;
    // Each temp registered in the context gets a leaf node labeled by itself, so temps that no
    // visitor defines still end up with a value number.
    for (Iterator iter = allTemps.iterator(); iter.hasNext();) {
      ensureGVNode ((MIRRhs)iter.next());
    }

    // Enforce these to have value by hand
    ensureGVNode (MIRConstant.ICONST0);
    ensureGVNode (MIRConstant.ICONST1);
    ensureGVNode (MIRConstant.ICONST2);
    ensureGVNode (MIRConstant.ICONSTM1);
    ensureGVNode (MIRConstant.NULL_CONSTANT);

    // Prepare MIR for minimum fixpoint computation
    _method.getEntryBlock().mapDFS (this);

    // Compute minimum fixpoint
    if (!gvp_initialize())
      return false;
    // Refinement runs only when no initial class was too large; the eager DD passes below read the
    // final value numbers, so they must follow it.
    gvp_compute();

    // Finish off trivial DD disequalities
    int eagerDDLevel = _optProfile._optim_options._gsvn_eagerComputeDD_level;
    if ((eagerDDLevel & GSVN_EAGER_COMPUTE_DD_ANTI_IDENTITY_OPS) != 0) {
      eagerlyComputeAntiIdentityDD();
    }
    if ((eagerDDLevel & GSVN_EAGER_COMPUTE_DD_ALLOC_VS_DOM_REFS) != 0) {
      eagerlyComputeAllocDominatingRefsDD();
    }

    return true;
  }

  void eagerlyComputeAntiIdentityDD ()
  {
    // Every test below compares against the class of the constant zero, whose node compute creates
    // by hand; if it had no number every test would answer false and nothing would be recorded.
    int iconst0VN = valueNumber (MIRConstant.ICONST0);
    valueNumber (MIRConstant.ICONST1);

    for (int i = 0; i < _numEquivClasses; i++) {
      GVEquivalenceClass gvec = _equivClasses[i];
      Object label = gvec._label;
      // Only classes labeled by a bare operation descriptor qualify; a predicated operation's
      // label is a Cons and is skipped.
      if (!(label instanceof MIROperation.MIROperationDesc))
	continue;
      MIROperation.MIROperationDesc desc = (MIROperation.MIROperationDesc)label;
      int operator = desc._operator;
      int op0vn;
      int op1vn;
      GVNode node;
      GVNode op0_targ;
      GVNode op1_targ;
      switch (operator) {
      // Worked example: for r = a op b with b in the ICONST1 class, b differs from zero, so the
      // second test marks r's class and a's class as distinct in both DD sets.
      case 28:
      case 40:
	// binary: the result differs from one operand when the other is nonzero
	node = gvec.anyNode(); // I care not which.
	op0_targ = node._targets[0];
	op1_targ = node._targets[1];
	op0vn = op0_targ._valueNumber;
	op1vn = op1_targ._valueNumber;
	if (areDefinatelyDistinct_p (op0vn, iconst0VN)) {
	  gvec._ddSet.set (op1vn);
	  _equivClasses[op1vn]._ddSet.set (gvec._valueNumber);
	}
	if (areDefinatelyDistinct_p (op1vn, iconst0VN)) {
	  gvec._ddSet.set (op0vn);
	  _equivClasses[op0vn]._ddSet.set (gvec._valueNumber);
	}
	break;

      // Same rule with one operand: a result whose operand is known nonzero is recorded as
      // distinct from that operand.
      case 35:
	// unary: the result differs from its operand when the operand is nonzero
	node = gvec.anyNode(); // I care not which.
	op0_targ = node._targets[0];
	op0vn = op0_targ._valueNumber;

	if (areDefinatelyDistinct_p (op0vn, iconst0VN)) {
	  gvec._ddSet.set (op0vn);
	  _equivClasses[op0vn]._ddSet.set (gvec._valueNumber);
	}
	break;

      default:
	;
      }
    }
  }

  void eagerlyComputeAllocDominatingRefsDD ()
  {
    // For each allocation class, every reference operand met on the dominator path before the
    // allocation, plus every incoming argument and this, is recorded as distinct from it.
    for (int i = 0; i < _numEquivClasses; i++) {
      GVEquivalenceClass gvec = _equivClasses[i];
      if (!gvec.isAllocation())
	continue;
      MIRInstruction allocInstr = (MIRInstruction)gvec._label;
      // The scan starts just before the allocation in its own block and walks backwards.
      MIRInstruction inst = allocInstr.getPrev();
      BasicBlock bb = inst.inBB();

      // Each round scans one block backwards, then moves to its immediate dominator; a null
      // dominator ends the walk.
      do {
	// A null inst means the previous block was finished, so scanning restarts from the end of the
	// dominator block.
	if (inst == null)
	  inst = bb.getLastInstruction();

	for (; inst != null; inst = inst.getPrev()) {
	  MIRRhs[] operands = inst.getInstructionOperands();
	  for (int j = 0; j < operands.length; j++) {
	    MIRRhs operand = operands[j];
	    // Only reference operands are paired with the allocation; empty operand slots are skipped.
	    if ((operand != null) && operand.isReference())
	      registerPrecomputedReferenceDD (gvec, operand);
	  }
	}	  
	bb = _dominators.immediateDominator (bb);
      } while (bb != null);
      // Arguments and this are recorded whether or not an instruction on the path uses them.
      MIRRegister[] args = _method.incomingArgs();
      for (int j = 0; j < args.length; j++)
	registerPrecomputedReferenceDD (gvec, args[j]);
      MIRRegister thisTemp = _method.getThis();
      if (thisTemp != null)
	registerPrecomputedReferenceDD (gvec, thisTemp);
    }
  }

  private void registerPrecomputedReferenceDD (GVEquivalenceClass gvec, MIRRhs reference)
  {
    // References without a node are ignored; otherwise the bit is set in both classes so either
    // direction of the DD query sees it.
    int vn = valueNumber (reference);
    if (vn == UNKNOWN_VN)
      return;
    GVEquivalenceClass refEC = _equivClasses[vn];
    gvec._ddSet.set (vn);
    refEC._ddSet.set (gvec._valueNumber);
  }

  private GVNode ensureGVNode (MIRRhs rhs)
  {
    // Creates nodes lazily; a new node is a leaf labeled by the rhs itself with no targets, and a
    // visitor may later relabel it on reaching the defining instruction.
    GVNode node = (GVNode)_gvNodeMap.get (rhs);
    if (node == null) {
      node = new GVNode();
      _gvNodeMap.put (rhs, node);
      node.initialize (rhs, 0);
    }
    return node;
  }

  private void addGVNEdge (GVNode n0, GVNode n1, int edgeNum)
  {
    // The reverse edge in _pointedFrom lets gvp_pushDependantECs find the nodes whose congruence
    // depends on n1's value number.
    n0._targets[edgeNum] = n1;
    n1._pointedFrom.add (n0);
  }

  // Basic block lambda
  public void apply (BasicBlock bb)
  {
    // Visits instructions in block order so each visit method below can relabel the destination's
    // node.
    for (MIRInstruction inst = bb.getFirstInstruction(); inst != null; inst = inst.getNext()) {
      inst.accept (this);
    }
  }

  // MIRVisitor interface
  public Object visit (MIRRhs rhs)
  {
    // Rhs values and unhandled instruction kinds add nothing; any node they have stays a leaf.
    return null;
  }
  
  public Object visit (MIRInstruction inst)
  {
    return null;
  }

  public Object visit (MIRArrayLength inst)
  {
    // One edge to the array reference, so lengths of arrays in the same class stay congruent
    // through refinement.
    int arity = 1;
    MIRRegister destination = inst.dest();
    GVNode node = ensureGVNode (destination);
    node.initialize (MIRArrayLength.class, arity);
    addGVNEdge (node, ensureGVNode (inst.arrayRef()), 0);
    return null;
  }

  public Object visit (MIROperation op)
  {
    int numDefs = op.numberOfDefs();
    // Canonicalizing before reading operands lets commuted forms of one operation get equal labels
    // and targets.
    op.canonicalize(); // a + b -> b + a, in some cases.  (Helps GVN to fixpoint.)
    MIRRhs op0 = op.op0();
    MIRRhs op1 = op.op1();
    MIRRhs op2 = op.op2();
    MIRRhs op3 = op.op3();
    MIRRhs pred = op.predicate();
    MIRRhs pred2 = op.predicate2();
    int arity = op.arity();

    MIROperation.MIROperationDesc opDesc = op.operatorDescriptor();
    MIRRegister destination = op.lhs();
    GVNode node;

    // Runs once per definition; with two definitions the second round uses the second descriptor
    // and destination but the same operands.
    for (int i = 0; i < numDefs; i++) {
      node = ensureGVNode (destination);
      Object lab = opDesc;
      // Predicates are wrapped around the descriptor in Cons cells as well as added as edges, so
      // predicated and unpredicated forms carry different label objects.
      if (pred != null)
	lab = new Cons (pred, lab);
      if (pred2 != null)
	lab = new Cons (pred2, lab);

      node.initialize (lab, arity);
      
      // Edge numbers are assigned densely in the order op0..op3, pred, pred2, so an absent operand
      // shifts later ones down; gvp_areCongruent compares targets by position.
      int edgeNum = 0;
      addGVNEdge (node, ensureGVNode (op0), edgeNum++);
      if (op1 != null)
	addGVNEdge (node, ensureGVNode (op1), edgeNum++);
      if (op2 != null)
	addGVNEdge (node, ensureGVNode (op2), edgeNum++);
      if (op3 != null)
	addGVNEdge (node, ensureGVNode (op3), edgeNum++);
      if (pred != null)
	addGVNEdge (node, ensureGVNode (pred), edgeNum++);
      if (pred2 != null)
	addGVNEdge (node, ensureGVNode (pred2), edgeNum++);
      
      if (numDefs == 2) {
	opDesc = op.operatorDescriptor2();
	destination = op.lhs2();
	node = ensureGVNode (destination);
      }
    }
    return null;
  }

  public Object visit (MIRNew op)
  {
    int arity = 0;
    MIRRegister destination = op.destination();
    GVNode node = ensureGVNode (destination);
    // The label is the allocating instruction itself, so each allocation site keeps its own class
    // and isAllocation can recognise it.
    node.initialize (op, arity);
    return null;
  }

  public Object visit (MIRNewArray op)
  {
    // Same scheme as MIRNew: one class per array allocation instruction.
    int arity = 0;
    MIRRegister destination = op.dest();
    GVNode node = ensureGVNode (destination);
    node.initialize (op, arity);
    return null;
  }

  public Object visit (MIRMove inst)
  {
    MIRRegister dest = inst.destination();
    MIRRhs source = inst.source();
    MIRRhs pred = inst.predicate();
    GVNode node = ensureGVNode (dest);
    // The destination takes the source node's current label, targets and value number, making it
    // congruent with the source; a source not yet visited still has its leaf label at this point.
    node.copyNode (ensureGVNode (source));
    if (pred != null) {
      // The predicate is consed onto the copied label, giving the destination a label object
      // different from its source's.
      node._label = new Cons (pred, node._label);
    }
    return null;
  }

  public Object visit (MIRPi inst)
  {
    MIRRegister dest = inst.destination();
    MIRRhs source = inst.source();
    GVNode node = ensureGVNode (dest);
    // No predicate is involved, so a pi result stays congruent with its source.
    node.copyNode (ensureGVNode (source));
    return null;
  }

  public Object visit (MIRPutField inst)
  {
    // Only ensures the operand has a node; no destination is relabeled here.
    ensureGVNode (inst.source());
    return null;
  }

  public Object visit (MIRArrayLoad inst)
  {
    // The loaded value is not relabeled by this visit, so its node keeps whatever label it already
    // has.
    ensureGVNode (inst.index());
    return null;
  }

  public Object visit (MIRArrayStore inst)
  {
    ensureGVNode (inst.index());
    ensureGVNode (inst.value());
    return null;
  }

  public Object visit (MIRPhi inst)
  {
    MIRRegister dest = inst.phiResult();
    int arity = inst.cardinality();
    MIRRhs[] operands = inst.getPhiOperands();
    GVNode node = ensureGVNode (dest);
    node.initialize (inst.inBB(), arity); // phis can only be congruent within the same block
    // Edge i goes to the i-th phi operand, so two phis in one block are congruent only when their
    // operands match position by position.
    for (int i = 0; i < arity; i++) {
      addGVNEdge (node, ensureGVNode (operands[i]), i);
    }
    return null;
  }

  private boolean isProtectedAclint (MIRGetAclint inst)
  {
    // True when the block lists any possible handler for the instruction's exception types.
    VMClass[] excs = inst.exceptionTypes();
    ExceptionHandler[] handlers = inst.inBB().findPossibleHandlers (excs);
    return handlers.length != 0;
  }

  public Object visit (MIRGetAclint inst)
  {
    MIRRegister dest = inst.dest();
    int kind = inst.kind();
    Object descriptor = null;
    GVNode node = ensureGVNode (dest);
    int arity = 0;

    // The label chosen per kind decides which loads may share a number; an instruction used as its
    // own label can only match its own node.
    switch (kind) {
    case 1: {
      // keyed by the member's class unless a handler may catch it
      if (isProtectedAclint (inst))
	descriptor = inst;
      else descriptor = new Cons (MIRGetAclint.class, inst.member().getVMClass());
      break;
    }

    // These kinds share one label and get one edge to self, so they are congruent exactly when
    // their self values are.
    case 2:
    case 3:
      // depends on "self"
      descriptor = MIRGetAclint.class;
      arity = 1;
      break;

    case 4: {
      // keyed by the class and its init/array/element flags unless a handler may catch it
      if (isProtectedAclint (inst))
	descriptor = inst;
      else {
	// When initClass is false, flags are consed onto the class so loads with different flag
	// combinations get different labels.
	Object cdr = inst.clazz();
	if (inst.initClass() == false) {
	  cdr = new Cons (cdr, Boolean.FALSE);
	  if (inst.getArray())
	    cdr = new Cons (cdr, Boolean.TRUE);
	  else if (inst.getElement())
	    cdr = new Cons (cdr, Boolean.FALSE);
	}
	descriptor = new Cons (MIRGetAclint.class, cdr);
      }
      break;
    }

    case 5:
      descriptor = inst; // always unique
      break;

    // Other kinds return before initialize, leaving the destination a leaf.
    default: return null;
    }

    node.initialize (descriptor, arity);
    if (arity == 1)
      addGVNEdge (node, ensureGVNode (inst.self()), 0);
    return null;
  }

  public Object visit (MIRGetStaticVars inst)
  {
    MIRRegister dest = inst.destination();
    GVNode node = ensureGVNode (dest);
    // Every such load of one class gets the same label shape with no operands.
    node.initialize (new Cons (MIRGetStaticVars.class, inst.clazz()), 0);
    return null;
  }

  /*
   * Iterative partitioning for value numbers  (like minimum automaton)
   */

  private static class GVEquivalenceClass {
    private BitSet   _ddSet; // "definately distinct from" these vns
    /**
     * Label that formed the class, or the label of the node that was split off into it.
     */
    private Object   _label;
    /**
     * Index of this class in _equivClasses.
     */
    private int      _valueNumber;
    private HashSet  _members; // members of this class

    GVEquivalenceClass (Object label, int valueNumber)
    {
      _label = label;
      _valueNumber = valueNumber;
      _members = new HashSet();
      _ddSet = new BitSet();
    }

    GVNode anyNode ()
    {
      // Throws NoSuchElementException on a class with no members.
      return (GVNode)_members.iterator().next();
    }

    void addGVNode (GVNode node)
    {
      _members.add (node);
    }

    void removeGVNode (GVNode node)
    {
      _members.remove (node);
    }

    public String toString ()
    {
      return "[GVEquivalenceClass "
	+ "(VN " + _valueNumber + " for " + _label + " (" + _members.size() + " members) ]";
    }

    private boolean isAllocation ()
    {
      // Only the MIRNew and MIRNewArray visitors label nodes with these instructions.
      return (_label instanceof MIRNew) || (_label instanceof MIRNewArray);
    }
  }

  /**
   * Graph node for one rhs: a label, targets ordered by edge number, and the nodes that point at
   * it.
   */
  private static class GVNode {
    private Object  _label;
    private int     _valueNumber = UNKNOWN_VN;
    private int     _arity;
    private GVNode[] _targets;
    /**
     * Reverse edges; initialize leaves them in place when it replaces _targets.
     */
    private HashSet _pointedFrom = new HashSet();

    /**
     * Shared empty array, so arity-zero nodes allocate no targets array of their own.
     */
    private static GVNode[] _noTargets = new GVNode[0];

    void initialize (Object label, int arity)
    {
      _arity = arity;
      _label = label;
      _targets = (arity == 0)? _noTargets : new GVNode[arity];
    }

    void copyNode (GVNode node)
    {
      // Copies the value number, label and target references; the targets' _pointedFrom sets are
      // not updated to include this node.
      _valueNumber = node._valueNumber;
      initialize (node._label, node._arity);
      for (int i = 0; i < _arity; i++)
	_targets[i] = node._targets[i];
    }

    public String toString ()
    {
      StringBuffer sb = new StringBuffer();
      sb.append ("[GVNode (VN ");
      sb.append (_valueNumber);
      sb.append (") ");
      sb.append (_label);
      sb.append (" ");
      for (int i = 0; i < _arity; i++) {
	// Targets that still have an rhs label print it; others print their value number.
	if (_targets[i]._label instanceof MIRRhs)
	  sb.append (_targets[i]._label);
	else sb.append ("(VN " + _targets[i]._valueNumber + ")");
	sb.append (" ");
      }
      // The identity hash tells apart nodes with equal labels in dumps.
      sb.append (System.identityHashCode(this));
      sb.append ("]");
      return sb.toString();
    }
  }

  /**
   * Upper bound on an initial class; a larger one makes gvp_initialize give up, and computeGVN
   * then discards the numbering through bottomOut.
   */
  private static final int MAX_INITIAL_EQUIV_CLASS_SIZE = 1000;

  
  private boolean gvp_initialize ()
  {
    // One slot per node suffices for the grouping by label; refinement may need more, which
    // gvp_makeNewEquivClass handles by doubling.
    _equivClasses = new GVEquivalenceClass[_gvNodeMap.size()];
    _numEquivClasses = 0;
    HashMap nodeTypeMap = new HashMap();
    for (Iterator iter = _gvNodeMap.keySet().iterator(); iter.hasNext();) {
      Object key = iter.next();
      GVNode node = (GVNode)_gvNodeMap.get (key);
      Object label = node._label;
      // Grouping uses HashMap lookup, so nodes share an initial class exactly when their labels
      // match under equals and hashCode.
      GVEquivalenceClass gvec = (GVEquivalenceClass)nodeTypeMap.get (label);
      if (gvec == null) {
	gvec = gvp_makeNewEquivClass (label);
	nodeTypeMap.put (label, gvec);
      }
      gvec.addGVNode (node);
      node._valueNumber = gvec._valueNumber;
    }
    
    for (int i = 0; i < _numEquivClasses; i++) {
      GVEquivalenceClass gvec = _equivClasses[i];
      // Checked after all nodes are placed; the first oversized class aborts.
      if (gvec._members.size() > MAX_INITIAL_EQUIV_CLASS_SIZE) {
	if (CompilerOptions._currentOptions._debugLevel >= 2)
	  Debug.println ("Global value numbering : "
			 + "Too many initial members of equivalence class " + gvec._label + ";punting");
	return false;
      }
    }
    return true;
  }

  private GVEquivalenceClass gvp_makeNewEquivClass (Object label)
  {
    // Numbers are handed out consecutively, so a class's value number equals its array index.
    int vn = _numEquivClasses++;
    GVEquivalenceClass gvec = new GVEquivalenceClass (label, vn);
    if (vn >= _equivClasses.length) {
      GVEquivalenceClass[] newECs = new GVEquivalenceClass[_equivClasses.length*2];
      System.arraycopy (_equivClasses, 0, newECs, 0, _equivClasses.length);
      _equivClasses = newECs;
    }
    _equivClasses[vn] = gvec;
    return gvec;
  }

  /**
   * Worklist refinement: pop a class, keep members congruent with its first member, and split the
   * rest into new classes grouped by mutual congruence. Example: members {p, q, r} where q and r
   * differ from p but match each other leave p behind and move q and r together into one new
   * class.
   */
  private void gvp_compute ()
  {
    Stack worklist = new Stack();
    // Only classes with more than one member can split.
    for (int i = 0; i < _numEquivClasses; i++) {
      GVEquivalenceClass gvec = _equivClasses[i];
      if (gvec._members.size() > 1)
	worklist.push (gvec);
    }

    Vector removeMeFromB_i = new Vector();
    Vector newGVECs = new Vector();
    new HashSet();
    while (!worklist.isEmpty()) {
      GVEquivalenceClass i = (GVEquivalenceClass)worklist.pop();
      Iterator s_iter = i._members.iterator();
      // The first member is the reference node and stays in the popped class.
      GVNode m = (GVNode)s_iter.next();
      int arity = m._arity;
      // Holds members already scanned in this round; a later node that founds a new class pulls in
      // any earlier congruent ones.
      Vector s_toPoint = new Vector();
	
      while (s_iter.hasNext()) {
	GVNode x = (GVNode)s_iter.next();
	// A node not congruent with m first tries the classes made in this round, then founds its own.
	if (!gvp_areCongruent (x, m)) {
	  boolean foundExisting = false;
	  for (Iterator iter = newGVECs.iterator(); iter.hasNext();) {
	    GVEquivalenceClass prevNew = (GVEquivalenceClass)iter.next();
	    if (gvp_areCongruent (x, prevNew.anyNode())) {
	      prevNew.addGVNode (x);
	      // Removal from the popped class is deferred so its member iterator is not disturbed.
	      removeMeFromB_i.addElement (x);
	      x._valueNumber = prevNew._valueNumber;
	      foundExisting = true;
	      break;
	    }
	  }
	  if (!foundExisting) {
	    GVEquivalenceClass b_p = gvp_makeNewEquivClass (x._label);
	    b_p.addGVNode (x);
	    removeMeFromB_i.addElement (x);
	    newGVECs.addElement (b_p);
	    x._valueNumber = b_p._valueNumber;
	      
	    // Let x prime's in the old equivalence class point to x ==> put them all in x's new equiv class
	    for (Iterator s_toPoint_iter = s_toPoint.iterator(); s_toPoint_iter.hasNext();) {
	      GVNode x_prime = (GVNode)s_toPoint_iter.next();
	      if (gvp_areCongruent (x_prime, x)) {
		// An earlier member may still be in the popped class or already in another new class; only
		// the first case is deferred.
		GVEquivalenceClass old_ec = _equivClasses[x_prime._valueNumber];
		if (old_ec == i)
		  removeMeFromB_i.addElement (x_prime);
		else old_ec.removeGVNode (x_prime);
		b_p.addGVNode (x_prime);
		x_prime._valueNumber = x._valueNumber;
		s_toPoint_iter.remove();
	      }
	    }
	  }
	}
	s_toPoint.addElement (x);
      }
	
      // Applies the deferred removals once scanning is done.
      for (Iterator iter = removeMeFromB_i.iterator(); iter.hasNext();) {
	GVNode node = (GVNode)iter.next();
	i.removeGVNode (node);
      }
      // The popped class is pushed back only if it still has several members and this round
      // produced more than one new class.
      if ((i._members.size() > 1) && (newGVECs.size() > 1))
	worklist.push (i);
	
      for (Iterator iter = newGVECs.iterator(); iter.hasNext();) {
	GVEquivalenceClass gvec = (GVEquivalenceClass)iter.next();
	if (gvec._members.size() > 1)
	  worklist.push (gvec);
	// Classes holding nodes that point at the moved members are pushed, since their target value
	// numbers changed and they may now split.
	gvp_pushDependantECs (worklist, gvec);
      }
      // Both lists are reused for the next popped class, so they must be emptied.
      newGVECs.clear();
      removeMeFromB_i.clear();
    }
  }

  private void gvp_pushDependantECs (Stack worklist, GVEquivalenceClass newGVEC)
  {
    // The guard lasts one call only, so a class can still land on the stack more than once across
    // calls.
    BitSet bsPushed = new BitSet();      // to avoid pushing more than once

    for (Iterator iter0 = newGVEC._members.iterator(); iter0.hasNext();) {
      GVNode member = (GVNode)iter0.next();
      for (Iterator iter1 = member._pointedFrom.iterator(); iter1.hasNext();) {
	GVNode fromNode = (GVNode)iter1.next();
	int valNum = fromNode._valueNumber;
	if (!bsPushed.get(valNum)) {
	  worklist.push (_equivClasses[valNum]);
	  bsPushed.set (valNum);
	}
      }
    }
  }

  /**
   * Congruence needs equal arity, equal labels and, position by position, targets with the same
   * current value number, so the answer can change as classes split.
   */
  private boolean gvp_areCongruent (GVNode n0, GVNode n1)
  {
    int arity;
    if ((arity = n0._arity) != n1._arity)
      return false;
    if (!n0._label.equals(n1._label))
      return false;
    for (int i = 0; i < arity; i++) {
      if (n0._targets[i]._valueNumber != n1._targets[i]._valueNumber)
	return false;
    }
    return true;
  }

  // DEBUG

  private void debugPrintGVN ()
  {
    // Prints each rhs with its node.
    for (Iterator iter = _gvNodeMap.keySet().iterator(); iter.hasNext();) {
      Object key = iter.next();
      GVNode node = (GVNode)_gvNodeMap.get (key);
      Debug.println ("" + key + " := " + node);
    }
  }
  
  private void debugPrintEquivalenceClasses ()
  {
    StringBuffer sb = new StringBuffer();
    // dups holds each node's class index plus one, so zero means not seen yet and a second
    // sighting warns of a node in two classes.
    int[] dups = new int[_gvNodeMap.size()];
    for (int i = 0; i < _numEquivClasses; i++) {
      GVEquivalenceClass gvec = _equivClasses[i];
      sb.append ("vn[");
      sb.append (gvec._valueNumber);
      sb.append ("] = ");
      int j = 0;
      for (Iterator iter = _gvNodeMap.keySet().iterator(); iter.hasNext();j++) {
	Object key = iter.next();
	GVNode node = (GVNode)_gvNodeMap.get (key);
	if (gvec._members.contains (node)) {
	  sb.append (key);
	  sb.append (" ");
	  if (dups[j] != 0)
	    Debug.println ("GVN Warning: " + key + " is in equiv classes vn[" + (dups[j]-1) + "] and [" + i + "]");
	  else dups[j] = i+1;
	}
      }
      sb.append ("\n");
    }
    Debug.println (sb.toString());
  }

  private void debugPrintDDSets ()
  {
    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < _numEquivClasses; i++) {
      GVEquivalenceClass gvec = _equivClasses[i];
      // Classes whose DD set reports a size of zero are left out of the dump.
      if (gvec._ddSet.setSize() == 0)
	continue;

      sb.append ("vn[");
      sb.append (gvec._valueNumber);
      sb.append ("].ddset = ");
      sb.append (gvec._ddSet);
      sb.append ("\n");
    }
    if (sb.length() != 0)
      Debug.println (sb.toString());
  }

}
