package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * IA64 lowering helpers for float comparisons. Each helper accepts registers or constants.
 * Constants whose int bit pattern is 0 or 1065353216 are compared against f0 or f1, and any other
 * non-register operand is first moved into a float temp. The branching and three-way helpers
 * overwrite p6, and the three-way helper also overwrites p7.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Three-way float compare synthesized from Itanium predicated moves:
     * dst becomes 0 if t1 == t2, -1 if t1 < t2, and 1 otherwise
     * (including when either operand is NaN).
     */
    protected final void emit_g_fcmpgt(LIRRhs t1, LIRRhs t2, LIRRhs dst) {

        if((t1.isRegister()) && (t2.isRegister()) && (dst.isRegister())) {
            // dst is first set to 1 under p0, which is always true. It keeps 1 when neither later
            // predicated move fires, which is the greater-than and NaN case.
            IA64InstructionSet.emit_mov(
                IA64Register._p0,
                (MachineRegister)dst,
                MIRConstant.makeInt(1),
                this
            );
            // Each write to dst except the last is followed by a magic use, since the predicated
            // move after it may not execute and the earlier value can still be the result.
            this.emit_magic_use( new MachineRegister[] { (MachineRegister)dst } );

            // p6 is set only for ordered equality; the complement goes to p0, whose writes are
            // discarded.
            IA64InstructionSet.emit_fcmp_eq_s0(
                IA64Register._p0,
                IA64Register._p6,
                IA64Register._p0,
                (MachineRegister)t1,
                (MachineRegister)t2,
                this
            );
            // p7 is set only when t1 < t2. Equality and less-than cannot both hold and a NaN
            // clears both, so at most one of the following moves writes dst.
            IA64InstructionSet.emit_fcmp_lt_s0(
                IA64Register._p0,
                IA64Register._p7,
                IA64Register._p0,
                (MachineRegister)t1,
                (MachineRegister)t2,
                this
            );
            // This runs only under p6, that is, when t1 == t2.
            IA64InstructionSet.emit_mov(
                IA64Register._p6,
                (MachineRegister)dst,
                MIRConstant.makeInt(0),
                this
            );
            this.emit_magic_use( new MachineRegister[] { (MachineRegister)dst } );
            // This runs only under p7, that is, when t1 < t2. The moves of 0 and -1 need no order
            // between them because p6 and p7 are never both set.
            IA64InstructionSet.emit_mov(
                IA64Register._p7,
                (MachineRegister)dst,
                MIRConstant.makeInt(-1),
                this
            );
        }
        else {
            // Operands that are not registers are loaded into fresh float temps first, so the
            // recursive call below always takes the all-register branch and recurses only once.
            MachineRegister r1,r2,dstR;

            if(t1.isRegister()) {
                r1=(MachineRegister) t1;
            }
            else {
                r1=MachineRegister.makeTempFloat();
                this.emit_g_fmove(r1,t1);
            }

            if(t2.isRegister()) {
                r2=(MachineRegister) t2;
            }
            else {
                r2=MachineRegister.makeTempFloat();
                this.emit_g_fmove(r2,t2);
            }

            // A non-register destination gets a fresh int temp, because the predicated moves need
            // a register; the result is copied out afterwards.
            if(dst.isRegister()) {
                dstR=(MachineRegister) dst;
            }
            else {
                // allocate temp
                dstR=MachineRegister.makeTempInt();
            }

            // now we want the instruction with all registers;
            // the recursive call takes the register branch
            this.emit_g_fcmpgt(
                r1,
                r2,
                dstR
            );

            // The copy back must follow the recursive call, since dstR holds the final value only
            // after the last predicated move.
            if(!dst.isRegister()) {
                // the destination was not a register, so move back to dst...
                this.emit_g_imove(dst,dstR);
            }
        }
    }

    /**
     * Branches to label when t1 and t2 compare equal; a NaN operand makes the comparison fail, so
     * control falls through.
     */
    protected final void emit_g_fcmpeq_notnan(LIRRhs t1, LIRRhs t2, MIRLabel label) {
        if((t1.isRegister()) && (t2.isRegister())) {
            // p6 takes the equal result, and the complement is discarded into p0.
            IA64InstructionSet.emit_fcmp_eq_s0(
                IA64Register._p0,
                IA64Register._p6,
                IA64Register._p0,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this
            );
            IA64InstructionSet.emit_br_cond(
                IA64Register._p6,
                this.makeBranchTarget(label),
                this
            );
        }
        else
            // f0 holds 0.0 and f1 holds 1.0 (bit pattern 1065353216),
            // so these constants are compared against them directly
            if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(0L, 0L))) {
                // Equality is symmetric, so f0 may stand on either side; the same holds for f1
                // below.
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._p0,
                    (MachineRegister) t1,
                    IA64Register._f0,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(1065353216L,1065353216L))) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._p0,
                    (MachineRegister) t1,
                    IA64Register._f1,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._p0,
                    IA64Register._f0,
                    (MachineRegister) t2,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(1065353216L,1065353216L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._p0,
                    IA64Register._f1,
                    (MachineRegister) t2,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else {
                // This is reached when both operands are constants, or when a constant is not one
                // of the two bit patterns matched above. Each such value goes through its own
                // float temp.
                MachineRegister r1,r2;

                if(t1.isRegister()) {
                    r1=(MachineRegister) t1;
                }
                else {
                    r1=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r1,t1);
                }

                if(t2.isRegister()) {
                    r2=(MachineRegister) t2;
                }
                else {
                    r2=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r2,t2);
                }

                // now we want the instruction with all registers;
                // the recursive call takes the register branch
                this.emit_g_fcmpeq_notnan(
                    r1,
                    r2,
                    label
                );
            }
    }

    /**
     * Writes predicates instead of branching: dst1 is set when t1 == t2 with neither operand NaN,
     * and dst2 takes the complement. Both are overwritten, so the caller must supply registers it
     * can spare.
     */
    protected final void emit_g_fcmpeq_notnan(MachineRegister dst1, MachineRegister dst2, LIRRhs t1, LIRRhs t2) {
        if((t1.isRegister()) && (t2.isRegister())) {
            IA64InstructionSet.emit_fcmp_eq_s0(
                IA64Register._p0,
                dst1,
                dst2,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this
            );
        }
        else
            // f0 holds 0.0 and f1 holds 1.0 (bit pattern 1065353216),
            // so these constants are compared against them directly
            if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(0L, 0L))) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst1,
                    dst2,
                    (MachineRegister) t1,
                    IA64Register._f0,
                    this
                );
            }
            else if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(1065353216L,1065353216L))) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst1,
                    dst2,
                    (MachineRegister) t1,
                    IA64Register._f1,
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst1,
                    dst2,
                    IA64Register._f0,
                    (MachineRegister) t2,
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(1065353216L,1065353216L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst1,
                    dst2,
                    IA64Register._f1,
                    (MachineRegister) t2,
                    this
                );
            }
            else {
                MachineRegister r1,r2;

                if(t1.isRegister()) {
                    r1=(MachineRegister) t1;
                }
                else {
                    r1=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r1,t1);
                }

                if(t2.isRegister()) {
                    r2=(MachineRegister) t2;
                }
                else {
                    r2=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r2,t2);
                }

                // now we want the instruction with all registers;
                // the recursive call takes the register branch
                this.emit_g_fcmpeq_notnan(
                    dst1,
                    dst2,
                    r1,
                    r2
                );
            }
    }

    /**
     * Passes t1 as both operands. A constant t1 matches none of the shortcuts, since each needs a
     * register on one side, so it is loaded into two separate temps.
     */
    protected final void emit_g_fnotnan(LIRRhs t1, MIRLabel label) {
        // a value is not NaN exactly when it compares equal to itself
        this.emit_g_fcmpeq_notnan(
            t1,
            t1,
            label
        );
    }

    /**
     * dst is set when t1 is not NaN; scratch receives the opposite result and is clobbered.
     */
    protected final void emit_g_fnotnan(MachineRegister dst, MachineRegister scratch, LIRRhs t1) {
        // a value is not NaN exactly when it compares equal to itself
        this.emit_g_fcmpeq_notnan(
            dst,
            scratch,
            t1,
            t1
        );
    }

    /**
     * Branches when t1 and t2 differ or either is NaN, because the equality test is emitted with
     * p6 in the complement slot.
     */
    protected final void emit_g_fcmpne_ornan(LIRRhs t1, LIRRhs t2, MIRLabel label) {
        if((t1.isRegister()) && (t2.isRegister())) {
            IA64InstructionSet.emit_fcmp_eq_s0(
                IA64Register._p0,
                IA64Register._p0,
                IA64Register._p6,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this
            );
            IA64InstructionSet.emit_br_cond(
                IA64Register._p6,
                this.makeBranchTarget(label),
                this
            );
        }
        else
            // f0 holds 0.0 and f1 holds 1.0 (bit pattern 1065353216),
            // so these constants are compared against them directly
            if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(0L, 0L))) {
                // The same f0 and f1 shortcuts as the equality helpers apply, since only the
                // predicate slots differ.
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    (MachineRegister) t1,
                    IA64Register._f0,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(1065353216L,1065353216L))) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    (MachineRegister) t1,
                    IA64Register._f1,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._f0,
                    (MachineRegister) t2,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(1065353216L,1065353216L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._f1,
                    (MachineRegister) t2,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else {
                MachineRegister r1,r2;

                if(t1.isRegister()) {
                    r1=(MachineRegister) t1;
                }
                else {
                    r1=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r1,t1);
                }

                if(t2.isRegister()) {
                    r2=(MachineRegister) t2;
                }
                else {
                    r2=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r2,t2);
                }

                // now we want the instruction with all registers;
                // the recursive call takes the register branch
                this.emit_g_fcmpne_ornan(
                    r1,
                    r2,
                    label
                );
            }
    }

    /**
     * The predicate targets are swapped relative to the equality form: dst1 takes "not equal or
     * NaN" and dst2 takes "equal".
     */
    protected final void emit_g_fcmpne_ornan(MachineRegister dst1, MachineRegister dst2, LIRRhs t1, LIRRhs t2) {
        if((t1.isRegister()) && (t2.isRegister())) {
            IA64InstructionSet.emit_fcmp_eq_s0(
                IA64Register._p0,
                dst2,
                dst1,
                (MachineRegister) t1,
                (MachineRegister) t2,
                this
            );
        }
        else
            // f0 holds 0.0 and f1 holds 1.0 (bit pattern 1065353216),
            // so these constants are compared against them directly
            if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(0L, 0L))) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    (MachineRegister) t1,
                    IA64Register._f0,
                    this
                );
            }
            else if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(1065353216L,1065353216L))) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    (MachineRegister) t1,
                    IA64Register._f1,
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    IA64Register._f0,
                    (MachineRegister) t2,
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(1065353216L,1065353216L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_eq_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    IA64Register._f1,
                    (MachineRegister) t2,
                    this
                );
            }
            else {
                MachineRegister r1,r2;

                if(t1.isRegister()) {
                    r1=(MachineRegister) t1;
                }
                else {
                    r1=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r1,t1);
                }

                if(t2.isRegister()) {
                    r2=(MachineRegister) t2;
                }
                else {
                    r2=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r2,t2);
                }

                // now we want the instruction with all registers;
                // the recursive call takes the register branch
                this.emit_g_fcmpne_ornan(
                    dst1,
                    dst2,
                    r1,
                    r2
                );
            }
    }

    protected final void emit_g_fisnan(LIRRhs t1, MIRLabel label) {
        // a value is NaN exactly when it does not compare equal to itself
        this.emit_g_fcmpne_ornan(
            t1,
            t1,
            label
        );
    }

    /**
     * dst is set when t1 is NaN; scratch receives the not-NaN result and is clobbered.
     */
    protected final void emit_g_fisnan(MachineRegister dst, MachineRegister scratch, LIRRhs t1) {
        // a value is NaN exactly when it does not compare equal to itself
        this.emit_g_fcmpne_ornan(
            dst,
            scratch,
            t1,
            t1
        );
    }

    protected final void emit_g_fcmplt_ornan(LIRRhs t1, LIRRhs t2, MIRLabel label) {
        if((t1.isRegister()) && (t2.isRegister())) {
            // This tests t2 <= t1 with the operands swapped, and p6 takes the complement, so the
            // branch is taken when t1 < t2 or either operand is NaN. With t1 = 3.0 and t2 = 3.0
            // the test holds and there is no branch; with t1 = NaN it fails and the branch is
            // taken.
            IA64InstructionSet.emit_fcmp_le_s0(
                IA64Register._p0,
                IA64Register._p0,
                IA64Register._p6,
                (MachineRegister) t2,
                (MachineRegister) t1,
                this
            );
            IA64InstructionSet.emit_br_cond(
                IA64Register._p6,
                this.makeBranchTarget(label),
                this
            );
        }
        else
            // f0 holds 0.0 and f1 holds 1.0 (bit pattern 1065353216),
            // so these constants are compared against them directly
            if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(0L, 0L))) {
                // With t2 = 0.0 the swapped test is 0.0 <= t1, so the branch is taken when t1 <
                // 0.0 or t1 is NaN. Unlike the equality helpers, the order of f0 and the register
                // matters here.
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._f0,
                    (MachineRegister) t1,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(1065353216L,1065353216L))) {
                // Same as the zero case, with f1 standing for the constant 1.0 on the left of the
                // swapped test.
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    IA64Register._f1,
                    (MachineRegister) t1,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                // With t1 = 0.0 the swapped test is t2 <= 0.0, so f0 goes second and the branch is
                // taken when 0.0 < t2 or t2 is NaN.
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    (MachineRegister) t2,
                    IA64Register._f0,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(1065353216L,1065353216L)) && (t2.isRegister())) {
                // Same as the zero case, with f1 standing for the constant 1.0 on the right of the
                // swapped test.
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    IA64Register._p0,
                    IA64Register._p6,
                    (MachineRegister) t2,
                    IA64Register._f1,
                    this
                );
                IA64InstructionSet.emit_br_cond(
                    IA64Register._p6,
                    this.makeBranchTarget(label),
                    this
                );
            }
            else {
                MachineRegister r1,r2;

                if(t1.isRegister()) {
                    r1=(MachineRegister) t1;
                }
                else {
                    r1=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r1,t1);
                }

                if(t2.isRegister()) {
                    r2=(MachineRegister) t2;
                }
                else {
                    r2=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r2,t2);
                }

                // now we want the instruction with all registers;
                // the recursive call takes the register branch
                this.emit_g_fcmplt_ornan(
                    r1,
                    r2,
                    label
                );
            }
    }

    protected final void emit_g_fcmplt_ornan(MachineRegister dst1, MachineRegister dst2, LIRRhs t1, LIRRhs t2) {
        if((t1.isRegister()) && (t2.isRegister())) {
            // The operands are swapped, so this computes t2 <= t1 and dst1 takes the complement.
            // dst1 is set when t1 < t2 or either operand is NaN, and dst2 is set when t2 <= t1.
            // For t1 = 1.0 and t2 = 2.0, 2.0 <= 1.0 is false, so dst1 is set.
            IA64InstructionSet.emit_fcmp_le_s0(
                IA64Register._p0,
                dst2,
                dst1,
                (MachineRegister) t2,
                (MachineRegister) t1,
                this
            );
        }
        else
            // f0 holds 0.0 and f1 holds 1.0 (bit pattern 1065353216),
            // so these constants are compared against them directly
            if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(0L, 0L))) {
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    IA64Register._f0,
                    (MachineRegister) t1,
                    this
                );
            }
            else if((t1.isRegister()) && (t2.isConstant()) && (((MIRConstant) t2).isWithin(1065353216L,1065353216L))) {
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    IA64Register._f1,
                    (MachineRegister) t1,
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(0L, 0L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    (MachineRegister) t2,
                    IA64Register._f0,
                    this
                );
            }
            else if((t1.isConstant()) && (((MIRConstant) t1).isWithin(1065353216L,1065353216L)) && (t2.isRegister())) {
                IA64InstructionSet.emit_fcmp_le_s0(
                    IA64Register._p0,
                    dst2,
                    dst1,
                    (MachineRegister) t2,
                    IA64Register._f1,
                    this
                );
            }
            else {
                MachineRegister r1,r2;

                if(t1.isRegister()) {
                    r1=(MachineRegister) t1;
                }
                else {
                    r1=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r1,t1);
                }

                if(t2.isRegister()) {
                    r2=(MachineRegister) t2;
                }
                else {
                    r2=MachineRegister.makeTempFloat();
                    this.emit_g_fmove(r2,t2);
                }

                // now we want the instruction with all registers;
                // the recursive call takes the register branch
                this.emit_g_fcmplt_ornan(
                    dst1,
                    dst2,
                    r1,
                    r2
                );
            }
    }

}
