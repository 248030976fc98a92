package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories that build IA64 floating-point load instructions for the LIR, and emit_
 * wrappers that also append them to a converter's instruction stream.
 */
public class IA64InstructionSet
{
  /**
   * Shared by every instruction built here as its kill list, so it must never be written through
   * one instruction.
   */
  private static final LIRRhsHolder[] _emptyLIRRhsHolder = {};
  /**
   * Builds an ldfe_a load: op0 is the only def, and the memory operand plus the qualifying
   * predicate qp are the uses. op1 must not be null, because its location is dereferenced below
   * without a check.
   */
  public static final LIRInstr make_ldfe_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    // The third operand is fixed to r0. It is still noted against this instruction at the end,
    // like op0 and op1.
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldfe_a";
    inst._opcode = 6;
    inst._extended_opcode = 8;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    // Latency depends on the CPU type in the compilation context. Type 1 gives 9 cycles, type 2
    // gives 6, and any other value gives 1.
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    // The predicate holder must be set before _uses is built, because that array captures this
    // holder. Built the other way round, the array would hold null.
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    // Only op0 is a def. The address registers are added separately to the uses bit set below.
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    // No kills, so the instruction clobbers nothing beyond op0.
    inst._kills = _emptyLIRRhsHolder;
    // A p0 predicate adds no entry to the uses bit set, though its holder still appears in _uses.
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    // The def is cast to MachineRegister, so a non-null op0 must be a register.
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    // Each non-null operand is told about this instruction, so it can find the instructions that
    // reference it.
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    // The same location becomes the instruction's _memRef, and it marks the instruction as
    // stack-frame when it lies in the frame.
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    // The base register, when present, is read to form the address, so it counts as a use even
    // though it is not an operand holder.
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    // An indexed address reads its index register too, so that register is recorded as a use as
    // well.
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    // Notes the fixed r0 operand when its holder is non-null, matching op0 and op1.
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, differing only in mnemonic and extended opcode. op1 must not
   * be null.
   */
  public static final LIRInstr make_ldf8_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldf8_a";
    inst._opcode = 6;
    inst._extended_opcode = 9;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, differing only in mnemonic and extended opcode. op1 must not
   * be null.
   */
  public static final LIRInstr make_ldfs_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldfs_a";
    inst._opcode = 6;
    inst._extended_opcode = 10;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, differing only in mnemonic and extended opcode. op1 must not
   * be null.
   */
  public static final LIRInstr make_ldfd_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldfd_a";
    inst._opcode = 6;
    inst._extended_opcode = 11;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, with its own mnemonic and extended opcode. Latency, uses and
   * defs are identical.
   */
  public static final LIRInstr make_ldfe_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldfe_sa";
    inst._opcode = 6;
    inst._extended_opcode = 12;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, with its own mnemonic and extended opcode. op1 must not be
   * null.
   */
  public static final LIRInstr make_ldf8_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldf8_sa";
    inst._opcode = 6;
    inst._extended_opcode = 13;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, with its own mnemonic and extended opcode. op1 must not be
   * null.
   */
  public static final LIRInstr make_ldfs_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldfs_sa";
    inst._opcode = 6;
    inst._extended_opcode = 14;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Same construction as make_ldfe_a, with its own mnemonic and extended opcode. op1 must not be
   * null.
   */
  public static final LIRInstr make_ldfd_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1) {
    IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0,op1,IA64RegFileInfo.IA64Register._r0,
                   28);
    inst._mnemonic = "ldfd_sa";
    inst._opcode = 6;
    inst._extended_opcode = 15;
    inst._isMove = false;
    inst._isCall = false;
    inst._isNop = false;
    inst._nullifyForwardOnly = false;
    inst._nullifyToggle = 0;
    inst._mayHaveSideEffects = false;
    switch(CompilationContext._cpuType) {
       case 1:
          inst._latency = 9;
          break;
       case 2:
          inst._latency = 6;
          break;
       default:
          inst._latency = 1;
          break;
    }
    inst._qualifiedPredicate = new LIRRhsHolder();
    inst._qualifiedPredicate._lirRhs = qp;
    inst._uses = new LIRRhsHolder[] {
       inst._op1,inst._qualifiedPredicate
    };
    inst._defs = new LIRRhsHolder[] {
       inst._op0
    };
    inst._kills = _emptyLIRRhsHolder;
    if (qp != IA64RegFileInfo.IA64Register._p0)
      MachineRegister.noteTempInBitSet(qp,inst._usesBS);
    if ((inst._op0._lirRhs != null))
      MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs,inst._defsBS);
    if ((inst._op0._lirRhs != null))
      inst._op0._lirRhs.noteInstr(inst);
    if ((inst._op1._lirRhs != null))
      inst._op1._lirRhs.noteInstr(inst);
    {
    MemoryLocation memLoc1 = (MemoryLocation) inst._op1._lirRhs;
    if (memLoc1.isStackFrame())
      inst._stack_frame_p = true;
    inst._memRef = memLoc1;
    {
    MachineRegister base_ = memLoc1.register();
    if (base_ != null)
      MachineRegister.noteTempInBitSet(base_,inst._usesBS);
    }
    if (memLoc1.isIndexed())
      MachineRegister.noteTempInBitSet(memLoc1.indexRegister(),inst._usesBS);
    }
    if ((inst._op2._lirRhs != null))
      inst._op2._lirRhs.noteInstr(inst);
    return inst;
 }
  /**
   * Normalizes the address, builds the instruction and appends it to the converter, then returns
   * it so the caller can inspect it.
   */
  public static final LIRInstr emit_ldf8_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    // The address is rewritten before the instruction is built, so uses and _memRef come from the
    // rewritten location. The converter may emit its own code under the same predicate first,
    // which keeps that code ahead of this load.
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldf8_a(qp,op0,op1);
    // Emission comes after construction, so the stream only ever receives a fully initialized
    // instruction.
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as emit_ldf8_a: normalize the address, build, then emit.
   */
  public static final LIRInstr emit_ldfs_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfs_a(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as emit_ldf8_a: normalize the address, build, then emit.
   */
  public static final LIRInstr emit_ldfd_a(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfd_a(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as emit_ldf8_a: normalize the address, build, then emit.
   */
  public static final LIRInstr emit_ldfe_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfe_sa(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as emit_ldf8_a: normalize the address, build, then emit.
   */
  public static final LIRInstr emit_ldf8_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldf8_sa(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as emit_ldf8_a: normalize the address, build, then emit.
   */
  public static final LIRInstr emit_ldfs_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfs_sa(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as emit_ldf8_a: normalize the address, build, then emit.
   */
  public static final LIRInstr emit_ldfd_sa(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldfd_sa(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
  /**
   * Same sequence as the other emit_ methods, with the same addressing-mode arguments, but it
   * delegates to make_ldf_fill.
   */
  public static final LIRInstr emit_ldf_fill(MachineRegister qp,MachineRegister op0,MemoryLocation op1,GenericMIR2LIRConverter converter) {
    op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
    LIRInstr instr = make_ldf_fill(qp,op0,op1);
    converter.emit(instr);
    return instr;
  }
}
