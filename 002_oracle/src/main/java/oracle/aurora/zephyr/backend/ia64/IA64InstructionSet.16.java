package oracle.aurora.zephyr.backend.ia64;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Factory and emit helpers for IA64 branch predict and check instructions,
 * each building a low-level instruction and wiring its operands and predicate.
 */
public class IA64InstructionSet
{

  /**
   * One shared zero-length array serves as defs and kills for every instruction built here; having
   * no elements, nothing can be stored into it through any of them.
   */
  private static final LIRRhsHolder [] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  // An LIR instruction for the brp's loop exit form.
  //
  static public final LIRInstr make_brp_exit( LIRRhs b1, MIRConstant tag )
  {
    // The third argument is 46 for every brp form here except the return ones, which use 47.
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 46 );

    i._mnemonic      = "brp_exit";
    // Among the brp forms sharing extended opcode 0x10, the opcode alone (0x3 through 0x7) tells
    // them apart.
    i._opcode        = 0x3;
    i._extended_opcode       = 0x10;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    // The brp forms only read op0 and op1 and define nothing; the holder keeps its slot in _uses
    // even when its operand is null.
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    // Only a register in op0 is recorded in the uses bit set; a null or non-register op0 is
    // skipped, and op1 is never recorded there.
    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    // Runs last, once mnemonic, opcodes and use lists are in place, so each non-null operand
    // records the finished instruction; null operands are skipped.
    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction for the brp's importance-hinted form.
  //
  static public final LIRInstr emit_brp_sptk_imp( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    // The emit forms build through the matching make form and pass the finished instruction to the
    // converter, returning that same object.
    LIRInstr  i = make_brp_sptk_imp( b1, tag );
    generic.emit(i);
    return i;
  }

  /**
   * Builds and wires the instruction without emitting it; nothing reaches the converter from here.
   */
  static public final LIRInstr make_brp_sptk_imp( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 46 );

    i._mnemonic      = "brp_sptk_imp";
    i._opcode        = 0x4;
    i._extended_opcode       = 0x10;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction for the brp's importance-hinted loop form.
  //
  static public final LIRInstr emit_brp_loop_imp( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_loop_imp( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_loop_imp( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 46 );

    i._mnemonic      = "brp_loop_imp";
    i._opcode        = 0x5;
    i._extended_opcode       = 0x10;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction for the brp's importance-hinted form.
  //
  static public final LIRInstr emit_brp_dptk_imp( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_dptk_imp( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_dptk_imp( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 46 );

    i._mnemonic      = "brp_dptk_imp";
    i._opcode        = 0x6;
    i._extended_opcode       = 0x10;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction for the brp's importance-hinted loop exit form.
  //
  static public final LIRInstr emit_brp_exit_imp( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_exit_imp( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_exit_imp( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 46 );

    i._mnemonic      = "brp_exit_imp";
    i._opcode        = 0x7;
    i._extended_opcode       = 0x10;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents a return branch predict.
  //
  static public final LIRInstr emit_brp_ret_sptk( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_ret_sptk( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_ret_sptk( LIRRhs b1, MIRConstant tag )
  {
    // 47 groups the return predicts, which all share extended opcode 0x11.
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 47 );

    i._mnemonic      = "brp_ret_sptk";
    // Return forms use opcodes 0x0, 0x2, 0x4 and 0x6 under extended opcode 0x11.
    i._opcode        = 0x0;
    i._extended_opcode       = 0x11;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents a return branch predict.
  //
  static public final LIRInstr emit_brp_ret_dptk( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_ret_dptk( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_ret_dptk( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 47 );

    i._mnemonic      = "brp_ret_dptk";
    i._opcode        = 0x2;
    i._extended_opcode       = 0x11;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents a return branch predict.
  //
  static public final LIRInstr emit_brp_ret_sptk_imp( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_ret_sptk_imp( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_ret_sptk_imp( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 47 );

    i._mnemonic      = "brp_ret_sptk_imp";
    i._opcode        = 0x4;
    i._extended_opcode       = 0x11;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents a return branch predict.
  //
  static public final LIRInstr emit_brp_ret_dptk_imp( LIRRhs b1, MIRConstant tag, GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_brp_ret_dptk_imp( b1, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_brp_ret_dptk_imp( LIRRhs b1, MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( b1, tag, 47 );

    i._mnemonic      = "brp_ret_dptk_imp";
    i._opcode        = 0x6;
    i._extended_opcode       = 0x11;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if ((i._op0._lirRhs != null) && i._op0._lirRhs.isRegister())
      MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents  an integer speculation check.
  //
  static public final LIRInstr emit_chk_i( MachineRegister qp, MachineRegister r2,
                                           MIRConstant tag,
                                           GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_chk_i( qp, r2, tag );
    generic.emit(i);
    return i;
  }

  /**
   * Builds without emitting; r2 becomes the instruction's base operand and qp its qualifying
   * predicate.
   */
  static public final LIRInstr make_chk_i( MachineRegister qp, MachineRegister r2,
                                           MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( r2, tag, 17 );

    i._mnemonic      = "chk_i";
    i._opcode        = 0x0;
    // chk_i shares extended opcode 0x1 with chk_s_m and differs from it by opcode, 0x0 versus 0x1.
    i._extended_opcode       = 0x1;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    // A fresh holder per instruction, so setting qp on it never touches another instruction's
    // predicate.
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = qp;
    // Descriptor is 0x2 with the top bit added only for a real predicate: qp == _p0 gives 0x2, any
    // other qp gives 0x80000002. The test is by reference, so only the _p0 instance itself counts.
    i._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0x0 : 0x80000000) | 0x2;
    // The predicate holder is the third use, after op0 and op1, and is listed even when qp is _p0.
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1, i._qualifiedPredicate};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    // _p0 is left out of the uses bit set even though its holder still appears in _uses above;
    // only a predicate other than _p0 is recorded as a temp read.
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, i._usesBS);

    // Unlike the brp forms, op0 is not tested with isRegister here, so whenever op0 is non-null it
    // must hold a MachineRegister or the cast throws ClassCastException.
    if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents a memory-unit speculation check.
  //
  static public final LIRInstr emit_chk_s_m( MachineRegister qp, MachineRegister r2,
                                             MIRConstant tag,
                                             GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_chk_s_m( qp, r2, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_chk_s_m( MachineRegister qp, MachineRegister r2,
                                             MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( r2, tag, 35 );

    i._mnemonic      = "chk_s_m";
    i._opcode        = 0x1;
    i._extended_opcode       = 0x1;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = qp;
    // Same descriptor rule as chk_i: 0x2 when qp is _p0, 0x80000002 otherwise.
    i._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0x0 : 0x80000000) | 0x2;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1, i._qualifiedPredicate};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, i._usesBS);

    if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents a speculation check.
  //
  static public final LIRInstr emit_chk_s( MachineRegister qp, MachineRegister r2,
                                           MIRConstant tag,
                                           GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_chk_s( qp, r2, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_chk_s( MachineRegister qp, MachineRegister r2,
                                           MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( r2, tag, 35 );

    i._mnemonic      = "chk_s";
    i._opcode        = 0x1;
    // chk_s shares opcode 0x1 and third argument 35 with chk_s_m; extended opcode 0x3 versus 0x1
    // tells them apart.
    i._extended_opcode       = 0x3;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = qp;
    // Same descriptor rule as chk_i: 0x2 when qp is _p0, 0x80000002 otherwise.
    i._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0x0 : 0x80000000) | 0x2;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1, i._qualifiedPredicate};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, i._usesBS);

    if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents  an advanced load check.
  //
  static public final LIRInstr emit_chk_a_nc( MachineRegister qp, MachineRegister r2,
                                              MIRConstant tag,
                                              GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_chk_a_nc( qp, r2, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_chk_a_nc( MachineRegister qp, MachineRegister r2,
                                              MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( r2, tag, 36 );

    i._mnemonic      = "chk_a_nc";
    i._opcode        = 0x0;
    // chk_a_nc and chk_a_clr share opcode 0x0 and third argument 36, differing only by extended
    // opcode 0x4 versus 0x5.
    i._extended_opcode       = 0x4;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = qp;
    // Same descriptor rule as chk_i: 0x2 when qp is _p0, 0x80000002 otherwise.
    i._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0x0 : 0x80000000) | 0x2;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1, i._qualifiedPredicate};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, i._usesBS);

    if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }


  // An LIR instruction which represents  an advanced load check.
  //
  static public final LIRInstr emit_chk_a_clr( MachineRegister qp, MachineRegister r2,
                                               MIRConstant tag,
                                               GenericMIR2LIRConverter generic )
  {
    LIRInstr  i = make_chk_a_clr( qp, r2, tag );
    generic.emit(i);
    return i;
  }

  static public final LIRInstr make_chk_a_clr( MachineRegister qp, MachineRegister r2,
                                               MIRConstant tag )
  {
    IA64BaseLIRInstr  i = new IA64BaseLIRInstr( r2, tag, 36 );

    i._mnemonic      = "chk_a_clr";
    i._opcode        = 0x0;
    // Extended opcode 0x5 is the only field that separates this from chk_a_nc.
    i._extended_opcode       = 0x5;
    i._isMove        = false;
    i._isCall        = false;
    i._isNop         = false;
    i._nullifyForwardOnly    = false;
    i._nullifyToggle  = 0x0;
    i._mayHaveSideEffects = true;
    i._latency       = 1;
    i._qualifiedPredicate = new LIRRhsHolder();
    i._qualifiedPredicate._lirRhs = qp;
    // Same descriptor rule as chk_i: 0x2 when qp is _p0, 0x80000002 otherwise.
    i._lowLevelCFDescriptor = ((qp == IA64RegFileInfo.IA64Register._p0) ? 0x0 : 0x80000000) | 0x2;
    i._uses          = new LIRRhsHolder[] {i._op0, i._op1, i._qualifiedPredicate};
    i._defs          = _emptyLIRRhsHolder;
    i._kills          = _emptyLIRRhsHolder;



    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, i._usesBS);

    if (i._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister) i._op0._lirRhs, i._usesBS);

    if (i._op0._lirRhs != null) i._op0._lirRhs.noteInstr(i);
    if (i._op1._lirRhs != null) i._op1._lirRhs.noteInstr(i);

    return i;
  }

}
