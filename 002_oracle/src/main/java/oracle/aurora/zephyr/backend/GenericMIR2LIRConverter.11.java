package oracle.aurora.zephyr.backend;

import oracle.aurora.zephyr.CompilerOptions;
import oracle.aurora.zephyr.lir.BranchTargetProxy;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRInstrList;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRStackLocationAddressProxy;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.StackFrameLocation;
import oracle.aurora.zephyr.mir.MIRCall;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.mir.MIRRhs;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMArrayType;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMMethod;
import oracle.aurora.zephyr.vm.VMServices;
import oracle.aurora.zephyr.vm.VMType;

/**
 * This abstract converter holds the shared MIR-to-LIR sequences for static and special calls,
 * typed moves, tag handling, the write barrier, XRef resolution and clint-number lookups.
 */
public abstract class GenericMIR2LIRConverter extends GenericAbstractMIR2LIRConverter {

  // label of the entry basic block, the target of recursive calls
  protected MIRLabel _entryBBLabel;

  /**
   * CurrentBB: The list of instructions to be appended into.  This is
   * temporarily swapped out when instructions are built into a separate list.
   */
  public LIRInstrList _instrList;

  // Side structures used by this conversion

  // Side structure used to build up the GCMap
  protected GenericGCMap _gcMap;


  /**
   * Subclass this to wrap up stuff you do out-of-line for implementing a
   * MIR instruction
   */

  protected abstract class OutOfLineLambda {
    /**
     * In the lambdas the second argument is treated as "emit out of line". Out-of-line code must
     * branch back to the given label itself, while inline code falls through.
     */
    public abstract void apply(MIRLabel branchTarget, boolean doChannel);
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

      // A recursive call branches straight to the entry block. It skips the detag and stub-table
      // loads, and tempReg goes unused.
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

	// tempReg is reused: it first holds the detagged JAC and is then overwritten with the stub
	// table pointer loaded through it.
	emit_g_pmove(tempReg, loc);

	// The invoker index must be non-negative. It is scaled by VMC_EOFORPTR_SIZE to get a byte
	// offset into the stub table; for example, index 3 with an entry size of 8 gives offset 24.
	int invoker_idx = VMServices.getInvokerIndex(currentMeth, cpi);
	Debug.assert_(invoker_idx >= 0, "cannot find invoker index");

	fnAddr = new MemoryLocation(MemoryLocation.LOCTYPE_EOFRPARRAY,
				    tempReg,
				    MIRConstant.makeInt(invoker_idx * VMConstants.VMC_EOFORPTR_SIZE));
      }



      // compute the address of the java frame.

      StackFrameLocation javaFrameLoc = getJavaFrameLocation();
      // The Java frame address points into the stack frame, so it is held in a GC-invisible
      // reference. It must be emitted before the arguments are set up, because it is one of them.
      MachineRegister javaFramePtrReg = MachineRegister.makeTempGCInvisReference();

      emit(new LIRStackLocationAddressProxy(javaFramePtrReg, javaFrameLoc));

      // A static call passes null where invokeSpecial passes receiverReg.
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

	// A devirtualized call detags the given jacReg and indexes the stub table with
	// meth.getOffset(). Otherwise it uses the current context's JAC and the invoker index for cpi.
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
      // Each JOM type tag selects a width-specific move helper. Tags 4 and 8 share emit_g_sb1move,
      // and any unlisted tag trips the assertion.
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

	// The move's type comes from the destination register, not from src.
	VMType type = dest.getType();
	// Instructions are redirected into a fresh list. _instrList must be restored before returning,
	// or later emits would land in the returned list instead of the current block.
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

        // Each well-known exception index maps to one context field holding a preallocated object.
        // An unlisted index trips the assertion.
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

        // ctxReg is not detagged here. VMC_EOPTR_EOTAG_OTHERU is subtracted from the field offset
        // instead, and emit_get_clint_num_clint reads the context the same way.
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

    // Only a throwable object gets the Java frame address. Otherwise the NULL constant fills that
    // argument slot.
    if (isThrowable) {

        // pass the address of the java frame

        StackFrameLocation javaFrameLoc = getJavaFrameLocation();

        javaFramePtr = MachineRegister.makeTempGCInvisReference();

        emit(new LIRStackLocationAddressProxy((MachineRegister) javaFramePtr, javaFrameLoc));

    } else {

        // no java frame is passed

        javaFramePtr = MIRConstant.NULL_CONSTANT;

    }

    // The runtime function expects the arguments in this order: context, frame pointer or null,
    // well-known index.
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

  // pxref must already hold the reference when this runs, because the test reads its tag before
  // any resolve. When outOfLine is true, the branch goes to the resolve code if the tag equals
  // VMC_EOTAG_XREF. Otherwise it jumps past the inline resolve when the tag differs.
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

          // The resolve call overwrites pxref with its result, so pxref is both an input and the
          // output.
          GenericMIR2LIRConverter.this.doRuntimeFunctionCall(resolveXref,
                                          new LIRRhs[] { ctx_reg, source, pxref },
                                          pxref,
                                          false);

          // The out-of-line copy must jump back to lab to rejoin the main path.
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

    // Entries are made only when precise GC is built in and GC map generation is enabled.
    // Otherwise nothing is recorded and _gcMap may stay null.
    if (VMConstants.VMC_JOEZ_PRECISE_GC == 1 && CompilerOptions._currentOptions._regallocGenerateGCMaps) {

      // Each entry gets its own fresh label and branch target.
      MIRLabel stubLabel = new MIRLabel("GC_entry");

      BranchTargetProxy btp = makeBranchTarget(stubLabel);

      // The map is created lazily on the first entry.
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
    // emit_g_paged already emits the branch to pagedLabel. For that reason doOutOfLine gets no
    // test lambda, only pagedLabel, at the end of this method.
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
    // from_tag is the destination's full tag from the ICONST7 mask, while to_tag keeps only the
    // stored value's ICONST3 bits. For example, with masks 7 and 3, a stored value ending in
    // binary 110 gives to_tag 2. The barrier body runs only when from_tag > to_tag.
    MachineRegister to_tag = MachineRegister.makeTempInt();

    emit_get_tag_sequence(dest, from_tag);
    emit_g_pand(obj_to_store, MIRConstant.ICONST3, to_tag);

    OutOfLineLambda testLambda = new OutOfLineLambda() {
        public void apply(MIRLabel lab, boolean outOfLine) {
            // When outOfLine is true, the test branches into the barrier body when the barrier is
            // needed. Otherwise it jumps over the inline body when it is not needed. Both forms
            // use the same from_tag/to_tag comparison.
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
            // Recording is skipped when status is below to_tag or when status is 0. Only the
            // remaining stores reach the runtime record call.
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
            // The out-of-line copy must jump back to norec, since it does not fall through into
            // the code after the barrier.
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
    // Detagging masks with ICONSTM8, and emit_get_tag_sequence masks with ICONST7, so together
    // they split a reference into address and tag. For example, with masks -8 and 7, 0x1005 splits
    // into 0x1000 and tag 5.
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

    // The reference is always detagged before the length is read at its fixed offset.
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

        // The constant shortcut applies only to an exact array type whose class num is known. The
        // value -1 marks an unknown class num, and then the clint num is read from the object
        // itself.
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

    // Two loads are needed: the clint for the array's clint num, then the element clint num stored
    // in that clint.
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

      // The same rule applies here: a constant is used only for an exact array type whose element
      // class num is not -1. Otherwise the element clint num goes through the array clint num and
      // the clint array.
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
        // dest is preset to 0 and keeps it whenever the array clint num equals compNum. When both
        // are constants, no compare or label is emitted and the choice is made here at compile
        // time. The lookup is skipped if they are equal and made unconditionally if they differ.
        LIRRhs arrayClintNum = emit_get_array_clint_num(arr);
        // dest is 0 when the array clint num equals compNum
        MIRLabel done = null;
        emit_g_imove(dest, MIRConstant.ICONST0);
        // A runtime compare branches to done when the values match, which skips the lookup and
        // leaves the 0 in dest. This happens whenever either operand is not a constant, even if
        // compNum alone is constant.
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
        // done is non-null only when the runtime branch above was emitted, so this test must stay
        // in step with the one at the compare.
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

    // emit_get_array_clint_num reads the array clint num at VMC_JOE_ARRAY_OFF_CLINT_NUM, and this
    // method reads the object ISA num. The assertion requires the two offsets to be equal, so both
    // reads hit the same header field.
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

    // Address the clint for clintNum inside the clint array held by the context.
    MachineRegister ctxReg = getCtxReg();

    // get the clintArray
    MemoryLocation clintArrLoc =
      new MemoryLocation(MemoryLocation.LOCTYPE_EOCONTEXT, ctxReg,
                         MIRConstant.makeInt(VMConstants.VMC_EOCONTEXT_OFF_CLINT_ARRAY -
                                             VMConstants.VMC_EOPTR_EOTAG_OTHERU));

    // A non-constant clintNum must be a MachineRegister, because it is cast to one for the
    // scaled-index form.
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
}
