package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * Expands generic float and long operations into PowerPC instructions, staging non-register
 * operands in temps.
 */
public abstract class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	/**
	 * A null qp means unpredicated. Any other value trips the assertion, as in every predicated
	 * overload below.
	 */
	protected final void emit_g_fnma(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		if(qp == null) {
			emit_g_fnma(a,b,c,d);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fnma instruction");
		}
	}
			
			
	protected final void emit_g_fmna(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		// The product goes to a temp so d may alias c without clobbering it before the
		// subtraction. The result is d = c - a*b.
		MachineRegister prod = MachineRegister.makeTempFloat();
		emit_g_fmul(a,b,prod);
		emit_g_fsub(c,prod,d);
	}
	protected final void emit_g_fmna(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		if(qp == null) {
			emit_g_fmna(a,b,c,d);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fmna instruction");
		}
	}

	protected final void emit_g_fms(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		// The fused form needs all four operands in registers. Otherwise constants and memory
		// operands are staged in float temps so the recursive call always takes this path.
		if( (a.isRegister())&&(b.isRegister())&&(c.isRegister())&&(d.isRegister()) ) {
			PowerPCInstructionSet.emit_fmsubs((MachineRegister) d, (MachineRegister) a, (MachineRegister) b, (MachineRegister) c, this);
		} else {

			MachineRegister aSynth;
			if(a.isRegister()) {
				aSynth = (MachineRegister) a;
			} else {
				aSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(aSynth,a);
			}
			
			MachineRegister bSynth;
			if(b.isRegister()) {
				bSynth = (MachineRegister) b;
			} else {
				bSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(bSynth,b);
			}

			MachineRegister cSynth;
			if(c.isRegister()) {
				cSynth = (MachineRegister) c;
			} else {
				cSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(cSynth,c);
			}

			MachineRegister dSynth;
			if(d.isRegister()) {
				dSynth = (MachineRegister)d;
			} else {
				dSynth = MachineRegister.makeTempFloat();
			}

			// A non-register d receives the result only after the call, through its temp.
			emit_g_fms(aSynth,bSynth,cSynth,dSynth);
			if(!d.isRegister()) {
				emit_g_fmove(d,dSynth);
			}
		}
	}
	protected final void emit_g_fms(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		if(qp == null) {
			emit_g_fms(a,b,c,d);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fms instruction");
		}
	}

	protected final void emit_g_fnms(LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		if( (a.isRegister())&&(b.isRegister())&&(c.isRegister())&&(d.isRegister()) ) {
			PowerPCInstructionSet.emit_fnmsubs((MachineRegister) d, (MachineRegister) a, (MachineRegister) b, (MachineRegister) c, this);
		} else {

			MachineRegister aSynth;
			if(a.isRegister()) {
				aSynth = (MachineRegister) a;
			} else {
				aSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(aSynth,a);
			}
			
			MachineRegister bSynth;
			if(b.isRegister()) {
				bSynth = (MachineRegister) b;
			} else {
				bSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(bSynth,b);
			}

			MachineRegister cSynth;
			if(c.isRegister()) {
				cSynth = (MachineRegister) c;
			} else {
				cSynth = MachineRegister.makeTempFloat();
				emit_g_fmove(cSynth,c);
			}

			MachineRegister dSynth;
			if(d.isRegister()) {
				dSynth = (MachineRegister)d;
			} else {
				dSynth = MachineRegister.makeTempFloat();
			}

			emit_g_fnms(aSynth,bSynth,cSynth,dSynth);
			if(!d.isRegister()) {
				emit_g_fmove(d,dSynth);
			}
		}
	}
	protected final void emit_g_fnms(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c, LIRRhs d)
	{
		if(qp == null) {
			emit_g_fnms(a,b,c,d);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fnms instruction");
		}
	}


	protected final void emit_g_fnm(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		// c holds a*b first and is negated in place, giving c = -(a*b), so c must be writable.
		emit_g_fmul(a,b,c);
		emit_g_fneg(c,c);
	}
	protected final void emit_g_fnm(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if(qp == null) {
			emit_g_fnm(a,b,c);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fnm instruction");
		}
	}

	protected final void emit_g_fna(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		emit_g_fadd(a,b,c);
		emit_g_fneg(c,c);
	}
	protected final void emit_g_fna(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if(qp == null) {
			emit_g_fna(a,b,c);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fna instruction");
		}
	}

	protected final void emit_g_fns(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		emit_g_fsub(a,b,c);
		emit_g_fneg(c,c);
	}
	protected final void emit_g_fns(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if(qp == null) {
			emit_g_fns(a,b,c);
		} else {
			Debug.assert_(false,"unimplemented predicated g_fns instruction");
		}
	}



protected final void emit_g_ladd(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		/* use the immediate form when a constant fits in 16 bits, else move operands into registers */
		if( (a.isRegister())&&(b.isConstant())&&(((MIRConstant)b).isConstant(16))&&(c.isRegister()) ) {
			PowerPCInstructionSet.emit_addi((MachineRegister) c, a, (MIRConstant) b, this);
		} else {if( (a.isConstant())&&(((MIRConstant)a).isConstant(16))&&(b.isRegister())&&(c.isRegister()) ) {
			// Addition commutes, so a small constant on the left is swapped into the immediate
			// slot.
			PowerPCInstructionSet.emit_addi((MachineRegister) c, b, (MIRConstant) a, this);
		} else { if( (a.isRegister())&&(b.isRegister())&&(c.isRegister()) ) {
			PowerPCInstructionSet.emit_add((MachineRegister) c, (MachineRegister) a, (MachineRegister) b, this);
		} else {

			// Reached when a constant does not fit 16 bits or c is not a register. Operands are
			// staged in long temps so the recursive call reaches the register form.
			MachineRegister aSynth;
			if(a.isRegister()) {
				aSynth = (MachineRegister) a;
			} else {
				aSynth = MachineRegister.makeTempLong();
				emit_g_lmove(aSynth,a);
			}
			
			MachineRegister bSynth;
			if(b.isRegister()) {
				bSynth = (MachineRegister) b;
			} else {
				bSynth = MachineRegister.makeTempLong();
				emit_g_lmove(bSynth,b);
			}

			MachineRegister cSynth;
			if(c.isRegister()) {
				cSynth = (MachineRegister) c;
			} else {
				cSynth = MachineRegister.makeTempLong();
			}

			emit_g_ladd(aSynth,bSynth,cSynth);
			if(!c.isRegister()) {
				emit_g_lmove(c,cSynth);
			}
		} } }
	}
	protected final void emit_g_ladd(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if(qp == null) {
			emit_g_ladd(a,b,c);
		} else {
			Debug.assert_(false,"unimplemented predicated g_ladd instruction");
		}
	}
	protected final void emit_g_ladd(LIRRhs a, LIRRhs b)
	{
		// Two-operand form accumulates into a: a = a + b.
		emit_g_ladd(a,b,a);
	}



protected final void emit_g_lmul(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		/* use the immediate form when a constant fits in 16 bits, else move operands into registers */
		if( (a.isRegister())&&(b.isConstant())&&(((MIRConstant)b).isConstant(16))&&(c.isRegister()) ) {
			PowerPCInstructionSet.emit_mulli((MachineRegister) c, a, (MIRConstant) b, this);
		} else {if( (a.isConstant())&&(((MIRConstant)a).isConstant(16))&&(b.isRegister())&&(c.isRegister()) ) {
			// Multiplication commutes, so a small constant on the left is swapped into the
			// immediate slot.
			PowerPCInstructionSet.emit_mulli((MachineRegister) c, b, (MIRConstant) a, this);
		} else { if( (a.isRegister())&&(b.isRegister())&&(c.isRegister()) ) {
			PowerPCInstructionSet.emit_mulld((MachineRegister) c, (MachineRegister) a, (MachineRegister) b, this);
		} else {

			MachineRegister aSynth;
			if(a.isRegister()) {
				aSynth = (MachineRegister) a;
			} else {
				aSynth = MachineRegister.makeTempLong();
				emit_g_lmove(aSynth,a);
			}
			
			MachineRegister bSynth;
			if(b.isRegister()) {
				bSynth = (MachineRegister) b;
			} else {
				bSynth = MachineRegister.makeTempLong();
				emit_g_lmove(bSynth,b);
			}

			MachineRegister cSynth;
			if(c.isRegister()) {
				cSynth = (MachineRegister) c;
			} else {
				cSynth = MachineRegister.makeTempLong();
			}

			emit_g_lmul(aSynth,bSynth,cSynth);
			if(!c.isRegister()) {
				emit_g_lmove(c,cSynth);
			}
		} } }
	}
	protected final void emit_g_lmul(MachineRegister qp, LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if(qp == null) {
			emit_g_lmul(a,b,c);
		} else {
			Debug.assert_(false,"unimplemented predicated g_lmul instruction");
		}
	}
	protected final void emit_g_lmul(LIRRhs a, LIRRhs b)
	{
		// Two-operand form accumulates into a: a = a * b.
		emit_g_lmul(a,b,a);
	}


protected final void emit_g_ldiv(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if( (a.isRegister())&&(b.isRegister())&&(c.isRegister()) ) {
			MachineRegister zero = MachineRegister.makeTempLong();
			// The dividend is copied before the divide because c may be the same register as a, as
			// in the two-operand form. The overflow path needs a's original value.
			final MachineRegister saved = MachineRegister.makeTempLong();
			// XER's summary-overflow bit is sticky, so it is cleared through a zeroed register
			// first. Otherwise an earlier overflow would send this division down the overflow
			// path.
			emit_g_lmove(zero, MIRConstant.makeInt(0));
			emit_g_lmove(saved, a);

			// clear XER so the overflow bits reflect only this division
			PowerPCInstructionSet.emit_mtxer(zero, this);
			// The record form copies XER's summary-overflow bit into CR0, which the branch below
			// tests. Both a zero divisor and Long.MIN_VALUE / -1 set it.
			PowerPCInstructionSet.emit_divdo_((MachineRegister) c, (MachineRegister) a, (MachineRegister) b, this);

			// on overflow the result becomes the saved dividend
			final LIRRhs _final_saved = saved;
			final LIRRhs _final_c = c;

			GenericMIR2LIRConverter.OutOfLineLambda testLambda = 
				new GenericMIR2LIRConverter.OutOfLineLambda() {
					// Out of line, this branches to the fix-up only on summary overflow, hinted
					// not taken. In line, it branches around the fix-up on no overflow, hinted
					// taken.
					public void apply(MIRLabel lab, boolean outOfLine) {
						if(outOfLine)
							PowerPCInstructionSet.emit_bso_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), PowerPCAbstractMIR2LIRConverter.this);
						else
							PowerPCInstructionSet.emit_bns_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), PowerPCAbstractMIR2LIRConverter.this);
					}
				};
			
			GenericMIR2LIRConverter.OutOfLineLambda codeLambda =
				new GenericMIR2LIRConverter.OutOfLineLambda() {
					// Placed out of line, the fix-up must jump back to lab to rejoin the main
					// path.
					public void apply(MIRLabel lab, boolean outOfLine) {
						emit_g_lmove(_final_c, _final_saved);
						if(outOfLine) emit_g_goto(lab);
					}
				};

			doOutOfLine(testLambda,codeLambda,null);

		} else {

			MachineRegister aSynth;
			if(a.isRegister()) {
				aSynth = (MachineRegister) a;
			} else {
				aSynth = MachineRegister.makeTempLong();
				emit_g_lmove(aSynth,a);
			}
			
			MachineRegister bSynth;
			if(b.isRegister()) {
				bSynth = (MachineRegister) b;
			} else {
				bSynth = MachineRegister.makeTempLong();
				emit_g_lmove(bSynth,b);
			}

			MachineRegister cSynth;
			if(c.isRegister()) {
				cSynth = (MachineRegister) c;
			} else {
				cSynth = MachineRegister.makeTempLong();
			}

			emit_g_ldiv(aSynth,bSynth,cSynth);
			if(!c.isRegister()) {
				emit_g_lmove(c,cSynth);
			}
		} 
	}
	
	protected final void emit_g_ldiv(LIRRhs a, LIRRhs b)
	{
		// Here c is a, which is why the three-operand form saves the dividend before dividing.
		emit_g_ldiv(a,b,a);
	}



	protected final void emit_g_lrem(LIRRhs a, LIRRhs b, LIRRhs c)
	{
		if( (a.isRegister())&&(b.isRegister())&&(c.isRegister()) ) {
			MachineRegister zero = MachineRegister.makeTempLong();
			emit_g_lmove(zero, MIRConstant.makeInt(0));

			// clear XER so the overflow bits reflect only this division
			PowerPCInstructionSet.emit_mtxer(zero, this);

			if(b == c) { // c aliases b, so the quotient goes to a temporary
				MachineRegister quot = MachineRegister.makeTempLong();
				
				PowerPCInstructionSet.emit_divdo_(quot, (MachineRegister) a, (MachineRegister) b, this);
				// Remainder is a - (a/b)*b with truncating division. 7 rem 3 gives 7 - 2*3 = 1,
				// and -7 rem 3 gives -7 - (-2)*3 = -1, keeping the dividend's sign as Java does.
				PowerPCInstructionSet.emit_mulld(quot, quot, (MachineRegister) b, this);
				// c receives a - quot.
				PowerPCInstructionSet.emit_subf((MachineRegister) c, quot, (MachineRegister) a, this);
			} else if (a == c) { // c aliases a, so the quotient goes to a temporary
				MachineRegister quot = MachineRegister.makeTempLong();
				
				PowerPCInstructionSet.emit_divdo_(quot, (MachineRegister) a, (MachineRegister) b, this);
				PowerPCInstructionSet.emit_mulld(quot, quot, (MachineRegister) b, this);
				PowerPCInstructionSet.emit_subf((MachineRegister) c, quot, (MachineRegister) a, this);
			} else {
				
				// c can hold the intermediates here because it is neither a nor b.
				PowerPCInstructionSet.emit_divdo_((MachineRegister) c, (MachineRegister) a, (MachineRegister) b, this);
				PowerPCInstructionSet.emit_mulld((MachineRegister) c, (MachineRegister) c, (MachineRegister) b, this);
				PowerPCInstructionSet.emit_subf((MachineRegister) c, (MachineRegister) c, (MachineRegister) a, this);
			}

			// on overflow the remainder becomes zero
			final LIRRhs _final_c = c;

			// Long.MIN_VALUE % -1 is 0 in Java, so zero is stored. The test reads CR0 as set by
			// divdo_, so the mulld and subf in between must not be record or overflow forms.
			GenericMIR2LIRConverter.OutOfLineLambda testLambda = 
				new GenericMIR2LIRConverter.OutOfLineLambda() {
					public void apply(MIRLabel lab, boolean outOfLine) {
						if(outOfLine)
							PowerPCInstructionSet.emit_bso_pn(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), PowerPCAbstractMIR2LIRConverter.this);
						else
							PowerPCInstructionSet.emit_bns_pt(PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget(lab), PowerPCAbstractMIR2LIRConverter.this);
					}
				};
			
			GenericMIR2LIRConverter.OutOfLineLambda codeLambda =
				new GenericMIR2LIRConverter.OutOfLineLambda() {
					public void apply(MIRLabel lab, boolean outOfLine) {
						emit_g_lmove(_final_c, MIRConstant.makeInt(0));
						if(outOfLine) emit_g_goto(lab);
					}
				};

			doOutOfLine(testLambda,codeLambda,null);

		} else {

			MachineRegister aSynth;
			if(a.isRegister()) {
				aSynth = (MachineRegister) a;
			} else {
				aSynth = MachineRegister.makeTempLong();
				emit_g_lmove(aSynth,a);
			}
			
			MachineRegister bSynth;
			if(b.isRegister()) {
				bSynth = (MachineRegister) b;
			} else {
				bSynth = MachineRegister.makeTempLong();
				emit_g_lmove(bSynth,b);
			}

			MachineRegister cSynth;
			if(c.isRegister()) {
				cSynth = (MachineRegister) c;
			} else {
				cSynth = MachineRegister.makeTempLong();
			}

			emit_g_lrem(aSynth,bSynth,cSynth);
			if(!c.isRegister()) {
				emit_g_lmove(c,cSynth);
			}
		} 
	}
	protected final void emit_g_lrem(LIRRhs a, LIRRhs b)
	{
		// Here c is a, so the a == c branch with a temporary quotient is taken.
		emit_g_lrem(a,b,a);
	}
}
