package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builds HPPA LIR instructions. Each make_ method creates one instruction and fills in its
 * descriptor fields and operand roles. Each emit_ method builds the same instruction and passes it
 * to the converter. The methods repeat one shape, so a change to a shared field usually has to be
 * made in every method of its family.
 */
public class HppaInstructionSet {
  // Shared by instructions with no uses, defs or kills
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * The returned object is the same instruction that was passed to lc.emit.
   */
  public static final LIRInstr emit_constant_halfword(MIRConstant c0,
                                                 GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_constant_halfword(c0);
    lc.emit(r);
    return r;
  }

  /**
   * This instruction has no uses, defs or kills, so register tracking sees nothing here and only
   * the constant holder is linked. It and make_constant_word are the only methods here that set
   * _mustBeContiguous. Their extended opcode 0xFFFFFFFF matches no other method in this class,
   * where all others use 0 to 7 or 49.
   */
  public static final LIRInstr            make_constant_halfword(MIRConstant c0)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(c0, 71);
    r._mnemonic = "constant_halfword";
    r._opcode = 0;
    r._extended_opcode = 0xFFFFFFFF;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = false;
    r._nullifyToggle = 0;
    r._mayHaveSideEffects = false;
    r._latency = 1;
    r._mustBeContiguous = true;
    r._uses = _emptyLIRRhsHolder;
    r._defs = _emptyLIRRhsHolder;
    r._kills = _emptyLIRRhsHolder;
    // If the constant's rhs is null, the instruction is returned without linking any operand.
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_constant_word(MIRConstant c0,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_constant_word(c0);
    lc.emit(r);
    return r;
  }

  /**
   * This is the same as make_constant_halfword except for the mnemonic and the constructor value,
   * 72 instead of 71.
   */
  public static final LIRInstr            make_constant_word(MIRConstant c0)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(c0, 72);
    r._mnemonic = "constant_word";
    r._opcode = 0;
    r._extended_opcode = 0xFFFFFFFF;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = false;
    r._nullifyToggle = 0;
    r._mayHaveSideEffects = false;
    r._latency = 1;
    r._mustBeContiguous = true;
    r._uses = _emptyLIRRhsHolder;
    r._defs = _emptyLIRRhsHolder;
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_add(MachineRegister a0,
                                                 MachineRegister a1,
                                                 MachineRegister a2,
                                                 GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_add(a0, a1, a2);
    lc.emit(r);
    return r;
  }

  /**
   * Adds a0 and a1 into a2. The two sources are uses and a2 is the only def, with no kills. All
   * three operands are cast to MachineRegister without a type check, so each must be a register
   * when it is not null.
   */
  public static final LIRInstr            make_add(MachineRegister a0,
                                                 MachineRegister a1,
                                                 MachineRegister a2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, a2, 70);
    r._mnemonic = "add";
    r._opcode = 2;
    r._extended_opcode = 49;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = false;
    r._nullifyToggle = 0;
    r._mayHaveSideEffects = false;
    r._latency = 1;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op2 };
    r._kills = _emptyLIRRhsHolder;
    // Both bit sets are filled before any operand is linked. Reads go to _usesBS and the written
    // register goes to _defsBS. If an operand's rhs is null, it sets no bit and is not linked.
    if (r._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op2._lirRhs, r._defsBS);
    // Operands are linked back only after every field of the instruction has been set.
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addb(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addb(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  /**
   * a0 is the value added and may be any LIRRhs. a1 is both source and destination. c2 is a
   * constant operand. This plain form has no delay slot, no control-flow descriptor and no side
   * effects.
   */
  public static final LIRInstr            make_addb(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addb";
    r._opcode = 40;
    r._extended_opcode = 0;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = false;
    r._nullifyToggle = 0;
    r._mayHaveSideEffects = false;
    r._latency = 1;
    // a1 is read and written in place. It is listed in both _uses and _defs and set in both bit
    // sets, so its incoming value counts as live.
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    // The isRegister guard is needed because a0 is any LIRRhs. Casting a non-register to
    // MachineRegister would throw. A non-register a0 sets no bit, but it is still linked through
    // noteInstr below.
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    // The constant c2 is linked to the instruction but never appears in _uses, _defs or either bit
    // set.
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addbEQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addbEQ(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  /**
   * Every conditional addb form passes 29 to the constructor, the same value as plain addb. Only
   * the mnemonic and _extended_opcode (1 to 7 here, 0 for plain addb) tell the forms apart, so
   * each new form needs its own extended opcode.
   */
  public static final LIRInstr            make_addbEQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addbEQ";
    r._opcode = 40;
    r._extended_opcode = 1;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    // This is true only for the conditional addb forms in this class. Plain addb, add and the
    // constant forms all leave it false.
    r._mayHaveSideEffects = true;
    r._latency = 1;
    // Only the conditional forms set a delay slot and a control-flow descriptor. Plain addb and
    // add leave both fields at whatever the constructor gives them. All conditional forms here use
    // the same values: 8 for the nullify toggle and 0x80000004 for the descriptor.
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addbL(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addbL(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  public static final LIRInstr            make_addbL(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addbL";
    r._opcode = 40;
    r._extended_opcode = 2;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    r._mayHaveSideEffects = true;
    r._latency = 1;
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addbLEQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addbLEQ(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  public static final LIRInstr            make_addbLEQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addbLEQ";
    r._opcode = 40;
    r._extended_opcode = 3;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    r._mayHaveSideEffects = true;
    r._latency = 1;
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addbNUV(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addbNUV(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  public static final LIRInstr            make_addbNUV(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addbNUV";
    r._opcode = 40;
    r._extended_opcode = 4;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    r._mayHaveSideEffects = true;
    r._latency = 1;
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addb64EQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addb64EQ(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  public static final LIRInstr            make_addb64EQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addb64EQ";
    r._opcode = 40;
    // The 64 forms use extended opcodes 5 to 7, in the same order as EQ, L and LEQ at 1 to 3.
    r._extended_opcode = 5;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    r._mayHaveSideEffects = true;
    r._latency = 1;
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addb64L(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addb64L(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  public static final LIRInstr            make_addb64L(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addb64L";
    r._opcode = 40;
    r._extended_opcode = 6;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    r._mayHaveSideEffects = true;
    r._latency = 1;
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  public static final LIRInstr emit_addb64LEQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addb64LEQ(a0, a1, c2);
    lc.emit(r);
    return r;
  }

  public static final LIRInstr            make_addb64LEQ(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2)
  {
    HppaBaseLIRInstr r =
      new HppaBaseLIRInstr(a0, a1, c2, 29);
    r._mnemonic = "addb64LEQ";
    r._opcode = 40;
    r._extended_opcode = 7;
    r._isMove = false;
    r._isCall = false;
    r._isNop = false;
    r._nullifyForwardOnly = true;
    r._nullifyToggle = 8;
    r._mayHaveSideEffects = true;
    r._latency = 1;
    r._delaySlots = 1;
    r._lowLevelCFDescriptor = 0x80000004;
    r._op1._defIsAlsoUse = true;
    r._uses = new LIRRhsHolder[] { r._op0, r._op1 };
    r._defs = new LIRRhsHolder[] { r._op1 };
    r._kills = _emptyLIRRhsHolder;
    if (r._op0._lirRhs != null && r._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)r._op0._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._usesBS);
    if (r._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)r._op1._lirRhs, r._defsBS);
    if (r._op0._lirRhs != null) r._op0._lirRhs.noteInstr(r);
    if (r._op1._lirRhs != null) r._op1._lirRhs.noteInstr(r);
    if (r._op2._lirRhs != null) r._op2._lirRhs.noteInstr(r);
    return r;
  }

  /**
   * This follows the same pattern as the other emit_ methods: it builds with make_addbTR, passes
   * the result to lc.emit, and returns that same object.
   */
  public static final LIRInstr emit_addbTR(LIRRhs a0,
                                               MachineRegister a1,
                                               MIRConstant c2,
                                               GenericMIR2LIRConverter lc)
  {
    LIRInstr r = make_addbTR(a0, a1, c2);
    lc.emit(r);
    return r;
  }
}
