package oracle.aurora.zephyr.backend.amd64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for 64-bit AMD64 ALU instructions. Each make_ method builds one LIR instruction
 * with its operand roles, use and def bit sets and latency, without emitting it. Each emit_ method
 * first normalizes memory operands through the converter, then builds and emits.
 */
public class AMD64InstructionSet {

  /**
   * Shared zero-length array for instructions that kill or define nothing. It has no elements to
   * change, so one instance serves every instruction.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds addq dest, src. dest becomes op0, which is read and written, and src becomes op1, which
   * is only read. Operands are used as given; emit_ callers normalize memory addressing first.
   */
  public static final LIRInstr make_addq(LIRRhs dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 47);
    inst._mnemonic = "addq";
    inst._opcode = 0;
    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 1;

    // def or def/use or use operands
    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;

    // uses
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

    // defs
    inst._defs = new LIRRhsHolder[] { inst._op0 };

    // kills
    inst._kills = _emptyLIRRhsHolder;

    // A register destination is both read and written by the two-operand form, so it goes into
    // _usesBS here and into _defsBS below. Dropping either entry would make the bit sets disagree
    // with _uses and _defs.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

    // Every flag that addq writes is recorded as a def even though no operand holds it. A flag
    // value computed earlier is therefore not treated as still live across this instruction.
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

    // noteInstr links each non-null operand back to this instruction. A null operand is skipped
    // here and in every bit-set step.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // A memory destination is not put in _defsBS. It is tracked through _memRef and _memRefIsDef
    // instead. Its base and index registers go into _usesBS, since forming the address reads them
    // even when the location is written.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = true;
      // Each memory operand adds 3 to the base latency of 1. For example, addq reg,reg gives 1 and
      // addq mem,reg gives 4.
      inst._latency += 3;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    // A memory source is recorded in _memRef without setting _memRefIsDef.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency += 3;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }

  /**
   * Builds subq dest, src with the same operand roles, bit sets and latency rules as make_addq.
   * Only the mnemonic and opcode fields differ.
   */
  public static final LIRInstr make_subq(LIRRhs dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 47);
    inst._mnemonic = "subq";
    inst._opcode = 40;
    inst._extended_opcode = 5;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 1;

    // def or def/use or use operands
    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;

    // uses
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

    // defs
    inst._defs = new LIRRhsHolder[] { inst._op0 };

    // kills
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = true;
      inst._latency += 3;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency += 3;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }

  /**
   * Memory operands are passed through ensureMemoryAddressingMode, and the returned location
   * replaces the original. The instruction is therefore built on the rewritten operand, then
   * appended by converter.emit and returned.
   */
  public static final LIRInstr emit_subq(LIRRhs dest, LIRRhs src, GenericMIR2LIRConverter converter) {
    if (dest.isMemory())
      dest = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
    if (src.isMemory())
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr instr = make_subq(dest, src);
    converter.emit(instr);
    return instr;
  }

  /**
   * Builds cmpq dest, src. Both operands are only read, and the result lives in the flags alone.
   */
  public static final LIRInstr make_cmpq(LIRRhs dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 48);
    inst._mnemonic = "cmpq";
    inst._opcode = 56;
    inst._extended_opcode = 7;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    // def or def/use or use operands
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;
    // uses
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    // defs
    inst._defs = _emptyLIRRhsHolder;
    // kills
    inst._kills = _emptyLIRRhsHolder;

    // Only uses are recorded here. Neither operand enters _defsBS and _defs is empty, so cmpq
    // defines nothing but the flags set below.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // _memRefIsDef is not set for cmpq, so a memory operand here counts as a read only.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._latency += 3;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency += 3;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }

  /**
   * Normalizes memory operands the same way as emit_subq, then builds, emits and returns a cmpq.
   */
  public static final LIRInstr emit_cmpq(LIRRhs dest, LIRRhs src, GenericMIR2LIRConverter converter) {
    if (dest.isMemory())
      dest = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
    if (src.isMemory())
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr instr = make_cmpq(dest, src);
    converter.emit(instr);
    return instr;
  }

  /**
   * Builds andq dest, src with the same operand roles and latency rules as make_addq. The only
   * difference is the smaller set of flags it defines.
   */
  public static final LIRInstr make_andq(LIRRhs dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 47);
    inst._mnemonic = "andq";
    inst._opcode = 32;
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 1;

    // def or def/use or use operands
    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;

    // uses
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

    // defs
    inst._defs = new LIRRhsHolder[] { inst._op0 };

    // kills
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

    // andq marks only of, cf, sf, zf and pf as defined. af is left out of the def set, unlike addq
    // and subq.
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = true;
      inst._latency += 3;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency += 3;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }

  /**
   * Normalizes memory operands the same way as emit_subq, then builds, emits and returns an andq.
   */
  public static final LIRInstr emit_andq(LIRRhs dest, LIRRhs src, GenericMIR2LIRConverter converter) {
    if (dest.isMemory())
      dest = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
    if (src.isMemory())
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr instr = make_andq(dest, src);
    converter.emit(instr);
    return instr;
  }

  /**
   * Builds orq dest, src with the same operand roles and latency rules as make_andq, including its
   * flag set.
   */
  public static final LIRInstr make_orq(LIRRhs dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 47);
    inst._mnemonic = "orq";
    inst._opcode = 8;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 1;

    // def or def/use or use operands
    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;

    // uses
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };

    // defs
    inst._defs = new LIRRhsHolder[] { inst._op0 };

    // kills
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);

    // As in andq, af is not marked as defined by orq.
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    inst._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);

    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = true;
      inst._latency += 3;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency += 3;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }

  /**
   * Normalizes memory operands the same way as emit_subq, then builds, emits and returns an orq.
   */
  public static final LIRInstr emit_orq(LIRRhs dest, LIRRhs src, GenericMIR2LIRConverter converter) {
    if (dest.isMemory())
      dest = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
    if (src.isMemory())
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr instr = make_orq(dest, src);
    converter.emit(instr);
    return instr;
  }

  /**
   * Normalizes memory operands the same way as emit_subq, then builds the instruction through
   * make_xorq, emits it and returns it.
   */
  public static final LIRInstr emit_xorq(LIRRhs dest, LIRRhs src, GenericMIR2LIRConverter converter) {
    if (dest.isMemory())
      dest = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
    if (src.isMemory())
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr instr = make_xorq(dest, src);
    converter.emit(instr);
    return instr;
  }
}
