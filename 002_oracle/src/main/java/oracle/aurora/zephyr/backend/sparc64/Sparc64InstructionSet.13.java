package oracle.aurora.zephyr.backend.sparc64;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for SPARC64 floating-point conditional branches. Each mnemonic has a make_
 * method, which builds and returns a new instruction without emitting it, and an emit_ method,
 * which builds the same instruction and hands it to the converter. Names are mnemonic, then pt or
 * pn, then the fcc register read. The _mnemonic string, _opcode, _extended_opcode and the register
 * set in _usesBS must all agree with that name.
 */
public class Sparc64InstructionSet {
  /**
   * One zero-length array shared as _uses, _defs and _kills by every instruction built here. Being
   * empty, it can't be written through, so sharing it links no two instructions. A maker that
   * needs real operands must assign its own array instead.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder   = new LIRRhsHolder  [0];
  /**
   * Builds fbuge, predicted taken, reading fcc0. Every maker below sets the same fields in the
   * same order. Only the mnemonic, opcode, extended opcode and fcc register differ.
   */
  public static final LIRInstr       make_fbuge_pt_fcc0   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc0";
    // _opcode selects the condition and is the same for all eight fcc/prediction variants of one
    // mnemonic: 12 for fbuge, 13 for fble, 14 for fbule.
    inst._opcode                 = 12;
    // _extended_opcode is twice the fcc index, plus 1 for pt. For example, fcc0 gives pn 0 and pt
    // 1, fcc2 gives pn 4 and pt 5, and fcc3 gives pn 6 and pt 7. No two variants of one mnemonic
    // share a value, so a new variant must keep to this scheme.
    inst._extended_opcode        = 1;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    // These branches list nothing in _defs, so this flag is the only field set in the maker that
    // marks the instruction as having an effect.
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    // One delay slot for every branch in this file. _nullifyForwardOnly and _nullifyToggle stay at
    // false and 0 for all of them.
    inst._delaySlots             = 1;
    // Every maker here uses the same value, which equals Integer.MIN_VALUE + 1, not MIN_VALUE
    // itself. Change it in all makers together, or the variants will disagree.
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // The read of the condition-code register is recorded only in _usesBS, by its unique register
    // number, while _uses stays empty. Code that collects reads from _uses alone will not see this
    // fcc0 dependence.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    // This runs last, after every field above is set, so noteInstr receives the finished
    // instruction. If _op0 has no _lirRhs, the call is skipped and nothing is registered.
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  /**
   * Builds through the matching make_ method, passes the result to gen.emit, and returns that same
   * instance.
   */
  public static final LIRInstr       emit_fbuge_pn_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc0(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc0   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc0";
    inst._opcode                 = 12;
    // pn variant: its extended opcode is even and one below the pt variant on the same register.
    inst._extended_opcode        = 0;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Same register as the pt variant just above. Only the extended opcode separates the two.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc1   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc1(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pt_fcc1   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc1";
    inst._opcode                 = 12;
    // fcc1 pair: 3 for pt here, 2 for pn below.
    inst._extended_opcode        = 3;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Must name fcc1 to match the extended opcode pair 2/3.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pn_fcc1   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc1(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc1   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc1";
    inst._opcode                 = 12;
    inst._extended_opcode        = 2;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc2   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc2(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pt_fcc2   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc2";
    inst._opcode                 = 12;
    // fcc2 pair: 5 for pt, 4 for pn.
    inst._extended_opcode        = 5;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Must name fcc2 to match the extended opcode pair 4/5.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pn_fcc2   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc2(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc2   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc2";
    inst._opcode                 = 12;
    inst._extended_opcode        = 4;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pt_fcc3   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pt_fcc3(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pt_fcc3   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pt_fcc3";
    inst._opcode                 = 12;
    // fcc3 gives the largest values, 7 for pt and 6 for pn, so the extended opcode never exceeds 7
    // for any mnemonic here.
    inst._extended_opcode        = 7;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbuge_pn_fcc3   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbuge_pn_fcc3(op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fbuge_pn_fcc3   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbuge_pn_fcc3";
    inst._opcode                 = 12;
    inst._extended_opcode        = 6;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc0    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc0 (op);
    gen.emit(inst);
    return inst;
  }
  /**
   * First fble maker. The fields match the fbuge makers except for the mnemonic and opcode. The
   * extended opcodes repeat 0 to 7 with the same fcc/prediction mapping.
   */
  public static final LIRInstr       make_fble_pt_fcc0    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc0";
    // Opcode 13 for every fble variant. Only this value tells fble apart from fbuge when the
    // extended opcode is equal.
    inst._opcode                 = 13;
    // pt on fcc0, so 1, the same as fbuge_pt_fcc0.
    inst._extended_opcode        = 1;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc0    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc0 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc0    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc0";
    inst._opcode                 = 13;
    // pn on fcc0, so 0.
    inst._extended_opcode        = 0;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc1    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc1 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pt_fcc1    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc1";
    inst._opcode                 = 13;
    // pt on fcc1, so 3.
    inst._extended_opcode        = 3;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc1    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc1 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc1    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc1";
    inst._opcode                 = 13;
    // pn on fcc1, so 2.
    inst._extended_opcode        = 2;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc1._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc2    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc2 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pt_fcc2    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc2";
    inst._opcode                 = 13;
    // pt on fcc2, so 5.
    inst._extended_opcode        = 5;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc2    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc2 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc2    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc2";
    inst._opcode                 = 13;
    // pn on fcc2, so 4.
    inst._extended_opcode        = 4;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc2._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pt_fcc3    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pt_fcc3 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pt_fcc3    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pt_fcc3";
    inst._opcode                 = 13;
    // pt on fcc3, so 7.
    inst._extended_opcode        = 7;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fble_pn_fcc3    (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fble_pn_fcc3 (op);
    gen.emit(inst);
    return inst;
  }
  public static final LIRInstr       make_fble_pn_fcc3    (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fble_pn_fcc3";
    inst._opcode                 = 13;
    // pn on fcc3, so 6.
    inst._extended_opcode        = 6;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc3._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  public static final LIRInstr       emit_fbule_pt_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbule_pt_fcc0(op);
    gen.emit(inst);
    return inst;
  }
  /**
   * First fbule maker, built exactly like the fble and fbuge makers.
   */
  public static final LIRInstr       make_fbule_pt_fcc0   (final MIRConstant op){
    Sparc64BaseLIRInstr inst = new Sparc64BaseLIRInstr(op,5);
    inst._mnemonic               = "fbule_pt_fcc0";
    // Opcode 14 for every fbule variant.
    inst._opcode                 = 14;
    // pt on fcc0, so 1. The pn variant takes 0.
    inst._extended_opcode        = 1;

    inst._isMove                 = false;
    inst._isCall                 = false;
    inst._isNop                  = false;
    inst._nullifyForwardOnly     = false;
    inst._nullifyToggle          = 0;
    inst._mayHaveSideEffects     = true;

    inst._latency                = 1;
    inst._delaySlots             = 1;
    inst._lowLevelCFDescriptor   = (-2147483647);
    inst._uses = _emptyLIRRhsHolder;
    inst._defs = _emptyLIRRhsHolder;
    inst._kills = _emptyLIRRhsHolder;
    // Reads fcc0, matching the name and extended opcode 1.
    inst._usesBS.set(Sparc64RegFileInfo.Sparc64Register._fcc0._uniqueRegNumber);
    if (inst._op0._lirRhs != null) inst._op0._lirRhs.noteInstr(inst);
    return inst;
  }
  /**
   * Uses the fbule pn fcc0 maker. The instruction passed to gen.emit is the one returned to the
   * caller.
   */
  public static final LIRInstr       emit_fbule_pn_fcc0   (final MIRConstant op, final GenericMIR2LIRConverter gen){
    LIRInstr inst = make_fbule_pn_fcc0(op);
    gen.emit(inst);
    return inst;
  }
}
