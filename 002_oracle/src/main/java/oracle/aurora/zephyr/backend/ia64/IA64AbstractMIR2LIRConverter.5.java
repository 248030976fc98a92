package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Lowers int remainder, divide-with-remainder, negation, shifts and shift-add to IA-64
 * instructions. Each operation has a fast path that needs register operands. The general path
 * copies operands into temporaries, calls itself again with all-register operands so the fast path
 * is taken, then stores the result back.
 */
public abstract class IA64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
    /**
     * Emits remainder = dividend rem divisor. Both ints are widened to 64 bits and divided in
     * floating point. The quotient is truncated toward zero, so the remainder keeps the dividend's
     * sign: -17 rem 5 gives quotient -3 and remainder -17 + 15 = -2.
     */
    protected final void emit_g_irem(LIRRhs dividend,
    				     LIRRhs divisor,
    				     LIRRhs remainder)
    {
// Fast path: when every operand is in a register, the remainder is
// computed through a floating-point reciprocal estimate.
	if (dividend.isRegister() &&
	    divisor.isRegister() &&
	    remainder.isRegister())
	{
	    MachineRegister reciprocalType = MachineRegister.makeTempDouble();

	    MachineRegister dividendLong1 = MachineRegister.makeTempLong();
	    MachineRegister divisorLong1 = MachineRegister.makeTempLong();
	    // This keeps the dividend as an integer significand for the final xma.l. It must stay
	    // unchanged because dividendSig is overwritten by the refinement steps.
	    MachineRegister dividendType1 = MachineRegister.makeTempDouble();
	    MachineRegister productType1 = MachineRegister.makeTempDouble();
	    emit_g_i2l(dividendLong1, dividend);
	    emit_g_i2l(divisorLong1, divisor);

	    MachineRegister expoHi = MachineRegister.makeTempInt();
	    MachineRegister dividendSig = MachineRegister.makeTempDouble();
	    MachineRegister divisorSig = MachineRegister.makeTempDouble();
	    MachineRegister expoType1 = MachineRegister.makeTempDouble();

	    IA64InstructionSet.emit_setf_sig
		(IA64Register._p0, dividendType1, dividendLong1, this);
	    IA64InstructionSet.emit_setf_sig
		(IA64Register._p0, divisorSig, divisorLong1, this);

	    IA64InstructionSet.emit_fcvt_xf
		(IA64Register._p0, dividendSig, dividendType1, this);
	    // The conversion is in place: divisorSig first holds the raw integer significand, then its
	    // floating-point value.
	    IA64InstructionSet.emit_fcvt_xf
		(IA64Register._p0, divisorSig, divisorSig, this);
    //Exponent constant used in the reciprocal refinement.
	    IA64InstructionSet.emit_mov
		(IA64Register._p0, expoHi, MIRConstant.makeInt(65501), this);
	    IA64InstructionSet.emit_setf_exp
		(IA64Register._p0, expoType1, expoHi, this);

    //Compute the reciprocal
	    IA64InstructionSet.emit_frcpa_s1(IA64Register._p0, reciprocalType, IA64Register._p6, dividendSig, divisorSig, this);
	    // These steps run only where frcpa set p6. The registers are reused. reciprocalType holds
	    // the estimate y, then the error 1 - divisor*y, then that error squared plus expoType1,
	    // and finally the refined quotient. dividendSig goes from the dividend to dividend*y, then
	    // to the once-refined quotient.
	    IA64InstructionSet.emit_fma_s1
		(IA64Register._p6, dividendSig, dividendSig, reciprocalType, IA64Register._f0, this);
	    IA64InstructionSet.emit_fnma_s1(IA64Register._p6, reciprocalType, divisorSig, reciprocalType, IA64Register._f1, this);

	    IA64InstructionSet.emit_fma_s1(IA64Register._p6, dividendSig, reciprocalType, dividendSig, dividendSig, this);
	    IA64InstructionSet.emit_fma_s1(IA64Register._p6, reciprocalType, reciprocalType, reciprocalType, expoType1, this);
	    IA64InstructionSet.emit_fma_s1(IA64Register._p6, reciprocalType, reciprocalType, dividendSig, dividendSig, this);

    //Truncate the quotient to an integer.
	    IA64InstructionSet.emit_fcvt_fx_trunc_s1(IA64Register._p0, reciprocalType, reciprocalType, this);

	    // The remainder is computed as dividend + quotient*(-divisor), so one xma.l finishes it.
	    // r0 always reads as zero, so this sub yields 0 - divisor. For example, 17 rem 5 gives 3 *
	    // -5 + 17 = 2.
	    MachineRegister divisorLongNeg = MachineRegister.makeTempLong();
	    IA64InstructionSet.emit_sub
		(IA64Register._p0, divisorLongNeg, IA64Register._r0, divisorLong1, this);
	    IA64InstructionSet.emit_setf_sig
		(IA64Register._p0, productType1, divisorLongNeg, this);

	    // xma.l keeps the low 64 bits of quotient*(-divisor) + dividend, and the int remainder
	    // lies within those bits.
	    IA64InstructionSet.emit_xma_l
		(IA64Register._p0, productType1, reciprocalType, productType1, dividendType1, this);
	    // move the result of modulus from the floating point register to
	    // the integer register
	    IA64InstructionSet.emit_getf_sig(
		IA64Register._p0, (MachineRegister) remainder, productType1, this);	
	} else {
	  // Generate inefficient but correct code in the general case: 
	    MachineRegister dividend_REG;
	    if (dividend.isRegister())
	    {
		dividend_REG = (MachineRegister)dividend;
	    }
	    else
	    {
		dividend_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(dividend_REG, dividend);
	    }

	    MachineRegister divisor_REG;
	    if (divisor.isRegister())
	    {
		divisor_REG = (MachineRegister)divisor;
	    }
	    else
	    {
		divisor_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(divisor_REG, divisor);
	    }

	    MachineRegister remainder_REG;
	    if (remainder.isRegister())
	    {
		remainder_REG = (MachineRegister)remainder;
	    }
	    else
	    {
		remainder_REG =
		   MachineRegister.makeTempInt();
	    }

	    // This call has only register operands, so it takes the fast path and the recursion stops
	    // here. The remainder temporary is only written.
	    emit_g_irem(dividend_REG, divisor_REG, remainder_REG);

	    // Only a non-register remainder needs the value copied out of the temporary.
	    if (!remainder.isRegister())
	    {
		emit_g_imove(remainder, remainder_REG);
	    }
      }
    }

    // Destructive-remainder form.
    //
    protected final void emit_g_irem(LIRRhs dividend,
    				     LIRRhs divisor)
    {
	// The dividend operand also receives the remainder, so its old value is overwritten.
	emit_g_irem(dividend, divisor, dividend);
    }

    /**
     * Emits quotient and remainder from one reciprocal division. The sequence is the same as in
     * emit_g_irem, with quotient_REG in place of reciprocalType.
     */
    protected final void emit_g_idivmod(LIRRhs dividend,
    				        LIRRhs divisor,
    				        LIRRhs quotient,
    				        LIRRhs remainder)
    {
	// Fast path: quotient and remainder through a floating-point
	// reciprocal estimate when every operand is in a register.
	if (dividend.isRegister() &&
	    divisor.isRegister() &&
	    quotient.isRegister() &&
	    remainder.isRegister())
	{
	    MachineRegister dividendLong1 = MachineRegister.makeTempLong();
	    MachineRegister divisorLong1 = MachineRegister.makeTempLong();
	    MachineRegister dividendType1 = MachineRegister.makeTempDouble();
	    MachineRegister productType1 = MachineRegister.makeTempDouble();

	    MachineRegister quotient_REG = MachineRegister.makeTempDouble();
	    emit_g_i2l(dividendLong1, dividend);
	    emit_g_i2l(divisorLong1, divisor);

	    MachineRegister expoHi = MachineRegister.makeTempInt();
	    MachineRegister dividendSig = MachineRegister.makeTempDouble();
	    MachineRegister divisorSig = MachineRegister.makeTempDouble();
	    MachineRegister expoType1 = MachineRegister.makeTempDouble();

	    IA64InstructionSet.emit_setf_sig
		(IA64Register._p0, dividendType1, dividendLong1, this);
	    IA64InstructionSet.emit_setf_sig
		(IA64Register._p0, divisorSig, divisorLong1, this);

	    IA64InstructionSet.emit_fcvt_xf
		(IA64Register._p0, dividendSig, dividendType1, this);
	    IA64InstructionSet.emit_fcvt_xf
		(IA64Register._p0, divisorSig, divisorSig, this);
    //Exponent constant used in the reciprocal refinement.
	    IA64InstructionSet.emit_mov
		(IA64Register._p0, expoHi, MIRConstant.makeInt(65501), this);
	    IA64InstructionSet.emit_setf_exp
		(IA64Register._p0, expoType1, expoHi, this);

	  // Compute the reciprocal; the refinement steps run under p6.
	    IA64InstructionSet.emit_frcpa_s1
		(IA64Register._p0, quotient_REG, IA64Register._p6, dividendSig, divisorSig, this);
	    IA64InstructionSet.emit_fma_s1
		(IA64Register._p6, dividendSig, dividendSig, quotient_REG, IA64Register._f0, this);
	    IA64InstructionSet.emit_fnma_s1
		(IA64Register._p6, quotient_REG, divisorSig, quotient_REG, IA64Register._f1, this);

	    IA64InstructionSet.emit_fma_s1
		(IA64Register._p6, dividendSig, quotient_REG, dividendSig, dividendSig, this);
	    IA64InstructionSet.emit_fma_s1
		(IA64Register._p6, quotient_REG, quotient_REG, quotient_REG, expoType1, this);
	    IA64InstructionSet.emit_fma_s1
		(IA64Register._p6, quotient_REG, quotient_REG, dividendSig, dividendSig, this);

	    IA64InstructionSet.emit_fcvt_fx_trunc_s1
		(IA64Register._p0, quotient_REG, quotient_REG, this);

	    // The truncated quotient is read out here. After this point quotient_REG is only read, as
	    // the multiplier in the xma.l.
	    IA64InstructionSet.emit_getf_sig(
		IA64Register._p0, (MachineRegister) quotient, quotient_REG, this);

	    MachineRegister divisorLongNeg =
		   MachineRegister.makeTempLong();
	    IA64InstructionSet.emit_sub
		(IA64Register._p0, divisorLongNeg, IA64Register._r0, divisorLong1, this);
	    IA64InstructionSet.emit_setf_sig
		(IA64Register._p0, productType1, divisorLongNeg, this);

	    IA64InstructionSet.emit_xma_l
		(IA64Register._p0, productType1, quotient_REG, productType1, dividendType1, this);
	    // move the result of modulus from the floating point register to
	    // the integer register
	    IA64InstructionSet.emit_getf_sig(
		IA64Register._p0, (MachineRegister) remainder, productType1, this);	
	} else {
	  // Generate inefficient but correct code in the general case: 
	    MachineRegister dividend_REG;
	    if (dividend.isRegister())
	    {
		dividend_REG = (MachineRegister)dividend;
	    }
	    else
	    {
		dividend_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(dividend_REG, dividend);
	    }

	    MachineRegister divisor_REG;
	    if (divisor.isRegister())
	    {
		divisor_REG = (MachineRegister)divisor;
	    }
	    else
	    {
		divisor_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(divisor_REG, divisor);
	    }

	    MachineRegister quotient_REG;
	    if (quotient.isRegister())
	    {
		quotient_REG = (MachineRegister)quotient;
	    }
	    else
	    {
		quotient_REG =
		   MachineRegister.makeTempInt();
	    }

	    MachineRegister remainder_REG;
	    if (remainder.isRegister())
	    {
		remainder_REG = (MachineRegister)remainder;
	    }
	    else
	    {
		remainder_REG =
		   MachineRegister.makeTempInt();
	    }

	    // All four operands are registers here, so this call ends in the fast path.
	    emit_g_idivmod(dividend_REG, divisor_REG,
			   quotient_REG, remainder_REG);

	    if (!quotient.isRegister())
	    {
		emit_g_imove(quotient, quotient_REG);
	    }

	    if (!remainder.isRegister())
	    {
		emit_g_imove(remainder, remainder_REG);
	    }
	}
    }

    /**
     * Emits dest = 0 - src.
     */
    protected final void emit_g_ineg(LIRRhs dest,
				     LIRRhs src)
    {
	emit_g_isub(MIRConstant.makeInt(0), src, dest);
    }

    protected final void emit_g_ineg(MachineRegister qp,
				     LIRRhs dest,
				     LIRRhs src)
    {
	// A null predicate means p0, which is always true, so the instructions run unconditionally.
	if (qp == null) qp = IA64Register._p0;

	// Memory operands go through ensureMemoryAddressingMode before use, with the same arguments as
	// in the shift and shift-add wrappers.
	if (dest.isMemory())
	    dest = ensureMemoryAddressingMode(qp, (MemoryLocation) dest,
					       0, 32, 0, false);

	if (src.isMemory())
	    src = ensureMemoryAddressingMode(qp, (MemoryLocation) src,
					     0, 32, 0, false);

	emit_g_isub(qp, MIRConstant.makeInt(0), src, dest);
    }

    /**
     * Memory operands are first rewritten by ensureMemoryAddressingMode, then the predicated form
     * is called under p0.
     */
    protected final void emit_g_ishl(LIRRhs value,
    				     LIRRhs count,
    				     LIRRhs result)
    {
	if (value.isMemory())
	    value = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) value,
		0, 32, 0, false);

	if (count.isMemory())
	    count = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) count,
		0, 32, 0, false);

	if (result.isMemory())
	    result = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) result,
		0, 32, 0, false);

	emit_g_ishl(IA64Register._p0, value, count, result);
    }

    protected final void emit_g_ishl(MachineRegister qp,
    				     LIRRhs value,
    				     LIRRhs count,
    				     LIRRhs result)
    {
	if (qp == null) qp = IA64Register._p0;

	// Only constant counts 0..31 take the immediate form. Any other constant, such as 33 or -1,
	// falls to the general path, is loaded into a register and is then masked like a register
	// count, so 33 shifts by 1.
	if (value.isRegister() &&
	    count.isConstant() &&
	    ((MIRConstant)count).isWithin(0, 31) &&
	    result.isRegister())
	{
	    IA64InstructionSet.emit_shli
		(qp, (MachineRegister)result,
		 (MachineRegister)value, (MIRConstant)count,
		 this);
	} else if (value.isRegister() &&
			   count.isRegister() &&
			   result.isRegister()) {
		// Have to force bottom 5 bits of shift count.

		MachineRegister mask =
		   MachineRegister.makeTempInt();

		// Java uses only the low five bits of an int shift count. Unmasked, the 64-bit shift would
		// take counts up to 63: count 32 would clear the low 32 bits instead of leaving the value
		// unshifted.
		IA64InstructionSet.emit_and
		    (qp, mask,
		     MIRConstant.makeInt(31), (MachineRegister)count,
		     this);

		IA64InstructionSet.emit_shl
		    (qp, (MachineRegister)result,
		     (MachineRegister)value, mask,
		     this);

	} else {
	  // Generate inefficient but correct code in the general case: 
	    MachineRegister value_REG;
	    if (value.isRegister())
	    {
		value_REG = (MachineRegister)value;
	    }
	    else
	    {
		value_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, value_REG, value);
	    }

	    MachineRegister count_REG;
	    if (count.isRegister())
	    {
		count_REG = (MachineRegister)count;
	    }
	    else
	    {
		count_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, count_REG, count);
	    }

	    MachineRegister result_REG;
	    if (result.isRegister())
	    {
		result_REG = (MachineRegister)result;
	    }
	    else
	    {
		result_REG =
		   MachineRegister.makeTempInt();
	    }

	    // All operands are registers now, so the recursion stops in one of the two register
	    // branches.
	    emit_g_ishl(qp, value_REG, count_REG, result_REG);

	    if (!result.isRegister())
	    {
		emit_g_imove(qp, result, result_REG);
	    }
	}
    }

    // Destructive-shl form.
    //
    protected final void emit_g_ishl(LIRRhs value,
    				     LIRRhs count)
    {
	emit_g_ishl(value, count, value);
    }

    protected final void emit_g_ishr(LIRRhs value,
    				     LIRRhs count,
    				     LIRRhs result)
    {
	if (value.isMemory())
	    value = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) value,
		0, 32, 0, false);

	if (count.isMemory())
	    count = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) count,
		0, 32, 0, false);

	if (result.isMemory())
	    result = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) result,
		0, 32, 0, false);

	emit_g_ishr(IA64Register._p0, value, count, result);
    }

    protected final void emit_g_ishr(MachineRegister qp,
    				     LIRRhs value,
    				     LIRRhs count,
    				     LIRRhs result)
    {
	if (qp == null) qp = IA64Register._p0;

	if (value.isRegister() &&
	    count.isConstant() &&
	    ((MIRConstant)count).isWithin(0, 31) &&
	    result.isRegister())
	{
		// This sign-extends bit 31 through the upper half so the 64-bit arithmetic shift fills
		// with copies of the int's sign. The value register is rewritten in place and holds the
		// extended form afterwards.
		IA64InstructionSet.emit_sxt4
		    (qp,
		     (MachineRegister)value, (MachineRegister)value,
		     this);

		IA64InstructionSet.emit_shri
		    (qp,
		     (MachineRegister)result,
		     (MachineRegister)value, (MIRConstant)count,
		     this);
	} else if (value.isRegister() && count.isRegister() &&
		   result.isRegister()) {
		// Have to force bottom 5 bits of shift count.

		MachineRegister mask =
		   MachineRegister.makeTempInt();

		// The count is masked to its low five bits, as in emit_g_ishl.
		IA64InstructionSet.emit_and
		    (qp, mask,
		     MIRConstant.makeInt(31), (MachineRegister)count,
		     this);

		// The value is sign-extended for the same reason as in the constant-count case, before the
		// shift reads it.
		IA64InstructionSet.emit_sxt4
		    (qp,
		     (MachineRegister)value, (MachineRegister)value,
		     this);

		IA64InstructionSet.emit_shr
		    (qp, (MachineRegister)result,
		     mask,
		     (MachineRegister)value,
		     this);

	} else {
	  // Generate inefficient but correct code in the general case: 
	    MachineRegister value_REG;
	    if (value.isRegister())
	    {
		value_REG = (MachineRegister)value;
	    }
	    else
	    {
		value_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, value_REG, value);
	    }

	    MachineRegister count_REG;
	    if (count.isRegister())
	    {
		count_REG = (MachineRegister)count;
	    }
	    else
	    {
		count_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, count_REG, count);
	    }

	    MachineRegister result_REG;
	    if (result.isRegister())
	    {
		result_REG = (MachineRegister)result;
	    }
	    else
	    {
		result_REG =
		   MachineRegister.makeTempInt();
	    }

	    emit_g_ishr(qp, value_REG, count_REG, result_REG);

	    if (!result.isRegister())
	    {
		emit_g_imove(qp, result, result_REG);
	    }
	}
    }

    // Destructive-shr form.
    //
    protected final void emit_g_ishr(LIRRhs value,
    				     LIRRhs count)
    {
	emit_g_ishr(value, count, value);
    }

    protected final void emit_g_iushr(LIRRhs value,
    				      LIRRhs count,
    				      LIRRhs result)
    {
	if (value.isMemory())
	    value = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) value,
		0, 32, 0, false);

	if (count.isMemory())
	    count = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) count,
		0, 32, 0, false);

	if (result.isMemory())
	    result = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) result,
		0, 32, 0, false);

	emit_g_iushr(IA64Register._p0, value, count, result);
    }

    protected final void emit_g_iushr(MachineRegister qp,
    				      LIRRhs value,
    				      LIRRhs count,
    				      LIRRhs result)
    {
	if (qp == null) qp = IA64Register._p0;

	if (value.isRegister() &&
	    count.isConstant() &&
	    ((MIRConstant)count).isWithin(0, 31) &&
	    result.isRegister())
	{
		// This clears the upper 32 bits so the 64-bit logical shift brings zeros into bit 31 and
		// below. For example, int -1 shifted right unsigned by 28 gives 15; without zxt4 the low
		// 32 bits would stay all ones and give -1. It rewrites the value register in place.
		IA64InstructionSet.emit_zxt4
		    (qp,
		     (MachineRegister)value, (MachineRegister)value,
		     this);

		IA64InstructionSet.emit_shrui
		    (qp,
		     (MachineRegister)result,
		     (MachineRegister)value, (MIRConstant)count,
		     this);
	} else if (value.isRegister() && count.isRegister() &&
		   result.isRegister()) {
		// Have to force bottom 5 bits of shift count.

		MachineRegister mask =
		   MachineRegister.makeTempInt();

		// The count is masked to its low five bits, as in emit_g_ishl.
		IA64InstructionSet.emit_and
		    (qp, mask,
		     MIRConstant.makeInt(31), (MachineRegister)count,
		     this);

		// The value is zero-extended for the same reason as in the constant-count case, before the
		// shift reads it.
		IA64InstructionSet.emit_zxt4
		    (qp,
		     (MachineRegister)value, (MachineRegister)value,
		     this);

		IA64InstructionSet.emit_shru
		    (qp, (MachineRegister)result,
		     mask,
		     (MachineRegister)value,
		     this);

	} else {
	  // Generate inefficient but correct code in the general case: 
	    MachineRegister value_REG;
	    if (value.isRegister())
	    {
		value_REG = (MachineRegister)value;
	    }
	    else
	    {
		value_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, value_REG, value);
	    }

	    MachineRegister count_REG;
	    if (count.isRegister())
	    {
		count_REG = (MachineRegister)count;
	    }
	    else
	    {
		count_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, count_REG, count);
	    }

	    MachineRegister result_REG;
	    if (result.isRegister())
	    {
		result_REG = (MachineRegister)result;
	    }
	    else
	    {
		result_REG =
		   MachineRegister.makeTempInt();
	    }

	    emit_g_iushr(qp, value_REG, count_REG, result_REG);

	    if (!result.isRegister())
	    {
		emit_g_imove(qp, result, result_REG);
	    }
	}
    }

    // Destructive-ushr form.
    //
    protected final void emit_g_iushr(LIRRhs value,
    				      LIRRhs count)
    {
	emit_g_iushr(value, count, value);
    }

    protected final void emit_g_ish1add(LIRRhs scaled,
    					LIRRhs addend,
    					LIRRhs result)
    {
	if (scaled.isMemory())
	    scaled = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) scaled,
		0, 32, 0, false);

	if (addend.isMemory())
	    addend = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) addend,
		0, 32, 0, false);

	if (result.isMemory())
	    result = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) result,
		0, 32, 0, false);

	emit_g_ish1add(IA64Register._p0, scaled, addend, result);
    }

    protected final void emit_g_ish1add(MachineRegister qp,
    				        LIRRhs scaled,
    				        LIRRhs addend,
    				        LIRRhs result)
    {
	if (qp == null) qp = IA64Register._p0;

	if (scaled.isRegister() &&
	    addend.isRegister() &&
	    result.isRegister())
	{
	    // shladd with count 1 gives result = (scaled << 1) + addend; for example, scaled 5 and
	    // addend 3 give 13.
	    IA64InstructionSet.emit_shladd
		(qp,
		 (MachineRegister)result,
		 (MachineRegister)scaled,
		 MIRConstant.makeInt(1),
		 (MachineRegister)addend,
		 this);
	} else {
	  // Generate inefficient but correct code in the general case: 
	    MachineRegister scaled_REG;
	    if (scaled.isRegister())
	    {
		scaled_REG = (MachineRegister)scaled;
	    }
	    else
	    {
		scaled_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, scaled_REG, scaled);
	    }

	    MachineRegister addend_REG;
	    if (addend.isRegister())
	    {
		addend_REG = (MachineRegister)addend;
	    }
	    else
	    {
		addend_REG =
		   MachineRegister.makeTempInt();
		emit_g_imove(qp, addend_REG, addend);
	    }

	    MachineRegister result_REG;
	    if (result.isRegister())
	    {
		result_REG = (MachineRegister)result;
	    }
	    else
	    {
		result_REG =
		   MachineRegister.makeTempInt();
	    }

	    // All operands are registers now, so this call takes the shladd branch.
	    emit_g_ish1add(qp, scaled_REG, addend_REG, result_REG);

	    if (!result.isRegister())
	    {
		emit_g_imove(qp, result, result_REG);
	    }
	}
    }

    // Destructive-ish1add form.
    //
    protected final void emit_g_ish1add(LIRRhs scaled,
    				        LIRRhs addend)
    {
	emit_g_ish1add(scaled, addend, scaled);
    }

    /**
     * Same operand preparation as emit_g_ish1add, then dispatches to the predicated emit_g_ish2add
     * under p0.
     */
    protected final void emit_g_ish2add(LIRRhs scaled,
    					LIRRhs addend,
    					LIRRhs result)
    {
	if (scaled.isMemory())
	    scaled = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) scaled,
		0, 32, 0, false);

	if (addend.isMemory())
	    addend = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) addend,
		0, 32, 0, false);

	if (result.isMemory())
	    result = ensureMemoryAddressingMode(
		(MachineRegister) null,
		(MemoryLocation) result,
		0, 32, 0, false);

	emit_g_ish2add(IA64Register._p0, scaled, addend, result);
    }

}
