package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for IA-64 paired floating-point loads with a post-incremented address. Each
 * make_ method builds and returns one IA64BaseLIRInstr without emitting it. Each emit_ method
 * first adjusts the address operand through the converter, then builds the instruction and emits
 * it.
 */
public class IA64InstructionSet
{
  // -----------------------------------------------------------
  // shared empty LIR operand-holder array
  // -----------------------------------------------------------

  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder [0];

  // -----------------------------------------------------------
  // instruction implementation
  // -----------------------------------------------------------

  public static final LIRInstr make_ldfpd_inc_s(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,32);

    // set mnemonic
    inst._mnemonic = "ldfpd_inc_s";

    //set Opcode
    inst._opcode = 6;
    // All these loads share opcode 6. The extended opcode alone tells the variants apart, so each
    // make_ method must keep its own distinct value.
    inst._extended_opcode = 71;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // Latency depends on the CPU type: 9 for type 1, 6 for type 2, and 1 for any other value,
    // including one never set.
    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    // The memory operand is both read and written, since its base register is updated by the load.
    // That is why op2 appears in both _uses and _defs below.
    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    // op2 is listed as a def as well as a use, matching _defIsAlsoUse. op0 and op1 may hold null
    // here; the bitset code below checks for that.
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    // A zero-length array has no elements to change, so this single shared instance serves as the
    // kill list of every instruction.
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      // A qp of _p0 adds nothing to the use bitset, so such an instruction carries no predicate
      // dependence. Any other qp is recorded as a use.
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      // op0 and op1 are the two loaded destinations. A non-null holder must hold a
      // MachineRegister, or the cast throws ClassCastException. A null destination is skipped and
      // leaves no def.
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      // Each non-null holder, including op2's MemoryLocation, is told that this instruction
      // defines its value. A null holder is skipped.
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)
    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
    // The operand in op2 must be a MemoryLocation, or the cast throws. It must also be non-null:
    // the null check above covers only noteInstr, and a null op2 fails here with a
    // NullPointerException. _stack_frame_p is only ever set to true here, never cleared.
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();

    if (base_ != null) {
      // The base register goes into both bitsets because the load reads it for the address and
      // then writes it back incremented. Dropping the def would let later passes treat the old
      // base value as still live after this instruction.
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      // The index register is only read, so it goes into the use bitset alone. Only the base is
      // written back.
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfp8_inc_a under predicate qp. The returned instruction is the same object that was
   * emitted.
   */
  public static final LIRInstr emit_ldfp8_inc_a(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    // The address is normalized before the instruction is built. The reassigned op2 is the one
    // make_ records, including its base and index registers in the bitsets. The 32 is the same
    // value passed to the IA64BaseLIRInstr constructor in make_.
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfp8_inc_a(qp, op0, op1, op2);

    // The instruction is emitted only after make_ has filled in every field, so the converter
    // never sees a half-built instruction.
    converter.emit( instr );

    return instr;
  }

  /**
   * Same construction as make_ldfpd_inc_s. Only the mnemonic and extended opcode 73 differ, so
   * changes to the shared steps must be made in every make_ method.
   */
  public static final LIRInstr make_ldfp8_inc_a(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2,32);

    // set mnemonic
    inst._mnemonic = "ldfp8_inc_a";

    //set Opcode
    inst._opcode = 6;
    inst._extended_opcode = 73;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)
    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;

    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;

    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfps_inc_a. The address is adjusted the same way as in emit_ldfp8_inc_a.
   */
  public static final LIRInstr emit_ldfps_inc_a(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfps_inc_a(qp, op0, op1, op2);

    converter.emit( instr );

    return instr;
  }

  /**
   * Differs from the other make_ methods only in mnemonic and extended opcode 74.
   */
  public static final LIRInstr make_ldfps_inc_a(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    // set mnemonic
    inst._mnemonic = "ldfps_inc_a";

    //set Opcode
    inst._opcode = 6;
    inst._extended_opcode = 74;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)

    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfpd_inc_a. The address is adjusted the same way as in emit_ldfp8_inc_a.
   */
  public static final LIRInstr emit_ldfpd_inc_a(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfpd_inc_a(qp, op0, op1, op2);

    converter.emit( instr );

    return instr;
  }

  /**
   * Differs from the other make_ methods only in mnemonic and extended opcode 75.
   */
  public static final LIRInstr make_ldfpd_inc_a(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    // set mnemonic
    inst._mnemonic = "ldfpd_inc_a";

    //set Opcode
    inst._opcode = 6;
    inst._extended_opcode = 75;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)

    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfp8_inc_sa. The address is adjusted the same way as in emit_ldfp8_inc_a.
   */
  public static final LIRInstr emit_ldfp8_inc_sa(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfp8_inc_sa(qp, op0, op1, op2);

    converter.emit( instr );

    return instr;
  }

  /**
   * Differs from the other make_ methods only in mnemonic and extended opcode 77.
   */
  public static final LIRInstr make_ldfp8_inc_sa(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    // set mnemonic
    inst._mnemonic = "ldfp8_inc_sa";

    //set Opcode
    inst._opcode = 6;
    inst._extended_opcode = 77;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)

    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfps_inc_sa. The address is adjusted the same way as in emit_ldfp8_inc_a.
   */
  public static final LIRInstr emit_ldfps_inc_sa(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfps_inc_sa(qp, op0, op1, op2);

    converter.emit( instr );

    return instr;
  }

  /**
   * Differs from the other make_ methods only in mnemonic and extended opcode 78.
   */
  public static final LIRInstr make_ldfps_inc_sa(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    // set mnemonic
    inst._mnemonic = "ldfps_inc_sa";

    //set Opcode
    inst._opcode = 6;
    inst._extended_opcode = 78;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)

    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfpd_inc_sa. The address is adjusted the same way as in emit_ldfp8_inc_a.
   */
  public static final LIRInstr emit_ldfpd_inc_sa(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfpd_inc_sa(qp, op0, op1, op2);

    converter.emit( instr );

    return instr;
  }

  /**
   * Differs from the other make_ methods only in mnemonic and extended opcode 79.
   */
  public static final LIRInstr make_ldfpd_inc_sa(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2
  )
  {
    // make instruction
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);

    // set mnemonic
    inst._mnemonic = "ldfpd_inc_sa";

    //set Opcode
    inst._opcode = 6;
    inst._extended_opcode = 79;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (CompilationContext._cpuType) {
      case 1:
        inst._latency = 9; break;
      case 2:
        inst._latency = 6; break;
      default :
        inst._latency = 1;
    }

    // set qualified predicate operand (last operand)
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._op2._defIsAlsoUse = true;

    // define uses
    inst._uses  = new LIRRhsHolder[] { inst._op2, inst._qualifiedPredicate };
    inst._defs  = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._kills = _emptyLIRRhsHolder;

    //////////////////////////////////////
    // Update useBitSet and defBitSet   //
    //////////////////////////////////////

    if (qp != IA64RegFileInfo.IA64Register._p0)
    {
      MachineRegister.noteTempInBitSet( qp , inst._usesBS);
    }
    if (inst._op0._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs, inst._defsBS );
    }
    if (inst._op1._lirRhs != null)
    {
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op1._lirRhs, inst._defsBS );
    }
    // notify holders that they are holding the value defined by this inst

    if (inst._op0._lirRhs != null)
    {
      inst._op0._lirRhs.noteInstr(inst);
    }
    if (inst._op1._lirRhs != null)
    {
      inst._op1._lirRhs.noteInstr(inst);
    }
    if (inst._op2._lirRhs != null)
    {
      inst._op2._lirRhs.noteInstr(inst);
    }

    // set memory reference (for memory operation instructions)

    MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
    if (memLoc2.isStackFrame()) inst._stack_frame_p = true;
    inst._memRef  = memLoc2;

    MachineRegister base_;
    base_ = memLoc2.register();
    if (base_ != null) {
      MachineRegister.noteTempInBitSet( base_, inst._usesBS );
      MachineRegister.noteTempInBitSet( base_, inst._defsBS );
    }
    if (memLoc2.isIndexed()) {
      MachineRegister.noteTempInBitSet( memLoc2.indexRegister(), inst._usesBS );
    }

    return inst;
  }

  /**
   * Emits ldfp8_inc_c_clr. The address is adjusted with the same arguments as the other emit_
   * methods before make_ldfp8_inc_c_clr builds the instruction.
   */
  public static final LIRInstr emit_ldfp8_inc_c_clr(
    MachineRegister qp, MachineRegister op0, MachineRegister op1,
    MemoryLocation op2, GenericMIR2LIRConverter converter
  )
  {
    op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);

    LIRInstr instr = make_ldfp8_inc_c_clr(qp, op0, op1, op2);

    converter.emit( instr );

    return instr;
  }

}
