package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * HPPA instruction set: factory methods that build LIR instructions and
 * emit methods that build them and hand them to the converter.
 */
public class HppaInstructionSet {

  /**
   * Shared zero-length array, used as _kills by every instruction here that kills nothing. All
   * such instructions hold the same instance, so it must never be replaced by a non-empty array in
   * place.
   */
  private static final LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder [0];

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


}
