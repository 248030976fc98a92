package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Builders and emitters for IA64 floating-point compare instructions.
 */
public class IA64InstructionSet {
  /**
   * Shared by every instruction built here as its kill list. A zero-length array has no elements,
   * so giving all of them the same instance cannot let one instruction change another's kills.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_le_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Builds an fcmp_le_s0 instruction without emitting it. op0 and op1 are the two destinations,
    // op2 and op3 the two sources, and qp the qualifying predicate. The constructor must fill the
    // _op0.._op3 holders, because every later step dereferences them without a null check; only
    // the register inside a holder may be null.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_le_s0";
    inst._opcode = 4;
    // Every variant in this class shares opcode 4 and differs only here, in steps of 4. fcmp_le_s0
    // through s3 use 2, 6, 10 and 14, and fcmp_unord_s0 through s2 continue with 18, 22 and 26. A
    // new variant needs a value distinct from these.
    inst._extended_opcode = 2;
    // Every behaviour flag is written explicitly, so the instruction does not depend on the
    // defaults the base class gives them.
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    // Only CPU type 2 gets a latency of 2. Type 1 and any unrecognised type fall back to 1.
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    // The predicate gets its own holder rather than one of the four operand holders, so it can sit
    // in the uses list next to the sources.
    inst._qualifiedPredicate._lirRhs = qp;
    // Uses hold the sources first and the predicate last; defs hold op0 then op1. Code that reads
    // these arrays by position relies on this order.
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    // Nothing is killed beyond the two destinations listed in defs.
    inst._kills = _emptyLIRRhsHolder;
    
    // This is a reference comparison. A qualifying predicate of _p0 is left out of the uses bit
    // set, so an unpredicated compare records no predicate dependency.
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    // Sources are recorded whenever present, with no _p0 exclusion. The cast throws
    // ClassCastException if the holder carries anything other than a MachineRegister.
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    // A destination of _p0 is skipped in the same way as a _p0 predicate, so writes to it never
    // appear in the defs bit set.
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    // Every non-null operand, destination or source, is told about this instruction. qp is not, so
    // the predicate gets no back-link through noteInstr.
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    // The instruction is returned without being emitted. The emit_ wrappers call a make_ method
    // and pass the result to the converter.
    return inst;
  }

  /**
   * Builds fcmp_le_s1 through make_fcmp_le_s1 and hands it to the converter. The same object is
   * returned, so a caller can still read it after emission.
   */
  public static final LIRInstr emit_fcmp_le_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_le_s1(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_le_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Same construction as fcmp_le_s0, differing only in mnemonic and extended opcode. A change to
    // latency, operand order or the _p0 rules has to be repeated in every variant.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_le_s1";
    inst._opcode = 4;
    // 6 is four above fcmp_le_s0's 2.
    inst._extended_opcode = 6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    inst._kills = _emptyLIRRhsHolder;
    
    // Same rule as in every variant: a _p0 predicate is kept out of the uses bit set.
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    return inst;
  }

  /**
   * Builds fcmp_le_s2 through make_fcmp_le_s2, emits it through the converter and returns the same
   * object.
   */
  public static final LIRInstr emit_fcmp_le_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_le_s2(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_le_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Same construction as the other fcmp variants, with its own mnemonic and extended opcode.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_le_s2";
    inst._opcode = 4;
    // 10 is four above fcmp_le_s1's 6.
    inst._extended_opcode = 10;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    inst._kills = _emptyLIRRhsHolder;
    
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    return inst;
  }

  /**
   * Builds fcmp_le_s3 through make_fcmp_le_s3, emits it through the converter and returns the same
   * object.
   */
  public static final LIRInstr emit_fcmp_le_s3(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_le_s3(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_le_s3(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Same construction as the other fcmp variants, with its own mnemonic and extended opcode.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_le_s3";
    inst._opcode = 4;
    // 14 is the last of the le values, four above fcmp_le_s2's 10.
    inst._extended_opcode = 14;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    inst._kills = _emptyLIRRhsHolder;
    
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    return inst;
  }

  /**
   * Builds fcmp_unord_s0 through make_fcmp_unord_s0, emits it through the converter and returns
   * the same object.
   */
  public static final LIRInstr emit_fcmp_unord_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_unord_s0(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_unord_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Builds an fcmp_unord_s0 instruction using the same operand layout, latency rule and _p0
    // handling as the le variants. Only the mnemonic and extended opcode differ.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_unord_s0";
    inst._opcode = 4;
    // 18 carries on the step of 4 after fcmp_le_s3's 14.
    inst._extended_opcode = 18;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    inst._kills = _emptyLIRRhsHolder;
    
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    return inst;
  }

  /**
   * Builds fcmp_unord_s1 through make_fcmp_unord_s1, emits it through the converter and returns
   * the same object.
   */
  public static final LIRInstr emit_fcmp_unord_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_unord_s1(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_unord_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Same construction as the other fcmp variants, with its own mnemonic and extended opcode.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_unord_s1";
    inst._opcode = 4;
    // 22 is four above fcmp_unord_s0's 18.
    inst._extended_opcode = 22;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    inst._kills = _emptyLIRRhsHolder;
    
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    return inst;
  }

  /**
   * Builds fcmp_unord_s2 through make_fcmp_unord_s2, emits it through the converter and returns
   * the same object.
   */
  public static final LIRInstr emit_fcmp_unord_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_unord_s2(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }

  //-------------------------------------------------------------------------------
  public static final LIRInstr make_fcmp_unord_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) 
  {
    // Same construction as the other fcmp variants, with its own mnemonic and extended opcode.
    IA64BaseLIRInstr inst = 
      new IA64BaseLIRInstr(op0, op1, op2, op3, 51);
    
    // Initialize abbreviated properties
    inst._mnemonic = "fcmp_unord_s2";
    inst._opcode = 4;
    // 26 is four above fcmp_unord_s1's 22.
    inst._extended_opcode = 26;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // Set instruction latency
    switch(CompilationContext._cpuType) {
    case 1:
      inst._latency = 1;
      break;
    case 2:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }
    
    // Set uses and defs arrays
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[3];
    inst._uses[0] = inst._op2;
    inst._uses[1] = inst._op3;
    inst._uses[2] = inst._qualifiedPredicate;
    inst._defs = new LIRRhsHolder[2];
    inst._defs[0] = inst._op0;
    inst._defs[1] = inst._op1;
    inst._kills = _emptyLIRRhsHolder;
    
    if (qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs, inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs, inst._usesBS);
    }
    if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
    }
    if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    if (inst._op3._lirRhs != null) {
      inst._op3._lirRhs.noteInstr(inst);
    }
    
    return inst;
  }

  /**
   * Builds fcmp_unord_s3 through make_fcmp_unord_s3, emits it through the converter and returns
   * the same object.
   */
  public static final LIRInstr emit_fcmp_unord_s3(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             GenericMIR2LIRConverter converter)
  {

    LIRInstr instr = make_fcmp_unord_s3(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
    
  }
}
