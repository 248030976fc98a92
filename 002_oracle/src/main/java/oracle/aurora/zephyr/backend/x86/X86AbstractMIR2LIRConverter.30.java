package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers long OR-compares and long conditional moves for x86, working on each 64-bit operand as a
 * 32-bit high word and low word.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    @Override
    protected final void emit_g_lorlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        if (t0.isRegister()) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                                31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_imove(t2, t0.highWord());
            X86InstructionSet.emit_or(t2, t1.highWord(), this);
            return;
        }

        // Operands that are not registers are loaded into long temporaries, so the repeated call
        // sees a register first operand.
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lorlt(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches to lab when the signed 64-bit value (t0 | t1) is <= 0. The operands themselves are
     * never modified.
     */
    @Override
    protected final void emit_g_lorle(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister()) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                                31, 32, 0, false);
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            MachineRegister t2 = MachineRegister.makeTempInt();
            // The OR goes into a fresh int temporary so that neither operand's high word is
            // overwritten.
            emit_g_imove(t2, t0.highWord());
            X86InstructionSet.emit_or(t2, t1.highWord(), this);
            // OR clears the overflow flag, so jl is taken exactly when the sign bit of the
            // combined high word is set. That makes the whole 64-bit OR negative, so the branch
            // goes to lab.
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            // jg means the high word is nonzero and positive, so the OR is > 0 whatever the low
            // words hold. Skip to done.
            X86InstructionSet.emit_jg(makeBranchTarget(done_label), this);
            // Reached only when the combined high word is zero. The result is then <= 0 only if
            // the low words OR to zero too. Example: t0 = 0x00000000_00000000 and t1 =
            // 0x00000000_00000001 give a low OR of 1, so there is no branch.
            emit_g_imove(t2, t0.lowWord());
            X86InstructionSet.emit_or(t2, t1.lowWord(), this);
            X86InstructionSet.emit_jz(makeBranchTarget(lab), this);
            add_comment(done_label);
            return;
        }
        // Unless t0 is a constant or memory while t1 is a register, both operands go into long
        // temporaries and the call repeats with t0 as a register.
        if (! (t0.isConstant() || t0.isMemory()) || !t1.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lorle(t0_synth, t1_synth, lab);
            return;
        }
        // Swap operands and try again
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        // OR is commutative, so swapping the operands gives the same result. The swapped call has
        // a register first operand, so it takes the first branch.
        emit_g_lorle(t1, t0, lab);
    }

    /**
     * Both hint variants emit the same sequence as the plain branch.
     */
    @Override
    protected final void emit_g_lorle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lorle(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lorle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lorle(t0, t1, lab);
    }

    /**
     * Value form: the full 64-bit OR is built in a long temporary and then compared with int
     * constant 0 through emit_g_lcmple.
     */
    @Override
    protected final void emit_g_lorle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        MachineRegister t2 = MachineRegister.makeTempLong();
        emit_g_lor(t0, t1, t2);
        emit_g_lcmple(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches to lab when the signed 64-bit value (t0 | t1) is > 0. It mirrors the <= case with
     * the jump targets reversed.
     */
    @Override
    protected final void emit_g_lorgt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister()) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                                31, 32, 0, false);
            MIRLabel done_label = new MIRLabel("platgen_label_done_label");
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_imove(t2, t0.highWord());
            X86InstructionSet.emit_or(t2, t1.highWord(), this);
            // A positive nonzero high word already makes the OR > 0.
            X86InstructionSet.emit_jg(makeBranchTarget(lab), this);
            // A set sign bit makes the OR negative, so the branch is never taken.
            X86InstructionSet.emit_jl(makeBranchTarget(done_label), this);
            emit_g_imove(t2, t0.lowWord());
            X86InstructionSet.emit_or(t2, t1.lowWord(), this);
            // With a zero high word, the OR is > 0 exactly when any low-word bit is set.
            X86InstructionSet.emit_jnz(makeBranchTarget(lab), this);
            add_comment(done_label);
            return;
        }
        if (! (t0.isConstant() || t0.isMemory()) || !t1.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lorgt(t0_synth, t1_synth, lab);
            return;
        }
        // Swap operands and try again
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        emit_g_lorgt(t1, t0, lab);
    }

    @Override
    protected final void emit_g_lorgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lorgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lorgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lorgt(t0, t1, lab);
    }

    /**
     * Value form: the 64-bit OR is compared with 0 through emit_g_lcmpgt.
     */
    @Override
    protected final void emit_g_lorgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        MachineRegister t2 = MachineRegister.makeTempLong();
        emit_g_lor(t0, t1, t2);
        emit_g_lcmpgt(pr0, pr1, t2, MIRConstant.makeInt(0));
    }

    /**
     * Branches to lab when the signed 64-bit value (t0 | t1) is >= 0.
     */
    @Override
    protected final void emit_g_lorge(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        if (t0.isRegister()) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                                31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_imove(t2, t0.highWord());
            X86InstructionSet.emit_or(t2, t1.highWord(), this);
            // The sign of a 64-bit value lives only in bit 31 of the high word. After OR, jge
            // tests exactly that bit, so the low words cannot change the outcome.
            X86InstructionSet.emit_jge(makeBranchTarget(lab), this); // don't worry low word
            return;
        }
        // Same operand normalization as the <= case: non-register operands go into long
        // temporaries, or the operands are swapped so a register comes first.
        if (! (t0.isConstant() || t0.isMemory()) || !t1.isRegister()) {
            MachineRegister t0_synth;
            if (t0.isRegister())
                t0_synth = (MachineRegister)t0;
            else {
                t0_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister())
                t1_synth = (MachineRegister)t1;
            else {
                t1_synth = MachineRegister.makeTempLong();
                emit_g_lmove(t1_synth, t1);
            }
            emit_g_lorge(t0_synth, t1_synth, lab);
            return;
        }
        // Swap operands and try again
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        emit_g_lorge(t1, t0, lab);
    }

    @Override
    protected final void emit_g_lorge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lorge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lorge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_lorge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_lorge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        if (t0.isRegister()) {
            if (t1.isMemory())
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                                31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_imove(t2, t0.highWord());
            X86InstructionSet.emit_or(t2, t1.highWord(), this);
            return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else {
            t0_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else {
            t1_synth = MachineRegister.makeTempLong();
            emit_g_lmove(t1_synth, t1);
        }
        emit_g_lorge(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Sets t2 = t0 when the flags from an earlier compare say equal, otherwise t2 = t1. No compare
     * is emitted here, so the flags must still be live on entry.
     */
    @Override
    protected final void emit_g_lcmoveq(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        // When t0 and t2 are the same object, t2 already holds the "true" value. Only the "false"
        // path needs a move.
        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_je(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            // This move sits between the flag-setting compare and the jump that reads those flags,
            // so it must leave the flags untouched. Here t2 must be a MachineRegister, or the cast
            // below fails.
            emit_g_lmove(t2, t1);
            // A use of t2 is recorded after the first move, because on the fall-through path that
            // value is overwritten before any real read.
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            // The jump tests the inverted condition: when not equal, t2 keeps t1; otherwise it
            // falls through and takes t0.
            X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * Same scheme as the equal case: t2 = t0 when not equal, else t1.
     */
    @Override
    protected final void emit_g_lcmovne(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jne(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            X86InstructionSet.emit_je(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * t2 = t0 when signed less, else t1. The jump in the general path uses the inverse, jge.
     */
    @Override
    protected final void emit_g_lcmovlt(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jl(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            X86InstructionSet.emit_jge(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * t2 = t0 when signed less or equal, else t1.
     */
    @Override
    protected final void emit_g_lcmovle(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jle(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            X86InstructionSet.emit_jg(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * t2 = t0 when signed greater, else t1.
     */
    @Override
    protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jg(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            X86InstructionSet.emit_jle(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * t2 = t0 when signed greater or equal, else t1.
     */
    @Override
    protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jge(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            X86InstructionSet.emit_jl(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * Unsigned long conditional moves are not expected here. Reaching one trips the assertion, and
     * no code is emitted.
     */
    @Override
    protected final void emit_g_lcmovlu(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        Debug.assert_(false, "unexpected g_lcmovlu instruction");
    }

    @Override
    protected final void emit_g_lcmovleu(MachineRegister qp0, MachineRegister qp1,
                                         LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        Debug.assert_(false, "unexpected g_lcmovleu instruction");
    }

    @Override
    protected final void emit_g_lcmovgu(MachineRegister qp0, MachineRegister qp1,
                                        LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        Debug.assert_(false, "unexpected g_lcmovgu instruction");
    }

    @Override
    protected final void emit_g_lcmovgeu(MachineRegister qp0, MachineRegister qp1,
                                         LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        Debug.assert_(false, "unexpected g_lcmovgeu instruction");
    }

    /**
     * t2 = t0 only when ZF is set and CF is clear, which these flags take as equal and not NaN.
     * Any other flag state gives t1.
     */
    @Override
    protected final void emit_g_lcmoveq_notnan(MachineRegister qp0, MachineRegister qp1,
                                               LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel move = new MIRLabel("platgen_label_move");
            MIRLabel done = new MIRLabel("platgen_label_done");
            // ZF clear means not equal, so go to the move of t1.
            X86InstructionSet.emit_jnz(makeBranchTarget(move), this);
            // ZF set and CF clear keeps t2 (already t0). ZF set with CF set falls into the move.
            X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
            add_comment(move);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            // Either jump keeps t1. Only ZF set with CF clear falls through to t0.
            X86InstructionSet.emit_jnz(makeBranchTarget(done), this);
            X86InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * t2 = t0 when CF is clear, which these flags take as not NaN. Otherwise t2 = t1.
     */
    @Override
    protected final void emit_g_lcmov_notnan(MachineRegister qp0, MachineRegister qp1,
                                             LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);

        if (t0 == t2) {
            // Special case: useless move
            MIRLabel done = new MIRLabel("platgen_label_done");
            X86InstructionSet.emit_jnc(makeBranchTarget(done), this);
            emit_g_lmove(t2, t1);
            add_comment(done);
        }
        else {
            MIRLabel done = new MIRLabel("platgen_label_done");
            emit_g_lmove(t2, t1);
            emit_magic_use(new MachineRegister[] {(MachineRegister)t2});
            X86InstructionSet.emit_jc(makeBranchTarget(done), this);
            emit_g_lmove(t2, t0);
            add_comment(done);
        }
    }

    /**
     * Negation of equal-and-not-NaN: t0 and t1 are swapped into emit_g_lcmoveq_notnan, so t2 = t0
     * when not equal or NaN, else t1.
     */
    @Override
    protected final void emit_g_lcmovne_ornan(MachineRegister qp0, MachineRegister qp1,
                                              LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);
        emit_g_lcmoveq_notnan(qp0, qp1, t1, t0, t2);
    }

    /**
     * Negation of not-NaN by the same swap: t2 = t0 when CF is set, else t1.
     */
    @Override
    protected final void emit_g_lcmov_nan(MachineRegister qp0, MachineRegister qp1,
                                          LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,
                                            31, 32, 0, false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,
                                            31, 32, 0, false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,
                                            31, 32, 0, false);
        emit_g_lcmov_notnan(qp0, qp1, t1, t0, t2);
    }

}
