package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers long-integer and/or test-and-branch operations to SPARC64 instructions.
 * The methods here cover the and-test equal, not-equal, less-than, less-or-equal,
 * greater-than and greater-or-equal forms and the or-test equal and not-equal forms,
 * including their prediction variants and the predicated forms.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	@Override
	protected final void emit_g_landeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		// Only the flag-setting andcc is emitted in this predicated form. There is no branch and
		// no delay-slot nop.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
		// A t0 that is already a register is kept as is. Only t1 is moved when it is a constant
		// too large for the immediate field.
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
		emit_g_landeq(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_landne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// The fast path needs t0 in a register and t1 either in a register or a constant that
		// passes isConstant(13). SPARC's immediate operand field is 13 bits, and andcc takes the
		// register first and the immediate second. The result goes to %g0, which discards writes,
		// so only the condition codes change.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			// The _xcc form tests the 64-bit condition codes, which these long operands need, and
			// _pt predicts the branch taken. The nop fills the branch delay slot; without it,
			// whatever instruction is emitted next would run in that slot.
			Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landne(t1, t0, lab);
			return;
		}
		// Any operand that did not fit the fast path is loaded into a fresh long temporary. Only
		// one operand may be an immediate, and only in second position, so a small constant t0 is
		// also moved when t1 is not a register. After these moves both operands are registers. The
		// recursive call below therefore always takes the fast path and recurses only once.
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
		emit_g_landne(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Both the pbt and pbnt variants emit the same predict-taken branch as the plain form.
		emit_g_landne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_landne(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * This lowers a long and-test that branches to lab when the AND of t0 and t1 is negative.
	 */
	@Override
	protected final void emit_g_landlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// andcc always clears the overflow and carry flags. So bl here branches exactly when the
		// 64-bit AND result is negative, that is, when its sign bit is set.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bl_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landlt(t1, t0, lab);
			return;
		}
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
		emit_g_landlt(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landlt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landlt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_landlt(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_landle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Since andcc cleared overflow, ble branches when the AND result is zero or negative.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_ble_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landle(t1, t0, lab);
			return;
		}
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
		emit_g_landle(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landle(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landle(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_landle(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * This lowers a long and-test that branches to lab when the AND of t0 and t1 is positive.
	 */
	@Override
	protected final void emit_g_landgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Since andcc cleared overflow, bg branches only when the AND result is nonzero and its
		// sign bit is clear.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bg_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landgt(t1, t0, lab);
			return;
		}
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
		emit_g_landgt(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landgt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landgt(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_landgt(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_landge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Since andcc cleared overflow, bge branches whenever the sign bit of the AND result is
		// clear, including a zero result.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bge_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_landge(t1, t0, lab);
			return;
		}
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
		emit_g_landge(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_landge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landge(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_landge(t0, t1, lab);
	}

	@Override
	protected final void emit_g_landge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_andcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_landge(pr0, pr1, t0_synth, t1_synth);
	}

	/**
	 * This lowers a long or-test that branches to lab when t0 and t1 are both zero.
	 */
	@Override
	protected final void emit_g_loreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// The OR is zero only when both operands are zero, so be branches exactly then. For 0 and
		// 0 it is taken; for 0 and 1 it is not.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			// This uses the same operand rule as the and-tests: a register first, and a register
			// or a constant passing isConstant(13) second.
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_be_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_loreq(t1, t0, lab);
			return;
		}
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
		emit_g_loreq(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_loreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_loreq(t0, t1, lab);
	}

	@Override
	protected final void emit_g_loreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_loreq(t0, t1, lab);
	}

	@Override
	protected final void emit_g_loreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		// orcc with %g0 as destination leaves only the 64-bit condition codes set. They show zero
		// exactly when both operands are zero.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_loreq(pr0, pr1, t0_synth, t1_synth);
	}

	@Override
	protected final void emit_g_lorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		// Example: t0 = 0b1100 and t1 = 0b0011 give an AND of 0 but an OR of 0b1111. The and-test
		// not-equal falls through, while this or-test branches.
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			Sparc64InstructionSet.emit_bne_pt_xcc(makeBranchTarget(lab), this);
			Sparc64InstructionSet.emit_nop(this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			emit_g_lorne(t1, t0, lab);
			return;
		}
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
		emit_g_lorne(t0_synth, t1_synth, lab);
	}

	@Override
	protected final void emit_g_lorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_lorne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_lorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
		emit_g_lorne(t0, t1, lab);
	}

	@Override
	protected final void emit_g_lorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
		if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && (((MIRConstant)t1).isConstant(13))))) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t0, t1, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		} else if ((t0.isConstant() && ((MIRConstant)t0).isConstant(13)) && t1.isRegister()) {
			Sparc64InstructionSet.emit_orcc((MachineRegister)t1, t0, Sparc64RegFileInfo.Sparc64Register._g0, this);
			return;
		}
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
		emit_g_lorne(pr0, pr1, t0_synth, t1_synth);
	}

}
