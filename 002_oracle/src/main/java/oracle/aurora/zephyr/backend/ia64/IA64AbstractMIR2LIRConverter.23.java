package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers long compares to IA-64 cmp.lt and cmp.ltu only. Each other relation is built by swapping
 * the sources, swapping the two target predicates, or moving a constant by one. Predicate p0 is
 * hardwired true, so as the first argument it makes the cmp unconditional, and as a target it
 * throws that result away.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * After this runs, pr0 holds t0 >= t1 and pr1 holds t0 < t1. cmp.lt sets its first target to
     * t0 < t1 and its second to the complement, which is why the targets go in as pr1,pr0.
     */
    @Override
    protected final void emit_g_lcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // cmp.lt pr1,pr0 = t0,t1
        boolean t0_is_0_8 = (t0.isConstant() && ((MIRConstant)t0).isConstant(8));
        // IA-64 cmp accepts an immediate only as its first source. So a constant t0 that passes
        // isConstant(8) can go in as is, but t1 must be a register.
        if ((t0.isRegister() || t0_is_0_8) && t1.isRegister()) {
            // swap
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,pr1,pr0 , t0,(MachineRegister)t1 ,this);
            return;
        }
        // A constant right-hand side is moved to the first source by rewriting t0 >= c as c-1 <
        // t0. For example, t0 >= 5 becomes 4 < t0. The bounds keep c-1 inside the imm8 range: c =
        // -127 gives -128 and c = 128 gives 127.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(-127L,128L)) {
		IA64InstructionSet.emit_cmp_lt(IA64Register._p0, pr0, pr1 , MIRConstant.makeLong(((MIRConstant)t1).longBits() - 1), (MachineRegister)t0, this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        // Any operand that fits neither form is loaded into a fresh long temporary with
        // emit_g_lmove.
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        // Both arguments are now registers, so the recursive call always takes the first branch
        // and never recurses again.
        emit_g_lcmpge(pr0,pr1 , t0_synth,t1_synth);
    }

    /**
     * Branches to lab when t0 >= t1 unsigned. p6 is overwritten as a scratch predicate, so no live
     * value may be held in p6 across this call.
     */
    @Override
    protected final void emit_g_lcmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmp.ltu p0,p6 = t0,t1
        // (p6) br target
        boolean t0_is_0_8 = (t0.isConstant() && ((MIRConstant)t0).isConstant(8));
        if ((t0.isRegister() || t0_is_0_8) && t1.isRegister()) {
            // swap
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,IA64Register._p0,IA64Register._p6 , t0,(MachineRegister)t1 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // Uses the same move of the constant as the signed form: c-1 goes in the immediate slot
        // and t0 in the register slot. For example, t0 >= 10 unsigned is tested as 9 <u t0, and p6
        // takes that result.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(-127L,128L)) {
		IA64InstructionSet.emit_cmp_ltu(IA64Register._p0, IA64Register._p6, IA64Register._p0 , MIRConstant.makeLong(((MIRConstant)t1).longBits() - 1), (MachineRegister)t0, this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpgeu(t0_synth, t1_synth, lab);
    }

    /**
     * Emits exactly what the plain form emits; the _pbt and _pbnt forms change nothing in the
     * output.
     */
    @Override
    protected final void emit_g_lcmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }

    /**
     * pr0 receives t0 >= t1 compared unsigned, and pr1 receives its complement.
     */
    @Override
    protected final void emit_g_lcmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // cmp.ltu pr1,pr0 = t0,t1
        boolean t0_is_0_8 = (t0.isConstant() && ((MIRConstant)t0).isConstant(8));
        if ((t0.isRegister() || t0_is_0_8) && t1.isRegister()) {
            // swap
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,pr1,pr0 , t0,(MachineRegister)t1 ,this);
            return;
        }
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(-127L,128L)) {
		IA64InstructionSet.emit_cmp_ltu(IA64Register._p0, pr0, pr1 , MIRConstant.makeLong(((MIRConstant)t1).longBits() - 1), (MachineRegister)t0, this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpgeu(pr0,pr1 , t0_synth,t1_synth);
    }

    /**
     * t0 > t1 is emitted as t1 < t0, so here t0 must be the register and t1 may be a small
     * constant.
     */
    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmp.lt p6,p0 = tr,tl
        // (p6) br target
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,IA64Register._p6,IA64Register._p0 , t1,(MachineRegister)t0 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // With a constant c on the left, c > t1 holds exactly when c-1 < t1 is false. For example,
        // 5 > t1 branches when 4 < t1 fails, so p6 is placed in the complement slot.
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,IA64Register._p0,IA64Register._p6 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        // Both arguments are registers here, so the recursive call ends in the first branch.
        emit_g_lcmpgt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_lcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgt(t0, t1, lab);
    }

    /**
     * pr0 receives t0 > t1, evaluated as t1 < t0, and pr1 receives its complement.
     */
    @Override
    protected final void emit_g_lcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // cmp.lt pr0,pr1 = tr,tl
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,pr0,pr1 , t1,(MachineRegister)t0 ,this);
            return;
        }
        // pr1 gets c-1 < t1, which is the opposite of c > t1, so pr0 is the second target. For
        // example, 3 > t1 gives pr1 = 2 < t1.
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,pr1,pr0 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpgt(pr0,pr1 , t0_synth,t1_synth);
    }

    /**
     * Unsigned counterpart of emit_g_lcmpgt: the operands are swapped and cmp.ltu is used.
     */
    @Override
    protected final void emit_g_lcmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmp.ltu p6,p0 = tr,tl
        // (p6) br target
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,IA64Register._p6,IA64Register._p0 , t1,(MachineRegister)t0 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // The constant c goes in as c-1, and p6 takes the complement of c-1 <u t1.
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,IA64Register._p0,IA64Register._p6 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpgu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpgu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // cmp.ltu pr0,pr1 = tr,tl
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,pr0,pr1 , t1,(MachineRegister)t0 ,this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,pr1,pr0 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpgu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * t0 <= t1 is the complement of t1 < t0, so p6 is the second target of the swapped compare.
     */
    @Override
    protected final void emit_g_lcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmp.lt p0,p6 = tr,tl
        // (p6) br target
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,IA64Register._p0,IA64Register._p6 , t1,(MachineRegister)t0 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // c <= t1 is the same as c-1 < t1. For example, 3 <= t1 becomes 2 < t1, so p6 is the first
        // target here.
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,IA64Register._p6,IA64Register._p0 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmple(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_lcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }

    /**
     * pr0 receives t0 <= t1 as the complement of t1 < t0. In the constant case it receives c-1 <
     * t1 directly.
     */
    @Override
    protected final void emit_g_lcmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // cmp.lt pr1,pr0 = tr,tl
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,pr1,pr0 , t1,(MachineRegister)t0 ,this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,pr0,pr1 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmple(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Unsigned counterpart of emit_g_lcmple. p6 is overwritten.
     */
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmp.ltu p0,p6 = tr,tl
        // (p6) br target
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,IA64Register._p0,IA64Register._p6 , t1,(MachineRegister)t0 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // The constant c goes in as c-1, and p6 takes c-1 <u t1 directly.
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,IA64Register._p6,IA64Register._p0 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpleu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }

    /**
     * pr0 receives t0 <= t1 compared unsigned, and pr1 receives its complement.
     */
    @Override
    protected final void emit_g_lcmpleu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // cmp.ltu pr1,pr0 = tr,tl
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(8)))) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,pr1,pr0 , t1,(MachineRegister)t0 ,this);
            return;
        }
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(-127L,128L) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_ltu(IA64Register._p0,pr0,pr1 , MIRConstant.makeLong(((MIRConstant)t0).longBits() - 1),(MachineRegister)t1 ,this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmpleu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * This is the one direct mapping: p6 = t0 < t1, with a small constant allowed only as t0.
     */
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmp.lt p6,p0 = tl,tr
        // (p6) br target
        boolean t0_is_0_8 = (t0.isConstant() && ((MIRConstant)t0).isConstant(8));
        if ((t0.isRegister() || t0_is_0_8) && t1.isRegister()) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,IA64Register._p6,IA64Register._p0 , t0,(MachineRegister)t1 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // t0 < c holds exactly when c-1 < t0 is false. For example, t0 < 5 branches when 4 < t0
        // fails, so p6 is the second target.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(-127L,128L)) {
            IA64InstructionSet.emit_cmp_lt(IA64Register._p0,IA64Register._p0,IA64Register._p6 , MIRConstant.makeLong(((MIRConstant)t1).longBits() - 1),(MachineRegister)t0 ,this);
            IA64InstructionSet.emit_br_cond(IA64Register._p6, makeBranchTarget(lab), this);
            return;
        }
        // SYNTHETIC
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister)t0;
        } else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister)t1;
        } else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lcmplt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }

}
