package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers integer compare-and-branch and compare-only MIR operations to SPARC64 cmp plus a branch
 * on the 32-bit condition codes (icc). An operand goes straight into cmp only as a register or as
 * a constant that fits the signed 13-bit immediate field, -4096..4095; anything else is first
 * moved into a temporary register.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Signed less-than branch. With no hint suffix it uses the predict-taken (pt) form, which is
     * why the _pbt variant just delegates here.
     */
    @Override
    protected final void emit_g_icmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    // cmp sets icc from t0 - t1, so the branch condition is read with t0 on the left.
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bl_pt_icc(makeBranchTarget(lab), this);
	    // Fills the branch delay slot, so whatever is emitted next does not also run on the taken
	    // path.
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	// Only the second cmp operand can be an immediate, so a small constant on the left is swapped
	// to the right. The condition must then be mirrored: t0 < t1 becomes t1 > t0. For example, 5 <
	// r is emitted as cmp r, 5, which branches when r - 5 > 0 (bg).
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bg_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	// Reached when an operand is a constant too wide for 13 bits, or a constant is paired with
	// another constant. A register operand is kept as is; only the others are loaded into fresh
	// temporaries.
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	// Both operands are now registers, so this call takes the first branch and recurses only once.
	emit_g_icmplt(t0_synth, t1_synth, lab);
    }

    /**
     * Predict-taken is the default hint of emit_g_icmplt.
     */
    @Override
    protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplt(t0, t1, lab);
    }

    /**
     * Same lowering as emit_g_icmplt, but every branch uses the predict-not-taken (pn) form,
     * including the one reached through the fallback recursion.
     */
    @Override
    protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bl_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bg_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmplt_pbnt(t0_synth, t1_synth, lab);
    }

    /**
     * Compare only: leaves the result in icc for a later consumer and emits no branch. There is no
     * operand swap here, because a swap would invert the meaning of the flags left behind. A
     * constant t0 therefore always goes through a temporary.
     */
    @Override
    protected final void emit_g_icmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // We check for constants fitting in a 13 bit field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        // pr0 and pr1 pass through unchanged; only the operands are replaced by registers.
        emit_g_icmplt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Unsigned less-than maps to bcs (carry set), since an unsigned t0 - t1 borrows exactly when
     * t0 < t1.
     */
    @Override
    protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bcs_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	// Mirrored unsigned form: t0 <u t1 becomes t1 >u t0, hence bgu.
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bgu_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmplu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmplu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bcs_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bgu_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmplu_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmplu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // We check for constants fitting in a 13 bit field.
        if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
            Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempInt();
            emit_g_imove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempInt();
            emit_g_imove(t1_synth, t1);
        }
        emit_g_icmplu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Signed less-or-equal maps to ble; the swapped operand form mirrors it to bge (t1 >= t0).
     */
    @Override
    protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_ble_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bge_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmple(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmple(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_ble_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bge_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmple_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmple(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * A null qp means the compare is not predicated and falls through to the plain form. Any
     * predicate register fails the assertion instead of emitting code.
     */
    @Override
    protected final void emit_g_icmple(MachineRegister qp, MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	if (qp == null)
	    emit_g_icmple(pr0, pr1, t0, t1);
	else
	    Debug.assert_(false, "unimplemented predicated g_icmple instruction");
    }

    /**
     * Unsigned less-or-equal maps to bleu. In the swapped form, t1 >=u t0 is carry clear, hence
     * bcc.
     */
    @Override
    protected final void emit_g_icmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bleu_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bcc_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpleu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bleu_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bcc_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpleu_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpleu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpleu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Signed greater-than. When the operands are swapped, it mirrors to bl (t1 < t0).
     */
    @Override
    protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bg_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bl_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bg_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bl_pn_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgt_pbnt(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Unsigned greater-than. When the operands are swapped, t1 <u t0 is carry set, hence bcs.
     */
    @Override
    protected final void emit_g_icmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// We check for constants fitting in a 13 bit field.
	if (t0.isRegister() && (t1.isRegister() || (t1.isConstant() && ((MIRConstant)t1).isConstant(13)))) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t0, t1, this);
	    Sparc64InstructionSet.emit_bgu_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	if (t0.isConstant() && ((MIRConstant)t0).isConstant(13) && t1.isRegister()) {
	    Sparc64InstructionSet.emit_cmp((MachineRegister)t1, t0, this);
	    Sparc64InstructionSet.emit_bcs_pt_icc(makeBranchTarget(lab), this);
	    Sparc64InstructionSet.emit_nop(this);
	    return;
	}
	MachineRegister t0_synth;
	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t0_synth, t0);
	}
	MachineRegister t1_synth;
	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempInt();
	    emit_g_imove(t1_synth, t1);
	}
	emit_g_icmpgu(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_icmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	emit_g_icmpgu(t0, t1, lab);
    }

}
