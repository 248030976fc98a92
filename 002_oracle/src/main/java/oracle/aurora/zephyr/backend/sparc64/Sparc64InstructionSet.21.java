package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factories for double-precision floating-point conditional moves. Each make_ method builds one
 * instruction and registers it with its operands. Each emit_ method calls the matching make_
 * method and then appends the result through the converter.
 */
public class Sparc64InstructionSet {
    
    /**
     * One zero-length array shared as the kill list of every instruction built here. Being empty,
     * it holds no per-instruction state to share.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
    
    /**
     * Builds fmovdl from src1, src2 and dst. It has no emit_ wrapper here, so callers must append
     * the result themselves.
     */
    public static final LIRInstr make_fmovdl (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdl";
	inst._opcode = 0x3;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	// The destination is read as well as written. When the move's condition fails, dst keeps its
	// earlier value, so that value must stay live up to this instruction.
	inst._op2._defIsAlsoUse = true;
	// The uses list includes op2 for the same reason. It must agree with the use bit set filled in
	// below.
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	// Only the destination is defined.
	inst._defs = new LIRRhsHolder[]{inst._op2};
	// Never write into this shared array. Give the instruction its own array if it ever needs
	// kills.
	inst._kills = _emptyLIRRhsHolder;
	
	// An operand whose holder carries null is left out of the bit sets and is not told about the
	// instruction. The cast throws ClassCastException if the holder carries anything other than a
	// MachineRegister.
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	// op2 goes into both the use and the def bit sets, matching the uses and defs lists above.
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	// This is done last, so each register receives an instruction whose flags, lists and bit sets
	// are already filled in.
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdgu and appends it to the converter's output. It returns the same instruction so
     * the caller can refer to it later.
     */
    public static final LIRInstr emit_fmovdgu (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	// The instruction is registered with its operands before emit is called. A null converter
	// therefore throws only after those registrations have been made.
	LIRInstr instr = make_fmovdgu(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same shape as make_fmovdl, with its own mnemonic and opcode. The destination is again both
     * used and defined.
     */
    public static final LIRInstr make_fmovdgu (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdgu";
	inst._opcode = 0xC;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdleu and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdleu (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdleu(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdleu (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdleu";
	inst._opcode = 0x4;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdcc and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdcc (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdcc(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdcc (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdcc";
	inst._opcode = 0xD;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdcs and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdcs (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdcs(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdcs (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdcs";
	inst._opcode = 0x5;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdpos and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdpos (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdpos(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdpos (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdpos";
	inst._opcode = 0xE;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdneg and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdneg (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdneg(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdneg (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdneg";
	inst._opcode = 0x6;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdvc and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdvc (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdvc(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdvc (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdvc";
	inst._opcode = 0xF;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdvs and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdvs (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdvs(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand handling as the other conditional moves. Only the mnemonic and opcode differ.
     */
    public static final LIRInstr make_fmovdvs (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdvs";
	inst._opcode = 0x7;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdfu and appends it through the converter. It returns the appended instruction.
     */
    public static final LIRInstr emit_fmovdfu (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdfu(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

    /**
     * The destination is both used and defined, since it is unchanged when the condition fails.
     */
    public static final LIRInstr make_fmovdfu (MachineRegister src1, MachineRegister src2, MachineRegister dst) {
	Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dst, 7);
	inst._mnemonic = "fmovdfu";
	inst._opcode = 0x7;
	inst._extended_opcode = 0x2;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 3;
	inst._op2._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op2};
	inst._kills = _emptyLIRRhsHolder;
	
	if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
	
	if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * Builds fmovdfg through make_fmovdfg and appends it through the converter. It returns the
     * appended instruction.
     */
    public static final LIRInstr emit_fmovdfg (MachineRegister src1, MachineRegister src2, MachineRegister dst,
	    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fmovdfg(src1, src2, dst);
	converter.emit(instr);
	return instr;
    }

}
