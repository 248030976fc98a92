package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Instruction builders for the IA-64 target. Each make method builds an
 * instruction; each emit method adjusts the memory operand, builds the
 * instruction and adds it to the converter.
 */
public class IA64InstructionSet {

  /**
   * Shared by every instruction built here as its kill list. It has length zero, so sharing it
   * cannot let one instruction's kills leak into another's.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds an ld1 that defines op0 from memory at op1 under qualifying predicate qp. It does not
   * adjust op1 or add the instruction to a converter.
   */
  public static final LIRInstr make_ld1( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld1";
    // All loads here share major opcode 0x4 and differ only in the extended opcode. ld1, ld2, ld4
    // and ld8 take 0x00 to 0x03, and the _s forms add 4, taking 0x04 to 0x07.
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x00;
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // Latency depends on CompilationContext._cpuType: type 1 gives 6, type 2 gives 5, and any
    // other value gives 1. The same table appears in every load builder below, so a change to one
    // should be made to all.
    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Uses are the memory operand first, then the qualifying predicate. The destination appears
    // only in defs, because a load reads only its address and predicate.
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    // Predicate p0 is never entered in the uses bit set, so an instruction qualified by p0 carries
    // no bit-set dependency on a predicate register. Any other qp is entered as a use.
    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    // op0 may hold null. When it does not, it must be a MachineRegister, because the cast throws
    // otherwise.
    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( (MachineRegister )inst._op0._lirRhs, inst._defsBS );

    // Each operand that holds a value is told of this instruction, so the operand can find the
    // instructions that refer to it.
    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      // Precondition: op1 must hold a MemoryLocation. Unlike the guarded steps above, this block
      // casts and dereferences it unconditionally, so a null or non-memory operand fails here.
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      // This only ever sets the flag and never clears it here.
      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      // The address registers are read by the load, so they are entered as uses. This covers the
      // base register when present and the index register when the location is indexed. They are
      // separate from the op1 holder in the uses array.
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    // op2 is filled only by the constructor in this method. It is linked back to the instruction
    // only when it holds a value.
    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Adjusts op1 for this target, builds an ld2 and adds it to the converter. It returns the
   * instruction that was emitted.
   */
  public static final LIRInstr emit_ld2( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                         GenericMIR2LIRConverter mir2LIRConverter ) {
    // From here on, the location returned by the converter is used in place of the caller's op1.
    // The caller's own reference is left as it was. The same arguments are passed for every load
    // width here.
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld2( qp, op0, op1 );
    // The instruction is added only after make_ld2 has filled in its use and def sets.
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1, with extended opcode 0x01.
   */
  public static final LIRInstr make_ld2( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld2";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x01; 
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, for a 4-byte load.
   */
  public static final LIRInstr emit_ld4( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                         GenericMIR2LIRConverter mir2LIRConverter ) {
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld4( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1, with extended opcode 0x02.
   */
  public static final LIRInstr make_ld4( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld4";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x02;
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, for an 8-byte load.
   */
  public static final LIRInstr emit_ld8( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                         GenericMIR2LIRConverter mir2LIRConverter ) {
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld8( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1, with extended opcode 0x03.
   */
  public static final LIRInstr make_ld8( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld8";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x03; 
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, building ld1_s.
   */
  public static final LIRInstr emit_ld1_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                           GenericMIR2LIRConverter mir2LIRConverter ) {
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld1_s( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1. The extended opcode is 0x04, which is ld1's 0x00 plus 4.
   */
  public static final LIRInstr make_ld1_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld1_s";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x04;
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, building ld2_s.
   */
  public static final LIRInstr emit_ld2_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                           GenericMIR2LIRConverter mir2LIRConverter ) {
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld2_s( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1. The extended opcode is 0x05, which is ld2's 0x01 plus 4.
   */
  public static final LIRInstr make_ld2_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld2_s";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x05;
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, building ld4_s.
   */
  public static final LIRInstr emit_ld4_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                           GenericMIR2LIRConverter mir2LIRConverter ) {
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld4_s( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1. The extended opcode is 0x06, which is ld4's 0x02 plus 4.
   */
  public static final LIRInstr make_ld4_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld4_s";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x06;
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, building ld8_s.
   */
  public static final LIRInstr emit_ld8_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                           GenericMIR2LIRConverter mir2LIRConverter ) {
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld8_s( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }

  /**
   * Same layout as make_ld1. The extended opcode is 0x07, which is ld8's 0x03 plus 4.
   */
  public static final LIRInstr make_ld8_s( MachineRegister qp, MachineRegister op0, MemoryLocation op1 ) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr( op0, op1, IA64RegFileInfo.IA64Register._r0, 28 );

    inst._mnemonic    = "ld8_s";
    inst._opcode      = 0x4;
    inst._extended_opcode = 0x07; 
    inst._isMove    = false;
    inst._isCall    = false;
    inst._isNop     = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch( CompilationContext._cpuType ) {
    case 1:
      inst._latency = 6;
      break;

    case 2:
      inst._latency = 5;
      break;

    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate       = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses                     = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate };
    inst._defs                     = new LIRRhsHolder[] { inst._op0 };
    inst._kills                    = _emptyLIRRhsHolder;

    if( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet( qp, inst._usesBS );

    if( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet( ( MachineRegister )inst._op0._lirRhs, inst._defsBS );

    if( inst._op0._lirRhs != null )
      inst._op0._lirRhs.noteInstr( inst );

    if( inst._op1._lirRhs != null )
      inst._op1._lirRhs.noteInstr( inst );

    {
      MemoryLocation    memLoc  = (MemoryLocation )inst._op1._lirRhs;

      if( memLoc.isStackFrame() )
        inst._stack_frame_p = true;

      inst._memRef = memLoc;
      MachineRegister   baseReg = memLoc.register();
      if( baseReg != null )
        MachineRegister.noteTempInBitSet( baseReg, inst._usesBS );

      if( memLoc.isIndexed() )
        MachineRegister.noteTempInBitSet( memLoc.indexRegister(), inst._usesBS);
    }

    if( inst._op2._lirRhs != null )
      inst._op2._lirRhs.noteInstr( inst );

    return inst;
  }

  /**
   * Same steps as emit_ld2, building the instruction through make_ld1_a.
   */
  public static final LIRInstr emit_ld1_a( MachineRegister qp, MachineRegister op0, MemoryLocation op1,
                                           GenericMIR2LIRConverter mir2LIRConverter ) {
    // Uses the same addressing-mode arguments as the plain and _s loads.
    op1 = mir2LIRConverter.ensureMemoryAddressingMode( qp, op1, 0, 32, 0, false );

    LIRInstr instr = make_ld1_a( qp, op0, op1 );
    mir2LIRConverter.emit( instr );
    return instr;
  }
}
