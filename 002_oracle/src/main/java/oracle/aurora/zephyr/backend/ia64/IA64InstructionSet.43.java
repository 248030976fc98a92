package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for IA-64 load instructions. Each make_ method builds a wired IA64BaseLIRInstr
 * without emitting it. Each emit_ method first lets the converter adjust the memory operand, then
 * builds and emits. All variants share opcode 0x4. Extended opcodes 0x10 to 0x13 are the bias
 * loads of 1, 2, 4 and 8 bytes, and 0x14 to 0x17 are the acq loads.
 */
public class IA64InstructionSet {

    /**
     * One shared zero-length kills array. None of these loads kill anything, and an empty array
     * cannot be written, so every instruction can share this instance.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds, but does not emit, an ld1_bias that loads from op1 into op0 under predicate qp. op1
     * must be non-null: the memory location is dereferenced below without a check. The third
     * operand is always _r0.
     */
    static public final LIRInstr make_ld1_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		inst._mnemonic = "ld1_bias";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x10;	// ld1_bias
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// Latency comes from the global CPU type: 6 for type 1, 5 for type 2, and 1 for any other
		// value. Every method here repeats this table, so change all of them together.
		switch(CompilationContext._cpuType) {
		case 1:
		    inst._latency = 6;
		    break;
		case 2:
		    inst._latency = 5;
		    break;
		default:
	    	    inst._latency = 1;
	    	    break;
		}
	
		// The predicate gets its own holder so it can sit in _uses beside op1.
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		// A qp equal to _p0 stays in _uses through _qualifiedPredicate but is not recorded in
		// _usesBS.
		if (qp != IA64RegFileInfo.IA64Register._p0) {
	    	    MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		// When op0 is non-null it must be a MachineRegister, or this cast throws.
		if (inst._op0._lirRhs != null)
	    	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
	    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
	    	    inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		// Only stack-frame locations set _stack_frame_p. For any other location it keeps the value
		// it had after construction.
		if (memLoc1.isStackFrame())
	    	    inst._stack_frame_p = true;
	    	// _memRef is set whatever kind of location op1 is.
	    	inst._memRef = memLoc1; 
	    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		// The registers inside the location count as uses. The base counts only when present, and
		// the index only when the location is indexed. The location itself never goes into
		// _usesBS.
		if (baseRegister != null)
	    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
	    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		// op2 is the _r0 given to the constructor, and it is noted like the other operands.
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 
    }

    /**
     * The converter may rewrite op1 into an addressing mode it accepts. The load is built from the
     * returned location, so _memRef and the base and index uses describe the emitted form. The
     * instruction is returned after emission so callers can still refer to it.
     */
    public static final LIRInstr emit_ld2_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
    	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld2_bias(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld2_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// Same as make_ld1_bias except for the mnemonic and the extended opcode. Keep all the
		// copies in step.
		inst._mnemonic = "ld2_bias";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x11;	// ld2_bias
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
		case 1:
		    inst._latency = 6;
		    break;
		case 2:
			inst._latency = 5;
		    break;
		default:
	   		inst._latency = 1;
	    	    break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) {
	    		MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		if (inst._op0._lirRhs != null)
	   		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
	    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
	    	    inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
	    	    inst._stack_frame_p = true;
	    	inst._memRef = memLoc1; 
	    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
	    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
	    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 

    }

    public static final LIRInstr emit_ld4_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
 		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld4_bias(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld4_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// Same as make_ld1_bias except for the mnemonic and the extended opcode.
		inst._mnemonic = "ld4_bias";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x12;	// ld4_bias
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
	    	case 1:
				inst._latency = 6;
		    	break;
			case 2:
				inst._latency = 5;
		    	break;
			default:
	    	    inst._latency = 1;
	    	    break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) {
    		MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		if (inst._op0._lirRhs != null)
    	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
    	inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
    	    inst._stack_frame_p = true;
    	inst._memRef = memLoc1; 
    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 
    }

    public static final LIRInstr emit_ld8_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
   		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld8_bias(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld8_bias(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// Same as make_ld1_bias except for the mnemonic and the extended opcode.
		inst._mnemonic = "ld8_bias";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x13;	// ld8_bias
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
	    	case 1:
				inst._latency = 6;
		    	break;
			case 2:
				inst._latency = 5;
		    	break;
			default:
	    	    inst._latency = 1;
	    	    break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) {
    		MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		if (inst._op0._lirRhs != null)
    	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
    	inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
    	    inst._stack_frame_p = true;
    	inst._memRef = memLoc1; 
    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 

    }

    public static final LIRInstr emit_ld1_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld1_acq(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld1_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// First of the acq variants. Apart from the mnemonic and the extended opcode it matches
		// the bias loads, including the latency table and _mayHaveSideEffects.
		inst._mnemonic = "ld1_acq";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x14;	// ld1_acq
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
	    	case 1:
				inst._latency = 6;
		    	break;
			case 2:
				inst._latency = 5;
		    	break;
			default:
	    	    inst._latency = 1;
	    	    break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) {
    		MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		if (inst._op0._lirRhs != null)
    	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
    	inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
    	    inst._stack_frame_p = true;
    	inst._memRef = memLoc1; 
    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 

    }

    public static final LIRInstr emit_ld2_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
 		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld2_acq(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld2_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// Same as make_ld1_acq except for the mnemonic and the extended opcode.
		inst._mnemonic = "ld2_acq";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x15;	// ld2_acq
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
	    	case 1:
				inst._latency = 6;
		    	break;
			case 2:
				inst._latency = 5;
		    	break;
			default:
	    	    inst._latency = 1;
	    	    break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) {
    		MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		if (inst._op0._lirRhs != null)
    	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
    	inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
    	    inst._stack_frame_p = true;
    	inst._memRef = memLoc1; 
    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 

    }

    public static final LIRInstr emit_ld4_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
 		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld4_acq(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld4_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// Same as make_ld1_acq except for the mnemonic and the extended opcode.
		inst._mnemonic = "ld4_acq";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x16;	// ld4_acq
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
	    	case 1:
				inst._latency = 6;
		   	 	break;
			case 2:
				inst._latency = 5;
		    	break;
			default:
			    inst._latency = 1;
		    	break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) 
		    MachineRegister.noteTempInBitSet(qp, inst._usesBS);

		if (inst._op0._lirRhs != null)
		    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
		    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
	 	    inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
	    	    inst._stack_frame_p = true;
	    	inst._memRef = memLoc1; 
	    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
	    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
	    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 

    }

    public static final LIRInstr emit_ld8_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false); 					
    	final LIRInstr instr = make_ld8_acq(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

    static public final LIRInstr make_ld8_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
		final IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, 28); 

		// Same as make_ld1_acq except for the mnemonic and the extended opcode.
		inst._mnemonic = "ld8_acq";
		inst._opcode = 0x4;
		inst._extended_opcode = 0x17;	// ld8_acq
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly=false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
	    	case 1:
				inst._latency = 6;
		    	break;
			case 2:
				inst._latency = 5;
		    	break;
			default:
	    	    inst._latency = 1;
	    	    break;
		}
	
		inst._qualifiedPredicate = new LIRRhsHolder();
		inst._qualifiedPredicate._lirRhs = qp;

		inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
		inst._defs = new LIRRhsHolder[] { inst._op0 };

		inst._kills = _emptyLIRRhsHolder; 

		if (qp != IA64RegFileInfo.IA64Register._p0) {
    		MachineRegister.noteTempInBitSet(qp, inst._usesBS);
		}

		if (inst._op0._lirRhs != null)
    	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
		 
		if (inst._op0._lirRhs != null) 
    	    inst._op0._lirRhs.noteInstr(inst);

		if (inst._op1._lirRhs != null) 
    	inst._op1._lirRhs.noteInstr(inst);

		// note the memory location
		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
		if (memLoc1.isStackFrame())
    	    inst._stack_frame_p = true;
    	inst._memRef = memLoc1; 
    // note the base temp and the index temp in usesBS
		MachineRegister baseRegister = memLoc1.register();
		if (baseRegister != null)
    	    MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
		if (memLoc1.isIndexed())
    	    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); 
		if (inst._op2._lirRhs != null)
		    inst._op2._lirRhs.noteInstr(inst);
		return inst; 

    }

    /**
     * Follows the other emit_ methods: it adjusts the addressing mode, builds with make_ld8_fill,
     * then emits.
     */
    public static final LIRInstr emit_ld8_fill(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
		op1 = converter.ensureMemoryAddressingMode(qp, op1, 0,32,0,false);
    	final LIRInstr instr = make_ld8_fill(qp, op0, op1);
    	converter.emit(instr);
    	return instr;
    }

}
