package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static builders for SSE conversion instructions. Each make_ method fills a fresh
 * AMD64BaseLIRInstr with its encoding, latency and use/def data. Each emit_ method first adjusts a
 * memory source, then builds the instruction, hands it to the converter and returns it.
 */
public class AMD64InstructionSet {

	/**
	 * Every instruction built here shares this array as its kills list, so nothing may write into
	 * it.
	 */
	private static final LIRRhsHolder[]	_emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds cvtsd2si. It converts the scalar double in op1, a register or memory, to an integer
	 * in op0, rounding by the current mode rather than truncating.
	 */
	public static final LIRInstr
	make_cvtsd2si (MachineRegister op0,
				   LIRRhs op1) {
		/** cvtsd2si r32, xmm1/m64 */
		/** F2  0F  2D  /r  */
		/** cvtsd2si r64, xmm1/m64 */
		/** F2  REX.W 0F 2D /r */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvtsd2si";
		inst._opcode = 0x2d;
		// _extended_opcode holds the mandatory prefix byte from the encoding above (F2 here), and
		// _opcode holds the byte that follows 0F.
		inst._extended_opcode = 0xf2;
		// All kind flags are cleared, so the instruction is not taken for a move, call or no-op.
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// Latency depends on the CPU type set for this compilation. Any type not listed falls back
		// to 1 before the memory surcharge.
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 9; break;
		case 2:
			inst._latency = 9; break;
		case 3:
			inst._latency = 3; break;
		default:
			inst._latency = 1; break;
		}
		// The source is flagged as an FPU load whether it is a register or memory.
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		// Only a register source enters the uses bit set here. A memory source adds its base and
		// index registers below instead, and both paths are needed to keep address registers live.
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		// Whenever the destination is present it is recorded as the only def. No kill is recorded
		// besides it.
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		// Both operands are linked back to this instruction, and a null operand is skipped.
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		// For a memory source the instruction keeps the location in _memRef. It is also flagged as
		// a stack-frame access when the location lies in the frame.
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			// A memory source adds 7 to the per-CPU register latency. On CPU type 1 a register
			// cvtsd2si costs 9 and the memory form 16, and on unlisted CPU types it goes from 1 to
			// 8.
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			// The base register is noted whenever it is non-null, but the index register only when
			// the address is indexed.
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvttsd2si (MachineRegister op0,
					LIRRhs op1,
					GenericMIR2LIRConverter gen) {
		// A memory source is adjusted before the instruction is built, so make_cvttsd2si notes the
		// base and index registers of the final address. Every emit_ method in this class passes
		// the same arguments here.
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvttsd2si(op0, op1);
		gen.emit(inst);
		return inst;
	}

	/**
	 * Builds cvttsd2si, which truncates toward zero. It differs from make_cvtsd2si only in opcode
	 * 2C and a latency of 8 rather than 9 on CPU type 2.
	 */
	public static final LIRInstr
	make_cvttsd2si (MachineRegister op0,
					LIRRhs op1) {
		/** cvttsd2si r32, xmm1/m64 */
		/** F2  0F  2C  /r  */
		/** cvttsd2si r64, xmm1/m64 */
		/** F2  REX.W 0F 2C /r */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvttsd2si";
		inst._opcode = 0x2c;
		inst._extended_opcode = 0xf2;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 9; break;
		case 2:
			inst._latency = 8; break;
		case 3:
			inst._latency = 3; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvtss2si (MachineRegister op0,
				   LIRRhs op1,
				   GenericMIR2LIRConverter gen) {
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvtss2si(op0, op1);
		gen.emit(inst);
		return inst;
	}

	/**
	 * Builds cvtss2si, which converts a scalar float to an integer with the same latencies as
	 * cvtsd2si. The encoding differs only in the F3 prefix.
	 */
	public static final LIRInstr
	make_cvtss2si (MachineRegister op0,
				   LIRRhs op1) {
		/** cvtss2si  r32, xmm1/m32 */
		/** F3  0F  2D  /r  */
		/** cvtss2si r64, xmm1/m32 */
		/** F3  REX.W 0F 2D /r */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvtss2si";
		inst._opcode = 0x2d;
		inst._extended_opcode = 0xf3;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 9; break;
		case 2:
			inst._latency = 9; break;
		case 3:
			inst._latency = 3; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvttss2si (MachineRegister op0,
					LIRRhs op1,
					GenericMIR2LIRConverter gen) {
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvttss2si(op0, op1);
		gen.emit(inst);
		return inst;
	}

	/**
	 * Builds cvttss2si, the truncating single-precision form. It costs 4 on CPU type 3, one more
	 * than cvtss2si.
	 */
	public static final LIRInstr
	make_cvttss2si (MachineRegister op0,
					LIRRhs op1) {
		/** cvttss2si r32, xmm1/m32 */
		/** F3 0F  2C  /r */
		/** cvttss2si r64, xmm1/m32 */
		/** F3 REX.W 0F 2C  /r */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvttss2si";
		inst._opcode = 0x2c;
		inst._extended_opcode = 0xf3;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 9; break;
		case 2:
			inst._latency = 9; break;
		case 3:
			inst._latency = 4; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvtsi2sd (MachineRegister op0,
				   LIRRhs op1,
				   GenericMIR2LIRConverter gen) {
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvtsi2sd(op0, op1);
		gen.emit(inst);
		return inst;
	}

	public static final LIRInstr
	make_cvtsi2sd (MachineRegister op0,
				   LIRRhs op1) {
		/** cvtsi2sd xmm1, r32/m32 */
		/** F2  0F  2A /r  */
		/** cvtsi2sd xmm1, r64/m64 */
		/** F2  REX.W 0F 2A /r  */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvtsi2sd";
		inst._opcode = 0x2a;
		inst._extended_opcode = 0xf2;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// The integer-to-double conversion costs more on CPU types 1 and 2 than the
		// float-to-integer conversions above.
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 11; break;
		case 2:
			inst._latency = 16; break;
		case 3:
			inst._latency = 4; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvtsi2ss (MachineRegister op0,
				   LIRRhs op1,
				   GenericMIR2LIRConverter gen) {
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvtsi2ss(op0, op1);
		gen.emit(inst);
		return inst;
	}

	public static final LIRInstr
	make_cvtsi2ss (MachineRegister op0,
				   LIRRhs op1) {
		/** cvtsi2ss xmm1, r32/m32 */
		/** F3  0F  2A /r  */
		/** cvtsi2ss xmm1, r64/m64 */
		/** F3  REX.W 0F 2A /r  */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvtsi2ss";
		inst._opcode = 0x2a;
		inst._extended_opcode = 0xf3;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// Unlike cvtsi2sd, this single-precision form is dearer on CPU type 1 (14) than on type 2
		// (12).
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 14; break;
		case 2:
			inst._latency = 12; break;
		case 3:
			inst._latency = 4; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvtps2dq (MachineRegister op0,
				   LIRRhs op1,
				   GenericMIR2LIRConverter gen) {
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvtps2dq(op0, op1);
		gen.emit(inst);
		return inst;
	}

	/**
	 * Builds cvtps2dq, which converts four packed floats from an XMM register or 128-bit memory
	 * into four integers in op0.
	 */
	public static final LIRInstr
	make_cvtps2dq (MachineRegister op0,
				   LIRRhs op1) {
		/** cvtps2dq xmm1, xmm2/m128 */
		/** 66  0F  5B  /r  */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvtps2dq";
		inst._opcode = 0x5b;
		inst._extended_opcode = 0x66;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// Only CPU type 1 has its own latency for this packed conversion, so types 2 and 3 get the
		// default of 1.
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 3; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	public static final LIRInstr
	emit_cvttps2dq (MachineRegister op0,
					LIRRhs op1,
					GenericMIR2LIRConverter gen) {
		if (op1.isMemory())
			op1 = gen.ensureMemoryAddressingMode(null, (MemoryLocation)op1,
												 31,
												 32, 0, false);
		LIRInstr inst = make_cvttps2dq(op0, op1);
		gen.emit(inst);
		return inst;
	}

	public static final LIRInstr
	make_cvttps2dq (MachineRegister op0,
					LIRRhs op1) {
		/** cvttps2dq xmm1, xmm2/m128 */
		/** F3  0F  5B  /r  */
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr (op0, op1, 35);
		inst._mnemonic = "cvttps2dq";
		inst._opcode = 0x5b;
		inst._extended_opcode = 0xf3;
		inst._isMove =
			inst._isCall = inst._isNop = inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// CPU type 2 has no entry here and so gets the default latency of 1.
		switch (CompilationContext._cpuType) {
		case 1:
			inst._latency = 5; break;
		case 3:
			inst._latency = 3; break;
		default:
			inst._latency = 1; break;
		}
		inst._op1._fpuLoad = true;
		inst._uses = new LIRRhsHolder[]{inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isRegister())
			  MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
											   inst._usesBS);
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
											 inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null &&
			inst._op1._lirRhs.isMemory()) {
			MemoryLocation memLoc = (MemoryLocation)(inst._op1._lirRhs);
			if (memLoc.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._latency += 7;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)
				MachineRegister.noteTempInBitSet(baseReg,
						 inst._usesBS);
			if (memLoc. isIndexed())
				MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
									 inst._usesBS);
		}
		return inst;
	}

	/**
	 * The jump target is a constant, so unlike the conversion emitters no address adjustment
	 * happens before the jump is built and emitted.
	 */
	public static final LIRInstr
	emit_ja (MIRConstant op0,
			 GenericMIR2LIRConverter gen) {
		LIRInstr inst = make_ja(op0);
		gen.emit(inst);
		return inst;
	}

}
