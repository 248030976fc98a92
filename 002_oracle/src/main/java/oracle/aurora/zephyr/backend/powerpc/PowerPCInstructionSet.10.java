package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builds PowerPC LIR instructions. Each make_ method fills a new PowerPCBaseLIRInstr with its
 * encoding, scheduling flags and register use/def sets. Each emit_ method builds the same
 * instruction, passes it to the converter and returns it so the caller can still refer to it.
 */
public class PowerPCInstructionSet
{
    /**
     * This single zero-length array serves as _kills for every instruction here, so no instruction
     * allocates its own.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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
}
