package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Abstract MIR-to-LIR converter for HPPA. The long-integer compare emitters
 * branch or set a register on a comparison and materialize non-register
 * operands into temporaries first.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Sets pr0 from a 64-bit not-equal compare-and-clear of t0 and t1; t0 and t1 must be non-null.
     * pr0 is the target of the emitted instruction, and pr1 is only handed on to the recursive
     * call.
     */
    @Override
    protected final void emit_g_lcmpne(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        // The left operand may be a register or a constant passing isConstant(0xb), since
        // emit_cmpclr64NEQ takes it as an LIRRhs. The right operand must be a register because it
        // is cast to MachineRegister.
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64NEQ(t0, (MachineRegister)t1, pr0,
                                                this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Equality is symmetric, so a constant on the right is moved into the left slot and
            // the condition stays NEQ.
            HppaInstructionSet.emit_cmpclr64NEQ(t1, (MachineRegister)t0, pr0,
                                                this);
        }
        else
        {
            // Fallback for operand shapes no earlier branch accepts: two constants, a constant
            // failing the isConstant test, or a value that is neither register nor constant. Each
            // non-register operand is copied into a fresh long temporary, t0 first, so its move is
            // emitted before t1's.
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both arguments now report isRegister(), so the recursive call takes the first branch
            // and stops there. This relies on makeTempLong returning registers for which
            // isRegister() is true.
            emit_g_lcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 >= t1 as signed 64-bit values. A register pair, or a constant
     * passing isConstant(0x5) on either side, needs a single compare-and-branch; everything else
     * goes through temporaries.
     */
    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64GEQ((MachineRegister)t0,
                                              (MachineRegister)t1,
                                              makeBranchTarget(lab), this);
            // Every compare-and-branch here is followed by a nop, which fills the HPPA branch
            // delay slot with an instruction that has no effect.
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64GEQ((MIRConstant)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // With the constant on the right, the operands are swapped and GEQ becomes LEQ. For t0
            // = 7 and c = 3, 7 >= 3 holds, and the emitted test 3 <= 7 holds too.
            HppaInstructionSet.emit_cmpib64LEQ((MIRConstant)t1,
                                               (MachineRegister)t0,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both arguments are registers now, so the register-register branch handles this call.
            emit_g_lcmpge(t0_synth, t1_synth, lab);
        }
    }

    /**
     * The _pbt and _pbnt variants emit exactly the same code as emit_g_lcmpge; the suffix changes
     * nothing in the emitted sequence.
     */
    @Override
    protected final void emit_g_lcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpge(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpge(t0, t1, lab);
    }

    /**
     * Sets pr0 from a signed t0 >= t1 compare-and-clear. The set forms test isConstant(0xb), while
     * the branch forms test isConstant(0x5), so a constant may take the immediate path in one form
     * and be moved into a temporary in the other.
     */
    @Override
    protected final void emit_g_lcmpge(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64GEQ(t0, (MachineRegister)t1, pr0,
                                                this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Constant on the right: swapped into the left slot, so t0 >= c is emitted as c <= t0.
            HppaInstructionSet.emit_cmpclr64LEQ(t1, (MachineRegister)t0, pr0,
                                                this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned branch on t0 >= t1. Only a constant on the left gets an immediate form; a register
     * t0 with a constant t1 goes through the temporaries.
     */
    @Override
    protected final void emit_g_lcmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            // The compare is unsigned. With t0 = 1 and t1 = -1, t1 is the largest 64-bit unsigned
            // value, so 1 >= t1 is false and no branch is taken, whereas the signed emit_g_lcmpge
            // would branch.
            HppaInstructionSet.emit_cmpb64UGEQ((MachineRegister)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64UGEQ((MIRConstant)t0,
                                                (MachineRegister)t1,
                                                makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgeu(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same code as emit_g_lcmpgeu regardless of suffix.
     */
    @Override
    protected final void emit_g_lcmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgeu(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu(MachineRegister pr0,
                                        MachineRegister pr1,
                                        LIRRhs t0,
                                        LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64UGEQ(t0, (MachineRegister)t1, pr0,
                                                 this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Unsigned swap: t0 >= c is emitted as c <= t0 with ULEQ, keeping the comparison
            // unsigned.
            HppaInstructionSet.emit_cmpclr64ULEQ(t1, (MachineRegister)t0, pr0,
                                                 this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgeu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 > t1. A register pair, or a qualifying constant on either side, avoids
     * temporaries.
     */
    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64G((MachineRegister)t0,
                                            (MachineRegister)t1,
                                            makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64G((MIRConstant)t0,
                                             (MachineRegister)t1,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // Immediate on the right: swap the operands and flip the condition
            HppaInstructionSet.emit_cmpib64L((MIRConstant)t1,
                                             (MachineRegister)t0,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgt(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgt(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            // pr0 takes the result of t0 > t1, and the left operand may stay a constant.
            HppaInstructionSet.emit_cmpclr64G(t0, (MachineRegister)t1, pr0,
                                              this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Swapped: t0 > c becomes c < t0 and is emitted with L. For t0 = 4 and c = 2, both 4 >
            // 2 and 2 < 4 hold.
            HppaInstructionSet.emit_cmpclr64L(t1, (MachineRegister)t0, pr0,
                                              this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned branch on t0 > t1. A constant on the left has no immediate form here, so the
     * fallback moves it into a temporary.
     */
    @Override
    protected final void emit_g_lcmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64UG((MachineRegister)t0,
                                             (MachineRegister)t1,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() &&
                 t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // Immediate on the right: swap the operands and flip the
            // condition, so the constant need not be moved into a register.
            HppaInstructionSet.emit_cmpib64UL((MIRConstant)t1,
                                              (MachineRegister)t0,
                                              makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgu(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64UG(t0, (MachineRegister)t1, pr0,
                                               this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Unsigned swap: t0 > c is emitted as c < t0 with UL.
            HppaInstructionSet.emit_cmpclr64UL(t1, (MachineRegister)t0, pr0,
                                               this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 <= t1. It mirrors emit_g_lcmpge and uses the same isConstant(0x5) test
     * on either side.
     */
    @Override
    protected final void emit_g_lcmple(LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64LEQ((MachineRegister)t0,
                                              (MachineRegister)t1,
                                              makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64LEQ((MIRConstant)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // Immediate on the right: swap the operands and flip the condition
            HppaInstructionSet.emit_cmpib64GEQ((MIRConstant)t1,
                                               (MachineRegister)t0,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Both suffixes forward unchanged and give the same code as emit_g_lcmple.
     */
    @Override
    protected final void emit_g_lcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmple(t0, t1, lab);
    }        

    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmple(MachineRegister pr0,
                                       MachineRegister pr1,
                                       LIRRhs t0,
                                       LIRRhs t1)
    {
        // 0x0000000b is the same value as the 0xb tested by the other set forms, so all of them
        // accept the same constants.
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0x0000000b))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64LEQ(t0, (MachineRegister)t1, pr0,
                                                this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x0000000b))
        {
            // Swapped: t0 <= c is emitted as c >= t0 with GEQ.
            HppaInstructionSet.emit_cmpclr64GEQ(t1, (MachineRegister)t0, pr0,
                                                this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned branch on t0 <= t1. Only a register pair, or a qualifying constant on the right,
     * avoids temporaries; a constant on the left is moved into a register first.
     */
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64ULEQ((MachineRegister)t0,
                                               (MachineRegister)t1,
                                               makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0x5))
        {
            // See comment at emit_g_lcmpgu
            HppaInstructionSet.emit_cmpib64UGEQ((MIRConstant)t1,
                                                (MachineRegister)t0,
                                                makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpleu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0,
                                            LIRRhs t1,
                                            MIRLabel lab)
    {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu(MachineRegister pr0,
                                        MachineRegister pr1,
                                        LIRRhs t0,
                                        LIRRhs t1)
    {
        if (((t0.isRegister()) ||
             (t0.isConstant() && ((MIRConstant)t0).isConstant(0xb))) &&
            (t1.isRegister()))
        {
            HppaInstructionSet.emit_cmpclr64ULEQ(t0, (MachineRegister)t1, pr0,
                                                 this);
        }
        else if (t0.isRegister() && t1.isConstant() &&
                 ((MIRConstant)t1).isConstant(0xb))
        {
            // Unsigned swap: t0 <= c is emitted as c >= t0 with UGEQ.
            HppaInstructionSet.emit_cmpclr64UGEQ(t1, (MachineRegister)t0, pr0,
                                                 this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpleu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 < t1. The three leading branches test disjoint operand shapes, so
     * reordering them would not change the emitted code.
     */
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0,
                                       LIRRhs t1,
                                       MIRLabel lab)
    {
        if (t0.isRegister() && t1.isConstant() &&
            ((MIRConstant)t1).isConstant(0x5))
        {
            // Constant on the right: t0 < c is emitted as c > t0. For t0 = 2 and c = 6, both 2 < 6
            // and 6 > 2 hold.
            HppaInstructionSet.emit_cmpib64G((MIRConstant)t1,
                                             (MachineRegister)t0,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isConstant() &&
                 ((MIRConstant)t0).isConstant(0x5) &&
                 t1.isRegister())
        {
            HppaInstructionSet.emit_cmpib64L((MIRConstant)t0,
                                             (MachineRegister)t1,
                                             makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else if (t0.isRegister() && t1.isRegister())
        {
            HppaInstructionSet.emit_cmpb64L((MachineRegister)t0,
                                            (MachineRegister)t1,
                                            makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        }
        else
        {
            MachineRegister t0_synth, t1_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else
            {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else
            {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both operands are registers now, so the register-register branch handles this
            // recursive call.
            emit_g_lcmplt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmplt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lcmplt(t0, t1, lab);
    }

}
