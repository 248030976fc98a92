package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for SPARC64 LIR instructions. Each make_ method fills a fresh
 * Sparc64BaseLIRInstr with its fixed attributes and register bookkeeping; each emit_ method also
 * hands the result to the converter.
 */
public class Sparc64InstructionSet {
    /**
     * Zero-length, so it holds nothing that could be changed, and one instance serves every empty
     * uses, defs and kills list without a new allocation per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds, without emitting, a branch on fcc0 whose only operand is the branch distance. The
     * result is not added to any instruction stream until it is passed to the converter.
     */
    public static final LIRInstr make_fbule_pn_fcc0(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc0";
        inst._opcode = 14;
        // Within opcodes 14 and 15 the extended opcode is 2 * n for the pn form on fccn and 2 * n
        // + 1 for the pt form. For example, fbule_pt_fcc2 is 2 * 2 + 1 = 5 and fbo_pn_fcc3 is 2 *
        // 3 = 6. Keep this numbering when adding a variant.
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // Every branch in this class gets this same descriptor value; keep new branch variants in
        // line with it.
        inst._lowLevelCFDescriptor = -2147483647;

        // Branches carry only the distance constant, so their uses, defs and kills lists are
        // empty; the register dependency lives in _usesBS instead.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        // The condition-code register read by this branch is recorded only in this bit set,
        // because _uses holds no operands. It must name the same fcc register as the mnemonic
        // suffix.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        // Only operand 0 is linked back to the instruction, and only when the distance yielded a
        // right-hand side.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Builds the instruction with the matching make_ method and appends it to the converter's
     * stream. The instruction is returned so the caller can still refer to it after emission;
     * every emit_ method below follows this pattern.
     */
    public static final LIRInstr emit_fbule_pt_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pt_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pt_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pt_fcc1";
        inst._opcode = 14;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pn_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pn_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pn_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc1";
        inst._opcode = 14;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pt_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pt_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pt_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pt_fcc2";
        inst._opcode = 14;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pn_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pn_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pn_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc2";
        inst._opcode = 14;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pt_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pt_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pt_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pt_fcc3";
        inst._opcode = 14;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbule_pn_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbule_pn_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbule_pn_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbule_pn_fcc3";
        inst._opcode = 14;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc0(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc0(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc0(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc0";
        inst._opcode = 15;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc0(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc0(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc0(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc0";
        inst._opcode = 15;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc1";
        inst._opcode = 15;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc1(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc1(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc1(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc1";
        inst._opcode = 15;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc2";
        inst._opcode = 15;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc2(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc2(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc2(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc2";
        inst._opcode = 15;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pt_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pt_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pt_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pt_fcc3";
        inst._opcode = 15;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbo_pn_fcc3(MIRConstant distance, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fbo_pn_fcc3(distance);
        converter.emit(instr);
        return instr;
    }
    public static final LIRInstr make_fbo_pn_fcc3(MIRConstant distance) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(distance, 5);
        inst._mnemonic = "fbo_pn_fcc3";
        inst._opcode = 15;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483647;

        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    // conditional move into dst if Z is not set.
    public static final LIRInstr emit_movne(MachineRegister srcReg, LIRRhs rhs, MachineRegister dstReg, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movne(srcReg, rhs, dstReg);
        converter.emit(instr);
        return instr;
    }
    /**
     * Builds a conditional move whose third operand, the destination, is both read and written.
     * The source register and rhs are only read.
     */
    public static final LIRInstr make_movne(MachineRegister srcReg, LIRRhs rhs, MachineRegister dstReg) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(srcReg, rhs, dstReg, 6);
        inst._mnemonic = "movne";
        inst._opcode = 9;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;

        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // Unlike the branches, the move is marked free of side effects: its only effect is on the
        // destination register, which is declared in _defs.
        inst._mayHaveSideEffects = false;

        inst._latency = 2;

        //////the value is written to dst///////////
        inst._op2._defIsAlsoUse = true;

        // The destination is listed as a use as well as a def because a conditional move leaves
        // its old value in place when the condition fails. Without the use, the value reaching
        // this instruction would look dead and could be lost.
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
        inst._defs = new LIRRhsHolder[] {inst._op2};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        // Operand 1 may be a non-register right-hand side, so it is cast and recorded in the use
        // set only when isRegister() holds; casting anything else would throw ClassCastException.
        // Operands 0 and 2 come from MachineRegister parameters and need no such test.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);

        // The destination goes into both bit sets, the uses above and the defs here, so the bit
        // sets agree with the _uses and _defs arrays.
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

        // Every present operand, register or not, is linked back to the instruction, unlike the
        // bit sets above, which take registers only.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    // conditional move into dst if Z is set.
    public static final LIRInstr emit_movz(MachineRegister srcReg, LIRRhs rhs, MachineRegister dstReg, GenericMIR2LIRConverter converter) {
        // Same build-then-append pattern as the other emit_ methods, with the move condition
        // reversed from emit_movne.
        LIRInstr instr = make_movz(srcReg, rhs, dstReg);
        converter.emit(instr);
        return instr;
    }
}
