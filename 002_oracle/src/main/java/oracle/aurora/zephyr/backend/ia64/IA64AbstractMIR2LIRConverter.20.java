package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers fused "OR then compare with zero" operations and conditional moves. Each fused compare
 * becomes one OR into a fresh integer temporary, followed by a compare of that temporary against
 * 0. All overrides are final, so subclasses cannot change these lowerings.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * The not-taken hint is dropped; this emits exactly what the unhinted iorne branch emits.
     */
    @Override
    protected final void emit_g_iorne_pbnt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorne(src0, src1, label);
    }


    /**
     * Predicate form: the outcome goes into the predicate pair pr0/pr1 rather than into a branch.
     */
    @Override
    protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1,
                         LIRRhs src0, LIRRhs src1) {
        // A new temporary for every call, so the OR result never overwrites src0 or src1.
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        // The OR is non-zero exactly when at least one operand is non-zero. For example, 4 | 0 = 4
        // sets the predicates for true, while 0 | 0 = 0 sets them for false.
        emit_g_icmpne(pr0, pr1, tmp, MIRConstant.makeInt(0));
    }


    /**
     *  src0 or src1 < 0 ---->  (src0 or src1) < 0
     */
    @Override
    protected final void emit_g_iorlt(LIRRhs src0, LIRRhs src1,
                               MIRLabel label) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        // The OR has its sign bit set exactly when either operand has it set. For example, -8 | 3
        // = -5 < 0, while 5 | 2 = 7 is not negative.
        emit_g_ior(src0, src1, tmp);
        emit_g_icmplt(tmp, MIRConstant.makeInt(0), label);
    }

    /**
     * The taken hint is dropped; the code emitted is the same as the unhinted branch.
     */
    @Override
    protected final void emit_g_iorlt_pbt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorlt(src0, src1, label);
    }

    /**
     * The not-taken hint is dropped; the code emitted is the same as the unhinted branch.
     */
    @Override
    protected final void emit_g_iorlt_pbnt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorlt(src0, src1, label);
    }


    /**
     * Predicate form of the check that either operand is negative.
     */
    @Override
    protected final void emit_g_iorlt(MachineRegister pr0, MachineRegister pr1,
                         LIRRhs src0, LIRRhs src1) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmplt(pr0, pr1, tmp, MIRConstant.makeInt(0));
    }


    /**
     * (src0 | src1) <= 0 holds when either operand is negative or both are zero. For example, 0 |
     * 0 = 0 branches, -1 | 5 = -1 branches, and 2 | 1 = 3 does not.
     */
    @Override
    protected final void emit_g_iorle(LIRRhs src0, LIRRhs src1,
                               MIRLabel label) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmple(tmp, MIRConstant.makeInt(0), label);
    }

    /**
     * Both hints are dropped; the code emitted is the same as the unhinted <= 0 branch.
     */
    @Override
    protected final void emit_g_iorle_pbt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorle(src0, src1, label);
    }

    @Override
    protected final void emit_g_iorle_pbnt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorle(src0, src1, label);
    }

    /**
     * Predicate form of the <= 0 check; it holds under the same conditions as the branch form,
     * negative or both zero.
     */
    @Override
    protected final void emit_g_iorle(MachineRegister pr0, MachineRegister pr1,
                         LIRRhs src0, LIRRhs src1) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmple(pr0, pr1, tmp, MIRConstant.makeInt(0));
    }


    /**
     * (src0 | src1) > 0 holds only when both operands are non-negative and at least one is
     * non-zero. For example, 0 | 6 = 6 branches, 0 | 0 = 0 does not, and -2 | 6 is negative and
     * does not.
     */
    @Override
    protected final void emit_g_iorgt(LIRRhs src0, LIRRhs src1,
                               MIRLabel label) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmpgt(tmp, MIRConstant.makeInt(0), label);
    }

    /**
     * Both hints are dropped; the code emitted is the same as the unhinted > 0 branch.
     */
    @Override
    protected final void emit_g_iorgt_pbt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorgt(src0, src1, label);
    }

    @Override
    protected final void emit_g_iorgt_pbnt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorgt(src0, src1, label);
    }



    /**
     * Predicate form of the > 0 check.
     */
    @Override
    protected final void emit_g_iorgt(MachineRegister pr0, MachineRegister pr1,
                         LIRRhs src0, LIRRhs src1) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmpgt(pr0, pr1, tmp, MIRConstant.makeInt(0));
    }


    /**
     * (src0 | src1) >= 0 holds exactly when neither operand is negative; zeros included. For
     * example, 0 | 0 = 0 branches, and -1 | 0 = -1 does not.
     */
    @Override
    protected final void emit_g_iorge(LIRRhs src0, LIRRhs src1,
                               MIRLabel label) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmpge(tmp, MIRConstant.makeInt(0), label);
    }

    /**
     * Both hints are dropped; the code emitted is the same as the unhinted >= 0 branch.
     */
    @Override
    protected final void emit_g_iorge_pbt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorge(src0, src1, label);
    }

    @Override
    protected final void emit_g_iorge_pbnt(LIRRhs src0, LIRRhs src1,
                                MIRLabel label) {
        emit_g_iorge(src0, src1, label);
    }


    /**
     * Predicate form of the >= 0 check.
     */
    @Override
    protected final void emit_g_iorge(MachineRegister pr0, MachineRegister pr1,
                         LIRRhs src0, LIRRhs src1) {
        MachineRegister tmp = MachineRegister.makeTempInt();
        emit_g_ior(src0, src1, tmp);
        emit_g_icmpge(pr0, pr1, tmp, MIRConstant.makeInt(0));
    }


    /**
     * Lowers a conditional move as two predicated moves into src2: under pr1 it takes src1, under
     * pr0 it takes src0. The condition itself is never evaluated here. pr0 and pr1 must already
     * hold the compare result, which is why this body is the same for every condition below.
     */
    @Override
    protected final void emit_g_icmoveq(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {
        // Each memory operand is passed through ensureMemoryAddressingMode with the same arguments
        // (null, offset 0, width 32, 0, false). The moves below only see a memory operand in the
        // form that call returns.
        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        // The cast to MachineRegister below requires src2 to be a MachineRegister after this step.
        // Any other kind of operand throws ClassCastException.
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        // Order matters: the src1 move comes first, so if both predicates are true, src0 is
        // written last and wins. With pr1 true and pr0 false, src2 ends as src1. With neither
        // true, src2 keeps the value it had before.
        emit_g_imove(pr1, src2, src1);
        // Places a use of src2 between its two predicated writes. Keep it after the first move and
        // before the second; without it the emitted stream holds two writes to src2 with no read
        // between them.
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    /**
     * Same lowering as the eq form. The ne condition lives only in how pr0 and pr1 were set.
     */
    @Override
    protected final void emit_g_icmovne(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {
        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }
        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    /**
     * Same lowering as the eq form; the signed < condition comes from pr0/pr1.
     */
    @Override
    protected final void emit_g_icmovlt(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovle(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    @Override
    protected final void emit_g_icmovgt(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovge(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    /**
     * Unsigned variant, lowered identically. Signedness matters only where pr0 and pr1 were
     * computed, not in these moves.
     */
    @Override
    protected final void emit_g_icmovlu(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    @Override
    protected final void emit_g_icmovleu(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovgu(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovgeu(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    /**
     * NaN handling is not done here. This body matches the plain conditional moves, so any notnan
     * or ornan meaning has to be carried by the predicates pr0 and pr1.
     */
    @Override
    protected final void emit_g_icmoveq_notnan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    /**
     * Lowered exactly as the eq notnan form.
     */
    @Override
    protected final void emit_g_icmov_notnan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {
        emit_g_icmoveq_notnan(pr0,pr1,src0,src1,src2);
    }

    /**
     * Same two-move lowering as the other variants; only the predicates that the caller computed
     * differ.
     */
    @Override
    protected final void emit_g_icmovne_ornan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    /**
     * Lowered exactly as the ne ornan form.
     */
    @Override
    protected final void emit_g_icmov_nan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {
        emit_g_icmovne_ornan(pr0,pr1,src0,src1,src2);
    }

    @Override
    protected final void emit_g_icmovge_ornan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }


    @Override
    protected final void emit_g_icmovgt_ornan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovle_ornan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovlt_ornan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovge_notnan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovgt_notnan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

    @Override
    protected final void emit_g_icmovle_notnan(MachineRegister pr0, MachineRegister pr1,
                           LIRRhs src0, LIRRhs src1, LIRRhs src2) {

        if (src0.isMemory()) {
            src0 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src0, 0,
                                            32, 0, false);
        }
        if (src1.isMemory()) {
            src1 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src1, 0,
                                            32, 0, false);
        }
        if (src2.isMemory()) {
            src2 =
                ensureMemoryAddressingMode( null,
                                           (MemoryLocation) src2, 0,
                                            32, 0, false);
        }

        emit_g_imove(pr1, src2, src1);
        emit_magic_use(new MachineRegister[]{(MachineRegister) src2});
        emit_g_imove(pr0, src2, src0);
    }

}
