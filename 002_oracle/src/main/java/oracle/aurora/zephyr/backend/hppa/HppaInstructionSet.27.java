package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory methods that build HPPA LIR instructions. Each make_ method only builds the instruction
 * and links it to its registers; the matching emit_ method also appends it to the converter.
 * Inside a make_ method the order is fixed: scalar fields, then the uses, defs and kills arrays,
 * then the bit sets, then the noteInstr calls.
 */
public class HppaInstructionSet {
  /**
   * A zero-length array has no elements to change, so one instance serves as _kills for every
   * instruction built here.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64ULEQ(MachineRegister i_src1,
                                              MachineRegister i_src2, 
                                              MachineRegister i_dest) {

    // Every make_ method in this file passes 70 as the last constructor argument and sets _opcode
    // to 2. Only the mnemonic, _extended_opcode and, for sub64TR, the descriptor differ between
    // them.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64ULEQ";
    instr._opcode = 2;
    // The extended opcodes in this file all share the low byte 0xA1. The values 161, 417, 673,
    // 929, 1185, 1441, 1697 and 1953 step by 256. The values 1313, 1569 and 1825 sit 128 above
    // 1185, 1441 and 1697.
    instr._extended_opcode = 1313;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    // _op0 and _op1 are read and _op2 is written, so i_dest is the only definition. _kills stays
    // empty.
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    // The cast expects any rhs held here to be a MachineRegister; another type throws
    // ClassCastException. A holder with a null rhs is skipped and adds nothing. Sources go into
    // _usesBS and the destination into _defsBS, matching the arrays set above. A register passed
    // as both a source and the destination is noted in both sets.
    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    // Each operand's rhs records this instruction only after the use, def and kill data are filled
    // in, so anything noteInstr reads from the instruction is already final. When one register is
    // passed for two operands, noteInstr runs once per operand.
    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * The instruction is fully built and linked to its registers before converter.emit runs. A null
   * converter therefore throws NullPointerException only after that linking has happened. The same
   * instruction is returned so the caller can still refer to it after emission.
   */
  public static final LIRInstr emit_sub64SV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64SV(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64SV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout and step order as make_sub64ULEQ; the mnemonic and extended opcode 1569 set it
    // apart.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64SV";
    instr._opcode = 2;
    instr._extended_opcode = 1569;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64OD(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64OD(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64OD(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1825, the last of the three values offset by
    // 128.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64OD";
    instr._opcode = 2;
    instr._extended_opcode = 1825;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64TR(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64TR(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64TR(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same step order as the other make_ methods, but with its own descriptor value below.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64TR";
    instr._opcode = 2;
    instr._extended_opcode = 161;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    // sub64TR is the only variant in this file whose descriptor is 0x20000000 rather than
    // 0xa0000000. Its extended opcode, 161, is also the lowest in the series.
    instr._lowLevelCFDescriptor = 0x20000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64NEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest, 
                                             GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64NEQ(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64NEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 417, one 256 step above sub64TR.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64NEQ";
    instr._opcode = 2;
    instr._extended_opcode = 417;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64GEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest, 
                                             GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64GEQ(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64GEQ(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 673, one 256 step above sub64NEQ.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64GEQ";
    instr._opcode = 2;
    instr._extended_opcode = 673;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64G(MachineRegister i_src1,
                                           MachineRegister i_src2, 
                                           MachineRegister i_dest, 
                                           GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64G(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64G(MachineRegister i_src1,
                                           MachineRegister i_src2, 
                                           MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 929, one 256 step above sub64GEQ.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64G";
    instr._opcode = 2;
    instr._extended_opcode = 929;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64UGEQ(MachineRegister i_src1,
                                              MachineRegister i_src2, 
                                              MachineRegister i_dest, 
                                              GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64UGEQ(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64UGEQ(MachineRegister i_src1,
                                              MachineRegister i_src2, 
                                              MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1185, one 256 step above sub64G.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64UGEQ";
    instr._opcode = 2;
    instr._extended_opcode = 1185;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64UG(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64UG(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64UG(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1441, one 256 step above sub64UGEQ.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64UG";
    instr._opcode = 2;
    instr._extended_opcode = 1441;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64NSV(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest, 
                                             GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64NSV(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64NSV(MachineRegister i_src1,
                                             MachineRegister i_src2, 
                                             MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1697, one 256 step above sub64UG.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64NSV";
    instr._opcode = 2;
    instr._extended_opcode = 1697;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Same build-then-emit order as emit_sub64SV.
   */
  public static final LIRInstr emit_sub64EV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest, 
                                            GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_sub64EV(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }

  /**
   * A fully-parameterized make_ factory method.
   */
  public static final LIRInstr make_sub64EV(MachineRegister i_src1,
                                            MachineRegister i_src2, 
                                            MachineRegister i_dest) {

    // Same layout as make_sub64ULEQ; extended opcode 1953, the highest value in this file.
    HppaBaseLIRInstr instr = new HppaBaseLIRInstr(i_src1, i_src2, i_dest, 70);
    instr._mnemonic = "sub64EV";
    instr._opcode = 2;
    instr._extended_opcode = 1953;
    instr._isMove = false;
    instr._isCall = false;  
    instr._isNop = false;  
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._lowLevelCFDescriptor = 0xa0000000;  
    instr._uses = new LIRRhsHolder[]{instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[]{instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if(instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op0._lirRhs, instr._usesBS);
    } 
    if(instr._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op1._lirRhs, instr._usesBS);
    } 

    if(instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet( (MachineRegister)instr._op2._lirRhs, instr._defsBS);
    } 


    if(instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    } 
    if(instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    } 
    if(instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    } 
    return instr;
  } 


  /**
   * Unlike the register forms, the first source here is a MIRConstant, passed unchanged to
   * make_subi.
   */
  public static final LIRInstr emit_subi(MIRConstant i_src1,
                                         MachineRegister i_src2, 
                                         MachineRegister i_dest, 
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = HppaInstructionSet.make_subi(i_src1, i_src2, i_dest);
    converter.emit(instr);
    return instr;
  }



}
