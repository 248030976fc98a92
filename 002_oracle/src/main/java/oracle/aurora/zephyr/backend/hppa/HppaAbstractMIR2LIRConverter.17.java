package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * HPPA lowering of pointer compares, conditional moves, page tests and long compares. Pointer
 * operations dispatch on VMType.POINTER_SIZE. The all-register forms emit instructions directly;
 * any other operand is first copied into a temporary and the method recurses once.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    // ======================================================================
    // pointer conditional comparison and branch
    // ======================================================================

    /** unsigned compare between pointers
     * @param pr0 first return register
     * @param pr1 second return register
     * @param t0 first argument
     * @param t1 second argument
     */

    @Override
    protected final void emit_g_pcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Pointers compare unsigned. An 8-byte pointer uses the long form; any other size uses the
        // int form.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgu(pr0, pr1, t0, t1);
        } else {
            emit_g_icmpgu(pr0, pr1, t0, t1);
        }
    }

    /** postconditional branch between pointers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_pcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The same size dispatch as emit_g_pcmpgt, using the unsigned branch forms.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu(t0, t1, lab);
        } else {
            emit_g_icmpgeu(t0, t1, lab);
        }
    }

    /** postconditional branch between pointers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     *
     * This instruction differs from the pcmpge instruction in that
     * the branch probability is known to be likely.
     */

    @Override
    protected final void emit_g_pcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The likely-taken hint is passed through to the unsigned branch of matching width.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu_pbt(t0, t1, lab);
        } else {
            emit_g_icmpgeu_pbt(t0, t1, lab);
        }
    }

    /** postconditional branch between pointers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     *
     * This instruction differs from the pcmp_ge instruction
     * in that the branch probability is known to be unlikely.
     */

    @Override
    protected final void emit_g_pcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The unlikely-taken hint is passed through to the unsigned branch of matching width.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu_pbnt(t0, t1, lab);
        } else {
            emit_g_icmpgeu_pbnt(t0, t1, lab);
        }
    }

    /** unsigned compare between pointers
     * @param pr0 first return register
     * @param pr1 second return register
     * @param t0 first argument
     * @param t1 second argument
     */

    @Override
    protected final void emit_g_pcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmpgeu(pr0, pr1, t0, t1);
        } else {
            emit_g_icmpgeu(pr0, pr1, t0, t1);
        }
    }

    // ======================================================================
    // pointer test and extract
    // ======================================================================

    /** page test
     * @param t0 page of branch target
     * @param lab branch target
     */

    @Override
    protected final void emit_g_paged(LIRRhs t0, MIRLabel lab) {
        if (t0.isRegister()) {
            // The branch is taken only when bit 61 of t0 is 1 and bit 63 is 0. The extract into
            // gr0 keeps nothing, but it skips the branch when bit 61 is zero. bbGEQ branches when
            // bit 63 is clear. emit_g_pagedp computes the same test as a value, so the two must
            // change together.
            HppaInstructionSet.emit_extrduEQ((MachineRegister) t0, MIRConstant.makeInt(61), MIRConstant.makeInt(1),
                    HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_bbGEQ((MachineRegister) t0, MIRConstant.makeInt(63), makeBranchTarget(lab),
                    this);
            // Fills the delay slot of the bit branch.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            // Reached only when t0 is not a register. The value is loaded into a temporary so the
            // recursive call takes the register path above; that ends the recursion after one
            // step.
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }

        emit_g_paged(t0_synth, lab);
    }

    // ======================================================================
    // pointer conditional move
    // ======================================================================

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // The conditional moves follow the same rule: the long variant for 8-byte pointers, the
        // int variant otherwise.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Both the signed and the unsigned conditions are offered for pointers; each maps to the
        // same condition of matching width.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlu(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovleu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovleu(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgu(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgeu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgeu(qp0, qp1, t0, t1, t2);
        }
    }

    // ======================================================================
    // conditional move and branch between pointers for FloatingPointCompareNode
    // ======================================================================

    /** conditional move between pointers for FloatingPointCompareNode
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // For pointers, the not-NaN move reduces to the equality not-NaN move.
        emit_g_pcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

   /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // For pointers, the NaN move reduces to the not-equal-or-NaN move.
        emit_g_pcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /** conditional move between pointers
     * @param qp0 first qualifying predicate
     * @param qp1 second qualifying predicate
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_pcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    // ======================================================================
    // pointer test and set
    // ======================================================================

    /** pointer test and set
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_ptesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // The result lands in t2: 1 when t0 equals t1, else 0. The compare clears t2 and skips
            // the following move when the operands differ.
            HppaInstructionSet.emit_cmpclr64NEQ(t0, (MachineRegister) t1, (MachineRegister) t2, this);
            // Only the one instruction after the compare is skipped, so this move must stay
            // directly after it and be a single instruction.
            emit_g_imove(t2, MIRConstant.makeInt(1));
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else
            t2_synth = MachineRegister.makeTempInt();

        emit_g_ptesteq(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    /** page test and other jobs
     * @param t0 first return value
     * @param t1 page of branch target
     */

    @Override
    protected final void emit_g_pagedp(LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // A fresh temporary keeps bit 63 apart from t0 and t1 until the andcm.
            MachineRegister t2 = MachineRegister.makeTempUntyped();
            // t0 becomes 1 exactly when bit 61 of t1 is set and bit 63 is clear. Bit 63 goes to
            // t2, bit 61 goes to t0, and andcm clears t0 where t2 is set. With bit 61 = 1 and bit
            // 63 = 0 the result is 1; with bit 63 also set it is 0. This is the value form of the
            // branch test in emit_g_paged.
            HppaInstructionSet.emit_extrdu((MachineRegister) t1,
                    MIRConstant.makeInt(63),
                    MIRConstant.makeInt(1),
                    t2,
                    this);
            // Both extracts read t1 before anything else writes t0, so t0 and t1 may be the same
            // register.
            HppaInstructionSet.emit_extrdu((MachineRegister) t1,
                    MIRConstant.makeInt(61),
                    MIRConstant.makeInt(1),
                    (MachineRegister) t0,
                    this);
            HppaInstructionSet.emit_andcm((MachineRegister) t0,
                    t2,
                    (MachineRegister) t0,
                    this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else
            t0_synth = MachineRegister.makeTempInt();

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempUntyped();
            emit_g_pmove(t1_synth, t1);
        }

        emit_g_pagedp(t0_synth, t1_synth);

        if (!t0.isRegister())
            emit_g_imove(t0, t0_synth);
    }

    // ======================================================================
    // extended integer/long test and set
    // ======================================================================

    /** long comparison
     * @param t0 destination
     * @param t1 first argument
     * @param t2 second argument
     */

    @Override
    protected final void emit_g_lcmp(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // Builds -1, 0 or 1 without a branch. The compare clears t2 and skips the next
            // instruction when t0 equals t1. The subtract then skips the final load when t0 <= t1
            // (signed). For 3 vs 5, the -1 load runs and the 1 load is skipped, giving -1. For 5
            // vs 3, both loads run, giving 1. For equal values, neither runs, giving 0.
            HppaInstructionSet.emit_cmpclr64EQ(t0, (MachineRegister) t1, (MachineRegister) t2, this);
            // This must stay the single instruction directly after the compare, since the compare
            // skips only that one.
            HppaInstructionSet.emit_ldi(MIRConstant.makeInt(-1), (MachineRegister) t2, this);
            // The difference goes to gr0 and is dropped; only the condition matters. It comes
            // after the -1 load so that a signed t0 <= t1 keeps the -1, or the 0 when equal.
            HppaInstructionSet.emit_sub64LEQ((MachineRegister) t0, (MachineRegister) t1, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_ldi(MIRConstant.makeInt(1), (MachineRegister) t2, this);
            return;
        }

        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            // Operands that are not registers are loaded into long temporaries so the recursive
            // call takes the register path. The result slot gets an int temporary that is only
            // written, then copied out.
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister())
            t2_synth = (MachineRegister) t2;
        else
            t2_synth = MachineRegister.makeTempInt();

        emit_g_lcmp(t0_synth, t1_synth, t2_synth);

        if (!t2.isRegister())
            emit_g_imove(t2, t2_synth);
    }

    // ======================================================================
    // long conditional comparison and branch
    // ======================================================================

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Only constants passing isConstant(5) go straight into the compare-immediate branch;
        // other constants are moved to a register further down.
        if (t0.isRegister() && (t1.isConstant() && ((MIRConstant) t1).isConstant(5))) {
            HppaInstructionSet.emit_cmpib64EQ((MIRConstant) t1, (MachineRegister) t0, makeBranchTarget(lab), this);
            // Fills the branch delay slot so that no following instruction runs there.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // A constant on the left is handled by swapping operands, which is valid because equality
        // is symmetric.
        if ((t0.isConstant() && ((MIRConstant) t0).isConstant(5)) && t1.isRegister()) {
            HppaInstructionSet.emit_cmpib64EQ((MIRConstant) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_cmpb64EQ((MachineRegister) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // Any remaining mix, such as a constant failing isConstant(5) or an operand not in a
        // register, is loaded into long temporaries and retried on the register-register path.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lcmpeq(t0_synth, t1_synth, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The taken hint is not used here; the code emitted is the same as emit_g_lcmpeq.
        emit_g_lcmpeq(t0, t1, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The not-taken hint is not used here; the code emitted is the same as emit_g_lcmpeq.
        emit_g_lcmpeq(t0, t1, lab);
    }

    /** conditional compare between long integers
     * @param pr0 first qualifying predicate
     * @param pr1 second qualifying predicate
     * @param t0 first argument
     * @param t1 second argument
     */

    @Override
    protected final void emit_g_lcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // The compare-and-clear form takes a constant only as its first operand. It is checked
        // with isConstant(11), while the branch forms check isConstant(5); keep each check matched
        // to the instruction it guards. Only pr0 is written: it is cleared, and the next
        // instruction is skipped when the operands are equal.
        if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && t1.isRegister()) {
            HppaInstructionSet.emit_cmpclr64EQ(t0, (MachineRegister) t1, pr0, this);
            return;
        }

        if (t0.isRegister() && (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) {
            // The operands are swapped so the constant sits first; this holds because equality is
            // symmetric.
            HppaInstructionSet.emit_cmpclr64EQ(t1, (MachineRegister) t0, pr0, this);
            return;
        }

        // Constants failing isConstant(11), or two constants, are loaded into long temporaries
        // before retrying.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lcmpeq(pr0, pr1, t0_synth, t1_synth);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Inequality is symmetric too, so either operand order maps onto the same
        // compare-immediate branch.
        if ((t0.isConstant() && ((MIRConstant) t0).isConstant(5)) && t1.isRegister()) {
            HppaInstructionSet.emit_cmpib64NEQ((MIRConstant) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && (t1.isConstant() && ((MIRConstant) t1).isConstant(5))) {
            HppaInstructionSet.emit_cmpib64NEQ((MIRConstant) t1, (MachineRegister) t0, makeBranchTarget(lab), this);
            // Fills the branch delay slot after the branch.
            HppaInstructionSet.emit_nop(this);
            return;
        }

        if (t0.isRegister() && t1.isRegister()) {
            HppaInstructionSet.emit_cmpb64NEQ((MachineRegister) t0, (MachineRegister) t1, makeBranchTarget(lab), this);
            HppaInstructionSet.emit_nop(this);
            return;
        }

        // The same fallback as emit_g_lcmpeq: load the operands into long temporaries and retry on
        // the register path.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister) t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister) t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }

        emit_g_lcmpne(t0_synth, t1_synth, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The taken hint is not used; this emits the same code as emit_g_lcmpne.
        emit_g_lcmpne(t0, t1, lab);
    }

    /** conditional postbranch between long integers
     * @param t0 first argument
     * @param t1 second argument
     * @param lab branch target
     */

    @Override
    protected final void emit_g_lcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // The not-taken hint is not used; this emits the same code as emit_g_lcmpne.
        emit_g_lcmpne(t0, t1, lab);
    }
}
