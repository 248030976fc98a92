package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers floating-point compare-and-branch and conditional moves to x86. Mask 8L of
 * _cpuFeatureFlags selects the ucomiss path, and mask 2L selects fucomip. With neither set, the
 * result goes through the x87 status word.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

    /**
     * Branches to lab when t0 > t1. On every path an unordered result does not branch.
     */
    @Override
    protected final void emit_g_fcmpgt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        // both operands in memory, x87 with fucomip
        if (((_cpuFeatureFlags&8L) == 0L) &&
            ((_cpuFeatureFlags&2L) != 0L) &&
            t0.isMemory() && t1.isMemory())
        {
            // Each memory operand is replaced by the normalized location returned here before any
            // instruction reads it.
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

            X86InstructionSet.emit_fld(t1, this);
            X86InstructionSet.emit_fld(t0, this);
            // fld t1 then fld t0 leaves t0 in st0 and t1 in st1. fucomip compares t0 with t1 and
            // pops one entry, and the fstp of st0 pops the other, so the x87 stack ends at the
            // depth it started.
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);

            // ja is taken only when CF and ZF are both clear, that is when t0 > t1. An unordered
            // result sets ZF, PF and CF, so a NaN never branches. With 2.0 and 1.0 the branch is
            // taken; with 1.0 and 1.0 it is not.
            X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        }

        // both operands in memory, x87 comparing through the status word
        if (((_cpuFeatureFlags&2L) == 0L) &&
            ((_cpuFeatureFlags&8L) == 0L) &&
            t0.isMemory() && t1.isMemory())
        {
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

            X86InstructionSet.emit_fld(t1, this);
            X86InstructionSet.emit_fld(t0, this);
            // fucompp pops both loaded values. fnstsw copies the status word holding the result
            // into AX, and sahf moves its condition bits into CF, PF and ZF so that ja can read
            // them. fwait stays before fnstsw so the stored word reflects the finished compare.
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);

            X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
            return;
        }

        // register against register or memory -- use ucomiss
        if ((_cpuFeatureFlags&8L) != 0L)
        {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory()))
            {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

                X86InstructionSet.emit_ucomiss((MachineRegister)t0, t1, this);
                X86InstructionSet.emit_ja(makeBranchTarget(lab), this);
                return;
            }
            if (t0.isConstant() && t1.isRegister())
            {
                MachineRegister t2 = MachineRegister.makeTempFloat();
                emit_g_fmove(ensureSpillHome(t2),t0);
                // A constant left operand is stored into a fresh temp's spill home and compared
                // again. The fallback below loads that memory into a register, so the second pass
                // ends at ucomiss.
                emit_g_fcmpgt_notnan(ensureSpillHome(t2),t1,lab);
                return;
            }
        }

        // generic cases
        if ((_cpuFeatureFlags&8L) == 0L)
        {
            // constants go to a temporary register
            if (t0.isConstant() && t1.isMemory())
            {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
                MachineRegister t3 = MachineRegister.makeTempFloat();
                // The temp is a register, so the next pass takes the register branches below and
                // finally one of the x87 memory paths.
                emit_g_fmove(t3,t0);
                emit_g_fcmpgt_notnan(t3,t1,lab);
                return;
            }
            if (t0.isMemory() && t1.isConstant())
            {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3,t1);
                emit_g_fcmpgt_notnan(t0,t3,lab);
                return;
            }

            // registers are compared through their spill homes
            if (t0.isRegister())
            {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
                // Without the ucomiss path, a register operand is replaced by its spill home.
                // Repeated passes reach one of the both-in-memory x87 cases above, which end the
                // recursion.
                emit_g_fcmpgt_notnan(ensureSpillHome((MachineRegister)t0),t1,lab);
                return;
            }
            if (t1.isRegister())
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                emit_g_fcmpgt_notnan(t0,ensureSpillHome((MachineRegister)t1),lab);
                return;
            }
        }

        // register -- use r
        MachineRegister t0_synth;
        // This is the fallback for every operand mix not matched above. Both operands are forced
        // into float registers and compared again.
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
        {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
        {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }

        emit_g_fcmpgt_notnan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpgt_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

        // a > b is emitted as b < a. Only the value operands are swapped; pr0 and pr1 pass through
        // unchanged.
        emit_g_fcmplt_notnan(pr0, pr1, t1, t0);
    }

    @Override
    protected final void emit_g_fcmpge_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab)
    {
        // both operands in memory, x87 with fucomip
        if (((_cpuFeatureFlags&8L) == 0L) &&
            ((_cpuFeatureFlags&2L) != 0L) &&
            t0.isMemory() && t1.isMemory())
        {
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

            X86InstructionSet.emit_fld(t1, this);
            X86InstructionSet.emit_fld(t0, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);

            // jnb tests only CF, so it branches when t0 >= t1. Equal operands take the branch;
            // unordered ones set CF and do not.
            X86InstructionSet.emit_jnb(makeBranchTarget(lab), this);
            return;
        }

        // both operands in memory, x87 comparing through the status word
        if (((_cpuFeatureFlags&2L) == 0L) &&
            ((_cpuFeatureFlags&8L) == 0L) &&
            t0.isMemory() && t1.isMemory())
        {
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

            X86InstructionSet.emit_fld(t1, this);
            X86InstructionSet.emit_fld(t0, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);

            X86InstructionSet.emit_jnb(makeBranchTarget(lab), this);
            return;
        }

        // register against register or memory -- use ucomiss
        if ((_cpuFeatureFlags&8L) != 0L)
        {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory()))
            {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

                X86InstructionSet.emit_ucomiss((MachineRegister)t0, t1, this);
                X86InstructionSet.emit_jnb(makeBranchTarget(lab), this);
                return;
            }
            if (t0.isConstant() && t1.isRegister())
            {
                MachineRegister t2 = MachineRegister.makeTempFloat();
                emit_g_fmove(ensureSpillHome(t2),t0);
                emit_g_fcmpge_notnan(ensureSpillHome(t2),t1,lab);
                return;
            }
        }

        // generic cases
        if ((_cpuFeatureFlags&8L) == 0L)
        {
            // constants go to a temporary register
            if (t0.isConstant() && t1.isMemory())
            {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3,t0);
                emit_g_fcmpge_notnan(t3,t1,lab);
                return;
            }
            if (t0.isMemory() && t1.isConstant())
            {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_fmove(t3,t1);
                emit_g_fcmpge_notnan(t0,t3,lab);
                return;
            }

            // registers are compared through their spill homes
            if (t0.isRegister())
            {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
                emit_g_fcmpge_notnan(ensureSpillHome((MachineRegister)t0),t1,lab);
                return;
            }
            if (t1.isRegister())
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                emit_g_fcmpge_notnan(t0,ensureSpillHome((MachineRegister)t1),lab);
                return;
            }
        }

        // register -- use r
        MachineRegister t0_synth;
        if (t0.isRegister())
            t0_synth = (MachineRegister)t0;
        else
        {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }

        MachineRegister t1_synth;
        if (t1.isRegister())
            t1_synth = (MachineRegister)t1;
        else
        {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }

        emit_g_fcmpge_notnan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpge_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

        // a >= b is emitted as b <= a, with the value operands swapped.
        emit_g_fcmple_notnan(pr0, pr1, t1, t0);
    }

    @Override
    protected final void emit_g_fcmoveq(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (
            ((_cpuFeatureFlags&8L) == 0L) &&
            ((_cpuFeatureFlags&2L) != 0L))
        {
            if (t0.isMemory() && t1.isMemory() && t2.isMemory())
            {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
                t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

                X86InstructionSet.emit_fld(t0, this);
                X86InstructionSet.emit_fld(t1, this);
                // fld t0 then fld t1 puts t1 in st0 and t0 in st1. fcmove copies st1 into st0 when
                // ZF is set, so t2 receives t0 when ZF is set and t1 otherwise. The loads and
                // stores leave the EFLAGS of the earlier compare untouched.
                X86InstructionSet.emit_fcmove(X86RegFileInfo.X86Register._st1, this);
                X86InstructionSet.emit_fstp((MemoryLocation)t2, this);
                // Pops the remaining value so the x87 stack depth is unchanged.
                X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
                return;
            }

            // registers are replaced by their spill homes and handled as memory
            if (t0.isRegister() && t1.isMemory() && t2.isMemory())
            {
                t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
                t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

                emit_g_fcmoveq(qp0,qp1,ensureSpillHome((MachineRegister)t0),t1,t2);
                return;
            }
            if (t0.isMemory() && t1.isRegister() && t2.isMemory())
            {
                t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

                emit_g_fcmoveq(qp0,qp1,t0,ensureSpillHome((MachineRegister)t1),t2);
                return;
            }

            if (t0.isRegister() && t1.isRegister() && t2.isMemory())
            {
                t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

                emit_g_fcmoveq(qp0,qp1,ensureSpillHome((MachineRegister)t0),ensureSpillHome((MachineRegister)t1),t2);
                return;
            }

            // constants are moved to a temporary and used through its spill home
            if ((t0.isRegister() || t0.isMemory()) && t1.isConstant())
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);

                if (t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_lmove(ensureSpillHome(t3),t1);
                emit_g_fcmoveq(qp0,qp1,t0,ensureSpillHome(t3),t2);
                return;
            }

            if (t0.isConstant() && (t1.isRegister() || t1.isMemory()))
            {
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

                if (t2.isMemory())
                    t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

                MachineRegister t3 = MachineRegister.makeTempFloat();
                emit_g_lmove(ensureSpillHome(t3),t0);
                emit_g_fcmoveq(qp0,qp1,ensureSpillHome(t3),t1,t2);
                return;
            }

            // a register destination is replaced by its spill home
            if (t2.isRegister())
            {
                if (t0.isMemory())
                    t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
                if (t1.isMemory())
                    t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);

                emit_g_fcmoveq(qp0,qp1,t0,t1,ensureSpillHome((MachineRegister)t2));
                return;
            }
        }

        // Reached without the fcmove form or with an operand mix not matched above. The selection
        // is then made by branching around a move, and it reads flags already set by the preceding
        // compare.
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

        // == compares the operand objects, not the locations they denote. When t2 is t0 it already
        // holds the ZF result, so only the t1 case needs a move, and jz skips it.
        if (t0 == t2)
        {
            MIRLabel done = new MIRLabel("platgen_label_done");

            X86InstructionSet.emit_jz(makeBranchTarget(done), this);

            emit_g_fmove(t2, t1);

            add_comment(done);
        }
        else
        {
            MIRLabel done = new MIRLabel("platgen_label_done");

            // The rule on this path is t2 = ZF ? t0 : t1. The move sits between the compare and
            // the jnz, so emit_g_fmove must not change the flags here.
            emit_g_fmove(t2, t1);

            // prevent from hoisting immediate before
            emit_magic_use(new MachineRegister[]{(MachineRegister)t2});

            X86InstructionSet.emit_jnz(makeBranchTarget(done), this);

            emit_g_fmove(t2, t0);

            add_comment(done);
        }
    }

    @Override
    protected final void emit_g_fcmovne(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { emit_g_fcmoveq(qp0,qp1,t1,t0,t2); }

    @Override
    protected final void emit_g_fcmovlt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

        // Same pattern with signed conditions: t2 = less ? t0 : t1, using jl or jge.
        if (t0 == t2)
        {
            MIRLabel done = new MIRLabel("platgen_label_done");

            X86InstructionSet.emit_jl(makeBranchTarget(done), this);

            emit_g_fmove(t2, t1);

            add_comment(done);
        }
        else
        {
            MIRLabel done = new MIRLabel("platgen_label_done");

            emit_g_fmove(t2, t1);

            // prevent from hoisting immediate before
            emit_magic_use(new MachineRegister[]{(MachineRegister)t2});

            X86InstructionSet.emit_jge(makeBranchTarget(done), this);

            emit_g_fmove(t2, t0);

            add_comment(done);
        }
    }

    @Override
    protected final void emit_g_fcmovle(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    {
        if (t0.isMemory())
            t0 = ensureMemoryAddressingMode(null,(MemoryLocation)t0,31,32,0,false);
        if (t1.isMemory())
            t1 = ensureMemoryAddressingMode(null,(MemoryLocation)t1,31,32,0,false);
        if (t2.isMemory())
            t2 = ensureMemoryAddressingMode(null,(MemoryLocation)t2,31,32,0,false);

        if (t0 == t2)
        {
            MIRLabel done = new MIRLabel("platgen_label_done");

            X86InstructionSet.emit_jle(makeBranchTarget(done), this);

            emit_g_fmove(t2, t1);

            add_comment(done);
        }
        else
        {
            MIRLabel done = new MIRLabel("platgen_label_done");

            emit_g_fmove(t2, t1);

            // prevent from hoisting immediate before
            emit_magic_use(new MachineRegister[]{(MachineRegister)t2});

            X86InstructionSet.emit_jg(makeBranchTarget(done), this);

            emit_g_fmove(t2, t0);

            add_comment(done);
        }
    }

    @Override
    protected final void emit_g_fcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { emit_g_fcmovle(qp0,qp1,t1,t0,t2); }

    @Override
    protected final void emit_g_fcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { emit_g_fcmovlt(qp0,qp1,t1,t0,t2); }

    @Override
    protected final void emit_g_fcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { Debug.assert_(false, "unexpected g_fcmovlu instruction"); }

    @Override
    protected final void emit_g_fcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { Debug.assert_(false, "unexpected g_fcmovleu instruction"); }

    @Override
    protected final void emit_g_fcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { emit_g_fcmovleu(qp0,qp1,t1,t0,t2); }

    @Override
    protected final void emit_g_fcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2)
    { emit_g_fcmovlu(qp0,qp1,t1,t0,t2); }

}
