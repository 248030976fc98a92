package oracle.aurora.zephyr.backend.ia64;

import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._f0;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._f1;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._p0;
import static oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register._p6;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers double compare-and-branch and compare-to-predicate-pair operations to fcmp and br.cond.
 * Each method is final, so subclasses share this lowering and only supply the operations it calls,
 * such as emit_g_dmove.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  // Constants are matched by raw bits: 0L is 0.0d (kept in f0), 4607182418800017408L is 1.0d (kept in f1).
  @Override
  protected final void emit_g_dcmpeq_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // fcmp writes the relation to its first predicate target and the complement to its second.
    // Targeting p0 discards the complement, so p6 holds only "equal". An unordered compare is
    // false, so a NaN operand never branches here.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p6, _p0, (MachineRegister) t0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p6, _p0, (MachineRegister) t0, _f0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p6, _p0, (MachineRegister) t0, _f1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p6, _p0, _f0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p6, _p0, _f1, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    // Any other operand mix, such as a constant other than 0.0 or 1.0 or two constants, is loaded
    // into fresh temp doubles. The recursive call then sees two registers and takes the first
    // case, so it recurses at most once.
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpeq_notnan(t0_synth, t1_synth, lab);
  }
  /**
   * pr0 receives the equality result and pr1 its complement. So pr1 is set when the operands
   * differ or either one is NaN.
   */
  @Override
  protected final void emit_g_dcmpeq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr0, pr1, (MachineRegister) t0, (MachineRegister) t1, this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr0, pr1, (MachineRegister) t0, _f0, this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr0, pr1, (MachineRegister) t0, _f1, this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr0, pr1, _f0, (MachineRegister) t1, this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr0, pr1, _f1, (MachineRegister) t1, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
  }
  /**
   * x == x fails only for NaN, so comparing t0 with itself branches exactly when t0 is a number.
   */
  @Override
  protected final void emit_g_dnotnan(LIRRhs t0, MIRLabel lab) {
    emit_g_dcmpeq_notnan(t0, t0, lab);
  }
  @Override
  protected final void emit_g_dnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0) {
    emit_g_dcmpeq_notnan(pr0, pr1, t0, t0);
  }
  @Override
  protected final void emit_g_dcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // This is the same equality test with the targets swapped. p0 swallows "equal" and p6 gets the
    // complement, which is true both for unequal values and for any NaN. That gives "not equal or
    // unordered".
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p0, _p6, (MachineRegister) t0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p0, _p6, (MachineRegister) t0, _f0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p0, _p6, (MachineRegister) t0, _f1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p0, _p6, _f0, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, _p0, _p6, _f1, (MachineRegister) t1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpne_ornan(t0_synth, t1_synth, lab);
  }
  /**
   * The targets are swapped relative to the eq variant. That way pr0 always carries the named
   * condition (not equal or NaN) and pr1 its opposite.
   */
  @Override
  protected final void emit_g_dcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr1, pr0, (MachineRegister) t0, (MachineRegister) t1, this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr1, pr0, (MachineRegister) t0, _f0, this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr1, pr0, (MachineRegister) t0, _f1, this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr1, pr0, _f0, (MachineRegister) t1, this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_eq_s0(_p0, pr1, pr0, _f1, (MachineRegister) t1, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
  }
  /**
   * x != x holds only for NaN, so the ne-or-NaN test of t0 against itself branches only on NaN.
   */
  @Override
  protected final void emit_g_disnan(LIRRhs t0, MIRLabel lab) {
    emit_g_dcmpne_ornan(t0, t0, lab);
  }
  @Override
  protected final void emit_g_disnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0) {
    emit_g_dcmpne_ornan(pr0, pr1, t0, t0);
  }
  @Override
  protected final void emit_g_dcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // t0 < t1 or unordered is the complement of t1 <= t0, so the operands are reversed and the
    // complement goes to p6. For example, t0 = 1.0 and t1 = 2.0 give 2.0 <= 1.0, which is false,
    // so p6 is set and the branch is taken. A NaN operand also makes le false, so it branches too.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, _p0, _p6, (MachineRegister) t1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    // The constant takes t1's place on the left of the reversed compare. f0 <= t0 being false
    // means t0 < 0.0 or t0 is NaN.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, _p0, _p6, _f0, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, _p0, _p6, _f1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    // With the constant first, the test becomes the complement of t1 <= 0.0, that is 0.0 < t1 or
    // t1 is NaN.
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, _p0, _p6, (MachineRegister) t1, _f0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, _p0, _p6, (MachineRegister) t1, _f1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmplt_ornan(t0_synth, t1_synth, lab);
  }
  @Override
  protected final void emit_g_dcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // As in the ne variant, pr1 takes the le result and pr0 its complement. So pr0 means "less
    // than or unordered" and pr1 means "not less and ordered".
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, pr1, pr0, (MachineRegister) t1, (MachineRegister) t0, this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, pr1, pr0, _f0, (MachineRegister) t0, this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, pr1, pr0, _f1, (MachineRegister) t0, this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, pr1, pr0, (MachineRegister) t1, _f0, this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_le_s0(_p0, pr1, pr0, (MachineRegister) t1, _f1, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
  }
  @Override
  protected final void emit_g_dcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // t0 <= t1 or unordered is the complement of t1 < t0, so lt is used with the operands
    // reversed. For example, t0 = t1 = 1.0 give 1.0 < 1.0, which is false, so p6 is set and equal
    // values branch.
    if (t0.isRegister() && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(_p0, _p0, _p6, (MachineRegister) t1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L)) {
      IA64InstructionSet.emit_fcmp_lt_s0(_p0, _p0, _p6, _f0, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(4607182418800017408L, 4607182418800017408L)) {
      IA64InstructionSet.emit_fcmp_lt_s0(_p0, _p0, _p6, _f1, (MachineRegister) t0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(_p0, _p0, _p6, (MachineRegister) t1, _f0, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    if (t0.isConstant() && ((MIRConstant) t0).isWithin(4607182418800017408L, 4607182418800017408L) && t1.isRegister()) {
      IA64InstructionSet.emit_fcmp_lt_s0(_p0, _p0, _p6, (MachineRegister) t1, _f1, this);
      IA64InstructionSet.emit_br_cond(_p6, makeBranchTarget(lab), this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    } else {
      t0_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    } else {
      t1_synth = MachineRegister.makeTempDouble();
      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmple_ornan(t0_synth, t1_synth, lab);
  }
}
