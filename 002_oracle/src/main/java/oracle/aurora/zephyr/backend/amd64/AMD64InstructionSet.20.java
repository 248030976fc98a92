package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds and emits AMD64 LIR instructions.
 */
public class AMD64InstructionSet {

    /**
     * One shared zero-length array stands for "kills nothing" in every instruction built here, so
     * no array is allocated per instruction.
     */
    private static final LIRRhsHolder[]	_emptyLIRRhsHolder = new LIRRhsHolder [0];

    /**
     * Conditional move if not carry.
     */
    static public final LIRInstr make_cmovnc(MachineRegister dest, LIRRhs src) {
	// The extended-opcode byte set below completes the two-byte encoding 0F xx shared by every
	// conditional move.
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovnc";
	inst._opcode = 0x0f;
	// 0x43 selects the "not carry" condition within the 0F 4x cmov group.
	inst._extended_opcode = 0x43;
	// The instruction is not flagged as a move: if the condition fails, the destination keeps its
	// old value, so it is not a plain copy of src.
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	// Conditional moves do no nullifying, so both nullify fields stay at their neutral values.
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	// The only effects are the write to op0 and the optional load from op1. Neither is an external
	// side effect.
	inst._mayHaveSideEffects = false;

	// CPU types with no case of their own fall to the default latency of 1.
	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	// The destination is read as well as written: when the condition is false, cmov leaves it
	// holding its old value. So op0 is listed in both the uses and the defs, and its register goes
	// into both bit sets.
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	// Conditional moves clobber no register or flag beyond their destination, so the kill list is
	// empty.
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	// A memory source is not a register, so it is not noted here. Its base and index registers are
	// added to the uses in the memory block below.
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// cmovnc reads only the carry flag. Recording CF in the use set ties this instruction to the
	// flag-setting instruction before it, so it cannot be reordered across another write of CF.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

	// Only op0 is defined. Flags are read here but never written.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    // The stack-frame mark is set only for memory sources that live in the frame. Register
	    // sources never set it.
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    // The memory surcharge is added on top of the CPU-specific base. For example, with
	    // _cpuType 2 and a memory source the latency is 9 + 3 = 12; for a CPU type with no case it
	    // is 1 + 3 = 4.
	    inst._latency += 3; // Memory access cost.
	    // The registers that form the address are read even though the memory operand itself is
	    // only loaded. Leaving them out of the uses would let their last definition be moved or
	    // reused too early.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    // An index register is only consulted when the location reports itself as indexed. A
	    // non-indexed location contributes just its base, if it has one.
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	// The result is not emitted here. Callers either pass it to the converter themselves or go
	// through the matching emit_ method.
	return inst;
    }


    /**
     * Conditional move if not equal.
     */
    static public final LIRInstr emit_cmovne(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	// A memory source is first rewritten into an addressing mode the encoder accepts. The
	// instruction is then built from the returned location, not from the caller's original one.
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	// make_ only builds the instruction. This method is what appends it to the converter's output,
	// and it returns the same object.
	LIRInstr  inst = make_cmovne(dest, src);
	converter.emit(inst);
	return inst;
    }

    /**
     * Conditional move if not equal.
     */
    static public final LIRInstr make_cmovne(MachineRegister dest, LIRRhs src) {
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovne";
	inst._opcode = 0x0f;
	// 0x45 selects "not equal" within the 0F 4x cmov group.
	inst._extended_opcode = 0x45;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;

	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// "Not equal" depends on ZF alone.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    inst._latency += 3; // Memory access cost.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * Conditional move if not greater.
     */
    static public final LIRInstr emit_cmovng(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	LIRInstr  inst = make_cmovng(dest, src);
	converter.emit(inst);
	return inst;
    }

    /**
     * Conditional move if not greater.
     */
    static public final LIRInstr make_cmovng(MachineRegister dest, LIRRhs src) {
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovng";
	inst._opcode = 0x0f;
	// 0x4e selects "not greater" within the 0F 4x cmov group.
	inst._extended_opcode = 0x4e;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;

	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// "Not greater" is the signed test ZF set, or SF different from OF. All three flags are
	// therefore recorded as uses.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    inst._latency += 3; // Memory access cost.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * Conditional move if not greater or equal.
     */
    static public final LIRInstr emit_cmovnge(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	LIRInstr  inst = make_cmovnge(dest, src);
	converter.emit(inst);
	return inst;
    }

    /**
     * Conditional move if not greater or equal.
     */
    static public final LIRInstr make_cmovnge(MachineRegister dest, LIRRhs src) {
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovnge";
	inst._opcode = 0x0f;
	// 0x4c selects "not greater or equal" within the 0F 4x cmov group.
	inst._extended_opcode = 0x4c;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;

	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// "Not greater or equal" is true when SF differs from OF. ZF plays no part, so only those two
	// flags are recorded.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    inst._latency += 3; // Memory access cost.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * Conditional move if not less.
     */
    static public final LIRInstr emit_cmovnl(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	LIRInstr  inst = make_cmovnl(dest, src);
	converter.emit(inst);
	return inst;
    }

    /**
     * Conditional move if not less.
     */
    static public final LIRInstr make_cmovnl(MachineRegister dest, LIRRhs src) {
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovnl";
	inst._opcode = 0x0f;
	// 0x4d selects "not less" within the 0F 4x cmov group.
	inst._extended_opcode = 0x4d;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;

	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// "Not less" is true when SF equals OF, so only those two flags are recorded as uses.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    inst._latency += 3; // Memory access cost.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * Conditional move if not less or equal.
     */
    static public final LIRInstr emit_cmovnle(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	LIRInstr  inst = make_cmovnle(dest, src);
	converter.emit(inst);
	return inst;
    }

    /**
     * Conditional move if not less or equal.
     */
    static public final LIRInstr make_cmovnle(MachineRegister dest, LIRRhs src) {
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovnle";
	inst._opcode = 0x0f;
	// 0x4f selects "not less or equal" within the 0F 4x cmov group.
	inst._extended_opcode = 0x4f;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;

	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// "Not less or equal" needs ZF clear and SF equal to OF, so all three flags are recorded as
	// uses.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    inst._latency += 3; // Memory access cost.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * Conditional move if not overflow.
     */
    static public final LIRInstr emit_cmovno(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	LIRInstr  inst = make_cmovno(dest, src);
	converter.emit(inst);
	return inst;
    }

    /**
     * Conditional move if not overflow.
     */
    static public final LIRInstr make_cmovno(MachineRegister dest, LIRRhs src) {
	AMD64BaseLIRInstr	inst  = new AMD64BaseLIRInstr(dest, src, 0x0f);
	inst._mnemonic = "cmovno";
	inst._opcode = 0x0f;
	// 0x41 selects "not overflow" within the 0F 4x cmov group.
	inst._extended_opcode = 0x41;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;

	switch (CompilationContext._cpuType) {
	default:
	    inst._latency = 1;
	    break;
	case 2:
	    inst._latency = 9;
	    break;
	case 3:
	    inst._latency = 2;
	    break;
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses  = new LIRRhsHolder [] {inst._op0, inst._op1};
	inst._defs  = new LIRRhsHolder [] {inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

	// "Not overflow" depends on OF alone.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation  memLocation = (MemoryLocation)inst._op1._lirRhs;
	    if (memLocation.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLocation;
	    inst._latency += 3; // Memory access cost.
	    MachineRegister  baseRegister = memLocation.register();
	    if (baseRegister != null)
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    if (memLocation.isIndexed())
		MachineRegister.noteTempInBitSet(memLocation.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * Conditional move if not parity.
     */
    static public final LIRInstr emit_cmovnp(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory())
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
	LIRInstr  inst = make_cmovnp(dest, src);
	converter.emit(inst);
	return inst;
    }
}
