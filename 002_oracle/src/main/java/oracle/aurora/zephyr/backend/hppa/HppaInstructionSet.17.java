package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for the extrd family of HPPA instructions. Each variant has a make_ method that
 * builds a fully set-up instruction and an emit_ method that also hands it to the converter. op0
 * and op1 are read, op2 is a constant operand, and op3 is the only register written.
 */
public class HppaInstructionSet
{
  /**
   * Shared by every instruction built here as its _kills list. Because it is one instance, code
   * must never write into it, or the change would show up in every instruction.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder =
    new LIRRhsHolder[0];

  /**
   * Builds the instruction with make_extrduL, emits it through the converter, and returns that
   * same object so the caller can keep working with it.
   */
  public static final LIRInstr emit_extrduL(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduL(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Builds an extrduL without emitting it, so the caller can place it elsewhere. Operands whose
   * holder ends up with a null value are skipped in both the bit sets and the back-links.
   */
  public static final LIRInstr make_extrduL(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduL";
    inst._opcode = 0x2;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    // The order op0, op1, op2 follows the operand positions. op2 is listed as a use even though it
    // never enters _usesBS, because it is not a register.
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    // Nothing is clobbered beyond op3, so the shared empty list is enough.
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      // op0 is declared as a MachineRegister, so the null check is all the cast needs.
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    // op1 is typed only as LIRRhs and may be something other than a register. The isRegister test
    // keeps the cast from failing in that case, and a non-register op1 is then left out of
    // _usesBS.
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    // The destination goes into _defsBS, not _usesBS. This keeps op3 out of the registers the
    // instruction reads.
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    // Every operand links back to this instruction, the destination included, so its use and def
    // lists see it.
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    // The constant op2 is linked too, even though it was left out of the bit sets.
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Same as the other emit_ methods, but for extrdOD.
   */
  public static final LIRInstr emit_extrdOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdOD(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Same layout as make_extrduL. Only the mnemonic and the opcode fields differ.
   */
  public static final LIRInstr make_extrdOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdOD";
    inst._opcode = 0x3;
    // In each pair with a shared opcode, the form without the u gets extended opcode 0x1 and the u
    // form gets 0x0.
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduOD.
   */
  public static final LIRInstr emit_extrduOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduOD(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdOD. It has the same opcode, with extended opcode 0x0.
   */
  public static final LIRInstr make_extrduOD(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduOD";
    inst._opcode = 0x3;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdTR.
   */
  public static final LIRInstr emit_extrdTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdTR(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Differs from the other variants in its control-flow descriptor as well as its opcode fields.
   */
  public static final LIRInstr make_extrdTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdTR";
    inst._opcode = 0x4;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    // The TR pair is the only one in this file with this descriptor value. Keep extrdTR and
    // extrduTR in step if it changes.
    inst._lowLevelCFDescriptor = 0x20000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduTR.
   */
  public static final LIRInstr emit_extrduTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduTR(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdTR. It must carry the same descriptor as extrdTR.
   */
  public static final LIRInstr make_extrduTR(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduTR";
    inst._opcode = 0x4;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0x20000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdNEQ.
   */
  public static final LIRInstr emit_extrdNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdNEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Uses opcode 0x5, with extended opcode 0x1 as the form without the u.
   */
  public static final LIRInstr make_extrdNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdNEQ";
    inst._opcode = 0x5;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduNEQ.
   */
  public static final LIRInstr emit_extrduNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduNEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdNEQ, with opcode 0x5 and extended opcode 0x0.
   */
  public static final LIRInstr make_extrduNEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduNEQ";
    inst._opcode = 0x5;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdGEQ.
   */
  public static final LIRInstr emit_extrdGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdGEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Also uses opcode 0x5 and extended opcode 0x1. The mnemonic is the only field that tells it
   * apart from extrdNEQ.
   */
  public static final LIRInstr make_extrdGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdGEQ";
    inst._opcode = 0x5;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduGEQ.
   */
  public static final LIRInstr emit_extrduGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduGEQ(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * The u form of extrdGEQ. Its opcode fields match extrduNEQ, and only the mnemonic differs.
   */
  public static final LIRInstr make_extrduGEQ(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrduGEQ";
    inst._opcode = 0x5;
    inst._extended_opcode = 0x0;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrdEV.
   */
  public static final LIRInstr emit_extrdEV(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrdEV(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

  /**
   * Uses opcode 0x7, with extended opcode 0x1 as the form without the u.
   */
  public static final LIRInstr make_extrdEV(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3) {
    
    // Create a HppaBaseLIRInstr, and fill all its fields.
    HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, op3,
                                                 44);
    inst._mnemonic = "extrdEV";
    inst._opcode = 0x7;
    inst._extended_opcode = 0x1;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;
    inst._lowLevelCFDescriptor = 0xa0000000;
    inst._uses = new LIRRhsHolder[] { inst._op0, inst._op1, inst._op2 };
    inst._defs = new LIRRhsHolder[] { inst._op3 };
    inst._kills = HppaInstructionSet._emptyLIRRhsHolder;

    // fill _usesBS and _defsBS with the dedicated registers of the Instruction.
    if (inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op0._lirRhs,
	inst._usesBS);
    }
    if ((inst._op1._lirRhs != null) && inst._op1._lirRhs.isRegister()) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op1._lirRhs,
	inst._usesBS);
    }
    if (inst._op3._lirRhs != null) {
      MachineRegister.noteTempInBitSet(
	(MachineRegister)inst._op3._lirRhs,
	inst._defsBS);
    }

    // update the uses and the defs in the LIRRhs
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);
    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);
    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);
    if (inst._op3._lirRhs != null)
      inst._op3._lirRhs.noteInstr(inst);
    return inst;
  }

  /**
   * Emit wrapper for extrduEV. It emits the built instruction and returns it, like the others.
   */
  public static final LIRInstr emit_extrduEV(MachineRegister op0, LIRRhs op1, MIRConstant op2, MachineRegister op3, GenericMIR2LIRConverter converter) {
    LIRInstr x = make_extrduEV(op0, op1, op2, op3);
    converter.emit(x);
    return x;
  }

}
