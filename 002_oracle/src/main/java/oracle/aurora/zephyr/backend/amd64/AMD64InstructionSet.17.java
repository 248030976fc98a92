package oracle.aurora.zephyr.backend.amd64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories that build AMD64 LIR instructions. Each make_ method fills in the operand
 * roles, the use/def/kill lists, the register bit sets and the latency. Each emit_ method first
 * rewrites memory operands through the converter, then builds the instruction and emits it.
 */
public class AMD64InstructionSet  {
  
  /**
   * Shared zero-length array for instructions with no defs or kills. It has no elements, so no
   * instruction can change it through this reference.
   */
  private final static LIRRhsHolder[]
  _emptyLIRRhsHolder = new LIRRhsHolder[0];


  /**
   * Builds a sign-extending word load into a register. It carries the same opcode bytes as
   * make_movsxh but passes a different kind value to the constructor.
   */
  public static final LIRInstr make_wmovsxh(MachineRegister dest, LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 61);
    
    inst._mnemonic = "wmovsxh"; 
    
    inst._opcode = 0x0F;        // two-byte opcode escape
    inst._extended_opcode = 0xBF;        // movsx from word
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly  = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    // Only the source is marked as an ALU load. The destination is always a register here and is
    // recorded only as a def.
    inst._op1._aluLoad = true;
    
    inst._uses    = new LIRRhsHolder[] {inst._op1};
    inst._defs    = new LIRRhsHolder[] {inst._op0};
    
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    
    // No isRegister check is needed because dest is declared as a MachineRegister. A null dest
    // just leaves the def bit set unchanged.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
      
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
      
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isMemory()))
      {
        MemoryLocation
        memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        
        // Flags the instruction as touching the stack frame whenever its memory operand lives
        // there.
        if (memLoc1.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        
        inst._memRef = memLoc1;
        
        // A memory source raises the latency from 1 to 4.
        inst._latency += 3;
        
        // Base and index registers are only read to form the address, so they go into the use set
        // even though the operand itself is a source.
        MachineRegister
        base = memLoc1.register();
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
   * Both operands are rewritten before make_movz runs. The builder records the base and index
   * registers of whatever location it is handed, so rewriting afterwards would leave the use set
   * naming the old registers.
   */
  public static final LIRInstr emit_movz(oracle.aurora.zephyr.lir.LIRRhs dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    
    if (dest.isMemory()) {
      dest = converter.ensureMemoryAddressingMode(null, (MemoryLocation)dest, 31, 32, 0, false);
    }
    if (src.isMemory()) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr
    instr = make_movz(dest, src);
    
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a move where either side may be memory. The uses, defs and bit sets depend on each
   * operand's kind.
   */
  public static final LIRInstr make_movz(oracle.aurora.zephyr.lir.LIRRhs dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 12);
    
    inst._mnemonic = "movz"; 
    
    inst._opcode = -1;
    inst._extended_opcode = -1;
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;
    
    // A memory destination is also listed as a use, because its base and index registers are read
    // to form the address. A register destination appears only among the defs.
    inst._uses    = inst._op0._lirRhs.isMemory() ? new LIRRhsHolder[] {inst._op1, inst._op0 } : new LIRRhsHolder[] {inst._op1};
    inst._defs    = new LIRRhsHolder[] {inst._op0};
   
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    // The destination's def bit is set only for a register. A memory destination sets the base and
    // index use bits in the block below instead.
    if ((inst._op0._lirRhs!=null) && (inst._op0._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if ((inst._op0._lirRhs!=null) && (inst._op0._lirRhs.isMemory()))
      {
        MemoryLocation
        memLoc0 = (MemoryLocation) inst._op0._lirRhs;
        
        if (memLoc0.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        
        inst._memRef = memLoc0;
        // Marks the memory reference as written, not read.
        inst._memRefIsDef = true;
        
        // A memory destination adds nothing, so a register-to-memory move keeps a latency of 1.
        inst._latency += 0;
        
        MachineRegister
        base = memLoc0.register();
        if (base != null) {
          MachineRegister.noteTempInBitSet(base, inst._usesBS);
        }
        if (memLoc0.isIndexed()) {
          MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
        }
      }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isMemory()))
      {
        MemoryLocation
        memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        
        if (memLoc1.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        
        // When both operands are memory, this block runs after the destination block. _memRef ends
        // up holding the source, and the latency becomes 1 + 0 + 3 = 4.
        inst._memRef = memLoc1;

        inst._latency += 3;
        
        MachineRegister
        base = memLoc1.register();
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
   * Only the destination is rewritten. The source is passed to make_movb exactly as given.
   */
  public static final LIRInstr emit_movb(oracle.aurora.zephyr.lir.MemoryLocation dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    
    dest = converter.ensureMemoryAddressingMode(null, dest, 31, 32, 0, false);
    
    LIRInstr
    instr = make_movb(dest, src);
    
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a byte store to memory. dest must not be null, because the block below casts and
   * dereferences it without a check.
   */
  public static final LIRInstr make_movb(oracle.aurora.zephyr.lir.MemoryLocation dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 23);
    
    inst._mnemonic = "movb"; 
    
    inst._opcode = -1;
    inst._extended_opcode = -1;
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    inst._op0._aluStore = true;
    
    // A store defines no register, so defs stays empty and both operands appear only as uses.
    inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs    = _emptyLIRRhsHolder;
   
    inst._kills   = _emptyLIRRhsHolder;
    
    // Only a register source sets a use bit here. A non-register source contributes no bit.
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    {
      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      
      inst._memRef = memLoc0;
      
      // Stores keep a latency of 1.
      inst._latency += 0;
      
      MachineRegister
      base = memLoc0.register();
      // The address registers of the store target are reads, so they go into the use set and not
      // the def set.
      if (base != null) {
        MachineRegister.noteTempInBitSet(base, inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    return inst;
    
  }
  
  
  /**
   * Only the destination is rewritten. The source is passed through unchanged.
   */
  public static final LIRInstr emit_movh(oracle.aurora.zephyr.lir.MemoryLocation dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    
    dest = converter.ensureMemoryAddressingMode(null, dest, 31, 32, 0, false);
    
    LIRInstr
    instr = make_movh(dest, src);
      
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a halfword store to memory with the same operand rules as make_movb. dest must be
   * non-null.
   */
  public static final LIRInstr make_movh(oracle.aurora.zephyr.lir.MemoryLocation dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 24);
    
    inst._mnemonic = "movh"; 
    
    inst._opcode = -1;
    inst._extended_opcode = -1;
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    inst._op0._aluStore = true;
    
    inst._uses    = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs    = _emptyLIRRhsHolder;
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    {
      MemoryLocation
      memLoc0 = (MemoryLocation) inst._op0._lirRhs;
      
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      
      inst._memRef = memLoc0;
      inst._latency += 0;
      
      MachineRegister
      base = memLoc0.register();
      if (base != null) {
        MachineRegister.noteTempInBitSet(base, inst._usesBS);
      }
      if (memLoc0.isIndexed()) {
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    
    return inst;
    
  }
  
 
  
  
  
  /**
   * Only a memory source needs rewriting. The destination is a register and is passed as given.
   */
  public static final LIRInstr emit_movsxb(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    if (src.isMemory()) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr
    instr = make_movsxb(dest, src);
      
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a sign-extending byte load into a register. A memory source makes the latency 4; a
   * register source leaves it at 1.
   */
  public static final LIRInstr make_movsxb(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 15);
    
    inst._mnemonic = "movsxb"; 
    
    inst._opcode = 0x0F;        // two-byte opcode escape
    inst._extended_opcode = 0xBE;        // movsx from byte
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    inst._op1._aluLoad = true;
    
    inst._uses    = new LIRRhsHolder[] {inst._op1};
    inst._defs    = new LIRRhsHolder[] {inst._op0};
   
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) &&  (inst._op1._lirRhs.isRegister())) {
        MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isMemory()))
      {
        MemoryLocation
        memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        
        if (memLoc1.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        inst._memRef = memLoc1;
        inst._latency += 3;
        
        MachineRegister
        base = memLoc1.register();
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
   * Only a memory source is rewritten before building.
   */
  public static final LIRInstr emit_movzxb(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    if (src.isMemory()) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr
    instr = make_movzxb(dest, src);
    
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a zero-extending byte load into a register. It uses the same constructor kind value as
   * make_movsxb and differs only in mnemonic and extended opcode.
   */
  public static final LIRInstr make_movzxb(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 15);
    
    inst._mnemonic = "movzxb"; 
    
    inst._opcode = 0x0F;        // two-byte opcode escape
    inst._extended_opcode = 0xB6;        // movzx from byte
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    inst._op1._aluLoad = true;
    
    inst._uses    = new LIRRhsHolder[] {inst._op1};
    inst._defs    = new LIRRhsHolder[] {inst._op0};
    
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isMemory()))
      {
        MemoryLocation
        memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        
        if (memLoc1.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        
        inst._memRef = memLoc1;
        
        inst._latency += 3;
        
        MachineRegister
        base = memLoc1.register();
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
   * Only a memory source is rewritten before building.
   */
  public static final LIRInstr emit_movsxh(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    if (src.isMemory()) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr
    instr = make_movsxh(dest, src);
      
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a sign-extending halfword load into a register. A memory source raises the latency to
   * 4.
   */
  public static final LIRInstr make_movsxh(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 25);
    
    inst._mnemonic = "movsxh"; 
    
    inst._opcode = 0x0F;        // two-byte opcode escape
    inst._extended_opcode = 0xBF;        // movsx from word
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly  = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    inst._op1._aluLoad = true;
    
    inst._uses    = new LIRRhsHolder[] {inst._op1};
    inst._defs    = new LIRRhsHolder[] {inst._op0};
   
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isMemory()))
      {
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        inst._memRef = memLoc1;
        
        inst._latency += 3;
        
        MachineRegister
        base = memLoc1.register();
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
   * Only a memory source is rewritten before building.
   */
  public static final LIRInstr emit_movzxh(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    if (src.isMemory()) {
      src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }
    LIRInstr
    instr = make_movzxh(dest, src);
    
    converter.emit(instr);
    return instr;
    
  }
  
  
  /**
   * Builds a zero-extending halfword load into a register. It shares its constructor kind value
   * with make_movsxh.
   */
  public static final LIRInstr make_movzxh(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src) {
    AMD64BaseLIRInstr
    inst = new AMD64BaseLIRInstr(dest, src, 25);
    
    inst._mnemonic = "movzxh"; 
    
    inst._opcode = 0x0F;        // two-byte opcode escape
    inst._extended_opcode = 0xB7;        // movzx from word
    
    inst._isMove  = false;
    inst._isCall  = false;
    inst._isNop   = false;
    inst._nullifyForwardOnly  = false;
    inst._nullifyToggle       = 0;
    
    inst._mayHaveSideEffects  = false;
    inst._latency             = 1;
    
    inst._op1._aluLoad = true;
    
    inst._uses    = new LIRRhsHolder[] {inst._op1};
    inst._defs    = new LIRRhsHolder[] {inst._op0};
    
    inst._kills   = _emptyLIRRhsHolder;
    
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._usesBS);
    }
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    }
    if (inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if ((inst._op1._lirRhs!=null) && (inst._op1._lirRhs.isMemory()))
      {
        MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
        if (memLoc1.isStackFrame()) {
          inst._stack_frame_p = true;
        }
        inst._memRef = memLoc1;
        
        inst._latency += 3;
        
        MachineRegister
        base = memLoc1.register();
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
   * Only a memory source is rewritten before building. The destination is always a register.
   */
  public static final LIRInstr emit_cmova(oracle.aurora.zephyr.lir.MachineRegister dest, oracle.aurora.zephyr.lir.LIRRhs src, GenericMIR2LIRConverter converter) {
    if (src.isMemory()) {
        src = converter.ensureMemoryAddressingMode(null, (MemoryLocation)src, 31, 32, 0, false);
    }

    LIRInstr
    instr = make_cmova(dest, src);
      
    converter.emit(instr);
    return instr;
      
  }
  
  
}
