package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRSwitch;
import oracle.aurora.zephyr.util.BitSet;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstantPool;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;

// Visits MIRMethod structures and converts them into LIRMethods.  Performs
// final LOWIR pass ("IrConditioningPass", aka "desugaring pass") by converting
// various high-level MIR constructs into opcodes native to a particular target.
public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
    ///////////////////////////////////////////////
    //////// PROTECTED ////////////////////////
    ///////////////////////////////////////////////
    protected MIRLabel _entryBBLabel;
    public VMMethod _vmMethod;
    protected BasicBlock.InlinedContext _inlinedContext;

    // Global map indicating those JOE member functions for which we
    // *know* there is no possibility of GC occurring. 
    protected static final boolean[] _skipGCMap;

    // Code generator callback used for out-of-line sequences; the boolean
    // indicates whether doing out-of-line (true) or fall through (false)
    protected abstract class OutOfLineLambda {
	public abstract void apply(MIRLabel lab, boolean outOfLine);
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
	/**
	 * Counts the cases that coalesce() will build, so its rule for extending a run must stay the
	 * same as coalesce()'s. A run continues only while the target is the same object and the match
	 * value rises by exactly one. Example: targets [A,A,B,A] with values [1,2,3,4] gives 3.
	 */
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

	/**
	 * size must be the uniqueCases() result for the same arguments, or the array is either too
	 * small or left with trailing nulls. With null matchValues each position i acts as match value
	 * i.
	 */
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

	// The switch operand is converted once and shared by every comparison in the ladder.
	LIRRhs switchOn = ensureLIRRhs(inst.switchOn());
	MIRLabel defaultTarget = inst.defaultTarget();
	int[] matchValues = inst.matchValues();
	
	if (matchValues.length == 0) {
	    // rather degenerate case:
	    emit_g_goto(defaultTarget);
	} else {
	    // First coalesce the list of targets:
	    MIRLabel[] targets = inst.targets();
	    // uniq is at least 1 here because matchValues is non-empty, so cases[0] and cases[uniq-1]
	    // exist.
	    int uniq = SwitchCase.uniqueCases(targets, matchValues);
	    SwitchCase[] cases = SwitchCase.coalesce(targets, matchValues, uniq);

	    // No value lies below Integer.MIN_VALUE or above Integer.MAX_VALUE, so the bound test on
	    // that side can be skipped. This assumes the cases are in ascending order.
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
	    // The runtime routine takes field.getOffset() as a field index. The inline path uses the
	    // byte offset from unpagedOffsetFromJoeObj() instead.
	    int field_index = field.getOffset();
	    MIRConstant fieldIndexConst = MIRConstant.makeInt(field_index);
	    // The runtime call is emitted unconditionally, so the paged path accepts only unpredicated
	    // accesses.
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
	    // A compile-time value is tried only outside inlined code and only for hotloaded classes.
	    // The field's class must be in the calling method's constant pool. If makeHotloaded
	    // returns null, the value is loaded at run time.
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
	    // Static variables sit VMC_JOE_STATIC_OFF_VARS bytes past the detagged statics base, and
	    // field.getOffset() is added to that.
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
	    // Store direction: the field location is the destination and source is the value.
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
	// Every physical register starts out excluded. Only the registers this fastcall uses are then
	// removed from the exclusion set passed to doCall.
	MachineRegister ctxReg = getCtxReg();
	MemoryLocation fcOffsetAddr;

	// Physical registers not used by this fastcall are excluded from the call
	BitSet physRegExcludes = new BitSet(MachineRegister._physRegsOnlyMask);
	physRegExcludes.removeAll(fastcallRegisterUses(fcIndex));
	
	// Table entry fcIndex sits fcIndex * VMC_EOFNPTR_SIZE bytes into the fastcall table. The tag
	// constant is subtracted so the context register can serve as the base without a detag step.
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
	// The whole runtime call is placed through doOutOfLine with no test. When emitted out of line,
	// it jumps back to lab afterwards.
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

    /**
     * When fastcalls are enabled and defined for fnIndex, the fastcall path returns early. The
     * checkException handling below is then never emitted.
     */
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
	// fnIndex must be within _skipGCMap. The last argument is true unless that entry marks the
	// function as unable to cause GC.
	doCall(fnOffsetAddr, args,rv, !_skipGCMap[fnIndex]);

	//See if we need to clear the JOEException flag, and/or thrown exception
	//wad.
	if (checkException) {
	    // Loads the exec env pointer from the context, then its Java exception slot. A non-null
	    // value there means the runtime call raised an exception.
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
		// Out of line, branch to the handler when an exception is present. Inline, branch past the
		// handler when none is present.
		public void apply(MIRLabel lab, boolean outOfLine) {
		    MIRConstant nullc = MIRConstant.NULL_CONSTANT;
		    if (outOfLine) {
			emit_g_pcmpne_pbnt(excReg,nullc,lab);
		    } else {
			emit_g_pcmpeq_pbt(excReg,nullc,lab);
		    }
		}};

	    // Both exception slots are cleared before the throw. excReg already holds the exception,
	    // so it survives the clearing.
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

	// javaFramePtrReg receives the address of the Java frame slot. It is made GC-invisible because
	// it is a stack address rather than a heap reference.
	emit(new LIRStackLocationAddressProxy(javaFramePtrReg, javaFrameLoc));

	// Check if the imvidx for this site is cached on the receiver's class
	if (imIndex != -1) {
	    // imIndex -1 means this call site has no cache slot, so the runtime lookup is always used.
	    MIRLabel found_it = new MIRLabel("found imvidx for interface dispatch");
	    emit_detag_sequence(relativeAclint, tempReg2);

	    emit_g_pmove(tempReg2,
			 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
						 tempReg2,
						 MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_IMARRAY)));
	    // Reads one byte from the current class's array at imIndex. Then, at line 411, that byte
	    // indexes the receiver class's imvidx table.
	    emit_g_ub1move(tempReg, new MemoryLocation(MemoryLocation.LOCTYPE_EOUB1ARRAY,
						       tempReg2, MIRConstant.makeInt(imIndex)));
	    emit_detag_sequence(jacReg, tempReg2);
	    emit_g_pmove(tempReg2,
			 new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT,
						 tempReg2,
						 MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLASS_OFF_IMVIDXTAB)));
	    emit_g_ub1move(tempReg, new MemoryLocation(MemoryLocation.LOCTYPE_EOUB1ARRAY,
						       tempReg2, tempReg, MIRConstant.ICONST0, 0, false));
	    // A non-zero byte is a cached index and skips the runtime lookup. Zero means the index is
	    // not cached.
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
	    // With no cache slot, ICONST0 is passed where imIndex would go.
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
	// tempReg now holds the dispatch index, used for both the stub array and the JAC cache. It is
	// scaled by log2 of VMC_EOFORPTR_SIZE. addr must be formed from tempReg3 before tempReg2 is
	// reused.
	MemoryLocation addr = 
	    new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY, tempReg3, tempReg,
			       MIRConstant.ICONST0,  Utilities.quickBase2Log(VMConstants.VMC_EOFORPTR_SIZE), 
			       false);
	loc =
	    new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, tempReg2,
			       MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JAC_CACHE));
	// tempReg2 is reused, first for the JAC cache array and then for the callee JAC that is passed
	// to the calling convention.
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
		// A recursive site branches straight to this method's entry label and reuses the
		// receiver's JAC without any table lookup.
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
		// fnAddr is formed from tempReg before jacReg is overwritten below. The stub sits
		// meth.getOffset() * VMC_EOFORPTR_SIZE bytes into the array.
		fnAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY, tempReg,
					    MIRConstant.makeInt(meth.getOffset() * VMConstants.VMC_EOFORPTR_SIZE));
		loc =
		    new MemoryLocation(MemoryLocation.LOCTYPE_JOM_ACTIVE_CLINT, jacReg,
				       MIRConstant.makeInt(VMConstants.VMC_JOM_ACTIVE_CLINT_OFF_INVOKER_INDEXED_JAC_CACHE));
		// jacReg moves from the detagged class to the JAC cache array, and then to the callee JAC
		// at the same method offset.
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

};
