package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers pointer arithmetic and block copy/move operations for PowerPC. Pointer add/sub become
 * long operations or register-only rewrites, and every block copy/move becomes a call through a
 * function-pointer slot reached from the context register.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Computes t2 = t0 + t1. The direct path is used only when t0 is a register or memory and t2
     * is a register; every other combination goes through temporaries below.
     */
    @Override
    protected final void emit_g_padd(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Memory operands are normalised first because emit_g_ladd is only reached with operands
        // in the form ensureMemoryAddressingMode produces. The pointer add is always emitted as a
        // long add here, whatever the pointer size.
        if (t0.isRegister() || t0.isMemory()) {
            if (t2.isRegister()) {
                // make sure that a MemoryLocation has the right addressing mode
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
                // select an instruction which can handle combinations of registers/memory (for t0 and t1) and registers (for t2)
                emit_g_ladd(t0, t1, t2);
                return;
            }
        }
        // synthesize an instruction from others which can handle combinations of registers/memory (for t0 and t1) and registers (for t2)
        MachineRegister t0_synth, t1_synth;
        MachineRegister t2_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            // The base goes into an untyped temp via pmove so it keeps pointer type; the offset
            // below goes into an int temp via imove, so t1 is treated as an int operand.
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if (t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            t2_synth = MachineRegister.makeTempUntyped();
        // All three operands are registers now, so this recursive call takes the direct path above
        // and cannot recurse again.
        emit_g_padd(t0_synth, t1_synth, t2_synth);
        // When t2 is not a register, the sum is computed into a temp and only then stored to t2,
        // so the destination is written once, after both sources have been read.
        if (!t2.isRegister())
            emit_g_pmove(t2, t2_synth);
    }

    /**
     * Only the unpredicated form exists. A non-null qp is rejected through the assertion and no
     * instruction is emitted.
     */
    @Override
    protected final void emit_g_padd(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_padd(t0, t1, t2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_padd instruction");
        }
    }

    /**
     * Two-operand form: t0 is both source and destination, so it computes t0 = t0 + t1.
     */
    @Override
    protected final void emit_g_padd(LIRRhs t0, LIRRhs t1) {
        emit_g_padd(t0, t1, t0);
    }

    /**
     * Mirrors emit_g_padd with a long subtract. The same operand rules and temporaries apply, and
     * the recursive call on line 101 likewise ends on the direct path.
     */
    @Override
    protected final void emit_g_psub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() || t0.isMemory()) {
            if (t2.isRegister()) {
                // make sure that a MemoryLocation has the right addressing mode
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
                // select an instruction which can handle combinations of registers/memory (for t0 and t1) and registers (for t2)
                emit_g_lsub(t0, t1, t2);
                return;
            }
        }
        // synthesize an instruction from others which can handle combinations of registers/memory (for t0 and t1) and registers (for t2)
        MachineRegister t0_synth, t1_synth;
        MachineRegister t2_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        if (t2.isRegister())
            t2_synth = (MachineRegister)t2;
        else
            t2_synth = MachineRegister.makeTempUntyped();
        emit_g_psub(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_pmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_psub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_psub(t0, t1, t2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_psub instruction");
        }
    }

    /**
     * Two-operand form: t0 = t0 - t1.
     */
    @Override
    protected final void emit_g_psub(LIRRhs t0, LIRRhs t1) {
        emit_g_psub(t0, t1, t0);
    }

    /**
     * The result t2 is always an int. With 64-bit pointers, a difference that does not fit in an
     * int is narrowed by l2i rather than reported.
     */
    @Override
    protected final void emit_g_pdiff(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // with 64-bit pointers the difference is computed as a long and narrowed to an int
        if (VMType.POINTER_SIZE == 8) {
            // The long temp holds the full 64-bit difference so the subtract is not done at int
            // width before narrowing.
            MachineRegister t3 = MachineRegister.makeTempLong();
            emit_g_lsub(t0, t1, t3);
            emit_g_l2i(t2, t3);
        }
        else {
            emit_g_isub(t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pdiff(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (qp == null) {
            emit_g_pdiff(t0, t1, t2);
        }
        else {
            Debug.assert_(false, "unimplemented predicated g_pdiff instruction");
        }
    }

    /**
     * Copies t2 bytes from one register operand to the other by calling the runtime memcpy entry.
     * The arguments go in the order t0, t1, count.
     */
    @Override
    protected final void emit_g_b1mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        // The slot address is the context register plus: the fastcall table offset if a fastcall
        // memcpy is defined, else the ordinary table offset; minus the tag constant; plus index *
        // 8. Slots are 8 bytes apart, so index 3 would sit 24 bytes into its table. Subtracting
        // the tag makes the displacement relative to the tagged value held in the context
        // register.
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t2});
    }
    
    /**
     * Element size 2: the element count in t2 is turned into a byte count before the call. The
     * count must be small enough that the byte count fits in an int.
     */
    @Override
    protected final void emit_g_b2mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        // t2 + t2 doubles the count, so 10 two-byte elements become 20 bytes.
        emit_g_iadd(t2, t2, t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b4mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        // Shift by 2 multiplies by 4, so 10 elements become 40 bytes. The b8 variants shift by 3
        // (10 elements become 80 bytes).
        emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b8mcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_pmcopy(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        // VMC_EOREF_SIZE is used as a shift count, so each reference element is taken as 2 to that
        // power bytes, not VMC_EOREF_SIZE bytes.
        emit_g_ishl(t2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    /**
     * Same call shape as the memcpy variants, but it goes through the memmove slot, which handles
     * overlapping source and destination.
     */
    @Override
    protected final void emit_g_b1mmove(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t2});
    }
    
    @Override
    protected final void emit_g_b2mmove(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_iadd(t2, t2, t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b4mmove(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b8mmove(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_pmmove(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    /**
     * The f variants use the same memmove slot and the same byte-count scaling as the plain mmove
     * variants. No direction-specific routine is selected here.
     */
    @Override
    protected final void emit_g_b1mmovef(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t2});
    }
    
    @Override
    protected final void emit_g_b2mmovef(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_iadd(t2, t2, t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b4mmovef(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b8mmovef(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_pmmovef(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    /**
     * The b variants also call the same memmove slot, so forward and backward moves emit identical
     * code and the direction is left to that routine.
     */
    @Override
    protected final void emit_g_b1mmoveb(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t2});
    }
    
    @Override
    protected final void emit_g_b2mmoveb(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_iadd(t2, t2, t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b4mmoveb(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(2), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

    @Override
    protected final void emit_g_b8mmoveb(MachineRegister t0, MachineRegister t1, LIRRhs t2) {
        MemoryLocation fnptr =
            new MemoryLocation(
                getCtxReg(), ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE) ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) - VMConstants.VMC_EOPTR_EOTAG_OTHERU) + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);
        MachineRegister t3 = MachineRegister.makeTempInt();
        emit_g_ishl(t2, MIRConstant.makeInt(3), t3);
        emit_g_vcall(fnptr, new LIRRhs[]{t0, t1, t3});
    }

}
