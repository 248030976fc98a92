package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 LIR instructions. Each make_ method only builds an AMD64BaseLIRInstr
 * with its mnemonic, encoding fields, latency, operand roles and use/def sets. The matching emit_
 * method also adjusts memory operands and passes the result to the converter.
 */
public class AMD64InstructionSet {

	/**
	 * A zero-length array of operands that can be used by the constructors for instructions
	 * that have no live out or dead definition operand fields.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Both operands must be non-null, because isMemory() is called on them directly. make_and
	 * itself tolerates an empty operand slot.
	 */
	public static final LIRInstr emit_and(LIRRhs operand0, LIRRhs operand1, GenericMIR2LIRConverter converter) {
		if (operand0.isMemory()) {
			// A memory operand is replaced by the location the converter returns, so the
			// instruction is built on that adjusted address rather than the caller's original one.
			operand0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand0, 31, 32, 0, false);
		}
		if (operand1.isMemory()) {
			operand1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand1, 31, 32, 0, false);
		}
		// Building and emitting are kept apart so make_and can create an instruction without
		// placing it in the converter's output.
		LIRInstr instr = make_and(operand0, operand1);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Two-operand form: operand0 is read and overwritten, and operand1 is only read. The
	 * instruction is returned but not emitted.
	 */
	public static final LIRInstr make_and(LIRRhs operand0, LIRRhs operand1) {
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 0);

		inst._mnemonic = "and";
		inst._opcode = 32;
		inst._extended_opcode = 4;

		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;

		// The destination counts as both use and def because the old value of operand0 is an input
		// to the result.
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// Only operand0 is a def; operand1 appears in _uses alone.
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}
		// A register destination goes into the use set above and into the def set here, matching
		// its read-modify-write role.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		// Flags written: OF, CF, SF, ZF and PF. AF is not marked here, unlike in inc, dec and div.
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

		// Every non-null operand is told about the instruction that references it.
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		// With a memory destination the instruction both loads and stores, so _memRefIsDef is set
		// and the latency becomes 1 + 3 = 4.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 3; // cache hit
			inst._latency += 0;

			// Base and index registers only form the address. They go into the use set even when
			// the memory location itself is written.
			MachineRegister baseReg = memLoc0.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		// A memory source is only read, so this branch never sets _memRefIsDef. A register
		// destination with a memory source also ends at latency 1 + 3 = 4.
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc1;
			inst._latency += 3; // cache hit

			MachineRegister baseReg = memLoc1.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}

		return inst;
	}

	public static final LIRInstr emit_or(LIRRhs operand0, LIRRhs operand1, GenericMIR2LIRConverter converter) {
		if (operand0.isMemory()) {
			operand0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand0, 31, 32, 0, false);
		}
		if (operand1.isMemory()) {
			operand1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand1, 31, 32, 0, false);
		}
		LIRInstr instr = make_or(operand0, operand1);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_or(LIRRhs operand0, LIRRhs operand1) {
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 0);

		inst._mnemonic = "or";
		inst._opcode = 8;
		inst._extended_opcode = 1;

		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 3; // cache hit
			inst._latency += 0;

			MachineRegister baseReg = memLoc0.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc1;
			inst._latency += 3; // cache hit

			MachineRegister baseReg = memLoc1.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}

		return inst;
	}

	public static final LIRInstr emit_xor(LIRRhs operand0, LIRRhs operand1, GenericMIR2LIRConverter converter) {
		if (operand0.isMemory()) {
			operand0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand0, 31, 32, 0, false);
		}
		if (operand1.isMemory()) {
			operand1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand1, 31, 32, 0, false);
		}
		LIRInstr instr = make_xor(operand0, operand1);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_xor(LIRRhs operand0, LIRRhs operand1) {
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 0);

		inst._mnemonic = "xor";
		inst._opcode = 48;
		inst._extended_opcode = 6;

		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 3; // cache hit
			inst._latency += 0;

			MachineRegister baseReg = memLoc0.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc1;
			inst._latency += 3; // cache hit

			MachineRegister baseReg = memLoc1.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}

		return inst;
	}

	/**
	 * Same contract as emit_and, but with a single read-modify-write operand.
	 */
	public static final LIRInstr emit_inc(LIRRhs operand0, GenericMIR2LIRConverter converter) {
		if (operand0.isMemory()) {
			operand0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand0, 31, 32, 0, false);
		}
		LIRInstr instr = make_inc(operand0);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_inc(LIRRhs operand0) {
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, 26);

		inst._mnemonic = "inc";
		inst._opcode = 64;
		inst._extended_opcode = 0;

		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;

		inst._uses = new LIRRhsHolder[] { inst._op0 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		// CF is absent from the def set, so a carry produced before inc stays available after it.
		// The other arithmetic flags, including AF, are written.
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 3; // cache hit
			inst._latency += 0;

			MachineRegister baseReg = memLoc0.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}

		return inst;
	}

	public static final LIRInstr emit_dec(LIRRhs operand0, GenericMIR2LIRConverter converter) {
		if (operand0.isMemory()) {
			operand0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand0, 31, 32, 0, false);
		}
		LIRInstr instr = make_dec(operand0);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same shape as make_inc, and CF is likewise left out of the def set.
	 */
	public static final LIRInstr make_dec(LIRRhs operand0) {
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, 26);

		inst._mnemonic = "dec";
		inst._opcode = 72;
		inst._extended_opcode = 1;

		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;

		inst._uses = new LIRRhsHolder[] { inst._op0 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 3; // cache hit
			inst._latency += 0;

			MachineRegister baseReg = memLoc0.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}

		return inst;
	}

	public static final LIRInstr emit_div(LIRRhs operand0, GenericMIR2LIRConverter converter) {
		if (operand0.isMemory()) {
			operand0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand0, 31, 32, 0, false);
		}
		LIRInstr instr = make_div(operand0);
		converter.emit(instr);
		return instr;
	}

	/**
	 * The only explicit operand is the divisor, which is read and never written. The results reach
	 * rax and rdx only through the bit sets, so _defs stays empty.
	 */
	public static final LIRInstr make_div(LIRRhs operand0) {
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, 2);

		inst._mnemonic = "div";
		inst._opcode = 247;
		inst._extended_opcode = 6;

		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// latency depends on the target CPU type
		switch (CompilationContext._cpuType) {
			case 1:
				inst._latency = 39;
				break;
			case 2:
				inst._latency = 73;
				break;
			case 3:
				inst._latency = 22;
				break;
			default:
				inst._latency = 30;
				break;
		}

		// Unlike the two-operand forms, op0 is not flagged as a def, because the divisor keeps its
		// value.
		inst._op0._aluLoad = true;

		inst._uses = new LIRRhsHolder[] { inst._op0 };
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;

		// implicit operands: rdx:rax in, quotient and remainder out
		inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
		inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister())) {
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
		// rax and rdx are defs as well as uses, so neither keeps its earlier value past this
		// instruction. All six status flags are marked as written.
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) {
				inst._stack_frame_p = true;
			}
			// A divisor in memory is only loaded, so _memRefIsDef is not set.
			inst._memRef = memLoc0;
			inst._latency += 3; // cache hit

			MachineRegister baseReg = memLoc0.register();
			if (baseReg != null) {
				MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
			}

			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}

		return inst;
	}

}
