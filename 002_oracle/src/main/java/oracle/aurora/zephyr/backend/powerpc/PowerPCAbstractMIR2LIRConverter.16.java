package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Lowers MIR integer compares, and compares against an AND, to PowerPC code. Every compare writes
 * condition field cr0 and the branch right after reads it, so nothing that changes cr0 may be
 * emitted between the two.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    /**
     * Branches to lab when t0 > t1 as unsigned words, using the _pn branch forms.
     */
    @Override
    protected final void emit_g_icmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // Only constants passing isConstant(16) go into the 16-bit immediate field. Any other
        // constant takes the fallback path and is loaded into a register.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_blt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bgt_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpgu_pbnt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_icmpgu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        // Memory operands are rewritten before the swap below, so both reach emit_g_icmplu in the
        // form ensureMemoryAddressingMode returns.
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
        }
        // t0 > t1 (unsigned) is t1 < t0 (unsigned)
        emit_g_icmplu(pr0, pr1, t1, t0);
    }

    /**
     * Branches to lab when t0 >= t1 as signed words (cmpwi/cmpw), using plain branch forms.
     */
    @Override
    protected final void emit_g_icmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpge(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same case split as emit_g_icmpge, but every branch uses its _pt form.
     */
    @Override
    protected final void emit_g_icmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpge_pbt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Same case split as emit_g_icmpge, but every branch uses its _pn form.
     */
    @Override
    protected final void emit_g_icmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpge_pbnt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Sets pr0 to the result of signed t0 >= t1. A constant 0 against a register is handled
     * without any compare.
     */
    @Override
    protected final void emit_g_icmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) && t1.isRegister()) {
            // 0 >= t1 is the sign bit of (t1 | ~(-t1))
            MachineRegister t2 = MachineRegister.makeTempInt();
            // Worked numbers: t1 = 5 gives -t1 = 0xFFFFFFFB, whose complement is 0x00000004; ORed
            // with 5 that is 0x00000005, sign 0, so false. t1 = 0 gives a complement of
            // 0xFFFFFFFF, sign 1, true. t1 = 0x80000000 negates to itself, the OR is 0xFFFFFFFF,
            // sign 1, true.
            PowerPCInstructionSet.emit_neg(t2, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_orc(pr0, (MachineRegister) t1, t2, this);
            // The logical shift by 31 leaves only the sign bit, in bit 0, so pr0 is exactly 0 or
            // 1.
            PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(31), this);
            // A prim_long temp gets 1 negated to -1 (all bits set), so its result is 0 or -1;
            // other destinations keep 0/1.
            if (pr0.isTemp() && pr0.getType() == VMType.prim_long) {
                PowerPCInstructionSet.emit_neg(pr0, pr0, this);
            }
        } else {
            // Memory operands are rewritten through ensureMemoryAddressingMode before being passed
            // on. The zero branch above needs no such step because it requires t1 to be a
            // register.
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
            }
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            }
            emit_g_icmplt(pr0, pr1, t0, t1);
            // t0 >= t1 is built as the negation of t0 < t1. xori with 1 flips only bit 0, so a
            // boolean 0/1 stays 0/1. not flips every bit, which maps 0 to -1 and -1 to 0.
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
            } else {
                PowerPCInstructionSet.emit_not(pr0, pr0, this);
            }
        }
    }

    /**
     * Unsigned variant of emit_g_icmpge: it uses the logical compares cmplwi/cmplw with the same
     * operand swap and branch mirroring.
     */
    @Override
    protected final void emit_g_icmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpgeu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_icmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpgeu_pbt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_icmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MIRConstant) t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant) t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplwi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t1, (MIRConstant) t0, this);
            PowerPCInstructionSet.emit_ble_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmplw(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister) t0, (MachineRegister) t1, this);
            PowerPCInstructionSet.emit_bge_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
            if (!t0.isRegister()) {
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
            if (!t1.isRegister()) {
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpgeu_pbnt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_icmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isMemory()) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
        }
        if (t1.isMemory()) {
            t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
        }
        // Unsigned t0 >= t1 is the negation of unsigned t0 < t1, with the same per-type inversion
        // as the signed register form.
        emit_g_icmplu(pr0, pr1, t0, t1);
        if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
            PowerPCInstructionSet.emit_xori(pr0, pr0, MIRConstant.makeInt(1), this);
        } else {
            PowerPCInstructionSet.emit_not(pr0, pr0, this);
        }
    }

    /**
     * Branches when (t0 & t1) == 0. The AND goes into a fresh temp, the last argument of
     * emit_g_iand, so neither operand is overwritten.
     */
    @Override
    protected final void emit_g_iandeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpeq(t2, MIRConstant.makeInt(0), lab);
    }

    /**
     * The hinted forms emit exactly the code of the unhinted form, so the hint is dropped.
     */
    @Override
    protected final void emit_g_iandeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandeq(t0, t1, lab);
    }

    /**
     * Register-result form: pr0 gets ((t0 & t1) == 0), with the AND kept in its own temp.
     */
    @Override
    protected final void emit_g_iandeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches when (t0 & t1) != 0, using the same temp scheme as emit_g_iandeq.
     */
    @Override
    protected final void emit_g_iandne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpne(t2, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_iandne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * The signed compare with 0 branches exactly when the sign bit of t0 & t1 is set.
     */
    @Override
    protected final void emit_g_iandlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmplt(t2, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_iandlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Signed (t0 & t1) <= 0 holds when the AND is zero or has its sign bit set.
     */
    @Override
    protected final void emit_g_iandle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmple(t2, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_iandle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandle(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandle(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmple(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Signed (t0 & t1) > 0 holds only when the AND is nonzero and its sign bit is clear.
     */
    @Override
    protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpgt(t2, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }
}
