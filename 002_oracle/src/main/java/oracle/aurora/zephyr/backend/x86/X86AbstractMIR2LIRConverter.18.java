package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers integer compare-and-branch and AND-test operations to x86 cmp/test plus a conditional
 * jump. Each method accepts only operand shapes the instructions take directly: register with
 * register, memory or constant, and memory with register or constant. Every other pair is first
 * moved into temporary registers.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /* ------------------------ Control Flow ---------------------------- */

    @Override
    protected final void emit_g_icmpgt(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        // Flags-only form: it emits cmp t0, t1 and no jump. A constant t0 is not swapped but
        // loaded into a register, so the flags always describe t0 against t1.
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            // A memory t1 is replaced by the location returned from ensureMemoryAddressingMode,
            // and that returned operand is what cmp receives. A register or constant t1 is passed
            // through unchanged.
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            // A memory t1 is excluded here because cmp cannot take two memory operands. That pair
            // falls through to the register fallback.
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        // A non-register t1 is moved too, even when only t0 needed it. This covers memory-memory
        // and constant-constant pairs, which no branch above accepts.
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        // Both operands are registers now, so the recursive call takes the first branch and
        // returns. Recursion is therefore at most one level deep, and each pass through here
        // allocates fresh temporaries.
        emit_g_icmpgt(pr0, pr1, t0_synth, t1_synth);
    }


    /**
     * Branches to lab when t0 is above t1 as unsigned values: cmp t0, t1 then ja.
     */
    @Override
    protected final void emit_g_icmpgu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            // The jump must directly follow the cmp so that no instruction in between changes the
            // flags it reads.
            X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t1, t0, this);
            // The operands were swapped so the constant is not the first cmp operand, so the
            // condition is mirrored to keep its meaning. t0 >u t1 is the same as t1 <u t0, so jb
            // replaces ja. Example: t0 = 5 and t1 = 3 emit cmp t1, 5, and 3 <u 5 takes the branch.
            X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_icmpgu(t0_synth, t1_synth, lab);
    }

    /**
     * Both suffixed variants emit exactly the same code as the plain method; the suffix never
     * changes the jump chosen.
     */
    @Override
    protected final void emit_g_icmpgu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_icmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpgu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_icmpgu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpgu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        // This form only sets flags for the caller to read, so it has no constant-first branch.
        // Swapping the cmp operands would invert the meaning of those flags. A constant t0 instead
        // goes through the register fallback below.
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_icmpgu(pr0, pr1, t0_synth, t1_synth);
    }


    /**
     * Branches to lab when t0 >= t1 as signed values: cmp t0, t1 then jge.
     */
    @Override
    protected final void emit_g_icmpge(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_jge(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_jge(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t1, t0, this);
            // Mirrored for the swapped cmp: t0 >= t1 is the same as t1 <= t0, so jle replaces jge.
            // Example: t0 = 5 and t1 = 5 still branch, because 5 <= 5.
            X86InstructionSet.emit_jle(makeBranchTarget(lab), this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_icmpge(t0_synth, t1_synth, lab);
    }

    /**
     * Same code as the plain emit_g_icmpge.
     */
    @Override
    protected final void emit_g_icmpge_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_icmpge(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpge_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_icmpge(t0, t1, lab);
    }

    /**
     * Flags-only form of the signed >= compare. A constant t0 goes to a register rather than being
     * swapped, for the same reason as in the unsigned form.
     */
    @Override
    protected final void emit_g_icmpge(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_icmpge(pr0, pr1, t0_synth, t1_synth);
    }


    /**
     * Branches to lab when t0 >= t1 as unsigned values: cmp t0, t1 then jae.
     */
    @Override
    protected final void emit_g_icmpgeu(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_jae(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            X86InstructionSet.emit_jae(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t1, t0, this);
            // Mirrored for the swapped cmp: t0 >=u t1 is the same as t1 <=u t0, so jbe replaces
            // jae.
            X86InstructionSet.emit_jbe(makeBranchTarget(lab), this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_icmpgeu(t0_synth, t1_synth, lab);
    }

    /**
     * Same code as the plain emit_g_icmpgeu.
     */
    @Override
    protected final void emit_g_icmpgeu_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_icmpgeu(t0, t1, lab);
    }

    @Override
    protected final void emit_g_icmpgeu_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_icmpgeu(t0, t1, lab);
    }

    /**
     * Flags-only form of the unsigned >= compare. A constant t0 is loaded into a register instead
     * of being swapped.
     */
    @Override
    protected final void emit_g_icmpgeu(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_cmp(t0, t1, this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_icmpgeu(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches to lab when t0 & t1 is zero. test sets ZF on a zero result, and je follows ZF.
     * Example: 6 & 1 = 0 branches; 6 & 2 = 2 does not.
     */
    @Override
    protected final void emit_g_iandeq(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            X86InstructionSet.emit_je(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            X86InstructionSet.emit_je(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            // test computes an AND, which is commutative. Putting the constant second leaves the
            // flags and the je condition unchanged.
            X86InstructionSet.emit_test(t1, t0, this);
            X86InstructionSet.emit_je(makeBranchTarget(lab), this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_iandeq(t0_synth, t1_synth, lab);
    }

    /**
     * Same code as the plain emit_g_iandeq.
     */
    @Override
    protected final void emit_g_iandeq_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_iandeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandeq_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_iandeq(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandeq(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        // The flags from test do not depend on operand order, so unlike the cmp forms, this
        // flags-only variant may move a constant t0 to the second position.
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t1, t0, this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_iandeq(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches to lab when t0 & t1 is nonzero, which is the inverse of emit_g_iandeq.
     */
    @Override
    protected final void emit_g_iandne(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t1, t0, this);
            X86InstructionSet.emit_jne(makeBranchTarget(lab), this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_iandne(t0_synth, t1_synth, lab);
    }

    /**
     * Same code as the plain emit_g_iandne.
     */
    @Override
    protected final void emit_g_iandne_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_iandne(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandne_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_iandne(t0, t1, lab);
    }

    /**
     * test is commutative, so a constant t0 may be swapped to the second position here as well.
     */
    @Override
    protected final void emit_g_iandne(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t1, t0, this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_iandne(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches to lab when t0 & t1 is negative as a signed value.
     */
    @Override
    protected final void emit_g_iandlt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        MachineRegister t0_synth, t1_synth;
        // If t0 is a register, then make sure t1 is either a register, a mem-loc or a constant.
        if ( t0.isRegister() ) {
            if ( t1.isMemory() ) // t1 == {mem-loc}
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            // test clears OF and sets SF from the sign bit of t0 & t1, so jl branches exactly when
            // that AND result is negative. Example for 32-bit operands: 0x80000001 & 0x80000000
            // has the sign bit set and branches, while 0x7FFFFFFF & 0x80000000 is zero and falls
            // through.
            X86InstructionSet.emit_test(t0, t1, this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isMemory() && (t1.isRegister() || t1.isConstant()) ) {
            t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0, 31, 32, 0, false);
            X86InstructionSet.emit_test(t0, t1, this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        } else if ( t0.isConstant() && (t1.isRegister() || t1.isMemory()) ) {
            if ( t1.isMemory() ) // {mem-loc} == t1
                t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1, 31, 32, 0, false);
            X86InstructionSet.emit_test(t1, t0, this);
            X86InstructionSet.emit_jl(makeBranchTarget(lab), this);
            return;
        }
        // If anyone of t0 or t1 is NOT a register, then force it in a register, then call this method again.
        if ( t0.isRegister() ) t0_synth = (MachineRegister)t0;
        else {t0_synth = MachineRegister.makeTempInt(); emit_g_imove(t0_synth, t0);}
        if ( t1.isRegister() ) t1_synth = (MachineRegister)t1;
        else {t1_synth = MachineRegister.makeTempInt(); emit_g_imove(t1_synth, t1);}
        emit_g_iandlt(t0_synth, t1_synth, lab);
    }

    /**
     * Same code as the plain emit_g_iandlt.
     */
    @Override
    protected final void emit_g_iandlt_pbt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_iandlt(t0, t1, lab);
    }

    @Override
    protected final void emit_g_iandlt_pbnt(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        emit_g_iandlt(t0, t1, lab);
    }

}
