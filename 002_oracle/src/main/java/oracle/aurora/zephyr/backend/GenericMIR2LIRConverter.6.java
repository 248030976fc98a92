package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRArrayLoad;
import oracle.aurora.zephyr.mir.MIRArrayStore;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetAclint;
import oracle.aurora.zephyr.mir.MIRJump;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRRuntimeFunctionCall;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;

public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {

  public BasicBlock _bb;
  public LIRInstrList _instrList;
  public VMMethod _vmMethod;

  protected MachineRegister _jomActiveClassTemp;
  protected MachineRegister _joezCacheTemp;

  protected abstract class OutOfLineLambda {
    public abstract void apply(MIRLabel lab, boolean outOfLine);
  }

  /**
   * Emits a fast path with a slow path either in a separate out-of-line block (when
   * _optimizerSlowpathsOOL is set) or inline after a skip branch. testLambda branches to the label
   * it gets: out of line it must jump into the slow block when the fast path fails; inline it must
   * jump to "done" when the fast path succeeds. A null testLambda inline means an unconditional
   * skip. Returns the out-of-line block, or null when inline.
   */
  protected BasicBlock doOutOfLine(OutOfLineLambda testLambda, OutOfLineLambda codeLambda, MIRLabel loserLabel) {
    if (CompilerOptions._currentOptions._optimizerSlowpathsOOL) {
      BasicBlock oolBlock = _bb.makeOutOfLineCopy(loserLabel);
      MIRLabel oolLabel = (MIRLabel)oolBlock.getFirstInstruction();
      if (testLambda != null) {
	testLambda.apply(oolLabel, true);
      }
      MIRLabel done = new MIRLabel("fromOOL_done");
      done.setInBB(_bb);
      add_comment(done);
      LIRInstrList newList = new LIRInstrList();
      oolBlock.setLIR(newList);
      newList.addComment(oolLabel);
      LIRInstrList oldList = _instrList;
      BasicBlock oldBB = _bb;
      // Emission is redirected into the out-of-line block, so codeLambda must end with a goto to
      // "done". _instrList and _bb are restored below, so code emitted afterwards lands back in
      // the original block.
      _instrList = newList;
      _bb = oolBlock;
      codeLambda.apply(done, true);
      add_comment(oolBlock.getLastInstruction());

      _instrList = oldList;
      _bb = oldBB;
      return oolBlock;
    } else /* inline slowpath */ {
      MIRLabel done = new MIRLabel("inline_done");
      if (testLambda != null) {
	testLambda.apply(done, false);
      } else {
	emit_g_goto(done);
      }
      // The loser label is placed between the skip branch and the slow path, so a failing header
      // check lands on the runtime call.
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
   * Loads the active clint of the object in ref into aclintDest. A cached entry is used only when
   * its activation level equals DONE. Otherwise, or for a non-JOE object when mustBeJoeObj is
   * false, the runtime's get-self-class call fills aclintDest.
   */
  private void doGetSelfAclint(LIRRhs ref, MachineRegister aclintDest,
                               boolean mustBeJoeObj) {
    MachineRegister selfReg = ensureInMachineRegister(ref);
    final MachineRegister obj_detagged = MachineRegister.makeTempUntyped();
    final MachineRegister hdr = MachineRegister.makeTempInt();

    MIRLabel loser    = new MIRLabel ("self-aclint loser");
    emit_detag_sequence(selfReg, obj_detagged);
    if (!mustBeJoeObj) {
      MemoryLocation hdrLoc = new MemoryLocation(
              MemoryLocation.LOCTYPE_JOE_OBJ, obj_detagged, MIRConstant.ICONST0);
      emit_g_imove(hdr, hdrLoc);
      // The mask keeps the low VMC_EOHDR_OBJCODE_LEN bits of the header word; a length of 3 gives
      // (1 << 3) - 1 = 7.
      int hdrMask  = (1 << VMConstants.VMC_EOHDR_OBJCODE_LEN) - 1;
      int joeObjObjCode = VMConstants.VMC_JOE_OBJ_OBJCODE;
      emit_g_iand(hdr, MIRConstant.makeInt(hdrMask));
      emit_g_icmpne_pbnt(hdr, MIRConstant.makeInt(joeObjObjCode), loser);
    }

    MachineRegister ctxReg = getCtxReg();
    // The context register holds a tagged pointer, so the tag VMC_EOPTR_EOTAG_OTHERU is subtracted
    // from the field offset instead of detagging first.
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
    // The element offset also subtracts the tag because clintArrReg is still tagged. The ISA
    // number is scaled by 2^(EOREF_SIZE_LOG - JOEZ_MIN_DB_EOREF_SIZE_LOG).
    MemoryLocation clintLoc =
      new MemoryLocation(MemoryLocation.LOCTYPE_CLINT_ARRAY, 
              clintArrReg, clintNumReg, 
              MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE + 
                               VMConstants.VMC_JOM_CLINT_ARRAY_OFF_DATA - 
                               VMConstants.VMC_EOPTR_EOTAG_OTHERU),
      VMConstants.VMC_EOREF_SIZE_LOG - VMConstants.VMC_JOEZ_MIN_DB_EOREF_SIZE_LOG);
    emit_g_pmove (aclintDest, clintLoc);
    // obj_detagged is reused here for the detagged aclint; the object pointer is no longer needed.
    // hdr is likewise reused for the flags word.
    emit_detag_sequence(aclintDest, obj_detagged);
    int flagsOff = VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_FLAGS;
    MemoryLocation flagsLoc = new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, 
                                    obj_detagged, 
           MIRConstant.makeInt(flagsOff));
    emit_g_imove(hdr, flagsLoc);
    int mask  = VMConstants.VMC_EOACFL_ACTIVATION_LEVEL_MASK;
    emit_g_iand(hdr, MIRConstant.makeInt(mask));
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

  private void doGetClassAclint(VMType clazz, int cpidx,
                                LIRRhs relativeAclint, MachineRegister jacReg,
                                boolean initClass, boolean getArray,
                                boolean getElement) {
    VMClass definingClass = _vmMethod.getVMClass();

    // The defining class's aclint is already in _jomActiveClassTemp, but only the class itself can
    // be taken from it, not its array or element aclint.
    if (definingClass == clazz && !getArray && !getElement) {
      emit_g_pmove(jacReg, _jomActiveClassTemp);
    } else if (clazz == getCurrentContextClass() && !getArray && !getElement) {
      if (CompilerOptions._currentOptions._debugLevel >= 1) {
        Debug.assert_(relativeAclint == getCurrentContextJAC(),
                     "inlined-context aclint botch");
      }
      emit_g_pmove(jacReg, relativeAclint);
    } else {

      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      final MachineRegister javaFramePtr = MachineRegister.makeTempGCInvisReference();
      emit(new LIRStackLocationAddressProxy(javaFramePtr, javaFrameLoc));

      int jitCacheIdx = VMServices.getJITCacheIndex(definingClass, clazz);
      int findAClint = 
        VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_ACLINT_AT_CPINDEX;
      // request flags are packed into the high bits of the constant-pool index
      int cpIdxArg = cpidx;
      // cpidx must stay below 0x10000000, or these request bits would overlap it.
      if (initClass) cpIdxArg |= 0x40000000;
      if (getArray)  cpIdxArg |= 0x20000000;
      if (getElement) cpIdxArg |= 0x10000000;

      final MIRConstant cpIdxConst = MIRConstant.makeInt(cpIdxArg);

      // jitCacheIdx == -1 means no cache slots exist for this pair, and every lookup calls the
      // runtime.
      if (CompilerOptions._currentOptions._optimizerUseAclintCache &&
	  jitCacheIdx != -1) {

	// Slot layout per class: base + 0 for initClass, + 1 plain, + 2 array, + 3 element. For
	// example, jitCacheIdx 4 with getArray and no initClass gives slot 6. An initClass request
	// always uses the base slot, even with getArray or getElement set.
	int cacheIdx = jitCacheIdx;
	if (!initClass) {
	  cacheIdx++;
	  if (getArray)   cacheIdx++;
	  else if (getElement) cacheIdx += 2;
	}
        // Slot 6 lies at VMC_EOREFARRAY_OFF_REF + 6 * VMC_EOREF_SIZE within the array held in
        // _joezCacheTemp.
        int cacheOff = (VMConstants.VMC_EOREFARRAY_OFF_REF + 
                       (cacheIdx * VMConstants.VMC_EOREF_SIZE));
        final MemoryLocation cacheSlot = 
	  new MemoryLocation(MemoryLocation.LOCTYPE_EOREFARRAY, 
			     _joezCacheTemp, MIRConstant.makeInt(cacheOff));

	/* Fast path: load the cached aclint */

	emit_g_pmove(jacReg, cacheSlot);

	// A null cache slot means the aclint was not cached yet and the slow path must run.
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
	      doRuntimeFunctionCall(findAClint,
				    new LIRRhs[]{getCtxReg(), javaFramePtr, 
						 relativeAclint, cpIdxConst},
				    jacReg, true);
	      emit_g_pmove(cacheSlot, jacReg);
	      // An initialized aclint also serves plain requests, so it is stored in slot jitCacheIdx
	      // + 1 as well.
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
    MachineRegister jacReg = ensureInMachineRegister(inst.dest());
    int kind = inst.kind();

    // Kinds: 1 component aclint, 2 and 3 self aclint, 4 class aclint, 5 invoker-indexed cache.
    switch (kind) {
    case 1:
      {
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
	// Only kind 3 skips the object-header check.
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
	// jacReg serves as the only scratch register through both loads that follow.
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
    LIRInstrList fullList = _instrList;
    LIRInstrList pagedLoad   = new LIRInstrList();
    LIRInstrList unpagedLoad = new LIRInstrList();		

    LIRRhs arrayRef    = ensureLIRRhs(inst.arrayRef());
    LIRRhs index       = ensureLIRRhs(inst.index());
    LIRRhs value       = ensureLIRRhs(inst.value());
    MachineRegister ptrTemp        = MachineRegister.makeTempUntyped();
    boolean emitPagedCheck = !inst.isDefinitelyUnpaged();
    VMType baseType    = inst.getBaseType();

    // Whenever the paged check is needed, the fast-path store goes into unpagedLoad, not directly
    // into the block.
    if (emitPagedCheck) _instrList = unpagedLoad;
    emit_detag_sequence(arrayRef, ptrTemp);

    /* Do the store. */
    MemoryLocation loc = null;
    // Constant index: the offset is index * size + arraySlotsOffset; index 3 of a 4-byte type
    // gives 12 + arraySlotsOffset.
    if (index.isConstant()) {
      MIRConstant constIdx = (MIRConstant)index;
      loc = new MemoryLocation(MemoryLocation.LOCTYPE_ARRAYS[baseType.getJomTType()],
			       ptrTemp, null,
			       MIRConstant.makeInt((constIdx.intValue() * baseType.size() 
						    + VMServices.arraySlotsOffset(baseType))),
			       0);
    } else {  /* array index not constant */
      // A variable index is scaled by shifting, so the element size must be a power of two; size 8
      // gives shift 3. A non-constant index is assumed to be a MachineRegister.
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
      doRuntimeFunctionCall(VMServices.getArrayStoreRTFunctionIndex(baseType),
			    new LIRRhs[]{getCtxReg(), arrayRef, index, value},
			    null, false);
      // fullList must be restored before emit_paged_sequences, which combines both lists into the
      // current block.
      _instrList = fullList;
      emit_paged_sequences(arrayRef, unpagedLoad, pagedLoad);
    }
    return null;
  }

  @Override
  public Object visit(MIRArrayLoad inst) 
    {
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

      // Same split as the store: the fast load goes into unpagedLoad, and the runtime call writes
      // the result into the same destReg.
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
	// fullList must be restored first so the combined sequence lands in the block, not in
	// pagedLoad.
	_instrList = fullList;
	emit_paged_sequences(arrayRef, unpagedLoad, pagedLoad);
      }
      return null;
    }

  @Override
  public Object visit(MIRRuntimeFunctionCall inst) {
    MIRRhs[] mirArgs = inst.args();
    LIRRhs[] args    = new LIRRhs[mirArgs.length];
    MIRRegister mirDest  = inst.destination();
    // A call without a destination passes null, and its result is dropped.
    MachineRegister dest = (mirDest != null) ? ensureInMachineRegister(mirDest) : null;
    
    for (int i=0; i<args.length; i++) {
      args[i] = ensureLIRRhs(mirArgs[i]);
    }
    doRuntimeFunctionCall(inst.fnIndex(), args, dest, false);

    return null;
  }

  @Override
  public Object visit(MIRJump inst) {
    // A jump that is neither fixed-target nor register-indirect emits nothing.
    if (inst.isFixedTarget()) {
      MIRLabel target    = inst.jumpTarget();
      emit_g_goto(target);

    } else if (inst.isRegisterIndirect()) {
      LIRRhs  jumpTargetReg = ensureLIRRhs(inst.jumpTargetReg());
      int     offset        = inst.registerIndirectOffset();

      // Only a zero offset is supported, since emit_g_rmijump takes no offset.
      Debug.assert_(offset == 0, "illegal register-indirect jump offset");

      emit_g_rmijump(jumpTargetReg);
    }
  return null; }
}
