package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Lowers generic integer and float operations to SPARC64 instructions. Each operation has a fast
 * path that applies when every operand is already a register, or when the constant operand fits
 * the signed 13-bit immediate field (-4096..4095). Any other operand is first moved into a temp
 * register. The method then calls itself with register-only operands, which always takes a fast
 * path, and stores the result back when dst is in memory.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_f2d(LIRRhs dst /* FR */, LIRRhs src /* FR */) {
    // setup synthetic and/or temp registers as needed
    if (dst.isRegister() && src.isRegister()) {
      // make sure to first move over the data and then to perform the
      // conversion in `dst' in place
      Sparc64InstructionSet.emit_fmovs((MachineRegister)src,
				       (MachineRegister)dst,
				       this);
      Sparc64InstructionSet.emit_fstod((MachineRegister)dst,
				       (MachineRegister)dst,
				       this);
    } else {
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	// A memory dst cannot be the target of fstod, so the result is built in a temp double register
	// and stored afterwards.
	dstSynth = MachineRegister.makeTempDouble();
      }
          
      MachineRegister srcSynth;
      if (src.isRegister()) {
	srcSynth = (MachineRegister)src;
      } else {
	srcSynth = MachineRegister.makeTempFloat();
	emit_g_fmove(srcSynth, src);
      }

      // Both operands are registers now, so this call takes the first branch and does not recurse
      // again.
      emit_g_f2d(dstSynth, srcSynth);
          
      if (! dst.isRegister()) {
	emit_g_dmove(dst, dstSynth);
      }
    }
  }

  /**
   * Only the unpredicated form is supported. A null qp delegates to the plain overload, and any
   * other qp fails the assertion. The other predicated overloads follow the same rule.
   */
  @Override
  protected final void emit_g_f2d(MachineRegister qp /* BR */, LIRRhs dst /* FR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2d(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2d instruction");
    }
  }

  @Override
  protected final void emit_g_f2l(LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    // setup synthetic and/or temp registers as needed
    if (dst.isRegister() && src.isRegister()) {
      MachineRegister tmp = MachineRegister.makeTempDouble();
      Sparc64InstructionSet.emit_fstox((MachineRegister)src, tmp, this);

      // perform NaN check and set condition codes
      Sparc64InstructionSet.emit_fcmps((MachineRegister)src, (MachineRegister)src, this);

      // move float via memory to first integer register
      Sparc64InstructionSet.emit_stdf(tmp, ensureSpillHome((MachineRegister)dst), this);
      Sparc64InstructionSet.emit_ldx(ensureSpillHome((MachineRegister)dst), (MachineRegister)dst, this);
      emit_magic_use(new MachineRegister[]{(MachineRegister)dst});

      // setup `dst' with 0 if condition code `FCC0' is set
      Sparc64InstructionSet.emit_movfu(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister)dst, this);
    } else if (dst.isMemory() && src.isRegister()) {
      dst = ensureMemoryAddressingMode((MachineRegister)null, (MemoryLocation)dst, 3, 13, 0, false);
      MachineRegister tmp = MachineRegister.makeTempFloat();
      Sparc64InstructionSet.emit_fstox((MachineRegister)src, tmp, this);

      // perform NaN check and set condition codes
      Sparc64InstructionSet.emit_fcmps((MachineRegister)src, (MachineRegister)src, this);

      // store result
      Sparc64InstructionSet.emit_stdf(tmp, (MemoryLocation)dst, this);
      emit_magic_use(new MachineRegister[]{(MachineRegister)dst});
	
      // setup `dst' with 0 if condition code `FCC0' is set
      Sparc64InstructionSet.emit_movfu(Sparc64RegFileInfo.Sparc64Register._fcc0, MIRConstant.makeInt(0), (MachineRegister)dst, this);
    } else {
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempLong();
      }

      MachineRegister srcSynth;
      if (src.isRegister()) {
	srcSynth = (MachineRegister)src;
      } else {
	srcSynth = MachineRegister.makeTempFloat();
	emit_g_fmove(srcSynth, src);
      }
	
      // Both operands are registers now, so this call takes one of the register branches above.
      emit_g_f2l(dstSynth, srcSynth);
	
      if (! dst.isRegister()) {
	emit_g_lmove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_f2l(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2l(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2l instruction");
    }
  }

  @Override
  protected final void emit_g_f2rib(LIRRhs dst /* I */, LIRRhs src /* FR */) {
    // we simply emulate the conversion through memory movements
    if (dst.isMemory()) {
      // A float store to memory leaves exactly the bits that an int load of the same location
      // would read, so no conversion instruction is needed.
      emit_g_fmove(dst, src);
    } else {
      // dst's spill home is borrowed as scratch memory to carry the float bits across to the
      // integer register.
      emit_g_fmove(ensureSpillHome((MachineRegister)dst), src);
      emit_g_imove(dst, ensureSpillHome((MachineRegister)dst));
    }
  }

  @Override
  protected final void emit_g_f2rib(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2rib(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2rib instruction");
    }
  }

  @Override
  protected final void emit_g_f2ib(LIRRhs dst /* I */, LIRRhs src /* FR */) {
    // setup labels for control-flow
    MIRLabel notnan = new MIRLabel("platgen_label_notnan");
    MIRLabel done   = new MIRLabel("platgen_label_done");

    // perform NaN check and branch to `notnan' label if the source
    // is not NaN
    emit_g_fcmpeq_notnan(src, src, notnan);
	
    // set result to the NaN bit pattern (i.e., 0x7fc00000)
    emit_g_imove(dst, MIRConstant.makeInt(0x7fc00000));
    emit_magic_use(new MachineRegister[]{(MachineRegister)dst});
    // Skips the raw-bit copy so the canonical NaN pattern is not overwritten.
    emit_g_goto(done);
	
    // perform the standard conversion for non-NaN values
    add_comment(notnan);
    emit_g_f2rib(dst, src);

    add_comment(done);
  }

  @Override
  protected final void emit_g_f2ib(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* FR */) {
    if (qp == null) {
      emit_g_f2ib(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_f2ib instruction");
    }
  }

  @Override
  protected final void emit_g_isub(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isConstant() && ((MIRConstant)lhs).isWithin(0L, 0L) &&
	rhs.isRegister() && dst.isRegister()) {
      // negate if lefthandside is zero and righthandside is a register
      Sparc64InstructionSet.emit_sub(Sparc64RegFileInfo.Sparc64Register._g0, rhs, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       (rhs.isRegister() ||
		(rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	       dst.isRegister()) {
      // perform a simple subtraction if lefthandside and
      // righthandside are registers or a constant within the signed
      // 13-bit range
      Sparc64InstructionSet.emit_sub((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if needed)
      emit_g_isub(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_isub(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_isub(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_isub instruction");
    }
  }

  /**
   * The two-operand form computes dst = dst - src. The same shape is used for the other
   * two-operand overloads in this class.
   */
  @Override
  protected final void emit_g_isub(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_isub(dst, src, dst);
  }

  @Override
  protected final void emit_g_iadd(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	(rhs.isRegister() ||
	 (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	dst.isRegister()) {
      // perform a simple addition if lefthandside and
      // righthandside are registers or a constant within the signed
      // 13-bit range
      Sparc64InstructionSet.emit_add((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else if ((lhs.isRegister() || (lhs.isConstant() && ((MIRConstant)lhs).isConstant(13))) &&
	       rhs.isRegister() &&
	       dst.isRegister()) {
      // same as before but exchange the operands
      Sparc64InstructionSet.emit_add((MachineRegister)rhs, lhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if needed)
      emit_g_iadd(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_iadd(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_iadd(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_iadd instruction");
    }
  }

  @Override
  protected final void emit_g_iadd(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_iadd(dst, src, dst);
  }

  @Override
  protected final void emit_g_imul(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	(rhs.isRegister() ||
	 (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	dst.isRegister()) {
      // perform a simple multiplication if lefthandside and
      // righthandside are registers or a constant that is within the
      // 13-bit signed range
      Sparc64InstructionSet.emit_smul((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else if ((lhs.isRegister() ||
		(lhs.isConstant() && ((MIRConstant)lhs).isConstant(13))) &&
	       rhs.isRegister() &&
	       dst.isRegister()) {
      // same as before but exchange the operands
      Sparc64InstructionSet.emit_smul((MachineRegister)rhs, lhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_imul(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_imul(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_imul(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_imul instruction");
    }
  }

  @Override
  protected final void emit_g_imul(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_imul(dst, src, dst);
  }

  @Override
  protected final void emit_g_idiv(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed; the 64-bit
    // division is used, so both operands are sign-extended first
    if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      MachineRegister tmpRhs = MachineRegister.makeTempInt();
      // Both operands are sign-extended into fresh temps because sdivx divides all 64 bits. Upper
      // bits left over in a register would otherwise change the quotient. sdivx truncates toward
      // zero, so -7 / 2 gives -3.
      emit_g_i2l(tmpLhs, lhs);
      emit_g_i2l(tmpRhs, rhs);
      Sparc64InstructionSet.emit_sdivx(tmpLhs, tmpRhs, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       rhs.isConstant() && ((MIRConstant)rhs).isConstant(13) &&
	       dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      // Only lhs needs widening here, because the 13-bit immediate is sign-extended by the
      // instruction itself.
      Sparc64InstructionSet.emit_sdivx(tmpLhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_idiv(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_idiv(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_idiv(dst, src, dst);
  }

  @Override
  protected final void emit_g_irem(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed; the 64-bit
    // division is used, so both operands are sign-extended first
    if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      MachineRegister tmpRhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      emit_g_i2l(tmpRhs, rhs);
      // The remainder is formed as lhs - (lhs / rhs) * rhs, so its sign follows the dividend. For
      // example, -7 rem 2 gives quotient -3, product -6 and remainder -7 - (-6) = -1. The dividend
      // is read from tmpLhs rather than lhs, so the result stays correct even when dst is the same
      // register as lhs or rhs, because dst is overwritten by the quotient first.
      Sparc64InstructionSet.emit_sdivx(tmpLhs, tmpRhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)dst, tmpRhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, dst, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       rhs.isConstant() && ((MIRConstant)rhs).isConstant(13) &&
	       dst.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      Sparc64InstructionSet.emit_sdivx(tmpLhs, rhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)dst, rhs, (MachineRegister)dst, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, dst, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_irem(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_irem(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_irem(dst, src, dst);
  }

  @Override
  protected final void emit_g_idivmod(LIRRhs lhs, LIRRhs rhs, LIRRhs quot, LIRRhs rem) {
    // setup synthetic and/or temp registers as needed; the 64-bit
    // division is used, so both operands are sign-extended first
    if (lhs.isRegister() && rhs.isRegister() &&
	quot.isRegister() && rem.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      MachineRegister tmpRhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      emit_g_i2l(tmpRhs, rhs);
      // A single sdivx serves both results. The remainder is then rebuilt as lhs - quot * rhs,
      // using the widened dividend kept in tmpLhs.
      Sparc64InstructionSet.emit_sdivx(tmpLhs, tmpRhs, (MachineRegister)quot, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)quot, tmpRhs, (MachineRegister)rem, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, rem, (MachineRegister)rem, this);
    } else if (lhs.isRegister() &&
	       rhs.isConstant() && ((MIRConstant)rhs).isConstant(13) &&
	       quot.isRegister() && rem.isRegister()) {
      MachineRegister tmpLhs = MachineRegister.makeTempInt();
      emit_g_i2l(tmpLhs, lhs);
      Sparc64InstructionSet.emit_sdivx(tmpLhs, rhs, (MachineRegister)quot, this);
      Sparc64InstructionSet.emit_smul((MachineRegister)quot, rhs, (MachineRegister)rem, this);
      Sparc64InstructionSet.emit_sub(tmpLhs, rem, (MachineRegister)rem, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust quotient (if necessary)
      MachineRegister quotSynth;
      if (quot.isRegister()) {
	quotSynth = (MachineRegister)quot;
      } else {
	quotSynth = MachineRegister.makeTempInt();
      }

      // adjust remainder (if necessary)
      MachineRegister remSynth;
      if (rem.isRegister()) {
	remSynth = (MachineRegister)rem;
      } else {
	remSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_idivmod(lhsSynth, rhsSynth, quotSynth, remSynth);
      // Each result that is not a register was computed into its own temp and is stored back
      // separately.
      if (! quot.isRegister()) {
	emit_g_imove(quot, quotSynth);
      }
      if (! rem.isRegister()) {
	emit_g_imove(rem, remSynth);
      }
    }
  }

  /**
   * Written as 0 - src so that a register src and a register dst hit the %g0 fast path in
   * emit_g_isub.
   */
  @Override
  protected final void emit_g_ineg(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_isub(MIRConstant.makeInt(0), src, dst);
  }

  @Override
  protected final void emit_g_ineg(MachineRegister qp /* BR */, LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    if (qp == null) {
      emit_g_ineg(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ineg instruction");
    }
  }

  @Override
  protected final void emit_g_ishl(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	rhs.isConstant() && ((MIRConstant)rhs).isWithin(1L, 1L) &&
	dst.isRegister()) {
      // special-case to just double if lhs is a register and rhs is a
      // unit constant
      Sparc64InstructionSet.emit_add((MachineRegister)lhs, lhs, (MachineRegister)dst, this);
    } else if (lhs.isRegister() &&
	       (rhs.isRegister() ||
		(rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	       dst.isRegister()) {
      // shift left if the remaining operands are registers or a
      // constant within the signed 13-bit range
      Sparc64InstructionSet.emit_sll((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_ishl(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_ishl(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_ishl(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ishl instruction");
    }
  }

  @Override
  protected final void emit_g_ishl(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_ishl(dst, src, dst);
  }

  @Override
  protected final void emit_g_ishr(LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    // setup synthetic and/or temp registers as needed
    if (lhs.isRegister() &&
	(rhs.isRegister() ||
	 (rhs.isConstant() && ((MIRConstant)rhs).isConstant(13))) &&
	dst.isRegister()) {
      // arithmetic shift right if the remaining operands are
      // registers or a constant within the signed 13-bit range
      Sparc64InstructionSet.emit_sra((MachineRegister)lhs, rhs, (MachineRegister)dst, this);
    } else {
      // adjust lhs to register (if necessary)
      MachineRegister lhsSynth;
      if (lhs.isRegister()) {
	lhsSynth = (MachineRegister)lhs;
      } else {
	lhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(lhsSynth, lhs);
      }

      // adjust rhs to register (if necessary)
      MachineRegister rhsSynth;
      if (rhs.isRegister()) {
	rhsSynth = (MachineRegister)rhs;
      } else {
	rhsSynth = MachineRegister.makeTempInt();
	emit_g_imove(rhsSynth, rhs);
      }

      // adjust result (if necessary)
      MachineRegister dstSynth;
      if (dst.isRegister()) {
	dstSynth = (MachineRegister)dst;
      } else {
	dstSynth = MachineRegister.makeTempInt();
      }

      // generate instruction itself and save back result (if need
      // be)
      emit_g_ishr(lhsSynth, rhsSynth, dstSynth);
      if (! dst.isRegister()) {
	emit_g_imove(dst, dstSynth);
      }
    }
  }

  @Override
  protected final void emit_g_ishr(MachineRegister qp /* BR */, LIRRhs lhs /* AR */, LIRRhs rhs /* AR */, LIRRhs dst /* AR */) {
    if (qp == null) {
      emit_g_ishr(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ishr instruction");
    }
  }

  @Override
  protected final void emit_g_ishr(LIRRhs dst /* AR */, LIRRhs src /* AR */) {
    emit_g_ishr(dst, src, dst);
  }

}
