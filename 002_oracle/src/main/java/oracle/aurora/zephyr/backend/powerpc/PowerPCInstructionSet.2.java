package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC LIR instructions. Each make_ method builds a new
 * PowerPCBaseLIRInstr and sets every descriptive field itself. Each emit_ method does the same and
 * then hands the result to the converter.
 */
public class PowerPCInstructionSet {

    /**
     * Shared zero-length array for instructions whose uses, defs or kills hold no operand. Because
     * it is empty, nothing can be stored through it. Code that later wants entries must assign a
     * fresh array rather than treat this one as belonging to a single instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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
}
