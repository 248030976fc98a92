package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Builds AMD64 LIR instructions. Each make_ method fills in the mnemonic, opcode, latency and the
 * register and flag use/def sets that later passes read. Each emit_ method first adjusts a memory
 * operand's addressing, then builds the instruction, appends it through the converter and returns
 * it.
 */
public class AMD64InstructionSet
{
  /**
   * One zero-length array is shared by every instruction that kills nothing. It has no elements,
   * so one instruction's use of it cannot affect another's.
   */
  private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];

  // SHIFT AND ROTATE INSTRUCTIONS
  public static final LIRInstr make_sarv(LIRRhs op0) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,2);
    instr._mnemonic = "sarv";
    // 0xD3 is the x86 shift/rotate group with the count in CL. _extended_opcode fills the ModRM
    // reg field that picks the operation; 7 selects SAR.
    instr._opcode = 0xD3;
    instr._extended_opcode = 7;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // The latency is taken from a table keyed on CompilationContext._cpuType. The memory-operand
    // increase below is added to it, so this assignment has to come first.
    switch (CompilationContext._cpuType) {
      case 2: instr._latency = 10; break;
      default: instr._latency = 1; break;
    }
    // In the two-operand form the destination is read before it is written, which is why op0
    // appears in both _uses and _defs.
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    // Only a register operand goes into the bitsets directly. A memory operand instead contributes
    // its address registers, further down.
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    // Variable shifts take their count in CL, so RCX is always a use even though no operand names
    // it. Without this bit, the allocator could keep another live value in RCX across the shift.
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    // The shift writes all six status flags. Recording them as defs keeps a flag result from
    // before the shift from being read after it.
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      // The result is written back to the memory operand, so this reference is a def as well as a
      // use.
      instr._memRefIsDef = true;
      // A memory operand adds 3 to the table latency. On cpu type 2 that gives 10 + 3 = 13; on any
      // other type it gives 1 + 3 = 4.
      instr._latency += 3;
      // Base and index registers are only read to form the address. They go into the uses set and
      // never into the defs set. A location may have no base register, so base is checked for
      // null.
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    return instr;
  }

  public static final LIRInstr emit_shrv(LIRRhs op0, GenericMIR2LIRConverter converter) {
    // A memory operand is passed through ensureMemoryAddressingMode, and the location it returns
    // replaces the original before the instruction is built. A register operand goes straight to
    // make_shrv.
    if (op0.isMemory()) {
      op0 = (LIRRhs)converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
    }
    LIRInstr instr = make_shrv(op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_shrv(LIRRhs op0) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,2);
    instr._mnemonic = "shrv";
    instr._opcode = 0xD3;
    // The ModRM reg field value 5 selects SHR within the 0xD3 group.
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2: instr._latency = 10; break;
      default: instr._latency = 1; break;
    }
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      instr._memRefIsDef = true;
      instr._latency += 3;
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    return instr;
  }

  public static final LIRInstr emit_rolv(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = (LIRRhs)converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
    }
    LIRInstr instr = make_rolv(op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_rolv(LIRRhs op0) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,2);
    instr._mnemonic = "rolv";
    instr._opcode = 0xD3;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2: instr._latency = 10; break;
      default: instr._latency = 1; break;
    }
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    // Rotates write only CF and OF. SF, ZF, PF and AF are left out of the defs, so values in them
    // computed earlier stay visible after this instruction.
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      instr._memRefIsDef = true;
      instr._latency += 3;
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    return instr;
  }

  public static final LIRInstr emit_rorv(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = (LIRRhs)converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
    }
    LIRInstr instr = make_rorv(op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_rorv(LIRRhs op0) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,2);
    instr._mnemonic = "rorv";
    instr._opcode = 0xD3;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 2: instr._latency = 10; break;
      default: instr._latency = 1; break;
    }
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      instr._memRefIsDef = true;
      instr._latency += 3;
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    return instr;
  }

  public static final LIRInstr emit_rclv(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = (LIRRhs)converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
    }
    LIRInstr instr = make_rclv(op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_rclv(LIRRhs op0) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,2);
    instr._mnemonic = "rclv";
    instr._opcode = 0xD3;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1: instr._latency = 6; break;
      case 2: instr._latency = 37; break;
      default: instr._latency = 1; break;
    }
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    // Rotate-through-carry reads the carry flag as one more bit of the value, so CF is a use here
    // as well as a def.
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      instr._memRefIsDef = true;
      // With a memory operand, cpu type 1 gives 6 + 3 = 9, cpu type 2 gives 37 + 3 = 40, and any
      // other type gives 1 + 3 = 4.
      instr._latency += 3;
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    return instr;
  }

  public static final LIRInstr emit_rcrv(LIRRhs op0, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = (LIRRhs)converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
    }
    LIRInstr instr = make_rcrv(op0);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_rcrv(LIRRhs op0) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,2);
    instr._mnemonic = "rcrv";
    instr._opcode = 0xD3;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1: instr._latency = 4; break;
      case 2: instr._latency = 37; break;
      default: instr._latency = 1; break;
    }
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._uses = new LIRRhsHolder[]{instr._op0};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    // CF is read as part of the rotated value, so it is a use as well as a def.
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._rcx._uniqueRegNumber);

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      instr._memRefIsDef = true;
      instr._latency += 3;
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    return instr;
  }

  public static final LIRInstr emit_shld(LIRRhs op0, MachineRegister op1, LIRRhs op2, GenericMIR2LIRConverter converter) {
    if (op0.isMemory()) {
      op0 = (LIRRhs)converter.ensureMemoryAddressingMode(null, (MemoryLocation)op0, 31, 32, 0, false);
    }
    LIRInstr instr = make_shld(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }
  public static final LIRInstr make_shld(LIRRhs op0, MachineRegister op1, LIRRhs op2) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(op0,op1,op2,5);
    instr._mnemonic = "shld";
    // SHLD is a two-byte opcode after the 0x0F escape. Its second byte is kept in
    // _extended_opcode, which here is a whole opcode byte rather than a ModRM reg value.
    instr._opcode = 0x0F;
    instr._extended_opcode = 0xA4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
      case 1: instr._latency = 4; break;
      case 2: instr._latency = 8; break;
      default: instr._latency = 4; break;
    }
    instr._op0._defIsAlsoUse = true;
    instr._op0._aluLoad = true;
    instr._op0._aluStore = true;
    // All three operands are read, but only op0 is written, so op1 and op2 never appear in the
    // defs.
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1, instr._op2};
    instr._defs = new LIRRhsHolder[]{instr._op0};
    instr._kills = _emptyLIRRhsHolder;
    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }

    // op1 is typed as a MachineRegister, so it is recorded whenever it is present, with no
    // isRegister test. op2 can be a non-register operand and is recorded only when it is a
    // register.
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }

    if ((instr._op2._lirRhs != null) && instr._op2._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._usesBS);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);
    }

    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._af._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }

    if ((instr._op0._lirRhs != null) && instr._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;
      if (memLoc.isStackFrame()) {
        instr._stack_frame_p = true;
      }
      instr._memRef = memLoc;
      instr._memRefIsDef = true;
      instr._latency += 3;
      instr._latency += 0;
      MachineRegister base = memLoc.register();
      if ( base != null ) {
        MachineRegister.noteTempInBitSet(base, instr._usesBS);
      }
      if (memLoc.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      }
    }

    // Unlike the single-operand shifts, every operand that is present is told about this
    // instruction, not only the destination.
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }

    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

}
