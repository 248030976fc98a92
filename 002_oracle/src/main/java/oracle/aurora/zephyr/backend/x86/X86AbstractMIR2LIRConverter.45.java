package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Supplies the x86 lowering of double-precision conditional moves, all final. Each writes t0 or t1
 * into t2 according to a condition that is already computed. The condition is a per-bit mask in
 * qp0 when qp0 and qp1 are the same register, and the flags otherwise.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    @Override
    protected final void emit_g_dcmovgt(oracle.aurora.zephyr.lir.MachineRegister qp0,
                                        oracle.aurora.zephyr.lir.MachineRegister qp1, oracle.aurora.zephyr.lir.LIRRhs t0,
                                        oracle.aurora.zephyr.lir.LIRRhs t1,
                                        oracle.aurora.zephyr.lir.LIRRhs t2) {
        // t0 and t1 are the two candidate values, so exchanging them lets the opposite condition
        // do the select, here emit_g_dcmovle.
        emit_g_dcmovle(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_dcmovge(oracle.aurora.zephyr.lir.MachineRegister qp0,
                                        oracle.aurora.zephyr.lir.MachineRegister qp1, oracle.aurora.zephyr.lir.LIRRhs t0,
                                        LIRRhs t1,
                                        oracle.aurora.zephyr.lir.LIRRhs t2) {
        // Same exchange of candidates, delegating to emit_g_dcmovlt.
        emit_g_dcmovlt(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_dcmovlu(MachineRegister qp0,
                                        MachineRegister qp1, LIRRhs t0,
                                        LIRRhs t1, LIRRhs t2) {
        // No unsigned double select is expected; reaching this fails the assertion.
        Debug.assert_(false, "unexpected g_dcmovlu instruction");
    }

    @Override
    protected final void emit_g_dcmovleu(MachineRegister qp0,
                                         MachineRegister qp1,
                                         LIRRhs t0,
                                         LIRRhs t1, LIRRhs t2) {
        Debug.assert_(false, "unexpected g_dcmovleu instruction");
    }

    @Override
    protected final void emit_g_dcmovgu(MachineRegister qp0,
                                        MachineRegister qp1, LIRRhs t0,
                                        LIRRhs t1, LIRRhs t2) {
        // Delegates to emit_g_dcmovleu, which only asserts, so reaching this ends in the same
        // assertion.
        emit_g_dcmovleu(qp0, qp1, t1, t0, t2);
    }

    @Override
    protected final void emit_g_dcmovgeu(MachineRegister qp0,
                                         MachineRegister qp1,
                                         LIRRhs t0,
                                         LIRRhs t1, LIRRhs t2) {
        // Delegates to emit_g_dcmovlu, which only asserts.
        emit_g_dcmovlu(qp0, qp1, t1, t0, t2);
    }

    /**
     * t2 gets t0 where the condition holds and t1 elsewhere. Code with bit 0x10 of
     * _cpuFeatureFlags set depends on the operand shapes; with it clear, only branches are used.
     */
    @Override
    protected final void emit_g_dcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, oracle.aurora.zephyr.lir.LIRRhs t0,
                                               LIRRhs t1,
                                               oracle.aurora.zephyr.lir.LIRRhs t2) {
        if ((_cpuFeatureFlags & 0x10L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) &&
                    t1.isRegister() && t2.isRegister()) {
                if (qp0 == qp1) {
                    // In the mask form, set bits of qp0 pick t0. With t0 zero, t1 AND NOT mask is
                    // the whole result. Since t1 is also t2, the result is built in qp0 first,
                    // which overwrites qp0.
                    if (t1 == t2) {
                        X86InstructionSet.emit_andnpd(qp0, (MachineRegister) t2, this);
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                    } else {
                        // t2 is distinct from t1, so the mask is copied into t2 and combined with
                        // t1 there. qp0 keeps its value.
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andnpd((MachineRegister) t2, (MachineRegister) t1, this);
                    }
                } else {
                    // In the flag form, t2 ends as t0 only when ZF is set and CF is clear, and as
                    // t1 in every other case. t1 is written first and is overwritten only on the
                    // fall-through.
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(t2, t1);
                    // Marks t2 as used between its two writes, because the branches to done leave
                    // the first write as the result.
                    emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                    X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t0);
                    add_comment(done);
                }
                return;
            }

            if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L) &&
                    t2.isRegister()) {
                if (qp0 == qp1) {
                    // With t1 zero, t0 AND mask is the whole result. Since t0 is t2, it is built
                    // in qp0 first, which overwrites qp0.
                    if (t0 == t2) {
                        X86InstructionSet.emit_andpd(qp0, (MachineRegister) t2, this);
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                    } else {
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andpd((MachineRegister) t2, (MachineRegister) t0, this);
                    }
                } else {
                    if (t0 == t2) {
                        // t0 is t2 here, so writing t1 first would destroy t0. Instead, ZF clear
                        // or CF set jumps to move and takes t1, while ZF set with CF clear keeps
                        // t0 in place.
                        MIRLabel move = new MIRLabel("platgen_label_move");
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                        X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                        add_comment(move);
                        emit_g_dmove(t2, t1);
                        add_comment(done);

                    } else {
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        emit_g_dmove(t2, t1);
                        emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                        X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                        X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                        emit_g_dmove(t2, t0);
                        add_comment(done);
                    }
                }
                return;
            }

            if (t1.isRegister() && t2.isRegister()) {
                if (t0.isMemory()) {
                    // The rewritten operand replaces t0, so the t0 == t2 test below compares the
                    // rewritten value.
                    t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                }

                if (qp0 == qp1) {
                    // XOR blend: t2 = t1 ^ ((t0 ^ t1) & mask). An all-ones mask gives t1 ^ t0 ^ t1
                    // = t0, and a zero mask gives t1 ^ 0 = t1. The temp is needed because t2 holds
                    // t1 until the last step; qp0 is left unchanged.
                    if (t1 == t2) {
                        MachineRegister t3 = MachineRegister.makeTempDouble();
                        emit_g_dmove(t3, t0);
                        X86InstructionSet.emit_xorpd(t3, (MachineRegister) t2, this);
                        X86InstructionSet.emit_andpd(t3, qp0, this);
                        X86InstructionSet.emit_xorpd((MachineRegister) t2, t3, this);
                    } else {
                        // Valid only because t1 is not t2, since loading t0 into t2 would
                        // otherwise lose t1. It computes (t0 & mask) | (t1 & ~mask) and overwrites
                        // qp0.
                        emit_g_dmove(t2, t0);
                        X86InstructionSet.emit_andpd((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andnpd(qp0, (MachineRegister) t1, this);
                        X86InstructionSet.emit_orpd((MachineRegister) t2, qp0, this);
                    }
                } else {
                    if (t0 == t2) {
                        MIRLabel move = new MIRLabel("platgen_label_move");
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                        X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                        add_comment(move);
                        emit_g_dmove(t2, t1);
                        add_comment(done);
                    } else {
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        emit_g_dmove(t2, t1);
                        emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                        X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                        X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                        emit_g_dmove(t2, t0);
                        add_comment(done);
                    }
                }
                return;
            }
        }

        // Reached for any operand kinds when the flag bit is clear. Every memory operand is
        // rewritten, and the select always uses branches, even when qp0 equals qp1.
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            }

            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }

            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 31, 32, 0, false);
            }

            if (t0 == t2) {
                MIRLabel move = new MIRLabel("platgen_label_move");
                MIRLabel done = new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                add_comment(move);
                emit_g_dmove(t2, t1);
                add_comment(done);
            } else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_dmove(t2, t1);
                emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_dmove(t2, t0);
                add_comment(done);
            }
            return;
        }
        // Reached only with the flag bit set and no shape above matched, that is, when t1 or t2 is
        // not a register. Non-register t0 and t1 are loaded into temps.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            // t2 is only written, so its temp is not loaded; the result is stored back after the
            // call.
            t2_synth = MachineRegister.makeTempDouble();

        }
        // t1 and t2 are registers now, so this call matches the third shape and recurses no
        // further.
        emit_g_dcmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

        // move to a memory location if appropriate
        if (!t2.isRegister()) {
            emit_g_dmove(t2, t2_synth);
        }
    }

    /**
     * Same contract as emit_g_dcmoveq_notnan, but the flag form tests only CF.
     */
    @Override
    protected final void emit_g_dcmov_notnan(MachineRegister qp0, MachineRegister qp1,
                                             LIRRhs t0,
                                             LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 0x10L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) &&
                    t1.isRegister() && t2.isRegister()) {
                if (qp0 == qp1) {
                    // With a mask, the condition is already encoded in qp0, so the mask code of
                    // emit_g_dcmoveq_notnan applies unchanged.
                    emit_g_dcmoveq_notnan(qp0, qp1, t0, t1, t2);
                } else {
                    // t2 ends as t0 when CF is clear and as t1 when CF is set.
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(t2, t1);
                    emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t0);
                    add_comment(done);
                }
                return;
            }

            if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L) &&
                    t2.isRegister()) {
                if (qp0 == qp1) {
                    emit_g_dcmoveq_notnan(qp0, qp1, t0, t1, t2);
                } else if (t0 == t2) {
                    // t0 is t2, so t2 already holds t0 and only the CF-set case needs the move of
                    // t1.
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t1);
                    add_comment(done);
                } else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(t2, t1);
                    emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t0);
                    add_comment(done);
                }
                return;
            }

            if (t1.isRegister() && t2.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                }

                if (qp0 == qp1) {
                    emit_g_dcmoveq_notnan(qp0, qp1, t0, t1, t2);
                } else if (t0 == t2) {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t1);
                    add_comment(done);
                } else {
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(t2, t1);
                    emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t0);
                    add_comment(done);
                }
                return;
            }
        }

        // With the flag bit clear, memory operands are rewritten and the select always branches on
        // CF, regardless of qp0 and qp1.
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            }

            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }

            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 31, 32, 0, false);
            }

            if (t0 == t2) {
                MIRLabel done = new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                emit_g_dmove(t2, t1);
                add_comment(done);
            } else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_dmove(t2, t1);
                emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_dmove(t2, t0);
                add_comment(done);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempDouble();

        }
        // t1_synth and t2_synth are registers, so this call matches the third shape and ends
        // there.
        emit_g_dcmov_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);

        // move to a memory location if appropriate
        if (!t2.isRegister()) {
            emit_g_dmove(t2, t2_synth);
        }
    }

    /**
     * Complement of emit_g_dcmoveq_notnan: with flags, t2 ends as t1 only when ZF is set and CF is
     * clear, and as t0 otherwise. The mask paths emit the same code as there, because the
     * condition lives in qp0.
     */
    @Override
    protected final void emit_g_dcmovne_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t0,
                                              LIRRhs t1, LIRRhs t2) {
        if ((_cpuFeatureFlags & 0x10L) != 0L) {
            if (t0.isConstant() && ((MIRConstant) t0).isWithin(0L, 0L) &&
                    t1.isRegister() && t2.isRegister()) {
                if (qp0 == qp1) {
                    if (t1 == t2) {
                        X86InstructionSet.emit_andnpd(qp0, (MachineRegister) t2, this);
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                    } else {
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andnpd((MachineRegister) t2, (MachineRegister) t1, this);
                    }
                } else {
                    if (t1 == t2) {
                        // t1 is t2 here, so loading t0 first would lose t1. ZF clear or CF set
                        // takes t0, and ZF set with CF clear keeps t1.
                        MIRLabel move = new MIRLabel("platgen_label_move");
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                        X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                        add_comment(move);
                        emit_g_dmove(t2, t0);
                        add_comment(done);

                    } else {
                        // t0 is loaded first and is replaced by t1 only when neither branch is
                        // taken.
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        emit_g_dmove(t2, t0);
                        emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                        X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                        X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                        emit_g_dmove(t2, t1);
                        add_comment(done);
                    }
                }
                return;
            }

            if (t0.isRegister() && t1.isConstant() && ((MIRConstant) t1).isWithin(0L, 0L) &&
                    t2.isRegister()) {
                if (qp0 == qp1) {
                    if (t0 == t2) {
                        X86InstructionSet.emit_andpd(qp0, (MachineRegister) t2, this);
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                    } else {
                        X86InstructionSet.emit_movapd((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andpd((MachineRegister) t2, (MachineRegister) t0, this);
                    }
                } else {
                    // Same order: t0 first, then t1 only when ZF is set and CF is clear.
                    MIRLabel done = new MIRLabel("platgen_label_done");
                    emit_g_dmove(t2, t0);
                    emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                    X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                    X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                    emit_g_dmove(t2, t1);
                    add_comment(done);
                }
                return;
            }

            if (t1.isRegister() && t2.isRegister()) {
                if (t0.isMemory()) {
                    t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
                }

                if (qp0 == qp1) {
                    if (t1 == t2) {
                        MachineRegister t3 = MachineRegister.makeTempDouble();
                        emit_g_dmove(t3, t0);
                        X86InstructionSet.emit_xorpd(t3, (MachineRegister) t2, this);
                        X86InstructionSet.emit_andpd(t3, qp0, this);
                        X86InstructionSet.emit_xorpd((MachineRegister) t2, t3, this);
                    } else {
                        emit_g_dmove(t2, t0);
                        X86InstructionSet.emit_andpd((MachineRegister) t2, qp0, this);
                        X86InstructionSet.emit_andnpd(qp0, (MachineRegister) t1, this);
                        X86InstructionSet.emit_orpd((MachineRegister) t2, qp0, this);
                    }
                } else {
                    if (t1 == t2) {
                        MIRLabel move = new MIRLabel("platgen_label_move");
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                        X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                        add_comment(move);
                        emit_g_dmove(t2, t0);
                        add_comment(done);
                    } else {
                        MIRLabel done = new MIRLabel("platgen_label_done");
                        emit_g_dmove(t2, t0);
                        emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                        X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                        X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                        emit_g_dmove(t2, t1);
                        add_comment(done);
                    }
                }
                return;
            }
        }

        // With the flag bit clear, memory operands are rewritten and only the branch form is used.
        if ((_cpuFeatureFlags & 0x10L) == 0L) {
            if (t0.isMemory()) {
                t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            }

            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }

            if (t2.isMemory()) {
                t2 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t2, 31, 32, 0, false);
            }

            // The t1 == t2 test mirrors the t0 == t2 test of emit_g_dcmoveq_notnan, because here
            // t1 is the value that must survive in place.
            if (t1 == t2) {
                MIRLabel move = new MIRLabel("platgen_label_move");
                MIRLabel done = new MIRLabel("platgen_label_done");
                X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
                X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
                add_comment(move);
                emit_g_dmove(t2, t0);
                add_comment(done);
            } else {
                MIRLabel done = new MIRLabel("platgen_label_done");
                emit_g_dmove(t2, t0);
                emit_magic_use((MachineRegister[]) (new MachineRegister[]{(MachineRegister) t2}));
                X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
                X86InstructionSet.emit_jc(makeBranchTarget(done), this);
                emit_g_dmove(t2, t1);
                add_comment(done);
            }
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempDouble();
            emit_g_dmove(t1_synth, t1);
        }

        MachineRegister t2_synth;
        if (t2.isRegister()) {
            t2_synth = (MachineRegister) t2;
        } else {
            t2_synth = MachineRegister.makeTempDouble();

        }
        // Operands are registers now, so the recursive call matches the third shape.
        emit_g_dcmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);

        // move to a memory location if appropriate
        if (!t2.isRegister()) {
            emit_g_dmove(t2, t2_synth);
        }
    }

}
