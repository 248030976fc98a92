package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for the and family of LIR instructions. Each make_ method fills in one
 * HppaBaseLIRInstr and registers it on its operands. Each emit_ method also passes it to a
 * GenericMIR2LIRConverter.
 */
public class HppaInstructionSet {

	/**
	 * A zero-length array has no slots to write, so this single static instance is shared as
	 * _kills by every instruction built here.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds the plain and without emitting it. It is the only form here with _mayHaveSideEffects
	 * false and no _lowLevelCFDescriptor set, and its extended opcode 17 sits outside the 128-step
	 * pattern of the conditional forms.
	 */
	public static final LIRInstr make_and(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and";
		inst._opcode = 2;
		inst._extended_opcode = 17;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		// Every form here leaves nullification off, with _nullifyForwardOnly false and
		// _nullifyToggle 0, and gives a latency of 1.
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		// Operands 0 and 1 are read and operand 2 is written. _uses and _defs must follow the same
		// split as _usesBS and _defsBS below, or the two views of the instruction disagree.
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			// The cast throws ClassCastException if the holder carries anything other than a
			// MachineRegister. An operand whose _lirRhs is null is left out of both bit sets and
			// is not told about the instruction.
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		// Each non-null operand records this instruction, so the operand side already refers to it
		// when make_ returns, whether or not it is ever emitted.
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	/**
	 * Builds the instruction with the matching make_ method, then appends it through the
	 * converter. The returned instance is the one that was emitted, so changes to it are seen in
	 * the emitted stream.
	 */
	public static final LIRInstr emit_andEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		// If converter is null, the call below throws after make_andEQ has already noted the
		// instruction on its operands.
		LIRInstr instr = make_andEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andEQ";
		inst._opcode = 2;
		// The conditional forms' extended opcodes differ only in multiples of 128 over a base of
		// 16: EQ is 2*128+16 = 272, NEQ 3*128+16 = 400, L 4*128+16 = 528, GEQ 5*128+16 = 656, LEQ
		// 6*128+16 = 784, G 7*128+16 = 912.
		inst._extended_opcode = 272;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		// Unlike make_and, every conditional form sets _mayHaveSideEffects to true and this same
		// _lowLevelCFDescriptor. A new conditional variant needs both, or it will be described
		// like the plain and.
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_andL(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andL(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andL(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andL";
		inst._opcode = 2;
		inst._extended_opcode = 528;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_andLEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andLEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andLEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andLEQ";
		inst._opcode = 2;
		inst._extended_opcode = 784;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_andNEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andNEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andNEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andNEQ";
		inst._opcode = 2;
		inst._extended_opcode = 400;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_andGEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andGEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andGEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andGEQ";
		inst._opcode = 2;
		inst._extended_opcode = 656;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_andG(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andG(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andG(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andG";
		inst._opcode = 2;
		inst._extended_opcode = 912;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_and64EQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64EQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64EQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64EQ";
		inst._opcode = 2;
		// Each and64 form uses its 32-bit counterpart's extended opcode plus 1, for example 272
		// for andEQ and 273 here. The opcode 2 and all flags otherwise match.
		inst._extended_opcode = 273;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_and64L(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64L(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64L(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64L";
		inst._opcode = 2;
		inst._extended_opcode = 529;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_and64LEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64LEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64LEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64LEQ";
		inst._opcode = 2;
		inst._extended_opcode = 785;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_and64NEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64NEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64NEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64NEQ";
		inst._opcode = 2;
		inst._extended_opcode = 401;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	public static final LIRInstr emit_and64GEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64GEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

}
