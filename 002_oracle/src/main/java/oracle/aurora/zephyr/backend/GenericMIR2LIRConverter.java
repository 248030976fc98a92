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
  protected MIRLabel          _entryBBLabel;
  protected Set               /* BranchTargetProxy */ _branchTargetProxies;

  //////////////////////////////////////////////////////////////
  // The constantData block holds the LIR instructions for
  // constant data.

  protected BasicBlock  /* of LIRInstr */ _constantData;

  ////////////////////////////////////////////////////////////////////
  // Current context in which entities are converted

  public boolean                      _flattened = false;

  public         BasicBlock           _bb;
  public         LIRInstrList         _instrList;
  public         MIRMethod            _method;
  public         VMMethod             _vmMethod;
  protected      BasicBlock[]         _flattenedBBList;
  protected      MachineRegister      _ctxTemp;
  protected      MachineRegister      _jomActiveClassTemp;
  protected      MachineRegister      _prevFrameTemp;
  protected      MachineRegister      _joezCacheTemp;
  protected      BasicBlock.InlinedContext _inlinedContext;

  /**
   * Indexed by inlining depth. Starts with 5 rows and grows in noteInlinedContext.
   */
  protected StackFrameLocation[][] _inlinedJavaFrameLocs =
    new StackFrameLocation[5][];

  protected      MachineRegister      _pcTemp;
  protected      MIRLabel             _pcLabel;

  protected      OOLCodeSegment       _parentOOLCodeSegment;
  protected      HashMap              _batchedExceptionThrowsMap =
                                          new HashMap();

  protected GenericGCMap _gcMap;

  /* Basic block holding the emitted GC map entries. */
  protected BasicBlock _gcStubBlock;

  /**
   * Copied from CompilationContext when the converter is constructed. Later changes there are not
   * seen by this instance.
   */
  protected long _cpuFeatureFlags = CompilationContext._cpuFeatureFlags;
  protected int  _cpuType         = CompilationContext._cpuType;

  protected abstract boolean emitsNullifiedInstructions();

  /* Number of entries of the most recent halfword switch table. */
  protected int  _halfwordSwitchTableEntries = 0;

  protected static class OOLCodeSegment {
    protected LIRInstr                  _beginMarker;  // for all of the stuff
    protected LIRInstr                  _codeBeginMarker; // for actual instructions
    protected LIRInstr                  _endMarker;
    protected OOLCodeSegment            _parentOOLCodeSegment;
    protected VMClass[]                 _exceptionTypes; // class of exception handled
  }

  protected static final boolean[] _skipGCMap;

  private static final Class[] _twoLIR = {LIRRhs.class, LIRRhs.class};
  private static final Class[] _threeLIR = {LIRRhs.class, LIRRhs.class, LIRRhs.class};
  private static final Class _gClass = GenericAbstractMIR2LIRConverter.class;

  protected abstract void saveStackFrame();

  protected abstract void restoreStackFrame();

  public abstract void fixProxies();

  protected abstract void emit_exception_jump_local(LIRRhs target, BranchTargetProxy proxy);

  protected abstract void emit_exception_throw(MachineRegister exception);

  protected abstract void emit_catch_exception_sequence(MachineRegister exception);

  protected void doRegisterAssignment(LiveLIRTemps liveTemps)
  {
    // do nothing
  }

  protected boolean doesRegisterAssignment()
  {
    return false;
  }

  protected abstract boolean isFastcallDefined(int index);
  protected abstract BitSet fastcallRegisterUses(int index);

  protected abstract Lambda.BooleanLambda[] fastcallLambdas();
  protected abstract String[] fastcallLambdaNames();

  protected abstract String[] fastcallNames();
  protected abstract int[] fastcallFCIndices();

  protected abstract Lambda.BooleanLambda[] callbackLambdas();
  protected abstract String[] callbackNames();
  protected abstract String[] callbackComments();
  protected abstract String callbackHeaderComment();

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

  protected abstract int tableSwitchThreshold();

  protected void assignPredicateRegisters(VMType testType,
                                          MachineRegister trueReg,
                                          MachineRegister falseReg) {
  }
  protected void propagatePredicate(MachineRegister target,
                                    LIRRhs source) {
  }

  protected void emitTrailingInstructions(LIRInstrList instrList) {}

  protected void preSchedulerPeephole() {}

  protected void postSchedulerPeephole() {}

  protected abstract void saveIncomingArgs();

  // Sets in "bs" the bits of the physical registers assigned to "temps".

  protected void addPhysBits(BitSet bs,
                             LIRInstr inst,
                             MachineRegister[] temps) {

    // Temps without an assigned physical register are skipped.
    for(int i = 0; i < temps.length; i++) {
      MachineRegister reg = temps[i].getPhysicalRegisterIfAssigned();
      if(reg != null)
        bs.set(reg.uniqueRegNumber());
    }
  }

  protected abstract void doCall(LIRRhs addr,
                                 LIRRhs[] args,
                                 MachineRegister rv,
                                 BitSet inspectedBitSet);

  protected abstract void doCall(LIRRhs addr,
                                 LIRRhs[] args,
                                 MachineRegister rv,
                                 boolean doGCMap);

  protected void doCall(LIRRhs addr,
                        LIRRhs[] args,
                        MachineRegister rv) {
    // A call made through this overload always records a GC map.
    doCall(addr, args, rv, true);
  }


  protected void emitGCMapEntries() {
  }

  protected int gcMapOffsetForCallInstr(LIRInstr callInstr) {
    // The default only asserts and returns -1, so platforms that use GC map offsets override it.
    Debug.assert_(false, "Platform is missing implementation for gcMapOffsetForCallInstr()");
    return -1;
  }

  protected void emitGCMap() {
    // The stub block is built only for a non-null, valid map. Otherwise _gcStubBlock keeps its
    // earlier value.
    if(_gcMap != null && _gcMap.isMapValid()) {
      _gcStubBlock = BasicBlock.makeSynthetic();
      LIRInstrList oldInstrList = _instrList;
      BasicBlock oldBB = _bb;

      // _instrList and _bb are redirected so emitGCMapEntries appends to the stub block. Both are
      // restored afterwards, so conversion continues in the previous block.
      _gcStubBlock.setLIR(new LIRInstrList());
      _instrList = _gcStubBlock.getLIR();
      _bb        = _gcStubBlock;

      emitGCMapEntries();

      _instrList = oldInstrList;
      _bb        = oldBB;
    }
  }

  public LIRRhs ensureLIRRhs(MIRRhs rhs) {
    // Each call wraps a register in a new temp. Constants are returned unchanged because they
    // already serve as LIR operands. Unknown kinds assert and give null.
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
    if(rhs instanceof MIRConstant) {
      // The cast routes the constant to the MIRRhs overload, which loads it into a new temp.
      return ensureInMachineRegister((MIRRhs)rhs);
    } else if(rhs instanceof MachineRegister) {
      return (MachineRegister)rhs;
    } else if(rhs instanceof MemoryLocation) {
      // Memory operands are not supported here and give null after the assert.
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
      // Any non-register is treated as a constant, and the move is emitted at the current
      // _instrList position.
      MIRConstant cRhs = (MIRConstant)rhs;
      MachineRegister temp = MachineRegister.makeTemp(MIRRegister.makeTemp(cRhs));
      emit_typed_move(temp,cRhs,cRhs.getType());
      return temp;
    }
  }

  protected final void _error_nyi() {
    Debug.assert_(false, "Not yet implemented");
  }

  public final MachineRegister getCtxReg(){
    return _ctxTemp;
  }

  private final BasicBlock constantDataBlock() {
    // Created on first use together with its own empty instruction list.
    if(_constantData == null) {
      _constantData               = BasicBlock.makeSynthetic();
      _constantData.setLIR(new LIRInstrList());
    }
    return _constantData;
  }

  private void initPCCache(LIRInstrList instrList, LIRInstr after) {
    // The PC load is emitted into a separate list and then spliced in after "after". _instrList
    // ends up pointing at instrList, not at whatever it held before the call.
    LIRInstrList oldList = instrList;
    LIRInstrList pcList = new LIRInstrList();
    _instrList = pcList;
    emit_g_pc(_pcTemp,_pcLabel);
    _instrList = oldList;
    instrList.addListAfter(pcList,after);
  }

  protected MachineRegister getPCReg() {
    // Created lazily, so one PC temp is shared by all uses in this converter.
    if(_pcTemp == null) {
      _pcTemp = MachineRegister.makeTempUntyped();
    }
    return _pcTemp;
  }

  protected MIRLabel getPCLabel() {
    if(_pcLabel == null) {
      // Created once per converter. Whether it is sticky is decided by usePCStickyLabels() at
      // first use only.
      _pcLabel = usePCStickyLabels() ?
        (MIRLabel)(new LIRStickyLabel("method-PC")) :
        new MIRLabel("method-PC");
    }
    return _pcLabel;
  }

  /**
   * Inside inlined code the context is the inlined method, not the method being compiled.
   */
  protected final VMMethod getCurrentContextMethod() {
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
    if(_inlinedContext != null) {
      MachineRegister aclint = _inlinedContext._jomActiveClint;
      // An inlined context must have its own JAC register set up before this is asked for.
      Debug.assert_(aclint != null, "current context JAC botch; JAC not setup properly");
      return aclint;
    } else {
      return _jomActiveClassTemp;
    }
  }

  protected final StackFrameLocation getJavaFrameLocation() {
    if(_inlinedContext != null) {
      return _inlinedContext._javaFrameLocs[0];
    } else {
      return _frame.javaStackFrameLocations()[0];
    }
  }

  protected final StackFrameLocation[] getJavaFrameLocations() {
    if(_inlinedContext != null) {
      return _inlinedContext._javaFrameLocs;
    } else {
      return _frame.javaStackFrameLocations();
    }
  }

  private void noteInlinedContext(BasicBlock.InlinedContext ic) {
    // The result is cached on the context, so a second call for the same context does nothing.
    if(ic._javaFrameLocs != null)
      return;

    BasicBlock.InlinedContext parentContext = ic._parent;
    IPAResult ipaResult = ic._ipaResult;

    // A no-throw leaf shares its parent's frame locations. With no parent, it shares the method's
    // own frame locations.
    if(ipaResult.isNoThrowsLeaf()) {
      StackFrameLocation[] parentFrameLocs = parentContext == null ? _frame.javaStackFrameLocations() : parentContext._javaFrameLocs;
      ic._javaFrameLocs = parentFrameLocs;
    } else {
      // The table doubles until it covers the depth. For example, a depth of 5 against the initial
      // length of 5 gives length 10 with the old rows copied over.
      if(ic._inlinedDepth >= _inlinedJavaFrameLocs.length) {
        int len = _inlinedJavaFrameLocs.length;
        StackFrameLocation[][] newLocs = new StackFrameLocation[len * 2][];
        for(int i = 0; i < len; i++) {
          newLocs[i] = _inlinedJavaFrameLocs[i];
        }
        _inlinedJavaFrameLocs = newLocs;
      }
      // There is one location array per inlining depth, created on first use and shared by every
      // context at that depth.
      StackFrameLocation[] jFrameLocs = _inlinedJavaFrameLocs[ic._inlinedDepth];
      if(jFrameLocs == null) {
        int frameSize = 4;
        jFrameLocs = new StackFrameLocation[frameSize];
        GenericFrame frame = _frame;
        for(int i = 0; i < jFrameLocs.length; i++) {
          jFrameLocs[i] = new StackFrameLocation(MemoryLocation.LOCTYPE_JOEZ_JIT_STACK_FRAME, frame, false);
        }
        // The four slots must be contiguous in the frame.
        Debug.assert_(frame.isContiguous(jFrameLocs),
                      "Discontiguous java frame locations");

        // On a downward-growing stack the order is reversed (0 with 3, 1 with 2). Index 0, which
        // getJavaFrameLocation returns, then keeps the same position relative to the others.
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

  public MemoryLocation ensureMemoryAddressingMode
    (MachineRegister preg, MemoryLocation loc, int addressModes,
     int log2MaxDisplacement, int align, boolean dirtyOK)
  {
    // If the location already satisfies the requested modes, displacement size, alignment and
    // dirty-index rule, it is returned unchanged and no code is emitted.
    if(loc.isValidMemoryAddressingMode(addressModes, log2MaxDisplacement, align, dirtyOK)) {
      return loc;
    }

    int currentMode         = loc.addressingMode();
    boolean offsetFits      = loc.isSizedOffset(log2MaxDisplacement) && loc.isAligned(align);
    boolean indexIsDirty    = loc.dirtyIndexTemp() && !dirtyOK;

    MachineRegister baseReg     = loc.register();
    MachineRegister indexReg    = loc.indexRegister();
    MIRConstant offset       = loc.offset();
    int log2ScaleFactor         = loc.log2ScaleFactor();
    int locationType            = loc.locationType();

    // Every addressing bit of the current form is allowed and the offset fits, so at most the
    // index has to be widened. The base, offset and scale are kept.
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

    // Each case either returns a rewritten location or falls through to a simpler form. Every step
    // emits its arithmetic through preg before the next check, so the order of cases matters.
    switch(currentMode) {
    case 1:
      break;

    case 31:
      // The base and offset are summed into a new base, so the result carries the index with a
      // zero offset.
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
      // The scale is applied by shifting, so every location returned from here on has scale 0. For
      // example, log2ScaleFactor 3 and index 5 give an index of 40.
      MachineRegister newIdxReg = MachineRegister.makeTempInt();
      emit_g_ishl(preg, indexReg, MIRConstant.makeInt(log2ScaleFactor),
                  newIdxReg);
      indexReg = newIdxReg;

      if(offsetFits && ((addressModes & 7) == 7)
    || offset.isKnown() && offset.intBits() == 0 && (addressModes & 2) == 2) {
        // Widening happens after the shift, so it applies to the already scaled index.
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
      // The offset is folded into the index, so the result has a zero offset.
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
      MachineRegister newBaseReg = MachineRegister.makeTempUntyped();
      if(indexIsDirty) {
        newIdxReg = MachineRegister.makeTempLong();
        emit_g_i2l(preg, newIdxReg, indexReg);
        indexReg = newIdxReg;
      }
      // The base and index are summed into a new base. The offset is then either kept or handled
      // after the switch.
      emit_g_padd(preg, baseReg, indexReg, newBaseReg);
      baseReg = newBaseReg;
      if(offsetFits && ((addressModes & 1) == 1)) {
        return new MemoryLocation(locationType, newBaseReg, null,
                                  offset, 0,
                                  false, true);
      }
      break;

    default:
      // An unrecognised current mode gives null, so callers must not assume a location comes back.
      Debug.assert_(false, "error did not supply a usable addressing mode");
      return null;
    }

    // baseReg here is either the original base or the base plus index sum from case 2. The offset
    // goes into a fresh index when that form is allowed, and is added into the base otherwise.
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

  public boolean isValidMemoryAddressingMode(MemoryLocation loc,
                                             int addressModes, int log2MaxDisplacement,
                                             int align, boolean dirtyOK)
  {
    return loc.isValidMemoryAddressingMode(addressModes, log2MaxDisplacement,
                                           align, dirtyOK);
  }

  private void initializeCacheTemp(MachineRegister aclint, MachineRegister cacheTemp) {
    MachineRegister temp = MachineRegister.makeTempUntyped();
    // The steps run in order: detag the JAC into temp, load the cache field through temp, then
    // detag the loaded value into cacheTemp. temp is reused as both the address and the
    // destination.
    emit_detag_sequence(aclint, temp);
    emit_g_pmove(temp,
                 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, temp,
                                    MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_JOEZ_CACHE)));
    emit_detag_sequence(temp, cacheTemp);
  }

  public Object visit(MIRLabel inst) { return null; }

  public Object visit(MIRRhs rhs) {
    Debug.assert_(false, " rhs-type unknown to visitor");
    return null;
  }

  public Object visit(MIRPhi inst) {
    // Conversion must run after SSA is destroyed. Phi and Pi nodes are rejected.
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

  public Object visit(MIRRegister reg) {
    return MachineRegister.makeTemp(reg);
  }

  public Object visit(MIRConstant c) {
    return c;
  }

}
