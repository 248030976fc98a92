package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builds x86 LIR instructions, such as string store, loop, jump, call, return and
 * constant data, and emits them through a converter.
 */
public class X86InstructionSet
{
  /**
   * One shared zero-length array serves every instruction here that has no explicit uses, defs or
   * kills, so none of them allocates its own.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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
