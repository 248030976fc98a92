package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Conditional long moves for SPARC64. Each method writes trueValue into dest when its condition
 * holds and falseValue otherwise. It uses a pair of move instructions, one for the condition and
 * one for its inverse (for example movg and movle). Every non-delegating method has the same
 * three-way shape as emit_g_lcmovgt.
 */
public abstract class Sparc64AbstractMIR2LIRConverter extends GenericMIR2LIRConverter
{
	/*== LONG CONDITIONAL MOVE Instructions ==*/
	@Override
	protected final void emit_g_lcmovgt(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Fast path: both sources are registers or constants accepted by isConstant(11), and dest
		// is a register. Either source can then feed a single conditional move without
		// temporaries.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			// dest already holds trueValue, so one move under the inverse condition (movle for gt)
			// installs falseValue. Loading falseValue first would overwrite trueValue.
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movle(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				// The unconditional load of falseValue must come before the conditional move, or
				// it would overwrite the move's result. If falseValue is dest, this is a
				// self-move.
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movg(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			// Here falseValue is either a constant that fails isConstant(11) or a memory operand.
			// It is never used as a conditional-move source, only loaded with emit_g_lmove.
			LIRRhs falseValue2 = falseValue;

			// Memory operands pass through ensureMemoryAddressingMode before the load. Every
			// method here uses the same arguments for this call.
			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				// dest holds trueValue, so falseValue goes into a fresh temp instead of dest. The
				// inverse move then copies the temp in when the condition fails.
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movle(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movg(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			// General case: each source that is not a register is loaded into a temp, and a
			// non-register dest is replaced by a temp. The method then calls itself.
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			// All three arguments are now MachineRegisters, so this call takes the first branch
			// and recurses only once, provided isRegister() holds for them.
			emit_g_lcmovgt(qp0, qp1, trueValue2, falseValue2, dest2);

			// The temp result is stored to the real destination only after the conditional move
			// has picked a value.
			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovge(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Same three-way selection as emit_g_lcmovgt, with movge for the condition and movl as its
		// inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movl(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movge(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movl(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movge(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			// Register-only operands, so this call takes the first branch.
			emit_g_lcmovge(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovlu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned less-than: movcs (carry set) when the condition holds, and movcc as the
		// inverse. Otherwise the structure matches emit_g_lcmovgt.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movcc(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movcs(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movcc(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movcs(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovlu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovleu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned less-or-equal: movleu when the condition holds, and movgu as the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movgu(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movleu(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movgu(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movleu(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovleu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovgu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned greater-than: movgu when the condition holds, and movleu as the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movleu(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movgu(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movleu(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movgu(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovgu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmovgeu(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Unsigned greater-or-equal: movcc (carry clear) when the condition holds, and movcs as
		// the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movcs(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movcc(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movcs(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movcc(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovgeu(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmoveq_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Floating equality uses movfe. Its inverse, movfne, also fires on unordered operands, so
		// a comparison involving NaN yields falseValue.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movfne(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movfe(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				// movfne copies the temp for both the not-equal and the unordered outcomes.
				Sparc64InstructionSet.emit_movfne(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movfe(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmoveq_notnan(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmov_notnan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Emits exactly the same moves as emit_g_lcmoveq_notnan.
		emit_g_lcmoveq_notnan(qp0, qp1, trueValue, falseValue, dest);
	}

	@Override
	protected final void emit_g_lcmovne_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// movfne fires for not-equal or unordered, so a NaN comparison yields trueValue. movfe is
		// its complement and serves as the inverse.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movfe(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movfne(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				Sparc64InstructionSet.emit_movfe(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movfne(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovne_ornan(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}

	@Override
	protected final void emit_g_lcmov_nan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// Emits exactly the same moves as emit_g_lcmovne_ornan.
		emit_g_lcmovne_ornan(qp0, qp1, trueValue, falseValue, dest);
	}

	@Override
	protected final void emit_g_lcmovge_ornan(MachineRegister qp0, MachineRegister qp1, LIRRhs trueValue, LIRRhs falseValue, LIRRhs dest)
	{
		// movfuge fires on unordered, greater or equal, so a NaN comparison yields trueValue.
		// movfl fires only on less and is its complement.
		if(((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isRegister()||(falseValue.isConstant()&&((MIRConstant) falseValue).isConstant(11)))&&dest.isRegister()))
		{
			if(trueValue==dest)
				Sparc64InstructionSet.emit_movfl(qp0, (LIRRhs) falseValue, (MachineRegister) dest, this);
			else
			{
				emit_g_lmove(dest, falseValue);
				Sparc64InstructionSet.emit_movfuge(qp0, (LIRRhs) trueValue, (MachineRegister) dest, this);
			}
		}
		else if((trueValue.isRegister()||(trueValue.isConstant()&&((MIRConstant) trueValue).isConstant(11)))&&(falseValue.isConstant()||falseValue.isMemory())&&dest.isRegister())
		{
			LIRRhs falseValue2 = falseValue;

			if(falseValue2.isMemory())
				falseValue2 = ensureMemoryAddressingMode(null, (MemoryLocation) falseValue2, 3, 13, 0, false);

			if(trueValue==dest)
			{
				MachineRegister temp = MachineRegister.makeTempLong();

				emit_g_lmove(temp, falseValue2);
				// Only the less-than outcome replaces dest's trueValue with the temp.
				Sparc64InstructionSet.emit_movfl(qp0, temp, (MachineRegister) dest, this);
			}
			else
			{
				emit_g_lmove(dest, falseValue2);
				Sparc64InstructionSet.emit_movfuge(qp0, trueValue, (MachineRegister) dest, this);
			}
		}
		else
		{
			MachineRegister trueValue2, falseValue2, dest2;

			if(trueValue.isRegister())
				trueValue2 = (MachineRegister) trueValue;
			else
			{
				trueValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(trueValue2, trueValue);
			}

			if(falseValue.isRegister())
				falseValue2 = (MachineRegister) falseValue;
			else
			{
				falseValue2 = MachineRegister.makeTempLong();
				emit_g_lmove(falseValue2, falseValue);
			}

			if(dest.isRegister())
				dest2 = (MachineRegister) dest;
			else
				dest2 = MachineRegister.makeTempLong();

			emit_g_lcmovge_ornan(qp0, qp1, trueValue2, falseValue2, dest2);

			if(!dest.isRegister())
				emit_g_lmove(dest, dest2);
		}
	}
}
