package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * HPPA-specific lowering of single-precision float compares into fcmp/ftest sequences. Every
 * override is final, so subclasses cannot change these sequences. The long conditional-move forms
 * (g_lcmov*) are not expected to reach this converter, and each one stops at an assertion.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * None of the g_lcmov* forms emit code here; each reaching this converter trips Debug.assert_
   * with its own opcode name.
   */
  @Override
  protected final void emit_g_lcmovleu(MachineRegister qpred_true,
                                       MachineRegister qpred_false,
                                       LIRRhs operand0,
                                       LIRRhs operand1,
                                       LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovleu instruction");
  }

  @Override
  protected final void emit_g_lcmovgu(MachineRegister qpred_true,
                                      MachineRegister qpred_false,
                                      LIRRhs operand0,
                                      LIRRhs operand1,
                                      LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgu instruction");
  }

  @Override
  protected final void emit_g_lcmovgeu(MachineRegister qpred_true,
                                       MachineRegister qpred_false,
                                       LIRRhs operand0,
                                       LIRRhs operand1,
                                       LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgeu instruction");
  }

  @Override
  protected final void emit_g_lcmoveq_notnan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmoveq_notnan instruction");
  }

  /**
   * Delegates to the eq_notnan form, so it ends at that form's assertion rather than emitting
   * code.
   */
  @Override
  protected final void emit_g_lcmov_notnan(MachineRegister qpred_true,
                                           MachineRegister qpred_false,
                                           LIRRhs operand0,
                                           LIRRhs operand1,
                                           LIRRhs result)
  {
    emit_g_lcmoveq_notnan(qpred_true,qpred_false,operand0,operand1,result);
  }

  @Override
  protected final void emit_g_lcmovne_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovne_ornan instruction");
  }

  /**
   * Delegates to the ne_ornan form, so it ends at that form's assertion rather than emitting code.
   */
  @Override
  protected final void emit_g_lcmov_nan(MachineRegister qpred_true,
                                        MachineRegister qpred_false,
                                        LIRRhs operand0,
                                        LIRRhs operand1,
                                        LIRRhs result)
  {
    emit_g_lcmovne_ornan(qpred_true,qpred_false,operand0,operand1,result);
  }

  @Override
  protected final void emit_g_lcmovge_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovge_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovgt_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgt_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovle_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovle_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovlt_ornan(MachineRegister qpred_true,
                                            MachineRegister qpred_false,
                                            LIRRhs operand0,
                                            LIRRhs operand1,
                                            LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovlt_ornan instruction");
  }

  @Override
  protected final void emit_g_lcmovge_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovge_notnan instruction");
  }

  @Override
  protected final void emit_g_lcmovgt_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovgt_notnan instruction");
  }

  @Override
  protected final void emit_g_lcmovle_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovle_notnan instruction");
  }

  @Override
  protected final void emit_g_lcmovlt_notnan(MachineRegister qpred_true,
                                             MachineRegister qpred_false,
                                             LIRRhs operand0,
                                             LIRRhs operand1,
                                             LIRRhs result)
  {
    Debug.assert_(false,"unexpected g_lcmovlt_notnan instruction");
  }

//-- Floating-Point Compare Operators

  @Override
  protected final void emit_g_fcmplt(LIRRhs left, LIRRhs right, LIRRhs result) {
    // The fast path needs both operands and the result in registers; anything else goes through
    // the staging path below, which calls back into this method.
    if (left.isRegister() && right.isRegister() && result.isRegister()) {
      // result starts at -1 and is adjusted by each compare/test pair
      HppaInstructionSet.emit_ldi(MIRConstant.makeInt(-1), (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0xa), (MachineRegister)left,
				  (MachineRegister)right, this);
      // ftest decides whether the instruction right after it executes, so each addi must
      // immediately follow its ftest; inserting anything between them changes which instruction is
      // controlled.
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      // The result is -1 plus the number of addi steps that run: none gives -1, one gives 0, both
      // give 1.
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister)result, (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0xe), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister)result, (MachineRegister)result, this);
      return;
    } else {
      // Staging path: any operand not already in a register is moved into a fresh temporary first.
      LIRRhs _left = null;
      LIRRhs _right = null;
      LIRRhs _result = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      if (result.isRegister()) _result = (MachineRegister)result;
      else {
	// The result is an integer, so an integer temporary holds it; no move is needed before the
	// compare because the sequence overwrites it with ldi.
	_result = MachineRegister.makeTempInt();
      }
      // Every argument is a register now, so this call takes the fast path and the recursion ends
      // after one level.
      emit_g_fcmplt(_left, _right, _result);
      if (!result.isRegister()) {
	// The copy to the real destination must come after the compare sequence has filled the
	// temporary.
	emit_g_imove(result, _result);
      }
    }
  }

  @Override
  protected final void emit_g_fcmpgt(LIRRhs left, LIRRhs right, LIRRhs result) {
    // Mirror of emit_g_fcmplt: the result starts at 1 and each executed addi subtracts 1.
    if (left.isRegister() && right.isRegister() && result.isRegister()) {
      // result starts at 1 and is adjusted by each compare/test pair
      HppaInstructionSet.emit_ldi(MIRConstant.makeInt(1), (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x12), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister)result, (MachineRegister)result, this);
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x16), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      // Worked values: no addi runs gives 1, one gives 0, both give -1.
      HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister)result, (MachineRegister)result, this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      LIRRhs _result = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      if (result.isRegister()) _result = (MachineRegister)result;
      else {
	_result = MachineRegister.makeTempInt();
      }
      // Every argument is a register now, so this call takes the fast path and the recursion ends
      // after one level.
      emit_g_fcmpgt(_left, _right, _result);
      if (!result.isRegister()) {
	emit_g_imove(result, _result);
      }
    }
  }

  /**
   * Branch form: emits compare, test and an unconditional branch whose execution the ftest
   * controls.
   */
  @Override
  protected final  void emit_g_fcmpeq_notnan(LIRRhs left, LIRRhs right, MIRLabel target) {

    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      // The nop fills the branch delay slot, so no unrelated instruction runs as a side effect of
      // the branch.
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      // A left operand equal to the constant zero is replaced by _fr0 instead of being loaded into
      // a temporary. The check casts to MIRConstant, so any constant operand here must be a
      // MIRConstant.
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      // Same substitution for a zero constant on the right. If both sides are zero constants,
      // neither special case applies, and both are loaded through the staging path below.
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      // Both arguments are registers after the moves, so the first branch handles this call.
      emit_g_fcmpeq_notnan(_left, _right, target);
    }
  }

  /**
   * Predicate form: emits only the compare and test, with no branch, so the instruction the caller
   * emits next is the one governed by the test.
   */
  @Override
  protected final  void emit_g_fcmpeq_notnan(MachineRegister qpred_true,
				   MachineRegister qpred_false,
				   LIRRhs left, LIRRhs right) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      // Staging path mirrors the branch form: non-register operands are moved to float
      // temporaries, then the method calls itself once.
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      emit_g_fcmpeq_notnan(qpred_true, qpred_false, _left, _right);
    }
  }

  /**
   * Compares the operand with itself; under IEEE 754 only a NaN is unequal to itself, so the
   * not-NaN test reduces to equality.
   */
  @Override
  protected final  void emit_g_fnotnan(LIRRhs operand, MIRLabel target) {
    // Passing the same operand twice means a non-register operand is moved into two separate
    // temporaries by the staging path.
    emit_g_fcmpeq_notnan(operand, operand, target);
  }

  /**
   * Predicate counterpart of the branch form above, using the same self-comparison.
   */
  @Override
  protected final  void emit_g_fnotnan(MachineRegister qpred_true,
			     MachineRegister qpred_false,
			     LIRRhs operand) {
    emit_g_fcmpeq_notnan(qpred_true, qpred_false, operand, operand);
  }

  /**
   * Uses the same compare, test, branch and delay-slot nop pattern as emit_g_fcmpeq_notnan, with
   * its own condition value.
   */
  @Override
  protected final  void emit_g_fcmpne_ornan(LIRRhs left, LIRRhs right, MIRLabel target) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x04), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      // Both arguments are registers after the moves, so the recursion ends after one level.
      emit_g_fcmpne_ornan(_left, _right, target);
    }
  }

  /**
   * Predicate form: compare and test only, with no branch emitted.
   */
  @Override
  protected final  void emit_g_fcmpne_ornan(MachineRegister qpred_true,
				  MachineRegister qpred_false,
				  LIRRhs left, LIRRhs right) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x1a), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      emit_g_fcmpne_ornan(qpred_true, qpred_false, _left, _right);
    }
  }

  /**
   * Self-comparison as in emit_g_fnotnan: an operand is unequal to itself only when it is a NaN.
   */
  @Override
  protected final  void emit_g_fisnan(LIRRhs operand, MIRLabel target) {
    emit_g_fcmpne_ornan(operand, operand, target);
  }

  /**
   * Predicate counterpart of the branch form above.
   */
  @Override
  protected final  void emit_g_fisnan(MachineRegister qpred_true,
			    MachineRegister qpred_false,
			    LIRRhs operand) {
    emit_g_fcmpne_ornan(qpred_true, qpred_false, operand, operand);
  }

  /**
   * Branch form of the unordered-or-less test; same shape as the other branch compares, including
   * the zero-constant shortcuts through _fr0.
   */
  @Override
  protected final  void emit_g_fcmplt_ornan(LIRRhs left,
				  LIRRhs right,
				  MIRLabel target) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x14), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x14), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(0x14), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      HppaInstructionSet.emit_b(makeBranchTarget(target), this);
      HppaInstructionSet.emit_nop(this);
      return;
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      emit_g_fcmplt_ornan(_left, _right, target);
    }
  }

  /**
   * Predicate form: compare and test only. The condition value here is written in decimal, unlike
   * the hex used elsewhere.
   */
  @Override
  protected final  void emit_g_fcmplt_ornan(MachineRegister qpred_true,
				  MachineRegister qpred_false,
				  LIRRhs left, LIRRhs right) {
    if (left.isRegister() && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister)left,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isConstant() && ((MIRConstant)left).isWithin(0,0) && right.isRegister()) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0,
				  (MachineRegister)right, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
      return;
    } else if (left.isRegister() && right.isConstant() && ((MIRConstant)right).isWithin(0,0)) {
      HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister)left,
				  HppaRegFileInfo.HppaRegister._fr0, this);
      HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
    } else {
      LIRRhs _left = null;
      LIRRhs _right = null;
      if (left.isRegister()) _left = (MachineRegister)left;
      else {
	_left = MachineRegister.makeTempFloat();
	emit_g_fmove(_left, left);
      }
      if (right.isRegister()) _right = (MachineRegister)right;
      else {
	_right = MachineRegister.makeTempFloat();
	emit_g_fmove(_right, right);
      }
      // Both arguments are registers after the moves, so the first branch handles this call.
      emit_g_fcmplt_ornan(qpred_true, qpred_false, _left, _right);
    }
  }

}
