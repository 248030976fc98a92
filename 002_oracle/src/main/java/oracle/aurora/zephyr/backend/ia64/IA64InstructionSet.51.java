package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

// Factory and emit helpers for the floating-point load instructions (ldfe, ldf8,
// ldfs, ldfd and their speculative forms).
public class IA64InstructionSet
{
  /**
   * One shared zero-length array serves as _kills for every instruction built here. A zero-length
   * array has no slots to write, so sharing it cannot leak state between instructions, and no
   * array is allocated per load.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
  
  /******************************************************************
   * ldfe - floating-point load, extended
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldfe(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1)
  {
    // The destination, the memory location and _r0 are passed as the three operands. The same
    // arguments are used by every load form in this class.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    inst._mnemonic = "ldfe";
    // All eight load forms share opcode 0x06 and differ only in _extended_opcode, here 0 through
    // 7. A new form needs its own extended value, or it could not be told apart from an existing
    // one.
    inst._opcode   = 0x06;
    inst._extended_opcode = 0;
    
    // None of these loads is a move, call or nop. None is marked as having side effects, and the
    // speculative _s forms set the same flags.
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     // Latency is chosen by CPU type each time an instruction is built: 9 for type 1, 6 for type
     // 2, and 1 for any other value. So a type not listed here gets the shortest latency rather
     // than an error.
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    // The predicate is wrapped in its own holder so it can sit in _uses next to the memory
    // operand. Below, qp is also put in the use bit set unless it is _p0, the IA-64 predicate that
    // always reads true. That test compares by identity, so only the canonical _p0 object is left
    // out; an unpredicated load then adds no predicate dependence.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    // _uses lists the memory operand first and the predicate second, and _defs lists only the
    // destination. A load kills nothing, so _kills is the shared empty array.
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    // Each operand that holds a value is told about this instruction so it can find its users and
    // definers. A null destination is skipped here, as it is in the def bit set above.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    // op1 must not be null. The null test on _op1._lirRhs above only guards noteInstr, while
    // memLoc is dereferenced here with no check and would throw NullPointerException.
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    // _memRef keeps the location as rewritten by the emit_ caller, so alias analysis sees the
    // address the code actually uses.
    inst._memRef = memLoc;  /* alias analysis info */
    // The base register is optional; a location without one adds nothing to the use bit set. The
    // address registers go into _usesBS, while the _uses array above holds only the operand
    // holders.
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    // An indexed location reads a second register, which is recorded as a use as well, so both
    // address inputs show up as dependences.
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    // op2's holder is registered only when it holds a value, after the address registers are
    // noted.
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    // This only builds the instruction and does not add it to any stream. The emit_ methods call
    // ensureMemoryAddressingMode first and then emit the result; a caller of make_ directly must
    // pass a location already in an accepted addressing mode.
    return inst;
    
  }/* make_ldfe */

  /******************************************************************
   * ldf8 - floating-point load, 8 bytes
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldf8(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // Built exactly like make_ldfe; only the mnemonic and extended opcode 1 differ.
    inst._mnemonic = "ldf8";
    inst._opcode   = 0x06;
    inst._extended_opcode = 1;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldf8 */

  /******************************************************************
   * emit_ldf8
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldf8(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1,
                                         GenericMIR2LIRConverter emitter)
  {
    // The address is normalized before the instruction is built, and the order matters. make_ldf8
    // reads the base and index registers of the location it receives to fill the use bit set, so
    // building from the original op1 would record registers the emitted code may no longer read.
    // The returned location replaces op1 for the rest of this method.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldf8(qp, op0, op1);
    
    // The instruction is emitted before it is returned, so the caller gets the very object now in
    // the stream and must not emit it again.
    emitter.emit(i);
    
    return i;
  } /* emit_ldf8 */ 

  /******************************************************************
   * ldfs - floating-point load, single
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldfs(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // Built exactly like make_ldfe; only the mnemonic and extended opcode 2 differ.
    inst._mnemonic = "ldfs";
    inst._opcode   = 0x06;
    inst._extended_opcode = 2;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldfs */

  /******************************************************************
   * emit_ldfs
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldfs(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1,
                                         GenericMIR2LIRConverter emitter)
  {
    // As in emit_ldf8, the address is normalized first so the built instruction records the
    // registers of the rewritten location.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldfs(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldfs */ 

  /******************************************************************
   * ldfd - floating-point load, double
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldfd(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // Built exactly like make_ldfe; only the mnemonic and extended opcode 3 differ.
    inst._mnemonic = "ldfd";
    inst._opcode   = 0x06;
    inst._extended_opcode = 3;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldfd */

  /******************************************************************
   * emit_ldfd
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldfd(MachineRegister qp,
                                         MachineRegister op0,
                                         MemoryLocation op1,
                                         GenericMIR2LIRConverter emitter)
  {
    // As in emit_ldf8, the address is normalized first so the built instruction records the
    // registers of the rewritten location.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldfd(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldfd */ 

  /******************************************************************
   * ldfe_s - speculative form of ldfe
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldfe_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // The speculative form of ldfe uses extended opcode 4 and otherwise the same latency table,
    // flags and use/def sets as ldfe.
    inst._mnemonic = "ldfe_s";
    inst._opcode   = 0x06;
    inst._extended_opcode = 4;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldfe_s */

  /******************************************************************
   * emit_ldfe_s
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldfe_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1,
                                           GenericMIR2LIRConverter emitter)
  {
    // As in emit_ldf8, the address is normalized first so the built instruction records the
    // registers of the rewritten location.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldfe_s(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldfe_s */ 

  /******************************************************************
   * ldf8_s - speculative form of ldf8
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldf8_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // The speculative form of ldf8 uses extended opcode 5 and otherwise matches make_ldf8.
    inst._mnemonic = "ldf8_s";
    inst._opcode   = 0x06;
    inst._extended_opcode = 5;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldf8_s */

  /******************************************************************
   * emit_ldf8_s
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldf8_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1,
                                           GenericMIR2LIRConverter emitter)
  {
    // As in emit_ldf8, the address is normalized first so the built instruction records the
    // registers of the rewritten location.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldf8_s(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldf8_s */ 

  /******************************************************************
   * ldfs_s - speculative form of ldfs
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldfs_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // The speculative form of ldfs uses extended opcode 6 and otherwise matches make_ldfs.
    inst._mnemonic = "ldfs_s";
    inst._opcode   = 0x06;
    inst._extended_opcode = 6;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldfs_s */

  /******************************************************************
   * emit_ldfs_s
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldfs_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1,
                                           GenericMIR2LIRConverter emitter)
  {
    // As in emit_ldf8, the address is normalized first so the built instruction records the
    // registers of the rewritten location.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldfs_s(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldfs_s */ 

  /******************************************************************
   * ldfd_s - speculative form of ldfd
   *
   * @param qp qualified predicate
   * @param op0 register destination
   * @param op1 memory location to load from
   *
   * @return instruction built
   ******************************************************************/
  public static final LIRInstr make_ldfd_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1)
  {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1,
                                                 IA64RegFileInfo.IA64Register._r0,
                                                 29);
    
    // The speculative form of ldfd uses extended opcode 7 and otherwise matches make_ldfd.
    inst._mnemonic = "ldfd_s";
    inst._opcode   = 0x06;
    inst._extended_opcode = 7;
    
    inst._isMove      = false;
    inst._isCall      = false;
    inst._isNop       = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    
    // latency depends on the target CPU type
    switch(CompilationContext._cpuType) {
     case 1:
       inst._latency = 9;
       break;
     case 2:
       inst._latency = 6;
       break;
     default:
       inst._latency = 1;
       break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    
    inst._uses = new LIRRhsHolder[2];
    inst._uses[0] = inst._op1;
    inst._uses[1] = inst._qualifiedPredicate;

    inst._defs = new LIRRhsHolder[1];
    inst._defs[0] = inst._op0;
    
    inst._kills = _emptyLIRRhsHolder;
    
    // USES
    
    // Uses of qualified predicate
    if ( qp != IA64RegFileInfo.IA64Register._p0 )
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    
    // DEFINES
    
    if ( inst._op0._lirRhs != null )
      MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
    
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    
    /* inst.defs are explicitly specified */
    
    // USES
    
    MemoryLocation memLoc = (MemoryLocation)inst._op1._lirRhs;
    
    if (memLoc.isStackFrame() == true)
      inst._stack_frame_p = true;
    
    inst._memRef = memLoc;  /* alias analysis info */
    MachineRegister reg = memLoc.register();
    if ( reg != null )
      MachineRegister.noteTempInBitSet(reg, inst._usesBS);
    
    if (memLoc.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc.indexRegister(), inst._usesBS);
    
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    
    return inst;
    
  }/* make_ldfd_s */

  /******************************************************************
   * emit_ldfd_s
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldfd_s(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1,
                                           GenericMIR2LIRConverter emitter)
  {
    // As in emit_ldf8, the address is normalized first so the built instruction records the
    // registers of the rewritten location.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldfd_s(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldfd_s */ 

  /******************************************************************
   * emit_ldfe_a
   *
   * @return generated LIR
   ******************************************************************/
  public static final LIRInstr emit_ldfe_a(MachineRegister qp,
                                           MachineRegister op0,
                                           MemoryLocation op1,
                                           GenericMIR2LIRConverter emitter)
  {
    // The address is normalized with the same arguments as the other load forms before the
    // instruction is built and emitted.
    op1 = emitter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    
    LIRInstr i = make_ldfe_a(qp, op0, op1);
    
    emitter.emit(i);
    
    return i;
  } /* emit_ldfe_a */ 

}
