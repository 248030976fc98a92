package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * Lowers generic block-copy, block-move and integer-compare operations for IA-64. Block operations
 * become calls through a runtime function slot reached from the context register. Compares become
 * cmp4.eq writing predicate registers.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Copies with memcpy, so source and destination must not overlap; every move method below uses
     * memmove instead. size counts elements, not bytes.
     */
    @Override
    protected final void emit_g_pmcopy(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memcpy (dst, src, (len << VMC_EOREF_SIZE))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMCPY * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        // Converts the element count to bytes: a count of 5 shifted by 3 becomes 40.
        emit_g_ishl(size, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    /**
     * Byte moves pass size straight through, so no temporary or shift is emitted.
     */
    @Override
    protected final void emit_g_b1mmove(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, len)
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, size});
    }

    @Override
    protected final void emit_g_b2mmove(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 1))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        // Adding size to itself doubles it, the same as len << 1: 5 two-byte elements become 10
        // bytes.
        emit_g_iadd(size, size, sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b4mmove(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 2))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        // Shift by 2 for four-byte elements: 5 elements become 20 bytes.
        emit_g_ishl(size, MIRConstant.makeInt(2), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b8mmove(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 3))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        // Shift by 3 for eight-byte elements: 5 elements become 40 bytes.
        emit_g_ishl(size, MIRConstant.makeInt(3), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_pmmove(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << VMC_EOREF_SIZE))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    /**
     * The f and b variants emit exactly the same call as the plain moves. memmove handles
     * overlapping regions in either direction, so no direction-specific code is generated.
     */
    @Override
    protected final void emit_g_b1mmovef(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, len)
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, size});
    }

    @Override
    protected final void emit_g_b2mmovef(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 1))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_iadd(size, size, sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b4mmovef(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 2))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(2), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b8mmovef(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 3))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(3), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_pmmovef(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << VMC_EOREF_SIZE))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b1mmoveb(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, len)
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, size});
    }

    @Override
    protected final void emit_g_b2mmoveb(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 1))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_iadd(size, size, sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b4mmoveb(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 2))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(2), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_b8mmoveb(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << 3))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(3), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_pmmoveb(MachineRegister dst, MachineRegister src, LIRRhs size) {
        // __memmove (dst, src, (len << VMC_EOREF_SIZE))
        MemoryLocation fnptr = new MemoryLocation(getCtxReg(),
                (isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE)?
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS:
                 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS) -
                VMConstants.VMC_EOPTR_EOTAG_OTHERU + VMConstants.VMC_JOEZ_FN_INDEX_MEMMOVE * 8);

        MachineRegister sizeBytes = MachineRegister.makeTempInt();
        emit_g_ishl(size, MIRConstant.makeInt(VMConstants.VMC_EOREF_SIZE), sizeBytes);

        emit_g_vcall(fnptr, new LIRRhs[] {dst, src, sizeBytes});
    }

    @Override
    protected final void emit_g_icmpeq(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        // cmp4.eq compares the low 32 bits. Its immediate form takes the constant first and a
        // register second. A left constant is used directly only when isConstant(8) holds and the
        // right side is a register. p6 receives the equal result and the complement goes to p0,
        // where it is discarded; p6 is overwritten.
        if ((lhs.isRegister() || (lhs.isConstant() && ((MIRConstant)lhs).isConstant(8)))
                && rhs.isRegister()) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6,
                    IA64RegFileInfo.IA64Register._p0, lhs, (MachineRegister)rhs, this);

            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
        } else if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(8)) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6,
                    IA64RegFileInfo.IA64Register._p0, rhs, (MachineRegister)lhs, this);

            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
        } else {
            // Any other shape, including two constants or a constant failing isConstant(8), is
            // first moved into temporary registers. The recursive call then sees two registers and
            // takes the first branch, so it recurses at most once.
            MachineRegister lhsSynth, rhsSynth;

            if (lhs.isRegister()) {
                lhsSynth = (MachineRegister)lhs;
            } else {
                lhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(lhsSynth, lhs);
            }

            if (rhs.isRegister()) {
                rhsSynth = (MachineRegister)rhs;
            } else {
                rhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(rhsSynth, rhs);
            }

            emit_g_icmpeq(lhsSynth, rhsSynth, lab);
        }
    }

    @Override
    protected final void emit_g_icmpeq_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        // The taken and not-taken hints are ignored; both forms emit the same compare and branch.
        emit_g_icmpeq(lhs, rhs, lab);
    }

    @Override
    protected final void emit_g_icmpeq_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        emit_g_icmpeq(lhs, rhs, lab);
    }

    @Override
    protected final void emit_g_icmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs lhs, LIRRhs rhs) {
        // pr0 is set when the values are equal and pr1 to the complement. The qualifying predicate
        // p0 makes the compare unconditional.
        if ((lhs.isRegister() || (lhs.isConstant() && ((MIRConstant)lhs).isConstant(8)))
                && rhs.isRegister()) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, pr0,
                    pr1, lhs, (MachineRegister)rhs, this);
        } else if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(8)) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, pr0,
                    pr1, rhs, (MachineRegister)lhs, this);
        } else {
            // Same materialization as the branching form; the recursive call takes the first
            // branch.
            MachineRegister lhsSynth, rhsSynth;

            if (lhs.isRegister()) {
                lhsSynth = (MachineRegister)lhs;
            } else {
                lhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(lhsSynth, lhs);
            }

            if (rhs.isRegister()) {
                rhsSynth = (MachineRegister)rhs;
            } else {
                rhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(rhsSynth, rhs);
            }

            emit_g_icmpeq(pr0, pr1, lhsSynth, rhsSynth);
        }

    }

    @Override
    protected final void emit_g_icmpne(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        // Inequality reuses cmp4.eq with the targets swapped. The equal result goes to p0 and is
        // discarded, while p6 receives the complement, so the branch on p6 is taken when the
        // values differ. p6 is overwritten.
        if ((lhs.isRegister() || (lhs.isConstant() && ((MIRConstant)lhs).isConstant(8)))
                && rhs.isRegister()) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p6, lhs, (MachineRegister)rhs, this);

            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
        } else if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(8)) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0,
                    IA64RegFileInfo.IA64Register._p6, rhs, (MachineRegister)lhs, this);

            IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
        } else {
            // Same materialization as emit_g_icmpeq; the recursive call takes the first branch.
            MachineRegister lhsSynth, rhsSynth;

            if (lhs.isRegister()) {
                lhsSynth = (MachineRegister)lhs;
            } else {
                lhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(lhsSynth, lhs);
            }

            if (rhs.isRegister()) {
                rhsSynth = (MachineRegister)rhs;
            } else {
                rhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(rhsSynth, rhs);
            }

            emit_g_icmpne(lhsSynth, rhsSynth, lab);
        }
    }

    @Override
    protected final void emit_g_icmpne_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        // The hint is ignored here as well; the plain inequality branch is emitted.
        emit_g_icmpne(lhs, rhs, lab);
    }

    @Override
    protected final void emit_g_icmpne_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel lab) {
        emit_g_icmpne(lhs, rhs, lab);
    }

    @Override
    protected final void emit_g_icmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs lhs, LIRRhs rhs) {
        // pr1 sits in the first target slot and pr0 in the second. pr0 is therefore set when the
        // values differ and pr1 when they are equal, the reverse of the equality form.
        if ((lhs.isRegister() || (lhs.isConstant() && ((MIRConstant)lhs).isConstant(8)))
                && rhs.isRegister()) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, pr1,
                    pr0, lhs, (MachineRegister)rhs, this);
        } else if (lhs.isRegister() && rhs.isConstant() && ((MIRConstant)rhs).isConstant(8)) {
            IA64InstructionSet.emit_cmp4_eq(IA64RegFileInfo.IA64Register._p0, pr1,
                    pr0, rhs, (MachineRegister)lhs, this);
        } else {
            MachineRegister lhsSynth, rhsSynth;

            if (lhs.isRegister()) {
                lhsSynth = (MachineRegister)lhs;
            } else {
                lhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(lhsSynth, lhs);
            }

            if (rhs.isRegister()) {
                rhsSynth = (MachineRegister)rhs;
            } else {
                rhsSynth = MachineRegister.makeTempInt();
                emit_g_imove(rhsSynth, rhs);
            }

            emit_g_icmpne(pr0, pr1, lhsSynth, rhsSynth);
        }
    }

}
