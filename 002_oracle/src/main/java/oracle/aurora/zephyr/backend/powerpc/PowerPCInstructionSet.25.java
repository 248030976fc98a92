package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;

/**
 * PowerPC instruction set: emitters and builders for the floating-point divide,
 * multiply-add and multiply-subtract instructions.
 */
public class PowerPCInstructionSet {

  /**
   * Builds the instruction with make_fdiv_ and appends it through gen.emit. The same object is
   * returned so the caller can keep referring to it. Every emit_ method below follows this
   * pattern.
   */
  public static final LIRInstr emit_fdiv_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fdiv_( dst,  op1,  op2 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Builds the instruction without emitting it, so the caller decides where it goes. _op0 is the
   * only definition, and _op1 and _op2 are the uses.
   */
  public static final LIRInstr make_fdiv_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, 11);
    gen._mnemonic           = "fdiv_";
    // Primary opcode 0x3f (63) selects the double-precision floating-point group. The
    // single-precision builders use 0x3b (59).
    gen._opcode             = 0x3f;
    // The extended opcode field holds the Rc bit as its lowest bit: 0x25 = 0x24 | 1. That makes
    // this the record form of the divide, which on PowerPC also writes condition register field 1.
    gen._extended_opcode    = 0x25;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    // The record forms get 2 more latency than their plain forms: 35 here and for fdivs_, against
    // 33 for fdivs.
    gen._latency            = 35;
    // The destination is not listed as a use, even if the same register is also passed as a
    // source.
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    // Nothing is killed beyond what _defs and _defsBS already name.
    gen._kills            = _emptyLIRRhsHolder;

    // Holders with no value are skipped. A non-null value must be a MachineRegister, or the cast
    // throws ClassCastException.
    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);


    // The destination goes into the definition bit set, not the use set. A register passed as both
    // destination and source therefore appears in both sets.
    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    // The record bit makes this instruction overwrite cr1, so cr1 is marked defined. It is
    // recorded only in _defsBS; _defs still lists just the destination, so code that reads _defs
    // alone will not see it.
    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     // Operands are told about the instruction only after the uses, definitions and bit sets are
     // filled in, so each one receives the finished instruction. The destination is notified as
     // well as the sources.
     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fdivs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fdivs( dst,  op1,  op2 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Plain single-precision divide. Extended opcode 0x24 has its low bit clear, so no cr1
   * definition is added.
   */
  public static final LIRInstr make_fdivs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, 11);
    gen._mnemonic           = "fdivs";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x24;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 33;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fdivs_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fdivs_( dst,  op1,  op2 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fdivs. It has the same primary opcode 0x3b, extended opcode 0x25 = 0x24 | 1,
   * latency 35 instead of 33, and cr1 is added to the definitions.
   */
  public static final LIRInstr make_fdivs_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, 11);
    gen._mnemonic           = "fdivs_";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x25;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 35;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadd( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadd( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Four-operand builder with three uses (_op1, _op2, _op3) and one definition (_op0). The last
   * constructor argument is 24 in every multiply-add and multiply-subtract builder, against 11 in
   * the divides.
   */
  public static final LIRInstr make_fmadd( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadd";
    gen._opcode             = 0x3f;
    // 0x3a has its low bit clear, so this is the plain form with latency 6. Its record form,
    // fmadd_, uses 0x3b and latency 8.
    gen._extended_opcode    = 0x3a;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    // All three sources are uses, and the destination is not. Order matches the operand order
    // _op1, _op2, _op3.
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadd_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadd_( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fmadd. It uses extended opcode 0x3b = 0x3a | 1, latency 8, and defines cr1.
   */
  public static final LIRInstr make_fmadd_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadd_";
    gen._opcode             = 0x3f;
    gen._extended_opcode    = 0x3b;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 8;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    // cr1 is defined here for the same reason as in the other record forms: the set Rc bit makes
    // the instruction write it.
    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadds( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadds( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Single-precision counterpart of fmadd. It uses primary opcode 0x3b with the same extended
   * opcode 0x3a and latency 6, and has no cr1 definition.
   */
  public static final LIRInstr make_fmadds( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadds";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x3a;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmadds_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmadds_( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fmadds. It uses 0x3b = 0x3a | 1 under primary opcode 0x3b, latency 8, and
   * defines cr1.
   */
  public static final LIRInstr make_fmadds_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmadds_";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x3b;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 8;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmsub( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmsub( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Plain multiply-subtract. Extended opcode 0x38 has its low bit clear, latency is 6, and cr1 is
   * not defined.
   */
  public static final LIRInstr make_fmsub( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmsub";
    gen._opcode             = 0x3f;
    gen._extended_opcode    = 0x38;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmsub_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmsub_( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Record form of fmsub. It uses 0x39 = 0x38 | 1, latency 8, and defines cr1.
   */
  public static final LIRInstr make_fmsub_( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmsub_";
    gen._opcode             = 0x3f;
    gen._extended_opcode    = 0x39;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 8;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);

    gen._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr1._uniqueRegNumber);

     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  public static final LIRInstr emit_fmsubs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3, GenericMIR2LIRConverter gen ) {
    LIRInstr temp;
    temp = make_fmsubs( dst,  op1,  op2,  op3 );
    gen.emit( temp );
    return temp;
  }

  /**
   * Plain single-precision multiply-subtract. It uses primary opcode 0x3b with extended opcode
   * 0x38 and latency 6, and has no cr1 definition.
   */
  public static final LIRInstr make_fmsubs( oracle.aurora.zephyr.lir.MachineRegister dst, oracle.aurora.zephyr.lir.MachineRegister op1, oracle.aurora.zephyr.lir.MachineRegister op2, oracle.aurora.zephyr.lir.MachineRegister op3 ) {
    PowerPCBaseLIRInstr gen;
    gen = new PowerPCBaseLIRInstr( dst, op1, op2, op3, 24);
    gen._mnemonic           = "fmsubs";
    gen._opcode             = 0x3b;
    gen._extended_opcode    = 0x38;
    gen._isMove             = false;
    gen._isCall             = false;
    gen._isNop              = false;
    gen._nullifyForwardOnly = false;
    gen._nullifyToggle      = 0;
    gen._mayHaveSideEffects = false;
    gen._latency            = 6;
    gen._uses = new LIRRhsHolder[] { gen._op1, gen._op2, gen._op3};
    gen._defs = new LIRRhsHolder[] { gen._op0};
    gen._kills            = _emptyLIRRhsHolder;

    if (gen._op1._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op1._lirRhs , gen._usesBS);
    if (gen._op2._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op2._lirRhs , gen._usesBS);
    if (gen._op3._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op3._lirRhs , gen._usesBS);


    if (gen._op0._lirRhs != null) MachineRegister.noteTempInBitSet( (MachineRegister) gen._op0._lirRhs , gen._defsBS);


     if (gen._op0._lirRhs != null) gen._op0._lirRhs.noteInstr(gen);
   if (gen._op1._lirRhs != null) gen._op1._lirRhs.noteInstr(gen);
   if (gen._op2._lirRhs != null) gen._op2._lirRhs.noteInstr(gen);
   if (gen._op3._lirRhs != null) gen._op3._lirRhs.noteInstr(gen);
    return gen;
  }

  /**
   * Every builder uses this as _kills. Static initialisation runs before any static method of the
   * class, so declaring it below its users is fine. It has no elements, so no instruction holding
   * it can change it.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];
}
