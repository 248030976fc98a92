package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Factory and emitter methods for SSE/MMX conversion instructions (cvt family), which build an
// AMD64BaseLIRInstr, set its latency and operand bookkeeping, and emit it through a converter.
public class AMD64InstructionSet {
  /**
   * One zero-length array serves as _kills for every instruction. It has no elements, so sharing
   * it carries no state from one instruction to another.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
  /**
   * Builds a cvtps2pi instruction without emitting it. op1 holds the source that is read and op0
   * the destination that is written.
   */
  public static final LIRInstr make_cvtps2pi(MachineRegister dest, LIRRhs src ) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 34);
    inst._mnemonic = "cvtps2pi";
    inst._opcode = 0x2d;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // latency depends on the target CPU type
    switch (CompilationContext._cpuType) {
    // Listing default first does not change matching. Any cpu type other than 1, 2 or 3 gets 1
    // before the memory adjustment.
    default: 
      inst._latency = 1;
      break;

    case 2:
      inst._latency = 8;
      break;
        
    case 3:
      inst._latency = 3;
      break;
        
    case 1:
      inst._latency = 4;
      break;
    }

    // op1 is marked as an FPU load in every factory here, whether it is a register or memory.
    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    // Only a register source goes into the uses bit set. A memory source contributes its base and
    // index registers below instead.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._usesBS
                                       );
    }
    // op0 is cast to MachineRegister without an isRegister check, relying on it holding the dest
    // register.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS
                                       );
    }
    // Each non-null operand records this instruction.
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    // Latency for a memory source is the table value plus 7. For example, cpu type 2 gives 8 + 7 =
    // 15, and an unlisted type gives 1 + 7 = 8.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      // Only a stack-frame location sets _stack_frame_p. Other memory operands leave it unchanged.
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      // a memory operand adds to the latency
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      // A memory location may have no base register, so only a non-null base is recorded.
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      // The index register is recorded only when the location is indexed.
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  public static final LIRInstr make_cvttps2pi(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 34);
    inst._mnemonic = "cvttps2pi";
    inst._opcode = 0x2c;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // There is no case 1, so cpu type 1 takes the default of 1 here, while cvtps2pi gives 4. With
    // a memory source that is 1 + 7 = 8.
    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 3:
      inst._latency = 3;
      break;
        
    case 2:
      inst._latency = 8;
      break;
    }

    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op0._lirRhs != null) { 
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) { 
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvttps2pi
  public static final LIRInstr emit_cvttps2pi(MachineRegister dest,
                                              LIRRhs src,
                                              GenericMIR2LIRConverter converter) {
    // Only a memory source passes through ensureMemoryAddressingMode; a register source reaches
    // make_cvttps2pi unchanged. src must not be null, since isMemory is called on it directly.
    LIRRhs memRhs = src;
    if(memRhs.isMemory()) {
      // From here on the returned operand is used, not src, so the factory sees the addressing
      // form the converter produced.
      memRhs = converter.ensureMemoryAddressingMode(null,
                                                    (MemoryLocation)src,
                                                    31,
                                                    32,
                                                    0,
                                                    false
                                                    );
    } 
    // The instruction is fully built before converter.emit, and the same object is returned to the
    // caller.
    LIRInstr  instr = make_cvttps2pi(dest, memRhs);
    converter.emit(instr);
    
    return instr;
  }             

  public static final LIRInstr make_cvtpi2pd(MachineRegister dest, LIRRhs src) {
    // The third constructor argument is 35 in the factories that set an extended opcode and 34 in
    // those that leave it at -1.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
    inst._mnemonic = "cvtpi2pd";
    // 0x2a is shared with cvtpi2ps. Only _extended_opcode (0x66 here, -1 there) tells the two
    // apart.
    inst._opcode = 0x2a;
    inst._extended_opcode = 0x66;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 2:
      // Example: on cpu type 2 a memory source gives 12 + 7 = 19.
      inst._latency = 12;
      break;
        
    case 3:
      inst._latency = 4;
      break;
        
    case 1:
      inst._latency = 5;
      break;
    }

    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvtpi2pd
  public static final LIRInstr emit_cvtpi2pd(MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
    // Same pattern as emit_cvttps2pi: only a memory source is rewritten before make_cvtpi2pd, and
    // src must not be null.
    LIRRhs memRhs = src;

    if(memRhs.isMemory()) {
      memRhs = converter.ensureMemoryAddressingMode(null,
                                                    (MemoryLocation)src,
                                                    31,
                                                    32,
                                                    0,
                                                    false
                                                    );
    } 
    LIRInstr  instr = make_cvtpi2pd(dest, memRhs);
    converter.emit(instr);
    
    return instr;
  }             

  public static final LIRInstr make_cvtpi2ps(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 34);
    inst._mnemonic = "cvtpi2ps";
    inst._opcode = 0x2a;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 2:
      inst._latency = 12;
      break;
        
    case 3:
      inst._latency = 3;
      break;
        
    case 1:
      inst._latency = 4;
      break;
    }

    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvtpi2ps
  public static final LIRInstr emit_cvtpi2ps(MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
    // Only a memory source is rewritten before make_cvtpi2ps; a register passes through unchanged.
    LIRRhs memRhs = src;

    if(memRhs.isMemory()) {
      memRhs = converter.ensureMemoryAddressingMode(null,
                                                    (MemoryLocation)src,
                                                    31,
                                                    32,
                                                    0,
                                                    false
                                                    );
    } 
    LIRInstr  instr = make_cvtpi2ps(dest, memRhs);
    converter.emit(instr);
    
    return instr;
  }             

  public static final LIRInstr make_cvtpd2dq(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 34);
    inst._mnemonic = "cvtpd2dq";
    // 0xe6 is shared by cvtpd2dq, cvttpd2dq and cvtdq2pd. They differ only in _extended_opcode:
    // -1, 0x66 and 0xf3.
    inst._opcode = 0xe6;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 2:
      inst._latency = 10;
      break;
        
    case 3:
      inst._latency = 4;
      break;
        
    case 1:
      inst._latency = 8;
      break;
    }

    inst._op1._fpuLoad = true;
    // The operand roles are swapped in this form: op0 is read and op1 is written. A memory op1 is
    // still listed as a use, because its address registers are read. _op1._lirRhs is dereferenced
    // here with no null check, so src must not be null.
    inst._uses = inst._op1._lirRhs.isMemory()
      ? 
      (new LIRRhsHolder[] { inst._op0, inst._op1 }) 
      :
      (new LIRRhsHolder[] { inst._op0 });
    // op1 is the only definition. A register op1 goes into the defs bit set below, and a memory
    // op1 is marked by _memRefIsDef.
    inst._defs = new LIRRhsHolder[] { inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    // op0 goes into the uses bit set, the opposite of the load forms. The cast has no isRegister
    // check and relies on op0 holding the register passed as the first argument.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      // The memory operand is the written one here. The load-style factories leave _memRefIsDef
      // unset.
      inst._memRefIsDef = true;
      inst._latency += 7;
      // Base and index registers still go into the uses set even though memory is the destination,
      // because they are read to form the address.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvtpd2dq
  public static final LIRInstr emit_cvtpd2dq(MachineRegister src1,
                                             LIRRhs src2,
                                             GenericMIR2LIRConverter converter) {
      // src1 is the register that is read and src2 the operand that is written, matching the
      // swapped roles in make_cvtpd2dq.
      LIRRhs memRhs = src2;
      if(memRhs.isMemory()) {
          memRhs = converter.ensureMemoryAddressingMode(null,
                                                        (MemoryLocation)src2,
                                                        31,
                                                        32,
                                                        0,
                                                        false
                                                        );  
      } 
      LIRInstr  instr = make_cvtpd2dq(src1, memRhs);
      converter.emit(instr);

      return instr;
  }             

  public static final LIRInstr make_cvttpd2dq(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
    inst._mnemonic = "cvttpd2dq";
    inst._opcode = 0xe6;
    inst._extended_opcode = 0x66;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // There is no case 3, so cpu type 3 falls to the default latency of 1, or 8 with a memory
    // operand.
    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 2:
      inst._latency = 10;
      break;
        
    case 1:
      inst._latency = 5;
      break;
    }

    inst._op1._fpuLoad = true;
    // Same swapped layout as make_cvtpd2dq. _op1._lirRhs must not be null here.
    inst._uses = inst._op1._lirRhs.isMemory()
      ? 
      (new LIRRhsHolder[] { inst._op0, inst._op1 }) 
      :
      (new LIRRhsHolder[] { inst._op0 });
    inst._defs = new LIRRhsHolder[] { inst._op1 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      inst._memRefIsDef = true;
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvttpd2dq
  public static final LIRInstr emit_cvttpd2dq(MachineRegister src1,
                                              LIRRhs src2,
                                              GenericMIR2LIRConverter converter) {
    // src1 is read and src2 written, as in make_cvttpd2dq.
    LIRRhs memRhs = src2;
    if(memRhs.isMemory()) {
      memRhs = converter.ensureMemoryAddressingMode(null,
                                                    (MemoryLocation)src2,
                                                    31,
                                                    32,
                                                    0,
                                                    false
                                                    );
    } 
    LIRInstr  instr = make_cvttpd2dq(src1, memRhs);
    converter.emit(instr);

    return instr;
  }             
     
  public static final LIRInstr make_cvtdq2pd(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 35);
    inst._mnemonic = "cvtdq2pd";
    inst._opcode = 0xe6;
    inst._extended_opcode = 0xf3;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // Cases 3 and 1 both give 5, so on those types a memory source gives 5 + 7 = 12.
    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 2:
      inst._latency = 8;
      break;
        
    case 3:
      inst._latency = 5;
      break;

    case 1:
      inst._latency = 5;
      break;
    }

    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvtdq2pd
  public static final LIRInstr emit_cvtdq2pd(MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
      // Only a memory source is rewritten before make_cvtdq2pd. src must not be null.
      LIRRhs memRhs = src;

      if(memRhs.isMemory()) {
          memRhs = converter.ensureMemoryAddressingMode(null,
                                                        (MemoryLocation)src,
                                                        31,
                                                        32,
                                                        0,
                                                        false
                                                        );
      }           
      LIRInstr  instr = make_cvtdq2pd(dest, memRhs);
      converter.emit(instr);
      
      return instr;
  }             


  public static final LIRInstr make_cvtdq2ps(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dest, src, 34);
    inst._mnemonic = "cvtdq2ps";
    inst._opcode = 0x5b;
    inst._extended_opcode = -1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // Example: on cpu type 3 a register source gives 4 and a memory source 4 + 7 = 11.
    switch (CompilationContext._cpuType) {
    default: 
      inst._latency = 1;
      break;

    case 2:
      inst._latency = 8;
      break;
        
    case 3:
      inst._latency = 4;
      break;

    case 1:
      inst._latency = 5;
      break;
    }

    inst._op1._fpuLoad = true;
    inst._uses = new LIRRhsHolder[] { inst._op1 };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs,
                                       inst._usesBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs,
                                       inst._defsBS
                                       );
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation   memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc1;
      inst._latency += 7;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc1.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }
    }
    
    return inst;
  }

  // cvtdq2ps
  public static final LIRInstr emit_cvtdq2ps(MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
      // Only a memory source is rewritten before make_cvtdq2ps; a register passes through
      // unchanged.
      LIRRhs memRhs = src;

      if(memRhs.isMemory()) {
          memRhs = converter.ensureMemoryAddressingMode(null,
                                                        (MemoryLocation)src,
                                                        31,
                                                        32,
                                                        0,
                                                        false
                                                        );  
      } 
      LIRInstr  instr = make_cvtdq2ps(dest, memRhs);
      converter.emit(instr);

      return instr;
  }

  public static final LIRInstr emit_cvtsd2si(MachineRegister dest,
                                             LIRRhs src,
                                             GenericMIR2LIRConverter converter) {
      // Same flow as the other emitters: a memory source is rewritten by the converter, the
      // instruction is built from the result, emitted, then returned. src must not be null.
      LIRRhs memRhs = src;
      if(memRhs.isMemory()) {
          memRhs = converter.ensureMemoryAddressingMode(null,
                                                        (MemoryLocation)src,
                                                        31,
                                                        32,
                                                        0,
                                                        false
                                                        );
      }
      // The factory receives memRhs, not src, so a rewritten memory operand is what ends up in the
      // instruction.
      LIRInstr  instr = make_cvtsd2si(dest, memRhs);
      converter.emit(instr);
      
      return instr;
  }   // emit_cvtsd2si 
       
}
