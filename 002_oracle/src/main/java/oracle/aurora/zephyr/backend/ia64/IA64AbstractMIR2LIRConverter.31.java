package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * IA-64 lowering of double comparisons. Each emitter first tries the operand shapes it can encode
 * directly. Otherwise it loads the non-register operands into temporary double registers and calls
 * itself again, where the all-register case then always matches.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  // Constants 0.0 and 1.0 are taken from the fixed registers f0 and f1; other
  // non-register operands are first moved into temporary double registers.
  @Override
  protected final void emit_g_dcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

    MachineRegister t0_synth, t1_synth;

    // This tests t1 < t0 with swapped operands and uses the complement. pr1 gets the ordered t1 <
    // t0 result and pr0 gets its negation, which is true when t0 <= t1 or either operand is NaN.
    // The qualifying predicate p0 makes the compare unconditional.
    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t1, (MachineRegister)t0, this );
      return;
    }
    // A constant is matched here only when the other operand is a register. Two constants, or a
    // constant with any other bit pattern, fall through to the temporary-register path below. The
    // swapped order is kept, so the f0/f1 register takes t1's place on the left.
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this );
      return;
    }
    // Reached for any operand mix the cases above do not cover. Afterwards both operands are
    // registers, so the recursive call returns from its first case and cannot loop.
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      // The move is emitted before the recursive compare, so the temporary already holds the value
      // when the fcmp executes.
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches to lab when t0 > t1 or the comparison is unordered. fcmp.le writes its true result to
   * p0, where the write is discarded, and its complement, not (t0 <= t1), to p6, which the
   * conditional branch then tests. p6 is overwritten by every path through this method.
   */
  @Override
  protected final void emit_g_dcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

    MachineRegister t0_synth, t1_synth;

    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpgt_ornan(t0_synth, t1_synth, lab);
    return;
  }

  /**
   * Predicate form of the same test. pr1 receives the ordered t0 <= t1 result and pr0 its
   * complement, so pr0 is true for "greater, or NaN". In the f0/f1 cases t0's slot stays on the
   * left, matching the all-register form.
   */
  @Override
  protected final void emit_g_dcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

    MachineRegister t0_synth, t1_synth;

    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_le_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches to lab when t0 >= t1 or either operand is NaN. This uses the complement of fcmp.lt,
   * placed in p6; the true result goes to p0 and is dropped. p6 is overwritten here as well.
   */
  @Override
  protected final void emit_g_dcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

    MachineRegister t0_synth, t1_synth;

    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpge_ornan(t0_synth, t1_synth, lab);
    return;
  }

  /**
   * pr1 receives the ordered t0 < t1 result and pr0 its complement, so pr0 is true for t0 >= t1 or
   * an unordered pair.
   */
  @Override
  protected final void emit_g_dcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

    MachineRegister t0_synth, t1_synth;

    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmpge_ornan(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Unlike the _ornan variants, the branch tests the true result of fcmp.lt rather than its
   * complement. p6 is set only when both operands are ordered and t0 < t1, so a NaN operand never
   * takes the branch. The complement goes to p0 and is discarded.
   */
  @Override
  protected final void emit_g_dcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

    MachineRegister t0_synth, t1_synth;

    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister)t0, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this );
      IA64InstructionSet.emit_br_cond( IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this );
      return;
    }
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmplt_notnan(t0_synth, t1_synth, lab);
    return;
  }

  /**
   * Predicate order is reversed relative to the _ornan forms. pr0 receives the ordered t0 < t1
   * result and pr1 its complement, which is also true when either operand is NaN.
   */
  @Override
  protected final void emit_g_dcmplt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

    MachineRegister t0_synth, t1_synth;

    if ( t0.isRegister() && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t0, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x0000000000000000L, 0x0000000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this );
      return;
    }
    if ( t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr0, pr1, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x0000000000000000L, 0x0000000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isConstant() && ((MIRConstant)t0).isWithin(0x3ff0000000000000L, 0x3ff0000000000000L) && t1.isRegister() ) {
      IA64InstructionSet.emit_fcmp_lt_s0( IA64RegFileInfo.IA64Register._p0, pr0, pr1, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this );
      return;
    }
    if ( t0.isRegister() ) {
      t0_synth = (MachineRegister)t0;
    }
    else {
      t0_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t0_synth, t0);
    }
    if ( t1.isRegister() ) {
      t1_synth = (MachineRegister)t1;
    }
    else {
      t1_synth = MachineRegister.makeTempDouble();

      emit_g_dmove(t1_synth, t1);
    }
    emit_g_dcmplt_notnan(pr0, pr1, t0_synth, t1_synth);
    return;
  }

}
