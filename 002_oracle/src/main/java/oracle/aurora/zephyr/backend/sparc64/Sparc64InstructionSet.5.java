package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factories for SPARC64 floating-point LIR instructions. Each make_ method builds a fully
 * initialised instruction, and the matching emit_ method also hands it to the converter. Every
 * factory sets each flag explicitly, so a new factory copied from one of these must set every
 * field too.
 */
public class Sparc64InstructionSet {

    /**
     * A zero-length array has no elements to change, so every instruction without kills shares
     * this one instance instead of allocating its own.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds fdivs with two sources, op0 and op1, and one destination, op2. The latency stored
     * here, 17, is lower than the 20 stored for fdivd.
     */
    public static final LIRInstr make_fdivs(MachineRegister register_s1, MachineRegister register_s2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_s1, register_s2, register_rd, 15);
        _instr._mnemonic = "fdivs";
        _instr._opcode = 77;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        // Of the instructions in this class, only the square root has a higher latency than the
        // two divides.
        _instr._latency = 17;
        // These arrays hold the same holder objects as _op0 and _op1. A register later stored into
        // a holder is therefore seen through both the fields and these lists.
        _instr._uses = new LIRRhsHolder[] { _instr._op0, _instr._op1 };
        // Only op2 is written. With an empty kills list and no side effects, the def is the only
        // state this instruction reports changing.
        _instr._defs = new LIRRhsHolder[] { _instr._op2 };
        _instr._kills = _emptyLIRRhsHolder;

        // An operand holder may carry a null _lirRhs, and then it is left out of the bit set. The
        // cast assumes that any non-null operand is a MachineRegister, and any other kind throws
        // ClassCastException. Sources are recorded in _usesBS and the destination in _defsBS,
        // matching the _uses and _defs arrays above.
        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._usesBS);
        if (_instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op2._lirRhs), _instr._defsBS);
        // Each operand register is told which instruction refers to it. Null operands are skipped
        // here as well, so the bit sets and these back-references always cover the same operands.
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);
        if (_instr._op2._lirRhs != null) _instr._op2._lirRhs.noteInstr(_instr);

        return _instr;
    }
    /**
     * Builds the instruction through make_fdivd, so all bookkeeping is finished before the
     * converter sees it. The same instance is returned so the caller can still refer to what was
     * emitted.
     */
    public static final LIRInstr emit_fdivd(MachineRegister register_s1, MachineRegister register_s2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fdivd(register_s1, register_s2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Builds fdivd with the same operand layout as fdivs: op0 and op1 are read and op2 is written.
     * Only the mnemonic, opcode, trailing constructor argument and latency differ.
     */
    public static final LIRInstr make_fdivd(MachineRegister register_s1, MachineRegister register_s2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_s1, register_s2, register_rd, 14);
        _instr._mnemonic = "fdivd";
        _instr._opcode = 78;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 20;
        _instr._uses = new LIRRhsHolder[] { _instr._op0, _instr._op1 };
        _instr._defs = new LIRRhsHolder[] { _instr._op2 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._usesBS);
        if (_instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op2._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);
        if (_instr._op2._lirRhs != null) _instr._op2._lirRhs.noteInstr(_instr);

        return _instr;
    }
    /**
     * Emits fnegs through make_fnegs and returns the instruction that was appended.
     */
    public static final LIRInstr emit_fnegs(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fnegs(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Unary SPARC floating-point operations take their source in the rs2 field, which is why the
     * parameter is named register_rs2. Here op0 is that source and op1 the destination.
     */
    public static final LIRInstr make_fnegs(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fnegs";
        _instr._opcode = 5;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        // A single source and a single destination. Any new unary factory needs the same
        // one-element lists and the same two bit-set updates below.
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fnegd(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fnegd(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Double-precision negate. It keeps the same flags and latency as fnegs.
     */
    public static final LIRInstr make_fnegd(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fnegd";
        _instr._opcode = 6;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fsqrtd(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fsqrtd(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Double-precision square root. At 29 it stores the highest latency of the instructions built
     * here.
     */
    public static final LIRInstr make_fsqrtd(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fsqrtd";
        _instr._opcode = 42;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 29;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fmovs(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fmovs(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Single-precision register copy. The operand layout is the same as for the unary arithmetic
     * factories.
     */
    public static final LIRInstr make_fmovs(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fmovs";
        _instr._opcode = 1;
        _instr._extended_opcode = -1;
        // Set only on the two copy factories. The negate, divide, square root and conversion
        // factories leave it false, even though they also have one source and one destination.
        _instr._isMove = true;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fmovd(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fmovd(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Double-precision register copy, marked as a move like fmovs.
     */
    public static final LIRInstr make_fmovd(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fmovd";
        _instr._opcode = 2;
        _instr._extended_opcode = -1;
        // Keep this flag true together with fmovs. The two copy factories differ only in mnemonic,
        // opcode and trailing constructor argument.
        _instr._isMove = true;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 3;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fitos(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fitos(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion from an integer held in a floating-point register to single precision. Like every
     * conversion factory here, it stores a latency of 1.
     */
    public static final LIRInstr make_fitos(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fitos";
        _instr._opcode = 196;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fxtos(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fxtos(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion of a 64-bit integer held in a floating-point register to single precision.
     */
    public static final LIRInstr make_fxtos(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fxtos";
        _instr._opcode = 132;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fxtod(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fxtod(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion of a 64-bit integer held in a floating-point register to double precision.
     */
    public static final LIRInstr make_fxtod(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fxtod";
        _instr._opcode = 136;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fdtos(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fdtos(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Narrowing conversion from double to single precision. The source and destination can differ
     * in width, so they are kept as separate operands.
     */
    public static final LIRInstr make_fdtos(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fdtos";
        _instr._opcode = 198;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fitod(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fitod(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion from an integer held in a floating-point register to double precision.
     */
    public static final LIRInstr make_fitod(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fitod";
        _instr._opcode = 200;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fstod(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fstod(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Widening conversion from single to double precision.
     */
    public static final LIRInstr make_fstod(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 12);
        _instr._mnemonic = "fstod";
        _instr._opcode = 201;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    public static final LIRInstr emit_fstoi(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fstoi(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
    /**
     * Conversion from single precision to an integer whose result stays in a floating-point
     * register.
     */
    public static final LIRInstr make_fstoi(MachineRegister register_rs2, MachineRegister register_rd) {
        Sparc64BaseLIRInstr _instr = new Sparc64BaseLIRInstr(register_rs2, register_rd, 13);
        _instr._mnemonic = "fstoi";
        _instr._opcode = 209;
        _instr._extended_opcode = -1;
        _instr._isMove = false;
        _instr._isCall = false;
        _instr._isNop = false;
        _instr._nullifyForwardOnly = false;
        _instr._nullifyToggle = 0;
        _instr._mayHaveSideEffects = false;
        _instr._latency = 1;
        _instr._uses = new LIRRhsHolder[] { _instr._op0 };
        _instr._defs = new LIRRhsHolder[] { _instr._op1 };
        _instr._kills = _emptyLIRRhsHolder;

        if (_instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op0._lirRhs), _instr._usesBS);
        if (_instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)(_instr._op1._lirRhs), _instr._defsBS);
        if (_instr._op0._lirRhs != null) _instr._op0._lirRhs.noteInstr(_instr);
        if (_instr._op1._lirRhs != null) _instr._op1._lirRhs.noteInstr(_instr);

        return _instr;
    }
    /**
     * Emits the double-to-integer conversion through make_fdtoi and returns the instruction that
     * was appended.
     */
    public static final LIRInstr emit_fdtoi(MachineRegister register_rs2, MachineRegister register_rd, GenericMIR2LIRConverter converter) {
        LIRInstr _instr = make_fdtoi(register_rs2, register_rd);
        converter.emit(_instr);
        return _instr;
    }
}
