package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory methods for AMD64 conditional-move LIR instructions. Each make_ method builds one
 * instruction and fills in its use, def and kill lists and bit sets. Each emit_ method also fits a
 * memory source to an accepted addressing mode and appends the instruction through gen2lir.
 */
public class AMD64InstructionSet {
  // Private lists for common use

  private static final LIRRhsHolder[] _emptyLIRRhsHolder =
    new LIRRhsHolder[0];

  /**
   * cmovge dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x4d
   * CMOVGE
   */
    public static final LIRInstr make_cmovge(MachineRegister dest, LIRRhs src) {
    // A null src is tolerated in this method, because every step that touches op1 checks it for
    // null first. The flag uses and the dest def are recorded either way.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovge";
    // 15 is 0x0F, the two-byte escape. Together with _extended_opcode 0x4d this gives the CMOVGE
    // encoding 0F 4D.
    inst._opcode = 15;
    inst._extended_opcode = 0x4d;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // The base latency depends on the target CPU type and defaults to 1. A memory source adds 3
    // further down.
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    // Dest is both used and defined. When the condition is false, cmov leaves dest holding its old
    // value, so that value is read. Dropping dest from the uses would let its earlier value be
    // treated as dead.
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    // CMOVcc writes no flags and no register other than dest, so nothing is killed.
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      // Dest is declared as a MachineRegister, so this cast needs no isRegister test; only src can
      // be memory.
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // A register src is a use. A memory src contributes its base and index registers instead, in
    // the memory block below.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVGE moves when SF equals OF. Both flags are recorded as uses so that the dependence on
    // the instruction that set them is explicit.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

    // Dest is noted in the def set as well as the use set, which matches the _defIsAlsoUse rule
    // above.
    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    // Each operand is linked back to this instruction. Null operands are skipped.
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    // A memory src marks the instruction as a memory reference and raises its latency. A
    // stack-frame slot also sets _stack_frame_p.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      // For example, CPU type 3 gives 2 + 3 = 5, type 2 gives 9 + 3 = 12, and any other type gives
      // 1 + 3 = 4.
      inst._latency += 3;
      // The address registers are read even though src itself is not a register. The base may be
      // null, and the index counts only when isIndexed() is true.
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Src must be non-null here, since isMemory() is called on it directly. The returned instruction
   * is the one already emitted.
   */
  public static final LIRInstr emit_cmovl(MachineRegister dest,
                                          LIRRhs src,
                                          GenericMIR2LIRConverter gen2lir)
  {
    // A memory source is replaced by the location ensureMemoryAddressingMode returns before the
    // instruction is built, so the instruction refers to that location and not to the caller's.
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovl(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
  /**
   * cmovl dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x4c
   * CMOVL
   */
    public static final LIRInstr make_cmovl(MachineRegister dest, LIRRhs src) {
    // Same layout as make_cmovge; only the opcode byte and the flags read differ.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovl";
    // This pairs with 0x4c for the encoding 0F 4C.
    inst._opcode = 15;
    inst._extended_opcode = 0x4c;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVL moves when SF differs from OF, so it reads the same two flags as CMOVGE.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      inst._latency += 3;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Same as emit_cmovl, building cmovle.
   */
  public static final LIRInstr emit_cmovle(MachineRegister dest,
                                           LIRRhs src,
                                           GenericMIR2LIRConverter gen2lir)
  {
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovle(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
  /**
   * cmovle dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x4e
   * CMOVLE
   */
    public static final LIRInstr make_cmovle(MachineRegister dest, LIRRhs src) {
    // Same layout as make_cmovge, but with a third flag use.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovle";
    // This pairs with 0x4e for the encoding 0F 4E.
    inst._opcode = 15;
    inst._extended_opcode = 0x4e;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVLE moves when ZF is set or SF differs from OF, so all three flags are uses.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber);
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber);

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      inst._latency += 3;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Same as emit_cmovl, building cmovna.
   */
  public static final LIRInstr emit_cmovna(MachineRegister dest,
                                           LIRRhs src,
                                           GenericMIR2LIRConverter gen2lir)
  {
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovna(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
  /**
   * cmovna dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x46
   * CMOVNA
   */
    public static final LIRInstr make_cmovna(MachineRegister dest, LIRRhs src) {
    // Same layout as make_cmovge; it reads the carry and zero flags.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovna";
    // This pairs with 0x46 for the encoding 0F 46.
    inst._opcode = 15;
    inst._extended_opcode = 0x46;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVNA moves when CF or ZF is set. SF and OF are not read.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      inst._latency += 3;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Same as emit_cmovl, building cmovnae.
   */
  public static final LIRInstr emit_cmovnae(MachineRegister dest,
                                            LIRRhs src,
                                            GenericMIR2LIRConverter gen2lir)
  {
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovnae(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
  /**
   * cmovnae dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x42
   * CMOVNAE
   */
    public static final LIRInstr make_cmovnae(MachineRegister dest, LIRRhs src) {
    // Same layout as make_cmovge; it reads only the carry flag.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovnae";
    // This pairs with 0x42 for the encoding 0F 42.
    inst._opcode = 15;
    inst._extended_opcode = 0x42;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVNAE moves when CF is set, and no other flag matters.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      inst._latency += 3;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Same as emit_cmovl, building cmovnb.
   */
  public static final LIRInstr emit_cmovnb(MachineRegister dest,
                                           LIRRhs src,
                                           GenericMIR2LIRConverter gen2lir)
  {
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovnb(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
  /**
   * cmovnb dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x43
   * CMOVNB
   */
    public static final LIRInstr make_cmovnb(MachineRegister dest, LIRRhs src) {
    // Same layout as make_cmovge; it reads only the carry flag.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovnb";
    // This pairs with 0x43 for the encoding 0F 43.
    inst._opcode = 15;
    inst._extended_opcode = 0x43;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVNB moves when CF is clear, so it reads the same single flag as CMOVNAE with the opposite
    // test.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      inst._latency += 3;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Same as emit_cmovl, building cmovnbe.
   */
  public static final LIRInstr emit_cmovnbe(MachineRegister dest,
                                            LIRRhs src,
                                            GenericMIR2LIRConverter gen2lir)
  {
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovnbe(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
  /**
   * cmovnbe dst=reg, src=any
   * src may be register or memory
   * extended opcode 0x47
   * CMOVNBE
   */
    public static final LIRInstr make_cmovnbe(MachineRegister dest, LIRRhs src) {
    // Same layout as make_cmovge; it reads the carry and zero flags.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 15);
    // Setup all the initial fields
    inst._mnemonic = "cmovnbe";
    // This pairs with 0x47 for the encoding 0F 47.
    inst._opcode = 15;
    inst._extended_opcode = 0x47;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType) {
    case 2:   inst._latency = 9; break;
    case 3:   inst._latency = 2; break;
    default:  inst._latency = 1; break;
    }
    
    // Set up initial LIRRhsHolders
    
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad      = true;
    inst._uses  = new LIRRhsHolder[] { inst._op0, inst._op1 };
    inst._defs  = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    
    // Set _usesBS/_defsBS & finish setting up registers/instructions

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister reg = (MachineRegister)inst._op1._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    }
    // CMOVNBE moves only when both CF and ZF are clear. It reads the same flags as CMOVNA with the
    // opposite test.
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._cf._uniqueRegNumber);
    inst._usesBS.set(AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber);

    if (inst._op0._lirRhs != null) {
      MachineRegister reg = (MachineRegister)inst._op0._lirRhs;
      MachineRegister.noteTempInBitSet(reg, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      inst._latency += 3;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    }
    return inst;
  }

  /**
   * Same as emit_cmovl, building cmovnc through make_cmovnc.
   */
  public static final LIRInstr emit_cmovnc(MachineRegister dest,
                                           LIRRhs src,
                                           GenericMIR2LIRConverter gen2lir)
  {
    if (src.isMemory()) src = gen2lir.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    LIRInstr newInstr = AMD64InstructionSet.make_cmovnc(dest, src);
    gen2lir.emit(newInstr);
    return newInstr;
  }
  
}
