package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Factory and emitter methods for x86 LIR instructions. Each factory builds an
// X86BaseLIRInstr, sets its mnemonic, opcode and flags, and records the register
// and memory operands it uses and defines.
public class X86InstructionSet
{

  /**
   * Shared zero-length array for instructions with no defs or no kills. Being empty, one instance
   * can serve every instruction.
   */
  private static final LIRRhsHolder _emptyLIRRhsHolder[] = new LIRRhsHolder[0];



  /**
   * Builds a cmp of aOp0 against aOp1. Either operand may be null, since every step below checks
   * for null first. cmp only reads its operands and writes the flags, so it records uses but no
   * operand defs.
   */
  public static final LIRInstr make_cmp(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 1);

    inst._mnemonic = "cmp";
    inst._opcode = 56;
    inst._extended_opcode = 7;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Base latency is 1 when CompilationContext._cpuType is 3 and 2 for any other value. Memory
    // operands add to it below.
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    // Both operands are read. _defs stays empty because op0 is not written, so liveness must not
    // treat it as redefined.
    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // Register operands go into the use bitset. The cast relies on isRegister() meaning the value
    // is a MachineRegister.
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );

                                                                                                         // The flags are recorded as defined whatever the
                                                                                                         // operand kinds. Unlike and/or/xor, cmp also marks
                                                                                                         // AF.
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._af._uniqueRegNumber );

    // noteInstr runs for every non-null operand, register or memory, before the memory-specific
    // bookkeeping.
    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    // A memory op0 is only read here, so _memRefIsDef is left unset and the access is not treated
    // as a store.
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;

      // Each memory operand adds 6 to the latency. A memory op0 with a register op1 gives 1 + 6 =
      // 7 on cpu type 3 and 2 + 6 = 8 otherwise. Two memory operands would add 12.
      inst._latency += 6;
      inst._latency += 0;

      // The base and index registers of an address are read to form it, so they go into the use
      // bitset only. They are never added to the def bitset.
      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      // This block runs after the op0 block, so if both operands are memory, _memRef ends up as
      // op1's location.
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Emits an and of aOp0 and aOp1. aOp0 and aOp1 must be non-null, since isMemory() is called on
   * them directly. A memory operand is replaced by the location ensureMemoryAddressingMode returns
   * before the instruction is built. Its base and index registers are therefore the ones recorded
   * in the bitsets.
   */
  public static final LIRInstr emit_and(LIRRhs aOp0, LIRRhs aOp1, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);
    if(aOp1.isMemory()) aOp1 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation ) aOp1, 31, 32, 0, false);

    final LIRInstr instr = make_and( aOp0, aOp1 );

    // The instruction is handed to the converter before it is returned, so the caller gets the
    // instance that was emitted.
    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a two-operand and in which op0 is both a source and the destination.
   */
  public static final LIRInstr make_and(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 0);

    inst._mnemonic = "and";
    inst._opcode = 32;
    inst._extended_opcode = 4;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }

    // op0 is read as well as written, so it appears in both _uses and _defs and in both bitsets. A
    // memory op0 also counts as a store.
    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );
    // A register op0 goes into the def bitset as well as the use bitset, because its old value is
    // an input.
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

                                                                                                         // AF is not marked as defined here, unlike in
                                                                                                         // make_cmp and make_inc.
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      // Copies _defIsAlsoUse, which is true here, so a memory destination is recorded as both read
      // and written.
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      // A memory op1 overwrites any _memRef set from op0, and _memRefIsDef is not reset.
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Same operand preparation and emission as emit_and, producing an or.
   */
  public static final LIRInstr emit_or(LIRRhs aOp0, LIRRhs aOp1, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);
    if(aOp1.isMemory()) aOp1 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation ) aOp1, 31, 32, 0, false);

    final LIRInstr instr = make_or( aOp0, aOp1 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a two-operand or in which op0 is both a source and the destination. The bookkeeping
   * matches make_and.
   */
  public static final LIRInstr make_or(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 0);

    inst._mnemonic = "or";
    inst._opcode = 8;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    // The result is written back into op0.
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Same operand preparation and emission as emit_and, producing an xor.
   */
  public static final LIRInstr emit_xor(LIRRhs aOp0, LIRRhs aOp1, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);
    if(aOp1.isMemory()) aOp1 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation ) aOp1, 31, 32, 0, false);

    final LIRInstr instr = make_xor( aOp0, aOp1 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a two-operand xor in which op0 is both a source and the destination. The bookkeeping
   * matches make_and.
   */
  public static final LIRInstr make_xor(LIRRhs aOp0, LIRRhs aOp1)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, aOp1, 0);

    inst._mnemonic = "xor";
    inst._opcode = 48;
    inst._extended_opcode = 6;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
    case 3:
      inst._latency = 1;
      break;
    default:
      inst._latency = 2;
    }

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;
    inst._op1._aluLoad = true;


    inst._uses = new LIRRhsHolder[] {inst._op0, inst._op1};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op1._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._cf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      // A memory destination is read and written, so it counts as a def.
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    if ( inst._op1._lirRhs != null ) inst._op1._lirRhs.noteInstr( inst );
    if ( inst._op1._lirRhs != null && inst._op1._lirRhs.isMemory() ) {

      MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;

      if ( memLoc1.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc1;

      inst._latency += 6;

      final MachineRegister base_ =                           memLoc1.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc1.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Emits an inc of aOp0, which must be non-null. A memory operand is first replaced by the
   * location ensureMemoryAddressingMode returns.
   */
  public static final LIRInstr emit_inc(LIRRhs aOp0, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);

    final LIRInstr instr = make_inc( aOp0 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a single-operand inc that reads and writes op0. This uses the one-operand constructor,
   * so there is no op1 to record.
   */
  public static final LIRInstr make_inc(LIRRhs aOp0)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, 27);

    inst._mnemonic = "inc";
    inst._opcode = 64;
    inst._extended_opcode = 0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
      // Unlike the two-operand forms, the base latency is 2 whatever the cpu type. A memory
      // operand makes it 8.
      inst._latency = 2;

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;


    // The same holder is both the only use and the only def.
    inst._uses = new LIRRhsHolder[] {inst._op0};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

    // inc leaves the carry flag untouched
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._af._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      // A memory op0 is the only possible memory reference, so _memRef is always this location
      // when present.
      inst._memRef = memLoc0;
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    return inst;
  }



  /**
   * Emits a dec of aOp0, which must be non-null. A memory operand is first replaced by the
   * location ensureMemoryAddressingMode returns.
   */
  public static final LIRInstr emit_dec(LIRRhs aOp0, GenericMIR2LIRConverter aMIR2LIRConverter)
  {

    if(aOp0.isMemory()) aOp0 = aMIR2LIRConverter.ensureMemoryAddressingMode(null, (MemoryLocation )aOp0, 31, 32, 0, false);

    final LIRInstr instr = make_dec( aOp0 );

    aMIR2LIRConverter.emit( instr );

    return instr;
  }



  /**
   * Builds a single-operand dec that reads and writes op0. It mirrors make_inc apart from mnemonic
   * and opcodes.
   */
  public static final LIRInstr make_dec(LIRRhs aOp0)
  {
    final X86BaseLIRInstr inst = new X86BaseLIRInstr(aOp0, 27);

    inst._mnemonic = "dec";
    inst._opcode = 72;
    inst._extended_opcode = 1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
      // Fixed base latency of 2 regardless of cpu type. A memory operand adds 6.
      inst._latency = 2;

    inst._op0._defIsAlsoUse = true;
    inst._op0._aluLoad = true;
    inst._op0._aluStore = true;


    inst._uses = new LIRRhsHolder[] {inst._op0};
    inst._defs = new LIRRhsHolder[] {inst._op0};
    inst._kills = _emptyLIRRhsHolder;

    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._usesBS );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister() )  MachineRegister.noteTempInBitSet( (MachineRegister) inst._op0._lirRhs,         inst._defsBS );

    // dec leaves the carry flag untouched
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._of._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._sf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._zf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._pf._uniqueRegNumber );
                                                                                                         inst._defsBS.set( X86RegFileInfo.X86Register._af._uniqueRegNumber );

    if ( inst._op0._lirRhs != null ) inst._op0._lirRhs.noteInstr( inst );
    if ( inst._op0._lirRhs != null && inst._op0._lirRhs.isMemory() ) {

      MemoryLocation memLoc0 = (MemoryLocation) inst._op0._lirRhs;

      if ( memLoc0.isStackFrame() ) inst._stack_frame_p = true;
      inst._memRef = memLoc0;
      inst._memRefIsDef = (inst._op0._defIsAlsoUse);

      inst._latency += 6;
      inst._latency += 0;

      final MachineRegister base_ =                           memLoc0.register();
            if( base_ != null )  MachineRegister.noteTempInBitSet(base_,           inst._usesBS );
            if(memLoc0.isIndexed())
              MachineRegister.noteTempInBitSet(memLoc0.indexRegister(), inst._usesBS);
    }

    return inst;
  }


}
