package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC conditional-branch LIR instructions. Every mnemonic has a make_
 * method that only builds the instruction and an emit_ method that builds it and appends it
 * through the converter.
 */
public class PowerPCInstructionSet {
    /**
     * One zero-length array is shared as _defs and _kills by every instruction built here. It has
     * no slots, so sharing it cannot let one instruction's state leak into another.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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

}
