package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;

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

    /**
     * Builds a bdzl with register c0 and constant c1. It is flagged both as a call and as having
     * side effects, and its constructor argument (5) differs from those of the conditional
     * branches.
     */
    public static final LIRInstr make_bdzl(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 5);

        instr._mnemonic = "bdzl";
        instr._opcode = 18;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = true;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // Every branch factory in this file that takes a target stores this same descriptor value.
        // The operand-less forms (make_bdzlrl, make_beqlr, make_bnelr) leave the field at whatever
        // the constructor set. Keep the value identical across a branch family when adding
        // variants.
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = _emptyLIRRhsHolder;
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // For bdzl, register effects live only in the bit sets: ctr is both read and written, and
        // lr is written, which fits the call flag set above. Unlike the conditional branches
        // below, c0 is entered into neither _uses nor _usesBS.
        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);




        // Operands are told about the instruction only after every field has been filled in, so it
        // is complete when they see it. A null _lirRhs means the slot is empty and is skipped
        // rather than dereferenced.
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    /**
     * Builds the instruction with make_bdzlrl and emits it. The returned object is the same one
     * passed to the converter, so callers can still refer to it after emission.
     */
    public static final LIRInstr emit_bdzlrl(GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_bdzlrl();

        cvt.emit(LIRins);
        return LIRins;
    }

    /**
     * Builds a bdzlrl. It has no operands, so there is nothing to give a back-reference, and only
     * fixed registers in the bit sets describe its effects.
     */
    public static final LIRInstr make_bdzlrl() {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(16);

        instr._mnemonic = "bdzlrl";
        instr._opcode = 18;
        instr._extended_opcode = 33;
        instr._isMove = false;
        instr._isCall = true;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._uses = _emptyLIRRhsHolder;
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // ctr and lr each appear in both the use set and the def set. A value held in either
        // register is therefore read by this instruction and then replaced.
        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);
        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);


        return instr;
    }
    public static final LIRInstr emit_beqlr(GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_beqlr();

        cvt.emit(LIRins);
        return LIRins;
    }

    /**
     * Builds a beqlr: no operands and no defs; it reads cr0 and lr. It is not a call, so lr is
     * only read, never redefined.
     */
    public static final LIRInstr make_beqlr() {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(16);

        instr._mnemonic = "beqlr";
        instr._opcode = 12;
        instr._extended_opcode = 32;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._uses = _emptyLIRRhsHolder;
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Recording cr0 as a use is what ties this branch to whatever instruction last set cr0.
        // Without it, nothing in these sets would show that dependency.
        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);


        return instr;
    }
    public static final LIRInstr emit_bnelr(GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_bnelr();

        cvt.emit(LIRins);
        return LIRins;
    }

    /**
     * Matches make_beqlr in registers, flags and constructor argument; only the mnemonic and
     * opcode differ.
     */
    public static final LIRInstr make_bnelr() {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(16);

        instr._mnemonic = "bnelr";
        instr._opcode = 4;
        instr._extended_opcode = 32;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._uses = _emptyLIRRhsHolder;
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        instr._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);


        return instr;
    }
    /**
     * Delegates to make_blt with c0 and c1 unchanged, then emits the result. Use make_blt directly
     * when the instruction must not be emitted yet.
     */
    public static final LIRInstr emit_blt(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_blt(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    /**
     * Builds a blt that tests register c0 and targets constant c1. Only op0 counts as a use. The
     * constant target is given the back-reference but is never counted as a register use.
     */
    public static final LIRInstr make_blt(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        // The last constructor argument is 1 for the blt and bge families, 2 for ble and 3 for
        // beq. The plain, _pn and _pt variants of one family always pass the same value, so keep
        // them in step.
        instr = new PowerPCBaseLIRInstr(c0 , c1, 1);

        instr._mnemonic = "blt";
        instr._opcode = 12;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        // A fresh one-element array for each instruction, because it holds this instruction's own
        // operand holder. The shared empty array cannot stand in for it.
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        // The cast assumes op0 holds the MachineRegister passed in as c0; any other kind of
        // operand would throw ClassCastException here. When _lirRhs is null, both the bit set
        // entry and the back-reference are skipped.
        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_blt_pn(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_blt_pn(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    /**
     * Identical to make_blt except for mnemonic and opcode. Throughout this file, the _pn and _pt
     * variants of each branch differ from the plain form only in those two fields.
     */
    public static final LIRInstr make_blt_pn(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 1);

        instr._mnemonic = "blt_pn";
        instr._opcode = 14;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_blt_pt(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_blt_pt(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_blt_pt(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 1);

        instr._mnemonic = "blt_pt";
        instr._opcode = 15;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_ble(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_ble(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_ble(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 2);

        instr._mnemonic = "ble";
        instr._opcode = 4;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_ble_pn(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_ble_pn(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_ble_pn(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 2);

        instr._mnemonic = "ble_pn";
        instr._opcode = 6;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_ble_pt(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_ble_pt(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_ble_pt(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 2);

        instr._mnemonic = "ble_pt";
        instr._opcode = 7;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_beq(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_beq(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_beq(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 3);

        instr._mnemonic = "beq";
        instr._opcode = 12;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_beq_pn(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_beq_pn(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_beq_pn(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 3);

        instr._mnemonic = "beq_pn";
        instr._opcode = 14;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_beq_pt(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_beq_pt(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_beq_pt(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 3);

        instr._mnemonic = "beq_pt";
        instr._opcode = 15;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_bge(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_bge(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    /**
     * bge passes the same constructor argument as blt, so that value alone does not distinguish
     * them; mnemonic and opcode do.
     */
    public static final LIRInstr make_bge(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 1);

        instr._mnemonic = "bge";
        instr._opcode = 4;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_bge_pn(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_bge_pn(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_bge_pn(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 1);

        instr._mnemonic = "bge_pn";
        instr._opcode = 6;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }
    public static final LIRInstr emit_bge_pt(MachineRegister c0 ,
            MIRConstant c1, GenericMIR2LIRConverter cvt) {
        LIRInstr LIRins = make_bge_pt(c0 , c1);

        cvt.emit(LIRins);
        return LIRins;
    }

    public static final LIRInstr make_bge_pt(MachineRegister c0 ,
            MIRConstant c1) {
        PowerPCBaseLIRInstr instr;

        instr = new PowerPCBaseLIRInstr(c0 , c1, 1);

        instr._mnemonic = "bge_pt";
        instr._opcode = 7;
        instr._extended_opcode = -1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = -2147483646;
        instr._uses = new LIRRhsHolder[]{instr._op0};
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;


        if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet(
                    (MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Appends the bgt instruction through converter.emit and returns that same instance, so the
     * caller can keep a reference to what was emitted.
     */
    public static final LIRInstr emit_bgt(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bgt(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Builds a bgt instruction without emitting it. op0 is the register the branch reads and op1
     * is the constant operand. Only op0 is recorded as a use.
     */
    public static final LIRInstr make_bgt(MachineRegister op0, MIRConstant op1) {
        // The third constructor argument is 2 for the gt family, 3 for the ne family and 4 for the
        // so, ns, un and nu families. Keep it in step with the mnemonic when adding a variant.
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 2);
        i._mnemonic = "bgt";
        // Within the gt, so and un families, the plain, _pn and _pt forms use opcodes 12, 14 and
        // 15. The ne and ns families use 4, 6 and 7 in the same order.
        i._opcode = 12;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        // Every branch in this class uses the same _lowLevelCFDescriptor value. Copy it unchanged
        // when adding another variant here.
        i._lowLevelCFDescriptor = -2147483646;
        // A fresh one-element array is built per instruction, because _uses holds that
        // instruction's own operand holder. op1 is left out, so it never counts as a use.
        i._uses = new LIRRhsHolder[] { i._op0 };
        // A branch defines and kills nothing, so both lists are the shared empty array rather than
        // new ones.
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        // Skipped when op0 holds no value, so an operand-less branch leaves _usesBS empty. The
        // cast throws ClassCastException if _op0 holds anything other than a MachineRegister.
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        // Runs only after every field above is set, so whatever the operand records about i sees
        // the finished instruction. Moving these calls earlier would expose a half-built
        // instruction.
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        // op1 is told about the instruction even though it is not in _uses. Both operands must see
        // it, not only the one in the use list.
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bgt, but for the _pn form.
     */
    public static final LIRInstr emit_bgt_pn(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bgt_pn(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Identical to make_bgt except for the mnemonic and the opcode (14). The _pn and _pt forms
     * share every other field with their plain form.
     */
    public static final LIRInstr make_bgt_pn(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 2);
        i._mnemonic = "bgt_pn";
        i._opcode = 14;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bgt, but for the _pt form.
     */
    public static final LIRInstr emit_bgt_pt(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bgt_pt(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Identical to make_bgt except for the mnemonic and the opcode (15).
     */
    public static final LIRInstr make_bgt_pt(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 2);
        i._mnemonic = "bgt_pt";
        i._opcode = 15;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bgt, but for bne.
     */
    public static final LIRInstr emit_bne(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bne(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Built like make_bgt, but with constructor argument 3 and opcode 4 (6 and 7 for the _pn and
     * _pt forms).
     */
    public static final LIRInstr make_bne(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 3);
        i._mnemonic = "bne";
        i._opcode = 4;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bne, but for the _pn form.
     */
    public static final LIRInstr emit_bne_pn(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bne_pn(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bne_pn(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 3);
        i._mnemonic = "bne_pn";
        i._opcode = 6;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bne, but for the _pt form.
     */
    public static final LIRInstr emit_bne_pt(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bne_pt(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bne_pt(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 3);
        i._mnemonic = "bne_pt";
        i._opcode = 7;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bgt, but for bso.
     */
    public static final LIRInstr emit_bso(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bso(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Uses constructor argument 4 with opcode 12, the same opcode as bgt. Only the constructor
     * argument and the mnemonic tell the two apart.
     */
    public static final LIRInstr make_bso(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bso";
        i._opcode = 12;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    public static final LIRInstr emit_bso_pn(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bso_pn(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bso_pn(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bso_pn";
        i._opcode = 14;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    public static final LIRInstr emit_bso_pt(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bso_pt(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bso_pt(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bso_pt";
        i._opcode = 15;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bgt, but for bns.
     */
    public static final LIRInstr emit_bns(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bns(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Constructor argument 4 with opcode 4, so it differs from bne only in that argument and the
     * mnemonic.
     */
    public static final LIRInstr make_bns(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bns";
        i._opcode = 4;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    public static final LIRInstr emit_bns_pn(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bns_pn(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bns_pn(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bns_pn";
        i._opcode = 6;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    public static final LIRInstr emit_bns_pt(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bns_pt(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bns_pt(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bns_pt";
        i._opcode = 7;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Same as emit_bgt, but for bun.
     */
    public static final LIRInstr emit_bun(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bun(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Every field except _mnemonic matches make_bso, including constructor argument 4 and opcode
     * 12. Nothing set here distinguishes the two apart from the mnemonic string.
     */
    public static final LIRInstr make_bun(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bun";
        i._opcode = 12;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    public static final LIRInstr emit_bun_pn(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bun_pn(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bun_pn(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bun_pn";
        i._opcode = 14;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    public static final LIRInstr emit_bun_pt(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bun_pt(op0, op1);
        converter.emit(i);
        return i;
    }

    public static final LIRInstr make_bun_pt(MachineRegister op0, MIRConstant op1) {
        PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, 4);
        i._mnemonic = "bun_pt";
        i._opcode = 15;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -2147483646;
        i._uses = new LIRRhsHolder[] { i._op0 };
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        return i;
    }

    /**
     * Builds the bnu instruction with make_bnu, appends it through the converter and returns it.
     */
    public static final LIRInstr emit_bnu(MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_bnu(op0, op1);
        converter.emit(i);
        return i;
    }

    /**
     * Builds a bnu branch without emitting it. Only the condition register counts as a use. The
     * target constant bd is held as an operand but appears in neither uses nor defs, and the
     * branch defines and kills nothing. It is the only builder here without an emit_ counterpart.
     */
    public static final LIRInstr make_bnu(MachineRegister cr, MIRConstant bd) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(cr, bd, 4);
        inst._mnemonic = "bnu";
        inst._opcode = 4;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // All three bnu variants carry this same control-flow descriptor value (Integer.MIN_VALUE
        // + 2); the condition-register logic builders leave it unset.
        inst._lowLevelCFDescriptor = -2147483646;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // Only op0 goes into the use bit set, and the cast assumes it holds the MachineRegister
        // passed as cr. op1 holds a constant and gets no bit.
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // Each operand that is present, the branch-target constant included, records this
        // instruction as a user.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds the bnu_pn form and appends it through the converter. It returns the same instance
     * that was handed to emit.
     */
    public static final LIRInstr emit_bnu_pn(MachineRegister cr, MIRConstant bd, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_bnu_pn(cr, bd);
        converter.emit(inst);
        return inst;
    }

    /**
     * Differs from make_bnu only in mnemonic and _opcode (6 here, 4 for bnu, 7 for bnu_pt).
     * Operands, uses and flags are identical, so the three variants have to be kept in step when
     * one changes.
     */
    public static final LIRInstr make_bnu_pn(MachineRegister cr, MIRConstant bd) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(cr, bd, 4);
        inst._mnemonic = "bnu_pn";
        inst._opcode = 6;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483646;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_bnu_pt(MachineRegister cr, MIRConstant bd, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_bnu_pt(cr, bd);
        converter.emit(inst);
        return inst;
    }

    /**
     * The bnu_pt variant, _opcode 7; otherwise the same as make_bnu.
     */
    public static final LIRInstr make_bnu_pt(MachineRegister cr, MIRConstant bd) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(cr, bd, 4);
        inst._mnemonic = "bnu_pt";
        inst._opcode = 7;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -2147483646;
        inst._uses = new LIRRhsHolder[]{inst._op0};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crand(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register AND. All condition-register logic builders here share primary opcode 19
     * and differ only by extended opcode. They have latency 2, are marked free of side effects,
     * and pass 17 to the constructor where the branches pass 4.
     */
    public static final LIRInstr make_crand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crand";
        inst._opcode = 19;
        inst._extended_opcode = 514;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // crbD is read as well as written: it sits in both _uses and _defs and goes into both bit
        // sets below. A condition-register logical op replaces a single bit, so the rest of the
        // destination's earlier contents must stay live. Dropping the use would let liveness treat
        // that earlier value as dead.
        inst._op0._defIsAlsoUse = true;
        // The two source constants count as uses, but since they are not registers they get no bit
        // in _usesBS.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // Setting both bit sets for op0 mirrors its presence in both _uses and _defs; the two must
        // agree.
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_cror(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_cror(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_cror(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "cror";
        inst._opcode = 19;
        inst._extended_opcode = 898;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crxor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crxor(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register XOR. Its extended opcode 386 is reused by crclr.
     */
    public static final LIRInstr make_crxor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crxor";
        inst._opcode = 19;
        inst._extended_opcode = 386;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crclr(MachineRegister crbD, MIRConstant crbA, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crclr(crbD, crbA);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crclr(MachineRegister crbD, MIRConstant crbA) {
        // crclr is crxor with crbA passed as both sources. b xor b is always 0 (1 xor 1 = 0, 0 xor
        // 0 = 0), so crbD is cleared whatever crbA holds, and it shares extended opcode 386 with
        // crxor. If both slots end up holding the same constant, that constant records this
        // instruction twice.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbA, 17);
        inst._mnemonic = "crclr";
        inst._opcode = 19;
        inst._extended_opcode = 386;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crnand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crnand(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crnand(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crnand";
        inst._opcode = 19;
        inst._extended_opcode = 450;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crnor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crnor(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register NOR. Its extended opcode 66 is reused by crnot.
     */
    public static final LIRInstr make_crnor(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crnor";
        inst._opcode = 19;
        inst._extended_opcode = 66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crnot(MachineRegister crbD, MIRConstant crbA, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crnot(crbD, crbA);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crnot(MachineRegister crbD, MIRConstant crbA) {
        // crnot is crnor with one bit passed twice. not(b or b) = not b, so b = 1 gives 0 and b =
        // 0 gives 1; hence the shared extended opcode 66.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbA, 17);
        inst._mnemonic = "crnot";
        inst._opcode = 19;
        inst._extended_opcode = 66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_creqv(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_creqv(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    /**
     * Condition-register equivalence. Its extended opcode 578 is reused by crset.
     */
    public static final LIRInstr make_creqv(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "creqv";
        inst._opcode = 19;
        inst._extended_opcode = 578;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crset(MachineRegister crbD, MIRConstant crbA, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crset(crbD, crbA);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crset(MachineRegister crbD, MIRConstant crbA) {
        // crset is creqv with one bit passed twice. b eqv b is always 1, so crbD is set whatever
        // crbA holds; it shares extended opcode 578 with creqv.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbA, 17);
        inst._mnemonic = "crset";
        inst._opcode = 19;
        inst._extended_opcode = 578;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_crandc(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crandc(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

    public static final LIRInstr make_crandc(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(crbD, crbA, crbB, 17);
        inst._mnemonic = "crandc";
        inst._opcode = 19;
        inst._extended_opcode = 258;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds through make_crorc and appends the result through the converter, like the other emit
     * methods.
     */
    public static final LIRInstr emit_crorc(MachineRegister crbD, MIRConstant crbA, MIRConstant crbB, GenericMIR2LIRConverter converter) {
        LIRInstr inst = make_crorc(crbD, crbA, crbB);
        converter.emit(inst);
        return inst;
    }

   /**
    * Allocates and initializes a {@literal crorc} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param src1 The first source operand.
    * @param src2 The second source operand.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_crorc(MachineRegister dest,
                                           MIRConstant     src1,
                                           MIRConstant     src2)
   {
      // The final constructor argument differs by form: 17 here, 7 for the immediate-offset loads
      // and 12 for the indexed loads. A new factory should copy the value used by the matching
      // form.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 17);
      inst._mnemonic                    = "crorc";
      inst._opcode                      = 19;
      // Extended opcodes are stored already shifted left one bit, as they sit in the instruction
      // word: crorc's extended opcode 417 appears as 417 << 1 = 834 = 0x342.
      inst._extended_opcode             = 0X342;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 2;
      // the destination is read as well as written...
      inst._op0._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      // op0 is listed in both _uses and _defs and noted in both bit sets, which must stay
      // consistent with the _defIsAlsoUse flag set above. crorc rewrites a single condition bit,
      // so the prior contents of dest stay live.
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
      // The sources are MIRConstant values, not registers, so only dest is recorded in _usesBS and
      // _defsBS.
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      // The constant operands still get back links when non-null, so they know which instruction
      // refers to them.
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbz(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      // The converter may rewrite the address into a form this load accepts, so the returned
      // location must replace the argument before make_lbz is called. The same addressing-mode
      // arguments are passed by every load emitter here, indexed and update forms included.
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbz(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbz(MachineRegister dest,
                                         MemoryLocation  address)
   {
      // The immediate-offset (D-form) loads pass 7 here and the indexed (X-form) loads pass 12.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lbz";
      inst._opcode                      = 0X22;
      // All ones marks a D-form instruction with no extended opcode; only the primary opcode 0x22
      // (34) selects lbz.
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      // A plain load reads only the memory operand; dest is written, not read, so op0 appears in
      // _defs and _defsBS only.
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      // Only the back link is null-guarded. The memory-reference block below dereferences op1's
      // value unconditionally, so address must be non-null.
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      // The stack-frame flag is only ever set here, never cleared, so it keeps whatever the
      // constructor left when the location is not on the frame.
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      // The base register may be null, in which case no register use is recorded for it.
      MachineRegister baseReg = memLoc.register();
      // The address registers are noted individually because op1 holds a MemoryLocation, not a
      // MachineRegister, so the cast used for op0 cannot apply. Without these lines the base and
      // index registers would look unused by this load.
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      // indexRegister() is read only when the location reports itself indexed, so it is expected
      // to be non-null exactly then.
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbzx(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbzx(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbzx(MachineRegister dest,
                                          MemoryLocation  address)
   {
      // Indexed form, hence 12 rather than the 7 of lbz.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lbzx";
      // All indexed loads share primary opcode 0x1F (31); the extended opcode alone tells them
      // apart.
      inst._opcode                      = 0X1F;
      // 0xAE is lbzx's extended opcode 87 shifted left one bit: 87 << 1 = 174.
      inst._extended_opcode             = 0XAE;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbzu(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      // Same normalization as emit_lbz; the update form relies on the converter leaving a base
      // register in the address.
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbzu(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbzu(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lbzu";
      inst._opcode                      = 0X23;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // The update form writes the effective address back into the base register, so the memory
      // operand is both read and written.
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      // Both the loaded register and the memory operand, whose base register is updated, are
      // definitions.
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // The base register goes into both bit sets because the update form reads it to form the
      // address and then overwrites it. If baseReg is null, no register def is recorded even
      // though op1 is listed in _defs.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      // The index register is only read, never updated, so it enters _usesBS alone.
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbzux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbzux(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbzux(MachineRegister dest,
                                           MemoryLocation  address)
   {
      // Indexed update form: indexed constructor argument 12, update-style def handling below.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lbzux";
      inst._opcode                      = 0X1F;
      // 0xEE is lbzux's extended opcode 119 shifted left one bit: 119 << 1 = 238.
      inst._extended_opcode             = 0XEE;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      // The indexed update forms carry a latency of 5, one more than the 4 of the other
      // zero-extending loads.
      inst._latency                     = 5;
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // As in lbzu, the base register is both used and defined; the index register below is only
      // used.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhz(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhz(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhz(MachineRegister dest,
                                         MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lhz";
      // Primary opcode 0x28 (40), D-form like lbz, so the extended opcode below is the all-ones
      // marker.
      inst._opcode                      = 0X28;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhzx(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhzx(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhzx(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lhzx";
      inst._opcode                      = 0X1F;
      // 0x22E is lhzx's extended opcode 279 shifted left one bit: 279 << 1 = 558.
      inst._extended_opcode             = 0X22E;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhzu(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhzu(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhzu(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lhzu";
      inst._opcode                      = 0X29;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // Update form: the base register in op1 is rewritten, matching lbzu.
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // The base register is recorded as both use and def, exactly as in the other update forms.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhzux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhzux(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhzux(MachineRegister dest,
                                           MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lhzux";
      inst._opcode                      = 0X1F;
      // 0x26E is lhzux's extended opcode 311 shifted left one bit: 311 << 1 = 622.
      inst._extended_opcode             = 0X26E;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 5;
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // Base register used and defined, index register used only, as in lbzux.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lha} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lha(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lha(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lha} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lha(MachineRegister dest,
                                         MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lha";
      // Primary opcode 0x2A (42); lha has no extended opcode, hence the all-ones marker below.
      inst._opcode                      = 0X2A;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      // The sign-extending halfword loads carry a latency of 6, against 4 for the zero-extending
      // lhz and lhzx.
      inst._latency                     = 6;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhax} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhax(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhax(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhax} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhax(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lhax";
      inst._opcode                      = 0X1F;
      // 0x2AE is lhax's extended opcode 343 shifted left one bit: 343 << 1 = 686.
      inst._extended_opcode             = 0X2AE;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      // Same latency as lha; lhax is not an update form, so it stays at 6 rather than gaining one
      // as lhzux does over lhzx.
      inst._latency                     = 6;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      // Like lha, a plain indexed load with no update: only dest is defined, and the base register
      // below is recorded as a use only.
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }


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
        inst._opcode = 58;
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
  
  // The "sth" family of instructions.

  public static final LIRInstr make_sthux(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    // Parameter op1, the register being stored, becomes _op0, and op2, the memory operand, becomes
    // _op1. The cast of _op0 to MachineRegister and of _op1 to MemoryLocation below depend on this
    // order.
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);
    
    instruction._mnemonic = "sthux";
    instruction._opcode = 31;
    instruction._extended_opcode = 878;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    // Every update form in this file has latency 2 and every plain store has latency 1, matching
    // the extra base write-back.
    instruction._latency = 2;
    
    // The update form writes the new address back into the base register, so the memory operand's
    // def also counts as a use and the old base value must stay live up to this instruction.
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    // For a store, the memory operand is the def, and it is also listed as a use because its
    // address registers are read.
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      // The memory operand is dereferenced here without a null test. Unlike the guarded lines
      // above, this requires op2 to be non-null.
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      // The flag is only ever set to true here. For a location outside the stack frame it keeps
      // the constructor's value.
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      // The store writes memory, so the memory reference is flagged as a def rather than a read.
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // The base register goes into both bitsets because the update form reads it to form
            // the address and then overwrites it with that address.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          // The index register is always only read, even in the update forms, so it never enters
          // the def set.
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "stw" family of instructions.
  
  public static final LIRInstr emit_stw(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    // ensureMemoryAddressingMode may return a different MemoryLocation, so op2 is reassigned and
    // the adjusted location is what the instruction is built from.
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stw(op1, op2);
    // The instruction is returned after emitting so callers can still inspect or patch it.
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stw(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 7);

    instruction._mnemonic = "stw";
    instruction._opcode = 36;
    // -1 marks a format with no extended opcode. The primary opcode alone identifies stw.
    instruction._extended_opcode = -1;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            // The non-update form only reads the base register, so it is noted in the use set
            // alone. Adding it to the def set would make the allocator treat the base as
            // overwritten.
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stwx(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stwx(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stwx(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stwx";
    instruction._opcode = 31;
    // Primary opcode 31 is shared by all the X-form stores here. The extended opcode selects the
    // actual instruction, so these two values must change together.
    instruction._extended_opcode = 302;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "stwu" family of instructions.
  
  public static final LIRInstr emit_stwu(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stwu(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stwu(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 7);

    instruction._mnemonic = "stwu";
    instruction._opcode = 37;
    instruction._extended_opcode = -1;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // As in sthux, stwu writes the computed address back into the base register, so the
            // base is both used and defined.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stwux(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stwux(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stwux(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stwux";
    instruction._opcode = 31;
    instruction._extended_opcode = 366;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // The indexed update form also writes the base register back; only the base is
            // recorded as defined, not the index.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  // The "std" family of instructions.
  
  public static final LIRInstr emit_std(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_std(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_std(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 10);

    instruction._mnemonic = "std";
    instruction._opcode = 62;
    // std and stdu share primary opcode 62 and differ only in this field: 0 for std and 1 for
    // stdu.
    instruction._extended_opcode = 0;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stdx(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stdx(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stdx(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stdx";
    instruction._opcode = 31;
    instruction._extended_opcode = 298;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 1;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "stdu" family of instructions.
  
  public static final LIRInstr emit_stdu(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stdu(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stdu(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 10);

    instruction._mnemonic = "stdu";
    instruction._opcode = 62;
    // This value separates stdu from std, which uses 0 with the same primary opcode.
    instruction._extended_opcode = 1;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // stdu writes the base register back, so the base is noted as both used and defined.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }
  
  public static final LIRInstr emit_stdux(MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr;
    
    op2 = converter.ensureMemoryAddressingMode(null, op2, 3, 16, 0, false);
    instr = PowerPCInstructionSet.make_stdux(op1, op2);
    converter.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_stdux(MachineRegister op1, MemoryLocation op2)
  {
    PowerPCBaseLIRInstr instruction;
    
    instruction = new PowerPCBaseLIRInstr(op1, op2, 12);

    instruction._mnemonic = "stdux";
    instruction._opcode = 31;
    instruction._extended_opcode = 362;
    instruction._isMove = false;
    instruction._isCall = false;
    instruction._isNop = false;
    instruction._nullifyForwardOnly = false;
    instruction._nullifyToggle = 0;
    instruction._mayHaveSideEffects = false;
    instruction._latency = 2;
    
    instruction._op1._defIsAlsoUse = true;
    
    instruction._uses = new LIRRhsHolder[] { instruction._op0, instruction._op1 };
    instruction._defs = new LIRRhsHolder[] { instruction._op1 };            
    instruction._kills = _emptyLIRRhsHolder;        
   
    if (instruction._op0._lirRhs != null)
      {
        MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._usesBS);
      }
    
    if (instruction._op0._lirRhs != null)
      instruction._op0._lirRhs.noteInstr(instruction);
    if (instruction._op1._lirRhs != null)
      instruction._op1._lirRhs.noteInstr(instruction);
    
    {
      MemoryLocation memLoc1 = (MemoryLocation) instruction._op1._lirRhs;
      
      if (memLoc1.isStackFrame())
        instruction._stack_frame_p = true;
      instruction._memRef = memLoc1;
      instruction._memRefIsDef = true;
      
      {
        MachineRegister base_;
        if ((base_ = memLoc1.register()) != null)
          {
            MachineRegister.noteTempInBitSet(base_, instruction._usesBS);
            // stdux writes only the base back; the index register is still only read.
            MachineRegister.noteTempInBitSet(base_, instruction._defsBS);
          }
      }
      
      if (memLoc1.isIndexed())
        {
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), instruction._usesBS);
        }
    }
    return instruction;
  }

  // The "addi" instruction.

  public static final LIRInstr emit_addi(MachineRegister op1, LIRRhs op2, MIRConstant op3, GenericMIR2LIRConverter converter)
  {
     LIRInstr instr;
      
    // Unlike the store emitters, no addressing-mode adjustment runs here; the operands reach
    // make_addi as given.
    instr = make_addi(op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
  
   public static final LIRInstr make_addi(MachineRegister op1, LIRRhs op2, MIRConstant op3)
   {
     PowerPCBaseLIRInstr instruction;
      
     instruction = new PowerPCBaseLIRInstr(op1, op2, op3, 6);

     instruction._mnemonic = "addi";
     instruction._opcode = 14;
     instruction._extended_opcode = -1;
     instruction._isMove = false;
     instruction._isCall = false;
     instruction._isNop = false;
     instruction._nullifyForwardOnly = false;
     instruction._nullifyToggle = 0;
     instruction._mayHaveSideEffects = false;
     instruction._latency = 2;
      
     // The constant operand is listed as a use so it stays attached to the instruction, but it is
     // never placed in a register bitset.
     instruction._uses = new LIRRhsHolder[] { instruction._op1, instruction._op2 };
     instruction._defs = new LIRRhsHolder[] { instruction._op0 };            
     instruction._kills = _emptyLIRRhsHolder;        
     
     // op2 of addi is a general LIRRhs and may not be a register, so it enters the use set only
     // after the isRegister check. Casting it unconditionally could fail.
     if (instruction._op1._lirRhs != null &&
         instruction._op1._lirRhs.isRegister())
       MachineRegister.noteTempInBitSet((MachineRegister) instruction._op1._lirRhs, instruction._usesBS);
     
     if (instruction._op0._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) instruction._op0._lirRhs, instruction._defsBS);
     if (instruction._op0._lirRhs != null)
       instruction._op0._lirRhs.noteInstr(instruction);
     if (instruction._op1._lirRhs != null)
       instruction._op1._lirRhs.noteInstr(instruction);
     // The constant gets noteInstr like the other operands, so it also records this instruction.
     if (instruction._op2._lirRhs != null)
       instruction._op2._lirRhs.noteInstr(instruction);
      
     return instruction;
   }

   // The "addix" instruction.

   public static final LIRInstr emit_addix(MachineRegister op1, LIRRhs op2, MIRConstant op3, GenericMIR2LIRConverter converter)
   {
     LIRInstr instr;
      
     // Like emit_addi, this builds the instruction and emits it straight away, with no operand
     // adjustment first.
     instr = make_addix(op1, op2, op3);
     converter.emit(instr);
     return instr;
   }


   /**
    * Builds addix from a register target, a register-or-constant first source and a constant
    * second source. Unlike make_addis, it uses the PowerPCXBaseLIRInstr subclass.
    */
   public static final LIRInstr make_addix(MachineRegister target, LIRRhs source1, MIRConstant source2) {

      PowerPCBaseLIRInstr inst = new PowerPCCodeGenerator.PowerPCMIR2LIRConverter.PowerPCXBaseLIRInstr(target, source1, source2, 6);

      inst._mnemonic = "addix";
      inst._opcode = 14;
      // -1 marks the immediate forms, which carry only a primary opcode; the register-register
      // forms below set a real extended opcode.
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      // The constant in op2 is listed as a use but never enters the use bit set, which holds
      // registers only.
      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      // source1 is typed LIRRhs, so it may be a non-register; only a register may be cast and
      // recorded in the use bit set.
      if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      // target is declared MachineRegister, so the cast holds; a null target skips both the def
      // bit set and the noteInstr call.
      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // Each non-null operand, constant or register, is told about this instruction, and only
      // after every field and bit set above is filled in.
      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   /**
    * Builds the instruction, emits it through the converter and returns the same object, so the
    * caller can keep referring to what was emitted.
    */
   public static final LIRInstr emit_addis(MachineRegister target, LIRRhs source1, MIRConstant source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_addis(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   /**
    * Same shape as make_addix but with opcode 15 and the plain PowerPCBaseLIRInstr class.
    */
   public static final LIRInstr make_addis(MachineRegister target, LIRRhs source1, MIRConstant source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 6);

      inst._mnemonic = "addis";
      inst._opcode = 15;
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_li(MachineRegister target, MIRConstant source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_li(target, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_li(MachineRegister target, MIRConstant source2) {

      // li is addi with a zero first source. Passing the constant 0 as op1 gives rA = 0 in the
      // opcode 14 encoding, which PowerPC reads as the value zero rather than register r0.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, MIRConstant.makeInt(0), source2, 6);

      inst._mnemonic = "li";
      inst._opcode = 14;
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      // op1 is that fixed zero constant, not a register, so only op2 counts as a use and nothing
      // goes into the use bit set.
      inst._uses = new LIRRhsHolder [] {
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      // The zero constant in op1 is still given noteInstr, like any other non-null operand.
      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_lis(MachineRegister target, MIRConstant source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_lis(target, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_lis(MachineRegister target, MIRConstant source2) {

      // lis relates to addis the way li relates to addi: opcode 15 with a constant zero in op1.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, MIRConstant.makeInt(0), source2, 6);

      inst._mnemonic = "lis";
      inst._opcode = 15;
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_add(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_add(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_add(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "add";
      inst._opcode = 31;
      // In this field, 532 is 266 shifted left once. The low bit is the record bit (533 for add_),
      // and 1024 is the overflow-enable bit (1556 for addo, 1557 for addo_).
      inst._extended_opcode = 532;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      // All three operands of the register-register forms are declared MachineRegister, so no
      // isRegister check is needed before the cast.
      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_add_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_add_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_add_(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "add_";
      inst._opcode = 31;
      // Setting the low record bit makes the instruction also write condition field cr0, which
      // costs one extra cycle of latency here (3 against 2).
      inst._extended_opcode = 533;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 3;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // cr0 is written by the record form without being an operand, so it has to be added to the
      // defs by hand. Otherwise anything tracking cr0 would not see this write.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_addo(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_addo(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_addo(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "addo";
      inst._opcode = 31;
      // 1556 = 532 + 1024: the overflow-enable bit makes the instruction update ov and so in XER.
      inst._extended_opcode = 1556;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      // so is a sticky bit: the new so is the old so ORed with this instruction's overflow. It is
      // therefore read as well as written.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // Both overflow bits are written on every execution, whether or not overflow occurs.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_addo_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_addo_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_addo_(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "addo_";
      inst._opcode = 31;
      inst._extended_opcode = 1557;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // The record-and-overflow form writes all three: cr0 from the record bit, ov and so from the
      // overflow-enable bit.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subf(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subf(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_subf(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "subf";
      inst._opcode = 31;
      // 80 is 40 shifted left once. The same bits apply as for add: 81 for the record form and
      // 1104 (80 + 1024) for the overflow form.
      inst._extended_opcode = 80;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 2;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subf_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subf_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_subf_(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "subf_";
      inst._opcode = 31;
      inst._extended_opcode = 81;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 3;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      // As with add_, the record form's write of cr0 is added to the defs by hand.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subfo(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subfo(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

   public static final LIRInstr make_subfo(MachineRegister target, MachineRegister source1, MachineRegister source2) {

      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(target, source1, source2, 11);

      inst._mnemonic = "subfo";
      inst._opcode = 31;
      inst._extended_opcode = 1104;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;

      inst._uses = new LIRRhsHolder [] {
         inst._op1, 
         inst._op2, 
      };

      inst._defs = new LIRRhsHolder [] {
         inst._op0, 
      };

      inst._kills = PowerPCInstructionSet._emptyLIRRhsHolder;


      if (inst._op1._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      }

      // As with addo, the sticky so bit is both read and written.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      }

      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

      if ((inst._op0._lirRhs != null)) {
        inst._op0._lirRhs.noteInstr(inst);
      }

      if ((inst._op1._lirRhs != null)) {
        inst._op1._lirRhs.noteInstr(inst);
      }

      if ((inst._op2._lirRhs != null)) {
        inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;

   }


   public static final LIRInstr emit_subfo_(MachineRegister target, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {

      LIRInstr instr = make_subfo_(target, source1, source2);

      converter.emit(instr);

      return instr;

   }

    static final public LIRInstr make_subfo_(
        MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "subfo_";
        inst._opcode = 31;
        inst._extended_opcode = 0x451;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 5;
        // _uses and _defs list only the operand holders. The bit sets below also carry implicit
        // registers such as so, cr0, ov and ca, which appear as no operand.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // The three-register forms take MachineRegister parameters, so the cast needs no
        // isRegister check. A holder whose _lirRhs is null is skipped both here and in noteInstr.
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        // The overflow summary is sticky, so its new value depends on the old one. Listing so as a
        // use ties this instruction to whatever last wrote so.
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        // This form defines cr0, ov and so but never ca, so code after it must not expect a carry
        // from it.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        // Operands learn about the instruction only after its use and def sets are complete.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds the instruction through make_addic and emits it at once. Call make_addic
     * directly to build it without emitting.
     */
    static final public LIRInstr emit_addic(MachineRegister op0, LIRRhs op1, MIRConstant op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addic(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_addic(MachineRegister op0, LIRRhs op1, MIRConstant op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 6);
        inst._mnemonic = "addic";
        inst._opcode = 12;
        // Immediate forms carry no extended opcode and mark that with -1.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // op1 may be a non-register LIRRhs, and only registers go into the use set, so the cast
        // follows the isRegister check. op2 is a constant and never enters the use set. It still
        // stays in _uses and still gets noteInstr.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        // No operand names the carry, yet it is defined here, so a later adde or subfe can consume
        // it.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr( inst );
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr( inst );
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr( inst );
        return inst;
    }

    /**
     * This builds the instruction through make_addic_ and emits it at once.
     */
    static final public LIRInstr emit_addic_(MachineRegister op0, LIRRhs op1, MIRConstant op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addic_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_addic_(MachineRegister op0, LIRRhs op1, MIRConstant op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 6);
        inst._mnemonic = "addic_";
        inst._opcode = 13;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 5;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        // This form defines cr0 on top of what make_addic defines. Everything else matches except
        // opcode and latency.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr( inst );
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr( inst );
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr( inst );
        return inst;
    }

    /**
     * This builds the instruction through make_subfic and emits it at once.
     */
    static final public LIRInstr emit_subfic(MachineRegister op0, LIRRhs op1, MIRConstant op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subfic(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_subfic(MachineRegister op0, LIRRhs op1, MIRConstant op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 6);
        inst._mnemonic = "subfic";
        inst._opcode = 8;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
        // subfic sets ca just as addic does, so it can start a carry chain.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr( inst );
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr( inst );
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr( inst );
        return inst;
    }

    /**
     * This builds the instruction through make_subfc and emits it at once.
     */
    static final public LIRInstr emit_subfc(MachineRegister op0, MachineRegister op1, MachineRegister op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subfc(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_subfc(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "subfc";
        inst._opcode = 31;
        inst._extended_opcode = 0x10;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 5;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        // subfc defines ca but does not read it, unlike subfe.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds the instruction through make_subfc_ and emits it at once.
     */
    static final public LIRInstr emit_subfc_(MachineRegister op0, MachineRegister op1, MachineRegister op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subfc_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_subfc_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "subfc_";
        inst._opcode = 31;
        // This differs from subfc only in the low bit of the extended opcode (0x10 against 0x11)
        // and in also defining cr0. adde/adde_ (0x114/0x115) and subfe/subfe_ (0x110/0x111) pair
        // the same way.
        inst._extended_opcode = 0x11;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds the instruction through make_adde and emits it at once.
     */
    static final public LIRInstr emit_adde(MachineRegister op0, MachineRegister op1, MachineRegister op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_adde(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_adde(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "adde";
        inst._opcode = 31;
        inst._extended_opcode = 0x114;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        // adde adds in the carry left by an earlier carry-setting instruction such as addic or
        // subfc. So ca is both used and defined here. Without the use bit, the use set has no link
        // back to the instruction that set ca.
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds the instruction through make_adde_ and emits it at once.
     */
    static final public LIRInstr emit_adde_(MachineRegister op0, MachineRegister op1, MachineRegister op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_adde_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_adde_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "adde_";
        inst._opcode = 31;
        inst._extended_opcode = 0x115;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 5;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        // This form defines cr0 on top of what make_adde defines, and it still both uses and
        // defines ca.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds the instruction through make_subfe and emits it at once.
     */
    static final public LIRInstr emit_subfe(MachineRegister op0, MachineRegister op1, MachineRegister op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subfe(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_subfe(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "subfe";
        inst._opcode = 31;
        inst._extended_opcode = 0x110;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        // Like adde, subfe consumes the incoming carry as well as producing a new one, so ca
        // appears in both sets.
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This builds the instruction through make_subfe_ and emits it at once.
     */
    static final public LIRInstr emit_subfe_(MachineRegister op0, MachineRegister op1, MachineRegister op2,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subfe_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    static final public LIRInstr make_subfe_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "subfe_";
        inst._opcode = 31;
        inst._extended_opcode = 0x111;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 5;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        // This form defines cr0 on top of what make_subfe defines, and it keeps the same ca use
        // and def.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * This follows the same build-then-emit pattern with two register operands.
     */
    static final public LIRInstr emit_addme(MachineRegister op0, MachineRegister op1,GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_addme(op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_addme(MachineRegister op0, MachineRegister op1) {
	// op2 is always _r0 in this class. It is never listed in _uses or _defs, yet it is still
	// passed to noteInstr below.
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "addme";
        i._opcode = 31;
        i._extended_opcode = 468;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        // Stays false even though ca is written. Implicit register writes are expressed only
        // through the defs bitset.
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // Only the explicit operands appear in _uses and _defs. The implicit ca, cr0, ov and so
        // registers are recorded only in the bitsets, so code walking these arrays alone misses
        // them.
        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	// An operand slot may hold no value, and only non-null values reach the bitset. The cast
	// requires any value present to be a MachineRegister.
	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        // ca is in the uses as well as the defs. The result depends on the incoming carry and a
        // new carry is produced, so this instruction must stay ordered against every other ca
        // reader or writer.
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	// The operands are notified only after the mnemonic, opcodes, arrays and bitsets are all set.
	// Whatever noteInstr records therefore refers to a fully described instruction.
	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    /**
     * Emits the same instance that it returns, so later changes made through the returned
     * reference apply to the emitted instruction.
     */
    public static final LIRInstr emit_addme_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_addme_(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_addme_(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "addme_";
        i._opcode = 31;
        // The underscore form is the plain form's extended opcode plus one (468 to 469). It also
        // defines cr0 and has latency 5 against 3. The same pattern holds for subfme, addze,
        // subfze and neg.
        i._extended_opcode = 469;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 5;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        // cr0 is defined only by the underscore forms. Code that tests cr0 after plain addme sees
        // whatever an earlier instruction left there.
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_subfme(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_subfme(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_subfme(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "subfme";
        i._opcode = 31;
        i._extended_opcode = 464;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_subfme_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_subfme_(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_subfme_(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "subfme_";
        i._opcode = 31;
        i._extended_opcode = 465;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 5;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_addze(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_addze(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_addze(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "addze";
        i._opcode = 31;
        i._extended_opcode = 404;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_addze_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_addze_(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_addze_(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "addze_";
        i._opcode = 31;
        i._extended_opcode = 405;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 5;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_subfze(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_subfze(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_subfze(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "subfze";
        i._opcode = 31;
        i._extended_opcode = 400;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_subfze_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_subfze_(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_subfze_(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "subfze_";
        i._opcode = 31;
        i._extended_opcode = 401;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 5;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_neg(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_neg(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_neg(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "neg";
        i._opcode = 31;
        i._extended_opcode = 208;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        // neg touches neither ca nor cr0, so only its explicit operands reach the bitsets. Latency
        // 2 is the lowest in this class.
        i._latency = 2;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_neg_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_neg_(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_neg_(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "neg_";
        i._opcode = 31;
        i._extended_opcode = 209;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        // neg_ adds only cr0 to neg's defs. Like neg, it neither reads nor writes ca.
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_nego(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_nego(op0, op1);
        converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_nego(MachineRegister op0, MachineRegister op1) {
	PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);

        i._mnemonic = "nego";
        i._opcode = 31;
        // 1232 is neg's 208 plus 1024. That offset, together with the ov and so entries below, is
        // the only difference from neg.
        i._extended_opcode = 1232;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[1];
        i._uses[0] = i._op1;
        i._defs = new LIRRhsHolder[1];
        i._defs[0] = i._op0;
        i._kills = _emptyLIRRhsHolder;

	if (i._op1._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
        // so is marked as used as well as defined, so nego is treated as reading the previous so
        // value. Any ordering built from these bitsets keeps nego behind earlier so writers.
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
	if (i._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
        // ov is only defined, never used, unlike so, which appears in both bitsets.
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);

	if (i._op0._lirRhs != null)
	    i._op0._lirRhs.noteInstr(i);
	if (i._op1._lirRhs != null)
	    i._op1._lirRhs.noteInstr(i);
	if (i._op2._lirRhs != null)
	    i._op2._lirRhs.noteInstr(i);

	return i;
    }

    public static final LIRInstr emit_nego_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_nego_(op0, op1);
        converter.emit(instr);
	return instr;
    }

   /**
    * Builds nego_ with the single source op1 written to op0. Like make_mulldo_ and make_mullwo_,
    * it reads so and marks cr0, ov and so as written.
    */
   public static final LIRInstr make_nego_(MachineRegister op0, MachineRegister op1) {
      // The constructor takes three operands, so nego_ passes _r0 as op2. It is in neither _uses
      // nor _usesBS, so it is never recorded as read. noteInstr below still runs on it whenever
      // its _lirRhs is non-null.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 11);      inst._mnemonic = "nego_";
      inst._opcode = 31;
      inst._extended_opcode = 1233;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      // so is recorded as read as well as written because the summary-overflow bit is sticky, so
      // its new value depends on its old one. Listing it as a use keeps an earlier write to so
      // live up to this instruction.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // Fixed registers such as cr0, ov and so go into _defsBS only. _defs still holds just op0,
      // so anything that walks _defs alone will not see them.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          // Every operand, used or defined, is told of this instruction, op2 included. Each call
          // is skipped when that operand's _lirRhs is null.
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   /**
    * Builds with the matching make_ method and hands the result to converter.emit. It returns that
    * same object so the caller can still reach the emitted instruction.
    */
   public static final LIRInstr emit_mulli(MachineRegister op0, LIRRhs op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulli(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   /**
    * This is the immediate form: op2 is a MIRConstant and op1 may be any LIRRhs. The constant is
    * listed in _uses, but only a register op1 ever reaches _usesBS.
    */
   public static final LIRInstr make_mulli(MachineRegister op0, LIRRhs op1, MIRConstant op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 6);      inst._mnemonic = "mulli";
      inst._opcode = 7;
      // -1 here because mulli sets no extended opcode, unlike every opcode-31 builder in this run.
      inst._extended_opcode = -1;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 4;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      // The cast to MachineRegister happens only after isRegister() succeeds. A non-register op1
      // is left out of _usesBS instead of failing the cast.
      if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);      
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulld(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulld(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   /**
    * Plain form: only op0 is written, so _defsBS gets nothing beyond op0's own register.
    */
   public static final LIRInstr make_mulld(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulld";
      inst._opcode = 31;
      // Within each family the extended opcodes step the same way. The trailing-underscore form is
      // the plain value plus 1, and the o form adds 1024. Example: mulld 466, mulld_ 467, mulldo
      // 1490, mulldo_ 1491; mullw runs 470, 471, 1494, 1495.
      inst._extended_opcode = 466;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 7;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      // op1 and op2 are typed MachineRegister here, so these casts need no isRegister() check,
      // unlike make_mulli. A null _lirRhs is skipped and adds nothing to the bit set.
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulld_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulld_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mulld_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulld_";
      inst._opcode = 31;
      inst._extended_opcode = 467;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 10;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // Marking cr0 as written is the only thing that sets mulld_ apart from make_mulld. Without
      // it, cr0 would be missing from what this instruction records as written.
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulldo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulldo(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mulldo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulldo";
      inst._opcode = 31;
      inst._extended_opcode = 1490;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      // mulldo reads so for the same sticky-bit reason as nego_. It writes ov and so but leaves
      // cr0 alone.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mulldo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mulldo_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mulldo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mulldo_";
      inst._opcode = 31;
      inst._extended_opcode = 1491;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 8;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      // mulldo_ combines both flavours: so is read, and cr0, ov and so are all written.
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullw(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullw(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullw(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullw";
      inst._opcode = 31;
      inst._extended_opcode = 470;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullw_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullw_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullw_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullw_";
      inst._opcode = 31;
      inst._extended_opcode = 471;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 8;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullwo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullwo(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullwo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullwo";
      inst._opcode = 31;
      inst._extended_opcode = 1494;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 5;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   public static final LIRInstr emit_mullwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_mullwo_(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
   public static final LIRInstr make_mullwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);      inst._mnemonic = "mullwo_";
      inst._opcode = 31;
      inst._extended_opcode = 1495;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      inst._latency = 8;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2 };
      inst._defs = new LIRRhsHolder[]{inst._op0 };
      inst._kills = _emptyLIRRhsHolder;
      if (inst._op1._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
      if (inst._op2._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
      inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
      inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);      if( inst._op0._lirRhs != null ) {
          inst._op0._lirRhs.noteInstr(inst);
       }
      if( inst._op1._lirRhs != null ) {
          inst._op1._lirRhs.noteInstr(inst);
       }
      if( inst._op2._lirRhs != null ) {
          inst._op2._lirRhs.noteInstr(inst);
       }
      return inst; 
   }
   /**
    * Same build-then-emit pattern as emit_mulli, using make_divd.
    */
   public static final LIRInstr emit_divd(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_divd(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

    //
    // Several arithmetic instructions come in different forms, such as
    // producing an overflow. Mnemonic suffixes mean the following:
    // _ : set condition register
    // o : set overflow bit
    //
    // Integer divide
    //
    public static final LIRInstr make_divd(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        // Plain doubleword divide: op1 and op2 are read, and op0 is the only register written. All
        // eight divide forms pass 11 to the constructor.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divd";
        inst._opcode = 31;  // 0x1f
        // The extended opcodes of the four doubleword divides follow one pattern: the record form
        // adds 1 and the overflow form adds 1024. So divd is 978, divd_ 979, divdo 2002 and divdo_
        // 2003. The word forms do the same from 982 (983, 2006, 2007). New variants should keep
        // this pattern.
        inst._extended_opcode = 978;  // 0x3d2
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Plain and o forms share a latency, and record forms add 3: 68 becomes 71 here, and 36
        // becomes 39 for the word forms.
        inst._latency = 68;
        // _uses and _defs list only the explicit operands. Implicit registers such as cr0, ov and
        // so are recorded only in the bitsets below.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // An operand holder may carry no value, and such operands are skipped. A present value is
        // cast to MachineRegister, so only register operands may reach these bitset calls.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Every operand holding a value is told about this instruction, destination first, after
        // both bitsets are complete. This includes operands that never enter a bitset, such as an
        // immediate.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divd_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        // Each emit_ method returns the instruction it emitted, so the caller keeps a reference to
        // what went into the converter's stream.
        LIRInstr instr = make_divd_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Record form: as divd, but it also writes cr0 from the result.
     */
    public static final LIRInstr make_divd_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divd_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 979;  // 0x3d3
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 71;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // The record form also writes cr0. It is set only in _defsBS, never in _defs, so a pass
        // that walks _defs alone will not see this write to cr0.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            // Each make_ method returns a fresh instruction. Only the shared empty _kills array is
            // common to them, so it must never be written through.
            return inst;
    }

    public static final LIRInstr emit_divdo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divdo(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Overflow form: as divd, but it also writes ov and so.
     */
    public static final LIRInstr make_divdo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divdo";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2002;  // 0x7d2
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 68;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        // The summary overflow bit is sticky: its new value depends on its old one, so the o forms
        // list so as read here as well as written below. Dropping this use would let a scheduler
        // move an earlier writer of so past this instruction.
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Together with op0, ov and so are the only registers this form defines; cr0 is left
        // untouched.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divdo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divdo_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Both suffixes at once: cr0 from the record form, plus ov and so from the overflow form.
     */
    public static final LIRInstr make_divdo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divdo_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2003;  // 0x7d3
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 71;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // The union of the divd_ and divdo writes; the uses are the same as divdo.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divw(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divw(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Word divide. The operand roles match make_divd; only the mnemonic, opcode and latency
     * differ, with 36 against the doubleword's 68.
     */
    public static final LIRInstr make_divw(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divw";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 982;  // 0x3d6
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 36;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divw_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divw_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_divw_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divw_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 983;  // 0x3d7
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 39;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divwo(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divwo(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_divwo(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divwo";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2006;  // 0x7d6
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 36;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_divwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divwo_(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_divwo_(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 11);
        inst._mnemonic = "divwo_";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 2007;  // 0x7d7
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 39;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        inst._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    //
    // Fixed-Point Compare Instructions
    //
    public static final LIRInstr emit_cmpwi(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmpwi(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpwi(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        // Compare against an immediate. op2 is a MIRConstant, so it sits in _uses and is told
        // about the instruction, but it is never added to _usesBS. The bitsets therefore show only
        // op1 as read.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 9);
        inst._mnemonic = "cmpwi";
        inst._opcode = 11;  // 0xb
        // cmpwi and cmpdi share primary opcode 11 and differ only in this field, 0 versus 1.
        inst._extended_opcode = 0;  // 0x0
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        // The compare result goes to op0. Unlike the divide record forms, no implicit condition
        // register is added to _defsBS, so the register written is whatever op0 names.
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_cmpdi(MachineRegister op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmpdi(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpdi(MachineRegister op0, MachineRegister op1, MIRConstant op2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 9);
        inst._mnemonic = "cmpdi";
        inst._opcode = 11;  // 0xb
        inst._extended_opcode = 1;  // 0x1
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    public static final LIRInstr emit_cmpw(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmpw(op0, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpw(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        // Register-register compare: both op1 and op2 are registers, so both enter _usesBS. It
        // passes 14 to the constructor where the immediate compares pass 9.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, 14);
        inst._mnemonic = "cmpw";
        inst._opcode = 31;  // 0x1f
        inst._extended_opcode = 0;  // 0x0
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 3;
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
            return inst;
    }

    // Instruction Definitions
    public static final LIRInstr emit_cmpd(MachineRegister dest, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // The instruction is fully built, with operands, bitsets and back-links, before the
        // converter sees it.
        LIRInstr instr = make_cmpd(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }
    /**
     * Builds the instruction without emitting it. Every make_ method below follows the same order:
     * flags, then the use/def/kill lists, then the register bitsets, then the operand back-links.
     */
    public static final LIRInstr make_cmpd(MachineRegister dest, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,14);
        inst._mnemonic = "cmpd";
        inst._opcode = 31;
        // The doubleword and word compares differ by this value. cmpd uses 2048, cmplw uses 64,
        // and cmpld uses 2112, which is 2048 + 64.
        inst._extended_opcode = 2048;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        // Both source holders are listed as uses, and only the destination holder is listed as a
        // def.
        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // Only non-null register operands are recorded. _usesBS collects source registers and
        // _defsBS collects the destination.
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        // Every non-null operand is linked back to this instruction, the destination included.
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_cmplwi(MachineRegister dest, MachineRegister op1, MIRConstant imm, GenericMIR2LIRConverter converter)
    {        
        LIRInstr instr = make_cmplwi(dest, op1, imm);
        converter.emit(instr);
        return instr;
    }

    /**
     * Immediate form of the unsigned compare. cmpldi differs from it only in the mnemonic and in
     * an extended opcode of 1 instead of 0.
     */
    public static final LIRInstr make_cmplwi(MachineRegister dest, MachineRegister op1, MIRConstant imm)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, op1, imm, 9);
        inst._mnemonic = "cmplwi";
        inst._opcode = 10;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        // The immediate holder is listed as a use, but it is never put into _usesBS. The bitset
        // records only MachineRegister values, and op2 here holds an MIRConstant.
        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
            
        // Only op1 is cast. Casting op2 would fail because it is a constant.
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        // The constant operand is still linked back to the instruction when present, as in the
        // register-only forms.
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_cmpldi(MachineRegister dest, MachineRegister op1, MIRConstant imm,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpldi(dest, op1, imm);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpldi(MachineRegister dest, MachineRegister op1, MIRConstant imm)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, op1, imm, 9);
        inst._mnemonic = "cmpldi";
        inst._opcode = 10;
        // Same primary opcode as cmplwi. The extended opcode of 1 marks the doubleword variant.
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;   
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
            
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
        
    }

    public static final LIRInstr emit_cmplw(MachineRegister dest, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmplw(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmplw(MachineRegister dest, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,14);
        inst._mnemonic = "cmplw";
        inst._opcode = 31;
        inst._extended_opcode = 64;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;   
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }

    public static final LIRInstr emit_cmpld(MachineRegister dest, MachineRegister op1, MachineRegister op2, 
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpld(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }
    
    public static final LIRInstr make_cmpld(MachineRegister dest, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,14);
        inst._mnemonic = "cmpld";
        inst._opcode = 31;
        inst._extended_opcode = 2112;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;   
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
            
        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }

    public static final LIRInstr emit_andi_(MachineRegister dest, MachineRegister op1, MIRConstant op2, 
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_andi_(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }
    
    /**
     * Record form of the AND with an immediate. It also writes cr0, which is added to _defsBS
     * only, not to _defs.
     */
    public static final LIRInstr make_andi_(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "andi_";
        inst._opcode = 28;
        // The immediate logical builders here use -1 for the extended opcode, while the immediate
        // compares use 0 and 1.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        // Record forms and compares carry latency 3, the plain immediate logical ops carry 2, and
        // mr and nop carry 1.
        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        
        // the record form also writes cr0
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }


    public static final LIRInstr emit_andis_(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_andis_(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Shifted counterpart of andi_. It has the same operand handling and the same extra cr0 def,
     * and differs only in mnemonic and opcode 29.
     */
    public static final LIRInstr make_andis_(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "andis_";
        inst._opcode = 29;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        inst._latency = 3;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        
        // the record form also writes cr0
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_ori(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_ori(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * OR with an immediate. It uses primary opcode 24, which nop and mr also use.
     */
    public static final LIRInstr make_ori(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "ori";
        inst._opcode = 24;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;  
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_nop(GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_nop();
        converter.emit(instr);
        return instr;
    }

    // encoded as ori r0, r0, 0
    public static final LIRInstr make_nop()
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(PowerPCRegFileInfo.PowerPCRegister._r0, 
            PowerPCRegFileInfo.PowerPCRegister._r0, MIRConstant.makeInt(0), 8);
        inst._mnemonic = "nop";
        inst._opcode = 24;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        // This is the only builder shown that sets the side-effect flag. It is set even though the
        // instruction has no uses and no defs.
        inst._mayHaveSideEffects = true;

        inst._latency = 1;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // r0 and the zero constant are still linked back to this instruction, even though neither
        // appears in its use or def lists.
        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;

    }

    public static final LIRInstr emit_mr(MachineRegister dest, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_mr(dest, op1);
        converter.emit(instr);
        return instr;
    }

    // encoded as ori dest, op1, 0
    public static final LIRInstr make_mr(MachineRegister dest, MachineRegister op1)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, MIRConstant.makeInt(0) , 8);
        inst._mnemonic = "mr";
        inst._opcode = 24;
        inst._extended_opcode = -1;
        // mr is the only builder shown that marks the instruction as a move.
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 1;

        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_oris(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_oris(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Shifted counterpart of ori. It uses opcode 25 and latency 2, with the same operand
     * bookkeeping.
     */
    public static final LIRInstr make_oris(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {        
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "oris";
        inst._opcode = 25;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_xori(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_xori(dest, op1, op2);
        converter.emit(instr);
        return instr;
    }

    /**
     * XOR with an immediate. It uses opcode 26, with the same use/def layout as ori.
     */
    public static final LIRInstr make_xori(MachineRegister dest, MachineRegister op1, MIRConstant op2)
    {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest ,op1, op2 ,8);
        inst._mnemonic = "xori";
        inst._opcode = 26;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0; 
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if(inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if(inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);        

        if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if(inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_xoris(MachineRegister dest, MachineRegister op1, MIRConstant op2,
        GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_xoris(dest, op1, op2);
        converter.emit(instr);
        return instr;
    } // XXXXX use a constant

    /////////////////////////////////////////////////////////////////////
    // Instructions
    /////////////////////////////////////////////////////////////////////

    /////////////////////////////////////////////////////////////////////
    // xoris
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr make_xoris(MachineRegister op0, MachineRegister op1, MIRConstant op2)
    {
        // Builds the xoris instruction without emitting it: op0 is written, and op1 and the
        // constant op2 are read. The caller decides whether to hand it to a converter.
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 8);

        // internals

        ins._mnemonic = "xoris";
        // The opcode fields are stored exactly as given and are not checked here.
        ins._opcode = 27;
        ins._extended_opcode = -1;

        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;

        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs for this instruction
        // XXXXX: Can simplify this

        ins._uses = new LIRRhsHolder[] {ins._op1, ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        // _kills points to one empty array shared by every instruction built in this class, so no
        // code may write into it.
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        // Only op1 goes into _usesBS. op2 is a MIRConstant, not a register, but it stays in _uses
        // above and still gets noteInstr below. op0 goes into _defsBS.
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        
        // XXXXX: could do the registers AND the mem temps in a for loop
        // XXXXX: in any case this should probably be done in the c'tor

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        // Registration comes last, so each operand is told of an instruction whose uses, defs and
        // bitsets are already filled in. A holder whose _lirRhs is null is skipped here and in the
        // bitsets.
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // and
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_and(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Builds the same instruction as make_and and appends it through the converter. A null
        // converter throws NullPointerException after the instruction is built. The returned
        // object is the one that was emitted.
        LIRInstr ins = make_and(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain and: op0 receives the result of op1 and op2. Unlike and_, it does not mark cr0 as
     * defined.
     */
    public static final LIRInstr make_and(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "and";
        ins._opcode = 31;
        // The condition-setting form and_ differs only by an extended opcode one higher (56
        // becomes 57). The same pairing holds for or/or_ (888/889), xor/xor_ (632/633) and
        // nand/nand_ (952/953).
        ins._extended_opcode = 56;
        ins._isMove = false;
        ins._isCall = false;

        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        // Both sources are registers, so both are noted in _usesBS, unlike the constant operand of
        // xoris.
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }


    /////////////////////////////////////////////////////////////////////
    // and_
    /////////////////////////////////////////////////////////////////////


    public static final LIRInstr emit_and_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Emits through the converter exactly as emit_and does, but for the condition-setting
        // form.
        LIRInstr ins = make_and_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Same as make_and, plus cr0 is recorded as defined.
     */
    public static final LIRInstr make_and_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "and_";
        ins._opcode = 31;
        ins._extended_opcode = 57;
        ins._isMove = false;
        ins._isCall = false;

        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        // Each underscore form gets latency 3, one more than its plain form (2).
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        // cr0 is set directly in _defsBS and is never added to _defs. Only bitset-based analysis
        // sees this def; code that walks _defs does not. Any rework of the def lists must keep
        // this bit.
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // or
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_or(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_or(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain or, with op0 as the destination. It has no cr0 def.
     */
    public static final LIRInstr make_or(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "or";
        ins._opcode = 31;
        ins._extended_opcode = 888;
        ins._isMove = false;
        ins._isCall = false;

        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // or_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_or_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern as the other emit_ methods.
        LIRInstr ins = make_or_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Condition-setting or: same operands as make_or, plus a cr0 def in _defsBS.
     */
    public static final LIRInstr make_or_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "or_";
        ins._opcode = 31;
        ins._extended_opcode = 889;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        // Without this bit, analysis would treat cr0 as unaffected by or_ and could keep a stale
        // condition value live across it.
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // mr_
    //
    // "Pseudo-instruction" that takes only one source register operand;
    // it is passed as both sources of an or_. Sets the condition code.
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_mr_(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // The single source op1 is forwarded, and make_mr_ duplicates it into both source slots.
        LIRInstr ins = make_mr_(op0,op1);

        converter.emit(ins);

        return ins;
    }

    /**
     * mr_ is built as or_ with op1 in both source slots. Its opcode 31 and extended opcode 889 are
     * identical to or_, so only the mnemonic tells them apart. Like or_, it defines cr0.
     */
    public static final LIRInstr make_mr_(MachineRegister op0, MachineRegister op1)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op1, 13);

        // internals

        ins._mnemonic = "mr_";
        ins._opcode = 31;
        ins._extended_opcode = 889;
        // _isMove stays false, as it does for or_, even though the mnemonic reads like a copy.
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        // op2 holds the same register as op1, so this notes that register a second time.
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        // The source register is registered through both the op1 and op2 holders.
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // xor
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_xor(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_xor(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain xor: op0 receives the result of op1 and op2, with no cr0 def.
     */
    public static final LIRInstr make_xor(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "xor";
        ins._opcode = 31;
        ins._extended_opcode = 632;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // xor_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_xor_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Emits the condition-setting xor through the converter.
        LIRInstr ins = make_xor_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Like make_xor, plus a cr0 def in _defsBS, with the extended opcode one higher.
     */
    public static final LIRInstr make_xor_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "xor_";
        ins._opcode = 31;
        ins._extended_opcode = 633;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nand
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nand(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_nand(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain nand, with op0 as the destination and no cr0 def.
     */
    public static final LIRInstr make_nand(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "nand";
        ins._opcode = 31;
        ins._extended_opcode = 952;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nand_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nand_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Emits the condition-setting nand through the converter.
        LIRInstr ins = make_nand_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Like make_nand, plus a cr0 def, latency 3, and extended opcode 953.
     */
    public static final LIRInstr make_nand_(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "nand_";
        ins._opcode = 31;
        ins._extended_opcode = 953;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 3;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);
        // Set only in the bitset, as in the other underscore forms.
        ins._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber); // set condition code

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nor
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nor(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Same make-then-emit pattern. The converter must be non-null.
        LIRInstr ins = make_nor(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

    /**
     * Plain nor, with op0 as the destination and no cr0 def.
     */
    public static final LIRInstr make_nor(MachineRegister op0, MachineRegister op1, MachineRegister op2)
    {
        PowerPCBaseLIRInstr ins;

        // new instruction

        ins = new PowerPCBaseLIRInstr(op0, op1, op2, 13);

        // internals

        ins._mnemonic = "nor";
        ins._opcode = 31;
        ins._extended_opcode = 248;
        ins._isMove = false;
        ins._isCall = false;
        ins._isNop = false;
        ins._nullifyForwardOnly = false;
        ins._nullifyToggle = 0;
        ins._mayHaveSideEffects = false;
        ins._latency = 2;

        // init uses and defs of this instruction

        ins._uses = new LIRRhsHolder[] {ins._op1,ins._op2};
        ins._defs = new LIRRhsHolder[] {ins._op0};
        ins._kills = _emptyLIRRhsHolder;

        // initialize the usesBS and the defsBS
        
        if (ins._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op1._lirRhs, ins._usesBS);
        if (ins._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op2._lirRhs, ins._usesBS);
        if (ins._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) ins._op0._lirRhs, ins._defsBS);

        // Register the instruction in the contained LIR operands

        if (ins._op0._lirRhs != null) ins._op0._lirRhs.noteInstr(ins);
        if (ins._op1._lirRhs != null) ins._op1._lirRhs.noteInstr(ins);
        if (ins._op2._lirRhs != null) ins._op2._lirRhs.noteInstr(ins);

        return ins;
    }

    /////////////////////////////////////////////////////////////////////
    // nor_
    /////////////////////////////////////////////////////////////////////

    public static final LIRInstr emit_nor_(MachineRegister op0, MachineRegister op1,
        MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        // Builds the condition-setting nor and appends it through the converter, returning the
        // emitted instruction.
        LIRInstr ins = make_nor_(op0,op1,op2);

        converter.emit(ins);

        return ins;
    }

  /**
   * Three-register form: r0 is written and r1 and r2 are read. The extended opcode is 249, one
   * above the 248 used by make_not, and only this underscore form marks cr0 as defined.
   */
  public static final LIRInstr make_nor_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    // The object is created right here, so every cast to PowerPCBaseLIRInstr below always
    // succeeds.
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "nor_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 249;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // Sources go into _usesBS and the destination into _defsBS. A slot whose _lirRhs is null is
    // skipped and leaves both sets untouched. Any non-null _lirRhs is cast to MachineRegister, so
    // only register operands may reach these slots.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    // After the destination bit, the next statement sets cr0 in _defsBS. cr0 lives only in the bit
    // set and not in the _defs array, so code that walks _defs alone will not see that cr0 is
    // clobbered.
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    // Each non-null operand is told about this instruction, destination first and then the two
    // sources.
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    // Nothing here emits the instruction. The caller must pass it on, as the emit_ methods do.
    return lirInstr;
  }

  /**
   * Builds the instruction, appends it through mir2lir, and returns it so the caller can keep a
   * reference.
   */
  public static final LIRInstr emit_not(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_not(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * not is built as nor with the same source in both read slots. Its extended opcode is 248, one
   * below nor_'s 249, and unlike the underscore form it adds no cr0 definition.
   */
  public static final LIRInstr make_not(MachineRegister r0, MachineRegister r1) {
    // r1 is passed for both source slots, so _op1 and _op2 carry the same register.
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r1, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "not";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 248;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // Because both source slots hold r1, the use bit set is updated twice for the same register.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    // No cr0 bit is set in this plain form. Since r1 sits in both source slots, it receives
    // noteInstr twice for this one instruction.
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds not_ and appends it through mir2lir. It returns the same instruction.
   */
  public static final LIRInstr emit_not_(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_not_(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Underscore form of not, using the same operand pattern as make_not. It has extended opcode 249
   * and latency 3 instead of 2, and it adds cr0 to _defsBS.
   */
  public static final LIRInstr make_not_(MachineRegister r0, MachineRegister r1) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r1, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "not_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 249;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds eqv and appends it through mir2lir.
   */
  public static final LIRInstr emit_eqv(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_eqv(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Three-register form with extended opcode 568 and latency 2. No cr0 definition is recorded.
   */
  public static final LIRInstr make_eqv(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "eqv";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 568;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds eqv_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_eqv_(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_eqv_(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of eqv with extended opcode 569, latency 3 and cr0 in _defsBS.
   */
  public static final LIRInstr make_eqv_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "eqv_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 569;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds andc and appends it through mir2lir.
   */
  public static final LIRInstr emit_andc(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_andc(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Extended opcode 120 and latency 2, with no cr0 definition. Unlike eqv, r1 and r2 cannot be
   * swapped here without changing the result.
   */
  public static final LIRInstr make_andc(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "andc";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 120;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds andc_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_andc_(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_andc_(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of andc with extended opcode 121, latency 3 and cr0 in _defsBS. As with andc, the
   * two sources are not interchangeable.
   */
  public static final LIRInstr make_andc_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "andc_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 121;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds orc and appends it through mir2lir.
   */
  public static final LIRInstr emit_orc(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_orc(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Extended opcode 824 and latency 2, with no cr0 definition. As with andc, the order of r1 and
   * r2 matters.
   */
  public static final LIRInstr make_orc(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "orc";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 824;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds orc_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_orc_(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_orc_(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of orc with extended opcode 825, latency 3 and cr0 in _defsBS.
   */
  public static final LIRInstr make_orc_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "orc_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 825;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds extsb and appends it through mir2lir.
   */
  public static final LIRInstr emit_extsb(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_extsb(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * One-source form: r0 is written and r1 is read. The third slot is filled with _r0 only so that
   * the constructor gets three registers. Extended opcode 1908, latency 2.
   */
  public static final LIRInstr make_extsb(MachineRegister r0, MachineRegister r1) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "extsb";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 1908;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // Only _op1 is a use here. _op2 is in neither _uses nor _usesBS, so the _r0 filler does not
    // count as a read for liveness.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    // _op2 holds _r0 and is non-null, so _r0 is still told about this instruction even though it
    // is not listed as a use.
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds extsb_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_extsb_(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_extsb_(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of extsb with extended opcode 1909 and cr0 in _defsBS. Its latency is 5 against 2
   * for the plain form, a larger gap than the 3 against 2 of the other pairs. The third slot again
   * holds the _r0 filler.
   */
  public static final LIRInstr make_extsb_(MachineRegister r0, MachineRegister r1) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "extsb_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 1909;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 5;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // As in make_extsb, only _op1 enters _usesBS, and the _r0 in _op2 stays out of the use set.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds extsh through make_extsh and appends it through mir2lir.
   */
  public static final LIRInstr emit_extsh(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_extsh(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds extsh with op0 as the destination and op1 as the single source.
   */
  public static final LIRInstr make_extsh(MachineRegister op0,
      MachineRegister op1) {
    // For one-source instructions the third operand slot is filled with _r0. It is not listed in
    // _uses or _defs, but the last noteInstr block still runs for whatever _op2 holds.
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsh";
    i._opcode = 31;
    i._extended_opcode = 1844;
    // All flags are set explicitly rather than left at constructor defaults, so each factory fully
    // describes its instruction.
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    // Uses and defs are listed as operand holders, not registers, so they follow whatever value
    // the holder is later given.
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    // The casts assume any non-null operand value is a MachineRegister. A null value skips both
    // the bit set and the noteInstr step for that operand.
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    // Operands are told about the instruction only after every field and bit set is filled in, so
    // each one receives a complete instruction.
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
   * Returns the same instance that was emitted, so the caller can still adjust it.
   */
  public static final LIRInstr emit_extsh_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_extsh_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_extsh_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsh_";
    i._opcode = 31;
    // The recording form's extended opcode is the plain form's value plus one, e.g. 1844 for extsh
    // and 1845 for extsh_. The pairs 1972/1973, 116/117 and 52/53 follow the same rule.
    i._extended_opcode = 1845;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    // This stays false even though cr0 is written; that write is tracked only through _defsBS.
    i._mayHaveSideEffects = false;
    // Every recording form in this class gets latency 5, against 2 for the plain form.
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    // The recording form also writes cr0, so its bit is set in the defs bit set. cr0 appears only
    // there, not in _defs, so a pass that walks the _defs array sees op0 alone. Dropping this line
    // would let a cr0 reader be reordered across this instruction.
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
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

  public static final LIRInstr emit_extsw(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_extsw(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_extsw(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsw";
    i._opcode = 31;
    i._extended_opcode = 1972;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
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

  public static final LIRInstr emit_extsw_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_extsw_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_extsw_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsw_";
    i._opcode = 31;
    i._extended_opcode = 1973;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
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

  public static final LIRInstr emit_cntlzd(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzd(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzd(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzd";
    i._opcode = 31;
    i._extended_opcode = 116;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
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

  public static final LIRInstr emit_cntlzd_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzd_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzd_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzd_";
    i._opcode = 31;
    i._extended_opcode = 117;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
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

  public static final LIRInstr emit_cntlzw(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzw(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzw(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzw";
    i._opcode = 31;
    i._extended_opcode = 52;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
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

  public static final LIRInstr emit_cntlzw_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzw_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzw_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzw_";
    i._opcode = 31;
    i._extended_opcode = 53;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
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
   * Shifts op1 left by the constant op2 into op0.
   */
  public static final LIRInstr emit_sldi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_sldi(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_sldi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    // This shift constructor takes a MIRConstant as its third operand instead of the _r0 filler
    // used by the one-source forms.
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 25);
    i._mnemonic = "sldi";
    i._opcode = 30;
    i._extended_opcode = 0;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    // Both the source register and the shift constant count as uses; op0 is the only def.
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    // Only op1 is cast and noted in the uses bit set. op2 is a MIRConstant, so casting it to
    // MachineRegister would throw, even though it is listed in _uses.
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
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

  public static final LIRInstr emit_sldi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_sldi_(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_sldi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 25);
    i._mnemonic = "sldi_";
    i._opcode = 30;
    // For sldi and slwi the extended opcode is 0 for the plain form and 1 for the recording form,
    // under primary opcodes 30 and 21.
    i._extended_opcode = 1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    // As in the other recording forms, cr0 is marked as defined only in the bit set.
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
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

  public static final LIRInstr emit_slwi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_slwi(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_slwi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 27);
    i._mnemonic = "slwi";
    i._opcode = 21;
    i._extended_opcode = 0;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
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

  public static final LIRInstr emit_slwi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_slwi_(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_slwi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 27);
    i._mnemonic = "slwi_";
    i._opcode = 21;
    i._extended_opcode = 1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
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
   * Unlike sldi, the shift amount here is a register operand.
   */
  public static final LIRInstr emit_sld(MachineRegister op0,
      MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_sld(op0, op1, op2);
    x.emit(i);
    return i;
  }


  // ====>> sld <================================================
  public static final LIRInstr make_sld(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    // The final constructor argument is 13 for the three-register shifts, 26 for srdi, 28 for srwi
    // and 29 for the rotate forms. srdi and srwi take the same operands yet use different values,
    // so keep each mnemonic's own value when copying a builder.
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "sld";
    ir._opcode  = 0x1F;
    ir._extended_opcode  = 0x36;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    // A holder whose _lirRhs is null is skipped here and in the noteInstr calls. It stays in
    // _uses/_defs but is left out of both bit sets.
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Operand back-links come last, after every field and bit set of ir has been filled in.
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  /**
   * Builds sld_, passes it to the converter and returns that same instruction.
   */
  public static final LIRInstr emit_sld_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_sld_(_rd, _ra, _rb);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_sld_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "sld_";
    ir._opcode  = 0x1F;
    // Extended opcode 0x37 is one more than sld's 0x36. The same +1 pairing holds for slw/slw_,
    // srdi/srdi_, srwi/srwi_ and rldicl/rldicl_.
    ir._extended_opcode  = 0x37;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    // Left false in the record forms too; their cr0 write is tracked only through _defsBS.
    ir._mayHaveSideEffects     = false;
    // Every underscore variant in this class uses latency 5 where its plain form uses 2.
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // cr0 is not among the _defs holders, so this bit is the only record that the record form
    // defines cr0 here. Without it, readers of _defsBS would not see the cr0 write.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> slw <================================================
  public static final LIRInstr emit_slw(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_slw(_rd, _ra, _rb);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_slw(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "slw";
    ir._opcode  = 0x1F;
    ir._extended_opcode  = 0x30;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_slw_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_slw_(_rd, _ra, _rb);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_slw_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "slw_";
    ir._opcode  = 0x1F;
    ir._extended_opcode  = 0x31;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // As in sld_, this bit alone records the cr0 def; _defs does not hold cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> srdi <================================================
  public static final LIRInstr emit_srdi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srdi(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  /**
   * op0 is defined from register op1 shifted by the constant op2.
   */
  public static final LIRInstr make_srdi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 26);

    ir._mnemonic = "srdi";
    // srdi has the same opcode 0x1E and extended opcode 0x0 as rldicl, and srdi_ matches rldicl_
    // at 0x1. Only the mnemonic, the operand count and the final constructor argument tell them
    // apart.
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x0;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    // op2 holds the shift constant rather than a register, so only op1 goes into _usesBS. op2
    // still stays in _uses and still gets noteInstr below.
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_srdi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srdi_(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_srdi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 26);

    ir._mnemonic = "srdi_";
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x1;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Only this bit shows that srdi_ defines cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> srwi <================================================
  public static final LIRInstr emit_srwi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srwi(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_srwi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 28);

    ir._mnemonic = "srwi";
    // Opcode 0x15 differs both from the 0x1F of the register-count shifts and from the 0x1E of the
    // doubleword immediate forms.
    ir._opcode  = 0x15;
    ir._extended_opcode  = 0x0;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_srwi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srwi_(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_srwi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 28);

    ir._mnemonic = "srwi_";
    ir._opcode  = 0x15;
    ir._extended_opcode  = 0x1;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Only this bit shows that srwi_ defines cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> rldicl <================================================
  public static final LIRInstr emit_rldicl(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_rldicl(_ra, _rs, shift_count, mask_begin);
    converter.emit(instr);
    return instr;
  }

  /**
   * op0 is defined from register op1, rotated by the constant op2 and masked from the constant
   * op3.
   */
  public static final LIRInstr make_rldicl(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, mask_begin, 29);

    ir._mnemonic = "rldicl";
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x0;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2, ir._op3 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    // op2 and op3 are both constants here, so only op1 is added to _usesBS.
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    if (ir._op3._lirRhs != null) ir._op3._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_rldicl_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_rldicl_(_ra, _rs, shift_count, mask_begin);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_rldicl_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, mask_begin, 29);

    ir._mnemonic = "rldicl_";
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x1;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2, ir._op3 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Only this bit shows that rldicl_ defines cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    if (ir._op3._lirRhs != null) ir._op3._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> rldicr <================================================
  public static final LIRInstr emit_rldicr(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin, GenericMIR2LIRConverter converter)
  {
    // The fourth argument is passed on as make_rldicr's mask_end, which becomes op3.
    LIRInstr instr = make_rldicr(_ra, _rs, shift_count, mask_begin);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_rldicr(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_end)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, mask_end, 29);

    ir._mnemonic = "rldicr";
    ir._opcode  = 0x1E;
    // Same 0x1E opcode as rldicl and srdi; only extended opcode 0x2 separates rldicr from them.
    ir._extended_opcode  = 0x2;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2, ir._op3 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    if (ir._op3._lirRhs != null) ir._op3._lirRhs.noteInstr(ir);
    
    return ir;
  }

  /**
   * Forwards to make_rldicr_ and emits the result, like the other emit_ methods.
   */
  public static final LIRInstr emit_rldicr_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_end, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_rldicr_(_ra, _rs, shift_count, mask_end);
    converter.emit(instr);
    return instr;
  }

    public static final LIRInstr make_rldicr_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant compltMask) {
        // The rest of this method treats _op0 as dest, _op1 as src, and _op2 and _op3 as the shift
        // and mask constants, in argument order. The trailing 29 is common to all four-operand
        // rotate forms here. The five-operand forms pass 30 and srd passes 13.
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldicr_";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x3;
        // The instruction is marked as a plain computation: not a move, call or nop, and with no
        // side effects beyond the defs recorded below.
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        // Uses are listed in operand order after dest. The mask constant counts as a use even
        // though it never reaches _usesBS.
        instr._uses = new LIRRhsHolder[3];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        // Only register operands go into the bit sets: src as a use and dest as a def. The shift
        // and mask are MIRConstants, not registers, so they are left out. A null operand is
        // skipped here and in the back-links below, but its holder still sits in _uses or _defs.
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        // Unlike make_rldic, this form also writes cr0, so cr0 is added to the def set. This
        // happens unconditionally, even when dest is null, and anything reading the def set sees
        // cr0 as overwritten here. In every pair in this class, the cr0-writing form also carries
        // latency 5 instead of 2.
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            // Every non-null operand, constants included, gets a back-link to this instruction.
            // These calls come last, so the instruction handed over already has its final uses,
            // defs and bit sets.
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldic(MachineRegister dest,
                                            MachineRegister src,
                                            MIRConstant shift,
                                            MIRConstant compltMask,
                                            GenericMIR2LIRConverter generator) {
        // The instruction is built completely before it is emitted. The returned instruction is
        // the same object already handed to the generator.
        LIRInstr instr = make_rldic(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldic(MachineRegister dest,
                                            MachineRegister src,
                                            MIRConstant shift,
                                            MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldic";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x4;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        instr._uses = new LIRRhsHolder[3];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldic_(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rldic_(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldic_(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldic_";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._uses = new LIRRhsHolder[3];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwinm(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwinm(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwinm(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd) {
        // Five operands: _op4 carries maskEnd, so the use list and the back-links extend to op4.
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwinm";
        instr._opcode = 0x15;
        // 00 and 01 are Java octal literals, equal to 0 and 1. rlwinm and rlwinm_ differ only in
        // this low bit, as do rldimi and rldimi_ (0x6 and 0x7).
        instr._extended_opcode = 00;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // There are four uses: src, shift, maskStart and maskEnd. Only src is a register that
        // enters _usesBS.
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._uses[3] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwinm_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd,
                                              GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwinm_(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwinm_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwinm_";
        instr._opcode = 0x15;
        instr._extended_opcode = 01;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._uses[2] = instr._op3;
        instr._uses[3] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        // The cr0 def is added after dest's own def bit, so both are set when the back-links below
        // run.
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rldimi(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldimi";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x6;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // rldimi merges bits into dest's existing value, so op0 is flagged as both def and use.
        // Dest's incoming value must therefore stay live up to this instruction; it is not a fresh
        // definition.
        instr._op0._defIsAlsoUse = true;
        instr._uses = new LIRRhsHolder[4];
        // Here op0 leads the use list, while the non-inserting forms start their uses at op1. Both
        // dest and src reach _usesBS. The shift and mask constants never do.
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rldimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant compltMask,
                                              GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rldimi_(dest, src, shift, compltMask);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rldimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant compltMask) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, compltMask, 29);
        instr._mnemonic = "rldimi_";
        instr._opcode = 0x1e;
        instr._extended_opcode = 0x7;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._op0._defIsAlsoUse = true;
        instr._uses = new LIRRhsHolder[4];
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        // As with the other cr0-writing forms, cr0 joins dest in the def set. Dest is at the same
        // time in the use set because of the insert semantics.
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd,
                                             GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwimi(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwimi(MachineRegister dest,
                                             MachineRegister src,
                                             MIRConstant shift,
                                             MIRConstant maskStart,
                                             MIRConstant maskEnd) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwimi";
        instr._opcode = 0x14;
        instr._extended_opcode = 00;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // This has the same read-modify-write rule as rldimi: the inserted bits land in dest's old
        // value, so op0 is a use as well as a def.
        instr._op0._defIsAlsoUse = true;
        instr._uses = new LIRRhsHolder[5];
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._uses[4] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_rlwimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd,
                                              GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_rlwimi_(dest, src, shift, maskStart, maskEnd);
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_rlwimi_(MachineRegister dest,
                                              MachineRegister src,
                                              MIRConstant shift,
                                              MIRConstant maskStart,
                                              MIRConstant maskEnd) {
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shift, maskStart, maskEnd, 30);
        instr._mnemonic = "rlwimi_";
        instr._opcode = 0x14;
        instr._extended_opcode = 01;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x5;
        instr._op0._defIsAlsoUse = true;
        // Five uses: the old dest value, src and the three constants. Only dest and src are
        // registers recorded in _usesBS.
        instr._uses = new LIRRhsHolder[5];
        instr._uses[0] = instr._op0;
        instr._uses[1] = instr._op1;
        instr._uses[2] = instr._op2;
        instr._uses[3] = instr._op3;
        instr._uses[4] = instr._op4;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        }
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        if (instr._op3._lirRhs != null) {
            instr._op3._lirRhs.noteInstr(instr);
        }
        if (instr._op4._lirRhs != null) {
            instr._op4._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_srd(MachineRegister dest,
                                          MachineRegister src,
                                          MachineRegister shiftCount,
                                          GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_srd(dest, src, shiftCount);
        // The generator receives exactly the instruction make_srd returned, and that same object
        // is returned to the caller.
        generator.emit(instr);
        return instr;
    }

    public static final LIRInstr make_srd(MachineRegister dest,
                                          MachineRegister src,
                                          MachineRegister shiftCount) {
        // Three operands, all registers: dest as _op0, src as _op1 and shiftCount as _op2.
        PowerPCBaseLIRInstr instr = new PowerPCBaseLIRInstr(dest, src, shiftCount, 13);
        instr._mnemonic = "srd";
        instr._opcode = 0x1f;
        instr._extended_opcode = 0x436;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;
        instr._latency = 0x2;
        // Both src and shiftCount are uses and both are registers, so both also land in _usesBS
        // below.
        instr._uses = new LIRRhsHolder[2];
        instr._uses[0] = instr._op1;
        instr._uses[1] = instr._op2;
        instr._defs = new LIRRhsHolder[1];
        instr._defs[0] = instr._op0;
        instr._kills = _emptyLIRRhsHolder;
        if (instr._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        // Here shiftCount is a register, not a constant, so unlike the rotate forms it is recorded
        // in _usesBS alongside src.
        if (instr._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op2._lirRhs != null) {
            instr._op2._lirRhs.noteInstr(instr);
        }
        return instr;
    }

    public static final LIRInstr emit_srd_(MachineRegister dest,
                                           MachineRegister src,
                                           MachineRegister shiftCount,
                                           GenericMIR2LIRConverter generator) {
        LIRInstr instr = make_srd_(dest, src, shiftCount);
        generator.emit(instr);
        return instr;
    }

	//
	// srd_
	//
	public static final LIRInstr make_srd_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		// Builds, but does not emit, a register-register shift that also writes cr0. The caller
		// decides where the returned instruction is placed.
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srd_";
		instr._opcode = 31;
		instr._extended_opcode = 1079;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		// _mayHaveSideEffects is false for every shift here. So the registers recorded in _defsBS
		// have to cover everything the instruction writes, including the carry and cr0 where they
		// apply.
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// Both source registers go into _usesBS and the result goes into _defsBS. The cast to
		// MachineRegister relies on every non-null operand being a register, which the parameter
		// types give.
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		// Each operand is told about the instruction only after all flags, use/def arrays and bit
		// sets are filled. Any operand whose _lirRhs is null is skipped.
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srw
	//
	public static final LIRInstr emit_srw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Every emit_ method builds through its make_ counterpart and appends the result to conv.
		// It also returns the instruction so the caller can refer to it. Calling make_ alone gives
		// an instruction that is not in any stream.
		LIRInstr instr = make_srw(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srw";
		instr._opcode = 31;
		instr._extended_opcode = 1072;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Plain srw keeps latency 2 and defines only the result register. srw_ differs by opcode
		// low bit, latency and the cr0 definition.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// srw_
	//
	public static final LIRInstr emit_srw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// The instruction is appended to conv as soon as it is built, so emit order follows call
		// order.
		LIRInstr instr = make_srw_(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srw_";
		instr._opcode = 31;
		// Plain srw is 1072 and srw_ is 1073. When adding a variant, keep the low bit set only in
		// the dotted form.
		instr._extended_opcode = 1073;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Every dotted variant in this class has latency 5, and every plain one has 2. A new pair
		// should follow the same split.
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// sradi
	//
	public static final LIRInstr emit_sradi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// The shift amount is passed as a MIRConstant rather than a register. It ends up in _op2.
		LIRInstr instr = make_sradi(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sradi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		// The immediate forms pass 18 to the constructor, while the register-register forms pass
		// 13. A new variant should take this value from a sibling with the same operand kinds.
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "sradi";
		instr._opcode = 31;
		instr._extended_opcode = 826;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// The carry is recorded even in this plain form. sradi_ adds cr0 and raises the latency to
		// 5.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// Only _op1 is noted in _usesBS. _op2 holds the shift constant, not a register, so it
		// stays out of the register bit set even though it is still listed in _uses.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// sradi_
	//
	public static final LIRInstr emit_sradi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// Same as emit_sradi, but the appended instruction also defines cr0.
		LIRInstr instr = make_sradi_(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sradi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "sradi_";
		instr._opcode = 31;
		// Each dotted variant uses its plain form's extended opcode plus one. Here that is 826 for
		// sradi and 827 for sradi_. The same holds for 824/825 (srawi), 1072/1073 (srw), 1584/1585
		// (sraw) and 1588/1589 (srad).
		instr._extended_opcode = 827;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// The constant in _op2 is left out of _usesBS, the same as in sradi. Only the source
		// register and the result register are recorded.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined; because a dot is specified, the "condition register field 0" is defined too.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
		// The dotted form writes two extra registers, the carry and condition register field 0, so
		// both bits go into _defsBS. If either is left out, a later reader of that register is not
		// tied to this instruction by the use/def sets.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// srawi
	//
	public static final LIRInstr emit_srawi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// The shift amount is a MIRConstant. The appended instruction defines the carry as well as
		// the result register.
		LIRInstr instr = make_srawi(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srawi(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "srawi";
		instr._opcode = 31;
		instr._extended_opcode = 824;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// The carry is recorded even in this plain form. Only the dotted form adds cr0.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// Only the register operands go into the bit sets. The constant shift amount in _op2 is
		// listed in _uses but is never cast or noted as a register.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srawi_
	//
	public static final LIRInstr emit_srawi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2, GenericMIR2LIRConverter conv)
	{
		// Same as emit_srawi, but the appended instruction also defines cr0.
		LIRInstr instr = make_srawi_(result_register, src_register, src2);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srawi_(MachineRegister result_register, MachineRegister src_register, MIRConstant src2)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, src_register, src2, 18);

		instr._mnemonic = "srawi_";
		instr._opcode = 31;
		instr._extended_opcode = 825;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// The constant shift amount in _op2 is kept out of _usesBS, the same as in the other
		// immediate forms.
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// The "xer ca" is defined; because a dot is specified, the "condition register field 0" is defined too.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
		// As in sradi_, the dotted form defines both the carry and cr0. The plain srawi sets only
		// the carry bit.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srad
	//
	public static final LIRInstr emit_srad(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Register-register form. Both source registers become uses of the appended instruction.
		LIRInstr instr = make_srad(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srad(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srad";
		instr._opcode = 31;
		instr._extended_opcode = 1588;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Plain srad has latency 2 and records no cr0 definition. srad_ below differs in exactly
		// those two respects.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// srad_
	//
	public static final LIRInstr emit_srad_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// The appended instruction also defines cr0, unlike emit_srad.
		LIRInstr instr = make_srad_(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_srad_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "srad_";
		instr._opcode = 31;
		instr._extended_opcode = 1589;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// sraw
	//
	public static final LIRInstr emit_sraw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Register-register form. Only the result register is defined; the carry bit is not
		// recorded.
		LIRInstr instr = make_sraw(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sraw(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "sraw";
		instr._opcode = 31;
		instr._extended_opcode = 1584;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		// Plain sraw keeps latency 2 and defines only the result register. sraw_ adds cr0 and has
		// latency 5.
		instr._latency = 2;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}


	//
	// sraw_
	//
	public static final LIRInstr emit_sraw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register, GenericMIR2LIRConverter conv)
	{
		// Same as emit_sraw, but cr0 is also recorded as defined.
		LIRInstr instr = make_sraw_(result_register, arg1_register, arg2_register);
		conv.emit(instr);
		return instr;
	}
	public static final LIRInstr make_sraw_(MachineRegister result_register, MachineRegister arg1_register, MachineRegister arg2_register)
	{
		PowerPCBaseLIRInstr instr = 
			new PowerPCBaseLIRInstr(result_register, arg1_register, arg2_register, 13);

		instr._mnemonic = "sraw_";
		instr._opcode = 31;
		instr._extended_opcode = 1585;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = false;
		instr._latency = 5;

		// _op1, _op2 are the uses of this instr
		instr._uses = new LIRRhsHolder[] { instr._op1, instr._op2 };
		// _op0 is the definition of this instr
		instr._defs = new LIRRhsHolder[] { instr._op0 };
		// This instr kills nothing
		instr._kills = _emptyLIRRhsHolder;

		// Provide help to register allocator.
		if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
		if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);

		// Because a dot is specified, the "condition register field 0" is defined.
		instr._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);

		// Update the LIRInstr data structure of each LIRRhs.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);

		return instr;
	}

	//
	// mtxer
	//
	public static final LIRInstr emit_mtxer(MachineRegister dst, GenericMIR2LIRConverter conv)
	{
		// Builds the mtxer instruction for dst through make_mtxer, appends it to conv and returns
		// it, like every other emit_ method.
		LIRInstr instr = make_mtxer(dst);
		conv.emit(instr);
		return instr;
	}

    //
    // Loads
    //

    // load fp double-word
    public static final LIRInstr make_lfd(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    7);

        i._mnemonic = "lfd";
        i._opcode = 50;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        // The memory operand is the single use holder, and the address registers inside it reach
        // _usesBS only through the code further down.
        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        // Each operand that holds a value records this instruction through noteInstr; a null
        // operand is skipped.
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a MemoryLocation. The cast throws ClassCastException for anything else,
        // and a null op1 value makes isStackFrame throw NullPointerException.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        // _stack_frame_p is only ever set to true here; a non-stack location leaves it untouched.
        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        // The address registers are read, not written, so they go into _usesBS. A location without
        // a base register adds nothing here.
        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, i._usesBS);
        }
        // The index register is noted only for indexed locations, so a displacement-only address
        // adds just the base.
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfd(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may hand back a different MemoryLocation. The reassigned mem is what
        // make_lfd is built on, so the instruction never sees the unconverted address.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfd(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr emit_lfdx(MachineRegister reg,
                                           MemoryLocation mem,
                                           GenericMIR2LIRConverter cvt)
    {
        // Same addressing constraints as emit_lfd; make_lfdx receives the converted location.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfdx(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mtxer(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mtxer";
        i._opcode = 31;
        i._extended_opcode = 66470;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[] {i._op0};
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;

        // mtxer reads only op0, yet the ov, so and ca bits are set in _defsBS below. That way
        // bit-set users see those registers as written, even though _defs stays empty.
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._usesBS);
        }
        // implicit RegRefs
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }


    /**
     * Register-only form: no addressing conversion is needed, so the instruction is built and
     * emitted directly.
     */
    public static final LIRInstr emit_mtlr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mtlr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mtlr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mtlr";
        i._opcode = 31;
        i._extended_opcode = 525222;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[] {i._op0};
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;

        // No explicit def exists here; the write to lr is recorded only through the implicit bit
        // in _defsBS below.
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._usesBS);
        }
        // implicit RegRefs
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mtctr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mtctr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mtctr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mtctr";
        i._opcode = 31;
        i._extended_opcode = 590758;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        i._uses = new LIRRhsHolder[] {i._op0};
        i._defs = _emptyLIRRhsHolder;
        i._kills = _emptyLIRRhsHolder;

        // No explicit def exists here; the write to ctr is recorded only through the implicit bit
        // in _defsBS below.
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._usesBS);
        }
        // implicit RegRefs
        i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfxer(MachineRegister reg,
                                            GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfxer(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfxer(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mfxer";
        i._opcode = 31;
        i._extended_opcode = 66214;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 8;

        i._uses = _emptyLIRRhsHolder;
        // mfxer's only explicit operand is the target register it defines, so _uses is empty.
        // The ov, so and ca bits it reads are set in _usesBS below, as mtxer sets them in _defsBS.
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ov._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._so._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ca._uniqueRegNumber);
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mflr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mflr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mflr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mflr";
        i._opcode = 31;
        i._extended_opcode = 524966;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // mflr has no explicit use. Its read of lr is recorded only in _usesBS below, so _uses
        // stays empty.
        i._uses = _emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._lr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfctr(MachineRegister reg,
                                            GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfctr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfctr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mfctr";
        i._opcode = 31;
        i._extended_opcode = 590502;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // mfctr has no explicit use. Its read of ctr is recorded only in _usesBS below, so _uses
        // stays empty.
        i._uses = _emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._ctr._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfcr(MachineRegister reg,
                                           GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfcr(reg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfcr(final MachineRegister reg)
    {
        PowerPCBaseLIRInstr i;

        i = new PowerPCBaseLIRInstr(reg, 20);

        i._mnemonic = "mfcr";
        i._opcode = 31;
        i._extended_opcode = 38;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 10;

        // All eight CR fields are marked used below. This ties this instruction to every earlier
        // write of any field, not just one.
        i._uses = _emptyLIRRhsHolder;
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // implicit RegRefs
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr2._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr3._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr4._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr5._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr6._uniqueRegNumber);
        i._usesBS.set(PowerPCRegFileInfo.PowerPCRegister._cr7._uniqueRegNumber);

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        return i;
    }

    public static final LIRInstr emit_mfocrf(MachineRegister reg,
                                             MachineRegister crReg,
                                             GenericMIR2LIRConverter cvt)
    {
        LIRInstr instr = make_mfocrf(reg, crReg);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_mfocrf(final MachineRegister reg, final MachineRegister crReg)
    {
        PowerPCBaseLIRInstr i;

        // Two register operands: op0 is the target, op1 the condition register field read.
        i = new PowerPCBaseLIRInstr(reg, crReg, 21);

        i._mnemonic = "mfocrf";
        i._opcode = 31;
        i._extended_opcode = 38;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 3;

        // Shares opcode 31 and extended opcode 38 with mfcr. Here crReg is an explicit use, so
        // only that one register reaches _usesBS rather than all eight CR fields.
        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs,
                                             i._usesBS);
        }
        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }
        return i;
    }


    // load fp single
    public static final LIRInstr make_lfs(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    7);

        i._mnemonic = "lfs";
        i._opcode = 48;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, i._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfs(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfs.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfs(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    // load fp single indexed
    public static final LIRInstr make_lfsx(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        // we will have to get out the regs in the op1 memory part
        // and insert them in i._uses ourselves

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    12);

        i._mnemonic = "lfsx";
        i._opcode = 31;
        i._extended_opcode = 1070;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0};
        i._kills = _emptyLIRRhsHolder;

        // The address registers are added separately below, since op1 itself is not a register.
        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            MachineRegister.noteTempInBitSet(base, i._usesBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfsx(MachineRegister reg,
                                           MemoryLocation mem,
                                           GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfsx.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfsx(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    // load fp single with update
    public static final LIRInstr make_lfsu(final MachineRegister reg, MemoryLocation mem)
    {
        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    7);

        i._mnemonic = "lfsu";
        i._opcode = 49;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        // kludge: _op1 is both def and use
        i._op1._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0, i._op1};
        i._kills = _emptyLIRRhsHolder;

        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            // The update form writes the effective address back into the base register, so the
            // base is noted as both used and defined. The index register is only read. For
            // example, with base r3 and index r4, _usesBS gets r3 and r4, while _defsBS gets the
            // target fp register and r3.
            MachineRegister.noteTempInBitSet(base, i._usesBS);
            MachineRegister.noteTempInBitSet(base, i._defsBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfsu(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfsu, whose base is then noted as written.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfsu(reg, mem);
        cvt.emit(instr);
        return instr;
    }

    public static final LIRInstr make_lfsux(final MachineRegister reg,
                                            MemoryLocation mem)
    {

        PowerPCBaseLIRInstr i;

        //  op0 = freg
        //  op1 = mem : d , a

        // we will have to get out the regs in the op1 memory part
        // and insert them in i._uses ourselves

        i = new PowerPCBaseLIRInstr(reg, mem,
                                    12);

        i._mnemonic = "lfsux";
        i._opcode = 31;
        i._extended_opcode = 1134;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 6; // assumes cache hit

        // The update form both reads and writes op1, so it is flagged here and also listed in both
        // _uses and _defs below.
        i._op1._defIsAlsoUse = true;

        i._uses = new LIRRhsHolder[] {i._op1};
        i._defs = new LIRRhsHolder[] {i._op0, i._op1};
        i._kills = _emptyLIRRhsHolder;

        // The address registers, including the written-back base, are added separately below.
        if (i._op0._lirRhs != null) { // == don't bother looking at _op1._lirRhs
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs,
                                             i._defsBS);
        }
        if (i._op0._lirRhs != null) {
          i._op0._lirRhs.noteInstr(i);
        }
        if (i._op1._lirRhs != null) {
          i._op1._lirRhs.noteInstr(i);
        }

        // op1 must hold a non-null MemoryLocation, or the cast or the isStackFrame call below
        // throws.
        MemoryLocation memLoc = ((MemoryLocation) i._op1._lirRhs);

        if (memLoc.isStackFrame()) {
            i._stack_frame_p = true;
        }

        i._memRef = memLoc;

        MachineRegister base = memLoc.register();
        if (base != null) {
            // As in make_lfsu, the base is written back, so it goes into both bit sets; the index
            // goes only into _usesBS.
            MachineRegister.noteTempInBitSet(base, i._usesBS);
            MachineRegister.noteTempInBitSet(base, i._defsBS);
        }
        if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                             i._usesBS);
        }
        return i;
    }

    public static final LIRInstr emit_lfsux(MachineRegister reg,
                                          MemoryLocation mem,
                                          GenericMIR2LIRConverter cvt)
    {
        // The converter may return a different MemoryLocation; only the returned one reaches
        // make_lfsux.
        mem = cvt.ensureMemoryAddressingMode(null,
                                             mem,
                                             3,
                                             16,
                                             0,
                                             false);

        LIRInstr instr = make_lfsux(reg, mem);
        cvt.emit(instr);
        return instr;
    }


    //
    // -------------------  Memory instructions  --------------------
    //

    //
    // Load floating-point double-precision indexed
    //
    // mnemonic: 	lfdx 
    // opcode: 		31 
    // extended opcode: 	1198 
    //

public static final LIRInstr make_lfdx(MachineRegister op0, MemoryLocation op1) {

        // The third constructor argument is 12 for every instruction here that has an extended
        // opcode under primary opcode 31. It is 7 for every one with its own primary opcode. Keep
        // that pairing when adding an instruction.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "lfdx";          
        inst._opcode = 31;                
        inst._extended_opcode = 1198;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 6;               

        // op1 is listed as a use because the load reads through it. Only op0, the destination
        // register, is defined.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        //
        // Outputs...
        //

        if (inst._op0._lirRhs != null) {  
            // The cast requires op0 to wrap a MachineRegister whenever it is non-null. The
            // destination is recorded in the defs bit set, not the uses one.
            MachineRegister.noteTempInBitSet( ((MachineRegister) inst._op0._lirRhs),
                                  inst._defsBS );
        }

        if (inst._op0._lirRhs != null) {
            // A null op0 leaves both its bit set entry and its instruction link untouched; the two
            // checks always agree.
            inst._op0._lirRhs.noteInstr(inst);
        }


        //
        // Inputs....
        //
    
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
    
        // From here the code requires op1 to wrap a non-null MemoryLocation. The cast and the
        // isStackFrame call are not guarded the way the noteInstr call above is.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            // The flag is set only when the location reports a stack frame address. Nothing here
            // clears it.
            inst._stack_frame_p = true;
        }
    
        // Records the location exactly as passed in, so any rewrite made by an emit_ caller is
        // what the instruction refers to.
        inst._memRef = memLoc1;
    
        MachineRegister baseReg = memLoc1.register();
        // A location may have no base register. In that case only an index register, if there is
        // one, is recorded as read.
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        // Indexed addressing reads a second register, so both base and index land in the uses bit
        // set. Neither is a def in this non-update form.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
    
        return inst;
    }

    //
    // Load floating-point double-precision with update
    //
    // mnemonic: 	lfdu 
    // opcode: 		51 
    //

    public static final LIRInstr emit_lfdu(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        // ensureMemoryAddressingMode may return a different MemoryLocation. op1 is reassigned so
        // make_lfdu is built on the returned one; passing the original would skip that adjustment.
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_lfdu(op0, op1);
        // The instruction is emitted only after make_ has filled in its uses, defs and bit sets,
        // so the converter receives it with register tracking complete.
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_lfdu(MachineRegister op0, MemoryLocation op1) {

        // 7 here, matching the other forms whose extended opcode is -1.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "lfdu";          
        inst._opcode = 51;                
        // -1 marks that no extended opcode applies. Only the opcode-31 forms in this class set a
        // real value.
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 6;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        // In update form op1 is read for the address and written back, so it sits in both uses and
        // defs. A load with update therefore defines two operands, op0 and op1, where the plain
        // lfdx defines only op0.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        //
        // Outputs...
        //

        if (inst._op0._lirRhs != null) {  
            MachineRegister.noteTempInBitSet( ((MachineRegister) inst._op0._lirRhs),
                                  inst._defsBS );
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }


        //
        // Inputs....
        //
    
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
    
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
    
        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            // Without this the base register would look unchanged after the instruction, even
            // though the update form writes the new address back into it. The index register below
            // stays a use only.
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
    
        return inst;
    }

    //
    // Load floating-point double-precision with update indexed
    //
    // mnemonic: 	lfdux 
    // opcode: 		31 
    // extended opcode: 	1262 
    //

    public static final LIRInstr emit_lfdux(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_lfdux(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_lfdux(MachineRegister op0, MemoryLocation op1) {

        // 12, as for the other opcode-31 forms.
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "lfdux";         
        inst._opcode = 31;                
        inst._extended_opcode = 1262;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 6;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        // As with lfdu, op1 is both read and written back, so both operands are defined. The index
        // register still appears only as a use.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        //
        // Outputs...
        //

        if (inst._op0._lirRhs != null) {  
            MachineRegister.noteTempInBitSet( ((MachineRegister) inst._op0._lirRhs),
                                  inst._defsBS );
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }


        //
        // Inputs....
        //
    
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
    
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
    
        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
    
        return inst;
    }

    //
    // Store floating-point single
    //
    // mnemonic: 	stfs 
    // opcode: 		52 
    //

    public static final LIRInstr emit_stfs(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfs(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfs(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfs";          
        inst._opcode = 52;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        // Stores also leave this false. Their write to memory is carried by _memRefIsDef and the
        // op1 def instead.
        inst._mayHaveSideEffects = false; 
        // Loads here use latency 6, plain stores 1 and update stores 2.
        inst._latency  = 1;               

        // A store reads op0, the value, and op1, the address. op1 is also the only def and stands
        // for the memory written; op0 is never defined.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            // For stores op0 goes into the uses bit set. This is the reverse of the loads, where
            // op0 is recorded as a def.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        // Marks the memory reference as written. The loads never set this, so it is what separates
        // a store's _memRef from a load's.
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point single indexed
    //
    // mnemonic: 	stfsx 
    // opcode: 		31 
    // extended opcode: 	1326 
    //

    public static final LIRInstr emit_stfsx(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfsx(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfsx(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "stfsx";         
        inst._opcode = 31;                
        inst._extended_opcode = 1326;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 1;               

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        // Indexed stores mark the memory as written in the same way as the displacement forms.
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point single with update
    //
    // mnemonic: 	stfsu 
    // opcode: 		53 
    //

    public static final LIRInstr emit_stfsu(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfsu(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfsu(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfsu";         
        inst._opcode = 53;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 2;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        // Unlike the update loads, this store lists op1 only once in defs. The memory write and
        // the base write-back share that operand, while op0 stays a pure use.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            // The base register is both a use and a def here, unlike the plain stfs.
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point single with update indexed
    //
    // mnemonic: 	stfsux 
    // opcode: 		31 
    // extended opcode: 	1390 
    //

    public static final LIRInstr emit_stfsux(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfsux(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfsux(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "stfsux";        
        inst._opcode = 31;                
        inst._extended_opcode = 1390;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 2;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double
    //
    // mnemonic: 	stfd 
    // opcode: 		54 
    //

    public static final LIRInstr emit_stfd(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfd(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfd(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfd";          
        inst._opcode = 54;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 1;               

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double indexed
    //
    // mnemonic: 	stfdx 
    // opcode: 		31 
    // extended opcode: 	1454 
    //

    public static final LIRInstr emit_stfdx(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfdx(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfdx(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 12);

        // Description of instruction
        inst._mnemonic = "stfdx";         
        inst._opcode = 31;                
        inst._extended_opcode = 1454;     
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 1;               

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double with update
    //
    // mnemonic: 	stfdu 
    // opcode: 		55 
    //

    public static final LIRInstr emit_stfdu(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfdu(op0, op1);
        converter.emit(instr);
        return instr;
    }

public static final LIRInstr make_stfdu(MachineRegister op0, MemoryLocation op1) {

        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, 7);

        // Description of instruction
        inst._mnemonic = "stfdu";         
        inst._opcode = 55;                
        inst._extended_opcode = -1;       
        inst._isMove = false;             
        inst._isCall = false;             
        inst._isNop = false;              
        inst._nullifyForwardOnly = false; 
        inst._nullifyToggle = 0;          
        inst._mayHaveSideEffects = false; 
        inst._latency  = 2;               

        // p _op1 needs to be marked with defIsAlsoUse = true
        inst._op1._defIsAlsoUse = true;    
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        //
        // Register tracking
        //

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
            inst._stack_frame_p = true;
        }
    
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;

        // update form: the base register is read and written back
        MachineRegister baseReg = memLoc1.register();
        if (baseReg != null) {
            MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
        }
    
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    //
    // Store floating-point double with update indexed
    //
    // mnemonic: 	stfdux 
    //

    public static final LIRInstr emit_stfdux(MachineRegister op0, MemoryLocation op1,
        GenericMIR2LIRConverter converter)
    {
        // Same addressing-mode arguments as every other emit_ method in this class; the returned
        // location replaces op1 before the instruction is built.
        op1 = converter.ensureMemoryAddressingMode(null, op1, 3, 16, 0, false);
        LIRInstr instr  = make_stfdux(op0, op1);
        converter.emit(instr);
        return instr;
    }

    /**
     * Stores value (op0) through address (op1). Both operands are read, and op1 is also listed as
     * defined. The caller must pass a non-null MemoryLocation as address.
     */
    public static final LIRInstr make_stfdux(MachineRegister value, MemoryLocation address) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(value, address, 12);

        inst._mnemonic = "stfdux";
        inst._opcode = 31;
        inst._extended_opcode = 1518;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // op1 is both read and written, matching its presence in both _uses and _defs below.
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);


        // The cast and isStackFrame() call assume op1 holds a non-null MemoryLocation. A null
        // address reaches this line and throws NullPointerException, even though the null checks
        // above let it pass.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame())
            inst._stack_frame_p = true;
        inst._memRef = memLoc1;
        inst._memRefIsDef = true;
        // The base register goes into both bitsets because this update form writes the computed
        // address back into the base. A null base adds nothing to either set.
        MachineRegister base_ = memLoc1.register();
        if (base_ != null) {
            MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            MachineRegister.noteTempInBitSet(base_, inst._defsBS);
        }

        // The index register is only read, so it enters _usesBS and never _defsBS.
        if (memLoc1.isIndexed()) {
            MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * The address is rewritten before the instruction is built, so make_stfiwx sees the converted
     * location, not the caller's original.
     */
    public static final LIRInstr emit_stfiwx(MachineRegister value, MemoryLocation address, GenericMIR2LIRConverter converter) {
        address = converter.ensureMemoryAddressingMode(null,
                address, 3, 16, 0, false);
        LIRInstr instr = make_stfiwx(value, address);
        converter.emit(instr);
        return instr;
    }

    /**
     * The bookkeeping here matches make_stfdux: op1 is used and defined, and the base register is
     * marked in both _usesBS and _defsBS. Only the opcode fields, mnemonic and latency differ.
     */
    public static final LIRInstr make_stfiwx(MachineRegister value, MemoryLocation address) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(value, address, 12);

        inst._mnemonic = "stfiwx";
        inst._opcode = 31;
        inst._extended_opcode = 1966;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._op1._defIsAlsoUse = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op1};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);


        // As in make_stfdux, address must be a non-null MemoryLocation by this point.
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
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

    public static final LIRInstr emit_fmr(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmr(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Unary layout shared by the fmr, fabs, fneg and fnabs makers: op0 is dest, op1 is fixed to
     * _f0, and op2 is source. Only op0 and op2 take part in dataflow.
     */
    public static final LIRInstr make_fmr(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fmr";
        inst._opcode = 63;
        // Each recording (trailing underscore) form's value is its plain form's plus one, so the
        // low bit tells them apart: 144 and 145 here, 42 and 43 for fadd.
        inst._extended_opcode = 144;


        // Only the plain fmr is flagged as a move. fmr_ also defines cr1, so it keeps this false.
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        // op1 is in neither list nor either bitset, so liveness and allocation ignore it.
        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        // op1 is still notified, so _f0 records this instruction like any other operand.
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fmr_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmr_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same operands as make_fmr. This form additionally marks cr1 as defined.
     */
    public static final LIRInstr make_fmr_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fmr_";
        inst._opcode = 63;
        inst._extended_opcode = 145;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Every recording form in this class carries latency 8, two more than its plain form's 6.
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        // _defs lists only op0. The cr1 definition below exists solely in _defsBS, so code that
        // walks _defs alone will not see it.
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fabs(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same unary layout and dataflow as make_fmr, but _isMove stays false.
     */
    public static final LIRInstr make_fabs(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fabs";
        inst._opcode = 63;
        inst._extended_opcode = 528;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fabs_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fabs. cr1 is recorded only in _defsBS.
     */
    public static final LIRInstr make_fabs_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fabs_";
        inst._opcode = 63;
        inst._extended_opcode = 529;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fneg(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fneg(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same unary layout as make_fmr, with _isMove false.
     */
    public static final LIRInstr make_fneg(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fneg";
        inst._opcode = 63;
        inst._extended_opcode = 80;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fneg_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fneg_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fneg. cr1 is recorded only in _defsBS.
     */
    public static final LIRInstr make_fneg_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fneg_";
        inst._opcode = 63;
        inst._extended_opcode = 81;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fnabs(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fnabs(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Same unary layout as make_fmr, with _isMove false.
     */
    public static final LIRInstr make_fnabs(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fnabs";
        inst._opcode = 63;
        inst._extended_opcode = 272;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fnabs_(MachineRegister dest, MachineRegister source, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fnabs_(dest, source);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fnabs. cr1 is recorded only in _defsBS.
     */
    public static final LIRInstr make_fnabs_(MachineRegister dest, MachineRegister source) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._f0, source, 11);

        inst._mnemonic = "fnabs_";
        inst._opcode = 63;
        inst._extended_opcode = 273;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        inst._uses = new LIRRhsHolder[]{inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fadd(MachineRegister dest, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd(dest, source1, source2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Binary layout: op0 is dest, and op1 and op2 are the two sources. No fixed register is
     * involved, so all three operands enter the bitsets. If dest equals a source, that register
     * lands in both _usesBS and _defsBS.
     */
    public static final LIRInstr make_fadd(MachineRegister dest, MachineRegister source1, MachineRegister source2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, source1, source2, 11);

        inst._mnemonic = "fadd";
        inst._opcode = 63;
        inst._extended_opcode = 42;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 6;


        // Both sources are read. Their order in this list follows the operand order, op1 then op2.
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_fadd_(MachineRegister dest, MachineRegister source1, MachineRegister source2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_(dest, source1, source2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Recording form of make_fadd, with the same operands.
     */
    public static final LIRInstr make_fadd_(MachineRegister dest, MachineRegister source1, MachineRegister source2) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, source1, source2, 11);

        inst._mnemonic = "fadd_";
        inst._opcode = 63;
        inst._extended_opcode = 43;


        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 8;


        // As with the unary recording forms, _defs holds only op0, and cr1 appears only in
        // _defsBS.
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // the recording form also defines cr1
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    // Emit Single FP Add instruction.
    final public static LIRInstr emit_fadds(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        // The caller gets back the same object that was passed to the converter, so any later
        // change to it affects the emitted instruction.
        LIRInstr instr = make_fadds(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make Single FP Add instruction.
    public static final LIRInstr make_fadds(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fadds";
        // The low bit of _extended_opcode separates the plain form from the record form. For
        // example, fadds is 42 and fadds_ is 43, and the opcode-59/63 pair is all that separates
        // the single and double variants.
        inst._opcode = 59;
        inst._extended_opcode = 42;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // The plain forms here get latency 6, the record forms 8 and fdiv 33.
        inst._latency = 6;

        // The destination is listed only in _defs and the sources only in _uses. A register passed
        // as both dest and source therefore appears in both lists.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // A null operand is left out of the bit sets. A non-null one must be a MachineRegister, or
        // the cast throws ClassCastException.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Each non-null operand records this instruction, destination first. If dest and a source
        // are the same register, it is noted more than once.
        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form Single FP Add instruction.
    final public static LIRInstr emit_fadds_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadds_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form Single FP Add instruction.
    public static final LIRInstr make_fadds_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fadds_";
        inst._opcode = 59;
        inst._extended_opcode = 43;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // The record form costs two cycles more than fadds.
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        // Only op0 is in _defs. cr1 is added to _defsBS alone, so code walking _defs will not see
        // it.
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Subtract instruction.
    final public static LIRInstr emit_fsub(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsub(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Subtract instruction.
    public static final LIRInstr make_fsub(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsub";
        inst._opcode = 63;
        // Double-precision subtract: primary opcode 63 with 40, the same extended value that fsubs
        // uses with 59.
        inst._extended_opcode = 40;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Subtract instruction.
    final public static LIRInstr emit_fsub_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsub_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Subtract instruction.
    public static final LIRInstr make_fsub_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsub_";
        inst._opcode = 63;
        // 41 is 40 with the record bit set.
        inst._extended_opcode = 41;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Subtract Single instruction.
    final public static LIRInstr emit_fsubs(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubs(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Subtract Single instruction.
    public static final LIRInstr make_fsubs(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsubs";
        inst._opcode = 59;
        // This differs from fsub only in primary opcode 59.
        inst._extended_opcode = 40;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Subtract Single instruction.
    final public static LIRInstr emit_fsubs_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubs_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Subtract Single instruction.
    public static final LIRInstr make_fsubs_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fsubs_";
        inst._opcode = 59;
        // 41 is fsubs' 40 with the record bit set.
        inst._extended_opcode = 41;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Multiply instruction.
    final public static LIRInstr emit_fmul(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmul(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Multiply instruction.
    public static final LIRInstr make_fmul(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        // Multiply forms pass the fixed register f0 as a fourth operand, which add, subtract and
        // divide do not.
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmul";
        inst._opcode = 63;
        inst._extended_opcode = 50;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        // op3 (f0) is not in _uses, _defs, _kills or either bit set. It is linked to the
        // instruction only through noteInstr below.
        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        // Because op3 is always f0, every multiply built here is noted on that same register.
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Multiply instruction.
    final public static LIRInstr emit_fmul_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmul_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Multiply instruction.
    public static final LIRInstr make_fmul_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmul_";
        inst._opcode = 63;
        // 51 is fmul's 50 with the record bit set.
        inst._extended_opcode = 51;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // Record form, so two cycles above fmul's 6.
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Multiply Single instruction.
    final public static LIRInstr emit_fmuls(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuls(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Multiply Single instruction.
    public static final LIRInstr make_fmuls(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmuls";
        inst._opcode = 59;
        // This differs from fmul only in primary opcode 59.
        inst._extended_opcode = 50;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 6;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit record form FP Multiply Single instruction.
    final public static LIRInstr emit_fmuls_(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuls_(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make record form FP Multiply Single instruction.
    public static final LIRInstr make_fmuls_(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        final MachineRegister reg0 = PowerPCRegFileInfo.PowerPCRegister._f0;
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, reg0, 24);
        inst._mnemonic = "fmuls_";
        inst._opcode = 59;
        // 51 is fmuls' 50 with the record bit set.
        inst._extended_opcode = 51;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        inst._latency = 8;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // The record form also defines cr1.
        inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        if(inst._op3._lirRhs != null) {
            inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Emit FP Divide instruction.
    final public static LIRInstr emit_fdiv(MachineRegister dest, MachineRegister src1, MachineRegister src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fdiv(dest, src1, src2);
        converter.emit(instr);
        return instr;
    }

    // Make FP Divide instruction.
    public static final LIRInstr make_fdiv(MachineRegister dest, MachineRegister src1, MachineRegister src2) {
        // Divide takes no f0 operand, unlike the multiply forms.
        final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 11);
        inst._mnemonic = "fdiv";
        inst._opcode = 63;
        inst._extended_opcode = 36;
        
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
    
        inst._mayHaveSideEffects = false;
        // This is the largest latency in this class, against 6 for the other non-record forms.
        inst._latency = 33;

        inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
        }
        if(inst._op0._lirRhs != null)  {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if(inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if(inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if(inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

  /**
   * Builds the instruction with make_fdiv_ and appends it through gen.emit. The same object is
   * returned so the caller can keep referring to it. Every emit_ method below follows this
   * pattern.
   */
  public static final LIRInstr emit_fdiv_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fdiv_( dst,  op1,  op2 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Builds the instruction without emitting it, so the caller decides where it goes. _op0 is the
   * only definition, and _op1 and _op2 are the uses.
   */
  public static final LIRInstr make_fdiv_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, 11);
    gen._mnemonic           = "fdiv_";
    // Primary opcode 0x3f (63) selects the double-precision floating-point group. The
    // single-precision builders use 0x3b (59).
    gen._opcode             = 0x3f;
    // The extended opcode field holds the Rc bit as its lowest bit: 0x25 = 0x24 | 1. That makes
    // this the record form of the divide, which on PowerPC also writes condition register field 1.
    gen._extended_opcode    = 0x25;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    // The record forms get 2 more latency than their plain forms: 35 here and for fdivs_, against
    // 33 for fdivs.
    gen._latency            = 35;
    // The destination is not listed as a use, even if the same register is also passed as a
    // source.
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    // Nothing is killed beyond what _defs and _defsBS already name.
    gen._kills            = _emptyLIRRhsHolder;

    // Holders with no value are skipped. A non-null value must be a MachineRegister, or the cast
    // throws ClassCastException.
    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);


    // The destination goes into the definition bit set, not the use set. A register passed as both
    // destination and source therefore appears in both sets.
    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    // The record bit makes this instruction overwrite cr1, so cr1 is marked defined. It is
    // recorded only in _defsBS; _defs still lists just the destination, so code that reads _defs
    // alone will not see it.
    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     // Operands are told about the instruction only after the uses, definitions and bit sets are
     // filled in, so each one receives the finished instruction. The destination is notified as
     // well as the sources.
     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fdivs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fdivs( dst,  op1,  op2 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Plain single-precision divide. Extended opcode 0x24 has its low bit clear, so no cr1
   * definition is added.
   */
  public static final LIRInstr make_fdivs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, 11);
    gen._mnemonic           = "fdivs";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x24;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 33;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fdivs_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fdivs_( dst,  op1,  op2 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fdivs. It has the same primary opcode 0x3b, extended opcode 0x25 = 0x24 | 1,
   * latency 35 instead of 33, and cr1 is added to the definitions.
   */
  public static final LIRInstr make_fdivs_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, 11);
    gen._mnemonic           = "fdivs_";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x25;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 35;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadd( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadd( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Four-operand builder with three uses (_op1, _op2, _op3) and one definition (_op0). The last
   * constructor argument is 24 in every multiply-add and multiply-subtract builder, against 11 in
   * the divides.
   */
  public static final LIRInstr make_fmadd( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadd";
    gen._opcode             = 0x3f;
    // 0x3a has its low bit clear, so this is the plain form with latency 6. Its record form,
    // fmadd_, uses 0x3b and latency 8.
    gen._extended_opcode    = 0x3a;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    // All three sources are uses, and the destination is not. Order matches the operand order
    // _op1, _op2, _op3.
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadd_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadd_( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fmadd. It uses extended opcode 0x3b = 0x3a | 1, latency 8, and defines cr1.
   */
  public static final LIRInstr make_fmadd_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadd_";
    gen._opcode             = 0x3f;
    gen._extended_opcode    = 0x3b;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 8;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    // cr1 is defined here for the same reason as in the other record forms: the set Rc bit makes
    // the instruction write it.
    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadds( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadds( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Single-precision counterpart of fmadd. It uses primary opcode 0x3b with the same extended
   * opcode 0x3a and latency 6, and has no cr1 definition.
   */
  public static final LIRInstr make_fmadds( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadds";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x3a;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadds_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadds_( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fmadds. It uses 0x3b = 0x3a | 1 under primary opcode 0x3b, latency 8, and
   * defines cr1.
   */
  public static final LIRInstr make_fmadds_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadds_";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x3b;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 8;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmsub( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmsub( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Plain multiply-subtract. Extended opcode 0x38 has its low bit clear, latency is 6, and cr1 is
   * not defined.
   */
  public static final LIRInstr make_fmsub( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmsub";
    gen._opcode             = 0x3f;
    gen._extended_opcode    = 0x38;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmsub_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmsub_( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fmsub. It uses 0x39 = 0x38 | 1, latency 8, and defines cr1.
   */
  public static final LIRInstr make_fmsub_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmsub_";
    gen._opcode             = 0x3f;
    gen._extended_opcode    = 0x39;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 8;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmsubs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmsubs( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Plain single-precision multiply-subtract. It uses primary opcode 0x3b with extended opcode
   * 0x38 and latency 6, and has no cr1 definition.
   */
  public static final LIRInstr make_fmsubs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmsubs";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x38;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  /**
   * Generate LIRInstr for
   * <TT>fmsubs. fr, fra, frc, frb</TT>
   *
   *
   *
   * @param op0      First operand (fr)
   * @param op1      Second operand (op1/fra)
   * @param op2      Third operand (frc)
   * @param op3      Fourth  operand (frb)
   * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
   */
  
    public static final LIRInstr emit_fmsubs_(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3,
					      GenericMIR2LIRConverter converter) {
     	// The instruction built by make_fmsubs_ is emitted and then returned, so the caller can
     	// still refer to it.
     	LIRInstr instr = make_fmsubs_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fmsubs. instruction without emitting it. op0 is the target; op1, op2 and op3 are
     * the fra, frc and frb sources.
     */
    public static final LIRInstr make_fmsubs_(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3) {
        PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
        inst._mnemonic = "fmsubs_";

	// Primary opcode 59 holds the single-precision forms and 63 the double-precision ones. For
	// example, fnmadds and fnmadd share extended opcode 62 and differ only here.
	inst._opcode = 59;              // primary opcode 
	// Odd, like the extended opcode of every other record form in this class; the low bit is the
	// record flag.
	inst._extended_opcode = 57;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	// Marked free of side effects even though this form writes cr1. That write shows up only
	// through _defsBS.
	inst._mayHaveSideEffects=false;
        // Every record form in this class has latency 8 and every non-record form 6.
        inst._latency = 8;        
        // Uses follow the assembler order fra, frc, frb (op1, op2, op3). op0 is only defined,
        // never listed as a use.
        inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
        inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	// An operand holder may carry a null _lirRhs, and only non-null ones enter the bit sets. The
	// cast throws ClassCastException if a holder wraps anything other than a MachineRegister.
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// The record form also writes condition register field cr1, so cr1 is marked as defined. It
	// goes into _defsBS only: _defs still lists just op0, and _kills stays empty.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	// Operands are linked to the instruction only after the uses, defs and bit sets are filled in,
	// so each operand sees a finished instruction.
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


   /**
    * Generate LIRInstr for
    * <TT>fnmadd  fr, fra, frc, frb</TT>
    *
    *
    *
    * @param op0      First operand (fr)
    * @param op1      Second operand (op1/fra)
    * @param op2      Third operand (frc)
    * @param op3      Fourth  operand (frb)
    * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
    */

    public static final LIRInstr emit_fnmadd(MachineRegister op0,
					     MachineRegister op1,
					     MachineRegister op2,
					     MachineRegister op3,
					     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadd(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }


    /**
     * Builds an fnmadd instruction without emitting it. It is the non-record form, so it defines
     * op0 only and leaves cr1 alone.
     */
    public static final LIRInstr make_fnmadd(MachineRegister op0,
			   		     MachineRegister op1,
					     MachineRegister op2,
					     MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadd";

	inst._opcode = 63;              // primary opcode
	inst._extended_opcode = 62;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	// Non-record form: latency 6, against 8 for make_fnmadd_.
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);
	// Only op0 goes into _defsBS. Unlike the record forms, no cr1 bit follows.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);
	
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmadd. fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmadd_(MachineRegister op0,
					     MachineRegister op1,
					     MachineRegister op2,
					     MachineRegister op3,
					     GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadd_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmadd. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmadd_(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadd_";

	inst._opcode = 63;              // primary opcode 
	// This is 63 where make_fnmadd uses 62. Each record form's extended opcode is its non-record
	// value plus one (fnmsub uses 60 and 61), so the low bit carries the record flag.
	inst._extended_opcode = 63;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// cr1 is marked as defined here, as in every record form. make_fnmadd has no such line, and
	// that is the only use/def difference between the two forms.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmadds fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmadds(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3,
					      GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadds(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmadds instruction without emitting it. It defines op0 only.
     */
    public static final LIRInstr make_fnmadds(MachineRegister op0,
					      MachineRegister op1,
					      MachineRegister op2,
					      MachineRegister op3) {
	// Same extended opcode as make_fnmadd (62); only the primary opcode 59 makes it single
	// precision.
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadds";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 62;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	// Only op0 goes into _defsBS, since this non-record form sets no cr1 bit.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmadds. fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmadds_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmadds_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmadds. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmadds_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmadds_";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 63;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// Record form, so cr1 is marked as defined in _defsBS alongside op0.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }

    /**
     * Generate LIRInstr for
     * <TT>fnmsub  fr, fra, frc, frb</TT>
     *
     *
     *
     * @param op0      First operand (fr)
     * @param op1      Second operand (op1/fra)
     * @param op2      Third operand (frc)
     * @param op3      Fourth  operand (frb)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsub(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsub(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    
        
    /**
     * Builds an fnmsub instruction without emitting it. It defines op0 only.
     */
    public static final LIRInstr make_fnmsub(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsub";

	inst._opcode = 63;              // primary opcode 
	inst._extended_opcode = 60;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	// Only op0 goes into _defsBS, since this non-record form sets no cr1 bit.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }

    /**
     * Generate LIRInstr for
     * <TT>fnmsub. FP_RT, FP_RA, FP_RC, FP_RB</TT>
     *
     *
     *
     * @param op0      First operand (FP_RT)
     * @param op1      Second operand (op1/FP_RA)
     * @param op2      Third operand (FP_RC)
     * @param op3      Fourth  operand (FP_RB)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsub_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsub_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmsub. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmsub_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsub_";

	inst._opcode = 63;              // primary opcode 
	inst._extended_opcode = 61;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// Record form, so cr1 is marked as defined in _defsBS alongside op0.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmsubs FP_RT, FP_RA, FP_RC, FP_RB</TT>
     *
     *
     *
     * @param op0      First operand (FP_RT)
     * @param op1      Second operand (op1/FP_RA)
     * @param op2      Third operand (FP_RC)
     * @param op3      Fourth  operand (FP_RB)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsubs(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsubs(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmsubs instruction without emitting it. It defines op0 only.
     */
    public static final LIRInstr make_fnmsubs(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsubs";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 60;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 6;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	// Only op0 goes into _defsBS, since this non-record form sets no cr1 bit.
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }


    /**
     * Generate LIRInstr for
     * <TT>fnmsubs. FP_RT, FP_RA, FP_RC, FP_RB</TT>
     *
     *
     *
     * @param op0      First operand (FP_RT)
     * @param op1      Second operand (op1/FP_RA)
     * @param op2      Third operand (FP_RC)
     * @param op3      Fourth  operand (FP_RB)
     * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
     */

    public static final LIRInstr emit_fnmsubs_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3,
					    GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fnmsubs_(op0, op1, op2, op3);
	converter.emit(instr);
	return instr;
    }
    

    /**
     * Builds an fnmsubs. instruction without emitting it. It defines op0 and cr1.
     */
    public static final LIRInstr make_fnmsubs_(MachineRegister op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    MachineRegister op3) {
	PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(op0, op1, op2, op3, 24);
	inst._mnemonic = "fnmsubs_";

	inst._opcode = 59;              // primary opcode 
	inst._extended_opcode = 61;     // extended opcode
	inst._isMove=false;
	inst._isCall=false;
	inst._isNop=false;
	inst._nullifyForwardOnly=false;
	inst._nullifyToggle=0;
	inst._mayHaveSideEffects=false;
	inst._latency = 8;
	inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._op3};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;					
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
					     inst._usesBS);
	}			
	if (inst._op2._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs,
					     inst._usesBS);			
	if (inst._op3._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,
					     inst._usesBS);			
	if (inst._op0._lirRhs != null)
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
					     inst._defsBS);			
	// Record form, so cr1 is marked as defined in _defsBS alongside op0.
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}

	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if (inst._op2._lirRhs != null) {
	    inst._op2._lirRhs.noteInstr(inst);
	}
	if (inst._op3._lirRhs != null) {
	    inst._op3._lirRhs.noteInstr(inst);
	}
	return inst;
    }



  /**
   * Generate LIRInstr for
   * <TT>frsp fr, frb</TT>
   *
   *
   *
   * @param op0      First operand (fr)
   * @param op2      second operand (frb)
   * @param converter    <CODE>GenericMIR2LIRConverter</CODE> that handles the emission
   */
  
    public static final LIRInstr emit_frsp(MachineRegister op0,
					     MachineRegister op2,
					     GenericMIR2LIRConverter converter) {
     	// frsp takes only the target and the frb source. The instruction from make_frsp is
     	// emitted, then returned to the caller.
     	LIRInstr instr = make_frsp(op0, op2);
	converter.emit(instr);
	return instr;
    }

  /**
   * Builds an frsp instruction without emitting it. dest goes in op0 and is the only def, and src2
   * goes in op2 and is the only use. op1 is always _f0 and is neither a use nor a def. The make_
   * methods below follow the same layout and differ only in mnemonic, opcodes, latency and, for
   * the trailing-underscore forms, the cr1 def.
   */
  public static final LIRInstr
    make_frsp(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "frsp"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is even because the record bit is clear. make_frsp_ uses the same value plus one (25).
    result._extended_opcode = 24; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 1;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    // Only non-null operands are recorded in the bit sets. The cast assumes the operand holds a
    // MachineRegister, and any other LIRRhs here would throw ClassCastException.
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      // Every non-null operand is told about this instruction, op1 included, even though the fixed
      // _f0 in op1 is in neither _uses nor _defs.
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds the record form of frsp and appends it to gen in one step. It returns the same
   * instruction that was emitted.
   */
  public static final LIRInstr
    emit_frsp_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_frsp_(dest, src2);
    gen.emit(res);
    return res;
  }

  /**
   * This is the record form of frsp: it has the same operands as make_frsp, but its extended
   * opcode has the low bit set and it also defines cr1.
   */
  public static final LIRInstr
    make_frsp_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "frsp_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is 24 + 1, the frsp value with the record bit set.
    result._extended_opcode = 25; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 1;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // Without braces this line runs whether or not op0 is null, so the record form always has
      // cr1 in its def bit set. cr1 goes only into _defsBS and not into _defs, so code that walks
      // _defs will not see it.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctid through make_fctid and appends it to gen. It returns the same instruction that
   * was emitted.
   */
  public static final LIRInstr
    emit_fctid(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctid(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctid(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctid"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is the shifted value with the record bit clear. fctid_ uses 1629.
    result._extended_opcode = 1628; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    // The conversions in this class all carry latency 6, against 1 for frsp.
    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctid, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctid_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctid_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctid_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctid_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is 1628 + 1, the fctid value with the record bit set.
    result._extended_opcode = 1629; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // As in make_frsp_, this runs unconditionally, so cr1 is always a def of fctid_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctidz through make_fctidz and appends it to gen.
   */
  public static final LIRInstr
    emit_fctidz(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctidz(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctidz(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctidz"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The record bit is clear here. fctidz_ uses 1631.
    result._extended_opcode = 1630; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctidz, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctidz_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctidz_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctidz_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctidz_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    result._extended_opcode = 1631; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fctidz_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctiw through make_fctiw and appends it to gen.
   */
  public static final LIRInstr
    emit_fctiw(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiw(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiw(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiw"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The record bit is clear here. fctiw_ uses 29.
    result._extended_opcode = 28; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctiw, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctiw_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiw_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiw_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiw_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    result._extended_opcode = 29; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fctiw_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctiwz through make_fctiwz and appends it to gen.
   */
  public static final LIRInstr
    emit_fctiwz(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiwz(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiwz(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiwz"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The record bit is clear here. fctiwz_ uses 31.
    result._extended_opcode = 30; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctiwz, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctiwz_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiwz_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiwz_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiwz_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    result._extended_opcode = 31; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fctiwz_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fcfid through make_fcfid and appends it to gen.
   */
  public static final LIRInstr
    emit_fcfid(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fcfid(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fcfid(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fcfid"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The stored value is the extended opcode already shifted left one bit, with the low bit
    // reserved for the record (Rc) bit. Here 846 << 1 = 1692 with Rc clear, and make_fcfid_ uses
    // 1693 with Rc set.
    result._extended_opcode = 846 << 1; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fcfid, which also defines cr1.
   */
  public static final LIRInstr
    emit_fcfid_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fcfid_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fcfid_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fcfid_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is 1692 + 1, the fcfid value with the record bit set.
    result._extended_opcode = 1693; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fcfid_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Unlike the conversions above, this takes a src1 operand as well. All three registers are
   * passed to make_fcmpu before the result is appended to gen.
   */
  public static final LIRInstr
    emit_fcmpu(
      MachineRegister dest, 
      MachineRegister src1, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fcmpu(dest, src1, src2);
    gen.emit(res);
    return res;
  }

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
	    (_op0, PowerPCRegFileInfo.PowerPCRegister._r0, 22);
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
	    (_op0, PowerPCRegFileInfo.PowerPCRegister._r0, 22);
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

	public static final LIRInstr make_fsqrt_(MachineRegister dest, MachineRegister src) {
	// op1 is filled with _r0 so that dest and src stay in op0 and op2. Only op2 is listed as a
	// use, so op1 never enters _usesBS, yet it still gets noteInstr below if it holds a value.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._r0, src, 11);
	inst._mnemonic                = "fsqrt_";
	inst._opcode                  = (int) 63L;
	inst._extended_opcode         = (int) 45L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 42;
	inst._uses                    = new LIRRhsHolder[] { inst._op2 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	// Only operands that hold a value enter the bit sets. A holder whose _lirRhs is null still
	// appears in _uses or _defs. The cast expects a MachineRegister; any other value throws
	// ClassCastException.
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	// cr1 is added straight below into _defsBS only, never into _defs, and even when op0 holds
	// nothing. Code that walks the _defs array will not see cr1.
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	/* the record form also defines cr1 */
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	// Every operand that holds a value is told about this instruction, the destination included.
	// This happens only after both bit sets are filled.
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsqrts(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsqrts(dest, src);
	// The instruction is emitted exactly as make_fsqrts returns it. Unlike the isel emitters, no
	// feature flag is set.
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsqrts(MachineRegister dest, MachineRegister src) {
	// The layout is the same as fsqrt_, with src in op2 and _r0 in op1. The differences are opcode
	// 59 instead of 63 and no cr1 in the defs.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._r0, src, 11);
	inst._mnemonic                = "fsqrts";
	inst._opcode                  = (int) 59L;
	inst._extended_opcode         = (int) 44L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 40;
	inst._uses                    = new LIRRhsHolder[] { inst._op2 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsqrts_(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsqrts_(dest, src);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsqrts_(MachineRegister dest, MachineRegister src) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, PowerPCRegFileInfo.PowerPCRegister._r0, src, 11);
	inst._mnemonic                = "fsqrts_";
	inst._opcode                  = (int) 59L;
	// This is the record form of fsqrts. It keeps opcode 59 and sets the low bit of the extended
	// opcode, the Rc bit, so 44 becomes 45. Latency rises by two, from 40 to 42, and cr1 is added
	// to the defs.
	inst._extended_opcode         = (int) 45L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 42;
	inst._uses                    = new LIRRhsHolder[] { inst._op2 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	/* the record form also defines cr1 */
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	if (inst._op1._lirRhs != null)
		inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
		inst._op2._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_fsel(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsel(dest, src1, src2, src3);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsel(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	// This is the four-operand constructor: dest goes in op0 and the sources in op1 to op3.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 24);
	inst._mnemonic                = "fsel";
	inst._opcode                  = (int) 63L;
	inst._extended_opcode         = (int) 46L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 6;
	// fsel reads all three sources and writes only op0. Unlike fsel_, it adds no condition
	// register to the defs.
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

	public static final LIRInstr emit_fsel_(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_fsel_(dest, src1, src2, src3);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_fsel_(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 24);
	inst._mnemonic                = "fsel_";
	inst._opcode                  = (int) 63L;
	// This follows the same pattern as fsqrts_: the extended opcode goes from 46 to 47, latency
	// from 6 to 8, and cr1 is added to the defs.
	inst._extended_opcode         = (int) 47L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 8;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	/* the record form also defines cr1 */
	inst._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);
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

	public static final LIRInstr emit_iselun(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_iselun(dest, src1, src2, src3);
	converter.emit(instr);
	// This sets bit 0x1 of the context's feature flags. Every isel emitter does this, and the
	// fsqrt and fsel emitters do not. OR keeps bits set earlier, so repeated emits add nothing
	// further. The bit is set only after emit returns.
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_iselun(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "iselun";
	inst._opcode                  = (int) 31L;
	// The extended opcode picks the condition across the four isel factories: 0 lt, 1 gt, 2 eq, 3
	// un. This is the bit order within a condition register field.
	inst._extended_opcode         = (int) 3L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	// All three sources are uses, so each one enters _usesBS. Only op0 is defined, and no
	// condition register is added to the defs.
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

	public static final LIRInstr emit_iseleq(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_iseleq(dest, src1, src2, src3);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_iseleq(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "iseleq";
	inst._opcode                  = (int) 31L;
	inst._extended_opcode         = (int) 2L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

	public static final LIRInstr emit_iselgt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_iselgt(dest, src1, src2, src3);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_iselgt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "iselgt";
	inst._opcode                  = (int) 31L;
	inst._extended_opcode         = (int) 1L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

	public static final LIRInstr emit_isellt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_isellt(dest, src1, src2, src3);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 0x1;
	return instr;
 }

	public static final LIRInstr make_isellt(MachineRegister dest, MachineRegister src1, MachineRegister src2, MachineRegister src3) {
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, src3, 23);
	inst._mnemonic                = "isellt";
	inst._opcode                  = (int) 31L;
	inst._extended_opcode         = (int) 0L;
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._uses                    = new LIRRhsHolder[] { inst._op1,inst._op2,inst._op3 };
	inst._defs                    = new LIRRhsHolder[] { inst._op0 };
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op1._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	if (inst._op2._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
	if (inst._op3._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
	if (inst._op0._lirRhs != null)
		MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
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

	public static final LIRInstr emit_constant_halfword(MIRConstant constant, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_constant_halfword(constant);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_constant_halfword(MIRConstant constant) {
	// This is built from a constant, not from registers. Both opcode fields are -1, and uses, defs
	// and kills are all empty, so no register enters either bit set.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(constant, 31);
	inst._mnemonic                = "constant_halfword";
	inst._opcode                  = (int) (-1L);
	inst._extended_opcode         = (int) (-1L);
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	// In this class, only the constant instructions set _mustBeContiguous.
	inst._mustBeContiguous        = true;
	inst._uses                    = _emptyLIRRhsHolder;
	inst._defs                    = _emptyLIRRhsHolder;
	inst._kills                   = _emptyLIRRhsHolder;
	// Only op0 is noted; no other operand is touched.
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	return inst;
 }

	public static final LIRInstr emit_constant_word(MIRConstant constant, GenericMIR2LIRConverter converter) {
	final LIRInstr instr = PowerPCInstructionSet.make_constant_word(constant);
	converter.emit(instr);
	return instr;
 }

	public static final LIRInstr make_constant_word(MIRConstant constant) {
	// This matches constant_halfword except that the constructor's last argument is 32 instead of
	// 31.
	final PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(constant, 32);
	inst._mnemonic                = "constant_word";
	inst._opcode                  = (int) (-1L);
	inst._extended_opcode         = (int) (-1L);
	inst._isMove                  = false;
	inst._isCall                  = false;
	inst._isNop                   = false;
	inst._nullifyForwardOnly      = false;
	inst._nullifyToggle           = 0;
	inst._mayHaveSideEffects      = false;
	inst._latency                 = 1;
	inst._mustBeContiguous        = true;
	inst._uses                    = _emptyLIRRhsHolder;
	inst._defs                    = _emptyLIRRhsHolder;
	inst._kills                   = _emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null)
		inst._op0._lirRhs.noteInstr(inst);
	return inst;
 }
                                               
}
