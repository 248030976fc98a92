package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Wrappers for specific instructions for the IA64 Architecture.
 */

public class IA64InstructionSet {
    /**
     * A zero-length array has no elements to change, so this one instance serves as the defs and
     * kills of every instruction built here.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /*****************************************************************************
        CONTROL FLOW
    *****************************************************************************/
    public static final LIRInstr make_brl_cond_spnt_many(MachineRegister qp, MIRConstant target) {
	// Every brl variant below is built the same way and shares opcode 0xc. Only _extended_opcode
	// and _mnemonic differ. The shown values follow one pattern: 0x40 for clr, plus 0x10, 0x20 or
	// 0x30 for spnt, dptk or dpnt, plus 0x08 for many. For example, dpnt_many_clr is 0x40 | 0x30 |
	// 0x08 = 0x78, and spnt_many is 0x10 | 0x08 = 0x18.
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_spnt_many";
	i._opcode = 0xc;
        i._extended_opcode = 0x18;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	// The sign bit is set only when the predicate is not _p0, and bit 0 is then always set. So a
	// _p0 branch gets 1, and any other predicate gets Integer.MIN_VALUE | 1 = 0x80000001. The test
	// is by identity, so qp must be the very _p0 instance for the sign bit to stay clear.
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	// The uses are the operand in _op0 and the qualifying predicate, in that order. Defs and kills
	// are empty.
	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	// _p0 is never entered into the use bitset. Only a predicate other than _p0 is recorded there
	// as a temp read by this branch.
	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	// _op0 may hold no value. Only a non-null operand is told about this instruction.
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    /**
     * Same construction as make_brl_cond_spnt_many, with extended opcode 0x28 (0x20 | 0x08).
     */
    public static final LIRInstr make_brl_cond_dptk_many(MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_dptk_many";
	i._opcode = 0xc;
        i._extended_opcode = 0x28;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    /**
     * Builds the instruction, hands it to the converter, and returns that same instance to the
     * caller.
     */
    public static final LIRInstr emit_brl_cond_dptk_many(MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_dptk_many(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * Same construction, with extended opcode 0x38 (0x30 | 0x08).
     */
    public static final LIRInstr make_brl_cond_dpnt_many(MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_dpnt_many";
	i._opcode = 0xc;
        i._extended_opcode = 0x38;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_dpnt_many(MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_dpnt_many(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * The clr forms add 0x40 to the extended opcode. Here there is no hint bits and no 0x08,
     * giving 0x40.
     */
    public static final LIRInstr make_brl_cond_sptk_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_sptk_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x40;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_sptk_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_sptk_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * 0x40 | 0x10 = 0x50.
     */
    public static final LIRInstr make_brl_cond_spnt_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_spnt_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x50;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_spnt_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_spnt_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * 0x40 | 0x20 = 0x60.
     */
    public static final LIRInstr make_brl_cond_dptk_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_dptk_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x60;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_dptk_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_dptk_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * 0x40 | 0x30 = 0x70.
     */
    public static final LIRInstr make_brl_cond_dpnt_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_dpnt_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x70;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_dpnt_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_dpnt_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * The many_clr forms set both 0x40 and 0x08, so this is 0x48.
     */
    public static final LIRInstr make_brl_cond_sptk_many_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_sptk_many_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x48;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_sptk_many_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_sptk_many_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * 0x40 | 0x10 | 0x08 = 0x58.
     */
    public static final LIRInstr make_brl_cond_spnt_many_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_spnt_many_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x58;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_spnt_many_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_spnt_many_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * 0x40 | 0x20 | 0x08 = 0x68.
     */
    public static final LIRInstr make_brl_cond_dptk_many_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_dptk_many_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x68;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_dptk_many_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_dptk_many_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * 0x40 | 0x30 | 0x08 = 0x78.
     */
    public static final LIRInstr make_brl_cond_dpnt_many_clr (MachineRegister qp, MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(target, 59);
	i._mnemonic = "brl_cond_dpnt_many_clr";
	i._opcode = 0xc;
        i._extended_opcode = 0x78;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._qualifiedPredicate = new LIRRhsHolder();
	i._qualifiedPredicate._lirRhs = qp;
	i._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE;
	i._lowLevelCFDescriptor |= 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._qualifiedPredicate};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (qp != IA64RegFileInfo.IA64Register._p0) {
	    MachineRegister.noteTempInBitSet(qp, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_brl_cond_dpnt_many_clr (MachineRegister qp, MIRConstant target, GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brl_cond_dpnt_many_clr(qp, target);
	conv.emit(instr);
	return instr;
    }

	    /**
	     * Builds a brp_sptk, emits it through the converter, and returns the emitted instance.
	     */
	    public static final LIRInstr emit_brp_sptk(LIRRhs branchRegister,
					   MIRConstant target,
					   GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brp_sptk(branchRegister, target);
	conv.emit(instr);
	return instr;
    }

	    /**
	     * The brp forms take a register-or-constant operand and a target. Unlike brl, they set no
	     * qualifying predicate, so the uses hold only the two operands. The brp variants share
	     * extended opcode 0x10 and differ in _opcode: 0x0 for sptk, 0x1 for loop, 0x2 for dptk.
	     */
	    public static final LIRInstr make_brp_sptk(LIRRhs branchRegister,
					   MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(branchRegister, target, 46);
	i._mnemonic = "brp_sptk";
	i._opcode = 0x0;
        i._extended_opcode = 0x10;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._op1};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	// Only when _op0 holds a register is it cast to MachineRegister and noted in the use bitset. A
	// non-register operand is still told about the instruction just below, but it never enters the
	// bitset.
	if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
	// Each operand is told about this instruction separately, and only when it holds a value.
	if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

	return i;
    }

    /**
     * Same shape as emit_brp_sptk.
     */
    public static final LIRInstr emit_brp_loop(LIRRhs branchRegister,
                                               MIRConstant target,
                                               GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brp_loop(branchRegister, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_brp_sptk, with _opcode 0x1.
     */
    public static final LIRInstr make_brp_loop(LIRRhs branchRegister,
                                               MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(branchRegister, target, 46);
	i._mnemonic = "brp_loop";
	i._opcode = 0x1;
        i._extended_opcode = 0x10;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._op1};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

	return i;
    }

    /**
     * Same shape as emit_brp_sptk.
     */
    public static final LIRInstr emit_brp_dptk(LIRRhs branchRegister,
                                               MIRConstant target,
                                               GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brp_dptk(branchRegister, target);
	conv.emit(instr);
	return instr;
    }

    /**
     * Same construction as make_brp_sptk, with _opcode 0x2.
     */
    public static final LIRInstr make_brp_dptk(LIRRhs branchRegister,
                                               MIRConstant target) {
	IA64BaseLIRInstr i = new IA64BaseLIRInstr(branchRegister, target, 46);
	i._mnemonic = "brp_dptk";
	i._opcode = 0x2;
        i._extended_opcode = 0x10;
	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;
	i._mayHaveSideEffects = true;
	i._latency = 1;

	i._uses = new LIRRhsHolder[] {i._op0, i._op1};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._usesBS);
	}
	if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

	return i;
    }

    /**
     * Builds a brp_exit, emits it through the converter, and returns the emitted instance.
     */
    public static final LIRInstr emit_brp_exit(LIRRhs branchRegister,
                                               MIRConstant target,
                                               GenericMIR2LIRConverter conv) {
	LIRInstr instr = make_brp_exit(branchRegister, target);
	conv.emit(instr);
	return instr;
    }

}
