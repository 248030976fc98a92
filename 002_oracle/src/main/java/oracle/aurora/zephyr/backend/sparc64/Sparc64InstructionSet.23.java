package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for SPARC64 LIR instructions. Each make_ method builds an instruction and
 * records its operand roles in both the holder arrays and the bit sets. Each emit_ method also
 * hands the result to the converter and returns it.
 */
public class Sparc64InstructionSet
{
		
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0]; // shared, never modified
	
	/**
	 * Builds the fmovdfle conditional double move. src1 and src2 are only read, while dst is read
	 * and written.
	 */
	public static final LIRInstr make_fmovdfle(MachineRegister src1, MachineRegister src2, MachineRegister dst)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
    	inst._mnemonic = "fmovdfle";
    	inst._opcode = 13;
    	inst._extended_opcode = 2;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 3;
    	// A conditional move leaves dst unchanged when its condition fails, so the old value of
    	// dst is read. Without this flag, an earlier definition of dst could be treated as dead.
    	inst._op2._defIsAlsoUse = true;
		// dst appears in both _uses and _defs, matching _defIsAlsoUse. Removing it from _uses
		// would drop the read of its prior value.
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
		inst._defs = new LIRRhsHolder[] { inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		// Each operand is cast to MachineRegister, so a non-register operand throws
		// ClassCastException. Null operands are skipped, both here and in the noteInstr calls.
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		// op2 goes into both bit sets, mirroring its place in both _uses and _defs.
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null)
			inst._op2._lirRhs.noteInstr(inst);
		return inst;
	}
	
	/**
	 * Unlike the store emitters, nothing is rewritten before make_fmovdfule is called, because all
	 * three operands are registers.
	 */
	public static final LIRInstr emit_fmovdfule(MachineRegister src1, MachineRegister src2, MachineRegister dst, GenericMIR2LIRConverter converter)
	{
		final LIRInstr instr = make_fmovdfule(src1, src2, dst);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_fmovdfule(MachineRegister src1, MachineRegister src2, MachineRegister dst)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
    	inst._mnemonic = "fmovdfule";
    	// _opcode alone is not unique, because stx also uses 14. The pair with _extended_opcode (2
    	// here, -1 for stx) tells them apart.
    	inst._opcode = 14;
    	inst._extended_opcode = 2;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 3;
    	inst._op2._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
		inst._defs = new LIRRhsHolder[] { inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null)
			inst._op2._lirRhs.noteInstr(inst);
		return inst;
	}
	
	public static final LIRInstr emit_fmovdfo(MachineRegister src1, MachineRegister src2, MachineRegister dst, GenericMIR2LIRConverter converter)
	{
		final LIRInstr instr = make_fmovdfo(src1, src2, dst);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_fmovdfle and make_fmovdfule. Only the mnemonic and _opcode (15) differ.
	 */
	public static final LIRInstr make_fmovdfo(MachineRegister src1, MachineRegister src2, MachineRegister dst)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
    	inst._mnemonic = "fmovdfo";
    	inst._opcode = 15;
    	inst._extended_opcode = 2;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 3;
    	inst._op2._defIsAlsoUse = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
		inst._defs = new LIRRhsHolder[] { inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null)
			inst._op2._lirRhs.noteInstr(inst);
		return inst;
	}
	
	public static final LIRInstr emit_call(MIRConstant target, GenericMIR2LIRConverter converter)
	{
		final LIRInstr instr = make_call(target);
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Builds a call to a constant target. The target is not a register, so it enters no use or def
	 * bit set and only gets its noteInstr link.
	 */
	public static final LIRInstr make_call(MIRConstant target)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 2);
    	inst._mnemonic = "call";
    	inst._opcode = 0;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = true;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._delaySlots = 1; // a delay slot following the call
		// Arguments and results are not listed as uses or defs, so the call's only register effect
		// is the kill mask below.
		inst._uses = _emptyLIRRhsHolder;
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;
		// Every caller-save register is marked killed, so no value may be kept in one across the
		// call. This bit set is the only place the clobber is recorded, because _kills itself is
		// empty.
		inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		return inst;
	}
	
	public static final LIRInstr emit_st(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		// Build from the address returned by ensureMemoryAddressingMode, since it may differ from
		// the one passed in. IMM13 holds -4096 to 4095, so a displacement of 4096 needs rewriting
		// before it can be encoded.
		final LIRInstr instr = make_st(source, address);
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Builds a store of source to address. source must be a MachineRegister (it is cast below),
	 * and address must be a non-null MemoryLocation.
	 */
	public static final LIRInstr make_st(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "st";
    	inst._opcode = 4;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		// The memory operand is the store's only def, so _defs names op1 even though no register
		// is written. op1 also stays in _uses.
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		// note: the memory destination address is indirectly used by the associated machine register and/or indexed machine register
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		// Unlike the noteInstr call above, this cast and dereference have no null guard. The
		// address must be a non-null MemoryLocation.
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame())
			inst._stack_frame_p = true;
		inst._memRef = memLoc;
		// Records _memRef as the location written, not read.
		inst._memRefIsDef = true;
		// For an address of base plus index, both registers go into _usesBS. For base plus an
		// immediate, only the base does. A location with no base register adds nothing here.
		final MachineRegister base_ = memLoc.register();
		if (base_ != null)
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) // offset not an immediate or displacement
			MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
		return inst;
	}
	
	public static final LIRInstr emit_stb(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stb(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st. Only the mnemonic and _opcode differ, and the same non-null
	 * MemoryLocation rule applies.
	 */
	public static final LIRInstr make_stb(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stb";
    	inst._opcode = 5;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame())
			inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null)
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) // offset not an immediate or displacement
			MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
		return inst;
	}
	
	public static final LIRInstr emit_sth(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_sth(source, address);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_sth(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "sth";
    	inst._opcode = 6;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame())
			inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null)
			MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) // offset not an immediate or displacement
			MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
		return inst;
	}
	
	public static final LIRInstr emit_std(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_std(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st, with _opcode 7.
	 */
	public static final LIRInstr make_std(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "std";
    	inst._opcode = 7;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}
	
	public static final LIRInstr emit_stx(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stx(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st, with _opcode 14, which is shared with fmovdfule but separated by
	 * _extended_opcode -1.
	 */
	public static final LIRInstr make_stx(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stx";
    	inst._opcode = 14;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}
	
	public static final LIRInstr emit_stf(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stf(source, address);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_st, with _opcode 36. The source here is still a MachineRegister, as for
	 * the integer stores.
	 */
	public static final LIRInstr make_stf(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stf";
    	inst._opcode = 36;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}

	
	public static final LIRInstr emit_stdf(MachineRegister source, MemoryLocation address, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_stdf(source, address);
		converter.emit(instr);
		return instr;
	}


	public static final LIRInstr make_stdf(MachineRegister source, MemoryLocation address)
	{
    	final Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(source, address, 0);
    	inst._mnemonic = "stdf";
    	inst._opcode = 39;
    	inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
		if (memLoc.isStackFrame()) inst._stack_frame_p = true;
		inst._memRef = memLoc;
		inst._memRefIsDef = true;
		final MachineRegister base_ = memLoc.register();
		if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
		if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS); // offset not an immediate or displacement
		return inst;
	}


	/**
	 * A load takes address first and dest second, the reverse of the store emitters' argument
	 * order. The address is brought into IMM13 range before building, the same as for stores.
	 */
	public static final LIRInstr emit_lduw(MemoryLocation address, MachineRegister dest, GenericMIR2LIRConverter converter)
	{
		// the displacement (address) must be a 13-bit signed integer that fits into IMM13
		address = converter.ensureMemoryAddressingMode(null, address, 3, 13, 0, false);
		final LIRInstr instr = make_lduw(address, dest);
		converter.emit(instr);
		return instr;
	}

	
}
