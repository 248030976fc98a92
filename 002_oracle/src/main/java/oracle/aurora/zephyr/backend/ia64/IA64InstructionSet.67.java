package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.backend.ia64.IA64RegFileInfo.IA64Register;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

public class IA64InstructionSet {
  /**
   * This one zero-length array is shared as the kill list of every instruction built here. None of
   * these stores kill a register.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds the instruction without rewriting the address, so op0 must already be in a form the
   * store can encode. The result is returned without being emitted.
   */
  public static final LIRInstr make_st8_inc_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 31);
    inst._mnemonic = "st8_inc_spill";
    inst._opcode = 0x4;
    inst._extended_opcode = 0x3b;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The increment updates the address operand in place, so its def also counts as a use. Without
    // this flag, the allocator could give the result a register that differs from the incoming
    // base.
    inst._op0._defIsAlsoUse = true;
    // op0 is listed as a use as well as a def because its address registers are read. The
    // qualifying predicate is listed too, so a predicated store stays after the write of its
    // predicate.
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    // Predicate p0 is hardwired true and creates no dependency. It is left out of the use set, so
    // unpredicated stores are not ordered against predicate writes.
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    // op1 is the register being stored and is read here. It is cast to MachineRegister, so it must
    // be a register when it is set.
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    // The spill form also writes the UNAT register, so it goes into the def set even though it is
    // not one of the operands.
    inst._defsBS.set(IA64Register._unat._uniqueRegNumber);
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    // From here on op0 is treated as a MemoryLocation. Its base and index registers, not the
    // holder itself, are what go into the register bit sets.
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    // Marks stores into the stack frame, so they can be told apart from stores through arbitrary
    // pointers.
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    // A store writes memory, so the memory reference is recorded as a def, not a use.
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    // Not every memory location has a base register. When it has none, the only register recorded
    // from the address is the index, if there is one.
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      // This is the post-increment form, so the base register is both read and rewritten. It must
      // appear in both bit sets, or liveness would treat the old base value as still valid after
      // the store.
      MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    // The index register is only read, even in the increment forms. It never goes into the def
    // set.
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    // op2 is the increment constant. It is noted with the instruction but never enters the
    // register bit sets.
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  /**
   * The address is rewritten before the instruction is built. make_stfe reads the base and index
   * of the final op0, so building first would record the registers of the unrewritten address.
   */
  public static final LIRInstr emit_stfe(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stfe(qp, op0, op1);
    // Only the emit_ variants add the instruction to the converter's stream. The make_ variants
    // just build it.
    converter.emit(instr);
    return instr;
  }

  /**
   * Plain store form. The base register is only read here, so it goes into the use set alone,
   * unlike the increment forms.
   */
  public static final LIRInstr make_stfe(MachineRegister qp, MemoryLocation op0, MachineRegister op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 30);
    inst._mnemonic = "stfe";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x30;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  public static final LIRInstr emit_stf8(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stf8(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_stfe apart from the mnemonic and the extended opcode (0x31 here, 0x30 there).
   */
  public static final LIRInstr make_stf8(MachineRegister qp, MemoryLocation op0, MachineRegister op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 30);
    inst._mnemonic = "stf8";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x31;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  public static final LIRInstr emit_stfs(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stfs(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_stfe apart from the mnemonic and the extended opcode 0x32.
   */
  public static final LIRInstr make_stfs(MachineRegister qp, MemoryLocation op0, MachineRegister op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 30);
    inst._mnemonic = "stfs";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x32;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  public static final LIRInstr emit_stfd(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stfd(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_stfe apart from the mnemonic and the extended opcode 0x33.
   */
  public static final LIRInstr make_stfd(MachineRegister qp, MemoryLocation op0, MachineRegister op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 30);
    inst._mnemonic = "stfd";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x33;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  public static final LIRInstr emit_stf_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stf_spill(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_stfe apart from the mnemonic and the extended opcode 0x3b.
   */
  public static final LIRInstr make_stf_spill(MachineRegister qp, MemoryLocation op0, MachineRegister op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 30);
    inst._mnemonic = "stf_spill";
    inst._opcode = 0x6;
    inst._extended_opcode = 0x3b;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 6;
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  /**
   * Same order as emit_stfe: the address is rewritten first, then the instruction is built and
   * emitted.
   */
  public static final LIRInstr emit_stfe_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stfe_inc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * Increment variant of make_stfe. It keeps extended opcode 0x30 but uses opcode 0x7 instead of
   * 0x6, and it takes the increment constant as a third operand.
   */
  public static final LIRInstr make_stfe_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 31);
    inst._mnemonic = "stfe_inc";
    inst._opcode = 0x7;
    inst._extended_opcode = 0x30;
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
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  public static final LIRInstr emit_stf8_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stf8_inc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * Increment variant of make_stf8, with opcode 0x7 and extended opcode 0x31. Its operand handling
   * matches make_stfe_inc.
   */
  public static final LIRInstr make_stf8_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 31);
    inst._mnemonic = "stf8_inc";
    inst._opcode = 0x7;
    inst._extended_opcode = 0x31;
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
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) {
      inst._stack_frame_p = true;
    }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    MachineRegister base_ = memLoc0.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      MachineRegister.noteTempInBitSet(base_, inst._defsBS);
    }
    if (memLoc0.isIndexed()) {
      MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst);
    }
    return inst;
  }

  public static final LIRInstr emit_stfs_inc(MachineRegister qp, MemoryLocation op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter converter) {
    op0 = converter.ensureMemoryAddressingMode(qp, op0, 0, 32, 0, false);
    LIRInstr instr = make_stfs_inc(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

}
