package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

public class X86InstructionSet {

    /**
     * Shared by every instruction whose uses, defs or kills list is empty. Being zero-length, it
     * cannot be altered through any of them.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = {};

    /**
     * Builds an lea that computes the address in src into optionalDest, with no memory access.
     */
    public static final LIRInstr make_lea(MachineRegister optionalDest, MemoryLocation src){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(optionalDest, src, 11);
        insn._mnemonic = "lea";

        // no effect on compare flags
	insn._opcode          = 0x8d;
        insn._extended_opcode = -1;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

	// latency to produce result
        switch(CompilationContext._cpuType){
	// Cycle counts are chosen by CompilationContext._cpuType, and any type not listed gets 2.
	case 3:
	    insn._latency = 8;
	    break;
	case 4:
	    insn._latency = 6;
	    break;
	case 10:
	case 11:
	    insn._latency = 4;
	    break;
	default:
	    insn._latency = 2;
	    break;
	}

        // LEA reads the address in op1 and defines op0
        insn._uses       = new LIRRhsHolder[] {insn._op1};
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

	// Only the destination register is a def. The address's base and index registers are recorded
	// as uses further down.
	if(insn._op0._lirRhs != null){
	    MachineRegister.noteTempInBitSet((MachineRegister)insn._op0._lirRhs, insn._defsBS);
	}

        if(insn._op0._lirRhs != null) insn._op0._lirRhs.noteInstr(insn);
        if(insn._op1._lirRhs != null) insn._op1._lirRhs.noteInstr(insn);

        // src must be a non-null MemoryLocation. It is cast here and dereferenced unconditionally.
        MemoryLocation memSrc = (MemoryLocation) insn._op1._lirRhs;

	if(memSrc.isStackFrame()){
	    insn._stack_frame_p = true;
	}
	// _memRef is recorded even though lea performs no load or store. For that reason _memRefIsDef
	// stays unset and no memory latency is added.
	insn._memRef = memSrc;

        MachineRegister temp = memSrc.register();

        if(temp != null){
	    MachineRegister.noteTempInBitSet(temp, insn._usesBS);
        }

        if(memSrc.isIndexed()){
	    MachineRegister.noteTempInBitSet(memSrc.indexRegister(), insn._usesBS);
	}

	return insn;
    }

    /**
     * A memory operand is first passed through ensureMemoryAddressingMode, and the returned
     * location replaces src. make_push therefore only ever sees the form it returns. Every emit_
     * method here follows the same pattern.
     */
    public static final LIRInstr emit_push(LIRRhs src, GenericMIR2LIRConverter m2l){
        if(src.isMemory()){
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }

        LIRInstr insn = X86InstructionSet.make_push(src);
        m2l.emit(insn);
        return insn;
    }

    public static final LIRInstr make_push(LIRRhs src){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(src, 14);
        insn._mnemonic = "push";

        // no effect on compare flags
	insn._opcode          = 0xff;
        insn._extended_opcode = 80;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = true;

	// latency to produce result

        switch(CompilationContext._cpuType){
	// Unlisted CPU types get 2. A memory operand adds 6 below; for example, type 10 pushing from
	// memory costs 6 + 6 = 12.
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    insn._latency = 4; 
	    break;
	case 10:
	case 11:
	    insn._latency = 6;
	    break;
	default:
	    insn._latency = 2;
	    break;
	}

        insn._op0._aluLoad = true;  // expose any locations read

        insn._uses       = new LIRRhsHolder[] {insn._op0};
        insn._defs       = _emptyLIRRhsHolder;
        insn._kills      = _emptyLIRRhsHolder;

        // push reads and updates ESP

        insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._usesBS);
        }

        // ESP is set in both _usesBS and _defsBS because push reads the stack pointer and then
        // changes it. Both bits are needed so this push stays ordered against other readers and
        // writers of ESP.
        insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;

            // retune latency to match memory ref considerations

            insn._latency += 6;

            // The base and index registers of a memory operand are read to form the address. They
            // go into _usesBS whether the operand is loaded or stored.
            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

            if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }


    public static final LIRInstr emit_pop(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr insn = X86InstructionSet.make_pop(dest);
        m2l.emit(insn);
        return insn;
    }

    public static final LIRInstr make_pop(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 15);
        insn._mnemonic = "pop";

        // no effect on compare flags
	insn._opcode          = 0x8f;
        insn._extended_opcode = 88;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = true;

	// latency to produce result

        switch(CompilationContext._cpuType){
	case 3:
    	    insn._latency = 3;
	    break;
	default:
	    insn._latency = 2;
	    break;
	}

        insn._op0._aluStore = true;

        // dest must be non-null, because isMemory is called on it before any null test. A memory
        // dest is also a use, since its address registers are read. A register dest appears only
        // in defs.
        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // pop reads and updates ESP

        insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        // The popped-into register is a def. For a memory dest, only its base and index registers
        // are noted, and those as uses.
        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            // Marks the memory reference as written rather than read.
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_pusha(GenericMIR2LIRConverter m2l){
        LIRInstr insn = X86InstructionSet.make_pusha();
        m2l.emit(insn);
        return insn;
    }

    /**
     * pusha has no explicit operands. Its effect is described only through the register bit sets
     * below, and its operand lists stay empty.
     */
    public static final LIRInstr make_pusha(){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(9);
        insn._mnemonic = "pusha";

        // no effect on compare flags 
	insn._opcode          = 0x60;
        insn._extended_opcode = -1;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

	// latency to produce result
	insn._latency = 2;

        insn._uses       =  _emptyLIRRhsHolder;
        insn._defs       =  _emptyLIRRhsHolder;
        insn._kills      =  _emptyLIRRhsHolder;

        // by definition, all of the registers are consumed by push all
        // ESP is also updated.

	insn._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._ebx._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);

	insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

	// there are no memory references in this type of instruction

	return insn;
    }

    public static final LIRInstr emit_popa(GenericMIR2LIRConverter m2l){
        LIRInstr insn = X86InstructionSet.make_popa();
        m2l.emit(insn);
        return insn;
    }

    /**
     * Mirror of pusha: ESP is read, and every general register, ESP included, is defined.
     */
    public static final LIRInstr make_popa(){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(9);
        insn._mnemonic = "popa";

        // no effect on compare flags
	insn._opcode          = 0x61;
        insn._extended_opcode = -1;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

	// latency to produce result
	insn._latency = 2;

        insn._uses       =  _emptyLIRRhsHolder;
        insn._defs       =  _emptyLIRRhsHolder;
        insn._kills      =  _emptyLIRRhsHolder;

        // by definition, all of the registers are defined by pop all
        // ESP is also read and updated.

	insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

	insn._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._ebx._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);

	insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

	return insn;
    }


    /**
     * Either operand may be memory, and each is normalized separately before the instruction is
     * built.
     */
    public static final LIRInstr emit_mov(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter m2l){
        if(dst.isMemory()){
            dst = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
        }

        if(src.isMemory()){
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }

        LIRInstr instr = make_mov(dst, src);
        m2l.emit(instr);
        return instr;
    }

    /**
     * makes a move lir instruction.
     * The destination is required
     *
     * @param dst: shall not be null
     * @param src: shall not be null
     *
     */
    public static final LIRInstr make_mov(LIRRhs dst, LIRRhs src){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dst, src, 12);
        insn._mnemonic = "mov";

        // no effect on compare flags
	insn._opcode          = (short)0xffff;
        insn._extended_opcode = -1;
	insn._isMove       = true;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        // Type 3 gets 1 and all others get 2. A memory source adds 6, so a load on type 3 costs 1
        // + 6 = 7.
        switch(CompilationContext._cpuType){
	case 3:
	    insn._latency = 1;
	    break;
 	default:
	    insn._latency = 2;
	    break;
	}

        insn._op0._aluStore = true; // expose any locations stored to 
 	insn._op1._aluLoad  = true;  // expose any location read


        // dst must be non-null, because isMemory is called on it here. A memory dst is also listed
        // as a use, since its base and index registers are read to form the address. src is always
        // a use.
        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op1, insn._op0} : new LIRRhsHolder[] {insn._op1};
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        if((insn._op1._lirRhs != null) && insn._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op1._lirRhs, insn._usesBS);
        }

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        // op0 is handled fully before op1. The op1 block below overwrites _memRef, so when both
        // operands are memory, the source is the one kept.
        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;
	
	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 0;   

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

        if(insn._op1._lirRhs != null){
	    insn._op1._lirRhs.noteInstr(insn);
	}

        if((insn._op1._lirRhs != null) && insn._op1._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op1._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;

            // retune latency to match memory ref considerations

            insn._latency += 6;   

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_seta(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_seta(dest);
        m2l.emit(instruction);
        return instruction;
    }

    /**
     * op0 is marked as both load and store, so a memory dest is exposed to both kinds of memory
     * analysis.
     */
    public static final LIRInstr make_seta(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 18);
        insn._mnemonic = "seta";

	// no effect on compare flags
	insn._opcode          = 0x0f;
        insn._extended_opcode = 0x97;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        insn._op0._aluLoad  = true;  // expose any locations read 
        insn._op0._aluStore = true; // expose any locations stored to 

	// latency to produce result
        switch(CompilationContext._cpuType){
	// Type 4 with a memory dest totals 18 + 6 = 24. Unlisted types give 2, or 8 with a memory
	// dest.
	case 3:
	    insn._latency = 10; 
	    break;
	case 4:
	    insn._latency = 18;
	    break;
        default:
            insn._latency = 2;
            break;
	}

        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // reads the carry and zero flags

        insn._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        // With a register dest, _uses is empty, so these flag bits are the only inputs this
        // instruction records.
        insn._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 6;
            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_setae(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_setae(dest);
        m2l.emit(instruction);
        return instruction;
    }

    /**
     * Same layout as make_seta, but only CF is read.
     */
    public static final LIRInstr make_setae(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 18);
        insn._mnemonic = "setae";

	// no effect on compare flags
	insn._opcode          = 0x0f;
        insn._extended_opcode = 0x93;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        insn._op0._aluLoad  = true;  // expose any locations read 
        insn._op0._aluStore = true; // expose any locations stored to 

	// latency to produce result
        switch(CompilationContext._cpuType){
	case 3:
	    insn._latency = 10;
	    break;
	case 4:
	    insn._latency = 18;
	    break;
        default:
	    insn._latency = 2;
	    break;
	}

        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder ;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // reads the carry flag

        insn._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 6;
            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_setb(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_setb(dest);
        m2l.emit(instruction);
        return instruction;
    }

    /**
     * Same layout as make_setae apart from the extended opcode.
     */
    public static final LIRInstr make_setb(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 18);
        insn._mnemonic = "setb";

	// no effect on compare flags
	insn._opcode          = 0x0f;
        insn._extended_opcode = 0x92;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        insn._op0._aluLoad  = true;  // expose any locations read 
        insn._op0._aluStore = true; // expose any locations stored to 

	// latency to produce result
        switch(CompilationContext._cpuType){
	case 3:
	    insn._latency = 10; 
	    break;
	case 4:
	    insn._latency = 18;
	    break;
	default:
	    insn._latency = 2;
	    break;
        }

        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // reads the carry flag

        insn._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 6;
            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_setbe(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_setbe(dest);
        m2l.emit(instruction);
        return instruction;
    }

}
