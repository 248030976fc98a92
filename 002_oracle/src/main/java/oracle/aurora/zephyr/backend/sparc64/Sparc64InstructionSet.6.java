package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * One make_ factory per SPARC64 mnemonic builds a fully described LIRInstr: mnemonic, opcode,
 * flags, latency, use/def/kill arrays and bit sets. The matching emit_ method also appends it
 * through the converter.
 */
public class Sparc64InstructionSet {

    /**
     * A single zero-length array shared by every instruction with no uses, defs or kills. Code can
     * test for emptiness by length, but it must not rely on each instruction having its own array.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

/**
 *     fdtoi(src, dst)
 *     format: fdtoi fregrs2, fregrd
 */
public static final LIRInstr make_fdtoi(MachineRegister src, MachineRegister dst) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 12);
    inst._mnemonic = "fdtoi";
    inst._opcode = 210;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    // No maker in this file sets a nullify toggle or forward-only nullification; every instruction
    // leaves both at their zero values.
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    // Source in op0 and destination in op1, matching the "fdtoi fregrs2, fregrd" operand order
    // above.
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._defs = new LIRRhsHolder[] {
            inst._op1,
    };
    inst._kills = _emptyLIRRhsHolder;

    // An operand whose _lirRhs is null is skipped entirely: it is added to no bit set and gets no
    // noteInstr call. The cast assumes any non-null _lirRhs here is the MachineRegister passed in.
    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS);

    // noteInstr runs last, after all flags, arrays and bit sets are filled in, so the operand is
    // linked to a fully initialised instruction.
    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

/**
 * The emit_ wrappers add nothing beyond converter.emit. They return the same instance so the
 * caller can keep patching or referencing it after it is placed. Use make_ directly when the
 * instruction must be inserted somewhere other than the converter's current point.
 */
public static final LIRInstr emit_fstox(MachineRegister src, MachineRegister dst, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fstox(src, dst);
    converter.emit(instr);
    return instr;
}

/**
 *     fstox(src, dst)
 *     format: fstox fregrs2, fregrd
 */
public static final LIRInstr make_fstox(MachineRegister src, MachineRegister dst) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 13);
    inst._mnemonic = "fstox";
    inst._opcode = 129;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._defs = new LIRRhsHolder[] {
            inst._op1,
    };
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_fdtox(MachineRegister src, MachineRegister dst, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fdtox(src, dst);
    converter.emit(instr);
    return instr;
}

/**
 *     fdtox(src, dst)
 *     format: fdtox fregrs2, fregrd
 */
public static final LIRInstr make_fdtox(MachineRegister src, MachineRegister dst) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src, dst, 12);
    inst._mnemonic = "fdtox";
    inst._opcode = 130;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._defs = new LIRRhsHolder[] {
            inst._op1,
    };
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_fcmps(MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fcmps(left, right);
    converter.emit(instr);
    return instr;
}

/**
 *     fcmps(left, right)
 *     format: fcmps fregrs1, fregrs2, %fcc0
 */
public static final LIRInstr make_fcmps(MachineRegister left, MachineRegister right) {
    // The comparison operands go in op0 and op1 in left-then-right order, matching fregrs1,
    // fregrs2.
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(left, right, 17);
    inst._mnemonic = "fcmps";
    inst._opcode = 81;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Compares carry latency 5 against 1 for every other instruction in this file. The scheduler
    // should space a dependent branch accordingly.
    inst._latency = 5;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    // Both compare operands are sources, so op1 goes into _usesBS here. In the conversion makers,
    // op1 goes into _defsBS instead.
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS);
    // The compare writes its result only to %fcc0, which no operand names, so _defs stays empty
    // and the definition is recorded solely by setting %fcc0 in _defsBS. Anything that reads defs
    // only from the _defs array will not see this write.
    inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_fcmpd(MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fcmpd(left, right);
    converter.emit(instr);
    return instr;
}

/**
 *     fcmpd(left, right)
 *     format: fcmpd fregrs1, fregrs2, %fcc0
 */
public static final LIRInstr make_fcmpd(MachineRegister left, MachineRegister right) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(left, right, 16);
    inst._mnemonic = "fcmpd";
    inst._opcode = 82;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 5;
    inst._uses = new LIRRhsHolder[] {
            inst._op0,
            inst._op1,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS);
    // Same as fcmps: the %fcc0 result exists only in _defsBS, while _defs stays empty.
    inst._defsBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_sethi(MachineRegister dst, MIRConstant constant, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sethi(dst, constant);
    converter.emit(instr);
    return instr;
}

/**
 *     sethi(dst, constant)
 *     format: sethi hi(const), dst
 */
public static final LIRInstr make_sethi(MachineRegister dst, MIRConstant constant) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(dst, constant, 3);
    inst._mnemonic = "sethi";
    inst._opcode = 4;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = new LIRRhsHolder[] {
            inst._op0,
    };
    inst._kills = _emptyLIRRhsHolder;

    // Only op0 is a register here. op1 holds the constant and is never cast to MachineRegister or
    // put in a bit set.
    if (inst._op0._lirRhs != null)
        MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    // The constant operand is still told about this instruction when its _lirRhs is non-null, even
    // though it appears in neither _uses nor _defs.
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_nop(GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_nop();
    converter.emit(instr);
    return instr;
}

/**
 *     nop()
 *     format: sethi %hi(0), %g0
 */
public static final LIRInstr make_nop() {
    // Built exactly like a sethi, with opcode 4 into %g0 and constant 0. _isNop is the only flag
    // that tells it apart from a real sethi.
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(Sparc64RegFileInfo.Sparc64Register._g0, MIRConstant.makeInt(0), 3);
    inst._mnemonic = "nop";
    inst._opcode = 4;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = true;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    // Unlike make_sethi, nop lists no defs and sets no bit in _defsBS, even though it is encoded
    // as sethi into %g0. Writes to %g0 are discarded on SPARC, so no register is treated as
    // written.
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
        inst._op1._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pt_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pt_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pt_icc(target)
 *     format: be,pt %icc - target
 */
public static final LIRInstr make_be_pt_icc(MIRConstant target) {
    // A branch has a single operand, the target constant. It defines and kills nothing.
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pt_icc";
    inst._opcode = 1;
    // Across the branch makers, _opcode picks the condition (be = 1, ble = 2, bl = 3).
    // _extended_opcode picks the variant: icc pn = 0, icc pt = 1, xcc pn = 4, xcc pt = 5. The xcc
    // values are the icc values plus 4.
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // Only the branch makers set this to true. Every arithmetic, compare, sethi and nop maker
    // leaves it false.
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // SPARC branches execute one following instruction before control transfers, so the scheduler
    // must keep one slot after this branch.
    inst._delaySlots = 1;
    // Every branch in this file sets this to Integer.MIN_VALUE + 1 (-2147483647). Keep new branch
    // makers consistent with it.
    inst._lowLevelCFDescriptor = -2147483647;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // The branch reads %icc implicitly, so _uses stays empty and the dependency lives only in
    // _usesBS. Dropping this line lets a preceding compare look unused or be reordered past the
    // branch.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pn_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pn_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pn_icc(target)
 *     format: be,pn %icc - target
 */
public static final LIRInstr make_be_pn_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pn_icc";
    inst._opcode = 1;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pt_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pt_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pt_xcc(target)
 *     format: be,pt %xcc - target
 */
public static final LIRInstr make_be_pt_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pt_xcc";
    inst._opcode = 1;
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
    // The xcc variants read %xcc rather than %icc; this bit is the only record of that implicit
    // use.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_be_pn_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_be_pn_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     be_pn_xcc(target)
 *     format: be,pn %xcc - target
 */
public static final LIRInstr make_be_pn_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "be_pn_xcc";
    inst._opcode = 1;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pt_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pt_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pt_icc(target)
 *     format: ble,pt %icc - target
 */
public static final LIRInstr make_ble_pt_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pt_icc";
    inst._opcode = 2;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pn_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pn_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pn_icc(target)
 *     format: ble,pn %icc - target
 */
public static final LIRInstr make_ble_pn_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pn_icc";
    inst._opcode = 2;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pt_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pt_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pt_xcc(target)
 *     format: ble,pt %xcc - target
 */
public static final LIRInstr make_ble_pt_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pt_xcc";
    inst._opcode = 2;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_ble_pn_xcc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_ble_pn_xcc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     ble_pn_xcc(target)
 *     format: ble,pn %xcc - target
 */
public static final LIRInstr make_ble_pn_xcc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "ble_pn_xcc";
    inst._opcode = 2;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_bl_pt_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_bl_pt_icc(target);
    converter.emit(instr);
    return instr;
}

/**
 *     bl_pt_icc(target)
 *     format: bl,pt %icc - target
 */
public static final LIRInstr make_bl_pt_icc(MIRConstant target) {
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(target, 4);
    inst._mnemonic = "bl_pt_icc";
    inst._opcode = 3;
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
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
        inst._op0._lirRhs.noteInstr(inst);

    return inst;
}

public static final LIRInstr emit_bl_pn_icc(MIRConstant target, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_bl_pn_icc(target);
    converter.emit(instr);
    return instr;
}
}
