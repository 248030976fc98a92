package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for HPPA LIR instructions. Each make_ method builds one fully described
 * instruction without placing it anywhere. Each emit_ method builds through the matching make_ and
 * then hands the result to the converter. The instruction's properties, use/def/kill arrays and
 * bit sets are all filled in before it is returned.
 */
public class HppaInstructionSet {

	/**
	 * A shared zero-length array for instructions that list no kills. It is never written through,
	 * so one instance can serve every instruction.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 *  Creates an "sth" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A latent case, register pair indexed addressing mode memory location. (type age)
	 *  @return The "sth" instruction.
	 */
	public static final LIRInstr make_sth(MachineRegister mr0, MemoryLocation mr1) {
		// Builds a halfword store from mr0 into memory at mr1. Apart from the mnemonic and
		// opcodes, it matches make_stw step for step.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, 21);
		inst._mnemonic = "sth";
		inst._opcode = 25;
		inst._extended_opcode = 9;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		// The store's only def is the memory operand, not a register. _defsBS gets no bits, and
		// the write is described through _memRef with _memRefIsDef set.
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op1 };
		// Empty, yet gr1 is still marked in _killsBS just below.
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		// Only the bit set records gr1 as clobbered. The _kills array above stays empty, so code
		// that reads _kills instead of _killsBS will not see gr1 as lost across this store.
		inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		// The operand hooks run before _memRef, _memRefIsDef, _stack_frame_p and the
		// address-register bits are set. A noteInstr implementation therefore sees those fields
		// still unset.
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		
		{
			// Handle memory stuff.
			MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
			// mr1 must be a non-null MemoryLocation. The null guard before noteInstr does not
			// protect this block, and the cast and isStackFrame call dereference it directly.
			if (memLoc.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._memRefIsDef = true;
			{
				// The base register may be absent, and only a present one is marked as used. It
				// goes into _usesBS because the store reads it to form the address.
				MachineRegister mreg = memLoc.register();
				if (mreg != null) MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
			// An indexed location must supply an index register, because it goes into
			// noteTempInBitSet without a null check.
			if (memLoc.isIndexed()) {
				MachineRegister mreg = memLoc.indexRegister();
				MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
		}
		
		return inst;
	}

	/**
	 *  Emits an "stw" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A latent case, register pair indexed addressing mode memory location. (type age)
	 *  @param converter The back end converter.
	 *  @return The "stw" instruction that was emitted.
	 */
	public static final LIRInstr emit_stw(
		MachineRegister mr0,
		MemoryLocation mr1,
		GenericMIR2LIRConverter converter) {	
        // The location that reaches make_stw is the one returned here, not the caller's. The
        // caller's mr1 can therefore differ from the operand held by the returned instruction.
        mr1 = converter.ensureMemoryAddressingMode(
        		null,
        		mr1,
        		1,
        		32,
        		0,
        		false);
		// The instruction is built from the adjusted location and then appended to the converter's
		// stream. The returned reference is the same object that was emitted.
		LIRInstr instr = make_stw(mr0, mr1);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "stw" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A latent case, register pair indexed addressing mode memory location. (type age)
	 *  @return The "stw" instruction.
	 */
	public static final LIRInstr make_stw(MachineRegister mr0, MemoryLocation mr1) {
		// Builds a word store. Its use/def summary, gr1 kill bit and memory handling are identical
		// to make_sth; only the mnemonic and opcodes differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, 21);
		inst._mnemonic = "stw";
		inst._opcode = 26;
		inst._extended_opcode = 10;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		// As with sth, the memory operand is the def and mr0 is only read.
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		// Same gr1 kill as in make_sth. If either store changes, keep the bit set and the _kills
		// array consistent.
		inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		
		{
			// Handle memory stuff.
			MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
			// Stack frame locations are flagged on the instruction as well as recorded in _memRef.
			if (memLoc.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._memRefIsDef = true;
			{
				MachineRegister mreg = memLoc.register();
				if (mreg != null) MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
			// As in make_sth, an indexed location must have a non-null index register.
			if (memLoc.isIndexed()) {
				MachineRegister mreg = memLoc.indexRegister();
				MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
		}
		
		return inst;
	}

	/**
	 *  Emits an "sub" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "sub" instruction that was emitted.
	 */
	public static final LIRInstr emit_sub(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		// A register-only instruction, so no addressing-mode adjustment is needed before building
		// it.
		LIRInstr instr = make_sub(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "sub" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "sub" instruction.
	 */
	public static final LIRInstr make_sub(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Builds a three-register subtract in which mr0 and mr1 are read and mr2 is written. Plain
		// sub is the only form in this group with _mayHaveSideEffects false and no
		// _lowLevelCFDescriptor.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "sub";
		inst._opcode = 2;
		inst._extended_opcode = 33;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		// Only op2 is a def. Reversing the operand order would swap the register that liveness
		// treats as written.
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		// The uses array always holds op0 and op1, but only non-null operands get a bit. A null
		// source leaves _usesBS without that register.
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		// The destination goes into _defsBS, not _usesBS. Putting it in _usesBS would make the old
		// value of mr2 appear live into this instruction.
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subEQ" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subEQ" instruction.
	 */
	public static final LIRInstr make_subEQ(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Shares opcode 2 with plain sub and differs only in its extended opcode, side-effect flag
		// and control-flow descriptor. The same holds for the other conditional forms below.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subEQ";
		inst._opcode = 2;
		// The conditional forms share a base of 32 and step by 256. subEQ is 32+256, subL
		// 32+2*256, subLEQ 32+3*256, and so on up to subOD at 32+7*256. subTR instead uses 32+128.
		inst._extended_opcode = 288;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		// Set for every conditional form, unlike plain sub, so these are not marked free of side
		// effects even when mr2 is never read.
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		// The same descriptor value is used by subEQ, subL, subLEQ, subUL, subULEQ, subSV and
		// subOD. Only subTR has a different one.
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subL" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subL" instruction that was emitted.
	 */
	public static final LIRInstr emit_subL(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subL(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subL" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subL" instruction.
	 */
	public static final LIRInstr make_subL(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Same layout as make_subEQ. Only the mnemonic and extended opcode (544 = 32+2*256)
		// differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subL";
		inst._opcode = 2;
		inst._extended_opcode = 544;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subLEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subLEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subLEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subLEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subLEQ" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subLEQ" instruction.
	 */
	public static final LIRInstr make_subLEQ(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subLEQ";
		inst._opcode = 2;
		inst._extended_opcode = 800;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subUL" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subUL" instruction that was emitted.
	 */
	public static final LIRInstr emit_subUL(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subUL(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subUL" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subUL" instruction.
	 */
	public static final LIRInstr make_subUL(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Same layout as make_subEQ. Only the mnemonic and extended opcode (1056 = 32+4*256)
		// differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subUL";
		inst._opcode = 2;
		inst._extended_opcode = 1056;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subULEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subULEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subULEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subULEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subULEQ" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subULEQ" instruction.
	 */
	public static final LIRInstr make_subULEQ(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subULEQ";
		inst._opcode = 2;
		inst._extended_opcode = 1312;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subSV" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subSV" instruction that was emitted.
	 */
	public static final LIRInstr emit_subSV(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subSV(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subSV" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subSV" instruction.
	 */
	public static final LIRInstr make_subSV(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Same layout as make_subEQ. Only the mnemonic and extended opcode (1568 = 32+6*256)
		// differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subSV";
		inst._opcode = 2;
		inst._extended_opcode = 1568;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subOD" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subOD" instruction that was emitted.
	 */
	public static final LIRInstr emit_subOD(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subOD(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subOD" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subOD" instruction.
	 */
	public static final LIRInstr make_subOD(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subOD";
		inst._opcode = 2;
		inst._extended_opcode = 1824;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subTR" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subTR" instruction that was emitted.
	 */
	public static final LIRInstr emit_subTR(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subTR(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subTR" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subTR" instruction.
	 */
	public static final LIRInstr make_subTR(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Differs from the other conditional forms in two ways: its extended opcode is 32+128
		// rather than 32 plus a multiple of 256, and it uses its own control-flow descriptor
		// value.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subTR";
		inst._opcode = 2;
		inst._extended_opcode = 160;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		// The only conditional subtract with this descriptor value. Copying the shared value from
		// its neighbours would change how this instruction is described.
		inst._lowLevelCFDescriptor = 0x20000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subNEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subNEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subNEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		// Builds through make_subNEQ and emits the result with the same three-register operand
		// order as the other subtract forms.
		LIRInstr instr = make_subNEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

}
