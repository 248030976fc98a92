package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method fills in the mnemonic, opcodes,
 * flags, latency, predicate, use/def/kill lists and bit sets. Each emit_ method also hands the
 * result to the converter.
 */
public class IA64InstructionSet {
  /**
   * One zero-length kill list is handed to every instruction built here. It has no slots, so no
   * instruction can change what another sees through it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[]{};

  // Move instructions
  public static final LIRInstr make_fmov(MachineRegister qp,
                                         MachineRegister op0,
                                         MachineRegister op1) {
    // Builds a predicated fmov without emitting it. op1 is passed for both source operands, so
    // both source slots name one register. The 54 given here differs from the 50 that every fms
    // builder passes.
    IA64BaseLIRInstr inst =
      new IA64BaseLIRInstr(op0, op1, op1, 54);

    inst._mnemonic = "fmov";

    inst._opcode = 0;

    inst._extended_opcode = 0x10;

    // fmov is the only builder here that sets _isMove. Every fms builder sets it to false.
    inst._isMove = true;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    // Latency depends on the target CPU type
    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    // Worked values: _cpuType 1 gives latency 5, 2 gives 4, and any other value falls to 1. The
    // type is read while the instruction is built, so changing _cpuType later leaves existing
    // instructions as they are.
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;


    // Sources come first and the predicate holder last. Unlike _usesBS, _uses holds the predicate
    // even when it is _p0.
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    // Instructions built here kill nothing. They all share the class-wide empty array, so these
    // builders never allocate a kill list.
    inst._kills = _emptyLIRRhsHolder;

    // This is an identity comparison. Only the _p0 instance itself is kept out of _usesBS, while
    // qp stays in _uses either way. As a result, the many instructions predicated on _p0 do not
    // all appear to use one shared register.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    // A source slot whose _lirRhs is null is skipped, both here and in the noteInstr calls below.
    // A non-null value that is not a MachineRegister makes this cast throw ClassCastException.
    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    // The destination is recorded only in _defsBS. A register that also appears as a source
    // therefore ends up in both bit sets.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

    // noteInstr runs only after both bit sets are filled, and only for the operand slots. The
    // predicate gets no noteInstr call.
    if (inst._op0._lirRhs != null)
      inst._op0._lirRhs.noteInstr(inst);

    if (inst._op1._lirRhs != null)
      inst._op1._lirRhs.noteInstr(inst);

    if (inst._op2._lirRhs != null)
      inst._op2._lirRhs.noteInstr(inst);

    return inst;
  }

  /**
   * Builds the instruction with make_fms_s_s0, passes it to converter.emit and returns that same
   * instance. With a null converter the call throws, but only after the instruction has been built
   * and already noted against its operands.
   */
  public static final LIRInstr emit_fms_s_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_s_s0(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
  
  /**
   * Builds fms_s_s0 without emitting it. op0 is the only def, and op1, op2, op3 and qp are uses.
   * Apart from the mnemonic and the extended opcode, every fms builder below is identical to this
   * one.
   */
  public static final LIRInstr make_fms_s_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_s_s0";

    // The _s variants share opcode 0xa and differ only in the extended opcode, which is 4 plus the
    // suffix digit. So s0 is 0x4, s1 is 0x5, s2 is 0x6 and s3 is 0x7.
    inst._opcode = 0xa;

    inst._extended_opcode = 0x4;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    // None of the fms instructions is marked as a move, call, nop or side effect. The nullify
    // fields are also left at false and 0.
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }

    // Every instruction gets its own predicate holder, even when several share the same qp
    // register.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    // This is the same order as in fmov: the three sources come first, then the predicate.
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    // As in fmov, a qp that is the _p0 instance is left out of _usesBS.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    // op3 follows the same null skip and cast rule as op1 and op2.
    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

    // The destination is noted first, then each source, again only after both bit sets are
    // complete.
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
   * Same as emit_fms_s_s0, but for fms_s_s1.
   */
  public static final LIRInstr emit_fms_s_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_s_s1(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_fms_s_s0, except for the mnemonic fms_s_s1 and extended opcode 0x5.
   */
  public static final LIRInstr make_fms_s_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_s_s1";

    inst._opcode = 0xa;

    inst._extended_opcode = 0x5;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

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
   * Same as emit_fms_s_s0, but for fms_s_s2.
   */
  public static final LIRInstr emit_fms_s_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_s_s2(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
  
  /**
   * Same as make_fms_s_s0, except for the mnemonic fms_s_s2 and extended opcode 0x6.
   */
  public static final LIRInstr make_fms_s_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_s_s2";

    inst._opcode = 0xa;

    inst._extended_opcode = 0x6;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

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
   * Same as emit_fms_s_s0, but for fms_s_s3.
   */
  public static final LIRInstr emit_fms_s_s3(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_s_s3(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_fms_s_s0, except for the mnemonic fms_s_s3 and extended opcode 0x7.
   */
  public static final LIRInstr make_fms_s_s3(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_s_s3";

    inst._opcode = 0xa;

    inst._extended_opcode = 0x7;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }

    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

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
   * Same as emit_fms_s_s0, but builds fms_d_s0.
   */
  public static final LIRInstr emit_fms_d_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_d_s0(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  } 
  /**
   * Same layout as make_fms_s_s0, but with opcode 0xb and extended opcode 0x0.
   */
  public static final LIRInstr make_fms_d_s0(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_d_s0";

    // The _d variants use opcode 0xb, with an extended opcode equal to the suffix digit, from d_s0
    // = 0x0 up to d_s3 = 0x3. For example, fms_s_s1 is (0xa, 0x5) and fms_d_s1 is (0xb, 0x1), so
    // no pair repeats.
    inst._opcode = 0xb;

    inst._extended_opcode = 0x0;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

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
   * Same as emit_fms_d_s0, but for fms_d_s1.
   */
  public static final LIRInstr emit_fms_d_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_d_s1(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same as make_fms_d_s0, except for the mnemonic fms_d_s1 and extended opcode 0x1.
   */
  public static final LIRInstr make_fms_d_s1(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_d_s1";

    inst._opcode = 0xb;

    inst._extended_opcode = 0x1;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };

    inst._defs = new LIRRhsHolder[] { inst._op0 };

    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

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
   * Same as emit_fms_d_s0, but for fms_d_s2.
   */
  public static final LIRInstr emit_fms_d_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {
    LIRInstr instr = make_fms_d_s2(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }

  /**
   * Same as make_fms_d_s0, except for the mnemonic fms_d_s2 and extended opcode 0x2.
   */
  public static final LIRInstr make_fms_d_s2(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, op3,
                                                 50);

    inst._mnemonic = "fms_d_s2";

    inst._opcode = 0xb;

    inst._extended_opcode = 0x2;

    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;

    switch (oracle.aurora.zephyr.CompilationContext._cpuType) {
    case 1:
      inst._latency = 5;
      break;
    case 2:
      inst._latency = 4;
      break;
    default:
      inst._latency = 1;
      break;
    }


    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;

    inst._uses = new LIRRhsHolder[] { inst._op1, inst._op2, inst._op3, inst._qualifiedPredicate };
    inst._defs = new LIRRhsHolder[] { inst._op0 };
    inst._kills = _emptyLIRRhsHolder;

    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp, inst._usesBS);

    if (inst._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op1._lirRhs,
          inst._usesBS);

    if (inst._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op2._lirRhs,
          inst._usesBS);

    if (inst._op3._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op3._lirRhs,
          inst._usesBS);

    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,
          inst._defsBS);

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
   * Same as emit_fms_d_s0, but for fms_d_s3.
   */
  public static final LIRInstr emit_fms_d_s3(MachineRegister qp,
                                             MachineRegister op0,
                                             MachineRegister op1,
                                             MachineRegister op2,
                                             MachineRegister op3,
                                             oracle.aurora.zephyr.backend.GenericMIR2LIRConverter converter) {

    LIRInstr instr = make_fms_d_s3(qp, op0, op1, op2, op3);
    converter.emit(instr);
    return instr;
  }
}
