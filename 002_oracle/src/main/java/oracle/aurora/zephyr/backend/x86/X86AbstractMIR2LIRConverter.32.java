package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * x86 lowering of float compares that picks x87 or ucomiss code from _cpuFeatureFlags bits 8 and
 * 2. Operand shapes with no direct pattern are moved into temporaries, and the method recurses
 * until one of the direct patterns matches.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Produces a three-way int in dest. Greater gives 1, less gives -1, equal gives 0, and
     * unordered (NaN) gives 1. Only bit 8 picks ucomiss; bit 2 picks fucomip over the
     * fucompp/fnstsw sequence.
     */
    @Override
    protected final void emit_g_fcmpgt(LIRRhs lhs, LIRRhs rhs, LIRRhs dest)
    {
        if(((_cpuFeatureFlags & 8L) == 0L) &&
           ((_cpuFeatureFlags & 2L) != 0L) &&
           ((lhs.isMemory()) && (rhs.isMemory())) && (dest.isRegister()))
        {
            // Both operands must be memory here because fld loads only from memory or the x87
            // stack.
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            X86InstructionSet.emit_fld(lhs, this);
            X86InstructionSet.emit_fld(rhs, this);
            // The xor must come before the compare because it clobbers flags. It also clears the
            // upper bits, since setnbe writes only the low byte.
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this);
            // After the two loads st0 holds rhs and st1 holds lhs. fucomip pops one entry and fstp
            // st0 pops the other, which leaves the x87 stack balanced.
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            emit_magic_use(new MachineRegister[]{X86RegFileInfo.X86Register._eax});
            // setnbe, sbb and neg turn the flags into -1/0/1. Example with lhs 2, rhs 1 (CF=0,
            // ZF=0): 1 - 0 = 1, negated gives -1, and sbb and neg are sign-flipped. With lhs 1,
            // rhs 2 (CF=1): 0 - 1 = -1, negated gives 1. Equal (ZF=1, CF=0) gives 0. Unordered
            // sets ZF, PF and CF, so it gives 0 - 1 = -1, negated to 1.
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_neg(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_mov(dest, X86RegFileInfo.X86Register._eax, this);
        }
        else if(((_cpuFeatureFlags & 2L) == 0L) &&
                ((_cpuFeatureFlags & 8L) == 0L) &&
                ((lhs.isMemory()) && (rhs.isMemory())) && (dest.isRegister()))
        {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            X86InstructionSet.emit_fld(lhs, this);
            X86InstructionSet.emit_fld(rhs, this);
            // This path uses ebx instead of eax because fnstsw writes the status word into ax.
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._ebx, X86RegFileInfo.X86Register._ebx, this);
            // fucompp pops both loaded values, so no fstp is needed.
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            // sahf copies the condition bits from ah into CF, PF and ZF, so the same
            // setnbe/sbb/neg tail works as in the fucomip path.
            X86InstructionSet.emit_sahf(this);
            emit_magic_use(new MachineRegister[]{X86RegFileInfo.X86Register._ebx});
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._ebx, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_neg(X86RegFileInfo.X86Register._ebx, this);
            X86InstructionSet.emit_mov(dest, X86RegFileInfo.X86Register._ebx, this);
        }
        else if(((lhs.isRegister()) || (lhs.isMemory())) && (rhs.isRegister()) && ((_cpuFeatureFlags & 8L) != 0L))
        {
            if(lhs.isMemory())
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            if(dest.isMemory())
                dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 31, 32, 0, false);
            X86InstructionSet.emit_xor(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, this);
            emit_magic_use(new MachineRegister[]{X86RegFileInfo.X86Register._eax});
            // ucomiss compares rhs against lhs, the same operand order as the x87 paths, so the
            // tail gives identical results.
            X86InstructionSet.emit_ucomiss((MachineRegister)(rhs), lhs, this);
            X86InstructionSet.emit_setnbe(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_sbb(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(0), this);
            X86InstructionSet.emit_neg(X86RegFileInfo.X86Register._eax, this);
            X86InstructionSet.emit_mov(dest, X86RegFileInfo.X86Register._eax, this);
        }
        else if(((_cpuFeatureFlags & 8L) == 0L))
        {
            // A constant cannot feed fld or ucomiss, so it is loaded into a float temp and the
            // call recurses with a register operand.
            if(lhs.isConstant() && rhs.isMemory() && dest.isRegister())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(tmpReg, lhs);
                emit_g_fcmpgt(tmpReg, rhs, dest);
            }
            else if(lhs.isMemory() && rhs.isConstant() && dest.isRegister())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(tmpReg, rhs);
                emit_g_fcmpgt(lhs, tmpReg, dest);
            }
            else if(lhs.isRegister() && dest.isRegister())
            {
                if(rhs.isMemory()) rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                // The recursive call only reaches the memory-memory x87 paths if ensureSpillHome
                // yields a memory operand.
                emit_g_fcmpgt(ensureSpillHome((MachineRegister)lhs), rhs, dest);
            }
            else if(rhs.isRegister() && dest.isRegister())
            {
                if(lhs.isMemory()) lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
                emit_g_fcmpgt(lhs, ensureSpillHome((MachineRegister)rhs), dest);
            }
            else if(dest.isMemory())
            {
                if(lhs.isMemory()) lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
                if(rhs.isMemory()) rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dest, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempInt();
                emit_g_fcmpgt(lhs, rhs, tmpReg);
                emit_g_imove(dest, tmpReg);
            }
            else // Next best thing ...
            {
                MachineRegister lhsReg;
                if(lhs.isRegister()) lhsReg = (MachineRegister)lhs;
                else
                {
                    lhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(lhsReg, lhs);
                }

                MachineRegister rhsReg;
                if(rhs.isRegister()) rhsReg = (MachineRegister)rhs;
                else
                {
                    rhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(rhsReg, rhs);
                }

                MachineRegister destReg;
                if(dest.isRegister()) destReg = (MachineRegister)dest;
                else destReg = MachineRegister.makeTempInt();

                emit_g_fcmpgt(lhsReg, rhsReg, destReg);
                if(!dest.isRegister()) emit_g_imove(dest, destReg);
            }
        }
        else // Next best thing ...
        {
            MachineRegister lhsReg;
            if(lhs.isRegister()) lhsReg = (MachineRegister)lhs;
            else
            {
                lhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove(lhsReg, lhs);
            }

            MachineRegister rhsReg;
            if(rhs.isRegister()) rhsReg = (MachineRegister)rhs;
            else
            {
                rhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove(rhsReg, rhs);
            }

            MachineRegister destReg;
            if(dest.isRegister()) destReg = (MachineRegister)dest;
            else destReg = MachineRegister.makeTempInt();

            emit_g_fcmpgt(lhsReg, rhsReg, destReg);
            if(!dest.isRegister()) emit_g_imove(dest, destReg);
        }
    }

    /**
     * Branches to lab only when lhs equals rhs and neither is NaN. Otherwise execution falls
     * through.
     */
    @Override
    protected final void emit_g_fcmpeq_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel lab)
    {
        if(((_cpuFeatureFlags & 8L) == 0L) &&
           ((_cpuFeatureFlags & 2L) != 0L) &&
           ((lhs.isMemory()) && (rhs.isMemory())))
        {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            // cont is placed right after the branches, so jnz falls through the whole sequence.
            MIRLabel cont = new MIRLabel("platgen_label_cont");
            X86InstructionSet.emit_fld(rhs, this);
            X86InstructionSet.emit_fld(lhs, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            // Equal and unordered both set ZF, so jnz rules out unequal values. Equal values then
            // have CF=0 while unordered ones have CF=1, so jnc takes the branch only for an
            // ordered equal pair.
            X86InstructionSet.emit_jnz(makeBranchTarget(cont), this);
            X86InstructionSet.emit_jnc(makeBranchTarget(lab), this);
            add_comment(cont);
        }
        else if(((_cpuFeatureFlags & 8L) == 0L) &&
                ((_cpuFeatureFlags & 2L) == 0L) &&
                ((lhs.isMemory()) && (rhs.isMemory())))
        {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            MIRLabel cont = new MIRLabel("platgen_label_cont");
            X86InstructionSet.emit_fld(rhs, this);
            X86InstructionSet.emit_fld(lhs, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_jnz(makeBranchTarget(cont), this);
            X86InstructionSet.emit_jnc(makeBranchTarget(lab), this);
            add_comment(cont);
        }
        else if(((_cpuFeatureFlags & 8L) != 0L))
        {
            if((lhs.isRegister()) && ((rhs.isRegister()) || (rhs.isMemory())))
            {
                if(rhs.isMemory()) rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                // Reference identity means both operands are the same register. ucomiss x,x always
                // sets ZF, so the jnz is dropped and CF alone decides whether x is NaN.
                if(lhs == rhs)
                {
                    X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
                    X86InstructionSet.emit_jnc(makeBranchTarget(lab), this);
                }
                else
                {
                    MIRLabel cont = new MIRLabel("platgen_label_cont");
                    X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
                    X86InstructionSet.emit_jnz(makeBranchTarget(cont), this);
                    X86InstructionSet.emit_jnc(makeBranchTarget(lab), this);
                    add_comment(cont);
                }
            }
            else if((lhs.isRegister()) && (rhs.isConstant()))
            {
                // The temp goes through ensureSpillHome both when it is written and when it is
                // compared, so both uses see the same operand.
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(ensureSpillHome(tmpReg), rhs);
                emit_g_fcmpeq_notnan(lhs, ensureSpillHome(tmpReg), lab);
            }
            else
            {
                MachineRegister lhsReg;
                if(lhs.isRegister()) lhsReg = (MachineRegister)lhs;
                else
                {
                    lhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(lhsReg, lhs);
                }

                MachineRegister rhsReg;
                if(rhs.isRegister()) rhsReg = (MachineRegister)rhs;
                else
                {
                    rhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(rhsReg, rhs);
                }

                emit_g_fcmpeq_notnan(lhsReg, rhsReg, lab);
            }
        }
        else if(((_cpuFeatureFlags & 8L) == 0L))
        {
            if(lhs.isConstant() && rhs.isMemory())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(tmpReg, lhs);
                emit_g_fcmpeq_notnan(tmpReg, rhs, lab);
            }
            else if(lhs.isMemory() && rhs.isConstant())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(tmpReg, rhs);
                emit_g_fcmpeq_notnan(lhs, tmpReg, lab);
            }
            else if(lhs.isRegister())
            {
                if(rhs.isMemory()) rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);

                emit_g_fcmpeq_notnan(ensureSpillHome((MachineRegister)lhs), rhs, lab);
            }
            else if(rhs.isRegister())
            {
                if(lhs.isMemory()) lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);

                emit_g_fcmpeq_notnan(lhs, ensureSpillHome((MachineRegister)rhs), lab);
            }
            else // Next best thing ...
            {
                MachineRegister lhsReg;
                if(lhs.isRegister()) lhsReg = (MachineRegister)lhs;
                else
                {
                    lhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(lhsReg, lhs);
                }

                MachineRegister rhsReg;
                if(rhs.isRegister()) rhsReg = (MachineRegister)rhs;
                else
                {
                    rhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(rhsReg, rhs);
                }

                emit_g_fcmpeq_notnan(lhsReg, rhsReg, lab);
            }
        }
    }

    /**
     * Emits the equality compare without a branch and leaves the result for the caller. The x87
     * and ucomiss paths leave it in CF/ZF/PF. When regA == regB on the bit-8 path, the result is
     * instead a cmpps mask in regA.
     */
    @Override
    protected final void emit_g_fcmpeq_notnan(MachineRegister regA, MachineRegister regB, LIRRhs lhs, LIRRhs rhs)
    {
        if(((_cpuFeatureFlags & 8L) == 0L) &&
           ((_cpuFeatureFlags & 2L) != 0L) &&
           ((lhs.isMemory()) && (rhs.isMemory())))
        {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            // Loads in the same order as the branching variant, so the flags mean the same thing.
            // Both x87 values are popped before returning.
            X86InstructionSet.emit_fld(rhs, this);
            X86InstructionSet.emit_fld(lhs, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
        }
        else if(((_cpuFeatureFlags & 8L) == 0L) &&
                ((_cpuFeatureFlags & 2L) == 0L) &&
                ((lhs.isMemory()) && (rhs.isMemory())))
        {
            lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
            X86InstructionSet.emit_fld(rhs, this);
            X86InstructionSet.emit_fld(lhs, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
        }
        else if(((_cpuFeatureFlags & 8L) != 0L))
        {
            if((lhs.isRegister()) && ((rhs.isRegister()) || (rhs.isMemory())))
            {
                if(rhs.isMemory()) rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                // cmpps predicate 0 is ordered equality. It writes all ones into regA where lhs
                // equals rhs and neither is NaN, and zeros otherwise. Flags are not set on this
                // path.
                if(regA == regB)
                {
                    // regA is overwritten with rhs before the compare, so any earlier contents of
                    // regA are lost.
                    emit_g_fmove(regA, rhs);
                    X86InstructionSet.emit_cmpps(regA, ((MachineRegister)lhs), MIRConstant.makeInt(0), this);
                }
                else X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
            }
            else if((lhs.isMemory()) && (rhs.isRegister()))
            {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
                if(regA == regB)
                {
                    emit_g_fmove(regA, lhs);
                    X86InstructionSet.emit_cmpps(regA, ((MachineRegister)rhs), MIRConstant.makeInt(0), this);
                }
                else X86InstructionSet.emit_ucomiss((MachineRegister)rhs, lhs, this);
            }
            else if((lhs.isRegister()) && (rhs.isConstant()))
            {
                // The constant is moved into a spill-homed temp so that the recursion sees a
                // register operand.
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(ensureSpillHome(tmpReg), rhs);
                emit_g_fcmpeq_notnan(regA, regB, lhs, ensureSpillHome(tmpReg));
            }
            else
            {
                MachineRegister lhsReg;
                if(lhs.isRegister()) lhsReg = (MachineRegister)lhs;
                else
                {
                    lhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(lhsReg, lhs);
                }

                MachineRegister rhsReg;
                if(rhs.isRegister()) rhsReg = (MachineRegister)rhs;
                else
                {
                    rhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(rhsReg, rhs);
                }

                emit_g_fcmpeq_notnan(regA, regB, lhsReg, rhsReg);
            }
        }
        else if(((_cpuFeatureFlags & 8L) == 0L))
        {
            if(lhs.isConstant() && rhs.isMemory())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(tmpReg, lhs);
                emit_g_fcmpeq_notnan(regA, regB, tmpReg, rhs);
            }
            else if(lhs.isMemory() && rhs.isConstant())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);
                MachineRegister tmpReg = MachineRegister.makeTempFloat();
                emit_g_fmove(tmpReg, rhs);
                emit_g_fcmpeq_notnan(regA, regB, lhs, tmpReg);
            }
            else if(lhs.isRegister())
            {
                if(rhs.isMemory()) rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 31, 32, 0, false);

                emit_g_fcmpeq_notnan(regA, regB, ensureSpillHome((MachineRegister)lhs), rhs);
            }
            else if(rhs.isRegister())
            {
                if(lhs.isMemory()) lhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) lhs, 31, 32, 0, false);

                emit_g_fcmpeq_notnan(regA, regB, lhs, ensureSpillHome((MachineRegister)rhs));
            }
            else // Next best thing ...
            {
                MachineRegister lhsReg;
                if(lhs.isRegister()) lhsReg = (MachineRegister)lhs;
                else
                {
                    lhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(lhsReg, lhs);
                }

                MachineRegister rhsReg;
                if(rhs.isRegister()) rhsReg = (MachineRegister)rhs;
                else
                {
                    rhsReg = MachineRegister.makeTempFloat();
                    emit_g_fmove(rhsReg, rhs);
                }

                emit_g_fcmpeq_notnan(regA, regB, lhsReg, rhsReg);
            }
        }
    }

    /* a == a */
    @Override
    protected final void emit_g_fnotnan(LIRRhs lhs, MIRLabel lab)
    {
        emit_g_fcmpeq_notnan(lhs, lhs, lab);
    }

    /* a == a */
    @Override
    protected final void emit_g_fnotnan(MachineRegister regA, MachineRegister regB, LIRRhs lhs)
    {
        emit_g_fcmpeq_notnan(regA, regB, lhs, lhs);
    }

}
