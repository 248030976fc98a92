package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory methods for the IA-64 br.call forms. Each make_ method builds one fully initialised call
 * instruction, and each emit_ method also hands it to the converter. Every form has the same
 * layout: op0 is the single register defined, op1 is the operand used (it need not be a register),
 * and qp is the qualifying predicate.
 */
public class IA64InstructionSet {
  /**
   * Every instruction built here points its _kills at this one array. It has no elements, so no
   * instruction can change another's list through it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[]{};
  /**
   * Builds br_call_dptk. op0 and op1 may hold null; a null operand gets no bitset entry and no
   * back-reference. The other make_ methods repeat this body with only the mnemonic and opcode
   * changed, so a change here has to be copied into each of them.
   */
  public static final LIRInstr make_br_call_dptk(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    // The 45 is passed unchanged by every call form in this class.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_dptk";
    // Across these forms, _many adds 1 to the opcode and _clr adds 8. For example, dptk is 0x4,
    // dptk_many is 0x5 and dptk_clr is 0xc; likewise spnt_many is 0x3 and spnt_clr is 0xa.
    inst._opcode = 0x4;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // A fresh holder per instruction, so rewriting one instruction's predicate never touches
    // another's.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The predicate holder is listed even when qp is p0, but the p0 case is left out of _usesBS
    // below. The list and the bitset can therefore disagree on the predicate.
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    // The explicit kill list stays empty. The caller-save clobbers and the ar.pfs definition are
    // recorded only in _killsBS and _defsBS, so anything reading _kills or _defs alone will not
    // see them.
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      // p0 is the IA-64 predicate that always reads true. Leaving it out means an unpredicated
      // call creates no dependence on a predicate register.
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    // op1 gets a use bit only when it is a register. A non-register operand adds nothing to
    // _usesBS, but it still appears in _uses and still gets noteInstr below.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    // op0 is declared as a MachineRegister, so the cast always holds. A null op0 leaves ar.pfs as
    // the only bit in _defsBS.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    // Operands are told about the instruction only after every field and bitset is filled in. Null
    // operands are skipped.
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Same arguments as make_br_call_dpnt plus the converter. The returned instruction has already
   * been handed to converter.emit.
   */
  public static final LIRInstr emit_br_call_dpnt(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_dpnt(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk; only the mnemonic and the opcode (0x6) differ.
   */
  public static final LIRInstr make_br_call_dpnt(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_dpnt";
    inst._opcode = 0x6;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_sptk_many and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_sptk_many(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_sptk_many(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0x1.
   */
  public static final LIRInstr make_br_call_sptk_many(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_sptk_many";
    inst._opcode = 0x1;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_spnt_many and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_spnt_many(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_spnt_many(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0x3, which is the spnt value 0x2 plus 1 for
   * _many.
   */
  public static final LIRInstr make_br_call_spnt_many(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_spnt_many";
    inst._opcode = 0x3;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_dptk_many and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_dptk_many(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_dptk_many(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0x5, which is 0x4 plus 1 for _many.
   */
  public static final LIRInstr make_br_call_dptk_many(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_dptk_many";
    inst._opcode = 0x5;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_dpnt_many and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_dpnt_many(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_dpnt_many(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0x7, which is 0x6 plus 1 for _many.
   */
  public static final LIRInstr make_br_call_dpnt_many(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_dpnt_many";
    inst._opcode = 0x7;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_sptk_clr and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_sptk_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_sptk_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0x8, which is the _clr offset of 8 on a base of
   * 0.
   */
  public static final LIRInstr make_br_call_sptk_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_sptk_clr";
    inst._opcode = 0x8;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_spnt_clr and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_spnt_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_spnt_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0xa, which is 0x2 plus 8 for _clr.
   */
  public static final LIRInstr make_br_call_spnt_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_spnt_clr";
    inst._opcode = 0xa;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_dptk_clr and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_dptk_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_dptk_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0xc, which is 0x4 plus 8 for _clr.
   */
  public static final LIRInstr make_br_call_dptk_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_dptk_clr";
    inst._opcode = 0xc;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_dpnt_clr and hands it to the converter; the result is already emitted.
   */
  public static final LIRInstr emit_br_call_dpnt_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_dpnt_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same layout as make_br_call_dptk, with opcode 0xe, which is 0x6 plus 8 for _clr.
   */
  public static final LIRInstr make_br_call_dpnt_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 45);
    inst._mnemonic = "br_call_dpnt_clr";
    inst._opcode = 0xe;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder;
    // Initialize the register set masks
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // We defined ar.pfs when making the call
    inst._defsBS.set(IA64RegFileInfo.IA64Register._pfs._uniqueRegNumber);
    // All caller-saves are scratched
    inst._killsBS.setBitSet(MachineRegister._callerSaveRegsMask);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }
  /**
   * Builds br_call_sptk_many_clr through its make_ method and hands it to the converter. The
   * returned instruction is the one already emitted.
   */
  public static final LIRInstr emit_br_call_sptk_many_clr(MachineRegister qp, MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_br_call_sptk_many_clr(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
}
