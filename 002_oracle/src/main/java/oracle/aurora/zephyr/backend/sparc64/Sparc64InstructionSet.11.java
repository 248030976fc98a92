package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factory and emitter methods for conditional branches on the floating-point condition
 * codes fcc0 to fcc3, one pair per mnemonic. Each make_ method builds a new instruction; each
 * emit_ method builds one and hands it to the converter.
 */
public class Sparc64InstructionSet
{

    /**
     * The empty LIRRhsHolder array, shared for all instructions
     * in this instruction set.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder =
        new LIRRhsHolder[0];

    // Define factory/emitter methods

    // Definitions for fbl_pn_fcc2
    public final static LIRInstr make_fbl_pn_fcc2(MIRConstant op0){

        // Every call builds a new Sparc64BaseLIRInstr from op0, so no two branches share an
        // instruction object. Every field below is assigned in every factory, so none depends on
        // constructor defaults.
        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbl_pn_fcc2";
        // _opcode selects the condition: 4 for fbl, 3 for fbul and 2 for fblg in this class. All
        // mnemonics with the same condition share one value whatever their fcc register.
        res._opcode   = 4;
        // _extended_opcode is 2 * (fcc number) + 1 for pt and + 0 for pn. For fbl_pn_fcc2 that
        // gives 2 * 2 + 0 = 4, and fbl_pt_fcc3 gets 2 * 3 + 1 = 7. A new mnemonic must follow the
        // same rule.
        res._extended_opcode   = 4;
        // All three lists point at the single static zero-length array. A zero-length array has no
        // slots to write, so sharing it across every instruction cannot leak state between them,
        // and no array is allocated per instruction.
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        // _defs is empty, so this flag is the only field here that marks the branch as doing more
        // than producing a result.
        res._mayHaveSideEffects = true;

        // Every branch in this class uses latency 1 whatever its condition or register.
        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        // -2147483647 is Integer.MIN_VALUE + 1, the same value in every factory of this class.
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        // The branch reads fcc2 only through the bit set; _uses stays empty. The operand's holder
        // may be null, in which case nothing is notified.
        if (res._op0._lirRhs != null)
        {
            // This runs after every field is set, so the holder never sees a half-filled
            // instruction.
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Same as make_fbl_pt_fcc3, but the result is also passed to the converter before it is
     * returned.
     */
    public final static LIRInstr emit_fbl_pt_fcc3(MIRConstant op0,
                                                  GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbl_pt_fcc3(op0);
        // The instruction is complete when emitted, because the factory has already set every
        // field and notified the operand holder.
        converter.emit(i);
        // The same object that was emitted is returned, not a copy.
        return i;
    }


    // Definitions for fbl_pt_fcc3
    public final static LIRInstr make_fbl_pt_fcc3(MIRConstant op0){

        // Differs from the fcc2 form above only in mnemonic, extended opcode and the fcc register
        // put in the bit set.
        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbl_pt_fcc3";
        res._opcode   = 4;
        // 2 * 3 + 1 = 7, with pt on fcc3.
        res._extended_opcode   = 7;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        // Reads fcc3 through the bit set only; a null holder on op0 is skipped.
        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbl_pn_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fbl_pn_fcc3(MIRConstant op0,
                                                  GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbl_pn_fcc3(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbl_pn_fcc3
    public final static LIRInstr make_fbl_pn_fcc3(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbl_pn_fcc3";
        res._opcode   = 4;
        // 2 * 3 + 0 = 6, with pn on fcc3.
        res._extended_opcode   = 6;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc0
    public final static LIRInstr make_fbul_pt_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc0";
        // fbul group: opcode 3 for all eight fbul forms.
        res._opcode   = 3;
        // 2 * 0 + 1 = 1, with pt on fcc0.
        res._extended_opcode   = 1;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        // Uses fcc0 through the bit set; the mnemonic suffix and this register must match.
        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc0
    public final static LIRInstr make_fbul_pn_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc0";
        res._opcode   = 3;
        // 2 * 0 + 0 = 0, with pn on fcc0.
        res._extended_opcode   = 0;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc1
    public final static LIRInstr make_fbul_pt_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc1";
        res._opcode   = 3;
        // 2 * 1 + 1 = 3, with pt on fcc1.
        res._extended_opcode   = 3;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc1
    public final static LIRInstr make_fbul_pn_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc1";
        res._opcode   = 3;
        // 2 * 1 + 0 = 2, with pn on fcc1.
        res._extended_opcode   = 2;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc2
    public final static LIRInstr make_fbul_pt_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc2";
        res._opcode   = 3;
        // 2 * 2 + 1 = 5, with pt on fcc2.
        res._extended_opcode   = 5;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc2
    public final static LIRInstr make_fbul_pn_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc2";
        res._opcode   = 3;
        // 2 * 2 + 0 = 4, with pn on fcc2.
        res._extended_opcode   = 4;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pt_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fbul_pt_fcc3(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pt_fcc3(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pt_fcc3
    public final static LIRInstr make_fbul_pt_fcc3(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pt_fcc3";
        res._opcode   = 3;
        // 2 * 3 + 1 = 7, with pt on fcc3.
        res._extended_opcode   = 7;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fbul_pn_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fbul_pn_fcc3(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fbul_pn_fcc3(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fbul_pn_fcc3
    public final static LIRInstr make_fbul_pn_fcc3(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fbul_pn_fcc3";
        res._opcode   = 3;
        // 2 * 3 + 0 = 6, with pn on fcc3.
        res._extended_opcode   = 6;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pt_fcc0
    public final static LIRInstr make_fblg_pt_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pt_fcc0";
        // fblg group: opcode 2 for every fblg form.
        res._opcode   = 2;
        // 2 * 0 + 1 = 1, with pt on fcc0.
        res._extended_opcode   = 1;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pn_fcc0 and emits the result.
     */
    public final static LIRInstr emit_fblg_pn_fcc0(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pn_fcc0(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pn_fcc0
    public final static LIRInstr make_fblg_pn_fcc0(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pn_fcc0";
        res._opcode   = 2;
        // 2 * 0 + 0 = 0, with pn on fcc0.
        res._extended_opcode   = 0;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pt_fcc1
    public final static LIRInstr make_fblg_pt_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pt_fcc1";
        res._opcode   = 2;
        // 2 * 1 + 1 = 3, with pt on fcc1.
        res._extended_opcode   = 3;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pn_fcc1 and emits the result.
     */
    public final static LIRInstr emit_fblg_pn_fcc1(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pn_fcc1(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pn_fcc1
    public final static LIRInstr make_fblg_pn_fcc1(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pn_fcc1";
        res._opcode   = 2;
        // 2 * 1 + 0 = 2, with pn on fcc1.
        res._extended_opcode   = 2;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pt_fcc2
    public final static LIRInstr make_fblg_pt_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pt_fcc2";
        res._opcode   = 2;
        // 2 * 2 + 1 = 5, with pt on fcc2.
        res._extended_opcode   = 5;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pn_fcc2 and emits the result.
     */
    public final static LIRInstr emit_fblg_pn_fcc2(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pn_fcc2(op0);
        converter.emit(i);
        return i;
    }


    // Definitions for fblg_pn_fcc2
    public final static LIRInstr make_fblg_pn_fcc2(MIRConstant op0){

        Sparc64BaseLIRInstr res =
            new Sparc64BaseLIRInstr(op0, 5);

        // init LIR fields
        res._mnemonic = "fblg_pn_fcc2";
        res._opcode   = 2;
        // 2 * 2 + 0 = 4, with pn on fcc2.
        res._extended_opcode   = 4;
        res._uses  = _emptyLIRRhsHolder;
        res._defs  = _emptyLIRRhsHolder;
        res._kills = _emptyLIRRhsHolder;
        res._isMove = false;
        res._isCall = false;
        res._isNop = false;
        res._nullifyForwardOnly = false;
        res._nullifyToggle = 0;
        res._mayHaveSideEffects = true;

        res._latency     = 1;

        // init BackEnd LIR fields
        res._delaySlots = 1 /* delay-slots */;
        res._lowLevelCFDescriptor = -2147483647;


        // set up BS defs and uses

        res._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (res._op0._lirRhs != null)
        {
            res._op0._lirRhs.noteInstr(res);
        }

        return res;
    }

    /**
     * Builds with make_fblg_pt_fcc3 and emits the result.
     */
    public final static LIRInstr emit_fblg_pt_fcc3(MIRConstant op0,
                                                   GenericMIR2LIRConverter converter)
    {
        // Delegate to factory-method, but also emit instruction
        LIRInstr i = make_fblg_pt_fcc3(op0);
        converter.emit(i);
        return i;
    }
}
