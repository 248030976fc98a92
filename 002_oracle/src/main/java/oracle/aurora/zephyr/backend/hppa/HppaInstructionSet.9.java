package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for HPPA compare-and-clear LIR instructions. Each make_ method builds one
 * HppaBaseLIRInstr, fills in its fixed properties and links it to its operands. Each emit_ method
 * does the same and then appends the result through the converter. The variants here differ only
 * in the mnemonic, the extended opcode and, for cmpclr64TR, the _lowLevelCFDescriptor value.
 */
public class HppaInstructionSet
{
    /**
     * Every instruction built here uses this as its kill list. A zero-length array has no elements
     * to overwrite, so one instance can serve all of them instead of a new empty array per
     * instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    //---------- cmpclrNSV ----------
    public static final LIRInstr make_cmpclrNSV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        // The constructor fills the _op0, _op1 and _op2 holders that everything below reads. The
        // uses and defs lists depend on which slot holds which argument, so they must match the
        // constructor's layout.
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclrNSV";
        instr._opcode = 2;
        // Every variant shares opcode 2, so this extended opcode is what tells them apart. Each
        // variant needs its own value, for example 26 here and 30 for cmpclrEV.
        instr._extended_opcode = 26;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        // This value is shared by every variant in this class except cmpclr64TR, which uses
        // 536870912. Changing it here leaves the other variants unchanged, so each copy has to be
        // edited on its own.
        instr._lowLevelCFDescriptor = -1610612736;

        // These are the dataflow roles: _op0 and _op1 are read, _op2 is written, and the empty
        // kill list means nothing else is clobbered. The arrays hold the holder objects
        // themselves, so a later change to a holder's _lirRhs shows through them. The bit sets are
        // filled once below, so they do not follow such a change.
        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        // op0 is the only operand checked with isRegister() before its cast. A non-register op0 is
        // left out of _usesBS but is still linked through noteInstr below. op1 and op2 are cast
        // without a check, so each must be a MachineRegister or null; any other LIRRhs throws
        // ClassCastException here.
        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        // The written operand goes into _defsBS, not _usesBS. A null operand is skipped in the bit
        // sets and in the noteInstr calls, but its holder still appears in the _uses or _defs
        // array above.
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        // Every non-null operand is told about this instruction, whether or not it is a register.
        // This runs after the uses, defs, kills and bit sets are filled, so an operand only ever
        // sees a fully described instruction.
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclrEV ----------
    public static final LIRInstr emit_cmpclrEV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // The instruction is fully built and linked to its operands before the converter sees it.
        // The same object is returned so the caller can refer to what was emitted.
        LIRInstr instr = make_cmpclrEV(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclrEV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclrEV";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 30 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 30;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64 ----------
    public static final LIRInstr emit_cmpclr64(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 1 is the only setting that differs from cmpclrNSV.
        instr._extended_opcode = 1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64EQ ----------
    public static final LIRInstr emit_cmpclr64EQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64EQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64EQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64EQ";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 5 is the only setting that differs from cmpclrNSV.
        instr._extended_opcode = 5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64L ----------
    public static final LIRInstr emit_cmpclr64L(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64L(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64L(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64L";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 9 is the only setting that differs from cmpclrNSV.
        instr._extended_opcode = 9;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64LEQ ----------
    public static final LIRInstr emit_cmpclr64LEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64LEQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64LEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64LEQ";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 13 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 13;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64UL ----------
    public static final LIRInstr emit_cmpclr64UL(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64UL(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64UL(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64UL";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 17 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 17;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64ULEQ ----------
    public static final LIRInstr emit_cmpclr64ULEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64ULEQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64ULEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64ULEQ";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 21 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 21;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64SV ----------
    public static final LIRInstr emit_cmpclr64SV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64SV(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64SV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64SV";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 24 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 24;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64OD ----------
    public static final LIRInstr emit_cmpclr64OD(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64OD(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64OD(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64OD";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 29 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 29;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64TR ----------
    public static final LIRInstr emit_cmpclr64TR(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // This follows the same build-then-emit order as the other emit_ methods, so the different
        // descriptor is already set when the converter receives the instruction.
        LIRInstr instr = make_cmpclr64TR(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64TR(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64TR";
        instr._opcode = 2;
        // Extended opcode 3 differs from cmpclrNSV, and so does the _lowLevelCFDescriptor set
        // below.
        instr._extended_opcode = 3;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        // This is the only variant whose _lowLevelCFDescriptor is not -1610612736. Its operand
        // roles and flags are the same as the other cmpclr64 forms.
        instr._lowLevelCFDescriptor = 536870912;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64NEQ ----------
    public static final LIRInstr emit_cmpclr64NEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // This follows the same build-then-emit order as the other emit_ methods, passing the
        // operands through unchanged.
        LIRInstr instr = make_cmpclr64NEQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }
}
