package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers pointer-typed comparisons, conditional moves and the integer test-less-or-equal for
 * SPARC64. Branch forms either compare directly or forward to long or int variants. POINTER_SIZE 8
 * selects the long variants and any other size selects the int ones.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Sets t2 to 1 when t0 <= t1 (signed) and to 0 otherwise. Only a register, or a constant that
     * passes isConstant(13), may appear as the second cmp operand. Every other shape is first
     * brought into registers.
     */
    @Override
    protected final void emit_g_itestle(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) && t2.isRegister()) {
            // The 0 is written before the compare, so the conditional move only has to write 1 in
            // the true case.
            Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // The conditional move below writes t2 only when the condition holds. Marking t2 used
            // here keeps the earlier 0 store live rather than dead.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movle(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister() && t2.isRegister()) {
            Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
            Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            // After the swap, t0 <= t1 is tested as t1 >= t0. Example: t0 = 5, t1 = 7 compares 7
            // with 5, ge holds, and t2 becomes 1.
            Sparc64InstructionSet.emit_movge(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
        } else {
            // Fallback: any operand that is not a register is moved into a fresh int temp.
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister) t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister) t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister) t2;
            else
                t2_synth = MachineRegister.makeTempInt();
            // All three operands are registers now, so this call takes the first branch and does
            // not recurse again.
            emit_g_itestle(t0_synth, t1_synth, t2_synth);
            // The result was built in a temp, so it is copied out to the real destination.
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Branches to lab when t0 == t1 and predicts the branch taken. The compare uses the 64-bit
     * condition codes (xcc).
     */
    @Override
    protected final void emit_g_pcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
            // The nop fills the SPARC branch delay slot, so the next emitted instruction does not
            // execute on both paths.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Non-register operands are moved into untyped temps. The recursive call then matches
            // the direct register form.
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpeq(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicted-taken form; the choice between long and int compare depends on pointer width.
     */
    @Override
    protected final void emit_g_pcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpeq_pbt(t0, t1, lab);
        else
            emit_g_icmpeq_pbt(t0, t1, lab);
    }

    /**
     * Same as emit_g_pcmpeq, but the branch is predicted not taken.
     */
    @Override
    protected final void emit_g_pcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_be_pn_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpeq_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits only the compare; the condition codes it sets are left for a later instruction to
     * read.
     */
    @Override
    protected final void emit_g_pcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 != t1, predicted taken, using xcc.
     */
    @Override
    protected final void emit_g_pcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpne(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_pcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpne_pbt(t0, t1, lab);
        else
            emit_g_icmpne_pbt(t0, t1, lab);
    }

    /**
     * Same as emit_g_pcmpne, but the branch is predicted not taken.
     */
    @Override
    protected final void emit_g_pcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            Sparc64InstructionSet.emit_bne_pn_xcc(makeBranchTarget(lab), this);
            // Fills the branch delay slot.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpne_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits only the compare; the condition codes are left for a later instruction.
     */
    @Override
    protected final void emit_g_pcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Null is compared as the integer constant 0. A register t0 therefore takes the direct
     * constant path in emit_g_pcmpeq.
     */
    @Override
    protected final void emit_g_pcmpnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    /**
     * Non-null is tested as t0 != 0.
     */
    @Override
    protected final void emit_g_pcmpnonnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    /**
     * Pointer ordering uses unsigned compares (lu, leu, gu, geu), since addresses are unsigned. An
     * address with the top bit set is still greater than one without it.
     */
    @Override
    protected final void emit_g_pcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu(t0, t1, lab);
        else
            emit_g_icmplu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu_pbt(t0, t1, lab);
        else
            emit_g_icmplu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu_pbnt(t0, t1, lab);
        else
            emit_g_icmplu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the unsigned less-than is left to whatever reads the condition
     * codes.
     */
    @Override
    protected final void emit_g_pcmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmplt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned less-or-equal, chosen by pointer width.
     */
    @Override
    protected final void emit_g_pcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu(t0, t1, lab);
        else
            emit_g_icmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu_pbt(t0, t1, lab);
        else
            emit_g_icmpleu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu_pbnt(t0, t1, lab);
        else
            emit_g_icmpleu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the condition codes are left for a later reader.
     */
    @Override
    protected final void emit_g_pcmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmple(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned greater-than, chosen by pointer width.
     */
    @Override
    protected final void emit_g_pcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu(t0, t1, lab);
        else
            emit_g_icmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu_pbt(t0, t1, lab);
        else
            emit_g_icmpgu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu_pbnt(t0, t1, lab);
        else
            emit_g_icmpgu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the condition codes are left for a later reader.
     */
    @Override
    protected final void emit_g_pcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpgt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned greater-or-equal, chosen by pointer width.
     */
    @Override
    protected final void emit_g_pcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu(t0, t1, lab);
        else
            emit_g_icmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu_pbt(t0, t1, lab);
        else
            emit_g_icmpgeu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu_pbnt(t0, t1, lab);
        else
            emit_g_icmpgeu_pbnt(t0, t1, lab);
    }

    /**
     * Emits only the compare; the condition codes are left for a later reader.
     */
    @Override
    protected final void emit_g_pcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            emit_g_pcmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab, predicted not taken, when bit 2 of t0 is set and bit 0 is clear. Examples
     * of low bits: 100 & 101 = 100 (4) branches, 101 stays 5 and falls through, and 110 & 101 =
     * 100 branches.
     */
    @Override
    protected final void emit_g_paged(LIRRhs t0, MIRLabel lab) {
        // A fresh int temp keeps t0 unchanged.
        MachineRegister t1 = MachineRegister.makeTempInt();
        emit_g_pandi(t0, MIRConstant.makeInt(5), t1);
        emit_g_icmpeq_pbnt(t1, MIRConstant.makeInt(4), lab);
    }

    /**
     * Conditional moves on pointers forward to the long form for 8-byte pointers and to the int
     * form for any other size. Equality does not depend on signedness.
     */
    @Override
    protected final void emit_g_pcmoveq(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovne(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovne(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovne(qp0, qp1, t0, t1, t2);
    }

    /**
     * Signed less-than. The unsigned pointer ordering uses emit_g_pcmovlu instead.
     */
    @Override
    protected final void emit_g_pcmovlt(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlt(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovlt(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovle(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovle(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovle(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovgt(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgt(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovgt(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovge(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovge(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovge(qp0, qp1, t0, t1, t2);
    }

    /**
     * Unsigned variants, consistent with the unsigned pointer compare branches above.
     */
    @Override
    protected final void emit_g_pcmovlu(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlu(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovlu(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovleu(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovleu(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovleu(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovgu(MachineRegister qp0, MachineRegister qp1,
                                       LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgu(qp0, qp1, t0, t1, t2);
        else
            emit_g_icmovgu(qp0, qp1, t0, t1, t2);
    }
}
