package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Sparc64 lowering of integer conditional moves selected by a floating-point condition code, and
 * of integer equal and less-than tests. Each method either emits instructions directly or first
 * forces its operands into registers and calls itself again.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	
	/**
	 * Computes dst = (fcc in pred0 says greater or unordered) ? lhs : rhs, so a NaN comparison
	 * picks lhs. pred1 is only passed along on the recursive call.
	 */
	@Override
	protected final void emit_g_icmovgt_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		// Direct form: each source must be a register or a constant passing isConstant(11), and
		// dst must be a register. Any other shape enters this branch.
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			// Shapes that fail even when rhs may be any constant or memory get every operand in a
			// register. Then the method runs again; with registers only it takes the direct form,
			// so it recurses just once.
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovgt_ornan(pred0, pred1, _lhs, _rhs, _dst);
				// The conditional move needs a register target, so a non-register dst gets its
				// value from the temp afterwards.
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				// Here rhs is a constant failing isConstant(11) or a memory operand. It only ever
				// reaches emit_g_imove, never the conditional move.
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				// If lhs is dst, copying rhs into dst first would destroy lhs. So rhs goes to a
				// temp and is moved in under the complementary condition: less-or-equal is the
				// negation of unordered-or-greater.
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfle(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfug(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfle(pred0, rhs, (MachineRegister) dst, this);
		else {
			// Copy rhs in, then overwrite with lhs when the condition holds. If rhs is already
			// dst, the first move copies dst onto itself.
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfug(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * Same shape as the greater variant: dst = (unordered, less or equal) ? lhs : rhs. The lhs ==
	 * dst case moves rhs under greater, its complement.
	 */
	@Override
	protected final void emit_g_icmovle_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovle_ornan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfg(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfule(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfg(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfule(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (unordered or less) ? lhs : rhs. The lhs == dst case moves rhs under greater-or-equal,
	 * its complement.
	 */
	@Override
	protected final void emit_g_icmovlt_ornan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovlt_ornan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfge(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movful(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfge(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movful(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * The notnan variants test ordered conditions, so an unordered (NaN) comparison leaves rhs.
	 * Here dst = (greater or equal) ? lhs : rhs, and the complement is unordered-or-less.
	 */
	@Override
	protected final void emit_g_icmovge_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovge_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movful(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfge(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movful(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfge(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (greater) ? lhs : rhs. The complement used when lhs is dst is
	 * unordered-or-less-or-equal.
	 */
	@Override
	protected final void emit_g_icmovgt_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovgt_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfule(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfg(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfule(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfg(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (less or equal) ? lhs : rhs. The complement used when lhs is dst is
	 * unordered-or-greater.
	 */
	@Override
	protected final void emit_g_icmovle_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovle_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfug(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfle(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfug(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfle(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst = (less) ? lhs : rhs. The complement used when lhs is dst is
	 * unordered-or-greater-or-equal.
	 */
	@Override
	protected final void emit_g_icmovlt_notnan(MachineRegister pred0, MachineRegister pred1, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(11)) || !dst.isRegister()) {
			if (!(lhs.isRegister() || lhs.isConstant() && ((MIRConstant) lhs).isConstant(11)) || !(rhs.isConstant() || rhs.isMemory()) || !dst.isRegister()) {
				MachineRegister _lhs;
				if (lhs.isRegister()) {
					_lhs = (MachineRegister) lhs;
				}
				else {
					_lhs = MachineRegister.makeTempInt();
					emit_g_imove(_lhs, lhs);
				}
				MachineRegister _rhs;
				if (rhs.isRegister()) {
					_rhs = (MachineRegister) rhs;
				}
				else {
					_rhs = MachineRegister.makeTempInt();
					emit_g_imove(_rhs, rhs);
				}
				MachineRegister _dst;
				if (dst.isRegister())
					_dst = (MachineRegister) dst;
				else
					_dst = MachineRegister.makeTempInt();
				emit_g_icmovlt_notnan(pred0, pred1, _lhs, _rhs, _dst);
				if (!dst.isRegister())
					emit_g_imove(dst, _dst);
			}
			else {
				if (rhs.isMemory())
					rhs = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) rhs, 3, 13, 0, false);
				if (lhs == dst) {
					MachineRegister tmp = MachineRegister.makeTempInt();
					emit_g_imove(tmp, rhs);
					Sparc64InstructionSet.emit_movfuge(pred0, tmp, (MachineRegister) dst, this);
				}
				else {
					emit_g_imove(dst, rhs);
					Sparc64InstructionSet.emit_movfl(pred0, lhs, (MachineRegister) dst, this);
				}
			}
		}
		else if (lhs == dst)
			Sparc64InstructionSet.emit_movfuge(pred0, rhs, (MachineRegister) dst, this);
		else {
			emit_g_imove(dst, rhs);
			Sparc64InstructionSet.emit_movfl(pred0, lhs, (MachineRegister) dst, this);
		}
	}
	
	/**
	 * dst becomes 1 when lhs equals rhs, else 0, through the integer condition codes. The compare
	 * takes a register first and a register or a constant passing isConstant(13) second.
	 */
	@Override
	protected final void emit_g_itesteq(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (lhs.isRegister() && (rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(13)) && dst.isRegister()) {
			// movz writes 1 only on equality, so the zero set here is the result whenever the
			// compare fails. It is set before the compare so nothing sits between cmp and movz.
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_cmp((MachineRegister) lhs, rhs, this);
			// dst is marked as used between its zero and the conditional move that may leave that
			// zero in place.
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else if (lhs.isConstant() && ((MIRConstant) lhs).isConstant(13) && rhs.isRegister() && dst.isRegister()) {
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			// The compare needs its register first, and equality is symmetric, so a constant lhs
			// simply becomes the second operand.
			Sparc64InstructionSet.emit_cmp((MachineRegister) rhs, lhs, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			Sparc64InstructionSet.emit_movz(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else {
			MachineRegister _lhs;
			if (lhs.isRegister()) {
				_lhs = (MachineRegister) lhs;
			}
			else {
				_lhs = MachineRegister.makeTempInt();
				emit_g_imove(_lhs, lhs);
			}
			MachineRegister _rhs;
			if (rhs.isRegister()) {
				_rhs = (MachineRegister) rhs;
			}
			else {
				_rhs = MachineRegister.makeTempInt();
				emit_g_imove(_rhs, rhs);
			}
			MachineRegister _dst;
			if (dst.isRegister())
				_dst = (MachineRegister) dst;
			else
				_dst = MachineRegister.makeTempInt();
			// All three operands are registers now, so this call takes the first branch.
			emit_g_itesteq(_lhs, _rhs, _dst);
			if (!dst.isRegister())
				emit_g_imove(dst, _dst);
		}
	}
	
	/**
	 * dst becomes 1 when lhs is less than rhs under the signed integer condition, else 0. It has
	 * the same operand rules and zero-then-conditional-move order as emit_g_itesteq.
	 */
	@Override
	protected final void emit_g_itestlt(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
		if (lhs.isRegister() && (rhs.isRegister() || rhs.isConstant() && ((MIRConstant) rhs).isConstant(13)) && dst.isRegister()) {
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_cmp((MachineRegister) lhs, rhs, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			Sparc64InstructionSet.emit_movl(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else if (lhs.isConstant() && ((MIRConstant) lhs).isConstant(13) && rhs.isRegister() && dst.isRegister()) {
			// operands are swapped in the compare, so the condition is reversed
			Sparc64InstructionSet.emit_move(MIRConstant.makeInt(0), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_cmp((MachineRegister) rhs, lhs, this);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});
			// Example: lhs = 5 (constant), rhs = 7. The compare is 7 against 5, 7 > 5 holds, so
			// movg sets dst to 1, matching 5 < 7.
			Sparc64InstructionSet.emit_movg(Sparc64RegFileInfo.Sparc64Register._icc, MIRConstant.makeInt(1), (MachineRegister) dst, this);
		}
		else {
			MachineRegister _lhs;
			if (lhs.isRegister()) {
				_lhs = (MachineRegister) lhs;
			}
			else {
				_lhs = MachineRegister.makeTempInt();
				emit_g_imove(_lhs, lhs);
			}
			MachineRegister _rhs;
			if (rhs.isRegister()) {
				_rhs = (MachineRegister) rhs;
			}
			else {
				_rhs = MachineRegister.makeTempInt();
				emit_g_imove(_rhs, rhs);
			}
			MachineRegister _dst;
			if (dst.isRegister())
				_dst = (MachineRegister) dst;
			else
				_dst = MachineRegister.makeTempInt();
			// All operands are registers now, so this call takes the first branch.
			emit_g_itestlt(_lhs, _rhs, _dst);
			if (!dst.isRegister())
				emit_g_imove(dst, _dst);
		}
	}
}
