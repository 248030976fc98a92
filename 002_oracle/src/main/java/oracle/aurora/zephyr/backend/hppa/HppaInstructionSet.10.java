package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Builders for HPPA LIR instructions, among them the compare-and-clear and
 * compare-and-branch instruction forms.
 */
public class HppaInstructionSet {

  /**
   * Shared zero-length array used for every empty _defs and _kills list. It has no elements, so
   * all instructions can share it without one changing another's list.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  
  /**
   * INSN: cmpclr64NEQ LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64NEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // Builds the instruction but does not emit it; the emit_ methods do that. op0 may be any
    // LIRRhs, while op1 and op2 must be machine registers. op0 and op1 are read and op2 is
    // written.
    HppaBaseLIRInstr instr;
    // Every cmpclr64 form passes 54 here. The forms differ only in mnemonic and extended opcode.
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64NEQ";
    instr._opcode = 2;
    // All cmpclr64 forms share opcode 2, and the extended opcode steps by 4 per condition: NEQ 7,
    // GEQ 11, G 15, UGEQ 19, UG 23, NSV 27, EV 31.
    instr._extended_opcode = 7;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        // Every cmpclr64 form uses this descriptor; in hex it is 0xA0000000.
        instr._lowLevelCFDescriptor = -1610612736;
    // op0 and op1 are the uses and op2 is the only def; nothing is killed.
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    // op0 goes into the use bit set only when it is a register, because its type also admits
    // non-registers. op1 and op2 are cast without that test because their parameters are typed
    // MachineRegister. An operand whose holder is empty is skipped here but still stays listed in
    // _uses or _defs.
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
// Back-links are added last, after every field above is set, so each operand is linked to a fully
// built instruction. All three operands get one whatever their role, and an empty holder is
// skipped.
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64GEQ LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64GEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // GEQ form; it is the same as make_cmpclr64NEQ except for mnemonic and extended opcode 11.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64GEQ";
    instr._opcode = 2;
    instr._extended_opcode = 11;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64GEQ LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64GEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    // Builds through make_cmpclr64GEQ, then appends to the converter's output. The instruction is
    // returned so the caller can still refer to it after emission.
    LIRInstr	instr;
    instr = make_cmpclr64GEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64G LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64G(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // G form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 15.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64G";
    instr._opcode = 2;
    instr._extended_opcode = 15;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64G LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64G(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64G(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UGEQ LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64UGEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // UGEQ form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 19.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64UGEQ";
    instr._opcode = 2;
    instr._extended_opcode = 19;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UGEQ LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64UGEQ(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64UGEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UG LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64UG(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // UG form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 23.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64UG";
    instr._opcode = 2;
    instr._extended_opcode = 23;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64UG LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64UG(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64UG(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64NSV LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64NSV(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // NSV form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 27.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64NSV";
    instr._opcode = 2;
    instr._extended_opcode = 27;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64NSV LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64NSV(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64NSV(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64EV LIRRhs, MachineRegister, MachineRegister
   */
  public static final LIRInstr make_cmpclr64EV(LIRRhs op0, MachineRegister op1, MachineRegister op2)
  {
    // EV form; it is the same as the other cmpclr64 builders except for mnemonic and extended
    // opcode 31.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 54);
    instr._mnemonic = "cmpclr64EV";
    instr._opcode = 2;
    instr._extended_opcode = 31;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
        instr._lowLevelCFDescriptor = -1610612736;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = new LIRRhsHolder [] { instr._op2 };
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op0._lirRhs, instr._usesBS);
    }
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op2._lirRhs, instr._defsBS); 
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpclr64EV LIRRhs, MachineRegister, MachineRegister
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpclr64EV(LIRRhs op0, MachineRegister op1, MachineRegister op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpclr64EV(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpib MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpib(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // Plain cmpib: op0 and op2 are constants and only op1 is a register. Unlike the conditional
    // cmpib forms, it is marked free of side effects and sets no delay slots and no control-flow
    // descriptor.
    HppaBaseLIRInstr instr;
    // Every cmpib form passes 51 here, where the cmpclr64 forms pass 54.
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpib";
    instr._opcode = 33;
    // All cmpib forms share opcode 33 and differ only in extended opcode: plain 0, EQ 1, L 2, LEQ
    // 3, UL 4.
    instr._extended_opcode = 0;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    // op2 is in neither _uses nor _defs, so it adds nothing to use or def tracking; nothing is
    // defined.
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    // Only op1 enters the use bit set. op0 stays out of it even though it is listed in _uses.
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
// op2 still gets a back-link here although it is neither used nor defined.
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpib MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpib(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    // Builds through make_cmpib, then appends to the converter's output and returns the same
    // instruction.
    LIRInstr	instr;
    instr = make_cmpib(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibEQ MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // EQ form; it is the same as the other conditional cmpib builders except for mnemonic and
    // extended opcode 1.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibEQ";
    instr._opcode = 33;
    instr._extended_opcode = 1;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    // Forward-only nullification, toggle 8 and one delay slot are shared by the EQ, L, LEQ and UL
    // forms. Plain cmpib sets none of them.
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    // Unlike plain cmpib, the conditional forms are marked as possibly having side effects.
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        // In hex this is 0x80000004. It is the same for every conditional cmpib form and differs
        // from the cmpclr64 value.
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibEQ MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibL MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibL(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // L form; it is the same as make_cmpibEQ except for mnemonic and extended opcode 2.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibL";
    instr._opcode = 33;
    instr._extended_opcode = 2;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibL MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibL(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibL(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibLEQ MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibLEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // LEQ form; it is the same as make_cmpibEQ except for mnemonic and extended opcode 3.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibLEQ";
    instr._opcode = 33;
    instr._extended_opcode = 3;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibLEQ MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibLEQ(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibLEQ(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

  /**
   * INSN: cmpibUL MIRConstant, MachineRegister, MIRConstant
   */
  public static final LIRInstr make_cmpibUL(MIRConstant op0, MachineRegister op1, MIRConstant op2)
  {
    // UL form; it is the same as make_cmpibEQ except for mnemonic and extended opcode 4.
    HppaBaseLIRInstr instr;
    instr = new HppaBaseLIRInstr(op0, op1, op2, 51);
    instr._mnemonic = "cmpibUL";
    instr._opcode = 33;
    instr._extended_opcode = 4;
    instr._isMove = false; 
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = true;
    instr._nullifyToggle = 8;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
        instr._lowLevelCFDescriptor = -2147483644;
    instr._uses = new LIRRhsHolder [] { instr._op0, instr._op1 };
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    if (instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)instr._op1._lirRhs, instr._usesBS);
    }
if (instr._op0._lirRhs != null) instr._op0._lirRhs.noteInstr(instr);
if (instr._op1._lirRhs != null) instr._op1._lirRhs.noteInstr(instr);
if (instr._op2._lirRhs != null) instr._op2._lirRhs.noteInstr(instr);
    return instr;
  }

  /**
   * INSN: cmpibUL MIRConstant, MachineRegister, MIRConstant
   *
   * @param converter GenericMIR2LIRConverter instance.
   */
  public static final LIRInstr emit_cmpibUL(MIRConstant op0, MachineRegister op1, MIRConstant op2,
						GenericMIR2LIRConverter converter)
  {
    LIRInstr	instr;
    instr = make_cmpibUL(op0, op1, op2);
    converter.emit(instr);
    return instr;
  }

}
