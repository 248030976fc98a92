package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builds the depw and depwz instruction variants. Each make_ method returns a fully wired
 * HppaBaseLIRInstr without emitting it. Each emit_ method builds the same instruction and passes
 * it to the converter.
 */
public class HppaInstructionSet
{
	public static final LIRInstr make_depwzL(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		// Every variant takes its operands in the same order: op0 and op1 as sources, the constant
		// op2, then the target register op3. Every variant also passes 45 here.
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzL";
		instr._opcode = 0;
		// The extended opcode follows the condition suffix and is the same under both opcodes. L
		// is 2 and OD is 3 for depwz here and for depwL and depwOD under opcode 1. So depwzL and
		// depwL differ only in _opcode and in whether op3 is also a use.
		instr._extended_opcode = 2;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		// Slots 0 to 2 hold op0, op1 and op2 in operand order. The constant op2 is still listed as
		// a use even though it never reaches the bit set.
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		// op3 is the only def. Its parameter is typed MachineRegister, so the defs bit set casts
		// it after a null check alone, with no isRegister test.
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		// The uses bit set only takes register operands. op0 and op1 are tested with isRegister
		// because they may be other LIRRhs kinds. op2, a MIRConstant, is never added here, though
		// it stays in _uses.
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		// Unlike the bit sets, every non-null operand is told of this instruction, the constant
		// op2 included. This runs last, so each operand sees the instruction with uses, defs and
		// bit sets already filled in.
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	/**
	 * The instruction is fully built, operand noteInstr calls included, before gen.emit sees it.
	 * The same object is returned so the caller can still refer to it after emission.
	 */
	public static final LIRInstr emit_depwzOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzOD(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzOD";
		instr._opcode = 0;
		instr._extended_opcode = 3;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzTR(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzTR(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzTR(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzTR";
		instr._opcode = 0;
		instr._extended_opcode = 4;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		// TR carries 0x20000000 where every other variant in this class carries 0xA0000000. Set
		// the descriptor for each mnemonic rather than copying it from a neighbour.
		instr._lowLevelCFDescriptor = 0x20000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzNEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzNEQ(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzNEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzNEQ";
		instr._opcode = 0;
		instr._extended_opcode = 5;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzGEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzGEQ(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzGEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzGEQ";
		instr._opcode = 0;
		instr._extended_opcode = 6;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzEV(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzEV(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzEV(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzEV";
		instr._opcode = 0;
		instr._extended_opcode = 7;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwEQ(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwEQ";
		// Every opcode 1 variant here reads its target (op3 marked _defIsAlsoUse), and every
		// opcode 0 variant only writes it. Keep _opcode and the use setup in step when adding a
		// variant.
		instr._opcode = 1;
		instr._extended_opcode = 1;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._op3._defIsAlsoUse = true;
		// For the depw forms op3 is both read and written, so it is marked _defIsAlsoUse and
		// listed in _uses as well as _defs. The depwz forms leave it out, so their target counts
		// as written only. Removing it here would make op3 look write-only, as in the depwz forms.
		instr._uses=new LIRRhsHolder[4];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;
		instr._uses[3] = instr._op3;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		// The same holder sits in _uses[3] and _defs[0], so any change to op3 through either array
		// shows in both.
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// op3 enters the uses bit set only in the depw forms. As with defs, its MachineRegister
		// parameter type lets it be cast after just a null check.
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwL(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwL(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwL(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwL";
		instr._opcode = 1;
		instr._extended_opcode = 2;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._op3._defIsAlsoUse = true;
		instr._uses=new LIRRhsHolder[4];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;
		instr._uses[3] = instr._op3;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwOD(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwOD";
		instr._opcode = 1;
		instr._extended_opcode = 3;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._op3._defIsAlsoUse = true;
		instr._uses=new LIRRhsHolder[4];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;
		instr._uses[3] = instr._op3;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwTR(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwTR(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	/**
	 * One zero-length array serves as the kill set of every instruction built here. It can be
	 * shared because an empty array has no element to change.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
