package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories that build one IA-64 LIR instruction each. A make_ method only constructs and
 * links the instruction, and the matching emit_ method also appends it through the converter.
 */
public class IA64InstructionSet {

    /**
     * One shared zero-length array serves as the kill list of every instruction built here, so no
     * allocation is needed per instruction. Callers must never write into it.
     */
    private static final LIRRhsHolder  []  _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds cmp4_eq_or with targets op0/op1, comparison inputs op2/op3 and qualifying predicate
     * qp. qp must not be null, because it is compared against p0 and stored unchecked.
     */
    public static final LIRInstr 
    make_cmp4_eq_or(MachineRegister qp,
		    MachineRegister op0,
		    MachineRegister op1,
		    LIRRhs op2,
		    MachineRegister op3) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,op3,6);
	inst._mnemonic = "cmp4_eq_or";
	inst._opcode = 13;
	inst._extended_opcode = 6;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	// In the or/and forms the targets are only written when the compare succeeds, so their old
	// values stay live. Marking them as also-used keeps the allocator from treating the prior
	// contents as dead.
	inst._op0._defIsAlsoUse = true;
	inst._op1._defIsAlsoUse = true;
	// The targets appear in both uses and defs, matching the def-is-also-use flags above. The
	// qualifying predicate goes last so it is tracked like any other input.
	inst._uses = new LIRRhsHolder [] {inst._op0,inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	// p0 is hardwired true on IA-64, so an unpredicated instruction adds no predicate dependence
	// to the use set.
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	// op2 may hold an immediate rather than a register, and only registers go into the bit set. A
	// non-register here would fail the cast below.
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
	// Writes to p0 are discarded by the hardware, so a target of p0 is left out of the def bit set
	// even though it still sits in _defs.
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	// Every non-null operand records this instruction. op2 is included whether or not it is a
	// register.
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmp4_eq_or_andcm and emits it. The returned instruction is the one handed to the
     * converter.
     */
    public static final LIRInstr 
    emit_cmp4_eq_or_andcm(MachineRegister qp,
			  MachineRegister op0,
			  MachineRegister op1,
			  LIRRhs op2,
			  MachineRegister op3,
			  GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4_eq_or_andcm(qp,op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Same operand roles and use/def layout as make_cmp4_eq_or. Only the mnemonic and opcode
     * differ, so any change to one layout must be mirrored here.
     */
    public static final LIRInstr 
    make_cmp4_eq_or_andcm(MachineRegister qp,
			  MachineRegister op0,
			  MachineRegister op1,
			  LIRRhs op2,
			  MachineRegister op3) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,op3,6);
	inst._mnemonic = "cmp4_eq_or_andcm";
	inst._opcode = 14;
	inst._extended_opcode = 6;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	inst._op0._defIsAlsoUse = true;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder [] {inst._op0,inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmp4_ne_and and emits it through the converter.
     */
    public static final LIRInstr 
    emit_cmp4_ne_and(MachineRegister qp,
		     MachineRegister op0,
		     MachineRegister op1,
		     LIRRhs op2,
		     MachineRegister op3,
		     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4_ne_and(qp,op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds cmp4_ne_and. It shares the extended opcode of cmp4_ne_or and cmp4_ne_or_andcm, and
     * the three are told apart only by _opcode.
     */
    public static final LIRInstr 
    make_cmp4_ne_and(MachineRegister qp,
		     MachineRegister op0,
		     MachineRegister op1,
		     LIRRhs op2,
		     MachineRegister op3) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,op3,6);
	inst._mnemonic = "cmp4_ne_and";
	inst._opcode = 12;
	inst._extended_opcode = 7;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	inst._op0._defIsAlsoUse = true;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder [] {inst._op0,inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmp4_ne_or and emits it through the converter.
     */
    public static final LIRInstr 
    emit_cmp4_ne_or(MachineRegister qp,
		    MachineRegister op0,
		    MachineRegister op1,
		    LIRRhs op2,
		    MachineRegister op3,
		    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4_ne_or(qp,op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds cmp4_ne_or. Its targets are read as well as written, as in the other or/and compares.
     */
    public static final LIRInstr 
    make_cmp4_ne_or(MachineRegister qp,
		    MachineRegister op0,
		    MachineRegister op1,
		    LIRRhs op2,
		    MachineRegister op3) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,op3,6);
	inst._mnemonic = "cmp4_ne_or";
	inst._opcode = 13;
	inst._extended_opcode = 7;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	inst._op0._defIsAlsoUse = true;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder [] {inst._op0,inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmp4_ne_or_andcm and emits it through the converter.
     */
    public static final LIRInstr 
    emit_cmp4_ne_or_andcm(MachineRegister qp,
			  MachineRegister op0,
			  MachineRegister op1,
			  LIRRhs op2,
			  MachineRegister op3,
			  GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmp4_ne_or_andcm(qp,op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds cmp4_ne_or_andcm with the same operand roles as make_cmp4_ne_or.
     */
    public static final LIRInstr 
    make_cmp4_ne_or_andcm(MachineRegister qp,
			  MachineRegister op0,
			  MachineRegister op1,
			  LIRRhs op2,
			  MachineRegister op3) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,op2,op3,6);
	inst._mnemonic = "cmp4_ne_or_andcm";
	inst._opcode = 14;
	inst._extended_opcode = 7;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	inst._op0._defIsAlsoUse = true;
	inst._op1._defIsAlsoUse = true;
	inst._uses = new LIRRhsHolder [] {inst._op0,inst._op1,inst._op2,inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmpz_gt and emits it. There is no op2 parameter, because the second comparison input
     * is fixed.
     */
    public static final LIRInstr 
    emit_cmpz_gt(MachineRegister qp,
		 MachineRegister op0,
		 MachineRegister op1,
		 MachineRegister op3,
		 GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmpz_gt(qp,op0,op1,op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Compares op3 against the zero register. Unlike the or/and forms, this is a plain compare, so
     * op0/op1 are pure defs and are not flagged as also-used.
     */
    public static final LIRInstr 
    make_cmpz_gt(MachineRegister qp,
		 MachineRegister op0,
		 MachineRegister op1,
		 MachineRegister op3) {
	// op2 is pinned to r0, which always reads zero. For this reason it is left out of both _uses
	// and the use bit set.
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,op3,6);
	inst._mnemonic = "cmpz_gt";
	inst._opcode = 12;
	inst._extended_opcode = 16;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	// Only op3 and the predicate are inputs. Adding op0/op1 here would wrongly extend the live
	// ranges of the targets.
	inst._uses = new LIRRhsHolder [] {inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmpz_gt_or and emits it through the converter.
     */
    public static final LIRInstr 
    emit_cmpz_gt_or(MachineRegister qp,
		    MachineRegister op0,
		    MachineRegister op1,
		    MachineRegister op3,
		    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmpz_gt_or(qp,op0,op1,op3);
	converter.emit(instr);
	return instr;
    }

    /**
     * Or-form zero compare: op2 is fixed to r0 as in make_cmpz_gt, but the targets are also uses.
     */
    public static final LIRInstr 
    make_cmpz_gt_or(MachineRegister qp,
		    MachineRegister op0,
		    MachineRegister op1,
		    MachineRegister op3) {
	IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,op3,6);
	inst._mnemonic = "cmpz_gt_or";
	inst._opcode = 13;
	inst._extended_opcode = 16;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	inst._latency = 1;
	inst._qualifiedPredicate = new LIRRhsHolder();
	((LIRRhsHolder)inst._qualifiedPredicate)._lirRhs = qp;
	inst._op0._defIsAlsoUse = true;
	inst._op1._defIsAlsoUse = true;
	// op2 (r0) is omitted here while the targets are included. This differs from make_cmpz_gt only
	// in the two target entries.
	inst._uses = new LIRRhsHolder [] {inst._op0,inst._op1,inst._op3,inst._qualifiedPredicate};
	inst._defs = new LIRRhsHolder [] {inst._op0,inst._op1};
	inst._kills = _emptyLIRRhsHolder;
	if (qp != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet(qp,inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
	if (inst._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._defsBS);
	if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._defsBS);
	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	if (inst._op3._lirRhs != null)
	    inst._op3._lirRhs.noteInstr(inst);

	return inst;
    }

    /**
     * Builds cmpz_gt_or_andcm and emits it. The returned instruction is the one appended by the
     * converter.
     */
    public static final LIRInstr 
    emit_cmpz_gt_or_andcm(MachineRegister qp,
			  MachineRegister op0,
			  MachineRegister op1,
			  MachineRegister op3,
			  GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_cmpz_gt_or_andcm(qp,op0,op1,op3);
	converter.emit(instr);
	return instr;
    }

}
