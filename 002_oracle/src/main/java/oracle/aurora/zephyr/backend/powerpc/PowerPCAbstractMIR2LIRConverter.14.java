package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC lowering of 32-bit integer compares. Each operation tries a register/immediate form
 * first, then a register/register form. Any other operand shape is loaded into fresh int temps,
 * and the same method runs again on those registers.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab when t0 < t1 as signed words. The _pt mnemonics carry the "likely taken"
     * static prediction hint.
     */
    @Override
    protected final void emit_g_icmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Only constants accepted by isConstant(16) go into the immediate field of cmpwi. Larger
        // constants fall through to the temp-register path.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // cmpwi can only take the register first, so the operands are swapped. "c < r" becomes
            // "r > c", hence bgt instead of blt.
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            // Operands that are neither the register nor the small-constant shape above are moved
            // into new temps. The recursive call then always matches the register/register branch,
            // so it recurses only once.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmplt_pbt(t0_synth, t1_synth, lab);
        }
    }
    
    /**
     * Same lowering as the predicted-taken variant, but with the _pn "likely not taken" hints.
     */
    @Override
    protected final void emit_g_icmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // Swapped operands again turn "c < r" into "r > c", so bgt replaces blt.
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmplt_pbnt(t0_synth, t1_synth, lab);
        }
    }
    
    /**
     * Stores t0 < t1 (signed) into pr0. A temp of type prim_boolean receives 0 or 1; any other
     * destination receives 0 or -1 (all bits set).
     */
    @Override
    protected final void emit_g_icmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // The exact-zero cases must be tested before the isConstant(16) cases, since zero would
        // otherwise take the general immediate path.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                // x < 0 is just the sign bit. For x = -5 (0xFFFFFFFB), srwi 31 gives 1 and srawi
                // 31 gives -1; for x = 7 both give 0.
                PowerPCInstructionSet.emit_srwi(pr0, (MachineRegister)t0, MIRConstant.makeInt(31), this);
            }
            else {
                PowerPCInstructionSet.emit_srawi(pr0, (MachineRegister)t0, MIRConstant.makeInt(31), this);
            }
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
            // 0 < x holds exactly when (-x) & ~x has its sign bit set. For x = 5: 0xFFFFFFFB &
            // 0xFFFFFFFA has the sign bit set. x = 0 gives 0. For a negative x, ~x clears the sign
            // bit; this includes MIN_INT, whose negation is itself.
            MachineRegister t2 = MachineRegister.makeTempInt();
            PowerPCInstructionSet.emit_neg(t2, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_andc(t2, t2, (MachineRegister)t1, this);
            // t2 is a register compared with zero, so this call is handled by the first branch.
            this.emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0));
        }
        else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                // mfocrf places cr0 in the top four bits of the copied word, with LT as the most
                // significant bit. srwi 31 leaves just that bit as 0 or 1 and drops the rest.
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
            else {
                // The non-boolean result is delegated to the 64-bit compare. The word is
                // sign-extended first so that compare sees the same signed value.
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_extsw(t2, (MachineRegister)t0, this);
                this.emit_g_lcmplt(pr0, pr1, t2, t1);
            }
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                // cmpwi takes the register first, so t0 < t1 is read from the GT bit of cr5. If
                // regCode() is the field number n (5 here), the rotate amount is 4n + 2 = 22. That
                // moves CR bit 4n + 1 = 21, GT of that field, into bit 31 before the mask.
                PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr5, (MachineRegister)t1, (MIRConstant)t0, this);
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr5, this);
                // rotate the selected cr5 bit into the low bit and mask off the rest
                PowerPCInstructionSet.emit_rlwinm(pr0, pr0, MIRConstant.makeLong(2L + (MIRConstant.makeInt(PowerPCRegFileInfo.PowerPCRegister._cr5.regCode()).longBits() << 2)), MIRConstant.makeInt(31), MIRConstant.makeInt(31), this);
            }
            else {
                // Only the register operand is sign-extended; the constant t0 is passed to the
                // 64-bit compare unchanged.
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_extsw(t2, (MachineRegister)t1, this);
                this.emit_g_lcmplt(pr0, pr1, t0, t2);
            }
        }
        else if (t0.isRegister() && t1.isRegister()) {
            // For register/register, the LT bit of cr0 ends up as the top bit of pr0.
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
            else {
                // srawi copies the LT bit across the whole word, giving 0 or -1 for non-boolean
                // destinations.
                PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            // Both operands are now registers, so the register/register branch handles this call.
            this.emit_g_icmplt(pr0, pr1, t0_synth, t1_synth);
        }
    }
    
    /**
     * Unsigned variant: cmplwi/cmplw compare logically, so for example 0xFFFFFFFF is not less than
     * 1. The plain blt/bgt carry no prediction hint.
     */
    @Override
    protected final void emit_g_icmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // cmplwi also takes the register first, so the branch condition is swapped to bgt.
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmplu(t0_synth, t1_synth, lab);
        }
    }
    
    /**
     * Unsigned compare-and-branch with the predicted-taken hint.
     */
    @Override
    protected final void emit_g_icmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmplu_pbt(t0_synth, t1_synth, lab);
        }
    }
    
    /**
     * Unsigned compare-and-branch with the predicted-not-taken hint.
     */
    @Override
    protected final void emit_g_icmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmplu_pbnt(t0_synth, t1_synth, lab);
        }
    }
    
    /**
     * Stores t0 < t1 (unsigned) into pr0, with the same 0/1 versus 0/-1 result rule as the signed
     * form. There are no exact-zero shortcuts here.
     */
    @Override
    protected final void emit_g_icmplu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
            else {
                // The non-boolean result goes to the 64-bit unsigned compare after the word is
                // sign-extended.
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_extsw(t2, (MachineRegister)t0, this);
                this.emit_g_lcmplu(pr0, pr1, t2, t1);
            }
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                // Same cr5 extraction as the signed form. Here GT means t1 > t0 unsigned, that is,
                // t0 < t1.
                PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr5, (MachineRegister)t1, (MIRConstant)t0, this);
                PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr5, this);
                // rotate the selected cr5 bit into the low bit and mask off the rest
                PowerPCInstructionSet.emit_rlwinm(pr0, pr0, MIRConstant.makeLong(2L + (MIRConstant.makeInt(PowerPCRegFileInfo.PowerPCRegister._cr5.regCode()).longBits() << 2)), MIRConstant.makeInt(31), MIRConstant.makeInt(31), this);
            }
            else {
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_extsw(t2, (MachineRegister)t1, this);
                this.emit_g_lcmplu(pr0, pr1, t0, t2);
            }
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_mfocrf(pr0, PowerPCRegFileInfo.PowerPCRegister._cr0, this);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
            else {
                PowerPCInstructionSet.emit_srawi(pr0, pr0, MIRConstant.makeInt(31), this);
            }
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmplu(pr0, pr1, t0_synth, t1_synth);
        }
    }
    
    /**
     * Branches to lab when t0 <= t1 as signed words.
     */
    @Override
    protected final void emit_g_icmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // With swapped operands, "c <= r" becomes "r >= c", so bge replaces ble.
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmple(t0_synth, t1_synth, lab);
        }
    }
    
    /**
     * Signed <= compare-and-branch with the predicted-taken hint.
     */
    @Override
    protected final void emit_g_icmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_ble_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // Swapping the operands turns ble into bge here as well.
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_ble_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, this.makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                this.emit_g_imove(t1_synth, t1);
            }
            this.emit_g_icmple_pbt(t0_synth, t1_synth, lab);
        }
    }
}
