package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Emit code for a floating-point compare operation, branching
	 * on a condition. The branch is taken if either the operands
	 * are unordered, **or** they aren't equal.
	 * 
	 * Feature flag 8 selects the SSE compare (UCOMISS), feature flag 2
	 * the x87 compare into EFLAGS (FUCOMIP); without either, the x87
	 * status word is copied into the flags.
	 * 
	 * Memory, register and constant operands are handled directly where
	 * possible. Otherwise, the operands are first moved into registers.
	 * 
	 * @param lhs the first operand
	 * @param rhs the second operand
	 * @param lab the label to branch to if the condition is true
	 */
	@Override
	protected final void emit_g_fcmpne_ornan(LIRRhs lhs, LIRRhs rhs, final MIRLabel lab)
	{
		// Feature flag 8 takes precedence over flag 2. The x87 paths run only when flag 8 is
		// clear, and only for two memory operands; every other operand shape is reshaped and
		// retried by a recursive call.
		if (((_cpuFeatureFlags & 8L) == 0L)
		 && ((_cpuFeatureFlags & 2L) != 0L)
		 && lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			// Loading rhs first leaves lhs in ST0 and rhs in ST1, so the flags describe lhs
			// compared against rhs.
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			// FUCOMIP pops only ST0; the FSTP of ST0 that follows drops rhs, so the x87 stack ends
			// as deep as it started.
			X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
			X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
			// An unordered result sets ZF, PF and CF together, so JNZ alone would miss NaN
			// operands; the JC after it catches them.
			X86InstructionSet.emit_jnz(makeBranchTarget(lab), this); //branch if ZF == 0
			X86InstructionSet.emit_jc(makeBranchTarget(lab), this); //unordered sets CF
			return;
		} else if (((_cpuFeatureFlags & 8L) == 0L)
				&& ((_cpuFeatureFlags & 2L) == 0L)
				&& lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			// FUCOMPP pops both operands itself, so no extra FSTP is needed here.
			X86InstructionSet.emit_fucompp(this);
			// FWAIT lets any pending x87 exception surface before the non-waiting FNSTSW reads the
			// status word.
			X86InstructionSet.emit_fwait(this);
			X86InstructionSet.emit_fnstsw(this);
			// SAHF reads AH, so the status word passes through AX, which this sequence overwrites.
			// SAHF maps C3 to ZF, C2 to PF and C0 to CF, giving the same flag layout as FUCOMIP,
			// so the same jumps follow.
			X86InstructionSet.emit_sahf(this);
			X86InstructionSet.emit_jnz(makeBranchTarget(lab), this); //branch if ZF == 0
			X86InstructionSet.emit_jc(makeBranchTarget(lab), this); //unordered sets CF
			return;
		} else if ((_cpuFeatureFlags & 8L) != 0L) {
			//SSE: compare directly if the first operand is a register
			if (lhs.isRegister()
			 && (rhs.isRegister() || rhs.isMemory())) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				// This tests object identity, not equal values. A register compared with itself
				// always sets ZF, and sets CF only when it holds NaN, so one JC suffices.
				if (lhs == rhs) {
					//comparing an operand with itself only fails for NaN
					X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
					X86InstructionSet.emit_jc(makeBranchTarget(lab), this);
				} else {
					X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
					X86InstructionSet.emit_jnz(makeBranchTarget(lab), this); //branch if ZF == 0
					X86InstructionSet.emit_jc(makeBranchTarget(lab), this); //unordered sets CF
				}
				return;
			} else if (lhs.isRegister() && rhs.isConstant()) {
				// UCOMISS takes no immediate operand, so the constant is stored in a temp's spill
				// home and the compare is retried with that memory operand.
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(tempReg), rhs);
				emit_g_fcmpne_ornan(lhs, ensureSpillHome(tempReg), lab);
				return;
			}
		}
		//handle special cases
		if ((_cpuFeatureFlags & 8L) == 0L) {
			// Without SSE a constant never reaches a compare directly. It is moved into a temp
			// register, and the recursive call then sends that register to its spill home.
			if (lhs.isConstant() && rhs.isMemory()) {
				final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, lhs);
				emit_g_fcmpne_ornan(tempReg, rhs0, lab);
				return;
			} else if (lhs.isMemory() && rhs.isConstant()) {
				final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, rhs);
				emit_g_fcmpne_ornan(lhs0, tempReg, lab);
				return;
			} else if (lhs.isRegister()) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				// The x87 paths above accept only two memory operands, so a register operand is
				// replaced by its spill home before recursing.
				emit_g_fcmpne_ornan(ensureSpillHome((MachineRegister)lhs), rhs, lab);
				return;
			} else if (rhs.isRegister()) {
				if (lhs.isMemory()) {
					lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				}
				emit_g_fcmpne_ornan(lhs, ensureSpillHome((MachineRegister)rhs), lab);
				return;
			}
		}
		//otherwise move both operands into registers
		MachineRegister lhsReg, rhsReg;
		// Putting both operands in registers lets the recursive call reach a direct branch: the
		// SSE compare with flag 8, otherwise the spill-home branch. Without SSE this is reached
		// only for two constants.
		if (lhs.isRegister()) {
			lhsReg = (MachineRegister)lhs;
		} else {
			lhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(lhsReg, lhs);
		}
		if (rhs.isRegister()) {
			rhsReg = (MachineRegister)rhs;
		} else {
			rhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(rhsReg, rhs);
		}
		emit_g_fcmpne_ornan(lhsReg, rhsReg, lab);
	}

	/**
	 * Emit code for a floating-point compare for "not equal or unordered"
	 * without branching.
	 * 
	 * With SSE and pr0 == pr1, the result is left as a mask in pr0;
	 * otherwise only the compare that sets the flags is emitted.
	 * 
	 * @param pr0 the first result register
	 * @param pr1 the second result register
	 * @param lhs the first operand
	 * @param rhs the second operand
	 */
	@Override
	protected final void emit_g_fcmpne_ornan(final MachineRegister pr0, final MachineRegister pr1, LIRRhs lhs, LIRRhs rhs)
	{
		if (((_cpuFeatureFlags & 8L) == 0L)
		 && ((_cpuFeatureFlags & 2L) != 0L)
		 && lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
			// No jump follows; the flags left by the compare are the result.
			X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
			return;
		} else if (((_cpuFeatureFlags & 8L) == 0L)
				&& ((_cpuFeatureFlags & 2L) == 0L)
				&& lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			X86InstructionSet.emit_fucompp(this);
			X86InstructionSet.emit_fwait(this);
			X86InstructionSet.emit_fnstsw(this);
			X86InstructionSet.emit_sahf(this);
			return;
		} else if ((_cpuFeatureFlags & 8L) != 0L) {
			//SSE: compare directly if one operand is a register
			if (lhs.isRegister()
			 && (rhs.isRegister() || rhs.isMemory())) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				// pr0 == pr1 asks for a mask in pr0; distinct registers ask only for the flags.
				if (pr0 == pr1) {
					// CMPPS overwrites its first operand, so rhs is copied into pr0 first.
					// Not-equal is symmetric, so putting lhs second does not change the result.
					emit_g_fmove(pr0, rhs);
					X86InstructionSet.emit_cmpps(pr0, (MachineRegister)lhs, MIRConstant.makeInt(4), this); //pr0 = rhs != lhs, also when unordered
				} else {
					X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
				}
				return;
			} else if (lhs.isMemory() && rhs.isRegister()) {
				// Swapping the operands is valid only because not-equal is symmetric. The
				// less-than variant below has no such branch.
				lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				if (pr0 == pr1) {
					emit_g_fmove(pr0, lhs);
					X86InstructionSet.emit_cmpps(pr0, (MachineRegister)rhs, MIRConstant.makeInt(4), this);
				} else {
					X86InstructionSet.emit_ucomiss((MachineRegister)rhs, lhs, this);
				}
				return;
			}
		}
		//handle special cases
		if ((_cpuFeatureFlags & 8L) == 0L) {
			if (lhs.isConstant() && rhs.isMemory()) {
				final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, lhs);
				emit_g_fcmpne_ornan(pr0, pr1, tempReg, rhs0);
				return;
			} else if (lhs.isMemory() && rhs.isConstant()) {
				final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, rhs);
				emit_g_fcmpne_ornan(pr0, pr1, lhs0, tempReg);
				return;
			} else if (lhs.isRegister()) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				emit_g_fcmpne_ornan(pr0, pr1, ensureSpillHome((MachineRegister)lhs), rhs);
				return;
			} else if (rhs.isRegister()) {
				if (lhs.isMemory()) {
					lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				}
				emit_g_fcmpne_ornan(pr0, pr1, lhs, ensureSpillHome((MachineRegister)rhs));
				return;
			}
		}
		//a constant right operand goes through a spilled temp
		if (lhs.isRegister() && rhs.isConstant()) {
			final MachineRegister temp = MachineRegister.makeTempFloat();
			emit_g_fmove(ensureSpillHome(temp), rhs);
			emit_g_fcmpne_ornan(pr0, pr1, lhs, ensureSpillHome(temp));
			return;
		}
		//otherwise move both operands into registers
		MachineRegister lhsReg, rhsReg;
		if (lhs.isRegister()) {
			lhsReg = (MachineRegister)lhs;
		} else {
			lhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(lhsReg, lhs);
		}
		if (rhs.isRegister()) {
			rhsReg = (MachineRegister)rhs;
		} else {
			rhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(rhsReg, rhs);
		}
		emit_g_fcmpne_ornan(pr0, pr1, lhsReg, rhsReg);
	}

	/**
	 * Passing the same operand twice sends a register operand into the identity case, which needs
	 * only a single JC.
	 */
	@Override
	protected final void emit_g_fisnan(LIRRhs lhs, final MIRLabel lab) {
		//only NaN compares unordered with itself
		emit_g_fcmpne_ornan(lhs, lhs, lab);
	}

	/**
	 * With SSE and pr0 == pr1, the not-equal mask in pr0 is set exactly when lhs is NaN.
	 */
	@Override
	protected final void emit_g_fisnan(MachineRegister pr0, MachineRegister pr1, LIRRhs lhs) {
		//only NaN compares unordered with itself
		emit_g_fcmpne_ornan(pr0, pr1, lhs, lhs);
	}

	/**
	 * Emit code for a floating-point compare operation, branching
	 * on a condition. The branch is taken if either the operands
	 * are unordered, **or** the first one is less than the second one.
	 * 
	 * Memory, register and constant operands are handled directly where
	 * possible. Otherwise, the operands are first moved into registers.
	 * 
	 * @param lhs the first operand
	 * @param rhs the second operand
	 * @param lab the label to branch to if the condition is true
	 */
	@Override
	protected final void emit_g_fcmplt_ornan(LIRRhs lhs, LIRRhs rhs, final MIRLabel lab)
	{
		if (((_cpuFeatureFlags & 8L) == 0L)
		 && ((_cpuFeatureFlags & 2L) != 0L)
		 && lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			// Loading rhs first puts lhs in ST0, so CF means lhs below rhs. Swapping the loads
			// would make the branch test rhs < lhs instead.
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
			X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
			// An unordered compare also sets CF, so this single JB covers both less-than and NaN.
			X86InstructionSet.emit_jb(makeBranchTarget(lab), this); //branch if CF == 1
			return;
		} else if (((_cpuFeatureFlags & 8L) == 0L)
				&& ((_cpuFeatureFlags & 2L) == 0L)
				&& lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			X86InstructionSet.emit_fucompp(this);
			X86InstructionSet.emit_fwait(this);
			X86InstructionSet.emit_fnstsw(this);
			X86InstructionSet.emit_sahf(this);
			X86InstructionSet.emit_jb(makeBranchTarget(lab), this); //branch if CF == 1
			return;
		} else if ((_cpuFeatureFlags & 8L) != 0L) {
			//SSE: compare directly if the first operand is a register
			if (lhs.isRegister()
			 && (rhs.isRegister() || rhs.isMemory())) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				// UCOMISS sets CF when lhs < rhs or the operands are unordered, the same layout as
				// FUCOMIP.
				X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
				X86InstructionSet.emit_jb(makeBranchTarget(lab), this); //branch if CF == 1
				return;
			} else if (lhs.isRegister() && rhs.isConstant()) {
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(tempReg), rhs);
				emit_g_fcmplt_ornan(lhs, ensureSpillHome(tempReg), lab);
				return;
			}
		}
		//handle special cases
		if ((_cpuFeatureFlags & 8L) == 0L) {
			if (lhs.isConstant() && rhs.isMemory()) {
				final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, lhs);
				emit_g_fcmplt_ornan(tempReg, rhs0, lab);
				return;
			} else if (lhs.isMemory() && rhs.isConstant()) {
				final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, rhs);
				emit_g_fcmplt_ornan(lhs0, tempReg, lab);
				return;
			} else if (lhs.isRegister()) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				emit_g_fcmplt_ornan(ensureSpillHome((MachineRegister)lhs), rhs, lab);
				return;
			} else if (rhs.isRegister()) {
				if (lhs.isMemory()) {
					lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				}
				emit_g_fcmplt_ornan(lhs, ensureSpillHome((MachineRegister)rhs), lab);
				return;
			}
		}
		//otherwise move both operands into registers
		MachineRegister lhsReg, rhsReg;
		if (lhs.isRegister()) {
			lhsReg = (MachineRegister)lhs;
		} else {
			lhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(lhsReg, lhs);
		}
		if (rhs.isRegister()) {
			rhsReg = (MachineRegister)rhs;
		} else {
			rhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(rhsReg, rhs);
		}
		emit_g_fcmplt_ornan(lhsReg, rhsReg, lab);
	}

	/**
	 * Emit code for a floating-point compare for "less than or unordered"
	 * without branching.
	 * 
	 * With SSE and pr0 == pr1, the result is left as a mask in pr0;
	 * otherwise only the compare that sets the flags is emitted.
	 * 
	 * @param pr0 the first result register
	 * @param pr1 the second result register
	 * @param lhs the first operand
	 * @param rhs the second operand
	 */
	@Override
	protected final void emit_g_fcmplt_ornan(final MachineRegister pr0, final MachineRegister pr1, LIRRhs lhs, LIRRhs rhs)
	{
		if (((_cpuFeatureFlags & 8L) == 0L)
		 && ((_cpuFeatureFlags & 2L) != 0L)
		 && lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			X86InstructionSet.emit_fucomip(X86RegFileInfo.X86Register._st1, this);
			X86InstructionSet.emit_fstpr(X86RegFileInfo.X86Register._st0, this);
			return;
		} else if (((_cpuFeatureFlags & 8L) == 0L)
				&& ((_cpuFeatureFlags & 2L) == 0L)
				&& lhs.isMemory() && rhs.isMemory()) {
			//load both operands into the fp stack and compare them
			final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
			final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			X86InstructionSet.emit_fld(rhs0, this);
			X86InstructionSet.emit_fld(lhs0, this);
			X86InstructionSet.emit_fucompp(this);
			X86InstructionSet.emit_fwait(this);
			X86InstructionSet.emit_fnstsw(this);
			X86InstructionSet.emit_sahf(this);
			return;
		} else if ((_cpuFeatureFlags & 8L) != 0L
				&& lhs.isRegister()
				&& (rhs.isRegister() || rhs.isMemory())) {
			//SSE: compare directly
			if (rhs.isMemory()) {
				rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
			}
			if (pr0 == pr1) {
				// pr0 now holds rhs, and predicate 6 (not less-or-equal) is applied to (rhs, lhs).
				// It is true for lhs < rhs and also when either operand is NaN, so swapping the
				// order here would give a different result.
				emit_g_fmove(pr0, rhs);
				X86InstructionSet.emit_cmpps(pr0, (MachineRegister)lhs, MIRConstant.makeInt(6), this); //pr0 = !(rhs <= lhs), also true when unordered
			} else {
				X86InstructionSet.emit_ucomiss((MachineRegister)lhs, rhs, this);
			}
			return;
		}
		//handle special cases
		if ((_cpuFeatureFlags & 8L) == 0L) {
			if (lhs.isConstant() && rhs.isMemory()) {
				final LIRRhs rhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, lhs);
				emit_g_fcmplt_ornan(pr0, pr1, tempReg, rhs0);
				return;
			} else if (lhs.isMemory() && rhs.isConstant()) {
				final LIRRhs lhs0 = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				final MachineRegister tempReg = MachineRegister.makeTempFloat();
				emit_g_fmove(tempReg, rhs);
				emit_g_fcmplt_ornan(pr0, pr1, lhs0, tempReg);
				return;
			} else if (lhs.isRegister()) {
				if (rhs.isMemory()) {
					rhs = ensureMemoryAddressingMode(null, (MemoryLocation)rhs, 31, 32, 0, false);
				}
				emit_g_fcmplt_ornan(pr0, pr1, ensureSpillHome((MachineRegister)lhs), rhs);
				return;
			} else if (rhs.isRegister()) {
				if (lhs.isMemory()) {
					lhs = ensureMemoryAddressingMode(null, (MemoryLocation)lhs, 31, 32, 0, false);
				}
				emit_g_fcmplt_ornan(pr0, pr1, lhs, ensureSpillHome((MachineRegister)rhs));
				return;
			}
		}
		//a constant right operand goes through a spilled temp
		if (lhs.isRegister() && rhs.isConstant()) {
			final MachineRegister temp = MachineRegister.makeTempFloat();
			emit_g_fmove(ensureSpillHome(temp), rhs);
			emit_g_fcmplt_ornan(pr0, pr1, lhs, ensureSpillHome(temp));
			return;
		}
		//otherwise move both operands into registers
		MachineRegister lhsReg, rhsReg;
		// With SSE, a memory lhs with a register rhs also lands here and is loaded into a
		// register, because swapping the operands would turn less-than into greater-than.
		if (lhs.isRegister()) {
			lhsReg = (MachineRegister)lhs;
		} else {
			lhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(lhsReg, lhs);
		}
		if (rhs.isRegister()) {
			rhsReg = (MachineRegister)rhs;
		} else {
			rhsReg = MachineRegister.makeTempFloat();
			emit_g_fmove(rhsReg, rhs);
		}
		emit_g_fcmplt_ornan(pr0, pr1, lhsReg, rhsReg);
	}

}
