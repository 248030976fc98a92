package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Lowers the integer conditional moves for SPARC64. Each method computes t2 = cond ? t0 : t1 using
 * one condition and its exact complement: t1 is moved in first, then t0 under the condition. The
 * methods are final, so subclasses share this lowering. qp0 is handed to every conditional move;
 * qp1 is only forwarded on recursion.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	
	/**
	 * Signed greater-than: movg moves t0 in; its complement movle moves t1 in when t0 is t2.
	 */
	@Override
	protected final void emit_g_icmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// Both sources are registers or constants passing isConstant(11), and the destination is a
		// register, so each source can feed a conditional move without a temp.
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movle(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				// t1 must be written to t2 before the conditional move, or it would overwrite a t0
				// that was already selected. This order is only valid because t0 is not t2 here.
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movg(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			// t1 may be any constant or memory here, so it is always loaded with emit_g_imove
			// rather than used as a conditional-move source.
			if (t1.isMemory()) {
				// The operand returned by ensureMemoryAddressingMode replaces t1 before it is
				// loaded, so only the adjusted location is read.
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				// Here t1 is a memory operand or a constant that fails isConstant(11), so it
				// cannot feed the complement move directly. It goes through a fresh temp because
				// loading it into t2 would destroy t0, which is the same operand.
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movle(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movg(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			// Reached when t0 is memory or a constant failing isConstant(11), when t2 is not a
			// register, or when t1 is neither a register, a constant nor memory. Registers are
			// used as they are; everything else is first copied into fresh temps.
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			// t2_synth is not loaded from t2. The recursive call writes the whole result (t1
			// first, then t0 under the condition). When t2 is not a register, t2_synth is a fresh
			// temp distinct from t0_synth, so that two-step path is the one taken.
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			// All three operands are registers now, so this call takes the first branch and the
			// recursion stops after one level.
			emit_g_icmovgt(qp0, qp1, t0_synth, t1_synth, t2_synth);
			// A non-register destination receives the result only after the conditional move has
			// completed.
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Signed greater-or-equal: movge moves t0 in; movl is the complement.
	 */
	@Override
	protected final void emit_g_icmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movl(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movl(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovge(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned less-than is carry set on SPARC, so movcs moves t0 in and movcc is the complement.
	 */
	@Override
	protected final void emit_g_icmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movcc(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcs(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movcc(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcs(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovlu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned less-or-equal: movleu moves t0 in; movgu is the complement.
	 */
	@Override
	protected final void emit_g_icmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movgu(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movleu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movgu(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movleu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovleu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned greater-than: movgu moves t0 in; movleu is the complement.
	 */
	@Override
	protected final void emit_g_icmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movleu(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movgu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movleu(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movgu(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovgu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Unsigned greater-or-equal is carry clear, so movcc moves t0 in and movcs is the complement.
	 */
	@Override
	protected final void emit_g_icmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movcs(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcc(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movcs(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movcc(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovgeu(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Floating-point condition moves: movfe moves t0 in only on ordered equal. Its complement
	 * movfne also fires on unordered, so a NaN compare yields t1 on both paths.
	 */
	@Override
	protected final void emit_g_icmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfne(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfe(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movfne(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfe(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmoveq_notnan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Same lowering as the equal-and-ordered move.
	 */
	@Override
	protected final void emit_g_icmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		emit_g_icmoveq_notnan(qp0, qp1, t0, t1, t2);
	}
	
	/**
	 * movfne moves t0 in on not-equal or unordered; movfe is the complement, so a NaN compare
	 * yields t0.
	 */
	@Override
	protected final void emit_g_icmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfe(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfne(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movfe(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfne(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovne_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
	/**
	 * Same lowering as the not-equal-or-unordered move.
	 */
	@Override
	protected final void emit_g_icmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		emit_g_icmovne_ornan(qp0, qp1, t0, t1, t2);
	}
	
	/**
	 * movfuge moves t0 in on unordered, greater or equal. Its complement movfl covers ordered less
	 * only, so a NaN compare yields t0 on both paths.
	 */
	@Override
	protected final void emit_g_icmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isRegister() || (t1.isConstant() && ((MIRConstant) t1).isConstant(11))) && t2.isRegister()) {
			// t2 = cond ? t0 : t1; when t0 already is t2, move t1 in under the inverse condition
			if (t0 == t2) {
				Sparc64InstructionSet.emit_movfl(qp0, t1, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfuge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else if ((t0.isRegister() || (t0.isConstant() && ((MIRConstant) t0).isConstant(11))) && (t1.isConstant() || t1.isMemory()) && t2.isRegister()) {
			if (t1.isMemory()) {
				t1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) t1, 3, 13, 0, false);
			}
			if (t0 == t2) {
				final MachineRegister t3 = MachineRegister.makeTempInt();
				emit_g_imove(t3, t1);
				Sparc64InstructionSet.emit_movfl(qp0, t3, (MachineRegister) t2, this);
			}
			else {
				emit_g_imove(t2, t1);
				Sparc64InstructionSet.emit_movfuge(qp0, t0, (MachineRegister) t2, this);
			}
		}
		else {
			// move the operands into registers and lower again
			final MachineRegister t0_synth = t0.isRegister() ? (MachineRegister) t0 : MachineRegister.makeTempInt();
			if (!t0.isRegister()) {
				emit_g_imove(t0_synth, t0);
			}
			final MachineRegister t1_synth = t1.isRegister() ? (MachineRegister) t1 : MachineRegister.makeTempInt();
			if (!t1.isRegister()) {
				emit_g_imove(t1_synth, t1);
			}
			final MachineRegister t2_synth = t2.isRegister() ? (MachineRegister) t2 : MachineRegister.makeTempInt();
			emit_g_icmovge_ornan(qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister()) {
				emit_g_imove(t2, t2_synth);
			}
		}
	}
	
}
