package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 SSE instructions in LIR. Each make_ method builds one instruction,
 * filling in its mnemonic, opcode, latency, operand roles and use/def bitsets, and registers it
 * with its operands through noteInstr. The matching emit_ method also passes it to the converter,
 * so a caller that uses make_ directly must emit the result itself.
 */
public class AMD64InstructionSet {
    /**
     * One zero-length kills list shared by every instruction built here. It has no slots, so
     * sharing it cannot leak kills from one instruction into another.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
    
       public static final LIRInstr make_movlhps(final MachineRegister dst, final MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 42);
        inst._mnemonic = "movlhps";
        inst._opcode = 22;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        // Latency depends on the CPU type set for this compilation. Any type without a case gets
        // 1.
        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 2;
            break;
          case 2:
            inst._latency = 4;
            break;
          case 3:
            inst._latency = 1;
            break;
          default:
            inst._latency = 1;
            break;
        }
        
        // define inst.uses, inst.defs and inst.kills
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        // Here op0 is listed only as a def, unlike the add and sub forms. If that changes,
        // _defIsAlsoUse, _uses and _usesBS must be updated together.
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op1._lirRhs != null) {
            // src is declared as a MachineRegister, so this unconditional cast holds as long as
            // op1 carries src. A null operand is skipped rather than noted.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
  
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
  
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            // Every non-null operand records this instruction, so the def-use information sees
            // both the destination and the source.
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
  
        return inst;        
    }

    
    public static final LIRInstr emit_movhlps(final MachineRegister dst, final MachineRegister src, final GenericMIR2LIRConverter converter) {
        // movhlps takes registers only, so no addressing-mode adjustment is done before building.
        LIRInstr instr = make_movhlps(dst, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_movhlps(final MachineRegister dst, final MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 42);
        inst._mnemonic = "movhlps";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
          case 1:
            inst._latency = 2;
            break;
          case 2:
            inst._latency = 6;
            break;
          case 3:
            inst._latency = 1;
            break;
          default:
            inst._latency = 1;
            break;
        }

        
        // define inst.uses, inst.defs and inst.kills
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
  
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
  
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
  
        return inst;        
    }


    public static final LIRInstr emit_movmskpd(final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // The memory operand is rewritten before the instruction is built. The _memRef and the
            // base and index registers noted in make_movmskpd therefore come from the rewritten
            // location, not from the one the caller passed.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }

        LIRInstr instr = make_movmskpd(dst, src);
        converter.emit(instr);
        return instr;
    }

    
    public static final LIRInstr make_movmskpd(final MachineRegister dst, final LIRRhs src) {   
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 35);
        inst._mnemonic = "movmskpd";
        // movmskpd and movmskps share opcode 80 and differ only in _extended_opcode, which is -1
        // for the ps form.
        inst._opcode = 80;  
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        // There is no case 3 here, so CPU type 3 takes the default latency of 1.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 3;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        
        // The source is marked as an FPU load whether it ends up a register or a memory location.
        inst._op1._fpuLoad = true;  
        
        // define inst.uses, inst.defs and inst.kills
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
        
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
        
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null) {
            // noteInstr is called for a memory source as well, not only for registers.
            inst._op1._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            // Only a stack-frame memory source sets this flag. A register source leaves it
            // unchanged.
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            // _memRef is set only when the source is memory. The register-only factories never set
            // it.
            inst._memRef = memLoc1;
            // A memory source adds 7 cycles to the per-CPU base latency. For example, movmskpd on
            // CPU type 2 goes from 6 to 13, and addsd on type 1 goes from 5 to 12.
            inst._latency += 7;
            // The address is formed from the base and index registers, so they count as uses even
            // though the operand itself is not a register. A null base adds nothing.
            MachineRegister base = memLoc1.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;

    }



    public static final LIRInstr emit_movmskps(final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // As in emit_movmskpd, the memory operand is rewritten first, and make_movmskps
            // records the rewritten location.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }

        LIRInstr instr = make_movmskps(dst, src);
        converter.emit(instr);
        return instr;
    }
    

    public static final LIRInstr make_movmskps(final MachineRegister dst, final LIRRhs src) {   
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 34);
        inst._mnemonic = "movmskps";
        inst._opcode = 80;  
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 3;
                break;
            case 2:
                inst._latency = 6;
                break;
            default:
                inst._latency = 1;
                break;
        }
        
        inst._op1._fpuLoad = true;  
        
        // define inst.uses, inst.defs and inst.kills
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
        
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
        
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            MachineRegister base = memLoc1.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;

    }

    

    /**
     * Register-only form: the source cannot be memory, so no addressing-mode step is needed and
     * the latency is never raised.
     */
    public static final LIRInstr emit_addpd(final MachineRegister dst, final MachineRegister src, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addpd(dst, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_addpd(final MachineRegister dst, final MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 36);
        inst._mnemonic = "addpd";
        // addpd, addps, addsd and addss all use opcode 88. Only _extended_opcode tells them apart,
        // and it is -1 for addps.
        inst._opcode = 88;  
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }
                
        // define inst.uses, inst.defs and inst.kills
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);          
        }
        
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
        
        // dst is noted a second time, this time as the def.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
  
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
  
        return inst;        
    }



    public static final LIRInstr emit_addps(final MachineRegister dst, final MachineRegister src, final GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addps(dst, src);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_addps(final MachineRegister dst, final MachineRegister src) {
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 42);
        inst._mnemonic = "addps";
        inst._opcode = 88;  
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }
                
        // define inst.uses, inst.defs and inst.kills
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);          
        }
        
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
        
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
  
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
  
        return inst;        
    }



    public static final LIRInstr emit_addsd(final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // A memory source is rewritten before make_addsd reads its base and index registers.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }

        LIRInstr instr = make_addsd(dst, src);
        converter.emit(instr);
        return instr;
    }

    
    public static final LIRInstr make_addsd(final MachineRegister dst, final LIRRhs src) {   
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 35);
        inst._mnemonic = "addsd";
        inst._opcode = 88;  
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 5;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }
                
        // define inst.uses, inst.defs and inst.kills
        inst._op0._defIsAlsoUse = true;
        // The source may be a register or memory. Either way it is treated as an FPU load, while
        // dst stays a register that is both used and defined.
        inst._op1._fpuLoad = true;  
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);          
        }
        
        // Only a register source is cast and noted. A memory source contributes its base and index
        // registers further down instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
        
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
        
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 7;
            MachineRegister base = memLoc1.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;

    }



    public static final LIRInstr emit_addss(final MachineRegister dst, LIRRhs src, final GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // A memory source is rewritten before make_addss records it.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }

        LIRInstr instr = make_addss(dst, src);
        converter.emit(instr);
        return instr;
    }

    
    public static final LIRInstr make_addss(final MachineRegister dst, final LIRRhs src) {   
        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 35);
        inst._mnemonic = "addss";
        inst._opcode = 88;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 4;
                break;
            case 2:
                inst._latency = 5;
                break;
            case 3:
                inst._latency = 3;
                break;
            default:
                inst._latency = 1;
                break;
        }
                
        // define inst.uses, inst.defs and inst.kills
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // initialize uses/defs bitsets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);          
        }
        
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
        }
        
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
        }
        
        // set the defUses of registers
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For addss on CPU type 1, a memory source gives 4 + 7 = 11.
            inst._latency += 7;
            MachineRegister base = memLoc1.register();
            if (base != null)
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;

    }

        
        public static final LIRInstr emit_subpd(final MachineRegister dst, final MachineRegister src, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_subpd(dst, src);
            converter.emit(instr);
            return instr;
        }

        /**
         * Same layout as make_addpd: a register-only two-operand form in which dst is both read
         * and written.
         */
        public static final LIRInstr make_subpd(final MachineRegister dst, final MachineRegister src) {
            AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 36);
            inst._mnemonic = "subpd";
            // subpd and subps share opcode 92 and differ only in _extended_opcode.
            inst._opcode = 92;  
            inst._extended_opcode = 102;
            inst._isMove = false;
            inst._isCall = false;
            inst._isNop = false;
            inst._nullifyForwardOnly = false;
            inst._nullifyToggle = 0;
            inst._mayHaveSideEffects = false;
            
            switch (CompilationContext._cpuType) {
                case 1:
                    inst._latency = 5;
                    break;
                case 2:
                    inst._latency = 5;
                    break;
                case 3:
                    inst._latency = 3;
                    break;
                default:
                    inst._latency = 1;
                    break;
            }
                    
            // define inst.uses, inst.defs and inst.kills
            inst._op0._defIsAlsoUse = true;
            inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
            inst._defs = new LIRRhsHolder[] { inst._op0 };
            inst._kills = _emptyLIRRhsHolder;
            
            // initialize uses/defs bitsets
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);          
            }
            
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
            }
            
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
            }
      
            // set the defUses of registers
            if (inst._op0._lirRhs != null) {
                inst._op0._lirRhs.noteInstr(inst);
            }

            if (inst._op1._lirRhs != null) {
                inst._op1._lirRhs.noteInstr(inst);
            }
      
            return inst;        
        }

        
        public static final LIRInstr emit_subps(final MachineRegister dst, final MachineRegister src, final GenericMIR2LIRConverter converter) {
            LIRInstr instr = make_subps(dst, src);
            converter.emit(instr);
            return instr;
        }

        
        /**
         * Same layout as make_addps, with opcode 92 instead of 88.
         */
        public static final LIRInstr make_subps(final MachineRegister dst, final MachineRegister src) {
            AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 42);
            inst._mnemonic = "subps";
            inst._opcode = 92;  
            inst._extended_opcode = -1;
            inst._isMove = false;
            inst._isCall = false;
            inst._isNop = false;
            inst._nullifyForwardOnly = false;
            inst._nullifyToggle = 0;
            inst._mayHaveSideEffects = false;
            
            switch (CompilationContext._cpuType) {
                case 1:
                    inst._latency = 5;
                    break;
                case 2:
                    inst._latency = 5;
                    break;
                case 3:
                    inst._latency = 3;
                    break;
                default:
                    inst._latency = 1;
                    break;
            }
                    
            // define inst.uses, inst.defs and inst.kills
            inst._op0._defIsAlsoUse = true;
            inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
            inst._defs = new LIRRhsHolder[] { inst._op0 };
            inst._kills = _emptyLIRRhsHolder;
            
            // initialize uses/defs bitsets
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);          
            }
            
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);          
            }
            
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);          
            }
      
            // set the defUses of registers
            if (inst._op0._lirRhs != null) {
                inst._op0._lirRhs.noteInstr(inst);
            }

            if (inst._op1._lirRhs != null) {
                inst._op1._lirRhs.noteInstr(inst);
            }
      
            return inst;        
        }

}
