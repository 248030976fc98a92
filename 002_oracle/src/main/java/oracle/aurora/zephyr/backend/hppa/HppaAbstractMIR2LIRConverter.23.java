package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * PA-RISC lowering of double-precision comparisons. Each predicate comes in two forms: one that
 * branches to a label and one that takes two MachineRegisters and emits no branch.
 */
public abstract class HppaAbstractMIR2LIRConverter
extends GenericMIR2LIRConverter {

	/**
	 * Predicate form: emits only the fcmp/ftest pair and no branch, leaving the caller to emit
	 * what follows. pr0 and pr1 are only handed on to the recursive call. Each operand must be a
	 * register or a constant zero to take a fast path; other operands are first moved into
	 * temporaries.
	 */
	protected final void emit_g_dcmpeq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			// A constant accepted by isWithin(0,0) is replaced by register _fr0, so no temporary
			// or move is emitted for it. The cast is guarded by isConstant.
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		// Operands other than a register or a constant zero end up here. Each is copied into a
		// fresh double temporary so the all-register form can be used; a zero paired with another
		// zero also takes this path.
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		// Both operands are registers by now, so this call takes the first branch above and the
		// recursion stops after one level.
		emit_g_dcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
	}
	
	/**
	 * Compares t0 with itself. Under IEEE 754 this equality fails only when t0 is NaN.
	 */
	protected final void emit_g_dnotnan(LIRRhs t0, MIRLabel lab)
	{
		emit_g_dcmpeq_notnan(t0, t0, lab);
	}
	/**
	 * Self-comparison as above, in predicate form. A non-register t0 goes through the general path
	 * and is moved into two separate temporaries, one per operand.
	 */
	protected final void emit_g_dnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
	{
		emit_g_dcmpeq_notnan(pr0, pr1, t0, t0);
	}

	/**
	 * Branch form: compares the two operands, then branches to lab. The fast paths match those of
	 * the predicate form, but each adds the branch and its nop.
	 */
	protected final void emit_g_dcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			// Emit the branch directly after ftest, since PA-RISC ftest acts on the instruction
			// that follows it. Anything placed between them would change which instruction the
			// comparison controls.
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			// Fills the branch delay slot, so the instruction after the branch is not run by
			// accident. Keep it next to the branch.
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(4), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpne_ornan(t0_synth, t1_synth, lab);
	}
	
	protected final void emit_g_dcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			// Branch and predicate methods of the same name pass different condition values to
			// fcmp. A value from one form cannot be reused in the other.
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
	}
	
	/**
	 * Tests for NaN using the "not equal or unordered" compare of t0 with itself, which holds only
	 * for NaN.
	 */
	protected final void emit_g_disnan(LIRRhs t0, MIRLabel lab)
	{
		emit_g_dcmpne_ornan(t0, t0, lab);
	}
	/**
	 * Predicate form of the NaN test. A constant t0 that is not zero is materialized twice, once
	 * for each operand.
	 */
	protected final void emit_g_disnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0)
	{
		emit_g_dcmpne_ornan(pr0, pr1, t0, t0);
	}

	/**
	 * Branches to lab when t0 < t1 or either operand is NaN, as the name states. The operand order
	 * must be kept, because swapping t0 and t1 reverses the relation.
	 */
	protected final void emit_g_dcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmplt_ornan(t0_synth, t1_synth, lab);
	}
	
	/**
	 * Predicate form of the less-than-or-NaN test. It uses a different condition value from the
	 * branch form above.
	 */
	protected final void emit_g_dcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * Branch form of the less-or-equal-or-NaN test. Same three fast paths and temporary fallback
	 * as the other branch forms.
	 */
	protected final void emit_g_dcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmple_ornan(t0_synth, t1_synth, lab);
	}
	
	/**
	 * Predicate form of the less-or-equal-or-NaN test. No branch is emitted.
	 */
	protected final void emit_g_dcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmple_ornan(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * Branch form of the greater-than-or-NaN test. The operand order is significant, as for the
	 * less-than test.
	 */
	protected final void emit_g_dcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpgt_ornan(t0_synth, t1_synth, lab);
	}	

	/**
	 * Predicate form of the greater-than-or-NaN test. It uses a different condition value from the
	 * branch form.
	 */
	protected final void emit_g_dcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpgt_ornan(pr0, pr1, t0_synth, t1_synth);
	}	

	/**
	 * Branch form of the greater-or-equal-or-NaN test. Only this branch form is defined for it in
	 * this class.
	 */
	protected final void emit_g_dcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		if (t0.isRegister() && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0,0) && t1.isRegister())
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0,0))
		{
			HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
			HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
			HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
			HppaInstructionSet.emit_nop(this);
			return;
		}
		MachineRegister t0_synth;
		if (t0.isRegister()) t0_synth = (MachineRegister) t0; else { t0_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t0_synth, t0); }
		MachineRegister t1_synth;
		if (t1.isRegister()) t1_synth = (MachineRegister) t1; else { t1_synth = MachineRegister.makeTempDouble(); emit_g_dmove(t1_synth, t1); }
		emit_g_dcmpge_ornan(t0_synth, t1_synth, lab);
	}	

}
