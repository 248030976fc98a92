package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers the double comparisons that treat an unordered (NaN) pair as true. Feature bit 0x10
 * selects the ucomisd/cmppd forms. Without it the x87 stack is used, and bit 2 chooses fucomip
 * over fucompp plus a status-word transfer. Each method rewrites operands it cannot encode and
 * calls itself until a direct branch matches.
 */
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{

    //
    // Floating-point comparisons
    //

    @Override
    protected final void emit_g_dcmplt_ornan(MachineRegister r, MachineRegister cc, LIRRhs left, LIRRhs right)
    {
        // Computes left < right, also true when either operand is NaN. The result is left in the
        // flags, except when r and cc are the same register on the 0x10 path, where r receives a
        // mask.
        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) != 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            // right is pushed first so left ends up in st0 and right in st1. fucomip then sets CF
            // for left < right and for an unordered pair.
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);

            // fucomip popped only one value; this pops the other so the x87 stack returns to its
            // previous depth.
            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            return;
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) == 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            // fucompp pops both values but sets only the FPU status word. fnstsw and sahf copy C0,
            // C2 and C3 into CF, PF and ZF, so the same flag tests apply as with fucomip.
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            return;
        }

        if (((_cpuFeatureFlags & 0x10L) != 0)
            && left.isRegister() && (right.isRegister() || right.isMemory()))
        {
            if (right.isMemory())
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            if (r == cc)
            {
                // r is loaded with right and compared against left with predicate 6
                // (not-less-or-equal). right NLE left holds when left < right or the pair is
                // unordered. For example, left 1.0 with right 2.0 gives an all-ones mask, as does
                // left NaN.
                emit_g_dmove(r, right);
                X86InstructionSet.emit_cmppd(r, (MachineRegister)left, MIRConstant.makeInt(6), this);
            }
            else
            {
                // ucomisd sets CF when left < right or the operands are unordered.
                X86InstructionSet.emit_ucomisd((MachineRegister)left, right, this);
            }
            return;
        }

        if ((_cpuFeatureFlags & 0x10L) == 0)
        {
            // A constant is moved into a temporary register, and the recursive call then takes the
            // register path below.
            if (left.isConstant() && right.isMemory())
            {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, left);
                emit_g_dcmplt_ornan(r, cc, ctmp, right);
                return;
            }

            else if (left.isMemory() && right.isConstant())
            {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, right);
                emit_g_dcmplt_ornan(r, cc, left, ctmp);
                return;
            }

            // Without bit 0x10, a register operand is replaced by its spill home so the recursive
            // call can reach the memory-memory x87 sequences above.
            if (left.isRegister())
            {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                emit_g_dcmplt_ornan(r, cc, ensureSpillHome((MachineRegister)left), right);
                return;
            }

            else if (right.isRegister())
            {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmplt_ornan(r, cc, left, ensureSpillHome((MachineRegister)right));
                return;
            }
        }

        // Reached only with bit 0x10, because without it a register left is handled above. The
        // constant is stored in a temporary's spill home so the 0x10 branch sees a memory right
        // operand.
        if (left.isRegister() && right.isConstant())
        {
            MachineRegister ctmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(ctmp), right);
            emit_g_dcmplt_ornan(r, cc, left, ensureSpillHome(ctmp));
            return;
        }

        // For the remaining shapes, each non-register operand goes into a temporary register and
        // the call is retried. The retry then matches the 0x10 branch or the spill-home branches.
        MachineRegister l;
        if (left.isRegister())
	    l = (MachineRegister)left;
        else
        {
	    l = MachineRegister.makeTempDouble();
            emit_g_dmove(l, left);
        }

        MachineRegister rr;
        if (right.isRegister())
	    rr = (MachineRegister)right;
        else
        {
	    rr = MachineRegister.makeTempDouble();
            emit_g_dmove(rr, right);
        }

        emit_g_dcmplt_ornan(r, cc, l, rr);
    }

    /**
     * Branches to lbl when left <= right or either operand is NaN. jna jumps when CF or ZF is set,
     * and an unordered compare sets both.
     */
    @Override
    protected final void emit_g_dcmple_ornan(LIRRhs left, LIRRhs right, MIRLabel lbl)
    {
        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) != 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);

            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            X86InstructionSet.emit_jna(makeBranchTarget(lbl), this);
            return;
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) == 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_jna(makeBranchTarget(lbl), this);
            return;
        }

        // ucomisd needs a register first operand, so only a register left is compared directly. A
        // constant right goes through a spill home, and other shapes fall through to the final
        // register moves.
        if ((_cpuFeatureFlags & 0x10L) != 0)
        {
            if (left.isRegister() && (right.isRegister() || right.isMemory()))
            {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                X86InstructionSet.emit_ucomisd((MachineRegister)left, right, this);
                X86InstructionSet.emit_jna(makeBranchTarget(lbl), this);
                return;
            }
            else if (left.isRegister() && right.isConstant())
            {
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(ctmp), right);
                emit_g_dcmple_ornan(left, ensureSpillHome(ctmp), lbl);
                return;
            }
        }

        if ((_cpuFeatureFlags & 0x10L) == 0)
        {
            if (left.isConstant() && right.isMemory())
            {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, left);
                emit_g_dcmple_ornan(ctmp, right, lbl);
                return;
            }

            else if (left.isMemory() && right.isConstant())
            {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, right);
                emit_g_dcmple_ornan(left, ctmp, lbl);
                return;
            }

            if (left.isRegister())
            {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                emit_g_dcmple_ornan(ensureSpillHome((MachineRegister)left), right, lbl);
                return;
            }

            else if (right.isRegister())
            {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmple_ornan(left, ensureSpillHome((MachineRegister)right), lbl);
                return;
            }
        }

        MachineRegister l;
        if (left.isRegister())
	    l = (MachineRegister)left;
        else
        {
	    l = MachineRegister.makeTempDouble();
            emit_g_dmove(l, left);
        }

        MachineRegister  rr;
        if (right.isRegister())
	    rr = (MachineRegister)right;
        else
        {
	    rr = MachineRegister.makeTempDouble();
            emit_g_dmove(rr, right);
        }
        emit_g_dcmple_ornan(l, rr, lbl);
    }

    /**
     * Computes left <= right, also true for NaN, and handles operand shapes the same way as the
     * less-than form.
     */
    @Override
    protected final void emit_g_dcmple_ornan(MachineRegister r, MachineRegister cc, LIRRhs left, LIRRhs right)
    {
        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) != 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);

            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            return;
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) == 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            return;
        }

        if (((_cpuFeatureFlags & 0x10L) != 0)
            && left.isRegister() && (right.isRegister() || right.isMemory()))
        {
            if (right.isMemory())
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            if (r == cc)
            {
                emit_g_dmove(r, right);
                // Predicate 5 (not-less-than): right NLT left holds when left <= right or the pair
                // is unordered.
                X86InstructionSet.emit_cmppd(r, (MachineRegister)left, MIRConstant.makeInt(5), this);
            }
            else
            {
                X86InstructionSet.emit_ucomisd((MachineRegister)left, right, this);
            }
            return;
        }

        if ((_cpuFeatureFlags & 0x10L) == 0)
        {
            if (left.isConstant() && right.isMemory())
            {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, left);
                emit_g_dcmple_ornan(r, cc, ctmp, right);
                return;
            }

            else if (left.isMemory() && right.isConstant())
            {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, right);
                emit_g_dcmple_ornan(r, cc, left, ctmp);
                return;
            }

            if (left.isRegister())
            {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                emit_g_dcmple_ornan(r, cc, ensureSpillHome((MachineRegister)left), right);
                return;
            }

            else if (right.isRegister())
            {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmple_ornan(r, cc, left, ensureSpillHome((MachineRegister)right));
                return;
            }
        }

        if (left.isRegister() && right.isConstant())
        {
            MachineRegister ctmp = MachineRegister.makeTempDouble();
            emit_g_dmove(ensureSpillHome(ctmp), right);
            emit_g_dcmple_ornan(r, cc, left, ensureSpillHome(ctmp));
            return;
        }

        MachineRegister l;
        if (left.isRegister())
	    l = (MachineRegister)left;
        else
        {
	    l = MachineRegister.makeTempDouble();
            emit_g_dmove(l, left);
        }

        MachineRegister  rr;
        if (right.isRegister())
	    rr = (MachineRegister)right;
        else
        {
	    rr = MachineRegister.makeTempDouble();
            emit_g_dmove(rr, right);
        }

        emit_g_dcmple_ornan(r, cc, l, rr);
    }

    /**
     * Branches to lbl when left > right or either operand is NaN.
     */
    @Override
    protected final void emit_g_dcmpgt_ornan(LIRRhs left, LIRRhs right, MIRLabel lbl)
    {
        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) != 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            // The load order is the reverse of the <= case. right lands in st0, so fucomip
            // compares right with left, and jb fires when right < left or the pair is unordered.
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);

            X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            X86InstructionSet.emit_jb(makeBranchTarget(lbl), this);
            return;
        }

        if (((_cpuFeatureFlags & 0x10L) == 0)
            && ((_cpuFeatureFlags & 2L) == 0)
            && left.isMemory() && right.isMemory())
        {
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
            X86InstructionSet.emit_dld(left, this);
            X86InstructionSet.emit_dld(right, this);
            X86InstructionSet.emit_fucompp(this);
            X86InstructionSet.emit_fwait(this);
            X86InstructionSet.emit_fnstsw(this);
            X86InstructionSet.emit_sahf(this);
            X86InstructionSet.emit_jb(makeBranchTarget(lbl), this);
            return;
        }

        if ((_cpuFeatureFlags & 0x10L) != 0)
        {
            // The comparison is issued as right against left, so right must be the register while
            // left may be memory.
            if ((left.isRegister() || left.isMemory()) && right.isRegister())
            {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                // ucomisd right, left sets CF when right < left or the operands are unordered.
                X86InstructionSet.emit_ucomisd((MachineRegister)right, left, this);
                X86InstructionSet.emit_jb(makeBranchTarget(lbl), this);
                return;
            }
            else if (left.isConstant() && right.isRegister())
            {
                // A constant left is stored in a spill home so the branch above can take it as a
                // memory operand.
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ensureSpillHome(ctmp), left);
                emit_g_dcmpgt_ornan(ensureSpillHome(ctmp), right, lbl);
                return;
            }

        }

        if ((_cpuFeatureFlags & 0x10L) == 0)
        {
            if (left.isConstant() && right.isMemory())
            {
                right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, left);
                emit_g_dcmpgt_ornan(ctmp, right, lbl);
                return;
            }

            else if (left.isMemory() && right.isConstant())
            {
                left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                MachineRegister ctmp = MachineRegister.makeTempDouble();
                emit_g_dmove(ctmp, right);
                emit_g_dcmpgt_ornan(left, ctmp, lbl);
                return;
            }

            if (left.isRegister())
            {
                if (right.isMemory())
                    right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);
                emit_g_dcmpgt_ornan(ensureSpillHome((MachineRegister)left), right, lbl);
                return;
            }

            else if (right.isRegister())
            {
                if (left.isMemory())
                    left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
                emit_g_dcmpgt_ornan(left, ensureSpillHome((MachineRegister)right), lbl);
                return;
            }

        }


        // Both operands end up in registers, so the retry matches the 0x10 branch or the
        // spill-home branches.
        MachineRegister l;
        if (left.isRegister())
	    l = (MachineRegister)left;
        else
        {
	    l = MachineRegister.makeTempDouble();
            emit_g_dmove(l, left);
        }

        MachineRegister r;
        if (right.isRegister())
	    r = (MachineRegister)right;
        else
        {
	    r = MachineRegister.makeTempDouble();
            emit_g_dmove(r, right);
        }

        emit_g_dcmpgt_ornan(l, r, lbl);
    }

    /**
     * left > right or NaN is the same as right < left or NaN, so the operands are swapped and the
     * less-than form does the work.
     */
    @Override
    protected final void emit_g_dcmpgt_ornan(MachineRegister r, MachineRegister cc,LIRRhs left, LIRRhs right)
    {
        if (left.isMemory())
            left = ensureMemoryAddressingMode(null, (MemoryLocation)left, 31, 32, 0, false);
        if (right.isMemory())
            right = ensureMemoryAddressingMode(null, (MemoryLocation)right, 31, 32, 0, false);

        emit_g_dcmplt_ornan(r, cc, right, left);
    }


}
