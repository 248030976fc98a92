package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static builders for x87 floating point instructions. Each make_ method fills in an
 * AMD64BaseLIRInstr with its encoding, latency and register use. Each emit_ method first brings a
 * memory operand into an addressable form, then builds the instruction and passes it to the
 * converter.
 */
public class AMD64InstructionSet {
  /**
   * An empty array holds no elements, so this one instance serves every instruction with no uses,
   * defs or kills.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder    = new LIRRhsHolder[0];
  
  // floating point operations
  public static final LIRInstr  make_fsub(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "fsub";
    // D8 with a ModRM reg field of 4 is the x87 subtract with a 32-bit float memory operand. The
    // other single-precision builders share D8 and differ only in this reg field.
    instr._opcode                      = 0xd8;
    instr._extended_opcode             = 0x4;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	// Latency depends on the CPU type held in the compilation context when the instruction is
	// built. For this operation the default matches case 3.
	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	case 2:
        instr._latency         = 6;
		break;
	case 3:
        instr._latency         = 3;
		break;
	default:
        instr._latency         = 3;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    // Every step of this builder tolerates a null operand. A register operand is recorded as a
    // read.
    if (instr._op0._lirRhs != null                    && 
        instr._op0._lirRhs.isRegister()         ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    // The x87 form reads ST(0) and writes the result back to ST(0), so st0 goes into both bit
    // sets. _defs stays empty because this implicit destination is tracked only through the bit
    // sets.
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);        
    
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory ()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;

      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      // A memory operand adds 7 cycles to the per-CPU figure. For example, fsub on _cpuType 2
      // becomes 6 + 7 = 13, and on any unlisted type 3 + 7 = 10.
      instr._latency           += 7;
      
      // Base and index registers are read to form the address even though they are not operands.
      // They are added to the uses set so they stay live up to this instruction.
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null)           MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
    }      


    return instr;
  } 

  public static final LIRInstr emit_fmul(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    // Only memory operands are rewritten; a register operand reaches the builder unchanged. mem
    // itself must be non-null, since isMemory() is called on it with no check.
    if (mem.isMemory()) mem =  m2lconv.ensureMemoryAddressingMode(null                     ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    // Builds from the possibly rewritten mem, so the instruction carries the final addressing
    // mode.
    LIRInstr instr = make_fmul       (mem);

    m2lconv.emit(instr);
    
    return instr;
  }

  public static final LIRInstr  make_fmul(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "fmul";
    instr._opcode                      = 0xd8;
    instr._extended_opcode             = 0x1;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	case 2:
        instr._latency         = 8;
		break;
	case 3:
        instr._latency         = 5;
		break;
	default:
        instr._latency         = 5;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    if (instr._op0._lirRhs != null && 
        instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory ()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;
      
      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      
    }      

    return instr;
  }

  public static final LIRInstr  emit_fdiv(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    LIRInstr instr = make_fdiv(mem);
    m2lconv.emit(instr);
    
    return instr;
  }

  public static final LIRInstr  make_fdiv(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "fdiv";
    instr._opcode                      = 0xd8;
    instr._extended_opcode             = 0x6;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	// Division is much slower than add, sub and mul. Here the default (40) also differs from case
	// 3 (32), so with a memory operand an unlisted CPU type costs 40 + 7 = 47.
	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 20;
		break;
	case 2:
        instr._latency         = 45;
		break;
	case 3:
        instr._latency         = 32;
		break;
	default:
        instr._latency         = 40;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    if (instr._op0._lirRhs != null && 
        instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);
    
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory ()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;
      
      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      
    }      

    return instr;
  }

  public static final LIRInstr  emit_dadd(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    LIRInstr instr = make_dadd(mem);

    m2lconv.emit(instr);

    return instr;
  
  }

  public static final LIRInstr  make_dadd(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "dadd";
    // DC selects the 64-bit memory forms. Reg field 0 picks add, and sub, mul and div use 4, 1 and
    // 6, as in the D8 group.
    instr._opcode                      = 0xdc;
    instr._extended_opcode             = 0x0;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	case 2:
        instr._latency         = 6;
		break;
	case 3:
        instr._latency         = 3;
		break;
	default:
        instr._latency         = 3;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    if (instr._op0._lirRhs != null    && 
        instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);        
    
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;

      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null)           MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
    }      


    return instr;
  } 

  public static final LIRInstr  emit_dsub(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    LIRInstr instr = make_dsub       (mem);
    m2lconv.emit(instr);
    
    return instr;
  }

  public static final LIRInstr  make_dsub(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "dsub";
    instr._opcode                      = 0xdc;
    instr._extended_opcode             = 0x4;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	case 2:
        instr._latency         = 6;
		break;
	case 3:
        instr._latency         = 3;
		break;
	default:
        instr._latency         = 3;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null    && 
        instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);
    
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;
      
      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null)           MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
    }      


    return instr;
  } 

  public static final LIRInstr  emit_dmul(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );

    LIRInstr instr = make_dmul       (mem);
    m2lconv.emit(instr);
    
    return instr;
  }

  public static final LIRInstr  make_dmul(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "dmul";
    instr._opcode                      = 0xdc;
    instr._extended_opcode             = 0x1;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	case 2:
        instr._latency         = 8;
		break;
	case 3:
        instr._latency         = 5;
		break;
	default:
        instr._latency         = 5;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    if (instr._op0._lirRhs != null    && 
        instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;


      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null)           MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
      
    }      
    return instr;
  }

  public static final LIRInstr  emit_dmulp(GenericMIR2LIRConverter m2lconv) {
    LIRInstr instr = make_dmulp();

    m2lconv.emit(instr);
    
    return instr;
  }

  public static final LIRInstr  make_dmulp() {
    // This form has no explicit operand, so uses, defs and kills stay empty and only st0 is
    // recorded in the bit sets. DE C9 is the register-stack multiply-and-pop encoding, which
    // leaves the product in ST(0). Unlike the memory forms, it is flagged as having side effects.
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(30);
    
    instr._mnemonic                    = "dmulp";
    instr._opcode                      = 0xde;
    instr._extended_opcode             = 0xc9;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = true;

	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	case 2:
        instr._latency         = 8;
		break;
	case 3:
        instr._latency         = 5;
		break;
	default:
        instr._latency         = 5;
	} 

 
    instr._uses            = _emptyLIRRhsHolder;
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);



    return instr;
  }

  public static final LIRInstr  emit_ddiv(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    LIRInstr instr = make_ddiv       (mem);

    m2lconv.emit(instr);

    return instr;
  }

  public static final LIRInstr  make_ddiv(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "ddiv";
    instr._opcode                      = 0xdc;
    instr._extended_opcode             = 0x6;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = false;

	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 20;
		break;
	case 2:
        instr._latency         = 45;
		break;
	case 3:
        instr._latency         = 32;
		break;
	default:
        instr._latency         = 40;
	} 

    instr._op0._fpuLoad = true;
    instr._uses            = new LIRRhsHolder[] { instr._op0 };
    instr._defs            = _emptyLIRRhsHolder;
    instr._kills           = _emptyLIRRhsHolder;


    if (instr._op0._lirRhs != null && 
        instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);        
    
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;

      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null)           MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
    }      


    return instr;
  } 

  public static final LIRInstr  emit_fistp32(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    LIRInstr instr = make_fistp32      (mem);
    m2lconv.emit(instr);

    return instr;
  }
  
  public static final LIRInstr  make_fistp32(LIRRhs mem) {
    AMD64BaseLIRInstr instr = new AMD64BaseLIRInstr(mem, 28);
    
    instr._mnemonic                    = "fistp32";
    // DB with reg field 3 stores ST(0) as a 32-bit integer and pops the register stack. It is
    // flagged as having side effects because it writes its destination.
    instr._opcode                      = 0xdb;
    instr._extended_opcode             = 0x3;
    instr._isMove                      = false;
    instr._isCall                      = false;
    instr._isNop                       = false;
    instr._nullifyForwardOnly          = false;
    instr._nullifyToggle               = 0;    
    instr._mayHaveSideEffects          = true;

	// Only _cpuType 1 has its own value and every other type uses 1. A memory store therefore
	// costs 4 + 7 = 11 on type 1 and 1 + 7 = 8 elsewhere.
	switch (CompilationContext._cpuType) {
	case 1:
        instr._latency         = 4;
		break;
	default:
        instr._latency         = 1;
	} 

    instr._op0._fpuLoad = true;
    // Unlike the other builders, this reads _op0._lirRhs without a null check, so the operand must
    // be non-null here. A memory target also counts as a use, because its address is read before
    // the store; a register target is only a def.
    instr._uses            = (instr._op0._lirRhs.isMemory()) ? new LIRRhsHolder[] { instr._op0 } : _emptyLIRRhsHolder;
    instr._defs            = new LIRRhsHolder[] { instr._op0 };
    instr._kills           = _emptyLIRRhsHolder;


    instr._usesBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);
    instr._defsBS.set(AMD64RegFileInfo.AMD64Register._st0._uniqueRegNumber);

    // A register target goes into the defs bit set, not the uses set, since the store writes it
    // and does not read it.
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister() ) MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._defsBS);   
    if (instr._op0._lirRhs != null)  instr._op0._lirRhs.noteInstr(instr);        
   

    
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
      MemoryLocation   memLoc  = (MemoryLocation)instr._op0._lirRhs;

      if (memLoc.isStackFrame())  instr._stack_frame_p = true;
      instr._memRef             = memLoc;
      // The memory operand is the store's destination, so it is marked as a def. The arithmetic
      // builders leave this unset because they only read memory.
      instr._memRefIsDef        = true;      
      instr._latency           += 7;
      
      MachineRegister baseReg   = memLoc.register();
      if (baseReg != null)           MachineRegister.noteTempInBitSet(baseReg, instr._usesBS);
      if (memLoc.isIndexed())        MachineRegister.noteTempInBitSet(memLoc.indexRegister(), instr._usesBS);
    }      


    return instr;
  } 

  public static final LIRInstr  emit_fistp64(LIRRhs mem, GenericMIR2LIRConverter m2lconv) {
    // Same addressing step as the other emit_ methods, followed by the 64-bit integer store
    // builder.
    if (mem.isMemory()) mem = m2lconv.ensureMemoryAddressingMode(null  ,
      (MemoryLocation)mem,
      31   ,
      32 ,
      0                         ,
      false                      );
    LIRInstr instr = make_fistp64(mem);
    m2lconv.emit(instr);
    
    return instr;
  }
}
