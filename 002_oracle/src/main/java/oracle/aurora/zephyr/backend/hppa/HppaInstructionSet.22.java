package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

// Emitters and builders for HPPA OR-family instructions.
public class HppaInstructionSet
{

  /**
   * Shared by every instruction built here as its kill list. It has length zero, so no instance
   * can store into it, and each instruction that clobbers nothing beyond its def points at this
   * one array.
   */
  private static final LIRRhsHolder[]  _emptyLIRRhsHolder =
                                           new LIRRhsHolder[0];


  /**
   * Builds a plain OR of two registers into a third and hands it to the converter. The returned
   * object is the same one that was emitted, so callers can keep it for later patching or
   * inspection.
   */
  public static final LIRInstr emit_or( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    // The instruction is fully built before emit sees it, so the converter never receives a
    // half-set instruction.
    LIRInstr instr = make_or( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Builds without emitting, for callers that place the instruction themselves. Every other make_
   * method in this class follows this layout and differs only in the mnemonic, the extended
   * opcode, the side-effect flag and the control-flow descriptor.
   */
  public static final LIRInstr make_or( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    // The first two operand holders are read as sources and the third as the destination. The uses
    // and defs lists below depend on that slot order.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "or";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x12;
    // The plain form is marked free of side effects. That is the only flag separating it from the
    // conditional forms below, which mark it true.
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    // Uses and defs are new arrays per instruction because they hold this instance's own operand
    // holders. Only the empty kill list is shared.
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    // Nothing is killed besides the def, so register allocation sees the destination as the only
    // written register.
    inst._kills = _emptyLIRRhsHolder;

  // A holder may carry no register, and then it is left out of both bit sets. A non-null value
  // must be a MachineRegister or the cast throws.
  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  // The destination goes into the defs bit set, not the uses set. If the same register also fills
  // a source slot, it ends up in both sets.
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    // Each operand is told about the instruction only after every field above is set, so anything
    // noteInstr reads from inst is already final. A register filling two slots is noted once per
    // slot. A slot with no register is skipped.
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the EQ-conditioned OR built by make_orEQ and returns the emitted instance.
   */
  public static final LIRInstr emit_orEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orEQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Same shape as make_or, with a different mnemonic and extended opcode. It also sets a
   * control-flow descriptor and is marked as having side effects.
   */
  public static final LIRInstr make_orEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orEQ";
    inst._opcode = 0x2;
    // Must stay distinct from the other variants' extended opcodes, because this field alone
    // separates them under the shared major opcode 0x2.
    inst._extended_opcode = 0x112;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // Unlike the plain form, the conditional forms are flagged as having side effects, so passes
    // that check this flag treat them differently from a bare OR.
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // Only the conditional forms set this descriptor. make_or leaves it at whatever the
    // constructor assigns.
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the L-conditioned OR built by make_orL.
   */
  public static final LIRInstr emit_orL( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orL( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Conditional OR builder. It shares the descriptor and side-effect flag with make_orEQ and
   * differs only in mnemonic and extended opcode.
   */
  public static final LIRInstr make_orL( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orL";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x212;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the LEQ-conditioned OR built by make_orLEQ.
   */
  public static final LIRInstr emit_orLEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orLEQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Conditional OR builder with the same layout as make_orEQ. Only the mnemonic and extended
   * opcode change.
   */
  public static final LIRInstr make_orLEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orLEQ";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x312;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the NEQ-conditioned OR built by make_orNEQ.
   */
  public static final LIRInstr emit_orNEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orNEQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Conditional OR builder with the same layout as make_orEQ. Only the mnemonic and extended
   * opcode change.
   */
  public static final LIRInstr make_orNEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orNEQ";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x192;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the GEQ-conditioned OR built by make_orGEQ.
   */
  public static final LIRInstr emit_orGEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orGEQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Conditional OR builder with the same layout as make_orEQ. Only the mnemonic and extended
   * opcode change.
   */
  public static final LIRInstr make_orGEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orGEQ";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x292;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the G-conditioned OR built by make_orG.
   */
  public static final LIRInstr emit_orG( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orG( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Conditional OR builder with the same layout as make_orEQ. Only the mnemonic and extended
   * opcode change.
   */
  public static final LIRInstr make_orG( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orG";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x392;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the EV-conditioned OR built by make_orEV.
   */
  public static final LIRInstr emit_orEV( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_orEV( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Conditional OR builder with the same layout as make_orEQ. Only the mnemonic and extended
   * opcode change.
   */
  public static final LIRInstr make_orEV( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "orEV";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x792;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the EQ-conditioned 64-bit-named OR built by make_or64EQ.
   */
  public static final LIRInstr emit_or64EQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_or64EQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_orEQ, with the operands in the same slots. Its extended opcode 0x113
   * differs from orEQ's 0x112 only in the lowest bit.
   */
  public static final LIRInstr make_or64EQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "or64EQ";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x113;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the L-conditioned 64-bit-named OR built by make_or64L.
   */
  public static final LIRInstr emit_or64L( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_or64L( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_orL. Its extended opcode 0x213 differs from orL's 0x212 only in the lowest
   * bit.
   */
  public static final LIRInstr make_or64L( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "or64L";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x213;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the LEQ-conditioned 64-bit-named OR built by make_or64LEQ.
   */
  public static final LIRInstr emit_or64LEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_or64LEQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_orLEQ. Its extended opcode 0x313 differs from orLEQ's 0x312 only in the
   * lowest bit.
   */
  public static final LIRInstr make_or64LEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest )
  {
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(
        src1, src2, dest, 70 );
    inst._mnemonic = "or64LEQ";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x313;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op2;
    inst._kills = _emptyLIRRhsHolder;

  if ( inst._op0._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op0._lirRhs,
        inst._usesBS );
  if ( inst._op1._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op1._lirRhs,
        inst._usesBS );
  if ( inst._op2._lirRhs != null )
    MachineRegister.noteTempInBitSet(
        (MachineRegister)inst._op2._lirRhs,
        inst._defsBS );
    if ( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );
    return inst;
  }

  /**
   * Emits the NEQ-conditioned 64-bit-named OR built by make_or64NEQ and returns the emitted
   * instance.
   */
  public static final LIRInstr emit_or64NEQ( MachineRegister src1,
                                      MachineRegister src2,
                                      MachineRegister dest,
                                      GenericMIR2LIRConverter converter )
  {
    LIRInstr instr = make_or64NEQ( src1, src2, dest );
    converter.emit( instr );
    return instr;
  }

}
