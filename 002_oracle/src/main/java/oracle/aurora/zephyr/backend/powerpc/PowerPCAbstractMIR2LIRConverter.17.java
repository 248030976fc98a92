package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

// Emits the PowerPC code for integer "or"/"and" combined with comparisons and branches, and for
// conditional integer moves.
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * The and goes into a fresh temp so neither input is overwritten. That temp is then compared
     * with zero, and the result of the comparison goes to pr0 and pr1.
     */
    @Override
    protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpgt(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * Branches to lab when (t0 & t1) >= 0, which fails only when both sign bits are set. For
     * example, 0x80000000 & 0xFFFFFFFF is negative, while 0x80000000 & 0x7FFFFFFF is 0.
     */
    @Override
    protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpge(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    /**
     * The _pbt and _pbnt forms emit exactly the same code as emit_g_iandge; nothing differs
     * between them here.
     */
    @Override
    protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_iand(t0, t1, t2);
        emit_g_icmpge(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * (t0 | t1) == 0 holds only when both inputs are zero, so one or and one compare test both
     * values.
     */
    @Override
    protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpeq(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    @Override
    protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * (t0 | t1) != 0 holds when either input has any bit set.
     */
    @Override
    protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpne(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    @Override
    protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpne(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * The or keeps every sign bit, so (t0 | t1) < 0 exactly when at least one input is negative.
     */
    @Override
    protected final void emit_g_iorlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmplt(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    @Override
    protected final void emit_g_iorlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * True when either input is negative or both are zero. For example, 0 | 0 is 0 and -3 | 4 is
     * negative.
     */
    @Override
    protected final void emit_g_iorle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmple(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    @Override
    protected final void emit_g_iorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorle(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorle(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmple(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * True only when neither input is negative and at least one is nonzero. For example, 2 | 0 is
     * 2, while -1 | 2 is -1.
     */
    @Override
    protected final void emit_g_iorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpgt(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    @Override
    protected final void emit_g_iorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpgt(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * True exactly when neither input is negative.
     */
    @Override
    protected final void emit_g_iorge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpge(t2, MIRConstant.makeInt(0x00000000), lab);
    }

    @Override
    protected final void emit_g_iorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        MachineRegister t2;

        t2 = MachineRegister.makeTempInt();
        emit_g_ior(t0, t1, t2);
        emit_g_icmpge(pr0, pr1, t2, MIRConstant.makeInt(0x00000000));
    }

    /**
     * Conditional move: t2 gets t0 when the condition holds, else t1. Without the isel feature
     * (bit 0 of _cpuFeatureFlags), qp0 is used as a value. A boolean temp holding 0 or 1 is
     * negated into a 0 / -1 mask. Any other qp0 is used directly as that mask, and it must hold 0
     * or -1 for the and/andc/or sequences below to pick whole values.
     */
    @Override
    protected final void emit_g_icmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Without the isel feature the move is built from masks; unmatched shapes fall through below.
        if ((_cpuFeatureFlags & 1L) == 0L) {
            // Select between 1 and 0: the result is the condition as 0 or 1. A boolean is copied,
            // and a -1 mask is negated to 1.
            if (t0.isConstant() && ((MIRConstant)t0).isWithin( 0x00000001L,  0x00000001L) &&
                t1.isConstant() && ((MIRConstant)t1).isWithin( 0x00000000L,  0x00000000L) &&
                t2.isRegister()       ) {
                if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) 
                    PowerPCInstructionSet.emit_mr((MachineRegister)t2, qp0, this);
                else
                    PowerPCInstructionSet.emit_neg((MachineRegister)t2, qp0, this);
                return;
            } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(-0x00000001L, -0x00000001L) &&
                       t1.isConstant() && ((MIRConstant)t1).isWithin( 0x00000000L,  0x00000000L) &&
                       t2.isRegister()       ) {
                // Select between -1 and 0: the mask is the answer itself, so a boolean is negated
                // and a mask is copied.
                if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean)
                    PowerPCInstructionSet.emit_neg((MachineRegister)t2, qp0, this);
                else
                    PowerPCInstructionSet.emit_mr((MachineRegister)t2, qp0, this);
                return;
            } else if (t1.isConstant() && ((MIRConstant)t1).isWithin(0x00000000L, 0x00000000L) &&
                    t2.isRegister()       ) {
                // False value 0: the result is mask & t0. With t0 = 7, a mask of -1 gives 7 and a
                // mask of 0 gives 0. Only t0 may be memory in this shape, and
                // ensureMemoryAddressingMode rewrites it before it feeds the and.
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode((MachineRegister)null,
                                                    (MemoryLocation)t0,
                                                    3,
                                                    16,
                                                    0,
                                                    false);
                // t2 takes the mask first and is then and-ed with t0 in place, so no extra temp is
                // needed.
                if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) {
                    PowerPCInstructionSet.emit_neg((MachineRegister)t2, qp0, this);
                    emit_g_iand(t2, t0, t2);
                } else
                    emit_g_iand(qp0, t0, t2);
                return;
            } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(0x00000000L, 0x00000000L) &&
                    t1.isRegister() &&
                    t2.isRegister()       ) {
                // True value 0: andc computes t1 & ~mask. This gives t1 when the mask is 0 and 0
                // when it is -1.
                if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) {
                    PowerPCInstructionSet.emit_neg((MachineRegister)t2, qp0, this);
                    PowerPCInstructionSet.emit_andc((MachineRegister)t2,
                                                    (MachineRegister)t1,
                                                    (MachineRegister)t2,
                                                    this);
                } else
                    PowerPCInstructionSet.emit_andc((MachineRegister)t2,
                                                    (MachineRegister)t1,
                                                    qp0,
                                                    this);
                return;
            } else if (t0.isConstant() && ((MIRConstant)t0).isWithin(-0x00000001L, -0x00000001L) &&
                    t1.isRegister() &&
                    t2.isRegister()       ) {
                // True value -1: (t1 & ~mask) | mask gives -1 when the mask is -1, and t1 when it
                // is 0. The boolean case keeps the mask in its own temp t3, because the andc
                // overwrites t2 before the or reads the mask again.
                if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    PowerPCInstructionSet.emit_neg(t3, qp0, this);
                    PowerPCInstructionSet.emit_andc((MachineRegister)t2,
                                                    (MachineRegister)t1,
                                                    t3,
                                                    this);
                    PowerPCInstructionSet.emit_or((MachineRegister)t2,
                                                  (MachineRegister)t2,
                                                  t3,
                                                  this);
                } else {
                    PowerPCInstructionSet.emit_andc((MachineRegister)t2,
                                                    (MachineRegister)t1,
                                                    qp0,
                                                    this);
                    PowerPCInstructionSet.emit_or((MachineRegister)t2,
                                                  qp0,
                                                  (MachineRegister)t2,
                                                  this);
                }
                return;
            } else if (t1.isConstant() && ((MIRConstant)t1).isWithin(-0x00000001L, -0x00000001L) &&
                    t2.isRegister()       ) {
                // False value -1: (mask & t0) | ~mask, the last step via orc. This gives t0 when
                // the mask is -1 and 0xFFFFFFFF when it is 0. With t0 = 12, a mask of 0 yields
                // 0xFFFFFFFF.
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode((MachineRegister)null,
                                                    (MemoryLocation)t0,
                                                    3,
                                                    16,
                                                    0,
                                                    false);
                if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) {
                    MachineRegister t3 = MachineRegister.makeTempInt();
                    PowerPCInstructionSet.emit_neg(t3, qp0, this);
                    emit_g_land(t3, t0, t2);
                    PowerPCInstructionSet.emit_orc((MachineRegister)t2,
                                                   (MachineRegister)t2,
                                                   t3,
                                                   this);
                } else {
                    emit_g_land(qp0, t0, t2);
                    PowerPCInstructionSet.emit_orc((MachineRegister)t2,
                                                   (MachineRegister)t2,
                                                   qp0,
                                                   this);
                }
                return;
            } else if (t1.isRegister() &&
                    t2.isRegister()       ) {
                // Only t0 may be memory here; t1 and t2 are already registers.
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode((MachineRegister)null,
                                                    (MemoryLocation)t0,
                                                    3,
                                                    16,
                                                    0,
                                                    false);
                MachineRegister t3 = MachineRegister.makeTempInt();
                // When t2 is the same register as t1, writing t2 first would destroy the false
                // value. The select is therefore done with xor: t2 ^= (t0 ^ t1) & mask.
                if (t1 == t2) {
                    if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) {
                        MachineRegister t4 = MachineRegister.makeTempInt();
                        PowerPCInstructionSet.emit_neg(t4, qp0, this);
                        emit_g_ixor(t3, t0, t2);
                        PowerPCInstructionSet.emit_and(t3, t3, t4, this);
                        PowerPCInstructionSet.emit_xor((MachineRegister)t2,
                                                       (MachineRegister)t2,
                                                       t3,
                                                       this);
                    } else {
                        // t3 = t1 ^ t0, masked, then xored into t2, which holds t1. With t0 = 5,
                        // t1 = 9 and a mask of -1, the result is 9 ^ 12 = 5. A mask of 0 leaves 9.
                        emit_g_ixor(t2, t0, t3);
                        PowerPCInstructionSet.emit_and(t3, t3, qp0, this);
                        PowerPCInstructionSet.emit_xor((MachineRegister)t2,
                                                       (MachineRegister)t2,
                                                       t3,
                                                       this);
                    }
                } else {
                    // Here t2 is written before t1 is read. That order is correct only because t1
                    // and t2 differ. The result is (mask & t0) | (t1 & ~mask). With t0 = 5 and t1
                    // = 9, a mask of -1 gives 5 and a mask of 0 gives 9.
                    if (qp0.isTemp() && qp0.getType() == VMType.prim_boolean) {
                        PowerPCInstructionSet.emit_neg(t3, qp0, this);
                        emit_g_iand(t3, t0, t2);
                        PowerPCInstructionSet.emit_andc(t3,
                                                        (MachineRegister)t1,
                                                        t3,
                                                        this);
                    } else {
                        emit_g_iand(qp0, t0, t2);
                        PowerPCInstructionSet.emit_andc(t3,
                                                        (MachineRegister)t1,
                                                        qp0,
                                                        this);
                    }
                    PowerPCInstructionSet.emit_or((MachineRegister)t2,
                                                  (MachineRegister)t2,
                                                  t3,
                                                  this);
                }
                return;
            }
        }
        // With isel and three registers, one instruction picks t0 when eq is set in qp0, else t1.
        // All other operand shapes take the else branch, including feature-off shapes not matched
        // above.
        if ((_cpuFeatureFlags & 1L) != 0L &&
                t0.isRegister() &&
                t1.isRegister() &&
                t2.isRegister()       )
            PowerPCInstructionSet.emit_iseleq((MachineRegister)t2,
                                              (MachineRegister)t0,
                                              (MachineRegister)t1,
                                              qp0,
                                              this);
        else {
            // Non-register operands are loaded into fresh temps, and the call repeats with
            // registers only. Since t1 and t2 are then registers, the repeat matches either the
            // isel path or the general mask case, so it recurses only one level.
            MachineRegister t0_synth, t1_synth, t2_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();
            emit_g_icmoveq(qp0, qp1, t0_synth, t1_synth, t2_synth);
            // A non-register destination gets the result from t2_synth afterwards.
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * With isel, the operands are swapped (t1 before t0), so t0 is chosen when eq is clear.
     */
    @Override
    protected final void emit_g_icmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Without isel, every memory operand is rewritten first. emit_g_icmoveq then does the mask
        // select, which looks only at the value in qp0.
        if ((_cpuFeatureFlags & 1L) == 0L) {
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                3,
                                                16,
                                                0,
                                                false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                3,
                                                16,
                                                0,
                                                false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t2,
                                                3,
                                                16,
                                                0,
                                                false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        } else if (t0.isRegister() &&
                t1.isRegister() &&
                t2.isRegister()       )
            PowerPCInstructionSet.emit_iseleq((MachineRegister)t2,
                                              (MachineRegister)t1,
                                              (MachineRegister)t0,
                                              qp0,
                                              this);
        else {
            MachineRegister t0_synth, t1_synth, t2_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();
            // Repeats with registers only, as in emit_g_icmoveq, so it recurses one level at most.
            emit_g_icmovne(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    @Override
    protected final void emit_g_icmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        // Without isel this takes the same mask path as emit_g_icmovne.
        if ((_cpuFeatureFlags & 1L) == 0L) {
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                3,
                                                16,
                                                0,
                                                false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                3,
                                                16,
                                                0,
                                                false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t2,
                                                3,
                                                16,
                                                0,
                                                false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        } else if (t0.isRegister() &&
                t1.isRegister() &&
                t2.isRegister()       )
            PowerPCInstructionSet.emit_isellt((MachineRegister)t2,
                                              (MachineRegister)t0,
                                              (MachineRegister)t1,
                                              qp0,
                                              this);
        else {
            MachineRegister t0_synth, t1_synth, t2_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();
            emit_g_icmovlt(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

    /**
     * With isel, le is done as the negation of gt: iselgt with t1 and t0 swapped picks t1 when gt
     * is set and t0 otherwise. That gives t0 exactly when le holds.
     */
    @Override
    protected final void emit_g_icmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 1L) == 0L) {
            if (t0.isMemory())
                t0 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t0,
                                                3,
                                                16,
                                                0,
                                                false);
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t1,
                                                3,
                                                16,
                                                0,
                                                false);
            if (t2.isMemory())
                t2 = ensureMemoryAddressingMode((MachineRegister)null,
                                                (MemoryLocation)t2,
                                                3,
                                                16,
                                                0,
                                                false);
            emit_g_icmoveq(qp0, qp1, t0, t1, t2);
        } else if (t0.isRegister() &&
                t1.isRegister() &&
                t2.isRegister()       )
            PowerPCInstructionSet.emit_iselgt((MachineRegister)t2,
                                              (MachineRegister)t1,
                                              (MachineRegister)t0,
                                              qp0,
                                              this);
        else {
            MachineRegister t0_synth, t1_synth, t2_synth;

            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            if (t2.isRegister())
                t2_synth = (MachineRegister)t2;
            else
                t2_synth = MachineRegister.makeTempInt();
            emit_g_icmovle(qp0, qp1, t0_synth, t1_synth, t2_synth);
            if (!t2.isRegister())
                emit_g_imove(t2, t2_synth);
        }
    }

}
