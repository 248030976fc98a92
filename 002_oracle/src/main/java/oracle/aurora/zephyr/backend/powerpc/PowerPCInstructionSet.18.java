package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static builders for PowerPC shift and rotate LIR instructions. Each make_ method fills a
 * PowerPCBaseLIRInstr with its encoding, latency, use/def holders and register bit sets, then
 * links the operands back to it. Each emit_ method calls the matching make_ and hands the result
 * to converter.emit. Names ending in an underscore are the record forms, which also define cr0.
 */
public class PowerPCInstructionSet {

  /**
   * Every instruction built here receives this one array as its _kills, so nothing may store into
   * it.
   */
  private static final LIRRhsHolder []    _emptyLIRRhsHolder    = new LIRRhsHolder [0];


  // ====>> sld <================================================
  public static final LIRInstr make_sld(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    // The final constructor argument is 13 for the three-register shifts, 26 for srdi, 28 for srwi
    // and 29 for the rotate forms. srdi and srwi take the same operands yet use different values,
    // so keep each mnemonic's own value when copying a builder.
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "sld";
    ir._opcode  = 0x1F;
    ir._extended_opcode  = 0x36;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    // A holder whose _lirRhs is null is skipped here and in the noteInstr calls. It stays in
    // _uses/_defs but is left out of both bit sets.
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Operand back-links come last, after every field and bit set of ir has been filled in.
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  /**
   * Builds sld_, passes it to the converter and returns that same instruction.
   */
  public static final LIRInstr emit_sld_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_sld_(_rd, _ra, _rb);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_sld_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "sld_";
    ir._opcode  = 0x1F;
    // Extended opcode 0x37 is one more than sld's 0x36. The same +1 pairing holds for slw/slw_,
    // srdi/srdi_, srwi/srwi_ and rldicl/rldicl_.
    ir._extended_opcode  = 0x37;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    // Left false in the record forms too; their cr0 write is tracked only through _defsBS.
    ir._mayHaveSideEffects     = false;
    // Every underscore variant in this class uses latency 5 where its plain form uses 2.
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // cr0 is not among the _defs holders, so this bit is the only record that the record form
    // defines cr0 here. Without it, readers of _defsBS would not see the cr0 write.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> slw <================================================
  public static final LIRInstr emit_slw(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_slw(_rd, _ra, _rb);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_slw(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "slw";
    ir._opcode  = 0x1F;
    ir._extended_opcode  = 0x30;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_slw_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_slw_(_rd, _ra, _rb);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_slw_(MachineRegister _rd, MachineRegister _ra, MachineRegister _rb)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_rd, _ra, _rb, 13);

    ir._mnemonic = "slw_";
    ir._opcode  = 0x1F;
    ir._extended_opcode  = 0x31;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op2._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op2._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // As in sld_, this bit alone records the cr0 def; _defs does not hold cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> srdi <================================================
  public static final LIRInstr emit_srdi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srdi(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  /**
   * op0 is defined from register op1 shifted by the constant op2.
   */
  public static final LIRInstr make_srdi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 26);

    ir._mnemonic = "srdi";
    // srdi has the same opcode 0x1E and extended opcode 0x0 as rldicl, and srdi_ matches rldicl_
    // at 0x1. Only the mnemonic, the operand count and the final constructor argument tell them
    // apart.
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x0;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    // op2 holds the shift constant rather than a register, so only op1 goes into _usesBS. op2
    // still stays in _uses and still gets noteInstr below.
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_srdi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srdi_(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_srdi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 26);

    ir._mnemonic = "srdi_";
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x1;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Only this bit shows that srdi_ defines cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> srwi <================================================
  public static final LIRInstr emit_srwi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srwi(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_srwi(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 28);

    ir._mnemonic = "srwi";
    // Opcode 0x15 differs both from the 0x1F of the register-count shifts and from the 0x1E of the
    // doubleword immediate forms.
    ir._opcode  = 0x15;
    ir._extended_opcode  = 0x0;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_srwi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_srwi_(_ra, _rs, shift_count);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_srwi_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, 28);

    ir._mnemonic = "srwi_";
    ir._opcode  = 0x15;
    ir._extended_opcode  = 0x1;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Only this bit shows that srwi_ defines cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> rldicl <================================================
  public static final LIRInstr emit_rldicl(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_rldicl(_ra, _rs, shift_count, mask_begin);
    converter.emit(instr);
    return instr;
  }

  /**
   * op0 is defined from register op1, rotated by the constant op2 and masked from the constant
   * op3.
   */
  public static final LIRInstr make_rldicl(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, mask_begin, 29);

    ir._mnemonic = "rldicl";
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x0;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2, ir._op3 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    // op2 and op3 are both constants here, so only op1 is added to _usesBS.
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    if (ir._op3._lirRhs != null) ir._op3._lirRhs.noteInstr(ir);
    
    return ir;
  }

  public static final LIRInstr emit_rldicl_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_rldicl_(_ra, _rs, shift_count, mask_begin);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_rldicl_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, mask_begin, 29);

    ir._mnemonic = "rldicl_";
    ir._opcode  = 0x1E;
    ir._extended_opcode  = 0x1;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 5;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2, ir._op3 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    // Only this bit shows that rldicl_ defines cr0.
    ir._defsBS.set(PowerPCRegFileInfo.PowerPCRegister._cr0._uniqueRegNumber);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    if (ir._op3._lirRhs != null) ir._op3._lirRhs.noteInstr(ir);
    
    return ir;
  }

  // ====>> rldicr <================================================
  public static final LIRInstr emit_rldicr(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_begin, GenericMIR2LIRConverter converter)
  {
    // The fourth argument is passed on as make_rldicr's mask_end, which becomes op3.
    LIRInstr instr = make_rldicr(_ra, _rs, shift_count, mask_begin);
    converter.emit(instr);
    return instr;
  }

  public static final LIRInstr make_rldicr(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_end)
  {
    PowerPCBaseLIRInstr ir = new PowerPCBaseLIRInstr(_ra, _rs, shift_count, mask_end, 29);

    ir._mnemonic = "rldicr";
    ir._opcode  = 0x1E;
    // Same 0x1E opcode as rldicl and srdi; only extended opcode 0x2 separates rldicr from them.
    ir._extended_opcode  = 0x2;
    ir._isMove  = false;
    ir._isCall  = false;
    ir._isNop   = false;

    ir._nullifyForwardOnly     = false;
    ir._nullifyToggle          = 0;

    ir._mayHaveSideEffects     = false;
    ir._latency                = 2;

    ir._uses         = new LIRRhsHolder [] { ir._op1, ir._op2, ir._op3 } ;
    ir._defs         = new LIRRhsHolder [] { ir._op0 };
    ir._kills        = _emptyLIRRhsHolder;
                     
    if (ir._op1._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op1._lirRhs, ir._usesBS);
                    
    if (ir._op0._lirRhs != null) MachineRegister.noteTempInBitSet((MachineRegister)ir._op0._lirRhs, ir._defsBS);
                    
    if (ir._op0._lirRhs != null) ir._op0._lirRhs.noteInstr(ir);
    if (ir._op1._lirRhs != null) ir._op1._lirRhs.noteInstr(ir);
    if (ir._op2._lirRhs != null) ir._op2._lirRhs.noteInstr(ir);
    if (ir._op3._lirRhs != null) ir._op3._lirRhs.noteInstr(ir);
    
    return ir;
  }

  /**
   * Forwards to make_rldicr_ and emits the result, like the other emit_ methods.
   */
  public static final LIRInstr emit_rldicr_(MachineRegister _ra, MachineRegister _rs, MIRConstant shift_count, MIRConstant mask_end, GenericMIR2LIRConverter converter)
  {
    LIRInstr instr = make_rldicr_(_ra, _rs, shift_count, mask_end);
    converter.emit(instr);
    return instr;
  }

}
