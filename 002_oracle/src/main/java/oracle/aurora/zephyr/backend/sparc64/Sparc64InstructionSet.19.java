package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for SPARC64 conditional single-precision float moves. Each make_ method builds
 * one instruction with its operand, use/def and register bookkeeping filled in. Each emit_ method
 * also appends it through the converter.
 */
public class Sparc64InstructionSet {
	/**
	 * Builds an fmovsvs instruction over op0, op1 and op2, with op2 as the only destination. Any
	 * operand may be null; a null one is left out of the bit sets and is not told about the
	 * instruction.
	 */
	public static final LIRInstr make_fmovsvs(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		// The mnemonic and _opcode are the only fields that differ between the make_ methods in
		// this class. The other make_ methods follow this layout line for line.
		inst._mnemonic = "fmovsvs";
		inst._opcode = 7;
		inst._extended_opcode = 1;
			
		// Not flagged as a move even though the mnemonic starts with fmov. Since op2 is read as
		// well as written, the result is not a plain copy of one source.
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		// The write to op2 is the only effect this instruction records.
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		// op2 is read as well as written, so its earlier value must stay live up to this
		// instruction. That is why op2 appears in both _uses and _defs below.
		inst._op2._defIsAlsoUse = true;

		// Holds all three holders, including any whose _lirRhs is null. Code walking this array
		// must therefore check _lirRhs before using it.
		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		// Points at the one shared empty array, so it must never be written into.
		inst._kills = _emptyLIRRhsHolder;
			
		// A non-null _lirRhs must be a MachineRegister here, or the cast throws
		// ClassCastException.
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		// op2 goes into _defsBS as well as _usesBS, matching its place in both _uses and _defs.
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		// Operands are linked to the instruction last, once _uses, _defs and both bit sets are
		// filled. If op0 and op2 are the same register, noteInstr is called on it twice.
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfu instruction and passes it to converter.emit. It returns the same object,
	 * so the caller can still refer to it afterwards. converter must not be null.
	 */
	public static final LIRInstr emit_fmovsfu(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfu(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout and null handling as make_fmovsvs, with mnemonic fmovsfu. op2 is both read and
	 * written.
	 */
	public static final LIRInstr make_fmovsfu(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfu";
		inst._opcode = 7;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfg instruction, passes it to converter.emit and returns it. converter must
	 * not be null.
	 */
	public static final LIRInstr emit_fmovsfg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfg(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfg and _opcode 6.
	 */
	public static final LIRInstr make_fmovsfg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfg";
		inst._opcode = 6;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
		
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfug instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfug(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfug(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfug and _opcode 5.
	 */
	public static final LIRInstr make_fmovsfug(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfug";
		inst._opcode = 5;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfl instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfl(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfl(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfl and _opcode 4.
	 */
	public static final LIRInstr make_fmovsfl(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfl";
		inst._opcode = 4;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsful instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsful(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsful(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsful and _opcode 3.
	 */
	public static final LIRInstr make_fmovsful(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsful";
		inst._opcode = 3;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsflg instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsflg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsflg(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}

	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsflg and _opcode 2.
	 */
	public static final LIRInstr make_fmovsflg(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsflg";
		inst._opcode = 2;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfne instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfne(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfne(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfne and _opcode 1.
	 */
	public static final LIRInstr make_fmovsfne(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfne";
		inst._opcode = 1;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfe instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfe(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfe(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfe and _opcode 9.
	 */
	public static final LIRInstr make_fmovsfe(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfe";
		inst._opcode = 9;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfue instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfue(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfue(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * Same layout as make_fmovsvs, with mnemonic fmovsfue and _opcode 10.
	 */
	public static final LIRInstr make_fmovsfue(
		MachineRegister op0, MachineRegister op1, MachineRegister op2) {
		
		Sparc64BaseLIRInstr 	inst;
		
		inst = new Sparc64BaseLIRInstr(
			op0, op1, op2, 7);
			
		inst._mnemonic = "fmovsfue";
		inst._opcode = 10;
		inst._extended_opcode = 1;
			
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		inst._latency = 3;
			
		inst._op2._defIsAlsoUse = true;

		inst._uses = new LIRRhsHolder[] {
			inst._op0,
			inst._op1,
			inst._op2
			};
		inst._defs = new LIRRhsHolder[] {
			inst._op2
			};
		inst._kills = _emptyLIRRhsHolder;
			
		if(inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op0._lirRhs)), inst._usesBS);
		if(inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op1._lirRhs)), inst._usesBS);
		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._usesBS);

		if(inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet(
				((MachineRegister)(inst._op2._lirRhs)), inst._defsBS);
		
		if(inst._op0._lirRhs != null) 
			inst._op0._lirRhs.noteInstr(inst);
		if(inst._op1._lirRhs != null) 
			inst._op1._lirRhs.noteInstr(inst);
		if(inst._op2._lirRhs != null) 
			inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}
	
	/**
	 * Builds an fmovsfge instruction, passes it to converter.emit and returns it.
	 */
	public static final LIRInstr emit_fmovsfge(
		MachineRegister op0, MachineRegister op1, MachineRegister op2,
		GenericMIR2LIRConverter converter) {
		
		LIRInstr instr = make_fmovsfge(op0, op1, op2);
		
		converter.emit(instr);
		return instr;
	}
	
	/**
	 * One zero-length array shared as _kills by every instruction built here. Sharing it avoids a
	 * new allocation per instruction, but it means no caller may store into it.
	 */
	private final static LIRRhsHolder []	_emptyLIRRhsHolder = 
		new LIRRhsHolder[]{};
	
}
