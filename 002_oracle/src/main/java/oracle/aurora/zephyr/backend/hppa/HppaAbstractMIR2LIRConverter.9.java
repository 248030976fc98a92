package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

/**
 * HPPA lowering of 64-bit arithmetic. Each method emits a direct instruction when the operands
 * already have a form it accepts. Otherwise it copies operands into temporaries and calls the
 * all-register form, then stores a non-register result.
 */
public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {

  @Override
  protected final void emit_g_ldivmod(LIRRhs dividend,
				      LIRRhs divisor,
				      LIRRhs quotient, 
				      LIRRhs remainder) {
    if(dividend.isRegister() && divisor.isRegister() 
       && quotient.isRegister() && remainder.isRegister()) {
      MIRLabel do_call = new MIRLabel("platgen_label_do_call");
      MachineRegister fp1 = MachineRegister.makeTempDouble();
      MachineRegister dividendFlo = MachineRegister.makeTempDouble();
      MachineRegister fp2 = MachineRegister.makeTempDouble();
      MachineRegister convert1 = MachineRegister.makeTempLong();
      MachineRegister divisorFlo = MachineRegister.makeTempDouble();
      MachineRegister quotientFlo = MachineRegister.makeTempDouble();
      MachineRegister temp2 = MachineRegister.makeTempLong();
      // Branch to the runtime call unless the dividend fits in its low 49 bits
      HppaInstructionSet.emit_extrd((MachineRegister) dividend, 
				    MIRConstant.makeInt(63),
				    MIRConstant.makeInt(49),
				    temp2, this);
      HppaInstructionSet.emit_cmpclr64EQ(dividend, temp2, 
					 HppaRegFileInfo.HppaRegister._gr0, this);
      // cmpclr only nullifies the instruction directly after it, so this branch must stay
      // immediately behind the compare. It writes gr0, so only its condition has effect.
      HppaInstructionSet.emit_b(makeBranchTarget(do_call), this);
      // Values reach the floating registers only through their spill homes in memory. c is this
      // constant, stored as its raw bit pattern.
      emit_g_lmove(ensureSpillHome(convert1),
		   MIRConstant.makeDouble(1.000000000000001));
      emit_g_lmove(ensureSpillHome((MachineRegister) dividend), dividend);
      emit_g_lmove(ensureSpillHome((MachineRegister) divisor), divisor);
      emit_g_dmove(fp1, ensureSpillHome(convert1));
      emit_g_dmove(fp2, ensureSpillHome((MachineRegister) divisor));
      emit_g_dmove(dividendFlo, ensureSpillHome((MachineRegister) dividend));	
      // Names stop matching contents here. After these two conversions quotientFlo holds the
      // divisor as a double and divisorFlo holds the dividend. fp2 keeps the raw divisor bits for
      // the multiplies below.
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), MIRConstant.makeInt(1),
				       fp2, quotientFlo, this);
      HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), MIRConstant.makeInt(1),
				       dividendFlo, divisorFlo, this);
      // quotientFlo <- c / divisor
      HppaInstructionSet.emit_fdiv_dbl(fp1, quotientFlo, quotientFlo, this);
      // quotientFlo <- dividend * (c / divisor)
      HppaInstructionSet.emit_fmpy_dbl(divisorFlo, quotientFlo, quotientFlo, this);
      // truncate back to an integer
      HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), MIRConstant.makeInt(1),
					 quotientFlo, dividendFlo, this);
      emit_g_dmove(ensureSpillHome(dividendFlo), dividendFlo);
      emit_g_lmove(quotient, ensureSpillHome(dividendFlo));
      // Unsigned-multiply quotient and divisor in pieces
      HppaInstructionSet.emit_xmpyu_rl(fp2, dividendFlo, divisorFlo, this);
      emit_g_dmove(ensureSpillHome(divisorFlo), divisorFlo);
      HppaInstructionSet.emit_xmpyu_lr(fp2, dividendFlo, quotientFlo, this);
      emit_g_dmove(ensureSpillHome(quotientFlo), quotientFlo);
      HppaInstructionSet.emit_xmpyu(fp2, dividendFlo, fp2, this);
      emit_g_dmove(ensureSpillHome(fp2), fp2);
      // Cross products of 32-bit halves: only their low words are kept and shifted up by 32, and
      // the high-by-high product is never formed, so this yields quotient * divisor modulo 2^64.
      // For dividend 17, divisor 5, the product is 15.
      emit_g_imove(remainder, ensureSpillHome(divisorFlo).lowWord());
      // temp2 is free for reuse because the range check above was its only other use.
      emit_g_imove(temp2, ensureSpillHome(quotientFlo).lowWord());
      emit_g_iadd(remainder, temp2, temp2);
      emit_g_lshl(temp2, MIRConstant.makeInt(32), temp2);
      emit_g_lmove(remainder, ensureSpillHome(fp2));
      emit_g_ladd(remainder, temp2, remainder);
      // remainder = dividend - quotient * divisor, so 17 / 5 leaves 2. remainder and quotient are
      // written before dividend is last read here, so they must be registers distinct from
      // dividend.
      HppaInstructionSet.emit_sub((MachineRegister) dividend, 
				  (MachineRegister) remainder,
				  (MachineRegister) remainder, this);
      final LIRRhs finalDivisor = divisor;
      final LIRRhs finalRemainder = remainder;
      final LIRRhs finalDividend = dividend;
      final LIRRhs finalQuotient = quotient;
      GenericMIR2LIRConverter.OutOfLineLambda testLambda = null;
      GenericMIR2LIRConverter.OutOfLineLambda codeLambda =
        new GenericMIR2LIRConverter.OutOfLineLambda() {
	  @Override
	  public void apply(MIRLabel lab, boolean ool) {
	    // The runtime function table has 8-byte entries, so index n sits at table offset + 8 * n
	    // from the context register.
	    MemoryLocation fnptr = 
	      new MemoryLocation(getCtxReg(),
				 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				 - VMConstants.VMC_EOPTR_EOTAG_OTHERU
				 + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV * 8);
	    MachineRegister ctx = getCtxReg();
	    // The slow path makes two runtime calls, one per result, each passing ctx, dividend and
	    // divisor.
	    emit_g_lcall(fnptr, 
			 new LIRRhs[] {ctx, finalDividend, finalDivisor}, 
			 finalQuotient);
	    MemoryLocation fnptr2 = 
	      new MemoryLocation(getCtxReg(),
				 VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS
				 - VMConstants.VMC_EOPTR_EOTAG_OTHERU
				 + VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM * 8);
	    emit_g_lcall(fnptr2,
			 new LIRRhs[] {ctx, finalDividend, finalDivisor},
			 finalRemainder);
	    // When emitted out of line, jump back to lab so both paths rejoin after the inline
	    // sequence.
	    if(ool) {
	      emit_g_goto(lab);
	    }
	  }
	};
      doOutOfLine(testLambda, codeLambda, do_call);
    } else {
      // Non-register operands are copied into temporary longs and the all-register form is called.
      // That call cannot recurse again, and the results are stored back afterwards.
      MachineRegister dividendReg, divisorReg, quotientReg, remainderReg;
      if(dividend.isRegister()) {
	dividendReg = (MachineRegister) dividend;
      } else {
	dividendReg = MachineRegister.makeTempLong();
	emit_g_lmove(dividendReg, dividend);
      }
      if(divisor.isRegister()) {
	divisorReg = (MachineRegister) divisor;
      } else {
	divisorReg = MachineRegister.makeTempLong();
	emit_g_lmove(divisorReg, divisor);
      }
      if(quotient.isRegister()) {
	quotientReg = (MachineRegister) quotient;
      } else {
	quotientReg = MachineRegister.makeTempLong();
      }
      if(remainder.isRegister()) {
	remainderReg = (MachineRegister) remainder;
      } else {
	remainderReg = MachineRegister.makeTempLong();
      }
      emit_g_ldivmod(dividendReg, divisorReg, quotientReg, remainderReg);
      if(!quotient.isRegister()) {
	emit_g_lmove(quotient, quotientReg);
      }
      if(!remainder.isRegister()) {
	emit_g_lmove(remainder, remainderReg);
      }
    }
  }
  
  @Override
  protected final void emit_g_lsub(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      HppaInstructionSet.emit_sub((MachineRegister) first,
				  (MachineRegister) second,
				  (MachineRegister) result,
				  this);
    } else if(first.isRegister() 
	      && second.isConstant() 
	      && ((MIRConstant) second).isConstant(16)
	      && result.isRegister()) {
      // A 16-bit constant subtrahend becomes ldo with the negated displacement, so first - 5 is
      // emitted as ldo -5(first).
      MemoryLocation ldoloc =
	new MemoryLocation((MachineRegister) first,
			   MIRConstant.makeLong(0L - ((MIRConstant) second).longBits()));
      HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister) result, this);
    } else if(first.isConstant() 
	      && ((MIRConstant) first).isConstant(11)
	      && second.isRegister() 
	      && result.isRegister()) {
      // subi takes the immediate as the minuend: result = constant - register.
      HppaInstructionSet.emit_subi((MIRConstant) first,
				   (MachineRegister) second,
				   (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsub(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsub(MachineRegister qp, LIRRhs first, LIRRhs second, 
				   LIRRhs result) {
    // Only unpredicated use is supported. Any non-null qp trips the assertion.
    if(qp == null) {
      emit_g_lsub(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsub instruction");
    }
  }
  @Override
  protected final void emit_g_lsub(LIRRhs result, LIRRhs operand) {
    // Two-operand form computes result = result op operand.
    emit_g_lsub(result, operand, result);
  }
  @Override
  protected final void emit_g_lneg(LIRRhs result, LIRRhs operand) {
    // Uses the subi path when operand is a register, since 0 fits in 11 bits. Otherwise the 0 goes
    // through the generic fallback.
    emit_g_lsub(MIRConstant.makeInt(0), operand, result);
  }
  @Override
  protected final void emit_g_lneg(MachineRegister qp, LIRRhs result, LIRRhs operand) {
    if(qp == null) {
      emit_g_lneg(result, operand);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lneg instruction");
    }
  }

  @Override
  protected final void emit_g_lshl(LIRRhs first, LIRRhs second, LIRRhs result) {
    if((first.isRegister() 
       || (first.isConstant() && ((MIRConstant) first).isConstant(5)))
       && second.isRegister() && result.isRegister()) {
      // mtsarcm loads 63 - amount into SAR, and depdz at that position with length 64 places first
      // shifted left by amount. A shift of 3 sets SAR to 60.
      HppaInstructionSet.emit_mtsarcm((MachineRegister) second, this);
      HppaInstructionSet.emit_depdz(first,
				    HppaRegFileInfo.HppaRegister._cr11,
				    MIRConstant.makeInt(64),
				    (MachineRegister) result, this);
    } else if((first.isRegister() 
	      || (first.isConstant() && ((MIRConstant) first).isConstant(5)))
	      && second.isConstant() && result.isRegister()) {
      HppaInstructionSet.emit_shld(first, second, (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	// The shift amount goes into an int temporary, not a long.
	secondReg = MachineRegister.makeTempInt();
	emit_g_imove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lshl(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lshl(MachineRegister qp, LIRRhs first, LIRRhs second, 
				   LIRRhs result) {
    if(qp == null) {
      emit_g_lshl(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lshl instruction");
    }
  }
  @Override
  protected final void emit_g_lshl(LIRRhs result, LIRRhs operand) {
    emit_g_lshl(result, operand, result);
  }
  @Override
  protected final void emit_g_lshr(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // SAR again holds 63 - amount, and the 64-bit extract ending at that bit gives first shifted
      // right by amount.
      HppaInstructionSet.emit_mtsarcm((MachineRegister) second, this);
      HppaInstructionSet.emit_extrd((MachineRegister) first,
				    HppaRegFileInfo.HppaRegister._cr11, 
				    MIRConstant.makeInt(64),
				    (MachineRegister) result, this);
    } else if(first.isRegister() && second.isConstant() && result.isRegister()) {
      HppaInstructionSet.emit_shrd((MachineRegister) first, (MIRConstant) second,
				   (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempInt();
	emit_g_imove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lshr(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lshr(MachineRegister qp, LIRRhs first, LIRRhs second,
				   LIRRhs result) {
    if(qp == null) {
      emit_g_lshr(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lshr instruction");
    }
  }
  @Override
  protected final void emit_g_lshr(LIRRhs result, LIRRhs operand) {
    emit_g_lshr(result, operand, result);
  }
  @Override
  protected final void emit_g_lushr(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // shrpd shifts right by SAR directly, so the amount is loaded uncomplemented. The gr0 half
      // supplies zero bits from the left.
      HppaInstructionSet.emit_mtsar((MachineRegister) second, this);
      HppaInstructionSet.emit_shrpd(HppaRegFileInfo.HppaRegister._gr0,
				    (MachineRegister) first,
				    HppaRegFileInfo.HppaRegister._cr11,
				    (MachineRegister) result, this);
    } else if(first.isRegister() && second.isConstant() && result.isRegister()) {
      // Same zero-fill pair shift with the constant as the shift count.
      HppaInstructionSet.emit_shrpd(HppaRegFileInfo.HppaRegister._gr0,
				    (MachineRegister) first,
				    second,
				    (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempInt();
	emit_g_imove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lushr(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lushr(MachineRegister qp, LIRRhs first, LIRRhs second, 
				    LIRRhs result) {
    if(qp == null) {
      emit_g_lushr(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lushr instruction");
    }
  }
  @Override
  protected final void emit_g_lushr(LIRRhs result, LIRRhs operand) {
    emit_g_lushr(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh1add(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // result = (first << 1) + second. For first 3 and second 1 the result is 7.
      HppaInstructionSet.emit_shladd((MachineRegister) first, 
				     MIRConstant.makeInt(1),
				     (MachineRegister) second,
				     (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsh1add(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsh1add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh1add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh1add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh1add(LIRRhs result, LIRRhs operand) {
    emit_g_lsh1add(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh2add(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // result = (first << 2) + second, so 3 and 1 give 13.
      HppaInstructionSet.emit_shladd((MachineRegister) first, 
				     MIRConstant.makeInt(2),
				     (MachineRegister) second,
				     (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsh2add(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsh2add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh2add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh2add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh2add(LIRRhs result, LIRRhs operand) {
    emit_g_lsh2add(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh3add(LIRRhs first, LIRRhs second, LIRRhs result) {
    if(first.isRegister() && second.isRegister() && result.isRegister()) {
      // result = (first << 3) + second, so 3 and 1 give 25.
      HppaInstructionSet.emit_shladd((MachineRegister) first, 
				     MIRConstant.makeInt(3),
				     (MachineRegister) second,
				     (MachineRegister) result, this);
    } else {
      MachineRegister firstReg, secondReg, resultReg;
      if(first.isRegister()) {
	firstReg = (MachineRegister) first;
      } else {
	firstReg = MachineRegister.makeTempLong();
	emit_g_lmove(firstReg, first);
      }
      if(second.isRegister()) {
	secondReg = (MachineRegister) second;
      } else {
	secondReg = MachineRegister.makeTempLong();
	emit_g_lmove(secondReg, second);
      }
      if(result.isRegister()) {
	resultReg = (MachineRegister) result;
      } else {
	resultReg = MachineRegister.makeTempLong();
      }
      emit_g_lsh3add(firstReg, secondReg, resultReg);
      if(!result.isRegister()) {
	emit_g_lmove(result, resultReg);
      }
    }
  }
  @Override
  protected final void emit_g_lsh3add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh3add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh3add instruction");
    }
  }
  @Override
  protected final void emit_g_lsh3add(LIRRhs result, LIRRhs operand) {
    emit_g_lsh3add(result, operand, result);
  }
  @Override
  protected final void emit_g_lsh4add(LIRRhs first, LIRRhs second, LIRRhs result) {
    // shladd is used here only with shifts 1 to 3, so a shift of 4 is built from lshl and ladd.
    // The fresh temporary lets result alias first or second.
    MachineRegister shifted = MachineRegister.makeTempLong();
    emit_g_lshl(first, MIRConstant.makeInt(4), shifted);
    emit_g_ladd(shifted, second, result);
  }
  @Override
  protected final void emit_g_lsh4add(MachineRegister qp, LIRRhs first, LIRRhs second, 
				      LIRRhs result) {
    if(qp == null) {
      emit_g_lsh4add(first, second, result);
    } else {
      Debug.assert_(false, "unimplemented predicated g_lsh4add instruction");
    }
  }
}
