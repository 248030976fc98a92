package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Writes a three-way compare of t0 and t1 into t2 as an integer, with NaN mapping to 1. The
	 * fast path needs t1 in a register; t0 and t2 may each be a register or memory.
	 */
	@Override
	protected final void emit_g_fcmpgt(final LIRRhs t0, final LIRRhs t1, final LIRRhs t2) {
		if (t0.isRegister() || t0.isMemory()) {
			if (t1.isRegister()) {

				LIRRhs t0_synth = t0;
				if (t0.isMemory()) {
					t0_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
				}

				LIRRhs t2_synth = t2;
				if (t2.isMemory()) {
					t2_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t2, 31, 32, 0, false);
				}

				// xor changes the flags, so it must come before ucomiss. It also zeroes all of
				// rax, because setnbe writes only the low byte.
				AMD64InstructionSet.emit_xor(AMD64RegFileInfo.AMD64Register._rax, AMD64RegFileInfo.AMD64Register._rax, this);
				emit_magic_use(new MachineRegister[] { AMD64RegFileInfo.AMD64Register._rax });

				AMD64InstructionSet.emit_ucomiss((MachineRegister) t1, t0_synth, this);
				// Worked values by flags: above gives setnbe 1, sbb 1, neg -1; equal gives 0, 0,
				// 0; below gives 0, -1, 1; unordered (ZF and CF set) gives 0, -1, 1. So t2 ends as
				// -1, 0 or 1, and NaN always yields 1.
				AMD64InstructionSet.emit_setnbe(AMD64RegFileInfo.AMD64Register._rax, this);
				AMD64InstructionSet.emit_sbb(AMD64RegFileInfo.AMD64Register._rax, MIRConstant.makeInt(0), this);
				AMD64InstructionSet.emit_neg(AMD64RegFileInfo.AMD64Register._rax, this);
				AMD64InstructionSet.emit_mov(t2_synth, AMD64RegFileInfo.AMD64Register._rax, this);

				return;
			}
		}

		// Route every operand through a register so the recursive call takes the fast path. t2
		// gets an int temp because it holds the integer result.
		MachineRegister t0_synth, t1_synth, t2_synth;

		if (t0.isRegister()) {
			t0_synth = (MachineRegister) t0;
		} else {
			t0_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t0_synth, t0);
		}

		if (t1.isRegister()) {
			t1_synth = (MachineRegister) t1;
		} else {
			t1_synth = MachineRegister.makeTempFloat();
			emit_g_fmove(t1_synth, t1);
		}

		if (t2.isRegister()) {
			t2_synth = (MachineRegister) t2;
		} else {
			t2_synth = MachineRegister.makeTempInt();
		}

		emit_g_fcmpgt(t0_synth, t1_synth, t2_synth);

		// The result was built in a temp and is copied out to the non-register destination.
		if (!t2.isRegister()) {
			emit_g_imove(t2, t2_synth);
		}
	}

	@Override
	protected final void emit_g_fcmpeq_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

			LIRRhs t1_synth = t1;
			if (t1.isMemory()) {
				t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
			}

			// Comparing an operand with itself sets CF only for NaN, so jnc alone means not NaN.
			// emit_g_fnotnan relies on this.
			if (t0 == t1_synth) {
				AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
				AMD64InstructionSet.emit_jnc(makeBranchTarget(lab), this);

			} else {
				final MIRLabel cont = new MIRLabel("platgen_label_cont");

				AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
				// ZF clear means ordered and unequal, so skip to cont. Reaching jnc means equal or
				// unordered, and CF is clear only for equal.
				AMD64InstructionSet.emit_jnz(makeBranchTarget(cont), this);
				AMD64InstructionSet.emit_jnc(makeBranchTarget(lab), this);

				// cont must follow the jnc so that the unequal case falls past it.
				add_comment(cont);
			}

		} else {

			// The constant is stored to a temp's spill home, so the recursive call sees a memory
			// t1 and takes the first branch.
			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmpeq_notnan(t0, ensureSpillHome(t2), lab);

			} else {
				// Any other shape is forced into float registers. Register against register always
				// matches the first branch, so the recursion ends after one step.
				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmpeq_notnan(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * Predicate form. When pr0 == pr1 it builds a cmpps mask in pr0 (predicate 0, false on NaN).
	 * Otherwise it only sets flags with ucomiss for the caller to test. pr0 must not be t0, since
	 * pr0 is loaded with the other operand before the compare.
	 */
	@Override
	protected final void emit_g_fcmpeq_notnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

			LIRRhs t1_synth = t1;
			if (t1.isMemory()) {
				t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
			}

			if (pr0 == pr1) {
				emit_g_fmove(pr0, t1_synth);
				AMD64InstructionSet.emit_cmpps(pr0, (MachineRegister) t0, MIRConstant.makeInt(0), this);

			} else {
				AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
			}

		} else {

			// Equality is symmetric, so a memory t0 with a register t1 just swaps roles instead of
			// loading t0 into a register.
			if (t0.isMemory() && t1.isRegister()) {
				final LIRRhs t0_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
				if (pr0 == pr1) {
					emit_g_fmove(pr0, t0_synth);
					AMD64InstructionSet.emit_cmpps(pr0, (MachineRegister) t1, MIRConstant.makeInt(0), this);

				} else {
					AMD64InstructionSet.emit_ucomiss((MachineRegister) t1, t0_synth, this);
				}

			} else {

				if (t0.isRegister() && t1.isConstant()) {
					final MachineRegister t2 = MachineRegister.makeTempFloat();
					emit_g_fmove(ensureSpillHome(t2), t1);
					emit_g_fcmpeq_notnan(pr0, pr1, t0, ensureSpillHome(t2));

				} else {

					MachineRegister t0_synth, t1_synth;

					if (t0.isRegister()) {
						t0_synth = (MachineRegister) t0;

					} else {
						t0_synth = MachineRegister.makeTempFloat();
						emit_g_fmove(t0_synth, t0);
					}

					if (t1.isRegister()) {
						t1_synth = (MachineRegister) t1;
					} else {
						t1_synth = MachineRegister.makeTempFloat();
						emit_g_fmove(t1_synth, t1);
					}

					emit_g_fcmpeq_notnan(pr0, pr1, t0_synth, t1_synth);
				}
			}
		}
	}

	/**
	 * A value compares equal to itself unless it is NaN.
	 */
	@Override
	protected final void emit_g_fnotnan(LIRRhs t0, MIRLabel lab) {
		emit_g_fcmpeq_notnan(t0, t0, lab);
	}

	@Override
	protected final void emit_g_fnotnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0) {
		emit_g_fcmpeq_notnan(pr0, pr1, t0, t0);
	}

	@Override
	protected final void emit_g_fcmpne_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

	    	LIRRhs t1_synth = t1;
	    	if (t1.isMemory()) {
	    		t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    	}

	    	// Only NaN sets CF when an operand is compared with itself, so jc is the isnan test
	    	// used by emit_g_fisnan.
	    	if (t0 == t1_synth) {
				AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
				AMD64InstructionSet.emit_jc(makeBranchTarget(lab), this);

	    	} else {

		    	AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
				// jnz takes ordered unequal. Unordered leaves ZF set but also sets CF, which jc
				// catches. Both jumps go to lab.
				AMD64InstructionSet.emit_jnz(makeBranchTarget(lab), this);
				AMD64InstructionSet.emit_jc(makeBranchTarget(lab), this);
	    	}

		} else {

			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmpne_ornan(t0, ensureSpillHome(t2), lab);

			} else {

				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmpne_ornan(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * Same as the eq predicate form, but predicate 4 is true when unordered.
	 */
	@Override
	protected final void emit_g_fcmpne_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

	    	LIRRhs t1_synth = t1;
	    	if (t1.isMemory()) {
	    		t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    	}

	    	if (pr0 == pr1) {
	    		emit_g_fmove(pr0, t1_synth);
		    	AMD64InstructionSet.emit_cmpps(pr0, (MachineRegister) t0, MIRConstant.makeInt(4), this);

	    	} else {
		    	AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
	    	}

		} else {

			// Inequality is symmetric, so the same role swap is valid here.
			if (t0.isMemory() && t1.isRegister()) {
				final LIRRhs t0_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);

		    	if (pr0 == pr1) {
		    		emit_g_fmove(pr0, t0_synth);
			    	AMD64InstructionSet.emit_cmpps(pr0, (MachineRegister) t1, MIRConstant.makeInt(4), this);

		    	} else {
					AMD64InstructionSet.emit_ucomiss((MachineRegister) t1, t0_synth, this);
		    	}

			} else {

				if (t0.isRegister() && t1.isConstant()) {
					final MachineRegister t2 = MachineRegister.makeTempFloat();
					emit_g_fmove(ensureSpillHome(t2), t1);
					emit_g_fcmpne_ornan(pr0, pr1, t0, ensureSpillHome(t2));

				} else {

					MachineRegister t0_synth, t1_synth;

					if (t0.isRegister()) {
						t0_synth = (MachineRegister) t0;
					} else {
						t0_synth = MachineRegister.makeTempFloat();
						emit_g_fmove(t0_synth, t0);
					}

					if (t1.isRegister()) {
						t1_synth = (MachineRegister) t1;
					} else {
						t1_synth = MachineRegister.makeTempFloat();
						emit_g_fmove(t1_synth, t1);
					}

					emit_g_fcmpne_ornan(pr0, pr1, t0_synth, t1_synth);
				}
			}
		}
	}

	@Override
	protected final void emit_g_fisnan(LIRRhs t0, MIRLabel lab) {
		emit_g_fcmpne_ornan(t0, t0, lab);
	}

	@Override
	protected final void emit_g_fisnan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0) {
		emit_g_fcmpne_ornan(pr0, pr1, t0, t0);
	}


	@Override
	protected final void emit_g_fcmplt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

	    	LIRRhs t1_synth = t1;
	    	if (t1.isMemory()) {
	    		t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    	}

	    	AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
			// jb tests CF, which ucomiss sets both for below and for unordered.
			AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);


		} else {

			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmplt_ornan(t0, ensureSpillHome(t2), lab);

			} else {

				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmplt_ornan(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * cmpps predicate 6 is not-less-or-equal. pr0 holds t1, so the mask is t1 not <= t0, i.e. t0 <
	 * t1 or NaN; t0 = 1, t1 = 2 gives all ones.
	 */
	@Override
	protected final void emit_g_fcmplt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

	    	LIRRhs t1_synth = t1;
	    	if (t1.isMemory()) {
	    		t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    	}

	    	if (pr0 == pr1) {
	    		emit_g_fmove(pr0, t1_synth);
		    	AMD64InstructionSet.emit_cmpps(pr0, (MachineRegister) t0, MIRConstant.makeInt(6), this);

	    	} else {
		    	AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
	    	}

		} else {

			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmplt_ornan(pr0, pr1, t0, ensureSpillHome(t2));

			} else {

				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmplt_ornan(pr0, pr1, t0_synth, t1_synth);
			}
		}
	}

	@Override
	protected final void emit_g_fcmple_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

	    	LIRRhs t1_synth = t1;
	    	if (t1.isMemory()) {
	    		t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    	}

	    	AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
			// jna takes CF or ZF set: below, equal or unordered, i.e. t0 <= t1 or NaN.
			AMD64InstructionSet.emit_jna(makeBranchTarget(lab), this);

		} else {

			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmple_ornan(t0, ensureSpillHome(t2), lab);

			} else {

				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmple_ornan(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * Predicate 5 is not-less-than. With pr0 holding t1 it gives t1 not < t0, i.e. t0 <= t1 or
	 * NaN.
	 */
	@Override
	protected final void emit_g_fcmple_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

		if (t0.isRegister() && (t1.isRegister() || t1.isMemory())) {

	    	LIRRhs t1_synth = t1;
	    	if (t1.isMemory()) {
	    		t1_synth = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
	    	}

	    	if (pr0 == pr1) {
	    		emit_g_fmove(pr0, t1_synth);
		    	AMD64InstructionSet.emit_cmpps(pr0, (MachineRegister) t0, MIRConstant.makeInt(5), this);

	    	} else {
		    	AMD64InstructionSet.emit_ucomiss((MachineRegister) t0, t1_synth, this);
	    	}

		} else {

			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmple_ornan(pr0, pr1, t0, ensureSpillHome(t2));

			} else {

				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmple_ornan(pr0, pr1, t0_synth, t1_synth);
			}
		}
	}

	/**
	 * No single jump tests above-or-unordered, so the operands are swapped. jb then takes t1 < t0
	 * or NaN, which is t0 > t1 or NaN. The swap also lets t0 be a memory operand.
	 */
	@Override
	protected final void emit_g_fcmpgt_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if ((t0.isRegister() || t0.isMemory()) && t1.isRegister()) {

			if (t0.isMemory()) {
				t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
			}

			// Yes, switch operands and flip sense of jump
			AMD64InstructionSet.emit_ucomiss((MachineRegister) t1, t0, this);
			AMD64InstructionSet.emit_jb(makeBranchTarget(lab), this);

		} else {

			// The constant here is t0, the side that may be memory after the swap.
			if (t0.isConstant() && t1.isRegister()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t0);
				emit_g_fcmpgt_ornan(ensureSpillHome(t2), t1, lab);

			} else {
				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmpgt_ornan(t0_synth, t1_synth, lab);
			}
		}
	}

	/**
	 * Reuses the lt form with the operands swapped. Memory locations are resolved before the swap.
	 */
	@Override
	protected final void emit_g_fcmpgt_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
		}

		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
		}

		// Yes, switch operands
		emit_g_fcmplt_ornan(pr0, pr1, t1, t0);
	}

	@Override
	protected final void emit_g_fcmpge_ornan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if ((t0.isRegister() || t0.isMemory()) && t1.isRegister()) {

			if (t0.isMemory()) {
				t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
			}

			// Yes, switch operands and flip sense of jump
			AMD64InstructionSet.emit_ucomiss((MachineRegister) t1, t0, this);
			// After the swap, jna takes t1 <= t0 or NaN, i.e. t0 >= t1 or NaN.
			AMD64InstructionSet.emit_jna(makeBranchTarget(lab), this);

		} else {

			if (t0.isConstant() && t1.isRegister()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t0);
				emit_g_fcmpge_ornan(ensureSpillHome(t2), t1, lab);

			} else {
				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmpge_ornan(t0_synth, t1_synth, lab);
			}
		}
	}

	@Override
	protected final void emit_g_fcmpge_ornan(MachineRegister pr0, MachineRegister pr1, LIRRhs t0, LIRRhs t1) {

		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
		}

		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(null, (MemoryLocation) t1, 31, 32, 0, false);
		}

		// Yes, switch operands
		emit_g_fcmple_ornan(pr0, pr1, t1, t0);
	}

	@Override
	protected final void emit_g_fcmplt_notnan(LIRRhs t0, LIRRhs t1, MIRLabel lab) {

		if ((t0.isRegister() || t0.isMemory()) && t1.isRegister()) {
			if (t0.isMemory()) {
				t0 = ensureMemoryAddressingMode(null, (MemoryLocation) t0, 31, 32, 0, false);
			}

			// Yes, switch operands and flip sense of jump
			AMD64InstructionSet.emit_ucomiss((MachineRegister) t1, t0, this);
			// ja needs CF and ZF both clear, which unordered never gives. It takes t1 > t0 when
			// ordered, i.e. t0 < t1 with no NaN.
			AMD64InstructionSet.emit_ja(makeBranchTarget(lab), this);

		} else {
			// The spilled constant lands in t1, which the first branch needs in a register, so the
			// recursive call goes on to load it into a temp.
			if (t0.isRegister() && t1.isConstant()) {
				final MachineRegister t2 = MachineRegister.makeTempFloat();
				emit_g_fmove(ensureSpillHome(t2), t1);
				emit_g_fcmplt_notnan(t0, ensureSpillHome(t2), lab);

			} else {
				MachineRegister t0_synth, t1_synth;

				if (t0.isRegister()) {
					t0_synth = (MachineRegister) t0;
				} else {
					t0_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t0_synth, t0);
				}

				if (t1.isRegister()) {
					t1_synth = (MachineRegister) t1;
				} else {
					t1_synth = MachineRegister.makeTempFloat();
					emit_g_fmove(t1_synth, t1);
				}

				emit_g_fcmplt_notnan(t0_synth, t1_synth, lab);
			}
		}
	}

}
