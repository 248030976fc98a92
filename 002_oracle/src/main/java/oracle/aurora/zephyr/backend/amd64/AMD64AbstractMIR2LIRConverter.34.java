package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.util.Debug;

/**
 * AMD64 lowering of double conditional moves, min/max and jumps. Every operation either emits
 * directly or first moves awkward operands into registers and calls itself again. With all
 * operands in registers, the call always lands in a direct path, so the recursion stops after one
 * level.
 */
public abstract class AMD64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	/**
		Name:		dcmov_nan
		Parameters:	LIRRhs src0  -The choice
					LIRRhs src1  -The operand if NaN
					LIRRhs dst   -The destination register

		If src1 is not a NaN, then dst := src1
		If src1 is a NaN, then dst := src0
	*/

	@Override
	protected final void emit_g_dcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		MIRLabel done;

		if (src0.isConstant()          				   &&
			 ((MIRConstant) src0).isWithin(0L,0L)    &&
			 src1.isRegister()                       &&
			 dst.isRegister())                       { //special case for +0.0, which on AMD64 is 64-bits all zeros
			// When both predicate registers are the same, the whole move is handed to
			// dcmovne_ornan.
			if (qp0 == qp1)
			{
				emit_g_dcmovne_ornan(qp0, qp1, src0, src1, dst);
				return;
			}

			// dst already holds src1, so it is only overwritten with src0 when carry is set. Carry
			// set selects src0, and carry clear keeps src1.
			if (src1 == dst)
			{ //we can use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				AMD64InstructionSet.emit_jnc( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			//we cannot use fall-thru paths
			done = new MIRLabel("platgen_label_done");

			// dst is written with src0 before the branch. The conditional jump then skips the src1
			// move when carry is set, which gives the same selection as the fall-through path.
			emit_g_dmove(dst, src0);
			// dst is written on both sides of the jump. Recording a use here sits between the
			// unconditional write and the branch.
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

			AMD64InstructionSet.emit_jc( makeBranchTarget(done), this );
				emit_g_dmove(dst, src1);
			add_comment(done);

			return;
		}
		else
		if (src0.isRegister()                        &&
			  src1.isConstant()                         &&
			  ((MIRConstant) src1).isWithin(0L, 0L)     &&
			  dst.isRegister())                         { // special case for +0.0, which on AMD64 is 64-bits all zeros
			if (qp0 == qp1)
			{
				emit_g_dcmovne_ornan(qp0, qp1, src0, src1, dst);
				return;
			}

			// we cannot use fall-thru paths
			done = new MIRLabel("platgen_label_done");

			emit_g_dmove(dst, src0);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

			AMD64InstructionSet.emit_jc( makeBranchTarget(done), this );
				emit_g_dmove(dst, src1);
			add_comment(done);

			return;
		}
		else
		if (src1.isRegister()          &&
			 dst.isRegister())          {
			// Only src0 may still be memory at this point. It is brought into an addressable form
			// before either path uses it.
			if (src0.isMemory())       src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
			if (qp0 == qp1)            { emit_g_dcmovne_ornan(qp0, qp1, src0, src1, dst); return; }

			if (src1 == dst)
			{ //we can use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				AMD64InstructionSet.emit_jnc( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			//we cannot use fall-thru paths
			done = new MIRLabel("platgen_label_done");

			emit_g_dmove(dst, src0);
			emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

			AMD64InstructionSet.emit_jc( makeBranchTarget(done), this );
				emit_g_dmove(dst, src1);
			add_comment( done );

			return;
		}

		//all other cases require an extra temporary register
		MachineRegister src0r;
		if (src0.isRegister())
			src0r = (MachineRegister) src0;
		else
		{
			src0r = MachineRegister.makeTempDouble();
			emit_g_dmove(src0r, src0);
		}

		MachineRegister src1r;
		if (src1.isRegister())
			src1r = (MachineRegister) src1;
		else
		{
			src1r = MachineRegister.makeTempDouble();
			emit_g_dmove(src1r, src1);
		}

		MachineRegister dstr;
		if (dst.isRegister())
			dstr = (MachineRegister) dst;
		else
			dstr = MachineRegister.makeTempDouble();

		// src0r, src1r and dstr are all registers, so this call takes the register-register path
		// above and does not recurse again.
		emit_g_dcmov_nan(qp0, qp1, src0r, src1r, dstr);

		// A memory dst was written through a temporary, so the value is stored back here.
		if (! dst.isRegister())
			emit_g_dmove(dst, dstr);
	}


	@Override
	protected final void emit_g_dcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		// All three memory operands are resolved here because the le and lt bodies only resolve
		// src0.
		if (src0.isMemory())  src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory())  src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
		if (dst.isMemory())   dst  = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst,  31, 32, 0, false);

		// The operands pass through unswapped, so ge and le emit the same code. Nothing here tells
		// them apart beyond what qp0 and qp1 carry.
		emit_g_dcmovle_ornan(qp0, qp1, src0, src1, dst);
	}


	@Override
	protected final void emit_g_dcmovgt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		if (src0.isMemory())  src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory())  src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
		if (dst.isMemory())   dst  = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst,  31, 32, 0, false);

		// The operands pass through unchanged, so gt shares the lt sequence.
		emit_g_dcmovlt_ornan(qp0, qp1, src0, src1, dst);
	}


	@Override
	protected final void emit_g_dcmovle_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		MIRLabel done;

		if (src0.isConstant()          				   &&
			 ((MIRConstant) src0).isWithin(0L,0L)    &&
			 src1.isRegister()                       &&
			 dst.isRegister())                       { //special case for +0.0, which on AMD64 is 64-bits all zeros
			// Branch form: dst starts as src1 and becomes src0 when the above condition is false.
			if (qp0 != qp1)
			{ //we cannot use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				emit_g_dmove(dst, src1);
				emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

				AMD64InstructionSet.emit_ja( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			if (src1 == dst)
			{
				// andnpd writes ~qp0 & dst back into qp0, and that copy then moves into dst. dst
				// already holds src1, so it cannot be overwritten first. The cost is that the mask
				// register is destroyed. The result is src1 where the mask is clear and zero
				// (src0) where it is set.
				AMD64InstructionSet.emit_andnpd(qp0, (MachineRegister) dst, this);
				AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);

				return;
			}

			// Here dst is not src1, so the mask is copied into dst and inverted there, and qp0
			// keeps its value.
			AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);
			AMD64InstructionSet.emit_andnpd((MachineRegister) dst, (MachineRegister) src1, this);

			return;
		}
		else
		if (src0.isRegister()                    &&
			  src1.isConstant()                   &&
			  ((MIRConstant) src1).isWithin(0L, 0L)  &&
			  dst.isRegister())                   { // special case for +0.0, which on AMD64 is 64-bits all zeros
			if (qp0 != qp1)
			{
				// dst already holds src0, so the move of src1 is skipped when the above condition
				// is false.
				if (src0 == dst)
				{ //we can use fall-thru paths
					done = new MIRLabel("platgen_label_done");

					AMD64InstructionSet.emit_jna( makeBranchTarget(done), this );
						emit_g_dmove(dst, src1);
					add_comment(done);

					return;
				}

				//we cannot use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				emit_g_dmove(dst, src1);
				emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

				AMD64InstructionSet.emit_ja( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			if (src0 == dst)
			{
				// Same scratch use of qp0 as above, but with andpd. The result is src0 where the
				// mask is set and zero (src1) elsewhere.
				AMD64InstructionSet.emit_andpd(qp0, (MachineRegister) dst, this);
				AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);

				return;
			}

			AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);
			AMD64InstructionSet.emit_andpd((MachineRegister) dst, (MachineRegister) src0, this);

			return;
		}
		else
		if (src1.isRegister()          &&
			 dst.isRegister())          {
			if (src0.isMemory())       src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
			if (qp0 != qp1)
			{
				if (src0 == dst)
				{ //we can use fall-thru paths
					done = new MIRLabel("platgen_label_done");

					AMD64InstructionSet.emit_jna( makeBranchTarget(done), this );
						emit_g_dmove(dst, src1);
					add_comment(done);

					return;
				}

				//we cannot use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				emit_g_dmove(dst, src1);
				emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

				AMD64InstructionSet.emit_ja( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			// dst aliases src1, so the and/andn/or sequence below would destroy src1 before it is
			// read. A temporary is used instead.
			if (src1 == dst)
			{ //(dst XOR src0)
			  //      AND cc
			  //      XOR dst  -- replace the bits in 'dst' with the bits in 'src0'
			  //      ==> done

				MachineRegister t = MachineRegister.makeTempDouble(); //allocate and emit a temporary

				// The result is src1 ^ ((src0 ^ src1) & mask), which takes src0 bits where the
				// mask is set and src1 bits elsewhere. With src0=1010, src1=0110 and mask=1100, t
				// becomes 1100, and dst becomes 0110 ^ 1100 = 1010. qp0 is only read here, so the
				// mask survives.
				emit_g_dmove(t, src0);
				AMD64InstructionSet.emit_xorpd(t, (MachineRegister) dst, this);
				AMD64InstructionSet.emit_andpd(t, qp0, this);
				AMD64InstructionSet.emit_xorpd((MachineRegister) dst, t, this);

				return;
			}

			//move src0 into the destination register and clear bits if necessary
			emit_g_dmove(dst, src0);
			// Keeping src0 bits where the mask is set must happen before the next step, because
			// andnpd overwrites qp0 with ~mask & src1. After that the mask is gone.
			AMD64InstructionSet.emit_andpd((MachineRegister) dst, qp0, this);

			//move src1 into a temporary register and clear bits if necessary
			AMD64InstructionSet.emit_andnpd(qp0, (MachineRegister) src1, this);

			//"OR" the two registers together (remember that at least one should be zeros because of the masking)
			AMD64InstructionSet.emit_orpd((MachineRegister) dst, qp0, this);

			return;
		}

		//all other cases require an extra temporary register
		MachineRegister src0r;
		if (src0.isRegister())
			src0r = (MachineRegister) src0;
		else
		{
			src0r = MachineRegister.makeTempDouble();
			emit_g_dmove(src0r, src0);
		}

		MachineRegister src1r;
		if (src1.isRegister())
			src1r = (MachineRegister) src1;
		else
		{
			src1r = MachineRegister.makeTempDouble();
			emit_g_dmove(src1r, src1);
		}

		MachineRegister dstr;
		if (dst.isRegister())
            dstr = (MachineRegister) dst;
		else
			dstr = MachineRegister.makeTempDouble();

		emit_g_dcmovle_ornan(qp0, qp1, src0r, src1r, dstr);

		if (! dst.isRegister())
			emit_g_dmove(dst, dstr);
	}


	@Override
	protected final void emit_g_dcmovlt_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		MIRLabel done;

		if (src0.isConstant()          				   &&
			 ((MIRConstant) src0).isWithin(0L,0L)    &&
			 src1.isRegister()                       &&
			 dst.isRegister())                       { //special case for +0.0, which on AMD64 is 64-bits all zeros
			// Same structure as the le version. The branches are jnb/jb in place of ja/jna, so
			// carry decides which value dst keeps.
			if (qp0 != qp1)
			{ //we cannot use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				emit_g_dmove(dst, src1);
				emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

				AMD64InstructionSet.emit_jnb( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			if (src1 == dst)
			{
				AMD64InstructionSet.emit_andnpd(qp0, (MachineRegister) dst, this);
				AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);

				return;
			}

			AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);
			AMD64InstructionSet.emit_andnpd((MachineRegister) dst, (MachineRegister) src1, this);

			return;
		}
		else
		if (src0.isRegister()                    &&
			  src1.isConstant()                   &&
			  ((MIRConstant) src1).isWithin(0L, 0L)  &&
			  dst.isRegister())                   { // special case for +0.0, which on AMD64 is 64-bits all zeros
			if (qp0 != qp1)
			{
				// dst already holds src0, so src1 is only moved in when carry is clear.
				if (src0 == dst)
				{ //we can use fall-thru paths
					done = new MIRLabel("platgen_label_done");

					AMD64InstructionSet.emit_jb( makeBranchTarget(done), this );
						emit_g_dmove(dst, src1);
					add_comment(done);

					return;
				}

				//we cannot use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				emit_g_dmove(dst, src1);
				emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

				AMD64InstructionSet.emit_jnb( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			if (src0 == dst)
			{
				AMD64InstructionSet.emit_andpd(qp0, (MachineRegister) dst, this);
				AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);

				return;
			}

			AMD64InstructionSet.emit_movapd((MachineRegister) dst, qp0, this);
			AMD64InstructionSet.emit_andpd((MachineRegister) dst, (MachineRegister) src0, this);

			return;
		}
		else
		if (src1.isRegister()          &&
			 dst.isRegister())          {
			if (src0.isMemory())       src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
			if (qp0 != qp1)
			{
				if (src0 == dst)
				{ //we can use fall-thru paths
					done = new MIRLabel("platgen_label_done");

					AMD64InstructionSet.emit_jb( makeBranchTarget(done), this );
						emit_g_dmove(dst, src1);
					add_comment(done);

					return;
				}

				//we cannot use fall-thru paths
				done = new MIRLabel("platgen_label_done");

				emit_g_dmove(dst, src1);
				emit_magic_use(new MachineRegister[]{(MachineRegister) dst});

				AMD64InstructionSet.emit_jnb( makeBranchTarget(done), this );
					emit_g_dmove(dst, src0);
				add_comment(done);

				return;
			}

			if (src1 == dst)
			{ //(dst XOR src0)
			  //      AND cc
			  //      XOR dst  -- replace the bits in 'dst' with the bits in 'src0'
			  //      ==> done

				MachineRegister t = MachineRegister.makeTempDouble(); //allocate and emit a temporary

				emit_g_dmove(t, src0);
				AMD64InstructionSet.emit_xorpd(t, (MachineRegister) dst, this);
				AMD64InstructionSet.emit_andpd(t, qp0, this);
				AMD64InstructionSet.emit_xorpd((MachineRegister) dst, t, this);

				return;
			}

			//move src0 into the destination register and clear bits if necessary
			emit_g_dmove(dst, src0);
			AMD64InstructionSet.emit_andpd((MachineRegister) dst, qp0, this);

			//move src1 into a temporary register and clear bits if necessary
			AMD64InstructionSet.emit_andnpd(qp0, (MachineRegister) src1, this);

			//"OR" the two registers together (remember that at least one should be zeros because of the masking)
			AMD64InstructionSet.emit_orpd((MachineRegister) dst, qp0, this);

			return;
		}

		//all other cases require an extra temporary register
		MachineRegister src0r;
		if (src0.isRegister())
			src0r = (MachineRegister) src0;
		else
		{
			src0r = MachineRegister.makeTempDouble();
			emit_g_dmove(src0r, src0);
		}

		MachineRegister src1r;
		if (src1.isRegister())
			src1r = (MachineRegister) src1;
		else
		{
			src1r = MachineRegister.makeTempDouble();
			emit_g_dmove(src1r, src1);
		}

		MachineRegister dstr;
		if (dst.isRegister())
            dstr = (MachineRegister) dst;
		else
			dstr = MachineRegister.makeTempDouble();

		emit_g_dcmovlt_ornan(qp0, qp1, src0r, src1r, dstr);

		if (! dst.isRegister())
			emit_g_dmove(dst, dstr);
	}


	@Override
	protected final void emit_g_dcmovge_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		if (src0.isMemory())  src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory())  src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
		if (dst.isMemory())   dst  = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst,  31, 32, 0, false);

		//a >= b      is      -(a < b)
		if (qp0 == qp1)  emit_g_dcmovlt_ornan(qp0, qp1, src0,src1, dst);
		else             emit_g_dcmovlt_ornan(qp0, qp1, src1,src0, dst);
	}


	@Override
	protected final void emit_g_dcmovgt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst) {
		if (src0.isMemory())  src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory())  src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
		if (dst.isMemory())   dst  = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst,  31, 32, 0, false);

		//a > b      is      -(a <= b)
		if (qp0 == qp1)  emit_g_dcmovle_ornan(qp0, qp1, src0,src1, dst);
		else             emit_g_dcmovle_ornan(qp0, qp1, src1,src0, dst);
	}


	@Override
	protected final void emit_g_dcmovle_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst) {
		if (src0.isMemory())  src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory())  src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
		if (dst.isMemory())   dst  = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst,  31, 32, 0, false);

		//a <= b      is      -(a > b)
		if (qp0 == qp1)  emit_g_dcmovgt_ornan(qp0, qp1, src0,src1, dst);
		else             emit_g_dcmovgt_ornan(qp0, qp1, src1,src0, dst);
	}


	@Override
	protected final void emit_g_dcmovlt_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
		if (src0.isMemory())  src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory())  src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);
		if (dst.isMemory())   dst  = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) dst,  31, 32, 0, false);

		// a < b      is      -(a >= b)
		if (qp0 == qp1)  emit_g_dcmovge_ornan(qp0, qp1, src0,src1, dst);
		else             emit_g_dcmovge_ornan(qp0, qp1, src1,src0, dst);
	}



	/**
	 * maxsd needs a register destination and a register or memory source; anything else is first
	 * moved into registers.
	 */
	@Override
	protected final void emit_g_dmax(LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{		if (! (src1.isRegister() || src1.isMemory()) ||
			     ! dst.isRegister())                       {
	    	MachineRegister src0r;
			if (src0.isRegister())
				src0r = (MachineRegister) src0;
			else
			{
				src0r = MachineRegister.makeTempDouble();
				emit_g_dmove(src0r, src0);
			}

			MachineRegister src1r;
			if (src1.isRegister())
				src1r = (MachineRegister) src1;
			else
			{
				src1r = MachineRegister.makeTempDouble();
				emit_g_dmove(src1r, src1);
			}

			MachineRegister dstr;
			if (dst.isRegister())
                dstr = (MachineRegister) dst;
			else
                dstr = MachineRegister.makeTempDouble();

            emit_g_dmax(src0r, src1r, dstr);

            if (! dst.isRegister())
                emit_g_dmove(dst, dstr);

			return;
		}

        //the CPU/FPU instructions match un-assisted (other than allocation)

		if (src0.isMemory()) src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory()) src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);

        // Copying src0 into dst first would overwrite src1 before maxsd reads it, so the result is
        // built in a temporary.
        if (src1 == dst)
        {
        	// allocate and emit a temporary
            MachineRegister t = MachineRegister.makeTempDouble();
			emit_g_dmove(t, src0);
			// maxsd returns its second operand when either value is NaN or both are zero. So src0
			// must be the value copied into the destination and src1 the one passed as the source;
			// swapping them changes those results.
			AMD64InstructionSet.emit_maxsd(t, src1, this);
			emit_g_dmove(dst, t);
        }else
        {
			emit_g_dmove(dst, src0);
			AMD64InstructionSet.emit_maxsd((MachineRegister) dst, src1, this);
        }
    }

	@Override
	protected final void emit_g_dmin(LIRRhs src0, LIRRhs src1, LIRRhs dst)
	{
        if (! (src1.isRegister() || src1.isMemory()) ||
            ! dst.isRegister())                       { //the CPU/FPU instructions are too different to match un-assisted
        	MachineRegister src0r;
			if (src0.isRegister())
				src0r = (MachineRegister) src0;
			else
			{
				src0r = MachineRegister.makeTempDouble();
				emit_g_dmove(src0r, src0);
			}

			MachineRegister src1r;
			if (src1.isRegister())
				src1r = (MachineRegister) src1;
			else
			{
				src1r = MachineRegister.makeTempDouble();
				emit_g_dmove(src1r, src1);
			}

			MachineRegister dstr;
			if (dst.isRegister())
                dstr = (MachineRegister) dst;
			else
                dstr = MachineRegister.makeTempDouble();

            emit_g_dmin(src0r, src1r, dstr);

            if (! dst.isRegister())
                emit_g_dmove(dst, dstr);

			return;
        }

	    //the CPU/FPU instructions match un-assisted
		if (src0.isMemory()) src0 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src0, 31, 32, 0, false);
		if (src1.isMemory()) src1 = ensureMemoryAddressingMode((MachineRegister) null, (MemoryLocation) src1, 31, 32, 0, false);

        // Same aliasing rule as dmax: copying src0 into dst first would destroy src1.
        if (src1 == dst)
        {
        	// allocate and emit a temporary
            MachineRegister t = MachineRegister.makeTempDouble();
			emit_g_dmove(t, src0);
			// minsd also returns its second operand on NaN or two zeros, so the operand order
			// matters here too.
			AMD64InstructionSet.emit_minsd(t, src1, this);
			emit_g_dmove(dst, t);
        }else
        {
			emit_g_dmove(dst, src0);
			AMD64InstructionSet.emit_minsd((MachineRegister) dst, src1, this);
        }
	}

		// unconditional branch
	@Override
	protected final void emit_g_goto(MIRLabel lab)
	{
		AMD64InstructionSet.emit_jmp( makeBranchTarget(lab), this );
	}

	@Override
	protected final void emit_g_goto(MachineRegister qp, MIRLabel lab)
	{
		// A null predicate means an unconditional jump. Any other predicate reaches the assertion
		// and emits nothing.
		if (qp == null) {
        	emit_g_goto(lab);
        }else
        {
            Debug.assert_(false, "unimplemented predicated g_goto instruction");
        }
    }
}
