package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for the br_wexit branch forms. Each make_ method builds one instruction with no
 * defs or kills, whose uses are its target operand holder and its qualifying predicate. Each emit_
 * method builds the same instruction and hands it to the converter. The variants differ only in
 * mnemonic and opcode.
 */
public class IA64InstructionSet {
    /**
     * Every instruction built here shares this array as both defs and kills. A zero-length array
     * has no elements to overwrite, so sharing one instance carries no state from one instruction
     * to another.
     */
    private static final LIRRhsHolder[]	_emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds br_wexit_dptk (opcode 34) without emitting it. qp is the qualifying predicate. _p0 is
     * handled differently from every other register: it is kept out of the uses bit set and leaves
     * the descriptor's sign bit clear.
     */
    public static final LIRInstr make_br_wexit_dptk(MachineRegister qp,MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dptk";
        _lir._opcode =	34;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        // Each instruction gets its own holder. _uses stores this holder, not qp itself, so the
        // holder must exist before that array is built. Otherwise the array would capture null.
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        // The descriptor's low bit is always set, and the sign bit is added for any qp other than
        // _p0. With qp == _p0 it is 0 | 1 = 1. Otherwise it is Integer.MIN_VALUE | 1 = 0x80000001,
        // which is -2147483647 as an int. A null qp also takes the second branch.
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        // Uses list the target operand holder first and the predicate holder second. The array
        // refers to the holder objects themselves, so a later change to either holder's _lirRhs
        // shows through _uses.
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        // Only a predicate other than _p0 is recorded in the uses bit set. This matches the
        // sign-bit choice in the descriptor above.
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        // _op0 must already be non-null here, since it is dereferenced without a check. Only its
        // content may be null, and then no back-link is recorded.
        if (_lir._op0._lirRhs != null) { 
            // This runs after every field is set, so noteInstr receives a fully populated
            // instruction.
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Builds br_wexit_dpnt and passes it to converter.emit. The returned object is the same one
     * handed to the converter. A null converter throws NullPointerException only after the
     * instruction is built and its target operand has already recorded it.
     */
    public static final LIRInstr emit_br_wexit_dpnt(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dpnt(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout and rules as make_br_wexit_dptk; only the mnemonic and opcode 50 differ.
     */
    public static final LIRInstr make_br_wexit_dpnt(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dpnt";
        _lir._opcode =	50;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_sptk_many, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_sptk_many(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_sptk_many(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 10.
     */
    public static final LIRInstr make_br_wexit_sptk_many(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_sptk_many";
        _lir._opcode =	10;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_spnt_many, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_spnt_many(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_spnt_many(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 26.
     */
    public static final LIRInstr make_br_wexit_spnt_many(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_spnt_many";
        _lir._opcode =	26;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_dptk_many, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_dptk_many(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dptk_many(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 42.
     */
    public static final LIRInstr make_br_wexit_dptk_many(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dptk_many";
        _lir._opcode =	42;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_dpnt_many, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_dpnt_many(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dpnt_many(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 58.
     */
    public static final LIRInstr make_br_wexit_dpnt_many(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dpnt_many";
        _lir._opcode =	58;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_sptk_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_sptk_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_sptk_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 66.
     */
    public static final LIRInstr make_br_wexit_sptk_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_sptk_clr";
        _lir._opcode =	66;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_spnt_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_spnt_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_spnt_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 82.
     */
    public static final LIRInstr make_br_wexit_spnt_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_spnt_clr";
        _lir._opcode =	82;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_dptk_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_dptk_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dptk_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 98.
     */
    public static final LIRInstr make_br_wexit_dptk_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dptk_clr";
        _lir._opcode =	98;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_dpnt_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_dpnt_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dpnt_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 114.
     */
    public static final LIRInstr make_br_wexit_dpnt_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dpnt_clr";
        _lir._opcode =	114;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_sptk_many_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_sptk_many_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_sptk_many_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 74.
     */
    public static final LIRInstr make_br_wexit_sptk_many_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_sptk_many_clr";
        _lir._opcode =	74;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_spnt_many_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_spnt_many_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_spnt_many_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 90.
     */
    public static final LIRInstr make_br_wexit_spnt_many_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_spnt_many_clr";
        _lir._opcode =	90;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_dptk_many_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_dptk_many_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dptk_many_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 106.
     */
    public static final LIRInstr make_br_wexit_dptk_many_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dptk_many_clr";
        _lir._opcode =	106;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

    /**
     * Emit wrapper for br_wexit_dpnt_many_clr, with the same contract as emit_br_wexit_dpnt.
     */
    public static final LIRInstr emit_br_wexit_dpnt_many_clr(MachineRegister qp, MIRConstant reloc,GenericMIR2LIRConverter	converter) {
        LIRInstr	_lir = make_br_wexit_dpnt_many_clr(qp,reloc);
        converter.emit(_lir);
        return _lir;
    }

    /**
     * Same layout as make_br_wexit_dptk, with opcode 122.
     */
    public static final LIRInstr make_br_wexit_dpnt_many_clr(MachineRegister qp, MIRConstant reloc) {
        IA64BaseLIRInstr	_lir = new IA64BaseLIRInstr(reloc,42);
        _lir._mnemonic =	"br_wexit_dpnt_many_clr";
        _lir._opcode =	122;
        _lir._extended_opcode =	-1;
        _lir._isMove =	false;
        _lir._isCall =	false;
        _lir._isNop =	false;
        _lir._nullifyForwardOnly =	false;
        _lir._nullifyToggle =	0;
        _lir._mayHaveSideEffects =	true;
        _lir._latency =	1;
        _lir._qualifiedPredicate = new LIRRhsHolder();
        _lir._qualifiedPredicate._lirRhs =	qp;
        _lir._lowLevelCFDescriptor =	((qp == IA64RegFileInfo.IA64Register._p0) ? 0 : Integer.MIN_VALUE) | 1;
        _lir._uses = new LIRRhsHolder[]{	_lir._op0,	_lir._qualifiedPredicate, };
        _lir._defs = _emptyLIRRhsHolder;
        _lir._kills =_emptyLIRRhsHolder;
        if (qp != IA64RegFileInfo.IA64Register._p0) {
            MachineRegister.noteTempInBitSet(qp, _lir._usesBS);
        }
        if (_lir._op0._lirRhs != null) { 
            _lir._op0._lirRhs.noteInstr(_lir);
        }
        return _lir;
    }

}
