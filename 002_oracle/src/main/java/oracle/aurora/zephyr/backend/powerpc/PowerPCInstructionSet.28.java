package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC floating-point LIR instructions. Each make_ method builds an
 * instruction without placing it anywhere, and the matching emit_ method also appends it through
 * the converter. Every factory fills in the same things: mnemonic, opcodes, flags, latency, the
 * holder lists, and the register bit sets.
 */
public class PowerPCInstructionSet {

    // Shared empty holder list for instructions without uses, defs or kills.
    private static final LIRRhsHolder[] _emptyLIRRhsHolder =
	new LIRRhsHolder[0];

    // ********
    // *BEGIN* Floating Point
    // ********
    public static final LIRInstr make_fcmpu(MachineRegister _op0,
					    MachineRegister _op1,
					    MachineRegister _op2) {
	// fcmpu uses _op1 and _op2 and defines _op0. It differs from make_fcmpo only in its mnemonic
	// and its extended opcode (0 here, 64 there).
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, _op1, _op2, 14);
	i._mnemonic = "fcmpu";
	// _extended_opcode stores the XO field shifted left one bit, with the record bit in bit 0.
	// Every underscore variant below is its base form plus one, for example mffs 1166 and mffs_
	// 1167.
	i._opcode = 63;
	i._extended_opcode = 0;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = false;

	i._latency = 8;
	// _uses and _defs list holders, including ones that may be empty. The bit sets below get only
	// register operands whose _lirRhs is set.
	i._uses = new LIRRhsHolder[] {i._op1, i._op2};
	i._defs = new LIRRhsHolder[] {i._op0};
	i._kills = _emptyLIRRhsHolder;

	// An operand slot whose _lirRhs is null adds nothing to the bit sets, and it is not passed to
	// noteInstr.
	if (i._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op1._lirRhs, i._usesBS);
	}
	if (i._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op2._lirRhs, i._usesBS);
	}
	if (i._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op0._lirRhs, i._defsBS);
	}

	// Every non-null operand is told about this instruction, including ones that are neither used
	// nor defined.
	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}
	if (i._op2._lirRhs != null) {
	    i._op2._lirRhs.noteInstr(i);
	}

	return i;
    }

    /**
     * Builds the instruction and appends it through the converter. It returns the instruction so
     * the caller can still refer to it.
     */
    public static final LIRInstr emit_fcmpo(MachineRegister _op0,
					    MachineRegister _op1,
					    MachineRegister _op2,
					    GenericMIR2LIRConverter tool) {
	LIRInstr i = make_fcmpo(_op0, _op1, _op2);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_fcmpo(MachineRegister _op0,
					    MachineRegister _op1,
					    MachineRegister _op2) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, _op1, _op2, 14);
	i._mnemonic = "fcmpo";
	i._opcode = 63;
	i._extended_opcode = 64;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = false;

	i._latency = 8;
	i._uses = new LIRRhsHolder[] {i._op1, i._op2};
	i._defs = new LIRRhsHolder[] {i._op0};
	i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op1._lirRhs, i._usesBS);
	}
	if (i._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op2._lirRhs, i._usesBS);
	}
	if (i._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op0._lirRhs, i._defsBS);
	}

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}
	if (i._op2._lirRhs != null) {
	    i._op2._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mffs(MachineRegister _op0,
					   GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mffs(_op0);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mffs(MachineRegister _op0) { 
	// _r0 fills the two unused operand slots. _uses is empty, so the filler adds nothing to
	// _usesBS and creates no read dependence.
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr
	    (_op0,
	     PowerPCRegFileInfo.PowerPCRegister._r0, PowerPCRegFileInfo.PowerPCRegister._r0,
	     11);
	i._mnemonic = "mffs";
	i._opcode = 63;
	i._extended_opcode = 1166;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = false;

	// The latency of 100 makes a scheduler that trusts _latency keep dependent instructions well
	// away from this read.
	i._latency = 100;
	i._uses = _emptyLIRRhsHolder;
	i._defs = new LIRRhsHolder[] {i._op0};
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op0._lirRhs, i._defsBS);
	}

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}
	if (i._op2._lirRhs != null) {
	    i._op2._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mffs_(MachineRegister _op0,
					    GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mffs_(_op0);
	tool.emit(i);
	return i;
    }

    /**
     * This is the record form of mffs. It is built like make_mffs except for the extended opcode
     * and the extra CR1 def.
     */
    public static final LIRInstr make_mffs_(MachineRegister _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr
	    (_op0,
	     PowerPCRegFileInfo.PowerPCRegister._r0, PowerPCRegFileInfo.PowerPCRegister._r0,
	     11);
	i._mnemonic = "mffs_";
	i._opcode = 63;
	i._extended_opcode = 1167;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = false;

	i._latency = 100;
	i._uses = _emptyLIRRhsHolder;
	i._defs = new LIRRhsHolder[] {i._op0};
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op0._lirRhs, i._defsBS);
	}

	// CR1 is not an operand, so it appears in no holder list. Setting its bit directly is the only
	// thing that marks the CR1 write for the register bit sets.
	i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}
	if (i._op2._lirRhs != null) {
	    i._op2._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mcrfs(MachineRegister _op0,
					    MachineRegister _op1,
					    MachineRegister _op2,
					    GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mcrfs(_op0, _op1, _op2);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mcrfs(MachineRegister _op0,
					    MachineRegister _op1,
					    MachineRegister _op2) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, _op1, _op2, 14);
	i._mnemonic = "mcrfs";
	i._opcode = 63;
	i._extended_opcode = 128;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = false;

	i._latency = 100;
	// mcrfs takes three registers but, as written, declares no uses. Only _op0 enters _defsBS.
	i._uses = _emptyLIRRhsHolder;
	i._defs = new LIRRhsHolder[] {i._op0};
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op0._lirRhs, i._defsBS);
	}

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}
	if (i._op2._lirRhs != null) {
	    i._op2._lirRhs.noteInstr(i);
	}

	return i;
    }

    /**
     * mtfsfi takes only a constant operand. It has no register uses or defs, so both bit sets stay
     * empty unless a record form adds CR1.
     */
    public static final LIRInstr emit_mtfsfi(MIRConstant _op0,
					     GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsfi(_op0);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mtfsfi(MIRConstant _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, 15);
	i._mnemonic = "mtfsfi";
	i._opcode = 63;
	i._extended_opcode = 268;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	// The FPSCR write is in no def list. _mayHaveSideEffects is the only mark of that write on
	// this instruction.
	i._mayHaveSideEffects = true;

	i._latency = 1;
	i._uses = new LIRRhsHolder[] {i._op0};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsfi_(MIRConstant _op0,
					      GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsfi_(_op0);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mtfsfi_(MIRConstant _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, 15);
	i._mnemonic = "mtfsfi_";
	i._opcode = 63;
	i._extended_opcode = 269;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = true;

	i._latency = 1;
	i._uses = new LIRRhsHolder[] {i._op0};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsf(MIRConstant _op0,
					    MachineRegister _op1,
					    GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsf(_op0, _op1);
	tool.emit(i);
	return i;
    }

    /**
     * _op0 is a constant and _op1 a register. Both appear in _uses, but only _op1 is cast to
     * MachineRegister and recorded in _usesBS.
     */
    public static final LIRInstr make_mtfsf(MIRConstant _op0,
					    MachineRegister _op1) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, _op1, 19);
	i._mnemonic = "mtfsf";
	i._opcode = 63;
	i._extended_opcode = 1422;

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

	if (i._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op1._lirRhs, i._usesBS);
	}

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsf_(MIRConstant _op0,
					     MachineRegister _op1,
					     GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsf_(_op0, _op1);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mtfsf_(MIRConstant _op0,
					     MachineRegister _op1) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, _op1, 19);
	i._mnemonic = "mtfsf_";
	i._opcode = 63;
	i._extended_opcode = 1423;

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

	if (i._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op1._lirRhs, i._usesBS);
	}

	// This is the record form of mtfsf. Besides the side-effect flag, it adds the CR1 def bit.
	i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsb0(MIRConstant _op0,
					     GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsb0(_op0);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mtfsb0(MIRConstant _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, 22);
	i._mnemonic = "mtfsb0";
	i._opcode = 63;
	i._extended_opcode = 140;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = true;

	i._latency = 1;
	i._uses = new LIRRhsHolder[] {i._op0};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsb0_(MIRConstant _op0,
					      GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsb0_(_op0);
	tool.emit(i);
	return i;
    }

    /**
     * Unlike make_mtfsb0, this form passes _r0 as _op1. It lists _op1 in _uses and records it in
     * _usesBS.
     */
    public static final LIRInstr make_mtfsb0_(MIRConstant _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr
	    (_op0, PowerPCRegFileInfo.PowerPCRegister._r0, 19);
	i._mnemonic = "mtfsb0_";
	i._opcode = 63;
	i._extended_opcode = 141;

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

	if (i._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op1._lirRhs, i._usesBS);
	}

	// The CR1 write from the record form is tracked the same way as in make_mffs_.
	i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsb1(MIRConstant _op0,
					     GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsb1(_op0);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mtfsb1(MIRConstant _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(_op0, 22);
	i._mnemonic = "mtfsb1";
	i._opcode = 63;
	i._extended_opcode = 76;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = true;

	i._latency = 1;
	i._uses = new LIRRhsHolder[] {i._op0};
	i._defs = _emptyLIRRhsHolder;
	i._kills = _emptyLIRRhsHolder;

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_mtfsb1_(MIRConstant _op0,
					      GenericMIR2LIRConverter tool) {
	LIRInstr i = make_mtfsb1_(_op0);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_mtfsb1_(MIRConstant _op0) { 
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr
	    (_op0, PowerPCRegFileInfo.PowerPCRegister._r0, 19);
	i._mnemonic = "mtfsb1_";
	i._opcode = 63;
	i._extended_opcode = 77;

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

	if (i._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op1._lirRhs, i._usesBS);
	}

	i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}

	return i;
    }

    public static final LIRInstr emit_fsqrt(MachineRegister _op0,
					    MachineRegister _op2,
					    GenericMIR2LIRConverter tool) {
	LIRInstr i = make_fsqrt(_op0, _op2);
	tool.emit(i);
	return i;
    }

    public static final LIRInstr make_fsqrt(MachineRegister _op0,
					    MachineRegister _op2) { 
	// fsqrt has one source register, so _r0 fills the middle slot. Only _op2 is listed as a use.
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr
	    (_op0,
	     PowerPCRegFileInfo.PowerPCRegister._r0,
	     _op2,
	     11);
	i._mnemonic = "fsqrt";
	i._opcode = 63;
	i._extended_opcode = 44;

	i._isMove = false;
	i._isCall = false;
	i._isNop = false;
	i._nullifyForwardOnly = false;
	i._nullifyToggle = 0;

	i._mayHaveSideEffects = false;

	// The latency of 40 sits between the compares (8) and the FPSCR reads (100).
	i._latency = 40;
	i._uses = new LIRRhsHolder[] {i._op2};
	i._defs = new LIRRhsHolder[] {i._op0};
	i._kills = _emptyLIRRhsHolder;

	if (i._op2._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op2._lirRhs, i._usesBS);
	}
	if (i._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet
		((MachineRegister)i._op0._lirRhs, i._defsBS);
	}

	if (i._op0._lirRhs != null) {
	    i._op0._lirRhs.noteInstr(i);
	}
	if (i._op1._lirRhs != null) {
	    i._op1._lirRhs.noteInstr(i);
	}
	if (i._op2._lirRhs != null) {
	    i._op2._lirRhs.noteInstr(i);
	}

	return i;
    }

    /**
     * This pairs with make_fsqrt_ in the same way as the other emit_ methods.
     */
    public static final LIRInstr emit_fsqrt_(MachineRegister _op0,
					     MachineRegister _op2,
					     GenericMIR2LIRConverter tool) {
	LIRInstr i = make_fsqrt_(_op0, _op2);
	tool.emit(i);
	return i;
    }

}
