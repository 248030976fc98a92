package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods for IA-64 LIR instructions. Each mnemonic has a make_ method that fills in the
 * encoding, flags and use/def sets, and an emit_ method that also hands the result to the
 * converter.
 */
public class IA64InstructionSet {

    /**
     * This array is shared by every instruction that has no uses, defs or kills. It has length
     * zero, so sharing it cannot carry entries from one instruction to another, and no array is
     * allocated per instruction.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  // chkf.a.nc
  public static final LIRInstr emit_chkf_a_nc(MachineRegister qp, MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
    // make_chkf_a_nc only builds the instruction and registers it with its operands. This method
    // also passes it to the converter and returns the same object.
    LIRInstr instr = make_chkf_a_nc(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  // chkf.a.nc
  public static final LIRInstr make_chkf_a_nc(MachineRegister qp, MachineRegister op0, MIRConstant op1) {
    // This takes the register to check and a constant operand. It defines nothing, so everything
    // it touches is reported as a use.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 36);
    inst._mnemonic = "chkf_a_nc";
    inst._opcode = 0x0;
    inst._extended_opcode = 0x6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The descriptor is 2 for an unpredicated instruction and also gets bit 31 otherwise, since
    // -2147483648 is Integer.MIN_VALUE. With qp = p0 it is 0x00000002; with any other predicate it
    // is 0x80000002, which reads as negative.
    inst._lowLevelCFDescriptor = 2 | (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : -2147483648);
    // The order is register, constant, predicate. The predicate holder is included even when it
    // holds p0.
    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._qualifiedPredicate};
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // p0 is the always-true predicate, so an unpredicated instruction records no predicate in the
    // use bit set, even though the predicate holder is still listed in _uses.
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    // op0 is typed as a MachineRegister, so this cast needs no isRegister() check, unlike the
    // second compare source.
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    // The constant operand is told about this instruction but never enters the use bit set, which
    // holds only registers.
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  // chkf.a.clr
  public static final LIRInstr emit_chkf_a_clr(MachineRegister qp, MachineRegister op0, MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_chkf_a_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  // chkf.a.clr
  public static final LIRInstr make_chkf_a_clr(MachineRegister qp, MachineRegister op0, MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 36);
    inst._mnemonic = "chkf_a_clr";
    inst._opcode = 0x0;
    // This differs from chkf.a.nc only in the extended opcode, 0x7 against 0x6.
    inst._extended_opcode = 0x7;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = 2 | (qp == IA64RegFileInfo.IA64Register._p0 ? 0 : -2147483648);
    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1, inst._qualifiedPredicate};
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  // clrrb
  public static final LIRInstr emit_clrrb(GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_clrrb();
    converter.emit(instr);
    return instr;
  }

  // clrrb
  public static final LIRInstr make_clrrb() {
    // This takes no operands and no qualifying predicate, so _qualifiedPredicate,
    // _lowLevelCFDescriptor and the bit sets are not assigned here.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(48);
    inst._mnemonic = "clrrb";
    inst._opcode = 0x0;
    inst._extended_opcode = 0x4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    return inst;
  }

  // clrrb.pr
  public static final LIRInstr emit_clrrb_pr(GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_clrrb_pr();
    converter.emit(instr);
    return instr;
  }

  // clrrb.pr
  public static final LIRInstr make_clrrb_pr() {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(48);
    inst._mnemonic = "clrrb_pr";
    inst._opcode = 0x0;
    // This differs from clrrb only in the extended opcode, 0x5 against 0x4.
    inst._extended_opcode = 0x5;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    return inst;
  }

  // cmp.lt pred1, pred2 = src1, src2
  // compare signed less-than
  public static final LIRInstr emit_cmp_lt(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp_lt(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  // cmp.lt pred1, pred2 = src1, src2
  // compare signed less-than
  public static final LIRInstr make_cmp_lt(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
    inst._mnemonic = "cmp_lt";
    // Signed less-than, unsigned less-than and equal use opcodes 0xC, 0xD and 0xE, all with
    // extended opcode 0.
    inst._opcode = 0xC;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // Compares are marked free of side effects, unlike the check and clrrb forms, which set this
    // to true.
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The sources come first, then the predicate. The two predicate targets are the defs, and
    // nothing is killed.
    inst._uses = new LIRRhsHolder[] {inst._op2, inst._op3, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    // The second source may be an immediate rather than a register, so it goes into the use set
    // only when isRegister() holds. Without that check the cast would fail on a constant operand.
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    // A p0 target is left out of the def set, since IA-64 discards writes to p0.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    // Every non-null operand, p0 targets included, is told about this instruction, whether it is a
    // use or a def.
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  // cmp.ltu pred1, pred2 = src1, src2
  // compare unsigned less-than
  public static final LIRInstr emit_cmp_ltu(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp_ltu(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  // cmp.ltu pred1, pred2 = src1, src2
  // compare unsigned less-than
  public static final LIRInstr make_cmp_ltu(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
    inst._mnemonic = "cmp_ltu";
    inst._opcode = 0xD;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op2, inst._op3, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  // cmp.eq pred1, pred2 = src1, src2
  // compare equal
  public static final LIRInstr emit_cmp_eq(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp_eq(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  // cmp.eq pred1, pred2 = src1, src2
  // compare equal
  public static final LIRInstr make_cmp_eq(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
    inst._mnemonic = "cmp_eq";
    inst._opcode = 0xE;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op2, inst._op3, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  // cmp.lt.unc pred1, pred2 = src1, src2
  // compare signed less-than, unconditional
  public static final LIRInstr emit_cmp_lt_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp_lt_unc(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  // cmp.lt.unc pred1, pred2 = src1, src2
  // compare signed less-than, unconditional
  public static final LIRInstr make_cmp_lt_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
    inst._mnemonic = "cmp_lt_unc";
    inst._opcode = 0xC;
    // The .unc forms share the opcode of the plain compare and differ only in extended opcode 1
    // instead of 0: lt is 0xC, ltu is 0xD and eq is 0xE.
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op2, inst._op3, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  // cmp.ltu.unc pred1, pred2 = src1, src2
  // compare unsigned less-than, unconditional
  public static final LIRInstr emit_cmp_ltu_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp_ltu_unc(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  // cmp.ltu.unc pred1, pred2 = src1, src2
  // compare unsigned less-than, unconditional
  public static final LIRInstr make_cmp_ltu_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 6);
    inst._mnemonic = "cmp_ltu_unc";
    inst._opcode = 0xD;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {inst._op2, inst._op3, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  // cmp.eq.unc pred1, pred2 = src1, src2
  // compare equal, unconditional
  public static final LIRInstr emit_cmp_eq_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, LIRRhs op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp_eq_unc(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

}
