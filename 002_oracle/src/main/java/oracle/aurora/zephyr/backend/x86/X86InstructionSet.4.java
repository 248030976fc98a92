package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factory for the x86 shift and rotate LIR instructions. Each make_ method builds one
 * instruction whose target (op0) is read, modified and written in place, with a constant count
 * (op1).
 */
public class X86InstructionSet {

	//
	//  Any method that starts with the "make_" prefix
	//  constructs the desired LIR instruction without validating
	//  operands.  Any method that starts with "emit_" 
	//  typically does validation of operands. During validation
	//  of operands functionally equivalent operands may be
	//  synthesized and so on. After the operands have been validated, 
	//  these methods call the appropriate "make_" methods to 
	//  construct the instruction which is then emitted (made part
	//  of the instruction stream).
	//

	// These are used to initialize the _kills.
	//
	private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	// SHIFT AND ROTATE INSTRUCTIONS


	// Dependencies
	//
	// read   : op0, op1
	// write  : op0
	// read   : memref (base, index)
	// write  : memref
	//

	// SHIFT INSTRUCTIONS

	public static final LIRInstr make_shl(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);

		inst._mnemonic = "shl";
		inst._opcode = 0x00;
		// All of these instructions set _opcode to 0x00, so _extended_opcode is what tells the
		// operation apart. For example, shl is 4, shr is 5 and sar is 7.
		inst._extended_opcode = 0x04;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// This is the register-form latency; a memory target adds 6 below. For example, the
		// default is 2 for a register and 8 for memory, and cpuType 3 is 8 for a register and 14
		// for memory.
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
	
		// The target is a source as well as the destination. That is why it appears in both _uses
		// and _defs, and a register target goes into both bit sets below.
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		// The constant count is listed as a use alongside the target, so both operands are noted
		// on this instruction.
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
	
		// Only a register target is recorded in the register bit sets. A memory target instead
		// contributes its base and index registers further down.
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
	
		// A shift writes all six status flags, so each one is recorded as a def. Any value held in
		// a flag before this instruction does not survive it.
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
	
		// op0 may carry no rhs, so every access to _lirRhs is null-checked.
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			// Stack-frame locations are flagged so later passes can tell frame slots apart from
			// other memory.
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			// The memory target is both read and written, but it is recorded once as the
			// instruction's memRef and marked as a def.
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			// The memory form costs 6 more than the register form because the value must be loaded
			// and stored back.
			inst._latency += 6;
		
			// no size prefix
			inst._latency += 0; 	
			// The base and index registers are only read to form the address, so they go into
			// _usesBS and never into _defsBS. The written value lands in memory, as _memRefIsDef
			// records.
			MachineRegister baseRegister = memLoc0.register();
		
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			
			// An unindexed location has no index register to note, so isIndexed() guards the call.
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
	
		return inst;

	}

	public static final LIRInstr emit_sar(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
		    
		// Only a memory target is passed through ensureMemoryAddressingMode, which may return an
		// equivalent location to use instead. A register target reaches make_sar unchanged.
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
		
		LIRInstr instr = make_sar(target, count);
		// The instruction is already in the stream when it is returned. A caller must not emit it
		// again.
		converter.emit(instr);
		
		return instr;
	}

	public static final LIRInstr make_sar(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(target, count, 3);
		
		inst._mnemonic = "sar";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x07;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
	
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
	
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
	
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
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
			inst._latency += 0; // no size prefix
		
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
	
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
	
		return inst;
	}

	public static final LIRInstr emit_shr(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
			
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		// The target may be the rewritten memory location from above, not the one passed in.
		LIRInstr instr = make_shr(target, count);
	
		converter.emit(instr);
	
		return instr;
	}

	public static final LIRInstr make_shr(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "shr";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x05;
		
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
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
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_rol(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {

		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
		
		LIRInstr instr = make_rol(target, count);
		// Emission happens here. The returned instruction is only for the caller's reference.
		converter.emit(instr);
		
		return instr;
	}

	public static final LIRInstr make_rol(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
		
		inst._mnemonic = "rol";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x00;
		
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		// Rotates change only CF and OF and leave SF, ZF, PF and AF as they were. That is why only
		// two flags are defined here, while the shifts define all six.
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_ror(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
			
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		LIRInstr instr = make_ror(target, count);
	
		// Emitted once here. Callers only inspect the returned instruction.
		converter.emit(instr);
	
		return instr;
	}

	public static final LIRInstr make_ror(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "ror";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x01;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		// As with rol, only CF and OF are written, so the other flags stay live across ror.
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_rcl(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
		
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		LIRInstr instr = make_rcl(target, count);
		// Emitted once here, so the caller must not emit the returned instruction again.
		converter.emit(instr);
		 
		return instr;
	}

	public static final LIRInstr make_rcl(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "rcl";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x00;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		// Latency depends on the CPU type and is larger than for the plain rotates. For example,
		// cpuType 11 gives 14 for a register target and 20 for a memory target after the +6 below.
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			case 4 :
				inst._latency = 12;
				break;
			case 10 :
				inst._latency = 10;
				break;
			case 11 :
				inst._latency = 14;
				break;
			default :
				inst._latency = 2;
				break;
		}

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);

		// rcl rotates through the carry flag, so CF is an input as well as an output. Without this
		// use, the dependence on whatever set CF earlier would be lost.
		inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_rcr(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
		
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		LIRInstr instr = make_rcr(target, count);
		// Emitted once here, so the caller must not emit the returned instruction again.
		converter.emit(instr);
		 
		return instr;
	}

	public static final LIRInstr make_rcr(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "rcr";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x01;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		// The same table as rcl, except cpuType 11 gives 12 here instead of 14.
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			case 4 :
				inst._latency = 12;
				break;
			case 10 :
				inst._latency = 10;
				break;
			case 11 :
				inst._latency = 12;
				break;
			default :
				inst._latency = 2;
				break;
		}

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);

		// rcr reads CF just as rcl does, so CF is marked as used before it is marked as defined
		// below.
		inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}
}
