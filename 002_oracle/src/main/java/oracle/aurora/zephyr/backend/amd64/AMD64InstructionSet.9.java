package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods that build AMD64 LIR instructions. Each make_* fills in the mnemonic, encoding,
 * latency and the use/def information that later passes read. Each emit_* also prepares memory
 * operands where it has any, then appends the instruction through the converter.
 */
public class AMD64InstructionSet {
    /**
     * One empty array shared by every instruction with no explicit operand list, so nothing may
     * write into it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * op0 is the destination of the pop. A memory destination goes into _uses because its address
     * registers are read. A register destination goes only into _defs.
     */
    public static final LIRInstr make_pop(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 14);
	inst._mnemonic = "pop";
	inst._opcode = 0x8F;
	// 0x8F is the r/m form and 0x58 is the short form, with the register number added to its low
	// bits.
	inst._extended_opcode = 0x58;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = true;
	inst._latency = 1;

	// Marked as a store only, because pop writes op0 without reading it.
	inst._op0._aluStore = true;

	// op0 must not be null: isMemory() is called on it here without a check, so a null operand
	// throws before the null checks below are reached.
	inst._uses =  ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op0} : 
		                                        _emptyLIRRhsHolder);
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);

	// defs
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);

	// A register destination is recorded in the def bitset. A memory destination adds its base and
	// index to the use bitset instead.
	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    // A memory destination adds no latency here, unlike a memory source in mov, which adds 3.
	    inst._latency += 0;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}


	return inst;
    }

    public static final LIRInstr emit_pusha(GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_pusha();
	converter.emit(instr);
	return instr;
    }

    /**
     * pusha has no explicit operands, so its whole effect is given by the bitsets. It reads the
     * seven listed registers and rsp, and it writes only rsp.
     */
    public static final LIRInstr make_pusha() {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
	inst._mnemonic = "pusha";
	inst._opcode = 0x60;
	inst._extended_opcode = -1;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;

	inst._uses = _emptyLIRRhsHolder;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rbp._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rbx._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);

	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);

	// defs
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);

	return inst;
    }

    public static final LIRInstr emit_popa(GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_popa();
	converter.emit(instr);
	return instr;
    }

    /**
     * This mirrors pusha. It reads only rsp and writes the same seven registers plus rsp, so
     * liveness balances across a pusha/popa pair.
     */
    public static final LIRInstr make_popa() {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(9);
	inst._mnemonic = "popa";
	inst._opcode = 0x61;
	inst._extended_opcode = -1;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;

	inst._uses = _emptyLIRRhsHolder;
	inst._defs = _emptyLIRRhsHolder;
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);

	// defs
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdi._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsi._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rbp._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rbx._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rdx._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rax._uniqueRegNumber);

	inst._defsBS.set(AMD64RegFileInfo.AMD64Register._rsp._uniqueRegNumber);

	return inst;
    }

    /**
     * Each memory operand is replaced by whatever ensureMemoryAddressingMode returns, with the
     * same arguments for source and destination, before the instruction is built. Register
     * operands pass through unchanged.
     */
    public static final LIRInstr emit_mov(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, 
						       (MemoryLocation) op0, 
						       31, 
						       32, 
						       0, 
						       false);
	}
	if (op1.isMemory()) {
	    op1 = converter.ensureMemoryAddressingMode(null, 
						       (MemoryLocation) op1, 
						       31, 
						       32, 
						       0, 
						       false);
	}

	LIRInstr instr = make_mov(op0,op1);
	converter.emit(instr);
	return instr;
    }

    /**
     * op0 is the destination and op1 the source. Latency is 1 for a register source and 4 for a
     * memory source.
     */
    public static final LIRInstr make_mov(LIRRhs op0, LIRRhs op1) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, op1, 12);
	inst._mnemonic = "mov";
	inst._opcode = -1;
	inst._extended_opcode = -1;
	inst._isMove = true;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;

	inst._op0._aluStore = true;
	inst._op1._aluLoad  = true;

	// The source always comes first in _uses. A memory destination follows it because its address
	// is read.
	inst._uses =  ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op1, inst._op0} : 
		                                        new LIRRhsHolder[]{inst._op1} );

	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// The source is recorded as a use before the destination's def and address bits are added.
	if ((inst._op1._lirRhs != null) &&
	    inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 0;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}

	if ((inst._op1._lirRhs != null) &&
	    inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

	    if (memLoc1.isStackFrame()) {
		inst._stack_frame_p = true;
	    }

	    // This runs after the op0 block, so when both operands are memory the source replaces op0
	    // as _memRef. _memRefIsDef is not reset here and stays true from the destination.
	    inst._memRef = memLoc1;

	    // A memory source costs 3 more cycles. For example, mov reg, [mem] gives 1 + 3 = 4.
	    inst._latency += 3;

	    MachineRegister baseRegister = memLoc1.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc1.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
	    }
	}


	return inst;
    }

    /**
     * Same shape as emit_mov for a single operand. Only a memory operand is rewritten before
     * make_seta builds the instruction.
     */
    public static final LIRInstr emit_seta(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null,
						       (MemoryLocation)op0,
						       31,
						       32,
						       0,
						       false);
	}

	LIRInstr instr = make_seta(op0);
	converter.emit(instr);

	return instr;
    }


    /**
     * seta reads CF and ZF and writes a byte to op0.
     */
    public static final LIRInstr make_seta(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
	inst._mnemonic = "seta";
	inst._opcode = 0x0F;
	inst._extended_opcode = 0x97;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	// Base latency depends on CompilationContext._cpuType. A memory operand adds 3 below, giving 9
	// + 3 = 12 on type 2 and 1 + 3 = 4 otherwise.
	switch (CompilationContext._cpuType) {
	case 2:
	    inst._latency = 9;
	    break;

	default:
	    inst._latency = 1;
	    break;
	}
	// Flagged as both load and store, unlike the pop and mov destinations, which are store only.
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op0} :
		                                       _emptyLIRRhsHolder);
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

	// defs

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._latency += 3;
	    inst._latency += 0;

	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}

	return inst;

    }

    public static final LIRInstr emit_setae(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null,
						       (MemoryLocation)op0,
						       31,
						       32,
						       0,
						       false);
	}

	LIRInstr instr = make_setae(op0);
	converter.emit(instr);

	return instr;
    }


    /**
     * setae depends only on CF, so it is the only flag set in _usesBS.
     */
    public static final LIRInstr make_setae(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
	inst._mnemonic = "setae";
	inst._opcode = 0x0F;
	inst._extended_opcode = 0x93;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	    inst._latency = 9;
	    break;

	default:
	    inst._latency = 1;
	    break;
	}
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op0} :
		                                       _emptyLIRRhsHolder);
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

	// defs

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._latency += 3;
	    inst._latency += 0;

	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}

	return inst;
    }

    public static final LIRInstr emit_setb(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null,
						       (MemoryLocation)op0,
						       31,
						       32,
						       0,
						       false);
	}

	LIRInstr instr = make_setb(op0);
	converter.emit(instr);

	return instr;
    }


    /**
     * setb reads only CF.
     */
    public static final LIRInstr make_setb(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
	inst._mnemonic = "setb";
	inst._opcode = 0x0F;
	inst._extended_opcode = 0x92;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	    inst._latency = 9;
	    break;

	default:
	    inst._latency = 1;
	    break;
	}
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op0} :
		                                       _emptyLIRRhsHolder);
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

	// defs

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._latency += 3;
	    inst._latency += 0;

	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}

	return inst;
    }

    public static final LIRInstr emit_setbe(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null,
						       (MemoryLocation)op0,
						       31,
						       32,
						       0,
						       false);
	}

	LIRInstr instr = make_setbe(op0);
	converter.emit(instr);

	return instr;
    }


    /**
     * setbe reads CF and ZF, the same flags as seta but with the opposite condition.
     */
    public static final LIRInstr make_setbe(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
	inst._mnemonic = "setbe";
	inst._opcode = 0x0F;
	inst._extended_opcode = 0x96;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	    inst._latency = 9;
	    break;

	default:
	    inst._latency = 1;
	    break;
	}
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op0} :
		                                       _emptyLIRRhsHolder);
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

	// defs

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._latency += 3;
	    inst._latency += 0;

	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}

	return inst;
    }
    public static final LIRInstr emit_setc(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null,
						       (MemoryLocation)op0,
						       31,
						       32,
						       0,
						       false);
	}

	LIRInstr instr = make_setc(op0);
	converter.emit(instr);

	return instr;
    }


    /**
     * setc has the same 0x0F 0x92 encoding as setb and reads the same single flag. Only the
     * mnemonic differs.
     */
    public static final LIRInstr make_setc(LIRRhs op0) {
	AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
	inst._mnemonic = "setc";
	inst._opcode = 0x0F;
	inst._extended_opcode = 0x92;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	    inst._latency = 9;
	    break;

	default:
	    inst._latency = 1;
	    break;
	}
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = ((inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[]{inst._op0} :
		                                       _emptyLIRRhsHolder);
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	// uses
	inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

	// defs

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if ((inst._op0._lirRhs != null) &&
	    inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;

	    if (memLoc0.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._latency += 3;
	    inst._latency += 0;

	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;

	    MachineRegister baseRegister = memLoc0.register();

	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }

	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}

	return inst;
    }

    /**
     * Same preparation as the other emit_set* methods. Only a memory operand goes through
     * ensureMemoryAddressingMode before construction.
     */
    public static final LIRInstr emit_sete(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null,
						       (MemoryLocation)op0,
						       31,
						       32,
						       0,
						       false);
	}

	LIRInstr instr = make_sete(op0);
	converter.emit(instr);

	return instr;
    }


}
