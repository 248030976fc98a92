package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Expands long arithmetic into IA-64 instructions. Each operation has a register-only path and a
 * fallback. The fallback copies non-register operands into fresh temporaries, recurses with
 * registers only, and moves the result back. The recursion ends because every temporary is a
 * register.
 */
public abstract class IA64AbstractMIR2LIRConverter
    extends GenericMIR2LIRConverter
{
    /**
     * EXPAND <CODE>g_lmul (t0 : long, t1 : long, t2 : long)</CODE>
     *
     * result is LO64(t0*t1)
     */
    @Override
    protected final void emit_g_lmul(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	/* either way we take memory. better optimizations go here, and
	 * use the emit_g_lmul(MachineRegister ...) forms.
	 */
	if (((!t0.isRegister() && !t0.isConstant() && !t0.isMemory()) ||
	     (!t1.isRegister() && !t1.isConstant() && !t1.isMemory())))
	    {
		// Reached only when an operand is neither register, constant nor memory. Such operands are
		// loaded into temporaries instead of taking the memory path below.
		MachineRegister	t0_synth;	/* t0 or synth'd reg */
		MachineRegister	t1_synth;	/* t1 or synth'd reg */
		MachineRegister	t2_synth;	/* t2 or synth'd reg */

		if (t0.isRegister())
		    t0_synth = (MachineRegister)t0;
		else {
		    t0_synth = MachineRegister.makeTempLong();
		    emit_g_lmove(t0_synth, t0);
		}

		if (t1.isRegister())
		    t1_synth = (MachineRegister)t1;
		else {
		    t1_synth = MachineRegister.makeTempLong();
		    emit_g_lmove(t1_synth, t1);
		}

		if (t2.isRegister())
		    t2_synth = (MachineRegister)t2;
		else
		    t2_synth = MachineRegister.makeTempLong();

		emit_g_lmul(t0_synth, t1_synth, t2_synth);

		if (!t2.isRegister())	/* and now what we got */
		    emit_g_lmove(t2, t2_synth);

		return;
	    }

	// Memory operands are rewritten by ensureMemoryAddressingMode. The predicated form then runs
	// under p0, so it is unconditional.
	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t0, 0, 32, 0, false);
	}
	
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t1, 0, 32, 0, false);
	}
	
	if (t2.isMemory()) {
	    t2 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t2, 0, 32, 0, false);
	}
	
	emit_g_lmul(IA64Register._p0, t0, t1, t2);
    }

    /**
     * EXPAND <CODE>g_lmul (qp : boolean condition, t0 : long, t1 : long, t2 : long)</CODE>
     *
     * result is LO64(t0*t1)
     */
    @Override
    protected final void emit_g_lmul(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	// p0 is the always-true predicate, so a null qp means an unconditional operation.
	if (qp == null) {
	    qp = IA64Register._p0;
	}
	
	if ((t0.isRegister() && t1.isRegister() && t2.isRegister()) )
	{
	    // IA-64 has no general-register multiply. Both factors move into FP significands with
	    // setf.sig, xma.l multiplies and adds f0, which is zero, and getf.sig brings back the low
	    // 64 bits. The low half is the same for signed and unsigned inputs, so Java wraparound
	    // holds: 2^32 * 2^32 gives 0.
	    MachineRegister	t3 = MachineRegister.makeTempDouble();
	    MachineRegister	t4 = MachineRegister.makeTempDouble();
		
	    IA64InstructionSet.emit_setf_sig(qp, t3, (MachineRegister)t0, this); 
	    IA64InstructionSet.emit_setf_sig(qp, t4, (MachineRegister)t1, this); 
	    IA64InstructionSet.emit_xma_l(qp, t3, t3, t4, IA64Register._f0, this);
	    IA64InstructionSet.emit_getf_sig(qp, (MachineRegister)t2, t3, this); 
		
	    return;
	}

	// The operand moves and the final move back all use qp, so when qp is false none of the
	// sequence takes effect.
	MachineRegister	t0_synth;	/* t0 or synth'd reg */
	MachineRegister	t1_synth;	/* t1 or synth'd reg */
	MachineRegister	t2_synth;	/* t2 or synth'd reg */

	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(qp, t0_synth, t0);
	}

	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(qp, t1_synth, t1);
	}

	if (t2.isRegister())
	    t2_synth = (MachineRegister)t2;
	else
	    t2_synth = MachineRegister.makeTempLong();

	emit_g_lmul(qp, t0_synth, t1_synth, t2_synth);

	if (!t2.isRegister())	/* and now what we got */
	    emit_g_lmove(qp, t2, t2_synth);
	
    }

    /**
     * EXPAND <CODE>g_lmul (t0 : long, t1 : long)</CODE>
     */
    @Override
    protected final void emit_g_lmul(LIRRhs t0, LIRRhs t1) {
	// Two-operand form: t0 is both a source and the destination.
	emit_g_lmul(t0, t1, t0);
    }

    /**
     * EXPAND <CODE>g_ldiv (t0 : long, t1 : long, t2 : long)</CODE>
     */
    @Override
    protected final void emit_g_ldiv(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister())
	{
	// t6 keeps the raw integer significand of t0. tq6 gets its FP conversion and is later
	// overwritten by the residual.
	MachineRegister t3 = MachineRegister.makeTempDouble();
	MachineRegister t6 = MachineRegister.makeTempDouble();
	MachineRegister tq6 = MachineRegister.makeTempDouble();
	MachineRegister tq7 = MachineRegister.makeTempDouble();
	MachineRegister tq9 = MachineRegister.makeTempDouble();

		
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, t6, (MachineRegister)t0, this); 
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, tq7, (MachineRegister)t1, this); 
	// fcvt.xf turns the signed 64-bit significands into FP values. tq7 is converted in place
	// because the raw divisor is not read again.
	IA64InstructionSet.emit_fcvt_xf(IA64Register._p0, tq6, t6, this); 
	IA64InstructionSet.emit_fcvt_xf(IA64Register._p0, tq7, tq7, this); 
	
	// frcpa approximates the reciprocal of tq7 and sets p6 when refinement is needed. If it clears
	// p6, t3 already holds its result and every p6-predicated step below is skipped.
	IA64InstructionSet.emit_frcpa_s1(
	    IA64Register._p0, t3, IA64Register._p6, tq6, tq7, this); 
	// Newton-Raphson refinement: e = 1 - b*y, y += e*y, e = e*e, y += e*y, q = a*y, r = a - b*q, q
	// += r*y. Each step reads the one before it, so the order cannot change.
	IA64InstructionSet.emit_fnma_s1(
	    IA64Register._p6, tq9, tq7, t3, IA64Register._f1, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t3, tq9, t3, t3, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, tq9, tq9, tq9, IA64Register._f0, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t3, tq9, t3, t3, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, tq9, t3, tq6, IA64Register._f0, this); 
	IA64InstructionSet.emit_fnma_s1(
	    IA64Register._p6, tq6, tq7, tq9, tq6, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t3, tq6, t3, tq9, this); 
	// Truncation toward zero matches Java long division: -7 / 2 gives -3, not -4.
	IA64InstructionSet.emit_fcvt_fx_trunc_s1(
	    IA64Register._p0, t3, t3, this);
	IA64InstructionSet.emit_getf_sig(IA64Register._p0, (MachineRegister)t2, t3, this);
		
	return;
	}

	MachineRegister	t0_synth;	/* t0 or synth'd reg */
	MachineRegister	t1_synth;	/* t1 or synth'd reg */
	MachineRegister	t2_synth;	/* t2 or synth'd reg */

	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	}

	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	}

	if (t2.isRegister())
	    t2_synth = (MachineRegister)t2;
	else
	    t2_synth = MachineRegister.makeTempLong();

	emit_g_ldiv(t0_synth, t1_synth, t2_synth);

	if (!t2.isRegister())	/* and now what we got */
	    emit_g_lmove(t2, t2_synth);
    }

    /**
     * EXPAND <CODE>g_ldiv (t0 : long, t1 : long)</CODE>
     */
    @Override
    protected final void emit_g_ldiv(LIRRhs t0, LIRRhs t1) {
	// Two-operand form: t0 = t0 / t1.
	emit_g_ldiv(t0, t1, t0);
    }
	    
    /**
     * EXPAND <CODE>g_lrem (t0 : long, t1 : long, t2 : long)</CODE>
     */
    @Override
    protected final void emit_g_lrem(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	if (t0.isRegister() && t1.isRegister() && t2.isRegister())
	{
	MachineRegister t3 = MachineRegister.makeTempDouble();
	MachineRegister t6 = MachineRegister.makeTempDouble();
	MachineRegister t7 = MachineRegister.makeTempDouble();
	MachineRegister tq6 = MachineRegister.makeTempDouble();
	MachineRegister tq7 = MachineRegister.makeTempDouble();
	MachineRegister tq9 = MachineRegister.makeTempDouble();

	
	// Same division sequence as emit_g_ldiv; the truncated quotient ends up in t3.
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, t6, (MachineRegister)t0, this); 
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, tq7, (MachineRegister)t1, this); 
	IA64InstructionSet.emit_fcvt_xf(IA64Register._p0, tq6, t6, this); 
	IA64InstructionSet.emit_fcvt_xf(IA64Register._p0, tq7, tq7, this); 
	
	IA64InstructionSet.emit_frcpa_s1(
	    IA64Register._p0, t3, IA64Register._p6, tq6, tq7, this); 
	IA64InstructionSet.emit_fnma_s1(
	    IA64Register._p6, tq9, tq7, t3, IA64Register._f1, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t3, tq9, t3, t3, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, tq9, tq9, tq9, IA64Register._f0, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t3, tq9, t3, t3, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, tq9, t3, tq6, IA64Register._f0, this); 
	IA64InstructionSet.emit_fnma_s1(
	    IA64Register._p6, tq6, tq7, tq9, tq6, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t3, tq6, t3, tq9, this); 
	IA64InstructionSet.emit_fcvt_fx_trunc_s1(
	    IA64Register._p0, t3, t3, this);
	
	
	// r0 always reads as zero, so tneg = -t1. xma.l then forms t6 + q*(-t1) on integer
	// significands, which is a - q*b. For -7 % 2 this is -7 + (-3)(-2) = -1, so the result keeps
	// the sign of the dividend, as Java requires.
	MachineRegister tneg = MachineRegister.makeTempLong();
	IA64InstructionSet.emit_sub(IA64Register._p0, tneg, IA64Register._r0, (MachineRegister)t1, this);
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, t7, tneg, this); 
	// t6 is used here, not tq6, because xma.l works on raw integer significands and tq6 has been
	// overwritten by the residual.
	IA64InstructionSet.emit_xma_l(IA64Register._p0, t7, t3, t7, t6, this); 
	IA64InstructionSet.emit_getf_sig(IA64Register._p0, (MachineRegister)t2, t7, this);	

	return;
	}

	MachineRegister	t0_synth;	/* t0 or synth'd reg */
	MachineRegister	t1_synth;	/* t1 or synth'd reg */
	MachineRegister	t2_synth;	/* t2 or synth'd reg */

	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	}

	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	}

	if (t2.isRegister())
	    t2_synth = (MachineRegister)t2;
	else
	    t2_synth = MachineRegister.makeTempLong();

	emit_g_lrem(t0_synth, t1_synth, t2_synth);

	if (!t2.isRegister())	/* and now what we got */
	    emit_g_lmove(t2, t2_synth);
    }

    /**
     * EXPAND <CODE>g_lrem (t0 : long, t1 : long)</CODE>
     */
    @Override
    protected final void emit_g_lrem(LIRRhs t0, LIRRhs t1) {
	// Two-operand form: t0 = t0 % t1.
	emit_g_lrem(t0, t1, t0);
    }

    /**
     * EXPAND <CODE>g_ldivmod (t0 : long, t1 : long, t2 : long, t3 : long)</CODE>
     *
     * t2 = LO64(t0/t1), t3 = LO64(t0%t1)
     */
    @Override
    protected final void emit_g_ldivmod(LIRRhs t0, LIRRhs t1, LIRRhs t2, LIRRhs t3) {
	
	if (t0.isRegister() && t1.isRegister() && t2.isRegister() && t3.isRegister())
	{
	// One division yields both results: t8 holds the truncated quotient for t2 and is then reused
	// to form the remainder for t3.
	MachineRegister t6 = MachineRegister.makeTempDouble();
	MachineRegister t7 = MachineRegister.makeTempDouble();
	MachineRegister t8 = MachineRegister.makeTempDouble();

	MachineRegister tq6 = MachineRegister.makeTempDouble();
	MachineRegister tq7 = MachineRegister.makeTempDouble();
	MachineRegister tq9 = MachineRegister.makeTempDouble();
	
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, t6, (MachineRegister)t0, this); 
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, tq7, (MachineRegister)t1, this); 
	IA64InstructionSet.emit_fcvt_xf(IA64Register._p0, tq6, t6, this); 
	IA64InstructionSet.emit_fcvt_xf(IA64Register._p0, tq7, tq7, this); 
	
	IA64InstructionSet.emit_frcpa_s1(
	    IA64Register._p0, t8, IA64Register._p6, tq6, tq7, this); 
	IA64InstructionSet.emit_fnma_s1(
	    IA64Register._p6, tq9, tq7, t8, IA64Register._f1, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t8, tq9, t8, t8, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, tq9, tq9, tq9, IA64Register._f0, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t8, tq9, t8, t8, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, tq9, t8, tq6, IA64Register._f0, this); 
	IA64InstructionSet.emit_fnma_s1(
	    IA64Register._p6, tq6, tq7, tq9, tq6, this); 
	IA64InstructionSet.emit_fma_s1(
	    IA64Register._p6, t8, tq6, t8, tq9, this); 
	IA64InstructionSet.emit_fcvt_fx_trunc_s1(
	    IA64Register._p0, t8, t8, this);
	IA64InstructionSet.emit_getf_sig(IA64Register._p0, (MachineRegister)t2, t8, this);
	
	MachineRegister tneg = MachineRegister.makeTempLong();
	IA64InstructionSet.emit_sub(IA64Register._p0, tneg, IA64Register._r0, (MachineRegister)t1, this);
	IA64InstructionSet.emit_setf_sig(IA64Register._p0, t7, tneg, this); 
	IA64InstructionSet.emit_xma_l(IA64Register._p0, t7, t8, t7, t6, this); 
	IA64InstructionSet.emit_getf_sig(IA64Register._p0, (MachineRegister)t3, t7, this);	
	return;
	}

	MachineRegister	t0_synth;	/* t0 or synth'd reg */
	MachineRegister	t1_synth;	/* t1 or synth'd reg */
	MachineRegister	t2_synth;	/* t2 or synth'd reg */
	MachineRegister	t3_synth;	/* t3 or synth'd reg */

	if (t0.isRegister())
	    t0_synth = (MachineRegister)t0;
	else {
	    t0_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t0_synth, t0);
	}

	if (t1.isRegister())
	    t1_synth = (MachineRegister)t1;
	else {
	    t1_synth = MachineRegister.makeTempLong();
	    emit_g_lmove(t1_synth, t1);
	}

	if (t2.isRegister())
	    t2_synth = (MachineRegister)t2;
	else
	    t2_synth = MachineRegister.makeTempLong();

	if (t3.isRegister())
	    t3_synth = (MachineRegister)t3;
	else
	    t3_synth = MachineRegister.makeTempLong();


	emit_g_ldivmod(t0_synth, t1_synth, t2_synth, t3_synth);

	// Results are copied back t2 first, then t3.
	if (!t2.isRegister())	/* and now what we got */
	    emit_g_lmove(t2, t2_synth);

	if (!t3.isRegister())	/* and now what we got */
	    emit_g_lmove(t3, t3_synth);
    }

    /**
     * EXPAND <CODE>g_lsub (t0 : long, t1 : long, t2 : long)</CODE>
     *
     * result is LO64(t0-t1)
     */
    @Override
    protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	/* either way we take memory. better optimizations go here, and
	 * use the emit_g_lsub(MachineRegister ...) forms.
	 */
	if (((!t0.isRegister() && !t0.isConstant() && !t0.isMemory()) ||
	     (!t1.isRegister() && !t1.isConstant() && !t1.isMemory())))
	    {
		MachineRegister	t0_synth;	/* t0 or synth'd reg */
		MachineRegister	t1_synth;	/* t1 or synth'd reg */
		MachineRegister	t2_synth;	/* t2 or synth'd reg */

		if (t0.isRegister())
		    t0_synth = (MachineRegister)t0;
		else {
		    t0_synth = MachineRegister.makeTempLong();
		    emit_g_lmove(t0_synth, t0);
		}

		if (t1.isRegister())
		    t1_synth = (MachineRegister)t1;
		else {
		    t1_synth = MachineRegister.makeTempLong();
		    emit_g_lmove(t1_synth, t1);
		}

		if (t2.isRegister())
		    t2_synth = (MachineRegister)t2;
		else
		    t2_synth = MachineRegister.makeTempLong();

		emit_g_lsub(t0_synth, t1_synth, t2_synth);

		if (!t2.isRegister())	/* and now what we got */
		    emit_g_lmove(t2, t2_synth);

		return;
	    }

	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t0, 0, 32, 0, false);
	}
	
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t1, 0, 32, 0, false);
	}
	
	if (t2.isMemory()) {
	    t2 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t2, 0, 32, 0, false);
	}
	
	emit_g_lsub(IA64Register._p0, t0, t1, t2);
    }

    /**
     * EXPAND <CODE>g_lsub (qp : boolean condition, t0 : long, t1 : long, t2 : long)</CODE>
     *
     * result is LO64(t0-t1)
     */
    @Override
    protected final void emit_g_lsub(MachineRegister qp, LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	if (qp == null) {
	    qp = IA64Register._p0;
	}
	
	// sub accepts a register, or a constant passing isConstant(8), as its first source. The second
	// source and the destination must be registers, so anything else goes through temporaries.
	if (!((t0.isRegister() || (t0.isConstant() && ((MIRConstant)t0).isConstant(8)) )&&
	      t1.isRegister() && t2.isRegister()
	      )
	    )
	    {
		MachineRegister	t0_synth;	/* t0 or synth'd reg */
		MachineRegister	t1_synth;	/* t1 or synth'd reg */
		MachineRegister	t2_synth;	/* t2 or synth'd reg */

		if (t0.isRegister())
		    t0_synth = (MachineRegister)t0;
		else {
		    t0_synth = MachineRegister.makeTempLong();
		    emit_g_lmove(qp, t0_synth, t0);
		}

		if (t1.isRegister())
		    t1_synth = (MachineRegister)t1;
		else {
		    t1_synth = MachineRegister.makeTempLong();
		    emit_g_lmove(qp, t1_synth, t1);
		}

		if (t2.isRegister())
		    t2_synth = (MachineRegister)t2;
		else
		    t2_synth = MachineRegister.makeTempLong();

		emit_g_lsub(qp, t0_synth, t1_synth, t2_synth);

		if (!t2.isRegister())	/* and now what we got */
		    emit_g_lmove(qp, t2, t2_synth);

		return;
	    }
	
	// t0 may still be a constant here, so only t1 and t2 are cast.
	IA64InstructionSet.emit_sub(qp, (MachineRegister)t2, t0, (MachineRegister)t1, this);
    }

    /**
     * EXPAND <CODE>g_lsub (t0 : long, t1 : long)</CODE>
     * t0 = t0-t1
     */
    @Override
    protected final void emit_g_lsub(LIRRhs t0, LIRRhs t1) {
	emit_g_lsub(t0, t1, t0);
    }



    /**
     * EXPAND <CODE> g_lneg (t0 : long, t1 : long) </CODE>
     * t0 = -t1
     */
    @Override
    protected final void emit_g_lneg(LIRRhs t0, LIRRhs t1) {
	// Negation is 0 - t1. t0 is the destination, so it goes last.
	emit_g_lsub(MIRConstant.makeInt(0), t1, t0);
    }

    /**
     * EXPAND <CODE> g_lneg (MachineRegister qp, t0 : long, t1 : long) </CODE>
     * t0 = -t1
     */
    @Override
    protected final void emit_g_lneg(MachineRegister qp, LIRRhs t0, LIRRhs t1) {

	if (qp == null) {
	    qp = IA64Register._p0;
	}
	
	// Memory operands are resolved under the same predicate as the subtraction.
	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode(
		qp, (MemoryLocation) t0, 0, 32, 0, false);
	}
	
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode(
		qp, (MemoryLocation) t1, 0, 32, 0, false);
	}
	
	
	emit_g_lsub(qp, MIRConstant.makeInt(0), t1, t0);
    }

    /**
     * EXPAND <CODE>g_lshl (t0 : long, t1 : long, t2: long)</CODE>
     * shift left (from low to high, similar to just generic left shift)
     */
    @Override
    protected final void emit_g_lshl(LIRRhs t0, LIRRhs t1, LIRRhs t2) {

	// Memory operands are resolved first, then the predicated form runs under p0.
	if (t0.isMemory()) {
	    t0 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t0, 0, 32, 0, false);
	}
	
	if (t1.isMemory()) {
	    t1 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t1, 0, 32, 0, false);
	}
	
	if (t2.isMemory()) {
	    t2 = ensureMemoryAddressingMode(
		(MachineRegister)null, (MemoryLocation) t2, 0, 32, 0, false);
	}
	
	emit_g_lshl(IA64Register._p0, t0, t1, t2);
    }

}
