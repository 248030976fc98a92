package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers integer compare and bit-test operations to an AMD64 cmp or test, followed by a
 * conditional jump when a label is given. Each method picks an encoding from the operand kinds;
 * any other mix is first moved into temporary integer registers.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab when t0 > t1 as signed integers (jg). The register-left and memory-left
     * forms emit cmp t0, t1 directly.
     */
    @Override
    protected final void emit_g_icmpgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            // A memory operand is rewritten by ensureMemoryAddressingMode before it reaches cmp,
            // and the returned location replaces t1.
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
        } else {
            // This is reached for pairs no form above covers, such as memory with memory or
            // constant with constant. The moves are emitted before the recursive call, so the cmp
            // reads the loaded values.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Both arguments are now registers, so this call takes the first branch and recurses
            // only one level.
            emit_g_icmpgt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits exactly the same code as the unsuffixed form; the suffix changes nothing in the
     * output.
     */
    @Override
    protected final void emit_g_icmpgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpgt(t0, t1, lab);
    }

    /**
     * Emits exactly the same code as the unsuffixed form.
     */
    @Override
    protected final void emit_g_icmpgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpgt(t0, t1, lab);
    }

    /**
     * Sets flags for a signed greater-than but emits no jump. There is no swapped constant-left
     * form here, because with no jump to mirror, a swap would change what the flags mean. A
     * constant t0 therefore goes through the register fallback.
     */
    @Override
    protected final void emit_g_icmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Recurses once, with both operands in registers.
            emit_g_icmpgt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned version of the greater-than branch: ja instead of jg. For example, 0xFFFFFFFF
     * compared with 1 branches here, but it would not under the signed form.
     */
    @Override
    protected final void emit_g_icmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(lab), this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(lab), this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Both arguments are registers now, so this takes the first branch.
            emit_g_icmpgu(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits the same code as emit_g_icmpgu.
     */
    @Override
    protected final void emit_g_icmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpgu(t0, t1, lab);
    }

    /**
     * Emits the same code as emit_g_icmpgu.
     */
    @Override
    protected final void emit_g_icmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpgu(t0, t1, lab);
    }

    /**
     * Sets flags only, for an unsigned greater-than. A constant t0 is moved to a register, since
     * swapping would invert the meaning of the flags.
     */
    @Override
    protected final void emit_g_icmpgu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpgu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 >= t1 as signed integers (jge).
     */
    @Override
    protected final void emit_g_icmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_jge(makeBranchTarget(lab), this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_jge(makeBranchTarget(lab), this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_jle(makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Both arguments are registers now, so this takes the first branch.
            emit_g_icmpge(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits the same code as emit_g_icmpge.
     */
    @Override
    protected final void emit_g_icmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpge(t0, t1, lab);
    }

    /**
     * Emits the same code as emit_g_icmpge.
     */
    @Override
    protected final void emit_g_icmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpge(t0, t1, lab);
    }

    /**
     * Sets flags only, for a signed >=. A constant t0 goes through the register fallback rather
     * than being swapped.
     */
    @Override
    protected final void emit_g_icmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 >= t1 as unsigned integers (jae).
     */
    @Override
    protected final void emit_g_icmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_jae(makeBranchTarget(lab), this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
            AMD64InstructionSet.emit_jae(makeBranchTarget(lab), this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t1, t0, this);
            AMD64InstructionSet.emit_jbe(makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Both arguments are registers now, so this takes the first branch.
            emit_g_icmpgeu(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits the same code as emit_g_icmpgeu.
     */
    @Override
    protected final void emit_g_icmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpgeu(t0, t1, lab);
    }

    /**
     * Emits the same code as emit_g_icmpgeu.
     */
    @Override
    protected final void emit_g_icmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_icmpgeu(t0, t1, lab);
    }

    /**
     * Sets flags only, for an unsigned >=. A constant t0 is moved to a register instead of being
     * swapped.
     */
    @Override
    protected final void emit_g_icmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_cmp(t0, t1, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_icmpgeu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 & t1 == 0. test ANDs the operands without storing the result and
     * sets ZF from it. For example, 0b1010 & 0b0101 = 0 takes the branch.
     */
    @Override
    protected final void emit_g_iandeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Both arguments are registers now, so this takes the first branch.
            emit_g_iandeq(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits the same code as emit_g_iandeq.
     */
    @Override
    protected final void emit_g_iandeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandeq(t0, t1, lab);
    }

    /**
     * Emits the same code as emit_g_iandeq.
     */
    @Override
    protected final void emit_g_iandeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandeq(t0, t1, lab);
    }

    /**
     * Sets flags from t0 & t1 with no jump. Because test is commutative, a constant t0 can be
     * swapped here, which the cmp flag-only forms cannot do.
     */
    @Override
    protected final void emit_g_iandeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Recurses once, with both operands in registers.
            emit_g_iandeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 & t1 != 0 (jne after test). For example, 0b0110 & 0b0100 = 0b0100
     * takes the branch.
     */
    @Override
    protected final void emit_g_iandne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Both arguments are registers now, so this takes the first branch.
            emit_g_iandne(t0_synth, t1_synth, lab);
        }
    }

    /**
     * Emits the same code as emit_g_iandne.
     */
    @Override
    protected final void emit_g_iandne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandne(t0, t1, lab);
    }

    /**
     * Emits the same code as emit_g_iandne.
     */
    @Override
    protected final void emit_g_iandne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandne(t0, t1, lab);
    }

    /**
     * Sets flags from t0 & t1 with no jump. The emitted code is identical to the flag-only
     * emit_g_iandeq; only the consumer of the flags differs.
     */
    @Override
    protected final void emit_g_iandne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31,
                    32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
        } else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31,
                        32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
        } else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            } else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            } else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            // Recurses once, with both operands in registers.
            emit_g_iandne(pr0, pr1, t0_synth, t1_synth);
        }
    }

}
