package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * HPPA lowering of generic float and double compares, conditional moves and min/max. Operations
 * with no lowering here end in Debug.assert_ and produce no code.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab on the queued single-precision compare under condition 14. Operands must be
     * registers, except that one side may be the constant zero.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The queued compare must come first, the test second and the branch third. The test only
        // governs the branch if it sits directly in front of it.
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            // The nop fills the branch delay slot. Anything placed here would run whether or not
            // the branch is taken.
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            // A constant of exactly zero is compared against _fr0 rather than being loaded into a
            // temporary. A non-zero constant, or two constants, falls through to the last branch.
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            // Any operand that is not a register is moved into a fresh float temporary. This
            // guarantees the recursive call below takes the register-register branch, so the
            // recursion is only ever one level deep.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            // This call must come after both moves, because it reads the temporaries they fill.
            emit_g_fcmpgt_notnan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form of the same compare, using condition 16. It emits only the compare and the
     * test, with no branch and no delay-slot nop, so the caller's next instruction is what the
     * test governs.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(16), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            // The pr0/pr1 pair is passed through unchanged, so the re-entry targets the same
            // predicates.
            emit_g_fcmpgt_notnan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Same structure as the greater-than label form, but with condition 10. Keep all four branches
     * on the same condition number.
     */
    @Override
    protected final void emit_g_fcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpge_notnan(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Predicate form with condition 20. It mirrors the greater-than predicate form, differing only
     * in that number.
     */
    @Override
    protected final void emit_g_fcmpge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(20), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_sgl_queued(MIRConstant.makeInt(20), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempFloat();
                emit_g_fmove(t1_synth, t1);
            }

            emit_g_fcmpge_notnan(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Every conditional-move form either asserts here or forwards to a form that does. Routing any
     * of them to this converter therefore stops in Debug.assert_.
     */
    @Override
    protected final void emit_g_fcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmoveq instruction");
    }

    /**
     * Forwards with t0 and t1 swapped, so it ends in the g_fcmoveq assertion.
     */
    @Override
    protected final void emit_g_fcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmoveq(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlt instruction");
    }

    @Override
    protected final void emit_g_fcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovle instruction");
    }

    /**
     * The gt, ge, gu and geu forms forward to le, lt, leu and lu with t0 and t1 swapped. Each ends
     * in that target's assertion.
     */
    @Override
    protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovle(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovlt(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlu instruction");
    }

    @Override
    protected final void emit_g_fcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovleu instruction");
    }

    @Override
    protected final void emit_g_fcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovleu(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovlu(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmoveq_notnan instruction");
    }

    /**
     * The plain _notnan and _nan forms forward without swapping, to the eq_notnan and ne_ornan
     * forms respectively.
     */
    @Override
    protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovne_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovge_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovgt_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovle_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlt_ornan instruction");
    }

    @Override
    protected final void emit_g_fcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovge_notnan instruction");
    }

    @Override
    protected final void emit_g_fcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovgt_notnan instruction");
    }

    @Override
    protected final void emit_g_fcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovle_notnan instruction");
    }

    @Override
    protected final void emit_g_fcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmovlt_notnan instruction");
    }

    /**
     * The compare and the conditional move share one predicate pair. The move reads what the
     * compare sets, so their order must not change.
     */
    @Override
    protected final void emit_g_fmax(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Create 2 virtual registers for the comparison
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        // The pair must be assigned before the compare below refers to it.
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);

        emit_g_fcmpgt_notnan(pr0, pr1, t0, t1);
        emit_g_fcmovgt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fmin(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Create 2 virtual registers for the comparison
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);

        emit_g_fcmplt_notnan(pr0, pr1, t0, t1);
        emit_g_fcmovlt_notnan(pr0, pr1, t0, t1, t2);
    }

    /**
     * Leaves -1, 0 or 1 in t2 from a double compare of t0 and t1.
     */
    @Override
    protected final void emit_g_dcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // All three operands must be registers here, since ldi and addi write t2 directly. If
        // neither guarded addi runs, t2 stays at -1. If one runs, t2 is 0, and if both run, it is
        // 1.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // t2 starts at -1 and each queued compare/test pair guards an increment of it

	    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(-1), (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(10), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister) t2, (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(14), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(1), (MachineRegister) t2, (MachineRegister) t2, this);
        } else {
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

            // t2 receives no move in: ldi overwrites it, so a fresh int temporary is enough as the
            // destination.
            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }

            // Every operand is a register at this point, so the call takes the first branch.
            emit_g_dcmplt(t0_synth, t1_synth, t2_synth);

            // The copy out must follow the call, because the result only exists in the temporary
            // once the call has emitted it.
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    /**
     * Mirror of emit_g_dcmplt, with conditions 18 and 22. t2 starts at 1, and each guarded addi
     * takes one off, giving 1, 0 or -1.
     */
    @Override
    protected final void emit_g_dcmpgt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // t2 starts at 1 and each queued compare/test pair guards a decrement of it

	    HppaInstructionSet.emit_ldi(MIRConstant.makeInt(1), (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(18), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister) t2, (MachineRegister) t2, this);
	    HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(22), (MachineRegister) t0, (MachineRegister) t1, this);
	    HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
	    HppaInstructionSet.emit_addi(MIRConstant.makeInt(-1), (MachineRegister) t2, (MachineRegister) t2, this);
        } else {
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

            MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }

            emit_g_dcmpgt(t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    /**
     * Double-precision counterpart of the single-precision label compares, using condition 26. A
     * zero constant goes to _fr0, and other non-register operands move into double temporaries
     * before a one-level re-entry.
     */
    @Override
    protected final void emit_g_dcmpeq_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isConstant() &&
                   ((MIRConstant) t0).isWithin(0L, 0L) &&
                   t1.isRegister()) {
            HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), HppaRegFileInfo.HppaRegister._fr0, (MachineRegister) t1, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else if (t0.isRegister() &&
                   t1.isConstant() &&
                   ((MIRConstant) t1).isWithin(0L, 0L)) {
            HppaInstructionSet.emit_fcmp_dbl_queued(MIRConstant.makeInt(26), (MachineRegister) t0, HppaRegFileInfo.HppaRegister._fr0, this);
            HppaInstructionSet.emit_ftest_queued(MIRConstant.makeInt(0), this);
            HppaInstructionSet.emit_b(makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
        } else {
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
    }

}
