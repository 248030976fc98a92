package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA-64 compare LIR instructions. Each make_ method builds one instruction
 * with its operand, use, def and liveness bookkeeping filled in. Each emit_ method does the same
 * and then hands the instruction to the converter.
 */
public
class IA64InstructionSet {

	/**
	 * Shared by every instruction that kills nothing. It has length zero, so sharing it needs no
	 * per-instruction allocation and it cannot be changed through any holder.
	 */
	private

	static

	final

	LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

	/**
	 * Builds cmpz_lt_and without emitting it. op0 and op1 are the two targets and op3 is the
	 * source. qp is the qualifying predicate. op0, op1 and op3 may be null; their holders then
	 * stay in the use and def arrays but are left out of the bit sets and noteInstr.
	 */
	public

	static

	final

	LIRInstr make_cmpz_lt_and(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		// The third operand slot is always _r0 in this family, so callers pass only op0, op1 and
		// op3.
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmpz_lt_and";
		// Only the pair of _opcode and _extended_opcode is distinct. Other makers here share
		// either value, so neither alone identifies the instruction.
		__result._opcode               = 12;
		__result._extended_opcode      = 19;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		// Both targets count as inputs as well as outputs, so liveness keeps their earlier values
		// alive up to this instruction.
		__result._op0._defIsAlsoUse  = true;
		__result._op1._defIsAlsoUse  = true;
		// The order of entries is op0, op1, op3, qp. The targets appear here as well as in _defs,
		// which matches _defIsAlsoUse above.
		__result._uses = new LIRRhsHolder[] { __result._op0, __result._op1, __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		// p0 is not recorded. On IA-64 it always reads as true, so it never acts as a temp that
		// needs tracking. Every other qualifying predicate is recorded as a use.
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		// The casts rely on the constructor storing the MachineRegister arguments unchanged in the
		// operand holders.
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._usesBS);
		if( __result._op1._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._usesBS);
		// p0 given as a target is kept out of _defsBS, so a write to it never counts as defining a
		// temp. It is still recorded in _usesBS just above.
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		// Operands register the instruction only after every field and bit set is filled in, so
		// each one sees a complete instruction. This includes op2, which always holds _r0.
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds cmpz_lt_or, passes it to converter.emit and returns the same instance. converter must
	 * not be null.
	 */
	public

	static

	final

	LIRInstr emit_cmpz_lt_or(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmpz_lt_or( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

	/**
	 * Same layout as make_cmpz_lt_and. Only _opcode differs, at 13.
	 */
	public

	static

	final

	LIRInstr make_cmpz_lt_or(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmpz_lt_or";
		__result._opcode               = 13;
		__result._extended_opcode      = 19;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		__result._op0._defIsAlsoUse  = true;
		__result._op1._defIsAlsoUse  = true;
		__result._uses = new LIRRhsHolder[] { __result._op0, __result._op1, __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._usesBS);
		if( __result._op1._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds and emits cmpz_lt_or_andcm through the converter.
	 */
	public

	static

	final

	LIRInstr emit_cmpz_lt_or_andcm(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmpz_lt_or_andcm( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

	/**
	 * Same layout as make_cmpz_lt_and, with _opcode 14.
	 */
	public

	static

	final

	LIRInstr make_cmpz_lt_or_andcm(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmpz_lt_or_andcm";
		__result._opcode               = 14;
		__result._extended_opcode      = 19;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		__result._op0._defIsAlsoUse  = true;
		__result._op1._defIsAlsoUse  = true;
		__result._uses = new LIRRhsHolder[] { __result._op0, __result._op1, __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._usesBS);
		if( __result._op1._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds and emits cmp4z_gt through the converter.
	 */
	public

	static

	final

	LIRInstr emit_cmp4z_gt(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmp4z_gt( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

	/**
	 * Unlike the and, or and or_andcm forms, this plain form writes op0 and op1 without reading
	 * them.
	 */
	public

	static

	final

	LIRInstr make_cmp4z_gt(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmp4z_gt";
		__result._opcode               = 12;
		__result._extended_opcode      = 20;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		// Only op3 and qp are uses here. op0 and op1 are left without _defIsAlsoUse, so liveness
		// treats their earlier values as dead at this point.
		__result._uses = new LIRRhsHolder[] { __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		// The use bit set gets no op0 or op1 entries, for the same reason that _uses above lists
		// neither of them.
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds and emits cmp4z_gt_or through the converter.
	 */
	public

	static

	final

	LIRInstr emit_cmp4z_gt_or(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmp4z_gt_or( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

	/**
	 * Same layout as the parallel forms above. The targets are both read and written.
	 */
	public

	static

	final

	LIRInstr make_cmp4z_gt_or(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmp4z_gt_or";
		__result._opcode               = 13;
		__result._extended_opcode      = 20;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		__result._op0._defIsAlsoUse  = true;
		__result._op1._defIsAlsoUse  = true;
		__result._uses = new LIRRhsHolder[] { __result._op0, __result._op1, __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._usesBS);
		if( __result._op1._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds and emits cmp4z_gt_or_andcm through the converter.
	 */
	public

	static

	final

	LIRInstr emit_cmp4z_gt_or_andcm(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmp4z_gt_or_andcm( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

	/**
	 * Same layout as make_cmp4z_gt_or, with _opcode 14.
	 */
	public

	static

	final

	LIRInstr make_cmp4z_gt_or_andcm(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmp4z_gt_or_andcm";
		__result._opcode               = 14;
		__result._extended_opcode      = 20;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		__result._op0._defIsAlsoUse  = true;
		__result._op1._defIsAlsoUse  = true;
		__result._uses = new LIRRhsHolder[] { __result._op0, __result._op1, __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._usesBS);
		if( __result._op1._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds and emits cmp4z_le_and through the converter.
	 */
	public

	static

	final

	LIRInstr emit_cmp4z_le_and(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmp4z_le_and( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

	/**
	 * Same layout as make_cmpz_lt_and, with _extended_opcode 21.
	 */
	public

	static

	final

	LIRInstr make_cmp4z_le_and(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3) {
		IA64BaseLIRInstr __result = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, op3, 6);
		__result._mnemonic             = "cmp4z_le_and";
		__result._opcode               = 12;
		__result._extended_opcode      = 21;
		__result._isMove               = false;
		__result._isCall               = false;
		__result._isNop                = false;
		__result._nullifyForwardOnly   = false;
		__result._nullifyToggle        = 0;
		__result._mayHaveSideEffects   = false;
		__result._latency              = 1;
		__result._qualifiedPredicate = new LIRRhsHolder();
		__result._qualifiedPredicate._lirRhs   = qp;
		__result._op0._defIsAlsoUse  = true;
		__result._op1._defIsAlsoUse  = true;
		__result._uses = new LIRRhsHolder[] { __result._op0, __result._op1, __result._op3, __result._qualifiedPredicate } ;
		__result._defs = new LIRRhsHolder[] { __result._op0, __result._op1 } ;
		__result._kills = _emptyLIRRhsHolder;
		if( qp != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet( qp, __result._usesBS );
		if( __result._op3._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op3._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._usesBS);
		if( __result._op1._lirRhs != null ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._usesBS);
		if( __result._op0._lirRhs != null && __result._op0._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op0._lirRhs, __result._defsBS);
		if( __result._op1._lirRhs != null && __result._op1._lirRhs != IA64RegFileInfo.IA64Register._p0 ) MachineRegister.noteTempInBitSet((MachineRegister) __result._op1._lirRhs, __result._defsBS);
		if( __result._op0._lirRhs != null ) __result._op0._lirRhs.noteInstr(__result);
		if( __result._op1._lirRhs != null ) __result._op1._lirRhs.noteInstr(__result);
		if( __result._op2._lirRhs != null ) __result._op2._lirRhs.noteInstr(__result);
		if( __result._op3._lirRhs != null ) __result._op3._lirRhs.noteInstr(__result);
		return __result;
	}
	/**
	 * Builds cmp4z_le_or through make_cmp4z_le_or and emits it through the converter.
	 */
	public

	static

	final

	LIRInstr emit_cmp4z_le_or(	MachineRegister qp,
					MachineRegister op0,
					MachineRegister op1,
					MachineRegister op3,
					GenericMIR2LIRConverter converter) {
		LIRInstr __result = make_cmp4z_le_or( qp, op0, op1, op3 );
		converter.emit( __result );
		return __result;
	}

}
