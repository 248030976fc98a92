package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for HPPA LIR instructions. Each make_ method builds one HppaBaseLIRInstr and
 * fills in its flags, its uses/defs/kills holder arrays and the matching register bitsets. Each
 * emit_ method also passes the result to the converter.
 */
public class HppaInstructionSet {

  /**
   * One zero-length array shared by every instruction that has no uses, defs or kills. Because all
   * those instances share it, nothing may write into it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Operands src1 and src2 are uses and dest is the def. This differs from make_and64G only in
   * mnemonic and extended opcode.
   */
  public static final LIRInstr make_and64GEQ(MachineRegister src1, MachineRegister src2, MachineRegister dest)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
    inst._mnemonic = "and64GEQ";
    inst._opcode = 0x02;
    inst._extended_opcode = 0x291;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = -1610612736;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op2 };
    inst._kills = _emptyLIRRhsHolder;
    // Only non-null operands are recorded. The cast requires each non-null operand to be a
    // MachineRegister, otherwise a ClassCastException is thrown.
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op2._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
    // Every non-null operand is told about this instruction, defs included, not only registers
    // that went into the bitsets.
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Builds with make_and64G and appends through the converter. The same instance is returned so
   * the caller can still inspect or adjust it.
   */
  public static final LIRInstr emit_and64G(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_and64G(src1, src2, dest);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_and64G(MachineRegister src1, MachineRegister src2, MachineRegister dest)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
    inst._mnemonic = "and64G";
    inst._opcode = 0x02;
    inst._extended_opcode = 0x391;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = -1610612736;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op2 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op2._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_andcm(MachineRegister src1, MachineRegister src2, MachineRegister dest, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_andcm(src1, src2, dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * Unlike the and64 variants, this sets _mayHaveSideEffects to false and leaves
   * _lowLevelCFDescriptor at whatever the constructor set.
   */
  public static final LIRInstr make_andcm(MachineRegister src1, MachineRegister src2, MachineRegister dest)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
    inst._mnemonic = "andcm";
    inst._opcode = 0x02;
    inst._extended_opcode = 0x01;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op2 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op2._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_b(MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_b(target);
    converter.emit(instr);
    return instr;
  }

  /**
   * The target is a constant, so nothing goes into the use/def bitsets and the holder arrays stay
   * empty. Only the back-reference from the operand is recorded.
   */
  public static final LIRInstr make_b(MIRConstant target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(target, 65);
    inst._mnemonic = "b";
    inst._opcode = 0x3A;
    inst._extended_opcode = 0x00;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    // Branches differ here: b uses 1, the bb forms and bv use 8, and the others use 0.
    inst._nullifyToggle = 1;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = 1;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_call(MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_call(target);
    converter.emit(instr);
    return instr;
  }

  /**
   * The target is listed in _uses but never enters _usesBS because it is a MIRConstant. The effect
   * on registers is carried only by the bitsets set below.
   */
  public static final LIRInstr make_call(MIRConstant target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(target, 66);
    inst._mnemonic = "call";
    inst._opcode = 0x3A;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._uses = new LIRRhsHolder[] { inst._op0 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // the call defines the return-link register gr2 and clobbers all caller-save registers
    inst._defsBS.set(HppaRegFileInfo.HppaRegister._gr2._uniqueRegNumber);
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bbL(MachineRegister reg, LIRRhs rhs, MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bbL(reg, rhs, target);
    converter.emit(instr);
    return instr;
  }

  /**
   * Operands are reg, rhs and target. Both reg and rhs are uses and there is no def. The rhs
   * operand may be a register or a non-register value, so it is cast only after isRegister()
   * confirms it.
   */
  public static final LIRInstr make_bbL(MachineRegister reg, LIRRhs rhs, MIRConstant target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(reg, rhs, target, 62);
    inst._mnemonic = "bbL";
    inst._opcode = 0x30;
    inst._extended_opcode = 0x02;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = true;
    inst._nullifyToggle = 8;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483644;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    // the bit position operand is only tracked as a use when it is a register
    if (inst._op1._lirRhs!=null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    // The branch target is only back-referenced. It takes part in neither the holder arrays nor
    // the bitsets.
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bbGEQ(MachineRegister reg, LIRRhs rhs, MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bbGEQ(reg, rhs, target);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same layout as make_bbL. Only the mnemonic and extended opcode differ, and the same holds for
   * the two bb64 forms below.
   */
  public static final LIRInstr make_bbGEQ(MachineRegister reg, LIRRhs rhs, MIRConstant target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(reg, rhs, target, 62);
    inst._mnemonic = "bbGEQ";
    inst._opcode = 0x30;
    inst._extended_opcode = 0x06;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = true;
    inst._nullifyToggle = 8;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483644;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bb64L(MachineRegister reg, LIRRhs rhs, MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bb64L(reg, rhs, target);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_bb64L(MachineRegister reg, LIRRhs rhs, MIRConstant target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(reg, rhs, target, 62);
    inst._mnemonic = "bb64L";
    inst._opcode = 0x30;
    inst._extended_opcode = 0x03;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = true;
    inst._nullifyToggle = 8;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483644;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bb64GEQ(MachineRegister reg, LIRRhs rhs, MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bb64GEQ(reg, rhs, target);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_bb64GEQ(MachineRegister reg, LIRRhs rhs, MIRConstant target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(reg, rhs, target, 62);
    inst._mnemonic = "bb64GEQ";
    inst._opcode = 0x30;
    inst._extended_opcode = 0x07;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = true;
    inst._nullifyToggle = 8;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = -2147483644;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_blr(MachineRegister index, MachineRegister link, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_blr(index, link);
    converter.emit(instr);
    return instr;
  }

  /**
   * The index register is used and the link register is defined through op1. Although _isCall is
   * true, this sets neither the gr2 def bit nor the caller-save kill mask that call and bvel set.
   */
  public static final LIRInstr make_blr(MachineRegister index, MachineRegister link)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(index, link, 60);
    inst._mnemonic = "blr";
    inst._opcode = 0x3A;
    inst._extended_opcode = 0x02;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._uses = new LIRRhsHolder[] { inst._op0 };
    inst._defs = new LIRRhsHolder[] { inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_break(MIRConstant arg1, MIRConstant arg2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_break(arg1, arg2);
    converter.emit(instr);
    return instr;
  }

  /**
   * Both arguments are constants, so the instruction has no uses, defs or kills. It is also marked
   * free of side effects.
   */
  public static final LIRInstr make_break(MIRConstant arg1, MIRConstant arg2)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(arg1, arg2, 58);
    inst._mnemonic = "break";
    inst._opcode = 0x00;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bv(MachineRegister target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bv(target);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_bv(MachineRegister target)
  {
    // the first operand is fixed to gr0 and is not recorded as a use
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(HppaRegFileInfo.HppaRegister._gr0, target, 60);
    inst._mnemonic = "bv";
    inst._opcode = 0x3A;
    inst._extended_opcode = 0x06;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 8;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._lowLevelCFDescriptor = 2;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
    // gr0 still gets a back-reference to this instruction even though it is kept out of the
    // bitsets.
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bvel(MachineRegister target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bvel(target);
    converter.emit(instr);
    return instr;
  }

  /**
   * Register-target counterpart of make_call. The target register is a use, gr2 is defined and all
   * caller-save registers are killed.
   */
  public static final LIRInstr make_bvel(MachineRegister target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(target, 61);
    inst._mnemonic = "bvel";
    inst._opcode = 0x3A;
    inst._extended_opcode = 0x07;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._uses = new LIRRhsHolder[] { inst._op0 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    inst._defsBS.set(HppaRegFileInfo.HppaRegister._gr2._uniqueRegNumber);
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_bve(MachineRegister target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_bve(target);
    converter.emit(instr);
    return instr;
  }

  /**
   * Shares opcode and extended opcode with make_bv. It is told apart by mnemonic and by the
   * constructor tag, 61 here against 60 in make_bv. It is flagged as a call and kills the
   * caller-save registers, but unlike make_bvel it does not set gr2 as a def.
   */
  public static final LIRInstr make_bve(MachineRegister target)
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(target, 61);
    inst._mnemonic = "bve";
    inst._opcode = 0x3A;
    inst._extended_opcode = 0x06;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 8;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._delaySlots = 1;
    inst._uses = new LIRRhsHolder[] { inst._op0 };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Builds with make_cmpb from two register sources and a constant target, then appends through
   * the converter.
   */
  public static final LIRInstr emit_cmpb(MachineRegister src1, MachineRegister src2, MIRConstant target, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_cmpb(src1, src2, target);
    converter.emit(instr);
    return instr;
  }

}
