package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for HPPA LIR instructions. Each make_ method builds one HppaBaseLIRInstr and
 * fills in its mnemonic, opcode pair, flags and operand roles. Each emit_ method does the same and
 * then passes the result to the converter.
 */
public class HppaInstructionSet {
/**
 * This one zero-length array is shared by every instruction that has no defs or no kills. It holds
 * no elements, so the sharing cannot leak state from one instruction to another.
 */
private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

/**************************************************************************
 * cmpb (bb) instructions
 **************************************************************************/

public static final LIRInstr make_cmpb64TR(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2)
{
  // The cmpb64 forms take two registers and a MIR constant, and they only read the two registers.
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64TR";
  inst._opcode = 47;
  inst._extended_opcode = 0;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  // Every cmpb64 form uses forward-only nullification with toggle 8. The cmpclr forms use false
  // and 0.
  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  // Compare-and-branch has a latency of 1 and one delay slot to be filled after it.
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = 4;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  // A compare-and-branch writes no register, so both defs and kills are empty.
  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  // Each operand is checked for null separately. An operand with no rhs stays in _uses but is left
  // out of the bit set and out of noteInstr. The cast relies on op0 having been passed in as a
  // MachineRegister.
  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  // Each non-null operand, including the constant op2, records this instruction. This runs after
  // the use and def sets are fully built.
  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  // op2 is registered with the instruction but is not in _uses or _usesBS. Liveness therefore sees
  // only op0 and op1 as read.
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

/**
 * Builds the instruction with make_cmpb64NEQ and appends it through the converter. The same object
 * is returned, so the caller can keep a handle to the emitted instruction.
 */
public static final LIRInstr emit_cmpb64NEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64NEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64NEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64NEQ";
  inst._opcode = 47;
  // All cmpb64 variants share opcode 47 and differ only in _extended_opcode, 0 through 7. Each
  // variant must keep a distinct value.
  inst._extended_opcode = 1;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  // -2147483644 is Integer.MIN_VALUE + 4. It differs from the cmpb64TR descriptor 4 only in the
  // sign bit, and all the conditioned cmpb64 variants below share it.
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64GEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64GEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64GEQ(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64GEQ";
  inst._opcode = 47;
  inst._extended_opcode = 2;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64G(MachineRegister op0,
					  MachineRegister op1,
					  MIRConstant op2,
					  GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64G(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64G(MachineRegister op0,
					  MachineRegister op1,
					  MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64G";
  inst._opcode = 47;
  inst._extended_opcode = 3;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64UGEQ(MachineRegister op0,
					     MachineRegister op1,
					     MIRConstant op2,
					     GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64UGEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64UGEQ(MachineRegister op0,
					     MachineRegister op1,
					     MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64UGEQ";
  inst._opcode = 47;
  inst._extended_opcode = 4;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64UG(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2,
					   GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64UG(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64UG(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64UG";
  inst._opcode = 47;
  inst._extended_opcode = 5;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64NSV(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64NSV(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64NSV(MachineRegister op0,
					    MachineRegister op1,
					    MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64NSV";
  inst._opcode = 47;
  inst._extended_opcode = 6;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpb64EV(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2,
					   GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpb64EV(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpb64EV(MachineRegister op0,
					   MachineRegister op1,
					   MIRConstant op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 55);
  inst._mnemonic = "cmpb64EV";
  inst._opcode = 47;
  inst._extended_opcode = 7;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = true;
  inst._nullifyToggle = 8;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._delaySlots = 1;
  inst._lowLevelCFDescriptor = -2147483644;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs */
    inst._op1  /* rhs */
    };

  inst._defs = _emptyLIRRhsHolder;
  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

/**************************************************************************
 * cmpclr instructions
 **************************************************************************/

public static final LIRInstr emit_cmpclr(LIRRhs op0,
					 MachineRegister op1,
					 MachineRegister op2,
					 GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclr(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpclr(LIRRhs op0,
					 MachineRegister op1,
					 MachineRegister op2)
{
  // cmpclr reads op0 and op1 and writes op2. It passes 54 to the constructor where the cmpb64
  // forms pass 55.
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 54);
  inst._mnemonic = "cmpclr";
  inst._opcode = 2;
  inst._extended_opcode = 0;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;

  // Only the conditioned cmpclr forms are marked as having side effects and given a
  // _lowLevelCFDescriptor. The unconditioned form, extended opcode 0, keeps both off and leaves
  // the descriptor unset.
  inst._mayHaveSideEffects = false;
  inst._latency = 1;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs or imm */
    inst._op1  /* rhs */
    };

  inst._defs = new LIRRhsHolder[] { 
    inst._op2  /* rhs */
    };

  inst._kills = _emptyLIRRhsHolder;

  // op0 may be an immediate here, so the cast is only done after isRegister() confirms a register.
  // Without the guard an immediate operand would throw ClassCastException.
  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op2._lirRhs != null)
   {
     // The result register goes into _defsBS, not _usesBS. Putting it in the uses set would make
     // the compared value look live before this instruction.
     MachineRegister.noteTempInBitSet ((MachineRegister)inst._op2._lirRhs, inst._defsBS);
   }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpclrEQ(LIRRhs op0,
					   MachineRegister op1,
					   MachineRegister op2,
					   GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclrEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpclrEQ(LIRRhs op0,
					   MachineRegister op1,
					   MachineRegister op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 54);
  inst._mnemonic = "cmpclrEQ";
  inst._opcode = 2;
  // The cmpclr forms share opcode 2. EQ uses extended opcode 4 and L uses 8, so these values must
  // stay distinct.
  inst._extended_opcode = 4;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;

  // Unlike plain cmpclr, this form is flagged with side effects, and a control-flow descriptor is
  // set on it below.
  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._lowLevelCFDescriptor = -1610612736;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs or imm */
    inst._op1  /* rhs */
    };

  inst._defs = new LIRRhsHolder[] { 
    inst._op2  /* rhs */
    };

  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op2._lirRhs != null)
   {
     MachineRegister.noteTempInBitSet ((MachineRegister)inst._op2._lirRhs, inst._defsBS);
   }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

public static final LIRInstr emit_cmpclrL(LIRRhs op0,
					  MachineRegister op1,
					  MachineRegister op2,
					  GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclrL(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

public static final LIRInstr make_cmpclrL(LIRRhs op0,
					  MachineRegister op1,
					  MachineRegister op2)
{
  HppaBaseLIRInstr inst = new HppaBaseLIRInstr(op0, op1, op2, 54);
  inst._mnemonic = "cmpclrL";
  inst._opcode = 2;
  inst._extended_opcode = 8;

  inst._isMove = false;
  inst._isCall = false;
  inst._isNop = false;

  inst._nullifyForwardOnly = false;
  inst._nullifyToggle = 0;

  inst._mayHaveSideEffects = true;
  inst._latency = 1;
  inst._lowLevelCFDescriptor = -1610612736;

  inst._uses = new LIRRhsHolder[] { 
    inst._op0, /* rhs or imm */
    inst._op1  /* rhs */
    };

  inst._defs = new LIRRhsHolder[] { 
    inst._op2  /* rhs */
    };

  inst._kills = _emptyLIRRhsHolder;

  if (inst._op0._lirRhs != null && inst._op0._lirRhs.isRegister())
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op0._lirRhs, inst._usesBS);
  }

  if (inst._op1._lirRhs != null)
  {
    MachineRegister.noteTempInBitSet ((MachineRegister)inst._op1._lirRhs, inst._usesBS);
  }


  if (inst._op2._lirRhs != null)
   {
     MachineRegister.noteTempInBitSet ((MachineRegister)inst._op2._lirRhs, inst._defsBS);
   }


  if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
  if (inst._op1._lirRhs != null) inst._op1._lirRhs.noteInstr(inst);
  if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
  return inst;
}

/**
 * Builds the instruction with make_cmpclrLEQ and appends it through the converter, returning the
 * same object.
 */
public static final LIRInstr emit_cmpclrLEQ(LIRRhs op0,
					    MachineRegister op1,
					    MachineRegister op2,
					    GenericMIR2LIRConverter converter)
{
  LIRInstr instr = make_cmpclrLEQ(op0, op1, op2);
  converter.emit(instr);
  
  return instr;
}

}
