package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

//   qp - 'qualifying predicate' - single use operand, appended to use-list of all instructions.
public class IA64InstructionSet {
  ///////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////// 
  // Application Registers
  //
  // mov_i_imm_to_ar
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0]; 
  /**
   * Builds an unemitted move of the immediate op1 into op0 under predicate qp; the caller must
   * emit it. A non-null op0 is cast to MachineRegister, so it must hold one.
   */
  public static final LIRInstr make_mov_i_imm_to_ar(MachineRegister qp, MachineRegister op0, MIRConstant op1) { 
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 25); 
    inst._mnemonic = "mov_i_imm_to_ar";
    inst._opcode = 0x00; 
    inst._extended_opcode = 0x0A;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    
    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // The predicate holder always goes last in _uses, after the source operands, even when qp is
    // _p0.
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    // All instructions built here share one zero-length kills array, so it must never be written
    // in place.
    inst._kills = _emptyLIRRhsHolder; 
    // _p0 is kept out of the use bit set, so it never counts as a tracked register use, though it
    // still sits in _uses.
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    // op1 is a constant here, so only op0 enters a bit set. The immediate is listed in _uses but
    // never in _usesBS.
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    // Each non-null operand, the constant included, gets noteInstr with this instruction once the
    // bit sets are filled.
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  //
  // mov_i_fr_ar
  public static final LIRInstr make_mov_i_fr_ar(MachineRegister qp, MachineRegister op0, MachineRegister op1) { 
    // Same layout as the immediate form, but op1 is a register. Both op0 and op1 are cast to
    // MachineRegister when non-null, so both must hold one.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 26); 
    inst._mnemonic = "mov_i_fr_ar";
    inst._opcode = 0x00; 
    inst._extended_opcode = 0x32;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    
    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    // The source register goes into the use bit set, and the destination goes into the def bit set
    // below.
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS); 
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  /**
   * Builds the instruction with make_mov_i_fr_ar and appends it to the converter's output. The
   * same instance is returned so the caller can keep referring to it.
   */
  public static final LIRInstr emit_mov_i_fr_ar(MachineRegister qp, MachineRegister op0, 
                                                MachineRegister op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_i_fr_ar(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  //
  // mov_m_to_ar
  public static final LIRInstr make_mov_m_to_ar(MachineRegister qp, MachineRegister op0, MachineRegister op1) { 
    // Register-source form like make_mov_i_fr_ar, with the same rules for op0, op1 and qp.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 37); 
    inst._mnemonic = "mov_m_to_ar";
    inst._opcode = 0x01; 
    inst._extended_opcode = 0x2A;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    
    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS); 
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  public static final LIRInstr emit_mov_m_to_ar(MachineRegister qp, MachineRegister op0, 
                                                MachineRegister op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_m_to_ar(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  //
  // mov_m_imm_to_ar
  public static final LIRInstr make_mov_m_imm_to_ar(MachineRegister qp, MachineRegister op0, MIRConstant op1) { 
    // Immediate form like make_mov_i_imm_to_ar: op1 gets noteInstr but stays out of _usesBS.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 38); 
    inst._mnemonic = "mov_m_imm_to_ar";
    inst._opcode = 0x00; 
    inst._extended_opcode = 0x28;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;

    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  public static final LIRInstr emit_mov_m_imm_to_ar(MachineRegister qp, MachineRegister op0, 
                                                    MIRConstant op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_m_imm_to_ar(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  //
  // mov_m_fr_ar
  public static final LIRInstr make_mov_m_fr_ar(MachineRegister qp, MachineRegister op0, MachineRegister op1) { 
    // Register-source form: a non-null op1 must be a MachineRegister and is recorded in _usesBS.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 39); 
    inst._mnemonic = "mov_m_fr_ar";
    inst._opcode = 0x01; 
    inst._extended_opcode = 0x22;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 1;
    
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS); 
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  public static final LIRInstr emit_mov_m_fr_ar(MachineRegister qp, MachineRegister op0, 
                                                MachineRegister op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_m_fr_ar(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  ///////////////////////////////////////////////////////////////////////////
  ///////////////////////////////////////////////////////////////////////////
  // Branch Registers
  //
  // mov_to_br
  public static final LIRInstr make_mov_to_br(MachineRegister qp, MachineRegister op0, 
                                              MachineRegister op1, MIRConstant op2) { 
    // Three-operand form: register op1 and constant op2 are both uses, but only op1 enters
    // _usesBS.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 19); 
    inst._mnemonic = "mov_to_br";
    inst._opcode = 0x00; 
    inst._extended_opcode = 0x70;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 7;

    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Uses are listed in the order op1, op2, then the predicate.
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS); 
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    // The constant op2 also gets noteInstr, even though it has no bit set entry.
    if(inst._op2._lirRhs != null) {
      inst._op2._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  public static final LIRInstr emit_mov_to_br(MachineRegister qp, MachineRegister op0, 
                                              MachineRegister op1, MIRConstant op2,
                                              GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_to_br(qp, op0, op1, op2);
    converter.emit(instr);
    return instr;
  }
  //
  // mov_fr_br
  public static final LIRInstr make_mov_fr_br(MachineRegister qp, MachineRegister op0, MachineRegister op1) { 
    // Register-source form with the same checks as make_mov_i_fr_ar.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 20); 
    inst._mnemonic = "mov_fr_br";
    inst._opcode = 0x00; 
    inst._extended_opcode = 0x31;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 2;

    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._op1, inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    if(inst._op1._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs, inst._usesBS); 
    }
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    if(inst._op1._lirRhs != null) {
      inst._op1._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  public static final LIRInstr emit_mov_fr_br(MachineRegister qp, MachineRegister op0, 
                                              MachineRegister op1, GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_mov_fr_br(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  //
  // movip
  public static final LIRInstr make_movip(MachineRegister qp, MachineRegister op0) { 
    // Builds an instruction with only a destination. _uses holds just the predicate, so when qp is
    // _p0 the use bit set stays empty.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 23); 
    inst._mnemonic = "movip";
    inst._opcode = 0x00; 
    inst._extended_opcode = 0x30;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false; 
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    inst._latency = 2;

    // Qualifying predicate
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[]{inst._qualifiedPredicate};
    inst._defs = new LIRRhsHolder[]{inst._op0};
    inst._kills = _emptyLIRRhsHolder; 
    if(qp != IA64RegFileInfo.IA64Register._p0) {
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    } 
    if(inst._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS); 
    } 
    if(inst._op0._lirRhs != null) {
      inst._op0._lirRhs.noteInstr(inst); 
    }
    return inst;
  }
  public static final LIRInstr emit_movip(MachineRegister qp, MachineRegister op0,
                                          GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_movip(qp, op0);
    converter.emit(instr);
    return instr;
  }
  ///////////////////////////////////////////////////////////////////////////
  /////////////////////////////////////////////////////////////////////////// 
  // Predicate Registers
  //
  // mov_to_prs
  public static final LIRInstr emit_mov_to_prs(MachineRegister qp, MachineRegister op0, 
                                               MIRConstant op1, GenericMIR2LIRConverter converter) {
    // Builds with make_mov_to_prs and appends to the converter, as the other emit_ methods do. qp,
    // op0 and op1 are passed through unchanged.
    LIRInstr instr = make_mov_to_prs(qp, op0, op1);
    converter.emit(instr);
    return instr;
  }
  ///////////////////////////////////////////////////////////////////////////
}
