package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory for SPARC64 floating-point branch LIR instructions. Each make_ method builds one
 * instruction without emitting it. Each emit_ method builds the same instruction and appends it
 * through the converter.
 */
public class Sparc64InstructionSet {
    /**
     * One empty array is shared by every instruction built here, so the makers allocate nothing
     * for their operand lists.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * op0 is the only operand. There are no register operands, so the only register dependency is
     * the fcc bit set below.
     */
    public static final LIRInstr make_fbg_pt_fcc2(MIRConstant op0)
    {
        // Same constructor arguments as every maker in this class. Only the mnemonic, the opcodes
        // and the fcc bit differ between variants.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pt_fcc2";
        // The opcode depends only on the condition: fbg is 6, fbug is 5 and fbl is 4. The same
        // opcode is shared by every fcc register and by both _pt and _pn forms.
        inst._opcode = 6;
        // The extended opcode is 2 * fcc index + 1 for the _pt form and 2 * fcc index for the _pn
        // form. For example, fbg_pt_fcc2 gives 2 * 2 + 1 = 5 and fbg_pn_fcc2 gives 4. If the
        // mnemonic, this number and the fcc bit below disagree, the instruction reads one register
        // but is identified as another.
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        // Nullification is not requested: the toggle is 0 and the forward-only flag is off.
        inst._nullifyToggle = 0;
        // Every branch built here is flagged as having side effects.
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // One delay slot follows the branch. The scheduler must fill it or pad it after this
        // instruction is emitted.
        inst._delaySlots = 1;
        // This is Integer.MIN_VALUE + 1, the same in every maker in this class. Keep it identical
        // when adding a variant.
        inst._lowLevelCFDescriptor = -2147483647;
        // Uses, defs and kills all alias one shared zero-length array. It has no slots, so sharing
        // it never carries data from one instruction to another. Code that needs real operand
        // entries must assign a new array rather than write into this one.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // The read of the condition-code register is recorded only in this bit set, because _uses
        // stays empty. A pass that looks only at _uses would see no register input, so a new
        // variant must set the matching fcc bit here.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        // Registration comes after every field is set, so noteInstr always receives a fully built
        // instruction. A constant with no LIR right-hand side is not registered at all.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr make_fbg_pn_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pn_fcc2";
        inst._opcode = 6;
        // This is the _pn partner of fbg_pt_fcc2. Within a pair, the _pn form takes the even
        // extended opcode, here 4, and the _pt form takes the odd one, here 5.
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
        // The bit must name fcc2 to match the mnemonic and the extended opcode 4 = 2 * 2.
        inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The instruction is appended through conv and then returned, so the caller holds the same
     * instance that was emitted.
     */
    public static final LIRInstr emit_fbg_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbg_pn_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbg_pt_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pt_fcc3";
        inst._opcode = 6;
        // fcc3 with _pt gives 2 * 3 + 1 = 7.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbg_pt_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbg_pt_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbg_pn_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbg_pn_fcc3";
        inst._opcode = 6;
        // fcc3 with _pn gives 2 * 3 = 6.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbg_pn_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbg_pn_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds fbl_pn_fcc2 and appends it through conv. Following the pattern, it should carry
     * opcode 4 and extended opcode 4.
     */
    public static final LIRInstr emit_fbl_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pn_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc0";
        // fbug uses opcode 5 for every fcc register.
        inst._opcode = 5;
        // fcc0 with _pt gives 2 * 0 + 1 = 1, the lowest _pt value.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc0";
        inst._opcode = 5;
        // fcc0 with _pn gives 0, the lowest extended opcode in this class.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc1";
        inst._opcode = 5;
        // fcc1 with _pt gives 2 * 1 + 1 = 3.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc1";
        inst._opcode = 5;
        // fcc1 with _pn gives 2 * 1 = 2.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc2";
        inst._opcode = 5;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc2";
        inst._opcode = 5;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc2(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pt_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pt_fcc3";
        inst._opcode = 5;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pt_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pt_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbug_pn_fcc3(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbug_pn_fcc3";
        inst._opcode = 5;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbug_pn_fcc3(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbug_pn_fcc3(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pt_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pt_fcc0";
        // fbl uses opcode 4 for every fcc register.
        inst._opcode = 4;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pt_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pn_fcc0(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pn_fcc0";
        inst._opcode = 4;
        // The extended opcode is 0 here, the same as fbug_pn_fcc0. The two are told apart only by
        // the opcode, 4 versus 5.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pn_fcc0(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pt_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pt_fcc1";
        inst._opcode = 4;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pt_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pn_fcc1(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pn_fcc1";
        inst._opcode = 4;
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pn_fcc1(op0);
        conv.emit(instr);
        return instr;
    }

    public static final LIRInstr make_fbl_pt_fcc2(MIRConstant op0)
    {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op0, 5);
        inst._mnemonic = "fbl_pt_fcc2";
        inst._opcode = 4;
        // fcc2 with _pt gives 5, the same value as fbg_pt_fcc2. The opcode, 4 versus 6, separates
        // them.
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
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_fbl_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter conv)
    {
        LIRInstr instr = make_fbl_pt_fcc2(op0);
        conv.emit(instr);
        return instr;
    }
}
