package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers the double comparisons and double conditional moves for PowerPC. The conditional moves
 * decide by the sign of qp0 using fsel. fsel takes its first source when the selector is >= 0,
 * with either zero counting. It takes its second source when the selector is negative or NaN.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // Doubles

    /** Emit pr0,pr1=(t0 > t1) for doubles.  This may assume that neither t0 nor t1 is NaN. */
    @Override
    protected final void emit_g_dcmpgt_notnan (MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// A double temp result only records t0 - t1, leaving pr1 untouched; for 3.0 and 1.0 it holds
	// 2.0. Whatever reads it must tell > from >= itself, which is why the ge form below emits the
	// same fsub. Otherwise t0 > t1 is lowered as t1 < t0.
	if (t0.isRegister() && t1.isRegister()) {
	    if (pr0.isTemp() && pr0.getType() == VMType.prim_double) {
                PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            } else {
		emit_g_dcmplt_notnan(pr0, pr1, t1, t0);
            }
	} else {
	    // Operands not in registers are first copied into fresh double temps. The recursive call
	    // then always takes the register branch, so it recurses only once.
	    MachineRegister t0_synth, t1_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister) t0;
	    } else {
                t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
            }
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister) t1;
	    } else {
                t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
            }
	    emit_g_dcmpgt_notnan(pr0, pr1, t0_synth, t1_synth);
	}
    }

    /** Emit:  if (t0 >= t1) goto lab;   // this may assume that neither t0 nor t1 is NaN */
    @Override
    protected final void emit_g_dcmpge_notnan (LIRRhs t0, LIRRhs t1, MIRLabel lab) {
	// fcmpu needs both operands in registers; the else branch loads them first, as above.
	if (t0.isRegister() && t1.isRegister()) {
            // fold the eq bit into the gt bit, then branch on gt
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            // In a CR field bit 1 is GT and bit 2 is EQ, so GT becomes GT or EQ. A NaN operand
            // sets only the unordered bit, so the branch is not taken.
            PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0, MIRConstant.makeInt(1), MIRConstant.makeInt(2), this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
	} else {
	    MachineRegister t0_synth, t1_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister) t0;
	    } else {
                t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
            }
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister) t1;
	    } else {
                t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
            }
	    emit_g_dcmpge_notnan(t0_synth, t1_synth, lab);
	}
    }

    /** Emit pr0,pr1=(t0 >= t1) for doubles.  This may assume that neither t0 nor t1 is NaN. */
    @Override
    protected final void emit_g_dcmpge_notnan (MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
	// This matches the gt form. For equal operands such as 1.5 and 1.5 the difference is 0.0,
	// which fsel treats as >= 0 but which is not > 0. Otherwise t0 >= t1 is lowered as t1 <= t0.
	if (t0.isRegister() && t1.isRegister()) {
	    if (pr0.isTemp() && pr0.getType() == VMType.prim_double) {
                PowerPCInstructionSet.emit_fsub(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            } else {
		emit_g_dcmple_notnan(pr0, pr1, t1, t0);
            }
	} else {
	    MachineRegister t0_synth, t1_synth;
	    if (t0.isRegister()) {
		t0_synth = (MachineRegister) t0;
	    } else {
                t0_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t0_synth, t0);
            }
	    if (t1.isRegister()) {
		t1_synth = (MachineRegister) t1;
	    } else {
                t1_synth = MachineRegister.makeTempDouble();
		emit_g_dmove(t1_synth, t1);
            }
	    emit_g_dcmpge_notnan(pr0, pr1, t0_synth, t1_synth);
	}
    }

    // Conditional moves -- Double

    // we don't expect these instructions to be used, ever
    @Override
    protected final void emit_g_dcmovlu   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { Debug.assert_(false, "unexpected g_dcmovlu instruction"); }
    @Override
    protected final void emit_g_dcmovleu  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { Debug.assert_(false, "unexpected g_dcmovleu instruction"); }
    /**
     * Each of these ten moves ends in the assertion, either directly or after swapping t0 and t1.
     * The swaps pair gu with leu, geu with lu, ne with eq, gt with le, and ge with lt.
     */
    @Override
    protected final void emit_g_dcmovgu   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmovleu(qp0, qp1, t1, t0, t2); }
    @Override
    protected final void emit_g_dcmovgeu  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmovlu (qp0, qp1, t1, t0, t2); }

    @Override
    protected final void emit_g_dcmoveq   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { Debug.assert_(false, "unexpected g_dcmoveq instruction"); }
    @Override
    protected final void emit_g_dcmovne   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmoveq(qp0, qp1, t1, t0, t2); }
    @Override
    protected final void emit_g_dcmovlt   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { Debug.assert_(false, "unexpected g_dcmovlt instruction"); }
    @Override
    protected final void emit_g_dcmovle   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { Debug.assert_(false, "unexpected g_dcmovle instruction"); }
    @Override
    protected final void emit_g_dcmovgt   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmovle(qp0, qp1, t1, t0, t2); }
    @Override
    protected final void emit_g_dcmovge   (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmovlt(qp0, qp1, t1, t0, t2); }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmoveq_notnan (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // t2 gets t0 only when qp0 is +0.0 or -0.0. Any other value gives t1, including NaN, whose
        // negated absolute value is still NaN.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // -|qp0| is non-negative only when qp0 is zero
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            PowerPCInstructionSet.emit_fabs(qp2, qp0, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp2, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t0, (MachineRegister) t1, this);
        } else {
            // A non-register t2 is not loaded here, since it is only written; the result is stored
            // back after the register-only form runs.
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            // The result stays in t2_synth until this store; without it a non-register destination
            // would never be written.
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /**
     * Gives t0 when qp0 is zero and t1 otherwise.
     */
    @Override
    protected final void emit_g_dcmov_notnan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmoveq_notnan  (qp0, qp1, t0, t1, t2); }

    @Override
    protected final void emit_g_dcmovne_ornan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // This uses the eq form's selector with the sources swapped: t0 when qp0 is non-zero or
        // NaN, t1 when it is either zero.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // -|qp0| is non-negative only when qp0 is zero
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            PowerPCInstructionSet.emit_fabs(qp2, qp0, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp2, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t1, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }
    /**
     * Gives the same result as emit_g_dcmovne_ornan: t0 unless qp0 is zero.
     */
    @Override
    protected final void emit_g_dcmov_nan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) { emit_g_dcmovne_ornan  (qp0, qp1, t0, t1, t2); }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovge_ornan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Two selects give t0 when qp0 >= 0 or is NaN, and t1 when qp0 < 0. The first select picks
        // t0 for qp0 >= 0 and t1 otherwise, NaN included. The second select, on -qp0, keeps that
        // for qp0 <= 0 and picks t0 for the rest, which only a positive qp0 or NaN reaches. For
        // qp0 = NaN: t1, then t0.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            // t2 is written here before qp0 and t0 are read again, so t2 must not share a register
            // with either.
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t2, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovgt_ornan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // -qp0 >= 0 exactly when qp0 <= 0, which picks t1; a positive qp0 or NaN picks t0.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t1, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovle_ornan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Gives t0 when qp0 <= 0 or is NaN. The first select gives t1 for qp0 >= 0 and t0
        // otherwise, and the second overrides with t0 when qp0 <= 0. For qp0 = 0.0: t1, then t0.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            // t2 must not share a register with qp0 or t0, which are read after this write.
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp0, (MachineRegister) t1, (MachineRegister) t0, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t0, (MachineRegister) t2, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovlt_ornan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // One select suffices: a negative qp0 or NaN falls to the second source, t0, while qp0
            // >= 0 gives t1.
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp0, (MachineRegister) t1, (MachineRegister) t0, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovge_notnan  (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // qp0 >= 0, either zero included, gives t0; a NaN qp0 would give t1, which the notnan
            // contract excludes.
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp0, (MachineRegister) t0, (MachineRegister) t1, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovgt_notnan    (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Zero must go to t1, so the first select's t0 for qp0 >= 0 is replaced by t1 whenever
        // -qp0 >= 0. For qp0 = 2.0: t0, kept. For qp0 = -0.0: t0, then t1.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            // t2 is written before qp0 and t1 are read again, so it must not share a register with
            // them.
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t1, (MachineRegister) t2, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovle_notnan    (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            // -qp0 >= 0 exactly when qp0 <= 0, so zero of either sign picks t0.
            PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t0, (MachineRegister) t1, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

    /** Emit t2=qp0 ? t0 : t1 */
    @Override
    protected final void emit_g_dcmovlt_notnan    (MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Gives t0 only for qp0 < 0. The first select gives t1 for qp0 >= 0 and t0 below. The
        // second keeps that for qp0 <= 0 and forces t1 above. For qp0 = 0.0 both steps leave t1.
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempDouble();
            // t2 must not share a register with qp0 or t1, which are read after this write.
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp0, (MachineRegister) t1, (MachineRegister) t0, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp0, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2, qp2, (MachineRegister) t2, (MachineRegister) t1, this);
        } else {
            MachineRegister t0_synth, t1_synth, t2_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t0_synth, t0);
            }
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempDouble();
                emit_g_dmove(t1_synth, t1);
            }
            if (t2.isRegister()) {
                t2_synth = (MachineRegister) t2;
            } else {
                t2_synth = MachineRegister.makeTempDouble();
            }
            emit_g_dcmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_dmove(t2, t2_synth);
        }
    }

}
