package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC lowering of floating-point compares and conditional moves. Every compare uses condition
 * field cr0. Register results are 0/1 for temporary booleans, 0/-1 for other integer targets, and
 * a single-precision difference for temporary floats.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Branches to lab when t0 > t1 or either operand is NaN.
     */
    @Override
    protected final void emit_g_fcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    (MachineRegister) t0,
                    (MachineRegister) t1, this);
            // gt |= un
            PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    MIRConstant.makeInt(1),
                    MIRConstant.makeInt(3),
                    this);
            // After the cror the GT bit also covers the unordered case, so a NaN operand takes the
            // branch.
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    makeBranchTarget(lab), this);
            return;
        }
        // Operands that are not in registers are copied into fresh float temporaries. The
        // recursive call then always takes the register path, so it recurses only one level.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_ornan(t0_synth, t1_synth, lab); 
    }

    /**
     * Materialises (t0 > t1 or NaN) into pr0.
     */
    @Override
    protected final void emit_g_fcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // A temporary float target gets t0 - t1 instead of a flag. A NaN operand gives a NaN
            // difference.
            if (pr0.isTemp() && pr0.getType() == VMType.prim_float)
                PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            else 
                emit_g_fcmplt_ornan(pr0, pr1, t1, t0);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_ornan(pr0, pr1, t0_synth, t1_synth); 
    }

    /**
     * Branches to lab when t0 >= t1 or either operand is NaN.
     */
    @Override
    protected final void emit_g_fcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            // The operands are compared in reverse order. ble branches when the GT bit is clear,
            // that is when t1 < t0, t1 == t0 or the operands are unordered. No cror is needed.
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    (MachineRegister) t1,
                    (MachineRegister) t0, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_ornan(t0_synth, t1_synth, lab); 
    }

    /**
     * Materialises (t0 >= t1 or NaN) into pr0. It is computed as the negation of t0 < t1, which is
     * false for NaN.
     */
    @Override
    protected final void emit_g_fcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_float)
                PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            else {
                PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                        (MachineRegister) t0,
                        (MachineRegister) t1, this);
                // mfocrf guarantees only the cr0 field. The shift by 31 keeps just its LT bit, so
                // the other bits of pr0 have no effect on the result.
                PowerPCInstructionSet.emit_mfocrf(pr0,
                        PowerPCRegFileInfo.PowerPCRegister._cr0,
                        this);
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
                // With LT = 1 (t0 < t1): xori gives 0 and addi gives 0. With LT = 0 (>=, or NaN):
                // xori gives 1 and addi gives -1.
                if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
                    PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
                else 
                    PowerPCInstructionSet.emit_addi(pr0, pr0, MIRConstant.makeInt(-1), this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_ornan(pr0, pr1, t0_synth, t1_synth); 
    }

    /**
     * Branches to lab only when t0 < t1. With a NaN operand, fcmpu sets only the unordered bit, so
     * blt falls through.
     */
    @Override
    protected final void emit_g_fcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    (MachineRegister) t0,
                    (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmplt_notnan(t0_synth, t1_synth, lab); 
    }

    /**
     * Materialises (t0 < t1), which is false for NaN, into pr0.
     */
    @Override
    protected final void emit_g_fcmplt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_float)
                PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            else {
                PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                        (MachineRegister) t0,
                        (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
                // srwi yields 0/1 for a temporary boolean. srawi spreads the LT bit into a 0/-1
                // mask, e.g. LT set gives 0xFFFFFFFF.
                if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
                    PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
                else 
                    PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmplt_notnan(pr0, pr1, t0_synth, t1_synth); 
    }

    /**
     * Branches to lab when t0 <= t1. A NaN operand sets neither LT nor EQ, so it falls through.
     */
    @Override
    protected final void emit_g_fcmple_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    (MachineRegister) t0,
                    (MachineRegister) t1, this);
            // lt |= eq
            PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    MIRConstant.makeInt(0),
                    MIRConstant.makeInt(2),
                    this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_notnan(t0_synth, t1_synth, lab); 
    }

    /**
     * Materialises (t0 <= t1), which is false for NaN. The cror runs before mfocrf, so the
     * extracted LT bit already includes EQ.
     */
    @Override
    protected final void emit_g_fcmple_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_float)
                PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            else {
                PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                        (MachineRegister) t0,
                        (MachineRegister) t1, this);
                // lt |= eq
                PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0,
                        MIRConstant.makeInt(0),
                        MIRConstant.makeInt(2),
                        this);
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
                if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
                    PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
                else 
                    PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_notnan(pr0, pr1, t0_synth, t1_synth); 
    }

    /**
     * Branches to lab only when t0 > t1. A NaN operand leaves GT clear.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    (MachineRegister) t0,
                    (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_notnan(t0_synth, t1_synth, lab); 
    }

    /**
     * Materialises (t0 > t1), which is false for NaN. Non-float targets reuse the less-than path
     * with the operands swapped.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_float)
                PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            else 
                emit_g_fcmplt_notnan(pr0, pr1, t1, t0);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_notnan(pr0, pr1, t0_synth, t1_synth); 
    }

    /**
     * Branches to lab when t0 >= t1. A NaN operand leaves both GT and EQ clear, so it falls
     * through.
     */
    @Override
    protected final void emit_g_fcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_fcmpu(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    (MachineRegister) t0,
                    (MachineRegister) t1, this);
            // gt |= eq
            PowerPCInstructionSet.emit_cror(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    MIRConstant.makeInt(1),
                    MIRConstant.makeInt(2),
                    this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                    makeBranchTarget(lab), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_notnan(t0_synth, t1_synth, lab); 
    }

    /**
     * Materialises (t0 >= t1), which is false for NaN, as t1 <= t0.
     */
    @Override
    protected final void emit_g_fcmpge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_float)
                PowerPCInstructionSet.emit_fsubs(pr0, (MachineRegister) t0, (MachineRegister) t1, this);
            else 
                emit_g_fcmple_notnan(pr0, pr1, t1, t0);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_notnan(pr0, pr1, t0_synth, t1_synth); 
    }

    @Override
    protected final void emit_g_fcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_fcmoveq instruction");
    }

    @Override
    protected final void emit_g_fcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Forwards to fcmoveq with t0 and t1 swapped, so it reaches the same
        // unexpected-instruction assertion.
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

    @Override
    protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Forwards to fcmovle with t0 and t1 swapped, which asserts.
        emit_g_fcmovle(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Forwards to fcmovlt with t0 and t1 swapped, which asserts.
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
        // Forwards to fcmovleu with t0 and t1 swapped, which asserts.
        emit_g_fcmovleu(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Forwards to fcmovlu with t0 and t1 swapped, which asserts.
        emit_g_fcmovlu(qp0, qp1, t1, t0, t2);
    }

    /**
     * Sets t2 = t0 when qp0 is +0.0 or -0.0, and t2 = t1 otherwise, including when qp0 is NaN.
     */
    @Override
    protected final void emit_g_fcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The fresh temporary keeps qp0 unmodified.
            MachineRegister qp2 = MachineRegister.makeTempFloat();
            // fsel picks its third operand when the second is >= 0.0, and its fourth otherwise or
            // on NaN. -|qp0| >= 0.0 holds only for a zero qp0. Examples: 3.0 becomes -3.0 and
            // gives t1; -0.0 gives t0; NaN stays NaN and gives t1.
            PowerPCInstructionSet.emit_fabs(qp2, qp0, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp2, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2,
                    qp2,
                    (MachineRegister) t0,
                    (MachineRegister) t1,
                    this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        // t2 is the destination, so it is not loaded. A non-register destination gets a temporary
        // that is copied out after the select. The copy must follow the recursive call.
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else
            t2_synth = MachineRegister.makeTempFloat();
        emit_g_fcmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth); 
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    /**
     * The plain form is lowered as eq_notnan.
     */
    @Override
    protected final void emit_g_fcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    /**
     * Inverse of fcmoveq_notnan: t2 = t1 when qp0 is zero, and t2 = t0 when qp0 is nonzero or NaN.
     * It uses the same -|qp0| test with the select operands swapped.
     */
    @Override
    protected final void emit_g_fcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            MachineRegister qp2 = MachineRegister.makeTempFloat();
            PowerPCInstructionSet.emit_fabs(qp2, qp0, this);
            PowerPCInstructionSet.emit_fneg(qp2, qp2, this);
            PowerPCInstructionSet.emit_fsel((MachineRegister) t2,
                    qp2,
                    (MachineRegister) t1,
                    (MachineRegister) t0,
                    this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        // As in fcmoveq_notnan, a non-register destination is computed in a temporary and stored
        // back afterwards.
        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else
            t2_synth = MachineRegister.makeTempFloat();
        emit_g_fcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    /**
     * The nan form is lowered as ne_ornan, so a NaN qp0 selects t0.
     */
    @Override
    protected final void emit_g_fcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        emit_g_fcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

}
