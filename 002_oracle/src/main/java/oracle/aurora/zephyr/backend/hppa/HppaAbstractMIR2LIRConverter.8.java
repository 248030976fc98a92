package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;
import oracle.aurora.zephyr.vm.VMConstants;

public abstract class HppaAbstractMIR2LIRConverter extends GenericMIR2LIRConverter {
    
    // --------------------------------------------------------------
    // G_FMA
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_fma(MachineRegister qp,
                                    LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                    LIRRhs result) {
        // Only the unpredicated form is supported. A non-null qualifying predicate trips the
        // assertion and emits no instruction; the other predicated overloads below follow the same
        // rule.
        if (qp == null)
            emit_g_fma(multiplier1, multiplier2, addend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fma instruction");
    }
            

    @Override
    protected final void emit_g_fnma(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        // result = -(multiplier1 * multiplier2 + addend), built from separate operations, so the
        // product is rounded before the add, unlike a fused instruction.
        MachineRegister tmpFloat = MachineRegister.makeTempFloat();
        emit_g_fmul(multiplier1, multiplier2, tmpFloat);
        emit_g_fadd(tmpFloat, addend, tmpFloat);
        emit_g_fneg(result, tmpFloat);
    }

    @Override
    protected final void emit_g_fnma(MachineRegister qp,
                                     LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        if (qp == null)
            emit_g_fnma(multiplier1, multiplier2, addend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fnma instruction");
    }


    @Override
    protected final void emit_g_fmna(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        //result = -multiplier1 * multiplier2 + addend
        if ((multiplier1.isRegister() && multiplier2.isRegister() && addend.isRegister() &&
             result.isRegister())) {
            // The fused single-precision instruction takes only registers, so other operand kinds
            // are staged in the else branch.
            HppaInstructionSet.emit_fmpynfadd_sgl((MachineRegister)multiplier1,
                                                  (MachineRegister)multiplier2,
                                                  (MachineRegister)addend,
                                                  (MachineRegister)result,
                                                  this);
        } else {
            // Memory or constant operands are copied into temporaries. The recursive call then
            // sees only registers and takes the fused branch, so the recursion stops after one
            // level.
            MachineRegister multiplier1Reg;
            if (multiplier1.isRegister()) 
                multiplier1Reg = (MachineRegister)multiplier1;
            else {
                multiplier1Reg = MachineRegister.makeTempFloat();
                emit_g_fmove(multiplier1Reg, multiplier1);
            }
            
            MachineRegister multiplier2Reg;
            if (multiplier2.isRegister()) 
                multiplier2Reg = (MachineRegister)multiplier2;
            else {
                multiplier2Reg = MachineRegister.makeTempFloat();
                emit_g_fmove(multiplier2Reg, multiplier2);
            }
            
            MachineRegister addendReg;
            if (addend.isRegister()) 
                addendReg = (MachineRegister)addend;
            else {
                addendReg = MachineRegister.makeTempFloat();
                emit_g_fmove(addendReg, addend);
            }
            
            MachineRegister resultReg;
            if (result.isRegister()) 
                resultReg = (MachineRegister)result;
            else
                resultReg = MachineRegister.makeTempFloat();
            
            emit_g_fmna(multiplier1Reg, multiplier2Reg, addendReg, resultReg);
            
            // A non-register result is written back from the temporary only after the operation.
            if (!result.isRegister()) 
                emit_g_fmove(result, resultReg);
            
        }
    }


    @Override
    protected final void emit_g_fmna(MachineRegister qp, 
                                     LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs addend,
                                     LIRRhs result) {
        if (qp == null)
            emit_g_fmna(multiplier1, multiplier2, addend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fmna instruction");
    }


    /**
     * result = multiplier1 * multiplier2 - subtrahend, rounded in two steps.
     */
    @Override
    protected final void emit_g_fms(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                    LIRRhs result) {
        MachineRegister tmpFloat = MachineRegister.makeTempFloat();
        emit_g_fmul(multiplier1, multiplier2, tmpFloat);
        emit_g_fsub(tmpFloat, subtrahend, result);
    }

    @Override
    protected final void emit_g_fms(MachineRegister qp,
                                    LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                    LIRRhs result) {
        if (qp == null)
            emit_g_fms(multiplier1, multiplier2, subtrahend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fms instruction");
    }
 
   @Override
   protected final void emit_g_fnms(LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                     LIRRhs result) {
        // result = -(multiplier1 * multiplier2 - subtrahend); the negation is applied in place to
        // result.
        MachineRegister tmpFloat = MachineRegister.makeTempFloat();
        emit_g_fmul(multiplier1, multiplier2, tmpFloat);
        emit_g_fsub(tmpFloat, subtrahend, result);
        emit_g_fneg(result, result);
    }

    @Override
    protected final void emit_g_fnms(MachineRegister qp, 
                                     LIRRhs multiplier1, LIRRhs multiplier2, LIRRhs subtrahend,
                                     LIRRhs result) {
        if (qp == null)
            emit_g_fnms(multiplier1, multiplier2, subtrahend, result);
        else
            Debug.assert_(false, "unimplemented predicated g_fnms instruction");
    }
    

    @Override
    protected final void emit_g_fnm(LIRRhs operand1, LIRRhs operand2, LIRRhs result) {
        // result = -(operand1 * operand2).
        emit_g_fmul(operand1, operand2, result);
        emit_g_fneg(result,result);
    }

    @Override
    protected final void emit_g_fnm(MachineRegister qp, 
                                    LIRRhs operand1, LIRRhs operand2, LIRRhs result){
        if (qp == null) 
            emit_g_fnm(operand1, operand2,  result);
        else
            Debug.assert_(false, "unimplemented predicated g_fnm instruction");
    }


    @Override
    protected final void emit_g_fna(LIRRhs operand1, LIRRhs operand2, LIRRhs result) {
        // result = -(operand1 + operand2).
        emit_g_fadd(operand1, operand2, result);
        emit_g_fneg(result,result);
    }

    @Override
    protected final void emit_g_fna(MachineRegister qp, 
                                    LIRRhs operand1, LIRRhs operand2, LIRRhs result){
        if (qp == null) 
            emit_g_fna(operand1, operand2,  result);
        else
            Debug.assert_(false, "unimplemented predicated g_fna instruction");
    }

 
    @Override
    protected final void emit_g_fns(LIRRhs operand1, LIRRhs operand2, LIRRhs result) {
        // result = -(operand1 - operand2).
        emit_g_fsub(operand1, operand2, result);
        emit_g_fneg(result,result);
    }

    @Override
    protected final void emit_g_fns(MachineRegister qp, 
                                    LIRRhs operand1, LIRRhs operand2, LIRRhs result){
        if (qp == null) 
            emit_g_fns(operand1, operand2,  result);
        else
            Debug.assert_(false, "unimplemented predicated g_fns instruction");
   }

    // --------------------------------------------------------------
    // G_LADD
    // --------------------------------------------------------------

    // Three registers emit "add"; a 16-bit constant with a register
    // emits "ldo". Anything else is first moved into temporary registers.
        
    @Override
    protected final void emit_g_ladd(LIRRhs left, LIRRhs right, LIRRhs result) {
        if (left.isRegister() && right.isRegister() && result.isRegister())
            HppaInstructionSet.emit_add((MachineRegister)left, (MachineRegister)right, 
                                        (MachineRegister)result, this);
        else if ((left.isConstant() && ((MIRConstant)left).isConstant(16) && 
                  (right.isRegister()) && result.isRegister())) {
            // Addition commutes, so a 16-bit constant on either side can serve as the ldo
            // displacement, with the register as the base.
            MemoryLocation ldoloc = new MemoryLocation((MachineRegister)right, (MIRConstant)left);
            HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)result, this);
        } else if ((left.isRegister() && 
                    right.isConstant() && ((MIRConstant)right).isConstant(16) && 
                    result.isRegister())) {
            MemoryLocation ldoloc = 
                new MemoryLocation((MachineRegister)left, (MIRConstant)right);
            HppaInstructionSet.emit_ldo(ldoloc, (MachineRegister)result, this);
        } else {
            // All operands end up in registers here, so the recursive call takes the "add" branch
            // and does not recurse again.
            MachineRegister leftReg;
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;}
            else {
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister()) {
                rightReg = (MachineRegister)right;}
            else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister()) {
                resultReg = (MachineRegister)result;}
            else {
                resultReg = MachineRegister.makeTempLong();
            }
            emit_g_ladd(leftReg, rightReg, resultReg);
            if (!result.isRegister()) {
                emit_g_lmove(result, resultReg);
            }
        }
    }

   @Override
   protected final void emit_g_ladd(MachineRegister qp,
                                    LIRRhs left, LIRRhs right, LIRRhs result) {
        if (qp == null)
            emit_g_ladd(left, right, result);
        else
            Debug.assert_(false, "unimplemented predicated g_ladd instruction");
    }

    /**
     * The two-operand form adds in place: dest = dest + source.
     */
    @Override
    protected final void emit_g_ladd(LIRRhs dest, LIRRhs source) { 
        emit_g_ladd(dest, source, dest); 
    }


    // --------------------------------------------------------------
    // G_LMUL
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_lmul(LIRRhs left,   LIRRhs right,  LIRRhs result) {
        if (left.isRegister() && right.isRegister() && result.isRegister()) {
            // Multiply via the floating point unit's xmpyu: the operands go
            // through their spill homes into double registers, and the
            // partial products come back the same way.
            MachineRegister dblTmp3 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp4 = MachineRegister.makeTempDouble();

            MachineRegister dblTmp5 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp6 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp7 = MachineRegister.makeTempDouble();
            MachineRegister longTmp8 = MachineRegister.makeTempLong();
   
            // Both operands are saved before result is written, so result may be the same register
            // as left or right. The two-operand form below relies on this.
            emit_g_lmove(ensureSpillHome((MachineRegister)left),left);
            emit_g_lmove(ensureSpillHome((MachineRegister)right),right);
            emit_g_dmove(dblTmp3, ensureSpillHome((MachineRegister)left));
       
            emit_g_dmove(dblTmp4, ensureSpillHome((MachineRegister)right));
     
            // With a = aH*2^32 + aL and b = bH*2^32 + bL, the product mod 2^64 is aL*bL + ((aH*bL
            // + aL*bH) << 32). The three xmpyu forms produce the two cross products and the
            // low-by-low product. For example, (2^32 + 3) * 5 gives cross products 5 and 0 and low
            // product 15, so the result is 5*2^32 + 15.
            HppaInstructionSet.emit_xmpyu_rl(dblTmp3,dblTmp4,dblTmp5, this); 
            emit_g_dmove(ensureSpillHome(dblTmp5), dblTmp5);
       
            HppaInstructionSet.emit_xmpyu_lr(dblTmp3,dblTmp4,dblTmp6, this); 
            emit_g_dmove(ensureSpillHome(dblTmp6), dblTmp6);

            HppaInstructionSet.emit_xmpyu(dblTmp3,dblTmp4,dblTmp7, this); 
            emit_g_dmove(ensureSpillHome(dblTmp7), dblTmp7);

            // Combine the partial products into the final result:
            // the cross products are summed and shifted into the high word.
            emit_g_imove(result,   ensureSpillHome(dblTmp5).lowWord() );
            emit_g_imove(longTmp8, ensureSpillHome(dblTmp6).lowWord());
            // A 32-bit add is enough, since the shift by 32 discards everything above the low word
            // of the cross-product sum.
            emit_g_iadd( result,longTmp8,longTmp8);
            emit_g_lshl(longTmp8, MIRConstant.makeInt( 32),longTmp8);
            emit_g_lmove(result, ensureSpillHome(dblTmp7));
            emit_g_ladd(result,longTmp8,result);
        } else {
            // Non-register operands are moved into long temporaries. The recursive call then sees
            // three registers and takes the xmpyu sequence.
            MachineRegister leftReg;
            if (left.isRegister()) {
                leftReg = (MachineRegister)left;}
            else {
                leftReg = MachineRegister.makeTempLong();
                emit_g_lmove(leftReg, left);
            }
            MachineRegister rightReg;
            if (right.isRegister()) {
                rightReg = (MachineRegister)right;}
            else {
                rightReg = MachineRegister.makeTempLong();
                emit_g_lmove(rightReg, right);
            }
            MachineRegister resultReg;
            if (result.isRegister()) {
                resultReg = (MachineRegister)result;}
            else {
                resultReg = MachineRegister.makeTempLong();
            }
            emit_g_lmul(leftReg, rightReg, resultReg);
            if (!result.isRegister()) {
                emit_g_lmove(result, resultReg);
            }
        }
    }
 
    @Override
    protected final void emit_g_lmul(MachineRegister qp,
                                     LIRRhs left,   LIRRhs right,  LIRRhs result) {
        if (qp == null)
            emit_g_lmul(left, right, result);
        else
            Debug.assert_(false, "unimplemented predicated g_lmul instruction");
    }
 
    /**
     * In-place form: dest = dest * source. It is valid because the operands are saved before
     * result is written.
     */
    @Override
    protected final void emit_g_lmul(LIRRhs dest, LIRRhs source) {
        emit_g_lmul(dest, source, dest);
    }
 

    // --------------------------------------------------------------
    // G_LDIV
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_ldiv(LIRRhs dividend, LIRRhs divisor, LIRRhs result) {
        if ((dividend.isMemory() && divisor.isRegister() && result.isRegister())) {
            dividend = ensureMemoryAddressingMode((MachineRegister)null,(MemoryLocation)dividend,31,32,0,false);
            MIRLabel do_call = new MIRLabel("platgen_label_do_call");
            MachineRegister dblTmp3 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp4 = MachineRegister.makeTempDouble();
    
            MachineRegister dblTmp5 = MachineRegister.makeTempDouble();
   
            MachineRegister longTmp6 = MachineRegister.makeTempLong();

            MachineRegister dblTmp7 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp8 = MachineRegister.makeTempDouble();
            MachineRegister longTmp9 = MachineRegister.makeTempLong();
            
            // Branch to the runtime call unless the dividend equals
            // its extracted bit field.
            HppaInstructionSet.emit_extrd((MachineRegister)dividend, 
                                          MIRConstant.makeInt(63), 
                                          MIRConstant.makeInt(49), 
                                          longTmp9, this);
            // cmpclr nullifies the following branch when the comparison holds. Only dividends
            // equal to their extracted field fall through to the floating-point path; all others
            // reach do_call.
            HppaInstructionSet.emit_cmpclr64EQ(dividend, longTmp9, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(do_call), this);
            // Values cross between general and floating-point registers only through memory, so
            // the bias constant, dividend and divisor are stored to their spill homes and reloaded
            // as doubles.
            emit_g_lmove(ensureSpillHome(longTmp6), MIRConstant.makeDouble(1.000000000000001)); 
            emit_g_lmove(ensureSpillHome((MachineRegister)dividend),dividend);
            emit_g_lmove(ensureSpillHome((MachineRegister)divisor),divisor); 
            emit_g_dmove(dblTmp3,ensureSpillHome(longTmp6));
            // Compute the quotient in floating point and convert it back
            // to an integer.
            emit_g_dmove(dblTmp5,ensureSpillHome((MachineRegister)divisor)); 
            emit_g_dmove(dblTmp4,ensureSpillHome((MachineRegister)dividend)); 
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp5, 
		                              dblTmp8, this);
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
                                          MIRConstant.makeInt(1), 
                                          dblTmp4, 
                                          dblTmp7, this);
            // The dividend is multiplied by a reciprocal of the divisor that is scaled just above
            // 1/divisor. An exact quotient then lands at or slightly above the integer rather than
            // just below it, where truncation toward zero would lose one.
            HppaInstructionSet.emit_fdiv_dbl(dblTmp3, 
                                          dblTmp8,
                                          dblTmp8, this);    
            HppaInstructionSet.emit_fmpy_dbl(dblTmp7, 
                                          dblTmp8,
                                          dblTmp8, this);    
            // Truncating conversion rounds toward zero, so a negative quotient rounds up in
            // magnitude the same way integer division does.
            HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp8, 
		                              dblTmp4, this);
            emit_g_dmove(ensureSpillHome(dblTmp4),dblTmp4); 
	    // AND finally store it to result
	    emit_g_lmove(result, ensureSpillHome(dblTmp4));
            // The anonymous class can capture only final locals, and dividend was reassigned
            // above, so copies are taken here.
            final LIRRhs finalDivisor = divisor;                
            final LIRRhs finalDividend = dividend;                
            final LIRRhs finalResult = result;                
            OutOfLineLambda testLambda = null;
            // Slow path: call the runtime division routine.
            OutOfLineLambda codeLambda = new OutOfLineLambda () {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    // Each runtime function entry is 8 bytes wide; for example, index 3 lies 24
                    // bytes past the table base, which is offset from the context register.
                    MemoryLocation fnptr = 
                        new MemoryLocation(getCtxReg(),
                                           VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                                           VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                                           VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_DIV*8);
                    MachineRegister ctx = getCtxReg();
                    emit_g_lcall(fnptr,new LIRRhs[] {ctx, 
                                                     finalDividend, 
                                                     finalDivisor 
                            }, finalResult);
                    // Only when emitted out of line must the call jump back to the join label;
                    // inline placement simply falls through.
                    if (outOfLine)emit_g_goto(lab);
                }
            };
            
            // No test lambda is passed, because the branch to do_call was already emitted by the
            // bit-field check.
            doOutOfLine(testLambda, codeLambda, do_call);
        } else {
            MachineRegister dividendReg;
            if (dividend.isRegister()) {
                dividendReg = (MachineRegister)dividend;}
            else {
                dividendReg = MachineRegister.makeTempLong();
                emit_g_lmove(dividendReg, dividend);
            }
            MachineRegister divisorReg;
            if (divisor.isRegister()) {
                divisorReg = (MachineRegister)divisor;}
            else {
                divisorReg = MachineRegister.makeTempLong();
                emit_g_lmove(divisorReg, divisor);
            }
            MachineRegister resultReg;
            if (result.isRegister()) {
                resultReg = (MachineRegister)result;}
            else {
                resultReg = MachineRegister.makeTempLong();
            }
            emit_g_ldiv(dividendReg, divisorReg, resultReg);
            if (!result.isRegister()) {
                emit_g_lmove(result, resultReg);
            }
        }
    }

    /**
     * In-place form: dest = dest / source.
     */
    @Override
    protected final void emit_g_ldiv(LIRRhs dest, LIRRhs source) {
        emit_g_ldiv(dest, source, dest);
    }

    // --------------------------------------------------------------
    // G_LREM
    // --------------------------------------------------------------

    @Override
    protected final void emit_g_lrem(LIRRhs dividend, LIRRhs divisor, LIRRhs result) {
        if (dividend.isRegister() && divisor.isRegister() && result.isRegister()) {
            // result = dividend - (dividend / divisor) * divisor
            MIRLabel do_call = new MIRLabel("platgen_label_do_call");
            MachineRegister dblTmp3 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp4 = MachineRegister.makeTempDouble();
    
            MachineRegister dblTmp5 = MachineRegister.makeTempDouble();
   
            MachineRegister longTmp6 = MachineRegister.makeTempLong();

            MachineRegister dblTmp7 = MachineRegister.makeTempDouble();
            MachineRegister dblTmp8 = MachineRegister.makeTempDouble();
            MachineRegister longTmp9 = MachineRegister.makeTempLong();
            
            // Branch to the runtime call unless the dividend equals
            // its extracted bit field.
            HppaInstructionSet.emit_extrd((MachineRegister)dividend, 
                                          MIRConstant.makeInt(63), 
                                          MIRConstant.makeInt(49), 
                                          longTmp9, this);
            HppaInstructionSet.emit_cmpclr64EQ(dividend, longTmp9, HppaRegFileInfo.HppaRegister._gr0, this);
            HppaInstructionSet.emit_b(makeBranchTarget(do_call), this);
            // Same reciprocal-multiply quotient as emit_g_ldiv. Only the fast path is computed
            // inline; dividends that fail the check take the runtime call.
            emit_g_lmove(ensureSpillHome(longTmp6), MIRConstant.makeDouble(1.000000000000001)); 
            emit_g_lmove(ensureSpillHome((MachineRegister)dividend),dividend);
            emit_g_lmove(ensureSpillHome((MachineRegister)divisor),divisor); 
            emit_g_dmove(dblTmp3,ensureSpillHome(longTmp6));
            // Compute the quotient in floating point and convert it back
            // to an integer.
            emit_g_dmove(dblTmp5,ensureSpillHome((MachineRegister)divisor)); 
            emit_g_dmove(dblTmp4,ensureSpillHome((MachineRegister)dividend)); 
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp5, 
		                              dblTmp8, this);
            HppaInstructionSet.emit_fcnv_i2f(MIRConstant.makeInt(1), 
                                          MIRConstant.makeInt(1), 
                                          dblTmp4, 
                                          dblTmp7, this);
            HppaInstructionSet.emit_fdiv_dbl(dblTmp3, 
                                          dblTmp8,
                                          dblTmp8, this);    
            HppaInstructionSet.emit_fmpy_dbl(dblTmp7, 
                                          dblTmp8,
                                          dblTmp8, this);    
            HppaInstructionSet.emit_fcnv_f2i_t(MIRConstant.makeInt(1), 
		                              MIRConstant.makeInt(1), 
		                              dblTmp8, 
		                              dblTmp4, this);
            // Multiply the quotient by the divisor.
            HppaInstructionSet.emit_xmpyu_rl(dblTmp5,dblTmp4,dblTmp7, this); 
	    emit_g_dmove(ensureSpillHome(dblTmp7), dblTmp7);
       
            HppaInstructionSet.emit_xmpyu_lr(dblTmp5,dblTmp4,dblTmp8, this); 
	    emit_g_dmove(ensureSpillHome(dblTmp8), dblTmp8);
            HppaInstructionSet.emit_xmpyu(dblTmp5,dblTmp4,dblTmp5, this); 
	    emit_g_dmove(ensureSpillHome(dblTmp5), dblTmp5);
            emit_g_imove(result,   ensureSpillHome(dblTmp7).lowWord() );
            emit_g_imove(longTmp9, ensureSpillHome(dblTmp8).lowWord());
            emit_g_iadd( result, longTmp9, longTmp9);
            emit_g_lshl(longTmp9, MIRConstant.makeInt( 32),longTmp9);
            emit_g_lmove(result, ensureSpillHome(dblTmp5));
            emit_g_ladd(result,longTmp9,result);
            // result = dividend - quotient * divisor, which is the remainder carrying the sign of
            // the dividend.
            HppaInstructionSet.emit_sub((MachineRegister)dividend, 
                                        (MachineRegister)result, 
                                        (MachineRegister)result, this);
            final LIRRhs finalDivisor = divisor;                
            final LIRRhs finalDividend = dividend;                
            final LIRRhs finalResult = result;                
            OutOfLineLambda testLambda = null;
            // Slow path: call the runtime remainder routine.
            OutOfLineLambda codeLambda = new OutOfLineLambda () {
                @Override
                public void apply(MIRLabel lab, boolean outOfLine) {
                    MemoryLocation fnptr = 
                        new MemoryLocation(getCtxReg(),
                                           VMConstants.VMC_EOCONTEXT_OFF_JIT_RUNTIME_FNS-
                                           VMConstants.VMC_EOPTR_EOTAG_OTHERU + 
                                           VMConstants.VMC_JOEZ_FN_INDEX_EOSB8_REM*8);
                    MachineRegister ctx = getCtxReg();
                    emit_g_lcall(fnptr,new LIRRhs[] {ctx, 
                                                     finalDividend, 
                                                     finalDivisor 
                            }, finalResult);
                    if (outOfLine) emit_g_goto(lab);
                }
            };
            
            doOutOfLine(testLambda, codeLambda, do_call);
        } else {
            // After staging, all three operands are registers, so the recursive call takes the
            // inline remainder sequence.
            MachineRegister dividendReg;
            if (dividend.isRegister()) {
                dividendReg = (MachineRegister)dividend;
            } else {
                dividendReg = MachineRegister.makeTempLong();
                emit_g_lmove(dividendReg, dividend);
            }
            
            MachineRegister divisorReg;
            if (divisor.isRegister()) 
                divisorReg = (MachineRegister)divisor;
            else {
                divisorReg = MachineRegister.makeTempLong();
                emit_g_lmove(divisorReg, divisor);
            }
            
            MachineRegister resultReg;
            if (result.isRegister())  
                resultReg = (MachineRegister)result;
            else
                resultReg = MachineRegister.makeTempLong();
        
            emit_g_lrem(dividendReg, divisorReg, resultReg);
            if (!result.isRegister())
                emit_g_lmove(result, resultReg);
        }
    }
    
     /**
      * In-place form: dest = dest % source.
      */
     @Override
     protected final void emit_g_lrem(LIRRhs dest, LIRRhs source) { 
         emit_g_lrem(dest, source, dest); 
     }


}
