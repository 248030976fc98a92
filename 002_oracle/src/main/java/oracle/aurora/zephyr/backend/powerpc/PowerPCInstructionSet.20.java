package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

public class PowerPCInstructionSet
{
	/**
	 * One zero-length array is shared as _kills by every instruction built here. Being empty, it
	 * has no element that any instruction could change.
	 */
	private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

	//
	// srd_
	//
	public static final LIRInstr make_srd_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		// Builds, but does not emit, a register-register shift that also writes cr0. The caller
		// decides where the returned instruction is placed.
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srd_";
		instr._opcode = 31;
		instr._extended_opcode = 1079;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		// _mayHaveSideEffects is false for every shift here. So the registers recorded in _defsBS
		// have to cover everything the instruction writes, including the carry and cr0 where they
		// apply.
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// Both source registers go into _usesBS and the result goes into _defsBS. The cast to
		// MachineRegister relies on every non-null operand being a register, which the parameter
		// types give.
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		// Each operand is told about the instruction only after all flags, use/def arrays and bit
		// sets are filled. Any operand whose _lirRhs is null is skipped.
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srw
	//
	public static final LIRInstr emit_srw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Every emit_ method builds through its make_ counterpart and appends the result to conv.
		// It also returns the instruction so the caller can refer to it. Calling make_ alone gives
		// an instruction that is not in any stream.
		LIRInstr instr = make_srw(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srw";
		instr._opcode = 31;
		instr._extended_opcode = 1072;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Plain srw keeps latency 2 and defines only the result register. srw_ differs by opcode
		// low bit, latency and the cr0 definition.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// srw_
	//
	public static final LIRInstr emit_srw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// The instruction is appended to conv as soon as it is built, so emit order follows call
		// order.
		LIRInstr instr = make_srw_(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srw_";
		instr._opcode = 31;
		// Plain srw is 1072 and srw_ is 1073. When adding a variant, keep the low bit set only in
		// the dotted form.
		instr._extended_opcode = 1073;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Every dotted variant in this class has latency 5, and every plain one has 2. A new pair
		// should follow the same split.
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// sradi
	//
	public static final LIRInstr emit_sradi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// The shift amount is passed as a MIRConstant rather than a register. It ends up in _op2.
		LIRInstr instr = make_sradi(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sradi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		// The immediate forms pass 18 to the constructor, while the register-register forms pass
		// 13. A new variant should take this value from a sibling with the same operand kinds.
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "sradi";
		instr._opcode = 31;
		instr._extended_opcode = 826;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// The carry is recorded even in this plain form. sradi_ adds cr0 and raises the latency to
		// 5.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// Only _op1 is noted in _usesBS. _op2 holds the shift constant, not a register, so it
		// stays out of the register bit set even though it is still listed in _uses.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// sradi_
	//
	public static final LIRInstr emit_sradi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// Same as emit_sradi, but the appended instruction also defines cr0.
		LIRInstr instr = make_sradi_(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sradi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "sradi_";
		instr._opcode = 31;
		// Each dotted variant uses its plain form's extended opcode plus one. Here that is 826 for
		// sradi and 827 for sradi_. The same holds for 824/825 (srawi), 1072/1073 (srw), 1584/1585
		// (sraw) and 1588/1589 (srad).
		instr._extended_opcode = 827;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// The constant in _op2 is left out of _usesBS, the same as in sradi. Only the source
		// register and the result register are recorded.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined; because a dot is specified, the "condition register field 0" is defined too.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
		// The dotted form writes two extra registers, the carry and condition register field 0, so
		// both bits go into _defsBS. If either is left out, a later reader of that register is not
		// tied to this instruction by the use/def sets.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// srawi
	//
	public static final LIRInstr emit_srawi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// The shift amount is a MIRConstant. The appended instruction defines the carry as well as
		// the result register.
		LIRInstr instr = make_srawi(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srawi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "srawi";
		instr._opcode = 31;
		instr._extended_opcode = 824;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// The carry is recorded even in this plain form. Only the dotted form adds cr0.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// Only the register operands go into the bit sets. The constant shift amount in _op2 is
		// listed in _uses but is never cast or noted as a register.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srawi_
	//
	public static final LIRInstr emit_srawi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// Same as emit_srawi, but the appended instruction also defines cr0.
		LIRInstr instr = make_srawi_(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srawi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "srawi_";
		instr._opcode = 31;
		instr._extended_opcode = 825;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// The constant shift amount in _op2 is kept out of _usesBS, the same as in the other
		// immediate forms.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined; because a dot is specified, the "condition register field 0" is defined too.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
		// As in sradi_, the dotted form defines both the carry and cr0. The plain srawi sets only
		// the carry bit.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srad
	//
	public static final LIRInstr emit_srad(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Register-register form. Both source registers become uses of the appended instruction.
		LIRInstr instr = make_srad(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srad(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srad";
		instr._opcode = 31;
		instr._extended_opcode = 1588;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Plain srad has latency 2 and records no cr0 definition. srad_ below differs in exactly
		// those two respects.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srad_
	//
	public static final LIRInstr emit_srad_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// The appended instruction also defines cr0, unlike emit_srad.
		LIRInstr instr = make_srad_(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srad_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srad_";
		instr._opcode = 31;
		instr._extended_opcode = 1589;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// sraw
	//
	public static final LIRInstr emit_sraw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Register-register form. Only the result register is defined; the carry bit is not
		// recorded.
		LIRInstr instr = make_sraw(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sraw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "sraw";
		instr._opcode = 31;
		instr._extended_opcode = 1584;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Plain sraw keeps latency 2 and defines only the result register. sraw_ adds cr0 and has
		// latency 5.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// sraw_
	//
	public static final LIRInstr emit_sraw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Same as emit_sraw, but cr0 is also recorded as defined.
		LIRInstr instr = make_sraw_(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sraw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "sraw_";
		instr._opcode = 31;
		instr._extended_opcode = 1585;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// mtxer
	//
	public static final LIRInstr emit_mtxer(MachineRegister dst, GenericMIR2LIRConverter conv)
	{
		// Builds the mtxer instruction for dst through make_mtxer, appends it to conv and returns
		// it, like every other emit_ method.
		LIRInstr instr = make_mtxer(dst);
		conv.emit(instr);
		return instr;
	}
}
