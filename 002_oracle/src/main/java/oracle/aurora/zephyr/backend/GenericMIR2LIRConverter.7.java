package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRArrayStoreCheck;
import oracle.aurora.zephyr.mir.MIRAssignableTo;
import oracle.aurora.zephyr.mir.MIRConditionalBranch;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRLoadConstant;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMove;
import oracle.aurora.zephyr.mir.MIRNew;
import oracle.aurora.zephyr.mir.MIROperation;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;

public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
    /** the basic block we're currently generating code for. */
    public BasicBlock _bb;

    /** the machine-register to use as the JOEZJOEInternCache_t object pointer */
    protected MachineRegister _joezCacheTemp;
    
    public VMMethod _vmMethod;
    
    /**
     * This emits a slow path away from the inline code. The label passed in is where that path
     * starts.
     */
    protected abstract class OutOfLineLambda {
        public abstract void apply (MIRLabel l, boolean branchTargetExternal);
    }

    /**
     * This is the shared throw pad for one exception class. Checks that fail branch to
     * _throwPadLabel instead of each building their own throw sequence.
     */
    protected static class BatchedExceptionState {
        protected BasicBlock _throwsBlock;
        protected MIRLabel _throwPadLabel;
        protected int _ioa_ko_idx;
        protected VMClass _exceptionClass;

        /**
         * create a new throw pad for a given exception class and method
         * @param clazz class of exception we're going to throw
         * @param method method the throw is being generated in
         * @param label label to start the throw pad at
         */
        protected BatchedExceptionState (VMClass clazz, MIRMethod method, int ioa_ko_idx, MIRLabel label) {
            //
            // Prepare the throw dispatcher
            //
            BasicBlock dispatcherBlock = method.getExceptionDispatcherBlock();
            // Each throw pad is a synthetic copy of the method's exception dispatcher, starting at
            // its own label. It is linked both ways to the dispatcher so the block graph sees the
            // flow into it.
            _throwsBlock = dispatcherBlock.makeSyntheticCopy();
            _exceptionClass = clazz ;
            _throwsBlock.setFirstInstruction(label);
            _throwPadLabel = label;
            _ioa_ko_idx = ioa_ko_idx;
            _throwsBlock.bidirectionalConnectSuccessor(dispatcherBlock);
        }

    }
    

       /*** Basic operations ***/

    public Object visit(MIRLoadConstant inst) { 
        LIRRhs source = ensureLIRRhs(inst.source());
        MachineRegister destination = ensureInMachineRegister(inst.destination());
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
            // The constant is loaded directly as a pointer. Only an XREF tag falls through to the
            // lookup, which then overwrites destination. Any other tag jumps past the lookup to
            // not_xref.
            emit_g_pmove(destination, source);
            emit_get_tag_sequence(destination, tag);
            emit_g_icmpne_pbt(tag, MIRConstant.makeInt(VMConstants.VMC_EOTAG_XREF),
                              not_xref);
        }
        
        // A jitCacheIdx of -1 means the entry has no cache slot, so every execution goes through
        // the runtime lookup in the else branch.
        if (CompilerOptions._currentOptions._optimizerUseAclintCache && cpConst.isStringReference() && 
            jitCacheIdx != -1) {
            MemoryLocation cacheSlot = null;
            MIRLabel cache_hit = new MIRLabel("cp_cache_hit");
            // The method's own class uses the cache temp set up for it;
            // other classes get their cache loaded into a new temp.
        
            MachineRegister joezCache = null;
          
            // _joezCacheTemp is only valid for the method's own class. Other defining classes need
            // their cache loaded into a fresh temp first.
            if (currentClass == definingClass) {
                joezCache = _joezCacheTemp;
            } else {
                joezCache = MachineRegister.makeTempUntyped();               
                initializeCacheTemp(definingClint, joezCache);
            }
            // The slot address is the element start plus jitCacheIdx reference-sized slots. For
            // example, index 3 sits at VMC_EOREFARRAY_OFF_REF + 3*VMC_EOREF_SIZE.
            cacheSlot = new MemoryLocation(MemoryLocation.LOCTYPE_EOREFARRAY, 
                                                         joezCache, MIRConstant.makeInt(VMConstants.VMC_EOREFARRAY_OFF_REF +
                                                                                       jitCacheIdx*VMConstants.VMC_EOREF_SIZE));
            emit_g_pmove(destination, cacheSlot);
            // A non-null slot means an earlier execution already resolved the entry, so the
            // runtime call is skipped.
            emit_g_pcmpnonnull_pbt(destination, cache_hit);
            // cache miss: look the entry up and store it in the cache
            doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX,
                                  new LIRRhs[] {getCtxReg(),definingClint,MIRConstant.makeInt(cpConst.cpIndex())},
                                  destination,false);
            // The result is written back so later executions take the cache_hit path.
            emit_g_pmove(cacheSlot,destination);
            /* the very next instruction is the cache hit label */
            add_comment(cache_hit);
        }
        else {
            doRuntimeFunctionCall(VMConstants.VMC_JOEZ_FN_INDEX_JOEZRT_FIND_CPENTRY_AT_CPINDEX,
                    new LIRRhs[] {getCtxReg(),definingClint,MIRConstant.makeInt(cpConst.cpIndex())},
                    destination,false);            
        }
        
        // not_xref must come after both lookup paths so the inline pointer is left untouched.
        if (useInlinePointer) {
            add_comment(not_xref);
        }
        
        return null; 
    }


    public Object visit(MIRMove inst) {
        MIRRhs preg = inst.predicate();
        // A constant predicate is resolved now. ICONST0 means the move never happens, so nothing
        // is emitted. Any other constant means it always happens, so the unpredicated form is
        // emitted instead.
        if (preg != null && preg.isConstant()) {
            Debug.println("GML2C: constant predicate in " + inst);
            return ((preg == MIRConstant.ICONST0)
                    ? null 
                    : inst.makeUnpredicated().accept(this));
        }

        LIRRhs source = ensureLIRRhs(inst.source());
        MachineRegister destination = ensureInMachineRegister(inst.destination());

        // An uninitialized constant has no value to copy. The destination is only marked as
        // defined.
        if (source.isConstant() && !((MIRConstant) source).isInitialized()) {
            // we know that the register contains potential garbage.
            emit_magic_def(destination);
            return null;
        }

        MachineRegister pTrue = (preg == null ? null : ensureInMachineRegister(preg));

        // Floating-point temps are checked first. The reference test looks at the MIR
        // destination's type, not the register's type, because a register's type alone does not
        // separate pointers from integers.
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
        // This runs after the move so the predicate facts recorded for the source carry over to
        // the destination.
        propagatePredicate(destination, source);
        return null; 
    }
    
    /*** Memory Operations ***/
    public Object visit(MIRNew inst) {
        VMClass type = (VMClass) inst.getType();
        MachineRegister ctx = getCtxReg();
        MachineRegister dest = MachineRegister.makeTemp(inst.destination());
        MIRConstant size = MIRConstant.makeInt(type.instanceSize());
        MachineRegister aclintReg = ensureInMachineRegister(inst.getAclintReg());
        int fnIndex = type.hasFinalizer() 
                        ? VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_FINALIZABLE :VMConstants.VMC_JOEZ_FN_INDEX_JOE_OBJ_NEW_NON_FINALIZABLE;
        StackFrameLocation javaFrameLoc = getJavaFrameLocation();

        // This is an untracked address of the Java frame slot that is passed to the allocator.
        // Classes with a finalizer use the finalizable allocation entry instead.
        MachineRegister javaFramePtr = MachineRegister.makeTempGCInvisReference();
        emit(new LIRStackLocationAddressProxy(javaFramePtr,javaFrameLoc));
        doRuntimeFunctionCall(fnIndex,new LIRRhs[] {  ctx, javaFramePtr,  size, aclintReg},dest,true);
        return null; 
    }
    
    /*** Conditional Branches ***/

    public Object visit(MIRConditionalBranch inst) {
        MIROperation conditionTest = inst.conditionTest();
        MIRLabel target = (MIRLabel) inst.branchTarget();
        conditionTest.arity();
        LIRRhs op0 = ensureLIRRhs(conditionTest.op0());
        LIRRhs op1 = ensureLIRRhs(conditionTest.op1());
        int oper = conditionTest.operator();

        // Operator codes map one-to-one onto compare-and-branch emitters. An unlisted code only
        // trips the assertion, and no branch is emitted for it.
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
            MIRAssignableTo ainst = (MIRAssignableTo) conditionTest;
            VMType type = ainst.type();
            MachineRegister ref = ensureInMachineRegister(ainst.reference());
            LIRRhs clintNum = ensureLIRRhs(ainst.getAclintReg());
            
            MachineRegister.makeTempInt();
            MIRLabel notInstanceOf = new MIRLabel("not_instanceof");
            // A null reference jumps to notInstanceOf, which sits right after the test. So null
            // never takes the branch to target.
            emit_g_pcmpnull(ref, notInstanceOf);
            // The branch to target is taken only when ref is compatible with type. Otherwise
            // control falls through to notInstanceOf.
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
            int hnumInfo = ((MIRConstant) op1).intValue ();
            // hnumInfo packs two fields: bits 16-23 hold the expected hash number and the low 16
            // bits hold the table offset. For example, 0x00050012 gives implHnum 5 and methOffset
            // 18. Offsets above 0xffff or hash numbers above 0xff cannot be encoded. op1 must be a
            // MIRConstant, or the cast throws.
            MIRConstant implHnum = MIRConstant.makeInt((hnumInfo >> 16) & 0xff);
            int methOffset = hnumInfo & 0xffff;
        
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
            // The branch is taken only when the byte in the receiver's table equals the expected
            // hash number. Otherwise control falls through.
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
            Debug.assert_(false, "unknown operation type " + oper);
            break;
        }

        return null; 
    }
    
    public Object visit(MIRArrayStoreCheck inst) {
        MachineRegister arrayRef = ensureInMachineRegister(inst.arrayRef());
        LIRRhs value = ensureLIRRhs(inst.value());
        
        // A non-register value can only be the null constant. Null may be stored into any array,
        // so no check is emitted.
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
            // knownExc means the store can never succeed. The array's element type is fixed,
            // either because its base type kind is not 2, its base class is final, or the array's
            // type is exact. The stored object's type is also exact and is not a subtype of the
            // element type. In that case the runtime test is skipped and the throw is
            // unconditional.
            boolean isFinal = ((arrayType.getBaseType().getJomTType() != 2)
                                || ((VMClass)arrayType.getBaseType()).isFinal());
            knownExc = ((isFinal || arrayRef.isExactType()) && obj.isExactType() 
                            && !obj.getType().isSubtypeOf(elementType));
        } else {
            // Without a static array type, the element type is taken as Object and the runtime
            // clint number does the real check.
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
                MachineRegister ecn = MachineRegister.makeTempInt();
                emit_get_array_element_clint_num(arrayRef, null, ecn);
                clintNum = ecn;
            }

            legalStore = new MIRLabel("array-store-check-done");
            
            // These two early exits must come before the compatibility test. Together with the
            // null check below, they are the only ways to reach legalStore without the full check.
            emit_g_icmpeq(clintNum, MIRConstant.ICONST0, legalStore); // clint number zero needs no check
            emit_g_pcmpnull(value, legalStore); // null may be stored into any array
        }

        aseType = VMClass.j_l_array_store_exception;
        arrayRef.getType();
        int aseIndex = VMConstants.VMC_IOA_KO_J_L_ARRAY_STORE_EXCEPTION_INDEX;

        // Batching is used only when this block has no handler for ArrayStoreException. With a
        // handler, the exception must reach that handler rather than the shared pad.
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
            illegalStore = new MIRLabel ("illegal_store");
            cvtThrow = CompilerOptions._currentOptions._optimizerThrowConversion;
            // With throw conversion, an enclosing handler is entered by a local jump instead of
            // constructing and throwing the exception.
            ExceptionHandler handler = cvtThrow? handlerForConversion(inst, aseType) : null;
            if (!knownExc) {
                emit_is_compatible_sequence(obj, clintNum, 
                         elementType, arrayRef.isExactType(), null, illegalStore);
            }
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

        // legalStore exists only when a runtime check was emitted. It is bound to the current
        // block and placed after all the failure paths.
        if (!knownExc) {
            legalStore.setInBB(_bb);
            add_comment(legalStore);
        }
        
        return null;
    }

}
