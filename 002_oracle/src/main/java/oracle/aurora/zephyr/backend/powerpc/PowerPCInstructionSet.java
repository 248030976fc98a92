package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory for PowerPC branch instructions in LIR form. Each make_* method builds one instruction
 * and fills its encoding fields, flags and register effects. Each emit_* method also hands it to
 * the converter. Branches that read or write the link register (LR) or count register (CTR) must
 * set the matching bits in _usesBS and _defsBS, or later passes will not see those register
 * effects.
 */
public class PowerPCInstructionSet {

    /**
     * A zero-length array has no slots to write, so this one instance is shared as _uses, _defs
     * and _kills by every instruction built here.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = {};

    // CPU features. These are used to keep track of those features that the CPU
    // supports. Most of the PowerPC instruction set is the same across
    // different CPUs, but some instructions are available on only some of
    // them, so the CPU features are checked while selecting instructions.

    protected static final long CPU_FEATURE_FLAG_ISEL = 0x01L;

    // LIR instruction factory methods. The make_* methods produce a LIR
    // instruction; the emit_* methods also append it to the stream of
    // generated LIR code.

    public static final LIRInstr emit_b(MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	// The instruction is appended to the converter's stream and then returned, so the caller can
	// still read or adjust the instruction after it is emitted.
	LIRInstr e = make_b(target);
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Unconditional branch to a constant target. It touches neither LR nor CTR, so both bit
     * vectors stay empty and only the target operand is linked back to the instruction.
     */
    public static final LIRInstr make_b(MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(target, 0);

		e._mnemonic = "b";
        e._opcode = 18;  /* 010010 */
        e._extended_opcode = 0;  /* 0b000000000000000 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x01;

		// These arrays stay empty for every branch here. Register effects on LR and CTR are
		// recorded only in _usesBS and _defsBS, indexed by each register's _uniqueRegNumber.
		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bl(MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bl(target);
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Differs from make_b only in the extended opcode (0 becomes 1), _isCall, and the LR
     * definition. Keep all three in step when changing either method.
     */
    public static final LIRInstr make_bl(MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(target, 0);

		e._mnemonic = "bl";
        e._opcode = 18;  /* 010010 */
        e._extended_opcode = 1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        // Every factory here that sets _isCall also marks LR as defined, because the branch writes
        // the return address there.
        e._isCall = true;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x01;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

		// Runs after every field and bit vector is set, so the operand is linked to a fully built
		// instruction. A null _lirRhs means the operand has no LIR value to link, and it is
		// skipped.
		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_blr(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_blr();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Branches to the address held in LR and takes no operands. It therefore only marks LR as used
     * and has nothing to pass to noteInstr. Unlike b and bctr, it leaves _lowLevelCFDescriptor at
     * whatever the constructor gives.
     */
    public static final LIRInstr make_blr() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "blr";
        e._opcode = 20;  /* 010100 */
        e._extended_opcode = 32;  /* 0b0000100000 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        return e;
    }

    public static final LIRInstr emit_bctr(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bctr();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Branches to the address held in CTR. CTR is read but not written, so only the use bit is
     * set.
     */
    public static final LIRInstr make_bctr() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "bctr";
        e._opcode = 20;  /* 010100 */
        e._extended_opcode = 1056;  /* 0b10000100000 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x40000000;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        return e;
    }

    public static final LIRInstr emit_blrl(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_blrl();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Link form of blr. The extended opcode is blr's plus one (32 + 1 = 33). LR is both used, as
     * the target, and defined, as the return address. Dropping the use bit would let an earlier
     * write of LR look dead. Dropping the def bit would let later reads of LR see the old value.
     */
    public static final LIRInstr make_blrl() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "blrl";
        e._opcode = 20;  /* 010100 */
        e._extended_opcode = 33;  /* 0b0000100001 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = true;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        return e;
    }

    public static final LIRInstr emit_bctrl(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bctrl();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Link form of bctr. The extended opcode is bctr's plus one (1056 + 1 = 1057). The target
     * comes from CTR, while the return address is written to LR, so CTR is used and LR is defined.
     */
    public static final LIRInstr make_bctrl() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "bctrl";
        e._opcode = 20;  /* 010100 */
        e._extended_opcode = 1057;  /* 0b10000100001 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = true;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        return e;
    }

    public static final LIRInstr emit_bdnz(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdnz(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Decrement-and-branch on CTR. CTR is both used and defined because the branch rewrites it,
     * even though a register is also passed explicitly as param1. Both the register operand and
     * the target are linked back to the instruction.
     */
    public static final LIRInstr make_bdnz(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,1);

		e._mnemonic = "bdnz";
        e._opcode = 16;  /* 010000 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

		// Each operand is checked separately, so a null _lirRhs on one operand does not stop the
		// other from being linked.
		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdnz_pn(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdnz_pn(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Same register effects and operands as make_bdnz. Only the mnemonic and opcode differ, so
     * changes to the CTR bits must be copied to each variant.
     */
    public static final LIRInstr make_bdnz_pn(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,1);

		e._mnemonic = "bdnz_pn";
        e._opcode = 24;  /* 011000 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdnz_pt(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdnz_pt(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    public static final LIRInstr make_bdnz_pt(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,1);

		e._mnemonic = "bdnz_pt";
        e._opcode = 25;  /* 011001 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdnzlr(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdnzlr();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * CTR is decremented and the target is read from LR. Both are therefore used, but only CTR is
     * defined, since this form does not link.
     */
    public static final LIRInstr make_bdnzlr() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "bdnzlr";
        e._opcode = 16;  /* 010000 */
        e._extended_opcode = 32;  /* 0b0000100000 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        return e;
    }

    public static final LIRInstr emit_bdnzl(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdnzl(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Link form of bdnz. CTR is used and defined as in bdnz, and LR is defined for the return
     * address. LR is not used, because the target is an operand, not LR.
     */
    public static final LIRInstr make_bdnzl(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,5);

		e._mnemonic = "bdnzl";
        e._opcode = 16;  /* 010000 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = true;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdnzlrl(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdnzlrl();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Combines bdnzlr and the link form, so CTR and LR are each both used and defined. Removing
     * any one of the four bits would hide a read or a write from later passes.
     */
    public static final LIRInstr make_bdnzlrl() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "bdnzlrl";
        e._opcode = 16;  /* 010000 */
        e._extended_opcode = 33;  /* 0b0000100001 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = true;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        return e;
    }

    public static final LIRInstr emit_bdz(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdz(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    /**
     * The zero-test counterpart of make_bdnz. Its CTR use and def, operand linking and
     * _lowLevelCFDescriptor match bdnz exactly.
     */
    public static final LIRInstr make_bdz(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,1);

		e._mnemonic = "bdz";
        e._opcode = 18;  /* 010010 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdz_pn(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdz_pn(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    public static final LIRInstr make_bdz_pn(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,1);

		e._mnemonic = "bdz_pn";
        e._opcode = 26;  /* 011010 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdz_pt(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdz_pt(param1,target);
	converter.emit(e);
	return e;
    }
                                               
    public static final LIRInstr make_bdz_pt(MachineRegister param1,
                                           MIRConstant target) {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(param1,target,1);

		e._mnemonic = "bdz_pt";
        e._opcode = 27;  /* 011011 */
        e._extended_opcode = -1;
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;
		e._lowLevelCFDescriptor = 0x80000002;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

		if (e._op0._lirRhs != null)
		    e._op0._lirRhs.noteInstr(e);

		if (e._op1._lirRhs != null)
		    e._op1._lirRhs.noteInstr(e);

        return e;
    }

    public static final LIRInstr emit_bdzlr(
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdzlr();
	converter.emit(e);
	return e;
    }
                                               
    /**
     * Same effects as make_bdnzlr. Here the LR bit is set before the CTR bit, which makes no
     * difference to the resulting bit vectors.
     */
    public static final LIRInstr make_bdzlr() {
	// No clobbers ..

	PowerPCBaseLIRInstr e;
    
        e = new PowerPCBaseLIRInstr(16);

		e._mnemonic = "bdzlr";
        e._opcode = 18;  /* 010010 */
        e._extended_opcode = 32;  /* 0b0000100000 */
        e._isMove = false;			// PowerPCBaseLIRInstr-specific
        e._isCall = false;			// PowerPCBaseLIRInstr-specific
        e._isNop = false;			// PowerPCBaseLIRInstr-specific
        e._nullifyForwardOnly = false;	// PowerPCBaseLIRInstr-specific
        e._nullifyToggle = 0;		// PowerPCBaseLIRInstr-specific
		e._mayHaveSideEffects = true;
		e._latency = 1;

		e._uses = _emptyLIRRhsHolder;
		e._defs = _emptyLIRRhsHolder;
		e._kills = _emptyLIRRhsHolder;

		// Set the def/use bit vectors --
		//

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        e._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        e._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        return e;
    }

    /**
     * Builds the instruction through make_bdzl, appends it to the converter's stream and returns
     * it, following the same pattern as the other emit_* methods.
     */
    public static final LIRInstr emit_bdzl(MachineRegister param1,
                                        MIRConstant target,
                                        GenericMIR2LIRConverter converter) {
	LIRInstr e = make_bdzl(param1,target);
	converter.emit(e);
	return e;
    }
                                               
}
