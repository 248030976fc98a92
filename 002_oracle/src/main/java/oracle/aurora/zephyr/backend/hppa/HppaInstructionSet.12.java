package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for HPPA LIR instructions. The make_ methods build an
 * instruction; the emit_ methods build one and emit it through a converter.
 */
public class HppaInstructionSet {
    /**
     * One zero-length array is shared by every instruction that defines or kills nothing. It has
     * no slots to write into, so code that needs defs or kills on such an instruction has to
     * assign a new array to that field rather than fill this one.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds cmpib64L from a constant, a register and a second constant. The cmpib64 builders
     * below differ from this one only in mnemonic and extended opcode (0b10 here, then 0b11,
     * 0b100, 0b101, 0b110 and 0b111). The extended opcode is therefore the only encoding field
     * that tells them apart, so each variant must keep a distinct value.
     */
    public static final LIRInstr make_cmpib64L(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64L";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b10;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        // _defs and _kills are both empty, so among the fields set here this flag is the only one
        // that marks the instruction as doing more than reading its operands.
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        // The delay slot, the forward-only nullification flag, the toggle value and the descriptor
        // are identical in every cmpib64 builder. A change to one of them would have to be
        // repeated in all six to keep the variants consistent.
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        // The arrays hold the operand holder objects themselves. A value later stored in _op0 or
        // _op1 is therefore seen through _uses without rebuilding it.
        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        // Only op1 goes into the uses bit set, although _uses also lists op0. op0 holds the first
        // MIRConstant, and the cast here relies on op1 holding the MachineRegister passed as _r1.
        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        // A holder with a null value is skipped in every step: it gets no bit-set entry and no
        // back-reference. When a holder has a value, it is noted whether it is a register or a
        // constant.
        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        // op2 holds the second constant. It is in neither _uses nor _defs, but it still gets a
        // back-reference, so every operand with a value knows about this instruction.
        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    /**
     * Builds the instruction through make_cmpib64LEQ and passes it to the converter. The emitted
     * instance is returned so the caller can still refer to it. Every emit_ method below follows
     * this pattern.
     */
    public static final LIRInstr emit_cmpib64LEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64LEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64LEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64LEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b11;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64UGEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64UGEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64UGEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64UGEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b100;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64NEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64NEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64NEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64NEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b101;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64GEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64GEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64GEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64GEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b110;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64G(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64G(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64G(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64G";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b111;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shld(LIRRhs _im0,
                              LIRRhs _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shld(_im0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shld(LIRRhs _im0,
                              LIRRhs _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _im1, _r2, 47);
        _inst._mnemonic              = "shld";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        // The shift builders set neither _delaySlots nor _lowLevelCFDescriptor, so those fields
        // keep whatever the constructor gives them.
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        // The result register is listed by its holder op2, so the defined register is whatever op2
        // holds when _defs is read.
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        // In shld, op0 and op1 are plain LIRRhs and may be something other than a register. The
        // isRegister test keeps the MachineRegister cast from throwing ClassCastException and
        // keeps non-register operands out of the uses bit set.
        if ((_inst._op0._lirRhs != null) && (_inst._op0._lirRhs.isRegister())) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if ((_inst._op1._lirRhs != null) && (_inst._op1._lirRhs.isRegister())) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        // This cast relies on op2 holding the MachineRegister passed as _r2. Unlike the sources,
        // it is recorded in the defs bit set.
        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shlw(LIRRhs _im0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shlw(_im0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shlw(LIRRhs _im0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _im1, _r2, 48);
        _inst._mnemonic              = "shlw";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        // op1 comes from a MIRConstant, so it stays out of the uses bit set even though _uses
        // lists it. Only op0 is tested, because it is the only source that may be a register.
        if ((_inst._op0._lirRhs != null) && (_inst._op0._lirRhs.isRegister())) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrw(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrw(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrw(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 50);
        _inst._mnemonic              = "shrw";
        _inst._opcode                = 0b0;
        // shrw and shrwu differ only in mnemonic and this extended opcode (0b1 for shrw, 0b0 for
        // shrwu). shrd and shrdu pair the same way. shrd and shrw share extended opcode 0b1 and
        // are told apart by the constructor code, 49 versus 50.
        _inst._extended_opcode       = 0b1;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        // No isRegister test is needed here, because op0 comes from the MachineRegister parameter
        // _r0. op1 is a constant and has no bit-set entry.
        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrd(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrd(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrd(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 49);
        _inst._mnemonic              = "shrd";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b1;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrwu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrwu(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrwu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        // This builder uses the same constructor code as shrw. It is separated from shrw only by
        // the extended opcode 0b0 and the mnemonic.
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 50);
        _inst._mnemonic              = "shrwu";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrdu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrdu(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrdu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        // This builder uses the same constructor code as shrd. As with shrwu, only the extended
        // opcode 0b0 and the mnemonic set it apart.
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 49);
        _inst._mnemonic              = "shrdu";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    /**
     * Takes three source operands followed by the result register. Like the other emit_ methods,
     * it emits the instruction built by the matching make_ method and returns it.
     */
    public static final LIRInstr emit_depd(LIRRhs _im0,
                              LIRRhs _im1,
                              MIRConstant _im2,
                              MachineRegister _r3,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_depd(_im0, _im1, _im2, _r3);
        gen.emit(_inst);
        return _inst;
    }

}
