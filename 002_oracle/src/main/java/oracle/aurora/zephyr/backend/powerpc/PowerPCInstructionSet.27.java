package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.powerpc.PowerPCRegFileInfo.PowerPCRegister;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory and emitter methods for PowerPC instructions.
 */
public class PowerPCInstructionSet
{

  /**
   * One zero-length array serves as the kill list of every instruction built here. Sharing it is
   * harmless because it has no elements to change.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds an frsp instruction without emitting it. dest goes in op0 and is the only def, and src2
   * goes in op2 and is the only use. op1 is always _f0 and is neither a use nor a def. The make_
   * methods below follow the same layout and differ only in mnemonic, opcodes, latency and, for
   * the trailing-underscore forms, the cr1 def.
   */
  public static final LIRInstr
    make_frsp(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "frsp"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is even because the record bit is clear. make_frsp_ uses the same value plus one (25).
    result._extended_opcode = 24; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 1;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    // Only non-null operands are recorded in the bit sets. The cast assumes the operand holds a
    // MachineRegister, and any other LIRRhs here would throw ClassCastException.
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      // Every non-null operand is told about this instruction, op1 included, even though the fixed
      // _f0 in op1 is in neither _uses nor _defs.
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds the record form of frsp and appends it to gen in one step. It returns the same
   * instruction that was emitted.
   */
  public static final LIRInstr
    emit_frsp_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_frsp_(dest, src2);
    gen.emit(res);
    return res;
  }

  /**
   * This is the record form of frsp: it has the same operands as make_frsp, but its extended
   * opcode has the low bit set and it also defines cr1.
   */
  public static final LIRInstr
    make_frsp_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "frsp_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is 24 + 1, the frsp value with the record bit set.
    result._extended_opcode = 25; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 1;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // Without braces this line runs whether or not op0 is null, so the record form always has
      // cr1 in its def bit set. cr1 goes only into _defsBS and not into _defs, so code that walks
      // _defs will not see it.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctid through make_fctid and appends it to gen. It returns the same instruction that
   * was emitted.
   */
  public static final LIRInstr
    emit_fctid(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctid(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctid(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctid"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is the shifted value with the record bit clear. fctid_ uses 1629.
    result._extended_opcode = 1628; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    // The conversions in this class all carry latency 6, against 1 for frsp.
    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctid, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctid_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctid_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctid_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctid_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is 1628 + 1, the fctid value with the record bit set.
    result._extended_opcode = 1629; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // As in make_frsp_, this runs unconditionally, so cr1 is always a def of fctid_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctidz through make_fctidz and appends it to gen.
   */
  public static final LIRInstr
    emit_fctidz(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctidz(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctidz(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctidz"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The record bit is clear here. fctidz_ uses 1631.
    result._extended_opcode = 1630; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctidz, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctidz_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctidz_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctidz_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctidz_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    result._extended_opcode = 1631; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fctidz_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctiw through make_fctiw and appends it to gen.
   */
  public static final LIRInstr
    emit_fctiw(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiw(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiw(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiw"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The record bit is clear here. fctiw_ uses 29.
    result._extended_opcode = 28; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctiw, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctiw_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiw_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiw_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiw_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    result._extended_opcode = 29; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fctiw_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fctiwz through make_fctiwz and appends it to gen.
   */
  public static final LIRInstr
    emit_fctiwz(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiwz(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiwz(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiwz"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The record bit is clear here. fctiwz_ uses 31.
    result._extended_opcode = 30; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fctiwz, which also defines cr1.
   */
  public static final LIRInstr
    emit_fctiwz_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fctiwz_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fctiwz_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fctiwz_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    result._extended_opcode = 31; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fctiwz_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Builds fcfid through make_fcfid and appends it to gen.
   */
  public static final LIRInstr
    emit_fcfid(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fcfid(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fcfid(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fcfid"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // The stored value is the extended opcode already shifted left one bit, with the low bit
    // reserved for the record (Rc) bit. Here 846 << 1 = 1692 with Rc clear, and make_fcfid_ uses
    // 1693 with Rc set.
    result._extended_opcode = 846 << 1; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Emits the record form of fcfid, which also defines cr1.
   */
  public static final LIRInstr
    emit_fcfid_(
      MachineRegister dest, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fcfid_(dest, src2);
    gen.emit(res);
    return res;
  }

  public static final LIRInstr
    make_fcfid_(
      MachineRegister dest, 
      MachineRegister src2)
  {
    PowerPCBaseLIRInstr result = 
      new PowerPCBaseLIRInstr(dest, PowerPCRegister._f0, src2, 11);

    result._mnemonic = "fcfid_"; // opcode mnemonic 
    result._opcode = 63; // opcode
    // This is 1692 + 1, the fcfid value with the record bit set.
    result._extended_opcode = 1693; // extended opcode

    // various flags that tell about the nature of the instruction

    result._isMove = false;
    result._isCall = false;
    result._isNop  = false;
    result._nullifyForwardOnly = false;
    result._nullifyToggle = 0;
    result._mayHaveSideEffects = false;

    result._latency = 6;

    // RhsHolders for various operands

    result._uses = new LIRRhsHolder[]{result._op2};
    result._defs = new LIRRhsHolder[]{result._op0};
    result._kills = _emptyLIRRhsHolder;
    if (result._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op2._lirRhs), result._usesBS);
    if (result._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(result._op0._lirRhs), result._defsBS);
      // This always runs, so cr1 is always a def of fcfid_.
      result._defsBS.set(PowerPCRegister._cr1._uniqueRegNumber);

    // Handle various kinds of register references.

    if (result._op0._lirRhs != null) {
      result._op0._lirRhs.noteInstr(result);
    }
    if (result._op1._lirRhs != null) {
      result._op1._lirRhs.noteInstr(result);
    }
    if (result._op2._lirRhs != null) {
      result._op2._lirRhs.noteInstr(result);
    }
    
    return result;
  }

  /**
   * Unlike the conversions above, this takes a src1 operand as well. All three registers are
   * passed to make_fcmpu before the result is appended to gen.
   */
  public static final LIRInstr
    emit_fcmpu(
      MachineRegister dest, 
      MachineRegister src1, 
      MachineRegister src2, 
      GenericMIR2LIRConverter gen)
  {
    LIRInstr res = PowerPCInstructionSet.make_fcmpu(dest, src1, src2);
    gen.emit(res);
    return res;
  }

}
