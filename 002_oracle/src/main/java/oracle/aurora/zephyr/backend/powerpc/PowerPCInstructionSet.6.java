package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for PowerPC load instructions. Each make_ method builds a PowerPCBaseLIRInstr
 * with its encoding, latency and def/use sets filled in, and does not emit it. Each emit_ method
 * normalizes the address, calls the matching make_ method and emits the result through the
 * converter.
 */
public class PowerPCInstructionSet {

    /**
     * One shared zero-length array serves as _kills for every instruction built here, since none
     * of these loads kill a register.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];


    public final static LIRInstr emit_lhau(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	// The address is normalized before the instruction is built. The MemoryLocation recorded as
	// _memRef and in the bitsets is therefore the adjusted one, not the caller's original.
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lhau(dest, address);
	// The instruction enters the stream only through this call; make_lhau alone leaves it
	// unemitted.
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds lhau, which loads a sign-extended halfword into dest and updates the base register of
     * address.
     */
    public final static LIRInstr make_lhau(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
	inst._mnemonic = "lhau";
	inst._opcode = 43;
	// -1 marks an instruction with no extended opcode. The indexed forms all share primary opcode
	// 31 and need their extended value to tell them apart.
	inst._extended_opcode = -1;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	// This stays false even for update forms. The base-register write is reported through _defs
	// and _defsBS instead.
	inst._mayHaveSideEffects = false;
	inst._latency = 6;
	// The address operand is read before it is overwritten, so the base register's incoming value
	// must stay live up to this instruction.
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	// Update forms write the effective address back into the base register, so the address operand
	// is a def as well as a use. Dropping it from _defs would let later passes assume the base
	// still holds its old value after this load.
	inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	// Registers this instruction with each operand. A null dest skips both its def bit above and
	// this note.
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	// The address operand is cast and dereferenced here with no null check, so address must be a
	// non-null MemoryLocation. Of the two operands, only a null dest is tolerated by the checks
	// above.
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	    // The base register is both read and rewritten, so it goes into both bitsets. The index
	    // register below is only ever recorded as a use.
	    MachineRegister.noteTempInBitSet(base, inst._defsBS);
	}
	// An indexed address also reads its index register. It is noted as a use only, even in the
	// update forms.
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lhaux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lhaux(dest, address);
	converter.emit(instr);
	return instr;
    }

    /**
     * Indexed update form of lhau, with the same def/use layout as make_lhau.
     */
    public final static LIRInstr make_lhaux(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
	inst._mnemonic = "lhaux";
	inst._opcode = 31;
	inst._extended_opcode = 750;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 6;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	    MachineRegister.noteTempInBitSet(base, inst._defsBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwz(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwz(dest, address);
	converter.emit(instr);
	return instr;
    }

    public final static LIRInstr make_lwz(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
	inst._mnemonic = "lwz";
	inst._opcode = 32;
	inst._extended_opcode = -1;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 4;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	// Non-update form: only dest is defined, and the base register is recorded as a use only.
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwzx(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwzx(dest, address);
	converter.emit(instr);
	return instr;
    }

    public final static LIRInstr make_lwzx(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
	inst._mnemonic = "lwzx";
	inst._opcode = 31;
	inst._extended_opcode = 46;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 4;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwzu(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwzu(dest, address);
	converter.emit(instr);
	return instr;
    }

    /**
     * Update form of lwz. The base register is both used and defined, as in make_lhau.
     */
    public final static LIRInstr make_lwzu(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
	inst._mnemonic = "lwzu";
	inst._opcode = 33;
	inst._extended_opcode = -1;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 4;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	    MachineRegister.noteTempInBitSet(base, inst._defsBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwzux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwzux(dest, address);
	converter.emit(instr);
	return instr;
    }

    /**
     * Indexed update form of lwz, with the same def/use layout as make_lwzu.
     */
    public final static LIRInstr make_lwzux(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
	inst._mnemonic = "lwzux";
	inst._opcode = 31;
	inst._extended_opcode = 110;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 5;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	    MachineRegister.noteTempInBitSet(base, inst._defsBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwa(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwa(dest, address);
	converter.emit(instr);
	return instr;
    }

    public final static LIRInstr make_lwa(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 10);
	inst._mnemonic = "lwa";
	inst._opcode = 58;
	// lwa and ld share primary opcode 58 and differ only in this extended opcode, 2 versus 0.
	inst._extended_opcode = 2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwax(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwax(dest, address);
	converter.emit(instr);
	return instr;
    }

    public final static LIRInstr make_lwax(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
	inst._mnemonic = "lwax";
	inst._opcode = 31;
	inst._extended_opcode = 682;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_lwaux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_lwaux(dest, address);
	converter.emit(instr);
	return instr;
    }

    /**
     * Indexed update form of lwa. The base register is both used and defined, unlike make_lwa and
     * make_lwax.
     */
    public final static LIRInstr make_lwaux(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
	inst._mnemonic = "lwaux";
	inst._opcode = 31;
	inst._extended_opcode = 746;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 6;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	    MachineRegister.noteTempInBitSet(base, inst._defsBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    public final static LIRInstr emit_ld(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_ld(dest, address);
	converter.emit(instr);
	return instr;
    }

    public final static LIRInstr make_ld(MachineRegister dest, MemoryLocation address) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 10);
	inst._mnemonic = "ld";
	inst._opcode = 58;
	inst._extended_opcode = 0;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 4;
	inst._uses = new LIRRhsHolder[]{inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
	if (memLoc.isStackFrame())
	    inst._stack_frame_p = true;
	inst._memRef = memLoc;
	MachineRegister base = memLoc.register();
	if (base != null) {
	    MachineRegister.noteTempInBitSet(base, inst._usesBS);
	}
	if (memLoc.isIndexed()) {
	    MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	}
	return inst;
    }


    /**
     * The address gets the same normalization as the other loads before the ldx instruction is
     * built and emitted.
     */
    public final static LIRInstr emit_ldx(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
	address = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
	LIRInstr instr = make_ldx(dest, address);
	converter.emit(instr);
	return instr;
    }

}
