package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * This class contains calls for generating all IA64 opcodes.
 *
 */
public class IA64InstructionSet
{

  /**
   * Used by every instruction as its kill list. None of these loads kill anything, and a
   * zero-length array cannot be written to, so one instance serves all of them.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds, without emitting, an ldfs_inc_s instruction that loads into op0 from op1 and advances
   * op1's base by op2, executed under predicate qp. It sets the encoding fields, latency, use, def
   * and kill lists and the register bit sets, and tells each operand which instruction references
   * it.
   */
  public static final LIRInstr make_ldfs_inc_s(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 29);
    newInstr._mnemonic = "ldfs_inc_s";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0x6;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    // Latency depends on the CPU type held in CompilationContext: type 1 gives 9, type 2 gives 6,
    // and any other value gives 1. Every factory in this class repeats this table, so a change has
    // to be made in all of them.
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    // The memory operand is read and also updated by the increment, which is why _op1 appears in
    // both _uses and _defs below.
    newInstr._op1._defIsAlsoUse = true;
    // These arrays always have fixed length, even when op2 is null. The holders stay in place and
    // only their _lirRhs may be null.
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    // p0 is the IA-64 predicate that always reads true, so an instruction guarded by it has no
    // predicate dependence. p0 stays out of the use bit set but is still listed in _uses through
    // _qualifiedPredicate.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    // op2 may be an immediate increment. Only a register op2 is recorded, and the cast is valid
    // only because isRegister was checked first.
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    // A non-null op0 is cast to MachineRegister without a check, so the destination must always be
    // a register.
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    // noteInstr links each non-null operand back to this instruction. op2 is linked last, after
    // the memory operand's registers have been noted.
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    // op1 must be a non-null MemoryLocation. memRef is dereferenced here without the null test
    // used just above, so a null op1 throws a NullPointerException.
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    // The incrementing load reads its address from the base register and writes the advanced
    // address back, so the base goes into both the use and def bit sets.
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    // The index register is only read. Unlike the base it is never written back, so it goes into
    // the use set alone.
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Emits ldfd_inc_s. The addressing mode is fixed up first because ensureMemoryAddressingMode may
   * return a different MemoryLocation, and make_ldfd_inc_s records the base and index registers of
   * the operand it receives. The instruction is then appended through mir2LIR and returned to the
   * caller.
   */
  public static final LIRInstr emit_ldfd_inc_s(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfd_inc_s(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

  /**
   * Same as make_ldfs_inc_s apart from the mnemonic and extended opcode 0x7.
   */
  public static final LIRInstr make_ldfd_inc_s(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 29);
    newInstr._mnemonic = "ldfd_inc_s";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0x7;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    newInstr._op1._defIsAlsoUse = true;
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Same steps as emit_ldfd_inc_s, building through make_ldfe_inc_a.
   */
  public static final LIRInstr emit_ldfe_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfe_inc_a(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

  /**
   * Same layout as make_ldfs_inc_s with extended opcode 0x8. The _a and _sa factories pass 28
   * instead of 29 as the last constructor argument.
   */
  public static final LIRInstr make_ldfe_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 28);
    newInstr._mnemonic = "ldfe_inc_a";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0x8;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    newInstr._op1._defIsAlsoUse = true;
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Same steps as emit_ldfd_inc_s, building through make_ldf8_inc_a.
   */
  public static final LIRInstr emit_ldf8_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldf8_inc_a(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

  /**
   * Same layout as make_ldfe_inc_a with extended opcode 0x9.
   */
  public static final LIRInstr make_ldf8_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 28);
    newInstr._mnemonic = "ldf8_inc_a";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0x9;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    newInstr._op1._defIsAlsoUse = true;
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Same steps as emit_ldfd_inc_s, building through make_ldfs_inc_a.
   */
  public static final LIRInstr emit_ldfs_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfs_inc_a(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

  /**
   * Same layout as make_ldfe_inc_a with extended opcode 0xa.
   */
  public static final LIRInstr make_ldfs_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 28);
    newInstr._mnemonic = "ldfs_inc_a";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0xa;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    newInstr._op1._defIsAlsoUse = true;
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Same steps as emit_ldfd_inc_s, building through make_ldfd_inc_a.
   */
  public static final LIRInstr emit_ldfd_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfd_inc_a(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

  /**
   * Same layout as make_ldfe_inc_a with extended opcode 0xb.
   */
  public static final LIRInstr make_ldfd_inc_a(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 28);
    newInstr._mnemonic = "ldfd_inc_a";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0xb;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    newInstr._op1._defIsAlsoUse = true;
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Same steps as emit_ldfd_inc_s, building through make_ldfe_inc_sa.
   */
  public static final LIRInstr emit_ldfe_inc_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfe_inc_sa(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

  /**
   * Same layout as make_ldfe_inc_a with extended opcode 0xc and constructor argument 28.
   */
  public static final LIRInstr make_ldfe_inc_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2)
  {
    IA64BaseLIRInstr newInstr = new IA64BaseLIRInstr(op0, op1, op2, 28);
    newInstr._mnemonic = "ldfe_inc_sa";
    newInstr._opcode = 0x6;
    newInstr._extended_opcode = 0xc;
    newInstr._isMove = false;
    newInstr._isCall = false;
    newInstr._isNop = false;
    newInstr._nullifyForwardOnly = false;
    newInstr._nullifyToggle = 0;
    newInstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1 : 
        newInstr._latency = 9;
        break;
      case 2 : 
        newInstr._latency = 6;
        break;
      default :
        newInstr._latency = 1;
        break;
    }
    newInstr._qualifiedPredicate = new LIRRhsHolder();
    newInstr._qualifiedPredicate._lirRhs = qp;
    newInstr._op1._defIsAlsoUse = true;
    newInstr._uses = new LIRRhsHolder[] {newInstr._op1, newInstr._op2, newInstr._qualifiedPredicate};
    newInstr._defs = new LIRRhsHolder[] {newInstr._op0, newInstr._op1};
    newInstr._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, newInstr._usesBS);
    if ((newInstr._op2._lirRhs != null) && newInstr._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op2._lirRhs, newInstr._usesBS);
    if (newInstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) newInstr._op0._lirRhs, newInstr._defsBS);
    if (newInstr._op0._lirRhs != null)
      newInstr._op0._lirRhs.noteInstr(newInstr);
    if (newInstr._op1._lirRhs != null)
      newInstr._op1._lirRhs.noteInstr(newInstr);
    MemoryLocation memRef = (MemoryLocation) newInstr._op1._lirRhs;
    if (memRef.isStackFrame())
      newInstr._stack_frame_p = true;
    newInstr._memRef = memRef;
    MachineRegister baseReg = memRef.register();
    if (baseReg != null) {
      MachineRegister.noteTempInBitSet(baseReg, newInstr._usesBS);
      MachineRegister.noteTempInBitSet(baseReg, newInstr._defsBS);
    }
    if (memRef.isIndexed())
      MachineRegister.noteTempInBitSet(memRef.indexRegister(), newInstr._usesBS);
    if (newInstr._op2._lirRhs != null)
      newInstr._op2._lirRhs.noteInstr(newInstr);
    return newInstr;
  }

  /**
   * Same steps as emit_ldfd_inc_s, building through make_ldf8_inc_sa.
   */
  public static final LIRInstr emit_ldf8_inc_sa(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter mir2LIR)
  {
    // Fixup the memory addressing mode.
    op1 = mir2LIR.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldf8_inc_sa(qp, op0, op1, op2);
    mir2LIR.emit(instr);
    return instr;
  }

}
