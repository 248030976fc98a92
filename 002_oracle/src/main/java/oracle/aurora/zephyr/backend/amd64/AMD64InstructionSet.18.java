package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 conditional-move LIR instructions. Each make_ method builds a
 * detached instruction with its operand, flag and memory dependences filled in. Each emit_ method
 * legalizes a memory source, then appends the result through the converter.
 */
public class AMD64InstructionSet {

	/**
	 * Every instruction built here shares this array as its kill list, so it must stay empty and
	 * must never be written into.
	 */
	private static final LIRRhsHolder[] 			_emptyLIRRhsHolder    = new LIRRhsHolder[0];

	/**
	 * Move if equal
	 */
	public static final LIRInstr make_cmove(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmove";
		// Two-byte opcode: the 0x0F escape followed by the condition byte in _extended_opcode.
		instr._opcode   = 0x0F;
		instr._extended_opcode = 0x44;

		// Not flagged as a move because the copy happens only when the condition holds; treating
		// it as an unconditional copy would let the destination's previous value be dropped.
		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		// The base latency depends on the CPU type: 9 for type 2, 2 for type 3 and 1 otherwise. A
		// memory source adds 3 more, for example 12 on type 2.
		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;   break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;     break;
		}

		// The destination is read as well as written: when the condition fails it keeps its old
		// value, so that value must stay live up to this instruction.
		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;

		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		// Conditional moves leave the flags untouched, so nothing is killed.
		instr._kills   = _emptyLIRRhsHolder;

		// The destination is always cast to a register. The source goes into the use set only when
		// it is a register, because it may be a memory location instead.
		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		// Recording the flag as a use ties this instruction to the compare that set it, so no
		// flag-writing instruction may be placed between them.
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);                                   // reads zf

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		// Each non-null operand is told about this instruction so its users can be found from the
		// operand.
		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		// A memory source also reads its base and index registers to form the address, so they are
		// added as uses. The location itself is kept in _memRef.
		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			// Marks instructions whose source is read from the stack frame.
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			// This is the extra cost of loading the source from memory, added on top of the
			// CPU-dependent base.
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			// A location may have no base register, so only a base that is present is recorded.
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	/**
	 * A memory source first goes through the converter's addressing check, and the returned
	 * location replaces it. This way the use bits and _memRef describe the address that is
	 * actually emitted. src must not be null. The instruction is returned after it has been
	 * appended.
	 */
	public static final LIRInstr emit_cmove(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmove(dest, src);
		converter.emit(instr);
		return instr;
	}


	/**
	 * Move if greater
	 */
	public static final LIRInstr make_cmovg(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmovg";
		instr._opcode   = 0x0F;
		instr._extended_opcode = 0x4F;

		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;   break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;     break;
		}

		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;

		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		instr._kills   = _emptyLIRRhsHolder;

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		// These flags are the whole flag dependence of this instruction; a flag left out of the
		// set is not protected against reordering.
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	public static final LIRInstr emit_cmovg(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovg(dest, src);
		converter.emit(instr);
		return instr;
	}


	/**
	 * Same legalize-then-emit sequence as the other wrappers, for the greater-or-equal condition.
	 */
	public static final LIRInstr emit_cmovge(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovge(dest, src);
		converter.emit(instr);
		return instr;
	}


	/**
	 * Move if above
	 */
	public static final LIRInstr make_cmova(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmova";
		instr._opcode   = 0x0F;
		instr._extended_opcode = 0x47;

		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;   break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;     break;
		}

		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;

		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		instr._kills   = _emptyLIRRhsHolder;

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		// "Above" is the unsigned test CF=0 and ZF=0, so both flags are uses.
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	/**
	 * Move if above or equal
	 */
	public static final LIRInstr make_cmovae(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmovae";
		instr._opcode   = 0x0F;
		instr._extended_opcode = 0x43;

		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;   break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;     break;
		}

		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;
		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		instr._kills   = _emptyLIRRhsHolder;

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		// "Above or equal" tests only CF=0.
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	public static final LIRInstr emit_cmovae(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovae(dest, src);

		converter.emit(instr);
		return instr;
	}


	/**
	 * Move if below
	 */
	public static final LIRInstr make_cmovb(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmovb";
		instr._opcode   = 0x0F;
		instr._extended_opcode = 0x42;

		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;   break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;     break;
		}

		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;

		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		instr._kills   = _emptyLIRRhsHolder;

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		// "Below" tests only CF=1.
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	public static final LIRInstr emit_cmovb(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovb(dest, src);

		converter.emit(instr);
		return instr;
	}


	/**
	 * Move if below or equal
	 */
	public static final LIRInstr make_cmovbe(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmovbe";
		instr._opcode   = 0x0F;
		instr._extended_opcode = 0x46;

		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;  break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;    break;
		}

		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;
		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		instr._kills   = _emptyLIRRhsHolder;

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		// "Below or equal" is CF=1 or ZF=1, so both flags are uses.
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	public static final LIRInstr emit_cmovbe(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovbe(dest, src);

		converter.emit(instr);
		return instr;
	}


	/**
	 * Move if carry flag is set
	 */
	public static final LIRInstr make_cmovc(MachineRegister dest, LIRRhs src) {

		AMD64BaseLIRInstr instr  = new AMD64BaseLIRInstr(dest, src, 15);
		instr._mnemonic = "cmovc";
		instr._opcode   = 0x0F;
		// CMOVC uses the same 0x42 encoding as CMOVB, since "carry set" is the same test as
		// "unsigned below"; both factories build the same machine instruction under different
		// mnemonics.
		instr._extended_opcode = 0x42;

		instr._isMove = false;
		instr._isCall = false;  instr._isNop = false;
		instr._nullifyForwardOnly = false; instr._nullifyToggle = 0;

		instr._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
		case 2:                              instr._latency = 3 * 3;   break;
		case 3:                              instr._latency = 2;     break;
		default:                             instr._latency = 1;     break;
		}

		instr._op0._defIsAlsoUse = true;
		instr._op1._aluLoad      = true;

		instr._uses    = new LIRRhsHolder[] { instr._op0, instr._op1 };
		instr._defs    = new LIRRhsHolder[] { instr._op0 };
		instr._kills   = _emptyLIRRhsHolder;

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
		if ((instr._op1._lirRhs != null) && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
		instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);                                   // reads cf

		if (instr._op0._lirRhs != null)         MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);

		if (instr._op0._lirRhs != null)         instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null)         instr._op1._lirRhs.noteInstr(instr);

		if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
			if (memLoc.isStackFrame()) instr._stack_frame_p = true;

			instr._memRef = memLoc; 
			instr._latency += 3;
			MachineRegister baseReg = memLoc.register();
			if (baseReg != null)                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
			if (memLoc.isIndexed())             MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
		}

		return instr;
	}


	public static final LIRInstr emit_cmovc(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory())
			src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovc(dest, src);
		converter.emit(instr);
		return instr;
	}



}
