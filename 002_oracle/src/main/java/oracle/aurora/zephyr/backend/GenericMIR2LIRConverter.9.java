package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.analysis.IPAResult;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRJumpTable;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.LIRStickyLabel;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MagicAlignmentInstr;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRArrayAddressRange;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRFrameSetup;
import oracle.aurora.zephyr.mir.MIRInstruction;
import oracle.aurora.zephyr.mir.MIRLIRPassThru;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRSequence;
import oracle.aurora.zephyr.mir.MIRSwitch;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;

public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {

 public LIRInstrList _instrList;
 public MIRMethod    _method;
 protected BasicBlock.InlinedContext _inlinedContext;

 /**
  * Out-of-line code hook: lab is the rejoin or branch label, and when outOfLine is true the body
  * must jump back to lab itself.
  */
 protected abstract class OutOfLineLambda {
    public abstract void apply(MIRLabel lab, boolean outOfLine);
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
      // Constant index folds into one add: an int array (scale 4) with index 3 adds 12 + offset.
      emit_g_padd(detagged, MIRConstant.makeInt((c.intValue() << log2scale) + offset), startPtr);
    } else {
      int locType = MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()];
      // A non-constant index is assumed to already be a machine register.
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
            // The runtime gets the address of startPtr's spill slot and may rewrite the pointer
            // there, so startPtr is reloaded afterwards; the returned usable increment replaces
            // actualIndexIncr.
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

 /**
  * Slots: 0 the active clint, 1 the parent frame address, 2 the method index tagged as inlined, 3
  * the monitor when one is held.
  */
 private void setupInlinedFrame(LIRRhs aclint, LIRRhs monitorToSave) {
    StackFrameLocation[] jFrame = _inlinedContext._javaFrameLocs;
    BasicBlock.InlinedContext parentContext = _inlinedContext._parent;
    MachineRegister parentFramePtr = MachineRegister.makeTempUntyped();
    // The outermost inlined context links to the method's own java frame.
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

 /**
  * True when every handler drops the exception or its stack trace; also true with no handlers.
  */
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
      // Inlined contexts use their own IPA result and record their clint.
      _inlinedContext._jomActiveClint = aclint;
      ipaResult = _inlinedContext._ipaResult;
    }

    // No-throws leaves get no java frame at all, so frameTemp is also left unset.
    if (ipaResult.isNoThrowsLeaf()) {
      if (CompilerOptions._currentOptions._debugLevel >= 2) {
        Debug.println("GM2LC: Punting frame setup for no throws leaf " +
            getCurrentContextMethod());
      }
      return null;
    }

    LIRRhs monitorToSave = null;
    // Only synchronized instance methods record self as the monitor.
    if (vmMethod.isSynchronized() && !vmMethod.isStatic()) {
      monitorToSave = ensureLIRRhs(inst.self());
    }

    // optional temp that receives the address of the java frame
    MachineRegister frameTemp = ensureInMachineRegister(inst.frameTemp());

    // Computed before the inlined split so both paths provide the frame address.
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

    // Stack grows down, so overflow means sp below limit. The out-of-line form branches to the
    // slow path on overflow; the inline form branches past it when within the limit.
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
          // A null result from the poll means continue at lab; anything else is thrown.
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
    // A table must fit in one code page after the slop. If maxTableSize were 4000 bytes, a
    // relative table (4-byte entries) could hold 1000 targets.
    int maxTableSize = pageSize - slopSize - 32;
    int relEntrySizeLog = 2;
    int maxTableEntries = maxTableSize >> (useAbsolute ? VMConstants.VMC_EOREF_SIZE_LOG : relEntrySizeLog);

    if (targets.length > maxTableEntries) {
      // too big for one table: split in two halves
      MIRLabel jumpTableHigh = new MIRLabel("jump-table-high");

      // Example: 7 targets give 3 low and 4 high; values 3..6 become 0..3 for the high table,
      // while the low table keeps the original switchOn since it is below 3. Recursion repeats
      // until each part fits.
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
        // Entries are pointer-aligned; code alignment is restored after them.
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
          // Entries are relative to the cached PC label; tabOff locates the table from it.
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
        // The table is emitted into the constant data block; _instrList must be put back, or the
        // following code would land there too.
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
        // The table is given the sticky instructions around its load so it can fix that load up.
        table.setFixups(ilab1.stickyInstr(), ilab2.stickyInstr());
        emit_g_rmijump(relativeToReg, offReg);
      }
    }
  }

 /**
  * Binary search over contiguous coalesced ranges: only upper bounds are compared, so ranges must
  * leave no gaps. Two cases end in one compare and a goto; with three, the upper case is reached
  * directly.
  */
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
    // After the lowMatch shift a too-small value is negative, so this single compare covers both
    // ends only because it is unsigned.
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

    // Few distinct targets favour a compare tree over a table.
    if (uniq > tableSwitchThreshold()) {
      // Same single unsigned bounds check; emitJumpTable relies on switchOn already being in
      // 0..matchDiff.
      emit_g_icmpgu(switchOn, MIRConstant.makeInt(matchDiff), inst.defaultTarget());
      emitJumpTable(targets, switchOn);
    } else {
      SwitchCase[]  cases  = SwitchCase.coalesce(targets, null, uniq);
      tableSwitchHelper(cases, 0, uniq - 1, switchOn, inst.defaultTarget());
    }
    return null;
  }

 /**
  * Binary search over cases[low..high], sorted, non-overlapping ranges that may have gaps; gap
  * values go to defaultTarget. checkLower and checkHigher say whether values below cases[low] or
  * above cases[high] can still arrive here. Example: {1-3 to A, 4-6 to B} with neither check emits
  * "<= 3 goto A; goto B".
  */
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

    // A gap after cases[mid] means values between the two ranges reach the upper half, so that
    // half must test its lower bound. The upper half needs its own code unless it is one case
    // needing no bound test; the lower half likewise.
    boolean midDefaults = ((midEnd + 1) != cases[mid + 1]._matchStart);
    boolean highHelp = midDefaults || checkHigher ||
        (mid + 1 != high);
    boolean lowHelp = checkLower || low != mid;

    MIRLabel highLab = cases[high]._target;
    MIRLabel lowLab = cases[low]._target;
    MIRLabel lab;

    // A fresh label is needed only when both halves emit code; otherwise the branch can aim
    // straight at the upper case's target.
    if (highHelp && lowHelp) {
      lab = new MIRLabel("lookupswitch-generated-label");
    } else {
      lab = highLab;
    }

    if (lowHelp) {
      emit_g_icmpgt(switchOn, midEndVal, lab);
      // The icmpgt above already removed values above midEnd, so the lower half never checks
      // higher.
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

}
