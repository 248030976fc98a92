package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;
import oracle.aurora.zephyr.backend.x86.X86RegFileInfo.X86Register;

/**
 * These are static factories for x86 LIR instructions. Each make_ method fills in the mnemonic,
 * encoding fields, operand roles, a latency for the current CPU type, and the register use and def
 * bitsets. Each emit_ method first normalizes memory operands, then builds the instruction and
 * hands it to the converter.
 */
public class X86InstructionSet {

/**
 * This one empty array is shared as _kills by every instruction built here. It must never be
 * written through any of them.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

// CPU type codes, compared against CompilationContext._cpuType
protected static final int CPU_TYPE_PM_D = 6;
/**
 * These codes are not in numeric order. The latency switches below match on these constants, so a
 * new CPU type without a case falls to each default.
 */
protected static final int CPU_TYPE_P1 = 1;
protected static final int CPU_TYPE_CORE = 7;
protected static final int CPU_TYPE_K6 = 9;
protected static final int CPU_TYPE_PPRO = 2;
protected static final int CPU_TYPE_P4E = 4;
protected static final int CPU_TYPE_OPTERON = 11;
protected static final int CPU_TYPE_P4 = 3;
protected static final int CPU_TYPE_CORE2 = 8;
protected static final int CPU_TYPE_ATHLON = 10;
protected static final int CPU_TYPE_PM = 5;

// CPU feature bit flags
protected static final long CPU_FEATURE_FLAG_SSE = 8;
/**
 * Each feature flag is a distinct bit, so several can be combined with OR into one mask.
 */
protected static final long CPU_FEATURE_FLAG_SSE3 = 32;
protected static final long CPU_FEATURE_FLAG_MMX = 4;
protected static final long CPU_FEATURE_FLAG_SSE2 = 16;
protected static final long CPU_FEATURE_FLAG_FPU = 1;
protected static final long CPU_FEATURE_FLAG_CMOV = 2;
protected static final long CPU_FEATURE_FLAG_SSSE3 = 64;

public static final LIRInstr emit_add(LIRRhs dst, LIRRhs src,
				      GenericMIR2LIRConverter converter) {
  // Memory operands are rewritten into an addressing mode x86 can encode before the instruction is
  // built. That way _memRef and the bitsets record the rewritten location. Both dst and src must
  // be non-null here, although make_add tolerates null operands.
  if (dst.isMemory()) dst = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
  if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
  LIRInstr instr = make_add(dst, src);
  converter.emit(instr);
  return instr;
}

/**
 * add r/m, r/imm. The destination is op0, and an instruction is returned even when an operand is
 * null.
 */
public static final LIRInstr make_add(LIRRhs dst, LIRRhs src) {
  X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 0);
  inst._mnemonic = "add";
  inst._opcode = 0;
  inst._extended_opcode = 0;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  // _cpuType is read when the instruction is built. Instructions made before it is set get the
  // default latency of 2.
  switch (CompilationContext._cpuType) {
    case CPU_TYPE_P4:   inst._latency = 1; break;
    default:            inst._latency = 2; break;
  }
  // This is the two-operand form: op0 is read and overwritten. It therefore appears in both _uses
  // and _defs, and its register goes into both bitsets below.
  inst._op0._defIsAlsoUse = true;
  inst._op0._aluLoad = true;
  inst._op0._aluStore = true;
  inst._op1._aluLoad = true;
  // op0 comes first, ahead of op1, in _uses.
  inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
  inst._defs = new LIRRhsHolder[] { inst._op0 };
  inst._kills = _emptyLIRRhsHolder;
  // initializer for _usesBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
  // initializer for _defsBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
  // All six arithmetic flags are defined here. Any earlier flag value that is still needed must
  // not live across this instruction.
  inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
  // initializer for do_Instr_for_op's of the memLocs
  if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc0;
    // Only a memory op0 is a def, because the result is stored back. A memory op1 is only read, so
    // that block sets _memRef but not _memRefIsDef.
    inst._memRefIsDef = true;
    // A memory operand adds 6 to the table latency. For example, add on CPU_TYPE_P4 is 1 register
    // to register, 7 with one memory operand, and 13 if both were memory.
    inst._latency += 6;
    inst._latency += 0;
    MachineRegister baseReg = memLoc0.register();
    // The base and index registers of an address are only read to form it. They go into _usesBS
    // even when the memory operand is the destination.
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc0.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS); }
  }
  if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
    MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
    // A stack-frame operand in either position marks the whole instruction as touching the frame.
    if (memLoc1.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc1;
    inst._latency += 6;
    MachineRegister baseReg = memLoc1.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc1.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); }
  }
  return inst;
}

public static final LIRInstr emit_adc(LIRRhs dst, LIRRhs src,
				      GenericMIR2LIRConverter converter) {
  if (dst.isMemory()) dst = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
  if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
  LIRInstr instr = make_adc(dst, src);
  converter.emit(instr);
  return instr;
}

/**
 * This matches make_add except for the latency table and the carry-flag use.
 */
public static final LIRInstr make_adc(LIRRhs dst, LIRRhs src) {
  X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 0);
  inst._mnemonic = "adc";
  inst._opcode = 16;
  inst._extended_opcode = 2;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  // Latency of adc depends on the CPU type. For example, on CPU_TYPE_P4 with a memory destination
  // it is 12 + 6 = 18.
  switch (CompilationContext._cpuType) {
    case CPU_TYPE_PPRO:
    case CPU_TYPE_CORE2:
    case CPU_TYPE_CORE:
    case CPU_TYPE_PM:
    case CPU_TYPE_PM_D:        inst._latency = 4; break;
    case CPU_TYPE_P4:          inst._latency = 12; break;
    case CPU_TYPE_P4E:         inst._latency = 16; break;
    default:                   inst._latency = 2; break;
  }
  inst._op0._defIsAlsoUse = true;
  inst._op0._aluLoad = true;
  inst._op0._aluStore = true;
  inst._op1._aluLoad = true;
  inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
  inst._defs = new LIRRhsHolder[] { inst._op0 };
  inst._kills = _emptyLIRRhsHolder;
  // initializer for _usesBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
  // adc adds the incoming carry, so CF is a use as well as a def. Without this bit, an instruction
  // that sets CF could be scheduled between the producer of the carry and this one.
  inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
  // initializer for _defsBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
  inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
  // initializer for do_Instr_for_op's of the memLocs
  if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    inst._latency += 6;
    inst._latency += 0;
    MachineRegister baseReg = memLoc0.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc0.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS); }
  }
  if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
    MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
    if (memLoc1.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc1;
    inst._latency += 6;
    MachineRegister baseReg = memLoc1.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc1.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); }
  }
  return inst;
}

public static final LIRInstr emit_sub(LIRRhs dst, LIRRhs src,
				      GenericMIR2LIRConverter converter) {
  if (dst.isMemory()) dst = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
  if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
  LIRInstr instr = make_sub(dst, src);
  converter.emit(instr);
  return instr;
}

/**
 * This has the same operand and flag layout as make_add. Only the mnemonic and encoding fields
 * differ.
 */
public static final LIRInstr make_sub(LIRRhs dst, LIRRhs src) {
  X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 0);
  inst._mnemonic = "sub";
  inst._opcode = 40;
  inst._extended_opcode = 5;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  switch (CompilationContext._cpuType) {
    case CPU_TYPE_P4:   inst._latency = 1; break;
    default:            inst._latency = 2; break;
  }
  inst._op0._defIsAlsoUse = true;
  inst._op0._aluLoad = true;
  inst._op0._aluStore = true;
  inst._op1._aluLoad = true;
  inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
  inst._defs = new LIRRhsHolder[] { inst._op0 };
  inst._kills = _emptyLIRRhsHolder;
  // initializer for _usesBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
  // initializer for _defsBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
  inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
  // initializer for do_Instr_for_op's of the memLocs
  if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    inst._latency += 6;
    inst._latency += 0;
    MachineRegister baseReg = memLoc0.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc0.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS); }
  }
  if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
    MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
    if (memLoc1.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc1;
    inst._latency += 6;
    MachineRegister baseReg = memLoc1.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc1.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); }
  }
  return inst;
}

public static final LIRInstr emit_sbb(LIRRhs dst, LIRRhs src,
				      GenericMIR2LIRConverter converter) {
  if (dst.isMemory()) dst = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
  if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
  LIRInstr instr = make_sbb(dst, src);
  converter.emit(instr);
  return instr;
}

/**
 * This matches make_adc except for the mnemonic and encoding fields. It reads and writes CF the
 * same way.
 */
public static final LIRInstr make_sbb(LIRRhs dst, LIRRhs src) {
  X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 0);
  inst._mnemonic = "sbb";
  inst._opcode = 24;
  inst._extended_opcode = 3;
  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;
  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;
  inst._mayHaveSideEffects = false;
  switch (CompilationContext._cpuType) {
    case CPU_TYPE_PPRO:
    case CPU_TYPE_CORE2:
    case CPU_TYPE_CORE:
    case CPU_TYPE_PM:
    case CPU_TYPE_PM_D:        inst._latency = 4; break;
    case CPU_TYPE_P4:          inst._latency = 12; break;
    case CPU_TYPE_P4E:         inst._latency = 16; break;
    default:                   inst._latency = 2; break;
  }
  inst._op0._defIsAlsoUse = true;
  inst._op0._aluLoad = true;
  inst._op0._aluStore = true;
  inst._op1._aluLoad = true;
  inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
  inst._defs = new LIRRhsHolder[] { inst._op0 };
  inst._kills = _emptyLIRRhsHolder;
  // initializer for _usesBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
  // sbb subtracts the incoming borrow, so CF is a use as well as a def. This is needed for the
  // same reason as in make_adc.
  inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
  // initializer for _defsBS
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
  inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
  inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
  // initializer for do_Instr_for_op's of the memLocs
  if (inst._op0._lirRhs != null) { inst._op0._lirRhs.noteInstr(inst); }
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
    if (memLoc0.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc0;
    inst._memRefIsDef = true;
    inst._latency += 6;
    inst._latency += 0;
    MachineRegister baseReg = memLoc0.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc0.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS); }
  }
  if (inst._op1._lirRhs != null) { inst._op1._lirRhs.noteInstr(inst); }
  if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
    MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
    if (memLoc1.isStackFrame()) { inst._stack_frame_p = true; }
    inst._memRef = memLoc1;
    inst._latency += 6;
    MachineRegister baseReg = memLoc1.register();
    if (baseReg != null) { MachineRegister.noteTempInBitSet(baseReg, inst._usesBS); }
    if (memLoc1.isIndexed()) { MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS); }
  }
  return inst;
}

/**
 * Memory operands are normalized the same way as in emit_add before the compare is built and
 * emitted.
 */
public static final LIRInstr emit_cmp(LIRRhs dst, LIRRhs src,
				      GenericMIR2LIRConverter converter) {
  if (dst.isMemory()) dst = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
  if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
  LIRInstr instr = make_cmp(dst, src);
  converter.emit(instr);
  return instr;
}



  /**
   * Builds a cmp of aOp0 against aOp1. Either operand may be null, since every step below checks
   * for null first. cmp only reads its operands and writes the flags, so it records uses but no
   * operand defs.
   */
  public static final LIRInstr make_cmp(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 1);

    inst._mnemonic = "cmp";
    inst._opcode = 56;
    inst._extended_opcode = 7;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Base latency is 1 when CompilationContext._cpuType is 3 and 2 for any other value. Memory
    // operands add to it below.
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    // Both operands are read. _defs stays empty because op0 is not written, so liveness must not
    // treat it as redefined.
    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // Register operands go into the use bitset. The cast relies on isRegister() meaning the value
    // is a MachineRegister.
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );

                                                                                                         // The flags are recorded as defined whatever the
                                                                                                         // operand kinds. Unlike and/or/xor, cmp also marks
                                                                                                         // AF.
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._af._uniqueRegNumber );

    // noteInstr runs for every non-null operand, register or memory, before the memory-specific
    // bookkeeping.
    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    // A memory op0 is only read here, so _memRefIsDef is left unset and the access is not treated
    // as a store.
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;

      // Each memory operand adds 6 to the latency. A memory op0 with a register op1 gives 1 + 6 =
      // 7 on cpu type 3 and 2 + 6 = 8 otherwise. Two memory operands would add 12.
      inst._latency += 6;
      inst._latency += 0;

      // The base and index registers of an address are read to form it, so they go into the use
      // bitset only. They are never added to the def bitset.
      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      // This block runs after the op0 block, so if both operands are memory, _memRef ends up as
      // op1's location.
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Emits an and of aOp0 and aOp1. aOp0 and aOp1 must be non-null, since isMemory() is called on
   * them directly. A memory operand is replaced by the location ensureMemoryAddressingMode returns
   * before the instruction is built. Its base and index registers are therefore the ones recorded
   * in the bitsets.
   */
  public static final LIRInstr emit_and(LIRRhs aOp0, LIRRhs aOp1, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);
    if(aOp1.isMemory()) aOp1 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation ) aOp1, 31, 32, 0, false);

    final LIRInstr instr = make_and( aOp0, aOp1 );

    // The instruction is handed to the converter before it is returned, so the caller gets the
    // instance that was emitted.
    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a two-operand and in which op0 is both a source and the destination.
   */
  public static final LIRInstr make_and(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 0);

    inst._mnemonic = "and";
    inst._opcode = 32;
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }

    // op0 is read as well as written, so it appears in both _uses and _defs and in both bitsets. A
    // memory op0 also counts as a store.
    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );
    // A register op0 goes into the def bitset as well as the use bitset, because its old value is
    // an input.
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

                                                                                                         // AF is not marked as defined here, unlike in
                                                                                                         // make_cmp and make_inc.
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      // Copies _defIsAlsoUse, which is true here, so a memory destination is recorded as both read
      // and written.
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      // A memory op1 overwrites any _memRef set from op0, and _memRefIsDef is not reset.
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Same operand preparation and emission as emit_and, producing an or.
   */
  public static final LIRInstr emit_or(LIRRhs aOp0, LIRRhs aOp1, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);
    if(aOp1.isMemory()) aOp1 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation ) aOp1, 31, 32, 0, false);

    final LIRInstr instr = make_or( aOp0, aOp1 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a two-operand or in which op0 is both a source and the destination. The bookkeeping
   * matches make_and.
   */
  public static final LIRInstr make_or(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 0);

    inst._mnemonic = "or";
    inst._opcode = 8;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    // The result is written back into op0.
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Same operand preparation and emission as emit_and, producing an xor.
   */
  public static final LIRInstr emit_xor(LIRRhs aOp0, LIRRhs aOp1, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);
    if(aOp1.isMemory()) aOp1 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation ) aOp1, 31, 32, 0, false);

    final LIRInstr instr = make_xor( aOp0, aOp1 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a two-operand xor in which op0 is both a source and the destination. The bookkeeping
   * matches make_and.
   */
  public static final LIRInstr make_xor(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 0);

    inst._mnemonic = "xor";
    inst._opcode = 48;
    inst._extended_opcode = 6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      // A memory destination is read and written, so it counts as a def.
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Emits an inc of aOp0, which must be non-null. A memory operand is first replaced by the
   * location ensureMemoryAddressingMode returns.
   */
  public static final LIRInstr emit_inc(LIRRhs aOp0, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);

    final LIRInstr instr = make_inc( aOp0 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a single-operand inc that reads and writes op0. This uses the one-operand constructor,
   * so there is no op1 to record.
   */
  public static final LIRInstr make_inc(LIRRhs aOp0)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, 27);

    inst._mnemonic = "inc";
    inst._opcode = 64;
    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
      // Unlike the two-operand forms, the base latency is 2 whatever the cpu type. A memory
      // operand makes it 8.
      inst._latency = 2;

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;


    // The same holder is both the only use and the only def.
    inst._uses = new LIRRhsHolder[] {inst._op0};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

    // inc leaves the carry flag untouched
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._af._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      // A memory op0 is the only possible memory reference, so _memRef is always this location
      // when present.
      inst._memRef = memLoc0;
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Emits a dec of aOp0, which must be non-null. A memory operand is first replaced by the
   * location ensureMemoryAddressingMode returns.
   */
  public static final LIRInstr emit_dec(LIRRhs aOp0, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);

    final LIRInstr instr = make_dec( aOp0 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a single-operand dec that reads and writes op0. It mirrors make_inc apart from mnemonic
   * and opcodes.
   */
  public static final LIRInstr make_dec(LIRRhs aOp0)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, 27);

    inst._mnemonic = "dec";
    inst._opcode = 72;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
      // Fixed base latency of 2 regardless of cpu type. A memory operand adds 6.
      inst._latency = 2;

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;


    inst._uses = new LIRRhsHolder[] {inst._op0};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

    // dec leaves the carry flag untouched
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._af._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    return inst;
  }

    public static final LIRInstr emit_div(LIRRhs op0, GenericMIR2LIRConverter lir) {
        // A memory operand is rewritten into an encodable addressing form before the instruction
        // is built. That way _memRef and the base and index uses recorded by the make_ method
        // describe the final address.
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_div(op0);
        lir.emit(i);
        return i;
    }

    /**
     * Builds the instruction without emitting it. Only the emit_ wrapper normalises a memory
     * operand first.
     */
    public static final LIRInstr make_div(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "div";
        // Opcode 0xF7 is shared by div (/6), idiv (/7), imula (/5) and mul (/4), so only the
        // extended opcode (the ModRM reg field) tells these instructions apart.
        i._opcode = 0xf7;
        i._extended_opcode = 6;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        // latency depends on the target cpu type
        switch (CompilationContext._cpuType) {
        case 1 :           i._latency = 82;  break;
        case 2 :           i._latency = 78;  break;
        case 3 :           i._latency = 126; break;
        case 4 :           i._latency = 146; break;
        case 5 : case 6 :  i._latency = 76;  break;
        case 7 : case 8 :  i._latency = 44;  break;
        case 9 :           i._latency = 36;  break;
        case 10 :          i._latency = 80;  break;
        case 11 :          i._latency = 78;  break;
        // Any cpu type not listed falls back to this value.
        default :          i._latency = 60;  break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // The dividend is the EDX:EAX pair, so EDX is read as well as EAX. Without this bit EDX
        // could look dead before the divide and be handed to another value.
        i._usesBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        // A register divisor marks its own bit here. A memory divisor instead adds its base and
        // index registers in the memory block below.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}
        
        // The quotient goes to EAX and the remainder to EDX, so both registers are clobbered even
        // though _defs is empty.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    // A memory operand adds a flat 6 to the table value. For example, cpu type 9 gives 36 + 6
	    // = 42 and an unlisted type gives 60 + 6 = 66.
	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    // The address registers are read even though the operand itself is not a register, so they
	    // must stay live up to this instruction.
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    public static final LIRInstr emit_idiv(LIRRhs op0, GenericMIR2LIRConverter lir) {
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_idiv(op0);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_idiv(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "idiv";
        i._opcode = 0xf7;
        i._extended_opcode = 7;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :            i._latency = 92;  break;
        case 2 :            i._latency = 78;  break;
        case 3 :            i._latency = 126; break;
        case 4 :            i._latency = 146; break;
        case 5 : case 6 :   i._latency = 76;  break;
        case 7 : case 8 :   i._latency = 44;  break;
        case 9 :            i._latency = 36;  break;
        case 10 : case 11 : i._latency = 84;  break;
        default :           i._latency = 60;  break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // As with div, the signed dividend is EDX:EAX, so both halves are read.
        i._usesBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}

        // The quotient goes to EAX and the remainder to EDX.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    /**
     * Only _r1 may be memory and is normalised. _r0 is always a register.
     */
    public static final LIRInstr emit_imul(MachineRegister _r0, LIRRhs _r1, GenericMIR2LIRConverter lir) {
        if (_r1.isMemory()) {
            _r1 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)_r1, 31, 32, 0, false);
        }
        LIRInstr i = make_imul(_r0, _r1);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_imul(MachineRegister _r0, LIRRhs _r1) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(_r0, _r1, 16);

        i._mnemonic = "imul";
        // Two-byte opcode 0x0F 0xAF (15, 175) is imul r32, r/m32, where the destination is also
        // the first factor.
        i._opcode = 15;
        i._extended_opcode = 175;;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 9 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 8; break;
        default :                           i._latency = 16; break;
        }

        // The destination is multiplied in place, so it is live on entry as well as redefined.
        // That is why op0 appears in both _uses and _defs.
        i._op0._defIsAlsoUse = true;
        i._op1._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0, i._op1 };
        i._defs    = new LIRRhsHolder[] { i._op0 };
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill all of the flags except AF */

        if (i._op0._lirRhs != null) {
	    // op0 always comes from the MachineRegister parameter, so it is cast without an isRegister
	    // check.
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}
        // The second factor may be a register or memory. Only the register form sets a bit here,
        // and the memory form is handled below.
        if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
	}

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._defsBS);
        }
        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);
        
        if (i._op1._lirRhs != null && i._op1._lirRhs.isMemory()) {
            MemoryLocation memOp = (MemoryLocation) i._op1._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;
           
	    i._latency += 6;
           
	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    public static final LIRInstr emit_imula(LIRRhs op0, GenericMIR2LIRConverter lir) {
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_imula(op0);
        lir.emit(i);
        return i;
    }

    /**
     * One-operand signed multiply (0xF7 /5): it reads EAX and the operand, and writes the 64-bit
     * product to EDX:EAX.
     */
    public static final LIRInstr make_imula(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "imula";
        i._opcode = 0xf7;
        i._extended_opcode = 5;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 9 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 8; break;
        default :                           i._latency = 16; break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

        /* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // EDX is not read by the one-operand multiply, so only EAX and the operand are marked as
        // uses.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
        }

        // The high half of the product lands in EDX, so EDX is defined here even though it was
        // never marked as used.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    public static final LIRInstr emit_imul3(MachineRegister _r0, LIRRhs _r1, MIRConstant _i2, GenericMIR2LIRConverter lir) {
        if (_r1.isMemory()) {
            _r1 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)_r1, 31, 32, 0, false);
        }
        LIRInstr i = make_imul3(_r0, _r1, _i2);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_imul3(MachineRegister _r0, LIRRhs _r1, MIRConstant _i2) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(_r0, _r1, _i2, 4);

        i._mnemonic = "imul3";
        // 0x69 is imul r32, r/m32, imm32. It has no ModRM extension, hence the -1.
        i._opcode = 0x69;
        i._extended_opcode = -1;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 9 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 8; break;
        default :                           i._latency = 16; break;
        }

        i._op1._aluLoad = true;                
            
        i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
        // Unlike two-operand imul, op0 is only written and never read, so it is absent from _uses
        // and from the use bit set.
        i._defs = new LIRRhsHolder[] { i._op0 };
        i._kills = _emptyLIRRhsHolder;

        /* always define or kill all of the flags except AF */

        if (i._op1._lirRhs != null && i._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op1._lirRhs, i._usesBS);
        }

        if (i._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._defsBS);
        }

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
        if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

        if (i._op1._lirRhs != null && i._op1._lirRhs.isMemory()) {
            MemoryLocation memOp = (MemoryLocation) i._op1._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        // op2 is the immediate factor. It is noted on the instruction but adds no register bits.
        if (i._op2._lirRhs != null) i._op2._lirRhs.noteInstr(i);

        return i;
    }

    public static final LIRInstr emit_mul(LIRRhs op0, GenericMIR2LIRConverter lir) {
        if (op0.isMemory()) {
            op0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        }
        LIRInstr i = make_mul(op0);
        lir.emit(i);
        return i;
    }

    public static final LIRInstr make_mul(LIRRhs op0) {
        X86BaseLIRInstr i = new X86BaseLIRInstr(op0, 2);

        i._mnemonic = "mul";
        i._opcode = 0xf7;
        i._extended_opcode = 4;
        i._isMove = false;
        i._isCall = false;
        i._isNop  = false;
        i._nullifyForwardOnly = false;
        i._nullifyToggle = 0;
        i._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
        case 1 :                            i._latency = 18; break;
        case 2 : case 5 : case 6 : case 7 : i._latency = 8; break;
        case 3 :                            i._latency = 28; break;
        case 4 :                            i._latency = 20; break;
        case 8 :                            i._latency = 6; break;
        case 10 :                           i._latency = 10; break;
        case 11 :                           i._latency = 6; break;
        default :                           i._latency = 16; break;
        }

        i._op0._aluLoad = true;

        i._uses    = new LIRRhsHolder[] { i._op0 };
        i._defs    = _emptyLIRRhsHolder;
        i._kills   = _emptyLIRRhsHolder;

	/* always define or kill EAX, EDX, and all of the flags */

        i._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        // The one-operand unsigned multiply reads only EAX and the operand. EDX is not an input.
        if (i._op0._lirRhs != null && i._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);
	}
       
        // The 64-bit product is split across EDX:EAX with the high half in EDX, so both registers
        // are clobbered.
        i._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);

        i._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        i._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
          
        if (i._op0._lirRhs != null && i._op0._lirRhs.isMemory()) {
	    MemoryLocation memOp = (MemoryLocation) i._op0._lirRhs;
	    if (memOp.isStackFrame()) i._stack_frame_p = true;
	    i._memRef = memOp;

	    i._latency += 6;

	    MachineRegister base_ = memOp.register();
	    if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, i._usesBS);
	    }
	    if (memOp.isIndexed()) {
                MachineRegister.noteTempInBitSet(memOp.indexRegister(), i._usesBS);
	    }
        }

        return i;
    }

    /**
     * Only the shifted operand is normalised. The shift count is an immediate and is passed
     * through unchanged.
     */
    public static final LIRInstr emit_shl(LIRRhs _r0, MIRConstant _i1, GenericMIR2LIRConverter lir) {
        if (_r0.isMemory()) {
            _r0 = lir.ensureMemoryAddressingMode(null, (MemoryLocation)_r0, 31, 32, 0, false);
        }
        LIRInstr i = make_shl(_r0, _i1);
        lir.emit(i);
        return i;
    }

	// SHIFT AND ROTATE INSTRUCTIONS


	// Dependencies
	//
	// read   : op0, op1
	// write  : op0
	// read   : memref (base, index)
	// write  : memref
	//

	// SHIFT INSTRUCTIONS

	public static final LIRInstr make_shl(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);

		inst._mnemonic = "shl";
		inst._opcode = 0x00;
		// All of these instructions set _opcode to 0x00, so _extended_opcode is what tells the
		// operation apart. For example, shl is 4, shr is 5 and sar is 7.
		inst._extended_opcode = 0x04;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		// This is the register-form latency; a memory target adds 6 below. For example, the
		// default is 2 for a register and 8 for memory, and cpuType 3 is 8 for a register and 14
		// for memory.
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
	
		// The target is a source as well as the destination. That is why it appears in both _uses
		// and _defs, and a register target goes into both bit sets below.
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		// The constant count is listed as a use alongside the target, so both operands are noted
		// on this instruction.
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
	
		// Only a register target is recorded in the register bit sets. A memory target instead
		// contributes its base and index registers further down.
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
	
		// A shift writes all six status flags, so each one is recorded as a def. Any value held in
		// a flag before this instruction does not survive it.
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
	
		// op0 may carry no rhs, so every access to _lirRhs is null-checked.
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			// Stack-frame locations are flagged so later passes can tell frame slots apart from
			// other memory.
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			// The memory target is both read and written, but it is recorded once as the
			// instruction's memRef and marked as a def.
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			// The memory form costs 6 more than the register form because the value must be loaded
			// and stored back.
			inst._latency += 6;
		
			// no size prefix
			inst._latency += 0; 	
			// The base and index registers are only read to form the address, so they go into
			// _usesBS and never into _defsBS. The written value lands in memory, as _memRefIsDef
			// records.
			MachineRegister baseRegister = memLoc0.register();
		
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			
			// An unindexed location has no index register to note, so isIndexed() guards the call.
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
	
		return inst;

	}

	public static final LIRInstr emit_sar(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
		    
		// Only a memory target is passed through ensureMemoryAddressingMode, which may return an
		// equivalent location to use instead. A register target reaches make_sar unchanged.
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
		
		LIRInstr instr = make_sar(target, count);
		// The instruction is already in the stream when it is returned. A caller must not emit it
		// again.
		converter.emit(instr);
		
		return instr;
	}

	public static final LIRInstr make_sar(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(target, count, 3);
		
		inst._mnemonic = "sar";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x07;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;

		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
	
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
	
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
	
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
	
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
	
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
		
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
	
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
	
		return inst;
	}

	public static final LIRInstr emit_shr(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
			
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		// The target may be the rewritten memory location from above, not the one passed in.
		LIRInstr instr = make_shr(target, count);
	
		converter.emit(instr);
	
		return instr;
	}

	public static final LIRInstr make_shr(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "shr";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x05;
		
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_rol(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {

		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
		
		LIRInstr instr = make_rol(target, count);
		// Emission happens here. The returned instruction is only for the caller's reference.
		converter.emit(instr);
		
		return instr;
	}

	public static final LIRInstr make_rol(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
		
		inst._mnemonic = "rol";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x00;
		
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		// Rotates change only CF and OF and leave SF, ZF, PF and AF as they were. That is why only
		// two flags are defined here, while the shifts define all six.
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_ror(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
			
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		LIRInstr instr = make_ror(target, count);
	
		// Emitted once here. Callers only inspect the returned instruction.
		converter.emit(instr);
	
		return instr;
	}

	public static final LIRInstr make_ror(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "ror";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x01;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			default :
				inst._latency = 2;
				break;
		}
		
		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;
		
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		// As with rol, only CF and OF are written, so the other flags stay live across ror.
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_rcl(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
		
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		LIRInstr instr = make_rcl(target, count);
		// Emitted once here, so the caller must not emit the returned instruction again.
		converter.emit(instr);
		 
		return instr;
	}

	public static final LIRInstr make_rcl(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "rcl";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x02;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		// Latency depends on the CPU type and is larger than for the plain rotates. For example,
		// cpuType 11 gives 14 for a register target and 20 for a memory target after the +6 below.
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			case 4 :
				inst._latency = 12;
				break;
			case 10 :
				inst._latency = 10;
				break;
			case 11 :
				inst._latency = 14;
				break;
			default :
				inst._latency = 2;
				break;
		}

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);

		// rcl rotates through the carry flag, so CF is an input as well as an output. Without this
		// use, the dependence on whatever set CF earlier would be lost.
		inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}

	public static final LIRInstr emit_rcr(
		LIRRhs target,
		MIRConstant count,
		GenericMIR2LIRConverter converter) {
		
		if (target.isMemory()) {
			target =
				converter.ensureMemoryAddressingMode(
					null,
					(MemoryLocation) target,
					31,
					32,
					0,
					false);
		}
				
		LIRInstr instr = make_rcr(target, count);
		// Emitted once here, so the caller must not emit the returned instruction again.
		converter.emit(instr);
		 
		return instr;
	}

	public static final LIRInstr make_rcr(LIRRhs target, MIRConstant count) {
		X86BaseLIRInstr inst =
			new X86BaseLIRInstr(target, count, 3);
	
		inst._mnemonic = "rcr";
		inst._opcode = 0x00;
		inst._extended_opcode = 0x03;
	
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		
		// The same table as rcl, except cpuType 11 gives 12 here instead of 14.
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 8;
				break;
			case 4 :
				inst._latency = 12;
				break;
			case 10 :
				inst._latency = 10;
				break;
			case 11 :
				inst._latency = 12;
				break;
			default :
				inst._latency = 2;
				break;
		}

		inst._op0._defIsAlsoUse = true;
		inst._op0._aluLoad = true;
		inst._op0._aluStore = true;

		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._usesBS);

		// rcr reads CF just as rcl does, so CF is marked as used before it is marked as defined
		// below.
		inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
			MachineRegister.noteTempInBitSet(
				(MachineRegister) inst._op0._lirRhs,
				inst._defsBS);
		
		inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
		
		if (inst._op0._lirRhs != null)
			inst._op0._lirRhs.noteInstr(inst);
		
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
			MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
			if (memLoc0.isStackFrame())
				inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true;
			inst._latency += 6;
			inst._latency += 0; // no size prefix
			
			MachineRegister baseRegister = memLoc0.register();
			if (baseRegister != null)
				MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
			if (memLoc0.isIndexed())
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
		}
		
		if (inst._op1._lirRhs != null)
			inst._op1._lirRhs.noteInstr(inst);
		
		return inst;
	}
  /**
   * A memory operand is rewritten by the converter before the instruction is built. A non-memory
   * operand is passed through unchanged. A null operand throws here, because isMemory() is called
   * on it.
   */
  public static final LIRInstr emit_shlv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    // Build only after the operand is legalized, so that _memRef and the base and index register
    // uses describe the rewritten location.
    lv3_li = make_shlv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Builds a two-address shift-left-by-CL instruction without emitting it. The same operand holder
   * is both the only use and the only def.
   */
  public static final LIRInstr make_shlv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "shlv";
    // In the x86 encoding, 0xd3 is the shift/rotate group with the count in CL. The ModRM reg
    // field, kept in _extended_opcode, selects the operation within that group.
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 4;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    // Base latency depends on the target CPU type. Any type not listed here falls back to 2.
    switch (CompilationContext._cpuType)
      {
      case 1:
	lv2_li._latency = 8;
	break;

      case 3:
	lv2_li._latency = 12;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    // The operand is read and then overwritten in place. Marking the def as also a use keeps the
    // allocator from giving the result a register that differs from the input.
    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    // Shared zero-length array: no register is clobbered beyond what _defsBS records.
    lv2_li._kills = _emptyLIRRhsHolder;

    // A register operand is recorded in both the use and def bit sets, because the value is read
    // and written back in place.
    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    // The shift count is read from CL. ECX must appear as used so that its value is not reassigned
    // before this instruction.
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    // All six arithmetic flags are recorded as written. Later flag readers therefore cannot rely
    // on flags set before this shift.
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._sf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._zf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._pf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._af._uniqueRegNumber);

    // Registered with the operand only after the use and def sets are complete. A null operand
    // skips this step and all the memory bookkeeping, leaving only ECX and the flags recorded.
    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    // A memory destination is read, modified and written, so the memory itself is the def. The
    // address registers are only read.
    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	// The memory form costs 6 more than the register form. For example, the default 2 becomes 8,
	// and CPU type 4's 20 becomes 26.
	lv2_li._latency += 6;
	// The base register is optional; absolute or frame-only addresses have none.
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	// Index registers feed the address, so they are uses, never defs, even though the memory they
	// point to is written.
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_sarv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_sarv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Same shape as make_shlv except for the ModRM selector 7 and a CPU type 3 latency of 10.
   */
  public static final LIRInstr make_sarv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "sarv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 7;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 1:
	lv2_li._latency = 8;
	break;

      case 3:
	lv2_li._latency = 10;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._sf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._zf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._pf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._af._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_shrv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_shrv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Same shape as make_shlv with ModRM selector 5. The latencies equal those of make_shlv.
   */
  public static final LIRInstr make_shrv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);
    lv2_li._mnemonic = "shrv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 5;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 1:
	lv2_li._latency = 8;
	break;

      case 3:
	lv2_li._latency = 12;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._sf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._zf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._pf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._af._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rolv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rolv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate left by CL. Unlike the shifts, there is no special latency for CPU type 1, so that type
   * gets the default 2.
   */
  public static final LIRInstr make_rolv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rolv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 0;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    // Only CF and OF are recorded as written by a rotate. Flags such as ZF and SF set earlier
    // therefore stay live across it.
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rorv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rorv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate right by CL. Its flag and latency handling matches make_rolv.
   */
  public static final LIRInstr make_rorv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rorv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 1;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      case 4:
	lv2_li._latency = 20;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rclv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rclv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate through carry to the left. The incoming carry becomes part of the rotated value, so CF
   * is both read and written.
   */
  public static final LIRInstr make_rclv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rclv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 2;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      // Much slower on CPU type 4. The memory form there totals 74 + 6 = 80.
      case 4:
	lv2_li._latency = 74;
	break;

      case 10:
	lv2_li._latency = 10;
	break;

      case 11:
	lv2_li._latency = 12;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    // CF must be recorded as a use. Otherwise a flag-setting instruction could be scheduled
    // between the producer of the carry and this rotate.
    lv2_li._usesBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  public static final LIRInstr emit_rcrv (LIRRhs lv3_op0, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_rcrv(lv3_op0);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

  /**
   * Rotate through carry to the right. It reads and writes CF like make_rclv, but has a latency of
   * 8 on CPU type 11.
   */
  public static final LIRInstr make_rcrv (LIRRhs lv3_op0)
  {
    X86BaseLIRInstr lv2_li = new X86BaseLIRInstr(lv3_op0, 2);

    lv2_li._mnemonic = "rcrv";
    lv2_li._opcode = 0xd3;
    lv2_li._extended_opcode = 3;
    lv2_li._isMove = false;
    lv2_li._isCall = false;
    lv2_li._isNop = false;
    lv2_li._nullifyForwardOnly = false;
    lv2_li._nullifyToggle = 0;

    lv2_li._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
      case 3:
	lv2_li._latency = 8;
	break;

      case 4:
	lv2_li._latency = 74;
	break;

      case 10:
	lv2_li._latency = 10;
	break;

      case 11:
	lv2_li._latency = 8;
	break;

      default:
	lv2_li._latency = 2;
	break;
      }

    lv2_li._op0._defIsAlsoUse = true;
    lv2_li._op0._aluLoad = true;

    lv2_li._uses = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._defs = 
      new LIRRhsHolder [] { lv2_li._op0 };
    lv2_li._kills = _emptyLIRRhsHolder;

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._usesBS);
      }
    lv2_li._usesBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._usesBS.set(X86Register._ecx._uniqueRegNumber);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isRegister())
      {
	MachineRegister.noteTempInBitSet((MachineRegister)lv2_li._op0._lirRhs,
					 lv2_li._defsBS);
      }
    lv2_li._defsBS.set(X86Register._cf._uniqueRegNumber);
    lv2_li._defsBS.set(X86Register._of._uniqueRegNumber);

    if (lv2_li._op0._lirRhs != null)
      lv2_li._op0._lirRhs.noteInstr(lv2_li);

    if ((lv2_li._op0._lirRhs != null) && lv2_li._op0._lirRhs.isMemory())
      {
	MemoryLocation lv2_ml = (MemoryLocation)lv2_li._op0._lirRhs;

	if (lv2_ml.isStackFrame())
	  lv2_li._stack_frame_p = true;
	lv2_li._memRef = lv2_ml;
	lv2_li._memRefIsDef = true;
	lv2_li._latency += 6;
	MachineRegister lv2_base = lv2_ml.register();
	if (lv2_base != null)
	  {
	    MachineRegister.noteTempInBitSet(lv2_base, lv2_li._usesBS);
	  }
	if (lv2_ml.isIndexed())
	  {
	    MachineRegister.noteTempInBitSet(lv2_ml.indexRegister(), 
					     lv2_li._usesBS);
	  }
      }

    return lv2_li;
  }

  /**
   * Only the destination is legalized for memory addressing. srcReg and op1 reach make_shld
   * unchanged, so srcReg must already be a register.
   */
  public static final LIRInstr emit_shld (LIRRhs lv3_op0, MachineRegister lv3_srcReg, LIRRhs lv3_op1, GenericMIR2LIRConverter lv3_cvtr)
  {
    LIRInstr lv3_li = null;
    if (lv3_op0.isMemory())
      {
	lv3_op0 = lv3_cvtr.ensureMemoryAddressingMode(null, (MemoryLocation)lv3_op0, 
						      31, 32, 0, false);
      }
    lv3_li = make_shld(lv3_op0, lv3_srcReg, lv3_op1);
    lv3_cvtr.emit(lv3_li);
    return lv3_li;
  }

    /**
     * Builds SHLD without emitting it. op0 is the destination, which is both read and written. op1
     * is the register whose bits are shifted in, and op2 is the count. Use emit_shld-style callers
     * to place it in the converter's stream.
     */
    public static final LIRInstr make_shld(LIRRhs op0, MachineRegister op1, LIRRhs op2) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, op2, 5);
	inst._mnemonic            = "shld";
	// 0x0f is the two-byte escape, and 0xa4 selects the form that takes its count as an operand.
	// The ecx-count form is 0xa5 in make_shldv.
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xa4;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	// latency depends on the target CPU type
	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	    inst._latency = 28;
	    break;
	case 4:
	    inst._latency = 16;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	// The old destination value feeds the result, so op0 is flagged as a use as well as a def. It
	// is listed in both _uses and _defs.
	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	// op1 is declared as a MachineRegister, so only null is guarded before the cast. There is no
	// isRegister check here.
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	// The count may be something other than a register, and only a register count enters the use
	// set.
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	// The double shifts write the flags, so all six flag registers are marked as defined. This
	// keeps a flag reader from being scheduled across the instruction.
	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	// For a memory destination, the base and index registers are only read to form the address, so
	// they go into the use set. _memRefIsDef records that the memory itself is written.
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    // A memory destination adds 6 to the base latency chosen above. For example, CPU type 3
	    // gives 28 + 6 = 34 and the default gives 8 + 6 = 14.
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    /**
     * A memory operand is first rewritten by the converter. The returned location replaces op0, so
     * the built instruction holds the rewritten form. The instruction is emitted and then returned
     * so the caller can refer to it.
     */
    public static final LIRInstr emit_shrd(LIRRhs op0, MachineRegister op1, LIRRhs op2,
                                           GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_shrd(op0, op1, op2);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds SHRD the same way as make_shld, with 0xac as the second opcode byte. The bits of op1
     * are shifted in from the left as op0 moves right.
     */
    public static final LIRInstr make_shrd(LIRRhs op0, MachineRegister op1, LIRRhs op2) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, op2, 5);
	inst._mnemonic            = "shrd";
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xac;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	    inst._latency = 28;
	    break;
	case 4:
	    inst._latency = 16;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1, inst._op2};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	if (inst._op2._lirRhs != null)
	    inst._op2._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_shldv(LIRRhs op0, MachineRegister op1,
                                            GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_shldv(op0, op1);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_shldv(LIRRhs op0, MachineRegister op1) {
	// The count comes from ecx rather than an operand, so this form has only op0 and op1.
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 0x11);
	inst._mnemonic            = "shldv";
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xa5;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	// CPU types 3 and 4 share a base latency of 28 here. In make_shld, type 4 has 16.
	case 4:
	    inst._latency = 28;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	// the shift count is taken from ecx
	inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_shrdv(LIRRhs op0, MachineRegister op1,
                                            GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_shrdv(op0, op1);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds the ecx-count SHRD, which uses 0xad. Its operands and bit sets follow make_shldv.
     */
    public static final LIRInstr make_shrdv(LIRRhs op0, MachineRegister op1) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 0x11);
	inst._mnemonic            = "shrdv";
	inst._opcode            = 0x0f;
	inst._extended_opcode   = 0xad;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 1:
	    inst._latency = 8;
	    break;
	case 2:
	    inst._latency = 4;
	    break;
	case 3:
	// Here CPU types 3 and 4 share a base latency of 24. A memory destination raises this to 30.
	case 4:
	    inst._latency = 24;
	    break;
	case 10:
	    inst._latency = 12;
	    break;
	case 11:
	    inst._latency = 8;
	    break;
	default:
	    inst._latency = 8;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;
	inst._op0._aluStore = true;

	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}
	if (inst._op1._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
	}
	// the shift count is taken from ecx
	inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    inst._latency += 0;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	if (inst._op1._lirRhs != null)
	    inst._op1._lirRhs.noteInstr(inst);
	return inst;
    }

    public static final LIRInstr emit_neg(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_neg(op0);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds NEG, selected as /3 within the 0xf7 opcode group. op0 is read and written in place.
     */
    public static final LIRInstr make_neg(LIRRhs op0) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 2);
	inst._mnemonic            = "neg";
	inst._opcode            = 0xf7;
	inst._extended_opcode   = 3;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	// CPU type 3 costs 1 and all others cost 2. A memory operand adds 6, giving 7 or 8.
	case 3:
	    inst._latency = 1;
	    break;
	default:
	    inst._latency = 2;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._uses = new LIRRhsHolder[]{inst._op0};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	// NEG writes all six flags, so each is marked as defined.
	inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
	inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    public static final LIRInstr emit_not(LIRRhs op0, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	LIRInstr instr = make_not(op0);
	converter.emit(instr);
	return instr;
    }

    /**
     * Builds NOT, which is /2 in the 0xf7 group. Unlike make_neg, it marks no flag register as
     * defined, matching NOT leaving the flags unchanged. Flag values from earlier instructions
     * therefore stay live across it.
     */
    public static final LIRInstr make_not(LIRRhs op0) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 2);
	inst._mnemonic            = "not";
	inst._opcode            = 0xf7;
	inst._extended_opcode   = 2;
	inst._isMove        = false;
	inst._isCall        = false;
	inst._isNop         = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle       = 0;
	inst._mayHaveSideEffects = false;

	switch(CompilationContext._cpuType) {
	case 3:
	    inst._latency = 1;
	    break;
	default:
	    inst._latency = 2;
	    break;
	}

	inst._op0._defIsAlsoUse = true;
	inst._op0._aluLoad = true;

	inst._uses = new LIRRhsHolder[]{inst._op0};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = _emptyLIRRhsHolder;

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
	}

	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
	}

	if (inst._op0._lirRhs != null)
	    inst._op0._lirRhs.noteInstr(inst);
	if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
	    MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
	    if (memLoc0.isStackFrame())
		inst._stack_frame_p = true;
	    inst._memRef = memLoc0;
	    inst._memRefIsDef = true;
	    inst._latency += 6;
	    MachineRegister baseRegister = memLoc0.register();
	    if (baseRegister != null) {
		MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
	    }
	    if (memLoc0.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Either operand may be memory, and each is rewritten on its own before the instruction is
     * built.
     */
    public static final LIRInstr emit_test(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
	if (op0.isMemory()) {
	    op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
	}
	if (op1.isMemory()) {
	    op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);
	}
	LIRInstr instr = make_test(op0, op1);
	converter.emit(instr);
	return instr;
    }

    public static final LIRInstr make_test(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 6);
        inst._mnemonic = "test";
        inst._opcode = -1;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Base latency depends on the CPU type; any type not listed gets 2.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 1;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // Both operands are only read, so each may be a register or a memory location.
        inst._op0._aluLoad = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        // test writes no operand, so _defs is empty and only the six flags below go into _defsBS.
        // Anything that reads flags after this instruction sees them as freshly defined here.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        // If op0 is a memory operand, its base and index registers count as uses, because the
        // address is read. The latency goes up by 6 on top of the CPU base, so a memory test on
        // CPU type 3 costs 1 + 6 = 7, and on an unlisted type 2 + 6 = 8.
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 6;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        // This block runs after the op0 block. When both operands are memory, op1 becomes _memRef
        // and the latency grows by 6 twice: 2 + 12 = 14 on an unlisted CPU type.
        if (((inst._op1._lirRhs != null) &&
                inst._op1._lirRhs.isMemory())) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                        inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_bt(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        // A memory bit base is rewritten into an addressing form the converter accepts before the
        // instruction is built. The instruction then holds the returned location, not the
        // caller's. Register operands pass through unchanged.
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        // The instruction is built first, then emitted, and then returned so the caller can refer
        // to it.
        LIRInstr instr = make_bt(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bt(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "bt";
        inst._opcode = 163;
        inst._extended_opcode = 4;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // CPU types 1 and 4 have their own latencies; every other type gets 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        // bt writes no operand, so _defs stays empty and op0 appears only in _uses. The result
        // lives in the flags recorded below.
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // All six flags are marked as defined. No earlier flag value may be assumed to survive
        // this instruction.
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        // A memory bit base adds 6 to the latency: for example, 8 + 6 = 14 on CPU type 1. Its
        // address registers are uses only.
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_btc(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        LIRInstr instr = make_btc(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_btc(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "btc";
        inst._opcode = 187;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Types 3 and 4 share a latency, and so do 10 and 11; unlisted types get 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 14;
                break;
            case 3:
            case 4:
                inst._latency = 16;
                break;
            case 10:
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // btc reads and rewrites op0. It sits in both _uses and _defs, and a register op0 is noted
        // in both _usesBS and _defsBS below.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        // op0 is the only operand def. op1 is only read.
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // This runs only for a register op0. A memory op0 is recorded as a def through
        // _memRefIsDef instead, and its address registers stay uses.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            // The memory location is written back, so the reference counts as a def as well as a
            // read.
            inst._memRefIsDef = true;
            // Memory adds 6: for example, 4 + 6 = 10 on CPU types 10 and 11, and 16 + 6 = 22 on
            // types 3 and 4.
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_btr(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        LIRInstr instr = make_btr(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_btr(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "btr";
        inst._opcode = 179;
        inst._extended_opcode = 6;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 14;
                break;
            case 3:
            case 4:
                inst._latency = 16;
                break;
            case 10:
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // As in btc, op0 is both read and written, so it appears in both _uses and _defs.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // A register op0 is noted as a def here. A memory op0 is covered by _memRefIsDef further
        // down.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            // The cleared bit is stored back to memory, so the reference is a def.
            inst._memRefIsDef = true;
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    public static final LIRInstr emit_bts(LIRRhs left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (left.isMemory())
            left = converter.ensureMemoryAddressingMode(null, (MemoryLocation) left,
                    31, 32, 0, false);
        LIRInstr instr = make_bts(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bts(LIRRhs left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 7);
        inst._mnemonic = "bts";
        inst._opcode = 171;
        inst._extended_opcode = 5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 14;
                break;
            case 3:
            case 4:
                inst._latency = 16;
                break;
            case 10:
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // As in btc and btr, op0 is both read and written, so it appears in both _uses and _defs.
        inst._op0._defIsAlsoUse = true;
        inst._op0._aluLoad = true;
        inst._op0._aluStore = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // A register op0 is noted as a def here. A memory op0 is covered by _memRefIsDef further
        // down.
        if ((inst._op0._lirRhs != null) && inst._op0._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (((inst._op0._lirRhs != null) &&
                inst._op0._lirRhs.isMemory())) {
            MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
            if (memLoc0.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc0;
            // The set bit is stored back to memory, so the reference is a def.
            inst._memRefIsDef = true;
            inst._latency += 6;
            inst._latency += 0;
            MachineRegister base_ = memLoc0.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc0.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
                        inst._usesBS);
        }
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        return inst;
    }

    /**
     * The destination must be a register, so only the source operand can be memory and be
     * rewritten here.
     */
    public static final LIRInstr emit_bsf(MachineRegister left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        if (right.isMemory())
            right = converter.ensureMemoryAddressingMode(null, (MemoryLocation) right,
                    31, 32, 0, false);
        LIRInstr instr = make_bsf(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bsf(MachineRegister left, LIRRhs right) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(left, right, 16);
        inst._mnemonic = "bsf";
        inst._opcode = 15;
        inst._extended_opcode = 188;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Base latency varies widely by CPU type; unlisted types get 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 60;
                break;
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 16;
                break;
            case 4:
                inst._latency = 32;
                break;
            case 10:
                inst._latency = 20;
                break;
            case 11:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // The destination is a use as well as a def, so its earlier value is kept live across this
        // instruction.
        inst._op0._defIsAlsoUse = true;
        // Only the source is marked as an ALU load, because it is the only operand that may be
        // memory.
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0,
                                        inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // No isRegister check is needed: op0 comes from a MachineRegister parameter, so the cast
        // holds whenever it is non-null.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
                    inst._usesBS);
        // The destination register is also noted as a def, next to its use above.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
                    inst._defsBS);
        // ZF reports whether the source was zero. All six flags are recorded as defined.
        inst._defsBS.set(X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        // The memory operand here is op1, the source. It is read only, so _memRefIsDef stays
        // unset. It adds 6 to the latency: for example, 4 + 6 = 10 on CPU types 2 and 5–8, or 60 +
        // 6 = 66 on type 1.
        if (((inst._op1._lirRhs != null) &&
                inst._op1._lirRhs.isMemory())) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister base_ = memLoc1.register();
            if (base_ != null) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if (memLoc1.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                        inst._usesBS);
        }
        return inst;
    }

    /**
     * As for bsf, the destination is a register and only a memory source is rewritten before the
     * instruction is built and emitted.
     */
    public static final LIRInstr emit_bsr(MachineRegister left, LIRRhs right,
            GenericMIR2LIRConverter converter) {
        // The source location is replaced by the one the converter returns, so the emitted
        // instruction addresses that form.
        if (right.isMemory())
            right = converter.ensureMemoryAddressingMode(null, (MemoryLocation) right,
                    31, 32, 0, false);
        LIRInstr instr = make_bsr(left, right);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bsr(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
        inst._mnemonic = "bsr";
        inst._opcode = 15;
        inst._extended_opcode = 189;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 60;
            break;
        case 2 :
        case 5 :
        case 6 :
        case 7 :
        case 8 :
            inst._latency = 4;
            break;
        case 3 :
            inst._latency = 16;
            break;
        case 4 :
            inst._latency = 32;
            break;
        case 10 :
            inst._latency = 20;
            break;
        case 11 :
            inst._latency = 22;
            break;
        default:
            inst._latency = 2;
            break;
        }
        // The destination counts as a use as well as a def, so its previous value stays live
        // across the instruction. bsr with a zero source sets ZF and gives no defined result in
        // the destination, so dropping this flag would let the allocator treat the old contents as
        // dead.
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[]{ inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        // op0 is cast without a check, so dest must always be a register; only op1 may be memory.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // op1 is checked before the cast because a memory source is allowed here.
        if ( (inst._op1._lirRhs != null) &&
             (inst._op1._lirRhs.isRegister()) ) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        // All six status flags are recorded as defined, so no flag value computed before bsr is
        // treated as live after it, even though only ZF carries the result.
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // This runs after the cpu switch, so a memory source adds 6 to whatever it chose: cpuType
        // 3 gives 16 + 6 = 22, and the default gives 2 + 6 = 8.
        if ( (inst._op1._lirRhs != null) &&
             (inst._op1._lirRhs.isMemory()) ) {
            MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc;
            inst._latency += 6;
            // The base and index registers of the address go only into the uses bit set, not into
            // _uses, because they are read to form the address and are not operands of their own.
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

    public static final LIRInstr emit_bswap(MachineRegister dest,
        GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_bswap(dest);
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_bswap(MachineRegister dest) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, 8);
        inst._mnemonic = "bswap";
        inst._opcode = 15;
        inst._extended_opcode = 200;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2 :
        case 5 :
        case 6 :
        case 7 :
        case 8 :
            inst._latency = 4;
            break;
        case 3 :
            inst._latency = 14;
            break;
        case 4 :
            inst._latency = 2;
            break;
        default:
            inst._latency = 2;
            break;
        }
        // bswap reverses the bytes in place, so its single operand is both read and written.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{ inst._op0 };
        inst._defs = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        }
        // Only the operand goes into the defs bit set; bswap leaves the flags alone, so no flag
        // bits are set here.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    // Sign-extends %eax into %edx, making %edx all 0s or all 1s depending on whether
    // %eax is positive or negative.
    public static final LIRInstr emit_cdq(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cdq();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cdq() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cdq";
        inst._opcode = 153;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 1 :
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // cdq has no explicit operands. Its fixed registers appear only in the bit sets, so the
        // allocator cannot substitute others: it reads %eax and writes %edx.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_leave(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_leave();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_leave() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "leave";
        inst._opcode = 201;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // This is the only instruction in this file marked as having side effects. leave rebuilds
        // %esp from %ebp and pops %ebp from the stack.
        inst._mayHaveSideEffects = true;
        switch (CompilationContext._cpuType) {
        case 10 :
        case 11 :
            inst._latency = 6;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // %ebp is both read and written, and %esp is written. %esp is not listed as a use because
        // leave overwrites it from %ebp before the pop.
        inst._usesBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_clc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_clc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_clc() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "clc";
        inst._opcode = 248;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // clc writes CF without reading it, so any earlier carry is dead here.
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cld(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cld();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cld() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cld";
        inst._opcode = 252;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // cld only writes the direction flag, and std below does the same, so whichever runs last
        // decides the direction for later string operations.
        inst._defsBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cmc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cmc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cmc() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cmc";
        inst._opcode = 245;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // cmc inverts the carry, so CF is both used and defined, unlike clc and stc.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_stc(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_stc();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_stc() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "stc";
        inst._opcode = 249;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // stc writes CF without reading it, the same as clc.
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_std(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_std();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_std() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "std";
        inst._opcode = 253;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 1 :
        case 10 :
        case 11 :
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._defsBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_pushf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_pushf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_pushf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "pushf";
        inst._opcode = 156;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // pushf pushes the flags. It reads %esp and the six status flags and adjusts %esp, so
        // every flag setter before it must stay in order.
        inst._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_popf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_popf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_popf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "popf";
        inst._opcode = 157;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // popf reloads the six status flags from the stack and adjusts %esp. Any flag value
        // computed before it is dead afterwards.
        inst._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_cpuid(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_cpuid();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_cpuid() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "cpuid";
        // 15 and 162 are 0x0F 0xA2, the two-byte encoding of cpuid. The one-byte instructions
        // above use -1 as the second byte.
        inst._opcode = 15;
        inst._extended_opcode = 162;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 10 :
            inst._latency = 84;
            break;
        case 11 :
            inst._latency = 160;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // cpuid overwrites all four of %eax, %ebx, %ecx and %edx, so no value held in them
        // survives it.
        inst._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ebx._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_lahf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_lahf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_lahf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "lahf";
        inst._opcode = 159;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        inst._latency = 2;
        // lahf loads SF, ZF, AF, PF and CF into %ah. OF is not among them, so it is not listed as
        // a use.
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        // %ah has no register of its own here, so the whole of %eax is marked as defined.
        inst._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_sahf(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_sahf();
        converter.emit(instr);
        return instr;
    }

    public static final LIRInstr make_sahf() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
        inst._mnemonic = "sahf";
        inst._opcode = 158;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3 :
            inst._latency = 1;
            break;
        default:
            inst._latency = 2;
            break;
        }
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // sahf is the reverse of lahf: it reads %eax and writes the same five flags, leaving OF
        // untouched.
        inst._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        return inst;
    }

    public static final LIRInstr emit_lea(MachineRegister dest, MemoryLocation src,
        GenericMIR2LIRConverter converter) {
        // The converter may replace src with another location that fits the addressing mode lea
        // needs, so make_lea must receive the returned value and not the original argument.
        src = converter.ensureMemoryAddressingMode(
            null, src, 31, 32, 0, false);
        LIRInstr instr = make_lea(dest, src);
        converter.emit(instr);
        return instr;
    }

    /**
     * Builds an lea that computes the address in src into optionalDest, with no memory access.
     */
    public static final LIRInstr make_lea(MachineRegister optionalDest, MemoryLocation src){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(optionalDest, src, 11);
        insn._mnemonic = "lea";

        // no effect on compare flags
	insn._opcode          = 0x8d;
        insn._extended_opcode = -1;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

	// latency to produce result
        switch(CompilationContext._cpuType){
	// Cycle counts are chosen by CompilationContext._cpuType, and any type not listed gets 2.
	case 3:
	    insn._latency = 8;
	    break;
	case 4:
	    insn._latency = 6;
	    break;
	case 10:
	case 11:
	    insn._latency = 4;
	    break;
	default:
	    insn._latency = 2;
	    break;
	}

        // LEA reads the address in op1 and defines op0
        insn._uses       = new LIRRhsHolder[] {insn._op1};
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

	// Only the destination register is a def. The address's base and index registers are recorded
	// as uses further down.
	if(insn._op0._lirRhs != null){
	    MachineRegister.noteTempInBitSet((MachineRegister)insn._op0._lirRhs, insn._defsBS);
	}

        if(insn._op0._lirRhs != null) insn._op0._lirRhs.noteInstr(insn);
        if(insn._op1._lirRhs != null) insn._op1._lirRhs.noteInstr(insn);

        // src must be a non-null MemoryLocation. It is cast here and dereferenced unconditionally.
        MemoryLocation memSrc = (MemoryLocation) insn._op1._lirRhs;

	if(memSrc.isStackFrame()){
	    insn._stack_frame_p = true;
	}
	// _memRef is recorded even though lea performs no load or store. For that reason _memRefIsDef
	// stays unset and no memory latency is added.
	insn._memRef = memSrc;

        MachineRegister temp = memSrc.register();

        if(temp != null){
	    MachineRegister.noteTempInBitSet(temp, insn._usesBS);
        }

        if(memSrc.isIndexed()){
	    MachineRegister.noteTempInBitSet(memSrc.indexRegister(), insn._usesBS);
	}

	return insn;
    }

    /**
     * A memory operand is first passed through ensureMemoryAddressingMode, and the returned
     * location replaces src. make_push therefore only ever sees the form it returns. Every emit_
     * method here follows the same pattern.
     */
    public static final LIRInstr emit_push(LIRRhs src, GenericMIR2LIRConverter m2l){
        if(src.isMemory()){
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }

        LIRInstr insn = X86InstructionSet.make_push(src);
        m2l.emit(insn);
        return insn;
    }

    public static final LIRInstr make_push(LIRRhs src){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(src, 14);
        insn._mnemonic = "push";

        // no effect on compare flags
	insn._opcode          = 0xff;
        insn._extended_opcode = 80;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = true;

	// latency to produce result

        switch(CompilationContext._cpuType){
	// Unlisted CPU types get 2. A memory operand adds 6 below; for example, type 10 pushing from
	// memory costs 6 + 6 = 12.
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    insn._latency = 4; 
	    break;
	case 10:
	case 11:
	    insn._latency = 6;
	    break;
	default:
	    insn._latency = 2;
	    break;
	}

        insn._op0._aluLoad = true;  // expose any locations read

        insn._uses       = new LIRRhsHolder[] {insn._op0};
        insn._defs       = _emptyLIRRhsHolder;
        insn._kills      = _emptyLIRRhsHolder;

        // push reads and updates ESP

        insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._usesBS);
        }

        // ESP is set in both _usesBS and _defsBS because push reads the stack pointer and then
        // changes it. Both bits are needed so this push stays ordered against other readers and
        // writers of ESP.
        insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;

            // retune latency to match memory ref considerations

            insn._latency += 6;

            // The base and index registers of a memory operand are read to form the address. They
            // go into _usesBS whether the operand is loaded or stored.
            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

            if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }


    public static final LIRInstr emit_pop(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr insn = X86InstructionSet.make_pop(dest);
        m2l.emit(insn);
        return insn;
    }

    public static final LIRInstr make_pop(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 15);
        insn._mnemonic = "pop";

        // no effect on compare flags
	insn._opcode          = 0x8f;
        insn._extended_opcode = 88;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = true;

	// latency to produce result

        switch(CompilationContext._cpuType){
	case 3:
    	    insn._latency = 3;
	    break;
	default:
	    insn._latency = 2;
	    break;
	}

        insn._op0._aluStore = true;

        // dest must be non-null, because isMemory is called on it before any null test. A memory
        // dest is also a use, since its address registers are read. A register dest appears only
        // in defs.
        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // pop reads and updates ESP

        insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

        // The popped-into register is a def. For a memory dest, only its base and index registers
        // are noted, and those as uses.
        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            // Marks the memory reference as written rather than read.
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_pusha(GenericMIR2LIRConverter m2l){
        LIRInstr insn = X86InstructionSet.make_pusha();
        m2l.emit(insn);
        return insn;
    }

    /**
     * pusha has no explicit operands. Its effect is described only through the register bit sets
     * below, and its operand lists stay empty.
     */
    public static final LIRInstr make_pusha(){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(9);
        insn._mnemonic = "pusha";

        // no effect on compare flags 
	insn._opcode          = 0x60;
        insn._extended_opcode = -1;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

	// latency to produce result
	insn._latency = 2;

        insn._uses       =  _emptyLIRRhsHolder;
        insn._defs       =  _emptyLIRRhsHolder;
        insn._kills      =  _emptyLIRRhsHolder;

        // by definition, all of the registers are consumed by push all
        // ESP is also updated.

	insn._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._ebx._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
	insn._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);

	insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

	// there are no memory references in this type of instruction

	return insn;
    }

    public static final LIRInstr emit_popa(GenericMIR2LIRConverter m2l){
        LIRInstr insn = X86InstructionSet.make_popa();
        m2l.emit(insn);
        return insn;
    }

    /**
     * Mirror of pusha: ESP is read, and every general register, ESP included, is defined.
     */
    public static final LIRInstr make_popa(){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(9);
        insn._mnemonic = "popa";

        // no effect on compare flags
	insn._opcode          = 0x61;
        insn._extended_opcode = -1;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

	// latency to produce result
	insn._latency = 2;

        insn._uses       =  _emptyLIRRhsHolder;
        insn._defs       =  _emptyLIRRhsHolder;
        insn._kills      =  _emptyLIRRhsHolder;

        // by definition, all of the registers are defined by pop all
        // ESP is also read and updated.

	insn._usesBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

	insn._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._ebp._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._ebx._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._edx._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
	insn._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);

	insn._defsBS.set(X86RegFileInfo.X86Register._esp._uniqueRegNumber);

	return insn;
    }


    /**
     * Either operand may be memory, and each is normalized separately before the instruction is
     * built.
     */
    public static final LIRInstr emit_mov(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter m2l){
        if(dst.isMemory()){
            dst = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dst, 31, 32, 0, false);
        }

        if(src.isMemory()){
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
        }

        LIRInstr instr = make_mov(dst, src);
        m2l.emit(instr);
        return instr;
    }

    /**
     * makes a move lir instruction.
     * The destination is required
     *
     * @param dst: shall not be null
     * @param src: shall not be null
     *
     */
    public static final LIRInstr make_mov(LIRRhs dst, LIRRhs src){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dst, src, 12);
        insn._mnemonic = "mov";

        // no effect on compare flags
	insn._opcode          = (short)0xffff;
        insn._extended_opcode = -1;
	insn._isMove       = true;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        // Type 3 gets 1 and all others get 2. A memory source adds 6, so a load on type 3 costs 1
        // + 6 = 7.
        switch(CompilationContext._cpuType){
	case 3:
	    insn._latency = 1;
	    break;
 	default:
	    insn._latency = 2;
	    break;
	}

        insn._op0._aluStore = true; // expose any locations stored to 
 	insn._op1._aluLoad  = true;  // expose any location read


        // dst must be non-null, because isMemory is called on it here. A memory dst is also listed
        // as a use, since its base and index registers are read to form the address. src is always
        // a use.
        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op1, insn._op0} : new LIRRhsHolder[] {insn._op1};
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        if((insn._op1._lirRhs != null) && insn._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op1._lirRhs, insn._usesBS);
        }

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        // op0 is handled fully before op1. The op1 block below overwrites _memRef, so when both
        // operands are memory, the source is the one kept.
        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;
	
	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 0;   

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

        if(insn._op1._lirRhs != null){
	    insn._op1._lirRhs.noteInstr(insn);
	}

        if((insn._op1._lirRhs != null) && insn._op1._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op1._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;

            // retune latency to match memory ref considerations

            insn._latency += 6;   

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_seta(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_seta(dest);
        m2l.emit(instruction);
        return instruction;
    }

    /**
     * op0 is marked as both load and store, so a memory dest is exposed to both kinds of memory
     * analysis.
     */
    public static final LIRInstr make_seta(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 18);
        insn._mnemonic = "seta";

	// no effect on compare flags
	insn._opcode          = 0x0f;
        insn._extended_opcode = 0x97;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        insn._op0._aluLoad  = true;  // expose any locations read 
        insn._op0._aluStore = true; // expose any locations stored to 

	// latency to produce result
        switch(CompilationContext._cpuType){
	// Type 4 with a memory dest totals 18 + 6 = 24. Unlisted types give 2, or 8 with a memory
	// dest.
	case 3:
	    insn._latency = 10; 
	    break;
	case 4:
	    insn._latency = 18;
	    break;
        default:
            insn._latency = 2;
            break;
	}

        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // reads the carry and zero flags

        insn._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        // With a register dest, _uses is empty, so these flag bits are the only inputs this
        // instruction records.
        insn._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 6;
            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_setae(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_setae(dest);
        m2l.emit(instruction);
        return instruction;
    }

    /**
     * Same layout as make_seta, but only CF is read.
     */
    public static final LIRInstr make_setae(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 18);
        insn._mnemonic = "setae";

	// no effect on compare flags
	insn._opcode          = 0x0f;
        insn._extended_opcode = 0x93;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        insn._op0._aluLoad  = true;  // expose any locations read 
        insn._op0._aluStore = true; // expose any locations stored to 

	// latency to produce result
        switch(CompilationContext._cpuType){
	case 3:
	    insn._latency = 10;
	    break;
	case 4:
	    insn._latency = 18;
	    break;
        default:
	    insn._latency = 2;
	    break;
	}

        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder ;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // reads the carry flag

        insn._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 6;
            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_setb(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_setb(dest);
        m2l.emit(instruction);
        return instruction;
    }

    /**
     * Same layout as make_setae apart from the extended opcode.
     */
    public static final LIRInstr make_setb(LIRRhs dest){
        X86BaseLIRInstr insn = new X86BaseLIRInstr(dest, 18);
        insn._mnemonic = "setb";

	// no effect on compare flags
	insn._opcode          = 0x0f;
        insn._extended_opcode = 0x92;
	insn._isMove       = false;
	insn._isCall       = false;
        insn._isNop        = false;
        insn._nullifyForwardOnly = false;
        insn._nullifyToggle = 0;

	insn._mayHaveSideEffects = false;

        insn._op0._aluLoad  = true;  // expose any locations read 
        insn._op0._aluStore = true; // expose any locations stored to 

	// latency to produce result
        switch(CompilationContext._cpuType){
	case 3:
	    insn._latency = 10; 
	    break;
	case 4:
	    insn._latency = 18;
	    break;
	default:
	    insn._latency = 2;
	    break;
        }

        insn._uses       = (insn._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] {insn._op0} : _emptyLIRRhsHolder;
        insn._defs       = new LIRRhsHolder[] {insn._op0};
        insn._kills      = _emptyLIRRhsHolder;

        // reads the carry flag

        insn._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) insn._op0._lirRhs, insn._defsBS);
        }

        if(insn._op0._lirRhs != null){
	    insn._op0._lirRhs.noteInstr(insn);
	}

        if((insn._op0._lirRhs != null) && insn._op0._lirRhs.isMemory()){
	    MemoryLocation memOp = (MemoryLocation) insn._op0._lirRhs;

	    if(memOp.isStackFrame()){
		insn._stack_frame_p = true;
	    }

	    insn._memRef = memOp;
            insn._memRefIsDef = true;

            // adjust latency to better represent store delays

            insn._latency += 6;
            insn._latency += 0;

            MachineRegister temp = memOp.register();

            if(temp != null){
                MachineRegister.noteTempInBitSet(temp, insn._usesBS);
            }

	    if(memOp.isIndexed()){
	        MachineRegister.noteTempInBitSet(memOp.indexRegister(), insn._usesBS);
	    }
	}

	return insn;
    }

    public static final LIRInstr emit_setbe(LIRRhs dest, GenericMIR2LIRConverter m2l){
        if(dest.isMemory()){
            dest = m2l.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
        }

        LIRInstr instruction = make_setbe(dest);
        m2l.emit(instruction);
        return instruction;
    }
    
    /**
     * Builds SETBE, opcode 0F 96. It writes one byte to op0 and reads CF and ZF.
     */
    public static final LIRInstr make_setbe( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setbe";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x96;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        // Latency depends on CompilationContext._cpuType at build time: 10 for type 3, 18 for type
        // 4, otherwise 2. A memory destination adds 6 further down, so type 4 with a memory
        // operand gives 24 and the default case gives 8.
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        // The destination holder is marked for both ALU load and ALU store, which is the same for
        // every builder here.
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        // op0 must be non-null, because isMemory is called on it here without a check. A register
        // destination is only written, so it gets no use entry. A memory destination is listed as
        // a use as well, because its base and index registers are read to form the address.
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        // Nothing is killed. The flags are only read, and the destination is already listed in the
        // defs.
        retval._kills = _emptyLIRRhsHolder;
        // Methods-->SETBE, SETNA-->Depends on CF, ZF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            // Only a register destination goes into the def bit set. A memory destination is
            // recorded through _memRef and _memRefIsDef instead.
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        // Links the operand back to this instruction, for register and memory operands alike.
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            // Marks the instruction when its destination lies in the stack frame.
            if (memLoc0.isStackFrame()) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            // The memory location is written by this instruction, not read.
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            // The address registers are only read, so base and index go into the use bit set. A
            // null base is skipped, and the index is noted only when the location is indexed.
            final MachineRegister base_ = memLoc0.register();
            if (null != base_) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Builds SETC and appends it to gen. A memory operand is first passed through
     * gen.ensureMemoryAddressingMode, and the instruction is built on the location that call
     * returns. A register operand is used as given. Returns the emitted instruction.
     */
    public static final LIRInstr emit_setc( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        // The cast is only reached when isMemory holds, so op0 is a MemoryLocation here.
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setc( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETC, opcode 0F 92, which reads only CF.
     */
    public static final LIRInstr make_setc( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setc";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x92;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        // The use list is a fresh one-element array per memory instruction, while the empty case
        // shares the single static array.
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on CF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if (memLoc0.isStackFrame()) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if (null != base_) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETE.
     */
    public static final LIRInstr emit_sete( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_sete( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETE, opcode 0F 94, which reads only ZF.
     */
    public static final LIRInstr make_sete( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "sete";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x94;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on ZF
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) 
            {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETG.
     */
    public static final LIRInstr emit_setg( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setg( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETG, opcode 0F 9F.
     */
    public static final LIRInstr make_setg( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setg";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9f;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on SF, ZF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETGE.
     */
    public static final LIRInstr emit_setge( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setge( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETGE, opcode 0F 9D. It reads the same flags as SETL and differs only in the
     * condition tested.
     */
    public static final LIRInstr make_setge( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setge";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9d;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on SF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETL.
     */
    public static final LIRInstr emit_setl( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setl( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETL, opcode 0F 9C.
     */
    public static final LIRInstr make_setl( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setl";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9c;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on SF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister() ) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) { 
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETLE.
     */
    public static final LIRInstr emit_setle( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setle( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETLE, opcode 0F 9E, which reads ZF, SF and OF.
     */
    public static final LIRInstr make_setle( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setle";
        retval._opcode = 0x0f;
        retval._extended_opcode = 0x9e;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Depends on ZF, SF, OF
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if ( null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory() ) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if ( memLoc0.isStackFrame() ) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if ( null != base_ ) MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            if ( memLoc0.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETNA.
     */
    public static final LIRInstr emit_setna( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        LIRInstr retval = make_setna( newOp0 );
        gen.emit( retval );
        return retval;
    }
    
    /**
     * Builds SETNA. Apart from the mnemonic, the result is identical to make_setbe.
     */
    public static final LIRInstr make_setna( final LIRRhs op0 ) {
        final X86BaseLIRInstr retval = new X86BaseLIRInstr( op0, 0x12 );
        retval._mnemonic = "setna";
        retval._opcode = 0x0f;
        // This has the same encoding, 0F 96, as make_setbe. SETNA and SETBE are two x86 names for
        // one instruction, so both builders must keep the same flag uses, latency and operand
        // handling.
        retval._extended_opcode = 0x96;
        retval._isMove = false;
        retval._isCall = false;
        retval._isNop = false;
        retval._nullifyForwardOnly = false;
        retval._nullifyToggle = 0;
        retval._mayHaveSideEffects = false;
        switch( CompilationContext._cpuType )
            {
            case 3:
                retval._latency = 10;
                break;
            case 4:
                retval._latency = 18;
                break;
            default:
                retval._latency = 2;
                break;
            }
        retval._op0._aluLoad = true;
        retval._op0._aluStore = true;
        retval._uses = retval._op0._lirRhs.isMemory() ? new LIRRhsHolder [] { retval._op0 } : _emptyLIRRhsHolder;
        retval._defs = new LIRRhsHolder [] { retval._op0 };
        retval._kills = _emptyLIRRhsHolder;
        // Methods-->SETBE, SETNA-->Depends on CF, ZF
        retval._usesBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
        retval._usesBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet( (MachineRegister) retval._op0._lirRhs, retval._defsBS );
        }
        if ( null != retval._op0._lirRhs ) retval._op0._lirRhs.noteInstr( retval );
        if (null != retval._op0._lirRhs && retval._op0._lirRhs.isMemory()) {
            final MemoryLocation memLoc0 = (MemoryLocation) retval._op0._lirRhs;
            if (memLoc0.isStackFrame()) retval._stack_frame_p = true;
            retval._memRef = memLoc0;
            retval._memRefIsDef = true;
            retval._latency += 6;
            retval._latency += 0;
            final MachineRegister base_ = memLoc0.register();
            if (null != base_) {
                MachineRegister.noteTempInBitSet( base_, retval._usesBS );
            }
            if ( memLoc0.isIndexed() ) {
                MachineRegister.noteTempInBitSet( memLoc0.indexRegister(), retval._usesBS );
            }
        }
        return retval;
    }
    
    /**
     * Same steps as emit_setc, building SETNAE.
     */
    public static final LIRInstr emit_setnae( final LIRRhs op0, final GenericMIR2LIRConverter gen ) {
        LIRRhs newOp0 = op0;
        if ( op0.isMemory() ) {
            newOp0 = gen.ensureMemoryAddressingMode( null, (MemoryLocation) op0, 31, 32, 0, false );
        }
        LIRInstr retval = make_setnae( newOp0 );
        gen.emit( retval );
        return retval;
    }

  /**
   * Builds setnae, which writes 1 to its byte operand when CF is set and 0 otherwise; the operand
   * must not be null because its rhs is read unconditionally when the uses set is built.
   */
  public static final LIRInstr make_setnae(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnae_instr =
      new X86BaseLIRInstr(operand, 18);

    setnae_instr._mnemonic = "setnae";
    setnae_instr._opcode = 0x0f;
    // The low nibble of the second setcc byte selects the condition, so 0x92 is the same encoding
    // as setb and setc.
    setnae_instr._extended_opcode = 0x92;
    setnae_instr._isMove = false;
    setnae_instr._isCall = false;
    setnae_instr._isNop = false;
    setnae_instr._nullifyForwardOnly = false;
    setnae_instr._nullifyToggle = 0;
    setnae_instr._mayHaveSideEffects = false;

    // Base latency depends on the CPU type: 10 for type 3, 18 for type 4 and 2 for any other
    // value, before the memory-operand charge below.
    switch (CompilationContext._cpuType) {
    case 3:
      setnae_instr._latency = 10;
      break;
    case 4:
      setnae_instr._latency = 18;
      break;
    default:
      setnae_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnae_instr._op0._aluLoad = true;
    setnae_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnae_instr._uses = (setnae_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnae_instr._op0} : _emptyLIRRhsHolder;
    // Only a memory operand is listed in the uses, so its address registers count as reads; a
    // register operand is written without being read and appears only in the defs.
    setnae_instr._defs = new LIRRhsHolder[] {setnae_instr._op0};
    setnae_instr._kills = _emptyLIRRhsHolder;
    // Recording the CF read makes this depend on the instruction that last set the flags, so
    // nothing that rewrites CF can be placed between them.
    setnae_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnae_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnae_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnae_instr._op0._lirRhs,
					 setnae_instr._defsBS);
    }

    // Every non-null operand is told about this instruction, whether it is a register or a memory
    // location.
    if (null != setnae_instr._op0._lirRhs) {
      setnae_instr._op0._lirRhs.noteInstr(setnae_instr);
    }

    // A memory destination is tracked through _memRef instead of _defsBS, which only ever receives
    // registers.
    if (null != setnae_instr._op0._lirRhs &&
	setnae_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnae_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnae_instr._stack_frame_p = true;

      setnae_instr._memRef = memLoc0;
      // setcc stores into the location and never loads from it, so the reference is marked as a
      // def.
      setnae_instr._memRefIsDef = true;
      // A memory destination adds 6 to the base latency, for example 18 + 6 = 24 on CPU type 4 and
      // 2 + 6 = 8 by default.
      setnae_instr._latency += 6;
      setnae_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      // A location may have no base register, so only a present one is added to the uses.
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnae_instr._usesBS);
      // The index register is only consulted when the location is indexed.
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnae_instr._usesBS);
    }

    return setnae_instr;
  }



  /**
   * Emits setnb; a memory operand is first passed through ensureMemoryAddressingMode, and the
   * location it returns replaces the caller's operand.
   */
  public static final LIRInstr emit_setnb(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    // Legalizing must happen before make_setnb, because the maker copies the base and index
    // registers of whatever location it gets into the uses bit set.
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    // The instruction is built with the possibly rewritten operand, appended to the converter, and
    // then returned so the caller can refer to it.
    LIRInstr setnb_instr = make_setnb(operand);
    converter.emit(setnb_instr);
    return setnb_instr;
  }

  /**
   * Builds setnb, which sets its byte operand when CF is clear; apart from the mnemonic and
   * condition byte it is laid out the same as make_setnae.
   */
  public static final LIRInstr make_setnb(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnb_instr =
      new X86BaseLIRInstr(operand, 18);

    setnb_instr._mnemonic = "setnb";
    setnb_instr._opcode = 0x0f;
    // setnb and setnc are two names for one encoding, so both use 0x93 and both read only CF.
    setnb_instr._extended_opcode = 0x93;
    setnb_instr._isMove = false;
    setnb_instr._isCall = false;
    setnb_instr._isNop = false;
    setnb_instr._nullifyForwardOnly = false;
    setnb_instr._nullifyToggle = 0;
    setnb_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnb_instr._latency = 10;
      break;
    case 4:
      setnb_instr._latency = 18;
      break;
    default:
      setnb_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnb_instr._op0._aluLoad = true;
    setnb_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnb_instr._uses = (setnb_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnb_instr._op0} : _emptyLIRRhsHolder;
    setnb_instr._defs = new LIRRhsHolder[] {setnb_instr._op0};
    setnb_instr._kills = _emptyLIRRhsHolder;
    setnb_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnb_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnb_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnb_instr._op0._lirRhs,
					 setnb_instr._defsBS);
    }

    if (null != setnb_instr._op0._lirRhs) {
      setnb_instr._op0._lirRhs.noteInstr(setnb_instr);
    }

    if (null != setnb_instr._op0._lirRhs &&
	setnb_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnb_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnb_instr._stack_frame_p = true;

      setnb_instr._memRef = memLoc0;
      setnb_instr._memRefIsDef = true;
      setnb_instr._latency += 6;
      setnb_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnb_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnb_instr._usesBS);
    }

    return setnb_instr;
  }



  /**
   * Emits setnbe with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnbe(LIRRhs operand,
					   GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnbe_instr = make_setnbe(operand);
    converter.emit(setnbe_instr);
    return setnbe_instr;
  }

  /**
   * Builds setnbe, which sets its byte operand only when both CF and ZF are clear.
   */
  public static final LIRInstr make_setnbe(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnbe_instr =
      new X86BaseLIRInstr(operand, 18);

    setnbe_instr._mnemonic = "setnbe";
    setnbe_instr._opcode = 0x0f;
    setnbe_instr._extended_opcode = 0x97;
    setnbe_instr._isMove = false;
    setnbe_instr._isCall = false;
    setnbe_instr._isNop = false;
    setnbe_instr._nullifyForwardOnly = false;
    setnbe_instr._nullifyToggle = 0;
    setnbe_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnbe_instr._latency = 10;
      break;
    case 4:
      setnbe_instr._latency = 18;
      break;
    default:
      setnbe_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnbe_instr._op0._aluLoad = true;
    setnbe_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnbe_instr._uses = (setnbe_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnbe_instr._op0} : _emptyLIRRhsHolder;
    setnbe_instr._defs = new LIRRhsHolder[] {setnbe_instr._op0};
    setnbe_instr._kills = _emptyLIRRhsHolder;
    // Because the condition tests two flags, a change to either CF or ZF must stay ordered before
    // this instruction, so both are recorded as uses.
    setnbe_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
    setnbe_instr._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnbe_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnbe_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnbe_instr._op0._lirRhs,
					 setnbe_instr._defsBS);
    }

    if (null != setnbe_instr._op0._lirRhs) {
      setnbe_instr._op0._lirRhs.noteInstr(setnbe_instr);
    }

    if (null != setnbe_instr._op0._lirRhs &&
	setnbe_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnbe_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnbe_instr._stack_frame_p = true;

      setnbe_instr._memRef = memLoc0;
      setnbe_instr._memRefIsDef = true;
      setnbe_instr._latency += 6;
      setnbe_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnbe_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnbe_instr._usesBS);
    }

    return setnbe_instr;
  }



  /**
   * Emits setnc with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnc(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnc_instr = make_setnc(operand);
    converter.emit(setnc_instr);
    return setnc_instr;
  }

  /**
   * Builds setnc, an alias of setnb with the same encoding and flag use, which differs only in the
   * mnemonic printed.
   */
  public static final LIRInstr make_setnc(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnc_instr =
      new X86BaseLIRInstr(operand, 18);

    setnc_instr._mnemonic = "setnc";
    setnc_instr._opcode = 0x0f;
    setnc_instr._extended_opcode = 0x93;
    setnc_instr._isMove = false;
    setnc_instr._isCall = false;
    setnc_instr._isNop = false;
    setnc_instr._nullifyForwardOnly = false;
    setnc_instr._nullifyToggle = 0;
    setnc_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnc_instr._latency = 10;
      break;
    case 4:
      setnc_instr._latency = 18;
      break;
    default:
      setnc_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnc_instr._op0._aluLoad = true;
    setnc_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnc_instr._uses = (setnc_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnc_instr._op0} : _emptyLIRRhsHolder;
    setnc_instr._defs = new LIRRhsHolder[] {setnc_instr._op0};
    setnc_instr._kills = _emptyLIRRhsHolder;
    setnc_instr._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnc_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnc_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnc_instr._op0._lirRhs,
					 setnc_instr._defsBS);
    }

    if (null != setnc_instr._op0._lirRhs) {
      setnc_instr._op0._lirRhs.noteInstr(setnc_instr);
    }

    if (null != setnc_instr._op0._lirRhs &&
	setnc_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnc_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnc_instr._stack_frame_p = true;

      setnc_instr._memRef = memLoc0;
      setnc_instr._memRefIsDef = true;
      setnc_instr._latency += 6;
      setnc_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnc_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnc_instr._usesBS);
    }

    return setnc_instr;
  }



  /**
   * Emits setne with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setne(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setne_instr = make_setne(operand);
    converter.emit(setne_instr);
    return setne_instr;
  }

  /**
   * Builds setne, which sets its byte operand when ZF is clear.
   */
  public static final LIRInstr make_setne(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setne_instr =
      new X86BaseLIRInstr(operand, 18);

    setne_instr._mnemonic = "setne";
    setne_instr._opcode = 0x0f;
    setne_instr._extended_opcode = 0x95;
    setne_instr._isMove = false;
    setne_instr._isCall = false;
    setne_instr._isNop = false;
    setne_instr._nullifyForwardOnly = false;
    setne_instr._nullifyToggle = 0;
    setne_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setne_instr._latency = 10;
      break;
    case 4:
      setne_instr._latency = 18;
      break;
    default:
      setne_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setne_instr._op0._aluLoad = true;
    setne_instr._op0._aluStore = true;

    // Uses/defs/kills
    setne_instr._uses = (setne_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setne_instr._op0} : _emptyLIRRhsHolder;
    setne_instr._defs = new LIRRhsHolder[] {setne_instr._op0};
    setne_instr._kills = _emptyLIRRhsHolder;
    // setne depends on ZF alone, unlike the unsigned conditions above that read CF.
    setne_instr._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setne_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setne_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setne_instr._op0._lirRhs,
					 setne_instr._defsBS);
    }

    if (null != setne_instr._op0._lirRhs) {
      setne_instr._op0._lirRhs.noteInstr(setne_instr);
    }

    if (null != setne_instr._op0._lirRhs &&
	setne_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setne_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setne_instr._stack_frame_p = true;

      setne_instr._memRef = memLoc0;
      setne_instr._memRefIsDef = true;
      setne_instr._latency += 6;
      setne_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setne_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setne_instr._usesBS);
    }

    return setne_instr;
  }



  /**
   * Emits setng with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setng(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setng_instr = make_setng(operand);
    converter.emit(setng_instr);
    return setng_instr;
  }

  /**
   * Builds setng, the signed not-greater test, which is true when ZF is set or SF differs from OF.
   */
  public static final LIRInstr make_setng(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setng_instr =
      new X86BaseLIRInstr(operand, 18);

    setng_instr._mnemonic = "setng";
    setng_instr._opcode = 0x0f;
    setng_instr._extended_opcode = 0x9e;
    setng_instr._isMove = false;
    setng_instr._isCall = false;
    setng_instr._isNop = false;
    setng_instr._nullifyForwardOnly = false;
    setng_instr._nullifyToggle = 0;
    setng_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setng_instr._latency = 10;
      break;
    case 4:
      setng_instr._latency = 18;
      break;
    default:
      setng_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setng_instr._op0._aluLoad = true;
    setng_instr._op0._aluStore = true;

    // Uses/defs/kills
    setng_instr._uses = (setng_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setng_instr._op0} : _emptyLIRRhsHolder;
    setng_instr._defs = new LIRRhsHolder[] {setng_instr._op0};
    setng_instr._kills = _emptyLIRRhsHolder;
    // All three flags that the signed test combines are recorded as uses.
    setng_instr._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
    setng_instr._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
    setng_instr._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setng_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setng_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setng_instr._op0._lirRhs,
					 setng_instr._defsBS);
    }

    if (null != setng_instr._op0._lirRhs) {
      setng_instr._op0._lirRhs.noteInstr(setng_instr);
    }

    if (null != setng_instr._op0._lirRhs &&
	setng_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setng_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setng_instr._stack_frame_p = true;

      setng_instr._memRef = memLoc0;
      setng_instr._memRefIsDef = true;
      setng_instr._latency += 6;
      setng_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setng_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setng_instr._usesBS);
    }

    return setng_instr;
  }



  /**
   * Emits setnge with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnge(LIRRhs operand,
					   GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnge_instr = make_setnge(operand);
    converter.emit(setnge_instr);
    return setnge_instr;
  }

  /**
   * Builds setnge, the signed less-than test, which is true when SF differs from OF.
   */
  public static final LIRInstr make_setnge(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnge_instr =
      new X86BaseLIRInstr(operand, 18);

    setnge_instr._mnemonic = "setnge";
    setnge_instr._opcode = 0x0f;
    setnge_instr._extended_opcode = 0x9c;
    setnge_instr._isMove = false;
    setnge_instr._isCall = false;
    setnge_instr._isNop = false;
    setnge_instr._nullifyForwardOnly = false;
    setnge_instr._nullifyToggle = 0;
    setnge_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnge_instr._latency = 10;
      break;
    case 4:
      setnge_instr._latency = 18;
      break;
    default:
      setnge_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnge_instr._op0._aluLoad = true;
    setnge_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnge_instr._uses = (setnge_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnge_instr._op0} : _emptyLIRRhsHolder;
    setnge_instr._defs = new LIRRhsHolder[] {setnge_instr._op0};
    setnge_instr._kills = _emptyLIRRhsHolder;
    // Only SF and OF take part in the condition, so ZF is left out of the uses.
    setnge_instr._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
    setnge_instr._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnge_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnge_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnge_instr._op0._lirRhs,
					 setnge_instr._defsBS);
    }

    if (null != setnge_instr._op0._lirRhs) {
      setnge_instr._op0._lirRhs.noteInstr(setnge_instr);
    }

    if (null != setnge_instr._op0._lirRhs &&
	setnge_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnge_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnge_instr._stack_frame_p = true;

      setnge_instr._memRef = memLoc0;
      setnge_instr._memRefIsDef = true;
      setnge_instr._latency += 6;
      setnge_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnge_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnge_instr._usesBS);
    }

    return setnge_instr;
  }



  /**
   * Emits setnl with the same legalize, build and emit order as emit_setnb.
   */
  public static final LIRInstr emit_setnl(LIRRhs operand,
					  GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnl_instr = make_setnl(operand);
    converter.emit(setnl_instr);
    return setnl_instr;
  }

  /**
   * Builds setnl, the signed not-less test, which is true when SF equals OF and is the inverse of
   * setnge.
   */
  public static final LIRInstr make_setnl(LIRRhs operand)
  {
    // setcc: 0x0f 0x9{0-f}
    X86BaseLIRInstr setnl_instr =
      new X86BaseLIRInstr(operand, 18);

    setnl_instr._mnemonic = "setnl";
    setnl_instr._opcode = 0x0f;
    setnl_instr._extended_opcode = 0x9d;
    setnl_instr._isMove = false;
    setnl_instr._isCall = false;
    setnl_instr._isNop = false;
    setnl_instr._nullifyForwardOnly = false;
    setnl_instr._nullifyToggle = 0;
    setnl_instr._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 3:
      setnl_instr._latency = 10;
      break;
    case 4:
      setnl_instr._latency = 18;
      break;
    default:
      setnl_instr._latency = 2;
      break;
    }

    // Fixup input rhsHolder via side-effect
    setnl_instr._op0._aluLoad = true;
    setnl_instr._op0._aluStore = true;

    // Uses/defs/kills
    setnl_instr._uses = (setnl_instr._op0._lirRhs.isMemory()) ?
      new LIRRhsHolder[] {setnl_instr._op0} : _emptyLIRRhsHolder;
    setnl_instr._defs = new LIRRhsHolder[] {setnl_instr._op0};
    setnl_instr._kills = _emptyLIRRhsHolder;
    // Reads the same two flags as setnge, since it tests the opposite outcome of the same
    // comparison.
    setnl_instr._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
    setnl_instr._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Preprocess defs/uses/kills -- NOTE:DUPLICATED CODE
    if (null != setnl_instr._op0._lirRhs) {
      // defs and uses only have Registers
      if (setnl_instr._op0._lirRhs.isRegister())
	MachineRegister.noteTempInBitSet((MachineRegister)setnl_instr._op0._lirRhs,
					 setnl_instr._defsBS);
    }

    if (null != setnl_instr._op0._lirRhs) {
      setnl_instr._op0._lirRhs.noteInstr(setnl_instr);
    }

    if (null != setnl_instr._op0._lirRhs &&
	setnl_instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)setnl_instr._op0._lirRhs;
      if (memLoc0.isStackFrame()) setnl_instr._stack_frame_p = true;

      setnl_instr._memRef = memLoc0;
      setnl_instr._memRefIsDef = true;
      setnl_instr._latency += 6;
      setnl_instr._latency += 0;

      // address registers of the memory operand are uses
      MachineRegister baseRegister = memLoc0.register();
      if (null != baseRegister)
	MachineRegister.noteTempInBitSet(baseRegister, setnl_instr._usesBS);
      if (memLoc0.isIndexed())
	MachineRegister.noteTempInBitSet(memLoc0.indexRegister(),
					 setnl_instr._usesBS);
    }

    return setnl_instr;
  }



  /**
   * Emits setnle with the same legalize, build and emit order as emit_setnb, calling make_setnle
   * to build the instruction.
   */
  public static final LIRInstr emit_setnle(LIRRhs operand,
					   GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null,
						     (MemoryLocation)operand,
						     31, 32,
						     0, false);
    LIRInstr setnle_instr = make_setnle(operand);
    converter.emit(setnle_instr);
    return setnle_instr;
  }

//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setnle operation
  */
public static final LIRInstr make_setnle(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setnle";
    // 0x0f is the two-byte opcode escape. The extended opcode is the second byte, and it selects
    // the condition.
    op._opcode = 0x0f;
    op._extended_opcode = 0x9f;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    // Only cpu types 3 and 4 have their own figures. Every other type uses 2.
    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    // A memory destination is also listed as a use, because forming its address reads the base and
    // index registers. A register destination is only written, so it gets no use entry.
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // Nothing is killed. The flag bits set below order this after whatever sets the flags, because
    // setnle is true only when ZF is clear and SF equals OF.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on sf
    op._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);

    // Deal with dep on of
    op._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Deal with dep on zf
    op._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        // Only a register destination goes into the def bit set. A memory destination is recorded
        // through _memRef with _memRefIsDef instead.
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // A memory destination costs 6 more than a register one. With the default of 2 this gives 8,
      // and with cpu type 4 it gives 24.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	// A location without a base register adds nothing here.
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	// The index register is also read to form the address, so it joins the base register in the
	// uses.
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    // This only builds the instruction. Nothing here emits it.
    return op;
}

public static final LIRInstr emit_setno(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // The memory operand is rewritten into an encodable addressing form before the instruction is
    // built. make_setno copies the base and index registers of the location it is given into the
    // use set, so building first would record the registers of the unrewritten form. op0 must not
    // be null here.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setno(op0);
    // The instruction is returned after emitting, so the caller can still reach it.
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setno operation
  */
public static final LIRInstr make_setno(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setno";
    op._opcode = 0x0f;
    op._extended_opcode = 0x91;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setno is true only when OF is clear, so the overflow flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on of
    op._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as in make_setnle, so the default becomes 8.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setnp(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // Rewritten before building, for the same reason as in emit_setno.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setnp(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setnp operation
  */
public static final LIRInstr make_setnp(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setnp";
    op._opcode = 0x0f;
    op._extended_opcode = 0x9b;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setnp is true only when PF is clear, so the parity flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on pf
    op._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination, so cpu type 3 gives 16.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setns(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setns(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setns operation
  */
public static final LIRInstr make_setns(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setns";
    op._opcode = 0x0f;
    op._extended_opcode = 0x99;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setns is true only when SF is clear, so the sign flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on sf
    op._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setnz(LIRRhs op0,
                                        GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setnz(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setnz operation
  */
public static final LIRInstr make_setnz(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setnz";
    op._opcode = 0x0f;
    op._extended_opcode = 0x95;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setnz is true only when ZF is clear, so the zero flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on zf
    op._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_seto(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_seto(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform seto operation
  */
public static final LIRInstr make_seto(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "seto";
    op._opcode = 0x0f;
    op._extended_opcode = 0x90;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // seto is true only when OF is set, so the overflow flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on of
    op._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setp(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setp(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setp operation
  */
public static final LIRInstr make_setp(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setp";
    op._opcode = 0x0f;
    op._extended_opcode = 0x9a;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // setp is true only when PF is set, so the parity flag is its only flag read.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on pf
    op._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setpe(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, so the use set records the final base and index registers.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setpe(op0);
    converter.emit(op);

    return op;
  }


//--------------------------------------------------------------------------------------
// Instruction constructors
//--------------------------------------------------------------------------------------

/** return an instruction to perform setpe operation
  */
public static final LIRInstr make_setpe(LIRRhs op0) {
    X86BaseLIRInstr op = new X86BaseLIRInstr(op0, 18);

    op._mnemonic = "setpe";
    op._opcode = 0x0f;
    // Same second byte as setp. Parity even means PF is set, so both mnemonics encode one
    // instruction.
    op._extended_opcode = 0x9a;
    op._isMove = false;
    op._isCall = false;
    op._isNop = false;
    op._nullifyForwardOnly = false;
    op._nullifyToggle = 0;
    op._mayHaveSideEffects = false;

    switch(CompilationContext._cpuType) {
        case 3:  op._latency = 10; break;
        case 4:  op._latency = 18; break;
        default: op._latency = 2;
    }

    op._op0._aluLoad = true;
    op._op0._aluStore = true;
    op._uses = op._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {op._op0} : _emptyLIRRhsHolder;
    op._defs = new LIRRhsHolder[]{op._op0};
    // Like setp, this reads only the parity flag.
    op._kills = _emptyLIRRhsHolder;

    // Handle uses
    // Deal with dep on pf
    op._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // Handle defs
    if ((op._op0._lirRhs != null) && op._op0._lirRhs.isRegister()) {
        MachineRegister.noteTempInBitSet((MachineRegister)op._op0._lirRhs, op._defsBS);
    }

    if (op._op0._lirRhs != null) op._op0._lirRhs.noteInstr(op);

    // stack frame related setup
    if ((op._op0._lirRhs != null) && (op._op0._lirRhs.isMemory())) {
      MemoryLocation mem = (MemoryLocation)(op._op0._lirRhs);
      if (mem.isStackFrame()) {
	op._stack_frame_p = true;
      }

      op._memRef = mem;
      op._memRefIsDef = true;
      // Same +6 for a memory destination as the other set instructions.
      op._latency = op._latency + 6;
	op._latency += 0;
	MachineRegister mreg;
	mreg = mem.register();
	
	if (mreg != null) {
	  MachineRegister.noteTempInBitSet(mreg, op._usesBS);
	}
	
	if (mem.isIndexed()) {
	    MachineRegister idxReg = mem.indexRegister();

	    MachineRegister.noteTempInBitSet(idxReg, op._usesBS);
	}
    }
    return op;
}

public static final LIRInstr emit_setpo(LIRRhs op0,
                                       GenericMIR2LIRConverter converter) {

    // Rewritten before building, as in the other emit methods, when the operand is memory.
    if (op0.isMemory()) {
       op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0,
                                                  31, 32, 0, false);
    }
    LIRInstr op = make_setpo(op0);
    converter.emit(op);

    return op;
  }

  /**
   * Writes a byte to op0 from the parity flag. op0 may be a register or a memory location, and the
   * memory bookkeeping below runs only in the memory case.
   */
  public static final LIRInstr make_setpo (LIRRhs op0) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 18);
    inst._mnemonic = "setpo";
    // 0x0f is the x86 two-byte opcode escape, and 0x9b completes the byte-set-on-parity encoding.
    inst._opcode = 0x0f;
    inst._extended_opcode = 0x9b;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    // latency depends on the target CPU
    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 10; break;
      case 4:
        inst._latency = 18; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluLoad  = true;
    inst._op0._aluStore = true;

    // A memory destination is listed as a use because its base and index registers are read to
    // form the address. A register destination is only written, so it adds no use.
    inst._uses        = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder [] {inst._op0} : _emptyLIRRhsHolder;
    // op0 is always a def, whether it is a register or memory.
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // Records the read of the parity flag, so the instruction stays ordered after whatever sets
    // that flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);

    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
      // Only a register destination goes into _defsBS. A memory destination contributes its
      // address registers to _usesBS further down.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {

      // The cast relies on the isMemory test just above.
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;

      // The memory operand is written, not read, so the reference counts as a def.
      inst._memRefIsDef   = true;

      // A memory operand adds 6 to the CPU-based latency. For example, cpu type 4 gives 18 + 6 =
      // 24, and the default gives 2 + 6 = 8.
      inst._latency += 6;
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      // An address may have no base register, and then no base use is recorded.
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      // The index register is a use only when the address is indexed.
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * A register op0 passes through unchanged. A memory op0 is first brought into an addressing form
   * the converter accepts, and the reshaped location is what gets built and emitted.
   */
  public static final LIRInstr emit_sets (LIRRhs op0, GenericMIR2LIRConverter  g) {


    if (op0.isMemory())
      op0 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
    LIRInstr instr = make_sets(op0);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_setpo, except that it reads the sign flag and uses extended opcode 0x98.
   */
  public static final LIRInstr make_sets (LIRRhs op0) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 18);
    inst._mnemonic = "sets";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0x98;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 10; break;
      case 4:
        inst._latency = 18; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluLoad  = true;
    inst._op0._aluStore = true;

    inst._uses        = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder [] {inst._op0} : _emptyLIRRhsHolder;
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // Orders this instruction after the instruction that sets the sign flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);

    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;

      inst._memRefIsDef   = true;

      inst._latency += 6;
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_sets, built through make_setz.
   */
  public static final LIRInstr emit_setz (LIRRhs op0, GenericMIR2LIRConverter  g) {


    if (op0.isMemory())
      op0 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
    LIRInstr instr = make_setz(op0);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_setpo, except that it reads the zero flag and uses extended opcode 0x94.
   */
  public static final LIRInstr make_setz (LIRRhs op0) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 18);
    inst._mnemonic = "setz";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0x94;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 10; break;
      case 4:
        inst._latency = 18; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluLoad  = true;
    inst._op0._aluStore = true;

    inst._uses        = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder [] {inst._op0} : _emptyLIRRhsHolder;
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // Orders this instruction after the instruction that sets the zero flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;

      inst._memRefIsDef   = true;

      inst._latency += 6;
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * op1 is always memory here, so its addressing form is normalized without a test.
   */
  public static final LIRInstr emit_movx (MachineRegister op0, MemoryLocation op1, GenericMIR2LIRConverter  g) {


    op1 = g.ensureMemoryAddressingMode(null, op1, 31, 32, 0, false);
    LIRInstr instr = make_movx(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Loads from memory into a register. Its latency does not depend on the CPU type: 2, plus 6 for
   * the memory operand, gives 8.
   */
  public static final LIRInstr make_movx (MachineRegister op0, MemoryLocation op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 13);
    inst._mnemonic = "movx";

    inst._opcode = 0xFFFFFFFF; // opcode not defined
    inst._extended_opcode = 0xFFFFFFFF; // opcode not defined
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 2;

    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op0._lirRhs != null) {
      // op0 is typed MachineRegister, so it goes into _defsBS with no isRegister test.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      // op1 is typed MemoryLocation, so the memory bookkeeping runs without an isMemory test.
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);


    return inst;
  }

  /**
   * The destination is always memory, so it is normalized unconditionally. op1 is passed as given.
   */
  public static final LIRInstr emit_movb (MemoryLocation op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    op0 = g.ensureMemoryAddressingMode(null, op0, 31, 32, 0, false);
    LIRInstr instr = make_movb(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Stores op1 into memory at op0. Nothing is defined, so both operands are uses: the address
   * through its registers and the stored value.
   */
  public static final LIRInstr make_movb (MemoryLocation op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 24);
    inst._mnemonic = "movb";

    inst._opcode = 0xFFFFFFFF; // opcode not defined
    inst._extended_opcode = 0xFFFFFFFF; // opcode not defined
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        // On cpu type 3 the store costs 1. Everywhere else it costs 2.
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    // Only the store flag is set, because the destination is written and never loaded.
    inst._op0._aluStore = true;

    inst._uses        = new LIRRhsHolder [] {inst._op0,
                                              inst._op1};
    // A store defines no register.
    inst._defs        = _emptyLIRRhsHolder;
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      // Only a register source adds a register use. Any other source adds none.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;



      // Unlike the loads, the memory operand adds nothing to a store's latency, so the total stays
      // 1 or 2.
      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    return inst;
  }

  /**
   * Same pattern as emit_movb, built through make_movh.
   */
  public static final LIRInstr emit_movh (MemoryLocation op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    op0 = g.ensureMemoryAddressingMode(null, op0, 31, 32, 0, false);
    LIRInstr instr = make_movh(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_movb, but it is built with kind 25 and the mnemonic movh.
   */
  public static final LIRInstr make_movh (MemoryLocation op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 25);
    inst._mnemonic = "movh";

    inst._opcode = 0xFFFFFFFF; // opcode not defined
    inst._extended_opcode = 0xFFFFFFFF; // opcode not defined
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    inst._op0._aluStore = true;

    inst._uses        = new LIRRhsHolder [] {inst._op0,
                                              inst._op1};
    inst._defs        = _emptyLIRRhsHolder;
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc0;



      inst._latency += 0;

      MachineRegister base_;
      base_ = memLoc0.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);

    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    return inst;
  }

  /**
   * Only a memory source needs its addressing form normalized. A register source passes through
   * unchanged.
   */
  public static final LIRInstr emit_movsxb (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movsxb(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Loads a byte with sign extension into op0. 0x0f 0xbe is the x86 encoding of that move.
   */
  public static final LIRInstr make_movsxb (MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 16);
    inst._mnemonic = "movsxb";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0xbe;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    // The source is read, so it carries the load flag. The register destination carries no flag.
    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null) {
      // op0 is typed MachineRegister, so it is always recorded as a def with no isRegister test.
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      // A memory source adds 6: 1 + 6 = 7 on cpu type 3, and 2 + 6 = 8 otherwise.
      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_movsxb, built through make_movzxb.
   */
  public static final LIRInstr emit_movzxb (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movzxb(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_movsxb but with zero extension. 0x0f 0xb6 is that x86 encoding.
   */
  public static final LIRInstr make_movzxb (MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 16);
    inst._mnemonic = "movzxb";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0xb6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_movsxb, built through make_movsxh.
   */
  public static final LIRInstr emit_movsxh (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movsxh(op0, op1);
    g.emit(instr);
    return instr;
  }

  /**
   * Same as make_movsxb but for a 16-bit source, built with kind 26. 0x0f 0xbf is that x86
   * encoding.
   */
  public static final LIRInstr make_movsxh (MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 26);
    inst._mnemonic = "movsxh";
    inst._opcode = 0x0f;
    inst._extended_opcode = 0xbf;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;


    switch (CompilationContext._cpuType) {
      case 3:
        inst._latency = 1; break;
      default:
        inst._latency = 2; break;
    }


    inst._op1._aluLoad  = true;

    inst._uses        = new LIRRhsHolder [] {inst._op1};
    inst._defs        = new LIRRhsHolder [] {inst._op0};
    inst._kills       = _emptyLIRRhsHolder;



    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op1._lirRhs
                                       ), inst._usesBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(((MachineRegister) inst._op0._lirRhs
                                       ), inst._defsBS);
    }

    // x86-specific
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);


    // x86-specific
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p  = true;
      inst._memRef        = memLoc1;



      inst._latency += 6;

      MachineRegister base_;
      base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);

    }

    return inst;
  }

  /**
   * Same pattern as emit_movsxh, built through make_movzxh.
   */
  public static final LIRInstr emit_movzxh (MachineRegister op0, LIRRhs op1, GenericMIR2LIRConverter  g) {


    if (op1.isMemory())
      op1 = g.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
    LIRInstr instr = make_movzxh(op0, op1);
    g.emit(instr);
    return instr;
  }

    /**
     * Builds a zero-extending load into dest. The destination is written in full, so it is only a
     * def and never a use, unlike the cmov forms below.
     */
    public static final LIRInstr make_movzxh(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 26);

        // init instruction related stuff
        inst._mnemonic           = "movzxh";
        // 0x0F is the two-byte opcode escape; the second byte is in _extended_opcode.
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0xB7;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // This sets the base latency, and the memory check below adds to it, so the switch must
        // run first. Example: cpuType 3 from memory gives 1 + 6 = 7; any other type gives 2 + 6 =
        // 8.
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 1;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op1._aluLoad = true;

        // fill in uses and defnitions of the instruction
        inst._uses = new LIRRhsHolder[] {inst._op1};
        // Only op1 is read here. Adding op0 to _uses would make the old value of dest look live
        // across this instruction.
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            // A memory source is left out here. Its base and index registers are added further
            // down instead.
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // A non-null op0 is cast to MachineRegister without checking, so dest must be a register.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            // Both operands, including a memory operand, record this instruction.
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            // Only op1 can be memory. That is why _memRef and the stack-frame flag come from op1
            // alone.
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            // A null base register means the address has no base, so nothing is noted for it.
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            // The index register is read only when the address is indexed, and only then is it
            // noted as a use.
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Emits cmova. A memory source is rewritten to the standard addressing mode first, so
     * make_cmova always sees that form. src must be non-null because isMemory() is called on it.
     */
    public static final LIRInstr emit_cmova(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmova(dest, src);
        converter.emit(instr);
        // Flag bits are OR-ed in, so repeated emits leave the bit set and never clear other bits.
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move: dest changes only when the condition holds, otherwise it keeps its old
     * value. That is why op0 is both a use and a def.
     */
    public static final LIRInstr make_cmova(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmova";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x47;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // Base latency by CPU type before any memory adjustment. Example: cpuType 4 with a memory
        // source gives 18 + 6 = 24; types 2 and 5 to 8 give 4 + 6 = 10.
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        // op0 is listed in _uses and _defs, and is also noted in _usesBS below. Dropping the use
        // would let an earlier value of dest look dead even though the move may not happen.
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // cmova tests CF and ZF. Recording both flags as uses keeps the dependence on whatever set
        // them.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;

            // Runs after the switch, so a memory source always costs 6 more than the CPU-specific
            // base.
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovae(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovae(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Like make_cmova, but the condition reads only CF.
     */
    public static final LIRInstr make_cmovae(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovae";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x43;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // cmovae depends only on CF, so ZF is not recorded as a use.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovb(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovb(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move on CF set. dest is both a use and a def.
     */
    public static final LIRInstr make_cmovb(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovb";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x42;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // Only CF is recorded as a use.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovbe(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovbe(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move taken when CF or ZF is set, so both flags are read.
     */
    public static final LIRInstr make_cmovbe(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovbe";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x46;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // Both CF and ZF are recorded as uses, the same as cmova.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmovc(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovc(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same condition and encoding as make_cmovb. Only the mnemonic differs.
     */
    public static final LIRInstr make_cmovc(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmovc";
        inst._opcode             = 0x0F;
        // 0x42 is also the byte used by make_cmovb, so the two produce identical machine code.
        inst._extended_opcode    = 0x42;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // Only CF is recorded as a use, matching make_cmovb.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same preparation and feature bit as emit_cmova.
     */
    public static final LIRInstr emit_cmove(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmove(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Conditional move on ZF set. dest is both a use and a def.
     */
    public static final LIRInstr make_cmove(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);

        // init instruction related stuff
        inst._mnemonic           = "cmove";
        inst._opcode             = 0x0F;
        inst._extended_opcode    = 0x44;
        inst._isMove             = false;
        inst._isCall             = false;
        inst._isNop              = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }

        // init operands of the instruction
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad      = true;

        // fill in uses and defnitions of the instruction
        inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs  = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        // update bit sets
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op1._lirRhs, inst._usesBS);
        }
        // cmove reads only ZF, so CF is not recorded as a use.
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)
                inst._op0._lirRhs, inst._defsBS);
        }

        // note LIRRhs's that are used by the instruction
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // if the instruction requires some memory, then note that and
        // record other stuff necessary and adjust estimated latency
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 6;
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                    inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * Same pattern as the other emit_* methods: normalize a memory source, emit, then set feature
     * bit 2.
     */
    public static final LIRInstr emit_cmovg(MachineRegister dest, LIRRhs src,
        GenericMIR2LIRConverter converter) {
        // Use standard memory addressing mode.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                31, 32, 0, false);
        }
        LIRInstr instr = make_cmovg(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    // Implementations of cmovg ("conditional move if signed greater than")
    public static final LIRInstr make_cmovg(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovg";
        inst._opcode = 15;
        // 79 is 0x4F, the byte that follows the 0x0F escape held in _opcode (15 is 0x0F).
        inst._extended_opcode = 79;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Only the listed CPU types get a higher base latency; any other value falls through to 2.
        // A memory source adds more below, so the final value is set only after this switch.
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4F' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        // op0 is listed as a use as well as a def because a cmov leaves the destination unchanged
        // when its condition is false. Its old value must therefore still be live at this
        // instruction.
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        // cmov writes no flags and clobbers no other register, so its kill list is empty.
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // A memory source is not a register, so it adds no temp here. Its base and index registers
        // are noted further down instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            // The frame flag is set only when the source is a stack-frame location; a register
            // source never sets it.
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            // A memory source adds 6 to the per-CPU latency. With the default of 2 this gives 8,
            // and on CPU type 4 it gives 18 + 6 = 24.
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            // Registers that form the address are read by the instruction, so they count as uses
            // even though the memory operand itself is not a register.
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            // The index register is noted only when isIndexed holds. The base may be null and is
            // checked on the line above.
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    // Implementations of cmovge ("conditional move if signed greater than or equal to")
    public static final LIRInstr make_cmovge(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovge";
        inst._opcode = 15;
        // 77 is 0x4D, following the 0x0F escape byte.
        inst._extended_opcode = 77;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4D' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Signed greater-or-equal tests whether SF equals OF, so both flags are recorded as reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            // Same memory adjustment as for the other cmovs: 6 on top of the switch result, e.g.
            // 12 + 6 = 18 on CPU type 3.
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovge, appends it through m2l and returns the same instruction that was appended.
     */
    public static final LIRInstr emit_cmovge(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            // A memory source is rewritten before the instruction is built, so make_cmovge records
            // the base, index, frame flag and latency of the location that is actually emitted.
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovge(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovl ("conditional move if signed less than")
    public static final LIRInstr make_cmovl(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovl";
        inst._opcode = 15;
        // 76 is 0x4C, following the 0x0F escape byte.
        inst._extended_opcode = 76;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4C' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Signed less-than tests whether SF differs from OF, so both flags are recorded as reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovl, appends it through m2l and returns the appended instruction. A memory source
     * is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovl(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovl(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovle ("conditional move if signed less than or equal to")
    public static final LIRInstr make_cmovle(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovle";
        inst._opcode = 15;
        // 78 is 0x4E, following the 0x0F escape byte.
        inst._extended_opcode = 78;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '4E' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Signed less-or-equal tests ZF set or SF differing from OF, so all three flags are
        // recorded as reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovle, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovle(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovle(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovna ("conditional move if unsigned less than or equal to ('not above')")
    public static final LIRInstr make_cmovna(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovna";
        inst._opcode = 15;
        // 70 is 0x46, following the 0x0F escape byte.
        inst._extended_opcode = 70;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '46' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Unsigned below-or-equal tests CF or ZF set, so exactly these two flags are reads.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovna, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovna(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovna(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovnae ("conditional move if unsigned less than ('not above or equal to')")
    public static final LIRInstr make_cmovnae(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovnae";
        inst._opcode = 15;
        // 66 is 0x42, following the 0x0F escape byte.
        inst._extended_opcode = 66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '42' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Unsigned below tests only CF, so it is the single flag read.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovnae, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovnae(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovnae(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    // Implementations of cmovnb ("conditional move if unsigned greater than or equal to ('not below')")
    public static final LIRInstr make_cmovnb(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
        inst._mnemonic = "cmovnb";
        inst._opcode = 15;
        // 67 is 0x43, following the 0x0F escape byte.
        inst._extended_opcode = 67;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 4;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 18;
                break;
            default:
                inst._latency = 2;
                break;
        }

                    // Emitted as: REX ( '0F' '43' /r )
                    inst._op0._defIsAlsoUse = true;
                    inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;

        // Compute the usesBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // Not-below tests only that CF is clear, so CF is the single flag read.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        // Compute defsBS
        if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Register the instruction with its operands
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // Do any addressing mode base/index uses
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency = inst._latency + 6;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }

        return inst;
    }

    /**
     * Builds a cmovnb, appends it through m2l and returns the appended instruction. A memory
     * source is first rewritten by the converter.
     */
    public static final LIRInstr emit_cmovnb(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter m2l) {
        if (src.isMemory()) {
            src = m2l.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                    31, 32, 0, false);
        }
        LIRInstr instr = make_cmovnb(dst, src);
        m2l.emit(instr);

        // Implied cpu feature flags
        m2l._cgctx._usedCPUFeatureFlags |= 2L;

        return instr;
    }

    //----------------------------------------- cmovnbe

    public static final LIRInstr emit_cmovnbe(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // A memory source is first rewritten by the converter, and make_cmovnbe sees only the
        // rewritten location. The cast to MemoryLocation is reached only after isMemory() holds.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnbe(dest, src);
        converter.emit(instr);
        // Every cmov emitter here ORs in the same bit 2L, so the flag accumulates across emits and
        // nothing here clears it.
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    public static final LIRInstr make_cmovnbe(final MachineRegister dest,
                                              final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnbe";
        // CMOVcc is encoded as the two-byte opcode 0F 40+cc. 0x47 is the "not below or equal"
        // condition, the same encoding as cmova.
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x47;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        // Latency depends only on the global CPU type. The memory adjustment below adds to
        // whichever value is picked here.
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        // A cmov leaves its destination unchanged when the condition is false, so the old value of
        // dest is read as well as written. Without this flag the prior value of dest would look
        // dead at this instruction.
        inst._op0._defIsAlsoUse = true;
        // The source may be a register or a memory operand loaded as part of the instruction
        // itself.
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        // A cmov writes no flags and clobbers no other register, so its kill list is empty.
        inst._kills = _emptyLIRRhsHolder;

        // op0 may hold no operand, so every access to it is guarded. When present it lands in both
        // the use and def sets, matching _defIsAlsoUse.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        // The source counts as a register use only when it is a register. A memory source
        // contributes only its address registers, further down.
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        // cmovnbe moves only when CF and ZF are both clear, so both flags go into the use set.
        // This makes the dependence on whatever instruction set them visible.
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Each operand that is present is told about this instruction. A null operand is skipped.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            // Marks an instruction whose memory source lies in the stack frame.
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            // A memory source adds 6 to the latency chosen above. For example, 2 becomes 8 under
            // the default CPU type, and 18 becomes 24 for type 4.
            inst._latency += 6;
            // The base and index registers are read to form the address. They go into the use set
            // even though op1 itself is not a register.
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnc

    public static final LIRInstr emit_cmovnc(final MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnc.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnc(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. Encoded 0F 43, it moves only when CF is clear, so CF is the
     * only flag recorded as read.
     */
    public static final LIRInstr make_cmovnc(final MachineRegister dest,
                                             final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnc";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x43;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovne

    public static final LIRInstr emit_cmovne(final MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovne.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovne(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. Encoded 0F 45, it moves only when ZF is clear, so ZF is the
     * only flag recorded as read.
     */
    public static final LIRInstr make_cmovne(final MachineRegister dest,
                                             final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovne";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x45;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovng

    public static final LIRInstr emit_cmovng(final MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovng.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovng(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. cmovng is the same condition as cmovle, encoded 0F 4E. It moves
     * when ZF is set or SF differs from OF, so all three flags are read.
     */
    public static final LIRInstr make_cmovng(final MachineRegister dest,
                                             final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovng";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x4e;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnge

    public static final LIRInstr emit_cmovnge(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnge.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnge(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. cmovnge is the same condition as cmovl, encoded 0F 4C. It moves
     * when SF differs from OF, so only those two flags are read.
     */
    public static final LIRInstr make_cmovnge(final MachineRegister dest,
                                              final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnge";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x4c;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnl

    public static final LIRInstr emit_cmovnl(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnl.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnl(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same layout as make_cmovnbe. cmovnl is the same condition as cmovge, encoded 0F 4D. It moves
     * when SF equals OF, so only those two flags are read.
     */
    public static final LIRInstr make_cmovnl(final MachineRegister dest,
                                              final LIRRhs src) {
        final X86BaseLIRInstr inst = new  X86BaseLIRInstr(dest, src, 16);

        inst._mnemonic = "cmovnl";
        inst._opcode = 0x0f;
        inst._extended_opcode = 0x4d;

        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
            
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        /* Compute latency */
        switch (CompilationContext._cpuType) {
        case 2:
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 18;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._aluLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister())
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);
        if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
            final MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            
            inst._memRef = memLoc;
            inst._latency += 6;
            final MachineRegister baseReg = memLoc.register();
            if (baseReg != null)
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed())
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        
        return inst;
    }
    //----------------------------------------- cmovnle

    public static final LIRInstr emit_cmovnle(final MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
        // Same steps as emit_cmovnbe, building the instruction with make_cmovnle.
        if (src.isMemory())
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        LIRInstr instr = make_cmovnle(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Builds the LIR for cmovnle, which copies src into dest only when ZF is clear and SF equals
     * OF. It only builds the instruction; emitting it is the caller's job. The other make_cmov*
     * builders follow the same steps and differ only in mnemonic, second opcode byte and the flags
     * they read.
     */
    public static final LIRInstr make_cmovnle(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovnle";
	// 0x0f is the escape byte, and _extended_opcode holds the second byte of the two-byte opcode.
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x4f;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	// latency depends on the target CPU type
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	// A conditional move leaves dest unchanged when the condition fails, so its old value is read
	// as well as written. Without this flag, an earlier definition of dest could look dead.
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	// dest is listed as both a use and a def, while src is only a use. This matches the bit sets
	// filled below.
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	// dest is always a MachineRegister, so this cast holds whenever an operand is present. A null
	// operand is skipped rather than recorded.
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	// src may be a memory location, so it goes into the use set only when it is a register. Its
	// address registers are added further down.
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// These three flags are exactly what the nle condition tests. If one is missing, a
	// flag-setting instruction could be reordered past this one.
	inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	// Each operand is told about this instruction only after the bit sets are complete.
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	// A memory source needs extra bookkeeping. The instruction records the location and marks
	// whether it touches the stack frame, and its base and index registers become uses.
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    // A memory source adds 6 to the latency chosen above. For example, CPU type 3 gives 12 + 6
	    // = 18, and the default gives 2 + 6 = 8.
	    inst._latency += 6;
	    // A location may have no base register, so null is skipped. The index register is read
	    // only when isIndexed() reports one.
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }
    
    
    /**
     * Emits cmovno. A memory source is first passed through ensureMemoryAddressingMode, so
     * make_cmovno receives the form that call returns, not the caller's original location.
     */
    public static final LIRInstr emit_cmovno(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovno(dest, src);
	converter.emit(instr);
	// Every cmov emitter sets the same bit 2L in the context's used-feature flags. The bit
	// accumulates by OR and is never cleared here.
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovno, which moves only when OF is clear. Apart from mnemonic, opcode byte and flag
     * set, the steps match make_cmovnle.
     */
    public static final LIRInstr make_cmovno(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovno";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x41;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// Only OF decides this condition, so it is the only flag recorded as a use.
	inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovnp, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovnp(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovnp(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovnp, which moves only when PF is clear.
     */
    public static final LIRInstr make_cmovnp(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovnp";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x4b;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// PF is the single flag this condition reads.
	inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovns, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovns(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovns(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovns, which moves only when SF is clear.
     */
    public static final LIRInstr make_cmovns(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovns";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x49;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// SF is the single flag this condition reads.
	inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovnz, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovnz(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovnz(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovnz, which moves only when ZF is clear.
     */
    public static final LIRInstr make_cmovnz(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovnz";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x45;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	// ZF is the single flag this condition reads.
	inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovo, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovo(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovo(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovo, which moves only when OF is set. It reads the same flag as cmovno, but its
     * opcode byte differs.
     */
    public static final LIRInstr make_cmovo(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovo";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x40;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovp, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovp(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovp(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

    /**
     * Builds cmovp, which moves only when PF is set. It reads the same flag as cmovnp, but its
     * opcode byte differs.
     */
    public static final LIRInstr make_cmovp(MachineRegister dest, LIRRhs src) {
	X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 16);
	inst._mnemonic = "cmovp";
	inst._opcode = 0x0f;
	inst._extended_opcode = 0x4a;
	inst._isMove = false;
	inst._isCall = false;
	inst._isNop = false;
	inst._nullifyForwardOnly = false;
	inst._nullifyToggle = 0;
	inst._mayHaveSideEffects = false;
	switch (CompilationContext._cpuType) {
	case 2:
	case 5:
	case 6:
	case 7:
	case 8:
	    {
		inst._latency = 4;
		break;
	    }
	case 3:
	    {
		inst._latency = 12;
		break;
	    }
	case 4:
	    {
		inst._latency = 18;
		break;
	    }
	default:
	    {
		inst._latency = 2;
		break;
	    }
	}
	inst._op0._defIsAlsoUse = true;
	inst._op1._aluLoad = true;
	inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
	inst._defs = new LIRRhsHolder[]{inst._op0};
	inst._kills = X86InstructionSet._emptyLIRRhsHolder;
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
	}
	inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
	if (inst._op0._lirRhs != null) {
	    MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
	}
	if (inst._op0._lirRhs != null) {
	    inst._op0._lirRhs.noteInstr(inst);
	}
	if (inst._op1._lirRhs != null) {
	    inst._op1._lirRhs.noteInstr(inst);
	}
	if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isMemory()) {
	    MemoryLocation memLoc = (MemoryLocation) (inst._op1._lirRhs);
	    if (memLoc.isStackFrame()) {
		inst._stack_frame_p = true;
	    }
	    inst._memRef = memLoc;
	    inst._latency += 6;
	    MachineRegister baseReg = memLoc.register();
	    if (baseReg != null) {
		MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
	    }
	    if (memLoc.isIndexed()) {
		MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
	    }
	}
	return inst;
    }

    /**
     * Emits cmovpe, with the same memory-operand handling and feature bit as emit_cmovno.
     */
    public static final LIRInstr emit_cmovpe(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
	if (src.isMemory()) {
	    src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 0x1f, 32, 0, false);
	}
	LIRInstr instr = X86InstructionSet.make_cmovpe(dest, src);
	converter.emit(instr);
	converter._cgctx._usedCPUFeatureFlags |= 2L;
	return instr;
    }

	/**
	 * Builds cmovpe. The destination is read as well as written because a conditional move leaves
	 * it unchanged when the condition is false.
	 */
	public static final LIRInstr make_cmovpe(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovpe";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x4A;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		// The switch assigns the base latency with "=". It must stay ahead of the memory-operand
		// "+=" below, or the memory cost would be lost.
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		// Marks dst as read as well as written, so its earlier value stays live into this
		// instruction.
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		// dst is cast without an isRegister check, so it must be a MachineRegister. The source is
		// noted here only when it is a register; a memory source is covered by its base and index
		// registers below.
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		// The parity flag is recorded as a use, so the dependence on the instruction that last set
		// it is visible.
		inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		// For a memory source, the load adds 6 to the latency. For example, with the default base
		// of 2, cmovpe from memory gets 8. The address registers count as uses.
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * ensureMemoryAddressingMode runs before make_cmovpo because make_cmovpo copies the base and
	 * index registers of the final location into the use set.
	 */
	public static final LIRInstr emit_cmovpo(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovpo(dst, src);
		converter.emit(instr);
		// ORs 2 into the context's used-CPU-feature flags after emitting; emit_xchg, emit_fadd and
		// emit_nop leave those flags alone.
		converter._cgctx._usedCPUFeatureFlags |= 2L;
		return instr;
	}

	/**
	 * Same as make_cmovpe, except that it moves when the _pf flag is clear (extended opcode 0x4B).
	 */
	public static final LIRInstr make_cmovpo(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovpo";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x4B;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		// The condition's flag is a use. Changing this flag without changing the mnemonic and
		// opcode would give a wrong dependence.
		inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Same sequence as emit_cmovpo: fix the address, build, emit, set the feature bit.
	 */
	public static final LIRInstr emit_cmovs(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovs(dst, src);
		converter.emit(instr);
		converter._cgctx._usedCPUFeatureFlags |= 2L;
		return instr;
	}

	/**
	 * Same layout as make_cmovpe, but it reads the _sf flag.
	 */
	public static final LIRInstr make_cmovs(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovs";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x48;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Same sequence as emit_cmovpo, for cmovz.
	 */
	public static final LIRInstr emit_cmovz(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
		if (src.isMemory()) src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
		LIRInstr instr = make_cmovz(dst, src);
		converter.emit(instr);
		converter._cgctx._usedCPUFeatureFlags |= 2L;
		return instr;
	}

	/**
	 * Same layout as make_cmovpe, but it reads the _zf flag.
	 */
	public static final LIRInstr make_cmovz(MachineRegister dst, LIRRhs src) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(dst, src, 16);
		inst._mnemonic = "cmovz";
		inst._opcode = 0x0F;
		inst._extended_opcode = 0x44;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 : case 8 :
				inst._latency = 4;
				break;
			case 3 :
				inst._latency = 12;
				break;
			case 4 :
				inst._latency = 18;
				break;
			default:
				inst._latency = 2;
				break;
		}
		inst._op0._defIsAlsoUse = true;
		inst._op1._aluLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0 };
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
		if (inst._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Emits a nop with no address fix-up, since both operands are fixed registers.
	 */
	public static final LIRInstr emit_nop(GenericMIR2LIRConverter converter) {
		LIRInstr instr = make_nop();
		converter.emit(instr);
		return instr;
	}

	/* nop is built with eax as both of its operands. */
	public static final LIRInstr make_nop() {
		// Both operands are eax, so no caller input reaches this instruction.
		X86BaseLIRInstr inst = new X86BaseLIRInstr(X86RegFileInfo.X86Register._eax, X86RegFileInfo.X86Register._eax, 28);
		inst._mnemonic = "nop";
		inst._opcode = -1;
		inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
			case 3 :
				inst._latency = 1;
				break;
			default:
				inst._latency = 2;
				break;
		}
		// Both operands are flagged as ALU load and store, matching how make_xchg treats its
		// operands.
		inst._op0._aluLoad = inst._op0._aluStore = true;
		inst._op1._aluLoad = inst._op1._aluStore = true;
		// Only memory operands are listed as uses, op1 before op0. With two register operands,
		// _uses is the shared empty array. No registers are added to _usesBS or _defsBS, so no
		// register dependence is recorded.
		inst._uses = (inst._op1._lirRhs.isMemory() ? 
					  (inst._op0._lirRhs.isMemory() ? 
					   new LIRRhsHolder[] { inst._op1, inst._op0 } :
					   new LIRRhsHolder[] { inst._op1 }) :
					  (inst._op0._lirRhs.isMemory() ?
					   new LIRRhsHolder[] { inst._op0 } :
					   _emptyLIRRhsHolder));
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;
		if ((inst._op0._lirRhs != null)) inst._op0._lirRhs.noteInstr(inst);
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc0.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Both operands may be memory, and each one gets its addressing mode fixed separately before
	 * the instruction is built.
	 */
	public static final LIRInstr emit_xchg(LIRRhs first, LIRRhs second, GenericMIR2LIRConverter converter) {
		if (first.isMemory()) first = converter.ensureMemoryAddressingMode(null, (MemoryLocation) first, 31, 32, 0, false);
		if (second.isMemory()) second = converter.ensureMemoryAddressingMode(null, (MemoryLocation) second, 31, 32, 0, false);
		LIRInstr instr = make_xchg(first,second);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Builds xchg, which both reads and writes each operand.
	 */
	public static final LIRInstr make_xchg(LIRRhs first, LIRRhs second) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(first, second, 28);
		inst._mnemonic = "xchg";
		inst._opcode = -1;
		inst._extended_opcode = -1;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch (CompilationContext._cpuType) {
			case 2 :
			case 5 : case 6 : case 7 :
				inst._latency = 4;
				break;
			case 8 :
				inst._latency = 6;
				break;
			default :
				inst._latency = 2;
				break;
		}
		// Both operands are defs that are also uses, because each one receives the other's old
		// value.
		inst._op0._defIsAlsoUse = true;
		inst._op1._defIsAlsoUse = true;
		inst._op0._aluLoad = inst._op0._aluStore = true;
		inst._op1._aluLoad = inst._op1._aluStore = true;
		inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._defs = new LIRRhsHolder[] { inst._op0, inst._op1 };
		inst._kills = _emptyLIRRhsHolder;
		// Only register operands go into the bit sets here. Memory operands contribute just their
		// base and index registers, and only as uses.
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
		if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._defsBS);
		if ((inst._op0._lirRhs != null)) inst._op0._lirRhs.noteInstr(inst);
		// If both operands are memory, this block runs twice and _memRef ends up as op1's
		// location. Latency gains 6 for each memory operand. For example, with the default base of
		// 2: both registers gives 2, one memory operand gives 8, and two give 14.
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			inst._memRefIsDef = true; // is also a def -- must still add base & ndx to _usesBS
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc0.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
		if ((inst._op1._lirRhs != null) && (inst._op1._lirRhs.isMemory())) {
			MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
			if (memLoc1.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc1;
			inst._memRefIsDef = true; // is also a def -- must still add base & ndx to _usesBS
			inst._latency += 6;
			inst._latency += 0; // alu bypass
			MachineRegister base = memLoc1.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc1.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

	/**
	 * Fixes the addressing mode before building, like the other emit_ methods.
	 */
	public static final LIRInstr emit_fadd(LIRRhs operand, GenericMIR2LIRConverter converter) {
		if (operand.isMemory()) operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation) operand, 31, 32, 0, false);
		LIRInstr instr = make_fadd(operand);
		converter.emit(instr);
		return instr;
	}

	/**
	 * Builds fadd with a single explicit operand. The operand is only read; st0 is the implicit
	 * second input and the result.
	 */
	public static final LIRInstr make_fadd(LIRRhs operand) {
		X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 29);
		inst._mnemonic = "fadd";
		inst._opcode = 0xD8;
		inst._extended_opcode = 0x00;
		inst._isMove = false;
		inst._isCall = false;
		inst._isNop = false;
		inst._nullifyForwardOnly = false;
		inst._nullifyToggle = 0;
		inst._mayHaveSideEffects = false;
		switch(CompilationContext._cpuType) {
			case 1 :
			case 2 :
				inst._latency = 6;
				break;
			case 4 :
				inst._latency = 12;
				break;
			case 5 :
			case 6 : case 7 : case 8 :
				inst._latency = 6;
				break;
			case 9 :
				inst._latency = 4;
				break;
			case 10 :
			case 11 :
				inst._latency = 8;
				break;
			default:
				inst._latency = 6;
				break;
		}
		inst._op0._fpuLoad = true;
		inst._uses = new LIRRhsHolder[] { inst._op0 };
		// _defs is empty because the result goes to st0, which is recorded only through the bit
		// sets below.
		inst._defs = _emptyLIRRhsHolder;
		inst._kills = _emptyLIRRhsHolder;
		if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
		// st0 is both used and defined, which chains consecutive x87 operations through it.
		inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
		inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
		if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
		if ((inst._op0._lirRhs != null) && (inst._op0._lirRhs.isMemory())) {
			MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
			if (memLoc0.isStackFrame()) inst._stack_frame_p = true;
			inst._memRef = memLoc0;
			// A memory operand adds 14, more than the 6 used for integer loads. For example, with
			// _cpuType 9 the latency is 4 + 14 = 18, and with 10 it is 8 + 14 = 22.
			inst._latency += 14; // ref time
			MachineRegister base = memLoc0.register();
			if (base != null) {
				MachineRegister.noteTempInBitSet(base, inst._usesBS);
			}
			if (memLoc0.isIndexed()) {
				MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
			}
		}
		return inst;
	}

  /**
   * Builds the instruction with make_fsub, appends it through the converter and returns the
   * emitted instruction.
   */
  public static final LIRInstr emit_fsub(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      // The location is put into an addressable form before the instruction is built. The returned
      // location replaces op, so the instruction and its use bits refer to the rewritten address
      // rather than the caller's.
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_fsub(op);
    converter.emit(instr);
    return instr;
  }
  /**
   * Builds an fsub of st0 by op without emitting it. The other single-operand arithmetic builders
   * follow the same layout and differ only in mnemonic, opcode, extended opcode and latency table.
   */
  public static final LIRInstr make_fsub(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "fsub";
    // 0xd8 is the x87 arithmetic group with a 32-bit memory operand. The extended opcode is the
    // ModRM reg field that picks the operation, and /4 is subtract.
    instr._opcode = 0xd8;
    instr._extended_opcode = 0x4; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    // Latency is picked by CompilationContext._cpuType. Any type without a case, such as 3 here,
    // falls to the default.
    switch (CompilationContext._cpuType) {
      case 1:
      case 2:
	instr._latency = 6;        
	break;
      case 4:
	instr._latency = 12;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 6;        
	break;
      case 9:
	instr._latency = 4;        
	break;
      case 10:
      case 11:
	instr._latency = 8;        
	break;
      default:
	instr._latency = 6;        
	break;
    }
    instr._op0._fpuLoad = true; 
    // Only the explicit operand is listed as a use. st0 is tracked through the bitsets alone and
    // never appears in _uses, _defs or _kills.
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    // A register operand is only a source. It goes into usesBS, and nothing beyond st0 is added to
    // defsBS.
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    // st0 is both read and written, since the stack top is the implicit other operand and also
    // receives the result. It goes into both bitsets even though _defs stays empty.
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    // This is called for any operand, register or memory, after the use lists are set. A holder
    // with no rhs skips this step and the register and memory steps too.
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      // Stack-frame locations are flagged so the instruction is known to touch the frame, and the
      // location is kept as _memRef.
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      // A memory operand adds 14 to the latency from the table. For example, cpu type 4 gives 12 +
      // 14 = 26, and the default gives 6 + 14 = 20.
      instr._latency += 14;
      MachineRegister r;
      // Address registers count as uses of this instruction: the base register when there is one,
      // and the index register when the location is indexed. These bits keep them live up to the
      // load.
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  public static final LIRInstr emit_fmul(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_fmul(op);
    converter.emit(instr);
    return instr;
  }
  /**
   * Multiply by a 32-bit memory or register operand, using 0xd8 /1.
   */
  public static final LIRInstr make_fmul(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "fmul";
    instr._opcode = 0xd8;
    instr._extended_opcode = 0x1; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    // Types 1 and 2 differ here (6 and 10), while the subtract and add tables give both of them 6.
    switch (CompilationContext._cpuType) {
      case 1:
	instr._latency = 6;        
	break;
      case 2:
	instr._latency = 10;        
	break;
      case 4:
	instr._latency = 16;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 10;        
	break;
      case 9:
	instr._latency = 4;        
	break;
      case 10:
      case 11:
	instr._latency = 8;        
	break;
      default:
	instr._latency = 10;        
	break;
    }
    instr._op0._fpuLoad = true; 
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      instr._latency += 14;
      MachineRegister r;
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  public static final LIRInstr emit_fdiv(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_fdiv(op);
    converter.emit(instr);
    return instr;
  }
  /**
   * Divide by a 32-bit memory or register operand, using 0xd8 /6. Its latencies are far above add
   * and multiply.
   */
  public static final LIRInstr make_fdiv(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "fdiv";
    instr._opcode = 0xd8;
    instr._extended_opcode = 0x6; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    // Type 9 has no case here and gets the default 80, where fsub and fmul give 4. A memory fdiv
    // on type 9 therefore costs 80 + 14 = 94. Type 3 shares its value with type 2.
    switch (CompilationContext._cpuType) {
      case 1:
	instr._latency = 66;        
	break;
      case 2:
      case 3:
	instr._latency = 76;        
	break;
      case 4:
	instr._latency = 90;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 64;        
	break;
      case 10:
      case 11:
	instr._latency = 40;        
	break;
      default:
	instr._latency = 80;        
	break;
    }
    instr._op0._fpuLoad = true; 
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      instr._latency += 14;
      MachineRegister r;
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  public static final LIRInstr emit_dadd(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_dadd(op);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_dadd(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "dadd";
    // 0xdc is the same x87 group with 64-bit memory operands. Here /0 is add.
    instr._opcode = 0xdc;
    instr._extended_opcode = 0x0; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
      case 2:
	instr._latency = 6;        
	break;
      case 4:
	instr._latency = 12;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 6;        
	break;
      case 9:
	instr._latency = 4;        
	break;
      case 10:
      case 11:
	instr._latency = 8;        
	break;
      default:
	instr._latency = 6;        
	break;
    }
    instr._op0._fpuLoad = true; 
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      instr._latency += 14;
      MachineRegister r;
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  public static final LIRInstr emit_dsub(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_dsub(op);
    converter.emit(instr);
    return instr;
  }
  /**
   * Subtract with a 64-bit operand, using 0xdc /4. The latency table matches fsub.
   */
  public static final LIRInstr make_dsub(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "dsub";
    instr._opcode = 0xdc;
    instr._extended_opcode = 0x4; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
      case 2:
	instr._latency = 6;        
	break;
      case 4:
	instr._latency = 12;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 6;        
	break;
      case 9:
	instr._latency = 4;        
	break;
      case 10:
      case 11:
	instr._latency = 8;        
	break;
      default:
	instr._latency = 6;        
	break;
    }
    instr._op0._fpuLoad = true; 
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      instr._latency += 14;
      MachineRegister r;
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  public static final LIRInstr emit_dmul(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_dmul(op);
    converter.emit(instr);
    return instr;
  }
  /**
   * Multiply with a 64-bit operand, using 0xdc /1. The latency table matches fmul.
   */
  public static final LIRInstr make_dmul(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "dmul";
    instr._opcode = 0xdc;
    instr._extended_opcode = 0x1; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
	instr._latency = 6;        
	break;
      case 2:
	instr._latency = 10;        
	break;
      case 4:
	instr._latency = 16;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 10;        
	break;
      case 9:
	instr._latency = 4;        
	break;
      case 10:
      case 11:
	instr._latency = 8;        
	break;
      default:
	instr._latency = 10;        
	break;
    }
    instr._op0._fpuLoad = true; 
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      instr._latency += 14;
      MachineRegister r;
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  public static final LIRInstr emit_dmulp(GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_dmulp();
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_dmulp() {
    // This builder takes no operand. 0xde with 0xc9 is the register-stack multiply that pops, so
    // uses, defs and kills are all empty and only st0 is recorded in the bitsets.
    X86BaseLIRInstr instr = new X86BaseLIRInstr(31);
    instr._mnemonic = "dmulp";
    instr._opcode = 0xde;
    instr._extended_opcode = 0xc9; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    // This is the only builder in this class that marks its instruction as having side effects.
    instr._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
      case 1:
	instr._latency = 6;        
	break;
      case 2:
	instr._latency = 10;        
	break;
      case 4:
	instr._latency = 16;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 10;        
	break;
      case 9:
	instr._latency = 4;        
	break;
      case 10:
      case 11:
	instr._latency = 8;        
	break;
      default:
	instr._latency = 10;        
	break;
    }
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    return instr;
  }
  public static final LIRInstr emit_ddiv(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_ddiv(op);
    converter.emit(instr);
    return instr;
  }
  /**
   * Divide with a 64-bit operand, using 0xdc /6. The latency table matches fdiv, including the
   * missing case for type 9.
   */
  public static final LIRInstr make_ddiv(LIRRhs op) {
    X86BaseLIRInstr instr = new X86BaseLIRInstr(op, 29);
    instr._mnemonic = "ddiv";
    instr._opcode = 0xdc;
    instr._extended_opcode = 0x6; 
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0; 
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1:
	instr._latency = 66;        
	break;
      case 2:
      case 3:
	instr._latency = 76;        
	break;
      case 4:
	instr._latency = 90;        
	break;
      case 5:
      case 6:
      case 7:
      case 8:
	instr._latency = 64;        
	break;
      case 10:
      case 11:
	instr._latency = 40;        
	break;
      default:
	instr._latency = 80;        
	break;
    }
    instr._op0._fpuLoad = true; 
    instr._uses = new LIRRhsHolder[] { instr._op0 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    instr._usesBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    instr._defsBS.set( X86RegFileInfo.X86Register._st0._uniqueRegNumber ); //fpu
    
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      oracle.aurora.zephyr.lir.MemoryLocation m = (oracle.aurora.zephyr.lir.MemoryLocation)instr._op0._lirRhs;
      if ( m.isStackFrame()) {           
	instr._stack_frame_p = true;
      }
      instr._memRef = m;
      instr._latency += 14;
      MachineRegister r;
      if ((r = m.register()) != null ) {
	MachineRegister.noteTempInBitSet(r, instr._usesBS);
      }	  
      if (m.isIndexed()) {
	MachineRegister.noteTempInBitSet(m.indexRegister(), instr._usesBS);
      }	  
    }
    return instr;
  }
  /**
   * As with the other emitters, a memory operand is rewritten before the instruction is built and
   * appended.
   */
  public static final LIRInstr emit_fistp32(LIRRhs op, GenericMIR2LIRConverter converter) {
    if (op.isMemory()) {
      op = converter.ensureMemoryAddressingMode(null, (oracle.aurora.zephyr.lir.MemoryLocation) op, 31, 32, 0, false);
    }
    LIRInstr instr = make_fistp32(op);
    converter.emit(instr);
    return instr;
  }

    // x87 Floating-Point Instructions

    public static final LIRInstr make_fistp32 (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 29);
      instr._mnemonic = "fistp32";
      instr._opcode           = 219;
      instr._extended_opcode  = 0x03;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      // Latency depends on the CPU type chosen for this compilation. Types 10 and 11 share one
      // value, and any type not listed falls back to 2.
      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 12;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      // The operand is listed as a use only when it is memory, because storing through it reads
      // its address. A register destination is only written.
      instr._uses = instr._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { instr._op0} :
                                                      _emptyLIRRhsHolder;
      instr._defs   = new LIRRhsHolder[] {instr._op0};
      instr._kills  = _emptyLIRRhsHolder;

      // Stack top register is marked both used and defined, as the instruction consumes the top of
      // the x87 stack and changes it.
      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._defsBS);
      }

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr(instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame()) {
            instr._stack_frame_p = true;
         }
         instr._memRef      = memLoc;
         // Unlike the loads below, the memory reference is marked as written, so later passes
         // treat this instruction as a store.
         instr._memRefIsDef = true;
         // Memory operands add a fixed 14 to the per-CPU base set by the switch above. For
         // example, cpuType 1 gives 12 + 14 = 26, and any unlisted type gives 2 + 14 = 16. The
         // switch must run first or this addition is overwritten.
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         // Base and index registers go into the use set, not the def set, even though the
         // instruction stores. They are only read to form the address.
         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_fistp32

    /**
     * Same as make_fistp64 but also appends the instruction to the converter's stream, after the
     * memory operand is brought into an accepted addressing form.
     */
    public static final LIRInstr emit_fistp64 (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      // Only memory operands are rewritten. The location returned here, which may differ from op0,
      // is the one the instruction is built on. Register operands pass through unchanged.
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fistp64 (src0);
      mir2lir.emit (instr);
      return instr;
    } // End of emit_fistp64

    /**
     * Built exactly like make_fistp32, apart from mnemonic and opcode pair. The latency table and
     * the +14 memory penalty are the same, so changes to one usually belong in both.
     */
    public static final LIRInstr make_fistp64 (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 29);
      instr._mnemonic = "fistp64";
      instr._opcode           = 223;
      instr._extended_opcode  = 0x07;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 12;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses  = instr._op0._lirRhs.isMemory() ?  new LIRRhsHolder[] { instr._op0} :
                                                      _emptyLIRRhsHolder;
      instr._defs  = new LIRRhsHolder[] {instr._op0};
      instr._kills = _emptyLIRRhsHolder;

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._defsBS);
      }

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._memRefIsDef = true;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_fistp64

    public static final LIRInstr emit_fld (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fld (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Load factory. Its memory handling matches the store factories except that the memory
     * reference is never flagged as a def.
     */
    public static final LIRInstr make_fld (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "fld";
      instr._opcode           = 217;
      instr._extended_opcode  = 0x00;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 4:
          instr._latency = 14;
          break;
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      // A load always lists its operand as a use and defines none. The value goes onto the x87
      // stack, which is tracked only through the stack top bit.
      instr._uses  = new LIRRhsHolder[] {instr._op0};
      instr._defs  = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      // A register source is recorded as read here. In the store factories above, a register
      // operand goes to the def set instead.
      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      // Stack top register is marked used and defined, because the load changes what is on top of
      // the x87 stack.
      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         // Only _memRef is set. _memRefIsDef keeps its default, so the memory operand counts as
         // read only.
         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
         }
      }

      return instr;
    } // End of make_fld

    public static final LIRInstr emit_fldcw (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fldcw (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Shares the 217 opcode byte with fld and fstr. Only the extended opcode tells them apart. CPU
     * types 10 and 11 get a latency of 22, and all others get 2 before any memory penalty.
     */
    public static final LIRInstr make_fldcw (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "fldcw";
      instr._opcode           = 217;
      instr._extended_opcode  = 0x05;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 10:
        case 11:
          instr._latency = 22;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame()) {
            instr._stack_frame_p = true;
         }

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null) {
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);
         }

         if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
         }
      }

      return instr;
    } // End of make_fldcw

    public static final LIRInstr emit_dld (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_dld (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Same shape as make_fld, with its own opcode pair and mnemonic.
     */
    public static final LIRInstr make_dld (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "dld";
      instr._opcode           = 221;
      instr._extended_opcode  = 0x00;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      switch (CompilationContext._cpuType) {
        case 4:
          instr._latency = 14;
          break;
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_dld

    public static final LIRInstr emit_ldld (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_ldld (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Same shape as make_fld. Here cpuType 11 costs 26, 1 costs 4, and all others cost 2, plus 14
     * for a memory operand.
     */
    public static final LIRInstr make_ldld (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "ldld";
      instr._opcode           = 219;
      instr._extended_opcode  = 0x05;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 4;
          break;
        case 11:
          instr._latency = 26;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_ldld

    public static final LIRInstr emit_fild (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fild (src0);
      mir2lir.emit (instr);
      return instr;
    }

    /**
     * Same shape as make_fld. The latency table is shared with make_dild: 4, 10, 12 for types 1, 2
     * and 10/11, and 2 otherwise.
     */
    public static final LIRInstr make_fild (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "fild";
      instr._opcode           = 219;
      instr._extended_opcode  = 0x00;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 4;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 12;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_fild

    public static final LIRInstr emit_dild (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_dild (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Same shape as make_fild, with its own opcode pair and mnemonic.
     */
    public static final LIRInstr make_dild (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "dild";
      instr._opcode           = 223;
      instr._extended_opcode  = 0x05;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 4;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 12;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses  = new LIRRhsHolder[] {instr._op0};
      instr._defs  = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_dild

    /**
     * There is no addressing-mode step, because the operand can only be a register.
     */
    public static final LIRInstr emit_fstr (MachineRegister op0, GenericMIR2LIRConverter mir2lir) {
      LIRInstr instr = make_fstr (op0);
      mir2lir.emit (instr);
      return instr;
    }

    /**
     * The operand is typed MachineRegister, so there is no memory branch. No _memRef, no
     * stack-frame flag and no +14 latency apply.
     */
    public static final LIRInstr make_fstr (MachineRegister op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 32);
      instr._mnemonic = "fstr";
      instr._opcode           = 217;
      instr._extended_opcode  = 0x02;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      // The only factory here that clears this flag. The result goes to a register only.
      instr._mayHaveSideEffects  = false;

      switch (CompilationContext._cpuType) {
        case 4:
          instr._latency = 14;
          break;
        default:
          instr._latency = 2;
          break;
      }

      // Nothing is listed as used. The value comes from the stack top, which is recorded in the
      // bit set below rather than as an operand.
      instr._uses = _emptyLIRRhsHolder;
      instr._defs = new LIRRhsHolder[]  {instr._op0};
      instr._kills  = _emptyLIRRhsHolder;

      // Stack top is read but not redefined, so only the use bit is set. The load factories set
      // both bits.
      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      // The cast needs no isRegister check because the parameter type already guarantees a
      // MachineRegister.
      if (instr._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._defsBS);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      return instr;
    } // End of make_fstr

    /**
     * Register-only emitter like emit_fstr. The instruction is built by make_dstr and then
     * appended to the converter's stream.
     */
    public static final LIRInstr emit_dstr (MachineRegister op0, GenericMIR2LIRConverter mir2lir) {
      LIRInstr instr = make_dstr (op0);
      mir2lir.emit (instr);
      return instr;
    }

    //
    // dstr: store fp TOS into register.
    //
    public static final LIRInstr make_dstr(MachineRegister op) {
        // The register-operand forms store from or pop the fp stack into op. Here the register is
        // a def, and st0 is the implicit source.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 32);
        inst._mnemonic = "dstr";
        inst._opcode = 0xDD;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // The latency depends on the CPU type; any type not listed falls to the default. Here type
        // 4 gets 14 and every other type gets 2.
        switch (CompilationContext._cpuType) {
            case 4:
                inst._latency = 14;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = new LIRRhsHolder[1];
        // This is the operand holder itself, not its contents, so a later rewrite of _op0's value
        // is also seen through _defs.
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // st0 is only read here and is not marked as defined, unlike fstpr and dstpr, which pop.
        // The top of stack stays live across this store.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);

        // When op0 holds a value, it must be a MachineRegister, or the cast fails. A null value is
        // skipped, both here and for noteInstr below.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_fstpr(MachineRegister op, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fstpr(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fstpr: pop fp stack into register.
    //
    public static final LIRInstr make_fstpr(MachineRegister op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 32);
        inst._mnemonic = "fstpr";
        inst._opcode = 0xD9;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // The popping forms are flagged as having side effects, while the non-popping dstr is not.
        inst._mayHaveSideEffects = true;

        // For example, cpu type 11 gives 4, type 4 gives 14, and type 3 gives the default of 2.
        switch (CompilationContext._cpuType) {
            case 4:
                inst._latency = 14;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        // Popping changes the fp stack, so st0 is a def as well as a use. Dropping this would let
        // st0's old contents look live after the pop.
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    public static final LIRInstr emit_dstpr(MachineRegister op, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_dstpr(op);
        converter.emit(instr);
        return instr;
    }

    //
    // dstpr: pop fp stack into register.
    //
    public static final LIRInstr make_dstpr(MachineRegister op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 32);
        inst._mnemonic = "dstpr";
        inst._opcode = 0xDD;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 4:
                inst._latency = 14;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }

        // Same reason as in fstpr: the pop redefines st0.
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    //
    // fst: store fp TOS to memory.
    //
    public static final LIRInstr emit_fst(MemoryLocation op, GenericMIR2LIRConverter converter) {
        // The location is replaced by whatever ensureMemoryAddressingMode returns. This has to
        // happen before make_fst, which records that location's base and index registers as uses.
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_fst(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fst: store fp TOS to memory.
    //
    public static final LIRInstr make_fst(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "fst";
        inst._opcode = 0xD9;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1:
            case 11:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            default:
                inst._latency = 2;
                break;
        }

        // Marks the memory operand as the destination of an fp store. This is set before the
        // operand is placed in both _uses and _defs.
        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        // The memory operand is a use as well as a def, because its address registers are read to
        // form the address.
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        // Storing reads st0. It is also recorded in defsBS, as are the other memory store forms
        // here.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // The operand is cast and dereferenced with no null check, so make_fst needs op to hold a
        // MemoryLocation.
        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        // _memRefIsDef records that this instruction writes memory rather than reading it.
        inst._memRef = mr;  inst._memRefIsDef = true;

        // The memory form adds nothing to the latency chosen by the switch above.
        inst._latency += 0;

        // The base register, when present, must stay live until this store, so it goes into
        // usesBS.
        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        // An indexed address also reads its index register, which is added the same way as the
        // base.
        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // dst: store fp TOS to memory.
    //
    public static final LIRInstr emit_dst(MemoryLocation op, GenericMIR2LIRConverter converter) {
        // The address is normalized before building, for the same reason as in emit_fst.
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_dst(op);
        converter.emit(instr);
        return instr;
    }

    //
    // dst: store fp TOS to memory.
    //
    public static final LIRInstr make_dst(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "dst";
        inst._opcode = 0xDD;
        inst._extended_opcode = 2;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 1:
            case 11:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // fstp: pop fp stack to memory.
    //
    public static final LIRInstr emit_fstp(MemoryLocation op, GenericMIR2LIRConverter converter) {
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_fstp(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fstp: pop fp stack to memory.
    //
    public static final LIRInstr make_fstp(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "fstp";
        inst._opcode = 0xD9;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        // Unlike fst, the popping store has its own value for cpu type 10, which gives 8. Types 1
        // and 11 give 4.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 10:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        // The flag, the use and def lists, and the base and index handling below match make_fst.
        // The only differences are the opcode digit and the side-effect flag.
        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // dstp: pop fp stack to memory.
    //
    public static final LIRInstr emit_dstp(MemoryLocation op, GenericMIR2LIRConverter converter) {
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_dstp(op);
        converter.emit(instr);
        return instr;
    }

    //
    // dstp: pop fp stack to memory.
    //
    public static final LIRInstr make_dstp(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "dstp";
        inst._opcode = 0xDD;
        inst._extended_opcode = 3;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        // Same table as fstp: for example, type 10 gives 8, type 4 gives 14, and type 5 gives 2.
        switch (CompilationContext._cpuType) {
            case 1:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 10:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // fnstcw: store control word into memory.
    //
    public static final LIRInstr emit_fnstcw(MemoryLocation op, GenericMIR2LIRConverter converter) {
        // Normalized before building, like the other memory forms.
        op = converter.ensureMemoryAddressingMode(null, op, 31, 32, 0, false);
        LIRInstr instr = make_fnstcw(op);
        converter.emit(instr);
        return instr;
    }

    //
    // fnstcw: store control word into memory.
    //
    public static final LIRInstr make_fnstcw(MemoryLocation op) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op, 33);
        inst._mnemonic = "fnstcw";
        inst._opcode = 0xD9;
        inst._extended_opcode = 7;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // fnstcw stores the control word, not a stack value. It touches neither st0 bitset.
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._op0._fpuStore = true;

        inst._uses = new LIRRhsHolder[1];
        inst._uses[0] = inst._op0;

        // As in the fst family, the memory operand is a use (its address is read) and a def, and
        // below the memory reference is flagged as a def.
        inst._defs = new LIRRhsHolder[1];
        inst._defs[0] = inst._op0;

        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        // As in make_fst, op must hold a MemoryLocation, because it is dereferenced without a
        // check.
        MemoryLocation mr = ((MemoryLocation)inst._op0._lirRhs);
        if (mr.isStackFrame()) inst._stack_frame_p = true;
        inst._memRef = mr;  inst._memRefIsDef = true;

        inst._latency += 0;

        MachineRegister secondary = mr.register();
        if (secondary != null) {
            MachineRegister.noteTempInBitSet(secondary, inst._usesBS);
        }

        if (mr.isIndexed()) {
            MachineRegister index = mr.indexRegister();
            MachineRegister.noteTempInBitSet(index, inst._usesBS);
        }

        return inst;
    }

    //
    // fchs: negate floating point TOS.
    //
    public static final LIRInstr emit_fchs(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fchs();
        converter.emit(instr);
        return instr;
    }

    //
    // fchs: negate floating point TOS.
    //
    public static final LIRInstr make_fchs() {
        // The no-operand forms carry no explicit operands. Their whole effect on the fp stack is
        // expressed through the st0 bits in usesBS and defsBS.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fchs";
        inst._opcode = 0xD9;
        // For these forms the extended opcode is a whole second byte (0xE0 and up), not a small
        // digit like 2, 3 or 7 in the memory and register forms.
        inst._extended_opcode = 0xE0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // fchs rewrites st0 in place and is not flagged as having side effects. The constant loads
        // below are flagged.
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 2:
            case 11:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 6;
                break;
            default:
                inst._latency = 2;
                break;
        }

        // With _uses, _defs and _kills all empty, dependence on other fp instructions comes only
        // from the st0 bitsets.
        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        // Negation both reads and redefines the top of stack.
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fld1: load 1 onto fp TOS.
    //
    public static final LIRInstr emit_fld1(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fld1();
        converter.emit(instr);
        return instr;
    }

    //
    // fld1: load 1 onto fp TOS.
    //
    public static final LIRInstr make_fld1() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fld1";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xE8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        // Each constant load pushes onto the fp stack and is flagged as having side effects.
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        // st0 is marked as both used and defined, the same as fchs, even though the old top is not
        // read as an input.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldl2t: load log2(10) onto fp TOS.
    //
    public static final LIRInstr emit_fldl2t(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldl2t();
        converter.emit(instr);
        return instr;
    }

    //
    // fldl2t: load log2(10) onto fp TOS.
    //
    public static final LIRInstr make_fldl2t() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldl2t";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xE9;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        // Same bitset rule as fld1. Only the opcode byte differs among the constant loads.
        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldl2e: load log2(e) onto fp TOS.
    //
    public static final LIRInstr emit_fldl2e(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldl2e();
        converter.emit(instr);
        return instr;
    }

    //
    // fldl2e: load log2(e) onto fp TOS.
    //
    public static final LIRInstr make_fldl2e() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldl2e";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xEA;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldpi: load pi onto fp TOS.
    //
    public static final LIRInstr emit_fldpi(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldpi();
        converter.emit(instr);
        return instr;
    }

    //
    // fldpi: load pi onto fp TOS.
    //
    public static final LIRInstr make_fldpi() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldpi";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xEB;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldlg2: load log10(2) onto fp TOS.
    //
    public static final LIRInstr emit_fldlg2(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldlg2();
        converter.emit(instr);
        return instr;
    }

    //
    // fldlg2: load log10(2) onto fp TOS.
    //
    public static final LIRInstr make_fldlg2() {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(31);
        inst._mnemonic = "fldlg2";
        inst._opcode = 0xD9;
        inst._extended_opcode = 0xEC;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;

        switch (CompilationContext._cpuType) {
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = _emptyLIRRhsHolder;

        inst._defs = _emptyLIRRhsHolder;

        inst._kills = _emptyLIRRhsHolder;

        inst._usesBS.set(X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86Register._st0._uniqueRegNumber);

        return inst;
    }

    //
    // fldln2: load ln(2) onto fp TOS.
    //
    public static final LIRInstr emit_fldln2(GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fldln2();
        converter.emit(instr);
        return instr;
    }
  
  // =========================================================
  // ---- floating point instructions ----
  
  public static final LIRInstr make_fldln2()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fldln2";
    inst1._opcode          = (0xD9);
    // The second byte is built ModRM-style: mod 3 in the top two bits, then two 3-bit fields. Here
    // 192 + 40 + 5 = 229 (0xED), so the full encoding is D9 ED. Every make_ method builds its
    // second byte this way.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 5);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    // True here, where the instruction pushes a constant onto the x87 stack. The in-place
    // operations below (fprem1, fsqrt, fsin, fcos, fabs) set false.
    inst1._mayHaveSideEffects = true;
    // Latency depends only on CompilationContext._cpuType: type 11 gets 8, every other type gets
    // 2.
    switch (CompilationContext._cpuType) {
    case  11:  inst1._latency = 8;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    // These instructions take no explicit operand, so _uses and _defs stay empty and the implicit
    // read and write of st0 is recorded only in the bit sets.
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fldln2
  
  /**
   * Builds the instruction with make_fldz, appends it through the converter, and returns that same
   * instance. Every emit_ method follows this pattern.
   */
  public static final LIRInstr emit_fldz(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fldz();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  /**
   * The make_ methods only build the instruction; nothing is emitted.
   */
  public static final LIRInstr make_fldz()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fldz";
    inst1._opcode          = (0xD9);
    // 192 + 40 + 6 = 238 (0xEE), giving D9 EE.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 6);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  11:  inst1._latency = 8;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fldz
  
  public static final LIRInstr emit_fprem1(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fprem1();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fprem1()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fprem1";
    inst1._opcode          = (0xD9);
    // 192 + 48 + 5 = 245 (0xF5), giving D9 F5.
    inst1._extended_opcode = ((3 << 6) + (6 << 3) + 5);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    inst1._latency = 2;
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fprem1
  
  public static final LIRInstr emit_fsqrt(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fsqrt();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fsqrt()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fsqrt";
    inst1._opcode          = (0xD9);
    // 192 + 56 + 2 = 250 (0xFA), giving D9 FA.
    inst1._extended_opcode = ((3 << 6) + (7 << 3) + 2);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 140;
               break;
    case  2:   inst1._latency = 138;
               break;
    case  3:   inst1._latency = 76;
               break;
    case  4:   inst1._latency = 80;
               break;
    case  5:
    case  6:
    case  7:
    case  8:   inst1._latency = 116;
               break;
    case  10:   inst1._latency = 54;
               break;
    case  11:   inst1._latency = 70;
               break;
    // Any cpu type not listed falls back to 140, the same value as type 1.
    default:   inst1._latency = 140;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fsqrt
  
  public static final LIRInstr emit_fsin(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fsin();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fsin()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fsin";
    inst1._opcode          = (0xD9);
    // 192 + 56 + 6 = 254 (0xFE), giving D9 FE.
    inst1._extended_opcode = ((3 << 6) + (7 << 3) + 6);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 164;
               break;
    case  2:   inst1._latency = 130;
               break;
    case  3:   inst1._latency = 340;
               break;
    case  4:   inst1._latency = 360;
               break;
    case  5:
    case  6:
    case  7:
    case  8:   inst1._latency = 238;
               break;
    case  10:   inst1._latency = 288;
               break;
    case  11:   inst1._latency = 186;
               break;
    // Unlisted cpu types get 300, which equals none of the listed values.
    default:   inst1._latency = 300;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fsin
  
  public static final LIRInstr emit_fcos(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fcos();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fcos()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fcos";
    inst1._opcode          = (0xD9);
    // 192 + 56 + 7 = 255 (0xFF), giving D9 FF. It differs from fsin only in the low three bits.
    inst1._extended_opcode = ((3 << 6) + (7 << 3) + 7);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 164;
               break;
    case  2:   inst1._latency = 130;
               break;
    case  3:   inst1._latency = 430;
               break;
    case  4:   inst1._latency = 460;
               break;
    case  5:
    case  6:
    case  7:
    case  8:   inst1._latency = 238;
               break;
    case  10:   inst1._latency = 288;
               break;
    case  11:   inst1._latency = 184;
               break;
    default:   inst1._latency = 300;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fcos
  
  public static final LIRInstr emit_fabs(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fabs();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fabs()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fabs";
    inst1._opcode          = (0xD9);
    // 192 + 32 + 1 = 225 (0xE1), giving D9 E1.
    inst1._extended_opcode = ((3 << 6) + (4 << 3) + 1);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  3:   inst1._latency = 4;
               break;
    case  4:   inst1._latency = 6;
               break;
    case  11:   inst1._latency = 4;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fabs
  
  public static final LIRInstr emit_fincstp(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fincstp();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fincstp()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fincstp";
    inst1._opcode          = (0xD9);
    // 192 + 48 + 7 = 247 (0xF7). fdecstp below uses the neighbouring value 0xF6.
    inst1._extended_opcode = ((3 << 6) + (6 << 3) + 7);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  11:   inst1._latency = 4;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fincstp
  
  public static final LIRInstr emit_fdecstp(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fdecstp();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fdecstp()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fdecstp";
    inst1._opcode          = (0xD9);
    inst1._extended_opcode = ((3 << 6) + (6 << 3) + 6);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    inst1._latency = 2;
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fdecstp
  
  public static final LIRInstr emit_fnstsw(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fnstsw();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fnstsw()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fnstsw";
    inst1._opcode          = (0xDF);
    // 192 + 32 = 224 (0xE0), giving DF E0, the form that stores the status word into AX. That is
    // why eax is a def below and st0 is not used.
    inst1._extended_opcode = ((3 << 6) + (4 << 3));
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 12;
               break;
    case  2:   inst1._latency = 14;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    // Only the def bit set is touched: the status word lands in eax and no register is read.
    inst1._defsBS.set(X86RegFileInfo.X86Register._eax ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fnstsw
  
  public static final LIRInstr emit_fxch(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fxch(op0);
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fxch(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "fxch";
    inst1._opcode          = (0xD9);
    // 192 + 8 = 200 (0xC8). The low three bits are left at 0; in the x87 register forms those bits
    // select the stack slot, so the operand register has to supply them.
    inst1._extended_opcode = ((3 << 6) + (1 << 3));
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    inst1._latency = 2;
    
    // The exchange both reads and writes op0, so op0 appears in both arrays and its def is marked
    // as also being a use.
    inst1._op0._defIsAlsoUse = true;
    inst1._uses = new LIRRhsHolder[] { inst1._op0 };
    inst1._defs = new LIRRhsHolder[] { inst1._op0 };
    inst1._kills = _emptyLIRRhsHolder;
    // Each of these steps is guarded because op0 may carry no _lirRhs. In that case no register
    // bit is set and no instruction is noted on it.
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._usesBS);
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._defsBS);
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_fxch
  
  public static final LIRInstr emit_ffree(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_ffree(op0);
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_ffree(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "ffree";
    inst1._opcode          = (0xDD);
    // 192 + 0 = 192 (0xC0), giving DD C0, with the slot bits left at 0 as for fxch.
    inst1._extended_opcode = ((3 << 6) + (0 << 3));
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  1:   inst1._latency = 4;
               break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    // op0 is not listed in _uses or _defs. It only learns of this instruction through noteInstr.
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_ffree
  
  public static final LIRInstr emit_fucomi(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fucomi(op0);
    gMir2Lir1.emit(retVal1);
    // record the CPU feature this instruction needs
    gMir2Lir1._cgctx._usedCPUFeatureFlags |= 2L;
    return retVal1;
  }
  
  public static final LIRInstr make_fucomi(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "fucomi";
    inst1._opcode          = (0xDB);
    // 192 + 40 = 232 (0xE8), giving DB E8, with the slot bits at 0.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 0);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case  10:   
    case  11:   inst1._latency = 6;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = new LIRRhsHolder[] { inst1._op0 };
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._usesBS);
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    // fucomi reports its comparison result through ZF, PF and CF, so those three flags are the
    // defs. st0 and op0 are the two compared values.
    inst1._defsBS.set(X86RegFileInfo.X86Register._zf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._pf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._cf ._uniqueRegNumber);
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_fucomi
  
  public static final LIRInstr emit_fucomip(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fucomip(op0);
    gMir2Lir1.emit(retVal1);
    // Sets the same feature bit as emit_fucomi.
    gMir2Lir1._cgctx._usedCPUFeatureFlags |= 2L;
    return retVal1;
  }
  
  public static final LIRInstr make_fucomip(MachineRegister op0)
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(op0, 34);
    
    inst1._mnemonic        = "fucomip";
    inst1._opcode          = (0xDF);
    // Same second byte as fucomi (0xE8). Only the first byte, DF instead of DB, selects the
    // popping form.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 0);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    // True, unlike fucomi, matching that this form pops the x87 stack after comparing.
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  10:   
    case  11:   inst1._latency = 6;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = new LIRRhsHolder[] { inst1._op0 };
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    if (inst1._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)(inst1._op0._lirRhs), inst1._usesBS);
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._zf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._pf ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._cf ._uniqueRegNumber);
    if (inst1._op0._lirRhs != null)
      inst1._op0._lirRhs.noteInstr(inst1);
    
    return inst1;
  }  // end make_fucomip
  
  public static final LIRInstr emit_fucompp(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fucompp();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fucompp()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(31);
    
    inst1._mnemonic        = "fucompp";
    inst1._opcode          = (0xDA);
    // 192 + 40 + 1 = 233 (0xE9), giving DA E9.
    inst1._extended_opcode = ((3 << 6) + (5 << 3) + 1);
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    // fucompp pops the stack twice and is marked like the other popping forms.
    inst1._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case  10:   
    case  11:   inst1._latency = 4;
                break;
    default:   inst1._latency = 2;
    }
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    inst1._usesBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    inst1._defsBS.set(X86RegFileInfo.X86Register._st0 ._uniqueRegNumber);
    
    return inst1;
  }  // end make_fucompp
  
  public static final LIRInstr emit_fwait(GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fwait();
    gMir2Lir1.emit(retVal1);
    return retVal1;
  }
  
  public static final LIRInstr make_fwait()
  {
    X86BaseLIRInstr inst1 = new X86BaseLIRInstr(9);
    
    inst1._mnemonic        = "fwait";
    inst1._opcode          = (0x9B);
    // fwait is the single byte 9B, so -1 marks that there is no second byte.
    inst1._extended_opcode = -1;
    inst1._isMove          = false;
    inst1._isCall          = false;
    inst1._isNop           = false;
    inst1._nullifyForwardOnly = false;
    inst1._nullifyToggle   = 0;
    inst1._mayHaveSideEffects = true;
    inst1._latency = 2;
    
    inst1._uses = _emptyLIRRhsHolder;
    inst1._defs = _emptyLIRRhsHolder;
    inst1._kills = _emptyLIRRhsHolder;
    
    return inst1;
  }  // end make_fwait
  
  public static final LIRInstr emit_fcmovb(MachineRegister op0, GenericMIR2LIRConverter gMir2Lir1)
  {
    LIRInstr retVal1 = make_fcmovb(op0);
    gMir2Lir1.emit(retVal1);
    // Same feature bit as emit_fucomi and emit_fucomip.
    gMir2Lir1._cgctx._usedCPUFeatureFlags |= 2L;
    return retVal1;
  }

    /**
     * x87 conditional move into ST(0) from the stack register op0. ST(0) is an implicit operand,
     * so it appears only in the bit sets and never in _uses or _defs.
     */
    public static final LIRInstr make_fcmovb(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        // This cast always succeeds because the object was just built as an X86BaseLIRInstr.
        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovb";
        // In the x87 encoding, the stack index of op0 is added to this second byte: 0xda followed
        // by 0xc0 plus i.
        inst._opcode = 0xda;
        inst._extended_opcode = 0xc0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        // latency by CPU type
        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        // op0 is the only explicit operand, and it is read, not written. The written register is
        // ST(0), recorded in _defsBS below.
        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // An operand holder with no rhs adds nothing to the bit sets and is not told about this
        // instruction.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        // All three flags are marked as read for every condition code, so the scheduler must keep
        // this instruction after any flag write that reaches it.
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        // ST(0) is read as well as written, because a false condition leaves its old value in
        // place. Without this use bit, an earlier write to ST(0) could look dead.
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        // This runs after the bit sets are complete, so the operand is registered with a fully
        // described instruction.
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * The feature bit is ORed in only after emit returns, so a failed emit leaves the flags
     * unchanged. Bits accumulate and are never cleared here.
     */
    public static final LIRInstr emit_fcmove(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmove(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same as make_fcmovb except for the second encoding byte, 0xc8.
     */
    public static final LIRInstr make_fcmove(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmove";
        inst._opcode = 0xda;
        inst._extended_opcode = 0xc8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovbe and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovbe(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovbe(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same as make_fcmovb except for the second encoding byte, 0xd0.
     */
    public static final LIRInstr make_fcmovbe(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovbe";
        inst._opcode = 0xda;
        inst._extended_opcode = 0xd0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovu and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovu(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovu(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Same as make_fcmovb except for the second encoding byte, 0xd8.
     */
    public static final LIRInstr make_fcmovu(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovu";
        inst._opcode = 0xda;
        inst._extended_opcode = 0xd8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovnb and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovnb(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovnb(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated conditions use first byte 0xdb with the same second bytes as the 0xda forms. For
     * example, fcmovnb pairs with fcmovb at 0xc0.
     */
    public static final LIRInstr make_fcmovnb(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovnb";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xc0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovne and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovne(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovne(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated form of fcmove: first byte 0xdb, second byte 0xc8.
     */
    public static final LIRInstr make_fcmovne(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovne";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xc8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovnbe and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovnbe(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovnbe(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated form of fcmovbe: first byte 0xdb, second byte 0xd0.
     */
    public static final LIRInstr make_fcmovnbe(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovnbe";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xd0;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Emits fcmovnu and sets the same feature bit as the other fcmov forms.
     */
    public static final LIRInstr emit_fcmovnu(MachineRegister op0, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_fcmovnu(op0);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 2L;
        return instr;
    }

    /**
     * Negated form of fcmovu: first byte 0xdb, second byte 0xd8.
     */
    public static final LIRInstr make_fcmovnu(MachineRegister op0) {
        LIRInstr instr = new X86BaseLIRInstr(op0, 34);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "fcmovnu";
        inst._opcode = 0xdb;
        inst._extended_opcode = 0xd8;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 4:
            inst._latency = 10;
            break;
        case 10:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 30;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Sets bit 0x10, the same bit emit_movupd sets.
     */
    public static final LIRInstr emit_movapd(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movapd(op0, op1);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Register-to-register copy from op1 into op0, marked as a move.
     */
    public static final LIRInstr make_movapd(MachineRegister op0, MachineRegister op1) {
        LIRInstr instr = new X86BaseLIRInstr(op0, op1, 37);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "movapd";
        inst._opcode = 0x28;
        // movapd shares opcode 0x28 with movaps. In x86 encoding they differ only by the 0x66
        // prefix stored here.
        inst._extended_opcode = 0x66;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        // CPU types 3 and 4 share a latency of 12. Type 11 gets 4, and all others get 2.
        switch(CompilationContext._cpuType) {
        case 3: // fall through
        case 4:
            inst._latency = 12;
            break;
        case 11:
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }

        // op1 is the source and op0 the destination. Swapping them would reverse the direction of
        // the copy seen by liveness.
        inst._uses = new LIRRhsHolder[] {
                inst._op1,
            };
        inst._defs = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        // If op0 and op1 are the same register, its bit is set in both _usesBS and _defsBS.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Sets feature bit 8, which differs from the bit the movapd and movupd emitters set.
     */
    public static final LIRInstr emit_movaps(MachineRegister op0, MachineRegister op1, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_movaps(op0, op1);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Same operand layout as make_movapd, with a different CPU latency table and no prefix byte.
     */
    public static final LIRInstr make_movaps(MachineRegister op0, MachineRegister op1) {
        LIRInstr instr = new X86BaseLIRInstr(op0, op1, 43);

        X86BaseLIRInstr inst = (X86BaseLIRInstr) instr;
        inst._mnemonic = "movaps";
        inst._opcode = 0x28;
        // movaps takes no prefix byte in x86 encoding, and -1 fills the field where movapd stores
        // 0x66.
        inst._extended_opcode = -1;
        inst._isMove = true;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;


        // CPU types 3 and 4 give 12, types 10 and 11 give 4, and every other type gives 2.
        switch(CompilationContext._cpuType) {
        case 2:
            inst._latency = 2;
            break;
        case 3: // fall through
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 2;
            break;
        case 10:
        case 11:
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
            break;
        }

        inst._uses = new LIRRhsHolder[] {
                inst._op1,
            };
        inst._defs = new LIRRhsHolder[] {
                inst._op0,
            };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        if (inst._op0._lirRhs != null)
            inst._op0._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null)
            inst._op1._lirRhs.noteInstr(inst);

        return inst;
    }

    /**
     * Unlike the other emitters, this one accepts memory operands as well as registers.
     */
    public static final LIRInstr emit_movupd(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Each operand is checked on its own, so both may be memory. A memory operand is passed
        // through ensureMemoryAddressingMode before the instruction is built, so the instruction
        // holds the returned location. A register operand passes through unchanged.
        if (op0.isMemory())
            op0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)op1, 31, 32, 0, false);

        LIRInstr instr = make_movupd(op0, op1);
        converter.emit(instr);

        // Same feature bit as emit_movapd.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    // MOVUPD    Move Unaligned Packed Double-Precision Floating-Point Values
    static public final LIRInstr make_movupd(LIRRhs op0, LIRRhs op1) {
        // Builds the LIR form of movupd without emitting it. Unlike the emit_* methods, it does
        // not legalize memory operands first.
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic    = "movupd";
        inst._opcode      = 0x10;
        // 0x66 is the mandatory prefix in front of the two-byte opcode 0F 10. The builders with no
        // prefix store -1 here.
        inst._extended_opcode   = 0x66;
        inst._isMove      = true;
        inst._isCall      = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        // Latency is taken from the static CompilationContext._cpuType at the moment the
        // instruction is built.
        switch (CompilationContext._cpuType) {
            case 3:
            case 4
                : inst._latency=12;
                break;
            case 11:    inst._latency=4; break;
            default
                :         inst._latency = DEFAULT_LATENCY;  
                break;
        }
        
        // op0 is the destination and op1 the source. These flags, _defs and _uses all rely on that
        // order.
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        // op0 must be non-null here, since isMemory is called on it without the checks used below.
        // A memory destination is also listed as a use because the store reads the address it
        // writes to. A register destination is only defined.
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null  && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            // Either operand referring to a stack-frame slot marks the whole instruction through
            // _stack_frame_p.
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            // A memory destination adds nothing to latency.
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            // Base and index registers go into the uses set even for a memory destination. The
            // store reads them to form the address and never writes them.
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            // The index register is noted only for indexed addressing.
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        // Both operands record this instruction, op0 first.
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // Only a memory source adds latency. For example, with _cpuType 3 and op1 in memory
            // this gives 12 + 14 = 26, and under the default it gives 2 + 14 = 16.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * MOVUPS    Move Unaligned Packed Single-Precision Floating-Point Values
     */
    static public final LIRInstr emit_movups(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Memory operands are legalized before make_movups runs. The built instruction and the
        // base and index registers it records then come from the rewritten locations, not the ones
        // passed in.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movups(op0, op1);
        converter.emit(instr);        
        // The single-precision emitters set 8 here and the double-precision ones set 16. The flag
        // is set only after the instruction has been emitted.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Packed single-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movups(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 41);
        inst._mnemonic    = "movups";
        inst._opcode      = 0x10;
        // -1 marks no prefix, since movups is encoded as 0F 10 alone.
        inst._extended_opcode = -1;
        inst._isMove      = true;
        inst._isCall      = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
            case 4:            inst._latency=12;        break;
            case 5:    
            case 6:
            case 7:    
            // Cases 5 to 8 give the same value as the default.
            case 8:     inst._latency = DEFAULT_LATENCY;      break;
            case 10:
            case 11:      inst._latency = 4;                       break;
            default                          :       inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // A register-to-register movups is 2 under the default CPU type, and 16 when op1 is in
            // memory.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVSDX    Move or Merge Scalar Double-Precision Floating-Point Value
    static public final LIRInstr emit_movsdx(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Same legalization as in emit_movups, done before the instruction is built.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movsdx(op0, op1);
        converter.emit(instr);
        // 16 rather than 8, as in emit_movhpd; the single-precision emitters set 8.
        converter._cgctx._usedCPUFeatureFlags |= 16L;
        return instr;
    }

    /**
     * Scalar double-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movsdx(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic          = "movsdx";
        inst._opcode            = 0x10;
        // The 0xF2 prefix selects the scalar double form of 0F 10.
        inst._extended_opcode   = 0xf2;
        inst._isMove            = true;
        inst._isCall            = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
            case 4:            inst._latency=12;        break;
            // Only type 11 differs from the default besides 3 and 4; type 10 keeps the default
            // here, unlike in make_movups.
            case 11:      inst._latency = 4;                       break;
            default:                                 inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVSSX    Move or Merge Scalar Single-Precision Floating-Point Value
    static public final LIRInstr emit_movssx(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Operands are legalized first, as in emit_movups.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movssx(op0, op1);
        converter.emit(instr);
        // Single-precision, so 8 as in emit_movups.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Scalar single-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movssx(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic    = "movssx";
        inst._opcode      = 0x10;
        // The 0xF3 prefix selects the scalar single form of 0F 10.
        inst._extended_opcode = 0xf3;
        inst._isMove      = true;
        inst._isCall      = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Case 2 is listed but yields 2, the same as the default.
            case 2:            inst._latency=2;            break;
            case 3:
            // Types 3 and 4 use 8 here rather than the 12 used by the other full moves.
            case 4:            inst._latency=8;            break;
            case 5:    
            case 6:
            case 7:    
            case 8:     inst._latency = DEFAULT_LATENCY;         break;
            case 10:    
            case 11:      inst._latency = 4;                       break;
            default:                                 inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // With a memory source on type 3 this becomes 8 + 14 = 22.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVHPD    Move High Packed Double-Precision Floating-Point Values
    static public final LIRInstr emit_movhpd(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Operands are legalized first, as in emit_movups.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movhpd(op0, op1);
        converter.emit(instr);
        // Double-precision, so 16 as in emit_movsdx.
        converter._cgctx._usedCPUFeatureFlags |= 16L;
        return instr;
    }
    
    /**
     * High-half double-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movhpd(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic         = "movhpd";
        // Opcode 0x16 with prefix 0x66 is movhpd; the same byte with no prefix is movhps.
        inst._opcode           = 0x16;
        inst._extended_opcode  = 0x66;
        // Not flagged as a move, because movhpd replaces only the high 64 bits of the destination
        // and leaves the low half. op0 therefore does not end up equal to op1.
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Only type 11 departs from the default here; types 3 and 4 get no special value for
            // this instruction.
            case 11:      inst._latency = 4;                       break;
            default:                                 inst._latency = DEFAULT_LATENCY;         break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    // MOVHPS    Move High Packed Single-Precision Floating-Point Values
    static public final LIRInstr emit_movhps(LIRRhs op0, LIRRhs op1, GenericMIR2LIRConverter converter) {
        // Operands are legalized first, as in emit_movups.
        if (op0.isMemory())            op0 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op0, 31, 32, 0, false);
        if (op1.isMemory())            op1 = converter.
            ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);
        LIRInstr instr = make_movhps(op0, op1);
        converter.emit(instr);
        // Single-precision, so 8 as in emit_movups.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * High-half single-precision form; same operand rules as make_movupd.
     */
    static public final LIRInstr make_movhps(LIRRhs op0, LIRRhs op1) {
        final int DEFAULT_LATENCY  = 2;
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 41);
        inst._mnemonic         = "movhps";
        inst._opcode           = 0x16;
        // -1 marks no prefix, since movhps is encoded as 0F 16 alone.
        inst._extended_opcode  = -1;
        // Not a move, for the same reason as movhpd: only the high 64 bits of the destination
        // change.
        inst._isMove           = false;
        inst._isCall           = false;
        inst._isNop  = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle      = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Here type 10 gets 4 and type 11 keeps the default, the reverse of make_movhpd.
            case 10: inst._latency = 4; break;
            default                           : inst._latency = DEFAULT_LATENCY; break;
        }
        
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        
        inst._uses  = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[]{ inst._op1, inst._op0 } : new LIRRhsHolder[]{ inst._op1 };
        inst._defs  = new LIRRhsHolder[]{ inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        
        // any register instances used must be included in the associated bitsets
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS); }
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {                MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS); }
        if (inst._op0._lirRhs != null)                    inst._op0._lirRhs.noteInstr(inst);
        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())  {                    // DEFINITION to memory
            MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
            if (memLoc0.isStackFrame())        inst._stack_frame_p = true;            
            inst._memRef = memLoc0;
            inst._memRefIsDef = true;
            inst._latency += 0;
            MachineRegister baseRegister = memLoc0.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc0.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
        if (inst._op1._lirRhs != null)                                        inst._op1._lirRhs.noteInstr(inst);
        if (inst._op1._lirRhs != null  && inst._op1._lirRhs.isMemory())  {                    // USE of memory
            MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
            if (memLoc1.isStackFrame())        inst._stack_frame_p = true;
            inst._memRef = memLoc1;
            // A memory source makes this 2 + 14 = 16 under the default and 4 + 14 = 18 on type 10.
            inst._latency += 14;
            MachineRegister baseRegister = memLoc1.register();
            if (baseRegister != null)                        MachineRegister.noteTempInBitSet(baseRegister, inst._usesBS);
            if (memLoc1.isIndexed())                        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * Both operands may be memory. Each memory operand is first passed through
     * ensureMemoryAddressingMode, so make_movlpd only sees the location that call returns. Neither
     * argument may be null, because isMemory() is called on each one.
     */
    public static final LIRInstr emit_movlpd(LIRRhs reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg0.isMemory()) {
            reg0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg0, 31, 32, 0, false);
        }
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movlpd(reg0, reg1);
        converter.emit(instr);
        // Feature bits are only ORed in, never cleared, so the context ends up with the union of
        // all instructions emitted. In this class the pd forms set 0x10 and the ps forms set 8.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * op0 is the destination and op1 the source. op0 must not be null, because the _uses line
     * calls isMemory() on it before any of the null checks below.
     */
    public static final LIRInstr make_movlpd(LIRRhs op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 42);
        inst._mnemonic = "movlpd";
        inst._opcode = 18;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latency starts from this per-CPU table, and the memory blocks below add to it. For
        // example, with a memory source the default becomes 2 + 14 = 16, and on CPU type 11 it
        // becomes 4 + 14 = 18.
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 4; break;

            default:
                inst._latency = 2; break;

        }
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        // A memory destination is listed as a use as well as a def, because its base and index
        // registers are read to form the address. A register destination appears only in _defs.
        inst._uses = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op1, inst._op0} : new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        // Only register operands go into the bit sets directly. A memory operand contributes its
        // address registers to _usesBS in the block below.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }



        {
            if (inst._op0._lirRhs != null) {
                inst._op0._lirRhs.noteInstr(inst);
            }

            if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
                MemoryLocation	memLoc0;
                MachineRegister	base_;
                memLoc0 = (MemoryLocation)inst._op0._lirRhs;


                // _stack_frame_p is only ever set to true, so it stays set if either operand
                // addresses the stack frame.
                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc0;
                // Marks that the instruction writes memory. The op1 block never resets this flag.
                inst._memRefIsDef = true;
                // Adds nothing. A memory destination keeps the table latency unchanged.
                inst._latency +=  0;

                base_ = memLoc0.register();
                if (base_ != null) {
                    // Base and index registers are read even when the memory operand is the
                    // destination, so they go into _usesBS, not _defsBS.
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc0.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
                }
            }



            if (inst._op1._lirRhs != null) {
                inst._op1._lirRhs.noteInstr(inst);
            }

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                // This runs after the op0 block. If both operands are memory, _memRef ends up as
                // the source location, while _memRefIsDef stays true from the destination.
                inst._memRef = memLoc1;
                // A memory source adds 14 to the latency chosen by the CPU switch.
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Same steps as emit_movlpd, but records feature bit 8 instead of 0x10.
     */
    public static final LIRInstr emit_movlps(LIRRhs reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg0.isMemory()) {
            reg0 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg0, 31, 32, 0, false);
        }
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movlps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    public static final LIRInstr make_movlps(LIRRhs op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        // Same layout as make_movlpd. Only the constructor code, mnemonic, extended opcode and the
        // CPU type that gets latency 4 differ.
        inst = new X86BaseLIRInstr(op0, op1, 41);
        inst._mnemonic = "movlps";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 10: inst._latency = 4; break;

            default:
                inst._latency = 2; break;

        }
        inst._op0._fpuStore = true;
        inst._op1._fpuLoad = true;
        // As in make_movlpd, a memory destination is also a use because its address registers are
        // read.
        inst._uses = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op1, inst._op0} : new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
        }



        {
            if (inst._op0._lirRhs != null) {
                inst._op0._lirRhs.noteInstr(inst);
            }

            if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
                MemoryLocation	memLoc0;
                MachineRegister	base_;
                memLoc0 = (MemoryLocation)inst._op0._lirRhs;


                if (memLoc0.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc0;
                inst._memRefIsDef = true;
                inst._latency +=  0;

                base_ = memLoc0.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc0.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
                }
            }



            if (inst._op1._lirRhs != null) {
                inst._op1._lirRhs.noteInstr(inst);
            }

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc1;
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Both operands are registers, so no addressing-mode preparation is needed before building the
     * instruction.
     */
    public static final LIRInstr emit_movlhps(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_movlhps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Register-only form. Neither operand is checked with isRegister(); the casts rely on both
     * parameters being typed MachineRegister.
     */
    public static final LIRInstr make_movlhps(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic = "movlhps";
        inst._opcode = 22;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            // Cases with no body fall through: types 10 and 11 share latency 4, and types 5
            // through 8 share latency 2.
            case 10:

            case 11: inst._latency = 4; break;

            case 5:

            case 6:

            case 7:

            case 8: inst._latency = 2; break;

            case 3: inst._latency = 8; break;

            case 4: inst._latency = 8; break;

            case 2: inst._latency = 2; break;

            default:
                inst._latency = 2; break;

        }
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    /**
     * Same as emit_movlhps apart from the instruction built.
     */
    public static final LIRInstr emit_movhlps(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_movhlps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Same structure as make_movlhps. The opcode differs, and CPU types 3 and 4 get latency 12
     * instead of 8.
     */
    public static final LIRInstr make_movhlps(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic = "movhlps";
        inst._opcode = 18;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 10:

            case 11: inst._latency = 4; break;

            case 5:

            case 6:

            case 7:

            case 8: inst._latency = 2; break;

            case 3: inst._latency = 12; break;

            case 4: inst._latency = 12; break;

            case 2: inst._latency = 2; break;

            default:
                inst._latency = 2; break;

        }
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    /**
     * Only the source may be memory. The destination is typed MachineRegister and is never
     * rewritten.
     */
    public static final LIRInstr emit_movmskpd(MachineRegister reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movmskpd(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * The destination is always a register. The source may be a register or memory, and a memory
     * source adds its address registers to _usesBS and 14 to the latency.
     */
    public static final LIRInstr make_movmskpd(MachineRegister op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic = "movmskpd";
        inst._opcode = 80;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 6; break;

            case 3:

            case 4: inst._latency = 12; break;

            default:
                inst._latency = 2; break;

        }
        inst._op1._fpuLoad = true;
        // op0 is not a use here; only the source is read.
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        // The isRegister() test is needed because op1 may be a MemoryLocation, which must not be
        // cast to MachineRegister.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc1;
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Same steps as emit_movmskpd, recording feature bit 8.
     */
    public static final LIRInstr emit_movmskps(MachineRegister reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_movmskps(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Same structure as make_movmskpd, with its own CPU latency table; CPU type 10 gets latency
     * 22.
     */
    public static final LIRInstr make_movmskps(MachineRegister op0, LIRRhs op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 35);
        inst._mnemonic = "movmskps";
        inst._opcode = 80;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 6; break;

            case 10: inst._latency = 22; break;

            case 3:

            case 4: inst._latency = 12; break;

            case 2: inst._latency = 2; break;

            default:
                inst._latency = 2; break;

        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
                MemoryLocation	memLoc1;
                MachineRegister	base_;

                memLoc1 = (MemoryLocation)inst._op1._lirRhs;


                if (memLoc1.isStackFrame()) inst._stack_frame_p = true;

                inst._memRef = memLoc1;
                inst._latency +=  14;

                base_ = memLoc1.register();
                if (base_ != null) {
                    MachineRegister.noteTempInBitSet(base_, inst._usesBS);
                }

                if (memLoc1.isIndexed()) {
                    MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
                }
            }

        }
        return inst;
    }
    /**
     * Register-to-register form. It records feature bit 0x10 like the other pd instructions.
     */
    public static final LIRInstr emit_addpd(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_addpd(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * Two-operand arithmetic: op0 is read and then overwritten with the result.
     */
    public static final LIRInstr make_addpd(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 37);
        inst._mnemonic = "addpd";
        inst._opcode = 88;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 11: inst._latency = 10; break;

            case 8: inst._latency = 6; break;

            case 5:

            case 6:

            case 7: inst._latency = 8; break;

            case 4: inst._latency = 10; break;

            case 3: inst._latency = 8; break;

            default:
                inst._latency = 2; break;

        }
        // The destination is also an input. Dropping this flag or removing op0 from _uses would
        // let the earlier value of op0 be treated as dead before this instruction.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        // op0 goes into both _usesBS and _defsBS, matching its place in both _uses and _defs.
        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    public static final LIRInstr emit_addps(MachineRegister reg0, MachineRegister reg1, GenericMIR2LIRConverter converter) {
        LIRInstr	instr;
        instr = make_addps(reg0, reg1);

        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    /**
     * Same as make_addpd apart from the encoding fields and the latency table. This table also
     * covers CPU types 10 and 2.
     */
    public static final LIRInstr make_addps(MachineRegister op0, MachineRegister op1) {
        X86BaseLIRInstr	inst;
        inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic = "addps";
        inst._opcode = 88;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 10:

            case 11: inst._latency = 10; break;

            case 8: inst._latency = 6; break;

            case 5:

            case 6:

            case 7: inst._latency = 8; break;

            case 4: inst._latency = 10; break;

            case 3: inst._latency = 8; break;

            case 2: inst._latency = 6; break;

            default:
                inst._latency = 2; break;

        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;


        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);

        if (inst._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);

        if (inst._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);



        {
            if (inst._op0._lirRhs != null)
                inst._op0._lirRhs.noteInstr(inst);

            if (inst._op1._lirRhs != null)
                inst._op1._lirRhs.noteInstr(inst);

        }
        return inst;
    }
    /**
     * Only the source may be memory. It is prepared with ensureMemoryAddressingMode before the
     * instruction is built, and feature bit 0x10 is recorded afterwards.
     */
    public static final LIRInstr emit_addsd(MachineRegister reg0, LIRRhs reg1, GenericMIR2LIRConverter converter) {
        if (reg1.isMemory()) {
            reg1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation)reg1, 31, 32, 0, false);
        }
        LIRInstr	instr;
        instr = make_addsd(reg0, reg1);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds the two-operand form in which op0 is both a source and the result. The source may be
     * a register or a memory location. Null operands are tolerated: each bookkeeping step below
     * skips a null slot.
     */
    public static final LIRInstr make_addsd(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "addsd";
        inst._opcode = 88;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latency depends on CompilationContext._cpuType and is read at build time, so it must
        // be set before instructions are created. Any type not listed gets 2, including new types
        // added later.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        // Only the scalar forms set this, because only they accept a memory source in op1. The
        // packed forms below leave it unset.
        inst._op1._fpuLoad = true;

        // op0 appears in both uses and defs because the old destination value is read. If op0 were
        // dropped from uses, the allocator could treat the previous value as dead before this
        // instruction.
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // The cast is guarded by isRegister because op1 may be a MemoryLocation here. A memory
        // source is handled by the block further down, which registers its base and index
        // registers instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        // a memory operand adds load latency and uses its base and index registers
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            // This block must stay after the latency switch, because the switch assigns rather
            // than adds. If the two were swapped, the memory penalty would be lost.
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            // A memory source adds a fixed 14 to the latency. For example, with _cpuType 5 the
            // latency is 6 + 14 = 20, and with an unlisted type it is 2 + 14 = 16.
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            // A location with no base register contributes no register use. The index register is
            // only consulted when isIndexed reports one.
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * Unlike make_addss, this requires a non-null src, because isMemory is called on it directly.
     */
    public static final LIRInstr emit_addss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // The memory operand is rewritten into an addressable form before the instruction is
            // built. This way _memRef and the base and index uses recorded by make_addss come from
            // the rewritten location, not the original one.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_addss(dest, src);
        converter.emit(instr);
        // Feature bits are only ORed in and never cleared here, so _usedCPUFeatureFlags
        // accumulates over the whole compilation. The ss and ps forms in this class set 8, and the
        // sd and pd forms set 0x10.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }
    public static final LIRInstr make_addss(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "addss";
        inst._opcode = 88;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // This table has entries for types 2 and 10 that the sd table lacks. Type 11 is 8 here,
        // while addsd gives 10 for type 11.
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    /**
     * The packed forms accept only a register source, so no addressing-mode rewrite is done and no
     * memory latency is ever added.
     */
    public static final LIRInstr emit_subpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subpd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Because src is typed MachineRegister, op1 can be cast without the isRegister check used by
     * the scalar forms.
     */
    public static final LIRInstr make_subpd(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "subpd";
        inst._opcode = 92;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // The latencies differ from the scalar tables: types 5 to 7 take 8 here, while type 8
        // alone takes 6.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 8;
                break;
            case 8:
                inst._latency = 6;
                break;
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // This cast is unconditional, which relies on make_subpd only ever receiving a
        // MachineRegister as op1.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_subps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_subps(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_subps(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "subps";
        inst._opcode = 92;
        // The ps forms are the only ones in this class with -1 here. The pd, sd and ss forms all
        // carry a non-negative value.
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 8;
                break;
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * As with the other emit_ methods, src must be non-null, and a memory source is rewritten
     * before the instruction is built.
     */
    public static final LIRInstr emit_subsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_subsd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }
    /**
     * This has the same structure as make_addsd, so a memory src also receives the +14 latency and
     * the base and index register uses. For example, with _cpuType 11 the latency is 8 + 14 = 22.
     */
    public static final LIRInstr make_subsd(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "subsd";
        inst._opcode = 92;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_subss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_subss(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * This is the single-precision counterpart of make_subsd, with the same operand rules. Its
     * latency table also covers types 2 and 10.
     */
    public static final LIRInstr make_subss(MachineRegister dest, LIRRhs src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "subss";
        inst._opcode = 92;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;

        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 8;
                break;
            case 4:
                inst._latency = 10;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to
        inst._op1._fpuLoad = true;

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame()) inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14;
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
        }
        return inst;
    }

    public static final LIRInstr emit_mulpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mulpd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * The multiply latencies are higher than the add and subtract latencies for most listed types.
     * For example, type 4 gives 14 here against 10 for subpd. An unlisted type still falls back to
     * 2.
     */
    public static final LIRInstr make_mulpd(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "mulpd";
        inst._opcode = 89;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 14;
                break;
            case 8:
                inst._latency = 10;
                break;
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    public static final LIRInstr emit_mulps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_mulps(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Unlike mulpd, types 5 to 7 take 10 and type 8 takes 8 here. Types 2 and 10 are also listed.
     */
    public static final LIRInstr make_mulps(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst  = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "mulps";
        inst._opcode = 89;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 8;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 10;
                break;
            case 8:
                inst._latency = 8;
                break;
            case 10:
            case 11:
                inst._latency = 10;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;     // op0 is both read and written to

        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    /**
     * A memory source is rewritten before make_mulsd is called, using the same addressing-mode
     * arguments as the other scalar emit_ methods. The sd feature bit 0x10 is then recorded.
     */
    public static final LIRInstr emit_mulsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_mulsd(dest, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    // scalar double math

    public static final LIRInstr make_mulsd(MachineRegister dest, LIRRhs src) {
        // Scalar two-operand form, dest = dest * src. Dest is always a register; src may be a
        // register or a memory location.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "mulsd";
        inst._opcode = 89;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is taken from CompilationContext._cpuType when the instruction is built, and any
        // type not listed gets 2. An instruction built earlier keeps its value even if the type
        // changes later.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 14;
                break;
            case 8:
                inst._latency = 10;
                break;
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        // Because op0 is read as well as written, it sits in both _uses and _defs and its register
        // goes into both _usesBS and _defsBS.
        inst._op0._defIsAlsoUse = true;
        // Only op1 can come from memory, so only op1 carries the _fpuLoad mark.
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            // op0 is cast without a type check because dest is declared as a MachineRegister.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // A memory op1 is not itself a register. It is left out of _usesBS here, and its address
        // registers are added in the memory step below.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        // Both operands are told about this instruction, including a memory operand.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        // A memory source adds 14 to the table latency. For example, with _cpuType 3 the register
        // form costs 12 and the memory form costs 12 + 14 = 26.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            // the base and index registers of the address are uses too

            MachineRegister base = memLoc1.register();

            // A null base leaves only the index register, if there is one, counted as a use.
            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }

            // The index register is read only for indexed addresses; otherwise it is not
            // consulted.
            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * A memory source is first passed through ensureMemoryAddressingMode. The instruction is built
     * from the operand that call returns, and the original src is no longer used.
     */
    public static final LIRInstr emit_mulss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {

        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }

        LIRInstr instr = make_mulss(dest, src);

        converter.emit(instr);

        // The OR keeps the bits recorded by earlier instructions. Calling make_mulss directly
        // records no feature bit.
        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return instr;
    }

    public static final LIRInstr make_mulss(MachineRegister dest, LIRRhs src) {
        // Same operand rules as make_mulsd, with its own latency table.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "mulss";
        inst._opcode = 89;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 8;
                break;
            case 3:
                inst._latency = 12;
                break;
            case 4:
                inst._latency = 14;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 8;
                break;
            case 10:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For example, with _cpuType 2 the memory form costs 8 + 14 = 22.
            inst._latency += 14;
            // the base and index registers of the address are uses too

            MachineRegister base = memLoc1.register();

            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /**
     * The packed form takes only a register source, so there is no addressing-mode step before
     * building.
     */
    public static final LIRInstr emit_divpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divpd(dest, src);
        converter.emit(instr);

        // Packed double, so it sets the same 0x10 bit as the scalar double forms.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }

    public static final LIRInstr make_divpd(MachineRegister dest, MachineRegister src) {
        // Both operands are registers, so op1 gets no _fpuLoad mark and there is no memory step.
        // op0 is still read and written.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "divpd";
        inst._opcode = 94;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 138;
                break;
            case 4:
                inst._latency = 140;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 126;
                break;
            case 8:
                inst._latency = 36;
                break;
            case 11:
                inst._latency = 74;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        // op1 is cast without an isRegister check because src is declared as a MachineRegister.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }

    public static final LIRInstr emit_divps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        LIRInstr instr = make_divps(dest, src);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return instr;
    }

    public static final LIRInstr make_divps(MachineRegister dest, MachineRegister src) {
        // Same register-only layout as make_divpd, with a different constructor kind, extended
        // opcode and latency table.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "divps";
        inst._opcode = 94;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 96;
                break;
            case 3:
                inst._latency = 78;
                break;
            case 4:
                inst._latency = 80;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 70;
                break;
            case 8:
                inst._latency = 36;
                break;
            case 10:
                inst._latency = 58;
                break;
            case 11:
                inst._latency = 66;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        return inst;
    }


    /**
     * Same preparation as emit_mulss: a memory source is rewritten by the converter before
     * make_divsd sees it.
     */
    public static final LIRInstr emit_divsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {

        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_divsd(dest, src);

        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }

    public static final LIRInstr make_divsd(MachineRegister dest, LIRRhs src) {
        // Same operand rules as make_mulsd. Only the opcode, extended opcode and latency table
        // differ.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "divsd";
        inst._opcode = 94;
        inst._extended_opcode = 242;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 76;
                break;
            case 4:
                inst._latency = 78;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 64;
                break;
            case 8:
                inst._latency = 36;
                break;
            case 11:
                inst._latency = 40;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For example, with _cpuType 8 the memory form costs 36 + 14 = 50.
            inst._latency += 14;
            // the base and index registers of the address are uses too

            MachineRegister base = memLoc1.register();

            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }


    /**
     * Same preparation as emit_mulss, including the single-precision feature bit 8.
     */
    public static final LIRInstr emit_divss(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_divss(dest, src);

        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return instr;
    }

    public static final LIRInstr make_divss(MachineRegister dest, LIRRhs src) {
        // Same operand rules as make_mulss, with a divide latency table.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 36);
        inst._mnemonic = "divss";
        inst._opcode = 94;
        inst._extended_opcode = 243;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 36;
                break;
            case 3:
                inst._latency = 46;
                break;
            case 4:
                inst._latency = 64;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 36;
                break;
            case 10:
            case 11:
                inst._latency = 32;
                break;
            default:
                inst._latency = 2;
                break;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[]{inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        // post process side effects
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }

        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }

        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // For example, with _cpuType 10 the memory form costs 32 + 14 = 46.
            inst._latency += 14;
            // the base and index registers of the address are uses too

            MachineRegister base = memLoc1.register();

            if (base != null) {
                MachineRegister.noteTempInBitSet(base, inst._usesBS);
            }

            if (memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    //
    // 2-way 64bit
    //
    public static final LIRInstr emit_sqrtpd(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        // Register-only packed square root, which sets the double-precision bit 0x10.
        LIRInstr instr = make_sqrtpd(dest, src);
        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }


    /**
     * Unary form: op0 is written without being read, so it has no _defIsAlsoUse mark. It stays out
     * of _uses and _usesBS and appears only in _defs and _defsBS.
     */
    public static final LIRInstr make_sqrtpd(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 37);
        inst._mnemonic = "sqrtpd";
        inst._opcode = 81;
        inst._extended_opcode = 102;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 138;
                break;
            case 4:
                inst._latency = 140;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 230;
                break;
            case 8:
                inst._latency = 58;
                break;
            case 11:
                inst._latency = 102;
                break;

            default:
                inst._latency = 2;
                break;
        }

        // Only the source is a use. Adding op0 here would make the old dest value look live into
        // this instruction.
        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }

    //
    // Four way 32bit
    //
    public static final LIRInstr emit_sqrtps(MachineRegister dest, MachineRegister src, GenericMIR2LIRConverter converter) {
        // Register-only packed single-precision square root, which sets bit 8.
        LIRInstr instr = make_sqrtps(dest, src);

        converter.emit(instr);

        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Same unary layout as make_sqrtpd: op1 is only read and op0 is only written.
     */
    public static final LIRInstr make_sqrtps(MachineRegister dest, MachineRegister src) {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(dest, src, 43);
        inst._mnemonic = "sqrtps";
        inst._opcode = 81;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 112;
                break;
            case 3:
                inst._latency = 46;
                break;
            case 4:
                inst._latency = 64;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 114;
                break;
            case 8:
                inst._latency = 58;
                break;
            case 10:
                inst._latency = 70;
                break;
            case 11:
                inst._latency = 78;
                break;
            default:
                inst._latency = 2;
                break;
        }

        inst._uses = new LIRRhsHolder[]{inst._op1};
        inst._defs = new LIRRhsHolder[]{inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }


        return inst;
    }

    //
    // Scalar double 64bit
    //

    public static final LIRInstr emit_sqrtsd(MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter) {
        // A memory source is rewritten by the converter first, as in the other scalar emit_
        // methods.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_sqrtsd(dest, src);

        converter.emit(instr);
        // Scalar double, so it sets 0x10. The flag is recorded only after the instruction has been
        // emitted.
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return instr;
    }
  
  public static final LIRInstr make_sqrtsd(MachineRegister op0, LIRRhs op1)
  { // sqrtsd   <regf>..., <regf> or <mem>
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 36);
    
    inst._mnemonic = "sqrtsd";
    inst._opcode = 0x51;
    inst._extended_opcode = 0xf2;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    // This is the per-CPU-type latency before any memory-operand adjustment.
    switch (CompilationContext._cpuType)
    {
      case 3:
        inst._latency =  76;
        break;
      case 4:
        inst._latency =  78;
        break;
      case 5:
      case 6:
      case 7:
        inst._latency =  116;
        break;
      case 8:
        inst._latency =  58;
        break;
      case 11:
        inst._latency =  54;
        break;
      // CPU types with no case here get the nominal latency of 2.
      default:
        inst._latency =  2;
        break;
    }

    inst._op1._fpuLoad = true;
    
    // Only op1 is a use here. op0 is listed solely as a def and is not flagged _defIsAlsoUse,
    // unlike in the max and min forms.
    inst._uses = new LIRRhsHolder[1];
    inst._uses[0] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;
    
    // The cast is guarded by isRegister because op1 may be a MemoryLocation. For a memory source,
    // the registers noted as used are its base and index, in the block below.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                         inst._usesBS);
    
    // op0 is declared as MachineRegister, so the cast needs only a null check.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                         inst._defsBS);
    
    // A null operand is skipped in this step and in every other one. An instruction built over an
    // empty holder therefore gets no bit-set entry and no back reference for that operand.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    // Only a memory source sets _memRef, and _stack_frame_p when the location is in the stack
    // frame. A register source leaves both untouched, and _stack_frame_p is never set back to
    // false here.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      // This must follow the switch, which assigns the latency outright and would overwrite the
      // addition. A memory source adds 14 to the table value, so sqrtsd from memory on CPU type 3
      // costs 76 + 14 = 90.
      inst._latency +=  14;
      
      // A memory operand with no base register adds only its index, if any, to the use set.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }
    
    return inst;
  }
  
  /**
   * Emits sqrtss with op0 as the destination and op1 as a register or memory source. Returns the
   * instruction already appended to the converter.
   */
  public static final LIRInstr emit_sqrtss(MachineRegister op0, LIRRhs op1,
                                           GenericMIR2LIRConverter converter)
  {
    // A memory source first goes through ensureMemoryAddressingMode. The location that call
    // returns, not the caller's, is what make_sqrtss receives.
    if (op1.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)op1;
      op1 = converter.ensureMemoryAddressingMode(null, memLoc1,
                                                 31, 32,
                                                 0, false);
    }
    
    LIRInstr instr = make_sqrtss(op0, op1);
    converter.emit(instr);
    // Single-precision forms OR in 8 and double-precision forms OR in 0x10. These bits only
    // accumulate on the code-generation context and are never cleared here.
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }
  
  /**
   * Follows the same steps as make_sqrtsd, with the 0xf3 prefix and its own latency table, which
   * also covers CPU types 2 and 10.
   */
  public static final LIRInstr make_sqrtss(MachineRegister op0, LIRRhs op1)
  { // sqrtss   <regf>..., <regf> or <mem>
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 36);
    
    inst._mnemonic = "sqrtss";
    inst._opcode = 0x51;
    inst._extended_opcode = 0xf3;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 2:
        inst._latency =  60;
        break;
      case 3:
        inst._latency =  46;
        break;
      case 4:
        inst._latency =  64;
        break;
      case 5:
      case 6:
      case 7:
        inst._latency =  60;
        break;
      case 8:
        inst._latency =  58;
        break;
      case 10:
      case 11:
        inst._latency =  38;
        break;
      default:
        inst._latency =  2;
        break;
    }

    inst._op1._fpuLoad = true;
    
    inst._uses = new LIRRhsHolder[1];
    inst._uses[0] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;
    
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                         inst._usesBS);
    
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                         inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency +=  14;
      
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }
    
    return inst;
  }
  
  /**
   * op1 is a register, so no addressing-mode normalisation is needed before emitting.
   */
  public static final LIRInstr emit_maxpd(MachineRegister op0, MachineRegister op1,
                                          GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_maxpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }
  
  /**
   * Packed forms take only a register source. So op1 is cast without an isRegister check, and no
   * memory bookkeeping or latency adjustment follows.
   */
  public static final LIRInstr make_maxpd(MachineRegister op0, MachineRegister op1)
  { // maxpd   <regf>..., <regf>
    
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 37);
    
    inst._mnemonic = "maxpd";
    inst._opcode = 0x5f;
    // 0x66, 0xf2 and 0xf3 are the standard prefixes that select the packed-double, scalar-double
    // and scalar-single forms of the shared 0x5f opcode. Packed single carries -1 instead of a
    // prefix value.
    inst._extended_opcode = 0x66;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 3:
        inst._latency =  8;
        break;
      case 4:
        inst._latency =  10;
        break;
      case 5:
      case 6:
      case 7:
        inst._latency =  8;
        break;
      case 8:
        inst._latency =  6;
        break;
      case 11:
        inst._latency =  6;
        break;
      default:
        inst._latency =  2;
        break;
    }

    // The two-operand form reads the destination before writing it. So op0 is marked as both def
    // and use, and it appears in _uses and _usesBS as well as in _defs and _defsBS.
    inst._op0._defIsAlsoUse = true;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS);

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

  /**
   * op1 is a register, so the instruction is emitted directly and the single-precision feature bit
   * is recorded.
   */
  public static final LIRInstr emit_maxps(MachineRegister op0, MachineRegister op1,
                                          GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_maxps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }
  
  public static final LIRInstr make_maxps(MachineRegister op0, MachineRegister op1)
  { // maxps   <regf>..., <regf>
    
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 43);
    
    inst._mnemonic = "maxps";
    inst._opcode = 0x5f;
    // -1 stands in place of a prefix for the packed-single form, which has none.
    inst._extended_opcode = -1;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 2:
        inst._latency =  6;
        break;
      case 3:
        inst._latency =  8;
        break;
      case 4:
        inst._latency =  10;
        break;
      case 5:
      case 6:
      case 7:
        inst._latency =  8;
        break;
      case 8:
        inst._latency =  6;
        break;
      case 10:
      case 11:
        inst._latency =  6;
        break;
      default:
        inst._latency =  2;
        break;
    }

    inst._op0._defIsAlsoUse = true;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS);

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
  
  /**
   * A memory source is normalised as in emit_sqrtss before the instruction is built.
   */
  public static final LIRInstr emit_maxsd(MachineRegister op0, LIRRhs op1,
                                          GenericMIR2LIRConverter converter)
  {
    if (op1.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)op1;
      op1 = converter.ensureMemoryAddressingMode(null, memLoc1,
                                                 31, 32,
                                                 0, false);
    }
    
    // make_maxsd receives the normalised location returned above, not the caller's original one.
    LIRInstr instr = make_maxsd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }
  
  public static final LIRInstr make_maxsd(MachineRegister op0, LIRRhs op1)
  { // maxsd   <regf>..., <regf> or <mem>
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 36);
    
    inst._mnemonic = "maxsd";
    inst._opcode = 0x5f;
    inst._extended_opcode = 0xf2;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 3:
        inst._latency =  8;
        break;
      case 4:
        inst._latency =  10;
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        inst._latency =  6;
        break;
      case 11:
        inst._latency =  8;
        break;
      default:
        inst._latency =  2;
        break;
    }

    // Like the other scalar forms that accept a memory source, this marks op1 as an FPU load. The
    // packed register-only forms do not.
    inst._op0._defIsAlsoUse = true;
    inst._op1._fpuLoad = true;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                         inst._usesBS);
    
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    // Memory handling and the +14 latency match sqrtsd. For example, maxsd from memory on CPU type
    // 4 costs 10 + 14 = 24.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      inst._latency +=  14;
      
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }
    
    return inst;
  }
  
  public static final LIRInstr emit_maxss(MachineRegister op0, LIRRhs op1,
                                          GenericMIR2LIRConverter converter)
  {
    if (op1.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)op1;
      op1 = converter.ensureMemoryAddressingMode(null, memLoc1,
                                                 31, 32,
                                                 0, false);
    }
    
    LIRInstr instr = make_maxss(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }
  
  /**
   * Scalar single-precision maximum. op0 is both read and written, and op1 may be a register or
   * memory.
   */
  public static final LIRInstr make_maxss(MachineRegister op0, LIRRhs op1)
  { // maxss   <regf>..., <regf> or <mem>
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 36);
    
    inst._mnemonic = "maxss";
    inst._opcode = 0x5f;
    inst._extended_opcode = 0xf3;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 2:
        inst._latency =  6;
        break;
      case 3:
        inst._latency =  8;
        break;
      case 4:
        inst._latency =  10;
        break;
      case 5:
      case 6:
      case 7:
      case 8:
        inst._latency =  6;
        break;
      case 10:
      case 11:
        inst._latency =  4;
        break;
      default:
        inst._latency =  2;
        break;
    }

    inst._op0._defIsAlsoUse = true;
    inst._op1._fpuLoad = true;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                         inst._usesBS);
    
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc1;
      // For example, maxss from memory on CPU type 10 costs 4 + 14 = 18.
      inst._latency +=  14;
      
      MachineRegister base_ = memLoc1.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }
    
    return inst;
  }
  
  public static final LIRInstr emit_minpd(MachineRegister op0, MachineRegister op1,
                                          GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_minpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }
  
  /**
   * Packed-double minimum with the same operand rules as make_maxpd, using opcode 0x5d in place of
   * 0x5f.
   */
  public static final LIRInstr make_minpd(MachineRegister op0, MachineRegister op1)
  { // minpd   <regf>..., <regf>
    
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 37);
    
    inst._mnemonic = "minpd";
    inst._opcode = 0x5d;
    inst._extended_opcode = 0x66;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 3:
        inst._latency =  8;
        break;
      case 4:
        inst._latency =  10;
        break;
      case 5:
      case 6:
      case 7:
        inst._latency =  8;
        break;
      case 8:
        inst._latency =  6;
        break;
      case 11:
        inst._latency =  6;
        break;
      default:
        inst._latency =  2;
        break;
    }

    inst._op0._defIsAlsoUse = true;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS);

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

  public static final LIRInstr emit_minps(MachineRegister op0, MachineRegister op1,
                                          GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_minps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }
  
  /**
   * Packed-single minimum with the same operand rules as make_maxps, using opcode 0x5d.
   */
  public static final LIRInstr make_minps(MachineRegister op0, MachineRegister op1)
  { // minps   <regf>..., <regf>
    
    X86BaseLIRInstr inst =
      new X86BaseLIRInstr(op0, op1, 43);
    
    inst._mnemonic = "minps";
    inst._opcode = 0x5d;
    inst._extended_opcode = -1;
    
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop  = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;
    
    switch (CompilationContext._cpuType)
    {
      case 2:
        inst._latency =  6;
        break;
      case 3:
        inst._latency =  8;
        break;
      case 4:
        inst._latency =  10;
        break;
      case 5:
      case 6:
      case 7:
        inst._latency =  8;
        break;
      case 8:
        inst._latency =  6;
        break;
      case 10:
      case 11:
        inst._latency =  6;
        break;
      default:
        inst._latency =  2;
        break;
    }

    inst._op0._defIsAlsoUse = true;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op0;
    inst._uses[1] = inst._op1;
    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS);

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
  
  /**
   * Scalar-double minimum. A memory source is normalised before make_minsd builds the instruction.
   */
  public static final LIRInstr emit_minsd(MachineRegister op0, LIRRhs op1,
                                          GenericMIR2LIRConverter converter)
  {
    if (op1.isMemory())
    {
      MemoryLocation memLoc1 = (MemoryLocation)op1;
      op1 = converter.ensureMemoryAddressingMode(null, memLoc1,
                                                 31, 32,
                                                 0, false);
    }
    
    // make_minsd receives the location returned by ensureMemoryAddressingMode when op1 was memory.
    LIRInstr instr = make_minsd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_minsd(MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);

    inst._mnemonic = "minsd";

    // minsd and minss share opcode 0x5D. The 0xF2 or 0xF3 prefix held in _extended_opcode alone
    // selects double or single precision.
    inst._opcode = 0x5D;
    inst._extended_opcode = 0xF2;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
          inst._latency = 8;
          break;

        case 4:
          inst._latency = 10;
          break;

        case 5:
        case 6:
        case 7:
        case 8:
          inst._latency = 6;
          break;

        case 11:
          inst._latency = 8;
          break;

        // CPU types not listed fall to 2; this includes types 2 and 10, which make_minss lists
        // separately.
        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    // op0 is both source and destination (op0 = min(op0, op1)), so it is listed in uses as well as
    // defs. Without this, its old value could be treated as dead before this instruction.
    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    // op1 goes into _usesBS directly only when it is a register. A memory operand is not a
    // MachineRegister, so it cannot take this cast; its base and index registers are noted in the
    // memory block below.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // op1 is told about this instruction whether it is a register or a memory location.
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    // memory reference
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
      {
        MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

        // This only ever sets the flag; a non-stack memory operand leaves it as it was.
        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;

        inst._memRef = memLoc;
        // This runs after the CPU switch, so the surcharge adds to the per-CPU value instead of
        // being overwritten. On CPU type 3 a memory operand gives 8 + 14 = 22; on an unlisted type
        // it gives 2 + 14 = 16.
        inst._latency += 14;  // extra cost of the memory operand

        // base and index registers are used by the address
        MachineRegister base = memLoc.register();
        // The base may be null, and then only the index, if any, is recorded. The index register
        // is read only when isIndexed() holds.
        if (base != null)
          MachineRegister.noteTempInBitSet(base, inst._usesBS);

        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
            inst._usesBS);
      }

    // The caller gets the instruction back and decides whether to emit it; nothing here adds it to
    // a converter.
    return inst;
  }

  // forms: reg -> reg
  //        reg -> mem(ea)
  //
  public static final
    LIRInstr emit_minss(MachineRegister op0, LIRRhs op1,
      GenericMIR2LIRConverter converter)
   {
    if (op1.isMemory())
      {
        // Only memory operands are rewritten, and this happens before make_minss reads op1. That
        // way the latency surcharge and the base and index registers in _usesBS come from the
        // location that is actually emitted.
        op1 = converter.ensureMemoryAddressingMode(null,
          (MemoryLocation)op1, 31, 32, 0 , false);
      }

    LIRInstr instr = make_minss(op0, op1);
    // Emitted only after make_minss has filled in the uses, defs and latency.
    converter.emit(instr);
    // The bit is OR-ed in after emitting, so bits from earlier instructions are kept. The
    // single-precision forms set 8 and the double-precision forms set 0x10.
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }

  public static final
    LIRInstr make_minss(MachineRegister op0, LIRRhs op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);

    inst._mnemonic = "minss";

    inst._opcode = 0x5D;
    inst._extended_opcode = 0xF3;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    // Unlisted CPU types use 2. The memory surcharge further down is added on top of whichever
    // value is chosen here.
    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 6;
          break;

        case 3:
          inst._latency = 8;
          break;

        case 4:
          inst._latency = 10;
          break;

        case 5:
        case 6:
        case 7:
        case 8:
          inst._latency = 6;
          break;

        case 10:
        case 11:
          inst._latency = 4;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    // op0 is both source and destination, so it appears in uses and defs alike. op1 is flagged as
    // an FPU load whether it is a register or memory.
    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    // op1 goes into _usesBS directly only when it is a register. A memory operand contributes its
    // base and index registers in the memory block below instead.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    // memory reference
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
      {
        MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;

        if (memLoc.isStackFrame())
          inst._stack_frame_p = true;

        inst._memRef = memLoc;
        // This runs after the CPU switch, so the surcharge adds to the per-CPU value. On CPU type
        // 10 a memory operand gives 4 + 14 = 18; on an unlisted type it gives 2 + 14 = 16.
        inst._latency += 14;  // extra cost of the memory operand

        // base and index registers are used by the address
        MachineRegister base = memLoc.register();
        if (base != null)
          MachineRegister.noteTempInBitSet(base, inst._usesBS);

        if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
            inst._usesBS);
      }

    return inst;
  }

  /**
   * Register-to-register only. Records the 0x10 feature bit shared by the double-precision forms.
   */
  public static final LIRInstr emit_andpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_andpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "andpd";

    inst._opcode = 0x54;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    // These packed logical forms take only register operands. op1 is therefore cast without a
    // check, and there is no memory-reference block.
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Register-to-register only. Records the 8 feature bit shared by the single-precision forms.
   */
  public static final LIRInstr emit_andps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


  public static final
    LIRInstr make_andps(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);

    inst._mnemonic = "andps";

    inst._opcode = 0x54;
    // The ps forms use -1 here where the matching pd forms use 0x66. andps and andpd otherwise
    // share opcode 0x54.
    inst._extended_opcode = -1;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 4;
          break;

        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 5:
          inst._latency = 4;
          break;

        case 10:
        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_andnpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andnpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_andnpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "andnpd";

    inst._opcode = 0x55;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_andnps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_andnps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


  public static final
    LIRInstr make_andnps(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);

    inst._mnemonic = "andnps";

    // Same opcode 0x55 as andnpd; only _extended_opcode and the third constructor argument differ.
    inst._opcode = 0x55;
    inst._extended_opcode = -1;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 4;
          break;

        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 5:
          inst._latency = 4;
          break;

        case 10:
        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_orpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_orpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_orpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "orpd";

    inst._opcode = 0x56;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_orps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_orps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }


  public static final
    LIRInstr make_orps(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);

    inst._mnemonic = "orps";

    // Same opcode 0x56 as orpd; only _extended_opcode and the third constructor argument differ.
    inst._opcode = 0x56;
    inst._extended_opcode = -1;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 2:
          inst._latency = 4;
          break;

        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 5:
        case 6:
        case 7:
          inst._latency = 4;
          break;

        case 8:
          inst._latency = 2;
          break;

        case 10:
        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  public static final LIRInstr emit_xorpd(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_xorpd(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_xorpd(MachineRegister op0, MachineRegister op1) {

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 37);

    inst._mnemonic = "xorpd";

    inst._opcode = 0x57;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType)
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // defIsAlsoUse
    inst._op0._defIsAlsoUse = true;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _usesBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._usesBS);
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
        inst._usesBS);

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Zeroes op0 and records the 0x10 feature bit like the other double-precision forms.
   */
  public static final LIRInstr emit_clrpd(MachineRegister op0,
    GenericMIR2LIRConverter converter) {

    LIRInstr instr = make_clrpd(op0);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 0x10L;
    return instr;
  }


  public static final
    LIRInstr make_clrpd(MachineRegister op0) {

    // This instruction is a XORPD with both source registers
    // being the same

    X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 38);

    inst._mnemonic = "clrpd";

    // Encoding is identical to make_xorpd; only the mnemonic and the use set differ.
    inst._opcode = 0x57;
    inst._extended_opcode = 0x66;

    inst._isMove = false;
    inst._isCall = false;

    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;

    inst._mayHaveSideEffects = false;

    // Keep this table identical to make_xorpd's, because the emitted instruction is an xorpd.
    switch (CompilationContext._cpuType) // xorpd latency
      {
        case 3:
        case 4:
          inst._latency = 8;
          break;

        case 11:
          inst._latency = 6;
          break;

        default:
          inst._latency = 2;
      }

    // the result does not depend on the old register value: no uses
    inst._uses = _emptyLIRRhsHolder;
    // _defIsAlsoUse is not set and _usesBS stays empty, so op0 is not treated as live into this
    // instruction. A preceding write to it can then be treated as dead.
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // _defsBS
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
        inst._defsBS);

    // _noteInstr
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Register-to-register only. Records feature bit 8 like the other single-precision forms.
   */
  public static final LIRInstr emit_xorps(MachineRegister op0, MachineRegister op1,
      GenericMIR2LIRConverter converter)
   {
    LIRInstr instr = make_xorps(op0, op1);
    converter.emit(instr);
    converter._cgctx._usedCPUFeatureFlags |= 8L;
    return instr;
  }

    /**
     * Builds an xorps that reads dst and src and writes dst. The latency is looked up from
     * CompilationContext._cpuType when the instruction is made, so it does not follow a later
     * change of CPU type.
     */
    public static final LIRInstr make_xorps (MachineRegister dst,
                                             MachineRegister src)
    {
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, 43);
        instr._mnemonic      = "xorps";
        instr._opcode        = 87;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 4; break;
            case 3:
            case 4:                             instr._latency = 8; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 4; break;
            case 8:                             instr._latency = 2; break;
            case 10:
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        // The two-operand form reads op0 as well as writing it. That is why op0 appears in both
        // _uses and _defs and in both bit sets. Dropping it from _uses or _usesBS would lose the
        // read of dst's old value.
        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        // Each present operand is cast to MachineRegister, so a non-register operand would throw
        // ClassCastException. An operand whose _lirRhs is null is skipped here and in noteInstr,
        // but its holder stays in _uses.
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);

        return instr;
    }

    /**
     * Builds the instruction first and emits it before recording the feature bit. The returned
     * instruction is the same one handed to converter.
     */
    public static final LIRInstr emit_clrps (MachineRegister dst, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        instr = make_clrps (dst);
        converter.emit (instr);
        // The feature bit is ORed in, so the flags gather every feature used and are never cleared
        // here. clrps, cmpps, cmpss and comiss set 8, while cmppd, cmpsd, comisd and ucomisd set
        // 0x10.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_clrps (MachineRegister dst)
    {
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, 44);
        instr._mnemonic      = "clrps";
        instr._opcode        = 87;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 4; break;
            case 3:
            case 4:                             instr._latency = 8; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 4; break;
            case 8:                             instr._latency = 2; break;
            case 10:
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        // Nothing is read, so dst's previous value is not a use. This shares opcode 87 with
        // make_xorps, but unlike it sets no _defIsAlsoUse and records dst only in _defsBS.
        instr._uses = _emptyLIRRhsHolder;
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);

        return instr;
    }

    /**
     * Nothing here checks mode. It is passed straight through to make_cmppd as the third operand.
     */
    public static final LIRInstr emit_cmppd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmppd (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds a cmppd that reads and writes dst, reads src and carries mode as a third operand.
     */
    public static final LIRInstr make_cmppd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)

	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 40);
        instr._mnemonic      = "cmppd";
        instr._opcode        = 194;
        instr._extended_opcode = 102;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            // _cpuType values not listed, including 2 and 10 which make_cmpps lists, take the
            // default latency of 2.
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 8; break;
            case 8:                             instr._latency = 6; break;
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        // The mode constant is op2. It is registered through noteInstr but kept out of _uses and
        // both bit sets, so it never counts as a register read or write.
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_cmpps (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmpps (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Builds a cmpps with the same operand roles as make_cmppd. Its latency table lists types 2
     * and 10 as well.
     */
    public static final LIRInstr make_cmpps (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)
	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 39);
        instr._mnemonic      = "cmpps";
        instr._opcode        = 194;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 6; break;
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 8; break;
            case 8:                             instr._latency = 6; break;
            case 10:
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_cmpsd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmpsd (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    public static final LIRInstr make_cmpsd (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)

	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 40);
        instr._mnemonic      = "cmpsd";
        instr._opcode        = 194;
        instr._extended_opcode = 242;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            // As in make_cmppd, types 2 and 10 are not listed here and take the default of 2,
            // whereas make_cmpss gives them 6 and 4.
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:                             instr._latency = 8; break;
            case 8:                             instr._latency = 6; break;
            case 11:                            instr._latency = 6; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_cmpss (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode,
                                             GenericMIR2LIRConverter       converter)
    {
        LIRInstr    instr;

        instr = make_cmpss (dst, src, mode);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_cmpss (MachineRegister    dst,
                                             MachineRegister    src,
                                             MIRConstant        mode)
	{
        X86BaseLIRInstr     instr;

        instr                = new X86BaseLIRInstr (dst, src, mode, 40);
        instr._mnemonic      = "cmpss";
        instr._opcode        = 194;
        instr._extended_opcode = 243;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 2:                             instr._latency = 6; break;
            case 3:                             instr._latency = 8; break;
            case 4:                             instr._latency = 10; break;
            case 5:
            case 6:
            case 7:
            // Type 8 shares the 5 to 7 group here and gets 6. In make_cmpps the 5 to 7 group gets
            // 8 instead.
            case 8:                             instr._latency = 6; break;
            case 10:
            case 11:                            instr._latency = 4; break;
            default:                            instr._latency = 2; break;
          }

        instr._op0._defIsAlsoUse = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = new LIRRhsHolder [] { instr._op0 };
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);
        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._defsBS);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);
        if (instr._op2._lirRhs != null)
            instr._op2._lirRhs.noteInstr (instr);

        return instr;
    }

    public static final LIRInstr emit_comisd (MachineRegister lhs, LIRRhs rhs, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        // rhs must not be null, since isMemory is called on it. A memory rhs is replaced by
        // whatever ensureMemoryAddressingMode returns, and that returned location is the one the
        // instruction records.
        if (rhs.isMemory ())
            rhs = converter.ensureMemoryAddressingMode (null, (MemoryLocation)rhs, 31, 32, 0, false);
        instr = make_comisd (lhs, rhs);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds a comisd that reads lhs and rhs, writes no register and sets the six flags listed
     * below.
     */
    public static final LIRInstr make_comisd (MachineRegister lhs, LIRRhs rhs)
	{
        X86BaseLIRInstr     instr;
        MachineRegister       R1;

        instr                = new X86BaseLIRInstr (lhs, rhs, 36);
        instr._mnemonic      = "comisd";
        instr._opcode        = 47;
        instr._extended_opcode = 102;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 3:                             instr._latency = 12; break;
            case 4:                             instr._latency = 14; break;
            case 11:                            instr._latency = 8; break;
            default:                            instr._latency = 2; break;
          }

        instr._op1._fpuLoad  = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        // rhs may be a register or a memory location, so it is cast and noted only when isRegister
        // holds. A memory operand's registers are recorded further down instead.
        if (instr._op1._lirRhs != null)
            if (instr._op1._lirRhs.isRegister ())
                MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        // Flags are not operands, so these bits in _defsBS are the only record that this compare
        // overwrites them; dropping one would hide that write from anything reading _defsBS. The
        // register operands are only read, which is why _defs stays empty.
        instr._defsBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);

        // A memory rhs adds 14 to the latency the switch already assigned, so this step must come
        // after the switch. With _cpuType 3 that gives 12 + 14 = 26; with an unlisted type it
        // gives 2 + 14 = 16. The base and index registers of the location also become uses.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory ())
          {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;

            // This only sets _stack_frame_p and never clears it.
            if (memLoc.isStackFrame ())
                instr._stack_frame_p = true;

            // _memRef is set only for a memory operand and otherwise keeps whatever the
            // constructor left.
            instr._memRef = memLoc;
            instr._latency += 14;

            // the register used for addressing is a "use" of this instruction
            if ((R1 = memLoc.register ()) != null)
                MachineRegister.noteTempInBitSet (R1, instr._usesBS);

            // The index register is recorded only when isIndexed holds; otherwise indexRegister is
            // never called.
            if (memLoc.isIndexed ())
                MachineRegister.noteTempInBitSet (memLoc.indexRegister (), instr._usesBS);
          }
        return instr;
    }

    /**
     * Same sequence as emit_comisd, but records feature bit 8 instead of 0x10.
     */
    public static final LIRInstr emit_comiss (MachineRegister lhs, LIRRhs rhs, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        if (rhs.isMemory ())
            rhs = converter.ensureMemoryAddressingMode (null, (MemoryLocation)rhs, 31, 32, 0, false);
        instr = make_comiss (lhs, rhs);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    public static final LIRInstr make_comiss (MachineRegister lhs, LIRRhs rhs)
	{
        X86BaseLIRInstr     instr;
        MachineRegister       R1;

        instr                = new X86BaseLIRInstr (lhs, rhs, 35);
        instr._mnemonic      = "comiss";
        instr._opcode        = 47;
        instr._extended_opcode = -1;
        instr._isMove        = false;
        instr._isCall        = false;
        instr._isNop         = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle = 0;
        instr._mayHaveSideEffects = false;

        // latency depends on the target CPU type
        switch (CompilationContext._cpuType)
          {
            case 3:                             instr._latency = 12; break;
            case 4:                             instr._latency = 14; break;
            // Type 10 is listed here but not in make_comisd, where it falls to the default of 2.
            case 10:                            instr._latency = 6; break;
            case 11:                            instr._latency = 8; break;
            default:                            instr._latency = 2; break;
          }

        instr._op1._fpuLoad  = true;

        instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
        instr._defs = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null)
            MachineRegister.noteTempInBitSet ((MachineRegister)instr._op0._lirRhs, instr._usesBS);
        if (instr._op1._lirRhs != null)
            if (instr._op1._lirRhs.isRegister ())
                MachineRegister.noteTempInBitSet ((MachineRegister)instr._op1._lirRhs, instr._usesBS);

        instr._defsBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._defsBS.set (X86RegFileInfo.X86Register._af._uniqueRegNumber);

        if (instr._op0._lirRhs != null)
            instr._op0._lirRhs.noteInstr (instr);
        if (instr._op1._lirRhs != null)
            instr._op1._lirRhs.noteInstr (instr);

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory ())
          {
            MemoryLocation memLoc = (MemoryLocation)instr._op1._lirRhs;

            if (memLoc.isStackFrame ())
                instr._stack_frame_p = true;

            instr._memRef = memLoc;
            instr._latency += 14;

            // the register used for addressing is a "use" of this instruction
            if ((R1 = memLoc.register ()) != null)
                MachineRegister.noteTempInBitSet (R1, instr._usesBS);

            if (memLoc.isIndexed ())
                MachineRegister.noteTempInBitSet (memLoc.indexRegister (), instr._usesBS);
          }
        return instr;
    }

    /**
     * Follows the same path as emit_comisd: a memory rhs goes through ensureMemoryAddressingMode
     * before the instruction is built. Feature bit 0x10 is recorded after the emit.
     */
    public static final LIRInstr emit_ucomisd (MachineRegister lhs, LIRRhs rhs, GenericMIR2LIRConverter converter)
    {
        LIRInstr    instr;

        if (rhs.isMemory ())
            rhs = converter.ensureMemoryAddressingMode (null, (MemoryLocation)rhs, 31, 32, 0, false);
        instr = make_ucomisd (lhs, rhs);
        converter.emit (instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds, without emitting, an unordered double-precision compare of dst with src. src may be
     * a register or a memory location, and the result defines only flags.
     */
    public static final LIRInstr make_ucomisd(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(dst, src, 36);
        inst._mnemonic = "ucomisd";
        inst._opcode = 0x2e;
        // 0x66 is the operand-size prefix that selects the double-precision form of the shared
        // opcode byte. The ss/ps makers use the same opcode with -1 here.
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Latency is chosen from the CPU type read when the instruction is built; types without a
        // case get 2.
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 14;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        // op1 may be a memory location, so it is flagged as a floating-point load.
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // The second operand counts as a register use only when it is a register. For a memory
        // operand the cast would fail, and its address registers are added further down instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        // A compare writes no register, only flags, so all six arithmetic flags go into the def
        // bitset while _defs stays empty. Whatever later reads the flags depends on these bits to
        // see this compare as their producer.
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            // The register bitsets above are filled before the operands are told about the
            // instruction.
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        // For a memory operand the instruction records the reference, marks stack-frame accesses
        // and adds the load cost. Its base and index registers are read to form the address, so
        // they join the use set even though the operand itself does not.
        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // A memory source adds a flat 14 to the CPU-specific latency. For example, cpu type 3
            // gives 12 + 14 = 26, and a type with no case gives 2 + 14 = 16.
            inst._latency += 14;
            MachineRegister base_;
            base_ = memLoc1.register();
            // A memory location may have no base register, and an index register is only noted
            // when isIndexed() holds.
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    public static final LIRInstr emit_ucomiss(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        // A memory source first goes through ensureMemoryAddressingMode, and the returned location
        // replaces it. make_ucomiss then only sees an operand in the form the converter hands
        // back.
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src,
                                                       31, 32, 0, false);
        }

        instr = make_ucomiss(dst, src);
        converter.emit(instr);
        // Records the CPU feature this code needs. The single-precision emitters here all set 8
        // and the double-precision ones 0x10, so a new emitter must pick the bit matching its
        // precision.
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Single-precision counterpart of make_ucomisd, with the same operand and flag handling but
     * its own latency table and no 0x66 prefix.
     */
    public static final LIRInstr make_ucomiss(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(dst, src, 35);
        inst._mnemonic = "ucomiss";
        inst._opcode = 0x2e;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
            inst._latency = 12;
            break;
        case 4:
            inst._latency = 14;
            break;
        // Unlike ucomisd, cpu type 10 has its own entry here, while in ucomisd it falls to the
        // default of 2.
        case 10:
            inst._latency = 6;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        inst._defsBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._af._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    /**
     * Both operands are registers, so unlike the compare and unpack emitters no addressing-mode
     * adjustment runs before building.
     */
    public static final LIRInstr emit_shufpd(MachineRegister dst, MachineRegister src, MIRConstant imm,
                                             GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_shufpd(dst, src, imm);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds a double-precision shuffle of treg with mansreg, selected by imm. treg is both source
     * and result.
     */
    public static final LIRInstr make_shufpd(MachineRegister treg , MachineRegister mansreg, MIRConstant imm) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, imm, 40);
        inst._mnemonic = "shufpd";
        inst._opcode = 0xc6;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
            inst._latency = 4;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        // The two-operand shuffle overwrites its first operand while also reading it. op0 is
        // therefore listed in both uses and defs and noted in both bitsets, which keeps its old
        // value live up to this point.
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // op1 is cast without an isRegister check because the parameter type only admits a
        // MachineRegister.
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }
        // The immediate is noted like the other operands but never enters a bitset, since it
        // occupies no register.
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst); // theirownself.
        }
        return inst;
    }

    public static final LIRInstr emit_shufps(MachineRegister dst, MachineRegister src, MIRConstant imm, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        instr = make_shufps(dst, src, imm);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Single-precision counterpart of make_shufpd, with the same use/def layout and no prefix.
     */
    public static final LIRInstr make_shufps(MachineRegister treg,  MachineRegister mansreg, MIRConstant imm) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, imm, 39);
        inst._mnemonic = "shufps";
        inst._opcode = 0xc6;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 4;
            break;
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
        case 8:
            inst._latency = 4;
            break;
        case 10:
            inst._latency = 8;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }
        if (inst._op2._lirRhs != null) {
            inst._op2._lirRhs.noteInstr(inst); // theirownself.
        }

        return inst;
    }


    /**
     * Memory sources are normalized before building, as in emit_ucomiss, and the feature bit is
     * set only after the instruction is emitted.
     */
    public static final LIRInstr emit_unpckhpd(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpckhpd(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds an unpack of the high halves of treg and mansreg into treg. mansreg may be a register
     * or memory.
     */
    public static final LIRInstr make_unpckhpd(MachineRegister treg, LIRRhs mansreg) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, 36);
        inst._mnemonic = "unpckhpd";
        inst._opcode = 0x15;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 11:
            inst._latency = 8;
            break;
        default:
            inst._latency = 2;
        }
        // The destination is read as well as written, and the second operand may be loaded from
        // memory.
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;

            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    public static final LIRInstr emit_unpckhps(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpckhps(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * Single-precision counterpart of make_unpckhpd. Its latency table covers more CPU types.
     */
    public static final LIRInstr make_unpckhps(MachineRegister treg, LIRRhs mansreg) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, 35);
        inst._mnemonic = "unpckhps";
        inst._opcode = 0x15;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 2:
            inst._latency = 6;
            break;
        case 3:
        case 4:
            inst._latency = 12;
            break;
        case 5:
        case 6:
        case 7:
            inst._latency = 6;
            break;
        case 8:
            inst._latency = 4;
            break;
        case 10:
        case 11:
            inst._latency = 6;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;

            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    public static final LIRInstr emit_unpcklpd(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpcklpd(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;
        return instr;
    }

    /**
     * Builds an unpack of the low halves into treg. Its register latencies are lower than
     * make_unpckhpd's for types 3, 4 and 11, but a memory operand adds the same 14.
     */
    public static final LIRInstr make_unpcklpd(MachineRegister treg, LIRRhs mansreg) {
        X86BaseLIRInstr inst;
        inst = new X86BaseLIRInstr(treg, mansreg, 36);
        inst._mnemonic = "unpcklpd";
        inst._opcode = 0x14;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        switch (CompilationContext._cpuType) {
        case 3:
        case 4:
            inst._latency = 8;
            break;
        case 11:
            inst._latency = 4;
            break;
        default:
            inst._latency = 2;
        }
        inst._op0._defIsAlsoUse = true;
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
        inst._defs = new LIRRhsHolder[] {inst._op0};
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst); // call each LIRRhs with self so that they can compute
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst); // theirownself.
        }

        if(inst._op1._lirRhs != null && (inst._op1._lirRhs.isMemory())) { // it's a multicomponent operand
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if(memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;

            MachineRegister base_;
            base_ = memLoc1.register();
            if(base_ != null ) {
                MachineRegister.noteTempInBitSet(base_, inst._usesBS);
            }
            if(memLoc1.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }


    /**
     * Same pattern as the other unpack emitters: normalize a memory source, build, emit, then
     * record the single-precision feature bit.
     */
    public static final LIRInstr emit_unpcklps(MachineRegister treg,  LIRRhs mansreg, GenericMIR2LIRConverter converter) {
        LIRInstr instr;
        if (mansreg.isMemory()) {
            mansreg = converter.ensureMemoryAddressingMode(null, (MemoryLocation) mansreg,
                                                           31, 32, 0, false);
        }

        instr = make_unpcklps(treg, mansreg);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 8L;
        return instr;
    }

    /**
     * unpcklps (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    make_unpcklps(MachineRegister op0,
               LIRRhs op1)
    {
        // op1 may be a register or a memory location. Unlike the cvt builders, this one has no
        // emit_ wrapper, so callers must emit it and record any feature flag themselves.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 35);
        inst._mnemonic               = "unpcklps";
        inst._opcode                 = 20;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // latency depends on the target CPU type
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
            case 4:
                inst._latency = 12;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 6;
                break;
            case 8:
                inst._latency = 4;
                break;
            case 10:
            case 11:
                inst._latency = 6;
                break;
            default:
                inst._latency = 2;
        }
        // op0 is marked def-and-use and appears in both _uses and _defs, so its earlier value
        // stays live into this instruction. The cvt builders below list op0 only as a def.
        inst._op0._defIsAlsoUse      = true;
        inst._op1._fpuLoad           = true;
        inst._uses                   = new LIRRhsHolder[] { inst._op0, inst._op1 };
        inst._defs                   = new LIRRhsHolder[] { inst._op0 };
        inst._kills                  = _emptyLIRRhsHolder;
        if (inst._op0._lirRhs != null) {
            // op0 is typed as a MachineRegister, so it is cast without the isRegister test that
            // op1 needs.
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
        }
        // op1 enters the uses bitset only when it is a register. A memory operand contributes its
        // address registers in the block below instead.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Each non-null operand, a memory location included, gets noteInstr so that it records
        // this instruction.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory())
            {
                MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
                // _stack_frame_p is only ever set here, never cleared.
                if (memLoc.isStackFrame())
                    inst._stack_frame_p = true;
                inst._memRef = memLoc;
                // This adds to the value the switch just assigned, so it must stay after the
                // switch; putting it before would let the switch overwrite the memory cost.
                // Example: on cpu type 8 a memory operand gives 4 + 14 = 18, and on an unlisted
                // type such as 9 it gives 2 + 14 = 16.
                inst._latency += 14; // latency for memory load

                // A memory location may have no base register. The base and any index register are
                // read to form the address, so they go into the uses bitset and never into defs.
                MachineRegister baseReg = memLoc.register();
                if (baseReg != null)
                    {
                        MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
                    }
                if (memLoc.isIndexed())
                    {
                        MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                         inst._usesBS);
                    }
            }
        return inst;
    }

    /**
     * cvtps2pd (xmm,xmm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtps2pd(MachineRegister op0,
                  MachineRegister op1,
                  GenericMIR2LIRConverter converter)
    {
        // Both operands are registers, so no addressing-mode rewrite is done. make_cvtps2pd has no
        // memory branch.
        LIRInstr lirInstr = make_cvtps2pd(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }


    public static final LIRInstr
    make_cvtps2pd(MachineRegister op0,
                  MachineRegister op1)
    {
        // op1 is always a register and no _fpuLoad is set, so this builder never adds the
        // memory-load latency.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 43);
        inst._mnemonic               = "cvtps2pd";
        // cvtps2pd shares _opcode 90 with cvtpd2ps, cvtss2sd and cvtsd2ss. Apart from the
        // mnemonic, the four differ only in _extended_opcode (-1, 102, 243, 242).
        inst._opcode                 = 90;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;

        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 4;
                break;
            case 4:
                inst._latency = 6;
                break;
            case 5:
            case 6:
            case 7:
                inst._latency = 6;
                break;
            case 8:
                inst._latency = 4;
                break;
            case 11:
                inst._latency = 6;
                break;
            default:
                inst._latency = 2;
        }

        // Only op1 is a use. op0 is a pure def, so this instruction does not keep its earlier
        // value live.
        inst._uses                   = new LIRRhsHolder[] { inst._op1 };
        inst._defs                   = new LIRRhsHolder[] { inst._op0 };
        inst._kills                  = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        return inst;
    }
/*************************************************************************/
    /**
     * cvtpd2ps (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtpd2ps(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        // The operand is rewritten before make_cvtpd2ps runs, so the _memRef and the base and
        // index registers recorded there come from the returned location, not the caller's. op1
        // must be non-null here because isMemory is called on it directly.
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtpd2ps(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtpd2ps(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtpd2ps";
        inst._opcode                 = 90;
        inst._extended_opcode        = 102;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;

        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 20;
                break;
            case 4:
                inst._latency = 22;
                break;
            case 5:
            case 6:
                inst._latency = 6;
                break;
            case 7:
                inst._latency = 10;
                break;
            case 8:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 16;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad           = true;
        inst._uses                   = new LIRRhsHolder[] { inst._op1 };
        inst._defs                   = new LIRRhsHolder[] { inst._op0 };
        inst._kills                  = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
            }
        }
        return inst;
    }

/*************************************************************************/
    /**
     * cvtss2sd (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtss2sd(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtss2sd(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtss2sd(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtss2sd";
        inst._opcode                 = 90;
        inst._extended_opcode        = 243;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // Only types 3, 4 and 11 are listed here. Types 5 to 8 get the default of 2, although the
        // other conversions give them their own values. Example: a memory source on type 3 costs
        // 16 + 14 = 30.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 16;
                break;
            case 4:
                inst._latency = 18;
                break;
            case 11:
                inst._latency = 4;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses   = new LIRRhsHolder[] { inst._op1 };
        inst._defs   = new LIRRhsHolder[] { inst._op0 };
        inst._kills  = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }

/*************************************************************************/
    /**
     * cvtsd2ss (xmm,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtsd2ss(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtsd2ss(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtsd2ss(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtsd2ss";
        inst._opcode                 = 90;
        inst._extended_opcode        = 242;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // Example: on type 4 a memory source gives 34 + 14 = 48.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 32;
                break;
            case 4:
                inst._latency = 34;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 8;
                break;
            case 11:
                inst._latency = 24;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses         = new LIRRhsHolder[] { inst._op1 };
        inst._defs         = new LIRRhsHolder[] { inst._op0 };
        inst._kills        = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }


/*************************************************************************/
    /**
     * cvtpd2pi (mmx,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtpd2pi(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtpd2pi(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtpd2pi(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvtpd2pi";
        // cvtpd2pi and cvtps2pi share _opcode 45, and cvttpd2pi uses 44. cvtpd2pi and cvtps2pi
        // differ in _extended_opcode (102 versus -1).
        inst._opcode                 = 45;
        inst._extended_opcode        = 102;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 22;
                break;
            case 4:
                inst._latency = 24;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 10;
                break;
            case 11:
                inst._latency = 16;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses = new LIRRhsHolder[] { inst._op1 };
        inst._defs = new LIRRhsHolder[] { inst._op0 };
        inst._kills = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load
            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }

/*************************************************************************/
    /**
     * cvttpd2pi (mmx,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvttpd2pi(MachineRegister op0,
                   LIRRhs op1,
                   GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvttpd2pi(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 0x10L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvttpd2pi(MachineRegister op0,
                   LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 36);
        inst._mnemonic               = "cvttpd2pi";
        inst._opcode                 = 44;
        inst._extended_opcode        = 102;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        // Types 5 to 8 are not listed, so they get 2 here, although cvtpd2pi gives them 10.
        switch (CompilationContext._cpuType) {
            case 3:
                inst._latency = 22;
                break;
            case 4:
                inst._latency = 24;
                break;
            case 11:
                inst._latency = 16;
                break;
            default:
                inst._latency = 2;
        }
        inst._op1._fpuLoad = true;
        inst._uses         = new LIRRhsHolder[] { inst._op1 };
        inst._defs         = new LIRRhsHolder[] { inst._op0 };
        inst._kills        = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }
/*************************************************************************/
    /**
     * cvtps2pi (mmx,omm)
     *          ____
     *          \  /
     *           \/
     */
    public static final LIRInstr
    emit_cvtps2pi(MachineRegister op0,
                  LIRRhs op1,
                  GenericMIR2LIRConverter converter)
    {
        if (op1.isMemory())
            op1 = converter.ensureMemoryAddressingMode(null, (MemoryLocation) op1, 31, 32, 0, false);

        LIRInstr lirInstr = make_cvtps2pi(op0, op1);
        converter.emit(lirInstr);

        // take note in the CG context about the SSEx requirement
        converter._cgctx._usedCPUFeatureFlags |= 8L;

        return lirInstr;
    }

    public static final LIRInstr
    make_cvtps2pi(MachineRegister op0,
                  LIRRhs op1)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, op1, 35);
        inst._mnemonic               = "cvtps2pi";
        inst._opcode                 = 45;
        inst._extended_opcode        = -1;
        inst._isMove                 = false;
        inst._isCall                 = false;
        inst._isNop                  = false;
        inst._nullifyForwardOnly     = false;
        inst._nullifyToggle          = 0;
        inst._mayHaveSideEffects     = false;
        switch (CompilationContext._cpuType) {
            case 2:
                inst._latency = 6;
                break;
            case 3:
                inst._latency = 14;
                break;
            case 4:
                inst._latency = 16;
                break;
            case 5:
            case 6:
            case 7:
            case 8:
                inst._latency = 6;
                break;
            case 10:
            case 11:
                inst._latency = 8;
                break;
            default:
                inst._latency = 2;
        }

        inst._op1._fpuLoad = true;
        inst._uses   = new LIRRhsHolder[] { inst._op1 };
        inst._defs   = new LIRRhsHolder[] { inst._op0 };
        inst._kills  = _emptyLIRRhsHolder;
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc.isStackFrame())
                inst._stack_frame_p = true;
            inst._memRef = memLoc;
            inst._latency += 14; // latency for memory load

            MachineRegister baseReg = memLoc.register();
            if (baseReg != null) {
                MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(),
                                                 inst._usesBS);
            }
        }
        return inst;
    }
    /**
     * Normalizes a memory source, builds the instruction, appends it through the converter and
     * then records bit 3 (value 8) in the context's used-feature mask. The emitted instruction is
     * the one returned.
     */
    public static final LIRInstr emit_cvttps2pi(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            // The adjusted location replaces src, so the instruction built below records the
            // rewritten address and its registers, not the caller's original location.
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvttps2pi(dst, src);
        converter.emit(instr);
        // OR-ing keeps bits set by earlier instructions; emitting this form again leaves the mask
        // unchanged.
        converter._cgctx._usedCPUFeatureFlags |= 1L << 3;
        return instr;
    }

    /**
     * Builds the instruction but neither emits it nor touches the feature mask; only
     * emit_cvttps2pi does both. The source (op1) is read and the destination (op0) is written.
     */
    public static final LIRInstr make_cvttps2pi(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvttps2pi";
        instr._opcode                = 0x2c; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        // latency depends on the target CPU
        switch (CompilationContext._cpuType) {
        case 2     : instr._latency = 6;       break;
        case 3     : instr._latency = 14;      break;
        case 4     : instr._latency = 16;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 6;       break;
        case 10    : instr._latency = 8;       break;
        // CPU types not listed above, such as 9 and 11, fall back to 2 cycles before any memory
        // surcharge.
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        // The source is the only use and the destination the only def. Nothing is clobbered, so
        // the shared empty array serves as the kill list.
        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        // Only a register source goes into the use bit set; a memory source contributes its base
        // and index registers further down instead.
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            // The cast relies on op0 holding a MachineRegister, which is the declared type of dst.
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            // Both operands are told about this instruction, whether they are registers or memory.
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            // A memory source adds 14 cycles to the CPU-specific figure. On CPU type 3 this gives
            // 14 + 14 = 28, and on an unlisted type 2 + 14 = 16.
            instr._latency += 14;
            MachineRegister baseReg;
            // Address registers count as uses because the load reads them to form the address,
            // even though the operand itself is not a register.
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                // This call assumes indexRegister() is non-null whenever isIndexed() is true.
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Same steps as emit_cvttps2pi, but this form records bit 4 (value 16) rather than bit 3.
     */
    public static final LIRInstr emit_cvtpi2pd(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtpi2pd(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * Operand roles match make_cvttps2pi: op1 is used and op0 is defined. For example, CPU type 3
     * with a memory source costs 22 + 14 = 36 cycles.
     */
    public static final LIRInstr make_cvtpi2pd(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 36);

        instr._mnemonic              = "cvtpi2pd";
        instr._opcode                = 0x2a; // primary opcode
        instr._extended_opcode       = 0x66;  // extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        case 3     : instr._latency = 22;      break;
        case 4     : instr._latency = 24;      break;
        case 5     : case 6     :
        case 7     : instr._latency = 10;      break;
        case 8     : instr._latency = 8;       break;
        // Type 11 shares the value 10 with types 5 to 7, while type 8 is one step lower at 8.
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Same steps as emit_cvttps2pi, and it records the same bit 3 (value 8).
     */
    public static final LIRInstr emit_cvtpi2ps(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtpi2ps(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 3;
        return instr;
    }

    /**
     * Operand roles match make_cvttps2pi. For example, CPU type 4 with a memory source costs 24 +
     * 14 = 38 cycles.
     */
    public static final LIRInstr make_cvtpi2ps(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvtpi2ps";
        instr._opcode                = 0x2a; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        case 2     : instr._latency = 6;       break;
        case 3     : instr._latency = 22;      break;
        case 4     : instr._latency = 24;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 6;       break;
        // Types 10 and 11 share one latency, so a change to either one changes both.
        case 10    : case 11    :
            instr._latency = 8;       break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16), like the other pd and dq forms in this file.
     */
    public static final LIRInstr emit_cvtpd2dq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtpd2dq(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * For example, CPU type 11 costs 16 cycles from a register and 16 + 14 = 30 from memory.
     */
    public static final LIRInstr make_cvtpd2dq(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvtpd2dq";
        instr._opcode                = 0xe6; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        case 3     : instr._latency = 18;      break;
        case 4     : instr._latency = 20;      break;
        case 5     : case 6     :
        case 7     : instr._latency = 10;      break;
        case 8     : instr._latency = 8;       break;
        case 11    : instr._latency = 16;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16), matching emit_cvtpd2dq.
     */
    public static final LIRInstr emit_cvttpd2dq(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvttpd2dq(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * This form uses the same primary opcode as make_cvtpd2dq and is set apart only by its
     * extended opcode and its latencies.
     */
    public static final LIRInstr make_cvttpd2dq(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 36);

        instr._mnemonic              = "cvttpd2dq";
        instr._opcode                = 0xe6; // primary opcode
        instr._extended_opcode       = 0x66;  // extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        // Only types 3, 4 and 11 are listed here, so types 5 to 8 get the default 2 cycles, unlike
        // in make_cvtpd2dq.
        switch (CompilationContext._cpuType) {
        case 3     : instr._latency = 18;      break;
        case 4     : instr._latency = 20;      break;
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16).
     */
    public static final LIRInstr emit_cvtdq2pd(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtdq2pd(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * Opcode 0xe6 is shared with the two dq conversions above; the extended opcode 0xf3 is what
     * tells this form apart.
     */
    public static final LIRInstr make_cvtdq2pd(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 36);

        instr._mnemonic              = "cvtdq2pd";
        instr._opcode                = 0xe6; // primary opcode
        instr._extended_opcode       = 0xf3;  // extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        // Types 3 and 4 share 16 cycles, so either one with a memory source costs 16 + 14 = 30.
        case 3     : case 4     : instr._latency = 16;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 10;      break;
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        // The source (op1) is read and the destination (op0) is written, as in make_cvttps2pi.
        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16), although the ps forms earlier in this file record bit 3.
     */
    public static final LIRInstr emit_cvtdq2ps(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtdq2ps(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /**
     * For example, CPU type 5 with a memory source costs 8 + 14 = 22 cycles.
     */
    public static final LIRInstr make_cvtdq2ps(MachineRegister dst, LIRRhs src) {
        X86BaseLIRInstr instr = new X86BaseLIRInstr(dst, src, 35);

        instr._mnemonic              = "cvtdq2ps";
        instr._opcode                = 0x5b; // primary opcode
        instr._extended_opcode       = -1;  // no extended opcode
        instr._isMove                = false;
        instr._isCall                = false;
        instr._isNop                 = false;
        instr._nullifyForwardOnly    = false;
        instr._nullifyToggle         = 0;
        instr._mayHaveSideEffects    = false;

        switch (CompilationContext._cpuType) {
        // Types 3 and 4 share one latency, so a change to either one changes both.
        case 3     : case 4     : instr._latency = 16;      break;
        case 5     : case 6     : case 7     :
        case 8     : instr._latency = 8;       break;
        case 11    : instr._latency = 10;      break;
        default: instr._latency = 2;                                   break;
        }

        instr._op1._fpuLoad = true;

        instr._uses  = new LIRRhsHolder[] {instr._op1};
        instr._defs  = new LIRRhsHolder[] {instr._op0};
        instr._kills = _emptyLIRRhsHolder;

        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
        }
        if (instr._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._defsBS);
        }
        if (instr._op0._lirRhs != null) {
            instr._op0._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null) {
            instr._op1._lirRhs.noteInstr(instr);
        }
        if (instr._op1._lirRhs != null && instr._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc = (MemoryLocation) instr._op1._lirRhs;
            if (memLoc.isStackFrame()) {
                instr._stack_frame_p = true;
            }
            instr._memRef = memLoc;
            instr._latency += 14;
            MachineRegister baseReg;
            if (((baseReg = memLoc.register()) != null)) {
                MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
            }
            if (memLoc.isIndexed()) {
                MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
            }
        }

        return instr;
    }

    /**
     * Records bit 4 (value 16) after the instruction has been emitted.
     */
    public static final LIRInstr emit_cvtsd2si(MachineRegister dst, LIRRhs src, GenericMIR2LIRConverter converter) {
        if (src.isMemory()) {
            src = converter.ensureMemoryAddressingMode(null, (MemoryLocation) src, 31, 32, 0, false);
        }
        LIRInstr instr = make_cvtsd2si(dst, src);
        converter.emit(instr);
        converter._cgctx._usedCPUFeatureFlags |= 1L << 4;
        return instr;
    }

    /* CVTSD2SI */

    //  CVTSD2SI: Convert Scalar DP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F2 	0F 	2D 	/r 	CVTSD2SI - reg32,r/m64
    //  			F2 	REX.W 	0F 	2D 	/r 	CVTSD2SI - reg64,r/m64
    //  Instruction support: SSE2
    //  	Source Size: 64 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    public static final LIRInstr
    make_cvtsd2si (MachineRegister dest, LIRRhs src)
    {
        // Operand 0 is the destination and operand 1 the source. All later bookkeeping relies on
        // this order.
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvtsd2si";
        inst._opcode            = 0x2D;
        // The prefix byte (F2 for double, F3 for single, 66 for packed) is what separates these
        // conversions from one another when opcodes coincide. cvtsd2si and cvtss2si both use 2D.
        inst._extended_opcode   = 0xF2;
        // These conversions are not moves, calls or nops and have no side effects. A scheduler may
        // therefore reorder them freely within their data dependences.
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Latency depends only on the global CPU type, read at build time. Types 5, 6 and 7 share
        // 8 by falling through, type 8 gets 6, and unlisted types get 2.
        switch (CompilationContext._cpuType) {
        case 3:                                  inst._latency = 16; break;
        case 4:                                  inst._latency = 18; break;
        case 5:                                  // deliberate fall-thru
        case 6:                                  // deliberate fall-thru
        case 7:                                  inst._latency =  8; break;
        case 8:                                  inst._latency =  6; break;
        case 11:                                 inst._latency = 18; break;
        default:                                 inst._latency =  2; break;
        }

        // Set for every source kind, register or memory, before any operand bookkeeping runs.
        inst._op1._fpuLoad = true;

        // The source is the only use and the destination the only def. A caller that needs the
        // destination's prior contents must not rely on this instruction to keep them live.
        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        // Nothing is killed. This one zero-length array is shared by every instruction this class
        // builds.
        inst._kills     = _emptyLIRRhsHolder;

        // Only a register source goes into the use bit set. A memory source reaches it only
        // through its base and index registers below.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        // The destination is typed MachineRegister, so it always lands in the def bit set. Nothing
        // here puts it in the use bit set, so the old destination value is treated as dead.
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        // Each non-null operand records this instruction. A null operand is skipped, so an
        // instruction built with a null source has no use and no back-link.
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            // The cast is guarded by isMemory, so only a MemoryLocation reaches it.
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            // A stack-frame source is flagged on the instruction. Otherwise the flag keeps
            // whatever value the constructor gave it.
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            // This is set only for a memory source. A register-source instruction keeps the
            // constructor's value.
            inst._memRef = memLoc1;
            // A memory source adds a flat 14 to the CPU-specific latency. For example, cvtsd2si on
            // CPU type 8 costs 6 from a register and 6 + 14 = 20 from memory. On an unlisted CPU
            // type it costs 2 and 16.
            inst._latency += 14;
            
            // The address computation reads the base and index registers even though the operand
            // itself is not a register. They must be recorded as uses here because the
            // register-only check above skipped this operand.
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            // The index register is noted only for an indexed location. The base is null-checked
            // instead, so a location may have an index without a base.
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    //  CVTTSD2SI: Convert with Truncate Scalar DP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F2 	0F 	2C 	/r 	CVTTSD2SI - reg32,r/m64
    //  		  F2 	REX.W 	0F 	2C 	/r 	CVTTSD2SI - reg64,r/m64
    //  Instruction support: SSE2
    //   	Source Size: 64 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    // Convert scalar 64-bit float to 32-bit integer with truncation

    public static final LIRInstr
    emit_cvttsd2si (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                          // src is a memory location
      ) {
        // The make_ method takes the operand as given, so a memory source must be legalized first.
        // The returned location replaces src so the instruction refers to the legalized address. A
        // register source passes through unchanged. A null src fails on isMemory.
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }
      LIRInstr inst = make_cvttsd2si (dest, src);
      converter.emit (inst);
      // This flag is ORed in only after the instruction is emitted, and earlier bits are kept. It
      // is the same bit the double-precision and packed conversions here set. The single-precision
      // scalar ones OR 8 instead.
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    public static final LIRInstr
    make_cvttsd2si (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvttsd2si";
        inst._opcode            = 0x2C;
        inst._extended_opcode   = 0xF2;
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Types 3 and 4 share 16 by falling through here, unlike cvtsd2si, which gives type 4 a
        // latency of 18.
        switch (CompilationContext._cpuType) {
        case 3:                           // deliberate fall-thru
        case 4:                                   inst._latency = 16; break;
        case 5:                                   // deliberate fall-thru
        case 6:                                   // deliberate fall-thru
        case 7:                                       inst._latency =  8; break;
        case 8:                                       inst._latency =  6; break;
        case 11:                                  inst._latency = 18; break;
        default:                                      inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            // Same +14 memory surcharge as the rounding form. Truncation changes only the opcode
            // (2C versus 2D), not the operand bookkeeping.
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /* CVTSS2SI */

    //  CVTSS2SI: Convert Scalar SP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F3 	0F 	2D 	/r 	CVTSS2SI - reg32,r/m32
    //  			F3 	REX.W 	0F 	2D 	/r 	CVTSS2SI - reg64,r/m32
    //  Instruction support: SSE
    //  	Source Size: 32 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    // Convert scalar single to 32-bit integer

    public static final LIRInstr
    emit_cvtss2si (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }
      LIRInstr inst = make_cvtss2si (dest, src);
      converter.emit (inst);
      // Single-precision scalar conversions OR 8, not the 0x10 used by the double-precision and
      // packed ones.
      converter._cgctx._usedCPUFeatureFlags |= 8L;
      return inst;
    }

    public static final LIRInstr
    make_cvtss2si (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvtss2si";
        inst._opcode            = 0x2D;
        inst._extended_opcode   = 0xF3;
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Types 5 through 8 all fall through to 6. Type 10 has its own entry here, which the
        // double-precision versions lack, so there it takes the default of 2.
        switch (CompilationContext._cpuType) {
        case 3:                                  inst._latency = 16; break;
        case 4:                                      inst._latency = 18; break;
        case 5:                                  // deliberate fall-thru
        case 6:                                  // deliberate fall-thru
        case 7:                                  // deliberate fall-thru
        case 8:                                      inst._latency =  6; break;
        case 10:                                     inst._latency = 22; break;
        case 11:                                     inst._latency = 18; break;
        default:                                     inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }
    

    //  CVTTSS2SI: Convert with Truncate Scalar SP to Integer
    //  Instruction encoding: reg,reg or reg,mem
    //  	Opcode 	  F3 	0F 	2C 	/r 	CVTTSS2SI - reg32,r/m32
    //  		  F3 	REX.W 	0F 	2C 	/r 	CVTTSS2SI - reg64,r/m32
    //  Instruction support: SSE
    //   	Source Size: 32 bits
    //  	Destination Size: 32 bits/64 bits (dep on  REX.W)

    // Convert scalar single to 32-bit integer with truncation

    public static final LIRInstr
    emit_cvttss2si (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }
      LIRInstr inst = make_cvttss2si (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 8L;
      return inst;
    }

    public static final LIRInstr
    make_cvttss2si (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst    = new X86BaseLIRInstr (dest, src,
                                                       /*halfSite*/36);
        inst._mnemonic  = "cvttss2si";
        inst._opcode            = 0x2C;
        inst._extended_opcode   = 0xF3;
        inst._isMove            = false;
        inst._isCall            = false;
        inst._isNop             = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle     = 0;
        inst._mayHaveSideEffects = false;
        // Types 5 to 7 get 6 here and type 8 gets 8. The double-precision truncating form has
        // these reversed.
        switch (CompilationContext._cpuType) {
        case 3:                                   inst._latency = 16; break;
        case 4:                                   inst._latency = 18; break;
        case 5:                                   // deliberate fall-thru
        case 6:                                   // deliberate fall-thru
        case 7:                                       inst._latency =  6; break;
        case 8:                                       inst._latency =  8; break;
        case 10:                                      inst._latency = 22; break;
        case 11:                                      inst._latency = 18; break;
        default:                                      inst._latency =  2; break;
        }
        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr(inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    
  //  CVTSI2SD: Convert 32/64-bit Integer to SD
    //  Instruction encoding: Same as other scalar SSE instruction
    //  	Opcode 	F2 	0F 	2A 	/r 	CVTSI2SD xmm1,r/m32
    //  		F2 	REX.W 	0F 	2A 	/r 	CVTSI2SD xmm1,r/m64

    // Convert 32-bit integer to scalar 64-bit float

    public static final LIRInstr
    emit_cvtsi2sd (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        // Legalized before building, as in the other emit_ methods. The source here is the integer
        // operand, converted into the destination register.
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }

      LIRInstr inst = make_cvtsi2sd (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    public static final LIRInstr
    make_cvtsi2sd (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr (dest, src,
                                                    /*halfSite*/36);
        inst._mnemonic  = "cvtsi2sd";
        inst._opcode              = 0x2A;
        inst._extended_opcode     = 0xF2;
        inst._isMove              = false;
        inst._isCall              = false;
        inst._isNop               = false;
        inst._nullifyForwardOnly  = false;
        inst._nullifyToggle       = 0;
        inst._mayHaveSideEffects  = false;

        // Types 5 to 8 share 8. The register form costs 30 on type 3 and 32 on type 4, and 44 and
        // 46 from memory.
        switch (CompilationContext._cpuType) {
        case 3:                                           inst._latency = 30; break;
        case 4:                                           inst._latency = 32; break;
        case 5:                                   // deliberate fall-thru
        case 6:                                   // deliberate fall-thru
        case 7:                                   // deliberate fall-thru
        case 8:                                       inst._latency =  8; break;
        case 11:                                          inst._latency = 22; break;
        default:                                      inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    //  CVTSI2SS: Convert Integer to Scalar SS
    //  Instruction encoding: Same as other scalar SSE instruction
    //  	Opcode 	F3 	0F 	2A 	/r 	CVTSI2SS xmm1,r/m32
    //  		F3 REX.W 	0F 	2A 	/r 	CVTSI2SS xmm1,r/m64

    // Convert 32-bit integer to scalar float

    public static final LIRInstr
    emit_cvtsi2ss (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                             // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null, (MemoryLocation) src, 31, 32, 0, false);
      }

      LIRInstr inst = make_cvtsi2ss (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 8L;
      return inst;
    }

    public static final LIRInstr
    make_cvtsi2ss (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr (dest, src,
                                                    /*halfSite*/36);
        inst._mnemonic  = "cvtsi2ss";
        inst._opcode              = 0x2A;
        inst._extended_opcode     = 0xF3;
        inst._isMove              = false;
        inst._isCall              = false;
        inst._isNop               = false;
        inst._nullifyForwardOnly  = false;
        inst._nullifyToggle       = 0;
        inst._mayHaveSideEffects  = false;

        // Type 2 appears only in this table. Every other conversion here gives it the default of
        // 2.
        switch (CompilationContext._cpuType) {
        case 2:                                  inst._latency =  8; break;
        case 3:                                          inst._latency = 22; break;
        case 4:                                          inst._latency = 24; break;
        case 5:                                  // deliberate fall-thru
        case 6:                                  // deliberate fall-thru
        case 7:                                  // deliberate fall-thru
        case 8:                                          inst._latency = 8; break;
        case 10:                                         inst._latency = 8; break;
        case 11:                                         inst._latency = 28; break;
        default:                                         inst._latency =  2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /* CVTPS2DQ */

    //  CVTPS2DQ: Convert Packed SP to Packed Dword Integers
    //  Instruction encoding: same as other scalar SSE instruction
    //  	Opcode 66 0F 5B /r CVTPS2DQ xmm1, xmm2/m128

    // Convert four single floats to four 32-bit integer with rounding

    public static final LIRInstr
    emit_cvtps2dq (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                                    // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null,
                                                    (MemoryLocation) src,
                                                    31, 32, 0,
                                                    false);
      }
      // Built from the legalized source. The result is emitted before the feature flag is
      // recorded.
      LIRInstr inst = make_cvtps2dq (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    public static final LIRInstr
    make_cvtps2dq (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr	inst = new X86BaseLIRInstr (/*op0*/dest,
                                                    /*op1*/src,
                                                    /*halfSite*/36);
        inst._mnemonic  = "cvtps2dq";
        inst._opcode = 0x5B;
        inst._extended_opcode = 0x66;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = false;
        // Only type 11 is distinguished. A register source costs 6 there and 2 elsewhere, and a
        // memory source 20 and 16.
        switch (CompilationContext._cpuType) {
        case 11:                                             inst._latency = 6; break;
        default:                                             inst._latency = 2; break;
        }

        inst._op1._fpuLoad = true;

        inst._uses      = new LIRRhsHolder[] { inst._op1 };
        inst._defs      = new LIRRhsHolder[] { inst._op0 };
        inst._kills     = _emptyLIRRhsHolder;

        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
        }
        if (inst._op0._lirRhs != null) {
            MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);
        }
        if (inst._op0._lirRhs != null) {
            inst._op0._lirRhs.noteInstr (inst);
        }
        if (inst._op1._lirRhs != null) {
            inst._op1._lirRhs.noteInstr (inst);
        }
        // If this is a <mem, reg> move - see if any of the memory
        // locations indirectly used by base or index get noted.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            if (memLoc1.isStackFrame()) {
                inst._stack_frame_p = true;
            }
            inst._memRef = memLoc1;
            inst._latency += 14;
            
            MachineRegister baseReg = memLoc1.register();
            if (baseReg != null) {
              MachineRegister.noteTempInBitSet (baseReg, inst._usesBS);
            }
            if (memLoc1.isIndexed()) {
              MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
            }
        }

        return inst;
    }

    /* CVTTPS2DQ */

    //  CVTTPS2DQ: Convert Packed SP to Packed Dword Integers with truncation

    // Convert four single floats to four 32-bit integer with truncation

    public static final LIRInstr
    emit_cvttps2dq (MachineRegister dest, LIRRhs src, GenericMIR2LIRConverter converter)
    {
      // legalize the addressing mode of a memory source
      if (   src.isMemory()                                    // src is a memory location
      ) {
        src = converter.ensureMemoryAddressingMode (null,
                                                    (MemoryLocation) src,
                                                    31, 32, 0,
                                                    false);
      }
      // Same sequence as cvtps2dq: legalize, build, emit, then OR in 0x10.
      LIRInstr inst = make_cvttps2dq (dest, src);
      converter.emit (inst);
      converter._cgctx._usedCPUFeatureFlags |= 0x10L;
      return inst;
    }

    /**
     * Builds cvttps2dq, which converts the packed single-precision floats in src to packed 32-bit
     * integers with truncation and writes them to dest. src may be a register or a memory
     * location; dest is declared as a MachineRegister. Latency depends on the CPU type and grows
     * by 14 when src is in memory.
     */
    public static final LIRInstr make_cvttps2dq (MachineRegister dest, LIRRhs src)
    {
        X86BaseLIRInstr inst = new X86BaseLIRInstr (dest, src, 36);

        // Instruction attributes
        //
        inst._mnemonic            = "cvttps2dq";
        // 0x5b with 0xf3 matches the F3 0F 5B encoding of cvttps2dq. The same 0x5b with a
        // different prefix byte is a different conversion, so these two values must change
        // together.
        inst._opcode              =  0x5b;
        inst._extended_opcode     =  0xf3;
        inst._isMove              =  false;
        inst._isCall              =  false;
        inst._isNop               =  false;
        inst._nullifyForwardOnly  =  false;
        inst._nullifyToggle       =  0;
        // Left false because the only effect is the write to dest, which is already listed in
        // defs.
        inst._mayHaveSideEffects  =  false;
        // Register-form latency by CPU type: 6 for types 5 through 8, 10 for type 11, and 2 for
        // any value not listed.
        switch (CompilationContext._cpuType) 
        {
          case 5:
          case 6:
          case 7: 
          case 8: 
              inst._latency = 6;
              break;
          case 11:
              inst._latency = 10;
              break;
          default:
              inst._latency = 2;
              break;
        }

        // Operand descriptors
        //
        // src
        inst._op1._fpuLoad      = true;

        
        // Only a register source goes into the uses bit set here. A memory source contributes its
        // base and index registers further down instead. The cast holds because isRegister is
        // tested first.
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) 
           MachineRegister.noteTempInBitSet ((MachineRegister) inst._op1._lirRhs, inst._usesBS);
           
        // The destination is cast to MachineRegister without an isRegister test, so op0 must hold
        // a register whenever it is non-null.
        if (inst._op0._lirRhs != null)
           MachineRegister.noteTempInBitSet ((MachineRegister) inst._op0._lirRhs, inst._defsBS);

        // Now set up uses and defs
        //
        inst._uses  = new LIRRhsHolder[] { inst._op1 };
        // The holder arrays and the bit sets describe the same operands in two forms: operand
        // holders here, register numbers above.
        inst._defs  = new LIRRhsHolder[] { inst._op0 };
        // cvttps2dq writes nothing beyond dest, so the kill list is empty.
        inst._kills = _emptyLIRRhsHolder;

        // Mark virtual registers as used by an instruction
        //
        if (inst._op0._lirRhs != null) 
            inst._op0._lirRhs.noteInstr (inst);
            
        // A null operand is skipped, so it is never linked to this instruction.
        if (inst._op1._lirRhs != null) 
            inst._op1._lirRhs.noteInstr (inst);

        // Memory operand: note the reference and the registers it reads
        //
        if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) 
        {
            // The cast is guarded by the isMemory test above.
            MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
            // Marks the instruction as touching the stack frame whenever the source address is
            // frame-based.
            if (memLoc1.isStackFrame()) 
                inst._stack_frame_p = true;
            
            inst._memRef    = memLoc1;
            // This must follow the switch, which assigns the latency rather than adding to it. For
            // example, CPU type 11 gives 10 + 14 = 24, type 5 gives 6 + 14 = 20, and any unlisted
            // type gives 2 + 14 = 16.
            inst._latency += 14;

            // The address registers are read even though the operand itself is memory, so they are
            // added to the uses bit set. Without this, a base register would not appear as used by
            // this instruction. A null base means the address has no base register.
            MachineRegister base = memLoc1.register();
            if (base != null) 
               MachineRegister.noteTempInBitSet (base,                    inst._usesBS);

            // The index register is noted only for indexed addresses; indexRegister is not
            // consulted otherwise.
            if (memLoc1.isIndexed())
               MachineRegister.noteTempInBitSet (memLoc1.indexRegister(), inst._usesBS);
       }

        return inst;
    }



    /**
     * Builds a ja and appends it through the converter in one step. It returns the same object, so
     * the caller can still reach the instruction after emission.
     */
    public static final LIRInstr emit_ja (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_ja (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds ja, jump if above (unsigned greater), on a branch target given as a MIRConstant. It
     * reads CF and ZF and writes no register.
     */
    public static final LIRInstr make_ja (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "ja";
        // 0x77 is the short-form opcode for this condition. jnbe below uses the same value because
        // it tests the same flags.
        instr._opcode             = 0x77;
        // The jumps leave this field at -1, whereas cvttps2dq sets it to a prefix byte.
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        // A jump defines nothing, so this flag is the only attribute here that marks it as more
        // than a value computation.
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        // The branch target is a constant, not a register, so there are no register operands to
        // list. The flags it reads are carried only in the uses bit set below.
        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jae (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jae (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jae, jump if CF is clear; it reads only CF. jnb and jnc build the same opcode with
     * the same flag.
     */
    public static final LIRInstr make_jae (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jae";
        instr._opcode             = 0x73;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jb (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jb (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jb, jump if CF is set. jc and jnae are aliases with the same opcode and flag.
     */
    public static final LIRInstr make_jb (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jb";
        instr._opcode             = 0x72;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jbe (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jbe (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jbe, jump if CF or ZF is set, so both flags are marked as used. jna is its alias.
     */
    public static final LIRInstr make_jbe (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jbe";
        instr._opcode             = 0x76;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jc (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jc (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Same opcode and flag as jb; only the mnemonic differs.
     */
    public static final LIRInstr make_jc (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jc";
        instr._opcode             =  0x72;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);

        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_je (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_je (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds je, jump if ZF is set; it reads only ZF.
     */
    public static final LIRInstr make_je (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "je";
        instr._opcode             = 0x74;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        // je carries a latency of 6, while every other jump here uses 2.
        instr._latency            = 6;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jg (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jg (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jg, opcode 0x7f, reading three flags.
     */
    public static final LIRInstr make_jg (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jg";
        instr._opcode             = 0x7f;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jge (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jge (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jge, jump if SF equals OF, so both flags are marked as used.
     */
    public static final LIRInstr make_jge (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jge";
        instr._opcode             = 0x7d;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jl (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jl (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jl, jump if SF differs from OF; it reads the same two flags as jge.
     */
    public static final LIRInstr make_jl (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jl";
        instr._opcode             = 0x7c;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jle (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jle (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jle, jump if ZF is set or SF differs from OF, so it reads all three flags.
     */
    public static final LIRInstr make_jle (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jle";
        instr._opcode             = 0x7e;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._of._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jna (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jna (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jbe: same opcode 0x76 and the same CF and ZF uses.
     */
    public static final LIRInstr make_jna (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jna";
        instr._opcode             = 0x76;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnae (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnae (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jb: same opcode 0x72 and the same CF use.
     */
    public static final LIRInstr make_jnae (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnae";
        instr._opcode             = 0x72;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnb (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnb (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jae: same opcode 0x73 and the same CF use.
     */
    public static final LIRInstr make_jnb (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnb";
        instr._opcode             = 0x73;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnbe (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnbe (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of ja: same opcode 0x77 and the same CF and ZF uses.
     */
    public static final LIRInstr make_jnbe (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnbe";
        instr._opcode             = 0x77;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);

        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jnc (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jnc (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Alias of jae and jnb: same opcode 0x73 and the same CF use.
     */
    public static final LIRInstr make_jnc (MIRConstant srcMIR)
    {
        X86BaseLIRInstr	instr = new X86BaseLIRInstr (srcMIR, 19);
        
        // Instruction attributes
        //
        instr._mnemonic           = "jnc";
        instr._opcode             = 0x73;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._cf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    public static final LIRInstr emit_jne (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jne (srcMIR);
        s.emit (i);
        return i;
    }

    /**
     * Builds jne, jump if ZF is clear; it reads only ZF.
     */
    public static final LIRInstr make_jne (MIRConstant srcMIR)
    {
        X86BaseLIRInstr instr = new X86BaseLIRInstr (srcMIR, 19);

        // Instruction attributes
        //
        instr._mnemonic           = "jne";
        instr._opcode             = 0x75;
        instr._extended_opcode    = -1;
        instr._isMove             = false;
        instr._isCall             = false;
        instr._isNop              = false;
        instr._nullifyForwardOnly = false;
        instr._nullifyToggle      = 0;
        instr._mayHaveSideEffects = true;
        instr._latency            = 2;

        // Operand descriptors
        //
        // src
        instr._lowLevelCFDescriptor = -2147483647;

        instr._uses  = _emptyLIRRhsHolder;
        instr._defs  = _emptyLIRRhsHolder;
        instr._kills = _emptyLIRRhsHolder;

        // Condition code stuff
        //
        instr._usesBS.set (X86RegFileInfo.X86Register._zf._uniqueRegNumber);
                 
        // Mark operands for code generator
        //
        if (instr._op0._lirRhs != null) 
            instr._op0._lirRhs.noteInstr (instr);

        return instr;            
    }



    /**
     * Builds a jng and appends it through the converter, returning the same object.
     */
    public static final LIRInstr emit_jng (MIRConstant srcMIR, GenericMIR2LIRConverter s)
    {
        LIRInstr i = make_jng (srcMIR);
        s.emit (i);
        return i;
    }


      /**
       * Builds "jump if not greater" (signed <=) as the short conditional jump 0x7E. The condition
       * is ZF=1 or SF!=OF, so all three flags go into _usesBS. Leaving one out would understate
       * the branch's dependence on earlier flag writers.
       */
      public static final LIRInstr make_jng(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jng";
        inst._opcode = 0x7e;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        // Every jump here gets this same descriptor value. rep and the string moves leave the
        // field unset.
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        // The instruction is linked back to the target operand's rhs only when the constant has
        // one. A target without an rhs stays unlinked.
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      /**
       * The jump is fully built before the converter sees it. It is returned so the caller can
       * still refer to the emitted instruction.
       */
      public static final LIRInstr emit_jnge(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnge(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Signed "<" as opcode 0x7C. The condition is SF!=OF, so ZF is not read, unlike jng.
       */
      public static final LIRInstr make_jnge(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnge";
        inst._opcode = 0x7c;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnl(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnl(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Signed ">=" as opcode 0x7D. The condition is SF==OF, so only those two flags are read.
       */
      public static final LIRInstr make_jnl(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnl";
        inst._opcode = 0x7d;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnle(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnle(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Signed ">" as opcode 0x7F. The condition is ZF=0 and SF==OF. It reads the same three flags
       * as jng; the different set order makes no difference to a bit set.
       */
      public static final LIRInstr make_jnle(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnle";
        inst._opcode = 0x7f;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jno(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jno(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x71. Reads only OF.
       */
      public static final LIRInstr make_jno(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jno";
        inst._opcode = 0x71;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnp(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnp(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x7B. Reads only PF. It has the same encoding and flag use as jpo below.
       */
      public static final LIRInstr make_jnp(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnp";
        inst._opcode = 0x7b;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jns(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jns(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x79. Reads only SF.
       */
      public static final LIRInstr make_jns(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jns";
        inst._opcode = 0x79;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jnz(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jnz(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x75. Reads only ZF.
       */
      public static final LIRInstr make_jnz(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jnz";
        inst._opcode = 0x75;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jo(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jo(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x70. Reads only OF.
       */
      public static final LIRInstr make_jo(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jo";
        inst._opcode = 0x70;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._of._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jp(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jp(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x7A. Reads only PF.
       */
      public static final LIRInstr make_jp(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jp";
        inst._opcode = 0x7a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jpe(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jpe(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * jpe is another name for jp: it has the same opcode 0x7A and the same PF use. Only the
       * mnemonic differs, so the two differ only in printed text.
       */
      public static final LIRInstr make_jpe(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jpe";
        inst._opcode = 0x7a;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jpo(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jpo(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * jpo is another name for jnp: it has the same opcode 0x7B and the same PF use.
       */
      public static final LIRInstr make_jpo(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jpo";
        inst._opcode = 0x7b;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._pf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_js(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_js(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x78. Reads only SF.
       */
      public static final LIRInstr make_js(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "js";
        inst._opcode = 0x78;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._sf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_jz(MIRConstant op0, GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_jz(op0);
        converter.emit(instr);
        return instr;
      }

      /**
       * Opcode 0x74. Reads only ZF.
       */
      public static final LIRInstr make_jz(MIRConstant op0)
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(op0, 19);

        inst._mnemonic = "jz";
        inst._opcode = 0x74;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._lowLevelCFDescriptor = -2147483647;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
        if (inst._op0._lirRhs != null) {
          inst._op0._lirRhs.noteInstr(inst);
        }
        return inst;
      }

      public static final LIRInstr emit_rep(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_rep();
        converter.emit(instr);
        return instr;
      }

      /**
       * rep is the 0xF3 prefix built as a stand-alone instruction with no operands. It has effect
       * only when it is emitted directly before the string instruction it repeats. ECX is both
       * read and written because the prefix counts ECX down to zero.
       */
      public static final LIRInstr make_rep()
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);

        inst._mnemonic = "rep";
        inst._opcode = 0xf3;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 2;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        // Only ECX is recorded. The string registers it also changes come from the movs
        // instruction that follows.
        inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
        return inst;
      }

      public static final LIRInstr emit_movsb(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_movsb();
        converter.emit(instr);
        return instr;
      }

      /**
       * movsb (0xA4) copies one byte from [ESI] to [EDI]. It reads DF because DF sets the stepping
       * direction. ESI and EDI are both used and defined, because each advances by one byte, up or
       * down according to DF.
       */
      public static final LIRInstr make_movsb()
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);

        inst._mnemonic = "movsb";
        inst._opcode = 0xa4;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        // This latency of 200, against 2 for the jumps, marks the string moves as far costlier to
        // anything that ranks instructions by _latency.
        inst._latency = 200;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        return inst;
      }

      public static final LIRInstr emit_movsw(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_movsw();
        converter.emit(instr);
        return instr;
      }

      /**
       * movsw is the 16-bit form. The 0x66 operand-size prefix goes in _opcode, and the
       * string-move opcode 0xA5 goes in _extended_opcode. Its register effects match movsb, except
       * that ESI and EDI step by 2.
       */
      public static final LIRInstr make_movsw()
      {
        // The constructor argument here is 10, where movsb and movsd pass 9.
        X86BaseLIRInstr inst = new X86BaseLIRInstr(10);

        inst._mnemonic = "movsw";
        inst._opcode = 0x66;
        inst._extended_opcode = 0xa5;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 200;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        return inst;
      }

      public static final LIRInstr emit_movsd(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_movsd();
        converter.emit(instr);
        return instr;
      }

      /**
       * This movsd is the 32-bit string move 0xA5 with no prefix, not the SSE scalar double move
       * of the same name. ESI and EDI step by 4. It shares opcode 0xA5 with movsw and differs only
       * by movsw's 0x66 prefix.
       */
      public static final LIRInstr make_movsd()
      {
        X86BaseLIRInstr inst = new X86BaseLIRInstr(9);

        inst._mnemonic = "movsd";
        inst._opcode = 0xa5;
        inst._extended_opcode = -1;
        inst._isMove = false;
        inst._isCall = false;
        inst._isNop = false;
        inst._nullifyForwardOnly = false;
        inst._nullifyToggle = 0;
        inst._mayHaveSideEffects = true;
        inst._latency = 200;
        inst._uses = _emptyLIRRhsHolder;
        inst._defs = _emptyLIRRhsHolder;
        inst._kills = _emptyLIRRhsHolder;
        inst._usesBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._esi._uniqueRegNumber);
        inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
        return inst;
      }

      /**
       * Same build-then-emit pattern as the other emit_ methods.
       */
      public static final LIRInstr emit_stosd(GenericMIR2LIRConverter converter)
      {
        LIRInstr instr = make_stosd();
        converter.emit(instr);
        return instr;
      }

  /**
   * Builds the string store. It has no operands: _uses and _defs stay empty, so the bit sets are
   * the only record of its register effects. Those are reads of eax, edi and the direction flag,
   * and writes to eax and edi.
   */
  public static final LIRInstr make_stosd()
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
    inst._mnemonic = "stosd";
    inst._opcode = 0xab;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    // The latency is a fixed 200 for every CPU type, unlike the table-driven builders below.
    inst._latency = 200;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
    inst._usesBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
    inst._usesBS.set(X86RegFileInfo.X86Register._df._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._eax._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._edi._uniqueRegNumber);
    return inst;
  }

  /**
   * Builds the instruction, hands it to the converter, and returns that same instance so the
   * caller can still refer to it after emission.
   */
  public static final LIRInstr emit_loop(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_loop(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_loop(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 20);
    inst._mnemonic = "loop";
    inst._opcode = 0xe2;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    // Case order does not matter in a Java switch, so the early default still catches only the
    // types not listed. Types 1, 3, 4, 10 and 11 get 16. Types 2 and 5 to 9 get 2, as does any
    // other value, such as 0 or 12.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 16;
      break;
    default:
      inst._latency = 2;
      break;

    case 2:
      inst._latency = 2;
      break;

    case 3:
    case 4:
      inst._latency = 16;
      break;

    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 16;
      break;
    }
    // Every loop form and jecxz set this same descriptor. jmp sets 1 and call sets none.
    inst._lowLevelCFDescriptor = 0x80000001;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // ecx is both read and written, because the loop instruction decrements it as its count.
    inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    // Only an operand that wraps a LIR value is told about this instruction. When _lirRhs is null
    // the step is skipped.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_loope(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_loope(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_loope(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 20);
    inst._mnemonic = "loope";
    // loope and loopz share opcode 0xe1 and the same register effects. They differ only in
    // mnemonic.
    inst._opcode = 0xe1;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 16;
      break;
    default:
      inst._latency = 2;
      break;

    case 2:
      inst._latency = 2;
      break;

    case 3:
    case 4:
      inst._latency = 16;
      break;

    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 16;
      break;
    }
    inst._lowLevelCFDescriptor = 0x80000001;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    // zf is read in addition to ecx, because this branch also tests the zero flag.
    inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_loopz(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_loopz(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_loopz(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 20);
    inst._mnemonic = "loopz";
    inst._opcode = 0xe1;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 16;
      break;
    default:
      inst._latency = 2;
      break;

    case 2:
      inst._latency = 2;
      break;

    case 3:
    case 4:
      inst._latency = 16;
      break;

    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 16;
      break;
    }
    inst._lowLevelCFDescriptor = 0x80000001;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_loopne(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_loopne(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_loopne(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 20);
    inst._mnemonic = "loopne";
    // loopne and loopnz likewise share opcode 0xe0 and identical register effects.
    inst._opcode = 0xe0;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 16;
      break;
    default:
      inst._latency = 2;
      break;

    case 2:
      inst._latency = 2;
      break;

    case 3:
    case 4:
      inst._latency = 16;
      break;

    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 16;
      break;
    }
    inst._lowLevelCFDescriptor = 0x80000001;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_loopnz(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_loopnz(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_loopnz(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 20);
    inst._mnemonic = "loopnz";
    inst._opcode = 0xe0;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 16;
      break;
    default:
      inst._latency = 2;
      break;

    case 2:
      inst._latency = 2;
      break;

    case 3:
    case 4:
      inst._latency = 16;
      break;

    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 16;
      break;
    }
    inst._lowLevelCFDescriptor = 0x80000001;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    inst._usesBS.set(X86RegFileInfo.X86Register._zf._uniqueRegNumber);
    inst._defsBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_jecxz(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_jecxz(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_jecxz(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 20);
    inst._mnemonic = "jecxz";
    inst._opcode = 0xe3;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    // Only CPU types 10 and 11 take 4. Every other value, listed or not, falls into the group with
    // 2.
    switch (CompilationContext._cpuType) {
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
    default:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 4;
      break;
    }
    inst._lowLevelCFDescriptor = 0x80000001;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // ecx is only read here, so unlike the loop forms nothing is marked as defined.
    inst._usesBS.set(X86RegFileInfo.X86Register._ecx._uniqueRegNumber);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_jmp(LIRRhs operand, GenericMIR2LIRConverter converter)
  {
    // A memory target is put into an addressable form before building, because make_jmp records
    // that location's base and index registers as used. A caller that goes to make_jmp directly
    // gets no such adjustment.
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
    LIRInstr instr = make_jmp(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_jmp(LIRRhs operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 21);
    inst._mnemonic = "jmp";
    inst._opcode = 0xe9;
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 2;
    inst._lowLevelCFDescriptor = 1;
    inst._op0._aluLoad = true;
    inst._uses = (new LIRRhsHolder[] {
      inst._op0
    });
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // A register target is recorded in the use bit set as well as in _uses.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())
    {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      // A memory target adds 6 to the latency, so an indirect jmp costs 8 against 2 for a direct
      // one.
      inst._latency = inst._latency + 6;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      // An indexed address reads its index register too, so both it and any base register go into
      // the use set. A null base is skipped.
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Memory targets get the same preparation as in emit_jmp.
   */
  public static final LIRInstr emit_call(LIRRhs operand, GenericMIR2LIRConverter converter)
  {
    if (operand.isMemory())
      operand = converter.ensureMemoryAddressingMode(null, (MemoryLocation)operand, 31, 32, 0, false);
    LIRInstr instr = make_call(operand);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_call(LIRRhs operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 23);
    inst._mnemonic = "call";
    inst._opcode = 0xe8;
    inst._extended_opcode = 2;
    inst._isMove = false;
    // This is the only builder here that marks its instruction as a call. Unlike the branch
    // builders, it sets no low-level control-flow descriptor.
    inst._isCall = true;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 2;
    inst._op0._aluLoad = true;
    inst._uses = (new LIRRhsHolder[] {
      inst._op0
    });
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._usesBS);
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory())
    {
      MemoryLocation memLoc0 = (MemoryLocation)inst._op0._lirRhs;
      if (memLoc0.isStackFrame())
        inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      // As for jmp, a memory operand raises the latency from 2 to 8.
      inst._latency = inst._latency + 6;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null)
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc0.isIndexed())
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  public static final LIRInstr emit_ret(GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_ret();
    converter.emit(instr);
    return instr;
  }

  /**
   * Builds a return with no operands that records no register effects at all.
   */
  public static final LIRInstr make_ret()
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(9);
    inst._mnemonic = "ret";
    inst._opcode = 0xc3;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    // CPU type 1 gives 6, types 3 and 4 give 16, and types 10 and 11 give 10. Every other value
    // gives 2.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 6;
      break;
    default:
      inst._latency = 2;
      break;

    case 2:
      inst._latency = 2;
      break;

    case 3:
    case 4:
      inst._latency = 16;
      break;

    case 5:
    case 6:
    case 7:
    case 8:
    case 9:
      inst._latency = 2;
      break;

    case 10:
    case 11:
      inst._latency = 10;
      break;
    }
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    return inst;
  }

  public static final LIRInstr emit_constant_word(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_constant_word(operand);
    converter.emit(instr);
    return instr;
  }

  /**
   * Builds constant data in the instruction stream. It is marked free of side effects and flagged
   * with _mustBeContiguous.
   */
  public static final LIRInstr make_constant_word(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 45);
    inst._mnemonic = "constant_word";
    inst._opcode = 0xffffffff;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 2;
    inst._mustBeContiguous = true;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

  public static final LIRInstr emit_constant_halfword(MIRConstant operand, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_constant_halfword(operand);
    converter.emit(instr);
    return instr;
  }

  /**
   * Differs from make_constant_word only in the constructor code and the mnemonic. Every other
   * flag is the same.
   */
  public static final LIRInstr make_constant_halfword(MIRConstant operand)
  {
    X86BaseLIRInstr inst = new X86BaseLIRInstr(operand, 46);
    inst._mnemonic = "constant_halfword";
    inst._opcode = 0xffffffff;
    inst._extended_opcode = 0xffffffff;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 2;
    inst._mustBeContiguous = true;
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }

}
