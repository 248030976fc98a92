package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory and emitter methods for IA64 instructions, here the post-increment
 * forms of the ld-family loads.
 */
public class IA64InstructionSet
{
  /**
   * One zero-length array is shared as the kills list of every instruction built here. Being
   * empty, it cannot be altered through any of them.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0] ;
  
  /**
   * Builds an ld4_inc LIR instruction without emitting it. qp is the qualifying predicate, op0 the
   * destination, op1 the post-incremented memory operand and op2 the increment.
   */
  public static final LIRInstr make_ld4_inc (MachineRegister qp, 
                                             MachineRegister op0, 
                                             MemoryLocation  op1, 
                                             LIRRhs          op2)
  {
    // Every make_ method here builds the same shape: opcode 4 for all of them, with only the
    // mnemonic and _extended_opcode telling them apart (ld4_inc 2, ld8_inc 3, ld1_inc_s 4,
    // ld2_inc_s 5, ld4_inc_s 6, ld8_inc_s 7, ld1_inc_a 8). A change to the shared steps below must
    // be repeated in each copy.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld4_inc" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  2 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    // CPU type 1 gets latency 6 and type 2 gets 5. Any other value, including an unset one, falls
    // to a latency of 1.
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    // Marking op1 as def-also-use is what makes the base register live into this instruction as
    // well as out of it. That is why op1 appears in both _uses and _defs below.
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    // The holder order here is op1, op2, predicate. This array lists holders, while the bitsets
    // below list individual registers, including the base and index inside op1.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    // These loads kill nothing, so they all share the empty array instead of allocating one each.
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    // p0 is the IA64 predicate that always reads true. Leaving it out of the uses bitset keeps an
    // unpredicated load from gaining a dependence on p0. Any other qualifying predicate must be
    // recorded, or the load could be moved past the compare that sets it.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    // op2 is the increment and may be null or a non-register value. Only a register goes into the
    // uses bitset, but any non-null op2 is still told about this instruction further down.
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    // op0 was passed in as a MachineRegister, so this cast holds. A null destination is left out
    // of the defs bitset.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    // The memory operand is notified before it is cast below, so it learns of this instruction
    // even if the cast then fails.
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    // The cast requires op1 to still hold a MemoryLocation. A null op1 throws on the next line,
    // because only the noteInstr call above checks for null.
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    // Only a stack-frame location sets the flag. The field is otherwise left as the constructor
    // set it.
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    // Post-increment writes the updated address back to the base, so the base goes into both
    // bitsets. A location with no base register adds nothing here.
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    // The index register is only read, so unlike the base it is never added to the defs bitset.
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    // op2 is notified whether or not it is a register, unlike the bitset step above, which records
    // registers only.
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld4_inc //

  
  
  
  /**
   * Fixes op1's addressing mode through the converter, builds ld8_inc on the operand it returns,
   * emits it and hands it back.
   */
  public static final LIRInstr emit_ld8_inc (MachineRegister   qp, 
                                             MachineRegister    op0,
                                             MemoryLocation    op1,
                                             LIRRhs            op2,
                                             GenericMIR2LIRConverter converter)
  {
    // The make_ method reads the base and index from op1, so the operand has to be replaced before
    // building. Building first would record the registers of the unconverted location.
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld8_inc(qp, op0, op1, op2) ;
    // The instruction is emitted before it is returned, so a caller must not emit it again.
    converter.emit(instr) ;
    return instr ;
  }// emit_ld8_inc //
  
  
  
  
  /**
   * Identical to make_ld4_inc except for the mnemonic and an extended opcode of 3.
   */
  public static final LIRInstr make_ld8_inc (MachineRegister qp, 
                                             MachineRegister op0, 
                                             MemoryLocation  op1, 
                                             LIRRhs          op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld8_inc" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  3 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld8_inc //

  
  
  
  
  
  /**
   * Same sequence as emit_ld8_inc, building ld1_inc_s.
   */
  public static final LIRInstr emit_ld1_inc_s (MachineRegister qp, 
                                               MachineRegister  op0,
                                               MemoryLocation  op1,
                                               LIRRhs            op2,
                                               GenericMIR2LIRConverter converter)
  {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld1_inc_s(qp, op0, op1, op2) ;
    converter.emit(instr) ;
    return instr ;
  }// emit_ld1_inc_s //
  
  
  
  
  /**
   * Identical to make_ld4_inc except for the mnemonic and an extended opcode of 4.
   */
  public static final LIRInstr make_ld1_inc_s (MachineRegister qp, 
                                               MachineRegister op0, 
                                               MemoryLocation  op1, 
                                               LIRRhs          op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld1_inc_s" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  4 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld1_inc_s //
  
  
  
  
  
  /**
   * Same sequence as emit_ld8_inc, building ld2_inc_s.
   */
  public static final LIRInstr emit_ld2_inc_s (MachineRegister qp, 
                                               MachineRegister  op0,
                                               MemoryLocation   op1,
                                               LIRRhs           op2,
                                               GenericMIR2LIRConverter converter)
  {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld2_inc_s(qp, op0, op1, op2) ;
    converter.emit(instr) ;
    return instr ;
  }// emit_ld2_inc_s //
  
  
  
  
  /**
   * Identical to make_ld4_inc except for the mnemonic and an extended opcode of 5.
   */
  public static final LIRInstr make_ld2_inc_s (MachineRegister qp, 
                                               MachineRegister op0, 
                                               MemoryLocation  op1, 
                                               LIRRhs          op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld2_inc_s" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  5 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld2_inc_s //
  
  
  
  
  
  /**
   * Same sequence as emit_ld8_inc, building ld4_inc_s.
   */
  public static final LIRInstr emit_ld4_inc_s (MachineRegister qp, 
                                               MachineRegister  op0,
                                               MemoryLocation   op1,
                                               LIRRhs           op2,
                                               GenericMIR2LIRConverter converter)
  {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld4_inc_s(qp, op0, op1, op2) ;
    converter.emit(instr) ;
    return instr ;
  }// emit_ld4_inc_s //
  
  
  
  
  /**
   * Identical to make_ld4_inc except for the mnemonic and an extended opcode of 6.
   */
  public static final LIRInstr make_ld4_inc_s (MachineRegister qp, 
                                               MachineRegister op0, 
                                               MemoryLocation  op1, 
                                               LIRRhs          op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld4_inc_s" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  6 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld4_inc_s //
  
  
  
  
  
  /**
   * Same sequence as emit_ld8_inc, building ld8_inc_s.
   */
  public static final LIRInstr emit_ld8_inc_s (MachineRegister qp, 
                                               MachineRegister  op0,
                                               MemoryLocation   op1,
                                               LIRRhs           op2,
                                               GenericMIR2LIRConverter converter)
  {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld8_inc_s(qp, op0, op1, op2) ;
    converter.emit(instr) ;
    return instr ;
  }// emit_ld8_inc_s //
  
  
  
  
  
  /**
   * Identical to make_ld4_inc except for the mnemonic and an extended opcode of 7.
   */
  public static final LIRInstr make_ld8_inc_s (MachineRegister qp, 
                                               MachineRegister op0, 
                                               MemoryLocation  op1, 
                                               LIRRhs          op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld8_inc_s" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  7 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld8_inc_s //
  
  
  
  
  
  /**
   * Same sequence as emit_ld8_inc, building ld1_inc_a.
   */
  public static final LIRInstr emit_ld1_inc_a (MachineRegister qp, 
                                               MachineRegister  op0,
                                               MemoryLocation   op1,
                                               LIRRhs           op2,
                                               GenericMIR2LIRConverter converter)
  {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld1_inc_a(qp, op0, op1, op2) ;
    converter.emit(instr) ;
    return instr ;
  }// emit_ld1_inc_a //
  
  
  
  
  /**
   * Identical to make_ld4_inc except for the mnemonic and an extended opcode of 8.
   */
  public static final LIRInstr make_ld1_inc_a (MachineRegister qp, 
                                               MachineRegister op0, 
                                               MemoryLocation  op1, 
                                               LIRRhs          op2)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28) ;
    inst._mnemonic=  "ld1_inc_a" ;
    inst._opcode=  4 ;
    inst._extended_opcode=  8 ;
    inst._isMove=  false ;
    inst._isCall=  false ; 
    inst._isNop=  false ;
    inst._nullifyForwardOnly=  false ;
    inst._nullifyToggle=  0 ;
    inst._mayHaveSideEffects=  false ;
    
    // Latency depends on the target CPU type.
    switch (CompilationContext._cpuType)
    {
    case 1:
      inst._latency=  6 ;
      break;
    case 2:
      inst._latency=  5 ;
      break;
    default:
      inst._latency=  1 ;
    }

    
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp ;
    inst._op1._defIsAlsoUse=  true ; // Post increment form.
    inst._uses = new LIRRhsHolder[] {inst._op1, inst._op2, inst._qualifiedPredicate} ;
    inst._defs = new LIRRhsHolder[] {inst._op0, inst._op1} ;
    inst._kills=  _emptyLIRRhsHolder ;

    
    
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS) ;
  
    if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
  
  
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
  
  
    // Notify the LIRRhs's of the LIRInstr that is using them.
    if(inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst) ;
    if(inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst) ;

    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs ;
    if (memLoc1.isStackFrame()) inst._stack_frame_p=  true ;
  
    // Remember the memory location accessed by this instruction.
    inst._memRef = memLoc1 ;
  
  
    //--- Uses & Defs ------------------------------------------------------------
  
    // Post increment: the base register is both used and defined.
    MachineRegister base_ = memLoc1.register() ;
    if (base_ != null)
    {
      MachineRegister.noteTempInBitSet(base_, inst._usesBS) ;
      MachineRegister.noteTempInBitSet(base_, inst._defsBS) ;
    }
  
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS) ;
  
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
  
  
    
    return inst ;
  }// make_ld1_inc_a //
  
  
  
  
  
  /**
   * Same sequence as emit_ld8_inc, building ld2_inc_a through make_ld2_inc_a.
   */
  public static final LIRInstr emit_ld2_inc_a (MachineRegister qp, 
                                               MachineRegister  op0,
                                               MemoryLocation   op1,
                                               LIRRhs           op2,
                                               GenericMIR2LIRConverter converter)
  {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr instr = make_ld2_inc_a(qp, op0, op1, op2) ;
    converter.emit(instr) ;
    return instr ;
  }// emit_ld2_inc_a //

}
