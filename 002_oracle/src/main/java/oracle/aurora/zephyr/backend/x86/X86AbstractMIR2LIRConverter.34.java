package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

// Same on both x87 and SSE:
//   le  : - lhs-rhs <=  0 <=> 0 <=  rhs-lhs <=> rhs >= lhs
//   ge  : le(rhs,lhs)
//   gt  : lt(rhs,lhs)
public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

    /**
     * Branches to lab when t0 <= t1 or either operand is NaN. It tries a direct pattern first;
     * otherwise it rewrites the operands and calls itself until a direct pattern matches.
     */
    @Override
    protected final void emit_g_fcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (((_cpuFeatureFlags & 8L) == 0) &&
            ((_cpuFeatureFlags & 2L) != 0)) {
            if (t0.isMemory() && t1.isMemory()) {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            	// Loading t1 first leaves t0 in st0 and t1 in st1, so the compare sets flags as
            	// for t0 against t1. jna then jumps on CF or ZF, which holds for t0 <= t1 and for
            	// unordered.
            	X86InstructionSet.emit_fld(t1, this);
            	X86InstructionSet.emit_fld(t0, this);
            	// fucomip pops one value; popping st0 here pops the other, so the x87 stack is
            	// empty again before the branch.
            	X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            	X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            	X86InstructionSet.emit_jna(makeBranchTarget(lab), this);
            	return;
            }
        }
        // When neither flag bit is set, fucompp reports its result only in the FPU status word,
        // not in EFLAGS. It pops both values, so no extra pop is needed.
        if ( ((_cpuFeatureFlags & 2L) == 0) &&
             ((_cpuFeatureFlags & 8L) == 0) &&
             ( (t0.isMemory() && t1.isMemory()))) {
        	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        	X86InstructionSet.emit_fld(t1, this);
        	X86InstructionSet.emit_fld(t0, this);
        	X86InstructionSet.emit_fucompp(this);
       		// fnstsw does not wait on its own, so the fwait lets pending x87 exceptions surface
       		// before the status word is read.
       		X86InstructionSet.emit_fwait(this);
       		X86InstructionSet.emit_fnstsw(this);
       		// sahf copies AH into the flags, mapping C0 to CF, C2 to PF and C3 to ZF. Unordered
       		// sets all three, so jna also jumps on NaN.
       		X86InstructionSet.emit_sahf(this);
       		X86InstructionSet.emit_jna(makeBranchTarget(lab), this);
        	return;
        }
        if ((_cpuFeatureFlags & 8L) != 0) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
            	
                if (t1.isMemory()) {
                	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                
            	// ucomiss sets CF when t0 < t1, ZF when they are equal, and both when unordered.
            	// jna therefore gives the "<= or NaN" result.
            	X86InstructionSet.emit_ucomiss((MachineRegister) t0, t1, this);
            	X86InstructionSet.emit_jna(makeBranchTarget(lab), this);
            	return;
            } else if (t0.isRegister() && t1.isConstant()) {
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	// The constant goes through a spill home, so the recursive call sees a register
            	// and a memory operand and takes the ucomiss branch above.
            	emit_g_fmove(ensureSpillHome(tmpReg), t1);
            	emit_g_fcmple_ornan(t0, ensureSpillHome(tmpReg), lab);
            	return;
            }
        }
        // Each branch below turns one operand into a memory operand and recurses. This only ends
        // if the spill home is a memory operand, so both sides reach one of the two-memory x87
        // paths.
        if ((_cpuFeatureFlags & 8L) == 0) {
            if (t0.isConstant() && t1.isMemory()) {
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t0);
            	emit_g_fcmple_ornan(tmpReg, t1, lab);
            	return;
            } else if (t0.isMemory() && t1.isConstant()) {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t1);
            	emit_g_fcmple_ornan(t0, tmpReg, lab);
            	return;
            } else if (t0.isRegister()) {
                if (t1.isMemory()) {
                	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
            	emit_g_fcmple_ornan(ensureSpillHome((MachineRegister) t0), t1, lab);
            	return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
            	emit_g_fcmple_ornan(t0, ensureSpillHome((MachineRegister) t1), lab);
            	return;
            }
        }
        // Last resort: both operands are forced into float registers, and the call recurses with
        // register operands.
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_ornan(t0_synth, t1_synth, lab);
    }

    /**
     * Flag/mask form with no branch: it leaves the "t0 <= t1 or NaN" result for the caller, which
     * reuses these rewriting rules.
     */
    @Override
    protected final void emit_g_fcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
        if (((_cpuFeatureFlags & 8L) == 0) &&
            ((_cpuFeatureFlags & 2L) != 0)) {
            if ( (t0.isMemory() && t1.isMemory()) )
            {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            	X86InstructionSet.emit_fld(t1, this);
            	X86InstructionSet.emit_fld(t0, this);
            	X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            	X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            	return;
            }
        }
        if ( ((_cpuFeatureFlags & 2L) == 0) &&
             ((_cpuFeatureFlags & 8L) == 0) &&
             ( (t0.isMemory() && t1.isMemory())) )
        {
        	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        	X86InstructionSet.emit_fld(t1, this);
        	X86InstructionSet.emit_fld(t0, this);
        	X86InstructionSet.emit_fucompp(this);
       		X86InstructionSet.emit_fwait(this);
       		X86InstructionSet.emit_fnstsw(this);
       		X86InstructionSet.emit_sahf(this);
        	return;
        }
        if ((_cpuFeatureFlags & 8L) != 0) {
            if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {
                if (t1.isMemory()) {
                	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                // When pr0 and pr1 are the same register, the result is made as a lane mask in pr0
                // instead of as flags.
                if (pr0 == pr1)
                {
                	// pr0 takes t1 first. cmpps predicate 5 (not-less-than) then sets a lane when
                	// t1 >= t0 or unordered, that is, t0 <= t1 or NaN.
                	emit_g_fmove(pr0, t1);
                	X86InstructionSet.emit_cmpps(pr0, (MachineRegister) t0, MIRConstant.makeInt(5), this);
                }
                else
                	X86InstructionSet.emit_ucomiss((MachineRegister) t0, t1, this);
                return;
            }
        }
        if ((_cpuFeatureFlags & 8L) == 0) {
            if (t0.isConstant() && t1.isMemory()) {
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t0);
            	emit_g_fcmple_ornan(pr0, pr1, tmpReg, t1);
            	return;
            } else if (t0.isMemory() && t1.isConstant()) {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t1);
            	emit_g_fcmple_ornan(pr0, pr1, t0, tmpReg);
            	return;
            } else if (t0.isRegister()) {
                if (t1.isMemory()) {
                	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_fcmple_ornan(pr0, pr1, ensureSpillHome((MachineRegister) t0), t1);
            	return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                emit_g_fcmple_ornan(pr0, pr1, t0, ensureSpillHome((MachineRegister) t1));
            	return;
            }
        }
        
        // A constant t1 with a register t0 goes through a spill home so that the register/memory
        // branch can handle it on the next call.
        if (t0.isRegister() && t1.isConstant()) {
        	MachineRegister tmpReg = MachineRegister.makeTempFloat();
        	emit_g_fmove(ensureSpillHome(tmpReg), t1);
        	emit_g_fcmple_ornan(pr0, pr1, t0, ensureSpillHome(tmpReg));
        	return;
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmple_ornan(pr0, pr1, t0_synth, t1_synth);
    }

    /**
     * Branches to lab when t0 > t1 or either operand is NaN, computed as t1 < t0 or unordered.
     */
    @Override
    protected final void emit_g_fcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (((_cpuFeatureFlags & 8L) == 0) &&
            ((_cpuFeatureFlags & 2L) != 0)) {
            if ( (t0.isMemory() && t1.isMemory()) )
            {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);

            	// The load order is the reverse of the le case, so st0 holds t1 and the compare is
            	// t1 against t0. jb jumps on CF, which is set for t1 < t0 and for unordered.
            	X86InstructionSet.emit_fld(t0, this);
            	X86InstructionSet.emit_fld(t1, this);
            	X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
            	X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
            	X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
            	return;
            }
        }
        if (((_cpuFeatureFlags & 2L) == 0) &&
            ((_cpuFeatureFlags & 8L) == 0) &&
            ( (t0.isMemory() && t1.isMemory()) )) {
        	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
        	X86InstructionSet.emit_fld(t0, this);
        	X86InstructionSet.emit_fld(t1, this);
        	X86InstructionSet.emit_fucompp(this);
        	X86InstructionSet.emit_fwait(this);
        	X86InstructionSet.emit_fnstsw(this);
        	X86InstructionSet.emit_sahf(this);
        	X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
        	return;
        }
        if ((_cpuFeatureFlags & 8L) != 0) {
            if ( (t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
                if (t0.isMemory()) {
                	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                // Operands are swapped for ucomiss. CF is set for t1 < t0 or unordered, which jb
                // turns into "t0 > t1 or NaN". ZF alone (equality) does not jump.
                X86InstructionSet.emit_ucomiss((MachineRegister) t1, t0, this);
                X86InstructionSet.emit_jb(makeBranchTarget(lab), this);
            	return;
            } else if (t0.isConstant() && t1.isRegister()) {
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	// Puts the constant in a spill home so that the recursive call gets a memory t0
            	// and a register t1, which the branch above accepts.
            	emit_g_fmove(ensureSpillHome(tmpReg), t0);
            	emit_g_fcmpgt_ornan(ensureSpillHome(tmpReg), t1, lab);
            	return;
            }
        }
        if ((_cpuFeatureFlags & 8L) == 0) {
            if (t0.isConstant() && t1.isMemory()) {
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t0);
            	emit_g_fcmpgt_ornan(tmpReg, t1, lab);
            	return;
            } else if (t0.isMemory() && t1.isConstant()) {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t1);
            	emit_g_fcmpgt_ornan(t0, tmpReg, lab);
            	return;
            } else if (t0.isRegister()) {
                if (t1.isMemory()) {
                	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_fcmpgt_ornan(ensureSpillHome((MachineRegister) t0), t1, lab);
            	return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
            	emit_g_fcmpgt_ornan(t0, ensureSpillHome((MachineRegister) t1), lab);
            	return;
            }
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpgt_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    	// fcmpgt (pr0, pr1, t0, t1) = fcmplt (pr0, pr1, t1, t0)
    	
    	// If possible, we leave it to fcmplt to generate the cmpps/data moving if required
    	if (t0.isMemory())
    		t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
    	// Addressing modes are fixed before the swap, because fcmplt receives the operands in
    	// reverse order.
    	if (t1.isMemory())
    		t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
    	
    	emit_g_fcmplt_ornan(pr0, pr1, t1, t0);
    }

    /**
     * Branches to lab when t0 >= t1 or either operand is NaN, computed as t1 <= t0 or unordered.
     */
    @Override
    protected final void emit_g_fcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {
        if (((_cpuFeatureFlags & 8L) == 0) &&
            ((_cpuFeatureFlags & 2L) != 0)) {
            if ( (t0.isMemory() && t1.isMemory()) ) {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                // st0 holds t1 after these loads. jna jumps when t1 < t0, when they are equal, or
                // when unordered, which together give "t0 >= t1 or NaN".
                X86InstructionSet.emit_fld(t0, this);
               	X86InstructionSet.emit_fld(t1, this);
             	X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
               	X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
               	X86InstructionSet.emit_jna(makeBranchTarget(lab), this);
               	return;
            }
        }
        if (((_cpuFeatureFlags & 2L) == 0) &&
            ((_cpuFeatureFlags & 8L) == 0) &&
            ((t0.isMemory() && t1.isMemory())) ) {
        	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
        	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
       		X86InstructionSet.emit_fld(t0, this);
      		X86InstructionSet.emit_fld(t1, this);
       		X86InstructionSet.emit_fucompp(this);
      		X86InstructionSet.emit_fwait(this);
       		X86InstructionSet.emit_fnstsw(this);
       		X86InstructionSet.emit_sahf(this);
       		X86InstructionSet.emit_jna(makeBranchTarget(lab), this);
        	return;
        }
        if ((_cpuFeatureFlags & 8L) != 0) {
            if ( (t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
                if (t0.isMemory()) {
                	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                // Same swap as in the gt case, but jna also takes ZF, so equal operands jump too.
                X86InstructionSet.emit_ucomiss((MachineRegister) t1, t0, this);
                X86InstructionSet.emit_jna(makeBranchTarget(lab), this);
            	return;
            } else if (t0.isConstant() && t1.isRegister()) {
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(ensureSpillHome(tmpReg), t0);
            	emit_g_fcmpge_ornan(ensureSpillHome(tmpReg), t1, lab);
            	return;
            }
        }
        if ((_cpuFeatureFlags & 8L) == 0) {
            if (t0.isConstant() && t1.isMemory()) {
            	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t0);
            	emit_g_fcmpge_ornan(tmpReg, t1, lab);
            	return;
            } else if (t0.isMemory() && t1.isConstant()) {
            	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
            	MachineRegister tmpReg = MachineRegister.makeTempFloat();
            	emit_g_fmove(tmpReg, t1);
            	emit_g_fcmpge_ornan(t0, tmpReg, lab);
            	return;
            } else if (t0.isRegister()) {
                if (t1.isMemory()) {
                	t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
                }
                emit_g_fcmpge_ornan(ensureSpillHome((MachineRegister) t0), t1, lab);
            	return;
            } else if (t1.isRegister()) {
                if (t0.isMemory()) {
                	t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
                }
                emit_g_fcmpge_ornan(t0, ensureSpillHome((MachineRegister) t1), lab);
            	return;
            }
        }
        MachineRegister t0_synth;
        if (t0.isRegister()) {
            t0_synth = (MachineRegister) t0;
        } else {
            t0_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t0_synth, t0);
        }
        MachineRegister t1_synth;
        if (t1.isRegister()) {
            t1_synth = (MachineRegister) t1;
        } else {
            t1_synth = MachineRegister.makeTempFloat();
            emit_g_fmove(t1_synth, t1);
        }
        emit_g_fcmpge_ornan(t0_synth, t1_synth, lab);
    }

    @Override
    protected final void emit_g_fcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {
    	// fcmpge (pr0, pr1, t0, t1) = fcmple (pr0, pr1, t1, t0)
    	
    	// If possible, we leave it to fcmple to generate the cmpps/data moving if required
    	if (t0.isMemory())
    		t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
    	if (t1.isMemory())
    		t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
    	
    	// Swapping keeps the NaN rule: t0 >= t1 or NaN is the same as t1 <= t0 or NaN.
    	emit_g_fcmple_ornan(pr0, pr1, t1, t0);
    }
}
