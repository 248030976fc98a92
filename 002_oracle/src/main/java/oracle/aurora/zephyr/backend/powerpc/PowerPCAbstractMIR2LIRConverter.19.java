package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC lowering of generic conditional moves, boolean tests and pointer comparisons into
 * narrower emit calls. Every method is final, so subclasses cannot replace these lowerings.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Conditional move on GT into t2, with the predicates in qp0/qp1. When bit 0 of
     * _cpuFeatureFlags is set and all three operands are registers, this becomes one isel on the
     * GT bit of qp0.
     */
    @Override
    protected final void emit_g_icmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Bit 0 of _cpuFeatureFlags gates the isel forms. When it is clear, each memory operand is
        // first rewritten by ensureMemoryAddressingMode.
        if ((_cpuFeatureFlags & 1L) == 0L) {
            if (t0.isMemory())
                t0 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            if (t1.isMemory())
                t1 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            if (t2.isMemory())
                t2 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        }
        else if ((_cpuFeatureFlags & 1L) != 0L && t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // (GT) Isel
            PowerPCInstructionSet.emit_iselgt((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, qp0, this);
        }
        else {
            // The flag is set but some operand is not a register. Load t0 and t1 into temporaries
            // so the recursive call below sees only registers.
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }

            // t2 is only written, so a non-register destination gets a fresh temporary without a
            // load.
            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();

            // All operands are registers now, so this call takes the isel branch and the recursion
            // stops after one level.
            emit_g_icmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

            // The copy back must follow the select. Emitting it earlier would store the temporary
            // before it holds the result.
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * LE is built from two selects on qp0. With the operand order used for GT and LT, t2 ends up
     * as t0 only when neither the unordered bit nor the GT bit is set, and as t1 otherwise. The
     * other branches mirror emit_g_icmovgt_notnan.
     */
    @Override
    protected final void emit_g_icmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) == 0L) {
            if (t0.isMemory())
                t0 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            if (t1.isMemory())
                t1 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            if (t2.isMemory())
                t2 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        }
        else if ((_cpuFeatureFlags & 1L) != 0L && t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // (LE) Isel
            PowerPCInstructionSet.emit_iselun((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t0, qp0, this);
            // This select reads t2 as written by the unordered select above, so the two must stay
            // in this order. t2 must also not be the same register as t1, or the first select
            // would overwrite t1 before this one reads it.
            PowerPCInstructionSet.emit_iselgt((MachineRegister)t2, (MachineRegister)t1, (MachineRegister)t2, qp0, this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();

            emit_g_icmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Same shape as emit_g_icmovgt_notnan, with a single isel on the LT bit of qp0.
     */
    @Override
    protected final void emit_g_icmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) == 0L) {
            if (t0.isMemory())
                t0 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            if (t1.isMemory())
                t1 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            if (t2.isMemory())
                t2 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 3, 16, 0, false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        }
        else if ((_cpuFeatureFlags & 1L) != 0L && t0.isRegister() && t1.isRegister() && t2.isRegister()) {
            // (LT) Isel
            PowerPCInstructionSet.emit_isellt((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, qp0, this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();

            emit_g_icmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * Sets t2 to 1 or 0 from an equality compare of t0 and t1.
     */
    @Override
    protected final void emit_g_itesteq(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // A t2 that is neither a register nor memory is replaced by a register temporary. The
        // recursive call then has only register operands, so it takes the compare-and-select
        // branch below, and the result is copied to t2 afterwards.
        if (!t2.isRegister() && !t2.isMemory()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();

            emit_g_itesteq(t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
        else {
            // Memory operands are rewritten by ensureMemoryAddressingMode, with the same arguments
            // used throughout this class, before the compare and move use them.
            if (t0.isMemory())
                t0 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            if (t1.isMemory())
                t1 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            if (t2.isMemory())
                t2 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 3, 16, 0, false);

            // Compare into a predicate pair, then select 1 or 0 into t2
            MachineRegister pred0 = MachineRegister.makeTempBoolean();
            MachineRegister pred1 = MachineRegister.makeTempBoolean();
            // The predicate pair is set up before the compare that writes it and the move that
            // reads it.
            assignPredicateRegisters(VMType.prim_boolean, pred0, pred1);
            emit_g_icmpeq(pred0, pred1, t0, t1);
            emit_g_icmoveq(pred0, pred1, MIRConstant.makeInt(1), MIRConstant.makeInt(0), t2);
        }
    }

    /**
     * Same lowering as emit_g_itesteq, with a less-than compare and select.
     */
    @Override
    protected final void emit_g_itestlt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (!t2.isRegister() && !t2.isMemory()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();

            emit_g_itestlt(t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
        else {
            if (t0.isMemory())
                t0 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            if (t1.isMemory())
                t1 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            if (t2.isMemory())
                t2 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 3, 16, 0, false);

            MachineRegister pred0 = MachineRegister.makeTempBoolean();
            MachineRegister pred1 = MachineRegister.makeTempBoolean();
            assignPredicateRegisters(VMType.prim_boolean, pred0, pred1);
            emit_g_icmplt(pred0, pred1, t0, t1);
            emit_g_icmovlt(pred0, pred1, MIRConstant.makeInt(1), MIRConstant.makeInt(0), t2);
        }
    }

    /**
     * Same lowering as emit_g_itesteq, with a less-or-equal compare and select.
     */
    @Override
    protected final void emit_g_itestle(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if (!t2.isRegister() && !t2.isMemory()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }

            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }

            MachineRegister t2_synth;
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();

            emit_g_itestle(t0_synth, t1_synth, t2_synth);

            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
        else {
            if (t0.isMemory())
                t0 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t0, 3, 16, 0, false);
            if (t1.isMemory())
                t1 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t1, 3, 16, 0, false);
            if (t2.isMemory())
                t2 = (LIRRhs)ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)t2, 3, 16, 0, false);

            MachineRegister pred0 = MachineRegister.makeTempBoolean();
            MachineRegister pred1 = MachineRegister.makeTempBoolean();
            assignPredicateRegisters(VMType.prim_boolean, pred0, pred1);
            emit_g_icmple(pred0, pred1, t0, t1);
            emit_g_icmovle(pred0, pred1, MIRConstant.makeInt(1), MIRConstant.makeInt(0), t2);
        }
    }

    /**
     * Pointer compares dispatch on VMType.POINTER_SIZE: 8 uses the long forms and any other size
     * uses the int forms. The _pbt and _pbnt variants and the predicate-pair overloads below
     * follow the same rule.
     */
    @Override
    protected final void emit_g_pcmpeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpeq(t0, t1, lab);
        else
            emit_g_icmpeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpeq_pbt(t0, t1, lab);
        else
            emit_g_icmpeq_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpeq_pbnt(t0, t1, lab);
        else
            emit_g_icmpeq_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpeq(pr0, pr1, t0, t1);
        else
            emit_g_icmpeq(pr0, pr1, t0, t1);
    }

    @Override
    protected final void emit_g_pcmpne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpne(t0, t1, lab);
        else
            emit_g_icmpne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpne_pbt(t0, t1, lab);
        else
            emit_g_icmpne_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpne_pbnt(t0, t1, lab);
        else
            emit_g_icmpne_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpne(pr0, pr1, t0, t1);
        else
            emit_g_icmpne(pr0, pr1, t0, t1);
    }

    /**
     * Null is compared as address 0. The same int zero constant is passed for both pointer widths,
     * and the non-null forms below use it with the not-equal compares.
     */
    @Override
    protected final void emit_g_pcmpnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpeq_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbt(t0, MIRConstant.makeInt(0), lab);
    }

    @Override
    protected final void emit_g_pcmpnonnull_pbnt(LIRRhs t0, MIRLabel lab) {
        emit_g_pcmpne_pbnt(t0, MIRConstant.makeInt(0), lab);
    }

    /**
     * Ordered pointer compares use the unsigned forms so that high addresses sort above low ones.
     * With 4-byte pointers, 0x80000000 is greater than 0x10, whereas a signed compare would treat
     * it as negative and smaller. This applies to every lt, le, gt and ge form below.
     */
    @Override
    protected final void emit_g_pcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu(t0, t1, lab);
        else
            emit_g_icmplu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu_pbt(t0, t1, lab);
        else
            emit_g_icmplu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu_pbnt(t0, t1, lab);
        else
            emit_g_icmplu_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmplu(pr0, pr1, t0, t1);
        else
            emit_g_icmplu(pr0, pr1, t0, t1);
    }

    @Override
    protected final void emit_g_pcmple(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu(t0, t1, lab);
        else
            emit_g_icmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu_pbt(t0, t1, lab);
        else
            emit_g_icmpleu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu_pbnt(t0, t1, lab);
        else
            emit_g_icmpleu_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpleu(pr0, pr1, t0, t1);
        else
            emit_g_icmpleu(pr0, pr1, t0, t1);
    }

    @Override
    protected final void emit_g_pcmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu(t0, t1, lab);
        else
            emit_g_icmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu_pbt(t0, t1, lab);
        else
            emit_g_icmpgu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu_pbnt(t0, t1, lab);
        else
            emit_g_icmpgu_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgu(pr0, pr1, t0, t1);
        else
            emit_g_icmpgu(pr0, pr1, t0, t1);
    }

    @Override
    protected final void emit_g_pcmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu(t0, t1, lab);
        else
            emit_g_icmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu_pbt(t0, t1, lab);
        else
            emit_g_icmpgeu_pbt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu_pbnt(t0, t1, lab);
        else
            emit_g_icmpgeu_pbnt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_pcmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (VMType.POINTER_SIZE == 8)
            emit_g_lcmpgeu(pr0, pr1, t0, t1);
        else
            emit_g_icmpgeu(pr0, pr1, t0, t1);
    }

    /**
     * Branches to lab when bit 2 of t0 is set and bit 0 is clear. Bit 1 and bits 3 and up do not
     * affect the result.
     */
    @Override
    protected final void emit_g_paged(LIRRhs t0, MIRLabel lab) {
        // Branch when the masked low bits of the pointer equal 4
        MachineRegister t1 = MachineRegister.makeTempInt();
        // The mask goes into a fresh temporary so t0 keeps its value. For example, 0x1004 & 0x5 =
        // 4 and 0x1006 & 0x5 = 4 both branch, while 0x1005 & 0x5 = 5 and 0x1000 & 0x5 = 0 do not.
        emit_g_pandi(t0, MIRConstant.makeInt(0x5), t1);
        emit_g_icmpeq_pbnt(t1, MIRConstant.makeInt(4), lab);
    }
}
