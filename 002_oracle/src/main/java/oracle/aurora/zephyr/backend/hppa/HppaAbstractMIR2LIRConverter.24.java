package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Abstract base for HPPA lowering of double compares into fcmp/ftest sequences. All its emitters
 * are final, so subclasses cannot change these sequences.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Predicate form for "ge or unordered" on two doubles. It uses fcmp code 22, the same code as
     * the branch form of emit_g_dcmplt_notnan, so both emit the identical compare; keep the two in
     * step when editing either.
     */
    protected final void emit_g_dcmpge_ornan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    // Both operands are already registers, so no move is needed. ftest acts on the instruction
	    // right after it, so whatever a caller places next is what the compare governs.
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    // Only an exact zero constant takes this path. It is compared against _fr0 directly, so no
	    // temp or move is emitted. A zero on both sides does not match here or in the next branch,
	    // because each needs the other operand in a register.
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    // Fallback: each operand that is not a register is copied into a fresh temp double. The
	    // recursive call then sees two registers and ends in the first branch, so it recurses at
	    // most once.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpge_ornan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form: compares and branches to lab. It passes a different fcmp code than the
     * predicate overload of the same name (22 here, 8 there), so the two overloads are not
     * interchangeable.
     */
    protected final void emit_g_dcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, (MachineRegister)t1, this);
	    // ftest must come directly before the branch because it decides whether the next
	    // instruction runs. Inserting anything between them would condition that instruction
	    // instead of b.
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    // Fills the delay slot of the branch.
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    // Zero constant on the left is compared through _fr0; the branch sequence is unchanged.
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    // Same fallback as above. Temps are made only for non-register operands, and the recursion
	    // reaches the two-register case in one step.
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmplt_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of lt-notnan using code 8. It emits only the compare and ftest, with no
     * branch.
     */
    protected final void emit_g_dcmplt_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(8), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmplt_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form of le-notnan using code 18. The predicate overload uses 12.
     */
    protected final void emit_g_dcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    // ftest, b and nop must stay together in this order for the same reason as in the lt
	    // branch form.
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmple_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of le-notnan using code 12. It emits only the compare and ftest.
     */
    protected final void emit_g_dcmple_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(12), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmple_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form of gt-notnan using code 14. The predicate overload uses 16.
     */
    protected final void emit_g_dcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpgt_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of gt-notnan using code 16. It emits only the compare and ftest.
     */
    protected final void emit_g_dcmpgt_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(16), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpgt_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }
    /**
     * Branch form of ge-notnan using code 10. The predicate overload uses 20.
     */
    protected final void emit_g_dcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
	    HppaInstructionSet.emit_nop(this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpge_notnan(t0_synth, t1_synth, lab);
	}
    }
    /**
     * Predicate form of ge-notnan using code 20. It emits only the compare and ftest.
     */
    protected final void emit_g_dcmpge_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1) {
	if (t0.isRegister() && t1.isRegister()) {
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister)t0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) &&
		   t1.isRegister())
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister)t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else if (t0.isRegister() &&
		   t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L))
	{
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(20), (MachineRegister)t0, HppaRegFileInfo.HppaRegister._fr0, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	} else {
	    MachineRegister t0_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister)t0;
	    } else {
		t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
	    }
	    MachineRegister t1_synth;
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister)t1;
	    } else {
		t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
	    }
	    emit_g_dcmpge_notnan(predTrue, predFalse, t0_synth, t1_synth);
	}
    }

    //
    //  compare double with conditional move
    //
    protected final void emit_g_dcmoveq(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// None of the double conditional-move forms is expected here. The eq, lt, le, lu, leu and
	// eq_notnan forms fail an assertion. Every other form delegates to one of these, so any call
	// ends at an assertion.
	Debug.assert_(false, "unexpected g_dcmoveq instruction");
    }
    protected final void emit_g_dcmovne(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the eq form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmoveq(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovlt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovlt instruction");
    }
    protected final void emit_g_dcmovle(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovle instruction");
    }
    protected final void emit_g_dcmovgt(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the le form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovle(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovge(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the lt form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovlt(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovlu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovlu instruction");
    }
    protected final void emit_g_dcmovleu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmovleu instruction");
    }
    protected final void emit_g_dcmovgu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the leu form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovleu(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmovgeu(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the lu form with t0 and t1 swapped, so it also reaches the failed assertion.
	emit_g_dcmovlu(predTrue, predFalse, t1, t0, t2);
    }
    protected final void emit_g_dcmoveq_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	Debug.assert_(false, "unexpected g_dcmoveq_notnan instruction");
    }
    protected final void emit_g_dcmov_notnan(MachineRegister predTrue, MachineRegister predFalse, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
	// Delegates to the eq_notnan form with operands in the same order, so it also reaches the
	// failed assertion.
	emit_g_dcmoveq_notnan(predTrue, predFalse, t0, t1, t2);
    }
}
