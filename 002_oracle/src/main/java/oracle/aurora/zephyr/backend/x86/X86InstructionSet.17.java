package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * A collection of support and helper methods for constructing x86
 * instructions.
 */
public class X86InstructionSet
{

    /**
     * One shared zero-length array serves as the kill list of every instruction built here, so
     * none of them allocates its own empty list.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds the LIR for cmovnle, which copies src into dest only when ZF is clear and SF equals
     * OF. It only builds the instruction; emitting it is the caller's job. The other make_cmov*
     * builders follow the same steps and differ only in mnemonic, second opcode byte and the flags
     * they read.
     */
    public static final LIRInstr make_cmovnle(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovnle";
	// 0x0f is the escape byte, and _extended_opcode holds the second byte of the two-byte opcode.
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x4f;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	// latency depends on the target CPU type
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	// A conditional move leaves dest unchanged when the condition fails, so its old value is read
	// as well as written. Without this flag, an earlier definition of dest could look dead.
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	// dest is listed as both a use and a def, while src is only a use. This matches the bit sets
	// filled below.
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	// dest is always a MachineRegister, so this cast holds whenever an operand is present. A null
	// operand is skipped rather than recorded.
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	// src may be a memory location, so it goes into the use set only when it is a register. Its
	// address registers are added further down.
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// These three flags are exactly what the nle condition tests. If one is missing, a
	// flag-setting instruction could be reordered past this one.
	inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	// Each operand is told about this instruction only after the bit sets are complete.
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	// A memory source needs extra bookkeeping. The instruction records the location and marks
	// whether it touches the stack frame, and its base and index registers become uses.
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    // A memory source adds 6 to the latency chosen above. For example, CPU type 3 gives 12 + 6
	    // = 18, and the default gives 2 + 6 = 8.
	    inst._latency += 6;
	    // A location may have no base register, so null is skipped. The index register is read
	    // only when isIndexed() reports one.
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }
    
    
    /**
     * Emits cmovno. A memory source is first passed through ensureMemoryAddressingMode, so
     * make_cmovno receives the form that call returns, not the caller's original location.
     */
    public static final LIRInstr emit_cmovno(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovno(dest, src);
	converter.emit(instr);
	// Every cmov emitter sets the same bit 2L in the context's used-feature flags. The bit
	// accumulates by OR and is never cleared here.
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovno, which moves only when OF is clear. Apart from mnemonic, opcode byte and flag
     * set, the steps match make_cmovnle.
     */
    public static final LIRInstr make_cmovno(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovno";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x41;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// Only OF decides this condition, so it is the only flag recorded as a use.
	inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovnp, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovnp(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovnp(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovnp, which moves only when PF is clear.
     */
    public static final LIRInstr make_cmovnp(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovnp";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x4b;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// PF is the single flag this condition reads.
	inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovns, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovns(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovns(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovns, which moves only when SF is clear.
     */
    public static final LIRInstr make_cmovns(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovns";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x49;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// SF is the single flag this condition reads.
	inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovnz, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovnz(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovnz(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovnz, which moves only when ZF is clear.
     */
    public static final LIRInstr make_cmovnz(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovnz";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x45;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// ZF is the single flag this condition reads.
	inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovo, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovo(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovo(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovo, which moves only when OF is set. It reads the same flag as cmovno, but its
     * opcode byte differs.
     */
    public static final LIRInstr make_cmovo(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovo";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x40;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovp, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovp(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovp(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovp, which moves only when PF is set. It reads the same flag as cmovnp, but its
     * opcode byte differs.
     */
    public static final LIRInstr make_cmovp(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovp";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x4a;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovpe, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovpe(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovpe(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

}
