package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory for HPPA extract instructions in LIR form. Each make_ method builds and wires one
 * instruction without emitting it. Each emit_ method calls the matching make_ method and then
 * passes the result to the converter.
 */
public class HppaInstructionSet {

    /**
     * One zero-length array serves as the kill list for every instruction built here. Because it
     * has no elements, sharing it means one allocation instead of one per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
    /**
     * Builds extrduEV. It uses opcode 0x7 with extended opcode 0x0, and passes 44 to the
     * constructor where the extrw forms below pass 43.
     */
    public static final LIRInstr make_extrduEV(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 44);
    inst._mnemonic = "extrduEV";
    inst._opcode = 0x7;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    // The conditioned forms and extrduEV set _mayHaveSideEffects to true and also set
    // _lowLevelCFDescriptor. Plain extrw and extrwu set it to false and leave the descriptor
    // unset, so change the flag and the descriptor together.
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    // All three inputs are listed as uses in operand order, while only _op3 is a def. _op2 is in
    // this list but never goes into _usesBS.
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    // A non-null _op0 is cast to MachineRegister without an isRegister() check. A caller passing
    // any other LIRRhs kind here gets a ClassCastException.
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    // _op1 may hold something other than a register. Only a register goes into _usesBS, but a
    // non-register value is still told about the instruction below.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    // A non-null _op3 must also be a MachineRegister, because it is cast before being recorded in
    // _defsBS.
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    // Operands are told about the instruction only after every field and bit set is filled in.
    // Each null operand is skipped on its own, so any one of the four may be absent.
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    /**
     * Returns the same instance that was emitted. If converter is null, the instruction has
     * already been built and noted on its operands before emit throws.
     */
    public static final LIRInstr emit_extrw(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrw(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    /**
     * Builds plain extrw, with opcode 0x0 and extended opcode 0x1. Across this file, forms without
     * a u use extended opcode 0x1 and the matching u forms use 0x0, with the condition suffix
     * picking the opcode.
     */
    public static final LIRInstr make_extrw(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrw";
    inst._opcode = 0x0;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    // Unlike the conditioned forms, this one is flagged free of side effects and gets no
    // control-flow descriptor.
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwu(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwu(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    /**
     * Builds extrwu, the extended-opcode-0x0 partner of extrw. It shares opcode 0x0 and has the
     * same use, def and side-effect settings.
     */
    public static final LIRInstr make_extrwu(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwu";
    inst._opcode = 0x0;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwEQ(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwEQ(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    /**
     * Builds extrwEQ with opcode 0x1. Its u partner below differs only in mnemonic and extended
     * opcode.
     */
    public static final LIRInstr make_extrwEQ(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwEQ";
    inst._opcode = 0x1;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwuEQ(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwuEQ(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    public static final LIRInstr make_extrwuEQ(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwuEQ";
    inst._opcode = 0x1;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwL(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwL(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    /**
     * Builds extrwL with opcode 0x2 and extended opcode 0x1. extrwuL below has the same opcode
     * with extended opcode 0x0.
     */
    public static final LIRInstr make_extrwL(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwL";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwuL(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwuL(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    public static final LIRInstr make_extrwuL(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwuL";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwOD(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwOD(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    /**
     * Builds extrwOD with opcode 0x3. Aside from mnemonic and codes, its fields match the EQ and L
     * forms.
     */
    public static final LIRInstr make_extrwOD(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwOD";
    inst._opcode = 0x3;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwuOD(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwuOD(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    public static final LIRInstr make_extrwuOD(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwuOD";
    inst._opcode = 0x3;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor  = 0xa0000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    public static final LIRInstr emit_extrwTR(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwTR(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }
    /**
     * Builds extrwTR with opcode 0x4 and extended opcode 0x1.
     */
    public static final LIRInstr make_extrwTR(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg)
    {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(srcReg, rhs, constant, dstReg, 43);
    inst._mnemonic = "extrwTR";
    inst._opcode = 0x4;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle   = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // This is the only form here whose control-flow descriptor is 0x20000000. Every other
    // conditioned form uses 0xa0000000.
    inst._lowLevelCFDescriptor  = 0x20000000;
    inst._uses  = new LIRRhsHolder[] {inst._op0,inst._op1,inst._op2};
    inst._defs  = new LIRRhsHolder[] {inst._op3};
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs,inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return(inst);
    }

    /**
     * Builds through make_extrwuTR and emits the result. Like the other emit_ methods, it returns
     * the instance that was emitted.
     */
    public static final LIRInstr emit_extrwuTR(MachineRegister srcReg, LIRRhs rhs, MIRConstant constant, MachineRegister dstReg, GenericMIR2LIRConverter converter)
    {
       LIRInstr ret = make_extrwuTR(srcReg,rhs,constant,dstReg);
       converter.emit(ret);
       return(ret);
    }

}
