package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/** A class which contains generic code for converting MIR to LIR on Sparc64. */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	/**
	 * Converts an int to a single-precision floating point value
	 */
	@Override
	protected final void emit_g_i2f(LIRRhs dst, LIRRhs src)
	{
		// ldf loads the int's bits straight into the float register dst, and fitos then converts
		// them in place.
		if (dst.isRegister() && src.isMemory())
		{
			// The memory operand is rewritten into a form the load can address, and that form
			// replaces src.
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && (src.isRegister() || src.isConstant()))
		{
			// An int in an integer register, or a constant, is first stored to dst's spill slot
			// and then reloaded into dst with ldf, because fitos reads its operand from a float
			// register. The store and the load both rely on ensureSpillHome(dst) returning the
			// same slot.
			emit_g_imove(ensureSpillHome((MachineRegister) dst), src);
			Sparc64InstructionSet.emit_ldf(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			// This fallback handles the remaining combinations. Operands that are not registers
			// are moved into fresh temporaries, and the register-to-register case does the work. A
			// memory dst receives the result afterwards.
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempFloat();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			// By this point both arguments are registers, so this call takes a register branch and
			// does not reach the fallback again.
			emit_g_i2f(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_fmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		// Only the unpredicated form is handled. A non-null qp reaches the assertion, and this
		// method emits no code for it.
		if (qp == null)
		{
			emit_g_i2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2f instruction");
		}
	}

	/**
	 * Converts an int to a double-precision floating point value
	 */
	@Override
	protected final void emit_g_i2d(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isRegister())
		{
			emit_g_imove(ensureSpillHome((MachineRegister) dst), src);
			Sparc64InstructionSet.emit_ldf(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fitod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			// Same fallback as in emit_g_i2f. Because the register branch above accepts only
			// registers, a constant source also ends up here and is moved into an int temporary
			// first.
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempDouble();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			emit_g_i2d(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_dmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2d(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_i2d(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2d instruction");
		}
	}

	/**
	 * Converts an int to a sign-extended long value
	 */
	@Override
	protected final void emit_g_i2l(LIRRhs dst, LIRRhs src)
	{
		// ldsw loads 32 bits and sign-extends them to 64, so an int in memory needs no separate
		// extension. In the register case below, sra by 0 does the same extension.
		if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldsw((MemoryLocation) src, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isRegister())
		{
			// convert to a shift of 0 bits
			Sparc64InstructionSet.emit_sra(
					(MachineRegister) src, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempLong();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			emit_g_i2l(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_lmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2l(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_i2l(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2l instruction");
		}
	}

	/**
	 * Converts an int to the low word of a long value.
	 */
	@Override
	protected final void emit_g_i2llw(LIRRhs dst, LIRRhs src)
	{
		// Only this memory path sign-extends, through ldsw. A register source is copied unchanged
		// by emit_move.
		if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_ldsw((MemoryLocation) src, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isRegister())
		{
			Sparc64InstructionSet.emit_move(src, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempLong();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempInt();
				emit_g_imove(srcSynth, src);
			}

			emit_g_i2llw(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_lmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_i2llw(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_i2llw(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_i2llw instruction");
		}
	}

	/** Directly interprets the bits of an int as a single-precision floating point value. */
	@Override
	protected final void emit_g_ib2f(LIRRhs dst, LIRRhs src)
	{
		// The bits need no change in memory, so an int move writes them directly to a memory dst.
		// A register dst receives them through its spill slot: stored as an int and reloaded as a
		// float, with no conversion instruction in between.
		if (dst.isMemory())
		{
			emit_g_imove(dst, src);
		}
		else
		{
			emit_g_imove(ensureSpillHome((MachineRegister) dst), src);
			emit_g_fmove(dst, ensureSpillHome((MachineRegister) dst));
		}
	}

	@Override
	protected final void emit_g_ib2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_ib2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_ib2f instruction");
		}
	}

	/**
	 * Converts the low word of a long into an int, using a shift-right-0 instruction to force
	 * sign-extension
	 */
	@Override
	protected final void emit_g_l2i(LIRRhs dst, LIRRhs src)
	{
		// sra operates on the low 32 bits of src and sign-extends the result into all 64 bits of
		// dst, so a shift of 0 leaves only the extension. Example: a low word of 0xFFFFFFFF gives
		// -1, whatever the high word held.
		if (dst.isRegister() && src.isRegister())
		{
			// convert to a shift of 0 bits
			Sparc64InstructionSet.emit_sra(
					(MachineRegister) src, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempInt();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2i(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_imove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_l2i(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_l2i(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_l2i instruction");
		}
	}

	/** Converts a long to a double. */
	@Override
	protected final void emit_g_l2d(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			// fxtod converts a 64-bit integer held in a float register. The long is therefore
			// stored to dst's spill slot and loaded into dst with lddf.
			emit_g_lmove(ensureSpillHome((MachineRegister) dst), src);
			Sparc64InstructionSet.emit_lddf(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_lddf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtod((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempDouble();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2d(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_dmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_l2d(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_l2d(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_l2d instruction");
		}
	}

	/** Converts a long to a float. */
	@Override
	protected final void emit_g_l2f(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			// The long is staged through src's spill slot rather than dst's. The slot is written
			// and read back immediately.
			emit_g_lmove(ensureSpillHome((MachineRegister) src), src);
			Sparc64InstructionSet.emit_lddf(ensureSpillHome((MachineRegister) src), (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else if (dst.isRegister() && src.isMemory())
		{
			src = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src, 3, 13, 0, false);
			Sparc64InstructionSet.emit_lddf((MemoryLocation) src, (MachineRegister) dst, this);
			Sparc64InstructionSet.emit_fxtos((MachineRegister) dst, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempFloat();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2f(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_fmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_l2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_l2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_l2f instruction");
		}
	}

	/** Converts a long to a pointer (i.e. raw 64-bit format). */
	@Override
	protected final void emit_g_l2p(LIRRhs dst, LIRRhs src)
	{
		// A pointer keeps the raw 64 bits of the long, so a plain move or an stx is the entire
		// conversion.
		if (dst.isRegister() && src.isRegister())
		{
			Sparc64InstructionSet.emit_move(src, (MachineRegister) dst, this);
		}
		else if (dst.isMemory() && src.isRegister())
		{
			dst = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst, 3, 13, 0, false);
			Sparc64InstructionSet.emit_stx((MachineRegister) src, (MemoryLocation) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempUntyped();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempLong();
				emit_g_lmove(srcSynth, src);
			}

			emit_g_l2p(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_pmove(dst, dstSynth);
			}
		}
	}

	/** Directly interprets the bits of a long as a double. */
	@Override
	protected final void emit_g_lb2d(LIRRhs dst, LIRRhs src)
	{
		// A memory dst takes the bits directly. A register dst is stored as a long and reloaded as
		// a double, leaving the bits unchanged.
		if (dst.isMemory())
		{
			emit_g_lmove(dst, src);
		}
		else
		{
			emit_g_lmove(ensureSpillHome((MachineRegister) dst), src);
			emit_g_dmove(dst, ensureSpillHome((MachineRegister) dst));
		}
	}

	@Override
	protected final void emit_g_lb2d(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_lb2d(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_lb2d instruction");
		}
	}

	/**
	 * Converts a double to an int.  The fcmpd of the source with itself is unordered for a NaN,
	 * in which case a movfu replaces the converted value with 0.
	 */
	@Override
	protected final void emit_g_d2i(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			// fdtoi leaves its 32-bit result in a float register, so it reaches dst through dst's
			// spill slot: stored with stf and reloaded with the sign-extending ldsw.
			MachineRegister tmp = MachineRegister.makeTempFloat();
			Sparc64InstructionSet.emit_fdtoi((MachineRegister) src, tmp, this);
			// Comparing src with itself is unordered only when src is NaN. No instruction between
			// here and the movfu may write fcc0, or the NaN test is lost.
			Sparc64InstructionSet.emit_fcmpd((MachineRegister) src, (MachineRegister) src, this);
			Sparc64InstructionSet.emit_stf(tmp, ensureSpillHome((MachineRegister) dst), this);
			Sparc64InstructionSet.emit_ldsw(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			emit_magic_use(new MachineRegister [] {(MachineRegister) dst});
			// movfu writes 0 to dst only when fcc0 is unordered; otherwise dst keeps the converted
			// value just loaded. Example: NaN gives 0, and 3.7 gives 3 because fdtoi truncates.
			Sparc64InstructionSet.emit_movfu(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempInt();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempDouble();
				emit_g_dmove(srcSynth, src);
			}

			emit_g_d2i(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_imove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_d2i(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2i(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2i instruction");
		}
	}

	/**
	 * Converts a double to a long.  The fcmpd of the source with itself is unordered for a NaN,
	 * in which case a movfu replaces the converted value with 0.
	 */
	@Override
	protected final void emit_g_d2l(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			MachineRegister tmp = MachineRegister.makeTempDouble();
			// fdtox yields a 64-bit integer, so tmp is a double-sized float register, and the
			// result moves to dst through stdf and ldx.
			Sparc64InstructionSet.emit_fdtox((MachineRegister) src, tmp, this);
			Sparc64InstructionSet.emit_fcmpd((MachineRegister) src, (MachineRegister) src, this);
			Sparc64InstructionSet.emit_stdf(tmp, ensureSpillHome((MachineRegister) dst), this);
			Sparc64InstructionSet.emit_ldx(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			emit_magic_use(new MachineRegister [] {(MachineRegister) dst});
			Sparc64InstructionSet.emit_movfu(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempLong();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempDouble();
				emit_g_dmove(srcSynth, src);
			}

			emit_g_d2l(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_lmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_d2l(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2l(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2l instruction");
		}
	}

	/**
	 * Converts a double to a single-precision float.
	 */
	@Override
	protected final void emit_g_d2f(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			Sparc64InstructionSet.emit_fdtos(
					(MachineRegister) src, (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempFloat();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempDouble();
				emit_g_dmove(srcSynth, src);
			}

			emit_g_d2f(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_fmove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_d2f(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2f(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2f instruction");
		}
	}

	/**
	 * Directly interprets the bits of a double as a long.
	 */
	@Override
	protected final void emit_g_d2rlb(LIRRhs dst, LIRRhs src)
	{
		// A memory dst takes the bits directly. A register dst is stored as a double and reloaded
		// as a long, leaving the bits unchanged.
		if (dst.isMemory())
		{
			emit_g_dmove(dst, src);
		}
		else
		{
			emit_g_dmove(ensureSpillHome((MachineRegister) dst), src);
			emit_g_lmove(dst, ensureSpillHome((MachineRegister) dst));
		}
	}

	@Override
	protected final void emit_g_d2rlb(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2rlb(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2rlb instruction");
		}
	}

	/** Interprets the bits of a double as a long, every NaN giving 0x7FF8000000000000 */
	@Override
	protected final void emit_g_d2lb(LIRRhs dst, LIRRhs src)
	{
		// Each call creates its own label objects, and the NaN path and the normal path join at
		// done.
		MIRLabel notnan = new MIRLabel("platgen_label_notnan");
		MIRLabel done   = new MIRLabel("platgen_label_done");

		// Branches to notnan when src equals itself, that is, when it is not NaN; only a NaN falls
		// through to the constant. Example: 0x7FF0000000000001 yields 0x7FF8000000000000, while
		// 1.0 yields its own bits, 0x3FF0000000000000.
		emit_g_dcmpeq_notnan(src, src, notnan);
		emit_g_lmove(dst, MIRConstant.makeLong(0x7ff8000000000000L));
		emit_magic_use(new MachineRegister [] {(MachineRegister) dst.highWord(),
			(MachineRegister) dst.lowWord()});
		// Jumps over the raw copy so the canonical NaN value is not overwritten.
		emit_g_goto(done);
		add_comment(notnan);
		emit_g_d2rlb(dst, src);
		add_comment(done);
	}

	@Override
	protected final void emit_g_d2lb(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_d2lb(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_d2lb instruction");
		}
	}

	/**
	 * Converts a float to an int.  The fcmps of the source with itself is unordered for a NaN,
	 * in which case a movfu replaces the converted value with 0.
	 */
	@Override
	protected final void emit_g_f2i(LIRRhs dst, LIRRhs src)
	{
		if (dst.isRegister() && src.isRegister())
		{
			MachineRegister tmp = MachineRegister.makeTempFloat();
			Sparc64InstructionSet.emit_fstoi((MachineRegister) src, tmp, this);
			Sparc64InstructionSet.emit_fcmps((MachineRegister) src, (MachineRegister) src, this);
			Sparc64InstructionSet.emit_stf(tmp, ensureSpillHome((MachineRegister) dst), this);
			Sparc64InstructionSet.emit_ldsw(ensureSpillHome((MachineRegister) dst), (MachineRegister) dst, this);
			emit_magic_use(new MachineRegister [] {(MachineRegister) dst});
			Sparc64InstructionSet.emit_movfu(
					Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister) dst, this);
		}
		else
		{
			MachineRegister  dstSynth = null;
			MachineRegister  srcSynth = null;

			if (dst.isRegister())
			{
				dstSynth = (MachineRegister) dst;
			}
			else
			{
				dstSynth = MachineRegister.makeTempInt();
			}

			if (src.isRegister())
			{
				srcSynth = (MachineRegister) src;
			}
			else
			{
				srcSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(srcSynth, src);
			}

			emit_g_f2i(dstSynth, srcSynth);

			if (!dst.isRegister())
			{
				emit_g_imove(dst, dstSynth);
			}
		}
	}

	@Override
	protected final void emit_g_f2i(MachineRegister qp, LIRRhs dst, LIRRhs src)
	{
		if (qp == null)
		{
			emit_g_f2i(dst, src);
		}
		else
		{
			Debug.assert_(false, "unimplemented predicated g_f2i instruction");
		}
	}

}
