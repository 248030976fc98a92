package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factories for IA-64 load instructions. Each make_ method fills in the mnemonic, opcodes,
 * latency, operand lists and register bit sets of one LIR instruction. Each emit_ method first
 * adjusts the address through the converter, then builds the instruction and appends it.
 */
public class IA64InstructionSet {
    /**
     * Zero-length, so one shared instance can serve as the kill list of every instruction without
     * any instruction seeing another's entries.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds ld8_c_nc with op0 as the destination and op1 as the memory source, guarded by qp. op1
     * is the only operand read besides qp.
     */
    public static final LIRInstr make_ld8_c_nc(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
	// The third operand is fixed to r0 and appears in neither _uses nor _usesBS, so it adds no
	// dependence. It is still passed to noteInstr at the end when non-null.
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, IA64Register._r0, 28); 
	inst._mnemonic		= "ld8_c_nc";
	inst._opcode		= 4;
	inst._extended_opcode	= 39;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        // Latency follows the CPU type chosen for this compilation. Any _cpuType other than 1 or 2
        // falls back to 1.
        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	// The qualifying predicate gets its own holder so it can be listed in _uses next to the real
	// operands.
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0};
	inst._kills			= _emptyLIRRhsHolder;

	// p0 is the IA-64 predicate hardwired to true, so guarding on it reads nothing and it is left
	// out of _usesBS. Any other predicate is a real input and must be recorded, or the guarded
	// load could be scheduled before the compare that sets it.
	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	// A null destination is accepted; it then stays in _defs but sets no bit in _defsBS.
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){
		inst._op1._lirRhs.noteInstr(inst);
	}
	// Precondition: op1 must hold a MemoryLocation, because it is cast and dereferenced here
	// without a null check.
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	// Address registers are read by the load even though they are not operands in their own right.
	// The base and, for indexed forms, the index go into _usesBS so dependences on them are seen.
	MachineRegister base_ = memLoc1.register();
	if(base_ != null)
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
	
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}
	return inst;
    }
    /**
     * Adjusts op1 to an addressing mode the load accepts, then builds and emits ld1_c_clr_acq. It
     * returns the emitted instruction.
     */
    public static final LIRInstr emit_ld1_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
	// Normalizes the address before the instruction is built. The make_ call must receive the
	// returned location so that the base and index registers it records are those of the rewritten
	// address.
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld1_c_clr_acq(qp, op0, op1);
        converter.emit(instr);
        return instr;             	
    }
    /**
     * Same shape as make_ld8_c_nc. Only the mnemonic and extended opcode 40 differ.
     */
    public static final LIRInstr make_ld1_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, IA64Register._r0, 28); 
	inst._mnemonic		= "ld1_c_clr_acq";
	inst._opcode		= 4;
	inst._extended_opcode	= 40;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0};
	inst._kills			= _emptyLIRRhsHolder;

	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){
		inst._op1._lirRhs.noteInstr(inst);
	}
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	MachineRegister base_ = memLoc1.register();
	if(base_ != null)
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
	
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}
	return inst;
    }
    public static final LIRInstr emit_ld2_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld2_c_clr_acq(qp, op0, op1);
        converter.emit(instr);
        return instr;             	
    }
    /**
     * Same shape as make_ld8_c_nc, with extended opcode 41.
     */
    public static final LIRInstr make_ld2_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, IA64Register._r0, 28); 
	inst._mnemonic		= "ld2_c_clr_acq";
	inst._opcode		= 4;
	inst._extended_opcode	= 41;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0};
	inst._kills			= _emptyLIRRhsHolder;

	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){
		inst._op1._lirRhs.noteInstr(inst);
	}
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	MachineRegister base_ = memLoc1.register();
	if(base_ != null)
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
	
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}
	return inst;
    }
    public static final LIRInstr emit_ld4_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld4_c_clr_acq(qp, op0, op1);
        converter.emit(instr);
        return instr;             	
    }
    /**
     * Same shape as make_ld8_c_nc, with extended opcode 42.
     */
    public static final LIRInstr make_ld4_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, IA64Register._r0, 28); 
	inst._mnemonic		= "ld4_c_clr_acq";
	inst._opcode		= 4;
	inst._extended_opcode	= 42;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0};
	inst._kills			= _emptyLIRRhsHolder;

	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){
		inst._op1._lirRhs.noteInstr(inst);
	}
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	MachineRegister base_ = memLoc1.register();
	if(base_ != null)
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
	
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}
	return inst;
    }
    public static final LIRInstr emit_ld8_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter converter) {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld8_c_clr_acq(qp, op0, op1);
        converter.emit(instr);
        return instr;             	
    }
    /**
     * Same shape as make_ld8_c_nc, with extended opcode 43.
     */
    public static final LIRInstr make_ld8_c_clr_acq(MachineRegister qp, MachineRegister op0, MemoryLocation op1) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, IA64Register._r0, 28); 
	inst._mnemonic		= "ld8_c_clr_acq";
	inst._opcode		= 4;
	inst._extended_opcode	= 43;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0};
	inst._kills			= _emptyLIRRhsHolder;

	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){
		inst._op1._lirRhs.noteInstr(inst);
	}
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	MachineRegister base_ = memLoc1.register();
	if(base_ != null)
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
	
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}
	return inst;
    }

    /**** POST-INCREMENT MEM ACCESS */

    public static final LIRInstr emit_ld1_inc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld1_inc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;             	
    }
    /**
     * Builds ld1_inc: it loads into op0 from op1 and then advances op1's base by op2. Unlike the
     * check loads, op2 here is a real input rather than r0.
     */
    public static final LIRInstr make_ld1_inc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {

	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28); 
	inst._mnemonic		= "ld1_inc";
	inst._opcode		= 4;
	inst._extended_opcode	= 0;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	// Marks op1 as read-modify-write. The post-increment updates the address it loads from, so op1
	// is listed in both _uses and _defs.
	inst._op1._defIsAlsoUse		= true;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._op2,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0,inst._op1};
	inst._kills			= _emptyLIRRhsHolder;

	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	// The increment goes into the register bit set only when it is a register. An immediate
	// increment still sits in _uses for operand walking but adds no dependence bit.
	if(inst._op2._lirRhs != null  && inst._op2._lirRhs.isRegister() ) {
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	}
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){ 
		inst._op1._lirRhs.noteInstr(inst);

	}
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	MachineRegister base_ = memLoc1.register();
	// The base register is both read for the address and rewritten by the increment, so it is set
	// in _usesBS and _defsBS.
	if(base_ != null) {
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
		// the post-increment also writes the base register
		MachineRegister.noteTempInBitSet(base_,inst._defsBS);
	}
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}

	return inst;
    }

    public static final LIRInstr emit_ld2_inc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld2_inc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;             	
    }
    /**
     * Same shape as make_ld1_inc, with extended opcode 1.
     */
    public static final LIRInstr make_ld2_inc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) { 

	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28); 
	inst._mnemonic		= "ld2_inc";
	inst._opcode		= 4;
	inst._extended_opcode	= 1;
	inst._isMove		= false;
	inst._isCall		= false;
	inst._isNop		= false;
	inst._nullifyForwardOnly= false;
	inst._nullifyToggle	= 0;
	inst._mayHaveSideEffects= false;

        switch (CompilationContext._cpuType) {
            case 1:  inst._latency = 6; break;
            case 2:  inst._latency = 5; break;
            default: inst._latency = 1; break;
        }
	inst._qualifiedPredicate	= new LIRRhsHolder();
	inst._qualifiedPredicate._lirRhs= qp;
	inst._op1._defIsAlsoUse		= true;
	inst._uses			= new LIRRhsHolder[] {inst._op1,inst._op2,inst._qualifiedPredicate};
	inst._defs			= new LIRRhsHolder[] {inst._op0,inst._op1};
	inst._kills			= _emptyLIRRhsHolder;

	if(qp != IA64Register._p0){
                MachineRegister.noteTempInBitSet(qp,inst._usesBS);
        }
	if(inst._op2._lirRhs != null  && inst._op2._lirRhs.isRegister() ) {
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	}
	if(inst._op0._lirRhs != null){
		MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	}
	if(inst._op0._lirRhs != null){
		inst._op0._lirRhs.noteInstr(inst);
	}
	if(inst._op1._lirRhs != null){
		inst._op1._lirRhs.noteInstr(inst);
	}
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if( memLoc1.isStackFrame())
		inst._stack_frame_p = true;
	inst._memRef = memLoc1;
	MachineRegister base_ = memLoc1.register();
	if(base_ != null) {
		MachineRegister.noteTempInBitSet(base_,inst._usesBS);
		// the post-increment also writes the base register
		MachineRegister.noteTempInBitSet(base_,inst._defsBS);
	}
	if(memLoc1.isIndexed()){
		MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
	}

	if(inst._op2._lirRhs != null){
		inst._op2._lirRhs.noteInstr(inst);
	}

	return inst;
    }

    /**
     * Same pattern as emit_ld1_inc for the four-byte post-increment load.
     */
    public static final LIRInstr emit_ld4_inc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
	op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32,
                                                   0, 
                                                   false);
        LIRInstr instr = make_ld4_inc(qp, op0, op1, op2);
        converter.emit(instr);
        return instr;             	
    }
}
