package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

public class HppaInstructionSet {
/**
 * Every instruction here uses this one array as its kills list. It has length zero, so nothing can
 * be stored through it and sharing one instance is harmless. No form in this class kills anything
 * beyond its defs.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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

}
