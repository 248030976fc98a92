package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for the AMD64 SETcc family. Each make_ method builds a one-operand LIR
 * instruction with its encoding, latency, operand roles and register bit sets. Each emit_ method
 * adjusts a memory operand through the converter, then emits the result.
 */
public class AMD64InstructionSet {
   
    /**
     * One zero-length array is shared by every instruction with no uses or kills. It has no
     * elements to change, so sharing it costs nothing per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds a sete on op0, either a byte register or a memory location. The operand is not
     * rewritten here; callers that need an addressing-mode adjustment go through an emit_ method.
     */
    public static final LIRInstr make_sete(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "sete";
        
        // The escape byte is 15 (0x0F) and the extended opcode is 148 (0x94), which together form
        // the two-byte SETE encoding. SETE writes a single byte, 1 or 0.
        inst._opcode = 15;
        inst._extended_opcode = 148;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        // Cpu type 2 gets a latency of 9 and every other type gets 1. The memory case below adds
        // to this value, so the switch must run first.
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        // A register destination is only written, so it is not a use. A memory destination is also
        // listed as a use, which matches its base and index registers being added to _usesBS
        // below.
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETE reads only ZF. Marking ZF in _usesBS ties this instruction to whatever last wrote
        // the flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        
        // Only a register destination goes into _defsBS. A memory destination defines no register;
        // it is recorded through _memRef instead.
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        // For a memory destination, the location is recorded as a written memory reference. Its
        // address registers are read, not defined, so they go into _usesBS.
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                // Only the first term ever adds anything, so a memory destination costs 3 more. On
                // cpu type 2 that gives 9 + 3 = 12, and elsewhere 1 + 3 = 4.
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                // A location with no base register adds nothing to _usesBS. The index register is
                // added only when the location is indexed.
                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setg on op0 and returns the instruction so the caller can refer to it.
     */
    public static final LIRInstr emit_setg(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        // A memory operand is replaced by whatever the converter returns before the instruction is
        // built. A register operand is used unchanged.
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setg(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setg on op0. Apart from the opcode and the flags it reads, it is set up the same
     * way as make_sete.
     */
    public static final LIRInstr make_setg(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setg";
        
        inst._opcode = 15;
        // 159 is 0x9F, the second opcode byte for SETG.
        inst._extended_opcode = 159;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setge after the same memory-operand adjustment as emit_setg.
     */
    public static final LIRInstr emit_setge(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setge(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setge on op0, set up the same way as make_sete.
     */
    public static final LIRInstr make_setge(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setge";
        
        inst._opcode = 15;
        // 157 is 0x9D, the second opcode byte for SETGE.
        inst._extended_opcode = 157;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETGE sets the byte when SF equals OF, so it reads both flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setl after the same memory-operand adjustment as emit_setg.
     */
    public static final LIRInstr emit_setl(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setl(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setl on op0, set up the same way as make_sete.
     */
    public static final LIRInstr make_setl(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setl";
        
        inst._opcode = 15;
        // 156 is 0x9C, the second opcode byte for SETL.
        inst._extended_opcode = 156;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETL sets the byte when SF differs from OF, so it reads both flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setle after the same memory-operand adjustment as emit_setg.
     */
    public static final LIRInstr emit_setle(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setle(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setle on op0, set up the same way as make_sete.
     */
    public static final LIRInstr make_setle(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setle";
        
        inst._opcode = 15;
        // 158 is 0x9E, the second opcode byte for SETLE.
        inst._extended_opcode = 158;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETLE sets the byte when ZF is 1 or SF differs from OF, so it reads all three flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setna after the same memory-operand adjustment as emit_setg.
     */
    public static final LIRInstr emit_setna(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setna(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setna on op0, set up the same way as make_sete.
     */
    public static final LIRInstr make_setna(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setna";
        
        inst._opcode = 15;
        // 150 is 0x96, the second opcode byte for SETNA, the unsigned below-or-equal test.
        inst._extended_opcode = 150;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETNA sets the byte when CF or ZF is 1, so it reads both flags.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setnae after the same memory-operand adjustment as emit_setg.
     */
    public static final LIRInstr emit_setnae(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setnae(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setnae on op0, set up the same way as make_sete.
     */
    public static final LIRInstr make_setnae(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setnae";
        
        inst._opcode = 15;
        // 146 is 0x92, the second opcode byte for SETNAE, the unsigned below test.
        inst._extended_opcode = 146;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETNAE depends on CF alone.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setnb after the same memory-operand adjustment as emit_setg.
     */
    public static final LIRInstr emit_setnb(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setnb(op0);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds a setnb on op0, set up the same way as make_sete.
     */
    public static final LIRInstr make_setnb(LIRRhs op0)
    {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(op0, 17);
        inst._mnemonic = "setnb";
        
        inst._opcode = 15;
        // 147 is 0x93, the second opcode byte for SETNB, the unsigned above-or-equal test.
        inst._extended_opcode = 147;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // Set latency
        switch (CompilationContext._cpuType)
        {
        case 2:
            inst._latency = 6 + 3;
            break;
        default:
            inst._latency = 0 + 1;
            break;
        }

        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = (inst._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {inst._op0} : _emptyLIRRhsHolder;
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
                
        // SETNB sets the byte when CF is 0, so CF is its only flag input.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isRegister())
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
    
        if (inst._op0._lirRhs != null)
            if (inst._op0._lirRhs.isMemory()) {
                MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency += ((true) ?  3  :  0 );
                inst._latency += ((false) ?  3  :  0 );

                MachineRegister base_ = memLoc0.register();
                if (base_ != null)
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS );
                
                if (memLoc0.isIndexed())
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS );
            }

        return inst;
    }

    /**
     * Emits setnbe after the same memory-operand adjustment as the other emit_ methods.
     */
    public static final LIRInstr emit_setnbe(LIRRhs op0, GenericMIR2LIRConverter converter)
    {
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        LIRInstr instr = make_setnbe(op0);
        converter.emit(instr);
        return instr;
    }
    

}
