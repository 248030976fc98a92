package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Factory for IA-64 load instructions in LIR form. Each make_ method builds a fully wired
 * instruction but does not emit it: operands, use, def and kill lists, use and def bit sets,
 * memory reference, and back-links from each operand to the instruction. Each emit_ method first
 * adjusts the memory operand through the converter, then builds, emits and returns the
 * instruction.
 */
public class IA64InstructionSet {

  /**
   * Every instruction built here shares this array as its kill list. It has no elements, so
   * nothing written through one instruction can show up in another.
   */
  static private final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

  /**
   * Builds ld8_fill. It follows the same steps as the c_clr and c_nc loads and also records an
   * implicit ar.unat def.
   */
  public static final LIRInstr make_ld8_fill(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
 
    // The third operand is _r0 in every builder here. It gets its own back-link at the end of the
    // method.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                 IA64RegFileInfo.IA64Register._r0, 28);
    inst._mnemonic = "ld8_fill";
    inst._opcode = 4;
    inst._extended_opcode = 27;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
 
    // Latency depends on the processor type in the compilation context. Any type other than 1 or 2
    // falls back to a latency of 1.
    switch (CompilationContext._cpuType) {
    case 1:
      inst._latency = 6;
      break;
    case 2:
      inst._latency = 5;
      break;
    default:
      inst._latency = 1;
    }
 
    // qp as the last operand.
    inst._qualifiedPredicate = new LIRRhsHolder();
    // qp gets a holder of its own so it can sit in _uses next to the memory operand.
    inst._qualifiedPredicate._lirRhs = qp;
  
    // Set up inst._uses, inst._defs.
    inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
    inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
    inst._kills = _emptyLIRRhsHolder; 
  
    // p0 is the IA-64 predicate hard-wired to true. A load under p0 therefore depends on no
    // predicate register, and nothing is noted in the use set.
    if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
    // A non-null destination must be a MachineRegister, or the cast throws ClassCastException.
    // With a null destination, ar.unat is the only def left in the bit set.
    if (inst._op0._lirRhs != null)
      MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);
    // ar.unat is noted as an implicit def of ld8.fill.
    inst._defsBS.set(IA64RegFileInfo.IA64Register._unat._uniqueRegNumber);

    // Set up LIR-Lists for all the LIRRhsHolders for this Instruction.
    if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
    // Back-links let each operand find the instructions that mention it. Empty holders are
    // skipped.
    if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
    // Setup the instruction's Memory Reference Data.
    MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
    // From here on, op1 must hold a non-null MemoryLocation. The cast and isStackFrame() run
    // without the null check used for noteInstr just above.
    if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
    // The memory reference is recorded even when the location is not on the stack frame.
    // _stack_frame_p is only ever raised here, never cleared.
    inst._memRef = memLoc1;
    // Note the usages.
    MachineRegister base_ = memLoc1.register();
    // The base and index registers are read to form the address, so they are noted as uses even
    // though _uses lists only the holders. A location without a base register adds nothing here.
    if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
    if (memLoc1.isIndexed())
       MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                        inst._usesBS);
  
    // Setup for 3rd operand/result also.
    if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
  
    return inst;
  
  }
  /**
   * Emits ld1_c_clr on op1 after the converter may have replaced it with an adjusted location.
   */
  public static final LIRInstr emit_ld1_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    // The addressing mode is adjusted before the instruction is built because make_ld1_c_clr
	    // records the base and index registers of the location it receives. If the instruction
	    // were built first, its use set would name the registers of the unadjusted location. The
	    // instruction is emitted only after it is fully built.
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld1_c_clr(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld1_c_clr without emitting it. op1 is used as given, with no addressing-mode
   * adjustment, so callers must pass a location already in the form they need.
   */
  public static final LIRInstr make_ld1_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld1_c_clr";
      inst._opcode = 4;
      inst._extended_opcode = 32;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      // Unlike ld8_fill, no implicit ar.unat def is added for this load.
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      // op1 must be a non-null MemoryLocation here, as in make_ld8_fill.
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld2_c_clr after the same addressing adjustment as emit_ld1_c_clr.
   */
  public static final LIRInstr emit_ld2_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    // Adjust the location before building, as in emit_ld1_c_clr, so the recorded base and
	    // index registers match the operand that is emitted.
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld2_c_clr(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld2_c_clr the same way as make_ld1_c_clr. Only the mnemonic and extended opcode differ.
   */
  public static final LIRInstr make_ld2_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld2_c_clr";
      inst._opcode = 4;
      inst._extended_opcode = 33;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld4_c_clr after the same addressing adjustment as emit_ld1_c_clr.
   */
  public static final LIRInstr emit_ld4_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld4_c_clr(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld4_c_clr the same way as make_ld1_c_clr. Only the mnemonic and extended opcode differ.
   */
  public static final LIRInstr make_ld4_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld4_c_clr";
      inst._opcode = 4;
      inst._extended_opcode = 34;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld8_c_clr after the same addressing adjustment as emit_ld1_c_clr.
   */
  public static final LIRInstr emit_ld8_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld8_c_clr(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld8_c_clr the same way as make_ld1_c_clr. Only the mnemonic and extended opcode differ.
   */
  public static final LIRInstr make_ld8_c_clr(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld8_c_clr";
      inst._opcode = 4;
      inst._extended_opcode = 35;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld1_c_nc after the same addressing adjustment as the c_clr emitters.
   */
  public static final LIRInstr emit_ld1_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld1_c_nc(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld1_c_nc with the same operand, use, def and memory wiring as the c_clr loads. Only the
   * mnemonic and extended opcode differ.
   */
  public static final LIRInstr make_ld1_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld1_c_nc";
      inst._opcode = 4;
      inst._extended_opcode = 36;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld2_c_nc after the same addressing adjustment as the c_clr emitters.
   */
  public static final LIRInstr emit_ld2_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld2_c_nc(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld2_c_nc the same way as make_ld1_c_nc. Only the mnemonic and extended opcode differ.
   */
  public static final LIRInstr make_ld2_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld2_c_nc";
      inst._opcode = 4;
      inst._extended_opcode = 37;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld4_c_nc after the same addressing adjustment as the c_clr emitters.
   */
  public static final LIRInstr emit_ld4_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld4_c_nc(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }


  /**
   * Builds ld4_c_nc the same way as make_ld1_c_nc. Only the mnemonic and extended opcode differ.
   */
  public static final LIRInstr make_ld4_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, 
                                                  IA64RegFileInfo.IA64Register._r0, 28);
      inst._mnemonic = "ld4_c_nc";
      inst._opcode = 4;
      inst._extended_opcode = 38;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      switch (CompilationContext._cpuType) {
      case 1:
          inst._latency = 6;
          break;
      case 2:
          inst._latency = 5;
          break;
      default:
          inst._latency = 1;
      }
 
      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;

      inst._uses = new LIRRhsHolder[] { inst._op1, inst._qualifiedPredicate }; 
      inst._defs = new LIRRhsHolder[] { inst._op0 }; // define rn.
      inst._kills = _emptyLIRRhsHolder; 
  
      if (qp != IA64RegFileInfo.IA64Register._p0) MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      if (inst._op0._lirRhs != null)
          MachineRegister.noteTempInBitSet( (MachineRegister)inst._op0._lirRhs,inst._defsBS);


      if (inst._op0._lirRhs != null)  inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)  inst._op1._lirRhs.noteInstr(inst);
  
      // Setup the instruction's Memory Reference Data.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) inst._stack_frame_p = true;  
      inst._memRef = memLoc1;
      // Note the usages.
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      if (memLoc1.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),
                                           inst._usesBS);
      if (inst._op2._lirRhs != null) inst._op2._lirRhs.noteInstr(inst);
      return inst;
  }


  /**
   * Emits ld8_c_nc after the same addressing adjustment as the other emitters.
   */
  public static final LIRInstr emit_ld8_c_nc(MachineRegister qp,
                                             MachineRegister op0,
                                             MemoryLocation op1,
                                             GenericMIR2LIRConverter converter) {
	    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ld8_c_nc(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }

}
