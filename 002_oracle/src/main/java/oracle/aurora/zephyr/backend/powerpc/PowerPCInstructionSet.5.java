package oracle.aurora.zephyr.backend.powerpc;

import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;
import oracle.aurora.zephyr.mir.MIRConstant;

public class PowerPCInstructionSet {

   /**
    * One zero-length array is shared as the kill list of every instruction built here, which is
    * harmless because an empty array has no element that could be written through it.
    */
   private final static LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

   /**
    * Allocates and initializes a {@literal crorc} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param src1 The first source operand.
    * @param src2 The second source operand.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_crorc(MachineRegister dest,
                                           MIRConstant     src1,
                                           MIRConstant     src2)
   {
      // The final constructor argument differs by form: 17 here, 7 for the immediate-offset loads
      // and 12 for the indexed loads. A new factory should copy the value used by the matching
      // form.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, src1, src2, 17);
      inst._mnemonic                    = "crorc";
      inst._opcode                      = 19;
      // Extended opcodes are stored already shifted left one bit, as they sit in the instruction
      // word: crorc's extended opcode 417 appears as 417 << 1 = 834 = 0x342.
      inst._extended_opcode             = 0X342;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 2;
      // the destination is read as well as written...
      inst._op0._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op0, inst._op1, inst._op2};
      // op0 is listed in both _uses and _defs and noted in both bit sets, which must stay
      // consistent with the _defIsAlsoUse flag set above. crorc rewrites a single condition bit,
      // so the prior contents of dest stay live.
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._usesBS);
      // The sources are MIRConstant values, not registers, so only dest is recorded in _usesBS and
      // _defsBS.
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      // The constant operands still get back links when non-null, so they know which instruction
      // refers to them.
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      if (inst._op2._lirRhs != null)
          inst._op2._lirRhs.noteInstr(inst);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbz(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      // The converter may rewrite the address into a form this load accepts, so the returned
      // location must replace the argument before make_lbz is called. The same addressing-mode
      // arguments are passed by every load emitter here, indexed and update forms included.
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbz(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbz(MachineRegister dest,
                                         MemoryLocation  address)
   {
      // The immediate-offset (D-form) loads pass 7 here and the indexed (X-form) loads pass 12.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lbz";
      inst._opcode                      = 0X22;
      // All ones marks a D-form instruction with no extended opcode; only the primary opcode 0x22
      // (34) selects lbz.
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      // A plain load reads only the memory operand; dest is written, not read, so op0 appears in
      // _defs and _defsBS only.
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      // Only the back link is null-guarded. The memory-reference block below dereferences op1's
      // value unconditionally, so address must be non-null.
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      // The stack-frame flag is only ever set here, never cleared, so it keeps whatever the
      // constructor left when the location is not on the frame.
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      // The base register may be null, in which case no register use is recorded for it.
      MachineRegister baseReg = memLoc.register();
      // The address registers are noted individually because op1 holds a MemoryLocation, not a
      // MachineRegister, so the cast used for op0 cannot apply. Without these lines the base and
      // index registers would look unused by this load.
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      // indexRegister() is read only when the location reports itself indexed, so it is expected
      // to be non-null exactly then.
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbzx(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbzx(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbzx(MachineRegister dest,
                                          MemoryLocation  address)
   {
      // Indexed form, hence 12 rather than the 7 of lbz.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lbzx";
      // All indexed loads share primary opcode 0x1F (31); the extended opcode alone tells them
      // apart.
      inst._opcode                      = 0X1F;
      // 0xAE is lbzx's extended opcode 87 shifted left one bit: 87 << 1 = 174.
      inst._extended_opcode             = 0XAE;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbzu(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      // Same normalization as emit_lbz; the update form relies on the converter leaving a base
      // register in the address.
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbzu(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbzu(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lbzu";
      inst._opcode                      = 0X23;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // The update form writes the effective address back into the base register, so the memory
      // operand is both read and written.
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      // Both the loaded register and the memory operand, whose base register is updated, are
      // definitions.
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // The base register goes into both bit sets because the update form reads it to form the
      // address and then overwrites it. If baseReg is null, no register def is recorded even
      // though op1 is listed in _defs.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      // The index register is only read, never updated, so it enters _usesBS alone.
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lbzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lbzux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lbzux(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lbzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lbzux(MachineRegister dest,
                                           MemoryLocation  address)
   {
      // Indexed update form: indexed constructor argument 12, update-style def handling below.
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lbzux";
      inst._opcode                      = 0X1F;
      // 0xEE is lbzux's extended opcode 119 shifted left one bit: 119 << 1 = 238.
      inst._extended_opcode             = 0XEE;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      // The indexed update forms carry a latency of 5, one more than the 4 of the other
      // zero-extending loads.
      inst._latency                     = 5;
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // As in lbzu, the base register is both used and defined; the index register below is only
      // used.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhz(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhz(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhz} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhz(MachineRegister dest,
                                         MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lhz";
      // Primary opcode 0x28 (40), D-form like lbz, so the extended opcode below is the all-ones
      // marker.
      inst._opcode                      = 0X28;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhzx(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhzx(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhzx} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhzx(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lhzx";
      inst._opcode                      = 0X1F;
      // 0x22E is lhzx's extended opcode 279 shifted left one bit: 279 << 1 = 558.
      inst._extended_opcode             = 0X22E;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhzu(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhzu(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhzu} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhzu(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lhzu";
      inst._opcode                      = 0X29;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 4;
      // Update form: the base register in op1 is rewritten, matching lbzu.
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // The base register is recorded as both use and def, exactly as in the other update forms.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhzux(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhzux(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhzux} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhzux(MachineRegister dest,
                                           MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lhzux";
      inst._opcode                      = 0X1F;
      // 0x26E is lhzux's extended opcode 311 shifted left one bit: 311 << 1 = 622.
      inst._extended_opcode             = 0X26E;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      inst._latency                     = 5;
      inst._op1._defIsAlsoUse = true;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0, inst._op1};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      // Base register used and defined, index register used only, as in lbzux.
      if (baseReg != null)
      {
         MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
         MachineRegister.noteTempInBitSet(baseReg, inst._defsBS);
      }
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lha} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lha(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lha(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lha} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lha(MachineRegister dest,
                                         MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 7);
      inst._mnemonic                    = "lha";
      // Primary opcode 0x2A (42); lha has no extended opcode, hence the all-ones marker below.
      inst._opcode                      = 0X2A;
      inst._extended_opcode             = 0XFFFFFFFF;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      // The sign-extending halfword loads carry a latency of 6, against 4 for the zero-extending
      // lhz and lhzx.
      inst._latency                     = 6;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

   /**
    * Emits a {@literal lhax} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @param converter The converter used to record the instruction.
    */
   public static final LIRInstr emit_lhax(MachineRegister dest, MemoryLocation address, GenericMIR2LIRConverter converter) {
      address   = converter.ensureMemoryAddressingMode(null, address, 3, 16, 0, false);
      LIRInstr instr = make_lhax(dest, address);
      converter.emit(instr);
      return instr;
   }

   /**
    * Allocates and initializes a {@literal lhax} {@link PowerPCBaseLIRInstr LIR instruction}.
    * @param dest The operand representing the destination.
    * @param address The operand representing the memory address.
    * @see PowerPCBaseLIRInstr
    */
   public static final LIRInstr make_lhax(MachineRegister dest,
                                          MemoryLocation  address)
   {
      PowerPCBaseLIRInstr inst = new PowerPCBaseLIRInstr(dest, address, 12);
      inst._mnemonic                    = "lhax";
      inst._opcode                      = 0X1F;
      // 0x2AE is lhax's extended opcode 343 shifted left one bit: 343 << 1 = 686.
      inst._extended_opcode             = 0X2AE;
      inst._isMove                      = false;
      inst._isCall                      = false;
      inst._isNop                       = false;
      inst._nullifyForwardOnly          = false;
      inst._nullifyToggle               = 0;
      inst._mayHaveSideEffects          = false;
      // Same latency as lha; lhax is not an update form, so it stays at 6 rather than gaining one
      // as lhzux does over lhzx.
      inst._latency                     = 6;
      // declare the use and def component lists...
      inst._uses  = new LIRRhsHolder[] {inst._op1};
      inst._defs  = new LIRRhsHolder[] {inst._op0};
      // Like lha, a plain indexed load with no update: only dest is defined, and the base register
      // below is recorded as a use only.
      inst._kills = _emptyLIRRhsHolder;
      // collect the use and def sets...
      if (inst._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet((MachineRegister) inst._op0._lirRhs, inst._defsBS);
      // set the back links...
      if (inst._op0._lirRhs != null)
          inst._op0._lirRhs.noteInstr(inst);
      if (inst._op1._lirRhs != null)
          inst._op1._lirRhs.noteInstr(inst);
      // record all of the components of the memory reference...
      MemoryLocation memLoc = (MemoryLocation) inst._op1._lirRhs;
      if (memLoc.isStackFrame()) inst._stack_frame_p = true;
      inst._memRef = memLoc;
      MachineRegister baseReg = memLoc.register();
      if (baseReg != null) MachineRegister.noteTempInBitSet(baseReg, inst._usesBS);
      if (memLoc.isIndexed())
          MachineRegister.noteTempInBitSet(memLoc.indexRegister(),   inst._usesBS);

      return (LIRInstr) inst;
   }

}
