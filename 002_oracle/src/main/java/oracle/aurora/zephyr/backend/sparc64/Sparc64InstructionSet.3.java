package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Factory for SPARC64 LIR instructions. Each make_ method fills a Sparc64BaseLIRInstr with
 * mnemonic, opcode, flags, latency, its use, def and kill lists, and the matching bitsets. It then
 * links each operand back to the instruction. Each emit_ method builds the same way and appends
 * the result through the converter.
 */
public class Sparc64InstructionSet {
  /**
   * This array is shared by every instruction built here, as its empty _kills and as cmp's empty
   * _defs. It has length zero, so nothing can be stored into it through any of them.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  // orncc rs1,rs2_or_imm13,rd //
  // orn with cc setting
  public static final LIRInstr make_orncc(MachineRegister lhs,
                                          LIRRhs rhs, 
                                          MachineRegister dsi) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "orncc";
    instr._opcode = 22;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    // Uses are op0 then op1; the single def is op2. The bitset steps below mirror this split,
    // except that the condition codes appear only in the bitsets.
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    // The cast assumes op0 holds a register. Anything else here would throw ClassCastException. A
    // null op0 is skipped.
    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    // The second operand may be an immediate, so it enters the use bitset only when it is a
    // register. A null operand is skipped entirely.
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }
    // The condition codes icc and xcc are recorded only in the def bitset, not in _defs. Anything
    // that reads the _defs array alone will not see that this instruction overwrites them.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    // Every non-null operand is told about this instruction, immediates included. Unlike the
    // bitset steps above, this one does not test isRegister.
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  // xnorcc rs1,rs2_or_imm13,rd //
  // xnor with cc setting
  public static final LIRInstr make_xnorcc(MachineRegister lhs,
                                           LIRRhs rhs, 
                                           MachineRegister dsi) {
    // Same shape as make_orncc; only the mnemonic and the opcode, 23, differ.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "xnorcc";
    instr._opcode = 23;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }
    // As with orncc, icc and xcc are defined only through the bitset.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_xnorcc(MachineRegister lhs,
                                           LIRRhs rhs,
                                           MachineRegister dst,
                                           GenericMIR2LIRConverter converter) {
    // The instruction is fully built before it is handed to the converter. It is returned
    // afterwards so the caller can still refer to what was appended.
    LIRInstr instr = make_xnorcc(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // subcc rs1,rs2_or_imm13,rd //
  // integer subtract with cc setting
  public static final LIRInstr make_subcc(MachineRegister lhs,
                                          LIRRhs rhs, 
                                          MachineRegister dsi) {
    // Same shape as make_orncc apart from mnemonic and opcode 20, which make_cmp reuses.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "subcc";
    instr._opcode = 20;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }
    // subcc sets icc and xcc here, which is what a following branch on the condition codes depends
    // on; they are not in _defs.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_subcc(MachineRegister lhs,
                                          LIRRhs rhs,
                                          MachineRegister dst,
                                          GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_subcc(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // cmp rs1,rs2_or_imm13 => subcc rs1,rs2_or_imm13,%g0 // 
  // integer compare
  public static final LIRInstr make_cmp(MachineRegister lhs,
                                        LIRRhs rhs) {
    // Compare is subcc with the destination fixed to %g0. Opcode, latency and flags all match
    // make_subcc. Only the mnemonic, the fixed destination and the empty _defs differ.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, Sparc64RegFileInfo.Sparc64Register._g0, 8);
    instr._mnemonic = "cmp";
    instr._opcode = 20;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    // _defs is empty and there is no op2 bitset step, so %g0 is never recorded as defined. The
    // only definitions are icc and xcc, set just below.
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    // cmp exists for these two definitions. Leaving them out would leave nothing recorded as
    // defined by this instruction.
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    instr._defsBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    // op2 is %g0 here, so that register still has this instruction noted on it even though it is
    // not listed as a def.
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_cmp(MachineRegister lhs,
                                        LIRRhs rhs,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_cmp(lhs, rhs);

    converter.emit(instr);

    return instr;    
  }

  // sll rs1,rs2_or_shcnt,rd //
  // shift left logical
  public static final LIRInstr make_sll(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 10);
    instr._mnemonic = "sll";
    instr._opcode = 37;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    // Shifts get latency 5, against 1 for the cc-setting forms. They define no condition codes, so
    // nothing beyond op2 is added to the def bitset.
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_sll(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sll(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // sllx rs1,rs2_or_shcnt,rd //
  // shift left logical 64 bits
  public static final LIRInstr make_sllx(MachineRegister lhs,
                                         LIRRhs rhs, 
                                         MachineRegister dsi) {
    // sllx shares opcode 37 with sll. The two differ only in mnemonic and in the last constructor
    // argument, 11 here and 10 for sll, so that argument is what separates the 64-bit form from
    // the 32-bit one.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 11);
    instr._mnemonic = "sllx";
    instr._opcode = 37;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_sllx(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sllx(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }
    
  // srl rs1,rs2_or_shcnt,rd // 
  // shift right logical
  public static final LIRInstr make_srl(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    // Same shape as make_sll apart from mnemonic and opcode 38.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 10);
    instr._mnemonic = "srl";
    instr._opcode = 38;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_srl(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_srl(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // srlx rs1,rs2_or_shcnt,rd //
  // shift right logical 64 bits 
  public static final LIRInstr make_srlx(MachineRegister lhs,
                                         LIRRhs rhs, 
                                         MachineRegister dsi) {
    // Opcode 38 is shared with srl. As with sllx, only the mnemonic and the constructor argument
    // 11 tell the 64-bit form apart.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 11);
    instr._mnemonic = "srlx";
    instr._opcode = 38;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_srlx(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_srlx(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // sra rs1,rs2_or_shcnt,rd // 
  // shift right arithmetic
  public static final LIRInstr make_sra(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    // Same shape as make_sll apart from mnemonic and opcode 39.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 10);
    instr._mnemonic = "sra";
    instr._opcode = 39;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_sra(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_sra(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // srax rs1,rs2_or_shcnt,rd // 
  // shift right arithmetic 64 bits 
  public static final LIRInstr make_srax(MachineRegister lhs,
                                         LIRRhs rhs, 
                                         MachineRegister dsi) {
    // Opcode 39 is shared with sra. Only the mnemonic and the constructor argument 11 mark this as
    // the 64-bit form.
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 11);
    instr._mnemonic = "srax";
    instr._opcode = 39;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 5;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_srax(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_srax(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // wry rs1,rs2_or_imm13,%y // 
  // write y register
  public static final LIRInstr make_wry(MachineRegister lhs,
                                        LIRRhs rhs, 
                                        MachineRegister dsi) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(lhs, rhs, dsi, 8);
    instr._mnemonic = "wry";
    // The header expects %y as the destination, but any register passed as dsi is accepted. It is
    // recorded as the def like the third operand of any other form here.
    instr._opcode = 48;
    instr._extended_opcode = -1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = false;
    instr._latency = 1;
    instr._uses = new LIRRhsHolder[] {instr._op0, instr._op1};
    instr._defs = new LIRRhsHolder[] {instr._op2};
    instr._kills = _emptyLIRRhsHolder;

    // The two sources feed the use bitset exactly as in the cc forms, but no condition codes are
    // defined.
    if (instr._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op0._lirRhs, instr._usesBS);
    }
    if ((instr._op1._lirRhs != null) && (instr._op1._lirRhs.isRegister())) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op1._lirRhs, instr._usesBS);
    }
    if (instr._op2._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister) instr._op2._lirRhs, instr._defsBS);
    }

    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    if (instr._op1._lirRhs != null) {
      instr._op1._lirRhs.noteInstr(instr);
    }
    if (instr._op2._lirRhs != null) {
      instr._op2._lirRhs.noteInstr(instr);
    }

    return instr;
  }

  public static final LIRInstr emit_wry(MachineRegister lhs,
                                        LIRRhs rhs,
                                        MachineRegister dst,
                                        GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_wry(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

  // save rs1,rs2_or_imm13,rd // 
  // save caller's window
  public static final LIRInstr emit_save(MachineRegister lhs,
                                         LIRRhs rhs,
                                         MachineRegister dst,
                                         GenericMIR2LIRConverter converter) {
    // Same build-then-append pattern as the other emit_ methods. The instruction is returned after
    // it has been emitted.
    LIRInstr instr = make_save(lhs, rhs, dst);

    converter.emit(instr);

    return instr;    
  }

}
