package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA-64 LIR instructions, one per mnemonic. Each make_ method builds and
 * registers an instruction without emitting it. Each emit_ method calls the matching make_, passes
 * the result to converter.emit, and returns that same instance.
 */
public class IA64InstructionSet 
{

  /**
   * Every instruction built here kills nothing, so they all share this kill list. A zero-length
   * array has no elements that could change, so one instance serves every instruction.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds fnma_s_s3. qp is the qualifying predicate, op0 is the result, and op1..op3 are sources.
   * It uses opcode 0xc with extended opcode 7, unlike the fnma_d variants, which use 0xd.
   */
  public final static LIRInstr make_fnma_s_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            50);
    lirinstr._mnemonic = "fnma_s_s3";
    lirinstr._opcode = 0xc;  //12
    lirinstr._extended_opcode = 7;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    // Latency depends on the CPU type: type 1 gives 5, type 2 gives 4, and any other value falls
    // back to 1. The same table is repeated in every factory, so a change here must be made in
    // each of them.
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    // qp gets a fresh holder so it can sit in _uses beside the operand holders. It is never passed
    // to noteInstr below; only op0..op3 are.
    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    // These arrays hold the LIRRhsHolder objects, not the registers. If a holder's _lirRhs is
    // replaced later, the new value is seen through _uses and _defs. qp is always the last use.
    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op1, lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0 };
    lirinstr._kills = _emptyLIRRhsHolder;

    // qp is added to the use bit set unless it is _p0, IA-64's always-true predicate. It stays in
    // _uses either way, so the holder list and the bit set can differ by this one entry.
    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    // The cast assumes each non-null operand slot holds a MachineRegister. A slot whose _lirRhs is
    // null is skipped, both here and in the notifications below.
    if (lirinstr._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._usesBS);
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    // Only op0 is a def for fnma. It is not checked against _p0 here, unlike the frcpa defs.
    if (lirinstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    // The result has not been emitted; the caller decides where it goes.
    return lirinstr;
  }

  /**
   * Builds fnma_d_s0 and appends it to the converter's output in one step.
   */
  public final static LIRInstr emit_fnma_d_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_fnma_d_s0(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

  /**
   * Builds fnma_d_s0. It has the same operand roles, use/def layout and latency table as
   * fnma_s_s3. The fnma_d_s0..s3 variants differ only in extended opcode: 0, 1, 2 and 3 under
   * opcode 0xd.
   */
  public final static LIRInstr make_fnma_d_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            50);
    lirinstr._mnemonic = "fnma_d_s0";
    lirinstr._opcode = 0xd;//13
    lirinstr._extended_opcode = 0;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op1, lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0 };
    lirinstr._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    if (lirinstr._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._usesBS);
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    if (lirinstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    return lirinstr;
  }

  /**
   * Builds fnma_d_s1 and appends it to the converter's output.
   */
  public final static LIRInstr emit_fnma_d_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_fnma_d_s1(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

  /**
   * Same as make_fnma_d_s0, except the extended opcode is 1.
   */
  public final static LIRInstr make_fnma_d_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            50);
    lirinstr._mnemonic = "fnma_d_s1";
    lirinstr._opcode = 0xd;  //13
    lirinstr._extended_opcode = 1;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op1, lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0 };
    lirinstr._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    if (lirinstr._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._usesBS);
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    if (lirinstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    return lirinstr;
  }

  /**
   * Builds fnma_d_s2 and appends it to the converter's output.
   */
  public final static LIRInstr emit_fnma_d_s2(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_fnma_d_s2(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

  /**
   * Same as make_fnma_d_s0, except the extended opcode is 2.
   */
  public final static LIRInstr make_fnma_d_s2(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            50);
    lirinstr._mnemonic = "fnma_d_s2";
    lirinstr._opcode = 0xd;   //13
    lirinstr._extended_opcode = 2;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op1, lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0 };
    lirinstr._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    if (lirinstr._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._usesBS);
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    if (lirinstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    return lirinstr;
  }

  /**
   * Builds fnma_d_s3 and appends it to the converter's output.
   */
  public final static LIRInstr emit_fnma_d_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_fnma_d_s3(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

  /**
   * Same as make_fnma_d_s0, except the extended opcode is 3.
   */
  public final static LIRInstr make_fnma_d_s3(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            50);
    lirinstr._mnemonic = "fnma_d_s3";
    lirinstr._opcode = 0xd;   //13
    lirinstr._extended_opcode = 3;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op1, lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0 };
    lirinstr._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    if (lirinstr._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._usesBS);
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    if (lirinstr._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    return lirinstr;
  }

  /**
   * Builds frcpa_s0 and appends it to the converter's output.
   */
  public final static LIRInstr emit_frcpa_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_frcpa_s0(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

  /**
   * Builds frcpa_s0. Unlike fnma, it has two results, op0 and op1, and two sources, op2 and op3.
   * It passes 53 to the constructor where the fnma factories pass 50.
   */
  public final static LIRInstr make_frcpa_s0(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            53);
    lirinstr._mnemonic = "frcpa_s0";
    lirinstr._opcode = 0x0;   //0
    // frcpa_s0 and frcpa_s1 share opcode 0x0 and are told apart only by this field: 1 for s0, 3
    // for s1.
    lirinstr._extended_opcode = 1;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    // Compared with fnma, op1 moves from _uses to _defs. It must be listed on one side only, since
    // the bit sets below are filled to match these lists.
    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0, lirinstr._op1 };
    lirinstr._kills = _emptyLIRRhsHolder;

    // The same _p0 rule for qp applies as in the fnma factories.
    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    // Only op2 and op3 are recorded as uses. op1 is never added to the use bit set here.
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    // A def target of _p0 is left out of the def bit set, as with qp, while any other non-null
    // target is recorded. Both op0 and op1 still receive noteInstr below, even when they are _p0.
    if (lirinstr._op0._lirRhs != null && lirinstr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);
    if (lirinstr._op1._lirRhs != null && lirinstr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    return lirinstr;
  }

  /**
   * Builds frcpa_s1 and appends it to the converter's output.
   */
  public final static LIRInstr emit_frcpa_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_frcpa_s1(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

  /**
   * Same as make_frcpa_s0, except the extended opcode is 3.
   */
  public final static LIRInstr make_frcpa_s1(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3) 
  {
    IA64BaseLIRInstr lirinstr = new IA64BaseLIRInstr(op0,
                                                            op1,
                                                            op2,
                                                            op3,
                                                            53);
    lirinstr._mnemonic = "frcpa_s1";
    lirinstr._opcode = 0x0;   //0
    lirinstr._extended_opcode = 3;
    lirinstr._isMove = false;
    lirinstr._isCall = false;
    lirinstr._isNop = false;
    lirinstr._nullifyForwardOnly = false;
    lirinstr._nullifyToggle = 0;
    lirinstr._mayHaveSideEffects = false;
    switch (CompilationContext._cpuType)
    {
      case 1:
        lirinstr._latency = 5;
        break;
      case 2:
        lirinstr._latency = 4;
        break;
      default:
        lirinstr._latency = 1; // Default (= generic)
    }

    lirinstr._qualifiedPredicate = new LIRRhsHolder();
    lirinstr._qualifiedPredicate._lirRhs = qp;

    lirinstr._uses = new LIRRhsHolder[] { lirinstr._op2, lirinstr._op3, lirinstr._qualifiedPredicate };
    lirinstr._defs = new LIRRhsHolder[] { lirinstr._op0, lirinstr._op1 };
    lirinstr._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
     MachineRegister.noteTempInBitSet(qp, lirinstr._usesBS);
    if (lirinstr._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op2._lirRhs, lirinstr._usesBS);
    if (lirinstr._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op3._lirRhs, lirinstr._usesBS);

    if (lirinstr._op0._lirRhs != null && lirinstr._op0._lirRhs != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op0._lirRhs, lirinstr._defsBS);
    if (lirinstr._op1._lirRhs != null && lirinstr._op1._lirRhs != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet((MachineRegister)lirinstr._op1._lirRhs, lirinstr._defsBS);

    /* register/machine register/memory specific notification */
    if (lirinstr._op0._lirRhs != null)  
      lirinstr._op0._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op1._lirRhs != null)  
      lirinstr._op1._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op2._lirRhs != null)  
      lirinstr._op2._lirRhs.noteInstr(lirinstr);
    if (lirinstr._op3._lirRhs != null)  
      lirinstr._op3._lirRhs.noteInstr(lirinstr);

    return lirinstr;
  }

  /**
   * Builds frcpa_s2 with make_frcpa_s2 and appends it to the converter's output, returning the
   * instruction that was emitted.
   */
  public final static LIRInstr emit_frcpa_s2(MachineRegister qp, MachineRegister op0, MachineRegister op1, MachineRegister op2, MachineRegister op3, GenericMIR2LIRConverter converter) 
  {
    LIRInstr lirinstr = make_frcpa_s2(qp, op0, op1, op2, op3);
    converter.emit(lirinstr);
    return lirinstr;
  }

}
