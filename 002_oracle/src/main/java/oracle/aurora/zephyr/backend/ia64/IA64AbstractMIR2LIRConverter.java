package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Base MIR-to-LIR converter for IA64. The move emitters for the small integer,
 * integer, long, predicate and floating-point kinds legalize memory operands and
 * synthesize registers before emitting the instructions.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	protected MachineRegister[] _outRegs;
	protected MachineRegister[] _inRegs;
	protected static final long CPU_TYPE_ITANIUM2 = 2L;
	protected static final long CPU_TYPE_ITANIUM1 = 1L;
	protected static int[] _fcIndexToImpldIndexMap;

	/**
	 * This converter never asks the generic layer for nullified instruction forms. Conditional
	 * execution is expressed only through the qp argument of the predicated emitters below.
	 */
	@Override
	protected boolean emitsNullifiedInstructions() {
		return false;
	}

	/**
	 * Emit a signed byte move instruction.
	 */
	@Override
	protected final void emit_g_sb1move(LIRRhs t0, LIRRhs t1) {
		// Memory operands are legalized before delegating, with no qualifying predicate, so the
		// predicated overload receives an already addressable location.
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		// p0 is the architecturally always-true predicate, so the emitted sequence runs
		// unconditionally.
		this.emit_g_sb1move(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit a signed byte move instruction.
	 */
	@Override
	protected final void emit_g_sb1move(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		// A null predicate means unconditional. Every instruction emitted below takes qp, so it
		// must never stay null.
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		// Register-to-register moves, and register loads of constants accepted by isConstant(22),
		// need one mov and nothing else. The constant check must stay ahead of the memory and
		// constant cases that follow.
		if (t0.isRegister() &&
				(t1.isRegister() ||
						(t1.isConstant() && ((MIRConstant) t1).isConstant(22)))) {
			IA64InstructionSet.emit_mov(
					qp, (MachineRegister) t0, t1, this
			);
			return;
		}
		// The predicated overload can be called directly, so memory is legalized here again under
		// qp rather than relying on the caller.
		if (t0.isRegister() && t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
			IA64InstructionSet.emit_ld1(
					qp, (MachineRegister) t0, (MemoryLocation) t1, this
			);
			// ld1 zero-extends the loaded byte. sxt1 in place turns it into the signed value, so a
			// stored 0x80 ends up as -128 in t0.
			IA64InstructionSet.emit_sxt1(
					qp, (MachineRegister) t0, (MachineRegister) t0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isRegister()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st1(
					qp, (MemoryLocation) t0, (MachineRegister) t1, this
			);
			return;
		}
		// r0 always reads as zero, so storing a zero constant needs no temporary register.
		if (t0.isMemory() && t1.isConstant() &&
				((MIRConstant) t1).isWithin(0L, 0L)) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st1(
					qp, (MemoryLocation) t0, IA64RegFileInfo.IA64Register._r0, this
			);
			return;
		}
		// A store cannot take an immediate. The constant is first materialized in a fresh
		// temporary by the int move, which picks mov, depi or movl, and then stored as one byte.
		if (t0.isMemory() && t1.isConstant()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			MachineRegister t2 = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t2, t1);
			IA64InstructionSet.emit_st1(
					qp, (MemoryLocation) t0, t2, this
			);
			return;
		}

		// Neither move operand can combine the necessary address/value
		// synthesis with the desired instruction, so we need following
		// temporaries to store the address/value synthesis separate from
		// the operands of the desired operation.

		MachineRegister t0_synth;
		// Only the destination temporary is allocated here. It is written by the move below and
		// never read before that.
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempInt();
		}

		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempInt();
			// A non-register source, such as memory in a memory-to-memory move, is first brought
			// into its own temporary so the inner move sees only registers.
			this.emit_g_imove(qp, t1_synth, t1);
		}
		
		// Both operands are registers now, so this recursive call always ends in the plain mov
		// branch and cannot recurse again.
		this.emit_g_sb1move(qp, t0_synth, t1_synth);

		// Write-back happens only when the real destination was not a register. Otherwise t0_synth
		// is t0 itself and the value is already in place.
		if (!t0.isRegister()) {
			this.emit_g_imove(qp, t0, t0_synth);
		}
	}

	/**
	 * Emit an unsigned byte move instruction.
	 */
	@Override
	protected final void emit_g_ub1move(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		this.emit_g_ub1move(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit an unsigned byte move instruction.
	 */
	@Override
	protected final void emit_g_ub1move(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		if (t0.isRegister() &&
				(t1.isRegister() ||
						(t1.isConstant() && ((MIRConstant) t1).isConstant(22)))) {
			IA64InstructionSet.emit_mov(
					qp, (MachineRegister) t0, t1, this
			);
			return;
		}
		if (t0.isRegister() && t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
			// The unsigned variant skips sign extension because ld1 already zero-extends.
			IA64InstructionSet.emit_ld1(
					qp, (MachineRegister) t0, (MemoryLocation) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isRegister()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st1(
					qp, (MemoryLocation) t0, (MachineRegister) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant() &&
				((MIRConstant) t1).isWithin(0L, 0L)) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st1(
					qp, (MemoryLocation) t0, IA64RegFileInfo.IA64Register._r0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			MachineRegister t2 = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t2, t1);
			IA64InstructionSet.emit_st1(
					qp, (MemoryLocation) t0, t2, this
			);
			return;
		}

		// Neither move operand can combine the necessary address/value
		// synthesis with the desired instruction, so we need following
		// temporaries to store the address/value synthesis separate from
		// the operands of the desired operation.

		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempInt();
		}

		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t1_synth, t1);
		}
		
		this.emit_g_ub1move(qp, t0_synth, t1_synth);

		if (!t0.isRegister()) {
			this.emit_g_imove(qp, t0, t0_synth);
		}
	}

	/**
	 * Emit a signed short move instruction.
	 */
	@Override
	protected final void emit_g_sb2move(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		this.emit_g_sb2move(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit a signed short move instruction.
	 */
	@Override
	protected final void emit_g_sb2move(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		if (t0.isRegister() &&
				(t1.isRegister() ||
						(t1.isConstant() && ((MIRConstant) t1).isConstant(22)))) {
			IA64InstructionSet.emit_mov(
					qp, (MachineRegister) t0, t1, this
			);
			return;
		}
		if (t0.isRegister() && t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
			IA64InstructionSet.emit_ld2(
					qp, (MachineRegister) t0, (MemoryLocation) t1, this
			);
			// ld2 zero-extends the halfword. sxt2 restores the sign, so a stored 0x8000 becomes
			// -32768.
			IA64InstructionSet.emit_sxt2(
					qp, (MachineRegister) t0, (MachineRegister) t0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isRegister()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st2(
					qp, (MemoryLocation) t0, (MachineRegister) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant() &&
				((MIRConstant) t1).isWithin(0L, 0L)) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st2(
					qp, (MemoryLocation) t0, IA64RegFileInfo.IA64Register._r0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			MachineRegister t2 = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t2, t1);
			IA64InstructionSet.emit_st2(
					qp, (MemoryLocation) t0, t2, this
			);
			return;
		}

		// Neither move operand can combine the necessary address/value
		// synthesis with the desired instruction, so we need following
		// temporaries to store the address/value synthesis separate from
		// the operands of the desired operation.

		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempInt();
		}

		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t1_synth, t1);
		}
		
		this.emit_g_sb2move(qp, t0_synth, t1_synth);

		if (!t0.isRegister()) {
			this.emit_g_imove(qp, t0, t0_synth);
		}
	}

	/**
	 * Emit an unsigned short move instruction.
	 */
	@Override
	protected final void emit_g_ub2move(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		this.emit_g_ub2move(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit an unsigned short move instruction.
	 */
	@Override
	protected final void emit_g_ub2move(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		if (t0.isRegister() &&
				(t1.isRegister() ||
						(t1.isConstant() && ((MIRConstant) t1).isConstant(22)))) {
			IA64InstructionSet.emit_mov(
					qp, (MachineRegister) t0, t1, this
			);
			return;
		}
		if (t0.isRegister() && t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
			// The unsigned halfword load needs no extension because ld2 zero-fills the upper bits.
			IA64InstructionSet.emit_ld2(
					qp, (MachineRegister) t0, (MemoryLocation) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isRegister()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st2(
					qp, (MemoryLocation) t0, (MachineRegister) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant() &&
				((MIRConstant) t1).isWithin(0L, 0L)) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st2(
					qp, (MemoryLocation) t0, IA64RegFileInfo.IA64Register._r0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			MachineRegister t2 = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t2, t1);
			IA64InstructionSet.emit_st2(
					qp, (MemoryLocation) t0, t2, this
			);
			return;
		}

		// Neither move operand can combine the necessary address/value
		// synthesis with the desired instruction, so we need following
		// temporaries to store the address/value synthesis separate from
		// the operands of the desired operation.

		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempInt();
		}

		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t1_synth, t1);
		}
		
		this.emit_g_ub2move(qp, t0_synth, t1_synth);

		if (!t0.isRegister()) {
			this.emit_g_imove(qp, t0, t0_synth);
		}
	}

	/**
	 * Emit an int move instruction.
	 */
	@Override
	protected final void emit_g_imove(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		this.emit_g_imove(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit an int move instruction.
	 */
	@Override
	protected final void emit_g_imove(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		if (t0.isRegister() &&
				(t1.isRegister() ||
						(t1.isConstant() && ((MIRConstant) t1).isConstant(22)))) {
			IA64InstructionSet.emit_mov(
					qp, (MachineRegister) t0, t1, this
			);
			return;
		}
		// A constant that is one contiguous run of ones is built in a single depi: -1 is deposited
		// into r0, which reads as zero, at bit onesPos for onesLen bits. For example, position 4
		// with length 8 gives 0xFF0. This is cheaper than the movl fallback.
		if (t0.isRegister() && t1.isConstant() &&
				((MIRConstant) t1).isOnesMask(1)) {
			IA64InstructionSet.emit_depi(
					qp, (MachineRegister) t0, MIRConstant.makeInt(-1),
					IA64RegFileInfo.IA64Register._r0, MIRConstant.makeLong(((MIRConstant) t1).onesPos(0)),
					MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), this
			);
			return;
		}
		// This is the catch-all for any remaining constant. movl carries a full 64-bit immediate,
		// so every value fits, but it must come after the cheaper mov and depi checks.
		if (t0.isRegister() && t1.isConstant()) {
			IA64InstructionSet.emit_movl(
					qp, (MachineRegister) t0, (MIRConstant) t1, this
			);
			return;
		}
		if (t0.isRegister() && t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
			// This is a plain 4-byte load with no extension step, unlike the byte and halfword
			// signed moves.
			IA64InstructionSet.emit_ld4(
					qp, (MachineRegister) t0, (MemoryLocation) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isRegister()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st4(
					qp, (MemoryLocation) t0, (MachineRegister) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant() &&
				((MIRConstant) t1).isWithin(0L, 0L)) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st4(
					qp, (MemoryLocation) t0, IA64RegFileInfo.IA64Register._r0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			MachineRegister t2 = MachineRegister.makeTempInt();
			// t2 is a register, so this nested call ends in one of the register-destination
			// constant branches and never reaches the synthesis path.
			this.emit_g_imove(qp, t2, t1);
			IA64InstructionSet.emit_st4(
					qp, (MemoryLocation) t0, t2, this
			);
			return;
		}

		// Neither move operand can combine the necessary address/value
		// synthesis with the desired instruction, so we need following
		// temporaries to store the address/value synthesis separate from
		// the operands of the desired operation.

		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			t0_synth = MachineRegister.makeTempInt();
		}

		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempInt();
			this.emit_g_imove(qp, t1_synth, t1);
		}
		
		this.emit_g_imove(qp, t0_synth, t1_synth);

		if (!t0.isRegister()) {
			this.emit_g_imove(qp, t0, t0_synth);
		}
	}

	/**
	 * Emit a long move instruction.
	 */
	@Override
	protected final void emit_g_lmove(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		this.emit_g_lmove(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit a long move instruction.
	 */
	@Override
	protected final void emit_g_lmove(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		if (t0.isRegister() &&
				(t1.isRegister() ||
						(t1.isConstant() && ((MIRConstant) t1).isConstant(22)))) {
			IA64InstructionSet.emit_mov(
					qp, (MachineRegister) t0, t1, this
			);
			return;
		}
		if (t0.isRegister() && t1.isConstant() &&
				((MIRConstant) t1).isOnesMask(1)) {
			IA64InstructionSet.emit_depi(
					qp, (MachineRegister) t0, MIRConstant.makeInt(-1),
					IA64RegFileInfo.IA64Register._r0, MIRConstant.makeLong(((MIRConstant) t1).onesPos(0)),
					MIRConstant.makeLong(((MIRConstant) t1).onesLen(0)), this
			);
			return;
		}
		if (t0.isRegister() && t1.isConstant()) {
			IA64InstructionSet.emit_movl(
					qp, (MachineRegister) t0, (MIRConstant) t1, this
			);
			return;
		}
		if (t0.isRegister() && t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
			IA64InstructionSet.emit_ld8(
					qp, (MachineRegister) t0, (MemoryLocation) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isRegister()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st8(
					qp, (MemoryLocation) t0, (MachineRegister) t1, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant() &&
				((MIRConstant) t1).isWithin(0L, 0L)) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			IA64InstructionSet.emit_st8(
					qp, (MemoryLocation) t0, IA64RegFileInfo.IA64Register._r0, this
			);
			return;
		}
		if (t0.isMemory() && t1.isConstant()) {
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
			// The temporary is a long temp, not an int temp, so the full 8-byte value survives
			// until st8.
			MachineRegister t2 = MachineRegister.makeTempLong();
			this.emit_g_lmove(qp, t2, t1);
			IA64InstructionSet.emit_st8(
					qp, (MemoryLocation) t0, t2, this
			);
			return;
		}

		// Neither move operand can combine the necessary address/value
		// synthesis with the desired instruction, so we need following
		// temporaries to store the address/value synthesis separate from
		// the operands of the desired operation.

		MachineRegister t0_synth;
		if (t0.isRegister()) {
			t0_synth = (MachineRegister)t0;
		} else {
			// Long moves allocate long temporaries for both synthesized operands, and they route
			// the write-back through emit_g_lmove so the full width is stored.
			t0_synth = MachineRegister.makeTempLong();
		}

		MachineRegister t1_synth;
		if (t1.isRegister()) {
			t1_synth = (MachineRegister)t1;
		} else {
			t1_synth = MachineRegister.makeTempLong();
			this.emit_g_lmove(qp, t1_synth, t1);
		}
		
		this.emit_g_lmove(qp, t0_synth, t1_synth);

		if (!t0.isRegister()) {
			this.emit_g_lmove(qp, t0, t0_synth);
		}
	}

	/**
	 * Emit a predicate move instruction.
	 */
	@Override
	protected final void emit_g_pmove(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		this.emit_g_pmove(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

	/**
	 * Emit a predicate move instruction.
	 */
	@Override
	protected final void emit_g_pmove(
			MachineRegister qp, LIRRhs t0, LIRRhs t1
	) {
		if (qp == null) {
			qp = IA64RegFileInfo.IA64Register._p0;
		}

		// Need to perform some address synthesis.

		if (t0.isMemory()) {
			// Both operands are legalized under qp before the long move handler is reused. The
			// long handler's mov, load, store and r0 zero-store branches then cover predicate
			// operands unchanged.
			t0 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					qp, (MemoryLocation) t1, 0, 32, 0, false
			);
		}

		// We already handle all necessary cases with the long move
		// handler, so we reuse that code.

		this.emit_g_lmove(qp, t0, t1);
	}

	/**
	 * Emit a float move instruction.
	 */
	@Override
	protected final void emit_g_fmove(LIRRhs t0, LIRRhs t1) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t0, 0, 32, 0, false
			);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(
					(MachineRegister) null, (MemoryLocation) t1, 0, 32, 0, false
			);
		}
		// Only the unpredicated float entry point is defined in this class. It legalizes memory
		// operands the same way, then runs the predicated form unconditionally under p0.
		this.emit_g_fmove(IA64RegFileInfo.IA64Register._p0, t0, t1);
	}

}
