package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Emitter and builder methods for x87 floating-point instructions.
// Empty def, kill and use lists share one empty holder array.
public class X86InstructionSet {
  /**
   * A zero-length array holds nothing, so sharing one instance cannot let one instruction's list
   * change another's.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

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
}
