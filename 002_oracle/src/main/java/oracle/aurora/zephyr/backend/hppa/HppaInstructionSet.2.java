package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factory for HPPA LIR instructions. Each make_ method builds a fully described
 * HppaBaseLIRInstr without emitting it; each emit_ method also passes it to the converter.
 */
public
class HppaInstructionSet {

  /**
   * One shared zero-length array stands for "no operands" in _defs and _kills. It has no elements
   * to overwrite, so sharing it cannot leak writes between instructions.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds addbTR. It has opcode 42 and extended opcode 0, the first of eight addb variants
   * numbered 0 through 7 under the same opcode.
   */
  public static final LIRInstr make_addbTR(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbTR";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 0;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    // All addb forms share the same nullification, side-effect, latency and delay-slot settings.
    // Changing one form without the rest makes the family inconsistent.
    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    // Only addbTR uses this descriptor value. The other addb and addb64 forms share a different
    // one; they also differ from addbTR in mnemonic and extended opcode.
    lirInstr._lowLevelCFDescriptor    = 4;

    // op1 is read and rewritten by every addb form. That is why it is flagged here and listed in
    // both _uses and _defs, and later in both bitsets. Dropping any one of these records only half
    // of that.
    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    // op0 is a general LIRRhs and may not be a register, so it is cast and added to the uses
    // bitset only after isRegister() confirms it. A non-register op0 stays in _uses but never
    // reaches the bitset.
    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    // op1 is declared as a MachineRegister, so unlike op0 no isRegister test precedes the cast. A
    // null value in the holder is skipped, and the bitsets then record nothing for it.
    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    // This runs last, once the role lists and bitsets are filled, so each operand is told of a
    // completed instruction. op2, the constant, appears in no use or def list and is recorded only
    // here.
    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  /**
   * Builds the instruction with make_addbNEQ and emits it through gen. The same object is returned
   * so the caller can still refer to it after emission.
   */
  public static final LIRInstr emit_addbNEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbNEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbNEQ (extended opcode 1). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbNEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbNEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 1;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addbGEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbGEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbGEQ (extended opcode 2). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbGEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbGEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 2;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addbG(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbG(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbG (extended opcode 3). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbG(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbG";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 3;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addbUV(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addbUV(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addbUV (extended opcode 4). Operand roles are identical to addbTR.
   */
  public static final LIRInstr make_addbUV(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addbUV";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 4;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addb64NEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addb64NEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addb64NEQ (extended opcode 5). Its only differences from addbNEQ are the mnemonic and
   * the extended opcode.
   */
  public static final LIRInstr make_addb64NEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addb64NEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 5;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addb64GEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addb64GEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addb64GEQ (extended opcode 6). Its only differences from addbGEQ are the mnemonic and
   * the extended opcode.
   */
  public static final LIRInstr make_addb64GEQ(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addb64GEQ";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 6;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }
  public static final LIRInstr emit_addb64G(LIRRhs op0, MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addb64G(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addb64G (extended opcode 7). Its only differences from addbG are the mnemonic and the
   * extended opcode.
   */
  public static final LIRInstr make_addb64G(LIRRhs op0, MachineRegister op1, MIRConstant op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   29);
    lirInstr._mnemonic = "addb64G";
    lirInstr._opcode   = 42;
    lirInstr._extended_opcode   = 7;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = true;
    lirInstr._nullifyToggle        = 8;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._delaySlots              = 1;
    lirInstr._lowLevelCFDescriptor    = -2147483644;

    lirInstr._op1._defIsAlsoUse  = true;
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op0._lirRhs != null && lirInstr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op0._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op1._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addi(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addi(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addi (opcode 45, extended opcode 0). It takes the constant op0 and register op1 as
   * inputs and defines op2. No delay slots or descriptor are set, so those keep whatever the
   * constructor leaves.
   */
  public static final LIRInstr make_addi(MIRConstant op0, MachineRegister op1, MachineRegister op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   68);
    lirInstr._mnemonic = "addi";
    lirInstr._opcode   = 45;
    lirInstr._extended_opcode   = 0;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = false;
    lirInstr._nullifyToggle        = 0;
    lirInstr._mayHaveSideEffects   = false;
    lirInstr._latency = 1;

    // The constant op0 sits in _uses but never enters the uses bitset. Only the register op1 is
    // noted there.
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op2};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    // op2 is write-only here: it goes into the defs bitset and not the uses bitset, unlike op1 in
    // the addb forms.
    if(lirInstr._op2._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op2._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addiEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addiEQ(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addiEQ (extended opcode 2 under opcode 45). It has the same operand roles as addi, but
   * it is marked as having side effects and carries a descriptor that addi does not set.
   */
  public static final LIRInstr make_addiEQ(MIRConstant op0, MachineRegister op1, MachineRegister op2) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   op2,
                                                   68);
    lirInstr._mnemonic = "addiEQ";
    lirInstr._opcode   = 45;
    lirInstr._extended_opcode   = 2;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = false;
    lirInstr._nullifyToggle        = 0;
    lirInstr._mayHaveSideEffects   = true;
    lirInstr._latency = 1;
    lirInstr._lowLevelCFDescriptor    = -1610612736;

    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op0, lirInstr._op1};
    lirInstr._defs = new LIRRhsHolder[] {lirInstr._op2};
    lirInstr._kills= _emptyLIRRhsHolder;

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    if(lirInstr._op2._lirRhs != null)
       MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op2._lirRhs,
                                     lirInstr._defsBS);

    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op2._lirRhs != null) lirInstr._op2._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  public static final LIRInstr emit_addil(MIRConstant op0, MachineRegister op1, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_addil(op0, op1);
    gen.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Builds addil from two operands only, so the three-operand constructor is not used and there is
   * no op2 to note. Opcode 10 has no extended opcode, shown as -1.
   */
  public static final LIRInstr make_addil(MIRConstant op0, MachineRegister op1) {
    HppaBaseLIRInstr lirInstr = new HppaBaseLIRInstr(op0,
                                                   op1,
                                                   67);
    lirInstr._mnemonic = "addil";
    lirInstr._opcode   = 10;
    lirInstr._extended_opcode   = -1;
    lirInstr._isMove   = false;
    lirInstr._isCall   = false;
    lirInstr._isNop    = false;

    lirInstr._nullifyForwardOnly   = false;
    lirInstr._nullifyToggle        = 0;
    lirInstr._mayHaveSideEffects   = false;
    lirInstr._latency = 1;
    
    // _defs stays empty because the result register is not an operand. The definition is visible
    // only through the defs bitset below, so anything reading _defs alone sees none.
    lirInstr._uses = new LIRRhsHolder[] {lirInstr._op1};
    lirInstr._defs = _emptyLIRRhsHolder;
    lirInstr._kills = _emptyLIRRhsHolder;

    if(lirInstr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) lirInstr._op1._lirRhs,
                                      lirInstr._usesBS);

    }

    // addil implicitly writes its result to %r1
    lirInstr._defsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);

    // Both the constant and the register are registered with the instruction. As in the other
    // builders, this comes after the bitsets are complete.
    if (lirInstr._op0._lirRhs != null) lirInstr._op0._lirRhs.noteInstr(lirInstr);
    if (lirInstr._op1._lirRhs != null) lirInstr._op1._lirRhs.noteInstr(lirInstr);

    return lirInstr;
  }

  /**
   * Builds the instruction with make_and and emits it through gen, returning the emitted
   * instruction.
   */
  public static final LIRInstr emit_and(MachineRegister op0, MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter gen) {
    LIRInstr lirInstr = make_and(op0, op1, op2);
    gen.emit(lirInstr);
    return lirInstr;
  }

}
