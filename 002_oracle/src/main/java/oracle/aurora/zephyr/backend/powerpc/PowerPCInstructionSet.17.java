package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for PowerPC LIR instructions. Each make_ method builds an instruction and
 * records its uses, defs and operand links without emitting it. Each emit_ method does the same
 * and then appends the result through the given converter. A name ending in an underscore is the
 * recording form. It differs from the plain form only in its extended opcode, latency and cr0 def.
 */
public class PowerPCInstructionSet {
  /**
   * Shared zero-length kill list. None of these instructions kill anything, and an empty array has
   * no elements to change, so one instance can serve them all.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds extsh with op0 as the destination and op1 as the single source.
   */
  public static final LIRInstr make_extsh(MachineRegister op0,
      MachineRegister op1) {
    // For one-source instructions the third operand slot is filled with _r0. It is not listed in
    // _uses or _defs, but the last noteInstr block still runs for whatever _op2 holds.
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsh";
    i._opcode = 31;
    i._extended_opcode = 1844;
    // All flags are set explicitly rather than left at constructor defaults, so each factory fully
    // describes its instruction.
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    // Uses and defs are listed as operand holders, not registers, so they follow whatever value
    // the holder is later given.
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    // The casts assume any non-null operand value is a MachineRegister. A null value skips both
    // the bit set and the noteInstr step for that operand.
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    // Operands are told about the instruction only after every field and bit set is filled in, so
    // each one receives a complete instruction.
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  /**
   * Returns the same instance that was emitted, so the caller can still adjust it.
   */
  public static final LIRInstr emit_extsh_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_extsh_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_extsh_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsh_";
    i._opcode = 31;
    // The recording form's extended opcode is the plain form's value plus one, e.g. 1844 for extsh
    // and 1845 for extsh_. The pairs 1972/1973, 116/117 and 52/53 follow the same rule.
    i._extended_opcode = 1845;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    // This stays false even though cr0 is written; that write is tracked only through _defsBS.
    i._mayHaveSideEffects = false;
    // Every recording form in this class gets latency 5, against 2 for the plain form.
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    // The recording form also writes cr0, so its bit is set in the defs bit set. cr0 appears only
    // there, not in _defs, so a pass that walks the _defs array sees op0 alone. Dropping this line
    // would let a cr0 reader be reordered across this instruction.
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_extsw(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_extsw(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_extsw(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsw";
    i._opcode = 31;
    i._extended_opcode = 1972;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_extsw_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_extsw_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_extsw_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "extsw_";
    i._opcode = 31;
    i._extended_opcode = 1973;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_cntlzd(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzd(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzd(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzd";
    i._opcode = 31;
    i._extended_opcode = 116;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_cntlzd_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzd_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzd_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzd_";
    i._opcode = 31;
    i._extended_opcode = 117;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_cntlzw(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzw(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzw(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzw";
    i._opcode = 31;
    i._extended_opcode = 52;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_cntlzw_(MachineRegister op0,
      MachineRegister op1, GenericMIR2LIRConverter x) {
    LIRInstr i = make_cntlzw_(op0, op1);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_cntlzw_(MachineRegister op0,
      MachineRegister op1) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, PowerPCRegFileInfo.PowerPCRegister._r0, 13);
    i._mnemonic = "cntlzw_";
    i._opcode = 31;
    i._extended_opcode = 53;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  /**
   * Shifts op1 left by the constant op2 into op0.
   */
  public static final LIRInstr emit_sldi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_sldi(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_sldi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    // This shift constructor takes a MIRConstant as its third operand instead of the _r0 filler
    // used by the one-source forms.
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 25);
    i._mnemonic = "sldi";
    i._opcode = 30;
    i._extended_opcode = 0;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    // Both the source register and the shift constant count as uses; op0 is the only def.
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    // Only op1 is cast and noted in the uses bit set. op2 is a MIRConstant, so casting it to
    // MachineRegister would throw, even though it is listed in _uses.
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_sldi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_sldi_(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_sldi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 25);
    i._mnemonic = "sldi_";
    i._opcode = 30;
    // For sldi and slwi the extended opcode is 0 for the plain form and 1 for the recording form,
    // under primary opcodes 30 and 21.
    i._extended_opcode = 1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    // As in the other recording forms, cr0 is marked as defined only in the bit set.
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_slwi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_slwi(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_slwi(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 27);
    i._mnemonic = "slwi";
    i._opcode = 21;
    i._extended_opcode = 0;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 2;
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  public static final LIRInstr emit_slwi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_slwi_(op0, op1, op2);
    x.emit(i);
    return i;
  }

  public static final LIRInstr make_slwi_(MachineRegister op0,
      MachineRegister op1, MIRConstant op2) {
    PowerPCBaseLIRInstr i = new PowerPCBaseLIRInstr(op0, op1, op2, 27);
    i._mnemonic = "slwi_";
    i._opcode = 21;
    i._extended_opcode = 1;
    i._isMove = false;
    i._isCall = false;
    i._isNop = false;
    i._nullifyForwardOnly = false;
    i._nullifyToggle = 0;
    i._mayHaveSideEffects = false;
    i._latency = 5;
    i._uses = new LIRRhsHolder[] { i._op1, i._op2 };
    i._defs = new LIRRhsHolder[] { i._op0 };
    i._kills = _emptyLIRRhsHolder;
    if (i._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op1._lirRhs, i._usesBS);
    }
    if (i._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)i._op0._lirRhs, i._defsBS);
    }
    i._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
    if (i._op0._lirRhs != null) {
      i._op0._lirRhs.noteInstr(i);
    }
    if (i._op1._lirRhs != null) {
      i._op1._lirRhs.noteInstr(i);
    }
    if (i._op2._lirRhs != null) {
      i._op2._lirRhs.noteInstr(i);
    }
    return i;
  }

  /**
   * Unlike sldi, the shift amount here is a register operand.
   */
  public static final LIRInstr emit_sld(MachineRegister op0,
      MachineRegister op1, MachineRegister op2, GenericMIR2LIRConverter x) {
    LIRInstr i = make_sld(op0, op1, op2);
    x.emit(i);
    return i;
  }

}
