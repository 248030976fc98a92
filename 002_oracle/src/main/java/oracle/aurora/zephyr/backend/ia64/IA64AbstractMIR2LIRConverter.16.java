package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * IA-64 lowering shared by the concrete converters. Double math helpers and block copies become
 * calls through the runtime function tables in the context. Pointer add, subtract and difference
 * are lowered to 64-bit integer operations.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    //--------------------------------------------------------------------

    @Override
    protected final void emit_g_dcos(LIRRhs t0, LIRRhs t1) {
        // The non-strict cosine is lowered to the same runtime call as the strict one.
        emit_g_dstrcos(t0, t1);
    }

    //--------------------------------------------------------------------

    // Math helpers are called through the runtime function table in the context,
    // using the fastcall table when the entry is defined there.
    @Override
    protected final void emit_g_dstrpow(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        MachineRegister ctx
                = getCtxReg();
        // The entry address is the chosen table's offset in the context, corrected by
        // VMC_EOPTR_EOTAG_OTHERU, plus eight bytes per slot. For example, slot index 3 lands 24
        // bytes past the table start. The fastcall table is used only when isFastcallDefined
        // reports this index. The same address pattern repeats in every runtime call below, so a
        // change to the table layout has to touch all of them.
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW * 8);
        // The context register is always the first argument, followed by the operands in source
        // order. The double result is written to t0.
        LIRRhs args[] = new LIRRhs[3];
        args[0] = ctx;
        args[1] = t1;
        args[2] = t2;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstratan2(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2 * 8);
        LIRRhs args[] = new LIRRhs[3];
        args[0] = ctx;
        args[1] = t1;
        args[2] = t2;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrrint(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT * 8);
        // Single-operand helpers take two arguments: the context, then the operand.
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrfloor(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrceil(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrIEEEremainder(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER * 8);
        // Two-operand helpers take three arguments: the context, t1 and t2, in that order.
        LIRRhs args[] = new LIRRhs[3];
        args[0] = ctx;
        args[1] = t1;
        args[2] = t2;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrsqrt(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrlog(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrexp(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstratan(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstracos(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrasin(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrtan(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrsin(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    @Override
    protected final void emit_g_dstrcos(LIRRhs t0, LIRRhs t1) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(getCtxReg(),
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS * 8);
        LIRRhs args[] = new LIRRhs[2];
        args[0] = ctx;
        args[1] = t1;
        emit_g_dcall(fnptr, args, t0);
    }

    //--------------------------------------------------------------------

    @Override
    protected final void emit_g_padd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Memory operands are first passed through ensureMemoryAddressingMode, so that the
        // predicated lowering receives addressing modes it can use. This preparation is done only
        // on the unpredicated entry.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(
                    null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(
                    null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(
                    null, (MemoryLocation) t2, 0, 32, 0, false);
        }
        // _p0 is the IA-64 predicate that is always true, so the add is emitted unconditionally.
        emit_g_padd(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
    }

    @Override
    protected final void emit_g_padd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // A null qp means the operation is unconditional, so it is mapped to _p0.
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }

// --- strategy D ----------------------------------------------------
// all operands in registers: sign-extend the int offset and add as long
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // On the all-register path, t1 is treated as a 32-bit int offset. It is sign-extended
            // before the 64-bit add, so an offset of -4 moves the pointer back by 4. Without the
            // extension it would be added as an unsigned value of nearly 4G.
            MachineRegister t3
                    = MachineRegister.makeTempInt();
            IA64InstructionSet.emit_sxt4(qp, t3, (MachineRegister) t1, this);
            emit_g_ladd(qp, t0, t3, t2);
            return;
        }

// --- strategy  C ---------------------------------------------------
// register operands and a small constant offset
        if (t0.isRegister()
                && t1.isConstant() && ((MIRConstant) t1).isConstant(14)
                && t2.isRegister()) {
            // The constant offset is passed straight to the long add without sign extension.
            emit_g_ladd(qp, t0, t1, t2);
            return;
        }

// --- strategy  B ---------------------------------------------------
// move every operand through a register
        MachineRegister t0_synth;
        // Fallback path. Any operand that is not a register is loaded into a temporary: t0 with a
        // pointer move, t1 with an int move. The recursive call then sees three registers and
        // takes strategy D.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(qp, t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(qp, t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempUntyped();
        }

        emit_g_padd(qp, t0_synth, t1_synth, t2_synth);

        // The destination t2 is written last. If it is not a register, the sum is computed into a
        // temporary and stored back to t2 only after the add.
        if (!t2.isRegister()) {
            emit_g_pmove(qp, t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_padd(LIRRhs t0, LIRRhs t1) {
        // The two-operand form accumulates into t0, which is both the pointer and the destination.
        emit_g_padd(t0, t1, t0);
    }

    //--------------------------------------------------------------------

    @Override
    protected final void emit_g_psub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Memory operands are prepared the same way as in emit_g_padd before lowering.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode(
                    null, (MemoryLocation) t0, 0, 32, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode(
                    null, (MemoryLocation) t1, 0, 32, 0, false);
        }
        if (t2.isMemory()) {
            t2 = ensureMemoryAddressingMode(
                    null, (MemoryLocation) t2, 0, 32, 0, false);
        }
        emit_g_psub(IA64RegFileInfo.IA64Register._p0, t0, t1, t2);
    }

    @Override
    protected final void emit_g_psub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // A null qp is mapped to _p0, making the subtract unconditional.
        if (qp == null) {
            qp = IA64RegFileInfo.IA64Register._p0;
        }

// --- strategy D ----------------------------------------------------
// all operands in registers: sign-extend the int offset and subtract as long
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The int offset is sign-extended before the 64-bit subtract, for the same reason as
            // in emit_g_padd.
            MachineRegister t3
                    = MachineRegister.makeTempInt();
            IA64InstructionSet.emit_sxt4(qp, t3, (MachineRegister) t1, this);
            emit_g_lsub(qp, t0, t3, t2);
            return;
        }

// --- strategy  C ---------------------------------------------------
// register operands and a small constant offset
        if (t0.isRegister()
                && t1.isConstant() && ((MIRConstant) t1).isConstant(14)
                && t2.isRegister()) {
            // The constant offset is passed straight to the long subtract.
            emit_g_lsub(qp, t0, t1, t2);
            return;
        }

// --- strategy  B ---------------------------------------------------
// move every operand through a register
        MachineRegister t0_synth;
        // Fallback path, the same as in emit_g_padd. t0 is loaded with a pointer move and t1 with
        // an int move.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(qp, t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(qp, t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempUntyped();
        }

        emit_g_psub(qp, t0_synth, t1_synth, t2_synth);

        // A non-register destination receives the difference only after the subtract has run into
        // the temporary.
        if (!t2.isRegister()) {
            emit_g_pmove(qp, t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_psub(LIRRhs t0, LIRRhs t1) {
        // The two-operand form subtracts t1 from t0 in place.
        emit_g_psub(t0, t1, t0);
    }

    //--------------------------------------------------------------------

    @Override
    protected final void emit_g_pdiff(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The pointer difference is t0 - t1, stored as an int in t2. With 8-byte pointers the
        // subtract is done in a long temporary and then narrowed, so differences outside the int
        // range are truncated. With smaller pointers a plain int subtract is enough.
        if (VMType.POINTER_SIZE == 8) {
            MachineRegister t3
                    = MachineRegister.makeTempLong();
            emit_g_lsub(t0, t1, t3);
            emit_g_l2i(t2, t3);
        } else {
            emit_g_isub(t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pdiff(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_pdiff(t0, t1, t2);
        } else {
            // The predicated form is only supported with a null qp, which falls back to the
            // unpredicated lowering. Any real predicate trips this assertion.
            Debug.assert_(false,
                    "unimplemented predicated g_pdiff instruction");
        }
    }

    //--------------------------------------------------------------------

    // Block copies call the runtime memcpy with a length in bytes.
    @Override
    protected final void emit_g_b1mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        // t2 is already a byte count here and is passed unchanged. No context argument is passed,
        // and no result is taken.
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(ctx,
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        LIRRhs args[] = new LIRRhs[3];
        args[0] = t0;
        args[1] = t1;
        args[2] = t2;
        emit_g_vcall(fnptr, args);
    }

    @Override
    protected final void emit_g_b2mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(ctx,
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // The scaled length goes into a fresh temporary, so the caller's count in t2 is left
        // unchanged.
        MachineRegister t3
                = MachineRegister.makeTempInt();
        // The element count is turned into bytes by adding it to itself. For example, 5 two-byte
        // elements become 10 bytes.
        emit_g_iadd(t2, t2, t3);
        LIRRhs args[] = new LIRRhs[3];
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall(fnptr, args);
    }

    @Override
    protected final void emit_g_b4mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(ctx,
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        MachineRegister t3
                = MachineRegister.makeTempInt();
        // The element count is shifted left by 2 to get bytes. For example, 5 four-byte elements
        // become 20 bytes.
        emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
        LIRRhs args[] = new LIRRhs[3];
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall(fnptr, args);
    }

    @Override
    protected final void emit_g_b8mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MachineRegister ctx
                = getCtxReg();
        MemoryLocation fnptr
                = new MemoryLocation(ctx,
                        (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)
                        ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                        : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                        - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                        + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        MachineRegister t3
                = MachineRegister.makeTempInt();
        // The element count is shifted left by 3 to get bytes. For example, 5 eight-byte elements
        // become 40 bytes.
        emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
        LIRRhs args[] = new LIRRhs[3];
        args[0] = t0;
        args[1] = t1;
        args[2] = t3;
        emit_g_vcall(fnptr, args);
    }
}
