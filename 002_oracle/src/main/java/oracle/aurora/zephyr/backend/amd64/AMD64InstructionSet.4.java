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
 * Factories for AMD64 shift and rotate instructions. Each make_ method builds a fully described
 * LIR instruction, and each emit_ method also adjusts a memory operand and hands the result to the
 * converter.
 */
public class AMD64InstructionSet {

    /**
     * One shared empty array serves as the kills list of every instruction built here, so nothing
     * may ever store into it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Shift by a constant count: op0 is both source and destination, and op1 is the count.
     */
    public static final LIRInstr make_sar(LIRRhs op0, MIRConstant op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
	inst._mnemonic = "sar";
	inst._opcode = 0;
	inst._extended_opcode = 0x07;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;

	inst._mayHaveSideEffects = false;

	inst._latency = 1;

	// The destination is read before it is written, so its old value must stay live up to this
	// instruction.
	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._op0._aluStore = true;

	// Both operands are read, and only op0 is written.
	inst._uses = new LIRRhsHolder[] {
	    inst._op0, inst._op1
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	// Only a register operand goes into the bit sets directly. A memory operand instead
	// contributes its base and index registers as uses further down.
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	// A shift writes all six arithmetic flags, so no flag value from before it survives.
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

	// Links the operand back to this instruction. A null operand is skipped rather than failing.
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	// A memory destination is written back, so the memory reference is recorded as a definition
	// and flagged when it lies in the stack frame.
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    // The read-modify-write memory form costs 3 more than the register form. For example, a
	    // latency of 1 becomes 4.
	    inst._latency += 3;

	    inst._latency += 0;
	    MachineRegister mr;

	    // The address registers are only read, even though the memory itself is written.
	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

	return inst;
    }


    public static final LIRInstr make_shr(LIRRhs op0, MIRConstant op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
	inst._mnemonic = "shr";
	inst._opcode = 0;
	inst._extended_opcode = 0x05;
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

	inst._uses = new LIRRhsHolder[] {
	    inst._op0, inst._op1
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    inst._latency += 3;

	    inst._latency += 0;
	    MachineRegister mr;

	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

	return inst;
    }


    /**
     * Rotate by a constant; unlike the shifts, only the carry and overflow flags are defined.
     */
    public static final LIRInstr make_rol(LIRRhs op0, MIRConstant op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
	inst._mnemonic = "rol";
	inst._opcode = 0;
	inst._extended_opcode = 0x00;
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

	inst._uses = new LIRRhsHolder[] {
	    inst._op0, inst._op1
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	// Only CF and OF are marked as written, so the other flags stay live across this instruction.
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    inst._latency += 3;

	    inst._latency += 0;
	    MachineRegister mr;

	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

	return inst;
    }


    public static final LIRInstr make_ror(LIRRhs op0, MIRConstant op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
	inst._mnemonic = "ror";
	inst._opcode = 0;
	inst._extended_opcode = 0x01;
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

	inst._uses = new LIRRhsHolder[] {
	    inst._op0, inst._op1
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    inst._latency += 3;

	    inst._latency += 0;
	    MachineRegister mr;

	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

	return inst;
    }


    /**
     * Rotate through carry by a constant; the carry flag is both read and written.
     */
    public static final LIRInstr make_rcl(LIRRhs op0, MIRConstant op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
	inst._mnemonic = "rcl";
	inst._opcode = 0;
	inst._extended_opcode = 0x00;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;

	inst._mayHaveSideEffects = false;

	// Latency depends on CompilationContext._cpuType, and any unlisted type falls back to 1. For
	// example, type 1 with a memory destination gives 7 + 3 = 10.
	switch (CompilationContext._cpuType) {
	    case 1:
		inst._latency = 7;
		break;
	    case 2:
		inst._latency = 6;
		break;
	    default:
		inst._latency = 1;
		break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[] {
	    inst._op0, inst._op1
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	// rotating through carry reads the carry flag
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    inst._latency += 3;

	    inst._latency += 0;
	    MachineRegister mr;

	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

	return inst;
    }


    public static final LIRInstr make_rcr(LIRRhs op0, MIRConstant op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 3);
	inst._mnemonic = "rcr";
	inst._opcode = 0;
	inst._extended_opcode = 0x01;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;

	inst._mayHaveSideEffects = false;

	// Types 1 and 2 both give 6 here, and every other type gives 1.
	switch (CompilationContext._cpuType) {
	    case 1:
		inst._latency = 6;
		break;
	    case 2:
		inst._latency = 6;
		break;
	    default:
		inst._latency = 1;
		break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[] {
	    inst._op0, inst._op1
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	// Rotating right through carry also reads the carry flag, so a preceding flag producer must
	// not be moved past this instruction.
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    inst._latency += 3;

	    inst._latency += 0;
	    MachineRegister mr;

	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

	return inst;
    }


    /**
     * Variable-count shift with a single explicit operand. The count has no operand holder, so
     * uses and defs list only op0.
     */
    public static final LIRInstr make_shlv(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 2);
	inst._mnemonic = "shlv";
	inst._opcode = 0xd3;
	inst._extended_opcode = 0x04;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;

	inst._mayHaveSideEffects = false;

	// Only type 2 gets the higher latency. Type 2 with a memory destination gives 10 + 3 = 13.
	switch (CompilationContext._cpuType) {
	    case 2:
		inst._latency = 10;
		break;
	    default:
		inst._latency = 1;
		break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._uses = new LIRRhsHolder[] {
	    inst._op0
	};
	inst._defs = new LIRRhsHolder[] { inst._op0 };
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	// the shift count is taken from rcx
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	// All six arithmetic flags are treated as written, whatever the count is at run time.
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation m = (MemoryLocation) inst._op0._lirRhs;
	    if (m.isStackFrame()) inst._stack_frame_p = true;
	    inst._memRef = m;
	    inst._memRefIsDef = true;

	    // No second operand exists here, so there is no later noteInstr call for one.
	    inst._latency += 3;
	    MachineRegister mr;

	    if ((mr = m.register()) != null) MachineRegister.noteTempInBitSet(mr, inst._usesBS);

	    if (m.isIndexed()) MachineRegister.noteTempInBitSet(m.indexRegister(), inst._usesBS);
	}

	return inst;
    }


    /**
     * A memory destination is first rewritten by ensureMemoryAddressingMode. The instruction is
     * then built on the returned location, not on the one passed in, and appended to the
     * converter. A register destination is used unchanged.
     */
    public static final LIRInstr emit_shr(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    // Every emit_ method in this class passes the same arguments here.
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	// Building happens only after the operand is final, so the recorded memory reference and the
	// use bits match the emitted address.
	LIRInstr ret = make_shr(op0, op1);
	converter.emit(ret);
	return ret;
    }


    public static final LIRInstr emit_rol(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	LIRInstr ret = make_rol(op0, op1);
	converter.emit(ret);
	return ret;
    }


    public static final LIRInstr emit_ror(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	LIRInstr ret = make_ror(op0, op1);
	converter.emit(ret);
	return ret;
    }


    public static final LIRInstr emit_rcl(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	LIRInstr ret = make_rcl(op0, op1);
	converter.emit(ret);
	return ret;
    }


    public static final LIRInstr emit_rcr(LIRRhs op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	LIRInstr ret = make_rcr(op0, op1);
	converter.emit(ret);
	return ret;
    }


    /**
     * The caller must place the count in rcx before this instruction. Only op0 is adjusted here.
     */
    public static final LIRInstr emit_shlv(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	LIRInstr ret = make_shlv(op0);
	converter.emit(ret);
	return ret;
    }


    /**
     * Same pattern as the other emit_ methods, for the variable-count arithmetic shift.
     */
    public static final LIRInstr emit_sarv(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 0x1f, 32, 0, false);
	}
	LIRInstr ret = make_sarv(op0);
	converter.emit(ret);
	return ret;
    }

}
