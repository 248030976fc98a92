package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

// Builders and emitters for the load, copy and control-register instructions.
public class HppaInstructionSet
{
  // an LIRInstr with an "emit_" method has a convenience method which does an emit -- that is the
  // computed instruction is handed to the converter's emit.

  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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
}
