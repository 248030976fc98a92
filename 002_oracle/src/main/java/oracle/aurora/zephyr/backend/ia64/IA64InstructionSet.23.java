package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method builds one instruction and
 * records its operand uses and defs without emitting it. Each emit_ method calls the matching
 * make_ method and passes the result to the converter.
 */
public class IA64InstructionSet {

    /**
     * One zero-length array is shared as the kill list of every instruction built here, which
     * avoids an allocation per instruction. Code that needs to add a kill must assign a new array
     * rather than reuse this one.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds a cmp4z_le_or instruction predicated on qp with targets op0 and op1 and source op3.
     * The result is not emitted, so the caller must hand it to a converter.
     */
    public static final LIRInstr make_cmp4z_le_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	// op2 is always _r0 in the cmp4z factories, and op3 is the only compared source taken from the
	// caller. op0 and op1 are the two targets.
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_le_or";
	// Across this class the primary opcode follows the combine form: 0xc for the and variants, 0xd
	// for or, and 0xe for or_andcm.
	instr._opcode = 0xd;
	instr._extended_opcode = 0x15;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	// Zero nullify toggle and no forward-only restriction are the same in every factory here.
	// Change them only alongside the scheduler fields below.
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	// Each instruction gets its own predicate holder, so setting _lirRhs never touches another
	// instruction.
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	// Both targets are flagged as read as well as written, so a value held in op0 or op1 before
	// this instruction stays live across it. Clearing either flag would let the allocator treat
	// the old contents as dead and reuse the register early.
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	// The use list holds the two targets as well as op3 and the predicate, which matches the
	// def-is-also-use flags above. op2 is left out because every factory here fixes it to _r0.
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	// These compares kill nothing beyond their defs, so the shared empty array is enough.
	instr._kills = _emptyLIRRhsHolder;
	
	// The qualifying predicate goes into the use bit set only when it is not _p0, so an
	// unpredicated instruction adds no predicate use.
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	// op3 is only read, so it is added to the use bit set and never to the def bit set.
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
	
	// A target equal to _p0 is kept out of the def bit set, while the use bit set above records
	// op0 and op1 with no such check. Keep this split when adding variants so the two bit sets
	// stay in step with the other factories.
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	// Every operand holder with a register, including op2, registers this instruction through
	// noteInstr. op2 is handled here even though it appears in neither the uses nor the defs.
	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    /**
     * Emits through the converter and returns the same instance that was passed to converter.emit.
     */
    public static final LIRInstr emit_cmp4z_le_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_le_or_andcm(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }
    /**
     * Same operand layout and bookkeeping as make_cmp4z_le_or. Only the mnemonic and opcode values
     * differ.
     */
    public static final LIRInstr make_cmp4z_le_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_le_or_andcm";
	instr._opcode = 0xe;
	instr._extended_opcode = 0x16;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	instr._kills = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
       
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    public static final LIRInstr emit_cmp4z_ge_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_ge_and(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }
    /**
     * Same operand layout and bookkeeping as make_cmp4z_le_or, with the and combine form.
     */
    public static final LIRInstr make_cmp4z_ge_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_ge_and";
	instr._opcode = 0xc;
	instr._extended_opcode = 0x16;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	instr._kills = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
       
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    public static final LIRInstr emit_cmp4z_ge_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_ge_or(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }
    /**
     * Same operand layout and bookkeeping as make_cmp4z_le_or, with the greater-or-equal relation.
     */
    public static final LIRInstr make_cmp4z_ge_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_ge_or";
	instr._opcode = 0xd;
	instr._extended_opcode = 0x16;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	instr._kills = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
       
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    public static final LIRInstr emit_cmp4z_ge_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_ge_or_andcm(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }
    /**
     * Same operand layout and bookkeeping as make_cmp4z_le_or, with the or_andcm combine form.
     */
    public static final LIRInstr make_cmp4z_ge_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_ge_or_andcm";
	instr._opcode = 0xe;
	instr._extended_opcode = 0x16;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	instr._kills = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
       
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    public static final LIRInstr emit_cmp4z_lt_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_lt_and(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }
    /**
     * Same operand layout and bookkeeping as make_cmp4z_le_or, with the less-than relation and the
     * and combine form.
     */
    public static final LIRInstr make_cmp4z_lt_and(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_lt_and";
	instr._opcode = 0xc;
	instr._extended_opcode = 0x17;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	instr._kills = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
       
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    public static final LIRInstr emit_cmp4z_lt_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_lt_or(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }
    /**
     * Same operand layout and bookkeeping as make_cmp4z_le_or, with the less-than relation.
     */
    public static final LIRInstr make_cmp4z_lt_or(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3) {
	IA64BaseLIRInstr instr = new IA64BaseLIRInstr(op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
	
	instr._mnemonic = "cmp4z_lt_or";
	instr._opcode = 0xd;
	instr._extended_opcode = 0x17;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly = false;
	instr._nullifyToggle = 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 1;
	
	instr._qualifiedPredicate =  new LIRRhsHolder();
	instr._qualifiedPredicate._lirRhs = qp;
	instr._op0._defIsAlsoUse = true;
	instr._op1._defIsAlsoUse = true;
	
	instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op3, instr._qualifiedPredicate };
	instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
	instr._kills = _emptyLIRRhsHolder;
	
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp, instr._usesBS);
	
	if (instr._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);
	if (instr._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
 	if (instr._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
       
	if (instr._op0._lirRhs != null && instr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
 	if (instr._op1._lirRhs != null && instr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._defsBS);

	if (instr._op0._lirRhs != null)
	    instr._op0._lirRhs.noteInstr(instr);
	if (instr._op1._lirRhs != null)
	    instr._op1._lirRhs.noteInstr(instr);
	if (instr._op2._lirRhs != null)
	    instr._op2._lirRhs.noteInstr(instr);
	if (instr._op3._lirRhs != null)
	    instr._op3._lirRhs.noteInstr(instr);

	return instr;
    }
    public static final LIRInstr emit_cmp4z_lt_or_andcm(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op3, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4z_lt_or_andcm(qp, op0, op1, op3);
	converter.emit(instr);
	return instr;
    }

}
