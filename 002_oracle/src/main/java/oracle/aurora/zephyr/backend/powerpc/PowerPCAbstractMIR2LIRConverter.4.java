package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  /**
   * Two-operand form: dest = dest * src.
   */
  protected final void emit_g_imul(LIRRhs dest,
                                   LIRRhs src) {
    emit_g_imul(dest, src, dest);
  }

  /**
   * Computes quotient_ = dividend_ / divisor_ with Java semantics. The in-line path needs all
   * three operands in registers; otherwise it loads them into temporaries and calls itself again.
   */
  protected final void emit_g_idiv(LIRRhs dividend_,
                                   LIRRhs divisor_,
                                   LIRRhs quotient_) {
    if (dividend_.isRegister() && divisor_.isRegister() && quotient_.isRegister()) {
      // Clear XER so that the summary-overflow bit reports only an overflow of this divide (min int / -1)
      MachineRegister tmpXER = MachineRegister.makeTempLong();
      // The dividend is copied before the divide because quotient_ may be the same register as
      // dividend_ (the two-argument form passes it that way), and divwo. would then overwrite the
      // value the overflow fix-up needs.
      MachineRegister orig = MachineRegister.makeTempInt();
      emit_g_lmove(tmpXER, MIRConstant.makeInt(0));
      emit_g_imove(orig, dividend_);
      PowerPCInstructionSet.emit_mtxer(tmpXER, this);
      // The record form sets CR0 from XER, so its summary-overflow bit reflects this divide only
      // because XER was zeroed just before.
      PowerPCInstructionSet
              .emit_divwo_((MachineRegister) quotient_, (MachineRegister) dividend_,
                           (MachineRegister) divisor_, this);
      final LIRRhs origdest = orig;
      final LIRRhs divdest = quotient_;
      // Branches on CR0 summary overflow; bso jumps to the out-of-line code and bns skips past it.
      OutOfLineLambda test = new OutOfLineLambda() {
        public void apply(MIRLabel target, boolean on) {
          if (on) {
            PowerPCInstructionSet.emit_bso_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,
                                              makeBranchTarget(target), PowerPCAbstractMIR2LIRConverter.this);
          } else {
            PowerPCInstructionSet.emit_bns_pt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                                              makeBranchTarget(target), PowerPCAbstractMIR2LIRConverter.this);
          }
        }
      };
      // On overflow the quotient is the original dividend, which matches Java: -2147483648 / -1 =
      // -2147483648.
      OutOfLineLambda code = new OutOfLineLambda() {
        public void apply(MIRLabel target, boolean on) {
          emit_g_imove(divdest, origdest);
          if (on)
            emit_g_goto(target);
        }
      };
      doOutOfLine(test, code, null);
      return;
    }

    // A non-register operand is loaded into a temporary, and a non-register destination gets a
    // temporary that is stored back afterwards. The recursive call then always takes the
    // all-register path, so it recurses only once.
    MachineRegister dividend;
    if (dividend_.isRegister()) {
      dividend = (MachineRegister) dividend_;
    } else {
      dividend = MachineRegister.makeTempInt();
      emit_g_imove(dividend, dividend_);

    }
    MachineRegister divisor;
    if (divisor_.isRegister()) {
      divisor = (MachineRegister) divisor_;
    } else {
      divisor = MachineRegister.makeTempInt();
      emit_g_imove(divisor, divisor_);
    }
    MachineRegister quotient;
    if (quotient_.isRegister()) {
      quotient = (MachineRegister) quotient_;
    } else {
      quotient = MachineRegister.makeTempInt();
    }
    emit_g_idiv(dividend, divisor, quotient);
    if (!quotient_.isRegister()) {
      emit_g_imove(quotient_, quotient);
    }
  }

  /**
   * Two-operand form: dividend_ = dividend_ / divisor_.
   */
  protected final void emit_g_idiv(LIRRhs dividend_, LIRRhs divisor_) {
    emit_g_idiv(dividend_, divisor_, dividend_);
  }


  /**
   * Computes the remainder into quotient_, despite the name, as dividend - (dividend / divisor) *
   * divisor. Example: 7 % -3 gives quotient -2, then -2 * -3 = 6, then 7 - 6 = 1, which matches
   * Java. mullw and subf do not record, so CR0 still holds the divwo. result when the branch tests
   * it.
   */
  protected final void emit_g_irem(LIRRhs dividend_,
                                   LIRRhs divisor_,
                                   LIRRhs quotient_) {
    if (dividend_.isRegister() && divisor_.isRegister() && quotient_.isRegister()) {
      MachineRegister tmpXER = MachineRegister.makeTempLong();
      emit_g_lmove(tmpXER, MIRConstant.makeInt(0));
      PowerPCInstructionSet.emit_mtxer(tmpXER, this);
      // Aliasing is detected only by object identity. If the destination is the divisor, writing
      // the quotient there would destroy the divisor before mullw, so a temporary holds it.
      if (divisor_ == quotient_) {
        MachineRegister temp = MachineRegister.makeTempInt();
        PowerPCInstructionSet
                .emit_divwo_(temp, (MachineRegister) dividend_, (MachineRegister) divisor_, this);
        PowerPCInstructionSet
                .emit_mullw(temp, temp, (MachineRegister) divisor_, this);
        PowerPCInstructionSet.emit_subf((MachineRegister) quotient_, temp,
                                        (MachineRegister) dividend_, this);
      } else if (dividend_ == quotient_) {
        MachineRegister temp = MachineRegister.makeTempInt();
        PowerPCInstructionSet
                .emit_divwo_(temp, (MachineRegister) dividend_, (MachineRegister) divisor_, this);
        PowerPCInstructionSet
                .emit_mullw(temp, temp, (MachineRegister) divisor_, this);
        PowerPCInstructionSet.emit_subf((MachineRegister) quotient_, temp,
                                        (MachineRegister) dividend_, this);
      } else {
        // No aliasing is detected, so the destination itself holds the quotient and then the
        // product. subf computes dividend_ minus that product.
        PowerPCInstructionSet
                .emit_divwo_((MachineRegister) quotient_, (MachineRegister) dividend_,
                             (MachineRegister) divisor_, this);
        PowerPCInstructionSet
                .emit_mullw((MachineRegister) quotient_, (MachineRegister) quotient_,
                            (MachineRegister) divisor_, this);
        PowerPCInstructionSet.emit_subf((MachineRegister) quotient_,
                                        (MachineRegister) quotient_,
                                        (MachineRegister) dividend_, this);
      }

      final LIRRhs divdest = quotient_;
      OutOfLineLambda test = new OutOfLineLambda() {
        public void apply(MIRLabel target, boolean on) {
          if (on) {
            PowerPCInstructionSet.emit_bso_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,
                                              makeBranchTarget(target), PowerPCAbstractMIR2LIRConverter.this);
          } else {
            PowerPCInstructionSet.emit_bns_pt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                                              makeBranchTarget(target), PowerPCAbstractMIR2LIRConverter.this);
          }
        }
      };
      // On overflow the remainder is 0, which matches Java: -2147483648 % -1 == 0.
      OutOfLineLambda code = new OutOfLineLambda() {
        public void apply(MIRLabel target, boolean on) {
          emit_g_imove(divdest, MIRConstant.makeInt(0));
          if (on)
            emit_g_goto(target);
        }
      };
      doOutOfLine(test, code, null);
      return;
    }

    MachineRegister dividend;
    if (dividend_.isRegister()) {
      dividend = (MachineRegister) dividend_;
    } else {
      dividend = MachineRegister.makeTempInt();
      emit_g_imove(dividend, dividend_);

    }
    MachineRegister divisor;
    if (divisor_.isRegister()) {
      divisor = (MachineRegister) divisor_;
    } else {
      divisor = MachineRegister.makeTempInt();
      emit_g_imove(divisor, divisor_);
    }
    MachineRegister quotient;
    if (quotient_.isRegister()) {
      quotient = (MachineRegister) quotient_;
    } else {
      quotient = MachineRegister.makeTempInt();
    }
    emit_g_irem(dividend, divisor, quotient);
    if (!quotient_.isRegister()) {
      emit_g_imove(quotient_, quotient);
    }
  }

  protected final void emit_g_irem(LIRRhs dividend_, LIRRhs divisor_) {
    emit_g_irem(dividend_, divisor_, dividend_);
  }

  /**
   * Computes the quotient and the remainder from a single divwo. The branches below order the
   * writes so that no source register is overwritten while it is still needed. All branches leave
   * CR0 as divwo. set it.
   */
  protected final void emit_g_idivmod(LIRRhs dividend_,
                                      LIRRhs divisor_,
                                      LIRRhs quotient_,
                                      LIRRhs remainder_) {
    if (dividend_.isRegister() && divisor_.isRegister() && quotient_.isRegister() && remainder_.isRegister()) {
      MachineRegister tmpXER = MachineRegister.makeTempLong();
      // Saved for the overflow fix-up because quotient_ or remainder_ may be the same register as
      // dividend_.
      MachineRegister orig = MachineRegister.makeTempInt();
      emit_g_lmove(tmpXER, MIRConstant.makeInt(0));
      emit_g_imove(orig, dividend_);
      PowerPCInstructionSet.emit_mtxer(tmpXER, this);
      if (divisor_ == quotient_) {
        // The quotient cannot be written yet because it would clobber the divisor. The product
        // cannot go into remainder_ because that would clobber the dividend before subf, so both
        // use temporaries.
        if (dividend_ == remainder_) {
          MachineRegister temp = MachineRegister.makeTempInt();
          MachineRegister temp2 = MachineRegister.makeTempInt();

          PowerPCInstructionSet.emit_divwo_(temp, (MachineRegister) dividend_, (MachineRegister) divisor_, this);
          PowerPCInstructionSet.emit_mullw(temp2, temp, (MachineRegister) divisor_, this);
          emit_g_lmove(quotient_, temp);
          PowerPCInstructionSet.emit_subf((MachineRegister) remainder_, temp2, (MachineRegister) dividend_, this);
        } else {
          // The product may be built in remainder_ here because the dividend is a different
          // register. The quotient is moved into place only after mullw has read the divisor.
          MachineRegister temp = MachineRegister.makeTempInt();
          PowerPCInstructionSet.emit_divwo_(temp, (MachineRegister) dividend_, (MachineRegister) divisor_, this);
          PowerPCInstructionSet.emit_mullw((MachineRegister) remainder_, temp, (MachineRegister) divisor_, this);
          emit_g_lmove(quotient_, temp);
          PowerPCInstructionSet.emit_subf((MachineRegister) remainder_, (MachineRegister) remainder_, (MachineRegister) dividend_, this);
        }
      } else {
        // The quotient is stored last because writing it earlier would destroy the dividend before
        // subf reads it.
        if (dividend_ == quotient_) {
          MachineRegister temp = MachineRegister.makeTempInt();
          PowerPCInstructionSet.emit_divwo_(temp, (MachineRegister) dividend_, (MachineRegister) divisor_, this);
          PowerPCInstructionSet.emit_mullw((MachineRegister) remainder_, temp, (MachineRegister) divisor_, this);
          PowerPCInstructionSet.emit_subf((MachineRegister) remainder_, (MachineRegister) remainder_, (MachineRegister) dividend_, this);
          emit_g_lmove(quotient_, temp);
        } else {
          if (dividend_ == remainder_) {
            // The product goes to a temporary so that the dividend in remainder_ survives until
            // subf.
            MachineRegister temp = MachineRegister.makeTempInt();
            PowerPCInstructionSet
              .emit_divwo_((MachineRegister) quotient_, (MachineRegister) dividend_,
                           (MachineRegister) divisor_, this);
            PowerPCInstructionSet
              .emit_mullw(temp, (MachineRegister) quotient_, (MachineRegister) divisor_, this);
            PowerPCInstructionSet.emit_subf((MachineRegister) remainder_, temp,
                                            (MachineRegister) dividend_, this);
          } else {
            PowerPCInstructionSet
              .emit_divwo_((MachineRegister) quotient_, (MachineRegister) dividend_,
                           (MachineRegister) divisor_, this);
            PowerPCInstructionSet
              .emit_mullw((MachineRegister) remainder_, (MachineRegister) quotient_, (MachineRegister) divisor_, this);
            PowerPCInstructionSet.emit_subf((MachineRegister) remainder_,
                                            (MachineRegister) remainder_, (MachineRegister) dividend_, this);
          }
        }
      }

      final LIRRhs rem = remainder_;
      final LIRRhs quo = quotient_;
      final LIRRhs origdest = orig;
      OutOfLineLambda test = new OutOfLineLambda() {
        public void apply(MIRLabel target, boolean on) {
          if (on) {
            PowerPCInstructionSet.emit_bso_pn(PowerPCRegFileInfo.PowerPCRegister._cr0,
                                              makeBranchTarget(target), PowerPCAbstractMIR2LIRConverter.this);
          } else {
            PowerPCInstructionSet.emit_bns_pt(PowerPCRegFileInfo.PowerPCRegister._cr0,
                                              makeBranchTarget(target), PowerPCAbstractMIR2LIRConverter.this);
          }
        }
      };
      // Overflow fix-up: quotient = original dividend and remainder = 0, matching Java for
      // -2147483648 divided by -1.
      OutOfLineLambda code = new OutOfLineLambda() {
        public void apply(MIRLabel target, boolean on) {
          emit_g_imove(quo, origdest);
          emit_g_imove(rem, MIRConstant.makeInt(0));
          if (on)
            emit_g_goto(target);
        }
      };
      doOutOfLine(test, code, null);
      return;
    }

    MachineRegister dividend;
    if (dividend_.isRegister()) {
      dividend = (MachineRegister) dividend_;
    } else {
      dividend = MachineRegister.makeTempInt();
      emit_g_imove(dividend, dividend_);

    }
    MachineRegister divisor;
    if (divisor_.isRegister()) {
      divisor = (MachineRegister) divisor_;
    } else {
      divisor = MachineRegister.makeTempInt();
      emit_g_imove(divisor, divisor_);
    }
    MachineRegister quotient;
    if (quotient_.isRegister()) {
      quotient = (MachineRegister) quotient_;
    } else {
      quotient = MachineRegister.makeTempInt();
    }
    MachineRegister remainder;
    if (remainder_.isRegister()) {
      remainder = (MachineRegister) remainder_;
    } else {
      remainder = MachineRegister.makeTempInt();
    }
    emit_g_idivmod(dividend, divisor, quotient, remainder);
    if (!quotient_.isRegister()) {
      emit_g_imove(quotient_, quotient);
    }
    if (!remainder_.isRegister()) {
      emit_g_imove(remainder_, remainder);
    }
  }

  /**
   * Negation is 0 - src; the constant zero is handed to emit_g_isub.
   */
  protected final void emit_g_ineg(LIRRhs dest_,
                                   LIRRhs src_) {
    emit_g_isub(MIRConstant.makeInt(0), src_, dest_);
  }

  protected final void emit_g_ineg(MachineRegister qp,
                                   LIRRhs dest_,
                                   LIRRhs src_) {
    if (qp == null) {
      emit_g_ineg(dest_, src_);
      return;
    }
    // A non-null predicate is unsupported and fails the assertion. The same holds for every
    // predicated overload below.
    Debug.assert_(false, "unimplemented predicated g_ineg instruction");
  }

  /**
   * Computes dest_ = left_ << right_ with Java int semantics.
   */
  protected final void emit_g_ishl(LIRRhs left_,
                             LIRRhs right_,
                             LIRRhs dest_) {
    // A shift by constant 1 is emitted as left + left, which gives the same value (x << 1 == x +
    // x).
    if (left_.isRegister() && right_.isConstant() && ((MIRConstant)right_).isWithin(1, 1) && dest_.isRegister()) {
      PowerPCInstructionSet.emit_add((MachineRegister)dest_, (MachineRegister)left_, (MachineRegister)left_, this);
    } else {
      if (left_.isRegister() && right_.isConstant() && dest_.isRegister()) {
        PowerPCInstructionSet.emit_slwi((MachineRegister)dest_, (MachineRegister)left_, (MIRConstant)right_, this);
      } else {
        if (left_.isRegister() && right_.isRegister() && dest_.isRegister()) {
          MachineRegister temp = MachineRegister.makeTempInt();
          // Java uses only the low five bits of a shift count, while slw also uses bit 5 and
          // yields 0 for counts 32–63. Example: Java 1 << 33 == 2, and the mask turns 33 into 1.
          // andi. also overwrites CR0.
          PowerPCInstructionSet.emit_andi_(temp, (MachineRegister)right_, MIRConstant.makeInt(0x1F), this);
          PowerPCInstructionSet.emit_slw((MachineRegister)dest_, (MachineRegister)left_, temp, this);
        } else {
          MachineRegister left;
          if (left_.isRegister()) {
            left = (MachineRegister) left_;
          } else {
              left = MachineRegister.makeTempInt();
              emit_g_imove(left, left_);

          }
          MachineRegister right;
          if (right_.isRegister()) {
            right = (MachineRegister) right_;
          } else {
              right = MachineRegister.makeTempInt();
              emit_g_imove(right, right_);
          }
          MachineRegister dest;
          if (dest_.isRegister()) {
            dest = (MachineRegister) dest_;
          } else {
              dest = MachineRegister.makeTempInt();
          }
          // The operands are now registers, so this call takes one of the register paths above.
          emit_g_ishl(left, right, dest);
          if (!dest_.isRegister()) {
            emit_g_imove(dest_, dest);
          }
        }
      }
    }
  }

  protected final void emit_g_ishl(MachineRegister qp,
                             LIRRhs left_,
                             LIRRhs right_,
                             LIRRhs dest_) {
    if (qp == null) {
      emit_g_ishl(left_, right_, dest_);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ishl instruction");
  }

  protected final void emit_g_ishl(LIRRhs left_,
                             LIRRhs right_) {
    emit_g_ishl(left_, right_, left_);
  }

  protected final void emit_g_ishr(LIRRhs left_,
                             LIRRhs right_,
                             LIRRhs dest_) {
      if (left_.isRegister() && right_.isConstant() && dest_.isRegister()) {
        PowerPCInstructionSet.emit_srawi((MachineRegister)dest_, (MachineRegister)left_, (MIRConstant) right_, this);
      } else {
          if (left_.isRegister() && right_.isRegister() && dest_.isRegister()) {
            MachineRegister temp = MachineRegister.makeTempInt();
            // The mask gives Java semantics. Example: -8 >> 33 == -4, whereas an unmasked sraw
            // with a count of 33 gives all sign bits.
            PowerPCInstructionSet.emit_andi_(temp, (MachineRegister)right_, MIRConstant.makeInt(0x1F), this);
            PowerPCInstructionSet.emit_sraw((MachineRegister)dest_, (MachineRegister)left_, temp, this);
          } else {
              MachineRegister left;
              if (left_.isRegister()) {
                left = (MachineRegister) left_;
              } else {
                  left = MachineRegister.makeTempInt();
                  emit_g_imove(left, left_);

              }
              MachineRegister right;
              if (right_.isRegister()) {
                right = (MachineRegister) right_;
              } else {
                  right = MachineRegister.makeTempInt();
                  emit_g_imove(right, right_);
              }
              MachineRegister dest;
              if (dest_.isRegister()) {
                dest = (MachineRegister) dest_;
              } else {
                  dest = MachineRegister.makeTempInt();
              }
              emit_g_ishr(left, right, dest);
              if (!dest_.isRegister()) {
                emit_g_imove(dest_, dest);
              }
          }
      }
  }

  protected final void emit_g_ishr(MachineRegister qp,
                             LIRRhs left_,
                             LIRRhs right_,
                             LIRRhs dest_) {
    if (qp == null) {
      emit_g_ishr(left_, right_, dest_);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ishr instruction");
  }

  protected final void emit_g_ishr(LIRRhs left_,
                             LIRRhs right_) {
    emit_g_ishr(left_, right_, left_);
  }

  /**
   * Logical (zero-filling) right shift, the Java >>> operator.
   */
  protected final void emit_g_iushr(LIRRhs left_,
                              LIRRhs right_,
                              LIRRhs dest_) {
      if (left_.isRegister() && right_.isConstant() && dest_.isRegister()) {
        PowerPCInstructionSet.emit_srwi((MachineRegister)dest_, (MachineRegister)left_, (MIRConstant) right_, this);
      } else {
          if (left_.isRegister() && right_.isRegister() && dest_.isRegister()) {
            MachineRegister temp = MachineRegister.makeTempInt();
            // Masking keeps Java semantics. Example: -1 >>> 32 == -1 because the count becomes 0,
            // whereas an unmasked srw gives 0.
            PowerPCInstructionSet.emit_andi_(temp, (MachineRegister)right_, MIRConstant.makeInt(0x1F), this);
            PowerPCInstructionSet.emit_srw((MachineRegister)dest_, (MachineRegister)left_, temp, this);
          } else {
              MachineRegister left;
              if (left_.isRegister()) {
                left = (MachineRegister) left_;
              } else {
                  left = MachineRegister.makeTempInt();
                  emit_g_imove(left, left_);

              }
              MachineRegister right;
              if (right_.isRegister()) {
                right = (MachineRegister) right_;
              } else {
                  right = MachineRegister.makeTempInt();
                  emit_g_imove(right, right_);
              }
              MachineRegister dest;
              if (dest_.isRegister()) {
                dest = (MachineRegister) dest_;
              } else {
                  dest = MachineRegister.makeTempInt();
              }
              emit_g_iushr(left, right, dest);
              if (!dest_.isRegister()) {
                emit_g_imove(dest_, dest);
              }
          }
      }
  }

  protected final void emit_g_iushr(MachineRegister qp,
                              LIRRhs left_,
                              LIRRhs right_,
                              LIRRhs dest_) {
    if (qp == null) {
      emit_g_iushr(left_, right_, dest_);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_iushr instruction");
  }

  protected final void emit_g_iushr(LIRRhs left_,
                              LIRRhs right_) {
    emit_g_iushr(left_, right_, left_);
  }

  /**
   * Computes dest_ = (left_ << 1) + right_. Example: left 5, right 3 gives 13.
   */
  protected final void emit_g_ish1add(LIRRhs left_,
                              LIRRhs right_,
                              LIRRhs dest_) {
     // Each memory operand is first rewritten through ensureMemoryAddressingMode before it is
     // used.
     if (left_.isMemory()) {
        left_ = ensureMemoryAddressingMode((MachineRegister) null,
                                           (MemoryLocation) left_,
                                           3, 16, 0, false);
     }
    if (right_.isMemory()) {
        right_ = ensureMemoryAddressingMode((MachineRegister) null,
                                           (MemoryLocation) right_,
                                           3, 16, 0, false);
     }
    if (dest_.isMemory()) {
        dest_ = ensureMemoryAddressingMode((MachineRegister) null,
                                           (MemoryLocation) dest_,
                                           3, 16, 0, false);
     }
    // The shifted value always lands in a fresh register, so the shift never writes a memory
    // destination.
    MachineRegister reg1 = MachineRegister.makeTempInt();
    emit_g_ishl(left_, MIRConstant.makeInt(1), reg1);
    emit_g_iadd(reg1, right_, dest_);
  }

  protected final void emit_g_ish1add(MachineRegister qp,
                                LIRRhs left_,
                                LIRRhs right_,
                                LIRRhs dest_) {
    if (qp == null) {
      emit_g_ish1add(left_, right_, dest_);
      return;
    }
    Debug.assert_(false, "unimplemented predicated g_ish1add instruction");
  }

  protected final void emit_g_ish1add(LIRRhs left_, LIRRhs right_) {
    emit_g_ish1add(left_, right_, left_);
  }

  /**
   * Computes dest_ = (left_ << 2) + right_. Example: left 5, right 3 gives 23.
   */
  protected final void emit_g_ish2add(LIRRhs left_,
                              LIRRhs right_,
                              LIRRhs dest_) {
     if (left_.isMemory()) {
        left_ = ensureMemoryAddressingMode((MachineRegister) null,
                                           (MemoryLocation) left_,
                                           3, 16, 0, false);
     }
    if (right_.isMemory()) {
        right_ = ensureMemoryAddressingMode((MachineRegister) null,
                                           (MemoryLocation) right_,
                                           3, 16, 0, false);
     }
    if (dest_.isMemory()) {
        dest_ = ensureMemoryAddressingMode((MachineRegister) null,
                                           (MemoryLocation) dest_,
                                           3, 16, 0, false);
     }
    MachineRegister reg1 = MachineRegister.makeTempInt();
    emit_g_ishl(left_, MIRConstant.makeInt(2), reg1);
    emit_g_iadd(reg1, right_, dest_);
  }
}
