package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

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

}
