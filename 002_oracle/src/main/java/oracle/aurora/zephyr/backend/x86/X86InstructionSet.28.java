package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/*
 * Factory and emit methods for the SSE square root, maximum and minimum
 * instructions. Each factory builds an X86BaseLIRInstr, sets its latency from
 * the CPU type and records its operands.
 */
public class X86InstructionSet {
  
  /**
   * Every instruction built here shares this as its kill list, since none of them kills a
   * register. Because it has zero length, no holder can alter it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = {};
  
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
  

}
