package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA-64 long-branch LIR instructions. Each mnemonic has a make_ method, which
 * builds the instruction and links it to its operands, and an emit_ method, which also passes it
 * to the converter. Every variant in a family follows the same shape and differs only in mnemonic
 * and extended opcode, so a change to one copy belongs in all of them.
 */
public class IA64InstructionSet {

  /** Shared empty operand-holder array, used instead of null. */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Returns the same instance it emitted, so the caller can still adjust it after it is in the
   * converter's stream.
   */
  public static final LIRInstr emit_brl_call_spnt_clr(MachineRegister qp, MachineRegister op0,
                                                      MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_spnt_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Builds a long call without emitting it. op0 is the register the call defines, op1 the constant
   * target, and qp the qualifying predicate. Passing _p0 leaves the call unpredicated.
   */
  public static final LIRInstr make_brl_call_spnt_clr(MachineRegister qp, MachineRegister op0,
                                                      MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_spnt_clr";
    inst._opcode = 0xd;
    // Extended opcodes across the call variants are 0x8 plus (hint << 1) plus 1 for the "many"
    // forms, with hint sptk=0, spnt=1, dptk=2, dpnt=3. For example, spnt gives 0x8 + 2 = 0xa, and
    // dpnt_many gives 0x8 + 6 + 1 = 0xf. A new variant must keep this layout.
    inst._extended_opcode = 0xa;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Only the predicate is listed as a use. The target op1 is a constant and does not appear
    // here, although it is still linked to this instruction below.
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    // The op0 holder itself is stored, not a copy, so a later change to its register is seen
    // through _defs as well.
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    // The implicit kills of caller-save registers go only into _killsBS, and the implicit def of
    // pfs goes only into _defsBS. Code that reads just the arrays will not see them.
    inst._kills = _emptyLIRRhsHolder;

    // p0 is the architecturally always-true predicate, so it is left out of the use set. Recording
    // it would add a false dependence to every unpredicated call.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // Both operands are linked to the instruction only after every field and bit set is filled in.
    // A holder with no value is skipped.
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_call_dptk_clr(MachineRegister qp, MachineRegister op0,
                                                      MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_dptk_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same as make_brl_call_spnt_clr, with the dptk hint: extended opcode 0x8 + (2 << 1) = 0xc.
   */
  public static final LIRInstr make_brl_call_dptk_clr(MachineRegister qp, MachineRegister op0,
                                                      MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_dptk_clr";
    inst._opcode = 0xd;
    inst._extended_opcode = 0xc;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_call_dpnt_clr(MachineRegister qp, MachineRegister op0,
                                                      MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_dpnt_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same as make_brl_call_spnt_clr, with the dpnt hint: extended opcode 0x8 + (3 << 1) = 0xe.
   */
  public static final LIRInstr make_brl_call_dpnt_clr(MachineRegister qp, MachineRegister op0,
                                                      MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_dpnt_clr";
    inst._opcode = 0xd;
    inst._extended_opcode = 0xe;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_call_sptk_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_sptk_many_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * The "many" form of the sptk call: extended opcode 0x8 + 0 + 1 = 0x9.
   */
  public static final LIRInstr make_brl_call_sptk_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_sptk_many_clr";
    inst._opcode = 0xd;
    inst._extended_opcode = 0x9;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_call_spnt_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_spnt_many_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * The "many" form of the spnt call: extended opcode 0x8 + 2 + 1 = 0xb.
   */
  public static final LIRInstr make_brl_call_spnt_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_spnt_many_clr";
    inst._opcode = 0xd;
    inst._extended_opcode = 0xb;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_call_dptk_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_dptk_many_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * The "many" form of the dptk call: extended opcode 0x8 + 4 + 1 = 0xd.
   */
  public static final LIRInstr make_brl_call_dptk_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_dptk_many_clr";
    inst._opcode = 0xd;
    inst._extended_opcode = 0xd;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_call_dpnt_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_call_dpnt_many_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * The "many" form of the dpnt call: extended opcode 0x8 + 6 + 1 = 0xf.
   */
  public static final LIRInstr make_brl_call_dpnt_many_clr(MachineRegister qp, MachineRegister op0,
                                                           MIRConstant op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 60);
    inst._mnemonic = "brl_call_dpnt_many_clr";
    inst._opcode = 0xd;
    inst._extended_opcode = 0xf;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Note def of operand.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    // Note Explicit and implicit defs
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // Note Explicit and implicit kills
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_cond_sptk(MachineRegister qp, MIRConstant op0,
                                                  GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_cond_sptk(qp, op0);
    converter.emit(instr);
    return instr;
  }
  /**
   * Builds a conditional long branch to the constant op0 under predicate qp. Unlike the calls, it
   * defines and kills nothing and has no second operand.
   */
  public static final LIRInstr make_brl_cond_sptk(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 59);
    inst._mnemonic = "brl_cond_sptk";
    inst._opcode = 0xc;
    // In the branch family the hint sits at bit 4 and "many" is 0x8. For example, sptk is 0x00,
    // spnt 0x10, dptk 0x20, dpnt 0x30, and sptk_many 0x00 | 0x8 = 0x8.
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Sign bit set when the branch is predicated.
    inst._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 :
            Integer.MIN_VALUE) | 1;
    // Here the target constant is listed as a use, ahead of the predicate. Both use and kill
    // arrays share the one empty array, which is never written to.
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // As with the calls, _p0 adds nothing to the use set.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_cond_spnt(MachineRegister qp, MIRConstant op0,
                                                  GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_cond_spnt(qp, op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_brl_cond_spnt(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 59);
    inst._mnemonic = "brl_cond_spnt";
    inst._opcode = 0xc;
    inst._extended_opcode = 0x10;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // A predicated branch yields 0x80000001, which is negative as an int. An unpredicated one
    // yields 1. The low bit is set either way.
    inst._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 :
            Integer.MIN_VALUE) | 1;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_cond_dptk(MachineRegister qp, MIRConstant op0,
                                                  GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_cond_dptk(qp, op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_brl_cond_dptk(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 59);
    inst._mnemonic = "brl_cond_dptk";
    inst._opcode = 0xc;
    inst._extended_opcode = 0x20;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // A predicated branch yields 0x80000001 and an unpredicated one yields 1, the same as for sptk
    // and spnt.
    inst._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 :
            Integer.MIN_VALUE) | 1;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_cond_dpnt(MachineRegister qp, MIRConstant op0,
                                                  GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_cond_dpnt(qp, op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_brl_cond_dpnt(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 59);
    inst._mnemonic = "brl_cond_dpnt";
    inst._opcode = 0xc;
    inst._extended_opcode = 0x30;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // A predicated branch yields 0x80000001 and an unpredicated one yields 1.
    inst._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 :
            Integer.MIN_VALUE) | 1;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_cond_sptk_many(MachineRegister qp, MIRConstant op0,
                                                       GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_cond_sptk_many(qp, op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_brl_cond_sptk_many(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 59);
    inst._mnemonic = "brl_cond_sptk_many";
    inst._opcode = 0xc;
    inst._extended_opcode = 0x8;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The "many" hint does not change the descriptor: 0x80000001 when predicated, 1 otherwise.
    inst._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0 :
            Integer.MIN_VALUE) | 1;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._qualifiedPredicate };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Register this instruction with operands.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_brl_cond_spnt_many(MachineRegister qp, MIRConstant op0,
                                                       GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_brl_cond_spnt_many(qp, op0);
    converter.emit(instr);
    return instr;
  }
}
