package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static builders for x86 conditional moves. Each make_ method builds a LIR instruction with its
 * operand roles, register and flag use sets and latency, without emitting it. Each emit_ method
 * first rewrites a memory source, then emits the result through the converter and records a CPU
 * feature bit.
 */
public class X86InstructionSet {

    /**
     * A zero-length array has no elements to change, so this one instance is shared as the kill
     * list of every instruction built here.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    //----------------------------------------- cmovnbe

    public static final LIRInstr emit_cmovnbe(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // A memory source is first rewritten by the converter, and make_cmovnbe sees only the
        // rewritten location. The cast to MemoryLocation is reached only after isMemory() holds.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnbe(dest, src);
        converter.emit(instr);
        // Every cmov emitter here ORs in the same bit 2L, so the flag accumulates across emits and
        // nothing here clears it.
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    public static final LIRInstr make_cmovnbe(final MachineRegister dest,
                                              final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnbe";
        // CMOVcc is encoded as the two-byte opcode 0F 40+cc. 0x47 is the "not below or equal"
        // condition, the same encoding as cmova.
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x47;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        // Latency depends only on the global CPU type. The memory adjustment below adds to
        // whichever value is picked here.
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        // A cmov leaves its destination unchanged when the condition is false, so the old value of
        // dest is read as well as written. Without this flag the prior value of dest would look
        // dead at this instruction.
        inst._op0._defIsAlsoUse = true;
        // The source may be a register or a memory operand loaded as part of the instruction
        // itself.
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        // A cmov writes no flags and clobbers no other register, so its kill list is empty.
        inst._kills = _emptyLIRRhsHolder;

        // op0 may hold no operand, so every access to it is guarded. When present it lands in both
        // the use and def sets, matching _defIsAlsoUse.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // The source counts as a register use only when it is a register. A memory source
        // contributes only its address registers, further down.
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // cmovnbe moves only when CF and ZF are both clear, so both flags go into the use set.
        // This makes the dependence on whatever instruction set them visible.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Each operand that is present is told about this instruction. A null operand is skipped.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            // Marks an instruction whose memory source lies in the stack frame.
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            // A memory source adds 6 to the latency chosen above. For example, 2 becomes 8 under
            // the default CPU type, and 18 becomes 24 for type 4.
            inst._latency += 6;
            // The base and index registers are read to form the address. They go into the use set
            // even though op1 itself is not a register.
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnc

    public static final LIRInstr emit_cmovnc(final MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnc.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnc(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. Encoded 0F 43, it moves only when CF is clear, so CF is the
     * only flag recorded as read.
     */
    public static final LIRInstr make_cmovnc(final MachineRegister dest,
                                             final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnc";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x43;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovne

    public static final LIRInstr emit_cmovne(final MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovne.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovne(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. Encoded 0F 45, it moves only when ZF is clear, so ZF is the
     * only flag recorded as read.
     */
    public static final LIRInstr make_cmovne(final MachineRegister dest,
                                             final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovne";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x45;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovng

    public static final LIRInstr emit_cmovng(final MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovng.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovng(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. cmovng is the same condition as cmovle, encoded 0F 4E. It moves
     * when ZF is set or SF differs from OF, so all three flags are read.
     */
    public static final LIRInstr make_cmovng(final MachineRegister dest,
                                             final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovng";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x4e;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnge

    public static final LIRInstr emit_cmovnge(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnge.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnge(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. cmovnge is the same condition as cmovl, encoded 0F 4C. It moves
     * when SF differs from OF, so only those two flags are read.
     */
    public static final LIRInstr make_cmovnge(final MachineRegister dest,
                                              final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnge";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x4c;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnl

    public static final LIRInstr emit_cmovnl(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnl.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnl(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. cmovnl is the same condition as cmovge, encoded 0F 4D. It moves
     * when SF equals OF, so only those two flags are read.
     */
    public static final LIRInstr make_cmovnl(final MachineRegister dest,
                                              final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnl";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x4d;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnle

    public static final LIRInstr emit_cmovnle(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnle.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnle(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

}
