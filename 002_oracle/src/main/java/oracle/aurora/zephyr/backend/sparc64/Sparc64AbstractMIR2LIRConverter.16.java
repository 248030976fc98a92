package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers pointer-sized and 64-bit compare and test operations for SPARC64. Comparisons run on the
 * 64-bit condition codes (_xcc). Operands that are not in registers are first moved into
 * temporaries.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_pcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        // With 8-byte pointers the pointer form maps to the long form; otherwise it maps to the
        // int form. Every pointer conditional move in this class follows this rule.
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgeu(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovgeu(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmoveq_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmoveq_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmoveq_notnan(qp0, qp1, t1, t2, t3);
    }

    /**
     * The plain not-NaN form is treated as its equality variant.
     */
    @Override
    protected final void emit_g_pcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        emit_g_pcmoveq_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovne_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovne_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovne_ornan(qp0, qp1, t1, t2, t3);
    }

    /**
     * The plain NaN form is treated as its not-equal-or-NaN variant.
     */
    @Override
    protected final void emit_g_pcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        emit_g_pcmovne_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovge_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovge_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovge_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovgt_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgt_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovgt_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovle_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovle_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovle_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovlt_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlt_ornan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovlt_ornan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovge_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovge_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovgt_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovgt_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovle_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovle_notnan(qp0, qp1, t1, t2, t3);
    }

    @Override
    protected final void emit_g_pcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmovlt_notnan(qp0, qp1, t1, t2, t3);
        else
            emit_g_icmovlt_notnan(qp0, qp1, t1, t2, t3);
    }

    /**
     * Sets t2 to 1 when t0 equals t1, else 0. The fast path needs t0 and t2 in registers and t1
     * either a register or a constant that passes isConstant(13); otherwise the constant has to be
     * in a register first.
     */
    @Override
    protected final void emit_g_ptesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13))) &&
                t2.isRegister()) {

            // t2 is preset to 0, so the conditional move only has to write 1 when the operands are
            // equal.
            Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // movz writes t2 only on equality and otherwise leaves the 0 written above. This use
            // keeps that 0 live up to the conditional move.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
        } else {
            // Equality is symmetric, so a constant on the left can be compared with its operands
            // swapped without changing the result.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister() && t2.isRegister()) {
                Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
                Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            } else {
                // Slow path: copies each non-register operand into a fresh register and re-enters.
                // With every operand now a register, the first branch is taken, so the recursion
                // stops after one level.
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    // Pointer operands go into untyped temporaries.
                    t0_synth = MachineRegister.makeTempUntyped();
                    emit_g_pmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempUntyped();
                    emit_g_pmove(t1_synth, t1);
                }
                MachineRegister t2_synth;
                if (t2.isRegister()) {
                    t2_synth = (MachineRegister) t2;
                } else {
                    // The result is only ever 0 or 1, so an int temporary is used even for pointer
                    // operands.
                    t2_synth = MachineRegister.makeTempInt();
                }
                emit_g_ptesteq(t0_synth, t1_synth, t2_synth);
                // A non-register destination receives the result only after the register form has
                // computed it.
                if (!t2.isRegister()) {
                    emit_g_imove(t2, t2_synth);
                }
            }
        }
    }

    /**
     * Sets t0 to 1 when the bits of t1 masked by 5 equal exactly 4, else 0. For example, t1 = 4 or
     * 6 gives 1, and t1 = 5 or 7 gives 0.
     */
    @Override
    protected final void emit_g_pagedp(LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_pandi(t1, MIRConstant.makeInt(5), t2);
        emit_g_itesteq(t2, MIRConstant.makeInt(4), t0);
    }

    /**
     * Produces -1, 0 or 1 for t0 less than, equal to or greater than t1, using signed conditions
     * on the 64-bit condition codes. For example, 3 against 7 gives -1, and 7 against 3 gives 1.
     */
    @Override
    protected final void emit_g_lcmp(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Unlike the branch forms, this fast path takes no constant operand; both inputs must
        // already be registers.
        if (t0.isRegister() && t1.isRegister()) {
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 13, 0, false);
            }

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // The three conditions less, greater and zero cannot hold together, and one of them
            // always does, so exactly one of the three conditional moves writes t2.
            Sparc64InstructionSet.emit_movl(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            // A conditional move that does not fire leaves t2 unchanged, so the value written
            // before it must stay live up to it. This marks that use.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movg(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._xcc, MIRConstant.makeInt(0), (MachineRegister) t2, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                // The -1/0/1 result fits an int, so a non-register destination is computed in an
                // int temporary and stored afterwards.
                t2_synth = MachineRegister.makeTempInt();
            }

            // All operands are registers now, so this call takes the fast path.
            emit_g_lcmp(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Branches to lab when the 64-bit values are equal. A constant operand is used directly only
     * if it passes isConstant(13); any other constant is first moved into a long temporary.
     */
    @Override
    protected final void emit_g_lcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
            // Fills the delay slot of the branch, so no unrelated instruction runs there.
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Equality is symmetric, so a constant on the left can be compared with its operands
            // swapped.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpeq(t0_synth, t1_synth, lab);
            }
        }
    }

    /**
     * The prediction hint is not used: the taken and not-taken forms both emit the same
     * predict-taken branch.
     */
    @Override
    protected final void emit_g_lcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpeq(t0, t1, lab);
    }

    /**
     * Only sets the condition codes. pr0 and pr1 receive no instruction on the fast path; a later
     * consumer reads the result from the codes set by cmp.
     */
    @Override
    protected final void emit_g_lcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Inequality is symmetric, so the operands can be swapped when the constant is on the
            // left.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpne(t0_synth, t1_synth, lab);
            }
        }
    }

    @Override
    protected final void emit_g_lcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }

    /**
     * Only sets the condition codes, just as the equality form does. pr0 and pr1 are passed
     * through solely for the slow-path re-entry.
     */
    @Override
    protected final void emit_g_lcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_bge_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // With the constant on the left, the operands go to cmp swapped, so the condition is
            // mirrored: t0 >= t1 holds exactly when t1 <= t0. For example, t0 = 5 and t1 = 3
            // compare 3 with 5 and take ble.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_ble_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpge(t0_synth, t1_synth, lab);
            }
        }
    }

    @Override
    protected final void emit_g_lcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            // bcc branches on carry clear after cmp, which is unsigned greater-or-equal over the
            // 64-bit condition codes.
            Sparc64InstructionSet.emit_bcc_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Swapped operands mirror the unsigned condition: t0 >= t1 unsigned holds exactly when
            // t1 <= t0 unsigned, hence bleu. For example, t0 = 1 and t1 = -1 (the largest unsigned
            // value) do not branch.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_bleu_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpgeu(t0_synth, t1_synth, lab);
            }
        }
    }

    @Override
    protected final void emit_g_lcmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpgeu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() &&
                (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {

            Sparc64InstructionSet.emit_cmp((MachineRegister) t0, t1, this);
            Sparc64InstructionSet.emit_bg_pt_xcc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
        } else {
            // Swapped operands mirror the condition: t0 > t1 holds exactly when t1 < t0, hence bl.
            if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
                Sparc64InstructionSet.emit_cmp((MachineRegister) t1, t0, this);
                Sparc64InstructionSet.emit_bl_pt_xcc(makeBranchTarget(lab), this);
                Sparc64InstructionSet.emit_nop(this);
            } else {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister) t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister) t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }

                emit_g_lcmpgt(t0_synth, t1_synth, lab);
            }
        }
    }

}
