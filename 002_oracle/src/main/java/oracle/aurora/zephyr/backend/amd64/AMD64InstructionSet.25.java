package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
*
* Low level instruction creation for the AMD64 architecture.
*/
public class AMD64InstructionSet {

    /**
     * Shared zero-length array for instructions that kill nothing. Being empty, it carries no
     * state between the instructions that share it.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds, but does not emit, a 64-bit cmovnle. op0 receives op1 only when the condition holds;
     * otherwise op0 keeps its old value. op1 may be a register or a MemoryLocation, and op0 is
     * always the destination.
     */
    public static final LIRInstr make_cmovnleq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovnleq";
        // 15 and 79 are 0x0F and 0x4F, the two opcode bytes of this CMOVcc form.
        instr._opcode = 15;
        instr._extended_opcode = 79;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        // Base latency depends on the target CPU type. A memory operand later adds 3: type 2 gives
        // 9 + 3 = 12, type 3 gives 2 + 3 = 5, and any other type gives 1 + 3 = 4.
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        // A conditional move leaves op0 unchanged when the condition fails, so op0's prior value
        // is read as well as written. Without this flag, liveness would treat that prior value as
        // dead before this instruction.
        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        // The isRegister test keeps a memory operand from being cast to MachineRegister here. The
        // address registers of a memory operand are recorded in the memory block below instead.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovnle moves when ZF is clear and SF equals OF, so all three flags are uses. Recording
        // them is what makes the dependence on the preceding flag-setting instruction visible.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
   
        // Only op0 is a def. cmov writes no flags, so no flag bits go into the defs set and _kills
        // stays empty.
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        // Registers this instruction with each operand object. op1 is noted whether it is a
        // register or a memory location.
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            // The isMemory test above is what makes this cast valid.
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            // A memory location may have no base register, so only a non-null one is recorded. The
            // index register is recorded only when the location is indexed.
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        // Callers must still emit the instruction; nothing here adds it to the instruction stream.
        return instr;
    }
    
    /**
     * Builds a 64-bit cmovno. It has the same shape as make_cmovnleq, differing only in the second
     * opcode byte and the flag it reads.
     */
    public static final LIRInstr make_cmovnoq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovnoq";
        instr._opcode = 15;
        // 65 is 0x41, the opcode byte that follows 0x0F.
        instr._extended_opcode = 65;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovno moves only when OF is clear, so OF is the only flag use.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
   
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        return instr;
    }
    
    /**
     * Emits a cmovno. A memory op1 is first rewritten by ensureMemoryAddressingMode, and the
     * instruction carries the rewritten location. op1 must not be null, since isMemory is called
     * on it.
     */
    public static final LIRInstr emit_cmovnoq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        // The instruction is built after the rewrite so that its uses and _memRef describe the
        // final address registers.
        LIRInstr instr = make_cmovnoq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a 64-bit cmovnp; the structure is the same as make_cmovnleq.
     */
    public static final LIRInstr make_cmovnpq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovnpq";
        instr._opcode = 15;
        // 75 is 0x4B, the opcode byte that follows 0x0F.
        instr._extended_opcode = 75;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovnp moves only when PF is clear, so PF is the only flag use.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        
   
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        return instr;
    }
    
    /**
     * Emits a cmovnp, rewriting a memory op1 before building so the recorded address registers are
     * the final ones. op1 must not be null.
     */
    public static final LIRInstr emit_cmovnpq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        LIRInstr instr = make_cmovnpq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a 64-bit cmovns; the structure is the same as make_cmovnleq.
     */
    public static final LIRInstr make_cmovnsq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovnsq";
        instr._opcode = 15;
        // 73 is 0x49, the opcode byte that follows 0x0F.
        instr._extended_opcode = 73;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovns moves only when SF is clear, so SF is the only flag use.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        
   
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        return instr;
    }
    
    /**
     * Emits a cmovns, rewriting a memory op1 before building so the recorded address registers are
     * the final ones. op1 must not be null.
     */
    public static final LIRInstr emit_cmovnsq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        LIRInstr instr = make_cmovnsq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a 64-bit cmovnz; the structure is the same as make_cmovnleq.
     */
    public static final LIRInstr make_cmovnzq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovnzq";
        instr._opcode = 15;
        // 69 is 0x45, the opcode byte that follows 0x0F.
        instr._extended_opcode = 69;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovnz moves only when ZF is clear, so ZF is the only flag use.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        
   
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        return instr;
    }
    
    /**
     * Emits a cmovnz, rewriting a memory op1 before building so the recorded address registers are
     * the final ones. op1 must not be null.
     */
    public static final LIRInstr emit_cmovnzq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        LIRInstr instr = make_cmovnzq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a 64-bit cmovo; the structure is the same as make_cmovnleq.
     */
    public static final LIRInstr make_cmovoq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovoq";
        instr._opcode = 15;
        // 64 is 0x40, the opcode byte that follows 0x0F.
        instr._extended_opcode = 64;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovo moves only when OF is set, so OF is the only flag use.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
   
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        return instr;
    }
    
    /**
     * Emits a cmovo, rewriting a memory op1 before building so the recorded address registers are
     * the final ones. op1 must not be null.
     */
    public static final LIRInstr emit_cmovoq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        LIRInstr instr = make_cmovoq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds a 64-bit cmovp; the structure is the same as make_cmovnleq.
     */
    public static final LIRInstr make_cmovpq(MachineRegister opContainer0, LIRRhs op1) {
        // op1 here can also be a MemoryLocation
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(opContainer0, op1, 61);
        instr._mnemonic = "cmovpq";
        instr._opcode = 15;
        // 74 is 0x4A, the opcode byte that follows 0x0F.
        instr._extended_opcode = 74;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            instr._latency = 9;
            break;
        case 3:
            instr._latency = 2;
            break;
        default:
            instr._latency = 1;
        }

        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // CMOV - op1 may either be a reg reg class...
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
            
        // cmovp moves only when PF is set, so PF is the only flag use.
        instr._usesBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        
   
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
        }

        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // ...and/or a memory reference
	if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;
            if (memLoc.isStackFrame())
                instr._stack_frame_p = true;
            instr._memRef = memLoc;

            // bump up latency for the memory operand
            instr._latency = instr._latency + 3;

            // the registers in a memory reference are also
            // used (the register and index register, NOT the
            // memory location vreg - they must be actual machine registers
            // at this stage
            MachineRegister reg = memLoc.register();
            if (reg != null)
                MachineRegister.noteTempInBitSet(reg, instr._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
	}
        
        return instr;
    }
    
    /**
     * Emits a cmovp, rewriting a memory op1 before building so the recorded address registers are
     * the final ones. op1 must not be null.
     */
    public static final LIRInstr emit_cmovpq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        LIRInstr instr = make_cmovpq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Emits a cmovpe through make_cmovpeq, applying the same memory-operand rewrite as the other
     * emit methods before the instruction is built. op1 must not be null.
     */
    public static final LIRInstr emit_cmovpeq(MachineRegister opContainer0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        if (op1.isMemory()) {
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 0x1f, 32, 0, false);
        }
        LIRInstr instr = make_cmovpeq(opContainer0, op1);
        converter.emit(instr);
        return instr;
    }


}
