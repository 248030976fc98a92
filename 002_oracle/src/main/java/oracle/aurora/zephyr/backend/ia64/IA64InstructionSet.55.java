package oracle.aurora.zephyr.backend.ia64;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for IA-64 LIR instructions. Each make_ method builds an instruction and fills
 * in its mnemonic, opcodes, latency and def/use information without emitting it. Each emit_ method
 * first adjusts the memory operand through the converter, then builds the instruction, emits it
 * and returns it.
 */
public class IA64InstructionSet {
   /**
    * Shared by every instruction as its _kills list. Sharing is harmless because a zero-length
    * array has no elements to change.
    */
   private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

   /**
    * Builds a post-increment load without emitting it. op1 is used exactly as given, with no
    * addressing-mode adjustment, so it must already be a form this instruction accepts. op2 may be
    * a register or a non-register increment.
    */
   public static final LIRInstr make_ldfd_inc_c_clr(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
      inst._mnemonic = "ldfd_inc_c_clr";
      inst._opcode = 6;
      // All loads in this class share opcode 6, so the extended opcode alone tells these variants
      // apart.
      inst._extended_opcode = 35;
      inst._isMove = false;
      inst._isCall = false;
      inst._isNop = false;
      inst._nullifyForwardOnly = false;
      inst._nullifyToggle = 0;
      inst._mayHaveSideEffects = false;
      // Latency depends on the CPU type chosen for the compilation. Any type other than 1 or 2
      // falls back to a latency of 1.
      switch(CompilationContext._cpuType) {
        case 1:
          inst._latency = 9;
          break;
        case 2:
          inst._latency = 6;
          break;
        default:
          inst._latency = 1;
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      // The post-increment writes the address back, so the memory operand is both read and
      // written. That is why op1 appears in both _uses and _defs.
      inst._op1._defIsAlsoUse = true;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // On IA-64, p0 is the predicate that is always true, so an instruction guarded by it does
      // not record a predicate-register use.
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      // op2 stays in _uses even when it is null or not a register, but only a register operand
      // goes into the use bitset.
      if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
      }

      // op0 is cast without a type check, so it must be a MachineRegister whenever it is non-null.
      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      // From here on, op1 must be a non-null MemoryLocation. The null check above does not guard
      // this cast or the calls that follow it.
      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      // Marks loads that address the stack frame, so later passes can tell them apart from other
      // memory references.
      if (memLoc1.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc1;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
         // The base register is recorded as both used and defined because the increment updates
         // it. The non-increment pair loads below record it as used only.
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
         MachineRegister.noteTempInBitSet(base_, inst._defsBS);
      }

      // The index register is only read, so it goes into the use bitset and never into the def
      // bitset.
      if (memLoc1.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;
   }

   /**
    * Rewrites op1 into an acceptable addressing mode under the same predicate before building, so
    * the instruction's _memRef and bitsets describe the adjusted operand and not the caller's
    * original one.
    */
   public static final LIRInstr emit_ldfe_inc_c_nc(
      MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter
   ) {
      op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
      LIRInstr instr = make_ldfe_inc_c_nc(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

   /**
    * Same construction as make_ldfd_inc_c_clr; only the mnemonic and extended opcode differ. Its
    * op1 also gets no addressing-mode adjustment.
    */
   public static final LIRInstr make_ldfe_inc_c_nc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
      inst._mnemonic = "ldfe_inc_c_nc";
      inst._opcode = 6;
      inst._extended_opcode = 36;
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
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      inst._op1._defIsAlsoUse = true;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc1;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
         MachineRegister.noteTempInBitSet(base_, inst._defsBS);
      }

      if (memLoc1.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;
   }

   /**
    * Adjusts the address, then builds and emits ldf8_inc_c_nc. Otherwise it matches
    * emit_ldfe_inc_c_nc.
    */
   public static final LIRInstr emit_ldf8_inc_c_nc(
      MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter
   ) {
      op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
      LIRInstr instr = make_ldf8_inc_c_nc(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

   /**
    * Same construction as the other post-increment loads, with extended opcode 37. op1 must be a
    * MemoryLocation with a base register the increment can update.
    */
   public static final LIRInstr make_ldf8_inc_c_nc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
      inst._mnemonic = "ldf8_inc_c_nc";
      inst._opcode = 6;
      inst._extended_opcode = 37;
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
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      inst._op1._defIsAlsoUse = true;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc1;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
         MachineRegister.noteTempInBitSet(base_, inst._defsBS);
      }

      if (memLoc1.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;
   }

   /**
    * Adjusts the address, then builds and emits ldfs_inc_c_nc.
    */
   public static final LIRInstr emit_ldfs_inc_c_nc(
      MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter
   ) {
      op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
      LIRInstr instr = make_ldfs_inc_c_nc(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

   /**
    * Post-increment load with extended opcode 38. It records the same defs and uses as the other
    * increment forms.
    */
   public static final LIRInstr make_ldfs_inc_c_nc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
      inst._mnemonic = "ldfs_inc_c_nc";
      inst._opcode = 6;
      inst._extended_opcode = 38;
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
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      inst._op1._defIsAlsoUse = true;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc1;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
         MachineRegister.noteTempInBitSet(base_, inst._defsBS);
      }

      if (memLoc1.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;
   }

   /**
    * Adjusts the address, then builds and emits ldfd_inc_c_nc.
    */
   public static final LIRInstr emit_ldfd_inc_c_nc(
      MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2, GenericMIR2LIRConverter converter
   ) {
      op1 = converter.ensureMemoryAddressingMode(qp, op1, 0, 32, 0, false);
      LIRInstr instr = make_ldfd_inc_c_nc(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

   /**
    * Post-increment load with extended opcode 39. It records the same defs and uses as the other
    * increment forms.
    */
   public static final LIRInstr make_ldfd_inc_c_nc(MachineRegister qp, MachineRegister op0, MemoryLocation op1, LIRRhs op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 28);
      inst._mnemonic = "ldfd_inc_c_nc";
      inst._opcode = 6;
      inst._extended_opcode = 39;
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
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      inst._op1._defIsAlsoUse = true;
      inst._uses = new LIRRhsHolder[]{inst._op1, inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      if (inst._op2._lirRhs != null && inst._op2._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op2._lirRhs, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      MemoryLocation memLoc1 = (MemoryLocation)inst._op1._lirRhs;
      if (memLoc1.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc1;
      MachineRegister base_ = memLoc1.register();
      if (base_ != null) {
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
         MachineRegister.noteTempInBitSet(base_, inst._defsBS);
      }

      if (memLoc1.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc1.indexRegister(), inst._usesBS);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      return inst;
   }

   /**
    * Pair load: here the memory operand is op2, so op2 is the one passed through
    * ensureMemoryAddressingMode.
    */
   public static final LIRInstr emit_ldfp8(
      MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter
   ) {
      op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
      LIRInstr instr = make_ldfp8(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

   /**
    * Builds a pair load that defines two registers, op0 and op1, from a single memory operand op2.
    * There is no increment, so nothing about the address is written back.
    */
   public static final LIRInstr make_ldfp8(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
      inst._mnemonic = "ldfp8";
      inst._opcode = 6;
      inst._extended_opcode = 1;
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
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      // Unlike the increment forms, op1 here is a destination register. So it is listed only in
      // _defs, and op2 has no _defIsAlsoUse flag.
      inst._uses = new LIRRhsHolder[]{inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      // Both destination registers go into the def bitset, so the register allocator sees that
      // each one is overwritten.
      if (inst._op1._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      // op2 must be a non-null MemoryLocation at this point, because the cast and the calls below
      // run unconditionally.
      MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
      if (memLoc2.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc2;
      MachineRegister base_ = memLoc2.register();
      // Without write-back, the base register is only a use here.
      if (base_ != null) {
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc2.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
      }

      return inst;
   }

   public static final LIRInstr emit_ldfps(
      MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter
   ) {
      op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
      LIRInstr instr = make_ldfps(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }

   /**
    * Same construction as make_ldfp8, with extended opcode 2. It has the same two register defs
    * and the same use-only base register.
    */
   public static final LIRInstr make_ldfps(MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2) {
      IA64BaseLIRInstr inst = new IA64BaseLIRInstr(op0, op1, op2, 32);
      inst._mnemonic = "ldfps";
      inst._opcode = 6;
      inst._extended_opcode = 2;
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
      }

      inst._qualifiedPredicate = new LIRRhsHolder();
      inst._qualifiedPredicate._lirRhs = qp;
      inst._uses = new LIRRhsHolder[]{inst._op2, inst._qualifiedPredicate};
      inst._defs = new LIRRhsHolder[]{inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      if (qp != IA64RegFileInfo.IA64Register._p0) {
         MachineRegister.noteTempInBitSet(qp, inst._usesBS);
      }

      if (inst._op0._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op0._lirRhs, inst._defsBS);
      }

      if (inst._op1._lirRhs != null) {
         MachineRegister.noteTempInBitSet((MachineRegister)inst._op1._lirRhs, inst._defsBS);
      }

      if (inst._op0._lirRhs != null) {
         inst._op0._lirRhs.noteInstr(inst);
      }

      if (inst._op1._lirRhs != null) {
         inst._op1._lirRhs.noteInstr(inst);
      }

      if (inst._op2._lirRhs != null) {
         inst._op2._lirRhs.noteInstr(inst);
      }

      MemoryLocation memLoc2 = (MemoryLocation)inst._op2._lirRhs;
      if (memLoc2.isStackFrame()) {
         inst._stack_frame_p = true;
      }

      inst._memRef = memLoc2;
      MachineRegister base_ = memLoc2.register();
      if (base_ != null) {
         MachineRegister.noteTempInBitSet(base_, inst._usesBS);
      }

      if (memLoc2.isIndexed()) {
         MachineRegister.noteTempInBitSet(memLoc2.indexRegister(), inst._usesBS);
      }

      return inst;
   }

   /**
    * Adjusts op2, the memory operand of this pair load, then builds and emits ldfpd.
    */
   public static final LIRInstr emit_ldfpd(
      MachineRegister qp, MachineRegister op0, MachineRegister op1, MemoryLocation op2, GenericMIR2LIRConverter converter
   ) {
      op2 = converter.ensureMemoryAddressingMode(qp, op2, 0, 32, 0, false);
      LIRInstr instr = make_ldfpd(qp, op0, op1, op2);
      converter.emit(instr);
      return instr;
   }
}
