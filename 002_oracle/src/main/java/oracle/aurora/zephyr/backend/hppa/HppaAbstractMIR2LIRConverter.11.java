package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers double-precision MIR operations for HPPA. Compound multiply/add/negate forms are built
 * from simpler emits, and most library math becomes an out-of-line call through a runtime function
 * table. All overrides are final, so subclasses cannot change these lowerings.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_dmna(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3) {
        MachineRegister dst_r, src1_r, src2_r, src3_r;
        // The fused fmpynfadd_dbl instruction takes register operands only, so it is used directly
        // only when all four are registers.
        if (dst.isRegister() && src1.isRegister() && src2.isRegister() && src3.isRegister()) {
            HppaInstructionSet.emit_fmpynfadd_dbl((MachineRegister) dst,
                                                  (MachineRegister) src1,
                                                  (MachineRegister) src2,
                                                  (MachineRegister) src3,
                                                  this);
        } else {
            // Each memory input is loaded into a fresh double temp; emit_g_dmove takes the target
            // first.
            if (dst.isRegister()) dst_r = (MachineRegister) dst;
            else { dst_r = MachineRegister.makeTempDouble(); emit_g_dmove(dst_r, dst); }
            if (src1.isRegister()) src1_r = (MachineRegister) src1;
            else { src1_r = MachineRegister.makeTempDouble(); emit_g_dmove(src1_r, src1); }
            if (src2.isRegister()) src2_r = (MachineRegister) src2;
            else { src2_r = MachineRegister.makeTempDouble(); emit_g_dmove(src2_r, src2); }
            // src3 is only written, so a memory src3 gets an uninitialised temp and no load.
            if (src3.isRegister()) src3_r = (MachineRegister) src3;
            else src3_r = MachineRegister.makeTempDouble();
            // Every operand is now a register, so this recursion takes the fused path and goes no
            // deeper.
            emit_g_dmna(dst_r, src1_r, src2_r, src3_r);
            // The store back must follow the fused instruction, because src3_r holds the result
            // only after it.
            if (!src3.isRegister()) emit_g_dmove(src3, src3_r);
        }
    }

    @Override
    protected final void emit_g_dmna(MachineRegister qp,
                                     LIRRhs dst, LIRRhs src1, LIRRhs src2,
                                     LIRRhs src3) {
        // Only the unpredicated form is lowered. Any non-null qp goes to Debug.assert_ and emits
        // nothing from here. The same holds for every predicated overload below.
        if (qp == null) emit_g_dmna(dst, src1, src2, src3);
        else Debug.assert_(false, "unimplemented predicated g_dmna instruction");
    }

    @Override
    protected final void emit_g_dms(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3) {
        // This is not fused: the product is rounded in temp before the subtraction, so the result
        // can differ from a single fused multiply-subtract. For example, src3 = dst*src1 - src2.
        MachineRegister temp = MachineRegister.makeTempDouble();
        emit_g_dmul(dst, src1, temp);
        emit_g_dsub(temp, src2, src3);
    }

    @Override
    protected final void emit_g_dms(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2,
                                    LIRRhs src3) {
        if (qp == null) emit_g_dms(dst, src1, src2, src3);
        else Debug.assert_(false, "unimplemented predicated g_dms instruction");
    }

    @Override
    protected final void emit_g_dnms(LIRRhs dst, LIRRhs src1, LIRRhs src2, LIRRhs src3) {
        MachineRegister temp = MachineRegister.makeTempDouble();
        // temp is reused for the difference, so one temp is enough for src3 = -(dst*src1 - src2).
        emit_g_dmul(dst, src1, temp);
        emit_g_dsub(temp, src2, temp);
        emit_g_dneg(src3, temp);
    }

    @Override
    protected final void emit_g_dnms(MachineRegister qp,
                                     LIRRhs dst, LIRRhs src1, LIRRhs src2,
                                     LIRRhs src3) {
        if (qp == null) emit_g_dnms(dst, src1, src2, src3);
        else Debug.assert_(false, "unimplemented predicated g_dnms instruction");
    }

    @Override
    protected final void emit_g_dnm(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // The result goes to src2 first and is then negated in place, so src2 = -(dst*src1). src2
        // is overwritten even though it holds no input.
        emit_g_dmul(dst, src1, src2);
        emit_g_dneg(src2, src2);
    }

    @Override
    protected final void emit_g_dnm(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        if (qp == null) emit_g_dnm(dst, src1, src2);
        else Debug.assert_(false, "unimplemented predicated g_dnm instruction");
    }

    @Override
    protected final void emit_g_dna(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // src2 = -(dst + src1), negated in place as in emit_g_dnm.
        emit_g_dadd(dst, src1, src2);
        emit_g_dneg(src2, src2);
    }

    @Override
    protected final void emit_g_dna(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        if (qp == null) emit_g_dna(dst, src1, src2);
        else Debug.assert_(false, "unimplemented predicated g_dna instruction");
    }

    @Override
    protected final void emit_g_dns(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // src2 = -(dst - src1), negated in place as in emit_g_dnm.
        emit_g_dsub(dst, src1, src2);
        emit_g_dneg(src2, src2);
    }

    @Override
    protected final void emit_g_dns(MachineRegister qp,
                                    LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        if (qp == null) emit_g_dns(dst, src1, src2);
        else Debug.assert_(false, "unimplemented predicated g_dns instruction");
    }

    @Override
    protected final void emit_g_dpow(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        emit_g_dstrpow(dst, src1, src2);
    }

    @Override
    protected final void emit_g_datan2(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        emit_g_dstratan2(dst, src1, src2);
    }

    @Override
    protected final void emit_g_drint(LIRRhs dst, LIRRhs src) {
        emit_g_dstrrint(dst, src);
    }

    @Override
    protected final void emit_g_dfloor(LIRRhs dst, LIRRhs src) {
        emit_g_dstrfloor(dst, src);
    }

    @Override
    protected final void emit_g_dceil(LIRRhs dst, LIRRhs src) {
        emit_g_dstrceil(dst, src);
    }

    @Override
    protected final void emit_g_dIEEEremainder(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        emit_g_dstrIEEEremainder(dst, src1, src2);
    }

    @Override
    protected final void emit_g_dsqrt(LIRRhs dst, LIRRhs src){
        // emit_fsqrt_dbl takes the source before the destination, the reverse of this method's
        // order.
        if (dst.isRegister() && src.isRegister())
            HppaInstructionSet.emit_fsqrt_dbl((MachineRegister) src,
                                              (MachineRegister) dst,
                                              this);
        else {
            // A memory dst gets a temp that is written by the sqrt and stored afterwards. It is
            // never loaded.
            MachineRegister dst_r = dst.isRegister() ?
                (MachineRegister) dst : MachineRegister.makeTempDouble();
            MachineRegister src_r = src.isRegister() ?
                (MachineRegister) src : MachineRegister.makeTempDouble();
            // The load must come before the recursive call, which sees only registers and so emits
            // the hardware sqrt once.
            if (!src.isRegister()) emit_g_dmove(src_r, src);
            emit_g_dsqrt(dst_r, src_r);
            if (!dst.isRegister()) emit_g_dmove(dst, dst_r);
        }
    }

    @Override
    protected final void emit_g_dlog(LIRRhs dst, LIRRhs src) {
        emit_g_dstrlog(dst, src);
    }

    @Override
    protected final void emit_g_dexp(LIRRhs dst, LIRRhs src) {
        emit_g_dstrexp(dst, src);
    }

    @Override
    protected final void emit_g_datan(LIRRhs dst, LIRRhs src) {
        emit_g_dstratan(dst, src);
    }

    @Override
    protected final void emit_g_dacos(LIRRhs dst, LIRRhs src) {
        emit_g_dstracos(dst, src);
    }

    @Override
    protected final void emit_g_dasin(LIRRhs dst, LIRRhs src) {
        emit_g_dstrasin(dst, src);
    }

    @Override
    protected final void emit_g_dtan(LIRRhs dst, LIRRhs src) {
        emit_g_dstrtan(dst, src);
    }

    @Override
    protected final void emit_g_dsin(LIRRhs dst, LIRRhs src) {
        emit_g_dstrsin(dst, src);
    }

    @Override
    protected final void emit_g_dcos(LIRRhs dst, LIRRhs src) {
        emit_g_dstrcos(dst, src);
    }

    @Override
    protected final void emit_g_dstrpow(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        // This is the entry address in the runtime function table reached from the context
        // register. The FCS table is used when a fastcall exists for this index; otherwise the FNS
        // table is used, with the same index. Slots are 8 bytes, so index 3 lies at byte 24 of the
        // chosen table. VMC_EOPTR_EOTAG_OTHERU is subtracted inside the constant displacement, so
        // no extra instruction adjusts the register. Every emit_g_dstr* method below builds its
        // address the same way with its own index.
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_POW*8);
        MachineRegister ctx = getCtxReg();
        // The context register is always passed as the first argument, ahead of the operands in
        // source order. The call's result goes to dst. Every emit_g_dstr* method follows this
        // convention.
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src1, src2 }, dst);
    }

    @Override
    protected final void emit_g_dstratan2(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN2*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src1, src2 }, dst);
    }

    @Override
    protected final void emit_g_dstrrint(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_RINT*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrfloor(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_FLOOR*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrceil(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_CEIL*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrIEEEremainder(LIRRhs dst, LIRRhs src1, LIRRhs src2) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_IEEE_REMAINDER*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src1, src2 }, dst);
    }

    /**
     * emit_g_dsqrt does not route through here. It uses the hardware square root instead of this
     * runtime call.
     */
    @Override
    protected final void emit_g_dstrsqrt(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SQRT*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrlog(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_LOG*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrexp(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_EXP*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstratan(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ATAN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstracos(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ACOS*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrasin(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_ASIN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrtan(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_TAN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrsin(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_SIN*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }

    @Override
    protected final void emit_g_dstrcos(LIRRhs dst, LIRRhs src) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
            (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS) ?
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS :
             VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
            - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_COS*8);
        MachineRegister ctx = getCtxReg();
        emit_g_dcall(fnptr, new LIRRhs[] { ctx, src }, dst);
    }
}
