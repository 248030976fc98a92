package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers float less-than and less-or-equal compares for x86, picking SSE, x87 with fucomip, or x87
 * with fnstsw/sahf from _cpuFeatureFlags. Operand shapes the chosen path cannot encode are
 * rewritten, and the method calls itself again on the new shape.
 */
public
abstract
class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    // Feature bits tested below: 8L selects the SSE path, 2L the fucomip path on x87.

    @Override
    protected final
    void emit_g_fcmplt_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel label)
    {
        if ((_cpuFeatureFlags & 8L) == 0 &&
             (_cpuFeatureFlags & 2L) != 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

            X86InstructionSet.emit_fld(      lhs, this);
            X86InstructionSet.emit_fld(      rhs, this);
            // After the two loads, ST0 holds rhs and ST1 holds lhs. fucomip compares ST0 with ST1
            // into EFLAGS and pops once, so CF means rhs < lhs and ZF means they are equal.
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            // Pops the remaining lhs copy so the x87 stack returns to its depth before the first
            // fld. Without this pop each compare would leave one slot behind.
            X86InstructionSet.emit_fstpr  (X86RegFileInfo.X86Register._st0, this);
            // Jumps when CF and ZF are both clear, that is rhs > lhs, which is lhs < rhs. An
            // unordered result sets ZF, PF and CF, so it falls through.
            X86InstructionSet.emit_ja      (makeBranchTarget(label),         this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 2L) == 0 &&
                 (_cpuFeatureFlags & 8L) == 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
      
            X86InstructionSet.emit_fld   (lhs, this);
            X86InstructionSet.emit_fld   (rhs, this);
            // Compares ST0 (rhs) with ST1 (lhs) into the FPU condition codes and pops both,
            // leaving the x87 stack as it was.
            X86InstructionSet.emit_fucompp(    this);
            // fnstsw is the non-waiting store, so fwait first lets any pending unmasked x87
            // exception surface before the status word is read.
            X86InstructionSet.emit_fwait  (    this);
            X86InstructionSet.emit_fnstsw (    this);
            // sahf copies AH into the low flags, so C0 lands in CF, C2 in PF and C3 in ZF. The ja
            // below then reads them exactly as in the fucomip path.
            X86InstructionSet.emit_sahf   (    this);
            X86InstructionSet.emit_ja   (makeBranchTarget(label), this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 8L) != 0)
        {
            if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }

                // rhs is passed first, in the register-only slot, which lets lhs stay in memory.
                // The flags then read rhs against lhs as in the x87 paths, so the same ja applies.
                X86InstructionSet.emit_ucomiss((MachineRegister)rhs, lhs, this);
                X86InstructionSet.emit_ja    (makeBranchTarget(label),     this);

                return;
            }            
            
            else if (lhs.isRegister() && rhs.isConstant())
            {
                MachineRegister tmp = MachineRegister.makeTempFloat();
                
                // delay load
                emit_g_fmove(ensureSpillHome(tmp), rhs);
                // The constant is stored to tmp's spill home. The recursive call sees a register
                // and a memory operand, falls to the final block, and loads it into a fresh temp,
                // so it reaches the register/register case above.
                emit_g_fcmplt_notnan(lhs, ensureSpillHome(tmp), label);

                return;
            }
        }

        // Without SSE, every branch here rewrites one operand and recurses. Registers are replaced
        // by their spill homes and constants go through a temp, and the recursion ends only once
        // both operands are memory and one of the x87 cases at the top handles them.
        if ((_cpuFeatureFlags & 8L) == 0)
        {
            if (lhs.isConstant() && rhs.isMemory())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove(tmp, lhs);
                emit_g_fcmplt_notnan(tmp, rhs, label);

                return;
            }
            
            else if (lhs.isMemory() && rhs.isConstant())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove(tmp, rhs);
                emit_g_fcmplt_notnan(lhs, tmp, label);

                return;
            }
            
            else if (lhs.isRegister())
            {
                if (rhs.isMemory())
                {
                    rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                }
    
                emit_g_fcmplt_notnan(ensureSpillHome((MachineRegister)lhs), rhs, label);

                return;
            }
            
            else if (rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }
    
                emit_g_fcmplt_notnan(lhs, ensureSpillHome((MachineRegister)rhs), label);

                return;
            }
        }

        {
            // Fallback for shapes not handled above, such as a constant lhs, two memory operands
            // under SSE, or two constants without SSE. Each non-register operand is moved into a
            // fresh temp, and the call repeats with two registers.
            MachineRegister lhsReg;
            
            if (lhs.isRegister())
            {
                lhsReg = (MachineRegister)lhs;
            }
            
            else
            {
                lhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove(lhsReg, lhs);
            }
            
            MachineRegister rhsReg;
            
            if (rhs.isRegister())
            {
                rhsReg = (MachineRegister)rhs;
            }
            
            else
            {
                rhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove(rhsReg, rhs);
            }
            
            emit_g_fcmplt_notnan(lhsReg, rhsReg, label);
        }
    }

    /**
     * Same dispatch as the branching form, but no jump is emitted. The outcome is left in EFLAGS,
     * or as a mask in dbotrue in the SSE case below. The x87 paths never touch dbotrue or
     * dbofalse.
     */
    @Override
    protected final
    void emit_g_fcmplt_notnan(MachineRegister dbotrue, MachineRegister dbofalse, LIRRhs lhs, LIRRhs rhs)
    {
        if ((_cpuFeatureFlags & 8L) == 0 &&
            (_cpuFeatureFlags & 2L) != 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

            X86InstructionSet.emit_fld(      lhs, this);
            X86InstructionSet.emit_fld(      rhs, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr  (X86RegFileInfo.X86Register._st0, this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 2L) == 0 &&
                 (_cpuFeatureFlags & 8L) == 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
      
            X86InstructionSet.emit_fld   (lhs, this);
            X86InstructionSet.emit_fld   (rhs, this);
            X86InstructionSet.emit_fucompp(    this);
            X86InstructionSet.emit_fwait  (    this);
            X86InstructionSet.emit_fnstsw (    this);
            X86InstructionSet.emit_sahf   (    this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 8L) != 0)
        {
            if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }

                // Reference comparison. When both outputs are the same register, the result is
                // built as a mask in it; otherwise only EFLAGS is set.
                if (dbotrue == dbofalse)
                {
                    // use dbotrue for intermediate
                    emit_g_fmove   (dbotrue, lhs);
                    // Predicate 1 is less-than: each lane of dbotrue becomes all ones when lhs <
                    // rhs, else zero. Only the low lane carries the scalar result, and an
                    // unordered lane gives zero.
                    X86InstructionSet.emit_cmpps(dbotrue, (MachineRegister)rhs, MIRConstant.makeInt(1), this);
                }

                else
                {
                    X86InstructionSet.emit_ucomiss((MachineRegister)rhs, lhs, this);
                }

                return;
            }            
        }

        if ((_cpuFeatureFlags & 8L) == 0)
        {
            if (lhs.isConstant() && rhs.isMemory())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove     (tmp, lhs);
                emit_g_fcmplt_notnan(dbotrue, dbofalse, tmp, rhs);

                return;
            }
            
            else if (lhs.isMemory() && rhs.isConstant())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove     (tmp, rhs);
                emit_g_fcmplt_notnan(dbotrue, dbofalse, lhs, tmp);

                return;
            }
            
            else if (lhs.isRegister())
            {
                if (rhs.isMemory())
                {
                    rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                }

                emit_g_fcmplt_notnan(dbotrue, dbofalse, ensureSpillHome((MachineRegister)lhs), rhs);

                return;
            }
            
            else if (rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }

                emit_g_fcmplt_notnan(dbotrue, dbofalse, lhs, ensureSpillHome((MachineRegister)rhs));

                return;
            }
        }

        // Reached only with SSE, since without it a register lhs has already returned above. The
        // constant goes through tmp's spill home and then the final block, as in the branching
        // form.
        if (lhs.isRegister() && rhs.isConstant())
        {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            
            // delay load
            emit_g_fmove     (ensureSpillHome(tmp), rhs);
            emit_g_fcmplt_notnan(dbotrue, dbofalse, lhs, ensureSpillHome(tmp));

            return;
        }

        {
            MachineRegister lhsReg;
            
            if (lhs.isRegister())
            {
                lhsReg = (MachineRegister)lhs;
            }
            
            else
            {
                lhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove (lhsReg, lhs);
            }
            
            MachineRegister rhsReg;
            
            if (rhs.isRegister())
            {
                rhsReg = (MachineRegister)rhs;
            }
            
            else
            {
                rhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove (rhsReg, rhs);
            }
            
            emit_g_fcmplt_notnan(dbotrue, dbofalse, lhsReg, rhsReg);
        }
    }
    
    /**
     * Same operand handling as the less-than branch form; only the jump differs (jnb instead of
     * ja). Shape changes must be kept in step across all four methods.
     */
    @Override
    protected final
    void emit_g_fcmple_notnan(LIRRhs lhs, LIRRhs rhs, MIRLabel label)
    {
        if ((_cpuFeatureFlags & 8L) == 0 &&
             (_cpuFeatureFlags & 2L) != 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

            X86InstructionSet.emit_fld(      lhs, this);
            X86InstructionSet.emit_fld(      rhs, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr  (X86RegFileInfo.X86Register._st0, this);
            // A clear CF means rhs >= lhs, so this branches on lhs <= rhs. An unordered result
            // sets CF and falls through.
            X86InstructionSet.emit_jnb     (makeBranchTarget(label),         this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 2L) == 0 &&
                 (_cpuFeatureFlags & 8L) == 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
      
            X86InstructionSet.emit_fld  (lhs, this);
            X86InstructionSet.emit_fld  (rhs, this);
            X86InstructionSet.emit_fucompp(       this);
            X86InstructionSet.emit_fwait (       this);
            X86InstructionSet.emit_fnstsw(       this);
            X86InstructionSet.emit_sahf  (       this);
            X86InstructionSet.emit_jnb  (makeBranchTarget(label), this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 8L) != 0)
        {
            if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }

                X86InstructionSet.emit_ucomiss((MachineRegister)rhs, lhs, this);
                X86InstructionSet.emit_jnb    (makeBranchTarget(label),     this);

                return;
            }            
            
            else if (lhs.isRegister() && rhs.isConstant())
            {
                MachineRegister tmp = MachineRegister.makeTempFloat();
                
                // delay load
                emit_g_fmove      (ensureSpillHome(tmp), rhs);
                emit_g_fcmple_notnan(lhs, ensureSpillHome(tmp), label);

                return;
            }
        }

        if ((_cpuFeatureFlags & 8L) == 0)
        {
            if (lhs.isConstant() && rhs.isMemory())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove      (tmp, lhs);
                emit_g_fcmple_notnan(tmp, rhs, label);

                return;
            }
            
            else if (lhs.isMemory() && rhs.isConstant())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove      (tmp, rhs);
                emit_g_fcmple_notnan(lhs, tmp, label);

                return;
            }
            
            else if (lhs.isRegister())
            {
                if (rhs.isMemory())
                {
                    rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                }
    
                emit_g_fcmple_notnan(ensureSpillHome((MachineRegister)lhs), rhs, label);

                return;
            }
            
            else if (rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }
    
                emit_g_fcmple_notnan(lhs, ensureSpillHome((MachineRegister)rhs), label);

                return;
            }
        }

        {
            MachineRegister lhsReg;
            
            if (lhs.isRegister())
            {
                lhsReg = (MachineRegister)lhs;
            }
            
            else
            {
                lhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove (lhsReg, lhs);
            }
            
            MachineRegister rhsReg;
            
            if (rhs.isRegister())
            {
                rhsReg = (MachineRegister)rhs;
            }
            
            else
            {
                rhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove (rhsReg, rhs);
            }
            
            emit_g_fcmple_notnan(lhsReg, rhsReg, label);
        }
    }
    
    /**
     * Flag-or-mask form of less-or-equal. It mirrors the less-than overload, with cmpps predicate
     * 2 in place of 1.
     */
    @Override
    protected final
    void emit_g_fcmple_notnan(MachineRegister dbotrue, MachineRegister dbofalse, LIRRhs lhs, LIRRhs rhs)
    {
        if ((_cpuFeatureFlags & 8L) == 0 &&
            (_cpuFeatureFlags & 2L) != 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

            X86InstructionSet.emit_fld(      lhs, this);
            X86InstructionSet.emit_fld(      rhs, this);
            X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            X86InstructionSet.emit_fstpr  (X86RegFileInfo.X86Register._st0, this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 2L) == 0 &&
                 (_cpuFeatureFlags & 8L) == 0 && lhs.isMemory() && rhs.isMemory())
        {
            lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
            rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
      
            X86InstructionSet.emit_fld  (lhs, this);
            X86InstructionSet.emit_fld  (rhs, this);
            X86InstructionSet.emit_fucompp(       this);
            X86InstructionSet.emit_fwait (       this);
            X86InstructionSet.emit_fnstsw(       this);
            X86InstructionSet.emit_sahf  (       this);

            return;
        }
        
        else if ((_cpuFeatureFlags & 8L) != 0)
        {
            if ((lhs.isRegister() || lhs.isMemory()) && rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode ((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }

                if (dbotrue == dbofalse)
                {
                    // use dbotrue for intermediate
                    emit_g_fmove   (dbotrue, lhs);
                    // Predicate 2 is less-or-equal: the low lane becomes all ones when lhs <= rhs,
                    // and zero when the result is unordered.
                    X86InstructionSet.emit_cmpps(dbotrue, (MachineRegister)rhs, MIRConstant.makeInt(2), this);
                }

                else
                {
                    X86InstructionSet.emit_ucomiss((MachineRegister)rhs, lhs, this);
                }

                return;
            }            
        }

        if ((_cpuFeatureFlags & 8L) == 0)
        {
            if (lhs.isConstant() && rhs.isMemory())
            {
                rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove      (tmp, lhs);
                emit_g_fcmple_notnan(dbotrue, dbofalse, tmp, rhs);

                return;
            }
            
            else if (lhs.isMemory() && rhs.isConstant())
            {
                lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                
                MachineRegister tmp = MachineRegister.makeTempFloat();
    
                // delay load
                emit_g_fmove      (tmp, rhs);
                emit_g_fcmple_notnan(dbotrue, dbofalse, lhs, tmp);

                return;
            }
            
            else if (lhs.isRegister())
            {
                if (rhs.isMemory())
                {
                    rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);
                }
    
                emit_g_fcmple_notnan(dbotrue, dbofalse, ensureSpillHome((MachineRegister)lhs), rhs);

                return;
            }
            
            else if (rhs.isRegister())
            {
                if (lhs.isMemory())
                {
                    lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
                }
    
                emit_g_fcmple_notnan(dbotrue, dbofalse, lhs, ensureSpillHome((MachineRegister)rhs));

                return;
            }
        }

        if (lhs.isRegister() && rhs.isConstant())
        {
            MachineRegister tmp = MachineRegister.makeTempFloat();
            
            // delay load
            emit_g_fmove      (ensureSpillHome(tmp), rhs);
            emit_g_fcmple_notnan (dbotrue, dbofalse, lhs, ensureSpillHome(tmp));

            return;
        }
        
        {
            MachineRegister lhsReg;
            
            if (lhs.isRegister())
            {
                lhsReg = (MachineRegister)lhs;
            }
            
            else
            {
                lhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove (lhsReg, lhs);
            }
            
            MachineRegister rhsReg;
            
            if (rhs.isRegister())
            {
                rhsReg = (MachineRegister)rhs;
            }
            
            else
            {
                rhsReg = MachineRegister.makeTempFloat();
                emit_g_fmove (rhsReg, rhs);
            }
            
            emit_g_fcmple_notnan(dbotrue, dbofalse, lhsReg, rhsReg);
        }
    }
}
