/*
 * Lowers one method's post-SSA MIR into LIR for a platform back end. generateLIR converts the
 * blocks depth-first and dispatches each MIR instruction to a visit method. That method appends
 * instructions through the emit_g_* primitives to _instrList, the list of the block held in _bb.
 * Slow paths go through doOutOfLine, which puts them in an out-of-line copy of the current block
 * or inline behind a branch. flattenLIR then orders all blocks into one list, and only after that
 * can resolveBranchTargetProxies bind each recorded branch proxy. Subclasses supply frame
 * handling, call sequences, throw sequences and fast-call tables.
 */
package oracle.aurora.zephyr.backend;
import java.util.HashMap;
import java.util.Set;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.analysis.IPAResult;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRPhi;
import oracle.aurora.zephyr.mir.MIRPi;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Lambda;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMType;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Stack;
import java.util.Vector;
import oracle.aurora.zephyr.BasicBlockLambda;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.BundledLIRInstr;
import oracle.aurora.zephyr.lir.LIRPlaceHolderInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempSaveInstr;
import oracle.aurora.zephyr.lir.MagicDefInstr;
import oracle.aurora.zephyr.lir.MagicUseInstr;
import oracle.aurora.zephyr.util.Cons;
import oracle.aurora.zephyr.util.DotPrinter;
import oracle.aurora.zephyr.util.OrderedHashSet;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MagicCalleeSaveTempRestoreInstr;
import oracle.aurora.zephyr.lir.MagicCallerSaveTempRestoreInstr;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRNewArray;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMWellKnownMethodRegistry;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRRuntimeFunctionCall;
import oracle.aurora.zephyr.mir.MIRArrayStoreCheck;
import oracle.aurora.zephyr.mir.MIRAssignableTo;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRLoadConstant;
import oracle.aurora.zephyr.mir.MIRNew;
import oracle.aurora.zephyr.mir.MIRArithCheck;
import oracle.aurora.zephyr.mir.MIRArrayLength;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCastCheck;
import oracle.aurora.zephyr.mir.MIRCatchException;
import oracle.aurora.zephyr.mir.MIRCheckAndResolveXref;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRGetStaticVars;
import oracle.aurora.zephyr.mir.MIRMemoryLoad;
import oracle.aurora.zephyr.mir.MIRMemoryStore;
import oracle.aurora.zephyr.mir.MIRMonitorEnter;
import oracle.aurora.zephyr.mir.MIRMonitorExit;
import oracle.aurora.zephyr.mir.MIRNullCheck;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRSwitch;
import oracle.aurora.zephyr.mir.MIRThrow;
import oracle.aurora.zephyr.mir.MIRWriteBarrier;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.mir.MIRArrayAddressRange;
import oracle.aurora.zephyr.mir.MIRFrameSetup;
import oracle.aurora.zephyr.mir.MIRLIRPassThru;
import oracle.aurora.zephyr.mir.MIRSequence;
import oracle.aurora.zephyr.vm.VMConstantPool;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds the per-method conversion state in fields that the visit methods read and temporarily
 * swap. A converter is driven in this order: generateLIR, then emitGCMap, then flattenLIR, then
 * resolveBranchTargetProxies. emitGCMap has to come before flattening, because the flattened block
 * order is computed only once and includes the GC stub block only if it already exists.
 */
public abstract class GenericMIR2LIRConverter
    extends GenericAbstractMIR2LIRConverter {

  // _instrList is the list of LIR-level instructions which is
  // being filled-in by MIR2LIR conversion. It is used to store
  // the current location at which new instructions will be placed
  // inside the _bb basic block.

  public GenericCodeGenerator.GenericCodeGenContext _cgctx;

  ///////////////////////////////////////////////////////////////
  // Basic labels from MIR
  protected BranchTargetProxy _dispatcherBtp;
  /**
   * Artificial label that generateLIR adds as a comment before the prologue of the entry block.
   * Recursive calls in doInvokeVirtual, doInvokeStatic and doInvokeSpecial branch straight to it
   * instead of going through a stub, so they run the frame save again.
   */
  protected MIRLabel          _entryBBLabel;
  /**
   * Collects every proxy made by makeAbsoluteTarget and makeBranchTarget.
   * resolveBranchTargetProxies binds each proxy and removes it; noteBranchTargets only reads them.
   * The set must be non-null before the first proxy is made, because those factory methods add to
   * it unconditionally.
   */
  protected Set               /* BranchTargetProxy */ _branchTargetProxies;

  //////////////////////////////////////////////////////////////
  // The constantData block holds the LIR instructions for
  // constant data.

  protected BasicBlock  /* of LIRInstr */ _constantData;

  ////////////////////////////////////////////////////////////////////
  // Current context in which entities are converted

  public boolean                      _flattened = false;

  /**
   * Block whose LIR is currently being filled. Code that temporarily writes to another block
   * (emitGCMap, doOutOfLine, generateThrowPads) saves and restores this field together with
   * _instrList, so conversion always resumes in the right block.
   */
  public         BasicBlock           _bb;
  /**
   * Destination of emit and add_comment. Several methods point it at a scratch list: doMultiply,
   * doLongMultiply, the array access visitors, emitJumpTable, makeTypedMove and initPCCache. Each
   * must put the previous list back, or the instructions that follow land in the wrong block.
   */
  public         LIRInstrList         _instrList;
  public         MIRMethod            _method;
  public         VMMethod             _vmMethod;
  /**
   * Computed once by flattenLIR through flattenBlocks and reused by later calls.
   * unbundleInstructions iterates this list, so flattenLIR must have run before it.
   */
  protected      BasicBlock[]         _flattenedBBList;
  /**
   * Context register returned by getCtxReg. Every runtime call built here passes it as the first
   * argument, and all context-relative loads address through it: the well-known exception slots,
   * the clint array, the function tables and the stack limit.
   */
  protected      MachineRegister      _ctxTemp;
  /**
   * Active-class register of the compiled method. generateLIR derives _joezCacheTemp from it at
   * entry, and doGetClassAclint copies it when the requested class is the method's own defining
   * class.
   */
  protected      MachineRegister      _jomActiveClassTemp;
  protected      MachineRegister      _prevFrameTemp;
  /**
   * Cache base that initializeCacheTemp loads from _jomActiveClassTemp when the method starts. The
   * aclint cache in doGetClassAclint and the constant-pool cache in visit(MIRLoadConstant) both
   * address their slots as offsets from it.
   */
  protected      MachineRegister      _joezCacheTemp;
  /**
   * Inlined context of the block being converted, or null for the method's own code. generateLIRBB
   * sets it per block and clears it afterwards; every getCurrentContext* helper and the batched
   * throw pad key read it.
   */
  protected      BasicBlock.InlinedContext _inlinedContext;

  /**
   * Java frame slots per inlining depth. The first context that needs a depth gets four new slots,
   * and every later context at the same depth reuses them. The table starts with room for depths 0
   * to 4 and noteInlinedContext grows it by doubling.
   */
  protected StackFrameLocation[][] _inlinedJavaFrameLocs =
    new StackFrameLocation[5][];

  /**
   * Created on demand by getPCReg. If it is non-null once every block has been converted,
   * generateLIR inserts the PC load at the placeholder kept in the entry block.
   */
  protected      MachineRegister      _pcTemp;
  protected      MIRLabel             _pcLabel;

  protected      OOLCodeSegment       _parentOOLCodeSegment;
  /**
   * Maps a Cons of exception class and inlined context to a BatchedExceptionState. All checks for
   * that class in that context therefore share one throw pad. ensureBatchedThrowPad fills the map
   * and generateThrowPads emits the code of each pad.
   */
  protected      HashMap              _batchedExceptionThrowsMap =
                                          new HashMap();

  /**
   * Created lazily by addGCMapEntry when the first entry is recorded. emitGCMap builds the stub
   * block only when the map exists and reports itself valid.
   */
  protected GenericGCMap _gcMap;

  /* Basic block holding the emitted GC map entries. */
  protected BasicBlock _gcStubBlock;

  /**
   * Copied from CompilationContext's static fields when the converter is constructed. A later
   * change to those statics does not reach a converter that already exists.
   */
  protected long _cpuFeatureFlags = CompilationContext._cpuFeatureFlags;
  protected int  _cpuType         = CompilationContext._cpuType;

  /**
   * When this returns false, bundleInstructions and unbundleInstructions return false at once and
   * change nothing.
   */
  protected abstract boolean emitsNullifiedInstructions();

  /* Number of entries of the most recent halfword switch table. */
  protected int  _halfwordSwitchTableEntries = 0;

  /**
   * Describes one out-of-line segment by its begin, code-begin and end instructions and the
   * exception classes it handles. Segments nest through _parentOOLCodeSegment, the same link the
   * converter keeps in its own field.
   */
  protected static class OOLCodeSegment {
    protected LIRInstr                  _beginMarker;  // for all of the stuff
    protected LIRInstr                  _codeBeginMarker; // for actual instructions
    protected LIRInstr                  _endMarker;
    protected OOLCodeSegment            _parentOOLCodeSegment;
    protected VMClass[]                 _exceptionTypes; // class of exception handled
  }

  /**
   * Indexed by runtime function index and filled in the static initializer. doRuntimeFunctionCall
   * passes the negation of the entry as doGCMap, so every flagged function is called without
   * recording a GC map entry.
   */
  protected static final boolean[] _skipGCMap;

  /**
   * Parameter lists used with getDeclaredMethod to find emitters that take two or three LIRRhs
   * arguments. The lookup matches declared parameter types exactly, so an emitter declared with
   * narrower parameter types would not match.
   */
  private static final Class[] _twoLIR = {LIRRhs.class, LIRRhs.class};
  private static final Class[] _threeLIR = {LIRRhs.class, LIRRhs.class, LIRRhs.class};
  /**
   * Reflection target for the well-known emitters. getDeclaredMethod searches only methods
   * declared directly in this class, so emitters must be declared there; inherited methods and
   * subclass overrides are not found by name.
   */
  private static final Class _gClass = GenericAbstractMIR2LIRConverter.class;

  /**
   * Called by generateLIR right after the entry label and before saveIncomingArgs, so its code
   * opens the entry block's LIR.
   */
  protected abstract void saveStackFrame();

  /**
   * Called by generateLIR with _instrList pointing at the exit block's list, after every other
   * block has been converted. Its code therefore follows whatever the exit block already holds.
   */
  protected abstract void restoreStackFrame();

  public abstract void fixProxies();

  /**
   * Used when a throw becomes a jump to a local handler that discards the exception. Every caller
   * here passes a null target and a proxy to the handler's label.
   */
  protected abstract void emit_exception_jump_local(LIRRhs target, BranchTargetProxy proxy);

  /**
   * Throws the exception object held in the register. Callers use it after loading a well-known
   * exception, after a poll returns one, and in visit(MIRThrow).
   */
  protected abstract void emit_exception_throw(MachineRegister exception);

  protected abstract void emit_catch_exception_sequence(MachineRegister exception);

  /**
   * The default leaves register assignment out of conversion, and doesRegisterAssignment reports
   * false to match.
   */
  protected void doRegisterAssignment(LiveLIRTemps liveTemps)
  {
    // do nothing
  }

  protected boolean doesRegisterAssignment()
  {
    return false;
  }

  /**
   * With the fast-call option enabled, doRuntimeFunctionCall takes the fast route for every
   * function index for which this returns true.
   */
  protected abstract boolean isFastcallDefined(int index);
  /**
   * Physical registers that the fast call uses. doRuntimeFastCall starts from all physical
   * registers and removes these, so every other physical register ends up in the exclude set
   * passed to doCall.
   */
  protected abstract BitSet fastcallRegisterUses(int index);

  protected abstract Lambda.BooleanLambda[] fastcallLambdas();
  protected abstract String[] fastcallLambdaNames();

  protected abstract String[] fastcallNames();
  protected abstract int[] fastcallFCIndices();

  protected abstract Lambda.BooleanLambda[] callbackLambdas();
  protected abstract String[] callbackNames();
  protected abstract String[] callbackComments();
  protected abstract String callbackHeaderComment();

  /**
   * The defaults report that no runtime stub is needed and emit nothing.
   */
  protected boolean needRuntimeStub(String name,
                                    int[] argTypes,
                                    int returnType,
                                    boolean isStatic,
                                    boolean isRuntime,
                                    boolean exceptionProtected) {
    return false;
  }

  protected void emitRuntimeStub(String name,
                                 int[] argTypes,
                                 int returnType,
                                 boolean isStatic,
                                 boolean isRuntime,
                                 boolean exceptionProtected) {}

  /**
   * doTableBasedSwitch uses a jump table only when the number of distinct target runs is above
   * this value; otherwise it emits a compare ladder.
   */
  protected abstract int tableSwitchThreshold();

  /**
   * Hook used for comparisons in visit(MIROperation). It is called with the type of the compared
   * operand and the true and false predicate registers before the compare is emitted; the default
   * does nothing.
   */
  protected void assignPredicateRegisters(VMType testType,
                                          MachineRegister trueReg,
                                          MachineRegister falseReg) {
  }
  /**
   * Hook called by visit(MIRMove) after a move has been emitted, with the destination and the
   * source. The default does nothing.
   */
  protected void propagatePredicate(MachineRegister target,
                                    LIRRhs source) {
  }

  /**
   * Called by flattenLIR with the list of the last code block, never the constant data block,
   * after a placeholder instruction has been appended to it.
   */
  protected void emitTrailingInstructions(LIRInstrList instrList) {}

  protected void preSchedulerPeephole() {}

  protected void postSchedulerPeephole() {}

  protected abstract void saveIncomingArgs();

  // Sets in "bs" the bits of the physical registers assigned to "temps".

  protected void addPhysBits(BitSet bs,
                             LIRInstr inst,
                             MachineRegister[] temps) {

    // Temps that have no physical register yet are skipped, so the bit set only gains registers
    // that are already assigned, each at its uniqueRegNumber.
    for(int i = 0; i < temps.length; i++) {
      MachineRegister reg = temps[i].getPhysicalRegisterIfAssigned();
      if(reg != null)
        bs.set(reg.uniqueRegNumber());
    }
  }

  /**
   * Call form that takes a set of physical registers to exclude. doRuntimeFastCall uses it so that
   * registers the fast call does not touch are left out.
   */
  protected abstract void doCall(LIRRhs addr,
                                 LIRRhs[] args,
                                 MachineRegister rv,
                                 BitSet inspectedBitSet);

  /**
   * Call form whose flag says whether a GC map entry is recorded. doRuntimeFunctionCall clears the
   * flag for functions marked in _skipGCMap.
   */
  protected abstract void doCall(LIRRhs addr,
                                 LIRRhs[] args,
                                 MachineRegister rv,
                                 boolean doGCMap);

  /**
   * Java method calls go through this form, which always asks for a GC map entry.
   */
  protected void doCall(LIRRhs addr,
                        LIRRhs[] args,
                        MachineRegister rv) {
    doCall(addr, args, rv, true);
  }


  /**
   * Called by emitGCMap with _instrList and _bb pointing at the GC stub block. The default emits
   * nothing.
   */
  protected void emitGCMapEntries() {
  }

  protected int gcMapOffsetForCallInstr(LIRInstr callInstr) {
    // Platforms that record GC maps must override this. The default fails the assertion and
    // returns -1.
    Debug.assert_(false, "Platform is missing implementation for gcMapOffsetForCallInstr()");
    return -1;
  }

  protected void emitGCMap() {
    // The stub block is built only for a valid map. This must run before flattenLIR, because
    // flattenBlocks appends _gcStubBlock only if it already exists and the flattened order is
    // computed once.
    if(_gcMap != null && _gcMap.isMapValid()) {
      _gcStubBlock = BasicBlock.makeSynthetic();
      // The current list and block are saved here and restored after emitGCMapEntries, so
      // conversion state is the same before and after the call.
      LIRInstrList oldInstrList = _instrList;
      BasicBlock oldBB = _bb;

      _gcStubBlock.setLIR(new LIRInstrList());
      _instrList = _gcStubBlock.getLIR();
      _bb        = _gcStubBlock;

      emitGCMapEntries();

      _instrList = oldInstrList;
      _bb        = oldBB;
    }
  }

  public LIRRhs ensureLIRRhs(MIRRhs rhs) {
    // Maps a MIR operand to its LIR form. Null stays null, a register becomes a machine temp made
    // from it, and a constant is returned unchanged because MIRConstant already serves as an
    // LIRRhs. Any other operand fails the assertion and yields null.
    if(rhs == null)
      return null;
    else if(rhs instanceof MIRRegister) {
      return MachineRegister.makeTemp((MIRRegister) rhs);
    }
    else if(rhs instanceof MIRConstant) {
      return (MIRConstant) rhs;
    }
    else
      Debug.assert_(false, "unknown MIRRhs type");
    return null;
  }

  protected MachineRegister ensureInMachineRegister(LIRRhs rhs) {
    // A constant is cast back to MIRRhs to reach the overload that loads it into a fresh temp.
    if(rhs instanceof MIRConstant) {
      return ensureInMachineRegister((MIRRhs)rhs);
    } else if(rhs instanceof MachineRegister) {
      return (MachineRegister)rhs;
    } else if(rhs instanceof MemoryLocation) {
      // Memory operands are not handled here: _error_nyi asserts and the method returns null.
      _error_nyi();
    }
    return null;
  }

  // Constants are moved into a fresh temp register.

  protected MachineRegister ensureInMachineRegister(MIRRhs rhs) {
    if(rhs == null)
      return null;
    else if(rhs instanceof MIRRegister) {
      return MachineRegister.makeTemp((MIRRegister) rhs);
    } else {
      // Any operand that is neither null nor a register is treated as a MIRConstant. The temp is
      // typed after the constant, and emit_typed_move chooses the move from the constant's type;
      // for example, a long constant gets a long move into a long temp.
      MIRConstant cRhs = (MIRConstant)rhs;
      MachineRegister temp = MachineRegister.makeTemp(MIRRegister.makeTemp(cRhs));
      emit_typed_move(temp,cRhs,cRhs.getType());
      return temp;
    }
  }

  /**
   * Shared failure for unsupported cases; it reports through Debug.assert_ with false.
   */
  protected final void _error_nyi() {
    Debug.assert_(false, "Not yet implemented");
  }

  public final MachineRegister getCtxReg(){
    return _ctxTemp;
  }

  private final BasicBlock constantDataBlock() {
    // Lazily creates a synthetic block with an empty LIR list. Repeated calls return the same
    // block, so all relative jump tables of a method share one data block.
    if(_constantData == null) {
      _constantData               = BasicBlock.makeSynthetic();
      _constantData.setLIR(new LIRInstrList());
    }
    return _constantData;
  }

  private void initPCCache(LIRInstrList instrList, LIRInstr after) {
    // Emits the PC load into a separate list by pointing _instrList at that list, then splices it
    // after the given instruction. Afterwards _instrList is left at instrList itself, not at
    // whatever it held before the call; generateLIR reassigns it immediately after calling this.
    LIRInstrList oldList = instrList;
    LIRInstrList pcList = new LIRInstrList();
    _instrList = pcList;
    emit_g_pc(_pcTemp,_pcLabel);
    _instrList = oldList;
    instrList.addListAfter(pcList,after);
  }

  protected MachineRegister getPCReg() {
    // Asking for the PC register is what marks the method as needing the PC load. generateLIR
    // checks _pcTemp only after every block has been converted.
    if(_pcTemp == null) {
      _pcTemp = MachineRegister.makeTempUntyped();
    }
    return _pcTemp;
  }

  protected MIRLabel getPCLabel() {
    // A sticky label is used when usePCStickyLabels returns true, which is the default. Proxies
    // that refer to it then resolve through its sticky instruction instead of through a search for
    // a label comment.
    if(_pcLabel == null) {
      _pcLabel = usePCStickyLabels() ?
        (MIRLabel)(new LIRStickyLabel("method-PC")) :
        new MIRLabel("method-PC");
    }
    return _pcLabel;
  }

  protected final VMMethod getCurrentContextMethod() {
    // Inlined code reports the inlined method, and everything else reports the compiled method.
    // Invoker indices and well-known lookups depend on this choice.
    if(_inlinedContext != null) {
      return _inlinedContext._method;
    } else {
      return _vmMethod;
    }
  }

  protected final VMClass getCurrentContextClass() {
    return getCurrentContextMethod().getVMClass();
  }

  protected final MachineRegister getCurrentContextJAC() {
    // Inside an inlined context the JAC comes from the context itself. visit(MIRFrameSetup) must
    // have filled it in before any use, and the assertion catches a context that was used before
    // its frame setup.
    if(_inlinedContext != null) {
      MachineRegister aclint = _inlinedContext._jomActiveClint;
      Debug.assert_(aclint != null, "current context JAC botch; JAC not setup properly");
      return aclint;
    } else {
      return _jomActiveClassTemp;
    }
  }

  protected final StackFrameLocation getJavaFrameLocation() {
    // Slot 0 of the current context's Java frame. Its address is what callers pass to runtime
    // functions and Java calls as the Java frame pointer.
    if(_inlinedContext != null) {
      return _inlinedContext._javaFrameLocs[0];
    } else {
      return _frame.javaStackFrameLocations()[0];
    }
  }

  protected final StackFrameLocation[] getJavaFrameLocations() {
    // Returns the frame array itself, so callers that index it depend on the four-slot layout
    // built here and in noteInlinedContext.
    if(_inlinedContext != null) {
      return _inlinedContext._javaFrameLocs;
    } else {
      return _frame.javaStackFrameLocations();
    }
  }

  private void noteInlinedContext(BasicBlock.InlinedContext ic) {
    // Each context is set up only once; a non-null frame array means it has already been noted.
    if(ic._javaFrameLocs != null)
      return;

    BasicBlock.InlinedContext parentContext = ic._parent;
    IPAResult ipaResult = ic._ipaResult;

    // A no-throws leaf gets no frame of its own. It shares its parent's slots, or the method's
    // slots when it has no parent.
    if(ipaResult.isNoThrowsLeaf()) {
      StackFrameLocation[] parentFrameLocs = parentContext == null ? _frame.javaStackFrameLocations() : parentContext._javaFrameLocs;
      ic._javaFrameLocs = parentFrameLocs;
    } else {
      // Grows the per-depth table by doubling until the depth fits. With length 5, depth 5 gives a
      // new length of 10, and depth 23 goes 10, 20, then 40. Existing entries are copied over, so
      // frames already handed out stay shared.
      if(ic._inlinedDepth >= _inlinedJavaFrameLocs.length) {
        int len = _inlinedJavaFrameLocs.length;
        int newLen = len * 2;
        while(ic._inlinedDepth >= newLen)
          newLen *= 2;
        StackFrameLocation[][] newLocs = new StackFrameLocation[newLen][];
        for(int i = 0; i < len; i++) {
          newLocs[i] = _inlinedJavaFrameLocs[i];
        }
        _inlinedJavaFrameLocs = newLocs;
      }
      StackFrameLocation[] jFrameLocs = _inlinedJavaFrameLocs[ic._inlinedDepth];
      // Slots for a depth are made only once and reused by every later context at that same depth.
      if(jFrameLocs == null) {
        // Four slots, which setupInlinedFrame fills with the aclint, the parent frame pointer, the
        // tagged method index and an optional monitor.
        int frameSize = 4;
        jFrameLocs = new StackFrameLocation[frameSize];
        GenericFrame frame = _frame;
        for(int i = 0; i < jFrameLocs.length; i++) {
          jFrameLocs[i] = new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME, frame, false);
        }
        // Later code addresses the slots as one block relative to slot 0, so they must be adjacent
        // in the frame.
        Debug.assert_(frame.isContiguous(jFrameLocs),
                      "Discontiguous java frame locations");

        // When the stack grows down, the order is reversed in place. With frameSize 4 the loop
        // runs twice, swapping slots 0 and 3 and then slots 1 and 2.
        if(!frame.stackGrowsUp()) {
          for(int i = 0; i < frameSize/2; i++) {
            StackFrameLocation temp = jFrameLocs[i];
            int toSwap = frameSize - 1 - i;
            jFrameLocs[i] = jFrameLocs[toSwap];
            jFrameLocs[toSwap] = temp;
          }
        }
        _inlinedJavaFrameLocs[ic._inlinedDepth] = jFrameLocs;
      }
      ic._javaFrameLocs = jFrameLocs;
    }
  }

  public final void freezeStackFrame() {
    _frame.freezeStackFrame();
  }

  /**
   * Rewrites a memory location into one the target can encode, emitting adds, shifts and widenings
   * into fresh temps. addressModes is a bit set of allowed modes, and the location's own mode is
   * tested against it with masks. Each switch case simplifies one step and falls through to the
   * next when the allowed set lacks what it needs. The chain ends at a base-plus-index or
   * base-plus-offset form.
   */
  public MemoryLocation ensureMemoryAddressingMode
    (MachineRegister preg, MemoryLocation loc, int addressModes,
     int log2MaxDisplacement, int align, boolean dirtyOK)
  {
    // A location that is already encodable is returned unchanged and no code is emitted.
    if(loc.isValidMemoryAddressingMode(addressModes, log2MaxDisplacement, align, dirtyOK)) {
      return loc;
    }

    int currentMode         = loc.addressingMode();
    // offsetFits requires both isSizedOffset for log2MaxDisplacement and isAligned for align. A
    // dirty index counts as a problem only when the caller cannot accept one.
    boolean offsetFits      = loc.isSizedOffset(log2MaxDisplacement) && loc.isAligned(align);
    boolean indexIsDirty    = loc.dirtyIndexTemp() && !dirtyOK;

    MachineRegister baseReg     = loc.register();
    MachineRegister indexReg    = loc.indexRegister();
    MIRConstant offset       = loc.offset();
    int log2ScaleFactor         = loc.log2ScaleFactor();
    int locationType            = loc.locationType();

    // If every bit of the current mode is allowed and the offset fits, the only remaining problem
    // is a dirty index. It is widened with i2l into a fresh long temp, and the location is rebuilt
    // around that temp.
    if((currentMode & addressModes) == currentMode
       && offsetFits)
      {
        /*
         * the addressing-mode is fine but the index reg is dirty,
         * fix it.
         */
        if(!indexIsDirty) {
          return loc;
        }
        MachineRegister newIdxReg = MachineRegister.makeTempLong();
        emit_g_i2l(preg, newIdxReg, indexReg);
        return new MemoryLocation(locationType, baseReg, newIdxReg,
                                  offset, log2ScaleFactor,
                                  false, true);
      }

    // The cases form a chain of simplifications. Each returns a rebuilt location or falls through
    // to a simpler rewrite, and cases 2 and 1 end at the common tail below.
    switch(currentMode) {
    case 1:
      break;

    // When mask bits 2 and 8 are both allowed, the offset is folded into a new base and the scaled
    // index is kept. The result has a zero offset and the original scale.
    case 31:
      if((addressModes & 0xa) == 10) {
        MachineRegister newBaseReg = MachineRegister.makeTempUntyped();
        emit_g_padd(preg, baseReg, offset, newBaseReg);
        MachineRegister newIndexReg = indexReg;
        if(indexIsDirty) {
          MachineRegister newIdxReg = MachineRegister.makeTempLong();
          emit_g_i2l(preg, newIdxReg, indexReg);
          newIndexReg = newIdxReg;
        }
        return new MemoryLocation(locationType, newBaseReg, newIndexReg,
                                  MIRConstant.ICONST0, log2ScaleFactor,
                                  false, true);
      }
      // fall through

    case 10:
      // Otherwise the scale is applied explicitly: the index is shifted left by log2ScaleFactor
      // into a new int temp, so every later form uses scale 0. An index i with scale log 3, for
      // example, becomes i << 3.
      MachineRegister newIdxReg = MachineRegister.makeTempInt();
      emit_g_ishl(preg, indexReg, MIRConstant.makeInt(log2ScaleFactor),
                  newIdxReg);
      indexReg = newIdxReg;

      // The pre-scaled index can be used with the original offset when the offset fits and all of
      // mask 7 is allowed. It can also be used with no offset when the offset is known to be zero
      // and bit 2 is allowed.
      if(offsetFits && ((addressModes & 7) == 7)
    || offset.isKnown() && offset.intBits() == 0 && (addressModes & 2) == 2) {
        if(indexIsDirty) {
          newIdxReg = MachineRegister.makeTempLong();
          emit_g_i2l(preg, newIdxReg, indexReg);
          indexReg = newIdxReg;
        }
        return new MemoryLocation(locationType, baseReg, indexReg,
                                  offset, 0,
                                  false, true);
      }
      // fall through

    case 7:
      // With bit 2 allowed, the offset is added into the index, giving base plus index with a zero
      // offset. A base+index+4096 location whose displacement is too wide, for example, becomes
      // base plus (index + 4096).
      if((addressModes & 2) == 2) {
        MachineRegister newIndexReg = MachineRegister.makeTempInt();
        emit_g_iadd(preg, indexReg, offset, newIndexReg);
        indexReg = newIndexReg;
        if(indexIsDirty) {
          newIdxReg = MachineRegister.makeTempLong();
          emit_g_i2l(preg, newIdxReg, indexReg);
          indexReg = newIdxReg;
        }
        return new MemoryLocation(locationType, baseReg, indexReg,
                                  MIRConstant.ICONST0, 0,
                                  false, true);
      }
      // fall through

    case 2:
      // Base and index are added into a new base. If the offset then fits and bit 1 is allowed,
      // the result is that new base plus the offset, with no index.
      MachineRegister newBaseReg = MachineRegister.makeTempUntyped();
      if(indexIsDirty) {
        newIdxReg = MachineRegister.makeTempLong();
        emit_g_i2l(preg, newIdxReg, indexReg);
        indexReg = newIdxReg;
      }
      emit_g_padd(preg, baseReg, indexReg, newBaseReg);
      baseReg = newBaseReg;
      if(offsetFits && ((addressModes & 1) == 1)) {
        return new MemoryLocation(locationType, newBaseReg, null,
                                  offset, 0,
                                  false, true);
      }
      break;

    // A mode outside these cases has no rewrite here; the assertion fires and null is returned.
    default:
      Debug.assert_(false, "error did not supply a usable addressing mode");
      return null;
    }

    // Tail for locations that still carry a base and an offset. With bit 2 allowed, the offset is
    // moved into a fresh index register and the offset becomes zero; otherwise the offset is added
    // into a fresh base.
    if((addressModes & 2) == 2) {
      // add offset into index
      MachineRegister newIndexReg = MachineRegister.makeTempInt();
      emit_g_imove(preg, newIndexReg, offset);
      return new MemoryLocation(locationType, baseReg, newIndexReg,
                                MIRConstant.ICONST0, 0,
                                false, true);
    } else {
      // add offset into base
      MachineRegister newBaseReg = MachineRegister.makeTempUntyped();
      emit_g_padd(preg, baseReg, offset, newBaseReg);
      return new MemoryLocation(locationType, newBaseReg, null,
                                MIRConstant.ICONST0, 0,
                                false, true);
    }
  }

  /**
   * Thin wrapper, so callers can ask the converter instead of the location; the answer is the
   * location's own.
   */
  public boolean isValidMemoryAddressingMode(MemoryLocation loc,
                                             int addressModes, int log2MaxDisplacement,
                                             int align, boolean dirtyOK)
  {
    return loc.isValidMemoryAddressingMode(addressModes, log2MaxDisplacement,
                                           align, dirtyOK);
  }

  private void initializeCacheTemp(MachineRegister aclint, MachineRegister cacheTemp) {
    // Loads a cache base from an aclint in three steps. The aclint is detagged, the field at
    // VMC_JOM_ACTIVE_CLINT_OFF_JOEZ_CACHE is read into the same temp, and that value is detagged
    // into cacheTemp.
    MachineRegister temp = MachineRegister.makeTempUntyped();
    emit_detag_sequence(aclint, temp);
    emit_g_pmove(temp,
                 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, temp,
                                    MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_JOEZ_CACHE)));
    emit_detag_sequence(temp, cacheTemp);
  }

  /**
   * Labels produce no LIR here. generateLIRBB has already added every instruction, labels
   * included, to the list as a comment, and branch proxies resolve against those comments.
   */
  public Object visit(MIRLabel inst) { return null; }

  public Object visit(MIRRhs rhs) {
    Debug.assert_(false, " rhs-type unknown to visitor");
    return null;
  }

  /**
   * Phi and pi nodes must be gone before conversion; meeting either one fails the assertion.
   */
  public Object visit(MIRPhi inst) {
    Debug.assert_(false, "Phi-assignments should not exist in post-SSA MIR");
    return null;
  }

  public Object visit(MIRPi inst) {
    Debug.assert_( false, "Pi-assignments should not exist in post-SSA MIR");
    return null;
  }

  public Object visit(MIRInstruction instr) {
    Debug.assert_( false, "instruction-type unknown to visitor");
    return null;
  }

  /**
   * A MIR register maps to a machine temp made from it. Constants pass through unchanged.
   */
  public Object visit(MIRRegister reg) {
    return MachineRegister.makeTemp(reg);
  }

  public Object visit(MIRConstant c) {
    return c;
  }

    /**
     * State of one batched throw pad: the synthetic throws block, the exception class, the pad
     * label, and the well-known index that generateThrowPads uses to load the exception object.
     */
    static protected class BatchedExceptionState {
        protected VMClass _exceptionClass;
        protected BasicBlock _throwsBlock;
        protected MIRLabel _throwPadLabel;
        protected int _ioa_ko_idx;

        protected BatchedExceptionState(VMClass cls, MIRMethod mtd,
                                        int wkIndex, MIRLabel throwPadLabel) {
            // The pad is a synthetic copy of the method's exception dispatcher block. It starts
            // with the pad label and is connected to the dispatcher as a successor, so the method
            // must have a dispatcher block.
            BasicBlock dispBlock = mtd.getExceptionDispatcherBlock();
            _throwsBlock = dispBlock.makeSyntheticCopy();
            _exceptionClass = cls;
            _throwsBlock.setFirstInstruction(throwPadLabel);
            _throwPadLabel = throwPadLabel;
            _ioa_ko_idx = wkIndex;

            _throwsBlock.bidirectionalConnectSuccessor(dispBlock);
            }
        }

    private void flattenWorklist(OrderedHashSet worklist,
                                 OrderedHashSet outOfLineList,
                                 OrderedHashSet flatList) {
        // Need to add the blocks in a depth-first manner. However, many
        // basicblocks have fallthroughs, so ensure that double visits do not happen.
        while( !worklist.isEmpty() ) {
            // Blocks that are already placed are skipped, because a block can be queued again
            // through several predecessors.
            BasicBlock currBB = (BasicBlock) worklist.removeFirst();
            if( flatList.contains(currBB) )
                continue;

            OrderedHashSet currSucc;
            //
            // NB: outOfLine blocks are deferred. So, cut off
            // dfs at such blocks.
            //
            if( outOfLineList != null &&
                ( currBB.isOutOfLine() || currBB.isDispatcher() )) {
                // Blocks are deferred only in the first pass, where outOfLineList is non-null. The
                // second pass over the deferred blocks places them and everything they reach
                // without deferring again.
                outOfLineList.add(currBB);
                continue;
            }
            else if( currBB.hasFallThrough() ) {
                // A block with a fall-through is placed through addBBWithFallThru, so it lands
                // immediately before its fall-through block. The successors that call collects are
                // queued next.
                currSucc = new OrderedHashSet();
                addBBWithFallThru(flatList, currBB, currSucc);
            }
            else {
                flatList.add(currBB);
                currSucc = new OrderedHashSet(currBB.getSuccessors());
            }

            // Successors that are already queued or placed are dropped, so each block enters the
            // worklist at most once from this point.
            currSucc.removeAll(worklist);
            currSucc.removeAll(flatList);

            worklist.addAll(currSucc);
        }
    }


    /**
     * Order of the flattened code. First come the blocks reachable from the entry without passing
     * through out-of-line or dispatcher blocks, then those deferred blocks and everything they
     * reach, then constant data, then the GC stub block. OrderedHashSet keeps first-insertion
     * order.
     */
    private BasicBlock[] flattenBlocks() {
        OrderedHashSet flatList = new OrderedHashSet();
        OrderedHashSet worklist = new OrderedHashSet();
        OrderedHashSet outOfLineList = new OrderedHashSet();

        worklist.add(_method.getEntryBlock());

        flattenWorklist(worklist, outOfLineList, flatList);
        flattenWorklist(outOfLineList, null, flatList);

        if( _constantData != null ) flatList.add(_constantData);
        if( _gcStubBlock != null ) flatList.add(_gcStubBlock);

        BasicBlock[] retval = new BasicBlock[flatList.size()];
        return (BasicBlock[]) flatList.toArray(retval);
    }

    protected boolean bundleInstructions() {
        // Only platforms that emit nullified instructions bundle. The bundler visits blocks
        // depth-first from the entry block, and the LIR is printed when something changed at debug
        // level 5.
        if( !this.emitsNullifiedInstructions() )
            return false;

        BundledLIRInstr.Bundler bundler = new BundledLIRInstr.Bundler();
        _method.getEntryBlock().mapDFS(bundler);

        boolean didSomething = bundler.didSomething();
        if( didSomething && CompilerOptions._currentOptions._debugLevel >= 5 ){
            Debug.println("GCG: LIR after bundling");
            printLIRAsDot();
        }

        return didSomething;
    }

    protected boolean unbundleInstructions() {
        // Unbundling runs over the flattened block list, so flattenLIR must already have run. If
        // anything changed, _instrList is rebuilt by concatenating every block's list again in the
        // same order.
        if( !this.emitsNullifiedInstructions() )
            return false;

        BundledLIRInstr.Unbundler unbundler = new BundledLIRInstr.Unbundler();
        BasicBlock[] flatBBList = _flattenedBBList;
        for( int i=0; i<flatBBList.length; i++ ) {
            BasicBlock bb = flatBBList[i];
            unbundler.apply(bb);
            }

        boolean didSomething = unbundler.didSomething();
        if( didSomething ) {
            LIRInstrList instrList = new LIRInstrList();
            for( int i=0; i<flatBBList.length; i++ )
                instrList.append(flatBBList[i].getLIR());

            _instrList = instrList;

            if( CompilerOptions._currentOptions._debugLevel >= 5 ){
                Debug.println("GCG: LIR after unbundling");
                printLIRAsDot();
                }
            }

        return didSomething;
    }

    public LIRInstrList flattenLIR() {
        BasicBlock currBB = null;

        // The flat block order is computed once; later calls reuse it even if blocks have been
        // added since.
        if( _flattenedBBList == null )
            _flattenedBBList = flattenBlocks();

        //
        // We need to avoid appending the trailing
        // instructions to _constantData -- hence, we have to
        // get the next one here.
        //
        BasicBlock lastBB = _flattenedBBList[ _flattenedBBList.length - 1];
        // Trailing instructions must go into a code block. When constant data is the last block,
        // the block before it is used instead, which assumes at least two blocks exist in that
        // case.
        if( lastBB == _constantData )
            lastBB = _flattenedBBList[ _flattenedBBList.length - 2];

        // _instrList and _bb are pointed at the chosen block, so emitTrailingInstructions appends
        // to its list after the placeholder.
        _instrList = lastBB.getLIR();
        _instrList.addLIRInstr(new LIRPlaceHolderInstr());

        _bb = lastBB;
        emitTrailingInstructions(_instrList);

        //
        // Generate the aggregate LIRInstrList now
        //
        _instrList = new LIRInstrList();

        // The aggregate list is the concatenation of every block's list in flattened order.
        // Fall-through between blocks depends on this order, which flattenBlocks and
        // addBBWithFallThru arranged.
        for( int i=0; i<_flattenedBBList.length; i++ ) {
            currBB = _flattenedBBList[i];
            if( CompilerOptions._currentOptions._debugLevel >= 4 )
                Debug.println("GM2LC: appending code from " +
                              currBB + " ; does " +
                              (currBB.hasFallThrough() ? "" : "not")
                              + "have fall-thru");

            _instrList.append(currBB.getLIR());
            }

        // From here on, _instrList holds the whole method, and resolveBranchTargetProxies and
        // noteBranchTargets search it.
        _flattened = true;
        return _instrList;
        }

    public void resolveBranchTargetProxies() {
        // Each proxy's target resolves either to the sticky label's own instruction or to the
        // first instruction after the target's comment in the flattened list. A relative-to origin
        // is resolved the same way, and it must be found.
        Debug.assert_(_flattened, "Cannot resolve BranchTargetProxies until LIR is flattened");

        Iterator iterProxies = _branchTargetProxies.iterator();
        while( iterProxies.hasNext() ) {
            BranchTargetProxy currProxy = (BranchTargetProxy) iterProxies.next();
            Object target = currProxy.getBranchTarget();
            LIRInstr lirTarget;
            if (target instanceof LIRStickyLabel)
                lirTarget = ((LIRStickyLabel)target).stickyInstr();
            else
                lirTarget = _instrList.getNextInstrAfterComment(target);

            // A target that cannot be found leaves its proxy unbound, but the proxy is still
            // removed from the set below. Each proxy is therefore processed exactly once.
            if( lirTarget != null ) {
                currProxy.setBranchTargetInstr(lirTarget);
                Object relativeTo = currProxy.getRelativeTo();
                if( relativeTo != null) {
                    LIRInstr relativeToInstr;
                    if (relativeTo instanceof LIRStickyLabel)
                        relativeToInstr = ((LIRStickyLabel)relativeTo).stickyInstr();
                    else
                        relativeToInstr = _instrList.getNextInstrAfterComment(relativeTo);

                    Debug.assert_(relativeToInstr != null, "Internal error: unresolved branch label"
                                  + relativeTo);

                    currProxy.setRelativeToInstr(relativeToInstr);
                    }
                }

            iterProxies.remove();
            }
        }

    //
    // Note all branch targets in `_instrList' into `targets'
    //
    //
    public void noteBranchTargets(HashSet targets) {
        // Records the instructions that branches land on, using the same comment lookup as
        // resolveBranchTargetProxies but skipping sticky labels. Resolution empties the set, so
        // this must run while proxies are still in it, that is, before resolveBranchTargetProxies.
        Iterator iterProxies = _branchTargetProxies.iterator();
        while( iterProxies.hasNext() ) {
            BranchTargetProxy currProxy = (BranchTargetProxy) iterProxies.next();
            Object target = currProxy.getBranchTarget();
            if (!(target instanceof LIRStickyLabel)) {
                LIRInstr lirTarget = _instrList.getNextInstrAfterComment(target);

                if( lirTarget != null )
                    targets.add(lirTarget);
            }

            Object relativeTo = currProxy.getRelativeTo();
            if( relativeTo != null && !(relativeTo instanceof LIRStickyLabel)) {
                LIRInstr relativeToInstr = _instrList.getNextInstrAfterComment(relativeTo);
                if( relativeToInstr != null )
                    targets.add(relativeToInstr);
                }
            }
        }

    //
    // Convert the incoming MIR to LIR
    // NB: Each basic block has exactly one LIR
    //
    public void generateLIR() {

        // The prologue is emitted into this fresh list. The code further down expects the PC
        // placeholder in entryBB's list, so it relies on the depth-first walk converting the entry
        // block first, with this same list.
        _instrList = new LIRInstrList();

        BasicBlock entryBB = _method.getEntryBlock();
        _bb = entryBB;

        // The entry label comes before the prologue, so recursive calls that branch to it run
        // saveStackFrame and the rest of the prologue again.
        _entryBBLabel = new MIRLabel("artificial method entry label");
        _entryBBLabel.setInBB(entryBB);
        this.add_comment(_entryBBLabel);

        // Only methods with a dispatcher block get a proxy to the block's first instruction.
        BasicBlock dispatcherBlock = _method.getExceptionDispatcherBlock();
        if( dispatcherBlock != null )
            _dispatcherBtp = makeBranchTarget(dispatcherBlock.getFirstInstruction());

        saveStackFrame();
        saveIncomingArgs();

        // The cache base is loaded once at entry from the method's active class and reused by
        // every cache lookup in the method.
        _joezCacheTemp = MachineRegister.makeTempUntyped();
        initializeCacheTemp(_jomActiveClassTemp, _joezCacheTemp);

        // Placeholder that marks where the PC load will go. Whether that load is needed is known
        // only after every block has been converted.
        LIRInstr pcPlaceHolder = new LIRPlaceHolderInstr();
        this.emit(pcPlaceHolder);

        // Blocks marked out-of-line are not converted by this walk.
        entryBB.mapDFS(
            new BasicBlockLambda() {
                public void apply(BasicBlock bb) {
                    if (!bb.isOutOfLine())
                        generateLIRBB(bb);
                    }
                }
            );

        LIRInstrList entryList = entryBB.getLIR();

        // If any code asked for the PC register, its load is spliced in after the placeholder. The
        // placeholder is removed in either case, so it never reaches the final code.
        if( _pcTemp != null )
            this.initPCCache(entryList, pcPlaceHolder);

        entryList.remove(pcPlaceHolder);

        // The epilogue is appended to the exit block's list, which was already converted, and the
        // list is stored back. Afterwards _instrList is null, so any emit before a new list is set
        // throws a NullPointerException.
        BasicBlock exitBB = _method.getExitBlock();
        _instrList = exitBB.getLIR();
        restoreStackFrame();
        storeLIRForBB(exitBB, _instrList);
        _instrList = null;

        // Throw pads are generated last, once every check has had its chance to register one
        // through ensureBatchedThrowPad.
        if( CompilerOptions._currentOptions._optimizerBatchWKExceptions )
            generateThrowPads();
        }

    private void generateThrowPads() {
        //
        // Generate exception throwers now
        //
        if( _batchedExceptionThrowsMap.isEmpty() )
            return;

        // Each key gets one pad. Its fresh list holds the pad label, the load of the well-known
        // exception and the throw. The block is marked out-of-line, so flattenBlocks places it in
        // the deferred pass.
        Iterator iter = _batchedExceptionThrowsMap.keySet().iterator();
        while( iter.hasNext() ) {
            MachineRegister temp = MachineRegister.makeTempUntyped();
            MachineRegister ctx = getCtxReg();
            Cons key = (Cons) iter.next();
            BatchedExceptionState bes =
                (BatchedExceptionState) _batchedExceptionThrowsMap.get(key);

            // The second element of the key is the inlined context the checks came from. Setting
            // _inlinedContext makes the throw sequence use that context, and it stays set to the
            // last pad's context after the loop ends.
            BasicBlock.InlinedContext ic = (BasicBlock.InlinedContext) key.cdr();
            _inlinedContext = ic;

            BasicBlock throwsBlock = bes._throwsBlock;

            _instrList = new LIRInstrList();
            throwsBlock.setLIR(_instrList);
            _bb = throwsBlock;
            throwsBlock.setOutOfLine();
            this.add_comment(bes._throwPadLabel);
            this.emit_construct_wk_exc_for_throw(ctx, bes._ioa_ko_idx, temp);
            this.emit_exception_throw(temp);
            // The block's last instruction is added as a comment, the same kind of anchor that
            // buildExceptionMap uses for the end of its ranges.
            this.add_comment(throwsBlock.getLastInstruction());
            }
        }

    public GenericExceptionMap buildExceptionMap() {
        // Builds one entry per block and per handler that is not elided. Each entry covers the
        // block's first to last instruction and points at the handler's label. All three points
        // are branch proxies, so they are resolved together with the others after flattening.
        final BasicBlock entryBB = _method.getEntryBlock();
        final GenericExceptionMap exceptionMap = new GenericExceptionMap();

        BasicBlockLambda lambda = new BasicBlockLambda() {
            public void apply(BasicBlock bb) {
                bb.getSuccessors();
                ExceptionHandler[] handlers = bb.getExceptionHandlers();

                for (int i = 0; i < handlers.length; i++) {
                    final ExceptionHandler handler = handlers[i];
                    if( CompilerOptions._currentOptions._debugLevel >= 4 )
                        Debug.println(bb + " uses handler " + handlers[i]);
                    // Elided handlers contribute no entry.
                    if( handler.isElided() )
                        continue;
                    exceptionMap.addEntry(handler,
                                          makeBranchTarget(bb.getFirstInstruction()),
                                          makeBranchTarget(bb.getLastInstruction()),
                                          makeBranchTarget(handler.getLabel()));
                    }
                }
            };

        entryBB.mapDFS(lambda);
        return exceptionMap;
        }


    public void printLIRAsDot() {
        // Debug aid that prints the method's LIR as a dot graph, with one node per block.
        BasicBlock entryBB = _method.getEntryBlock();
        Debug.println(printBBLIRAsDot(entryBB, null).printDot());
        }

    /**
     * Breadth-first walk from entryBB that adds one node per block, labelled with its LIR. With
     * pseudo-block printing on, each pseudo-entry becomes a cluster built by a recursive call.
     * Edges inside a cluster go to that cluster, and edges that leave it go to parentDP.
     */
    protected DotPrinter printBBLIRAsDot(BasicBlock entryBB, DotPrinter parentDP) {
        CompilerOptions opz = CompilerOptions._currentOptions;
        boolean printPseudoBlocks =
            opz._debugPrintLIRPseudoBlocks && entryBB.generatedPseudoBlocks();

        boolean isPseudoBlock = entryBB.isPseudoBlock();
        BasicBlock parentBlock = isPseudoBlock ?
            ((BasicBlock.PseudoBlock)entryBB).parentBlock() :
            entryBB;

        DotPrinter dp = isPseudoBlock ?
            DotPrinter.makeCluster(parentBlock.toString()) :
            DotPrinter.makeDiGraph("LIR for " + _method, false);

        Vector worklist = new Vector();
        Set seen = new HashSet();

        // At the top level, when pseudo blocks are printed, the walk starts from the entry's
        // pseudo-entry, so the first visit produces the entry's cluster.
        BasicBlock startBB = (!isPseudoBlock && printPseudoBlocks) ?
            entryBB.pseudoEntry() :
            entryBB;

        worklist.addElement(startBB);
        StringBuffer sb = new StringBuffer();
        while( !worklist.isEmpty() ) {
            BasicBlock currBB = (BasicBlock) worklist.remove(0);

            seen.add(currBB);

            BasicBlock currParent = currBB.isPseudoBlock() ?
                ((BasicBlock.PseudoBlock)currBB).parentBlock() :
                null;

            // A pseudo-entry met at the top level stands for its parent block. The whole cluster
            // is printed recursively, and the walk continues at the pseudo-entries of the parent's
            // successors.
            if( !isPseudoBlock && printPseudoBlocks && currBB.isPseudoBlock() &&
                currParent.pseudoEntry() == currBB ) {

                DotPrinter subGraph = printBBLIRAsDot(currBB, dp);
                dp.addSubGraph(subGraph);

                Set successors = ((BasicBlock.PseudoBlock)currBB).parentBlock().getSuccessors();
                for( Iterator i=successors.iterator(); i.hasNext(); ) {
                    BasicBlock succ = (BasicBlock) i.next();
                    BasicBlock pseudoSucc = succ.pseudoEntry();
                    if( !worklist.contains(pseudoSucc) &&
                        !seen.contains(pseudoSucc) ) {
                        worklist.add(pseudoSucc);
                        }
                    }
                }
            else {
                sb.append(currBB);
                sb.append("\\n");

                if( !currBB.isPseudoBlock() )
                    sb.append("-----------------\\n");

                LIRInstrList instrList = currBB.getLIR();
                // A block without LIR prints with no instruction lines.
                LIRInstr[] instrArray =
                    instrList == null ?
                    new LIRInstr[0] :
                    instrList.lirInstrArray();

                for (int i = 0; i < instrArray.length; i++) {
                    sb.append(instrArray[i]);
                    sb.append("\\n");
                    }

                dp.addNode(currBB, sb.toString());
                // The buffer is reused for every node, so it is cleared after each one.
                sb.delete(0, sb.length());

                Set successors = currBB.getSuccessors();
                for( Iterator i=successors.iterator(); i.hasNext(); ) {
                    BasicBlock succ = (BasicBlock) i.next();
                    // Inside a cluster, only edges to pseudo blocks of the same parent stay in the
                    // cluster; the others go to the enclosing graph. Edges to the fall-through
                    // block are labelled fall-thru.
                    if( !isPseudoBlock || (
                        currBB.isPseudoBlock() &&
                        currParent == ((BasicBlock.PseudoBlock)succ).parentBlock()) ) {

                        dp.addEdge(currBB, succ, currBB.hasFallThrough() &&
                                   currBB.fallThroughBlock() == succ ? "fall-thru" : null);
                        if( !worklist.contains(succ) && !seen.contains(succ) )
                            worklist.add(succ);
                        }
                    else if( parentDP != null ) {
                        parentDP.addEdge(currBB, succ, currBB.hasFallThrough() &&
                                   currBB.fallThroughBlock() == succ ? "fall-thru" : null);
                        }
                    }
                }
            }

        dp.finish();
        return dp;
        }

    private void generateLIRBB(BasicBlock bb) {
        // Converts one block. It sets _bb and the inlined context, noting the context first so its
        // frame slots exist. It then adds each instruction as a comment followed by its LIR,
        // stores the list on the block, and starts a fresh list for the next block.
        _bb = bb;
        BasicBlock.InlinedContext ic = bb.getInlinedContext();
        if (ic != null)
            noteInlinedContext(ic);

        _inlinedContext = ic;

        // The first instruction, the block's label, is only added as a comment and is not visited;
        // conversion starts with the instruction after it.
        MIRInstruction inst = bb.getFirstInstruction();
        _instrList.addComment(inst);
        inst = inst.getNext();

        if( CompilerOptions._currentOptions._debugLevel >= 4 )
            Debug.println( "MIR->LIR Translating :" + bb);

        while( inst != null ) {
            // Each MIR instruction is added as a comment ahead of its LIR. Branch targets and
            // exception ranges can then be found later by searching the flattened list for it.
            _instrList.addComment(inst);
            inst.accept(this);
            inst = inst.getNext();
            }

        // The block takes ownership of the list. The fresh list and the cleared context keep the
        // next block from inheriting either one.
        storeLIRForBB(bb, _instrList);
        _instrList = new LIRInstrList();
        _inlinedContext = null;
        }

    protected void add_comment(Object comment) {
        _instrList.addComment(comment);
        }

    public void emit(LIRInstr instr) {
        // Appends to whatever list is current, so a caller that redirects _instrList decides where
        // the instruction lands.
        _instrList.addLIRInstr(instr);
        }

    protected void emit_magic_def(MachineRegister def) {
        // Marks the register as defined without emitting a real move. visit(MIRMove) uses it when
        // the source is an uninitialized constant.
        this.emit(new MagicDefInstr(def));
        }

    protected void emit_magic_use(MachineRegister... uses) {
        this.emit(new MagicUseInstr(uses));
        }

    protected void emit_magic_doubleword_use(MachineRegister dwtemp) {
        // A double-word temp held in two registers is reported as a use of both halves; a value in
        // a single register is reported as one use.
        if (dwtemp.isDoubleWordDoubleRegTemp())
            emit_magic_use(new MachineRegister[]{(MachineRegister)dwtemp.lowWord(), (MachineRegister)dwtemp.highWord()});
        else // this is a single word
            emit_magic_use(new MachineRegister[]{dwtemp});
        }

      protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save() {
          // Each save helper creates the magic caller-save instruction, emits it at the current
          // position and returns it so the caller can refine it. The overloads take up to two
          // temps and a physical-register set to leave out of the save.
          MagicCallerSaveTempSaveInstr mcstsi = new MagicCallerSaveTempSaveInstr();
          this.emit(mcstsi);
          return mcstsi;
          }

      protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save(MachineRegister excl1,
                                                                              MachineRegister excl2) {
          MagicCallerSaveTempSaveInstr mcstsi = new MagicCallerSaveTempSaveInstr(excl1, excl2);
          this.emit(mcstsi);
          return mcstsi;
          }

    //
    // Generate a list of basic blocks; pick out a linear path
    // from the blocks, keeping fall-through blocks and loop
    // members together.
    //

    static protected final class BlockScheduler {
        /**
         * Node of a doubly linked chain of blocks. A chain is a run of blocks that should be laid
         * out consecutively.
         */
        static protected final class BlockLL {
            protected BlockLL _prev, _next;
            protected BasicBlock _block;

            protected BlockLL(BasicBlock bb) {
                this._block = bb;
                }

            /**
             * Walks the _prev links to the first node of this node's chain; the cost is linear in
             * the chain length.
             */
            protected BlockLL canonicalHead() {
                BlockLL curr = this;

                while( curr._prev != null )
                    curr = curr._prev;

                return curr;
                }

            protected BlockLL canonicalTail() {
                BlockLL curr = this;

                while( curr._next != null )
                    curr = curr._next;

                return curr;
                }
            }

        /**
         * One node per block, created on demand, so the final array has one slot per block that
         * was touched.
         */
        protected HashMap _blockEntryMap = new HashMap();
        protected boolean areLinked(BlockLL ll0, BlockLL ll1) {
            // Reports whether ll1 is in ll0's chain by scanning backward and then forward from
            // ll0. Appending two nodes of the same chain would create a cycle, so callers test
            // this first.
            for( BlockLL curr=ll0; curr != null; curr = curr._prev )
                if( curr == ll1 )
                    return true;

            for( BlockLL curr=ll0; curr != null; curr = curr._next )
                if( curr == ll1 )
                    return true;

            return false;
            }

        protected void append(BlockLL pre, BlockLL post) {
            // Joins two chains by linking the tail of pre's chain to the head of post's chain.
            // Whole runs move together, so fall-through pairs stay adjacent.
            BlockLL preTail = pre.canonicalTail();
            BlockLL postHead = post.canonicalHead();
            preTail._next = postHead;
            postHead._prev = preTail;
            }

        protected BlockLL ensureBBEntry(BasicBlock bb) {
            BlockLL entry = (BlockLL) _blockEntryMap.get(bb);
            if( entry == null ) {
                entry = new BlockLL(bb);
                _blockEntryMap.put(bb, entry);
                }

            return entry;
            }

        protected BasicBlock[] scheduleBlocks(MIRMethod method) {
            // Lays out blocks in three steps. Fall-through pairs are linked first, then each
            // loop's members are appended to the chain of its header, then every remaining block
            // is appended to the entry's chain. The result is read by following _next from the
            // entry's node.
            BasicBlock entryBB = method.getEntryBlock();
            final BlockLL entryBlock = ensureBBEntry(entryBB);
            entryBB.mapDFS(
                    new BasicBlockLambda() {
                        @Override
                        public void apply(BasicBlock bb) {
                            BlockLL entry = ensureBBEntry(bb);
                            if( bb.hasFallThrough() ) {
                                BlockLL fallThru = ensureBBEntry(bb.fallThroughBlock());
                                // A block and its fall-through become neighbours, and the later
                                // appends keep them that way because they only join whole chains.
                                fallThru._prev = entry;
                                entry._next = fallThru;
                                }
                            }
                        }
                );

            // Loops come from the current compilation context, so scheduling needs loop analysis
            // to have run first.
            BasicBlock.Loop loops =
                CompilationContext._currentContext._oazalo_loops;

            Stack worklist = new Stack();
            for( Iterator iter = loops.iterator(); iter.hasNext(); ) {
                BasicBlock.Loop loop = (BasicBlock.Loop) iter.next();
                final OrderedHashSet loopMembers = loop.members();
                BasicBlock header = loop.header();
                BlockLL loopEntry = ensureBBEntry(header);

                HashSet seen = new HashSet();
                worklist.push(header);
                while( !worklist.isEmpty() ) {
                    BasicBlock currBB = (BasicBlock) worklist.pop();
                    seen.add(currBB);

                    // Blocks outside the loop are marked seen, but their successors are not
                    // pushed, which keeps the search inside the loop.
                    if( !loopMembers.contains(currBB) )
                        continue;

                    BlockLL currEntry = ensureBBEntry(currBB);
                    // Only chains not yet joined with the header's are appended, so a member
                    // reached twice is not linked twice.
                    if( !areLinked(loopEntry, currEntry) )
                        append(loopEntry, currEntry);

                    OrderedHashSet successors =
                        new OrderedHashSet(currBB.getSuccessors());
                    successors.removeAll(worklist);
                    successors.removeAll(seen);
                    worklist.addAll(successors);
                    }
                }

            method.getEntryBlock().mapDFS(
                    new BasicBlockLambda() {
                        @Override
                        public void apply(BasicBlock bb) {
                            BlockLL entry = ensureBBEntry(bb);
                            // Every block reachable from the entry ends up in the entry's chain,
                            // in depth-first order apart from runs that were already formed.
                            if( !areLinked(entry, entryBlock) )
                                append(entryBlock, entry);
                            }
                        }
                );

            // The array has one slot per node, and index counts how many slots the walk from the
            // entry fills.
            BasicBlock[] list = new BasicBlock[_blockEntryMap.size()];
            int index = 0;
            for(BlockLL currBlock = entryBlock; currBlock != null; currBlock = currBlock._next)
                list[index++] = currBlock._block;

            return list;
            }
        }

    ////////////////////////////////////////////////////////////////////////
    //
    // Caller save/restore convenience methods.
    //

    protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save(BitSet excludes)
    {
        MagicCallerSaveTempSaveInstr mcstsi =
            new MagicCallerSaveTempSaveInstr(excludes);
        emit(mcstsi);
        return mcstsi;
    }

    /**
     * Both exclusions apply here: the two temps passed to the constructor and the
     * physical-register set.
     */
    protected MagicCallerSaveTempSaveInstr emit_magic_caller_save_temp_save(MachineRegister excl1, MachineRegister excl2, BitSet excludes)
    {
        MagicCallerSaveTempSaveInstr mcstsi =
            new MagicCallerSaveTempSaveInstr(excl1, excl2);
        mcstsi.setPhysicalRegExcludeSet(excludes);
        emit(mcstsi);
        return mcstsi;
    }


    /**
     * The restore helpers mirror the save helpers. Each creates, emits and returns a magic
     * caller-save restore, optionally leaving out given temps or a physical-register set.
     */
    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore()
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr();
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(MachineRegister excl1)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excl1);
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(MachineRegister excl1, MachineRegister excl2)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excl1, excl2);
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(BitSet excludes)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excludes);
        emit(mcstri);
        return mcstri;
    }

    protected MagicCallerSaveTempRestoreInstr emit_magic_caller_save_temp_restore(MachineRegister excl1, MachineRegister excl2, BitSet excludes)
    {
        MagicCallerSaveTempRestoreInstr mcstri =
            new MagicCallerSaveTempRestoreInstr(excl1, excl2);
        mcstri.setPhysicalRegExcludeSet(excludes);
        emit(mcstri);
        return mcstri;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // Callee save/restore convenience methods.
    //

    protected MagicCalleeSaveTempRestoreInstr emit_magic_callee_save_temp_restore()
    {
        // Emits the magic callee-save restore at the current position and returns it.
        MagicCalleeSaveTempRestoreInstr mcstri =
            new MagicCalleeSaveTempRestoreInstr();
        emit(mcstri);
        return mcstri;
    }

    ////////////////////////////////////////////////////////////////////////

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Can get multiply but absolutely and uniquely targetted.
     */

    protected BranchTargetProxy makeAbsoluteTarget(MIRInstruction inst) {
        // Proxies are registered in _branchTargetProxies as soon as they are made, so every one is
        // resolved after flattening. This form yields the absolute address of the target, which
        // jump-table entries and the absolute table load need.
        BranchTargetProxy btp = BranchTargetProxy.makeAbsoluteTarget(inst);
        _branchTargetProxies.add(btp);
        return btp;
    }

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Uniquely (PC-relatively) targetted.
     */

    protected BranchTargetProxy makeBranchTarget(MIRInstruction inst) {
        // PC-relative proxy to inst. It also serves for handler labels, exception map ranges, GC
        // stub labels and the recursive-call entry label.
        BranchTargetProxy btp = new BranchTargetProxy(inst);
        _branchTargetProxies.add(btp);
        return btp;
    }

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Uniquely (PC-relatively) targetted with explicit origin.
     */

    protected BranchTargetProxy makeBranchTarget(MIRInstruction inst,
                                                 MIRInstruction from) {
        // Proxy measured from an explicit origin instruction rather than from the branch itself.
        BranchTargetProxy btp = new BranchTargetProxy(inst, from);
        _branchTargetProxies.add(btp);
        return btp;
    }

    /* Generating a LIR jump (or any instruction in fact that refers to
     * branch target)
     * Uniquely (PC-relatively) targetted with explicit origin and offset bias
     */

    protected BranchTargetProxy makeBranchTarget(MIRInstruction inst,
                                                 MIRInstruction from,
                                                 boolean relativeToNext) {
        // Same as above, with relativeToNext passed through to the proxy. emitJumpTable passes the
        // proxy's default when offsets are measured from the PC label, and false when they are
        // measured from the table label.
        BranchTargetProxy btp = new BranchTargetProxy(inst, from, relativeToNext);
        _branchTargetProxies.add(btp);
        return btp;
    }

    ////////////////////////////////////////////////////////////////////////
    //
    // MIR BasicBlock-related methods

    protected void storeLIRForBB(BasicBlock bb, LIRInstrList instrs) {
        // The block takes ownership of the list, and recallLIRForBB reads it back.
        bb.setLIR(instrs);
    }

    protected LIRInstrList recallLIRForBB(BasicBlock bb) {
        return bb.getLIR();
    }

    protected StackFrameLocation ensureSpillHome(MachineRegister temp) {
        // Returns the temp's spill slot in this method's frame, creating it if needed.
        // visit(MIRArrayAddressRange) passes the address of that slot to the runtime.
        return temp.ensureSpillHome(_frame);
    }

    ////////////////////////////////////////////////////////////////////
    //
    //  Other methods

    protected void addBBWithFallThru(OrderedHashSet flatList,
                                     BasicBlock bb,
                                     OrderedHashSet successors)
    {
        // Places bb immediately before its fall-through block, first recursing along a chain of
        // fall-throughs. For example, if A falls to B and B falls to C and none is placed, the
        // inner step adds B then C, and A is inserted before B, giving A B C. The successors of
        // every block placed are collected for the worklist.
        BasicBlock fallThru = bb.fallThroughBlock();
        // If the fall-through block is already placed, bb is inserted right before it; an
        // addBefore that fails is reported as an internal error.
        if (flatList.contains(fallThru)) {
            // fall through block already added; place bb right before it
            if (!flatList.addBefore(fallThru, bb)) {
                Debug.assert_(false, "addBBWithFallThru botch"+bb+fallThru);
            }
        } else if (fallThru.hasFallThrough()) {
            // fall through block needs fall through block
            addBBWithFallThru(flatList, fallThru, successors);
            if (!flatList.addBefore(fallThru, bb)) {
                Debug.assert_(false, "botched addBBWithFallThru"+bb+fallThru);
            }
        } else {
            // simplest case -- no fall through blocks involved
            flatList.add(bb);
            flatList.add(fallThru);
            successors.addAll(fallThru.getSuccessors());
        }
        successors.addAll(bb.getSuccessors());
    }

    /**
     * Returns the handler if the exception is caught locally by
     * inst's containing basic block and discarded, or null otherwise.
     */

    protected ExceptionHandler handlerForConversion(MIRInstruction inst,
                                                    VMClass type) {
        // findPossibleHandlers is asked about the type, but only handlers[0] is examined. A
        // handler that keeps the exception yields null, and the caller then throws normally.
        ExceptionHandler[] handlers = inst.inBB().findPossibleHandlers(type);
        // this allows throws to be caught regardless of actual
        // type, so long as some exception is known to be caught locally
        if (handlers.length > 0) {
            ExceptionHandler handler = handlers[0];
            if (handler.exceptionDiscarded()) {
                Debug.println("GM2LC: converting throw of "+type+" to local jump");
                return handler;
            }
        }
        return null;
    }

    @Override
    public Object visit(MIRNewArray inst) {
        // Allocates arrays through the runtime. Multi-dimensional requests write their sizes to
        // stack slots and call the multianewarray function; single-dimension requests pass the
        // size directly. A size that may be negative is tested first and throws the well-known
        // negative array size exception.
        VMArrayType arrayType = inst.getType();
        arrayType.getBaseType();
        VMType elementType = arrayType.getElementType();

        MachineRegister ctx = getCtxReg();

        MIRRegister dest = inst.dest();
        MachineRegister destReg = ensureInMachineRegister(dest);

        MIRLabel doneLabel = new MIRLabel("array-size ok");
        boolean doNaseCheck = false;
        LIRRhs naseCheckReg = null;
        LIRRhs[] rtCallArgs = null;
        int rtFnIndex = 0;

        StackFrameLocation javaFrameLoc = getJavaFrameLocation();
        MachineRegister javaFramePtr =
            MachineRegister.makeTempGCInvisReference();

        // A depth above zero selects the multi-dimensional path, which needs every size in memory
        // so the runtime can read them.
        if ( inst.depth() > 0 ) {
            MIRRhs[] mirSizes = inst.sizes();
            int numSizes = mirSizes.length;

            MachineRegister sizesArg =
                MachineRegister.makeTempGCInvisReference();

            MIRConstant depthArg =
                MIRConstant.makeInt(inst.depth());

            MachineRegister aclintReg =
                ensureInMachineRegister(inst.getAclintReg());

            StackFrameLocation sizesLocs[] = new StackFrameLocation[numSizes];

            // Sizes in registers are ORed into naseCheckReg, so the register is negative exactly
            // when some size is negative; sizes 3 and -2 give 3 | -2 = -1. A negative constant
            // size contributes -1, and a constant that is not negative needs no check.
            naseCheckReg = MachineRegister.makeTempInt();

            emit_g_imove(naseCheckReg,MIRConstant.ICONST0);

            // ------ Set up the area of the stack frame for the
            //        multianewarray array sizes so the unboxing logic
            //        can get to them.  Perform the NASE check at the
            //        same time.
            for (int i = 0; i < numSizes; i++) {
                // Each dimension gets a fresh frame slot. The assertion requires them to be
                // adjacent so the runtime can read them as one block.
                StackFrameLocation currLoc =
                    new StackFrameLocation(_frame, false);

                Debug.println(currLoc);

                sizesLocs[i] = currLoc;

            }

            Debug.assert_(_frame.isContiguous(sizesLocs),
                          "Discontiguous multianewarray sizes stack frame locations");

            // sizesArg holds the address of the lowest-addressed slot: the first one when the
            // stack grows up, the last one when it grows down. Size i is then stored at i times
            // the word size from that address.
            emit(new LIRStackLocationAddressProxy
                 (sizesArg,
                  sizesLocs[_frame.stackGrowsUp() ? 0 : numSizes - 1]));

            for (int i = 0; i < numSizes; i++) {
                LIRRhs sizeRhs = ensureLIRRhs(mirSizes[i]);
                MemoryLocation loc =
                    new MemoryLocation
                    (MemoryLocation.LOCTYPE_MISC_STACK,
                     sizesArg,
                     MIRConstant.makeInt(i*_frame.wordsize()));

                emit_g_pmove(loc,sizeRhs);

                if (sizeRhs.isConstant()) {
                    if (((MIRConstant) sizeRhs).intValue() < 0) {
                        emit_g_ior(naseCheckReg,MIRConstant.ICONSTM1);
                        doNaseCheck = true;
                    }
                } else {
                    emit_g_ior(naseCheckReg, sizeRhs);
                    doNaseCheck = true;
                }

            }

            // Argument order for the multianewarray function: context, Java frame pointer, element
            // aclint, depth, and the address of the sizes.
            rtCallArgs = new LIRRhs[] {ctx,
                                       javaFramePtr,
                                       aclintReg,
                                       depthArg,
                                       sizesArg};

            rtFnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MULTIANEWARRAY;

        } else {

            // Single dimension: the size itself is checked. Reference element types also pass the
            // aclint after the size, and primitive types pass only context, frame pointer and
            // size.
            LIRRhs dimension = ensureLIRRhs(inst.dimension());

            int runtimeFunctionIndex =
                VMServices.getNewarrayRTFunctionIndex(elementType);

            if (dimension.isConstant ()) {
                if (((MIRConstant) dimension).intValue() < 0) {
                    doNaseCheck = true;
                }
            } else {
                doNaseCheck = true;
            }

            if ( elementType.isReference() ) {

                naseCheckReg = dimension;
                MachineRegister aclintReg =
                    ensureInMachineRegister(inst.getAclintReg());

                rtCallArgs = new LIRRhs[] {ctx,
                                           javaFramePtr,
                                           dimension,
                                           aclintReg};

                rtFnIndex = runtimeFunctionIndex;

            } else {

                naseCheckReg = dimension;
                rtCallArgs = new LIRRhs[] {ctx,
                                           javaFramePtr,
                                           dimension};

                rtFnIndex = runtimeFunctionIndex;
            }

        }

        // A value that is not negative branches to doneLabel. Otherwise the well-known exception
        // is loaded into destReg and thrown; destReg can hold it because the allocation has not
        // happened yet.
        if (doNaseCheck) {
            emit_g_icmpge_pbt(naseCheckReg,
                              MIRConstant.ICONST0,
                              doneLabel);

            // throw NegativeArraySizeException when a size is negative
            int index =
                VMConstants.VMC_IOA_KO_J_L_NEGATIVE_ARRAY_SIZE_EXCEPTION_INDEX;
            
            emit_construct_wk_exc_for_throw(ctx, index, destReg);
            emit_exception_throw(destReg);
            
        }

        // ok now
        add_comment(doneLabel);

        // Punch in the java frame pointer.
        emit(new LIRStackLocationAddressProxy(javaFramePtr, javaFrameLoc));

        // The allocation is a runtime call with the exception check on, so an exception left
        // pending by the runtime is thrown right after it.
        doRuntimeFunctionCall(rtFnIndex, rtCallArgs, destReg, true);

        return null;
    }   // end of method visit(MIRNewArray)

    ////////////////////////////////////////////////////////////////////////////
    //
    // Some method calls

    @Override
    public Object visit(MIRCall inst) {

        // Dispatches a Java call by its kind. Static and special calls are first offered to the
        // well-known method registry; if the registry emits inline LIR and returns true, no call
        // is made at all.
        MIRRhs receiver = inst.receiver();
        MIRRhs[] args = inst.args();
        MIRRegister dest = inst.destination();

        VMMethod meth = inst.method();

        // A call without a result gets a null destination register, which the call sequences pass
        // on to doCall.
        MachineRegister destReg = ((dest != null) ? MachineRegister.makeTemp(dest) : null);

        if (inst.isVirtual()) {
            MachineRegister receiverReg = ensureInMachineRegister(receiver);
            doInvokeVirtual(inst,
                            ensureInMachineRegister(inst.getAclintReg()),
                            meth, args, receiverReg, destReg);
        } else if (inst.isStatic()) {
            // Static calls are offered with a null receiver. Special calls pass their receiver so
            // an inline version can use it.
            if (VMWellKnownMethodRegistry.applyLIRIfWellKnown(getCurrentContextMethod(),
                                                              meth,
                                                              inst,
                                                              null,
                                                              args,
                                                              dest,
                                                              this)) {
                return null;
            }
            doInvokeStatic(inst,
                           ensureInMachineRegister(inst.getAclintReg()),
                           inst.getMethodCPIndex(), meth, args, destReg);
        } else if (inst.isSpecial()) {
            if (VMWellKnownMethodRegistry.applyLIRIfWellKnown(getCurrentContextMethod(),
                                                              meth,
                                                              inst,
                                                              receiver,
                                                              args,
                                                              dest,
                                                              this)) {
                return null;
            }
            boolean devirtualizedp = inst.isDevirtualizedCall();
            MachineRegister receiverReg = ensureInMachineRegister(receiver);
            doInvokeSpecial(inst,
                            ensureInMachineRegister(inst.getAclintReg()),
                            inst.getMethodCPIndex(),
                            meth, args, receiverReg, destReg,
                            devirtualizedp);
        } else if (inst.isInterface()) {
            MachineRegister receiverReg = ensureInMachineRegister(receiver);
            int cpIndex = inst.getMethodCPIndex();
            // Interface calls need the invoker index of the constant-pool entry in the current
            // context's method; a negative result fails the assertion.
            int imIdx = VMServices.getInvokerIndex(getCurrentContextMethod(),
                                                   cpIndex);
            Debug.assert_(imIdx >= 0, "cannot find invoker index");
            doInvokeInterface(inst,
                              ensureInMachineRegister(inst.getAclintReg()),
                              imIdx, cpIndex,
                              meth, args, receiverReg, destReg);
        } else {
            // A call that is none of virtual, static, special or interface is unsupported.
            _error_nyi();
        }

        return null;

    }   // end of method visit(MIRCall)

    private int costOf(LIRInstrList mlist)
    {
        LIRInstr[] marray = mlist.lirInstrArray();
        int cost = 0;
        for (int i = 0; i < marray.length; i++) {
            LIRInstr inst = marray[i];
            cost += inst.latency();
        }
        return cost;
    }

    // Number of bits of the multiplier consumed by handling the given nibble.
    private int multShiftAdjust (int nibble)
    {
        // Gives how many low bits of the multiplier each nibble's case in emitMultiply consumes.
        // Nibbles 1, 2, 4 and 8 consume one bit, 3 consumes two, 5 to 7 consume three, and 0 and 9
        // to 15 consume four. Any value outside 0 to 15 gives -1.
        switch (nibble) {
            case 0:  return 4;
            case 1:  return 1;
            case 2:  return 1;
            case 3:  return 2;
            case 4:  return 1;
            case 5:  return 3;
            case 6:  return 3;
            case 7:  return 3;
            case 8:  return 1;
            case 9:  return 4;
            case 10: return 4;
            case 11: return 4;
            case 12: return 4;
            case 13: return 4;
            case 14: return 4;
            case 15: return 4;
            default: return -1;
        }
    }

    // Generate code to multiply by the constant n, shifted left by shift.
    // Return op if no code need be generated,
    // null if a value of 0, else return the operand containing the result.
    // n is expected to be non-negative; the sign must be dealt with by
    // the caller.
    private LIRRhs emitMultiply(LIRRhs  op, LIRRhs  dest,
                                int  n, int     shift,
                                MachineRegister preg)
    {

        // Zero multiply quick trap.
        if (n == 0) {
            return null;
        }

        // Process the nibble.  Single low zero bits of a power-of-two
        // nibble are folded into the shift.

        int nibble = n & 0xf;
        // Low nibbles 8, 4 and 2 fall through, so each low zero bit moves from n into shift. For
        // example, n = 20 has nibble 4 and loses two bits, becoming 5 with shift 2, and then 20x =
        // 5 * (x << 2).
        switch (nibble) {
            case 8:
                shift++;
                n >>= 1;
                 //no break;
            case 4:
                shift++;
                n >>= 1;
                 //no break;
            case 2:
                shift++;
                n >>= 1;
                nibble = n & 0xf;
                break;
            default:
                break;
        }

        // Pick the dest of the code generated for the higher bits.
        LIRRhs hidst = (nibble != 0 ? MachineRegister.makeTempInt() : dest);

        // Recurse on the higher bits first.
        int shadj = multShiftAdjust(nibble);
        // The higher bits n >> shadj are multiplied first, into a fresh temp, or into dest when
        // the nibble is zero. For example, n = 17 has nibble 1, so 8 is handled by the recursion
        // with shift 1, giving x << 4, and 17x = (x << 4) + x.
        LIRRhs  hitmp = emitMultiply(op, hidst, n>>shadj, shift+shadj, preg);
        //  No more recursion after the line above.

        // Pick the source for the bottom part, which depends on if we have
        // anything from a left shift added in.
        LIRRhs  src = op;
        // The operand is shifted once by the accumulated shift into dest, and the nibble's pattern
        // is then applied to that shifted value.
        if ((shift != 0) && (nibble != 0)) {
            emit_g_ishl(preg, op, MIRConstant.makeInt(shift), dest);
            src = dest;
        }

        // Each nibble becomes a short shift-and-add or subtract sequence. 6 is 4x + x then + x, 7
        // is (x << 3) - x, 11 is (8x + x) + (x << 1), and 14 is (x << 4) - x - x. Nibble 1 needs
        // nothing, because the shifted operand already holds the value.
        switch (nibble) {
            case 0:
                break;

            case 3:
                // %D = %S op 1 + %S
                emit_g_ish1add(preg, src, src, dest);
                src = dest;
                break;

            case 5:
                // %D = %S op 2 + %S
                emit_g_ish2add(preg, src, src, dest);
                src = dest;

                break;
            case 6:
                {
                    // If src is dest, writing dest first would destroy src, so a fresh temp takes
                    // the intermediate value instead.
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    //  ADD destx=4*src+src
                    //  ADD dest=destx+src
                    emit_g_ish2add(preg, src, src, destx);
                    emit_g_iadd(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 7:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    //  SHL destx=src,3
                    //  SUB dest=destx,src
                    emit_g_ishl(preg, src, MIRConstant.ICONST3, destx);
                    emit_g_isub(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 9:
                // %D = %S op 3 + %S
                emit_g_ish3add(preg, src, src, dest);
                src = dest;

                break;

            case 10:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    // ADD destx=8*src+src
                    // ADD dest=destx+src
                    emit_g_ish3add(preg, src, src, destx);
                    emit_g_iadd(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 11:
                {
                    // Nibbles 11 to 13 write dest while still needing the first partial product,
                    // so that product always goes to a fresh temp.
                    LIRRhs  destx = MachineRegister.makeTempInt();
                    //ADD destx=8*src+src
                    //SHL dest=src,1
                    //ADD dest=destx,dest
                    emit_g_ish3add(preg, src, src, destx);
                    emit_g_ishl(preg, src, MIRConstant.ICONST1, dest);
                    emit_g_iadd(preg, dest, destx, dest);
                    src = dest;
                }
                break;

            case 12:
                {
                    LIRRhs  destx = MachineRegister.makeTempInt();
                    //ADD destx=8*src+src
                    emit_g_ish3add(preg, src, src, destx);
                    //ADD dest=2*src+src
                    emit_g_ish1add(preg, src, src, dest);
                    //ADD dest=destx+dest
                    emit_g_iadd(preg, dest, destx, dest);
                    src = dest;
                }
                break;
            case 13:
                {
                    LIRRhs  destx = MachineRegister.makeTempInt();
                    //ADD destx=8*src+src
                    //SHL dest=src,2
                    //ADD dest=destx,dest
                    emit_g_ish3add(preg, src, src, destx);
                    emit_g_ishl(preg, src, MIRConstant.ICONST2, dest);
                    emit_g_iadd(preg, dest, destx, dest);
                    src = dest;
                }
                break;
            case 14:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    // SHL destx=src,4
                    // SUB destx=destx,src
                    // SUB dest =destx,src
                    emit_g_ishl(preg, src, MIRConstant.ICONST4, destx);
                    emit_g_isub(preg, destx, src, destx);
                    emit_g_isub(preg, destx, src, dest);
                    src = dest;
                }
                break;

            case 15:
                {
                    LIRRhs  destx = (dest == src ? MachineRegister.makeTempInt() : dest);
                    // SHL destx=src,4
                    // SUB dest =destx,src
                    emit_g_ishl(preg, src, MIRConstant.ICONST4, destx);
                    emit_g_isub(preg, destx, src, dest);
                    src = dest;
                }
                break;
        }

        // If there was a recursive call, do the saved add for the hi part.
        if (hitmp != null) {
            // with a zero nibble the hi part was computed into dest already
            if (nibble!=0) {
                emit_g_iadd(preg, hitmp, src, dest);
                // dest = src + hitmp
            }
            src = dest;
        }

        // The result is op only for a multiplier of 1 with no shift; in every other case it is
        // dest.
        return src;
    }

    private void emitMultiply (LIRRhs  op, LIRRhs  dest,
                               int  n, MachineRegister preg)
    {
        // A negative multiplier is handled by multiplying by its magnitude and negating at the
        // end; -10 gives 10x and then dest = -(10x). A null result loads zero, and a result that
        // is still op (multiplier 1) is copied into dest.
        int posn = n < 0 ? -n : n;
        LIRRhs res = emitMultiply(op, dest, posn, 0, preg);
        // The three cases, and code to consider the result determined by
        // the emitMultiply recursion.
        if (res == null) {
            emit_g_imove(preg, dest, MIRConstant.ICONST0);
        } else if (posn != n) {
            emit_g_ineg (preg, dest, res);
        } else {
            if ( res == op ) {
                emit_g_imove(preg, dest, op);
            }
        }
    }

    private void emitMultiply1(LIRRhs  op, LIRRhs  dest,
                               int  n, MachineRegister preg)
    {
        // Alternative sequence: multiply by |n| + 1 and subtract op once; 15x = (x << 4) - x, for
        // example. When op is also dest, the product goes to a temp so op survives until the
        // subtraction.
        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        LIRRhs res = emitMultiply(op, destx, posn + 1, 0, preg);
        if (res == op) {
            // multiplier was 0
            emit_g_imove(preg, dest, MIRConstant.ICONST0);
        } else {
            // dest = (posn + 1) * op - op
            emit_g_isub(preg, destx, op, dest);

            // only negated if needed
            if (posn != n) {
                emit_g_ineg(preg, dest, dest);
            }
        }

    }

    private void emitMultiply2 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        // Multiplies by |n| + 2 and subtracts 2x formed by a shift; for example, 30x = 32x - 2x.
        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        LIRRhs  res = emitMultiply(op, destx, posn + 2, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // SHL tmp=op,1
        emit_g_ishl(preg, op, MIRConstant.ICONST1, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    private void emitMultiply3 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        // Multiplies by |n| + 3 and subtracts 3x formed by one shift-and-add; for example, 13x =
        // 16x - 3x.
        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        LIRRhs  res = emitMultiply(op, destx, posn + 3, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // ADD tmp=2*op+op
        emit_g_ish1add(preg, op, op, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    private void emitMultiply4 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        // Multiplies by |n| + 4 and subtracts x << 2; for example, 28x = 32x - 4x.
        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        LIRRhs  res = emitMultiply(op, destx, posn + 4, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // SHL tmp=op,2
        emit_g_ishl(preg, op, MIRConstant.ICONST2, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    private void emitMultiply5 (LIRRhs  op, LIRRhs  dest,
                                int  n, MachineRegister preg)
    {

        // Multiplies by |n| + 5 and subtracts 4x + x; for example, 59x = 64x - 5x.
        int posn = (n < 0 ? -n : n);
        LIRRhs  destx = (op == dest ? MachineRegister.makeTempInt() : dest);
        LIRRhs  res = emitMultiply(op, destx, posn + 5, 0, preg);

        MachineRegister tmp = MachineRegister.makeTempInt();
        // ADD tmp=4*op+op
        emit_g_ish2add(preg, op, op, tmp);
        // SUB dest=res,tmp
        emit_g_isub(preg, res, tmp, dest);
        if (posn != n) {
            // only negated if needed
            emit_g_ineg(preg, dest, dest);
        }
    }

    // A multiplier is in range if it can be negated and if adding up
    // to 5 to it (as emitMultiply5 does) does not overflow.
    private static boolean inEmitMultiplyRange (int val) {
        return
            val > Integer.MIN_VALUE // avoid overflow here
            && val <= 0x7ffffffa;
    }

    private void doMultiply(LIRRhs op0, LIRRhs op1, LIRRhs dest, MachineRegister preg){
	// Replaces a multiply by a known constant with the cheapest of six shift-and-add forms, but
	// only when one beats the plain multiply on summed latency. Two register operands, a constant
	// that is not known, or a constant out of range keep the plain multiply.
	if (!op0.isConstant() && !op1.isConstant()) {
	    emit_g_imul(preg, op0, op1, dest);
	    return;
	}
	// find the constant
	MIRConstant	constOp;
	LIRRhs		otherOp;
	if (op0.isConstant()) {
	    constOp = (MIRConstant)op0;
	    otherOp = op1;
	} else {
	    constOp = (MIRConstant)op1;
	    otherOp = op0;
	}
	// is it known?
	if (!constOp.isKnown()) {
	    emit_g_imul(preg, op0, op1, dest);
	    return;
	}
	int val = constOp.intBits();
	// is it in range for the shift/add sequences?
	if (!inEmitMultiplyRange(val)) {
	    emit_g_imul(preg, op0, op1, dest);
	    return;
	}
	// there are several alternatives. find the one with the least cost
	// start from the plain multiply as the best case
	LIRInstrList	fullList = _instrList;
	// Each candidate is emitted into a fresh scratch list so its cost can be measured. Only the
	// winning list is kept.
	LIRInstrList	mulList  = new LIRInstrList();
		_instrList = mulList;
	    emit_g_imul(preg, op0, op1, dest);
	    int 	cost = costOf(_instrList);
	// replace with multiply alternatives
	    _instrList = new LIRInstrList();
	    emitMultiply(otherOp, dest, val, preg);
	    int cost0 = costOf(_instrList);
	    // A candidate replaces the best so far only when it is strictly cheaper. On a tie the
	    // earlier form is kept, and the plain multiply is the earliest of all.
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (0) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply1(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (1) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply2(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (2) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply3(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (3) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply4(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (4) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply5(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code (5) for multiply by " + val + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
	// replace instruction list with chosen instruction list
	_instrList = fullList;
    	// Restores the block's list and appends the chosen sequence, so the caller sees exactly
    	// one multiply sequence emitted.
    	_instrList.append(mulList);
    }


    // strength reduction of a long multiply by a non-negative constant,
    // one nibble at a time; returns null when n is zero
    private LIRRhs	emitMultiply(LIRRhs op, LIRRhs dest, long n, int shift, MachineRegister preg){
	// handle termination cases
	if (n == 0) return null;
	// shift if it is safe
	int	nibble = (int)(n & 0xf);
	// Same nibble recursion as the int version, using long temps and long shifts, adds and
	// subtracts. Nibbles 1, 2, 4 and 8 need no operation after the shift.
	switch(nibble) {
	case 8:
	    ++shift;
	    n >>= 1;
	case 4:
	    ++shift;
	    n >>= 1;
	case 2:
	    ++shift;
	    n >>= 1;
	    nibble = (int)(n & 0xf);
	case 1:
	default:
	    // no optimization
	    break;
	}
	// make a temp reg if there are low order bits to operate on
	LIRRhs hidst = (nibble != 0) ? MachineRegister.makeTempLong() : dest;
	// find shift+add amount
	int	shadj = multShiftAdjust(nibble);
	// recurse on high order bits
	LIRRhs	hitmp = emitMultiply(op, hidst, n >> shadj, shift+shadj, preg);
	// set up the source
	LIRRhs	src = op;
	if (shift != 0 && nibble != 0) {
	    emit_g_lshl(preg, op, MIRConstant.makeInt(shift), dest);
	    src = dest;
	}
	// case statement for shift+add/sub
	LIRRhs	destx;
	switch(nibble) {
	case 0:
	    break;
	case 1: 		// done!
	    break;
	case 2: 		// done!
	    break;
	case 3:
	    emit_g_lsh1add(preg, src, src, dest);
	    src = dest;
	    break;
	case 4: 		// done!
	    break;
	case 5:
	    emit_g_lsh2add(preg, src, src, dest);
	    src = dest;
	    break;
	case 6:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lsh2add(preg, src, src, destx);
	    emit_g_ladd(preg, destx, src, dest);
	    src = dest;
	    break;
	case 7:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lshl(preg, src, MIRConstant.ICONST3, destx);
	    emit_g_lsub(preg, destx, src, dest);
	    src = dest;
	    break;
	case 8: 		// done!
	    break;
	case 9:
	    emit_g_lsh3add(preg, src, src, dest);
	    src = dest;
	    break;
	case 10:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_ladd(preg, destx, src, dest);
	    src = dest;
	    break;
	case 11:
	    destx = MachineRegister.makeTempLong();
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_lshl(preg, src, MIRConstant.ICONST1, dest);
	    emit_g_ladd(preg, dest, destx, dest);
	    src = dest;
	    break;
	case 12:
	    destx = MachineRegister.makeTempLong();
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_lsh1add(preg, src, src, dest);
	    emit_g_ladd(preg, dest, destx, dest);
	    src = dest;
	    break;
	case 13:
	    destx = MachineRegister.makeTempLong();
	    emit_g_lsh3add(preg, src, src, destx);
	    emit_g_lshl(preg, src, MIRConstant.ICONST2, dest);
	    emit_g_ladd(preg, dest, destx, dest);
	    src = dest;
	    break;
	case 14:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lshl(preg, src, MIRConstant.ICONST4, destx);
	    emit_g_lsub(preg, destx, src, destx);
	    emit_g_lsub(preg, destx, src, dest);
	    src = dest;
	    break;
	case 15:
	    destx = (dest == src) ? MachineRegister.makeTempLong() : dest;
	    emit_g_lshl(preg, src, MIRConstant.ICONST4, destx);
	    emit_g_lsub(preg, destx, src, dest);
	    src = dest;
	    break;
	default:
	    break;
	}
	// add in the high order bits if needed
	if (hitmp != null) {
	    if (nibble != 0) {
		emit_g_ladd(preg, hitmp, src, dest);
	    }
	    src = dest;
	}
	return src;
    }

    //+
    // Replaces a long multiply by a constant by a list
    // of shift and add or shift and subtract instructions
    private void emitMultiply(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	// Long counterpart of the int wrapper: a null result loads zero, a negative n negates the
	// product of its magnitude, and a multiplier of 1 copies op.
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		res;

	res = emitMultiply(op, dest, posn, 0, preg);
	if (res == null) {
	    emit_g_lmove(preg, dest, MIRConstant.ICONST0);
	} else if (posn != n) {
	    emit_g_lneg(preg, dest, res);
	} else if (res == op) {
	    emit_g_lmove(preg, dest, op);
	}
    }


    //+
    // Multiplies by (|n| + 1) and subtracts op once
    private void emitMultiply1(LIRRhs op, LIRRhs dest, long n, MachineRegister preg) {
	// Long form of the multiply by |n| + 1 followed by one subtraction of op; a product that is
	// still op means the multiplier was zero and loads zero.
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	res = emitMultiply(op, destx, posn + 1, 0, preg);
	if (res == op) {
	    emit_g_lmove(preg, dest, MIRConstant.ICONST0);
	} else {
	    emit_g_lsub(preg, destx, op, dest);
	    if (posn != n)
		emit_g_lneg(preg, dest, dest);
	}
    }


    //+
    // Multiplies by (|n| + 2) and subtracts 2 * op
    private void emitMultiply2(LIRRhs op, LIRRhs dest, long n, MachineRegister preg) {
	// The long versions of the +2, +3, +4 and +5 alternatives follow the int versions step for
	// step, using long temps.
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	res = emitMultiply(op, destx, posn + 2, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lshl(preg, op, MIRConstant.ICONST1, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    //+
    // Multiplies by (|n| + 3) and subtracts 3 * op
    private void emitMultiply3(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res = emitMultiply(op, destx, posn + 3, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lsh1add(preg, op, op, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    //+
    // Multiplies by (|n| + 4) and subtracts 4 * op
    private void emitMultiply4(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	res = emitMultiply(op, destx, posn + 4, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lshl(preg, op, MIRConstant.ICONST2, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    //+
    // Multiplies by (|n| + 5) and subtracts 5 * op
    private void emitMultiply5(LIRRhs op, LIRRhs dest, long n, MachineRegister preg){
	boolean		inverted = (n < 0);
	long		posn     = inverted ? -n : n;
	LIRRhs		destx = (op == dest) ? MachineRegister.makeTempLong() : dest;
	LIRRhs		res;

	res = emitMultiply(op, destx, posn + 5, 0, preg);
	MachineRegister tmp = MachineRegister.makeTempLong();
	emit_g_lsh2add(preg, op, op, tmp);
	emit_g_lsub(preg, res, tmp, dest);
	if (posn != n)
	    emit_g_lneg(preg, dest, dest);
    }


    private static boolean inEmitMultiplyRange(long val) {
	// Long.MAX_VALUE - 5, so that |val| + 5 does not overflow
	return (val > Long.MIN_VALUE && val <= 9223372036854775802L);
    }


    //+
    // Tries to turn multiply by constant into optimal addition/shift
    // instruction sequence
    private void doLongMultiply(LIRRhs op0, LIRRhs op1, LIRRhs dest, MachineRegister preg){
	// Long counterpart of doMultiply. The constant's long bits are tried against the plain long
	// multiply and the six alternatives, and the candidate with the strictly lowest latency wins.
	if (!op0.isConstant() && !op1.isConstant()) {
	    emit_g_lmul(preg, op0, op1, dest);
	    return;
	}
	// find the constant
	MIRConstant	constOp;
	LIRRhs		otherOp;
	if (op0.isConstant()) {
	    constOp = (MIRConstant)op0;
	    otherOp = op1;
	} else {
	    constOp = (MIRConstant)op1;
	    otherOp = op0;
	}
	// is it known?
	if (!constOp.isKnown()) {
	    emit_g_lmul(preg, op0, op1, dest);
	    return;
	}
	long val = constOp.longBits();

	if (!inEmitMultiplyRange(val)) {
	    emit_g_lmul(preg, op0, op1, dest);
	    return;
	}
	// there are several alternatives. find the one with the least cost
	// start from the plain multiply as the best case

	LIRInstrList	fullList = _instrList;
	LIRInstrList	mulList  = new LIRInstrList();
		// Scratch lists work as in doMultiply: only the winner is appended to the restored list.
		_instrList = mulList;
	    emit_g_lmul(preg, op0, op1, dest);
	    int 	cost = costOf(_instrList);
	// replace with multiply alternatives
		_instrList = new LIRInstrList();
	    emitMultiply(otherOp, dest, val, preg);
	    int cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(0) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply1(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(1) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply2(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(2) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply3(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(3) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply4(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(4) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
		_instrList = new LIRInstrList();
	    emitMultiply5(otherOp, dest, val, preg);
	    cost0 = costOf(_instrList);
	    if (cost0 < cost) {
		        if (CompilerOptions._currentOptions._debugLevel >= 3)
			    Debug.println("GM2LC: substituting const multiply code(5) for multiply by " + val + "L" + " (cost = " + cost0 + ", old cost = " + cost + ")");
		mulList = _instrList;
		cost = cost0;
	    }
	// replace instruction list with chosen instruction list
	_instrList = fullList;
    	_instrList.append(mulList);
    }

    private int		log2(int i) {
	// Floor of log2 for a positive i. The loop counts the shifts after the first one that leave a
	// non-zero value, so log2(1) = 0, log2(7) = 2 and log2(8) = 3.
	int t = 0;
	for (i >>= 1; i != 0; i >>= 1, ++t) ;
	return t;
    }

    // emit integer division and/or remainder, specialized for known constant divisors
    private void	doDivide(LIRRhs op0, LIRRhs op1, LIRRhs dest, LIRRhs rdest) {
	// general case: divisor is not a usable known constant
	if (!op1.isConstant() || !((MIRConstant)op1).isKnown() ||
	    ((MIRConstant)op1).intBits() == Integer.MIN_VALUE) {
	    // The wanted outputs pick the instruction: a null rdest means quotient only, a null dest
	    // means remainder only, and both means a combined divide. Integer.MIN_VALUE also takes
	    // this path, because its magnitude does not fit in an int.
	    if (rdest == null) {
		emit_g_idiv(op0, op1, dest);
	    } else if (dest==null) {
		emit_g_irem(op0, op1, rdest);
	    } else {
		emit_g_idivmod(op0, op1, dest, rdest);
	    }
	    return;
	}
	// handle constant divide
	int		d = ((MIRConstant)op1).intBits();
	// Dividing by -1 is a negation, and the remainder is always 0.
	if (d == -1) {
	    if (dest != null) emit_g_ineg(dest, op0);
	    if (rdest != null) emit_g_imove(rdest, MIRConstant.ICONST0);
	    return;
	}
	// make up a dest if needed for modulus operation
	if (dest == null) dest = MachineRegister.makeTempInt();
	// use a temp for the quotient if writing dest would clobber op0 before the remainder is computed
	LIRRhs		destx;
	// When the quotient would overwrite op0 while a remainder is still needed, the quotient goes
	// to a temp first. A missing dest has already been replaced by a temp on the line above.
	if (dest == op0 && rdest != null) {
	    destx = MachineRegister.makeTempInt();
	} else {
	    destx = dest;
	}
	// e keeps the signed divisor so the quotient can be negated at the end; d becomes its
	// magnitude.
	int		e = d;
	if (d < 0) d = -d;
	// Power-of-two divisor: the sign of op0 (op0 >> 31, all ones when negative) is masked with d -
	// 1 and added as a bias, so the arithmetic shift rounds toward zero. For -7 / 4 the bias is 3
	// and (-7 + 3) >> 2 = -1; the remainder is -7 - (-1 << 2) = -3.
	if ((d & (d - 1)) == 0) {
	    // shift divide
	    int 	shift = Utilities.fullBase2Log(d);
	    Debug.assert_(shift != -1, "doDivide log2 botch");
	    MachineRegister	temp0 = MachineRegister.makeTempInt();
	    MachineRegister	temp1 = MachineRegister.makeTempInt();
	    MachineRegister	temp2 = MachineRegister.makeTempInt();
	    MIRConstant cshift = MIRConstant.makeInt(shift);
	    MIRConstant opm1 = MIRConstant.makeInt(d - 1);
	    emit_g_ishr(op0, MIRConstant.ICONST31, temp0);
	    emit_g_iand(temp0, opm1, temp1);
	    emit_g_iadd(temp1, op0, temp2);
	    emit_g_ishr(temp2, cshift, destx);
	    // The remainder uses the quotient before any negation. That is correct for both divisor
	    // signs, because in Java x % -d equals x % d.
	    if (rdest != null) {
		MachineRegister	temp3 = MachineRegister.makeTempInt();
		emit_g_ishl(destx, cshift, temp3);
		emit_g_isub(op0, temp3, rdest);
	    }
	    if (e < 0) {
		emit_g_ineg(dest, destx);
	    } else if (dest != destx) {
		emit_g_imove(dest, destx);
	    }
	    return;
	}
	// multiply based divide
	// compute the magic multiplier and reduce the shift as far as possible
	int 	l = log2(d);
	long 	j = (0x80000000L % d);
	long 	k = ((1L << (32 + l)) / (0x80000000L - j));
	long 	m_low = ((1L << (32 + l)) / d);
	long 	m_high = (((1L << (32 + l)) + k) / d);
	while (m_low>>>1 < m_high>>>1 && l > 0) {
	    m_low >>>= 1;
	    m_high >>>= 1;
	    --l;
	}
	int 	m = (int)m_high;
	MIRConstant mc = MIRConstant.makeInt(m);
	MIRConstant sc = MIRConstant.makeInt(l);
	// A multiplier that needs bit 31 (m_high >>> 31 is non-zero) selects idivc1, otherwise idivc0.
	// For d = 7, l stays 2 and m_high = 2454267027, which is at least 2^31, so idivc1 is used.
	if ((m_high >>> 31) != 0) {
	    if (CompilerOptions._currentOptions._debugLevel >= 3)
		Debug.println("GM2LC: substituting const divide code(algorithm 1) for divide by " + d + ", m = " + m + ", s = " + l);
	    // algorithm 1
	    emit_g_idivc1(op0, mc, sc, destx);
	} else {
	    if (CompilerOptions._currentOptions._debugLevel >= 3)
		Debug.println("GM2LC: substituting const divide code(algorithm 0) for divide by " + d + ", m = " + m + ", s = " + l);
	    // algorithm 0
	    emit_g_idivc0(op0, mc, sc, destx);
	}
	if (e < 0) {
	    emit_g_ineg(destx, destx);
	}
	// The remainder is op0 - quotient * divisor. The product uses doMultiply with the original
	// constant, so a negated quotient and a negative divisor cancel; a temp keeps op0 intact when
	// rdest is op0.
	if (rdest != null) {
	    LIRRhs	rdestx = (rdest == op0) ? MachineRegister.makeTempInt() : rdest;
	    doMultiply(destx, op1, rdestx, (MachineRegister)null);
	    emit_g_isub(op0, rdestx, rdest);
	}
	if (dest != destx) {
	    emit_g_imove(dest, destx);
	}
    }

    @Override
    public Object visit(MIROperation inst) {

        // Converts one arithmetic, compare, conversion or conditional-move operation. Predicates
        // are set up first: comparisons write a true and a false predicate register, conditional
        // moves read two, and other operations take an optional single predicate. The operator
        // code then selects the emitter.
        int oper = inst.operator();

        LIRRhs op0 = ensureLIRRhs(inst.op0());
        LIRRhs op1 = ensureLIRRhs(inst.op1());

        MachineRegister pTrue, pFalse;
        LIRRhs dest;

        // Comparisons produce predicates rather than a value, so dest stays null, and the platform
        // hook sees the operand type first.
        if (inst.isComparison()) {
            pTrue = ensureInMachineRegister(inst.lhs());
            pFalse = ensureInMachineRegister(inst.lhs2());
            assignPredicateRegisters(inst.op0().getType(), pTrue, pFalse);
            dest = null;
        } else if (inst.isConditionalMove()) {
            MIRRhs preg1 = inst.predicate();
            MIRRhs preg2 = inst.predicate2();
            // a constant predicate turns the conditional move into a plain move
            if ((preg1 != null) && preg1.isConstant()) {
                Debug.println("GML2C: constant predicate in " + inst);
                Debug.assert_(((preg2 != null) && preg2.isConstant()),
                              "conditional move predicate botch");
                // Both predicates must be constant. ICONST0 selects op1 and any other constant
                // selects op0, and the move is converted as a plain MIRMove to lhs.
                MIRMove newInst = new MIRMove((preg1 == MIRConstant.ICONST0)
                                              ? inst.op1()
                                              : inst.op0(),
                                              inst.lhs());
                return newInst.accept(this);
            }
            pTrue = ensureInMachineRegister(preg1);
            pFalse = ensureInMachineRegister(preg2);
            dest = ensureLIRRhs(inst.lhs());
        } else {
            MIRRhs preg = inst.predicate();
            // a constant predicate either drops the operation or makes it unpredicated
            if ((preg != null) && preg.isConstant()) {
                Debug.println("GML2C: constant predicate in " + inst);
                return ((preg == MIRConstant.ICONST0)
                        ? null
                        : inst.makeUnpredicated().accept(this));
            }
            // pTrue stays null for unpredicated operations and is passed as the predicate to every
            // emitter below.
            pTrue = (preg != null)
                ? ensureInMachineRegister(preg)
                : null;
            pFalse = null;
            dest = ensureLIRRhs(inst.lhs());
        }

        // Operator codes map one to one onto emitters. Comparisons pass both predicate registers
        // and no destination, while arithmetic passes pTrue and dest. A code that is not listed
        // reaches the default, which prints the instruction and fails as not implemented.
        switch(oper) {
        case 0: emit_g_pcmpeq(pTrue, pFalse, op0, op1); break;
        case 67: emit_g_pcmpne(pTrue, pFalse, op0, op1); break;
        case 89: emit_g_pcmpgt(pTrue, pFalse, op0, op1); break;
        case 90: emit_g_pcmpge(pTrue, pFalse, op0, op1); break;
        case 87: emit_g_pcmplt(pTrue, pFalse, op0, op1); break;
        case 88: emit_g_pcmple(pTrue, pFalse, op0, op1); break;
        case 30: emit_g_icmpeq(pTrue, pFalse, op0, op1); break;
        case 70: emit_g_icmpne(pTrue, pFalse, op0, op1); break;
        case 32: emit_g_icmpgt(pTrue, pFalse, op0, op1); break;
        case 31: emit_g_icmpge(pTrue, pFalse, op0, op1); break;
        case 69: emit_g_icmplt(pTrue, pFalse, op0, op1); break;
        case 68: emit_g_icmple(pTrue, pFalse, op0, op1); break;
        case 275: emit_g_icmplu(pTrue, pFalse, op0, op1); break;
        case 276: emit_g_icmpgeu(pTrue, pFalse, op0, op1); break;
        case 48: emit_g_lcmpeq(pTrue, pFalse, op0, op1); break;
        case 77: emit_g_lcmpne(pTrue, pFalse, op0, op1); break;
        case 5: emit_g_lcmpgt(pTrue, pFalse, op0, op1); break;
        case 4: emit_g_lcmpge(pTrue, pFalse, op0, op1); break;
        case 16: emit_g_lcmplt(pTrue, pFalse, op0, op1); break;
        case 15: emit_g_lcmple(pTrue, pFalse, op0, op1); break;
        case 73: emit_g_fcmpeq_notnan(pTrue, pFalse, op0, op1); break;
        case 74: emit_g_fcmpne_ornan(pTrue, pFalse, op0, op1); break;
        case 97: emit_g_fcmple_notnan(pTrue, pFalse, op0, op1); break;
        case 96: emit_g_fcmpgt_notnan(pTrue, pFalse, op0, op1); break;
        case 95: emit_g_fcmplt_notnan(pTrue, pFalse, op0, op1); break;
        case 98: emit_g_fcmpge_notnan(pTrue, pFalse, op0, op1); break;
        case 75: emit_g_fcmple_ornan(pTrue, pFalse, op0, op1); break;
        case 50: emit_g_fcmpgt_ornan(pTrue, pFalse, op0, op1); break;
        case 49: emit_g_fcmplt_ornan(pTrue, pFalse, op0, op1); break;
        case 76: emit_g_fcmpge_ornan(pTrue, pFalse, op0, op1); break;
        case 78: emit_g_dcmpeq_notnan(pTrue, pFalse, op0, op1); break;
        case 79: emit_g_dcmpne_ornan(pTrue, pFalse, op0, op1); break;
        case 101: emit_g_dcmple_notnan(pTrue, pFalse, op0, op1); break;
        case 100: emit_g_dcmpgt_notnan(pTrue, pFalse, op0, op1); break;
        case 102: emit_g_dcmplt_notnan(pTrue, pFalse, op0, op1); break;
        case 99: emit_g_dcmpge_notnan(pTrue, pFalse, op0, op1); break;
        case 82: emit_g_dcmple_ornan(pTrue, pFalse, op0, op1); break;
        case 81: emit_g_dcmpgt_ornan(pTrue, pFalse, op0, op1); break;
        case 83: emit_g_dcmplt_ornan(pTrue, pFalse, op0, op1); break;
        case 80: emit_g_dcmpge_ornan(pTrue, pFalse, op0, op1); break;
        // These compares write a value into dest instead of predicates.
        case 64: emit_g_lcmp(op0, op1, dest); break;
        case 65: emit_g_fcmpgt(op0, op1, dest); break;
        case 66: emit_g_fcmplt(op0, op1, dest); break;
        case 62: emit_g_dcmpgt(op0, op1, dest); break;
        case 63: emit_g_dcmplt(op0, op1, dest); break;

        case 263: emit_g_i2llw(pTrue, dest, op0); break;

        case 28: emit_g_iadd(pTrue, op0, op1, dest); break;
        case 40: emit_g_isub(pTrue, op0, op1, dest); break;
        case 29: emit_g_iand(pTrue, op0, op1, dest); break;
        case 36: emit_g_ior(pTrue, op0, op1, dest); break;
        case 42: emit_g_ixor(pTrue, op0, op1, dest); break;
        case 35: emit_g_ineg(pTrue, dest, op0); break;
        case 264: emit_g_iandnot(pTrue, op0, op1, dest); break;
        case 265: emit_g_iornot(pTrue, op0, op1, dest); break;
        case 266: emit_g_ieqv(pTrue, op0, op1, dest); break;
        case 267: emit_g_inand(pTrue, op0, op1, dest); break;
        case 268: emit_g_inor(pTrue, op0, op1, dest); break;
        case 46: emit_g_ladd(pTrue, op0, op1, dest); break;
        case 58: emit_g_lsub(pTrue, op0, op1, dest); break;
        case 47: emit_g_land(pTrue, op0, op1, dest); break;
        case 54: emit_g_lor(pTrue, op0, op1, dest); break;
        case 60: emit_g_lxor(pTrue, op0, op1, dest); break;
        case 53: emit_g_lneg(pTrue, dest, op0); break;
        case 269: emit_g_landnot(pTrue, op0, op1, dest); break;
        case 270: emit_g_lornot(pTrue, op0, op1, dest); break;
        case 271: emit_g_leqv(pTrue, op0, op1, dest); break;
        case 272: emit_g_lnand(pTrue, op0, op1, dest); break;
        case 273: emit_g_lnor(pTrue, op0, op1, dest); break;

        case 14: emit_g_fadd(pTrue, op0, op1, dest); break;
        case 21: emit_g_fsub(pTrue, op0, op1, dest); break;
        case 18: emit_g_fmul(pTrue, op0, op1, dest); break;
        // Float and double divide and remainder take no predicate.
        case 17: emit_g_fdiv(op0, op1, dest); break;
        case 20: emit_g_frem(op0, op1, dest); break;
        case 19: emit_g_fneg(pTrue, dest, op0); break;

        case 3: emit_g_dadd(pTrue, op0, op1, dest); break;
        case 10: emit_g_dsub(pTrue, op0, op1, dest); break;
        case 7: emit_g_dmul(pTrue, op0, op1, dest); break;
        case 6: emit_g_ddiv(op0, op1, dest); break;
        case 9: emit_g_drem(op0, op1, dest); break;
        case 8: emit_g_dneg(pTrue, dest, op0); break;

        case 72:
            emit_g_dstrmul(pTrue, op0, op1, dest);
            break;
        case 71:
            emit_g_dstrdiv(op0, op1, dest);
            break;
        case 183:
            emit_g_fmin(op0, op1, dest);
            break;
        case 184:
            emit_g_fmax(op0, op1, dest);
            break;
        case 185:
            emit_g_dmin(op0, op1, dest);
            break;
        case 186:
            emit_g_dmax(op0, op1, dest);
            break;

        case 103:
            emit_g_pcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 104:
            emit_g_pcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 105:
            emit_g_pcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 106:
            emit_g_pcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 107:
            emit_g_pcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 108:
            emit_g_pcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 187:
            emit_g_pcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 188:
            emit_g_pcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 189:
            emit_g_pcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 190:
            emit_g_pcmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 119:
            emit_g_icmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 120:
            emit_g_icmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 121:
            emit_g_icmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 122:
            emit_g_icmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 123:
            emit_g_icmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 124:
            emit_g_icmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 191:
            emit_g_icmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 192:
            emit_g_icmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 193:
            emit_g_icmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 194:
            emit_g_icmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 135:
            emit_g_lcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 136:
            emit_g_lcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 137:
            emit_g_lcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 138:
            emit_g_lcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 139:
            emit_g_lcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 140:
            emit_g_lcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 195:
            emit_g_lcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 196:
            emit_g_lcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 197:
            emit_g_lcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 198:
            emit_g_lcmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 151:
            emit_g_fcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 152:
            emit_g_fcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 153:
            emit_g_fcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 154:
            emit_g_fcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 155:
            emit_g_fcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 156:
            emit_g_fcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 199:
            emit_g_fcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 200:
            emit_g_fcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 201:
            emit_g_fcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 202:
            emit_g_fcmovlu(pTrue, pFalse, op0, op1, dest);
            break;
        case 167:
            emit_g_dcmoveq(pTrue, pFalse, op0, op1, dest);
            break;
        case 168:
            emit_g_dcmovne(pTrue, pFalse, op0, op1, dest);
            break;
        case 169:
            emit_g_dcmovge(pTrue, pFalse, op0, op1, dest);
            break;
        case 170:
            emit_g_dcmovgt(pTrue, pFalse, op0, op1, dest);
            break;
        case 171:
            emit_g_dcmovle(pTrue, pFalse, op0, op1, dest);
            break;
        case 172:
            emit_g_dcmovlt(pTrue, pFalse, op0, op1, dest);
            break;
        case 203:
            emit_g_dcmovgeu(pTrue, pFalse, op0, op1, dest);
            break;
        case 204:
            emit_g_dcmovgu(pTrue, pFalse, op0, op1, dest);
            break;
        case 205:
            emit_g_dcmovleu(pTrue, pFalse, op0, op1, dest);
            break;
        case 206:
            emit_g_dcmovlu(pTrue, pFalse, op0, op1, dest);
            break;

        case 109:
            emit_g_pcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 110:
            emit_g_pcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 115:
            emit_g_pcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 116:
            emit_g_pcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 117:
            emit_g_pcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 118:
            emit_g_pcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 111:
            emit_g_pcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 112:
            emit_g_pcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 113:
            emit_g_pcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 114:
            emit_g_pcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 125:
            emit_g_icmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 126:
            emit_g_icmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 131:
            emit_g_icmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 132:
            emit_g_icmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 133:
            emit_g_icmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 134:
            emit_g_icmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 127:
            emit_g_icmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 128:
            emit_g_icmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 129:
            emit_g_icmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 130:
            emit_g_icmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 141:
            emit_g_lcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 142:
            emit_g_lcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 147:
            emit_g_lcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 148:
            emit_g_lcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 149:
            emit_g_lcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 150:
            emit_g_lcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 143:
            emit_g_lcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 144:
            emit_g_lcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 145:
            emit_g_lcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 146:
            emit_g_lcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 157:
            emit_g_fcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 158:
            emit_g_fcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 163:
            emit_g_fcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 164:
            emit_g_fcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 165:
            emit_g_fcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 166:
            emit_g_fcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 159:
            emit_g_fcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 160:
            emit_g_fcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 161:
            emit_g_fcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 162:
            emit_g_fcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 173:
            emit_g_dcmoveq_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 174:
            emit_g_dcmovne_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 179:
            emit_g_dcmovge_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 180:
            emit_g_dcmovgt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 181:
            emit_g_dcmovle_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 182:
            emit_g_dcmovlt_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 175:
            emit_g_dcmovge_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 176:
            emit_g_dcmovgt_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 177:
            emit_g_dcmovle_ornan(pTrue, pFalse, op0, op1, dest);
            break;
        case 178:
            emit_g_dcmovlt_ornan(pTrue, pFalse, op0, op1, dest);
            break;

        case 281:
            emit_g_pcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 282:
            emit_g_pcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 283:
            emit_g_icmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 284:
            emit_g_icmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 285:
            emit_g_lcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 286:
            emit_g_lcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 287:
            emit_g_fcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 288:
            emit_g_fcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;
        case 289:
            emit_g_dcmov_nan(pTrue, pFalse, op0, op1, dest);
            break;
        case 290:
            emit_g_dcmov_notnan(pTrue, pFalse, op0, op1, dest);
            break;

        case 12: emit_g_f2i(pTrue, dest, op0); break;
        case 2: emit_g_d2i(pTrue, dest, op0); break;
        case 25: emit_g_i2f(pTrue, dest, op0); break;
        case 24: emit_g_i2d(pTrue, dest, op0); break;
        case 13: emit_g_f2l(pTrue, dest, op0); break;
        case 61: emit_g_d2l(pTrue, dest, op0); break;
        case 44: emit_g_l2f(pTrue, dest, op0); break;
        case 43: emit_g_l2d(pTrue, dest, op0); break;
        case 11: emit_g_f2d(pTrue, dest, op0); break;
        case 1: emit_g_d2f(pTrue, dest, op0); break;
        case 26: emit_g_i2l(pTrue, dest, op0); break;
        case 45: emit_g_l2i(pTrue, dest, op0); break;
        // Codes 22 and 27 call iextr with the constants 0 and 8, and 0 and 16; code 23 ANDs with
        // 65535 instead.
        case 22: emit_g_iextr(pTrue, op0, MIRConstant.ICONST0, MIRConstant.ICONST8, dest); break;
        case 23: emit_g_iand(pTrue, op0, MIRConstant.makeInt(65535), dest); break;
        case 27: emit_g_iextr(pTrue, op0, MIRConstant.ICONST0, MIRConstant.ICONST16, dest); break;

        case 38:
        case 39:
        case 41:
            // mask constant shift counts to the 32-bit operand width
            if (op1.isConstant()) {
                // A constant count of 33 becomes 33 & 0x1f = 1. Counts held in registers are
                // passed through unchanged.
                op1 = MIRConstant.makeInt(((MIRConstant)op1).intValue() & 0x1f);
            }
            switch (oper) {
            case 38: emit_g_ishl(pTrue, op0, op1, dest); break;
            case 39: emit_g_ishr(pTrue, op0, op1, dest); break;
            case 41: emit_g_iushr(pTrue, op0, op1, dest); break;
            }
            break;
        case 56:
        case 57:
        case 59:
            // mask constant shift counts to the 64-bit operand width
            if (op1.isConstant()) {
                // A constant count of 65 becomes 65 & 0x3f = 1. Counts held in registers are
                // passed through unchanged.
                op1 = MIRConstant.makeInt(((MIRConstant)op1).intValue() & 0x3f);
            }
            switch (oper) {
            case 56: emit_g_lshl(pTrue, op0, op1, dest); break;
            case 57: emit_g_lshr(pTrue, op0, op1, dest); break;
            case 59: emit_g_lushr(pTrue, op0, op1, dest); break;
            }
            break;

        case 223:
            // The extract and deposit codes take their positions and widths as constants from op1
            // to op3, so a non-constant operand there fails the cast.
            emit_g_iextr(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 224:
            emit_g_iextru(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 225:
            emit_g_idep(pTrue, op0, op1, (MIRConstant)inst.op2(), (MIRConstant)inst.op3(), dest);
            break;
        case 226:
            emit_g_idepz(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 227:
            emit_g_lextr(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 228:
            emit_g_lextru(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;
        case 229:
            emit_g_ldep(pTrue, op0, op1, (MIRConstant)inst.op2(), (MIRConstant)inst.op3(), dest);
            break;
        case 230:
            emit_g_ldepz(pTrue, op0, (MIRConstant)op1, (MIRConstant)inst.op2(), dest);
            break;

        case 231:
            emit_g_ish1add(pTrue, op0, op1, dest);
            break;
        case 232:
            emit_g_ish2add(pTrue, op0, op1, dest);
            break;
        case 233:
            emit_g_ish3add(pTrue, op0, op1, dest);
            break;
        case 234:
            emit_g_ish4add(pTrue, op0, op1, dest);
            break;
        case 235:
            emit_g_lsh1add(pTrue, op0, op1, dest);
            break;
        case 236:
            emit_g_lsh2add(pTrue, op0, op1, dest);
            break;
        case 237:
            emit_g_lsh3add(pTrue, op0, op1, dest);
            break;
        case 238:
            emit_g_lsh4add(pTrue, op0, op1, dest);
            break;

        case 239:
            emit_g_iandeq(pTrue, pFalse, op0, op1);
            break;
        case 240:
            emit_g_iandne(pTrue, pFalse, op0, op1);
            break;
        case 241:
            emit_g_iandge(pTrue, pFalse, op0, op1);
            break;
        case 242:
            emit_g_iandgt(pTrue, pFalse, op0, op1);
            break;
        case 243:
            emit_g_iandle(pTrue, pFalse, op0, op1);
            break;
        case 244:
            emit_g_iandlt(pTrue, pFalse, op0, op1);
            break;
        case 245:
            emit_g_ioreq(pTrue, pFalse, op0, op1);
            break;
        case 246:
            emit_g_iorne(pTrue, pFalse, op0, op1);
            break;
        case 247:
            emit_g_iorge(pTrue, pFalse, op0, op1);
            break;
        case 248:
            emit_g_iorgt(pTrue, pFalse, op0, op1);
            break;
        case 249:
            emit_g_iorle(pTrue, pFalse, op0, op1);
            break;
        case 250:
            emit_g_iorlt(pTrue, pFalse, op0, op1);
            break;

        case 251:
            emit_g_landeq(pTrue, pFalse, op0, op1);
            break;
        case 252:
            emit_g_landne(pTrue, pFalse, op0, op1);
            break;
        case 253:
            emit_g_landge(pTrue, pFalse, op0, op1);
            break;
        case 254:
            emit_g_landgt(pTrue, pFalse, op0, op1);
            break;
        case 255:
            emit_g_landle(pTrue, pFalse, op0, op1);
            break;
        case 256:
            emit_g_landlt(pTrue, pFalse, op0, op1);
            break;
        case 257:
            emit_g_loreq(pTrue, pFalse, op0, op1);
            break;
        case 258:
            emit_g_lorne(pTrue, pFalse, op0, op1);
            break;
        case 259:
            emit_g_lorge(pTrue, pFalse, op0, op1);
            break;
        case 260:
            emit_g_lorgt(pTrue, pFalse, op0, op1);
            break;
        case 261:
            emit_g_lorle(pTrue, pFalse, op0, op1);
            break;
        case 262:
            emit_g_lorlt(pTrue, pFalse, op0, op1);
            break;

        case 274:
            emit_g_pdiff(pTrue, op0, op1, dest);
            break;

        case 91:
            emit_g_padd(pTrue, op0, op1, dest);
            break;
        case 92:
            emit_g_psub(pTrue, op0, op1, dest);
            break;
        case 93:
            emit_g_pagedp(dest, op0);
            break;

        // Integer divide and remainder share doDivide, which picks the sequence from the divisor.
        // Code 33 wants the quotient, 37 the remainder, and 86 both, with the remainder written to
        // lhs2.
        case 33:
            doDivide(op0, op1, dest, null);
            break;
        case 37:
            doDivide(op0, op1, null, dest);
            break;
        case 86:
            {
                LIRRhs rem = ensureLIRRhs(inst.lhs2());
                doDivide(op0, op1, dest, rem);
            }
            break;

        // Long divide and remainder are emitted directly, with no special handling of constant
        // divisors.
        case 51:
            emit_g_ldiv(op0, op1, dest);
            break;
        case 55:
            emit_g_lrem(op0, op1, dest);
            break;
        case 94:
            {
                LIRRhs rem = ensureLIRRhs(inst.lhs2());
                emit_g_ldivmod(op0, op1, dest, rem);
            }
            break;

        // Multiplies go through the cost-based strength reduction, with pTrue passed in the preg
        // position.
        case 34: doMultiply(op0, op1, dest, pTrue); break;
        case 52: doLongMultiply(op0, op1, dest, pTrue); break;

        case 207:
            emit_g_fma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 208:
            emit_g_fnma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 212:
            emit_g_fnm(pTrue, op0, op1, dest);
            break;
        case 209:
            emit_g_fmna(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 213:
            emit_g_fna(pTrue, op0, op1, dest);
            break;
        case 210:
            emit_g_fms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 211:
            emit_g_fnms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 214:
            emit_g_fns(pTrue, op0, op1, dest);
            break;

        case 215:
            emit_g_dma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 216:
            emit_g_dnma(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 220:
            emit_g_dnm(pTrue, op0, op1, dest);
            break;
        case 217:
            emit_g_dmna(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 221:
            emit_g_dna(pTrue, op0, op1, dest);
            break;
        case 218:
            emit_g_dms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 219:
            emit_g_dnms(pTrue, op0, op1, ensureLIRRhs(inst.op2()), dest);
            break;
        case 222:
            emit_g_dns(pTrue, op0, op1, dest);
            break;

        case 277:
            emit_g_fisnan(pTrue, pFalse, op0);
            break;
        case 278:
            emit_g_fnotnan(pTrue, pFalse, op0);
            break;
        case 279:
            emit_g_disnan(pTrue, pFalse, op0);
            break;
        case 280:
            emit_g_dnotnan(pTrue, pFalse, op0);
            break;

        // These codes load class numbers: 291 from an aclint, and 292 for an array's element, with
        // op1 as the comparison value.
        case 291:
            emit_get_clint_clint_num(ensureInMachineRegister(op0), ensureInMachineRegister(dest));
            break;

        case 292:
            emit_get_array_element_clint_num(ensureInMachineRegister(op0), op1, ensureInMachineRegister(dest));
            break;

        default:
            Debug.println(inst);
            _error_nyi();
            break;
        }
        return null;
    }

  /**
   * Callback used by doOutOfLine. apply receives a label and whether the code is being placed out
   * of line, and one lambda must emit correct code for both placements.
   */
  protected abstract class OutOfLineLambda {
    public abstract void apply(MIRLabel lab, boolean outOfLine);
  }

  /**
   * Emits a slow path. Out of line, testLambda must branch to its label when the slow path is
   * needed, and codeLambda, emitted into an out-of-line copy of _bb, must jump back to the done
   * label. Inline, testLambda must branch to done when the slow path is not needed, and codeLambda
   * falls through. Without a testLambda the slow path is entered only through branches to
   * loserLabel. Returns the out-of-line block, or null.
   */
  protected BasicBlock doOutOfLine(OutOfLineLambda testLambda, OutOfLineLambda codeLambda, MIRLabel loserLabel) {
    if (CompilerOptions._currentOptions._optimizerSlowpathsOOL) {
      // The out-of-line copy is made from loserLabel, and its first instruction is the label that
      // testLambda receives.
      BasicBlock oolBlock = _bb.makeOutOfLineCopy(loserLabel);
      MIRLabel oolLabel = (MIRLabel)oolBlock.getFirstInstruction();
      if (testLambda != null) {
	testLambda.apply(oolLabel, true);
      }
      // The done label is placed in the current block right after the test. Fast code continues
      // there, and slow code jumps back to it.
      MIRLabel done = new MIRLabel("fromOOL_done");
      done.setInBB(_bb);
      add_comment(done);
      LIRInstrList newList = new LIRInstrList();
      oolBlock.setLIR(newList);
      newList.addComment(oolLabel);
      LIRInstrList oldList = _instrList;
      BasicBlock oldBB = _bb;
      _instrList = newList;
      _bb = oolBlock;
      codeLambda.apply(done, true);
      // The block's last instruction is added as a comment after the slow code, closing the
      // out-of-line list.
      add_comment(oolBlock.getLastInstruction());

      // Conversion resumes in the original block and list.
      _instrList = oldList;
      _bb = oldBB;
      return oolBlock;
    } else /* inline slowpath */ {
      MIRLabel done = new MIRLabel("inline_done");
      if (testLambda != null) {
	testLambda.apply(done, false);
      } else {
	// Without a test, a jump over the slow code keeps the fast path from falling into it.
	emit_g_goto(done);
      }
      // loserLabel is placed in the current block, so branches that aimed at it earlier reach the
      // inline slow code.
      if (loserLabel != null) {
	loserLabel.setInBB(_bb);
	add_comment(loserLabel);
      }
      codeLambda.apply(done, false);
      done.setInBB(_bb);
      add_comment(done);
      return null;
    }
  }

  /**
   * Loads the aclint of an object's own class. It reads the object's class number, indexes the
   * context's clint array with it, and checks the activation-level bits of the clint's flags.
   * Unless those bits equal VMC_EOACFL_ACTIVATION_LEVEL_DONE, a slow path asks the runtime for the
   * class.
   */
  private void doGetSelfAclint(LIRRhs ref, MachineRegister aclintDest,
                               boolean mustBeJoeObj) {
    MachineRegister selfReg = ensureInMachineRegister(ref);
    final MachineRegister obj_detagged = MachineRegister.makeTempUntyped();
    final MachineRegister hdr = MachineRegister.makeTempInt();

    MIRLabel loser    = new MIRLabel ("self-aclint loser");
    emit_detag_sequence(selfReg, obj_detagged);
    // Unless mustBeJoeObj, the low VMC_EOHDR_OBJCODE_LEN bits of the header are compared with
    // VMC_JOE_OBJ_OBJCODE. Any other code goes to the loser label, where the runtime path starts.
    if (!mustBeJoeObj) {
      MemoryLocation hdrLoc = new MemoryLocation(
              MemoryLocation.LOCTYPE_JOE_OBJ, obj_detagged, MIRConstant.ICONST0);
      emit_g_imove(hdr, hdrLoc);
      int hdrMask  = (1 << VMConstants.VMC_EOHDR_OBJCODE_LEN) - 1;
      int joeObjObjCode = VMConstants.VMC_JOE_OBJ_OBJCODE;
      emit_g_iand(hdr, MIRConstant.makeInt(hdrMask));
      emit_g_icmpne_pbnt(hdr, MIRConstant.makeInt(joeObjObjCode), loser);
    }

    MachineRegister ctxReg = getCtxReg();
    MemoryLocation clintArrLoc =
      new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
              MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_CLINT_ARRAY -
                      VMConstants.VMC_EOPTR_EOTAG_OTHERU));
    MachineRegister clintArrReg = MachineRegister.makeTempUntyped();
    emit_g_pmove(clintArrReg, clintArrLoc);
    int isaOff = VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM;
    MemoryLocation clintNumLoc =
      new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, obj_detagged, 
              MIRConstant.makeInt(isaOff));
    MachineRegister clintNumReg = MachineRegister.makeTempInt();
    emit_g_imove(clintNumReg, clintNumLoc);
    // The clint array is indexed by the class number, scaled by the difference of the two size
    // logs and placed past the header and data offsets; emit_get_clint_num_clint computes the same
    // address.
    MemoryLocation clintLoc =
      new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_ARRAY, 
              clintArrReg, clintNumReg, 
              MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE + 
                               VMConstants.VMC_JOM_CLINT_ARRAY_OFF_DATA - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU),
      VMConstants.VMC_EOREF_SIZE_LOG - VMConstants.VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG);
    emit_g_pmove (aclintDest, clintLoc);
    // obj_detagged is reused to hold the detagged aclint, whose flags word is read next.
    emit_detag_sequence(aclintDest, obj_detagged);
    int flagsOff = VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_FLAGS;
    MemoryLocation flagsLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, 
                                    obj_detagged, 
           MIRConstant.makeInt(flagsOff));
    emit_g_imove(hdr, flagsLoc);
    int mask  = VMConstants.VMC_EOACFL_ACTIVATION_LEVEL_MASK;
    emit_g_iand(hdr, MIRConstant.makeInt(mask));
    // Out of line, a level other than done branches to the slow path; inline, a level equal to
    // done skips it.
    OutOfLineLambda testLambda = new OutOfLineLambda() {
	public void apply(MIRLabel lab, boolean outOfLine) {
	  int ad = VMConstants.VMC_EOACFL_ACTIVATION_LEVEL_DONE;
	  MIRConstant actLevelDone = MIRConstant.makeInt(ad);
	  if (outOfLine) {
	    emit_g_icmpne_pbnt(hdr, actLevelDone, lab);
	  } else {
	    emit_g_icmpeq_pbt(hdr, actLevelDone, lab);
	  }
	}
      };
    // The runtime call passes the context and the object and has no exception check. Out of line,
    // it then jumps back.
    OutOfLineLambda codeLambda = new OutOfLineLambda() {
	public void apply(MIRLabel lab, boolean outOfLine) {
	  int getSelfClass = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOE_GET_SELF_CLASS;
	  doRuntimeFunctionCall(getSelfClass,
	      new LIRRhs[]{getCtxReg(), selfReg},
	      aclintDest, false);
	  if (outOfLine) emit_g_goto(lab);
	}
      };
    doOutOfLine(testLambda, codeLambda, loser);
  }

  /**
   * Loads the aclint for clazz into jacReg. The method's own class and the current inlined
   * context's class reuse a register that already holds it, unless the array or element variant is
   * requested. Any other class is looked up through the runtime, with an optional cache.
   */
  private void doGetClassAclint(VMType clazz, int cpidx,
                                LIRRhs relativeAclint, MachineRegister jacReg,
                                boolean initClass, boolean getArray,
                                boolean getElement) {
    VMClass definingClass = _vmMethod.getVMClass();

    if (definingClass == clazz && !getArray && !getElement) {
      emit_g_pmove(jacReg, _jomActiveClassTemp);
    } else if (clazz == getCurrentContextClass() && !getArray && !getElement) {
      if (CompilerOptions._currentOptions._debugLevel >= 1) {
        Debug.assert_(relativeAclint == getCurrentContextJAC(),
                     "inlined-context aclint botch");
      }
      emit_g_pmove(jacReg, relativeAclint);
    } else {

      // The lookup needs the Java frame pointer, taken as the address of frame slot 0 of the
      // current context.
      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      final MachineRegister javaFramePtr = MachineRegister.makeTempGCInvisReference();
      emit(new LIRStackLocationAddressProxy(javaFramePtr, javaFrameLoc));

      int jitCacheIdx = VMServices.getJITCacheIndex(definingClass, clazz);
      int findAClint = 
        VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX;
      // request flags are packed into the high bits of the constant-pool index
      int cpIdxArg = cpidx;
      // Request flags travel in high bits of the constant-pool index: 0x40000000 for initClass,
      // 0x20000000 for getArray and 0x10000000 for getElement. Index 12 with getArray, for
      // example, is passed as 0x2000000C.
      if (initClass) cpIdxArg |= 0x40000000;
      if (getArray)  cpIdxArg |= 0x20000000;
      if (getElement) cpIdxArg |= 0x10000000;

      final MIRConstant cpIdxConst = MIRConstant.makeInt(cpIdxArg);

      // The cache is used only when the option is on and the defining class has a JIT cache index
      // for clazz.
      if (CompilerOptions._currentOptions._optimizerUseAclintCache &&
	  jitCacheIdx != -1) {

	// Four consecutive slots belong to each class: jitCacheIdx for initClass, +1 for a plain
	// lookup, +2 for the array and +3 for the element. jitCacheIdx 10 with getElement and no init,
	// for example, uses slot 13 at VMC_EOREFARRAY_OFF_REF + 13 * VMC_EOREF_SIZE.
	int cacheIdx = jitCacheIdx;
	if (!initClass) {
	  cacheIdx++;
	  if (getArray)   cacheIdx++;
	  else if (getElement) cacheIdx += 2;
	}
        int cacheOff = (VMConstants.VMC_EOREFARRAY_OFF_REF + 
                       (cacheIdx * VMConstants.VMC_EOREF_SIZE));
        final MemoryLocation cacheSlot = 
	  new MemoryLocation(MemoryLocation.LOCTYPE_EOREFARRAY, 
			     _joezCacheTemp, MIRConstant.makeInt(cacheOff));

	/* Fast path: load the cached aclint */

	emit_g_pmove(jacReg, cacheSlot);

	// A null slot is a miss. Out of line, the null test branches to the slow path; inline, a
	// non-null value skips it.
	OutOfLineLambda testLambda = new OutOfLineLambda() {
	    public void apply(MIRLabel lab, boolean outOfLine) {
	      if (outOfLine) {
		emit_g_pcmpnull_pbnt(jacReg, lab);
	      } else {
		emit_g_pcmpnonnull_pbt(jacReg, lab);
	      }
	    }
          };
	/* Slow path: call runtime to find clazz aclint in context,
	   then cache it */
	OutOfLineLambda codeLambda = new OutOfLineLambda() {
	    public void apply(MIRLabel lab, boolean outOfLine) {
	      // On a miss the runtime result is stored back into the slot. An initializing lookup also
	      // fills the plain slot at jitCacheIdx + 1, so later non-initializing lookups of the same
	      // class hit.
	      doRuntimeFunctionCall(findAClint,
				    new LIRRhs[]{getCtxReg(), javaFramePtr, 
						 relativeAclint, cpIdxConst},
				    jacReg, true);
	      emit_g_pmove(cacheSlot, jacReg);
	      if (initClass) {
	        int uninitCacheOff = (VMConstants.VMC_EOREFARRAY_OFF_REF + 
                                      ((jitCacheIdx+1) * VMConstants.VMC_EOREF_SIZE));
		final MemoryLocation uninitCacheSlot = 
		  new MemoryLocation(MemoryLocation.LOCTYPE_EOREFARRAY, 
				     _joezCacheTemp,
				     MIRConstant.makeInt(uninitCacheOff));
		emit_g_pmove(uninitCacheSlot, jacReg);

	      }
	      if (outOfLine) {
		emit_g_goto(lab);
	      }
	    }
	  };
	doOutOfLine(testLambda, codeLambda, null);
      } else {
	// Without the cache, every execution calls the runtime, which checks for exceptions.
	Debug.println("GM2LC: Using non-cache accessor to get aclint " + clazz);
	doRuntimeFunctionCall(findAClint,
			      new LIRRhs[]{getCtxReg(), javaFramePtr, 
					   relativeAclint, cpIdxConst},
			      jacReg, true);
      }
    }
  }

  @Override
  public Object visit(MIRGetAclint inst) {
    // Dispatches on the kind of aclint request. Kind 1 is a component aclint from a constant-pool
    // index, kinds 2 and 3 are the object's own class, kind 4 is a class from the constant pool,
    // and kind 5 is an invoker-indexed cached aclint.
    MachineRegister jacReg = ensureInMachineRegister(inst.dest());
    int kind = inst.kind();

    switch (kind) {
    case 1:
      {
	// Kind 1 asks the runtime for the component aclint of the constant-pool entry, relative to the
	// current context's aclint, with no exception check.
	LIRRhs relativeAclint = getCurrentContextJAC();
	doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_COMPONENT_ACLINT_AT_CPINDEX,
			      new LIRRhs[]{getCtxReg(), relativeAclint, MIRConstant.makeInt(inst.cpIndex())},
			      jacReg, false);
	break;
      }
    case 2:
      { 
	// intentional fall-thru
      }
    case 3:
      {
	// Kind 3 skips the header check in doGetSelfAclint; kind 2 keeps it.
	boolean mustBeJoeObj = (kind == 3);
	doGetSelfAclint(ensureLIRRhs(inst.self()), jacReg, mustBeJoeObj);
	break;
      }
    case 4: 
      {
	LIRRhs relativeAclint = getCurrentContextJAC();
	VMType clazz = inst.clazz();
	doGetClassAclint(clazz, inst.cpIndex(), relativeAclint,
			 jacReg, inst.initClass(), inst.getArray(),
			 inst.getElement());
	break;
      }
    case 5:
      {
        LIRRhs relativeAclint = getCurrentContextJAC();
	VMMethod currentMeth = getCurrentContextMethod();
	int cpi = inst.cpIndex();
	int invoker_idx = VMServices.getInvokerIndex(currentMeth, cpi);
	Debug.assert_(invoker_idx >= 0, "cannot find invoker index");
	// Kind 5 reads the invoker-indexed JAC cache of the current context's aclint and loads the
	// entry at the call site's invoker index, reusing jacReg for every step.
	emit_detag_sequence(relativeAclint, jacReg);
	// load invoker cache base
	emit_g_pmove(jacReg,
		     new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
					jacReg, MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JAC_CACHE)));
	// load from array slot
	emit_g_pmove(jacReg,
		     new MemoryLocation(MemoryLocation.LOCTYPE_EOREFARRAY,
					jacReg, MIRConstant.makeInt(invoker_idx*VMConstants.VMC_EOREF_SIZE)));
        break;
      }
    default:
      Debug.assert_(false, "bogus MIRGetAclint kind");
    }
    return null; 
  }

  @Override
  public Object visit(MIRArrayStore inst) 
  {
    // A possibly paged array gets two versions: the direct store is built in unpagedLoad and a
    // runtime call in pagedLoad, and emit_paged_sequences then emits a paged test that chooses
    // between them. A definitely unpaged array gets only the direct store, emitted into the
    // current list.
    LIRInstrList fullList = _instrList;
    LIRInstrList pagedLoad   = new LIRInstrList();
    LIRInstrList unpagedLoad = new LIRInstrList();		

    LIRRhs arrayRef    = ensureLIRRhs(inst.arrayRef());
    LIRRhs index       = ensureLIRRhs(inst.index());
    LIRRhs value       = ensureLIRRhs(inst.value());
    MachineRegister ptrTemp        = MachineRegister.makeTempUntyped();
    boolean emitPagedCheck = !inst.isDefinitelyUnpaged();
    VMType baseType    = inst.getBaseType();

    if (emitPagedCheck) _instrList = unpagedLoad;
    emit_detag_sequence(arrayRef, ptrTemp);

    /* Do the store. */
    MemoryLocation loc = null;
    if (index.isConstant()) {
      MIRConstant constIdx = (MIRConstant)index;
      // A constant index folds into the displacement as index times element size plus the slots
      // offset; index 3 of 4-byte elements gives 12 plus the offset. Otherwise the index register
      // is scaled by log2 of the element size, which must be a power of two.
      loc = new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
			       ptrTemp, null,
			       MIRConstant.makeInt((constIdx.intValue() * baseType.size() 
						    + VMServices.arraySlotsOffset(baseType))),
			       0);
    } else {  /* array index not constant */
      int typeSizeLog = Utilities.quickBase2Log(baseType.size());
      Debug.assert_(typeSizeLog != -1, "expecting power-of-2 primitive type size");
      loc = new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
			       ptrTemp, (MachineRegister)index, 
			       MIRConstant.makeInt(VMServices.arraySlotsOffset(baseType)), 
			       typeSizeLog); 
    }			       
    emit_typed_move(loc, value, baseType);

    /* Store was not definitely unpaged: if 
       we turn out to be paged, we should recall with the runtime
       to complete the store. */
	
    if (emitPagedCheck) {
      _instrList = pagedLoad;
      // The runtime store gets the context, array, index and value, with no exception check.
      doRuntimeFunctionCall(VMServices.getArrayStoreRTFunctionIndex(baseType),
			    new LIRRhs[]{getCtxReg(), arrayRef, index, value},
			    null, false);
      // The block's list is restored before the paged sequences are emitted into it.
      _instrList = fullList;
      emit_paged_sequences(arrayRef, unpagedLoad, pagedLoad);
    }
    return null;
  }

  @Override
  public Object visit(MIRArrayLoad inst) 
    {
      // Mirrors the array store. A direct load goes into destReg, and for a possibly paged array a
      // runtime load into the same register is chosen at run time by emit_paged_sequences.
      MIRRhs array = inst.arrayRef();

      LIRInstrList fullList = _instrList;
      LIRInstrList pagedLoad   = new LIRInstrList();
      LIRInstrList unpagedLoad = new LIRInstrList();		
      
      LIRRhs arrayRef    = ensureLIRRhs(array);
      LIRRhs index       = ensureLIRRhs(inst.index());
      MachineRegister destReg = ensureInMachineRegister(inst.dest());
      MachineRegister ptrTemp        = MachineRegister.makeTempUntyped();
      boolean emitPagedCheck = !inst.isDefinitelyUnpaged();
      VMType baseType    = inst.getBaseType();

      if (emitPagedCheck) _instrList = unpagedLoad;
      /* Get array address. */
      emit_detag_sequence(arrayRef, ptrTemp);

      /* Do the load. */
      MemoryLocation loc = null;
      if (index.isConstant()) {
	MIRConstant constIdx = (MIRConstant)index;
	loc = new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
				 ptrTemp, null,
				 MIRConstant.makeInt((constIdx.intValue() * baseType.size() 
						      + VMServices.arraySlotsOffset(baseType))),
				 0);
      } else {  /* array index not constant */
	int typeSizeLog = Utilities.quickBase2Log(baseType.size());
	Debug.assert_(typeSizeLog != -1, "expecting power-of-2 primitive type size");
	loc = new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
				 ptrTemp, (MachineRegister)index, 
				 MIRConstant.makeInt(VMServices.arraySlotsOffset(baseType)), 
				 typeSizeLog); 
      }			       
      emit_typed_move(destReg, loc, baseType);
      /* Load was not definitely unpaged: if 
	 we turn out to be paged, we should recall with the runtime
	 to complete the load. */
      if (emitPagedCheck) {
	_instrList = pagedLoad;
        doRuntimeFunctionCall(VMServices.getArrayLoadRTFunctionIndex(baseType),
			      new LIRRhs[]{getCtxReg(), arrayRef, index},
			      destReg, false);
	_instrList = fullList;
	emit_paged_sequences(arrayRef, unpagedLoad, pagedLoad);
      }
      return null;
    }

  @Override
  public Object visit(MIRRuntimeFunctionCall inst) {
    // Generic runtime call. Arguments are converted in order, a result register exists only when
    // the MIR names a destination, and no exception check follows.
    MIRRhs[] mirArgs = inst.args();
    LIRRhs[] args    = new LIRRhs[mirArgs.length];
    MIRRegister mirDest  = inst.destination();
    MachineRegister dest = (mirDest != null) ? ensureInMachineRegister(mirDest) : null;
    
    for (int i=0; i<args.length; i++) {
      args[i] = ensureLIRRhs(mirArgs[i]);
    }
    doRuntimeFunctionCall(inst.fnIndex(), args, dest, false);

    return null;
  }

  @Override
  public Object visit(MIRJump inst) {
    // A fixed target becomes a goto, and a register-indirect jump must have a zero offset. A jump
    // of neither form emits nothing.
    if (inst.isFixedTarget()) {
      MIRLabel target    = inst.jumpTarget();
      emit_g_goto(target);

    } else if (inst.isRegisterIndirect()) {
      LIRRhs  jumpTargetReg = ensureLIRRhs(inst.jumpTargetReg());
      int     offset        = inst.registerIndirectOffset();

      Debug.assert_(offset == 0, "illegal register-indirect jump offset");

      emit_g_rmijump(jumpTargetReg);
    }
  return null; }
    

       /*** Basic operations ***/

    public Object visit(MIRLoadConstant inst) { 
        // Loads a constant-pool reference into destination. For the method's own interned strings,
        // when the option and the VM guarantee allow it, the inline pointer is tried first and
        // kept unless its tag is XREF. Otherwise, or for an XREF, the entry comes from the cache
        // slot or the runtime.
        LIRRhs source = ensureLIRRhs(inst.source());
        MachineRegister destination = ensureInMachineRegister(inst.destination());
        // The source must be a constant-pool reference constant, as the cast assumes.
        MIRConstant.CPReferenceConstant cpConst = (MIRConstant.CPReferenceConstant) source;
        VMClass currentClass = _vmMethod.getVMClass();
        VMClass definingClass = cpConst.getDefiningClass();
        MachineRegister definingClint = getCurrentContextJAC();
        definingClass.getConstPool();
        int jitCacheIdx = VMServices.getJITCacheIndexByCPI(definingClass,cpConst.cpIndex());
        MIRLabel not_xref = null;
        boolean useInlinePointer = (CompilerOptions._currentOptions._optimizerInlineInternedStrings &&
                                    (VMConstants.VMC_JOEZ_VM_GUARANTEED_SHARED_INTERN_P == 1) &&
                                    cpConst.isStringReference() &&
                                    (currentClass == definingClass));

        // String constants of the method's own class may be used as inline
        // pointers; the lookup below is only done when the tag is XREF.
        if (useInlinePointer) {
            not_xref = new MIRLabel("not_xref");
            MachineRegister tag = MachineRegister.makeTempInt();
            emit_g_pmove(destination, source);
            emit_get_tag_sequence(destination, tag);
            emit_g_icmpne_pbt(tag, MIRConstant.makeInt(VMConstants.VMC_EOTAG_XREF),
                              not_xref);
        }
        
        if (CompilerOptions._currentOptions._optimizerUseAclintCache && cpConst.isStringReference() && 
            jitCacheIdx != -1) {
            MemoryLocation cacheSlot = null;
            MIRLabel cache_hit = new MIRLabel("cp_cache_hit");
            // The method's own class uses the cache temp set up for it;
            // other classes get their cache loaded into a new temp.
        
            MachineRegister joezCache = null;
          
            // The method's own class reuses _joezCacheTemp; any other defining class gets its
            // cache base loaded from the current context's aclint.
            if (currentClass == definingClass) {
                joezCache = _joezCacheTemp;
            } else {
                joezCache = MachineRegister.makeTempUntyped();               
                initializeCacheTemp(definingClint, joezCache);
            }
            cacheSlot = new MemoryLocation(MemoryLocation.LOCTYPE_EOREFARRAY, 
                                                         joezCache, MIRConstant.makeInt(VMConstants.VMC_EOREFARRAY_OFF_REF +
                                                                                       jitCacheIdx*VMConstants.VMC_EOREF_SIZE));
            // A non-null slot is a hit. A miss calls the runtime and stores the result into the
            // slot, so the next execution hits.
            emit_g_pmove(destination, cacheSlot);
            emit_g_pcmpnonnull_pbt(destination, cache_hit);
            // cache miss: look the entry up and store it in the cache
            doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX,
                                  new LIRRhs[] {getCtxReg(),definingClint,MIRConstant.makeInt(cpConst.cpIndex())},
                                  destination,false);
            emit_g_pmove(cacheSlot,destination);
            /* the very next instruction is the cache hit label */
            add_comment(cache_hit);
        }
        else {
            doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX,
                    new LIRRhs[] {getCtxReg(),definingClint,MIRConstant.makeInt(cpConst.cpIndex())},
                    destination,false);            
        }
        
        // The not_xref label closes the inline-pointer path, so a pointer whose tag is not XREF
        // skips every lookup.
        if (useInlinePointer) {
            add_comment(not_xref);
        }
        
        return null; 
    }


    public Object visit(MIRMove inst) {
        // A constant predicate either drops the move (ICONST0) or converts the move's unpredicated
        // form.
        MIRRhs preg = inst.predicate();
        if (preg != null && preg.isConstant()) {
            Debug.println("GML2C: constant predicate in " + inst);
            return ((preg == MIRConstant.ICONST0)
                    ? null 
                    : inst.makeUnpredicated().accept(this));
        }

        LIRRhs source = ensureLIRRhs(inst.source());
        MachineRegister destination = ensureInMachineRegister(inst.destination());

        // An uninitialized constant source means the destination holds no defined value, so only a
        // magic def is emitted to mark it as defined.
        if (source.isConstant() && !((MIRConstant) source).isInitialized()) {
            // we know that the register contains potential garbage.
            emit_magic_def(destination);
            return null;
        }

        MachineRegister pTrue = (preg == null ? null : ensureInMachineRegister(preg));

        // The move kind follows the destination: float or double temps by width, a reference-typed
        // MIR register with a pointer move, other double-word temps with a long move, and
        // everything else with an int move.
        if (destination.isFloatingPointTemp()) {
            if (destination.isDoubleWordTemp()) {
                emit_g_dmove(pTrue, destination, source);
            } else {
                emit_g_fmove(pTrue, destination, source);
            }
        } else if (inst.destination().isReference()) {
            emit_g_pmove(pTrue, destination, source);  
        } else if (destination.isDoubleWordTemp()) {
            emit_g_lmove(pTrue, destination, source);
        } else {
            emit_g_imove(pTrue, destination, source);
        }
        propagatePredicate(destination, source);
        return null; 
    }
    
    /*** Memory Operations ***/
    public Object visit(MIRNew inst) {
        // Allocates an instance through the runtime, passing the context, Java frame pointer,
        // instance size and aclint. Classes with a finalizer use the finalizable allocator, and
        // the call checks for exceptions.
        VMClass type = (VMClass) inst.getType();
        MachineRegister ctx = getCtxReg();
        MachineRegister dest = MachineRegister.makeTemp(inst.destination());
        MIRConstant size = MIRConstant.makeInt(type.instanceSize());
        MachineRegister aclintReg = ensureInMachineRegister(inst.getAclintReg());
        int fnIndex = type.hasFinalizer() 
                        ? VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_FINALIZABLE :VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE;
        StackFrameLocation javaFrameLoc = getJavaFrameLocation();

        MachineRegister javaFramePtr = MachineRegister.makeTempGCInvisReference();
        emit(new LIRStackLocationAddressProxy(javaFramePtr,javaFrameLoc));
        doRuntimeFunctionCall(fnIndex,new LIRRhs[] {  ctx, javaFramePtr,  size, aclintReg},dest,true);
        return null; 
    }
    
    /*** Conditional Branches ***/

    public Object visit(MIRConditionalBranch inst) {
        // Converts a compare-and-branch. The operator code picks a branching compare, and two
        // codes expand to longer sequences: 84 is an instanceof test and 85 a method-definer hash
        // test.
        MIROperation conditionTest = inst.conditionTest();
        MIRLabel target = (MIRLabel) inst.branchTarget();
        conditionTest.arity();
        LIRRhs op0 = ensureLIRRhs(conditionTest.op0());
        LIRRhs op1 = ensureLIRRhs(conditionTest.op1());
        int oper = conditionTest.operator();

        switch (oper) {
        case 0:    emit_g_pcmpeq(op0, op1, target);   break;
        case 4:    emit_g_lcmpge(op0, op1, target);   break;
        case 5:    emit_g_lcmpgt(op0, op1, target);   break;
        case 15:   emit_g_lcmple(op0, op1, target);   break;
        case 16:   emit_g_lcmplt(op0, op1, target);   break;
        case 30:   emit_g_icmpeq(op0, op1, target);   break;
        case 31:   emit_g_icmpge(op0, op1, target);   break;
        case 32:   emit_g_icmpgt(op0, op1, target);   break;
        case 48:   emit_g_lcmpeq(op0, op1, target);   break;
        case 49:   emit_g_fcmplt_ornan(op0, op1, target); break;
        case 50:   emit_g_fcmpgt_ornan(op0, op1, target); break;
        case 67:   emit_g_pcmpne(op0, op1, target);   break;
        case 68:   emit_g_icmple(op0, op1, target);   break;
        case 69:   emit_g_icmplt(op0, op1, target);   break;
        case 70:   emit_g_icmpne(op0, op1, target);   break;
        case 73:   emit_g_fcmpeq_notnan(op0, op1, target); break;
        case 74:   emit_g_fcmpne_ornan(op0, op1, target); break;
        case 75:   emit_g_fcmple_ornan(op0, op1, target); break;
        case 76:   emit_g_fcmpge_ornan(op0, op1, target); break;
        case 77:   emit_g_lcmpne(op0, op1, target);   break;
        case 78:   emit_g_dcmpeq_notnan(op0, op1, target); break;
        case 79:   emit_g_dcmpne_ornan(op0, op1, target); break;
        case 80:   emit_g_dcmpge_ornan(op0, op1, target); break;
        case 81:   emit_g_dcmpgt_ornan(op0, op1, target); break;
        case 82:   emit_g_dcmple_ornan(op0, op1, target); break;
        case 83:   emit_g_dcmplt_ornan(op0, op1, target); break;

        case 84: {
            // A null reference can never be an instance, so it skips to not_instanceof, and a
            // compatible object branches to the target.
            MIRAssignableTo ainst = (MIRAssignableTo) conditionTest;
            VMType type = ainst.type();
            MachineRegister ref = ensureInMachineRegister(ainst.reference());
            LIRRhs clintNum = ensureLIRRhs(ainst.getAclintReg());
            
            MachineRegister.makeTempInt();
            MIRLabel notInstanceOf = new MIRLabel("not_instanceof");
            emit_g_pcmpnull(ref, notInstanceOf);
            emit_is_compatible_sequence(ref, clintNum, type, true, target, null);
            add_comment(notInstanceOf);
            break;
        }

        case 85: {
            //
            //  compare the hash number stored in the receiver's method definer
            //  table at methOffset with the expected one
            //
            MachineRegister tempReg = MachineRegister.makeTempUntyped();
            MachineRegister hnum = MachineRegister.makeTempInt();
            LIRRhs receiverJac = op0;
            // op1 packs the expected byte into bits 16 to 23 and the table offset into bits 0 to
            // 15; 0x00050120, for example, expects 5 at offset 0x120.
            int hnumInfo = ((MIRConstant) op1).intValue ();
            MIRConstant implHnum = MIRConstant.makeInt((hnumInfo >> 16) & 0xff);
            int methOffset = hnumInfo & 0xffff;
        
            // The chain detags the receiver's JAC, then loads and detags its clint, then loads and
            // detags the method definer table, and finally reads one unsigned byte at methOffset.
            emit_detag_sequence (receiverJac, tempReg);
            // get the clint from the active clint.
            emit_detag_sequence(new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, tempReg, 
                                               MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT)), 
                            tempReg);
            // get the method definer table
            emit_detag_sequence(new MemoryLocation(MemoryLocation.LOCTYPE_JOM_CLINT, tempReg, 
                                               MIRConstant.makeInt(VMConstants.VMC_JOM_CLASS_OFF_METHOD_DEFINER_TABLE)),
                            tempReg);
            // get the table's byte at methOffset
            emit_g_ub1move(hnum, new MemoryLocation(MemoryLocation.LOCTYPE_EOUB1ARRAY, tempReg, 
                                               MIRConstant.makeInt(VMConstants.VMC_EOUB1ARRAY_OFF_REF + methOffset)));
            emit_g_icmpeq(hnum, implHnum, target);
            break;
        }

        case 87:   emit_g_pcmplt(op0, op1, target);   break;
        case 88:   emit_g_pcmple(op0, op1, target);   break;
        case 89:   emit_g_pcmpgt(op0, op1, target);   break;
        case 90:   emit_g_pcmpge(op0, op1, target);   break;
        case 93:   emit_g_paged(op0, target);         break;
        case 95:   emit_g_fcmplt_notnan(op0, op1, target); break;
        case 96:   emit_g_fcmpgt_notnan(op0, op1, target); break;
        case 97:   emit_g_fcmple_notnan(op0, op1, target); break;
        case 98:   emit_g_fcmpge_notnan(op0, op1, target); break;
        case 99:   emit_g_dcmpge_notnan(op0, op1, target); break;
        case 100:  emit_g_dcmpgt_notnan(op0, op1, target); break;
        case 101:  emit_g_dcmple_notnan(op0, op1, target); break;
        case 102:  emit_g_dcmplt_notnan(op0, op1, target); break;
            //
        case 239:  emit_g_iandeq(op0, op1, target);   break;
        case 240:  emit_g_iandne(op0, op1, target);   break;
        case 241:  emit_g_iandge(op0, op1, target);   break;
        case 242:  emit_g_iandgt(op0, op1, target);   break;
        case 243:  emit_g_iandle(op0, op1, target);   break;
        case 244:  emit_g_iandlt(op0, op1, target);   break;
        case 245:  emit_g_ioreq(op0, op1, target);    break;
        case 246:  emit_g_iorne(op0, op1, target);    break;
        case 247:  emit_g_iorge(op0, op1, target);    break;
        case 248:  emit_g_iorgt(op0, op1, target);    break;
        case 249:  emit_g_iorle(op0, op1, target);    break;
        case 250:  emit_g_iorlt(op0, op1, target);    break;
        case 251:  emit_g_landeq(op0, op1, target);   break;
        case 252:  emit_g_landne(op0, op1, target);   break;
        case 253:  emit_g_landge(op0, op1, target);   break;
        case 254:  emit_g_landgt(op0, op1, target);   break;
        case 255:  emit_g_landle(op0, op1, target);   break;
        case 256:  emit_g_landlt(op0, op1, target);   break;
        case 257:  emit_g_loreq(op0, op1, target);    break;
        case 258:  emit_g_lorne(op0, op1, target);    break;
        case 259:  emit_g_lorge(op0, op1, target);    break;
        case 260:  emit_g_lorgt(op0, op1, target);    break;
        case 261:  emit_g_lorle(op0, op1, target);    break;
        case 262:  emit_g_lorlt(op0, op1, target);    break;
            //
        case 275:  emit_g_icmplu(op0, op1, target);   break;
        case 276:  emit_g_icmpgeu(op0, op1, target);  break;
        case 277:  emit_g_fisnan(op0, target);        break;
        case 278:  emit_g_fnotnan(op0, target);       break;
        case 279:  emit_g_disnan(op0, target);        break;
        case 280:  emit_g_dnotnan(op0, target);       break;
        default:
            // An unlisted code fails the assertion and emits no branch.
            Debug.assert_(false, "unknown operation type " + oper);
            break;
        }

        return null; 
    }
    
    /**
     * Checks that storing value into arrayRef is legal. A null constant value needs nothing. When
     * the types prove failure, the throw is emitted unconditionally. Otherwise a zero element
     * class number or a null value skips the check, and emit_is_compatible_sequence decides the
     * rest.
     */
    public Object visit(MIRArrayStoreCheck inst) {
        MachineRegister arrayRef = ensureInMachineRegister(inst.arrayRef());
        LIRRhs value = ensureLIRRhs(inst.value());
        
        if (!(value.isRegister())) {
            // Value is a null constant.
            Debug.assert_(value == MIRConstant.NULL_CONSTANT, "illegal RHS value in MIRArrayStoreCheck");
            return null;
        }

        MachineRegister obj = (MachineRegister) value;
        LIRRhs clintNum = ensureLIRRhs(inst.elementClintNum());
        VMType arrayVMType = arrayRef.getType();
        boolean isArrayType = arrayVMType.isArrayType();
        boolean knownExc = false;
        VMType elementType = null;
        
        if (isArrayType) {
            VMArrayType arrayType = (VMArrayType) arrayVMType;
            elementType = arrayType.getElementType();
            // The element base counts as final when its JOM type tag is not 2 or its class is
            // final. The store must throw when the base is final or the array type is exact, and
            // the object's exact type is not a subtype of the element type.
            boolean isFinal = ((arrayType.getBaseType().getJomTType() != 2)
                                || ((VMClass)arrayType.getBaseType()).isFinal());
            knownExc = ((isFinal || arrayRef.isExactType()) && obj.isExactType() 
                            && !obj.getType().isSubtypeOf(elementType));
        } else {
            // A reference whose type is not an array type uses Object as the element type and must
            // not claim an exact type.
            Debug.assert_(!arrayRef.isExactType(), "array store type botch");
            elementType = VMClass.j_l_object;
        }

        boolean cvtThrow;
        MIRLabel illegalStore;
        VMClass aseType;
        MIRLabel legalStore = null;  // only needed if !knownExc
        
        if (!knownExc) {

            // if clintNum is -1, the array element clint num needs to be retrieved
            // from the array.
            if (clintNum == MIRConstant.ICONSTM1) {
                // An element class number of -1 means the number is read from the array at run
                // time.
                MachineRegister ecn = MachineRegister.makeTempInt();
                emit_get_array_element_clint_num(arrayRef, null, ecn);
                clintNum = ecn;
            }

            legalStore = new MIRLabel("array-store-check-done");
            
            emit_g_icmpeq(clintNum, MIRConstant.ICONST0, legalStore); // clint number zero needs no check
            emit_g_pcmpnull(value, legalStore); // null may be stored into any array
        }

        aseType = VMClass.j_l_array_store_exception;
        arrayRef.getType();
        int aseIndex = VMConstants.VMC_IOA_KO_J_L_ARRAY_STORE_EXCEPTION_INDEX;

        // Batching applies when the option is on and the block has no handler for
        // ArrayStoreException; the check then branches to the shared pad.
        boolean batchException = CompilerOptions._currentOptions._optimizerBatchWKExceptions 
                && (!inst.inBB().hasHandlerFor(aseType));

        if (batchException) {
            BatchedExceptionState bes = 
                ensureBatchedThrowPad(aseIndex, aseType, inst.inBB());
            if (knownExc) {
                emit_g_goto(bes._throwPadLabel);
            } else {
               emit_is_compatible_sequence(obj, clintNum, 
                    elementType, arrayRef.isExactType(), null, bes._throwPadLabel);
            }
        } else {
            // Unbatched, a failing check goes to illegalStore. The out-of-line code there either
            // jumps to a local handler that discards the exception, or loads and throws the
            // well-known exception.
            illegalStore = new MIRLabel ("illegal_store");
            cvtThrow = CompilerOptions._currentOptions._optimizerThrowConversion;
            ExceptionHandler handler = cvtThrow? handlerForConversion(inst, aseType) : null;
            if (!knownExc) {
                emit_is_compatible_sequence(obj, clintNum, 
                         elementType, arrayRef.isExactType(), null, illegalStore);
            }
            // A store that is known to fail has no check, and its jump or throw is emitted
            // directly in line.
            if (knownExc && handler != null) {
                emit_exception_jump_local(null,
                    makeBranchTarget(handler.getLabel()));
            } else if (knownExc) {
                MachineRegister ctx_reg = getCtxReg();
                MachineRegister exc = MachineRegister.makeTempUntyped();
                emit_construct_wk_exc_for_throw(ctx_reg, aseIndex, exc);
                emit_exception_throw (exc);
            } else {
                // out-of-line:
                OutOfLineLambda excLambda = new OutOfLineLambda () {
                    public void apply(MIRLabel bb, boolean pl) {
                        if (handler != null) {
                            emit_exception_jump_local(null,
                                                      makeBranchTarget(handler.getLabel()));
                        } else {
                            MachineRegister ctx_reg = getCtxReg();
                            MachineRegister exc = MachineRegister.makeTempUntyped();
                            emit_construct_wk_exc_for_throw(ctx_reg, aseIndex, exc);
                            emit_exception_throw (exc);
                        }
                    }
                };
                doOutOfLine(null, excLambda, illegalStore);
            }
        }

        // Every path that passes the check ends at legalStore, so the label is placed only when a
        // check was emitted.
        if (!knownExc) {
            legalStore.setInBB(_bb);
            add_comment(legalStore);
        }
        
        return null;
    } // BasicBlock currently being converted (if any)

  // ======================== checks ========================


  // === null checking ===
  //
  //       <ref> = <MIRRhs>;
  //    if (<ref> != null)
  //       goto not_null;
  //    jvm throw exception object -or- jvm goto <handler>
  // not_null:
  //
  // With batched exceptions, a null <ref> jumps to the shared throw pad instead.
  //
  public Object visit(MIRNullCheck inst) {
    LIRRhs ref = ensureLIRRhs(inst.reference());

    MIRLabel not_null = new MIRLabel("not_null");
    VMClass npe_type = VMClass.j_l_null_pointer_exception;
    MachineRegister exc_obj = MachineRegister.makeTempUntyped();
    MachineRegister ctx_reg = getCtxReg();

    if (CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(npe_type)) {
      BatchedExceptionState bes = ensureBatchedThrowPad(VMConstants.VMC_IOA_KO_J_L_NULL_POINTER_EXCEPTION_INDEX, npe_type, inst.inBB());
      if (ref == MIRConstant.NULL_CONSTANT) {
        emit_g_goto(bes._throwPadLabel);
      } else {
        emit_g_pcmpnull_pbnt(ref, bes._throwPadLabel);
      }
    } else {
      if (ref != MIRConstant.NULL_CONSTANT)
        emit_g_pcmpnonnull_pbt(ref, not_null); // if non-null, jump, it's ok

      // jump to a local handler when throw conversion is on and one exists
      //
      ExceptionHandler handler = null;
      boolean emit_local_jump   = CompilerOptions._currentOptions._optimizerThrowConversion
                                  &&
                                  null != (handler = handlerForConversion(inst, npe_type));
      if (emit_local_jump) {
        emit_exception_jump_local(null, makeBranchTarget(handler.getLabel()));
      }
      else {
        emit_construct_wk_exc_for_throw(ctx_reg, VMConstants.VMC_IOA_KO_J_L_NULL_POINTER_EXCEPTION_INDEX, exc_obj);
        emit_exception_throw(exc_obj);
      }

      if (ref != MIRConstant.NULL_CONSTANT)
        add_comment(not_null);
    }

    return null;
  }


  // === array bounds checking ===
  //
  //      <array_ref> = <MIRRhs>;
  //      <idx> = <MIRRhs>;
  //      if (checkUpper && checkLower) {
  //         if (<idx> u< <array_ref>.length)
  //            goto done_bounds
  //      }
  //      else if (checkUpper) {
  //         if (<idx> < <array_ref>.length)
  //            goto done_bounds
  //      }
  //      else if (checkLower) {
  //         if (<idx> >= 0)
  //            goto done_bounds
  //      }
  //      jvm throw exception object -or- jvm goto <handler>
  //   done_bounds:
  //
  // With batched exceptions, the inverted conditions jump to the shared throw pad.
  //
  public Object visit(MIRBoundsCheck inst) {
    LIRRhs array_ref = ensureLIRRhs(inst.arrayRef());

    if (array_ref == MIRConstant.NULL_CONSTANT)
      // nothing to check on a null array reference
      return null;

    if (!inst.shouldThrowException())
      return null;

    LIRRhs index = ensureLIRRhs(inst.index());
    VMClass aioobe_type = VMClass.j_l_array_index_out_of_bounds_exception;
    
    MachineRegister detagged = MachineRegister.makeTempUntyped();
    MemoryLocation idxLoc = null;

    boolean check_upper = inst.checkUpperBounds();
    boolean check_lower = inst.checkLowerBounds();

    if (check_upper) {
      idxLoc = new MemoryLocation(detagged, MIRConstant.makeInt(VMConstants.VMC_EOFARRAY_OFF_LEN));
      emit_detag_sequence(array_ref, detagged);
    }

    if (CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(aioobe_type)) {
      BatchedExceptionState bes = ensureBatchedThrowPad(VMConstants.VMC_IOA_KO_J_L_ARRAY_INDEX_OUT_OF_BOUNDS_EXCEPTION_INDEX,
          aioobe_type, inst.inBB());
      if (check_upper && check_lower) {
        emit_g_icmpgeu_pbnt(index, idxLoc, bes._throwPadLabel); // conditional jump to out-of-line block
      } else if (check_upper) {
        emit_g_icmpge_pbnt(index, idxLoc, bes._throwPadLabel); // conditional jump to out-of-line block
      } else if (check_lower) {
        emit_g_icmplt_pbnt(index, MIRConstant.ICONST0, bes._throwPadLabel); // conditional jump to out-of-line block
      }
    } else {
      MachineRegister ctx_reg = getCtxReg();
      MIRLabel done_bounds = new MIRLabel("done_bounds");
      ExceptionHandler handler = null;
      boolean emit_local_jump  = CompilerOptions._currentOptions._optimizerThrowConversion
                                 &&
                                 null != (handler = handlerForConversion(inst, VMClass.j_l_array_index_out_of_bounds_exception));

      if (check_upper && check_lower) {
        emit_g_icmplu_pbt(index, idxLoc, done_bounds); // conditional jump to done_bounds
      } else if (check_upper) {
        emit_g_icmplt_pbt(index, idxLoc, done_bounds); // conditional jump to done_bounds
      } else if (check_lower) {
        emit_g_icmpge_pbt(index, MIRConstant.ICONST0, done_bounds); // conditional jump to done_bounds
      }

      if (emit_local_jump) {
        emit_exception_jump_local(null, makeBranchTarget(handler.getLabel()));
      } else {
        emit_construct_wk_exc_for_throw(ctx_reg, VMConstants.VMC_IOA_KO_J_L_ARRAY_INDEX_OUT_OF_BOUNDS_EXCEPTION_INDEX, detagged);
        emit_exception_throw(detagged);
      }

      add_comment(done_bounds);
    }

    return null;
  }


  // === divide by zero checking ===
  //
  //      <opReg> = <DIVISOR(MIRRhs)>
  //   if (<opReg> == 0)
  //      jvm throw exception object -or- jump to the batched throw pad
  //   not_div_by_zero:
  //
  public Object visit(MIRArithCheck inst) {
    MIRRhs      operand     = inst.arithOperand();
    LIRRhs      opReg       = ensureLIRRhs(operand);
    VMClass     ae_type     = VMClass.j_l_arithmetic_exception;
    MachineRegister ctx_reg     = getCtxReg();
    boolean     isConst     = operand.isConstant() && ((MIRConstant)operand).isKnown();
    boolean     isZero      = isConst && ((MIRConstant)operand).longBits() == 0;
    boolean     isNonZero   = isConst && ((MIRConstant)operand).longBits() != 0;

    if (!isNonZero) {
      if (CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(ae_type)) {
        BatchedExceptionState bes = ensureBatchedThrowPad(VMConstants.VMC_IOA_KO_J_L_ARITHMETIC_EXCEPTION_INDEX, ae_type, inst.inBB());
        MIRLabel excLab = bes._throwPadLabel;

        if (isZero) {
          emit_g_goto(excLab);          // jump to out-of-line 
        } else {
          if (operand.isDoubleWord())
            emit_g_lcmpeq_pbnt(opReg, MIRConstant.LCONST0, excLab); // conditional jump to out-of-line block
          else
            emit_g_icmpeq_pbnt(opReg, MIRConstant.ICONST0, excLab); // conditional jump to out-of-line block
        }
      } else {
        MIRLabel noExcLab = new MIRLabel("not_div_by_zero");
        MachineRegister exc_obj = MachineRegister.makeTempUntyped();

        if (!isZero) {
          if (operand.isDoubleWord())
            emit_g_lcmpne_pbt(opReg, MIRConstant.LCONST0, noExcLab); // conditional jump around exception
          else
            emit_g_icmpne_pbt(opReg, MIRConstant.ICONST0, noExcLab); // conditional jump around exception
        }

        emit_construct_wk_exc_for_throw(ctx_reg, VMConstants.VMC_IOA_KO_J_L_ARITHMETIC_EXCEPTION_INDEX, exc_obj);
        emit_exception_throw(exc_obj);

        if (!isZero)
          add_comment(noExcLab);
      }
    }

    return null;
  }


  // ======================== other stuff follows ========================

  // === exceptions ===
  public Object visit(MIRCatchException catch_i) {
    // The exception type is not used here.
    //
    MachineRegister exc_obj = ensureInMachineRegister(catch_i.exception());
    emit_catch_exception_sequence(exc_obj);
    return null;
  }

  public Object visit(MIRThrow throw_i) {
    MIRRhs mirException = throw_i.exception();
    if (mirException == MIRConstant.NULL_CONSTANT) {
      return null;
    }
    MachineRegister exceptionReg = ensureInMachineRegister(mirException);
    emit_exception_throw(exceptionReg);
    return null;
  }


  // === monitor entering and exiting ===
  //
  // no null checking here, just an optional punt of locking for
  // method synchronization and a call of the runtime primitive.
  //
  public Object visit(MIRMonitorEnter enter) {
    MachineRegister          obj  = ensureInMachineRegister(enter.reference());
    int                 syncType = enter.synchronizationType();
    MIRLabel            punt_locking = null;
    MachineRegister          ctx  = getCtxReg();

    // optional punt for method synchronized...
    //
    if (syncType == 1) {
      punt_locking = new MIRLabel("punt locking for method-synchronization");
      emit_g_icmpeq(new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
                                       ctx,
                                       MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_N_THREADS - VMConstants.VMC_EOPTR_EOTAG_OTHERU)),
                    MIRConstant.ICONST1,
                    punt_locking);
    }

    // runtime primitive invocation; the exception flag is not
    // checked after this call.
    //
    StackFrameLocation javaFrameLoc = getJavaFrameLocation();
    MachineRegister javaFramePtr = MachineRegister.makeTempGCInvisReference();
    emit(new LIRStackLocationAddressProxy(javaFramePtr, javaFrameLoc));
    doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITORENTER,
                          new LIRRhs[] { ctx, javaFramePtr, obj },
                          null,
                          false);

    // optional punt label
    //
    if (syncType == 1)
        add_comment(punt_locking);

    return null;
  }

  public Object visit(MIRMonitorExit exit) {
    MachineRegister    obj            = ensureInMachineRegister(exit.reference());
    int           syncType       = exit.synchronizationType();
    MIRLabel      punt_locking   = null;
    MachineRegister    ctx            = getCtxReg();

    // optional punt for method synchronized...
    //
    if (syncType == 1) {
      punt_locking = new MIRLabel("punt locking for method-synchronization");
      emit_g_icmpeq(new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
                                       ctx,
                                       MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_N_THREADS - VMConstants.VMC_EOPTR_EOTAG_OTHERU)),
                    MIRConstant.ICONST1,
                    punt_locking);
    }

    // Invoke exit -- the exception flag is checked right after the call.
    //
    StackFrameLocation javaFrameLoc = getJavaFrameLocation();
    MachineRegister javaFramePtr = MachineRegister.makeTempGCInvisReference();
    emit(new LIRStackLocationAddressProxy(javaFramePtr, javaFrameLoc));
    doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_MONITOREXIT,
                          new LIRRhs[] { ctx, javaFramePtr, obj },
                          null,
                          true);

    // optional punt label
    //
    if (syncType == 1)
      add_comment(punt_locking);                

    return null;
  }


  // === static variables ===
  //
  //    <destination> := <acintReg>->static_vars
  //
  public Object visit(MIRGetStaticVars inst) {
    MachineRegister jacReg    = ensureInMachineRegister(inst.getAclintReg());
    MachineRegister destination = ensureInMachineRegister(inst.destination());
    MachineRegister detagged    = destination; // reuse dest as detagged reg, since we're about to stomp on it anyway
    emit_detag_sequence(jacReg, detagged);

    emit_g_pmove(destination,
                 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, // detagged into same reg as dest
                                    detagged,
                                    MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_STATIC_VARS)));

    return null;
  }


  // === runtime primitive invocation ===
  //
  public Object visit(MIRCheckAndResolveXref inst) {
    MachineRegister source = ensureInMachineRegister(inst.source());
    MachineRegister pxref  = ensureInMachineRegister(inst.ref());
    emit_check_and_resolve_xref(pxref, source);
    return null;
  }


  // === type querying ===
  //
  //    <dest> := (<ref> != null && <ref> is compatible with type) ? 1 : 0
  //
  public Object visit(MIRAssignableTo assignable_to) {
    VMType type = assignable_to.type();
    MachineRegister ref = ensureInMachineRegister(assignable_to.reference());
    MachineRegister dest = ensureInMachineRegister(assignable_to.dest());
    LIRRhs clintNum = ensureLIRRhs(assignable_to.getAclintReg());

    MIRLabel instanceOf = new MIRLabel("instanceof");
    MIRLabel done  = new MIRLabel("done");
    MIRLabel not_instanceOf = new MIRLabel("not_instanceof");

    emit_g_pcmpnull(ref, not_instanceOf); // null is not an instance
    emit_is_compatible_sequence(ref, clintNum, type, true, instanceOf, null);

    add_comment(not_instanceOf);
    emit_g_imove(dest, MIRConstant.ICONST0);
    emit_g_goto(done);

    add_comment(instanceOf);
    instanceOf.setInBB(_bb);
    emit_g_imove(dest, MIRConstant.ICONST1);

    add_comment(done);
    return null;
  }


  // === cast checking ===
  //
  public Object visit(MIRCastCheck inst) {
    LIRRhs source = ensureLIRRhs(inst.reference());
    if (!source.isRegister()) {
      Debug.assert_(source == MIRConstant.NULL_CONSTANT, "illegal RHS value in MIRCastCheck");
      return null;
    }
    MachineRegister obj            = (MachineRegister)source;
    MIRLabel       legal_cast      = new MIRLabel("legal_cast");
    MIRLabel       illegal_cast    = null;

    emit_g_pcmpnull(obj, legal_cast); // null always passes the cast

    LIRRhs clintNum = ensureLIRRhs(inst.getAclintReg());
    VMType     type     = inst.type();

    VMClass   cceType  = VMClass.j_l_class_cast_exception;
    int          cceIndex = VMConstants.VMC_IOA_KO_J_L_CLASS_CAST_EXCEPTION_INDEX;

    boolean batchException = CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(cceType);
    if (batchException) {
      BatchedExceptionState bes = ensureBatchedThrowPad(cceIndex, cceType, inst.inBB());
      emit_is_compatible_sequence(obj, clintNum, type, true, null, bes._throwPadLabel);
    } else {
      illegal_cast = new MIRLabel("illegal_cast");
      emit_is_compatible_sequence(obj, clintNum, type, true, null, illegal_cast);

      // Out of line, obj is non-null and incompatible, so throw the exception
      // or jump to a local handler.
      //
      boolean cvtThrow = CompilerOptions._currentOptions._optimizerThrowConversion;
      ExceptionHandler handler = (cvtThrow)
                                   ? handlerForConversion(inst, cceType)
                                   : null;
      OutOfLineLambda excLambda = new OutOfLineLambda() {
       public void apply(MIRLabel lab, boolean outOfLine) {
         if (handler != null) {
           emit_exception_jump_local(null, makeBranchTarget(handler.getLabel()));
         } else {
           MachineRegister ctx_reg = getCtxReg();
           MachineRegister exc     = MachineRegister.makeTempUntyped();
              
           emit_construct_wk_exc_for_throw(ctx_reg, cceIndex, exc);
           emit_exception_throw(exc);
         }
       }
      };
      doOutOfLine(null, excLambda, illegal_cast); // no condition
    }

    legal_cast.setInBB(_bb);
    add_comment(legal_cast);

    return null;
  }


  // === field access ===
  //
  public Object visit(MIRGetField get) {
    MIRRhs preg = get.predicate();
    if (preg != null && preg.isConstant()) {
      // eliminate the predicate if it is known
      Debug.println("GML2C: constant predicate in "+get);
      if (preg == MIRConstant.ICONST0)
        return null;
      return get.makeUnpredicated().accept(this);
    }

    MachineRegister   receiver = ensureInMachineRegister(get.receiver());
    VMField           field    = get.field();
    MIRRegister       dest = get.destination();
    MachineRegister   destReg = ensureInMachineRegister(dest);
    MachineRegister   p_true    = preg != null ? ensureInMachineRegister(preg) : null;

    if (field.isStatic()) {
      doGetStaticField(receiver, field, destReg, p_true);
    } else {
      doGetInstanceField(receiver, field, destReg, p_true);
    }

    return null;
  }

  public Object visit(MIRPutField inst) {
    MIRRhs preg = inst.predicate();
    if (preg != null && preg.isConstant()) {
      // eliminate the predicate if it is known
      Debug.println("GML2C: constant predicate in "+inst);
      if (preg == MIRConstant.ICONST0)
        return null;
      return inst.makeUnpredicated().accept(this);
    }
    LIRRhs source = ensureLIRRhs(inst.source());
    MachineRegister  receiverReg = ensureInMachineRegister(inst.receiver());
    VMField fld = inst.field();
    MachineRegister p_true = preg != null ? ensureInMachineRegister(preg) : null;

    if (fld.isStatic()) {
      doPutStaticField(receiverReg, fld, source, p_true);
    } else {
      doPutInstanceField(receiverReg, fld, source, p_true);
    }

    return null;
  }

  // === switch ===
  //
  public Object visit(MIRSwitch inst) {
    return inst.isTableBased() ? doTableBasedSwitch(inst)
                               : doLookupBasedSwitch(inst);
  }

  // ================ memory accesses ================


  // === memory loads ===
  //
  public Object visit(MIRMemoryLoad load) {
    MachineRegister base = ensureInMachineRegister(load.base());
    MIRRhs index =  load.index();
    MachineRegister idxReg = (index == null) 
                                ? null
                                : ensureInMachineRegister(index);
    LIRRhs dest = ensureLIRRhs(load.dest());
    VMType type = load.type();
    int memoryType = load.isArray() ? MemoryLocation.LOCTYPE_ARRAYS[type.getJomTType()] : -1;

    MemoryLocation loc = new MemoryLocation(memoryType, base, idxReg, MIRConstant.makeInt(load.offset()),
                                            Utilities.quickBase2Log(load.scale()), 
                                            MemoryLocation.dirtyNegativeIntTemps());

    emit_typed_move(dest, loc, type);
    return null;
  }

  // === memory stores ===
  //
  public Object visit(MIRMemoryStore store) {
    MachineRegister base = ensureInMachineRegister(store.base());
    MIRRhs index = store.index();
    MachineRegister idxReg = (index == null) ? null 
                                             : ensureInMachineRegister(index);
    LIRRhs source = ensureLIRRhs(store.source());
    VMType type = store.type();
    int memoryType = store.isArray() ? MemoryLocation.LOCTYPE_ARRAYS[type.getJomTType()] : -1;

    MemoryLocation loc = new MemoryLocation(memoryType, 
                                            base,
                                            idxReg,
                                            MIRConstant.makeInt(store.offset()),
                                            Utilities.quickBase2Log(store.scale()),
                                            MemoryLocation.dirtyNegativeIntTemps());

    emit_typed_move(loc, source, type);
    return null;
  }


  // === array length ===
  //
  public Object visit(MIRArrayLength inst) {
    MachineRegister arrayReg = ensureInMachineRegister(inst.arrayRef());
    MachineRegister destReg = ensureInMachineRegister(inst.dest());
    emit_array_length_sequence(arrayReg, destReg);
    return null;
  }


  // === write barrier ===
  //
  public Object visit(MIRWriteBarrier inst) {
    MachineRegister from = ensureInMachineRegister(inst.from());
    MachineRegister to = ensureInMachineRegister(inst.to());
    MachineRegister detagged_dest = MachineRegister.makeTemp(from);
    
    emit_detag_sequence(from, detagged_dest);
    emit_write_barrier_sequence(from, detagged_dest, to);

    return null;
  }

 @Override
 public Object visit(MIRArrayAddressRange inst) {
    MachineRegister startPtr = ensureInMachineRegister(inst.startPtr());
    MachineRegister actualIndexIncr = ensureInMachineRegister(inst.actualIndexIncr());
    LIRRhs base = ensureLIRRhs(inst.base());
    LIRRhs indexStart = ensureLIRRhs(inst.indexStart());
         LIRRhs indexIncr  = ensureLIRRhs(inst.indexIncr());
    VMType baseType = inst.baseType();
    boolean maybePaged = inst.maybePaged();

    int offset = VMServices.arraySlotsOffset(baseType);
    int scale  = baseType.size();
    int log2scale = Utilities.quickBase2Log(scale);

    MachineRegister  detagged   = MachineRegister.makeTempUntyped();
    MIRLabel         do_paged   = new MIRLabel("do_paged");

    /* detag */
    emit_detag_sequence(base, detagged);

    /* this is inline, always no matter what path we later take */
    if (maybePaged) {
      emit_g_paged(base, do_paged);
    }

    if(indexStart instanceof MIRConstant) {
      MIRConstant c = (MIRConstant)indexStart;
      emit_g_padd(detagged, MIRConstant.makeInt((c.intValue() << log2scale) + offset), startPtr);
    } else {
      int locType = MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()];
      MemoryLocation loc = new MemoryLocation(locType, detagged, (MachineRegister)indexStart, 
                                              MIRConstant.makeInt(offset), log2scale,
                                              MemoryLocation.dirtyNegativeIntTemps());
      emit_g_paddr(startPtr, loc);
    }
    emit_g_imove(actualIndexIncr, indexIncr);

    if (maybePaged) {
      // paged arrays: let the runtime find the pointer and the usable index increment
      OutOfLineLambda codeLambda = new OutOfLineLambda() {
          public void apply(MIRLabel lab, boolean outOfLine) {
            StackFrameLocation startSpillLoc = ensureSpillHome(startPtr);
            LIRStackLocationAddressProxy proxy =
              new LIRStackLocationAddressProxy(startPtr, startSpillLoc);
            emit(proxy);
            int fnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_PAGED_ARRAY_PTR;
            doRuntimeFunctionCall(fnIndex, new LIRRhs[]{getCtxReg(), base, startPtr, indexStart, indexIncr},
                                  actualIndexIncr, false);
            emit_g_pmove(startPtr, startSpillLoc);
            if (outOfLine) {
              emit_g_goto(lab);
            }
          }
        };
      doOutOfLine(null, codeLambda, do_paged);
    }

    return null;
  }

 private void setupInlinedFrame(LIRRhs aclint, LIRRhs monitorToSave) {
    StackFrameLocation[] jFrame = _inlinedContext._javaFrameLocs;
    BasicBlock.InlinedContext parentContext = _inlinedContext._parent;
    MachineRegister parentFramePtr = MachineRegister.makeTempUntyped();
    StackFrameLocation parentFrameLoc =
      parentContext == null ?
      _frame.javaStackFrameLocations()[0] :
      parentContext._javaFrameLocs[0];

    Debug.assert_(parentContext != _inlinedContext, "InlinedContext botch; context cannot be its own parent");
    Debug.assert_(CompilerOptions._currentOptions._optimizerInlineExceptionalMethods ||
        CompilerOptions._currentOptions._optimizerInlineNonLeafMethods, "inlining-context botch");

    emit_g_pmove(jFrame[0], aclint);
    emit(new LIRStackLocationAddressProxy(parentFramePtr, parentFrameLoc));
    // link the inlined frame to its parent's frame
    emit_g_pmove(jFrame[1], parentFramePtr);
    int mtIndex = _inlinedContext._method.getMTIndex();
    mtIndex |= VMConstants.VMC_JOEZ_MTINDEX_TAG_INLINED_METHOD;
    MIRConstant mtConst = VMConstants.VMC_EOREF_SIZE == 8 ?
      MIRConstant.makeLong(mtIndex) : MIRConstant.makeInt(mtIndex);
    emit_g_pmove(jFrame[2], mtConst);
    if (monitorToSave != null) {
      emit_g_pmove(jFrame[3], monitorToSave);
    }
  }


 @Override
 public Object visit(MIRLIRPassThru inst) {
    inst.applyLIR(this);
    return null;
  }

 @Override
 public Object visit(MIRSequence inst) {
    MIRInstruction[]  instrs = inst.instructions();
    for (int i = 0; i < instrs.length; i++) {
      MIRInstruction seqInst = instrs[i];
      seqInst.accept(this);
    }
    return null;
  }

 private boolean handlersDiscardStackTraces() {
    ExceptionHandler[] handlers = _method.getHandlers();
    for (int i = 0; i < handlers.length; i++) {
      ExceptionHandler handler = handlers[i];
      if (!handler.exceptionDiscarded() && !handler.stackTraceDiscarded()) {
        return false;
      }
    }
    return true;
  }


 @Override
 public Object visit(MIRFrameSetup inst) {
    VMMethod vmMethod = getCurrentContextMethod();
    IPAResult ipaResult = vmMethod.ipaResult();
    MachineRegister aclint = ensureInMachineRegister(inst.aclintTemp());

    if (_inlinedContext != null) {
      _inlinedContext._jomActiveClint = aclint;
      ipaResult = _inlinedContext._ipaResult;
    }

    if (ipaResult.isNoThrowsLeaf()) {
      if (CompilerOptions._currentOptions._debugLevel >= 2) {
        Debug.println("GM2LC: Punting frame setup for no throws leaf " +
            getCurrentContextMethod());
      }
      return null;
    }

    LIRRhs monitorToSave = null;
    if (vmMethod.isSynchronized() && !vmMethod.isStatic()) {
      monitorToSave = ensureLIRRhs(inst.self());
    }

    // optional temp that receives the address of the java frame
    MachineRegister frameTemp = ensureInMachineRegister(inst.frameTemp());

    if (frameTemp != null) {
      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      emit(new LIRStackLocationAddressProxy(frameTemp, javaFrameLoc));
    }

    if (_inlinedContext != null) {
      setupInlinedFrame(aclint, monitorToSave);
      return null;
    }
    StackFrameLocation[] jFrame = _frame.javaStackFrameLocations();
    emit_g_pmove(jFrame[0], aclint);
    emit_g_pmove(jFrame[1], ensureLIRRhs(inst.prevFrameTemp()));
    int mtIndex = vmMethod.getMTIndex();
    if (handlersDiscardStackTraces()) {
      mtIndex |= VMConstants.VMC_JOEZ_MTINDEX_TAG_HANDLERS_DISCARD_STACKTRACE;
    } else if (CompilerOptions._currentOptions._debugLevel >= 1) {
      Debug.println("GM2LC: tagging method frame for " + vmMethod +
                    " as having handlers that use stacktraces");
    }

    MIRConstant  mtConst = VMConstants.VMC_EOREF_SIZE == 8 ?
            MIRConstant.makeLong(mtIndex & 0xFFFFFFFFL) : MIRConstant.makeInt(mtIndex);
    emit_g_pmove(jFrame[2], mtConst);
    if (monitorToSave != null) {
      emit_g_pmove(jFrame[3], monitorToSave);
    }

    // leaf methods need no stack limit check
    if (ipaResult.isLeaf()) {
      return null;
    }

    MachineRegister   limit          = MachineRegister.makeTempUntyped();
    StackFrameLocation javaFrameLoc   = getJavaFrameLocation();
    MachineRegister   ctx            = getCtxReg();
    MIRConstant      refSize        = MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE);

    MachineRegister  sp = frameTemp;
    if (sp == null) {
       sp = MachineRegister.makeTempUntyped();
       emit(new LIRStackLocationAddressProxy(sp, javaFrameLoc));
     }
     
    final MachineRegister spReg = sp;
    
    MemoryLocation softLimitLoc = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctx,
                                                     MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_JIT_SOFT_STACK_LIMIT
                                                                         - VMConstants.VMC_EOPTR_EOTAG_OTHERU));
    // move the soft stack limit by one reference and store it back
    emit_g_pmove(limit, softLimitLoc);
    if (_frame.stackGrowsUp()) {
      emit_g_psub(limit, refSize);
    } else {
      emit_g_padd(limit, refSize);
    }
    emit_g_pmove(softLimitLoc, limit);

    final MachineRegister exc = MachineRegister.makeTempUntyped();

    OutOfLineLambda testLambda = new OutOfLineLambda() {
        public void apply(MIRLabel lab, boolean outOfLine) {
          if (outOfLine) {
            if (_frame.stackGrowsUp()) {
              emit_g_pcmpgt_pbnt(spReg, limit, lab);
            } else {
              emit_g_pcmplt_pbnt(spReg, limit, lab);
            }
          } else {
            if (_frame.stackGrowsUp()) {
              emit_g_pcmplt_pbt(spReg, limit, lab);
            } else {
              emit_g_pcmpgt_pbt(spReg, limit, lab);
            }
          }
        }
      };

    OutOfLineLambda codeLambda = new OutOfLineLambda() {
        public void apply(MIRLabel lab, boolean outOfLine) {
          int poll = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_POLL;
          doRuntimeFunctionCall(poll, new LIRRhs[]{getCtxReg(), spReg, spReg}, exc, false);
          emit_g_pcmpeq_pbt(exc, MIRConstant.NULL_CONSTANT, lab);
          emit_exception_throw(exc);
        }
      };

    doOutOfLine(testLambda, codeLambda, null);

    return null;
  }

 private boolean isPagedCode() {
    return VMConstants.VMC_JOEZ_CODE_IS_PAGED == 1;
  }
  private boolean requirePIC() {
    return VMConstants.VMC_JOEZ_REQUIRE_PIC == 1;
  }
  private int codeAlign() {
    return 4;
  }


  /**
   * override to alter behavior based on how big the table is
   */
 protected boolean preferAbsoluteJumpTable(int numEntries) {
    return true;
  }

  /**
   * Hook to change the load size of a table entry; does nothing by default.
   */
 public void adjustTableLoadSize(LIRInstr instr, int size) {
  }

  /**
   * normally this is true
   */
 public boolean useByteJumpTableEntries() {
    return true;
  }

  /**
   * overridable -- whether relative jump tables are addressed from the cached pc
   */
 protected boolean usePCCache() {
    return true;
  }
  

  /**
   * overridable -- whether sticky labels are used
   */
 protected boolean usePCStickyLabels() {
    return true;
  }

 private void emitJumpTable(MIRLabel[] targets, LIRRhs switchOn) {
    // Position-independent code never uses an absolute table.
    boolean useAbsolute = !requirePIC() && preferAbsoluteJumpTable(targets.length);

    int pageSize = VMConstants.VMC_JOEZ_CODE_PAGE_SIZE;
    short  slopSize = (short)(VMConstants.VMC_JOEZ_UNCOND_BRANCH_AREA_SLOP_SIZE +
                      VMConstants.VMC_EOSB1ARRAY_OFF_REF + 32);
    int maxTableSize = pageSize - slopSize - 32;
    int relEntrySizeLog = 2;
    int maxTableEntries = maxTableSize >> (useAbsolute ? VMConstants.VMC_EOREF_SIZE_LOG : relEntrySizeLog);

    if (targets.length > maxTableEntries) {
      // too big for one table: split in two halves
      MIRLabel jumpTableHigh = new MIRLabel("jump-table-high");

      int lowlen = targets.length / 2;
      int highlen = targets.length - lowlen;

      MachineRegister newSwitchOn = MachineRegister.makeTempInt();

      emit_g_isub(switchOn, MIRConstant.makeInt(lowlen), newSwitchOn);
      emit_g_icmpge(newSwitchOn, MIRConstant.makeInt(0), jumpTableHigh);

      MIRLabel[] lowTargets = new MIRLabel[lowlen];
      System.arraycopy(targets, 0, lowTargets, 0, lowlen);
      emitJumpTable(lowTargets, switchOn);

      add_comment(jumpTableHigh);
      MIRLabel[] highTargets = new MIRLabel[highlen];
      System.arraycopy(targets, lowlen, highTargets, 0, highlen);
      emitJumpTable(highTargets, newSwitchOn);
    } else {
     MIRLabel jumpTableLabel;
      if (useAbsolute) {
        jumpTableLabel =  new MIRLabel("jump-table");
        BranchTargetProxy jtBTP = makeAbsoluteTarget(jumpTableLabel);
        MachineRegister  target  = MachineRegister.makeTempUntyped();
        emit_g_pmove(target, jtBTP);
        emit_g_rmijump(new MemoryLocation(MemoryLocation.LOCTYPE_MISC_STACK,
                                          target, ensureInMachineRegister(switchOn),
                                          MIRConstant.ICONST0,
                                          VMConstants.VMC_EOREF_SIZE_LOG));
        emit( new MagicAlignmentInstr(VMConstants.VMC_EOFORPTR_SIZE));
        add_comment(jumpTableLabel);
        for (int i = 0; i < targets.length; i++) {
          emit_g_const_lpsize(makeAbsoluteTarget(targets[i]));
        }
        emit(new MagicAlignmentInstr(codeAlign()));
      }
      else {
        MachineRegister    relativeToReg = null;
        MIRConstant        tabOff        = null;
        MIRLabel           relativeToLab  = null;
        MIRLabel           tabLab  =  new MIRLabel("jump-table-label");
        boolean            usePC = usePCCache();
        boolean            relToNext;

        if (usePC) {
          relativeToLab = getPCLabel();
          relativeToReg = getPCReg();
          tabOff        = makeBranchTarget(tabLab, relativeToLab);
          relToNext     = BranchTargetProxy.defaultRelativeToNext();
        }
        else {
          relativeToLab = tabLab;
          relativeToReg = MachineRegister.makeTempUntyped();
          tabOff        = MIRConstant.ICONST0;
          emit_g_lab_addr(relativeToReg, relativeToLab);
          relToNext = false;
        }

        MachineRegister offReg = MachineRegister.makeTempInt();
        BranchTargetProxy[] btps = new BranchTargetProxy[targets.length];

        for (int i = 0; i < targets.length; i++) {
          btps[i] = makeBranchTarget(targets[i], relativeToLab, relToNext);
        }

        LIRJumpTable  table = new LIRJumpTable(tabLab, btps);

        // the table itself goes into the constant data block
        BasicBlock constantData = constantDataBlock();
        LIRInstrList fullList = _instrList;
        _instrList = constantData.getLIR();
        emit(table.alignInstr());
        add_comment(tabLab);
        emit(table);
        // resume filling function code
        _instrList = fullList;

        LIRStickyLabel ilab1 = new LIRStickyLabel("table-fixup-label1");
        LIRStickyLabel ilab2 = new LIRStickyLabel("table-fixup-label2");
        MemoryLocation tabloc = new MemoryLocation(MemoryLocation.LOCTYPE_JUMP_TABLE,
                                                   relativeToReg, ensureInMachineRegister(switchOn),
                                                   tabOff, 2);

        emit_g_table_load(offReg, tabloc, ilab1, ilab2);
        table.setFixups(ilab1.stickyInstr(), ilab2.stickyInstr());
        emit_g_rmijump(relativeToReg, offReg);
      }
    }
  }

 protected void tableSwitchHelper(SwitchCase[] cases, int low, int high, LIRRhs switchOn) {
    int mid = (high + low) / 2;
    MIRConstant midEndVal = MIRConstant.makeInt(cases[mid]._matchEnd);

    if (low == mid) {
      if (low != high) {
        emit_g_icmple(switchOn, midEndVal, cases[mid]._target);
      }
      emit_g_goto(cases[high]._target);
      return;
    }

    if (mid + 1 == high) {
      emit_g_icmpgt(switchOn, midEndVal, cases[high]._target);
      tableSwitchHelper(cases, low, mid, switchOn);
    } else {
      MIRLabel lab =  new MIRLabel("tableswitch-generated-label");
      emit_g_icmpgt(switchOn, midEndVal, lab);
      tableSwitchHelper(cases, low, mid, switchOn);
      add_comment(lab);
      tableSwitchHelper(cases, mid + 1, high, switchOn);
    }
  }

 protected void tableSwitchHelper(SwitchCase[] cases, int low, int high, LIRRhs switchOn, MIRLabel defaultTarget) {
    emit_g_icmpgu(switchOn, MIRConstant.makeInt(cases[high]._matchEnd), defaultTarget);
    tableSwitchHelper(cases, low, high, switchOn);
  }

 private Object doTableBasedSwitch(MIRSwitch inst) {
    int          lowMatch  = inst.lowMatch();
    int          highMatch = inst.highMatch();
    LIRRhs  switchOn  = ensureLIRRhs(inst.switchOn());
    MIRLabel[] targets   = inst.targets();
    int          matchDiff = highMatch - lowMatch;

    if (lowMatch != 0) {
      MachineRegister shiftedSwitchOn = MachineRegister.makeTempInt();
      emit_g_isub(switchOn, MIRConstant.makeInt(lowMatch), shiftedSwitchOn);
      switchOn = shiftedSwitchOn;
    }

    // We need to uniquify the cases
    int uniq = SwitchCase.uniqueCases(targets, null);

    if (uniq > tableSwitchThreshold()) {
      emit_g_icmpgu(switchOn, MIRConstant.makeInt(matchDiff), inst.defaultTarget());
      emitJumpTable(targets, switchOn);
    } else {
      SwitchCase[]  cases  = SwitchCase.coalesce(targets, null, uniq);
      tableSwitchHelper(cases, 0, uniq - 1, switchOn, inst.defaultTarget());
    }
    return null;
  }

 protected void lookupSwitchHelper(SwitchCase[] cases, int low, int high,
                                 boolean checkLower, boolean checkHigher,
                                 LIRRhs switchOn, MIRLabel defaultTarget) {
    int mid = (high + low) / 2;
    int midStart = cases[mid]._matchStart;
    int midEnd = cases[mid]._matchEnd;
    MIRConstant midStartVal = MIRConstant.makeInt(midStart);
    MIRConstant midEndVal = MIRConstant.makeInt(midEnd);

    if (high == low) {
      MIRLabel target = cases[high]._target;

      if (cases[high]._matchStart == cases[high]._matchEnd) {
        emit_g_icmpeq(switchOn, midEndVal, target);
      } else if (!checkHigher) {
        emit_g_icmpge(switchOn, midStartVal, target);
      } else {
        if (checkLower) {
          emit_g_icmplt(switchOn, midStartVal, defaultTarget);
        }
        emit_g_icmple(switchOn, midEndVal, target);
      }
      emit_g_goto(defaultTarget);
      return;
    }

    boolean midDefaults = ((midEnd + 1) != cases[mid + 1]._matchStart);
    boolean highHelp = midDefaults || checkHigher ||
        (mid + 1 != high);
    boolean lowHelp = checkLower || low != mid;

    MIRLabel highLab = cases[high]._target;
    MIRLabel lowLab = cases[low]._target;
    MIRLabel lab;

    if (highHelp && lowHelp) {
      lab = new MIRLabel("lookupswitch-generated-label");
    } else {
      lab = highLab;
    }

    if (lowHelp) {
      emit_g_icmpgt(switchOn, midEndVal, lab);
      lookupSwitchHelper(cases, low, mid, checkLower, false, switchOn,
          defaultTarget);
    } else {
      emit_g_icmple(switchOn, midEndVal, lowLab);
    }

    if (highHelp) {
      if (lowHelp) {
        add_comment(lab);
      }
      lookupSwitchHelper(cases, mid + 1, high, midDefaults, checkHigher,
          switchOn, defaultTarget);
    } else {
      if (!lowHelp) {
        emit_g_goto(highLab);
      }
    }
  }

    ///////////////////////////////////////////////
    /////////// MESSAGE-SPECIFIC LOWIR GENERATION
    ///////////////////////////////////////////////
    protected static class SwitchCase {
	public int _matchStart;
	public int _matchEnd;
	public MIRLabel _target;
	private SwitchCase(int matchStart, int matchEnd, MIRLabel target) {
	    _matchStart = matchStart;
	    _matchEnd = matchEnd;
	    _target = target;
	}
	static int uniqueCases(MIRLabel[] targets, int[] matchValues) {
	    int sz = 0;
	    MIRLabel lastTarget = null;
	    int lastValue = 0;
	    for (int i=0; i<targets.length; i++) {
		int match = matchValues != null ? matchValues[i] : i;
		if (lastTarget == targets[i] && lastValue+1 == match) {
		    lastValue++;
		} else {
		    lastTarget = targets[i];
		    lastValue  = match;
		    sz++;
		}
	    }
	    return sz;
	}

	static SwitchCase[] coalesce(MIRLabel[] targets, int[] matchValues, int size) {
	    SwitchCase[] returnArray = new SwitchCase[size];
	    int idx = -1;
	    for (int i=0; i<targets.length; i++) {
		int match = matchValues != null ? matchValues[i] : i;
		if ((idx >= 0) &&
		    returnArray[idx]._target == targets[i] &&
		    returnArray[idx]._matchEnd + 1 == match) {
		    returnArray[idx]._matchEnd++;
		} else {
		    idx++;
		    returnArray[idx] = new SwitchCase(match, match, targets[i]);
		}
	    }
	    return returnArray;
	}
    }

    // We don't generate switch instructions anymore; we convert them
    // to if ladders.
    // To convert, we coalesce the list of match targets, and then convert
    // to if-ladders, using a classic divide-and-conquer algorithm.
    // See uniqueCases() and lookupSwitchHelper() to evaluate implementation
    private Object doLookupBasedSwitch(MIRSwitch inst)  {
	inst.lowMatch();
	inst.highMatch();

	LIRRhs switchOn = ensureLIRRhs(inst.switchOn());
	MIRLabel defaultTarget = inst.defaultTarget();
	int[] matchValues = inst.matchValues();
	
	if (matchValues.length == 0) {
	    // rather degenerate case:
	    emit_g_goto(defaultTarget);
	} else {
	    // First coalesce the list of targets:
	    MIRLabel[] targets = inst.targets();
	    int uniq = SwitchCase.uniqueCases(targets, matchValues);
	    SwitchCase[] cases = SwitchCase.coalesce(targets, matchValues, uniq);

	    boolean checkLower = (cases[0]._matchStart != Integer.MIN_VALUE);
	    boolean checkHigher = (cases[uniq-1]._matchEnd != Integer.MAX_VALUE);
	    lookupSwitchHelper(cases,0,uniq-1,checkLower, checkHigher, switchOn, defaultTarget);
	}
	return null;
    }

    ///////////////////////////////////////////////
    //////// HELPERS //////////////////////////////
    ///////////////////////////////////////////////

    private void doGetInstanceField(MachineRegister receiverReg,
				    VMField field,
				    MachineRegister destReg,
				    MachineRegister pTrue)
    {
	VMClass clazz = field.getVMClass();
	boolean maybe_paged = VMServices.possiblyPagedInstance(clazz);
	
	// first try fast inline path
	if (!maybe_paged) {
	    MachineRegister detagged_ptr = MachineRegister.makeTemp(receiverReg);
	    VMType fieldType = field.getType();
	    emit_detag_sequence(receiverReg,detagged_ptr,pTrue);
	    MemoryLocation fieldLoc =
		new MemoryLocation(MemoryLocation.LOCTYPE_JAVA_FIELD,
				   detagged_ptr,
				   MIRConstant.makeInt(field.unpagedOffsetFromJoeObj()));
	    emit_typed_move(destReg,fieldLoc,fieldType,pTrue);
	}
	// Otherwise punt to RT function:
	else {
	    int field_index = field.getOffset();
	    MIRConstant fieldIndexConst = MIRConstant.makeInt(field_index);
	    Debug.assert_(pTrue==null,"predicated paged getField botch");
	    doRuntimeFunctionCall(VMServices.getGetfieldRTFunctionIndex(field.getType()),
				  new LIRRhs[] {getCtxReg(),receiverReg,fieldIndexConst},
				  destReg, false);
	}
    }
  
    private void doGetStaticField(MachineRegister staticVars,
				  VMField field,	
				  MachineRegister destReg,
				  MachineRegister pTrue)
    {
	VMClass fieldClass = field.getVMClass();
	boolean maybe_paged = VMServices.possiblyPagedStatics(fieldClass);

	// try to get its value at compile time:
	if ((_inlinedContext == null) && (fieldClass.isHotloaded())) {
	    VMConstantPool constPool = _vmMethod.getVMClass().getConstPool();
	    int aclintIdx = constPool.cpIndexOf(fieldClass);
	    Debug.assert_(aclintIdx != -1, "hotloaded constant botch");
	    MIRConstant hotloadedConst = MIRConstant.makeHotloaded(field,aclintIdx,fieldClass);
	    if (hotloadedConst != null) {
		emit_typed_move(destReg,hotloadedConst, field.getType(), pTrue);
		return;
	    }
	}

	// Otherwise, dynamically retrieve it:
	if (!maybe_paged) {
	    MachineRegister temp = MachineRegister.makeTempUntyped();
	    emit_detag_sequence(staticVars,temp,pTrue);
	    MemoryLocation fieldLoc =
		new MemoryLocation(MemoryLocation.LOCTYPE_JAVA_FIELD,
				   temp,
				   MIRConstant.makeInt(VMConstants.VMC_JOE_STATIC_OFF_VARS + field.getOffset()));
	    emit_typed_move(destReg,fieldLoc,field.getType(),pTrue);
	}
	// Otherwise punt to RT function:
	else {
	    Debug.assert_(pTrue==null,"predicated paged getField botch");
	    int field_index = field.getOffset();
	    MIRConstant fieldIndexConst = MIRConstant.makeInt(field_index);
	    doRuntimeFunctionCall(VMServices.getGetstaticRTFunctionIndex(field.getType()),
				  new LIRRhs[] {getCtxReg(),staticVars,fieldIndexConst},
				  destReg, false);
	}
    }


    protected void doPutStaticField(MachineRegister staticVars, VMField field,
				    LIRRhs source,
				    MachineRegister pTrue)
    {
	VMClass clazz = field.getVMClass();
	boolean maybe_paged = VMServices.possiblyPagedStatics(clazz);

	// try first fast inline path
	if (!maybe_paged) {
	    MachineRegister detaggedStaticVars = MachineRegister.makeTempUntyped();
	    emit_detag_sequence(staticVars,detaggedStaticVars,pTrue);
	    MemoryLocation fieldLoc =
		new MemoryLocation(MemoryLocation.LOCTYPE_JAVA_FIELD,
				   detaggedStaticVars,
				   MIRConstant.makeInt(VMConstants.VMC_JOE_STATIC_OFF_VARS + field.getOffset()));
	    emit_typed_move(fieldLoc,source,field.getType(),pTrue);
	}
	// Otherwise punt to RT function:
	else {
	    Debug.assert_(pTrue==null,"predicated paged putField botch");
	    int field_index = field.getOffset();
	    MIRConstant fieldIndexConst = MIRConstant.makeInt(field_index);
	    doRuntimeFunctionCall(VMServices.getPutstaticRTFunctionIndex(field.getType()),
				  new LIRRhs[] {getCtxReg(),staticVars,fieldIndexConst,source},
				  null, false);
	}
    }

    private void doPutInstanceField(MachineRegister receiverReg,
				    VMField field,
				    LIRRhs source,
				    MachineRegister pTrue)
    {
	VMClass clazz = field.getVMClass();
	boolean maybe_paged = VMServices.possiblyPagedInstance(clazz);

	// first try fast inline path
	if (!maybe_paged) {
	    MachineRegister detagged_ptr = MachineRegister.makeTempUntyped();
	    field.getType();

	    emit_detag_sequence(receiverReg,detagged_ptr,pTrue);
	    MemoryLocation fieldLoc =
		new MemoryLocation(MemoryLocation.LOCTYPE_JAVA_FIELD,
				   detagged_ptr,
				   MIRConstant.makeInt(field.unpagedOffsetFromJoeObj()));
	    emit_typed_move(fieldLoc,source,field.getType(),pTrue);
	}
	// Otherwise punt to RT function:
	else {
	    int field_index = field.getOffset();
	    MIRConstant fieldIndexConst = MIRConstant.makeInt(field_index);
	    Debug.assert_(pTrue==null,"predicated paged putField botch");
	    doRuntimeFunctionCall(VMServices.getPutfieldRTFunctionIndex(field.getType()),
				  new LIRRhs[] {getCtxReg(),receiverReg,fieldIndexConst,source},
				  null, false);
	}
    }

    protected void doRuntimeFastCall(int fcIndex,
				     MachineRegister indexReg, int scaleFactor,
				     LIRRhs[] args,
				     MachineRegister rv)
    {
	MachineRegister ctxReg = getCtxReg();
	MemoryLocation fcOffsetAddr;

	// Physical registers not used by this fastcall are excluded from the call
	BitSet physRegExcludes = new BitSet(MachineRegister._physRegsOnlyMask);
	physRegExcludes.removeAll(fastcallRegisterUses(fcIndex));
	
	fcOffsetAddr =
	    new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
			       ctxReg,
			       indexReg,
			       MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS -
						   VMConstants.VMC_EOPTR_EOTAG_OTHERU
						   + fcIndex * VMConstants.VMC_EOFNPTR_SIZE),
			       scaleFactor,
			       false);
	doCall(fcOffsetAddr, args, rv, physRegExcludes);
    }

    // The general mechanism for making function calls to the C runtime areas.
    // rv: return value location(if function generates a value to be returned
    protected void doRuntimeFunctionCallOOL(final int fnIndex,
				            final LIRRhs[] args,
					    final MachineRegister rv,
					    final boolean checkException,
					    MIRLabel loserLabel)
    {
	OutOfLineLambda codeLambda = new OutOfLineLambda() {
		// booleans indicates whether doing out-of-line (true)
		// or fall through (false)
		public void apply(MIRLabel lab, boolean outOfLine) {
		    doRuntimeFunctionCall(fnIndex,args,rv,checkException);
		    if (outOfLine) {
			emit_g_goto(lab);
		    }
		}};
	doOutOfLine(null,codeLambda,loserLabel);
    }
    protected void doRuntimeFunctionCall(int fnIndex,
				         LIRRhs[] args,
				         MachineRegister rv,
				         boolean checkException)
    {
	doRuntimeFunctionCall(fnIndex,null,0,args,rv,checkException);
    }

    protected void doRuntimeFunctionCall(int fnIndex,
					 MachineRegister indexReg,
					 int scaleFactor,
					 LIRRhs[] args,
					 MachineRegister rv,
					 boolean checkException) {
	// First check, maybe, to see if we should use the new fastcall route:
	if (CompilerOptions._currentOptions._optimizerUseFastcalls && isFastcallDefined(fnIndex)) {
	    doRuntimeFastCall(fnIndex,indexReg,scaleFactor,args,rv);
	    return;
	}

	// If not using fastcall, go through the normal channels
	MachineRegister ctxReg = getCtxReg();
	MemoryLocation fnOffsetAddr = null;
	
	fnOffsetAddr = 
	    new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
			       ctxReg, 
			       indexReg,
			       MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS -
						   VMConstants.VMC_EOPTR_EOTAG_OTHERU
						   + fnIndex * VMConstants.VMC_EOFNPTR_SIZE),
			       scaleFactor,
			       false);
	doCall(fnOffsetAddr, args,rv, !_skipGCMap[fnIndex]);

	//See if we need to clear the JOEException flag, and/or thrown exception
	//wad.
	if (checkException) {
	    MemoryLocation eeLoc =
		new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
				   MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_EE - 
						       VMConstants.VMC_EOPTR_EOTAG_OTHERU));
	    MachineRegister eeReg = MachineRegister.makeTempUntyped();
	    emit_g_pmove(eeReg, eeLoc);
	    final MemoryLocation excLoc =
		new MemoryLocation(MemoryLocation.LOCTYPE_JOE_EXEC_ENV,eeReg,
				   MIRConstant.makeInt(VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_EX -
						       VMConstants.VMC_EOPTR_EOTAG_OLD));
	    final MemoryLocation excLoc2 =
		new MemoryLocation(MemoryLocation.LOCTYPE_JOE_EXEC_ENV,eeReg,
				   MIRConstant.makeInt(VMConstants.VMC_JOE_EXEC_ENV_OFF_MOSS_EX -
						       VMConstants.VMC_EOPTR_EOTAG_OLD));
	    final MachineRegister excReg = MachineRegister.makeTempUntyped();
	    emit_g_pmove(excReg,excLoc);
	    // construct lambdas 
	    OutOfLineLambda testLambda = new OutOfLineLambda() {
		public void apply(MIRLabel lab, boolean outOfLine) {
		    MIRConstant nullc = MIRConstant.NULL_CONSTANT;
		    if (outOfLine) {
			emit_g_pcmpne_pbnt(excReg,nullc,lab);
		    } else {
			emit_g_pcmpeq_pbt(excReg,nullc,lab);
		    }
		}};

	    OutOfLineLambda codeLambda = new OutOfLineLambda() {
		public void apply(MIRLabel lab, boolean outOfLine) {
		    emit_g_pmove(excLoc,MIRConstant.NULL_CONSTANT);
		    emit_g_pmove(excLoc2,MIRConstant.NULL_CONSTANT);
		    emit_exception_throw(excReg);
		}};

	    doOutOfLine(testLambda,codeLambda, null);
	}
    }

    protected void doInvokeInterface(MIRCall callInst, MachineRegister jacReg,
				     final int  imIndex, final int cpIndex,
				     final VMMethod meth,
				     MIRRhs[] args, MachineRegister receiverReg,
				     MachineRegister destReg) {
	MachineRegister tempReg = MachineRegister.makeTempInt();
	MachineRegister tempReg2 = MachineRegister.makeTempUntyped();
	MachineRegister tempReg3 = MachineRegister.makeTempUntyped();

	StackFrameLocation javaFrameLoc=getJavaFrameLocation();

	MachineRegister javaFramePtrReg  = MachineRegister.makeTempGCInvisReference();

	MachineRegister relativeAclint = getCurrentContextJAC();

	emit(new LIRStackLocationAddressProxy(javaFramePtrReg, javaFrameLoc));

	// Check if the imvidx for this site is cached on the receiver's class
	if (imIndex != -1) {
	    MIRLabel found_it = new MIRLabel("found imvidx for interface dispatch");
	    emit_detag_sequence(relativeAclint, tempReg2);

	    emit_g_pmove(tempReg2,
			 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
						 tempReg2,
						 MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_IMARRAY)));
	    emit_g_ub1move(tempReg, new MemoryLocation(MemoryLocation.LOCTYPE_EOUB1ARRAY,
						       tempReg2, MIRConstant.makeInt(imIndex)));
	    emit_detag_sequence(jacReg, tempReg2);
	    emit_g_pmove(tempReg2,
			 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
						 tempReg2,
						 MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLASS_OFF_IMVIDXTAB)));
	    emit_g_ub1move(tempReg, new MemoryLocation(MemoryLocation.LOCTYPE_EOUB1ARRAY,
						       tempReg2, tempReg, MIRConstant.ICONST0, 0, false));
	    emit_g_icmpne_pbt(tempReg, MIRConstant.ICONST0, found_it);
	    doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_INTERFACE_METHOD_DISPATCH_TARGET,
				  new LIRRhs[]{getCtxReg(),
				  javaFramePtrReg,
				  relativeAclint,
				  jacReg,
				  MIRConstant.makeInt(imIndex),
				  MIRConstant.makeInt(cpIndex)},
				  tempReg,
				  true);
	    add_comment(found_it);
	} else {
	    doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_INTERFACE_METHOD_DISPATCH_TARGET,
				  new LIRRhs[]{getCtxReg(),
				  javaFramePtrReg,
				  relativeAclint,
				  jacReg,
				  MIRConstant.ICONST0,
				  MIRConstant.makeInt(cpIndex)},
				  tempReg, true);
	}

	emit_detag_sequence(jacReg, tempReg2);
	MemoryLocation loc =
	    new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, tempReg2,
			       MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JIT_STUBS));
	emit_g_pmove(tempReg3, loc);
	MemoryLocation addr = 
	    new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY, tempReg3, tempReg,
			       MIRConstant.ICONST0,  Utilities.quickBase2Log(VMConstants.VMC_EOFORPTR_SIZE), 
			       false);
	loc =
	    new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, tempReg2,
			       MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JAC_CACHE));
	emit_g_pmove(tempReg2, loc);
	loc =
	    new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY, tempReg2, tempReg,
			       MIRConstant.ICONST0, Utilities.quickBase2Log(VMConstants.VMC_EOFORPTR_SIZE), false);
	emit_g_pmove(tempReg2, loc);
	LIRRhs[] callbackArgs = setupLIRJavaCallingConventionArgs(args, receiverReg, javaFramePtrReg, tempReg2);
	doCall( addr, callbackArgs, destReg);

    }

    protected void doInvokeVirtual(MIRCall callInst, MachineRegister receiverJACReg,
				   final VMMethod meth, MIRRhs[] args, 
				   MachineRegister receiverReg,
				   MachineRegister destReg) {
	MachineRegister tempReg = MachineRegister.makeTempUntyped();
	MachineRegister jacReg = null;
	LIRRhs fnAddr;
	MemoryLocation loc;

	//--- First force evaluation of the JAC which we'll be using for the call.  
	// NOTE: don't bother when we're looptailing a recursive callsite.

	if (callInst.isRecursive())
	    {
		if (CompilerOptions._currentOptions._debugLevel >= 2)
		    Debug.println("GM2LC: using recursive virtual-call convention for" + callInst);
		fnAddr = makeBranchTarget(_entryBBLabel);
		jacReg = receiverJACReg;
	    }
	else 
	    {
		jacReg = MachineRegister.makeTempUntyped();
		emit_detag_sequence(receiverJACReg, jacReg);
		loc =
		    new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, jacReg,
				       MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JIT_STUBS));
		emit_g_pmove(tempReg, loc);
		fnAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY, tempReg,
					    MIRConstant.makeInt(meth.getOffset() * VMConstants.VMC_EOFORPTR_SIZE));
		loc =
		    new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, jacReg,
				       MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JAC_CACHE));
		emit_g_pmove(jacReg, loc);
		loc =
		    new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY, jacReg,
				       meth.getOffset() * VMConstants.VMC_EOFORPTR_SIZE);
		emit_g_pmove(jacReg, loc);
	    }

	StackFrameLocation javaFrameLoc=getJavaFrameLocation();
	MachineRegister javaFramePtrReg  = MachineRegister.makeTempGCInvisReference();

	emit(new LIRStackLocationAddressProxy(javaFramePtrReg, javaFrameLoc));

	LIRRhs[] callbackArgs = setupLIRJavaCallingConventionArgs(args, receiverReg, javaFramePtrReg, jacReg);
	doCall(fnAddr, callbackArgs, destReg);
    }

    /* =================================================================== */



    /**
     * Generate the call sequence for static method call.
     *
     * We must handle the following cases:
     *
     *   - recursive static call
     *   - non-recursive static call
     *
     */

    protected void doInvokeStatic(MIRCall callInst,
                                  MachineRegister jacReg, int cpi,
                                  VMMethod meth, MIRRhs[] args,
                                  MachineRegister destReg) {

      MachineRegister tempReg = MachineRegister.makeTempUntyped();

      LIRRhs fnAddr;

      if(callInst.isRecursive()) {

	if(CompilerOptions._currentOptions._debugLevel >= 2) {
	  Debug.println("GM2LC: using recursive static-call convention for" + callInst);
	}


	// a recursive call branches straight to the entry basic block
        fnAddr = makeBranchTarget(_entryBBLabel);
      }
      else {


        // the current context's JAC

	MachineRegister relativeAclint = getCurrentContextJAC();
	VMMethod currentMeth = getCurrentContextMethod();


	// emit_dtag
	emit_detag_sequence(relativeAclint, tempReg);

	// load the invoker-indexed JIT stub table from the active clint
	MemoryLocation loc =
	  new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
			     tempReg, MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JIT_STUBS));

	emit_g_pmove(tempReg, loc);

	int invoker_idx = VMServices.getInvokerIndex(currentMeth, cpi);
	Debug.assert_(invoker_idx >= 0, "cannot find invoker index");

	fnAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY,
				    tempReg,
				    MIRConstant.makeInt(invoker_idx * VMConstants.VMC_EOFORPTR_SIZE));
      }



      // compute the address of the java frame.

      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      MachineRegister javaFramePtrReg = MachineRegister.makeTempGCInvisReference();

      emit(new LIRStackLocationAddressProxy(javaFramePtrReg, javaFrameLoc));

      LIRRhs[] callbackArgs = setupLIRJavaCallingConventionArgs(args, null, javaFramePtrReg, jacReg);

      doCall(fnAddr, callbackArgs, destReg);

    }


    protected void doInvokeSpecial(MIRCall callInst,
                                   MachineRegister jacReg, int cpi,
                                   VMMethod meth, MIRRhs[] args,
                                   MachineRegister receiverReg,
                                   MachineRegister destReg,
                                   boolean devirtualizedp) {

      MachineRegister tempReg = MachineRegister.makeTempUntyped();

      LIRRhs fnAddr;

      if(callInst.isRecursive()) {
        if(CompilerOptions._currentOptions._debugLevel >= 2) {
            Debug.println("GM2LC: using recursive special-call convention for" + callInst);
        }
        fnAddr = makeBranchTarget(_entryBBLabel);
      }

      else {

	if (devirtualizedp) {
	  // devirtualized: detag the given jac
	  emit_detag_sequence(jacReg, tempReg);
	} else {
	    MachineRegister relativeAclint = getCurrentContextJAC();
	    // tempReg = detagged current context JAC
	    emit_detag_sequence(relativeAclint, tempReg);
	}

	// load the invoker-indexed JIT stub table from the active clint
	MemoryLocation loc =
	  new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
			     tempReg,
			     MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JIT_STUBS));

	emit_g_pmove(tempReg, loc);

	int stubOffset = devirtualizedp ? meth.getOffset()
	  : VMServices.getInvokerIndex(getCurrentContextMethod(), cpi);

	Debug.assert_(stubOffset >= 0, "invoker stub offset botch");

	fnAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY,
				    tempReg,
				    MIRConstant.makeInt(stubOffset * VMConstants.VMC_EOFORPTR_SIZE));

      }

      // compute the address of the java frame.
      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      MachineRegister javaFramePtrReg = MachineRegister.makeTempGCInvisReference();

      emit(new LIRStackLocationAddressProxy(javaFramePtrReg, javaFrameLoc));

      LIRRhs[] callbackArgs = setupLIRJavaCallingConventionArgs(args, receiverReg,javaFramePtrReg, jacReg);

      doCall(fnAddr, callbackArgs, destReg);

    }



    /* =================================================================== */

    /**
     * Emit a typed move for the purposes of handling array loads/stores
     * with heterogeneously-sized operands.
     *
     * @param dest    the <code>LIRRhs</code> destination of the move.
     * @param src     the <code>LIRRhs</code> source of the move.
     * @param type    the type of the move
     */

    protected void emit_typed_move(LIRRhs dest,
				   LIRRhs src,
				   VMType type) {
	emit_typed_move(dest, src, type, null);
    }

    /**
     * Emit a typed move for the purposes of handling array loads/stores
     * with heterogeneously-sized operands.
     *
     * @param dest    the <code>LIRRhs</code> destination of the move.
     * @param src     the <code>LIRRhs</code> source of the move.
     * @param type    the type of the move
     * @param preg    a preferred <code>MachineRegister</code>, or null
     */

    protected void emit_typed_move(LIRRhs dest, LIRRhs src, VMType type, MachineRegister preg) {

      // dispatch on the JOM type tag of the move
      switch(type.getJomTType()) {
      case 2:
	emit_g_pmove(preg, dest, src);
	break;
      case 4: // fall through
      case 8:
	emit_g_sb1move(preg, dest, src);
	break;
      case 5:
	emit_g_ub2move(preg, dest, src);
	break;
      case 6:
	emit_g_fmove(preg, dest, src);
	break;
      case 7:
	emit_g_dmove(preg, dest, src);
	break;
      case 9:
	emit_g_sb2move(preg, dest, src);
	break;
      case 10:
	emit_g_imove(preg, dest, src);
	break;
      case 11:
	emit_g_lmove(preg, dest, src);
	break;
      default:
      {
	Debug.assert_(false, "illegal VMType " + type);
      }
      }
    }

    /**
     * Build a typed move into a new, separate LIR instruction list and
     * return that list.
     */

    protected LIRInstrList makeTypedMove(MachineRegister dest, LIRRhs src,
					 MachineRegister preg) {

	VMType type = dest.getType();
	LIRInstrList oldInstrList = _instrList;
	LIRInstrList newInstrList = _instrList = new LIRInstrList();
	emit_typed_move(dest, src, type, preg);
	_instrList = oldInstrList;
	return newInstrList;
    }

    /* =================================================================== */

    /**
     * Emit a sequence for fetching a wellknown exception object suitable
     * for throwing from the context.
     *
     * @param ctxReg  the <code>MachineRegister</code> function context
     * @param wk_index  the <code>int</code> index of the WK exception
     * @param dest  destination machine register
     */
    protected void emit_construct_wk_exc_for_throw(MachineRegister ctxReg,
                                                   int wk_index,
                                                   MachineRegister dest) {

        int wkobj_index = -1;

        if (wk_index == VMConstants.VMC_IOA_KO_J_L_ARITHMETIC_EXCEPTION_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_AE;

        } else if (wk_index ==
            VMConstants.VMC_IOA_KO_J_L_ARRAY_INDEX_OUT_OF_BOUNDS_EXCEPTION_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_AIOBE;

        } else if (wk_index == VMConstants.VMC_IOA_KO_J_L_ARRAY_STORE_EXCEPTION_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_ASE;

        } else if (wk_index == VMConstants.VMC_IOA_KO_J_L_CLASS_CAST_EXCEPTION_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_CCE;

        } else if (wk_index == VMConstants.VMC_IOA_KO_J_L_NEGATIVE_ARRAY_SIZE_EXCEPTION_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_NASE;

        } else if (wk_index == VMConstants.VMC_IOA_KO_J_L_NULL_POINTER_EXCEPTION_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_NPE;

        } else if (wk_index == VMConstants.VMC_IOA_KO_J_L_STACK_OVERFLOW_ERROR_INDEX) {

            wkobj_index = VMConstants.VMC_EOCONTEXT_OFF_J_L_SOE;

        } else {

          Debug.assert_(false, "unknown well-known exception index " + wk_index);

        }

        MemoryLocation wkex_loc = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
                MIRConstant.makeInt(wkobj_index - VMConstants.VMC_EOPTR_EOTAG_OTHERU));

        emit_g_pmove(dest, wkex_loc);

    }


    /**
     * Emit a sequence for constructing a new wellknown object through a
     * runtime call.
     *
     * @param ctxReg  the <code>MachineRegister</code> function context
     * @param wk_index  the <code>int</code> index of the WK object
     * @param dest  destination machine register
     * @param isThrowable iff true will be thrown
     */
    protected void emit_construct_new_wk_object(MachineRegister ctxReg,
                    int wk_index,
					MachineRegister dest,
					boolean isThrowable) {

    LIRRhs javaFramePtr = null;

    if (isThrowable) {

        // pass the address of the java frame

        StackFrameLocation javaFrameLoc = getJavaFrameLocation();

        javaFramePtr = MachineRegister.makeTempGCInvisReference();

        emit(new LIRStackLocationAddressProxy((MachineRegister) javaFramePtr, javaFrameLoc));

    } else {

        // no java frame is passed

        javaFramePtr = MIRConstant.NULL_CONSTANT;

    }

    LIRRhs[] args = new LIRRhs[] {ctxReg, javaFramePtr,
                                  MIRConstant.makeInt(wk_index)};

    doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_NEW_WK_OBJECT,
                       args, dest, true);

  }


  /* =================================================================== */

  /**
   * Emit a sequence for checking and possibly resolving an XRef.
   *
   * @param pxref	the <code>MachineRegister</code> preferred location for the
   *			detagged result
   * @param source	a <code>MachineRegister</code> source for the original pref.
   */

  private void emit_check_and_resolve_xref(MachineRegister pxref, MachineRegister source) {

  MachineRegister pxref_tag = MachineRegister.makeTempInt();

  MachineRegister ctx_reg = getCtxReg();

  OutOfLineLambda testLambda = new OutOfLineLambda() {
    public void apply(MIRLabel lab, boolean outOfLine) {
        GenericMIR2LIRConverter.this.emit_get_tag_sequence(pxref, pxref_tag);
        MIRConstant xrefTag = MIRConstant.makeInt(VMConstants.VMC_EOTAG_XREF);
        if(outOfLine) {
            GenericMIR2LIRConverter.this.emit_g_icmpeq_pbnt(pxref_tag, xrefTag, lab);
        }
        else {
            GenericMIR2LIRConverter.this.emit_g_icmpne_pbt(pxref_tag, xrefTag, lab);
        }
    }
  };

  OutOfLineLambda codeLambda = new OutOfLineLambda() {
    public void apply(MIRLabel lab, boolean outOfLine) {

          //  result := resolve_xref(ctx, ref, xref);

          int resolveXref = VMConstants.VMC_JOEZ_FN_INDEX_EOREF_RESOLVE_XREF;

          GenericMIR2LIRConverter.this.doRuntimeFunctionCall(resolveXref,
                                          new LIRRhs[] { ctx_reg, source, pxref },
                                          pxref,
                                          false);

          if(outOfLine) {
            GenericMIR2LIRConverter.this.emit_g_goto(lab);
          }
      }};

      doOutOfLine(testLambda, codeLambda, null);
  }


  /* =================================================================== */

  /**
   * Add an entry to the GCMap.
   *
   * @param livenessInstr   the <code>LIRInstr</code> of the instruction in
   * whose <tt>after</tt> frame the liveness information is known.
   * @param callInstr       the <code>LIRInstr</code> to be the point of the
   * association within the GCMap
   */

  protected void addGCMapEntry(LIRInstr livenessInstr, LIRInstr callInstr) {

    if (VMConstants.VMC_JOEZ_PRECISE_GC == 1 && CompilerOptions._currentOptions._regallocGenerateGCMaps) {

      MIRLabel stubLabel = new MIRLabel("GC_entry");

      BranchTargetProxy btp = makeBranchTarget(stubLabel);

      if(_gcMap == null) {
          _gcMap = new GenericGCMap(this);
      }

      _gcMap.addEntry(btp, stubLabel, livenessInstr, callInstr);
    }
  }

  /* =================================================================== */

  private void emit_paged_sequences(LIRRhs ptr, LIRInstrList doUnpaged, LIRInstrList doPaged) {
    // code to test for paging
    MIRLabel pagedLabel = new MIRLabel("paged");
    emit_g_paged(ptr, pagedLabel);

    // code for the unpaged case
    _instrList.append(doUnpaged);

    // code to do the page actions.
    OutOfLineLambda codeLambda = new OutOfLineLambda() {
        public void apply(MIRLabel lab, boolean outOfLine) {
            GenericMIR2LIRConverter.this._instrList.append(doPaged);
            if(outOfLine) {
                GenericMIR2LIRConverter.this.emit_g_goto(lab);
            }
	  }
    };

    doOutOfLine(null, codeLambda, pagedLabel);
  }

  /* =================================================================== */

  /**
   * Emit a sequence for writeChecking a record (object or array member)
   * store.
   */


  protected void emit_write_barrier_sequence(MachineRegister dest,
                               MachineRegister detagged_dest,
                               MachineRegister obj_to_store) {

    // the barrier is taken when the destination tag is greater than the
    // tag of the stored object

    MachineRegister from_tag = MachineRegister.makeTempInt();
    MachineRegister to_tag = MachineRegister.makeTempInt();

    emit_get_tag_sequence(dest, from_tag);
    emit_g_pand(obj_to_store, MIRConstant.ICONST3, to_tag);

    OutOfLineLambda testLambda = new OutOfLineLambda() {
        public void apply(MIRLabel lab, boolean outOfLine) {
            if(outOfLine) {
                // branch to the out-of-line barrier
                GenericMIR2LIRConverter.this.emit_g_icmpgt(from_tag, to_tag, lab);
            }
            else {
                // skip over inline barrier code
                GenericMIR2LIRConverter.this.emit_g_icmple(from_tag, to_tag, lab);
            }
        }
    };
    OutOfLineLambda codeLambda = new OutOfLineLambda() {
        public void apply(MIRLabel norec, boolean outOfLine) {

            // heap objects have headers

            MachineRegister hdr_word = MachineRegister.makeTempInt();
            MachineRegister status = MachineRegister.makeTempInt();
            MachineRegister ctx_reg = GenericMIR2LIRConverter.this.getCtxReg();
            MIRConstant statusShift =
                MIRConstant.makeInt(VMConstants.VMC_EOHDR_RECORD_STATUS_SHIFT);

            // stored object == 0?

            GenericMIR2LIRConverter.this.emit_g_icmpeq(obj_to_store, MIRConstant.ICONST0, norec);

            // (dstatus=dheader>>(VMC_EOHDR_RECORD_STATUS_SHIFT)) < srcTag

            GenericMIR2LIRConverter.this.emit_g_imove(hdr_word,
                               new MemoryLocation(detagged_dest,
                                                  MIRConstant.ICONST0));
            GenericMIR2LIRConverter.this.emit_g_iushr(hdr_word, statusShift, status);
            GenericMIR2LIRConverter.this.emit_g_icmplt(status, to_tag, norec);

            // skip this write attempt?

            GenericMIR2LIRConverter.this.emit_g_icmpeq(status, MIRConstant.ICONST0, norec);

            // call out to a run-time function to record the store

            GenericMIR2LIRConverter.this.doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_RECORD,
                                            status,
                                            VMConstants.VMC_EOREF_SIZE_LOG,
                                            new LIRRhs[] {ctx_reg, dest, obj_to_store},
                                            null,
                                            false);
            if(outOfLine) {
              GenericMIR2LIRConverter.this.emit_g_goto(norec);
            }
	  }
    };
    doOutOfLine(testLambda, codeLambda, null);
  }

  /* =================================================================== */

  /**
   * Emit a sequence for detagging a reference.
   *
   * @param ptr	    the <code>LIRRhs</code> pointer (on rhs) to be detagged
   * @param detagged    the <code>MachineRegister</code> result of the detag
   */

  protected void emit_detag_sequence(LIRRhs ptr, MachineRegister detagged) {
    emit_g_pand(ptr, MIRConstant.ICONSTM8, detagged);
  }

  // Variant taking a preferred register.

  protected void emit_detag_sequence(LIRRhs ptr,
                     MachineRegister detagged, MachineRegister preg) {
    emit_g_pand(preg, ptr, MIRConstant.ICONSTM8, detagged);
  }

  /**
   * Emit a sequence for retrieving the tag of a reference.
   *
   * @param ptr	    the <code>LIRRhs</code> pointer (on rhs) whose tag is wanted
   * @param tag    the <code>MachineRegister</code> result of the tag
   */

  protected void emit_get_tag_sequence(LIRRhs ptr,
                                       MachineRegister tag) {
    emit_g_pandi(ptr, MIRConstant.ICONST7, tag);
  }


  /**
   * Emit a sequence for arraylength instructions
   */

  protected void emit_array_length_sequence(MachineRegister array_ref,
                        MachineRegister dest) {

    // always detag, then read the length at its fixed offset

    MachineRegister detagged = MachineRegister.makeTempUntyped();

    emit_detag_sequence(array_ref, detagged);

    emit_g_imove(dest, new MemoryLocation(detagged,
                          MIRConstant.makeInt(VMConstants.VMC_EOFARRAY_OFF_LEN)));

  }


  /**
   * Emit a sequence for computing the clint_num associated with a clint.
   *
   * The clint is detagged and its clint num is read from it.
   */

  protected void emit_get_clint_clint_num(MachineRegister clint, MachineRegister dest) {

    MachineRegister detaggedClint = MachineRegister.makeTempUntyped();

    emit_detag_sequence(clint, detaggedClint);

      emit_g_imove(dest, new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                        detaggedClint,
                        MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM)));
  }


  /**
   * Emit a sequence for using array information from the object header to
   * compute the clint_num used for dispatching and equality testing.
   *
   * @param   arr         an array whose clint num we want
   * @return              The operand containing the clint num of the receiver
   */
  protected LIRRhs emit_get_array_clint_num(MachineRegister arr) {

    // can we use short-cut?

    if (arr.isExactType()) {

        VMType aType = arr.getType();

        if (aType.isArrayType()) {

          VMArrayType arrType = (VMArrayType) aType;
          int knownClassNum = arrType.knownClassNum();
          if (knownClassNum != -1)
            return MIRConstant.makeInt(knownClassNum);

        }

    }

    // no luck get it from object

    MIRConstant cnOff = MIRConstant.makeInt(VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM);

    MachineRegister detaggedArr = MachineRegister.makeTempUntyped();
    MachineRegister arrayClintNum = MachineRegister.makeTempInt();

    emit_detag_sequence(arr, detaggedArr);

    emit_g_imove(arrayClintNum, new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detaggedArr, cnOff));

    return arrayClintNum;

  }


  /**
   * Emit a sequence for retrieving the class number associated with the
   * element of an array -- given its clint.
   *
   * @param   clint         an array class whose element info we want
   * @param   dest          a <code>MachineRegister</code> destination
   */

  protected void emit_get_array_clint_element_clint_num(MachineRegister clint, MachineRegister dest) {
    MachineRegister detaggedClint = MachineRegister.makeTempUntyped();

    MIRConstant elOff = MIRConstant.makeInt(VMConstants.VMC_JOM_ARRAY_CLINT_OFF_ELEMENT_TYPE_CLINT_NUM);

    emit_detag_sequence(clint, detaggedClint);

    // move clint_num of the element type of the array to dest.
    emit_g_imove(dest, new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                            detaggedClint, elOff));
  }


  /**
   * Emit a sequence for using an array's clint number to find its clint
   * structure, and from that the array's component clint number.
   *
   * @param arrayClintNum   the <code>LIRRhs</code> clint num of the operand
   * whose component clint num we are trying to find out.
   * @param dest    the <code>MachineRegister</code> destination of the
   * component clint num.
   */

  protected void emit_get_array_element_clint_num(LIRRhs arrayClintNum,
                            MachineRegister dest) {

    MachineRegister arrayClass = MachineRegister.makeTempUntyped();

    // 1st getClintFromClintNum
    emit_get_clint_num_clint(arrayClintNum, arrayClass);
    // 2nd getComponentClint
    emit_get_array_clint_element_clint_num(arrayClass, dest);
  }


  protected void emit_get_array_element_clint_num(MachineRegister arr,
                                LIRRhs compNum,
                                MachineRegister dest) {

    if(compNum == null) {

      if (arr.isExactType()) {

        VMType aType = arr.getType();

        if (aType.isArrayType()) {

          VMArrayType arrType = (VMArrayType) aType;
          VMType elType = arrType.getElementType();
          int knownElementClassNum = elType.knownClassNum();
          if (knownElementClassNum != -1){
          // move known element class num to dest
          emit_g_imove(dest, MIRConstant.makeInt(knownElementClassNum));
          return;
          }
        }
      }
      LIRRhs arrayClintNum = emit_get_array_clint_num(arr);
      emit_get_array_element_clint_num(arrayClintNum, dest);

    } else {
        LIRRhs arrayClintNum = emit_get_array_clint_num(arr);
        // dest is 0 when the array clint num equals compNum
        MIRLabel done = null;
        emit_g_imove(dest, MIRConstant.ICONST0);
        if( !(compNum.isConstant() && arrayClintNum.isConstant()) ) {
            done = new MIRLabel("element-clint-num done");
            emit_g_icmpeq_pbt(arrayClintNum, compNum, done);
        }
        // unless both are equal constants, look up the element clint num
        if( !(compNum.isConstant() &&
              arrayClintNum.isConstant() &&
              ((MIRConstant)compNum).intBits() == ((MIRConstant)arrayClintNum).intBits()) ) {
            emit_get_array_element_clint_num(arrayClintNum, dest);
        }
        if( !(compNum.isConstant() &&
              arrayClintNum.isConstant()) ) {
            add_comment(done);
        }
    }
  }


  /**
   * Emit a sequence for using class information from the object header to
   * discover the class's clint number.
   *
   * @param   obj         an object whose clint num we want
   * @param   dest        a <code>MachineRegister</code> destination
   */

  protected void emit_get_obj_clint_num(MachineRegister obj, MachineRegister dest) {

    Debug.assert_(VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM ==
        VMConstants.VMC_JOE_ARRAY_OFF_CLINT_NUM, "Who moved my cheese?");

    MachineRegister detaggedObj = MachineRegister.makeTempUntyped();
    emit_detag_sequence(obj, detaggedObj);

    emit_g_imove(dest, new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ,
                                    detaggedObj,
                                    MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OFF_ISA_NUM)));
  }

  /**
   * Emit a sequence for creating a clint from a clint number, the inverse op
   * of emit_get_clint_clint_num().
   *
   * @param   clintNum        an integer whose clint we want
   * @param   dest            a <code>MachineRegister</code> destination
   */

  protected void emit_get_clint_num_clint(LIRRhs clintNum, MachineRegister dest) {

    MachineRegister ctxReg = getCtxReg();

    // get the clintArray
    MemoryLocation clintArrLoc =
      new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
                         MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_CLINT_ARRAY -
                                             VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    MachineRegister clintArrReg = MachineRegister.makeTempUntyped();

    emit_g_pmove(clintArrReg, clintArrLoc);

    // address the clint in the clint array:

    // at(((clint_num <<
    //    (EOREF_SIZE_LOG - JOEZ_MIN_DB_EOREF_SIZE_LOG)) + EOREF_SIZE
    //    + VMC_JOM_CLINT_ARRAY_OFF_DATA - EOPTR_EOTAG_OTHERU),
    //
    //     clintArray)

    // a constant clint num is folded into the offset

    MemoryLocation clintLoc = (clintNum.isConstant()) ?
      new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_ARRAY,
                         clintArrReg,
                         MIRConstant.makeInt((((MIRConstant) clintNum).intBits() <<
                                             (VMConstants.VMC_EOREF_SIZE_LOG -
                                              VMConstants.VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG))
                                             +
                                             VMConstants.VMC_EOREF_SIZE +
                                             VMConstants.VMC_JOM_CLINT_ARRAY_OFF_DATA -
                                             VMConstants.VMC_EOPTR_EOTAG_OTHERU)) :
      new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_ARRAY,
                         clintArrReg,
                         (MachineRegister)clintNum,
                         MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE +
                                             VMConstants.VMC_JOM_CLINT_ARRAY_OFF_DATA -
                                             VMConstants.VMC_EOPTR_EOTAG_OTHERU),
                         VMConstants.VMC_EOREF_SIZE_LOG -
                         VMConstants.VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG);

    emit_g_pmove(dest, clintLoc);

  }

    protected LIRRhs emit_get_type_clint_num(MIRRegister mirAclintReg, VMType type) {

        int knownClassNum = type.knownClassNum();

        if (knownClassNum != VMType.CLASS_NUM_UNKNOWN)
            return MIRConstant.makeInt(knownClassNum);

        MachineRegister aclintReg = ensureInMachineRegister(mirAclintReg);

        MachineRegister detaggedClint = MachineRegister.makeTempUntyped();
        emit_detag_sequence(aclintReg, detaggedClint);

        MachineRegister clintNum = MachineRegister.makeTempInt();
        emit_g_imove(clintNum,
                     new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                        detaggedClint,
                                        MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_CLINT_NUM)));

        return clintNum;
    }


    
    /**
     *  For objects whose ACLINT indicates class, extract and return the display element determined by 'displayOff',
     *  which may be either an immediate MIRConstant or a MachineRegister.
     */
    protected MachineRegister emit_get_display_or_cache_clint_num(MachineRegister objClintNum, MachineRegister detaggedClassDestReg, LIRRhs displayOff) {
        
        MachineRegister objClass = MachineRegister.makeTempUntyped();
        emit_get_clint_num_clint(objClintNum, objClass);

        emit_detag_sequence(objClass, detaggedClassDestReg);

        MachineRegister displayOrCacheClintNum = MachineRegister.makeTempInt();

        MemoryLocation offLoc = displayOff.isRegister() ?
            new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                               detaggedClassDestReg, (MachineRegister) displayOff) :
            new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                               detaggedClassDestReg, (MIRConstant) displayOff);
            
        emit_g_imove(displayOrCacheClintNum, offLoc);

        return displayOrCacheClintNum;
    }

    
    protected MachineRegister emit_get_display_offset(MachineRegister typeClintNum) {
        MachineRegister typeClass = MachineRegister.makeTempUntyped();
        emit_get_clint_num_clint(typeClintNum, typeClass);

        MachineRegister detaggedTypeClass = MachineRegister.makeTempUntyped();
        emit_detag_sequence(typeClass, detaggedTypeClass);

        MachineRegister displayOffset = MachineRegister.makeTempInt();
        int offOff = VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_SUPERTYPE_OFFSET;
        emit_g_ub1move(displayOffset,
                       new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                          detaggedTypeClass,
                                          MIRConstant.makeInt(offOff)));
        return displayOffset;
    }

    

    /** Emits a test of whether obj is compatible with type (whose class number is typeClintNum),
     *  branching to trueLabel or falseLabel; a null label means that outcome falls through.
     *  Primary and final types compare a single display slot; other types check the supertype
     *  cache inline and search the displays out of line, updating the cache on a hit.
     */
    private void emit_is_compatible_sequence(MachineRegister obj,
                                             LIRRhs typeClintNum,
                                             VMType type,
                                             boolean typeIsExact,
                                             final MIRLabel trueLabel, MIRLabel falseLabel) {

        
        int displayOffInt = type.displayOffset();
        boolean isArrayType = type.isArrayType();
        boolean isInterface = !isArrayType && ((VMClass) type).isInterface();
        VMType baseType = isArrayType ? ((VMArrayType) type).getBaseType() : type;
        VMClass baseClass = (baseType instanceof VMClass) ? (VMClass) baseType : null;
        boolean isFinalInstClass = (baseClass == null) || baseClass.isFinal();
        boolean baseClassMightBeInterface = (baseClass != null) &&
            (baseClass.isInterface() || ((!typeIsExact) && (baseClass == VMClass.j_l_object)));
        boolean isPrimary = typeIsExact && (displayOffInt != VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE);

        MachineRegister objClintNum = MachineRegister.makeTempInt();
        emit_get_obj_clint_num(obj, objClintNum);

        LIRRhs displayOff = typeIsExact ? 
            MIRConstant.makeInt(displayOffInt) :
            emit_get_display_offset((MachineRegister) typeClintNum);

        MachineRegister detaggedClass = MachineRegister.makeTempUntyped();

        MachineRegister displayOrCacheClintNum = isFinalInstClass ? objClintNum :
            emit_get_display_or_cache_clint_num(objClintNum, detaggedClass, displayOff);

        if (isPrimary || isFinalInstClass) {
            MachineRegister displayClintNum = displayOrCacheClintNum;
            if (falseLabel != null) {
                emit_g_icmpne_pbnt(typeClintNum, displayClintNum, falseLabel);
                if (trueLabel != null)
                    emit_g_goto(trueLabel);
            } else {
                emit_g_icmpeq_pbt(typeClintNum, displayClintNum, trueLabel);
                if (falseLabel != null)
                    emit_g_goto(falseLabel);
            }
        } else {

            final MachineRegister cacheClintNum = displayOrCacheClintNum;
                
            OutOfLineLambda testLambda = new OutOfLineLambda() {
                    public void apply(MIRLabel lab, boolean outOfLine) {
                        if (outOfLine) {
                            emit_g_icmpne_pbnt(typeClintNum, cacheClintNum, lab);
                            if (trueLabel != null)
                                emit_g_goto(trueLabel);
                        } else {
                            // If the trueLabel is defined, use it in lieu of label we were passed for
                            // internal forward references.
                            MIRLabel labelTrue = (trueLabel == null) ? lab : trueLabel;
                            emit_g_icmpeq_pbt(typeClintNum, cacheClintNum, labelTrue);
                        }
                        
                    } };

            OutOfLineLambda codeLambda = !baseClassMightBeInterface ? 
                (new OutOfLineLambda() {
                        public void apply(MIRLabel lab, boolean outOfLine) {
                    
                            MachineRegister objDepth = MachineRegister.makeTempInt();
                            MachineRegister inlineLen = MachineRegister.makeTempInt();

                            int dispOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUBTYPE_DEPTH;
                            int cacheOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE;
                    
                            new MIRLabel("doneInlineDisplay");

                            MIRLabel overflowLoop = new MIRLabel("overflowLoop");

                            MIRLabel notEqual = new MIRLabel("notEqual");

                            MIRLabel labelTrue = (trueLabel == null) ? lab : trueLabel;
                            MIRLabel labelFalse = (falseLabel == null) ? lab : falseLabel;

                            /*****************************/
                            
                            if ( ! typeIsExact) {
                                // Check for negative cache hit first.
                                emit_g_icmpne_pbt(displayOff, MIRConstant.makeInt(cacheOff), labelFalse);
                            }
                            
                            emit_g_imove(objDepth,
                                         new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                            detaggedClass,
                                                            MIRConstant.makeInt(dispOff)));

                            // Check for display overflow
                            int dispCount = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_SUPERTYPE_DISPLAY_COUNT;
                            emit_g_isub(objDepth, MIRConstant.makeInt(dispCount), inlineLen);
                            emit_g_icmplt(inlineLen, MIRConstant.ICONST0, labelFalse);

                            int overflowOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_ARRAY;
                        
                            MachineRegister overflowArray = MachineRegister.makeTempUntyped();
                        
                            emit_g_pmove(overflowArray,
                                         new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                            detaggedClass,
                                                            MIRConstant.makeInt(overflowOff)));
                        
                            MachineRegister detaggedArray = MachineRegister.makeTempUntyped();
                            emit_detag_sequence(overflowArray, detaggedArray);

                    
                            // The overflow loop walks the supertype array downward to index 0.
                            add_comment(overflowLoop);
                        
                            MachineRegister displayClintNum = MachineRegister.makeTempInt();
                            emit_g_imove(displayClintNum,
                                         new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_SUPERTYPE_ARRAY,
                                                            detaggedArray,
                                                            inlineLen,
                                                            MIRConstant.makeInt(VMConstants.VMC_EOUB4ARRAY_OFF_REF),
                                                            2));
                        
                            emit_g_icmpne_pbt(typeClintNum, displayClintNum, notEqual);

                            // yesEqual:
                            emit_g_imove(new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                            detaggedClass,
                                                            cacheOff),
                                         displayClintNum);
                        
                            emit_g_goto(labelTrue);
                    
                            // notEqual:
                            add_comment(notEqual);
                            emit_g_isub(inlineLen, MIRConstant.ICONST1);
                            emit_g_icmpge(inlineLen, MIRConstant.ICONST0, overflowLoop);

                            if (outOfLine || (falseLabel != null)) {
                                emit_g_goto(labelFalse);
                            }

                        } }) :
               (new OutOfLineLambda() {
                       public void apply(MIRLabel lab, boolean outOfLine) {
                    
                           MachineRegister objDepth = MachineRegister.makeTempInt();
                           MachineRegister inlineLen = MachineRegister.makeTempInt();

                           int dispOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUBTYPE_DEPTH;
                           int dispMax = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_INLINE_DISPLAY_LEN;
                           int cacheOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_CACHE;
                    
                           MIRLabel doneInlineDisplay = new MIRLabel("done_inline_display");
                           MIRLabel inlineDisplayLoop = new MIRLabel("inline_display_loop");

                           MIRLabel overflowEndTest = new MIRLabel("overflow_end_test");
                           MIRLabel overflowLoop = new MIRLabel("overflow_loop");

                           MIRLabel notEqual = new MIRLabel("notEqual");
                    
                           MIRLabel doCache = new MIRLabel("doCache");

                           MIRLabel labelTrue = (trueLabel == null) ? lab : trueLabel;
                           MIRLabel labelFalse = (falseLabel == null) ? lab : falseLabel;

                           /*****************************/
                            
                           if ( ! typeIsExact) {
                               // Check for negative cache hit first.
                               emit_g_icmpne_pbt(displayOff, MIRConstant.makeInt(cacheOff), labelFalse);
                           }
                            
                           emit_g_imove(objDepth,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           MIRConstant.makeInt(dispOff)));
                                
                           emit_g_ub1move(inlineLen,
                                          new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                             detaggedClass,
                                                             MIRConstant.makeInt(dispMax)));
                            
                           emit_g_icmpge(objDepth, inlineLen, doneInlineDisplay);

                           // inlineDisplayLoop:
                           add_comment(inlineDisplayLoop);
                    
                           MachineRegister displayClintNum = MachineRegister.makeTempInt();
                           emit_g_imove(displayClintNum,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           objDepth,
                                                           MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_DISPLAY),
                                                           2));
                        
                           emit_g_icmpeq_pbnt(typeClintNum, displayClintNum, doCache);
                
                           // check to see if at end of display ...
                           emit_g_iadd(objDepth, MIRConstant.ICONST1);

                           emit_g_icmplt(objDepth, inlineLen, inlineDisplayLoop);
                    
                           // doneInlineDisplay:
                           add_comment(doneInlineDisplay);

                           if ( ! typeIsExact) {
                               // Check for display overflow
                               int dispCount = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_SUPERTYPE_DISPLAY_COUNT;
                               emit_g_isub(objDepth, MIRConstant.makeInt(dispCount));
                               emit_g_icmplt(objDepth, MIRConstant.ICONST0, labelFalse);
             
                           } else {
                               // zeroth elements in the overflow table.
                               //
                               emit_g_imove(objDepth, MIRConstant.ICONST0);
                           }

                           int overflowOff = VMConstants.VMC_JOM_ACTIVE_INST_CLASS_OFF_SUPERTYPE_ARRAY;
                        
                           MachineRegister overflowArray = MachineRegister.makeTempUntyped();
                        
                           emit_g_pmove(overflowArray,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           MIRConstant.makeInt(overflowOff)));

                           emit_g_pcmpeq(overflowArray, MIRConstant.NULL_CONSTANT, labelFalse); // check for NULL
                        
                           MachineRegister detaggedArray = MachineRegister.makeTempUntyped();
                           emit_detag_sequence(overflowArray, detaggedArray);

                           MachineRegister overflowLen = MachineRegister.makeTempInt();
                        
                           emit_g_imove(overflowLen,
                                        new MemoryLocation(detaggedArray, MIRConstant.makeInt(VMConstants.VMC_EOFARRAY_OFF_LEN)));
                    
                           emit_g_goto(overflowEndTest);
                    
                           // The overflow loop starts from the bottom of the table and works its way to the end.
                           add_comment(overflowLoop);
                        
                           emit_g_imove(displayClintNum,
                                        new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_SUPERTYPE_ARRAY,
                                                           detaggedArray,
                                                           objDepth,
                                                           MIRConstant.makeInt(VMConstants.VMC_EOUB4ARRAY_OFF_REF),
                                                           2));
                        
                           emit_g_icmpne_pbt(typeClintNum, displayClintNum, notEqual);

                           // doCache:

                           add_comment(doCache);

                           emit_g_imove(new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
                                                           detaggedClass,
                                                           cacheOff),
                                        displayClintNum);
                        
                           emit_g_goto(labelTrue);

                           // notEqual:

                           add_comment(notEqual);
                           emit_g_iadd(objDepth, MIRConstant.ICONST1);

                           // overflowEndTest:

                           add_comment(overflowEndTest);
                           emit_g_icmplt(objDepth, overflowLen, overflowLoop);

                           // Here when you couldn't match.
                           // Fall through to the false case

                           if (outOfLine || (falseLabel != null)) {
                               emit_g_goto(labelFalse);
                           }

                       }
                    });
            
            doOutOfLine(testLambda, codeLambda, null);

        }
        
    }

    protected LIRRhs[] setupLIRJavaCallingConventionArgs(MIRRhs[] args, MachineRegister receiverReg, MachineRegister javaFramePtrReg, MachineRegister jacReg) {
        // Create an array large enough to hold everything we have to pass in.
        int argWords = args.length;
        int currArgWord = 0;

        argWords += 3; // for context, javaFramePtrReg, jac;

        if (receiverReg != null)
            argWords ++; // for receiver.

        LIRRhs[] lirCallArgs = new LIRRhs[argWords];
        
        // Now we load up the array with everything that needs to be passed in.
        lirCallArgs[currArgWord++] = getCtxReg();
        lirCallArgs[currArgWord++] = javaFramePtrReg;
        lirCallArgs[currArgWord++] = jacReg;
        
        if (receiverReg != null)
            lirCallArgs[currArgWord++] = receiverReg; // receiver.
        
        for (int i = 0; i < args.length; i++) {
             LIRRhs lirArg = ensureLIRRhs(args[i]);
             lirCallArgs[currArgWord++] = lirArg;
        }

        return lirCallArgs;
    }
    
    protected BatchedExceptionState ensureBatchedThrowPad(int ioa_ko_idx, VMClass clazz, BasicBlock bb) {
        Cons excICPair = new Cons(clazz, _inlinedContext);
        BatchedExceptionState bes = (BatchedExceptionState) _batchedExceptionThrowsMap.get(excICPair);
        if (bes == null) {
            bes =
                new BatchedExceptionState(clazz, _method, ioa_ko_idx,
                                          new MIRLabel("batched throw for " + clazz +
                                                                            " from " + getCurrentContextMethod()));
            _batchedExceptionThrowsMap.put(excICPair, bes);
        }
        BasicBlock.Loop loop = bb.loop();

        // place the throw pad in the loop of the block that throws.
        if (loop != null) {
            bes._throwsBlock.setLoop(loop);
            loop.add(bes._throwsBlock);
        }
                
        // add connection
        bb.bidirectionalConnectSuccessor(bes._throwsBlock);
        return bes;
    }

    ////////////////////////////////////////////////////////
    //
    // Well-known Method Inlining
    //
    ///////////////////////////////////////////////////////

    public static VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_j_l_object_hashcode() {

        VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
                public boolean apply(MIRCall inst, MIRRhs receiver, MIRRhs[] args, MIRRhs rv, GenericMIR2LIRConverter converter) {
                    inst.method();

                    MachineRegister receiverReg = converter.ensureInMachineRegister(receiver);
                    MachineRegister objDetagged = MachineRegister.makeTempUntyped();

                    MachineRegister rvReg = converter.ensureInMachineRegister(rv);

                    MIRLabel loser = new MIRLabel("java/lang/Object hashCode(): loser");
                    MIRLabel done = new MIRLabel("java/lang/Object hashCode(): done");

                    converter.emit_detag_sequence(receiverReg, objDetagged);

                    // load the object header word
                    converter.emit_g_imove(rvReg, new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, objDetagged, MIRConstant.ICONST0));
                    // take the slow path unless the object code bits mark a plain object
                    converter.emit_g_iand(rvReg, MIRConstant.makeInt((1 << VMConstants.VMC_EOHDR_OBJCODE_LEN)-1));
                    converter.emit_g_icmpne_pbnt(rvReg, MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OBJCODE), loser);
                    // load the stored hash value; a zero value takes the slow path
                    converter.emit_g_imove(rvReg, new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ,
                                                                     objDetagged,
                                                                     MIRConstant.makeInt(VMConstants.VMC_JOE_OBJ_OFF_HASHVAL)));
                    converter.emit_g_icmpne_pbt(rvReg, MIRConstant.ICONST0, done);
                    converter.add_comment(loser);
                    converter.doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_EOHASH_VALUE,
                                                       new LIRRhs[] { converter.getCtxReg(), receiverReg },
                                                       rvReg, false);

                    converter.add_comment(done);

                    return true;
                }
            };

        return impl;
    }

    public static VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl0(final int fcIndex) {
        VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
                public boolean apply(MIRCall inst, MIRRhs receiver, MIRRhs[] args, MIRRhs rv, GenericMIR2LIRConverter converter) {
                    MachineRegister rvReg = converter.ensureInMachineRegister(rv);

                    converter.doRuntimeFunctionCall(fcIndex,
                                                       new LIRRhs[] { converter.getCtxReg() },
                                                       rvReg, false);

                    return true;
                }
            };

        return impl;
    }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_j_l_thread_current() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                           GenericMIR2LIRConverter converter) {

        // load ctx -> exec env -> java thread
        MachineRegister ctxReg = converter.getCtxReg();
        MemoryLocation eeLoc = new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT,
                                                  ctxReg,
                                                  MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_EE - VMConstants.VMC_EOPTR_EOTAG_OTHERU));
        MachineRegister eeReg = MachineRegister.makeTempUntyped();
        converter.emit_g_pmove(eeReg, eeLoc);
        MemoryLocation thdLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_EXEC_ENV,
                                                   eeReg,
                                                   MIRConstant.makeInt(VMConstants.VMC_JOE_EXEC_ENV_OFF_JAVA_THREAD - VMConstants.VMC_EOPTR_EOTAG_OLD));
        MachineRegister rvReg  = converter.ensureInMachineRegister(rv);
        converter.emit_g_pmove(rvReg, thdLoc);

        return true;
      }
    };
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_j_l_object_equals() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl =  new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 1, "expecting exactly one argument to java/lang/Object.equals(Ljava/lang/Object;)");

        MachineRegister receiverReg = converter.ensureInMachineRegister(receiver);
        MachineRegister otherObj  = converter.ensureInMachineRegister(args[0]);
        MachineRegister dest = converter.ensureInMachineRegister(rv);

        converter.emit_g_ptesteq(receiverReg, otherObj, dest);

        return true;
      }
    };
    return impl;
  }

  // CASObject (Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Z
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_s_m_unsafe_CASObject() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rvRhs,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 4,
                      "expecting exactly four arguments to sun/misc/Unsafe.compareAndSwapObject(Ljava/lang/Object;JLjava/lang/Object;Ljava/lang/Object;)Z");

        converter.ensureInMachineRegister(receiver);
        MachineRegister obj = converter.ensureInMachineRegister(args[0]);
        MachineRegister off = converter.ensureInMachineRegister(args[1]);
        MachineRegister assume = converter.ensureInMachineRegister(args[2]);
        MachineRegister val = converter.ensureInMachineRegister(args[3]);
        MachineRegister rv = converter.ensureInMachineRegister(rvRhs);

        MachineRegister detagged = MachineRegister.makeTempUntyped();
        MachineRegister okreg = MachineRegister.makeTempInt();
        MachineRegister offInt = MachineRegister.makeTempInt();

        if (VMConstants.VMC_EOREF_SIZE == 4) { /* do the calculation on the "low half" of the pair */
          offInt = MachineRegister.makeTempInt();
          converter.emit_g_l2i(offInt, off);
          off = offInt;
        }

        converter.emit_detag_sequence(obj, detagged);
        MemoryLocation slotLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detagged, off);

        MIRLabel doneLabel = new MIRLabel("Native_CAS_done-label");

        converter.emit_g_sb1move(rv, MIRConstant.ICONST0); // init with false
        converter.emit_g_pcmpne(slotLoc, assume, doneLabel);
        converter.emit_g_pmove(slotLoc, val);
        converter.emit_g_sb1move(rv, MIRConstant.ICONST1); // set to true

        converter.add_comment(doneLabel);  // done

        return true;
      }
    };
    return impl;
  }


  // CASInt (Ljava/lang/Object;JII)Z
 static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_s_m_unsafe_CASInt() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rvRhs,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 4,
                      "expecting exactly four arguments to sun/misc/Unsafe.compareAndSwapInt(Ljava/lang/Object;JII)Z");

        converter.ensureInMachineRegister(receiver);
        MachineRegister obj = converter.ensureInMachineRegister(args[0]);
        MachineRegister off = converter.ensureInMachineRegister(args[1]);
        MachineRegister assume = converter.ensureInMachineRegister(args[2]);
        MachineRegister val = converter.ensureInMachineRegister(args[3]);
        MachineRegister rv = converter.ensureInMachineRegister(rvRhs);

        MachineRegister detagged = MachineRegister.makeTempUntyped();
        MachineRegister okreg = MachineRegister.makeTempInt();
        MachineRegister offInt = MachineRegister.makeTempInt();

        if (VMConstants.VMC_EOREF_SIZE == 4) { /* do the calculation on the "low half" of the pair */
          offInt = MachineRegister.makeTempInt();
          converter.emit_g_l2i(offInt, off);
          off = offInt;
        }

        converter.emit_detag_sequence(obj, detagged);
        MemoryLocation slotLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detagged, off);

        MIRLabel doneLabel = new MIRLabel("Native_CAS_done-label");

        converter.emit_g_sb1move(rv, MIRConstant.ICONST0); // init with false
        converter.emit_g_icmpne(slotLoc, assume, doneLabel);
        converter.emit_g_imove(slotLoc, val);
        converter.emit_g_sb1move(rv, MIRConstant.ICONST1); // set to true

        converter.add_comment(doneLabel);  // done

        return true;
      }
    };
    return impl;
  }

  // CASLong (Ljava/lang/Object;JJJ)Z
  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownImpl_s_m_unsafe_CASLong() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
      public boolean apply(MIRCall inst,
                           MIRRhs receiver, MIRRhs[] args, MIRRhs rvRhs,
                           GenericMIR2LIRConverter converter) {

        Debug.assert_(args.length == 4,
                      "expecting exactly four arguments to sun/misc/Unsafe.compareAndSwapLong(Ljava/lang/Object;JJJ)Z");

        converter.ensureInMachineRegister(receiver);
        MachineRegister obj = converter.ensureInMachineRegister(args[0]);
        MachineRegister off = converter.ensureInMachineRegister(args[1]);
        MachineRegister assume = converter.ensureInMachineRegister(args[2]);
        MachineRegister val = converter.ensureInMachineRegister(args[3]);
        MachineRegister rv = converter.ensureInMachineRegister(rvRhs);

        MachineRegister detagged = MachineRegister.makeTempUntyped();
        MachineRegister okreg = MachineRegister.makeTempInt();
        MachineRegister offInt = MachineRegister.makeTempInt();

        if (VMConstants.VMC_EOREF_SIZE == 4) { /* do the calculation on the "low half" of the pair */
          offInt = MachineRegister.makeTempInt();
          converter.emit_g_l2i(offInt, off);
          off = offInt;
        }

        converter.emit_detag_sequence(obj, detagged);
        MemoryLocation slotLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOE_OBJ, detagged, off);

        MIRLabel doneLabel = new MIRLabel("Native_CAS_done-label");

        converter.emit_g_sb1move(rv, MIRConstant.ICONST0); // init with false
        converter.emit_g_lcmpne(slotLoc, assume, doneLabel);
        converter.emit_g_lmove(slotLoc, val);
        converter.emit_g_sb1move(rv, MIRConstant.ICONST1); // set to true

        converter.add_comment(doneLabel);  // done

        return true;
      }
    };
    return impl;
  }

  // get&put well known methods

  protected
  MemoryLocation memory_at_pos(MIRRhs obj, MIRRhs pos, VMType baseType)
  {
    MachineRegister untagged = MachineRegister.makeTempUntyped();
    emit_detag_sequence(ensureInMachineRegister(obj), untagged);
    int typeSizeLog = Utilities.quickBase2Log(baseType.size());
    if (pos instanceof MIRConstant)
    {
      long idx = ((MIRConstant) pos).longBits();
      int off = (((int) idx) << typeSizeLog) + VMServices.arraySlotsOffset(baseType);
      return new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
                                (MachineRegister) untagged,
                                MIRConstant.makeInt(off));
    }
    else
    {
      MachineRegister indexReg = ensureInMachineRegister(pos);
      return new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
                                (MachineRegister) untagged,
                                indexReg,
                                MIRConstant.makeInt(VMServices.arraySlotsOffset(baseType)),
                                typeSizeLog);
    }
  }

  static private void emitterException(Exception e, String emitter)
  {
    if (e instanceof InvocationTargetException)
    {
      Debug.println(((InvocationTargetException)e).getTargetException());
      ((InvocationTargetException)e).getTargetException().printStackTrace();
    }
    else
    {
      e.printStackTrace();
    }
    Debug.assert_(false, "failed to emit registry method " + emitter + ", " + e);
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownOneArg(String  emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 1, "expecting one argument to " + meth);

          try
          {
            meth.invoke(converter,
                        converter.ensureInMachineRegister(rv),
                        converter.ensureLIRRhs(args[0]));
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownTwoArg(String emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _threeLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting exactly two arguments to " + meth);

          try
          {
            meth.invoke(converter,
                        converter.ensureInMachineRegister(rv),
                        converter.ensureLIRRhs(args[0]),
                        converter.ensureLIRRhs(args[1]));
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownOneArgAddr(String emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 1, "expecting one argument to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs  laddr = converter.ensureLIRRhs(args[0]);
          converter.emit_g_l2p(base, laddr);
          MemoryLocation addr = new MemoryLocation(base, MIRConstant.ICONST0);
          MachineRegister ret = converter.ensureInMachineRegister(rv);

          try
          {
            meth.invoke(converter,
                        ret,
                        addr);
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownGetter(String emitter, final int fnIndex) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting two arguments to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          LIRRhs lindex = converter.ensureLIRRhs(args[1]).lowWord();

          MIRLabel do_paged = new MIRLabel("do_paged");
          converter.emit_g_l2p(base, laddr);
          converter.emit_g_paged(base, do_paged);
          MachineRegister detagged = MachineRegister.makeTempUntyped();
          converter.emit_detag_sequence(base, detagged);
          MemoryLocation addr =
            (lindex.isConstant())
            ? new MemoryLocation(detagged, (MIRConstant) lindex)
            : new MemoryLocation(detagged, (MachineRegister) lindex);
          MachineRegister ret = converter.ensureInMachineRegister(rv);

          try
          {
            meth.invoke(converter,
                        ret,
                        addr);
          } catch (Exception e) { emitterException(e, emitter); }
          LIRRhs[] fnArgs = new LIRRhs[] { converter.getCtxReg(), base, lindex };
          converter.doRuntimeFunctionCallOOL(fnIndex, fnArgs, ret, /* checkException */ false, do_paged);
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownGetObject() {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting two arguments to getObject");

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          LIRRhs lindex = converter.ensureLIRRhs(args[1]).lowWord();

          MIRLabel do_paged_xref = new MIRLabel("do_paged_xref");
          converter.emit_g_l2p(base, laddr);
          converter.emit_g_iandne_pbnt(base, MIRConstant.ICONST4, do_paged_xref);
          MachineRegister detagged = MachineRegister.makeTempUntyped();
          converter.emit_detag_sequence(base, detagged);
          MemoryLocation addr =
            (lindex.isConstant())
            ? new MemoryLocation(detagged, (MIRConstant) lindex)
            : new MemoryLocation(detagged, (MachineRegister) lindex);
          MachineRegister ret = converter.ensureInMachineRegister(rv);

          converter.emit_g_pmove(ret, addr);
          LIRRhs[] fnArgs = new LIRRhs[] { converter.getCtxReg(), base, lindex };
          int fnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GET_REF;
          converter.doRuntimeFunctionCallOOL(fnIndex, fnArgs, ret, /* checkException */ false, do_paged_xref);
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownTwoArgAddr(String emitter) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 2, "expecting two arguments to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          converter.emit_g_l2p(base, laddr);
          MemoryLocation addr = new MemoryLocation(base, MIRConstant.ICONST0);
          LIRRhs val = converter.ensureLIRRhs(args[1]);

          try
          {
            meth.invoke(converter,
                        addr, val);
          } catch (Exception e) { emitterException(e, emitter); }
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

  static
  public VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownPutter(String emitter, final int fnIndex) {
    VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
    try
    {
      final Method meth = _gClass.getDeclaredMethod(emitter, _twoLIR);
      impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
        public boolean apply(MIRCall inst,
                             MIRRhs receiver, MIRRhs[] args, MIRRhs rv,
                             GenericMIR2LIRConverter converter) {

          Debug.assert_(args.length == 3, "expecting three arguments to " + meth);

          MIRRegister btemp = MIRRegister.makeTempReference();
          MachineRegister base = converter.ensureInMachineRegister(btemp);
          LIRRhs laddr = converter.ensureLIRRhs(args[0]);
          LIRRhs lindex = converter.ensureLIRRhs(args[1]).lowWord();

          MIRLabel do_paged = new MIRLabel("do_paged");
          converter.emit_g_l2p(base, laddr);
          converter.emit_g_paged(base, do_paged);
          MachineRegister detagged = MachineRegister.makeTempUntyped();
          converter.emit_detag_sequence(base, detagged);
          MemoryLocation addr =
            (lindex.isConstant())
            ? new MemoryLocation(detagged, (MIRConstant) lindex)
            : new MemoryLocation(detagged, (MachineRegister) lindex);
          LIRRhs val = converter.ensureLIRRhs(args[2]);

          try
          {
            meth.invoke(converter,
                        addr, val);
          } catch (Exception e) { emitterException(e, emitter); }
          LIRRhs ctx = converter.getCtxReg();
          LIRRhs[] fnArgs = new LIRRhs[] { ctx, base, lindex, val };
          converter.doRuntimeFunctionCallOOL(fnIndex, fnArgs, null, /* checkException */ false, do_paged);
          return true;
        }
      };
    }
    catch (Exception e)
    {
      Debug.assert_(false, "failed to obtain registry method: " + e);
    }
    return impl;
  }

    /**
     * Call this to get a well-known method implemented which inlines to
     *  putObject.
     * @return VMWellKnownMethodRegistry.WellKnownMethodLIRLambda
     */
    public static VMWellKnownMethodRegistry.WellKnownMethodLIRLambda getWellKnownPutObject() {
        VMWellKnownMethodRegistry.WellKnownMethodLIRLambda impl = null;
        try {
            impl = new VMWellKnownMethodRegistry.WellKnownMethodLIRLambda() {
                @Override
                public boolean apply(
                    MIRCall inst, 
                    MIRRhs receiver, 
                    MIRRhs[] args, 
                    MIRRhs rv,
                    GenericMIR2LIRConverter m2l) {
                    
                    Debug.assert_(args.length == 3, "expecting three arguments to putObject");
                    
                    MIRRegister btemp = MIRRegister.makeTempReference();
                    MachineRegister base = m2l.ensureInMachineRegister(btemp);
                    LIRRhs laddr = m2l.ensureLIRRhs(args[0]);
                    LIRRhs lindex = m2l.ensureLIRRhs(args[1]).lowWord();
                    
                    MIRLabel do_paged_xref = new MIRLabel("do_paged_xref");
                    MachineRegister.makeTempUntyped();
                    
                    //
                    // Paged references are stored through the runtime, out of line
                    //
                    m2l.emit_g_l2p(base, laddr);
                    m2l.emit_g_iandne_pbnt(base, MIRConstant.ICONST4, do_paged_xref);
                    
                    MachineRegister detagged = MachineRegister.makeTempUntyped();
                    m2l.emit_detag_sequence(base, detagged);
                    
                    MemoryLocation addr = lindex.isConstant()
                            ? new MemoryLocation(detagged, (MIRConstant) lindex)
                            : new MemoryLocation(detagged, (MachineRegister) lindex);
                    
                    LIRRhs val = m2l.ensureLIRRhs(args[2]);
                    if (val != MIRConstant.NULL_CONSTANT) {
                        m2l.emit_write_barrier_sequence(base, detagged, (MachineRegister) val);
                    }
                    m2l.emit_g_pmove(addr, val);
                    
                    LIRRhs ctx = m2l.getCtxReg();
                    LIRRhs[] fnArgs = { ctx, base, lindex, val };
                    int fnIndex = VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUT_REF;
                    m2l.doRuntimeFunctionCallOOL(fnIndex, fnArgs, null, false, do_paged_xref);
                    return true;
                }
            };
        } catch (Exception e) {
            Debug.assert_(false, "failed to obtain registry method: " + e);
        }
        return impl;
    }

    /**
     * Emits System.arraycopy as a runtime call.
     */
    public void emit_arraycopy_unoptimized(MIRRhs src, MIRRhs srcpos, MIRRhs dest,
            MIRRhs destpos, MIRRhs len) {
        LIRRhs [] lirArgs = new LIRRhs[] { getCtxReg(), getCtxReg(),
                ensureLIRRhs(src), ensureLIRRhs(srcpos),
                ensureLIRRhs(dest), ensureLIRRhs(destpos),
                ensureLIRRhs(len) };
        
        doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_ARRAYCOPY, lirArgs, null, false);
    }

    /**
     * Emits System.arraycopy inline, as a block copy (non-overlapping) or
     *  block move, chosen by the element size.
     */
    public void emit_arraycopy_optimized(MIRRhs src, MIRRhs srcpos, MIRRhs dest,
            MIRRhs destpos, MIRRhs len, VMType baseType, boolean nonOverlapping) {
        
        MemoryLocation srcLoc = memory_at_pos(src, srcpos, baseType);
        MemoryLocation destLoc = memory_at_pos(dest, destpos, baseType);
        
        MachineRegister srcReg = MachineRegister.makeTempUntyped();
        MachineRegister destReg = MachineRegister.makeTempUntyped();
        
        LIRRhs lenLIR = ensureLIRRhs(len);
        
        int elemSize = baseType.size();
                
        emit_g_paddr(destReg, destLoc);
        emit_g_paddr(srcReg, srcLoc);
        
        if ( nonOverlapping ) {
            switch ( elemSize ) {
            case 1 : emit_g_b1mcopy(destReg, srcReg, lenLIR); break;
            case 2 : emit_g_b2mcopy(destReg, srcReg, lenLIR); break;
            case 4 : emit_g_b4mcopy(destReg, srcReg, lenLIR); break;
            case 8 : emit_g_b8mcopy(destReg, srcReg, lenLIR); break;
            }
        } else { 
            switch ( elemSize ) {
            case 1 : emit_g_b1mmove(destReg, srcReg, lenLIR); break;
            case 2 : emit_g_b2mmove(destReg, srcReg, lenLIR); break;
            case 4 : emit_g_b4mmove(destReg, srcReg, lenLIR); break;
            case 8 : emit_g_b8mmove(destReg, srcReg, lenLIR); break;
            }
        }
    }
    
    /**
     * Sets the lazy stack trace consing flag in the context to 1.
     */
    public void emit_set_lazy_stack_trace_on() {
        emit_g_sb1move(
                new MemoryLocation(
                        MemoryLocation.LOCTYPE_EOCONTEXT,
                        getCtxReg(),
                        MIRConstant.makeInt(
                                VMConstants.VMC_EOCONTEXT_OFF_LAZY_STACK_TRACE_CONSING
                                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU)),
                MIRConstant.ICONST1);
    }
    
    protected static VMClass []
            _noExceptions = new VMClass [0];
    protected static VMClass [] _initializationExceptions = new VMClass [] {
            VMClass.j_l_exception_in_initializer_error,
    VMClass.j_l_no_class_def_found_error
    };
    
    static {
   
        _skipGCMap = new boolean[VMConstants.VMC_JOEZ_FN_INDEX__MAX];
                
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_JOE_GET_SELF_CLASS] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_MUL] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETFIELD_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTFIELD_DOUBLE] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_LOAD_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_ARRAY_STORE_CHECK] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_PAGED_ARRAY_PTR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_GETSTATIC_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_REF] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_CHAR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_FLOAT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_PUTSTATIC_DOUBLE] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_COMPONENT_ACLINT_AT_CPINDEX] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_TO_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TO_SB8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_DIV] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOFLOAT_REM] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_DIV] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_EOHASH_VALUE] = true;
        
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD] = true;

        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD1] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD2] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD3] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD4] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD5] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD6] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD7] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD8] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD9] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD10] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD11] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD12] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD13] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD14] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_RECORD15] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_ARRAYCOPY] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY] = true;
        _skipGCMap[VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE] = true;
    }

}
