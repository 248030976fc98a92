package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;

// AMD64 code emitters for the integer and/or compare forms: less-than, less-or-equal,
// greater-than, greater-or-equal, equal and not-equal. Each has a variant that jumps to a
// label and a variant that takes a register pair.
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits a test of t0 & t1 and jumps to lab when the result is negative. If there is a register
     * operand, it goes first.
     */
    @Override
    protected final void emit_g_iandlt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                // The memory operand is adjusted before the test is emitted, which keeps the test
                // and the jump next to each other. Every memory operand in this class uses the
                // same arguments.
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
            // TEST clears the overflow flag, so jl jumps exactly when the sign bit of t0 & t1 is
            // set. For example, 6 & 3 = 2 is not negative, so there is no jump. The jump must
            // follow the test directly so that no other instruction changes the flags in between.
            AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            // The operands are swapped so the constant comes second, the only place an x86
            // immediate may appear. AND is commutative, so the flags come out the same.
            AMD64InstructionSet.emit_test(t1, t0, this);
            AMD64InstructionSet.emit_jl(makeBranchTarget(lab), this);
        }
        else {
            // This is reached for operand mixes the branches above do not accept, such as two
            // memory operands or two constants. Both are loaded into registers, so the recursive
            // call takes the first branch and the recursion goes only one level deep.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandlt(t0_synth, t1_synth, lab);
        }
    }

    /**
     * This emits the same code as the unhinted form. The hint is not used on this target.
     */
    @Override
    protected final void emit_g_iandlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandlt(t0, t1, lab);
    }

    /**
     * This emits the same code as the unhinted form. The hint is not used on this target.
     */
    @Override
    protected final void emit_g_iandlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandlt(t0, t1, lab);
    }

    /**
     * Sets the flags from t0 & t1 without emitting a jump. This method never writes pr0 or pr1;
     * they are only passed on in the fallback call.
     */
    @Override
    protected final void emit_g_iandlt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else {
            // There is no constant-first case here, unlike the branching form. A constant t0 lands
            // in this fallback and is moved into a temporary.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandlt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Emits a test of t0 & t1 and jumps to lab when the result is zero or negative.
     */
    @Override
    protected final void emit_g_iandle(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
            // With overflow cleared, jle jumps when t0 & t1 is zero or negative. For example, 6 &
            // 1 = 0, so the jump is taken.
            AMD64InstructionSet.emit_jle(makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_jle(makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
            AMD64InstructionSet.emit_jle(makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandle(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_iandle_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandle(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandle_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandle(t0, t1, lab);
    }

    /**
     * Sets the flags from t0 & t1 without a jump. A constant t0 goes through the fallback and is
     * moved into a temporary.
     */
    @Override
    protected final void emit_g_iandle(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandle(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Emits a test of t0 & t1 and jumps to lab when the result is positive.
     */
    @Override
    protected final void emit_g_iandgt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
            // jg jumps when t0 & t1 is nonzero and its sign bit is clear. For example, 6 & 3 = 2,
            // so the jump is taken, while 6 & 1 = 0 does not jump.
            AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
            AMD64InstructionSet.emit_jg(makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandgt(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_iandgt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandgt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandgt(t0, t1, lab);
    }

    /**
     * Sets the flags from t0 & t1 without a jump. A constant t0 goes through the fallback and is
     * moved into a temporary.
     */
    @Override
    protected final void emit_g_iandgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandgt(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Emits a test of t0 & t1 and jumps to lab when the result is zero or positive.
     */
    @Override
    protected final void emit_g_iandge(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
            // jge jumps whenever the sign bit of t0 & t1 is clear, including when the result is
            // zero. For example, 6 & 1 = 0 jumps.
            AMD64InstructionSet.emit_jge(makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
            AMD64InstructionSet.emit_jge(makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t1, t0, this);
            AMD64InstructionSet.emit_jge(makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandge(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_iandge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iandge(t0, t1, lab);
    }

    /**
     * Sets the flags from t0 & t1 without a jump. A constant t0 goes through the fallback and is
     * moved into a temporary.
     */
    @Override
    protected final void emit_g_iandge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            AMD64InstructionSet.emit_test(t0, t1, this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iandge(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Jumps to lab when t0 | t1 is zero, which happens only when both operands are zero. For
     * example, 0 | 0 jumps and 0 | 4 does not.
     */
    @Override
    protected final void emit_g_ioreq(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            // The OR result goes to a fresh temporary, so neither operand is overwritten. The
            // branch reads only the zero flag.
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
            // je must come straight after the OR code so that the zero flag still reflects t0 |
            // t1.
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            // OR is commutative, so the swap keeps the result the same and puts the constant
            // second.
            emit_g_ior(t1, t0, t2);
            AMD64InstructionSet.emit_je(makeBranchTarget(lab), this);
        }
        else {
            // Two memory operands or two constants end up here. After both are in registers, the
            // recursive call takes the first branch.
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_ioreq(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_ioreq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_ioreq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_ioreq(t0, t1, lab);
    }

    /**
     * Sets the flags from t0 | t1 without a jump. Unlike the and-forms, this method has a
     * constant-first case. pr0 and pr1 are only passed on in the fallback call.
     */
    @Override
    protected final void emit_g_ioreq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            // The constant is placed second, as in the branching form.
            emit_g_ior(t1, t0, t2);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_ioreq(pr0, pr1, t0_synth, t1_synth);
        }
    }

    /**
     * Jumps to lab when t0 | t1 is nonzero, which means either operand has at least one bit set.
     * For example, 0 | 4 jumps and 0 | 0 does not.
     */
    @Override
    protected final void emit_g_iorne(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
            // jne must come straight after the OR code so that the zero flag still reflects t0 |
            // t1.
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            // OR is commutative, so the swap keeps the result the same and puts the constant
            // second.
            emit_g_ior(t1, t0, t2);
            AMD64InstructionSet.emit_jne(makeBranchTarget(lab), this);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iorne(t0_synth, t1_synth, lab);
        }
    }

    @Override
    protected final void emit_g_iorne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iorne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        emit_g_iorne(t0, t1, lab);
    }

    /**
     * Sets the flags from t0 | t1 without a jump. pr0 and pr1 are only passed on in the fallback
     * call.
     */
    @Override
    protected final void emit_g_iorne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (t0.isRegister()) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
        }
        else if (t0.isMemory() && (t1.isRegister() || t1.isConstant())) {
            t0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t0, 31, 32, 0, false);
            MachineRegister t2 = MachineRegister.makeTempInt();
            emit_g_ior(t0, t1, t2);
        }
        else if (t0.isConstant() && (t1.isRegister() || t1.isMemory())) {
            if (t1.isMemory()) {
                t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 31, 32, 0, false);
            }
            MachineRegister t2 = MachineRegister.makeTempInt();
            // The constant is placed second, as in the branching form.
            emit_g_ior(t1, t0, t2);
        }
        else {
            MachineRegister t0_synth;
            if (t0.isRegister()) {
                t0_synth = (MachineRegister) t0;
            }
            else {
                t0_synth = MachineRegister.makeTempInt();
                emit_g_imove(t0_synth, t0);
            }
            MachineRegister t1_synth;
            if (t1.isRegister()) {
                t1_synth = (MachineRegister) t1;
            }
            else {
                t1_synth = MachineRegister.makeTempInt();
                emit_g_imove(t1_synth, t1);
            }
            emit_g_iorne(pr0, pr1, t0_synth, t1_synth);
        }
    }
}
