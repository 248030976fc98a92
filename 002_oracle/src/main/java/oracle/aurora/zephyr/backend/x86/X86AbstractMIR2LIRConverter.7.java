package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

public abstract class X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
	//------------------------
	// Integer Arithmetic
	//------------------------

	// Division by a constant: divisor is the constant multiplier and shift the arithmetic shift count.
	// Special Form 1:
	//   dividend is a register or memory, divisor is a 32-bit constant, and shift is 0.
	@Override
	protected final void emit_g_idivc1(LIRRhs dividend, MIRConstant divisor, MIRConstant shift, LIRRhs result) {
		// Special form 1 computes the signed quotient as the high half of divisor times dividend
		// plus the dividend, then adds one for a negative dividend so the result truncates toward
		// zero. The dividend must be a register or memory because the single-operand multiply
		// takes no immediate.
		if ((dividend.isRegister() || dividend.isMemory()) && divisor.isConstant() && divisor.isConstant(32) && shift.isConstant() && shift.isWithin(0L, 0L)) {
			if (dividend.isMemory())
				dividend = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dividend, 31, 32, 0, false);
			if (result.isMemory())
				result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)result, 31, 32, 0, false);
			// The sequence overwrites both eax and edx; eax must hold the multiplier before the
			// multiply.
			X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, divisor, this);
			// The signed 64-bit product ends up in edx:eax, and only the high half in edx is used
			// afterwards.
			X86InstructionSet.emit_imula(dividend, this);
			// The multiply replaced eax with the low product half, so the dividend is loaded again
			// both to add it and to take its sign bit.
			X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, dividend, this);
			X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._eax, this);
			// A logical right shift by 31 leaves 1 for a negative dividend and 0 otherwise. Adding
			// it moves a negative quotient up by one, giving truncation toward zero.
			X86InstructionSet.emit_shr(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(31), this);
			X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._eax, this);
			X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._edx, this);
			return;
		}
		// Special Form 2:
		//   dividend is a register or memory, divisor is a 32-bit constant, and shift is an integer between 1 and 31.
		if ((dividend.isRegister() || dividend.isMemory()) && divisor.isConstant() && divisor.isConstant(32) && shift.isConstant() && shift.isWithin(1L, 31L)) {
			if (dividend.isMemory())
				dividend = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dividend, 31, 32, 0, false);
			if (result.isMemory())
				result = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)result, 31, 32, 0, false);
			// The arithmetic shift of edx must come before the sign correction. For example,
			// multiplier 0x92492493 with shift 2 divides by 7. For 14 the high half is -6, plus 14
			// gives 8, shifted gives 2, plus 0 gives 2. For -14 the high half is 5, plus -14 gives
			// -9, shifted gives -3, plus 1 gives -2.
			X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, divisor, this);
			X86InstructionSet.emit_imula(dividend, this);
			X86InstructionSet.emit_mov(X86RegFileInfo.X86Register._eax, dividend, this);
			X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._eax, this);
			X86InstructionSet.emit_sar(X86RegFileInfo.X86Register._edx, shift, this);
			// eax still holds the dividend here, so the correction uses the dividend's sign, not
			// the quotient's.
			X86InstructionSet.emit_shr(X86RegFileInfo.X86Register._eax, MIRConstant.makeInt(31), this);
			X86InstructionSet.emit_add(X86RegFileInfo.X86Register._edx, X86RegFileInfo.X86Register._eax, this);
			X86InstructionSet.emit_mov(result, X86RegFileInfo.X86Register._edx, this);
			return;
		}
		
		// General
		MachineRegister dividendReg, resultReg;
		// Operands not matched by either special form arrive here. A dividend that is not a
		// register is loaded into a temporary integer register. A result that is not a register is
		// computed in a temporary and stored afterwards.
		if (dividend.isRegister())         dividendReg = (MachineRegister)dividend;
		else {
			dividendReg = MachineRegister.makeTempInt();
			emit_g_imove(dividendReg, dividend);
		}
		if (result.isRegister())           resultReg   = (MachineRegister)result;
		else                               resultReg   = MachineRegister.makeTempInt();
		emit_g_idivc1(dividendReg, divisor, shift, resultReg);
		if (!result.isRegister())          emit_g_imove(result, resultReg);
	}

	//---------------------
	// Integer Logic
	//---------------------

	@Override
	protected final void emit_g_iand(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// Aliasing is tested by identity only. Equal but distinct operand objects take the move
		// path below.
		if (lhs == dest) 
			emit_g_iand(dest, rhs);
		else if (rhs == dest)
			emit_g_iand(dest, lhs);
		else {
			emit_g_imove(dest, lhs);
			emit_g_iand(dest, rhs);
		}
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_iand(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// A null predicate selects the unpredicated form; any other predicate stops on the
		// assertion.
		if (qp == null)  emit_g_iand(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_iand instruction");
	}
	@Override
	protected final void emit_g_iand(LIRRhs dest, LIRRhs src) {
		// A register destination accepts a register, memory or constant source in a single
		// instruction.
		if (dest.isRegister())                                       {
			if (src.isMemory())      src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)src, 31, 32, 0, false);
			X86InstructionSet.emit_and(dest, src, this);
		}
		// The source may also be an immediate constant here.
		else if (dest.isMemory() && (src.isRegister() || src.isConstant())) {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
            X86InstructionSet.emit_and(dest, src, this);
		}
		else                                                    {
		    // The remaining cases, such as memory to memory, which x86 cannot encode in one
		    // instruction, go through temporary registers. A non-register destination is written
		    // back afterwards.
		    MachineRegister destReg, srcReg;
		    if (dest.isRegister())     destReg = (MachineRegister)dest;
		    else {
		    	destReg = MachineRegister.makeTempInt();
		    	emit_g_imove(destReg, dest);
		    }
		    if (src.isRegister())     srcReg = (MachineRegister)src;
		    else {
		    	srcReg = MachineRegister.makeTempInt();
		    	emit_g_imove(srcReg, src);
		    }
		    emit_g_iand(destReg, srcReg);
		    if (!dest.isRegister())  emit_g_imove(dest, destReg);
		}
	}

	/**
	 * Same aliasing rules as emit_g_iand: OR is commutative, so either operand may already be
	 * dest.
	 */
	@Override
	protected final void emit_g_ior(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (lhs == dest) 
			emit_g_ior(dest, rhs);
		else if (rhs == dest)
			emit_g_ior(dest, lhs);
		else {
			emit_g_imove(dest, lhs);
			emit_g_ior(dest, rhs);
		}
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_ior(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_ior(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_ior instruction");
	}
	@Override
	protected final void emit_g_ior(LIRRhs dest, LIRRhs src) {
		if (dest.isRegister())                                       {
			if (src.isMemory())      src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)src, 31, 32, 0, false);
			X86InstructionSet.emit_or(dest, src, this);
		}
		// The source may also be an immediate constant here.
		else if (dest.isMemory() && (src.isRegister() || src.isConstant())) {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
            X86InstructionSet.emit_or(dest, src, this);
		}
		else                                                    {
		    MachineRegister destReg, srcReg;
		    if (dest.isRegister())     destReg = (MachineRegister)dest;
		    else {
		    	destReg = MachineRegister.makeTempInt();
		    	emit_g_imove(destReg, dest);
		    }
		    if (src.isRegister())     srcReg = (MachineRegister)src;
		    else {
		    	srcReg = MachineRegister.makeTempInt();
		    	emit_g_imove(srcReg, src);
		    }
		    emit_g_ior(destReg, srcReg);
		    if (!dest.isRegister())  emit_g_imove(dest, destReg);
		}
	}

	/**
	 * Same aliasing rules as emit_g_iand: XOR is commutative, so either operand may already be
	 * dest.
	 */
	@Override
	protected final void emit_g_ixor(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (lhs == dest) 
			emit_g_ixor(dest, rhs);
		else if (rhs == dest)
			emit_g_ixor(dest, lhs);
		else {
			emit_g_imove(dest, lhs);
			emit_g_ixor(dest, rhs);
		}
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_ixor(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_ixor(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_ixor instruction");
	}
	@Override
	protected final void emit_g_ixor(LIRRhs dest, LIRRhs src) {
		if (dest.isRegister())                                       {
			if (src.isMemory())      src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)src, 31, 32, 0, false);
			X86InstructionSet.emit_xor(dest, src, this);
		}
		// The source may also be an immediate constant here.
		else if (dest.isMemory() && (src.isRegister() || src.isConstant())) {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
            X86InstructionSet.emit_xor(dest, src, this);
		}
		else                                                    {
		    MachineRegister destReg, srcReg;
		    if (dest.isRegister())     destReg = (MachineRegister)dest;
		    else {
		    	destReg = MachineRegister.makeTempInt();
		    	emit_g_imove(destReg, dest);
		    }
		    if (src.isRegister())     srcReg = (MachineRegister)src;
		    else {
		    	srcReg = MachineRegister.makeTempInt();
		    	emit_g_imove(srcReg, src);
		    }
		    emit_g_ixor(destReg, srcReg);
		    if (!dest.isRegister())  emit_g_imove(dest, destReg);
		}
	}

	@Override
	protected final void emit_g_inot(LIRRhs dest, LIRRhs src) {
		// The source is copied and then inverted in the destination, so the old destination value
		// is never read.
		if (dest.isRegister())                                       {
			if (src.isMemory())      src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)src, 31, 32, 0, false);
			X86InstructionSet.emit_mov(dest, src, this);
			X86InstructionSet.emit_not(dest, this);
		}
		// The source may also be an immediate constant here.
		else if (dest.isMemory() && (src.isRegister() || src.isConstant())) {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
			X86InstructionSet.emit_mov(dest, src, this);
            X86InstructionSet.emit_not(dest, this);
		}
		else                                                    {
            MachineRegister destReg, srcReg;
		    if (dest.isRegister())     destReg = (MachineRegister)dest;
		    else {
		    	// The temporary is not loaded from dest because the move plus NOT overwrites it
		    	// completely.
		    	destReg = MachineRegister.makeTempInt();
		    }
		    if (src.isRegister())     srcReg = (MachineRegister)src;
		    else {
		    	srcReg = MachineRegister.makeTempInt();
		    	emit_g_imove(srcReg, src);
		    }
		    emit_g_inot(destReg, srcReg);
		    if (!dest.isRegister())  emit_g_imove(dest, destReg);
		}
	}

	@Override
	protected final void emit_g_iandnot(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// This computes lhs AND NOT rhs. rhs is inverted into a fresh temporary so rhs itself
		// stays unchanged, even when it is dest. For example, lhs 1100 and rhs 1010 give 0100.
		MachineRegister tempReg = MachineRegister.makeTempInt();
		emit_g_ixor(rhs, MIRConstant.makeInt(-1), tempReg);
		emit_g_iand(lhs, tempReg, dest);
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_iandnot(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_iandnot(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_iandnot instruction");
	}
	@Override
	protected final void emit_g_iornot(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// This computes lhs OR NOT rhs. For example, lhs 1100 and rhs 1010 give ...11111101, with
		// all upper bits set.
		MachineRegister tempReg = MachineRegister.makeTempInt();
		emit_g_ixor(rhs, MIRConstant.makeInt(-1), tempReg);
		emit_g_ior(lhs, tempReg, dest);
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_iornot(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_iornot(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_iornot instruction");
	}
	@Override
	protected final void emit_g_ieqv(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// This computes lhs XOR NOT rhs, so a bit is set wherever the operands agree. For example,
		// lhs 1100 and rhs 1010 give ...11111001.
		MachineRegister tempReg = MachineRegister.makeTempInt();
		emit_g_ixor(rhs, MIRConstant.makeInt(-1), tempReg);
		emit_g_ixor(lhs, tempReg, dest);
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_ieqv(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_ieqv(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_ieqv instruction");
	}
	@Override
	protected final void emit_g_inand(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// The AND result is then inverted in place: XOR with -1 flips all 32 bits of dest.
		emit_g_iand(lhs, rhs, dest);
		emit_g_ixor(dest, MIRConstant.makeInt(-1), dest);
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_inand(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_inand(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_inand instruction");
	}
	@Override
	protected final void emit_g_inor(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// The OR result is then inverted in place: XOR with -1 flips all 32 bits of dest.
		emit_g_ior(lhs, rhs, dest);
		emit_g_ixor(dest, MIRConstant.makeInt(-1), dest);
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_inor(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_inor(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_inor instruction");
	}

	//----------------------------
	// Long Logical Arithmetic
	//----------------------------

	@Override
	protected final void emit_g_land(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		// These are the same aliasing rules as the integer forms. When neither operand is dest,
		// the 64-bit move is used.
		if (lhs == dest)                                        emit_g_land(dest, rhs);
		else if (rhs == dest)                                   emit_g_land(dest, lhs);
		else                                              {     emit_g_lmove(dest, lhs);
			                                                    emit_g_land(dest, rhs);
		}
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_land(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_land(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_land instruction");
	}
	/**
	 * A long is handled as its high and low 32-bit words. AND has no carry between them, so each
	 * word is processed on its own and their order does not matter.
	 */
	@Override
	protected final void emit_g_land(LIRRhs dest, LIRRhs src) {
		// Constant halves: zero clears the half, all ones leaves it unchanged.
		if (dest.isRegister() && src.isConstant())                      {
			// For example, constant 0x00000000FFFFFF00 clears the high word with a move and ANDs
			// the low word with 0xFFFFFF00. A word equal to 0xFFFFFFFF emits nothing.
			if (((MIRConstant)src.highWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_mov(dest.highWord(), MIRConstant.makeInt(0), this);
			else if (!((MIRConstant)src.highWord()).isWithin(4294967295L, 4294967295L))
				X86InstructionSet.emit_and(dest.highWord(), src.highWord(), this);
			if (((MIRConstant)src.lowWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_mov(dest.lowWord(), MIRConstant.makeInt(0), this);
			else if (!((MIRConstant)src.lowWord()).isWithin(4294967295L, 4294967295L))
				X86InstructionSet.emit_and(dest.lowWord(), src.lowWord(), this);
			return;
		}
		if (dest.isRegister() && (src.isRegister() || src.isMemory()))       {
			if (src.isMemory()) src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)src, 31, 32, 0, false);
			X86InstructionSet.emit_and(dest.highWord(), src.highWord(), this);
			X86InstructionSet.emit_and(dest.lowWord(), src.lowWord(), this);
			return;
		}
		if (dest.isMemory() && src.isConstant())                      {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
			if (((MIRConstant)src.highWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_mov(dest.highWord(), MIRConstant.makeInt(0), this);
			else if (!((MIRConstant)src.highWord()).isWithin(4294967295L, 4294967295L))
				X86InstructionSet.emit_and(dest.highWord(), src.highWord(), this);
			if (((MIRConstant)src.lowWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_mov(dest.lowWord(), MIRConstant.makeInt(0), this);
			else if (!((MIRConstant)src.lowWord()).isWithin(4294967295L, 4294967295L))
				X86InstructionSet.emit_and(dest.lowWord(), src.lowWord(), this);
			return;
		}
		if (dest.isMemory() && src.isRegister())  {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
			X86InstructionSet.emit_and(dest.highWord(), src.highWord(), this);
			X86InstructionSet.emit_and(dest.lowWord(), src.lowWord(), this);
			return;
		}
		// The remaining cases, such as memory to memory, go through temporary long registers. A
		// non-register destination is written back afterwards.
		MachineRegister destLongReg, srcLongReg;
		if (dest.isRegister())          destLongReg = (MachineRegister)dest;
		else {
			destLongReg = MachineRegister.makeTempLong();
			emit_g_lmove(destLongReg, dest);
		}
		if (src.isRegister())           srcLongReg  = (MachineRegister)src;
		else {
			srcLongReg  = MachineRegister.makeTempLong();
			emit_g_lmove(srcLongReg, src);
		}
		emit_g_land(destLongReg, srcLongReg);
		if (!dest.isRegister())         emit_g_lmove(dest, destLongReg);
	}

	@Override
	protected final void emit_g_lor(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (lhs == dest)                                        emit_g_lor(dest, rhs);
		else if (rhs == dest)                                   emit_g_lor(dest, lhs);
		else                                              {     emit_g_lmove(dest, lhs);
			                                                    emit_g_lor(dest, rhs);
		}
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_lor(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_lor(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_lor instruction");
	}
	/**
	 * As with AND, the two 32-bit words are combined independently, with no carry between them.
	 */
	@Override
	protected final void emit_g_lor(LIRRhs dest, LIRRhs src) {
		// Constant halves that are zero leave the destination half unchanged.
		if (dest.isRegister() && src.isConstant())                      {
			// For example, constant 0x0000000100000000 emits only an OR on the high word; the zero
			// low word emits nothing.
			if (!((MIRConstant)src.highWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_or(dest.highWord(), src.highWord(), this);
			if (!((MIRConstant)src.lowWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_or(dest.lowWord(), src.lowWord(), this);
			return;
		}
		if (dest.isRegister() && (src.isRegister() || src.isMemory()))       {
			if (src.isMemory()) src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)src, 31, 32, 0, false);
			X86InstructionSet.emit_or(dest.highWord(), src.highWord(), this);
			X86InstructionSet.emit_or(dest.lowWord(), src.lowWord(), this);
			return;
		}
		if (dest.isMemory() && src.isConstant())                      {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
			if (!((MIRConstant)src.highWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_or(dest.highWord(), src.highWord(), this);
			if (!((MIRConstant)src.lowWord()).isWithin(0L, 0L))
				X86InstructionSet.emit_or(dest.lowWord(), src.lowWord(), this);
			return;
		}
		if (dest.isMemory() && src.isRegister())  {
			dest = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation)dest, 31, 32, 0, false);
			X86InstructionSet.emit_or(dest.highWord(), src.highWord(), this);
			X86InstructionSet.emit_or(dest.lowWord(), src.lowWord(), this);
			return;
		}
		MachineRegister destLongReg, srcLongReg;
		if (dest.isRegister())          destLongReg = (MachineRegister)dest;
		else {
			destLongReg = MachineRegister.makeTempLong();
			emit_g_lmove(destLongReg, dest);
		}
		if (src.isRegister())           srcLongReg  = (MachineRegister)src;
		else {
			srcLongReg  = MachineRegister.makeTempLong();
			emit_g_lmove(srcLongReg, src);
		}
		emit_g_lor(destLongReg, srcLongReg);
		if (!dest.isRegister())         emit_g_lmove(dest, destLongReg);
	}

	/**
	 * Same aliasing rules as emit_g_land: XOR is commutative, so either operand may already be
	 * dest.
	 */
	@Override
	protected final void emit_g_lxor(LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (lhs == dest)                                        emit_g_lxor(dest, rhs);
		else if (rhs == dest)                                   emit_g_lxor(dest, lhs);
		else {
			emit_g_lmove(dest, lhs);
            emit_g_lxor(dest, rhs);
		}
	}
	// Predicated form is not implemented at present.
	@Override
	protected final void emit_g_lxor(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dest) {
		if (qp == null)  emit_g_lxor(lhs, rhs, dest);
		else             Debug.assert_(false, "unimplemented predicated g_lxor instruction");
	}
}
