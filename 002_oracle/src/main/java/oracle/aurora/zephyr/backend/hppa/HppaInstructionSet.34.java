package oracle.aurora.zephyr.backend.hppa;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

/**
 * Static factories for HPPA LIR instructions. Each make_ method fills in one instruction's
 * encoding fields, its use/def/kill holder lists and bit sets, and back-links its operands to it
 * without emitting it. Each emit_ method builds the same instruction, appends it through the
 * converter and returns it.
 */
public class HppaInstructionSet
{
  /**
   * This one empty array is shared by every instruction built here as its uses, defs or kills, so
   * it must never be written through an instruction's fields.
   */
  private final static LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  // FSTD
  public static final LIRInstr
    make_fstd(MachineRegister source,
		      MemoryLocation destination) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(source, destination, 4);
    // fstd and fstw share the same setup and differ only in mnemonic, the encoding fields (1/3
    // here, 0/2 for fstw) and the last constructor argument.
    ret._mnemonic = "fstd";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x3;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 1;
    
    // The memory destination is listed as a use as well as a def. Its base and index registers are
    // added to the use bit set below, since a store reads its address registers.
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op1};
    ret._kills = _emptyLIRRhsHolder;

    if (ret._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    }
    // The clobber of gr1 is recorded only in the kill bit set, while _kills stays empty, so
    // anything that reads kills from the holder list alone will not see it.
    ret._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);

    {
      // The destination must be non-null and hold a MemoryLocation, because it is cast and
      // dereferenced here without the null check used for the back-link above.
      MemoryLocation memLoc = (MemoryLocation)ret._op1._lirRhs;
      // A stack-frame destination also sets _stack_frame_p, alongside the _memRef and _memRefIsDef
      // markings below.
      if (memLoc.isStackFrame())
          ret._stack_frame_p = true;
      ret._memRef = memLoc;
      ret._memRefIsDef = true;
      MachineRegister baseReg = memLoc.register();
      // A location with no base register adds nothing to the use bit set here. An indexed location
      // must have a non-null index register.
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, ret._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), ret._usesBS);
    }
    return ret;
  }
  
  // FSTW
  public static final LIRInstr
    make_fstw(MachineRegister source,
		      MemoryLocation destination) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(source, destination, 3);
    ret._mnemonic = "fstw";
    ret._opcode = 0x0;
    ret._extended_opcode = 0x2;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 1;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op1};
    ret._kills = _emptyLIRRhsHolder;

    if (ret._op0._lirRhs != null) {
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    }
    ret._killsBS.set(HppaRegFileInfo.HppaRegister._gr1._uniqueRegNumber);
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);

    {
      MemoryLocation memLoc = (MemoryLocation)ret._op1._lirRhs;
      if (memLoc.isStackFrame())
          ret._stack_frame_p = true;
      ret._memRef = memLoc;
      ret._memRefIsDef = true;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, ret._usesBS);
      if (memLoc.isIndexed()) MachineRegister.noteTempInBitSet(memLoc.indexRegister(), ret._usesBS);
    }
    return ret;
  }

  public static final LIRInstr
    emit_fstw(MachineRegister source,
		      MemoryLocation destination,
		      GenericMIR2LIRConverter tr)
  {
    // The destination may be replaced by the location this call returns, and only the returned
    // location reaches make_fstw.
    destination = tr.ensureMemoryAddressingMode(null, destination, 0xb, 32, 4, false);
    LIRInstr instr = make_fstw(source, destination);
    tr.emit(instr);
    return instr;
  }
  
  // FSUB_SGL
  public static final LIRInstr
    make_fsub_sgl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 17);
    ret._mnemonic = "fsub_sgl";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x0;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    // The latency is 2 for the floating-point arithmetic and multiply forms, and 1 for the stores.
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    // A null operand is skipped in the bit sets and back-links but its holder still stays in _uses
    // or _defs. A non-null operand is cast to MachineRegister, so it must be a register.
    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_fsub_sgl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_fsub_sgl(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }
  
  // FSUB_DBL
  public static final LIRInstr
    make_fsub_dbl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 18);
    ret._mnemonic = "fsub_dbl";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_fsub_dbl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_fsub_dbl(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

  // FSUB_QUAD
  public static final LIRInstr
    make_fsub_quad(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    // fsub_quad differs from fsub_dbl only in mnemonic and extended opcode (3 versus 1). It passes
    // the same last constructor argument of 18.
    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 18);
    ret._mnemonic = "fsub_quad";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x3;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_fsub_quad(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_fsub_quad(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }
  
  // FTEST_QUEUED
  public static final LIRInstr
    make_ftest_queued(MIRConstant target) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(target, 1);
    ret._mnemonic = "ftest_queued";
    // Both encoding fields are -1 for the test forms, unlike the non-negative fields of the other
    // instructions here.
    ret._opcode = -1;
    ret._extended_opcode = -1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    // The test is flagged as having side effects even though it defines nothing.
    ret._mayHaveSideEffects = true;
    ret._latency = 2;
    ret._lowLevelCFDescriptor = -1610612736;
    // This test has no operand holders in its uses, defs or kills. Its only recorded dependency is
    // the read of fpsr in the use bit set.
    ret._uses = _emptyLIRRhsHolder;
    ret._defs = _emptyLIRRhsHolder;
    ret._kills = _emptyLIRRhsHolder;
    ret._usesBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);

    // The branch target is a constant, not a register, so it is only back-linked and never enters
    // a bit set.
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    return ret;
  }

  public static final LIRInstr
    emit_ftest_queued(MIRConstant target,
			      GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_ftest_queued(target);
    tr.emit(instr);
    return instr;
  }
  
  // FTEST_TARGETED
  public static final LIRInstr
    make_ftest_targeted(MIRConstant target) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(target, 2);
    ret._mnemonic = "ftest_targeted";
    ret._opcode = -1;
    ret._extended_opcode = -1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = true;
    ret._latency = 2;
    ret._lowLevelCFDescriptor = -1610612736;
    ret._uses = _emptyLIRRhsHolder;
    ret._defs = _emptyLIRRhsHolder;
    ret._kills = _emptyLIRRhsHolder;
    ret._usesBS.set(HppaRegFileInfo.HppaRegister._fpsr._uniqueRegNumber);

    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    return ret;
  }

  public static final LIRInstr
    emit_ftest_targeted(MIRConstant target,
			      GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_ftest_targeted(target);
    tr.emit(instr);
    return instr;
  }

  // XMPYU
  public static final LIRInstr
    make_xmpyu(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    // The three xmpyu forms share the same setup and differ only in opcode and extended opcode:
    // xmpyu is 1/1, xmpyu_lr is 0/1, and xmpyu_rl is 1/0.
    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 0);
    ret._mnemonic = "xmpyu";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_xmpyu(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_xmpyu(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

  // XMPYU_LR
  public static final LIRInstr
    make_xmpyu_lr(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 0);
    ret._mnemonic = "xmpyu_lr";
    ret._opcode = 0x0;
    ret._extended_opcode = 0x1;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_xmpyu_lr(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_xmpyu_lr(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

  // XMPYU_RL
  public static final LIRInstr
    make_xmpyu_rl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest) {

    HppaBaseLIRInstr ret = new HppaBaseLIRInstr(op1, op2, dest, 0);
    ret._mnemonic = "xmpyu_rl";
    ret._opcode = 0x1;
    ret._extended_opcode = 0x0;
    ret._isMove = false;
    ret._isCall = false;
    ret._isNop = false;
    ret._nullifyForwardOnly = false;
    ret._nullifyToggle = 0;
    ret._mayHaveSideEffects = false;
    ret._latency = 2;
    
    ret._uses = new LIRRhsHolder[] {ret._op0, ret._op1};
    ret._defs = new LIRRhsHolder[] {ret._op2};
    ret._kills = _emptyLIRRhsHolder;

    if(ret._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op0._lirRhs, ret._usesBS);
    if(ret._op1._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op1._lirRhs, ret._usesBS);
    if(ret._op2._lirRhs != null)
      MachineRegister.noteTempInBitSet((MachineRegister)ret._op2._lirRhs, ret._defsBS);
    
    if(ret._op0._lirRhs != null)
      ret._op0._lirRhs.noteInstr(ret);
    if(ret._op1._lirRhs != null)
      ret._op1._lirRhs.noteInstr(ret);
    if(ret._op2._lirRhs != null)
      ret._op2._lirRhs.noteInstr(ret);
    
    return ret;
  }

  public static final LIRInstr
    emit_xmpyu_rl(MachineRegister op1,
			  MachineRegister op2,
			  MachineRegister dest,
			  GenericMIR2LIRConverter tr)
  {
    LIRInstr instr = make_xmpyu_rl(op1, op2, dest);
    tr.emit(instr);
    return instr;
  }

}
