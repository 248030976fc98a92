package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Forwards unchanged. This class emits identical code for the plain, _pbt and _pbnt forms.
     */
    @Override
    protected final void emit_g_lcmple_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmple(t0, t1, lab);
    }

    /**
     * Emits only the cmpq that sets the flags; no branch follows, and pr0 and pr1 are only handed
     * on to the recursive call. A constant t0 is moved into a register rather than swapped, so the
     * flags always describe t0 against t1.
     */
    @Override
    protected final void emit_g_lcmple(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                // The location returned by ensureMemoryAddressingMode replaces the operand, so
                // cmpq is always given the returned form.
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else {
            // A register operand is kept as is and only non-register operands get a fresh
            // temporary. The identity check below skips the move for an operand that was already a
            // register.
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            // Both operands are registers now, so the recursive call takes the first branch and
            // cannot recurse again.
            emit_g_lcmple(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Unsigned 64-bit "branch if t0 <= t1". jbe reads the carry and zero flags, so values with the
     * top bit set count as large positives.
     */
    @Override
    protected final void emit_g_lcmpleu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
            AMD64InstructionSet.emit_jbe(makeBranchTarget(lab), this);
            return;
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
            AMD64InstructionSet.emit_jbe(makeBranchTarget(lab), this);
            return;
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            // operands swapped, so the mirrored condition is used
            AMD64InstructionSet.emit_cmpq(t1, t0, this);
            // jae is the unsigned mirror of jbe. "Branch if 5 <=u x" is emitted as cmpq x, 5 and
            // is taken when x >=u 5.
            AMD64InstructionSet.emit_jae(makeBranchTarget(lab), this);
            return;
        } else {
            // Reached with two constants, two memory operands, or a constant too wide for an
            // immediate. Loading both into registers gives a form the first branch accepts.
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_lcmpleu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmpleu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmpleu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmpleu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_lcmpleu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Emits a signed 64-bit compare of t0 against t1 and a jump to lab when t0 < t1. Operand
     * shapes that cmpq accepts directly are emitted inline. Anything else is loaded into temporary
     * long registers and the method calls itself again.
     */
    @Override
    protected final void emit_g_lcmplt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        // cmpq sign-extends a 32-bit immediate to 64 bits. A constant is therefore used inline
        // only when isConstant(32) holds, and wider constants fall through to the register path.
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
            AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            // A memory t0 is only paired with a register or an immediate because x86 has no
            // memory-to-memory compare. Two memory operands end up in the register fallback.
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
            AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            // operands swapped, so the mirrored condition is used
            AMD64InstructionSet.emit_cmpq(t1, t0, this);
            // jg mirrors jl. "Branch if 5 < x" becomes cmpq x, 5 and is taken when x > 5, signed.
            AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
            return;
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            // Both operands are registers here, so this call is handled by the first branch.
            emit_g_lcmplt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmplt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplt(t0, t1, lab);
    }

    /**
     * Flag-only signed variant. The order is kept as t0 then t1, with no mirroring, because
     * nothing here selects a condition.
     */
    @Override
    protected final void emit_g_lcmplt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_lcmplt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    @Override
    protected final void emit_g_lcmplu(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
            // jb reads only the carry flag, so the compare is unsigned. With t0 = -1 (all 64 bits
            // set) and t1 = 1 it is not taken, whereas jl would be.
            AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);
            return;
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
            AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);
            return;
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            // operands swapped, so the mirrored condition is used
            AMD64InstructionSet.emit_cmpq(t1, t0, this);
            // ja mirrors jb. cmpq x, 5 followed by ja is taken when x >u 5, which is the same as 5
            // <u x.
            AMD64InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_lcmplu(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_lcmplu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lcmplu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_lcmplu(t0, t1, lab);
    }

    /**
     * Flag-only unsigned variant. The cmpq is the same as the signed one; only whatever reads the
     * flags decides signedness.
     */
    @Override
    protected final void emit_g_lcmplu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(t0, t1, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_lcmplu(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Branches to lab when t0 & t1 == 0. testq ANDs the operands without storing the result, and
     * je fires on a zero result; for example 0b1010 and 0b0101 take the branch.
     */
    @Override
    protected final void emit_g_landeq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t0, t1, this);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
            return;
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(t0, t1, this);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
            return;
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            // AND is commutative, so unlike the cmp cases above the swapped testq keeps je. The
            // constant goes second because an x86 immediate can only be the source operand.
            AMD64InstructionSet.emit_testq(t1, t0, this);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
            return;
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_landeq(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_landeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landeq(t0, t1, lab);
    }

    /**
     * Unlike the flag-only compare forms, this variant checks the constant width and handles a
     * constant t0 by swapping, which AND permits.
     */
    @Override
    protected final void emit_g_landeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t0, t1, this);
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(t0, t1, this);
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t1, t0, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_landeq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * The opposite of emit_g_landeq. jne branches when t0 and t1 share at least one set bit, e.g.
     * 6 & 3 = 2.
     */
    @Override
    protected final void emit_g_landne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t0, t1, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(t0, t1, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t1, t0, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_landne(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_landne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_landne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_landne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)) || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t0, t1, this);
        } else if (t0.isMemory()
                && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(32)))) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_testq(t0, t1, this);
        } else if ((t0.isConstant() && ((MIRConstant) t0).isConstant(32))
                && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_testq(t1, t0, this);
        } else {
            MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempLong();
            if (t0_synth != t0)
                emit_g_lmove(t0_synth, t0);
            MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempLong();
            if (t1_synth != t1)
                emit_g_lmove(t1_synth, t1);

            emit_g_landne(pr0, pr1, t0_synth, t1_synth);
        }
    }
}
