package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

// Long-compare emitters: each one picks compare and branch forms for register and 16-bit
// constant operands, and moves any other operand into a temporary register first.
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Branches to lab when t0 >= t1 as unsigned 64-bit values, using cmpld or cmpldi on cr0 with
     * the _pt branch forms.
     */
    @Override
    protected final void emit_g_lcmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmpldi takes its constant in a 16-bit immediate field, so only constants for which
        // isConstant(16) holds are encoded directly. Any other constant is loaded into a register
        // by the last branch.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (((MIRConstant)t0).isConstant(16)) && t1.isRegister()) {
            // With the constant first, cmpldi compares t1 against t0, so the test is reversed: t0
            // >= t1 is the same as t1 <= t0, hence ble rather than bge.
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_ble_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            // This branch is reached for memory operands, for constants failing isConstant(16),
            // and for a pair of constants. Each operand that is not a register goes into a new
            // temporary long. The recursive call then lands in the register-register branch, so
            // the recursion is one level deep.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgeu_pbt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same tests as emit_g_lcmpgeu_pbt, but with the _pn branch forms.
     */
    @Override
    protected final void emit_g_lcmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_ble_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgeu_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Computes unsigned t0 >= t1 into pr0 from the carry of a subtraction, with no compare or
     * branch. pr1 is not used. Non-register operands are first moved into temporary longs.
     */
    @Override
    protected final void emit_g_lcmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isRegister()) {
            // subfc leaves the unsigned t0 >= t1 result in the carry bit
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_li(pr0, MIRConstant.makeInt(-1), this);
                // subfc computes t0 - t1 into t2 and sets the carry exactly when no borrow occurs,
                // that is when t0 >= t1 as unsigned values. For example, 5 - 3 leaves carry 1 and
                // 3 - 5 leaves carry 0.
                PowerPCInstructionSet.emit_subfc(t2, (MachineRegister)t1, (MachineRegister)t0, this);
                // No later instruction here reads t2's value. The subfc is wanted only for its
                // carry, and this is the one use given to t2.
                emit_magic_use(new MachineRegister[] {t2});
                // subfze gives ~pr0 + carry. With pr0 = -1 that is 0 + carry, so pr0 ends as 1
                // when t0 >= t1 and 0 otherwise.
                PowerPCInstructionSet.emit_subfze(pr0, pr0, this);
            }
            else {
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_subfc(t2, (MachineRegister)t1, (MachineRegister)t0, this);
                emit_magic_use(new MachineRegister[] {t2});
                // addze sets pr0 = t1 + carry and subf then takes the difference with t1, so t1
                // cancels and only the carry from subfc is left in pr0.
                PowerPCInstructionSet.emit_addze(pr0, (MachineRegister)t1, this);
                PowerPCInstructionSet.emit_subf(pr0, pr0, (MachineRegister)t1, this);
            }
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // Both operands are registers now, so the recursive call takes the register branch and
            // does not recurse again.
            emit_g_lcmpgeu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Signed branch on t0 > t1 with cmpd or cmpdi on cr0 and the unsuffixed branch forms. When the
     * constant comes first, the branch is on t1 < t0.
     */
    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            // The compare is t1 against t0 here, so t0 > t1 becomes t1 < t0, hence blt.
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            // cmpd compares signed, unlike the cmpld used by the unsigned emitters; only the
            // compare differs, not the branch.
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same tests as emit_g_lcmpgt, but with the _pt branch forms.
     */
    @Override
    protected final void emit_g_lcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt_pbt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same tests as emit_g_lcmpgt, but with the _pn branch forms.
     */
    @Override
    protected final void emit_g_lcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Computes t0 > t1 as t1 < t0 by handing the swapped operands to emit_g_lcmplt. Memory
     * operands are first passed through ensureMemoryAddressingMode; pr0 and pr1 go through
     * unchanged.
     */
    @Override
    protected final void emit_g_lcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
        }

        emit_g_lcmplt(pr0, pr1, t1, t0);
    }

    /**
     * Unsigned form of emit_g_lcmpgt: cmpld or cmpldi, with bgt for the normal order and blt when
     * the constant comes first.
     */
    @Override
    protected final void emit_g_lcmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same tests as emit_g_lcmpgu, but with the _pt branch forms.
     */
    @Override
    protected final void emit_g_lcmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_blt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bgt_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu_pbt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same tests as emit_g_lcmpgu, but with the _pn branch forms.
     */
    @Override
    protected final void emit_g_lcmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgu_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Computes unsigned t0 > t1 as t1 < t0 through emit_g_lcmplu, after the same memory operand
     * rewriting as emit_g_lcmpgt.
     */
    @Override
    protected final void emit_g_lcmpgu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
        }

        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
        }

        emit_g_lcmplu(pr0, pr1, t1, t0);
    }

    /**
     * Signed branch on t0 <= t1 with cmpd or cmpdi.
     */
    @Override
    protected final void emit_g_lcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (((MIRConstant)t0).isConstant(16)) && t1.isRegister()) {
            // The compare is t1 against t0 here, so t0 <= t1 becomes t1 >= t0, hence bge.
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            }
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            }
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(t0_synth, t1_synth, lab);
        }
    }
}
