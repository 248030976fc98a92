package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.BasicBlock;
import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.ExceptionHandler;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRArithCheck;
import oracle.aurora.zephyr.mir.MIRArrayLength;
import oracle.aurora.zephyr.mir.MIRAssignableTo;
import oracle.aurora.zephyr.mir.MIRBoundsCheck;
import oracle.aurora.zephyr.mir.MIRCastCheck;
import oracle.aurora.zephyr.mir.MIRCatchException;
import oracle.aurora.zephyr.mir.MIRCheckAndResolveXref;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRGetField;
import oracle.aurora.zephyr.mir.MIRGetStaticVars;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRMemoryLoad;
import oracle.aurora.zephyr.mir.MIRMemoryStore;
import oracle.aurora.zephyr.mir.MIRMethod;
import oracle.aurora.zephyr.mir.MIRMonitorEnter;
import oracle.aurora.zephyr.mir.MIRMonitorExit;
import oracle.aurora.zephyr.mir.MIRNullCheck;
import oracle.aurora.zephyr.mir.MIRPutField;
import oracle.aurora.zephyr.mir.MIRRegister;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.mir.MIRSwitch;
import oracle.aurora.zephyr.mir.MIRThrow;
import oracle.aurora.zephyr.mir.MIRWriteBarrier;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.util.Utilities;
import oracle.aurora.zephyr.vm.VMClass;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMField;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Visitor that lowers MIR instructions to LIR. Every visit returns null. Checks for well-known
 * exceptions either jump to a batched throw pad, jump to a local handler under throw conversion,
 * or build and throw the exception inline.
 */
public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {
  /**
   * Emits the code placed at an out-of-line label; the flag says whether that code must jump back
   * to the inline path.
   */
  protected abstract class OutOfLineLambda {
    public abstract void apply(MIRLabel outOfLineLabel, boolean needs_return_jump);
  }

  /**
   * Holds the out-of-line throw pad shared by batched checks of one well-known exception kind. The
   * pad block is a synthetic copy of the method's exception dispatcher, begins at the given label,
   * and is linked both ways to the dispatcher as its successor.
   */
  protected static class BatchedExceptionState {
    protected int _ioa_ko_idx;
    protected VMClass _exceptionClass;
    protected BasicBlock _throwsBlock;
    protected MIRLabel _throwPadLabel;

    protected BatchedExceptionState(VMClass clazz, MIRMethod method, int ioa_ko_idx, MIRLabel label) {
        BasicBlock dispatcherBlock = method.getExceptionDispatcherBlock();
        _throwsBlock = dispatcherBlock.makeSyntheticCopy();
        _exceptionClass = clazz;
        _throwsBlock.setFirstInstruction(label);
        _throwPadLabel = label;
        _ioa_ko_idx = ioa_ko_idx;

        _throwsBlock.bidirectionalConnectSuccessor(dispatcherBlock);
    }
  }

  // ======================== conversion state ========================
  public BasicBlock _bb; // BasicBlock currently being converted (if any)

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

    // Batching applies only when the enclosing block has no handler for this exception type, so a
    // check inside a matching handler region still takes the path that can jump to that handler.
    if (CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(npe_type)) {
      BatchedExceptionState bes = ensureBatchedThrowPad(VMConstants.VMC_IOA_KO_J_L_NULL_POINTER_EXCEPTION_INDEX, npe_type, inst.inBB());
      // A known-null reference always fails, so it jumps straight to the pad with no compare.
      if (ref == MIRConstant.NULL_CONSTANT) {
        emit_g_goto(bes._throwPadLabel);
      } else {
        emit_g_pcmpnull_pbnt(ref, bes._throwPadLabel);
      }
    } else {
      // With a known-null reference no compare is emitted and control falls straight into the
      // throw, which is why not_null is placed only in the non-null case.
      if (ref != MIRConstant.NULL_CONSTANT)
        emit_g_pcmpnonnull_pbt(ref, not_null); // if non-null, jump, it's ok

      // jump to a local handler when throw conversion is on and one exists
      //
      ExceptionHandler handler = null;
      // The handler is assigned inside the condition, so it stays null whenever throw conversion
      // is off.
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

    // Nothing is emitted for a known-null array, and the index is not even evaluated.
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

    // Only the upper-bound check reads the length field, so the array is detagged only then; for a
    // lower-only check idxLoc stays null and is never used.
    if (check_upper) {
      idxLoc = new MemoryLocation(detagged, MIRConstant.makeInt(VMConstants.VMC_EOFARRAY_OFF_LEN));
      emit_detag_sequence(array_ref, detagged);
    }

    if (CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(aioobe_type)) {
      BatchedExceptionState bes = ensureBatchedThrowPad(VMConstants.VMC_IOA_KO_J_L_ARRAY_INDEX_OUT_OF_BOUNDS_EXCEPTION_INDEX,
          aioobe_type, inst.inBB());
      // One unsigned compare covers both bounds: a negative index read as unsigned is huge, so -1
      // becomes 0xFFFFFFFF, which is at least any length such as 10, and it takes the same
      // throw-pad jump as 10 or more.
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

      // Each branch is the inverse of the batched form above, because here the compare jumps past
      // the throw to done_bounds and a failed check falls into it.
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
        // The detagged register is no longer needed once the compare is done, so it is reused to
        // hold the new exception object.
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
    // Only a known constant divisor counts; for any other operand both isZero and isNonZero are
    // false and a runtime compare is emitted.
    boolean     isConst     = operand.isConstant() && ((MIRConstant)operand).isKnown();
    boolean     isZero      = isConst && ((MIRConstant)operand).longBits() == 0;
    boolean     isNonZero   = isConst && ((MIRConstant)operand).longBits() != 0;

    // A divisor known to be non-zero needs no code at all.
    if (!isNonZero) {
      if (CompilerOptions._currentOptions._optimizerBatchWKExceptions && !inst.inBB().hasHandlerFor(ae_type)) {
        BatchedExceptionState bes = ensureBatchedThrowPad(VMConstants.VMC_IOA_KO_J_L_ARITHMETIC_EXCEPTION_INDEX, ae_type, inst.inBB());
        MIRLabel excLab = bes._throwPadLabel;

        if (isZero) {
          emit_g_goto(excLab);          // jump to out-of-line 
        } else {
          // Double-word operands need the long compare against LCONST0; other operands use the int
          // compare against ICONST0.
          if (operand.isDoubleWord())
            emit_g_lcmpeq_pbnt(opReg, MIRConstant.LCONST0, excLab); // conditional jump to out-of-line block
          else
            emit_g_icmpeq_pbnt(opReg, MIRConstant.ICONST0, excLab); // conditional jump to out-of-line block
        }
      } else {
        MIRLabel noExcLab = new MIRLabel("not_div_by_zero");
        MachineRegister exc_obj = MachineRegister.makeTempUntyped();

        // A known-zero divisor emits no compare and always throws, so noExcLab is placed only when
        // a compare jumps to it.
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
    // A thrown constant null emits no code here.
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
    // The runtime call takes the address of the Java frame, built into a temporary that the GC
    // does not track.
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

    // Null yields 0. A compatible reference jumps to instanceOf; an incompatible one falls through
    // into the not_instanceof code, which writes 0 and skips the store of 1.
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
    // A non-register reference must be the null constant, and null always passes a cast, so
    // nothing is emitted.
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
      // A failed compatibility check jumps to the shared pad, and a passing one falls through to
      // legal_cast.
      emit_is_compatible_sequence(obj, clintNum, type, true, null, bes._throwPadLabel);
    } else {
      illegal_cast = new MIRLabel("illegal_cast");
      emit_is_compatible_sequence(obj, clintNum, type, true, null, illegal_cast);

      // Out of line, obj is non-null and incompatible, so throw the exception
      // or jump to a local handler.
      //
      boolean cvtThrow = CompilerOptions._currentOptions._optimizerThrowConversion;
      // The handler is set once by a ternary because the anonymous class below captures it and
      // captured locals must be effectively final.
      ExceptionHandler handler = (cvtThrow)
                                   ? handlerForConversion(inst, cceType)
                                   : null;
      // The out-of-line code either jumps to the local handler or builds and throws the exception,
      // so it ignores its arguments and never returns to legal_cast.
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
      // No condition is passed: only the jump from the compatibility sequence to illegal_cast
      // reaches this code.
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
      // The ICONST0 constant means the access never happens, so no code is emitted. Any other
      // constant predicate converts the unpredicated form through this visitor.
      if (preg == MIRConstant.ICONST0)
        return null;
      return get.makeUnpredicated().accept(this);
    }

    MachineRegister   receiver = ensureInMachineRegister(get.receiver());
    VMField           field    = get.field();
    MIRRegister       dest = get.destination();
    MachineRegister   destReg = ensureInMachineRegister(dest);
    // p_true is null for an unpredicated access.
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
      // Same predicate rule as for field loads: ICONST0 drops the store, and any other constant
      // converts the unpredicated store.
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
    // Array accesses take a location type from the table indexed by the element's type; -1 marks a
    // plain memory access.
    int memoryType = load.isArray() ? MemoryLocation.LOCTYPE_ARRAYS[type.getJomTType()] : -1;

    // The scale is passed as its base-2 logarithm, e.g. 8 becomes 3, so it is expected to be a
    // power of two.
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
    // The barrier gets both the tagged source and a detagged copy, made in a temporary of the same
    // kind as the source.
    MachineRegister detagged_dest = MachineRegister.makeTemp(from);
    
    emit_detag_sequence(from, detagged_dest);
    emit_write_barrier_sequence(from, detagged_dest, to);

    return null;
  }
}
