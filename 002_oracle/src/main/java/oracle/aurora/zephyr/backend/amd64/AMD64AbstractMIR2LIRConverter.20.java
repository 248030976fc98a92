package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * Pointer-width operations resolve to the long (8-byte) or int form by reading VMType.POINTER_SIZE
 * on every call; any size other than 8 takes the int path. All overrides are final, so subclasses
 * cannot change this mapping.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * Pointer ordering branches map to the unsigned variants ("lu", "leu", "gu", "geu"), never the
	 * signed ones.
	 */
	@Override
	protected final void emit_g_pcmplt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmplu_pbt(lhs, rhs, label);
		else
			emit_g_icmplu_pbt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmplt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmplu_pbnt(lhs, rhs, label);
		else
			emit_g_icmplu_pbnt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmplt(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmplu(destA, destB, lhs, rhs);
		else
			emit_g_icmplu(destA, destB, lhs, rhs);
	}
	@Override
	protected final void emit_g_pcmple(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpleu(lhs, rhs, label);
		else
			emit_g_icmpleu(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmple_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpleu_pbt(lhs, rhs, label);
		else
			emit_g_icmpleu_pbt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmple_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpleu_pbnt(lhs, rhs, label);
		else
			emit_g_icmpleu_pbnt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmple(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpleu(destA, destB, lhs, rhs);
		else
			emit_g_icmpleu(destA, destB, lhs, rhs);
	}

	@Override
	protected final void emit_g_pcmpgt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgu(lhs, rhs, label);
		else
			emit_g_icmpgu(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmpgt_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgu_pbt(lhs, rhs, label);
		else
			emit_g_icmpgu_pbt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmpgt_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgu_pbnt(lhs, rhs, label);
		else
			emit_g_icmpgu_pbnt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmpgt(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgu(destA, destB, lhs, rhs);
		else
			emit_g_icmpgu(destA, destB, lhs, rhs);
	}
	@Override
	protected final void emit_g_pcmpge(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgeu(lhs, rhs, label);
		else
			emit_g_icmpgeu(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmpge_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgeu_pbt(lhs, rhs, label);
		else
			emit_g_icmpgeu_pbt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmpge_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgeu_pbnt(lhs, rhs, label);
		else
			emit_g_icmpgeu_pbnt(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_pcmpge(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmpgeu(destA, destB, lhs, rhs);
		else
			emit_g_icmpgeu(destA, destB, lhs, rhs);
	}
	/**
	 * Branches to label when (value & 5) == 4. For example, 4 & 5 = 4 and 12 & 5 = 4 both branch,
	 * while 5 & 5 = 5 falls through.
	 */
	@Override
	protected final void emit_g_paged(LIRRhs value, MIRLabel label) {
		MachineRegister masked = MachineRegister.makeTempInt();

		emit_g_pandi(value, MIRConstant.makeInt(5), masked);
		emit_g_icmpeq_pbnt(masked, MIRConstant.makeInt(4), label);
	}

	@Override
	protected final void emit_g_pcmoveq(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmoveq(destA, destB, lhs, rhs, src);
		else
			emit_g_icmoveq(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovne(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovne(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovne(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovlt(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovlt(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovlt(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovle(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovle(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovle(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovgt(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovgt(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovgt(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovge(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovge(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovge(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovlu(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovlu(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovlu(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovleu(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovleu(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovleu(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovgu(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovgu(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovgu(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovgeu(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovgeu(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovgeu(destA, destB, lhs, rhs, src);
	}

	@Override
	protected final void emit_g_pcmoveq_notnan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmoveq_notnan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmoveq_notnan(destA, destB, lhs, rhs, src);
	}
	/**
	 * Same code as the eq_notnan form.
	 */
	@Override
	protected final void emit_g_pcmov_notnan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		emit_g_pcmoveq_notnan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovne_ornan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovne_ornan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovne_ornan(destA, destB, lhs, rhs, src);
	}
	/**
	 * Same code as the ne_ornan form.
	 */
	@Override
	protected final void emit_g_pcmov_nan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		emit_g_pcmovne_ornan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovge_ornan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovge_ornan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovge_ornan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovgt_ornan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovgt_ornan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovgt_ornan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovle_ornan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovle_ornan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovle_ornan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovlt_ornan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovlt_ornan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovlt_ornan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovge_notnan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovge_notnan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovge_notnan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovgt_notnan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovgt_notnan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovgt_notnan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovle_notnan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovle_notnan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovle_notnan(destA, destB, lhs, rhs, src);
	}
	@Override
	protected final void emit_g_pcmovlt_notnan(MachineRegister destA, MachineRegister destB, LIRRhs lhs, LIRRhs rhs, LIRRhs src) {
		if (VMType.POINTER_SIZE == 8)
			emit_g_lcmovlt_notnan(destA, destB, lhs, rhs, src);
		else
			emit_g_icmovlt_notnan(destA, destB, lhs, rhs, src);
	}
	/**
	 * Sets out to 1 if lhs equals rhs and to 0 otherwise, using a full-width cmpq.
	 */
	@Override
	protected final void emit_g_ptesteq(LIRRhs lhs, LIRRhs rhs, LIRRhs out) {
		// When out is neither a register nor memory, operands go into temps and the method calls
		// itself with a register out_. That inner call takes the direct path below, so the
		// recursion is one level deep.
		if (!out.isRegister() && !out.isMemory()) {
			MachineRegister lhs_;
			if (lhs.isRegister())
				lhs_ = (MachineRegister)lhs;
			else {
				lhs_ = MachineRegister.makeTempUntyped();
				emit_g_pmove(lhs_, lhs);
			}
			MachineRegister rhs_;
			if (rhs.isRegister())
				rhs_ = (MachineRegister)rhs;
			else {
				rhs_ = MachineRegister.makeTempUntyped();
				emit_g_pmove(rhs_, rhs);
			}
			MachineRegister out_;
			if (out.isRegister())
				out_ = (MachineRegister)out;
			else
				out_ = MachineRegister.makeTempInt();
			emit_g_ptesteq(lhs_, rhs_, out_);
			if (!out.isRegister())
				emit_g_imove(out, out_);
			return;
		}
		// Memory operands must be in an addressing mode cmpq accepts before the compare is
		// emitted.
		if (lhs.isMemory())
			lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);

		if (rhs.isMemory())
			rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

		if (out.isMemory())
			out = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)out, 31, 32, 0, false);

		// The compare sets the flags, emit_wsete writes the equal flag as a byte, and emit_wmovzxb
		// zero-extends that byte so the upper bits of out are cleared.
		AMD64InstructionSet.emit_cmpq(lhs, rhs, this);
		AMD64InstructionSet.emit_wsete(out, this);
		AMD64InstructionSet.emit_wmovzxb((MachineRegister)out, out, this);
	}

	/**
	 * out becomes the result of (value & 5) == 4, the same test emit_g_paged branches on.
	 */
	@Override
	protected final void emit_g_pagedp(LIRRhs out, LIRRhs value) {
		MachineRegister masked = MachineRegister.makeTempInt();

		emit_g_pandi(value, MIRConstant.makeInt(5), masked);
		emit_g_itesteq(masked, MIRConstant.makeInt(4), out);
	}

	// out = -1, 1 or 0 for lhs <, > or == rhs
	@Override
	protected final void emit_g_lcmp(LIRRhs lhs, LIRRhs rhs, LIRRhs out) {
		// Direct path: at most one operand may be memory, because cmpq cannot take two memory
		// operands. Constant operands and other shapes go to the register fallback below.
		if (lhs.isRegister() && (rhs.isRegister() || rhs.isMemory()) && out.isRegister()) {
			if (rhs.isMemory())
				rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

			MIRLabel done_label = new MIRLabel("platgen_label_done_label");
			AMD64InstructionSet.emit_cmpq(lhs, rhs, this);
			// A mov does not change the flags, so the jl and jg below both still test the cmpq
			// result. The compare is signed, so lhs = -1 and rhs = 1 give -1.
			AMD64InstructionSet.emit_mov(out, MIRConstant.makeInt(-1), this);
			// Marks out as used at this branch, so the -1 is not treated as a dead store that the
			// next mov overwrites.
			emit_magic_use(new MachineRegister[]{(MachineRegister)out});
			AMD64InstructionSet.emit_jl(makeBranchTarget(done_label), this);

			// Reached only when lhs >= rhs. For example, lhs = 7 and rhs = 3 leave 1, while lhs ==
			// rhs falls through to 0.
			AMD64InstructionSet.emit_mov(out, MIRConstant.makeInt(1), this);
			emit_magic_use(new MachineRegister[]{(MachineRegister)out});
			AMD64InstructionSet.emit_jg(makeBranchTarget(done_label), this);
			AMD64InstructionSet.emit_mov(out, MIRConstant.makeInt(0), this);
			// Join point for both early jumps, placed after the 0 store.
			add_comment(done_label);
			return;
		} else if (lhs.isMemory() && rhs.isRegister() && out.isRegister()) {
			lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);
			MIRLabel done_label = new MIRLabel("platgen_label_done_label");
			AMD64InstructionSet.emit_cmpq(lhs, rhs, this);
			AMD64InstructionSet.emit_mov(out, MIRConstant.makeInt(-1), this);
			emit_magic_use(new MachineRegister[]{(MachineRegister)out});
			AMD64InstructionSet.emit_jl(makeBranchTarget(done_label), this);
			AMD64InstructionSet.emit_mov(out, MIRConstant.makeInt(1), this);
			emit_magic_use(new MachineRegister[]{(MachineRegister)out});
			AMD64InstructionSet.emit_jg(makeBranchTarget(done_label), this);
			AMD64InstructionSet.emit_mov(out, MIRConstant.makeInt(0), this);
			add_comment(done_label);
			return;
		}

		// Fallback: non-register operands are loaded into long temps and out uses an int temp. The
		// recursive call then matches the first direct case and ends there.
		MachineRegister lhs_;
		if (lhs.isRegister())
			lhs_ = (MachineRegister)lhs;
		else {
			lhs_ = MachineRegister.makeTempLong();
			emit_g_lmove(lhs_, lhs);
		}
		MachineRegister rhs_;
		if (rhs.isRegister())
			rhs_ = (MachineRegister)rhs;
		else {
			rhs_ = MachineRegister.makeTempLong();
			emit_g_lmove(rhs_, rhs);
		}
		MachineRegister out_;
		if (out.isRegister())
			out_ = (MachineRegister)out;
		else
			out_ = MachineRegister.makeTempInt();
		emit_g_lcmp(lhs_, rhs_, out_);
		// The result is copied back only when out was not already the target register.
		if (!out.isRegister())
			emit_g_imove(out, out_);
	}

	@Override
	protected final void emit_g_lcmpeq(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		// Only constants for which isConstant(32) holds are compared directly, because cmpq takes
		// at most a 32-bit immediate. Wider constants are loaded through the fallback.
		if (lhs.isRegister() && (rhs.isRegister() ||
					(rhs.isConstant() && ((MIRConstant)rhs).isConstant(32)) ||
					rhs.isMemory())) {
			if (rhs.isMemory())
				rhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)rhs, 31, 32, 0, false);

			AMD64InstructionSet.emit_cmpq(lhs, rhs, this);
			AMD64InstructionSet.emit_je(makeBranchTarget(label), this);
			return;
		} else if (lhs.isMemory() && (rhs.isRegister() || (rhs.isConstant() && ((MIRConstant)rhs).isConstant(32)))) {
			lhs = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)lhs, 31, 32, 0, false);

			AMD64InstructionSet.emit_cmpq(lhs, rhs, this);
			AMD64InstructionSet.emit_je(makeBranchTarget(label), this);
			return;
		}

		// After loading, both operands are registers, so the recursive call takes the first case
		// and does not recurse again.
		MachineRegister lhs_;
		if (lhs.isRegister())
			lhs_ = (MachineRegister)lhs;
		else {
			lhs_ = MachineRegister.makeTempLong();
			emit_g_lmove(lhs_, lhs);
		}
		MachineRegister rhs_;
		if (rhs.isRegister())
			rhs_ = (MachineRegister)rhs;
		else {
			rhs_ = MachineRegister.makeTempLong();
			emit_g_lmove(rhs_, rhs);
		}

		emit_g_lcmpeq(lhs_, rhs_, label);
	}
	/**
	 * Emits the same code as the plain form; the suffix does not change the output here.
	 */
	@Override
	protected final void emit_g_lcmpeq_pbt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		emit_g_lcmpeq(lhs, rhs, label);
	}
	@Override
	protected final void emit_g_lcmpeq_pbnt(LIRRhs lhs, LIRRhs rhs, MIRLabel label) {
		emit_g_lcmpeq(lhs, rhs, label);
	}

}
