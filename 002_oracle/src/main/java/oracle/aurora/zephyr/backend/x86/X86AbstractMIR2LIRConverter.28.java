package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers MIR comparisons on long values for x86, where each long operand is handled as a highWord
 * and a lowWord half. Branch forms work on a register first operand. Other operand shapes are
 * either swapped, with the relation mirrored, or loaded into long temps and handled by calling the
 * method again.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * The _pbt and _pbnt forms emit exactly the same code as the plain branch form.
     */
    @Override
    protected final void emit_g_lcmpeq_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpeq(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpeq(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        // Reduces the long relation to an int one: emit_g_lcmp writes its result for t0, t1 into
        // the int temp t2, which is then compared with 0 by the int relation of the same name. pr0
        // and pr1 are passed through unchanged.
        final MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_lcmp(t0, t1, t2);
        emit_g_icmpeq(pr0, pr1, t2, MIRConstant.makeInt(0));
    }


    @Override
    protected final void emit_g_lcmpne(LIRRhs t0, LIRRhs t1,
                final MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                // A memory operand goes through ensureMemoryAddressingMode before its highWord and
                // lowWord halves are used directly as cmp operands.
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            }
            // Branches as soon as either half differs. Falling through both jumps means all 64
            // bits are equal.
            X86InstructionSet.emit_cmp(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab),this);
            X86InstructionSet.emit_cmp(t0.lowWord(),t1.lowWord(),this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab),this);
            return;
        } else if (t0.isConstant() || t0.isMemory()) {
            if (!t1.isRegister()) {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister)t0;
                } else {
                    // Neither operand is a register here. Both are loaded into fresh long temps
                    // and the method is called again, which then takes the register path.
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
               MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister)t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }
                emit_g_lcmpne(t0_synth, t1_synth,lab);
                return;
            }
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            }
            // Inequality is symmetric, so the operands are swapped without changing the relation.
            // t1 is a register, so the call takes the register path.
            emit_g_lcmpne(t1,t0,lab);
            return;
         } else {
            // Any other kind of t0 is loaded into a long register, as is a non-register t1, so the
            // repeated call takes the register path.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpne(t0_synth, t1_synth,lab);
        }
    }


    @Override
    protected final void emit_g_lcmpne_pbt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpne_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpne(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpne(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        final MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_lcmp(t0, t1, t2);
        emit_g_icmpne(pr0, pr1, t2, MIRConstant.makeInt(0));
    }


    @Override
    protected final void emit_g_lcmpge(LIRRhs t0, LIRRhs t1,
                final MIRLabel lab) {
        if (( t0.isRegister()||t0.isMemory()) && t1.isConstant() && (((MIRConstant)t1).isWithin(0, 0))) {
            // t0 >= 0
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            }
            // Against zero only the sign of the 64-bit value matters, and that sign is the top bit
            // of the high word, so one signed compare of the high word with 0 suffices.
            // isWithin(0, 0) admits only a zero constant. Example: 0xFFFFFFFF_00000000 has high
            // word -1, so jge is not taken.
            X86InstructionSet.emit_cmp(t0.highWord(),MIRConstant.makeInt(0),this);
            X86InstructionSet.emit_jge(makeBranchTarget(lab),this);
            return;
        } else if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            // Each expansion makes its own done label. It is the target when the high words
            // already show the relation fails, and it is passed to add_comment after the last
            // branch.
            final MIRLabel done_label = (MIRLabel)new MIRLabel("platgen_label_done_label");
            // The high words are compared signed. A larger high word decides the result, and a
            // smaller one means t0 < t1 whatever the low words hold. Both jumps read the flags of
            // this single cmp, since a conditional jump leaves the flags unchanged. Example: t0 =
            // 0x00000001_00000000 against t1 = 0x00000000_FFFFFFFF branches on jg without touching
            // the low words.
            X86InstructionSet.emit_cmp(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jg(makeBranchTarget(lab),this);
            X86InstructionSet.emit_jl(makeBranchTarget(done_label),this);
            // Control only reaches here when the high words are equal, so the low words decide.
            // They are compared unsigned because a low half carries no sign. Example: t0 =
            // 0x00000000_FFFFFFFF, t1 = 0x00000000_00000001; jae sees 4294967295 above 1, while a
            // signed jge would read the low half of t0 as -1 and not branch.
            X86InstructionSet.emit_cmp(t0.lowWord(),t1.lowWord(),this);
            X86InstructionSet.emit_jae(makeBranchTarget(lab),this);
            add_comment(done_label);
            return;
        } else if (t0.isConstant() || t0.isMemory()) {
            if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                }
                // With the operands swapped, the relation is mirrored: t0 >= t1 is t1 <= t0. t1 is
                // a register, so the call takes the register path of emit_g_lcmple.
                emit_g_lcmple(t1,t0,lab);
                return;
            }
            // t1 is not a register either, so both operands are copied into long temps before
            // calling again.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpge(t0_synth, t1_synth,lab);
            return;
         } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpge(t0_synth, t1_synth,lab);
        }
    }


    @Override
    protected final void emit_g_lcmpge_pbt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpge_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpge(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpge(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        final MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_lcmp(t0, t1, t2);
        emit_g_icmpge(pr0, pr1, t2, MIRConstant.makeInt(0));
    }


    @Override
    protected final void emit_g_lcmpgeu(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        // Unsigned long relations are not expected by this converter. Reaching one trips the
        // assertion, and no code is emitted.
        Debug.assert_(false, "unexpected g_lcmpgeu instruction");
    }


    @Override
    protected final void emit_g_lcmpgeu_pbt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpgeu_pbnt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmpgeu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpgeu(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        Debug.assert_(false, "unexpected g_lcmpgeu instruction");
    }


    @Override
    protected final void emit_g_lcmpgt(LIRRhs t0, LIRRhs t1,
                final MIRLabel lab) {
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && (t1.isRegister() || t1.isMemory())) {
            //0 > t1
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            // 0 > t1 holds exactly when t1 is negative, which the signed high word alone shows.
            X86InstructionSet.emit_cmp(t1.highWord(),MIRConstant.makeInt(0),this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab),this);
            return;
        } else if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            // Same scheme as the >= case, except that the low-word jump is ja, so equal longs fall
            // through and do not branch.
            final MIRLabel done_label = (MIRLabel)new MIRLabel("platgen_label_done_label");
            X86InstructionSet.emit_cmp(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jg(makeBranchTarget(lab),this);
            X86InstructionSet.emit_jl(makeBranchTarget(done_label),this);
            X86InstructionSet.emit_cmp(t0.lowWord(),t1.lowWord(),this);
            X86InstructionSet.emit_ja(makeBranchTarget(lab),this);
            add_comment(done_label);
            return;
        } else if (t0.isConstant() || t0.isMemory()) {
            if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                }
                // Swapped and mirrored: t0 > t1 is t1 < t0, with the register now first.
                emit_g_lcmplt(t1,t0,lab);
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(t0_synth, t1_synth,lab);
            return;
         } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmpgt(t0_synth, t1_synth,lab);
        }
    }


    @Override
    protected final void emit_g_lcmpgt_pbt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpgt(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpgt_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmpgt(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpgt(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        final MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_lcmp(t0, t1, t2);
        emit_g_icmpgt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }


    @Override
    protected final void emit_g_lcmpgu(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        Debug.assert_(false, "unexpected g_lcmpgu instruction");
    }


    @Override
    protected final void emit_g_lcmpgu_pbt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmpgu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpgu_pbnt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmpgu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpgu(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        Debug.assert_(false, "unexpected g_lcmpgu instruction");
    }


    @Override
    protected final void emit_g_lcmple(LIRRhs t0, LIRRhs t1,
                final MIRLabel lab) {
        if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 0) && (t1.isRegister() || t1.isMemory())) {
            //0 <= t1
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            // 0 <= t1 holds exactly when t1 is non-negative, which the signed high word alone
            // shows.
            X86InstructionSet.emit_cmp(t1.highWord(),MIRConstant.makeInt(0),this);
            X86InstructionSet.emit_jge(makeBranchTarget(lab),this);
            return;
        } else if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            final MIRLabel done_label = (MIRLabel)new MIRLabel("platgen_label_done_label");
            // The high-word jumps are reversed relative to the >= and > forms: a smaller high word
            // branches to lab and a larger one skips to done_label.
            X86InstructionSet.emit_cmp(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab),this);
            X86InstructionSet.emit_jg(makeBranchTarget(done_label),this);
            X86InstructionSet.emit_cmp(t0.lowWord(),t1.lowWord(),this);
            X86InstructionSet.emit_jbe(makeBranchTarget(lab),this);
            add_comment(done_label);
            return;
        } else if (t0.isConstant() || t0.isMemory()) {
            if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                }
                // Swapped and mirrored: t0 <= t1 is t1 >= t0, with the register now first.
                emit_g_lcmpge(t1,t0,lab);
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(t0_synth, t1_synth,lab);
            return;

         } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmple(t0_synth, t1_synth,lab);
        }
    }


    @Override
    protected final void emit_g_lcmple_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmple_pbt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmple(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        final MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_lcmp(t0, t1, t2);
        emit_g_icmple(pr0, pr1, t2, MIRConstant.makeInt(0));
    }


    @Override
    protected final void emit_g_lcmpleu(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        Debug.assert_(false, "unexpected g_lcmpleu instruction");
    }


    @Override
    protected final void emit_g_lcmpleu_pbt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpleu_pbnt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmpleu(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        Debug.assert_(false, "unexpected g_lcmpleu instruction");
    }


    @Override
    protected final void emit_g_lcmplt(LIRRhs t0, LIRRhs t1,
                final MIRLabel lab) {
        if ((t0.isRegister()||t0.isMemory()) && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 0)) {
            //t0 < 0
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            }
            // t0 < 0 holds exactly when the high word of t0 is negative.
            X86InstructionSet.emit_cmp(t0.highWord(),MIRConstant.makeInt(0),this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab),this);
            return;
        } else if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            final MIRLabel done_label = (MIRLabel)new MIRLabel("platgen_label_done_label");
            X86InstructionSet.emit_cmp(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab),this);
            X86InstructionSet.emit_jg(makeBranchTarget(done_label),this);
            X86InstructionSet.emit_cmp(t0.lowWord(),t1.lowWord(),this);
            // jb rather than jbe, so equal longs fall through and do not branch.
            X86InstructionSet.emit_jb(makeBranchTarget(lab),this);
            add_comment(done_label);
            return;
        } else if (t0.isConstant() || t0.isMemory()) {
            if (t1.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                }
                // Swapped and mirrored: t0 < t1 is t1 > t0, with the register now first.
                emit_g_lcmpgt(t1,t0,lab);
                return;
            }
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmplt(t0_synth, t1_synth,lab);
            return;
         } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lcmplt(t0_synth, t1_synth,lab);
        }
    }


    @Override
    protected final void emit_g_lcmplt_pbt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmplt_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmplt(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        final MachineRegister t2 = MachineRegister.makeTempInt();
        emit_g_lcmp(t0, t1, t2);
        emit_g_icmplt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }


    @Override
    protected final void emit_g_lcmplu(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        Debug.assert_(false, "unexpected g_lcmplu instruction");
    }


    @Override
    protected final void emit_g_lcmplu_pbt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmplu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmplu_pbnt(final LIRRhs t0,
                final LIRRhs t1, final MIRLabel lab) {
        emit_g_lcmplu(t0, t1, lab);
    }


    @Override
    protected final void emit_g_lcmplu(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, final LIRRhs t1) {
        Debug.assert_(false, "unexpected g_lcmplu instruction");
    }


    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1,
                final MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            final MIRLabel done_label = (MIRLabel)new MIRLabel("platgen_label_done_label");
            // Branches to lab when t0 & t1 is zero in all 64 bits. A nonzero AND of the high words
            // already makes the result nonzero, so the low test is skipped. Example: t0 =
            // 0x00000001_00000000, t1 = 0x00000000_00000001 gives zero in both halves and
            // branches.
            X86InstructionSet.emit_test(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jne(makeBranchTarget(done_label),this);
            X86InstructionSet.emit_test(t0.lowWord(),t1.lowWord(),this);
            X86InstructionSet.emit_je(makeBranchTarget(lab),this);
            add_comment(done_label);
            return;
        } else if (t0.isConstant() || t0.isMemory()) {
            if (!t1.isRegister()) {
                MachineRegister t0_synth;
                if (t0.isRegister()) {
                    t0_synth = (MachineRegister)t0;
                } else {
                    t0_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t0_synth, t0);
                }
                MachineRegister t1_synth;
                if (t1.isRegister()) {
                    t1_synth = (MachineRegister)t1;
                } else {
                    t1_synth = MachineRegister.makeTempLong();
                    emit_g_lmove(t1_synth, t1);
                }
                emit_g_landeq(t0_synth,t1_synth,lab);
                return;
            }
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            }
            // AND is commutative, so swapping keeps the meaning and puts the register operand
            // first.
            emit_g_landeq(t1,t0,lab);
         } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_landeq(t0_synth, t1_synth,lab);
        }
    }


    @Override
    protected final void emit_g_landeq_pbt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }


    @Override
    protected final void emit_g_landeq_pbnt(final LIRRhs t0, final LIRRhs t1,
                final MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }


    @Override
    protected final void emit_g_landeq(final MachineRegister pr0,
                final MachineRegister pr1, final LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
            }
            final MIRLabel done_label = (MIRLabel)new MIRLabel("platgen_label_done_label");
            // No branch to a target is emitted. The zero flag after done_label carries the result:
            // it is cleared by the first test when the high words share a set bit, and otherwise
            // set or cleared by the low-word test.
            X86InstructionSet.emit_test(t0.highWord(),t1.highWord(),this);
            X86InstructionSet.emit_jne(makeBranchTarget(done_label),this);
            X86InstructionSet.emit_test(t0.lowWord(),t1.lowWord(),this);
            add_comment(done_label);
            return;
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister)t0;
            } else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister)t1;
            } else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            // t0_synth is a register here, so the repeated call takes the register path above.
            emit_g_landeq(pr0, pr1, t0_synth, t1_synth);
        }
    }


    }
