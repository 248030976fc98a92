package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/*
 * Factory and emitter methods for x86-64 instructions. Each make_ method builds
 * the LIR instruction and sets its operand and flag bit sets; each emit_ method
 * also brings memory operands into a valid addressing mode and emits the
 * instruction through the converter.
 */
public class AMD64InstructionSet {

    /**
     * Shared zero-length array for instructions with no explicit defs or kills; having no
     * elements, it can be shared by every instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    /**
     * Operand0 must be non-null here, since isMemory() is called on it directly; only the make_
     * method tolerates a holder whose _lirRhs is null.
     */
    public static final LIRInstr emit_rcrvq(LIRRhs operand0, GenericMIR2LIRConverter helper) {
        if (operand0.isMemory()) {
            // The operand is rewritten before make_rcrvq runs because make_ records the base and
            // index registers of the final location; rewriting afterwards would leave the bit sets
            // naming registers the emitted instruction no longer reads.
            operand0 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand0, 31, 32, 0, false);
        }
        LIRInstr instr = make_rcrvq(operand0);
        helper.emit(instr);
        return(instr);
    }

    /**
     * Builds the rotate with op0 as both source and destination. The carry flag and rcx are read
     * implicitly, and the carry and overflow flags are written.
     */
    public static final LIRInstr make_rcrvq(LIRRhs operand0) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, 58);
        inst._mnemonic = "rcrvq";
        inst._opcode = 0xd3;
        inst._extended_opcode = 0x01;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        // Latency depends on the CPU type; unknown types fall back to 1. With a memory operand the
        // base value grows by 3, so type 2 with memory gives 38 + 3 = 41.
        switch (CompilationContext._cpuType) {
        default:
            inst._latency = 1;
            break;
        case 1:
            inst._latency = 4;
            break;
        case 2:
            inst._latency = 38;
            break;
        }

        // The single operand is read and written in place, so it appears in both _uses and _defs.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
 
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // Carry and rcx are not operands of the LIR instruction, so they go straight into the use
        // set; otherwise a scheduler could move a flag or rcx write across this rotate.
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);
        // A register operand is entered in both bit sets, matching its place in _uses and _defs.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // Only a memory operand adds the load/store latency and marks _memRef.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            // Only this rotate sets _memRefIsDef in this class, because it stores its result back
            // to memory.
            inst._memRefIsDef = true;

            inst._latency += 3;
            inst._latency += 0;
            
            // Base and index registers are uses even though the memory operand is a def, since
            // computing the address reads them.
            MachineRegister base_ = memLoc0.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

    /**
     * Both operands must be non-null; either one may be memory and each is brought into a valid
     * addressing mode on its own.
     */
    public static final LIRInstr emit_testq(LIRRhs operand0, LIRRhs operand1, GenericMIR2LIRConverter helper) {
        if (operand0.isMemory()) {
            operand0 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand0, 31, 32, 0, false);
        }
        if (operand1.isMemory()) {
            operand1 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand1, 31, 32, 0, false);
        }
        LIRInstr instr = make_testq(operand0, operand1);
        helper.emit(instr);
        return(instr);
    }

    /**
     * The comparison writes no operand, so _defs is empty and only the six status flags are in the
     * def set.
     */
    public static final LIRInstr make_testq(LIRRhs operand0, LIRRhs operand1) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 51);
        inst._mnemonic = "testq";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;

        inst._op0._aluLoad = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
 
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
        inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // Each memory operand adds 3 to the latency, so two memory operands give 1 + 3 + 3 = 7.
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;

            inst._latency += 3;
            
            MachineRegister base_ = memLoc0.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // _memRef holds a single location; when both operands are memory this assignment replaces
        // the one made for op0.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 3;
            
            MachineRegister base_ = memLoc1.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

    /**
     * Only the source may be memory; the destination is declared a MachineRegister, so it needs no
     * addressing-mode fixup.
     */
    public static final LIRInstr emit_cvtsi2ssq(MachineRegister operand0, LIRRhs operand1, GenericMIR2LIRConverter helper) {
        if (operand1.isMemory()) {
            operand1 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand1, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtsi2ssq(operand0, operand1);
        helper.emit(instr);
        return(instr);
    }

    /**
     * Converts the integer source in op1 into the register op0. No flags are written, so the def
     * set holds only the destination.
     */
    public static final LIRInstr make_cvtsi2ssq(MachineRegister operand0, LIRRhs operand1) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 59);
        inst._mnemonic = "cvtsi2ssq";
        inst._opcode = 0x2a;
        inst._extended_opcode = 0xf3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        // A memory source adds 7, so CPU type 1 with a memory operand gives 14 + 7 = 21, and an
        // unknown type gives 1 + 7 = 8.
        switch (CompilationContext._cpuType) {
        default:
            inst._latency = 1;
            break;
        case 1:
            inst._latency = 14;
            break;
        case 2:
            inst._latency = 12;
            break;
        case 3:
            inst._latency = 4;
            break;
        }

        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
 
        // The source is entered in the use set before the destination goes into the def set, and
        // only when the source is a register.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // No isRegister() test is made because op0 is typed MachineRegister; a null destination is
        // skipped.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 7;
            
            MachineRegister base_ = memLoc1.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

    public static final LIRInstr emit_cvtsi2sdq(MachineRegister operand0, LIRRhs operand1, GenericMIR2LIRConverter helper) {
        if (operand1.isMemory()) {
            operand1 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand1, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtsi2sdq(operand0, operand1);
        helper.emit(instr);
        return(instr);
    }

    /**
     * Same layout as make_cvtsi2ssq with its own prefix byte and latencies; a memory source on
     * type 2 gives 16 + 7 = 23.
     */
    public static final LIRInstr make_cvtsi2sdq(MachineRegister operand0, LIRRhs operand1) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 59);
        inst._mnemonic = "cvtsi2sdq";
        inst._opcode = 0x2a;
        inst._extended_opcode = 0xf2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        default:
            inst._latency = 1;
            break;
        case 1:
            inst._latency = 11;
            break;
        case 2:
            inst._latency = 16;
            break;
        case 3:
            inst._latency = 4;
            break;
        }

        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
 
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 7;
            
            MachineRegister base_ = memLoc1.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

    public static final LIRInstr emit_cvttss2siq(MachineRegister operand0, LIRRhs operand1, GenericMIR2LIRConverter helper) {
        if (operand1.isMemory()) {
            operand1 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand1, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvttss2siq(operand0, operand1);
        helper.emit(instr);
        return(instr);
    }

    /**
     * Converts the value in op1 into the integer register op0; op0 is only defined and op1 only
     * used.
     */
    public static final LIRInstr make_cvttss2siq(MachineRegister operand0, LIRRhs operand1) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 59);
        inst._mnemonic = "cvttss2siq";
        inst._opcode = 0x2c;
        inst._extended_opcode = 0xf3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        // Types 1 and 2 share a latency of 9, so a memory source on either gives 9 + 7 = 16.
        switch (CompilationContext._cpuType) {
        default:
            inst._latency = 1;
            break;
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 9;
            break;
        case 3:
            inst._latency = 4;
            break;
        }

        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
 
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 7;
            
            MachineRegister base_ = memLoc1.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

    public static final LIRInstr emit_cvttsd2siq(MachineRegister operand0, LIRRhs operand1, GenericMIR2LIRConverter helper) {
        if (operand1.isMemory()) {
            operand1 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand1, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvttsd2siq(operand0, operand1);
        helper.emit(instr);
        return(instr);
    }

    /**
     * Same layout as make_cvttss2siq; a register source on type 3 gives 3, a memory source 3 + 7 =
     * 10.
     */
    public static final LIRInstr make_cvttsd2siq(MachineRegister operand0, LIRRhs operand1) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, operand1, 59);
        inst._mnemonic = "cvttsd2siq";
        inst._opcode = 0x2c;
        inst._extended_opcode = 0xf2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        default:
            inst._latency = 1;
            break;
        case 1:
            inst._latency = 9;
            break;
        case 2:
            inst._latency = 8;
            break;
        case 3:
            inst._latency = 3;
            break;
        }

        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
 
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            inst._latency += 7;
            
            MachineRegister base_ = memLoc1.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

    /**
     * The call target must be non-null; a memory target is brought into a valid addressing mode
     * before the call is built.
     */
    public static final LIRInstr emit_callq(LIRRhs operand0, GenericMIR2LIRConverter helper) {
        if (operand0.isMemory()) {
            operand0 = helper.ensureMemoryAddressingMode(null, (MemoryLocation)operand0, 31, 32, 0, false);
        }
        LIRInstr instr = make_callq(operand0);
        helper.emit(instr);
        return(instr);
    }

    /**
     * The call target is the only operand and only a use. _isCall and _mayHaveSideEffects are the
     * only flags set here that mark the call as a barrier; no registers or flags are listed as
     * defs or kills.
     */
    public static final LIRInstr make_callq(LIRRhs operand0) {

        AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(operand0, 46);
        inst._mnemonic = "callq";
        inst._opcode = 0xe8;
        inst._extended_opcode = 0x02;
        inst._isMove = false;
        inst._isCall = true;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0x00;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;

        inst._op0._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
 
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;

            // An indirect call through memory costs 1 + 3 = 4.
            inst._latency += 3;
            
            MachineRegister base_ = memLoc0.register();
            
            if (base_ != null) { 
                MachineRegister.noteTempInBitSet(base_, inst._usesBS); 
            } 

            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }
        }
        return(inst);
    }

}
