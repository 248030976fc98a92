package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.lir.MemoryLocation;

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

  /**
   * Builds addbTR. It has opcode 42 and extended opcode 0, the first of eight addb variants
   * numbered 0 through 7 under the same opcode.
   */
  public static final LIRInstr make_addbTR(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbTR";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 0;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    // All addb forms share the same nullification, side-effect, latency and delay-slot settings.
    // Changing one form without the rest makes the family inconsistent.
    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    // Only addbTR uses this descriptor value. The other addb and addb64 forms share a different
    // one; they also differ from addbTR in mnemonic and extended opcode.
    lirInstr._lowLevelCFDescriptor    = 4;

    // op1 is read and rewritten by every addb form. That is why it is flagged here and listed in
    // both _uses and _defs, and later in both bitsets. Dropping any one of these records only half
    // of that.
    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    // op0 is a general LIRRhs and may not be a register, so it is cast and added to the uses
    // bitset only after isRegister() confirms it. A non-register op0 stays in _uses but never
    // reaches the bitset.
    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    // op1 is declared as a MachineRegister, so unlike op0 no isRegister test precedes the cast. A
    // null value in the holder is skipped, and the bitsets then record nothing for it.
    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    // This runs last, once the role lists and bitsets are filled, so each operand is told of a
    // completed instruction. op2, the constant, appears in no use or def list and is recorded only
    // here.
    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  /**
   * Builds the instruction with make_addbNEQ and emits it through gen. The same object is returned
   * so the caller can still refer to it after emission.
   */
  public static final LIRInstr emit_addbNEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbNEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbNEQ (extended opcode 1). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbNEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbNEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 1;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addbGEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbGEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbGEQ (extended opcode 2). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbGEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbGEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 2;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addbG(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbG(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbG (extended opcode 3). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbG(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbG";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 3;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addbUV(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbUV(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbUV (extended opcode 4). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbUV(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbUV";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 4;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addb64NEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addb64NEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addb64NEQ (extended opcode 5). Its only differences from addbNEQ are the mnemonic and
   * the extended opcode.
   */
  public static final LIRInstr make_addb64NEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addb64NEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 5;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addb64GEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addb64GEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addb64GEQ (extended opcode 6). Its only differences from addbGEQ are the mnemonic and
   * the extended opcode.
   */
  public static final LIRInstr make_addb64GEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addb64GEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 6;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addb64G(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addb64G(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addb64G (extended opcode 7). Its only differences from addbG are the mnemonic and the
   * extended opcode.
   */
  public static final LIRInstr make_addb64G(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addb64G";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 7;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addi(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addi(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addi (opcode 45, extended opcode 0). It takes the constant op0 and register op1 as
   * inputs and defines op2. No delay slots or descriptor are set, so those keep whatever the
   * constructor leaves.
   */
  public static final LIRInstr make_addi(MIRConstant op0, MachineRegister op1, MachineRegister op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   68);
    lirInstr._mnemonic = "addi";
    lirInstr._opcode   = 45;
    lirInstr._extended_opcode   = 0;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = false;
    lirInstr._nullifyToggle        = 0;
    lirInstr._mayHaveSideEffects   = false;
    lirInstr._latency = 1;

    // The constant op0 sits in _uses but never enters the uses bitset. Only the register op1 is
    // noted there.
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op2};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    // op2 is write-only here: it goes into the defs bitset and not the uses bitset, unlike op1 in
    // the addb forms.
    if(lirInstr._op2._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op2._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addiEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addiEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addiEQ (extended opcode 2 under opcode 45). It has the same operand roles as addi, but
   * it is marked as having side effects and carries a descriptor that addi does not set.
   */
  public static final LIRInstr make_addiEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   68);
    lirInstr._mnemonic = "addiEQ";
    lirInstr._opcode   = 45;
    lirInstr._extended_opcode   = 2;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = false;
    lirInstr._nullifyToggle        = 0;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._lowLevelCFDescriptor    = -1610612736;

    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op2};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op2._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op2._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addil(MIRConstant op0, MachineRegister op1, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addil(op0, op1);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addil from two operands only, so the three-operand constructor is not used and there is
   * no op2 to note. Opcode 10 has no extended opcode, shown as -1.
   */
  public static final LIRInstr make_addil(MIRConstant op0, MachineRegister op1) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   67);
    lirInstr._mnemonic = "addil";
    lirInstr._opcode   = 10;
    lirInstr._extended_opcode   = -1;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = false;
    lirInstr._nullifyToggle        = 0;
    lirInstr._mayHaveSideEffects   = false;
    lirInstr._latency = 1;
    
    // _defs stays empty because the result register is not an operand. The definition is visible
    // only through the defs bitset below, so anything reading _defs alone sees none.
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._defs = _emptyLIRRhsHolder;
    lirInstr._kills = _emptyLIRRhsHolder;

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    // addil implicitly writes its result to %r1
    lirInstr._defsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

    // Both the constant and the register are registered with the instruction. As in the other
    // builders, this comes after the bitsets are complete.
    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  /**
   * Builds the instruction with make_and and emits it through gen, returning the emitted
   * instruction.
   */
  public static final LIRInstr emit_and(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_and(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

	/**
	 * Builds the plain and without emitting it. It is the only form here with _mayHaveSideEffects
	 * false and no _lowLevelCFDescriptor set, and its extended opcode 17 sits outside the 128-step
	 * pattern of the conditional forms.
	 */
	public static final LIRInstr make_and(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and";
		inst._opcode = 2;
		inst._extended_opcode = 17;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		// Every form here leaves nullification off, with _nullifyForwardOnly false and
		// _nullifyToggle 0, and gives a latency of 1.
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		// Operands 0 and 1 are read and operand 2 is written. _uses and _defs must follow the same
		// split as _usesBS and _defsBS below, or the two views of the instruction disagree.
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			// The cast throws ClassCastException if the holder carries anything other than a
			// MachineRegister. An operand whose _lirRhs is null is left out of both bit sets and
			// is not told about the instruction.
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
		}

		// Each non-null operand records this instruction, so the operand side already refers to it
		// when make_ returns, whether or not it is ever emitted.
		if (inst._op0._lirRhs != null) {
			inst._op0._lirRhs.noteInstr(inst);
		}

		if (inst._op1._lirRhs != null) {
			inst._op1._lirRhs.noteInstr(inst);
		}

		if (inst._op2._lirRhs != null) {
			inst._op2._lirRhs.noteInstr(inst);
		}

		return inst;
	}

	/**
	 * Builds the instruction with the matching make_ method, then appends it through the
	 * converter. The returned instance is the one that was emitted, so changes to it are seen in
	 * the emitted stream.
	 */
	public static final LIRInstr emit_andEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		// If converter is null, the call below throws after make_andEQ has already noted the
		// instruction on its operands.
		LIRInstr instr = make_andEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andEQ";
		inst._opcode = 2;
		// The conditional forms' extended opcodes differ only in multiples of 128 over a base of
		// 16: EQ is 2*128+16 = 272, NEQ 3*128+16 = 400, L 4*128+16 = 528, GEQ 5*128+16 = 656, LEQ
		// 6*128+16 = 784, G 7*128+16 = 912.
		inst._extended_opcode = 272;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		// Unlike make_and, every conditional form sets _mayHaveSideEffects to true and this same
		// _lowLevelCFDescriptor. A new conditional variant needs both, or it will be described
		// like the plain and.
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_andL(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andL(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andL(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andL";
		inst._opcode = 2;
		inst._extended_opcode = 528;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_andLEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andLEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andLEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andLEQ";
		inst._opcode = 2;
		inst._extended_opcode = 784;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_andNEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andNEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andNEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andNEQ";
		inst._opcode = 2;
		inst._extended_opcode = 400;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_andGEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andGEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andGEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andGEQ";
		inst._opcode = 2;
		inst._extended_opcode = 656;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_andG(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_andG(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_andG(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "andG";
		inst._opcode = 2;
		inst._extended_opcode = 912;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_and64EQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64EQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64EQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64EQ";
		inst._opcode = 2;
		// Each and64 form uses its 32-bit counterpart's extended opcode plus 1, for example 272
		// for andEQ and 273 here. The opcode 2 and all flags otherwise match.
		inst._extended_opcode = 273;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_and64L(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64L(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64L(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64L";
		inst._opcode = 2;
		inst._extended_opcode = 529;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_and64LEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64LEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64LEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64LEQ";
		inst._opcode = 2;
		inst._extended_opcode = 785;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_and64NEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64NEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

	public static final LIRInstr make_and64NEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(src1, src2, dest, 70);
		inst._mnemonic = "and64NEQ";
		inst._opcode = 2;
		inst._extended_opcode = 401;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		inst._uses = new LIRRhsHolder[] {
		((LIRRhsHolder) (inst._op0)), ((LIRRhsHolder) (inst._op1))};
		inst._defs = new LIRRhsHolder[] { ((LIRRhsHolder) (inst._op2))};
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op0._lirRhs, inst._usesBS);
		}

		if (inst._op1._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op1._lirRhs, inst._usesBS);
		}

		if (inst._op2._lirRhs != null) {
			MachineRegister.noteTempInBitSet(
					(MachineRegister) inst._op2._lirRhs, inst._defsBS);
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

		return inst;
	}

	public static final LIRInstr emit_and64GEQ(MachineRegister src1,
			MachineRegister src2, MachineRegister dest,
			GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_and64GEQ(src1, src2, dest);
		converter.emit(instr);
		return instr;
	}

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

   /**
    * Plain compare-and-branch. Unlike every conditional variant below, it sets no delay slots and
    * no low-level control-flow descriptor. Nullification is off (toggle 0, not forward-only), and
    * the instruction is marked free of side effects.
    */
   public static final LIRInstr make_cmpb(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        // The two registers are passed as the first two operands and the condition constant as the
        // third; the rest of this method reads them back through _op0, _op1 and _op2.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpb";
        // The pair of _opcode and _extended_opcode is what tells the variants apart. 0x20 with 0
        // to 7 covers cmpb through cmpbOD, and 0x22 with 0 to 3 covers cmpbTR through cmpbG. Two
        // variants given the same pair would look alike in these fields.
        inst._opcode             = 0x20;
        inst._extended_opcode    = 0;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        inst._latency            = 1;
        // Only the two registers count as uses; the condition in _op2 is left out of _uses and of
        // the uses bit set. Nothing is defined or killed, so these instructions show only two
        // register reads.
        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        // An operand whose _lirRhs is null is skipped, both in the bit set and in the back-links
        // below. A non-null one is cast to MachineRegister, which relies on _op0 and _op1 holding
        // the MachineRegisters passed in.
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Each operand, including the condition in _op2, records this instruction through
        // noteInstr. So _op2 is linked back to the instruction even though it is not listed as a
        // use.
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   /**
    * Branches on equality. Like every conditional variant, it has one delay slot, forward-only
    * nullification with toggle 8, side effects and descriptor 0x80000004. Within the 0x20 group
    * only the mnemonic and extended opcode change from one variant to the next.
    */
   public static final LIRInstr make_cmpbEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbEQ";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   /**
    * Builds the instruction with make_cmpbEQ, appends it to the converter and returns that same
    * instance. Any change made to the result therefore also changes the emitted instruction. The
    * other emit_ methods follow this pattern.
    */
   public static final LIRInstr emit_cmpbEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 2 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbL(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbL";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 2;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbL(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbL(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 3 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbLEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbLEQ";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 3;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbLEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbLEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 4 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbUL(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbUL";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 4;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbUL(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbUL(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 5 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbULEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbULEQ";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 5;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbULEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbULEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 6 in the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbSV(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbSV";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 6;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbSV(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbSV(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 7, the last of the 0x20 group; every other field matches cmpbEQ.
    */
   public static final LIRInstr make_cmpbOD(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbOD";
        inst._opcode             = 0x20;
        inst._extended_opcode    = 7;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbOD(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbOD(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * First of the 0x22 group, with extended opcode 0. Its low-level descriptor is 0x00000004,
    * which differs from that of every other conditional variant only in the top bit. All remaining
    * fields match cmpbEQ.
    */
   public static final LIRInstr make_cmpbTR(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbTR";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 0;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x00000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbTR(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbTR(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 1 in the 0x22 group. It uses descriptor 0x80000004 like the 0x20 group, not
    * the value set for cmpbTR.
    */
   public static final LIRInstr make_cmpbNEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbNEQ";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 1;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbNEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbNEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 2 in the 0x22 group; every other field matches cmpbNEQ.
    */
   public static final LIRInstr make_cmpbGEQ(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbGEQ";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 2;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbGEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbGEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   /**
    * Extended opcode 3, the highest in the 0x22 group; every other field matches cmpbNEQ.
    */
   public static final LIRInstr make_cmpbG(MachineRegister  _op0_temp, MachineRegister  _op1_temp, MIRConstant _condition) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(_op0_temp, _op1_temp,  _condition, 55);
        inst._mnemonic           = "cmpbG";
        inst._opcode             = 0x22;
        inst._extended_opcode    = 3;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle      = 8;
        inst._mayHaveSideEffects = true;
        inst._latency            = 1;
        inst._delaySlots         = 1;
        inst._lowLevelCFDescriptor = 0x80000004;

        inst._uses               = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs               = _emptyLIRRhsHolder;
        inst._kills              = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs !=  null) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs !=  null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs !=  null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs !=  null) inst._op2._lirRhs.noteInstr(inst);
        return inst;
   }
   public static final LIRInstr emit_cmpbG(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbG(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }
   public static final LIRInstr emit_cmpbUGEQ(MachineRegister op0, MachineRegister op1, MIRConstant _condition,  GenericMIR2LIRConverter converter) {
        LIRInstr retval  = HppaInstructionSet.make_cmpbUGEQ(op0, op1, _condition);
        converter.emit(retval);
        return retval;
   }

    /**
     * Plain form of the opcode 39 family, with extended opcode 0b000. Unlike the conditional forms
     * below, it leaves nullification off, is not marked as having side effects, and sets neither
     * delay slots nor a control-flow descriptor, so those fields keep whatever the constructor
     * gave them.
     */
    public static final LIRInstr make_cmpb64( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64";
        inst._opcode                         = 39;
        // The extended opcode alone selects the variant within opcode 39. This form uses 0b000,
        // and EQ, L, LEQ, UL, ULEQ, SV and OD use 0b001 through 0b111 in that order.
        inst._extended_opcode                = 0b000;
        inst._isMove                         = false;
        inst._isCall                         = false;
        inst._isNop                          = false;
        inst._nullifyForwardOnly             = false;
        inst._nullifyToggle                  = 0;
        inst._mayHaveSideEffects             = false;
        inst._latency                        = 1;
        // Only the two registers count as uses. The constant in op2 is never listed here, so it
        // never enters _usesBS either.
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        // A compare writes no register, so it defines and kills nothing.
        inst._defs                           = _emptyLIRRhsHolder;
        inst._kills                          = _emptyLIRRhsHolder;

        // The cast assumes any non-null op0 or op1 value is a MachineRegister; any other type
        // throws ClassCastException here. A null operand is skipped and stays out of the bit set.
        // This must stay in step with _uses: an operand added there but not noted here would be
        // missing from _usesBS.
        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        // Every operand, op2 included, is told about this instruction. This runs last, after every
        // field above has been set.
        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * First conditional form of the opcode 39 family. L, LEQ, UL, ULEQ, SV and OD below repeat
     * these settings exactly and differ only in mnemonic and extended opcode.
     */
    public static final LIRInstr make_cmpb64EQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64EQ"; 
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b001;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        // All conditional forms turn on forward-only nullification with toggle 0b1000. Unlike
        // plain cmpb64, they are marked as possibly having side effects.
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        // Each conditional form is given one delay slot, while plain cmpb64 sets none.
        inst._delaySlots                     = 1;
        // Every conditional compare in this file, in both the opcode 39 and opcode 34 families,
        // uses this same descriptor value.
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b010.
     */
    public static final LIRInstr make_cmpb64L( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64L"; 
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b010;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b011.
     */
    public static final LIRInstr make_cmpb64LEQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64LEQ";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b011;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b100.
     */
    public static final LIRInstr make_cmpb64UL( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64UL";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b100;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b101.
     */
    public static final LIRInstr make_cmpb64ULEQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64ULEQ";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b101;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b110.
     */
    public static final LIRInstr make_cmpb64SV( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64SV";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b110;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpb64EQ, with extended opcode 0b111, the last value that fits in
     * three bits.
     */
    public static final LIRInstr make_cmpb64OD( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpb64OD";
        inst._opcode                         = 39;    
        inst._extended_opcode                = 0b111;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Builds the instruction through the matching make_ method and appends it to mir2lir's output.
     * The parameter named amount is passed straight through as the constant operand. The
     * instruction is returned so the caller keeps a handle to what was emitted.
     */
    public static final LIRInstr emit_cmpb64(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same pattern as emit_cmpb64, built with make_cmpb64EQ.
     */
    public static final LIRInstr emit_cmpb64EQ(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64EQ(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64TR(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64TR(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same pattern as emit_cmpb64, built with make_cmpb64L.
     */
    public static final LIRInstr emit_cmpb64L(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64L(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64LEQ(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64LEQ(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64UL(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64UL(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64ULEQ(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64ULEQ(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64SV(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64SV(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    public static final LIRInstr emit_cmpb64OD(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpb64OD(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * First form of the opcode 34 family. Its settings match the conditional opcode 39 forms, and
     * only the opcode, extended opcode and mnemonic differ.
     */
    public static final LIRInstr make_cmpbUGEQ( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbUGEQ"; 
        inst._opcode                         = 34;    
        // The opcode 34 family writes extended opcodes in decimal: 4, 5, 6 and 7 for UGEQ, UG, NSV
        // and EV. For example, 4 here is the same value as 0b100.
        inst._extended_opcode                = 4;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Same settings as make_cmpbUGEQ, with extended opcode 5.
     */
    public static final LIRInstr make_cmpbUG( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbUG"; 
        inst._opcode                         = 34;    
        inst._extended_opcode                = 5;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }
    /**
     * Same pattern as emit_cmpb64, built with make_cmpbUG.
     */
    public static final LIRInstr emit_cmpbUG(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpbUG(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same settings as make_cmpbUGEQ, with extended opcode 6.
     */
    public static final LIRInstr make_cmpbNSV( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbNSV"; 
        inst._opcode                         = 34;    
        inst._extended_opcode                = 6;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }
    public static final LIRInstr emit_cmpbNSV(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpbNSV(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

    /**
     * Same settings as make_cmpbUGEQ, with extended opcode 7.
     */
    public static final LIRInstr make_cmpbEV( MachineRegister first, MachineRegister second, MIRConstant constant)
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(first, second, constant, 55);
        inst._mnemonic                       = "cmpbEV"; 
        inst._opcode                         = 34;    
        inst._extended_opcode                = 7;
        inst._isMove                         = false;     
        inst._isCall                         = false;     
        inst._isNop                          = false;     
        inst._nullifyForwardOnly             = true;      
        inst._nullifyToggle                  =  0b1000;
        inst._mayHaveSideEffects             = true;
        inst._latency                        = 1;
        inst._delaySlots                     = 1;
        inst._lowLevelCFDescriptor           = 0x80000004;
        inst._uses                           = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs                           = _emptyLIRRhsHolder;  
        inst._kills                          = _emptyLIRRhsHolder;  

        if (inst._op0._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs!=null) MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs!=null) inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs!=null) inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs!=null) inst._op2._lirRhs.noteInstr(inst);

        return inst;
    }
    public static final LIRInstr emit_cmpbEV(MachineRegister first, MachineRegister second, MIRConstant amount, GenericMIR2LIRConverter mir2lir)
    {
      LIRInstr inst = make_cmpbEV(first, second, amount);
      mir2lir.emit(inst);
      return inst;
    }

/**************************************************************************
 * cmpb (bb) instructions
 **************************************************************************/

public static final LIRInstr make_cmpb64TR(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2)
{
  // The cmpb64 forms take two registers and a MIR constant, and they only read the two registers.
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64TR";
  inst._opcode = 47;
  inst._extended_opcode = 0;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  // Every cmpb64 form uses forward-only nullification with toggle 8. The cmpclr forms use false
  // and 0.
  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  // Compare-and-branch has a latency of 1 and one delay slot to be filled after it.
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = 4;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  // A compare-and-branch writes no register, so both defs and kills are empty.
  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  // Each operand is checked for null separately. An operand with no rhs stays in _uses but is left
  // out of the bit set and out of noteInstr. The cast relies on op0 having been passed in as a
  // MachineRegister.
  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  // Each non-null operand, including the constant op2, records this instruction. This runs after
  // the use and def sets are fully built.
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  // op2 is registered with the instruction but is not in _uses or _usesBS. Liveness therefore sees
  // only op0 and op1 as read.
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

/**
 * Builds the instruction with make_cmpb64NEQ and appends it through the converter. The same object
 * is returned, so the caller can keep a handle to the emitted instruction.
 */
public static final LIRInstr emit_cmpb64NEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64NEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64NEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64NEQ";
  inst._opcode = 47;
  // All cmpb64 variants share opcode 47 and differ only in _extended_opcode, 0 through 7. Each
  // variant must keep a distinct value.
  inst._extended_opcode = 1;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  // -2147483644 is Integer.MIN_VALUE + 4. It differs from the cmpb64TR descriptor 4 only in the
  // sign bit, and all the conditioned cmpb64 variants below share it.
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64GEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64GEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64GEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64GEQ";
  inst._opcode = 47;
  inst._extended_opcode = 2;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64G(MachineRegister op0,
					  MachineRegister op1,
					  MIRConstant op2,
					  GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64G(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64G(MachineRegister op0,
					  MachineRegister op1,
					  MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64G";
  inst._opcode = 47;
  inst._extended_opcode = 3;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64UGEQ(MachineRegister op0,
					     MachineRegister op1,
					     MIRConstant op2,
					     GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64UGEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64UGEQ(MachineRegister op0,
					     MachineRegister op1,
					     MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64UGEQ";
  inst._opcode = 47;
  inst._extended_opcode = 4;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64UG(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2,
					   GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64UG(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64UG(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64UG";
  inst._opcode = 47;
  inst._extended_opcode = 5;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64NSV(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64NSV(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64NSV(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64NSV";
  inst._opcode = 47;
  inst._extended_opcode = 6;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64EV(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2,
					   GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64EV(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64EV(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64EV";
  inst._opcode = 47;
  inst._extended_opcode = 7;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

/**************************************************************************
 * cmpclr instructions
 **************************************************************************/

public static final LIRInstr emit_cmpclr(LIRRhs op0,
					 MachineRegister op1,
					 MachineRegister op2,
					 GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclr(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpclr(LIRRhs op0,
					 MachineRegister op1,
					 MachineRegister op2)
{
  // cmpclr reads op0 and op1 and writes op2. It passes 54 to the constructor where the cmpb64
  // forms pass 55.
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 54);
  inst._mnemonic = "cmpclr";
  inst._opcode = 2;
  inst._extended_opcode = 0;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;

  // Only the conditioned cmpclr forms are marked as having side effects and given a
  // _lowLevelCFDescriptor. The unconditioned form, extended opcode 0, keeps both off and leaves
  // the descriptor unset.
  inst._mayHaveSideEffects = false;
  inst._latency = 1;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs or imm */
    inst._op1  /* rhs */
    };

  inst._defs = new LIRRhsHolder[] { 
    inst._op2  /* rhs */
    };

  inst._kills = _emptyLIRRhsHolder;

  // op0 may be an immediate here, so the cast is only done after isRegister() confirms a register.
  // Without the guard an immediate operand would throw ClassCastException.
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op2._lirRhs != null)
   {
     // The result register goes into _defsBS, not _usesBS. Putting it in the uses set would make
     // the compared value look live before this instruction.
     MachineRegister.noteTempInBitSet ((MachineRegister)inst._op2._lirRhs, inst._defsBS);
   }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpclrEQ(LIRRhs op0,
					   MachineRegister op1,
					   MachineRegister op2,
					   GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclrEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpclrEQ(LIRRhs op0,
					   MachineRegister op1,
					   MachineRegister op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 54);
  inst._mnemonic = "cmpclrEQ";
  inst._opcode = 2;
  // The cmpclr forms share opcode 2. EQ uses extended opcode 4 and L uses 8, so these values must
  // stay distinct.
  inst._extended_opcode = 4;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;

  // Unlike plain cmpclr, this form is flagged with side effects, and a control-flow descriptor is
  // set on it below.
  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._lowLevelCFDescriptor = -1610612736;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs or imm */
    inst._op1  /* rhs */
    };

  inst._defs = new LIRRhsHolder[] { 
    inst._op2  /* rhs */
    };

  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op2._lirRhs != null)
   {
     MachineRegister.noteTempInBitSet ((MachineRegister)inst._op2._lirRhs, inst._defsBS);
   }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpclrL(LIRRhs op0,
					  MachineRegister op1,
					  MachineRegister op2,
					  GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclrL(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpclrL(LIRRhs op0,
					  MachineRegister op1,
					  MachineRegister op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 54);
  inst._mnemonic = "cmpclrL";
  inst._opcode = 2;
  inst._extended_opcode = 8;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._lowLevelCFDescriptor = -1610612736;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs or imm */
    inst._op1  /* rhs */
    };

  inst._defs = new LIRRhsHolder[] { 
    inst._op2  /* rhs */
    };

  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op2._lirRhs != null)
   {
     MachineRegister.noteTempInBitSet ((MachineRegister)inst._op2._lirRhs, inst._defsBS);
   }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

/**
 * Builds the instruction with make_cmpclrLEQ and appends it through the converter, returning the
 * same object.
 */
public static final LIRInstr emit_cmpclrLEQ(LIRRhs op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclrLEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

/**
 * Builds the LEQ variant. The condition goes to slot 0, left to slot 1 and right to slot 2. Slots
 * 0 and 1 are reads and slot 2 is the single write. The instruction is returned unemitted, so the
 * caller must emit it or drop it.
 */
public static final LIRInstr make_cmpclrLEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrLEQ";
  instr._opcode= 2;
  // The extended opcode is the only encoding field that tells the cmpclr variants apart. Each
  // variant needs its own distinct value from the set already in use.
  instr._extended_opcode= 12;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  // Every variant except TR uses this descriptor value. Keep new conditional variants in line with
  // it.
  instr._lowLevelCFDescriptor= -1610612736;
  // The holders themselves are listed, not their contents. A slot whose rhs is null still appears
  // here, even though the bitset and noteInstr steps below skip it.
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  // cmpclr kills nothing beyond its declared def, so the shared empty array is used.
  instr._kills = _emptyLIRRhsHolder;
  // The condition slot may hold a non-register rhs. It is entered in the use bitset only after
  // isRegister() confirms it, because noteTempInBitSet takes a MachineRegister.
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  // Slots 1 and 2 are cast without a check. Whatever the constructor stores there must be a
  // MachineRegister or null, or these casts throw ClassCastException.
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  // The defs bitset receives only slot 2. The two use slots never mark a definition.
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  // Back-links are recorded for every non-null slot, including a non-register condition that was
  // left out of the use bitset. Each rhs therefore learns of this instruction whether or not it is
  // a register.
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the UL variant and appends it to the converter's output. The converter must be non-null,
 * because emit is called on it directly. The same instance is returned, so the caller can still
 * refer to what was emitted.
 */
public static final LIRInstr emit_cmpclrUL(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrUL(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the UL variant. It has the same operand layout and bookkeeping as the LEQ variant; only
 * the mnemonic and extended opcode differ.
 */
public static final LIRInstr make_cmpclrUL(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrUL";
  instr._opcode= 2;
  instr._extended_opcode= 16;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the ULEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrULEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrULEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the ULEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrULEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrULEQ";
  instr._opcode= 2;
  instr._extended_opcode= 20;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the SV variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrSV(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrSV(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the SV variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrSV(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrSV";
  instr._opcode= 2;
  instr._extended_opcode= 24;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the OD variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrOD(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrOD(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the OD variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrOD(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrOD";
  instr._opcode= 2;
  instr._extended_opcode= 28;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the TR variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrTR(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrTR(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the TR variant. Unlike every other variant here, it also carries a different low-level
 * control-flow descriptor.
 */
public static final LIRInstr make_cmpclrTR(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrTR";
  instr._opcode= 2;
  instr._extended_opcode= 2;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  // This is the only descriptor value in this group that differs from the rest. Passes reading the
  // descriptor will treat TR apart from the other conditions.
  instr._lowLevelCFDescriptor= 536870912;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the NEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrNEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrNEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the NEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrNEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrNEQ";
  instr._opcode= 2;
  instr._extended_opcode= 6;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the GEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrGEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrGEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the GEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrGEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrGEQ";
  instr._opcode= 2;
  instr._extended_opcode= 10;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the G variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrG(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrG(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the G variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrG(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrG";
  instr._opcode= 2;
  instr._extended_opcode= 14;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the UGEQ variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrUGEQ(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrUGEQ(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the UGEQ variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrUGEQ(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrUGEQ";
  instr._opcode= 2;
  instr._extended_opcode= 18;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the UG variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrUG(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrUG(condition,left,right);
    converter.emit(instr);
    return instr;
  }

/**
 * Builds the UG variant. Only the mnemonic and extended opcode differ from the LEQ variant.
 */
public static final LIRInstr make_cmpclrUG(LIRRhs condition,MachineRegister left, MachineRegister right) {
  HppaBaseLIRInstr instr= new HppaBaseLIRInstr(condition,left,right,54);
  instr._mnemonic = "cmpclrUG";
  instr._opcode= 2;
  instr._extended_opcode= 22;
  instr._isMove= false;
  instr._isCall= false;
  instr._isNop= false;
  instr._nullifyForwardOnly= false;
  instr._nullifyToggle= 0;
  instr._mayHaveSideEffects= true;
  instr._latency= 1;
  instr._lowLevelCFDescriptor= -1610612736;
  instr._uses=  new LIRRhsHolder[] { instr._op0,instr._op1 };
  instr._defs= new LIRRhsHolder[] { instr._op2 };
  instr._kills = _emptyLIRRhsHolder;
  if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
  }
  if(instr._op1._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
  }
  if(instr._op2._lirRhs != null) {
   MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
  }
  if(instr._op0._lirRhs != null) {
   instr._op0._lirRhs.noteInstr(instr);
  }
  if(instr._op1._lirRhs != null) {
   instr._op1._lirRhs.noteInstr(instr);
  }
  if(instr._op2._lirRhs != null) {
   instr._op2._lirRhs.noteInstr(instr);
  }
  return(instr);
}

/**
 * Builds the NSV variant and emits it through the converter, returning the emitted instance.
 */
public static final LIRInstr emit_cmpclrNSV(LIRRhs condition,MachineRegister left, MachineRegister right, GenericMIR2LIRConverter converter) {
    LIRInstr instr= make_cmpclrNSV(condition,left,right);
    converter.emit(instr);
    return instr;
  }

    //---------- cmpclrNSV ----------
    public static final LIRInstr make_cmpclrNSV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        // The constructor fills the _op0, _op1 and _op2 holders that everything below reads. The
        // uses and defs lists depend on which slot holds which argument, so they must match the
        // constructor's layout.
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclrNSV";
        instr._opcode = 2;
        // Every variant shares opcode 2, so this extended opcode is what tells them apart. Each
        // variant needs its own value, for example 26 here and 30 for cmpclrEV.
        instr._extended_opcode = 26;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        // This value is shared by every variant in this class except cmpclr64TR, which uses
        // 536870912. Changing it here leaves the other variants unchanged, so each copy has to be
        // edited on its own.
        instr._lowLevelCFDescriptor = -1610612736;

        // These are the dataflow roles: _op0 and _op1 are read, _op2 is written, and the empty
        // kill list means nothing else is clobbered. The arrays hold the holder objects
        // themselves, so a later change to a holder's _lirRhs shows through them. The bit sets are
        // filled once below, so they do not follow such a change.
        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        // op0 is the only operand checked with isRegister() before its cast. A non-register op0 is
        // left out of _usesBS but is still linked through noteInstr below. op1 and op2 are cast
        // without a check, so each must be a MachineRegister or null; any other LIRRhs throws
        // ClassCastException here.
        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        // The written operand goes into _defsBS, not _usesBS. A null operand is skipped in the bit
        // sets and in the noteInstr calls, but its holder still appears in the _uses or _defs
        // array above.
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        // Every non-null operand is told about this instruction, whether or not it is a register.
        // This runs after the uses, defs, kills and bit sets are filled, so an operand only ever
        // sees a fully described instruction.
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclrEV ----------
    public static final LIRInstr emit_cmpclrEV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // The instruction is fully built and linked to its operands before the converter sees it.
        // The same object is returned so the caller can refer to what was emitted.
        LIRInstr instr = make_cmpclrEV(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclrEV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclrEV";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 30 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 30;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64 ----------
    public static final LIRInstr emit_cmpclr64(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 1 is the only setting that differs from cmpclrNSV.
        instr._extended_opcode = 1;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64EQ ----------
    public static final LIRInstr emit_cmpclr64EQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64EQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64EQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64EQ";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 5 is the only setting that differs from cmpclrNSV.
        instr._extended_opcode = 5;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64L ----------
    public static final LIRInstr emit_cmpclr64L(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64L(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64L(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64L";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 9 is the only setting that differs from cmpclrNSV.
        instr._extended_opcode = 9;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64LEQ ----------
    public static final LIRInstr emit_cmpclr64LEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64LEQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64LEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64LEQ";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 13 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 13;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64UL ----------
    public static final LIRInstr emit_cmpclr64UL(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64UL(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64UL(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64UL";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 17 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 17;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64ULEQ ----------
    public static final LIRInstr emit_cmpclr64ULEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64ULEQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64ULEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64ULEQ";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 21 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 21;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64SV ----------
    public static final LIRInstr emit_cmpclr64SV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64SV(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64SV(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64SV";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 25 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 25;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64OD ----------
    public static final LIRInstr emit_cmpclr64OD(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        LIRInstr instr = make_cmpclr64OD(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64OD(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64OD";
        instr._opcode = 2;
        // Besides the mnemonic, extended opcode 29 is the only setting that differs from
        // cmpclrNSV.
        instr._extended_opcode = 29;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64TR ----------
    public static final LIRInstr emit_cmpclr64TR(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // This follows the same build-then-emit order as the other emit_ methods, so the different
        // descriptor is already set when the converter receives the instruction.
        LIRInstr instr = make_cmpclr64TR(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmpclr64TR(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0_POD, op0, op1, 54);
        instr._mnemonic = "cmpclr64TR";
        instr._opcode = 2;
        // Extended opcode 3 differs from cmpclrNSV, and so does the _lowLevelCFDescriptor set
        // below.
        instr._extended_opcode = 3;
        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;

        // This is the only variant whose _lowLevelCFDescriptor is not -1610612736. Its operand
        // roles and flags are the same as the other cmpclr64 forms.
        instr._lowLevelCFDescriptor = 536870912;

        instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder[] { instr._op2 };
        instr._kills = _emptyLIRRhsHolder;

        if(instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if(instr._op1._lirRhs != null)                                    MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if(instr._op2._lirRhs != null)				          MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);
        if(instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
        if(instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
        if(instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
        return instr;
    }
    //---------- cmpclr64NEQ ----------
    public static final LIRInstr emit_cmpclr64NEQ(LIRRhs rhs0_POD, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
    {
        // This follows the same build-then-emit order as the other emit_ methods, passing the
        // operands through unchanged.
        LIRInstr instr = make_cmpclr64NEQ(rhs0_POD, op0, op1);
        converter.emit(instr);
        return instr;
    }

  
  /**
   * INSN: cmpclr64NEQ LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64NEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // Builds the instruction but does not emit it; the emit_ methods do that. op0 may be any
    // LIRRhs, while op1 and op2 must be machine registers. op0 and op1 are read and op2 is
    // written.
    HppaBaseLIRInstr instr;
    // Every cmpclr64 form passes 54 here. The forms differ only in mnemonic and extended opcode.
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64NEQ";
    instr._opcode = 2;
    // All cmpclr64 forms share opcode 2, and the extended opcode steps by 4 per condition: NEQ 7,
    // GEQ 11, G 15, UGEQ 19, UG 23, NSV 27, EV 31.
    instr._extended_opcode = 7;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        // Every cmpclr64 form uses this descriptor; in hex it is 0xA0000000.
        instr._lowLevelCFDescriptor = -1610612736;
    // op0 and op1 are the uses and op2 is the only def; nothing is killed.
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    // op0 goes into the use bit set only when it is a register, because its type also admits
    // non-registers. op1 and op2 are cast without that test because their parameters are typed
    // MachineRegister. An operand whose holder is empty is skipped here but still stays listed in
    // _uses or _defs.
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
// Back-links are added last, after every field above is set, so each operand is linked to a fully
// built instruction. All three operands get one whatever their role, and an empty holder is
// skipped.
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64GEQ LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64GEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // GEQ form; it is the same as make_cmpclr64NEQ except for mnemonic and extended opcode 11.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64GEQ";
    instr._opcode = 2;
    instr._extended_opcode = 11;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64GEQ LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64GEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    // Builds through make_cmpclr64GEQ, then appends to the converter's output. The instruction is
    // returned so the caller can still refer to it after emission.
    LIRInstr	instr;
    instr = make_cmpclr64GEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64G LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64G(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // G form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 15.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64G";
    instr._opcode = 2;
    instr._extended_opcode = 15;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64G LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64G(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64G(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UGEQ LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64UGEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // UGEQ form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 19.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64UGEQ";
    instr._opcode = 2;
    instr._extended_opcode = 19;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UGEQ LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64UGEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64UGEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UG LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64UG(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // UG form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 23.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64UG";
    instr._opcode = 2;
    instr._extended_opcode = 23;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UG LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64UG(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64UG(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64NSV LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64NSV(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // NSV form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 27.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64NSV";
    instr._opcode = 2;
    instr._extended_opcode = 27;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64NSV LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64NSV(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64NSV(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64EV LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64EV(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // EV form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 31.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64EV";
    instr._opcode = 2;
    instr._extended_opcode = 31;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64EV LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64EV(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64EV(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpib MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpib(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // Plain cmpib: op0 and op2 are constants and only op1 is a register. Unlike the conditional
    // cmpib forms, it is marked free of side effects and sets no delay slots and no control-flow
    // descriptor.
    HppaBaseLIRInstr instr;
    // Every cmpib form passes 51 here, where the cmpclr64 forms pass 54.
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpib";
    instr._opcode = 33;
    // All cmpib forms share opcode 33 and differ only in extended opcode: plain 0, EQ 1, L 2, LEQ
    // 3, UL 4.
    instr._extended_opcode = 0;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    // op2 is in neither _uses nor _defs, so it adds nothing to use or def tracking; nothing is
    // defined.
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    // Only op1 enters the use bit set. op0 stays out of it even though it is listed in _uses.
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
// op2 still gets a back-link here although it is neither used nor defined.
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpib MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpib(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    // Builds through make_cmpib, then appends to the converter's output and returns the same
    // instruction.
    LIRInstr	instr;
    instr = make_cmpib(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibEQ MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // EQ form; it is the same as the other conditional cmpib builders except for mnemonic and
    // extended opcode 1.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibEQ";
    instr._opcode = 33;
    instr._extended_opcode = 1;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    // Forward-only nullification, toggle 8 and one delay slot are shared by the EQ, L, LEQ and UL
    // forms. Plain cmpib sets none of them.
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    // Unlike plain cmpib, the conditional forms are marked as possibly having side effects.
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        // In hex this is 0x80000004. It is the same for every conditional cmpib form and differs
        // from the cmpclr64 value.
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibEQ MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibL MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibL(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // L form; it is the same as make_cmpibEQ except for mnemonic and extended opcode 2.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibL";
    instr._opcode = 33;
    instr._extended_opcode = 2;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibL MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibL(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibL(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibLEQ MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibLEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // LEQ form; it is the same as make_cmpibEQ except for mnemonic and extended opcode 3.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibLEQ";
    instr._opcode = 33;
    instr._extended_opcode = 3;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibLEQ MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibLEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibLEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibUL MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibUL(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // UL form; it is the same as make_cmpibEQ except for mnemonic and extended opcode 4.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibUL";
    instr._opcode = 33;
    instr._extended_opcode = 4;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibUL MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibUL(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibUL(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

    /**
     * Builds the instruction with make_cmpibULEQ, appends it through conv and returns that same
     * instance, so the caller still holds what was emitted.
     */
    public static final LIRInstr emit_cmpibULEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibULEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibULEQ, with opcode 33 and extended opcode 5. op0 and op2 are
     * constants and op1 is the register compared.
     */
    public static final LIRInstr make_cmpibULEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        // Every factory in this class passes the operands in the order op0, op1, op2 with the
        // value 51, so operand positions mean the same thing across all variants.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibULEQ";
        // The opcode and extended opcode together tell the variants apart. Opcode 33 carries
        // extended opcodes 5 to 7, opcode 35 carries 0 to 7, and opcode 59 starts again at 0. A
        // new variant must not reuse a pair already taken.
        inst._opcode            = 33;
        inst._extended_opcode   = 5;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        // -2147483644 is 0x80000004, the value 4 with the sign bit set. Every variant uses this
        // value except cmpibTR, which uses plain 4.
        inst._lowLevelCFDescriptor = -2147483644;

        // Only op0 and op1 are listed as uses. op2 is left out here, although it is still linked
        // to the instruction further down.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        // A compare-and-branch writes no operand, so defs and kills are empty.
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        // op1 is the only register operand, so it alone is recorded in the uses bit set. The cast
        // assumes op1's holder contains a MachineRegister whenever it is non-null.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // Each operand whose holder has a value records this instruction, so later passes can
        // reach the instruction from the operand. Holders with a null value are skipped, so an
        // absent operand neither throws nor gains a link.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }
    public static final LIRInstr emit_cmpibSV(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibSV(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibSV, with opcode 33 and extended opcode 6. It is otherwise identical
     * to make_cmpibULEQ.
     */
    public static final LIRInstr make_cmpibSV(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibSV";
        inst._opcode            = 33;
        inst._extended_opcode   = 6;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }
    public static final LIRInstr emit_cmpibOD(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibOD(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibOD, with opcode 33 and extended opcode 7, the highest extended
     * opcode used under opcode 33.
     */
    public static final LIRInstr make_cmpibOD(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibOD";
        inst._opcode            = 33;
        inst._extended_opcode   = 7;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }
    public static final LIRInstr emit_cmpibTR(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibTR(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibTR, the first variant under opcode 35 with extended opcode 0. It is
     * the only factory here whose control-flow descriptor lacks the sign bit.
     */
    public static final LIRInstr make_cmpibTR(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibTR";
        inst._opcode            = 35;
        inst._extended_opcode   = 0;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        // Plain 4 here, where every other variant uses 0x80000004. Changing either value changes
        // how this variant is told apart from the rest.
        inst._lowLevelCFDescriptor = 4;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpibNEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibNEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibNEQ, with opcode 35 and extended opcode 1.
     */
    public static final LIRInstr make_cmpibNEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibNEQ";
        inst._opcode            = 35;
        inst._extended_opcode   = 1;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpibGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibGEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibGEQ, with opcode 35 and extended opcode 2.
     */
    public static final LIRInstr make_cmpibGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibGEQ";
        inst._opcode            = 35;
        inst._extended_opcode   = 2;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpibG(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibG(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibG, with opcode 35 and extended opcode 3.
     */
    public static final LIRInstr make_cmpibG(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibG";
        inst._opcode            = 35;
        inst._extended_opcode   = 3;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }


    public static final LIRInstr emit_cmpibUGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibUGEQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibUGEQ, with opcode 35 and extended opcode 4.
     */
    public static final LIRInstr make_cmpibUGEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibUGEQ";
        inst._opcode            = 35;
        inst._extended_opcode   = 4;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpibUG(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibUG(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibUG, with opcode 35 and extended opcode 5. Under opcode 33, the same
     * extended opcode 5 belongs to cmpibULEQ, so the opcode is needed to tell the two apart.
     */
    public static final LIRInstr make_cmpibUG(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibUG";
        inst._opcode            = 35;
        inst._extended_opcode   = 5;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpibNSV(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibNSV(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibNSV, with opcode 35 and extended opcode 6. It pairs by number with
     * cmpibSV, which is 33/6.
     */
    public static final LIRInstr make_cmpibNSV(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibNSV";
        inst._opcode            = 35;
        inst._extended_opcode   = 6;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpibEV(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpibEV(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpibEV, with opcode 35 and extended opcode 7. It pairs by number with
     * cmpibOD, which is 33/7.
     */
    public static final LIRInstr make_cmpibEV(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpibEV";
        inst._opcode            = 35;
        inst._extended_opcode   = 7;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpib64UL(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpib64UL(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpib64UL, the first 64-bit variant, with opcode 59 and extended opcode
     * 0. Its operand lists and links follow the 32-bit variants exactly.
     */
    public static final LIRInstr make_cmpib64UL(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpib64UL";
        inst._opcode            = 59;
        inst._extended_opcode   = 0;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    public static final LIRInstr emit_cmpib64EQ(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpib64EQ(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds an unemitted cmpib64EQ, with opcode 59 and extended opcode 1.
     */
    public static final LIRInstr make_cmpib64EQ(MIRConstant op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 51);
        inst._mnemonic          = "cmpib64EQ";
        inst._opcode            = 59;
        inst._extended_opcode   = 1;
        inst._isMove               = false;
        inst._isCall               = false;
        inst._isNop                = false;
        inst._nullifyForwardOnly   = true;
        inst._nullifyToggle        = 8;        
        inst._mayHaveSideEffects   = true; 
        inst._latency           = 1;        
        inst._delaySlots        = 1;        
        inst._lowLevelCFDescriptor = -2147483644;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;        
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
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

        return inst;
    }

    /**
     * Like the other emit_ methods, this builds with make_cmpib64L, appends the result through
     * conv and returns the same instance.
     */
    public static final LIRInstr emit_cmpib64L(MIRConstant op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter conv) {
        LIRInstr instr = make_cmpib64L(op0, op1, op2);
        conv.emit(instr);
        return instr;
    }

    /**
     * Builds cmpib64L from a constant, a register and a second constant. The cmpib64 builders
     * below differ from this one only in mnemonic and extended opcode (0b10 here, then 0b11,
     * 0b100, 0b101, 0b110 and 0b111). The extended opcode is therefore the only encoding field
     * that tells them apart, so each variant must keep a distinct value.
     */
    public static final LIRInstr make_cmpib64L(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64L";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b10;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        // _defs and _kills are both empty, so among the fields set here this flag is the only one
        // that marks the instruction as doing more than reading its operands.
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        // The delay slot, the forward-only nullification flag, the toggle value and the descriptor
        // are identical in every cmpib64 builder. A change to one of them would have to be
        // repeated in all six to keep the variants consistent.
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        // The arrays hold the operand holder objects themselves. A value later stored in _op0 or
        // _op1 is therefore seen through _uses without rebuilding it.
        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        // Only op1 goes into the uses bit set, although _uses also lists op0. op0 holds the first
        // MIRConstant, and the cast here relies on op1 holding the MachineRegister passed as _r1.
        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        // A holder with a null value is skipped in every step: it gets no bit-set entry and no
        // back-reference. When a holder has a value, it is noted whether it is a register or a
        // constant.
        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        // op2 holds the second constant. It is in neither _uses nor _defs, but it still gets a
        // back-reference, so every operand with a value knows about this instruction.
        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    /**
     * Builds the instruction through make_cmpib64LEQ and passes it to the converter. The emitted
     * instance is returned so the caller can still refer to it. Every emit_ method below follows
     * this pattern.
     */
    public static final LIRInstr emit_cmpib64LEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64LEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64LEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64LEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b11;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64UGEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64UGEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64UGEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64UGEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b100;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64NEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64NEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64NEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64NEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b101;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64GEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64GEQ(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64GEQ(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64GEQ";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b110;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_cmpib64G(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_cmpib64G(_im0, _r1, _im1);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_cmpib64G(MIRConstant _im0,
                              MachineRegister _r1,
                              MIRConstant _im1) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _r1, _im1, 51);
        _inst._mnemonic              = "cmpib64G";
        _inst._opcode                = 0b111011;
        _inst._extended_opcode       = 0b111;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = true;
        _inst._nullifyToggle         = 8;
        _inst._mayHaveSideEffects    = true;
        _inst._latency               = 1;
        _inst._delaySlots            = 1;
        _inst._lowLevelCFDescriptor  = 0b10000000000000000000000000000100;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = _emptyLIRRhsHolder;
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shld(LIRRhs _im0,
                              LIRRhs _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shld(_im0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shld(LIRRhs _im0,
                              LIRRhs _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _im1, _r2, 47);
        _inst._mnemonic              = "shld";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        // The shift builders set neither _delaySlots nor _lowLevelCFDescriptor, so those fields
        // keep whatever the constructor gives them.
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        // The result register is listed by its holder op2, so the defined register is whatever op2
        // holds when _defs is read.
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        // In shld, op0 and op1 are plain LIRRhs and may be something other than a register. The
        // isRegister test keeps the MachineRegister cast from throwing ClassCastException and
        // keeps non-register operands out of the uses bit set.
        if ((_inst._op0._lirRhs != null) && (_inst._op0._lirRhs.isRegister())) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if ((_inst._op1._lirRhs != null) && (_inst._op1._lirRhs.isRegister())) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op1._lirRhs, _inst._usesBS);
        }

        // This cast relies on op2 holding the MachineRegister passed as _r2. Unlike the sources,
        // it is recorded in the defs bit set.
        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shlw(LIRRhs _im0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shlw(_im0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shlw(LIRRhs _im0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_im0, _im1, _r2, 48);
        _inst._mnemonic              = "shlw";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        // op1 comes from a MIRConstant, so it stays out of the uses bit set even though _uses
        // lists it. Only op0 is tested, because it is the only source that may be a register.
        if ((_inst._op0._lirRhs != null) && (_inst._op0._lirRhs.isRegister())) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrw(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrw(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrw(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 50);
        _inst._mnemonic              = "shrw";
        _inst._opcode                = 0b0;
        // shrw and shrwu differ only in mnemonic and this extended opcode (0b1 for shrw, 0b0 for
        // shrwu). shrd and shrdu pair the same way. shrd and shrw share extended opcode 0b1 and
        // are told apart by the constructor code, 49 versus 50.
        _inst._extended_opcode       = 0b1;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        // No isRegister test is needed here, because op0 comes from the MachineRegister parameter
        // _r0. op1 is a constant and has no bit-set entry.
        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrd(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrd(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrd(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 49);
        _inst._mnemonic              = "shrd";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b1;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrwu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrwu(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrwu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        // This builder uses the same constructor code as shrw. It is separated from shrw only by
        // the extended opcode 0b0 and the mnemonic.
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 50);
        _inst._mnemonic              = "shrwu";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    public static final LIRInstr emit_shrdu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_shrdu(_r0, _im1, _r2);
        gen.emit(_inst);
        return _inst;
    }

    public static final LIRInstr make_shrdu(MachineRegister _r0,
                              MIRConstant _im1,
                              MachineRegister _r2) {
        // This builder uses the same constructor code as shrd. As with shrwu, only the extended
        // opcode 0b0 and the mnemonic set it apart.
        HppaBaseLIRInstr _inst = new HppaBaseLIRInstr(_r0, _im1, _r2, 49);
        _inst._mnemonic              = "shrdu";
        _inst._opcode                = 0b0;
        _inst._extended_opcode       = 0b0;
        _inst._isMove                = false;
        _inst._isCall                = false;
        _inst._isNop                 = false;
        _inst._nullifyForwardOnly    = false;
        _inst._nullifyToggle         = 0;
        _inst._mayHaveSideEffects    = false;
        _inst._latency               = 1;

        _inst._uses                  = new LIRRhsHolder[]{_inst._op0, _inst._op1};
        _inst._defs                  = new LIRRhsHolder[]{_inst._op2};
        _inst._kills                 = _emptyLIRRhsHolder;

        if (_inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op0._lirRhs, _inst._usesBS);
        }

        if (_inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)_inst._op2._lirRhs, _inst._defsBS);
        }

        if (_inst._op0._lirRhs != null) {
            _inst._op0._lirRhs.noteInstr(_inst);
        }

        if (_inst._op1._lirRhs != null) {
            _inst._op1._lirRhs.noteInstr(_inst);
        }

        if (_inst._op2._lirRhs != null) {
            _inst._op2._lirRhs.noteInstr(_inst);
        }

        return _inst;
    }

    /**
     * Takes three source operands followed by the result register. Like the other emit_ methods,
     * it emits the instruction built by the matching make_ method and returns it.
     */
    public static final LIRInstr emit_depd(LIRRhs _im0,
                              LIRRhs _im1,
                              MIRConstant _im2,
                              MachineRegister _r3,
                              GenericMIR2LIRConverter gen) {
        LIRInstr _inst = make_depd(_im0, _im1, _im2, _r3);
        gen.emit(_inst);
        return _inst;
    }

/** Generates LIR instruction:<BR> 
      <PRE>depd	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depd(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  // Builds depd, which deposits into op3 and keeps op3's other contents, so op3 is both read and
  // written. Any operand may be null; each bookkeeping step below skips a null operand rather than
  // failing. Every form in this class passes the same trailing 46.
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depd";
  // Opcode 1 marks the depd family and 0 the depdz family. The extended opcode picks the variant
  // within a family: 0 for the plain form and 1 to 7 for the suffixed ones, each value tied to one
  // mnemonic. Keep this pair in step with _mnemonic when adding a form.
  __instr._opcode = 1;
  __instr._extended_opcode = 0;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  // The plain forms report no side effects and set no _lowLevelCFDescriptor. Every suffixed form
  // sets this flag true and also sets a descriptor.
  __instr._mayHaveSideEffects = false;
  __instr._latency = 1;
  // Marking op3 as also used says that its old value flows into the result. Without it, a def of
  // op3 would look as if it ended the prior value.
  __instr._op3._defIsAlsoUse = true;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2, __instr._op3 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    // Only register operands go into the bitsets. A non-register op0 or op1 still stays in _uses
    // and still records this instruction below.
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  // There is no isRegister test here, since op3 comes in typed as a MachineRegister. The cast
  // relies on that type and would throw if the holder held anything else. The constant op2 never
  // goes into a bitset.
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    // Every non-null operand, the constant included, records this instruction, so each operand's
    // own list includes it. This step runs last, after every field and list is set, so no operand
    // is given a half-built instruction.
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdz.
  */
public static final LIRInstr emit_depdz(LIRRhs op0,
                                        LIRRhs op1,
                                        MIRConstant op2,
                                        MachineRegister op3,
                                        GenericMIR2LIRConverter __converter) {
  // Builds through make_depdz, then appends to the converter's stream and returns the same
  // instruction. A null __converter throws NullPointerException only after the instruction has
  // been built and noted on its operands.
  LIRInstr __instr = make_depdz(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdz	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdz(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  // Builds depdz. Unlike depd, op3 is only written here, so its earlier value is not a use: op3 is
  // absent from _uses and _usesBS.
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdz";
  __instr._opcode = 0;
  __instr._extended_opcode = 0;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = false;
  __instr._latency = 1;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzEQ.
  */
public static final LIRInstr emit_depdzEQ(LIRRhs op0,
                                          LIRRhs op1,
                                          MIRConstant op2,
                                          MachineRegister op3,
                                          GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzEQ(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzEQ	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzEQ(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  // depdzEQ has the same operand lists and bitset entries as depdz. It differs only in extended
  // opcode, side-effect flag and control-flow descriptor, as do the other suffixed depdz forms.
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzEQ";
  __instr._opcode = 0;
  __instr._extended_opcode = 1;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  // The suffixed forms report side effects and carry a control-flow descriptor, so they are not
  // marked as plain computations of op3.
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  // This is the same descriptor value as every other suffixed form except depdzTR.
  __instr._lowLevelCFDescriptor = -1610612736;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzL.
  */
public static final LIRInstr emit_depdzL(LIRRhs op0,
                                         LIRRhs op1,
                                         MIRConstant op2,
                                         MachineRegister op3,
                                         GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzL(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzL	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzL(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzL";
  __instr._opcode = 0;
  __instr._extended_opcode = 2;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  __instr._lowLevelCFDescriptor = -1610612736;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzOD.
  */
public static final LIRInstr emit_depdzOD(LIRRhs op0,
                                          LIRRhs op1,
                                          MIRConstant op2,
                                          MachineRegister op3,
                                          GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzOD(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzOD	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzOD(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzOD";
  __instr._opcode = 0;
  __instr._extended_opcode = 3;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  __instr._lowLevelCFDescriptor = -1610612736;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzTR.
  */
public static final LIRInstr emit_depdzTR(LIRRhs op0,
                                          LIRRhs op1,
                                          MIRConstant op2,
                                          MachineRegister op3,
                                          GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzTR(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzTR	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzTR(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzTR";
  __instr._opcode = 0;
  __instr._extended_opcode = 4;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  // depdzTR is the only form here with this descriptor; all other suffixed forms share one
  // different value.
  __instr._lowLevelCFDescriptor = 536870912;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzNEQ.
  */
public static final LIRInstr emit_depdzNEQ(LIRRhs op0,
                                           LIRRhs op1,
                                           MIRConstant op2,
                                           MachineRegister op3,
                                           GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzNEQ(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzNEQ	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzNEQ(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzNEQ";
  __instr._opcode = 0;
  __instr._extended_opcode = 5;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  __instr._lowLevelCFDescriptor = -1610612736;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzGEQ.
  */
public static final LIRInstr emit_depdzGEQ(LIRRhs op0,
                                           LIRRhs op1,
                                           MIRConstant op2,
                                           MachineRegister op3,
                                           GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzGEQ(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzGEQ	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzGEQ(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzGEQ";
  __instr._opcode = 0;
  __instr._extended_opcode = 6;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  __instr._lowLevelCFDescriptor = -1610612736;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdzEV.
  */
public static final LIRInstr emit_depdzEV(LIRRhs op0,
                                          LIRRhs op1,
                                          MIRConstant op2,
                                          MachineRegister op3,
                                          GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdzEV(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdzEV	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdzEV(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdzEV";
  __instr._opcode = 0;
  __instr._extended_opcode = 7;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  __instr._lowLevelCFDescriptor = -1610612736;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}
/** Emits the following instruction: <BR>
    depdEQ.
  */
public static final LIRInstr emit_depdEQ(LIRRhs op0,
                                         LIRRhs op1,
                                         MIRConstant op2,
                                         MachineRegister op3,
                                         GenericMIR2LIRConverter __converter) {
  LIRInstr __instr = make_depdEQ(op0, op1, op2, op3);
  __converter.emit(__instr);
  return __instr;
}

/** Generates LIR instruction:<BR> 
      <PRE>depdEQ	op0, op1, op2, op3</PRE>
  */
public static final LIRInstr make_depdEQ(LIRRhs rhs0, LIRRhs rhs1, MIRConstant hoistedLIRRhs_2, MachineRegister rhs3) {
  // depdEQ combines both patterns. op3 is read and written as in depd, and like the suffixed depdz
  // forms it reports side effects and carries a control-flow descriptor.
  HppaBaseLIRInstr __instr = new HppaBaseLIRInstr(rhs0, rhs1, hoistedLIRRhs_2, rhs3, 46);
  __instr._mnemonic = "depdEQ";
  __instr._opcode = 1;
  __instr._extended_opcode = 1;
  __instr._isMove = false;
  __instr._isCall = false;
  __instr._isNop = false;
  __instr._nullifyForwardOnly = false;
  __instr._nullifyToggle = 0;
  __instr._mayHaveSideEffects = true;
  __instr._latency = 1;
  __instr._lowLevelCFDescriptor = -1610612736;
  // This is needed for the same reason as in depd: the deposit merges into op3's old value.
  __instr._op3._defIsAlsoUse = true;

  /* Uses/defs/kills list.
  */
  __instr._uses = new LIRRhsHolder[] { __instr._op0, __instr._op1, __instr._op2, __instr._op3 };
  __instr._defs = new LIRRhsHolder[] { __instr._op3 };
  __instr._kills = HppaInstructionSet._emptyLIRRhsHolder;
  /* Record the uses of the instruction.
   */
  if (__instr._op0._lirRhs != null && __instr._op0._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op0._lirRhs, __instr._usesBS);
  }
  if (__instr._op1._lirRhs != null && __instr._op1._lirRhs.isRegister()) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op1._lirRhs, __instr._usesBS);
  }
  if (__instr._op3._lirRhs != null) {
    // As in depd, a non-null op3 goes into the use bitset with no isRegister test, relying on its
    // MachineRegister parameter type.
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._usesBS);
  }
  /* Record the defs of the instruction.
   */
  if (__instr._op3._lirRhs != null) {
    MachineRegister.noteTempInBitSet((MachineRegister)__instr._op3._lirRhs, __instr._defsBS);
  }
  /* Add the instruction to the instruction list of each operand.
   */
  if (__instr._op0._lirRhs != null) {
    __instr._op0._lirRhs.noteInstr(__instr);
  }
  if (__instr._op1._lirRhs != null) {
    __instr._op1._lirRhs.noteInstr(__instr);
  }
  if (__instr._op2._lirRhs != null) {
    __instr._op2._lirRhs.noteInstr(__instr);
  }
  if (__instr._op3._lirRhs != null) {
    __instr._op3._lirRhs.noteInstr(__instr);
  }
  return __instr;
}

    /**
     * Builds with make_depdL and emits through the converter. The returned object is the instance
     * that was emitted, so later changes to it affect the emitted instruction.
     */
    public static final LIRInstr emit_depdL(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdL(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Builds a depdL instruction without emitting it. The depd forms below differ from this one
     * only in mnemonic, extended opcode and descriptor value.
     */
    public static final LIRInstr make_depdL(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        // The casts to HppaBaseLIRInstr below always succeed because i is built as one here. The
        // depd forms pass 46 and the depw and depwz forms pass 45.
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdL";
        i._opcode = 1;
        i._extended_opcode = 2;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        // Each suffixed form is marked as possibly having side effects and gets a
        // _lowLevelCFDescriptor. Plain depw and depwz are marked side-effect free and leave the
        // descriptor unset.
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        // op3 is read as well as written, so it is listed in both _uses and _defs and marked in
        // both _usesBS and _defsBS below. If this flag and those op3 use entries were removed, the
        // value dest held before this instruction would no longer count as read here.
        i._op3._defIsAlsoUse = true;
        // op2 is in _uses but never goes into _usesBS. Only op0 and op1 (when they hold registers)
        // and op3 are recorded in the bit sets.
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        // This is the shared empty array, so writing into this instruction's _kills would change
        // every other instruction's as well.
        i._kills = _emptyLIRRhsHolder;
        // op0 and op1 may hold non-register operands, so isRegister is tested before the cast. A
        // null operand adds no bit.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        // Operands are noted last, after uses, defs and both bit sets are filled in. Every
        // non-null operand is noted, including op2; null operands are skipped.
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdOD(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdOD(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 3.
     */
    public static final LIRInstr make_depdOD(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdOD";
        i._opcode = 1;
        i._extended_opcode = 3;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdTR(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdTR(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic, extended opcode 4 and the descriptor value.
     */
    public static final LIRInstr make_depdTR(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdTR";
        i._opcode = 1;
        i._extended_opcode = 4;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        // depdTR is the only form here with this descriptor value. Every other suffixed form uses
        // -1610612736.
        i._lowLevelCFDescriptor = 536870912; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdNEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdNEQ(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 5.
     */
    public static final LIRInstr make_depdNEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdNEQ";
        i._opcode = 1;
        i._extended_opcode = 5;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdGEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdGEQ(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 6.
     */
    public static final LIRInstr make_depdGEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdGEQ";
        i._opcode = 1;
        i._extended_opcode = 6;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depdEV(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depdEV(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depdL except for the mnemonic and extended opcode 7.
     */
    public static final LIRInstr make_depdEV(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,46);
        i._mnemonic = "depdEV";
        i._opcode = 1;
        i._extended_opcode = 7;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depw(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depw(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    public static final LIRInstr make_depw(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        // depw passes 45 like the depwz forms, but like the depd forms it reads and writes op3. It
        // uses extended opcode 0 under opcode 1 and sets no descriptor.
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,45);
        i._mnemonic = "depw";
        i._opcode = 1;
        i._extended_opcode = 0;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 1;
        i._op3._defIsAlsoUse = true;
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2,i._op3};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._usesBS);
        }if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depwz(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depwz(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Only dest is defined and it is not read. The instruction is marked side-effect free and sets
     * no descriptor.
     */
    public static final LIRInstr make_depwz(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,45);
        i._mnemonic = "depwz";
        i._opcode = 0;
        i._extended_opcode = 0;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;
        i._latency = 1;
        // Unlike depw and the depd forms, depwz sets no _defIsAlsoUse and lists only op0 to op2 as
        // uses. dest is written only, so its earlier value is not needed.
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    public static final LIRInstr emit_depwzEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depwzEQ(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
    /**
     * Same as make_depwz except for extended opcode 1, side effects being possible and the
     * descriptor being set.
     */
    public static final LIRInstr make_depwzEQ(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest) { 
        HppaBaseLIRInstr i  = new HppaBaseLIRInstr(src1,src2,constant,dest,45);
        i._mnemonic = "depwzEQ";
        i._opcode = 0;
        i._extended_opcode = 1;
        i._isMove = false;
        i._isCall = false;
        i._isNop = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = true;
        i._latency = 1;
        i._lowLevelCFDescriptor = -1610612736; 
        i._uses = new LIRRhsHolder[] {i._op0,i._op1,i._op2};
        i._defs = new LIRRhsHolder[] {i._op3};
        i._kills = _emptyLIRRhsHolder;
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        } if (i._op3._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op3._lirRhs, i._defsBS);
        }
        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i); 
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i); 
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i); 
        if (i._op3._lirRhs != null) i._op3._lirRhs.noteInstr(i); 
        return i;
    }


    /**
     * Builds with make_depwzL, emits through the converter and returns the same instance.
     */
    public static final LIRInstr emit_depwzL(LIRRhs src1, LIRRhs src2, MIRConstant constant, MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr i = make_depwzL(src1,src2,constant,dest);
        converter.emit(i);
        return i;
    }
	public static final LIRInstr make_depwzL(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		// Every variant takes its operands in the same order: op0 and op1 as sources, the constant
		// op2, then the target register op3. Every variant also passes 45 here.
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzL";
		instr._opcode = 0;
		// The extended opcode follows the condition suffix and is the same under both opcodes. L
		// is 2 and OD is 3 for depwz here and for depwL and depwOD under opcode 1. So depwzL and
		// depwL differ only in _opcode and in whether op3 is also a use.
		instr._extended_opcode = 2;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		// Slots 0 to 2 hold op0, op1 and op2 in operand order. The constant op2 is still listed as
		// a use even though it never reaches the bit set.
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		// op3 is the only def. Its parameter is typed MachineRegister, so the defs bit set casts
		// it after a null check alone, with no isRegister test.
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		// The uses bit set only takes register operands. op0 and op1 are tested with isRegister
		// because they may be other LIRRhs kinds. op2, a MIRConstant, is never added here, though
		// it stays in _uses.
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		// Unlike the bit sets, every non-null operand is told of this instruction, the constant
		// op2 included. This runs last, so each operand sees the instruction with uses, defs and
		// bit sets already filled in.
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	/**
	 * The instruction is fully built, operand noteInstr calls included, before gen.emit sees it.
	 * The same object is returned so the caller can still refer to it after emission.
	 */
	public static final LIRInstr emit_depwzOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzOD(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzOD";
		instr._opcode = 0;
		instr._extended_opcode = 3;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzTR(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzTR(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzTR(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzTR";
		instr._opcode = 0;
		instr._extended_opcode = 4;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		// TR carries 0x20000000 where every other variant in this class carries 0xA0000000. Set
		// the descriptor for each mnemonic rather than copying it from a neighbour.
		instr._lowLevelCFDescriptor = 0x20000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzNEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzNEQ(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzNEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzNEQ";
		instr._opcode = 0;
		instr._extended_opcode = 5;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzGEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzGEQ(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzGEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzGEQ";
		instr._opcode = 0;
		instr._extended_opcode = 6;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwzEV(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwzEV(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwzEV(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwzEV";
		instr._opcode = 0;
		instr._extended_opcode = 7;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._uses=new LIRRhsHolder[3];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwEQ(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwEQ(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwEQ";
		// Every opcode 1 variant here reads its target (op3 marked _defIsAlsoUse), and every
		// opcode 0 variant only writes it. Keep _opcode and the use setup in step when adding a
		// variant.
		instr._opcode = 1;
		instr._extended_opcode = 1;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._op3._defIsAlsoUse = true;
		// For the depw forms op3 is both read and written, so it is marked _defIsAlsoUse and
		// listed in _uses as well as _defs. The depwz forms leave it out, so their target counts
		// as written only. Removing it here would make op3 look write-only, as in the depwz forms.
		instr._uses=new LIRRhsHolder[4];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;
		instr._uses[3] = instr._op3;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		// The same holder sits in _uses[3] and _defs[0], so any change to op3 through either array
		// shows in both.
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		// op3 enters the uses bit set only in the depw forms. As with defs, its MachineRegister
		// parameter type lets it be cast after just a null check.
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwL(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwL(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwL(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwL";
		instr._opcode = 1;
		instr._extended_opcode = 2;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._op3._defIsAlsoUse = true;
		instr._uses=new LIRRhsHolder[4];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;
		instr._uses[3] = instr._op3;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwOD(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}

	public static final LIRInstr make_depwOD(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3) {
		HppaBaseLIRInstr instr = new HppaBaseLIRInstr(operand0, operand1, operand2, operand3, 45);
		instr._mnemonic = "depwOD";
		instr._opcode = 1;
		instr._extended_opcode = 3;
		instr._isMove = false;
		instr._isCall = false;
		instr._isNop = false;
		instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		instr._lowLevelCFDescriptor = 0xA0000000;

		// Setup uses
		instr._op3._defIsAlsoUse = true;
		instr._uses=new LIRRhsHolder[4];
		instr._uses[0] = instr._op0;
		instr._uses[1] = instr._op1;
		instr._uses[2] = instr._op2;
		instr._uses[3] = instr._op3;

		// Setup defs
		instr._defs=new LIRRhsHolder[1];
		instr._defs[0]=instr._op3;

		// Setup kills
		instr._kills=_emptyLIRRhsHolder;

		// Fill in some bit vector information
		// Look for uses
		if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
		if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._usesBS);

		// Look for defs
		if (instr._op3._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)instr._op3._lirRhs, instr._defsBS);

		// If appropriate add information to every temporary that I register uses.
		if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
		if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
		if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
		if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);

		return instr;
	}

	public static final LIRInstr emit_depwTR(LIRRhs operand0, LIRRhs operand1, MIRConstant operand2, MachineRegister operand3, GenericMIR2LIRConverter gen) {
		LIRInstr instr = make_depwTR(operand0, operand1, operand2, operand3);
		gen.emit(instr);
		return instr;
	}
	
	/**
	 * Builds a depw instruction, mnemonic depwTR. op0 and op1 may be registers or other operands,
	 * p2 is a constant, and p3 is a register that is both read and written. Unlike the other depw
	 * forms, it has no emit_ companion here.
	 */
	public static final LIRInstr make_depwTR( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
	 HppaBaseLIRInstr instr;

 		// The depw forms all pass 45 here. The extr forms pass 44 and ds passes 70.
 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
		instr._mnemonic = "depwTR";
		instr._opcode = 1;
		instr._extended_opcode = 4;
		instr._isMove = false;
		instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
		instr._nullifyToggle = 0;
		instr._mayHaveSideEffects = true;
		instr._latency = 1;
		// As an int, 536870912 is 0x20000000, which has bit 29 set. The other conditional forms
		// use -1610612736, which is 0xA0000000 with bits 31 and 29 set.
		instr._lowLevelCFDescriptor = 536870912;
		// The target register also feeds the result, so it is listed in both _uses and _defs.
		// Dropping this would let liveness treat its old value as dead.
		instr._op3._defIsAlsoUse = true;
		// All four holders are listed, including the constant's. A holder stays in these arrays
		// even when its operand is null.
		instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
		instr._defs = new LIRRhsHolder[] { instr._op3 };
		// A zero-length array cannot hold entries, so every instruction can point at the one
		// shared instance.
		instr._kills = _emptyLIRRhsHolder;
   		// Only register operands go into the bit sets, and the isRegister() guard keeps the cast
   		// from being applied to a non-register. A null operand is skipped entirely.
   		if( ( instr._op0._lirRhs ) != null )
   		{
   			if( ( instr._op0._lirRhs.isRegister() ) )
   			{
   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
   			}
   		}
   		if( ( instr._op1._lirRhs ) != null )
   		{
   			if( ( instr._op1._lirRhs.isRegister() ) )
   			{
   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
   			}
   		}
   		// p3 is typed MachineRegister, so no isRegister() check is needed. It is noted in _usesBS
   		// and then in _defsBS because it is read and written.
   		if( ( instr._op3._lirRhs ) != null )
   		{
   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
   		}
   		if( ( instr._op3._lirRhs ) != null )
   		{
   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
   		}
		// Every non-null operand gets a back-reference to this instruction, including the constant
		// that never enters a bit set.
		if( ( instr._op0._lirRhs ) != null )
		{
			instr._op0._lirRhs.noteInstr( instr );
		}
		if( ( instr._op1._lirRhs ) != null )
		{
			instr._op1._lirRhs.noteInstr( instr );
		}
		if( ( instr._op2._lirRhs ) != null )
		{
			instr._op2._lirRhs.noteInstr( instr );
		}
		if( ( instr._op3._lirRhs ) != null )
		{
			instr._op3._lirRhs.noteInstr( instr );
		}
		return( instr );
	}
	
	/**
	 * Same operand layout and flags as depwTR. Only the mnemonic, _extended_opcode 5 and the
	 * control-flow descriptor differ.
	 */
	public static final LIRInstr make_depwNEQ( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
			instr._mnemonic = "depwNEQ";
			instr._opcode = 1;
			instr._extended_opcode = 5;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			// -1610612736 is 0xA0000000 read as a signed int: 2684354560 - 4294967296.
			instr._lowLevelCFDescriptor = -1610612736;
			instr._op3._defIsAlsoUse = true;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			if( ( instr._op0._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a depwNEQ and emits it through cvtr. The returned instance is the one emitted, so
	 * later changes to it affect the emitted instruction.
	 */
	public static final LIRInstr emit_depwNEQ(LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_depwNEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to depwNEQ except for the mnemonic and _extended_opcode 6.
	 */
	public static final LIRInstr make_depwGEQ( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
			instr._mnemonic = "depwGEQ";
			instr._opcode = 1;
			instr._extended_opcode = 6;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._op3._defIsAlsoUse = true;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			if( ( instr._op0._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a depwGEQ and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_depwGEQ(LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_depwGEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to depwNEQ except for the mnemonic and _extended_opcode 7.
	 */
	public static final LIRInstr make_depwEV( LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 45);
			instr._mnemonic = "depwEV";
			instr._opcode = 1;
			instr._extended_opcode = 7;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._op3._defIsAlsoUse = true;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2, instr._op3 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			if( ( instr._op0._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a depwEV and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_depwEV(LIRRhs p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_depwEV(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Builds a ds instruction from three registers. Only p2 is read, while p0 and p1 are both
	 * written, so two registers become defined by one instruction.
	 */
	public static final LIRInstr make_ds( MachineRegister p0, MachineRegister p1, MachineRegister p2 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, 70);
			instr._mnemonic = "ds";
			instr._opcode = 2;
			instr._extended_opcode = 34;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			// Unlike the depw forms, ds sets no control-flow descriptor and is marked free of side
			// effects.
			instr._mayHaveSideEffects = false;
			instr._latency = 1;
			instr._uses = new LIRRhsHolder[] { instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op0, instr._op1 };
			instr._kills = _emptyLIRRhsHolder;
	   		// All three parameters are MachineRegister, so no isRegister() check is needed before
	   		// the casts.
	   		if( ( instr._op2._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op2._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._defsBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds a ds and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_ds(MachineRegister p0, MachineRegister p1, MachineRegister p2, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_ds(p0, p1, p2);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Builds an extr instruction, mnemonic extrd. p0 is a register that is read, p1 may be a
	 * register or another operand, p2 is a constant, and p3 is only written. Unlike depw, the
	 * target's old value is not read, so _defIsAlsoUse stays unset.
	 */
	public static final LIRInstr make_extrd( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrd";
			instr._opcode = 0;
			instr._extended_opcode = 1;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			// This plain form sets no control-flow descriptor and is marked free of side effects.
			// The EQ and L forms change both.
			instr._mayHaveSideEffects = false;
			instr._latency = 1;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		// p0 is typed MachineRegister, so it enters _usesBS whenever it is non-null.
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		// p3 goes only into _defsBS because it is written and never read.
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrd and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrd(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrd(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to extrd except for the mnemonic and _extended_opcode 0.
	 */
	public static final LIRInstr make_extrdu( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrdu";
			instr._opcode = 0;
			instr._extended_opcode = 0;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = false;
			instr._latency = 1;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrdu and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrdu(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrdu(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Same operands as extrd, but _opcode 1, side effects set and the descriptor -1610612736, as
	 * in the conditional depw forms.
	 */
	public static final LIRInstr make_extrdEQ( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrdEQ";
			instr._opcode = 1;
			instr._extended_opcode = 1;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrdEQ and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrdEQ(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrdEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to extrdEQ except for the mnemonic and _extended_opcode 0, mirroring extrd versus
	 * extrdu.
	 */
	public static final LIRInstr make_extrduEQ( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrduEQ";
			instr._opcode = 1;
			instr._extended_opcode = 0;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrduEQ and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrduEQ(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrduEQ(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}
	
	/**
	 * Identical to extrdEQ except for the mnemonic and _opcode 2.
	 */
	public static final LIRInstr make_extrdL( MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3 )
	{
		 HppaBaseLIRInstr instr;
		
	 		instr = new HppaBaseLIRInstr(p0, p1, p2, p3, 44);
			instr._mnemonic = "extrdL";
			instr._opcode = 2;
			instr._extended_opcode = 1;
			instr._isMove = false;
			instr._isCall = false;
	        instr._isNop = false;
	        instr._nullifyForwardOnly = false;
			instr._nullifyToggle = 0;
			instr._mayHaveSideEffects = true;
			instr._latency = 1;
			instr._lowLevelCFDescriptor = -1610612736;
			instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
			instr._defs = new LIRRhsHolder[] { instr._op3 };
			instr._kills = _emptyLIRRhsHolder;
	   		if( ( instr._op0._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op0._lirRhs, instr._usesBS );
	   		}
	   		if( ( instr._op1._lirRhs ) != null )
	   		{
	   			if( ( instr._op1._lirRhs.isRegister() ) )
	   			{
	   				MachineRegister.noteTempInBitSet( (MachineRegister) instr._op1._lirRhs, instr._usesBS );
	   			}
	   		}
	   		if( ( instr._op3._lirRhs ) != null )
	   		{
	   			MachineRegister.noteTempInBitSet( (MachineRegister) instr._op3._lirRhs, instr._defsBS );
	   		}
			if( ( instr._op0._lirRhs ) != null )
			{
				instr._op0._lirRhs.noteInstr( instr );
			}
			if( ( instr._op1._lirRhs ) != null )
			{
				instr._op1._lirRhs.noteInstr( instr );
			}
			if( ( instr._op2._lirRhs ) != null )
			{
				instr._op2._lirRhs.noteInstr( instr );
			}
			if( ( instr._op3._lirRhs ) != null )
			{
				instr._op3._lirRhs.noteInstr( instr );
			}
			return( instr );
	}
	
	/**
	 * Builds an extrdL and emits it through cvtr, returning the emitted instance.
	 */
	public static final LIRInstr emit_extrdL(MachineRegister p0, LIRRhs p1, MIRConstant p2, MachineRegister p3, GenericMIR2LIRConverter cvtr) {
		LIRInstr instr;

		instr = make_extrdL(p0, p1, p2, p3);
        cvtr.emit(instr);

        return(instr);
	}

  /**
   * Builds the instruction with make_extrduL, emits it through the converter, and returns that
   * same object so the caller can keep working with it.
   */
  public static final LIRInstr emit_extrduL(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduL(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Builds an extrduL without emitting it, so the caller can place it elsewhere. Operands whose
   * holder ends up with a null value are skipped in both the bit sets and the back-links.
   */
  public static final LIRInstr make_extrduL(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduL";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    // The order op0, op1, op2 follows the operand positions. op2 is listed as a use even though it
    // never enters _usesBS, because it is not a register.
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    // Nothing is clobbered beyond op3, so the shared empty list is enough.
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      // op0 is declared as a MachineRegister, so the null check is all the cast needs.
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    // op1 is typed only as LIRRhs and may be something other than a register. The isRegister test
    // keeps the cast from failing in that case, and a non-register op1 is then left out of
    // _usesBS.
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    // The destination goes into _defsBS, not _usesBS. This keeps op3 out of the registers the
    // instruction reads.
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // Every operand links back to this instruction, the destination included, so its use and def
    // lists see it.
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    // The constant op2 is linked too, even though it was left out of the bit sets.
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Same as the other emit_ methods, but for extrdOD.
   */
  public static final LIRInstr emit_extrdOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdOD(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Same layout as make_extrduL. Only the mnemonic and the opcode fields differ.
   */
  public static final LIRInstr make_extrdOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdOD";
    inst._opcode = 0x3;
    // In each pair with a shared opcode, the form without the u gets extended opcode 0x1 and the u
    // form gets 0x0.
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduOD.
   */
  public static final LIRInstr emit_extrduOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduOD(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdOD. It has the same opcode, with extended opcode 0x0.
   */
  public static final LIRInstr make_extrduOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduOD";
    inst._opcode = 0x3;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdTR.
   */
  public static final LIRInstr emit_extrdTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdTR(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Differs from the other variants in its control-flow descriptor as well as its opcode fields.
   */
  public static final LIRInstr make_extrdTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdTR";
    inst._opcode = 0x4;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // The TR pair is the only one in this file with this descriptor value. Keep extrdTR and
    // extrduTR in step if it changes.
    inst._lowLevelCFDescriptor = 0x20000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduTR.
   */
  public static final LIRInstr emit_extrduTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduTR(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdTR. It must carry the same descriptor as extrdTR.
   */
  public static final LIRInstr make_extrduTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduTR";
    inst._opcode = 0x4;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0x20000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdNEQ.
   */
  public static final LIRInstr emit_extrdNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdNEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Uses opcode 0x5, with extended opcode 0x1 as the form without the u.
   */
  public static final LIRInstr make_extrdNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdNEQ";
    inst._opcode = 0x5;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduNEQ.
   */
  public static final LIRInstr emit_extrduNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduNEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdNEQ, with opcode 0x5 and extended opcode 0x0.
   */
  public static final LIRInstr make_extrduNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduNEQ";
    inst._opcode = 0x5;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdGEQ.
   */
  public static final LIRInstr emit_extrdGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdGEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Uses opcode 0x6 and extended opcode 0x1, as extrwGEQ does.
   */
  public static final LIRInstr make_extrdGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdGEQ";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduGEQ.
   */
  public static final LIRInstr emit_extrduGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduGEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdGEQ: opcode 0x6, extended opcode 0x0.
   */
  public static final LIRInstr make_extrduGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduGEQ";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdEV.
   */
  public static final LIRInstr emit_extrdEV(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdEV(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Uses opcode 0x7, with extended opcode 0x1 as the form without the u.
   */
  public static final LIRInstr make_extrdEV(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdEV";
    inst._opcode = 0x7;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduEV. It emits the built instruction and returns it, like the others.
   */
  public static final LIRInstr emit_extrduEV(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduEV(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }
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

      public static final LIRInstr make_extrwuTR
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuTR";
        inst._opcode = 4;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        // This TR form carries a different descriptor value from the other extrw forms, which all
        // share one value.
        inst._lowLevelCFDescriptor = 536870912;
        // The constant operand is listed as a use here but never goes into the uses bit set,
        // because only registers are tracked there.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        // The bit sets hold only registers. Operands 0 and 3 are declared MachineRegister, so they
        // are cast directly once known to be non-null.
        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        // rr is a general LIRRhs, so it is cast and recorded only when it is a register; without
        // the isRegister test a non-register operand would fail the cast.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        // Every non-null operand, the constant included, is told about this instruction, after the
        // bit sets are filled.
        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        // The instruction is returned after emitting, so callers hold the same object the
        // converter received.
        LIRInstr instr = make_extrwNEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwNEQ";
        // Each signed/unsigned pair shares an opcode and differs only in extended opcode. Here
        // extrwNEQ has 1 and extrwuNEQ has 0, and the same holds for GEQ and EV.
        inst._opcode = 5;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwuNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwuNEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwuNEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuNEQ";
        inst._opcode = 5;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwGEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwGEQ";
        inst._opcode = 6;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwuGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwuGEQ(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwuGEQ
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuGEQ";
        inst._opcode = 6;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwEV(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwEV";
        inst._opcode = 7;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_extrwuEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t, GenericMIR2LIRConverter converter )
    {
        LIRInstr instr = make_extrwuEV(rb, rr, cond_field, t);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_extrwuEV
    ( MachineRegister rb, LIRRhs rr, MIRConstant cond_field, MachineRegister t )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( rb, rr, cond_field, t, 43 );
        inst._mnemonic = "extrwuEV";
        inst._opcode = 7;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = -1610612736;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
        inst._defs = new LIRRhsHolder[] { inst._op3 };
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
        if (inst._op3._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op3._lirRhs, inst._defsBS );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);
        if (inst._op3._lirRhs != null)
          inst._op3._lirRhs.noteInstr(inst);

        return inst;
      }



      public static final LIRInstr emit_fdc
    ( MemoryLocation memory, GenericMIR2LIRConverter converter )
    {
        // The location returned by ensureMemoryAddressingMode replaces the argument. Building from
        // the original location would skip whatever adjustment the converter made.
        memory = converter.ensureMemoryAddressingMode(null, memory, 2, 32, 0, false);
        LIRInstr instr = make_fdc(memory);
        converter.emit(instr);
        return instr;
      }



      /**
       * Reads a memory operand and defines nothing, so its only register uses are the base and
       * index registers of that location.
       */
      public static final LIRInstr make_fdc
    ( MemoryLocation memory )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( memory, 6 );
        inst._mnemonic = "fdc";
        inst._opcode = 0x4a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        // The memory operand must be non-null. The test above guards only noteInstr, and
        // isStackFrame dereferences it regardless.
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;
        // The memory operand is not a register. Its base register, when present, and its index
        // register, only when indexed, are recorded as uses in its place.
        inst._memRef = memLoc;
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
          MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );
        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
        return inst;
      }



      public static final LIRInstr emit_fic
    ( MemoryLocation memory, GenericMIR2LIRConverter converter )
    {
        memory = converter.ensureMemoryAddressingMode(null, memory, 2, 32, 0, false);
        LIRInstr instr = make_fic(memory);
        converter.emit(instr);
        return instr;
      }



      /**
       * Built exactly like make_fdc except for mnemonic and opcode.
       */
      public static final LIRInstr make_fic
    ( MemoryLocation memory )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( memory, 6 );
        inst._mnemonic = "fic";
        inst._opcode = 0x4f;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;
        inst._memRef = memLoc;
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
          MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );
        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
        return inst;
      }



      public static final LIRInstr emit_ldb
    ( MemoryLocation memory, MachineRegister target, GenericMIR2LIRConverter converter )
    {
        // ldd makes the same call with 8 instead of 0 in the fifth argument.
        memory = converter.ensureMemoryAddressingMode(null, memory, 11, 32, 0, false);
        LIRInstr instr = make_ldb(memory, target);
        converter.emit(instr);
        return instr;
      }



      public static final LIRInstr make_ldb
    ( MemoryLocation memory, MachineRegister target )
    {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr( memory, target, 42 );
        inst._mnemonic = "ldb";
        inst._opcode = 16;
        inst._extended_opcode = 0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // ldb is given a latency of 2, where the extrw and cache forms have 1.
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] { inst._op0 };
        inst._defs = new LIRRhsHolder[] { inst._op1 };
        inst._kills = _emptyLIRRhsHolder;

        // The target is recorded as a def before any use is recorded. Its noteInstr comes last,
        // after the memory bookkeeping.
        if (inst._op1._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
        // gr1 is marked killed only in the bit set. _kills stays the shared empty array, so code
        // reading _kills will not see this kill.
        inst._killsBS.set( HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber );

        if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
        // Same non-null requirement as in make_fdc. A null memory location fails here even though
        // the earlier test skipped noteInstr.
        MemoryLocation memLoc = (MemoryLocation)inst._op0._lirRhs;
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;
        inst._memRef = memLoc;
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
          MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );
        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS );
        if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
        return inst;
      }



      public static final LIRInstr emit_ldd
    ( MemoryLocation memory, MachineRegister target, GenericMIR2LIRConverter converter )
    {
        memory = converter.ensureMemoryAddressingMode(null, memory, 11, 32, 8, false);
        LIRInstr instr = make_ldd(memory, target);
        converter.emit(instr);
        return instr;
      }

  /**
   * Nothing here adjusts op0, so the location is encoded exactly as given.
   */
  public static final LIRInstr make_ldd(MemoryLocation op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 41);
    res._mnemonic = "ldd";
    res._opcode = 20;
    res._extended_opcode = 3;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    // The memory loads here get latency 2; ldil, ldo, ldo_, ldi, copy, mfctl and mfia get 1.
    res._latency = 2;
    // The memory location is listed as a single use. The registers it reads are added to _usesBS
    // separately below, so the two views must be changed together.
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    // Only the destination enters _defsBS. The cast relies on op1 holding a MachineRegister
    // whenever it is non-null.
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    // Register 1 is marked as clobbered only in _killsBS, while _kills stays the empty array, so
    // code that reads only the array will not see it. ldh and ldw do the same; ldcw and ldcd do
    // not set this bit.
    res._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    MemoryLocation mr0 = (MemoryLocation)res._op0._lirRhs;
    // _stack_frame_p is only ever set here, never cleared, and only when the location lies in the
    // stack frame.
    if (mr0.isStackFrame()) res._stack_frame_p = true;
    res._memRef = mr0;
    // A location with no base register adds nothing to _usesBS. An indexed location adds its index
    // register as a second use.
    MachineRegister mr0_reg = mr0.register();
    if (mr0_reg != null) MachineRegister.noteTempInBitSet(mr0_reg, res._usesBS);
    if (mr0.isIndexed())   MachineRegister.noteTempInBitSet(mr0.indexRegister(), res._usesBS); 
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldh(MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    // op0 is replaced by what ensureMemoryAddressingMode returns before the instruction is built,
    // so the instruction and every noteInstr record point at the adjusted location, not the one
    // the caller passed. ldh and ldw pass the same arguments here.
    op0 = genMir2Lir.ensureMemoryAddressingMode(null, op0, 11, 32, 0, false);
    LIRInstr res = make_ldh(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldh(MemoryLocation op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 42);
    res._mnemonic = "ldh";
    res._opcode = 17;
    res._extended_opcode = 1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 2;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    res._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    MemoryLocation mr0 = (MemoryLocation)res._op0._lirRhs;
    if (mr0.isStackFrame()) res._stack_frame_p = true;
    res._memRef = mr0;
    MachineRegister mr0_reg = mr0.register();
    if (mr0_reg != null) MachineRegister.noteTempInBitSet(mr0_reg, res._usesBS);
    if (mr0.isIndexed())   MachineRegister.noteTempInBitSet(mr0.indexRegister(), res._usesBS); 
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldw(MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    op0 = genMir2Lir.ensureMemoryAddressingMode(null, op0, 11, 32, 0, false);
    LIRInstr res = make_ldw(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldw(MemoryLocation op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 42);
    res._mnemonic = "ldw";
    res._opcode = 18;
    res._extended_opcode = 2;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 2;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    res._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    MemoryLocation mr0 = (MemoryLocation)res._op0._lirRhs;
    if (mr0.isStackFrame()) res._stack_frame_p = true;
    res._memRef = mr0;
    MachineRegister mr0_reg = mr0.register();
    if (mr0_reg != null) MachineRegister.noteTempInBitSet(mr0_reg, res._usesBS);
    if (mr0.isIndexed())   MachineRegister.noteTempInBitSet(mr0.indexRegister(), res._usesBS); 
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldcw(MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    // ldcw and ldcd pass different arguments to ensureMemoryAddressingMode than the other loads,
    // so a location that suits ldw may still be rewritten here.
    op0 = genMir2Lir.ensureMemoryAddressingMode(null, op0, 1, 5, 0, false);
    LIRInstr res = make_ldcw(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  /**
   * Same shape as make_ldw, except that register 1 is not added to _killsBS.
   */
  public static final LIRInstr make_ldcw(MemoryLocation op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 40);
    res._mnemonic = "ldcw";
    res._opcode = 3;
    res._extended_opcode = 7;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 2;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    MemoryLocation mr0 = (MemoryLocation)res._op0._lirRhs;
    if (mr0.isStackFrame()) res._stack_frame_p = true;
    res._memRef = mr0;
    MachineRegister mr0_reg = mr0.register();
    if (mr0_reg != null) MachineRegister.noteTempInBitSet(mr0_reg, res._usesBS);
    if (mr0.isIndexed())   MachineRegister.noteTempInBitSet(mr0.indexRegister(), res._usesBS); 
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldcd(MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    op0 = genMir2Lir.ensureMemoryAddressingMode(null, op0, 1, 5, 0, false);
    LIRInstr res = make_ldcd(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldcd(MemoryLocation op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 40);
    res._mnemonic = "ldcd";
    res._opcode = 3;
    // ldcd shares _opcode 3 with ldcw and differs only in _extended_opcode.
    res._extended_opcode = 5;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 2;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    MemoryLocation mr0 = (MemoryLocation)res._op0._lirRhs;
    if (mr0.isStackFrame()) res._stack_frame_p = true;
    res._memRef = mr0;
    MachineRegister mr0_reg = mr0.register();
    if (mr0_reg != null) MachineRegister.noteTempInBitSet(mr0_reg, res._usesBS);
    if (mr0.isIndexed())   MachineRegister.noteTempInBitSet(mr0.indexRegister(), res._usesBS); 
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  /**
   * There is no addressing-mode step: the constant goes to make_ldil unchanged.
   */
  public static final LIRInstr emit_ldil(MIRConstant op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_ldil(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldil(MIRConstant op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 67);
    res._mnemonic = "ldil";
    res._opcode = 8;
    res._extended_opcode = -1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    // The constant is listed in _uses, but because it is not a register it adds nothing to
    // _usesBS.
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldo(MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    op0 = genMir2Lir.ensureMemoryAddressingMode(null, op0, 31, 32, 0, false);
    LIRInstr res = make_ldo(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldo(MemoryLocation op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 37);
    res._mnemonic = "ldo";
    // _opcode 13 is shared by ldo, ldo_, ldi and copy, so it does not identify the instruction on
    // its own.
    res._opcode = 13;
    res._extended_opcode = -1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    MemoryLocation mr0 = (MemoryLocation)res._op0._lirRhs;
    if (mr0.isStackFrame()) res._stack_frame_p = true;
    res._memRef = mr0;
    MachineRegister mr0_reg = mr0.register();
    if (mr0_reg != null) MachineRegister.noteTempInBitSet(mr0_reg, res._usesBS);
    if (mr0.isIndexed())   MachineRegister.noteTempInBitSet(mr0.indexRegister(), res._usesBS); 
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldo_(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_ldo_(op0, op1, op2);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldo_(MIRConstant op0, MachineRegister op1, MachineRegister op2)
  {
    // This is the three-operand form: op0 is a constant, op1 is a register that is read, and op2
    // is a register that is written.
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, op2, 36);
    res._mnemonic = "ldo_";
    res._opcode = 13;
    res._extended_opcode = -1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    res._uses = new LIRRhsHolder[] { res._op0,res._op1 };
    res._defs = new LIRRhsHolder[] { res._op2 };
    res._kills = _emptyLIRRhsHolder;
    // op1 goes to _usesBS and op2 to _defsBS. Swapping the arguments would swap which register is
    // recorded as read and which as written.
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._usesBS);
    if (res._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op2._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);
    if (res._op2._lirRhs != null) res._op2._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_ldi(MIRConstant op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_ldi(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_ldi(MIRConstant op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 39);
    res._mnemonic = "ldi";
    res._opcode = 13;
    res._extended_opcode = -1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_copy(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_copy(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_copy(MachineRegister op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 38);
    res._mnemonic = "copy";
    res._opcode = 13;
    res._extended_opcode = -1;


    // copy is the only builder in this class that sets _isMove.
    res._isMove = true;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    // Both operands are plain registers, so the source goes straight into _usesBS, with no
    // memory-location handling.
    if (res._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._usesBS);
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_mfctl(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_mfctl(op0, op1);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_mfctl(MachineRegister op0, MachineRegister op1)
  {
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, op1, 35);
    res._mnemonic = "mfctl";
    res._opcode = 0;
    res._extended_opcode = -1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    res._uses = new LIRRhsHolder[] { res._op0 };
    res._defs = new LIRRhsHolder[] { res._op1 };
    res._kills = _emptyLIRRhsHolder;
    // The source of mfctl is a MachineRegister and is recorded as a use, the same as any other
    // register.
    if (res._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._usesBS);
    if (res._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op1._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);
    if (res._op1._lirRhs != null) res._op1._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_mfia(MachineRegister op0, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_mfia(op0);
    genMir2Lir.emit(res);
    return res;
  }
  public static final LIRInstr make_mfia(MachineRegister op0)
  {
    // mfia has a single operand, so it uses the two-argument constructor.
    HppaBaseLIRInstr res = new HppaBaseLIRInstr(op0, 34);
    res._mnemonic = "mfia";
    res._opcode = 0;
    res._extended_opcode = -1;


    res._isMove = false;
    res._isCall = false;
    res._isNop = false;
    res._nullifyForwardOnly = false;
    res._nullifyToggle = 0;
    res._mayHaveSideEffects = false;
    res._latency = 1;
    // There are no uses, so the shared empty array is used here and only the destination enters
    // _defsBS. Sharing is harmless because a zero-length array has no slots to write.
    res._uses = _emptyLIRRhsHolder;
    res._defs = new LIRRhsHolder[] { res._op0 };
    res._kills = _emptyLIRRhsHolder;
    if (res._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)res._op0._lirRhs, res._defsBS);
    if (res._op0._lirRhs != null) res._op0._lirRhs.noteInstr(res);

    return res;
  }

  public static final LIRInstr emit_mixwl(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter genMir2Lir)
  {
    LIRInstr res = make_mixwl(op0, op1, op2);
    genMir2Lir.emit(res);
    return res;
  }

    /**
     * mixwl
     * <op0> mixwl <op1> -> <op2>
     */
    public static final LIRInstr make_mixwl(
                            MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        // mixwl and mixwr differ only in mnemonic and _extended_opcode (1024 versus 1536). Both
        // use opcode 62 and constructor value 70.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 70);
        inst._mnemonic = "mixwl";
        inst._opcode = 62;
        inst._extended_opcode = 1024;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op2};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            // A holder whose _lirRhs is null is skipped here and in the def-use step below, but it
            // stays listed in _uses or _defs.
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr to mixwr src1 and src2 -> result, and
     * return that instruction.
     */
    public static final LIRInstr emit_mixwr(
                            MachineRegister op0, MachineRegister op1,
                            MachineRegister op2,
                            GenericMIR2LIRConverter mminfo) {
        // make_mixwr has already linked the operands to the instruction through noteInstr. The
        // instruction is therefore in the def-use web before it is emitted, and stays there even
        // if it is never emitted.
        LIRInstr inst = make_mixwr(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mixwr
     * <op0> mixwr <op1> -> <op2>
     */
    public static final LIRInstr make_mixwr(
                            MachineRegister op0, MachineRegister op1, MachineRegister op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 70);
        inst._mnemonic = "mixwr";
        inst._opcode = 62;
        inst._extended_opcode = 1536;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op2};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movb, and
     * return that instruction.
     */
    public static final LIRInstr emit_movb(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        // The instruction returned is the same object passed to mminfo.emit, so callers hold a
        // reference to exactly what was emitted.
        LIRInstr inst = make_movb(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb, movib
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movb(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        // Plain movb uses extended opcode 0 and is the only movb form with _isMove true. It sets
        // neither _delaySlots nor _lowLevelCFDescriptor.
        inst._mnemonic = "movb";
        inst._opcode = 50;
        inst._extended_opcode = 0;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            // op1 is declared MachineRegister, so it is cast without the isRegister check that op0
            // needs.
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // op2 is a MIRConstant that appears in neither _uses nor _defs, yet it still gets an edge
        // to this instruction in the def-use web.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbEQ, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbEQ(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbEQ(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbEQ(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        // The conditional movb variants share opcode 50 and constructor value 29. Only the
        // mnemonic, _extended_opcode (1 to 7) and, for movbTR, _lowLevelCFDescriptor tell them
        // apart. Unlike plain movb, they are not marked as moves, they set one delay slot, and
        // they are flagged as having side effects.
        inst._mnemonic = "movbEQ";
        inst._opcode = 50;
        inst._extended_opcode = 1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbL, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbL(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbL(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbL(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbL";
        inst._opcode = 50;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbOD, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbOD(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbOD(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbOD(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbOD";
        inst._opcode = 50;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbTR, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbTR(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbTR(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbTR(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbTR";
        inst._opcode = 50;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        // movbTR alone carries 4 here; every other conditional movb variant carries -2147483644.
        inst._lowLevelCFDescriptor = 4;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbNEQ, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbNEQ(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbNEQ(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbNEQ(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbNEQ";
        inst._opcode = 50;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbGEQ, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbGEQ(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbGEQ(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbGEQ(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbGEQ";
        inst._opcode = 50;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for movbEV, and
     * return that instruction.
     */
    public static final LIRInstr emit_movbEV(
                            LIRRhs op0, MachineRegister op1,
                            MIRConstant op2,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_movbEV(op0, op1, op2);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * movb(,n), movib(,n)
     * movb <op0> -> <op1>, <op2>
     */
    public static final LIRInstr make_movbEV(
                            LIRRhs op0, MachineRegister op1, MIRConstant op2) {
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, op2, 29);
        inst._mnemonic = "movbEV";
        inst._opcode = 50;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = true;
        inst._nullifyToggle = 8;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._delaySlots = 1;
        inst._lowLevelCFDescriptor = -2147483644;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for mtctl, and
     * return that instruction.
     */
    public static final LIRInstr emit_mtctl(
                            MachineRegister op0, MachineRegister op1,
                            GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_mtctl(op0, op1);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mtctl
     * mtctl <op0> -> <op1>
     */
    public static final LIRInstr make_mtctl(
                            MachineRegister op0, MachineRegister op1) {
        // mtctl has two operands: op0 is used and op1 is defined. No op2 holder is consulted.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, op1, 27);
        inst._mnemonic = "mtctl";
        inst._opcode = 0;
        // 0xFFFFFFFF is the int -1. mtctl and mtsar set it as the extended opcode; mtsarcm sets it
        // as both opcode and extended opcode.
        inst._extended_opcode = 0xFFFFFFFF;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = new LIRRhsHolder[]{inst._op1};
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
        }
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for mtsar, and
     * return that instruction.
     */
    public static final LIRInstr emit_mtsar(
                            MachineRegister op0, GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_mtsar(op0);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mtsar
     * mtsar <op0> -> cr11
     */
    public static final LIRInstr make_mtsar(MachineRegister op0) {
        // mtsar has a single explicit operand, the source. Its only destination is cr11, which is
        // recorded by register number below rather than through an operand holder.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, 28);
        inst._mnemonic = "mtsar";
        inst._opcode = 0;
        inst._extended_opcode = 0xFFFFFFFF;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = _emptyLIRRhsHolder;
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // cr11 is written only through this bit. _defs is empty and cr11 gets no noteInstr call,
        // so code that walks _defs or the def-use web never sees this write; only readers of
        // _defsBS do.
        inst._defsBS.set(HppaRegFileInfo.HppaRegister._cr11._uniqueRegNumber);
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Emit a LIRInstr for mtsarcm, and
     * return that instruction.
     */
    public static final LIRInstr emit_mtsarcm(
                            MachineRegister op0, GenericMIR2LIRConverter mminfo) {
        LIRInstr inst = make_mtsarcm(op0);
        mminfo.emit(inst);
        return inst;
    }


    /**
     * mtsarcm
     * mtsarcm <op0> -> cr11
     */
    public static final LIRInstr make_mtsarcm(MachineRegister op0) {
        // mtsarcm is built like mtsar, with one operand and an implicit cr11 def. It differs in
        // constructor value 25 instead of 28 and opcode 0xFFFFFFFF instead of 0.
        HppaBaseLIRInstr inst =
          new HppaBaseLIRInstr(op0, 25);
        inst._mnemonic = "mtsarcm";
        inst._opcode = 0xFFFFFFFF;
        inst._extended_opcode = 0xFFFFFFFF;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // uses
        inst._uses = new LIRRhsHolder[]{inst._op0};
        // defs
        inst._defs = _emptyLIRRhsHolder;
        // kills
        inst._kills = _emptyLIRRhsHolder;
        // note uses and defs
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // As in make_mtsar, the cr11 write lives only in _defsBS. _defs stays empty and cr11 gets
        // no def-use edge.
        inst._defsBS.set(HppaRegFileInfo.HppaRegister._cr11._uniqueRegNumber);
        // update the edges in the def-use web
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }

        return inst;
    }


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

    /**
     * Builds, but does not emit, the or64NEQ instruction. It reads operand0 and operand1 and
     * writes operand2.
     */
    public static final LIRInstr
      make_or64NEQ(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64NEQ";
          instr._opcode            = 2;
          instr._extended_opcode   = 403;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // All or64 variants here are marked as possibly having side effects and share one
          // control-flow descriptor value. Only the mnemonic and _extended_opcode tell them apart,
          // so all other settings must stay identical across them.
          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          // Operands 0 and 1 are read and operand 2 is written. These lists and the bit sets
          // filled below describe the same reads and writes, so a change to one must be matched in
          // the other.
          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          // A null _lirRhs means the slot holds nothing, and it is skipped. The casts cannot fail
          // because all three operands arrive as MachineRegister.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          // Each non-null operand records this instruction. This step comes last, after every
          // field and bit set of the instruction has been filled in.
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds, but does not emit, or64GEQ. It has the same operand roles and settings as
     * make_or64NEQ except for the mnemonic and extended opcode.
     */
    public static final LIRInstr
      make_or64GEQ(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64GEQ";
          instr._opcode            = 2;
          instr._extended_opcode   = 659;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds the instruction with make_or64GEQ and appends it through the converter. The same
     * object is returned so the caller can still refer to it after emission.
     */
    public static final LIRInstr
      emit_or64GEQ(
        MachineRegister operand0,
        MachineRegister operand1,
        MachineRegister operand2,
        GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_or64GEQ(
                                operand0, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds, but does not emit, or64G. It has the same operand roles and settings as make_or64NEQ
     * except for the mnemonic and extended opcode.
     */
    public static final LIRInstr
      make_or64G(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64G";
          instr._opcode            = 2;
          instr._extended_opcode   = 915;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_or64G, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_or64G(
        MachineRegister operand0,
        MachineRegister operand1,
        MachineRegister operand2,
        GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_or64G(
                                operand0, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds, but does not emit, or64EV. It has the same operand roles and settings as
     * make_or64NEQ except for the mnemonic and extended opcode.
     */
    public static final LIRInstr
      make_or64EV(MachineRegister operand0, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, operand2, 70);

          instr._mnemonic          = "or64EV";
          instr._opcode            = 2;
          instr._extended_opcode   = 1939;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1 };
          instr._defs = new LIRRhsHolder[] { instr._op2 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_or64EV, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_or64EV(
        MachineRegister operand0,
        MachineRegister operand1,
        MachineRegister operand2,
        GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_or64EV(
                                operand0, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds a nop with make_nop, appends it through the converter and returns it.
     */
    public static final LIRInstr
      emit_nop(GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_nop(
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds a nop whose three operand slots all hold _gr0. The uses, defs and kills lists are
     * empty and no bit set is touched, so _gr0 is never recorded as read or written, though it is
     * still told of this instruction below.
     */
    public static final LIRInstr
      make_nop()
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                HppaRegFileInfo.HppaRegister._gr0, HppaRegFileInfo.HppaRegister._gr0,
                HppaRegFileInfo.HppaRegister._gr0, 70);

          instr._mnemonic          = "nop";
          instr._opcode            = 2;
          instr._extended_opcode   = 18;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = true;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // A nop reports no side effects and gets no control-flow descriptor, unlike the
          // conditional forms.
          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = _emptyLIRRhsHolder;
          instr._defs = _emptyLIRRhsHolder;
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);

          return instr;
        }

    public static final LIRInstr
      emit_pdc(MemoryLocation a_memoryLocation_, GenericMIR2LIRConverter converter)
        {
            // The location is first passed through the converter's addressing-mode check, and the
            // location it returns replaces the argument. make_pdc therefore builds from the
            // adjusted form, never from the location the caller passed in.
            a_memoryLocation_ = converter.ensureMemoryAddressingMode(
                                    null, a_memoryLocation_,
                                    2,
                                    32, 0, false
                                );
            LIRInstr instr = make_pdc(
                                a_memoryLocation_
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds a pdc on one memory operand. Unlike emit_pdc, this method does not adjust the
     * addressing mode of the location it is given.
     */
    public static final LIRInstr
      make_pdc(MemoryLocation a_memoryLocation_)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                a_memoryLocation_, 26);

          instr._mnemonic          = "pdc";
          instr._opcode            = 1;
          instr._extended_opcode   = -1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          // pdc defines and kills nothing; its single operand is only read.
          instr._uses = new LIRRhsHolder[] { instr._op0 };
          instr._defs = _emptyLIRRhsHolder;
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);

          //  _op0 : mem
          MemoryLocation mem_0 = (MemoryLocation) instr._op0._lirRhs;

          // Only a stack-frame location sets _stack_frame_p. Any other location leaves the field
          // at the value the constructor gave it.
          if ( mem_0.isStackFrame() )
            instr._stack_frame_p = true;
          instr._memRef = mem_0;

          // The memory operand itself is listed in _uses, but the uses bit set records the
          // registers it reads. The base goes in when there is one, and the index only for an
          // indexed location. A null base is allowed and adds nothing.
          final MachineRegister base_ = mem_0.register();
          if ( base_ != null )
            MachineRegister.noteTempInBitSet (
                                base_,
                                instr._usesBS
                              );
          if ( mem_0.isIndexed() )
            MachineRegister.noteTempInBitSet (
                                mem_0.indexRegister(),
                                instr._usesBS
                              );

          return instr;
        }

    /**
     * Builds with make_shladd, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shladd(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shladd(
                                operand0, immediate_, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    public static final LIRInstr
      make_shladd(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, immediate_, operand1, operand2, 24);

          instr._mnemonic          = "shladd";
          instr._opcode            = 1;
          instr._extended_opcode   = 0;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          // Operand 1 is the shift constant. It is still listed in _uses and is told of this
          // instruction below. It is not a register, so only operands 0 and 2 go into the uses bit
          // set and operand 3 into the defs bit set.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shladdl, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shladdl(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shladdl(
                                operand0, immediate_, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    public static final LIRInstr
      make_shladdl(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, immediate_, operand1, operand2, 24);

          // shladdl is set up the same way as shladd except for the mnemonic and an _opcode of 2
          // instead of 1.
          instr._mnemonic          = "shladdl";
          instr._opcode            = 2;
          instr._extended_opcode   = 0;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          // As in make_shladd, the constant in operand 1 stays out of the register bit sets while
          // still appearing in _uses.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shladdeq, appends through the converter and returns the emitted
     * instruction.
     */
    public static final LIRInstr
      emit_shladdeq(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shladdeq(
                                operand0, immediate_, operand1, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    public static final LIRInstr
      make_shladdeq(MachineRegister operand0, MIRConstant immediate_, MachineRegister operand1, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, immediate_, operand1, operand2, 24);

          instr._mnemonic          = "shladdeq";
          instr._opcode            = 1;
          instr._extended_opcode   = 1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // This conditional form is flagged as possibly having side effects and gets the same
          // control-flow descriptor as the or64 forms. Plain shladd and shladdl leave the
          // descriptor unset and report no side effects.
          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          // As in make_shladd, the constant in operand 1 stays out of the register bit sets while
          // still appearing in _uses.
          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op2._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shrpd, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shrpd(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shrpd(
                                operand0, operand1, immediate_, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds shrpd, which reads operands 0 and 1 and the shift amount and writes operand2. The
     * shift amount is typed LIRRhs, so it need not be a register; only a register shift amount
     * reaches the uses bit set.
     */
    public static final LIRInstr
      make_shrpd(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, immediate_, operand2, 23);

          instr._mnemonic          = "shrpd";
          instr._opcode            = 0;
          instr._extended_opcode   = 1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          instr._mayHaveSideEffects = false;
          instr._latency            = 1;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          // the shift amount may be an immediate instead of a register
          if (   instr._op2._lirRhs != null
              && instr._op2._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          }
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shrpdEQ, appends through the converter and returns the emitted instruction.
     */
    public static final LIRInstr
      emit_shrpdEQ(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shrpdEQ(
                                operand0, operand1, immediate_, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Builds shrpdEQ with the same operand layout and bit-set handling as make_shrpd.
     */
    public static final LIRInstr
      make_shrpdEQ(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2)
        {
          HppaBaseLIRInstr instr
            = new HppaBaseLIRInstr(
                operand0, operand1, immediate_, operand2, 23);

          instr._mnemonic          = "shrpdEQ";
          instr._opcode            = 1;
          instr._extended_opcode   = 1;
          instr._isMove            = false;
          instr._isCall            = false;
          instr._isNop             = false;
          instr._nullifyForwardOnly         = false;
          instr._nullifyToggle              = 0;

          // Unlike plain shrpd, this form is flagged as possibly having side effects and carries
          // the shared control-flow descriptor. It also uses _opcode 1 where shrpd uses 0.
          instr._mayHaveSideEffects = true;
          instr._latency            = 1;
          instr._lowLevelCFDescriptor     =  -1610612736;

          instr._uses = new LIRRhsHolder[] { instr._op0, instr._op1, instr._op2 };
          instr._defs = new LIRRhsHolder[] { instr._op3 };
          instr._kills = _emptyLIRRhsHolder;

          if ( instr._op0._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op0._lirRhs,
                                instr._usesBS
                              );
          if ( instr._op1._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op1._lirRhs,
                                instr._usesBS
                              );
          // the shift amount may be an immediate instead of a register
          if (   instr._op2._lirRhs != null
              && instr._op2._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op2._lirRhs,
                                instr._usesBS
                              );
          }
          if ( instr._op3._lirRhs != null )
              MachineRegister.noteTempInBitSet (
                                (MachineRegister) instr._op3._lirRhs,
                                instr._defsBS
                              );
          if ( instr._op0._lirRhs != null ) instr._op0._lirRhs.noteInstr(instr);
          if ( instr._op1._lirRhs != null ) instr._op1._lirRhs.noteInstr(instr);
          if ( instr._op2._lirRhs != null ) instr._op2._lirRhs.noteInstr(instr);
          if ( instr._op3._lirRhs != null ) instr._op3._lirRhs.noteInstr(instr);

          return instr;
        }

    /**
     * Builds with make_shrpdNEQ, appends through the converter and returns the emitted
     * instruction.
     */
    public static final LIRInstr
      emit_shrpdNEQ(MachineRegister operand0, MachineRegister operand1, LIRRhs immediate_, MachineRegister operand2, GenericMIR2LIRConverter converter)
        {
            LIRInstr instr = make_shrpdNEQ(
                                operand0, operand1, immediate_, operand2
                            );
            converter.emit(instr);
            return instr;
        }

    /**
     * Create but do not emit a shrpdNEQ instruction.
     */
    public static final LIRInstr
    make_shrpdNEQ(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        // All shift-pair forms pass 23 as the last constructor argument. The stores pass 21 (stb,
        // stby, stdby) or 22 (std, stdma).
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpdNEQ";
        instr._opcode   = 0x05;
        instr._extended_opcode= 1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        // The conditional shift-pair forms (NEQ, EQ, EV) all set this same descriptor and mark
        // themselves as having side effects. Plain shrpw sets neither and keeps the constructor's
        // descriptor.
        instr._lowLevelCFDescriptor = -1610612736;

        // All three sources, including the position, are uses, and the destination is the only
        // def. This matches the bit sets filled below.
        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        // The shift position may be a non-register LIRRhs. It is cast and counted as a use only
        // when isRegister() holds. Operands 0, 1 and 3 come from MachineRegister parameters and
        // are cast without a check.
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        // The destination goes into _defsBS, not _usesBS. Moving it would make it look live before
        // this instruction.
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        // noteInstr is still called on a non-register position, so every non-null operand learns
        // about this instruction.
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpdEV instruction.
     */
    public static final LIRInstr
    emit_shrpdEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        // make_ has already registered the instruction with its operands, so the converter
        // receives a fully described instruction.
        LIRInstr shrpd = make_shrpdEV(rhs0, rhs1, pos, dest);
        generic.emit(shrpd);
        return shrpd;
    }

    /**
     * Create but do not emit a shrpdEV instruction.
     */
    public static final LIRInstr
    make_shrpdEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpdEV";
        // The opcode alone does not identify the instruction. shrpdEV and shrpwEV both use 0x07
        // and differ only in _extended_opcode, 1 against 0. Likewise std and stdma share 0x1c (11
        // against 59), and stby, stdby and shrpw share 0x00 (12, 13 and 0).
        instr._opcode   = 0x07;
        instr._extended_opcode= 1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpw instruction with no low-level control-flow descriptor.
     */
    public static final LIRInstr
    emit_shrpw(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        LIRInstr shrpw = make_shrpw(rhs0, rhs1, pos, dest);
        generic.emit(shrpw);
        return shrpw;
    }

    /**
     * Create but do not emit a shrpw instruction with no low-level
     * control-flow descriptor.
     */
    public static final LIRInstr
    make_shrpw(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpw";
        instr._opcode   = 0x00;
        instr._extended_opcode= 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        // Unlike the EQ, NEQ and EV forms, plain shrpw is marked free of side effects and gets no
        // descriptor assignment.
        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpwEQ instruction.
     */
    public static final LIRInstr
    emit_shrpwEQ(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        LIRInstr shrpw = make_shrpwEQ(rhs0, rhs1, pos, dest);
        generic.emit(shrpw);
        return shrpw;
    }

    /**
     * Create but do not emit a shrpwEQ instruction.
     */
    public static final LIRInstr
    make_shrpwEQ(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpwEQ";
        instr._opcode   = 0x01;
        instr._extended_opcode= 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a shrpwEV instruction.
     */
    public static final LIRInstr
    emit_shrpwEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest, GenericMIR2LIRConverter generic) {
        LIRInstr shrpw = make_shrpwEV(rhs0, rhs1, pos, dest);
        generic.emit(shrpw);
        return shrpw;
    }

    /**
     * Create but do not emit a shrpwEV instruction.
     */
    public static final LIRInstr
    make_shrpwEV(MachineRegister rhs0, MachineRegister rhs1, LIRRhs pos, MachineRegister dest) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(rhs0, rhs1, pos, dest, 23);

        instr._mnemonic = "shrpwEV";
        instr._opcode   = 0x07;
        instr._extended_opcode= 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = true;

        instr._latency = 1;

        instr._lowLevelCFDescriptor = -1610612736;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1, instr._op2
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op3,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        if (instr._op2._lirRhs != null && instr._op2._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._usesBS);
        if (instr._op3._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);
        if (instr._op3._lirRhs != null)
            instr._op3._lirRhs.noteInstr(instr);
        return instr;
    }

    /**
     * Emit a stb instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stb(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // The adjusted location replaces mem before make_stb runs. This matters because make_stb
        // stores it as _memRef and notes its base and index registers. Passing the unadjusted
        // location would record registers the final instruction does not use.
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 0, false);

        LIRInstr stb = make_stb(lhs, mem);
        generic.emit(stb);
        return stb;
    }

    /**
     * Create but do not emit a stb instruction.
     */
    public static final LIRInstr
    make_stb(MachineRegister lhs, MemoryLocation mem) {
        // This two-operand constructor places the value register in _op0 and the memory location
        // in _op1. The code below relies on that order.
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 21);

        instr._mnemonic = "stb";
        instr._opcode   = 0x18;
        instr._extended_opcode= 8;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        // The memory operand is both used and defined. The address it names is read to locate the
        // store, and the memory it names is written.
        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        // _kills stays the shared empty array even where GR1 is clobbered. Only _killsBS records
        // that kill.
        instr._kills = _emptyLIRRhsHolder;

        // Only the stored value register is cast here. _op1 holds memory, so its registers are
        // added separately below.
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        // The instruction clobbers GR1.
        instr._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        // The cast assumes the two-operand constructor placed the MemoryLocation in _op1. A null
        // mem fails at isStackFrame(), so every store needs a real memory operand.
        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        // Stores to the stack frame are flagged so the frame can be told apart from other memory.
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        // The store is recorded as defining this memory location. That is why _defs holds _op1
        // while _defsBS stays empty.
        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        // The store reads its base and index registers to form the address and never writes them,
        // so they go into _usesBS. _op1 itself is memory and is kept out of both bit sets.
        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        // The index register is noted only for indexed locations. A missing base register is
        // skipped, so an address with neither adds nothing to _usesBS.
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a stby instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stby(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 0, false);

        LIRInstr stby = make_stby(lhs, mem);
        generic.emit(stby);
        return stby;
    }

    /**
     * Create but do not emit a stby instruction.
     */
    public static final LIRInstr
    make_stby(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 21);

        instr._mnemonic = "stby";
        instr._opcode   = 0x00;
        instr._extended_opcode= 12;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a std instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_std(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // std passes 8 as the fourth argument, where the byte and halfword stores pass 0. The
        // other arguments are the same for every store here.
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 8, false);

        LIRInstr std = make_std(lhs, mem);
        generic.emit(std);
        return std;
    }

    /**
     * Create but do not emit a std instruction.
     */
    public static final LIRInstr
    make_std(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 22);

        instr._mnemonic = "std";
        instr._opcode   = 0x1c;
        instr._extended_opcode= 11;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        // The instruction clobbers GR1.
        instr._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }
    /**
     * Emit a stdma instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stdma(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // stdma is adjusted exactly like std (fourth argument 8), and both clobber GR1.
        mem = generic.ensureMemoryAddressingMode(null, mem, 1, 32, 8, false);

        LIRInstr stdma = make_stdma(lhs, mem);
        generic.emit(stdma);
        return stdma;
    }

    /**
     * Create but do not emit a stdma instruction.
     */
    public static final LIRInstr
    make_stdma(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 22);

        instr._mnemonic = "stdma";
        instr._opcode   = 0x1c;
        instr._extended_opcode= 59;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        // The instruction clobbers GR1.
        instr._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a stdby instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_stdby(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // stdby, like stby, passes 0 here and adds no GR1 kill.
        mem = generic.ensureMemoryAddressingMode(null,mem, 1, 32, 0, false);

        LIRInstr stdby = make_stdby(lhs, mem);
        generic.emit(stdby);
        return stdby;
    }

    /**
     * Create but do not emit a stdby instruction.
     */
    public static final LIRInstr
    make_stdby(MachineRegister lhs, MemoryLocation mem) {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(lhs, mem, 21);

        instr._mnemonic = "stdby";
        instr._opcode   = 0x00;
        instr._extended_opcode= 13;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop  = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;

        instr._mayHaveSideEffects = false;

        instr._latency = 1;

        instr._uses = new LIRRhsHolder[] {
                instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] {
                instr._op1,
        };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
        if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

        instr._memRef      = memLoc;
        instr._memRefIsDef = true;

        MachineRegister baseReg = memLoc.register();
        if (baseReg != null)
            MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
        if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);

        return instr;
    }

    /**
     * Emit a sth instruction, first bringing the memory operand into a
     * supported addressing mode.
     */
    public static final LIRInstr
    emit_sth(MachineRegister lhs, MemoryLocation mem, GenericMIR2LIRConverter generic) {
        // The memory operand is brought into a supported addressing mode before the instruction is
        // built, using the same arguments as stb.
        mem = generic.ensureMemoryAddressingMode(null,mem, 1, 32, 0, false);

        LIRInstr sth = make_sth(lhs, mem);
        generic.emit(sth);
        return sth;
    }

	/**
	 *  Creates an "sth" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A latent case, register pair indexed addressing mode memory location. (type age)
	 *  @return The "sth" instruction.
	 */
	public static final LIRInstr make_sth(MachineRegister mr0, MemoryLocation mr1) {
		// Builds a halfword store from mr0 into memory at mr1. Apart from the mnemonic and
		// opcodes, it matches make_stw step for step.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, 21);
		inst._mnemonic = "sth";
		inst._opcode = 25;
		inst._extended_opcode = 9;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		// The store's only def is the memory operand, not a register. _defsBS gets no bits, and
		// the write is described through _memRef with _memRefIsDef set.
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op1 };
		// Empty, yet gr1 is still marked in _killsBS just below.
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		// Only the bit set records gr1 as clobbered. The _kills array above stays empty, so code
		// that reads _kills instead of _killsBS will not see gr1 as lost across this store.
		inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		// The operand hooks run before _memRef, _memRefIsDef, _stack_frame_p and the
		// address-register bits are set. A noteInstr implementation therefore sees those fields
		// still unset.
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		
		{
			// Handle memory stuff.
			MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
			// mr1 must be a non-null MemoryLocation. The null guard before noteInstr does not
			// protect this block, and the cast and isStackFrame call dereference it directly.
			if (memLoc.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._memRefIsDef = true;
			{
				// The base register may be absent, and only a present one is marked as used. It
				// goes into _usesBS because the store reads it to form the address.
				MachineRegister mreg = memLoc.register();
				if (mreg != null) MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
			// An indexed location must supply an index register, because it goes into
			// noteTempInBitSet without a null check.
			if (memLoc.isIndexed()) {
				MachineRegister mreg = memLoc.indexRegister();
				MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
		}
		
		return inst;
	}

	/**
	 *  Emits an "stw" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A latent case, register pair indexed addressing mode memory location. (type age)
	 *  @param converter The back end converter.
	 *  @return The "stw" instruction that was emitted.
	 */
	public static final LIRInstr emit_stw(
		MachineRegister mr0,
		MemoryLocation mr1,
		GenericMIR2LIRConverter converter) {	
        // The location that reaches make_stw is the one returned here, not the caller's. The
        // caller's mr1 can therefore differ from the operand held by the returned instruction.
        mr1 = converter.ensureMemoryAddressingMode(
        		null,
        		mr1,
        		1,
        		32,
        		0,
        		false);
		// The instruction is built from the adjusted location and then appended to the converter's
		// stream. The returned reference is the same object that was emitted.
		LIRInstr instr = make_stw(mr0, mr1);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "stw" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A latent case, register pair indexed addressing mode memory location. (type age)
	 *  @return The "stw" instruction.
	 */
	public static final LIRInstr make_stw(MachineRegister mr0, MemoryLocation mr1) {
		// Builds a word store. Its use/def summary, gr1 kill bit and memory handling are identical
		// to make_sth; only the mnemonic and opcodes differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, 21);
		inst._mnemonic = "stw";
		inst._opcode = 26;
		inst._extended_opcode = 10;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		// As with sth, the memory operand is the def and mr0 is only read.
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		// Same gr1 kill as in make_sth. If either store changes, keep the bit set and the _kills
		// array consistent.
		inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		
		{
			// Handle memory stuff.
			MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
			// Stack frame locations are flagged on the instruction as well as recorded in _memRef.
			if (memLoc.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc;
			inst._memRefIsDef = true;
			{
				MachineRegister mreg = memLoc.register();
				if (mreg != null) MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
			// As in make_sth, an indexed location must have a non-null index register.
			if (memLoc.isIndexed()) {
				MachineRegister mreg = memLoc.indexRegister();
				MachineRegister.noteTempInBitSet(mreg, inst._usesBS);
			}
		}
		
		return inst;
	}

	/**
	 *  Emits an "sub" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "sub" instruction that was emitted.
	 */
	public static final LIRInstr emit_sub(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		// A register-only instruction, so no addressing-mode adjustment is needed before building
		// it.
		LIRInstr instr = make_sub(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "sub" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "sub" instruction.
	 */
	public static final LIRInstr make_sub(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Builds a three-register subtract in which mr0 and mr1 are read and mr2 is written. Plain
		// sub is the only form in this group with _mayHaveSideEffects false and no
		// _lowLevelCFDescriptor.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "sub";
		inst._opcode = 2;
		inst._extended_opcode = 33;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		inst._latency = 1;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		// Only op2 is a def. Reversing the operand order would swap the register that liveness
		// treats as written.
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		// The uses array always holds op0 and op1, but only non-null operands get a bit. A null
		// source leaves _usesBS without that register.
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		// The destination goes into _defsBS, not _usesBS. Putting it in _usesBS would make the old
		// value of mr2 appear live into this instruction.
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subEQ" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subEQ" instruction.
	 */
	public static final LIRInstr make_subEQ(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Shares opcode 2 with plain sub and differs only in its extended opcode, side-effect flag
		// and control-flow descriptor. The same holds for the other conditional forms below.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subEQ";
		inst._opcode = 2;
		// The conditional forms share a base of 32 and step by 256. subEQ is 32+256, subL
		// 32+2*256, subLEQ 32+3*256, and so on up to subOD at 32+7*256. subTR instead uses 32+128.
		inst._extended_opcode = 288;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		// Set for every conditional form, unlike plain sub, so these are not marked free of side
		// effects even when mr2 is never read.
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		// The same descriptor value is used by subEQ, subL, subLEQ, subUL, subULEQ, subSV and
		// subOD. Only subTR has a different one.
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subL" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subL" instruction that was emitted.
	 */
	public static final LIRInstr emit_subL(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subL(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subL" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subL" instruction.
	 */
	public static final LIRInstr make_subL(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Same layout as make_subEQ. Only the mnemonic and extended opcode (544 = 32+2*256)
		// differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subL";
		inst._opcode = 2;
		inst._extended_opcode = 544;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subLEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subLEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subLEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subLEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subLEQ" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subLEQ" instruction.
	 */
	public static final LIRInstr make_subLEQ(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subLEQ";
		inst._opcode = 2;
		inst._extended_opcode = 800;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subUL" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subUL" instruction that was emitted.
	 */
	public static final LIRInstr emit_subUL(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subUL(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subUL" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subUL" instruction.
	 */
	public static final LIRInstr make_subUL(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Same layout as make_subEQ. Only the mnemonic and extended opcode (1056 = 32+4*256)
		// differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subUL";
		inst._opcode = 2;
		inst._extended_opcode = 1056;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subULEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subULEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subULEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subULEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subULEQ" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subULEQ" instruction.
	 */
	public static final LIRInstr make_subULEQ(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subULEQ";
		inst._opcode = 2;
		inst._extended_opcode = 1312;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subSV" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subSV" instruction that was emitted.
	 */
	public static final LIRInstr emit_subSV(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subSV(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subSV" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subSV" instruction.
	 */
	public static final LIRInstr make_subSV(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Same layout as make_subEQ. Only the mnemonic and extended opcode (1568 = 32+6*256)
		// differ.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subSV";
		inst._opcode = 2;
		inst._extended_opcode = 1568;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subOD" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subOD" instruction that was emitted.
	 */
	public static final LIRInstr emit_subOD(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subOD(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subOD" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subOD" instruction.
	 */
	public static final LIRInstr make_subOD(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subOD";
		inst._opcode = 2;
		inst._extended_opcode = 1824;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		inst._lowLevelCFDescriptor = 0xa0000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subTR" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subTR" instruction that was emitted.
	 */
	public static final LIRInstr emit_subTR(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		LIRInstr instr = make_subTR(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

	/**
	 *  Creates an "subTR" LIR instruction.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @return The "subTR" instruction.
	 */
	public static final LIRInstr make_subTR(MachineRegister mr0, MachineRegister mr1, MachineRegister mr2) {
		// Differs from the other conditional forms in two ways: its extended opcode is 32+128
		// rather than 32 plus a multiple of 256, and it uses its own control-flow descriptor
		// value.
		HppaBaseLIRInstr inst = new HppaBaseLIRInstr(mr0, mr1, mr2, 70);
		inst._mnemonic = "subTR";
		inst._opcode = 2;
		inst._extended_opcode = 160;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop  = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = true;
		inst._latency = 1;
		// The only conditional subtract with this descriptor value. Copying the shared value from
		// its neighbours would change how this instruction is described.
		inst._lowLevelCFDescriptor = 0x20000000;
		/*
		 *  Use and def summary.
		 */
		inst._uses = new LIRRhsHolder[] { inst._op0, 
		                                  inst._op1 };
		inst._defs = new LIRRhsHolder[] { 
		                                  inst._op2 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
		if (inst._op2._lirRhs != null)
			MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);

		/*
		 *  Call each non-null operand to do special stuff if it so desires.
		 */
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
		
		return inst;
	}

	/**
	 *  Emits an "subNEQ" LIR instruction into the converter.
	 * 
	 *  @param mr0 A general register. (type age)
	 *  @param mr1 A general register. (type age)
	 *  @param mr2 A general register. (type age)
	 *  @param converter The back end converter.
	 *  @return The "subNEQ" instruction that was emitted.
	 */
	public static final LIRInstr emit_subNEQ(
		MachineRegister mr0,
		MachineRegister mr1,
		MachineRegister mr2,
		GenericMIR2LIRConverter converter) {	
		// Builds through make_subNEQ and emits the result with the same three-register operand
		// order as the other subtract forms.
		LIRInstr instr = make_subNEQ(mr0, mr1, mr2);
		converter.emit(instr);
		return instr;
	}

    /**
     * Builds a subNEQ instruction that reads _op0 and _op1 and writes _op2, and registers it with
     * each non-null operand. The pattern is the same for every make_ method in this class; only
     * the mnemonic and extended opcode differ.
     */
    public static final LIRInstr make_subNEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subNEQ";
        inst._opcode = 2;
        // Extended opcodes in the 32-bit group step by 256: 416, 672, 928, 1184, 1440, 1696, 1952.
        // The sub64 group steps by 256 from 289: 289, 545, 801, 1057.
        inst._extended_opcode = 416;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        // The use and def lists must agree with the bit sets filled below. _op0 and _op1 go only
        // into uses, and _op2 goes only into defs, so a source never counts as a definition.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        // No extra registers are clobbered beyond the def, so the kills list is always empty.
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        // A holder whose _lirRhs is null is still listed in _uses but adds no bit and gets no
        // back-reference. The holders themselves are dereferenced without a check, so _op0, _op1
        // and _op2 must never be null. A non-null _lirRhs that is not a MachineRegister fails the
        // cast with ClassCastException.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        // Only the destination goes into _defsBS, which keeps the use and def sets disjoint unless
        // the same register is passed as both source and destination.
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        // Back-references are added only after every field above is set, so noteInstr always
        // receives a fully configured instruction. If one register fills two operand slots,
        // noteInstr is called once for each slot.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }

    /**
     * Builds subGEQ, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subGEQ";
        inst._opcode = 2;
        // This value is 416 + 256.
        inst._extended_opcode = 672;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Builds subGEQ and emits it through the converter. The returned object is the same instance
     * the converter received, so any later change to it also changes the emitted instruction.
     */
    public static final LIRInstr emit_subGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subGEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subG, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subG(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subG";
        inst._opcode = 2;
        // This value is 672 + 256.
        inst._extended_opcode = 928;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subG and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subG(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                           GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subG(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subUGEQ, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subUGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subUGEQ";
        inst._opcode = 2;
        // This value is 928 + 256.
        inst._extended_opcode = 1184;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subUGEQ and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subUGEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                              GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subUGEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subUG, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subUG(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subUG";
        inst._opcode = 2;
        // This value is 1184 + 256.
        inst._extended_opcode = 1440;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subUG and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subUG(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subUG(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subNSV, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subNSV(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subNSV";
        inst._opcode = 2;
        // This value is 1440 + 256.
        inst._extended_opcode = 1696;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subNSV and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subNSV(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subNSV(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds subEV, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_subEV(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "subEV";
        inst._opcode = 2;
        // This value is 1696 + 256 and is the last in the 32-bit group.
        inst._extended_opcode = 1952;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits subEV and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_subEV(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                            GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_subEV(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64EQ. Apart from the mnemonic and extended opcode, every field matches the 32-bit
     * subtracts, including the latency of 1 and the control-flow descriptor.
     */
    public static final LIRInstr make_sub64EQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64EQ";
        inst._opcode = 2;
        // This is the first value of the sub64 group, which also steps by 256.
        inst._extended_opcode = 289;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64EQ and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64EQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                              GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64EQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64L, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_sub64L(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64L";
        inst._opcode = 2;
        // This value is 289 + 256.
        inst._extended_opcode = 545;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64L and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64L(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64L(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64LEQ, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_sub64LEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64LEQ";
        inst._opcode = 2;
        // This value is 545 + 256.
        inst._extended_opcode = 801;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64LEQ and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64LEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                               GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64LEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds sub64UL, with the same operand wiring as make_subNEQ.
     */
    public static final LIRInstr make_sub64UL(MachineRegister src1, MachineRegister src2, MachineRegister dst) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr (src1, src2, dst, 70 );
        inst._mnemonic = "sub64UL";
        inst._opcode = 2;
        // This value is 801 + 256.
        inst._extended_opcode = 1057;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 1;
        inst._lowLevelCFDescriptor = 0xa0000000;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op2};
        inst._kills = HppaInstructionSet._emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op2._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr ( inst );
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr ( inst );
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr ( inst );
        }
        return inst;
    }
    /**
     * Emits sub64UL and returns the same instance that was emitted.
     */
    public static final LIRInstr emit_sub64UL(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                              GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64UL(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

    /**
     * Emits sub64ULEQ through the converter and returns the same instance. Like the other emit_
     * methods, it does no checking of its own and passes the registers straight to the factory.
     */
    public static final LIRInstr emit_sub64ULEQ(MachineRegister src1, MachineRegister src2, MachineRegister dst, 
                                                GenericMIR2LIRConverter converter) {
        LIRInstr instr = HppaInstructionSet.make_sub64ULEQ(src1, src2, dst);
        converter.emit(instr);
        return instr;
    }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64ULEQ(MachineRegister i_src1,
                                              MachineRegister i_src2, 
                                              MachineRegister i_dest) {

    // Every make_ method in this file passes 70 as the last constructor argument and sets _opcode
    // to 2. Only the mnemonic, _extended_opcode and, for sub64TR, the descriptor differ between
    // them.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64ULEQ";
    instr._opcode = 2;
    // The extended opcodes in this file all share the low byte 0xA1. The values 161, 417, 673,
    // 929, 1185, 1441, 1697 and 1953 step by 256. The values 1313, 1569 and 1825 sit 128 above
    // 1185, 1441 and 1697.
    instr._extended_opcode = 1313;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    // _op0 and _op1 are read and _op2 is written, so i_dest is the only definition. _kills stays
    // empty.
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    // The cast expects any rhs held here to be a MachineRegister; another type throws
    // ClassCastException. A holder with a null rhs is skipped and adds nothing. Sources go into
    // _usesBS and the destination into _defsBS, matching the arrays set above. A register passed
    // as both a source and the destination is noted in both sets.
    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    // Each operand's rhs records this instruction only after the use, def and kill data are filled
    // in, so anything noteInstr reads from the instruction is already final. When one register is
    // passed for two operands, noteInstr runs once per operand.
    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * The instruction is fully built and linked to its registers before converter.emit runs. A null
   * converter therefore throws NullPointerException only after that linking has happened. The same
   * instruction is returned so the caller can still refer to it after emission.
   */
  public static final LIRInstr emit_sub64SV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64SV(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64SV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout and step order as make_sub64ULEQ; the mnemonic and extended opcode 1569 set it
    // apart.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64SV";
    instr._opcode = 2;
    instr._extended_opcode = 1569;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64OD(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64OD(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64OD(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1825, the last of the three values offset by
    // 128.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64OD";
    instr._opcode = 2;
    instr._extended_opcode = 1825;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64TR(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64TR(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64TR(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same step order as the other make_ methods, but with its own descriptor value below.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64TR";
    instr._opcode = 2;
    instr._extended_opcode = 161;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    // sub64TR is the only variant in this file whose descriptor is 0x20000000 rather than
    // 0xa0000000. Its extended opcode, 161, is also the lowest in the series.
    instr._lowLevelCFDescriptor = 0x20000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64NEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest, 
                                             GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64NEQ(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64NEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 417, one 256 step above sub64TR.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64NEQ";
    instr._opcode = 2;
    instr._extended_opcode = 417;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64GEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest, 
                                             GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64GEQ(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64GEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 673, one 256 step above sub64NEQ.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64GEQ";
    instr._opcode = 2;
    instr._extended_opcode = 673;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64G(MachineRegister i_src1,
                                           MachineRegister i_src2, 
                                           MachineRegister i_dest, 
                                           GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64G(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64G(MachineRegister i_src1,
                                           MachineRegister i_src2, 
                                           MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 929, one 256 step above sub64GEQ.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64G";
    instr._opcode = 2;
    instr._extended_opcode = 929;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64UGEQ(MachineRegister i_src1,
                                              MachineRegister i_src2, 
                                              MachineRegister i_dest, 
                                              GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64UGEQ(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64UGEQ(MachineRegister i_src1,
                                              MachineRegister i_src2, 
                                              MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1185, one 256 step above sub64G.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64UGEQ";
    instr._opcode = 2;
    instr._extended_opcode = 1185;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64UG(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64UG(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64UG(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1441, one 256 step above sub64UGEQ.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64UG";
    instr._opcode = 2;
    instr._extended_opcode = 1441;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64NSV(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest, 
                                             GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64NSV(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64NSV(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1697, one 256 step above sub64UG.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64NSV";
    instr._opcode = 2;
    instr._extended_opcode = 1697;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64EV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64EV(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64EV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1953, the highest value in this file.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64EV";
    instr._opcode = 2;
    instr._extended_opcode = 1953;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Unlike the register forms, the first source here is a MIRConstant, passed unchanged to
   * make_subi.
   */
  public static final LIRInstr emit_subi(MIRConstant i_src1,
                                         MachineRegister i_src2, 
                                         MachineRegister i_dest, 
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_subi(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

    /**
     * Builds a subi that writes op1 minus the constant op0 into op2, with no condition. The caller
     * must pass op1 and op2 as machine registers, because their holders are cast back to
     * MachineRegister below.
     */
    public static final LIRInstr make_subi(MIRConstant op0,
                                       MachineRegister op1,
                                       MachineRegister op2)
    {
        // The operand order is the constant, then the source, then the destination. The 68 passed
        // to the constructor is the same for every form in this file.
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subi";
        instr._opcode = 37;
        instr._extended_opcode = 0;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        // Plain subi is the only form here marked free of side effects and given no
        // _lowLevelCFDescriptor. Every conditional form below sets both, so a new conditional form
        // should follow them, not this one.
        instr._mayHaveSideEffects = false;
        instr._latency = 1;

        // The constant and op1 are read and op2 is written. These arrays hold the instruction's
        // own operand holders, so they must be filled after the constructor has set _op0 through
        // _op2.
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1};
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        // Only op1 goes into the uses bitset. op0 is a constant, so it appears in _uses but never
        // in _usesBS, which holds registers only.
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        // Recording op2 in _defsBS marks the destination register as written by this instruction.
        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        // Every operand, including the constant, gets a back-link to this instruction through
        // noteInstr. A holder whose _lirRhs is null gets no back-link and no bitset entry, but it
        // still stays in _uses or _defs.
        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);


        return instr;

    }

    /**
     * Builds the instruction with the matching make_ method, then passes it to the converter. The
     * instruction is returned so the caller can still refer to it after it has been emitted.
     */
    static public final LIRInstr emit_subiEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This is the conditional form of subi. It sets the same uses, defs and bitsets as plain subi,
     * and adds the side-effect flag and the control-flow descriptor.
     */
    public static final LIRInstr make_subiEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiEQ";
        instr._opcode = 37;
        // The extended opcodes pair up so that each pair of names differs only in the low bit. EQ
        // is 2 and NEQ is 3, L is 4 and GEQ is 5, LEQ is 6 and G is 7, and plain subi is 0 while
        // TR is 1. Keep that pairing when adding or renumbering a form.
        instr._extended_opcode = 2;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        // The conditional forms are flagged as possibly having side effects, unlike plain subi,
        // even though their register uses and defs are the same.
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // All conditional forms except subiTR share this descriptor value.
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiL(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiL(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiL(MIRConstant op0,
                            MachineRegister op1,
                            MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiL";
        instr._opcode = 37;
        instr._extended_opcode = 4;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiLEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiLEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiLEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiLEQ";
        instr._opcode = 37;
        instr._extended_opcode = 6;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiUL(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiUL(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiUL(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiUL";
        instr._opcode = 37;
        instr._extended_opcode = 8;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        }; 
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;
                
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;
        
    }

    static public final LIRInstr emit_subiULEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiULEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiULEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiULEQ";
        instr._opcode = 37;
        instr._extended_opcode = 10;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiSV(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiSV(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiSV(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiSV";
        instr._opcode = 37;
        // Together with subiOD's 14, this is one of the two highest extended opcodes in this file.
        // Neither has an odd-numbered partner here.
        instr._extended_opcode = 12;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiOD(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiOD(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiOD(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiOD";
        instr._opcode = 37;
        instr._extended_opcode = 14;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiTR(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiTR(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    public static final LIRInstr make_subiTR(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiTR";
        instr._opcode = 37;
        // This form takes 1, the odd partner of plain subi's 0.
        instr._extended_opcode = 1;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        // subiTR is the only form here whose descriptor is 0x20000000 rather than 0xa0000000. The
        // two values differ only in the top bit, 0x80000000. Do not copy the common value over
        // this one.
        instr._lowLevelCFDescriptor = 0x20000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiNEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiNEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This form takes 3, which is subiEQ's 2 plus one.
     */
    public static final LIRInstr make_subiNEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiNEQ";
        instr._opcode = 37;
        instr._extended_opcode = 3;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiGEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiGEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This form takes 5, which is subiL's 4 plus one.
     */
    public static final LIRInstr make_subiGEQ(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiGEQ";
        instr._opcode = 37;
        instr._extended_opcode = 5;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    static public final LIRInstr emit_subiG(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiG(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * This form takes 7, which is subiLEQ's 6 plus one.
     */
    public static final LIRInstr make_subiG(MIRConstant op0,
                             MachineRegister op1,
                             MachineRegister op2)
    {
        HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0, op1, op2, 68);
        instr._mnemonic = "subiG";
        instr._opcode = 37;
        instr._extended_opcode = 7;

        instr._isMove = false;
        instr._isCall = false;
        instr._isNop = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = true;
        instr._latency = 1;
        instr._lowLevelCFDescriptor = 0xa0000000;
        instr._uses = new LIRRhsHolder[] {
            instr._op0, instr._op1
        };
        instr._defs = new LIRRhsHolder[] { instr._op2};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        if (instr._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr(instr);

        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr(instr);

        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr(instr);

        return instr;

    }

    /**
     * Builds through make_subiUGEQ and emits the result the same way as the other emit_ methods.
     */
    static public final LIRInstr emit_subiUGEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter)
    {
        LIRInstr ins = make_subiUGEQ(op0, op1, op2);
        converter.emit(ins);

        return ins;
    }

    /**
     * Immediate-minus-register form. The first operand is a MIRConstant, not a register, so it is
     * treated differently from op1 and op2 below.
     */
    public static final LIRInstr make_subiUGEQ(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        // Every subi factory in this file passes 68 here, and the three-register forms pass 70.
        // Keep the subi variants in step with each other.
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiUGEQ";
        // All four subi variants share opcode 37. Only the mnemonic and the extended opcode tell
        // them apart.
        result._opcode = 37;
        result._extended_opcode = 9;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        // The subi factories set this to true. The register and floating-point factories in this
        // file set it to false.
        result._mayHaveSideEffects = true;
        result._latency = 1;
        // Only the subi factories in this file set this descriptor. The others leave the field at
        // whatever the constructor gives it.
        result._lowLevelCFDescriptor = 0xA0000000;
        // The constant's holder op0 is listed as a use together with the register op1, so _uses
        // has two entries even though only one is a register.
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        // Only op1 goes into the use bit set. op0 holds a MIRConstant, so casting it to
        // MachineRegister would throw ClassCastException, and a constant has no register bit to
        // set. A holder whose _lirRhs is null is skipped here and below. No bit and no back-link
        // are recorded for it, but it stays in _uses or _defs.
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        // The back-links are added last, after every field is set, so each operand is linked to a
        // fully configured instruction. Unlike the bit sets, op0 is linked even though it holds a
        // constant.
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds the instruction and passes it to the converter. The converter must be non-null. The
     * same instance is returned so the caller can refer to it after emission.
     */
    public static final LIRInstr emit_subiUG(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subiUG(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_subiUGEQ. Only the mnemonic and extended opcode 11 differ.
     */
    public static final LIRInstr make_subiUG(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiUG";
        result._opcode = 37;
        result._extended_opcode = 11;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = true;
        result._latency = 1;
        result._lowLevelCFDescriptor = 0xA0000000;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_subiNSV and emits through the converter, as emit_subiUG does.
     */
    public static final LIRInstr emit_subiNSV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subiNSV(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_subiUGEQ. Only the mnemonic and extended opcode 13 differ.
     */
    public static final LIRInstr make_subiNSV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiNSV";
        result._opcode = 37;
        result._extended_opcode = 13;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = true;
        result._latency = 1;
        result._lowLevelCFDescriptor = 0xA0000000;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_subiEV and emits through the converter, as emit_subiUG does.
     */
    public static final LIRInstr emit_subiEV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subiEV(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_subiUGEQ. Only the mnemonic and extended opcode 15 differ.
     */
    public static final LIRInstr make_subiEV(MIRConstant src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 68);
        result._mnemonic = "subiEV";
        result._opcode = 37;
        result._extended_opcode = 15;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = true;
        result._latency = 1;
        result._lowLevelCFDescriptor = 0xA0000000;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Takes no operands. It only builds the instruction and emits it through the converter.
     */
    public static final LIRInstr emit_sync(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sync();
        converter.emit(instr);
        return instr;
    }
    /**
     * This instruction has no operands, so there are no bit-set entries and no back-links. It is
     * the only factory here that uses the single-argument constructor and sets both opcode fields
     * to -1.
     */
    public static final LIRInstr make_sync() {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(5);
        result._mnemonic = "sync";
        result._opcode = -1;
        result._extended_opcode = -1;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        // All three lists are the shared zero-length array, so code that iterates over uses, defs
        // or kills sees nothing for this instruction.
        result._uses = _emptyLIRRhsHolder;
        result._defs = _emptyLIRRhsHolder;
        result._kills = _emptyLIRRhsHolder;
        return result;
    }
    /**
     * Builds with make_uaddcm and emits through the converter.
     */
    public static final LIRInstr emit_uaddcm(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_uaddcm(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Three-register form. Both sources are registers, so both go into the use bit set, unlike the
     * subi forms where only op1 does.
     */
    public static final LIRInstr make_uaddcm(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 70);
        result._mnemonic = "uaddcm";
        result._opcode = 2;
        result._extended_opcode = 77;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        // Order matters: op0 and op1 are the uses and op2 is the single def. Nothing is listed as
        // killed beyond the def.
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        // The casts rely on each holder containing the MachineRegister passed in. If a holder
        // contains anything else, the cast throws.
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_uxor and emits through the converter.
     */
    public static final LIRInstr emit_uxor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_uxor(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_uaddcm, with extended opcode 29.
     */
    public static final LIRInstr make_uxor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 70);
        result._mnemonic = "uxor";
        result._opcode = 2;
        result._extended_opcode = 29;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_xor and emits through the converter.
     */
    public static final LIRInstr emit_xor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_xor(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_uaddcm, with extended opcode 21. uaddcm, uxor and xor all share opcode 2,
     * so only the extended opcode separates them.
     */
    public static final LIRInstr make_xor(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 70);
        result._mnemonic = "xor";
        result._opcode = 2;
        result._extended_opcode = 21;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 1;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fabs_sgl and emits through the converter.
     */
    public static final LIRInstr emit_fabs_sgl(MachineRegister src,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_sgl(src, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Unary form that uses the two-register constructor. op0 is the only use and op1 is the only
     * def, so no op2 is touched.
     */
    public static final LIRInstr make_fabs_sgl(MachineRegister src,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src, dest, 19);
        result._mnemonic = "fabs_sgl";
        result._opcode = 3;
        result._extended_opcode = 0;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        // The floating-point factories here give latency 2. The integer ones give latency 1.
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0};
        result._defs = new LIRRhsHolder[] {
            result._op1};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fabs_dbl and emits through the converter.
     */
    public static final LIRInstr emit_fabs_dbl(MachineRegister src,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_dbl(src, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_fabs_sgl, with extended opcode 1 and constructor argument 20.
     */
    public static final LIRInstr make_fabs_dbl(MachineRegister src,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src, dest, 20);
        result._mnemonic = "fabs_dbl";
        result._opcode = 3;
        result._extended_opcode = 1;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0};
        result._defs = new LIRRhsHolder[] {
            result._op1};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fabs_quad and emits through the converter.
     */
    public static final LIRInstr emit_fabs_quad(MachineRegister src,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fabs_quad(src, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_fabs_sgl, with extended opcode 3.
     */
    public static final LIRInstr make_fabs_quad(MachineRegister src,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src, dest, 20);
        result._mnemonic = "fabs_quad";
        result._opcode = 3;
        result._extended_opcode = 3;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0};
        result._defs = new LIRRhsHolder[] {
            result._op1};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fadd_sgl and emits through the converter.
     */
    public static final LIRInstr emit_fadd_sgl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_sgl(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Floating-point add with opcode 0. The sgl and dbl variants differ in extended opcode (0 and
     * 1) and in constructor argument (17 and 18).
     */
    public static final LIRInstr make_fadd_sgl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 17);
        result._mnemonic = "fadd_sgl";
        result._opcode = 0;
        result._extended_opcode = 0;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fadd_dbl and emits through the converter.
     */
    public static final LIRInstr emit_fadd_dbl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_dbl(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }
    /**
     * Same shape as make_fadd_sgl, with extended opcode 1 and constructor argument 18.
     */
    public static final LIRInstr make_fadd_dbl(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest) {
        HppaBaseLIRInstr result = new HppaBaseLIRInstr(src1, src2, dest, 18);
        result._mnemonic = "fadd_dbl";
        result._opcode = 0;
        result._extended_opcode = 1;
        result._isMove = false;
        result._isCall = false;
        result._isNop = false;
        result._nullifyForwardOnly = false;
        result._nullifyToggle = 0;
        result._mayHaveSideEffects = false;
        result._latency = 2;
        result._uses = new LIRRhsHolder[] {
            result._op0,
            result._op1};
        result._defs = new LIRRhsHolder[] {
            result._op2};
        result._kills = _emptyLIRRhsHolder;
        if (result._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op0._lirRhs,
                                             result._usesBS);
        if (result._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op1._lirRhs,
                                             result._usesBS);
        if (result._op2._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)result._op2._lirRhs,
                                             result._defsBS);
        if (result._op0._lirRhs != null)
	          result._op0._lirRhs.noteInstr(result);
        if (result._op1._lirRhs != null)
	         result._op1._lirRhs.noteInstr(result);	
        if (result._op2._lirRhs != null)
	       result._op2._lirRhs.noteInstr(result);	
        return result;
    }
    /**
     * Builds with make_fadd_quad and emits through the converter. The converter must be non-null.
     */
    public static final LIRInstr emit_fadd_quad(MachineRegister src1,
                                   MachineRegister src2,
                                   MachineRegister dest, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fadd_quad(src1, src2, dest);
        converter.emit(instr);
        return instr;
    }


    /**
     * Builds a quad-precision add that reads op0 and op1 and writes op2. It records these roles
     * three ways: in the operand lists, in the register bit sets, and on each operand through
     * noteInstr.
     */
    public static final LIRInstr
    make_fadd_quad(MachineRegister op0,MachineRegister op1,MachineRegister op2) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      18);
	instr._mnemonic		= "fadd_quad";
	instr._opcode		= 0;
	instr._extended_opcode	= 3;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	// The order of _uses and _defs follows the parameter order, sources first and destination
	// last. Reordering the parameters without changing these lists would swap the reads and the
	// write.
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1 };
	instr._defs		= new LIRRhsHolder[]{ instr._op2 };
	instr._kills	= _emptyLIRRhsHolder;
	// Only operands whose _lirRhs is non-null are entered in a bit set or noted. The cast requires
	// that _lirRhs to be a MachineRegister; any other value throws ClassCastException here.
	if ( instr._op0._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs,instr._usesBS);}
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    /**
     * Builds the instruction first and hands it to the converter only once it is complete. The
     * same object is returned so the caller can still refer to it after emission.
     */
    public static final LIRInstr
    emit_fcmp_sgl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_sgl_targeted(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    /**
     * Builds a single-precision compare that reads op1 and op2. op0 and op3 are MIRConstant
     * operands.
     */
    public static final LIRInstr
    make_fcmp_sgl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      14);
	instr._mnemonic		= "fcmp_sgl_targeted";
	instr._opcode		= 0;
	// Every builder here except fadd_quad sets -1 here. fadd_quad sets 3.
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	// op0 is listed as a use even though it is a constant. op3 is not listed, and it reaches the
	// instruction only through noteInstr further down.
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	// Only the two register operands go into _usesBS. The constants op0 and op3 never enter a
	// register bit set.
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	// _defs stays empty, but the bit set still records a write to the _fpsr register. Anything
	// that reads the defined registers from _defs alone will not see this write; it has to consult
	// _defsBS.
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	// op3 is noted here even though it is in none of the operand lists. That keeps the constant
	// linked to this instruction.
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_dbl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_dbl_targeted(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_dbl_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      14);
	instr._mnemonic		= "fcmp_dbl_targeted";
	// The double-precision compare matches the single-precision one except for this opcode, 1
	// instead of 0. The quad form uses 3.
	instr._opcode		= 1;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_quad_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_quad_targeted(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_quad_targeted(MIRConstant op0,MachineRegister op1,MachineRegister op2,MIRConstant op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      14);
	instr._mnemonic		= "fcmp_quad_targeted";
	instr._opcode		= 3;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_sgl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_sgl_queued(op0,op1,op2);
	converter.emit(instr);
	return instr;
    }


    /**
     * The queued compares take no fourth operand. Otherwise they read the same operands as the
     * targeted forms and mark the same _fpsr write in _defsBS.
     */
    public static final LIRInstr
    make_fcmp_sgl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2) {
	// The trailing constructor argument differs between the queued forms: 16 for single precision,
	// 15 for double and quad. Keep it in step with the matching constructor.
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      16);
	instr._mnemonic		= "fcmp_sgl_queued";
	instr._opcode		= 0;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_dbl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_dbl_queued(op0,op1,op2);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_dbl_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      15);
	instr._mnemonic		= "fcmp_dbl_queued";
	instr._opcode		= 1;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcmp_quad_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcmp_quad_queued(op0,op1,op2);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcmp_quad_queued(MIRConstant op0,MachineRegister op1,MachineRegister op2) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,
						      15);
	instr._mnemonic		= "fcmp_quad_queued";
	instr._opcode		= 3;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= _emptyLIRRhsHolder;
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op1._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs,instr._usesBS);}
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	instr._defsBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_f2i(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2i(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    /**
     * Builds a conversion that reads the constants op0 and op1 and the register op2, and writes
     * the register op3.
     */
    public static final LIRInstr
    make_fcnv_f2i(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_f2i";
	// The four fcnv builders differ only in their mnemonic and this opcode: f2f uses 0, i2f 1, f2i
	// 2 and f2i_t 3.
	instr._opcode		= 2;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	// Both constants are listed as uses. Only op2 enters _usesBS, though, so register-level
	// tracking sees a single source.
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	// The destination goes into _defsBS, not _usesBS. Marking it as a use would make op3 look read
	// by this instruction.
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	// All four operands are noted, constants included, and only when their _lirRhs is non-null.
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_f2i_t(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2i_t(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcnv_f2i_t(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_f2i_t";
	instr._opcode		= 3;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_i2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_i2f(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcnv_i2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_i2f";
	instr._opcode		= 1;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    public static final LIRInstr
    emit_fcnv_f2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2f(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }


    public static final LIRInstr
    make_fcnv_f2f(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3) {
	HppaBaseLIRInstr instr = new HppaBaseLIRInstr(op0,op1,op2,op3,
						      13);
	instr._mnemonic		= "fcnv_f2f";
	instr._opcode		= 0;
	instr._extended_opcode	= -1;
	instr._isMove = false;
	instr._isCall = false;
	instr._isNop = false;
	instr._nullifyForwardOnly	= false;
	instr._nullifyToggle	= 0;
	instr._mayHaveSideEffects = false;
	instr._latency = 2;
	instr._uses	= new LIRRhsHolder[]{ instr._op0,instr._op1,instr._op2 };
	instr._defs		= new LIRRhsHolder[]{ instr._op3 };
	instr._kills	= _emptyLIRRhsHolder;
	if ( instr._op2._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs,instr._usesBS);}
	if ( instr._op3._lirRhs != null ) {MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs,instr._defsBS);}
	if ( instr._op0._lirRhs != null ) {instr._op0._lirRhs.noteInstr(instr);}
	if ( instr._op1._lirRhs != null ) {instr._op1._lirRhs.noteInstr(instr);}
	if ( instr._op2._lirRhs != null ) {instr._op2._lirRhs.noteInstr(instr);}
	if ( instr._op3._lirRhs != null ) {instr._op3._lirRhs.noteInstr(instr);}
	return instr;
    }


    /**
     * Like the other emit_ variants, this builds the unsigned conversion with its make_
     * counterpart before emitting it. It then returns the built instruction.
     */
    public static final LIRInstr
    emit_fcnv_f2ui(MIRConstant op0,MIRConstant op1,MachineRegister op2,MachineRegister op3,GenericMIR2LIRConverter converter) {
	LIRInstr instr = make_fcnv_f2ui(op0,op1,op2,op3);
	converter.emit(instr);
	return instr;
    }

    /** make "fcnv.f2ui" instruction */
    public static final LIRInstr make_fcnv_f2ui(MIRConstant operand0,
                                                MIRConstant operand1,
                                                MachineRegister operand2,
                                                MachineRegister operand3) {
        // operand0 and operand1 are constants. They appear in _uses and are told of the
        // instruction, but only operand2 goes into the uses bit set and only operand3 into the
        // defs bit set.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 operand3,
                                                 13);
        inst._mnemonic          = "fcnv_f2ui";
        inst._opcode            = 6;
        // -1 marks the absence of an extended opcode.
        inst._extended_opcode   = -1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // _uses keeps operand order. op3 is the only def.
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1, inst._op2
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op3
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            // An empty holder is skipped, both in the bit sets and for noteInstr. The cast assumes
            // any non-null value in op2 or op3 is a MachineRegister.
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
            }
            if (inst._op3._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._defsBS);
            }


            // Each operand value is told of this instruction only after the bit sets are filled,
            // in operand order.
            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);


            if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcnv_ui2f(MIRConstant operand0,
                                                MIRConstant operand1,
                                                MachineRegister operand2,
                                                MachineRegister operand3,
                                                GenericMIR2LIRConverter converter) {

        // The converter sees the instruction only after make_fcnv_ui2f has set every field and bit
        // set.
        LIRInstr instr = make_fcnv_ui2f(

                  operand0,

                  operand1,

                  operand2,

                  operand3

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcnv.ui2f" instruction */
    public static final LIRInstr make_fcnv_ui2f(MIRConstant operand0,
                                                MIRConstant operand1,
                                                MachineRegister operand2,
                                                MachineRegister operand3) {
        // Same layout as make_fcnv_f2ui. Only the mnemonic and the opcode differ, 5 here against
        // 6.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 operand3,
                                                 13);
        inst._mnemonic          = "fcnv_ui2f";
        inst._opcode            = 5;
        inst._extended_opcode   = -1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1, inst._op2
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op3
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
            }
            if (inst._op3._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op3._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);


            if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fcpy_sgl(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcpy.sgl" instruction */
    public static final LIRInstr make_fcpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 19);
        inst._mnemonic          = "fcpy_sgl";
        inst._opcode            = 2;
        // For fcpy and fdiv the opcode is shared and the extended opcode selects the width: 0 for
        // sgl, 1 for dbl, 3 for quad.
        inst._extended_opcode   = 0 ;
        // The three fcpy variants are the only instructions in this class flagged as moves. Each
        // has exactly one use and one def and kills nothing.
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            // For a copy, the source goes into the uses bit set and the target into the defs bit
            // set. If both hold the same register, it is recorded in both.
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcpy_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fcpy_dbl(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcpy.dbl" instruction */
    public static final LIRInstr make_fcpy_dbl(MachineRegister operand0,
                                               MachineRegister operand1) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 20);
        inst._mnemonic          = "fcpy_dbl";
        // Same opcode 2 as fcpy_sgl. Only the extended opcode 1 tells them apart.
        inst._opcode            = 2;
        inst._extended_opcode   = 1 ;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fcpy_quad(MachineRegister operand0,
                                                MachineRegister operand1,
                                                GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fcpy_quad(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fcpy.quad" instruction */
    public static final LIRInstr make_fcpy_quad(MachineRegister operand0,
                                                MachineRegister operand1) {
        // The dbl and quad copies pass the same constructor value, 20. They differ only in
        // mnemonic and extended opcode.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 20);
        inst._mnemonic          = "fcpy_quad";
        inst._opcode            = 2;
        inst._extended_opcode   = 3 ;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fdiv_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fdiv_sgl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fdiv.sgl" instruction */
    public static final LIRInstr make_fdiv_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 17);
        inst._mnemonic          = "fdiv_sgl";
        inst._opcode            = 3;
        inst._extended_opcode   = 0 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency 17, against 31 for the dbl and quad forms and 2 for fmpy_sgl.
        inst._latency = 17;
        // Both sources are uses and both go into the uses bit set. op2 is the only def, so a
        // destination that repeats a source lands in both sets.
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fdiv_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fdiv_dbl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fdiv.dbl" instruction */
    public static final LIRInstr make_fdiv_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 18);
        inst._mnemonic          = "fdiv_dbl";
        inst._opcode            = 3;
        inst._extended_opcode   = 1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The dbl and quad divides share this latency and the constructor value 18. They differ
        // only in mnemonic and extended opcode.
        inst._latency = 31;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fdiv_quad(MachineRegister operand0,
                                                MachineRegister operand1,
                                                MachineRegister operand2,
                                                GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fdiv_quad(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fdiv.quad" instruction */
    public static final LIRInstr make_fdiv_quad(MachineRegister operand0,
                                                MachineRegister operand1,
                                                MachineRegister operand2) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 18);
        inst._mnemonic          = "fdiv_quad";
        inst._opcode            = 3;
        inst._extended_opcode   = 3 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 31;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * Appended even though it has no operands.
     */
    public static final LIRInstr emit_fid(GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fid(

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fid" instruction */
    public static final LIRInstr make_fid() {
        // No operands at all. There are no uses, defs or kills, no bit set is touched and nothing
        // is told of the instruction. Both opcode fields are -1.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(12);
        inst._mnemonic          = "fid";
        inst._opcode            = -1;
        inst._extended_opcode   = -1 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 1;
        // All three lists share the empty array, so this instruction holds no operand holders.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;

        return inst;
    }

    public static final LIRInstr emit_fldd(MemoryLocation operand0,
                                           MachineRegister operand1,
                                           GenericMIR2LIRConverter converter) {

        // The addressing mode is settled before the instruction is built, and operand0 is replaced
        // by whatever comes back. This way make_fldd records the base and index registers of the
        // final location, not of the one passed in.
        operand0 = (MemoryLocation)converter.ensureMemoryAddressingMode(null,
                                                     operand0,
                                                     11,
                                                     32,
                                                     8,
                                                     false);
        LIRInstr instr = make_fldd(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fldd" instruction */
    public static final LIRInstr make_fldd(MemoryLocation operand0,
                                           MachineRegister operand1) {
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 11);
        inst._mnemonic          = "fldd";
        inst._opcode            = 1;
        inst._extended_opcode   = 3 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }
            // gr1 is marked killed in the kills bit set only. The _kills array stays empty, so the
            // array and the bit set disagree for this instruction.
            inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);

            // store the memory reference
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            // operand0 must be non-null. memLoc0 is dereferenced here directly, unlike the
            // register operands, which are guarded.
            if (memLoc0.isStackFrame()) {
                // The flag is only set, and only for stack frame locations. It is never cleared
                // here.
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            // The memory operand itself never enters a bit set. Only the registers its address
            // reads are noted as uses: the base, and the index when the location is indexed. A
            // location with no base and no index adds nothing.
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }


            // The destination is told of the instruction last, after the memory reference is
            // stored, keeping the op0-then-op1 order.
            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fldw(MemoryLocation operand0,
                                           MachineRegister operand1,
                                           GenericMIR2LIRConverter converter) {

        // Same call as in emit_fldd except the fifth argument, 4 here against 8.
        operand0 = (MemoryLocation)converter.ensureMemoryAddressingMode(null,
                                                     operand0,
                                                     11,
                                                     32,
                                                     4,
                                                     false);
        LIRInstr instr = make_fldw(

                  operand0,

                  operand1

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fldw" instruction */
    public static final LIRInstr make_fldw(MemoryLocation operand0,
                                           MachineRegister operand1) {
        // Matches make_fldd except for constructor value 10, the mnemonic, and the opcode pair 0/2
        // instead of 1/3. gr1 is still marked killed.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 10);
        inst._mnemonic          = "fldw";
        inst._opcode            = 0;
        inst._extended_opcode   = 2 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op1
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            // Only the destination register is noted as a def. The memory operand's registers are
            // noted as uses further down.
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
            }
            inst._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);

            // store the memory reference
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc0;
            MachineRegister base = memLoc0.register();
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }
            if (memLoc0.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
            }


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fmpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        LIRInstr instr = make_fmpy_sgl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

    /** make "fmpy.sgl" instruction */
    public static final LIRInstr make_fmpy_sgl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2) {
        // Operand roles match fdiv_sgl: two uses and one def.
        HppaBaseLIRInstr inst = new HppaBaseLIRInstr(operand0,
                                                 operand1,
                                                 operand2,
                                                 17);
        inst._mnemonic          = "fmpy_sgl";
        inst._opcode            = 2;
        inst._extended_opcode   = 0 ;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Multiplication costs 2 here, the same as a copy or a conversion.
        inst._latency = 2;
        inst._uses = new LIRRhsHolder[] {
            inst._op0, inst._op1
        };
        inst._defs = new LIRRhsHolder[] {
            inst._op2
        };
        inst._kills = _emptyLIRRhsHolder;

        {
            if (inst._op0._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
            }
            if (inst._op1._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
            }
            if (inst._op2._lirRhs != null) {
                MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._defsBS);
            }


            if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);


            if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);


            if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_fmpy_dbl(MachineRegister operand0,
                                               MachineRegister operand1,
                                               MachineRegister operand2,
                                               GenericMIR2LIRConverter converter) {

        // The instruction is appended only after make_fmpy_dbl has finished building it.
        LIRInstr instr = make_fmpy_dbl(

                  operand0,

                  operand1,

                  operand2

        );
        converter.emit(instr);
        return instr;
    }

   /************************
    * ALU Operations on FP *
    ************************/

   //
   // FP Multiply Double
   //
   public final static LIRInstr make_fmpy_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      // Three-operand form: op0 and op1 are read and op2 is written.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 18);
      inst._mnemonic = "fmpy_dbl";
      // fmpy_dbl and fmpy_quad share opcode 0x02 and are told apart only by the extended opcode,
      // 0x01 versus 0x03. Keep the pair unique when adding variants.
      inst._opcode = 0x02;
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      // With no side effects and an empty kill list, the only registers this instruction changes
      // are those listed in _defs.
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      // These arrays hold the operand holders themselves, not their registers, so a later change
      // to a holder's _lirRhs is seen through _uses and _defs.
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._defs    = new LIRRhsHolder[] {inst._op2};
      inst._kills   = _emptyLIRRhsHolder;
      // An operand whose _lirRhs is null is left out of both bit sets and gets no back-link. The
      // cast assumes any non-null _lirRhs is a MachineRegister and throws ClassCastException
      // otherwise.
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      // Back-links are added only after both bit sets are filled. A register passed as two
      // different operands is noted once for each operand.
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Quad
   //
   public final static LIRInstr emit_fmpy_quad(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter converter) {
      // The instruction is built before it is emitted, and the same object is returned so the
      // caller can keep a reference to what was appended.
      LIRInstr instr = make_fmpy_quad(op0, op1, op2);
      converter.emit(instr);
      return instr;
   }


   /**
    * Same operand roles, flags and latency as fmpy_dbl. Only the mnemonic and extended opcode
    * change.
    */
   public final static LIRInstr make_fmpy_quad(MachineRegister op0, MachineRegister op1, MachineRegister op2) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 18);
      inst._mnemonic = "fmpy_quad";
      inst._opcode = 0x02;
      inst._extended_opcode = 0x03;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._defs    = new LIRRhsHolder[] {inst._op2};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Add Single
   //
   public final static LIRInstr emit_fmpyadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyadd_sgl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4) {
      // Five-operand form: op0, op1 and op3 are read, op2 is written, and op4 is both read and
      // written.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, op4, 9);
      inst._mnemonic = "fmpyadd_sgl";
      inst._opcode = 0x06;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      // op4 is read and then overwritten by the same instruction. This flag marks that on the
      // holder, matching op4's place in both _uses and _defs below.
      inst._op4._defIsAlsoUse = true; // this is a double def instruction
      // op2 is only a result, so it is absent from _uses. op0, op1, op3 and op4 are all read.
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._op4};
      inst._defs    = new LIRRhsHolder[] {inst._op2, inst._op4};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._usesBS);
      // op4 goes into both the use and the def bit set, the same as in the two arrays.
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      // op4 gets a single back-link even though it is both used and defined. Back-links are per
      // operand, not per role.
      if (inst._op4._lirRhs != null) inst._op4._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Add Double
   //
   public final static LIRInstr emit_fmpyadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyadd_dbl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, MachineRegister op4) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, op4, 9);
      inst._mnemonic = "fmpyadd_dbl";
      inst._opcode = 0x06;
      // Single and double forms of one operation share _opcode and differ only in
      // _extended_opcode, 0x00 for single and 0x01 for double. The same split holds for fmpyfadd,
      // fmpynfadd and fmpysub.
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._op4._defIsAlsoUse = true; // this is a double def instruction
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._op4};
      inst._defs    = new LIRRhsHolder[] {inst._op2, inst._op4};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._usesBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      if (inst._op4._lirRhs != null) inst._op4._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Fused Add Single
   //
   public final static LIRInstr emit_fmpyfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyfadd_sgl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) {
      // Four-operand form: op0, op1 and op2 are read and op3 is written. No operand is both read
      // and written, so _defIsAlsoUse is left alone.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 7);
      inst._mnemonic = "fmpyfadd_sgl";
      // fmpyfadd and fmpynfadd differ only in _opcode, 0x00 versus 0x01, with matching extended
      // opcodes.
      inst._opcode = 0x00;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Fused Add Double
   //
   public final static LIRInstr emit_fmpyfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpyfadd_dbl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpyfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3) {
      // Besides the mnemonic and extended opcode, the double form differs from the single one only
      // in the constructor's last argument, 8 here against 7.
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 8);
      inst._mnemonic = "fmpyfadd_dbl";
      inst._opcode = 0x00;
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Negated Fused Add Single
   //
   public final static LIRInstr emit_fmpynfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpynfadd_sgl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpynfadd_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 7);
      inst._mnemonic = "fmpynfadd_sgl";
      inst._opcode = 0x01;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Negated Fused Add Double
   //
   public final static LIRInstr emit_fmpynfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpynfadd_dbl(op0, op1, op2, op3);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpynfadd_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, 8);
      inst._mnemonic = "fmpynfadd_dbl";
      inst._opcode = 0x01;
      inst._extended_opcode = 0x01;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      inst._defs    = new LIRRhsHolder[] {inst._op3};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Subtract  Single
   //
   public final static LIRInstr emit_fmpysub_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      LIRInstr instr = make_fmpysub_sgl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

   public final static LIRInstr make_fmpysub_sgl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, MachineRegister op4) {
      HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3, op4, 9);
      inst._mnemonic = "fmpysub_sgl";
      // fmpysub uses opcode 0x26 where fmpyadd uses 0x06. Operand roles and the double def on op4
      // are otherwise the same.
      inst._opcode = 0x26;
      inst._extended_opcode = 0x00;
      inst._isMove			= false;
      inst._isCall			= false;
      inst._isNop			= false;
      inst._nullifyForwardOnly	= false;
      inst._nullifyToggle		= 0;
      inst._mayHaveSideEffects	= false;
      inst._latency			= 2;
      inst._op4._defIsAlsoUse = true; // this is a double def instruction
      inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op3, inst._op4};
      inst._defs    = new LIRRhsHolder[] {inst._op2, inst._op4};
      inst._kills   = _emptyLIRRhsHolder;
      if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs), inst._usesBS);
      if (inst._op1._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs), inst._usesBS);
      if (inst._op3._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op3._lirRhs), inst._usesBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._usesBS);
      if (inst._op2._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op2._lirRhs), inst._defsBS);
      if (inst._op4._lirRhs != null) MachineRegister.noteTempInBitSet(((MachineRegister) inst._op4._lirRhs), inst._defsBS);
      if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      if (inst._op3._lirRhs != null) inst._op3._lirRhs.noteInstr(inst);
      if (inst._op4._lirRhs != null) inst._op4._lirRhs.noteInstr(inst);
      return inst;
   }

   //
   // FP Multiply Subtract  Double
   //
   public final static LIRInstr emit_fmpysub_dbl(MachineRegister op0, MachineRegister op1, MachineRegister op2,
        MachineRegister op3, MachineRegister op4, GenericMIR2LIRConverter converter) {
      // Builds the double form with make_fmpysub_dbl and appends it to the converter's output.
      LIRInstr instr = make_fmpysub_dbl(op0, op1, op2, op3, op4);
      converter.emit(instr);
      return instr;
   }

  /**
   * Builds an fmpysub_dbl from five registers without emitting it: op0, op1 and op3 are read, op2
   * is written, and op4 is both read and written. No register is killed. Unlike the other make
   * methods here, it has no emit_ counterpart in this class.
   */
  public static final LIRInstr make_fmpysub_dbl (MachineRegister temp0, MachineRegister temp1, MachineRegister temp2, MachineRegister temp3, MachineRegister temp4) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, temp2, temp3, temp4, 9);
    instr._mnemonic = "fmpysub_dbl";
    instr._opcode = 38;
    instr._extended_opcode = 1;
    // fmpysub_dbl is not treated as a move, a call or a nop, and is marked as free of side
    // effects. A flag set wrongly here changes how later passes are allowed to treat the
    // instruction.
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    // Every instruction in this class sets _nullifyForwardOnly to false and _nullifyToggle to 0.
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    // op4 is both read and written, so it is listed in both _uses and _defs and is recorded in
    // both bit sets below.
    instr._op4._defIsAlsoUse = true;
    // The order of _uses (op0, op1, op3, op4) and of _defs (op2, op4) follows the operand
    // numbering, not the order in which values are produced.
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1, instr._op3, instr._op4 };
    instr._defs = new LIRRhsHolder [] { instr._op2, instr._op4 };
    instr._kills = _emptyLIRRhsHolder;
    // Only non-null operands are recorded, so an absent register leaves the uses bit set
    // unchanged. The cast assumes every non-null operand of this instruction holds a
    // MachineRegister.
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    if (instr._op3._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op3._lirRhs, instr._usesBS);
    if (instr._op4._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op4._lirRhs, instr._usesBS);
    // The defs bit set gets op2 and op4, which matches the _defs array above. The two must be kept
    // in step when the operand roles change.
    if (instr._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    if (instr._op4._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op4._lirRhs, instr._defsBS);
    // Every non-null operand is told about the instruction, including op2, which is only written.
    // op4 is noted once even though it is both a use and a def.
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    if (instr._op3._lirRhs != null) instr._op3._lirRhs.noteInstr(instr);
    if (instr._op4._lirRhs != null) instr._op4._lirRhs.noteInstr(instr);
    return instr;
  }


  /**
   * Builds the instruction with make_fneg_sgl, then hands it to the converter. The instruction is
   * returned so the caller can still refer to it after emission. The other emit_ methods follow
   * the same pattern.
   */
  public static final LIRInstr emit_fneg_sgl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fneg_sgl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fneg_sgl (MachineRegister temp0, MachineRegister temp1) {
    // Single-precision forms pass 19 as the last constructor argument. The double and quad forms
    // pass 20, so that value alone does not tell double from quad.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 19);
    instr._mnemonic = "fneg_sgl";
    // All three fneg widths share opcode 6. Only the extended opcode tells them apart: 0 for
    // single, 1 for double, 3 for quad.
    instr._opcode = 6;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    // One source register (op0) and one destination (op1). This is the shape shared by every
    // two-register unary form in this class.
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    // A null operand is skipped, so the corresponding bit set stays empty for that slot rather
    // than failing.
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fneg_dbl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fneg_dbl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fneg_dbl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "fneg_dbl";
    instr._opcode = 6;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fneg_quad (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fneg_quad(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fneg_quad (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "fneg_quad";
    instr._opcode = 6;
    // Quad uses extended opcode 3, not 2. The same 0/1/3 pattern holds for fnegabs, frnd and
    // fsqrt.
    instr._extended_opcode = 3;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fnegabs_sgl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fnegabs_sgl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fnegabs_sgl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 19);
    instr._mnemonic = "fnegabs_sgl";
    // fnegabs uses opcode 7 and keeps the same width-to-extended-opcode mapping as fneg.
    instr._opcode = 7;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fnegabs_dbl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fnegabs_dbl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fnegabs_dbl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "fnegabs_dbl";
    instr._opcode = 7;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fnegabs_quad (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fnegabs_quad(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fnegabs_quad (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "fnegabs_quad";
    instr._opcode = 7;
    instr._extended_opcode = 3;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_frnd_sgl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_frnd_sgl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_frnd_sgl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 19);
    instr._mnemonic = "frnd_sgl";
    // frnd uses opcode 5, with extended opcodes 0, 1 and 3 for single, double and quad.
    instr._opcode = 5;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_frnd_dbl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_frnd_dbl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_frnd_dbl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "frnd_dbl";
    instr._opcode = 5;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_frnd_quad (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_frnd_quad(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_frnd_quad (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "frnd_quad";
    instr._opcode = 5;
    instr._extended_opcode = 3;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 2;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fsqrt_sgl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fsqrt_sgl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fsqrt_sgl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 19);
    instr._mnemonic = "fsqrt_sgl";
    // fsqrt uses opcode 4, with the same 0/1/3 width mapping.
    instr._opcode = 4;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // The latency here is 17 for single precision. The double and quad forms below both use 31, so
    // quad carries no higher value than double.
    instr._latency = 17;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fsqrt_dbl (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fsqrt_dbl(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fsqrt_dbl (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "fsqrt_dbl";
    instr._opcode = 4;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // Double-precision square root has latency 31. Every other unary form in this class uses 2.
    instr._latency = 31;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fsqrt_quad (MachineRegister temp0, MachineRegister temp1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fsqrt_quad(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_fsqrt_quad (MachineRegister temp0, MachineRegister temp1) {
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(temp0, temp1, 20);
    instr._mnemonic = "fsqrt_quad";
    instr._opcode = 4;
    instr._extended_opcode = 3;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // Quad copies the double latency of 31 rather than having a value of its own.
    instr._latency = 31;
    instr._uses = new LIRRhsHolder [] { instr._op0 };
    instr._defs = new LIRRhsHolder [] { instr._op1 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    if (instr._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._defsBS);
    if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
    if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
    return instr;
  }


  public static final LIRInstr emit_fstd (MachineRegister temp0, MemoryLocation memlocSrc, GenericMIR2LIRConverter converter) {
    // The memory operand is first passed through the converter, and the location it returns, not
    // memlocSrc, becomes the stored-to operand of fstd. The remaining arguments are fixed per
    // instruction, so a different store form needs its own values.
    MemoryLocation temp1 = converter.ensureMemoryAddressingMode(null, memlocSrc, 11, 32, 8, false);
    // make_fstd receives the register to store and the adjusted memory location, in that order.
    LIRInstr instr = make_fstd(temp0, temp1);
    converter.emit(instr);
    return instr;
  }

  // FSTD
  public static final LIRInstr
    make_fstd(MachineRegister source,
		      MemoryLocation destination) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(source, destination, 4);
    // fstd and fstw share the same setup and differ only in mnemonic, the encoding fields (1/3
    // here, 0/2 for fstw) and the last constructor argument.
    ret._mnemonic = "fstd";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x3;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 1;
    
    // The memory destination is listed as a use as well as a def. Its base and index registers are
    // added to the use bit set below, since a store reads its address registers.
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op1};
    ret._kills = _emptyLIRRhsHolder;

    if (ret._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    }
    // The clobber of gr1 is recorded only in the kill bit set, while _kills stays empty, so
    // anything that reads kills from the holder list alone will not see it.
    ret._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);

    {
      // The destination must be non-null and hold a MemoryLocation, because it is cast and
      // dereferenced here without the null check used for the back-link above.
      MemoryLocation memLoc = (MemoryLocation)ret._op1._lirRhs;
      // A stack-frame destination also sets _stack_frame_p, alongside the _memRef and _memRefIsDef
      // markings below.
      if (memLoc.isStackFrame())
          ret._stack_frame_p = true;
      ret._memRef = memLoc;
      ret._memRefIsDef = true;
      MachineRegister baseReg = memLoc.register();
      // A location with no base register adds nothing to the use bit set here. An indexed location
      // must have a non-null index register.
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, ret._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), ret._usesBS);
    }
    return ret;
  }
  
  // FSTW
  public static final LIRInstr
    make_fstw(MachineRegister source,
		      MemoryLocation destination) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(source, destination, 3);
    ret._mnemonic = "fstw";
    ret._opcode = 0x0;
    ret._extended_opcode = 0x2;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 1;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op1};
    ret._kills = _emptyLIRRhsHolder;

    if (ret._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    }
    ret._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);

    {
      MemoryLocation memLoc = (MemoryLocation)ret._op1._lirRhs;
      if (memLoc.isStackFrame())
          ret._stack_frame_p = true;
      ret._memRef = memLoc;
      ret._memRefIsDef = true;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, ret._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), ret._usesBS);
    }
    return ret;
  }

  public static final LIRInstr
    emit_fstw(MachineRegister source,
		      MemoryLocation destination,
		      GenericMIR2LIRConverter tr)
  {
    // The destination may be replaced by the location this call returns, and only the returned
    // location reaches make_fstw.
    destination = tr.ensureMemoryAddressingMode(null, destination, 0xb, 32, 4, false);
    LIRInstr instr = make_fstw(source, destination);
    tr.emit(instr);
    return instr;
  }
  
  // FSUB_SGL
  public static final LIRInstr
    make_fsub_sgl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 17);
    ret._mnemonic = "fsub_sgl";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x0;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    // The latency is 2 for the floating-point arithmetic and multiply forms, and 1 for the stores.
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    // A null operand is skipped in the bit sets and back-links but its holder still stays in _uses
    // or _defs. A non-null operand is cast to MachineRegister, so it must be a register.
    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_fsub_sgl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_fsub_sgl(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }
  
  // FSUB_DBL
  public static final LIRInstr
    make_fsub_dbl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 18);
    ret._mnemonic = "fsub_dbl";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_fsub_dbl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_fsub_dbl(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

  // FSUB_QUAD
  public static final LIRInstr
    make_fsub_quad(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    // fsub_quad differs from fsub_dbl only in mnemonic and extended opcode (3 versus 1). It passes
    // the same last constructor argument of 18.
    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 18);
    ret._mnemonic = "fsub_quad";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x3;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_fsub_quad(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_fsub_quad(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }
  
  // FTEST_QUEUED
  public static final LIRInstr
    make_ftest_queued(MIRConstant target) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(target, 1);
    ret._mnemonic = "ftest_queued";
    // Both encoding fields are -1 for the test forms, unlike the non-negative fields of the other
    // instructions here.
    ret._opcode = -1;
    ret._extended_opcode = -1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    // The test is flagged as having side effects even though it defines nothing.
    ret._mayHaveSideEffects = true;
    ret._latency = 2;
    ret._lowLevelCFDescriptor = -1610612736;
    // This test has no operand holders in its uses, defs or kills. Its only recorded dependency is
    // the read of fpsr in the use bit set.
    ret._uses = _emptyLIRRhsHolder;
    ret._defs = _emptyLIRRhsHolder;
    ret._kills = _emptyLIRRhsHolder;
    ret._usesBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);

    // The branch target is a constant, not a register, so it is only back-linked and never enters
    // a bit set.
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    return ret;
  }

  public static final LIRInstr
    emit_ftest_queued(MIRConstant target,
			      GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_ftest_queued(target);
    tr.emit(instr);
    return instr;
  }
  
  // FTEST_TARGETED
  public static final LIRInstr
    make_ftest_targeted(MIRConstant target) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(target, 2);
    ret._mnemonic = "ftest_targeted";
    ret._opcode = -1;
    ret._extended_opcode = -1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = true;
    ret._latency = 2;
    ret._lowLevelCFDescriptor = -1610612736;
    ret._uses = _emptyLIRRhsHolder;
    ret._defs = _emptyLIRRhsHolder;
    ret._kills = _emptyLIRRhsHolder;
    ret._usesBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);

    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    return ret;
  }

  public static final LIRInstr
    emit_ftest_targeted(MIRConstant target,
			      GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_ftest_targeted(target);
    tr.emit(instr);
    return instr;
  }

  // XMPYU
  public static final LIRInstr
    make_xmpyu(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    // The three xmpyu forms share the same setup and differ only in opcode and extended opcode:
    // xmpyu is 1/1, xmpyu_lr is 0/1, and xmpyu_rl is 1/0.
    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 0);
    ret._mnemonic = "xmpyu";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_xmpyu(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_xmpyu(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

  // XMPYU_LR
  public static final LIRInstr
    make_xmpyu_lr(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 0);
    ret._mnemonic = "xmpyu_lr";
    ret._opcode = 0x0;
    ret._extended_opcode = 0x1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_xmpyu_lr(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_xmpyu_lr(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

  // XMPYU_RL
  public static final LIRInstr
    make_xmpyu_rl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 0);
    ret._mnemonic = "xmpyu_rl";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x0;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_xmpyu_rl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_xmpyu_rl(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }
}
