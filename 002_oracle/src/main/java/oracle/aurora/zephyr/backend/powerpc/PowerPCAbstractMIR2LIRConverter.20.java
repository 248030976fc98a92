package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Each pointer-sized conditional move is forwarded to its long or int form, chosen by
 * VMType.POINTER_SIZE. The comparison helpers below emit PowerPC compares on cr0 directly once
 * their operands are in registers.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    @Override
    protected final void emit_g_pcmoveq(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        // Only a pointer size of exactly 8 selects the long forms; any other size uses the int
        // forms.
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovne(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlt(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovle(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgt(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovge(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlu(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovleu(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovleu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovleu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgu(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgeu(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgeu(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgeu(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmoveq_notnan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmoveq_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    /**
     * The plain notnan move is emitted as the equality notnan move, so changing one also changes
     * the other.
     */
    @Override
    protected final void emit_g_pcmov_notnan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        emit_g_pcmoveq_notnan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovne_ornan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovne_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    /**
     * The plain nan move is emitted as the not-equal ornan move, so changing one also changes the
     * other.
     */
    @Override
    protected final void emit_g_pcmov_nan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        emit_g_pcmovne_ornan(qp0, qp1, t0, t1, t2);
    }

    @Override
    protected final void emit_g_pcmovge_ornan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgt_ornan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovle_ornan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlt_ornan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_ornan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_ornan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovge_notnan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovge_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovge_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovgt_notnan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovgt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovgt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovle_notnan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovle_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovle_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_pcmovlt_notnan(final MachineRegister qp0, final MachineRegister qp1, final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
        if (VMType.POINTER_SIZE == 8) {
            emit_g_lcmovlt_notnan(qp0, qp1, t0, t1, t2);
        } else {
            emit_g_icmovlt_notnan(qp0, qp1, t0, t1, t2);
        }
    }

    @Override
    protected final void emit_g_ptesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        // When t2 is a register or memory, each memory operand is first brought into an addressing
        // mode the emitted code accepts. The compare then fills the predicate pair, and the select
        // writes 1 or 0 into t2.
        if (t2.isRegister() || t2.isMemory()) {
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 3, 16, 0, false);
            }
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 16, 0, false);
            }
            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 3, 16, 0, false);
            }
            final MachineRegister p0 = MachineRegister.makeTempBoolean();
            final MachineRegister p1 = MachineRegister.makeTempBoolean();
            assignPredicateRegisters(VMType.prim_boolean, p0, p1);
            emit_g_pcmpeq(p0, p1, t0, t1);
            emit_g_pcmoveq(p0, p1, MIRConstant.makeInt(1), MIRConstant.makeInt(0), t2);
        } else {
            final MachineRegister t0_synth;
            // The operands are copied into untyped temps rather than ints so that their full
            // pointer-sized value is kept.
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t0_synth, t0);
            }
            final MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempUntyped();
                emit_g_pmove(t1_synth, t1);
            }
            final MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_ptesteq(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        }
    }

    @Override
    protected final void emit_g_pagedp(LIRRhs t0, LIRRhs t1) {

        final MachineRegister t2 = MachineRegister.makeTempInt();
        // check if (t1 & 5) == 4
        emit_g_pandi(t1, MIRConstant.makeInt(5), t2);
        // 5 keeps bits 0 and 2, so the test holds when bit 2 is set and bit 0 is clear. For
        // example, t1 = 4 or 6 gives 1 and t1 = 5 or 1 gives 0.
        emit_g_itesteq(t2, MIRConstant.makeInt(4), t0);
    }

    @Override
    protected final void emit_g_lcmp(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // If any operand is not a register, it is moved into a long or int temp and the method
        // recurses once with registers only. A non-register t2 receives the result afterwards
        // through emit_g_imove.
        if (!t0.isRegister() || !t1.isRegister() || !t2.isRegister()) {
            final MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            final MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            final MachineRegister t2_synth;
            if (t2.isRegister()) {
                t2_synth = (MachineRegister)t2;
            } else {
                t2_synth = MachineRegister.makeTempInt();
            }
            emit_g_lcmp(t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister()) {
                emit_g_imove(t2, t2_synth);
            }
        } else {
            final MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            // All three li results depend on the single cmpd into cr0. Nothing between the compare
            // and the branches may write cr0.
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            // The result is -1 when t0 < t1, 1 when t0 > t1 and 0 when they are equal. The value
            // loaded before each branch is the one that reaches done_label when that branch is
            // taken, so the li instructions must stay in this order relative to the branches.
            PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(-1), this);
            // The -1 written here is live only along the taken blt path, so a use of t2 is
            // recorded before the next li writes it again.
            emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
            PowerPCInstructionSet.emit_blt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done_label), this);
            PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(1), this);
            emit_magic_use(new MachineRegister[]{(MachineRegister)t2});
            PowerPCInstructionSet.emit_bgt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(done_label), this);
            PowerPCInstructionSet.emit_li((MachineRegister)t2, MIRConstant.makeInt(0), this);
            add_comment(done_label);
        }
    }

    @Override
    protected final void emit_g_lcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmpdi holds only a small immediate, so the immediate form is used only when the constant
        // passes isConstant(16). Larger constants fall through to the branch that loads them into
        // a long temp.
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_beq(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            final MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            final MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpeq(t0_synth, t1_synth, lab);
        }
    }

    /**
     * This uses the same operand selection as emit_g_lcmpeq; only the emitted branch form (beq_pt)
     * differs.
     */
    @Override
    protected final void emit_g_lcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_beq_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_beq_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_beq_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            final MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            final MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpeq_pbt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * This uses the same operand selection as emit_g_lcmpeq; only the emitted branch form (beq_pn)
     * differs.
     */
    @Override
    protected final void emit_g_lcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isConstant(16)) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MIRConstant)t1, this);
            PowerPCInstructionSet.emit_beq_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isConstant() && ((MIRConstant)t0).isConstant(16) && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpdi(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t1, (MIRConstant)t0, this);
            PowerPCInstructionSet.emit_beq_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else if (t0.isRegister() && t1.isRegister()) {
            PowerPCInstructionSet.emit_cmpd(PowerPCRegFileInfo.PowerPCRegister._cr0, (MachineRegister)t0, (MachineRegister)t1, this);
            PowerPCInstructionSet.emit_beq_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), this);
        } else {
            final MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            final MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpeq_pbnt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpeq(final MachineRegister pr0, final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0L, 0L)) {
            // Only a temp of boolean type takes the 0/1 result from cntlzd and srwi. Any other
            // destination gets the carry-based 0/-1 result, so callers must not expect 1 there.
            if (pr0.isTemp() && pr0.getType() == VMType.prim_boolean) {
                // cntlzd gives 64 only for zero, so shifting right by 6 yields 1 for zero and 0 otherwise
                PowerPCInstructionSet.emit_cntlzd(pr0, (MachineRegister)t0, this);
                PowerPCInstructionSet.emit_srwi(pr0, pr0, MIRConstant.makeInt(6), this);
            } else {
                // addic sets the carry unless t0 is 0, and subfe of a register with itself gives
                // -1 plus that carry. So t0 = 5 gives 4 with carry 1, then 0; t0 = 0 gives -1 with
                // carry 0, then -1. In this form "equal" is all ones, not 1.
                PowerPCInstructionSet.emit_addic(pr0, t0, MIRConstant.makeInt(-1), this);
                emit_magic_use(new MachineRegister[]{pr0});
                PowerPCInstructionSet.emit_subfe(pr0, pr0, pr0, this);
            }
            return;
        } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0L, 0L) && t1.isRegister()) {
            emit_g_lcmpeq(pr0, pr1, t1, t0);
            return;
        } else if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(-32767L, 32768L)) {
            final MachineRegister t2 = MachineRegister.makeTempLong();
            PowerPCInstructionSet.emit_addi(t2, t0, MIRConstant.makeLong(-((MIRConstant)t1).longBits()), this);
            emit_g_lcmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
            return;
        } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(-32767L, 32768L) && t1.isRegister()) {
            emit_g_lcmpeq(pr0, pr1, t1, t0);
            return;
        } else if (t0.isRegister() && t1.isRegister()) {
            // The difference is zero exactly when t0 equals t1, so equality reduces to the zero
            // test.
            final MachineRegister t2 = MachineRegister.makeTempLong();
            // t2 = t0 - t1
            PowerPCInstructionSet.emit_subf(t2, (MachineRegister)t1, (MachineRegister)t0, this);
            emit_g_lcmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
            return;
        } else {
            final MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }

            final MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }

            emit_g_lcmpeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

}
