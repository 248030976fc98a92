package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Builders and emitters for the SSE move instructions (movupd, movups, movsdx, movssx, movhpd, movhps).
// make_* sets up an instruction's operands, latency and register usage; emit_* also emits it.
public class X86InstructionSet {
    /**
     * One zero-length array shared by every builder as _kills, because none of these moves
     * clobbers anything beyond its destination.
     */
    private final static LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // MOVUPD    Move Unaligned Packed Double-Precision Floating-Point Values
    static public final LIRInstr make_movupd(LIRRhs op0, LIRRhs op1) {
        // Builds the LIR form of movupd without emitting it. Unlike the emit_* methods, it does
        // not legalize memory operands first.
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic    = "movupd";
        inst._opcode      = 0x10;
        // 0x66 is the mandatory prefix in front of the two-byte opcode 0F 10. The builders with no
        // prefix store -1 here.
        inst._extended_opcode   = 0x66;
        inst._isMove      = true;
        inst._isCall      = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // Latency is taken from the static CompilationContext._cpuType at the moment the
        // instruction is built.
        switch (CompilationContext._cpuType) {
            case 3:
            case 4
                : inst._latency=12;
                break;
            case 11:    inst._latency=4; break;
            default
                :         inst._latency = DEFAULT_LATENCY;  
                break;
        }
        
        // op0 is the destination and op1 the source. These flags, _defs and _uses all rely on that
        // order.
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        // op0 must be non-null here, since isMemory is called on it without the checks used below.
        // A memory destination is also listed as a use because the store reads the address it
        // writes to. A register destination is only defined.
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null  && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            // Either operand referring to a stack-frame slot marks the whole instruction through
            // _stack_frame_p.
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            // A memory destination adds nothing to latency.
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            // Base and index registers go into the uses set even for a memory destination. The
            // store reads them to form the address and never writes them.
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            // The index register is noted only for indexed addressing.
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        // Both operands record this instruction, op0 first.
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // Only a memory source adds latency. For example, with _cpuType 3 and op1 in memory
            // this gives 12 + 14 = 26, and under the default it gives 2 + 14 = 16.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * MOVUPS    Move Unaligned Packed Single-Precision Floating-Point Values
     */
    static public final LIRInstr emit_movups(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Memory operands are legalized before make_movups runs. The built instruction and the
        // base and index registers it records then come from the rewritten locations, not the ones
        // passed in.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movups(op0, op1);
        converter.emit(instr);        
        // The single-precision emitters set 8 here and the double-precision ones set 16. The flag
        // is set only after the instruction has been emitted.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Packed single-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movups(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 41);
        inst._mnemonic    = "movups";
        inst._opcode      = 0x10;
        // -1 marks no prefix, since movups is encoded as 0F 10 alone.
        inst._extended_opcode = -1;
        inst._isMove      = true;
        inst._isCall      = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
            case 4:            inst._latency=12;        break;
            case 5:    
            case 6:
            case 7:    
            // Cases 5 to 8 give the same value as the default.
            case 8:     inst._latency = DEFAULT_LATENCY;      break;
            case 10:
            case 11:      inst._latency = 4;                       break;
            default                          :       inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // A register-to-register movups is 2 under the default CPU type, and 16 when op1 is in
            // memory.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVSDX    Move or Merge Scalar Double-Precision Floating-Point Value
    static public final LIRInstr emit_movsdx(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Same legalization as in emit_movups, done before the instruction is built.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movsdx(op0, op1);
        converter.emit(instr);
        // 16 rather than 8, as in emit_movhpd; the single-precision emitters set 8.
        converter._cgctx._usedCPUFeatureFlags |= 16L;
        return instr;
    }

    /**
     * Scalar double-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movsdx(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic          = "movsdx";
        inst._opcode            = 0x10;
        // The 0xF2 prefix selects the scalar double form of 0F 10.
        inst._extended_opcode   = 0xf2;
        inst._isMove            = true;
        inst._isCall            = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
            case 4:            inst._latency=12;        break;
            // Only type 11 differs from the default besides 3 and 4; type 10 keeps the default
            // here, unlike in make_movups.
            case 11:      inst._latency = 4;                       break;
            default:                                 inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVSSX    Move or Merge Scalar Single-Precision Floating-Point Value
    static public final LIRInstr emit_movssx(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Operands are legalized first, as in emit_movups.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movssx(op0, op1);
        converter.emit(instr);
        // Single-precision, so 8 as in emit_movups.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Scalar single-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movssx(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic    = "movssx";
        inst._opcode      = 0x10;
        // The 0xF3 prefix selects the scalar single form of 0F 10.
        inst._extended_opcode = 0xf3;
        inst._isMove      = true;
        inst._isCall      = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Case 2 is listed but yields 2, the same as the default.
            case 2:            inst._latency=2;            break;
            case 3:
            // Types 3 and 4 use 8 here rather than the 12 used by the other full moves.
            case 4:            inst._latency=8;            break;
            case 5:    
            case 6:
            case 7:    
            case 8:     inst._latency = DEFAULT_LATENCY;         break;
            case 10:    
            case 11:      inst._latency = 4;                       break;
            default:                                 inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // With a memory source on type 3 this becomes 8 + 14 = 22.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVHPD    Move High Packed Double-Precision Floating-Point Values
    static public final LIRInstr emit_movhpd(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Operands are legalized first, as in emit_movups.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movhpd(op0, op1);
        converter.emit(instr);
        // Double-precision, so 16 as in emit_movsdx.
        converter._cgctx._usedCPUFeatureFlags |= 16L;
        return instr;
    }
    
    /**
     * High-half double-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movhpd(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic         = "movhpd";
        // Opcode 0x16 with prefix 0x66 is movhpd; the same byte with no prefix is movhps.
        inst._opcode           = 0x16;
        inst._extended_opcode  = 0x66;
        // Not flagged as a move, because movhpd replaces only the high 64 bits of the destination
        // and leaves the low half. op0 therefore does not end up equal to op1.
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Only type 11 departs from the default here; types 3 and 4 get no special value for
            // this instruction.
            case 11:      inst._latency = 4;                       break;
            default:                                 inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVHPS    Move High Packed Single-Precision Floating-Point Values
    static public final LIRInstr emit_movhps(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Operands are legalized first, as in emit_movups.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movhps(op0, op1);
        converter.emit(instr);
        // Single-precision, so 8 as in emit_movups.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * High-half single-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movhps(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 41);
        inst._mnemonic         = "movhps";
        inst._opcode           = 0x16;
        // -1 marks no prefix, since movhps is encoded as 0F 16 alone.
        inst._extended_opcode  = -1;
        // Not a move, for the same reason as movhpd: only the high 64 bits of the destination
        // change.
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Here type 10 gets 4 and type 11 keeps the default, the reverse of make_movhpd.
            case 10: inst._latency = 4; break;
            default                           : inst._latency = DEFAULT_LATENCY; break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // A memory source makes this 2 + 14 = 16 under the default and 4 + 14 = 18 on type 10.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

}
