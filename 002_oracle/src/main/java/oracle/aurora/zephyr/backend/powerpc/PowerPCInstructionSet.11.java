package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factories for the addme, subfme, addze, subfze and neg families. Each make_ method returns a
 * fully described PowerPCBaseLIRInstr without emitting it, and each emit_ method also hands it to
 * the converter.
 */
public class PowerPCInstructionSet {

    /**
     * Shared as the _kills array of every instruction built here. Writing into it would change the
     * kills of all of them at once.
     */
    private static final LIRRhsHolder[]	_emptyLIRRhsHolder = {};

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

}
