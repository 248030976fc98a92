package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers MIR 64-bit compares to AMD64 cmpq, plus a conditional jump in the forms that take a
 * label. Each method first tries the operand shapes a single cmpq accepts. Anything else is loaded
 * into long temporaries, and the method calls itself with two registers.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Emits only the flag-setting cmpq for an equality test; no jump or set instruction is emitted
     * here.
     */
    @Override
    protected final void emit_g_lcmpeq (MachineRegister r1, MachineRegister r2, LIRRhs s1, LIRRhs s2)
    {
        if (s1.isRegister()) {
            if (s2.isMemory()) {
                // The memory operand goes through ensureMemoryAddressingMode first. Its result
                // replaces s2, so cmpq gets the rewritten location rather than the original.
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || s2.isConstant())) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isConstant() && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            return;
        }

        // Any operand that is not already a register is loaded into a fresh long temporary, s1
        // before s2. The recursive call then sees two registers, which the first case always
        // accepts, so it recurses exactly once.
        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpeq(r1, r2, regS1, regS2);
    }

    /**
     * Jumps to t when s1 != s2 and otherwise falls through. A constant is used directly only as
     * the second operand, and only when isConstant(32) holds, because cmpq takes at most a
     * sign-extended 32-bit immediate. A wider constant, or any constant in s1, goes through
     * temporaries.
     */
    @Override
    protected final void emit_g_lcmpne (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        // A memory s2 is allowed only when s1 is a register, since cmpq cannot compare two memory
        // operands.
        if (s1.isRegister() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)) || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(t), this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)))) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jne(makeBranchTarget(t), this);
            return;
        }

        // Both operands are registers after this point, so the recursive call is handled by the
        // first case.
        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpne(regS1, regS2, t);
    }

    /**
     * The suffixed variants emit exactly the same code as the unsuffixed form.
     */
    @Override
    protected final void emit_g_lcmpne_pbt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpne(s1, s2, t);
    }

    @Override
    protected final void emit_g_lcmpne_pbnt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpne(s1, s2, t);
    }

    /**
     * Same shape as the equality form: it sets the flags only. Swapping a constant first operand
     * is harmless because inequality is symmetric.
     */
    @Override
    protected final void emit_g_lcmpne (MachineRegister r1, MachineRegister r2, LIRRhs s1, LIRRhs s2)
    {
        if (s1.isRegister()) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || s2.isConstant())) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isConstant() && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpne(r1, r2, regS1, regS2);
    }

    /**
     * Signed s1 >= s2, jumping to t. Besides the register-first and memory-first cases, a 32-bit
     * constant in s1 is accepted by swapping the operands, which needs the mirrored jump.
     */
    @Override
    protected final void emit_g_lcmpge (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        if (s1.isRegister() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)) || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jge(makeBranchTarget(t), this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)))) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jge(makeBranchTarget(t), this);
            return;
        } else if (s1.isConstant() && ((MIRConstant)s1).isConstant(32) && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            // operands swapped, so the condition is mirrored
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            // For example, s1 = 5 and s2 = 3: cmpq compares 3 with 5, and jle is taken because 3
            // <= 5, which matches 5 >= 3.
            AMD64InstructionSet.emit_jle(makeBranchTarget(t), this);
            return;
        }

        // A constant s1 wider than 32 bits, a wide constant s2, or two memory operands all end up
        // here.
        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpge(regS1, regS2, t);
    }

    @Override
    protected final void emit_g_lcmpge_pbt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpge(s1, s2, t);
    }

    @Override
    protected final void emit_g_lcmpge_pbnt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpge(s1, s2, t);
    }

    /**
     * Emits only the cmpq, always in s1-versus-s2 order. There is no constant-first case. Swapping
     * would reverse the sense of an ordered comparison, and no jump is emitted here to mirror it,
     * so a constant s1 is loaded into a temporary instead.
     */
    @Override
    protected final void emit_g_lcmpge (MachineRegister r1, MachineRegister r2, LIRRhs s1, LIRRhs s2)
    {
        if (s1.isRegister()) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || s2.isConstant())) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpge(r1, r2, regS1, regS2);
    }

    /**
     * Unsigned s1 >= s2. The operand cases are the same as in emit_g_lcmpge, but jae and jbe read
     * the carry flag rather than the sign and overflow flags. For example, with s1 = -1 and s2 = 1
     * the signed form does not jump, while this one does, because -1 is the largest unsigned
     * 64-bit value.
     */
    @Override
    protected final void emit_g_lcmpgeu (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        if (s1.isRegister() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)) || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jae(makeBranchTarget(t), this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)))) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jae(makeBranchTarget(t), this);
            return;
        } else if (s1.isConstant() && ((MIRConstant)s1).isConstant(32) && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            // operands swapped, so the condition is mirrored
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            // jbe is the unsigned mirror of jae: with s1 = 7 and s2 = 2, cmpq compares 2 with 7,
            // and 2 <= 7 unsigned.
            AMD64InstructionSet.emit_jbe(makeBranchTarget(t), this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpgeu(regS1, regS2, t);
    }

    @Override
    protected final void emit_g_lcmpgeu_pbt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpgeu(s1, s2, t);
    }

    @Override
    protected final void emit_g_lcmpgeu_pbnt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpgeu(s1, s2, t);
    }

    /**
     * Flag-only unsigned form. Like the signed one, it keeps s1-versus-s2 order and never swaps.
     */
    @Override
    protected final void emit_g_lcmpgeu (MachineRegister r1, MachineRegister r2, LIRRhs s1, LIRRhs s2)
    {
        if (s1.isRegister()) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || s2.isConstant())) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpgeu(r1, r2, regS1, regS2);
    }

    /**
     * Signed s1 > s2, jumping to t. It uses jg, or jl when a constant first operand is swapped.
     */
    @Override
    protected final void emit_g_lcmpgt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        if (s1.isRegister() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)) || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jg(makeBranchTarget(t), this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)))) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jg(makeBranchTarget(t), this);
            return;
        } else if (s1.isConstant() && ((MIRConstant)s1).isConstant(32) && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            // operands swapped, so the condition is mirrored
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            // For example, 5 > 3 becomes 3 < 5 once the operands are swapped.
            AMD64InstructionSet.emit_jl(makeBranchTarget(t), this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpgt(regS1, regS2, t);
    }

    @Override
    protected final void emit_g_lcmpgt_pbt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpgt(s1, s2, t);
    }

    @Override
    protected final void emit_g_lcmpgt_pbnt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpgt(s1, s2, t);
    }

    /**
     * Flag-only form: it keeps operand order, so a constant s1 goes through a temporary.
     */
    @Override
    protected final void emit_g_lcmpgt (MachineRegister r1, MachineRegister r2, LIRRhs s1, LIRRhs s2)
    {
        if (s1.isRegister()) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || s2.isConstant())) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpgt(r1, r2, regS1, regS2);
    }

    /**
     * Unsigned s1 > s2: it uses ja, or jb when a constant first operand is swapped. Equal operands
     * never jump, for example s1 = s2 = 4.
     */
    @Override
    protected final void emit_g_lcmpgu (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        if (s1.isRegister() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)) || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(t), this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)))) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_ja(makeBranchTarget(t), this);
            return;
        } else if (s1.isConstant() && ((MIRConstant)s1).isConstant(32) && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            // operands swapped, so the condition is mirrored
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            AMD64InstructionSet.emit_jb(makeBranchTarget(t), this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpgu(regS1, regS2, t);
    }

    @Override
    protected final void emit_g_lcmpgu_pbt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpgu(s1, s2, t);
    }

    @Override
    protected final void emit_g_lcmpgu_pbnt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmpgu(s1, s2, t);
    }

    /**
     * Flag-only unsigned form with the same operand rules as emit_g_lcmpgt.
     */
    @Override
    protected final void emit_g_lcmpgu (MachineRegister r1, MachineRegister r2, LIRRhs s1, LIRRhs s2)
    {
        if (s1.isRegister()) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || s2.isConstant())) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmpgu(r1, r2, regS1, regS2);
    }

    /**
     * Signed s1 <= s2. It uses jle, or jge when a constant first operand is swapped. Equal values
     * jump in both orders, so the mirror only changes the strict part.
     */
    @Override
    protected final void emit_g_lcmple (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        if (s1.isRegister() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)) || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jle(makeBranchTarget(t), this);
            return;
        } else if (s1.isMemory() && (s2.isRegister() || (s2.isConstant() && ((MIRConstant)s2).isConstant(32)))) {
            s1 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s1, 31, 32, 0, false);
            AMD64InstructionSet.emit_cmpq(s1, s2, this);
            AMD64InstructionSet.emit_jle(makeBranchTarget(t), this);
            return;
        } else if (s1.isConstant() && ((MIRConstant)s1).isConstant(32) && (s2.isRegister() || s2.isMemory())) {
            if (s2.isMemory()) {
                s2 = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)s2, 31, 32, 0, false);
            }
            // operands swapped, so the condition is mirrored
            AMD64InstructionSet.emit_cmpq(s2, s1, this);
            // For example, s1 = 2 and s2 = 9: cmpq compares 9 with 2, and jge is taken because 9
            // >= 2, which matches 2 <= 9.
            AMD64InstructionSet.emit_jge(makeBranchTarget(t), this);
            return;
        }

        MachineRegister regS1;
        MachineRegister regS2;
        if (s1.isRegister()) {
            regS1 = (MachineRegister)s1;
        } else {
            regS1 = MachineRegister.makeTempLong();
            emit_g_lmove(regS1, s1);
        }
        if (s2.isRegister()) {
            regS2 = (MachineRegister)s2;
        } else {
            regS2 = MachineRegister.makeTempLong();
            emit_g_lmove(regS2, s2);
        }
        emit_g_lcmple(regS1, regS2, t);
    }

    /**
     * Emits the same code as emit_g_lcmple.
     */
    @Override
    protected final void emit_g_lcmple_pbnt (LIRRhs s1, LIRRhs s2, MIRLabel t)
    {
        emit_g_lcmple(s1, s2, t);
    }

}
