package oracle.aurora.zephyr.backend.x86;

import oracle.aurora.zephyr.CompilationContext;
import oracle.aurora.zephyr.backend.GenericMIR2LIRConverter;
import oracle.aurora.zephyr.lir.LIRInstr;
import oracle.aurora.zephyr.lir.LIRRhs;
import oracle.aurora.zephyr.lir.LIRRhsHolder;
import oracle.aurora.zephyr.lir.MachineRegister;
import oracle.aurora.zephyr.lir.MemoryLocation;

/**
 * Static factories for x87 LIR instructions. Each make_* builds one X86BaseLIRInstr and fills in
 * its mnemonic, opcode pair, flags, latency, operand lists and register bit sets. Each emit_* also
 * hands the result to the converter.
 */
public class X86InstructionSet {

    /**
     * A zero-length array has no slots to overwrite, so this one instance is shared as the uses,
     * defs or kills list of every instruction that has none.
     */
    private static final LIRRhsHolder[] _emptyLIRRhsHolder = new LIRRhsHolder[0];

    // x87 Floating-Point Instructions

    public static final LIRInstr make_fistp32 (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 29);
      instr._mnemonic = "fistp32";
      instr._opcode           = 219;
      instr._extended_opcode  = 0x03;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      // Latency depends on the CPU type chosen for this compilation. Types 10 and 11 share one
      // value, and any type not listed falls back to 2.
      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 12;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      // The operand is listed as a use only when it is memory, because storing through it reads
      // its address. A register destination is only written.
      instr._uses = instr._op0._lirRhs.isMemory() ? new LIRRhsHolder[] { instr._op0} :
                                                      _emptyLIRRhsHolder;
      instr._defs   = new LIRRhsHolder[] {instr._op0};
      instr._kills  = _emptyLIRRhsHolder;

      // Stack top register is marked both used and defined, as the instruction consumes the top of
      // the x87 stack and changes it.
      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._defsBS);
      }

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr(instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame()) {
            instr._stack_frame_p = true;
         }
         instr._memRef      = memLoc;
         // Unlike the loads below, the memory reference is marked as written, so later passes
         // treat this instruction as a store.
         instr._memRefIsDef = true;
         // Memory operands add a fixed 14 to the per-CPU base set by the switch above. For
         // example, cpuType 1 gives 12 + 14 = 26, and any unlisted type gives 2 + 14 = 16. The
         // switch must run first or this addition is overwritten.
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         // Base and index registers go into the use set, not the def set, even though the
         // instruction stores. They are only read to form the address.
         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_fistp32

    /**
     * Same as make_fistp64 but also appends the instruction to the converter's stream, after the
     * memory operand is brought into an accepted addressing form.
     */
    public static final LIRInstr emit_fistp64 (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      // Only memory operands are rewritten. The location returned here, which may differ from op0,
      // is the one the instruction is built on. Register operands pass through unchanged.
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fistp64 (src0);
      mir2lir.emit (instr);
      return instr;
    } // End of emit_fistp64

    /**
     * Built exactly like make_fistp32, apart from mnemonic and opcode pair. The latency table and
     * the +14 memory penalty are the same, so changes to one usually belong in both.
     */
    public static final LIRInstr make_fistp64 (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 29);
      instr._mnemonic = "fistp64";
      instr._opcode           = 223;
      instr._extended_opcode  = 0x07;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 12;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses  = instr._op0._lirRhs.isMemory() ?  new LIRRhsHolder[] { instr._op0} :
                                                      _emptyLIRRhsHolder;
      instr._defs  = new LIRRhsHolder[] {instr._op0};
      instr._kills = _emptyLIRRhsHolder;

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._defsBS);
      }

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._memRefIsDef = true;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_fistp64

    public static final LIRInstr emit_fld (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fld (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Load factory. Its memory handling matches the store factories except that the memory
     * reference is never flagged as a def.
     */
    public static final LIRInstr make_fld (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "fld";
      instr._opcode           = 217;
      instr._extended_opcode  = 0x00;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 4:
          instr._latency = 14;
          break;
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      // A load always lists its operand as a use and defines none. The value goes onto the x87
      // stack, which is tracked only through the stack top bit.
      instr._uses  = new LIRRhsHolder[] {instr._op0};
      instr._defs  = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      // A register source is recorded as read here. In the store factories above, a register
      // operand goes to the def set instead.
      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      // Stack top register is marked used and defined, because the load changes what is on top of
      // the x87 stack.
      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         // Only _memRef is set. _memRefIsDef keeps its default, so the memory operand counts as
         // read only.
         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
         }
      }

      return instr;
    } // End of make_fld

    public static final LIRInstr emit_fldcw (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fldcw (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Shares the 217 opcode byte with fld and fstr. Only the extended opcode tells them apart. CPU
     * types 10 and 11 get a latency of 22, and all others get 2 before any memory penalty.
     */
    public static final LIRInstr make_fldcw (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "fldcw";
      instr._opcode           = 217;
      instr._extended_opcode  = 0x05;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 10:
        case 11:
          instr._latency = 22;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame()) {
            instr._stack_frame_p = true;
         }

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null) {
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);
         }

         if (memLoc.isIndexed()) {
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
         }
      }

      return instr;
    } // End of make_fldcw

    public static final LIRInstr emit_dld (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_dld (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Same shape as make_fld, with its own opcode pair and mnemonic.
     */
    public static final LIRInstr make_dld (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "dld";
      instr._opcode           = 221;
      instr._extended_opcode  = 0x00;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      switch (CompilationContext._cpuType) {
        case 4:
          instr._latency = 14;
          break;
        case 11:
          instr._latency = 8;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_dld

    public static final LIRInstr emit_ldld (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_ldld (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Same shape as make_fld. Here cpuType 11 costs 26, 1 costs 4, and all others cost 2, plus 14
     * for a memory operand.
     */
    public static final LIRInstr make_ldld (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "ldld";
      instr._opcode           = 219;
      instr._extended_opcode  = 0x05;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 4;
          break;
        case 11:
          instr._latency = 26;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_ldld

    public static final LIRInstr emit_fild (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_fild (src0);
      mir2lir.emit (instr);
      return instr;
    }

    /**
     * Same shape as make_fld. The latency table is shared with make_dild: 4, 10, 12 for types 1, 2
     * and 10/11, and 2 otherwise.
     */
    public static final LIRInstr make_fild (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "fild";
      instr._opcode           = 219;
      instr._extended_opcode  = 0x00;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;

      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 4;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 12;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses = new LIRRhsHolder[] {instr._op0};
      instr._defs = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_fild

    public static final LIRInstr emit_dild (LIRRhs op0, GenericMIR2LIRConverter mir2lir) {
      LIRRhs src0 = op0;
      if (op0.isMemory())
         src0 = mir2lir.ensureMemoryAddressingMode  (null, (MemoryLocation)op0, 31, 32, 0, false);
      LIRInstr instr = make_dild (src0);
      mir2lir.emit(instr);
      return instr;
    }

    /**
     * Same shape as make_fild, with its own opcode pair and mnemonic.
     */
    public static final LIRInstr make_dild (LIRRhs op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 30);
      instr._mnemonic = "dild";
      instr._opcode           = 223;
      instr._extended_opcode  = 0x05;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      instr._mayHaveSideEffects  = true;
      switch (CompilationContext._cpuType) {
        case 1:
          instr._latency = 4;
          break;
        case 2:
          instr._latency = 10;
          break;
        case 10:
        case 11:
          instr._latency = 12;
          break;
        default:
          instr._latency = 2;
          break;
      }

      instr._op0._fpuLoad = true;

      instr._uses  = new LIRRhsHolder[] {instr._op0};
      instr._defs  = _emptyLIRRhsHolder;
      instr._kills = _emptyLIRRhsHolder;

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isRegister()) {
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._usesBS);
      }

      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);
      instr._defsBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      if (instr._op0._lirRhs != null && instr._op0._lirRhs.isMemory()) {
         MemoryLocation memLoc = (MemoryLocation)instr._op0._lirRhs;

         if (memLoc.isStackFrame())
            instr._stack_frame_p = true;

         instr._memRef      = memLoc;
         instr._latency    += 14;

         MachineRegister baseReg = memLoc.register();

         if (baseReg != null)
            MachineRegister.noteTempInBitSet (baseReg, instr._usesBS);

         if (memLoc.isIndexed())
            MachineRegister.noteTempInBitSet (memLoc.indexRegister(), instr._usesBS);
      }

      return instr;
    } // End of make_dild

    /**
     * There is no addressing-mode step, because the operand can only be a register.
     */
    public static final LIRInstr emit_fstr (MachineRegister op0, GenericMIR2LIRConverter mir2lir) {
      LIRInstr instr = make_fstr (op0);
      mir2lir.emit (instr);
      return instr;
    }

    /**
     * The operand is typed MachineRegister, so there is no memory branch. No _memRef, no
     * stack-frame flag and no +14 latency apply.
     */
    public static final LIRInstr make_fstr (MachineRegister op0) {
      X86BaseLIRInstr instr = new X86BaseLIRInstr (op0, 32);
      instr._mnemonic = "fstr";
      instr._opcode           = 217;
      instr._extended_opcode  = 0x02;
      instr._isMove              = false;
      instr._isCall              = false;
      instr._isNop               = false;
      instr._nullifyForwardOnly  = false;
      instr._nullifyToggle       = 0;
      // The only factory here that clears this flag. The result goes to a register only.
      instr._mayHaveSideEffects  = false;

      switch (CompilationContext._cpuType) {
        case 4:
          instr._latency = 14;
          break;
        default:
          instr._latency = 2;
          break;
      }

      // Nothing is listed as used. The value comes from the stack top, which is recorded in the
      // bit set below rather than as an operand.
      instr._uses = _emptyLIRRhsHolder;
      instr._defs = new LIRRhsHolder[]  {instr._op0};
      instr._kills  = _emptyLIRRhsHolder;

      // Stack top is read but not redefined, so only the use bit is set. The load factories set
      // both bits.
      instr._usesBS.set(X86RegFileInfo.X86Register._st0._uniqueRegNumber);

      // The cast needs no isRegister check because the parameter type already guarantees a
      // MachineRegister.
      if (instr._op0._lirRhs != null)
         MachineRegister.noteTempInBitSet (((MachineRegister)instr._op0._lirRhs), instr._defsBS);

      if (instr._op0._lirRhs != null)
         instr._op0._lirRhs.noteInstr (instr);

      return instr;
    } // End of make_fstr

    /**
     * Register-only emitter like emit_fstr. The instruction is built by make_dstr and then
     * appended to the converter's stream.
     */
    public static final LIRInstr emit_dstr (MachineRegister op0, GenericMIR2LIRConverter mir2lir) {
      LIRInstr instr = make_dstr (op0);
      mir2lir.emit (instr);
      return instr;
    }



}
