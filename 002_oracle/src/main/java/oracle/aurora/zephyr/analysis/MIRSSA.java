package oracle.aurora.zephyr.analysis;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRAssignableTo;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRCastCheck;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLIRPassThru;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMemoryLoad;
import oracle.aurora.zephyr.mir.MIRMemoryStore;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMonitorEnter;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRPi;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRVisitorAdapter;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.BitSetIterator;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.DotPrinter;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Converts MIR methods into and out of SSA form.
 * <p>
 * When a temp is renamed, a fresh MIRRegister copying the original one
 * is made for the def, and the original register is kept in the
 * annotation field of the copy.
 * <p>
 * Optionally heap (array) SSA is built alongside the register SSA:
 * HeapVariables stand for array element types, fields and the side
 * effects of calls.  They get heap phis at the iterated dominance
 * frontiers of their defs and are renamed like temps.  Instructions
 * whose heap effects are unknown are treated as defining every mutable
 * heap variable.
 */

public final class MIRSSA {
  
  /** Indicates that pruned SSA is to be constructed: phis only where the temp is live */
  public final static int TYPE_TO_PRUNED_SSA = 1;
  /** Indicates that semi-pruned SSA is to be constructed (not implemented) */
  public final static int TYPE_TO_SEMI_PRUNED_SSA = 2;
  /** Indicates that minimal SSA is to be constructed: phis on every iterated dominance frontier */
  public final static int TYPE_TO_MINIMAL_SSA = 3;
  private final static int TYPE_FROM_ALL_SSA = 4;

  
  private LiveMIRTemps _liveTemps;
  private Dominators   _dominators;

  /** optimization profile we're working with */
  private OptimizationProfile _optProfile;
  
  /** Temporarily accumulated set of phi instructions we have inserted. */
  private HashSet _insertedPhis = new HashSet();

  /** The method we're transforming */
  private MIRMethod _meth;
  
  /** the type of transformation we're doing */
  private int  _type;

  /** true if HeapSSA was built */
  private boolean _builtArraySSA;

  /** tracks whether any changes were made by insertPiNodes */
  private boolean _madeChange = false;

  /** types of the defs found by findDefBlocks */
  private VMType[] _typesList;
    
  private MIRSSA(MIRMethod meth, int type) {
    _meth = meth;
    _type = type;
  }

  //--------------------------------------------------------------------------
  // Start of HeapVariableManager
  //--------------------------------------------------------------------------

  protected final static class HeapPhi {

    /**
     * Replaced by a fresh copy when renameHV reaches the phi's block.
     */
    HeapVariable _phiResult;
    /**
     * One slot per predecessor, indexed by the block's predecessor order. A slot stays null until
     * renameHV visits that predecessor.
     */
    HeapVariable[] _targets;

    HeapPhi(HeapVariable result, int arity) {
      _targets = new HeapVariable[arity];
      _phiResult = result;
    }

    public HeapVariable phiResult() {
      return _phiResult;
    }

    public HeapVariable[] phiTargets() {
      return _targets;
    }

    //-----------------
    // utilities
    //-----------------

    public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append(_phiResult);
      sb.append(" := heapPhi(");
      for (int i = 0; i < _targets.length; i++) {
        sb.append(_targets[i]);
        sb.append(", ");
      }
      sb.append(")");

      return sb.toString();
    }
  }

  /**
   * One version of a heap thing. _vmThing names the thing and is shared by every renamed copy.
   * _hVarNum is unique across all versions and indexes _allHeapVars and _heapVarDefBlocksBS.
   */
  protected static final class HeapVariable {
    boolean _isImmutable;
    Object  _vmThing;
    int     _hVarNum;

    HeapVariable(int hVarNum, Object vmThing) {
      _vmThing = vmThing;
      _hVarNum = hVarNum;
      _isImmutable = false;
    }

    /**
     * Same thing and mutability, new number.
     */
    HeapVariable(int hVarNum, HeapVariable v) {
      _vmThing = v._vmThing;
      _hVarNum = hVarNum;
      _isImmutable = v._isImmutable;
    }

    public int heapVarNum() {
      return _hVarNum;
    }

    public String toString() {
      return "H(" + _vmThing + ")_" + _hVarNum;
    }
  }

  /**
   * Bookkeeping for the heap variables, the heap phis and the heap
   * defs/uses of the instructions of one method.
   */
  private static class HeapVariableManager {
    Vector[]  _heapPhisList;        // BB.blockNum(), HeapPhi
    HashMap   _heapDefsMap;         // MIRInstruction, HeapVariable[]
    HashMap   _heapUsesMap;         // MIRInstruction, HeapVariable[]
    HashMap   _hvToDefMap;          // HeapVariable, MIRInstruction
    Vector[]  _hvInterestingInsts;  // MIRInstruction
    HashMap   _heapVarMap;          // vmThing, HeapVariable
    Vector    _heapVarDefBlocksBS;  // num heap vars long
    Vector    _allHeapVars;         // one per HV
    Vector    _allMutableHeapVars;
    /**
     * The next free number. It always equals the size of _allHeapVars and _heapVarDefBlocksBS,
     * since both creation paths add to each.
     */
    int       _hvNumHiWater = 0;
    InstructionRecorder _recorder = new InstructionRecorder();

    //-----------------
    // vector/map managements
    //-----------------

    HeapVariableManager() {
      _heapDefsMap = new HashMap();
      _heapUsesMap = new HashMap();
      _hvToDefMap  = new HashMap();
      _heapVarMap  = new HashMap();

      _allHeapVars = new Vector();
      _allMutableHeapVars = new Vector();
      _heapVarDefBlocksBS = new Vector();

      // The per-block arrays are sized by the block count at construction. Blocks numbered later
      // fall outside them, which the getters guard against.
      int numBlocks = BasicBlock.numberOfBasicBlocks();

      // _hvInterestingInsts[blockNum] = instsList;
      _hvInterestingInsts = new Vector[numBlocks];

      // _heapPhisList[blockNum] = phiInstsList;
      _heapPhisList = new Vector[numBlocks];
      for (int i = 0; i < numBlocks; i++) {
        _heapPhisList[i] = new Vector();
        _hvInterestingInsts[i] = new Vector();
      }
    }

    //----------------
    // hVar lookups and binders
    //----------------

    MIRInstruction hvDef(HeapVariable hv) {
      // After renaming, original versions have no def mapped, so this returns null for them.
      return (MIRInstruction) _hvToDefMap.get(hv);
    }

    HeapVariable[] heapUses(MIRInstruction inst) {
      return (HeapVariable[]) _heapUsesMap.get(inst);
    }

    HeapVariable[] heapDefs(MIRInstruction inst) {
      return (HeapVariable[]) _heapDefsMap.get(inst);
    }

    /**
     * Replace a heap use in an existing instruction.
     */
    void replaceHeapUse(MIRInstruction inst, int index, HeapVariable newHUse) {
      // Writes into the array held in _heapUsesMap, so the recorded uses change in place.
      HeapVariable[] uses = (HeapVariable[]) _heapUsesMap.get(inst);
      uses[index] = newHUse;
    }

    /**
     * Replace all of the heap defs of the given instruction with
     * fresh ones.  The elements of the recorded HeapVariable[] are
     * replaced in place.
     *
     * For use in renameHeapVars.
     */
    HeapVariable[] assignFreshHDefs(MIRInstruction inst) {
      // The array is updated in place, so a uses array must never be the same object as the defs
      // array. Every recorder gives each its own array.
      HeapVariable[] hvDefs = (HeapVariable[]) _heapDefsMap.get(inst);
      int bbNum = inst.inBB().blockNum();

      for (int i = 0; i < hvDefs.length; i++) {
        HeapVariable oldDef = hvDefs[i];
        HeapVariable freshDef = copyHeapVariable(oldDef);

        hvDefs[i] = freshDef;
        _hvToDefMap.remove(oldDef);

        // The def-block bit moves from the old version to the fresh one, so each version's bits
        // reflect only the instructions that now define it.
        BitSet defBlocksBS = (BitSet) _heapVarDefBlocksBS.elementAt(oldDef._hVarNum);
        defBlocksBS.clear(bbNum);

        _hvToDefMap.put(freshDef, inst);

        defBlocksBS = (BitSet) _heapVarDefBlocksBS.elementAt(freshDef._hVarNum);
        defBlocksBS.set(bbNum);
      }

      return hvDefs;
    }

    /**
     * Given a VM thing, return the corresponding HeapVariable,
     * creating it on first request.
     */
    HeapVariable ensureHeapVariable(Object obj) {
      // The map is keyed only by the original thing. Copies are never entered here, so a thing
      // always maps to its first version.
      HeapVariable hVar = (HeapVariable) _heapVarMap.get(obj);
      if (hVar == null) {
        hVar = new HeapVariable(_hvNumHiWater++, obj);
        _allHeapVars.addElement(hVar);
        // A new variable is always mutable here, since the constructor sets _isImmutable to false.
        if (!hVar._isImmutable)
          _allMutableHeapVars.addElement(hVar);
        _heapVarDefBlocksBS.addElement(new BitSet());
        _heapVarMap.put(obj, hVar);
      }
      return hVar;
    }

    /**
     * Given a HeapVariable, make a new HVar for the same VM thing
     * with the same mutability.
     */
    HeapVariable copyHeapVariable(HeapVariable hVar) {
      HeapVariable newHVar = new HeapVariable(_hvNumHiWater++, hVar);
      _allHeapVars.addElement(newHVar);
      if(!newHVar._isImmutable) _allMutableHeapVars.addElement(newHVar);
      _heapVarDefBlocksBS.addElement(new BitSet());
      return newHVar;
    }

    //----------------
    // phi creation and binders
    //----------------

    /**
     * Create a new HeapPhi with the arity of the given BB's predecessors
     * and add it to the heap phis of that block.
     */
    private void insertHeapPhi(BasicBlock bb, HeapVariable hVar) {
      // The arity equals the predecessor count at insertion time.
      Set preds = bb.getPredecessors();
      int arity = preds.size();
      HeapPhi phi = new HeapPhi(hVar, arity);
      _heapPhisList[bb.blockNum()].addElement(phi);
    }

    //----------------
    // def/use binders, collectors, and creators
    //----------------

    /**
     * Record the given HeapVariable[] as the uses of an instruction.
     */
    private void recordHeapVarUses(MIRInstruction inst, HeapVariable[] hVars) {
      // The array is stored, not copied; replaceHeapUse later writes into it.
      _heapUsesMap.put(inst, hVars);
    }

    /**
     * Record the given HeapVariable[] as the defs of an instruction,
     * map each of them to the instruction and mark the instruction's
     * block as a def block.
     */
    private void recordHeapVarDefs(MIRInstruction inst, HeapVariable[] hVars) {

      _heapDefsMap.put(inst, hVars);

      for (int i = 0; i < hVars.length; i++) {
        HeapVariable hv = hVars[i];

        _hvToDefMap.put(hv, inst);

        BitSet defBlocksBS = (BitSet) _heapVarDefBlocksBS.elementAt(hv._hVarNum);
        defBlocksBS.set(inst.inBB().blockNum());
      }
    }

    /**
     * Record a single use on an instruction, replacing any
     * previously recorded uses.
     */
    private void recordSingleHeapVarUse(MIRInstruction inst, HeapVariable hVar) {
      _heapUsesMap.put(inst, new HeapVariable[] {hVar});
    }

    private void recordSingleHeapVarDef(MIRInstruction inst, HeapVariable hVar) {

      _heapDefsMap.put(inst, new HeapVariable[] {hVar});
      _hvToDefMap.put(hVar, inst);

      BitSet defBlocksBS = (BitSet) _heapVarDefBlocksBS.elementAt(hVar._hVarNum);
      defBlocksBS.set(inst.inBB().blockNum());
    }

    /**
     * Record all of the mutable HVars as defs of the instruction,
     * as in recordHeapVarDefs.
     */
    private void recordConservativeGlobalUseDef(MIRInstruction inst) {
      // This is a snapshot of the variables existing at this call. That is why
      // processSideEffectInstrs runs only after the whole method has been visited.
      int numHVars = _allMutableHeapVars.size();
      HeapVariable[] allMutableHeapVars = new HeapVariable[numHVars];
      allMutableHeapVars = (HeapVariable[]) _allMutableHeapVars.toArray(allMutableHeapVars);

      // No uses are recorded here, so heapUses returns null for these instructions. renameHV and
      // debugPrintHeapVariables check for that.
      _heapDefsMap.put(inst, allMutableHeapVars);

      int defBBNum = inst.inBB().blockNum();
      // Every mutable variable now maps to this instruction, overwriting any earlier def. The last
      // side effect recorded wins until renaming assigns fresh versions.
      for (int i = 0; i < numHVars; i++) {
        HeapVariable hv = allMutableHeapVars[i];
        _hvToDefMap.put(hv, inst);
        int hVarNum = hv._hVarNum;
        BitSet defBlocksBS = (BitSet) _heapVarDefBlocksBS.elementAt(hVarNum);
        defBlocksBS.set(defBBNum);
      }
    }

    //----------------
    // to-recorder binders
    //----------------

    /**
     * Note an instruction that defs/uses/in some way interacts with
     * the heap.
     * The _hvInterestingInsts arrays let us iterate over these per block.
     */
    private void recordInterestingInstruction(MIRInstruction inst) {
      // Instructions are appended in the order visited, which is program order within the block.
      // renameHV walks them in that order.
      BasicBlock bb = inst.inBB();
      int blockNum = bb.blockNum();
      _hvInterestingInsts[blockNum].addElement(inst);
    }

    //---------------------
    // instruction gathering & memory detection
    //---------------------

    private class InstructionRecorder extends MIRVisitorAdapter {
      // Instructions with unknown heap effects; they are given
      // conservative defs once all heap variables are known.
      private Vector _sideEffectInstrs = new Vector();

      /**
       * Anything not matched by a more specific visit records nothing and is not interesting.
       */
      public Object visit(MIRRhs rhs) { return null; }

      public Object visit(MIRInstruction inst) { return null; }


      // The array element type is the accessed heap thing.
      public Object visit(MIRArrayLoad inst) {
        VMType basetype = inst.getBaseType();

        // Every load/store into any array of a ref type gets grouped
        // into one HVar.  This is imprecise but good enough for now.
        basetype = basetype.isReference() ? VMClass.j_l_object : basetype;

        HeapVariable hVar = ensureHeapVariable(basetype);

        // Like MIRPutField, every Array{Load,Store} is a use and def.
        recordSingleHeapVarUse(inst, hVar);
        recordSingleHeapVarDef(inst, hVar);

        recordInterestingInstruction(inst);
        return null;
      }

      public Object visit(MIRArrayStore inst) {
        VMType basetype = inst.getBaseType();

        basetype = basetype.isReference() ? VMClass.j_l_object : basetype;
        HeapVariable hVar = ensureHeapVariable(basetype);

        recordSingleHeapVarUse(inst, hVar);
        recordSingleHeapVarDef(inst, hVar);

        recordInterestingInstruction(inst);
        return null;
      }

      // Array memory loads define a HV for the type loaded; other
      // memory loads are treated as side effects.
      public Object visit(MIRMemoryLoad inst) {
        if (inst.isArray()) {
          VMType basetype = inst.type();
          basetype = basetype.isReference() ? VMClass.j_l_object : basetype;

          HeapVariable hVar = ensureHeapVariable(basetype);
          recordSingleHeapVarUse(inst, hVar);
          recordSingleHeapVarDef(inst, hVar);
        }
        else {
          // Only collected here. Their conservative defs are recorded by processSideEffectInstrs
          // once every heap variable exists.
          _sideEffectInstrs.addElement(inst);
        }

        recordInterestingInstruction(inst);
        return null;
      }

      // Same as the MemoryLoads case.
      public Object visit(MIRMemoryStore inst) {
        if (inst.isArray()) {
          VMType basetype = inst.type();
          basetype = basetype.isReference() ? VMClass.j_l_object : basetype;

          HeapVariable hVar = ensureHeapVariable(basetype);
          recordSingleHeapVarUse(inst, hVar);
          recordSingleHeapVarDef(inst, hVar);
        }
        else {
          _sideEffectInstrs.addElement(inst);
        }

        recordInterestingInstruction(inst);
        return null;
      }

      public Object visit(MIRGetField inst) {
        // Any GetField is a potential source and sink of fields, regardless
        // of whether it's static or not.
        VMField field = inst.field();
        HeapVariable hVar = ensureHeapVariable(field);

        recordSingleHeapVarUse(inst, hVar);
        recordSingleHeapVarDef(inst, hVar);

        recordInterestingInstruction(inst);
        return null;
      }

      public Object visit(MIRPutField inst) {
        // Same as GetField, can source and sink.
        VMField field = inst.field();
        HeapVariable hVar = ensureHeapVariable(field);

        recordSingleHeapVarUse(inst, hVar);
        recordSingleHeapVarDef(inst, hVar);

        recordInterestingInstruction(inst);
        return null; 
      }

      public Object visit(MIRLIRPassThru inst) {
        // Promote the heap variable types used to HeapVariables, record
        // them as use/def, and record the instruction as interesting if
        // at least one HeapVariable was used.

        boolean something = false;

        Iterator iter = inst.heapVariableTypesUsed();
        while(iter.hasNext()) {
          Object heapThing = iter.next();
          HeapVariable hVar = ensureHeapVariable(heapThing);
          recordSingleHeapVarUse(inst, hVar);
          recordSingleHeapVarDef(inst, hVar);
          something = true;
        }

        if (something) {
          recordInterestingInstruction(inst);
        }
        return null;
      }

      public Object visit(MIRGetAclint inst) {
        // A class initialization may touch any heap state, so it is
        // treated as a side effect.
        if (inst.initClass()) {
          _sideEffectInstrs.addElement(inst);
          recordInterestingInstruction(inst);
        }
        return null;
      }
      
      // Static and special calls with computed side effects use and def
      // exactly those; all other calls are side effects.
      public Object visit(MIRCall inst) {
        // Only static and special calls are looked up, because their target method comes from the
        // instruction.
        if (inst.isStatic() || inst.isSpecial()) {
          VMMethod method = inst.method();
          IPAResult ipaResult = method.ipaResult();
          if (ipaResult.areSideEffectsComputed()) {
            HashSet sideEffects = ipaResult.sideEffects();
            int numEffects = sideEffects.size();
            // A call with computed but empty side effects records nothing. It is neither
            // interesting nor a side effect.
            if (numEffects > 0) {
              HeapVariable[] hVars = new HeapVariable[numEffects];
              int i = 0;
              Iterator iter = sideEffects.iterator();
              while (iter.hasNext()) {
                Object heapThing = iter.next();
                HeapVariable hVar = ensureHeapVariable(heapThing);
                hVars[i++] = hVar;
              }

              HeapVariable[] hVarsUses = hVars;
              // Defs get their own array because assignFreshHDefs overwrites the defs array in
              // place during renaming. A shared array would rename the uses too.
              HeapVariable[] hVarsDefs = (HeapVariable[]) hVars.clone();

              recordHeapVarUses(inst, hVarsUses);
              recordHeapVarDefs(inst, hVarsDefs);
              recordInterestingInstruction(inst);
            }

            return null;
          }
        }

        // Reached by every other call, and by static or special calls whose side effects aren't
        // computed.
        _sideEffectInstrs.addElement(inst);
        recordInterestingInstruction(inst);
        return null;
      }  // end of visitCall

      public Object visit(MIRMonitorEnter inst) {
        // Always treated as a side effect that defines every mutable heap variable.
        _sideEffectInstrs.addElement(inst);
        recordInterestingInstruction(inst);
        return null;
      }

      /**
       * Side-effectors may change any heap-state.
       * So, record a def of *all* mutable HVars.
       */
      void processSideEffectInstrs() {
        // Must run after all instructions are visited; see recordConservativeGlobalUseDef.
        Iterator iter = _sideEffectInstrs.iterator();
        while (iter.hasNext()) {
          MIRInstruction inst = (MIRInstruction) iter.next();
          recordConservativeGlobalUseDef(inst);
        }
      }

    } // end of class InstructionRecorder

  } // end of class HeapVariableManager

  //--------------------------------------------------------------------------
  // End of HeapVariableManager
  //--------------------------------------------------------------------------

  private HeapVariableManager _heapVarManager;

  //--------------------------------------------------------------------------
  // Start of public interface
  //--------------------------------------------------------------------------

  /**
   * Return the active MIRSSA structure, or <i>null</i> if none is active.
   */
  public static MIRSSA activeSSA() {
    // Null when the method is not in SSA form; makeNonSSA clears it.
    return CompilationContext._currentContext._optim_ssa;
  }
  
  /**
   * Repair the SSA state after MIR has been changed
   */
  public static void repairSSA(final MIRMethod meth, final OptimizationProfile optProfile) {
    final CompilerOptions opts = CompilerOptions._currentOptions;
    // The repair reuses this instance and its pruning type rather than making a new one.
    MIRSSA ssa = CompilationContext._currentContext._optim_ssa;
    Debug.assert_(ssa != null, "cannot repair SSA-state if IR is not in SSA form");
    final MIRSSA ssa2 = ssa;
    Debug.printMIRBeforeAfter(meth, "Repair MIR SSA",
                              opts._debugPrintMIRBeforeRepairSSA,
                              opts._debugPrintMIRAfterRepairSSA,
                              new Lambda.BooleanLambda() {
                                  public boolean apply(Object o) {
                                    // Set before toSSA, which reads its options from the profile.
                                    // When heap SSA is on, toSSA also builds a fresh
                                    // HeapVariableManager.
                                    ssa2._optProfile = optProfile;
                                    ssa2.toSSA();
                                    return true;
                                  }
                                });

    if (opts._debugPrintHeapSSAAfterRepairSSA) {
      Debug.println("MIRSSA: HeapSSA after repairSSA");
      Debug.println(ssa.debugPrintHeapVariables());
    }

    // Registers were renamed, so cached use-def chains are stale.
    UseDefer.invalidate();
  }
  
  /**
   * Put an MIR method into SSA form
   * 
   * @param meth the IR method being transmogrified
   */
  public static void makeSSA(final MIRMethod meth, final OptimizationProfile optProfile) {
    // A second call is a no-op and leaves the active instance unchanged.
    if (meth.isSSA())
      return;
    final CompilerOptions opts = CompilerOptions._currentOptions;
    int type = optProfile._optim_options._SSA_prunage_type;
    final MIRSSA ssa = new MIRSSA(meth, type);
    ssa._optProfile = optProfile;
    Debug.printMIRBeforeAfter(meth, "Make MIR SSA",
                              opts._debugPrintMIRBeforeToSSA,
                              opts._debugPrintMIRAfterToSSA,
                              (new Lambda.BooleanLambda() {
                                  public boolean apply(Object o) {
                                    ssa.toSSA();
                                    meth.setIsSSA(true);
                                    return true;
                                  }
                                }));

    UseDefer.invalidate();
    if (opts._debugPrintHeapSSAAfterToSSA) {
      Debug.println("MIRSSA: HeapSSA after makeSSA");
      Debug.println(ssa.debugPrintHeapVariables());
    }

    // Published only after conversion finishes. The fixup and pi methods find the instance here.
    CompilationContext._currentContext._optim_ssa = ssa;
  }


  /**
   * Take an MIR method out of SSA form
   * 
   * @param meth the IR method being transmogrified
   */
  public static void makeNonSSA(final MIRMethod meth, final OptimizationProfile optProfile) {
    if (!meth.isSSA())
      return;
    final CompilerOptions opts = CompilerOptions._currentOptions;
    Debug.printMIRBeforeAfter(meth, "Make MIR Non-SSA",
                              opts._debugPrintMIRBeforeFromSSA,
                              opts._debugPrintMIRAfterFromSSA,
                              new Lambda.BooleanLambda() {
                                  public boolean apply(Object o) {
                                    // A fresh instance is enough to leave SSA; the active
                                    // instance's dominators and heap state are not used.
                                    MIRSSA ssa = new MIRSSA(meth, TYPE_FROM_ALL_SSA);
                                    ssa._optProfile = optProfile;
                                    ssa.fromSSA();
                                    meth.setIsSSA(false);
                                    // Clears the SSA mark on every temp, so a later makeSSA
                                    // renames all of them again.
                                    MIRRegister.setAllTempsNonSSA();
                                    return true;
                                  }
                                });
    
    UseDefer.invalidate();
    GlobalSSAValueNumbering.invalidate();
    // With this cleared, the fixupSSAFor methods return without touching the IR.
    CompilationContext._currentContext._optim_ssa = null;
  }



  //--------------------------------------------------------------------------
  // Start of HeapVariable stuff
  //--------------------------------------------------------------------------

  public static boolean isHeapSSABuilt() {
    MIRSSA ssa = CompilationContext._currentContext._optim_ssa;
    // Reads the active instance, so it is meant for use while SSA is active.
    return ssa._builtArraySSA;
  }

  public int numberOfHeapVariables() {
    // Counts every version, renamed copies included, not just distinct heap things.
    return _heapVarManager._hvNumHiWater;
  }

  public HeapVariable getHeapVariableByNumber(int hVarNum) {
    return (HeapVariable) _heapVarManager._allHeapVars.elementAt(hVarNum);
  }

  public HeapVariable[] getAllHeapVariables() {
    // The sized array fits exactly, because _hvNumHiWater equals the vector's size.
    return (HeapVariable[]) _heapVarManager._allHeapVars.toArray(new HeapVariable[_heapVarManager._hvNumHiWater]);
  }
  
  /**
   * Return the set of heap phis at the start of a basic block.
   * For a block unknown to the heap SSA, returns the empty Vector.
   */
  public Vector getHeapPhis(BasicBlock bb) {
    int blockNum = bb.blockNum();
    Vector[] heapPhis = _heapVarManager._heapPhisList;
    // Blocks created after heap SSA was built have numbers beyond the arrays and carry no heap
    // phis.
    if (blockNum >= heapPhis.length)
      return Utilities.EMPTY_VECTOR;

    return heapPhis[blockNum];
  }

  /**
   * get a vector of the interesting Heap SSA instructions in a block.
   */
  public Vector getHeapSSAInterestingInstructions(BasicBlock bb) {
    int blockNum = bb.blockNum();
    Vector[] hvInterestingInsts = _heapVarManager._hvInterestingInsts;
    if (blockNum >= hvInterestingInsts.length) {
      return Utilities.EMPTY_VECTOR;
    }
    return hvInterestingInsts[blockNum];
  }

  /**
   * get the bitset of the blocks that define a heap variable
   */
  public BitSet getHeapVariableDefBlocks(HeapVariable hv) {
    BitSet bs = (BitSet) _heapVarManager._heapVarDefBlocksBS.elementAt(hv._hVarNum);
    return bs;
  }

  /**
   * Get the instruction that defs hv.
   */
  public MIRInstruction getDeffingInstruction(HeapVariable hv) {
    return _heapVarManager.hvDef(hv);
  }

  /**
   * Get the uses/defs of a heap-ish instruction
   */
  public HeapVariable[] getHeapDefs(MIRInstruction inst) {
    return _heapVarManager.heapDefs(inst);
  }
  public HeapVariable[] getHeapUses(MIRInstruction inst) {
    return _heapVarManager.heapUses(inst);
  }

  //----------------
  // methods to manage BBs
  //----------------

  /**
   * Rebuild every phi of block with one more operand, duplicating the
   * operand that predBlock supplies.
   */
  public static boolean fixupSSAForBlockCopy(BasicBlock block, BasicBlock otherBlock, BasicBlock predBlock) {
    // Nothing to fix when SSA is not active.
    if (CompilationContext._currentContext._optim_ssa == null)
      return false;
    boolean madeChange= false;
    boolean doAsserts = CompilerOptions._currentOptions._assertLevel >= 1;
    Iterator phiIter = block.phiIterator();

    // Grab the predecessor order of predBlock
    if (!phiIter.hasNext())
      return false;
    // block must still list predBlock as a predecessor. A block with no phis returns before this
    // lookup.
    int predBlockPredOrder = block.predecessorOrder(predBlock);
    Debug.assert_(predBlockPredOrder != -1, "fixupSSAForBlockCopy bb2 not a predecessor of bb0");

    while(phiIter.hasNext()) {
      MIRPhi phi = (MIRPhi) phiIter.next();
      // The extra predecessor gets the same incoming value that predBlock supplies.
      MIRPhi newPhi = new MIRPhi(phi, phi.getPhiOperand(predBlockPredOrder));
      if (doAsserts) {
        // This holds only if the new predecessor edge was added to block before this call.
        Debug.assert_(newPhi.cardinality() == block.getPredecessors().size(), "SSA-form phi botch; phi-arity/CFG mismatch " + block + " " + otherBlock + " " + predBlock + " " + block.getPredecessors().size() + " " + newPhi.cardinality());
      }
      phi.replace(newPhi);
      madeChange = true;
    }
    return madeChange;
  }

  /**
   * Fixup the SSA form for the removal of a pred. edge.  Each phi either
   * loses the operand of the removed predecessor or is replaced by a move.
   */
  public static boolean fixupSSAForBlockRemoval(BasicBlock block, BasicBlock removedPred) {
    if (CompilationContext._currentContext._optim_ssa == null)
      return false;
    boolean madeChange = false;

    Set preds = block.getPredecessors();
    // Counted with removedPred still among the predecessors, and predecessorOrder below must find
    // it.
    int numPreds = preds.size();

    // Get our use-def holder
    UseDefer useDefer = UseDefer.activeUseDefer();

    // Find the order of the removed predecessor
    int predOrder = block.predecessorOrder(removedPred);

    // Remove the predecessor from all of the phi's

    Iterator phiIter = block.phiIterator();
    while (phiIter.hasNext()) {
      MIRPhi phi = (MIRPhi) phiIter.next();
      MIRRhs[] phiOperands = phi.getPhiOperands();

      MIRInstruction newInstruction = null;

      // With more than two predecessors, the phi keeps at least two operands. Example: with 3
      // predecessors and predOrder 1, operands [a, b, c] become [a, c].
      if (numPreds > 2) {
        // In this case, create a copy of the phi without that operand
        int newCardinality = phiOperands.length - 1;
        MIRPhi newPhi = new MIRPhi(phi.phiResult(), newCardinality);
        for (int i = 0; i < predOrder; i++) {
          newPhi.setPhiOperand(i, phiOperands[i]);
        }
        for (int i = predOrder; i < newCardinality; i++) {
          newPhi.setPhiOperand(i, phiOperands[i+1]);
        }
        newInstruction = newPhi;
      } else {
        // Assert that the order of the phi is correct
        Debug.assert_(predOrder == 0 || predOrder == 1, "predecessor order botch");
        // With exactly two predecessors, the surviving operand is at 1 - predOrder; for example,
        // predOrder 0 keeps operand 1. The phi becomes a plain move.
        MIRMove moveInst = new MIRMove(phiOperands[1 - predOrder], phi.phiResult());
        newInstruction = moveInst;
      }
      // Replace the phi with the new instruction
      phi.replace(newInstruction);

      // Update the use-defer
      if (useDefer != null) {
        // The use-def data is updated only when one is active.
        useDefer.recordRemoveInstruction(phi);
        useDefer.recordAddInstruction(newInstruction);
      }
      madeChange = true;
    }
    return madeChange;
  }
  
  /**
   * Fixup the SSA form for the replacement of one block by another.
   * Currently makes no change.
   */
  public static boolean fixupSSAForBlockReplacement(BasicBlock bb, BasicBlock oldBlock, BasicBlock newBlock) {
    boolean madeChange = false;

    return madeChange;
  }

  //----------------
  // methods to manage Pi nodes
  //----------------

  /**
   * Should we insert Pi nodes in this method?
   */
  public static boolean shouldInsertPiNodes(final MIRMethod method, final OptimizationProfile optProfile) {
    return ((optProfile._optim_options._SSA_insert_typecheck_pinodes) ||
            (optProfile._optim_options._SSA_insert_abcd_pinodes));
  }

  /**
   * Insert Pi nodes for type information in this method
   */
  public static void insertPiNodes(final MIRMethod method, final OptimizationProfile optProfile) {
    // Coalesce the literal-indexed variables
    if (optProfile._optim_options._SSA_insert_abcd_pinodes &&
        optProfile._optim_options._ABCD_coalesce_literal_indices) {
      BoundsCheckRemoval.coalesceLiteralIndices(method, optProfile);
    }

    MIRSSA ssa = CompilationContext._currentContext._optim_ssa;
    Debug.assert_(ssa != null, "SSA state-manager botch");

    Vector insertedBranchPiNodes = new Vector();

    // Reset so the flag reports only this run's insertions.
    ssa._madeChange = false;
    ssa.insertPiNodes(insertedBranchPiNodes);

    // The flags are remembered so shouldRemovePiNodes knows what to undo. The options are then
    // cleared so a repeated call inserts no second set.
    optProfile._insertedABCDPis = optProfile._optim_options._SSA_insert_abcd_pinodes;
    optProfile._insertedTypePis = optProfile._optim_options._SSA_insert_typecheck_pinodes;
    optProfile._optim_options._SSA_insert_abcd_pinodes = false;
    optProfile._optim_options._SSA_insert_typecheck_pinodes = false;

    if (ssa._madeChange) {
      // invalidate all information
      Dominators.invalidate();
      UseDefer.invalidate();
      GlobalSSAValueNumbering.invalidate();

      // Repair the SSA-state after inserting the Pi-nodes
      repairSSA(method, optProfile);
      
      // Runs after the repair, once pi destinations are renamed and the new phis exist. A pi whose
      // source is a phi result of the same block becomes a move.
      ssa.cleanupBranchPiNodes(insertedBranchPiNodes);
    }
  }

  /**
   * Shall we remove Pi nodes from this method?
   */
  public static boolean shouldRemovePiNodes(final MIRMethod method, final OptimizationProfile optProfile) {
    return optProfile._insertedABCDPis || optProfile._insertedTypePis;
  }

  /**
   * Remove Pi nodes from this method
   */
  public static void removePiNodes(final MIRMethod method, final OptimizationProfile optProfile) {
    MIRSSA ssa = CompilationContext._currentContext._optim_ssa;
    Debug.assert_(ssa != null, "SSA state-manager botch");
    
    optProfile._insertedABCDPis = false;
    optProfile._insertedTypePis = false;

    ssa.removePiNodes();

    // Many phi's may become phi(a, a) etc., so let copy propagation run
    optProfile._copyPropagation_shouldRun = true;
  }

  private void removePiNodes() {

    // Use-def data is needed to find every use of a pi's destination.
    final UseDefer ud = UseDefer.ensureUseDefer(_meth);
    _meth.getEntryBlock().mapDFS(new BasicBlockLambda() {
        UseDefer _useDefer = ud;
        public void apply(BasicBlock bb) {
          for (MIRInstruction inst = bb.getFirstInstruction();
               inst != null;) {
            // Taken before the pi is unlinked, since removal breaks its link to the next
            // instruction.
            MIRInstruction next = inst.getNext();
            if (inst._instructionCode == MIRInstruction.MIRICODE_MIRPI) {
              // Go through all of the usages of the destination
              // operand and replace it with the source
              
              MIRPi pi = (MIRPi) inst;
              MIRRegister dest = pi.destination();
              MIRRhs source = pi.source();
              MIRInstruction[] uses = _useDefer.usesList(dest);
              for (int i = 0; i < uses.length; i++) {
                MIRInstruction use = uses[i];
                // Each use now reads the pi's source, and the use-def data moves the use there. A
                // constant source has no use to record.
                use.replaceOperand(dest, source);
                _useDefer.removeUse(dest, use);
                if (source instanceof MIRRegister) {
                  _useDefer.recordUse((MIRRegister)source, use);
                }
              }

              // Remove the pi node from the flow
              pi.removeFromFlow();
              _useDefer.recordRemoveInstruction(pi);
            }
            inst = next;
          }
        }});
  }
  
  private void cleanupBranchPiNodes(Vector insertedBranchPiNodes) {
    // A branch pi-node in a basic-block that has a phi for the pi's
    // source is changed to a move instruction.
    Iterator iter = insertedBranchPiNodes.iterator();
    while (iter.hasNext()) {
      MIRPi pi = (MIRPi) iter.next();
      BasicBlock bb = pi.inBB();
      
      MIRRhs source = pi.source();
      Iterator phiIter = bb.phiIterator();
      while (phiIter.hasNext()) {
        MIRPhi phi = (MIRPhi) phiIter.next();
        if (phi.phiResult().equals(source)) {
          // It has a phi, so replace the pi-node with a move instruction
          MIRMove move = new MIRMove(source, pi.destination());
          pi.replace(move);
        }
      }
    }
  }
  
  /**
   * Each pi created here uses the same register as source and destination and marks it non-SSA.
   * The following repairSSA gives each destination a fresh name and places phis for it.
   */
  private void insertPiNodes(Vector insertedBranchPiNodes) {
    final MIRMethod method = _meth;
    // The relation that splitCriticalEdge keeps up to date; the one kept from makeSSA may be stale.
    _dominators = Dominators.computeDominators(method);

    // Go through the CFG and find conditional branches, bounds checks
    // and cast checks, and insert pi nodes for their operands.

    BasicBlock entryBB = method.getEntryBlock();
    entryBB.mapDFS(new BasicBlockLambda() {
        boolean _abcd_nodes = _optProfile._optim_options._SSA_insert_abcd_pinodes;
        boolean _type_nodes = _optProfile._optim_options._SSA_insert_typecheck_pinodes;
        
        public void apply(BasicBlock bb) {
          // Only the last non-label instruction can be a conditional branch. An empty block has
          // nothing to do.
          MIRInstruction inst = bb.lastNonLabelInstruction();
          if (inst == null)  // empty block
            return;

          // The last instruction may be a conditional branch
          switch (inst._instructionCode) {
          case MIRInstruction.MIRICODE_MIRCONDITIONALBRANCH:
            doConditionalBranch((MIRConditionalBranch) inst);
            break;
          default:
          }

          if (!_abcd_nodes && !_type_nodes)
            return;
          
          // The scan runs backward from the instruction before the terminator, so the terminator
          // itself is not checked for bounds or cast checks.
          for (inst = inst.getPrev(); inst != null; inst = inst.getPrev()) {
            if (_abcd_nodes && inst._instructionCode == MIRInstruction.MIRICODE_MIRBOUNDSCHECK) {
              doBoundsCheck((MIRBoundsCheck) inst);
            }
            if (_type_nodes && inst._instructionCode == MIRInstruction.MIRICODE_MIRCASTCHECK) {
              doCastCheck((MIRCastCheck) inst);
            }
          }
        }
        
        private void doConditionalBranch(MIRConditionalBranch inst) {
          MIROperation cond = inst.conditionTest();
          int operator = cond.operator();

          // When both targets coincide, the two edges cannot carry different facts, so no pis are
          // placed.
          if (inst.fallThroughTarget() == inst.branchTarget()) {
            return;
          }

          switch (operator) {
          case 30:
          case 31:
          case 32:
          case 68:
          case 69:
            if (!_abcd_nodes)
              break;
            doABCDConditionalPis(inst, cond);
            break;

          case 84:
            if (!_type_nodes)
              break;

            MIRAssignableTo ainst = (MIRAssignableTo) cond;
            MIRRhs reference = ainst.reference();
            // Only a register can be given a pi.
            if (!(reference instanceof MIRRegister))
              break;

            // Unlike the ABCD case, the edges are not split here. insertBranchPiNode then declines
            // unless the branch block dominates both targets.
            insertBranchPiNode(inst, (MIRRegister) reference,
                               inst.fallThroughTarget().inBB(),
                               inst.branchTarget().inBB());
            break;
          }
        }
        
        private void doABCDConditionalPis(MIRConditionalBranch inst, MIROperation predicate) {
          MIRRhs operand0 = predicate.op0();
          MIRRhs operand1 = predicate.op1();
          BasicBlock targetBB = inst.branchTarget().inBB();
          BasicBlock fallBB = inst.fallThroughTarget().inBB();
          BasicBlock branchBlock = inst.inBB();

          // Do we really need pi nodes for this one?
          boolean doPi0 = operand0 instanceof MIRRegister;
          boolean doPi1 = operand1 instanceof MIRRegister;

          if (!doPi0 && !doPi1)
            return;
          
          // Split both the critical edges here
          targetBB = branchBlock.splitCriticalEdge(targetBB);
          fallBB = branchBlock.splitCriticalEdge(fallBB);
          
          if (doPi0) {
            MIRRegister op = (MIRRegister) operand0;
            insertBranchPiNode(inst, op, targetBB, fallBB);
          }

          if (doPi1) {
            MIRRegister op = (MIRRegister) operand1;
            insertBranchPiNode(inst, op, targetBB, fallBB);
          }
        }
        
        private void doCastCheck(MIRCastCheck inst) {
          MIRRhs reference = inst.reference();
          // The null constant has no register to attach a pi to. Any other reference is assumed to
          // be a register.
          if (reference == MIRConstant.NULL_CONSTANT)
            return;
          MIRRegister referenceReg = (MIRRegister) reference;

          // The pi goes right after the check. Its register is marked non-SSA so repairSSA renames
          // the destination apart from the checked value.
          MIRPi pi = new MIRPi(referenceReg, referenceReg, inst);
          pi.insertAfter(inst);
          MIRRegister.setIsSSA(referenceReg, false);
          _madeChange = true;
        }
        private void doBoundsCheck(MIRBoundsCheck inst) {
          MIRRhs index = inst.index();

          // No pi-node for constants!
          if (index.isConstant())
            return;

          MIRRegister indexReg = (MIRRegister) index;
          MIRPi pi = new MIRPi(indexReg, indexReg, inst);
          pi.insertAfter(inst);
          MIRRegister.setIsSSA(indexReg, false);
          _madeChange = true;
        }
        
        private void insertBranchPiNode(MIRInstruction inst, MIRRegister ref,
                                        // Put the pi-nodes on _these_ edges
                                        BasicBlock b0, BasicBlock b1) {
          // Insert the pi nodes only if the branch block dominates
          // both targets

          BasicBlock branchBlock = inst.inBB();
          // A target reachable without passing through the branch would also receive values that
          // never went through the test. So both targets must be dominated by the branch block.
          if (!_dominators.dominates(branchBlock, b0) ||
              !_dominators.dominates(branchBlock, b1)) {
            return;
          }

          MIRPi b0Pi = new MIRPi(ref, ref, inst);
          MIRPi b1Pi = new MIRPi(ref, ref, inst);
          insertPiBeginning(b0Pi, b0);  
          insertPiBeginning(b1Pi, b1);  
          MIRRegister.setIsSSA(ref, false);
        }
        
        private void insertPiBeginning(MIRPi pi, BasicBlock bb) {
          // The pi goes after any phis. If the block holds nothing else, it goes before the last
          // instruction.
          MIRInstruction inst = bb.firstNonPhiInstruction();
          if (inst == null) {
            inst = bb.getLastInstruction();
          }
          pi.insertBefore(inst);
          
          // Recorded for cleanupBranchPiNodes.
          insertedBranchPiNodes.addElement(pi);
          _madeChange = true;
        }
      }
      );
  }


  //--------------------------------------------------------------------------
  // End of public interface
  //--------------------------------------------------------------------------

  //--------------------------------------------------------------------------
  // Start of support functions for toSSA and fromSSA
  //--------------------------------------------------------------------------

  /**
   * Insert a phi-instruction for temporary
   *
   * @param bb the basic block into which to insert the instruction
   * @param temp the temporary which is being converted into SSA-form
   */
  private void insertPhi(BasicBlock bb, MIRRegister temp) {
    Set preds = bb.getPredecessors();
    int sz = preds.size();
    // There is one operand per predecessor, each first set to the temp itself. rename later
    // replaces operand j with the version reaching from the predecessor of order j.
    MIRPhi phiInst = new MIRPhi(temp, sz);
    for (int i = 0; i < sz; i++) {
      phiInst.setPhiOperand(i, temp);
    }

    bb.insertPhi(phiInst);
    _insertedPhis.add(phiInst);
  }

  /**
   * Map the dominance frontier and build all of the heap phis.
   */
  private void insertHeapPhis() {
    BasicBlock entryBB = _meth.getEntryBlock();

    // Record the heap defs/uses of every instruction.  Instructions
    // whose heap effects we can't tell end up defining every mutable
    // heap variable.
    HeapVariableManager.InstructionRecorder recorder = _heapVarManager._recorder;
    final HeapVariableManager.InstructionRecorder rec = recorder;
    // Each block's instructions are visited in program order.
    entryBB.mapDFS(new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
          for (MIRInstruction inst = bb.getFirstInstruction();
              inst != null; inst = inst.getNext()) {
            inst.accept(rec);
          }
        }});

    // All mutable heap variables are known only after every block has been visited, so the
    // conservative defs are added last.
    recorder.processSideEffectInstrs();

    // For every variable, look at the DF+ of its defs, and place heap phi's there.

    final Dominators dominators = _dominators;
    final HeapVariableManager hvManager = _heapVarManager;

    // For every HVar, insert the heap phis
    Iterator iter = hvManager._allHeapVars.iterator();
    while (iter.hasNext()) {
      final HeapVariable hVar = (HeapVariable) iter.next();

      // Get the def BS for this hVar
      BitSet defBlocksBS = (BitSet)hvManager._heapVarDefBlocksBS.elementAt(hVar._hVarNum);

      // Heap phis go on every block of the iterated dominance frontier, with no liveness pruning.
      BitSet mayNeedPhi = dominators.iteratedDominanceFrontier(defBlocksBS);
      mayNeedPhi.map(new BitSetIterator() {
          public boolean apply(int index) {
            BasicBlock bb = BasicBlock.getBasicBlockByUniqueNumber(index);
            hvManager.insertHeapPhi(bb, hVar);
            return true;
          }
        });
    }
  }

  /**
   * Go through the method, and insert the phi instructions at the MIR
   * method.  This comes <i>per</i> temporary.
   */
  //--------------------------------------------------------------------------
  // Start of phi insertion
  //--------------------------------------------------------------------------

  private void insertPhis(BitSet[] defsSet) {
    final Dominators dominators = _dominators;

    // For each temporary, insert phis on the DF+ of its def blocks.

    for (int i = 0; i < defsSet.length; i++) {
      final int regNum = i;
      final MIRRegister reg = MIRRegister.getTempByUniqueNumber(regNum);
      // Temps already marked SSA keep their phis and names. On repair, only temps marked non-SSA
      // since the last conversion get new phis, such as registers guarded by a pi.
      if (MIRRegister.isSSA(regNum))
        continue;
      BitSet mayNeedPhi = dominators.iteratedDominanceFrontier(defsSet[regNum]);

      mayNeedPhi.map(new BitSetIterator() {
          public boolean apply(int index) {
            BasicBlock bb = BasicBlock.getBasicBlockByUniqueNumber(index);
            // For pruned SSA, a phi is placed only where the temp is live at the block's first
            // instruction. Otherwise every frontier block gets one.
            if (_type == TYPE_TO_PRUNED_SSA) {
              if (_liveTemps.tempsLiveAtBitSet(bb.getFirstInstruction()).get(regNum))
                insertPhi(bb, reg);
            } else {
              insertPhi(bb, reg);
            }
            return true;
          }});
    }
  }

  /**
   * Rename all the variables inside the method
   */
  //--------------------------------------------------------------------------
  // Start of variable renaming
  //--------------------------------------------------------------------------

  @SuppressWarnings("unchecked")
  private void renameVars() {
    int numVars = MIRRegister.numberOfMIRRegisters();
    // 1) the stacks.  Put null terminators everywhere!
    Stack[] stacks = new Stack[numVars];
    // The null at the bottom of each stack means no def reaches. A use then keeps its register,
    // and a phi operand gets an empty value.
    for (int i = 0; i < numVars; i++) {
      Stack stack_i = new Stack();
      stacks[i] = stack_i;
      stack_i.push(null);
    }

    // 2) Put method arguments into their appropriate stacks.

    MIRRegister[] methodArgs = _meth.incomingArgs();
    
    for (int i = 0; i < methodArgs.length; i++) {
      MIRRegister arg = methodArgs[i];
      // Incoming args are the reaching defs at entry. They are not renamed themselves.
      stacks[arg.tempNumber()].push(arg);
    }

    // rename recurses over the dominator tree, so the recursion depth is that tree's depth.
    rename(_meth.getEntryBlock(), stacks);
  }
  private void rename(BasicBlock n, Stack[] stacks) {
    
    MIRInstruction inst = n.getFirstInstruction();
    BitSet repeatedDefs = new BitSet();

    for(; inst != null; inst = inst.getNext()) {
      int numDefs = inst.numberOfDefs();
      
      // Uses are renamed before defs, so an instruction such as a = a + 1 reads the version
      // reaching it, not its own result.
      if (inst._instructionCode != MIRInstruction.MIRICODE_MIRPHI) {
        MIRRhs[] operands = inst.getInstructionOperands();
        // The first numDefs operands are defs; the rest are uses.
        for (int j = numDefs; j < operands.length; j++) {
          MIRRhs useRhs = operands[j];
          if (useRhs == null || !(useRhs instanceof MIRRegister))
            continue;
          MIRRegister use = (MIRRegister) useRhs;
          if (MIRRegister.isSSA(use))
            continue;
          MIRRegister phiRenamed = (MIRRegister) stacks[use.tempNumber()].peek();
          if (phiRenamed != null) {
            inst.setOperand(j, phiRenamed);
          }
        }
      }

      // Defs:
      // renumber with defs on the stack.
      // check to make sure that we don't look at
      //    A[0] = A[0]
      // more than once!
      repeatedDefs.clear();

      for (int i = 0; i < numDefs; i++) {
        MIRRegister def = (MIRRegister) inst.getOperand(i);
        if (def == null || MIRRegister.isSSA(def))
          continue;
        int defTempNum = def.tempNumber();

        // Make a new variable to replace this one
        MIRRegister phiRenamed;
        
        // An instruction that defines the same temp twice gets one new name for both defs. It is
        // still pushed once per def, so the pops at the end of rename stay balanced.
        if (repeatedDefs.get(defTempNum)) {
          // We have already seen the def for this variable -- so,
          // use the SSA op from the stack
          
          phiRenamed = (MIRRegister) stacks[defTempNum].peek();
        } else {
          repeatedDefs.set(defTempNum);
          phiRenamed = MIRRegister.makeTemp(def);
        }
        stacks[defTempNum].push(phiRenamed);
        // The fresh copy remembers the original register; the pop loop below needs it.
        phiRenamed._annotation = def;

        inst.setOperand(i, phiRenamed);
      }
    }

    // 1) modify values for successor's phi's
    // just find which one we're in, and use that operand.

    Set succs = n.getSuccessors();
    Iterator iter = succs.iterator();
    while (iter.hasNext()) {
      BasicBlock succ = (BasicBlock) iter.next();

      // Find our place in the predecessor order of this block
      int j = succ.predecessorOrder(n);
      Iterator phiIter = succ.phiIterator();

      while (phiIter.hasNext()) {
        MIRPhi phi = (MIRPhi) phiIter.next();
        MIRRhs jth_operand = phi.getPhiOperand(j);

        if (jth_operand.isConstant())
          continue;

        MIRRegister jth_operand_reg = (MIRRegister) jth_operand;

        if (MIRRegister.isSSA(jth_operand_reg))
          continue;

        // Look at the stack for the register
        MIRRegister stackTop =
          (MIRRegister) stacks[jth_operand_reg.tempNumber()].peek();
        // No def reaches along this edge. For example, a temp first assigned inside a loop body,
        // seen along the loop's entry edge, gets an empty value of the phi's type.
        if (stackTop == null) {
          // Put an empty value of the phi's type in there, like a zero.
          MIRConstant emptyVal =
            MIRConstant.makeEmptyValue(phi.phiResult().getType());
          phi.setPhiOperand(j, emptyVal);
        } else {
          phi.setPhiOperand(j, stackTop);
        }
      }
    }

    // 2) Recurse down through all of the children in the dominator tree
    Iterator iter2 = _dominators.dominatesMap().get(n).iterator();
    while (iter2.hasNext()) {
      BasicBlock x = (BasicBlock) iter2.next();
      rename(x, stacks);
    }

    // Handle the popping of the stacks in the variables in this block
    {
      // Pops happen only after the dominator-tree children return, which restores the stacks to
      // what the parent block saw.
      for (inst = n.getFirstInstruction(); 
           inst != null; inst = inst.getNext()) {
        int numDefs = inst.numberOfDefs();
        for (int i = 0; i < numDefs; i++) {
          MIRRegister def = (MIRRegister) inst.getOperand(i);
          if (def == null)
            continue;

          if (MIRRegister.isSSA(def))
            continue;

          // The operand now holds the fresh copy, so the stack is found through the original
          // register kept in _annotation.
          Stack stack = stacks[((MIRRegister)def._annotation).tempNumber()];
          stack.pop();
        }
      }
    }
  }

  /**
   * Rename all of the heap variables, as they too fit SSA form.
   */
  private void renameHeapVars() {

    HashMap stackMap = new HashMap();
    {
      // 1) Setup the stacks, mapping from vmThings to heapVariables.
      Iterator iter = _heapVarManager._allHeapVars.iterator();
      while (iter.hasNext()) {
        HeapVariable hVar = (HeapVariable) iter.next();
        Stack stack = new Stack();
        // The original version sits at the bottom of each stack, so a use reached by no def finds
        // it. Stacks are keyed by _vmThing, which all versions of a thing share.
        stack.push(hVar);
        stackMap.put(hVar._vmThing, stack);
      }
    }

    BasicBlock entryBlock = _meth.getEntryBlock();
    renameHV(entryBlock, stackMap);
  }

  @SuppressWarnings("unchecked")
  private void renameHV(BasicBlock n, HashMap stackMap) {
    HeapVariableManager hvManager = _heapVarManager;
    int blockNum = n.blockNum();

    // 1) First, we (re)def-all of the heapPhis
    Vector heapPhis = hvManager._heapPhisList[blockNum];
    // For each heap phi, just make a new one and put it in the stack
    MIRLabel entryLabel = (MIRLabel) n.getFirstInstruction();
    {
      Iterator iter = heapPhis.iterator();
      while (iter.hasNext()) {
        HeapPhi phi = (HeapPhi) iter.next();
        HeapVariable def = phi._phiResult;
        HeapVariable freshDef = hvManager.copyHeapVariable(def);
        ((Stack)stackMap.get(def._vmThing)).push(freshDef);
        phi._phiResult = freshDef;
        hvManager.recordSingleHeapVarDef(entryLabel, freshDef);
      }
    }

    // 2) Now, go through each of the interesting instructions
    // Reset the uses and defs.
    {
    Iterator iter = hvManager._hvInterestingInsts[blockNum].iterator();
    while (iter.hasNext()) {
      MIRInstruction inst = (MIRInstruction) iter.next();

      // Uses are renamed before defs, as with temps, so an instruction that both uses and defines
      // a variable reads the incoming version.
      HeapVariable[] uses = hvManager.heapUses(inst);
      if (uses != null) {
        for (int i = 0; i < uses.length; i++) {
          HeapVariable use = uses[i];
          
          HeapVariable renamedUse = 
            (HeapVariable) ((Stack)stackMap.get(use._vmThing)).peek();
          hvManager.replaceHeapUse(inst, i, renamedUse);
        }
      }

      HeapVariable[] defs = hvManager.heapDefs(inst);
      // Make fresh heap variables for the defs
      if (defs != null && defs.length > 0) {
        // The defs are replaced in place. heapDefs now returns the fresh versions, which step 5
        // relies on.
        HeapVariable[] newDefs = hvManager.assignFreshHDefs(inst);
        for (int i = 0; i < newDefs.length; i++) {
          HeapVariable newHVDef = newDefs[i];
          ((Stack)stackMap.get(newHVDef._vmThing)).push(newHVDef);
        }
      }
    }
    }

    // 3) modify values for successor's phi's
    {
    // Just find which one we're in, and use that operand.
    Set succs = n.getSuccessors();
    Iterator iter = succs.iterator();
    while (iter.hasNext()) {
      BasicBlock succ = (BasicBlock) iter.next();
      int succBlockNum = succ.blockNum();

      // Find our place in the predecessor order of this block
      int j = succ.predecessorOrder(n);
      Vector succHeapPhis = hvManager._heapPhisList[succBlockNum];

      Iterator iter2 = succHeapPhis.iterator();
      while (iter2.hasNext()) {
        HeapPhi phi = (HeapPhi) iter2.next();
        HeapVariable phiResult = phi._phiResult;
        HeapVariable jth_operand = phi._targets[j];
        // The lookup goes by the phi's thing, since a target slot is null until its predecessor is
        // visited.
        HeapVariable stackTop =
          (HeapVariable) ((Stack)stackMap.get(phiResult._vmThing)).peek();
        phi._targets[j] = stackTop;
      }
    }
    }

    // 4) Recurse down through all of the children in the dominator tree
    {
    Iterator iter = _dominators.dominatesMap().get(n).iterator();
    while (iter.hasNext()) {
      BasicBlock x = (BasicBlock) iter.next();
      renameHV(x, stackMap);
    }
    }

    // 5) Handle the popping of the stacks in the variables in this block

    // First pop this block's phis
    {
      // Pops mirror pushes per thing: one for each heap phi and one for each fresh def. This
      // restores the stacks for the parent's other children.
      Iterator iter = heapPhis.iterator();
      while (iter.hasNext()) {
        HeapPhi phi = (HeapPhi) iter.next();
        HeapVariable def = phi._phiResult;
        ((Stack)stackMap.get(def._vmThing)).pop();
      }
    }
    // Then this block's ordinary instructions
    {
    Iterator iter = hvManager._hvInterestingInsts[blockNum].iterator();
    while (iter.hasNext()) {
      MIRInstruction inst = (MIRInstruction) iter.next();
      
      HeapVariable[] defs = hvManager.heapDefs(inst);
      if (defs != null && defs.length > 0) {
        for (int i = 0; i < defs.length; i++)
          ((Stack)stackMap.get(defs[i]._vmThing)).pop();
      }
    }
    }
  }

  /**
   * Go through all of the variables, and find their defining
   * blocks
   */
  private BitSet[] findDefBlocks() {

    // These arrays are indexed by tempNumber and sized by the register count at this point, SSA
    // temps included.
    int numTemps = MIRRegister.numberOfMIRRegisters();

    BitSet[] defsSet = new BitSet[numTemps];
    // Note the types of the defs as well.
    _typesList = new VMType[numTemps];
    
    for (int i = 0; i < defsSet.length; i++) {
      defsSet[i] = new BitSet();
    }

    // Iterate over all the blocks, and scan-in the defs of the variables.
    _meth.getEntryBlock().mapDFS(new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
          MIRInstruction inst = bb.getFirstInstruction();
          int blockNum = bb.blockNum();

          for (; inst != null; inst = inst.getNext()) {
            int numDefs = inst.numberOfDefs();
            for (int i = 0; i < numDefs; i++) {
              MIRRegister def = (MIRRegister) inst.getOperand(i);
              if (def == null)
                continue;
              // Put every register in
              int defNum = def.tempNumber();
              // A temp defined in several blocks gets one bit per block. These sets feed the
              // dominance frontiers in insertPhis.
              defsSet[defNum].set(blockNum);
              _typesList[defNum] = def.getType();
            }
          }
        }
      });

    return defsSet;
  }


  //--------------------------------------------------------------------------
  // End of variable renaming
  //--------------------------------------------------------------------------

  /**
   * Primary function, called by makeSSA
   */
  //--------------------------------------------------------------------------
  // Start of toSSA and fromSSA
  //--------------------------------------------------------------------------

  private void toSSA() {
    // Def blocks are gathered before any phi is inserted.
    BitSet[] defsSets = findDefBlocks();

    boolean arraySSA = _optProfile._optim_options._SSA_useHeapArraySSA;

    switch (_type) {
    case TYPE_TO_PRUNED_SSA:
      // Liveness is needed only to prune phis.
      _liveTemps = new LiveMIRTemps();
      _liveTemps.compute(_meth);
      break;
    case TYPE_TO_SEMI_PRUNED_SSA:
      Debug.assert_(false, "semi-pruned SSA not implemented yet");
      break;
    default:
    }

    // Needed both for dominance frontiers and as the tree the renaming walks.
    _dominators = Dominators.computeDominators(_meth);

    if (arraySSA) {
      _heapVarManager = new HeapVariableManager();
    }

    // Register phis go in before renaming so their results are renamed like other defs.
    insertPhis(defsSets);

    if (arraySSA) {
      insertHeapPhis();
    }

    renameVars();
    if (arraySSA) {
      renameHeapVars();
    }

    _builtArraySSA = arraySSA;
    // Everything is now marked SSA. A later repair only touches temps marked non-SSA after this.
    MIRRegister.setAllTempsSSA();

    // No longer needs repair
    _optProfile._ssa_needsRepair = false;

    // Clear the temporary variables
    _insertedPhis.clear();
  }
  
  /**
   * Take the method out of SSA form: every phi becomes moves at the end
   * of its predecessors, and every pi becomes a move.
   */
  private void fromSSA() {
    // Liveness is computed on the SSA form before any move is added. Each phi result is checked
    // against its predecessors' live-on-exit sets.
    _liveTemps = new LiveMIRTemps();
    _liveTemps.compute(_meth);
    
    final UseDefer useDefer = UseDefer.ensureUseDefer(_meth);
    BasicBlock entryBlock = _meth.getEntryBlock();
    _meth.getExceptionDispatcherBlock();
    
    // We take out of SSA by inserting the <i>phi.result = arg</i>
    // moves into every predecessor

    BasicBlockLambda lambda = new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
          boolean isHandler = bb.isHandlerBlock();
        // 1) all of the phi rhs's
        OrderedHashSet preds = bb.getPredecessors();
    
        Iterator phiIter = bb.phiIterator();
        while (phiIter.hasNext()) {
          MIRPhi phi = (MIRPhi) phiIter.next();

          MIRRhs[] operands = phi.getPhiOperands();
          MIRRegister phiResult = phi.phiResult();
        
          int phiResultTempNumber = phiResult.tempNumber();
        
          // The rhs's for this phi
          MIRMove[] moves = new MIRMove[operands.length];
          boolean needRenaming = false;
          
          // Operand i belongs to the i-th predecessor in the iteration order of the
          // OrderedHashSet.
          Debug.assert_(preds.size() == operands.length, "phi/predecessor size mismatch");
          Iterator iter = preds.iterator();
          for (int i = 0; i < operands.length; i++) {
            BasicBlock pred = (BasicBlock) iter.next();
            MIRRhs operand = operands[i];
          
            // Paranoia:  Have to check for this!
            if (operand == null)
              continue;

            // If the phi result is live on exit from the predecessor
            // block, the phi-result is renamed to a new temp
            BitSet liveOnExit = _liveTemps.tempsLiveAtBitSet(pred);

            // If the phi result is still live out of a predecessor, writing it in that predecessor
            // would clobber a value needed later. In that case the moves write a fresh temp
            // instead, which is copied to the result at the phi.
            if (liveOnExit.get(phiResultTempNumber))
              needRenaming = true;

            MIRMove newMove = new MIRMove(operand, phiResult);
            useDefer.recordAddInstruction(newMove);
            
            // Handler blocks use appendInstructionRespectPEI for the move; other blocks place it
            // with respect to the predecessor's branch.
            if (isHandler) {
              pred.appendInstructionRespectPEI(newMove);
            } else {
              pred.appendInstructionRespectBranch(newMove);
            }
            
            moves[i] = newMove;
            
            // If the instruction after the new move uses the phi
            // result, the phi result must be renamed as well.

            MIRInstruction reallyLastInst = newMove.getNext();
            MIRRhs[] branchUses = reallyLastInst.getInstructionOperands();
            int numDefs = reallyLastInst.numberOfDefs();
            for (int j = numDefs; j < branchUses.length; j++) {
              MIRRhs use = branchUses[j];
              if (use == null)  continue;
              if (use.equals(phiResult))
                needRenaming = true;
            }
          } // end of for each predecessor

          // Rename if needed
          if (needRenaming) {
            // One fresh temp serves all the moves and is copied into the phi result right after
            // the phi. Example: for x2 = phi(x1, x3) with x2 live out of a predecessor, the
            // predecessors get t = x1 and t = x3, and x2 = t follows the phi.
            MIRRegister freshTemp = MIRRegister.makeTemp(phiResult);
            
            // Rename the operands
            for (int i = 0; i < moves.length; i++) {
              MIRMove moveInst = moves[i];
              moveInst.replaceOperand(phiResult, freshTemp);
              useDefer.recordDef(freshTemp, moveInst);
              useDefer.removeDef(phiResult, moveInst);
            }

            // Add at the phi-result
            MIRMove phiMove = new MIRMove(freshTemp, phiResult);
            useDefer.recordAddInstruction(phiMove);
            phiMove.insertAfter(phi);
          } else {
            // Otherwise try to let the single def of each operand write
            // the phi result directly
            
            for (int i = 0; i < moves.length; i++) {
              MIRMove moveInst = moves[i];
            
              MIRRhs source = moveInst.source();
              if (source.isConstant())
                continue;
            
              MIRRegister srcReg = (MIRRegister) source;
              MIRInstruction[] usesList = useDefer.usesList(srcReg);
              // The single use must be this phi, as asserted below.
              if (usesList.length != 1)
                continue;
            
              Debug.assert_(usesList[0] == phi, "fromSSA phi uses botch");
            
              // Only a non-constant with a single use and a single def
              MIRInstruction[] defsList = useDefer.defsList(srcReg);
              if (defsList.length != 1)
                continue;

              MIRInstruction defInst = defsList[0];
              BasicBlock defBB = defInst.inBB();
              // check for same BB
              if (defBB != moveInst.inBB())
                continue;
              if (defInst instanceof MIRPhi)
                continue;
              if (defInst instanceof MIRPi)
                continue;
              
              // With this def, replace all of its defs of said variable with
              // the move-inst's destination
              MIRRegister destReg = moveInst.destination();

              // check for any uses of the move-variable after defInst
              if (defInst.usesAfterDef(srcReg, destReg)) {
                continue;
              }

              // If the phi result is read later in this block, writing it at defInst would change
              // what that read sees.
              if (noUsesAfter(defInst, defBB, destReg, useDefer)) {
               if (CompilerOptions._currentOptions._debugLevel >= 4)
                  Debug.println("MIRSSA fromSSA: replacing " + srcReg + 
                                   " with " + destReg + " in " + defInst);
                defInst.replaceOperand(srcReg, destReg);
                // The def now writes the phi result, so this move is redundant.
                moveInst.removeFromFlow();
                
                // Remove the move
                useDefer.recordRemoveInstruction(moveInst);
              }
            }
          }

          // remove the phi instruction from the list
          phi.removeFromFlow();
        }

       // 2) all of the pi temporaries get moved here
       for (MIRInstruction inst = bb.getFirstInstruction().getNext();
            inst != null;) {
         // The block's first instruction is skipped. The next instruction is taken before replace
         // unlinks the pi.
         MIRInstruction next = inst.getNext();
         if (inst._instructionCode == MIRInstruction.MIRICODE_MIRPI) {
           // Replace with the equivalent move in the list
           MIRPi pi = (MIRPi) inst;
           // The cast assumes every remaining pi has a register source.
           MIRRegister source = (MIRRegister) pi.source();
           MIRRegister destination = pi.destination();
           MIRMove move = new MIRMove(source, destination);
           pi.replace(move);

           // Replace pi with move
           useDefer.recordRemoveInstruction(pi);
           useDefer.recordAddInstruction(move);
         }
         inst = next;
       }
      }
    };

    entryBlock.mapDFS(lambda);
  }

  /**
   * Returns false if a use of temp in defBB comes after defInst. Uses in other blocks are not
   * considered.
   */
  private boolean noUsesAfter(MIRInstruction defInst, BasicBlock defBB, 
                              MIRRegister temp, UseDefer useDefer) {
    MIRInstruction[] usesList = useDefer.usesList(temp);
    for (int i = 0; i < usesList.length; i++) {
      MIRInstruction use = usesList[i];
      if (use.inBB() == defBB) {
        // Walk through the instructions after defInst, and return false if one is found
        for (MIRInstruction next = defInst.getNext(); next != null; next = next.getNext()) {
          if (use == next)
            return false;
        }
      }
    }
    return true;
  }

  /**
   * Print up the heap variables in the system to a string
   */
  public String debugPrintHeapVariables() {
    // Builds a dot graph with one node per block, listing its heap phis and its interesting
    // instructions with their u(...) and d(...) versions.
    final DotPrinter dp = DotPrinter.makeDiGraph();
    final HeapVariableManager hvManager = _heapVarManager;
    BasicBlock entryBlock = _meth.getEntryBlock();

    if (!_builtArraySSA)
      return "[Heap/Array-SSA is not built]";

    entryBlock.mapDFS(new BasicBlockLambda() {
        public void apply(BasicBlock bb) {
          int blockNum = bb.blockNum();
          StringBuffer sb = new StringBuffer();
          sb.append(bb.toString());
          // The escaped \n is a line break inside a dot label.
          sb.append(":\\n");
          Iterator iter = hvManager._heapPhisList[blockNum].iterator();
          while (iter.hasNext()) {
            HeapPhi phi = (HeapPhi) iter.next();
            sb.append(phi);
            sb.append("\\n");
          }

          iter = hvManager._hvInterestingInsts[blockNum].iterator();
          while (iter.hasNext()) {
            MIRInstruction inst = (MIRInstruction) iter.next();
            sb.append(inst);
            sb.append("  :  ");
            // Also print the uses/defs found here
            HeapVariable[] uses = hvManager.heapUses(inst);
            if (uses != null) {
              sb.append("u(");
              for (int i = 0; i < uses.length; i++) {
                sb.append(uses[i]);
                sb.append(",");
              }
              sb.append(")");
              sb.append("  ");
            }
            HeapVariable[] defs = hvManager.heapDefs(inst);
            if (defs != null) {
              sb.append("d(");
              for (int i = 0; i < defs.length; i++) {
                sb.append(defs[i]);
                sb.append(",");
              }
              sb.append(")");
            }
          
            sb.append("\\n");
          }


          {
            Set successors = bb.getSuccessors();
            for (Iterator i = successors.iterator(); i.hasNext(); ) {
              Object succ = i.next();
              // Add an edge, marking the fall-through one
              dp.addEdge(bb, succ, bb.hasFallThrough() && bb.fallThroughBlock() == succ ? "fall-thru" : null);
            }
          }
        
          dp.addNode(bb, sb.toString());
        }});
    
    dp.finish();
    return dp.printDot();
  }

  //--------------------------------------------------------------------------
  // End of toSSA or fromSSA
  //--------------------------------------------------------------------------
}
