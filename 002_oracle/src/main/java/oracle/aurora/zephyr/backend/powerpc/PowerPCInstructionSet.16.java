package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for PowerPC LIR instructions. Each make_ method builds a PowerPCBaseLIRInstr
 * and fills in its encoding, scheduling flags and def/use sets. Each emit_ method also hands the
 * instruction to the converter. The form whose name ends in an underscore differs from the plain
 * form in three ways: its extended opcode is one higher, its latency is higher, and it adds cr0 to
 * its defined set.
 */
public class PowerPCInstructionSet {
  /**
   * Shared by every instruction built here as the kills list. It has zero length, so it has no
   * slots to write, and sharing one instance cannot carry entries from one instruction to another.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Three-register form: r0 is written and r1 and r2 are read. The extended opcode is 249, one
   * above the 248 used by make_not, and only this underscore form marks cr0 as defined.
   */
  public static final LIRInstr make_nor_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    // The object is created right here, so every cast to PowerPCBaseLIRInstr below always
    // succeeds.
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "nor_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 249;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // Sources go into _usesBS and the destination into _defsBS. A slot whose _lirRhs is null is
    // skipped and leaves both sets untouched. Any non-null _lirRhs is cast to MachineRegister, so
    // only register operands may reach these slots.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    // After the destination bit, the next statement sets cr0 in _defsBS. cr0 lives only in the bit
    // set and not in the _defs array, so code that walks _defs alone will not see that cr0 is
    // clobbered.
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    // Each non-null operand is told about this instruction, destination first and then the two
    // sources.
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    // Nothing here emits the instruction. The caller must pass it on, as the emit_ methods do.
    return lirInstr;
  }

  /**
   * Builds the instruction, appends it through mir2lir, and returns it so the caller can keep a
   * reference.
   */
  public static final LIRInstr emit_not(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_not(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * not is built as nor with the same source in both read slots. Its extended opcode is 248, one
   * below nor_'s 249, and unlike the underscore form it adds no cr0 definition.
   */
  public static final LIRInstr make_not(MachineRegister r0, MachineRegister r1) {
    // r1 is passed for both source slots, so _op1 and _op2 carry the same register.
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r1, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "not";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 248;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // Because both source slots hold r1, the use bit set is updated twice for the same register.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    // No cr0 bit is set in this plain form. Since r1 sits in both source slots, it receives
    // noteInstr twice for this one instruction.
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds not_ and appends it through mir2lir. It returns the same instruction.
   */
  public static final LIRInstr emit_not_(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_not_(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Underscore form of not, using the same operand pattern as make_not. It has extended opcode 249
   * and latency 3 instead of 2, and it adds cr0 to _defsBS.
   */
  public static final LIRInstr make_not_(MachineRegister r0, MachineRegister r1) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r1, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "not_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 249;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds eqv and appends it through mir2lir.
   */
  public static final LIRInstr emit_eqv(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_eqv(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Three-register form with extended opcode 568 and latency 2. No cr0 definition is recorded.
   */
  public static final LIRInstr make_eqv(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "eqv";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 568;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds eqv_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_eqv_(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_eqv_(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of eqv with extended opcode 569, latency 3 and cr0 in _defsBS.
   */
  public static final LIRInstr make_eqv_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "eqv_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 569;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds andc and appends it through mir2lir.
   */
  public static final LIRInstr emit_andc(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_andc(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Extended opcode 120 and latency 2, with no cr0 definition. Unlike eqv, r1 and r2 cannot be
   * swapped here without changing the result.
   */
  public static final LIRInstr make_andc(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "andc";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 120;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds andc_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_andc_(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_andc_(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of andc with extended opcode 121, latency 3 and cr0 in _defsBS. As with andc, the
   * two sources are not interchangeable.
   */
  public static final LIRInstr make_andc_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "andc_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 121;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds orc and appends it through mir2lir.
   */
  public static final LIRInstr emit_orc(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_orc(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Extended opcode 824 and latency 2, with no cr0 definition. As with andc, the order of r1 and
   * r2 matters.
   */
  public static final LIRInstr make_orc(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "orc";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 824;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds orc_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_orc_(MachineRegister r0, MachineRegister r1, MachineRegister r2, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_orc_(r0, r1, r2);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of orc with extended opcode 825, latency 3 and cr0 in _defsBS.
   */
  public static final LIRInstr make_orc_(MachineRegister r0, MachineRegister r1, MachineRegister r2) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, r2, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "orc_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 825;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 3;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1, ((PowerPCBaseLIRInstr)lirInstr)._op2 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds extsb and appends it through mir2lir.
   */
  public static final LIRInstr emit_extsb(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_extsb(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * One-source form: r0 is written and r1 is read. The third slot is filled with _r0 only so that
   * the constructor gets three registers. Extended opcode 1908, latency 2.
   */
  public static final LIRInstr make_extsb(MachineRegister r0, MachineRegister r1) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "extsb";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 1908;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 2;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // Only _op1 is a use here. _op2 is in neither _uses nor _usesBS, so the _r0 filler does not
    // count as a read for liveness.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    // _op2 holds _r0 and is non-null, so _r0 is still told about this instruction even though it
    // is not listed as a use.
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds extsb_ and appends it through mir2lir.
   */
  public static final LIRInstr emit_extsb_(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_extsb_(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

  /**
   * Record form of extsb with extended opcode 1909 and cr0 in _defsBS. Its latency is 5 against 2
   * for the plain form, a larger gap than the 3 against 2 of the other pairs. The third slot again
   * holds the _r0 filler.
   */
  public static final LIRInstr make_extsb_(MachineRegister r0, MachineRegister r1) {
    LIRInstr lirInstr = new PowerPCBaseLIRInstr(r0, r1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    ((PowerPCBaseLIRInstr)lirInstr)._mnemonic = "extsb_";
    ((PowerPCBaseLIRInstr)lirInstr)._opcode = 31;
    ((PowerPCBaseLIRInstr)lirInstr)._extended_opcode = 1909;
    ((PowerPCBaseLIRInstr)lirInstr)._isMove = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isCall = false;
    ((PowerPCBaseLIRInstr)lirInstr)._isNop = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyForwardOnly = false;
    ((PowerPCBaseLIRInstr)lirInstr)._nullifyToggle = 0;
    ((PowerPCBaseLIRInstr)lirInstr)._mayHaveSideEffects = false;
    ((PowerPCBaseLIRInstr)lirInstr)._latency = 5;
          ((PowerPCBaseLIRInstr)lirInstr)._uses = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op1 };
    ((PowerPCBaseLIRInstr)lirInstr)._defs = new LIRRhsHolder[] { ((PowerPCBaseLIRInstr)lirInstr)._op0 };
    ((PowerPCBaseLIRInstr)lirInstr)._kills = _emptyLIRRhsHolder;
    // As in make_extsb, only _op1 enters _usesBS, and the _r0 in _op2 stays out of the use set.
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._usesBS);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs, ((PowerPCBaseLIRInstr)lirInstr)._defsBS);
    }
    ((PowerPCBaseLIRInstr)lirInstr)._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op0._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op1._lirRhs.noteInstr(lirInstr);
    }
    if (((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs != null) {
      ((PowerPCBaseLIRInstr)lirInstr)._op2._lirRhs.noteInstr(lirInstr);
    }
    return lirInstr;
  }

  /**
   * Builds extsh through make_extsh and appends it through mir2lir.
   */
  public static final LIRInstr emit_extsh(MachineRegister r0, MachineRegister r1, GenericMIR2LIRConverter mir2lir) {
    LIRInstr lirInstr = make_extsh(r0, r1);
    mir2lir.emit(lirInstr);
    return lirInstr;
  }

}
