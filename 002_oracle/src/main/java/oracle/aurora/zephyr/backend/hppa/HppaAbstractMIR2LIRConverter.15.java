package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

// Integer conditional-branch and conditional-set emitters for the and and or families,
// with their _pbt and _pbnt variants. Operands that are not registers are first moved
// into temporary registers. The members used here and declared elsewhere in the class:
//   protected final void emit_g_imove(LIRRhs t0, LIRRhs t1)
//   protected final void emit_g_imove(MachineRegister qp, LIRRhs t0, LIRRhs t1)
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
  /**
   * Branches to lab when (t0 & t1) < 0. The result goes to gr0 and is discarded. The instruction
   * carries the negated condition, so it nullifies the following b when the result is >= 0. The
   * nop fills the branch delay slot; without it the next emitted instruction would run on both
   * paths.
   */
  protected final void emit_g_iandlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // A constant of low-order ones turns the and into an unsigned extract of the low onesLen(0)
    // bits. Position 31 is the least significant bit, so a length of 8 gives t0 & 0xFF. The
    // extract zero-extends, so its result is negative only for a length of 32; for any shorter
    // mask this branch is never taken.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andGEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    // Each non-register operand is moved into a fresh temporary, and registers are used as they
    // are. Both operands are then registers, so the recursive call takes the register-register
    // case and recurses once. A mask constant that reaches this point gets the plain and, not the
    // extract.
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandlt(t0_synth, t1_synth, lab);
    return;
  }

  /**
   * Emits the same code as emit_g_iandlt; the _pbt and _pbnt forms differ only in name.
   */
  protected final void emit_g_iandlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandlt(t0, t1, lab);
  }

  protected final void emit_g_iandlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandlt(t0, t1, lab);
  }

  /**
   * Conditional-set form: writes the result to pr0 instead of gr0. The condition here is the
   * relation itself (L for lt), not its negation as in the branch form, so the instruction after
   * it is nullified when (t0 & t1) < 0.
   */
  protected final void emit_g_iandlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    // Same mask shortcut as the branch form; pr0 receives the extracted low bits, which equal t0 &
    // t1.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andL((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    // Same operand materialisation as the branch form; the recursion ends in the register-register
    // case.
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandlt(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 & t1) <= 0, because andG nullifies the branch when the result is > 0. This
   * relation has no mask shortcut, so a constant operand always goes through a temporary.
   */
  protected final void emit_g_iandle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andG((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandle(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iandle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandle(t0, t1, lab);
  }

  protected final void emit_g_iandle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandle(t0, t1, lab);
  }

  /**
   * The LEQ completer matches le; the following instruction is nullified when (t0 & t1) <= 0.
   */
  protected final void emit_g_iandle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andLEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandle(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 & t1) > 0, because andLEQ nullifies the branch when the result is <= 0.
   */
  protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andLEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandgt(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandgt(t0, t1, lab);
  }

  protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandgt(t0, t1, lab);
  }

  /**
   * The G completer matches gt; the following instruction is nullified when (t0 & t1) > 0.
   */
  protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andG((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandgt(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 & t1) >= 0, because the L condition nullifies the branch when the result is
   * negative.
   */
  protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    // The zero-extended extract is negative only for a length of 32, so for any shorter mask the
    // branch is always taken.
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuL((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andL((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandge(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandge(t0, t1, lab);
  }

  protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iandge(t0, t1, lab);
  }

  /**
   * The GEQ completer matches ge, for both the extract and the plain and.
   */
  protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isRightMask(1)) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t0, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isConstant() && ((MIRConstant) t0).isRightMask(1) && t1.isRegister()) {
      HppaInstructionSet.emit_extrwuGEQ((MachineRegister) t1, MIRConstant.makeInt(31), MIRConstant.makeLong(((MIRConstant) t0).onesLen(0)), pr0, this);
      return;
    }
    else if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_andGEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iandge(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) == 0, because orNEQ nullifies the branch on any nonzero result, so
   * both operands must be zero.
   */
  protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orNEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_ioreq(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_ioreq(t0, t1, lab);
  }

  protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_ioreq(t0, t1, lab);
  }

  /**
   * The EQ completer matches eq; the following instruction is nullified when (t0 | t1) == 0.
   */
  protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_ioreq(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) != 0, because orEQ nullifies the branch only when both operands are
   * zero.
   */
  protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorne(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorne(t0, t1, lab);
  }

  protected final void emit_g_iorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorne(t0, t1, lab);
  }

  /**
   * The NEQ completer matches ne; the following instruction is nullified when (t0 | t1) != 0.
   */
  protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orNEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorne(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) < 0, because orGEQ nullifies the branch when the result is >= 0.
   */
  protected final void emit_g_iorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orGEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorlt(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorlt(t0, t1, lab);
  }

  protected final void emit_g_iorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorlt(t0, t1, lab);
  }

  /**
   * The L completer matches lt; the following instruction is nullified when (t0 | t1) < 0.
   */
  protected final void emit_g_iorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orL((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorlt(pr0, pr1, t0_synth, t1_synth);
    return;
  }

  /**
   * Branches when (t0 | t1) <= 0, because orG nullifies the branch when the result is > 0.
   */
  protected final void emit_g_iorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orG((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
      HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
      HppaInstructionSet.emit_nop(this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorle(t0_synth, t1_synth, lab);
    return;
  }

  protected final void emit_g_iorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorle(t0, t1, lab);
  }

  protected final void emit_g_iorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
    emit_g_iorle(t0, t1, lab);
  }

  /**
   * The LEQ completer matches le; the following instruction is nullified when (t0 | t1) <= 0.
   */
  protected final void emit_g_iorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    if (t0.isRegister() == true && t1.isRegister() == true) {
      HppaInstructionSet.emit_orLEQ((MachineRegister) t0, (MachineRegister) t1, pr0, this);
      return;
    }
    MachineRegister t0_synth;
    if (t0.isRegister()) {
      t0_synth = (MachineRegister) t0;
    }
    else {
      t0_synth = MachineRegister.makeTempInt();
      emit_g_imove(t0_synth, t0);
    }
    MachineRegister t1_synth;
    if (t1.isRegister()) {
      t1_synth = (MachineRegister) t1;
    }
    else {
      t1_synth = MachineRegister.makeTempInt();
      emit_g_imove(t1_synth, t1);
    }
    emit_g_iorle(pr0, pr1, t0_synth, t1_synth);
    return;
  }

}
