package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.util.Debug;

/**
 * IA-64 lowering of generic deposit and double-precision arithmetic operations. Each operation has
 * an unpredicated entry point that puts memory operands into an addressing mode and then calls the
 * predicated form with p0. The predicated form picks an instruction pattern, or routes the
 * operands through temporary registers and calls itself again.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Emit a zero-extending deposit: the low "len" bits of "src" are placed at bit
   * position "pos" of "dst", and all other bits of "dst" are cleared.
   */
  @Override
  protected final void emit_g_ldepz(LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
    // Only a constant pos of 0..63 and len of 1..64 can be encoded. In that case memory operands
    // are normalized and the predicated form does the rest.
    if (pos.isConstant() && pos.isWithin(0, 63) &&
        len.isConstant() && len.isWithin(1, 64)) {
      if (src.isMemory())
        src = ensureMemoryAddressingMode(null, (MemoryLocation) src, 0, 32, 0, false);
      if (dst.isMemory())
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 0, 32, 0, false);
      // p0 is always true, so the deposit is unconditional.
      emit_g_ldepz(IA64Register._p0, src, pos, len, dst);
      return;
    }
    MachineRegister srcReg;
    if (src.isRegister())
      srcReg = (MachineRegister) src;
    else {
      srcReg = MachineRegister.makeTempLong();
      emit_g_lmove(srcReg, src);
    }
    MachineRegister dstReg;
    if (dst.isRegister())
      dstReg = (MachineRegister) dst;
    else
      dstReg = MachineRegister.makeTempLong();
    emit_g_ldepz(srcReg, pos, len, dstReg);
    // The result was built in a temporary and is stored to the non-register dst here.
    if (!dst.isRegister())
      emit_g_lmove(dst, dstReg);
  }
  @Override
  protected final void emit_g_ldepz(MachineRegister qp, LIRRhs src, MIRConstant pos, MIRConstant len, LIRRhs dst) {
    // A null predicate means the instruction is unconditional, so p0 is used.
    if (qp == null)
      qp = IA64Register._p0;
    // The immediate form needs src to pass isConstant(8). Other constants are moved into a
    // register first and take the register form.
    if (src.isConstant() && ((MIRConstant) src).isConstant(8) &&
        pos.isConstant() && pos.isWithin(0, 63) &&
        len.isConstant() && len.isWithin(1, 64) &&
        dst.isRegister()) {
      IA64InstructionSet.emit_depzi(qp, (MachineRegister) dst, (MIRConstant) src, pos, len, this);
    } else if (src.isRegister() &&
        pos.isConstant() && pos.isWithin(0, 63) &&
        len.isConstant() && len.isWithin(1, 64) &&
        dst.isRegister()) {
      IA64InstructionSet.emit_depz(qp, (MachineRegister) dst, (MachineRegister) src, pos, len, this);
    } else {
      // After src and dst are in registers, the recursive call can take the register or immediate
      // form.
      MachineRegister srcReg;
      if (src.isRegister())
        srcReg = (MachineRegister) src;
      else {
        srcReg = MachineRegister.makeTempLong();
        emit_g_lmove(qp, srcReg, src);
      }
      MachineRegister dstReg;
      if (dst.isRegister())
        dstReg = (MachineRegister) dst;
      else
        dstReg = MachineRegister.makeTempLong();
      emit_g_ldepz(qp, srcReg, pos, len, dstReg);
      if (!dst.isRegister())
        emit_g_lmove(qp, dst, dstReg);
    }
  }
  /**
   * Emit a deposit: the low "len" bits of "fill" are placed at bit position "pos"
   * of "base", and the result is written to "dst".
   */
  @Override
  protected final void emit_g_ldep(LIRRhs fill, LIRRhs base, MIRConstant pos, MIRConstant len, LIRRhs dst) {
    // Same operand normalization as emit_g_ldepz, applied to fill, base and dst.
    if (pos.isConstant() && pos.isWithin(0, 63) &&
        len.isConstant() && len.isWithin(1, 64)) {
      if (fill.isMemory())
        fill = ensureMemoryAddressingMode(null, (MemoryLocation) fill, 0, 32, 0, false);
      if (base.isMemory())
        base = ensureMemoryAddressingMode(null, (MemoryLocation) base, 0, 32, 0, false);
      if (dst.isMemory())
        dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 0, 32, 0, false);
      emit_g_ldep(IA64Register._p0, fill, base, pos, len, dst);
      return;
    }
    MachineRegister fillReg;
    if (fill.isRegister())
      fillReg = (MachineRegister) fill;
    else {
      fillReg = MachineRegister.makeTempLong();
      emit_g_lmove(fillReg, fill);
    }
    MachineRegister baseReg;
    if (base.isRegister())
      baseReg = (MachineRegister) base;
    else {
      baseReg = MachineRegister.makeTempLong();
      emit_g_lmove(baseReg, base);
    }
    MachineRegister dstReg;
    if (dst.isRegister())
      dstReg = (MachineRegister) dst;
    else
      dstReg = MachineRegister.makeTempLong();
    emit_g_ldep(fillReg, baseReg, pos, len, dstReg);
    if (!dst.isRegister())
      emit_g_lmove(dst, dstReg);
  }
  @Override
  protected final void emit_g_ldep(MachineRegister qp, LIRRhs fill, LIRRhs base, MIRConstant pos, MIRConstant len, LIRRhs dst) {
    if (qp == null)
      qp = IA64Register._p0;
    // The immediate form of dep only takes an all-ones (-1) or all-zero (0) fill.
    if (fill.isConstant() && ((MIRConstant) fill).isWithin(-1, 0) &&
        base.isRegister() &&
        pos.isConstant() && pos.isWithin(0, 63) &&
        len.isConstant() && len.isWithin( 1, 64) &&
        dst.isRegister()) {
      IA64InstructionSet.emit_depi(qp, (MachineRegister) dst, (MIRConstant) fill, (MachineRegister) base, pos, len, this);
    } else if (fill.isRegister() && base.isRegister() &&
               pos.isConstant() && pos.isWithin(0, 63) &&
               len.isConstant() && len.isWithin( 1, 16) &&
               dst.isRegister()) {
      IA64InstructionSet.emit_dep(qp, (MachineRegister) dst, (MachineRegister) fill, (MachineRegister) base, pos, len, this);
    } else if (fill.isRegister() && base.isRegister() &&
               pos.isConstant() && pos.isWithin(0, 63) &&
               len.isConstant() && len.isWithin(17, 32) &&
               dst.isRegister()) {
      MachineRegister tmp = MachineRegister.makeTempLong();
      // The register form of dep is only used here for len 1..16, so longer fields are split in
      // two. Bits 16..len-1 of fill are extracted into tmp before dst is written, so they survive
      // if dst is the same register as fill. For example, with pos 8 and len 24, tmp gets fill
      // bits 16..23, fill's low 16 bits land at bits 8..23, and tmp lands at bits 24..31.
      IA64InstructionSet.emit_extru(qp, tmp, (MachineRegister) fill, MIRConstant.makeInt(16), MIRConstant.makeLong(len.longBits() - 16), this);
      IA64InstructionSet.emit_dep(qp, (MachineRegister) dst, (MachineRegister) fill, (MachineRegister) base, pos, MIRConstant.makeInt(16), this);

      // This second deposit builds on the partial result in dst, not on base, so the low 16 bits
      // placed by the previous dep are kept.
      IA64InstructionSet.emit_dep(qp, (MachineRegister) dst, tmp, (MachineRegister) dst, MIRConstant.makeLong(pos.longBits() + 16), MIRConstant.makeLong(len.longBits() - 16), this);
    } else if (fill.isRegister() && base.isRegister() &&
               pos.isConstant() && pos.isWithin(0, 63) &&
               len.isConstant() && len.isWithin(33, 64) &&
               dst.isRegister()) {
      if (pos.isWithin(0, 63)) {
        if (len.isWithin(1, 63)) {
          MachineRegister tmp = MachineRegister.makeTempLong();
          emit_g_ldepz(qp, fill, pos, len, dst);
          // The mask clears bits pos..pos+len-1 of base. For example, with len 40 and pos 8, the
          // mask clears bits 8..47. Bits that would lie above bit 63 are shifted out, so only bits
          // up to 63 are cleared.
          emit_g_land(qp, base, MIRConstant.makeLong(~(((1L << len.longBits()) - 1L) << pos.longBits())), tmp);
          emit_g_lor(qp, dst, tmp, dst);
        } else if (len.isWithin(64, 64)) {
          MachineRegister tmp = MachineRegister.makeTempLong();
          // A 64-bit field covers everything from pos upward, so a plain left shift of fill
          // replaces the deposit.
          emit_g_lshl(qp, fill, pos, dst);
          // The mask keeps only bits 0..pos-1 of base. For example, pos 8 gives ~(-1L << 8) =
          // 0xFF. When pos is 0 the mask is 0, and dst ends up equal to fill.
          emit_g_land(qp, base, MIRConstant.makeLong(~(-1L << pos.longBits())), tmp);
          emit_g_lor(qp, dst, tmp, dst);
        } else
          Debug.assert_(false, "unexpected g_ldep len immediate");
      } else
        Debug.assert_(false, "unexpected g_ldep pos immediate");
    } else {
      // Operands that are not registers are moved into temporaries under the same predicate qp, so
      // the whole sequence stays conditional.
      MachineRegister fillReg;
      if (fill.isRegister())
        fillReg = (MachineRegister) fill;
      else {
        fillReg = MachineRegister.makeTempLong();
        emit_g_lmove(qp, fillReg, fill);
      }
      MachineRegister baseReg;
      if (base.isRegister())
        baseReg = (MachineRegister) base;
      else {
        baseReg = MachineRegister.makeTempLong();
        emit_g_lmove(qp, baseReg, base);
      }
      MachineRegister dstReg;
      if (dst.isRegister())
        dstReg = (MachineRegister) dst;
      else
        dstReg = MachineRegister.makeTempLong();
      emit_g_ldep(qp, fillReg, baseReg, pos, len, dstReg);
      if (!dst.isRegister())
        emit_g_lmove(qp, dst, dstReg);
    }
  }
  @Override
  protected final void emit_g_dadd(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs.isMemory())
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 0, 32, 0, false);
    if (rhs.isMemory())
      rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 0, 32, 0, false);
    if (dst.isMemory())
      dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 0, 32, 0, false);
    emit_g_dadd(IA64Register._p0, lhs, rhs, dst);
  }
  @Override
  protected final void emit_g_dadd(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null)
      qp = IA64Register._p0;
    // 4607182418800017408L is the bit pattern of the double 1.0
    if (lhs.isRegister() && rhs.isConstant()
        && ((MIRConstant) rhs).isWithin(4607182418800017408L, 4607182418800017408L) && dst.isRegister()) {
      // fma computes a*b + c, and f1 reads 1.0, so this is lhs*1.0 + 1.0.
      IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister) dst, (MachineRegister) lhs,
                                       IA64Register._f1, IA64Register._f1, this);
    } else if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(4607182418800017408L, 4607182418800017408L)
        && rhs.isRegister() && dst.isRegister()) {
      // This is 1.0*1.0 + rhs.
      IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister) dst, IA64Register._f1,
                                       IA64Register._f1, (MachineRegister) rhs, this);
    } else if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      // Multiplying by f1 turns the fused multiply-add into a plain add.
      IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister) dst, (MachineRegister) lhs,
                                       IA64Register._f1, (MachineRegister) rhs, this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister) lhs;
      else {
        lhsReg = MachineRegister.makeTempDouble();
        emit_g_dmove(qp, lhsReg, lhs);
      }

      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister) rhs;
      else {
        rhsReg = MachineRegister.makeTempDouble();
        emit_g_dmove(qp, rhsReg, rhs);
      }

      MachineRegister dstReg;
      if (dst.isRegister())
        dstReg = (MachineRegister) dst;
      else
        dstReg = MachineRegister.makeTempDouble();

      emit_g_dadd(qp, lhsReg, rhsReg, dstReg);

      if (!dst.isRegister())
        emit_g_dmove(qp, dst, dstReg);
    }
  }
  @Override
  protected final void emit_g_dadd(LIRRhs lhs, LIRRhs rhs) {
    // The two-operand form writes the sum back into lhs.
    emit_g_dadd(lhs, rhs, lhs);
  }

  @Override
  protected final void emit_g_dsub(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs.isMemory())
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 0, 32, 0, false);
    if (rhs.isMemory())
      rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 0, 32, 0, false);
    if (dst.isMemory())
      dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 0, 32, 0, false);
    emit_g_dsub(IA64Register._p0, lhs, rhs, dst);
  }
  @Override
  protected final void emit_g_dsub(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null)
      qp = IA64Register._p0;
    // 4607182418800017408L is the bit pattern of the double 1.0
    if (lhs.isRegister() && rhs.isConstant()
        && ((MIRConstant) rhs).isWithin(4607182418800017408L, 4607182418800017408L) && dst.isRegister()) {
      // fms computes a*b - c, so this is lhs*1.0 - 1.0.
      IA64InstructionSet.emit_fms_d_s0(qp, (MachineRegister) dst, (MachineRegister) lhs,
                                       IA64Register._f1, IA64Register._f1, this);
    } else if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(4607182418800017408L, 4607182418800017408L)
        && rhs.isRegister() && dst.isRegister()) {
      // This is 1.0*1.0 - rhs.
      IA64InstructionSet.emit_fms_d_s0(qp, (MachineRegister) dst, IA64Register._f1,
                                       IA64Register._f1, (MachineRegister) rhs, this);
    } else if (lhs.isConstant() && ((MIRConstant) lhs).isWithin(0L, 0L) && rhs.isRegister() && dst.isRegister()) {
      IA64InstructionSet.emit_fms_d_s0(qp, (MachineRegister) dst, IA64Register._f0,
                                       IA64Register._f1, (MachineRegister) rhs, this);
    } else if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      IA64InstructionSet.emit_fms_d_s0(qp, (MachineRegister) dst, (MachineRegister) lhs,
                                       IA64Register._f1, (MachineRegister) rhs, this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister) lhs;
      else {
        lhsReg = MachineRegister.makeTempDouble();
        emit_g_dmove(qp, lhsReg, lhs);
      }

      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister) rhs;
      else {
        rhsReg = MachineRegister.makeTempDouble();
        emit_g_dmove(qp, rhsReg, rhs);
      }

      MachineRegister dstReg;
      if (dst.isRegister())
        dstReg = (MachineRegister) dst;
      else
        dstReg = MachineRegister.makeTempDouble();

      emit_g_dsub(qp, lhsReg, rhsReg, dstReg);

      if (!dst.isRegister())
        emit_g_dmove(qp, dst, dstReg);
    }
  }
  @Override
  protected final void emit_g_dsub(LIRRhs lhs, LIRRhs rhs) {
    // The two-operand form writes the difference back into lhs.
    emit_g_dsub(lhs, rhs, lhs);
  }

  @Override
  protected final void emit_g_dmul(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs.isMemory())
      lhs = ensureMemoryAddressingMode(null, (MemoryLocation) lhs, 0, 32, 0, false);
    if (rhs.isMemory())
      rhs = ensureMemoryAddressingMode(null, (MemoryLocation) rhs, 0, 32, 0, false);
    if (dst.isMemory())
      dst = ensureMemoryAddressingMode(null, (MemoryLocation) dst, 0, 32, 0, false);
    emit_g_dmul(IA64Register._p0, lhs, rhs, dst);
  }
  @Override
  protected final void emit_g_dmul(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
   if (qp == null)
      qp = IA64Register._p0;
   if (lhs.isRegister() && rhs.isRegister() && dst.isRegister()) {
      // f0 reads +0.0, so the fused multiply-add reduces to lhs*rhs.
      IA64InstructionSet.emit_fma_d_s0(qp, (MachineRegister) dst, (MachineRegister) lhs,
                                       (MachineRegister) rhs, IA64Register._f0, this);
    } else {
      MachineRegister lhsReg;
      if (lhs.isRegister())
        lhsReg = (MachineRegister) lhs;
      else {
        lhsReg = MachineRegister.makeTempDouble();
        emit_g_dmove(qp, lhsReg, lhs);
      }

      MachineRegister rhsReg;
      if (rhs.isRegister())
        rhsReg = (MachineRegister) rhs;
      else {
        rhsReg = MachineRegister.makeTempDouble();
        emit_g_dmove(qp, rhsReg, rhs);
      }

      MachineRegister dstReg;
      if (dst.isRegister())
        dstReg = (MachineRegister) dst;
      else
        dstReg = MachineRegister.makeTempDouble();

      emit_g_dmul(qp, lhsReg, rhsReg, dstReg);

      if (!dst.isRegister())
        emit_g_dmove(qp, dst, dstReg);
    }
  }
  @Override
  protected final void emit_g_dmul(LIRRhs lhs, LIRRhs rhs) {
    // The two-operand form writes the product back into lhs.
    emit_g_dmul(lhs, rhs, lhs);
  }

  /**
   * Strict multiply is lowered exactly like emit_g_dmul.
   */
  @Override
  protected final void emit_g_dstrmul(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    emit_g_dmul(lhs, rhs, dst);
  }
  /**
   * A predicated strict multiply is not supported. Only a null qp is lowered, as an ordinary
   * multiply.
   */
  @Override
  protected final void emit_g_dstrmul(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null)
      emit_g_dstrmul(lhs, rhs, dst);
    else
      Debug.assert_(false, "unimplemented predicated g_dstrmul instruction");
  }
  @Override
  protected final void emit_g_dstrmul(LIRRhs lhs, LIRRhs rhs) {
    emit_g_dstrmul(lhs, rhs, lhs);
  }

  @Override
  protected final void emit_g_ddiv(LIRRhs dividend, LIRRhs divisor, LIRRhs dst) {
    // 4607182418800017408L is the bit pattern of the double 1.0
    if (dividend.isConstant() && ((MIRConstant) dividend).isWithin(4607182418800017408L, 4607182418800017408L)
        && divisor.isRegister() && dst.isRegister()) {
      // A dividend of 1.0 is served by passing f1, which always reads 1.0 on IA-64, as the
      // dividend register.
      emit_g_ddiv(IA64Register._f1, divisor, dst);
    } else if (dividend.isRegister() && divisor.isRegister() && dst.isRegister()) {
      MachineRegister recip       = MachineRegister.makeTempDouble();
      MachineRegister quot        = MachineRegister.makeTempDouble();
      // frcpa gives an approximate reciprocal and sets p6 when the refinement
      // steps below are needed; they run predicated on p6
      IA64InstructionSet.emit_frcpa_s0(IA64Register._p0, (MachineRegister) dst, IA64Register._p6,
                                       (MachineRegister) dividend, (MachineRegister) divisor, this);
      // Newton-Raphson refinement of the reciprocal held in dst. Here recip first holds the error
      // 1 - divisor*y.
      IA64InstructionSet.emit_fnma_s1(IA64Register._p6, recip, (MachineRegister) divisor,
                                      (MachineRegister) dst, IA64Register._f1, this);
      // y = y + e*y
      IA64InstructionSet.emit_fma_s1(IA64Register._p6, (MachineRegister) dst, recip,
                                     (MachineRegister) dst, (MachineRegister) dst, this);
      // The error term is squared, so each following step roughly doubles the accurate bits.
      IA64InstructionSet.emit_fma_s1(IA64Register._p6, recip, recip, recip, IA64Register._f0, this);
      IA64InstructionSet.emit_fma_s1(IA64Register._p6, (MachineRegister) dst, recip, (MachineRegister) dst, (MachineRegister) dst, this);
      IA64InstructionSet.emit_fma_s1(IA64Register._p6, recip, recip, recip, IA64Register._f0, this);
      IA64InstructionSet.emit_fma_s1(IA64Register._p6, (MachineRegister) dst, recip, (MachineRegister) dst, (MachineRegister) dst, this);
      // From here recip holds the quotient estimate dividend*y, and dst still holds the refined
      // reciprocal.
      IA64InstructionSet.emit_fma_d_s1(IA64Register._p6, recip, (MachineRegister) dividend, (MachineRegister) dst, IA64Register._f0, this);
      // quot holds the remainder dividend - divisor*q, despite its name.
      IA64InstructionSet.emit_fnma_d_s1(IA64Register._p6, quot, (MachineRegister) divisor, recip, (MachineRegister) dividend, this);
      // Only this last step uses status field s0. The steps before it use s1. When frcpa clears
      // p6, every refinement step is skipped and the value frcpa wrote to dst stands as the
      // result.
      IA64InstructionSet.emit_fma_d_s0(IA64Register._p6, (MachineRegister) dst, quot, (MachineRegister) dst, recip, this);
    } else {
      // Unlike the other operations, these moves are unpredicated, because this method takes no
      // qp.
      MachineRegister dividendReg;
      if (dividend.isRegister())
        dividendReg = (MachineRegister) dividend;
      else {
        dividendReg = MachineRegister.makeTempDouble();
        emit_g_dmove(dividendReg, dividend);
      }
      MachineRegister divisorReg;
      if (divisor.isRegister())
        divisorReg = (MachineRegister) divisor;
      else {
        divisorReg = MachineRegister.makeTempDouble();
        emit_g_dmove(divisorReg, divisor);
      }
      MachineRegister dstReg;
      if (dst.isRegister())
        dstReg = (MachineRegister) dst;
      else
        dstReg = MachineRegister.makeTempDouble();
      emit_g_ddiv(dividendReg, divisorReg, dstReg);
      if (!dst.isRegister())
        emit_g_dmove(dst, dstReg);
    }
  }
  @Override
  protected final void emit_g_ddiv(LIRRhs dividend, LIRRhs divisor) {
    // The two-operand form writes the quotient back into dividend.
    emit_g_ddiv(dividend, divisor, dividend);
  }

  @Override
  protected final void emit_g_dstrdiv(LIRRhs dividend, LIRRhs divisor, LIRRhs dst) {
    // Strict divide is lowered exactly like emit_g_ddiv.
    emit_g_ddiv(dividend, divisor, dst);
  }
}
