package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab when t0 & t1 is greater than zero in the 32-bit condition codes. andcc
     * writes its result to %g0, which discards it and keeps only the flags. It also clears
     * overflow and carry, so "greater" holds exactly when the AND is nonzero with its sign bit
     * clear. Example: 0x6 & 0x3 = 0x2 branches, while 0x6 & 0x1 = 0 does not.
     */
    protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Direct form: a register first, then a register or a constant passing isConstant(13), the
        // width of the SPARC signed immediate field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            Sparc64InstructionSet.emit_bg_pt_icc(makeBranchTarget(lab), this);
            // Fills the branch delay slot, so no following instruction executes there.
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        // AND is commutative, so a small constant in front is swapped behind the register instead
        // of being loaded.
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            emit_g_iandgt(t1, t0, lab);
            return;
        }
        // Any other shape is loaded into temporaries, and the recursive call then always matches
        // the direct form.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandgt(t0_synth, t1_synth, lab);
    }

    /**
     * The prediction hint in the name is not used. Both _pbt and _pbnt produce the same
     * predict-taken branch as emit_g_iandgt.
     */
    protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    /**
     * Sets only the integer condition codes from t0 & t1. No branch is emitted, so the instruction
     * that follows reads the flags. Operand handling matches the branching form.
     */
    protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t1), t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandgt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Same as emit_g_iandgt, but branches when the 32-bit AND is greater than or equal to zero,
     * that is, when its sign bit is clear. A zero result also branches. Example: 0x80000000 &
     * 0xFFFFFFFF is negative and falls through.
     */
    protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            Sparc64InstructionSet.emit_bge_pt_icc(makeBranchTarget(lab), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            emit_g_iandge(t1, t0, lab);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandge(t0_synth, t1_synth, lab);
    }

    /**
     * Both hint variants produce the same code.
     */
    protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t0), t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant) t0).isConstant(13) && t1.isRegister()) {
            Sparc64InstructionSet.emit_andcc(((MachineRegister) t1), t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_iandge(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches when t0 | t1 == 0, which holds only when both operands are zero. The OR goes to a
     * fresh temporary, so neither input is overwritten.
     */
    protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpeq(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    /**
     * Condition-code form: the OR is computed into a temporary and compared with zero without
     * branching.
     */
    protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 is nonzero, that is, when at least one operand is nonzero.
     */
    protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpne(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    protected final void emit_g_iorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 is negative, which happens when either operand has its sign bit set.
     * Example: 4 | -8 = -4 branches.
     */
    protected final void emit_g_iorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmplt(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorlt(t0, t1, lab);
    }

    protected final void emit_g_iorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorlt(t0, t1, lab);
    }

    protected final void emit_g_iorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 <= 0, meaning the OR is zero or has its sign bit set.
     */
    protected final void emit_g_iorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmple(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorle(t0, t1, lab);
    }

    protected final void emit_g_iorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorle(t0, t1, lab);
    }

    protected final void emit_g_iorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmple(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 > 0, meaning at least one operand is nonzero and neither is negative.
     */
    protected final void emit_g_iorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpgt(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorgt(t0, t1, lab);
    }

    protected final void emit_g_iorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorgt(t0, t1, lab);
    }

    protected final void emit_g_iorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpgt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when t0 | t1 >= 0, which holds when neither operand is negative.
     */
    protected final void emit_g_iorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpge(t2, MIRConstant.makeInt(0), lab);
    }

    protected final void emit_g_iorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorge(t0, t1, lab);
    }

    protected final void emit_g_iorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorge(t0, t1, lab);
    }

    protected final void emit_g_iorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpge(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Selects t2 = (condition codes in qp0 say equal) ? t0 : t1. The direct form needs t0 and t1
     * as registers or constants passing isConstant(11), the immediate width of the SPARC
     * conditional move, and t2 as a register.
     */
    protected final void emit_g_icmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                // A memory t1 is only read through emit_g_imove below, so its address is first put
                // into a form that move accepts.
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                // Here t1 cannot be the source of the conditional move, so it needs a register of
                // its own. Loading it straight into t2 would overwrite t0, which is the same
                // operand, so a fresh temporary takes t1 and the inverse move is used.
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movne(qp0,
                                                     t3,
                                                     ((MachineRegister) t2),
                                                     this);
                } else {
                    // t0 and t2 differ, so t1 can go straight into t2 and the equal case is
                    // patched in with t0.
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movz(qp0,
                                                    t0,
                                                    ((MachineRegister) t2),
                                                    this);
                }
                return;
            }
            // General case: every operand is placed in a register and the call recurses. With
            // three registers the direct form at the bottom always matches, so the recursion is
            // one level deep.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                // Not preloaded, since the recursive call writes t1 into it before the conditional
                // move.
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmoveq(qp0, qp1, t0_synth, t1_synth, t2_synth);
            // A non-register destination receives the result only after the select has finished in
            // the temporary.
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        // When t0 is the same operand as t2, t2 already holds the "equal" value, so only the
        // inverse move (on not equal) of t1 is needed. Copying t1 into t2 first would destroy t0.
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movne(qp0,
                                             t1,
                                             ((MachineRegister) t2),
                                             this);
        } else {
            // t2 gets the "not equal" value unconditionally and is then overwritten with t0 when
            // equal. This order is only valid because t0 and t2 differ.
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movz(qp0,
                                            t0,
                                            ((MachineRegister) t2),
                                            this);
        }
    }

    /**
     * Same scheme as emit_g_icmoveq with the conditions swapped: t2 = not equal ? t0 : t1. movne
     * selects t0, and movz is the inverse used when t0 is the same operand as t2.
     */
    protected final void emit_g_icmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movz(qp0,
                                                    t3,
                                                    ((MachineRegister) t2),
                                                    this);
                } else {
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movne(qp0,
                                                     t0,
                                                     ((MachineRegister) t2),
                                                     this);
                }
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmovne(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movz(qp0,
                                            t1,
                                            ((MachineRegister) t2),
                                            this);
        } else {
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movne(qp0,
                                             t0,
                                             ((MachineRegister) t2),
                                             this);
        }
    }

    /**
     * t2 = less ? t0 : t1 on the condition codes in qp0. movl selects t0, and movge is the inverse
     * used when t0 is the same operand as t2.
     */
    protected final void emit_g_icmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movge(qp0,
                                                     t3,
                                                     ((MachineRegister) t2),
                                                     this);
                } else {
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movl(qp0,
                                                    t0,
                                                    ((MachineRegister) t2),
                                                    this);
                }
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmovlt(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movge(qp0,
                                             t1,
                                             ((MachineRegister) t2),
                                             this);
        } else {
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movl(qp0,
                                            t0,
                                            ((MachineRegister) t2),
                                            this);
        }
    }

    /**
     * t2 = less or equal ? t0 : t1. movle selects t0, and movg is the inverse used when t0 is the
     * same operand as t2.
     */
    protected final void emit_g_icmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((!t0.isRegister() && (!t0.isConstant() || !((MIRConstant) t0).isConstant(11)))
                || (!t1.isRegister() && (!t1.isConstant() || !((MIRConstant) t1).isConstant(11)))
                || !t2.isRegister()) {
            if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11)))
                    && (t1.isConstant() || t1.isMemory())
                    && t2.isRegister()) {
                if (t1.isMemory()) t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
                if (t0 == t2) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    emit_g_imove(t3, t1);
                    Sparc64InstructionSet.emit_movg(qp0,
                                                    t3,
                                                    ((MachineRegister) t2),
                                                    this);
                } else {
                    emit_g_imove(t2, t1);
                    Sparc64InstructionSet.emit_movle(qp0,
                                                     t0,
                                                     ((MachineRegister) t2),
                                                     this);
                }
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_icmovle(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) emit_g_imove(t2, t2_synth);
            return;
        }
        if (t0 == t2) {
            Sparc64InstructionSet.emit_movg(qp0,
                                            t1,
                                            ((MachineRegister) t2),
                                            this);
        } else {
            emit_g_imove(t2, t1);
            Sparc64InstructionSet.emit_movle(qp0,
                                             t0,
                                             ((MachineRegister) t2),
                                             this);
        }
    }

}
