package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static emit and make methods for SPARC64 conditional branch instructions, each pairing a
 * branch mnemonic with its condition register and prediction bit.
 */
public class Sparc64InstructionSet {
  /**
   * One zero-length array is shared as the uses, defs and kills list of every instruction built
   * here, so no array is allocated per branch. A write into it throws
   * ArrayIndexOutOfBoundsException, so a builder that needs real operands must assign its own
   * array.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds the branch with make_bvc_pt_icc, hands it to btb to emit, and returns the same instance
   * that was emitted. Every emit_ method below has this make-then-emit shape.
   */
  public static final LIRInstr emit_bvc_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The branch reads a condition register, but that read is recorded only as a bit in _usesBS. The
   * _uses array stays empty.
   */
  public static final LIRInstr make_bvc_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bvc_pt_icc";
    // All four variants of one condition share an opcode: bvc 15, bgu 12, bcs 5, bcc 13, bleu 4.
    // Only _extended_opcode and the register bit tell the variants apart.
    instr._opcode = 15;
    // The extended opcodes follow one scheme in every family: pn_icc 0, pt_icc 1, pn_xcc 4, pt_xcc
    // 5. The pt form is its pn value plus 1, and an xcc form is its icc value plus 4. A variant
    // that breaks this mapping will not match its siblings.
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    // This equals Integer.MIN_VALUE + 1, and every branch in this class uses it. Changing it in
    // one method alone makes that branch differ from all the others.
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    // Records a read of icc; the xcc variants set the _xcc bit instead. No method here sets both
    // bits.
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    // The constant may carry no LIR operand, and then nothing is notified. This step comes last so
    // that the operand is told about an instruction whose fields are all set.
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bvc_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the pn form on icc. It uses extended opcode 0, against 1 for make_bvc_pt_icc, and
   * keeps opcode 15.
   */
  public static final LIRInstr make_bvc_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bvc_pn_icc";
    instr._opcode = 15;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bvc_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the xcc form of make_bvc_pt_icc. The _xcc bit replaces _icc, and the extended opcode
   * goes from 1 to 5.
   */
  public static final LIRInstr make_bvc_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bvc_pt_xcc";
    instr._opcode = 15;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bvc_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bvc_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr emit_bgu_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bgu_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * bgu is built here only in its xcc forms, with opcode 12 and extended opcode 5 for pt.
   */
  public static final LIRInstr make_bgu_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bgu_pt_xcc";
    instr._opcode = 12;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bgu_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bgu_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the pn counterpart of make_bgu_pt_xcc. It differs only in extended opcode 4 and its
   * mnemonic.
   */
  public static final LIRInstr make_bgu_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bgu_pn_xcc";
    instr._opcode = 12;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The four make_bcs_ methods share opcode 5. They differ only in mnemonic, extended opcode (1,
   * 0, 5, 4) and the condition register bit.
   */
  public static final LIRInstr make_bcs_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pt_icc";
    instr._opcode = 5;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcs_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pn_icc";
    instr._opcode = 5;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The xcc pt form uses extended opcode 5, which is the icc pt value of 1 plus 4.
   */
  public static final LIRInstr make_bcs_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pt_xcc";
    instr._opcode = 5;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcs_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcs_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcs_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcs_pn_xcc";
    instr._opcode = 5;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The make_bcc_ family uses opcode 13, with the same extended-opcode and register scheme as the
   * other families.
   */
  public static final LIRInstr make_bcc_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pt_icc";
    instr._opcode = 13;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcc_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pn_icc";
    instr._opcode = 13;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * Here the _xcc bit and extended opcode 5 replace the _icc bit and 1 used by make_bcc_pt_icc.
   */
  public static final LIRInstr make_bcc_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pt_xcc";
    instr._opcode = 13;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bcc_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bcc_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bcc_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bcc_pn_xcc";
    instr._opcode = 13;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pt_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pt_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * The make_bleu_ family uses opcode 4. Note that this is the same number as the xcc pn extended
   * opcode, but the two fields are set independently.
   */
  public static final LIRInstr make_bleu_pt_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pt_icc";
    instr._opcode = 4;
    instr._extended_opcode = 1;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pn_icc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pn_icc(op1);
    btb.emit(instr);
    return instr;
  }
  
  public static final LIRInstr make_bleu_pn_icc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pn_icc";
    instr._opcode = 4;
    instr._extended_opcode = 0;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._icc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pt_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pt_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the xcc pt form with extended opcode 5. Every other field matches make_bleu_pt_icc.
   */
  public static final LIRInstr make_bleu_pt_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pt_xcc";
    instr._opcode = 4;
    instr._extended_opcode = 5;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
  public static final LIRInstr emit_bleu_pn_xcc(MIRConstant op1, GenericMIR2LIRConverter btb) {
    LIRInstr instr = make_bleu_pn_xcc(op1);
    btb.emit(instr);
    return instr;
  }
  
  /**
   * This is the last variant. It uses extended opcode 4 on xcc, so the bleu family covers all four
   * combinations of prediction and register.
   */
  public static final LIRInstr make_bleu_pn_xcc(MIRConstant op1) {
    Sparc64BaseLIRInstr instr = new Sparc64BaseLIRInstr(op1, 4);
    instr._mnemonic = "bleu_pn_xcc";
    instr._opcode = 4;
    instr._extended_opcode = 4;
    instr._isMove = false;
    instr._isCall = false;
    instr._isNop = false;
    instr._nullifyForwardOnly = false;
    instr._nullifyToggle = 0;
    instr._mayHaveSideEffects = true;
    instr._latency = 1;
    instr._delaySlots = 1;
    instr._lowLevelCFDescriptor = -2147483647;
    instr._uses = _emptyLIRRhsHolder;
    instr._defs = _emptyLIRRhsHolder;
    instr._kills = _emptyLIRRhsHolder;
    instr._usesBS.set(Sparc64RegFileInfo.Sparc64Register._xcc._uniqueRegNumber);
    if (instr._op0._lirRhs != null) {
      instr._op0._lirRhs.noteInstr(instr);
    }
    return instr;
  }
  
}
