package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/** The toplevel description of all AMD64 instructions 
 */
public class AMD64InstructionSet {
  /** The set of kills of nearly all instructions */
  private static final LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder [] {
  };

  /** Move Scalar Double-Precision Floating-Point Values
      Description
      Moves a scalar double-precision floating-point value between an XMM
      register and another XMM register or a 64-bit memory location.  When
      the source operand is a 64-bit memory location and the destination
      operand is a XMM register, the 64-bit value is zero-extended to
      128 bits.

      Op/En 	Operand 1 	Operand 2 	Operand 3 	Operand 4
      RM  	xmm1  		xmm2/M64 	NA 	NA
      MR  	xmm2/M64 	xmm1 	        NA 	NA
  */

  public static final LIRInstr make_movsdx(LIRRhs dst, LIRRhs src) {
    // Builds a complete instruction descriptor without emitting it; the caller must place the
    // returned instruction. The emit_* methods below also hand it to the converter.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 41);
    inst._mnemonic    = "movsdx";
    inst._opcode      = 0x10;
    // movsdx and movssx share opcode 0x10. Only this prefix (0xF2 here, 0xF3 in movssx) tells them
    // apart, so the opcode and prefix must be changed together.
    inst._extended_opcode = 0xf2;
    inst._isMove      = true;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    // Sets the base latency by CPU type; any type without its own case gets the default of 1. The
    // memory branches below add to this value, so it must be assigned first.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 2;
      break;
    case 2:
      inst._latency = 6;
      break;
    default:
      inst._latency = 1;
      break;
    }

    // The destination is flagged as the floating-point store side and the source as the load side.
    inst._op0._fpuStore = true;
    inst._op1._fpuLoad  = true;

    // The destination must not be null, since it is dereferenced here without the null checks used
    // further down. A memory destination is listed as a use as well, after the source, because its
    // base and index registers are read to form the address.
    inst._uses = 
      (inst._op0._lirRhs.isMemory()) ? 
      new LIRRhsHolder [] { inst._op1, inst._op0 } : 
      new LIRRhsHolder [] { inst._op1 } ;
    // Only the destination is defined. A memory destination defines the location, not its address
    // registers.
    inst._defs = new LIRRhsHolder [] { inst._op0 } ;
    // Every instruction built in this class shares this empty array. It must never be written
    // into, or all of them would change at once.
    inst._kills = _emptyLIRRhsHolder;

    // A register source goes into the uses bit set and a register destination into the defs bit
    // set. Memory operands contribute their address registers further down instead.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op1._lirRhs), inst._usesBS);
    } 

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs), inst._defsBS);
    } 

    // Links each operand back to this instruction, the destination first and then the source.
    if (inst._op0._lirRhs != null) {        // The first operand is the destination.
      inst._op0._lirRhs.noteInstr(inst);
    }
    // For a memory destination, the base and index registers are only read, so they go into the
    // uses set and never into the defs set. A store adds nothing to the latency.
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)(inst._op0._lirRhs);
      if (memLoc0.isStackFrame()) {
        // _stack_frame_p is only ever set to true here, by either operand; nothing in this method
        // clears it.
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc0;
      // Marks the memory reference as written rather than read.
      inst._memRefIsDef =  true;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) { 
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc0.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }

    if (inst._op1._lirRhs != null) {        // The second operand is the source.
      inst._op1._lirRhs.noteInstr(inst);
    }
    // A memory source adds 7 to the base latency. Example: a load on CPU type 2 costs 6 + 7 = 13,
    // and on type 1 it costs 2 + 7 = 9. A register-to-register move keeps the base value.
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)(inst._op1._lirRhs);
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

    // Returned without being emitted.
    return inst;
  }

  /** Move or Merge Scalar Single-Precision Floating-Point Value
      Description

      Moves a scalar single-precision floating-point value from the
      source operand (second operand) to the destination operand (first
      operand). The source and destination operands can be XMM registers
      or 32-bit memory locations. This instruction can be used to move
      a single-precision floating-point value to and from the low doubleword
      of an XMM register and a 32-bit memory location, or to move a
      single-precision floating-point value between the low doublewords
      of two XMM registers. The instruction cannot be used to transfer
      data between memory locations.
      
      When the source and destination operands are XMM registers, bits
      127:32 of the XMM register destination are unchanged. When the
      source operand is a memory location and destination operand is
      an XMM registers, bits 127:32 of the destination operand are
      cleared.
  */

  public static final LIRInstr emit_movssx(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
    // -------------------------------------------
    // -- Emite une opération de MOVSSX
    // -------------------------------------------
    MemoryLocation memLoc = null;
    
    // dst and src must not be null, because isMemory is called on both unconditionally. A memory
    // operand is replaced by whatever the converter returns, so make_movssx sees the adjusted
    // operand, not the original location.
    if (dst.isMemory()) {
      memLoc = (MemoryLocation)dst;
      dst = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    // If both operands are memory, memLoc is reassigned here. It only serves as the argument to
    // the converter call and is not read afterwards.
    if (src.isMemory()) {
      memLoc = (MemoryLocation)src;
      src    = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    // The instruction is built first and then emitted. The returned instruction is the same object
    // already handed to the converter.
    LIRInstr instr = make_movssx(dst, src);
    converter.emit(instr);
    return instr;
    
  }
  
  public static final LIRInstr make_movssx(LIRRhs dst, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 41);
    inst._mnemonic    = "movssx";
    inst._opcode      = 0x10;
    // Pairs with opcode 0x10 as in movsdx; this prefix alone selects the single-precision form.
    inst._extended_opcode = 0xf3;
    inst._isMove      = true;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    // Case 3 gives the same value as the default. Example: a load from memory on CPU type 2 costs
    // 4 + 7 = 11.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 2;
      break;
    case 2:
      inst._latency = 4;
      break;
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 1;
      break;
    }

    inst._op0._fpuStore = true;
    inst._op1._fpuLoad  = true;

    // The same use, def and bit-set rules as in make_movsdx apply here, including the requirement
    // that the destination is not null.
    inst._uses = 
      (inst._op0._lirRhs.isMemory()) ? 
      new LIRRhsHolder [] { inst._op1, inst._op0 } : 
      new LIRRhsHolder [] { inst._op1 } ;
    inst._defs = new LIRRhsHolder [] { inst._op0 } ;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op1._lirRhs), inst._usesBS);
    } 

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs), inst._defsBS);
    } 

    if (inst._op0._lirRhs != null) {        // The first operand is the destination.
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)(inst._op0._lirRhs);
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc0;
      inst._memRefIsDef =  true;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) { 
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc0.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }

    if (inst._op1._lirRhs != null) {        // The second operand is the source.
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)(inst._op1._lirRhs);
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

  /** Move High Packed Double-Precision Floating-Point
      Description
      
      Moves a double-precision floating-point value to and from the high
      quadword of an XMM register and a 64-bit memory location. The
      instruction cannot be used to transfer data between XMM registers
      or between memory locations. This instruction does not affect the
      lower 64 bits of the source or destination operand.
  */

  public static final LIRInstr emit_movhpd(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
    // -------------------------------------------
    // -- Emite une opération de MOVHPD
    // -------------------------------------------
    MemoryLocation memLoc = null;
    
    // Same rules as emit_movssx: neither operand may be null, and memory operands are replaced by
    // the converter's result before the instruction is built.
    if (dst.isMemory()) {
      memLoc = (MemoryLocation)dst;
      dst = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    if (src.isMemory()) {
      memLoc = (MemoryLocation)src;
      src    = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    LIRInstr instr = make_movhpd(dst, src);
    converter.emit(instr);
    return instr;
    
  }
  
  /**
   * movhpd and movhps share opcode 0x16, and movlpd and movlps share 0x12. The 0x66 prefix selects
   * the double-precision form. The single-precision forms instead set the prefix to -1 and pass 40
   * rather than 41 to the constructor.
   */
  public static final LIRInstr make_movhpd(LIRRhs dst, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 41);
    inst._mnemonic    = "movhpd";
    inst._opcode      = 0x16;
    inst._extended_opcode = 0x66;
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    // Only CPU type 1 differs; every other type gets 1. A load on type 1 costs 2 + 7 = 9.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }

    inst._op0._fpuStore = true;
    inst._op1._fpuLoad  = true;

    // The destination must not be null here. A memory destination is listed as a use because its
    // address registers are read.
    inst._uses = 
      (inst._op0._lirRhs.isMemory()) ? 
      new LIRRhsHolder [] { inst._op1, inst._op0 } : 
      new LIRRhsHolder [] { inst._op1 } ;
    inst._defs = new LIRRhsHolder [] { inst._op0 } ;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op1._lirRhs), inst._usesBS);
    } 

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs), inst._defsBS);
    } 

    if (inst._op0._lirRhs != null) {        // The first operand is the destination.
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)(inst._op0._lirRhs);
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc0;
      inst._memRefIsDef =  true;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) { 
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc0.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }

    if (inst._op1._lirRhs != null) {        // The second operand is the source.
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)(inst._op1._lirRhs);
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

  /** Move High Packed Single-Precision Floating-Point
      Description
      
      Moves two packed single-precision floating-point values from the
      high quadword of an XMM register to a 64-bit memory location, or
      from a 64-bit memory location to the high quadword of an XMM
      register. This instruction cannot be used to transfer data between
      memory locations.
      
      This instruction does not affect the lower 64 bits of the source
      or destination operand.
  */

  public static final LIRInstr emit_movhps(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
    // -------------------------------------------
    // -- Emite une opération de MOVHPS
    // -------------------------------------------
    MemoryLocation memLoc = null;
    
    // Same operand handling as emit_movssx; the second memory operand, if any, is the one left in
    // memLoc.
    if (dst.isMemory()) {
      memLoc = (MemoryLocation)dst;
      dst = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    if (src.isMemory()) {
      memLoc = (MemoryLocation)src;
      src    = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    LIRInstr instr = make_movhps(dst, src);
    converter.emit(instr);
    return instr;
    
  }
  
  public static final LIRInstr make_movhps(LIRRhs dst, LIRRhs src) {
    // Uses the same pattern as make_movhpd, but with no prefix (-1) and constructor argument 40.
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 40);
    inst._mnemonic    = "movhps";
    inst._opcode      = 0x16;
    inst._extended_opcode = -1;
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    // The latency does not depend on the CPU type. A memory source gives 1 + 7 = 8; a memory
    // destination stays at 1.
    inst._latency = 1;

    inst._op0._fpuStore = true;
    inst._op1._fpuLoad  = true;

    inst._uses = 
      (inst._op0._lirRhs.isMemory()) ? 
      new LIRRhsHolder [] { inst._op1, inst._op0 } : 
      new LIRRhsHolder [] { inst._op1 } ;
    inst._defs = new LIRRhsHolder [] { inst._op0 } ;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op1._lirRhs), inst._usesBS);
    } 

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs), inst._defsBS);
    } 

    if (inst._op0._lirRhs != null) {        // The first operand is the destination.
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)(inst._op0._lirRhs);
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc0;
      inst._memRefIsDef =  true;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) { 
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc0.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }

    if (inst._op1._lirRhs != null) {        // The second operand is the source.
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)(inst._op1._lirRhs);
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

  /** Move Low Packed Double-Precision Floating-Point
      Description
      
      Moves a double-precision floating-point value to and from the low
      quadword of an XMM register and a 64-bit memory location. The
      instruction cannot be used to transfer data between XMM registers
      or between memory locations. This instruction does not affect the
      high quadword of the source or destination operand.
  */

  public static final LIRInstr emit_movlpd(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
    // -------------------------------------------
    // -- Emite une opération de MOVLPD
    // -------------------------------------------
    MemoryLocation memLoc = null;
    
    // Same operand handling as emit_movssx; neither operand may be null.
    if (dst.isMemory()) {
      memLoc = (MemoryLocation)dst;
      dst = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    if (src.isMemory()) {
      memLoc = (MemoryLocation)src;
      src    = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    LIRInstr instr = make_movlpd(dst, src);
    converter.emit(instr);
    return instr;
    
  }
  
  /**
   * Same layout as make_movhpd with opcode 0x12. CPU type 1 starts at 2, and every other type
   * starts at 1.
   */
  public static final LIRInstr make_movlpd(LIRRhs dst, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 41);
    inst._mnemonic    = "movlpd";
    inst._opcode      = 0x12;
    inst._extended_opcode = 0x66;
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 2;
      break;
    default:
      inst._latency = 1;
      break;
    }

    inst._op0._fpuStore = true;
    inst._op1._fpuLoad  = true;

    inst._uses = 
      (inst._op0._lirRhs.isMemory()) ? 
      new LIRRhsHolder [] { inst._op1, inst._op0 } : 
      new LIRRhsHolder [] { inst._op1 } ;
    inst._defs = new LIRRhsHolder [] { inst._op0 } ;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op1._lirRhs), inst._usesBS);
    } 

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs), inst._defsBS);
    } 

    if (inst._op0._lirRhs != null) {        // The first operand is the destination.
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)(inst._op0._lirRhs);
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc0;
      inst._memRefIsDef =  true;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) { 
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc0.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }

    if (inst._op1._lirRhs != null) {        // The second operand is the source.
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)(inst._op1._lirRhs);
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

  /** Move Low Packed Single-Precision Floating-Point
      Description

      Moves two packed single-precision floating-point values from 
      a 64-bit memory location to the low quadword of an XMM register, 
      or from the low quadword of an XMM register to a 64-bit memory
      location.  This instruction cannot be used to transfer data between
      memory locations or to transfer data between XMM registers. This
      instruction does not affect the upper quadword of the destination
      operand.
  */

  public static final LIRInstr emit_movlps(LIRRhs dst, LIRRhs src, GenericMIR2LIRConverter converter) {
    // -------------------------------------------
    // -- Emite une opération de MOVLPS
    // -------------------------------------------
    MemoryLocation memLoc = null;
    
    // Same operand handling as emit_movssx; neither operand may be null.
    if (dst.isMemory()) {
      memLoc = (MemoryLocation)dst;
      dst = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    if (src.isMemory()) {
      memLoc = (MemoryLocation)src;
      src    = converter.ensureMemoryAddressingMode(null, memLoc, 31, 32, 0, false);
    }
    
    LIRInstr instr = make_movlps(dst, src);
    converter.emit(instr);
    return instr;
    
  }
  
  /**
   * Same layout as make_movhps with opcode 0x12. The latency is fixed at 1 plus 7 for a memory
   * source.
   */
  public static final LIRInstr make_movlps(LIRRhs dst, LIRRhs src) {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr(dst, src, 40);
    inst._mnemonic    = "movlps";
    inst._opcode      = 0x12;
    inst._extended_opcode = -1;
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle      = 0;
    inst._mayHaveSideEffects = false;

    inst._latency = 1;

    inst._op0._fpuStore = true;
    inst._op1._fpuLoad  = true;

    inst._uses = 
      (inst._op0._lirRhs.isMemory()) ? 
      new LIRRhsHolder [] { inst._op1, inst._op0 } : 
      new LIRRhsHolder [] { inst._op1 } ;
    inst._defs = new LIRRhsHolder [] { inst._op0 } ;
    inst._kills = _emptyLIRRhsHolder;

    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op1._lirRhs), inst._usesBS);
    } 

    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister()) { 
      MachineRegister.noteTempInBitSet((MachineRegister)(inst._op0._lirRhs), inst._defsBS);
    } 

    if (inst._op0._lirRhs != null) {        // The first operand is the destination.
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory()) {
      MemoryLocation memLoc0 = (MemoryLocation)(inst._op0._lirRhs);
      if (memLoc0.isStackFrame()) {
        inst._stack_frame_p = true;
      }
      inst._memRef = memLoc0;
      inst._memRefIsDef =  true;
      inst._latency += 0;
      MachineRegister base_ = memLoc0.register();
      if (base_ != null) { 
        MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }
      if (memLoc0.isIndexed()) { 
        MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
      }
    }

    if (inst._op1._lirRhs != null) {        // The second operand is the source.
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory()) {
      MemoryLocation memLoc1 = (MemoryLocation)(inst._op1._lirRhs);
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

  /**  -----------------------------------------------------------------------------
   *   -- Move Packed Single-Precision Floating-Point Values Low to High
   *   -- 
   *   -- Description
   *   --
   *   -- Moves two packed single-precision floating-point values from the 
   *   -- lower half of the source XMM register (second operand) to the 
   *   -- higher half of the destination register (first operand).  The 
   *   -- lower half of the destination register is left unchanged.
   *  -----------------------------------------------------------------------------
   */

  public static final LIRInstr emit_movlhps(MachineRegister dst, MachineRegister src, GenericMIR2LIRConverter converter) {
    // Both operands are registers by type, so no addressing-mode adjustment is needed before
    // building and emitting.
    LIRInstr instr = make_movlhps(dst, src);
    converter.emit(instr);
    return instr;
  }

}
