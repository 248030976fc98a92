package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for IA-64 branch LIR instructions. Each mnemonic has a make_ method that only
 * builds the instruction, and an emit_ method that builds it, appends it through the converter and
 * returns the same instance.
 */
public class IA64InstructionSet {
  /**
   * Every instruction built here uses this as its defs and kills. It has no elements, so one
   * instance serves all of them without allocating per instruction.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  
  /**
   * Calls mir2lir.emit before returning, so the caller gets back the object already appended to
   * the converter's output.
   */
  public static final LIRInstr emit_br_cexit_spnt_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_spnt_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Builds br_cexit_spnt_clr with target op0 under predicate qp. Every check below compares qp
   * with _p0, so a null qp is treated as a real predicate: the descriptor gets its top bit and qp
   * goes into the use bitset.
   */
  public static final LIRInstr make_br_cexit_spnt_clr(MachineRegister qp, MIRConstant op0) {
    // The reads of inst._op0._lirRhs further down need the constructor to leave _op0 non-null.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_spnt_clr";
    // In this file, opcodes within a family step by 16 from spnt to dptk to dpnt. Each _many form
    // is 8 above its plain form, for example br_ctop_sptk 7 and br_ctop_sptk_many 15, or
    // br_cexit_spnt_clr 86 and br_cexit_spnt_many_clr 94.
    inst._opcode = (int) 86;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // Every branch built here is flagged as having side effects, with a latency of 1, whatever its
    // hint suffix.
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    // Each instruction gets its own holder, so the predicate can sit in _uses beside op0 without
    // one holder being shared between instructions.
    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    // This is int arithmetic, since neither literal has an L suffix. With qp == _p0 the value is
    // 0x00000001. Any other qp, null included, gives 0x80000001, which is negative as an int. Only
    // the top bit depends on qp.
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    // The instruction defines and kills no registers. The predicate holder is listed in _uses even
    // when it is _p0, but the use bitset filled in next leaves _p0 out. For an unpredicated branch
    // the two views of its uses therefore differ.
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    // The back pointer from op0's rhs to this instruction is set only when op0 holds a value. With
    // a null rhs the instruction comes back without one.
    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    // Nothing is emitted here; only the emit_ wrapper appends the instruction.
    return inst;
  }
  
  /**
   * Same as emit_br_cexit_spnt_clr, for br_cexit_dptk_clr.
   */
  public static final LIRInstr emit_br_cexit_dptk_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_dptk_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_cexit_spnt_clr; only the mnemonic and opcode 102 differ.
   */
  public static final LIRInstr make_br_cexit_dptk_clr(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_dptk_clr";
    inst._opcode = (int) 102;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_cexit_spnt_clr, for br_cexit_dpnt_clr.
   */
  public static final LIRInstr emit_br_cexit_dpnt_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_dpnt_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_cexit_spnt_clr, with opcode 118, which is 16 above the dptk form.
   */
  public static final LIRInstr make_br_cexit_dpnt_clr(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_dpnt_clr";
    inst._opcode = (int) 118;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_cexit_spnt_clr, for br_cexit_sptk_many_clr.
   */
  public static final LIRInstr emit_br_cexit_sptk_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_sptk_many_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_cexit_spnt_clr, with opcode 78. The other _many_clr forms follow
   * in steps of 16: 94, 110 and 126.
   */
  public static final LIRInstr make_br_cexit_sptk_many_clr(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_sptk_many_clr";
    inst._opcode = (int) 78;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_cexit_spnt_clr, for br_cexit_spnt_many_clr.
   */
  public static final LIRInstr emit_br_cexit_spnt_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_spnt_many_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_cexit_spnt_clr, with opcode 94, which is 8 above the plain spnt
   * form's 86.
   */
  public static final LIRInstr make_br_cexit_spnt_many_clr(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_spnt_many_clr";
    inst._opcode = (int) 94;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_cexit_spnt_clr, for br_cexit_dptk_many_clr.
   */
  public static final LIRInstr emit_br_cexit_dptk_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_dptk_many_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_cexit_spnt_clr, with opcode 110.
   */
  public static final LIRInstr make_br_cexit_dptk_many_clr(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_dptk_many_clr";
    inst._opcode = (int) 110;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_cexit_spnt_clr, for br_cexit_dpnt_many_clr.
   */
  public static final LIRInstr emit_br_cexit_dpnt_many_clr(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_cexit_dpnt_many_clr(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_cexit_spnt_clr, with opcode 126.
   */
  public static final LIRInstr make_br_cexit_dpnt_many_clr(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_cexit_dpnt_many_clr";
    inst._opcode = (int) 126;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * The br_ctop emitters follow the same pattern as the br_cexit ones: build, append through
   * mir2lir, return.
   */
  public static final LIRInstr emit_br_ctop_sptk(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_sptk(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * br_ctop uses the same construction as the br_cexit forms. Its mnemonics carry no _clr suffix,
   * and its opcodes start at 7 for sptk.
   */
  public static final LIRInstr make_br_ctop_sptk(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_ctop_sptk";
    inst._opcode = (int) 7;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_ctop_sptk, for br_ctop_spnt.
   */
  public static final LIRInstr emit_br_ctop_spnt(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_spnt(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_ctop_sptk, with opcode 23.
   */
  public static final LIRInstr make_br_ctop_spnt(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_ctop_spnt";
    inst._opcode = (int) 23;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_ctop_sptk, for br_ctop_dptk.
   */
  public static final LIRInstr emit_br_ctop_dptk(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_dptk(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_ctop_sptk, with opcode 39.
   */
  public static final LIRInstr make_br_ctop_dptk(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_ctop_dptk";
    inst._opcode = (int) 39;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_ctop_sptk, for br_ctop_dpnt.
   */
  public static final LIRInstr emit_br_ctop_dpnt(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_dpnt(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_ctop_sptk, with opcode 55, the last of the 16-step plain series.
   */
  public static final LIRInstr make_br_ctop_dpnt(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_ctop_dpnt";
    inst._opcode = (int) 55;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_ctop_sptk, for br_ctop_sptk_many.
   */
  public static final LIRInstr emit_br_ctop_sptk_many(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_sptk_many(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_ctop_sptk, with opcode 15, which is 8 above the plain sptk form.
   */
  public static final LIRInstr make_br_ctop_sptk_many(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_ctop_sptk_many";
    inst._opcode = (int) 15;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_ctop_sptk, for br_ctop_spnt_many.
   */
  public static final LIRInstr emit_br_ctop_spnt_many(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_spnt_many(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

  /**
   * Same construction as make_br_ctop_sptk, with opcode 31, which is 8 above the plain spnt form's
   * 23.
   */
  public static final LIRInstr make_br_ctop_spnt_many(MachineRegister qp, MIRConstant op0) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, 42);

    inst._mnemonic = "br_ctop_spnt_many";
    inst._opcode = (int) 31;    
    inst._extended_opcode = -1; 
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = true;
    inst._latency = 1;


    inst._qualifiedPredicate = new LIRRhsHolder(); 
    inst._qualifiedPredicate._lirRhs = qp;
    inst._lowLevelCFDescriptor = (qp == IA64RegFileInfo.IA64Register._p0 ? 0x00000000 : 0x80000000) | 0x0000000000000001;
    
    // setup the 'uses' array
    inst._uses = new LIRRhsHolder[] {
        inst._op0,
        inst._qualifiedPredicate,
    };
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;

    // setup bitsets of registers used/defed
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op0._lirRhs != null)
      // setup back pointers in RhsHolder to this guy
      inst._op0._lirRhs.noteInstr(inst); 

    return inst;
  }
  
  /**
   * Same as emit_br_ctop_sptk, for br_ctop_dptk_many.
   */
  public static final LIRInstr emit_br_ctop_dptk_many(MachineRegister qp, MIRConstant op0, GenericMIR2LIRConverter mir2lir) {
    LIRInstr instr = make_br_ctop_dptk_many(qp, op0);
    mir2lir.emit(instr);
    return instr;
  }

}
