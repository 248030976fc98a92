package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods that build x86 LIR instructions. Each make_ method records its uses and defs in
 * two forms: the operand-holder arrays and the register bit sets. Each emit_ method first fixes up
 * any memory operand, then builds the instruction and hands it to the converter.
 */
public class X86InstructionSet {
	/**
	 * Shared zero-length array for instructions with no defs or kills. Being empty, it cannot be
	 * written through, so sharing it between instructions is harmless.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds cmovpe. The destination is read as well as written because a conditional move leaves
	 * it unchanged when the condition is false.
	 */
	public static final LIRInstr make_cmovpe(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovpe";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x4A;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// The switch assigns the base latency with "=". It must stay ahead of the memory-operand
		// "+=" below, or the memory cost would be lost.
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		// Marks dst as read as well as written, so its earlier value stays live into this
		// instruction.
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		// dst is cast without an isRegister check, so it must be a MachineRegister. The source is
		// noted here only when it is a register; a memory source is covered by its base and index
		// registers below.
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		// The parity flag is recorded as a use, so the dependence on the instruction that last set
		// it is visible.
		inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		// For a memory source, the load adds 6 to the latency. For example, with the default base
		// of 2, cmovpe from memory gets 8. The address registers count as uses.
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * ensureMemoryAddressingMode runs before make_cmovpo because make_cmovpo copies the base and
	 * index registers of the final location into the use set.
	 */
	public static final LIRInstr emit_cmovpo(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovpo(dst, src);
		converter.emit(instr);
		// ORs 2 into the context's used-CPU-feature flags after emitting; emit_xchg, emit_fadd and
		// emit_nop leave those flags alone.
		converter._cgctx._usedCPUFeatureFlags |= 2L;
		return instr;
	}

	/**
	 * Same as make_cmovpe, except that it reads the flag stored at _of instead of _pf.
	 */
	public static final LIRInstr make_cmovpo(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovpo";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x4B;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		// The condition's flag is a use. Changing this flag without changing the mnemonic and
		// opcode would give a wrong dependence.
		inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Same sequence as emit_cmovpo: fix the address, build, emit, set the feature bit.
	 */
	public static final LIRInstr emit_cmovs(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovs(dst, src);
		converter.emit(instr);
		converter._cgctx._usedCPUFeatureFlags |= 2L;
		return instr;
	}

	/**
	 * Same layout as make_cmovpe, but it reads the _sf flag.
	 */
	public static final LIRInstr make_cmovs(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovs";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x48;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Same sequence as emit_cmovpo, for cmovz.
	 */
	public static final LIRInstr emit_cmovz(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovz(dst, src);
		converter.emit(instr);
		converter._cgctx._usedCPUFeatureFlags |= 2L;
		return instr;
	}

	/**
	 * Same layout as make_cmovpe, but it reads the _zf flag.
	 */
	public static final LIRInstr make_cmovz(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovz";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x44;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Emits a nop with no address fix-up, since both operands are fixed registers.
	 */
	public static final LIRInstr emit_nop(GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_nop();
		converter.emit(instr);
		return instr;
	}

	/* nop is built with eax as both of its operands. */
	public static final LIRInstr make_nop() {
		// Both operands are eax, so no caller input reaches this instruction.
		X86BaseLIRInstr inst = new X86BaseLIRInstr(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, 28);
		inst._mnemonic = "nop";
		inst._opcode = -1;
		inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 1;
				break;
			default:
				inst._latency = 2;
				break;
		}
		// Both operands are flagged as ALU load and store, matching how make_xchg treats its
		// operands.
		inst._op0._aluLoad = inst._op0._aluStore = true;
		inst._op1._aluLoad = inst._op1._aluStore = true;
		// Only memory operands are listed as uses, op1 before op0. With two register operands,
		// _uses is the shared empty array. No registers are added to _usesBS or _defsBS, so no
		// register dependence is recorded.
		inst._uses = (inst._op1._lirRhs.isMemory() ? 
					  (inst._op0._lirRhs.isMemory() ? 
					   new LIRRhsHolder[] { inst._op1, inst._op0 } :
					   new LIRRhsHolder[] { inst._op1 }) :
					  (inst._op0._lirRhs.isMemory() ?
					   new LIRRhsHolder[] { inst._op0 } :
					   _emptyLIRRhsHolder));
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;
		if ((inst._op0._lirRhs != null)) inst._op0._lirRhs.noteInstr(inst);
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc0.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Both operands may be memory, and each one gets its addressing mode fixed separately before
	 * the instruction is built.
	 */
	public static final LIRInstr emit_xchg(LIRRhs first, LIRRhs second, GenericMIR2LIRConverter converter) {
		if (first.isMemory()) first = converter.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		if (second.isMemory()) second = converter.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		LIRInstr instr = make_xchg(first,second);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Builds xchg, which both reads and writes each operand.
	 */
	public static final LIRInstr make_xchg(LIRRhs first, LIRRhs second) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(first, second, 28);
		inst._mnemonic = "xchg";
		inst._opcode = -1;
		inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 :
				inst._latency = 4;
				break;
			case 8 :
				inst._latency = 6;
				break;
			default :
				inst._latency = 2;
				break;
		}
		// Both operands are defs that are also uses, because each one receives the other's old
		// value.
		inst._op0._defIsAlsoUse = true;
		inst._op1._defIsAlsoUse = true;
		inst._op0._aluLoad = inst._op0._aluStore = true;
		inst._op1._aluLoad = inst._op1._aluStore = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		// Only register operands go into the bit sets here. Memory operands contribute just their
		// base and index registers, and only as uses.
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		if ((inst._op0._lirRhs != null)) inst._op0._lirRhs.noteInstr(inst);
		// If both operands are memory, this block runs twice and _memRef ends up as op1's
		// location. Latency gains 6 for each memory operand. For example, with the default base of
		// 2: both registers gives 2, one memory operand gives 8, and two give 14.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true; // is also a def -- must still add base & ndx to _usesBS
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc0.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._memRefIsDef = true; // is also a def -- must still add base & ndx to _usesBS
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Fixes the addressing mode before building, like the other emit_ methods.
	 */
	public static final LIRInstr emit_fadd(LIRRhs operand, GenericMIR2LIRConverter converter) {
		if (operand.isMemory()) operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand, 31, 32, 0, false);
		LIRInstr instr = make_fadd(operand);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Builds fadd with a single explicit operand. The operand is only read; st0 is the implicit
	 * second input and the result.
	 */
	public static final LIRInstr make_fadd(LIRRhs operand) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 29);
		inst._mnemonic = "fadd";
		inst._opcode = 0xD8;
		inst._extended_opcode = 0x00;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 1 :
			case 2 :
				inst._latency = 6;
				break;
			case 4 :
				inst._latency = 12;
				break;
			case 5 :
			case 6 : case 7 : case 8 :
				inst._latency = 6;
				break;
			case 9 :
				inst._latency = 4;
				break;
			case 10 :
			case 11 :
				inst._latency = 8;
				break;
			default:
				inst._latency = 6;
				break;
		}
		inst._op0._fpuLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0 };
		// _defs is empty because the result goes to st0, which is recorded only through the bit
		// sets below.
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		// st0 is both used and defined, which chains consecutive x87 operations through it.
		inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			// A memory operand adds 14, more than the 6 used for integer loads. For example, with
			// _cpuType 9 the latency is 4 + 14 = 18, and with 10 it is 8 + 14 = 22.
			inst._latency += 14; // ref time
			MachineRegister base = memLoc0.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

}
