package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 LIR arithmetic and compare instructions. Each emit_ method prepares
 * memory operands, builds the instruction with its make_ counterpart and emits it through the
 * converter. Each make_ method only builds and returns the instruction.
 */
public class AMD64InstructionSet
{
	/**
	 * Zero-length, so one instance can be shared as the empty _defs or _kills of every
	 * instruction; it has no element to overwrite.
	 */
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];	// shared empty holder array

	/**
	 * CPU type codes matched against CompilationContext._cpuType in the latency switches. As case
	 * labels they must stay distinct compile-time constants.
	 */
	protected static final int CPU_TYPE_P4E = 0x02;
	protected static final int CPU_TYPE_OPTERON =  0x01;
	
	protected static final int CPU_TYPE_CORE2 =  0x03;

	/**
	 * Single-bit feature masks, for example 1<<5 = 32. The shift is done in int and then widened
	 * to long, which holds only for bit positions up to 30.
	 */
	protected static final long CPU_FEATURE_FLAG_SSE3 = 1<<5;
	protected static final long CPU_FEATURE_FLAG_SSSE3 = 1<<6;
	
	// arithmetic and logical
	// add
	public static final LIRInstr emit_add(LIRRhs	first,
									      LIRRhs	second,
										  GenericMIR2LIRConverter lc)
	{	
		LIRInstr instr;

		if (first.isMemory())
		{
			// The memory operand is replaced by whatever ensureMemoryAddressingMode returns before
			// the instruction is built. For that reason first and second are not final here, while
			// they are in make_add.
			first = lc.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		}
				
		if (second.isMemory())
		{
			second = lc.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		}
		
		// make_add only builds the instruction; emitting it is left to this method.
		instr = make_add(first, second);
		
		// Emitted only after make_add has filled in operands, register sets and latency.
		lc.emit(instr);

		return instr;
	}

	public static final LIRInstr make_add(final LIRRhs	first,
										  final LIRRhs	second)
	{
		// The first operand becomes _op0 and the second _op1; every use and def setting below
		// refers to them by that position.
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(first, second, 0);
		inst._mnemonic = "add";
		inst._opcode   = 0x00;
		inst._extended_opcode = 0x00;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 1;
		
		// Two-operand form: op0 = op0 + op1, so op0 is read as well as written. It appears in both
		// _uses and _defs below.
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;

		// The destination register also goes into usesBS, because the two-operand form reads it
		// before overwriting it.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
				
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		// Only the destination register is a definition; the second operand is never written.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
				
		// Add writes OF, CF, SF, ZF, PF and AF. Recording all six keeps later flag readers tied to
		// this instruction.
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		// noteInstr is called for every non-null operand, register or memory, before the
		// memory-specific handling.
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		
		// A memory destination is both loaded and stored, so it becomes the memory reference with
		// _memRefIsDef set. It adds 3 to the latency, for example 1 + 3 = 4 for add [mem], reg.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory()))
		{
			MemoryLocation firstMem = (MemoryLocation) inst._op0._lirRhs;
			if (firstMem.isStackFrame()) inst._stack_frame_p = true;
						
			inst._memRef = firstMem;
			inst._memRefIsDef = true;
			inst._latency += 3;

			inst._latency += 0;
			MachineRegister base = firstMem.register();
			// The base and index registers are only read to form the address, even when the memory
			// is the destination. So they go into usesBS, never into defsBS.
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (firstMem.isIndexed()) MachineRegister.noteTempInBitSet(firstMem.indexRegister(), inst._usesBS);

		}	
		
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		// A memory source is only read, so _memRefIsDef is left as it is and only the latency
		// grows. add reg, [mem] gives 1 + 3 = 4.
		if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory())
		{
			MemoryLocation secondMem = (MemoryLocation) inst._op1._lirRhs;
			if (secondMem.isStackFrame()) inst._stack_frame_p = true;

			inst._memRef = secondMem;
			inst._latency += 3;
	
			MachineRegister base = secondMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (secondMem.isIndexed()) MachineRegister.noteTempInBitSet(secondMem.indexRegister(), inst._usesBS);

		}	
  		
		return inst;
	}	
	
	// add with carry
	public static final LIRInstr emit_adc(LIRRhs	first,
									      LIRRhs	second,
										  GenericMIR2LIRConverter lc)
	{	
		LIRInstr instr;

		if (first.isMemory())
		{
			first = lc.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		}
				
		if (second.isMemory())
		{
			second = lc.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		}
		
		instr = make_adc(first, second);
		
		lc.emit(instr);

		return instr;
	}
	
	public static final LIRInstr make_adc(final LIRRhs	first,
										  final LIRRhs	second)
	{
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(first, second, 0);
		inst._mnemonic = "adc";
		inst._opcode   = 0x10;
		inst._extended_opcode = 0x02;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		// Latency depends on CompilationContext._cpuType. Any value not listed takes the default
		// of 1, which is the same as CPU_TYPE_OPTERON. With a memory destination on CPU_TYPE_P4E
		// the total is 8 + 3 = 11.
		switch (CompilationContext._cpuType)
		{
		case CPU_TYPE_P4E:
			inst._latency = 8;
			break;
			
		case CPU_TYPE_CORE2:
			inst._latency = 2;
			break;
																						
		case CPU_TYPE_OPTERON:
		default:
			inst._latency = 1;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
				
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		// Adc adds in the incoming carry, so CF is marked as used as well as defined. This keeps
		// any earlier flag-setting instruction ordered before this one.
		inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
				
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory()))
		{
			MemoryLocation firstMem = (MemoryLocation) inst._op0._lirRhs;
			if (firstMem.isStackFrame()) inst._stack_frame_p = true;
						
			inst._memRef = firstMem;
			inst._memRefIsDef = true;
			inst._latency += 3;

			inst._latency += 0;
						
			MachineRegister base = firstMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (firstMem.isIndexed()) MachineRegister.noteTempInBitSet(firstMem.indexRegister(), inst._usesBS);
		}	
		
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory()))
		{
			MemoryLocation secondMem = (MemoryLocation) inst._op1._lirRhs;
			if (secondMem.isStackFrame()) inst._stack_frame_p = true;

			inst._memRef = secondMem;
			inst._latency += 3;
	
			MachineRegister base = secondMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (secondMem.isIndexed()) MachineRegister.noteTempInBitSet(secondMem.indexRegister(), inst._usesBS);
		}	
  		
		return inst;
	}	

	// subtract
	public static final LIRInstr emit_sub(LIRRhs	first,
									      LIRRhs	second,
										  GenericMIR2LIRConverter lc)
	{	
		LIRInstr instr;

		if (first.isMemory())
		{
			first = lc.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		}
				
		if (second.isMemory())
		{
			second = lc.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		}
		
		instr = make_sub(first, second);
		
		lc.emit(instr);

		return instr;
	}
	
	public static final LIRInstr make_sub(final LIRRhs	first,
										  final LIRRhs	second)
	{
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(first, second, 0);
		inst._mnemonic = "sub";
		inst._opcode   = 0x28;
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
		
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
				
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
				
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory()))
		{
			MemoryLocation firstMem = (MemoryLocation) inst._op0._lirRhs;
			if (firstMem.isStackFrame()) inst._stack_frame_p = true;
						
			inst._memRef = firstMem;
			inst._memRefIsDef = true;
			inst._latency += 3;

			inst._latency += 0;
			MachineRegister base = firstMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (firstMem.isIndexed()) MachineRegister.noteTempInBitSet(firstMem.indexRegister(), inst._usesBS);

		}	
		
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory())
		{
			MemoryLocation secondMem = (MemoryLocation) inst._op1._lirRhs;
			if (secondMem.isStackFrame()) inst._stack_frame_p = true;

			inst._memRef = secondMem;
			inst._latency += 3;
	
			MachineRegister base = secondMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (secondMem.isIndexed()) MachineRegister.noteTempInBitSet(secondMem.indexRegister(), inst._usesBS);

		}	
  		
		return inst;
	}	
	
	// subtract with borrow
	public static final LIRInstr emit_sbb(LIRRhs	first,
									      LIRRhs	second,
										  GenericMIR2LIRConverter lc)
	{	
		LIRInstr instr;

		if (first.isMemory())
		{
			first = lc.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		}
				
		if (second.isMemory())
		{
			second = lc.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		}
		
		instr = make_sbb(first, second);
		
		lc.emit(instr);

		return instr;
	}
	
	public static final LIRInstr make_sbb(final LIRRhs	first,
										  final LIRRhs	second)
	{
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(first, second, 0);
		inst._mnemonic = "sbb";
		inst._opcode   = 0x18;
		inst._extended_opcode = 0x03;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		// Same per-CPU latency table as adc; unlisted CPU types fall to the default of 1.
		switch (CompilationContext._cpuType)
		{
		case CPU_TYPE_P4E:
			inst._latency = 8;
			break;
			
		case CPU_TYPE_CORE2:
			inst._latency = 2;
			break;
																						
		case CPU_TYPE_OPTERON:
		default:
			inst._latency = 1;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
		inst._defs = new LIRRhsHolder[]{inst._op0};
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
				
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		// Sbb subtracts the incoming borrow, so CF is a use here as well as a definition. A flag
		// producer must stay ahead of it.
		inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		}
				
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory()))
		{
			MemoryLocation firstMem = (MemoryLocation) inst._op0._lirRhs;
			if (firstMem.isStackFrame()) inst._stack_frame_p = true;
						
			inst._memRef = firstMem;
			inst._memRefIsDef = true;
			inst._latency += 3;

			inst._latency += 0;
			MachineRegister base = firstMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (firstMem.isIndexed()) MachineRegister.noteTempInBitSet(firstMem.indexRegister(), inst._usesBS);
		}	
		
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory()))
		{
			MemoryLocation secondMem = (MemoryLocation) inst._op1._lirRhs;
			if (secondMem.isStackFrame()) inst._stack_frame_p = true;

			inst._memRef = secondMem;
			inst._latency += 3;
	
			MachineRegister base = secondMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (secondMem.isIndexed()) MachineRegister.noteTempInBitSet(secondMem.indexRegister(), inst._usesBS);
		}	
  		
		return inst;
	}	
	
	// compare and set condition
	public static final LIRInstr emit_cmp(	LIRRhs	first,
											LIRRhs	second,
											GenericMIR2LIRConverter lc)
	{	
		LIRInstr instr;

		if (first.isMemory())
		{
			first = lc.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		}
				
		if (second.isMemory())
		{
			second = lc.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		}
		
		instr = make_cmp(first, second);
		
		lc.emit(instr);

		return instr;
	}
	
	public static final LIRInstr make_cmp(	final LIRRhs	first,
											final LIRRhs	second)
	{
		// Cmp passes 1 as the constructor's third argument, where the arithmetic forms pass 0.
		AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(first, second, 1);
		inst._mnemonic = "cmp";
		inst._opcode   = 0x38;
		inst._extended_opcode = 0x07;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 1;
		
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._op1._aluLoad = true;

		inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
		// Cmp writes no operand; its only results are the flags below. That is why _defs is empty
		// and _op0 is not marked _defIsAlsoUse.
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;

		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}
				
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isRegister()))
		{
			MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}
		
		// The flags are recorded as defined even though _defs is empty, so a later flag reader
		// still finds this compare as its producer.
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
		inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory()))
		{
			MemoryLocation firstMem = (MemoryLocation) inst._op0._lirRhs;
			if (firstMem.isStackFrame()) inst._stack_frame_p = true;
						
			inst._memRef = firstMem;
			// _memRefIsDef stays unset here because cmp only reads its first memory operand,
			// unlike the arithmetic forms above.
			inst._latency += 3;

			inst._latency += 0;
			MachineRegister base = firstMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (firstMem.isIndexed()) MachineRegister.noteTempInBitSet(firstMem.indexRegister(), inst._usesBS);
		}	
		
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory()))
		{
			MemoryLocation secondMem = (MemoryLocation) inst._op1._lirRhs;
			if (secondMem.isStackFrame()) inst._stack_frame_p = true;

			inst._memRef = secondMem;
			inst._latency += 3;
	
			MachineRegister base = secondMem.register();
			if (base != null) MachineRegister.noteTempInBitSet(base, inst._usesBS);
			if (secondMem.isIndexed()) MachineRegister.noteTempInBitSet(secondMem.indexRegister(), inst._usesBS);
		}	
  		
		return inst;
	}	

}
