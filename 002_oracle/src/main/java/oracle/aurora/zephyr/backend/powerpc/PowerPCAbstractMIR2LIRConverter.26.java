package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.mir.MIRLabel;
import oracle.aurora.zephyr.vm.VMType;

/**
 * PowerPC lowering for branches on (t0 | t1) compared with zero, and for long conditional moves
 * done with masks instead of branches.
 */
abstract public class PowerPCAbstractMIR2LIRConverter extends GenericMIR2LIRConverter 
{
	// (t0 | t1) <= 0
	protected final void emit_g_lorle (LIRRhs t0,
										LIRRhs t1,
										MIRLabel lab)
	{
		// Fast path. or. writes t0|t1 into r0, used here only as a scratch destination. It also
		// sets cr0 from a signed comparison of that result with zero, so ble tests (t0 | t1) <= 0
		// with no separate compare instruction.
		if (t0.isRegister () && t1.isRegister ())
		{
			PowerPCInstructionSet.emit_or_ (PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MachineRegister)t1, this);
			PowerPCInstructionSet.emit_ble (PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget (lab), this);
		}
		else
		{
			// Any operand that is not a register is first loaded into a new long temp. The
			// recursive call then sees two registers and takes the fast path, so it recurses only
			// once.
			MachineRegister t0_synth;
			if (t0.isRegister ())
				t0_synth = (MachineRegister) t0;
			else
			{
				t0_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister ())
				t1_synth = (MachineRegister) t1;
			else
			{
				t1_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t1_synth, t1);
			}
			emit_g_lorle (t0_synth, t1_synth, lab);
		}
	}
	/**
	 * The _pbt and _pbnt forms here and below emit exactly the same code as the plain form.
	 */
	protected final void emit_g_lorle_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		emit_g_lorle (t0, t1, lab);
	}
	protected final void emit_g_lorle_pbnt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		emit_g_lorle (t0, t1, lab);
	}
	/**
	 * Produces (t0 | t1) in a fresh temp and compares it with constant 0 through emit_g_lcmple,
	 * writing to pr0 and pr1 instead of branching.
	 */
	protected final void emit_g_lorle (MachineRegister pr0,
										MachineRegister pr1,
										LIRRhs t0, LIRRhs t1)
	{
		MachineRegister t2 = MachineRegister.makeTempLong ();
		emit_g_lor (t0, t1, t2);
		emit_g_lcmple (pr0, pr1, t2, MIRConstant.makeInt (0));
	}

	// (t0 | t1) > 0
	protected final void emit_g_lorgt (LIRRhs t0,
										LIRRhs t1,
										MIRLabel lab)
	{
		// Same or. fast path as emit_g_lorle, but branching when cr0 shows greater than zero.
		if (t0.isRegister () && t1.isRegister ())
		{
			PowerPCInstructionSet.emit_or_ (PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MachineRegister)t1, this);
			PowerPCInstructionSet.emit_bgt (PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget (lab), this);
		}
		else
		{
			MachineRegister t0_synth;
			if (t0.isRegister ())
				t0_synth = (MachineRegister) t0;
			else
			{
				t0_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister ())
				t1_synth = (MachineRegister) t1;
			else
			{
				t1_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t1_synth, t1);
			}
			emit_g_lorgt (t0_synth, t1_synth, lab);
		}
	}
	protected final void emit_g_lorgt_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		emit_g_lorgt (t0, t1, lab);
	}
	protected final void emit_g_lorgt_pbnt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		emit_g_lorgt (t0, t1, lab);
	}
	protected final void emit_g_lorgt (MachineRegister pr0,
										MachineRegister pr1,
										LIRRhs t0, LIRRhs t1)
	{
		MachineRegister t2 = MachineRegister.makeTempLong ();
		emit_g_lor (t0, t1, t2);
		emit_g_lcmpgt (pr0, pr1, t2, MIRConstant.makeInt (0));
	}

	// (t0 | t1) >= 0
	protected final void emit_g_lorge (LIRRhs t0,
										LIRRhs t1,
										MIRLabel lab)
	{
		// Same or. fast path as emit_g_lorle, but branching when cr0 shows greater than or equal
		// to zero.
		if (t0.isRegister () && t1.isRegister ())
		{
			PowerPCInstructionSet.emit_or_ (PowerPCRegFileInfo.PowerPCRegister._r0, (MachineRegister)t0, (MachineRegister)t1, this);
			PowerPCInstructionSet.emit_bge (PowerPCRegFileInfo.PowerPCRegister._cr0, makeBranchTarget (lab), this);
		}
		else
		{
			MachineRegister t0_synth;
			if (t0.isRegister ())
				t0_synth = (MachineRegister) t0;
			else
			{
				t0_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister ())
				t1_synth = (MachineRegister) t1;
			else
			{
				t1_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t1_synth, t1);
			}
			emit_g_lorge (t0_synth, t1_synth, lab);
		}
	}
	protected final void emit_g_lorge_pbt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		emit_g_lorge (t0, t1, lab);
	}
	protected final void emit_g_lorge_pbnt (LIRRhs t0, LIRRhs t1, MIRLabel lab)
	{
		emit_g_lorge (t0, t1, lab);
	}
	protected final void emit_g_lorge (MachineRegister pr0,
										MachineRegister pr1,
										LIRRhs t0, LIRRhs t1)
	{
		MachineRegister t2 = MachineRegister.makeTempLong ();
		emit_g_lor (t0, t1, t2);
		emit_g_lcmpge (pr0, pr1, t2, MIRConstant.makeInt (0));
	}
	
	// t2 = qp0 ? t0 : t1
	protected final void emit_g_lcmoveq (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		// Branch-free select. qp0 comes in one of two encodings. A temp of type prim_boolean holds
		// 0 or 1 and is turned into a mask with neg, so 1 becomes -1 and 0 stays 0. Any other qp0
		// is used as if it were already a 0/-1 mask. Each path computes t2 = (mask & t0) | (~mask
		// & t1), with constant operands folded away.
		if (t0.isConstant ()
			&& ((MIRConstant)t0).isWithin (1L, 1L)
			&& t1.isConstant ()
			&& ((MIRConstant)t1).isWithin (0L, 0L)
			&& t2.isRegister ())
		{
			// qp ? 1 : 0
			// normalize qp to 0 or 1
			if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
				PowerPCInstructionSet.emit_mr ((MachineRegister) t2, qp0, this); 
			else
				PowerPCInstructionSet.emit_neg ((MachineRegister) t2, qp0, this);
		}
		else if (t0.isConstant ()
			&& ((MIRConstant)t0).isWithin (-1L, -1L)
			&& t1.isConstant ()
			&& ((MIRConstant)t1).isWithin (0L, 0L)
			&& t2.isRegister ())
		{
			// qp ? -1 : 0 = -qp
			// normalize qp to 0 or 1
			if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
				PowerPCInstructionSet.emit_neg ((MachineRegister) t2, qp0, this);
			else
				PowerPCInstructionSet.emit_mr ((MachineRegister) t2, qp0, this);
		}
		else if (t1.isConstant ()
			&& ((MIRConstant)t1).isWithin (0L, 0L)
			&& t2.isRegister ())
		{
			// qp ? t0 : 0
			if (t0.isMemory ())
			{
				// Only t1 and t2 are checked in this branch, so t0 may be a memory location. Its
				// address goes through ensureMemoryAddressingMode before emit_g_land reads it.
				t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
			}
			// normalize qp to 0 or 1
			if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
			{
				// Example: qp0 = 1 gives t2 = -1, and -1 & t0 = t0. qp0 = 0 gives t2 = 0, and 0 &
				// t0 = 0.
				PowerPCInstructionSet.emit_neg ((MachineRegister) t2, qp0, this);
				emit_g_land (t2, t0, t2);
			}
			else
				emit_g_land (qp0, t0, t2);
		}
		else if (t0.isConstant ()
			&& ((MIRConstant)t0).isWithin (0L, 0L)
			&& t1.isRegister ()
			&& t2.isRegister ())
		{
			// qp ? 0 : t1
			if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
			{
				PowerPCInstructionSet.emit_neg ((MachineRegister) t2, qp0, this);
				PowerPCInstructionSet.emit_andc ((MachineRegister) t2, (MachineRegister) t1, (MachineRegister) t2, this);
			}
			else
			// qp ? 0 : t1 = !qp && t1 = andc (t1, qp)
				PowerPCInstructionSet.emit_andc ((MachineRegister) t2, (MachineRegister) t1, qp0, this);
		}
		else if (t0.isConstant ()
			&& ((MIRConstant)t0).isWithin (-1L, -1L)
			&& t1.isRegister ()
			&& t2.isRegister ())
		{
			// qp ? -1 : t1
			if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
			{
				// The mask is kept in its own temp t3 because t2 is overwritten by the andc and
				// the mask is still needed for the following or.
				MachineRegister t3 = MachineRegister.makeTempLong ();
				PowerPCInstructionSet.emit_neg (t3, qp0, this);
				PowerPCInstructionSet.emit_andc ((MachineRegister) t2, (MachineRegister) t1, t3, this);
				PowerPCInstructionSet.emit_or ((MachineRegister) t2, (MachineRegister) t2, t3, this);
			}
			else
			{
				// qp ? -1 : t1 = qp || t1
				PowerPCInstructionSet.emit_andc ((MachineRegister) t2, (MachineRegister) t1, qp0, this);
				PowerPCInstructionSet.emit_or ((MachineRegister) t2, qp0, (MachineRegister) t2, this);
			}
		}
		else if (t1.isConstant ()
				&& ((MIRConstant)t1).isWithin (-1L, -1L)
				&& t2.isRegister ())
		{			
			// qp ? t0 : -1
			if (t0.isMemory ())
			{
				t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
			}
			if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
			{
				// t2 = mask & t0, then t2 |= ~mask. A mask of 0 gives 0 | -1 = -1, and a mask of
				// -1 gives t0 | 0 = t0.
				MachineRegister t3 = MachineRegister.makeTempLong ();
				PowerPCInstructionSet.emit_neg (t3, qp0, this);
				emit_g_land (t3, t0, t2);
				PowerPCInstructionSet.emit_orc ((MachineRegister) t2, (MachineRegister) t2, t3, this);
			}
			else
			{
				// qp ? t0 : -1 = !qp || t0 = orc (t0, qp)
				emit_g_land (qp0, t0, t2);
				PowerPCInstructionSet.emit_orc ((MachineRegister) t2, (MachineRegister) t2, qp0, this);
			}
		}
		else if (t1.isRegister ()
				&& t2.isRegister ())
		{
			if (t0.isMemory ())
			{
				t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
			}
			// qp ? t0 : t1
			MachineRegister t3 = MachineRegister.makeTempLong ();
			// When t1 and t2 are the same register, t2 cannot be written before t1 is read. So the
			// select is done in place as t2 ^= (t2 ^ t0) & mask. A mask of -1 gives t2 ^ t2 ^ t0 =
			// t0, and a mask of 0 leaves t2, which is t1, unchanged.
			if (t1 == t2)
			{
				if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
				{
					MachineRegister t4 = (MachineRegister) MachineRegister.makeTempLong ();
					PowerPCInstructionSet.emit_neg (t4, qp0, this);
					emit_g_lxor (t3, t0, t2);
					PowerPCInstructionSet.emit_and (t3, t3, t4, this);
					PowerPCInstructionSet.emit_xor ((MachineRegister) t2, (MachineRegister) t2, t3, this);
				}
				else
				{
					// t2 ^= (t2^t0)&qp
					emit_g_lxor (t2, t0, t3);
					PowerPCInstructionSet.emit_and (t3, t3, qp0, this);
					PowerPCInstructionSet.emit_xor ((MachineRegister) t2, (MachineRegister) t2, t3, this);
				}
			}
			else
			{
				// With distinct t1 and t2, t2 can receive mask & t0 first while t1 stays intact
				// for the andc. The two halves never overlap in set bits, so the final or joins
				// them.
				if (qp0.isTemp () && qp0.getType () == VMType.prim_boolean)
				{
					PowerPCInstructionSet.emit_neg (t3, qp0, this);
					emit_g_land (t3, t0, t2);
					PowerPCInstructionSet.emit_andc (t3, (MachineRegister) t1, t3, this);
				}
				else
				{
					emit_g_land (qp0, t0, t2);
					PowerPCInstructionSet.emit_andc (t3, (MachineRegister) t1, qp0, this);	// qp?0:t1
				}
				PowerPCInstructionSet.emit_or ((MachineRegister) t2, (MachineRegister) t2, t3, this);
			}
		}
		else
		{
			// Fallback for when t1 or t2 is not a register. Operands are loaded into long temps,
			// the select runs on registers, and a non-register t2 gets the result by a move
			// afterwards. In the recursive call t1 and t2 are both registers, so it never falls
			// through to this branch again.
			MachineRegister t0_synth;
			if (t0.isRegister ())
				t0_synth = (MachineRegister) t0;
			else
			{
				t0_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t0_synth, t0);
			}
			MachineRegister t1_synth;
			if (t1.isRegister ())
				t1_synth = (MachineRegister) t1;
			else
			{
				t1_synth = MachineRegister.makeTempLong ();
				emit_g_lmove (t1_synth, t1);
			}
			MachineRegister t2_synth;
			if (t2.isRegister ())
				t2_synth = (MachineRegister) t2;
			else
				t2_synth = MachineRegister.makeTempLong ();
			emit_g_lcmoveq (qp0, qp1, t0_synth, t1_synth, t2_synth);
			if (!t2.isRegister ())
				emit_g_lmove (t2, t2_synth);
		}
	}
	protected final void emit_g_lcmovne (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		// This and every other condition variant below only prepare memory operands and then call
		// emit_g_lcmoveq. The condition in the method name plays no part, so the result depends
		// solely on qp0, which must already hold the outcome of that condition.
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovlt (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovle (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovgt (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovge (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovlu (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovleu (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovgu (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovgeu (MachineRegister qp0,
										MachineRegister qp1,
										LIRRhs t0,
										LIRRhs t1,
										LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmoveq_notnan (MachineRegister qp0,
												MachineRegister qp1,
												LIRRhs t0,
												LIRRhs t1,
												LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	/**
	 * emit_g_lcmov_notnan and emit_g_lcmov_nan only forward to the eq_notnan and ne_ornan forms,
	 * which in turn reduce to emit_g_lcmoveq.
	 */
	protected final void emit_g_lcmov_notnan (MachineRegister qp0,
												MachineRegister qp1,
												LIRRhs t0,
												LIRRhs t1,
												LIRRhs t2)
	{
		emit_g_lcmoveq_notnan (qp0, qp1, t0, t1, t2); 
	}
	protected final void emit_g_lcmovne_ornan (MachineRegister qp0,
												MachineRegister qp1,
												LIRRhs t0,
												LIRRhs t1,
												LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmov_nan (MachineRegister qp0,
											MachineRegister qp1,
											LIRRhs t0,
											LIRRhs t1,
											LIRRhs t2)
	{
		emit_g_lcmovne_ornan (qp0, qp1, t0, t1, t2);
	}
	protected final void emit_g_lcmovge_ornan (MachineRegister qp0,
												MachineRegister qp1,
												LIRRhs t0,
												LIRRhs t1,
												LIRRhs t2)
	{
		if (t0.isMemory ())
		{
			t0 = ensureMemoryAddressingMode (null, (MemoryLocation) t0, 3, 16, 0, false);
		}
		if (t1.isMemory ())
		{
			t1 = ensureMemoryAddressingMode (null, (MemoryLocation) t1, 3, 16, 0, false);
		}
		if (t2.isMemory ())
		{
			t2 = ensureMemoryAddressingMode (null, (MemoryLocation) t2, 3, 16, 0, false);
		}
		emit_g_lcmoveq (qp0, qp1, t0, t1, t2);
	}
}
