package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers generic float compare-and-branch and compare-to-predicate operations to IA-64 fcmp and
 * br.cond. Only the lt and le compares are emitted. The "or unordered" forms of <=, > and >= come
 * from swapping operands and reading the false predicate, because an unordered compare clears the
 * true predicate and sets the false one.
 */
abstract public class IA64AbstractMIR2LIRConverter
extends GenericMIR2LIRConverter
{

  // Branches when t0 <= t1 or the operands are unordered: the false predicate of t1 < t0.
  // Constants 0.0 and 1.0f (bits 1065353216) are taken directly from f0 and f1.
  @Override
  protected final void emit_g_fcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) { 
    // p6 is a scratch predicate. The compare writes it and the branch reads it right away, so
    // nothing may be emitted between the two that writes p6. The leading _p0 guards the compare
    // with the always-true predicate. Example: t0 = 2.0 and t1 = 1.0 makes 1.0 < 2.0 true, p6 = 0
    // and no branch. If t0 is NaN, the compare is false, p6 = 1 and the branch is taken.
    if (t0.isRegister() && t1.isRegister()) {
      
      // The operands are swapped on purpose: not(t1 < t0) is t0 <= t1 or unordered. Writes to p0
      // are discarded, which drops the true half.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t1, (MachineRegister)t0, this);
      
      // Goes to lab only where p6 is set. Otherwise execution falls through.
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      // Only the exact bit pattern 0 matches, so a -0.0 constant takes the temporary-register path
      // below. It still compares equal to 0.0.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      // With the constant on the left, f0 keeps t0's place after the swap, so the order t1, t0 is
      // kept.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    // Reached when an operand is neither a register nor one of the two constants, or when both
    // operands are constants. Even 0.0 against 1.0 lands here, because every special case needs
    // the other side in a register.
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      // Each non-register operand gets its own fresh temporary. Two constants therefore use two
      // temporaries, loaded before the compare.
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    // Both arguments are registers now, so this call takes the first case and returns. The
    // recursion is only one level deep.
    emit_g_fcmple_ornan(t0_synth, t1_synth, lab);
    }

  // Sets pr0 when t0 <= t1 or unordered, pr1 to its complement.
  @Override
  protected final void emit_g_fcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) { 
    // pr0 and pr1 are supplied by the caller, and the compare writes both. pr0 takes the false
    // predicate of t1 < t0, and pr1 takes the true one. So after a NaN operand, pr0 = 1 and pr1 =
    // 0.
    if (t0.isRegister() && t1.isRegister()) {
      
      // The order t1, t0 makes the false predicate mean t0 <= t1 or unordered.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t1, (MachineRegister)t0, this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t0, this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t0, this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      // With the constant on the left, f0 goes in t0's swapped slot, the second operand.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f0, this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t1, IA64RegFileInfo.IA64Register._f1, this);
      return;
      }
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    // Both arguments are registers at this point, so this call ends in the register-register case.
    emit_g_fcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    }

  // Branches when t0 > t1 or unordered: the false predicate of t0 <= t1.
  @Override
  protected final void emit_g_fcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) { 
    if (t0.isRegister() && t1.isRegister()) {
      
      // not(t0 <= t1) is t0 > t1 or unordered. Example: t0 = 1.0 and t1 = 1.0 makes le true, so p6
      // = 0 and no branch.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      // With the constant on the left, f0 stays the first operand, so the order t0, t1 is kept.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    // Both arguments are registers here, so this call takes the first case.
    emit_g_fcmpgt_ornan(t0_synth, t1_synth, lab);
    }

  // Sets pr0 when t0 > t1 or unordered, pr1 to its complement.
  @Override
  protected final void emit_g_fcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) { 
    if (t0.isRegister() && t1.isRegister()) {
      
      // pr1 gets t0 <= t1, and pr0 gets the complement, which includes unordered.
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, (MachineRegister)t1, this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_le_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
      return;
      }
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    emit_g_fcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
    }

  // Branches when t0 >= t1 or unordered: the false predicate of t0 < t1.
  @Override
  protected final void emit_g_fcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) { 
    if (t0.isRegister() && t1.isRegister()) {
      
      // not(t0 < t1) is t0 >= t1 or unordered. Unlike the <= case, these operands are not swapped.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      // f0 sits in t0's slot. Swapping it with t1 would turn this into a <= test.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    emit_g_fcmpge_ornan(t0_synth, t1_synth, lab);
    }

  // Sets pr0 when t0 >= t1 or unordered, pr1 to its complement.
  @Override
  protected final void emit_g_fcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) { 
    if (t0.isRegister() && t1.isRegister()) {
      
      // pr1 gets t0 < t1, and pr0 gets t0 >= t1 or unordered.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, (MachineRegister)t1, this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, pr1, pr0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
      return;
      }
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    emit_g_fcmpge_ornan(pr0, pr1, t0_synth, t1_synth);
    }

  // Branches when t0 < t1 and both are ordered: the true predicate of t0 < t1.
  @Override
  protected final void emit_g_fcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) { 
    if (t0.isRegister() && t1.isRegister()) {
      
      // This is the only method here that branches on the true predicate. p6 holds t0 < t1, and
      // the complement goes to p0 and is dropped. A NaN operand clears p6, so the branch is not
      // taken.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister)t0, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f0, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(1065353216L, 1065353216L)) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, (MachineRegister)t0, IA64RegFileInfo.IA64Register._f1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
      
      // Constant 0.0 on the left tests 0.0 < t1, that is, t1 positive and not NaN.
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f0, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    else if (t0.isConstant() && ((MIRConstant)t0).isWithin(1065353216L, 1065353216L) && t1.isRegister()) {
      
      IA64InstructionSet.emit_fcmp_lt_s0(IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._p6, IA64RegFileInfo.IA64Register._p0, IA64RegFileInfo.IA64Register._f1, (MachineRegister)t1, this);
      
      IA64InstructionSet.emit_br_cond(IA64RegFileInfo.IA64Register._p6, makeBranchTarget(lab), this);
      return;
      }
    // Non-register operands are moved into float temporaries, so the recursive call takes the
    // register-register case.
    MachineRegister t0_synth;
    if (t0.isRegister()) t0_synth = (MachineRegister)t0;
    else {
      t0_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t0_synth, t0);
      }
    MachineRegister t1_synth;
    if (t1.isRegister()) t1_synth = (MachineRegister)t1;
    else {
      t1_synth = MachineRegister.makeTempFloat();
      emit_g_fmove(t1_synth, t1);
      }
    emit_g_fcmplt_notnan(t0_synth, t1_synth, lab);
    }

}
