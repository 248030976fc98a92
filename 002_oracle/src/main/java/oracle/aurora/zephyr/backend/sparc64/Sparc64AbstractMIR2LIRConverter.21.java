package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;

/**
 * Lowers generic long conditional moves and float compares to SPARC V9 instructions. The long
 * conditional moves compute t2 = (condition on the float condition codes in qp0) ? t0 : t1. The
 * *_ornan forms also pick t0 after an unordered compare; the *_notnan forms pick t1 then. qp1 is
 * not read.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	// -------------------------Comparison---------------------------

	@Override
	protected final void emit_g_lcmovgt_ornan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// Fast path: t2 is a register, and both t0 and t1 are registers or pass isConstant(11).
		// Either one may become the source of a MOVcc, whose immediate field is 11 bits.
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			// t2 already holds t0, so only t1 is moved, under the inverse condition: le is exactly
			// "not (unordered or greater)". Loading t1 first, as the other branch does, would
			// overwrite t0.
			if (t0 == t2) {
				// movfle_r_ifcc
				Sparc64InstructionSet.emit_movfle(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				// The default value goes in unconditionally, then t0 replaces it when the
				// condition holds, so t2 is written on every path.
				emit_g_lmove(t2, t1);
				// movfug_r_ifcc
				Sparc64InstructionSet.emit_movfug(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			// Here t1 is a constant too wide for the immediate, or a memory operand. emit_g_lmove
			// can load it, but a conditional move cannot take it directly.
			if (t1.isMemory()) {
				// The memory operand is passed through ensureMemoryAddressingMode once, before
				// either branch loads it.
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				// t1 must reach a register before the conditional move. Loading it into t2 would
				// destroy t0, so a fresh long temp is used.
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				// movfle_r_ifcc
				Sparc64InstructionSet.emit_movfle(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movfug_r_ifcc
				Sparc64InstructionSet.emit_movfug(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			// General path: any operand that is not a register is copied into a fresh long temp. A
			// non-register destination also gets a temp.
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				// This temp needs no initial value. It is a new object, never == t0_synth, so the
				// call below takes the branch that writes it unconditionally first.
				t2_synth = MachineRegister.makeTempLong();
			}
			// All three arguments are registers now, so this call takes the fast path and does not
			// recurse again.
			emit_g_lcmovgt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				// The real destination is written only after the conditional move has settled the
				// temp.
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme as emit_g_lcmovgt_ornan, with the condition "unordered, less or equal"
	 * (movfule). Its complement movfg is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovle_ornan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				// movfg_r_ifcc
				Sparc64InstructionSet.emit_movfg(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movfule_r_ifcc
				Sparc64InstructionSet.emit_movfule(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfg(qp0, t3, (MachineRegister) t2,
						this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfule(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovle_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "unordered or less" (movful). Its complement movfge is used
	 * when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovlt_ornan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				// movfge_r_ifcc
				Sparc64InstructionSet.emit_movfge(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movful_r_ifcc
				Sparc64InstructionSet.emit_movful(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfge(qp0, t3, (MachineRegister) t2,
						this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movful(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovlt_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "greater or equal", which is false when unordered (movfge).
	 * Its complement movful is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovge_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				// movful_r_ifcc
				Sparc64InstructionSet.emit_movful(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				// movfge_r_ifcc
				Sparc64InstructionSet.emit_movfge(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movful(qp0, t3, (MachineRegister) t2,
						this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfge(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovge_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "greater", which is false when unordered (movfg). Its
	 * complement movfule is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovgt_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfule(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfg(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfule(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfg(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovgt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "less or equal", which is false when unordered (movfle). Its
	 * complement movfug is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovle_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfug(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfle(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfug(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfle(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovle_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Same scheme, with the condition "less", which is false when unordered (movfl). Its
	 * complement movfuge is used when t0 is t2.
	 */
	@Override
	protected final void emit_g_lcmovlt_notnan(MachineRegister qp0,
			MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1)
						.isConstant(11))) && t2.isRegister()) {
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfuge(qp0, t1,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfl(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0)
				.isConstant(11)))
				&& (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null,
						(MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				MachineRegister t3 = MachineRegister.makeTempLong();
				emit_g_lmove(t3, t1);
				Sparc64InstructionSet.emit_movfuge(qp0, t3,
						(MachineRegister) t2, this);
			} else {
				emit_g_lmove(t2, t1);
				Sparc64InstructionSet.emit_movfl(qp0, t0,
						(MachineRegister) t2, this);
			}
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) {
				t0_synth = (MachineRegister) t0;
			} else {
				t0_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) {
				t1_synth = (MachineRegister) t1;
			} else {
				t1_synth = MachineRegister.makeTempLong();
				emit_g_lmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) {
				t2_synth = (MachineRegister) t2;
			} else {
				t2_synth = MachineRegister.makeTempLong();
			}
			emit_g_lcmovlt_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_lmove(t2, t2_synth);
			}
		}
	}

	/**
	 * Three-way float compare into an int. t2 = -1 if t0 < t1 or either operand is NaN, 1 if t0 >
	 * t1, and 0 if they are equal. For example, 1.0 vs 2.0 gives -1, and NaN vs 2.0 also gives -1,
	 * as with Java's fcmpl.
	 */
	@Override
	protected final void emit_g_fcmplt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			// The compare is single precision, and the moves below read its outcome from fcc0.
			Sparc64InstructionSet.emit_fcmps((MachineRegister) t0,
					(MachineRegister) t1, this);
			// The conditions ul, g and e cover the four fcc0 outcomes exactly once. Exactly one
			// move writes t2, so it needs no prior value.
			Sparc64InstructionSet.emit_movful(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1),
					(MachineRegister) t2, this);
			// A conditional move leaves t2 unchanged when its condition is false, so t2's earlier
			// value is an input to the next move. t2 is marked used here between them.
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfg(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfe(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
		} else {
			// Operands go through float temps. The result is an int, so a non-register t2 gets an
			// int temp and is stored with emit_g_imove.
			MachineRegister t0_synth;
			if (t0.isRegister()) { t0_synth = (MachineRegister) t0; }
			else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) { t1_synth = (MachineRegister) t1; }
			else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) { t2_synth = (MachineRegister) t2; }
			else { t2_synth = MachineRegister.makeTempInt(); }
			emit_g_fcmplt(t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) { emit_g_imove(t2, t2_synth); }
		}
	}

	/**
	 * Same as emit_g_fcmplt, except that unordered yields 1, as with Java's fcmpg. Less gives -1
	 * via movfl, and unordered or greater gives 1 via movfug. For example, NaN vs 2.0 gives 1.
	 */
	@Override
	protected final void emit_g_fcmpgt(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			Sparc64InstructionSet.emit_fcmps((MachineRegister) t0,
					(MachineRegister) t1, this);
			Sparc64InstructionSet.emit_movfl(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(-1),
					(MachineRegister) t2, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfug(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(1), (MachineRegister) t2, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) t2});
			Sparc64InstructionSet.emit_movfe(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) t2, this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) { t0_synth = (MachineRegister) t0; }
			else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) { t1_synth = (MachineRegister) t1; }
			else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister()) { t2_synth = (MachineRegister) t2; }
			else { t2_synth = MachineRegister.makeTempInt(); }
			emit_g_fcmpgt(t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) { emit_g_imove(t2, t2_synth); }
		}
	}

	/**
	 * Branches to lab when t0 == t1. An unordered compare does not count as equal, so NaN operands
	 * fall through.
	 */
	@Override
	protected final void emit_g_fcmpeq_notnan(LIRRhs t0, LIRRhs t1,
			MIRLabel lab) {
		if (t0.isRegister() && t1.isRegister()) {
			Sparc64InstructionSet.emit_fcmps((MachineRegister) t0,
					(MachineRegister) t1, this);
			// This is the predict-taken form of fbe. It tests fcc0, which the compare just above
			// sets.
			Sparc64InstructionSet.emit_fbe_pt_fcc0(makeBranchTarget(lab), this);
			// fill the branch delay slot
			Sparc64InstructionSet.emit_nop(this);
		} else {
			MachineRegister t0_synth;
			if (t0.isRegister()) { t0_synth = (MachineRegister) t0; }
			else {
				t0_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister()) { t1_synth = (MachineRegister) t1; }
			else {
				t1_synth = MachineRegister.makeTempFloat();
				emit_g_fmove(t1_synth, t1);
			}
			// Only the operands need registers, since there is no result to write back.
			emit_g_fcmpeq_notnan(t0_synth, t1_synth, lab);
		}
	}
}
