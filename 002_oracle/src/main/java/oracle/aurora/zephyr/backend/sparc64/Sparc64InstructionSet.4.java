package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for SPARC64 LIR instructions. Each make_ method builds one Sparc64BaseLIRInstr
 * and sets its descriptive fields. It then records which operand holders it uses, defines and
 * kills, both as holder arrays and as register bit sets, and finally registers the instruction
 * with every non-null operand through noteInstr. Each emit_ method calls its make_ method, passes
 * the result to the converter and returns that same object.
 */
public class Sparc64InstructionSet {
    /**
     * One zero-length array shared by every instruction whose uses, defs or kills list is empty.
     * Because it has no elements, sharing it lets no instruction's list affect another's.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    /**
     * Builds save from two sources and a destination. Only op0 is listed in _uses and _usesBS. op1
     * is still registered through noteInstr below.
     */
    public
    static final LIRInstr make_save(MachineRegister src1, LIRRhs src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 8);
        inst._mnemonic = "save";
        inst._opcode = 0x3c;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        // op0 and op2 come from parameters typed MachineRegister, so they are cast without an
        // isRegister check. Null holders are skipped, so a null register argument yields an
        // instruction with that bit left clear.
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // Every non-null operand is told about this instruction, including an immediate src2, even
        // when it is kept out of the bit sets.
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits restore through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_restore(MachineRegister src1, LIRRhs src2, MachineRegister dest,
                         GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_restore(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds restore. Unlike save, both sources are listed as uses and op2 is the single def.
     */
    public
    static final LIRInstr make_restore(MachineRegister src1, LIRRhs src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 8);
        inst._mnemonic = "restore";
        inst._opcode = 0x3d;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // src2 is a general LIRRhs and may be a constant rather than a register. The isRegister
        // test keeps a non-register out of the cast, which would otherwise throw
        // ClassCastException, and keeps it out of _usesBS.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits ret through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_ret(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_ret();
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds ret with fixed operands and no caller-supplied registers.
     */
    public
    static final LIRInstr make_ret() {
        // Operands are _i7 plus the constant 8, with _g0 as the destination. This is the same
        // three-operand shape make_jmpl takes, with jmpl's opcode.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(Sparc64RegFileInfo.Sparc64Register._i7,
                                      MIRConstant.makeInt(8),
                                      Sparc64RegFileInfo.Sparc64Register._g0, 8);
        inst._mnemonic = "ret";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // ret has one delay slot, so the instruction emitted after it executes before control
        // leaves.
        inst._delaySlots = 1;
        // Uses, defs and kills are all empty here, and no bit set is filled. _i7 and _g0 are only
        // registered through noteInstr below.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits retl through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_retl(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_retl();
        converter.emit(instr);
        return instr;
    }

    /**
     * Same as make_ret except the base register is _o7 instead of _i7. This is the form for a
     * routine that has not run save and so still holds the return address in the out register.
     */
    public
    static final LIRInstr make_retl() {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(Sparc64RegFileInfo.Sparc64Register._o7,
                                      MIRConstant.makeInt(8),
                                      Sparc64RegFileInfo.Sparc64Register._g0, 8);
        inst._mnemonic = "retl";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
            inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits jmpl through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_jmpl(MachineRegister src1, LIRRhs src2,
                                      MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jmpl(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds jmpl, the only control transfer here marked as a call. ret, retl and jmp share its
     * opcode 0x38 and differ only in fixed operands and flags.
     */
    public
    static final LIRInstr make_jmpl(MachineRegister src1, LIRRhs src2,
                                  MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 8);
        inst._mnemonic = "jmpl";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = true;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // src1 and a register src2 are uses. dest receives the link value and is the single def.
        inst._uses =  new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // All caller-save registers are marked killed in _killsBS, while the _kills holder array
        // above stays empty. Code reading kills must consult the bit set to see them.
        inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits jmp through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_jmp(MachineRegister src1, LIRRhs src2, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_jmp(src1, src2);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds jmp, a jmpl whose destination is fixed to _g0, with _isCall false.
     */
    public
    static final LIRInstr make_jmp(MachineRegister src1, LIRRhs src2) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, Sparc64RegFileInfo.Sparc64Register._g0, 8);
        inst._mnemonic = "jmp";
        inst._opcode = 0x38;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // Only jmp sets _lowLevelCFDescriptor, to 1. The other factories leave it at its
        // constructed value.
        inst._lowLevelCFDescriptor = 1;
        inst._uses =  new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        // Like jmpl, jmp marks every caller-save register in _killsBS even though it is not
        // flagged as a call.
        inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits fadds through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_fadds(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadds(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds the single-precision add. All three operands are typed MachineRegister, so both
     * sources are cast into _usesBS without an isRegister check.
     */
    public
    static final LIRInstr make_fadds(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        // Single-precision forms pass 0xf as the last constructor argument, and the double forms
        // pass 0xe. Keep this paired with the s or d suffix when adding operations.
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xf);
        inst._mnemonic = "fadds";
        inst._opcode = 0x41;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // The floating-point operations are the only ones here marked free of side effects. They
        // take latency 4, while the control transfers, save and restore take 1.
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_faddd(MachineRegister src1, MachineRegister src2, MachineRegister dest,
                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_faddd(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Double-precision add. It has the same operand layout as make_fadds and differs only in
     * opcode, mnemonic and the last constructor argument.
     */
    public
    static final LIRInstr make_faddd(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xe);
        inst._mnemonic = "faddd";
        inst._opcode = 0x42;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fsubs(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubs(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Single-precision subtract. It has the same operand layout and flags as make_fadds.
     */
    public
    static final LIRInstr make_fsubs(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xf);
        inst._mnemonic = "fsubs";
        inst._opcode = 0x45;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fsubd(MachineRegister src1, MachineRegister src2, MachineRegister dest,
                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fsubd(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Double-precision subtract. It matches make_faddd apart from opcode and mnemonic.
     */
    public
    static final LIRInstr make_fsubd(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xe);
        inst._mnemonic = "fsubd";
        inst._opcode = 0x46;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fmuls(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuls(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Single-precision multiply. It has the same operand layout and flags as make_fadds.
     */
    public
    static final LIRInstr make_fmuls(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xf);
        inst._mnemonic = "fmuls";
        inst._opcode = 0x49;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    public
    static final LIRInstr emit_fmuld(MachineRegister src1, MachineRegister src2, MachineRegister dest,
                       GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fmuld(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

    /**
     * Double-precision multiply. It matches make_faddd apart from opcode and mnemonic.
     */
    public
    static final LIRInstr make_fmuld(MachineRegister src1, MachineRegister src2, MachineRegister dest) {
        Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(src1, src2, dest, 0xe);
        inst._mnemonic = "fmuld";
        inst._opcode = 0x4a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 4;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op2 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * Emits fdivs through the converter and returns the emitted instruction.
     */
    public
    static final LIRInstr emit_fdivs(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fdivs(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }

}
