package oracle.aurora.zephyr.backend.amd64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for AMD64 conditional moves. Each make_ method builds a LIR instruction without
 * emitting it. Each emit_ method first normalizes a memory source through the converter, then
 * builds the instruction and emits it.
 */
public class AMD64InstructionSet
{
  /**
   * A single empty array serves as the kill list of every instruction built here, so nothing may
   * store into it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds a cmovnp of src into dest. Every step that touches an operand skips it when null, so a
   * partly filled instruction can be built. The flag read is the parity flag.
   */
  public static final LIRInstr
  make_cmovnp  ( MachineRegister dest
               , LIRRhs src
               )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovnp";
    inst._opcode = 15;
    // cmovnp and cmovpo are both given extended opcode 75, and cmovp and cmovpe are both given 74.
    // Each pair differs only in mnemonic, so a change to one member should be mirrored in the
    // other.
    inst._extended_opcode = 75;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // The base latency depends on the CPU type: 2 gives 9, 3 gives 2, and any other value gives 1.
    // A memory source adds 3 after this switch, so type 2 with a memory operand ends at 12 and the
    // default ends at 4.
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    // A conditional move leaves the destination unchanged when its condition fails, so the
    // destination is read as well as written. Without this flag, the old value of dest could be
    // treated as dead before this instruction.
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    // The holder lists and the bit sets below describe the same operands. Only the bit sets also
    // carry the condition flag and any address registers, because those have no holder of their
    // own.
    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    // A conditional move kills nothing beyond its destination, which is already listed in _defs.
    inst._kills = _emptyLIRRhsHolder;
    
    // dest is declared as a MachineRegister, so op0 is cast without a check. op1 is noted only
    // when it is a register, since a memory source contributes its address registers further down
    // instead.
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // The parity flag is recorded as an input so that this instruction stays ordered after
    // whatever sets the flag. A condition flag has no operand holder, so the bit set is the only
    // place this dependence appears.
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    // Each non-null operand is told about this instruction. This is done after the bit sets are
    // filled, so the instruction is complete apart from its memory details.
    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    // This step runs after the CPU switch, so the added 3 stacks on whichever base latency was
    // chosen rather than replacing it.
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	// Stack-frame references are flagged separately, while any memory source becomes _memRef.
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	// Address registers count as uses even though the value itself comes from memory. The base may
	// be null and is skipped then. The index register is consulted only when isIndexed() holds.
	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovns ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    // src must be non-null here because isMemory() is called on it directly, whereas the make_
    // methods tolerate null operands. A memory source is replaced by whatever
    // ensureMemoryAddressingMode returns, and only that result is passed to make_cmovns.
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovns( dest, src );
    // The instruction is fully built, with uses, defs and latency set, before the converter sees
    // it.
    converter.emit( instr );
    return instr;
  }
  /**
   * Builds a cmovns of src into dest. It follows the same pattern as make_cmovnp, except that the
   * condition flag read is the sign flag.
   */
  public static final LIRInstr
  make_cmovns ( MachineRegister dest
              , LIRRhs src
              )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovns";
    inst._opcode = 15;
    inst._extended_opcode = 73;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    inst._kills = _emptyLIRRhsHolder;
    
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // The sign flag is the condition input here and is recorded in the bit set only, since it has
    // no operand holder.
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._sf._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovnz ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    // src must be non-null, and a memory source is swapped for the converter's normalized form
    // before the instruction is built.
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovnz( dest, src );
    converter.emit( instr );
    return instr;
  }
  public static final LIRInstr
  make_cmovnz ( MachineRegister dest
              , LIRRhs src
              )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovnz";
    inst._opcode = 15;
    inst._extended_opcode = 69;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    inst._kills = _emptyLIRRhsHolder;
    
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // The zero flag is the condition input here and is recorded in the bit set only, since it has
    // no operand holder.
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._zf._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovo  ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovo( dest, src );
    converter.emit( instr );
    return instr;
  }
  public static final LIRInstr
  make_cmovo  ( MachineRegister dest
              , LIRRhs src
              )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovo";
    inst._opcode = 15;
    inst._extended_opcode = 64;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    inst._kills = _emptyLIRRhsHolder;
    
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // The overflow flag is the condition input here and is recorded in the bit set only, since it
    // has no operand holder.
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._of._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovp  ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovp( dest, src );
    converter.emit( instr );
    return instr;
  }
  public static final LIRInstr
  make_cmovp  ( MachineRegister dest
              , LIRRhs src
              )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovp";
    inst._opcode = 15;
    inst._extended_opcode = 74;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    inst._kills = _emptyLIRRhsHolder;
    
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // cmovp reads the same parity flag as cmovnp, cmovpe and cmovpo.
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovpe ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovpe( dest, src );
    converter.emit( instr );
    return instr;
  }
  public static final LIRInstr
  make_cmovpe ( MachineRegister dest
              , LIRRhs src
              )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovpe";
    inst._opcode = 15;
    // This is the same extended opcode as cmovp; only the mnemonic tells the two apart.
    inst._extended_opcode = 74;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    inst._kills = _emptyLIRRhsHolder;
    
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // cmovpe reads the parity flag, exactly as cmovp does.
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovpo ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovpo( dest, src );
    converter.emit( instr );
    return instr;
  }
  public static final LIRInstr
  make_cmovpo ( MachineRegister dest
              , LIRRhs src
              )
  {
    AMD64BaseLIRInstr inst = new AMD64BaseLIRInstr( dest, src, 15 );
    inst._mnemonic = "cmovpo";
    inst._opcode = 15;
    // This is the same extended opcode as cmovnp; only the mnemonic tells the two apart.
    inst._extended_opcode = 75;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch ( CompilationContext._cpuType )
      {
      case 2:
        inst._latency = 9;
        break;
      case 3:
        inst._latency = 2;
        break;
      default:
        inst._latency = 1;
        break;
      }
    inst._op0._defIsAlsoUse = true;
    inst._op1._aluLoad = true;

    inst._uses = new LIRRhsHolder []{ inst._op0, inst._op1 };
    inst._defs = new LIRRhsHolder []{ inst._op0  };
    inst._kills = _emptyLIRRhsHolder;
    
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._usesBS );
    if ( inst._op1._lirRhs != null 
	 && inst._op1._lirRhs.isRegister() ) 
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._usesBS );
    // cmovpo tests the parity flag, like cmovnp
    inst._usesBS.set( AMD64RegFileInfo.AMD64Register._pf._uniqueRegNumber );
    if ( inst._op0._lirRhs != null ) MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs, inst._defsBS );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );

    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() )
      {
	MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
	if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
	inst._memRef = memLoc1;

	/*
	 * add memory latency ...
	 */
	inst._latency += 3;

	MachineRegister base_ = memLoc1.register();
	if ( base_ != null ) MachineRegister.noteTempInBitSet( base_, inst._usesBS );
	if ( memLoc1.isIndexed() ) MachineRegister.noteTempInBitSet( memLoc1.indexRegister(), inst._usesBS );
      }
    
    return inst;
  }
  public static final LIRInstr
  emit_cmovs  ( MachineRegister dest
              , LIRRhs src
              , GenericMIR2LIRConverter converter
              )
  {
    // As in the other emit_ methods, a memory source is normalized by the converter before the
    // instruction is built and emitted.
    if ( src.isMemory() ) src = converter.ensureMemoryAddressingMode( null, (MemoryLocation)src, 31, 32, 0, false );
    LIRInstr instr = make_cmovs( dest, src );
    converter.emit( instr );
    return instr;
  }

}
