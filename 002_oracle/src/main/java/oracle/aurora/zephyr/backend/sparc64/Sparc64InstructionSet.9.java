package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for conditional branch instructions. A make_ method builds and returns an
 * instruction without emitting it. An emit_ method calls its make_ twin, passes the result to the
 * converter, and returns that same instance. Every factory sets identical flags, latency 1 and one
 * delay slot. They differ only in mnemonic, opcode, extended opcode, constructor argument and the
 * flag register read.
 */
public class Sparc64InstructionSet {
    /**
     * Zero-length array shared by every instruction built here as its _uses, _defs and _kills. It
     * has no elements, so nothing written through it can reach another instruction. An instruction
     * must be given its own array before it can hold any operand.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = {}; 

    /**
     * Opcode 0xf, extended opcode 4, reads _xcc. The constructor argument 4 is the same for every
     * icc and xcc branch here, while every fcc branch passes 5.
     */
    public static final LIRInstr make_bvc_pn_xcc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvc_pn_xcc";
        this_lir._opcode = 0xf;
        this_lir._extended_opcode = 4;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        // This is Integer.MIN_VALUE + 1. Every factory in this class stores the same value here.
        this_lir._lowLevelCFDescriptor = -2147483647;

        // The flag register this branch reads is recorded only in _usesBS, set below. _uses, _defs
        // and _kills stay empty, so anything that scans only those arrays sees no register read by
        // the branch.
        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        // This runs last, so the operand's back-reference points at an instruction whose fields
        // are all set. A constant with no _lirRhs gets no back-reference, and construction still
        // completes normally.
        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    /**
     * The instruction is handed to mir2lirConverter.emit before it is returned. The caller must
     * not emit it again or pass it to another converter.
     */
    public static final LIRInstr emit_bvs_pt_icc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pt_icc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Each _pt factory has an extended opcode exactly one above its _pn twin, and the pair differ
     * in nothing else. The pairs are icc 0/1, xcc 4/5, fcc0 0/1, fcc1 2/3, fcc2 4/5 and fcc3 6/7.
     * Keep this spacing when adding a variant.
     */
    public static final LIRInstr make_bvs_pt_icc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pt_icc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 1;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_bvs_pn_icc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pn_icc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 0 is the even half of the icc pair; bvs_pt_icc uses 1.
     */
    public static final LIRInstr make_bvs_pn_icc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pn_icc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 0;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_bvs_pt_xcc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pt_xcc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * The xcc form's extended opcode is the icc form's plus 4, here 5 against 1 for bvs_pt_icc.
     * The flag register marked in _usesBS changes to match.
     */
    public static final LIRInstr make_bvs_pt_xcc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pt_xcc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 5;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_bvs_pn_xcc(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_bvs_pn_xcc(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 4 is the even half of the xcc pair; bvs_pt_xcc uses 5.
     */
    public static final LIRInstr make_bvs_pn_xcc(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,4);
        this_lir._mnemonic = "bvs_pn_xcc";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 4;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Opcode 0x7 is shared with the bvs factories, so _opcode alone does not tell fbu from bvs.
     * The two differ in the constructor argument (5 here, 4 for bvs) and in the flag register
     * marked in _usesBS.
     */
    public static final LIRInstr make_fbu_pt_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc0";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 1;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 0 is the even half of the fcc0 pair; fbu_pt_fcc0 uses 1.
     */
    public static final LIRInstr make_fbu_pn_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc0";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 0;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * For fcc1 the pair moves up by 2, giving 3 here and 2 for the _pn twin. Each higher fcc
     * register adds another 2.
     */
    public static final LIRInstr make_fbu_pt_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc1";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 3;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 2 is the even half of the fcc1 pair; fbu_pt_fcc1 uses 3.
     */
    public static final LIRInstr make_fbu_pn_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc1";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 2;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc2(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * For fcc2 the extended opcode is 5, which is 2 * 2 + 1 for the _pt form.
     */
    public static final LIRInstr make_fbu_pt_fcc2(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc2";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 5;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc2(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc2(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 4, which is 2 * 2 for the _pn form on fcc2.
     */
    public static final LIRInstr make_fbu_pn_fcc2(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc2";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 4;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pt_fcc3(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pt_fcc3(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * For fcc3 the extended opcode is 7, the largest value used here, which is 2 * 3 + 1.
     */
    public static final LIRInstr make_fbu_pt_fcc3(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pt_fcc3";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 7;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbu_pn_fcc3(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbu_pn_fcc3(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 6, which is 2 * 3 for the _pn form on fcc3.
     */
    public static final LIRInstr make_fbu_pn_fcc3(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbu_pn_fcc3";
        this_lir._opcode = 0x7;
        this_lir._extended_opcode = 6;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pt_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pt_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * The fbg family uses opcode 0x6, one below fbu's 0x7. It repeats the same extended opcode for
     * each flag register and prediction suffix, so fbg_pt_fcc0 and fbu_pt_fcc0 differ only in
     * _opcode and mnemonic.
     */
    public static final LIRInstr make_fbg_pt_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pt_fcc0";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 1;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pn_fcc0(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pn_fcc0(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 0 is the even half of the fcc0 pair, matching fbu_pn_fcc0 apart from the
     * opcode.
     */
    public static final LIRInstr make_fbg_pn_fcc0(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pn_fcc0";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 0;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pt_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pt_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 3, matching fbu_pt_fcc1 apart from the opcode.
     */
    public static final LIRInstr make_fbg_pt_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pt_fcc1";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 3;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    public static final LIRInstr emit_fbg_pn_fcc1(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pn_fcc1(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
    /**
     * Extended opcode 2, matching fbu_pn_fcc1 apart from the opcode.
     */
    public static final LIRInstr make_fbg_pn_fcc1(MIRConstant op0) {
        Sparc64BaseLIRInstr this_lir = new Sparc64BaseLIRInstr(op0,5);
        this_lir._mnemonic = "fbg_pn_fcc1";
        this_lir._opcode = 0x6;
        this_lir._extended_opcode = 2;
        this_lir._isMove = false;
        this_lir._isCall = false;
        this_lir._isNop = false;
        this_lir._nullifyForwardOnly = false;
        this_lir._nullifyToggle = 0;
        this_lir._mayHaveSideEffects = true;
        this_lir._latency = 1;
        this_lir._delaySlots = 1;

        this_lir._lowLevelCFDescriptor = -2147483647;

        this_lir._uses = _emptyLIRRhsHolder;
        this_lir._defs = _emptyLIRRhsHolder;
        this_lir._kills = _emptyLIRRhsHolder;

        // LIR._usesBS bits
        this_lir._usesBS.set( Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);

        if (this_lir._op0._lirRhs != null) {
            this_lir._op0._lirRhs.noteInstr(this_lir);
        }
        return this_lir;
    }
    /**
     * The same pattern as the other emit methods, building through make_fbg_pt_fcc2.
     */
    public static final LIRInstr emit_fbg_pt_fcc2(MIRConstant op0, GenericMIR2LIRConverter mir2lirConverter) {
        LIRInstr lir = make_fbg_pt_fcc2(op0);
        mir2lirConverter.emit(lir);
        return lir;
    }
}
