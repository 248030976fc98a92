package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Float and double compare, select, min/max and branch forms for SPARC64. Each method has a path
 * for register operands. Otherwise it copies non-register operands into temporaries and calls
 * itself again, which then takes the register path.
 */
abstract public class Sparc64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_fcmovge_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // When t0 and t2 are the same register, t2 already holds t0. So only t1 is moved in,
            // under the inverse condition "unordered or less". Copying t1 first, as the other
            // branch does, would overwrite t0 before it could be selected.
            if (t0 == t2) {
                Sparc64InstructionSet.emit_fmovsful(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                // Computes t2 = (ge ? t0 : t1). t1 is copied unconditionally, then t0 replaces it
                // when the fcc in qp0 reports greater or equal.
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfge(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
        // Load non-register operands into temporaries and retry.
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
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        // All three operands are registers now, so this call takes the register path and does not
        // recurse again.
        emit_g_fcmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        // t2_synth is never loaded from t2. A fresh temporary never equals t0_synth, so the retry
        // takes the copy-then-select path, which writes t2_synth completely. The result is only
        // copied out to t2 afterwards.
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fcmovgt_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                // Same aliasing case as in the ge form; the inverse of greater is "unordered or
                // less or equal".
                Sparc64InstructionSet.emit_fmovsfule(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfg(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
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
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fcmovle_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                // Same aliasing case; the inverse of less-or-equal is "unordered or greater".
                Sparc64InstructionSet.emit_fmovsfug(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfle(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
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
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fcmovlt_notnan(MachineRegister qp0,
                                               MachineRegister qp1,
                                               LIRRhs t0,
                                               LIRRhs t1,
                                               LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            if (t0 == t2) {
                // Same aliasing case; the inverse of less is "unordered or greater or equal".
                Sparc64InstructionSet.emit_fmovsfuge(qp0, (MachineRegister) t1, (MachineRegister) t2, this);
            } else {
                Sparc64InstructionSet.emit_fmovs((MachineRegister) t1, (MachineRegister) t2, this);
                Sparc64InstructionSet.emit_fmovsfl(qp0, (MachineRegister) t0, (MachineRegister) t2, this);
            }
            return;
        }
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
        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempFloat();
        }
        emit_g_fcmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_fmove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_fmax(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2) {
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        // pr0 and pr1 are assigned as float predicates before the compare that sets them.
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);
        emit_g_fcmpgt_notnan(pr0, pr1, t0, t1);
        // Selects t2 = t0 > t1 ? t0 : t1 from the flags the compare just set. For t0 = 3 and t1 =
        // 5 the result is 5; equal inputs yield t1. Both calls assume neither input is NaN.
        emit_g_fcmovgt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_fmin(LIRRhs t0,
                                     LIRRhs t1,
                                     LIRRhs t2) {
        MachineRegister pr0 = MachineRegister.makeTempBoolean();
        MachineRegister pr1 = MachineRegister.makeTempBoolean();
        assignPredicateRegisters(VMType.prim_float, pr0, pr1);
        emit_g_fcmplt_notnan(pr0, pr1, t0, t1);
        // Selects t2 = t0 < t1 ? t0 : t1. For t0 = 3 and t1 = 5 the result is 3; equal inputs
        // yield t1.
        emit_g_fcmovlt_notnan(pr0, pr1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_dcmplt(LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
        if (t0.isRegister() &&
            t1.isRegister() &&
            t2.isRegister()) {
            // Result is -1, 1 or 0 depending on the fcc0 condition.
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // NaN maps to -1 here. Unordered or less gives -1, greater gives 1 and equal gives 0.
            // The three conditions are disjoint and cover all four fcc0 outcomes, so exactly one
            // move fires. For example, 1.0 against NaN yields -1.
            Sparc64InstructionSet.emit_movful(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            // t2 is reported as used between the conditional moves. Each move writes t2 only when
            // its condition holds, so the earlier value has to stay in t2.
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfg(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfe(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
            return;
        }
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
            // The result is an integer (-1, 0 or 1), so the temporary is an int register and is
            // stored with an integer move even though the inputs are doubles.
            t2_synth = MachineRegister.makeTempInt();
        }
        emit_g_dcmplt(t0_synth, t1_synth, t2_synth);
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_dcmpgt(LIRRhs t0,
                                       LIRRhs t1,
                                       LIRRhs t2) {
        if (t0.isRegister() &&
            t1.isRegister() &&
            t2.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // Mirror of emit_g_dcmplt with NaN mapped to 1. Less gives -1, unordered or greater
            // gives 1, equal gives 0. For example, NaN against 2.0 yields 1.
            Sparc64InstructionSet.emit_movfl(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfug(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
            emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
            Sparc64InstructionSet.emit_movfe(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
            return;
        }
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
        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    @Override
    protected final void emit_g_dcmpeq_notnan(LIRRhs t0, LIRRhs t1,
                                              MIRLabel lab) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            Sparc64InstructionSet.emit_fbe_pt_fcc0(makeBranchTarget(lab), this);
            // The nop fills the branch delay slot, which SPARC executes whether or not the branch
            // is taken.
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
        // Both inputs are loaded into double temporaries. Nothing is written back because the
        // outcome is a branch, not a value.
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
        // Both operands are registers now, so this call branches directly.
        emit_g_dcmpeq_notnan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_dcmpeq_notnan(MachineRegister pr0, MachineRegister pr1,
                                              LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            // Only t1 may be in memory; t0 has to be a register. A memory t1 passes through
            // ensureMemoryAddressingMode before the compare.
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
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
        emit_g_dcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_dnotnan(LIRRhs t0,
                                        MIRLabel dst) {
        // A value compares equal to itself unless it is NaN, so this branches exactly when t0 is
        // not NaN.
        emit_g_dcmpeq_notnan(t0, t0, dst);
    }

    @Override
    protected final void emit_g_dnotnan(MachineRegister pr0, MachineRegister pr1,
                                        LIRRhs t0) {
        // Self-compare as above; the compare sees t0 as both operands.
        emit_g_dcmpeq_notnan(pr0, pr1, t0, t0);
    }

    @Override
    protected final void emit_g_dcmpne_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // fbne also fires on unordered, so NaN in either operand takes the branch.
            Sparc64InstructionSet.emit_fbne_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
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
        emit_g_dcmpne_ornan(t0_synth, t1_synth, dst);
    }

    @Override
    protected final void emit_g_dcmpne_ornan(MachineRegister pr0, MachineRegister pr1,
                                             LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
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
        emit_g_dcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_disnan(LIRRhs t0,
                                       MIRLabel dst) {
        // A value is unequal to itself only when it is NaN, and fbne fires on unordered, so this
        // branches exactly when t0 is NaN.
        emit_g_dcmpne_ornan(t0, t0, dst);
    }

    @Override
    protected final void emit_g_disnan(MachineRegister pr0, MachineRegister pr1,
                                       LIRRhs t0) {
        emit_g_dcmpne_ornan(pr0, pr1, t0, t0);
    }

    @Override
    protected final void emit_g_dcmplt_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // fbul branches on unordered or less, so a NaN in either operand takes the branch.
            Sparc64InstructionSet.emit_fbul_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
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
        emit_g_dcmplt_ornan(t0_synth, t1_synth, dst);
    }

    @Override
    protected final void emit_g_dcmplt_ornan(MachineRegister pr0, MachineRegister pr1,
                                             LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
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
        emit_g_dcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_dcmple_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // Branches on unordered, less or equal; a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbule_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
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
        emit_g_dcmple_ornan(t0_synth, t1_synth, dst);
    }

    @Override
    protected final void emit_g_dcmple_ornan(MachineRegister pr0, MachineRegister pr1,
                                             LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() &&
            (t1.isRegister() ||
             t1.isMemory())) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister) null,  (MemoryLocation) t1, 3, 13, 0, false);
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            return;
        }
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
        emit_g_dcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    @Override
    protected final void emit_g_dcmpgt_ornan(LIRRhs t0, LIRRhs t1,
                                             MIRLabel dst) {
        if (t0.isRegister() &&
            t1.isRegister()) {
            Sparc64InstructionSet.emit_fcmpd((MachineRegister) t0, (MachineRegister) t1, this);
            // Branches on unordered or greater; a NaN operand takes the branch.
            Sparc64InstructionSet.emit_fbug_pt_fcc0(makeBranchTarget(dst), this);
            Sparc64InstructionSet.emit_nop(this);
            return;
        }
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
        emit_g_dcmpgt_ornan(t0_synth, t1_synth, dst);
    }

}
