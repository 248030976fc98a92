package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builder methods for AMD64 instruction set.
 */
public class AMD64InstructionSet {

    /**
     * Shared zero-length array for instructions with no operand defs or kills, so those cases need
     * no new allocation.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
        
    // bt
    
    public static final LIRInstr make_bt(LIRRhs dst, LIRRhs src) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, 7);

        instr._mnemonic = "bt";
        
        instr._opcode          = 0xa3;
        instr._extended_opcode = 4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // Latency depends on the CPU type chosen for the compilation. Any type without its own
        // case gets 1, so type 1 costs 1 here but 2 for btc, btr and bts.
        switch (CompilationContext._cpuType) {
        case 2:   instr._latency = 9; break;
        default:  instr._latency = 1; break;
        }

        instr._op0._aluLoad   = true;
        instr._op0._aluStore  = true;

        // bt only tests a bit, so both operands are uses. _defs stays empty and only the flags
        // below are recorded as written.
        instr._uses  = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // record the temporaries referenced in the instruction
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            // Only a register operand is recorded here. A memory operand has its base and index
            // registers recorded later, in the memory block.
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        
        // All six arithmetic flags are recorded as written, so a flag value set before this
        // instruction is not treated as live across it.
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
                
        // notify the lir rhs operand instances that they are used in this instruction
                   
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }

        // Only op0 is treated as a memory operand. If op1 were memory it would not set _memRef or
        // record its address registers.
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation dstMem = (MemoryLocation) instr._op0._lirRhs;

            if (dstMem.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            
            // bt reads memory but never writes it, so _memRefIsDef is left unset, unlike btc, btr
            // and bts.
            instr._memRef = dstMem;
            
            // The memory form costs 3 more than the register form. For example, CPU type 2 gives 9
            // + 3 = 12.
            instr._latency += 3;
            instr._latency += 0;
            
            // The base and index registers are only read to form the address, so they go into
            // _usesBS even when op0 itself is written.
            MachineRegister baseReg = dstMem.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (dstMem.isIndexed()) {
                MachineRegister.noteTempInBitSet(dstMem.indexRegister(), instr._usesBS);
            }
                        
        }

        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        return instr;
    }
        
    // btc
    
    public static final LIRInstr emit_btc(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        // A memory destination is rewritten into an addressable form before the instruction is
        // built. make_btc records the base and index registers from whatever location it is given,
        // so this must happen first.
        if (dst.isMemory()) {
            dst= converter.ensureMemoryAddressingMode
                (null, (MemoryLocation) dst, 31, 32, 0, false);
        }
        
        // The built instruction is appended to the converter's stream and also returned, so the
        // caller can refer to it.
        LIRInstr instr = make_btc(dst, src);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Does no address rewriting and emits nothing, so a memory dst must already be in a usable
     * addressing form.
     */
    public static final LIRInstr make_btc(LIRRhs dst, LIRRhs src) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, 7);

        instr._mnemonic = "btc";
        
        instr._opcode          = 0xbb;
        instr._extended_opcode = 7;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1:   instr._latency = 2; break;
        case 2:   instr._latency = 8; break;
        default:  instr._latency = 1; break;
        }

        // btc complements a bit in place, so op0 is both read and written. The incoming value must
        // sit in the same place as the result.
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad   = true;
        instr._op0._aluStore  = true;

        instr._uses  = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // record the temporaries referenced in the instruction
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
                
        // A register destination goes into both _usesBS and _defsBS. A memory destination is not a
        // register def; it is flagged through _memRefIsDef below.
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
                
        // notify the lir rhs operand instances that they are used in this instruction
                   
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }

        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation dstMem = (MemoryLocation) instr._op0._lirRhs;

            if (dstMem.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            
            instr._memRef    = dstMem;
            // Marks the memory operand as written, because the changed bit is stored back to the
            // same location.
            instr._memRefIsDef = true;
            
            instr._latency += 3;
            instr._latency += 0;

            // The base and index registers of a written memory operand are still only read, so
            // they go into _usesBS, not _defsBS.
            MachineRegister baseReg = dstMem.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (dstMem.isIndexed()) {
                MachineRegister.noteTempInBitSet(dstMem.indexRegister(), instr._usesBS);
            }
                        
        }

        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        return instr;
    }
        
    // btr
    
    public static final LIRInstr emit_btr(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        // A memory destination is rewritten before make_btr runs, for the same reason as in
        // emit_btc.
        if (dst.isMemory()) {
            dst= converter.ensureMemoryAddressingMode
                (null, (MemoryLocation) dst, 31, 32, 0, false);
        }
        
        LIRInstr instr = make_btr(dst, src);
        converter.emit(instr);
        return instr;
    }
    
    public static final LIRInstr make_btr(LIRRhs dst, LIRRhs src) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, 7);

        instr._mnemonic = "btr";
        
        instr._opcode          = 0xb3;
        instr._extended_opcode = 6;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1:   instr._latency = 2; break;
        case 2:   instr._latency = 8; break;
        default:  instr._latency = 1; break;
        }

        // btr clears a bit in place, so op0 is both read and written.
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad   = true;
        instr._op0._aluStore  = true;

        instr._uses  = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // record the temporaries referenced in the instruction
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
                
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
                
        // notify the lir rhs operand instances that they are used in this instruction
                   
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }

        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation dstMem = (MemoryLocation) instr._op0._lirRhs;

            if (dstMem.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            
            // Marks the memory operand as written, because the cleared bit is stored back.
            instr._memRef    = dstMem;
            instr._memRefIsDef = true;
            
            instr._latency += 3;
            instr._latency += 0;

            MachineRegister baseReg = dstMem.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (dstMem.isIndexed()) {
                MachineRegister.noteTempInBitSet(dstMem.indexRegister(), instr._usesBS);
            }
                        
        }

        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        return instr;
    }
        
    // bts
    
    public static final LIRInstr emit_bts(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        // A memory destination is rewritten before make_bts runs, for the same reason as in
        // emit_btc.
        if (dst.isMemory()) {
            dst= converter.ensureMemoryAddressingMode
                (null, (MemoryLocation) dst, 31, 32, 0, false);
        }
        
        LIRInstr instr = make_bts(dst, src);
        converter.emit(instr);
        return instr;
    }
    
    public static final LIRInstr make_bts(LIRRhs dst, LIRRhs src) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, 7);

        instr._mnemonic = "bts";
        
        instr._opcode          = 0xab;
        instr._extended_opcode = 5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1:   instr._latency = 2; break;
        case 2:   instr._latency = 8; break;
        default:  instr._latency = 1; break;
        }

        // bts sets a bit in place, so op0 is both read and written.
        instr._op0._defIsAlsoUse = true;
        instr._op0._aluLoad   = true;
        instr._op0._aluStore  = true;

        instr._uses  = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // record the temporaries referenced in the instruction
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
                
        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
                
        // notify the lir rhs operand instances that they are used in this instruction
                   
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }

        if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
            MemoryLocation dstMem = (MemoryLocation) instr._op0._lirRhs;

            if (dstMem.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            
            // Marks the memory operand as written, because the set bit is stored back.
            instr._memRef    = dstMem;
            instr._memRefIsDef = true;
            
            instr._latency += 3;
            instr._latency += 0;

            MachineRegister baseReg = dstMem.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (dstMem.isIndexed()) {
                MachineRegister.noteTempInBitSet(dstMem.indexRegister(), instr._usesBS);
            }
                        
        }

        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        return instr;
    }
        
    // bsf
    
    public static final LIRInstr emit_bsf(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        // Here the source, not the destination, may be memory, because the destination is always a
        // register.
        if (src.isMemory()) {
            src= converter.ensureMemoryAddressingMode
                (null, (MemoryLocation) src, 31, 32, 0, false);
        }
        
        LIRInstr instr = make_bsf(dst, src);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * dst is typed as MachineRegister, so the casts of op0 below need no isRegister check. A null
     * dst skips the recording steps.
     */
    public static final LIRInstr make_bsf(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, 15);

        instr._mnemonic = "bsf";
        
        instr._opcode          = 0x0f;
        instr._extended_opcode = 0xbc;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1:   instr._latency = 9; break;
        case 2:   instr._latency = 16; break;
        case 3:   instr._latency = 2; break;
        default:  instr._latency = 1; break;
        }

        // When the source is zero the destination gets no new index, so its prior value is treated
        // as read and must stay live.
        instr._op0._defIsAlsoUse = true;
        // Only the source can be a memory load. The destination is always a register and is never
        // stored to memory.
        instr._op1._aluLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // record the temporaries referenced in the instruction
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
                
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }

        // ZF reports a zero source. All six flags are recorded as written, as for the bit-test
        // forms.
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
                
        // notify the lir rhs operand instances that they are used in this instruction
                   
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }

        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // The memory operand is op1, and it is only read, so _memRefIsDef stays unset. For
        // example, CPU type 3 gives 2 + 3 = 5.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation srcMem = (MemoryLocation) instr._op1._lirRhs;

            if (srcMem.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            
            instr._memRef = srcMem;
            
            instr._latency += 3;

            MachineRegister baseReg = srcMem.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (srcMem.isIndexed()) {
                MachineRegister.noteTempInBitSet(srcMem.indexRegister(), instr._usesBS);
            }
                        
        }

        return instr;
    }
        
    // bsr
    
    public static final LIRInstr emit_bsr(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        // The source, if it is memory, is rewritten before make_bsr runs, as in emit_bsf.
        if (src.isMemory()) {
            src= converter.ensureMemoryAddressingMode
                (null, (MemoryLocation) src, 31, 32, 0, false);
        }
        
        LIRInstr instr = make_bsr(dst, src);
        converter.emit(instr);
        return instr;
    }
    
    public static final LIRInstr make_bsr(MachineRegister dst, LIRRhs src) {
        AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(dst, src, 15);

        instr._mnemonic = "bsr";
        
        instr._opcode          = 0x0f;
        instr._extended_opcode = 0xbd;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1:   instr._latency = 11; break;
        case 2:   instr._latency = 16; break;
        case 3:   instr._latency = 2; break;
        default:  instr._latency = 1; break;
        }

        // As for bsf, a zero source leaves the destination without a new value, so its prior value
        // is treated as read.
        instr._op0._defIsAlsoUse = true;
        instr._op1._aluLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op0, instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // record the temporaries referenced in the instruction
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
                
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }

        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
        instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
                
        // notify the lir rhs operand instances that they are used in this instruction
                   
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }

        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }

        // The memory operand is the read-only source, so it adds 3 to latency but is never marked
        // as written.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation srcMem = (MemoryLocation) instr._op1._lirRhs;

            if (srcMem.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            
            instr._memRef = srcMem;
            
            instr._latency += 3;

            MachineRegister baseReg = srcMem.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (srcMem.isIndexed()) {
                MachineRegister.noteTempInBitSet(srcMem.indexRegister(), instr._usesBS);
            }
                        
        }

        return instr;
    }
        
    // bswap
    
    public static final LIRInstr emit_bswap(MachineRegister dst, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_bswap(dst);
        converter.emit(instr);
        return instr;
    }
}
