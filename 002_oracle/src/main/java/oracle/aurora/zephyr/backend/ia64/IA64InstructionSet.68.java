package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

// IA-64 instruction builders: each make_ method creates a LIR instruction with its
// uses, defs and register bit sets, and each emit_ method also hands it to the converter.
public class IA64InstructionSet
{
  /**
   * One shared zero-length array serves as _kills for every instruction built here. It has no
   * slots, so sharing it cannot leak state between instructions.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  // stfs_inc: stores op1 to the memory at op0 and increments the base register by op2,
  // so op0 is both used and defined.
  public static final LIRInstr make_stfs_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 31);
    inst._mnemonic = "stfs_inc";
    inst._opcode = 7;
    inst._extended_opcode = 50;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // The memory write of this store is recorded through _memRef and _memRefIsDef, not through
    // this flag.
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    // Each instruction gets its own predicate holder so that qp can appear in _uses alongside the
    // operands.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // op0 stands for the base register that is read and then rewritten by the increment. That is
    // why op0 is in both _uses and _defs.
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { 
      inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate 
    };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    // An instruction guarded by p0 always executes, so p0 adds no dependence and is left out of
    // the use bit set. Any other predicate must be recorded so the instruction stays after the
    // predicate's definition.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // In these stores op1 is the value written to memory. It is only read, so it goes only into
    // the use bit set.
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // op0 must not be null. The null check above only guards noteInstr, and memLoc0 is
    // dereferenced unconditionally from here on.
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    // Flags stores whose address lies in the stack frame.
    if (memLoc0.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc0;
    // Marks the memory operand as written rather than read.
    inst._memRefIsDef = true;
    // The post-increment writes the new address back into the base register, so the base goes into
    // both bit sets. If the defs bit were dropped, a later reader of the base would see a stale
    // value.
    MachineRegister baseReg = memLoc0.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
    }
    // The index register is only read; the increment never writes it, so it goes only into the use
    // bit set.
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), 
                                   inst._usesBS);
    }
    // op1 and op2 are registered with noteInstr after the memory operand, once all bit sets are
    // filled.
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  // stfd_inc: stores op1 to the memory at op0 and increments the base register by op2,
  // so op0 is both used and defined.
  public static final LIRInstr make_stfd_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 31);
    inst._mnemonic = "stfd_inc";
    inst._opcode = 7;
    inst._extended_opcode = 51;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { 
      inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate 
    };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister baseReg = memLoc0.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), 
                                   inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_stfd_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter)
  {
    // The memory operand is rewritten before the instruction is built. make_stfd_inc records
    // noteInstr and the base and index bits from op0, so it must receive the final location.
    // Passing the original op0 would register the wrong registers.
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stfd_inc(qp, op0, op1, op2);
    // The instruction is handed to the converter after it is fully built; the same object is
    // returned so the caller can refer to it.
    converter.emit(instr);
    return instr;
  }

  // stf_inc_spill: spills op1 to the memory at op0 and increments the base register by op2,
  // so op0 is both used and defined.
  public static final LIRInstr make_stf_inc_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 31);
    inst._mnemonic = "stf_inc_spill";
    inst._opcode = 7;
    inst._extended_opcode = 59;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { 
      inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate 
    };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister baseReg = memLoc0.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), 
                                   inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_stf_inc_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter)
  {
    // As in emit_stfd_inc, the addressing mode is settled before the instruction is built, so its
    // bit sets match the operand actually emitted.
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stf_inc_spill(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  // sub: op0 = op1 - op2; op1 is only recorded as a register use when it is a register.
  public static final LIRInstr make_sub(MachineRegister qp, MachineRegister op0, LIRRhs op1, MachineRegister op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 5);
    inst._mnemonic = "sub";
    inst._opcode = 5;
    inst._extended_opcode = 37;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { 
      inst._op1, inst._op2, inst._qualifiedPredicate 
    };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // op1 may be a non-register LIRRhs. It is still listed in _uses and gets noteInstr, but only a
    // register can be cast and placed in the use bit set.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    // op2 is cast without an isRegister check, so it must be a MachineRegister whenever it is
    // non-null.
    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, 
                                   inst._usesBS);
    // op0 is the only register written. A null op0 leaves the def bit set empty but keeps the
    // holder in _defs.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
                                   inst._defsBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_sub(MachineRegister qp, MachineRegister op0, LIRRhs op1, MachineRegister op2, GenericMIR2LIRConverter converter)
  {
    // sub has no memory operand, so no addressing-mode rewrite is needed before building.
    LIRInstr instr = make_sub(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  // sub1: subtract variant; op1 is only recorded as a register use when it is a register.
  public static final LIRInstr make_sub1(MachineRegister qp, MachineRegister op0, LIRRhs op1, MachineRegister op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 0);
    inst._mnemonic = "sub1";
    inst._opcode = 4;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { 
      inst._op1, inst._op2, inst._qualifiedPredicate 
    };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // Same rule as in sub: a non-register op1 is tracked only through _uses and noteInstr.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
                                   inst._defsBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_sub1(MachineRegister qp, MachineRegister op0, LIRRhs op1, MachineRegister op2, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_sub1(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  // sxt1: op0 = op1 sign-extended from one byte.
  public static final LIRInstr make_sxt1(MachineRegister qp, MachineRegister op0, MachineRegister op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    inst._mnemonic = "sxt1";
    inst._opcode = 0;
    inst._extended_opcode = 20;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Sign extension reads just op1, so the use list holds op1 and the predicate only.
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
                                   inst._defsBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_sxt1(MachineRegister qp, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_sxt1(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  // sxt2: op0 = op1 sign-extended from two bytes.
  public static final LIRInstr make_sxt2(MachineRegister qp, MachineRegister op0, MachineRegister op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    inst._mnemonic = "sxt2";
    inst._opcode = 0;
    inst._extended_opcode = 21;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
                                   inst._defsBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_sxt2(MachineRegister qp, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_sxt2(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  // sxt4: op0 = op1 sign-extended from four bytes.
  public static final LIRInstr make_sxt4(MachineRegister qp, MachineRegister op0, MachineRegister op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 27);
    inst._mnemonic = "sxt4";
    inst._opcode = 0;
    inst._extended_opcode = 22;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._usesBS);
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
                                   inst._defsBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_sxt4(MachineRegister qp, MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_sxt4(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  // tbit_z: tests bit op3 of op2 and writes the predicates op0 and op1;
  // a target of p0 is not recorded as a def.
  public static final LIRInstr make_tbit_z(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3, 16);
    inst._mnemonic = "tbit_z";
    inst._opcode = 5;
    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // op3 is a constant bit position. It is listed as a use and gets noteInstr, but never enters a
    // register bit set.
    inst._uses = new LIRRhsHolder[] { 
      inst._op2, inst._op3, inst._qualifiedPredicate 
    };
    // Both predicate targets are defs even though only op2 is read.
    inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, 
                                   inst._usesBS);
    // p0 is the architectural always-true predicate, so writes to it are dropped and it is kept
    // out of the def bit set. It stays in _defs and still gets noteInstr, so later passes see both
    // targets.
    if (inst._op0._lirRhs != null && 
        inst._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, 
                                   inst._defsBS);
    // The same p0 rule applies to the second predicate target. Either target, or both, may be p0.
    if (inst._op1._lirRhs != null && 
        inst._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, 
                                   inst._defsBS);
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

  public static final LIRInstr emit_tbit_z(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_tbit_z(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  /**
   * Builds with make_tbit_z_unc and emits it the same way as emit_tbit_z.
   */
  public static final LIRInstr emit_tbit_z_unc(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MIRConstant op3, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_tbit_z_unc(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
}
