package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/*
 * Builders and emitters for the shift-double, negate, not and test instructions.
 */
public class X86InstructionSet {
    /**
     * One zero-length array is shared by every instruction that kills nothing. It has no elements,
     * so sharing it cannot carry state from one instruction to another.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder       = new LIRRhsHolder[0];

    /**
     * Builds SHLD without emitting it. op0 is the destination, which is both read and written. op1
     * is the register whose bits are shifted in, and op2 is the count. Use emit_shld-style callers
     * to place it in the converter's stream.
     */
    public static final LIRInstr make_shld(LIRRhs op0, MachineRegister op1, LIRRhs op2) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, op2, 5);
	inst._mnemonic            = "shld";
	// 0x0f is the two-byte escape, and 0xa4 selects the form that takes its count as an operand.
	// The ecx-count form is 0xa5 in make_shldv.
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xa4;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	// latency depends on the target CPU type
	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	    inst._latency = 28;
	    break;
	case 4:
	    inst._latency = 16;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	// The old destination value feeds the result, so op0 is flagged as a use as well as a def. It
	// is listed in both _uses and _defs.
	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	// op1 is declared as a MachineRegister, so only null is guarded before the cast. There is no
	// isRegister check here.
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	// The count may be something other than a register, and only a register count enters the use
	// set.
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	// The double shifts write the flags, so all six flag registers are marked as defined. This
	// keeps a flag reader from being scheduled across the instruction.
	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	// For a memory destination, the base and index registers are only read to form the address, so
	// they go into the use set. _memRefIsDef records that the memory itself is written.
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    // A memory destination adds 6 to the base latency chosen above. For example, CPU type 3
	    // gives 28 + 6 = 34 and the default gives 8 + 6 = 14.
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * A memory operand is first rewritten by the converter. The returned location replaces op0, so
     * the built instruction holds the rewritten form. The instruction is emitted and then returned
     * so the caller can refer to it.
     */
    public static final LIRInstr emit_shrd(LIRRhs op0, MachineRegister op1, LIRRhs op2,
                                           GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_shrd(op0, op1, op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds SHRD the same way as make_shld, with 0xac as the second opcode byte. The bits of op1
     * are shifted in from the left as op0 moves right.
     */
    public static final LIRInstr make_shrd(LIRRhs op0, MachineRegister op1, LIRRhs op2) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, op2, 5);
	inst._mnemonic            = "shrd";
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xac;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	    inst._latency = 28;
	    break;
	case 4:
	    inst._latency = 16;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_shldv(LIRRhs op0, MachineRegister op1,
                                            GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_shldv(op0, op1);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_shldv(LIRRhs op0, MachineRegister op1) {
	// The count comes from ecx rather than an operand, so this form has only op0 and op1.
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 0x11);
	inst._mnemonic            = "shldv";
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xa5;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	// CPU types 3 and 4 share a base latency of 28 here. In make_shld, type 4 has 16.
	case 4:
	    inst._latency = 28;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	// the shift count is taken from ecx
	inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_shrdv(LIRRhs op0, MachineRegister op1,
                                            GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_shrdv(op0, op1);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds the ecx-count SHRD, which uses 0xad. Its operands and bit sets follow make_shldv.
     */
    public static final LIRInstr make_shrdv(LIRRhs op0, MachineRegister op1) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 0x11);
	inst._mnemonic            = "shrdv";
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xad;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	// Here CPU types 3 and 4 share a base latency of 24. A memory destination raises this to 30.
	case 4:
	    inst._latency = 24;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	// the shift count is taken from ecx
	inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_neg(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_neg(op0);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds NEG, selected as /3 within the 0xf7 opcode group. op0 is read and written in place.
     */
    public static final LIRInstr make_neg(LIRRhs op0) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 2);
	inst._mnemonic            = "neg";
	inst._opcode            = 0xf7;
	inst._extended_opcode   = 3;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	// CPU type 3 costs 1 and all others cost 2. A memory operand adds 6, giving 7 or 8.
	case 3:
	    inst._latency = 1;
	    break;
	default:
	    inst._latency = 2;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._uses = new LIRRhsHolder[]{inst._op0};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	// NEG writes all six flags, so each is marked as defined.
	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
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

    public static final LIRInstr emit_not(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_not(op0);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds NOT, which is /2 in the 0xf7 group. Unlike make_neg, it marks no flag register as
     * defined, matching NOT leaving the flags unchanged. Flag values from earlier instructions
     * therefore stay live across it.
     */
    public static final LIRInstr make_not(LIRRhs op0) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 2);
	inst._mnemonic            = "not";
	inst._opcode            = 0xf7;
	inst._extended_opcode   = 2;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 3:
	    inst._latency = 1;
	    break;
	default:
	    inst._latency = 2;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._uses = new LIRRhsHolder[]{inst._op0};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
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
     * Either operand may be memory, and each is rewritten on its own before the instruction is
     * built.
     */
    public static final LIRInstr emit_test(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	if (op1.isMemory()) {
	    op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
	}
	LIRInstr instr = make_test(op0, op1);
	converter.emit(instr);
	return instr;
    }

}
