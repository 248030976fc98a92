package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories with one pair of methods per instruction form. Each make_ method returns a
 * fully wired instruction without placing it anywhere. The matching emit_ method builds it through
 * make_ and hands it to the converter.
 */
public class IA64InstructionSet {

  /**
   * One shared zero-length array serves as _kills for every instruction. Having no elements, it
   * cannot be altered through any of them.
   */
  private static final LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  public static final LIRInstr make_fma_s_s2(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ) {
    // Every four-operand fma form passes 50 as the last constructor argument, while the
    // three-operand fmax forms pass 54.
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
    inst._mnemonic = "fma_s_s2";

    // The _opcode and _extended_opcode pair is what separates the variants. fma_s_s2 uses 8 and 6,
    // fma_s_s3 uses 8 and 7, and each fma_d form uses 9 with an extended opcode equal to its sN
    // suffix, so s0 is 0 and s3 is 3.
    inst._opcode = 8; 

    inst._extended_opcode = 6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // None of these forms is a move, call or nop, none uses the nullify settings, and all are
    // marked free of side effects.
    inst._mayHaveSideEffects = false;
    // Latency is fixed when the instruction is built, from CompilationContext._cpuType at that
    // moment. Type 1 gives 5, type 2 gives 4, and any other value, including one never set, gives
    // 1. Changing _cpuType later leaves instructions already made unchanged.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Sources are listed in operand order with the predicate last. op0 is the only definition and
    // nothing is killed.
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    // The predicate holder is always in _uses, but p0 is kept out of the uses bit set. Any other
    // predicate register is recorded there like an ordinary source.
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    // An operand whose holder carries no value is skipped, so the bit sets and noteInstr calls see
    // only operands actually present. A non-null value is cast to MachineRegister, so only
    // register operands can be passed.
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    }
    // The destination op0 goes into _defsBS and never into _usesBS, matching _defs above.
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    // Only op0 to op3 are told about this instruction through noteInstr; the qualifying predicate
    // never is.
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if(inst._op3._lirRhs != null)  {
      inst._op3._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fma_s_s3 and emits exactly once through the converter. The returned object
   * is the very instance that was emitted.
   */
  public static final LIRInstr emit_fma_s_s3(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fma_s_s3(qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fma_s_s3 with op0 defined and op1 to op3 plus the predicate used. It matches fma_s_s2
   * except for the extended opcode.
   */
  public static final LIRInstr make_fma_s_s3(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
    inst._mnemonic = "fma_s_s3";

    inst._opcode = 8; 

    inst._extended_opcode = 7;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if(inst._op3._lirRhs != null)  {
      inst._op3._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fma_d_s0 and emits the result once through the converter.
   */
  public static final LIRInstr emit_fma_d_s0(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fma_d_s0(qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fma_d_s0, the first of four fma_d forms that differ only in mnemonic and extended
   * opcode.
   */
  public static final LIRInstr make_fma_d_s0(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
    inst._mnemonic = "fma_d_s0";

    inst._opcode = 9; 

    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if(inst._op3._lirRhs != null)  {
      inst._op3._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fma_d_s1 and emits the result once through the converter.
   */
  public static final LIRInstr emit_fma_d_s1(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fma_d_s1(qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fma_d_s1 with extended opcode 1 under opcode 9.
   */
  public static final LIRInstr make_fma_d_s1(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
    inst._mnemonic = "fma_d_s1";

    inst._opcode = 9; 

    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if(inst._op3._lirRhs != null)  {
      inst._op3._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fma_d_s2 and emits the result once through the converter.
   */
  public static final LIRInstr emit_fma_d_s2(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fma_d_s2(qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fma_d_s2 with extended opcode 2 under opcode 9.
   */
  public static final LIRInstr make_fma_d_s2(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
    inst._mnemonic = "fma_d_s2";

    inst._opcode = 9; 

    inst._extended_opcode = 2;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if(inst._op3._lirRhs != null)  {
      inst._op3._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fma_d_s3 and emits the result once through the converter.
   */
  public static final LIRInstr emit_fma_d_s3(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fma_d_s3(qp, op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fma_d_s3 with extended opcode 3 under opcode 9.
   */
  public static final LIRInstr make_fma_d_s3(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2, 
    MachineRegister op3
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, op3, 50);
    inst._mnemonic = "fma_d_s3";

    inst._opcode = 9; 

    inst._extended_opcode = 3;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if(inst._op3._lirRhs != null)  {
      inst._op3._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fmax_s0 and emits the result once. fmax forms take one destination and two
   * sources.
   */
  public static final LIRInstr emit_fmax_s0(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fmax_s0(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fmax_s0 with op0 defined and op1, op2 plus the predicate used.
   */
  public static final LIRInstr make_fmax_s0(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, 54);
    inst._mnemonic = "fmax_s0";

    inst._opcode = 0; 

    // Under opcode 0, fmax_s0 uses extended opcode 21 and fmax_s1 uses 149. Apart from the
    // mnemonic, these values are the only difference between the two.
    inst._extended_opcode = 21;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // With no op3, the uses list holds two sources and then the predicate.
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fmax_s1 and emits the result once through the converter.
   */
  public static final LIRInstr emit_fmax_s1(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fmax_s1(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
    }
  }

  /**
   * Builds fmax_s1 with the same operand layout as fmax_s0.
   */
  public static final LIRInstr make_fmax_s1(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2
  ) {
    IA64BaseLIRInstr inst =  new IA64BaseLIRInstr(op0, op1, op2, 54);
    inst._mnemonic = "fmax_s1";

    inst._opcode = 0; 

    inst._extended_opcode = 149;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if(inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if(inst._op0._lirRhs != null)  {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if(inst._op1._lirRhs != null)  {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if(inst._op2._lirRhs != null)  {
      inst._op2._lirRhs.noteInstr(inst);
    }

    return inst;
  }

  /**
   * Builds through make_fmax_s2 and emits the result once through the converter.
   */
  public static final LIRInstr emit_fmax_s2(
    MachineRegister qp,
    MachineRegister op0, 
    MachineRegister op1, 
    MachineRegister op2
  ,
    GenericMIR2LIRConverter converter) {

    {
      LIRInstr instr = make_fmax_s2(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
    }
  }

}
