package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers pointer arithmetic to long or int operations and lowers block copies and moves to calls
 * into the runtime function table. Every override is final, so subclasses cannot replace these
 * lowerings.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    //*************************************************************************
    //        -- Pointer Arithmetic Operations --
    //*************************************************************************

    @Override protected final void emit_g_padd(LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        // special cases emitted directly as a long add
        if (a1.isRegister() && a2.isRegister() && dst.isRegister()) {
            // With all operands in registers, pointer addition is emitted directly as a long add.
            emit_g_ladd(a1, a2, dst);
            return;
        }
        // A constant second operand that satisfies isConstant(11) can stay in the long add as is.
        // Any other constant is loaded into an int register below.
        if (a1.isRegister() && a2.isConstant() && ((MIRConstant)a2).isConstant(11) && dst.isRegister()) {
            emit_g_ladd(a1, a2, dst);
            return;
        }

        // improve 'a1'
        MachineRegister a1_r;
        if (a1.isRegister())
            a1_r = (MachineRegister)a1;
        else {
            a1_r = MachineRegister.makeTempUntyped();
            emit_g_pmove(a1_r, a1);
        }

        // improve 'a2'
        MachineRegister a2_r;
        if (a2.isRegister())
            a2_r = (MachineRegister)a2;
        else {
            // The second operand is loaded as an int, while the first goes through a pointer move
            // into an untyped temp.
            a2_r = MachineRegister.makeTempInt();
            emit_g_imove(a2_r, a2);
        }

        // improve 'dst'
        MachineRegister dst_r;
        // A non-register destination gets an untyped temp. All three operands are then registers,
        // so the recursive call below takes the first branch and returns; it recurses only once.
        if (dst.isRegister())
            dst_r = (MachineRegister)dst;
        else
            dst_r = MachineRegister.makeTempUntyped();

        // emit basic goal
        emit_g_padd(a1_r, a2_r, dst_r);

        // improve 'dst'
        if (!dst.isRegister()) {
            // The destination is written only after the add. When dst is the same location as a1,
            // as in the two-operand form, the source is read before it is overwritten.
            emit_g_pmove(dst, dst_r);
        }
    }

    /**
     * Only the unpredicated form is supported: a null qp delegates, and any other qp fails the
     * assertion.
     */
    @Override protected final void emit_g_padd(MachineRegister qp, LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        if (qp == null)
            emit_g_padd(a1, a2, dst);
        else
            Debug.assert_(false, "unimplemented predicated g_padd instruction");
    }

    /**
     * Two-operand form: a1_dst is both the first source and the destination.
     */
    @Override protected final void emit_g_padd(LIRRhs a1_dst, LIRRhs a2) {
        emit_g_padd(a1_dst, a2, a1_dst);
    }

    @Override protected final void emit_g_psub(LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        // Operands that are none of register, constant or memory are moved into registers first.
        // The recursive call then sees a register destination and takes the else branch, so it
        // recurses only once.
        if (!dst.isRegister() && !dst.isConstant() && !dst.isMemory()) {
            MachineRegister a1_r, a2_r, dst_r;

            // improve 'a1'
            if (a1.isRegister())
                a1_r = (MachineRegister)a1;
            else {
                a1_r = MachineRegister.makeTempUntyped();
                emit_g_pmove(a1_r, a1);
            }

            // improve 'a2'
            if (a2.isRegister())
                a2_r = (MachineRegister)a2;
            else {
                // The second operand is loaded as an int, while the first goes through a pointer
                // move into an untyped temp.
                a2_r = MachineRegister.makeTempInt();
                emit_g_imove(a2_r, a2);
            }

            // improve 'dst'
            if (dst.isRegister())
                dst_r = (MachineRegister)dst;
            else
                dst_r = MachineRegister.makeTempUntyped();

            // emit basic goal
            emit_g_psub(a1_r, a2_r, dst_r);

            // improve 'dst'
            if (!dst.isRegister())
                emit_g_pmove(dst, dst_r);
        } else {
            // improve original args
            if (a1.isMemory())
                a1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)a1, 31, 32, 0, false);
            // Each memory operand is passed through ensureMemoryAddressingMode before the long
            // subtract. Only the local argument is replaced, not the caller's value.
            if (a2.isMemory())
                a2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)a2, 31, 32, 0, false);
            if (dst.isMemory())
                dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 31, 32, 0, false);

            // emit basic goal
            emit_g_lsub(a1, a2, dst);
        }
    }

    /**
     * Only the unpredicated form is supported: a null qp delegates, and any other qp fails the
     * assertion.
     */
    @Override protected final void emit_g_psub(MachineRegister qp, LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        if (qp == null)
            emit_g_psub(a1, a2, dst);
        else
            Debug.assert_(false, "unimplemented predicated g_psub instruction");
    }

    /**
     * Two-operand form: a1_dst is both the first source and the destination.
     */
    @Override protected final void emit_g_psub(LIRRhs a1_dst, LIRRhs a2) {
        emit_g_psub(a1_dst, a2, a1_dst);
    }

    @Override protected final void emit_g_pdiff(LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        // The difference of two pointers is always delivered as an int. With 8-byte pointers the
        // subtraction runs in a long temp and is narrowed by l2i; otherwise a plain int subtract
        // gives it directly.
        if (VMType.POINTER_SIZE == 8) {
            MachineRegister tmp = MachineRegister.makeTempLong();
            emit_g_lsub(a1, a2, tmp);
            emit_g_l2i(dst, tmp);
            return;
        }
        emit_g_isub(a1, a2, dst);
    }

    /**
     * Only the unpredicated form is supported: a null qp delegates, and any other qp fails the
     * assertion.
     */
    @Override protected final void emit_g_pdiff(MachineRegister qp, LIRRhs a1, LIRRhs a2, LIRRhs dst) {
        if (qp == null)
            emit_g_pdiff(a1, a2, dst);
        else
            Debug.assert_(false, "unimplemented predicated g_pdiff instruction");
    }

    //*************************************************************************
    //        -- Memory Transfer Operations --
    //*************************************************************************



    @Override protected final void emit_g_b1mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        // Address of the memcpy entry in the runtime table reached through the context register.
        // The fastcall table is used when a fastcall memcpy is defined, else the plain function
        // table. Entries are 8 bytes apart, so index 3 would lie 24 bytes past the table offset,
        // with VMC_EOPTR_EOTAG_OTHERU taken off the displacement as well.
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // Single-byte elements need no scaling, so n is passed unchanged.
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // The element count becomes a byte count by adding n to itself, e.g. 5 elements give 10
        // bytes. The sum is held in an int temp, so very large counts wrap.
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // Shifting left by 2 multiplies by 4, e.g. 5 elements give 20 bytes.
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // Shifting left by 3 multiplies by 8, e.g. 5 elements give 40 bytes. From 2^28 elements
        // on, the int result no longer holds the true byte count.
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_pmcopy(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        // The shift amount is VMC_EOREF_SIZE itself, so the count passed is n times 2 to that
        // power.
        emit_g_ishl(n, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    /**
     * Same table lookup as the copies but at the memmove index, and the table is chosen by whether
     * a memmove fastcall is defined, independently of memcpy.
     */
    @Override protected final void emit_g_b1mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // Single-byte elements need no scaling, so n is passed unchanged.
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_pmmove(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    /**
     * The forward variant emits exactly the same call as emit_g_b1mmove, so no direction is
     * selected here.
     */
    @Override protected final void emit_g_b1mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_pmmovef(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    /**
     * The backward variant emits exactly the same call as emit_g_b1mmove, so no direction is
     * selected here.
     */
    @Override protected final void emit_g_b1mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, n });
    }

    @Override protected final void emit_g_b2mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_iadd(n, n, tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b4mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(2), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

    @Override protected final void emit_g_b8mmoveb(MachineRegister a1, MachineRegister a2, LIRRhs n) {
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                                               ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE))
                                                ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                                                : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                                               - VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        // improve 'n'
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ishl(n, MIRConstant.makeInt(3), tmp);
        emit_g_vcall(fnptr, new LIRRhs[] { a1, a2, tmp });
    }

}
