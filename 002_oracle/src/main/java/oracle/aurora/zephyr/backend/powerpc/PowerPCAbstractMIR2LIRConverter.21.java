package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers long compare-and-branch and long compare-to-value operations to 64-bit PowerPC
 * instructions. Every branch form compares into cr0.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab when the longs differ. A register against a constant passing isConstant(16)
     * uses cmpdi, and two registers use cmpd. Any other operand is first loaded into a temporary
     * long and the method is re-entered; that call takes the register/register case, so recursion
     * is one level deep.
     */
    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bne(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            return;
        }
    }

    /**
     * Same lowering as emit_g_lcmpne, but the branch uses the _pt form.
     */
    @Override
    protected final void emit_g_lcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bne_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_bne_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bne_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            emit_g_lcmpne_pbt(t0_synth, t1_synth, lab);
            return;
        }
    }

    /**
     * Same lowering as emit_g_lcmpne, but the branch uses the _pn form.
     */
    @Override
    protected final void emit_g_lcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bne_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            emit_g_lcmpne_pbnt(t0_synth, t1_synth, lab);
            return;
        }
    }

    /**
     * Result goes to pr0. A boolean temporary gets 1 when the operands differ and 0 otherwise; any
     * other pr0 gets -1 or 0. Every non-zero case reduces to a test of one register against zero.
     */
    @Override
    protected final void emit_g_lcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0)) {
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                // addic with -1 sets CA exactly when t0 != 0, and subfe then yields ~(t0-1)+t0+CA
                // = CA. Example: t0=5 gives 4 with CA=1, then ~4+5+1 = 1; t0=0 gives -1 with CA=0,
                // then 0+0+0 = 0. The second instruction consumes the first one's carry, so
                // nothing that writes CA may go between them.
                PowerPCInstructionSet.emit_addic(pr0, t0, MIRConstant.makeInt(-1), this);
                emit_magic_use(new MachineRegister[]{pr0});
                PowerPCInstructionSet.emit_subfe(pr0, pr0, (MachineRegister) t0, this);
            }
            else {
                // subfic from 0 sets CA only when t0 == 0. subfe pr0,pr0,pr0 computes ~x+x+CA =
                // CA-1, which is 0 when equal and -1 when different.
                PowerPCInstructionSet.emit_subfic(pr0, t0, MIRConstant.makeInt(0), this);
                emit_magic_use(new MachineRegister[]{pr0});
                PowerPCInstructionSet.emit_subfe(pr0, pr0, pr0, this);
            }
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister()) {
            emit_g_lcmpne(pr0, pr1, /*swapped:*/t1, /*swapped:*/t0);
            return;
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(-32767, 32768)) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_addi(t2, t0, MIRConstant.makeLong(-((MIRConstant) t1).longBits()), this);
            emit_g_lcmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(-32767, 32768) && t1.isRegister()) {
            emit_g_lcmpne(pr0, pr1, /*swapped:*/t1, /*swapped:*/t0);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            // t2 = t1 - t0, which is zero exactly when the operands are equal.
            PowerPCInstructionSet.emit_subf(t2, (MachineRegister) t0, (MachineRegister) t1, this);
            emit_g_lcmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
            return;
        } else {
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
            emit_g_lcmpne(pr0, pr1, t0_synth, t1_synth);
            return;
        }
    }

    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            emit_g_lcmpge(t0_synth, t1_synth, lab);
            return;
        }
    }

    @Override
    protected final void emit_g_lcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            emit_g_lcmpge_pbt(t0_synth, t1_synth, lab);
            return;
        }
    }

    @Override
    protected final void emit_g_lcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            emit_g_lcmpge_pbnt(t0_synth, t1_synth, lab);
            return;
        }
    }

    @Override
    protected final void emit_g_lcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Reuses emit_g_lcmplt and inverts its result: xori 1 flips a 0/1 boolean, and not flips a
        // 0/-1 mask. This is only correct while emit_g_lcmplt leaves those encodings in pr0.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 0)) {
            emit_g_lcmplt(pr0, pr1, t0, t1);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
            }
            else {
                PowerPCInstructionSet.emit_not(pr0, pr0, this);
            }
            return;
        }
        else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 0) && t1.isRegister()) {
            // Tests 0 >= t1. t1 | ~(-t1) has its sign bit set exactly when t1 <= 0. Example: t1=5
            // gives 5|4 = 5, sign clear, result 0; t1=0 gives -1, result 1. Long.MIN_VALUE is its
            // own negation and its sign is set, so the result is 1.
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_neg(t2, (MachineRegister) t1, this);
                PowerPCInstructionSet.emit_orc(pr0, (MachineRegister) t1, t2, this);
                PowerPCInstructionSet.emit_srdi(pr0, pr0, MIRConstant.makeInt(63), this);
            }
            else {
                // addic only supplies CA (t1 != 0), and t2 is discarded. subfze gives ~sign + CA:
                // t1=0 gives -1, t1=5 gives -1+1 = 0, t1=-3 gives -2+1 = -1. So true is -1.
                MachineRegister t2 = MachineRegister.makeTempLong();
                PowerPCInstructionSet.emit_addic(t2, t1, MIRConstant.makeInt(-1), this);
                PowerPCInstructionSet.emit_srdi(pr0, (MachineRegister) t1, MIRConstant.makeInt(63), this);
                PowerPCInstructionSet.emit_subfze(pr0, pr0, this);
            }
            return;
        }
        else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0, 32768)) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister) t0, MIRConstant.makeInt(63), this);
            PowerPCInstructionSet.emit_addic(t2, t0, MIRConstant.makeLong(-((MIRConstant) t1).longBits()), this);
            PowerPCInstructionSet.emit_addze(pr0, pr0, this);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_long)
                PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(-32767, -1)) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister) t0, MIRConstant.makeInt(63), this);
            PowerPCInstructionSet.emit_addic(t2, t0, MIRConstant.makeLong(-((MIRConstant) t1).longBits()), this);
            PowerPCInstructionSet.emit_addze(pr0, pr0, this);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean)
                PowerPCInstructionSet.emit_addi(pr0, pr0, MIRConstant.makeInt(1), this);
            else
                PowerPCInstructionSet.emit_not(pr0, pr0, this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(0, 32767) && t1.isRegister()) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_subfic(t2, t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_srdi(pr0, (MachineRegister) t1, MIRConstant.makeInt(63), this);
            PowerPCInstructionSet.emit_addze(pr0, pr0, this);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_long)
                PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isWithin(-32768, -1) && t1.isRegister()) {
            MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_sradi(pr0, (MachineRegister) t1, MIRConstant.makeInt(63), this);
            PowerPCInstructionSet.emit_subfic(t2, t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_subfze(pr0, pr0, this);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_long)
                PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            emit_g_lcmplt(pr0, pr1, t0, t1);
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
            }
            else {
                PowerPCInstructionSet.emit_not(pr0, pr0, this);
            }
            return;
        } else {
            // Operands that are neither a register nor a fitting constant are loaded into
            // temporaries, so the re-entered call always takes a register case.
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
            emit_g_lcmpge(pr0, pr1, t0_synth, t1_synth);
            return;
        }
    }

    /**
     * Unsigned variant that uses the logical compares cmpldi and cmpld; the swapped case again
     * branches with ble.
     */
    @Override
    protected final void emit_g_lcmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpldi(PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpld(PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegister._cr0, makeBranchTarget(lab), this);
            return;
        } else {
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
            emit_g_lcmpgeu(t0_synth, t1_synth, lab);
            return;
        }
    }

}
