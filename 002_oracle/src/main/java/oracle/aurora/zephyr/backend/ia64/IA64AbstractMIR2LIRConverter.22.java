package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Every emit_g_pcmov* method here picks the long variant when VMType.POINTER_SIZE is 8 and the int
 * variant for any other size. This way pointer-sized operands reach the compare of matching width.
 * The methods are final, so subclasses cannot change this mapping.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override
    protected final void emit_g_pcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovleu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovleu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgeu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgeu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // pcmov_notnan is handled as pcmoveq_notnan
        emit_g_pcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // pcmov_nan is handled as pcmovne_ornan
        emit_g_pcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /**
     * Sets t2 to 1 when t0 equals t1 and 0 otherwise. cmp.eq writes the result to p6 and its
     * complement to p7, so exactly one of the two predicated movs takes effect. A constant is
     * accepted only when it passes isConstant(8), and only in the first compare slot. Equality is
     * symmetric, so the second arm swaps a constant t1 into that slot.
     */
    @Override
    protected final void emit_g_ptesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
             t1.isRegister() &&
             t2.isRegister())) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p6, IA64Register._p7, t0, (MachineRegister) t1, this);
            IA64InstructionSet.emit_mov(IA64Register._p6, (MachineRegister) t2, MIRConstant.makeInt(1), this);
            // t2 is written under p6 here and again under p7 below. This use sits between the two
            // writes, so the first write is read before the second one follows it.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            IA64InstructionSet.emit_mov(IA64Register._p7, (MachineRegister) t2, MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() && ((MIRConstant) t1).isConstant(8) &&
                   t2.isRegister()) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p6, IA64Register._p7, t1, (MachineRegister) t0, this);
            IA64InstructionSet.emit_mov(IA64Register._p6, (MachineRegister) t2, MIRConstant.makeInt(1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            IA64InstructionSet.emit_mov(IA64Register._p7, (MachineRegister) t2, MIRConstant.makeInt(0), this);
        } else {
            // Move operands into registers and retry
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempUntyped();
            // Any operand the arms above do not cover is moved into a fresh temp. The recursive
            // call then sees three registers and takes the first arm, so it recurses only once.
            // The result temp is an int register because the value is only 0 or 1, and it is
            // copied to t2 after the compare.
            if (!t0.isRegister()) {
                emit_g_pmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempUntyped();
            if (!t1.isRegister()) {
                emit_g_pmove(t1_synth, t1);
            }
            MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
            emit_g_ptesteq(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    /**
     * t0 becomes 1 exactly when bit 2 of t1 is set and bit 0 is clear. For t1 = 6, 6 & 5 = 4, so
     * the result is 1. For t1 = 5, 5 & 5 = 5, so the result is 0. For t1 = 1 the result is 0, and
     * for t1 = 4 it is 1.
     */
    @Override
    protected final void emit_g_pagedp(LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_pandi(t1, MIRConstant.makeInt(5), t2);
        emit_g_itesteq(t2, MIRConstant.makeInt(4), t0);
    }

    /**
     * Three-way compare of two longs into t2: -1 when t0 < t1, 1 when t0 > t1, 0 when they are
     * equal. The 0 has to be written first and unpredicated. The later movs run only under p6 or
     * p7, and at most one of those is set, so equal operands leave the 0 in place. Each cmp.lt
     * sends its complement to p0, which discards it, so p6 and p7 hold only the two strict
     * results.
     */
    @Override
    protected final void emit_g_lcmp(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((t0.isRegister() &&
             t1.isRegister() &&
             t2.isRegister())) {
            IA64InstructionSet.emit_mov(IA64Register._p0, (MachineRegister) t2, MIRConstant.makeInt(0), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p6, IA64Register._p0, t0, (MachineRegister) t1, this);
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p7, IA64Register._p0, t1, (MachineRegister) t0, this);
            IA64InstructionSet.emit_mov(IA64Register._p6, (MachineRegister) t2, MIRConstant.makeInt(-1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            IA64InstructionSet.emit_mov(IA64Register._p7, (MachineRegister) t2, MIRConstant.makeInt(1), this);
        } else {
            // Both operands go into long temps, while the result goes into an int temp since it is
            // only -1, 0 or 1. Unlike the equality compares, this method never keeps a constant as
            // an immediate; the first arm requires all three operands to be registers.
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (!t0.isRegister()) {
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (!t1.isRegister()) {
                emit_g_lmove(t1_synth, t1);
            }
            MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
            emit_g_lcmp(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    /**
     * Branches to lab when t0 == t1 and falls through otherwise. Only p6 receives a result; the
     * complement goes to p0. As in emit_g_ptesteq, a constant is usable only in the first compare
     * slot, so a constant t1 is swapped there.
     */
    @Override
    protected final void emit_g_lcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
             t1.isRegister())) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p6, IA64Register._p0, t0, (MachineRegister) t1, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() && ((MIRConstant) t1).isConstant(8)) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p6, IA64Register._p0, t1, (MachineRegister) t0, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (!t0.isRegister()) {
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (!t1.isRegister()) {
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpeq(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form with no branch: pr0 receives t0 == t1 and pr1 receives its complement.
     * Constants and non-register operands are handled as in the branch form.
     */
    @Override
    protected final void emit_g_lcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
             t1.isRegister())) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, pr0, pr1, t0, (MachineRegister) t1, this);
        } else if (t0.isRegister() &&
                   t1.isConstant() && ((MIRConstant) t1).isConstant(8)) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, pr0, pr1, t1, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (!t0.isRegister()) {
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (!t1.isRegister()) {
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Both suffix variants emit exactly the same code as emit_g_lcmpeq; the suffix does not change
     * the output.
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
     * Not-equal is built from cmp.eq. The equal result goes to p0, the complement goes to p6, and
     * the branch is taken on p6; otherwise execution falls through.
     */
    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
             t1.isRegister())) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p0, IA64Register._p6, t0, (MachineRegister) t1, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() && ((MIRConstant) t1).isConstant(8)) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, IA64Register._p0, IA64Register._p6, t1, (MachineRegister) t0, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (!t0.isRegister()) {
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (!t1.isRegister()) {
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpne(t0_synth, t1_synth, lab);
        }
    }

    /**
     * pr1 and pr0 are passed to cmp.eq in swapped order. As a result, pr0 receives t0 != t1 and
     * pr1 receives t0 == t1, the reverse of emit_g_lcmpeq.
     */
    @Override
    protected final void emit_g_lcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
             t1.isRegister())) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, pr1, pr0, t0, (MachineRegister) t1, this);
        } else if (t0.isRegister() &&
                   t1.isConstant() && ((MIRConstant) t1).isConstant(8)) {
            IA64InstructionSet.emit_cmp_eq(IA64Register._p0, pr1, pr0, t1, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (!t0.isRegister()) {
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (!t1.isRegister()) {
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpne(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * As with the lcmpeq variants, both suffixes emit the same code as emit_g_lcmpne.
     */
    @Override
    protected final void emit_g_lcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }

    /**
     * Branches to lab when t0 >= t1. In the register arm, cmp.lt writes t0 < t1 to p0, which
     * discards it, and its complement to p6, so p6 already holds t0 >= t1 and no separate ge
     * compare is needed. A constant t1 takes the next arm. There, isWithin(-127, 128) puts c - 1
     * in -128..127, and the subtraction cannot overflow. For example, c = 128 is tested as 127 <
     * t0, and c = -127 as -128 < t0. Any other constant falls through to the register fallback.
     */
    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(8))) &&
             t1.isRegister())) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p0, IA64Register._p6, t0, (MachineRegister) t1, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() && ((MIRConstant) t1).isWithin(-127L, 128L)) {
            // t0 >= c is tested as c - 1 < t0
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0, IA64Register._p6, IA64Register._p0,
                                           MIRConstant.makeLong(((MIRConstant) t1).longBits() - 1L),
                                           (MachineRegister) t0, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (!t0.isRegister()) {
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (!t1.isRegister()) {
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpge(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Both suffixes emit the same code as emit_g_lcmpge.
     */
    @Override
    protected final void emit_g_lcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }

}
