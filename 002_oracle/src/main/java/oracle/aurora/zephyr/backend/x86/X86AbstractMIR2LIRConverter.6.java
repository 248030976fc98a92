package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

public abstract class
X86AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	@Override
	protected final void
	emit_g_iushr(LIRRhs v, LIRRhs amt)
	{
		// A constant count is used directly only when it satisfies isConstant(8). Other constants
		// go through the register fallback below.
		if (amt.isConstant() && ((MIRConstant) amt).isConstant(8))
		{
			if (v.isMemory())
			{
				v = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) v, 31, 32, 0, false);
			}
			X86InstructionSet.emit_shr(v, (MIRConstant) amt, this);
		}
		else if (amt.isRegister())
		{
			if (v.isMemory())
			{
				v = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) v, 31, 32, 0, false);
			}
			// variable shift count goes through ecx
			X86InstructionSet.emit_mov(X86Register._ecx, amt, this);
			X86InstructionSet.emit_shrv(v, this);
		}
		else
		{
			// Loads each non-register operand into a temporary and retries. The retry has a
			// register count, so it takes the ecx path. A non-register v is written back
			// afterwards.
			MachineRegister rt, ra;
			if (v.isRegister())
			{
				rt = (MachineRegister) v;
			}
			else
			{
				rt = MachineRegister.makeTempInt();
				emit_g_imove(rt, v);
			}
			if (amt.isRegister())
			{
				ra = (MachineRegister) amt;
			}
			else
			{
				ra = MachineRegister.makeTempInt();
				emit_g_imove(ra, amt);
			}
			emit_g_iushr(rt, ra);
			if (! v.isRegister())
			{
				emit_g_imove(v, rt);
			}
		}
	}

	@Override
	protected final void
	emit_g_ish1add(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		// on these CPU types plain adds are used instead of lea
		if (a.isRegister() && b.isRegister() && c.isRegister() && (_cpuType == 3L || _cpuType == 4L))
		{
			if (a == c)
			{
				if (a == b)
				{
					// When a, b and c are all one register, the value is doubled in a temporary,
					// so c becomes 2c + c. Adding c to itself first would lose b.
					MachineRegister tmp = MachineRegister.makeTempInt();
					X86InstructionSet.emit_mov(tmp, a, this);
					X86InstructionSet.emit_add(tmp, tmp, this);
					X86InstructionSet.emit_add(c, tmp, this);
				}
				else
				{
					X86InstructionSet.emit_add(c, c, this);
					X86InstructionSet.emit_add(c, b, this);
				}
			}
			else if (b == c)
			{
				X86InstructionSet.emit_add(b, a, this);
				X86InstructionSet.emit_add(b, a, this);
			}
			else
			{
				X86InstructionSet.emit_mov(c, a, this);
				X86InstructionSet.emit_add(c, c, this);
				X86InstructionSet.emit_add(c, b, this);
			}
		}
		else if (a.isRegister() && b.isRegister() && c.isRegister())
		{
			// lea computes c = b + (a << 1) with no flags and no clobbered source.
			MemoryLocation shloc = new MemoryLocation((MachineRegister) b, (MachineRegister) a, MIRConstant.makeInt(0), 1);
			X86InstructionSet.emit_lea((MachineRegister) c, shloc, this);
		}
		else
		{
			// Puts every operand in a register so the retry takes one of the register paths. When
			// c is not a register, the result is stored into it afterwards.
			MachineRegister ra, rb, rt;
			if (a.isRegister())
			{
				ra = (MachineRegister) a;
			}
			else
			{
				ra = MachineRegister.makeTempInt();
				emit_g_imove(ra, a);
			}
			if (b.isRegister())
			{
				rb = (MachineRegister) b;
			}
			else
			{
				rb = MachineRegister.makeTempInt();
				emit_g_imove(rb, b);
			}
			if (c.isRegister())
			{
				rt = (MachineRegister) c;
			}
			else
			{
				rt = MachineRegister.makeTempInt();
			}
			emit_g_ish1add(ra, rb, rt);
			if (! c.isRegister())
			{
				emit_g_imove(c, rt);
			}
		}
	}

	@Override
	protected final void
	emit_g_ish1add(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		// Only an unpredicated form is handled. A non-null qp hits the assertion.
		if (qp == null)
		{
			emit_g_ish1add(a, b, c);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
		}
	}

	@Override
	protected final void
	emit_g_ish1add(LIRRhs a, LIRRhs b)
	{
		// a is both a source and the destination, so a = (a << 1) + b.
		emit_g_ish1add(a, b, a);
	}

	@Override
	protected final void
	emit_g_ish2add(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		// on these CPU types plain adds are used instead of lea
		if (a.isRegister() && b.isRegister() && c.isRegister() && (_cpuType == 3L || _cpuType == 4L))
		{
			if (a == c)
			{
				if (a == b)
				{
					MachineRegister tmp = MachineRegister.makeTempInt();
					X86InstructionSet.emit_mov(tmp, a, this);
					X86InstructionSet.emit_add(tmp, tmp, this);
					X86InstructionSet.emit_add(tmp, tmp, this);
					X86InstructionSet.emit_add(c, tmp, this);
				}
				else
				{
					X86InstructionSet.emit_add(c, c, this);
					X86InstructionSet.emit_add(c, c, this);
					X86InstructionSet.emit_add(c, b, this);
				}
			}
			else if (b == c)
			{
				// Here c == b, so adding a four times gives b + 4a.
				X86InstructionSet.emit_add(b, a, this);
				X86InstructionSet.emit_add(b, a, this);
				X86InstructionSet.emit_add(b, a, this);
				X86InstructionSet.emit_add(b, a, this);
			}
			else
			{
				X86InstructionSet.emit_mov(c, a, this);
				X86InstructionSet.emit_add(c, c, this);
				X86InstructionSet.emit_add(c, c, this);
				X86InstructionSet.emit_add(c, b, this);
			}
		}
		else if (a.isRegister() && b.isRegister() && c.isRegister())
		{
			// Same lea form with shift 2, giving b + 4a.
			MemoryLocation shloc = new MemoryLocation((MachineRegister) b, (MachineRegister) a, MIRConstant.makeInt(0), 2);
			X86InstructionSet.emit_lea((MachineRegister) c, shloc, this);
		}
		else
		{
			MachineRegister ra, rb, rt;
			if (a.isRegister())
			{
				ra = (MachineRegister) a;
			}
			else
			{
				ra = MachineRegister.makeTempInt();
				emit_g_imove(ra, a);
			}
			if (b.isRegister())
			{
				rb = (MachineRegister) b;
			}
			else
			{
				rb = MachineRegister.makeTempInt();
				emit_g_imove(rb, b);
			}
			if (c.isRegister())
			{
				rt = (MachineRegister) c;
			}
			else
			{
				rt = MachineRegister.makeTempInt();
			}
			emit_g_ish2add(ra, rb, rt);
			if (! c.isRegister())
			{
				emit_g_imove(c, rt);
			}
		}
	}

	@Override
	protected final void
	emit_g_ish2add(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if (qp == null)
		{
			emit_g_ish2add(a, b, c);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_ish2add instruction");
		}
	}

	@Override
	protected final void
	emit_g_ish2add(LIRRhs a, LIRRhs b)
	{
		// a = (a << 2) + b.
		emit_g_ish2add(a, b, a);
	}

	@Override
	protected final void
	emit_g_ish3add(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if (a.isRegister() && b.isRegister() && c.isRegister())
		{
			// Shift 3, giving b + 8a. There is no add-only path for the CPU types above.
			MemoryLocation shloc = new MemoryLocation((MachineRegister) b, (MachineRegister) a, MIRConstant.makeInt(0), 3);
			X86InstructionSet.emit_lea((MachineRegister) c, shloc, this);
		}
		else
		{
			MachineRegister ra, rb, rt;
			if (a.isRegister())
			{
				ra = (MachineRegister) a;
			}
			else
			{
				ra = MachineRegister.makeTempInt();
				emit_g_imove(ra, a);
			}
			if (b.isRegister())
			{
				rb = (MachineRegister) b;
			}
			else
			{
				rb = MachineRegister.makeTempInt();
				emit_g_imove(rb, b);
			}
			if (c.isRegister())
			{
				rt = (MachineRegister) c;
			}
			else
			{
				rt = MachineRegister.makeTempInt();
			}
			emit_g_ish3add(ra, rb, rt);
			if (! c.isRegister())
			{
				emit_g_imove(c, rt);
			}
		}
	}

	@Override
	protected final void
	emit_g_ish3add(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if (qp == null)
		{
			emit_g_ish3add(a, b, c);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_ish3add instruction");
		}
	}

	@Override
	protected final void
	emit_g_ish3add(LIRRhs a, LIRRhs b)
	{
		// a = (a << 3) + b.
		emit_g_ish3add(a, b, a);
	}

	@Override
	protected final void
	emit_g_ish4add(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		// x86 addressing has no scale of 16, so this uses a separate shift by 4 and an add.
		MachineRegister tmp = MachineRegister.makeTempInt();
		emit_g_ishl(a, MIRConstant.makeInt(4), tmp);
		emit_g_iadd(tmp, b, c);
	}

	@Override
	protected final void
	emit_g_ish4add(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if (qp == null)
		{
			emit_g_ish4add(a, b, c);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_ish4add instruction");
		}
	}

	@Override
	protected final void
	emit_g_iextr(LIRRhs a, MIRConstant p, MIRConstant l, LIRRhs b)
	{
		// Offset 0 with length 8 or 16 maps straight onto a sign-extending move.
		if (a.isRegister() && p.isConstant() && p.isWithin(0, 0) && l.isConstant() && l.isWithin(8, 8) && b.isRegister())
		{
			// Goes through eax so that its low byte can serve as the movsxb source.
			X86InstructionSet.emit_mov(X86Register._eax, a, this);
			X86InstructionSet.emit_movsxb((MachineRegister) b, X86Register._eax, this);
		}
		else if (a.isRegister() && p.isConstant() && p.isWithin(0, 0) && l.isConstant() && l.isWithin(16, 16) && b.isRegister())
		{
			X86InstructionSet.emit_movsxh((MachineRegister) b, a, this);
		}
		else if (p.isConstant() && p.isWithin(0, 31) && l.isConstant() && l.isWithin(1, 32))
		{
			if (a.isMemory())
			{
				a = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) a, 31, 32, 0, false);
			}
			if (b.isMemory())
			{
				b = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) b, 31, 32, 0, false);
			}
			// move the field to the top bits, then sign-extend it back down
			emit_g_ishl(a, MIRConstant.makeLong(32 - l.longBits() - p.longBits()), b);
			emit_g_ishr(b, MIRConstant.makeLong(32 - l.longBits()), b);
		}
		else
		{
			// Operands outside the shapes above are moved into registers and the extraction is
			// retried.
			MachineRegister ra, rb;
			if (a.isRegister())
			{
				ra = (MachineRegister) a;
			}
			else
			{
				ra = MachineRegister.makeTempInt();
				emit_g_imove(ra, a);
			}
			if (b.isRegister())
			{
				rb = (MachineRegister) b;
			}
			else
			{
				rb = MachineRegister.makeTempInt();
			}
			emit_g_iextr(ra, p, l, rb);
			if (! b.isRegister())
			{
				emit_g_imove(b, rb);
			}
		}
	}

	@Override
	protected final void
	emit_g_iextr(MachineRegister qp, LIRRhs a, MIRConstant p, MIRConstant l, LIRRhs b)
	{
		if (qp == null)
		{
			emit_g_iextr(a, p, l, b);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_iextr instruction");
		}
	}

	@Override
	protected final void
	emit_g_iextru(LIRRhs a, MIRConstant p, MIRConstant l, LIRRhs b)
	{
		if (p.isWithin(0, 31))
		{
			if (l.isWithin(1, 31))
			{
				MachineRegister tmp = MachineRegister.makeTempInt();
				emit_g_ishr(a, p, tmp);
				// Shifts the field down, then masks it to its low l bits. For example, l=5 gives
				// 0x1F.
				emit_g_iand(tmp, MIRConstant.makeInt(MIRConstant.makeLong(((long) 1 << (int) l.longBits()) - 1).intBits()), b);
			}
			else if (l.isWithin(32, 32))
			{
				emit_g_ishr(a, p, b);
			}
			else
			{
				// A length of 0 or more than 32 is rejected.
				Debug.assert_(false, "unexpected g_iextru len immediate");
			}
		}
		else
		{
			Debug.assert_(false, "unexpected g_iextru pos immediate");
		}
	}

	@Override
	protected final void
	emit_g_iextru(MachineRegister qp, LIRRhs a, MIRConstant p, MIRConstant l, LIRRhs b)
	{
		if (qp == null)
		{
			emit_g_iextru(a, p, l, b);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_iextru instruction");
		}
	}

	@Override
	protected final void
	emit_g_idepz(LIRRhs a, MIRConstant p, MIRConstant l, LIRRhs b)
	{
		if (p.isWithin(0, 31))
		{
			if (l.isWithin(1, 31))
			{
				MachineRegister tmp = MachineRegister.makeTempInt();
				// The value is masked to l bits before shifting, so no high bits spill past p + l.
				// For example, l=4, p=8 places the field at bits 8..11.
				emit_g_iand(a, MIRConstant.makeInt(MIRConstant.makeLong(((long) 1 << (int) l.longBits()) - 1).intBits()), tmp);
				emit_g_ishl(tmp, p, b);
			}
			else if (l.isWithin(32, 32))
			{
				emit_g_ishl(a, p, b);
			}
			else
			{
				Debug.assert_(false, "unexpected g_idepz len immediate");
			}
		}
		else
		{
			Debug.assert_(false, "unexpected g_idepz pos immediate");
		}
	}

	@Override
	protected final void
	emit_g_idepz(MachineRegister qp, LIRRhs a, MIRConstant p, MIRConstant l, LIRRhs b)
	{
		if (qp == null)
		{
			emit_g_idepz(a, p, l, b);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_idepz instruction");
		}
	}

	@Override
	protected final void
	emit_g_idep(LIRRhs a, LIRRhs b, MIRConstant p, MIRConstant l, LIRRhs c)
	{
		if (p.isWithin(0, 31))
		{
			if (l.isWithin(1, 31))
			{
				MachineRegister tmpa = MachineRegister.makeTempInt();
				MachineRegister tmpb = MachineRegister.makeTempInt();
				// Keeps the low l bits of a and clears the field bits of b, then shifts a's bits
				// to position p and ORs them into b's hole. For example, l=4, p=8: (0xF << 40) >>
				// 32 = 0xF00, and its complement clears bits 8..11 of b.
				emit_g_iand(a, MIRConstant.makeInt(MIRConstant.makeLong(((long) 1 << (int) l.longBits()) - 1 << 32 >> 32).intBits()), tmpa);
				// Shifting left 32 and arithmetically right 32 sign-extends the low word, so the
				// mask is the low l bits. For example, l=4 gives 0xF.
				emit_g_iand(b, MIRConstant.makeInt(MIRConstant.makeLong(~(((long) 1 << (int) l.longBits()) - 1 << (int) (p.longBits() + 32) >> 32)).intBits()), tmpb);
				emit_g_ishl(tmpa, p, tmpa);
				emit_g_ior(tmpb, tmpa, c);
			}
			else if (l.isWithin(32, 32))
			{
				MachineRegister tmpa = MachineRegister.makeTempInt();
				MachineRegister tmpb = MachineRegister.makeTempInt();
				emit_g_ishl(a, p, tmpa);
				// With l=32, a shifted by p fills every bit from p up, so only b's low p bits
				// survive. For example, p=8 keeps b & 0xFF.
				emit_g_iand(b, MIRConstant.makeInt(MIRConstant.makeLong(~(-1L << (int) p.longBits())).intBits()), tmpb);
				emit_g_ior(tmpb, tmpa, c);
			}
			else
			{
				Debug.assert_(false, "unexpected g_idep len immediate");
			}
		}
		else
		{
			Debug.assert_(false, "unexpected g_idep pos immediate");
		}
	}

	@Override
	protected final void
	emit_g_idep(MachineRegister qp, LIRRhs a, LIRRhs b, MIRConstant p, MIRConstant l, LIRRhs c)
	{
		if (qp == null)
		{
			emit_g_idep(a, b, p, l, c);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_idep instruction");
		}
	}

	// Division by a constant: multiply by the magic number into edx:eax, shift the high word
	// and add the dividend's sign bit to round toward zero.
	@Override
	protected final void
	emit_g_idivc0(LIRRhs divv, MIRConstant magic, MIRConstant shift, LIRRhs ans)
	{
		if ((divv.isRegister() || divv.isMemory()) && magic.isConstant() && magic.isConstant(32) && shift.isConstant() && shift.isWithin(0, 0))
		{
			if (divv.isMemory())
			{
				divv = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) divv, 31, 32, 0, false);
			}
			if (ans.isMemory())
			{
				ans = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) ans, 31, 32, 0, false);
			}
			// Overwrites eax and edx.
			X86InstructionSet.emit_mov(X86Register._eax, magic, this);
			X86InstructionSet.emit_imula(divv, this);
			// The one-operand imul overwrote eax, so the dividend is reloaded to take its sign
			// bit.
			X86InstructionSet.emit_mov(X86Register._eax, divv, this);
			// eax >>> 31 is 1 only for a negative dividend, so the added 1 rounds the quotient
			// toward zero. For example, a dividend of -7 adds 1.
			X86InstructionSet.emit_shr(X86Register._eax, MIRConstant.makeInt(31), this);
			X86InstructionSet.emit_add(X86Register._edx, X86Register._eax, this);
			X86InstructionSet.emit_mov(ans, X86Register._edx, this);
		}
		else if ((divv.isRegister() || divv.isMemory()) && magic.isConstant() && magic.isConstant(32) && shift.isConstant() && shift.isWithin(1, 31))
		{
			if (divv.isMemory())
			{
				divv = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) divv, 31, 32, 0, false);
			}
			if (ans.isMemory())
			{
				ans = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) ans, 31, 32, 0, false);
			}
			X86InstructionSet.emit_mov(X86Register._eax, magic, this);
			X86InstructionSet.emit_imula(divv, this);
			X86InstructionSet.emit_mov(X86Register._eax, divv, this);
			// The high word is shifted before the sign bit is added, so the correction applies to
			// the shifted quotient.
			X86InstructionSet.emit_sar(X86Register._edx, shift, this);
			X86InstructionSet.emit_shr(X86Register._eax, MIRConstant.makeInt(31), this);
			X86InstructionSet.emit_add(X86Register._edx, X86Register._eax, this);
			X86InstructionSet.emit_mov(ans, X86Register._edx, this);
		}
		else
		{
			// The dividend and result are put in registers and the division is retried with the
			// same magic and shift.
			MachineRegister rv, ra;
			if (divv.isRegister())
			{
				rv = (MachineRegister) divv;
			}
			else
			{
				rv = MachineRegister.makeTempInt();
				emit_g_imove(rv, divv);
			}
			if (ans.isRegister())
			{
				ra = (MachineRegister) ans;
			}
			else
			{
				ra = MachineRegister.makeTempInt();
			}
			emit_g_idivc0(rv, magic, shift, ra);
			if (! ans.isRegister())
			{
				emit_g_imove(ans, ra);
			}
		}
	}

}
