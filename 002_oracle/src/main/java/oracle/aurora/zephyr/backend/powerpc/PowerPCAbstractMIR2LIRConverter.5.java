package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers generic integer LIR operations to PowerPC instructions. Each emitter first tries
 * register-only patterns that map onto a single instruction. Otherwise it stages operands through
 * integer temporaries and calls itself again, and a memory destination receives the result
 * afterwards.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

	/**
	 * A null qualifying predicate means an unpredicated operation. Any other predicate is rejected
	 * through Debug.assert_, and so is every predicated form below.
	 */
	@Override
	protected final void emit_g_ish2add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (qp == null) {
			emit_g_ish2add(t0, t1, t2);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
		}
	}

	/**
	 * The two-operand form uses t0 as both the first source and the destination.
	 */
	@Override
	protected final void emit_g_ish2add(LIRRhs t0, LIRRhs t1) {
		emit_g_ish2add(t0, t1, t0);
	}

	@Override
	protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// Memory operands are first rewritten into an addressing mode the shift and add emitters
		// accept.
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,  3,  16, 0, false);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,  3,  16, 0, false);
		}
		if (t2.isMemory()) {
			t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,  3,  16, 0, false);
		}
		
		// The shifted value goes to a fresh temp, so t0 and t1 are still intact for the add even
		// if either is also t2. For example, t0 = 5 and t1 = 1 give (5 << 3) + 1 = 41.
		MachineRegister tmp = MachineRegister.makeTempInt();
		emit_g_ishl(t0, MIRConstant.makeInt(3), tmp);
		emit_g_iadd(tmp, t1, t2);
	}

	@Override
	protected final void emit_g_ish3add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (qp == null) {
			emit_g_ish3add(t0, t1, t2);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
		}
	}

	@Override
	protected final void emit_g_ish3add(LIRRhs t0, LIRRhs t1) {
		emit_g_ish3add(t0, t1, t0);
	}

	@Override
	protected final void emit_g_ish4add(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (t0.isMemory()) {
			t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,  3,  16, 0, false);
		}
		if (t1.isMemory()) {
			t1 = ensureMemoryAddressingMode(null, (MemoryLocation)t1,  3,  16, 0, false);
		}
		if (t2.isMemory()) {
			t2 = ensureMemoryAddressingMode(null, (MemoryLocation)t2,  3,  16, 0, false);
		}

		MachineRegister tmp = MachineRegister.makeTempInt();
		emit_g_ishl(t0, MIRConstant.makeInt(4), tmp);
		emit_g_iadd(tmp, t1, t2);
	}

	@Override
	protected final void emit_g_ish4add(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (qp == null) {
			emit_g_ish4add(t0, t1, t2);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
		}
	}

	@Override
	protected final void emit_g_iextr(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		// Signed extraction of bits 0..7 or 0..15 is a single extsb or extsh.
		if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 0) && t2.isConstant() && t2.isWithin(8, 8) && t3.isRegister()) {
			PowerPCInstructionSet.emit_extsb((MachineRegister)t3, (MachineRegister)t0, this);
			return;
		}
		if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 0) && t2.isConstant() && t2.isWithin(16, 16) && t3.isRegister()) {
			PowerPCInstructionSet.emit_extsh((MachineRegister)t3, (MachineRegister)t0, this);
			return;
		}
		// The left shift puts the field's top bit at bit 31, and the right shift brings the field
		// back to bit 0. For pos 4 and len 8, it shifts left by 20 and then right by 24.
		if (t1.isConstant() && t1.isWithin(0, 31) &&
							t2.isConstant() && t2.isWithin(1, 32)) {
			if (t0.isMemory()) {
				t0 = ensureMemoryAddressingMode(null, (MemoryLocation)t0,  3,  16, 0, false);
			}
			if (t3.isMemory()) {
				t3 = ensureMemoryAddressingMode(null, (MemoryLocation)t3,  3,  16, 0, false);
			}
			emit_g_ishl(t0, MIRConstant.makeLong(32 - t2.longBits() - t1.longBits()), t3);
			emit_g_ishr(t3, MIRConstant.makeLong(32 - t2.longBits()), t3);
			return;
		}
		// These operands fall outside the patterns above. Register copies let the recursive call
		// match a register-only pattern.
		MachineRegister tmp0, tmp3;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t3.isRegister()) {
			tmp3 = (MachineRegister)t3;
		}
		else {
			tmp3 = MachineRegister.makeTempInt();
		}
		emit_g_iextr(tmp0, t1, t2, tmp3);
		if (!t3.isRegister()) {
			emit_g_imove(t3, tmp3);
		}
	}

	@Override
	protected final void emit_g_iextr(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (qp == null) {
			emit_g_iextr(t0, t1, t2, t3);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_iextr instruction");
		}
	}

	@Override
	protected final void emit_g_iextru(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32) && t3.isRegister()) {
			// Rotating left by 32 - pos brings the field to bit 0. The mask runs from MB = 32 -
			// len to ME = 31 in big-endian bit numbering, which keeps the low len bits. For pos 4
			// and len 8, that is a rotation of 28 and a mask of 24..31.
			PowerPCInstructionSet.emit_rlwinm((MachineRegister)t3, (MachineRegister)t0, MIRConstant.makeLong(32 - t1.longBits()), MIRConstant.makeLong(32 - t2.longBits()), MIRConstant.makeInt(31), this);
			return;
		}
		MachineRegister tmp0, tmp3;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t3.isRegister()) {
			tmp3 = (MachineRegister)t3;
		}
		else {
			tmp3 = MachineRegister.makeTempInt();
		}
		emit_g_iextru(tmp0, t1, t2, tmp3);
		if (!t3.isRegister()) {
			emit_g_imove(t3, tmp3);
		}
	}

	@Override
	protected final void emit_g_iextru(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (qp == null) {
			emit_g_iextru(t0, t1, t2, t3);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_iextru instruction");
		}
	}

	@Override
	protected final void emit_g_idepz(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (t0.isRegister() && t1.isConstant() && t1.isWithin(0, 31) && t2.isConstant() && t2.isWithin(1, 32) && t3.isRegister()) {
			// Rotating left by pos moves the low len bits into place. Mask bits MB = 32 - pos -
			// len through ME = 31 - pos keep only the field, and everything else becomes zero. For
			// pos 4 and len 8, the mask is 20..27, which is bits 4..11 counted from the least
			// significant end.
			PowerPCInstructionSet.emit_rlwinm((MachineRegister)t3, (MachineRegister)t0, t1, MIRConstant.makeLong(32 - t1.longBits() - t2.longBits()), MIRConstant.makeLong(31 - t1.longBits()), this);
			return;
		}
		MachineRegister tmp0, tmp3;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t3.isRegister()) {
			tmp3 = (MachineRegister)t3;
		}
		else {
			tmp3 = MachineRegister.makeTempInt();
		}
		emit_g_idepz(tmp0, t1, t2, tmp3);
		if (!t3.isRegister()) {
			emit_g_imove(t3, tmp3);
		}
	}

	@Override
	protected final void emit_g_idepz(MachineRegister qp, LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (qp == null) {
			emit_g_idepz(t0, t1, t2, t3);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_idepz instruction");
		}
	}

	@Override
	protected final void emit_g_idep(LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4) {
		if (t0.isRegister() && t1.isRegister() && t2.isConstant() && t2.isWithin(0, 31) && t3.isConstant() && t3.isWithin(1, 32) && t4.isRegister()) {
			// rlwimi keeps the destination bits outside the mask, so t1 must be in t4 before the
			// insert.
			emit_g_imove(t4, t1);
			PowerPCInstructionSet.emit_rlwimi((MachineRegister)t4, (MachineRegister)t0, t2, MIRConstant.makeLong(32 - t2.longBits() - t3.longBits()), MIRConstant.makeLong(31 - t2.longBits()), this);
			return;
		}
		MachineRegister tmp0, tmp1, tmp4; 
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t1.isRegister()) {
			tmp1 = (MachineRegister)t1;
		}
		else {
			tmp1 = MachineRegister.makeTempInt();
			emit_g_imove(tmp1, t1);
		}
		if (t4.isRegister()) {
			tmp4 = (MachineRegister)t4;
		}
		else {
			tmp4 = MachineRegister.makeTempInt();
		}
		emit_g_idep(tmp0, tmp1, t2, t3, tmp4);
		if (!t4.isRegister()) {
			emit_g_imove(t4, tmp4);
		}
	}

	@Override
	protected final void emit_g_idep(MachineRegister qp, LIRRhs t0, LIRRhs t1, MIRConstant t2, MIRConstant t3, LIRRhs t4) {
		if (qp == null) {
			emit_g_idep(t0, t1, t2, t3, t4);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_idep instruction");
		}
	}

	@Override
	protected final void emit_g_idivc0(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0, 31) && t3.isRegister()) {
			MachineRegister tmp = MachineRegister.makeTempLong();
			MachineRegister dhi= MachineRegister.makeTempInt();
			emit_g_imove(tmp, t1);
			PowerPCInstructionSet.emit_mullw(tmp, tmp, (MachineRegister)t0, this);
			// Shifting by t2 + 32 drops the low word of the product and applies the post-shift t2.
			// For example, t2 = 2 shifts by 34.
			PowerPCInstructionSet.emit_sradi(dhi, tmp, MIRConstant.makeLong(t2.longBits() + 32), this);
			// srwi by 31 yields 1 for a negative dividend and 0 otherwise. Adding it rounds the
			// quotient toward zero.
			PowerPCInstructionSet.emit_srwi((MachineRegister)t3, (MachineRegister)t0, MIRConstant.makeInt(31), this);
			PowerPCInstructionSet.emit_add((MachineRegister)t3, (MachineRegister)t3, dhi, this);
			return;
		}
		MachineRegister tmp0, tmp3;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t3.isRegister()) {
			tmp3 = (MachineRegister)t3;
		}
		else {
			tmp3 = MachineRegister.makeTempInt();
		}
		emit_g_idivc0(tmp0, t1, t2, tmp3);
		if (!t3.isRegister()) {
			emit_g_imove(t3, tmp3);
		}
	}

	@Override
	protected final void emit_g_idivc1(LIRRhs t0, MIRConstant t1, MIRConstant t2, LIRRhs t3) {
		if (t0.isRegister() && t1.isConstant() && t1.isConstant(32) && t2.isConstant() && t2.isWithin(0, 31) && t3.isRegister()) {
			MachineRegister tmp = MachineRegister.makeTempLong();
			MachineRegister dhi= MachineRegister.makeTempInt();
			emit_g_imove(tmp, t1);
			PowerPCInstructionSet.emit_mullw(tmp, tmp, (MachineRegister)t0, this);
			// t3 is scratch here. Adding t0 << 32 to the product equals multiplying t0 by the
			// constant plus 2^32. The sign bit is read from t0 afterwards.
			PowerPCInstructionSet.emit_sldi((MachineRegister)t3, (MachineRegister)t0, MIRConstant.makeInt(32), this);
			PowerPCInstructionSet.emit_add(tmp, tmp, (MachineRegister)t3, this);
			PowerPCInstructionSet.emit_sradi(dhi, tmp, MIRConstant.makeLong(t2.longBits() + 32), this);
			PowerPCInstructionSet.emit_srwi((MachineRegister)t3, (MachineRegister)t0, MIRConstant.makeInt(31), this);
			PowerPCInstructionSet.emit_add((MachineRegister)t3, (MachineRegister)t3, dhi, this);
			return;
		}
		MachineRegister tmp0, tmp3;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t3.isRegister()) {
			tmp3 = (MachineRegister)t3;
		}
		else {
			tmp3 = MachineRegister.makeTempInt();
		}
		emit_g_idivc1(tmp0, t1, t2, tmp3);
		if (!t3.isRegister()) {
			emit_g_imove(t3, tmp3);
		}
	}

	@Override
	protected final void emit_g_iand(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// andi_ zero-extends its 16-bit immediate, so only 0..65535 fit. As a record form, it also
		// sets CR0.
		if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 65535) && t2.isRegister()) {
			PowerPCInstructionSet.emit_andi_((MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
			return;
		}
		if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isOnesMask(1) && t2.isRegister()) {
			// A single run of ones becomes an rlwinm mask with no rotation. For 0x0000FF00 (pos 8,
			// len 8), MB = 16 and ME = 23. The & 0x1f turns MB = 32 into 0 when the run reaches
			// bit 31.
			PowerPCInstructionSet.emit_rlwinm((MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong((32 - (((MIRConstant)t1).onesPos(0) + ((MIRConstant)t1).onesLen(0))) & 0x1f), MIRConstant.makeLong(31 - ((MIRConstant)t1).onesPos(0)), this);
			return;
		} 
		if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isZeroesMask(1) && t2.isRegister()) {
			// A single run of zeros becomes a wrapping mask with MB greater than ME. For
			// 0xFFFF00FF (zeros at pos 8, len 8), MB = 24 and ME = 15, which keeps bits 0..7 and
			// 16..31.
			PowerPCInstructionSet.emit_rlwinm((MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeInt(0), MIRConstant.makeLong(32 - ((MIRConstant)t1).zeroesPos(0)), MIRConstant.makeLong((31 - (((MIRConstant)t1).zeroesPos(0) + ((MIRConstant)t1).zeroesLen(0))) & 0x1f), this);
			return;
		}
		if (t0.isRegister() && t1.isConstant() && t2.isRegister()) {
			// andis_ ANDs with the upper halfword and clears the low 16 bits of the result. A
			// constant with bits in 0xFFFF is therefore loaded into a register instead.
			if (((MIRConstant)t1).containsBits(65535)) {
				MachineRegister tmp1 = MachineRegister.makeTempInt();
				emit_g_imove(tmp1, t1);
				emit_g_iand(t0, tmp1, t2);
			}
			else {
				PowerPCInstructionSet.emit_andis_((MachineRegister)t2, (MachineRegister)t0, MIRConstant.makeLong(((MIRConstant)t1).longBits() >>> 16), this);
			}
			return;
		}
		// AND is commutative, so a leading constant is swapped into the immediate position.
		if (t0.isConstant() && t1.isRegister() && t2.isRegister()) {
			emit_g_iand(t1, t0, t2);
			return;
		}
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			PowerPCInstructionSet.emit_and((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
			return;
		}
		MachineRegister tmp0, tmp1, tmp2;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t1.isRegister()) {
			tmp1 = (MachineRegister)t1;
		}
		else {
			tmp1 = MachineRegister.makeTempInt();
			emit_g_imove(tmp1, t1);
		}
		if (t2.isRegister()) {
			tmp2 = (MachineRegister)t2;
		}
		else {
			tmp2 = MachineRegister.makeTempInt();
		}
		emit_g_iand(tmp0, tmp1, tmp2);
		if (!t2.isRegister()) {
			emit_g_imove(t2, tmp2);
		}
	}

	@Override
	protected final void emit_g_iand(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (qp == null) {
			emit_g_iand(t0, t1, t2);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_iand instruction");
		}
	}

	@Override
	protected final void emit_g_iand(LIRRhs t0, LIRRhs t1) {
		emit_g_iand(t0, t1, t0);
	}

	@Override
	protected final void emit_g_ior(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// ori zero-extends its 16-bit immediate, and the operand order is irrelevant for OR.
		if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 65535) && t2.isRegister()) {
			PowerPCInstructionSet.emit_ori((MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
			return;
		}
		if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 65535) && t1.isRegister() && t2.isRegister()) {
			PowerPCInstructionSet.emit_ori((MachineRegister)t2, (MachineRegister)t1, (MIRConstant)t0, this);
			return;
		}
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			PowerPCInstructionSet.emit_or((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
			return;
		}
		MachineRegister tmp0, tmp1, tmp2;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t1.isRegister()) {
			tmp1 = (MachineRegister)t1;
		}
		else {
			tmp1 = MachineRegister.makeTempInt();
			emit_g_imove(tmp1, t1);
		}
		if (t2.isRegister()) {
			tmp2 = (MachineRegister)t2;
		}
		else {
			tmp2 = MachineRegister.makeTempInt();
		}
		emit_g_ior(tmp0, tmp1, tmp2);
		if (!t2.isRegister()) {
			emit_g_imove(t2, tmp2);
		}
	}

	@Override
	protected final void emit_g_ior(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (qp == null) {
			emit_g_ior(t0, t1, t2);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_ior instruction");
		}
	}

	@Override
	protected final void emit_g_ior(LIRRhs t0, LIRRhs t1) {
		emit_g_ior(t0, t1, t0);
	}

	@Override
	protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		// xori zero-extends its 16-bit immediate, and the operand order is irrelevant for XOR.
		if (t0.isRegister() && t1.isConstant() && ((MIRConstant)t1).isWithin(0, 65535) && t2.isRegister()) {
			PowerPCInstructionSet.emit_xori((MachineRegister)t2, (MachineRegister)t0, (MIRConstant)t1, this);
			return;
		}
		if (t0.isConstant() && ((MIRConstant)t0).isWithin(0, 65535) && t1.isRegister() && t2.isRegister()) {
			PowerPCInstructionSet.emit_xori((MachineRegister)t2, (MachineRegister)t1, (MIRConstant)t0, this);
			return;
		}
		if (t0.isRegister() && t1.isRegister() && t2.isRegister()) {
			PowerPCInstructionSet.emit_xor((MachineRegister)t2, (MachineRegister)t0, (MachineRegister)t1, this);
			return;
		}
		MachineRegister tmp0, tmp1, tmp2;
		if (t0.isRegister()) {
			tmp0 = (MachineRegister)t0;
		}
		else {
			tmp0 = MachineRegister.makeTempInt();
			emit_g_imove(tmp0, t0);
		}
		if (t1.isRegister()) {
			tmp1 = (MachineRegister)t1;
		}
		else {
			tmp1 = MachineRegister.makeTempInt();
			emit_g_imove(tmp1, t1);
		}
		if (t2.isRegister()) {
			tmp2 = (MachineRegister)t2;
		}
		else {
			tmp2 = MachineRegister.makeTempInt();
		}
		emit_g_ixor(tmp0, tmp1, tmp2);
		if (!t2.isRegister()) {
			emit_g_imove(t2, tmp2);
		}
	}

	@Override
	protected final void emit_g_ixor(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {
		if (qp == null) {
			emit_g_ixor(t0, t1, t2);
		}
		else {
			Debug.assert_(false, "unimplemented predicated g_ixor instruction");
		}
	}

	@Override
	protected final void emit_g_ixor(LIRRhs t0, LIRRhs t1) {
		emit_g_ixor(t0, t1, t0);
	}
	
}
