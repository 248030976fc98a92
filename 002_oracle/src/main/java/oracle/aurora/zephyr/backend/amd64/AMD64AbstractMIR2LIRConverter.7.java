package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * This abstract class encapsulates the functionality of converting from the
 * Machine Independent Representation (MIR) to the Low-level IR (LIR) for all AMD64
 * based platforms.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /***** GENERIC EMITTERS ******************************************************/

  @Override
  protected final void emit_g_frem(LIRRhs dst, LIRRhs src) {
    // A src that is neither register nor memory (a constant) is loaded into a temp float register,
    // and the operation is re-issued on registers only. The result is copied back when dst is not
    // a register.
    if ((src.isRegister() == false) && (src.isMemory() == false)) {
      MachineRegister dst_reg;
      if (dst.isRegister()) {
        dst_reg = (MachineRegister) dst;
      } else {
        dst_reg = MachineRegister.makeTempFloat();
        emit_g_fmove(dst_reg, dst);
      }
      MachineRegister src_reg;
      if (src.isRegister()) {
        src_reg = (MachineRegister) src;
      } else {
        src_reg = MachineRegister.makeTempFloat();
        emit_g_fmove(src_reg, src);
      }
      emit_g_frem(dst_reg, src_reg);
      if (dst.isRegister() == false) {
        emit_g_fmove(dst, dst_reg);
      }
      return;
    }
    if (dst.isMemory()) {
      dst = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) dst,
                                       31,
                                       32, 0, false);
    }
    if (src.isMemory()) {
      src = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) src,
                                       31,
                                       32, 0, false);
    }

    // The idea is to convert the arguments to doubles,
    // call eoDouble_rem, and convert the result to a float.
    MachineRegister src_dbl = MachineRegister.makeTempDouble();
    MachineRegister   dst_dbl = MachineRegister.makeTempDouble();
    emit_g_f2d(dst_dbl, dst);
    emit_g_f2d(src_dbl, src);
    // Address of the function's entry in the context's runtime table. The fastcall table is used
    // when a fastcall variant is defined; otherwise the plain table is used. The offset is that
    // table's base, minus VMC_EOPTR_EOTAG_OTHERU, plus 8 bytes per entry, so entry index 3 lands
    // 24 bytes past the adjusted base.
    MemoryLocation fnptr =
      new MemoryLocation(getCtxReg(),
                         ((isFastcallDefined(VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM)
                           ? VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FCS
                           : VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS)
                          - VMConstants.VMC_EOPTR_EOTAG_OTHERU
                          + (VMConstants.VMC_JOEZ_FN_INDEX_EODOUBLE_REM
                             * 8)));
    MachineRegister ctx = getCtxReg();
    // The context register is passed as the first argument, ahead of the two doubles. The double
    // result comes back in dst_dbl.
    emit_g_dcall(fnptr,
                 new LIRRhs[] { ctx, dst_dbl, src_dbl }, dst_dbl);
    emit_g_d2f(dst, dst_dbl);
  }

  @Override
  protected final void emit_g_fneg(LIRRhs dst, LIRRhs src) {
    if (dst.isRegister() && src.isRegister()) {
        // When dst and src are the same register, the sign mask cannot be built in dst without
        // destroying the value, so a separate temp holds it.
        if (dst == src) {
          // Attend first to the degenerate case : r1 <- - r1
          MachineRegister sign_bit = MachineRegister.makeTempFloat();
          // 0x80000000 is the IEEE single-precision sign bit. It is written as an integer into the
          // spill slot and then loaded as a float, so no integer-to-float conversion changes the
          // bits.
          emit_g_imove(ensureSpillHome(sign_bit),
                       MIRConstant.makeInt(0x80000000));
          emit_g_fmove(sign_bit, ensureSpillHome(sign_bit));
          AMD64InstructionSet.emit_xorps((MachineRegister)dst, sign_bit, this);
        } else {
          // The general case : r1 <- - r2.

          // Negation can be implemented by this sequence.
          //
          // pr <- 0x80000000 // Make the sign bit mask.
          // fmove sptmp. <- pr // Move the sign bit to floating point
          // xorps r1 <- sptmp., r2 // Xor with arg.
          emit_g_imove(ensureSpillHome((MachineRegister)dst),
                       MIRConstant.makeInt(0x80000000));
          // The mask is loaded into dst first, then xorps flips src's sign bit into it. This only
          // works because dst and src differ here.
          emit_g_fmove(dst, ensureSpillHome((MachineRegister)dst));
          AMD64InstructionSet.emit_xorps((MachineRegister)dst,
                                         (MachineRegister)src,
                                         this);
        }
      return;
    }
    // Non-register operands are staged through temp registers so the register-only path above
    // handles the negation. dst_reg needs no load because the negation only writes it.
    MachineRegister dst_reg;
    if (dst.isRegister()) {
      dst_reg = (MachineRegister)dst;
    } else {
      dst_reg = MachineRegister.makeTempFloat();
    }
    MachineRegister src_reg;
    if (src.isRegister()) {
      src_reg = (MachineRegister)src;
    } else {
      src_reg = MachineRegister.makeTempFloat();
      emit_g_fmove(src_reg, src);
    }
    emit_g_fneg(dst_reg, src_reg);
    if (dst.isRegister() == false) {
      emit_g_fmove(dst, dst_reg);
    }
  }

  @Override
  protected final void emit_g_fneg(MachineRegister qp, LIRRhs dst, LIRRhs src) {
    // Only the unpredicated form is supported. Any non-null qualifying predicate fails the
    // assertion.
    if (qp == null) {
      emit_g_fneg(dst, src);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fneg instruction");
    }
  }

  @Override
  protected final void emit_g_fma(LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    // Fused multiply and add can be implemented by this sequence.
    MachineRegister tmp1 = MachineRegister.makeTempFloat();
    // Not a single fused instruction. The product is rounded to float before the add, so results
    // can differ from a true fused multiply-add in the last bit.
    emit_g_fmul(mul1, mul2, tmp1);
    emit_g_fadd(tmp1, add, dst);
  }

  @Override
  protected final void emit_g_fma(MachineRegister qp, LIRRhs mul1,  LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    if (qp == null) {
      emit_g_fma(mul1, mul2, add, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fma instruction");
    }
  }

  @Override
  protected final void emit_g_fnma(LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    // Negated multiply and add can be implemented by this sequence.
    MachineRegister tmp = MachineRegister.makeTempFloat();
    emit_g_fmul(mul1, mul2, tmp);
    // Computes -(mul1 * mul2 + add), with the intermediate sum kept in tmp.
    emit_g_fadd(tmp, add, tmp);
    emit_g_fneg(dst, tmp);
  }

  @Override
  protected final void emit_g_fnma(MachineRegister qp, LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    if (qp == null) {
      emit_g_fnma(mul1, mul2, add, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fnma instruction");
    }
  }

  @Override
  protected final void emit_g_fmna(LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    // Floating multiply and sub can be implemented by this sequence.
    MachineRegister tmp = MachineRegister.makeTempFloat();
    emit_g_fmul(mul1, mul2, tmp);
    // Computes add - mul1 * mul2.
    emit_g_fsub(add, tmp, dst);
  }

  @Override
  protected final void emit_g_fmna(MachineRegister qp, LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    if (qp == null) {
      emit_g_fmna(mul1, mul2, add, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fmna instruction");
    }
  }

  @Override
  protected final void emit_g_fms(LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    // Floating multiply and sub can be implemented by this sequence.
    MachineRegister tmp = MachineRegister.makeTempFloat();
    emit_g_fmul(mul1, mul2, tmp);
    // Computes mul1 * mul2 - add.
    emit_g_fsub(tmp, add, dst);
  }

  @Override
  protected final void emit_g_fms(MachineRegister qp, LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    if (qp == null) {
      emit_g_fms(mul1, mul2, add, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fms instruction");
    }
  }

  @Override
  protected final void emit_g_fnms(LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    // Negated multiply and sub can be implemented by this sequence.
    MachineRegister tmp = MachineRegister.makeTempFloat();
    emit_g_fmul(mul1, mul2, tmp);
    // Computes -(mul1 * mul2 - add).
    emit_g_fsub(tmp, add, tmp);
    emit_g_fneg(dst, tmp);
  }

  @Override
  protected final void emit_g_fnms(MachineRegister qp, LIRRhs mul1, LIRRhs mul2, LIRRhs add, LIRRhs dst) {
    if (qp == null) {
      emit_g_fnms(mul1, mul2, add, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fnms instruction");
    }
  }

  @Override
  protected final void emit_g_fnm(LIRRhs mul1, LIRRhs mul2, LIRRhs dst) {
    // Fused multiply and negating can be implemented by this sequence.
    emit_g_fmul(mul1, mul2, dst);
    // Computes -(mul1 * mul2), negating dst in place.
    emit_g_fneg(dst, dst);
  }

  @Override
  protected final void emit_g_fnm(MachineRegister qp, LIRRhs mul1, LIRRhs mul2, LIRRhs dst) {
    if (qp == null) {
      emit_g_fnm(mul1, mul2, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fnm instruction");
    }
  }

  @Override
  protected final void emit_g_fna(LIRRhs add1, LIRRhs add2, LIRRhs dst) {
    // Fused add and negate can be implemented by this sequence.
    emit_g_fadd(add1, add2, dst);
    // Computes -(add1 + add2).
    emit_g_fneg(dst, dst);
  }

  @Override
  protected final void emit_g_fna(MachineRegister qp, LIRRhs add1, LIRRhs add2, LIRRhs dst) {
    if (qp == null) {
      emit_g_fna(add1, add2, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fna instruction");
    }
  }

  @Override
  protected final void emit_g_fns(LIRRhs add1, LIRRhs add2, LIRRhs dst) {
    // Fused sub and negate can be implemented by this sequence.
    emit_g_fsub(add1, add2, dst);
    // Computes -(add1 - add2).
    emit_g_fneg(dst, dst);
  }

  @Override
  protected final void emit_g_fns(MachineRegister qp, LIRRhs add1, LIRRhs add2, LIRRhs dst) {
    if (qp == null) {
      emit_g_fns(add1, add2, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_fns instruction");
    }
  }

  @Override
  protected final void emit_g_ladd(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_ladd(dst, rhs);
    } else if (rhs == dst) {
      emit_g_ladd(dst, lhs);
    } else {
      // dst is not lhs or rhs
      emit_g_lmove(dst, lhs);
      emit_g_ladd(dst, rhs);
    }
  }

  @Override
  protected final void emit_g_ladd(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null) {
      emit_g_ladd(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_ladd instruction");
    }
  }

  @Override
  protected final void emit_g_ladd(LIRRhs dst, LIRRhs src) {
    // addq accepts a register destination with a register, memory or 32-bit immediate source. It
    // also accepts a memory destination with a register or 32-bit immediate source, but never two
    // memory operands.
    if (dst.isRegister() && (src.isRegister() ||
                             (src.isConstant() &&
                              ((MIRConstant) src).isConstant(32)) ||
                             src.isMemory())) {
      if (src.isMemory()) {
        src = ensureMemoryAddressingMode((MachineRegister) null,
                                         (MemoryLocation) src,
                                         31,
                                         32, 0, false);
      }
      AMD64InstructionSet.emit_addq(dst,
                                    src,
                                    this);
      return;
    }
    if (dst.isMemory() && (src.isRegister() ||
                           (src.isConstant() &&
                            ((MIRConstant) src).isConstant(32)))) {
      dst = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) dst,
                                       31,
                                       32, 0, false);
      AMD64InstructionSet.emit_addq(dst,
                                    src,
                                    this);
      return;
    }
    // General treatment - sequence of instructions:
    MachineRegister dst_reg;
    if (dst.isRegister()) {
      dst_reg = (MachineRegister)dst;
    } else {
      dst_reg = MachineRegister.makeTempLong();
      emit_g_lmove(dst_reg, dst);
    }
    MachineRegister src_reg;
    if (src.isRegister()) {
      src_reg = (MachineRegister)src;
    } else {
      src_reg = MachineRegister.makeTempLong();
      emit_g_lmove(src_reg, src);
    }
    // Both operands are now registers, so this call takes the first branch.
    emit_g_ladd(dst_reg, src_reg);
    if (dst.isRegister() == false) {
      emit_g_lmove(dst, dst_reg);
    }
  }

  @Override
  protected final void emit_g_lmul(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    // 1. One operand is a 32-bit constant
    if (lhs.isConstant() &&
        ((MIRConstant) lhs).isConstant(32) &&
        dst.isRegister()) {
      if (rhs.isMemory()) {
        rhs = ensureMemoryAddressingMode((MachineRegister) null,
                                         (MemoryLocation) rhs,
                                         31,
                                         32, 0, false);
      }
      AMD64InstructionSet.emit_imul3q((MachineRegister)dst,
                                      rhs,
                                      (MIRConstant)lhs,
                                      this);
      return;
    }
    if (rhs.isConstant() && ((MIRConstant) rhs).isConstant(32) && dst.isRegister()) {
      if (lhs.isMemory()) {
        lhs = ensureMemoryAddressingMode((MachineRegister) null,
                                         (MemoryLocation) lhs,
                                         31,
                                         32, 0, false);
      }
      AMD64InstructionSet.emit_imul3q((MachineRegister)dst,
                                      lhs,
                                      (MIRConstant) rhs,
                                      this);
      return;
    }
    // 2. Fold memory into a register
    if (dst.isRegister()) {
      if (lhs.isMemory()) {
        lhs = ensureMemoryAddressingMode((MachineRegister) null,
                                         (MemoryLocation) lhs,
                                         31,
                                         32, 0, false);
      }
      if (rhs.isMemory()) {
        rhs = ensureMemoryAddressingMode((MachineRegister) null,
                                         (MemoryLocation) rhs,
                                         31,
                                         32, 0, false);
      }
      emit_g_lmove(dst, lhs);
      emit_g_lmul(dst, rhs);
      return;
    }
    // General treatment - sequence of instructions.
    MachineRegister lhs_reg;
    if (lhs.isRegister()) {
      lhs_reg = (MachineRegister)lhs;
    } else {
      lhs_reg = MachineRegister.makeTempLong();
      emit_g_lmove(lhs_reg, lhs);
    }
    MachineRegister rhs_reg;
    if (rhs.isRegister()) {
      rhs_reg = (MachineRegister)rhs;
    } else {
      rhs_reg = MachineRegister.makeTempLong();
      emit_g_lmove(rhs_reg, rhs);
    }
    MachineRegister dst_reg;
    if (dst.isRegister()) {
      dst_reg = (MachineRegister)dst;
    } else {
      dst_reg = MachineRegister.makeTempLong();
    }
    emit_g_lmul(lhs_reg, rhs_reg, dst_reg);
    if (dst.isRegister() == false) {
      emit_g_lmove(dst, dst_reg);
    }
  }

  @Override
  protected final void emit_g_lmul(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null) {
      emit_g_lmul(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lmul instruction");
    }
  }

  @Override
  protected final void emit_g_lmul(LIRRhs dst, LIRRhs src) {
    // imulq requires a register destination. Otherwise both sides are staged through temps.
    if (dst.isRegister() && (src.isRegister() ||
                             src.isMemory())) {
      if (src.isMemory()) {
        src = ensureMemoryAddressingMode((MachineRegister) null,
                                         (MemoryLocation) src,
                                         31,
                                         32, 0, false);
      }
      AMD64InstructionSet.emit_imulq((MachineRegister)dst,
                                     src,
                                     this);
      return;
    }
    // General treatment - sequence of instructions.
    MachineRegister dst_reg;
    if (dst.isRegister()) {
      dst_reg = (MachineRegister)dst;
    } else {
      dst_reg = MachineRegister.makeTempLong();
      emit_g_lmove(dst_reg, dst);
    }
    MachineRegister src_reg;
    if (src.isRegister()) {
      src_reg = (MachineRegister)src;
    } else {
      src_reg = MachineRegister.makeTempLong();
      emit_g_lmove(src_reg, src);
    }
    emit_g_lmul(dst_reg, src_reg);
    if (dst.isRegister() == false) {
      emit_g_lmove(dst, dst_reg);
    }
  }

  @Override
  protected final void emit_g_ldiv(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_ldiv(dst, rhs);
    } else if (rhs == dst) {
      // Division does not commute. Copying lhs into dst first would overwrite the divisor, so the
      // quotient is formed in a temp.
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lmove(tmp, lhs);
      emit_g_ldiv(tmp, rhs);
      emit_g_lmove(dst, tmp);
    } else {
      // dst is not lhs or rhs
      emit_g_lmove(dst, lhs);
      emit_g_ldiv(dst, rhs);
    }
  }

  @Override
  protected final void emit_g_ldiv(LIRRhs dst, LIRRhs src) {
    // General treatment - sequence of instructions.
    if (src.isRegister() == false && src.isMemory() == false) {
      MachineRegister dst_reg;
      if (dst.isRegister()) {
        dst_reg = (MachineRegister) dst;
      } else {
        dst_reg = MachineRegister.makeTempLong();
        emit_g_lmove(dst_reg, dst);
      }
      MachineRegister src_reg;
      if (src.isRegister()) {
        src_reg = (MachineRegister) src;
      } else {
        src_reg = MachineRegister.makeTempLong();
        emit_g_lmove(src_reg, src);
      }
      emit_g_ldiv(dst_reg, src_reg);
      if (dst.isRegister() == false) {
        emit_g_lmove(dst, dst_reg);
      }
      return;
    }
    // Special treatment for division.
    if (dst.isMemory()) {
      dst = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) dst,
                                       31,
                                       32, 0, false);
    }
    if (src.isMemory()) {
      src = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) src,
                                       31,
                                       32, 0, false);
    }
    MIRLabel done = new MIRLabel("platgen_label_done");
    MIRLabel normal = new MIRLabel("platgen_label_normal");
    // move LONG_MIN into %rdx.
    AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rdx,
                                  MIRConstant.makeLong(Long.MIN_VALUE),
                                  this);
    AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rax,
                                  dst,
                                  this);
    // compare numerator with LONG_MIN -- if not equal, do
    // a normal divide.  Otherwise, compare denominator with
    // -1.  If equal, the result is LONG_MIN. Otherwise do a
    // normal divide.
    AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rax,
                                  AMD64RegFileInfo.AMD64Register._rdx,
                                  this);
    AMD64InstructionSet.emit_jne(makeBranchTarget(normal),
                                 this);
    AMD64InstructionSet.emit_cmpq(src,
                                  MIRConstant.makeInt(-1),
                                  this);
    // Taken only for Long.MIN_VALUE / -1. It skips idivq and leaves the dividend in %rax as the
    // quotient.
    AMD64InstructionSet.emit_je(makeBranchTarget(done),
                                this);
    add_comment(normal);
    // cqo sign-extends %rax into %rdx:%rax, replacing the LONG_MIN held in %rdx. idivq then leaves
    // the quotient in %rax and the remainder in %rdx.
    AMD64InstructionSet.emit_cqo(this);
    AMD64InstructionSet.emit_idivq(src,
                                   this);
    add_comment(done);
    // Both paths meet here with the quotient in %rax.
    AMD64InstructionSet.emit_movq(dst,
                                  AMD64RegFileInfo.AMD64Register._rax,
                                  this);
  }

  @Override
  protected final void emit_g_lrem(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_lrem(dst, rhs);
    } else if (rhs == dst) {
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lmove(tmp, lhs);
      emit_g_lrem(tmp, rhs);
      emit_g_lmove(dst, tmp);
    } else {
      // dst is not lhs or rhs
      emit_g_lmove(dst, lhs);
      emit_g_lrem(dst, rhs);
    }
  }

  @Override
  protected final void emit_g_lrem(LIRRhs dst, LIRRhs src) {
    if (src.isRegister() == false && src.isMemory() == false) {
      MachineRegister dst_reg;
      if (dst.isRegister()) {
        dst_reg = (MachineRegister) dst;
      } else {
        dst_reg = MachineRegister.makeTempLong();
        emit_g_lmove(dst_reg, dst);
      }
      MachineRegister src_reg;
      if (src.isRegister()) {
        src_reg = (MachineRegister) src;
      } else {
        src_reg = MachineRegister.makeTempLong();
        emit_g_lmove(src_reg, src);
      }
      emit_g_lrem(dst_reg, src_reg);
      if (dst.isRegister() == false) {
        emit_g_lmove(dst, dst_reg);
      }
      return;
    }

    if (dst.isMemory()) {
      dst = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) dst,
                                       31,
                                       32, 0, false);
    }
    if (src.isMemory()) {
      src = ensureMemoryAddressingMode((MachineRegister) null,
                                       (MemoryLocation) src,
                                       31,
                                       32, 0, false);
    }
    MIRLabel done = new MIRLabel("platgen_label_done");
    MIRLabel normal = new MIRLabel("platgen_label_normal");
    // move LONG_MIN into %rdx.
    AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rdx,
                                  MIRConstant.makeLong(Long.MIN_VALUE),
                                  this);
    AMD64InstructionSet.emit_movq(AMD64RegFileInfo.AMD64Register._rax,
                                  dst,
                                  this);
    AMD64InstructionSet.emit_cmpq(AMD64RegFileInfo.AMD64Register._rax,
                                  AMD64RegFileInfo.AMD64Register._rdx,
                                  this);
    AMD64InstructionSet.emit_jne(makeBranchTarget(normal),
                                 this);
    // On the Long.MIN_VALUE path, %rdx is cleared first. Long.MIN_VALUE % -1 then yields 0 without
    // running idivq, which would trap.
    AMD64InstructionSet.emit_xorq(AMD64RegFileInfo.AMD64Register._rdx,
                                  AMD64RegFileInfo.AMD64Register._rdx,
                                  this);
    AMD64InstructionSet.emit_cmpq(src,
                                  MIRConstant.makeInt(-1),
                                  this);
    AMD64InstructionSet.emit_je(makeBranchTarget(done),
                                this);
    // Reports a use of %rdx after the zeroing, just before cqo overwrites it on the fall-through
    // path.
    emit_magic_use(new MachineRegister[] { AMD64RegFileInfo.AMD64Register._rdx });
    add_comment(normal);
    AMD64InstructionSet.emit_cqo(this);
    AMD64InstructionSet.emit_idivq(src,
                                   this);
    add_comment(done);
    // Both paths reach here with the remainder in %rdx: zero for the Long.MIN_VALUE / -1 case,
    // idivq's remainder otherwise.
    AMD64InstructionSet.emit_movq(dst,
                                  AMD64RegFileInfo.AMD64Register._rdx,
                                  this);
  }

  @Override
  protected final void emit_g_ldivmod(LIRRhs lhs, LIRRhs rhs, LIRRhs quotient, LIRRhs remainder) {
    // When quotient aliases lhs or rhs, writing it before the remainder step would change that
    // step's inputs. The quotient is held in a temp and stored last.
    if (lhs == quotient) {
      MachineRegister t_quot = MachineRegister.makeTempLong();
      emit_g_ldiv(lhs, rhs, t_quot);
      emit_g_lrem(lhs, rhs, remainder);
      emit_g_lmove(quotient, t_quot);
    } else if (rhs == quotient) {
      MachineRegister t_quot = MachineRegister.makeTempLong();
      emit_g_ldiv(lhs, rhs, t_quot);
      emit_g_lrem(lhs, rhs, remainder);
      emit_g_lmove(quotient, t_quot);
    } else {
      // Each half is a separate division. The quotient is written before lhs and rhs are read
      // again for the remainder.
      emit_g_ldiv(lhs, rhs, quotient);
      emit_g_lrem(lhs, rhs, remainder);
    }
  }

  @Override
  protected final void emit_g_lsub(LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (lhs == dst) {
      emit_g_lsub(dst, rhs);
    } else if (rhs == dst) {
      // dst is rhs
      MachineRegister tmp = MachineRegister.makeTempLong();
      emit_g_lmove(tmp, lhs);
      emit_g_lsub(tmp, rhs);
      emit_g_lmove(dst, tmp);
    } else {
      // dst is not lhs or rhs
      emit_g_lmove(dst, lhs);
      emit_g_lsub(dst, rhs);
    }
  }

  @Override
  protected final void emit_g_lsub(MachineRegister qp, LIRRhs lhs, LIRRhs rhs, LIRRhs dst) {
    if (qp == null) {
      emit_g_lsub(lhs, rhs, dst);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsub instruction");
    }
  }

}
