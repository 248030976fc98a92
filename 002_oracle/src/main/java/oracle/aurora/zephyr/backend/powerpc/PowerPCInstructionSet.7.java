package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/*
 *
 * PowerPC "Virtual Instruction Set".
 */
public class PowerPCInstructionSet {
	
    
    /**
     * One zero-length array is shared by every instruction with no kills. It has no slots to
     * write, so sharing it carries no state between instructions.
     */
    private static final LIRRhsHolder[]	_emptyLIRRhsHolder = new LIRRhsHolder[0];
    /**
     * Builds an ldx instruction but does not emit it. Its only use is the memory operand, and the
     * target register is a pure def recorded in _defsBS.
     */
    public static final LIRInstr make_ldx(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 12);
        inst._mnemonic = "ldx";
        inst._opcode = 31;
        inst._extended_opcode = 42;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        // Each non-null operand records this instruction; a null operand is skipped rather than
        // failing.
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

		// Flags an access into the stack frame on the instruction itself.
		if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        MachineRegister base_ = memLoc1.register();
        // A memory location with no base register adds nothing to the uses set.
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        // An indexed address also reads its index register. The index is only ever added to uses,
        // never to defs, even in the update forms.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        // The operand is cast without a null check, so op1 must hold a non-null MemoryLocation
        // here. The null tests above do not cover this cast or the calls after it.
        return inst;
    }
    
    /**
     * Lets the converter rewrite the memory operand into an addressing mode it accepts, then
     * builds ldu from the returned location. The instruction is appended to the converter's output
     * and also returned.
     */
    public static final LIRInstr emit_ldu(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
		memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

		LIRInstr instr = make_ldu(register, memory);

        converter.emit(instr);
        return instr;
	}
    
    /**
     * Builds the update form of the doubleword load: op0 receives the loaded value, and the base
     * of op1 is rewritten.
     */
    public static final LIRInstr make_ldu(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 10);
        inst._mnemonic = "ldu";
        inst._opcode = 59;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
		inst._op1._defIsAlsoUse = true; // we update the base register
        inst._uses = new LIRRhsHolder[] {inst._op1};
        // Both the loaded register and the memory operand are defined. op1 is listed so the
        // written-back base is tracked, and it is also in uses because the old base forms the
        // address.
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;

        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
             // An update load writes the effective address back into the base register, so the
             // base goes into the defs set as well as the uses set. Without the defs entry, the
             // base would look unchanged across this instruction.
             MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }

    /**
     * Same order as emit_ldu: adjust the addressing mode first, so make_ldux only sees the
     * converted location.
     */
    public static final LIRInstr emit_ldux(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
        memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

        LIRInstr instr = make_ldux(register, memory);

        converter.emit(instr);
        return instr;
    }
    
    /**
     * Builds the indexed update load. It has a higher latency than ldu, and the same use and def
     * sets for the base register.
     */
    public static final LIRInstr make_ldux(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 12);
        inst._mnemonic = "ldux";
        inst._opcode = 31;
        inst._extended_opcode = 106;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 5;
        inst._op1._defIsAlsoUse = true; // we update the base register
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

        MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;

        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            // Same as ldu: the indexed update form reads base and index, but writes back only the
            // base.
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    /**
     * Converts the address first, then builds and emits stb with the converted location.
     */
    public static final LIRInstr emit_stb(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
		memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

		LIRInstr instr = make_stb(register, memory);

        converter.emit(instr);
        return instr;
	}
    
    /**
     * Builds a byte store without base update; the base register is only read.
     */
    public static final LIRInstr make_stb(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 7);
        inst._mnemonic = "stb";
        inst._opcode = 38;
        // This is a D-form store with only a primary opcode, so -1 is used where X-form
        // instructions carry an extended opcode.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // For a store, the source register is only read, so op0 is a use and its register goes
        // into _usesBS. The memory operand is the def.
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

		if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        // Marks the memory reference as written, which sets stores apart from loads; the load
        // builders leave this unset.
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }

    /**
     * Same sequence as the other emitters: convert the address, build, emit, return.
     */
    public static final LIRInstr emit_stbx(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
        memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

        LIRInstr instr = make_stbx(register, memory);

        converter.emit(instr);
        return instr;
    }
    
    /**
     * Indexed byte store; the base and index registers are both reads only.
     */
    public static final LIRInstr make_stbx(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 12);
        inst._mnemonic = "stbx";
        inst._opcode = 31;
        // X-form extended opcodes are held shifted one bit left, because the field sits above the
        // Rc bit. For example, stbx's 215 appears as 430 and ldx's 21 as 42.
        inst._extended_opcode = 430;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

        MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }	

    /**
     * Converts the address before building stbu, so the base written back is the one in the
     * converted location.
     */
    public static final LIRInstr emit_stbu(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
		memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

		LIRInstr instr = make_stbu(register, memory);

        converter.emit(instr);
        return instr;
	}
    
    /**
     * Byte store with base update: memory and base register are both written.
     */
    public static final LIRInstr make_stbu(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 7);
        inst._mnemonic = "stbu";
        inst._opcode = 39;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op1._defIsAlsoUse = true; // we update the base register
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            // stbu writes the address back into the base register, so the base is recorded in defs
            // as well as uses. op0 stays a pure use because only memory and the base change.
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }

    /**
     * Convert, build and emit the indexed update byte store.
     */
    public static final LIRInstr emit_stbux(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
        memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

        LIRInstr instr = make_stbux(register, memory);

        converter.emit(instr);
        return instr;
    }
    
    /**
     * Indexed byte store with base update; the index register is read but not rewritten.
     */
    public static final LIRInstr make_stbux(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 12);
        inst._mnemonic = "stbux";
        inst._opcode = 31;
        inst._extended_opcode = 494;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op1._defIsAlsoUse = true; // we update the base register
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

        MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    
	/**
	 * Converts the address, then builds and emits sth.
	 */
	public static final LIRInstr emit_sth(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
		memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

		LIRInstr instr = make_sth(register, memory);

        converter.emit(instr);
        return instr;
	}
    
    /**
     * Halfword store without base update; same use and def sets as stb.
     */
    public static final LIRInstr make_sth(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 7);
        inst._mnemonic = "sth";
        inst._opcode = 44;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

		if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    
	/**
	 * Converts the address, then builds and emits sthx.
	 */
	public static final LIRInstr emit_sthx(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
		memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

		LIRInstr instr = make_sthx(register, memory);

        converter.emit(instr);
        return instr;
	}
	
    /**
     * Indexed halfword store; the base and index registers are reads only.
     */
    public static final LIRInstr make_sthx(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 12);
        inst._mnemonic = "sthx";
        inst._opcode = 31;
        inst._extended_opcode = 814;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

        MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        inst._memRefIsDef = true;
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }

    /**
     * Converts the address before building sthu, so the write-back targets the converted base.
     */
    public static final LIRInstr emit_sthu(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
		memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

		LIRInstr instr = make_sthu(register, memory);

        converter.emit(instr);
        return instr;
	}
    
    /**
     * Halfword store with base update; the base register is both used and defined.
     */
    public static final LIRInstr make_sthu(MachineRegister register, MemoryLocation memory) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(register, memory, 7);
        inst._mnemonic = "sthu";
        inst._opcode = 45;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op1._defIsAlsoUse = true; // we update the base register
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        // finalize
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            (inst._op0._lirRhs).noteInstr(inst);
        if (inst._op1._lirRhs != null)
            (inst._op1._lirRhs).noteInstr(inst);

		MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;

        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }

   /**
    * Converts the address, then builds, emits and returns the indexed update halfword store.
    */
   public static final LIRInstr emit_sthux(MachineRegister register, MemoryLocation memory, GenericMIR2LIRConverter converter) {
        memory = converter.ensureMemoryAddressingMode(null, memory, 3, 16, 0, false);

        LIRInstr instr = make_sthux(register, memory);

        converter.emit(instr);
        return instr;
    }
}
